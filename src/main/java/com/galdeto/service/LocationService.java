/*
 * Wraps one LocationClient, so listeners, options and start and stop all act on the same client.
 * Option changes, start and stop are serialized on objLock, while listener registration runs
 * outside the lock. Start and stop check isStarted first, so a repeated call has no further
 * effect.
 */
package com.galdeto.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one Baidu location client (held by ConfigApplication). Screens register their
 * listener, set the option and start it; a listener stops it once it has the fix it needs.
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption mOption;
    private final Object objLock = new Object();

    /**
     * The client is built and given the default option before any other method can reach it.
     */
    public LocationService(Context locationContext) {
        synchronized (objLock) {
            client = new LocationClient(locationContext);
            client.setLocOption(getDefaultLocationClientOption());
        }
    }

    /**
     * Returns false and registers nothing for a null listener, so callers can tell whether
     * registration happened.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Applies the option; a running client is stopped first and must be started again.
     */
    public boolean setLocationOption(LocationClientOption option) {
        // A null option is refused with false and leaves the client untouched.
        if (option == null) {
            return false;
        }
        synchronized (objLock) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
        return true;
    }

    /**
     * A fix with its address (city, district, street) every three seconds while started.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Created once and cached in mOption, so every call returns the same object and a caller
        // that changes it also changes what later callers get. The scan span is in milliseconds,
        // so 3000 gives the three-second interval.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setScanSpan(3000);
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    public void start() {
        synchronized (objLock) {
            // Skipped when already started, so two screens calling start share one running client.
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }
}
