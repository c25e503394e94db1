/*
 * Connects MeActivity's views from a source view: me_list must be present and is assigned to
 * mListView, and the back, settings and scanner views each get a debouncing listener that forwards
 * to target.onClick. The one-argument constructor uses the window's decor view as the source.
 * unbind clears the list field and each listener, and a second call throws IllegalStateException.
 */
package com.pribero.tiyushe.activity.me;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  private View meBackView;

  private View meSettingView;

  private View meScannerView;

  public MeActivity_ViewBinding(MeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing, and the field or method description
    // goes into the error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.me_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.me_back, "method 'onClick'");
    meBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting, "method 'onClick'");
    meSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_scanner, "method 'onClick'");
    meScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    meBackView.setOnClickListener(null);
    meBackView = null;
    meSettingView.setOnClickListener(null);
    meSettingView = null;
    meScannerView.setOnClickListener(null);
    meScannerView = null;
  }
}
