/*
 * Shows one round's detail (banner images, title, progress and counts) above a paged list of
 * entries, and lets the user add the round's product to a cart. onCreate binds the views, starts
 * the refresh spinner and sends the detail request and the request for the first page of entries.
 * Scrolling to the bottom asks for the next page and pull-to-refresh asks for page one again. The
 * flags refreshing, loadingMore and noMoreData keep the scroll listener from starting a page load
 * while one is marked in flight or after a short page. Every request is tagged with this activity
 * and is cancelled in onDestroy.
 */
package com.evvivio.hippo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.ExpandableBidAdapter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evvivio.hippo.R;
import com.evvivio.hippo.bus.FragmentChange;
import com.evvivio.hippo.bus.MyListChange;
import com.evvivio.hippo.model.BidDatailListBean;
import com.evvivio.hippo.model.BidDetailBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;
import com.evvivio.hippo.view.GlideImageLoader;
import com.evvivio.hippo.view.MyExpandableListView;
import com.evvivio.hippo.view.MySwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BidDetailActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys. RAIDERS_ID_KEY feeds the entry-list request, and TYPE_KEY and
     * PROJECT_ID_KEY give the name and the value of the detail request's single parameter.
     */
    public static final String RAIDERS_ID_KEY = "raidersid";
    public static final String PROJECT_ID_KEY = "proid";
    public static final String TYPE_KEY = "type";
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.isType)
    TextView isType;
    @BindView(R.id.detailTitle)
    TextView detailTitle;
    @BindView(R.id.detailInstallments)
    TextView detailInstallments;
    @BindView(R.id.detailPercent)
    TextView detailPercent;
    @BindView(R.id.detailProgressBar)
    ProgressBar detailProgressBar;
    @BindView(R.id.detailgeneral)
    TextView detailgeneral;
    @BindView(R.id.detailRemain)
    TextView detailRemain;
    @BindView(R.id.detailStatement)
    TextView detailStatement;
    @BindView(R.id.rlHistory)
    RelativeLayout rlHistory;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.buBidNow)
    Button buBidNow;
    @BindView(R.id.buAddList)
    Button buAddList;
    @BindView(R.id.rl_buy_list)
    RelativeLayout rlBuyList;
    @BindView(R.id.expandableList)
    MyExpandableListView expandableList;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;
    /**
     * Filled from the first detail's lunboli images. loadDetail runs once, from onCreate, so this
     * list is appended to only once.
     */
    List<String> bannerImages = new ArrayList<>();
    /**
     * Stays null until the detail request succeeds. The click handlers and addToCart check it
     * before they read element 0.
     */
    private List<BidDetailBean> bidDetails;
    private ExpandableBidAdapter adapter;
    /**
     * 0 means the loaded page replaces the list (page one) and 1 means it is appended (next page).
     * loadJoinList's callback captures the value it was called with, so a later change to this
     * field does not affect a request already sent.
     */
    private int loadMode = 0;
    /**
     * The page last requested, counted from 1. A load-more raises it before its request, and
     * loadFailed lowers it again if that request fails.
     */
    private int pageIndex = 1;
    private boolean refreshing = false;
    private boolean noMoreData = false;
    private boolean loadingMore = false;
    /**
     * Every row loaded since the last page-one load. The adapter is always refilled from this
     * whole list.
     */
    private List<BidDatailListBean> joinList = new ArrayList<>();
    /**
     * Set by whichever cart button was tapped and read in addToCart's success callback to choose
     * between a toast and leaving the screen.
     */
    private boolean addOnly = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biddetail);
        ButterKnife.bind(this);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.share_gray);
        banner.setImageLoader(new GlideImageLoader());
        myRefresh.setOnRefreshListener(this);
        myRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        myRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        // The spinner is turned on from a posted runnable, so it is shown after the layout has
        // been attached, not during onCreate.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });

        adapter = new ExpandableBidAdapter(this);
        expandableList.setAdapter(adapter);
        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is visible when first + visible equals total. For example, first 5
                // + visible 5 == total 10 loads page 2. The three flags stop this firing again on
                // every scroll callback while that page is loading or after the last page.
                if (!refreshing && !loadingMore && !noMoreData &&
                        firstVisibleItem + visibleItemCount == totalItemCount) {
                    //加载更多
                    loadMode = 1;
                    pageIndex++;
                    loadingMore = true;
                    loadJoinList(loadMode);
                }
            }
        });

        loadDetail();
        // The flag is set before the first page load, and before any layout can call onScroll, so
        // the scroll listener does not start a second load alongside it.
        refreshing = true;
        loadJoinList(loadMode);
    }

    private void loadJoinList(final int loadMode) {
        // pagesize 10 must agree with the short-page check in onSuccess, which treats fewer than
        // 10 rows as the last page.
        PostRequest<String> request = OkGo.<String>post("http://api.example:8040/Raiders/GetJoinList.ashx")
                .tag(this)
                .params("raidersid", getIntent().getStringExtra(BidDetailActivity.RAIDERS_ID_KEY))
                .params("pageindex", pageIndex)
                .params("pagesize", 10);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // The body is an envelope: status 200 means success, and data holds the payload as
                // JSON that is parsed a second time below.
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                if (header.status == 200) {  //数据返回成功
                    List<BidDatailListBean> list = gson.fromJson(header.data, new TypeToken<List<BidDatailListBean>>() {
                    }.getType());
                    // The adapter is emptied and then given all of joinList, so after each load it
                    // shows every page loaded so far, not only the new one.
                    adapter.clearBids();
                    // A page shorter than 10 rows ends paging. For example, 7 rows sets
                    // noMoreData. Exactly 10 rows leaves it false, so one more page is asked for,
                    // and that page may be empty.
                    if(list.size() < 10){
                        noMoreData = true;
                    }else {
                        noMoreData = false;
                    }
                    if (loadMode == 0) {
                        // Page one replaces joinList with the list just parsed, and later pages
                        // are added onto it.
                        joinList = list;
                        adapter.addBids(joinList);
                        refreshing = false;
                    } else {
                        joinList.addAll(list);
                        adapter.addBids(joinList);
                        loadingMore = false;
                    }
                } else {  //返回数据失败
                    CommonUtil.showToast(BidDetailActivity.this, header.msg);
                    // Both failure paths go through loadFailed, so the flag of the mode that
                    // failed is cleared and scrolling or refreshing can try again.
                    loadFailed(loadMode);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(BidDetailActivity.this, "");
                loadFailed(loadMode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after error, so the spinner stops whichever way the
                // request ends.
                myRefresh.setRefreshing(false);
            }
        });
    }

    /** A failed load clears its flag and takes back its page, so that the next scroll or refresh loads again. */
    private void loadFailed(int loadMode) {
        refreshing = false;
        loadingMore = false;
        // Only a load-more raised the page. For example, if page 3 fails, pageIndex goes back to
        // 2, so the next scroll asks for page 3 again. A refresh needs no undo because onRefresh
        // resets the page to 1 itself.
        if (loadMode == 1) {
            pageIndex--;
        }
    }

    private void loadDetail() {
        // Both the parameter name (from TYPE_KEY) and its value (from PROJECT_ID_KEY) come from
        // the intent, so the caller decides which id the server looks up.
        PostRequest<String> request = OkGo.<String>post("http://api.example:8040/Raiders/GetRaidersDetail.ashx")
                .tag(this).params(getIntent().getStringExtra(BidDetailActivity.TYPE_KEY), getIntent().getStringExtra(BidDetailActivity.PROJECT_ID_KEY));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                if (header.status == 200) {  //数据返回成功
                    bidDetails = gson.fromJson(header.data, new TypeToken<List<BidDetailBean>>() {
                    }.getType());
                    // Only element 0 of the returned list is used, here and in every view below.
                    for (int i = 0; i < bidDetails.get(0).lunboli.size(); i++) {
                        bannerImages.add(bidDetails.get(0).lunboli.get(i).lunboimg);
                    }
                    banner.setBannerStyle(2);
                    banner.setImages(bannerImages);
                    banner.setBannerAnimation(Transformer.DepthPage);
                    banner.start();
                    isType.setText(bidDetails.get(0).raidersstate == 1 ? "" : "");
                    detailTitle.setText(bidDetails.get(0).proname);
                    detailInstallments.setText("" + bidDetails.get(0).raidersNumber);
                    detailPercent.setText(bidDetails.get(0).speed + "%");
                    // speed is shown both as the percent label and as the bar's progress.
                    detailProgressBar.setProgress(bidDetails.get(0).speed);
                    detailgeneral.setText("" + bidDetails.get(0).allnum);
                    detailRemain.setText("" + bidDetails.get(0).subnum);
                    // raidersstate 1 shows the buy-list bar and any other state hides it.
                    if(bidDetails.get(0).raidersstate == 1){
                        isType.setText("");
                        rlBuyList.setVisibility(View.VISIBLE);
                    }else {
                        isType.setText("");
                        rlBuyList.setVisibility(View.GONE);
                    }
                } else {  //返回数据失败
                    CommonUtil.showToast(BidDetailActivity.this, header.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(BidDetailActivity.this, "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops this screen's pending requests, so their callbacks do not update
        // views after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.buAddList, R.id.buBidNow, R.id.rlHistory, R.id.rlShare, R.id.ivLift, R.id.ivRight})
    public void onViewClicked(View view) {
        // History and share read bidDetails' proid, so they do nothing until the detail has
        // loaded. The cart buttons pass through because addToCart makes the same check.
        if (bidDetails == null && (view.getId() == R.id.rlHistory || view.getId() == R.id.rlShare)) {
            return;  // the round's detail has not arrived
        }
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.buBidNow:
                // A user who is not logged in is sent to login, and no cart request is made.
                if (!PreferenceStore.isLoggedIn()) {
                    CommonUtil.toLogin(this);
                } else {
                    // addOnly false means that after a successful add the screen posts
                    // FragmentChange(2) and finishes.
                    addOnly = false;
                    addToCart();
                }
                break;
            case R.id.buAddList:
                if (!PreferenceStore.isLoggedIn()) {
                    CommonUtil.toLogin(this);
                } else {
                    // addOnly true means that after a successful add the user only sees a toast
                    // and stays on this screen.
                    addOnly = true;
                    addToCart();
                }
                break;
            case R.id.rlHistory:
                startActivity(new Intent(this, AnnouncedActivity.class)
                        .putExtra("title", R.string.sannouncements)
                        .putExtra(PROJECT_ID_KEY,bidDetails.get(0).proid));
                break;
            case R.id.rlShare:
                startActivity(new Intent(this, ShareRecordActivity.class).putExtra("type", "").putExtra(PROJECT_ID_KEY, bidDetails.get(0).proid));
                break;
        }
    }

    private void addToCart() {
        if (bidDetails == null) {
            return;  // the round's detail has not arrived
        }
        // Adds one unit of the round's product for the userid stored in preferences.
        OkGo.<String>post("http://api.example:8040/Raiders/AddShoppingCar.ashx")
                .tag(this)
                .params("pid", bidDetails.get(0).proid)
                .params("procount", 1)
                .params("userid", PreferenceStore.getInt("userid"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            //加入购物车成功
                            EventBus.getDefault().post(new MyListChange());
                            if (addOnly) {
                                CommonUtil.showToast(BidDetailActivity.this, "");
                            } else {
                                // Subscribers receive FragmentChange(2) before this activity
                                // finishes.
                                EventBus.getDefault().post(new FragmentChange(2));
                                finish();
                            }
                        } else {
                            CommonUtil.showToast(BidDetailActivity.this, header.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(BidDetailActivity.this, "");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Starts again from page one in replace mode. noMoreData is not reset here, but it is
        // recomputed when the page arrives.
        refreshing = true;
        loadMode = 0;
        pageIndex = 1;
        loadJoinList(loadMode);
    }
}
