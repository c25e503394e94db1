package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 课程详情 of one course; extra "id".
 */
public class TrainCourseDetailActivity extends BaseActivity {

    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, TrainCourseDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("课程详情");
    }

    @Override
    public void initData() {
    }
}
