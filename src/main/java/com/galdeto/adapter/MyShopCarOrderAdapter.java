/*
 * Binds each ordered goods item (ResultOrderShopCartBean) to a list row. A row layout is inflated
 * only when no recycled view is offered, and its child views are cached in a ViewHolder kept as
 * the view's tag. getView fills the row from the bean at that position and picks a status label
 * from the detail status and, for successful items, the express status, which also decides whether
 * the logistics button shows. Refund and logistics clicks go to ShopGoodsOrderDetailActivity
 * through setShopRefund and cekWuliu. Callers swap data with change, which replaces the list and
 * then redraws.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.store.ResultOrderShopCartBean;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.ShopGoodsOrderDetailActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyShopCarOrderAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	private Activity context;
	private ShopGoodsOrderDetailActivity orderDetailActivity;
	/**
	 * Backing rows for getCount, getItem and getView. setlist keeps it non-null, and it holds the
	 * caller's list object itself, so the caller's later edits appear once notifyDataSetChanged
	 * runs.
	 */
	ArrayList<ResultOrderShopCartBean> list;
	private List<ResultShopCartBean> listGoods;
	int lastTypeCode = 0;
	/**
	 * Shows the default drawable while an image loads and when the URL is empty, caches images in
	 * memory and on disk, and honours EXIF orientation.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
			.build();

	public MyShopCarOrderAdapter(Activity context,
								 ArrayList<ResultOrderShopCartBean> list) {
		this.context = context;
		this.setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Click callbacks in getView call orderDetailActivity, which only this constructor sets.
	 */
	public MyShopCarOrderAdapter(ShopGoodsOrderDetailActivity context,
								 ArrayList<ResultOrderShopCartBean> list) {
		this.orderDetailActivity = context;
		this.setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument becomes an empty list, so getCount returns 0 instead of throwing. This does
	 * not redraw, so call change when the list is already on screen.
	 */
	public void setlist(ArrayList<ResultOrderShopCartBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultOrderShopCartBean>();
		}
	}

	public void setlistGoods(ArrayList<ResultShopCartBean> listGoods) {
		if (listGoods != null) {
			this.listGoods = listGoods;
		} else {
			this.listGoods = new ArrayList<ResultShopCartBean>();
		}
	}

	/**
	 * The list must be replaced before notifyDataSetChanged, otherwise the redraw would read the
	 * old rows.
	 */
	public void change(ArrayList<ResultOrderShopCartBean> list) {
		setlist(list);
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
		// Uses the position as the id, so ids are not stable when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder hodler;
		// Recycled views keep whatever the previous row set, so every visibility and text below
		// has to be set again for each position.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.shop_car_list_commit_order_item1, null);
			hodler = new ViewHolder();
			hodler.rltShowDel = convertView.findViewById(R.id.rltShowDel);
			hodler.showItem = convertView.findViewById(R.id.showItem);
			hodler.ivOrder = convertView.findViewById(R.id.ivOrder);
			hodler.tvProName = convertView.findViewById(R.id.tvProName);
			hodler.rltShopRefund = convertView.findViewById(R.id.rltShopRefund);
			hodler.tvShopRefund = convertView.findViewById(R.id.tvShopRefund);
			hodler.tvShopStatus = convertView.findViewById(R.id.tvShopStatus);
			hodler.rltModel = convertView.findViewById(R.id.rltModel);
			hodler.tvModel = convertView.findViewById(R.id.tvModel);
			hodler.tvMony = convertView.findViewById(R.id.tvMony);
			hodler.tvFreight =  convertView.findViewById(R.id.tvFreight);
			hodler.tvUnit =  convertView.findViewById(R.id.tvUnit);
			hodler.tvShuzi =  convertView.findViewById(R.id.tvShuzi);
			hodler.rltCkWuliu =  convertView.findViewById(R.id.rltCkWuliu);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		// Declared final because the click listeners below capture it.
		final ResultOrderShopCartBean resultShopCartBean = list.get(position);
		if (!Utils.isNull(resultShopCartBean)) {
			ImageLoader.getInstance().displayImage(resultShopCartBean.getPicUrl()+"", hodler.ivOrder, this.mOptions);
			Utils.setTextView(hodler.tvProName,resultShopCartBean.getPrdName(), null, null);
			Utils.setTextView(hodler.tvShuzi,resultShopCartBean.getPrdNum(), "x", null);
			// Double.parseDouble throws NumberFormatException for a null or non-numeric unit
			// price, so the price field must hold a number.
			Utils.setTextView(hodler.tvMony,DateUtils.oidSaveTwoDian(Double.parseDouble(resultShopCartBean.getUnitPrice())), null, null);
			Utils.setTextView(hodler.tvUnit,resultShopCartBean.getUnit(), "/", null);
			if(!Utils.isNull(resultShopCartBean.getModel())){
				hodler.rltModel.setVisibility(View.VISIBLE);
				Utils.setTextView(hodler.tvModel,resultShopCartBean.getModel(), null, null);
			}else{
				// Clearing the text as well as hiding the row keeps a recycled view from carrying
				// another item's model.
				hodler.rltModel.setVisibility(View.GONE);
				Utils.setTextView(hodler.tvModel, "", null, null);
			}
			// The logistics button is hidden first and turned back on only for detailSuccess
			// combined with unsent, sending, receive or warehouse. For example, detailSuccess with
			// sending sets the shipped label and shows the button, while detailRefunded only
			// changes the label.
			if(!Utils.isNull(resultShopCartBean.getDetailStatus())){
				hodler.rltCkWuliu.setVisibility(View.GONE);
				if(resultShopCartBean.getDetailStatus().equals("detailSuccess")){
					// Calling equals on the literal lets a null express status fall through to the
					// final else instead of throwing.
					if("unsent".equals(resultShopCartBean.getExpressStatus())){
						Utils.setTextView(hodler.tvShopStatus, "待发货", null, null);
						hodler.rltCkWuliu.setVisibility(View.VISIBLE);
					}else if("sending".equals(resultShopCartBean.getExpressStatus())){
						Utils.setTextView(hodler.tvShopStatus, "已发货", null, null);
						hodler.rltCkWuliu.setVisibility(View.VISIBLE);
					}else if("receive".equals(resultShopCartBean.getExpressStatus())){
						Utils.setTextView(hodler.tvShopStatus, "已收货", null, null);
						hodler.rltCkWuliu.setVisibility(View.VISIBLE);
					}else if("warehouse".equals(resultShopCartBean.getExpressStatus())){
						Utils.setTextView(hodler.tvShopStatus, "已出仓", null, null);
						hodler.rltCkWuliu.setVisibility(View.VISIBLE);
					}else{
						hodler.rltCkWuliu.setVisibility(View.GONE);
					}
				}else if(resultShopCartBean.getDetailStatus().equals("detailRefunded")){
					Utils.setTextView(hodler.tvShopStatus, "已退款", null, null);
				}else if(resultShopCartBean.getDetailStatus().equals("detailPending")){
					Utils.setTextView(hodler.tvShopStatus, "进行中", null, null);
				}else if(resultShopCartBean.getDetailStatus().equals("detailFinished")){
					Utils.setTextView(hodler.tvShopStatus, "已完成", null, null);
				}else if(resultShopCartBean.getDetailStatus().equals("detailRefund")){
					Utils.setTextView(hodler.tvShopStatus, "退款中", null, null);
				}else if(resultShopCartBean.getDetailStatus().equals("detailFailed")){
					Utils.setTextView(hodler.tvShopStatus, "退款失败", null, null);
				}else{
					hodler.tvShopStatus.setVisibility(View.GONE);
				}
			}
			if(!Utils.isNull(resultShopCartBean.getDetailRefund())){
				// Only the exact value F hides the refund button; any other non-empty value shows
				// it.
				if(resultShopCartBean.getDetailRefund().equals("F")){
					hodler.rltShopRefund.setVisibility(View.GONE);
				}else{
					hodler.rltShopRefund.setVisibility(View.VISIBLE);
				}
			}

			// Listeners are replaced on every bind so a recycled row acts on the bean it currently
			// shows, not the one it was first bound to.
			hodler.rltShopRefund.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					orderDetailActivity.setShopRefund(resultShopCartBean);
				}
			});

			hodler.rltCkWuliu.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					orderDetailActivity.cekWuliu(resultShopCartBean.getOrderDetailNo());
				}
			});

			Utils.setTextView(hodler.tvUnit,resultShopCartBean.getUnit(), "/", null);
		}
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout rltShowDel, showItem,rltShopRefund,rltModel,rltCkWuliu;
		private ImageView ivOrder;
		private TextView  tvProName, tvFreight, tvMony, tvUnit,
				tvShuzi,tvModel,tvShopStatus,tvShopRefund;
	}

}
