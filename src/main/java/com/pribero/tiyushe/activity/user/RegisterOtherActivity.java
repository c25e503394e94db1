/*
 * Registration screen offering phone sign-up and QQ/WeChat sign-up. The register button opens
 * VerifyPhoneActivity in mode 0 with oauth type "self". A third-party authorization comes back
 * through success(platName, ...), which sends request 1300, and its reply arrives in success(int,
 * String) or fail(...). A parsed user goes to WebViewLogin, and the "loginSuccess" observer
 * finishes this screen. Errors 1011 and 1041 route to phone verification with the saved
 * third-party details.
 */
package com.pribero.tiyushe.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.DarkUtil;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.WebViewLogin;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.TitleBarView;

public class RegisterOtherActivity extends BaseActivity implements ShareUtil.LoginOthreListener, HttpCallBackListener {
    private TitleBarView titleBarView;

    private TextView btnRegister, txWechat,  txQQ;
    private LinearLayout itemWechat,itemQQ;
    private UserHttpRequest httpRequest;
    /**
     * Set by the third-party callback for use in fail(). The mapping is nickname = userId, openid
     * = platName, oauthType = account and iconurl = pic.
     */
    private String  nickname = "", iconurl = "", openid = "", oauthType = "";

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_user_register_other;
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("用户注册");

        isSetStatusBar = false;
        DarkUtil.setDarkStatusIcon(this, true);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.toolbar_white));
        btnRegister = (TextView) findViewById(R.id.login_home_register);
        txWechat = (TextView) findViewById(R.id.login_home_wechat);
        txQQ = (TextView) findViewById(R.id.login_home_qq);
        itemWechat = (LinearLayout) findViewById(R.id.login_home_wechat_item);
        itemQQ = (LinearLayout) findViewById(R.id.login_home_qq_item);
        btnRegister.setOnClickListener(this);
        // Clicks are taken on the WeChat and QQ container rows, not on the text views inside them.
        itemWechat.setOnClickListener(this);
        itemQQ.setOnClickListener(this);
        // Clears any earlier registration of this activity before adding one whose second string
        // matches loginSuccess(Object).
        getNotificationCenter().removeObserver(this);
        getNotificationCenter().addObserver(this, "loginSuccessNew", "loginSuccess");
    }

    public void loginSuccess(Object o) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getNotificationCenter().removeObserver(this);
    }

    @Override
    public void initData() {
        httpRequest = new UserHttpRequest(mContext);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_home_qq_item:
                ShareUtil.login(baseActivity, QQ.NAME, "qq", this);
                break;
            case R.id.login_home_register:
                VerifyPhoneActivity.startAction(baseActivity, 0, "", "self", "", "");
                break;
            case R.id.login_home_wechat_item:
                ShareUtil.login(baseActivity, Wechat.NAME, "weixin", this);
                break;
        }
    }

    @Override
    public void success(String platName, String userId, String account, String pic) {
        // An empty userId is treated as a failed authorization.
        if (!AppUtil.isEmpty(userId)) {
            nickname = userId;
            openid = platName;
            oauthType = account;
            iconurl = pic;
            showLoadingDialog();
            httpRequest.LoginOther(1300, platName, account, this);
        } else {
            showShortToast("授权失败");
        }
    }

    @Override
    public void loginOtherError() {
    }

    @Override
    public void loginOtherCancel() {
    }

    @Override
    public void success(int what, String result) {
        // The loading dialog closes before the reply is examined, so it is gone on every outcome.
        dismissLoadingDialog();
        if (what == 1300) {
            try {
                User user = JSONObject.parseObject(result, User.class);
                // Push binding (request 1004) is sent only when a "pushRegid" preference is
                // stored. The two-argument WebViewLogin.login then completes the login.
                if (!AppUtil.isEmpty(SharedPreUtil.getStringData(baseActivity, "pushRegid")))
                    httpRequest.pushBound(1004, user.getUid());
                WebViewLogin.getInstance(baseActivity).login(0, user);
            } catch (Exception e) {
                showShortToast("解析数据出错");
            }
        }
    }

    @Override
    public void fail(int what, String errorCode, String info) {
        dismissLoadingDialog();
        // Every failure shows the server's info. Only third-party errors 1011 and 1041 also start
        // VerifyPhoneActivity in mode 1 with the saved details.
        showShortToast(info);
        if (what == 1300) {
            if (errorCode.equals("1011") || errorCode.equals("1041")) {
                VerifyPhoneActivity.startAction(baseActivity, 1, openid, oauthType, nickname, iconurl);
            }
        }
    }
}
