/*
 * Measures the list with an unbounded AT_MOST height instead of the parent's limit, so it reports
 * the full height of every row and an enclosing ScrollView does the scrolling.
 */
package com.galdeto.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link CustomListView} that takes the full height of all its rows, for use inside a
 * ScrollView. Like CustomListView, list position 0 is its own header.
 */
public class CustomListView1 extends CustomListView {

    public CustomListView1(Context context) {
        super(context);
    }

    public CustomListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming heightMeasureSpec is dropped, so the parent's height limit never caps the
        // measured height, however many rows there are.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
