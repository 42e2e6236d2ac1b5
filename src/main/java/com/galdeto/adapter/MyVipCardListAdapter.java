/*
 * Binds the user's ResultMyUserCardEntity1 card records to list rows using the same pattern as the
 * other adapters. setlist keeps a non-null list, change swaps it and triggers a redraw, and
 * getView recycles rows through a ViewHolder kept in the view tag. Each row shows the card number,
 * picture, base name, type labels and exchange points. The contract status then decides whether
 * points and validity are shown or replaced by placeholders.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.my.ResultMyUserCardEntity1;
import com.galdeto.ui.Mine.MyVipCardListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyVipCardListAdapter extends BaseAdapter {
	ArrayList<ResultMyUserCardEntity1> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private MyVipCardListActivity context;
	/**
	 * vip_card_defalut is shown while loading and for empty URLs; loaded pictures are cached in
	 * memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.vip_card_defalut).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)// 设置下载的图片是否缓存在SD卡中
			.showImageForEmptyUri(R.drawable.vip_card_defalut).build();

	public MyVipCardListAdapter(MyVipCardListActivity context, ArrayList<ResultMyUserCardEntity1> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(this.context);
	}

	/**
	 * Null becomes an empty list; otherwise the caller's list object is kept by reference.
	 */
	public void setlist(ArrayList<ResultMyUserCardEntity1> list) {
		if (null != list) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultMyUserCardEntity1>();
		}
	}

	public void change(ArrayList<ResultMyUserCardEntity1> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_my_vip_card_list_item, null);
			holder = new ViewHolder();
			holder.tvHotelInfo = (TextView) convertView.findViewById(R.id.tvHotelInfo);
			holder.tvCardNo = (TextView) convertView.findViewById(R.id.tvCardNo);
			holder.tvCardTypeName = (TextView) convertView.findViewById(R.id.tvCardTypeName);
			holder.rltCardNo = (RelativeLayout) convertView.findViewById(R.id.rltCardNo);
			holder.tvCardType = (TextView) convertView.findViewById(R.id.tvCardType);
			holder.tvJiaoHuan = (TextView) convertView.findViewById(R.id.tvJiaoHuan);
			holder.ivCardPic = (ImageView) convertView.findViewById(R.id.ivCardPic);
			holder.tvCardValidity = (TextView) convertView.findViewById(R.id.tvCardValidity);
			holder.tvPoints = (TextView) convertView.findViewById(R.id.tvPoints);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ResultMyUserCardEntity1 info = list.get(position);
		if (!Utils.isNull(info)) {
			Utils.setTextView(holder.tvCardNo, info.getCardCode(), null, null);
			// The picture is requested only when Utils.isNull does not flag the card URL; otherwise
			// the default card image is shown.
			if (!Utils.isNull(info.getCardUrl())) {
				ImageLoader.getInstance().displayImage(info.getCardUrl()+ "", holder.ivCardPic, mOptions);
			} else {
				ImageLoader.getInstance().displayImage(null, holder.ivCardPic, mOptions);
			}
			// 平台卡不显示基地名称
			if (!"platform".equals(info.getCardType())) {
				Utils.setTextView(holder.tvHotelInfo, info.getBaseName(), null, null);
			}else {
				// Platform cards clear the field explicitly, so a recycled row does not keep the
				// base name of the card bound before it.
				Utils.setTextView(holder.tvHotelInfo, "", null, null);
			}
			Utils.setTextView(holder.tvCardTypeName, info.getCardTypeName(), null, null);
			// The change point string goes through Double.parseDouble, which throws for null or
			// non-numeric text, before DateUtils.oidSaveTwoDian formats it; 交换点数 is passed as the
			// third argument.
			Utils.setTextView(holder.tvJiaoHuan, DateUtils.oidSaveTwoDian(Double.parseDouble(info.getChangePoint())), "交换点数", null);
			if (!Utils.isNull(info.getCardType())) {
				// sale, key_account and platform all get the 旅居卡· label, while owner gets 业主卡·.
				if (info.getCardType().equals("sale")) {
					Utils.setTextView(holder.tvCardType, "旅居卡·", null, null);
				} else if (info.getCardType().equals("owner")) {
					Utils.setTextView(holder.tvCardType, "业主卡·", null, null);
				} else if (info.getCardType().equals("key_account")) {
					Utils.setTextView(holder.tvCardType, "旅居卡·", null, null);
				} else if (info.getCardType().equals("platform")) {
					Utils.setTextView(holder.tvCardType, "旅居卡·", null, null);
				}
			}

			// Only the exact string success counts as an active contract; null or any other status
			// takes the placeholder branch.
			String status = info.getContractStatus();
			if (null != status && status.equals("success")) {
				Utils.setTextView(holder.tvPoints, info.getPoint(), null, null);
				Utils.setTextView(holder.tvCardValidity, info.getEndTimeStr(), null, null);
			} else if (null == status || !status.equals("success")) {
				Utils.setTextView(holder.tvPoints, "- -", null, null);
				// This runs after the card code was written above, so for inactive cards 未激活
				// replaces the card number.
				Utils.setTextView(holder.tvCardNo, "未激活", null, null);
				holder.tvCardValidity.setText("待确定");
			}
		}
		return convertView;
	}

	/**
	 * Converts dip to pixels with the display metrics and truncates: 10 dip at density 2.0 gives
	 * 20, while 3 dip at density 1.5 gives 4.5, cut to 4.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return (int) px;
	}

	class ViewHolder {
		private TextView tvHotelInfo;
		private TextView tvCardNo;
		private TextView tvCardTypeName;
		private RelativeLayout rltCardNo;
		private TextView tvCardType;
		private TextView tvPoints;
		private TextView tvJiaoHuan;
		private ImageView ivCardPic;
		private TextView tvCardValidity;
	}
}
