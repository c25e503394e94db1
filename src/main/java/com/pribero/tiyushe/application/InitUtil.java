package com.pribero.tiyushe.application;

import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pribero.tiyushe.util.ToastUtils;

public class InitUtil {
    private static Application application;

    /**
     * Image loaders and toasts, used from the first screen on.
     */
    public static void init(Application app) {
        application = app;
        ToastUtils.init(app);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        Fresco.initialize(app);
    }

    /**
     * Libraries that may only start once the user has accepted the protocol.
     */
    public static void initOtherLibs() {
        PushServiceFactory.init(application);
    }
}
