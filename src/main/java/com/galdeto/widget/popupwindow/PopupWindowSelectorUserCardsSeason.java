package com.galdeto.widget.popupwindow;

import android.view.View.OnClickListener;

import com.galdeto.adapter.MyUserCardsListSeasonAdapter;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.ui.WywlPay.PaymentBookHotelSeasonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's member cards for PaymentBookHotelSeasonActivity; see
 * UserListPopupWindow.
 */
public class PopupWindowSelectorUserCardsSeason extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserCardsSeason(PaymentBookHotelSeasonActivity context, OnClickListener itemsOnClick, String str,
            List<UserCardList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserCardsListSeasonAdapter(context, (ArrayList<UserCardList>) list, lastCode));
    }
}
