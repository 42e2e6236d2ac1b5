/*
 * Touch handling drives the header resizing. onTouchEvent watches for a downward drag while
 * scrollY is 0 and enters a zooming state. While zooming, it grows the header through
 * setHeaderHeight and consumes the event; on release, restoreHeader animates back to headerHeight.
 * Every path looks up the header again through getHeaderView instead of holding a reference, so a
 * change to the content view's children takes effect on the next event.
 */
package com.galdeto.widget.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView with a zooming header. The header is the first child of the scroll view's content
 * view. Pulling down while the page is at its top makes the header taller (by half the finger
 * travel), so a centre-cropped image in it appears to zoom; on release it shrinks back to the
 * height set with {@link #setHeaderLayoutParams}.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private boolean zoomEnabled = true;
    /**
     * Resting header height in pixels. It is 0 until setHeaderLayoutParams runs, and zoom stays
     * off while it is not positive.
     */
    private int headerHeight;
    /**
     * True from the first downward move at the top until the finger lifts or drags back to or
     * above startY.
     */
    private boolean zooming;
    /**
     * Y where the pull began; the finger's distance below it sets the extra height.
     */
    private float startY;
    private float lastY;
    private ValueAnimator restoreAnimator;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Sets the header's size at rest.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        View header = getHeaderView();
        if (header == null) {
            return;
        }
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params == null) {
            header.setLayoutParams(layoutParams);
        } else {
            params.width = layoutParams.width;
            params.height = layoutParams.height;
            header.setLayoutParams(params);
        }
        // Stored only after the params are applied. MATCH_PARENT or WRAP_CONTENT are negative, so
        // either leaves zoom off, because onTouchEvent needs a value above 0.
        headerHeight = layoutParams.height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = getHeaderView();
        if (zoomEnabled && header != null && headerHeight > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A pull starts only at the very top and only on a downward move. Any running
                    // restore animation is cancelled so it can't overwrite the new height.
                    if (!zooming && getScrollY() == 0 && ev.getY() > lastY) {
                        zooming = true;
                        startY = lastY;
                        if (restoreAnimator != null) {
                            restoreAnimator.cancel();
                        }
                    }
                    lastY = ev.getY();
                    if (zooming) {
                        // Half the travel below startY. A finger 120 px below the start gives
                        // extra 60, so a 300 px header is set to 360.
                        int extra = (int) ((ev.getY() - startY) / 2);
                        if (extra > 0) {
                            setHeaderHeight(headerHeight + extra);
                            return true;
                        }
                        // The finger went back to or above the start, so zooming ends, the header
                        // snaps to rest, and the event falls through to normal scrolling.
                        zooming = false;
                        setHeaderHeight(headerHeight);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (zooming) {
                        zooming = false;
                        // The release is consumed, so ScrollView never sees the end of a gesture
                        // whose zoom moves it also did not see.
                        restoreHeader(header.getHeight());
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void restoreHeader(int fromHeight) {
        // Each release creates a new animator and keeps it in the field so the next pull can
        // cancel it; it runs 200 ms from the current height down to headerHeight.
        restoreAnimator = ValueAnimator.ofInt(fromHeight, headerHeight);
        restoreAnimator.setDuration(200);
        restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        restoreAnimator.start();
    }

    private void setHeaderHeight(int height) {
        View header = getHeaderView();
        if (header == null) {
            return;
        }
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Only reached once headerHeight is positive, which means setHeaderLayoutParams has given
        // the header layout params.
        params.height = height;
        header.setLayoutParams(params);
    }

    private View getHeaderView() {
        // The header is the first child of the scroll view's first child, which must be a
        // ViewGroup. Null when either is missing, and every caller then does nothing.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }
}
