/*
 * Lists a stringer's services and keeps a running price total as the user changes quantities.
 * initData requests the list by the id argument; success fills the adapter, and each quantity
 * change calls numberChange, which recomputes the total from every row. On submit, rows with a
 * quantity above zero go with the stringer's name, avatar, phone and the total, as JSON, to the
 * place-order screen.
 */
package com.pribero.tiyushe.activity.thread;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.threads.ThreadsServiceAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.threads.ThreadsOrderPlcedData;
import com.pribero.tiyushe.model.threads.ThreadsServiceEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A stringer's services tab: the services with their prices; the user picks how many of each and
 * places the order with the stringer's name, avatar and phone.
 */
public class ThreadsServiceFragment extends BaseFragment implements HttpCallBackListener, ThreadsServiceAdapter.NumberListener {
    private ThreadsServiceAdapter serviceAdapter;
    private TextView tvTotal;

    /**
     * Kept in fields rather than the arguments bundle, and read only when the order is submitted.
     */
    private String avatar;
    private String phone;
    private String name;
    /**
     * Last computed total as a plain decimal string; starts at "0" and is the price the order
     * carries.
     */
    private String total;

    public static ThreadsServiceFragment newInterest(String id, String avatar, String phone, String name) {
        ThreadsServiceFragment fragment = new ThreadsServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        // Note the argument order: setUserData takes avatar, name, phone, not newInterest's
        // avatar, phone, name.
        fragment.setUserData(avatar, name, phone);
        return fragment;
    }

    /**
     * The stringer as the order will show them.
     */
    public void setUserData(String avatar, String name, String phone) {
        this.avatar = avatar;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_threads_service;
    }

    @Override
    protected void initViews() {
        ListView listView = (ListView) findViewById(R.id.th_service_list);
        serviceAdapter = new ThreadsServiceAdapter(mContext, this);
        listView.setAdapter(serviceAdapter);
        tvTotal = (TextView) findViewById(R.id.th_service_total);
        total = "0";
        tvTotal.setText("￥" + total);
    }

    @Override
    protected void initEvents() {
        // The fragment is the click listener, and onClick does not check which view was tapped, so
        // only the submit button should use it.
        findViewById(R.id.th_service_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        new ThreadsHttpRequest(mContext).threadsServiceList(0, getArguments().getString("id"), this);
    }

    @Override
    public void numberChange() {
        BigDecimal sum = BigDecimal.ZERO;
        for (ThreadsServiceEntity entity : serviceAdapter.getData()) {
            // Each row adds price times quantity, so rows at 0 add nothing. Example: 12.5 × 2 plus
            // 8 × 1 gives 33.0, shown as "33".
            sum = sum.add(new BigDecimal(entity.getPrice()).multiply(new BigDecimal(entity.getNumber())));
        }
        // toPlainString keeps a total like 30 from printing as 3E+1 once trailing zeros are
        // stripped.
        total = sum.stripTrailingZeros().toPlainString();
        tvTotal.setText("￥" + total);
    }

    @Override
    public void onClick(View v) {
        List<ThreadsServiceEntity> orders = new ArrayList<>();
        for (ThreadsServiceEntity entity : serviceAdapter.getData()) {
            if (entity.getNumber() > 0) {
                orders.add(entity);
            }
        }
        // With no service chosen the click stops here with a toast, so the place-order screen
        // never receives an empty order.
        if (orders.isEmpty()) {
            ToastUtils.showShortToast("请选择服务");
            return;
        }
        ThreadsOrderPlcedData data = new ThreadsOrderPlcedData();
        data.setName(name);
        data.setAvatar(avatar);
        data.setTel(phone);
        data.setOrders(orders);
        data.setPrice(total);
        // The whole order travels to the next screen as a single JSON string.
        ThreadsPlaceOrderActivity.startAction(mContext, JSON.toJSONString(data));
    }

    @Override
    public void success(int requestCode, String response) {
        try {
            // The reply is parsed as an array of services; a malformed reply ends in the catch and
            // a toast.
            serviceAdapter.addFirst(JSONArray.parseArray(response, ThreadsServiceEntity.class));
        } catch (Exception e) {
            ToastUtils.showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        ToastUtils.showShortToast(msg);
    }
}
