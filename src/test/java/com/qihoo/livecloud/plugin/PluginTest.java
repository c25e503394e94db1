/*
 * Tests the plugin layer of the live player under Robolectric. The tests check that the
 * application context can only be fetched on the main thread, that install events are passed on
 * without the plugin id, and that a plugin offered in a folder named by the plugin.dir property
 * can be installed, loaded and removed. A last test checks that a plugin's native library folder
 * is put first on a class loader.
 */
package com.qihoo.livecloud.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import dalvik.system.PathClassLoader;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsTheApplicationContextOnlyOnTheMainThread() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The lookup runs on a worker thread, and the handler captures whatever it throws.
        Thread worker = new Thread(AppConfig::getAppContext);
        worker.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        worker.start();
        // Joining first ensures the handler has already stored the failure before it is read.
        worker.join();
        assertEquals("must be MainThread!", failure.get().getMessage());

        Application application = RuntimeEnvironment.getApplication();
        // On the test's main thread the lookup returns the Robolectric application itself.
        assertSame(application, AppConfig.getAppContext());
    }

    @Test
    public void passesInstallEventsOnWithoutThePluginId() {
        List<String> events = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        // The wrapper takes the four-argument plugin calls and forwards each one without the
        // plugin id 3.
        PluginCallback callback = new LiveCloudPlayerPreload$1(new LiveCloudPlayerPreload.PlayerPluginCallback() {
            public void onStart(Context c) { events.add("start"); }
            public void onProgress(Context c, int progress) { events.add("progress " + progress); }
            public void onComplete(Context c, boolean background, int result) { events.add("complete " + background + " " + result); }
            public void onCancel(Context c) { events.add("cancel"); }
        });
        callback.onStart(context, 3);
        callback.onProgress(context, 3, 50);
        callback.onComplete(context, 3, true, 0);
        callback.onCancel(context, 3);
        assertEquals("[start, progress 50, complete true 0, cancel]", events.toString());
        // Wrapping null must not throw when an event arrives; the test passes as long as nothing
        // is thrown.
        new LiveCloudPlayerPreload$1(null).onStart(context, 3);
    }

    @Test
    public void installsThePluginOfferedInTheFolderThenLoadsAndRemovesIt() throws Exception {
        // the offer: plugin 1, version 2.0, one host library
        File offer = folder.newFolder("offer", "plugin1");
        // The version file holds "2.0" followed by a newline, and getPluginVersion is expected to
        // return just "2.0".
        Files.write(new File(offer, "version").toPath(), "2.0\n".getBytes("UTF-8"));
        // A real shared library from the running Java installation is copied as libplayer.so, so
        // loadPlugin has a genuine library to open.
        Files.copy(Paths.get(System.getProperty("java.home"), "lib", "libsyslookup.so"), new File(offer, "libplayer.so").toPath());
        // plugin.dir points at the "offer" folder, which holds one subfolder per plugin, here
        // "plugin1".
        System.setProperty("plugin.dir", offer.getParent());
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.init(context);
        List<String> events = new ArrayList<>();
        PluginManager manager = PluginManager.getInstance();
        assertEquals("2.0", manager.getPluginVersion(1));
        // Returns 0 straight away, and the install then reports its progress through the callback.
        assertEquals(0, manager.checkInstallOrUpdatePlugin(context, 1, new PluginCallback() {
            public void onStart(Context c, int plugin) { events.add("start " + plugin); }
            public void onProgress(Context c, int plugin, int progress) { events.add("progress " + progress); }
            public void onComplete(Context c, int plugin, boolean background, int result) { events.add("complete " + result); }
            public void onCancel(Context c, int plugin) { events.add("cancel"); }
        }));
        // Callbacks can be posted to the main looper, which Robolectric runs only when idled. The
        // loop has no timeout and waits until the last event is a completion.
        while (events.isEmpty() || !events.get(events.size() - 1).startsWith("complete")) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The events must be a start for plugin 1, any number of progress steps, then progress 100
        // and complete 0.
        assertTrue(events.toString(), events.toString().matches("\\[start 1, (progress \\d+, )*progress 100, complete 0]"));
        // After install the plugin is not valid until it has been loaded.
        assertFalse(manager.isPluginValid(1));
        assertEquals(0, manager.loadPlugin(1));
        assertTrue(manager.isPluginValid(1));
        manager.removePlugin(1);
        // Removing clears both the loaded state and the installed state.
        assertFalse(manager.isPluginValid(1) || manager.isPluginInstalled(1));
        System.clearProperty("plugin.dir");
    }

    @Test
    public void putsThePluginLibraryFolderFirst() throws Exception {
        // An empty dex path, with /data/app/lib as the only native library folder.
        PathClassLoader loader = new PathClassLoader("", "/data/app/lib", getClass().getClassLoader());
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }
        };
        assertTrue(PluginNativeHelper.addNativeDirectory(context, "/data/plugin/lib"));
        // The loader's string lists its native folders, and the plugin folder must come before the
        // app's folder.
        assertTrue(loader.toString(), loader.toString().contains("nativeLibraryDirectories=[/data/plugin/lib, /data/app/lib"));
    }
}
