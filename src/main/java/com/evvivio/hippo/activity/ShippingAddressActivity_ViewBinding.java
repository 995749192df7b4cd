/*
 * Binds ShippingAddressActivity's seven view fields to the views with matching ids and sends
 * clicks on the back icon, the add button and the right title button to onViewClicked. Every
 * lookup is required, so the constructor must run after the layout is set. unbind reverses the
 * work exactly once. It keeps references to the three clickable views only so their listeners can
 * be removed.
 */
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

public class ShippingAddressActivity_ViewBinding implements Unbinder {
  private ShippingAddressActivity target;

  private View liftView;
  private View addAdView;
  private View rightView;

  @UiThread
  public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShippingAddressActivity_ViewBinding(final ShippingAddressActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws with this description in its message; castView
    // then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    liftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two screens or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myRefresh = Utils.findRequiredViewAsType(source, R.id.myRefresh, "field 'myRefresh'", MySwipeRefreshLayout.class);
    target.tvNoAdd = Utils.findRequiredViewAsType(source, R.id.tv_noAdd, "field 'tvNoAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bu_addAd, "field 'buAddAd' and method 'onViewClicked'");
    target.buAddAd = Utils.castView(view, R.id.bu_addAd, "field 'buAddAd'", Button.class);
    addAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAddressActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.myRefresh = null;
    target.tvNoAdd = null;
    target.buAddAd = null;
    target.tvRight = null;

    // Listeners are detached so the views no longer hold this activity through the click
    // callbacks.
    liftView.setOnClickListener(null);
    liftView = null;
    addAdView.setOnClickListener(null);
    addAdView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
