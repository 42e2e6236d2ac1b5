/*
 * Shows a full-screen booking dialog with a type label, a content text, a type icon and go and
 * cancel buttons. The constructor only looks up the views and attaches the caller's listener to
 * the go and cancel containers. It sets no text or image, so the caller fills the public fields
 * after creating the popup. Touches that no child handles are swallowed without dismissing, so the
 * popup closes through dismiss, for instance from the caller's listener.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.wywldj.R;

/**
 * 
 * @Description:预约弹出框
 * 
 */
public class PopupWindowCenterYuyue extends PopupWindow {
	public TextView tvYuyueType;
	public TextView tvYuyueContent;

	public ImageView ivYuyueType;

	public TextView btnGo;
	public TextView btnCancel;
	public RelativeLayout rltGo;
	public RelativeLayout rltCancel;

	private View mMenuView1;

	public PopupWindowCenterYuyue(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_yuyue, null);

		rltGo = (RelativeLayout) mMenuView1.findViewById(R.id.rltGo);
		rltCancel = (RelativeLayout) mMenuView1.findViewById(R.id.rltCancel);

		tvYuyueType = (TextView) mMenuView1.findViewById(R.id.tvYuyueType);

		tvYuyueContent = (TextView) mMenuView1.findViewById(R.id.tvYuyueContent);

		ivYuyueType = (ImageView) mMenuView1.findViewById(R.id.ivYuyueType);

		btnGo = (TextView) mMenuView1.findViewById(R.id.btnGo);
		btnCancel = (TextView) mMenuView1.findViewById(R.id.btnCancel);

		// The listener sits on the RelativeLayout containers, not on btnGo and btnCancel, so a
		// handler should compare the clicked View with rltGo and rltCancel.
		rltGo.setOnClickListener(itemsOnClick);
		rltCancel.setOnClickListener(itemsOnClick);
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
		// mMenuView添加OnTouchListener监听，拦截触屏事件，点击外面不销毁弹出框
		mMenuView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();

				int height1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				// Returning true keeps ACTION_UP coming to this listener, and a lift outside the
				// card does nothing.
				return true;
			}
		});
	}

}
