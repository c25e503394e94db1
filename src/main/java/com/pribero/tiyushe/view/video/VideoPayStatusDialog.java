/*
 * Shows a full-screen dialog that asks whether a payment went through. Tapping outside does not
 * close it, so the user has to pick one of its two actions. The success action posts an event with
 * a fixed code through EventBusUtil before closing, while the other action only closes.
 */
package com.pribero.tiyushe.view.video;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.web.NdefineEntity;

public class VideoPayStatusDialog extends Dialog {
    private View mView;

    public VideoPayStatusDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.view_video_pay_status_dialog, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Works by view id; any other id is ignored and the dialog stays open.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_pay_no:
                dismiss();
                break;
            case R.id.video_pay_success:
                // 支付成功刷新
                EventBusUtil.sendEvent(
                        new NdefineEntity(2167060, "", ""));
                dismiss();
                break;
        }
    }

}
