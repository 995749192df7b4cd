/*
 * Connects PersonalInformationActivity to its layout. It finds each view by id from a root view,
 * writes it into the activity's field, and gives the six tappable views a debouncing listener that
 * forwards to onViewClicked. Those six views are also kept here, so unbind can detach their
 * listeners after it clears the activity's fields. A second unbind call throws.
 */
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind nulls it first.
   */
  private PersonalInformationActivity target;

  private View viewIvLift;

  private View viewMyIcon;

  private View viewMyName;

  private View viewMyPhoneNum;

  private View viewMyQq;

  private View viewBuFinish;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field and method if the layout lacks the id
    // or the widget is of another type. The layout must keep these ids and types.
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    viewIvLift = view;
    // Repeat taps in quick succession are dropped before onViewClicked runs, so one fast double
    // tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTitle and ivRight get no listener, so no separate reference is kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    // myIcon, myName, myPhoneNum and myQQ are display views made tappable; each tap reaches the
    // activity's switch, which opens a dialog.
    view = Utils.findRequiredView(source, R.id.myIcon, "field 'myIcon' and method 'onViewClicked'");
    target.myIcon = Utils.castView(view, R.id.myIcon, "field 'myIcon'", ImageView.class);
    viewMyIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myName, "field 'myName' and method 'onViewClicked'");
    target.myName = Utils.castView(view, R.id.myName, "field 'myName'", TextView.class);
    viewMyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myPhoneNum, "field 'myPhoneNum' and method 'onViewClicked'");
    target.myPhoneNum = Utils.castView(view, R.id.myPhoneNum, "field 'myPhoneNum'", TextView.class);
    viewMyPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myQQ, "field 'myQQ' and method 'onViewClicked'");
    target.myQQ = Utils.castView(view, R.id.myQQ, "field 'myQQ'", TextView.class);
    viewMyQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // buFinish is the only view whose tap sends data to the server, through the activity's
    // updateInfo.
    view = Utils.findRequiredView(source, R.id.buFinish, "field 'buFinish' and method 'onViewClicked'");
    target.buFinish = Utils.castView(view, R.id.buFinish, "field 'buFinish'", Button.class);
    viewBuFinish = view;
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
    PersonalInformationActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so code that runs later must not read them.
    target.ivLift = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.myIcon = null;
    target.myName = null;
    target.myPhoneNum = null;
    target.myQQ = null;
    target.buFinish = null;

    // Each listener is removed so the views stop holding references to the anonymous listeners and
    // through them to the activity.
    viewIvLift.setOnClickListener(null);
    viewIvLift = null;
    viewMyIcon.setOnClickListener(null);
    viewMyIcon = null;
    viewMyName.setOnClickListener(null);
    viewMyName = null;
    viewMyPhoneNum.setOnClickListener(null);
    viewMyPhoneNum = null;
    viewMyQq.setOnClickListener(null);
    viewMyQq = null;
    viewBuFinish.setOnClickListener(null);
    viewBuFinish = null;
  }
}
