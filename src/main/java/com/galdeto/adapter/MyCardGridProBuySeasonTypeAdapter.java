/*
 * Backs a grid of season options on the card screen, with single selection held as an index. Each
 * cell shows a season's name and its months. setSeclection stores the chosen position. getView
 * shows that cell with the selected background and white text, and every other cell in grey.
 * Storing the selection does not redraw the grid, so the caller must notify the adapter, for
 * example through change, afterwards.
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
import com.galdeto.ui.Mine.MyCardListItemActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyCardGridProBuySeasonTypeAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	ArrayList<QuarterPrice> list;
	private MyCardListItemActivity context;
	String lastTypeCode = "";
	/**
	 * Holds the selected position. It starts at -1, which no cell has.
	 */
	private int clickTemp = -1;
	private DisplayImageOptions mOptions = new  DisplayImageOptions.Builder()
			.showStubImage(R.drawable.wutu)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.wutu).build();

	public MyCardGridProBuySeasonTypeAdapter(
			MyCardListItemActivity context,
			ArrayList<QuarterPrice> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Only records the index. The highlight moves on the next getView pass, not straight away.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	public void setlist(ArrayList<QuarterPrice> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<QuarterPrice>();
		}
	}

	public void change(ArrayList<QuarterPrice> list) {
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
					R.layout.activity_season_type_item, null);
			myViewHolder = new ViewHolder();
			myViewHolder.lyt1 = (LinearLayout) convertView.findViewById(R.id.lyt1);
			myViewHolder.tvSeason = (TextView) convertView.findViewById(R.id.tvSeason);
			myViewHolder.tvSeasoninfo = (TextView) convertView.findViewById(R.id.tvSeasoninfo);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are reset on every bind, so a recycled cell shows the current season, never
		// the one it held before.
		myViewHolder.tvSeason.setText(list.get(position).getName());
		myViewHolder.tvSeasoninfo.setText(list.get(position).getMonths());
		// Both text views and the background are restyled in each branch. Skipping either would
		// leave a recycled cell half-highlighted. For example, selecting 2 and then 0 returns cell
		// 2 to grey on redraw.
		if (clickTemp == position) {
			myViewHolder.lyt1.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
			myViewHolder.tvSeason.setTextColor(Color.WHITE);
			myViewHolder.tvSeasoninfo.setTextColor(Color.WHITE);
		} else {
			myViewHolder.lyt1.setBackgroundResource(R.drawable.shapes_fankui);
			myViewHolder.tvSeason.setTextColor(context.getResources().getColor(R.color.color_666));
			myViewHolder.tvSeasoninfo.setTextColor(context.getResources().getColor(R.color.color_666));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tvSeason;
		private TextView tvSeasoninfo;
		private LinearLayout lyt1;
	}
}
