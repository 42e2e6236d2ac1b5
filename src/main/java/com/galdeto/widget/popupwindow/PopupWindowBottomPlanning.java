/*
 * Builds a popup listing holiday-plan entries under sticky section headers, with an entry count, a
 * delete-all row and an order button, the last two routed to one caller-supplied click listener.
 * The count and list are taken from planningTypeInfos at construction and are not refreshed by
 * this class. Releasing a tap above the inner panel dismisses the window.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyOrderPlanningCheckAdapter;
import com.galdeto.entity.planning.PlanningTypeInfo2;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 自定义PopupWindow
 */
public class PopupWindowBottomPlanning extends PopupWindow {
	/** 度假规划全部删除 */
	public RelativeLayout rltDeletAll;
	public Button btn_comment_order_gray;
	public Button btn_comment_order_man;
	public TextView tvPlanningNum;
	public MyOrderPlanningCheckAdapter myPopPlanningAdapter;
	/** 度假规划列表 */
	public StickyListHeadersListView list;
	private View mMenuView;

	/**
	 * planningTypeInfos must be non-null; its size is read immediately and the list is handed to
	 * the adapter.
	 */
	public PopupWindowBottomPlanning(final OrderPlanningActivity context, OnClickListener itemsOnClick,
			final ArrayList<PlanningTypeInfo2> planningTypeInfos) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_bottom_planning_list, null);
		rltDeletAll = (RelativeLayout) mMenuView.findViewById(R.id.rltDeletAll);
		btn_comment_order_gray = (Button) mMenuView.findViewById(R.id.btn_comment_order_gray);
		btn_comment_order_man = (Button) mMenuView.findViewById(R.id.btn_comment_order_man);
		tvPlanningNum = (TextView) mMenuView.findViewById(R.id.tvPlanningNum);
		list = (StickyListHeadersListView) mMenuView.findViewById(R.id.list); // 列表

		rltDeletAll.setOnClickListener(itemsOnClick);
		btn_comment_order_man.setOnClickListener(itemsOnClick);
		// Concatenating with "" turns the int into a String; TextView.setText(int) would instead
		// treat the number as a string resource id.
		tvPlanningNum.setText("" + planningTypeInfos.size());
		// Footer inflated with a null parent and attached below the last list item.
		View footView = inflater.inflate(R.layout.stickylistfootview, null);
		list.addFooterView(footView);
		list.setDrawingListUnderStickyHeader(true);
		list.setAreHeadersSticky(true);
		myPopPlanningAdapter = new MyOrderPlanningCheckAdapter(context, planningTypeInfos);
		list.setAdapter(myPopPlanningAdapter);

		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			// Same outside-tap rule as the details popup: only a release above pop_layout's top
			// dismisses, and every event is consumed; here the window height wraps its content
			// instead of filling the screen.
			public boolean onTouch(View v, MotionEvent event) {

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
