/*
 * Binds a list of activity orders to list rows, reusing inflated rows through a ViewHolder kept in
 * each row's tag. getView fills a row's text and image from its entry, then picks the status label
 * and which action buttons show from the order status and the pay status. Button clicks call back
 * into the owning ActivityListActivity with the order number, the entry, or the row position with
 * both statuses, and that activity carries out the action. change swaps in a new list and redraws,
 * and setlist keeps the list non-null in between.
 */
package com.galdeto.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.ui.Mine.Order.ActivityListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class ActivityOrderDetailAdapter extends BaseAdapter {

	/** 上下文对象 */
	private ActivityListActivity context;

	/** 活动 */
	ArrayList<ResultOrderListEntity1> list;

	/** listview的布局填充器 */
	LayoutInflater myInflater;

	int lastTypeCode = 0;

	/** 加载图片的ImageOptions */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();;

	public ActivityOrderDetailAdapter(ActivityListActivity context,
			ArrayList<ResultOrderListEntity1> list) {
		this.context = context;
		// Goes through setlist so a null list becomes an empty one and getCount never meets null.
		setlist(list);
		// Created once here and reused for every new row that getView inflates.
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list object itself rather than a copy, so later edits to it show after
	 * notifyDataSetChanged; null is replaced by a new empty list.
	 */
	public void setlist(ArrayList<ResultOrderListEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultOrderListEntity1>();
		}
	}

	/**
	 * 切换数据项
	 */
	public void change(ArrayList<ResultOrderListEntity1> list) {
		setlist(list);
		// Makes the list view call getCount and getView again, so the swapped-in entries are
		// drawn.
		this.notifyDataSetChanged();
	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is first inflated, not on
	 * every scroll.
	 */
	class ViewHolder {
		private RelativeLayout rltOrderInfo;
		private ImageView ivProImg;
		private TextView tvPrdName;
		private TextView tvCreatTime;
		private TextView tvEndTime;
		private TextView tvOrderPayType;
		private TextView tvOrderNo;
		private TextView tvCardPrice;
		private TextView tvTotal;
		private TextView tvNum;
		private TextView tvCarNum;
		private TextView tvCancelOrder;
		private TextView tvDeleteOrder;
		private TextView tvPayNow;
		private TextView tvBookRoom;
		private TextView tvCkOrderDetail;
		private LinearLayout rltBottom;
		private TextView tvNoteam;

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
		// The id is just the position, so an entry's id changes when entries before it are added
		// or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1.判断当前的缓存中是否存在布局 如果不存在则填充
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the layout_* attributes on the item's root are not
			// applied from a parent; this runs only when the list view has no recycled row to
			// offer.
			convertView = myInflater.inflate(
					R.layout.activity_order_activity_list_item, null);
			holder = new ViewHolder();
			// 根据自定义的item布局加载布局
			holder.rltOrderInfo = (RelativeLayout) convertView
					.findViewById(R.id.rltOrderInfo);
			holder.ivProImg = (ImageView) convertView
					.findViewById(R.id.ivActivity);
			holder.tvPrdName = (TextView) convertView
					.findViewById(R.id.tvPrdName);
			holder.tvCreatTime = (TextView) convertView
					.findViewById(R.id.tvStartTime);
			holder.tvEndTime = (TextView) convertView
					.findViewById(R.id.tvEndTime);
			holder.tvOrderPayType = (TextView) convertView
					.findViewById(R.id.tvOrderPayType);
			holder.tvOrderNo = (TextView) convertView
					.findViewById(R.id.tvOrderNo);
			holder.tvCardPrice = (TextView) convertView
					.findViewById(R.id.tvPoints);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
			holder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);
			holder.tvNoteam=(TextView)convertView
					.findViewById(R.id.tvNoteam);
			holder.tvCancelOrder = (TextView) convertView
					.findViewById(R.id.tvCancelOrder);
			holder.tvDeleteOrder = (TextView) convertView
					.findViewById(R.id.tvDeleteOrder);
			holder.tvPayNow=(TextView) convertView
					.findViewById(R.id.tvPayNow);
			holder.tvBookRoom = (TextView) convertView
					.findViewById(R.id.tvBookRoom);
			holder.tvCkOrderDetail = (TextView) convertView
					.findViewById(R.id.tvCkOrderDetail);
			holder.rltBottom = (LinearLayout) convertView
					.findViewById(R.id.rltBottom);

			// 将一个vh对象作为标记放在convertView的tag中。
			convertView.setTag(holder);

		} else {
			// A recycled row still carries the text and visibility of the entry it last showed, so
			// the settings below overwrite them for the current entry.
			holder = (ViewHolder) convertView.getTag();
		}

		final ResultOrderListEntity1 activityOrderListEntity = list
				.get(position);
		// When Utils.isNull reports the entry, the row is returned before any text, image or
		// listener is bound.
		if (Utils.isNull(activityOrderListEntity)) {
			return convertView;
		}
		final String orderStatus = activityOrderListEntity.getOrderStatus(); // 待支付、已关闭、退款中、已退款、已完成
		final String payStatus = activityOrderListEntity.getPayStatus();
		// mOptions shows the stub drawable while loading and for an empty URI, and caches the
		// bitmap in memory and on disk.
		ImageLoader.getInstance().displayImage(
				""+activityOrderListEntity.getPrdPicUrl(),
				holder.ivProImg, mOptions);
		Utils.setTextView(holder.tvPrdName, activityOrderListEntity.getPrdName(), null,
				null);
		Utils.setTextView(holder.tvCreatTime,
				activityOrderListEntity.getStartTimeStr(), null, null);
		Utils.setTextView(holder.tvEndTime, activityOrderListEntity.getEndTimeStr(), null,
				null);
		Utils.setTextView(holder.tvOrderNo, activityOrderListEntity.getOrderNo(), null,
				null);
		Utils.setTextView(holder.tvCardPrice, activityOrderListEntity.getPrice(),
				"¥", null);
		Utils.setTextView(holder.tvTotal, activityOrderListEntity.getOrderPrice(), "¥",
				null);
		Utils.setTextView(holder.tvNum, activityOrderListEntity.getPrdNum(), "×", null);
		// The same getPrdNum value feeds two views, tvNum and tvCarNum, each with its own
		// surrounding text.
		Utils.setTextView(holder.tvCarNum, activityOrderListEntity.getPrdNum(),
				"共", " 份");
		Utils.setTextView(holder.tvNoteam, activityOrderListEntity.getSetupStatus(),
				null,
				null);

		// Three branches set the label and buttons: expired or abandoned shows 已关闭 with the bottom
		// bar visible but cancel, pay, book and detail hidden; reorder hides the whole bottom bar;
		// any other status is labelled by payStatus. For example, orderStatus closed with
		// payStatus pending takes the last branch and shows 未支付 with cancel and pay, but the
		// delete check further down then hides both and shows delete.
		if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) { //订单已失效或已过期
			// 已关闭
			holder.tvOrderPayType.setText("已关闭");
			holder.rltBottom.setVisibility(View.VISIBLE);
			holder.tvCancelOrder.setVisibility(View.GONE);
			holder.tvPayNow.setVisibility(View.GONE);
			holder.tvBookRoom.setVisibility(View.GONE);
			holder.tvCkOrderDetail.setVisibility(View.GONE);
		} else if (orderStatus.equals("reorder")) {
			// 退订单
			holder.tvOrderPayType.setText("退订单");
			holder.rltBottom.setVisibility(View.GONE);
		} else {
			holder.rltBottom.setVisibility(View.VISIBLE);
			// Any payStatus other than pending counts as paid.
			if (payStatus.equals("pending")) {
				// 待支付
				holder.tvOrderPayType.setText("未支付");
				holder.tvCancelOrder.setVisibility(View.VISIBLE);
				holder.tvPayNow.setVisibility(View.VISIBLE);
				holder.tvBookRoom.setVisibility(View.GONE);
			} else {
				// 已支付
				holder.tvOrderPayType.setText("已支付");
				holder.tvCancelOrder.setVisibility(View.GONE);
				holder.tvPayNow.setVisibility(View.GONE);
				// Comparing from the literal keeps a null flag from throwing; the detail button is
				// made visible when the flag is T, and the book-room button is hidden either way.
				if ("T".equals(activityOrderListEntity
						.getExistsHouseOrder())) {
					holder.tvBookRoom.setVisibility(View.GONE);
					holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
				} else {
					holder.tvBookRoom.setVisibility(View.GONE);
				}
			}
		}

		// Runs after the branches above and overrides the label they set, whatever payStatus was:
		// refund gives 退款中 and refunded gives 已退款.
		if (orderStatus.equals("refund")) {
			// 退款中
			holder.tvOrderPayType.setText("退款中");
		}
		if (orderStatus.equals("refunded")) {
			holder.tvOrderPayType.setText("已退款");
		}
		// Runs last so it wins over the branches above: for these final statuses delete shows and
		// cancel and pay are hidden, even after a pending payment showed them; for every other
		// status delete is hidden.
		if (orderStatus.equals("expired") || orderStatus.equals("abandoned")
				|| orderStatus.equals("closed")
				|| orderStatus.equals("reorder")
				|| orderStatus.equals("refunded")
				|| orderStatus.equals("refailed")
				|| orderStatus.equals("success")
				|| orderStatus.equals("finished")) {
			// 删除订单
			holder.tvDeleteOrder.setVisibility(View.VISIBLE);
			holder.tvCancelOrder.setVisibility(View.GONE);
			holder.tvPayNow.setVisibility(View.GONE);
		} else {
			holder.tvDeleteOrder.setVisibility(View.GONE);
		}

		// Listeners are set again on every bind, replacing those from the row's previous entry, so
		// each click acts on the entry now shown.
		holder.tvCancelOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.toCancelOrder(activityOrderListEntity
						.getOrderNo());
			}
		});

		holder.tvDeleteOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.toDeleeteOrder(activityOrderListEntity
						.getOrderNo());

			}
		});


		holder.tvPayNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                // Pay, view-detail and a tap on the order area all call toOrderDetail with the
                // position and both statuses, differing only in which view was tapped.
                context.toOrderDetail(position,orderStatus,payStatus);
			}
		});
		
		holder.tvCkOrderDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.toOrderDetail(position,orderStatus,payStatus);

			}
		});
		holder.tvBookRoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the whole entry rather than just the order number.
				context.toBookRoom(activityOrderListEntity);
				
			}
		});

		// 详情
		holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                context.toOrderDetail(position,orderStatus,payStatus);
			}
		});

		return convertView;
	}

	/**
	 * Converts dp to pixels with the current display density and truncates the result: 10 dp at
	 * density 2.0 gives 20 px, and 3 dp at 1.5 gives 4.5, cast down to 4.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

}
