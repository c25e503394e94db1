/*
 * Runs one form in two modes chosen by the "type" extra: 1 is online sign-up, with price, order
 * type and remark; any other value is trial-class booking, with an explanation list. initData
 * requests the course summary (5009 or 5007). success fills the header and then either the price
 * or the explanation. onClick checks the phone number and login, then submits (5010 with the
 * remark, or 5008 without it). The submit reply either opens a returned URL in a web view or opens
 * the success screen, and this form then finishes. The activity is the callback for all four
 * commands, and success tells them apart by the command number.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.adapter.train.TrainFeatureAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.train.TrainApplyData;
import com.pribero.tiyushe.model.train.TrainSubscribeEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.NoScrollListView;
import com.pribero.webview.WebViewActivity;

/**
 * 培训提交申请
 *
 */
public class TrainApplyOrSubscribeActivity extends BaseActivity implements HttpCallBackListener {

    LinearLayout itemOrderPrice;
    EditText etRemark;
    NoScrollListView mListViewSubExplain;
    LinearLayout itemExplain;
    RelativeLayout itemOrderType;
    TextView txCourseTitle;
    TextView txCourseDesc;
    TextView txGymnasiumName;
    SimpleDraweeView iconTeacher;
    TextView txTeacherName;
    TextView txOrderPrice;
    EditText etPhone;
    TextView txConfirm;


    private TitleBarView titleBarView;
    private TrainFeatureAdapter mFeatureAdapter;
    /**
     * 1 selects sign-up mode. Any other value, including the default 0 when the extra is absent,
     * selects booking mode.
     */
    private int type;
    /**
     * phone and remak are read from the inputs only when the form is submitted.
     */
    private String courseId, phone, remak;
    /**
     * Created in initData. onClick depends on it being set before any submit.
     */
    private PeiXunHttpRequest httpRequest;

    public static void startAction(Context context, String courseId, int type) {
        Intent intent = new Intent(context, TrainApplyOrSubscribeActivity.class);
        intent.putExtra("id", courseId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
        Intent intent = getIntent();
        // With no "type" extra this is 0, so the screen falls into booking mode.
        type = intent.getIntExtra("type", 0);
        courseId = intent.getStringExtra("id");

        if (type == 1) {
            titleBarView.setTitle("在线报名");
            itemOrderPrice.setVisibility(View.VISIBLE);
            itemOrderType.setVisibility(View.VISIBLE);
            etRemark.setVisibility(View.VISIBLE);
            itemExplain.setVisibility(View.GONE);
            txConfirm.setText("提交订单");
        } else {
            titleBarView.setTitle("预约试课");
            itemOrderPrice.setVisibility(View.GONE);
            itemOrderType.setVisibility(View.GONE);
            etRemark.setVisibility(View.GONE);
            itemExplain.setVisibility(View.VISIBLE);
            // The adapter is created only in booking mode. success touches it only when type is
            // not 1, which keeps that use non-null.
            mFeatureAdapter = new TrainFeatureAdapter(baseActivity);
            mListViewSubExplain.setAdapter(mFeatureAdapter);
            txConfirm.setText("确认预约");
        }
    }

    @Override
    public void initData() {
        httpRequest = new PeiXunHttpRequest(this);
        // Closed by either success or fail for the matching command.
        showLoadingDialog();
        if (type == 1) {
            httpRequest.applyData(5009, courseId, this);
        } else {
            httpRequest.subscribeData(5007, courseId, this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    public void onClick() {
        // Trimming makes a whitespace-only entry an empty string before the emptiness check.
        phone = etPhone.getText().toString().trim();
        if (AppUtil.isEmpty(phone)) {
            showShortToast("请输入电话号码");
            return;
        }
        // The phone check runs first. A user who is not logged in is sent to the login screen, and
        // nothing is submitted or queued.
        if (!isLogin()) {
            startActivity(UserLoginHomeActivity.class, null);
            return;
        }
        showLoadingDialog();
        // Read in both modes but sent only with 5010. In booking mode the field is hidden.
        remak = etRemark.getText().toString().trim();

        if (type == 1) {
            httpRequest.applySubmit(5010, courseId, phone, remak, this);
        } else {
            httpRequest.subscribeSubmit(5008, courseId, phone, this);
        }
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_apply_or_subscribe;
    }

    @Override
    public void success(int command, String msg) {
        // Dismissing the dialog first closes it even when parsing or filling the views throws. Any
        // such exception ends in the parse-error toast.
        try {
            dismissLoadingDialog();
            switch (command) {
                case 5009:
                case 5007:
                    // Both summary replies parse into the same entity. Prefixing "" turns a value
                    // into text, so a null field shows as the word null.
                    TrainSubscribeEntity subscribeEntity = JSONObject.parseObject(msg, TrainSubscribeEntity.class);
                    txCourseTitle.setText("" + subscribeEntity.getCourseName());
                    txCourseDesc.setText("" + subscribeEntity.getType());
                    txGymnasiumName.setText("" + subscribeEntity.getArena());
                    txTeacherName.setText(subscribeEntity.getCoach());
                    FrescoImgUtil.loadImage(subscribeEntity.getCoachImage(), iconTeacher);

                    // The same type test as initView picks the price for sign-up or the
                    // explanation for booking. The explanation item is placed first in the
                    // adapter.
                    if (type == 1) {
                        txOrderPrice.setText("￥" + subscribeEntity.getPrice());
                    } else {
                        mFeatureAdapter.addFirst(subscribeEntity.getDescri());
                    }
                    break;
                case 5008:
                    // Passes the mode on to the success screen. finish removes this form from the
                    // back stack.
                    TrainPlaySuccessActivity.startAction(baseActivity, type);
                    finish();
                    break;
                case 5010:
                    TrainApplyData applyData = JSONObject.parseObject(msg, TrainApplyData.class);
                    // The sign-up submit reply carries a URL, which is opened in a web view.
                    WebViewActivity.startAction(baseActivity, applyData.getUrl());
                    finish();
                    break;
            }
        } catch (Exception e) {
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int command, String result, String msg) {
        // The server-supplied message is shown, and the form stays open for another try.
        dismissLoadingDialog();
        showShortToast(msg);
    }
}
