/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of logistics goods; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollViewWuliu extends MyHorizontalScrollView {

    public MyHorizontalScrollViewWuliu(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewWuliu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
