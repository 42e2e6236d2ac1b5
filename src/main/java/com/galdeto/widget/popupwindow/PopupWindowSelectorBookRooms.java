package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galdeto.adapter.room.RoomSelectAdapter;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of room counts ("1间", "2间", ...). The row equal to the current choice is ticked; a row click goes to the
 * caller's item listener, whose position indexes the list.
 */
public class PopupWindowSelectorBookRooms extends PopupWindow {

    private View mMenuView;
    private ListView lvRooms;
    private RoomSelectAdapter roomSelectAdapter;

    public PopupWindowSelectorBookRooms(Activity context, AdapterView.OnItemClickListener itemsOnClick,
            List<String> roomList, String selected) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.pop_selector_rooms, null);
        lvRooms = (ListView) mMenuView.findViewById(R.id.lvRooms);
        roomSelectAdapter = new RoomSelectAdapter(context, new ArrayList<String>(roomList), selected);
        lvRooms.setAdapter(roomSelectAdapter);
        lvRooms.setOnItemClickListener(itemsOnClick);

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
