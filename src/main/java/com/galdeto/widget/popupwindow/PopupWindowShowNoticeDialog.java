/*
 * Builds a full-screen update prompt directly on PopupWindow rather than on the panel base. The
 * three texts are filled in, update is forwarded to the caller and cancel dismisses locally. The
 * window then covers the whole screen over a translucent dark background.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * Centred app-update notice on the update dialog's layout: a prompt, the version tag and the
 * release notes. Update (rltUpdate) goes to the caller's listener; cancel (rltCancel) closes.
 */
public class PopupWindowShowNoticeDialog extends PopupWindow {

    private View mMenuView;
    public TextView tvTishi;
    public TextView tvTag;
    public TextView tvContent;
    public RelativeLayout rltUpdate;
    public RelativeLayout rltCancel;

    public PopupWindowShowNoticeDialog(Activity context, OnClickListener itemsOnClick, String tishi,
            String tag, String content) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_center_updateapp, null);
        tvTishi = (TextView) mMenuView.findViewById(R.id.tvTishi);
        tvTag = (TextView) mMenuView.findViewById(R.id.tvTag);
        tvContent = (TextView) mMenuView.findViewById(R.id.tvContent);
        rltUpdate = (RelativeLayout) mMenuView.findViewById(R.id.rltUpdate);
        rltCancel = (RelativeLayout) mMenuView.findViewById(R.id.rltCancel);
        tvTishi.setText(tishi);
        // tag goes through Utils.setTextView, while tishi is set directly on its view.
        Utils.setTextView(tvTag, tag, null, null);
        // The server sends line breaks escaped.
        tvContent.setText(content == null ? "" : content.replace("\\n", "\n"));
        // Update does not dismiss; the caller decides whether the notice stays.
        rltUpdate.setOnClickListener(itemsOnClick);
        rltCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take touches and key input ahead of the Activity beneath it.
        this.setFocusable(true);
        // 0xb0000000 is an ARGB colour, black at alpha 0xb0 (176 of 255), and it dims the whole
        // screen because the window is MATCH_PARENT in both directions.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
