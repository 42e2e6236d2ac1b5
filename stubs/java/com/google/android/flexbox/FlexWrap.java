// Stand-in for FlexboxLayout (com.google.android.flexbox), which no registry serves: only what this app calls.
package com.google.android.flexbox;

/**
 * Whether items go onto a new line when the current one is full.
 */
public final class FlexWrap {

    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
