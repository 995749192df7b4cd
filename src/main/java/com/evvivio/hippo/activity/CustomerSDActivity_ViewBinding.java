// ButterKnife view binding of CustomerSDActivity.
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class CustomerSDActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null here means the bindings were already released.
   */
  private CustomerSDActivity target;

  /**
   * The back icon, kept so that its listener can be detached in unbind.
   */
  private View liftView;

  @UiThread
  public CustomerSDActivity_ViewBinding(CustomerSDActivity target) {
    // Looks views up from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSDActivity_ViewBinding(final CustomerSDActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks ivLift. The message names both the field and the click method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    liftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.webAgreement = Utils.findRequiredViewAsType(source, R.id.webAgreement, "field 'webAgreement'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSDActivity target = this.target;
    // Unbinding twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.webAgreement = null;

    liftView.setOnClickListener(null);
    liftView = null;
  }
}
