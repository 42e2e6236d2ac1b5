/*
 * Shows a list of strings, one per weeks_list_item2 row, with no selection or click handling. Row
 * views are recycled through a ViewHolder kept in the view tag, and each string is handed to
 * Utils.setTextView.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class myWeeksAdapter2 extends BaseAdapter {

	ArrayList<String> list;
	LayoutInflater myInflater;
	private Activity context;

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default)
			// 设置图片下载期间显示的图片

			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.showImageForEmptyUri(R.drawable.home_pro_default)
			.build();

	public myWeeksAdapter2(Activity context , ArrayList<String> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the given list as is, or an empty list when null so that getCount and getItem still
	 * work.
	 */
	public void setlist(ArrayList<String> newList) {
		if (newList != null) {
			list = newList;
		} else {
			list = new ArrayList<String>();
		}
	}

	/**
	 * Replaces the strings and asks the attached list view to redraw.
	 */
	public void change(ArrayList<String> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	/**
	 * A recycled view brings its holder in its tag; only a newly inflated view is searched for
	 * tvWeeks.
	 */
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder viewholer = null;
		// 初始化控件
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.weeks_list_item2, null);
			viewholer = new ViewHolder();
			viewholer.tvWeeks = (TextView) convertView
					.findViewById(R.id.tvWeeks);
			convertView.setTag(viewholer);
		} else {
			viewholer = (ViewHolder) convertView.getTag();
		}
		final String bean = list.get(i);

		Utils.setTextView(viewholer.tvWeeks,bean,null,null);
		return convertView;
	}

	/**
	 * Multiplies dp by the display density and truncates; 6 dp at density 1.5 gives 9 px.
	 */
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	/**
	 * Caches the one label view of a row.
	 */
	class ViewHolder {

		private TextView tvWeeks;

	}

}
