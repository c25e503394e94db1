package com.pribero.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * The app's settings of a page view: scripts and storage on; on the app's own servers the user
 * agent carries the signed-in user's token, so pages know the user.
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
     * Sets the user agent for loading url: the default one, plus " ssotoken/TOKEN" when url is on
     * one of the app's own servers (the domains of its API addresses).
     */
    public void setUserAgentSSotoken(String url, Context context) {
        String host = Uri.parse(url).getHost();
        boolean own = host != null && (host.endsWith(domain(ApiUrl.APP_TI_YU_SHE)) || host.endsWith(domain(ApiUrl.API_URL)));
        webView.getSettings().setUserAgentString(own ? defaultUserAgent + " ssotoken/" + SharedPreUtil.getToken(context) : defaultUserAgent);
    }

    /**
     * The domain of a server address with its dot: "https://app.videoportal.example" gives
     * ".videoportal.example".
     */
    private static String domain(String address) {
        String host = Uri.parse(address).getHost();
        return host.substring(host.indexOf('.'));
    }
}
