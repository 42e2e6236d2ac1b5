/*
 * Builds a full-screen, focusable popup with one grid of departure cities for the trip list,
 * backed by XingchengGoCitysAdapter, which receives the city list and a keyword. OK, Cancel and
 * Clear clicks go to the caller's listener. changeListView gives the existing adapter new cities
 * and a new keyword without rebuilding the popup. A touch released above or below the pop_layout
 * panel dismisses the popup.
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
import com.galdeto.adapter.rote.XingchengGoCitysAdapter;
import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowGoCitysForRote extends PopupWindowCompat {

	private View mMenuView1;
	public MyGridView gvTag2;
	public Button btnNo, btnOk, btnClear;
	private List<HotelType> listTage2Check = new ArrayList<>();
	private XingchengGoCitysAdapter xingchengdaysAdapter;
	private RoteListActivity activity;

	public PopupWindowGoCitysForRote(RoteListActivity activity,
			OnClickListener itemsOnClick,
			List<CityListDateResult> citys, String keyword) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater
				.inflate(R.layout.popwindow_top_rote_citys, null);
		this.activity = activity;
		
		gvTag2 = (MyGridView) mMenuView1.findViewById(R.id.gvTag2);
		btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);
		// The cast needs citys to be an ArrayList at run time; any other List type throws
		// ClassCastException.
		xingchengdaysAdapter = new XingchengGoCitysAdapter(activity,
				(ArrayList<CityListDateResult>)citys,
				keyword);
		gvTag2.setAdapter(xingchengdaysAdapter);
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

				// With pop_layout spanning y 100 to 700, a release at 50 or 750 closes the popup,
				// while a release at 400 leaves it open.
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
	/**
	 * Usable any time after construction, because the adapter is created there; the same ArrayList
	 * cast rule applies to citys.
	 */
	public void changeListView(List<CityListDateResult> citys,
			String keyword){
		xingchengdaysAdapter.change((ArrayList<CityListDateResult>) citys, keyword);
	}
}
