/*
 * Binds a list of paid activity orders to rows that show the product image, name, start and end
 * times, order number, unit price, total and quantity, and routes taps on a row back to the
 * hosting ZeroActivityListActivity. The adapter holds that activity as its context and calls its
 * toDeleeteOrder, toOrderDetail and toBookRoom methods from click listeners created on each bind.
 * Data arrives through the constructor or change, both passing through setlist, and rows are
 * recycled through a ViewHolder stored in the view tag. Every order row gets the same fixed status
 * text and the same set of visible and hidden buttons.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.ui.Mine.Order.ZeroActivityListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class ZeroActivityOrderDetailAdapter extends BaseAdapter {

	/**
	 * Held by reference; setlist ensures it is never null after construction.
	 */
	ArrayList<ResultOrderListEntity1> list;
	LayoutInflater myInflater;
	/**
	 * Kept as the concrete activity type, not a plain Context, because the click listeners call
	 * its order-handling methods directly.
	 */
	private ZeroActivityListActivity context;
	int lastTypeCode = 0;
	/**
	 * Shared by all rows: the same default drawable appears while loading and when the URL is
	 * empty, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.home_base_default).build();


public ZeroActivityOrderDetailAdapter(ZeroActivityListActivity context,ArrayList<ResultOrderListEntity1> list){
	this.context = context;
	setlist(list);
	myInflater = LayoutInflater.from(context);
}


/**
 * A null list becomes an empty one so getCount returns 0 instead of throwing.
 */
public void setlist(ArrayList<ResultOrderListEntity1> list)
{
	if(list!=null){
		this.list = list;
	}else{
		this.list = new ArrayList<ResultOrderListEntity1>();
	}
}

/**
 * Must be called after the data changes so the list view re-queries rows.
 */
public void change(ArrayList<ResultOrderListEntity1>  lists){
		setlist(lists);
		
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
	// Ids are positions, so they are not stable when the list is replaced.
	return position;
}



@SuppressWarnings("deprecation")
@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	// A new row gets a holder with its child views; note that several ViewHolder fields are read
	// from ids whose names differ from the field names, such as tvCreatTime from tvStartTime and
	// tvCardPrice from tvPoints.
	if (convertView == null) {
		convertView = myInflater.inflate(R.layout.activity_order_activity_list_item, null);
		holder = new ViewHolder();
		holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
		holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivActivity);
		holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
		holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvStartTime);
		holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
		holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
		holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
		holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvPoints);
		holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
		holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
		holder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);
		holder.tvNoteam = (TextView) convertView.findViewById(R.id.tvNoteam);
		holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
		holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
		holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
		holder.tvBookRoom =(TextView)convertView.findViewById(R.id.tvBookRoom);
		holder.tvCkOrderDetail = (TextView)convertView.findViewById(R.id.tvCkOrderDetail);
		holder.rltBottom = (LinearLayout)convertView.findViewById(R.id.rltBottom);
		convertView.setTag(holder);
	} else {
		holder = (ViewHolder) convertView.getTag();
	}
	final ResultOrderListEntity1  activityOrderListEntity = list.get(position);
	// A null order leaves the row, its text and its click listeners exactly as they came in.
	if(!Utils.isNull(activityOrderListEntity)){
		ImageLoader.getInstance().displayImage(activityOrderListEntity.getPrdPicUrl()+"",
				holder.ivProImg, mOptions);
		//活动主题
		Utils.setTextView(holder.tvPrdName, activityOrderListEntity.getPrdName(), null, null);
		//开始时间.
		Utils.setTextView(holder.tvCreatTime, activityOrderListEntity.getStartTimeStr(), null, null);
		//结束时间.
		Utils.setTextView(holder.tvEndTime, activityOrderListEntity.getEndTimeStr(), null, null);
		//订单号
		Utils.setTextView(holder.tvOrderNo, activityOrderListEntity.getOrderNo(), null, null);
		//单价
		Utils.setTextView(holder.tvCardPrice, activityOrderListEntity.getPrice(), "¥", null);
		//总价
		Utils.setTextView(holder.tvTotal,activityOrderListEntity.getOrderPrice(), "¥", null);
		//数量(出行人)
		Utils.setTextView(holder.tvNum, activityOrderListEntity.getPrdNum(), "×", null);
		//数量(出行人)
		Utils.setTextView(holder.tvCarNum,activityOrderListEntity.getPrdNum() , "共", " 份");
		//成团数
		Utils.setTextView(holder.tvNoteam, activityOrderListEntity.getSetupStatus(),  null,null);
		// The group-size line is hidden right after its text is set, so that text never shows.
		holder.tvNoteam.setVisibility(View.GONE);
		holder.rltBottom.setVisibility(View.GONE);
		String payStatus = activityOrderListEntity.getPayStatus();
			// The bottom bar, hidden on the line before, is made visible again here on every bind,
			// so the net state is visible for each row.
			holder.rltBottom.setVisibility(View.VISIBLE);
			holder.tvDeleteOrder.setVisibility(View.GONE);
			// The status text is fixed for all rows regardless of the order's own pay status.
			holder.tvOrderPayType.setText("已支付");
			holder.tvCancelOrder.setVisibility(View.GONE);
			holder.tvPayNow.setVisibility(View.GONE);
			// Listeners are replaced on every bind so that, with recycled rows, a tap always acts
			// on this row's order; the lambdas capture the final order and position.
			holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							context.toDeleeteOrder(activityOrderListEntity.getOrderNo());
						}
			});
			// Both the cancel and the delete buttons pass the order number to the same activity
			// method, toDeleeteOrder.
			holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toDeleeteOrder(activityOrderListEntity.getOrderNo());
				}
			});
			
			// The position is passed rather than the order, so the activity must look the order up
			// in its own copy of the list at that index.
			holder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toOrderDetail(position, "success", "confirmed");
				}
	    	});
			// The whole order object is handed over here, unlike the detail calls, which pass only
			// the position.
			holder.tvBookRoom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toBookRoom(activityOrderListEntity);
				}
			});
		
			// Tapping the order info area opens the same detail view, with the same arguments, as
			// the detail button.
			holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toOrderDetail(position,"success", "confirmed");
				}
			});
			
	}

	

	return convertView;
}

class ViewHolder {
	private RelativeLayout rltOrderInfo;
	private TextView tvOrderNo,tvCardPrice,tvNum,tvTotal,tvNoteam;
	private TextView tvOrderPayType;
	private TextView tvPrdName;
	private TextView tvCreatTime,tvEndTime, tvCarNum,tvCkOrderDetail,tvBookRoom;
	private ImageView ivProImg;
	private TextView tvCancelOrder,tvDeleteOrder,tvPayNow;
	private LinearLayout rltBottom;
}

}
