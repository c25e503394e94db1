/*
 * Shows the 我的俱乐部 screen: the plain me-section layout with its title set in initView.
 */
package com.pribero.tiyushe.activity.me;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 我的俱乐部 (the user's clubs).
 */
public class ActMyClub extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("我的俱乐部");
    }

    @Override
    public void initData() {
    }
}
