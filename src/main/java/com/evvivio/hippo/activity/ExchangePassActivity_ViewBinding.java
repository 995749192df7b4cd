/*
 * Connects an ExchangePassActivity to its layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields. Clicks on the back icon, the send-code text
 * and the register button all go to the activity's single onViewClicked handler, which tells them
 * apart by view id. unbind reverses this by nulling the activity's fields and detaching the three
 * listeners, and it may run only once per binding.
 */
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class ExchangePassActivity_ViewBinding implements Unbinder {
  private ExchangePassActivity target;

  /**
   * The views that carry click listeners are also kept here, so unbind can still detach those
   * listeners after the activity's own fields are cleared.
   */
  private View ivLiftView;

  private View sendCodeView;

  private View buRegisterView;

  @UiThread
  public ExchangePassActivity_ViewBinding(ExchangePassActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs; otherwise a required lookup fails and throws at once.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangePassActivity_ViewBinding(final ExchangePassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled, so a rapid double tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_vCode, "field 'etVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    target.etRCode = Utils.findRequiredViewAsType(source, R.id.et_rCode, "field 'etRCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bu_register, "field 'buRegister' and method 'onViewClicked'");
    target.buRegister = Utils.castView(view, R.id.bu_register, "field 'buRegister'", Button.class);
    buRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phoneNum, "field 'llPhoneNum'", LinearLayout.class);
    target.rlVCode = Utils.findRequiredViewAsType(source, R.id.rl_vCode, "field 'rlVCode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangePassActivity target = this.target;
    // A second call throws because target is already null. Clearing target first makes any later
    // call fail fast instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.etPhoneNum = null;
    target.etVCode = null;
    target.sendCode = null;
    target.etPassWord = null;
    target.etRCode = null;
    target.buRegister = null;
    target.llPhoneNum = null;
    target.rlVCode = null;

    // Removing the listeners stops the released views from keeping the anonymous callbacks, which
    // capture the activity.
    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    buRegisterView.setOnClickListener(null);
    buRegisterView = null;
  }
}
