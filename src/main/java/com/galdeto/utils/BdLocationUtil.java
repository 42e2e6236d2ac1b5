/*
 * Answers one location request at a time from a single shared Baidu LocationClient.
 * requestLocation stores the caller's listener and starts the client or asks it for a fix;
 * fixListener stops the client on each fix and passes the result to the stored listener once, then
 * clears it.
 */
package com.galdeto.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One-off location: requestLocation reports the next fix once, as city name and coordinates, and
 * then stops.
 */
public class BdLocationUtil {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BdLocationUtil instance;

    /**
     * Built and configured on the first request, then reused by every later one.
     */
    private LocationClient client;
    private MyLocationListener myListener;

    public interface MyLocationListener {
        /**
         * isLocationSuccess is true for a GPS, network or offline fix.
         */
        void myLocation(String city, String lat, String lon, boolean isLocationSuccess);
    }

    private final BDLocationListener fixListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping on each fix keeps the client from running between requests.
            client.stop();
            MyLocationListener listener = myListener;
            // The listener is taken and cleared before it is called, so each request is answered
            // at most once and a fix with no request pending is dropped.
            myListener = null;
            if (listener == null) {
                return;
            }
            if (location == null) {
                // A null fix is reported as a failure with city and coordinates all null.
                listener.myLocation(null, null, null, false);
                return;
            }
            int type = location.getLocType();
            // Other location types still pass their city and coordinates, with success false.
            boolean success = type == BDLocation.TypeGpsLocation
                    || type == BDLocation.TypeNetWorkLocation
                    || type == BDLocation.TypeOffLineLocation;
            listener.myLocation(location.getCity(), String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()), success);
        }
    };

    private BdLocationUtil() {
    }

    public static synchronized BdLocationUtil getInstance() {
        if (instance == null) {
            instance = new BdLocationUtil();
        }
        return instance;
    }

    /**
     * Starts locating; the listener hears about the next fix. A later request replaces an
     * unanswered one.
     */
    public void requestLocation(MyLocationListener listener, Context context) {
        // Replaces any listener still waiting; that earlier caller then never hears back.
        myListener = listener;
        if (client == null) {
            // The application context keeps the shared client from holding on to the calling
            // activity.
            client = new LocationClient(context.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            // A scan span of 0 asks for a single fix rather than periodic updates.
            option.setScanSpan(0);
            client.setLocOption(option);
            client.registerLocationListener(fixListener);
        }
        // A client that is already started is asked for another fix; otherwise starting it brings
        // the first fix.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }
}
