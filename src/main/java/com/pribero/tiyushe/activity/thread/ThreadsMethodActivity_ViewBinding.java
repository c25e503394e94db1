/*
 * Binds the method list into the target activity and wires the submit button to its no-argument
 * onViewClicked. unbind clears both and throws if it is called a second time.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class ThreadsMethodActivity_ViewBinding implements Unbinder {
  private ThreadsMethodActivity target;

  private View viewMethodSubmit;

  public ThreadsMethodActivity_ViewBinding(ThreadsMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreadsMethodActivity_ViewBinding(final ThreadsMethodActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.th_method_list, "field 'mListView'", ListView.class);
    // The submit view is held only so unbind can remove its listener. The click is debounced, and
    // the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.th_method_submit, "method 'onViewClicked'");
    viewMethodSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThreadsMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    viewMethodSubmit.setOnClickListener(null);
    viewMethodSubmit = null;
  }
}
