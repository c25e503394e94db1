// Stand-in for the Aliyun push SDK's PushServiceFactory, which Maven Central does not serve: hands out the push service, which here has no push server to reach.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static CloudPushService service;

    /**
     * Starts the push SDK; with no push server there is nothing to start.
     */
    public static void init(Context context) {
    }

    /**
     * The one push service. It has no push server, so every request reports to its callback (if
     * any) that the service is not available.
     */
    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new CloudPushService() {
                @Override
                public void turnOnPushChannel(CommonCallback callback) {
                    notAvailable(callback);
                }

                @Override
                public void turnOffPushChannel(CommonCallback callback) {
                    notAvailable(callback);
                }
            };
        }
        return service;
    }

    private static void notAvailable(CommonCallback callback) {
        if (callback != null) {
            callback.onFailed("unavailable", "push service not available");
        }
    }
}
