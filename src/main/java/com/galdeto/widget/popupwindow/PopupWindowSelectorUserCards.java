package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.View.OnClickListener;

import com.galdeto.adapter.MyUserCardsListAdapter;
import com.galdeto.entity.yuyue.UserCardList;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's member cards for PaymentForBookHotelActivity1 and
 * PaymentForBookHotelActivityNew; see UserListPopupWindow.
 */
public class PopupWindowSelectorUserCards extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserCards(Activity context, OnClickListener itemsOnClick, String str,
            List<UserCardList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserCardsListAdapter(context, (ArrayList<UserCardList>) list, lastCode));
    }
}
