/*
 * Shows a title bar over the plain layout; initData loads nothing, so the screen has no content of
 * its own.
 */
package com.pribero.tiyushe.activity;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 我的赛事 (the user's matches).
 */
public class MatchMyActivity extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("我的赛事");
    }

    @Override
    public void initData() {
    }
}
