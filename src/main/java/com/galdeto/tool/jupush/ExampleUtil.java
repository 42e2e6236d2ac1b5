/*
 * Holds a blank-text check for push message fields: null, empty or whitespace-only text all count
 * as empty.
 */
package com.galdeto.tool.jupush;

/**
 * Helpers for the push messages.
 */
public class ExampleUtil {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
