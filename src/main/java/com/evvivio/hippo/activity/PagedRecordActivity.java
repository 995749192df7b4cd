// A screen of records paged like RechargeRecordActivity: the base of the exchange, points and share records.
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the title, adapter, request, record type and display. This class pages through
 * ten records at a time, both on refresh and when the list is scrolled to its end.
 */
public abstract class PagedRecordActivity<B> extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;

    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * 0 replaces the list (first load or refresh) and 1 appends the next page. loadRecords takes
     * it as a final copy, so a later change cannot affect a request already sent.
     */
    private int loadMode = 0;
    /**
     * The 1-based page to request. It is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int pageIndex = 1;
    /**
     * refreshing, loadingMore and noMoreData stop the scroll listener from asking for another page
     * while one is loading or after a short page has arrived.
     */
    private boolean refreshing = false;
    private boolean noMoreData = false;
    private boolean loadingMore = false;
    /**
     * All records loaded so far. A refresh replaces it with the new first page, and load-more
     * appends to it.
     */
    private List<B> records = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_refresh_recycle);
        ButterKnife.bind(this);
        tvTitle.setText(titleRes());
        myRefresh.setOnRefreshListener(this);
        myRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        myRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        // Set through post so that it runs once the view processes its queue. The first load's
        // onFinish turns the spinner off.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // createAdapter runs here, before loadRecords, so a subclass can keep the adapter it
        // returns and use it in showRecords.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // The first load uses mode 0 and page 1.
        loadRecords(loadMode);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No new page is requested while one is loading, during a refresh, or after a
                // short page.
                if (!refreshing && !loadingMore && !noMoreData) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // The end is reached when the last visible position is the last item. With 10
                    // records, position 9 plus one equals 10, so page 2 is requested.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        loadMode = 1;
                        pageIndex++;
                        loadingMore = true;
                        loadRecords(loadMode);
                    }
                }
            }
        });
    }

    private void loadRecords(final int mode) {
        request().tag(this)
                .params("pageindex", pageIndex)
                .params("pagesize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            List<B> temp = gson.fromJson(rh.data, recordType());
                            // A page shorter than ten is taken as the last one. Seven records set
                            // noMoreData, while exactly ten leave it clear, so one more page,
                            // possibly empty, may be requested.
                            if (temp.size() < 10) noMoreData = true;
                            else noMoreData = false;
                            if (mode == 0) {
                                // Mode 0 replaces the list with the new page and drops the earlier
                                // pages.
                                records = temp;
                                showRecords(records);
                                refreshing = false;
                            } else {
                                // Mode 1 appends the page, then the whole list is passed to
                                // showRecords.
                                records.addAll(temp);
                                showRecords(records);
                                loadingMore = false;
                            }
                        } else {
                            CommonUtil.showToast(PagedRecordActivity.this, rh.msg);
                            // A non-200 status is handled the same way as a network error.
                            loadFailed(mode);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(PagedRecordActivity.this, "");
                        loadFailed(mode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the spinner stops either way.
                        myRefresh.setRefreshing(false);
                    }
                });
    }

    protected abstract int titleRes();

    /**
     * Called once in onCreate. The returned adapter is set on the list, and its item count decides
     * when load-more starts.
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /** The request for the records, without the paging parameters. */
    protected abstract PostRequest<String> request();

    /**
     * The Gson type of the list in the response's data field, such as a TypeToken of a List of the
     * record class.
     */
    protected abstract Type recordType();

    /** Shows all the records loaded so far in place of those shown. */
    protected abstract void showRecords(List<B> records);

    /** A failed load clears its flag and takes back its page, so that the next scroll or refresh loads again. */
    private void loadFailed(int mode) {
        refreshing = false;
        loadingMore = false;
        if (mode == 1) {
            // For example, scrolling to the end raises pageIndex to 3. If that load fails it drops
            // back to 2, so the next scroll to the end asks for page 3 again.
            pageIndex--;
        }
    }

    @OnClick(R.id.ivLift)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 in replace mode. refreshing blocks load-more until the response
        // arrives, and noMoreData is recomputed from that response.
        refreshing = true;
        loadMode = 0;
        pageIndex = 1;
        loadRecords(loadMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any page request still in flight that was tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
