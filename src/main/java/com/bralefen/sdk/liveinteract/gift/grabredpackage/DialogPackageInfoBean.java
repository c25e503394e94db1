package com.bralefen.sdk.liveinteract.gift.grabredpackage;

/**
 * What the user grabbed from a red packet.
 */
public class DialogPackageInfoBean {
    public long mamountself;
}
