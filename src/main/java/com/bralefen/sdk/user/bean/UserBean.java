package com.bralefen.sdk.user.bean;

/**
 * Posted on the event bus when a user action ends: type 1 signed in, 2 signed out, 3 followed,
 * 4 unfollowed, 13 account changed; errno 0 is success.
 */
public class UserBean {
    public int type;
    public int errno;
    public String errmsg;

    public UserBean(int type, int errno, String errmsg) {
        this.type = type;
        this.errno = errno;
        this.errmsg = errmsg;
    }
}
