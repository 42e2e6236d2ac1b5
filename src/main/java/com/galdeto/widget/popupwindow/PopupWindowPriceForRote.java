/*
 * Shows a full-screen price filter for the route list, with eight preset price ranges in a grid
 * and two text boxes for a custom lowest and highest price. The constructor builds the preset
 * list, fills the boxes from the min and max arguments, and attaches text watchers. When the two
 * boxes together spell out a known range, the watchers tell the grid adapter to mark that range;
 * when they don't, the adapter is told to mark nothing. A layout listener on the activity's window
 * swaps the two prices when the lowest exceeds the highest. The caller's click listener handles
 * the cancel, confirm and clear buttons.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.adapter.rote.XingchengpricesAdapter;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowPriceForRote extends PopupWindowCompat {

	private View mMenuView1;
	/**
	 * Preset ranges shown in the grid; the watchers pass this same list back to the adapter on
	 * every change call.
	 */
	private List<HotelType> listTage2Check = new ArrayList<HotelType>();
	/**
	 * Declared alongside the preset list but not read or written in the code shown here.
	 */
	private List<HotelType> listMonthCheck = new ArrayList<HotelType>();
	public Button btnNo;
	public Button btnOk;
	public Button btnClear;
	public MyGridView gvTag2;
	public EditText etMaxPrices;
	public EditText etMinPrices;
	private XingchengpricesAdapter xingchengdaysAdapter;
	private RoteListActivity activity;

	public PopupWindowPriceForRote(final RoteListActivity context, View.OnClickListener itemsOnClick,final String days,final String min,final String max) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_top_rote_prices, null);
		this.activity=context;
		// The field initializer has just created an empty list, so this block fills the eight
		// presets for each new popup; the label strings here must match the strings the watchers
		// below pass to change.
		if (listTage2Check.size() == 0) {
			HotelType hotelType1 = new HotelType("1000000", "0~1000", "F");
			HotelType hotelType2 = new HotelType("2000000", "1000~2000", "F");
			HotelType hotelType3 = new HotelType("3000000", "2000~3000", "F");
			HotelType hotelType4 = new HotelType("4000000", "3000~4000", "F");
			HotelType hotelType5 = new HotelType("5000000", "4000~6000", "F");
			HotelType hotelType6 = new HotelType("6000000", "6000~8000", "F");
			HotelType hotelType7 = new HotelType("7000000", "8000~10000", "F");
			HotelType hotelType8 = new HotelType("8000000", "10000+", "F");
			listTage2Check.add(hotelType1);
			listTage2Check.add(hotelType2);
			listTage2Check.add(hotelType3);
			listTage2Check.add(hotelType4);
			listTage2Check.add(hotelType5);
			listTage2Check.add(hotelType6);
			listTage2Check.add(hotelType7);
			listTage2Check.add(hotelType8);

		}
		gvTag2 = (MyGridView) mMenuView1.findViewById(R.id.gvTag2);
		this.btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		this.btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		this.btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);
		this.etMaxPrices = (EditText) mMenuView1.findViewById(R.id.etMaxPrices);
		this.etMinPrices = (EditText) mMenuView1.findViewById(R.id.etMinPrices);
		// A caller-supplied price fills the box; otherwise the box stays empty and only shows a
		// hint.
		if (Utils.isNull(min)) {
			etMinPrices.setHint("最低");
		} else {
			etMinPrices.setText(min);
		}
		if (Utils.isNull(max)) {
			etMaxPrices.setHint("最高");
		} else {
			etMaxPrices.setText(max);
		}
		// days is passed straight to the adapter; the popup itself never reads it.
		xingchengdaysAdapter = new XingchengpricesAdapter(context, (ArrayList<HotelType>) listTage2Check,days);
		gvTag2.setAdapter(xingchengdaysAdapter);

		this.etMinPrices.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With a caller-supplied min, only the exact original pair is re-marked: retyping
				// min while the max box still holds max calls change with "min~max".
				if (!Utils.isNull(min)) {
					if (s.toString().equals(min)) {
						if (etMaxPrices.getText().toString().equals(max)) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, min + "~" + max);
						}
					}
				} else {
					// Without a caller-supplied min, the two boxes are matched against the preset
					// bounds. For example, min "2000" with max "3000" calls change with
					// "2000~3000", which is the label of the third preset. If min hits a bound but
					// max doesn't match its partner, no call is made and the previous mark stays.
					if (s.toString().equals("0")) {
						if (etMaxPrices.getText().toString().equals("1000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "0~1000");
						}
					} else if (s.toString().equals("1000")) {
						if (etMaxPrices.getText().toString().equals("2000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "1000~2000");
						}
					} else if (s.toString().equals("2000")) {
						if (etMaxPrices.getText().toString().equals("3000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "2000~3000");
						}
					} else if (s.toString().equals("3000")) {
						if (etMaxPrices.getText().toString().equals("4000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "3000~4000");
						}
					} else if (s.toString().equals("4000")) {
						if (etMaxPrices.getText().toString().equals("6000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "4000~6000");
						}
					} else if (s.toString().equals("6000")) {
						if (etMaxPrices.getText().toString().equals("8000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "6000~8000");
						}
					} else if (s.toString().equals("8000")) {
						if (etMaxPrices.getText().toString().equals("10000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "8000~10000");
						}
					} else if (s.toString().equals("10000")) {
						if (etMaxPrices.getText().toString().equals("")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "10000+");
						}
					} else {
						// Any min text that is not a preset lower bound, including an empty box,
						// clears the mark.
						xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, null);
					}
				}
				if (s.equals("")) {
					etMinPrices.setText("最低价");
				}
			}
		});
		this.etMaxPrices.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the min watcher with the roles of the two boxes swapped; the
				// caller-supplied max decides which branch runs.
				if (!Utils.isNull(max)) {
					if (s.toString().equals(max)) {
						if (etMinPrices.getText().toString().equals(min)) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, min + "~" + max);
						}
					}
				} else {
					if (s.toString().equals("1000")) {
						if (etMinPrices.getText().toString().equals("0")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "0~1000");
						}
					} else if (s.toString().equals("2000")) {
						if (etMinPrices.getText().toString().equals("1000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "1000~2000");
						}
					} else if (s.toString().equals("3000")) {
						if (etMinPrices.getText().toString().equals("2000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "2000~3000");
						}
					} else if (s.toString().equals("4000")) {
						if (etMinPrices.getText().toString().equals("3000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "3000~4000");
						}
					} else if (s.toString().equals("6000")) {
						if (etMinPrices.getText().toString().equals("4000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "4000~6000");
						}
					} else if (s.toString().equals("8000")) {
						if (etMinPrices.getText().toString().equals("6000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "6000~8000");
						}
					} else if (s.toString().equals("10000")) {
						if (etMinPrices.getText().toString().equals("8000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "8000~10000");
						}
					} else if (s.toString().equals("")) {
						if (etMinPrices.getText().toString().equals("10000")) {
							xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, "10000+");
						}
					} else {
						xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, null);
					}

				}
				if (s.equals("")) {
					etMinPrices.setText("最高价");
				}
			}
		});
		// 布局变化（如软键盘收起）时校验最低价与最高价的大小
		activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, final int oldLeft, int oldTop, int oldRight, final int oldBottom) {
				// r receives the part of the window not covered by, for example, the soft
				// keyboard.
				Rect r = new Rect();
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				// A zero bottom on either side is skipped as an unmeasured layout. The check runs
				// only when the visible frame reaches the decor view's bottom: bottom 1920 with
				// r.bottom 1920 gives 0 and runs checkInput, while a keyboard leaving r.bottom at
				// 1100 gives 820 and skips it.
				if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {
					checkInput();
				}
			}
		});

		// 取消按钮
		this.btnNo.setOnClickListener(itemsOnClick);
		// 设置按钮监听
		this.btnOk.setOnClickListener(itemsOnClick);
		// All three buttons share one listener, so the caller has to tell them apart by the
		// clicked view.
		this.btnClear.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// mMenuView1添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only the pop_layout child counts as the dialog; a released touch above its top
				// or below its bottom closes the popup.
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > mMenuView1.findViewById(R.id.pop_layout).getBottom()) {
						dismiss();
					}
				}
				// Every touch is consumed, including those inside the dialog area.
				return true;
			}
		});

	}
	public void updateView() {
		// Passing null as the selection clears whichever preset the grid had marked.
		xingchengdaysAdapter.change((ArrayList<HotelType>) listTage2Check, null);
	}
	public void initEditTextView() {
		// Clearing the boxes fires both watchers. Without a caller-supplied min, the emptied min
		// box reaches the catch-all branch and clears the grid mark. The max box empties next, and
		// since min is already empty, the "10000+" check does not match.
		this.etMinPrices.setText(null);
		this.etMaxPrices.setText(null);
	}

	// 最低价大于最高价时交换两者
	private void checkInput() {
		// The check goes ahead only when Utils.isNull reports neither box as empty.
		String maxstr = etMaxPrices.getText().toString();
		String minstr = etMinPrices.getText().toString();

		if (!Utils.isNull(maxstr) && !Utils.isNull(minstr)) {
			// Both fields take digits only; read as double, a price of any length compares
			// without overflow.
			double max = Double.parseDouble(etMinPrices.getText().toString());
			double min = Double.parseDouble(etMaxPrices.getText().toString());
			// Despite the local names, max holds the min box's value and min holds the max box's
			// value, so this branch runs when the typed lowest price exceeds the highest. For
			// example, min "5000" and max "2000" become min "2000" and max "5000". Each setText
			// fires its box's watcher.
			if (max > min) {
				String max1 = etMaxPrices.getText().toString();
				String min1 = etMinPrices.getText().toString();
				etMaxPrices.setText(min1);
				etMinPrices.setText(max1);
			}
		}

	}

}
