/*
 * Specialises the order-product bank selector so that a row click calls bankClickBuy on the
 * confirming activity. The title, card list and close listener pass through to the parent
 * unchanged.
 */
package com.galdeto.widget.popupwindow;

import android.view.View;
import android.widget.AdapterView;

import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.ui.Product.ConfirmOverflowrTravelActivity;

import java.util.List;

/**
 * Bottom list of the user's debit cards for paying a new overflow-travel order. A row click hands its position to
 * ConfirmOverflowrTravelActivity.bankClickBuy, which opens the matching payment screen and closes this popup; the close
 * icon (ivCloses) goes to the caller's listener.
 */
public class PopupWindowSelectorBankForOverflowr extends PopupWindowSelectorBankForOrderPrd {

    public PopupWindowSelectorBankForOverflowr(final ConfirmOverflowrTravelActivity context, View.OnClickListener itemsOnClick,
            String title, List<BankCardEntity> bankCardList) {
        super(context, itemsOnClick, title, bankCardList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed unchanged, so it indexes bankCardList in the order the
                // caller supplied it.
                context.bankClickBuy(position);
            }
        });
    }
}
