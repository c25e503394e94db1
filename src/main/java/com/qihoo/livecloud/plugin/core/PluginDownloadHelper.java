package com.qihoo.livecloud.plugin.core;

import android.content.Context;

import com.qihoo.livecloud.plugin.AppConfig;

/**
 * What the plugin service offers: each plugin's tag and the version on offer (recorded when an
 * offer is seen; until then the installed one).
 */
public class PluginDownloadHelper {
    private static final String PREFS = "livecloud_plugin_offer";

    public static String getPluginTag(int plugin) {
        return "plugin" + plugin;
    }

    public static String getPluginVersion(int plugin) {
        return AppConfig.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(getPluginTag(plugin), PluginUpdateHelper.getPluginVersion(plugin));
    }
}
