package com.galdeto.widget.popupwindow;

import android.view.View.OnClickListener;

import com.galdeto.adapter.MyUserCardsListHotelAdapter;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.ui.WywlPay.PaymentBookHotelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's member cards for PaymentBookHotelActivity; see UserListPopupWindow.
 */
public class PopupWindowSelectorUserCardsHotel extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserCardsHotel(PaymentBookHotelActivity context, OnClickListener itemsOnClick, String str,
            List<UserCardList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserCardsListHotelAdapter(context, (ArrayList<UserCardList>) list, lastCode));
    }
}
