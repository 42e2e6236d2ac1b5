/*
 * Inflates the pop_selector_bank layout, sets its title, hides the rltAlPay row and fills lvBank
 * from a copy of the given cards through MyBankListAdapter, then shows it as a bottom panel. The
 * public constructor routes row clicks to the activity's bankClickBuy, while the protected one
 * takes any row listener. ivCloses always goes to the caller's listener.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.adapter.MyBankListAdapter;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.ui.Mine.Order.OrderForOverflowrTravelActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the user's debit cards for paying an unpaid overflow-travel order. A row click hands its position to
 * OrderForOverflowrTravelActivity.bankClickBuy, which opens the matching payment screen and closes this popup; the close
 * icon (ivCloses) goes to the caller's listener.
 */
public class PopupWindowSelectorBankForOrderPrd extends PanelPopupWindow {

    private View mMenuView;
    private MyBankListAdapter myBankListAdapter;
    public ImageView ivCloses;
    public TextView tvPopBar;
    public ListView lvBank;

    public PopupWindowSelectorBankForOrderPrd(final OrderForOverflowrTravelActivity context, View.OnClickListener itemsOnClick,
            String title, List<BankCardEntity> bankCardList) {
        this(context, itemsOnClick, title, bankCardList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index in lvBank, which gets no header views here.
                context.bankClickBuy(position);
            }
        });
    }

    /** The same list, a row click going to rowClick. */
    protected PopupWindowSelectorBankForOrderPrd(Activity context, View.OnClickListener itemsOnClick, String title,
            List<BankCardEntity> bankCardList, AdapterView.OnItemClickListener rowClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_selector_bank, null);
        tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        tvPopBar.setText(title);
        // Only bank cards are offered here.
        mMenuView.findViewById(R.id.rltAlPay).setVisibility(View.GONE);
        lvBank = (ListView) mMenuView.findViewById(R.id.lvBank);
        // The copy keeps later additions or removals in the caller's list out of the adapter.
        myBankListAdapter = new MyBankListAdapter(context, new ArrayList<BankCardEntity>(bankCardList));
        lvBank.setAdapter(myBankListAdapter);
        lvBank.setOnItemClickListener(rowClick);
        ivCloses = (ImageView) mMenuView.findViewById(R.id.ivCloses);
        ivCloses.setOnClickListener(itemsOnClick);

        // Runs after all views are bound and all listeners are set.
        setBottomPanel(mMenuView);
    }
}
