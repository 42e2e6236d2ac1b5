/*
 * Draws nine prizes in a square 3x3 grid and animates a highlight round the outer cells. A tap
 * released on the centre cell calls start, which picks a random outer cell and works out a step
 * count that ends on it. The step Runnable then advances current one slot per post, with delayFor
 * lengthening the last delays, and reports the cell index when the steps run out. running keeps a
 * second tap from starting another run meanwhile.
 */
package com.galdeto.widget.nine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Random;

/**
 * 3x3 lottery grid. The nine prizes fill the cells row by row; the centre cell (index 4) is the
 * start button. Tapping it runs a highlight clockwise round the eight outer cells, three laps and
 * then on, slowing down, to a cell chosen at random; the listener then gets that cell's index in
 * the prize list.
 */
public class LotteryView extends View {

    public interface OnTransferWinningListener {
        void onWinning(int position);
    }

    /** Outer cells in clockwise order, starting at the top left. */
    private static final int[] OUTER = {0, 1, 2, 5, 8, 7, 6, 3};
    /**
     * Full laps the highlight makes before the final partial lap.
     */
    private static final int LAPS = 3;
    /**
     * Milliseconds between steps until the slow-down.
     */
    private static final int FAST_DELAY = 60;
    /**
     * How many of the final steps get progressively longer delays.
     */
    private static final int SLOW_STEPS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private List<Prize> prizes;
    private OnTransferWinningListener listener;

    /** Index into OUTER of the highlighted cell, or -1 before the first run. */
    private int current = -1;
    private int stepsLeft;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Moving before drawing means the first post of a run already shows the slot after
            // from.
            current = (current + 1) % OUTER.length;
            stepsLeft--;
            invalidate();
            if (stepsLeft > 0) {
                postDelayed(this, delayFor(stepsLeft));
            } else {
                running = false;
                if (listener != null) {
                    // OUTER turns the ring slot into a grid index, which is also the prize list
                    // index because the cells fill row by row.
                    listener.onWinning(OUTER[current]);
                }
            }
        }
    };

    public LotteryView(Context context) {
        super(context);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
        invalidate();
    }

    public void setOnTransferWinningListener(OnTransferWinningListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // With no height limit the view takes its width, so the result is always square at the
        // smaller side.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (prizes == null) {
            return;
        }
        float cell = getWidth() / 3f;
        float gap = cell * 0.04f;
        // Only the first nine prizes are drawn, and the centre cell shows prizes.get(4) like the
        // others.
        for (int i = 0; i < 9 && i < prizes.size(); i++) {
            Prize prize = prizes.get(i);
            float left = (i % 3) * cell + gap;
            float top = (i / 3) * cell + gap;
            RectF rect = new RectF(left, top, left + cell - 2 * gap, top + cell - 2 * gap);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(prize.getBgColor());
            canvas.drawRect(rect, paint);
            if (prize.getIcon() != null) {
                float inset = rect.width() * 0.15f;
                Rect dst = new Rect((int) (rect.left + inset), (int) (rect.top + inset),
                        (int) (rect.right - inset), (int) (rect.bottom - inset));
                canvas.drawBitmap(prize.getIcon(), null, dst, paint);
            }
            if (current >= 0 && OUTER[current] == i) {
                paint.setColor(0x80ffd700);
                canvas.drawRect(rect, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(gap);
                paint.setColor(Color.RED);
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is needed for the matching up event to arrive here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = getWidth() / 3f;
            boolean onCentre = event.getX() >= cell && event.getX() < 2 * cell
                    && event.getY() >= cell && event.getY() < 2 * cell;
            if (onCentre) {
                start();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void start() {
        // A run needs all nine prizes; taps during a run are ignored.
        if (running || prizes == null || prizes.size() < 9) {
            return;
        }
        running = true;
        // The first run starts from the last ring slot, so its first step lands on the top left
        // cell.
        int from = current < 0 ? OUTER.length - 1 : current;
        int target = random.nextInt(OUTER.length);
        // The extra steps are how far the target lies ahead of from. Starting at slot 7 with
        // target 2 gives 24 + 3 = 27 steps, ending at (7 + 27) % 8 = 2. A target equal to from
        // gives exactly three laps.
        int totalSteps = LAPS * OUTER.length + (target - from + OUTER.length) % OUTER.length;
        current = from;
        stepsLeft = totalSteps;
        postDelayed(step, FAST_DELAY);
    }

    /** Steady speed, then each of the last steps a little slower. */
    private int delayFor(int remaining) {
        // Delays are 60 ms while more than 8 steps remain, then 100 ms at 8 left, rising by 40 to
        // 380 ms at 1 left.
        return remaining > SLOW_STEPS ? FAST_DELAY : FAST_DELAY + (SLOW_STEPS - remaining + 1) * 40;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending steps so none runs after detach; the listener then never hears about an
        // unfinished run.
        removeCallbacks(step);
        running = false;
        super.onDetachedFromWindow();
    }
}
