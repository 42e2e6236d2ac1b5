// Stand-in for AndroidUtilCode (com.blankj.utilcode), which no registry serves: only what this app calls.
package com.blankj.utilcode.util;

/**
 * Date helpers.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }
}
