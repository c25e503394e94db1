package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 我的培训订单 (the user's training orders); extra "type".
 */
public class TrainOrderActivity extends BaseActivity {

    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, TrainOrderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me_plain;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("我的培训订单");
    }

    @Override
    public void initData() {
    }
}
