/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of share-holiday records; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollViewForRecord extends MyHorizontalScrollView {

    public MyHorizontalScrollViewForRecord(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewForRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
