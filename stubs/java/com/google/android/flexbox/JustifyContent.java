// Stand-in for FlexboxLayout (com.google.android.flexbox), which no registry serves: only what this app calls.
package com.google.android.flexbox;

/**
 * Where items sit along the main axis.
 */
public final class JustifyContent {

    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
