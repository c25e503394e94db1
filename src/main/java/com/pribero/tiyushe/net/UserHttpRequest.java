package com.pribero.tiyushe.net;

import android.content.Context;

public class UserHttpRequest extends HttpRequest {

    public UserHttpRequest(Context context) {
        super(context);
    }

    /**
     * App start; the reply holds the server time (ntp_timestamp).
     */
    public void appstart(int id, String model, String os, HttpCallBackListener listener) {
        post(id, ApiUrl.getAppConfig(context, ApiUrl.USER_URL_NoVersion + ApiUrl.APP_START), params("model", model, "os", os), listener);
    }

    public void updateVersion(int id, String versionCode, int width, HttpCallBackListener listener) {
        post(id, ApiUrl.getAppConfig(context, ApiUrl.API_URL + ApiUrl.UPDATE_VERSION), params("version", versionCode, "width", "" + width), listener);
    }

    /**
     * Ads of the Me tab (MeAdEntity: top and bottom lists).
     */
    public void meAd(int id, String width, HttpCallBackListener listener) {
        post(id, ApiUrl.getApiUrl(context, ApiUrl.ME_AD), params("width", width), listener);
    }

    /**
     * Counters of the signed-in user (UserCenterEntity).
     */
    public void userCenter(int id, HttpCallBackListener listener) {
        get(id, ApiUrl.getApiUrl(context, ApiUrl.ME_CENTER), listener);
    }

    /**
     * Account login; password is the MD5 of what was typed, authcode the captcha (empty until the
     * server asks for one) and cookie the captcha session. The reply is the User.
     */
    public void login(int id, String username, String password, String authcode, String countryCode,
                      String cookie, HttpCallBackListener listener) {
        post(id, ApiUrl.getAppConfig(context, ApiUrl.USER_LOGIN), params("username", username, "password", password,
                "authcode", authcode, "country_code", countryCode, "cookie", cookie), listener);
    }

    /**
     * Login with a QQ/WeChat account (oauthType "qq" or "weixin"); the reply is the User, code
     * 1011/1041 when the account has no phone number bound yet.
     */
    public void LoginOther(int id, String openid, String oauthType, HttpCallBackListener listener) {
        post(id, ApiUrl.getAppConfig(context, ApiUrl.USER_OTHER_LOGIN), params("openid", openid, "oauthType", oauthType), listener);
    }

    /**
     * Sends an SMS code to the phone number (countryCode as picked, empty for the default).
     */
    public void verifyPhoneCode(int id, String mobile, String countryCode, HttpCallBackListener listener) {
        post(id, ApiUrl.getAppConfig(context, ApiUrl.USER_URL_NoVersion + ApiUrl.USER_VERIFY_PHOEN_CODE),
                params("mobile", mobile, "country_code", countryCode), listener);
    }

    /**
     * Checks the SMS code and signs up with the phone number (oauthType "self") or binds it to the
     * QQ/WeChat account given by openid, oauthType, nickname and iconurl. The reply is the User.
     */
    public void verifyPhone(int id, String mobile, String code, String countryCode, String openid, String oauthType,
                            String nickname, String iconurl, HttpCallBackListener listener) {
        post(id, ApiUrl.getAppConfig(context, ApiUrl.USER_VERIFY_PHOEN), params("mobile", mobile, "code", code,
                "country_code", countryCode, "openid", openid, "oauthType", oauthType, "nickname", nickname,
                "iconurl", iconurl), listener);
    }

    /**
     * Binds this device's push id to the user; nobody waits for the answer.
     */
    public void pushBound(int id, String uid) {
        get(id, ApiUrl.getPushBound(com.pribero.tiyushe.util.SharedPreUtil.getStringData(context, "pushRegid"), uid), null);
    }

    /**
     * One page of the user's friends (type "2") or of the friend requests (type "0"): RetFriendsEnity.
     */
    public void showFriend(int id, String page, String type, HttpCallBackListener listener) {
        get(id, ApiUrl.getUserApiUrl(context, ApiUrl.GET_USER_FRIEND, "&page=" + page + "&type=" + type), listener);
    }

    /**
     * Friends whose name matches keyword: a list of FriendEntity.
     */
    public void showSearchFriend(int id, String keyword, HttpCallBackListener listener) {
        post(id, ApiUrl.getUserUrl(context, ApiUrl.SEARCH_USER_FRIEND), params("keyword", keyword), listener);
    }

    /**
     * Removes the friends with the given fids (comma separated); the reply is a message.
     */
    public void removeFriend(int id, String fids, HttpCallBackListener listener) {
        post(id, ApiUrl.getUserUrl(context, ApiUrl.REMOVE_USER_FRIEND), params("fid", fids), listener);
    }

    /**
     * Answers a friend request: status "2" accepts, "0" refuses; the reply is a message.
     */
    public void friendVerify(int id, String status, String friendId, HttpCallBackListener listener) {
        post(id, ApiUrl.getUserUrl(context, ApiUrl.FRIEND_VERIFY), params("status", status, "friend_id", friendId), listener);
    }

    /**
     * Sets the user's sex ("0" man, "1" woman).
     */
    public void modifyUserSex(int id, String sex, HttpCallBackListener listener) {
        get(id, ApiUrl.getUserUrl(context, ApiUrl.MODIFY_USER_SEX_URL + sex), listener);
    }

    /**
     * Country calling codes: a list of PhoneCode.
     */
    public void countryCode(int id, HttpCallBackListener listener) {
        get(id, ApiUrl.getUserUrl(context, ApiUrl.COUNTRY_CODE), listener);
    }

    // account requests
    /**
     * Tells the server the signed-in user logs out (sent with the uid and token still saved).
     * The reply reaches the listener with id 0.
     */
    public void logout(HttpCallBackListener listener) {
        get(0, ApiUrl.getApiUrl(context, ApiUrl.LOGOUT), listener);
    }

    // me requests

    /**
     * Districts of a city (a list of AreaInfoEntity); url is ApiUrl.AREA_URL followed by the
     * city's code.
     */
    public void getArea(int id, String url, HttpCallBackListener listener) {
        get(id, url, listener);
    }
}
