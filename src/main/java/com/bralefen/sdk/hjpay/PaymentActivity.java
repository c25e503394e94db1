/*
 * Presents up to five charge packs plus a custom amount, lets the user pick Alipay or WeChat, and
 * starts a charge through PaymentPresenter with the chosen channel and the current DcsnManager
 * value. The presenter answers through the callback methods: a missing or empty pack list sends
 * the user to PartnerPaymentActivity, and H5 charge info opens H5PayActivity on the URL taken from
 * the cdo JSON. A completed payment, reported either as an Alipay result on the handler or as an
 * H5ChargeEvent on the event bus, goes through onPaySucceeded, which restarts the base class's
 * balance polling. The chosen pay type is saved in preferences so the next launch checks it again.
 */
package com.bralefen.sdk.hjpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.eventbus.Events;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.H5ChargeEvent;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;
import com.bralefen.sdk.hjpay.view.ChargePackView;
import com.bralefen.sdk.hjpay.view.ChargeTypeView;
import com.bralefen.sdk.hjpay.view.ChargeView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends PaymentBaseActivity implements IHandler,
        PaymentPresenter.PaymentPresenterCallback, ChargePackView.OnCheckListener,
        ChargeTypeView.OnCheckListener, ChargeView.ValueChangeListener {
    private static final String TAG = "hj-payment";

    /**
     * Preference key under which onPayTypeChecked stores the last pay type and initViews reads it
     * back.
     */
    private static final String SP_PAY_TYPE = "pay_type_pref";

    private PaymentPresenter presenter;

    private ChargeTypeView aliPayView;
    private ChargeTypeView wxPayView;

    /**
     * 1 selects Alipay and 2 selects WeChat, matching the types given to the two ChargeTypeView
     * instances; getChargeChannel turns it into the channel code.
     */
    private int payType = 1;

    public PaymentActivity() {
        // Created in the constructor so it already exists when the base onCreate calls initViews,
        // loadData and queryPayResult.
        presenter = new PaymentPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes after super.onCreate, so the base setup has already run; it lets
        // onEventMainThread receive H5ChargeEvent until onDestroy unregisters it.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusManager.unregister(this);
    }

    @Override
    protected void loadData() {
        presenter.loadChargePacks();
    }

    @Override
    protected void initViews() {
        super.initViews();

        topBar.setText(ThemeManager.getInstance().getString(this, R.string.hj_ui_payment_mine));

        // The five ids fill the five-slot packViews array from the base class; onChargePacksLoaded
        // writes into the same indexes.
        packViews[0] = (ChargePackView) findViewById(R.id.charge_pack_0);
        packViews[1] = (ChargePackView) findViewById(R.id.charge_pack_1);
        packViews[2] = (ChargePackView) findViewById(R.id.charge_pack_2);
        packViews[3] = (ChargePackView) findViewById(R.id.charge_pack_3);
        packViews[4] = (ChargePackView) findViewById(R.id.charge_pack_4);

        for (ChargePackView packView : packViews) {
            packView.setOnCheckListener(this);
        }
        // The first pack starts checked, so a submit without any tap charges pack 0.
        packViews[0].setChecked(true);
        selectedPack = packViews[0];

        aliPayView = (ChargeTypeView) findViewById(R.id.charge_type_ali);
        aliPayView.setOnCheckListener(this);
        aliPayView.setType(1);

        wxPayView = (ChargeTypeView) findViewById(R.id.charge_type_wx);
        wxPayView.setOnCheckListener(this);
        wxPayView.setType(2);

        // Only the stored values 1 and 2 check a view; any other stored value leaves both
        // unchecked while payType keeps it, and getChargeChannel then returns 24.
        payType = PreferenceManager.getInt(SP_PAY_TYPE, 1);
        if (payType == 1) {
            aliPayView.setChecked(true);
        } else if (payType == 2) {
            wxPayView.setChecked(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_pay_activity_payment_new;
    }

    @Override
    protected void queryPayResult() {
        // The presenter's answer arrives in onBalanceUpdated or onQueryRetry in the base class.
        if (!destroyed && presenter != null) {
            presenter.queryBalance();
        }
    }

    @Override
    public void onChargePacksLoaded(ChargePackBean packBean) {
        if (isFinishing()) {
            return;
        }

        if (packBean == null || !Utils.isListNotEmpty(packBean.pack_list)) {
            // 没有充值礼包时，转到合作方充值页面
            Intent intent = new Intent(PaymentActivity.this, PartnerPaymentActivity.class);
            startActivity(intent);
            finish();
        } else {
            // At most five items are shown: with 7 items, views 0 to 4 get items 0 to 4 and items
            // 5 and 6 are dropped; with 3 items, views 0 to 2 are filled and views 3 and 4 become
            // INVISIBLE, keeping their layout space. The two branches together cover every count.
            List<ChargePackItem> items = packBean.pack_list;
            int count = items.size();
            if (count > 4) {
                for (int i = 0; i < 5; i++) {
                    packViews[i].setValue(items.get(i));
                }
            } else if (count < 5) {
                for (int i = 0; i < count; i++) {
                    packViews[i].setValue(items.get(i));
                }
                for (int i = count; i < 5; i++) {
                    packViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        // Also runs after the partner redirect, closing the loading dialog opened in the base
        // onCreate.
        dismissLoading();
    }

    @Override
    protected void payCharge() {
        if (presenter == null) {
            return;
        }

        showLoading();

        // The dcsn value is read at submit time and passed with the amount and channel to the
        // presenter.
        String dcsn = DcsnManager.getCurrentDcsn();
        LogUtils.d(TAG, "payCharge:curDcsn:" + dcsn);
        presenter.chargeByValue(customChargeView.getChargeValue(),
                getChargeChannel(), dcsn);
    }

    @Override
    protected void payChargePack() {
        if (presenter == null) {
            return;
        }

        showLoading();

        String dcsn = DcsnManager.getCurrentDcsn();
        LogUtils.d(TAG, "payChargePack:curDcsn:" + dcsn);
        presenter.chargeByPack(selectedPack.getValue(), getChargeChannel(), dcsn);
    }

    /**
     * 获取当前充值渠道
     *
     * @return 微信支付返回25，其他返回24
     */
    public int getChargeChannel() {
        return payType != 2 ? 24 : 25;
    }

    @Override
    public void onPayTypeChecked(View view, int pt) {
        // The choice is saved at once and the other view is unchecked, so the two ChargeTypeView
        // instances act as a radio pair; any value other than 2 unchecks WeChat.
        payType = pt;
        PreferenceManager.setInt(SP_PAY_TYPE, payType);
        if (payType == 2) {
            aliPayView.setChecked(false);
        } else {
            wxPayView.setChecked(false);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // 1001 carries an Alipay result string in msg.obj; 1501 is the delayed poll message the
        // base class sends while waiting for the balance to rise.
        switch (msg.what) {
            case 1001: {
                handleAliPayResult(String.valueOf(msg.obj));
                break;
            }
            case 1501: {
                queryPayResult();
                break;
            }
        }
    }

    private void handleAliPayResult(String payResultStr) {
        LogUtils.d("hj-payment","handleAliPayResult:payResultStr:",payResultStr);
        AlipayResult alipayResult = new AlipayResult(payResultStr);
        String resultStatus = alipayResult.getResultStatus();
        // Only status 9000 counts as paid and starts balance polling; 8000 and 6001 get their own
        // analytics status and toast, and every other status is recorded as a failure.
        if (TextUtils.equals(resultStatus, "9000")) {
            EventAgentWrapper.Payment.onPaymentEvent(this,Events.PaymentChannel.ALIPAY,Events.PaymentStatus.SUCCESS);
            onPaySucceeded();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            EventAgentWrapper.Payment.onPaymentEvent(this,Events.PaymentChannel.ALIPAY,Events.PaymentStatus.PROCESSING);
            ToastUtils.showShort(PaymentActivity.this, "充值结果确认中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            EventAgentWrapper.Payment.onPaymentEvent(this,Events.PaymentChannel.ALIPAY,Events.PaymentStatus.CANCEL);
            ToastUtils.showShort(PaymentActivity.this, "用户取消充值");
        } else {
            EventAgentWrapper.Payment.onPaymentEvent(this,Events.PaymentChannel.ALIPAY,Events.PaymentStatus.FAIL);
            ToastUtils.showShort(PaymentActivity.this, "充值失败");
        }
    }

    /**
     * Reset before polling: resultConfirmed false lets onBalanceUpdated act on a higher balance,
     * and queryCount 0 grants the full series of retries.
     */
    private void onPaySucceeded() {
        showLoadingMessage(getString(R.string.hj_ui_payment_result_checking));

        resultConfirmed.set(false);
        queryCount.set(0);
        queryPayResult();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5ChargeEvent event) {
        LogUtils.d(TAG, "onEventMainThread:event:", event);
        // A successful H5 payment follows the same polling path as Alipay; a failure only shows a
        // toast.
        if (event.success) {
            onPaySucceeded();
        } else {
            ToastUtils.showShort(PaymentActivity.this,
                    StringUtils.getString(R.string.hj_ui_payment_result_failure));
        }
    }

    @Override
    public void onPartnerChargeInfo(PartnerChargeDataBean bean, int paymentChannel) {

    }

    @Override
    public void onH5ChargeInfo(H5ChargeResult info, int paymentChannel) {
        if (isFinishing()) {
            return;
        }

        dismissLoading();
        if (info == null
                || info.hbxt_info == null
                || info.hbxt_info.res == null
                || info.charge_info == null) {
            ToastUtils.showShort(PaymentActivity.this,
                    StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
            return;
        } else {
            // Kept for the success toast and the ChargeResult amount posted once polling sees the
            // balance rise.
            virtualValue = info.charge_info.getAmountValue();
        }

        LogUtils.d(TAG, "onGetH5ChargeInfoSuccess:packBean:", info,
                "type:", paymentChannel, "mVirtualValue:", virtualValue, "cdo:", info.hbxt_info.res.cdo);

        // cdo arrives as a JSON string; a parse error leaves cdo null, and that case, like an
        // empty url below, ends in the same toast as missing charge info.
        JSONObject cdo = null;
        try {
            cdo = new JSONObject(info.hbxt_info.res.cdo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (cdo == null) {
            ToastUtils.showShort(PaymentActivity.this,
                    StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
            return;
        }

        String h5ChargeUrl = cdo.optString("url");
        LogUtils.d(TAG,"onGetH5ChargeInfoSuccess:h5ChargeUrl:",h5ChargeUrl);
        if (TextUtils.isEmpty(h5ChargeUrl)) {
            ToastUtils.showShort(PaymentActivity.this,
                    StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
        } else {
            // The H5 page reports its outcome back as an H5ChargeEvent, handled in
            // onEventMainThread.
            Intent intent = new Intent(PaymentActivity.this, H5PayActivity.class);
            intent.putExtra("url", h5ChargeUrl);
            intent.putExtra("default_title",
                    ThemeManager.getInstance().getString(this, R.string.hj_ui_payment_title));
            startActivity(intent);
        }
    }
}
