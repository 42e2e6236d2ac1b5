package com.galdeto.widget.popupwindow;

import android.view.View.OnClickListener;

import com.galdeto.adapter.MyUserFixsListAdapter2;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.WywlPay.PaymentForBuyExperienceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the user's fixed-term holdings for PaymentForBuyExperienceActivity; see
 * UserListPopupWindow.
 */
public class PopupWindowSelectorUserFix2 extends UserListPopupWindow {

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserFix2(PaymentForBuyExperienceActivity context, OnClickListener itemsOnClick, String str,
            List<UserFixList> list, String lastCode) {
        // The callers keep their lists as ArrayList, which the row adapter takes.
        super(context, itemsOnClick, str,
                new MyUserFixsListAdapter2(context, (ArrayList<UserFixList>) list, lastCode));
    }
}
