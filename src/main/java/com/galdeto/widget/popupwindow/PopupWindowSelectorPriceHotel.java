/*
 * Builds a full-screen filter popup in which the user picks a price span on a seven-tick range
 * bar, toggles option rows, and confirms with an OK button. Each constructor inflates its own
 * layout and paints each option label as selected or plain from the boolean flags. It then places
 * the thumbs at the given indices and wires every row and the OK button to the one click listener
 * the caller passes in. The range bar listener copies thumb indices into the public left and right
 * fields for the caller to read; the flags themselves are not kept. Releasing a touch above the
 * panel (or, in the five-flag constructor, below it too) dismisses the window.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.utils.Utils;
import com.galdeto.widget.rangebar.RangeBar;
import com.galdeto.wywldj.R;

/**
 * Most views are public fields, so click handling outside this class can reach the rows, labels
 * and range bar directly.
 */
public class PopupWindowSelectorPriceHotel extends PopupWindowCompat {

	private View mMenuView1;
	public RangeBar rangebar;
	/**
	 * Hold the last thumb indices reported by the range bar; in this class only its listener
	 * writes them, and as int fields they start at 0.
	 */
	public int left, right;
	public int lastleft, lastright;
	public RelativeLayout rltJJX;
	public RelativeLayout rltSSSS;
	public RelativeLayout rltSXGD;
	public RelativeLayout rltWXHH;
	public TextView tvJJX;
	public TextView tvSSSS;
	public TextView tvSXGD;
	public TextView tvWXHH;

	public String date = null;
	public String shiduan = null;
	/**
	 * Label highlighted as the left end of the scale; set to tv1 during construction, with
	 * lastRightTv set to tv7.
	 */
	TextView lastLeftTv = null;
	TextView lastRightTv = null;
	public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
	public Button btnOk;
	public RelativeLayout rltGY;
	public TextView tvGY;

	/**
	 * Four-flag variant: each of jjx, ssss, sxgd and wxhh picks the highlighted or plain style of
	 * its label, and leftThumbIndex and rightThumbIndex set the starting thumb positions.
	 * itemsOnClick receives clicks from all four rows and from OK, so it has to tell them apart by
	 * view id.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	public PopupWindowSelectorPriceHotel(Activity context,
			OnClickListener itemsOnClick, boolean jjx, boolean ssss,
			boolean sxgd, boolean wxhh, int leftThumbIndex, int rightThumbIndex
			) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so layout params on the layout file's root are not applied;
		// the window size comes from setWidth and setHeight further down.
		mMenuView1 = inflater.inflate(R.layout.bookktv_selector_price_zn1, null);
		rangebar = (RangeBar) mMenuView1.findViewById(R.id.rangebar1);
		rangebar.setConnectingLineColor(context.getResources().getColor(
				R.color.color_main));
		rltJJX = (RelativeLayout) mMenuView1.findViewById(R.id.rltJJX);
		rltSSSS = (RelativeLayout) mMenuView1.findViewById(R.id.rltSSSS);
		rltSXGD = (RelativeLayout) mMenuView1.findViewById(R.id.rltSXGD);
		rltWXHH = (RelativeLayout) mMenuView1.findViewById(R.id.rltWXHH);
		tvJJX = (TextView) mMenuView1.findViewById(R.id.tvJJX);
		tvSSSS = (TextView) mMenuView1.findViewById(R.id.tvSSSS);
		tvSXGD = (TextView) mMenuView1.findViewById(R.id.tvSXGD);
		tvWXHH = (TextView) mMenuView1.findViewById(R.id.tvWXHH);
		tv1 = (TextView) mMenuView1.findViewById(R.id.tv1);
		tv2 = (TextView) mMenuView1.findViewById(R.id.tv2);
		tv3 = (TextView) mMenuView1.findViewById(R.id.tv3);
		tv4 = (TextView) mMenuView1.findViewById(R.id.tv4);
		tv5 = (TextView) mMenuView1.findViewById(R.id.tv5);
		tv6 = (TextView) mMenuView1.findViewById(R.id.tv6);
		tv7 = (TextView) mMenuView1.findViewById(R.id.tv7);
		// Styling only: a chosen option gets shapes_fankui_man with color_main, otherwise
		// shapes_fankui with color_666; the same pattern repeats for each label.
		if (jjx) {
			tvJJX.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvJJX.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvJJX.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvJJX.setTextColor(context.getResources()
					.getColor(R.color.color_666));
		}
		if (ssss) {
			tvSSSS.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvSSSS.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvSSSS.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvSSSS.setTextColor(context.getResources().getColor(
					R.color.color_666));
		}
		if (sxgd) {
			tvSXGD.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvSXGD.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvSXGD.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvSXGD.setTextColor(context.getResources().getColor(
					R.color.color_666));
		}
		if (wxhh) {
			tvWXHH.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvWXHH.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvWXHH.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvWXHH.setTextColor(context.getResources()
					.getColor(R.color.color_666));
		}
		rangebar.setThumbIndices(leftThumbIndex, rightThumbIndex);
		rltJJX.setOnClickListener(itemsOnClick);
		rltSSSS.setOnClickListener(itemsOnClick);
		rltSXGD.setOnClickListener(itemsOnClick);
		rltWXHH.setOnClickListener(itemsOnClick);
		// Seven ticks line up with the seven labels tv1 to tv7, and setTickHeight(0) gives the
		// tick marks no height.
		rangebar.setTickCount(7);
		rangebar.setTickHeight(0);
		rangebar.setBarColor(context.getResources().getColor(
				R.color.grayddd_color));
		rangebar.setBarWeight(10);

		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(itemsOnClick);
		// lastLeftTv still holds its null initializer at this point, so tv1 becomes the
		// highlighted left label; tv7 is set up the same way for the right.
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
		// Copies each change of thumb indices into left and right for the caller to read when OK
		// is pressed, prints both to standard output and marks the bar as selected.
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
		// A MATCH_PARENT window covers the whole screen, so the dimmed backdrop and the touch
		// check below reach every point outside the panel.
		this.setContentView(mMenuView1);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes input focus from the activity while shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.anim.animbottom);
		// Semi-transparent black in ARGB form, dimming the screen behind the panel.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Dismisses on a release above pop_layout's top edge. For example, with the panel's top at
		// 600 px, lifting a finger at y = 400 closes the popup, while y = 700 keeps it. A release
		// below the panel does not dismiss in this variant. Returning true for every event,
		// ACTION_DOWN included, keeps the gesture's later events coming here so ACTION_UP is seen.
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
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

	/**
	 * Five-flag variant using a different layout that adds the gy option row; otherwise set up
	 * like the first, except that releases below the panel also dismiss.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	public PopupWindowSelectorPriceHotel(Activity context,
			OnClickListener itemsOnClick, boolean jjx, boolean ssss,
			boolean sxgd, boolean wxhh, boolean gy, int leftThumbIndex, int rightThumbIndex
			) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.bookktv_selector_price_zn_new, null);
		rangebar = (RangeBar) mMenuView1.findViewById(R.id.rangebar1);
		rangebar.setConnectingLineColor(context.getResources().getColor(
				R.color.color_main));
		rltJJX = (RelativeLayout) mMenuView1.findViewById(R.id.rltJJX);
		rltSSSS = (RelativeLayout) mMenuView1.findViewById(R.id.rltSSSS);
		rltSXGD = (RelativeLayout) mMenuView1.findViewById(R.id.rltSXGD);
		rltWXHH = (RelativeLayout) mMenuView1.findViewById(R.id.rltWXHH);
		rltGY = (RelativeLayout) mMenuView1.findViewById(R.id.rltGY);
		tvJJX = (TextView) mMenuView1.findViewById(R.id.tvJJX);
		tvSSSS = (TextView) mMenuView1.findViewById(R.id.tvSSSS);
		tvSXGD = (TextView) mMenuView1.findViewById(R.id.tvSXGD);
		tvWXHH = (TextView) mMenuView1.findViewById(R.id.tvWXHH);
		tvGY = (TextView) mMenuView1.findViewById(R.id.tvGY);
		
		tv1 = (TextView) mMenuView1.findViewById(R.id.tv1);
		tv2 = (TextView) mMenuView1.findViewById(R.id.tv2);
		tv3 = (TextView) mMenuView1.findViewById(R.id.tv3);
		tv4 = (TextView) mMenuView1.findViewById(R.id.tv4);
		tv5 = (TextView) mMenuView1.findViewById(R.id.tv5);
		tv6 = (TextView) mMenuView1.findViewById(R.id.tv6);
		tv7 = (TextView) mMenuView1.findViewById(R.id.tv7);
		if (jjx) {
			tvJJX.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvJJX.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvJJX.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvJJX.setTextColor(context.getResources()
					.getColor(R.color.color_666));
		}
		if (ssss) {
			tvSSSS.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvSSSS.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvSSSS.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvSSSS.setTextColor(context.getResources().getColor(
					R.color.color_666));
		}
		if (sxgd) {
			tvSXGD.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvSXGD.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvSXGD.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvSXGD.setTextColor(context.getResources().getColor(
					R.color.color_666));
		}
		if (wxhh) {
			tvWXHH.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvWXHH.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvWXHH.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvWXHH.setTextColor(context.getResources()
					.getColor(R.color.color_666));
		}
		
		// The extra option follows the same selected or plain styling as the other four.
		if (gy) {
			tvGY.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_man));
			tvGY.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			tvGY.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
			tvGY.setTextColor(context.getResources()
					.getColor(R.color.color_666));
		}
		rangebar.setThumbIndices(leftThumbIndex, rightThumbIndex);
		rltJJX.setOnClickListener(itemsOnClick);
		rltSSSS.setOnClickListener(itemsOnClick);
		rltSXGD.setOnClickListener(itemsOnClick);
		rltWXHH.setOnClickListener(itemsOnClick);
		// rltGY shares the same listener, so the caller's handler sees five rows plus OK.
		rltGY.setOnClickListener(itemsOnClick);
		rangebar.setTickCount(7);
		rangebar.setTickHeight(0);
		rangebar.setBarColor(context.getResources().getColor(
				R.color.grayddd_color));
		rangebar.setBarWeight(10);

		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(itemsOnClick);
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
		// Dismisses when the release falls outside the panel's vertical span. For example, with
		// top 600 and bottom 1400, y = 400 or y = 1500 closes it and y = 900 keeps it. Returning
		// true consumes every event, so the ACTION_UP is delivered here.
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
