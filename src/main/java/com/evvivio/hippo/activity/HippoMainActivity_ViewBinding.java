// ButterKnife view binding of HippoMainActivity (its four bottom-bar tabs).
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class HippoMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, cleared by unbind. Null means unbind has already run.
   */
  private HippoMainActivity target;

  /**
   * The four tab views are kept so that unbind can detach their click listeners after the
   * activity's fields are nulled.
   */
  private View tvBidView;

  private View tvMallView;

  private View tvListView;

  private View tvMineView;

  @UiThread
  public HippoMainActivity_ViewBinding(HippoMainActivity target) {
    // Uses the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HippoMainActivity_ViewBinding(final HippoMainActivity target, View source) {
    this.target = target;

    View view;
    // Each tab is looked up as required (a missing id throws, naming the field and the method),
    // cast to TextView, stored here and given a click listener.
    view = Utils.findRequiredView(source, R.id.tvBid, "field 'tvBid' and method 'onViewClicked'");
    target.tvBid = Utils.castView(view, R.id.tvBid, "field 'tvBid'", TextView.class);
    tvBidView = view;
    // All four listeners forward the clicked view to the same onViewClicked, which picks the tab
    // by switching on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMall, "field 'tvMall' and method 'onViewClicked'");
    target.tvMall = Utils.castView(view, R.id.tvMall, "field 'tvMall'", TextView.class);
    tvMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvList, "field 'tvList' and method 'onViewClicked'");
    target.tvList = Utils.castView(view, R.id.tvList, "field 'tvList'", TextView.class);
    tvListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tvMine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HippoMainActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, then the listeners are removed from the views kept
    // here.
    target.tvBid = null;
    target.tvMall = null;
    target.tvList = null;
    target.tvMine = null;

    tvBidView.setOnClickListener(null);
    tvBidView = null;
    tvMallView.setOnClickListener(null);
    tvMallView = null;
    tvListView.setOnClickListener(null);
    tvListView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
  }
}
