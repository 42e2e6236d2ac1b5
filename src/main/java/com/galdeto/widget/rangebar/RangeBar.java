/*
 * State lives in two tick indices plus, while a finger is down, a free pixel position for the
 * dragged thumb. Drawing asks leftThumbX and rightThumbX, which prefer the drag position, so a
 * thumb follows the finger and jumps to its tick on release. All geometry comes from barLeft,
 * barRight and tickX, which inset the bar by padding plus thumbRadius and depend on the current
 * width. Index changes from the setters and from dragging both go through notifyChange.
 */
package com.galdeto.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with evenly spaced ticks and two thumbs that snap to them. Dragging a thumb
 * reports the new tick indices of both thumbs. The thumbs may pass each other, so the left index
 * can end up greater than the right one.
 * <p>
 * A new bar has 5 ticks with the thumbs at both ends. Like the range bar it mirrors,
 * {@link #setTickCount(int)} puts the thumbs back at both ends.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    /**
     * Also sets rightIndex's starting value, so the two always start consistent.
     */
    private static final int DEFAULT_TICK_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tickCount = DEFAULT_TICK_COUNT;
    private float tickHeight;
    private float barWeight;
    private float connectingLineWeight;
    private float thumbRadius;
    private int barColor = Color.LTGRAY;
    private int connectingLineColor = 0xff33b5e5;

    private int leftIndex = 0;
    /**
     * Starts on the last of the default five ticks, index 4.
     */
    private int rightIndex = DEFAULT_TICK_COUNT - 1;
    /** Position of each thumb along the bar while dragged, in pixels; -1 when at rest. */
    private float leftDragX = -1;
    private float rightDragX = -1;
    /**
     * ACTION_DOWN sets one of these and release or cancel clears both; moveThumb checks
     * draggingLeft first.
     */
    private boolean draggingLeft;
    private boolean draggingRight;

    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        super(context);
        init();
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Converted from dp once here. connectingLineWeight and thumbRadius have no setter and
        // keep these values.
        float density = getResources().getDisplayMetrics().density;
        tickHeight = 12 * density;
        barWeight = 2 * density;
        connectingLineWeight = 4 * density;
        thumbRadius = 12 * density;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the number of ticks (at least 2) and moves the thumbs to both ends.
     */
    public void setTickCount(int tickCount) {
        if (tickCount < 2) {
            return;
        }
        this.tickCount = tickCount;
        leftIndex = 0;
        rightIndex = tickCount - 1;
        // The listener is called even when the count is unchanged, with the reset indices 0 and
        // tickCount - 1.
        notifyChange();
        invalidate();
    }

    /**
     * Tick height in pixels.
     */
    public void setTickHeight(float tickHeight) {
        this.tickHeight = tickHeight;
        invalidate();
    }

    /**
     * Thickness of the bar in pixels.
     */
    public void setBarWeight(float barWeight) {
        this.barWeight = barWeight;
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setConnectingLineColor(int connectingLineColor) {
        this.connectingLineColor = connectingLineColor;
        invalidate();
    }

    /**
     * Places the thumbs on the given ticks; an index outside the ticks is clamped to the nearest
     * end.
     */
    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        // Each index is clamped on its own, so left may end up greater than right. The listener is
        // called whether or not anything changed.
        leftIndex = clampIndex(leftThumbIndex);
        rightIndex = clampIndex(rightThumbIndex);
        notifyChange();
        invalidate();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one thumb diameter plus vertical padding; width takes the size the parent
        // offers.
        int desiredHeight = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is centred vertically. Ticks span tickHeight around it and are skipped when
        // tickHeight is 0 or less.
        float y = getHeight() / 2f;
        float left = barLeft();
        float right = barRight();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(barColor);
        paint.setStrokeWidth(barWeight);
        canvas.drawLine(left, y, right, y, paint);
        if (tickHeight > 0) {
            for (int i = 0; i < tickCount; i++) {
                float x = tickX(i);
                canvas.drawLine(x, y - tickHeight / 2f, x, y + tickHeight / 2f, paint);
            }
        }

        float leftX = leftThumbX();
        float rightX = rightThumbX();
        paint.setColor(connectingLineColor);
        paint.setStrokeWidth(connectingLineWeight);
        // The highlight runs between the two thumb centres, so it works whichever thumb is further
        // left.
        canvas.drawLine(leftX, y, rightX, y, paint);

        paint.setStyle(Paint.Style.FILL);
        drawThumb(canvas, leftX, y, draggingLeft);
        drawThumb(canvas, rightX, y, draggingRight);
    }

    /**
     * Draws a white disc, then a highlight ring inset by barWeight, thicker when pressed. It
     * leaves the style at FILL, which onDraw relies on for the second thumb.
     */
    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pressed ? barWeight * 2 : barWeight);
        paint.setColor(connectingLineColor);
        canvas.drawCircle(x, y, thumbRadius - barWeight, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Clamped to the bar's ends so a drag past either end keeps the thumb on the bar. The
        // thumb choice below uses the unclamped x.
        float x = Math.max(barLeft(), Math.min(barRight(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // The nearer thumb is taken; on a tie the right one, so thumbs stacked at the
                // left end can still be pulled apart.
                if (Math.abs(event.getX() - leftThumbX()) < Math.abs(event.getX() - rightThumbX())) {
                    draggingLeft = true;
                    leftDragX = x;
                } else {
                    draggingRight = true;
                    rightDragX = x;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied before the drag flags are cleared, because
                // moveThumb needs them to know which thumb moves.
                moveThumb(x);
                draggingLeft = false;
                draggingRight = false;
                // Back to -1 so the released thumb snaps from the finger position to its tick's x.
                leftDragX = -1;
                rightDragX = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        int oldLeft = leftIndex;
        int oldRight = rightIndex;
        if (draggingLeft) {
            leftDragX = x;
            leftIndex = nearestIndex(x);
        } else if (draggingRight) {
            rightDragX = x;
            rightIndex = nearestIndex(x);
        }
        // Unlike the setters, a drag notifies only when a thumb crosses into another tick's
        // rounding zone, not on every pixel.
        if (leftIndex != oldLeft || rightIndex != oldRight) {
            notifyChange();
        }
        invalidate();
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onIndexChangeListener(this, leftIndex, rightIndex);
        }
    }

    private float leftThumbX() {
        // Any x of 0 or more counts as a drag position. A dragged x is clamped to the bar, which
        // starts at padding plus thumbRadius, so it is never negative.
        return leftDragX >= 0 ? leftDragX : tickX(leftIndex);
    }

    private float rightThumbX() {
        return rightDragX >= 0 ? rightDragX : tickX(rightIndex);
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float tickX(int index) {
        // Ticks are evenly spaced. With barLeft 20, barRight 420 and 5 ticks, index 1 sits at 20 +
        // 400 * 1 / 4 = 120. tickCount is never below 2, so the divisor is never 0.
        return barLeft() + (barRight() - barLeft()) * index / (tickCount - 1);
    }

    private int nearestIndex(float x) {
        float length = barRight() - barLeft();
        // Before layout the width is 0 and the length is negative, so index 0 is returned instead
        // of dividing by it.
        if (length <= 0) {
            return 0;
        }
        // Rounds to the nearest tick. With the bar from 20 to 420 and 5 ticks, x 190 gives 170 /
        // 400 * 4 = 1.7, which rounds to 2.
        return clampIndex(Math.round((x - barLeft()) / length * (tickCount - 1)));
    }

    private int clampIndex(int index) {
        // Keeps any index within 0 to tickCount - 1.
        return Math.max(0, Math.min(tickCount - 1, index));
    }
}
