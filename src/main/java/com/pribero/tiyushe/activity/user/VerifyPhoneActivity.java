/*
 * Collects a phone number and an SMS code and sends both through UserHttpRequest. The code request
 * uses what 1 and the verification uses what 2. On a verified reply the returned user is logged in
 * and the screen closes. countryCode starts empty and is replaced by whatever the area code picker
 * returns through onActivityResult. The four account extras from the launch intent go into the
 * verification unchanged, so a launch without them sends nulls. success and fail both dismiss the
 * loading dialog first, though only the verification opens it.
 */
package com.pribero.tiyushe.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.me.ActPhoneAreaCode;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.me.PhoneCode;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.WebViewLogin;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 验证手机号: type 0 signs up with a phone number ("self"), type 1 binds a phone number to the
 * QQ/WeChat account given by openid, oauthType, nickname and iconurl. The screen needs no type:
 * the oauthType it sends tells the two apart.
 */
public class VerifyPhoneActivity extends BaseActivity implements HttpCallBackListener {
    /**
     * Request code of the area code picker.
     */
    public static final int REQUEST_CODE = 100;
    private EditText etPhone, etCode;
    private TextView txCountryCode;
    private UserHttpRequest httpRequest;
    /**
     * Empty until a code is picked, and sent as is with both requests.
     */
    private String countryCode = "";

    /**
     * Each string may be null. It is stored as an extra and read back when the user submits.
     */
    public static void startAction(Activity activity, int type, String openid, String oauthType,
                                   String nickname, String iconurl) {
        Intent i = new Intent(activity, VerifyPhoneActivity.class);
        i.putExtra("openid", openid);
        i.putExtra("oauthType", oauthType);
        i.putExtra("nickname", nickname);
        i.putExtra("iconurl", iconurl);
        activity.startActivity(i);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_verify_phone;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("验证手机号");
        etPhone = (EditText) findViewById(R.id.verify_phone);
        etCode = (EditText) findViewById(R.id.verify_code);
        txCountryCode = (TextView) findViewById(R.id.tv_country_code);
        // The activity handles all three clicks itself. onClick calls super before its own switch.
        txCountryCode.setOnClickListener(this);
        findViewById(R.id.verify_get_code).setOnClickListener(this);
        findViewById(R.id.verify_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        httpRequest = new UserHttpRequest(mContext);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Trimmed once for both branches. For example, " 138 " becomes "138", and only spaces
        // becomes empty.
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_country_code:
                // The pick comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(this, ActPhoneAreaCode.class), REQUEST_CODE);
                break;
            case R.id.verify_get_code:
                if (AppUtil.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else {
                    // No loading dialog is shown for this request, though success and fail still
                    // call dismiss.
                    httpRequest.verifyPhoneCode(1, phone, countryCode, this);
                }
                break;
            case R.id.verify_submit:
                if (AppUtil.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (AppUtil.isEmpty(etCode.getText().toString().trim())) {
                    showToast("请输入验证码");
                } else {
                    Intent i = getIntent();
                    // Shown only here and dismissed by success or fail.
                    showLoadingDialog();
                    httpRequest.verifyPhone(2, phone, etCode.getText().toString().trim(), countryCode,
                            i.getStringExtra("openid"), i.getStringExtra("oauthType"),
                            i.getStringExtra("nickname"), i.getStringExtra("iconurl"), this);
                }
                break;
        }
    }

    @Override
    public void success(int what, String result) {
        dismissLoadingDialog();
        if (what == 1) {
            showShortToast("验证码已发送");
        } else if (what == 2) {
            try {
                User user = JSONObject.parseObject(result, User.class);
                // Push binding happens only when a registration id was saved earlier.
                if (!AppUtil.isEmpty(SharedPreUtil.getStringData(baseActivity, "pushRegid")))
                    httpRequest.pushBound(1004, user.getUid());
                // Logs in and then closes. An exception in parsing or login shows the toast and
                // keeps the screen open.
                WebViewLogin.getInstance(baseActivity).login(0, user);
                finish();
            } catch (Exception e) {
                showShortToast("解析数据出错");
            }
        }
    }

    @Override
    public void fail(int what, String errorCode, String info) {
        dismissLoadingDialog();
        showShortToast(info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE) {
                // data is null when the picker closes without a result. The resulting exception is
                // swallowed by the catch, so countryCode keeps its value.
                PhoneCode phoneCode = (PhoneCode) data.getSerializableExtra("phone_code");
                if (phoneCode != null) {
                    // An empty code is not stored, but the label still shows "+" followed by it.
                    // For example, "" shows "+" and "44" shows "+44".
                    if (!AppUtil.isEmpty(phoneCode.getPhoneCode())) {
                        countryCode = phoneCode.getPhoneCode();
                    }
                    txCountryCode.setText("+" + phoneCode.getPhoneCode());
                }
            }
        } catch (Exception e) {
        }
    }
}
