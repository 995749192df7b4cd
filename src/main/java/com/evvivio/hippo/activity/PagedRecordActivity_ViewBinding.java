// ButterKnife view binding of PagedRecordActivity, the base of the paged record screens.
package com.evvivio.hippo.activity;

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
 * Binds the back icon, title, list and refresh layout that PagedRecordActivity declares.
 */
public class PagedRecordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind then throws.
   */
  private PagedRecordActivity target;

  /**
   * The back icon, kept so that unbind can remove its listener.
   */
  private View ivLiftView;

  @UiThread
  public PagedRecordActivity_ViewBinding(PagedRecordActivity target) {
    // Uses the decor view, which needs the content view set first. PagedRecordActivity sets it
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PagedRecordActivity_ViewBinding(final PagedRecordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing ivLift throws with a message naming both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no view, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Cast to MySwipeRefreshLayout, so a layout with a different view type under this id fails
    // here.
    target.myRefresh = Utils.findRequiredViewAsType(source, R.id.myRefresh, "field 'myRefresh'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagedRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the listener is removed, so the activity no longer holds its
    // views.
    target.ivLift = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.myRefresh = null;

    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
  }
}
