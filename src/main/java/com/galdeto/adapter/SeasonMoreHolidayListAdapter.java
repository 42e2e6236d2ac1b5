/*
 * Binds fixed-term holiday products to rows that show sale status, a hot badge, the product name,
 * description, days and starting amount, an earnings pair and a sale progress bar. Data enters
 * through the constructor or change(), both routed through setlist so a null list becomes empty.
 * getView reuses rows through a ViewHolder in the row tag, then decides colours and the progress
 * bar from isSaled ("T" means on sale). It decides the hot badge from isSaled and hotFlag, the
 * label order and visibility of the two earnings slots from whether cash earnings and earnings are
 * present, and the text of the benefit line from whether a discount is given.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.season.SeasonMoreHolidayResult2;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class SeasonMoreHolidayListAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * After setlist this is never null, so the count and item lookups need no guard.
	 */
	ArrayList<SeasonMoreHolidayResult2> list;
	LayoutInflater myInflater;
	
	int lastTypeCode = 0;

	public SeasonMoreHolidayListAdapter(Activity context, ArrayList<SeasonMoreHolidayResult2> list) {
		super();

		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(context);

	}

	/**
	 * Keeps the given list by reference, and a null argument becomes an empty list.
	 */
	public void setlist(ArrayList<SeasonMoreHolidayResult2> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<SeasonMoreHolidayResult2>();
		}
	}

	/**
	 * Replaces the data and notifies the attached view so rows are rebound.
	 */
	public void change(ArrayList<SeasonMoreHolidayResult2> list) {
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
		// Ids equal positions and so follow the current order, not the product.
		return position;
	}


	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_head_bg).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.default_head_bg).build();

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child lookups run only when a new row is inflated; recycled rows reuse the holder stored
		// by setTag.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.my_holiday_treasure_adapter_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			viewHolder.tvNoduring = (TextView) convertView.findViewById(R.id.tvNoduring);
			viewHolder.tvMoneyStart = (TextView) convertView.findViewById(R.id.tvMoneyStart);
			viewHolder.tvWuDianKinds = (TextView) convertView.findViewById(R.id.tvWuDianKinds);
			viewHolder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
			viewHolder.ivHot = (ImageView) convertView.findViewById(R.id.ivHot);
			viewHolder.backWuyou = (TextView) convertView.findViewById(R.id.backWuyou);
			viewHolder.tvPercentage = (TextView) convertView.findViewById(R.id.tvPercentage);
			viewHolder.tvPercentRmb = (TextView) convertView.findViewById(R.id.tvPercentRmb);
			viewHolder.rltRmb = (RelativeLayout) convertView.findViewById(R.id.rltRmb);
			viewHolder.rltDjd = (RelativeLayout) convertView.findViewById(R.id.rltDjd);
			viewHolder.tvJia = (TextView) convertView.findViewById(R.id.tvJia);
			viewHolder.tvleft = (TextView) convertView.findViewById(R.id.tvleft);
			viewHolder.tvright = (TextView) convertView.findViewById(R.id.tvright);
			viewHolder.tvPercentRmbInt = (TextView) convertView.findViewById(R.id.tvPercentRmbInt);
			viewHolder.tvPercentageInt = (TextView) convertView.findViewById(R.id.tvPercentageInt);
			viewHolder.tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);
			viewHolder.press_record_bar1 = (ProgressBar) convertView.findViewById(R.id.press_record_bar1);
			viewHolder.iv0 = (ImageView) convertView.findViewById(R.id.iv0);
			viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SeasonMoreHolidayResult2 result = list.get(position);
		if (!Utils.isNull(result)) {

			// Colours change only when isSaled has a value. "T" gives red amounts and 666 grey
			// secondary text, and any other value turns the whole row b0 grey.
			if (!Utils.isNull(result.getIsSaled())) {

			if (!result.getIsSaled().equals("T")) {

				viewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvWuDianKinds.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_gray));
				viewHolder.tvPercentage.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvPercentageInt.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvPercentRmbInt.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvJia.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvPercentRmb.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.backWuyou.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvWuDianKinds.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvNoduring.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvDays.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvProgress.setTextColor(context.getResources().getColor(R.color.color_b0));

			} else {
				viewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.color_red_r));
				viewHolder.tvWuDianKinds.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_gray));
				viewHolder.tvPercentage.setTextColor(context.getResources().getColor(R.color.color_red_r));
				viewHolder.backWuyou.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvPercentageInt.setTextColor(context.getResources().getColor(R.color.color_red_r));
				viewHolder.tvPercentRmbInt.setTextColor(context.getResources().getColor(R.color.color_red_r));
				viewHolder.tvJia.setTextColor(context.getResources().getColor(R.color.color_red_r));
				viewHolder.tvPercentRmb.setTextColor(context.getResources().getColor(R.color.color_red_r));
				viewHolder.tvWuDianKinds.setTextColor(context.getResources().getColor(R.color.color_b0));
				viewHolder.tvNoduring.setTextColor(context.getResources().getColor(R.color.color_666));
				viewHolder.tvDays.setTextColor(context.getResources().getColor(R.color.color_666));
				viewHolder.tvProgress.setTextColor(context.getResources().getColor(R.color.color_666));

			}
			}
			/** 热销 隐藏显示 */
			if ("F".equals(result.getIsSaled())) {
				viewHolder.ivHot.setVisibility(View.GONE);

			} else {
				if(!Utils.isNull(result.getHotFlag())){
					if (result.getHotFlag().equals("T")) {
						viewHolder.ivHot.setVisibility(View.VISIBLE);
					} else {
						viewHolder.ivHot.setVisibility(View.GONE);
					}
				}else{
					viewHolder.ivHot.setVisibility(View.GONE);
				}

			}
			Utils.setTextView(viewHolder.tvNoduring, result.getFixName(), null, "");
			Utils.setTextView(viewHolder.tvWuDianKinds, result.getFixDesc(), "", "");
			Utils.setTextView(viewHolder.tvDays, result.getFixDays(), null, "天");
			Utils.setTextView(viewHolder.tvMoneyStart, result.getMinTotalAmount(), null, "元起");

			// With cash earnings present, cash fills the first slot under the 现金收益 label and the
			// 度假点 label is on the right. The second slot and the plus sign appear only if earnings
			// are also present.
			if (!Utils.isNull(result.getCashearning())) {

				Utils.setTextView(viewHolder.tvleft, "现金收益", null, null);
				Utils.setTextView(viewHolder.tvright, "度假点", null, null);
				viewHolder.iv0
						.setBackground(context.getResources().getDrawable(R.drawable.icon_dq_xj));
				viewHolder.iv1
						.setBackground(context.getResources().getDrawable(R.drawable.icon_dq_djd));
				viewHolder.rltDjd.setVisibility(View.VISIBLE);
				// The cash value is split by two DateUtils calls into an integer part and a
				// decimal part, which go into separate text views so they can be styled apart.
				String cashInt=DateUtils.getDianIntF(result.getCashearning());
				String cashDec=DateUtils.getDianIntB(result.getCashearning());


				Utils.setTextView(viewHolder.tvPercentageInt, cashInt, null, null);
				Utils.setTextView(viewHolder.tvPercentage, cashDec, null, null);

				// Both slots and the plus sign must be set visible here, because a recycled row
				// may have hidden them.
				if (!Utils.isNull(result.getEarning())) {
					viewHolder.tvJia.setVisibility(View.VISIBLE);
					viewHolder.rltRmb.setVisibility(View.VISIBLE);

					String earningInt=DateUtils.getDianIntF(result.getEarning());
					String earningDec=DateUtils.getDianIntB(result.getEarning());
					Utils.setTextView(viewHolder.tvPercentRmbInt, earningInt, null, null);
					Utils.setTextView(viewHolder.tvPercentRmb, earningDec, null, null);


				} else {
					viewHolder.tvJia.setVisibility(View.GONE);
					viewHolder.rltRmb.setVisibility(View.GONE);
				}

			}
			else {
				if (!Utils.isNull(result.getEarning())) {
					Utils.setTextView(viewHolder.tvleft, "度假点", null, null);
					Utils.setTextView(viewHolder.tvright, "现金收益", null, null);
					viewHolder.iv0.setBackground(context.getResources().getDrawable(R.drawable.icon_dq_djd));
					viewHolder.rltDjd.setVisibility(View.VISIBLE);

					String earningInt = DateUtils.getDianIntF(result.getEarning());
					String earningDec = DateUtils.getDianIntB(result.getEarning());


					Utils.setTextView(viewHolder.tvPercentageInt, earningInt, null, null);
					Utils.setTextView(viewHolder.tvPercentage, earningDec, null, null);
					viewHolder.rltRmb.setVisibility(View.GONE);
					viewHolder.tvJia.setVisibility(View.GONE);

				} else {
					viewHolder.rltDjd.setVisibility(View.GONE);
					viewHolder.rltRmb.setVisibility(View.GONE);
					viewHolder.tvJia.setVisibility(View.GONE);
				}
			}

		}

		// A discount, when present, replaces the maximum-return line, so only one of the two texts
		// is ever shown in backWuyou.
		if (!Utils.isNull(result.getDiscount())) {

			Utils.setTextView(viewHolder.backWuyou, result.getDiscount(), "本基地住宿消费享受", "折扣");

		} else {
			Utils.setTextView(viewHolder.backWuyou, result.getMaxWuyou(), "其他住宿消费最高返", "度假点");
		}
		// The progress bar is updated only when isSaled has a value. "T" shows the scale and any
		// other value shows a full bar with the 售罄 text.
		if (!Utils.isNull(result.getIsSaled())) {

				if (result.getIsSaled().equals("T")) {
					// The scale must parse as a number. A value below 0 or above 100 leaves the
					// bar and its text as they were.
					if (Double.parseDouble(result.getScale()) < 0 || Double.parseDouble(result.getScale())  > 100.0) {

					} else {// only a scale within 0..100 is shown on the progress bar
						// The bar takes the truncated value, for example "37.85" gives 37, while
						// the text passes the full double through oidSaveTwoDian and appends "%".
						viewHolder.press_record_bar1.setProgress(new Double(Double.parseDouble(result.getScale())).intValue());
						Utils.setTextView(viewHolder.tvProgress, "" + DateUtils.oidSaveTwoDian(new Double(Double.parseDouble(result.getScale()))), null, "%");
					}
				} else {
					viewHolder.press_record_bar1.setProgress(100);
					Utils.setTextView(viewHolder.tvProgress, "售罄", null, null);
				}


		}
		return convertView;
	}

	/**
	 * Caches every child view of a row, including the two earnings slots (rltDjd, rltRmb), their
	 * labels, icons and the progress widgets that getView toggles.
	 */
	class ViewHolder {
		private TextView tvContent;

		private TextView tvNoduring;
		private TextView tvMoneyStart;
		private TextView tvWuDianKinds;


		private TextView tvDays;
		private ImageView ivHot;

		private TextView backWuyou;
		private TextView tvPercentage;


		private TextView tvPercentRmb;
		
		private RelativeLayout rltRmb;
		private RelativeLayout rltDjd;
		private TextView tvJia;
		//现金度假点左右
		private TextView tvleft;
		private TextView tvright;
		private ProgressBar press_record_bar1;
		/**
		 * Integer part of the second earnings slot, shown next to the decimal part in
		 * tvPercentRmb.
		 */
		private TextView tvPercentRmbInt; //现金分销 整数显示
		/**
		 * Integer part of the first earnings slot, shown next to the decimal part in tvPercentage.
		 */
		private TextView tvPercentageInt;   //现金住宿 解析出来的整数显示
		private   TextView tvProgress ;
		private   ImageView iv0;
		private   ImageView iv1;
	}

	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
		return (int) px;
	}
}
