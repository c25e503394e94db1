package com.bralefen.sdk.hjdata.bean;

/**
 * A page of users (followers, followings, the blacklist).
 */
public class FollowInfo {
}
