package com.pribero.tiyushe.activity.me;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 个人资料 (profile of the signed-in user).
 */
public class ActUserInfo extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("个人资料");
    }

    @Override
    public void initData() {
    }
}
