/*
 * Personal center of the threads section, drawn with its header under a translucent status bar.
 * Every time the screen resumes it requests the user's info and refreshes the balance, name,
 * avatar, star rating, service expiry and new-message dot. The balance string from that reply is
 * kept in price and handed to the withdraw screen. The other entries open the profile editor, the
 * order list in mode 1, and the publish and renewal screens.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.threads.ThreadsUserInfoEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.widget.easyratingbar.SimpleRating;

import butterknife.BindView;
import butterknife.OnClick;

public class ThreadsUserCenterActivity extends BaseActivity implements HttpCallBackListener {

    @BindView(R.id.proj_detail_top) LinearLayout projDetailTop;
    @BindView(R.id.th_user_price) TextView tvPrice;
    @BindView(R.id.proj_detail_icon) SimpleDraweeView icon;
    @BindView(R.id.proj_detail_title) TextView tvTitle;
    @BindView(R.id.proj_star) SimpleRating mStar;
    @BindView(R.id.th_user_order_dot) View vDot;
    @BindView(R.id.th_user_service_date) TextView tvDate;

    private ThreadsHttpRequest httpRequest;
    /**
     * Starts as an empty string, so the withdraw screen receives a non-null value if opened before
     * the first reply.
     */
    private String price="";

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_user_center;
    }

    @Override
    public void initView() {
        // Set to false before the custom setup. The header is then made translucent and padded at
        // the top by the status bar height, so its content sits below the bar.
        isSetStatusBar = false;
        StatusBarUtil.setTranslucentForImageView(this, 1, projDetailTop);
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        projDetailTop.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void initData() {
        // Only creates the request helper; the request itself is sent from onResume, which needs
        // this helper to exist already.
        httpRequest = new ThreadsHttpRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the data after returning from the editor, withdraw
        // or renewal screens.
        httpRequest.threadsUserInfo(0,this);
    }

    @OnClick({R.id.proj_detail_back,
            R.id.th_user_info_item,//编辑资料
            R.id.th_user_order_item,//订单
            R.id.th_user_price_item,//提现
            R.id.th_user_publish_item,//发布
            R.id.th_user_service_item})//服务 续费
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.proj_detail_back:
                finish();
                break;
            case R.id.th_user_info_item:
                ThreadsEnterActivity.startAction(this,true);
                break;
            case R.id.th_user_order_item:
                ThreadsOrderBActivity.startAction(this,1);
                break;
            case R.id.th_user_price_item:
                ThreadsWithdrawActivity.startAction(this,price);
                break;
            case R.id.th_user_publish_item:
                startActivity(ThreadsPublishActivity.class,null);
                break;
            case R.id.th_user_service_item:
                startActivity(ThreadsPriceRenewalActivity.class,null);
                break;
        }
    }

    @Override
    public void success(int requestCode, String response) {
        dismissLoadingDialog();
        try {
            ThreadsUserInfoEntity infoEntity = JSONObject.parseObject(response, ThreadsUserInfoEntity.class);
            // The balance text is used as is, e.g. "12.50" is shown as 余额12.50 and 12.50 is what
            // the withdraw screen receives.
            price = infoEntity.getBalance();
            tvPrice.setText("余额"+price);

            tvTitle.setText(""+infoEntity.getName());
            FrescoImgUtil.loadImage(infoEntity.getAvatar(),icon);
            mStar.setStar(infoEntity.getCount(),infoEntity.getNew_level());

            // An expired service shows a red prompt to renew; otherwise the expiry time is shown
            // in gray with a suffix meaning it expires then.
            if (infoEntity.isIs_expire()){
                tvDate.setText("请续费");
                tvDate.setTextColor(getResources().getColor(R.color.red_zyl));
            }else {
                tvDate.setText(infoEntity.getExpire_time()+"到期");
                tvDate.setTextColor(getResources().getColor(R.color.gray_999999));
            }

            if (infoEntity.isNew_message()){
                vDot.setVisibility(View.VISIBLE);
            }else {
                vDot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
           // Any exception while parsing or filling views shows a parse-error toast; views set
           // before the failure keep their new values.
           ToastUtils.showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        // Only hides the loading dialog; the values from the last successful reply stay on screen.
        dismissLoadingDialog();

    }
}
