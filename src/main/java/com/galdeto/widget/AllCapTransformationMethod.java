/*
 * Display-only mapping set on a TextView with setTransformationMethod.
 */
package com.galdeto.widget;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lowercase Latin letters as uppercase; the text itself is left unchanged.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    /**
     * Paired by index with UPPER, so both arrays must keep the same length and order; digits and
     * all other characters show unchanged.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
