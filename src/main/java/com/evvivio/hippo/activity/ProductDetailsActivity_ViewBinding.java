// ButterKnife view binding of ProductDetailsActivity.
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

/**
 * Looks up ProductDetailsActivity's views in the given root and stores them in its fields. Clicks
 * on ivLift and buExchange both go to the activity's onViewClicked with the clicked view, so that
 * one handler tells them apart by id. The binding keeps both clickable views so unbind can detach
 * their listeners. unbind may run once only, and after it the activity's view fields are null.
 */
public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  /**
   * Kept so unbind can remove the click listener set below.
   */
  private View ivLiftView;

  /**
   * The activity has no field for buExchange, so this reference is the only handle unbind has on
   * its listener.
   */
  private View buExchangeView;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws with this description, so a
    // layout that drops the view fails at bind time instead of on first use.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.tvCaution = Utils.findRequiredViewAsType(source, R.id.tvCaution, "field 'tvCaution'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buExchange, "method 'onViewClicked'");
    buExchangeView = view;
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
    ProductDetailsActivity target = this.target;
    // Because target is nulled just below, a second unbind call reaches this check and throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.ivProduct = null;
    target.tvIntegral = null;
    target.tvCaution = null;

    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
    buExchangeView.setOnClickListener(null);
    buExchangeView = null;
  }
}
