/*
 * Uses the same row binding as the other two picture adapters here, with taps broadcast under the
 * action basePicHouseShowLister. Records come in through the constructor or change(), which also
 * calls notifyDataSetChanged so the list view asks getView for fresh rows. Each row loads its
 * picture with the shared display options and sets a facility label from the record's type.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.holidaybase.base.ResultBasePic2;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class BasePicHouseAdapter extends BaseAdapter {
	private Context context;
	int lastTypeCode = 0;
	LayoutInflater myInflater;
	// 图片
	ArrayList<ResultBasePic2> list;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public BasePicHouseAdapter(Context c, ArrayList<ResultBasePic2> _ls) {
		super();
		this.context = c;
		this.setlist(_ls);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<ResultBasePic2> _ls) {
		if (_ls != null) {
			this.list = _ls;
		} else {
			this.list = new ArrayList<ResultBasePic2>();
		}
	}

	/**
	 * Replaces the data and triggers a redraw; later changes to the passed list also show after
	 * the next notifyDataSetChanged, because the adapter holds that same object.
	 */
	public void change(ArrayList<ResultBasePic2> _ls) {
		this.setlist(_ls);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder caches the three child views, so findViewById runs once per inflated row
		// rather than on every bind.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.adapter_base_pic_item, null);
			holder = new ViewHolder();
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.lytItem = (LinearLayout) convertView.findViewById(R.id.lytItem);
			holder.mainUrl = (ImageView) convertView.findViewById(R.id.mainUrl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultBasePic2 basePicEntity = list.get(position);
		// Appending "" turns the URL into a String; a null URL becomes the text "null" rather than
		// a null argument.
		ImageLoader.getInstance().displayImage(basePicEntity.getPicUrl() + "", holder.mainUrl, mOptions);
		// Only these two type codes set a label: houseType shows 房间设施 (room facilities) and group
		// shows 配套设施 (supporting facilities).
		if (basePicEntity.getType().equals("houseType")) {
			Utils.setTextView(holder.tvType, "房间设施", "", "");
		} else if (basePicEntity.getType().equals("group")) {
			Utils.setTextView(holder.tvType, "配套设施", "", "");
		}
		holder.lytItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads list.get(position) at tap time, so it sees whatever list the adapter holds
				// when the user taps.
				Intent intentBaseDetail = new Intent("basePicHouseShowLister");
				if (!Utils.isNull(list.get(position).getPicUrl())) {
					intentBaseDetail.putExtra("picUrl", list.get(position).getPicUrl());
				}
				context.sendBroadcast(intentBaseDetail);// 启动接收者的广播
			}

		});
		return convertView;
	}

	class ViewHolder {
		private TextView tvType;// 类型
		private LinearLayout lytItem;
		private ImageView mainUrl;
	}

	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return (int) px;
	}
}
