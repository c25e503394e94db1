/*
 * Shows a WebView with JavaScript on and hands every URL to the payment client's interceptor
 * before it loads. pay returns whether the client took the URL; if it did, the page is not loaded,
 * and the client's callback later posts the H5ChargeEvent and closes the activity. The start URL
 * goes through the same check and loads in the WebView only when the client declines it.
 */
package com.bralefen.sdk.hjpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjpay.bean.H5ChargeEvent;
import com.bralefen.views.TopBarView;

/**
 * The cashier page of a charge ("url", titled "default_title"). The payment client takes the page
 * and answers it; the outcome (9000 = paid) is posted as an H5ChargeEvent and the page closes.
 */
public class H5PayActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_pay_activity_h5);
        TopBarView topBar = (TopBarView) findViewById(R.id.payment_top_bar);
        topBar.setText(getIntent().getStringExtra("default_title"));
        topBar.setRightVisibility(android.view.View.GONE);

        webView = (WebView) findViewById(R.id.pay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a URL the payment client has taken
                // over; false lets it load as usual.
                return pay(url);
            }
        });

        String url = getIntent().getStringExtra("url");
        // An empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url) && !pay(url)) {
            webView.loadUrl(url);
        }
    }

    private boolean pay(String url) {
        // A new PayTask per URL; its callback runs once the client reports, and any result code
        // other than 9000 is posted as a failure.
        return new PayTask(this).payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel result) {
                EventBusManager.post(new H5ChargeEvent(TextUtils.equals(result.getResultCode(), "9000")));
                finish();
            }
        });
    }
}
