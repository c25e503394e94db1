/*
 * Connects the views of VideoHeaderTopView's player layout to its fields, links its two buttons
 * and the ad image to target.onViewClicked, and undoes this in unbind. Every lookup goes through
 * ButterKnife's Utils, which fails at once if an id is missing or has the wrong type, so the
 * layout must contain every one of these ids. imgTopFloat is fetched as a plain View with no type
 * check, which matches its View field.
 */
package com.pribero.tiyushe.view.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.RoundViewWidget.RoundTextView;

public class VideoHeaderTopView_ViewBinding implements Unbinder {
  private VideoHeaderTopView target;

  /**
   * The clickable views are kept apart from the target's fields, so unbind can still detach their
   * listeners after nulling those fields.
   */
  private View viewTopBtn1;
  private View viewTopBtn2;
  private View viewVipAd;

  public VideoHeaderTopView_ViewBinding(VideoHeaderTopView target) {
    this(target, target);
  }

  public VideoHeaderTopView_ViewBinding(final VideoHeaderTopView target, View source) {
    this.target = target;

    View view;
    target.itemTopView = Utils.findRequiredViewAsType(source, R.id.video_top_item, "field 'itemTopView'", RelativeLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.video_top_cover, "field 'imgCover'", ImageView.class);
    target.imgTopFloat = Utils.findRequiredView(source, R.id.video_top_float, "field 'imgTopFloat'");
    target.imgTopPlay = Utils.findRequiredViewAsType(source, R.id.video_top_play, "field 'imgTopPlay'", ImageView.class);
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.video_vip_title, "field 'txTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_top_btn1, "field 'txTopBtn1' and method 'onViewClicked'");
    target.txTopBtn1 = Utils.castView(view, R.id.video_top_btn1, "field 'txTopBtn1'", RoundTextView.class);
    viewTopBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_top_btn2, "field 'txTopBtn2' and method 'onViewClicked'");
    target.txTopBtn2 = Utils.castView(view, R.id.video_top_btn2, "field 'txTopBtn2'", RoundTextView.class);
    viewTopBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txExplain = Utils.findRequiredViewAsType(source, R.id.video_top_explain, "field 'txExplain'", TextView.class);
    // The ad image is both a field and a click source; its clicks reach the vip-ad branch of
    // onViewClicked by id.
    view = Utils.findRequiredView(source, R.id.video_vip_ad, "field 'imgVipAd' and method 'onViewClicked'");
    target.imgVipAd = Utils.castView(view, R.id.video_vip_ad, "field 'imgVipAd'", ImageView.class);
    viewVipAd = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap opens
    // only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vipAdItem = Utils.findRequiredViewAsType(source, R.id.video_vip_ad_item, "field 'vipAdItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoHeaderTopView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTopView = null;
    target.imgCover = null;
    target.imgTopFloat = null;
    target.imgTopPlay = null;
    target.txTitle = null;
    target.txTopBtn1 = null;
    target.txTopBtn2 = null;
    target.txExplain = null;
    target.imgVipAd = null;
    target.vipAdItem = null;

    viewTopBtn1.setOnClickListener(null);
    viewTopBtn1 = null;
    viewTopBtn2.setOnClickListener(null);
    viewTopBtn2 = null;
    viewVipAd.setOnClickListener(null);
    viewVipAd = null;
  }
}
