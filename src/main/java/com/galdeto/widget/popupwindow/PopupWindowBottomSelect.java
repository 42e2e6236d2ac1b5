package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.wywldj.R;

/**
 * Bottom confirmation: a question (tv), one action button (btn_one) that goes to the caller's
 * listener, and cancel, which only closes. The caller sets the texts.
 */
public class PopupWindowBottomSelect extends PopupWindow {

    private View mMenuView;
    public TextView tv;
    public Button btn_one, btn_cancel;

    public PopupWindowBottomSelect(Activity context, OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_select, null);
        tv = (TextView) mMenuView.findViewById(R.id.tv);
        btn_one = (Button) mMenuView.findViewById(R.id.btn_one);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        btn_one.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // A release above the panel closes the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
