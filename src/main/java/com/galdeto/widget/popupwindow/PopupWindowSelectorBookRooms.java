/*
 * Inflates the room-count layout, fills its list through RoomSelectAdapter and shows it with
 * setBottomPanel from PanelPopupWindow. The constructor does all the work, and the popup keeps no
 * selection state of its own.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdeto.adapter.room.RoomSelectAdapter;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of room counts ("1间", "2间", ...). The row equal to the current choice is ticked; a row click goes to the
 * caller's item listener, whose position indexes the list.
 */
public class PopupWindowSelectorBookRooms extends PanelPopupWindow {

    private View mMenuView;
    private ListView lvRooms;
    private RoomSelectAdapter roomSelectAdapter;

    public PopupWindowSelectorBookRooms(Activity context, AdapterView.OnItemClickListener itemsOnClick,
            List<String> roomList, String selected) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.pop_selector_rooms, null);
        lvRooms = (ListView) mMenuView.findViewById(R.id.lvRooms);
        // The adapter gets a copy of roomList, so later changes to the caller's list do not reach
        // the rows; a null roomList throws here.
        roomSelectAdapter = new RoomSelectAdapter(context, new ArrayList<String>(roomList), selected);
        lvRooms.setAdapter(roomSelectAdapter);
        // The caller's listener receives the click directly, and nothing in this class dismisses
        // the popup on a row click.
        lvRooms.setOnItemClickListener(itemsOnClick);

        setBottomPanel(mMenuView);
    }
}
