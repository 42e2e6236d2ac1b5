/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so items, taps
 * and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of tags; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollViewForTag extends MyHorizontalScrollView {

    public MyHorizontalScrollViewForTag(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewForTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
