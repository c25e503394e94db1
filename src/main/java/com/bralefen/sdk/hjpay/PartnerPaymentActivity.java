package com.bralefen.sdk.hjpay;

import android.os.Bundle;
import android.view.View;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.views.TopBarView;

/**
 * Recharge through the host's own payment, when the SDK has no packs on sale.
 */
public class PartnerPaymentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_pay_activity_partner);
        TopBarView topBar = (TopBarView) findViewById(R.id.payment_top_bar);
        topBar.setText(getString(R.string.hj_ui_payment_title));
        topBar.setRightVisibility(View.GONE);
    }
}
