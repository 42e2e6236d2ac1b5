// Stand-in for QMUI Android (com.qmuiteam.qmui), which no registry serves: only what this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide text tabs with an indicator line under the selected one. Tapping a tab
 * selects it; listeners hear which tab was unselected, selected or tapped again.
 */
public class QMUITabSegment extends LinearLayout {

    public static class Tab {

        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * Never called here; QMUI calls it when a tab is tapped twice quickly.
         */
        void onDoubleTap(int index);
    }

    private final List<Tab> tabs = new ArrayList<Tab>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<OnTabSelectedListener>();
    private final Paint indicatorPaint = new Paint();
    private int normalColor = Color.DKGRAY;
    private int selectedColor = Color.BLUE;
    private boolean indicatorWidthAdjustContent = true;
    private int selectedIndex = -1;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public QMUITabSegment addTab(Tab tab) {
        tabs.add(tab);
        notifyDataChanged();
        return this;
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        notifyDataChanged();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        notifyDataChanged();
    }

    /** true: the indicator is as wide as the tab's text; false: as wide as the tab. */
    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        indicatorWidthAdjustContent = adjustContent;
        invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (index == selectedIndex) {
            for (OnTabSelectedListener listener : new ArrayList<OnTabSelectedListener>(listeners)) {
                listener.onTabReselected(index);
            }
            return;
        }
        int previous = selectedIndex;
        selectedIndex = index;
        notifyDataChanged();
        for (OnTabSelectedListener listener : new ArrayList<OnTabSelectedListener>(listeners)) {
            if (previous >= 0) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(index);
        }
    }

    /** Rebuilds the tab views from the added tabs. */
    public void notifyDataChanged() {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tabView = new TextView(getContext());
            tabView.setText(tabs.get(i).text);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(i == selectedIndex ? selectedColor : normalColor);
            tabView.setSelected(i == selectedIndex);
            tabView.setOnClickListener(v -> selectTab(index));
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedIndex < 0 || selectedIndex >= getChildCount()) {
            return;
        }
        TextView tabView = (TextView) getChildAt(selectedIndex);
        float left = tabView.getLeft();
        float right = tabView.getRight();
        if (indicatorWidthAdjustContent) {
            float textWidth = tabView.getPaint().measureText(tabView.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        float thickness = 2 * getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(left, getHeight() - thickness, right, getHeight(), indicatorPaint);
    }
}
