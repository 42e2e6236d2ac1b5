/*
 * Shows house types as selectable grid cells labelled with name and area, highlighting the cell at
 * the stored selection index. OrderForProductActivity passes the list through the constructor or
 * change(). setSeclection only records the index, so the highlight appears after the next
 * notifyDataSetChanged, for example one triggered through change().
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
import com.galdeto.ui.Mine.Order.OrderForProductActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyOrderGridProBuyHouseTypeAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	ArrayList<ResultHouseType> list;
	/**
	 * The value -1 matches no position, so no cell starts out highlighted.
	 */
	private int clickTemp = -1;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.wutu) .cacheInMemory(true)
			.cacheOnDisk(true) .considerExifParams(true)
			.showImageForEmptyUri(R.drawable.wutu).build();
	private OrderForProductActivity context ;
	String lastTypeCode ="";
	public MyOrderGridProBuyHouseTypeAdapter(OrderForProductActivity context,
			ArrayList<ResultHouseType> sharelist) {
		this.context = context;
		setlist(sharelist);
		myInflater = LayoutInflater.from(context);
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

	public  void setlist(ArrayList<ResultHouseType> list){
		if(list!=null){
			this.list = list;
		}else{
			this.list = new ArrayList<ResultHouseType>();
		}
		
	}
	public void change(ArrayList<ResultHouseType> sharelist) {
		setlist(sharelist);
		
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
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_base_search_item, null);
			holder = new ViewHolder();
				holder.lyt1 = (LinearLayout)convertView.findViewById(R.id.lyt1);
			holder.tvArea = (TextView)convertView.findViewById(R.id.tvArea);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Concatenates name, size and the square-metre sign without spaces, so "Suite" and "45"
		// give "Suite45㎡".
		holder.tvArea.setText(list.get(position).getHouseName()+list.get(position).getHouseSize()+"㎡");
		// Both branches set the background and the text colour, so a recycled cell loses any
		// earlier highlighting.
		if (clickTemp == position) {
			holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
			holder.tvArea.setTextColor(Color.WHITE);
		}else{
			 holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui);
			 holder.tvArea.setTextColor(context.getResources().getColor(R.color.color_666));
		}
		return convertView;
	}

	class ViewHolder {
	private TextView tvArea;
	private LinearLayout lyt1;
	}

}
