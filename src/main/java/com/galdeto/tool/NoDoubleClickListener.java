/*
 * Drops clicks that come too soon after the last accepted one and forwards the rest to
 * onNoDoubleClick. The timer lives in each listener instance, so separate buttons with separate
 * listeners do not block each other.
 */
package com.galdeto.tool;

import android.view.View;

import java.util.Calendar;

/**
 * 防止一些界面多次点击触发
 *
 * @ClassName: NoDoubleClickListener
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Example: an accepted click at 5000 ms drops a click at 5800 ms, and a click at 6001 ms
        // passes.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Clicks within 1000 ms of the last accepted one are dropped and don't reset the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
