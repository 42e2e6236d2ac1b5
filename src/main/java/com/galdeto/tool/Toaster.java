/*
 * Shows a long-duration toast with the given text.
 */
package com.galdeto.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Long messages, mostly the server's own text.
 */
public class Toaster {

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
