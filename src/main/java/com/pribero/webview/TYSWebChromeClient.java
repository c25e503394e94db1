/*
 * Swaps the page for a video's full-screen view. onShowCustomView hides the WebView, puts the view
 * into the container and turns the screen to landscape. onHideCustomView takes the view out, shows
 * the WebView and returns to portrait. customView doubles as the flag that a full-screen view is
 * on, which inCustomView reports.
 */
package com.pribero.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Plays a page's video full screen: the page's full-screen view goes into customContainer in
 * landscape, in place of the page, until it is left.
 */
public class TYSWebChromeClient extends WebChromeClient {
    private Activity activity;
    private WebView webView;
    private LinearLayout customContainer;
    private FrameLayout pageFrame;
    private View customView;
    private CustomViewCallback customViewCallback;

    public TYSWebChromeClient(Activity activity, WebView webView, LinearLayout customContainer, FrameLayout pageFrame) {
        this.activity = activity;
        this.webView = webView;
        this.customContainer = customContainer;
        this.pageFrame = pageFrame;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one full-screen view is allowed at a time: a second one is turned down by telling
        // its callback it is already hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        webView.setVisibility(View.GONE);
        customContainer.addView(view);
        customContainer.setVisibility(View.VISIBLE);
        pageFrame.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        customContainer.removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The page is told the view is gone only after the WebView is back in place.
        customViewCallback.onCustomViewHidden();
    }

    /**
     * Whether a video of the page is full screen.
     */
    public boolean inCustomView() {
        return customView != null;
    }
}
