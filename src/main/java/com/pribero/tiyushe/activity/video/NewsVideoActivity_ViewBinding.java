/*
 * Wires the views of NewsVideoActivity in the Butter Knife style. The constructor looks up each
 * required view in the given root, stores it in the activity's fields, and attaches debounced
 * click listeners. All of those listeners forward to the single onViewClicked method, which can
 * tell the sources apart by the clicked view's id. Views with a listener are also kept in the
 * numbered fields so unbind can detach them. unbind clears every field on both sides and may run
 * only once.
 */
package com.pribero.tiyushe.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

import master.flame.danmaku.controller.IDanmakuView;

public class NewsVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that to reject a second call.
   */
  private NewsVideoActivity target;

  /**
   * Each numbered field keeps one clicked view only so unbind can remove its listener; several of
   * them have no matching field on the activity.
   */
  private View view2131298824;

  private View view2131298810;

  private View view2131298815;

  private View view2131298897;

  private View view2131298879;

  private View view2131298829;

  private View view2131298861;

  private View view2131298814;

  @UiThread
  public NewsVideoActivity_ViewBinding(NewsVideoActivity target) {
    // Searches the whole window's decor view, so a view anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsVideoActivity_ViewBinding(final NewsVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_listview, "field 'mListView'", ListView.class);
    // Lookup and cast are split for views that are both a field and a click target, so the same
    // reference can be stored for unbind.
    view = Utils.findRequiredView(source, R.id.video_collect, "field 'imgCollect' and method 'onViewClicked'");
    target.imgCollect = Utils.castView(view, R.id.video_collect, "field 'imgCollect'", ImageView.class);
    view2131298824 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.video_title_item, "field 'itemTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.video_title_play, "field 'txTitlePlay' and method 'onViewClicked'");
    target.txTitlePlay = Utils.castView(view, R.id.video_title_play, "field 'txTitlePlay'", TextView.class);
    view2131298897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemVideoPlayerItem = Utils.findRequiredViewAsType(source, R.id.nd_video_player, "field 'itemVideoPlayerItem'", RelativeLayout.class);
    target.itemCommentChild = Utils.findRequiredViewAsType(source, R.id.video_comment_child, "field 'itemCommentChild'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_barrage_showtype, "field 'imgBarrageShowtype' and method 'onViewClicked'");
    target.imgBarrageShowtype = Utils.castView(view, R.id.video_barrage_showtype, "field 'imgBarrageShowtype'", ImageView.class);
    view2131298815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemBarrageIcon = Utils.findRequiredViewAsType(source, R.id.video_barrage_icon_item, "field 'itemBarrageIcon'", LinearLayout.class);
    // IDanmakuView is an interface, so the found view must implement it or the lookup fails.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.video_danmaku_view, "field 'mDanmakuView'", IDanmakuView.class);
    target.mWideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.web_video_view, "field 'mWideoFrameLayout'", FrameLayout.class);
    target.mVideoWeb = Utils.findRequiredViewAsType(source, R.id.video_webview, "field 'mVideoWeb'", WebView.class);
    target.mLlWebVido = Utils.findRequiredViewAsType(source, R.id.ll_web_video, "field 'mLlWebVido'", LinearLayout.class);
    target.mWebParentItem = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'mWebParentItem'", FrameLayout.class);
    target.itemMaskHint = Utils.findRequiredViewAsType(source, R.id.video_mask_item, "field 'itemMaskHint'", RelativeLayout.class);
    // These click-only views are not stored on the activity; the description names only the
    // method, and the view reference lives only in this binding.
    view = Utils.findRequiredView(source, R.id.video_share, "method 'onViewClicked'");
    view2131298879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_back, "method 'onViewClicked'");
    view2131298810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_comment_publish, "method 'onViewClicked'");
    view2131298829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_barrage_send, "method 'onViewClicked'");
    view2131298814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_mask_know, "method 'onViewClicked'");
    view2131298861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsVideoActivity target = this.target;
    // target is captured into a local and cleared before anything else, so a second unbind throws
    // instead of clearing stale references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after its layout is gone; any
    // later use of them will fail with a null reference.
    target.mListView = null;
    target.imgCollect = null;
    target.itemTitle = null;
    target.txTitlePlay = null;
    target.itemVideoPlayerItem = null;
    target.itemCommentChild = null;
    target.imgBarrageShowtype = null;
    target.itemBarrageIcon = null;
    target.mDanmakuView = null;
    target.mWideoFrameLayout = null;
    target.mVideoWeb = null;
    target.mLlWebVido = null;
    target.mWebParentItem = null;
    target.itemMaskHint = null;

    // Listeners capture target, so each one is removed to keep the views from holding the activity
    // alive after unbinding.
    view2131298824.setOnClickListener(null);
    view2131298824 = null;
    view2131298897.setOnClickListener(null);
    view2131298897 = null;
    view2131298815.setOnClickListener(null);
    view2131298815 = null;
    view2131298879.setOnClickListener(null);
    view2131298879 = null;
    view2131298810.setOnClickListener(null);
    view2131298810 = null;
    view2131298829.setOnClickListener(null);
    view2131298829 = null;
    view2131298814.setOnClickListener(null);
    view2131298814 = null;
    view2131298861.setOnClickListener(null);
    view2131298861 = null;
  }
}
