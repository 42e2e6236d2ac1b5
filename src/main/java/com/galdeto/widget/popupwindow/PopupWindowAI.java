/*
 * Shows a full-screen popup with four tappable ticket rows and forwards taps on each to one caller
 * listener, which must tell them apart by view id. Built on PopupWindowCompat with the same size,
 * focus, translucent background and dismiss-on-outside-touch setup as the other popups in this
 * package.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.wywldj.R;

public class PopupWindowAI extends PopupWindowCompat {

	private View mMenuView1;

	private RelativeLayout rl_ticket_recommend;
	private RelativeLayout rl_ticket_near;
	private RelativeLayout rl_ticket_lowToHigh;
	private RelativeLayout rl_ticket_highToLow;

	public PopupWindowAI(Activity context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_ticket_ai, null);
		rl_ticket_recommend = (RelativeLayout) mMenuView1.findViewById(R.id.rl_ticket_recommend);
		rl_ticket_near = (RelativeLayout) mMenuView1.findViewById(R.id.rl_ticket_near);
		rl_ticket_lowToHigh = (RelativeLayout) mMenuView1.findViewById(R.id.rl_ticket_lowToHigh);
		rl_ticket_highToLow = (RelativeLayout) mMenuView1.findViewById(R.id.rl_ticket_highToLow);

		// Tapping a row does not close the window; the listener must call dismiss if it should.
		rl_ticket_recommend.setOnClickListener(itemsOnClick);
		rl_ticket_near.setOnClickListener(itemsOnClick);
		rl_ticket_lowToHigh.setOnClickListener(itemsOnClick);
		rl_ticket_highToLow.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only vertical position counts: with pop_layout from 100 to 500, lifting at y=600
				// dismisses, y=300 does not.
				int height1 = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int height2 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height1 || y > height2) {
						dismiss();
					}
				}
				// Consuming all events, ACTION_DOWN included, is what lets ACTION_UP reach this
				// listener.
				return true;
			}
		});

	}

}
