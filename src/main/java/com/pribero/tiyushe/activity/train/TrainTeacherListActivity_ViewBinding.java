/*
 * Finds the coach list's pull-to-refresh view under a root view and stores it in the activity's
 * mPullListView. The root is the window's decor view when only the activity is given. The lookup
 * throws if the id is absent. unbind nulls the field and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;

/**
 * Binds the coach list.
 */
public class TrainTeacherListActivity_ViewBinding implements Unbinder {
  private TrainTeacherListActivity target;

  public TrainTeacherListActivity_ViewBinding(TrainTeacherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainTeacherListActivity_ViewBinding(final TrainTeacherListActivity target, View source) {
    this.target = target;

    target.mPullListView = Utils.findRequiredViewAsType(source, R.id.train_teacher_list, "field 'mPullListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    TrainTeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullListView = null;
  }
}
