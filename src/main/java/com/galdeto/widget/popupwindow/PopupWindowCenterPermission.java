/*
 * Shows a full-screen, dimmed two-choice popup from popwindow_center_permission, and puts the
 * caller's yuyueContent into tvYuyueContent. Taps on the rltGo and rltCancel rows go to the
 * caller's single listener. Touches outside the card are ignored, so the popup stays open until
 * outside code calls dismiss(), for example after the user picks a row.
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
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class PopupWindowCenterPermission extends PopupWindow {

    private View mMenuView1;
    public RelativeLayout rltGo;
    public RelativeLayout rltCancel;
    public TextView tvYuyueType;
    public TextView tvYuyueContent;
    public ImageView ivYuyueType;
    public TextView btnGo;
    public TextView btnCancel;
    /**
     * yuyueContent is the only text applied; the type label and icon keep the values from the
     * layout unless changed through the public fields.
     */
    public PopupWindowCenterPermission(final Activity context, OnClickListener itemsOnClick,String yuyueContent){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_permission, null);
        // All the card's views are exposed publicly, but only the rows are wired for clicks below;
        // btnGo and btnCancel are only looked up.
        rltGo = (RelativeLayout) mMenuView1.findViewById(R.id.rltGo);
        rltCancel = (RelativeLayout) mMenuView1.findViewById(R.id.rltCancel);
        tvYuyueType = (TextView) mMenuView1.findViewById(R.id.tvYuyueType);
        tvYuyueContent = (TextView) mMenuView1.findViewById(R.id.tvYuyueContent);
        ivYuyueType = (ImageView) mMenuView1.findViewById(R.id.ivYuyueType);
        btnGo = (TextView) mMenuView1.findViewById(R.id.btnGo);
        btnCancel = (TextView) mMenuView1.findViewById(R.id.btnCancel);

        Utils.setTextView(tvYuyueContent, yuyueContent, null, null);

        // One listener serves both rows, so it must compare the clicked View with rltGo or
        // rltCancel.
        rltGo.setOnClickListener(itemsOnClick);
        rltCancel.setOnClickListener(itemsOnClick);
        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        // Focusable, so the popup rather than the activity gets focus and key input while shown.
        setFocusable(true);
        // This is an ARGB partly transparent black, painted across the full-screen window around
        // the card.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // pop_layout's top (height) and bottom (y) are compared with the release y, as in the
        // sibling popups, but the outside branch is empty, so a tap on the backdrop cannot close
        // the popup by mistake.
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
                // Consuming every event means the root does nothing more with any touch.
                return true;
            }
        });
    }
}
