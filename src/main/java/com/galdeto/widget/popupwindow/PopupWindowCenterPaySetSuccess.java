/*
 * Shows a full-screen, dimmed notice from popwindow_center_paypwd_success with one action row,
 * rltGo, whose taps go to the caller's listener. No text is filled in here; what the card shows
 * comes from the layout. Touches outside the card do nothing, so closing is left to code that
 * calls dismiss(), such as that listener.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galdeto.wywldj.R;

public class PopupWindowCenterPaySetSuccess extends PopupWindow {

    private View mMenuView1;
    public RelativeLayout rltGo;
    public ImageView ivYuyueType;

    public PopupWindowCenterPaySetSuccess(final Activity context, OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_paypwd_success, null);
        // rltGo is the only view wired for clicks; ivYuyueType is just exposed so callers can
        // change the icon.
        rltGo = (RelativeLayout) mMenuView1.findViewById(R.id.rltGo);
        ivYuyueType = (ImageView) mMenuView1.findViewById(R.id.ivYuyueType);
        rltGo.setOnClickListener(itemsOnClick);
        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        // Being focusable, the popup takes input focus from the activity while it is open.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // The card bounds and release position are computed on each event, but nothing depends on
        // them, so the result is the same for any touch position.
        mMenuView1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
                int y = mMenuView1.findViewById(R.id.pop_layout).getBottom();
                int y1 = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y1 < height || y1 > y) {
                        // Touches outside the content do not close this window
                    }
                }
                // Returning true consumes each event on the root, so a touch on the dimmed area
                // has no other effect.
                return true;
            }
        });
    }
}
