/*
 * Screen for replies to the user's comments: it shows the shared plain layout with its title set
 * and requests no data, and it has no launch helper or extras.
 */
package com.pribero.tiyushe.activity.me;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 我的评论 (replies to the user's comments).
 */
public class ReplyCommentActivity extends BaseActivity {

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("我的评论");
    }

    @Override
    public void initData() {
    }
}
