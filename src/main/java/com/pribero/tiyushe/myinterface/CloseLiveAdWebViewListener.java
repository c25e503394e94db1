package com.pribero.tiyushe.myinterface;

/**
 * Told when the ad page of a live match asks to be closed.
 */
public interface CloseLiveAdWebViewListener {
    void closeLiveAdWebView();
}
