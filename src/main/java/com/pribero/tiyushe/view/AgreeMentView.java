package com.pribero.tiyushe.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.webview.WebViewActivity;

/**
 * The agreement line of a screen whose layout includes view_agreement (agreement_tip,
 * agreement_user, agreement_privacy): tapping a document name opens it. type 0 is the login
 * screen ("登录即表示同意"), any other value a sign-up screen ("注册即表示同意").
 */
public class AgreeMentView implements View.OnClickListener {
    private static final String USER_PROTOCOL_URL = ApiUrl.USER_URL_NoVersion + "/pages/protocol/register.htm";
    private static final String PRIVACY_PROTOCOL_URL = "https://www.sportsapp.example/Index/privacy.htm";

    private Activity activity;

    public AgreeMentView(Activity activity, int type) {
        this.activity = activity;
        TextView txTip = (TextView) activity.findViewById(R.id.agreement_tip);
        TextView txUser = (TextView) activity.findViewById(R.id.agreement_user);
        TextView txPrivacy = (TextView) activity.findViewById(R.id.agreement_privacy);
        txTip.setText(type == 0 ? R.string.view_agreement_login : R.string.view_agreement_register);
        txUser.setOnClickListener(this);
        txPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_user:
                WebViewActivity.startAction(activity, USER_PROTOCOL_URL);
                break;
            case R.id.agreement_privacy:
                WebViewActivity.startAction(activity, PRIVACY_PROTOCOL_URL);
                break;
        }
    }
}
