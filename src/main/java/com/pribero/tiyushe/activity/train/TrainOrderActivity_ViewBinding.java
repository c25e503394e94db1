/*
 * Finds the pull-to-refresh order list under a root view and stores it in the activity's
 * mPullListView. The root is the window's decor view in the one-argument form. The lookup throws
 * if the id is missing or the view has the wrong class. unbind nulls the field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;

/**
 * Binds the order list.
 */
public class TrainOrderActivity_ViewBinding implements Unbinder {
  private TrainOrderActivity target;

  public TrainOrderActivity_ViewBinding(TrainOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainOrderActivity_ViewBinding(final TrainOrderActivity target, View source) {
    this.target = target;

    target.mPullListView = Utils.findRequiredViewAsType(source, R.id.train_order_list, "field 'mPullListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    TrainOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullListView = null;
  }
}
