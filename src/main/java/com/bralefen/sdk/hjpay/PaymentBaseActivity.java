/*
 * Base screen for buying a virtual balance: it builds the shared views, starts loading data when a
 * network is present, and confirms a payment by polling the balance until it exceeds the value
 * recorded before paying. The first balance answer after launch, or after resuming with payForBi
 * set, only records a baseline and sets payStarted; later answers compare against that baseline
 * and retry through handler message 1501 every 2 seconds until a limit is reached. Subclasses
 * supply the layout, the data loading, the balance query and the two charge actions, while
 * selection between a pack and the custom amount is kept exclusive here.
 */
package com.bralefen.sdk.hjpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjbaseui.dialog.LoadingDialog;
import com.bralefen.sdk.hjbaseui.dialog.ResultDialog;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.view.ChargePackView;
import com.bralefen.sdk.hjpay.view.ChargeTypeView;
import com.bralefen.sdk.hjpay.view.ChargeView;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.views.TopBarView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PaymentBaseActivity extends BaseFragmentActivity
        implements IHandler, PaymentBasePresenter.PaymentCallback, ChargePackView.OnCheckListener,
        ChargeTypeView.OnCheckListener, ChargeView.ValueChangeListener {
    private static final String TAG = "hj-payment";

    protected TopBarView topBar;
    protected TextView totalText;
    protected LoadingDialog loadingDialog;
    protected ResultDialog resultDialog = null;

    protected ChargePackView selectedPack;
    protected ChargeView customChargeView;

    protected WeakHandler handler = new WeakHandler(this);
    /**
     * false means the next balance answer only sets the baseline; onBalanceUpdated and
     * onQueryRetry set it true.
     */
    protected AtomicBoolean payStarted = new AtomicBoolean(false);
    /**
     * Set once a higher balance is seen, so later answers only close the loading dialog.
     */
    protected AtomicBoolean resultConfirmed = new AtomicBoolean(false);
    /**
     * Counts failed confirmation polls; it is compared against 7 after each increment.
     */
    protected AtomicInteger queryCount = new AtomicInteger(0);

    protected ChargePackView[] packViews = new ChargePackView[5];

    /**
     * Baseline balance; a payment counts as confirmed only when a polled balance is strictly
     * greater.
     */
    protected long balance;
    /**
     * Amount of the current charge, shown in the success toast and sent as ChargeResult.amount.
     */
    protected long virtualValue;

    /**
     * When true, onResume clears it and takes a fresh baseline.
     */
    protected boolean payForBi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up views in this layout.
        setContentView(getLayoutId());

        initViews();

        if (NetworkUtils.isNetworkConnected(this)) {
            showLoading();
            loadData();
        } else {
            ToastUtils.showShort(this, R.string.hj_ui_network_disabled);
            // Without a network no pack stays selected, so a submit has no default pack.
            if (selectedPack != null) {
                selectedPack.setChecked(false);
                selectedPack = null;
            }
        }

        setResult(RESULT_OK);
        // Starting with payStarted false makes the first queried balance a baseline rather than a
        // payment result.
        payStarted.set(false);
        queryPayResult();

        EventAgentWrapper.onEvent(PaymentBaseActivity.this, "payment_enter");
    }

    /**
     * load data
     */
    protected abstract void loadData();

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.d(TAG, "onResume:mPayForBi:", payForBi);
        // Cleared before querying so the baseline is retaken once per flagged return.
        if (payForBi) {
            payForBi = false;

            payStarted.set(false);
            queryPayResult();
        }
    }

    protected void initViews() {
        topBar = (TopBarView) findViewById(R.id.payment_top_bar);
        topBar.setRightVisibility(View.GONE);

        totalText = (TextView) findViewById(R.id.payment_total_tv);
        showBalance(WalletManager.getBalance(UserUtils.getUserId()));

        customChargeView = (ChargeView) findViewById(R.id.custom_charge_view);
        customChargeView.setValueChangeListener(this);

        findViewById(R.id.charge_submit_btn).setOnClickListener(submitListener);

    }

    /**
     * returns layout resource id
     *
     * @return resource id
     */
    protected abstract int getLayoutId();

    /**
     * query payment's result from server
     */
    protected abstract void queryPayResult();

    protected void showBalance(long balance) {
        if (destroyed) {
            return;
        }

        if (totalText != null) {
            totalText.setText(String.valueOf(balance));
        }
    }

    private View.OnClickListener submitListener = new SubmitClickListener(this);

    /**
     * charge by custom value
     */
    protected abstract void payCharge();

    /**
     * charge by pack
     */
    protected abstract void payChargePack();

    @Override
    public void onBalanceUpdated(long newBalance) {
        if (isFinishing()) {
            return;
        }

        // Baseline branch: stores the balance, marks polling started and still posts a
        // ChargeResult with success true and the current virtualValue.
        if (!payStarted.get()) {
            showBalance(newBalance);
            balance = newBalance;

            payStarted.set(true);

            // send a charge result event
            ChargeResult result = new ChargeResult();
            result.success = true;
            result.amount = virtualValue;
            EventBusManager.post(result);
            return;
        }

        if (destroyed) {
            return;
        }

        // Example: baseline 100 and a poll returning 100 make queryCount 1 and schedule another
        // poll in 2000 ms; a later poll returning 160 closes the dialog, shows the success toast,
        // posts the result and finishes the screen.
        if (!resultConfirmed.get()) {
            if (balance < newBalance) {
                dismissLoading();

                resultConfirmed.set(true);
                ToastUtils.showShort(PaymentBaseActivity.this,
                        ThemeManager.getInstance().getString(this,
                                R.string.hj_ui_payment_result_success, virtualValue));

                // send a charge result event
                ChargeResult result = new ChargeResult();
                result.success = true;
                result.amount = virtualValue;
                showBalance(newBalance);
                EventBusManager.post(result);

                finish();
            } else {
                // balance not yet increased: retry up to 7 times, every 2 seconds
                if (queryCount.addAndGet(1) < 7) {
                    // queryCount reaches 1 to 6 here, so after the first query at most six more
                    // run; the seventh unchanged answer reaches 7 and shows the failure dialog
                    // instead.
                    handler.sendEmptyMessageDelayed(1501, 2000L);
                } else {
                    dismissLoading();
                    showFailureDialog();
                }
            }
        } else {
            dismissLoading();
        }
    }

    private void showFailureDialog() {
        // The dialog is built once and reused; a later failure only shows it again if it is
        // hidden.
        if (resultDialog == null) {
            resultDialog = new ResultDialog(this);
            resultDialog.setTitleText(getString(R.string.hj_ui_payment_result_failure_title));
            resultDialog.setContentText(ThemeManager.getInstance()
                    .getString(this, R.string.hj_ui_payment_result_failure_content));
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.setDialogListener(new FailureDialogListener(this));
            resultDialog.show();
        } else {
            if (!resultDialog.isShowing()) {
                resultDialog.show();
            }
        }
    }

    @Override
    public void onChargeFailed(int code, String msg) {
        if (isFinishing()) {
            return;
        }

        dismissLoading();

        // Code 2104 shows the over-limit text and 2202 the not-enough-balance text; any other code
        // shows msg, or the generic charge-info failure text when msg is null or empty, as for
        // code 500 with an empty msg.
        ToastUtils.showShort(PaymentBaseActivity.this,
                code == 2104 ?
                        StringUtils.getString(R.string.hj_ui_payment_charge_over_limit)
                        : code == 2202 ?
                        StringUtils.getString(R.string.hj_ui_payment_balance_not_enough) :
                        TextUtils.isEmpty(msg) ?
                                StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed)
                                : msg);
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoading();
    }

    protected void dismissLoading() {
        // Does nothing once the activity is destroyed or if no dialog was ever created.
        if (!destroyed) {
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        }
    }

    protected void showLoadingMessage(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showMessage(msg);
    }


    @Override
    public void onQueryRetry() {
        if (isFinishing()) {
            return;
        }

        // A failed baseline query only closes the dialog and marks polling started, leaving
        // balance at its previous value.
        if (!payStarted.get()) {
            dismissLoading();

            payStarted.set(true);
            return;
        }

        if (destroyed) {
            return;
        }

        // Failed queries share queryCount with unchanged balances, so both kinds of miss count
        // toward the same limit of 7.
        if (queryCount.addAndGet(1) < 7) {
            handler.sendEmptyMessageDelayed(1501, 2000L);
        } else {
            dismissLoading();
            showFailureDialog();
        }
    }

    @Override
    public void onChargePackFailed() {
        LogUtils.d(TAG, "getChargePackFailed...");

        if (isFinishing()) {
            return;
        }

        // Clears the selection so no pack is charged when the pack list could not be loaded.
        if (selectedPack != null) {
            selectedPack.setChecked(false);
            selectedPack = null;
        }

        dismissLoading();
    }

    protected void refreshBalance() {
        // Takes the baseline from WalletManager's stored balance for the current user id.
        balance = WalletManager.getBalance(UserUtils.getUserId());
    }

    @Override
    public void onPackCheckChanged(boolean checked, View v, int action, ChargePackItem item) {
        // Keeps one selection: checking a pack unchecks the previous pack and the custom amount
        // and hides the keyboard; unchecking only drops the reference.
        if (checked) {
            if (selectedPack != null) {
                selectedPack.setChecked(false);
            }
            selectedPack = (ChargePackView) v;

            if (customChargeView != null) {
                customChargeView.setChecked(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(customChargeView.getWindowToken(), 0);
            }
        } else {
            selectedPack = null;
        }
    }

    @Override
    public void clearPackSelection() {
        if (selectedPack == null) {
            return;
        }
        selectedPack.setChecked(false);
        selectedPack = null;
    }

}
