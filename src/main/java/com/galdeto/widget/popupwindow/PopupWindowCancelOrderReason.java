/*
 * Builds a full-screen popup for cancelling an order, with a grid of ten fixed reason labels and
 * two buttons. The constructor inflates the layout, looks up the buttons and grid, and fills the
 * labels. It then binds MyCancelOrderReasonSelectAdapter with both the labels and the caller's
 * list, and sets up the window. Both buttons go to one caller-supplied click listener, which has
 * to tell them apart by view. Releasing a touch above or below pop_layout dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.adapter.MyCancelOrderReasonSelectAdapter;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowCancelOrderReason extends PopupWindow {


    public TextView btnNo;
    public TextView btnOk;
    public MyGridView gvTag2;
    private View mMenuView1;
    /**
     * Labels shown in the grid, in display order. A fresh empty list is made for each instance and
     * filled by the constructor.
     */
    private List<String> listTage2Check = new ArrayList<>();
    private MyCancelOrderReasonSelectAdapter myTag2SelectAdapter;

    /**
     * listCancelReason is cast to ArrayList below, so passing any other List implementation throws
     * ClassCastException.
     */
    public PopupWindowCancelOrderReason(final OrderForHotelNewActivity context, View.OnClickListener onClickListener,List<String> listCancelReason) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_bottom_cancel_reason,
                null);
        btnNo = (TextView) mMenuView1.findViewById(R.id.btnNo);
        btnOk = (TextView) mMenuView1.findViewById(R.id.btnOk);
        // The list is always empty for a new instance, so this block runs on every construction
        // and adds exactly ten labels.
        if(listTage2Check.size()==0){
            listTage2Check.add("前台价格优惠");listTage2Check.add("酒店质量差");
            listTage2Check.add("有更低价选择");listTage2Check.add("行程取消");
            listTage2Check.add("信息填写错误");listTage2Check.add("APP出错");
            listTage2Check.add("满房");listTage2Check.add("忘记使用优惠券");
            listTage2Check.add("去其他APP预订");listTage2Check.add("其他");
        }

        gvTag2 = (MyGridView) mMenuView1.findViewById(R.id.gvTag2);
        // The adapter gets the fixed labels and the caller's list as its two ArrayList arguments.
        myTag2SelectAdapter = new MyCancelOrderReasonSelectAdapter(context,
                (ArrayList<String>) listTage2Check,
                (ArrayList<String>) listCancelReason);
        gvTag2.setAdapter(myTag2SelectAdapter);
        // Nothing in this class dismisses on these clicks, so the shared listener must branch on
        // the view and close the popup itself.
        btnNo.setOnClickListener(onClickListener);
        btnOk.setOnClickListener(onClickListener);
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
                // Only the vertical bounds of pop_layout are compared, so a release beside the box
                // but within its height keeps the popup open. For example, with pop_layout
                // spanning 400 to 900, a release at y 300 or 950 dismisses it, and one at 600 does
                // not.
                int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
                int y2 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > y2) {
                        dismiss();
                    }
                }
                // Returning true on ACTION_DOWN is what lets this listener receive the later
                // ACTION_UP that the dismiss check depends on.
                return true;
            }
        });
    }

}
