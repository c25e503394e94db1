/*
 * Full-width sheet anchored to the bottom of the screen, where the user picks a clarity for a
 * LeCloud video download. showVideoDownloadDialog parses the video JSON, fetches the
 * DownloadCenter, resets the radio group and calls show. show fills in free storage and, off WiFi,
 * asks for confirmation first. Checking a clarity builds a LeDownloadInfo from the parsed info,
 * starts the download and dismisses the sheet. showVideoDownloadDialog must run before any choice
 * is made, since it sets both the parsed info and the download center.
 */
package com.pribero.tiyushe.util.dalog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.format.Formatter;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseDialog;
import com.pribero.tiyushe.model.me.MyLeDownloadInfo;
import com.pribero.tiyushe.util.GetNetworkType;
import com.pribero.tiyushe.util.StorageUtil;

public class VideoDownloadDialog extends Dialog {
    private RadioGroup mRadioGroup;
    private TextView mTvTitle;
    private String TAG = "VideoDownloadDialog";
    private MyLeDownloadInfo myLeDownloadInfo;
    private DownloadCenter mDownloadCenter;
    private Context mContext;

    public VideoDownloadDialog(Context mContext) {
        super(mContext, R.style.Theme_Light_FullScreenDialogAct);
        this.mContext = mContext;
        setContentView(R.layout.dialog_video_download);
        initView();
    }

    /**
     * Parse errors are printed, not rethrown, and the dialog is then not shown.
     */
    public void showVideoDownloadDialog(String json){
        try {
            mDownloadCenter = DownloadCenter.getInstances(mContext.getApplicationContext());
            myLeDownloadInfo = JSON.parseObject(json, MyLeDownloadInfo.class);
            // The uu parsed from the JSON is replaced with this fixed value, which downloadClick
            // later copies into the request.
            myLeDownloadInfo.setUu("YOUR_LECLOUD_UU");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // clearCheck fires the listener with View.NO_ID, which it ignores. Without the reset a
        // previous choice stays checked, and tapping it again would not fire the listener.
        mRadioGroup.clearCheck();
        this.show();
    }

    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_clarity);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == View.NO_ID) {
                    return;
                }
                // Any other checked id besides the three buttons, apart from a cleared selection,
                // leaves rateText empty, and downloadClick still runs with it.
                String rateText = "";
                // Maps each button to the rate code sent to the SDK, e.g. rb_high gives "13".
                switch (checkedId) {
                    case R.id.rb_super:
                        rateText = "22";
                        break;
                    case R.id.rb_high:
                        rateText = "13";
                        break;
                    case R.id.rb_definition:
                        rateText = "21";
                        break;
                }
                downloadClick(myLeDownloadInfo, rateText);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        Window window = getWindow();

        WindowManager m = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The window width is set to the display width so the sheet spans the screen.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p); // 设置生效

        window.setGravity(Gravity.BOTTOM); // 设置靠底部显示
        // Free external storage in bytes is made human-readable by Formatter and shown in dark
        // text inside the title.
        mTvTitle.setText(Html.fromHtml("手机空间剩余<font color=#1e1e1e>" + Formatter.formatFileSize(mContext, StorageUtil.getAvailableExternalMemorySize()) + "</font>可用,请选择清晰度"));

        int type = GetNetworkType.getCurrentNetworkTypeInt(mContext);
        if (type != 2){//非WiFi状态，提示使用流量
            showDialog();
        }else{
            super.show();
        }
    }

    private void showDialog(){
        BaseDialog.getDialog(mContext, "提示", "您将使用手机流量下载",
                "取消", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "继续", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Calls Dialog.show directly; the overridden show would run the network
                        // check again and reopen this prompt.
                        VideoDownloadDialog.super.show();
                    }
                }).show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Relies on mDownloadCenter and the parsed info set in showVideoDownloadDialog. Description,
     * image and title go into string2, string3 and string4 in that order.
     */
    private void downloadClick(MyLeDownloadInfo videoInfo, String rateText) {

        LeDownloadInfo info = new LeDownloadInfo();
        info.setCuid(videoInfo.getCuid());
        info.setUtoken(videoInfo.getUtoken());
//        清晰度 :22=超清，13=高清，21=标清
        info.setRateText(rateText);
//        播放密钥(点播)
        info.setUu(videoInfo.getUu());
//        视频id(点播)
        info.setVu(videoInfo.getVid());
        info.setString2(videoInfo.getDescription());
        info.setString3(videoInfo.getImage());
        info.setString4(videoInfo.getTitle());
//        不允许sdk输出showMsg内容
        mDownloadCenter.allowShowMsg(false);
        mDownloadCenter.downloadVideo(info);
    }

    private void updateDownloadAlbums(LeDownloadInfo info) {
    }
}
