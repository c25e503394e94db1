package com.qihoo.livecloud.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import dalvik.system.PathClassLoader;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    @Test
    public void findsTheApplicationContextOnlyOnTheMainThread() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread worker = new Thread(AppConfig::getAppContext);
        worker.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        worker.start();
        worker.join();
        assertEquals("must be MainThread!", failure.get().getMessage());

        Application application = RuntimeEnvironment.getApplication();
        assertSame(application, AppConfig.getAppContext());
    }

    @Test
    public void passesInstallEventsOnWithoutThePluginId() {
        List<String> events = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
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
        new LiveCloudPlayerPreload$1(null).onStart(context, 3);
    }

    @Test
    public void putsThePluginLibraryFolderFirst() throws Exception {
        PathClassLoader loader = new PathClassLoader("", "/data/app/lib", getClass().getClassLoader());
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }
        };
        assertTrue(PluginNativeHelper.addNativeDirectory(context, "/data/plugin/lib"));
        assertTrue(loader.toString(), loader.toString().contains("nativeLibraryDirectories=[/data/plugin/lib, /data/app/lib"));
    }
}
