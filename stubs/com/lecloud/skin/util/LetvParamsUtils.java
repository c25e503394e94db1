// Stand-in for the LeCloud player skin's LetvParamsUtils, which Maven Central does not serve: packs what a player should play into a Bundle.
package com.lecloud.skin.util;

import android.os.Bundle;

/**
 * A VOD bundle holds the local file path under {@link #KEY_PATH}; an action-live bundle holds the
 * activity id under {@link #KEY_ACTION_ID}.
 */
public class LetvParamsUtils {

    public static final String KEY_PATH = "path";
    public static final String KEY_ACTION_ID = "actionId";

    /**
     * Parameters for playing a downloaded video from {@code path}.
     */
    public static Bundle setVodParams(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PATH, path);
        return bundle;
    }

    /**
     * Parameters for playing the live activity {@code activityId}.
     */
    public static Bundle setActionLiveParams(String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACTION_ID, activityId);
        return bundle;
    }
}
