/*
 * Finds the course ListView under the given root, which is the window's decor view in the
 * one-argument form, and stores it in the activity's mListView. The lookup throws if the id is
 * absent or the view is not a ListView. unbind nulls that field and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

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

    target.mListView = Utils.findRequiredViewAsType(source, R.id.train_course_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    TrainCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
