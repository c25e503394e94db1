package com.pribero.webview;

import android.webkit.WebView;

/**
 * Told of each link a page follows.
 */
public interface IShouldOverrideUrlLoad {
    void load(WebView view, String url);
}
