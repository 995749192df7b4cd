// ButterKnife view binding of ShareMyOrderActivity.
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

/**
 * Fills ShareMyOrderActivity's four view fields and sends clicks on ivLift and buSubmit to the
 * same onViewClicked. The clicked view is passed along, so the activity's switch on its id can
 * choose between going back and submitting. unbind clears the fields and both listeners and can
 * run only once.
 */
public class ShareMyOrderActivity_ViewBinding implements Unbinder {
  private ShareMyOrderActivity target;

  private View ivLiftView;

  private View buSubmitView;

  @UiThread
  public ShareMyOrderActivity_ViewBinding(ShareMyOrderActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareMyOrderActivity_ViewBinding(final ShareMyOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run again
    // after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buSubmit, "method 'onViewClicked'");
    // The activity has no field for buSubmit, so this reference is the only handle unbind has on
    // its listener.
    buSubmitView = view;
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
    ShareMyOrderActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.etContent = null;
    target.recyclerView = null;

    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
    buSubmitView.setOnClickListener(null);
    buSubmitView = null;
  }
}
