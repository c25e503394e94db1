/*
 * Connects NewsCommentListActivity's fields and click handler to views in its layout and detaches
 * them again. The constructor looks up each required view by id and assigns imgCollect, mListView
 * and itemCommentChild. It gives the collect, share and publish views debounced listeners that all
 * call onViewClicked. unbind clears the fields and listeners and can run only once.
 */
package com.pribero.tiyushe.activity.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;

public class NewsCommentListActivity_ViewBinding implements Unbinder {
  private NewsCommentListActivity target;

  private View videoCollectView;
  private View videoShareView;
  private View videoCommentPublishView;

  /**
   * Uses the window's decor view, so it must be called after the content view is set, or the
   * required lookups throw.
   */
  public NewsCommentListActivity_ViewBinding(NewsCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsCommentListActivity_ViewBinding(final NewsCommentListActivity target, View source) {
    this.target = target;

    View view;
    // The collect view is both the imgCollect field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.video_collect, "field 'imgCollect' and method 'onViewClicked'");
    target.imgCollect = Utils.castView(view, R.id.video_collect, "field 'imgCollect'", ImageView.class);
    videoCollectView = view;
    // DebouncingOnClickListener ignores repeat clicks within the same main-loop pass, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'mListView'", PullToRefreshListView.class);
    target.itemCommentChild = Utils.findRequiredViewAsType(source, R.id.video_comment_child, "field 'itemCommentChild'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_share, "method 'onViewClicked'");
    videoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_comment_publish, "method 'onViewClicked'");
    videoCommentPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewsCommentListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCollect = null;
    target.mListView = null;
    target.itemCommentChild = null;

    // Listeners are removed so the views no longer reference the activity through these inner
    // classes.
    videoCollectView.setOnClickListener(null);
    videoCollectView = null;
    videoShareView.setOnClickListener(null);
    videoShareView = null;
    videoCommentPublishView.setOnClickListener(null);
    videoCommentPublishView = null;
  }
}
