/*
 * Binds nineteen views of a BidDetailActivity to its fields and sends clicks on six of them to its
 * single onViewClicked(View). The constructor looks each view up by id under a source view, which
 * is the whole window by default, and fails with the given description if a view is absent. unbind
 * nulls every field and removes the six click listeners, and may run only once.
 */
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;
import com.evvivio.hippo.view.MyExpandableListView;
import com.evvivio.hippo.view.MySwipeRefreshLayout;
import com.youth.banner.Banner;

public class BidDetailActivity_ViewBinding implements Unbinder {
  private BidDetailActivity target;

  /**
   * The six clickable views are held here as well as in the target's fields, so unbind can remove
   * their listeners after the target's fields are nulled.
   */
  private View rlHistoryView;

  private View rlShareView;

  private View ivLiftView;

  private View ivRightView;

  private View buBidNowView;

  private View buAddListView;

  @UiThread
  public BidDetailActivity_ViewBinding(BidDetailActivity target) {
    // Using the window's decor view lets any view in the activity's layout be found by its id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BidDetailActivity_ViewBinding(final BidDetailActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.isType = Utils.findRequiredViewAsType(source, R.id.isType, "field 'isType'", TextView.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detailTitle, "field 'detailTitle'", TextView.class);
    target.detailInstallments = Utils.findRequiredViewAsType(source, R.id.detailInstallments, "field 'detailInstallments'", TextView.class);
    target.detailPercent = Utils.findRequiredViewAsType(source, R.id.detailPercent, "field 'detailPercent'", TextView.class);
    target.detailProgressBar = Utils.findRequiredViewAsType(source, R.id.detailProgressBar, "field 'detailProgressBar'", ProgressBar.class);
    target.detailgeneral = Utils.findRequiredViewAsType(source, R.id.detailgeneral, "field 'detailgeneral'", TextView.class);
    target.detailRemain = Utils.findRequiredViewAsType(source, R.id.detailRemain, "field 'detailRemain'", TextView.class);
    target.detailStatement = Utils.findRequiredViewAsType(source, R.id.detailStatement, "field 'detailStatement'", TextView.class);
    // A required view fails with this description if the id is missing, and castView checks that
    // it is a RelativeLayout before the field is set.
    view = Utils.findRequiredView(source, R.id.rlHistory, "field 'rlHistory' and method 'onViewClicked'");
    target.rlHistory = Utils.castView(view, R.id.rlHistory, "field 'rlHistory'", RelativeLayout.class);
    rlHistoryView = view;
    // The debouncing listener drops a rapid second click, so a double tap does not send two cart
    // requests or open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view passes itself on, and onViewClicked chooses what to do by switching
        // on the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is bound without a listener, like the non-clickable views above it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buBidNow, "field 'buBidNow' and method 'onViewClicked'");
    target.buBidNow = Utils.castView(view, R.id.buBidNow, "field 'buBidNow'", Button.class);
    buBidNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buAddList, "field 'buAddList' and method 'onViewClicked'");
    target.buAddList = Utils.castView(view, R.id.buAddList, "field 'buAddList'", Button.class);
    buAddListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", MyExpandableListView.class);
    target.myRefresh = Utils.findRequiredViewAsType(source, R.id.myRefresh, "field 'myRefresh'", MySwipeRefreshLayout.class);
    // The layout id rl_buy_list is bound to the field rlBuyList. The id is what must match the
    // layout.
    target.rlBuyList = Utils.findRequiredViewAsType(source, R.id.rl_buy_list, "field 'rlBuyList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidDetailActivity target = this.target;
    // target is cleared on the first call, so a second call throws rather than nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.isType = null;
    target.detailTitle = null;
    target.detailInstallments = null;
    target.detailPercent = null;
    target.detailProgressBar = null;
    target.detailgeneral = null;
    target.detailRemain = null;
    target.detailStatement = null;
    target.rlHistory = null;
    target.rlShare = null;
    target.ivLift = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.buBidNow = null;
    target.buAddList = null;
    target.expandableList = null;
    target.myRefresh = null;
    target.rlBuyList = null;

    // Listeners are removed from the kept views, not from the target's fields, which are already
    // null at this point.
    rlHistoryView.setOnClickListener(null);
    rlHistoryView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    buBidNowView.setOnClickListener(null);
    buBidNowView = null;
    buAddListView.setOnClickListener(null);
    buAddListView = null;
  }
}
