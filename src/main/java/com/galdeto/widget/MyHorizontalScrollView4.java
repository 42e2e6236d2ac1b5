/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so items, taps
 * and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of holiday base items; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollView4 extends MyHorizontalScrollView {

    public MyHorizontalScrollView4(Context context) {
        super(context);
    }

    public MyHorizontalScrollView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
