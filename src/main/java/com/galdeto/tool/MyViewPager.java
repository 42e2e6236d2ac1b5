/*
 * Wraps ViewPager with one flag that decides whether touch input reaches the paging logic at all.
 * The flag is checked on every event, so changing it takes effect on the next gesture.
 */
package com.galdeto.tool;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages can then change only through setCurrentItem.
 */
public class MyViewPager extends ViewPager {

    private boolean canScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canScroll false the super call is skipped entirely, so the pager neither steals
        // touches from its pages nor drags itself.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also lets the touch fall through to the parent.
        return canScroll && super.onTouchEvent(ev);
    }
}
