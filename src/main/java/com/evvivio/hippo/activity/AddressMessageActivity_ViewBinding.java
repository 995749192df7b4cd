/*
 * Connects AddressMessageActivity's annotated fields to the views in its layout and routes clicks
 * on ivLift, tvRight and tv_selectAdd to onViewClicked. The constructor looks up each required
 * view under the given root and keeps the three clickable ones so that unbind can remove their
 * listeners. unbind clears every field and may run only once per binding.
 */
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class AddressMessageActivity_ViewBinding implements Unbinder {
  private AddressMessageActivity target;

  private View liftView;
  private View rightView;
  private View selectAddView;

  @UiThread
  public AddressMessageActivity_ViewBinding(AddressMessageActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressMessageActivity_ViewBinding(final AddressMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    liftView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_selectAdd, "field 'tvSelectAdd' and method 'onViewClicked'");
    target.tvSelectAdd = Utils.castView(view, R.id.tv_selectAdd, "field 'tvSelectAdd'", TextView.class);
    selectAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAdd = Utils.findRequiredViewAsType(source, R.id.et_detailAdd, "field 'etDetailAdd'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressMessageActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etName = null;
    target.etPhone = null;
    target.tvSelectAdd = null;
    target.etDetailAdd = null;
    target.checkBox = null;

    // Listeners are removed through the stored views rather than the target's fields, which were
    // just set to null.
    liftView.setOnClickListener(null);
    liftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    selectAddView.setOnClickListener(null);
    selectAddView = null;
  }
}
