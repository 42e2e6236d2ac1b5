/*
 * Shows a full-screen picker of base types split into a theme grid and a family grid. Each grid is
 * fed by its own adapter with the full list and the items already checked. A section is hidden
 * when its list is null or empty, so the popup can show one grid, both or neither. Three buttons
 * share the caller's listener, and a lift above or below the pop_layout card dismisses the popup.
 * The constructor takes ShareBaseListActivity rather than any Context, so it is tied to that
 * screen.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galdeto.adapter.area.MyBaseTypeTypeSelectAdapter;
import com.galdeto.adapter.area.MyBaseTypeTypeSelectAdapter1;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基地类型（主题、家庭）选择弹出框
 */
public class PopupWindowChandiType extends PopupWindow {

	public Button btnNo;
	public Button btnOk;
	public Button btnCancel;

	private View mMenuView1;

	public MyGridView gvTag2;

	public MyGridView gvTag3;

	private RelativeLayout rltTheme;

	private RelativeLayout rltFamily;

	private MyBaseTypeTypeSelectAdapter myTag2SelectAdapter;

	private MyBaseTypeTypeSelectAdapter1 myTag3SelectAdapter;
	
	private List<HotelType> listTage2Check = new ArrayList<HotelType>();

	/**
	 * All four lists must be ArrayList instances or null, because they are cast to ArrayList for
	 * the adapters; any other List type throws ClassCastException.
	 */
	public PopupWindowChandiType(ShareBaseListActivity context,
			View.OnClickListener itemsOnClick, List<HotelType> listTheme,
			List<HotelType> listTheChecked, List<HotelType> listFamily, List<HotelType> listFamilyChecked) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_top_sharebase_type,
				null);

		rltTheme = (RelativeLayout) mMenuView1.findViewById(R.id.rltTheme);
		rltFamily = (RelativeLayout) mMenuView1.findViewById(R.id.rltFamily);

		// Null and empty both hide the theme section: a null list gives GONE, an empty list gives
		// GONE and three items give VISIBLE.
		if (Utils.isNull(listTheme)) {
			rltTheme.setVisibility(View.GONE);
		} else {
			if (Utils.isEqualsZero(listTheme.size())) {
				rltTheme.setVisibility(View.GONE);
			} else {
				rltTheme.setVisibility(View.VISIBLE);
			}
		}

		// The family section follows the same rule and is checked on its own, so hiding one
		// section never hides the other.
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

		// gvTag2 holds the theme list and gvTag3 the family list, each with a different adapter
		// class.
		myTag2SelectAdapter = new MyBaseTypeTypeSelectAdapter(context,(ArrayList<HotelType>) listTheme,(ArrayList<HotelType>)listTheChecked);
		// 绑定Adapter
		gvTag2.setAdapter(myTag2SelectAdapter);

		myTag3SelectAdapter = new MyBaseTypeTypeSelectAdapter1(context,(ArrayList<HotelType>) listFamily,(ArrayList<HotelType>)listFamilyChecked);
		// 绑定Adapter
		gvTag3.setAdapter(myTag3SelectAdapter);

		// One listener serves all three buttons, so its handler must tell btnNo, btnOk and
		// btnCancel apart by the clicked View.
		btnNo.setOnClickListener(itemsOnClick);
		btnOk.setOnClickListener(itemsOnClick);
		btnCancel.setOnClickListener(itemsOnClick);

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
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();

				int height1 = mMenuView1.findViewById(R.id.pop_layout)
						.getBottom();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// With a card top of 100 and a bottom of 1200, lifting at y 50 dismisses and
					// lifting at y 700 does not.
					if (y < height || y > height1)
						dismiss();
				}
				return true;
			}
		});
	}

}
