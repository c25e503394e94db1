/*
 * Connects ThreadsOrderBDetailActivity's widget fields to the views in its layout and sends clicks
 * on the call icon, both action buttons and the distance view to its onViewClicked. The
 * constructor finds each view by id under the given root and casts it to the field's type. It
 * keeps the four clickable views so unbind can remove their listeners. unbind sets every activity
 * field to null and may run only once, because the first call clears the target.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.NoScrollListView;

public class ThreadsOrderBDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already released.
   */
  private ThreadsOrderBDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View viewCall;
  private View viewBtn1;
  private View viewBtn2;
  private View viewDistance;

  public ThreadsOrderBDetailActivity_ViewBinding(ThreadsOrderBDetailActivity target) {
    // Binding against the window's decor view searches the whole activity layout, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ThreadsOrderBDetailActivity_ViewBinding(final ThreadsOrderBDetailActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so layout ids and field types must match.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.th_order_coder, "field 'tvCode'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.th_order_type, "field 'tvType'", TextView.class);
    target.mOrderList = Utils.findRequiredViewAsType(source, R.id.th_order_list, "field 'mOrderList'", NoScrollListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.th_order_price, "field 'tvPrice'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.th_order_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.th_order_name, "field 'tvName'", TextView.class);
    // Clickable views are fetched untyped first, so the same View can be cast into the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.th_order_call, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.th_order_call, "field 'ivCall'", ImageView.class);
    viewCall = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.th_order_date, "field 'tvDate'", TextView.class);
    target.tvNoteTx = Utils.findRequiredViewAsType(source, R.id.th_order_note_tx, "field 'tvNoteTx'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.th_order_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.th_order_btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.th_order_btn1, "field 'btn1'", TextView.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_order_btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.th_order_btn2, "field 'btn2'", TextView.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.th_order_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.th_order_distance, "field 'tvDistance' and method 'onViewClicked'");
    target.tvDistance = Utils.castView(view, R.id.th_order_distance, "field 'tvDistance'", TextView.class);
    viewDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.th_order_address_item, "field 'itemAddress'", RelativeLayout.class);
  }

  /**
   * Throws on a second call. Otherwise it clears the target reference first, then every bound
   * field, then removes the four click listeners so the views no longer refer to the activity.
   */
  @Override
  public void unbind() {
    ThreadsOrderBDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvType = null;
    target.mOrderList = null;
    target.tvPrice = null;
    target.avatar = null;
    target.tvName = null;
    target.ivCall = null;
    target.tvDate = null;
    target.tvNoteTx = null;
    target.tvNote = null;
    target.btn1 = null;
    target.btn2 = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.itemAddress = null;

    viewCall.setOnClickListener(null);
    viewCall = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewDistance.setOnClickListener(null);
    viewDistance = null;
  }
}
