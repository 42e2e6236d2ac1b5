/*
 * Adds nothing to MyGridView. Both constructors pass straight through, so the full-height
 * measuring comes from MyGridView's onMeasure.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that takes the full height of all its rows, so it can sit inside a ScrollView.
 */
public class GridViewForScrollView extends MyGridView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
