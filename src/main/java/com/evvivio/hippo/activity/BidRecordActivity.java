/*
 * Shows three BidRecordFragment pages under a fixed TabLayout, one page for each "key" argument
 * "0", "1" and "2". onCreate builds the fragments and the title list in the same order, hands both
 * to a TabPagerAdapter on the ViewPager, and links the tabs to the pager. Leaving the screen
 * cancels all OkGo requests.
 */
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.TabPagerAdapter;

import com.lzy.okgo.OkGo;
import com.evvivio.hippo.R;
import com.evvivio.hippo.fragment.BidRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class BidRecordActivity extends FragmentActivity {
    /**
     * Points at the most recently created instance, set in onCreate, so other code can reach the
     * running activity.
     */
    public static BidRecordActivity instance;
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tab_FindFragment_title)
    TabLayout tabFindFragmentTitle;
    @BindView(R.id.vp)
    ViewPager vp;
    private List<String> tabTitles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidrecord);
        ButterKnife.bind(this);
        instance = this;

        tvTitle.setText(R.string.sbidrecord);

        // The three fragments differ only in their "key" argument, so fragment i in this list is
        // page i of the pager.
        List<Fragment> list = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        bundle1.putString("key", "0");
        BidRecordFragment recordFragment1 = new BidRecordFragment();
        recordFragment1.setArguments(bundle1);
        list.add(recordFragment1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("key", "1");
        BidRecordFragment recordFragment2 = new BidRecordFragment();
        recordFragment2.setArguments(bundle2);
        list.add(recordFragment2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("key", "2");
        BidRecordFragment recordFragment3 = new BidRecordFragment();
        recordFragment3.setArguments(bundle3);
        list.add(recordFragment3);

        tabTitles = new ArrayList<>();
        //添加tab的标题
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        //设置TabLayout的模式
        tabFindFragmentTitle.setTabMode(TabLayout.MODE_FIXED);
        //添加tab选项卡
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(tabTitles.get(0)));
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(tabTitles.get(1)));
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(tabTitles.get(2)));

        //创建适配器
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                list, tabTitles);
        //给ViewPager设置适配器
        vp.setAdapter(pagerAdapter);
        //将TabLayout和ViewPager关联起来
        tabFindFragmentTitle.setupWithViewPager(vp);
    }

    /**
     * Only the back image is bound, so the switch has one case, which closes the screen.
     */
    @OnClick(R.id.ivLift)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll cancels every OkGo request in the app, not only those sent by this screen.
        OkGo.getInstance().cancelAll();
    }
}
