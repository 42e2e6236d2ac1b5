/*
 * Writes a bitmap as a JPEG under a time-based file name in the public pictures folder, falling
 * back to an app-private folder, and tells the media scanner about the new file.
 */
package com.galdeto.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures where the gallery shows them.
 */
public class ImageSaveUtils {

    /**
     * Saves the picture as a JPEG in the pictures folder and tells the media scanner about it.
     * Returns whether it was saved.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // With no public folder available, the picture goes to a Pictures folder under the app's
        // files directory.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // Returns false only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Named by the current time in milliseconds, so saves made at different moments get
        // different files.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100; a failed compression returns false, and the finally block still
                // closes the stream.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The scanner is told only after a successful write, so the gallery picks up the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
