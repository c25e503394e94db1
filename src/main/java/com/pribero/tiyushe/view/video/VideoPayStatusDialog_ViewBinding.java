/*
 * Binds the pay-status dialog's two clickable views, video_pay_success and video_pay_no, so that a
 * tap on either reaches the dialog's onViewClicked with the tapped view, and undoes that wiring on
 * unbind. Build the binding only after the dialog's content view exists, because both ids are
 * looked up in the source view and a missing id fails the lookup.
 */
package com.pribero.tiyushe.view.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class VideoPayStatusDialog_ViewBinding implements Unbinder {
  private VideoPayStatusDialog target;

  private View paySuccessView;

  private View payNoView;

  /**
   * Uses the window's decor view as the search root, so the dialog's window must already hold its
   * layout.
   */
  public VideoPayStatusDialog_ViewBinding(VideoPayStatusDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPayStatusDialog_ViewBinding(final VideoPayStatusDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.video_pay_success, "method 'onViewClicked'");
    paySuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_pay_no, "method 'onViewClicked'");
    payNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    paySuccessView.setOnClickListener(null);
    paySuccessView = null;
    payNoView.setOnClickListener(null);
    payNoView = null;
  }
}
