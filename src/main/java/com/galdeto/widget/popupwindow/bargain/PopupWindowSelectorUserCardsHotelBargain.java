/*
 * Builds a full-screen popup for PaymentBookBargainHotelnewActivity that lists the user's cards
 * under a caller-supplied title. The constructor does all the wiring: it inflates
 * pop_selector_user_cards, binds the cards to MyUserCardsListHotelBargainAdapter, routes tvCloses
 * and tvGos to one caller listener, and dismisses the window when a touch is released above the
 * pop_layout panel.
 */
package com.galdeto.widget.popupwindow.bargain;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.adapter.bargain.MyUserCardsListHotelBargainAdapter;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.ui.warehouse.bargain.PaymentBookBargainHotelnewActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowSelectorUserCardsHotelBargain extends PopupWindow {

	private View mMenuView;

	public TextView tvPopBar;
	public TextView tvCloses;
	public TextView tvGos;
	public ListView lvBank;

	private MyUserCardsListHotelBargainAdapter myBankListAdapter;

	@SuppressWarnings("deprecation")
	public PopupWindowSelectorUserCardsHotelBargain(
			PaymentBookBargainHotelnewActivity context, OnClickListener itemsOnClick,
			String str, List<UserCardList> listUserCards,
			String serviceType) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_selector_user_cards, null);
		tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
		tvPopBar.setText(str);
		lvBank = (ListView) mMenuView.findViewById(R.id.lvBank);
		// The list is cast to ArrayList, so callers must pass an ArrayList instance; any other
		// List implementation throws ClassCastException here.
		myBankListAdapter = new MyUserCardsListHotelBargainAdapter(context, (ArrayList<UserCardList>) listUserCards,
				serviceType);
		lvBank.setAdapter(myBankListAdapter);

		tvCloses = (TextView) mMenuView.findViewById(R.id.tvCloses);
		tvGos = (TextView) mMenuView.findViewById(R.id.tvGos);
		// 设置按钮监听
		tvCloses.setOnClickListener(itemsOnClick);
		// Both views share the one itemsOnClick listener, so it has to tell them apart by the
		// clicked view's id.
		tvGos.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop() is pop_layout's offset inside mMenuView, the same space as
				// event.getY(). For example, with the panel top at 600 px, a release at y=400
				// dismisses and a release at y=700 keeps the window open.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes DOWN, MOVE and UP on the root, so the whole gesture
				// reaches this listener.
				return true;
			}
		});
	}

}
