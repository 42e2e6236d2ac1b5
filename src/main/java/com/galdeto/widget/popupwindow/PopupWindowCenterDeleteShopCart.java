/*
 * Shows a full-screen, dimmed popup holding a confirmation card from
 * popwindow_center_delete_shopcart. Taps on tvDelete and tvCancel both go to the single click
 * listener the caller passes in. The window takes focus and closes itself when a touch is released
 * above or below the card, which is the pop_layout view.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.wywldj.R;

public class PopupWindowCenterDeleteShopCart extends PopupWindow {

    private View mMenuView1;
    public RelativeLayout rltGo;
    public RelativeLayout rltCancel;
    public TextView tvDelete;
    public TextView tvCancel;
    public TextView tvAccount;
    public PopupWindowCenterDeleteShopCart(final Activity context,OnClickListener itemsOnClick){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent, so XML layout params on the root are not
        // applied; the FILL_PARENT size set on the window below decides its extent instead.
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_delete_shopcart, null);
        tvDelete = (TextView) mMenuView1.findViewById(R.id.tvDelete);
        tvCancel = (TextView) mMenuView1.findViewById(R.id.tvCancel);
        tvAccount = (TextView) mMenuView1.findViewById(R.id.tvAccount);

        // Both texts share one listener, so it must compare the clicked View with the public
        // tvDelete and tvCancel fields to know which was tapped.
        tvDelete.setOnClickListener(itemsOnClick);
        tvCancel.setOnClickListener(itemsOnClick);
        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        // ColorDrawable reads this as an ARGB color: a partly transparent black that fills the
        // full-screen window behind the card.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // On ACTION_UP, the release point's y is compared with pop_layout's top (held in height)
        // and bottom (held in y). Example: top 400 and bottom 900 dismiss at y1 = 300 or 950, but
        // not at 650. The x coordinate is ignored. The comparison only lines up when pop_layout's
        // top and bottom are in the root's coordinates, that is, when it is a direct child of
        // mMenuView1.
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
                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture coming to this listener, so the ACTION_UP check above gets to run.
                return true;
            }
        });
    }
}
