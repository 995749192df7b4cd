/*
 * Binds FeedBackActivity's four view fields to their layout ids. Clicks on the back icon and on
 * the submit button are sent to the activity's onViewClicked, which branches on the view id.
 * unbind clears the fields, removes both listeners and throws if it is called a second time.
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

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View ivLiftView;

  private View buSubmitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches from the decor view, so the activity's layout must be set before binding, and a
    // missing required id throws straight away.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    ivLiftView = view;
    // The debouncing listener drops a click that lands while an earlier click is still being
    // handled, so a double tap on submit does not start two requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buSubmit, "field 'buSubmit' and method 'onViewClicked'");
    target.buSubmit = Utils.castView(view, R.id.buSubmit, "field 'buSubmit'", Button.class);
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
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.editFeedback = null;
    target.buSubmit = null;

    // Listeners are removed before the references are dropped, because these fields are the only
    // path left here to those views.
    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
    buSubmitView.setOnClickListener(null);
    buSubmitView = null;
  }
}
