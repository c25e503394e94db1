/*
 * Turns connectivity broadcasts into calls on netEventHandler. Handlers register by adding
 * themselves to the static mListeners list, which every receiver instance shares. Each
 * connectivity change reads the current type once and gives that same value to every handler.
 */
package com.pribero.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pribero.tiyushe.util.GetNetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity changes and tells every handler in mListeners the new network type
 * (2 Wi-Fi, 1 mobile, 0 none; see GetNetworkType).
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public static List<netEventHandler> mListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netType = GetNetworkType.getCurrentNetworkTypeInt(context);
            // The loop walks over a copy, so a handler that adds or removes entries in mListeners
            // during onNetChange does not disturb the iteration.
            for (netEventHandler handler : new ArrayList<>(mListeners)) {
                handler.onNetChange(netType);
            }
        }
    }

    public interface netEventHandler {
        void onNetChange(int netMobile);
    }
}
