/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so items, taps
 * and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of store pictures; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollView5 extends MyHorizontalScrollView {

    public MyHorizontalScrollView5(Context context) {
        super(context);
    }

    public MyHorizontalScrollView5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
