/*
 * Shows one questionnaire question in a full-screen popup whose body depends on the question type:
 * a single-choice list, a multiple-choice list or a free-text box. The close icon and the
 * rltJiangli row both report to the caller's click listener, and a release above the pop_layout
 * panel dismisses the window.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyQuestAdapter;
import com.galdeto.adapter.MyQuestSingleAdapter;
import com.galdeto.entity.djb.OptionsBean;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningOutDetails;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷选项选择框
 *
 */
public class PopupWindowSelectorQuest extends PopupWindow {

	private View mMenuView;
	public RelativeLayout rltJiangli;
	public TextView tvRealNmae;
	public TextView tvQuestName;
	public EditText edtQita;
	public ListViewForScrollView customListView;
	public MyQuestAdapter myQuestAdapter;
	public MyQuestSingleAdapter mySingleQuestAdapter;
	public List<OptionsBean> listOptionsBean = new ArrayList<OptionsBean>();
	public ImageView ivClose;

	/**
	 * The context must be a HolidayEarningTurningOutDetails activity, and selectQuestType must be
	 * non-null because equals is called on it.
	 */
	public PopupWindowSelectorQuest(HolidayEarningTurningOutDetails context, OnClickListener itemsOnClick, List<OptionsBean> list, String selectQuestType) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_selector_quest, null);

		tvRealNmae = (TextView) mMenuView.findViewById(R.id.tvRealNmae);
		rltJiangli = (RelativeLayout) mMenuView.findViewById(R.id.rltJiangli);
		tvQuestName = (TextView) mMenuView.findViewById(R.id.tvQuestName);
		customListView = (ListViewForScrollView) mMenuView.findViewById(R.id.customListView);
		ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
		ivClose.setOnClickListener(itemsOnClick);
		edtQita = (EditText) mMenuView.findViewById(R.id.edtQita);
		rltJiangli.setOnClickListener(itemsOnClick);
		// Both adapters wrap the same list cast to ArrayList, so passing any other List
		// implementation throws ClassCastException here.
		myQuestAdapter = new MyQuestAdapter(context, (ArrayList<OptionsBean>) list);
		mySingleQuestAdapter = new MyQuestSingleAdapter(context, (ArrayList<OptionsBean>) list);
		// "qradio" shows the list with the single-choice adapter and "qmultiselect" shows it with
		// the multiple-choice adapter. Any other type hides the list and shows the edit box
		// instead.
		if(selectQuestType.equals("qradio")){
			edtQita.setVisibility(View.GONE);
			customListView.setVisibility(View.VISIBLE);
			customListView.setAdapter(mySingleQuestAdapter);
		}else if (selectQuestType.equals("qmultiselect")){
			edtQita.setVisibility(View.GONE);
			customListView.setVisibility(View.VISIBLE);
			customListView.setAdapter(myQuestAdapter);
		}else{
			customListView.setVisibility(View.GONE);
			edtQita.setVisibility(View.VISIBLE);
		}
		// Resets the list's scroll position to the top, even when the list has just been hidden.
		customListView.scrollTo(0, 0);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release whose y in the root view lies above the question panel's top dismisses
				// the window; returning true makes the root view consume all its touches.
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
