/*
 * A title-only screen whose title is 找回密码. initData does nothing.
 */
package com.pribero.tiyushe.activity.user;

import android.app.Activity;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 找回密码
 */
public class ForgetActivity extends BaseActivity {

    /**
     * Takes an Activity rather than any Context and stores type as the "type" extra.
     */
    public static void startAction(Activity activity, int type) {
        Intent i = new Intent(activity, ForgetActivity.class);
        i.putExtra("type", type);
        activity.startActivity(i);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("找回密码");
    }

    @Override
    public void initData() {
    }
}
