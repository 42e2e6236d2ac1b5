/*
 * Backs a list of DistrictEntity rows for BargainAreaActivity, with each row showing the entity's
 * area name. The row that matches the constructor's areaName gets color_main and calls
 * context.setViewShow(1) whenever it binds; every other row that binds gets color_333. A tap tints
 * the tapped name and passes its entity to context.setSelectAreaNameX. Names tinted by earlier
 * taps keep that color until the next rebind.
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

import com.galdeto.entity.city.DistrictEntity;
import com.galdeto.ui.warehouse.bargain.BargainAreaActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyBargainDistanceListAdapter extends BaseAdapter {

	private BargainAreaActivity context;
	LayoutInflater myInflater;
	ArrayList<DistrictEntity> list = null;
	int lastTypeCode = 0;
	private String lastStr = "";
	private String areaName;

	public MyBargainDistanceListAdapter(BargainAreaActivity context,
			ArrayList<DistrictEntity> list, String areaName) {
		this.context = context;
		this.areaName = areaName;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty list, so getCount returns 0; a non-null list is used by
	 * reference.
	 */
	public void setlist(ArrayList<DistrictEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<DistrictEntity>();

		}
	}

	public void change(ArrayList<DistrictEntity> list) {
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

	/**
	 * Ids are simply positions, so they do not stay attached to an entity across change.
	 */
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

		// When Utils.isNull flags the entity, the row returns before any text, color or listener
		// is set, so a recycled view shows what it showed before.
		final DistrictEntity campaoResult = list.get(position);

		if (Utils.isNull(campaoResult)) {
			return convertView;
		}

		Utils.setTextView(viewHolder.tvDistance, campaoResult.getAreaName(),
				null, null);

		// areaName must not be null, because equals is called on it.
		if (areaName.equals(campaoResult.getAreaName())) {
			context.setViewShow(1);
			viewHolder.tvDistance.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			viewHolder.tvDistance.setTextColor(context.getResources().getColor(
					R.color.color_333));
		}

		// A fresh listener is attached on every bind so it captures this position's entity and
		// holder; otherwise a recycled view would report the entity it showed earlier.
		final ViewHolder lastViewholder = viewHolder;
		viewHolder.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastViewholder.tvDistance.setTextColor(context.getResources()
						.getColor(R.color.color_main));

				context.setSelectAreaNameX(campaoResult);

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
