/*
 * A confirmation screen that uses the shared title-only layout with the title 提交成功. initData loads
 * nothing.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * Shown after a sign-up or trial booking went through; extra "type".
 */
public class TrainPlaySuccessActivity extends BaseActivity {

    /**
     * Puts the caller's type into the "type" extra before starting the screen.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, TrainPlaySuccessActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("提交成功");
    }

    @Override
    public void initData() {
    }
}
