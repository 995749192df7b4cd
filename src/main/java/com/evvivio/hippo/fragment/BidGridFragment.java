/*
 * Shows a two-column grid of items fetched page by page from a remote list endpoint, ten at a
 * time, with the sort order and category chosen by the "key" argument. onActivityCreated sets up
 * the grid, maps the key to sortType and raidersType and starts the first load. A scroll listener
 * then appends later pages, and an EventBus event can change the filters and reload from page one.
 * loadPage posts the request, and its callback updates bids, the adapter and the refreshing,
 * loadingMore and noMoreData flags that the scroll listener reads to avoid starting overlapping
 * loads. Requests carry the fragment as their tag so that onDestroyView can cancel them once the
 * views are unbound.
 */
package com.evvivio.hippo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import app.adapter.BidHomeAdapter;
import app.adapter.HeaderProductAdapter;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.activity.BidDetailActivity;
import com.evvivio.hippo.bus.BidGridBean;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.GridDividerDecoration;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BidGridFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument name under which newInstance stores one of the TYPE_ values; onActivityCreated
     * reads it once to pick the starting filters.
     */
    public static final String KEY = "key";
    public static final String TYPE_0 = "0";
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    private Bundle arguments;

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;

    private GridLayoutManager layoutManager;
    private BidHomeAdapter adapter;

    private int loadMode = 0;//0 update ; 1 loadMore
    /**
     * One-based index sent as pageindex: raised before each load-more, set back by loadFailed when
     * that load fails, and reset to 1 by onRefresh.
     */
    private int page = 1;
    /**
     * Sent as sorttype; it is first set from the key and can later be changed by onMessageEvent.
     */
    private int sortType;
    private int raidersType;
    private boolean refreshing = false;
    /**
     * Set when a page returns fewer than 10 items, which stops the scroll listener; only a later
     * full page of 10 clears it.
     */
    private boolean noMoreData = false;
    private boolean loadingMore = false;
    /**
     * Every item loaded so far, in display order; the item click listener indexes into it by
     * adapter position.
     */
    private List<GetIntegralProductsBean> bids = new ArrayList<>();

    /**
     * Stores the key in the fragment's arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static BidGridFragment newInstance(String key) {
        BidGridFragment fragment = new BidGridFragment();
        Bundle args = new Bundle();
        args.putString(KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        arguments = getArguments();
        rootView = inflater.inflate(R.layout.refresh_recycle, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With the swipe gesture turned off, a pull never reaches onRefresh; in this class only
        // onMessageEvent calls it.
        myRefresh.setEnabled(false);
        myRefresh.setOnRefreshListener(this);
        // Posted so the spinner is switched on after the view is attached; loadPage's onFinish
        // switches it off again.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });

        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridDividerDecoration(getActivity(), true));

        adapter = new BidHomeAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Opens BidDetailActivity with type "proid" and the item's proid and raidersid as strings.
        // The position is used directly as an index into bids, so bids must be in the order the
        // adapter shows.
        adapter.setItemClickListener(new HeaderProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                startActivity(new Intent(getActivity(), BidDetailActivity.class).putExtra(BidDetailActivity.TYPE_KEY, "proid").putExtra(BidDetailActivity.PROJECT_ID_KEY, "" + bids.get(position).proid).putExtra(BidDetailActivity.RAIDERS_ID_KEY, "" + bids.get(position).raidersid));
            }
        });

        // For example, TYPE_3 gives sortType 1 with raidersType 1, while the other keys leave
        // raidersType at 0 and differ only in sortType. A key not listed leaves both at their
        // default of 0.
        String key = arguments.getString(KEY);
        switch (key) {
            case TYPE_0:
                sortType = 1;
                raidersType = 0;
                break;
            case TYPE_1:
                sortType = 2;
                raidersType = 0;
                break;
            case TYPE_2:
                sortType = 3;
                raidersType = 0;
                break;
            case TYPE_3:
                sortType = 1;
                raidersType = 1;
                break;
            case TYPE_4:
                sortType = 4;
                raidersType = 0;
                break;
        }
        // The first load uses mode 0 and page 1, so it replaces bids rather than appending to it.
        loadPage(loadMode);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A new page is fetched only when no refresh or load-more is marked in progress
                // and the last page was full.
                if (!refreshing && !loadingMore && !noMoreData) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // True once the last item is on screen. For example, with 10 items the last
                    // visible index 9 gives 9 + 1 == 10, so page goes from 1 to 2 and loadingMore
                    // stays true until the callback ends.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        loadMode = 1;
                        page = page + 1;
                        loadingMore = true;
                        loadPage(loadMode);
                    }
                }
            }
        });
    }

    /**
     * Reads page, sortType and raidersType when it is called, so callers set them first; mode
     * decides whether the result replaces bids (0) or is appended to it (1).
     */
    private void loadPage(final int mode) {

        OkGo.<String>post("http://api.example:8040/Raiders/GetRaiders.ashx")
                .tag(this)
                .params("pageindex", page)
                .params("pagesize", 10)
                .params("sorttype", sortType)
                .params("raiderstypeid", raidersType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        // A status of 200 in the body means success; any other status shows the
                        // server's message and rolls back through loadFailed.
                        if (header.status == 200) {
                            // The data field is parsed a second time into a list; the TypeToken
                            // carries the element type that a plain class literal would lose to
                            // erasure.
                            List<GetIntegralProductsBean> bidBeans = gson.fromJson(header.data, new TypeToken<List<GetIntegralProductsBean>>() {
                            }.getType());
                            // On each success the adapter is emptied and refilled with the whole
                            // bids list, not just the new page.
                            adapter.clearProducts();
                            // For example, a page of 7 sets noMoreData. A final page of exactly 10
                            // leaves it false, so one more scroll asks for the next page, and that
                            // page's empty result then sets it.
                            if (bidBeans.size() < 10) {
                                noMoreData = true;
                            } else {
                                noMoreData = false;
                            }
                            if (mode == 0) {
                                // A fresh load drops all earlier pages by taking the new list as
                                // bids.
                                bids = bidBeans;
                                adapter.addProducts(bids);
                                refreshing = false;

                            } else {
                                bids.addAll(bidBeans);
                                adapter.addProducts(bids);
                                loadingMore = false;
                            }
                        } else {
                            CommonUtil.showToast(getActivity(), header.msg);
                            loadFailed(mode);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport or HTTP failure gets the same rollback as a status other
                        // than 200.
                        super.onError(response);
                        CommonUtil.showToast(getActivity(), "");
                        loadFailed(mode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the spinner always
                        // stops here.
                        myRefresh.setRefreshing(false);
                    }
                });

    }

    /** A failed load clears its flag and takes back its page, so that the next scroll or refresh loads again. */
    private void loadFailed(int mode) {
        refreshing = false;
        loadingMore = false;
        if (mode == 1) {
            page--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels any requests that loadPage tagged with this fragment and that are still pending
        // once the views are unbound.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 in mode 0. noMoreData keeps its value until the response sets it
        // again.
        refreshing = true;
        loadMode = 0;
        page = 1;
        loadPage(loadMode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so BidGridBean events posted while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BidGridBean gridBean) {
        // The event's id becomes the category. Type 1 switches sortType to 4 and type 2 to 2,
        // while any other type keeps the current sort; the grid then reloads from page 1.
        raidersType = gridBean.getId();
        if (gridBean.getType() == 1) {
            sortType = 4;
        } else if (gridBean.getType() == 2) {
            sortType = 2;
        }
        onRefresh();
    }

}
