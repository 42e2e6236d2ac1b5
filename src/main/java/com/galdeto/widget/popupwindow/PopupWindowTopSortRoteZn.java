/*
 * Shows the same four-row sort layout as PopupWindowTopSort but extends the platform PopupWindow
 * directly. It also replaces the first two labels in code before choosing which row to highlight.
 * The row whose text equals selectItem gets the e7 background and color_main text, and the others
 * get white and color_333. All four row containers share one caller-supplied click listener. The
 * window fills the screen over a translucent black backdrop, and its touch listener only consumes
 * events.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.wywldj.R;

public class PopupWindowTopSortRoteZn  extends PopupWindow {
	private View mMenuView1;

	public TextView tvSort1;
	public TextView tvSort2;
	public TextView tvSort3;
	public TextView tvSort4;

	public RelativeLayout rltSort1;
	public RelativeLayout rltSort2;
	public RelativeLayout rltSort3;
	public RelativeLayout rltSort4;

	/**
	 * selectItem is matched against the labels as they stand after the relabelling below. A null
	 * selectItem throws at the first equals call, and an unmatched string leaves every row in its
	 * layout colours.
	 */
	public PopupWindowTopSortRoteZn(Activity context,
			OnClickListener itemsOnClick, String selectItem) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater
				.inflate(R.layout.popwindow_top_sort, null);

		rltSort1 = (RelativeLayout) mMenuView1.findViewById(R.id.rltSort1);
		rltSort2 = (RelativeLayout) mMenuView1.findViewById(R.id.rltSort2);
		rltSort3 = (RelativeLayout) mMenuView1.findViewById(R.id.rltSort3);
		rltSort4 = (RelativeLayout) mMenuView1.findViewById(R.id.rltSort4);

		tvSort1 = (TextView) mMenuView1.findViewById(R.id.tvSort1);
		tvSort2 = (TextView) mMenuView1.findViewById(R.id.tvSort2);
		// The labels are overwritten before the highlight check because that check reads them
		// back. To highlight row 1 or row 2, selectItem must therefore equal these new strings;
		// rows 3 and 4 keep the text from the layout.
		tvSort1.setText("智能推荐");
		tvSort2.setText("销量最高");
		tvSort3 = (TextView) mMenuView1.findViewById(R.id.tvSort3);
		tvSort4 = (TextView) mMenuView1.findViewById(R.id.tvSort4);
		
		
		
		// The branches are tried from row 1 to row 4, and the first match wins. For example, a
		// selectItem equal to the string set on tvSort2 lands in the second branch. That branch
		// paints only rltSort2 e7 and only tvSort2 color_main, and resets the other three rows to
		// white and color_333.
		if (selectItem.equals(tvSort1.getText().toString())) {
			rltSort1.setBackgroundColor(context.getResources().getColor(R.color.e7));
			rltSort2.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort3.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort4.setBackgroundColor(context.getResources().getColor(R.color.white));

			tvSort1.setTextColor(context.getResources().getColor(
					R.color.color_main));
			tvSort2.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort3.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort4.setTextColor(context.getResources().getColor(
					R.color.color_333));
		} else if (selectItem.equals(tvSort2.getText().toString())) {
			rltSort1.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort2.setBackgroundColor(context.getResources().getColor(R.color.e7));
			rltSort3.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort4.setBackgroundColor(context.getResources().getColor(R.color.white));
			
			tvSort1.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort2.setTextColor(context.getResources().getColor(
					R.color.color_main));
			tvSort3.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort4.setTextColor(context.getResources().getColor(
					R.color.color_333));
		} else if (selectItem.equals(tvSort3.getText().toString())) {
			rltSort1.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort2.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort3.setBackgroundColor(context.getResources().getColor(R.color.e7));
			rltSort4.setBackgroundColor(context.getResources().getColor(R.color.white));
			
			tvSort1.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort2.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort3.setTextColor(context.getResources().getColor(
					R.color.color_main));
			tvSort4.setTextColor(context.getResources().getColor(
					R.color.color_333));
		} else if (selectItem.equals(tvSort4.getText().toString())) {
			rltSort1.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort2.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort3.setBackgroundColor(context.getResources().getColor(R.color.white));
			rltSort4.setBackgroundColor(context.getResources().getColor(R.color.e7));
			
			tvSort1.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort2.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort3.setTextColor(context.getResources().getColor(
					R.color.color_333));
			tvSort4.setTextColor(context.getResources().getColor(
					R.color.color_main));
		}

		// The shared listener receives the RelativeLayout row that was tapped and must compare it
		// with rltSort1 to rltSort4. It can read the chosen label through the public tvSort
		// fields.
		rltSort1.setOnClickListener(itemsOnClick);
		rltSort2.setOnClickListener(itemsOnClick);
		rltSort3.setOnClickListener(itemsOnClick);
		rltSort4.setOnClickListener(itemsOnClick);

		// MATCH_PARENT on both axes makes the window cover the whole area, so the black drawable
		// at alpha 0xb0 (about 69% opaque) dims everything outside the rows.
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
		// The listener sits on the root view that fills the window, so it sees touches that land
		// outside the rows' own click targets.
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// touches are consumed without dismissing the window
				mMenuView1.findViewById(R.id.pop_layout).getTop();
				mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				event.getAction();
				return true;
			}
		});

	}
}
