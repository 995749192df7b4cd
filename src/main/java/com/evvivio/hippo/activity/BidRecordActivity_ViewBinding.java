// ButterKnife view binding of BidRecordActivity.
package com.evvivio.hippo.activity;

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

public class BidRecordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private BidRecordActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back icon after the activity's
   * fields are cleared.
   */
  private View ivLiftView;

  @UiThread
  public BidRecordActivity_ViewBinding(BidRecordActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BidRecordActivity_ViewBinding(final BidRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no ivLift, and the description string names both
    // the field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    // Filters rapid repeat clicks, then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tabFindFragmentTitle = Utils.findRequiredViewAsType(source, R.id.tab_FindFragment_title, "field 'tabFindFragmentTitle'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidRecordActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.tabFindFragmentTitle = null;
    target.vp = null;

    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
  }
}
