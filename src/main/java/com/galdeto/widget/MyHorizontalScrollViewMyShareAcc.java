/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of share account items; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollViewMyShareAcc extends MyHorizontalScrollView {

    public MyHorizontalScrollViewMyShareAcc(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewMyShareAcc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
