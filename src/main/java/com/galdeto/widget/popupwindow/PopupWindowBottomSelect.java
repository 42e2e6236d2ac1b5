/*
 * Inflates the pop_bottom_select layout, wires its two buttons and shows it as a bottom panel. The
 * caller sets the question text and the action text through the public fields.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.galdeto.wywldj.R;

/**
 * Bottom confirmation: a question (tv), one action button (btn_one) that goes to the caller's
 * listener, and cancel, which only closes. The caller sets the texts.
 */
public class PopupWindowBottomSelect extends PanelPopupWindow {

    private View mMenuView;
    public TextView tv;
    public Button btn_one, btn_cancel;

    public PopupWindowBottomSelect(Activity context, OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_select, null);
        tv = (TextView) mMenuView.findViewById(R.id.tv);
        btn_one = (Button) mMenuView.findViewById(R.id.btn_one);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        // The action button does not dismiss here, so closing after it is left to the caller's
        // listener.
        btn_one.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Called last so the panel is installed with its views already bound.
        setBottomPanel(mMenuView);
    }
}
