/*
 * Butter Knife binding for the type-choice screen. It finds enter_1 and enter_2 under the root
 * view and gives each a debouncing listener that calls the activity's onViewClicked. unbind
 * removes both listeners once.
 */
package com.pribero.tiyushe.activity.circle.enter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class CircleEnterMainActivity_ViewBinding implements Unbinder {
  private CircleEnterMainActivity target;

  private View viewEnter1;

  private View viewEnter2;

  public CircleEnterMainActivity_ViewBinding(CircleEnterMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleEnterMainActivity_ViewBinding(final CircleEnterMainActivity target, View source) {
    this.target = target;

    View view;
    // The activity has no field for this view. It is only held here so that unbind can detach its
    // click listener later.
    view = Utils.findRequiredView(source, R.id.enter_1, "method 'onViewClicked'");
    viewEnter1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_2, "method 'onViewClicked'");
    viewEnter2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity has no bound fields to clear, so unbind only checks the guard and then drops
    // the two listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewEnter1.setOnClickListener(null);
    viewEnter1 = null;
    viewEnter2.setOnClickListener(null);
    viewEnter2 = null;
  }
}
