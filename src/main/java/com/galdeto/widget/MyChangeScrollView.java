/*
 * Keeps the title views in step with the scroll offset. Both setup calls and every onScrollChanged
 * run updateTitle, which turns the offset into a fraction of the banner's height minus the bar's
 * height. The setup calls can come in either order, and nothing changes until titleBar is set.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * ScrollView whose title bar fades in while the page scrolls over a chosen view (a banner): the
 * bar is transparent at the top and fully opaque, with its title and bottom line shown, once that
 * view has scrolled out of sight.
 */
public class MyChangeScrollView extends ScrollView {

    private View titleBar;
    private TextView titleText;
    private View titleLine;
    private View byWhichView;

    public MyChangeScrollView(Context context) {
        super(context);
    }

    public MyChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupTitleView(View titleBar, TextView titleText, View titleLine) {
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.titleLine = titleLine;
        updateTitle(getScrollY());
    }

    public void setupByWhichView(View byWhichView) {
        this.byWhichView = byWhichView;
        updateTitle(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTitle(t);
    }

    private void updateTitle(int scrollY) {
        if (titleBar == null) {
            return;
        }
        // With no banner, or a banner no taller than the bar, range stays 1. Any scroll of one
        // pixel or more then gives full opacity, and the division never divides by zero.
        int range = 1;
        if (byWhichView != null && byWhichView.getHeight() > titleBar.getHeight()) {
            range = byWhichView.getHeight() - titleBar.getHeight();
        }
        // For example, a 400 px banner and a 100 px bar give a range of 300; at scrollY 150 the
        // fraction is 0.5 and the bar alpha is 127.
        float fraction = Math.max(0f, Math.min(1f, scrollY / (float) range));
        if (titleBar.getBackground() != null) {
            // mutate keeps this alpha change from reaching other views that share the drawable's
            // state.
            titleBar.getBackground().mutate().setAlpha((int) (fraction * 255));
        }
        boolean shown = fraction >= 1f;
        if (titleText != null) {
            titleText.setAlpha(fraction);
            // INVISIBLE rather than GONE, so the title keeps its place in the bar while hidden.
            titleText.setVisibility(fraction > 0f ? View.VISIBLE : View.INVISIBLE);
        }
        if (titleLine != null) {
            titleLine.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
