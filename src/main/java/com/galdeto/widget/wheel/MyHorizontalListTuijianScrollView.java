/*
 * Adds no behaviour of its own: both constructors pass straight to MyHorizontalScrollView, so
 * layouts can name this type and get that class's sizing and scrolling.
 */
package com.galdeto.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.galdeto.widget.MyHorizontalScrollView;

/**
 * Horizontal strip of recommended goods; see {@link MyHorizontalScrollView}.
 */
public class MyHorizontalListTuijianScrollView extends MyHorizontalScrollView {

    public MyHorizontalListTuijianScrollView(Context context) {
        super(context);
    }

    public MyHorizontalListTuijianScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
