/*
 * Wires the picture-selector dialog's three clickable views, found by their sex_dialog ids, to its
 * onViewClicked, and removes those listeners on unbind. Each lookup fails if its id is missing, so
 * the dialog's layout must contain all three views.
 */
package com.pribero.tiyushe.view.viewdialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class PictureSelectorDialog_ViewBinding implements Unbinder {
  private PictureSelectorDialog target;

  private View manItemView;

  private View womanItemView;

  private View cancelView;

  public PictureSelectorDialog_ViewBinding(PictureSelectorDialog target) {
    // The decor view is the search root, so the dialog's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PictureSelectorDialog_ViewBinding(final PictureSelectorDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sex_dialog_man_item, "method 'onViewClicked'");
    manItemView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, which matters because each choice
    // dismisses the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_dialog_woman_item, "method 'onViewClicked'");
    womanItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_dialog_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    manItemView.setOnClickListener(null);
    manItemView = null;
    womanItemView.setOnClickListener(null);
    womanItemView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
