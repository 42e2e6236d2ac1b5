/*
 * Builds a full-screen filter popup with four option rows, seven interval labels, a range bar and
 * a confirm button. Each option label is drawn highlighted or plain according to a boolean
 * argument. Every option row and the confirm button share the one click listener the caller passes
 * in, so the caller tells them apart by the clicked view and then reads the public fields.
 * Dragging the range bar writes the chosen thumb indices into left and right, and a release above
 * the top of the pop_layout panel dismisses the window.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.widget.rangebar.RangeBar;
import com.galdeto.widget.rangebar.RangeBar.OnRangeBarChangeListener;
import com.galdeto.wywldj.R;

/**
 * 筛选
 *
 */
public class PopupWindowSelectorPriceZn extends PopupWindow {

	/**
	 * Thumb indices written only by the range bar listener below. The constructor's left and right
	 * arguments go to the bar, not here, so both fields read 0 until the user moves a thumb.
	 */
	public int left, right;
	public String date = null;
	public String shiduan = null;
	private View mMenuView1;
	public RangeBar rangebar;

	public RelativeLayout rltJJX;

	public RelativeLayout rltSSSS;

	public RelativeLayout rltSXGD;

	public RelativeLayout rltWXHH;

	public TextView tvJJX;

	public TextView tvSSSS;

	public TextView tvSXGD;

	public TextView tvWXHH;

	public TextView tv1;// 区间1

	public TextView tv2;// 区间2

	public TextView tv3;// 区间3

	public TextView tv4;// 区间4

	public TextView tv5;// 区间5

	public TextView tv6;// 区间6

	public TextView tv7;// 区间7

	/**
	 * Both markers are null on each new instance, and the constructor's null checks test them
	 * before assigning tv1 and tv7.
	 */
	TextView lastLeftTv = null;

	TextView lastRightTv = null;

	public Button btnOk;

	public int lastleft;

	public int lastright;

	public PopupWindowSelectorPriceZn(Activity context, OnClickListener itemsOnClick, boolean jjx, boolean sssx, boolean sxgd, boolean wxhh, int left, int right) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.bookktv_selector_price_zn, null);

		rangebar = (RangeBar) mMenuView1.findViewById(R.id.rangebar1);

		rangebar.setConnectingLineColor(context.getResources().getColor(R.color.color_main));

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

		// Each flag picks one of two looks for its label. True gives the shapes_fankui_man shape
		// with color_main text, and false gives the shapes_fankui shape with color_666 text; the
		// next three options repeat this.
		if (jjx) {
			tvJJX.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
			tvJJX.setTextColor(context.getResources().getColor(R.color.color_main));
		} else {
			tvJJX.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			tvJJX.setTextColor(context.getResources().getColor(R.color.color_666));
		}

		if (sssx) {
			tvSSSS.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
			tvSSSS.setTextColor(context.getResources().getColor(R.color.color_main));
		} else {
			tvSSSS.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			tvSSSS.setTextColor(context.getResources().getColor(R.color.color_666));
		}

		if (sxgd) {
			tvSXGD.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
			tvSXGD.setTextColor(context.getResources().getColor(R.color.color_main));
		} else {
			tvSXGD.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			tvSXGD.setTextColor(context.getResources().getColor(R.color.color_666));
		}

		if (wxhh) {
			tvWXHH.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
			tvWXHH.setTextColor(context.getResources().getColor(R.color.color_main));
		} else {
			tvWXHH.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			tvWXHH.setTextColor(context.getResources().getColor(R.color.color_666));
		}
		// Places the thumbs at the caller's indices; this runs before setTickCount(7) further
		// down.
		rangebar.setThumbIndices(left, right);

		// The four rows and the confirm button all get the same listener, so the handler must
		// switch on the clicked view's id.
		rltJJX.setOnClickListener(itemsOnClick);

		rltSSSS.setOnClickListener(itemsOnClick);

		rltSXGD.setOnClickListener(itemsOnClick);

		rltWXHH.setOnClickListener(itemsOnClick);

		// Seven ticks pair with the seven interval labels tv1 to tv7.
		rangebar.setTickCount(7);

		rangebar.setTickHeight(0);

		rangebar.setBarColor(context.getResources().getColor(R.color.grayddd_color));

		rangebar.setBarWeight(10);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(itemsOnClick);

		// Marks the two end labels with color_main as the starting left and right markers; the
		// five labels between keep their layout colour.
		if (Utils.isNull(lastLeftTv)) {
			lastLeftTv = tv1;
			lastLeftTv.setTextColor(context.getResources().getColor(R.color.color_main));
		}

		if (Utils.isNull(lastRightTv)) {
			lastRightTv = tv7;
			lastRightTv.setTextColor(context.getResources().getColor(R.color.color_main));
		}

		// Each thumb move overwrites left and right and sets the bar to the selected state, so a
		// caller reading the fields after the confirm click sees the latest range.
		rangebar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int left1, int right1) {
				PopupWindowSelectorPriceZn.this.left = left1;
				PopupWindowSelectorPriceZn.this.right = right1;
				System.out.println("left=" + PopupWindowSelectorPriceZn.this.left);
				System.out.println("right=" + PopupWindowSelectorPriceZn.this.right);
				rangebar.setSelected(true);
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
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
		// mMenuView1添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the panel's top, measured in its parent, with the touch's y in the root
				// view. With the top at 600 px, a release at y = 450 dismisses and one at y = 700
				// does not.
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// Only ACTION_UP is tested, so a press that starts above the panel and is released
				// inside it keeps the window open.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view.
				return true;
			}
		});

	}
}
