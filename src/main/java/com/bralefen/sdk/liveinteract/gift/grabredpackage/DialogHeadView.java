/*
 * Header of the dialog shown after a red package is grabbed. It shows the sender's nickname, the
 * package comment, the amount this user received with the currency label, and a luck icon. setData
 * stores both beans and refreshes the views. setContentVisible(false) hides every field and keeps
 * the luck icon hidden on later updates.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * 抢红包成功的对话框的头部
 */
public class DialogHeadView extends RelativeLayout {
    private Context context;//上下文

    private LayoutInflater inflater;//布局填充

    private TextView tvUsername;  // 用户昵称
    private TextView tvDesc; // 描述
    private TextView tvNum; // 获得花椒豆的数量
    private TextView tvHuajiaodou; // 花椒豆

    private TextView tvLuckIcon; // 手气最佳图标

    private DialogPackageInfoBean packageInfo;

    private ChatBean chatBean;

    /**
     * Starts true; only setContentVisible(false) changes it, and nothing sets it back to true.
     */
    private boolean luckVisible = true;

    public DialogHeadView(Context context) {
        super(context);
        init(context);
    }

    public DialogHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DialogHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setData(ChatBean chatBean, DialogPackageInfoBean packageInfo) {
        this.chatBean = chatBean;
        this.packageInfo = packageInfo;
        updateViews();
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.hj_ui_live_interact_dialog_list_header, this);
        tvUsername = (TextView) findViewById(R.id.head_tv_username);
        tvDesc = (TextView) findViewById(R.id.head_tv_desc);
        tvNum = (TextView) findViewById(R.id.head_num);
        tvHuajiaodou = (TextView) findViewById(R.id.head_huajiaodou);
        // The currency label text comes from ThemeManager, not from the inflated layout.
        tvHuajiaodou.setText(ThemeManager.getInstance().getString(this.context, R.string.hj_ui_payment_currency_name));
        tvLuckIcon = (TextView) findViewById(R.id.tv_luck_icon);
    }

    /**
     * Only the hiding case is handled, so passing true leaves all visibilities unchanged.
     */
    public void setContentVisible(boolean visible){
        if(!visible){
            tvUsername.setVisibility(View.INVISIBLE);
            tvDesc.setVisibility(View.INVISIBLE);
            tvNum.setVisibility(View.INVISIBLE);
            tvHuajiaodou.setVisibility(View.INVISIBLE);
            tvLuckIcon.setVisibility(View.INVISIBLE);
            luckVisible = false;
        }
    }


    public void updateViews() {
        // Nothing is updated until both beans are set. The code reads sender and redBean without
        // null checks, so both must be present.
        if (packageInfo != null && chatBean != null) {
            // An amount of zero or less hides the number and the currency label, but the number
            // text is still set below.
            if (packageInfo.mamountself <= 0) {
                tvHuajiaodou.setVisibility(View.GONE);
                tvNum.setVisibility(View.GONE);
            }
            tvUsername.setText(chatBean.sender.nickname);
            tvDesc.setText(chatBean.redBean.comment);
            tvNum.setText(String.valueOf(packageInfo.mamountself));
            // The luck icon is shown only for red packages of type 2, and even then not after
            // setContentVisible(false).
            if (chatBean.redBean.type == 2) {
                if(luckVisible) {
                    tvLuckIcon.setVisibility(View.VISIBLE);
                }else{
                    tvLuckIcon.setVisibility(View.INVISIBLE);
                }
            }else{
                tvLuckIcon.setVisibility(View.INVISIBLE);
            }

        }
    }
}
