// Main screen: four tabs (bid home, points mall, my list, mine) over a bottom bar, switched by FragmentChange.
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivio.hippo.R;
import com.evvivio.hippo.bus.FragmentChange;
import com.evvivio.hippo.fragment.BidFragment;
import com.evvivio.hippo.fragment.GamingMarketFragment;
import com.evvivio.hippo.fragment.MineFragment;
import com.evvivio.hippo.fragment.MyListFragment;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HippoMainActivity extends FragmentActivity {

    @BindView(R.id.tvBid)
    TextView tvBid;
    @BindView(R.id.tvMall)
    TextView tvMall;
    @BindView(R.id.tvList)
    TextView tvList;
    @BindView(R.id.tvMine)
    TextView tvMine;

    /**
     * One instance per tab, created with the activity and reused. The index order matches tabs and
     * the positions 0 to 3 that showTab takes.
     */
    private Fragment[] fragments = {new BidFragment(), new GamingMarketFragment(), new MyListFragment(), new MineFragment()};
    private TextView[] tabs;
    /**
     * Index of the fragment on show. It is -1 until the first showTab, so the first call hides
     * nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Built after binding, because the bound views are still null before ButterKnife.bind.
        tabs = new TextView[]{tvBid, tvMall, tvList, tvMine};
        // Registered before the first tab is shown and unregistered in onDestroy, so
        // FragmentChange events can switch tabs from other screens.
        EventBus.getDefault().register(this);
        showTab(0);
    }

    private void showTab(int position) {
        // the list and mine tabs are for a logged-in user
        if (position >= 2 && !PreferenceStore.isLoggedIn()) {
            // Without a login the tab does not change and current keeps its old value. The login
            // screen opens instead.
            CommonUtil.toLogin(this);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) transaction.hide(fragments[current]);
        // A fragment is added to flContent only the first time. After that it is shown again, so
        // its views survive tab switches.
        if (fragments[position].isAdded()) transaction.show(fragments[position]);
        else transaction.add(R.id.flContent, fragments[position]);
        // events may arrive while another screen is on top
        transaction.commitNowAllowingStateLoss();
        // Recorded after the commit so that the next switch knows which fragment to hide.
        current = position;
        // Recolours every tab: the chosen one red, the rest black. For position 2, tvList turns
        // red and the other three turn black.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.red : android.R.color.black));
        }
    }

    @OnClick({R.id.tvBid, R.id.tvMall, R.id.tvList, R.id.tvMine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBid:
                showTab(0);
                break;
            case R.id.tvMall:
                showTab(1);
                break;
            case R.id.tvList:
                showTab(2);
                break;
            case R.id.tvMine:
                showTab(3);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentChange event) {
        // Runs on the main thread, as the fragment transaction needs. A position of 2 or 3 still
        // goes through the login check.
        showTab(event.getPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
