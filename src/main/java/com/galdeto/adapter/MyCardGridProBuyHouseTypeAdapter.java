/*
 * Backs a grid of house type options on the card screen, with single selection held as an index.
 * setSeclection records the selected position, and getView highlights only that cell and styles
 * every other cell as unselected. setSeclection does not refresh the grid. The caller must call
 * notifyDataSetChanged, or change, afterwards for the new highlight to appear.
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
import com.galdeto.entity.product.ResultHouseType;
import com.galdeto.ui.Mine.MyCardListItemActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyCardGridProBuyHouseTypeAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	String lastTypeCode = "";
	ArrayList<ResultHouseType> list;
	private MyCardListItemActivity context;
	/**
	 * Index of the highlighted cell. -1 matches no position, so nothing is highlighted at first.
	 */
	private int clickTemp = -1;
	private DisplayImageOptions mOptions = new  DisplayImageOptions.Builder()
			.showStubImage(R.drawable.wutu)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.wutu).build();

	public MyCardGridProBuyHouseTypeAdapter(
			MyCardListItemActivity context,
			ArrayList<ResultHouseType> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Any integer is accepted. A value outside the data range simply highlights nothing.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	public void setlist(ArrayList<ResultHouseType> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultHouseType>();
		}
	}

	public void change(ArrayList<ResultHouseType> list) {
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
					R.layout.activity_base_search_item, null);
			myViewHolder = new ViewHolder();
			myViewHolder.lyt1 = (LinearLayout) convertView.findViewById(R.id.lyt1);
			myViewHolder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (ViewHolder) convertView.getTag();
		}

		// The label joins the name, the size and "㎡". For example, name "A" and size 90 give
		// "A90㎡", and a null part shows as "null".
		myViewHolder.tvArea.setText(list.get(position).getHouseName() + list.get(position).getHouseSize()+"㎡");
		// Both branches set the background and the text colour, so a recycled cell never keeps the
		// selected look it had for another position.
		if (clickTemp == position) {
			myViewHolder.lyt1.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
			myViewHolder.tvArea.setTextColor(Color.WHITE);
		} else {
			myViewHolder.lyt1.setBackgroundResource(R.drawable.shapes_fankui);
			myViewHolder.tvArea.setTextColor(context.getResources().getColor(
					R.color.color_666));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tvArea;
		private LinearLayout lyt1;
	}
}
