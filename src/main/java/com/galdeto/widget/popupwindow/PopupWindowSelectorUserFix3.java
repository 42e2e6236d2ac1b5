package com.galdeto.widget.popupwindow;

import android.view.View.OnClickListener;

import com.galdeto.adapter.MyUserFixsListAdapter3;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.WywlPay.PaymentForBuyStoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's fixed-term holdings for PaymentForBuyStoreActivity; see
 * UserListPopupWindow.
 */
public class PopupWindowSelectorUserFix3 extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserFix3(PaymentForBuyStoreActivity context, OnClickListener itemsOnClick, String str,
            List<UserFixList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserFixsListAdapter3(context, (ArrayList<UserFixList>) list, lastCode));
    }
}
