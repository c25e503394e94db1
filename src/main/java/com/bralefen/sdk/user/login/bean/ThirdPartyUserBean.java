package com.bralefen.sdk.user.login.bean;

/**
 * The host's own account of the signed-in user.
 */
public class ThirdPartyUserBean {
}
