/*
 * A text view for one charge pack that shows the pack's amount and price through a string
 * resource. Tapping an unselected view that holds a pack selects it and reports the tap with
 * ACTION_CLICK; the view never unselects itself, which takes setChecked(false).
 */
package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;

/**
 * One charge pack; a tap checks it.
 */
public class ChargePackView extends TextView implements View.OnClickListener {
    public static final int ACTION_CLICK = 1;

    public interface OnCheckListener {
        void onPackCheckChanged(boolean checked, View v, int action, ChargePackItem item);
    }

    private ChargePackItem item;
    private OnCheckListener listener;

    public ChargePackView(Context context) {
        this(context, null);
    }

    public ChargePackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public void setValue(ChargePackItem item) {
        this.item = item;
        // setValue must run before taps do anything, since onClick ignores them while item is
        // null.
        setText(getContext().getString(R.string.hj_ui_payment_pack, item.amount, item.price));
    }

    public ChargePackItem getValue() {
        return item;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    @Override
    public void onClick(View v) {
        // A tap on the pack already selected does nothing, so the listener hears each selection
        // once.
        if (item == null || isSelected()) {
            return;
        }
        setChecked(true);
        if (listener != null) {
            listener.onPackCheckChanged(true, this, ACTION_CLICK, item);
        }
    }
}
