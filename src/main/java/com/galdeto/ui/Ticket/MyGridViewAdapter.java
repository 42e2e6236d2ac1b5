/*
 * Shows one page of ticket types in a grid: each adapter gets the full list, a zero-based page
 * index and a page size, and maps its local positions onto the slice that starts at index times
 * page size. getView shows each entry's name and loads its icon with Glide. A click opens
 * TicketFilterActivity with the entry's type fields and the city and coordinates read from the
 * host TicketIndexActivity at click time.
 */
package com.galdeto.ui.Ticket;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.wywldj.R;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter{
	
	private TicketIndexActivity activity;
	private int mIndex;//当前页，从0开始计数
	private int mPargerSize;//每页显示的最大数量
	private List<TicketBannerAndType.BannerAndType.TicketTypeList> lists;

	/**
	 * 构造器，传入一些必要的参数，用于计算某一页应该显示的元素
	 * @param activity
	 * @param lists 所有的数据
	 * @param index 当前页数
	 * @param pagerSize 每页显示的最大数量
	 */
	public MyGridViewAdapter(TicketIndexActivity activity, List<TicketBannerAndType.BannerAndType.TicketTypeList> lists, int index, int pagerSize) {
		this.activity = activity;
		this.lists = lists;
		mIndex = index;
		mPargerSize = pagerSize;
	}
	/**
	 * With 10 items and a page size of 8, page 0 gets 8 because 10 exceeds 8, and page 1 gets 10
	 * minus 8, which is 2.
	 */
	@Override
	public int getCount() {
		// 先判断数据集的大小是否足够显示满本页？够：说明还有很多页，不够：说明是最后一页了
		return lists.size() > (mIndex + 1) * mPargerSize ? mPargerSize : (lists.size() - mIndex * mPargerSize);
	}
	@Override
	public Object getItem(int position) {
		// Shifts by the page offset, so position 2 on page 1 with a page size of 8 reads list
		// index 10.
		return lists.get(position + mIndex * mPargerSize);
	}
	@Override
	public long getItemId(int position) {
		return position + mIndex * mPargerSize;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if(convertView == null){
			holder=new ViewHolder();
			view = View.inflate(activity, R.layout.gridview_item_item, null);
			holder.gridview_tv = (TextView) view.findViewById(R.id.gridview_tv);
			holder.gridview_iv = (ImageView) view.findViewById(R.id.gridview_iv);
			view.setTag(holder);
		}else{
			view=convertView;
			holder = (ViewHolder) convertView.getTag();
		}
        // The absolute index is final so the listener can capture it, and the listener is replaced
        // on every bind so a reused row opens its current entry.
        final int pos = position + mIndex * mPargerSize;
		holder.gridview_tv.setText(lists.get(pos).ticketTypeName);
		Glide.with(activity).load(lists.get(pos).iconUrl).into(holder.gridview_iv);
		view.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(activity,TicketFilterActivity.class);
				intent.putExtra("ticketType",lists.get(pos).ticketType);
				intent.putExtra("ticketTypeName",lists.get(pos).ticketTypeName);
				intent.putExtra("cityCode",activity.resultCityCode);
				intent.putExtra("cityName",activity.resultCityName);
				intent.putExtra("latitude",activity.latitude);
				intent.putExtra("longitude",activity.longitude);
				intent.putExtra("chooseType","T");
				activity.startActivity(intent);
			}
		});
		return view;
	}
	
	class ViewHolder{
		private TextView gridview_tv;//门票类型名称
		private ImageView gridview_iv;//门票类型图标
		
	}

}
