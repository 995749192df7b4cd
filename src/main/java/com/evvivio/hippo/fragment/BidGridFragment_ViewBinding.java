/*
 * Connects BidGridFragment's recyclerView and myRefresh fields to views found by id in the
 * inflated root, throwing if either is missing or of another type. unbind clears the target link
 * and both fields, and it throws if called a second time, so each binding can be unbound only
 * once.
 */
package com.evvivio.hippo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

public class BidGridFragment_ViewBinding implements Unbinder {
  private BidGridFragment target;

  @UiThread
  public BidGridFragment_ViewBinding(BidGridFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myRefresh = Utils.findRequiredViewAsType(source, R.id.myRefresh, "field 'myRefresh'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.myRefresh = null;
  }
}
