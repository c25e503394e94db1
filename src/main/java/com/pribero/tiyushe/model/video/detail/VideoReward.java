package com.pribero.tiyushe.model.video.detail;

import java.util.List;

/**
 * Reward of a video's author: four amounts, the address to pay at (the amount is appended) and the author's name.
 */
public class VideoReward {
    private List<String> moneyList;
    private String callbackUrl;
    private String userName;

    public List<String> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<String> moneyList) {
        this.moneyList = moneyList;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
