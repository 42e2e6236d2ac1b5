/*
 * Holds picture helpers; toGrayscale draws a bitmap through a desaturating colour filter into a
 * new bitmap.
 */
package com.galdeto.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Picture helpers.
 */
public class ImageTools {

    /**
     * A grey-scale copy of the picture.
     */
    public static Bitmap toGrayscale(Bitmap source) {
        // A new ARGB_8888 bitmap of the same size; the source is only read and stays unchanged.
        Bitmap grayscale = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grayscale);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every colour into grey while keeping its brightness.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(source, 0, 0, paint);
        return grayscale;
    }
}
