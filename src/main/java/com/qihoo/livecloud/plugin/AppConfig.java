/*
 * Holds the process-wide application Context for the plugin code. It is set through init, or else
 * fetched on first use by reflection from the framework's current application. Reads skip the lock
 * once the field is set, while init and the first lookup both lock on the class.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;

public class AppConfig {
    private static Context mContext = null;
    /**
     * Also decides whether getApplicationContext prints the stack trace of a reflection failure.
     */
    public static boolean DEBUG = true;

    public static void init(Context context) {
        synchronized (AppConfig.class) {
            mContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        if (mContext != null) {
            return mContext;
        }

        synchronized (AppConfig.class) {
            if (mContext == null) {
                // Reached only when init was never called. The lookup may still yield null, in
                // which case the next call tries again.
                mContext = getApplicationContext();
            }
        }

        return mContext;
    }

    private static Context getApplicationContext() {
        // The reflective lookup is checked to run on the main thread, by comparing thread ids with
        // the main Looper's thread.
        SafeCheck.safeCheck(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId(), "must be MainThread!");

        Context application = null;

        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentApplication")
                    .invoke(null);
        } catch (ClassNotFoundException | SecurityException | IllegalArgumentException |
                NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }

        return application;
    }
}
