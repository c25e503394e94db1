/*
 * Browsing-history screen: startAction puts the caller's title in the "title" extra, and initView
 * sets it on the title bar.
 */
package com.pribero.tiyushe.activity.me;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * The user's browsing history, titled by the caller (e.g. 最近浏览).
 */
public class ActMyBrowse extends BaseActivity {

    public static void startAction(Context context, String title) {
        Intent intent = new Intent(context, ActMyBrowse.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        // getStringExtra gives null if the activity was started without the "title" extra.
        new TitleBarView(this).setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
    }
}
