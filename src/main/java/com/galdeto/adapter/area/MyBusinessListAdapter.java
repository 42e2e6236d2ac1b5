/*
 * Shows a list of business areas. The row whose name equals the areaName given at construction
 * gets the main color, and the AreaActivity is told through setViewShow(2). Tapping a row colors
 * it and hands its entity to setSelectAreaNameS. The adapter keeps no selection of its own, so on
 * the next redraw the highlight again follows areaName only.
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

import com.galdeto.entity.city.BusinessEntity;
import com.galdeto.ui.warehouse.AreaActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyBusinessListAdapter extends BaseAdapter {
	ArrayList<BusinessEntity> list;
	private AreaActivity context;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	/**
	 * Name to highlight. It is fixed for the adapter's life, and change does not alter it.
	 */
	private String areaName;

	public MyBusinessListAdapter(AreaActivity context,
			ArrayList<BusinessEntity> list, String areaName) {
		this.context = context;
		this.areaName = areaName;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself. Null becomes an empty list, so getCount returns 0.
	 */
	public void setlist(ArrayList<BusinessEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<BusinessEntity>();
		}
	}

	public void change(ArrayList<BusinessEntity> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.distance_item, null);
			holder = new ViewHolder();
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tvDistance);
			holder.rltClick = (RelativeLayout) convertView
					.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BusinessEntity campaoResult = list.get(position);

		if (!Utils.isNull(campaoResult)) {
			Utils.setTextView(holder.tvDistance,
					campaoResult.getAreaName(), null, null);
			// This runs each time the matching row is drawn, so setViewShow(2) can be called many
			// times while the list scrolls.
			if (areaName.equals(campaoResult.getAreaName())) {
				context.setViewShow(2);
				holder.tvDistance.setTextColor(context.getResources().getColor(
						R.color.color_main));
			} else {
				holder.tvDistance.setTextColor(context.getResources().getColor(
						R.color.color_333));
			}
			final ViewHolder lastViewholder = holder;

			holder.rltClick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the tapped row is recolored, and other rows keep their colors until
					// they are redrawn.
					lastViewholder.tvDistance
							.setTextColor(context.getResources().getColor(
									R.color.color_main));
					context.setSelectAreaNameS(campaoResult);
				}
			});
		}
		return convertView;
	}

	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		// Converts using the screen density. Example: at density 1.5, 3 dip gives 4.5, which the
		// cast truncates to 4.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	class ViewHolder {
		private TextView tvDistance;
		private RelativeLayout rltClick;
	}

}
