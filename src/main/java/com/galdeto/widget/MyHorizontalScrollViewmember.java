/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of member services; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollViewmember extends MyHorizontalScrollView {

    public MyHorizontalScrollViewmember(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewmember(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
