package com.pribero.tiyushe.activity.circle.enter;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * The creator application form of one type (0 or 1, the entries of CircleEnterMainActivity).
 */
public class CircleEnterApplyActivity extends BaseActivity {

    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, CircleEnterApplyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle(getString(R.string.circle_enter_apply));
    }

    @Override
    public void initData() {
    }
}
