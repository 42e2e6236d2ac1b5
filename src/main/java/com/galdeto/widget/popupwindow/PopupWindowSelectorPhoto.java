/*
 * Inflates the photo-source layout, labels the three buttons in code and shows the layout as a
 * bottom panel. One caller listener receives every click, so it must compare the clicked view with
 * btn_one, btn_two or btn_cancel, and dismissal is left to it.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.galdeto.wywldj.R;

/**
 * Bottom menu to take a photo (btn_one), pick one from the album (btn_two) or cancel (btn_cancel);
 * all three go to the caller's listener. btn_one_s and btn_two_s are the dividers under the two
 * options, which a caller may hide.
 */
public class PopupWindowSelectorPhoto extends PanelPopupWindow {

    private View mMenuView;
    public Button btn_one, btn_two, btn_cancel;
    public View btn_one_s, btn_two_s;

    public PopupWindowSelectorPhoto(Activity context, OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_selector_photo, null);
        btn_one = (Button) mMenuView.findViewById(R.id.btn_one);
        btn_two = (Button) mMenuView.findViewById(R.id.btn_two);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        // The dividers are plain Views with no listener; they are public only so that their
        // visibility can be changed.
        btn_one_s = mMenuView.findViewById(R.id.btn_one_s);
        btn_two_s = mMenuView.findViewById(R.id.btn_two_s);
        // The labels are set here, so whatever text the layout gives these buttons is always
        // replaced.
        btn_one.setText("拍照");
        btn_two.setText("从相册中选择");
        btn_cancel.setText("取消");
        btn_one.setOnClickListener(itemsOnClick);
        btn_two.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(itemsOnClick);

        setBottomPanel(mMenuView);
    }
}
