/*
 * Shows a common dialog with an optional title and content and a cancel and an ok button, and
 * reports user actions to a single abstract OnClickListener. The setters return this so calls can
 * be chained; empty text hides the title or content view, and an empty cancel label hides the
 * cancel button together with its separator. A button click calls the matching listener method and
 * then dismiss(), which always calls Trigger(null) on the listener before the dialog closes.
 */
package com.bralefen.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.base.KeepProguard;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private View mSeparateTv;

    public CustomDialog(Context context) {
        super(context, R.style.hj_ui_dialog_common_style);
        setContentView(R.layout.hj_ui_dialog_common);
        initView();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        mLeftTv = (TextView) findViewById(R.id.tv_cancel);
        mRightTv = (TextView) findViewById(R.id.tv_ok);
        mSeparateTv = findViewById(R.id.tv_separate);
        mRightTv.setOnClickListener(this);
        mLeftTv.setOnClickListener(this);
        // Title and content start hidden until a non-empty value is set.
        setTitle("");
        setContent("");
    }

    public CustomDialog setTitle(String title) {
        if (null != mTitleTv) {
            mTitleTv.setText(title);
        }
        if (TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomDialog setContent(String text) {
        if (null != mContentTv) {
            mContentTv.setText(text);
        }
        if (TextUtils.isEmpty(text)) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomDialog setContentSize(float size) {
        if (null != mContentTv) {
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    public CustomDialog setCancelText(String text) {
        // An empty or null label hides the button and separator instead of clearing the text; a
        // later non-empty label does not show them again, setCancelBtnVisible(true) does.
        if (!TextUtils.isEmpty(text)) {
            mLeftTv.setText(text);
        } else {
            setCancelBtnVisible(false);
        }
        return this;
    }

    public CustomDialog setOkText(String text) {
        // An empty label keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(text)) {
            mRightTv.setText(text);
        }
        return this;
    }

    public CustomDialog setCancelBtnVisible(boolean visible) {
        mLeftTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSeparateTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    private OnClickListener mOnClickListener = null;

    public CustomDialog setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    public void show() {
        try {
            // Any exception thrown while showing is printed and swallowed, so the caller carries
            // on as if show returned.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // This runs on every dismissal, so after a button click the order is onCLickOk or
        // onClickCancel first, then Trigger(null).
        if (mOnClickListener != null) {
            mOnClickListener.Trigger(null);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ok) {
            if (mOnClickListener != null) {
                mOnClickListener.onCLickOk();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            if (mOnClickListener != null) {
                mOnClickListener.onClickCancel();
            }
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When the dialog is cancelable the base class cancels it, which runs dismiss() and
        // Trigger(null) before the listener's onBackPressed is called.
        super.onBackPressed();
        if (null != mOnClickListener) {
            mOnClickListener.onBackPressed();
        }
    }

    /**
     * Subclasses must implement onClickCancel and onCLickOk; onBackPressed and Trigger do nothing
     * unless overridden.
     */
    public static abstract class OnClickListener implements KeepProguard {
        public abstract void onClickCancel();

        public abstract void onCLickOk();

        public void onBackPressed() {
        }

        public void Trigger(Object value) {
        }
    }
}
