/*
 * Binds a list of QuarterPrice items into cells that show a name and a months text, and highlights
 * the single cell whose position equals the stored selection. setlist turns a null list into an
 * empty one, so getCount and getView never see null. change swaps the list and redraws.
 * setSeclection only records the index; getView reads it while binding, so the highlight moves
 * only after the adapter is notified.
 */
package com.galdeto.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.QuarterPrice;
import com.galdeto.ui.Mine.Order.OrderForProductActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyOrderGridProBuySeasonTypeAdapter extends BaseAdapter {
	private OrderForProductActivity context;
	LayoutInflater myInflater;
	ArrayList<QuarterPrice> list;
	/**
	 * -1 means no cell is selected, because positions start at 0 and getView compares this value
	 * with each position.
	 */
	private int clickTemp = -1;
	String lastTypeCode = "";
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.wutu).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.wutu).build();

	public MyOrderGridProBuySeasonTypeAdapter(OrderForProductActivity Context,
			ArrayList<QuarterPrice> sharelist) {
		super();
		context = Context;
		setlist(sharelist);
		myInflater = LayoutInflater.from(Context);
	}

	
	/**
	 * Only stores the index and does not redraw. For example, setSeclection(2) followed by
	 * notifyDataSetChanged() gives the third cell the filled background with white text and turns
	 * the previously selected cell back to grey.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}


	/**
	 * The given list is kept itself, not copied, so the caller's later edits appear on the next
	 * redraw. A null list becomes empty, which makes getCount return 0.
	 */
	public void setlist(ArrayList<QuarterPrice> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<QuarterPrice>();
		}
	}

	public void change(ArrayList<QuarterPrice> sharelist) {
		setlist(sharelist);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// position must lie in 0..getCount()-1, otherwise ArrayList.get throws
		// IndexOutOfBoundsException.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a new cell; a recycled cell reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_season_type_item, null);
			holder = new ViewHolder();
			holder.lyt1 = (LinearLayout) convertView.findViewById(R.id.lyt1);
			holder.tvSeason = (TextView) convertView
					.findViewById(R.id.tvSeason);
			holder.tvSeasoninfo = (TextView) convertView
					.findViewById(R.id.tvSeasoninfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvSeason.setText(list.get(position).getName());
		holder.tvSeasoninfo.setText(list.get(position).getMonths());
		// Both branches set the background and both colors because a recycled cell keeps whatever
		// the previous item left.
		if (clickTemp == position) {
			holder.lyt1
					.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
			holder.tvSeason.setTextColor(Color.WHITE);
			holder.tvSeasoninfo.setTextColor(Color.WHITE);
		} else {
			holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui);
			holder.tvSeason.setTextColor(context.getResources().getColor(
					R.color.color_666));
			holder.tvSeasoninfo.setTextColor(context.getResources().getColor(
					R.color.color_666));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tvSeason;
		private TextView tvSeasoninfo;
		private LinearLayout lyt1;
	}

}
