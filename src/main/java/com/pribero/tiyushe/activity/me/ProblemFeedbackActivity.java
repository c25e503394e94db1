/*
 * Feedback screen opened through startAction, which passes an int under the "type" extra; the
 * screen sets its title on the shared plain layout and loads no data.
 */
package com.pribero.tiyushe.activity.me;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 意见反馈 (feedback); extra "type".
 */
public class ProblemFeedbackActivity extends BaseActivity {

    /**
     * Wraps the type in the intent and starts the screen from the caller's context, so the key
     * "type" is the contract with whoever reads it.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, ProblemFeedbackActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("意见反馈");
    }

    @Override
    public void initData() {
    }
}
