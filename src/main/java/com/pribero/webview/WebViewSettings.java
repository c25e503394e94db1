package com.pribero.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * The app's settings of a page view: scripts and storage on; the user agent carries the signed-in
 * user's token, so pages know the user.
 */
public class WebViewSettings {
    private WebView webView;
    private String defaultUserAgent;

    public WebViewSettings(Activity activity, WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        defaultUserAgent = settings.getUserAgentString();
    }

    /**
     * Sets the user agent for loading url: the default one plus " ssotoken/TOKEN".
     */
    public void setUserAgentSSotoken(String url, Context context) {
        webView.getSettings().setUserAgentString(defaultUserAgent + " ssotoken/" + SharedPreUtil.getToken(context));
    }
}
