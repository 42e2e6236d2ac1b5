/*
 * Frame layout that, on API 20 and above, hands window insets to every child instead of using the
 * default dispatch. Adding a child requests a new insets pass, so children added later also
 * receive them. Below API 20 neither step runs.
 */
package com.galdeto.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 浸泡状态栏 颜色紧紧与状态栏
 */
@SuppressWarnings("deprecation")
public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
                    requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @SuppressWarnings("NewApi")
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            for (int i = 0; i < getChildCount(); i++) {
                // Each child gets the same insets object this layout received, whatever the
                // earlier children did with it.
                getChildAt(i).dispatchApplyWindowInsets(insets);
            }
        }
        // Returned unchanged, so the parent sees nothing consumed here.
        return insets;
    }
}
