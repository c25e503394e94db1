package com.pribero.tiyushe.activity.train;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;

/**
 * Binds the course list.
 */
public class TrainCourseListActivity_ViewBinding implements Unbinder {
  private TrainCourseListActivity target;

  public TrainCourseListActivity_ViewBinding(TrainCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainCourseListActivity_ViewBinding(final TrainCourseListActivity target, View source) {
    this.target = target;

    target.mPullListView = Utils.findRequiredViewAsType(source, R.id.train_course_list, "field 'mPullListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    TrainCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullListView = null;
  }
}
