/*
 * Stores each user's balance in preferences under "balance_" plus the user id; a user with nothing
 * stored reads 0.
 */
package com.bralefen.sdk.hjpay.wallet;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;

/**
 * The last known balance of each user.
 */
public class WalletManager {

    public static long getBalance(String uid) {
        return PreferenceManager.getLong("balance_" + uid, 0);
    }

    public static void setBalance(String uid, long balance) {
        PreferenceManager.setLong("balance_" + uid, balance);
    }
}
