/*
 * Holds the SDK's server addresses, each built as HOST followed by a path and grouped by area:
 * feed, reply, pay, wallet, gift and user. Every field is a compile-time constant, so the Java
 * compiler copies its value into each class that uses it. A change to HOST or to a path therefore
 * takes effect only after those classes are recompiled. Callers add their query through
 * HttpUtils.formatUrlByMethod, which puts a "?" only on addresses that lack one.
 */
package com.bralefen.sdk.hjbase.network;

/**
 * The SDK's server addresses. getFeed carries its "?" because callers append "&relateid=...".
 */
public class HttpConstant {
    /**
     * This prefix is shared by every address below, so changing it moves all of them together.
     */
    public static final String HOST = "https://live.bralefen.example";

    public static class FEED {
        /**
         * Because this address already ends in "?", formatUrlByMethod adds the first parameter
         * straight after it with no "&". For example, {relateid: 7} gives
         * ".../feed/getFeed?relateid=7".
         */
        public static final String getFeed = HOST + "/feed/getFeed?";
        public static final String praiseFeed = HOST + "/feed/praiseFeed";
        public static final String commentFeed = HOST + "/feed/commentFeed";
        public static final String deleteFeed = HOST + "/feed/deleteFeed";
        /**
         * Unlike its neighbours this name is upper case, but it is built the same way as the other
         * feed addresses.
         */
        public static final String MOMENT_LIST = HOST + "/feed/getMomentList";
    }

    /**
     * Addresses for loading, sending and deleting replies.
     */
    public static class REPLY {
        public static final String getReplies = HOST + "/reply/getReplies";
        public static final String sendReply = HOST + "/reply/sendReply";
        public static final String deleteReply = HOST + "/reply/deleteReply";
    }

    /**
     * Addresses for loading charge packs and for charging.
     */
    public static class PAY {
        public static final String getChargePacks = HOST + "/pay/getChargePacks";
        public static final String charge = HOST + "/pay/charge";
    }

    public static class WALLET {
        /**
         * AccountRequester posts to this address to load the account whose amount becomes the
         * stored balance.
         */
        public static final String getUserPocket = HOST + "/wallet/getUserPocket";
        public static final String sendGift = HOST + "/wallet/sendGift";
        public static final String sendRedPacket = HOST + "/wallet/sendRedPacket";
    }

    /**
     * Addresses for the gift list and its fly configuration.
     */
    public static class GIFT {
        public static final String getGiftList = HOST + "/gift/getGiftList";
        public static final String getFlyConfig = HOST + "/gift/getFlyConfig";
    }

    /**
     * The largest group. Every address in it lies under the "/user/" path on the same host, and
     * none of them carries a "?".
     */
    public static class Login {
        public static final String kickUser = HOST + "/user/kickUser";
        public static final String silenceUser = HOST + "/user/silenceUser";
        public static final String blackList = HOST + "/user/blackList";
        public static final String blackUser = HOST + "/user/blackUser";
        public static final String blackCancelUser = HOST + "/user/blackCancelUser";
        public static final String getUser = HOST + "/user/getUser";
        public static final String fastLogin = HOST + "/user/fastLogin";
        public static final String active = HOST + "/user/active";
        public static final String loginOut = HOST + "/user/loginOut";
        public static final String getMobileCode = HOST + "/user/getMobileCode";
        public static final String getMobileCodeNew = HOST + "/user/getMobileCodeNew";
        public static final String modifyUser = HOST + "/user/modifyUser";
        public static final String uploadAvatar = HOST + "/user/uploadAvatar";
        public static final String followUser = HOST + "/user/followUser";
        public static final String followMulti = HOST + "/user/followMulti";
        public static final String followCancel = HOST + "/user/followCancel";
        public static final String settings = HOST + "/user/settings";
        public static final String reportUser = HOST + "/user/reportUser";
        public static final String reportFeed = HOST + "/user/reportFeed";
        public static final String forward = HOST + "/user/forward";
        public static final String addFavorite = HOST + "/user/addFavorite";
        public static final String register = HOST + "/user/register";
        public static final String login = HOST + "/user/login";
        public static final String getCaptcha = HOST + "/user/getCaptcha";
        public static final String getCaptchaNew = HOST + "/user/getCaptchaNew";
        public static final String resetPassword = HOST + "/user/resetPassword";
        public static final String setPassword = HOST + "/user/setPassword";
        public static final String modPassword = HOST + "/user/modPassword";
        public static final String bind = HOST + "/user/bind";
        public static final String getBinds = HOST + "/user/getBinds";
        public static final String unbind = HOST + "/user/unbind";
        public static final String changeMobile = HOST + "/user/changeMobile";
        public static final String getVerifiedInfo = HOST + "/user/getVerifiedInfo";
        public static final String modifyVerifiedInfo = HOST + "/user/modifyVerifiedInfo";
        public static final String checkNickname = HOST + "/user/checkNickname";
        public static final String setOptionNotice = HOST + "/user/setOptionNotice";
    }
}
