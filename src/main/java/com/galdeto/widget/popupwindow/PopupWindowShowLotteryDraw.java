/*
 * Inflates the centred lottery-draw layout, writes the message through Utils.setTextView and shows
 * it with setCentredPanel. Only the close icon is wired, and it both dismisses the popup and
 * notifies the caller.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * Centred notice that the payment earned a lottery draw, with the given message. The close icon
 * (ivClose) closes it and is also passed to the caller's listener.
 */
public class PopupWindowShowLotteryDraw extends PanelPopupWindow {

    private View mMenuView;
    public ImageView ivClose;
    public TextView tvContent;

    public PopupWindowShowLotteryDraw(Activity context, final OnClickListener itemsOnClick, String message) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_center_lottery_draw, null);
        ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
        tvContent = (TextView) mMenuView.findViewById(R.id.tvContent);
        Utils.setTextView(tvContent, message, null, null);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal runs before the caller's listener, so the listener always runs with
                // the popup already closed. A null itemsOnClick throws on the tap, after the
                // dismiss.
                dismiss();
                itemsOnClick.onClick(v);
            }
        });

        setCentredPanel(mMenuView);
    }
}
