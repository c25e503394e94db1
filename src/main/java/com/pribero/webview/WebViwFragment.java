package com.pribero.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;

/**
 * A web page as a tab. The page's JavaScript function named by resumeFunction, if any, is called
 * each time the tab comes back.
 */
public class WebViwFragment extends BaseFragment {
    protected WebView webView;
    private String url;
    private String resumeFunction;

    public WebViwFragment() {
    }

    public WebViwFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static WebViwFragment newInterest(Activity activity, Context context, String url, String title,
                                             String resumeFunction) {
        WebViwFragment fragment = new WebViwFragment(activity, context);
        fragment.setPage(url, resumeFunction);
        return fragment;
    }

    protected void setPage(String url, String resumeFunction) {
        this.url = url;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && resumeFunction != null) {
            webView.loadUrl("javascript:" + resumeFunction + "()");
        }
    }
}
