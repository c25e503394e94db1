package com.pribero.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

/**
 * Shows a web page. Without a given title the page's own title is shown.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private TitleBarView titleBarView;

    public static void startAction(Context context, String url) {
        startAction(context, "", url, "", "", "", 0);
    }

    /**
     * type tells what the page shows (3 article, 2 video, 0 a plain page); id, commentCount and
     * table name the item behind it.
     */
    public static void startAction(Context context, String title, String url, String id, String commentCount,
                                   String table, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("commentCount", commentCount);
        intent.putExtra("table", table);
        intent.putExtra("type", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        final String title = getIntent().getStringExtra("title");
        titleBarView.setTitle(title == null ? "" : title);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleBarView.setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
        // the venue and address pickers hand back a call for this page
        getNotificationCenter().addObserver(this, "chooseGys", "runCall");
        getNotificationCenter().addObserver(this, "mapLocation", "runCall");
    }

    /**
     * Runs a call (e.g. "pick({...})") that a picker sent in the page.
     */
    public void runCall(Object call) {
        webView.loadUrl("javascript:" + call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getNotificationCenter().removeObserver(this);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
