/*
 * Shows the points market: a two-column grid of products under a header that holds the user's
 * points, three shortcut links and a scrolling notice strip. onActivityCreated builds the list and
 * the header, then starts two requests: loadNotices fills the strip, and loadProducts fetches page
 * pageIndex at ten items a page. Pull-to-refresh goes back to page 1, and scrolling to the last
 * item asks for the next page. The refreshing, loadingMore and lastPage flags keep a new page from
 * starting while a load runs and stop paging after a short page, and loadFailed undoes a failed
 * attempt. While the fragment is started, a GamingBus event redraws the points figure from
 * PreferenceStore.
 */
package com.evvivio.hippo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.adapter.GamHomeAdapter;
import app.adapter.HeaderProductAdapter;

import marquee.MarqueeItem;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.activity.ExchangeActivity;
import com.evvivio.hippo.activity.IntegralActivity;
import com.evvivio.hippo.activity.ProductDetailsActivity;
import com.evvivio.hippo.activity.QuestionAnswersActivity;
import com.evvivio.hippo.bus.GamingBus;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.model.MarqueeBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.GridDividerDecoration;
import com.evvivio.hippo.util.PreferenceStore;
import com.evvivio.hippo.view.MySwipeRefreshLayout;
import com.evvivio.marqueelib.view.ADTextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own swipe layout for refresh and to the three header links for clicks.
 */
public class GamingMarketFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    // Load modes for loadProducts: replace the list or append the next page.
    private static final int LOAD_REFRESH = 0;
    private static final int LOAD_MORE = 1;
    /**
     * Host context saved in onAttach and used for resources, toasts and intents, so it is set
     * before onActivityCreated runs.
     */
    Context context;
    View rootView;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;
    private View headerView;
    private TextView integralView;
    private ADTextView marqueeView;
    /**
     * Reused for each notice response: it is cleared, refilled and then handed to the marquee.
     */
    private List<MarqueeItem> marqueeList = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GamHomeAdapter adapter;
    /**
     * Mode for the next loadProducts call; the scroll listener sets it to LOAD_MORE and onRefresh
     * sets it back to LOAD_REFRESH.
     */
    private int loadMode = LOAD_REFRESH;
    /**
     * One-based page to request next; it is raised before a load-more request and lowered again by
     * loadFailed if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Every page loaded so far, in order; item clicks look up the clicked product in it by
     * position.
     */
    private List<GetIntegralProductsBean> products = new ArrayList<>();
    /**
     * refreshing and loadingMore are true while a request of that mode is in flight, and lastPage
     * becomes true once a page comes back with fewer than ten items; the scroll listener starts no
     * load while any of them is set.
     */
    private boolean refreshing = false;
    private boolean lastPage = false;
    private boolean loadingMore = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        rootView = inflater.inflate(R.layout.pub_refresh_recycle, null);
        // Fills the four @BindView fields; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ivLift.setVisibility(View.GONE);
        tvTitle.setText(R.string.spointsmall);
        myRefresh.setOnRefreshListener(this);
        myRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        myRefresh.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Posted so the spinner is turned on after the view has been laid out; onFinish of the
        // first request turns it off again.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridDividerDecoration(context, true));
        adapter = new GamHomeAdapter(context);
        recyclerView.setAdapter(adapter);
        // Inflated against recyclerView for its layout params but not attached; the adapter shows
        // it, and initHeader reads its child views.
        headerView = LayoutInflater.from(context).inflate(R.layout.fragment_gammarket, recyclerView, false);
        adapter.setHeaderView(headerView);
        // Opens the product page with the clicked entry of products as the data extra.
        adapter.setItemClickListener(new HeaderProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                startActivity(new Intent(context, ProductDetailsActivity.class)
                        .putExtra("data", products.get(position)));
            }
        });
        // initHeader must run before loadNotices and before the first GamingBus event, because
        // both write to views that it looks up.
        initHeader();
        loadNotices();
        // Marks the first load as in flight so the scroll listener does not ask for page 2 before
        // page 1 arrives.
        refreshing = true;
        loadProducts(loadMode);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Asks for the next page only when no load is running and the last page has not
                // been reached yet.
                if (!refreshing && !loadingMore && !lastPage) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // True when the last adapter item is on screen, for example a last visible
                    // position of 20 with 21 items.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // The page is advanced before the request so that loadProducts sends the
                        // new number; loadFailed takes it back on failure, so 2 goes to 3 and then
                        // back to 2.
                        loadMode = LOAD_MORE;
                        pageIndex = pageIndex + 1;
                        loadingMore = true;
                        loadProducts(loadMode);
                    }
                }
            }
        });
    }
    /**
     * Posts for page pageIndex with ten items per page; mode decides whether the result replaces
     * products or is appended to it, and which flag is cleared at the end.
     */
    private void loadProducts(final int mode) {
        OkGo.<String>post("http://api.example:8040/Integral/GetProducts.ashx")
                .tag(this)
                .params("pageindex", pageIndex)
                .params("pagesize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        myRefresh.setRefreshing(false);
                        Gson gson = new Gson();
                        // The body is a wrapper whose data member holds the product list as JSON;
                        // only status 200 counts as success.
                        RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            List<GetIntegralProductsBean> products = gson.fromJson(rh.data, new TypeToken<List<GetIntegralProductsBean>>() {
                            }.getType());
                            // The adapter is emptied and then given the whole list, so after a
                            // load more it again shows every loaded page, not only the new one.
                            adapter.clearProducts();
                            // A page of fewer than ten items means there is nothing more: 7 items
                            // sets lastPage. A full page of 10 keeps paging, and if the next
                            // request returns 0 items, that sets it.
                            if (products.size() < 10) {
                                lastPage = true;
                            } else {
                                lastPage = false;
                            }
                            if (mode == LOAD_REFRESH) {
                                // A refresh puts the new list in place of products and drops the
                                // earlier pages.
                                GamingMarketFragment.this.products = products;
                                adapter.addProducts(GamingMarketFragment.this.products);
                                refreshing = false;
                            } else {
                                // A load more appends the new page to the pages already held.
                                GamingMarketFragment.this.products.addAll(products);
                                adapter.addProducts(GamingMarketFragment.this.products);
                                loadingMore = false;
                            }
                        } else {
                            // Shows the server's message and undoes the attempt.
                            CommonUtil.showToast(context, rh.msg);
                            loadFailed(mode);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(context, "");
                        loadFailed(mode);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs once the request ends, after either success or error, so the
                        // spinner stops in both cases.
                        myRefresh.setRefreshing(false);
                    }
                });
    }
    /** A failed load clears its flag and takes back its page, so that the next scroll or refresh loads again. */
    private void loadFailed(int mode) {
        refreshing = false;
        loadingMore = false;
        if (mode == LOAD_MORE) {
            // Only a load more moved pageIndex; a refresh was sent with page 1 and leaves it
            // there.
            pageIndex--;
        }
    }
    /**
     * Fetches the notices of type 1 and shows each one as a marquee item of user name, product
     * name and notice id; a status other than 200 shows the server's message and leaves the
     * marquee as it was.
     */
    private void loadNotices() {
        OkGo.<String>post("http://api.example:8040/Base/GetNewNotice.ashx")
                .tag(this)
                .params("noticetype", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            List<MarqueeBean> notices = gson.fromJson(rh.data, new TypeToken<List<MarqueeBean>>() {
                            }.getType());
                            marqueeList.clear();
                            for (int i = 0; i < notices.size(); i++) {
                                marqueeList.add(new MarqueeItem(notices.get(i).username, notices.get(i).proname, notices.get(i).noticeid));
                            }
                            marqueeView.setTexts(marqueeList);
                        } else {
                            CommonUtil.showToast(context, rh.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(context, "");
                    }
                });
    }
    /**
     * Wires up the header: the points, exchange and question views send their clicks to onClick,
     * the marquee gets its colors and a click listener that does nothing, and the points view
     * shows the figure stored under integral.
     */
    private void initHeader() {
        integralView = headerView.findViewById(R.id.integral);
        integralView.setOnClickListener(this);
        TextView exchangeView = headerView.findViewById(R.id.exchange);
        exchangeView.setOnClickListener(this);
        TextView doubtView = headerView.findViewById(R.id.doubt);
        doubtView.setOnClickListener(this);
        marqueeView = headerView.findViewById(R.id.tvMarquee);
        marqueeView.setFrontColor(Color.BLUE);
        marqueeView.setBackColor(Color.BLACK);
        marqueeView.setOnItemClickListener(new ADTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Shows the last known points from PreferenceStore; onMessageEvent redraws the view the
        // same way.
        builder.append(buildIntegralText(PreferenceStore.getInt("integral")));
        builder.append("");
        integralView.setText(builder);
    }
    @Override
    public void onStart() {
        // Registered only while started, so GamingBus events sent while the fragment is stopped
        // are not delivered here; onStop keeps the calls paired.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because it writes to integralView; it rereads the points from
     * PreferenceStore rather than taking them from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GamingBus event){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(buildIntegralText(PreferenceStore.getInt("integral")));
        builder.append("");
        integralView.setText(builder);
    }
    /**
     * Turns the number into text colored red from end to end; 250 gives a span over characters 0
     * to 3.
     */
    public SpannableString buildIntegralText(int integral) {
        SpannableString string = new SpannableString(String.valueOf(integral));
        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0,
                String.valueOf(integral).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, then cancels the requests tagged with this fragment in
        // loadProducts and loadNotices, whose callbacks use those views.
        unbinder.unbind();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        loadMode = LOAD_REFRESH;
        pageIndex = 1;
        loadProducts(loadMode);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doubt:
                startActivity(new Intent(context, QuestionAnswersActivity.class)
                .putExtra("type","0"));
                break;
            case R.id.exchange:
                if (PreferenceStore.isLoggedIn()) {
                    startActivity(new Intent(context, ExchangeActivity.class));
                } else {
                    CommonUtil.toLogin(getContext());
                }
                break;
            case R.id.integral:
                if (PreferenceStore.isLoggedIn()) {
                    startActivity(new Intent(context, IntegralActivity.class));
                } else {
                    CommonUtil.toLogin(getContext());
                }
                break;
        }
    }
}
