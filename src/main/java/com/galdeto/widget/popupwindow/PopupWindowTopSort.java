/*
 * Builds a full-screen popup of four sort rows and highlights the row whose label equals the
 * caller's current choice. The labels come from the popwindow_top_sort layout as inflated. Each
 * row's RelativeLayout container is wired to a single caller-supplied click listener. The public
 * row and label fields let that listener identify and read the tapped row. A translucent backdrop
 * covers the rest of the screen, and a release above or below the pop_layout panel closes the
 * window.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.wywldj.R;

public class PopupWindowTopSort extends PopupWindowCompat {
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
	 * selectItem is compared with the label text by calling selectItem.equals first, so a null
	 * selectItem throws a NullPointerException. A string matching no label skips every branch and
	 * leaves all four rows with their layout colours.
	 */
	public PopupWindowTopSort(Activity context,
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
		tvSort3 = (TextView) mMenuView1.findViewById(R.id.tvSort3);
		tvSort4 = (TextView) mMenuView1.findViewById(R.id.tvSort4);
		
		// Exactly one row is highlighted: it gets the e7 background and color_main text, and the
		// other three get white and color_333. The checks run from row 1 to row 4, so if two
		// labels were equal the earlier row wins. For example, a selectItem equal to tvSort3's
		// text lands in the third branch, which paints only rltSort3 e7 and only tvSort3
		// color_main.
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

		// Click handlers go on the RelativeLayout rows, not the TextViews. The shared listener
		// therefore receives a row container and must compare it with rltSort1 to rltSort4 to
		// learn which sort was chosen.
		rltSort1.setOnClickListener(itemsOnClick);
		rltSort2.setOnClickListener(itemsOnClick);
		rltSort3.setOnClickListener(itemsOnClick);
		rltSort4.setOnClickListener(itemsOnClick);

		// MATCH_PARENT width and height make the window span the whole area. Together with the
		// partly transparent black background, this dims the screen behind the rows.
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
		// Only ACTION_UP is tested against pop_layout's top and bottom. With the panel spanning 0
		// to 480, a release at y = 600 dismisses, while one at y = 200 leaves the window open.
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
