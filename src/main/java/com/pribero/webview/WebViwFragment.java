/*
 * Shows one web page in a fragment, with JavaScript on. The url is set through newInterest or
 * setUrl and is loaded in initData, or at once if the view already exists. Links the page follows
 * are reported to the optional IShouldOverrideUrlLoad and still open in place. The page can ask to
 * be closed through the aykAPP object, which forwards the request to the optional
 * CloseLiveAdWebViewListener.
 */
package com.pribero.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.myinterface.CloseLiveAdWebViewListener;

/**
 * A web page as a tab. The page's JavaScript function named by resumeFunction, if any, is called
 * each time the tab comes back.
 */
public class WebViwFragment extends BaseFragment {
    protected WebView webView;
    private String url;
    private String resumeFunction;
    private IShouldOverrideUrlLoad iShouldOverrideUrlLoad;
    private CloseLiveAdWebViewListener closeLiveAdWebViewListener;

    public WebViwFragment() {
    }

    public WebViwFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static WebViwFragment newInterest(Activity activity, Context context, String url, String title,
                                             String resumeFunction) {
        WebViwFragment fragment = new WebViwFragment(activity, context);
        // Only url and resumeFunction are kept here; initData loads the page later.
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
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the host hears of each link the page follows
                if (iShouldOverrideUrlLoad != null) {
                    iShouldOverrideUrlLoad.load(view, url);
                }
                // Returning false lets the WebView load the link itself after the listener has
                // been told.
                return false;
            }
        });
        // an ad page closes itself with aykAPP.closeLiveAdWebView()
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void closeLiveAdWebView() {
                // WebView calls JavaScript interface methods on a thread of its own, so post runs
                // the listener on the UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (closeLiveAdWebViewListener != null) {
                            closeLiveAdWebViewListener.closeLiveAdWebView();
                        }
                    }
                });
            }
        }, "aykAPP");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        // With no url yet, nothing is loaded; a later setUrl loads it.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Shows the page at url (now, or once the page view exists).
     */
    public void setUrl(String url) {
        this.url = url;
        // Before initViews the view is null, so the url is only stored for initData to load.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setIShouldOverrideUrlLoad(IShouldOverrideUrlLoad iShouldOverrideUrlLoad) {
        this.iShouldOverrideUrlLoad = iShouldOverrideUrlLoad;
    }

    public void setCloseLiveAdWebViewListener(CloseLiveAdWebViewListener listener) {
        this.closeLiveAdWebViewListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && resumeFunction != null) {
            // For a resumeFunction of refresh, this runs javascript:refresh() in the page.
            webView.loadUrl("javascript:" + resumeFunction + "()");
        }
    }
}
