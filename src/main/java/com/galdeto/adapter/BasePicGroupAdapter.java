/*
 * Shows picture records as rows of adapter_base_pic_item, loading each image through ImageLoader
 * and labelling it by record type, as BasePicAllAdapter does; here a tapped row broadcasts the
 * action basePicGroupShowLister instead. Data arrives through the constructor or change(), getView
 * binds it, and the click handler reads the same list again at tap time.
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

public class BasePicGroupAdapter extends BaseAdapter {
	private Context context;
	int lastTypeCode = 0;
	LayoutInflater myInflater;
	// 图片
	ArrayList<ResultBasePic2> list;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public BasePicGroupAdapter(Context c, ArrayList<ResultBasePic2> _ls) {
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
		// The position doubles as the id, so ids shift whenever change() brings in a list in a
		// different order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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
		ImageLoader.getInstance().displayImage(basePicEntity.getPicUrl() + "", holder.mainUrl, mOptions);
		if (basePicEntity.getType().equals("houseType")) {
			Utils.setTextView(holder.tvType, "房间设施", "", "");
		} else if (basePicEntity.getType().equals("group")) {
			Utils.setTextView(holder.tvType, "配套设施", "", "");
		}
		// A new listener is set on every bind, so a recycled row never keeps the position of the
		// row it showed before.
		holder.lytItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentBaseDetail = new Intent("basePicGroupShowLister");
				// picUrl is put only when Utils.isNull does not flag the URL, so receivers must
				// cope with the extra being absent.
				if (!Utils.isNull(list.get(position).getPicUrl())) {
					intentBaseDetail.putExtra("picUrl", list.get(position).getPicUrl());
				}
				// Implicit broadcast: any receiver registered for this action string gets it, and
				// nothing comes back to the adapter.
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

	/**
	 * The cast truncates: 10dip at density 1.5 gives 15, while at density 1.33 it gives 13.3 and
	 * so 13.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return (int) px;
	}
}
