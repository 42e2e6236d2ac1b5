/*
 * Builds a full-screen dimmed popup for picking shop areas. It inflates the area layout, gives the
 * list of all areas and the already-checked areas to a list adapter, and wires the cancel, confirm
 * and clear buttons to one caller-supplied click listener. The two constructors differ only in the
 * activity type they accept as context. A touch listener on the root view dismisses the window
 * when a tap is released above or below the inner panel.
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
import com.galdeto.adapter.store.MyChandiSelectListAdapter;
import com.galdeto.entity.store.ResultShopConditionShopArea;
import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowAllShopArea extends PopupWindowCompat {
	/**
	 * The three buttons are public and share the single itemsOnClick listener, so that listener
	 * has to tell them apart by the clicked view.
	 */
	public Button btnNo, btnOk, btnClear;
	private MyChandiSelectListAdapter myTag2SelectAdapter;
	private View mMenuView1;
	private List<ResultSpecialRearchType3> listTage2Check = new ArrayList<>();
	public ListViewForScrollView lvRecommend;

	/**
	 * Both list arguments are cast to ArrayList before reaching the adapter, so passing any other
	 * List implementation throws ClassCastException here.
	 */
	public PopupWindowAllShopArea(StoreHomeActivityNew context, OnClickListener itemsOnClick, List<ResultShopConditionShopArea> listAllArea,
								  List<ResultSpecialRearchType2> listcheckArea) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so any layout_ size attributes on the layout's root are
		// dropped; the popup sizes itself with setWidth and setHeight below instead.
		mMenuView1 = inflater.inflate(R.layout.popwindow_top_area_type, null);
		lvRecommend = (ListViewForScrollView) mMenuView1.findViewById(R.id.lvRecommend);
		btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);
		//装载适配器
		myTag2SelectAdapter = new MyChandiSelectListAdapter(context, (ArrayList<ResultShopConditionShopArea>) listAllArea, (ArrayList<ResultSpecialRearchType2>) listcheckArea);
		lvRecommend.setAdapter(myTag2SelectAdapter);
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
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			// Returns true for every event, so touches on the dimmed background are consumed
			// rather than passed to views underneath; only ACTION_UP can close the window.
			public boolean onTouch(View v, MotionEvent event) {

				// getTop() and getBottom() are measured in pop_layout's parent coordinates and
				// event.getY() in mMenuView1's, so the comparison holds while pop_layout sits
				// directly in the root view.
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int y1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Example: with the panel spanning y=200 to y=900, a release at y=150 or y=950
					// dismisses and y=500 does not; x is never checked, so a tap beside the panel
					// within that span keeps it open.
					if (y < height || y > y1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Same setup as the constructor above, for the store list activity; a change to the layout,
	 * adapter or touch rule must be made in both.
	 */
	public PopupWindowAllShopArea(StoreListActivityNew context, OnClickListener itemsOnClick, List<ResultShopConditionShopArea> listAllArea,
								  List<ResultSpecialRearchType2> listcheckArea) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_top_area_type, null);
		lvRecommend = (ListViewForScrollView) mMenuView1.findViewById(R.id.lvRecommend);
		btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);
		//装载适配器
		myTag2SelectAdapter = new MyChandiSelectListAdapter(context, (ArrayList<ResultShopConditionShopArea>) listAllArea, (ArrayList<ResultSpecialRearchType2>) listcheckArea);
		lvRecommend.setAdapter(myTag2SelectAdapter);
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
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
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
