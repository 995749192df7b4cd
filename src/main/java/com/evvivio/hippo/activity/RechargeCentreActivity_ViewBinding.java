/*
 * Connects RechargeCentreActivity's layout views to its fields and sends clicks on six of them to
 * onViewClicked. The constructor finds each view by id and casts it to the field's type. It fails
 * at once if a view is missing or has the wrong type. unbind reverses this: it clears the fields
 * and removes the listeners, and it may run only once.
 */
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class RechargeCentreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RechargeCentreActivity target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener after the target's
   * fields are cleared.
   */
  private View ivLiftView;

  private View tvRightView;

  private View cbZhiView;

  private View cbWeiView;

  private View buRechargeView;

  private View tvProtocolView;

  @UiThread
  public RechargeCentreActivity_ViewBinding(RechargeCentreActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as
    // ButterKnife.bind in onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCentreActivity_ViewBinding(final RechargeCentreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and puts the description text
    // into the exception message.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, then passes the view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    // The checkbox clicks go to the same onViewClicked, which keeps the two boxes mutually
    // exclusive.
    view = Utils.findRequiredView(source, R.id.cbZhi, "field 'cbZhi' and method 'onViewClicked'");
    target.cbZhi = Utils.castView(view, R.id.cbZhi, "", CheckBox.class);
    cbZhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbWei, "field 'cbWei' and method 'onViewClicked'");
    target.cbWei = Utils.castView(view, R.id.cbWei, "", CheckBox.class);
    cbWeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buRecharge, "field 'buRecharge' and method 'onViewClicked'");
    target.buRecharge = Utils.castView(view, R.id.buRecharge, "field 'buRecharge'", Button.class);
    buRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The grid's item clicks are not wired here; the activity sets them on the adapter itself.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeCentreActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvCoin = null;
    target.cbZhi = null;
    target.cbWei = null;
    target.buRecharge = null;
    target.tvProtocol = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so that the views no longer call
    // into the activity.
    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    cbZhiView.setOnClickListener(null);
    cbZhiView = null;
    cbWeiView.setOnClickListener(null);
    cbWeiView = null;
    buRechargeView.setOnClickListener(null);
    buRechargeView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
