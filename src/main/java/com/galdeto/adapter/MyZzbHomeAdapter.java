/*
 * Shows the user's ResultMyZzbHomeEntity2 holdings as my_holiday_zzb_item rows, with the same list
 * handling as the other adapters. setlist never stores null, change swaps the list and redraws,
 * and getView reuses rows through a ViewHolder in the view tag. Each bind writes the name,
 * remaining days, total amount and invalid date.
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
import com.galdeto.entity.product.zhizunbao.ResultMyZzbHomeEntity2;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyZzbHomeAdapter extends BaseAdapter {
	ArrayList<ResultMyZzbHomeEntity2> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private MyZhiZunBaoHomeActivity context;
	/**
	 * default_head_bg is the placeholder for loading and empty URLs; pictures are cached in memory
	 * and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_head_bg).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)// 设置下载的图片是否缓存在SD卡中
			.showImageForEmptyUri(R.drawable.default_head_bg)
			.build();

	public MyZzbHomeAdapter(MyZhiZunBaoHomeActivity context,ArrayList<ResultMyZzbHomeEntity2> list) {
		this.context = context;
		this.setlist(list);
		this.myInflater = LayoutInflater.from(this.context);
	}

	public void setlist(ArrayList<ResultMyZzbHomeEntity2> list) {
		if (null != list) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultMyZzbHomeEntity2>();
		}
	}

	/**
	 * Use this rather than setlist while a view is attached, since only notifyDataSetChanged makes
	 * the rows refresh.
	 */
	public void change(ArrayList<ResultMyZzbHomeEntity2> list) {
		this.setlist(list);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.my_holiday_zzb_item, null);
			holder = new ViewHolder();
			holder.tvFixName = (TextView) convertView.findViewById(R.id.tvFixName);
			holder.tvIntroduction = (TextView) convertView.findViewById(R.id.tvIntroduction);
			holder.tvFixDays = (TextView) convertView.findViewById(R.id.tvFixDays);
			holder.totalAmount = (TextView) convertView.findViewById(R.id.totalAmount);
			holder.invalidDate = (TextView) convertView.findViewById(R.id.invalidDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ResultMyZzbHomeEntity2 info = list.get(position);
		Utils.setTextView(holder.tvFixName, info.getZzbName(), null, "");
		// Remaining days are parsed twice as doubles. A positive value such as 3.5 goes to
		// tvFixDays with 还剩 and 天, and zero or less shows 已到期, which also overwrites text left by
		// a recycled row. Null or non-numeric text makes parseDouble throw.
		if (Double.parseDouble(info.getZzbDays()) > 0) {
			Utils.setTextView(holder.tvFixDays, info.getZzbDays(), "还剩", "天");
		}
		if (Double.parseDouble(info.getZzbDays()) <= 0) {
			holder.tvFixDays.setText("已到期");
		}
		Utils.setTextView(holder.totalAmount, info.getTotalAmount(), null, null);
		Utils.setTextView(holder.invalidDate, info.getInvalidDate(), null, "");
		return convertView;
	}

	/**
	 * dip times display density, truncated to int: 8 dip at density 3.0 gives 24 pixels.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return (int) px;
	}
	class ViewHolder {
		private TextView tvFixName;
		private TextView tvIntroduction;
		private TextView tvFixDays;// 剩余期限天数
		private TextView totalAmount;
		private TextView invalidDate;
	}
}
