/*
 * Shows a swipeable guide of three full-page images, a row of three indicator dots and a start
 * button. onCreate binds the views and fills the image id array. setupPages then builds one
 * ImageView per id, resets the dots and attaches the adapter and the page listener. onPageSelected
 * keeps the dots and the button's visibility in step with the current page. Tapping start stores
 * First as false in the splash screen's preferences, opens HippoMainActivity and closes this
 * screen.
 */
package com.evvivio.hippo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.ViewPagerAdapter;

import com.evvivio.hippo.R;

import java.util.ArrayList;

public class GuidePageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    @BindView(R.id.viewpage)
    ViewPager viewPager;
    @BindView(R.id.start_Button)
    Button startButton;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.indicator)
    LinearLayout indicatorLayout; //指示点所在的水平布局

    /**
     * Must have exactly as many entries as guideImageIds, since setupPages indexes both with the
     * same counter; a fourth image without a fourth dot would throw
     * ArrayIndexOutOfBoundsException.
     */
    private ImageView[] indicatorDots = null;
    private int[] guideImageIds;
    private ArrayList<View> pageViews;
    private PagerAdapter pagerAdapter;

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidepage);
        ButterKnife.bind(this);

        context = this;
        guideImageIds = new int[]{R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three};
        setupPages();
    }


    private void setupPages() {
        startButton.setOnClickListener(this);

        pageViews = new ArrayList<>();
        indicatorDots = new ImageView[]{iv1, iv2, iv3};
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(guideImageIds[i]);
            pageViews.add(imageView);

            // 初始默认选中第一个小圆点，其余的置为非选中状态
            indicatorDots[i].setBackgroundResource(R.drawable.guide_dot_unselect);
            // Every dot first gets the unselected drawable and then dot 0 is overridden, so the
            // first page starts highlighted.
            if (i == 0)
                indicatorDots[i].setBackgroundResource(R.drawable.guide_dot_select);
        }

        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_Button:
                // commit writes synchronously, so the flag is stored before the next screen
                // starts, even though this activity finishes right after.
                SharedPreferences.Editor editor = new SplashActivity.ConfigPrefs(GuidePageActivity.this).getPrefs().edit();
                editor.putBoolean("First", false);
                editor.commit();


                Intent intent = new Intent(GuidePageActivity.this, HippoMainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // With three dots, position 2 is the last page, so the button is shown there and hidden on
        // pages 0 and 1.
        if (position == indicatorDots.length - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.INVISIBLE);
        }
        // Each pass re-selects the current dot and clears dot i unless it is the current one. For
        // position 1, dots 0 and 2 get the unselected image and dot 1 stays selected.
        for (int i = 0; i < indicatorDots.length; i++) {
            indicatorDots[position].setBackgroundResource(R.drawable.guide_dot_select);
            if (position != i) {
                indicatorDots[i].setBackgroundResource(R.drawable.guide_dot_unselect);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
