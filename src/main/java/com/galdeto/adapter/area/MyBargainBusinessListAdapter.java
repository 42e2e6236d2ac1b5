/*
 * Backs a list of BusinessEntity rows for BargainAreaActivity. Each row shows the entity's area
 * name and, when the count is present and not "0", its hotel count in a second text view. The row
 * whose area name equals the constructor's areaName is tinted with color_main and calls
 * context.setViewShow(2) each time it binds. A tap tints the tapped name and passes the whole
 * entity to context.setSelectAreaNameS. Rows tinted by earlier taps keep that color until the list
 * rebinds.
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
import com.galdeto.ui.warehouse.bargain.BargainAreaActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyBargainBusinessListAdapter extends BaseAdapter {

	private BargainAreaActivity context;
	LayoutInflater myInflater;
	ArrayList<BusinessEntity> list = null;
	int lastTypeCode = 0;
	private String areaName;

	public MyBargainBusinessListAdapter(BargainAreaActivity context,
			ArrayList<BusinessEntity> list, String areaName) {
		this.context = context;
		this.areaName = areaName;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Uses the caller's list by reference, so later edits to it show up after
	 * notifyDataSetChanged. A null list is replaced with an empty one, so getCount returns 0.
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
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.distance_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			viewHolder.tvDistance = (TextView) convertView
					.findViewById(R.id.tvDistance);
			viewHolder.rltClick = (RelativeLayout) convertView
					.findViewById(R.id.rltClick);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BusinessEntity campaoResult = list.get(position);

		// When Utils.isNull flags the entity, the row returns before any text, color or listener
		// is set, so a recycled view shows its previous content.
		if (Utils.isNull(campaoResult)) {
			return convertView;
		}

		Utils.setTextView(viewHolder.tvDistance, campaoResult.getAreaName(),
				null, null);

		// areaName must not be null, since equals is called on it. Both branches set the color, so
		// a recycled row that gets this far loses any earlier highlight.
		if (areaName.equals(campaoResult.getAreaName())) {
			context.setViewShow(2);
			viewHolder.tvDistance.setTextColor(context.getResources().getColor(
					R.color.color_main));
		} else {
			viewHolder.tvDistance.setTextColor(context.getResources().getColor(
					R.color.color_333));
		}

		// The count view is hidden for a count flagged by Utils.isNull and for the exact string
		// "0"; any other count is shown. For example, "12" is passed to Utils.setTextView together
		// with the given prefix and suffix.
		if (!Utils.isNull(campaoResult.getHotelCount())) {

			if (!campaoResult.getHotelCount().equals("0")) {
				viewHolder.tvNum.setVisibility(View.VISIBLE);
				Utils.setTextView(viewHolder.tvNum,
						campaoResult.getHotelCount(), "(", "家)");
			} else {
				viewHolder.tvNum.setVisibility(View.GONE);
			}

		} else {
			viewHolder.tvNum.setVisibility(View.GONE);
		}

		// The holder is copied to a final local so the listener, which is rebuilt on every bind,
		// tints the views of the row it belongs to.
		final ViewHolder lastViewholder = viewHolder;
		viewHolder.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastViewholder.tvDistance.setTextColor(context.getResources()
						.getColor(R.color.color_main));

				context.setSelectAreaNameS(campaoResult);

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
		private TextView tvNum;
		private TextView tvDistance;
		private RelativeLayout rltClick;
	}
}
