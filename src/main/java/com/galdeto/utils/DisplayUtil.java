/*
 * Reads display metrics, converts dp to pixels and sets the opacity of an activity's window.
 */
package com.galdeto.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen size, dp conversion and dimming of the screen behind a popup.
 */
public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getPxByDp(Context context, float dp) {
        // Multiplies by the screen density: 10dp is 20px at density 2.0 and 15px at 1.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    /**
     * Sets the opacity of the activity's window: 0.5f dims it behind a popup, 1f restores it.
     */
    public static void bgAlpha(Activity activity, float alpha) {
        // The window's attributes are changed and then set back on it so that the new alpha takes
        // effect.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
