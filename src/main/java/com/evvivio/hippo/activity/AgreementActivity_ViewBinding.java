/*
 * Connects AgreementActivity's ivLift, tvTitle and webAgreement fields to the layout views and
 * sends ivLift clicks to the no-argument onViewClicked; unbind clears the fields and the listener
 * and throws if called a second time.
 */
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

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View liftView;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    liftView = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeats; the clicked view
    // is not forwarded because onViewClicked takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.webAgreement = Utils.findRequiredViewAsType(source, R.id.webAgreement, "field 'webAgreement'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.webAgreement = null;

    // liftView keeps the view after target.ivLift is nulled, so its listener can still be detached
    // here.
    liftView.setOnClickListener(null);
    liftView = null;
  }
}
