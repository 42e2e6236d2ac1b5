/*
 * Shows a full-screen, dimmed prompt from popwindow_center_to_djb with a close icon and btnSpread,
 * and both send their taps to the caller's listener. The button label is set here in code and no
 * other text is applied. Releasing a touch above or below pop_layout dismisses the window.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.wywldj.R;

public class PopupWindowCenterToDjb extends PopupWindow {

    private View mMenuView1;
    public ImageView ivClose;
    private LinearLayout lytSHowSuccess;
    private TextView tvCoinSuccess;
    private LinearLayout lytSHowFail;
    private TextView tvMessage;
    public Button btnSpread;

    public PopupWindowCenterToDjb(Activity context, OnClickListener itemsOnClick){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This layout must contain every id looked up below, or the casts and setText calls fail
        // with a NullPointerException when the popup is built.
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_to_djb, null);
        ivClose = (ImageView) mMenuView1.findViewById(R.id.ivClose);
        lytSHowSuccess = (LinearLayout) mMenuView1.findViewById(R.id.lytSHowSuccess);
        tvCoinSuccess = (TextView) mMenuView1.findViewById(R.id.tvCoinSuccess);
        lytSHowFail = (LinearLayout) mMenuView1.findViewById(R.id.lytSHowFail);
        tvMessage = (TextView) mMenuView1.findViewById(R.id.tvMessage);
        btnSpread = (Button) mMenuView1.findViewById(R.id.btnSpread);
        // The fixed label replaces whatever text the layout gives btnSpread, so changing the label
        // in XML has no effect.
        btnSpread.setText("去登陆");

        // The icon and the button share the listener, which must compare the clicked View with
        // ivClose or btnSpread.
        ivClose.setOnClickListener(itemsOnClick);
        btnSpread.setOnClickListener(itemsOnClick);

        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        // Focusable, so the popup takes focus and key input from the activity while open.
        setFocusable(true);
        // This is an ARGB partly transparent black spread across the full-screen window behind the
        // card.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // On ACTION_UP, the release y is checked against pop_layout's top (height) and bottom (y).
        // For example, with top 420 and bottom 880, a release at 100 dismisses and one at 700
        // keeps the popup. Any x value passes.
        mMenuView1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
                int y = mMenuView1.findViewById(R.id.pop_layout).getBottom();
                int y1 = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y1 < height || y1 > y) {
                        dismiss();
                    }
                }
                // Consuming ACTION_DOWN and every later event keeps the gesture delivered here
                // through to ACTION_UP.
                return true;
            }
        });

    }
}
