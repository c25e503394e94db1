package com.bralefen.sdk.liveinteract.gift.grabredpackage;

/**
 * The red packets of a room that can be grabbed.
 */
public class RedPackageManager {
}
