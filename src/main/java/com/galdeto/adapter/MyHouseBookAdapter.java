/*
 * Feeds house types for a BaseDetailsActivity through activity_basedetails_house_book_item rows.
 * setlist keeps the backing list non-null. getView reuses rows through a ViewHolder in the view's
 * tag and then writes five texts from the entity at that position: the house name, maximum guests,
 * bed description, price and backWuyou value.
 */
package com.galdeto.adapter;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHouseBookAdapter extends BaseAdapter {

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();
	ArrayList<ResultBaseHouseTypeEntity1> list;
	private BaseDetailsActivity context;
	LayoutInflater myInflater;

	/**
	 * The host must be a BaseDetailsActivity, and its context also feeds the LayoutInflater.
	 */
	public MyHouseBookAdapter(BaseDetailsActivity context, ArrayList<ResultBaseHouseTypeEntity1> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is replaced with an empty one, so getCount then returns zero.
	 */
	public void setlist(ArrayList<ResultBaseHouseTypeEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultBaseHouseTypeEntity1>();
		}
	}

	public void change(ArrayList<ResultBaseHouseTypeEntity1> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the row id, so ids follow slots, not items.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = myInflater.inflate(R.layout.activity_basedetails_house_book_item, null);
			holder = new ViewHolder();
			// The house name goes into the view with id tvHouseKinds, while the holder field is
			// named tvHouseName.
			holder.tvHouseName = (TextView) view.findViewById(R.id.tvHouseKinds);
			holder.tvcenery = (TextView) view.findViewById(R.id.tvcenery);
			holder.tvPeopleNum = (TextView) view.findViewById(R.id.tvPeopleNum);
			holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
			holder.tvVipDianshu = (TextView) view.findViewById(R.id.tvVipDianshu);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// All five fields are written on every bind, so a recycled row shows only this entity's
		// values.
		final ResultBaseHouseTypeEntity1 entity = list.get(position);
		Utils.setTextView(holder.tvHouseName, entity.getHouseName(), null, null);
		Utils.setTextView(holder.tvcenery, entity.getMaxPerson(), "宜住", "人 ");
		Utils.setTextView(holder.tvPeopleNum, entity.getBedDesc(), null, null);
		Utils.setTextView(holder.tvMoney, entity.getPrice(), null, null);
		// The backWuyou value is passed together with "最高返" and "%度假点".
		Utils.setTextView(holder.tvVipDianshu, entity.getBackWuyou(), "最高返", "%度假点");

		return view;
	}

	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	class ViewHolder {
		private TextView tvHouseName;
		private TextView tvcenery;
		private TextView tvPeopleNum;
		private TextView tvMoney;
		private TextView tvVipDianshu;
	}

}
