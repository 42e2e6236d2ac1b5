/*
 * Shows a confirm popup with cancel and sure texts, both wired to the caller's listener. Unlike
 * the centre popups, it is only as tall as its content and sets an animation style. A lift above
 * the top of pop_layout dismisses it.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.wywldj.R;

public class PopupWindowChooseSetPlance extends PopupWindow {

	public TextView tvCancel; // 取消
	public TextView tvSure;// 确定

	private View mMenuView;

	public PopupWindowChooseSetPlance(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_choose_set_plance, null);
		tvCancel = (TextView) mMenuView.findViewById(R.id.tvCancel);
		tvSure = (TextView) mMenuView.findViewById(R.id.tvSure);
		// 取消按钮
		tvCancel.setOnClickListener(itemsOnClick);
		// 确定
		tvSure.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only the top edge is tested. With pop_layout's top at 60, y 20 dismisses,
					// while any y from 60 down, even past the card's bottom, keeps the popup.
					if (y < height) {
						dismiss();
					}
				}
				// Returning true lets this listener see ACTION_UP after the matching ACTION_DOWN.
				return true;
			}
		});

	}
}
