/*
 * Shows a full-screen popup with two grids of hotel types for the bargain hotel list: theme types
 * and custom types, each passed with its own checked list to its own adapter. A section is hidden
 * when its source list is null or empty. The three buttons share the caller's listener, and the
 * grids and buttons are public so the caller can reach them. A release outside pop_layout's
 * vertical range dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.adapter.area.MyBargainHotelTypeSelectAdapter;
import com.galdeto.adapter.area.MyBargainHotelTypeSelectAdapter1;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/** 类描述：砍价酒店列表-主题类型 子类类型 */
public class PopupWindowTopBargainType extends PopupWindowCompat {

	private List<HotelType> listTage2Check = new ArrayList<>();
	private View mMenuView1;

	private RelativeLayout rltTheme;
	private RelativeLayout rltFamily;
	public MyGridView gvTag2;
	public MyGridView gvTag3;
	public Button btnNo;
	public Button btnOk;
	public Button btnCancel;

	private MyBargainHotelTypeSelectAdapter myTag2SelectAdapter;
	private MyBargainHotelTypeSelectAdapter1 myTag3SelectAdapter;

	@SuppressLint("ClickableViewAccessibility")
	public PopupWindowTopBargainType(final BargainHotelsListActivity context,
			View.OnClickListener itemsOnClick,
			List<HotelType> hotelTypeList,
			List<HotelType> hotelTypeCheckedList,
			List<HotelType> customList,
			List<HotelType> customCheckedList) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_top_bargain_hotel_type,
				null);

		rltTheme = mMenuView1.findViewById(R.id.rltTheme);
		rltFamily = mMenuView1.findViewById(R.id.rltFamily);

		// Null and zero size both hide the theme section; only a list with at least one item shows
		// it. The custom section below follows the same rule.
		if (Utils.isNull(hotelTypeList)) {
			rltTheme.setVisibility(View.GONE);
		} else if (Utils.isEqualsZero(hotelTypeList.size())) {
			rltTheme.setVisibility(View.GONE);
		} else {
			rltTheme.setVisibility(View.VISIBLE);
		}

		if (Utils.isNull(customList)) {
			rltFamily.setVisibility(View.GONE);
		} else if (Utils.isEqualsZero(customList.size())) {
			rltFamily.setVisibility(View.GONE);
		} else {
			rltFamily.setVisibility(View.VISIBLE);
		}

		gvTag2 = mMenuView1.findViewById(R.id.gvTag2);
		gvTag3 = mMenuView1.findViewById(R.id.gvTag3);
		btnNo  = mMenuView1.findViewById(R.id.btnNo);
		btnOk  = mMenuView1.findViewById(R.id.btnOk);
		btnCancel = mMenuView1.findViewById(R.id.btnCancel);

		// The casts require ArrayList instances or null; any other List implementation throws
		// ClassCastException here.
		myTag2SelectAdapter = new MyBargainHotelTypeSelectAdapter(context, (ArrayList<HotelType>) hotelTypeList, (ArrayList<HotelType>) hotelTypeCheckedList);
		gvTag2.setAdapter(myTag2SelectAdapter);

		myTag3SelectAdapter = new MyBargainHotelTypeSelectAdapter1(context, (ArrayList<HotelType>) customList, (ArrayList<HotelType>) customCheckedList);
		gvTag3.setAdapter(myTag3SelectAdapter);

		// No, OK and Cancel share the caller's listener, which must distinguish them by the
		// clicked view.
		btnNo.setOnClickListener(itemsOnClick);
		btnOk.setOnClickListener(itemsOnClick);
		btnCancel.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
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

				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int height1 = mMenuView1.findViewById(R.id.pop_layout)
						.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// E.g. with pop_layout spanning y 200 to 800, releases at 150 or 850 dismiss
					// the popup and one at 500 does not.
					if (y < height || y > height1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
}
