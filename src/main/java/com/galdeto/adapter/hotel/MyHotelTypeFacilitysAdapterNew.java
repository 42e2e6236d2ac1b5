/*
 * Binds amenity groups, each row showing a group's type name and laying out its values as tags in
 * a TagFlowLayout. The list is held by reference and a null list is replaced by an empty one;
 * change swaps the list, then notifies. Rows are recycled through a ViewHolder stored in the view
 * tag.
 */
package com.galdeto.adapter.hotel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.hotel.Amenities;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MyHotelTypeFacilitysAdapterNew extends BaseAdapter {

	/**
	 * Image options with home_pro_default as both the loading stub and the empty-URI image, cached
	 * in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	private Activity context;
	ArrayList<Amenities> list;
	LayoutInflater myInflater;

	public MyHotelTypeFacilitysAdapterNew(Activity context, ArrayList<Amenities> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<Amenities> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<Amenities>();
		}
	}

	public void change(ArrayList<Amenities> list) {
		setlist(list);
		MyHotelTypeFacilitysAdapterNew.this.notifyDataSetChanged();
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

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_ptss, null);
			holder = new ViewHolder();
			holder.id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Amenities enity = list.get(position);
		Utils.setTextView(holder.tvName, enity.getType(), null, null);
		// A fresh TagAdapter is set on every bind so a recycled row shows the current group's
		// values. Each tag inflates tvhui1 and returns only its tvTags TextView, whose text is the
		// value's toString().
		holder.id_flowlayout.setAdapter(new TagAdapter(enity.getValues()) {
			@Override
			public View getView(FlowLayout parent, int position, Object o) {
				View tagView = myInflater.inflate(R.layout.tvhui1, null);
				TextView tvTags = (TextView) tagView.findViewById(R.id.tvTags);
				tvTags.setText(o.toString());
				return tvTags;
			}
		});

		return convertView;
	}

	/**
	 * Converts dp to pixels with this activity's display metrics, dropping the fractional part.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		int pixel = (int) px;
		return pixel;
	}

	/**
	 * Caches the flow layout and the name view so their lookups happen once per inflated row.
	 */
	class ViewHolder {

		private TagFlowLayout id_flowlayout;
		private TextView tvName;
	}

}
