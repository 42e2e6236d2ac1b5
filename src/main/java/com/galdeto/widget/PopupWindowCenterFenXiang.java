/*
 * Full-screen popup that inflates the fenxiang layout and sends clicks on its four panels to the
 * listener passed in by the caller. The panels are public fields, so callers can reach them
 * directly. A half-transparent black background covers the screen. Releasing a touch above or
 * below the pop_layout child closes the popup.
 */
package com.galdeto.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galdeto.wywldj.R;

public class PopupWindowCenterFenXiang extends PopupWindow {

    public RelativeLayout rltQqFriend;
    public RelativeLayout rltWeChatFriend;
    public RelativeLayout rltCancel;
    public RelativeLayout rltMessage;



    private View mMenuView1;

    public PopupWindowCenterFenXiang(Activity context,  View.OnClickListener itemsOnClick){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's own width and height settings below decide the
        // root's size.
        mMenuView1 = inflater.inflate(R.layout.fenxiang, null);
        rltQqFriend=(RelativeLayout)mMenuView1.findViewById(R.id.rltQqFriend);

        rltWeChatFriend=(RelativeLayout)mMenuView1.findViewById(R.id.rltWeChatFriend);
        rltMessage=(RelativeLayout)mMenuView1.findViewById(R.id.rltMessage);
        rltCancel=(RelativeLayout)mMenuView1.findViewById(R.id.rltCancel);


        //设置按钮监听
        rltQqFriend.setOnClickListener(itemsOnClick);

        rltWeChatFriend.setOnClickListener(itemsOnClick);
        rltMessage.setOnClickListener(itemsOnClick);
        rltCancel.setOnClickListener(itemsOnClick);

        //设置弹出窗体的View
        this.setContentView(mMenuView1);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 点击内容区域以外时关闭
        mMenuView1.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Only the vertical bounds of pop_layout are checked: a release with y above its
                // top or below its bottom dismisses, and the horizontal position is ignored.
                int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height||y>mMenuView1.findViewById(R.id.pop_layout).getBottom()){
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including touches that do
                // not dismiss.
                return true;
            }
        });


    }

}
