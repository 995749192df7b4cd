/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the page's view to the pager
 * and returns that same view as the page key, so isViewFromObject can compare by identity, and
 * destroyItem removes the view again.
 */
package app.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public ViewPagerAdapter(List<View> views) {
        // The caller's list replaces the initial empty one and is kept as is.
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(views.get(position));
        return views.get(position);
    }
}
