/*
 * Connects the thirteen view fields of TrainApplyOrSubscribeActivity to layout ids and routes taps
 * on the confirm view to its onClick. The confirm view is both a field (txConfirm) and the click
 * source. unbind clears every field and the listener, and it may run only once.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.NoScrollListView;

public class TrainApplyOrSubscribeActivity_ViewBinding implements Unbinder {
    private TrainApplyOrSubscribeActivity target;

    private View viewConfirm;

    public TrainApplyOrSubscribeActivity_ViewBinding(TrainApplyOrSubscribeActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TrainApplyOrSubscribeActivity_ViewBinding(final TrainApplyOrSubscribeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // error names the field.
        target.itemOrderPrice = Utils.findRequiredViewAsType(source, R.id.train_ac_order_price_item, "field 'itemOrderPrice'", LinearLayout.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.train_ac_remark, "field 'etRemark'", EditText.class);
        target.mListViewSubExplain = Utils.findRequiredViewAsType(source, R.id.train_sub_explain_list, "field 'mListViewSubExplain'", NoScrollListView.class);
        target.itemExplain = Utils.findRequiredViewAsType(source, R.id.train_ac_explain_item, "field 'itemExplain'", LinearLayout.class);
        target.itemOrderType = Utils.findRequiredViewAsType(source, R.id.train_ac_order_type, "field 'itemOrderType'", RelativeLayout.class);
        target.txCourseTitle = Utils.findRequiredViewAsType(source, R.id.train_apply_course_title, "field 'txCourseTitle'", TextView.class);
        target.txCourseDesc = Utils.findRequiredViewAsType(source, R.id.train_apply_course_desc, "field 'txCourseDesc'", TextView.class);
        target.txGymnasiumName = Utils.findRequiredViewAsType(source, R.id.train_apply_gymnasium_name, "field 'txGymnasiumName'", TextView.class);
        target.iconTeacher = Utils.findRequiredViewAsType(source, R.id.train_cp_teacher_icon, "field 'iconTeacher'", SimpleDraweeView.class);
        target.txTeacherName = Utils.findRequiredViewAsType(source, R.id.train_apply_teacher_name, "field 'txTeacherName'", TextView.class);
        target.txOrderPrice = Utils.findRequiredViewAsType(source, R.id.train_ac_order_price, "field 'txOrderPrice'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.train_ac_order_phone, "field 'etPhone'", EditText.class);
        // The view is found once and cast, so txConfirm and the click source are the same
        // instance.
        view = Utils.findRequiredView(source, R.id.train_subscribe_confirm, "field 'txConfirm' and method 'onClick'");
        target.txConfirm = Utils.castView(view, R.id.train_subscribe_confirm, "field 'txConfirm'", TextView.class);
        viewConfirm = view;
        // A second tap that arrives before the first has been handled is ignored. This limits
        // duplicate submits before the loading dialog appears.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and cleared, so a second unbind reaches the exception.
        TrainApplyOrSubscribeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that touches these fields would hit a NullPointerException.
        target.itemOrderPrice = null;
        target.etRemark = null;
        target.mListViewSubExplain = null;
        target.itemExplain = null;
        target.itemOrderType = null;
        target.txCourseTitle = null;
        target.txCourseDesc = null;
        target.txGymnasiumName = null;
        target.iconTeacher = null;
        target.txTeacherName = null;
        target.txOrderPrice = null;
        target.etPhone = null;
        target.txConfirm = null;

        // Clearing the listener drops the view's reference to the activity through the anonymous
        // class.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
