/*
 * Inflates the issue-region layout, puts the title in tvPopBar and gives both buttons to one
 * caller listener before showing the layout as a bottom panel. Because confirm and close share
 * that listener, the caller must compare the clicked view with tvGos or tvCloses to tell them
 * apart, and it must dismiss the popup itself in both cases.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galdeto.widget.wheel.WheerIssuePicker;
import com.galdeto.wywldj.R;

/**
 * Bottom popup with a wheel of the regions where an ID document can be issued. Confirm (tvGos) and
 * close (tvCloses) go to the caller's listener, which reads the region from
 * wheertimepicker.yearPicker.
 */
public class PopupWindowSelectorIssue extends PanelPopupWindow {

    private View mMenuView;
    public WheerIssuePicker wheertimepicker;
    public TextView tvPopBar;
    public TextView tvGos;
    public TextView tvCloses;

    public PopupWindowSelectorIssue(Activity context, OnClickListener itemsOnClick, String title) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_selector_issue, null);
        tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        tvPopBar.setText(title);
        wheertimepicker = (WheerIssuePicker) mMenuView.findViewById(R.id.issuePicker);
        tvGos = (TextView) mMenuView.findViewById(R.id.tvGos);
        tvCloses = (TextView) mMenuView.findViewById(R.id.tvCloses);
        tvGos.setOnClickListener(itemsOnClick);
        // Nothing here dismisses the popup on close, so if the listener ignores tvCloses the popup
        // stays open.
        tvCloses.setOnClickListener(itemsOnClick);

        setBottomPanel(mMenuView);
    }
}
