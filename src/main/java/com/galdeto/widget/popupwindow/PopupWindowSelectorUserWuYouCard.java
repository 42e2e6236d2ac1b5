package com.galdeto.widget.popupwindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.adapter.MyUserWuYouCardListAdapter;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultToPayAllList1;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing the user's consume cards. Tapping a row marks it (iv_choose) and clears the
 * mark on the others; tapping the marked row clears it. The confirm button (qb_confirm) goes to the
 * caller's listener, which reads the chosen position (myBankListAdapter.chosen) and the card from
 * list.
 */
public class PopupWindowSelectorUserWuYouCard extends PanelPopupWindow {

    private View mMenuView;
    public TextView tvPopBar;
    public ListView lvBank;
    public List<ResultToPayAllList1.MyConsumeCard> list;
    public MyUserWuYouCardListAdapter myBankListAdapter;

    /**
     * When checked is true the first card starts marked, as the card already in use.
     */
    public PopupWindowSelectorUserWuYouCard(OnClickListener itemsOnClick, String title,
            List<ResultToPayAllList1.MyConsumeCard> cards, boolean checked) {
        super(ConfigApplication.getContext());
        this.list = cards != null ? cards : new ArrayList<ResultToPayAllList1.MyConsumeCard>();
        mMenuView = LayoutInflater.from(ConfigApplication.getContext())
                .inflate(R.layout.pop_selector_user_wuyoucard, null);
        tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        tvPopBar.setText(title);
        lvBank = (ListView) mMenuView.findViewById(R.id.lvBank);
        myBankListAdapter = new MyUserWuYouCardListAdapter(list, checked);
        lvBank.setAdapter(myBankListAdapter);
        lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preselection applies only until the user picks by hand; the rows redraw
                // their marks from the adapter's chosen position.
                myBankListAdapter.ifWuYouCardBoxChecked = false;
                myBankListAdapter.chosen = myBankListAdapter.chosen == position ? -1 : position;
                myBankListAdapter.notifyDataSetChanged();
            }
        });
        mMenuView.findViewById(R.id.ivCloses).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mMenuView.findViewById(R.id.qb_confirm).setOnClickListener(itemsOnClick);

        setBottomPanel(mMenuView);
    }
}
