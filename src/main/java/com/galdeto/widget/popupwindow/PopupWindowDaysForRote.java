/*
 * Builds a full-screen, focusable popup over a semi-transparent black backdrop where the user
 * picks trip lengths and departure months from two grids. The constructor fills two option lists:
 * thirteen day-count entries, and one entry per month returned by DateUtils.getSixMonthNoYY, each
 * created with flag "F". It then hands each option list, together with the caller's matching
 * selection list, to a grid adapter. Button clicks go to the caller's listener, so confirming,
 * cancelling and clearing are handled outside this class, and a touch released above or below the
 * pop_layout panel closes the popup.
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

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.adapter.rote.XingchengdaysAdapter;
import com.galdeto.adapter.rote.XingchengmonthsAdapter;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowDaysForRote extends PopupWindowCompat {

	private View mMenuView1;
	public MyGridView gvTag2, gvTag3;
	public Button btnNo, btnOk, btnClear;
	/**
	 * Option lists behind the two grids; they are built in the constructor and passed to the
	 * adapters, which receive the caller's lists alongside as the current selection.
	 */
	private List<HotelType> listTage2Check = new ArrayList<>(),
			listMonthCheck = new ArrayList<>();
	private XingchengdaysAdapter xingchengdaysAdapter;
	private XingchengmonthsAdapter xingchengmonthsAdapter;

	public PopupWindowDaysForRote(RoteListActivity activity,
			OnClickListener itemsOnClick, List<HotelType> listTag2,
			List<HotelType> listTag3) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater
				.inflate(R.layout.popwindow_top_rote_days, null);
		// Entries are added in this order, so the grid shows the single days 1 to 10 first and the
		// three ranges last; each id string is passed to HotelType unchanged.
		if (listTage2Check.size() == 0) {
			HotelType tag1 = new HotelType("1000000", "1天", "F");
			HotelType tag2 = new HotelType("2000000", "2天", "F");
			HotelType tag3 = new HotelType("3000000", "3天", "F");
			HotelType tag4 = new HotelType("4000000", "4天", "F");
			HotelType tag5 = new HotelType("5000000", "5天", "F");
			HotelType tag6 = new HotelType("6000000", "6天", "F");
			HotelType tag7 = new HotelType("7000000", "7天", "F");
			HotelType tag8 = new HotelType("8000000", "8天", "F");
			HotelType tag9 = new HotelType("9000000", "9天", "F");
			HotelType tag10 = new HotelType("10000000", "10天", "F");
			HotelType tag11To20 = new HotelType("10200000", "11天-20天", "F");
			HotelType tag21To30 = new HotelType("20300000", "21天-30天", "F");
			HotelType tag30Plus = new HotelType("30000000", "30天+", "F");
			listTage2Check.add(tag1);
			listTage2Check.add(tag2);
			listTage2Check.add(tag3);
			listTage2Check.add(tag4);
			listTage2Check.add(tag5);
			listTage2Check.add(tag6);
			listTage2Check.add(tag7);
			listTage2Check.add(tag8);
			listTage2Check.add(tag9);
			listTage2Check.add(tag10);
			listTage2Check.add(tag11To20);
			listTage2Check.add(tag21To30);
			listTage2Check.add(tag30Plus);
		}
		if (listMonthCheck.size() == 0) {
			// Ids are "100000" followed by the loop index as text, so the fourth month gets
			// "1000003"; the label is the month string at the same index.
			for (int i = 0; i < DateUtils.getSixMonthNoYY().size(); i++) {
				HotelType tag = new HotelType("100000" + i, DateUtils
						.getSixMonthNoYY().get(i), "F");
				listMonthCheck.add(tag);
			}
		}
		listMonthCheck.toString();
		gvTag2 = (MyGridView) mMenuView1.findViewById(R.id.gvTag2);
		gvTag3 = (MyGridView) mMenuView1.findViewById(R.id.gvTag3);
		btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);
		// Both casts require the lists to be ArrayList instances at run time; any other List type
		// throws ClassCastException here.
		xingchengdaysAdapter = new XingchengdaysAdapter(activity,
				(ArrayList<HotelType>) listTage2Check,
				(ArrayList<HotelType>) listTag2);
		gvTag2.setAdapter(xingchengdaysAdapter);
		xingchengmonthsAdapter = new XingchengmonthsAdapter(activity,
				(ArrayList<HotelType>) listMonthCheck,
				(ArrayList<HotelType>) listTag3);
		gvTag3.setAdapter(xingchengmonthsAdapter);
		// 设置按钮监听
		btnNo.setOnClickListener(itemsOnClick);
		btnOk.setOnClickListener(itemsOnClick);
		btnClear.setOnClickListener(itemsOnClick);

		// 设置PopupWindow的View
		this.setContentView(mMenuView1);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Worked case: with pop_layout's top at 200 and bottom at 900, a release at y 150
				// or y 950 dismisses, while y 500 keeps the popup open; returning true consumes
				// every touch event on the root view.
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int y1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > y1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
}
