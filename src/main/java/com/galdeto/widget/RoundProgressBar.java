/*
 * setProgress clamps and stores the value, then asks for a redraw. onDraw paints the ring, arc and
 * text from that value and the view size alone. Because postInvalidate is used, setProgress can be
 * called from any thread.
 */
package com.galdeto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a grey ring with a coloured arc for the progress and the percentage in the
 * middle. Progress runs from 0 to 100.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float ringWidth = 3 * density;
        // Drawing uses the top-left square of the view; centre is half its shorter side and serves
        // as both x and y of the middle.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // Half the stroke width is taken off the radius, so the stroke stays inside the view.
        float radius = centre - ringWidth / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(0xffdddddd);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setColor(0xfff39800);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // -90 starts at twelve o'clock and the sweep runs clockwise; progress 25 gives 360 * 25 /
        // 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // Adding a third of the text size to the baseline roughly centres the digits vertically.
        canvas.drawText(text, centre - textWidth / 2f, centre + paint.getTextSize() / 3f, paint);
    }
}
