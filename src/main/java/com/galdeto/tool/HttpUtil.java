/*
 * Reports whether the device currently has a connected network, using the system connectivity
 * service; a missing service or no active network both count as offline.
 */
package com.galdeto.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, used after a failed request to tell "server not reached" from "no network".
 */
public class HttpUtil {

    /**
     * True when the device has a connected network.
     */
    public static boolean detect(Context context) {
        // The application context is used, so a short-lived screen context passed in is not held
        // by the service lookup.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
