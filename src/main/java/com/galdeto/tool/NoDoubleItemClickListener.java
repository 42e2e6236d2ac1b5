/*
 * Base list item-click listener that forwards a click to onNoDoubleClick only if more than one
 * second has passed since the last forwarded click. Subclasses implement onNoDoubleClick instead
 * of onItemClick.
 */
package com.galdeto.tool;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * 防止一些界面多次点击触发
 * 
 * @ClassName: NoDoubleItemClickListener
 * 
 */
public abstract class NoDoubleItemClickListener implements
		AdapterView.OnItemClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		long currentTime = Calendar.getInstance().getTimeInMillis();
		// The comparison is strict and rejected clicks leave lastClickTime unchanged. For example,
		// with an accepted click at 5000 ms, clicks at 5600 and 6000 are dropped and a click at
		// 6001 passes.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(parent, view, position, id);
		}
	}

	protected abstract void onNoDoubleClick(AdapterView<?> adapterView,
			View view, int i, long l);
}
