package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.View.OnClickListener;

import com.galdeto.adapter.MyUserFixsListAdapter;
import com.galdeto.entity.yuyue.UserFixList;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's fixed-term holdings for PaymentForBookHotelActivity1 and
 * PaymentForBookHotelActivityNew; see
 * UserListPopupWindow.
 */
public class PopupWindowSelectorUserFix extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserFix(Activity context, OnClickListener itemsOnClick, String str,
            List<UserFixList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserFixsListAdapter(context, (ArrayList<UserFixList>) list, lastCode));
    }
}
