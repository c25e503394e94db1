/*
 * Switches two optional views by page events: a page start shows loadingView and hides failView, a
 * finish hides loadingView, and an error hides loadingView and shows failView.
 */
package com.pribero.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the page's WebView; loadingView (if any) shows while a page loads and
 * failView (if any) when it fails.
 */
public class TYSWebViewClient extends WebViewClient {
    private View loadingView;
    private View failView;

    /**
     * Only the two views are kept, and either may be null.
     */
    public TYSWebViewClient(Activity activity, WebView webView, View loadingView, View failView) {
        this.loadingView = loadingView;
        this.failView = failView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        show(loadingView, true);
        show(failView, false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        show(loadingView, false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        show(loadingView, false);
        show(failView, true);
    }

    /**
     * The null check lets a caller pass no loading view or no fail view.
     */
    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
