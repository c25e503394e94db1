/*
 * Bundles one page of balance log lines with the account figures shown above them. Every reference
 * field is null and has_openid is false until set, and the getters return the stored objects
 * themselves.
 */
package com.pribero.tiyushe.model.threads;

import com.pribero.tiyushe.model.PageEntity;
import java.util.List;

/**
 * A page of the balance log, with the balance and the withdraw texts and links.
 */
public class ThreadsBalanceData {
    /**
     * Kept as text and shown as given, so any arithmetic on it has to parse it first.
     */
    private String balance;
    private String withdraw_text;
    private String guide_url;
    /**
     * Reads false when never set, the same as an explicit false.
     */
    private boolean has_openid;
    /**
     * ThreadsBindEntity has a field of the same name, but the two classes hold it separately.
     */
    private String wechat_info_text;
    private String agree_url;
    /**
     * Null rather than an empty list until setData runs, so iterating it without a check can throw
     * NullPointerException.
     */
    private List<ThreadsBalanceEntity> data;
    private PageEntity page;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getWithdraw_text() {
        return withdraw_text;
    }

    public void setWithdraw_text(String withdraw_text) {
        this.withdraw_text = withdraw_text;
    }

    public String getGuide_url() {
        return guide_url;
    }

    public void setGuide_url(String guide_url) {
        this.guide_url = guide_url;
    }

    public boolean isHas_openid() {
        return has_openid;
    }

    public void setHas_openid(boolean has_openid) {
        this.has_openid = has_openid;
    }

    public String getWechat_info_text() {
        return wechat_info_text;
    }

    public void setWechat_info_text(String wechat_info_text) {
        this.wechat_info_text = wechat_info_text;
    }

    public String getAgree_url() {
        return agree_url;
    }

    public void setAgree_url(String agree_url) {
        this.agree_url = agree_url;
    }

    public List<ThreadsBalanceEntity> getData() {
        return data;
    }

    public void setData(List<ThreadsBalanceEntity> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
