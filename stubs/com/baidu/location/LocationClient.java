// Stand-in for the Baidu Location SDK, which Maven Central does not serve: reports the fix the system properties location.* describe.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * No positioning service runs here. start() and requestLocation() read the system properties
 * location.city, location.district, location.addr, location.lat and location.lng: when
 * location.city is set, one fix built from them is delivered to the registered listeners on the
 * main looper; when it is not set, nothing is delivered (no fix). The address fields (city,
 * district, addr) are filled only when the option asks for an address (setIsNeedAddress(true)).
 * A fix arriving after stop() is dropped.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts the client and asks for a fix; does nothing while already started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        locate();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks a started client for a new fix. */
    public void requestLocation() {
        if (started) {
            locate();
        }
    }

    private void locate() {
        String city = System.getProperty("location.city");
        if (city == null) {
            return;
        }
        final BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(parse(System.getProperty("location.lat")));
        location.setLongitude(parse(System.getProperty("location.lng")));
        if (option != null && option.isNeedAddress()) {
            location.setCity(city);
            location.setDistrict(System.getProperty("location.district"));
            location.setAddrStr(System.getProperty("location.addr"));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static double parse(String value) {
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
