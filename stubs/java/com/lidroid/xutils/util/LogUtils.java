// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Writes to the Android log under the simple name of the calling class.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String content) {
        Log.e(callerTag(), content);
    }

    private static String callerTag() {
        // Class name only; xUtils also tags method and line number.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
