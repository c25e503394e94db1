/*
 * Handles password login and QQ/WeChat login. login() checks the form and sends request 1000. A
 * third-party authorization arriving in success(platName, ...) sends request 1300. Both replies
 * return through success(int, String) or fail(int, String, String), told apart by that number.
 * When request 1000 fails with error 1010, a captcha row appears and getAuthCode() loads the
 * image, keeping the response cookie in a field that the next login() sends along. A parsed user
 * goes to WebViewLogin, and the "loginSuccess" observer method finishes the screen.
 */
package com.pribero.tiyushe.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.BitmapCallback;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.me.ActPhoneAreaCode;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.me.PhoneCode;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.DarkUtil;
import com.pribero.tiyushe.util.MD5Util;
import com.pribero.tiyushe.util.MatchUtil;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.ToastUtil;
import com.pribero.tiyushe.util.WebViewLogin;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.AgreeMentView;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.ClearEditText;
import com.pribero.webview.WebViewActivity;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements HttpCallBackListener,
        ShareUtil.LoginOthreListener, ClearEditText.onFocusChangeListener, View.OnFocusChangeListener {
    private ClearEditText etPhone, etPass;
    private TextView btnSumit, txForget, txLoginQQ, txLoginWechat, txCountryCode;
    private UserHttpRequest httpRequest;
    private EditText etAuth;
    private ImageView ivAuth, ivRefresh;
    private RelativeLayout itemCode;
    private LinearLayout itemPass, itemPhone;
    /**
     * Cookie taken from the captcha image response. It is null until a captcha has loaded, or when
     * that response had no Set-Cookie header.
     */
    private String cookie;
    /**
     * Read from the "loginType" extra, and 0 when the extra is absent.
     */
    private int loginType;
    private Animation operatingAnim;
    /**
     * Filled by the third-party success callback and reused by fail() when the server answers 1011
     * or 1041. The mapping is nickname = userId, openid = platName, oauthType = account and
     * iconurl = pic.
     */
    private String nickname = "", iconurl = "", openid = "", oauthType = "";
    /**
     * Holds the last non-blank captcha entry. It stays "" until the user types one, and a later
     * blank field does not reset it.
     */
    private String strAuth = "";
    private CheckBox cbAgree;
    /**
     * Dialing code returned by ActPhoneAreaCode, and "" until a non-empty code comes back.
     */
    private String countryCode = "";
    private PhoneCode phoneCode;
    /**
     * Static, so it outlives the activity; a successful login resets it to null.
     */
    public static Bitmap bit;

    /**
     * Launches this screen with loginType stored as an Intent extra.
     */
    public static void startAction(Context context, int loginType) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("loginType", loginType);
        context.startActivity(i);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        DarkUtil.setDarkStatusIcon(this, true);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.toolbar_white));
        TitleBarView titleBarView = new TitleBarView(baseActivity);
        titleBarView.setTitle("用户登录");
        titleBarView.setRight("注册", this);
        titleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.green));
        etPhone = (ClearEditText) findViewById(R.id.login_phone);
        etPass = (ClearEditText) findViewById(R.id.login_pass);
        btnSumit = (TextView) findViewById(R.id.login_submit);
        ivAuth = (ImageView) findViewById(R.id.login_auth);
        etAuth = (EditText) findViewById(R.id.login_auth_code);
        ivRefresh = (ImageView) findViewById(R.id.login_auth_refresh);
        itemCode = (RelativeLayout) findViewById(R.id.login_auth_item);
        txForget = (TextView) findViewById(R.id.login_forget);
        txLoginQQ = (TextView) findViewById(R.id.login_home_qq);
        txLoginWechat = (TextView) findViewById(R.id.login_home_wechat);
        txCountryCode = (TextView) findViewById(R.id.tv_country_code);
        itemPhone = (LinearLayout) findViewById(R.id.login_phone_item);
        itemPass = (LinearLayout) findViewById(R.id.login_pass_item);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        ivRefresh.setOnClickListener(this);
        btnSumit.setOnClickListener(this);
        txForget.setOnClickListener(baseActivity);
        txLoginQQ.setOnClickListener(baseActivity);
        txLoginWechat.setOnClickListener(baseActivity);
        txCountryCode.setOnClickListener(baseActivity);
        // The captcha row stays hidden until a password login fails with error 1010.
        itemCode.setVisibility(View.GONE);
        // Tapping anywhere on the agreement row flips the checkbox.
        findViewById(R.id.agree_item).setOnClickListener(v -> cbAgree.setChecked(!cbAgree.isChecked()));
        loginType = getIntent().getIntExtra("loginType", 0);
        // Removes this activity's earlier registration, if any, before registering again. The
        // second string matches the public loginSuccess(Object) method below, which finishes this
        // screen.
        getNotificationCenter().removeObserver(this);
        getNotificationCenter().addObserver(this, "loginSuccessNew", "loginSuccess");
        new AgreeMentView(this, 0);
    }

    public void loginSuccess(Object o) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getNotificationCenter().removeObserver(this);
        ToastUtil.Cancel();
    }

    @Override
    public void initData() {
        httpRequest = new UserHttpRequest(baseActivity);
        // Rotation played on the refresh icon while a captcha loads. The linear interpolator keeps
        // the spin at constant speed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_login_refresh);
        LinearInterpolator interpolator = new LinearInterpolator();
        operatingAnim.setInterpolator(interpolator);
        editFocuseChange();
    }

    /**
     * ClearEditText fields use their own focus listener setter, while the plain captcha EditText
     * uses the standard one. All three report to onFocusChange.
     */
    private void editFocuseChange() {
        etPass.setMyOnFocusChangeListener(this);
        etPhone.setMyOnFocusChangeListener(this);
        etAuth.setOnFocusChangeListener(this);
    }

    /**
     * Checks run in order: blank phone, then blank password, each with its own toast, and only
     * then the agreement box. Fields are trimmed, so input of only spaces counts as blank.
     */
    public void login() {
        if (AppUtil.isEmpty(etPhone.getText().toString().trim())) {
            showToast("请输入用户名");
        } else if (AppUtil.isEmpty(etPass.getText().toString().trim())) {
            showToast("请输入密码");
        } else if (cbAgree.isChecked()) {
            if (!AppUtil.isEmpty(etAuth.getText().toString().trim())) {
                strAuth = etAuth.getText().toString().trim();
            }
            showLoadingDialog("登录中...", false);
            // Request 1000 sends the trimmed phone, the password passed through
            // MD5Util.GetMD5Code, the captcha text, the country code and the captcha cookie. The
            // reply returns with what == 1000.
            httpRequest.login(1000, etPhone.getText().toString().trim(),
                    MD5Util.GetMD5Code(etPass.getText().toString().trim()),
                    strAuth, countryCode, cookie, this);
        } else {
            showToast("必须同意协议后才能登录");
        }
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        // Starts the refresh spin, then downloads the captcha as a bitmap; both callbacks stop the
        // spin.
        ivRefresh.startAnimation(operatingAnim);
        OkHttpUtils.get(ApiUrl.USER_AUTH_CODE)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        ivRefresh.clearAnimation();
                        ivAuth.setImageBitmap(bitmap);
                        try {
                            // The "; path=/" suffix is stripped, so "SESSION=abc; path=/" becomes
                            // "SESSION=abc". With no Set-Cookie header, headers is null, replace
                            // throws, and the catch sets cookie to null.
                            String headers = response.header("Set-Cookie");
                            cookie = headers.replace("; path=/", "");
                        } catch (Exception e) {
                            cookie = null;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ivRefresh.clearAnimation();
                        showToast("获取验证码失败");
                    }
                });
    }

    @Override
    public void success(int what, String result) {
        // Handles password login (1000) and third-party login (1300); any other number is ignored
        // here.
        if (1000 == what || what == 1300) {
            try {
                bit = null;
                // A parse failure, or a null user reaching getUid, lands in the catch. That catch
                // is the only place this method closes the loading dialog.
                User user = JSONObject.parseObject(result, User.class);
                // Clears the stored "cookie" preference, refreshes the match list and reports
                // RESULT_OK to a caller waiting for a result.
                SharedPreUtil.saveString(baseActivity, "cookie", "");
                MatchUtil.refreshGameList(mContext, "com.pribero.tiyushe.activity.match.refreshList");
                setResult(RESULT_OK);
                // Binds push to the new uid as request 1004. Here it runs unconditionally, while
                // the other login screens first check the "pushRegid" preference.
                httpRequest.pushBound(1004, user.getUid());
                AppUtil.clearInputMethod(etPass);
                WebViewLogin.getInstance(baseActivity).login(0, user, null);
            } catch (Exception e) {
                dismissLoadingDialog();
                showToast("解析数据出错");
            }
        }
    }

    @Override
    public void fail(int what, String errorCode, String info) {
        dismissLoadingDialog();
        if (what == 1000) {
            // Error 1010 means a captcha is required, so the row is shown and a fresh image is
            // fetched. Error 1310 opens WebViewActivity with the server's info string as its
            // second argument. Any other code is only toasted.
            if (errorCode.equals("1010")) {
                itemCode.setVisibility(View.VISIBLE);
                showToast(info);
                getAuthCode();
            } else if (errorCode.equals("1310")) {
                WebViewActivity.startAction(mContext, "", info, "", "", "", 0);
            } else {
                showToast(info);
            }
        } else if (what == 1300) {
            showToast(info);
            // The info toast shows for every failed 1300 request. Errors 1011 and 1041 also pass
            // the saved openid, oauthType, nickname and iconurl to VerifyPhoneActivity in mode 1.
            if (errorCode.equals("1011") || errorCode.equals("1041")) {
                VerifyPhoneActivity.startAction(baseActivity, 1, openid, oauthType, nickname, iconurl);
            }
        }
    }

    @Override
    public void loginOtherError() {

    }

    @Override
    public void loginOtherCancel() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.login_auth_refresh:
                getAuthCode();
                break;
            case R.id.login_forget:
                ForgetActivity.startAction(baseActivity, 0);
                break;
            case R.id.login_home_qq:
                ShareUtil.login(baseActivity, QQ.NAME, "qq", this);
                break;
            case R.id.login_home_wechat:
                ShareUtil.login(baseActivity, Wechat.NAME, "weixin", this);
                break;
            case R.id.login_submit:
                login();
                break;
            case R.id.topbar_right:
                startActivity(RegisterOtherActivity.class, null);
                break;
            case R.id.tv_country_code:
                // The area code picker reuses VerifyPhoneActivity.REQUEST_CODE, which
                // onActivityResult checks.
                startActivityForResult(new Intent(this, ActPhoneAreaCode.class), VerifyPhoneActivity.REQUEST_CODE);
                break;
        }
    }

    @Override
    public void success(String platName, String userId, String account, String pic) {
        // An empty userId counts as a failed authorization. Otherwise the four values are saved
        // for a possible phone verification, and request 1300 sends platName and account.
        if (!AppUtil.isEmpty(userId)) {
            nickname = userId;
            openid = platName;
            oauthType = account;
            iconurl = pic;
            showLoadingDialog();
            httpRequest.LoginOther(1300, platName, account, this);
        } else {
            showToast("授权失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A null data Intent throws inside the try and is swallowed, leaving countryCode
            // unchanged. A result with an empty code still updates the label, while countryCode
            // keeps its earlier value.
            if (requestCode == VerifyPhoneActivity.REQUEST_CODE) {
                phoneCode = (PhoneCode) data.getSerializableExtra("phone_code");
                if (phoneCode != null) {
                    if (!AppUtil.isEmpty(phoneCode.getPhoneCode())) {
                        countryCode = phoneCode.getPhoneCode();
                    }
                    txCountryCode.setText("+" + phoneCode.getPhoneCode());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Highlights the row of whichever field gains focus and restores the normal background
        // when it loses focus.
        switch (v.getId()) {
            case R.id.login_phone:
                if (hasFocus)
                    itemPhone.setBackgroundResource(R.drawable.edit_bg_checked);
                else
                    itemPhone.setBackgroundResource(R.drawable.edit_bg_normal);
                break;
            case R.id.login_pass:
                if (hasFocus)
                    itemPass.setBackgroundResource(R.drawable.edit_bg_checked);
                else
                    itemPass.setBackgroundResource(R.drawable.edit_bg_normal);
                break;
            case R.id.login_auth_code:
                if (hasFocus)
                    itemCode.setBackgroundResource(R.drawable.edit_bg_checked);
                else
                    itemCode.setBackgroundResource(R.drawable.edit_bg_normal);
                break;
        }
    }
}
