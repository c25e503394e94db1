/*
 * Singleton that handles plugins numbered 0 to 3. The first getInstance call reads each plugin's
 * default file list from the plugin.json asset, then removes any plugin whose recorded version
 * disagrees with the current one. Queries about install, load and version are delegated to
 * PluginUpdateHelper and PluginDownloadHelper. Each plugin id can have one install or update
 * AsyncTask at a time, kept in mPluginTasks with a running flag that blocks a second start until
 * the task completes or is cancelled. Cancel and background requests act only on a running task.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qihoo.livecloud.plugin.core.PluginDownloadHelper;
import com.qihoo.livecloud.plugin.core.PluginUpdateHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginManager {

    /**
     * One reusable slot per plugin id. running is set when a Task starts, and Task.clear resets it
     * while nulling task.
     */
    private class PluginTask {
        public int plugin;
        public Task task;
        public AtomicBoolean running = new AtomicBoolean(false);
    }

    private SparseArray<PluginTask> mPluginTasks = new SparseArray<>();
    /**
     * Maps a plugin id to the file names listed in plugin.json. Ids whose array is missing or
     * empty get no entry.
     */
    private SparseArray<List<String>> mPluginFiles = new SparseArray<>();
    private static PluginManager sPluginManager = null;

    private PluginManager() {
    }

    /**
     * Synchronized so the first callers build and initialise a single instance. init runs inside
     * this lock and may read assets and remove plugins.
     */
    public synchronized static PluginManager getInstance() {
        if (null == sPluginManager) {
            sPluginManager = new PluginManager();
            sPluginManager.init();
        }

        return sPluginManager;
    }

    private void init() {
        BufferedReader bufferedReader = null;
        try {
            String jsonFile = "plugin.json";
            InputStream inputStream = AppConfig.getAppContext().getAssets().open(jsonFile);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();

            String data;
            // Lines are joined without separators, which JSON tolerates because line breaks
            // between tokens are only whitespace.
            while ((data = bufferedReader.readLine()) != null) {
                builder.append(data);
            }

            JSONObject jsonObject = new JSONObject(builder.toString());
            for (int plugin = 0; plugin <= 3; ++plugin) {
                // Keys are the plugin tags from PluginDownloadHelper, so plugin 2 is looked up
                // under getPluginTag(2).
                JSONArray jsonArray = jsonObject.optJSONArray(PluginDownloadHelper.getPluginTag(plugin));
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<String> files = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        files.add(jsonArray.getString(i));
                    }
                    mPluginFiles.put(plugin, files);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                    bufferedReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        clearOldPlugin();
    }

    private void clearOldPlugin() {
        for (int plugin = 0; plugin <= 3; ++plugin) {
            String version = PluginUpdateHelper.getPluginVersion(plugin);
            // Removes a plugin only when PluginUpdateHelper reports a non-empty version that
            // differs, ignoring case, from PluginDownloadHelper's version. For example, "1.2"
            // against "1.2" is kept, while "1.2" against "1.3" is removed.
            if (!TextUtils.isEmpty(version) && !getPluginVersion(plugin).equalsIgnoreCase(version)) {
                removePlugin(plugin);
            }
        }
    }

    public boolean isDefaultPluginInstalled(int plugin) {
        return PluginUpdateHelper.isDefaultPluginInstalled(plugin);
    }

    public boolean isPluginInstalled(int plugin) {
        return PluginUpdateHelper.isPluginInstalled(plugin);
    }

    public boolean isPluginValid(int plugin) {
        // True when the default plugin is installed, or otherwise when an installed plugin is also
        // loaded.
        return isDefaultPluginInstalled(plugin) || (isPluginInstalled(plugin) && isPluginLoaded(plugin));
    }

    public int loadPlugin(int plugin) {
        return PluginUpdateHelper.loadPlugin(plugin);
    }

    public boolean isPluginLoaded(int plugin) {
        return PluginUpdateHelper.isPluginLoaded(plugin);
    }

    public List<String> getDefaultPluginFiles(int plugin) {
        // Returns null for an id with no entry, including any id outside 0 to 3.
        return mPluginFiles.get(plugin);
    }

    public String getPluginVersion(int plugin) {
        return PluginDownloadHelper.getPluginVersion(plugin);
    }

    public String getPluginTag(int plugin) {
        return PluginDownloadHelper.getPluginTag(plugin);
    }

    /**
     * @param context  用于onStart(), onProgress(), onComplete(), onCancel()回调
     * @return 0：正在执行安装或者更新
     *         12：已在执行同类操作
     */
    public int checkInstallOrUpdatePlugin(Context context, int plugin, PluginCallback callback) {
        // Only one Task per plugin id may run at a time, but tasks for different ids can run side
        // by side.
        PluginTask task = mPluginTasks.get(plugin);
        if (task != null && task.running.get()) {
            return 12;
        }

        if (task == null) {
            task = new PluginTask();
            mPluginTasks.put(plugin, task);
        }
        // The slot is reused: running is set before execute, and a fresh Task replaces any
        // finished one, since an AsyncTask instance can run only once. AsyncTask.execute must be
        // called from the main thread.
        task.plugin = plugin;
        task.running.set(true);
        task.task = new Task(context, plugin, callback);
        task.task.execute(plugin);
        return 0;
    }

    public void cancelInstallOrUpdatePlugin(int plugin) {
        PluginTask task = mPluginTasks.get(plugin);
        if (task != null && task.task != null && task.running.get()) {
            // cancel(true) may interrupt doInBackground. AsyncTask then calls onCancelled instead
            // of onPostExecute, which fires onCancel and frees the slot.
            task.task.cancel(true);
        }
    }

    public void backgroundInstallOrUpdatePlugin(int plugin) {
        PluginTask task = mPluginTasks.get(plugin);
        if (task != null && task.task != null && task.running.get()) {
            // Only sets a flag on the running Task. The flag is reported as the boolean argument
            // of onComplete and does not change the work done.
            task.task.background(true);
        }
    }

    public int removePlugin(int plugin) {
        return PluginUpdateHelper.removePlugin(plugin);
    }

    /**
     * Runs the check, install or update off the main thread. Start, progress, cancel and
     * completion are reported to the callback on the main thread, along with the context and
     * plugin id given at construction.
     */
    class Task extends AsyncTask<Integer, Integer, Integer> {
        private Context context;
        private int plugin;
        private PluginCallback callback;
        private AtomicBoolean background;

        public Task(Context context, int plugin, PluginCallback callback) {
            this.context = context;
            this.plugin = plugin;
            background = new AtomicBoolean(false);
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Progress from PluginUpdateHelper goes through publishProgress so that
            // onProgressUpdate delivers it on the main thread.
            int result = PluginUpdateHelper.checkInstallOrUpdatePlugin(params[0], new PluginUpdateHelper.PluginUpdateProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    publishProgress(progress);
                }
            });
            // A nonzero code becomes 0 when the plugin is installed anyway. For example, 5 with an
            // installed plugin yields 0, while 5 without one stays 5 and clears the config below.
            if (result != 0 && isPluginInstalled(params[0])) {
                result = 0;
            }
            // Codes 0 and 1 keep the plugin config; every other code clears it.
            if (result != 0 && result != 1) {
                PluginUpdateHelper.clearPluginConfig(params[0]);
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart(context, plugin);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (callback != null) {
                callback.onProgress(context, plugin, values[0]);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (callback != null) {
                callback.onCancel(context, plugin);
            }
            clear();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onComplete(context, plugin, background.get(), result);
            }
            clear();
        }

        public void background(boolean background) {
            this.background.set(background);
        }

        /**
         * Finds the slot by plugin id rather than holding a reference to it. Resetting running
         * here is what lets checkInstallOrUpdatePlugin start a new Task.
         */
        private void clear() {
            PluginTask task = mPluginTasks.get(plugin);
            if (task != null) {
                task.running.set(false);
                task.task = null;
            }
        }
    }
}
