/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of extreme treasure items; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollView6 extends MyHorizontalScrollView {

    public MyHorizontalScrollView6(Context context) {
        super(context);
    }

    public MyHorizontalScrollView6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
