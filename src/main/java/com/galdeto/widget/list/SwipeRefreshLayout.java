/*
 * Extends the support SwipeRefreshLayout to track a pull itself. dispatchTouchEvent records the
 * down position and, on each move, compares the half-rate drag with a 64dp trigger. setLoose
 * reports onLoose or onNormal only when that comparison flips. The support layout's own refresh
 * callback is forwarded to the same listener.
 */
package com.galdeto.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * Support SwipeRefreshLayout whose listener also hears the pull state: onLoose when the pull has
 * gone far enough that letting go will refresh, onNormal when it has not (again), and onRefresh
 * when the refresh starts. stopRefresh ends a refresh and returns to the normal state.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoose();

        void onNormal();
    }

    /** Matches the support layout: the spinner moves half the finger travel and triggers at 64dp. */
    private static final float DRAG_RATE = 0.5f;

    private final float triggerDistance;
    private OnRefreshListener listener;
    private float downY;
    private boolean loose;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 64dp converted to pixels, for example 128 px at density 2.
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        // The support layout takes its own listener type, so a wrapper forwards its callback.
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * Ends the refresh and reports the normal state.
     */
    public void stopRefresh() {
        setRefreshing(false);
        // Forced, so onNormal fires even if the state was already normal.
        setLoose(false, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a pull that could start a refresh counts: the layout is enabled, not
                // refreshing, and the child is at its top.
                if (isEnabled() && !isRefreshing() && !canChildScrollUp()) {
                    // At density 2 the finger must travel more than 256 px below the down point,
                    // since 256 x 0.5 = 128.
                    setLoose((ev.getY() - downY) * DRAG_RATE > triggerDistance, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset without a callback, so the next pull reports onLoose again once it passes
                // the trigger.
                loose = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setLoose(boolean newLoose, boolean always) {
        if (newLoose == loose && !always) {
            return;
        }
        loose = newLoose;
        if (listener != null) {
            if (loose) {
                listener.onLoose();
            } else {
                listener.onNormal();
            }
        }
    }
}
