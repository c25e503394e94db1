package com.pribero.tiyushe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * Runs the app the way the device does, under Robolectric: starts the API stand-in on a data
 * folder, launches an activity (the launcher by default) with its extras, carries out the user's
 * steps, follows every activity the app starts and prints what each screen shows. Not a test; run
 * it as README says:
 * -Dlaunch.data=DIR -Dlaunch.activity=CLASS[,CLASS2] -Dlaunch.extras=k=v,k2=v2
 * -Dlaunch.steps="click:id;type:id=text;item:id=n;link:id=url;tap:id;rotate:land;back;wait:ms;..."
 * (type on a rating bar sets its stars)
 * -Dlaunch.uid=UID starts signed in as that user; -Dlaunch.grant=READ_CONTACTS,CAMERA are the
 * permissions the user allowed; -Dlaunch.network=wifi puts the device on Wi-Fi (else a mobile
 * network). When stubs/chat-server has its packages, the chat stand-in runs too (setting chat.host).
 * When a screen closes, the screen under it is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private Activity current;
    private ActivityController<? extends Activity> controller;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private Dialog shownDialog;
    private View window;
    private PopupWindow shownPopup;

    @Test
    public void launch() throws Exception {
        ApiServer server = new ApiServer(0, new File(System.getProperty("launch.data", "demo-data")));
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.port());
        Process chat = startChat();
        for (String permission : System.getProperty("launch.grant", "").split(",")) {
            if (!permission.trim().isEmpty()) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + permission.trim());
            }
        }
        if (System.getProperty("launch.uid") != null) {
            User user = new User();
            user.setUid(System.getProperty("launch.uid"));
            SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        }
        if ("wifi".equals(System.getProperty("launch.network"))) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        try {
            // several activities start in turn, e.g. the main screen under a live match
            for (String name : System.getProperty("launch.activity",
                    "com.pribero.tiyushe.activity.LoadingActivity").split(",")) {
                launchActivity(Class.forName(name.trim()).asSubclass(Activity.class));
            }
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
            if (chat != null) {
                chat.destroy();
            }
        }
    }

    private void launchActivity(Class<? extends Activity> cls) throws Exception {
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
        show(Robolectric.buildActivity(cls, intent).setup());
        settle(1000);
    }

    /** The chat stand-in on a free port, when its packages are installed. */
    private static Process startChat() throws Exception {
        File dir = new File("stubs/chat-server");
        if (!new File(dir, "node_modules").isDirectory()) {
            return null;
        }
        Process chat = new ProcessBuilder("node", "server.js", "0").directory(dir).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(chat.getInputStream())).readLine();
        System.out.println(line);
        System.setProperty("chat.host", "http://127.0.0.1:" + line.substring(line.lastIndexOf(' ') + 1));
        return chat;
    }

    private void perform(String step) throws Exception {
        String[] kv = step.split(":", 2);
        if (kv[0].equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(kv[1])));
            return;
        }
        if (kv[0].equals("back")) {
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (kv[0].equals("rotate")) {
            RuntimeEnvironment.setQualifiers("+" + kv[1]);
            controller.configurationChange(new Configuration(current.getResources().getConfiguration()));
            return;
        }
        String[] target = kv[1].split("=", 2);
        String name = target[0];
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        if (id == 0) {
            // the platform's own views, such as a dialog's buttons (button1, button2)
            id = current.getResources().getIdentifier(name, "id", "android");
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = shownDialog != null && shownDialog.isShowing() && shownDialog.findViewById(id) != null
                ? shownDialog.findViewById(id)
                : popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null
                ? popup.getContentView().findViewById(id) : current.findViewById(id);
        if (view == null && window != null) {
            view = window.findViewById(id);
        }
        if (view == null) {
            System.out.println("   no view " + name + " on this screen");
        } else if (kv[0].equals("type") && view instanceof RatingBar) {
            ((RatingBar) view).setRating(Float.parseFloat(target[1]));
        } else if (kv[0].equals("type")) {
            ((EditText) view).setText(target[1]);
        } else if (kv[0].equals("item")) {
            int row = Integer.parseInt(target[1]);
            AdapterView<?> list = (AdapterView<?>) view;
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        } else if (kv[0].equals("link")) {
            // a tap on a link of the page
            shadowOf((WebView) view).getWebViewClient().shouldOverrideUrlLoading((WebView) view, target[1]);
        } else if (kv[0].equals("tap")) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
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
                show(Robolectric.buildActivity(cls, next).setup());
                end = System.currentTimeMillis() + millis;
            } else if (next != null) {
                System.out.println("== started outside the app: " + next.getAction());
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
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
        // a screen that closed shows the one under it
        if (current != null && current.isFinishing()) {
            screens.removeIf(c -> c.get().isFinishing());
            if (screens.isEmpty()) {
                System.out.println("== " + current.getClass().getName() + " closed");
            } else {
                System.out.println("== back to");
                ActivityController<? extends Activity> under = screens.remove(screens.size() - 1);
                // the screen under comes to the front again, as the device does it
                under.restart().resume();
                show(under);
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

    /** Runs a service the app started and prints the window it puts on the screen, if any. */
    private void startService(Intent intent) throws Exception {
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        System.out.println("== service " + cls.getName());
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
        if (!views.isEmpty()) {
            window = views.get(views.size() - 1);
            print(window, "   ");
        }
    }

    private void show(ActivityController<? extends Activity> started) {
        // a new screen on top sends the one below to the background
        if (controller != null && controller != started && !controller.get().isFinishing()) {
            controller.pause().stop();
        }
        controller = started;
        screens.add(started);
        show(started.get());
    }

    private void show(Activity activity) {
        current = activity;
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
