/*
 * Inflates the validity-period layout, labels the five option buttons and cancel in code, and
 * shows the layout as a bottom panel. The options are walked as parallel arrays of buttons and
 * names, so index i in each array must stay paired. All six buttons share the caller's listener,
 * and nothing here dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.galdeto.wywldj.R;

/**
 * Bottom list of ID validity periods (five, ten, twenty years, long term, temporary) and cancel.
 * Every button goes to the caller's listener; the period currently shown is drawn in the main
 * colour.
 */
public class PopupWindowSelectorYearLimit extends PanelPopupWindow {

    private View mMenuView;
    public Button btn_one, btn_two, btn_three, btn_fore, btn_five, btn_cancel;

    public PopupWindowSelectorYearLimit(Activity context, OnClickListener itemsOnClick, String current) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_selector_year_limit, null);
        btn_one = (Button) mMenuView.findViewById(R.id.btn_one);
        btn_two = (Button) mMenuView.findViewById(R.id.btn_two);
        btn_three = (Button) mMenuView.findViewById(R.id.btn_three);
        btn_fore = (Button) mMenuView.findViewById(R.id.btn_fore);
        btn_five = (Button) mMenuView.findViewById(R.id.btn_five);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        Button[] options = {btn_one, btn_two, btn_three, btn_fore, btn_five};
        String[] names = {"五年", "十年", "二十年", "长期", "临时"};
        for (int i = 0; i < options.length; i++) {
            options[i].setText(names[i]);
            // current is matched exactly against the displayed names. Example: current "十年"
            // colours btn_two, while null or any other text leaves every button in its layout
            // colour.
            if (names[i].equals(current)) {
                options[i].setTextColor(context.getResources().getColor(R.color.color_main));
            }
            options[i].setOnClickListener(itemsOnClick);
        }
        btn_cancel.setText("取消");
        btn_cancel.setOnClickListener(itemsOnClick);

        setBottomPanel(mMenuView);
    }
}
