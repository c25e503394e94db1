package com.pribero.tiyushe.util.dalog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.image.ImageLoadOptions;

/**
 * The start-up popup: a notice picture (isUpdate false; content is the picture's address, a tap
 * on it goes on) or an update message (isUpdate true; content is the text, the button goes on).
 * The close button calls cancelListener (BUTTON_NEGATIVE), going on calls sureListener
 * (BUTTON_POSITIVE). The dialog is shown at once and returned.
 */
public class UpdateOrNoticeDailog {

    public static Dialog getDialog(Context context, boolean isUpdate, String content,
                                   final DialogInterface.OnClickListener cancelListener,
                                   final DialogInterface.OnClickListener sureListener) {
        final Dialog dialog = new Dialog(context, R.style.ViewNoticeDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_notice_dialog, null);
        ImageView img = (ImageView) view.findViewById(R.id.notice_dialog_img);
        TextView txContent = (TextView) view.findViewById(R.id.notice_dialog_text);
        TextView txSure = (TextView) view.findViewById(R.id.notice_dialog_sure);
        ImageView ivClose = (ImageView) view.findViewById(R.id.notice_dialog_close);

        View.OnClickListener sure = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        };
        if (isUpdate) {
            img.setVisibility(View.GONE);
            txContent.setVisibility(View.VISIBLE);
            txSure.setVisibility(View.VISIBLE);
            txContent.setText(content);
            txSure.setOnClickListener(sure);
        } else {
            img.setVisibility(View.VISIBLE);
            txContent.setVisibility(View.GONE);
            txSure.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(content, img, ImageLoadOptions.getImgOptions());
            img.setOnClickListener(sure);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
