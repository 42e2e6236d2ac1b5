/*
 * Binds a list of promotion orders to list rows, one recycled row per order, showing image, name,
 * order number, price, a validity period and a status label. It also chooses which action buttons
 * appear from the order status and the pay status. The hosting activity owns every action: each
 * button calls back into it with the row's order number, position and statuses, or the whole
 * entity. Data comes in through the constructor or change, which swaps the list and asks the list
 * view to redraw.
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
import com.galdeto.ui.Mine.Order.PromotionOrdePrListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyOrderPromotionAdapter extends BaseAdapter{
	ArrayList<ResultOrderListEntity1> list;
	LayoutInflater myInflater;
	private PromotionOrdePrListActivity  context;
	int lastTypeCode = 0;
	/**
	 * Shows the default drawable while an image loads and when the URL is empty, caches images in
	 * memory and on disk, and applies EXIF orientation.
	 */
	private DisplayImageOptions mOptions =  new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true).cacheOnDisk(true).
	considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();

	public MyOrderPromotionAdapter(PromotionOrdePrListActivity context,
			ArrayList<ResultOrderListEntity1> list) {
		super();
		this.context = context;
		// Goes through setlist so that a null list becomes an empty one and getCount returns 0
		// instead of failing.
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}
	/**
	 * Keeps the caller's list by reference, not a copy, so changes the caller makes to it appear
	 * after the next notifyDataSetChanged.
	 */
	public void setlist(ArrayList<ResultOrderListEntity1> list) {
		if (list != null)
			this.list = list;
		else
			this.list = new ArrayList<ResultOrderListEntity1>();
	}

	/**
	 * Replaces the data and triggers a redraw; setlist alone would not refresh rows already on
	 * screen.
	 */
	public void change(ArrayList<ResultOrderListEntity1> list) {
		setlist(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it only stays tied to an order while the list order is
		// unchanged.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up child views only for a new row; a recycled row reuses the holder
		// stored in its tag, so any field not set again below keeps the previous item's state.
		// Inflating with a null parent means the root layout params from the XML are not applied.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_order_list_experience_item, null);
			holder = new ViewHolder();
			holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
			holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);

			holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
			holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvCreatTime);
			holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
			holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);

			holder.tvCardPrice =(TextView) convertView.findViewById(R.id.tvCardPrice);
			holder.tvCancelOrder =(TextView) convertView.findViewById(R.id.tvCancelOrder);
			holder.tvDeleteOrder =(TextView) convertView.findViewById(R.id.tvDeleteOrder);
			holder.tvPayNow=(TextView) convertView.findViewById(R.id.tvPayNow);
			holder.tvBookRoom=(TextView) convertView.findViewById(R.id.tvBookRoom);
			holder.tvCkOrderDetail=(TextView) convertView.findViewById(R.id.tvCkOrderDetail);
			holder.tvGetBookCode=(TextView) convertView.findViewById(R.id.tvGetBookCode);
			holder.rltBottom=(LinearLayout) convertView.findViewById(R.id.rltBottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResultOrderListEntity1 entity=list.get(position);
		if(!Utils.isNull(entity)){
			ImageLoader.getInstance().displayImage(""+entity.getPrdPicUrl(),holder.ivProImg, mOptions );
			Utils.setTextView(holder.tvPrdName, entity.getPrdName(), null, null);

			Utils.setTextView(holder.tvOrderNo, entity.getOrderNo(),null,null);

			Utils.setTextView(holder.tvCardPrice, entity.getOrderPrice(), "¥", null);

			// Builds the period from whichever ends exist: start A and end B give "A至B", only A
			// gives "A", only B gives "B", and neither gives an empty string.
			String creatTime="";
			if(!Utils.isNull(entity.getStartTimeStr())){
				creatTime=entity.getStartTimeStr();
				
				if(!Utils.isNull(entity.getEndTimeStr())){
					creatTime=entity.getStartTimeStr()+"至"+entity.getEndTimeStr();
				}
			}else if(!Utils.isNull(entity.getEndTimeStr())){
				creatTime=entity.getEndTimeStr();
			}
			Utils.setTextView(holder.tvCreatTime, creatTime, null, null);
			
			final String orderStatus=entity.getOrderStatus();
			final String payStatus=entity.getPayStatus();
			// Checked shows only the detail button, expired or abandoned show only delete, reorder
			// hides the whole button bar, and any other status falls through to the pay-status
			// branch. When Utils.isNull reports the status empty, this block is skipped and a
			// recycled row keeps the label and buttons of its previous item.
			if(!Utils.isNull(orderStatus)){
				holder.rltBottom.setVisibility(View.VISIBLE);
				if(orderStatus.equals("checked")){ //已经使用
						holder.tvOrderPayType.setText("已使用");
						holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
						holder.tvCancelOrder.setVisibility(View.GONE);
						holder.tvDeleteOrder.setVisibility(View.GONE);
						holder.tvPayNow.setVisibility(View.GONE);
						holder.tvBookRoom.setVisibility(View.GONE);
						holder.tvGetBookCode.setVisibility(View.GONE);
				}else if(orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
					holder.tvOrderPayType.setText("已关闭");
					holder.tvCkOrderDetail.setVisibility(View.GONE);
					holder.tvCancelOrder.setVisibility(View.GONE);
					holder.tvDeleteOrder.setVisibility(View.VISIBLE);
					holder.tvPayNow.setVisibility(View.GONE);
					holder.tvBookRoom.setVisibility(View.GONE);
					holder.tvGetBookCode.setVisibility(View.GONE);
				}else if(orderStatus.equals("reorder")) {
					holder.rltBottom.setVisibility(View.GONE);
					holder.tvOrderPayType.setText("退订单");
				}else{
					holder.rltBottom.setVisibility(View.VISIBLE);
					// An empty pay status sets nothing. A pending pay status offers cancel and
					// pay, and any other value counts as paid.
					if(Utils.isNull(payStatus)){}else{
						if(payStatus.equals("pending")){
							holder.tvOrderPayType.setText("未支付");
							holder.tvCkOrderDetail.setVisibility(View.GONE);
							holder.tvCancelOrder.setVisibility(View.VISIBLE);
							holder.tvPayNow.setVisibility(View.VISIBLE);
							holder.tvBookRoom.setVisibility(View.GONE);
						}else{
							holder.tvOrderPayType.setText("已支付");
							holder.tvCancelOrder.setVisibility(View.GONE);
							holder.tvPayNow.setVisibility(View.GONE);
							
							// For a paid order with a house code, existsHouseOrder "T" shows the
							// detail button instead of booking, and any other non-empty value
							// offers booking instead. Without a house code, only detail is
							// offered.
							if(!Utils.isNull(entity.getHouseCode())){//关联房间码
								if(!Utils.isNull(entity.getExistsHouseOrder())){//已经存在关联订单？
									if ("T".equals(entity.getExistsHouseOrder())) {
										holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
										holder.tvBookRoom.setVisibility(View.GONE);
									}else{
										holder.tvCkOrderDetail.setVisibility(View.GONE);
										holder.tvGetBookCode.setVisibility(View.GONE);
										holder.tvBookRoom.setVisibility(View.VISIBLE);
									}
								}
							}else{
								holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
								holder.tvBookRoom.setVisibility(View.GONE);
							}
						}
					}
					
				}
			}
			// These checks run after the branches above and override the label. For example,
			// status refund first gets its buttons from the pay-status branch, then its label is
			// replaced here.
			if("refund".equals(orderStatus)){
				holder.tvOrderPayType.setText("退款中");
			}
			if("refunded".equals(orderStatus)){
				holder.tvOrderPayType.setText("已退款");
			}
			// Decides the delete button last, so it overrides earlier branches. For success or
			// finished, the pay-status branch may have shown cancel, and this hides it again while
			// showing delete. Statuses outside this list always end with delete hidden.
			if("expired".equals(orderStatus) ||"abandoned".equals(orderStatus)||
					"closed".equals(orderStatus)||
					"reorder".equals(orderStatus)||
					"refunded".equals(orderStatus)||
					"refailed".equals(orderStatus)||
					"success".equals(orderStatus)||
					"finished".equals(orderStatus)){
				holder.tvDeleteOrder.setVisibility(View.VISIBLE);
				holder.tvCancelOrder.setVisibility(View.GONE);
			}else{
				holder.tvDeleteOrder.setVisibility(View.GONE);
			}
			// Listeners are set on every bind, not only at inflation, so the captured entity,
			// position and statuses belong to the item now shown rather than the one the recycled
			// row first held.
			holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toCancelOrder(entity.getOrderNo());
				}
			});
			holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toDeleeteOrder(entity.getOrderNo());
				}
			});
			// Detail, pay and the row itself all pass the same position and both statuses, so any
			// difference in what opens lies in the activity.
			holder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					//根据此条体验卡订单状态跳转付款/查看详情
					context.toOrderDetail(position,orderStatus,payStatus);
				}
			});
			holder.tvPayNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.toOrderDetail(position,orderStatus,payStatus);

				}
			});
			holder.tvBookRoom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.toBookRoom(entity);
				}
			});
			 holder.tvGetBookCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});	
			holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toOrderDetail(position,orderStatus,payStatus);
				}
			});					
		}
		return convertView;
	}
	/**
	 * Caches one row's child views in the row's tag, so findViewById runs only when a row is
	 * inflated.
	 */
	class ViewHolder {
	
		private RelativeLayout rltOrderInfo;
		private ImageView  ivProImg;//图片
		private TextView  tvPrdName;//名字
		private TextView  tvCreatTime;//有效期
		private TextView  tvOrderPayType;//支付状态
		private TextView  tvOrderNo;//编号

		private TextView  tvCardPrice;//现价
		private TextView  tvCancelOrder;//取消订单
		private TextView  tvPayNow;//立即支付
		private TextView tvDeleteOrder;//删除订单
		private TextView  tvBookRoom;//立即预订房间
		private TextView  tvCkOrderDetail;//查看订单详情
		
		private TextView  tvGetBookCode;//获取房间码
		private LinearLayout rltBottom;
	}



}
