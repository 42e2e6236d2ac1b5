/*
 * Shows a full-screen ticket filter popup with six star-level checkboxes and a low/high price
 * range, reading and writing one List<String> shared with TicketFilterActivity. Each entry in that
 * list is either a checkbox label or a price prefixed with "L" or "H", such as "L50" for a minimum
 * of 50. The constructor restores the checkboxes and price fields from the list. OK rewrites the
 * list from the controls and hands it to addStarFilter, Clear empties it and passes it to
 * resetFilter, and Cancel only dismisses.
 */
package com.galdeto.widget.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.ui.Ticket.TicketFilterActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

public class PopupWindowFilter extends PopupWindowCompat implements
		OnClickListener {

	private View mMenuView1;
	private TicketFilterActivity activity;
	public Button btnNo, btnOk, btnClear;
	private CheckBox cb_star_5a, cb_star_4a, cb_star_3a, cb_star_aa, cb_star_a,
			cb_star_other;
	private EditText et_ticket_low, et_ticket_high;
	/**
	 * Held by reference and changed in place, so the activity sees every edit made here.
	 */
	private List<String> data;

	public PopupWindowFilter(TicketFilterActivity activity, List<String> data) {
		super(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		mMenuView1 = inflater.inflate(R.layout.popwindow_ticket_filter, null);
		this.setContentView(mMenuView1);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		this.activity = activity;
		this.data = data;

		btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
		btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
		btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);
		cb_star_5a = (CheckBox) mMenuView1.findViewById(R.id.cb_star_5a);
		cb_star_4a = (CheckBox) mMenuView1.findViewById(R.id.cb_star_4a);
		cb_star_3a = (CheckBox) mMenuView1.findViewById(R.id.cb_star_3a);
		cb_star_aa = (CheckBox) mMenuView1.findViewById(R.id.cb_star_aa);
		cb_star_a = (CheckBox) mMenuView1.findViewById(R.id.cb_star_a);
		cb_star_other = (CheckBox) mMenuView1.findViewById(R.id.cb_star_other);
		et_ticket_low = (EditText) mMenuView1.findViewById(R.id.et_ticket_low);
		et_ticket_high = (EditText) mMenuView1
				.findViewById(R.id.et_ticket_high);
		btnNo.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnClear.setOnClickListener(this);

		if (!Utils.isNull(data)) {
			for (int i = 0; i < data.size(); i++) {
				// A checkbox is ticked when an entry equals its displayed text, so entries must
				// match the layout's labels exactly.
				if (cb_star_5a.getText().toString().equals(data.get(i)))
					cb_star_5a.setChecked(true);
				if (cb_star_4a.getText().toString().equals(data.get(i)))
					cb_star_4a.setChecked(true);
				if (cb_star_3a.getText().toString().equals(data.get(i)))
					cb_star_3a.setChecked(true);
				if (cb_star_aa.getText().toString().equals(data.get(i)))
					cb_star_aa.setChecked(true);
				if (cb_star_a.getText().toString().equals(data.get(i)))
					cb_star_a.setChecked(true);
				if (cb_star_other.getText().toString().equals(data.get(i)))
					cb_star_other.setChecked(true);
				// The prefix letter is dropped before display, so "H300" fills the high field with
				// "300".
				if (data.get(i).startsWith("L"))
					et_ticket_low.setText(data.get(i).substring(1,
							data.get(i).length()));
				if (data.get(i).startsWith("H"))
					et_ticket_high.setText(data.get(i).substring(1,
							data.get(i).length()));
			}
		}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each checked box appends its code here; the loop further down removes the codes of boxes
		// that are now unchecked.
		case R.id.btnOk:
			if (cb_star_5a.isChecked())
				data.add("5A");
			if (cb_star_4a.isChecked())
				data.add("4A");
			if (cb_star_3a.isChecked())
				data.add("3A");
			if (cb_star_aa.isChecked())
				data.add("AA");
			if (cb_star_a.isChecked())
				data.add("A");
			if (cb_star_other.isChecked())
				data.add("其他");
			// When both prices are set, Integer.parseInt needs plain integer text in each field; a
			// low of 300 against a high of 200 shows a toast and returns before anything reaches
			// the activity, leaving the popup open.
			if (!Utils.isNull(et_ticket_low.getText().toString())
					&& !et_ticket_low.getText().toString().equals("最低价")) {
				if (!Utils.isNull(et_ticket_high.getText().toString())) {
					if (Integer.parseInt(et_ticket_low.getText().toString()) >= Integer
							.parseInt(et_ticket_high.getText().toString())) {
						Toast.makeText(activity, "最低价不能大于或等于最高价",
								Toast.LENGTH_SHORT).show();
						return;
					}else{
						// Any older low price is removed first, so the list holds at most one "L"
						// entry.
						removePrice("L");
						data.add("L"+et_ticket_low.getText().toString());
					}
				}else{
					removePrice("L");
					data.add("L"+et_ticket_low.getText().toString());
				}
				
			}
			if (!Utils.isNull(et_ticket_high.getText().toString())
					&& !et_ticket_high.getText().toString().equals("最高价")) {
				if (!Utils.isNull(et_ticket_low.getText().toString())) {
					if (Integer.parseInt(et_ticket_low.getText().toString()) >= Integer
							.parseInt(et_ticket_high.getText().toString())) {
						Toast.makeText(activity, "最低价不能大于或等于最高价",
								Toast.LENGTH_SHORT).show();
						return;
					}else{
						// The same rule holds for the high price: old "H" entries are removed
						// before the new one is added.
						removePrice("H");
						data.add("H"+et_ticket_high.getText().toString());
					}
				}else{
					removePrice("H");
					data.add("H"+et_ticket_high.getText().toString());
				}
				
			}
			// After each removal i steps back, because the following entries shift down one place
			// and the next one would otherwise be skipped; with "4A" at index 0 and "3A" at index
			// 1 and both boxes unchecked, both are removed.
			for(int i=0;i<data.size();i++){
				if(!cb_star_5a.isChecked() && (data.size()>0 && data.get(i).equals("5A"))){
					data.remove(data.get(i));
					i--;
				}else if(!cb_star_4a.isChecked() && (data.size()>0 && data.get(i).equals("4A"))){
					data.remove(data.get(i));
					i--;
				}else if(!cb_star_3a.isChecked() && (data.size()>0 && data.get(i).equals("3A"))){
					data.remove(data.get(i));
					i--;
				}else if(!cb_star_aa.isChecked() && (data.size()>0 && data.get(i).equals("AA"))){
					data.remove(data.get(i));
					i--;
				}else if(!cb_star_a.isChecked() && (data.size()>0 && data.get(i).equals("A"))){
					data.remove(data.get(i));
					i--;
				}else if(!cb_star_other.isChecked() && (data.size()>0 && data.get(i).equals("其他"))){
					data.remove(data.get(i));
					i--;
				}else if(Utils.isNull(et_ticket_low.getText().toString()) && (data.size()>0 && data.get(i).startsWith("L"))){
					data.remove(data.get(i));
					i--;
				}else if(Utils.isNull(et_ticket_high.getText().toString()) && (data.size()>0 && data.get(i).startsWith("H"))){
					data.remove(data.get(i));
					i--;
				}
			}
			activity.addStarFilter(data);
			dismiss();
			break;
		case R.id.btnNo:
			dismiss();
			break;
		case R.id.btnClear:
			// The list is emptied in place, so the same cleared instance reaches resetFilter.
			data.clear();
			dismiss();
			activity.resetFilter(data);
			break;
		}
	}

	/**
	 * Walks from the end, so removing an entry leaves the indices still to be visited unchanged;
	 * for ["5A","L50","L80"] and prefix "L" it leaves ["5A"].
	 */
	private void removePrice(String prefix) {
		for (int i = data.size() - 1; i >= 0; i--) {
			if (data.get(i).startsWith(prefix))
				data.remove(i);
		}
	}

}
