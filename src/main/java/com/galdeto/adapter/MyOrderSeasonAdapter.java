/*
 * Binds season (stay) orders to recycled list rows, showing base name, code, check-in and
 * check-out dates, house name and count, an optional total price and a status label taken from the
 * order's custom type. The same custom type chooses which of the pay, cancel and detail buttons
 * appear. Every button calls back into the hosting activity with the order code, or with the row
 * position and custom type. The list is swapped through change, which also refreshes the view.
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
import com.galdeto.ui.Mine.Order.SeasonOrderListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyOrderSeasonAdapter extends BaseAdapter {
	ArrayList<ResultOrderListEntity1> list;
	LayoutInflater myInflater;
	private SeasonOrderListActivity  context;
	int lastTypeCode = 0;
	/**
	 * Unlike the promotion adapter's options, uses home_pro_default both while loading and for an
	 * empty URL.
	 */
	private DisplayImageOptions mOptions =  new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true).cacheOnDisk(true).
	considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();

	public MyOrderSeasonAdapter(SeasonOrderListActivity context,
			ArrayList<ResultOrderListEntity1> list) {
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}
	/**
	 * A null list becomes an empty one, so getCount returns 0; a non-null list is kept by
	 * reference.
	 */
	public void setlist(ArrayList<ResultOrderListEntity1> list) {
		if (list != null)
			this.list = list;
		else
			this.list = new ArrayList<ResultOrderListEntity1>();
	}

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
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their views looked up once; recycled rows reuse the holder
		// from the tag, so every field must be bound again below.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_order_list_season_item, null);
			holder = new ViewHolder();
			holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
			holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
			holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);

			holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
			holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
			holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);

			holder.tvCancelOrder =(TextView) convertView.findViewById(R.id.tvCancelOrder);
			holder.tvDeleteOrder =(TextView) convertView.findViewById(R.id.tvDeleteOrder);
			holder.tvPayNow=(TextView) convertView.findViewById(R.id.tvPayNow);
			holder.tvCkOrderDetail=(TextView) convertView.findViewById(R.id.tvCkOrderDetail);
			holder.tvOrderPrice=(TextView) convertView.findViewById(R.id.tvOrderPrice);
			holder.tvZj=(TextView) convertView.findViewById(R.id.tvZj);
			holder.rltBottom=(LinearLayout) convertView.findViewById(R.id.rltBottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unlike the promotion adapter, the entity and its custom type are used without a null
		// check, so both must be non-null here. String concatenation turns a null code or date
		// into the text "null".
		final ResultOrderListEntity1 entity=list.get(position);
		holder.tvOrderNo.setText(""+entity.getCode());
		holder.tvOrderDays.setText(entity.getStartTimeStr()+"入住 - "+entity.getEndTimeStr()+"离店");
		holder.tvPrdName.setText(""+entity.getBaseName());


		// Maps the custom type to a status label; an unlisted type sets nothing, so a recycled row
		// keeps the previous item's label.
		if(entity.getCustomType().equals("unTreated")){
			Utils.setTextView(holder.tvOrderPayType, "未处理", null, null);
		}else if(entity.getCustomType().equals("isTreated")){
			Utils.setTextView(holder.tvOrderPayType, "已处理", null, null);
		}else if(entity.getCustomType().equals("cancelTreated")){
			Utils.setTextView(holder.tvOrderPayType, "已取消", null, null);
		}  else if(entity.getCustomType().equals("isSuccess")){
			Utils.setTextView(holder.tvOrderPayType, "已完成", null, null);
		}  
		// Passes houseNum followed by 间 as the last argument, so a count of 2 becomes "2间".
		Utils.setTextView(holder.tvDays, entity.getHouseName(), null, entity.getHouseNum()+"间");
		// The total label and the price are shown or hidden together, so a row never shows the
		// label without an amount.
		if(!Utils.isNull(entity.getTotalPriceStr())){
			holder.tvZj.setVisibility(View.VISIBLE);
			holder.tvOrderPrice.setVisibility(View.VISIBLE);
			Utils.setTextView(holder.tvOrderPrice, entity.getTotalPriceStr(), null, "元");
		}else{
			holder.tvZj.setVisibility(View.GONE);
			holder.tvOrderPrice.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(entity.getPicUrl(),holder.ivProImg, mOptions );

			final String orderStatus=entity.getCustomType();
			
			// Only isTreated and unTreated keep the button bar; cancelTreated, isSuccess and any
			// other type hide it entirely. Both visible cases set pay and detail explicitly
			// because the row may be recycled from the other case.
			if(entity.getCustomType().equals("isTreated")){//已处理：可以支付和取消
				holder.rltBottom.setVisibility(View.VISIBLE);
				holder.tvCkOrderDetail.setVisibility(View.GONE);
				holder.tvPayNow.setVisibility(View.VISIBLE);
				holder.tvCancelOrder.setVisibility(View.VISIBLE);
			}else if(entity.getCustomType().equals("unTreated")){ //未处理：可以查看详情和取消
				holder.rltBottom.setVisibility(View.VISIBLE);
				holder.tvPayNow.setVisibility(View.GONE);
				holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
				holder.tvCancelOrder.setVisibility(View.VISIBLE);
			}else{
			    holder.rltBottom.setVisibility(View.GONE);
			}
			
			
			// Listeners are reattached on each bind so the captured code, position and status
			// match the item currently displayed.
			holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.toCancelOrder(entity.getCode());
				}
			});
			// This button's visibility is never set here, so whenever the bar is visible it
			// appears as the layout declares.
			holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toDeleeteOrder(entity.getCode());
				}
			});
			// Detail, pay and the row itself all call the same activity method with the position
			// and custom type.
			holder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					//根据订单状态跳转付款/查看详情
					context.toOrderDetail(position,orderStatus);
				}
			});
			holder.tvPayNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.toOrderDetail(position,orderStatus);

				}
			});
			holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toOrderDetail(position,orderStatus);
				}
			});					
		return convertView;
	}
	/**
	 * Holds one row's child views in its tag so that findViewById runs only when a row is
	 * inflated.
	 */
	class ViewHolder {

		private RelativeLayout rltOrderInfo;
		private ImageView  ivProImg;//图片
		private TextView  tvPrdName;//名字
		private TextView tvOrderDays;//入住时间
		private TextView  tvOrderPayType;//订单状态
		private TextView  tvOrderNo;//编号

		private TextView  tvOrderPrice;//总租金
		private TextView  tvCancelOrder;//取消订单
		private TextView  tvPayNow;//立即支付
		private TextView tvDeleteOrder;//删除订单
		private TextView  tvCkOrderDetail;//查看订单详情
		private LinearLayout rltBottom;
		private TextView  tvZj;
		private TextView tvDays;

	}
}
