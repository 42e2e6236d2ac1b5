package com.galdeto.widget.popupwindow;

import android.view.View.OnClickListener;

import com.galdeto.adapter.shareholiday.MyUserFixsListAdapterShareBase;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseHotelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's fixed-term holdings for PaymentBookShareBaseHotelActivity; see
 * UserListPopupWindow.
 */
public class PopupWindowSelectorUserFixShareBase extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserFixShareBase(PaymentBookShareBaseHotelActivity context, OnClickListener itemsOnClick, String str,
            List<UserFixList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserFixsListAdapterShareBase(context, (ArrayList<UserFixList>) list, lastCode));
    }
}
