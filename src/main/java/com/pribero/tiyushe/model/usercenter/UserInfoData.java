/*
 * Wraps one user profile under userInfo, which stays null until set, so callers check it before
 * reading.
 */
package com.pribero.tiyushe.model.usercenter;

/**
 * Reply of the profile request.
 */
public class UserInfoData {
    private UserInfoEntity userInfo;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
