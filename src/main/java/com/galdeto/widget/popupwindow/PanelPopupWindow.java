/*
 * Sets up a PopupWindow to cover the screen with a translucent dark background and the given
 * content view. It then installs a touch listener on that view that dismisses the popup when a
 * release lands outside the R.id.pop_layout panel. Subclasses inflate and bind their layout first,
 * then call setBottomPanel or setCentredPanel once.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galdeto.wywldj.R;

/**
 * Full-screen popup over a dimmed screen whose content holds a panel (R.id.pop_layout). Subclasses
 * bind their views, then hand the content to setBottomPanel or setCentredPanel.
 */
public class PanelPopupWindow extends PopupWindow {

    protected PanelPopupWindow(Context context) {
        super(context);
    }

    /**
     * Shows menuView with its panel sliding in from the bottom; a release above the panel closes
     * the popup.
     */
    protected void setBottomPanel(final View menuView) {
        fill(menuView, true);
        menuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Looked up on every touch, so the panel's current position after layout or
                // animation is used.
                int height = menuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                // Every touch reaching the content is consumed, but clickable children of the
                // panel handle their own touches before this listener sees them.
                return true;
            }
        });
    }

    /**
     * Shows menuView with its panel in the middle; a tap above or below the panel closes the popup.
     */
    protected void setCentredPanel(final View menuView) {
        fill(menuView, false);
        menuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View panel = menuView.findViewById(R.id.pop_layout);
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (y < panel.getTop() || y > panel.getBottom())) {
                    dismiss();
                }
                return true;
            }
        });
    }

    private void fill(View menuView, boolean fromBottom) {
        this.setContentView(menuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup take key input ahead of the window beneath.
        this.setFocusable(true);
        if (fromBottom) {
            this.setAnimationStyle(R.style.AnimBottom);
        }
        // Setting a background drawable dims the area around the panel.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
