package com.qihoo.livecloud.plugin.core;

/**
 * What the plugin service offers: each plugin's tag and the version on offer (the download
 * server's; without an offer, the installed one).
 */
public class PluginDownloadHelper {

    public static String getPluginTag(int plugin) {
        return "plugin" + plugin;
    }

    public static String getPluginVersion(int plugin) {
        String offered = PluginServer.version(getPluginTag(plugin));
        return offered != null ? offered : PluginUpdateHelper.getPluginVersion(plugin);
    }
}
