/*
 * Lists order entries for ProductProjectListActivity, one row per ResultOrderListEntity1. getView
 * loads the product image through ImageLoader and fills in the name, price, order number and a
 * status label. It then shows action buttons according to orderStatus and payStatus. Each button
 * calls back into the activity, either todelete with the order number or toOrderDetail with the
 * position and status. setlist and change swap in a new list, and change also redraws.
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
import com.galdeto.ui.Mine.Order.ProductProjectListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyOrderProductProjectAdapter extends BaseAdapter {
	private ProductProjectListActivity context;
	ArrayList<ResultOrderListEntity1> list;

	LayoutInflater myInflater;
	int lastTypeCode = 0;

	long downTime = 0;

	/**
	 * Shows home_pro_default while loading and for an empty URI, and caches in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();


	public MyOrderProductProjectAdapter(ProductProjectListActivity context,
			ArrayList<ResultOrderListEntity1> li) {
		this.context = context;
		// Goes through setlist so that a null list becomes an empty one before getCount can be
		// called.
		this.setlist(li);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes the caller
	 * makes appear on the next redraw; null yields an empty list and a count of 0.
	 */
	public void setlist(ArrayList<ResultOrderListEntity1> li) {
		if (li != null) {
			list = li;
		} else {
			list = new ArrayList<ResultOrderListEntity1>();
		}
	}

	public void change(ArrayList<ResultOrderListEntity1> li) {
		this.setlist(li);
		notifyDataSetChanged();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_order_list_proprj_item, null);
			holder = new ViewHolder();
			holder.rltOrderInfo = (RelativeLayout) convertView
					.findViewById(R.id.rltOrderInfo);
			holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.tvPrdName = (TextView) convertView
					.findViewById(R.id.tvPrdName);
			holder.tvCardType = (TextView) convertView
					.findViewById(R.id.tvCardType);
			holder.tvOrderPayType = (TextView) convertView
					.findViewById(R.id.tvOrderPayType);
			holder.tvOrderNo = (TextView) convertView
					.findViewById(R.id.tvOrderNo);
			holder.tvAreaName = (TextView) convertView
					.findViewById(R.id.tvAreaName);
			holder.tvCardPrice = (TextView) convertView
					.findViewById(R.id.tvCardPrice);
			holder.tvCancelOrder = (TextView) convertView
					.findViewById(R.id.tvCancelOrder);
			holder.tvDeleteOrder = (TextView) convertView
					.findViewById(R.id.tvDeleteOrder);
			holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
			holder.tvGoPactWeb = (TextView) convertView.findViewById(R.id.tvGoPactWeb);
			holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);

			holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Captured as final so the click listeners use this row's order number.
		final ResultOrderListEntity1 info = list.get(position);

		// Fields are set only when Utils.isNull does not report info as null; otherwise the view
		// is returned with whatever it last showed.
		if (!Utils.isNull(info)) {
			ImageLoader.getInstance().displayImage(info.getPrdPicUrl(),
					holder.ivProImg, mOptions);
			Utils.setTextView(holder.tvAreaName, info.getBaseName(), null, null);
			Utils.setTextView(holder.tvCardType, info.getPrdName(), null, null);
			Utils.setTextView(holder.tvCardPrice, info.getOrderPrice(), "¥", null);
			Utils.setTextView(holder.tvOrderNo, info.getOrderNo(), null, null);
			// Builds the title from project name and year description: "A" with "3" gives
			// "A(3年期)", "3" alone gives "(3年期)", and neither gives an empty string.
			if (!Utils.isNull(info.getProjectName())) {
				if(!Utils.isNull(info.getYearDesc())){
					Utils.setTextView(holder.tvPrdName, info.getProjectName() + "(" + info.getYearDesc() + "年期)", null, null);
				}else{
					Utils.setTextView(holder.tvPrdName, info.getProjectName(), null, null);
				}
			} else {
				if(!Utils.isNull(info.getYearDesc())){
					Utils.setTextView(holder.tvPrdName, "(" + info.getYearDesc() + "年期)", null, null);
				}else{
					Utils.setTextView(holder.tvPrdName,  "", null, null);
				}
			}

			// Kept in a local so the detail listeners pass the status this row was bound with.
			String orderStatus = info.getOrderStatus();

			// A null status throws here because the switch is on a String; a status outside the
			// eight cases leaves the label text unchanged from the last bind.
			switch (info.getOrderStatus()) {

				case "pending":
					holder.tvOrderPayType.setText("待支付");
					break;
				case "success":
					holder.tvOrderPayType.setText("已支付");
					break;
				case "expired":
					holder.tvOrderPayType.setText("已过期");
					break;
				case "finished":
					holder.tvOrderPayType.setText("已完成");
					break;
				case "reorder":
					holder.tvOrderPayType.setText("退订单");
					break;
				case "abandoned":
					holder.tvOrderPayType.setText("已作废");
					break;
				case "refund":
					holder.tvOrderPayType.setText("退款中");
					break;
				case "refunded":
					holder.tvOrderPayType.setText("已退款");
					break;

			}

			// Hides every action first, because recycled rows keep the previous row's visibility;
			// the rules below then reveal only what applies.
			holder.tvPayNow.setVisibility(View.GONE);
			holder.tvDeleteOrder.setVisibility(View.GONE);
			holder.tvCancelOrder.setVisibility(View.GONE);
			holder.tvGoPactWeb.setVisibility(View.GONE);
			holder.tvCkOrderDetail.setVisibility(View.GONE);

			// Refund orders show no action bar at all.
			if (info.getOrderStatus().equals("reorder")) {
				holder.rltBottom.setVisibility(View.GONE);
			} else {
				holder.rltBottom.setVisibility(View.VISIBLE);
			}

			// Expired and abandoned orders offer only delete, and double taps are ignored through
			// Utils.isFastDoubleClick. Other orders show pay and cancel while payStatus is
			// "pending", and the detail button otherwise.
			if (info.getOrderStatus().equals("expired")||info.getOrderStatus().equals("abandoned")) {
				holder.tvDeleteOrder.setVisibility(View.VISIBLE);
				holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Utils.isFastDoubleClick()) {
							return;
						}
						context.todelete(info.getOrderNo());
					}
				});
			} else {
				holder.tvDeleteOrder.setVisibility(View.GONE);
				if (info.getPayStatus().equals("pending")) {
					holder.tvPayNow.setVisibility(View.VISIBLE);
					holder.tvCancelOrder.setVisibility(View.VISIBLE);
				} else {
					holder.tvPayNow.setVisibility(View.GONE);
					holder.tvCancelOrder.setVisibility(View.GONE);
					holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
				}
			}

			if (!info.getOrderStatus().equals("expired")||!info.getOrderStatus().equals("abandoned")) {
				// Tapping the order body opens its details with the captured status.
				holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.toOrderDetail(position, orderStatus);
					}
				});
			}

			// Cancel uses the same todelete call as delete, keyed by order number.
			holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.todelete(info.getOrderNo());
				}
			});
			holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.todelete(info.getOrderNo());
				}
			});

			// The detail and pay buttons both open the order detail for this position and status.
			holder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toOrderDetail(position, orderStatus);
				}
			});


			holder.tvPayNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.toOrderDetail(position, orderStatus);
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private RelativeLayout rltOrderInfo;

		private ImageView ivProImg;
		private TextView tvPrdName, tvCardType, tvOrderPayType, tvOrderNo,
				tvAreaName, tvCardPrice;
		private TextView tvCancelOrder, tvDeleteOrder, tvPayNow, tvGoPactWeb, tvCkOrderDetail;
		private LinearLayout rltBottom;
	}
}
