/*
 * Wires the views of a GuessSingleDetailActivity screen into that activity's fields and routes two
 * click targets to its onViewClicked method, then undoes that wiring. The constructor looks up
 * each view by resource id under one root view and casts it to the field's type, so a missing or
 * mistyped view fails while binding rather than later. unbind is the counterpart and may run only
 * once: it clears every field the constructor set and detaches both click listeners.
 */
package com.pribero.tiyushe.activity.guess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.CircularImageView;
import com.pribero.tiyushe.widget.RoundViewWidget.RoundTextView;

public class GuessSingleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is also how a second unbind
   * call is detected.
   */
  private GuessSingleDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the share view.
   */
  private View view7f09035d;

  /**
   * Kept only so unbind can remove the click listener from the back view, which has no field of
   * its own on the activity.
   */
  private View view7f0902f5;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's window; if the content is not yet in place, the required lookups throw.
   */
  public GuessSingleDetailActivity_ViewBinding(GuessSingleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; findRequiredViewAsType throws IllegalStateException
   * when an id is absent or the view is not of the expected class, and the message names the
   * field.
   */
  public GuessSingleDetailActivity_ViewBinding(final GuessSingleDetailActivity target,
      View source) {
    this.target = target;

    // Reused holder for the two views that also get click listeners.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.guess_title, "field 'tvTitle'", TextView.class);
    target.tvOdds1 = Utils.findRequiredViewAsType(source, R.id.guess_single_odds1, "field 'tvOdds1'", TextView.class);
    target.tvOdds2 = Utils.findRequiredViewAsType(source, R.id.guess_single_odds2, "field 'tvOdds2'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.guess_single_endtime, "field 'tvEndtime'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.guess_single_list, "field 'mListView'", ListView.class);
    // The share view is both a field and a click target, so it is found untyped, then cast for the
    // field, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.guess_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.guess_share, "field 'ivShare'", ImageView.class);
    view7f09035d = view;
    // The debounced listener passes the clicked view through, so the single onViewClicked handler
    // on the activity receives which of the two views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.itemGuessTitle = Utils.findRequiredViewAsType(source, R.id.guess_title_item, "field 'itemGuessTitle'", RelativeLayout.class);
    target.itemSingleTop = Utils.findRequiredViewAsType(source, R.id.guess_single_top_item, "field 'itemSingleTop'", LinearLayout.class);
    target.itemOut1 = Utils.findRequiredViewAsType(source, R.id.guess_out1, "field 'itemOut1'", LinearLayout.class);
    target.ivLeftAvatar2 = Utils.findRequiredViewAsType(source, R.id.my_icon_two, "field 'ivLeftAvatar2'", SimpleDraweeView.class);
    target.tvLeftName2 = Utils.findRequiredViewAsType(source, R.id.tv_left_two, "field 'tvLeftName2'", TextView.class);
    target.itemLeft2 = Utils.findRequiredViewAsType(source, R.id.my_icon_left_two_item, "field 'itemLeft2'", RelativeLayout.class);
    target.ivLeftAvatar1 = Utils.findRequiredViewAsType(source, R.id.my_icon_one, "field 'ivLeftAvatar1'", SimpleDraweeView.class);
    target.tvLeftName1 = Utils.findRequiredViewAsType(source, R.id.tv_left_one, "field 'tvLeftName1'", TextView.class);
    target.ivRightAvatar1 = Utils.findRequiredViewAsType(source, R.id.my_icon_right_one, "field 'ivRightAvatar1'", SimpleDraweeView.class);
    target.tvRightName1 = Utils.findRequiredViewAsType(source, R.id.tv_right_one, "field 'tvRightName1'", TextView.class);
    target.ivRightAvatar2 = Utils.findRequiredViewAsType(source, R.id.my_icon_right_two, "field 'ivRightAvatar2'", SimpleDraweeView.class);
    target.tvRightName2 = Utils.findRequiredViewAsType(source, R.id.tv_right_two, "field 'tvRightName2'", TextView.class);
    target.itemRight2 = Utils.findRequiredViewAsType(source, R.id.my_icon_right_two_item, "field 'itemRight2'", RelativeLayout.class);
    target.itemOut2 = Utils.findRequiredViewAsType(source, R.id.guess_out2, "field 'itemOut2'", LinearLayout.class);
    target.ckPrediction1 = Utils.findRequiredViewAsType(source, R.id.guess_detail_prediction_ck1, "field 'ckPrediction1'", RoundTextView.class);
    target.ckPrediction2 = Utils.findRequiredViewAsType(source, R.id.guess_detail_prediction_ck2, "field 'ckPrediction2'", RoundTextView.class);
    // Found without a type check, so any View subclass is accepted for this divider field.
    target.guessSingleOdds1Divider = Utils.findRequiredView(source, R.id.guess_single_odds1_divider, "field 'guessSingleOdds1Divider'");
    target.tvOdds11 = Utils.findRequiredViewAsType(source, R.id.guess_single_odds11, "field 'tvOdds11'", TextView.class);
    target.itemOdds11 = Utils.findRequiredViewAsType(source, R.id.guess_single_odds11_item, "field 'itemOdds11'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.guess_score, "field 'tvScore'", TextView.class);
    target.itemOdds = Utils.findRequiredViewAsType(source, R.id.guess_single_odds_item, "field 'itemOdds'", RelativeLayout.class);
    target.tvOdds22 = Utils.findRequiredViewAsType(source, R.id.guess_single_odds22, "field 'tvOdds22'", TextView.class);
    target.itemOdds22 = Utils.findRequiredViewAsType(source, R.id.guess_single_odds22_item, "field 'itemOdds22'", LinearLayout.class);
    target.ivWinLeftIcon1 = Utils.findRequiredViewAsType(source, R.id.guess_win_left_icon1, "field 'ivWinLeftIcon1'", ImageView.class);
    target.ivWinLeftIcon2 = Utils.findRequiredViewAsType(source, R.id.guess_win_left_icon2, "field 'ivWinLeftIcon2'", ImageView.class);
    target.ivWinRightIcon1 = Utils.findRequiredViewAsType(source, R.id.guess_win_right_icon1, "field 'ivWinRightIcon1'", ImageView.class);
    target.ivWinRightIcon2 = Utils.findRequiredViewAsType(source, R.id.guess_win_right_icon2, "field 'ivWinRightIcon2'", ImageView.class);
    target.bgIconOne = Utils.findRequiredViewAsType(source, R.id.my_icon_one_bg, "field 'bgIconOne'", CircularImageView.class);
    target.bgIconTwo = Utils.findRequiredViewAsType(source, R.id.my_icon_two_bg, "field 'bgIconTwo'", CircularImageView.class);
    target.bgIconRightOne = Utils.findRequiredViewAsType(source, R.id.my_icon_right_one_bg, "field 'bgIconRightOne'", CircularImageView.class);
    target.bgIconRightTwo = Utils.findRequiredViewAsType(source, R.id.my_icon_right_two_bg, "field 'bgIconRightTwo'", CircularImageView.class);
    // No field is assigned here; the view is looked up only to attach a click handler, so the
    // error text names the method instead of a field.
    view = Utils.findRequiredView(source, R.id.guess_back, "method 'onViewClicked'");
    view7f0902f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuessSingleDetailActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later unbind call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvOdds1 = null;
    target.tvOdds2 = null;
    target.tvEndtime = null;
    target.mListView = null;
    target.ivShare = null;
    target.itemGuessTitle = null;
    target.itemSingleTop = null;
    target.itemOut1 = null;
    target.ivLeftAvatar2 = null;
    target.tvLeftName2 = null;
    target.itemLeft2 = null;
    target.ivLeftAvatar1 = null;
    target.tvLeftName1 = null;
    target.ivRightAvatar1 = null;
    target.tvRightName1 = null;
    target.ivRightAvatar2 = null;
    target.tvRightName2 = null;
    target.itemRight2 = null;
    target.itemOut2 = null;
    target.ckPrediction1 = null;
    target.ckPrediction2 = null;
    target.guessSingleOdds1Divider = null;
    target.tvOdds11 = null;
    target.itemOdds11 = null;
    target.tvScore = null;
    target.itemOdds = null;
    target.tvOdds22 = null;
    target.itemOdds22 = null;
    target.ivWinLeftIcon1 = null;
    target.ivWinLeftIcon2 = null;
    target.ivWinRightIcon1 = null;
    target.ivWinRightIcon2 = null;
    target.bgIconOne = null;
    target.bgIconTwo = null;
    target.bgIconRightOne = null;
    target.bgIconRightTwo = null;

    // Removing the listeners drops the anonymous classes' references to target, which would
    // otherwise keep the activity reachable through these views.
    view7f09035d.setOnClickListener(null);
    view7f09035d = null;
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
  }
}
