/*
 * Shows a full-screen popup with a list of room options built from the caller's string list and
 * one price string. Row taps go straight to the caller's item-click listener, which receives the
 * position in roomList. A released touch above the pop_layout area dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.adapter.room.RoomSelectAdapter;
import com.galdeto.widget.wheel.WheerBookArriveDatePicker;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowSelectorArriveDate extends PopupWindow {

    private View mMenuView;
    public WheerBookArriveDatePicker wheertimepicker;
    public TextView tvCloses;
    public TextView tvGos;
    public TextView tvPopBar;
    public String year = null;
    public String coder = null;
    private RoomSelectAdapter roomSelectAdapter;
    private ListView lvRooms;

    /**
     * roomList must be an ArrayList, because the constructor casts it to one when building the
     * adapter; any other List type throws ClassCastException.
     */
    public PopupWindowSelectorArriveDate(Activity context, AdapterView.OnItemClickListener itemsOnClick, List<String> roomList, String price) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_selector_rooms, null);
        lvRooms = (ListView) mMenuView.findViewById(R.id.lvRooms);
        // The same price string is given to the adapter for every row.
        roomSelectAdapter = new RoomSelectAdapter(context, (ArrayList<String>) roomList, price);
        lvRooms.setAdapter(roomSelectAdapter);
        // The popup does not dismiss on selection; the caller's listener decides what happens
        // after a pick.
        lvRooms.setOnItemClickListener(itemsOnClick);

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
