/*
 * Builds a bottom panel around a WheerHouseTypePicker: the title goes into tvPopBar, confirm is
 * routed to the caller and close dismisses locally, then setBottomPanel shows the layout. The
 * wheel and buttons are public so that the caller's listener can read the choice and tell which
 * view was clicked.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galdeto.widget.wheel.WheerHouseTypePicker;
import com.galdeto.wywldj.R;

/**
 * Bottom popup with one wheel over the house types stored in the application. Confirm (btnGo) goes
 * to the caller's listener, which reads the index from wheertimepicker.yearPicker; tvCloses only
 * closes.
 */
public class PopupWindowSelectorHouseType extends PanelPopupWindow {

    private View mMenuView;
    public WheerHouseTypePicker wheertimepicker;
    public TextView tvPopBar;
    public TextView btnGo;
    public TextView tvCloses;

    public PopupWindowSelectorHouseType(Activity context, OnClickListener itemsOnClick, String title) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_selector_house_type, null);
        tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        tvPopBar.setText(title);
        wheertimepicker = (WheerHouseTypePicker) mMenuView.findViewById(R.id.houseTypePicker);
        btnGo = (TextView) mMenuView.findViewById(R.id.btnGo);
        tvCloses = (TextView) mMenuView.findViewById(R.id.tvCloses);
        // Confirm does not dismiss here; the caller's listener decides when to close.
        btnGo.setOnClickListener(itemsOnClick);
        // Close handles dismissal itself, unlike PopupWindowSelectorIssue, so the caller never
        // sees a cancel click.
        tvCloses.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setBottomPanel(mMenuView);
    }
}
