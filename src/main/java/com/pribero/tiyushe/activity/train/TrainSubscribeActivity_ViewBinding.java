/*
 * Connects TrainSubscribeActivity's two lists to its fields and its confirm button to onClick. The
 * one-argument constructor searches the window's decor view, and a missing id or a wrong view type
 * fails at bind time. The button is kept in view2131298497 so unbind can remove its listener.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.NoScrollListView;

public class TrainSubscribeActivity_ViewBinding implements Unbinder {
  private TrainSubscribeActivity target;

  private View view2131298497;

  public TrainSubscribeActivity_ViewBinding(TrainSubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainSubscribeActivity_ViewBinding(final TrainSubscribeActivity target, View source) {
    this.target = target;

    View view;
    target.mListViewSubExplain = Utils.findRequiredViewAsType(source, R.id.train_sub_explain_list, "field 'mListViewSubExplain'", NoScrollListView.class);
    target.mListViewSubSelect = Utils.findRequiredViewAsType(source, R.id.train_sub_select_list, "field 'mListViewSubSelect'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.train_subscribe_confirm, "method 'onClick'");
    view2131298497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrainSubscribeActivity target = this.target;
    // Clearing target first makes a second unbind throw, and the fields are then nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewSubExplain = null;
    target.mListViewSubSelect = null;

    view2131298497.setOnClickListener(null);
    view2131298497 = null;
  }
}
