/*
 * Settings screen that routes each row to an action: the contact page, feedback, the store
 * listing, the about page, cache clearing, logout, the push switch and update checks. initView
 * finds the views and creates popupHttpRequest, then calls initEvent, which attaches listeners and
 * schedules the first update check and the cache-size display. Update checks use code 1310 for the
 * automatic check and 13101 for a manual one. Both arrive in success or fail, and success keeps
 * the parsed result in appPopVersion for the update row to reuse. This activity also listens for
 * the logout request, but success acts only on the two update codes. onResume re-reads the stored
 * user and shows the logout button only when logged in.
 */
package com.pribero.tiyushe.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.suke.widget.SwitchButton;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.AppPopVersion;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PopupHttpRequest;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.BaseFileUtils;
import com.pribero.tiyushe.util.DataCleanManager;
import com.pribero.tiyushe.util.FileSizeUtil;
import com.pribero.tiyushe.util.LogUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.util.dalog.UpdateVersonDialog;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.webview.WebViewActivity;

import java.io.File;

public class ActSetting extends BaseActivity implements HttpCallBackListener {

    /**
     * Re-read from stored preferences on every onResume; the rl_lock case reads its
     * gesture-password flag, and a null user counts as having none.
     */
    private User userEntity;
    private PopupHttpRequest popupHttpRequest;

    //APP显示的cell
    private RelativeLayout mRlFeedback, mRlHighPraise, mRlFileSize, mRlContact, itemUpdate;
    private TitleBarView mTitleBar;
    private TextView mBtnLogOut, mTvVersion, mTvFileSize, mTvIsSettingPwd, mTvNoSettingPwd;
    private RelativeLayout mRlVersion;
    private LinearLayout mRlLock;
    private ImageView mIvArr;
    private SwitchButton mSbMsg;
    private TextView txUpdate;
    /**
     * Last parsed update response, null until an update check parses; it is kept even when its
     * popup type is not "update".
     */
    private AppPopVersion appPopVersion;

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mTitleBar = new TitleBarView(baseActivity);
        mTitleBar.setTitle("设置");
        mRlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        mRlHighPraise = (RelativeLayout) findViewById(R.id.rl_high_praise);
        mBtnLogOut = (TextView) findViewById(R.id.btn_logout);
        mTvFileSize = (TextView) findViewById(R.id.tv_file_size);
        mRlFileSize = (RelativeLayout) findViewById(R.id.rl_file_size);
        mRlContact = (RelativeLayout) findViewById(R.id.rl_contact);
        mRlLock = (LinearLayout) findViewById(R.id.rl_lock);
        mTvNoSettingPwd = (TextView) findViewById(R.id.tv_no_setting_pwd);
        mTvIsSettingPwd = (TextView) findViewById(R.id.tv_is_setting);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mRlVersion = (RelativeLayout) findViewById(R.id.rl_version);
        mIvArr = (ImageView) findViewById(R.id.iv_my_arr);
        mSbMsg = (SwitchButton) findViewById(R.id.sw_msg);
        itemUpdate = (RelativeLayout) findViewById(R.id.rl_update);
        txUpdate = (TextView) findViewById(R.id.tv_update);
        // Must exist before initEvent runs, because the delayed task there calls getVersion, which
        // uses this request object.
        popupHttpRequest = new PopupHttpRequest(baseActivity);
        // Called after every lookup above, since it attaches listeners to those fields and reads
        // mTvFileSize and mSbMsg.
        initEvent();
    }

    private void initEvent() {
        // These rows all report to this activity's onClick, which dispatches on the view id.
        mRlFeedback.setOnClickListener(this);
        mRlHighPraise.setOnClickListener(this);
        mBtnLogOut.setOnClickListener(this);
        mRlContact.setOnClickListener(this);
        mRlVersion.setOnClickListener(this);
        itemUpdate.setOnClickListener(this);

        // Runs on mHandler 200 ms later: it starts the automatic check, then shows the Fresco main
        // file cache plus the image cache directory as one size.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //检查更新
                getVersion(1310);
                // 获取FRESCO缓存大小
                long cacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
                // 获取图片缓存目录大小
                long size = FileSizeUtil.getAutoFileOrFilesSizeForLong(BaseFileUtils.getImageCachePath(mContext));
                LogUtil.e("cachesize=====", cacheSize + "");
                LogUtil.e("size=====", size + "");
                // For example, 3 MB plus 2 MB shows the formatted 5 MB; a total of 0 or less shows
                // the no-cache text instead.
                long s = size + cacheSize;
                if (s > 0) {
                    mTvFileSize.setText(FileSizeUtil.FormetFileSize(s));
                } else {
                    mTvFileSize.setText("暂无缓存");
                }
            }
        }, 200);

        mRlFileSize.setOnClickListener(baseActivity);
        // The stored choice is applied before the listener is attached, so setting the initial
        // state makes no push-channel call.
        mSbMsg.setChecked(SharedPreUtil.getPushMsgSetting(mContext, "msg_setting"));
        // Each toggle turns the push channel on or off without a callback, then saves the choice
        // under the same key read above.
        mSbMsg.setOnCheckedChangeListener((view, isChecked) -> {
            CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
            if (isChecked) {
                //打开推送
                cloudPushService.turnOnPushChannel(null);
            } else {
                //关闭推送
                cloudPushService.turnOffPushChannel(null);
            }
            SharedPreUtil.saveBoolean(mContext, "msg_setting", isChecked);
        });
    }

    // 检查新版本
    private void getVersion(int requestCode) {
        try {
            String currentVersion = AppUtil.getVersionCode(baseActivity) + "";
            popupHttpRequest.appUpdate(requestCode, currentVersion, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume; the logout case also calls onResume directly to refresh the
        // button after clearing the session.
        userEntity = SharedPreUtil.getUser(mContext);
        if (isLogin()) {
            mRlLock.setVisibility(View.GONE);
            mBtnLogOut.setVisibility(View.VISIBLE);
        } else {
            mRlLock.setVisibility(View.GONE);
            mBtnLogOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch below handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_contact:
                // Opens the in-app web view on the contact URL; the empty strings and 0 are passed
                // as they stand.
                WebViewActivity.startAction(mContext, "联系我们", ApiUrl.CONTACTUS_URL, "",
                        "", "", 0);
                break;

            case R.id.rl_feedback:
                ProblemFeedbackActivity.startAction(mContext, 1);
                break;

            case R.id.rl_high_praise:
                highPraise();
                break;

            case R.id.rl_version:
                startActivity(ActVersion.class, null);
                break;

            case R.id.rl_file_size:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // All clearing steps share one try, so an exception skips the remaining
                        // steps, but finally still sets the label to the no-cache text.
                        try {
                            //清除广告
                            SharedPreUtil.setAykAdEntity(baseActivity, null);
                            //清除普通图片
                            DataCleanManager.deleteFilesByDirectory(new File(BaseFileUtils.getImageCachePath(mContext)));
                            // 清除内部缓存(cache cacheUI)
                            AppUtil.clearCacheFolder(ActSetting.this.getCacheDir(), System.currentTimeMillis());
                            // 清除内部缓存(数据库)
                            AppUtil.clearCacheFolder(new File(ActSetting.this.getDir("database", 0)
                                    .getPath()), System.currentTimeMillis());
                            // 清楚FRESO缓存
                            Fresco.getImagePipeline().clearCaches();
                            //清除UIL缓存
                            ImageLoader.getInstance().clearDiskCache();
                            ImageLoader.getInstance().clearMemoryCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mTvFileSize.setText("暂无缓存");
                        }
                    }
                });
                break;

            case R.id.btn_logout:
                // The server logout is sent, and the local session is cleared without waiting for
                // its reply. The LOGIN_OUT notification is then sent with 200, and the screen is
                // refreshed.
                if (isLogin()) {
                    requestLogout();
                    SharedPreUtil.logOut(baseActivity);
                    getNotificationCenter().sendNotification("LOGIN_OUT", 200);
                    onResume();
                }
                break;
            case R.id.rl_lock:
                // Mode 2 when the stored user's flag is 1; mode 0 otherwise, including when no
                // user is stored.
                if (userEntity != null && userEntity.getHasgesturepwd() == 1) {
                    ActSettingLockOne.startAction(mContext, null, null, 2);
                } else {
                    ActSettingLockOne.startAction(mContext, null, null, 0);
                }
                break;
            case R.id.rl_update:
                try {
                    // An update result from an earlier check opens the dialog at once. Without one, a
                    // manual check (13101) runs, and only that check toasts when no update exists.
                    if (appPopVersion != null && "update".equals(appPopVersion.getPopupType())) {
                        new UpdateVersonDialog(baseActivity, appPopVersion);
                    } else {
                        getVersion(13101);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new UserHttpRequest is made per call, and its reply goes to success or fail here, where
     * only dismissLoadingDialog applies to it.
     */
    private void requestLogout() {
        UserHttpRequest request = new UserHttpRequest(this);
        request.logout(this);
    }

    /**
     * Opens the app's store page through a market URI in a new task; any exception, such as no app
     * handling the URI, is dropped silently.
     */
    private void highPraise() {
        try {
            Uri uri = Uri.parse("market://details?id=com.pribero.tiyushe");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int requestCode, String data) {
        // Runs for every reply, logout included, before the request code is checked.
        dismissLoadingDialog();
        if (1310 == requestCode || 13101 == requestCode) {
            try {
                // A parse failure, or a null result failing at getPopupType, goes to the catch and
                // is treated like no update. For example, a manual check returning popup type
                // "none" hides the marker and shows the toast.
                appPopVersion = JSONObject.parseObject(data, AppPopVersion.class);
                String popupType = appPopVersion.getPopupType();
                if ("update".equals(popupType)) {
                    txUpdate.setVisibility(View.VISIBLE);
                } else {
                    txUpdate.setVisibility(View.GONE);
                    if (13101 == requestCode) {
                        ToastUtils.showShortToast("当前已是最新版本");
                    }
                }
            } catch (Exception e) {
                if (13101 == requestCode) {
                    ToastUtils.showShortToast("当前已是最新版本");
                }
                txUpdate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void fail(int requestCode, String rspCode, String data) {
        // Only a failed manual update check (13101) shows the "already latest" toast.
        dismissLoadingDialog();
        if (13101 == requestCode) {
            showShortToast("当前已是最新版本");
        }
    }
}
