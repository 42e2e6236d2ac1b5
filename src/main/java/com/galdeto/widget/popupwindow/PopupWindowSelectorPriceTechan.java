/*
 * Builds a full-screen popup holding only a seven-tick price range bar and an OK button, with no
 * option rows. The constructor places the thumbs at left2 and right2 and highlights the end labels
 * tv1 and tv7. The range bar listener copies thumb changes into the public left and right fields
 * for the caller to read when OK fires the passed listener. Releasing a touch above or below the
 * panel dismisses it.
 */
package com.galdeto.widget.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.utils.Utils;
import com.galdeto.widget.rangebar.RangeBar;
import com.galdeto.wywldj.R;

public class PopupWindowSelectorPriceTechan extends PopupWindowCompat {

	private View mMenuView1;
	public RangeBar rangebar;
	public int left, right;
	public int lastleft, lastright;
	public String date = null;
	public String shiduan = null;
	TextView lastLeftTv = null;
	TextView lastRightTv = null;

	public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
	public Button btnOk;

	/**
	 * itemsOnClick is attached only to btnOk here; left2 and right2 set the starting thumb
	 * positions.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	public PopupWindowSelectorPriceTechan(Activity context,
			OnClickListener itemsOnClick, int left2, int right2) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.bookktv_selector_price_zn2, null);
		rangebar = (RangeBar) mMenuView1.findViewById(R.id.rangebar1);
		rangebar.setConnectingLineColor(context.getResources().getColor(
				R.color.color_main));
		tv1 = (TextView) mMenuView1.findViewById(R.id.tv1);
		tv2 = (TextView) mMenuView1.findViewById(R.id.tv2);
		tv3 = (TextView) mMenuView1.findViewById(R.id.tv3);
		tv4 = (TextView) mMenuView1.findViewById(R.id.tv4);
		tv5 = (TextView) mMenuView1.findViewById(R.id.tv5);
		tv6 = (TextView) mMenuView1.findViewById(R.id.tv6);
		tv7 = (TextView) mMenuView1.findViewById(R.id.tv7);
		rangebar.setThumbIndices(left2, right2);
		rangebar.setTickCount(7);
		rangebar.setTickHeight(0);
		rangebar.setBarColor(context.getResources().getColor(
				R.color.grayddd_color));
		rangebar.setBarWeight(10);

		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(itemsOnClick);
		// lastLeftTv is still null from its initializer, so tv1 and tv7 get the highlight colour,
		// while tv2 to tv6 keep their layout colour.
		if (Utils.isNull(lastLeftTv)) {
			lastLeftTv = tv1;
			lastLeftTv.setTextColor(context.getResources().getColor(
					R.color.color_main));
		}
		if (Utils.isNull(lastRightTv)) {
			lastRightTv = tv7;
			lastRightTv.setTextColor(context.getResources().getColor(
					R.color.color_main));
		}
		rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
					int rightThumbtIndex) {
				left = leftThumbIndex;
				right = rightThumbtIndex;
				System.out.println("left=" + left);
				System.out.println("right=" + right);
				
				rangebar.setSelected(true);
			}
		});
		this.setContentView(mMenuView1);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.anim.animbottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Release y above pop_layout's top or below its bottom closes the window, e.g. top 600 and
		// bottom 1400 dismiss at y = 400 but not at y = 900. Consuming every event keeps ACTION_UP
		// arriving.
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int bottom = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > bottom) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
