/*
 * Assigns the filter bar container and the pull-to-refresh list of TrainProjectScreenActivity.
 * Both are found under a root view, which is the window's decor view in the one-argument
 * constructor. A missing id makes the lookup throw. unbind nulls both fields and the stored
 * target, so it can run successfully only once.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;

/**
 * Binds the school search's filter bar container and list.
 */
public class TrainProjectScreenActivity_ViewBinding implements Unbinder {
  private TrainProjectScreenActivity target;

  public TrainProjectScreenActivity_ViewBinding(TrainProjectScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainProjectScreenActivity_ViewBinding(final TrainProjectScreenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class and throws if the found view is not a
    // LinearLayout.
    target.trainScreenTop = Utils.findRequiredViewAsType(source, R.id.train_sc_top, "field 'trainScreenTop'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.train_screen_list, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    TrainProjectScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainScreenTop = null;
    target.mListView = null;
  }
}
