/*
 * Adds nothing to MyHorizontalScrollView. Both constructors pass straight through, so item
 * building, taps and first-item reports all come from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of current holiday treasure products; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalScrollLiveDjbView extends MyHorizontalScrollView {

    public MyHorizontalScrollLiveDjbView(Context context) {
        super(context);
    }

    public MyHorizontalScrollLiveDjbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
