package com.galdeto.widget.popupwindow;

import android.view.View.OnClickListener;

import com.galdeto.adapter.rote.MyUserFixsListRouteAdapter2;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.WywlPay.PaymentForBuyRouteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's fixed-term holdings for PaymentForBuyRouteActivity; see
 * UserListPopupWindow.
 */
public class PopupWindowSelectorUserFixroute2 extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserFixroute2(PaymentForBuyRouteActivity context, OnClickListener itemsOnClick, String str,
            List<UserFixList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserFixsListRouteAdapter2(context, (ArrayList<UserFixList>) list, lastCode));
    }
}
