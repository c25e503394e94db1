/*
 * A text view for one pay type: every tap selects it and reports its stored type, even when it was
 * already selected. It never unselects itself; that takes setChecked(false).
 */
package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One pay type; a tap checks it.
 */
public class ChargeTypeView extends TextView implements View.OnClickListener {

    public interface OnCheckListener {
        void onPayTypeChecked(View view, int payType);
    }

    /**
     * Stays 0 until setType is called, and 0 is then what a tap reports.
     */
    private int type;
    private OnCheckListener listener;

    public ChargeTypeView(Context context) {
        this(context, null);
    }

    public ChargeTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    @Override
    public void onClick(View v) {
        setChecked(true);
        if (listener != null) {
            listener.onPayTypeChecked(this, type);
        }
    }
}
