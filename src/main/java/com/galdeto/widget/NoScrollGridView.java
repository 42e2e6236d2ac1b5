/*
 * Adds nothing to MyGridView, whose onMeasure makes the grid as tall as all its rows, leaving it
 * nothing to scroll.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that never scrolls itself: it takes the full height of all its rows.
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
