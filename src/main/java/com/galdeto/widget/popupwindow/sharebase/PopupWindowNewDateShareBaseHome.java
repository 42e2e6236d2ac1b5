/*
 * Reuses the hotel-home date picker unchanged and swaps only the month adapter. The constructor
 * builds a MyNewDateShareBaseHomeAdapter from the ShareBaseHotelHome activity and the month list,
 * then passes it to the protected parent constructor. The parent inflates the layout and wires the
 * views.
 */
package com.galdeto.widget.popupwindow.sharebase;

import android.view.View.OnClickListener;

import com.galdeto.adapter.shareholiday.MyNewDateShareBaseHomeAdapter;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowNewDateHotelHome;

import java.util.List;

/**
 * Full-screen check-in/check-out picker for ShareBaseHotelHome: a Sunday-first weekday header above a
 * sticky-header list of months. The day grids report the chosen stay to the activity themselves
 * (setDateS), which reads the current stay from its own fields; ivClose and btnOk go to the
 * caller's listener.
 */
public class PopupWindowNewDateShareBaseHome extends PopupWindowNewDateHotelHome {

    public PopupWindowNewDateShareBaseHome(final ShareBaseHotelHome context, OnClickListener itemsOnClick,
            List<DateEntity> dateList, String startTime, String endTime) {
        super(context, itemsOnClick, new MyNewDateShareBaseHomeAdapter(context, dateList));
    }
}
