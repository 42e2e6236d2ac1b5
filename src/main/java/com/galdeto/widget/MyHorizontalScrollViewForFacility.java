/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of hotel facilities; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollViewForFacility extends MyHorizontalScrollView {

    public MyHorizontalScrollViewForFacility(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewForFacility(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
