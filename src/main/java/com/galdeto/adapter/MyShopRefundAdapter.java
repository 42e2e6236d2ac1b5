/*
 * Lists the items of an order for a refund request, each with a checkbox, image, name, quantity
 * and a shipping-status label, plus express company and tracking-number inputs when goods must be
 * returned. Tapping a row's check area flips its box and reports the item to the owning
 * ShopGoodsRefundThirdActivity through checkedAddCode or checkedDelCode. When an express input
 * gains focus, the EditText is stored in a map keyed by the item's order-detail number and the
 * whole map is passed to the activity. change swaps in a new list and select-all flag, then
 * redraws.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.order.ResultRefundListBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.refund.ShopGoodsRefundThirdActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShopRefundAdapter extends BaseAdapter {
	private ShopGoodsRefundThirdActivity context;
	LayoutInflater myInflater;
	ArrayList<ResultRefundListBean> list;
	int lastTypeCode = 0;
	/**
	 * Set by change, and reset to null whenever a single row is toggled.
	 */
	private Boolean isCheckAll = null;
	private RelativeLayout rltLast = null;
	/**
	 * The most recently focused company and tracking-number inputs.
	 */
	private EditText edtCom, edtNum;
	/**
	 * "T" enables the express inputs for shipped items; the constructor overwrites this default,
	 * so callers must not pass null or getView throws.
	 */
	private String isNeedReturn = "F";
	/**
	 * Keyed by order-detail number, so refocusing an item's input replaces its entry; the same map
	 * instance is handed to the activity each time.
	 */
	private HashMap<String, EditText> listEdtCom = new HashMap<String, EditText>();
	private HashMap<String, EditText> listEdtNum = new HashMap<String, EditText>();
	/**
	 * The default drawable stands in while loading and for empty URIs; images are cached in memory
	 * and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public MyShopRefundAdapter(ShopGoodsRefundThirdActivity context, ArrayList<ResultRefundListBean> list,
			String isNeedReturn) {
		this.context = context;
		this.isNeedReturn = isNeedReturn;
		this.setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of throwing.
	 */
	public void setlist(ArrayList<ResultRefundListBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultRefundListBean>();
		}
	}

	/**
	 * The flag and list are both set before notifyDataSetChanged so the redraw sees the new state.
	 */
	public void change(ArrayList<ResultRefundListBean> list, Boolean isCheckAll) {
		this.isCheckAll = isCheckAll;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.shop_car_list_item_refund, null);
			holder = new ViewHolder();
			holder.rltShowDel = (RelativeLayout) convertView.findViewById(R.id.rltShowDel);
			holder.ivOrder = (ImageView) convertView.findViewById(R.id.ivOrder);
			holder.cekBoxGoods = (CheckBox) convertView.findViewById(R.id.cekBoxGoods);
			holder.tvProName = (TextView) convertView.findViewById(R.id.tvProName);
			holder.rltShowExpress = (RelativeLayout) convertView.findViewById(R.id.rltShowExpress);
			holder.etExpressCom = (ClearEditText) convertView.findViewById(R.id.etExpressCom);
			holder.etExpressNo = (ClearEditText) convertView.findViewById(R.id.etExpressNo);
			holder.tvExpressStatus = (TextView) convertView.findViewById(R.id.tvExpressStatus);
			holder.rltCek = (RelativeLayout) convertView.findViewById(R.id.rltCek);
			holder.tvShuzi = (TextView) convertView.findViewById(R.id.tvShuzi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResultRefundListBean resultShopCartBean = list.get(position);
		if (!Utils.isNull(resultShopCartBean)) {
			{
				// A missing check state is drawn unchecked, the same as false.
				if (!Utils.isNull(resultShopCartBean.isCheck())) {
					if (resultShopCartBean.isCheck()) {
						holder.cekBoxGoods.setChecked(true);
					} else {
						holder.cekBoxGoods.setChecked(false);
					}
				} else {
					holder.cekBoxGoods.setChecked(false);
				}
			}
			ImageLoader.getInstance().displayImage(resultShopCartBean.getpicUrl() + "", holder.ivOrder, mOptions);
			Utils.setTextView(holder.tvProName, resultShopCartBean.getName(), null, null);
			Utils.setTextView(holder.tvShuzi, resultShopCartBean.getNum(), "x", null);
			// Status codes map to labels: unsent is not shipped, some is partly shipped, sending
			// is shipped, receipt is received, and warehouse is out of the warehouse. Unknown
			// codes leave the label unchanged.
			if ("unsent".equals(resultShopCartBean.getExpressStatus())) {
				Utils.setTextView(holder.tvExpressStatus, "未发货", null, null);
			} else if ("some".equals(resultShopCartBean.getExpressStatus())) {
				Utils.setTextView(holder.tvExpressStatus, "部分发货", null, null);
			} else if ("sending".equals(resultShopCartBean.getExpressStatus())) {
				Utils.setTextView(holder.tvExpressStatus, "已发货", null, null);
			} else if ("receipt".equals(resultShopCartBean.getExpressStatus())) {
				Utils.setTextView(holder.tvExpressStatus, "已收货", null, null);
			} else if ("warehouse".equals(resultShopCartBean.getExpressStatus())) {
				Utils.setTextView(holder.tvExpressStatus, "已出仓", null, null);
			}
			
			// Example: a "sending" item with isNeedReturn "T" shows the express inputs, while an
			// "unsent" item never does, whatever the flag.
			if(!("unsent".equals(resultShopCartBean.getExpressStatus()))){
				if (isNeedReturn.equals("T")) {
					holder.rltShowExpress.setVisibility(View.VISIBLE);
				} else {
					holder.rltShowExpress.setVisibility(View.GONE);
				}
			}else{
				holder.rltShowExpress.setVisibility(View.GONE);
			}
			

			// Gives the anonymous listeners a final reference to this row's views.
			final ViewHolder lastViewholder = holder;
			holder.rltCek.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					// The box's current state decides the direction: unchecked becomes checked and
					// the item is added, checked becomes unchecked and it is removed.
					if (!lastViewholder.cekBoxGoods.isChecked()) {
						isCheckAll = null;
						lastViewholder.cekBoxGoods.setChecked(true);
						context.checkedAddCode(resultShopCartBean,true);
					} else {
						isCheckAll = null;
						lastViewholder.cekBoxGoods.setChecked(false);
						context.checkedDelCode(resultShopCartBean,false);
					}
				}
			});
			holder.etExpressCom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					if (hasFocus) {
						// Focus, not text change, is the trigger, so the activity receives the
						// input view itself and can read its text later.
						edtCom = lastViewholder.etExpressCom;
						System.out.println("=====获取焦点时=======" + position);
						listEdtCom.put(resultShopCartBean.getorderDetailNo(), edtCom);
						context.setListEdtCom(listEdtCom);
					}
				}
			});

			holder.etExpressNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Mirrors the company input but fills the tracking-number map.
						edtNum = lastViewholder.etExpressNo;
						System.out.println("=====获取焦点时=======" + position);
						listEdtNum.put(resultShopCartBean.getorderDetailNo(), edtNum);
						context.setListEdtNo(listEdtNum);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder {
		private RelativeLayout rltShowDel;
		private ImageView ivOrder;
		private CheckBox cekBoxGoods;// 选择框
		private TextView tvProName;
		private RelativeLayout rltShowExpress;// 快递录入框
		private ClearEditText etExpressCom, etExpressNo;
		private RelativeLayout rltCek;
		private TextView tvExpressStatus;
		private TextView tvShuzi;
	}
}
