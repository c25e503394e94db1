/*
 * A bean of the signed-in user's fields. All are Strings except hasgesturepwd, an int that reads 0
 * until set and has no range check.
 */
package com.pribero.tiyushe.model;

/**
 * The signed-in user, as the login reply gives it.
 */
public class User {
    private String uid;
    private String username;
    private String mobile;
    private String avatar;
    private String sex;
    private String ssotoken;
    private int hasgesturepwd;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * getSsotoken and getToken read the same field. setSsotoken is therefore the only way to
     * change what both return, and the two can never differ.
     */
    public String getSsotoken() {
        return ssotoken;
    }

    /**
     * The sign-in token (the ssotoken).
     */
    public String getToken() {
        // Returns the field that setSsotoken writes, so a user whose ssotoken was never set yields
        // null here.
        return ssotoken;
    }

    public void setSsotoken(String ssotoken) {
        this.ssotoken = ssotoken;
    }

    public int getHasgesturepwd() {
        return hasgesturepwd;
    }

    public void setHasgesturepwd(int hasgesturepwd) {
        this.hasgesturepwd = hasgesturepwd;
    }
}
