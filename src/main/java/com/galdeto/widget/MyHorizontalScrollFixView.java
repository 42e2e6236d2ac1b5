/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of fixed-term products; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollFixView extends MyHorizontalScrollView {

    public MyHorizontalScrollFixView(Context context) {
        super(context);
    }

    public MyHorizontalScrollFixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
