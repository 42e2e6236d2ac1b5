package com.galdeto.widget.popupwindow;

import android.view.View.OnClickListener;

import com.galdeto.adapter.shareholiday.MyUserCardsListShareBaseAdapter;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseHotelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's member cards for PaymentBookShareBaseHotelActivity; see
 * UserListPopupWindow.
 */
public class PopupWindowSelectorUserCardsShareBase extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserCardsShareBase(PaymentBookShareBaseHotelActivity context, OnClickListener itemsOnClick, String str,
            List<UserCardList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserCardsListShareBaseAdapter(context, (ArrayList<UserCardList>) list, lastCode));
    }
}
