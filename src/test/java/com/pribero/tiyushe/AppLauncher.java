package com.pribero.tiyushe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import apiserver.ApiServer;

import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * Runs the app the way the device does, under Robolectric: starts the API stand-in on a data
 * folder, launches an activity (the launcher by default) with its extras, carries out the user's
 * steps, follows every activity the app starts and prints what each screen shows. Not a test; run
 * it as README says:
 * -Dlaunch.data=DIR -Dlaunch.activity=CLASS -Dlaunch.extras=k=v,k2=v2
 * -Dlaunch.steps="click:id;type:id=text;item:listId=row;wait:ms;..." (type on a rating bar sets its stars)
 * -Dlaunch.uid=UID starts signed in as that user; -Dlaunch.grant=READ_CONTACTS,CAMERA are the
 * permissions the user allowed. When a screen closes, the screen under it is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private Activity current;
    private final java.util.List<Activity> screens = new java.util.ArrayList<>();
    private Dialog shownDialog;
    private PopupWindow shownPopup;

    @Test
    public void launch() throws Exception {
        ApiServer server = new ApiServer(0, new File(System.getProperty("launch.data", "demo-data")));
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.port());
        for (String permission : System.getProperty("launch.grant", "").split(",")) {
            if (!permission.trim().isEmpty()) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + permission.trim());
            }
        }
        try {
            Class<? extends Activity> cls = Class.forName(System.getProperty("launch.activity",
                    "com.pribero.tiyushe.activity.LoadingActivity")).asSubclass(Activity.class);
            if (System.getProperty("launch.uid") != null) {
                User user = new User();
                user.setUid(System.getProperty("launch.uid"));
                SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            // pairs are split at commas that start a new key; digits are an int, "quoted" a string
            for (String pair : System.getProperty("launch.extras", "").split(",(?=[\\w.]+=)")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    if (kv[1].matches("-?\\d+")) {
                        intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                    } else {
                        intent.putExtra(kv[0], kv[1].replaceAll("^\"(.*)\"$", "$1"));
                    }
                }
            }
            show(Robolectric.buildActivity(cls, intent).setup().get());
            settle(1000);
            for (String step : System.getProperty("launch.steps", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("-- " + step.trim());
                    perform(step.trim());
                    Activity before = current;
                    settle(1000);
                    if (current == before && !current.isFinishing()) {
                        show(current);
                        if (shownPopup != null && shownPopup.isShowing()) {
                            System.out.println("== popup on " + current.getClass().getSimpleName());
                            print(shownPopup.getContentView(), "   ");
                        }
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    private void perform(String step) throws Exception {
        String[] kv = step.split(":", 2);
        if (kv[0].equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(kv[1])));
            return;
        }
        String name = kv[1].split("=", 2)[0];
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        if (id == 0) {
            // a dialog's own buttons (button1 = OK) are the system's ids
            id = current.getResources().getIdentifier(name, "id", "android");
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = shownDialog != null && shownDialog.isShowing() && shownDialog.findViewById(id) != null
                ? shownDialog.findViewById(id)
                : popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null
                ? popup.getContentView().findViewById(id) : current.findViewById(id);
        if (view == null) {
            System.out.println("   no view " + name + " on this screen");
        } else if (kv[0].equals("type") && view instanceof RatingBar) {
            ((RatingBar) view).setRating(Float.parseFloat(kv[1].split("=", 2)[1]));
        } else if (kv[0].equals("type")) {
            ((EditText) view).setText(kv[1].split("=", 2)[1]);
        } else if (kv[0].equals("item")) {
            int row = Integer.parseInt(kv[1].split("=", 2)[1]);
            AdapterView<?> list = (AdapterView<?>) view;
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        } else {
            view.performClick();
        }
    }

    /** Lets replies, timers and new screens arrive for the given time, printing each new screen. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                show(Robolectric.buildActivity(cls, next).setup().get());
                end = System.currentTimeMillis() + millis;
            } else if (next != null) {
                System.out.println("== started outside the app: " + next.getAction());
            }
            if (current.isFinishing() && screens.remove(current)) {
                screens.removeIf(Activity::isFinishing);
                if (screens.isEmpty()) {
                    System.out.println("== " + current.getClass().getName() + " closed");
                } else {
                    current = screens.get(screens.size() - 1);
                    System.out.println("== back to " + current.getClass().getName());
                    print(current.getWindow().getDecorView(), "   ");
                }
            }
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup != shownPopup && popup.isShowing()) {
                shownPopup = popup;
                System.out.println("== popup on " + current.getClass().getSimpleName());
                print(popup.getContentView(), "   ");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("== dialog on " + current.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView(), "   ");
            }
        }
        // the splash's countdown and other timers run on the main clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("   toast: " + toast);
            ShadowToast.reset();
        }
    }

    private void show(Activity activity) {
        current = activity;
        if (!screens.contains(activity)) {
            screens.add(activity);
        }
        System.out.println("== screen " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "   ");
    }

    /** Prints the texts that are shown, with their view ids. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // ids made at run time (NO_ID, generated) have no resource name
            String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? ""
                    : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // a pager shows only the page at its scroll position
                if (!(view instanceof ViewPager) || group.getChildAt(i).getLeft() == view.getScrollX()) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }
}
