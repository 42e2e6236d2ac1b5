/*
 * Wraps the area wheel picker in a full-screen popup with a title, a confirm text and a close
 * text, both wired to the caller's click listener. Once inflation is done, the picker's current
 * year-wheel selection is copied into two public strings. A released touch above the pop_layout
 * area dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.widget.wheel.WheerAreaPicker;
import com.galdeto.wywldj.R;

public class PopupWindowSelectorArea extends PopupWindow {

    private View mMenuView;
    public WheerAreaPicker wheertimepicker;
    public TextView tvCloses;
    public TextView tvGos;
    public TextView tvPopBar;
    /**
     * Filled once in the constructor from the picker's selected text; the code shown does not
     * update it when the wheel later moves.
     */
    public String year = null;
    /**
     * Selected index of the same wheel, kept as a string. It is captured at the same moment as
     * year.
     */
    public String coder = null;

    public PopupWindowSelectorArea(Activity context, View.OnClickListener itemsOnClick, String title) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_selector_area, null);
        tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        tvPopBar.setText(title);
        wheertimepicker = (WheerAreaPicker) mMenuView.findViewById(R.id.AreaPicker);
        // Read right after inflation, so these values are the picker's initial selection, not the
        // user's final choice.
        year = wheertimepicker.yearPicker.getSelectedText().toString();
        coder = wheertimepicker.yearPicker.getSelected() + "";
        tvGos = (TextView) mMenuView.findViewById(R.id.tvGos);
        tvCloses = (TextView) mMenuView.findViewById(R.id.tvCloses);

        // Confirm and close share itemsOnClick, so the caller must check which view was clicked.
        this.tvGos.setOnClickListener(itemsOnClick);
        // 关闭按钮
        this.tvCloses.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.anim.animbottom);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Only a release above pop_layout's top dismisses; every touch is consumed.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
