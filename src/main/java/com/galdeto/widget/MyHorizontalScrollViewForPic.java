/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of room pictures; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollViewForPic extends MyHorizontalScrollView {

    public MyHorizontalScrollViewForPic(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewForPic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
