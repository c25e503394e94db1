package com.pribero.tiyushe;

import com.pribero.tiyushe.application.TiYuSheApplication;

/**
 * The app's Application as the host runs it: a device gives every app a native library folder,
 * which Robolectric leaves empty (Fresco's loader reads it).
 */
public class TestApplication extends TiYuSheApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
