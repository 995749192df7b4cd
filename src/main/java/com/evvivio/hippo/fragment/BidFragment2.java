/*
 * Builds a bidding home screen from a title bar, a picture banner, a scrolling notice line, four
 * shortcut buttons, five tabbed grid pages and a drop-down list of product types. After the view
 * is inflated and bound, onActivityCreated wires the tabs and sends three POST requests, for
 * banner pictures, notices and product types. Each reply is a JSON envelope whose data field is
 * parsed a second time only when its status is 200; otherwise the server message is toasted.
 * Choices made here reach the grid pages only through EventBus, as a BidGridBean holding either a
 * sort step from the arrow tab or -1 with a product type id from the drop-down. Every request is
 * tagged with the fragment, so onDestroyView can cancel them all when it releases the view
 * bindings.
 */
package com.evvivio.hippo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.adapter.HeaderProductAdapter;
import app.adapter.PopAdapter;
import app.adapter.TabPagerAdapter;

import marquee.MarqueeItem;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evvivio.hippo.R;
import com.evvivio.hippo.activity.AnnouncedActivity;
import com.evvivio.hippo.activity.QuestionAnswersActivity;
import com.evvivio.hippo.activity.RechargeCentreActivity;
import com.evvivio.hippo.activity.ShareRecordActivity;
import com.evvivio.hippo.bus.BidGridBean;
import com.evvivio.hippo.model.GetInformation;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.model.MarqueeBean;
import com.evvivio.hippo.model.PictureBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;
import com.evvivio.hippo.view.GlideImageLoader;
import com.evvivio.hippo.view.MySwipeRefreshLayout;
import com.evvivio.marqueelib.view.ADTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.reflect.TypeToken;

/**
 * Implements View.OnClickListener so the four shortcut text views wired in setupTabs share the
 * switch in onClick, while the two title-bar icons go through the bound onViewClicked instead.
 */
public class BidFragment2 extends Fragment implements View.OnClickListener {


    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.Daily)
    TextView Daily;
    @BindView(R.id.Announcement)
    TextView Announcement;
    @BindView(R.id.Share)
    TextView Share;
    @BindView(R.id.Recharge)
    TextView Recharge;
    @BindView(R.id.tvMarquee)
    ADTextView tvMarquee;
    @BindView(R.id.bidHomeTab)
    TabLayout bidHomeTab;
    /**
     * Reused for every notice load and cleared before refilling, so a second load replaces the
     * items instead of appending to them.
     */
    private List<MarqueeItem> marqueeItems = new ArrayList<>();
    /**
     * picUrls and picTitles are parallel lists: index i in both comes from the same PictureBean,
     * so each banner title lines up with its picture.
     */
    List<String> picUrls = new ArrayList<>();
    List<String> picTitles = new ArrayList<>();
    /**
     * Sort step of the arrow tab. Selecting the tab sets it to 1, each reselect moves it to 2 or
     * back to 1, and leaving the tab resets it to 0.
     */
    private int doubtClickCount = 0;
    Unbinder unbinder;
    View rootView;

    @BindView(R.id.viewpager)
    ViewPager vp;
    /**
     * Read back by createTabView, so it must be filled before any tab view is created; it is also
     * handed to the pager adapter.
     */
    private List<String> tabTitles;
    /**
     * Replaced by the product-type response. The popup item click indexes into it by adapter
     * position, so it must stay the same list that was given to the adapter.
     */
    private List<GetIntegralProductsBean> productTypes;
    /**
     * Last product type picked from the popup, 0 until one is picked; it is sent in every
     * BidGridBean this fragment posts.
     */
    private int selectedRaiderTypeId = 0;
    /**
     * Stored in onAttach and used by the network callbacks for toasts and intents.
     */
    Context context;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bid2, null);
        // The Unbinder is kept so onDestroyView can clear every bound field and click listener.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ivLift.setImageResource(R.drawable.more);
        // 14dp is converted to pixels for the device density and applied as equal padding on all
        // four sides of the icon.
        int padding = CommonUtil.dp2px(context, 14);
        ivLift.setPadding(padding, padding, padding, padding);
        ivRight.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.bidtitle);
        setupTabs();
        loadBanner();
        loadMarquee();
        // setupPopup creates popupWindow, which the ivLift click shows; the list inside it stays
        // empty until the product-type request answers.
        setupPopup();
    }

    private void setupTabs() {
        Daily.setOnClickListener(this);
        Announcement.setOnClickListener(this);
        Share.setOnClickListener(this);
        Recharge.setOnClickListener(this);
        tvMarquee.setFrontColor(Color.BLUE);
        tvMarquee.setBackColor(Color.BLACK);
        tvMarquee.setOnItemClickListener(new ADTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // One grid page per tab, each given its tab index as a string argument; the child fragment
        // manager is used because the pages live inside this fragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(BidGridFragment.newInstance("0"));
        fragments.add(BidGridFragment.newInstance("1"));
        fragments.add(BidGridFragment.newInstance("2"));
        fragments.add(BidGridFragment.newInstance("3"));
        fragments.add(BidGridFragment.newInstance("4"));
        tabTitles = new ArrayList<>();
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        // Fragments and titles are passed in the same order, so tab i shows page i.
        vp.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles));
        bidHomeTab.setupWithViewPager(vp);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after it or they would be replaced; getTabAt returns a tab for indexes 0 to 4 because
        // the adapter supplies five pages.
        bidHomeTab.getTabAt(0).setCustomView(createTabView(0));
        bidHomeTab.getTabAt(1).setCustomView(createTabView(1));
        bidHomeTab.getTabAt(2).setCustomView(createTabView(2));
        bidHomeTab.getTabAt(3).setCustomView(createTabView(3));
        bidHomeTab.getTabAt(4).setCustomView(createTabView(4));
        bidHomeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This is the view made by createTabView. Selecting a tab counts as step 1 and
                // shows the down arrow without posting anything; only reselecting posts.
                View view = tab.getCustomView();
                ImageView customImage = view.findViewById(R.id.img_title);
                TextView customTitle = view.findViewById(R.id.txt_title);
                if (customTitle.getText().toString().equals("")) {
                    doubtClickCount++;
                    customImage.setImageResource(R.drawable.doubt_down);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView customImage = view.findViewById(R.id.img_title);
                // Resetting here means that coming back to the arrow tab always starts again at
                // step 1.
                customImage.setImageResource(R.drawable.doubt_no);
                doubtClickCount = 0;
            }

            // Reselecting the arrow tab toggles its sort direction and posts it
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView customImage = view.findViewById(R.id.img_title);
                TextView customTitle = view.findViewById(R.id.txt_title);
                if (customTitle.getText().toString().equals("")) {
                    doubtClickCount++;
                    // Trace: selecting the tab gives 1; a reselect gives 2, shows the up arrow,
                    // posts BidGridBean(2, id) and resets to 0; the next reselect gives 1, shows
                    // the down arrow and posts BidGridBean(1, id). Reselects therefore alternate
                    // between posting 2 and 1, and any other count matches no case.
                    switch (doubtClickCount) {
                        case 1:
                            customImage.setImageResource(R.drawable.doubt_down);
                            EventBus.getDefault().post(new BidGridBean(doubtClickCount, selectedRaiderTypeId));
                            break;
                        case 2:
                            customImage.setImageResource(R.drawable.doubt_up);
                            EventBus.getDefault().post(new BidGridBean(doubtClickCount, selectedRaiderTypeId));
                            doubtClickCount = 0;
                            break;
                    }
                }
            }
        });
    }


    /**
     * Inflates one tab item with its title taken from tabTitles. The arrow image stays visible
     * only at position 4, so the image changes made in the tab listener are only seen on the fifth
     * tab.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
        TextView txt_title = view.findViewById(R.id.txt_title);
        txt_title.setText(tabTitles.get(position));
        ImageView imageView = view.findViewById(R.id.img_title);
        if (position != 4) {
            imageView.setVisibility(View.GONE);
        }
        return view;
    }


    //加载滚动公告
    private void loadMarquee() {
        // Loads the notice texts for the scrolling line, sending noticetype 2.
        PostRequest<String> request = OkGo.<String>post("http://api.example:8040/Base/GetNewNotice.ashx").tag(this);
        request.params("noticetype", "2");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // The envelope is parsed first; its data field holds JSON text that is parsed
                // again below.
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                if (header.status == 200) {
                    // The TypeToken makes Gson build MarqueeBean objects rather than generic maps.
                    List<MarqueeBean> items = gson.fromJson(header.data, new TypeToken<List<MarqueeBean>>() {
                    }.getType());
                    marqueeItems.clear();
                    for (int i = 0; i < items.size(); i++) {
                        // Each notice becomes one MarqueeItem built from its username, proname and
                        // noticeid.
                        marqueeItems.add(new MarqueeItem(items.get(i).username, items.get(i).proname, items.get(i).noticeid));
                    }
                    tvMarquee.setTexts(marqueeItems);
                } else {
                    // On a status other than 200 the server message is shown and the current
                    // marquee text is left unchanged.
                    CommonUtil.showToast(context, header.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(context, "");
            }
        });
    }

    private void loadBanner() {
//设置图片加载器
        banner.setImageLoader(new GlideImageLoader());

        // Loads the banner pictures, sending pictype 2.
        PostRequest<String> request = OkGo.<String>post("http://api.example:8040/Base/GetPicture.ashx").tag(this);
        request.params("pictype", "2");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                if (header.status == 200) {
                    List<PictureBean> items = gson.fromJson(header.data, new TypeToken<List<PictureBean>>() {
                    }.getType());
                    // Both lists are cleared together so they keep the same length after the loop.
                    picUrls.clear();
                    picTitles.clear();
                    for (int i = 0; i < items.size(); i++) {
                        picUrls.add(items.get(i).picurl);
                        picTitles.add(items.get(i).pictitle);
                    }
                    banner.setBannerStyle(5);

                    banner.setImages(picUrls);

//设置banner动画效果
                    banner.setBannerAnimation(Transformer.DepthPage);
//设置标题集合（当banner样式有显示title时）
                    banner.setBannerTitles(picTitles);
//设置banner指示器位置（当banner模式为中间指示器时）
                    banner.setIndicatorGravity(6);
//banner设置方法全部调用完毕时最后调用
                    banner.start();
                } else {
                    CommonUtil.showToast(context, header.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(context, "");
            }
        });
        // The click listener is registered at once, whether or not the picture request succeeds.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view field to null.
        unbinder.unbind();
        // Cancelling the tagged requests keeps their callbacks from reaching views that unbind has
        // just set to null.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The binding class routes the debounced clicks of both title-bar icons here.
     */
    @OnClick({R.id.ivLift, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                // Shows the product-type list as a drop-down anchored below the left icon.
                popupWindow.showAsDropDown(ivLift);
                break;
            case R.id.ivRight:
                // Opens the question screen with type set to 1.
                startActivity(new Intent(context, QuestionAnswersActivity.class).putExtra("type", "1"));
                break;
        }
    }

    private PopupWindow popupWindow;
    private PopAdapter adapter;

    /**
     * Builds the product-type popup once per view and starts loading its items.
     */
    private void setupPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_recycle, null, false);
        MySwipeRefreshLayout refreshLayout = contentView.findViewById(R.id.myRefresh);
        // Pull-to-refresh is turned off, so the list inside the popup cannot be dragged to
        // refresh.
        refreshLayout.setEnabled(false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PopAdapter(context);
        recyclerView.setAdapter(adapter);
        // The popup is 140dp wide, wraps its height and is focusable, so it takes touches and the
        // back key while shown.
        popupWindow = new PopupWindow(contentView, CommonUtil.dp2px(getContext(), 140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Together with outside-touchable, setting a background lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        PostRequest<String> request = OkGo.<String>post("http://api.example:8040/Raiders/GetProductsType.ashx").tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                if (header.status == 200) {
                    // The parsed list is kept in productTypes and the same list is handed to the
                    // adapter, so positions in the two agree.
                    productTypes = gson.fromJson(header.data, new TypeToken<List<GetIntegralProductsBean>>() {
                    }.getType());
                    adapter.addProducts(productTypes);

                } else {
                    CommonUtil.showToast(context, header.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(context, "");
            }
        });
        //PopRecycle点击事件
        adapter.setItemClickListener(new HeaderProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                selectedRaiderTypeId = productTypes.get(position).raiderstypeid;
                // Sends -1 in the place where the arrow tab sends 1 or 2, together with the newly
                // picked type id, then closes the popup.
                EventBus.getDefault().post(new BidGridBean(-1, selectedRaiderTypeId));
                popupWindow.dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Daily and Recharge go to the login screen when no user is logged in; Announcement and
        // Share open without that check.
        switch (view.getId()) {
            case R.id.Daily:
                if (!PreferenceStore.isLoggedIn())
                    CommonUtil.toLogin(getContext());
                else
                    checkSign();
                break;
            case R.id.Announcement:
                // The title extra is the string resource id as an int, not the text itself.
                startActivity(new Intent(context, AnnouncedActivity.class).putExtra("title", R.string.sannouncement));
                break;
            case R.id.Share:
                startActivity(new Intent(context, ShareRecordActivity.class).putExtra("type", ""));
                break;
            case R.id.Recharge:
                if (!PreferenceStore.isLoggedIn())
                    CommonUtil.toLogin(getContext());
                else
                    startActivity(new Intent(getContext(), RechargeCentreActivity.class));
                break;
        }
    }

    /**
     * The first step of the daily sign-in: asks the server whether this user id has signed and
     * calls sign() only when signstate is 0; any other state gives a toast.
     */
    private void checkSign() {
        PostRequest<String> request = OkGo.<String>post("http://api.example:8040/Personal/IsSign.ashx").tag(this);
        request.params("userid", PreferenceStore.getInt("userid"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                if (header.status == 200) {
                    if (header.signstate == 0)
                        sign();
                    else
                        CommonUtil.showToast(context, "");
                } else {
                    CommonUtil.showToast(context, header.msg);
                }
            }
        });
    }

    /**
     * The second step: sends the sign request for the stored user id and, on status 200, calls
     * GetInformation.getInfor with the context before showing a toast.
     */
    private void sign() {
        PostRequest<String> request = OkGo.<String>post("http://api.example:8040/Personal/Sign.ashx").tag(this);
        request.params("userid", PreferenceStore.getInt("userid"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                if (header.status == 200) {
                    GetInformation.getInfor(context);
                    CommonUtil.showToast(context, "");
                } else {
                    CommonUtil.showToast(context, header.msg);
                }
            }
        });
    }

}
