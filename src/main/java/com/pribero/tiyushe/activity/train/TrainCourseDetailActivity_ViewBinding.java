/*
 * Wires the course detail views into the activity. The two-argument constructor finds three text
 * views and two buttons under a root view and routes both buttons' clicks to the activity's
 * onClick. Each lookup throws if its id is absent. The one-argument form uses the window's decor
 * view as that root. unbind nulls the activity's fields and removes both listeners, and it can
 * succeed only once.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

/**
 * Binds the course's texts and its trial and sign-up buttons, which go to onClick(View).
 */
public class TrainCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private TrainCourseDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewOrder;

  private View viewApply;

  public TrainCourseDetailActivity_ViewBinding(TrainCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainCourseDetailActivity_ViewBinding(final TrainCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txName = Utils.findRequiredViewAsType(source, R.id.train_course_name, "field 'txName'", TextView.class);
    target.txType = Utils.findRequiredViewAsType(source, R.id.train_course_type, "field 'txType'", TextView.class);
    target.txPrice = Utils.findRequiredViewAsType(source, R.id.train_course_price, "field 'txPrice'", TextView.class);
    // findRequiredView throws when the id is missing. The description string names the member in
    // that error.
    view = Utils.findRequiredView(source, R.id.proj_detail_order, "method 'onClick'");
    viewOrder = view;
    // The debouncing listener ignores a click that follows another too closely, so a fast double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_detail_apply, "method 'onClick'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txName = null;
    target.txType = null;
    target.txPrice = null;

    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
