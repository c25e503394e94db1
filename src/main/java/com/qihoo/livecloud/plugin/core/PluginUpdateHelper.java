/*
 * Installs, checks, loads and removes native-library plugins, each kept in a folder named by its
 * tag under the app's files. checkInstallOrUpdatePlugin downloads the offered files into a cache
 * folder and writes the version there. It then swaps that folder in for the old one. loadPlugin
 * loads every .so file of the folder into the process and records the id in loaded, which
 * removePlugin clears.
 */
package com.qihoo.livecloud.plugin.core;

import com.qihoo.livecloud.plugin.AppConfig;
import com.qihoo.livecloud.plugin.PluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plugins on this device: a plugin is a folder {@code files/plugins/<tag>} holding its native
 * libraries and a {@code version} file; the default plugin is its listed files in the app's own
 * native library folder.
 */
public class PluginUpdateHelper {

    public interface PluginUpdateProgressCallback {
        void onProgress(int progress);
    }

    /**
     * Ids loaded in this process. Every read and write holds the class lock, through the
     * synchronized methods or the block in removePlugin.
     */
    private static final Set<Integer> loaded = new HashSet<>();

    static File pluginDir(int plugin) {
        return new File(new File(AppConfig.getAppContext().getFilesDir(), "plugins"), PluginDownloadHelper.getPluginTag(plugin));
    }

    public static boolean isDefaultPluginInstalled(int plugin) {
        List<String> files = PluginManager.getInstance().getDefaultPluginFiles(plugin);
        String libDir = AppConfig.getAppContext().getApplicationInfo().nativeLibraryDir;
        // An empty list counts as not installed. Otherwise every listed file must be a regular
        // file in the native library folder.
        if (files == null || files.isEmpty() || libDir == null) {
            return false;
        }
        for (String name : files) {
            if (!new File(libDir, name).isFile()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPluginInstalled(int plugin) {
        File[] files = pluginDir(plugin).listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            // One .so file directly in the folder is enough; a version file alone is not.
            if (f.getName().endsWith(".so")) {
                return true;
            }
        }
        return false;
    }

    public static synchronized boolean isPluginLoaded(int plugin) {
        return loaded.contains(plugin);
    }

    /**
     * Loads the plugin's libraries: 0, or -1 when one does not load.
     */
    public static synchronized int loadPlugin(int plugin) {
        // A plugin already recorded is not loaded a second time.
        if (loaded.contains(plugin)) {
            return 0;
        }
        File[] files = pluginDir(plugin).listFiles();
        if (files == null) {
            return -1;
        }
        try {
            // Libraries load in listing order. If one fails, the plugin is not recorded, so a
            // later call goes through all of them again.
            for (File f : files) {
                if (f.getName().endsWith(".so")) {
                    System.load(f.getAbsolutePath());
                }
            }
        } catch (UnsatisfiedLinkError e) {
            return -1;
        }
        loaded.add(plugin);
        return 0;
    }

    public static String getPluginVersion(int plugin) {
        File file = new File(pluginDir(plugin), "version");
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            // The whole file is read and trimmed. A missing, empty or unreadable file gives an
            // empty string.
            return n > 0 ? new String(data, 0, n, "UTF-8").trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static int removePlugin(int plugin) {
        removeFiles(pluginDir(plugin));
        synchronized (PluginUpdateHelper.class) {
            loaded.remove(plugin);
        }
        return 0;
    }

    private static void removeFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    public static void clearPluginConfig(int plugin) {
        // Without the version file, getPluginVersion gives an empty string. The next check then
        // matches no non-empty offered version and installs again.
        new File(pluginDir(plugin), "version").delete();
    }

    /**
     * Installs or updates the plugin: 0 when the version on offer is installed (downloading its
     * files, then moving them into the plugin folder with their version); 2 when it is not
     * installed and nothing is offered; -1 when the download fails (an installed one stays).
     */
    public static int checkInstallOrUpdatePlugin(int plugin, PluginUpdateProgressCallback callback) {
        String offered = PluginDownloadHelper.getPluginVersion(plugin);
        // The download is skipped when a .so file is present and the installed version equals the
        // offered one, ignoring case.
        if (isPluginInstalled(plugin) && offered.equalsIgnoreCase(getPluginVersion(plugin))) {
            callback.onProgress(100);
            return 0;
        }
        String tag = PluginDownloadHelper.getPluginTag(plugin);
        Map<String, Long> files = PluginServer.files(tag);
        // No listed files gives 2, whatever is installed.
        if (files.isEmpty()) {
            return 2;
        }
        long total = 0;
        long done = 0;
        for (long size : files.values()) {
            total += size;
        }
        File download = new File(AppConfig.getAppContext().getCacheDir(), tag);
        try {
            removeFiles(download);
            download.mkdirs();
            for (String name : files.keySet()) {
                try (InputStream in = PluginServer.download(tag, name); OutputStream out = new FileOutputStream(new File(download, name))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is the percent of all bytes: 1,000,000 of 4,000,000 gives 25.
                        // max(total, 1) avoids dividing by zero when the sizes sum to 0.
                        callback.onProgress((int) (done * 100 / Math.max(total, 1)));
                    }
                }
            }
            try (OutputStream out = new FileOutputStream(new File(download, "version"))) {
                out.write(offered.getBytes("UTF-8"));
            }
        } catch (IOException e) {
            return -1;
        }
        // The old plugin is removed and unmarked as loaded, then the staged folder is renamed into
        // its place. A failed rename gives -1.
        removePlugin(plugin);
        pluginDir(plugin).getParentFile().mkdirs();
        return download.renameTo(pluginDir(plugin)) ? 0 : -1;
    }
}
