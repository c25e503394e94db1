/*
 * Loads one course by the id from the launching intent and shows its name, type and price.
 * initData keeps that id in courseId and asks PeiXunHttpRequest for the course with request code
 * 0. success parses the whole reply body as a TrainCourseEntity and writes three text views that
 * the companion binding class assigns. Both buttons reuse courseId to open the apply-or-subscribe
 * screen with mode 0 or 1. A failed request or a parse error only shows a short toast and leaves
 * the views as they were.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.train.TrainCourseEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 课程详情 of one course; extra "id". 预约试课 and 在线报名 open the trial booking (0) and the
 * sign-up (1) of the course.
 */
public class TrainCourseDetailActivity extends BaseActivity implements HttpCallBackListener {

    /**
     * Package-private so TrainCourseDetailActivity_ViewBinding can assign it, and its unbind sets
     * it back to null.
     */
    TextView txName;

    TextView txType;

    TextView txPrice;

    private TitleBarView titleBarView;
    private PeiXunHttpRequest httpRequest;
    private String courseId;

    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, TrainCourseDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("课程详情");
        titleBarView.setTitleBg(R.color.green_zyl);
        // Cleared here because onResume colours the status bar itself.
        isSetStatusBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstStart limits the colouring to the first resume and is reset at once, so coming
        // back from another screen does not repeat it.
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    public void initData() {
        httpRequest = new PeiXunHttpRequest(this);
        // Null when the intent has no "id". It is sent as is and kept for the two buttons.
        courseId = getIntent().getStringExtra("id");
        httpRequest.courseDetail(0, courseId, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proj_detail_order:
                TrainApplyOrSubscribeActivity.startAction(baseActivity, courseId, 0);
                break;
            case R.id.proj_detail_apply:
                TrainApplyOrSubscribeActivity.startAction(baseActivity, courseId, 1);
                break;
        }
    }

    @Override
    public void success(int url, String s) {
        try {
            TrainCourseEntity entity = JSONObject.parseObject(s, TrainCourseEntity.class);
            // Concatenating with "" always yields a String, so a null getter result shows as the
            // text "null".
            txName.setText(entity.getCourseName() + "");
            txType.setText(entity.getCourseType() + "");
            // A price of 99 shows as "￥99".
            txPrice.setText("￥" + entity.getPrice());
        } catch (Exception e) {
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int url, String code, String msg) {
        showShortToast(msg);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_course_detail;
    }
}
