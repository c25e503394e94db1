/*
 * Plain holder whose getters and setters read and write each profile field one to one, with no
 * checks or conversion.
 */
package com.pribero.tiyushe.model.usercenter;

/**
 * A user's profile header: name, supports received, days since joining, gender ("man" or other),
 * avatar and whether the user is a member (userIsVip 1).
 */
public class UserInfoEntity {
    private String username;
    /**
     * goodnumber and regdate are text, so counts arrive preformatted and need parsing for
     * arithmetic.
     */
    private String goodnumber;
    private String regdate;
    /**
     * gender is free text; nothing here restricts it to a fixed set, and it may be null.
     */
    private String gender;
    private String user_image;
    /**
     * userIsVip defaults to 0 when never set, so an unset profile reads as not a member.
     */
    private int userIsVip;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGoodnumber() {
        return goodnumber;
    }

    public void setGoodnumber(String goodnumber) {
        this.goodnumber = goodnumber;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public int getUserIsVip() {
        return userIsVip;
    }

    public void setUserIsVip(int userIsVip) {
        this.userIsVip = userIsVip;
    }
}
