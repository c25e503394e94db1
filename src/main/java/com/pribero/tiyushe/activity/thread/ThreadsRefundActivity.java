/*
 * Shows a refund request for one order that arrives as a JSON string extra. The order's goods,
 * price and user name, avatar and phone are parsed and displayed, and the user types a refund
 * reason. Pressing the submit button checks that the reason is not empty, then opens a
 * confirmation dialog through the overridden showToast. Confirming sends the refund through
 * ThreadsHttpRequest with the stored orderId. The success callback posts the returned status on
 * the event bus and closes the screen, while a failure only hides the loading dialog.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.threads.ThreadsPlaceOrderAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.BaseDialog;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.threads.ThreadsOrderEntity;
import com.pribero.tiyushe.model.threads.ThreadsOrderUserEntity;
import com.pribero.tiyushe.model.threads.ThreadsStatusEntity;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.NoScrollListView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 描述：申请退款
 */
public class ThreadsRefundActivity extends BaseActivity implements HttpCallBackListener {

    /**
     * Hidden in initView, so this item of the shared order layout is not shown on the refund
     * screen.
     */
    @BindView(R.id.th_order_dot_item)
    RelativeLayout itemCode;
    @BindView(R.id.th_order_price)
    TextView tvPrice;
    @BindView(R.id.th_order_avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.th_order_name)
    TextView tvName;
    @BindView(R.id.th_order_call)
    ImageView ivCall;
    /**
     * Holds the refund reason; httpRefund trims it and refuses to continue when it is empty.
     */
    @BindView(R.id.th_order_way)
    EditText etWay;
    @BindView(R.id.th_order_list)
    NoScrollListView mOrderList;

    /**
     * Phone number from the order's user info; it stays null when user_info is absent, and is then
     * passed as is to AppUtil.tel.
     */
    private String tel;
    /**
     * Set while parsing the order and sent with the refund request; it remains null if parsing
     * failed before this point.
     */
    private String orderId;
    private ThreadsPlaceOrderAdapter orderAdapter;
    private ThreadsHttpRequest httpRequest;

    /**
     * The data extra must be the JSON of a ThreadsOrderEntity, since setData parses it under the
     * key "data".
     */
    public static void startAction(Context context, String data) {
        Intent intent = new Intent(context, ThreadsRefundActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_refund;
    }

    @Override
    public void initView() {
        TitleBarView titleBarView = new TitleBarView(this);
        titleBarView.setTitle("申请退款");

        // The call icon is made visible here so the phone number taken from the order can be
        // dialled.
        ivCall.setVisibility(View.VISIBLE);
        itemCode.setVisibility(View.GONE);

        orderAdapter = new ThreadsPlaceOrderAdapter(this);
        mOrderList.setAdapter(orderAdapter);
        httpRequest = new ThreadsHttpRequest(this);
    }

    @Override
    public void initData() {
        String stringExtra = getIntent().getStringExtra("data");
        setData(stringExtra);
    }

    /**
     * Needs orderAdapter, which initView creates, to exist already. Any exception thrown while
     * parsing or filling views is caught and shown as a toast saying the data could not be parsed;
     * views filled before the failure keep their values.
     */
    private void setData(String s) {
        try {
            ThreadsOrderEntity orderEntity = JSONObject.parseObject(s, ThreadsOrderEntity.class);
            orderAdapter.addFirst(orderEntity.getCommoditys());

            // Prefixes the price with the yuan sign, e.g. a price of 30 is shown as ￥30.
            tvPrice.setText("￥" + orderEntity.getPrice());
            orderId = orderEntity.getOrder_id();

            ThreadsOrderUserEntity userEntity = orderEntity.getUser_info();
            if (userEntity != null) {
                tel = userEntity.getPhone();
                // Concatenating with "" shows a null name as the text "null" instead of throwing.
                tvName.setText("" + userEntity.getName());
                FrescoImgUtil.loadImage(userEntity.getAvatar(), avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("解析数据出错");
        }
    }


    /**
     * The call icon dials tel, and the second button starts the refund flow through httpRefund.
     */
    @OnClick({R.id.th_order_call, R.id.th_order_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.th_order_call:
                AppUtil.tel(this, tel);
                break;
            case R.id.th_order_btn2:
                httpRefund();
                break;
        }
    }

    /**
     * Reads and trims the reason, shows a toast asking for a refund reason when it is empty, and
     * otherwise passes it to showToast, which opens the confirmation dialog here.
     */
    private void httpRefund() {
        String message = etWay.getText().toString().trim();
        if (AppUtil.isEmpty(message)) {
            ToastUtils.showShortToast("请输入退款原因");
            return;
        }

        showToast(message);
    }

    /**
     * Warns that once the seller agrees, the money goes back to the original payment account.
     * Cancel only dismisses. OK dismisses, shows the loading dialog and sends the refund with
     * request code 7015, orderId and the reason, using this activity as the callback.
     */
    @Override
    public void showToast(final String message) {
        BaseDialog.getDialog(this
                , "" + "操作提示"
                , "" + "卖家同意后将退回原支付账户"
                , "" + "取消"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
                , "" + "确定"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog();
                        httpRequest.threadsOrderRefund(7015, orderId, message, ThreadsRefundActivity.this);
                    }
                }).show();
    }

    /**
     * Hides the loading dialog, parses status and msg from the reply, posts the status as text
     * inside an NdefineEntity on the event bus, shows the server message and closes the screen.
     */
    @Override
    public void success(int requestCode, String response) {
        dismissLoadingDialog();
        ThreadsStatusEntity data = JSONObject.parseObject(response, ThreadsStatusEntity.class);
        EventBusUtil.sendEvent(new NdefineEntity(2167074, "", "" + data.getStatus(), ""));

        ToastUtils.showShortToast(data.getMsg());

        finish();
    }

    /**
     * Only the loading dialog is hidden; the screen stays open and the submit button can be
     * pressed again.
     */
    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        dismissLoadingDialog();
    }
}
