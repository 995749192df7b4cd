/*
 * Shows the account screen: the avatar, user name and balance read from PreferenceStore, plus rows
 * that open the app's account pages. The header values are set once in onActivityCreated and again
 * for each InfoBus event received while the fragment is started. Each bound row sends its click to
 * onViewClicked, which starts the matching activity or, for the invite row, shares an invite link
 * through ShareUtils.
 */
package com.evvivio.hippo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.ShareSDK;

import com.evvivio.hippo.R;
import com.evvivio.hippo.activity.BidRecordActivity;
import com.evvivio.hippo.activity.CustomerSDActivity;
import com.evvivio.hippo.activity.FeedBackActivity;
import com.evvivio.hippo.activity.PersonalInformationActivity;
import com.evvivio.hippo.activity.RechargeCentreActivity;
import com.evvivio.hippo.activity.SetActivity;
import com.evvivio.hippo.activity.ShippingAddressActivity;
import com.evvivio.hippo.activity.WinningRecordActivity;
import com.evvivio.hippo.bus.InfoBus;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.ShareUtils;
import com.evvivio.hippo.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment{
    View rootView;
    Unbinder unbinder;
    /**
     * Saved in onAttach and used for image loading and for setting up ShareSDK.
     */
    Context context;
    @BindView(R.id.rl_mine_message)
    RelativeLayout rlMineMessage;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.rl_logistics)
    RelativeLayout rlLogistics;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.ll_RechargeRebate)
    LinearLayout llRechargeRebate;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.rl_opinion)
    RelativeLayout rlOpinion;
    @BindView(R.id.ll_CustomerServiceAdvice)
    LinearLayout llCustomerServiceAdvice;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;
    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_coin)
    TextView tvMineCoin;
    @BindView(R.id.ivSet)
    ImageView ivSet;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and then bound; the unbinder is released in onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so InfoBus events reach this fragment only between onStart and
        // onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ShareSDK is set up here, before shareInvite can run from a click.
        ShareSDK.initSDK(context);
        CommonUtil.loadImage(context, PreferenceStore.getString("headimg"), ivMineHead);
        tvMineName.setText("" + PreferenceStore.getString("username"));
        // String concatenation turns the stored float into text, so a balance of 12.5 shows as
        // 12.5.
        tvMineCoin.setText("" + PreferenceStore.getFloat("submoney"));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * One handler serves all eleven bound views, chosen by view id.
     */
    @OnClick({R.id.ivSet, R.id.rl_mine_message, R.id.rl_mine, R.id.ll_RechargeRebate, R.id.rl_money, R.id.rl_list, R.id.rl_logistics, R.id.rl_location, R.id.rl_invite, R.id.rl_opinion, R.id.ll_CustomerServiceAdvice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSet:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            case R.id.rl_mine_message:
                startActivity(new Intent(getContext(), PersonalInformationActivity.class));
                break;
            case R.id.rl_mine:
                // CustomerSDActivity serves two rows; the URL extra names the page path, and TYPE
                // tells the rows apart, 1 here and 0 for the customer service row.
                startActivity(new Intent(getContext(), CustomerSDActivity.class)
                        .putExtra("NAME", "").putExtra("URL", "Base/AboutUs.ashx").putExtra("TYPE", "1"));
                break;
            case R.id.ll_RechargeRebate:
                startActivity(new Intent(getContext(), RechargeCentreActivity.class));
                break;
            case R.id.rl_money:
                startActivity(new Intent(getContext(), BidRecordActivity.class));
                break;
            case R.id.rl_list:
                // The winning and shipment rows open the same record screen, told apart by the
                // extra.
                startActivity(new Intent(getContext(), WinningRecordActivity.class).putExtra(WinningRecordActivity.EXTRA_KEY, WinningRecordActivity.TYPE_WINNING));
                break;
            case R.id.rl_logistics:
                startActivity(new Intent(getContext(), WinningRecordActivity.class).putExtra(WinningRecordActivity.EXTRA_KEY, WinningRecordActivity.TYPE_SHIPMENT));
                break;
            case R.id.rl_location:
                // Opens the address list in edit mode.
                startActivity(new Intent(getContext(), ShippingAddressActivity.class).putExtra(ShippingAddressActivity.EXTRA_KEY, ShippingAddressActivity.MODE_EDIT));
                break;
            case R.id.rl_invite:
                shareInvite();
                break;
            case R.id.rl_opinion:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.ll_CustomerServiceAdvice:
                startActivity(new Intent(getContext(), CustomerSDActivity.class)
                        .putExtra("NAME", "").putExtra("URL", "Base/Customer.ashx").putExtra("TYPE", "0"));
                break;
        }
    }
    /**
     * Shares the invite page with the logo image and the sinvite text as its title; the last
     * argument is a query string built from the stored user id and add type 3.
     */
    private void shareInvite() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", PreferenceStore.getInt("userid"));
        map.put("addtype", "3");
        ShareUtils.share(
                getActivity(),
                "http://api.example:8040//Images/slogo.png", "http://api.example:8040/Shares/SharePage.html", "", getString(R.string.sinvite),
                CommonUtil.toQueryString(map)
        );
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoBus event){
        CommonUtil.loadImage(context, PreferenceStore.getString("headimg"), ivMineHead);
        tvMineName.setText("" + PreferenceStore.getString("username"));
        tvMineCoin.setText("" + PreferenceStore.getFloat("submoney"));
    }
}
