package com.pribero.tiyushe.model.video.detail;

import com.pribero.tiyushe.model.ShareData;

import java.util.List;

/**
 * Sharing of a video: the share data (app), the icons of recent sharers with their total, and the address told of a finished share.
 */
public class ShareInfo {
    private ShareData app;
    private List<String> list;
    private String total;
    private String callbackUrl;

    public ShareData getApp() {
        return app;
    }

    public void setApp(ShareData app) {
        this.app = app;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
