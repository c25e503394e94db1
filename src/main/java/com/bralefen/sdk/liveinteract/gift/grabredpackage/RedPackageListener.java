package com.bralefen.sdk.liveinteract.gift.grabredpackage;

public interface RedPackageListener {
    /**
     * A red packet was opened: what it gave, and the balance left to spend.
     */
    void onOpenRedPackage(long income, long usableBalance);
}
