/*
 * Lists announcements in pages of ten inside a pull-to-refresh RecyclerView, from one of two
 * endpoints chosen by the intent's "title" extra: the newest list when it equals
 * R.string.sannouncement, otherwise the history for the project id under
 * BidDetailActivity.PROJECT_ID_KEY. onCreate, onRefresh and the scroll listener each make that
 * same choice and call the matching loader with a load type, 0 to replace the list from page 1 and
 * 1 to append the next page. The flags refreshing, loadingMore and noMoreData, with pageIndex, are
 * shared by these callers and both response handlers.
 */
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.AnnouncedAdapter;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.AnnouncedBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AnnouncedActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AnnouncedAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * 0 for a fresh load of page 1, 1 for appending the next page; set by onRefresh and the scroll
     * listener before each call.
     */
    private int loadType = 0;
    private int pageIndex = 1;
    private boolean refreshing = false;
    /**
     * Set when a page comes back with fewer than ten entries, which stops the scroll listener from
     * asking for more until a later full page clears it.
     */
    private boolean noMoreData = false;
    private boolean loadingMore = false;
    /**
     * Everything shown so far; a fresh load replaces it with the page list and an append adds to
     * it.
     */
    private List<AnnouncedBean> items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_refresh_recycle);
        ButterKnife.bind(this);
        myRefresh.setOnRefreshListener(this);
        myRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        myRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        // Posted to the view's queue so the spinner is switched on after onCreate returns;
        // onFinish of the first request turns it off.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new AnnouncedAdapter(this);
        recyclerView.setAdapter(adapter);

        // The first load runs with loadType 0 and pageIndex 1 without setting refreshing.
        if (getIntent().getIntExtra("title", 0) == R.string.sannouncement) {
            tvTitle.setText(R.string.sannouncement);
            loadNewRaiders(loadType);
        } else {
            tvTitle.setText(R.string.sannouncements);
            loadHistoryRaiders(loadType);
        }

        // loads the next page once the last item becomes visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A pending refresh or page load, or a short last page, makes the listener ignore
                // scrolling.
                if (refreshing || loadingMore || noMoreData) {
                    return;
                }

                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // True when the last item is on screen: with ten items the last visible position 9
                // plus 1 equals 10, so page 2 is requested.
                if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadType = 1;
                    // The page number is raised before the request; loadFailed lowers it again if
                    // the request fails.
                    pageIndex++;
                    loadingMore = true;
                    if (getIntent().getIntExtra("title", 0) == R.string.sannouncement) {
                        loadNewRaiders(loadType);
                    } else {
                        loadHistoryRaiders(loadType);
                    }

                }
            }
        });

    }

    private void loadNewRaiders(final int type) {
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example:8040/Raiders/GetNewRaiders.ashx").tag(this)
                .params("pageindex", pageIndex)
                .params("pagesize", 10);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                if (header.status == 200) {
                    List<AnnouncedBean> list = gson.fromJson(header.data, new TypeToken<List<AnnouncedBean>>() {
                    }.getType());
                    // The adapter is cleared and then refilled with the whole items list, not only
                    // the new page.
                    adapter.clearItems();
                    // A page of fewer than ten entries, such as 7 or 0, marks the end of the list.
                    if (list.size() < 10) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }

                    if (type == 0) {
                        items = list;
                        adapter.addItems(items);
                        refreshing = false;
                    } else {
                        // A second page of ten makes items hold 20, and all 20 are passed to the
                        // adapter.
                        items.addAll(list);
                        adapter.addItems(items);

                        loadingMore = false;
                    }
                } else {
                    CommonUtil.showToast(AnnouncedActivity.this, header.msg);
                    loadFailed(type);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(AnnouncedActivity.this, "");
                loadFailed(type);
            }

            // Runs after both success and error, so the spinner stops whatever the outcome.
            @Override
            public void onFinish() {
                super.onFinish();
                myRefresh.setRefreshing(false);
            }
        });
    }

    private void loadHistoryRaiders(final int type) {
        // proid is 0 when the intent carries no project id.
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example:8040/Raiders/GetHistoryRaiders.ashx").tag(this)
                .params("proid", getIntent().getIntExtra(BidDetailActivity.PROJECT_ID_KEY, 0))
                .params("pageindex", pageIndex)
                .params("pagesize", 10);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                // Handled as in loadNewRaiders: a short page sets noMoreData, type 0 replaces
                // items and type 1 appends.
                if (header.status == 200) {
                    List<AnnouncedBean> list = gson.fromJson(header.data, new TypeToken<List<AnnouncedBean>>() {
                    }.getType());
                    adapter.clearItems();
                    if (list.size() < 10) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }

                    if (type == 0) {
                        items = list;
                        adapter.addItems(items);
                        refreshing = false;
                    } else {
                        items.addAll(list);
                        adapter.addItems(items);

                        loadingMore = false;
                    }
                } else {
                    CommonUtil.showToast(AnnouncedActivity.this, header.msg);
                    loadFailed(type);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(AnnouncedActivity.this, "");
                loadFailed(type);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myRefresh.setRefreshing(false);
            }
        });
    }

    /** A failed load clears its flag and takes back its page, so that the next scroll or refresh loads again. */
    private void loadFailed(int type) {
        refreshing = false;
        loadingMore = false;
        // Only an append moves the page back: if page 3 fails, pageIndex returns to 2 and the next
        // scroll asks for 3 again.
        if (type == 1) {
            pageIndex--;
        }
    }

    @OnClick(R.id.ivLift)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onRefresh() {
        // refreshing blocks scroll loads until the response arrives, and the type and page reset
        // so the list restarts from page 1.
        refreshing = true;
        loadType = 0;
        pageIndex = 1;
        if (getIntent().getIntExtra("title", 0) == R.string.sannouncement) {
            loadNewRaiders(loadType);
        } else {
            loadHistoryRaiders(loadType);
        }
    }
}
