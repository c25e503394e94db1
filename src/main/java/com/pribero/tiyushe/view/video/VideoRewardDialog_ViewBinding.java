/*
 * Connects the reward dialog's title, its four preset check boxes and its amount field to the
 * dialog's fields, and routes taps on the confirm and close views to onViewClicked. The dialog's
 * constructor reaches the two-argument constructor through ButterKnife.bind with its inflated
 * view, and its init needs these fields filled first. unbind clears the fields and listeners, so
 * the dialog must not touch its views after that.
 */
package com.pribero.tiyushe.view.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class VideoRewardDialog_ViewBinding implements Unbinder {
  private VideoRewardDialog target;

  private View confirmView;

  private View closeView;

  public VideoRewardDialog_ViewBinding(VideoRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if its id is absent from the source. The typed lookups also fail if the view
   * belongs to a different class.
   */
  public VideoRewardDialog_ViewBinding(final VideoRewardDialog target, View source) {
    this.target = target;

    View view;
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.video_reward_title, "field 'txTitle'", TextView.class);
    target.radioOne = Utils.findRequiredViewAsType(source, R.id.reward_radio_one, "field 'radioOne'", CheckBox.class);
    target.radioTwo = Utils.findRequiredViewAsType(source, R.id.reward_radio_two, "field 'radioTwo'", CheckBox.class);
    target.radioThree = Utils.findRequiredViewAsType(source, R.id.reward_radio_three, "field 'radioThree'", CheckBox.class);
    target.radioFour = Utils.findRequiredViewAsType(source, R.id.reward_radio_four, "field 'radioFour'", CheckBox.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.video_reward_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.video_reward_confirm1, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_reward_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the target's fields can still be cleared after this.target is nulled;
    // a second call throws.
    VideoRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txTitle = null;
    target.radioOne = null;
    target.radioTwo = null;
    target.radioThree = null;
    target.radioFour = null;
    target.etMoney = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
