/*
 * Shows the 俱乐部联系人 screen: a title-only layout with its title set in initView.
 */
package com.pribero.tiyushe.activity.me;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 俱乐部联系人: friends to add from the user's clubs.
 */
public class ActMyFriendForClublist extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("俱乐部联系人");
    }

    @Override
    public void initData() {
    }
}
