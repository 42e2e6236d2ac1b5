/*
 * One scroll value, offset, ties everything together. Drawing places item i at the centre plus i *
 * unitHeight minus offset, dragging moves offset, and the selected index is offset / unitHeight,
 * rounded. The setters keep offset at selected * unitHeight, and release snaps it back there, so
 * at rest the selected item sits exactly between the lines. The listener runs only from touch;
 * setData and setDefault change the selection silently.
 */
package com.galdeto.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical wheel of text items. Five rows are visible and the middle one, between two lines, is
 * the selected item. Dragging scrolls the wheel; on release it snaps to the nearest item.
 * {@link OnSelectListener#selecting} is called whenever another item reaches the middle during a
 * drag and {@link OnSelectListener#endSelect} when the drag ends.
 */
public class ScrollerNumberPicker extends View {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    /**
     * Visible rows; the wrapped height is five row heights.
     */
    private static final int ITEM_NUMBER = 5;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height, 40 dp, fixed at construction. It is both the row spacing in drawing and the
     * pixels per item when dragging.
     */
    private final float unitHeight;

    private ArrayList<String> dataList = new ArrayList<String>();
    /**
     * Index of the item between the lines. It stays within the list after setData, setDefault or a
     * drag.
     */
    private int selected;
    /** Scroll position in pixels; selected * unitHeight when the wheel is at rest. */
    private float offset;
    private float lastY;
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitHeight = dp(40);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextSize(sp(14));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setColor(Color.BLACK);
        selectPaint.setTextSize(sp(16));
        selectPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(dp(1));
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setData(ArrayList<String> data) {
        // Copies the list, so later changes by the caller are not seen until setData runs again;
        // null gives an empty wheel.
        dataList = data == null ? new ArrayList<String>() : new ArrayList<String>(data);
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Selects the item at index without calling the listener; an index outside the items is
     * ignored.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        selected = index;
        // Moves the scroll so the chosen item is drawn between the lines.
        offset = index * unitHeight;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * The selected item's text, or "" when there are no items.
     */
    public String getSelectedText() {
        // Safe to index because selected is 0 after setData and kept in range by every other path.
        return dataList.isEmpty() ? "" : dataList.get(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is five rows, e.g. 200 px for 40 dp rows on a density-1 screen.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (ITEM_NUMBER * unitHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - unitHeight / 2f, getWidth(), centerY - unitHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + unitHeight / 2f, getWidth(), centerY + unitHeight / 2f, linePaint);
        for (int i = 0; i < dataList.size(); i++) {
            // With a 200 px view, 40 px rows and offset 80, item 2 lands at 100 + 80 - 80 = 100,
            // the centre, and item 0 at 20.
            float y = centerY + i * unitHeight - offset;
            // Items more than a row outside the view are skipped; items partly past an edge are
            // still drawn and clipped.
            if (y < -unitHeight || y > getHeight() + unitHeight) {
                continue;
            }
            Paint paint = i == selected ? selectPaint : normalPaint;
            // Shifts the baseline by half of ascent plus descent, so the glyphs are centred
            // vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(dataList.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items there is nothing to scroll, so touches get View's default handling.
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers offset, bringing earlier items toward the centre.
                offset -= event.getY() - lastY;
                lastY = event.getY();
                // Clamped so the first item can't drop below the middle nor the last rise above
                // it. With 10 items and 40 px rows, offset stays within 0 to 360.
                offset = Math.max(0, Math.min((dataList.size() - 1) * unitHeight, offset));
                // Nearest row to the middle: offset 59 gives 1.475, which rounds to 1; offset 61
                // gives 1.525, which rounds to 2.
                int nearest = Math.round(offset / unitHeight);
                if (nearest != selected) {
                    selected = nearest;
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, getSelectedText());
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps straight to the selected row without animation. endSelect is called even
                // when the selection did not change.
                offset = selected * unitHeight;
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
