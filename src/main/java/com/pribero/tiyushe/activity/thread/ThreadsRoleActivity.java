/*
 * Entry screen of the threads section, which asks the server for the user's role as soon as its
 * data is initialised. If the reply says the user has joined, two options become visible. One
 * opens the order list in mode 0 and the other opens the personal center. A user who has not
 * joined is sent straight to the order list in mode 0, and this screen closes. Parse errors and
 * request failures are reported with a toast.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.threads.ThreadsRoleEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.view.TitleBarView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 描述：权限
 */
public class ThreadsRoleActivity extends BaseActivity implements HttpCallBackListener {

    /**
     * Made visible only after the server reports that the user has joined.
     */
    @BindView(R.id.threads_role_c)
    LinearLayout llC;
    @BindView(R.id.threads_role_b)
    LinearLayout llB;

    private ThreadsHttpRequest httpRequest;

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_role;
    }

    @Override
    public void initView() {
        TitleBarView titleBarView = new TitleBarView(this);
        titleBarView.setTitle("穿线");
    }

    @Override
    public void initData() {
        httpRequest = new ThreadsHttpRequest(this);
        // Request code 0 is not checked in success, which handles every reply the same way.
        httpRequest.threadsRole(0,this);
    }

    @OnClick({R.id.threads_role_c, R.id.threads_role_b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.threads_role_c://别人的订单
                ThreadsOrderBActivity.startAction(mContext,0);
                break;
            case R.id.threads_role_b://我的
                startActivity(ThreadsUserCenterActivity.class, null);
                break;
        }
    }

    @Override
    public void success(int requestCode, String response) {
        try {
            ThreadsRoleEntity entity = JSONObject.parseObject(response, ThreadsRoleEntity.class);
            // When is_join is false, the user goes directly to the order list and finish takes
            // this screen off the back stack.
            if (entity.isIs_join()){
                llB.setVisibility(View.VISIBLE);
                llC.setVisibility(View.VISIBLE);
            }else {
                ThreadsOrderBActivity.startAction(mContext,0);
                finish();
            }

        } catch (Exception e) {
            // Any parse failure, including a null entity, shows a load-failed toast and leaves the
            // options' visibility unchanged.
            ToastUtils.showLongToast("获取失败");
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        ToastUtils.showLongToast(msg);
    }
}
