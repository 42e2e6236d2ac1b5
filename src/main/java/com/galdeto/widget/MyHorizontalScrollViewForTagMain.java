/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of ticket tags; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollViewForTagMain extends MyHorizontalScrollView {

    public MyHorizontalScrollViewForTagMain(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewForTagMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
