/*
 * Shows a list of cash records. Each row holds a product name, a principal amount, a date range
 * from the start to the end time, and a profit figure. The data is replaced through change(),
 * which routes through setlist so a null list becomes empty, and then refreshes the view. Rows are
 * recycled through a ViewHolder kept in the view tag, and the text is written by
 * Utils.setTextView.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.my.cashbean.ResultCashBean;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyCashAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	ArrayList<ResultCashBean> list;
	private Activity context;
	private DisplayImageOptions mOptions = new  DisplayImageOptions.Builder()
			.showStubImage(R.drawable.me_head_bg)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.me_head_bg).build();


	public MyCashAdapter(Activity context,
			ArrayList<ResultCashBean> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is replaced with an empty one, so getCount returns 0 and no row is drawn.
	 */
	public void setlist(ArrayList<ResultCashBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultCashBean>();
		}
	}

	public void change(ArrayList<ResultCashBean> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder myViewHolder;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_my_cash_item, null);
			myViewHolder = new ViewHolder();
			myViewHolder.tvFixName = (TextView) convertView.findViewById(R.id.tvFixName);
			myViewHolder.tvBenjin = (TextView) convertView.findViewById(R.id.tvBenjin);
			myViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			myViewHolder.tvCash = (TextView) convertView.findViewById(R.id.tvCash);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows whose bean Utils.isNull flags are left with whatever text the recycled view held
		// before.
		final ResultCashBean bean = list.get(position);
		if (!Utils.isNull(bean)) {
			// The amount is passed together with "本金:" and "元" as the two extra arguments.
			Utils.setTextView(myViewHolder.tvBenjin, bean.getPrice(), "本金:", "元");
			Utils.setTextView(myViewHolder.tvFixName, bean.getPrdName(), null, null);
			// The end time is joined after "至" and passed as the last argument, so both dates end
			// up in one view.
			Utils.setTextView(myViewHolder.tvDate, bean.getStartTime(), null, "至"+bean.getEndTime());
			Utils.setTextView(myViewHolder.tvCash, bean.getProfit(), null, null);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tvFixName;
		private TextView tvBenjin;
		private TextView tvDate;
		private TextView tvCash;
	}
}
