package com.pribero.tiyushe.model.threads;

/**
 * The reply to a placed order: the payment page.
 */
public class ThreadsOrderReturn {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
