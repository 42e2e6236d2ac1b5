/*
 * Feeds a list of HolidayTreasure items into a ListView, with one row per item built from
 * my_holiday_treasure_adapter_item. The constructor and change both store the data through
 * setlist, so getCount, getItem and getView always read a non-null list. getView inflates a row
 * only when no view is handed back for reuse and caches the row's child views in a ViewHolder kept
 * as the view's tag. It then rebinds the item at that position: the sale state and progress ring,
 * the hot badge, and the name, description, earning, days, minimum amount and maxWuyou texts.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.utils.Utils;
import com.galdeto.widget.RoundProgressBar;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHomeProductFixListAdapter extends BaseAdapter {
	int lastTypeCode = 0;

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_head_bg).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.default_head_bg).build();
	ArrayList<HolidayTreasure> list;
	private Activity context;
	LayoutInflater myInflater;

	public MyHomeProductFixListAdapter(Activity context, ArrayList<HolidayTreasure> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument becomes an empty list, so the adapter shows zero rows instead of failing in
	 * getCount. A non-null list is kept by reference, so changes the caller makes to it appear on
	 * the next notifyDataSetChanged.
	 */
	public void setlist(ArrayList<HolidayTreasure> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HolidayTreasure>();
		}
	}

	/**
	 * Replaces the data and tells the attached list view to redraw, which calls getCount and
	 * getView again.
	 */
	public void change(ArrayList<HolidayTreasure> list) {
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
	 * The id is only the position, so it names a slot rather than an item and changes when items
	 * move.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder = null;
		// A reused row already carries its holder in the tag, so only new rows pay for inflate and
		// findViewById.
		if (view == null) {
			view = myInflater.inflate(R.layout.my_holiday_treasure_adapter_item, null);
			holder = new ViewHolder();
			holder.press_record_bar = (RoundProgressBar) view.findViewById(R.id.press_record_bar);
			holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
			holder.tvNoduring = (TextView) view.findViewById(R.id.tvNoduring);
			holder.tvMoneyStart = (TextView) view.findViewById(R.id.tvMoneyStart);
			holder.tvWuDianKinds = (TextView) view.findViewById(R.id.tvWuDianKinds);
			holder.tvPercentage = (TextView) view.findViewById(R.id.tvPercentage);
			holder.tvDays = (TextView) view.findViewById(R.id.tvDays);
			holder.ivHot = (ImageView) view.findViewById(R.id.ivHot);
			holder.backWuyou = (TextView) view.findViewById(R.id.backWuyou);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final HolidayTreasure entity = list.get(position);
		if (!Utils.isNull(entity)) {
			if (!Utils.isNull(entity.getIsSaled())) {
				// Only the exact string "T" counts as on sale; any other non-null value takes the
				// second branch with a progress of zero.
				if (entity.getIsSaled().equals("T")) {
					holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_red_r));
					holder.tvContent.setText("抢");

					// getScale is parsed as a fraction and truncated to a whole percent, so
					// "0.356" gives 35.6 and then 35.
					holder.press_record_bar.setProgress(new Double(Double.parseDouble(entity.getScale())*100).intValue());
				} else {
					holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_999));
					holder.tvContent.setText("售罄");
					holder.press_record_bar.setProgress(0);
				}
			}
			
			if (!Utils.isNull(entity.getHotFlag())) {
				// Both branches set the visibility, so a recycled row never keeps the badge from
				// the item it showed before.
				if(entity.getHotFlag().equals("T")){
					holder.ivHot.setVisibility(View.VISIBLE);
				}else{
					holder.ivHot.setVisibility(View.GONE);
					
				}
			} else {
				holder.ivHot.setVisibility(View.GONE);
			}
			
			Utils.setTextView(holder.tvNoduring, entity.getFixName(), null, "");
			Utils.setTextView(holder.tvWuDianKinds, entity.getFixDesc(), "", "");
			Utils.setTextView(holder.tvPercentage, entity.getEarning(), null, null);
			Utils.setTextView(holder.tvDays, entity.getFixDays(), null, "天");
			Utils.setTextView(holder.tvMoneyStart, entity.getMinTotalAmount(), null, "元起");
			Utils.setTextView(holder.backWuyou, entity.getMaxWuyou(), "其他住宿消费最高享返", "度假点");
			
			
		

		}
		return view;
	}

	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	/**
	 * Holds the child views found once per inflated row, so a rebind only writes values.
	 */
	class ViewHolder {
		private RoundProgressBar press_record_bar;
		private TextView tvContent;
		private TextView tvNoduring;
		private TextView tvMoneyStart;
		private TextView tvWuDianKinds;
		private TextView tvPercentage;
		private TextView tvDays;
		private ImageView ivHot;
		private TextView backWuyou;

	}

}
