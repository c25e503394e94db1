// Stand-in for the plugin download server: offers the plugins in the folder that -Dplugin.dir names, one folder per
// plugin tag (plugin0 ... plugin3) holding a "version" file and the plugin's library files.
package com.qihoo.livecloud.plugin.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

public class PluginServer {
    private static File offer(String tag) {
        String dir = System.getProperty("plugin.dir");
        return dir == null ? null : new File(dir, tag);
    }

    /** The version on offer for the plugin; null when nothing is offered. */
    public static String version(String tag) {
        File offer = offer(tag);
        try {
            return offer == null ? null : new String(Files.readAllBytes(new File(offer, "version").toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** The plugin's files on offer (without its version) and their sizes; empty when nothing is offered. */
    public static Map<String, Long> files(String tag) {
        Map<String, Long> files = new TreeMap<>();
        File offer = offer(tag);
        File[] list = offer == null || version(tag) == null ? null : offer.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isFile() && !f.getName().equals("version")) {
                    files.put(f.getName(), f.length());
                }
            }
        }
        return files;
    }

    /** The download of one offered file. */
    public static InputStream download(String tag, String name) throws IOException {
        File offer = offer(tag);
        if (offer == null) {
            throw new IOException("no plugin offered");
        }
        return new FileInputStream(new File(offer, name));
    }
}
