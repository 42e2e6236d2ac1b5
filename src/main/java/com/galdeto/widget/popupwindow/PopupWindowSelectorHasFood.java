/*
 * Reuses the room-count popup unchanged for the meal choice. The same layout, adapter and tick
 * rule apply; only the strings in foodList differ.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.List;

/**
 * Bottom list of meal options ("含餐", "不含餐"). The row equal to the current choice is ticked; a row click goes to the
 * caller's item listener, whose position indexes the list.
 */
public class PopupWindowSelectorHasFood extends PopupWindowSelectorBookRooms {

    public PopupWindowSelectorHasFood(Activity context, AdapterView.OnItemClickListener itemsOnClick,
            List<String> foodList, String selected) {
        super(context, itemsOnClick, foodList, selected);
    }
}
