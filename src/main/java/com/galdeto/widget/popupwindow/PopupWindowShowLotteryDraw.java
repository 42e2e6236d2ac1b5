package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * Centred notice that the payment earned a lottery draw, with the given message. The close icon
 * (ivClose) closes it and is also passed to the caller's listener.
 */
public class PopupWindowShowLotteryDraw extends PopupWindow {

    private View mMenuView;
    public ImageView ivClose;
    public TextView tvContent;

    public PopupWindowShowLotteryDraw(Activity context, final OnClickListener itemsOnClick, String message) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_center_lottery_draw, null);
        ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
        tvContent = (TextView) mMenuView.findViewById(R.id.tvContent);
        Utils.setTextView(tvContent, message, null, null);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                itemsOnClick.onClick(v);
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View panel = mMenuView.findViewById(R.id.pop_layout);
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (y < panel.getTop() || y > panel.getBottom())) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
