/*
 * Connects a BidFragment to its inflated layout and later disconnects it. For each id the
 * constructor finds a required view in source, checks its type and assigns it to the same-named
 * field, failing if the view is missing or mismatched. The ivLift and ivRight views get debounced
 * listeners that call onViewClicked with the clicked view. unbind sets all eleven fields to null
 * and detaches both listeners; it throws if called twice.
 */
package com.evvivio.hippo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;
import com.evvivio.marqueelib.view.ADTextView;
import com.youth.banner.Banner;

public class BidFragment_ViewBinding implements Unbinder {
  private BidFragment target;

  /**
   * Held only so unbind can detach the click listeners from these two views.
   */
  private View ivLiftView;

  private View ivRightView;

  @UiThread
  public BidFragment_ViewBinding(final BidFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeats before
    // onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.Daily = Utils.findRequiredViewAsType(source, R.id.Daily, "field 'Daily'", TextView.class);
    target.Announcement = Utils.findRequiredViewAsType(source, R.id.Announcement, "field 'Announcement'", TextView.class);
    target.Share = Utils.findRequiredViewAsType(source, R.id.Share, "field 'Share'", TextView.class);
    target.Recharge = Utils.findRequiredViewAsType(source, R.id.Recharge, "field 'Recharge'", TextView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tvMarquee, "field 'tvMarquee'", ADTextView.class);
    target.bidHomeTab = Utils.findRequiredViewAsType(source, R.id.bidHomeTab, "field 'bidHomeTab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidFragment target = this.target;
    // target becomes null after the first unbind, so a repeated call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.banner = null;
    target.Daily = null;
    target.Announcement = null;
    target.Share = null;
    target.Recharge = null;
    target.tvMarquee = null;
    target.bidHomeTab = null;
    target.vp = null;

    // Detaching the listeners ends the reference from the views back to the fragment.
    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
