// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only what this app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a fixed network fix, read from system properties, to the registered listeners on the
 * main thread: galdeto.lat and galdeto.lng (default 39.915, 116.404), and with the address
 * galdeto.city (default 北京市), galdeto.cityCode (default 131), galdeto.district and
 * galdeto.street (default empty).
 */
public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            if (option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(reportTask);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(reportTask);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix while started. */
    public void requestLocation() {
        if (started) {
            mainHandler.post(() -> {
                if (started) {
                    report();
                }
            });
        }
    }

    private void report() {
        BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                Double.parseDouble(System.getProperty("galdeto.lat", "39.915")),
                Double.parseDouble(System.getProperty("galdeto.lng", "116.404")));
        if (option.isNeedAddress) {
            location.setAddress("中国", "0",
                    System.getProperty("galdeto.city", "北京市"),
                    System.getProperty("galdeto.cityCode", "131"),
                    System.getProperty("galdeto.district", ""),
                    System.getProperty("galdeto.street", ""));
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
