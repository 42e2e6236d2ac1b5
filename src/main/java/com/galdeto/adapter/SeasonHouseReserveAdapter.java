/*
 * Binds room-type entries for a holiday booking screen to rows showing the house name, guest
 * capacity, bed description, price and fixed-rate price. Data comes in through the constructor or
 * change(), both routed through setlist so a null list becomes empty. getView inflates a row once,
 * keeps its views in a ViewHolder stored as the row's tag, and rebinds all five shown fields on
 * every call.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonHouseReserveActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class SeasonHouseReserveAdapter extends BaseAdapter {
	 

	private SeasonHouseReserveActivity context;
	/**
	 * Never null once setlist has run, so getCount is always safe to call.
	 */
	ArrayList<ResultBaseHouseTypeEntity1> list;
	LayoutInflater myInflater;
	 

	public SeasonHouseReserveAdapter(SeasonHouseReserveActivity context, ArrayList<ResultBaseHouseTypeEntity1> list) {
		super();
		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(context);

	}

	/**
	 * Keeps the caller's list by reference; a null argument gives an empty list and so an empty
	 * screen.
	 */
	public void setlist(ArrayList<ResultBaseHouseTypeEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultBaseHouseTypeEntity1>();
		}
	}

	/**
	 * Swaps the data and triggers a redraw of the attached view.
	 */
	public void change(ArrayList<ResultBaseHouseTypeEntity1> list) {
		setlist(list);
		this.notifyDataSetChanged();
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
		// Positions double as ids, so ids are not stable across calls to change().
		return position;
	}

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.adapter_season_house_book_item, null);
			viewHolder = new ViewHolder();

			// The tvHouseKinds view in the layout is stored as tvHouseName, and it is the view
			// that receives the house name.
			viewHolder.tvHouseName = (TextView) convertView.findViewById(R.id.tvHouseKinds);
			viewHolder.tvcenery = (TextView) convertView.findViewById(R.id.tvcenery);
			viewHolder.tvPeopleNum = (TextView) convertView.findViewById(R.id.tvPeopleNum);
			viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
			viewHolder.tvVipDianshu = (TextView) convertView.findViewById(R.id.tvVipDianshu);
			viewHolder.tvStartMoney = (TextView) convertView.findViewById(R.id.tvStartMoney);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Entries are used without a null check, so the list must not contain null elements.
		ResultBaseHouseTypeEntity1 entity = list.get(position);

		Utils.setTextView(viewHolder.tvHouseName, entity.getHouseName(), null, null);
		// Passes the 宜住 and 人 strings as the text around the maximum guest count, for example a
		// count of 4.
		Utils.setTextView(viewHolder.tvcenery, entity.getMaxPerson(), "宜住", "人 ");
		Utils.setTextView(viewHolder.tvPeopleNum, entity.getBedDesc(), null, null);
		Utils.setTextView(viewHolder.tvMoney, entity.getPrice(), null, null);
		// The fixed-rate price is passed with empty surrounding strings instead of null.
		Utils.setTextView(viewHolder.tvStartMoney, entity.getFixRatePrice(), "", "");
		return convertView;
	}

	/**
	 * Holds the row's views so recycled rows skip the view lookups.
	 */
	class ViewHolder {


		private TextView tvHouseName;
		private TextView tvcenery;
		private TextView tvPeopleNum;
		private TextView tvMoney;
		private TextView tvVipDianshu;
		private TextView tvStartMoney;

	}

	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
		return (int) px;
	}
}
