// Stand-in for the Umeng SDK (com.umeng), which no registry serves: only what this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image attached to a share, given by its URL.
 */
public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
