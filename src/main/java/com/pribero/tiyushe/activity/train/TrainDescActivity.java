/*
 * Fetches one training school by the "id" extra with request code 0 and writes its name and
 * synopsis into two text views. Those views are assigned by the companion binding class. The reply
 * body is parsed directly as a TrainSchoolBaseInfo. A failed request or a parse error only shows a
 * short toast and leaves the views unchanged.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.train.TrainSchoolBaseInfo;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * 机构介绍 of a training school: its name and description; extra "id".
 */
public class TrainDescActivity extends BaseActivity implements HttpCallBackListener {

    TextView txName;

    TextView txDesc;

    private TitleBarView titleBarView;
    private PeiXunHttpRequest httpRequest;

    /**
     * Stores the school id as the "id" extra that initData reads back.
     */
    public static void starAction(Context context, String id) {
        Intent intent = new Intent(context, TrainDescActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("机构介绍");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours the status bar on the first resume only, since initView cleared isSetStatusBar.
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    public void initData() {
        httpRequest = new PeiXunHttpRequest(this);
        // The id is not stored. A missing extra is passed on as null.
        httpRequest.schoolDetail(0, getIntent().getStringExtra("id"), this);
    }

    @Override
    public void success(int url, String s) {
        try {
            TrainSchoolBaseInfo info = JSONObject.parseObject(s, TrainSchoolBaseInfo.class);
            // Concatenating with "" turns a null name or synopsis into the text "null" instead of
            // failing.
            txName.setText(info.getSchoolName() + "");
            txDesc.setText(info.getSynopsis() + "");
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
        return R.layout.train_activity_desc;
    }
}
