/*
 * Binds TrainCommentListActivity's pull-to-refresh list field to its view and clears it on unbind;
 * the one-argument constructor looks the view up in the window's decor view.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;

/**
 * Binds the comment list.
 */
public class TrainCommentListActivity_ViewBinding implements Unbinder {
  private TrainCommentListActivity target;

  public TrainCommentListActivity_ViewBinding(TrainCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainCommentListActivity_ViewBinding(final TrainCommentListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.train_comment_list, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied and nulled before the field is cleared, so a second unbind throws.
    TrainCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
