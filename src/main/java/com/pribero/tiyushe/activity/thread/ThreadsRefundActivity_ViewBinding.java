/*
 * Connects ThreadsRefundActivity's annotated fields and click handler to the views of its layout,
 * and later removes that wiring. The constructor looks up each view by id under the source view.
 * If a required view is missing or has the wrong type, it fails with the given field description.
 * It keeps the two clickable views so unbind can detach their listeners. unbind clears every bound
 * field and both listeners and may run only once; a second call throws IllegalStateException.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.NoScrollListView;

public class ThreadsRefundActivity_ViewBinding implements Unbinder {
    private ThreadsRefundActivity target;
    /**
     * Kept only so unbind can remove the listener from the call icon.
     */
    private View view2131298268;
    /**
     * Kept only so unbind can remove the listener from the submit button.
     */
    private View view2131298263;

    public ThreadsRefundActivity_ViewBinding(ThreadsRefundActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ThreadsRefundActivity_ViewBinding(final ThreadsRefundActivity target, View source) {
        this.target = target;

        View view;
        target.itemCode = Utils.findRequiredViewAsType(source, R.id.th_order_dot_item, "field 'itemCode'", RelativeLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.th_order_price, "field 'tvPrice'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.th_order_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.th_order_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.th_order_call, "field 'ivCall' and method 'onViewClicked'");
        target.ivCall = Utils.castView(view, R.id.th_order_call, "field 'ivCall'", ImageView.class);
        view2131298268 = view;
        // The debouncing listener ignores a click that follows another one too closely, then
        // forwards to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etWay = Utils.findRequiredViewAsType(source, R.id.th_order_way, "field 'etWay'", EditText.class);
        target.mOrderList = Utils.findRequiredViewAsType(source, R.id.th_order_list, "field 'mOrderList'", NoScrollListView.class);
        // The submit button has no field, only a click handler, so it is looked up without a cast.
        view = Utils.findRequiredView(source, R.id.th_order_btn2, "method 'onViewClicked'");
        view2131298263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ThreadsRefundActivity target = this.target;
        // Guards against a second unbind, because the target reference is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemCode = null;
        target.tvPrice = null;
        target.avatar = null;
        target.tvName = null;
        target.ivCall = null;
        target.etWay = null;
        target.mOrderList = null;

        view2131298268.setOnClickListener(null);
        view2131298268 = null;
        view2131298263.setOnClickListener(null);
        view2131298263 = null;
    }
}
