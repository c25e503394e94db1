package com.pribero.tiyushe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import apiserver.ApiServer;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.threehalf.swipemenulistview.SwipeMenuListView;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * Runs the app the way the device does, under Robolectric: starts the API stand-in on a data
 * folder, launches an activity (the launcher by default) with its extras, carries out the user's
 * steps, follows every activity the app starts and prints what each screen shows. Not a test; run
 * it as README says:
 * -Dlaunch.data=DIR -Dlaunch.activity=CLASS[,CLASS2] -Dlaunch.extras=k=v,k2=v2
 * -Dlaunch.steps="click:id;type:id=text;item:id=n;link:id=url;tap:id;rotate:land;back;wait:ms;..."
 * (type on a rating bar sets its stars; click:TEXT taps a label without an id, e.g. a tab, by its
 * text; item on a pull-to-refresh list taps a row of the list inside it)
 * start:CLASS or start:CLASS?k=v,k2=v2 starts another screen over the shown one (as from the
 * home screen; extras as in launch.extras), with what the earlier steps stored;
 * scroll:id flings a list to its end (its load-more runs); menu:id=row,index taps an item of a
 * row's swipe menu; marker:n taps the n-th marker of the map on the screen.
 * A step on a view that is not shown (hidden, or on a pager's page other than the current one)
 * does nothing and prints "not shown".
 * -Dlaunch.uid=UID starts signed in as that user; -Dlaunch.grant=READ_CONTACTS,CAMERA are the
 * permissions the user allowed; -Dlaunch.network=wifi puts the device on Wi-Fi (else a mobile
 * network); -Dlaunch.pictures=DIR puts the images of DIR in the device's gallery. When
 * stubs/chat-server has its packages, the chat stand-in runs too (setting chat.host).
 * The device is in touch mode. A new screen is laid out before the replies to what it asks are
 * handed on, and printed once they have come. A started service runs, its window printed after
 * each step, until it stops itself or is stopped; then it is destroyed.
 * When a screen closes it is destroyed, hands its result to the screen under it (if that one
 * asked for one) and the screen under it is shown again. A System.exit of the app prints
 * "app exited" and ends the run. Each URL a WebView loads is printed, a rating bar's stars, and
 * of a pager the page of its current item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.PrintedWebView.class)
public class AppLauncher {
    private Activity current;
    private ActivityController<? extends Activity> controller;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** The intent that started a screen, where its starter asked for a result. */
    private final Map<Activity, Intent> resultFor = new HashMap<>();
    private Dialog shownDialog;
    private View window;
    private PopupWindow shownPopup;
    private ApiServer server;
    /** Whether the shown screen has been printed since it came to the front. */
    private boolean printed = true;
    /** Dialogs and popups that came up before the screen was printed. */
    private final List<View> overlays = new ArrayList<>();
    /** The started services that run, with the window each put on the screen. */
    private final Map<ServiceController<? extends Service>, View> services = new HashMap<>();

    /** What System.exit throws here, so that the run ends instead of the JVM. */
    static class AppExit extends SecurityException {
    }

    /** The device's WebView, printing each URL it is asked to load. */
    @Implements(WebView.class)
    public static class PrintedWebView extends ShadowWebView {
        @RealObject
        private WebView webView;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            System.out.println("   " + name(webView) + " loads " + url);
            super.loadUrl(url, headers);
        }
    }

    @Test
    public void launch() throws Exception {
        server = new ApiServer(0, new File(System.getProperty("launch.data", "demo-data")));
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
        // a phone's user taps: the device is in touch mode (no row of a list is selected)
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        if (System.getProperty("launch.pictures") != null) {
            galleryOf(new File(System.getProperty("launch.pictures")));
        }
        // the app's System.exit (leaving the main screen) ends the run, not the JVM (JDK 17; later
        // JDKs have no security manager, and there the exit ends the JVM)
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new AppExit();
                }
            });
        } catch (UnsupportedOperationException e) {
            System.out.println("   (no security manager: an exit of the app ends the run abruptly)");
        }
        try {
            // several activities start in turn, e.g. the main screen under a live match
            for (String name : System.getProperty("launch.activity",
                    "com.pribero.tiyushe.activity.LoadingActivity").split(",")) {
                launchActivity(Class.forName(name.trim()).asSubclass(Activity.class), System.getProperty("launch.extras", ""));
                settle(1000);
            }
            for (String step : System.getProperty("launch.steps", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("-- " + step.trim());
                    Activity before = current;
                    try {
                        perform(step.trim());
                        settle(1000);
                    } catch (AppExit e) {
                        System.out.println("== app exited");
                        break;
                    }
                    if (current == before && !current.isFinishing()) {
                        printScreen();
                        if (shownPopup != null && shownPopup.isShowing()) {
                            System.out.println("== popup on " + current.getClass().getSimpleName());
                            print(shownPopup.getContentView(), "   ");
                        }
                    }
                    // a service's window stays over the screens until the service stops
                    if (window != null) {
                        System.out.println("== service window");
                        print(window, "   ");
                    }
                }
            }
        } finally {
            System.setSecurityManager(null);
            server.stop();
            if (chat != null) {
                chat.destroy();
            }
        }
    }

    private void launchActivity(Class<? extends Activity> cls, String extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // pairs are split at commas that start a new key; digits are an int, "quoted" a string
        for (String pair : extras.split(",(?=[\\w.]+=)")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1].replaceAll("^\"(.*)\"$", "$1"));
                }
            }
        }
        show(open(cls, intent));
    }

    /**
     * Starts a screen as the device does: its first frame is laid out (setup ends by idling the
     * visible window) before replies to what it asks arrive.
     */
    private ActivityController<? extends Activity> open(Class<? extends Activity> cls, Intent intent) {
        server.hold(true);
        try {
            return Robolectric.buildActivity(cls, intent).setup();
        } finally {
            server.hold(false);
        }
    }

    /** The device's gallery (the media store) lists the images of the folder. */
    private static void galleryOf(File dir) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                File[] files = dir.listFiles((d, name) -> name.matches("(?i).+\\.(png|jpe?g|gif|webp)"));
                Arrays.sort(files);
                for (File file : files) {
                    cursor.addRow(new Object[]{file.getAbsolutePath()});
                }
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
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
        if (kv[0].equals("start")) {
            String[] cls = kv[1].split("\\?", 2);
            launchActivity(Class.forName(cls[0]).asSubclass(Activity.class), cls.length > 1 ? cls[1] : "");
            return;
        }
        if (kv[0].equals("marker")) {
            MapView map = (MapView) find(current.getWindow().getDecorView(), v -> v instanceof MapView);
            List<Marker> markers = new ArrayList<>();
            for (Overlay overlay : map == null ? new ArrayList<Overlay>() : map.getMap().getOverlays()) {
                if (overlay instanceof Marker) {
                    markers.add((Marker) overlay);
                }
            }
            int n = Integer.parseInt(kv[1]);
            if (n < markers.size()) {
                map.getMap().performMarkerClick(markers.get(n));
            } else {
                System.out.println("   no marker " + n + " on this screen");
            }
            return;
        }
        String[] target = kv[1].split("=", 2);
        String name = target[0];
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        if (id == 0) {
            // the platform's own views, such as a dialog's buttons (button1, button2)
            id = current.getResources().getIdentifier(name, "id", "android");
        }
        // the dialog and popup on screen come first, then the screen and a service's window
        List<View> roots = new ArrayList<>();
        if (shownDialog != null && shownDialog.isShowing()) {
            roots.add(shownDialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        roots.add(current.getWindow().getDecorView());
        if (window != null) {
            roots.add(window);
        }
        View view = null;
        for (int i = 0; i < roots.size() && view == null; i++) {
            // a name that is no id is a shown label's text (a tab without an id)
            view = id != 0 ? roots.get(i).findViewById(id) : find(roots.get(i), v -> v instanceof TextView
                    && shown(v) && name.equals(((TextView) v).getText().toString()));
        }
        // a pull-to-refresh layout's rows are those of the list inside it
        View list = view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view;
        if (view == null) {
            System.out.println("   no view " + name + " on this screen");
        } else if (!shown(view)) {
            System.out.println("   " + name + " not shown");
        } else if (kv[0].equals("type") && view instanceof RatingBar) {
            ((RatingBar) view).setRating(Float.parseFloat(target[1]));
        } else if (kv[0].equals("type")) {
            ((EditText) view).setText(target[1]);
        } else if (kv[0].equals("item")) {
            int row = Integer.parseInt(target[1]);
            AdapterView<?> rows = (AdapterView<?>) list;
            View rowView = rows.getChildAt(row - rows.getFirstVisiblePosition());
            if (rowView.hasOnClickListeners()) {
                // a row that takes its own taps
                rowView.performClick();
            } else {
                rows.performItemClick(rowView, row, rows.getItemIdAtPosition(row));
            }
        } else if (kv[0].equals("scroll")) {
            // a fling as far as the rows go; the list reports the scroll and its end as it does on a device
            AbsListView rows = (AbsListView) list;
            rows.smoothScrollBy(rows.getCount() * Math.max(rows.getHeight(), 1), 500);
        } else if (kv[0].equals("menu")) {
            // the row's swipe menu is opened, then its item tapped
            String[] rowItem = target[1].split(",");
            SwipeMenuListView rows = (SwipeMenuListView) list;
            int row = Integer.parseInt(rowItem[0]);
            rows.smoothOpenMenu(row);
            ViewGroup menu = (ViewGroup) ((ViewGroup) rows.getChildAt(row - rows.getFirstVisiblePosition())).getChildAt(1);
            menu.getChildAt(Integer.parseInt(rowItem[1])).performClick();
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
            // the same start with its request code (-1 when no result is asked for)
            ShadowActivity.IntentForResult request = next == null ? null : shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> started = open(cls, next);
                if (request != null && request.intent == next && request.requestCode >= 0) {
                    resultFor.put(started.get(), next);
                }
                show(started);
                end = System.currentTimeMillis() + millis;
            } else if (next != null) {
                System.out.println("== started outside the app: " + next.getAction());
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
            }
            stopServices(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup != shownPopup && popup.isShowing()) {
                shownPopup = popup;
                overlay(popup.getContentView(), "popup");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                overlay(dialog.getWindow().getDecorView(), "dialog");
            }
        }
        // a screen that closed is destroyed and shows the one under it, handing it its result
        if (controller != null && current.isFinishing()) {
            controller.pause().stop().destroy();
            screens.remove(controller);
            controller = null;
            for (ActivityController<? extends Activity> closed : new ArrayList<>(screens)) {
                // closed while under others: already stopped
                if (closed.get().isFinishing()) {
                    screens.remove(closed);
                    closed.destroy();
                }
            }
            if (screens.isEmpty()) {
                System.out.println("== " + current.getClass().getName() + " closed");
            } else {
                System.out.println("== back to");
                ActivityController<? extends Activity> under = screens.remove(screens.size() - 1);
                // the screen under comes to the front again, as the device does it
                under.restart();
                Intent request = resultFor.remove(current);
                if (request != null) {
                    shadowOf(under.get()).receiveResult(request, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
                }
                under.resume();
                show(under);
            }
        }
        // the splash's countdown and other timers run on the main clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (!printed) {
            printScreen();
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("   toast: " + toast);
            ShadowToast.reset();
        }
    }

    /** Runs a service the app started and prints the window it puts on the screen, if any. */
    private void startService(Intent intent) throws Exception {
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> started = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        System.out.println("== service " + cls.getName());
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
        View shown = views.isEmpty() ? null : views.get(views.size() - 1);
        if (shown != null && !services.containsValue(shown)) {
            window = shown;
            print(window, "   ");
        }
        services.put(started, shown);
    }

    /** Destroys each service that stopped itself or was stopped (the intent), as the device does; its window goes. */
    private void stopServices(Intent stopped) {
        for (ServiceController<? extends Service> service : new ArrayList<>(services.keySet())) {
            boolean named = stopped != null && service.get().getClass().getName().equals(stopped.getComponent().getClassName());
            if (named || shadowOf(service.get()).isStoppedBySelf()) {
                View shown = services.remove(service);
                service.destroy();
                System.out.println("== service " + service.get().getClass().getName() + " stopped");
                if (window == shown) {
                    window = null;
                }
            }
        }
    }

    private void show(ActivityController<? extends Activity> started) {
        // a new screen on top sends the one below to the background; one that closed is destroyed
        if (controller != null && controller != started) {
            controller.pause().stop();
            if (controller.get().isFinishing()) {
                screens.remove(controller);
                controller.destroy();
                // the screen that asked for its result is gone
                resultFor.remove(started.get());
            }
        }
        controller = started;
        screens.add(started);
        show(started.get());
    }

    /** The screen comes to the front; it is printed once the replies to what it asked have come. */
    private void show(Activity activity) {
        if (!printed) {
            printScreen();
        }
        current = activity;
        printed = false;
    }

    private void printScreen() {
        printed = true;
        System.out.println("== screen " + current.getClass().getName());
        print(current.getWindow().getDecorView(), "   ");
        // a dialog or popup that came up before the screen was printed, if it is still up
        if (shownDialog != null && shownDialog.isShowing() && overlays.remove(shownDialog.getWindow().getDecorView())) {
            overlay(shownDialog.getWindow().getDecorView(), "dialog");
        }
        if (shownPopup != null && shownPopup.isShowing() && overlays.remove(shownPopup.getContentView())) {
            overlay(shownPopup.getContentView(), "popup");
        }
        overlays.clear();
    }

    /** Prints a dialog or popup that came up, after the screen under it. */
    private void overlay(View view, String kind) {
        if (!printed) {
            overlays.add(view);
            return;
        }
        System.out.println("== " + kind + " on " + current.getClass().getSimpleName());
        print(view, "   ");
    }

    /** Shown, and on the current page of each pager it lies in. */
    private static boolean shown(View view) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof ViewPager && !currentPage((ViewPager) child.getParent(), child)) {
                return false;
            }
        }
        return view.isShown();
    }

    /** Whether the page is the pager's current one: the frames a device draws take its scroll there. */
    private static boolean currentPage(ViewPager pager, View page) {
        pager.computeScroll();
        return page.getLeft() == pager.getScrollX();
    }

    /** The first view of the tree (depth first) that passes the test, or null. */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Prints the texts that are shown, with their view ids. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name(view) + ": " + ((TextView) view).getText());
        }
        if (view instanceof RatingBar) {
            System.out.println(indent + name(view) + ": " + ((RatingBar) view).getRating() + "/" + ((RatingBar) view).getNumStars() + " stars");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // a pager shows only the page at its scroll position
                if (!(view instanceof ViewPager) || currentPage((ViewPager) view, group.getChildAt(i))) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }

    private static String name(View view) {
        // ids made at run time (NO_ID, generated) have no resource name
        return view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? ""
                : view.getResources().getResourceEntryName(view.getId());
    }

}
