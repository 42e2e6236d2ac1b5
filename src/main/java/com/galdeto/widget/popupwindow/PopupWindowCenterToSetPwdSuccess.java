/*
 * Shows a full-screen, dimmed notice from popwindow_center_to_set_paypwd, with the caller's msg in
 * tvYuyueType and one action row, rltGo, wired to the caller's listener. Releasing a touch above
 * or below the pop_layout card dismisses the window, so the user can leave without tapping the
 * row.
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

public class PopupWindowCenterToSetPwdSuccess extends PopupWindow {

    private View mMenuView1;
    public RelativeLayout rltGo;
    public ImageView ivYuyueType;
    public TextView tvYuyueType;

    /**
     * msg is the only text set here; the icon is exposed publicly but left as the layout defines
     * it.
     */
    public PopupWindowCenterToSetPwdSuccess(final Activity context, OnClickListener itemsOnClick,String msg) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_to_set_paypwd, null);
        rltGo = (RelativeLayout) mMenuView1.findViewById(R.id.rltGo);
        ivYuyueType = (ImageView) mMenuView1.findViewById(R.id.ivYuyueType);
        tvYuyueType = (TextView) mMenuView1.findViewById(R.id.tvYuyueType);
        // rltGo is the only clickable view registered, so any View the listener receives from this
        // popup is that row.
        rltGo.setOnClickListener(itemsOnClick);
        Utils.setTextView(tvYuyueType,msg,null,null);
        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        // This is an ARGB partly transparent black that covers the window around the card.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // On ACTION_UP, a release y below pop_layout's top (height) or past its bottom (y)
        // dismisses the window. Example: with top 500 and bottom 800, y1 = 450 closes it and y1 =
        // 600 does not. The check runs on the vertical axis only.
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
                // Returning true from ACTION_DOWN onward keeps later events arriving, so the
                // ACTION_UP branch is reached.
                return true;
            }
        });
    }
}
