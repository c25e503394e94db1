/*
 * Holds six independent strings for the user centre. Each is null until its setter runs and is
 * returned exactly as stored, and nothing here checks or combines them.
 */
package com.pribero.tiyushe.model.me;

public class UserCenterUrl {
    /**
     * These fields carry no format rule here, so a caller that opens one has to handle null when
     * it was never set.
     */
    private String vipCenter;
    private String order;
    private String cart;
    private String messageBox;
    private String myMessage;
    private String couponCode;

    public String getVipCenter() {
        return vipCenter;
    }

    public void setVipCenter(String vipCenter) {
        this.vipCenter = vipCenter;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public String getMessageBox() {
        return messageBox;
    }

    public void setMessageBox(String messageBox) {
        this.messageBox = messageBox;
    }

    public String getMyMessage() {
        return myMessage;
    }

    public void setMyMessage(String myMessage) {
        this.myMessage = myMessage;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
