package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 机构介绍 of a training school; extra "id".
 */
public class TrainDescActivity extends BaseActivity {

    public static void starAction(Context context, String id) {
        Intent intent = new Intent(context, TrainDescActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("机构介绍");
    }

    @Override
    public void initData() {
    }
}
