/*
 * Binds the rows of the order-confirmation list for a ShopCartCommitActivity. Unlike the cart
 * adapter, it keeps the given list in its original order. Each row also shows a freight line and a
 * per-group postage footer, both worked out from the item's postage and exemption fields. The plus
 * and minus taps first change the count on the bean and on screen, then tell the activity through
 * addGoods or delGoods. Plus also obeys the activity's sale limit, or a cap of 99 when there is
 * none, and the activity refreshes the rows through change.
 */
package com.galdeto.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Store.ShopCar.ShopCartCommitActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyShopCarCommitAdapter extends BaseAdapter {
	private ShopCartCommitActivity context;
	/**
	 * Stored as given, without sorting or grouping, so the footer logic in getView relies on the
	 * caller placing same-code items next to each other; never null after setlist.
	 */
	ArrayList<ResultShopCartBean> list;
	private List<ResultShopCartBean> listGoods;

	LayoutInflater myInflater;
	
	int  lastTypeCode = 0;

	public MyShopCarCommitAdapter(ShopCartCommitActivity context, ArrayList<ResultShopCartBean> list) {
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<ResultShopCartBean> list){
		if (list != null) {
			this.list = list;
		}else{
			this.list =new ArrayList<>();
		}
	}

	public void setlistGoods(ArrayList<ResultShopCartBean> list){
		if (list != null) {
			this.listGoods = list;
		}else{
			this.listGoods =new ArrayList<>();
		}
	}

	/**
	 * Replaces both lists and the select-all flag, then redraws; null lists become empty ones.
	 */
	public void change(ArrayList<ResultShopCartBean> list,Boolean isCheckAll,ArrayList<ResultShopCartBean> listGoods) {
		this.isCheckAll =isCheckAll;
		setlist(list);
		setlistGoods(listGoods);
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
	private Boolean isCheckAll=null;
	private RelativeLayout rltLast=null;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder lastViewholder;
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.shop_car_list_commit_item, null);
			viewHolder.rltShowDel = (RelativeLayout) convertView.findViewById(R.id.rltShowDel);
			viewHolder.rltJian = (RelativeLayout) convertView.findViewById(R.id.rltJian);
			viewHolder.rltJia = (RelativeLayout) convertView.findViewById(R.id.rltJia);
			viewHolder.ivOrder = (ImageView) convertView.findViewById(R.id.ivOrder);
			viewHolder.tvProName = (TextView) convertView.findViewById(R.id.tvProName);
			viewHolder.tvMony = (TextView) convertView.findViewById(R.id.tvMony);
			viewHolder.tvFreight = (TextView) convertView.findViewById(R.id.tvFreight);
			viewHolder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
			viewHolder.view = convertView.findViewById(R.id.view);
			viewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			viewHolder.tvShuzi = (TextView) convertView.findViewById(R.id.tvShuzi);
			viewHolder.tv_freight = (TextView) convertView.findViewById(R.id.tv_freight);
			viewHolder.rl_freight = (RelativeLayout) convertView.findViewById(R.id.rl_freight);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		lastViewholder=viewHolder;
		final ResultShopCartBean resultShopCartBean = list.get(position);
		if (!Utils.isNull(resultShopCartBean)) {
			ImageLoader.getInstance().displayImage(resultShopCartBean.getPicUrl() + "", viewHolder.ivOrder, mOptions);
			Utils.setTextView(viewHolder.tvProName, resultShopCartBean.getName(), null, null);
			Utils.setTextView(viewHolder.tvShuzi, resultShopCartBean.getNum(), null, null);
			Utils.setTextView(viewHolder.tvMony, resultShopCartBean.getPrice(), null, null);
			Utils.setTextView(viewHolder.tvUnit, resultShopCartBean.getUnit(), "/", null);
			// The models decide the spec background. The else branch also blanks the text, so a
			// recycled row does not show the previous item's spec.
			if (!Utils.isNull(resultShopCartBean.getModels())){
				viewHolder.tv_spec.setBackground(context.getResources().getDrawable(R.drawable.shape_spec));
				Utils.setTextView(viewHolder.tv_spec, resultShopCartBean.getModels(), "", null);
			}else {
				viewHolder.tv_spec.setBackground(context.getResources().getDrawable(R.drawable.shape_spec_none));
				Utils.setTextView(viewHolder.tv_spec, "", "", null);
			}

			// An exemptionNum of 0 shows 不包邮 with the postage and 1 shows 包邮. Any other value is
			// passed as the text, with the unit, 包邮运费¥ and the formatted postage as the last
			// argument. Example: "3" is shown as the text, followed by that suffix. A null or
			// empty postage counts as 0, and a non-numeric exemption value throws.
			if (!Utils.isNull(resultShopCartBean.getExemptionNum())){
				double postage = (resultShopCartBean.getPrdPostage()==null||resultShopCartBean.getPrdPostage().equals("")) ? 0 : Double.parseDouble(resultShopCartBean.getPrdPostage());
				if (Double.parseDouble(resultShopCartBean.getExemptionNum())==0){
					Utils.setTextView(viewHolder.tvFreight, "不包邮", null, "运费¥"+ DateUtils.oidSaveTwoDian(postage));
				}else if (Double.parseDouble(resultShopCartBean.getExemptionNum())==1){
					Utils.setTextView(viewHolder.tvFreight, "包邮", null, null);
				}else{
					Utils.setTextView(viewHolder.tvFreight, resultShopCartBean.getExemptionNum(), null, resultShopCartBean.getUnit()+"包邮运费¥"+ DateUtils.oidSaveTwoDian(postage));
				}
			}

			// The divider and the freight footer appear only under the last row of each code
			// group, so each group shows one footer. The last-position test runs first, so
			// position+1 stays in range.
			if(position==list.size() - 1){
				viewHolder.view.setVisibility(View.VISIBLE);
				viewHolder.rl_freight.setVisibility(View.VISIBLE);
			}else{
				//  是否显示虚线
				if(list.get(position).getCode().equals(list.get(position+1).getCode())){
					viewHolder.view.setVisibility(View.GONE);
					viewHolder.rl_freight.setVisibility(View.GONE);
				}else{
					viewHolder.view.setVisibility(View.VISIBLE);
					viewHolder.rl_freight.setVisibility(View.VISIBLE);
				}
			}
			// The footer reads 包邮 when the postage is missing, empty or exactly "0", or when
			// exemptionNum is 1. Otherwise it shows 快递¥ followed by the raw postage string,
			// unformatted.
			if (resultShopCartBean.getPrdPostage()==null||resultShopCartBean.getPrdPostage().equals("")||resultShopCartBean.getPrdPostage().equals("0")) {
				viewHolder.tv_freight.setText("包邮");
			}else{
				if (!Utils.isNull(resultShopCartBean.getExemptionNum()) && Double.parseDouble(resultShopCartBean.getExemptionNum()) == 1) {
					viewHolder.tv_freight.setText("包邮");
				}else{
					viewHolder.tv_freight.setText("快递¥" + resultShopCartBean.getPrdPostage());
				}
			}
			viewHolder.rltJia.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					   // The new count is computed first and checked against the limit before
					   // anything changes.
					   int count=Integer.parseInt(resultShopCartBean.getNum())+1;
					// With a sale limit, a count above it calls addMaxNum and shows a toast,
					// leaving the item unchanged. Example: a limit of "5" and a count of "5" give
					// 6, so the toast reads 单个用户限购5份.
					if (!Utils.isNull(context.getSaleLimit())){
						if (count > Integer.parseInt(context.getSaleLimit())) {
							int limitNum=Integer.parseInt(context.getSaleLimit());
							context.addMaxNum();
							context.showToast("单个用户限购"+context.getSaleLimit()+"份");
						}else if (count>Integer.parseInt(context.getSaleLimit())){
							context.addMaxNum();
						}else{
							Utils.setTextView(lastViewholder.tvShuzi, count + "", null, null);
							resultShopCartBean.setNum(count+"");
							context.addGoods(resultShopCartBean);
						}
					}else{
						// Without a sale limit, the new count is clamped to 99 before it is
						// stored.
						if (count>=99) {
							count=99;
						}
						if (count > 99) {
							context.addMaxNum();
						}else{
							// The screen text and the bean are updated before addGoods, so the
							// activity receives the bean with its new count.
							Utils.setTextView(lastViewholder.tvShuzi, count + "", null, null);
							resultShopCartBean.setNum(count+"");
							context.addGoods(resultShopCartBean);
						}

					}

				}

			});
			viewHolder.rltJian.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View view) {
					String num = resultShopCartBean.getNum();
					// "1" goes to delMinNum with nothing changed. Any other count is lowered by
					// one on screen and on the bean before delGoods, e.g. "3" becomes "2".
					if (num.equals("1")){
						context.delMinNum();
					}else{
						int count=Integer.parseInt(num)-1;
						Utils.setTextView(lastViewholder.tvShuzi, count+"", null, null);
						resultShopCartBean.setNum(count+"");
						context.delGoods(resultShopCartBean);
					}
				}
			});
			viewHolder.rltShowDel.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
				}
			});
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	class ViewHolder {
		private ImageView ivOrder;
		private TextView tvProName;
		private TextView tvShuzi;
		private RelativeLayout rltJian;
		private RelativeLayout rltJia;
		private RelativeLayout rltShowDel;
		private TextView tvMony;
		private TextView tvFreight;
		private TextView tvUnit;
		private TextView  tv_spec;
		private View view;
		private RelativeLayout rl_freight;
		private TextView  tv_freight;
	}
}
