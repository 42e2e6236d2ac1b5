/*
 * Shows a bottom date-picker popup titled with the given text, with a confirm label and a close
 * label that both report to the caller's click listener. When built, it copies the wheel picker's
 * current year, month and day into public string fields. A release above the pop_layout panel
 * dismisses it.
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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.widget.wheel.WheerTimePicker;
import com.galdeto.wywldj.R;

/**
 * 下方带选择框
 * 
 */
public class PopupWindowSelectorTime extends PopupWindow {
    /**
     * Filled once in the constructor from the wheels' selection at that moment; nothing in this
     * class updates them when the wheels move later.
     */
    public String year = null;

    public String month = null;

    public String day = null;

    private View mMenuView;

    public TextView tvPopBar;

    public WheerTimePicker wheertimepicker;

    public TextView tvGos;

    public TextView tvCloses;

    public PopupWindowSelectorTime(Activity context, OnClickListener itemsOnClick, String time) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_selector_time, null);

        tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);

        tvPopBar.setText(time);

        wheertimepicker = (WheerTimePicker) mMenuView.findViewById(R.id.daypicker);

        // Snapshot of the initial selection, taken right after the picker is found. A caller
        // wanting the date chosen at confirm time must read wheertimepicker itself or refresh
        // these fields.
        year = wheertimepicker.yearPicker.getSelectedText().toString();
        month = wheertimepicker.monthPicker.getSelectedText().toString();
        day = wheertimepicker.dayPicker.getSelectedText().toString();

        tvGos = (TextView) mMenuView.findViewById(R.id.tvGos);

        tvCloses = (TextView) mMenuView.findViewById(R.id.tvCloses);

        // Confirm and close share one listener, so the handler tells them apart by the clicked
        // view.
        tvGos.setOnClickListener(itemsOnClick);

        tvCloses.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.anim.animbottom);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release's y in the root view with the panel's top. For a top of 400
                // px, a release at y = 250 dismisses and one at y = 520 does not.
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
