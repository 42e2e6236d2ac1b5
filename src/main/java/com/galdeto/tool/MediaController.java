/*
 * A thin subclass of the platform media controller that adds no behaviour; its two constructors
 * let it be created in code or inflated from a layout with attributes.
 */
package com.galdeto.tool;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Playback controls for the holiday-base video, anchored over the video frame.
 */
public class MediaController extends android.widget.MediaController {

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
