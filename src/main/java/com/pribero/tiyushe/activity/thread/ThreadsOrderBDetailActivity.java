/*
 * Displays one order's detail screen. It first draws the order from a JSON string passed in the
 * launching Intent, then reloads the same order from the server with request code 7017 and redraws
 * it through setData. setData fills the views, sets labels by status 1 to 5, and calls setDataB
 * when orderType is 1 or setDataC otherwise to decide which buttons show. A button tap either
 * opens another screen or shows a confirmation dialog that sends one of three order requests. When
 * one of those succeeds, an event with code 2167074 is posted, and receiveEvent uses it to reload
 * the detail.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.threads.ThreadsPlaceOrderAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.BaseDialog;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.model.threads.ThreadsOrderEntity;
import com.pribero.tiyushe.model.threads.ThreadsOrderUserEntity;
import com.pribero.tiyushe.model.threads.ThreadsStatusEntity;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.NoScrollListView;
import com.pribero.webview.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * B端订单详情
 */
public class ThreadsOrderBDetailActivity extends BaseActivity implements HttpCallBackListener {


    /**
     * These widget fields carry no annotations here; ThreadsOrderBDetailActivity_ViewBinding
     * assigns every one of them and sets them back to null on unbind.
     */
    TextView tvCode;
    TextView tvType;
    NoScrollListView mOrderList;
    TextView tvPrice;
    SimpleDraweeView avatar;
    TextView tvName;
    ImageView ivCall;
    TextView tvDate;
    TextView tvNoteTx;
    TextView tvNote;
    TextView btn1;
    TextView btn2;
    TextView tvAddress;
    TextView tvDistance;
    RelativeLayout itemAddress;


    /**
     * orderType 1 selects the setDataB button layout and any other value selects setDataC; data is
     * the order as JSON, which initData draws before the server copy arrives.
     */
    public static void startAction(Context mContext, int orderType, String data) {
        Intent intent = new Intent(mContext, ThreadsOrderBDetailActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }


    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_order_b_detail;
    }

    private TitleBarView titleBarView;
    /**
     * Holds the last status drawn and starts at 0, so setData can tell when a reload moves the
     * order into status 2.
     */
    private int status;
    private ThreadsPlaceOrderAdapter orderAdapter;
    private String tel;
    /**
     * Set when the payment web page is opened, so the next onResume reloads the order once.
     */
    private boolean isFresh;
    /**
     * These coordinates are sent with the detail request and stay empty strings when SharedPreUtil
     * has no saved city.
     */
    private String myLng = "";
    private String myLat = "";

    @Override
    public void initView() {
        // title
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("订单详情");
        // Registering lets receiveEvent reload the detail after one of this screen's own order
        // actions succeeds; onDestroy unregisters.
        EventBusUtil.register(this);
        // list
        orderAdapter = new ThreadsPlaceOrderAdapter(this);
        mOrderList.setAdapter(orderAdapter);
        ivCall.setVisibility(View.VISIBLE);
        CityEntity city = SharedPreUtil.getCity(this);
        if (city != null) {
            myLat = city.getLat();
            myLng = city.getLng();
        }

        // httpRequest must exist before initData runs, because initData calls httpDetail right
        // away.
        httpRequest = new ThreadsHttpRequest(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // orderType is read before setData because setData uses it to choose between setDataB and
        // setDataC.
        orderType = intent.getIntExtra("orderType", 0);
        String data = intent.getStringExtra("data");
        // Drawing the passed JSON first also sets orderId, which the detail request below needs.
        setData(data);

        httpDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the call, so only the first resume after leaving for payment
        // fetches again.
        if (isFresh) {
            httpDetail();
            isFresh = false;
        }
    }

    /**
     * 获取订单详情
     */
    private void httpDetail() {
        // 7017 is the request code that success matches to send the response back into setData.
        httpRequest.threadsOrderDetail(7017, orderId, myLat, myLng, this);
    }

    private ThreadsOrderEntity orderEntity;
    private String orderId;

    /**
     * Parses an order JSON, either from the Intent or from a 7017 response, and redraws the
     * fields; any parse or view error is caught and reported with a toast, and the views already
     * drawn stay as they are.
     */
    private void setData(String json) {
        try {
            orderEntity = JSONObject.parseObject(json, ThreadsOrderEntity.class);
            titleBarView.setTitle("订单详情");
            orderId = orderEntity.getOrder_id();
            orderAdapter.addFirst(orderEntity.getCommoditys());
            tvCode.setText("订单号：" + orderId);
            tvType.setTextColor(getResources().getColor(R.color.gray_999999));
            tvNoteTx.setText("备注：");
            // Concatenating with an empty string makes a null note show as the text null instead
            // of throwing.
            tvNote.setText("" + orderEntity.getNote());
            tvPrice.setText("￥" + orderEntity.getPrice());
            ThreadsOrderUserEntity user_info = orderEntity.getUser_info();
            if (user_info != null) {
                tel = user_info.getPhone();
                tvName.setText("" + user_info.getName());
                FrescoImgUtil.loadImage(user_info.getAvatar(), avatar);
            }

            // Posts code 2167075 only on a change into status 2. For example, a first load with
            // status 2 fires it because the field still holds 0, but a reload that stays at 2 does
            // not.
            if (status != orderEntity.getStatus() && orderEntity.getStatus() == 2) {
                NdefineEntity entity = new NdefineEntity(2167075, "", orderEntity.getStatus() + "", "");
                EventBusUtil.sendEvent(entity);
            }

            // Stored before the branches below and before setDataB or setDataC, because all of
            // them read this field.
            status = orderEntity.getStatus();
            String updateTime = orderEntity.getUpdate_time();
            // Status 1 to 5 choose the date label and the status text; any other value leaves
            // these views as they were.
            if (status == 1) { // 未支付
                tvDate.setText("下单时间：" + updateTime);
                tvType.setText("待付款");
                tvType.setTextColor(getResources().getColor(R.color.orange_zyl));

            } else if (status == 2) {
                tvDate.setText("付款时间：" + updateTime);
                tvType.setText("已付款");

            } else if (status == 3) {
                // 申请退款中
                titleBarView.setTitle("退款详情");
                tvDate.setText("申请时间：" + updateTime);
                tvType.setText("退款中");
                tvNoteTx.setText("原因：");
                tvType.setTextColor(getResources().getColor(R.color.orange_zyl));
                // Both buttons are made visible here, but setDataB and setDataC reset them to GONE
                // first, so those methods make the final choice.
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
            } else if (status == 4) {
                titleBarView.setTitle("退款详情");
                tvDate.setText("处理时间：" + updateTime);
                tvType.setText("已退款");
                tvNoteTx.setText("原因：");

            } else if (status == 5) {
                tvDate.setText("完成时间：" + updateTime);
                tvType.setText("已完成");
            }

            // orderType 1 hides the address and offers only refund decisions; any other value
            // shows address and distance with pay, refund, complete or review buttons.
            if (orderType == 1) {
                setDataB();

            } else {
                setDataC();

            }
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("解析数据出错");
        }
    }

    /**
     * 设置数据
     * <p>
     * 待付款：1  已付款：2 退款中：3 已退款 :4 已完成 5
     */
    public void setDataB() {
        // Both buttons start hidden, so only status 3 shows them, as refuse and agree refund;
        // onclickB maps btn1 to refusal and btn2 to agreement.
        itemAddress.setVisibility(View.GONE);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        if (status == 3) { // 申请退款
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn1.setText("拒绝退款");
            btn2.setText("同意退款");
        }
    }

    /**
     * 待付款：1  已付款：2 退款中：3 已退款 :4 已完成 5
     */
    public void setDataC() {
        // Buttons are hidden first. Then status 1 shows a pay button, status 2 shows refund and
        // complete, and status 5 shows a review button only while isIs_comment is false.
        itemAddress.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);

        if (status == 1) { // 未支付
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("立即支付");
        } else if (status == 2) { // 已付款
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn1.setText("申请退款");
            btn2.setText("确定完成");
        } else if (status == 5) { // 已完成
            if (!orderEntity.isIs_comment()) {
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("评 价");
            }
        }

        ThreadsOrderUserEntity infoB = orderEntity.getUser_info();
        if (infoB != null) {
            tvAddress.setText("" + infoB.getAddress());
            tvDistance.setText("" + infoB.getDistance());
            // lat and lng stay null until an order with user info has been drawn here;
            // onViewClicked passes them to AppUtil.toMap when the distance view is tapped.
            lat = infoB.getLat();
            lng = infoB.getLng();
        }

    }

    /* type 1完成 2拒退 3同意*/
    private void onclickB(int viewId) {
        // Any view other than btn1 goes to the agree branch; dialog type 2 or 3 picks the request
        // that confirm sends.
        if (viewId == btn1.getId()) {
            showToast(2, "退款将被拒绝");
        } else {
            showToast(3, "货款将退回用户支付账户");
        }
    }

    private int orderType;
    private String lat;
    private String lng;

    /**
     * 待付款：1  已付款：2 退款中：3 已退款 :4 已完成 5
     */
    private void onclickC(int viewId) {
        // On this path btn1 is visible only for status 2, where it opens the refund screen with
        // the whole order serialized to JSON.
        if (viewId == btn1.getId()) {
            // 申请退款
            ThreadsRefundActivity.startAction(this, JSON.toJSONString(orderEntity));
        } else {
            // This local variable reads the status from the entity directly and hides the field,
            // which holds the same value after setData.
            int status = orderEntity.getStatus();
            if (status == 1) {
                WebViewActivity.startAction(this, orderEntity.getPay_url());
                // Marks the screen so onResume reloads the order when the user comes back from the
                // payment page.
                isFresh = true;
            } else if (status == 2) {
                showToast(1, "确定完成穿线服务？");
            } else if (status == 5) {
                ThreadsOrderUserEntity user_info = orderEntity.getUser_info();
                if (user_info != null) {
                    ThreadsCommentPublishActivity.startAction(this, orderEntity.getOrder_id(), user_info.getName(), user_info.getAvatar());
                }
            }
        }
    }

    private ThreadsHttpRequest httpRequest;


    /**
     * These three request methods each show the loading dialog, which success or fail dismisses,
     * and each passes its own request code so success can tell the responses apart.
     */
    private void httpComplete(String id) {
        showLoadingDialog();
        httpRequest.threadsOrderComplete(7016, id, this);
    }

    private void httpRefuse() {
        showLoadingDialog();
        httpRequest.threadsOrderRefundRefuse(7019, orderId, this);
    }

    private void httpAgree() {
        showLoadingDialog();
        httpRequest.threadsOrderRefundAgree(7018, orderId, this);
    }

    /* type 1完成 2拒退 3同意*/
    public void showToast(int type, String mes) {
        BaseDialog.getDialog(this, "操作提示", mes,
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == 1) {
                            httpComplete(orderId);
                        } else if (type == 2) {
                            httpRefuse();
                        } else if (type == 3) {
                            httpAgree();
                        }

                    }
                }
        ).show();
    }

    /**
     * Receives clicks from the view binding for the call icon, both buttons and the distance view;
     * btn1 and btn2 are routed the same way, by orderType.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.th_order_call:
                // tel is null if no order with user info has been drawn.
                AppUtil.tel(this, tel);
                break;
            case R.id.th_order_btn1:
                if (orderType == 1) { // b
                    onclickB(view.getId());
                } else { // c
                    onclickC(view.getId());
                }
                break;
            case R.id.th_order_distance:
                AppUtil.toMap(this, lng, lat);
                break;
            case R.id.th_order_btn2:
                if (orderType == 1) {
                    onclickB(view.getId());
                } else {
                    onclickC(view.getId());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(NdefineEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getCode() == 2167074) {
            httpDetail();
        }
    }


    @Override
    public void success(int i, String jsonResult) {
        try {
            dismissLoadingDialog();
            switch (i) {

                case 7017: //订单详情
                    setData(jsonResult);
                    break;
                case 7016: // 确定完成
                case 7019:// 拒绝退款
                case 7018: // 同意退款
                    ThreadsStatusEntity entity = JSONObject.parseObject(jsonResult, ThreadsStatusEntity.class);
                    NdefineEntity ndefineEntity = new NdefineEntity(2167074, "", entity.getStatus() + "", "");
                    EventBusUtil.sendEvent(ndefineEntity);
                    ToastUtils.showShortToast(entity.getMsg());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int i, String json, String msg) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(msg);

    }
}
