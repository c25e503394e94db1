package com.pribero.tiyushe.activity.me;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 我的活动 (the user's activities). Callers may pass extra "clubType" (0 signed up, 1 waiting, 2 ended).
 */
public class ActMyEvent extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("我的活动");
    }

    @Override
    public void initData() {
    }
}
