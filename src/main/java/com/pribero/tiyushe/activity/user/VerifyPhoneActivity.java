package com.pribero.tiyushe.activity.user;

import android.app.Activity;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 验证手机号: type 0 signs up with a phone number ("self"), type 1 binds a phone number to the
 * QQ/WeChat account given by openid, oauthType, nickname and iconurl.
 */
public class VerifyPhoneActivity extends BaseActivity {
    /**
     * Request code of the area code picker.
     */
    public static final int REQUEST_CODE = 100;

    public static void startAction(Activity activity, int type, String openid, String oauthType,
                                   String nickname, String iconurl) {
        Intent i = new Intent(activity, VerifyPhoneActivity.class);
        i.putExtra("type", type);
        i.putExtra("openid", openid);
        i.putExtra("oauthType", oauthType);
        i.putExtra("nickname", nickname);
        i.putExtra("iconurl", iconurl);
        activity.startActivity(i);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("验证手机号");
    }

    @Override
    public void initData() {
    }
}
