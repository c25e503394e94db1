/*
 * Shows a bottom sheet, stretched to screen width, with three choices for getting a picture, and
 * hands the choice to the PictureSelector given at construction as type 0 or 1. The first choice
 * asks for camera permission through PermissionUtil and reports only when onYes runs. The second
 * choice reports at once, and cancel just closes the dialog.
 */
package com.pribero.tiyushe.view.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.callback.PermissionCallback;
import com.pribero.tiyushe.base.util.PermissionUtil;

public class PictureSelectorDialog extends Dialog {

    private Context mContext;
    private View mView;

    private PictureSelector pictureSelector;

    public PictureSelectorDialog(Context context, PictureSelector pictureSelector) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;
        this.pictureSelector = pictureSelector;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_me_pic_dialog, null);
        this.setContentView(mView);
        ButterKnife.bind(this, mView);
    }

    @Override
    public void show() {
        // Width and gravity are set on the window's attributes before super.show, so the dialog
        // opens already full-width at the bottom.
        Window window = getWindow();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕的宽度
        window.setAttributes(p); //设置生效
        window.setGravity(Gravity.BOTTOM);//对话框底部
        super.show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_dialog_man_item:
                PermissionUtil.camera(getContext(), new PermissionCallback() {
                    @Override
                    public void onYes() {
                        // The dialog closes only from inside onYes, so if that callback never
                        // runs, it stays open.
                        if (pictureSelector != null) {
                            pictureSelector.selectPictureType(0);
                            dismiss();
                        }
                    }
                });
                break;
            case R.id.sex_dialog_woman_item:
                pictureSelector.selectPictureType(1);
                dismiss();
                break;
            case R.id.sex_dialog_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives 0 for the camera-gated choice and 1 for the other choice.
     */
    public interface PictureSelector {
        void selectPictureType(int type);
    }
}
