/*
 * Shows the user's records as a paged list in one of two modes, picked by the EXTRA_KEY intent
 * extra: TYPE_WINNING shows a share-record button and any other value hides it. The first page
 * loads in onCreate, the next page loads when the last item scrolls into view, and pull-to-refresh
 * starts again at page 1. The fields pageIndex, refreshing, loadingMore, noMoreData and records
 * are shared by the scroll listener, loadRecords, loadFailed and onRefresh. Row buttons open other
 * screens or share the row; confirm-receipt picks an address for a result, then posts it for the
 * stored row and refreshes on success.
 */
package com.evvivio.hippo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.WinningRecordAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.model.WinningRecordBean;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;
import com.evvivio.hippo.util.ShareUtils;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中奖／出货记录
 */
public class WinningRecordActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    //中奖
    public static final String TYPE_WINNING = "0";
    //出货
    public static final String TYPE_SHIPMENT = "1";
    //进入页面类型
    public static final String EXTRA_KEY = "key";


    /**
     * ButterKnife.bind in onCreate fills these fields; clicks on ivLift and tvRight are routed to
     * onViewClicked.
     */
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;


    private LinearLayoutManager layoutManager;
    private WinningRecordAdapter adapter;

    //加载类型，默认是刷新
    private int loadType = 0;

    /**
     * The 1-based page sent as pageindex: raised before each load-more, set back to 1 by
     * onRefresh, and lowered again by loadFailed when a load-more fails.
     */
    private int pageIndex = 1;

    /**
     * These three flags gate the scroll listener, so only one load runs at a time and none starts
     * after a short page.
     */
    private boolean refreshing = false;
    private boolean noMoreData = false;
    private boolean loadingMore = false;

    /**
     * Every row loaded so far, in order; the click listeners index into it with adapter positions,
     * so it must match what the adapter shows.
     */
    private List<WinningRecordBean> records = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_refresh_recycle);
        ButterKnife.bind(this);

        /**
         * 0中奖记录
         * 1出货单
         */
        String key = getIntent().getStringExtra(EXTRA_KEY);
        // TextUtils.equals accepts null, so a missing extra goes to the shipment branch.
        if (TextUtils.equals(key, TYPE_WINNING)) {
            //中奖
            tvTitle.setText(R.string.swinningrecord);
            tvRight.setText(R.string.ssharerecord);

        } else {
            //出货
            tvTitle.setText(R.string.sshipmentnumber);
            // In shipment mode the right-hand share-record entry is hidden, so only winning mode
            // can open ShareRecordActivity.
            tvRight.setVisibility(View.GONE);
        }

        myRefresh.setOnRefreshListener(this);
        myRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        myRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        // Posting sets the spinner after the view is attached, so it shows during the first load;
        // onFinish of that request hides it.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The adapter gets the same mode string that chose the title above.
        adapter = new WinningRecordAdapter(this, getIntent().getStringExtra(EXTRA_KEY));
        recyclerView.setAdapter(adapter);

        // The first page is loaded as a refresh (loadType 0, pageIndex 1).
        loadRecords(loadType);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No new request while one is running or after the last response held fewer than
                // 10 rows.
                if (refreshing || loadingMore || noMoreData)
                    return;
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last item is visible: with 10 items and last visible position 9,
                // 9 + 1 == 10, so page 2 is requested.
                if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadType = 1;
                    pageIndex++;
                    loadingMore = true;
                    loadRecords(loadType);
                }
            }
        });

        adapter.setShareListener(new WinningRecordAdapter.ShareListener() {
            @Override
            public void onShareClick(View v, int position) {
                startActivity(new Intent(WinningRecordActivity.this, ShareMyOrderActivity.class)
                        .putExtra(BidDetailActivity.RAIDERS_ID_KEY, records.get(position).raidersid));
            }
        });

        adapter.setShareNowListener(new WinningRecordAdapter.ShareNowListener() {
            @Override
            public void onShareNowClick(View v, int position) {
                // These values become the query string given to ShareUtils, along with the row's
                // product name as both title and text.
                Map<String, Object> shareParam = new HashMap<>();
                shareParam.put("userid", PreferenceStore.getInt("userid"));
                shareParam.put("addtype", "4");
                shareParam.put("raidersid", records.get(position).raidersid);
                ShareUtils.share(WinningRecordActivity.this,
                        "http://server.example:8040//Images/slogo.png",
                        "http://server.example:8040/Shares/SharePrize.html"
                                + "?raidersid=" + records.get(position).raidersid,
                        records.get(position).proname,
                        records.get(position).proname,
                        CommonUtil.toQueryString(shareParam));

            }
        });

        adapter.setOtherListener(new WinningRecordAdapter.OtherClickListener() {
            @Override
            public void onOtherClick(View v, int position) {
                startActivity(new Intent(WinningRecordActivity.this, BidDetailActivity.class)
                        .putExtra(BidDetailActivity.TYPE_KEY, "raidersid")
                        .putExtra(BidDetailActivity.PROJECT_ID_KEY, "" + records.get(position).raidersid)
                        .putExtra(BidDetailActivity.RAIDERS_ID_KEY, "" + records.get(position).raidersid));
            }
        });


        adapter.setConfirmListener(new WinningRecordAdapter.ConfirmReceiptListener() {
            @Override
            public void onConfirmReceiptClick(View v, int position) {
                // Kept because the address screen returns only an address id; updateAddress reads
                // this to know which row to confirm.
                selectedRaidersId = records.get(position).raidersid;
                startActivityForResult(new Intent(WinningRecordActivity.this, ShippingAddressActivity.class)
                        .putExtra(ShippingAddressActivity.EXTRA_KEY, ShippingAddressActivity.MODE_PICK), 0);

            }
        });
    }

    /**
     * Written by the confirm-receipt click and read by updateAddress after the picker returns.
     */
    private int selectedRaidersId;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker returns no intent, for example when it is closed without a choice, nothing
        // is posted.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // The address id is read from the "change01" extra; it falls back to 0 if that
                    // extra is absent.
                    updateAddress(data.getIntExtra("change01", 0));
                    break;
            }
        }
    }

    /**
     * 选择收货地址
     *
     * @param addressid 收获地址id
     */
    private void updateAddress(int addressid) {
        // On status 200 the list is reloaded from page 1 through onRefresh; any other status or
        // error is ignored without feedback.
        OkGo.<String>post("http://server.example:8040/Raiders/SureQQOrAddress.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("raidersid", selectedRaidersId)
                .params("addressid", addressid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RequestHeader requestHeader = new Gson().fromJson(response.body(), RequestHeader.class);
                        if (requestHeader.status == 200) {
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * 加载数据
     *
     * @param loadType 加载类型，0：刷新，1：加载更多
     */
    private void loadRecords(final int loadType) {
        // The page size of 10 must match the list.size() < 10 check below, which uses it to detect
        // the last page.
        OkGo.<String>post("http://server.example:8040/Raiders/MyPrize.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("pageindex", pageIndex)
                .params("pagesize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader requestHeader = gson.fromJson(response.body(), RequestHeader.class);
                        if (requestHeader.status == 200) {

                            List<WinningRecordBean> list = gson.fromJson(requestHeader.data,
                                    new TypeToken<List<WinningRecordBean>>() {
                                    }.getType());
                            // The adapter is cleared and then given the whole records list each
                            // time, so it always mirrors records and not only the new page.
                            adapter.clearRecords();
                            // A page of 7 rows sets noMoreData; a page of exactly 10 leaves it
                            // false, so one more page is asked for, which may come back empty.
                            if (list.size() < 10) {
                                noMoreData = true;
                            } else {
                                noMoreData = false;
                            }

                            //刷新
                            if (loadType == 0) {
                                // A refresh replaces the list, which drops any pages loaded before
                                // it.
                                records = list;
                                adapter.addRecords(records);
                                refreshing = false;
                            }
                            //加载更多
                            else {
                                // Load-more appends to the existing rows, so positions of earlier
                                // rows stay valid.
                                records.addAll(list);
                                adapter.addRecords(records);
                                loadingMore = false;
                            }
                        } else {
                            // The server's message is shown, then loadFailed rolls back the flags
                            // and the page.
                            CommonUtil.showToast(WinningRecordActivity.this, requestHeader.msg);
                            loadFailed(loadType);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(WinningRecordActivity.this, "");
                        loadFailed(loadType);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the spinner is hidden
                        // either way.
                        myRefresh.setRefreshing(false);
                    }
                });
    }


    /** A failed load clears its flag and takes back its page, so that the next scroll or refresh loads again. */
    private void loadFailed(int loadType) {
        refreshing = false;
        loadingMore = false;
        // Only a load-more raised pageIndex, so only a load-more lowers it; for example, a failed
        // page 3 goes back to 2.
        if (loadType == 1) {
            pageIndex--;
        }
    }

    @OnClick({R.id.ivLift, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.tvRight:
                startActivity(new Intent(this, ShareRecordActivity.class)
                        .putExtra("type", ""));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // noMoreData is not cleared here; the page-1 response sets it again.
        refreshing = true;
        loadType = 0;
        pageIndex = 1;
        loadRecords(loadType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still pending under this activity's tag are cancelled, so their callbacks don't
        // run against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
