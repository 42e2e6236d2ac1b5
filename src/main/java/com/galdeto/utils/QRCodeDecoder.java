/*
 * Reads the text of a QR code from a picture file: decodeSampled loads a scaled-down bitmap, whose
 * pixels are handed to ZXing with QR-only hints. No code found, or a file that cannot be decoded,
 * gives null.
 */
package com.galdeto.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads QR codes from pictures.
 */
public class QRCodeDecoder {

    /**
     * The text of the QR code in the picture file at picturePath, or null when none is found.
     * Runs on the calling thread.
     */
    public static String syncDecodeQRCode(String picturePath) {
        // A missing or undecodable file yields a null bitmap and so a null result.
        Bitmap bitmap = decodeSampled(picturePath);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row after row, as RGBLuminanceSource reads them.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only QR codes are tried, with the slower, more thorough search, and the text is read as
        // UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The picture scaled down so that its longer side is at most about 800 pixels.
     */
    private static Bitmap decodeSampled(String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size of the picture, without allocating its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        int sampleSize = 1;
        int longer = Math.max(options.outWidth, options.outHeight);
        // Halves until the longer side fits: a 3000 by 2000 picture gives 3000, 1500, then 750, so
        // sampleSize 4 and about 750 by 500.
        while (longer / sampleSize > 800) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second decode reads the pixels at the chosen sampling.
        return BitmapFactory.decodeFile(picturePath, options);
    }
}
