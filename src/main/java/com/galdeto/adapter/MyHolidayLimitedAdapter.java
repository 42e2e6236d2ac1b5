/*
 * Binds a list of MyHolidayLimiteEntity records to rows of the my_holiday_limited_item layout. The
 * owning activity builds the adapter with a first list and later passes a new one to change(),
 * which swaps the data and asks the view to redraw. For each visible row, getView reuses a
 * recycled view when one is offered, reads the entity at that position and writes its name,
 * remaining days, total amount and expiry date into the row's text views.
 */
package com.galdeto.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.bill.MyHolidayLimiteEntity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHolidayLimitedAdapter extends BaseAdapter {
	private MyHolidayLimitedActivity context;
	LayoutInflater myInflater;
	ArrayList<MyHolidayLimiteEntity> list;
	
	int lastTypeCode = 0;
	
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_head_bg)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.default_head_bg)
			.build();
	public MyHolidayLimitedAdapter(MyHolidayLimitedActivity context, ArrayList<MyHolidayLimiteEntity> list) {
		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so later edits to it show on
	 * the next redraw. A null list becomes an empty one, so getCount returns 0 instead of
	 * throwing.
	 */
	public void setlist(ArrayList<MyHolidayLimiteEntity> list) {
		if (null != list) {
			this.list = list;
		} else {
			this.list = new ArrayList<MyHolidayLimiteEntity>();
		}
	}

	/**
	 * The notify must follow setlist; otherwise the view keeps drawing from the old count and
	 * contents.
	 */
	public void change(ArrayList<MyHolidayLimiteEntity> list) {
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder ;
		// A new row has its views looked up once and stored in a ViewHolder tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.my_holiday_limited_item, null);
			holder = new ViewHolder();
			holder.tvFixName = (TextView) convertView.findViewById(R.id.tvFixName);
			holder.tvIntroduction = (TextView) convertView.findViewById(R.id.tvIntroduction);
			holder.tvFixDays=(TextView) convertView.findViewById(R.id.tvFixDays);
			holder.totalAmount=(TextView) convertView.findViewById(R.id.totalAmount);
			holder.invalidDate=(TextView) convertView.findViewById(R.id.invalidDate);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MyHolidayLimiteEntity entity = list.get(position);

		 //假期宝名字（套餐或单房型或机票等）
		  Utils.setTextView(holder.tvFixName,entity.getFixName(), null, "");
		  // getFixDays must hold a numeric string, since parseDouble throws on null or non-numeric
		  // text. For "3", this branch shows the days with 还剩 and 天 passed as surrounding text.
		  // For "0" or "-2", the next test writes 已到期 instead.
		  if(Double.parseDouble(entity.getFixDays())>0){
			  Utils.setTextView(holder.tvFixDays,entity.getFixDays(), "还剩", "天");
		  }
		  
		  if(Double.parseDouble(entity.getFixDays())<=0){
			  holder.tvFixDays.setText("已到期");
		  }
		  //总价
		  Utils.setTextView(holder.totalAmount,entity.getTotalAmount(), null, null);
		  //有效期
		  Utils.setTextView(holder.invalidDate,entity.getInvalidDate(), null, "");
			
		return convertView;
	}

	private int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip,   
				 context.getResources().getDisplayMetrics());
	}

	class ViewHolder {
		  private TextView tvFixName;
		  private TextView tvIntroduction;
		  private TextView tvFixDays;
		  private TextView totalAmount;
		  private TextView invalidDate;

	}
}
