/*
 * Shows a full-width bottom dialog for choosing the user's sex and highlights the value stored by
 * SharedPreUtil each time it opens. A tap on the other option sends modifyUserSex through the
 * UserHttpRequest and listener given to setCallBackListener, then closes the dialog; a tap on the
 * current option does nothing. Call setCallBackListener before any tap that changes the value.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * 选择性别的dialog
 */

public class SexSelectorDialog extends Dialog {

    TextView txMain;
    View dotMan;
    TextView txWoman;
    View dotWoman;

    private Context mContext;
    private View mView;

    private User userEntity;

    private HttpCallBackListener callBackListener;
    private UserHttpRequest httpRequest;

    /**
     * Holds the value last read in showSex; updateSex compares each tap against it.
     */
    private String sex;

    public SexSelectorDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_me_sex_selector, null);
        this.setContentView(mView);
        ButterKnife.bind(this, mView);
    }

    public void showSex(){
        userEntity = SharedPreUtil.getUser(mContext);
        sex = userEntity.getSex();
        // "1" 为女，其余为男
        if ("1".equals(sex)) {
            // The selected row gets a dot and black text, and the other row is greyed.
            dotWoman.setVisibility(View.VISIBLE);
            dotMan.setVisibility(View.GONE);
            txMain.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
            txWoman.setTextColor(getContext().getResources().getColor(R.color.black));
        }else {
            dotWoman.setVisibility(View.GONE);
            dotMan.setVisibility(View.VISIBLE);
            txMain.setTextColor(getContext().getResources().getColor(R.color.black));
            txWoman.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
        }
    }

    public void setCallBackListener(UserHttpRequest httpRequest, HttpCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        this.httpRequest = httpRequest;
    }

    @Override
    public void show() {
        Window window = getWindow();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕的宽度
        window.setAttributes(p); //设置生效
        window.setGravity(Gravity.BOTTOM);//对话框底部
        super.show();
        // showSex runs after super.show, so each opening refreshes the highlight and sex from
        // storage.
        showSex();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_dialog_man_item:
                // The first argument is passed through to the HTTP call as its request code. "0"
                // is sent for man and "1" for woman.
                updateSex(20210001, "0");
                break;
            case R.id.sex_dialog_woman_item:
                updateSex(20210002, "1");
                break;
            case R.id.sex_dialog_cancel:
                dismiss();
                break;
        }
    }

    private void updateSex(int request, String sex1){
        // Comparing against sex skips a request that would change nothing. Example: if the stored
        // value is "1" and the woman row is tapped, no request is sent and the dialog stays open.
        if (!sex1.equals(sex)) {
            httpRequest.modifyUserSex(request, sex1, callBackListener);
            dismiss();
        }
    }
}
