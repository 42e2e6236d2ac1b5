/*
 * Shows a full-screen, dimmed card from popwindow_center_web that displays the caller's title and
 * content, with a close icon wired to the caller's listener. Releasing a touch above or below
 * pop_layout also dismisses the window, so the popup can close without the listener.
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
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class PopupWindowCenterWeb extends PopupWindow {

    private View mMenuView1;
    public ImageView ivClose;
    public TextView tvTitle;
    public TextView tvContent;
    /**
     * title goes to tvTitle and content to tvContent; both TextViews stay public, so their text
     * can be changed later.
     */
    public PopupWindowCenterWeb(Activity context, OnClickListener itemsOnClick, String title, String content){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_web, null);
        ivClose = (ImageView) mMenuView1.findViewById(R.id.ivClose);
        tvTitle = (TextView) mMenuView1.findViewById(R.id.tvTitle);
        tvContent = (TextView) mMenuView1.findViewById(R.id.tvContent);
        // ivClose is the only view given the listener; closing the popup on that tap is left to
        // the listener, since nothing here calls dismiss() for it.
        ivClose.setOnClickListener(itemsOnClick);
        Utils.setTextView(tvTitle, title, null, null);
        Utils.setTextView(tvContent, content, null, null);
        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        // This is an ARGB partly transparent black drawn across the full-screen window behind the
        // card.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // On ACTION_UP, the release y is compared with pop_layout's top (height) and bottom (y).
        // For example, with top 200 and bottom 1100, y1 = 1150 dismisses and y1 = 640 keeps the
        // popup open. Horizontal position is ignored.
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
                // Returning true for every event keeps the whole gesture delivered here, so the
                // ACTION_UP branch can run.
                return true;
            }
        });
    }
}
