package com.pribero.tiyushe.model.train;

/**
 * A placed sign-up order: the page where it is paid.
 */
public class TrainApplyData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
