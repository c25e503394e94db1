// Stand-in for the Aliyun push SDK's CloudPushService, which Maven Central does not serve: the push channel switch.
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    /**
     * Asks the push service to deliver messages again; {@code callback} may be null.
     */
    void turnOnPushChannel(CommonCallback callback);

    /**
     * Asks the push service to stop delivering messages; {@code callback} may be null.
     */
    void turnOffPushChannel(CommonCallback callback);
}
