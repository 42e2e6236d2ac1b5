/*
 * Shows a full-screen confirmation popup that displays a product code, with two tappable areas
 * wired to a caller-supplied listener. The constructor inflates popwindow_center_lineck and fills
 * tvProductCode through Utils.setTextView. It then registers the listener and sets size, focus and
 * backdrop. The root touch listener consumes touches without dismissing, so closing the window is
 * up to caller code.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class PopupWindowCenteLineCk extends PopupWindow {
    public ImageView ivYuyueType;
    public RelativeLayout rltReceipt;
    public RelativeLayout rltCancel;
    public TextView tvProductCode;
    public TextView btnCancel;
    private View mMenuView1;

    public PopupWindowCenteLineCk(Activity context,
                                  View.OnClickListener onClickListener, String productcode) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_lineck, null);

        rltReceipt = (RelativeLayout) mMenuView1.findViewById(R.id.rltReceipt);
        rltCancel = (RelativeLayout) mMenuView1.findViewById(R.id.rltCancel);
        tvProductCode = (TextView) mMenuView1.findViewById(R.id.tvProductCode);

        // Passes the code plus a label string as the third argument; how Utils.setTextView
        // combines them, and what it shows for a null code, is decided there.
        Utils.setTextView(tvProductCode, productcode, "产品编码", null);

        // Both areas share one listener, which must tell them apart by view id. This class does
        // not dismiss the popup on either click.
        rltReceipt.setOnClickListener(onClickListener);
        rltCancel.setOnClickListener(onClickListener);
        // 设置弹出窗体的View
        this.setContentView(mMenuView1);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 拦截触屏事件，点击选择框外面不关闭弹出框
        mMenuView1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
                int y2 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                // Every touch reaching the root is consumed and the up branch does nothing, so the
                // window stays open wherever the user releases.
                return true;
            }
        });
    }

}
