/*
 * Shows an order built by the previous screen and submits it. initData parses the passed JSON for
 * a name, avatar, phone number, service list and price, and fills the views and list adapter. The
 * submit button turns the service list into id-and-quantity pairs and sends them with the trimmed
 * note. A successful response opens its payment URL in a web view, and the screen closes after any
 * success; a failure leaves it open with the server message shown.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.threads.ThreadsPlaceOrderAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.threads.ThreadsOrderPlcedData;
import com.pribero.tiyushe.model.threads.ThreadsOrderReturn;
import com.pribero.tiyushe.model.threads.ThreadsOrderSubmitEntity;
import com.pribero.tiyushe.model.threads.ThreadsServiceEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.ClearEditText;
import com.pribero.tiyushe.widget.NoScrollListView;
import com.pribero.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 穿线-- 正在下单
 */
public class ThreadsPlaceOrderActivity extends BaseActivity implements HttpCallBackListener {

    /**
     * datas must be JSON for ThreadsOrderPlcedData; initData reads it back under the same key.
     */
    public static void startAction(Context mContext, String datas) {
        Intent intent = new Intent(mContext, ThreadsPlaceOrderActivity.class);
        intent.putExtra("datas", datas);
        mContext.startActivity(intent);
    }
    @BindView(R.id.th_place_order_name)
    TextView tvName;
    @BindView(R.id.th_place_order_icon)
    SimpleDraweeView icon;
    @BindView(R.id.th_place_order_call)
    ImageView ivCall;
    @BindView(R.id.th_place_order_list)
    NoScrollListView mListView;
    @BindView(R.id.th_place_order_price)
    TextView tvPrice;
    @BindView(R.id.th_place_order_note)
    ClearEditText etRemark;

    /**
     * ButterKnife sends clicks on both the call icon and the submit button here.
     */
    @OnClick({R.id.th_place_order_submit,R.id.th_place_order_call})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.th_place_order_call:
                // tel is null if initData could not parse the passed data.
                AppUtil.tel(this,tel);
                break;
            case R.id.th_place_order_submit:
                submit();
                break;
        }
    }


    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_playce_order;
    }

    private ThreadsPlaceOrderAdapter mAdapter;
    /**
     * Set from the passed data and read again by submit; null if parsing failed.
     */
    private List<ThreadsServiceEntity> orders;
    @Override
    public void initView() {
        TitleBarView titleBarView = new TitleBarView(this);
        titleBarView.setTitle("正在下单");
        // list
        mAdapter = new ThreadsPlaceOrderAdapter(this);
        mListView.setAdapter(mAdapter);

        // http
        httpRequest = new ThreadsHttpRequest(this);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        String datas = intent.getStringExtra("datas");
        // A parse or view error is only logged, and the views not yet filled stay as the layout
        // left them.
        try {
            ThreadsOrderPlcedData placedData = JSONObject.parseObject(datas, ThreadsOrderPlcedData.class);
            tvName.setText(placedData.getName());
            FrescoImgUtil.loadImage(placedData.getAvatar(),icon);
            tel = placedData.getTel();
            orders = placedData.getOrders();
            mAdapter.addFirst(orders);
            tvPrice.setText("￥"+placedData.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ThreadsHttpRequest httpRequest;
    private void submit() {
        // Nothing is sent and no message is shown when there are no services to order.
        if (AppUtil.isEmpty(orders)) {
            return;
        }
        // Each service is reduced to its commodity id and number; for example, two services become
        // a two-element JSON array.
        List<ThreadsOrderSubmitEntity> list = new ArrayList<>();
        for (ThreadsServiceEntity entity:orders) {
            list.add(new ThreadsOrderSubmitEntity(entity.getCommodity_id(),entity.getNumber()));
        }
        showLoadingDialog();
        String note = etRemark.getText().toString().trim();
        // success does not check request code 0 and treats any response as the submit result.
        httpRequest.threadsOrderSubmit(0,JSON.toJSONString(list),note,this);
    }

    private String tel;
    @Override
    public void success(int i, String jsonResult) {
        dismissLoadingDialog();
        try {
            // 支付
            ThreadsOrderReturn orderReturn = JSONObject.parseObject(jsonResult, ThreadsOrderReturn.class);
            // A parse failure or missing payment link is reported to the user.
            if (orderReturn == null || TextUtils.isEmpty(orderReturn.getUrl())) {
                ToastUtils.showShortToast("获取支付信息失败");
            } else {
                WebViewActivity.startAction(this,orderReturn.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast("获取支付信息失败");
        }
        // finish runs whether or not the payment page opened, so a failed parse also closes this
        // screen after its toast.
        finish();
    }

    @Override
    public void fail(int i, String json, String msg) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(msg);
    }
}
