/*
 * ListView that measures itself tall enough to show every row, instead of showing a scrollable
 * window onto them.
 */
package com.galdeto.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView自适应高度
 */

public class ListViewForScrollView1 extends ListView {

    public ListViewForScrollView1(Context context) {
        super(context);
    }

    public ListViewForScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView1(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size has to fit in the lower 30;
        // Integer.MAX_VALUE >> 2 fits, and AT_MOST with it lets ListView add up all row heights.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
