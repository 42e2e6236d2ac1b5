// Stand-in for QMUI Android (com.qmuiteam.qmui), which no registry serves: only what this app calls.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can have rounded corners and a shadow.
 */
public class QMUILinearLayout extends LinearLayout {

    public QMUILinearLayout(Context context) {
        super(context);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadiusAndShadow(final int radius, int shadowElevation, final float shadowAlpha) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                outline.setAlpha(shadowAlpha);
            }
        });
        setClipToOutline(radius > 0);
        setElevation(shadowElevation);
    }
}
