/*
 * Connects LandActicity to its layout. The constructor looks up each view by id, stores it in the
 * activity's field, and puts a debouncing click listener on the clickable ones that forwards to
 * onViewClicked. The clickable views are also kept here, so unbind can later remove their
 * listeners and clear every field on the activity. Binding has to happen before the activity reads
 * any bound field, and unbind may run at most once.
 */
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class LandActicity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private LandActicity target;

  /**
   * The clickable views are kept apart from the activity's fields so unbind can still reach them
   * after the activity's references are cleared.
   */
  private View viewIvLift;

  private View viewTvRight;

  private View viewForgetPassword;

  private View viewBuRegister;

  private View viewWeiLand;

  private View viewQqLand;

  @UiThread
  public LandActicity_ViewBinding(LandActicity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandActicity_ViewBinding(final LandActicity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that includes the description string when the id is
    // missing, and castView does the same on a type mismatch. The layout therefore has to keep
    // these ids and widget types.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    viewIvLift = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so a double tap on
    // submit triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler skip the separate lookup and cast and need no listener kept
    // for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both inputs are bound without listeners; the activity reads their text only when submit is
    // pressed.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forgetPassword, "field 'forgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_register, "field 'buRegister' and method 'onViewClicked'");
    target.buRegister = Utils.castView(view, R.id.bu_register, "field 'buRegister'", Button.class);
    viewBuRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weiLand, "field 'weiLand' and method 'onViewClicked'");
    target.weiLand = Utils.castView(view, R.id.weiLand, "field 'weiLand'", TextView.class);
    viewWeiLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLand, "field 'qqLand' and method 'onViewClicked'");
    target.qqLand = Utils.castView(view, R.id.qqLand, "field 'qqLand'", TextView.class);
    viewQqLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandActicity target = this.target;
    // Nulling target first makes a second unbind call fail at this check instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its view references. Any later use of them will throw a
    // NullPointerException.
    target.ivLift = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etPhoneNum = null;
    target.etPassWord = null;
    target.forgetPassword = null;
    target.buRegister = null;
    target.weiLand = null;
    target.qqLand = null;
    target.ivHead = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // activity.
    viewIvLift.setOnClickListener(null);
    viewIvLift = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewBuRegister.setOnClickListener(null);
    viewBuRegister = null;
    viewWeiLand.setOnClickListener(null);
    viewWeiLand = null;
    viewQqLand.setOnClickListener(null);
    viewQqLand = null;
  }
}
