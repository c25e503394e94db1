/*
 * Connects ThreadsWithdrawActivity's price text and record list to views in a given root and sends
 * taps on the submit view to its no-argument onViewClicked, then clears all three in unbind.
 * Lookups throw if an id is absent or has the wrong type, and unbind may run only once.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class ThreadsWithdrawActivity_ViewBinding implements Unbinder {
  private ThreadsWithdrawActivity target;

  /**
   * Kept only so unbind can remove the submit listener.
   */
  private View view2131298339;

  public ThreadsWithdrawActivity_ViewBinding(ThreadsWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreadsWithdrawActivity_ViewBinding(final ThreadsWithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.th_price, "field 'tvPrice'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.th_withdraw_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.th_submit, "method 'onViewClicked'");
    view2131298339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThreadsWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.mListView = null;

    // Removing the listener drops the captured reference to the activity.
    view2131298339.setOnClickListener(null);
    view2131298339 = null;
  }
}
