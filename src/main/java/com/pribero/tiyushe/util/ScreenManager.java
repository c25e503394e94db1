package com.pribero.tiyushe.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open screens, oldest first: each screen enters when it is created and leaves when it
 * is destroyed (BaseActivity).
 */
public class ScreenManager {

    private static ScreenManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ScreenManager() {
    }

    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every open screen except the oldest one (the home screen).
     */
    public void popAllActivityExceptOne() {
        while (activityStack.size() > 1) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
