/*
 * Serializable bean that adds a close-previous-window flag, an H5 token, an H5 uid and a target
 * URL to the fields it inherits from CookieEntity. It only stores values; its setters do no
 * checks.
 */
package com.pribero.tiyushe.model.web;

import java.io.Serializable;

/**
 * 网址链接参数
 * closePreWindow: 是否关闭前一个界面
 * url: 需要打开的页面的 url
 */

public class BraleFenJSEntiy extends CookieEntity implements Serializable {
    /**
     * Defaults to false, so the previous screen stays open unless the flag is set.
     */
    private boolean  closePreWindow;
    private String h5_token;
    private String h5_uid;
    private String url;

    public boolean isClosePreWindow() {
        return closePreWindow;
    }

    public void setClosePreWindow(boolean closePreWindow) {
        this.closePreWindow = closePreWindow;
    }

    public String getH5_token() {
        return h5_token;
    }

    public void setH5_token(String h5_token) {
        this.h5_token = h5_token;
    }

    public String getH5_uid() {
        return h5_uid;
    }

    public void setH5_uid(String h5_uid) {
        this.h5_uid = h5_uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
