/*
 * Builds a bottom popup for choosing a ticket cancellation option, with confirm and cancel texts
 * and five selectable rows. All seven clickable views share the single listener from the caller,
 * which tells them apart by view and does any selection marking itself. The text and image views
 * of each row are public fields the caller can update, and a release above the pop_layout panel
 * dismisses the window.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.wywldj.R;

public class PopupWindowBottomSelectCancelTicket extends PopupWindow {

	private View mMenuView;
	/**
	 * The confirm and cancel texts are wired only to itemsOnClick; nothing here dismisses the
	 * window when they are tapped.
	 */
	public TextView tvQvxiao, tvQveding;
	public TextView tv1, tv2, tv3, tv4, tv5;
	public ImageView iv1, iv2, iv3, iv4, iv5;
	/**
	 * Rows 1 to 5 carry the click listener, while tv1 to tv5 and iv1 to iv5 inside them get none.
	 */
	public RelativeLayout rlt1, rlt2, rlt3, rlt4, rlt5;

	public PopupWindowBottomSelectCancelTicket(Activity context,
			OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every lookup below expects its id in activity_pop_cancel_ticket; a missing id gives
		// null, and the setOnClickListener calls would then throw NullPointerException.
		mMenuView = inflater.inflate(R.layout.activity_pop_cancel_ticket, null);
		tvQvxiao = (TextView) mMenuView.findViewById(R.id.tvQvxiao);
		tvQveding = (TextView) mMenuView.findViewById(R.id.tvQveding);
		tv1 = (TextView) mMenuView.findViewById(R.id.tv1);
		tv2 = (TextView) mMenuView.findViewById(R.id.tv2);
		tv3 = (TextView) mMenuView.findViewById(R.id.tv3);
		tv4 = (TextView) mMenuView.findViewById(R.id.tv4);
		tv5 = (TextView) mMenuView.findViewById(R.id.tv5);
		iv1 = (ImageView) mMenuView.findViewById(R.id.iv1);
		iv2 = (ImageView) mMenuView.findViewById(R.id.iv2);
		iv3 = (ImageView) mMenuView.findViewById(R.id.iv3);
		iv4 = (ImageView) mMenuView.findViewById(R.id.iv4);
		iv5 = (ImageView) mMenuView.findViewById(R.id.iv5);
		rlt1 = (RelativeLayout) mMenuView.findViewById(R.id.rlt1);
		rlt2 = (RelativeLayout) mMenuView.findViewById(R.id.rlt2);
		rlt3 = (RelativeLayout) mMenuView.findViewById(R.id.rlt3);
		rlt4 = (RelativeLayout) mMenuView.findViewById(R.id.rlt4);
		rlt5 = (RelativeLayout) mMenuView.findViewById(R.id.rlt5);
		tvQveding.setOnClickListener(itemsOnClick);
		tvQvxiao.setOnClickListener(itemsOnClick);

		rlt1.setOnClickListener(itemsOnClick);
		rlt2.setOnClickListener(itemsOnClick);
		rlt3.setOnClickListener(itemsOnClick);
		rlt4.setOnClickListener(itemsOnClick);
		rlt5.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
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
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A release whose y lies above the top of pop_layout counts as a tap outside the
				// panel and dismisses; every event is consumed, so ACTION_UP is delivered here.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
