package com.qihoo.livecloud.plugin.core;

import com.qihoo.livecloud.plugin.AppConfig;
import com.qihoo.livecloud.plugin.PluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.List;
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

    private static final Set<Integer> loaded = new HashSet<>();

    static File pluginDir(int plugin) {
        return new File(new File(AppConfig.getAppContext().getFilesDir(), "plugins"), PluginDownloadHelper.getPluginTag(plugin));
    }

    public static boolean isDefaultPluginInstalled(int plugin) {
        List<String> files = PluginManager.getInstance().getDefaultPluginFiles(plugin);
        String libDir = AppConfig.getAppContext().getApplicationInfo().nativeLibraryDir;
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
        if (loaded.contains(plugin)) {
            return 0;
        }
        File[] files = pluginDir(plugin).listFiles();
        if (files == null) {
            return -1;
        }
        try {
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
            return n > 0 ? new String(data, 0, n, "UTF-8").trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static int removePlugin(int plugin) {
        File[] files = pluginDir(plugin).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        pluginDir(plugin).delete();
        synchronized (PluginUpdateHelper.class) {
            loaded.remove(plugin);
        }
        return 0;
    }

    public static void clearPluginConfig(int plugin) {
        new File(pluginDir(plugin), "version").delete();
    }

    /**
     * Installs or updates the plugin: 0 when it is installed; 2 when it is not and there is no
     * source to fetch it from (the app names none).
     */
    public static int checkInstallOrUpdatePlugin(int plugin, PluginUpdateProgressCallback callback) {
        if (isPluginInstalled(plugin)) {
            callback.onProgress(100);
            return 0;
        }
        return 2;
    }
}
