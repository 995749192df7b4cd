/*
 * Shows the user's recharge records as a list with pull-to-refresh and scroll-to-load paging, ten
 * rows per page. Each load posts the user id and pageIndex. Mode 0 replaces the list with the
 * returned page, and mode 1 appends it. The refreshing, loadingMore and noMoreData flags gate the
 * scroll listener so that only one page load is started at a time. loadFailed undoes the page step
 * of a failed append, and onFinish always stops the spinner.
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

import com.google.gson.reflect.TypeToken;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.RechargeRecordAdapter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.RechargeRecordBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 充值记录
 */
public class RechargeRecordActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;

    private LinearLayoutManager layoutManager;
    private RechargeRecordAdapter adapter;
    /**
     * 0 replaces the list with page 1, and 1 appends the next page; the mode is captured by each
     * request's callback.
     */
    private int loadMode = 0;
    /**
     * The page number sent to the server starts at 1. The scroll listener increments it, and
     * loadFailed decrements it again when an append fails.
     */
    private int pageIndex = 1;
    private boolean refreshing = false;
    /**
     * Becomes true when a page returns fewer than 10 rows, which stops scroll loading until a
     * later load returns a full page.
     */
    private boolean noMoreData = false;
    private boolean loadingMore = false;
    /**
     * Holds every row loaded so far; the adapter is cleared and given this whole list after each
     * successful load.
     */
    private List<RechargeRecordBean> records = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_refresh_recycle);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.srechargerecord);
        myRefresh.setOnRefreshListener(this);
        myRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        myRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        // Posted so that the spinner is turned on after onCreate returns and the layout is in
        // place.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new RechargeRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        // The first load uses mode 0 and page 1.
        loadRecords(loadMode);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Starts a load only when no refresh or append is running and more pages may
                // exist.
                if (!refreshing && !loadingMore && !noMoreData) {
                    //当前最后一个可视作
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // For example, with 10 rows the last visible position is 9, and 9 + 1 == 10
                    // starts the load of page 2.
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
        // The page size of 10 matches the threshold used below to detect the last page.
        OkGo.<String>post("http://server.example:8040/Personal/MyMoneyList.ashx").tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("pageindex", pageIndex)
                .params("pagesize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            List<RechargeRecordBean> temp = gson.fromJson(rh.data, new TypeToken<List<RechargeRecordBean>>() {
                            }.getType());
                            // The adapter is emptied first, because both branches pass the full
                            // records list rather than only the new rows.
                            adapter.clearRecords();
                            // For example, a page of 7 rows sets noMoreData, while a page of 10
                            // clears it.
                            if (temp.size() < 10) noMoreData = true;
                            else noMoreData = false;
                            if (mode == 0) {
                                // After a refresh the parsed page becomes the records list, and
                                // later appends add to it.
                                records = temp;
                                adapter.addRecords(records);
                                refreshing = false;
                            } else {
                                records.addAll(temp);
                                adapter.addRecords(records);
                                loadingMore = false;
                            }
                        } else {
                            CommonUtil.showToast(RechargeRecordActivity.this, rh.msg);
                            loadFailed(mode);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(RechargeRecordActivity.this, "");
                        loadFailed(mode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the spinner stops in
                        // either case.
                        myRefresh.setRefreshing(false);
                    }
                });
    }

    /** A failed load clears its flag and takes back its page, so that the next scroll or refresh loads again. */
    private void loadFailed(int mode) {
        refreshing = false;
        loadingMore = false;
        if (mode == 1) {
            // For example, if page 3 fails, pageIndex goes back to 2, and the next scroll to the
            // end asks for page 3 again.
            pageIndex--;
        }
    }

    @OnClick(R.id.ivLift)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1 in replace mode; noMoreData is recalculated from the
        // size of the response.
        refreshing = true;
        loadMode = 0;
        pageIndex = 1;
        loadRecords(loadMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
