/*
 * Backs a list of plain area-name strings for AreaActivity, with one row per string. A row is
 * tinted with color_main when its string equals the areaName given at construction, and each time
 * that row binds it also calls context.setViewShow(0). Tapping a row passes its string to
 * context.setSelectAreaName. The adapter has no setter for areaName, so the tinted row stays on
 * the name it was built with.
 */
package com.galdeto.adapter.area;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.ui.warehouse.AreaActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyAreaCodeListAdapter extends BaseAdapter {

	private AreaActivity context;
	LayoutInflater myInflater;
	ArrayList<String> list = null;
	int lastTypeCode = 0;
	private String areaName;

	public MyAreaCodeListAdapter(AreaActivity context,
			ArrayList<String> list, String areaName) {
		this.context = context;
		this.areaName = areaName;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference, not as a copy. A null list is replaced with an empty
	 * one, so getCount returns 0 instead of failing.
	 */
	public void setlist(ArrayList<String> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<String>();

		}
	}

	/**
	 * Swaps the data and makes the attached list view rebind, which reruns getView and so calls
	 * setViewShow again for any row that matches.
	 */
	public void change(ArrayList<String> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.distance_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvDistance = (TextView) convertView
					.findViewById(R.id.tvDistance);
			viewHolder.rltClick = (RelativeLayout) convertView
					.findViewById(R.id.rltClick);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A string flagged by Utils.isNull returns the row early, so a recycled view keeps the
		// text, color and click target of the row it last showed.
		final String campaoResult = list.get(position);
		
		if (Utils.isNull(campaoResult)) {
			return convertView;
		}

		Utils.setTextView(viewHolder.tvDistance, campaoResult, null, null);
		
		// areaName must not be null, because equals is called on it.
		if (areaName.equals(campaoResult)) {
			context.setViewShow(0);
			viewHolder.tvDistance.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			viewHolder.tvDistance.setTextColor(context.getResources().getColor(
					R.color.color_333));
		}
		
		// A new listener is attached on every bind, so a tap reports the string for this position
		// rather than the row the recycled view showed before.
		viewHolder.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.setSelectAreaName(campaoResult);
				
			}
		});

		return convertView;
	}

	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
	}

	class ViewHolder {
		private TextView tvDistance;
		private RelativeLayout rltClick;
	}
}
