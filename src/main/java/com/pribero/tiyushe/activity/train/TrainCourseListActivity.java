package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 全部课程: the courses of a school (type 0) or of a coach (type 1); extras "type" and "id".
 */
public class TrainCourseListActivity extends BaseActivity {

    public static void startAction(Context context, int type, String id) {
        Intent intent = new Intent(context, TrainCourseListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_title_only;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("全部课程");
    }

    @Override
    public void initData() {
    }
}
