/*
 * Builds a popup from the pop_selector_user_cards layout. The constructor inflates it and shows
 * the given string as the title. It attaches the caller's row adapter to the list and wires the
 * close and confirm views to one click listener, so that listener must tell them apart by view.
 * The inflated view then goes to setBottomPanel from PanelPopupWindow.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.wywldj.R;

/**
 * Full-screen popup listing the user's member cards or fixed-term holdings under a title. Each
 * check change goes straight to the activity through the row adapter; close (tvCloses) and
 * confirm (tvGos) both go to the caller's listener.
 */
class UserListPopupWindow extends PanelPopupWindow {

    private View mMenuView;

    public TextView tvPopBar;
    public TextView tvCloses;
    public TextView tvGos;
    public ListView lvBank;

    /**
     * The adapter is used as given and never wrapped, so all row content and any per-row behaviour
     * come from the caller.
     */
    UserListPopupWindow(Context context, OnClickListener itemsOnClick, String str, ListAdapter rowAdapter) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.pop_selector_user_cards, null);
        tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        tvPopBar.setText(str);
        lvBank = (ListView) mMenuView.findViewById(R.id.lvBank);
        lvBank.setAdapter(rowAdapter);

        tvCloses = (TextView) mMenuView.findViewById(R.id.tvCloses);
        tvGos = (TextView) mMenuView.findViewById(R.id.tvGos);
        // Both views share itemsOnClick; tvCloses and tvGos are public fields, so the listener can
        // compare the clicked view with them.
        tvCloses.setOnClickListener(itemsOnClick);
        tvGos.setOnClickListener(itemsOnClick);

        setBottomPanel(mMenuView);
    }
}
