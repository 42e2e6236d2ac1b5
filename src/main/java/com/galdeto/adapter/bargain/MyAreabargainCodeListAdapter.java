/*
 * Shows area names as tappable rows, painting the entry equal to the adapter's areaName in the
 * main colour and every other entry in the 333 grey. getView builds each row once, caches its
 * views in a ViewHolder and rebinds them on every call. A tap hands the row's name back to the
 * owning BargainAreaActivity through setSelectAreaName, and binding the matching name also calls
 * setViewShow(0) on that activity.
 */
package com.galdeto.adapter.bargain;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.ui.warehouse.bargain.BargainAreaActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyAreabargainCodeListAdapter extends BaseAdapter {
	ArrayList<String> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private BargainAreaActivity context;
	private String areaName;

	public MyAreabargainCodeListAdapter(BargainAreaActivity context, ArrayList<String> list,String areaName) {
		this.context = context;
		this.areaName=areaName;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null list
	 * is kept by reference, not copied.
	 */
	public void setlist(ArrayList<String> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<String>();
		}
	}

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
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.distance_item, null);
			holder = new ViewHolder();
			holder.tvDistance=(TextView) convertView.findViewById(R.id.tvDistance);
			holder.rltClick=(RelativeLayout) convertView.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String campaoResult=list.get(position);
		if (!Utils.isNull(campaoResult)) {
			Utils.setTextView(holder.tvDistance, campaoResult, null,
					null);
			// equals is called on areaName, so the constructor's areaName must be non-null. The
			// match is exact and case-sensitive.
			if(areaName.equals(campaoResult)){
				
				context.setViewShow(0);
				holder.tvDistance.setTextColor(context.getResources().getColor(R.color.color_main));
			}else{
				holder.tvDistance.setTextColor(context.getResources().getColor(R.color.color_333));
			}
			// A new listener is set on every bind, so a recycled row reports its current name,
			// captured in the final campaoResult.
			holder.rltClick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.setSelectAreaName(campaoResult);
				}
			});

			
		}
		
		return convertView;
	}

	class ViewHolder {

		private TextView tvDistance;
		private RelativeLayout rltClick;
	}

	/**
	 * Scales by the display density and truncates the result, so 10 dp at density 1.5 gives 15 px.
	 */
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);

		return value;
	}

}
