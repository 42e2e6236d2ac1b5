/*
 * Builds a full-screen popup for picking hotel types from two grids: a theme grid and a family
 * grid. Each grid is backed by an adapter that receives the full list and the list already
 * checked. The constructor inflates the layout and hides any section whose list is null or empty.
 * It then hands all three buttons to one caller-supplied click listener and sets up a dimmed
 * backdrop. Releasing a touch above or below the pop_layout panel closes the window.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.adapter.area.MyBaseTypeTypeSelectAdapter;
import com.galdeto.adapter.area.MyBaseTypeTypeSelectAdapter1;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowTopShareBaseType extends PopupWindowCompat {
	private View mMenuView1;

	public Button btnNo;
	public Button btnOk;
	public Button btnCancel;

	private List<HotelType> listTage2Check = new ArrayList<HotelType>();

	public MyGridView gvTag2;
	private MyBaseTypeTypeSelectAdapter myTag2SelectAdapter;

	public MyGridView gvTag3;
	private MyBaseTypeTypeSelectAdapter1 myTag3SelectAdapter;

	private RelativeLayout rltTheme;
	private RelativeLayout rltFamily;

	/**
	 * All four lists are cast to ArrayList when handed to the adapters, so callers must pass
	 * ArrayList instances or null; any other List type throws ClassCastException at the cast.
	 */
	public PopupWindowTopShareBaseType(ShareBaseListActivity context,
			OnClickListener itemsOnClick, List<HotelType> listTheme,
			List<HotelType> listThemeChecked, List<HotelType> listFamily,
			List<HotelType> listFamilyChecked) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater
				.inflate(R.layout.popwindow_top_sharebase_type, null);

		rltTheme = (RelativeLayout) mMenuView1.findViewById(R.id.rltTheme);
		rltFamily = (RelativeLayout) mMenuView1.findViewById(R.id.rltFamily);

		// The theme section shows only when listTheme is non-null and has at least one entry. Its
		// grid still gets an adapter when the section is hidden.
		if (Utils.isNull(listTheme)) {
			rltTheme.setVisibility(View.GONE);
		} else {
			if (Utils.isEqualsZero(listTheme.size())) {
				rltTheme.setVisibility(View.GONE);
			} else {
				rltTheme.setVisibility(View.VISIBLE);
			}
		}

		// The family section follows the same rule, keyed on listFamily.
		if (Utils.isNull(listFamily)) {
			rltFamily.setVisibility(View.GONE);
		} else {
			if (Utils.isEqualsZero(listFamily.size())) {
				rltFamily.setVisibility(View.GONE);
			} else {
				rltFamily.setVisibility(View.VISIBLE);
			}
		}

		gvTag2 = (MyGridView) mMenuView1.findViewById(R.id.gvTag2);
		gvTag3 = (MyGridView) mMenuView1.findViewById(R.id.gvTag3);

		btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnCancel = (Button) mMenuView1.findViewById(R.id.btnCancel);

		// Theme entries and their checked subset feed gvTag2, while family entries and theirs feed
		// gvTag3 through the second adapter class; the two grids never share a list.
		myTag2SelectAdapter = new MyBaseTypeTypeSelectAdapter(context,
				(ArrayList<HotelType>) listTheme,
				(ArrayList<HotelType>) listThemeChecked);
		gvTag2.setAdapter(myTag2SelectAdapter);

		myTag3SelectAdapter = new MyBaseTypeTypeSelectAdapter1(context,
				(ArrayList<HotelType>) listFamily,
				(ArrayList<HotelType>) listFamilyChecked);
		gvTag3.setAdapter(myTag3SelectAdapter);

		// One listener serves all three buttons, so it must tell them apart by the clicked view,
		// for example by comparing it with the public btnNo, btnOk and btnCancel fields.
		btnNo.setOnClickListener(itemsOnClick);
		btnOk.setOnClickListener(itemsOnClick);
		btnCancel.setOnClickListener(itemsOnClick);

		// With MATCH_PARENT on both axes the window covers the whole area, so the translucent
		// black drawable (alpha 0xb0, about 69% opaque) dims everything around the panel.
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(Color.argb(0xb0, 0x00, 0x00, 0x00));
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(dw);
		// Only ACTION_UP is tested, so a press that starts inside the panel and is released
		// outside still closes the window. With pop_layout spanning top 100 to bottom 700, a
		// release at y = 50 or y = 750 dismisses, while y = 400 does not.
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height
							|| y > mMenuView1.findViewById(R.id.pop_layout)
									.getBottom()) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view, whether or not
				// it dismissed.
				return true;
			}
		});

	}
}
