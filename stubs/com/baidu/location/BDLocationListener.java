// Stand-in for the Baidu Location SDK, which Maven Central does not serve: the callback a LocationClient delivers fixes to.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
