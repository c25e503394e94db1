package com.pribero.tiyushe.model.threads;

/**
 * Whether WeChat is bound for withdrawals, and the text about it.
 */
public class ThreadsBindEntity {
    private boolean is_bind;
    private String wechat_info_text;

    public boolean isIs_bind() {
        return is_bind;
    }

    public void setIs_bind(boolean is_bind) {
        this.is_bind = is_bind;
    }

    public String getWechat_info_text() {
        return wechat_info_text;
    }

    public void setWechat_info_text(String wechat_info_text) {
        this.wechat_info_text = wechat_info_text;
    }
}
