/*
 * Rating screen for a finished stringing order; startAction packs the order id, the stringer's
 * name and avatar into three string extras, and the screen itself titles the title-only layout and
 * fetches nothing.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * Rating a finished stringing order (orderId) and its stringer (name, avatar).
 */
public class ThreadsCommentPublishActivity extends BaseActivity {

    public static void startAction(Context context, String orderId, String name, String avatar) {
        Intent intent = new Intent(context, ThreadsCommentPublishActivity.class);
        // The keys are plain strings, so a reader must use exactly "orderId", "name" and "avatar".
        intent.putExtra("orderId", orderId);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("评价");
    }

    @Override
    public void initData() {
    }
}
