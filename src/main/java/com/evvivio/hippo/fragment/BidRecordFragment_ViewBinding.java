/*
 * Binds BidRecordFragment's recyclerView, myRefresh and tvGo fields to views found by id in the
 * inflated root, throwing if any is missing or of another type. Clicks on tv_go are routed to
 * onViewClicked through a debouncing listener. The tv_go view is kept in its own field so that
 * unbind can remove that listener. unbind also clears the target link and the three fields, and a
 * second call throws IllegalStateException.
 */
package com.evvivio.hippo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

public class BidRecordFragment_ViewBinding implements Unbinder {
  private BidRecordFragment target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View tvGoView;

  @UiThread
  public BidRecordFragment_ViewBinding(final BidRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myRefresh = Utils.findRequiredViewAsType(source, R.id.myRefresh, "field 'myRefresh'", MySwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "", TextView.class);
    tvGoView = view;
    // The debouncing listener filters out rapid repeated taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BidRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.myRefresh = null;
    target.tvGo = null;

    // Removing the listener drops the view's hold on the listener, which in turn refers to the
    // fragment.
    tvGoView.setOnClickListener(null);
    tvGoView = null;
  }
}
