// Stand-in for QMUI Android (com.qmuiteam.qmui), which no registry serves: only what this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: buttons added on the left and on the right, and a centred title or custom view.
 */
public class QMUITopBarLayout extends RelativeLayout {

    private View lastLeftView;
    private View lastRightView;
    private TextView titleView;
    private View centerView;

    public QMUITopBarLayout(Context context) {
        super(context);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageButton addLeftImageButton(int drawableResId, int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setId(viewId != 0 ? viewId : View.generateViewId());
        button.setImageResource(drawableResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (lastLeftView == null) {
            params.addRule(ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RIGHT_OF, lastLeftView.getId());
        }
        addView(button, params);
        lastLeftView = button;
        return button;
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId != 0 ? viewId : View.generateViewId());
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (lastRightView == null) {
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(LEFT_OF, lastRightView.getId());
        }
        addView(button, params);
        lastRightView = button;
        return button;
    }

    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            addCentered(titleView);
        }
        titleView.setText(title);
        return titleView;
    }

    public void setCenterView(View view) {
        if (centerView != null) {
            removeView(centerView);
        }
        centerView = view;
        addCentered(view);
    }

    private void addCentered(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
    }
}
