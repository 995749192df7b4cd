/*
 * Builds a bidding home screen from an image banner, a scrolling notice line, five tabbed grid
 * pages, a product-type popup menu and four shortcut buttons. onCreateView inflates and binds the
 * views, then onActivityCreated sets up the header and calls initTabs, loadBanner, loadMarquee and
 * initPopupMenu. The three loaders each post a request, parse the JSON reply into a RequestHeader,
 * and use its data only when status is 200. Grid pages are never called directly: tab reselection
 * and popup choices post BidGridBean events on the default EventBus, carrying a count and the
 * shared raidersTypeId. The Daily shortcut chains two requests, a sign-state check and then a
 * sign-in.
 */
package com.evvivio.hippo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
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

public class BidFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bidHomeTab)
    TabLayout bidHomeTab;
    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvMarquee)
    ADTextView tvMarquee;
    @BindView(R.id.Daily)
    TextView Daily;
    @BindView(R.id.Announcement)
    TextView Announcement;
    @BindView(R.id.Share)
    TextView Share;
    @BindView(R.id.Recharge)
    TextView Recharge;

    /**
     * Holds the notice entries given to the marquee view; it is refilled from scratch on every
     * successful notice load.
     */
    private List<MarqueeItem> marqueeItems = new ArrayList<>();
    /**
     * Banner image addresses and titles stay index-aligned: entry i of each comes from the same
     * PictureBean.
     */
    List<String> picUrls = new ArrayList<>();
    List<String> picTitles = new ArrayList<>();


    /**
     * Captured in onAttach and used for toasts, intents and the popup adapter, including inside
     * network callbacks.
     */
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied;
        // ButterKnife then binds the annotated fields and the returned Unbinder is kept for
        // onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_bid, null);
        binder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ivLift.setImageResource(R.drawable.more);
        // 14 dp is converted to pixels for the current screen density and applied on all four
        // sides of the left icon.
        int padding = CommonUtil.dp2px(context, 14);
        ivLift.setPadding(padding, padding, padding, padding);
        ivRight.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.bidtitle);
        initTabs();
        loadBanner();
        loadMarquee();
        // This must run before the left icon can be tapped, because onViewClicked shows the
        // popupWindow that is created here.
        initPopupMenu();

    }

    /**
     * Wires the shortcut clicks to onClick, styles the marquee, and builds five BidGridFragment
     * pages keyed "0" to "4", each with a matching custom tab view.
     */
    private void initTabs() {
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

        // The page index and the argument passed to newInstance are the same, so tab i shows grid
        // "i".
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(BidGridFragment.newInstance("0"));
        fragments.add(BidGridFragment.newInstance("1"));
        fragments.add(BidGridFragment.newInstance("2"));
        fragments.add(BidGridFragment.newInstance("3"));
        fragments.add(BidGridFragment.newInstance("4"));
        // tabTitles must be filled before the createTabView calls below, since createTabView reads
        // a title by index; the same list also goes to TabPagerAdapter.
        tabTitles= new ArrayList<>();
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        vp.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments,tabTitles));
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) to getTabAt(4) exist
        // only because five fragments were added above; adding or removing a page means changing
        // these calls too.
        bidHomeTab.setupWithViewPager(vp);
        bidHomeTab.getTabAt(0).setCustomView(createTabView(0));
        bidHomeTab.getTabAt(1).setCustomView(createTabView(1));
        bidHomeTab.getTabAt(2).setCustomView(createTabView(2));
        bidHomeTab.getTabAt(3).setCustomView(createTabView(3));
        bidHomeTab.getTabAt(4).setCustomView(createTabView(4));

        // Arrow state for every tab is tracked in the single tabClickCount field.
        bidHomeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view=tab.getCustomView();
                ImageView imgTitle = view.findViewById(R.id.img_title);
                TextView txtTitle= view.findViewById(R.id.txt_title);
                // Only a tab whose title text is empty takes part in the arrow cycle; selecting it
                // raises the count, so the first reselection continues from there without posting
                // an event now.
                if (txtTitle.getText().toString().equals("")){
                    tabClickCount++;
                    imgTitle.setImageResource(R.drawable.doubt_down);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view=tab.getCustomView();
                ImageView imgTitle = view.findViewById(R.id.img_title);
                imgTitle.setImageResource(R.drawable.doubt_no);
                // Leaving a tab puts back the neutral arrow image and sets the count to zero, so
                // the next tab starts fresh.
                tabClickCount=0;
            }

            // repeated taps switch the arrow between down and up and notify the grid
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View view=tab.getCustomView();
                ImageView imgTitle = view.findViewById(R.id.img_title);
                TextView txtTitle= view.findViewById(R.id.txt_title);
                if (txtTitle.getText().toString().equals("")){
                    tabClickCount++;
                    // Worked trace: selecting the tab sets the count to 1 without posting. The
                    // first reselection makes it 2, shows the up arrow, posts BidGridBean(2,
                    // raidersTypeId) and resets it to 0. The next reselection makes it 1, shows
                    // the down arrow and posts BidGridBean(1, raidersTypeId).
                    switch (tabClickCount){
                        case 1:
                            imgTitle.setImageResource(R.drawable.doubt_down);
                            EventBus.getDefault().post(new BidGridBean(tabClickCount,raidersTypeId));
                            break;
                        case 2:
                            imgTitle.setImageResource(R.drawable.doubt_up);
                            EventBus.getDefault().post(new BidGridBean(tabClickCount,raidersTypeId));
                            tabClickCount=0;
                            break;
                    }
                }
            }
        });

    }

    private int tabClickCount = 0;

    private List<String> tabTitles;

    /**
     * Inflates item_tab for tab i and takes its title from tabTitles. The arrow image is hidden on
     * every tab except index 4, so only the last tab shows the images that the listener swaps.
     */
    public View createTabView(int i) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.item_tab,null);
        TextView txtTitle= view.findViewById(R.id.txt_title);
        txtTitle.setText(tabTitles.get(i));
        ImageView imgTitle = view.findViewById(R.id.img_title);
        if (i!=4)
            imgTitle.setVisibility(View.GONE);
        return view;
    }


    /**
     * Requests notices of type "2". On status 200 the data field is parsed again as a list of
     * MarqueeBean, and each entry becomes a MarqueeItem of username, product name and notice id.
     */
    private void loadMarquee() {
        OkGo.<String>post("http://api.example:8040/Base/GetNewNotice.ashx")
                .tag(this)
                .params("noticetype", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            List<MarqueeBean> lists= gson.fromJson(header.data, new TypeToken<List<MarqueeBean>>() {
                            }.getType());
                            // Clearing first keeps a repeated load from appending duplicates to
                            // the marquee.
                            marqueeItems.clear();
                            for (int i = 0; i < lists.size(); i++) {
                                marqueeItems.add(new MarqueeItem(lists.get(i).username,lists.get(i).proname,lists.get(i).noticeid));
                            }
                            tvMarquee.setTexts(marqueeItems);
                        } else {
                            // A non-200 status shows the server's msg; transport failures go to
                            // onError instead.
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

    /**
     * The image loader is set before the request, so it is in place when banner.start runs in the
     * callback.
     */
    private void loadBanner() {
        banner.setImageLoader(new GlideImageLoader());
        OkGo.<String>post("http://api.example:8040/Base/GetPicture.ashx")
                .tag(this)
                .params("pictype", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            List<PictureBean> lists = gson.fromJson(header.data, new TypeToken<List<PictureBean>>() {
                            }.getType());
                            // Both lists are cleared and refilled together, which keeps URL i
                            // paired with title i.
                            picUrls.clear();
                            picTitles.clear();
                            for (int i = 0; i < lists.size(); i++) {
                                picUrls.add(lists.get(i).picurl);
                                picTitles.add(lists.get(i).pictitle);
                            }
                            // Images, animation, titles and indicator are all configured before
                            // start(), which begins showing the pages.
                            banner.setBannerStyle(5);
                            banner.setImages(picUrls);
                            banner.setBannerAnimation(Transformer.DepthPage);
                            banner.setBannerTitles(picTitles);
                            banner.setIndicatorGravity(6);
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
        // The click listener is attached right away, whether or not the request succeeds.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    Unbinder binder;
    View rootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the ButterKnife field references to the destroyed view.
        binder.unbind();
        // requests are tagged with this fragment
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * ivLift opens the product-type popup below itself; ivRight opens QuestionAnswersActivity with
     * type "1".
     */
    @OnClick({R.id.ivLift, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                popupWindow.showAsDropDown(ivLift);
                break;
            case R.id.ivRight:
                startActivity(new Intent(context, QuestionAnswersActivity.class).putExtra("type", "1"));
                break;
        }
    }

    private PopupWindow popupWindow;
    private PopAdapter productAdapter;

    /**
     * Builds a fixed-width popup list filled by the products-type request. Choosing an item
     * updates raidersTypeId, which later tab reselection events also carry.
     */
    private void initPopupMenu() {
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.refresh_recycle, null, false);

        MySwipeRefreshLayout refresh= menu.findViewById(R.id.myRefresh);
        // The swipe layout is disabled so the list cannot be pulled to refresh; it serves only as
        // the container.
        refresh.setEnabled(false);
        RecyclerView recyclerView = menu.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        productAdapter = new PopAdapter(context);
        recyclerView.setAdapter(productAdapter);
        // The popup is 140 dp wide, its height wraps the list, and it is focusable so it takes
        // touch and key input while shown.
        popupWindow = new PopupWindow(menu,
                CommonUtil.dp2px(getContext(),140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow
                .setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so that taps outside the
        // window dismiss it; the transparent colour keeps the list's own look.
        Drawable bg = this.getResources().getDrawable(android.R.color.transparent);
        popupWindow.setBackgroundDrawable(bg);


        OkGo.<String>post("http://api.example:8040/Raiders/GetProductsType.ashx")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            // The parsed list is kept in productTypes as well as given to the
                            // adapter, because the item click handler looks up the tapped position
                            // in this field.
                            productTypes = gson.fromJson(header.data, new TypeToken<List<GetIntegralProductsBean>>() {
                            }.getType());
                            productAdapter.addProducts(productTypes);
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

        productAdapter.setItemClickListener(new HeaderProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // The position indexes into productTypes in the order the adapter received it. The
                // event carries -1 in the count slot, a value the tab listener never posts because
                // it posts only 1 or 2. The popup closes afterwards.
                raidersTypeId=productTypes.get(position).raiderstypeid;
                EventBus.getDefault().post(new BidGridBean(-1,raidersTypeId));
                popupWindow.dismiss();
            }
        });
    }

    private List<GetIntegralProductsBean> productTypes;
    /**
     * Starts at 0 until a popup item is chosen; both the popup events and the tab reselection
     * events carry it.
     */
    private int raidersTypeId=0;

    /**
     * Daily and Recharge need a logged-in user and otherwise route to login; Announcement and
     * Share open their activities without a check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Daily:
                if (!PreferenceStore.isLoggedIn())
                    CommonUtil.toLogin(getContext());
                else
                    checkSignState();
                break;
            case R.id.Recharge:
                if (!PreferenceStore.isLoggedIn())
                    CommonUtil.toLogin(getContext());
                else
                    startActivity(new Intent(getContext(), RechargeCentreActivity.class));
                break;
            case R.id.Announcement:
                // The extra is the string resource id, an int, not the resolved text.
                startActivity(new Intent(context, AnnouncedActivity.class).putExtra("title", R.string.sannouncement));
                break;
            case R.id.Share:
                startActivity(new Intent(context, ShareRecordActivity.class).putExtra("type", ""));
                break;

        }
    }

    /**
     * First step of the Daily flow: asks whether the stored user id has signed. Only signstate 0
     * leads to signIn; any other value shows a toast, and a non-200 status shows the server msg.
     */
    private void checkSignState() {
        OkGo.<String>post("http://api.example:8040/Personal/IsSign.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            if (header.signstate == 0) {
                                signIn();
                            } else {
                                CommonUtil.showToast(context, "");
                            }
                        } else {
                            CommonUtil.showToast(context, header.msg);
                        }
                    }
                });
    }

    /**
     * Posts the sign request for the same stored user id. On status 200 it calls
     * GetInformation.getInfor with the fragment's context before showing the toast.
     */
    private void signIn() {
        OkGo.<String>post("http://api.example:8040/Personal/Sign.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .execute(new StringCallback() {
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
