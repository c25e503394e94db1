/*
 * A number-only field for a custom charge value. Any edit that leaves text in the field selects it
 * and asks the listener to clear the pack choice; emptying the field does neither, and the field
 * never unselects itself. getChargeValue reads the trimmed text as a long.
 */
package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bralefen.sdk.base.R;

/**
 * A custom charge value; typing one checks it and clears the pack choice.
 */
public class ChargeView extends EditText implements TextWatcher {

    public interface ValueChangeListener {
        void clearPackSelection();
    }

    private ValueChangeListener listener;

    public ChargeView(Context context) {
        this(context, null);
    }

    public ChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setHint(R.string.hj_ui_payment_custom_hint);
        addTextChangedListener(this);
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public long getChargeValue() {
        String text = getText().toString().trim();
        // Empty text gives 0, and so does text too long for a long, such as twenty digits, so 0
        // means no usable value.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for text set by code as well as for typing, so filling the field from code also
        // clears the pack choice.
        if (s.length() > 0) {
            setChecked(true);
            if (listener != null) {
                listener.clearPackSelection();
            }
        }
    }
}
