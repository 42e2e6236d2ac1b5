// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only what this app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * The image of a marker: a drawable resource or a bitmap.
 */
public class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
