/*
 * Fills ThreadsPlaceOrderActivity's name, avatar, call icon, service list, price and remark fields
 * from the layout and wires two click targets to onViewClicked, which receives the tapped view to
 * tell them apart. The click views are kept in their own fields so unbind can detach the listeners
 * as well as clearing the activity's fields.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.ClearEditText;
import com.pribero.tiyushe.widget.NoScrollListView;

/**
 * Binds ThreadsPlaceOrderActivity's fields and sends taps on the call icon and the submit button
 * to onViewClicked(View).
 */
public class ThreadsPlaceOrderActivity_ViewBinding implements Unbinder {
  private ThreadsPlaceOrderActivity target;

  /**
   * Held so unbind can remove the call icon's click listener; viewSubmit below serves the same
   * purpose for the submit button.
   */
  private View viewCall;

  private View viewSubmit;

  public ThreadsPlaceOrderActivity_ViewBinding(ThreadsPlaceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreadsPlaceOrderActivity_ViewBinding(final ThreadsPlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.th_place_order_name, "field 'tvName'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.th_place_order_icon, "field 'icon'", SimpleDraweeView.class);
    // The call icon is both a field and a click target, so it is looked up untyped, then cast,
    // keeping one reference for the listener.
    view = Utils.findRequiredView(source, R.id.th_place_order_call, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.th_place_order_call, "field 'ivCall'", ImageView.class);
    viewCall = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable step runs, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.th_place_order_list, "field 'mListView'", NoScrollListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.th_place_order_price, "field 'tvPrice'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.th_place_order_note, "field 'etRemark'", ClearEditText.class);
    // The submit button has no field; it is bound only as a click target.
    view = Utils.findRequiredView(source, R.id.th_place_order_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThreadsPlaceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.icon = null;
    target.ivCall = null;
    target.mListView = null;
    target.tvPrice = null;
    target.etRemark = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes that capture target.
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
