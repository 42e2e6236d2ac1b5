/*
 * Shows a full-screen popup built from the add_shopcar_success layout. This constructor wires no
 * clicks, touch handling or background, so the caller shows the popup and closes it.
 */
package com.galdeto.widget.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.wywldj.R;

public class PopupWindowCenteAddShopCar extends PopupWindow {

    public RelativeLayout rltReceipt;
    public RelativeLayout rltCancel;
    public TextView tvYuyueType;
    public TextView tvYuyueContent;
    public ImageView ivYuyueType;
    public TextView btnCancel;
    private View mMenuView1;

    /**
     * The suppression covers inflating with a null parent, so the layout root's LayoutParams are
     * ignored and the window size comes only from setWidth and setHeight.
     */
    @SuppressLint("InflateParams")
    public PopupWindowCenteAddShopCar(Activity context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.add_shopcar_success,
                null);
        // 设置弹出窗体的View
        this.setContentView(mMenuView1);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

    }

}
