// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only what this app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Makes BitmapDescriptors.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }
}
