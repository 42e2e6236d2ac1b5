/*
 * Shows a full-screen popup from popwindow_center_delete that names an account and offers a delete
 * action. The constructor fills tvAccount through Utils.setTextView, wires only tvDelete to the
 * caller's listener, and sets size, focus and backdrop. A release above or below pop_layout
 * dismisses the popup.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class PopupWindowCenterDelete extends PopupWindow {

    public RelativeLayout rltCancel;
    public RelativeLayout rltGo;


    private View mMenuView1;

    public TextView tvDelete;
    public TextView tvAccount;

    public PopupWindowCenterDelete(Activity context,
                                   View.OnClickListener onClickListener, String account) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_delete,
                null);

        tvDelete = (TextView) mMenuView1.findViewById(R.id.tvDelete);
        tvAccount = (TextView) mMenuView1.findViewById(R.id.tvAccount);

        // The account string goes to tvAccount. The two nulls fill Utils.setTextView's other
        // parameters, whose handling is decided in that method.
        Utils.setTextView(tvAccount, account, null, null);


        // tvDelete is the only view given the caller's listener, so that listener sees just delete
        // clicks and must dismiss itself if needed.
        tvDelete.setOnClickListener(onClickListener);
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
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only vertical bounds are checked. For example, with pop_layout spanning 500 to
                // 800, a release at y 450 or 850 dismisses, and one at 650 does not; horizontal
                // position is ignored.
                int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
                int y2 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > y2) {
                        dismiss();
                    }
                }
                // The listener must return true on ACTION_DOWN to receive the following ACTION_UP
                // that drives the dismiss check.
                return true;
            }
        });
    }

}
