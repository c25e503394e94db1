/*
 * Holds eleven int fields, one boolean, money as a String and a nested UserCenterUrl, each with a
 * plain getter and setter and no logic. Unset ints read 0 and the boolean reads false.
 */
package com.pribero.tiyushe.model;

import com.pribero.tiyushe.model.me.UserCenterUrl;

public class UserCenterEntity {
    private int comment;
    private int message;
    private int cart;
    private int friends;
    /**
     * userIsVip (an int) and vip (a boolean) are separate fields. Setting one leaves the other
     * unchanged, so the two can disagree.
     */
    private int userIsVip;
    /**
     * zmtType is an int here but a String in QuanziDetailData, so comparing the two needs a
     * conversion.
     */
    private int zmtType;
    private boolean vip;
    /**
     * money is kept as text rather than a number, so any sum or comparison must parse it first; a
     * null value cannot be parsed.
     */
    private String money;
    private int hasEnroll;
    private int waiting;
    private int theEnd;
    private int attention;
    private int fan;
    /**
     * url is held by reference, and getUrl returns that same object, so edits made through it show
     * up here.
     */
    private UserCenterUrl url;

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getCart() {
        return cart;
    }

    public void setCart(int cart) {
        this.cart = cart;
    }

    public int getFriends() {
        return friends;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }

    public int getUserIsVip() {
        return userIsVip;
    }

    public void setUserIsVip(int userIsVip) {
        this.userIsVip = userIsVip;
    }

    public int getZmtType() {
        return zmtType;
    }

    public void setZmtType(int zmtType) {
        this.zmtType = zmtType;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getHasEnroll() {
        return hasEnroll;
    }

    public void setHasEnroll(int hasEnroll) {
        this.hasEnroll = hasEnroll;
    }

    public int getWaiting() {
        return waiting;
    }

    public void setWaiting(int waiting) {
        this.waiting = waiting;
    }

    public int getTheEnd() {
        return theEnd;
    }

    public void setTheEnd(int theEnd) {
        this.theEnd = theEnd;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getFan() {
        return fan;
    }

    public void setFan(int fan) {
        this.fan = fan;
    }

    public UserCenterUrl getUrl() {
        return url;
    }

    public void setUrl(UserCenterUrl url) {
        this.url = url;
    }
}
