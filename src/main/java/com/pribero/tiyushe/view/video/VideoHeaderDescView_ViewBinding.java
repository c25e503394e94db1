/*
 * Binds VideoHeaderDescView's thirteen view fields to views found by id under a source view, and
 * unbind() sets them back to null. Each lookup checks that the view exists and, where a type is
 * given, that it has the field's type. A layout missing an id or using another class therefore
 * fails at construction, with the field name in the message. unbind() can run once per binding.
 */
package com.pribero.tiyushe.view.video;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.RoundViewWidget.RoundTextView;

/**
 * Fills VideoHeaderDescView's view fields from the inflated layout. unbind() clears them.
 */
public class VideoHeaderDescView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings are already gone.
   */
  private VideoHeaderDescView target;

  public VideoHeaderDescView_ViewBinding(VideoHeaderDescView target) {
    // The view is its own source: its children are searched from the view itself, so its layout
    // must already be inflated into it.
    this(target, target);
  }

  public VideoHeaderDescView_ViewBinding(VideoHeaderDescView target, View source) {
    this.target = target;

    target.txTitle = Utils.findRequiredViewAsType(source, R.id.video_desc_title, "field 'txTitle'", TextView.class);
    target.txLabel = Utils.findRequiredViewAsType(source, R.id.video_desc_label, "field 'txLabel'", RoundTextView.class);
    target.txDesc = Utils.findRequiredViewAsType(source, R.id.video_desc_text, "field 'txDesc'", TextView.class);
    target.txPlayCount = Utils.findRequiredViewAsType(source, R.id.video_desc_play_count, "field 'txPlayCount'", TextView.class);
    target.txCommentCount = Utils.findRequiredViewAsType(source, R.id.video_desc_comment_count, "field 'txCommentCount'", TextView.class);
    target.txCircuit = Utils.findRequiredViewAsType(source, R.id.video_desc_circuit, "field 'txCircuit'", TextView.class);
    target.txDown = Utils.findRequiredViewAsType(source, R.id.video_desc_down, "field 'txDown'", TextView.class);
    target.itemPraise = Utils.findRequiredViewAsType(source, R.id.video_desc_praise_item, "field 'itemPraise'", RelativeLayout.class);
    target.itemBarrage = Utils.findRequiredViewAsType(source, R.id.video_desc_barrage_item, "field 'itemBarrage'", RelativeLayout.class);
    target.etBarrageMessage = Utils.findRequiredViewAsType(source, R.id.video_desc_barrage_message, "field 'etBarrageMessage'", EditText.class);
    // The divider is kept as a plain View, so no type check applies to it.
    target.viewBarrageDivider = Utils.findRequiredView(source, R.id.video_desc_barrage_divider, "field 'viewBarrageDivider'");
    target.txBarrageSend = Utils.findRequiredViewAsType(source, R.id.video_desc_barrage_send, "field 'txBarrageSend'", TextView.class);
    target.txPraise = Utils.findRequiredViewAsType(source, R.id.video_desc_praise, "field 'txPraise'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoHeaderDescView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() hits the check above and throws instead of
    // running again.
    this.target = null;

    target.txTitle = null;
    target.txLabel = null;
    target.txDesc = null;
    target.txPlayCount = null;
    target.txCommentCount = null;
    target.txCircuit = null;
    target.txDown = null;
    target.itemPraise = null;
    target.itemBarrage = null;
    target.etBarrageMessage = null;
    target.viewBarrageDivider = null;
    target.txBarrageSend = null;
    target.txPraise = null;
  }
}
