/*
 * Gesture-password screen: startAction puts two strings, "first" and "second", and the type in the
 * Intent, and initView titles the plain layout.
 */
package com.pribero.tiyushe.activity.me;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 手势密码 (gesture password); extra "type": 0 when none is set yet, 2 when one exists.
 */
public class ActSettingLockOne extends BaseActivity {

    /**
     * Starts from any Context; whatever reads the extras must use the keys "first", "second" and
     * "type".
     */
    public static void startAction(Context context, String first, String second, int type) {
        Intent intent = new Intent(context, ActSettingLockOne.class);
        intent.putExtra("first", first);
        intent.putExtra("second", second);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("手势密码");
    }

    @Override
    public void initData() {
    }
}
