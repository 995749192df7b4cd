// ButterKnife view binding of MyListFragment.
package com.evvivio.hippo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

/**
 * Fills MyListFragment's four view fields from its inflated root and makes a click on buPay call
 * onViewClicked without the view. There is only a two-argument constructor, because the fragment
 * binds against its own rootView, not a window. unbind nulls the fields, detaches the button's
 * listener and throws if called twice.
 */
public class MyListFragment_ViewBinding implements Unbinder {
  private MyListFragment target;

  private View buPayView;

  @UiThread
  public MyListFragment_ViewBinding(final MyListFragment target, View source) {
    this.target = target;

    View view;
    // ivLift is bound as a field only, with no click handler, since the fragment hides it.
    target.ivLift = Utils.findRequiredViewAsType(source, R.id.ivLift, "field 'ivLift'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myRefresh = Utils.findRequiredViewAsType(source, R.id.myRefresh, "field 'myRefresh'", MySwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.buPay, "method 'onViewClicked'");
    // The fragment has no field for buPay, so this reference is the only way unbind can reach its
    // listener.
    buPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind call throw at the check above.
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.myRefresh = null;

    buPayView.setOnClickListener(null);
    buPayView = null;
  }
}
