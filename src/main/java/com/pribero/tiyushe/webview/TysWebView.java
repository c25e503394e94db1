/*
 * Configures a given WebView for in-app pages and switches the screen between the page and a
 * full-screen video. The WebView's chrome client routes the page's show and hide requests to
 * showCustomView and hideCustomView. Those two share customView and its callback: while customView
 * is set, videoView holds the video and webLayout is gone.
 */
package com.pribero.tiyushe.webview;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Sets up a WebView that shows a page inside the app. A video the page plays full screen is shown
 * in videoView while webLayout is hidden, until hideCustomView.
 */
public class TysWebView {
    private FrameLayout videoView;
    private LinearLayout webLayout;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * userAgent is added to the WebView's user agent when not empty.
     */
    public TysWebView(Activity activity, WebView webView, Handler handler, String userAgent,
                      FrameLayout videoView, LinearLayout webLayout) {
        this.videoView = videoView;
        this.webLayout = webLayout;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (userAgent != null && userAgent.length() > 0) {
            // Appended after a space to the WebView's default string rather than replacing it.
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        }
        // A plain WebViewClient keeps clicked links loading in this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one full-screen view at a time: a second request is answered at once as hidden, and
        // the one already shown stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        videoView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVisibility(View.VISIBLE);
        webLayout.setVisibility(View.GONE);
    }

    public boolean inCustomView() {
        return customView != null;
    }

    /**
     * Called for the page's hide request and open to callers; returns at once when no video is
     * shown.
     */
    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        videoView.removeView(customView);
        videoView.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        customView = null;
        // Tells the page its full-screen video is gone, after the layouts are switched back.
        customViewCallback.onCustomViewHidden();
    }
}
