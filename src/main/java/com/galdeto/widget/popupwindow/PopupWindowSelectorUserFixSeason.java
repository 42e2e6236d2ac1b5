package com.galdeto.widget.popupwindow;

import android.view.View.OnClickListener;

import com.galdeto.adapter.MyUserFixsListAdapterSeason;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.WywlPay.PaymentBookHotelSeasonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's fixed-term holdings for PaymentBookHotelSeasonActivity; see
 * UserListPopupWindow.
 */
public class PopupWindowSelectorUserFixSeason extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserFixSeason(PaymentBookHotelSeasonActivity context, OnClickListener itemsOnClick, String str,
            List<UserFixList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserFixsListAdapterSeason(context, (ArrayList<UserFixList>) list, lastCode));
    }
}
