/*
 * Shows a full-screen, focusable date-picker popup for RoomBookFragmentFc, with a row of weekday
 * headers above a sticky-header list of dates drawn by MyNewDateAdapter. The close icon and the OK
 * button report to the caller's listener, and a touch released above the pop_layout panel
 * dismisses the popup. The constructor does not read its startDate and endDate arguments.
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
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galdeto.adapter.MyAddServicesAdapter3;
import com.galdeto.adapter.MyNewDateAdapter;
import com.galdeto.adapter.myWeeksAdapter2;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.warehouse.RoomBookFragmentFc;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PopupWindowNewDate extends PopupWindow {
	private MyAddServicesAdapter3 myAddServicesAdapter3;
	/**
	 * The constructor's dateList argument goes straight to the adapter; this public field is not
	 * assigned there and starts empty.
	 */
	public List<DateEntity> dateList = new ArrayList<DateEntity>();
	private View mMenuView;
	private MyGridView gvWeek;
	private myWeeksAdapter2 myweeksAdapter;
	public ImageView ivClose;
	public Button btnOk;
	private StickyListHeadersListView stickyList;
	private MyNewDateAdapter myNewDateAdapter;

	public PopupWindowNewDate(RoomBookFragmentFc fc,
			OnClickListener itemsOnClick, List<DateEntity> dateList,
			String startDate, String endDate) {
		super(fc.getActivity());
		LayoutInflater inflater = (LayoutInflater) fc.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_new_date, null);
		// Seven headers, Sunday through Saturday, in the order the grid shows them.
		List<String> weekHeaders = new ArrayList<>();
		weekHeaders.add("日");
		weekHeaders.add("一");
		weekHeaders.add("二");
		weekHeaders.add("三");
		weekHeaders.add("四");
		weekHeaders.add("五");
		weekHeaders.add("六");
		gvWeek = (MyGridView) mMenuView.findViewById(R.id.gvWeek);
		myweeksAdapter = new myWeeksAdapter2(fc.getActivity(),
				(ArrayList<String>) weekHeaders);
		gvWeek.setAdapter(myweeksAdapter);
		ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
		btnOk = (Button) mMenuView.findViewById(R.id.btnOk);
		stickyList = (StickyListHeadersListView) mMenuView
				.findViewById(R.id.list);
		// The footer is attached before setAdapter, the order that older ListView versions
		// require.
		View footView=inflater.inflate(R.layout.stickylistfootview,null);
		stickyList.addFooterView(footView);
		// The adapter receives the fragment itself, not only its activity.
		myNewDateAdapter = new MyNewDateAdapter(fc, dateList);
		stickyList.setAdapter(myNewDateAdapter);
		// 设置按钮监听
		ivClose.setOnClickListener(itemsOnClick);
		btnOk.setOnClickListener(itemsOnClick);
		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Only the top edge is tested, so a release anywhere below the panel's top keeps
				// the popup open; with the top at 300, y 120 dismisses and y 800 does not.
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
