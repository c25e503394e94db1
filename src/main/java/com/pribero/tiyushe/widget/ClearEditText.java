/*
 * Adds a clear icon to an EditText as its right compound drawable, shown only while the field has
 * focus and holds text. onFocusChange and onTextChanged both recompute that through
 * setClearIconVisible, and hasFoucs keeps text changes made while unfocused from showing it.
 * onTouchEvent empties the text when a tap ends on the icon.
 */
package com.pribero.tiyushe.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pribero.tiyushe.R;

/**
 * An EditText with a clear button on its right while it has focus and text; tapping the button
 * empties it. Focus changes are passed on to the listener set with setMyOnFocusChangeListener.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Kept even while hidden; the right drawable slot is null whenever the icon is off.
     */
    private Drawable mClearDrawable;
    private boolean hasFoucs;
    private onFocusChangeListener myOnFocusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A right drawable set in the layout becomes the clear icon; otherwise the app's
        // view_icon_clear is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.view_icon_clear);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // no size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // This takes the view's single focus listener slot, which is why outside code listens
        // through setMyOnFocusChangeListener.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setMyOnFocusChangeListener(onFocusChangeListener listener) {
        this.myOnFocusChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the icon plus its drawable padding: from where the whole right
            // padding begins to where the plain padding starts. E.g. width 300, total right
            // padding 60, padding 10: taps with x between 240 and 290 clear.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (myOnFocusChangeListener != null) {
            myOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface onFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }
}
