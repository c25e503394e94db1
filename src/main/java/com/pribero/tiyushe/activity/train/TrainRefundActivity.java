/*
 * Lets the user request a refund for one training order, passed in as a JSON string. startAction
 * puts that JSON and the order's list position in the intent. initView parses it, initData fills
 * in the course details and prefills the amount with the order price, and onClick checks the input
 * and sends the refund. On success the position is posted on the event bus with code 2167058
 * before the screen closes.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.Event;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.train.TrainOrderEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.EditInputFilter;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.TitleBarView;

public class TrainRefundActivity extends BaseActivity implements HttpCallBackListener {
    @BindView(R.id.train_refund_price)
    EditText etPrice;
    @BindView(R.id.train_order_title)
    TextView txTitle;
    @BindView(R.id.train_order_desc)
    TextView txDesc;
    @BindView(R.id.train_order_teacher)
    TextView txTeacher;
    @BindView(R.id.train_refund_price_price_more)
    TextView txPriceMore;
    @BindView(R.id.train_order_refund_why)
    EditText etWhy;
    @BindView(R.id.train_order_refund_remark)
    EditText etRemark;
    private TitleBarView titleBarView;
    private PeiXunHttpRequest httpRequest;
    private TrainOrderEntity entity;
    private String price;
    /**
     * Index of the order in the caller's list, sent back unchanged in the success event; it
     * defaults to 0 when the extra is missing.
     */
    private int position;

    public static void startAction(Context context, int position,String data) {
        Intent intent = new Intent(context, TrainRefundActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("申请退款");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;
        InputFilter inputFilter = new EditInputFilter();
        InputFilter[] arr = {inputFilter};
        etPrice.setFilters(arr);
        Intent intent = getIntent();
        position = intent.getIntExtra("position",0);
        String data = intent.getStringExtra("data");
        // A parse failure leaves entity null; the details then stay blank, and onClick refuses to
        // submit.
        try {
            entity = JSON.parseObject(data, TrainOrderEntity.class);
        } catch (Exception e) {
            showShortToast("获取订单信息失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity,
                    getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    public void initData() {
        httpRequest = new PeiXunHttpRequest(this);
        if (entity!=null){
            // The "" + concatenation turns a null value into the text "null" instead of throwing.
            txTitle.setText(""+entity.getCourseName());
            txDesc.setText(""+entity.getCourseType());
            txPriceMore.setText("最多￥"+entity.getPrice());
            txTeacher.setText("教练："+entity.getStaffName());
            // Prefills the refund amount with the full price, the same figure shown as the
            // maximum.
            etPrice.setText(""+entity.getPrice());
        }
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_refund;
    }

    public void onClick() {
        // Checks run in order: an empty amount is rejected first, then a missing order. Only after
        // both pass are the reason and remark read, and either may be empty.
        price = etPrice.getText().toString().trim();
        if(AppUtil.isEmpty(price)){
            showShortToast("请输入退款金额");
            return;
        }
        if (entity == null) {
            showShortToast("获取订单信息失败");
            return;
        }
        String resion = etWhy.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        showLoadingDialog();
        // The remark is passed before the reason in this call.
        httpRequest.orderRefund(0,entity.getId(),price,remark,resion,this);
    }

    @Override
    public void success(int classType, String result) {
        // The event is sent before the dialog is dismissed and the screen finishes, so listeners
        // get the position while this activity still exists.
        EventBusUtil.sendEvent(new Event(2167058, position));
        dismissLoadingDialog();
        showShortToast(""+result);
        finish();
    }

    @Override
    public void fail(int classType, String result, String code) {
        dismissLoadingDialog();
        showShortToast(code);
    }
}
