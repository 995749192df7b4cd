/*
 * Connects SetActivity to its layout. Each bound id is looked up in the root view and cast into
 * the activity's field. The four clickable views get debouncing listeners that forward to
 * onViewClicked, which switches on the view id. unbind clears the fields and listeners exactly
 * once, and calling it again throws.
 */
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private SetActivity target;

  private View ivLiftView;

  private View rlModifyPasswordView;

  private View rlCleanCacheView;

  private View buExitView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The root is the window decor view, so setContentView must already have run when this is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with a message naming the field and method it was meant for.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    // The debouncing listener drops rapid repeat clicks and passes the view itself, so
    // onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_modifyPassword, "field 'rlModifyPassword' and method 'onViewClicked'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modifyPassword, "field 'rlModifyPassword'", RelativeLayout.class);
    rlModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cache and versionInfo are only displayed, so they are found and cast in one step with no
    // listener.
    target.cache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'cache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cleanCache, "field 'rlCleanCache' and method 'onViewClicked'");
    target.rlCleanCache = Utils.castView(view, R.id.rl_cleanCache, "field 'rlCleanCache'", RelativeLayout.class);
    rlCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.versionInfo, "field 'versionInfo'", TextView.class);
    // buExit has no field in the activity, so it is looked up only for its click; the description
    // names just the method, and only the view is kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.buExit, "method 'onViewClicked'");
    buExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // Rejects a second call instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.rlModifyPassword = null;
    target.cache = null;
    target.rlCleanCache = null;
    target.versionInfo = null;

    // Each listener is removed so the views no longer reach back to the activity through it.
    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
    rlModifyPasswordView.setOnClickListener(null);
    rlModifyPasswordView = null;
    rlCleanCacheView.setOnClickListener(null);
    rlCleanCacheView = null;
    buExitView.setOnClickListener(null);
    buExitView = null;
  }
}
