/*
 * Connects TrainRefundActivity's views to its fields and its submit button to onClick, and undoes
 * both in unbind. The one-argument constructor looks up views in the activity's window decor view.
 * Every lookup is required, so a missing id or a view of the wrong type fails at bind time. The
 * submit button is kept in view2131298480 so unbind can remove its listener.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class TrainRefundActivity_ViewBinding implements Unbinder {
  private TrainRefundActivity target;

  private View view2131298480;

  public TrainRefundActivity_ViewBinding(TrainRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainRefundActivity_ViewBinding(final TrainRefundActivity target, View source) {
    this.target = target;

    View view;
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.train_refund_price, "field 'etPrice'", EditText.class);
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.train_order_title, "field 'txTitle'", TextView.class);
    target.txDesc = Utils.findRequiredViewAsType(source, R.id.train_order_desc, "field 'txDesc'", TextView.class);
    target.txTeacher = Utils.findRequiredViewAsType(source, R.id.train_order_teacher, "field 'txTeacher'", TextView.class);
    target.txPriceMore = Utils.findRequiredViewAsType(source, R.id.train_refund_price_price_more, "field 'txPriceMore'", TextView.class);
    target.etWhy = Utils.findRequiredViewAsType(source, R.id.train_order_refund_why, "field 'etWhy'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.train_order_refund_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.train_order_refund_submit, "method 'onClick'");
    view2131298480 = view;
    // Clicks go through a debouncing listener, so a burst of clicks delivered before the main
    // thread's next message calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrainRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.txTitle = null;
    target.txDesc = null;
    target.txTeacher = null;
    target.txPriceMore = null;
    target.etWhy = null;
    target.etRemark = null;

    view2131298480.setOnClickListener(null);
    view2131298480 = null;
  }
}
