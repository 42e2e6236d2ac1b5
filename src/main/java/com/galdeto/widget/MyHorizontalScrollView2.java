/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of holiday product items; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollView2 extends MyHorizontalScrollView {

    public MyHorizontalScrollView2(Context context) {
        super(context);
    }

    public MyHorizontalScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
