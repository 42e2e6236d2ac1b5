/*
 * Binds cart goods (ResultShopCartBean) to checkout rows, reusing recycled views through a
 * ViewHolder kept in each view's tag. getView fills the image, name, quantity with unit and price.
 * It also sets a spec tag whose background depends on whether a spec exists, and a shipping text
 * derived from the exemption number. A freight footer with the postage is shown only on the last
 * row of each run of neighbouring items sharing a code, so list order decides the grouping.
 * getView needs the context passed in to load the spec backgrounds.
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
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyShopCarPaymentAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	private Activity context;
	ArrayList<ResultShopCartBean> list;
	private List<ResultShopCartBean> listGoods;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
			.build();

	public MyShopCarPaymentAdapter(Activity context,
			ArrayList<ResultShopCartBean> list) {
		// getView reads drawables through this context, so it must not be null.
		this.context = context;
		this.setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one so getCount returns 0; use change to also redraw.
	 */
	public void setlist(ArrayList<ResultShopCartBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultShopCartBean>();
		}
	}

	public void setlistGoods(ArrayList<ResultShopCartBean> listGoods) {
		if (listGoods != null) {
			this.listGoods = listGoods;
		} else {
			this.listGoods = new ArrayList<ResultShopCartBean>();
		}
	}

	public void change(ArrayList<ResultShopCartBean> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder hodler;
		if (convertView == null) {
			convertView = myInflater
					.inflate(R.layout.shop_car_list_commit_item1, null);
			hodler = new ViewHolder();
			hodler.rltShowDel =  convertView
					.findViewById(R.id.rltShowDel);
			hodler.showItem =  convertView.findViewById(R.id.showItem);
			hodler.ivOrder =  convertView.findViewById(R.id.ivOrder);
			hodler.tvProName =  convertView.findViewById(R.id.tvProName);
			hodler.tvMony =  convertView.findViewById(R.id.tvMony);
			hodler.tvFreight =  convertView.findViewById(R.id.tvFreight);
			hodler.tvUnit =  convertView.findViewById(R.id.tvUnit);
			hodler.tvShuzi =  convertView.findViewById(R.id.tvShuzi);
			hodler.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
			hodler.view =  convertView.findViewById(R.id.view);
			hodler.tv_freight = (TextView) convertView.findViewById(R.id.tv_freight);
			hodler.rl_freight = (RelativeLayout) convertView.findViewById(R.id.rl_freight);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		ResultShopCartBean resultShopCartBean = list.get(position);
		if (!Utils.isNull(resultShopCartBean)) {
			ImageLoader.getInstance().displayImage(resultShopCartBean.getPicUrl()+"", hodler.ivOrder, this.mOptions);
			Utils.setTextView(hodler.tvProName,resultShopCartBean.getName(), null, null);
			// The unit is passed as the last argument alongside the count.
			Utils.setTextView(hodler.tvShuzi,resultShopCartBean.getNum(), null, resultShopCartBean.getUnit());
			Utils.setTextView(hodler.tvMony,resultShopCartBean.getPrice(), null, null);
			Utils.setTextView(hodler.tvUnit,resultShopCartBean.getUnit(), "/", null);
			if (!Utils.isNull(resultShopCartBean.getModels())) {
				// Background and text are set in both branches so a recycled row never keeps the
				// previous item's spec.
				hodler.tv_spec.setBackground(context.getResources().getDrawable(R.drawable.shape_spec));
				Utils.setTextView(hodler.tv_spec, resultShopCartBean.getModels(), "", null);
			} else {
				hodler.tv_spec.setBackground(context.getResources().getDrawable(R.drawable.shape_spec_none));
				Utils.setTextView(hodler.tv_spec, "", "", null);
			}

			// Exemption 0 gives the no-free-shipping text, and exactly 1.0 gives the free-shipping
			// text. Any other number is shown followed by the unit, a fixed label and the postage
			// passed through DateUtils.oidSaveTwoDian, with null or empty postage counted as 0.
			// parseDouble throws for a non-numeric exemption.
			if (!Utils.isNull(resultShopCartBean.getExemptionNum())) {
				if (Double.parseDouble(resultShopCartBean.getExemptionNum()) == 0) {
					Utils.setTextView(hodler.tvFreight, "不包邮", null, null);
				} else if (Double.parseDouble(resultShopCartBean
						.getExemptionNum()) == 1.0) {
					Utils.setTextView(hodler.tvFreight, "包邮", null, null);
				} else {
					Utils.setTextView(hodler.tvFreight, resultShopCartBean.getExemptionNum(),null,
							resultShopCartBean.getUnit() + "包邮运费¥" + DateUtils
									.oidSaveTwoDian(resultShopCartBean.getPrdPostage() == null
											|| resultShopCartBean.getPrdPostage().equals("") ? 0 : Double
											.parseDouble(resultShopCartBean
													.getPrdPostage())));
				}
			}
			// The freight row is shown only after the last item of each group with the same code
			if (position == list.size() - 1) {
				hodler.view.setVisibility(View.VISIBLE);
				hodler.rl_freight.setVisibility(View.VISIBLE);
			} else {
				// Checking the last position first keeps position + 1 inside the list. For codes
				// A, A, B the footer is hidden on row 0 and shown on rows 1 and 2.
				if (!list.get(position).getCode()
						.equals(list.get(position + 1).getCode())) {
					hodler.view.setVisibility(View.VISIBLE);
					hodler.rl_freight.setVisibility(View.VISIBLE);
				} else {
					hodler.view.setVisibility(View.GONE);
					hodler.rl_freight.setVisibility(View.GONE);
				}
			}
			// Postage is shown as an express charge when it is set, is not the string 0, and the
			// exemption is absent or not 1.0. For example, postage 8 with exemption 0 shows the
			// charge, while postage 8 with exemption 1 shows free shipping.
			if (resultShopCartBean.getPrdPostage() != null
					&& !resultShopCartBean.getPrdPostage().equals("")
					&& !resultShopCartBean.getPrdPostage().equals("0")
					&& (Utils.isNull(resultShopCartBean.getExemptionNum())
					|| Double.parseDouble(resultShopCartBean.getExemptionNum()) != 1.0)) {
				hodler.tv_freight.setText("快递¥" + resultShopCartBean.getPrdPostage());
			} else {
				hodler.tv_freight.setText("包邮");
			}

		}
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout rltShowDel, showItem,rl_freight;
		private ImageView ivOrder;
		private TextView  tvProName, tvFreight, tvMony, tvUnit,
				tvShuzi;
		private TextView tv_freight, tv_spec;
		private View view;
	}

}
