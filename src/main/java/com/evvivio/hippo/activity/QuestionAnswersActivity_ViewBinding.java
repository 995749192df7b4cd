// ButterKnife view binding of QuestionAnswersActivity.
package com.evvivio.hippo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

/**
 * Fills QuestionAnswersActivity's ivLift, tvTitle and recyclerView fields from the given root view
 * and makes a click on ivLift call the activity's onViewClicked. unbind clears those fields and
 * the listener, and may be called only once.
 */
public class QuestionAnswersActivity_ViewBinding implements Unbinder {
  private QuestionAnswersActivity target;

  private View ivLiftView;

  @UiThread
  public QuestionAnswersActivity_ViewBinding(QuestionAnswersActivity target) {
    // Uses the decor view as the root, so setContentView must already have run, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnswersActivity_ViewBinding(final QuestionAnswersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLift, "field 'ivLift' and method 'onViewClicked'");
    target.ivLift = Utils.castView(view, R.id.ivLift, "field 'ivLift'", ImageView.class);
    // Kept only so unbind can remove the listener set on it below.
    ivLiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Here onViewClicked takes no argument, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnswersActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLift = null;
    target.tvTitle = null;
    target.recyclerView = null;

    ivLiftView.setOnClickListener(null);
    ivLiftView = null;
  }
}
