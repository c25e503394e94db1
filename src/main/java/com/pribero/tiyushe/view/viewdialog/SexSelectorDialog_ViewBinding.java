/*
 * Fills the sex dialog's two text labels and two dot views, which showSex restyles, and routes
 * taps on the man, woman and cancel rows to its onViewClicked. The dialog's constructor reaches
 * the two-argument constructor through ButterKnife.bind with its inflated view. unbind clears
 * those fields and the click listeners.
 */
package com.pribero.tiyushe.view.viewdialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class SexSelectorDialog_ViewBinding implements Unbinder {
  private SexSelectorDialog target;

  private View manItemView;

  private View womanItemView;

  private View cancelView;

  public SexSelectorDialog_ViewBinding(SexSelectorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if its id is absent; the label lookups also fail if the view is not a
   * TextView.
   */
  public SexSelectorDialog_ViewBinding(final SexSelectorDialog target, View source) {
    this.target = target;

    View view;
    target.txMain = Utils.findRequiredViewAsType(source, R.id.sex_dialog_man_tx, "field 'txMain'", TextView.class);
    // The dots are bound as plain views because only their visibility changes.
    target.dotMan = Utils.findRequiredView(source, R.id.sex_dialog_man_dot, "field 'dotMan'");
    target.txWoman = Utils.findRequiredViewAsType(source, R.id.sex_dialog_woman_tx, "field 'txWoman'", TextView.class);
    target.dotWoman = Utils.findRequiredView(source, R.id.sex_dialog_woman_dot, "field 'dotWoman'");
    view = Utils.findRequiredView(source, R.id.sex_dialog_man_item, "method 'onViewClicked'");
    manItemView = view;
    // Each listener debounces rapid repeated taps before calling onViewClicked with the tapped
    // view.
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
    // A local copy lets the target's fields be cleared after this.target is nulled; a second call
    // throws.
    SexSelectorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txMain = null;
    target.dotMan = null;
    target.txWoman = null;
    target.dotWoman = null;

    manItemView.setOnClickListener(null);
    manItemView = null;
    womanItemView.setOnClickListener(null);
    womanItemView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
