/*
 * Shows a full-screen hotel filter popup with two grids: bed types and hotel facilities. The
 * options are fixed HotelType entries built in the constructor, while the caller supplies the
 * checked lists that the adapters receive alongside them. The No, OK and Clear buttons share the
 * caller's listener, and a release outside pop_layout's vertical range dismisses the popup.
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

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.adapter.area.MyTagHotelFacilSelectAdapter;
import com.galdeto.adapter.area.MyTagHotelTypeSelectAdapter;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowTopHotelType extends PopupWindowCompat {

	/**
	 * Both option lists are per instance and start empty, so the size checks in the constructor
	 * always pass and each popup fills in its own defaults.
	 */
	private List<HotelType> listTage2Check = new ArrayList<>();
	private List<HotelType> listTage3Check = new ArrayList<>();
	private View mMenuView1;

	public MyGridView gvTag2;
	public MyGridView gvTag3;
	public Button btnNo;
	public Button btnOk;
	public Button btnClear;

	private MyTagHotelTypeSelectAdapter myTag2SelectAdapter;
	private MyTagHotelFacilSelectAdapter myTag3SelectAdapter;

	@SuppressLint("ClickableViewAccessibility")
	public PopupWindowTopHotelType(final HotelListActivity context,
			View.OnClickListener itemsOnClick, List<HotelType>checkedTag2List, List<HotelType>checkedTag3List) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_top_hotel_type,
				null);

		//床型
		if (listTage2Check.size()==0) {
			// Two bed-type options, each built from an id string, a label and the flag "F".
			HotelType hotelType = new HotelType("18", "大床", "F");
			HotelType hotelType1 = new HotelType("17", "双床", "F");
			listTage2Check.add(hotelType);
			listTage2Check.add(hotelType1);
		}

		//酒店设施
		if (listTage3Check.size()==0) {
			// Eleven facility options follow the same id, label and flag shape as the bed types,
			// and are added in this order.
			HotelType hotelTYpe  = new HotelType("1", "免费wifi", "F");
			HotelType hotelTYpe1  = new HotelType("5", "免费停车场", "F");
			HotelType hotelTYpe2 = new HotelType("7", "免费接机服务", "F");
			HotelType hotelTYpe3 = new HotelType("9", "室内游泳池", "F");
			HotelType hotelTYpe4 = new HotelType("10", "室外游泳池", "F");
			HotelType hotelTYpe5 = new HotelType("11", "健身房", "F");
			HotelType hotelTYpe6 = new HotelType("12", "商务中心", "F");
			HotelType hotelTYpe7 = new HotelType("13", "会议室", "F");
			HotelType hotelTYpe8 = new HotelType("14", "酒店餐厅", "F");
			HotelType hotelTYpe9 = new HotelType("15", "叫醒服务", "F");
			HotelType hotelTYpe10 = new HotelType("16", "行李寄存", "F");

			listTage3Check.add(hotelTYpe);
			listTage3Check.add(hotelTYpe1);
			listTage3Check.add(hotelTYpe2);
			listTage3Check.add(hotelTYpe3);
			listTage3Check.add(hotelTYpe4);
			listTage3Check.add(hotelTYpe5);
			listTage3Check.add(hotelTYpe6);
			listTage3Check.add(hotelTYpe7);
			listTage3Check.add(hotelTYpe8);
			listTage3Check.add(hotelTYpe9);
			listTage3Check.add(hotelTYpe10);
		}

		gvTag2 = mMenuView1.findViewById(R.id.gvTag2);
		gvTag3 = mMenuView1.findViewById(R.id.gvTag3);
		btnNo  = mMenuView1.findViewById(R.id.btnNo);
		btnOk  = mMenuView1.findViewById(R.id.btnOk);
		btnClear = mMenuView1.findViewById(R.id.btnClear);

		// checkedTag2List and checkedTag3List must be ArrayList instances or null, or the casts
		// throw; the option lists are ArrayLists because they are built that way above.
		myTag2SelectAdapter = new MyTagHotelTypeSelectAdapter(context, (ArrayList<HotelType>) listTage2Check, (ArrayList<HotelType>) checkedTag2List);
		gvTag2.setAdapter(myTag2SelectAdapter);

		myTag3SelectAdapter = new MyTagHotelFacilSelectAdapter(context, (ArrayList<HotelType>) listTage3Check, (ArrayList<HotelType>) checkedTag3List);
		gvTag3.setAdapter(myTag3SelectAdapter);

		// The three buttons share the caller's listener, which must tell them apart by the clicked
		// view.
		btnNo.setOnClickListener(itemsOnClick);
		btnOk.setOnClickListener(itemsOnClick);
		btnClear.setOnClickListener(itemsOnClick);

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
				int height1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// E.g. with pop_layout spanning y 250 to 900, releases at 100 or 950 dismiss
					// the popup and one at 600 does not; returning true keeps ACTION_UP arriving.
					if (y < height || y > height1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
}
