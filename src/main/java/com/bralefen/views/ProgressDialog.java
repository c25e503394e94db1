/*
 * Wraps a dimmed loading dialog that is built lazily, with its cancel behaviour set up front. The
 * first show() builds the Dialog, applies the flags and listener stored by SetModeDisappear, sets
 * the default loading text, and shows it. Later calls reuse the same Dialog. release() dismisses
 * it and drops it, so the next show() builds a fresh one.
 */
package com.bralefen.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.gift.a.CancelListener;

/**
 * 等待弹窗
 */
public class ProgressDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView mLoadingText;
    /**
     * With both defaults false, neither back nor an outside touch cancels the dialog.
     */
    private boolean bCancelable = false;
    private boolean bTouchDisappear = false;
    CancelListener mListener;

    public ProgressDialog(Context context) {
        this.mContext = context;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.hj_ui_dialog_dim_style);
            mDialog.setContentView(R.layout.hj_ui_live_interact_progress_view);
            mDialog.setCancelable(bCancelable);
            mDialog.setCanceledOnTouchOutside(bTouchDisappear);
            // This runs only when the user cancels with back or an outside touch, not on
            // dismiss() or release().
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            });
            mLoadingText = (TextView) mDialog.findViewById(R.id.dlg_text_info);
            mLoadingText.setText(R.string.hj_ui_text_loading_later);
        }
        mDialog.show();
    }
    

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void release() {
        this.dismiss();
        mDialog = null;
        mLoadingText = null;
    }

    public boolean isShowing() {
        // False before the first show() and after release().
        return mDialog != null ? mDialog.isShowing() : false;

    }

    /**
     * Only takes effect between the first show() and release(), since mLoadingText is null
     * otherwise. Later show() calls keep the changed text.
     */
    public void setText(String message) {
        if (mLoadingText != null) {
            mLoadingText.setText(message);
        }
    }

    /**
     * 设置对话框的显示或消失
     *
     * 按角退出:false为不能按退出,true为按退出
     *
     * touch对话框之外退出:false为不退出,true为退出
     *
     * listener按角退出监听器
     */
    public void SetModeDisappear(boolean mode, boolean ouside,
            CancelListener listener) {
        // These values are read only when show() builds the dialog, so changes made after the
        // first show apply only after release().
        bCancelable = mode;
        bTouchDisappear = ouside;
        mListener = listener;

    }
}
