/*
 * Shows the records of the user whose id is stored in preferences in a vertical list, filtered by
 * the state string in the fragment arguments and fetched ten per page from a remote endpoint.
 * onActivityCreated sets up the list and pull-to-refresh and starts the first load. A scroll
 * listener appends later pages, and onRefresh starts again from page one. loadPage's callback
 * replaces or extends records, refills the adapter, hides the list when the first page is empty
 * and clears the flags the scroll listener checks. A tap on tv_go closes BidRecordActivity and
 * posts a FragmentChange event.
 */
package com.evvivio.hippo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import app.adapter.BidRecordAdapter;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.activity.BidRecordActivity;
import com.evvivio.hippo.bus.FragmentChange;
import com.evvivio.hippo.model.BidRecordBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BidRecordFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the state string sent as raidersstate. This class has no factory method, so whoever
     * creates it must supply an arguments Bundle containing this key.
     */
    public static final String KEY = "key";
    public static final String TYPE_0 = "0";
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    private Bundle arguments;

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;
    @BindView(R.id.tv_go)
    TextView tvGo;

    private LinearLayoutManager layoutManager;
    private BidRecordAdapter adapter;

    private int loadMode = 0;//0 update ; 1 loadMore
    /**
     * One-based page index: raised before a load-more, set back by loadFailed when that load
     * fails, and reset to 1 by onRefresh.
     */
    private int page = 1;
    private boolean refreshing = false;
    /**
     * Set by a page shorter than 10 rows; while it is set, scrolling requests no further pages.
     */
    private boolean noMoreData = false;
    private boolean loadingMore = false;
    /**
     * All rows loaded so far, in display order, which the adapter is refilled from after each
     * success.
     */
    private List<BidRecordBean> records = new ArrayList<>();

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        arguments = getArguments();
        rootView = inflater.inflate(R.layout.fragment_bid_record, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pull-to-refresh stays enabled here, so a pull gesture calls onRefresh directly.
        myRefresh.setOnRefreshListener(this);
        myRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        myRefresh.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // Posted so the spinner shows after the view is attached; onFinish in loadPage turns it
        // off.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        adapter = new BidRecordAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // The first load is mode 0 for page 1, replacing records.
        loadPage(loadMode);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!refreshing && !loadingMore && !noMoreData) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // For example, with 10 rows shown, last visible index 9 gives 9 + 1 == 10, so
                    // page 2 is requested and loadingMore blocks repeats until the callback clears
                    // it.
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
     * Sends the stored user id, the current page, a page size of 10 and the state from the
     * arguments, reading each of them at call time.
     */
    private void loadPage(final int mode) {

        OkGo.<String>post("http://api.example:8040/Raiders/MyRaidersOrder.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("pageindex", page)
                .params("pagesize", 10)
                .params("raidersstate", arguments.getString(KEY))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        // Only status 200 is treated as success; any other status shows the
                        // server's message and rolls back through loadFailed.
                        if (header.status == 200) {
                            List<BidRecordBean> bidRecords = gson.fromJson(header.data, new TypeToken<List<BidRecordBean>>() {
                            }.getType());
                            // The adapter is cleared and then refilled with the full records list
                            // below.
                            adapter.clearRecords();
                            // For example, a refresh that returns 0 rows hides the list. Page 2
                            // returning 3 rows after a first page of 10 keeps the list visible but
                            // sets noMoreData.
                            if (bidRecords.size() < 10) {
                                noMoreData = true;
                                // only an empty first page means there are no records at all
                                if (mode == 0 && bidRecords.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                noMoreData = false;
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            if (mode == 0) {
                                // Mode 0 takes the new list as records, dropping earlier pages;
                                // mode 1 appends to it.
                                records = bidRecords;
                                adapter.addRecords(records);
                                refreshing = false;

                            } else {
                                records.addAll(bidRecords);
                                adapter.addRecords(records);
                                loadingMore = false;
                            }
                        } else {
                            CommonUtil.showToast(getContext(), header.msg);
                            loadFailed(mode);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport or HTTP failure gets the same rollback as a status other
                        // than 200.
                        super.onError(response);
                        CommonUtil.showToast(getContext(), "");
                        loadFailed(mode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the spinner stops whatever the
                        // outcome.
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
        // Cancels any requests tagged with this fragment that are still pending once the views are
        // unbound.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onRefresh() {
        // Called by the pull gesture. It resets to page 1 in mode 0, and the response then decides
        // noMoreData again.
        refreshing = true;
        loadMode = 0;
        page = 1;
        loadPage(loadMode);
    }

    @OnClick(R.id.tv_go)
    public void onViewClicked() {
        // Relies on BidRecordActivity.instance being set. It closes that activity first, then
        // posts FragmentChange(0) to whatever subscribers are registered.
        BidRecordActivity.instance.finish();
        EventBus.getDefault().post(new FragmentChange(0));
    }
}
