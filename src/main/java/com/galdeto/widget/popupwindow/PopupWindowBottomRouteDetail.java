/*
 * Shows a bottom popup with a route booking's total price, a list of ticket schedules and a list
 * of insurance options, each list driven by its own adapter. The constructor writes the price,
 * binds both adapters, then configures the window. It takes no click listener, so the only
 * dismissal set up here is releasing a touch above the pop_layout panel.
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
import android.widget.TextView;

import com.galdeto.adapter.rote.PopBSafesAdapter;
import com.galdeto.adapter.rote.PopBTicketsAdapter;
import com.galdeto.entity.route.RouteInsurance;
import com.galdeto.entity.route.RouteScheduleVosBean;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowBottomRouteDetail extends PopupWindow {

	private View mMenuView;
	public ListViewForScrollView lvTicket;
	public ListViewForScrollView lvSafe;
	public TextView tvAllPriceNoSafe;

	private PopBTicketsAdapter popBTicketsAdapter;
	private PopBSafesAdapter popBSafesAdapter;

	/**
	 * Both lists must be ArrayList instances, since they are cast to ArrayList for the adapters,
	 * and a different List type throws ClassCastException; tripWay reaches only the insurance
	 * adapter.
	 */
	public PopupWindowBottomRouteDetail(Activity context, String price,
			String tripWay, List<RouteScheduleVosBean> routeScheduleVos,
			List<RouteInsurance> routeInsurances) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_bottom_route_details, null);

		tvAllPriceNoSafe = (TextView) mMenuView
				.findViewById(R.id.tvAllPriceNoSafe);
		// The price string is written with "¥" and null as the extra arguments before any list is
		// bound.
		Utils.setTextView(tvAllPriceNoSafe, price, "¥", null);
		lvTicket = (ListViewForScrollView) mMenuView.findViewById(R.id.lvTicket);
		lvSafe = (ListViewForScrollView) mMenuView.findViewById(R.id.lvSafe);
		popBSafesAdapter = new PopBSafesAdapter(context,
				(ArrayList<RouteInsurance>) routeInsurances, tripWay);
		lvSafe.setAdapter(popBSafesAdapter);

		popBTicketsAdapter = new PopBTicketsAdapter(context,
				(ArrayList<RouteScheduleVosBean>) routeScheduleVos);
		lvTicket.setAdapter(popBTicketsAdapter);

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

				// Returning true consumes the whole gesture so that its release reaches this
				// check; a release above pop_layout's top dismisses the window.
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
