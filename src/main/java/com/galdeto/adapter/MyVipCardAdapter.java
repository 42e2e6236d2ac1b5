/*
 * Binds a list of VipCardEntity records to list rows, inflating fragment_vipcard_list_item once
 * per recycled row and keeping its child views in a ViewHolder stored as the row's tag. The list
 * arrives through the constructor or change(), and getCount, getItem and getView all read that one
 * field. For each row, getView writes the product texts and loads the picture through ImageLoader.
 * It then uses the size of the entity's card name list to show one, two or three badge slots and
 * hide the rest.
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
import com.galdeto.entity.vipcard.VipCardEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyVipCardAdapter extends BaseAdapter {
	/**
	 * Backing rows. It is never null after construction because setlist substitutes an empty list,
	 * and it is the caller's own list object, so later edits by the caller appear on the next
	 * redraw.
	 */
	ArrayList<VipCardEntity> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private Activity context;
	/**
	 * Shared by every row: home_pro_default is shown while a picture loads and when the URL is
	 * empty, and loaded pictures are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	/**
	 * The list is normalised first so getCount never sees null; the inflater comes from the same
	 * activity.
	 */
	public MyVipCardAdapter(Activity context, ArrayList<VipCardEntity> list) {
		this.context = context;
		this.setlist(list);
		this.myInflater = LayoutInflater.from(this.context);
	}

	/**
	 * A null argument becomes a fresh empty list, so getCount returns 0 instead of failing.
	 */
	public void setlist(ArrayList<VipCardEntity> list) {
		if (null != list) {
			this.list = list;
		} else {
			this.list = new ArrayList<VipCardEntity>();
		}
	}

	/**
	 * Replacing the field alone does not redraw; notifyDataSetChanged makes the attached list view
	 * call getCount and getView again.
	 */
	public void change(ArrayList<VipCardEntity> list) {
		this.setlist(list);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is just the position, so it does not follow an entity when the list is reordered or
	 * replaced.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled: convertView is null only when a new row view is needed, so inflate and
	 * the findViewById lookups run once and are kept in the holder tag; every later bind must
	 * overwrite whatever the previous entity left on the reused view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.fragment_vipcard_list_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.rltPriceDesc = (RelativeLayout) convertView
					.findViewById(R.id.rltPriceDesc);
			holder.tvPriceDesc = (TextView) convertView
					.findViewById(R.id.tvPriceDesc);
			holder.tvAreaName = (TextView) convertView
					.findViewById(R.id.tvAreaName);
			holder.tvNickName = (TextView) convertView
					.findViewById(R.id.tvNickName);
			holder.tvProjectName = (TextView) convertView
					.findViewById(R.id.tvProjectName);
			holder.tvYearDesc = (TextView) convertView
					.findViewById(R.id.tvYearDesc);
			holder.tvTags = (TextView) convertView.findViewById(R.id.tvTags);
			holder.ivBaiJinCard = (ImageView) convertView.findViewById(R.id.ivBaiJinCard);
			holder.ivJinCard = (ImageView) convertView.findViewById(R.id.ivJinCard);
			holder.ivYinCard = (ImageView) convertView.findViewById(R.id.ivYinCard);
			holder.tvBaiJinCard = (TextView) convertView.findViewById(R.id.tvBaiJinCard);
			holder.tvJinCard = (TextView) convertView.findViewById(R.id.tvJinCard);
			holder.tvYinCard = (TextView) convertView.findViewById(R.id.tvYinCard);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VipCardEntity info = list.get(position);
		// When Utils.isNull reports the entity as null, the row is returned as inflated or
		// recycled, with nothing written.
		if (!Utils.isNull(info)) {
			// Set on every bind, so recycled rows keep the half-opaque price block too.
			holder.rltPriceDesc.setAlpha(0.5f);
			//价格
			Utils.setTextView(holder.tvPriceDesc, info.getPriceDesc(), null, null);
			//产品头像
			ImageLoader.getInstance().displayImage(info.getPicUrl(), holder.ivPic, mOptions);
			//产品标签
			Utils.setTextView(holder.tvTags, info.getTags(), null, null);
			//景区
				Utils.setTextView(holder.tvAreaName, info.getAreaName(), null, null);
			//酒店名称
			Utils.setTextView(holder.tvNickName, info.getNickName(), null, null);
			//产品名称
			Utils.setTextView(holder.tvProjectName, info.getPrdProjectName(), null, null);
			//产品价格
			Utils.setTextView(holder.tvYearDesc, info.getYearDesc(), null, "期");
			//卡的状况
			if (!Utils.isNull(info.getCardNameList())) {
				//通过CardNameList地大小来控制显示的ui
				if (!Utils.isEqualsZero(info.getCardNameList().size())){
					// Slots are filled by list position, not by slot name: entry 0 goes to the
					// ivYinCard pair, entry 1 to ivJinCard, entry 2 to ivBaiJinCard, and each
					// slot's drawable and text follow the name found there. Example: a list of 金卡,
					// 白金卡 shows home_jinka in the first slot, home_baijinka in the second, and
					// hides the third.
					if (info.getCardNameList().size() == 3) {
						holder.ivYinCard.setVisibility(View.VISIBLE);
						holder.tvYinCard.setVisibility(View.VISIBLE);
						holder.ivJinCard.setVisibility(View.VISIBLE);
						holder.tvJinCard.setVisibility(View.VISIBLE);
						holder.ivBaiJinCard.setVisibility(View.VISIBLE);
						holder.tvBaiJinCard.setVisibility(View.VISIBLE);
						// Each of the three name strings maps to one drawable: 白金卡 to
						// home_baijinka, 金卡 to home_jinka, 银卡 to home_yinka; the same check
						// repeats for every slot below.
						if (info.getCardNameList().get(0).equals("白金卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_baijinka));
							holder.tvYinCard.setText("白金卡");
						}else if (info.getCardNameList().get(0).equals("金卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_jinka));
							holder.tvYinCard.setText("金卡");
						}else if (info.getCardNameList().get(0).equals("银卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_yinka));
							holder.tvYinCard.setText("银卡");
						}
						if (info.getCardNameList().get(1).equals("白金卡")) {
							holder.ivJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_baijinka));
							holder.tvJinCard.setText("白金卡");
						}else if (info.getCardNameList().get(1).equals("金卡")) {
							holder.ivJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_jinka));
							holder.tvJinCard.setText("金卡");
						}else if (info.getCardNameList().get(1).equals("银卡")) {
							holder.ivJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_yinka));
							holder.tvJinCard.setText("银卡");
						}
						if (info.getCardNameList().get(2).equals("白金卡")) {
							holder.ivBaiJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_baijinka));
							holder.tvBaiJinCard.setText("白金卡");
						}else if (info.getCardNameList().get(2).equals("金卡")) {
							holder.ivBaiJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_jinka));
							holder.tvBaiJinCard.setText("金卡");
						}else if (info.getCardNameList().get(2).equals("银卡")) {
							holder.ivBaiJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_yinka));
							holder.tvBaiJinCard.setText("银卡");
						}
					}else if (info.getCardNameList().size() == 2) {
						holder.ivYinCard.setVisibility(View.VISIBLE);
						holder.tvYinCard.setVisibility(View.VISIBLE);
						holder.ivJinCard.setVisibility(View.VISIBLE);
						holder.tvJinCard.setVisibility(View.VISIBLE);
						if (info.getCardNameList().get(0).equals("白金卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_baijinka));
							holder.tvYinCard.setText("白金卡");
						}else if (info.getCardNameList().get(0).equals("金卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_jinka));
							holder.tvYinCard.setText("金卡");
						}else if (info.getCardNameList().get(0).equals("银卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_yinka));
							holder.tvYinCard.setText("银卡");
						}
						if (info.getCardNameList().get(1).equals("白金卡")) {
							holder.ivJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_baijinka));
							holder.tvJinCard.setText("白金卡");
						}else if (info.getCardNameList().get(1).equals("金卡")) {
							holder.ivJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_jinka));
							holder.tvJinCard.setText("金卡");
						}else if (info.getCardNameList().get(1).equals("银卡")) {
							holder.ivJinCard.setBackground(context.getResources().getDrawable(R.drawable.home_yinka));
							holder.tvJinCard.setText("银卡");
						}
						// GONE rather than INVISIBLE, so the hidden slot takes no space in the
						// layout.
						holder.ivBaiJinCard.setVisibility(View.GONE);
						holder.tvBaiJinCard.setVisibility(View.GONE);
					}else if (info.getCardNameList().size() == 1) {
						holder.ivYinCard.setVisibility(View.VISIBLE);
						holder.tvYinCard.setVisibility(View.VISIBLE);
						if (info.getCardNameList().get(0).equals("白金卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_baijinka));
							holder.tvYinCard.setText("白金卡");
						}else if (info.getCardNameList().get(0).equals("金卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_jinka));
							holder.tvYinCard.setText("金卡");
						}else if (info.getCardNameList().get(0).equals("银卡")) {
							holder.ivYinCard.setBackground(context.getResources().getDrawable(R.drawable.home_yinka));
							holder.tvYinCard.setText("银卡");
						}
						holder.ivJinCard.setVisibility(View.GONE);
						holder.tvJinCard.setVisibility(View.GONE);
						holder.ivBaiJinCard.setVisibility(View.GONE);
						holder.tvBaiJinCard.setVisibility(View.GONE);
					}
				}else{
					// A card name list whose size Utils.isEqualsZero reports as zero hides all six
					// badge views.
					holder.ivYinCard.setVisibility(View.GONE);
					holder.tvYinCard.setVisibility(View.GONE);
					holder.ivJinCard.setVisibility(View.GONE);
					holder.tvJinCard.setVisibility(View.GONE);
					holder.ivBaiJinCard.setVisibility(View.GONE);
					holder.tvBaiJinCard.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row; the instance stays
	 * in the view's tag for as long as that view is recycled.
	 */
	class ViewHolder {
		private ImageView ivPic; //头像
		private RelativeLayout rltPriceDesc; //本期价格布局
		private TextView tvPriceDesc; //本期价格
		private TextView tvAreaName; //景区
		private TextView tvNickName; //酒店名称
		private TextView tvProjectName; //产品名称
		private TextView tvYearDesc;//产品价格
		private TextView tvTags; //产品标签
		private ImageView ivYinCard; //银卡状态
		private ImageView ivJinCard; //金卡状态
		private ImageView ivBaiJinCard; //白金卡状态
		private TextView tvYinCard; //银卡状态
		private TextView tvJinCard; //金卡状态
		private TextView tvBaiJinCard; //白金卡状态
	}
}
