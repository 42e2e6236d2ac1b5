// Stand-in for FlexboxLayout (com.google.android.flexbox), which no registry serves: only what this app calls.
package com.google.android.flexbox;

/**
 * The direction of the main axis.
 */
public final class FlexDirection {

    public static final int ROW = 0;

    private FlexDirection() {
    }
}
