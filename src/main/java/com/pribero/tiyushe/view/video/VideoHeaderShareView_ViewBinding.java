/*
 * Connects the views of VideoHeaderShareView's layout to its package-visible fields, attaches
 * click handlers to the four share buttons, and undoes all of it in unbind. The two-argument
 * constructor does the work. It looks up each view by id inside source and fails at once if one is
 * missing or has the wrong type. It also keeps the button views so their listeners can be removed
 * later. Every button listener forwards to target.onViewClicked, which tells the buttons apart by
 * view id.
 */
package com.pribero.tiyushe.view.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.view.NoScrollGridView;

public class VideoHeaderShareView_ViewBinding implements Unbinder {
  private VideoHeaderShareView target;

  /**
   * Kept only so unbind can clear the listeners set here, after the target's own fields have been
   * nulled.
   */
  private View viewShareWechat;
  private View viewShareWechats;
  private View viewShareQq;
  private View viewShareSina;

  public VideoHeaderShareView_ViewBinding(VideoHeaderShareView target) {
    // Searches the target's own hierarchy; VideoHeaderShareView instead binds against its inflated
    // child, which reaches the two-argument form directly.
    this(target, target);
  }

  public VideoHeaderShareView_ViewBinding(final VideoHeaderShareView target, View source) {
    this.target = target;

    View view;
    target.iconList = Utils.findRequiredViewAsType(source, R.id.video_share_user_icon_list, "field 'iconList'", NoScrollGridView.class);
    target.txCount = Utils.findRequiredViewAsType(source, R.id.video_share_count, "field 'txCount'", TextView.class);
    target.txAdTitle = Utils.findRequiredViewAsType(source, R.id.video_ad_title, "field 'txAdTitle'", TextView.class);
    target.ivAdImage = Utils.findRequiredViewAsType(source, R.id.video_ad_image, "field 'ivAdImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_share_wechat, "field 'videoShareWechat' and method 'onViewClicked'");
    target.videoShareWechat = Utils.castView(view, R.id.video_share_wechat, "field 'videoShareWechat'", TextView.class);
    viewShareWechat = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_share_wechats, "field 'videoShareWechats' and method 'onViewClicked'");
    target.videoShareWechats = Utils.castView(view, R.id.video_share_wechats, "field 'videoShareWechats'", TextView.class);
    viewShareWechats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_share_qq, "field 'videoShareQq' and method 'onViewClicked'");
    target.videoShareQq = Utils.castView(view, R.id.video_share_qq, "field 'videoShareQq'", TextView.class);
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_share_sina, "field 'videoShareSina' and method 'onViewClicked'");
    target.videoShareSina = Utils.castView(view, R.id.video_share_sina, "field 'videoShareSina'", TextView.class);
    viewShareSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.itemShareCount = Utils.findRequiredViewAsType(source, R.id.video_share_count_item, "field 'itemShareCount'", LinearLayout.class);
    target.llAdItem = Utils.findRequiredViewAsType(source, R.id.video_ad_item, "field 'llAdItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoHeaderShareView target = this.target;
    // A second unbind throws, because target is cleared on the first call; unbind must follow the
    // constructor and run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconList = null;
    target.txCount = null;
    target.txAdTitle = null;
    target.ivAdImage = null;
    target.videoShareWechat = null;
    target.videoShareWechats = null;
    target.videoShareQq = null;
    target.videoShareSina = null;
    target.itemShareCount = null;
    target.llAdItem = null;

    // The listeners capture target, so detaching them stops the buttons from keeping the view
    // reachable after unbinding.
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWechats.setOnClickListener(null);
    viewShareWechats = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareSina.setOnClickListener(null);
    viewShareSina = null;
  }
}
