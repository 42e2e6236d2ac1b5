/*
 * Shows a full-screen dimmed popup with a grid of feature-type tags: every tag plus the currently
 * checked tags go to a grid adapter, and the cancel, confirm and clear buttons all report to one
 * listener passed in by the caller. One constructor serves the store home activity and the other
 * the store list activity, with otherwise identical bodies. Releasing a touch above or below the
 * inner panel closes the window.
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
import com.galdeto.adapter.store.MyTagTechanTypeSelectAdapter;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowAllTechan extends PopupWindowCompat {
	/**
	 * Public grid of tags; each constructor attaches the adapter built from listAllTage2 and
	 * listcheckTage2 to it.
	 */
	public MyGridView gvTag2;
	public Button btnNo, btnOk, btnClear;
	private MyTagTechanTypeSelectAdapter myTag2SelectAdapter;
	private View mMenuView1;
	private List<ResultSpecialRearchType3> listTage2Check = new ArrayList<>();

	/**
	 * Both lists are cast to ArrayList for the adapter, so a caller passing another List
	 * implementation gets a ClassCastException.
	 */
	public PopupWindowAllTechan(StoreHomeActivityNew context, OnClickListener itemsOnClick, List<ResultSpecialRearchType3> listAllTage2,
								List<ResultSpecialRearchType3> listcheckTage2) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null parent means the layout root's own layout_ attributes are ignored; the window's
		// MATCH_PARENT width and height set below decide its size.
		mMenuView1 = inflater.inflate(R.layout.popwindow_top_feature_type, null);
		gvTag2 = (MyGridView) mMenuView1.findViewById(R.id.gvTag2);
		btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);
		//装载适配器
		myTag2SelectAdapter = new MyTagTechanTypeSelectAdapter(context, (ArrayList<ResultSpecialRearchType3>) listAllTage2, (ArrayList<ResultSpecialRearchType3>) listcheckTage2);
		gvTag2.setAdapter(myTag2SelectAdapter);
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

			// Consumes every event by returning true, so nothing beneath the dimmed area reacts;
			// dismissal is decided only on ACTION_UP.
			public boolean onTouch(View v, MotionEvent event) {

				// The panel's bounds are read on each event, after layout, and are relative to
				// pop_layout's parent, which must be the root for them to match event.getY().
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int y1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Example: panel from y=300 to y=1000; a release at y=250 or y=1050 dismisses,
					// at y=600 it does not, whatever the x position.
					if (y < height || y > y1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Mirrors the constructor above for the store list activity; keep the two in step when
	 * editing.
	 */
	public PopupWindowAllTechan(StoreListActivityNew context, OnClickListener itemsOnClick, List<ResultSpecialRearchType3> listAllTage2,
								List<ResultSpecialRearchType3> listcheckTage2) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_top_feature_type, null);
		gvTag2 = (MyGridView) mMenuView1.findViewById(R.id.gvTag2);
		btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);
		//装载适配器
		myTag2SelectAdapter = new MyTagTechanTypeSelectAdapter(context, (ArrayList<ResultSpecialRearchType3>) listAllTage2, (ArrayList<ResultSpecialRearchType3>) listcheckTage2);
		gvTag2.setAdapter(myTag2SelectAdapter);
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
