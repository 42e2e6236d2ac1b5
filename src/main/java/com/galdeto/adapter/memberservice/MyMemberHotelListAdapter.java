/*
 * Binds hotel entries to list rows through a holder kept in each view's tag, following the same
 * setlist/change flow as the discounted-hotel list. Here the type label comes from
 * DateUtils.hotelTypeNew and matches four keywords. Each row also shows a score with its companion
 * label when the entry has one. Distance is always converted once it reaches 1000, with no upper
 * cutoff, and an empty distance is shown by blanking the text rather than hiding the view.
 */
package com.galdeto.adapter.memberservice;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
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
import com.galdeto.entity.memberentity.HotelBean;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyMemberHotelListAdapter extends BaseAdapter {

	LayoutInflater myInflater;
	/**
	 * Replaced by setlist, which stores the caller's list or, for null, a new empty list, so size
	 * and get never see null.
	 */
	ArrayList<HotelBean> list;
	int lastTypeCode = 0;
	private Activity context;
	/**
	 * One option set for every row: the default drawable covers loading and empty URLs, and images
	 * are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public MyMemberHotelListAdapter(Activity context, ArrayList<HotelBean> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<HotelBean> list) {
		if (null != list) {
			this.list = list;
		}
		else {
			this.list = new ArrayList<HotelBean>();
		}

	}

	/**
	 * setlist runs first so notifyDataSetChanged redraws from the new list.
	 */
	public void change(ArrayList<HotelBean> list) {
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
		// The id is just the position, so it follows the slot rather than the hotel across change
		// calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only when a row is inflated; a recycled row reuses its holder and
		// still carries the previous entry's text and visibility.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_hotel_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			viewHolder.tv_fen = (TextView) convertView.findViewById(R.id.tv_fen);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			viewHolder.tvBussiness = (TextView) convertView.findViewById(R.id.tvBussiness);
			viewHolder.rltJump = (RelativeLayout) convertView.findViewById(R.id.rltJump);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotelBean routeBean = list.get(position);
		if (!Utils.isNull(routeBean)) {

			ImageLoader.getInstance().displayImage(routeBean.getImgUrl(), viewHolder.ivPic, mOptions);
			if (!Utils.isNull(routeBean.getStar())) {

				// hotelTypeNew maps the star value to a label whose keyword picks the badge image
				// added after the name.
				final String hotelType = DateUtils.hotelTypeNew(routeBean.getStar());

				String str = null;

				// First match wins in this order; the same order is repeated in the image getter
				// below so the badge chosen there matches this branch.
				if (hotelType.contains("豪华")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + routeBean.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_hhx.png'></html>";
				}
				else if (hotelType.contains("经济")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + routeBean.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_jjx.png'></html>";
				}
				else if (hotelType.contains("舒适")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + routeBean.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_ssx.png'></html>";
				}
				else if (hotelType.contains("高档")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + routeBean.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_gdx.png'></html>";
				}

				// The getter ignores the img source and picks the drawable by keyword. Bounds are
				// set to the intrinsic width and height because a drawable with empty bounds would
				// not draw in the text.
				Spanned spanned = Html.fromHtml(str, new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						if (hotelType.contains("豪华")) {
							drawable = context.getResources().getDrawable(R.drawable.jd_hhx);
						}
						else if (hotelType.contains("经济")) {
							drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
						}
						else if (hotelType.contains("舒适")) {
							drawable = context.getResources().getDrawable(R.drawable.jd_ssx);
						}
						else if (hotelType.contains("高档")) {
							drawable = context.getResources().getDrawable(R.drawable.jd_gdx);
						}
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						return drawable;
					}
				}, null);

				viewHolder.tvName.setText(spanned);
			}
			else {
				Utils.setTextView(viewHolder.tvName, routeBean.getName(), null, null);
			}
			// Only a null check is made here, so an empty score string still shows both views. The
			// score label tv_fen is shown or hidden together with the score so it never appears
			// alone.
			if (routeBean.score != null) {
				Utils.setTextView(viewHolder.tv_score, routeBean.score, "", "");
				viewHolder.tv_fen.setVisibility(View.VISIBLE);
				viewHolder.tv_score.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.tv_fen.setVisibility(View.GONE);
				viewHolder.tv_score.setVisibility(View.GONE);
			}

			// When the business value is empty, the view is left as it was.
			if (!Utils.isNull(routeBean.getBusiness())) {
				Utils.setTextView(viewHolder.tvBussiness, routeBean.getBusiness(), "", "");
			}
			if (!Utils.isNull(routeBean.getDistance())) {

				// Values under 1000 keep their text with an m unit. Larger values are divided by
				// 1000 and printed with one decimal: "1500" gives 1.5, shown as "1.5" with km.
				if (Double.parseDouble(routeBean.getDistance()) < 1000) {

					Utils.setTextView(viewHolder.tvDesc, routeBean.getDistance(), "距离我", "m");

				}
				else {
					Double distance = Double.parseDouble(routeBean.getDistance());
					Double distanceKm = 1000.00;

					DecimalFormat df = new DecimalFormat("0.0");

					String distanceKmStr = df.format(distance / distanceKm);
					Utils.setTextView(viewHolder.tvDesc, distanceKmStr, "距离我", "km");

				}

			}
			else {
				// Blanking the text clears a distance left on a recycled row; the view itself
				// stays visible.
				viewHolder.tvDesc.setText("");
			}
			// Everything after the first dot is dropped, so "458.50" shows "458"; a price without
			// a dot is shown whole.
			if (routeBean.getPrice().contains(".")) {
				String string = routeBean.getPrice().substring(0, routeBean.getPrice().indexOf("."));
				Utils.setTextView(viewHolder.tvPrice, "" + string, null, null);
			}
			else {
				Utils.setTextView(viewHolder.tvPrice, "" + routeBean.getPrice(), null, null);
			}

		}

		return convertView;
	}

	private int dipToPixels(int dip) {
		// 根据dip设定像素大小
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
				.getDisplayMetrics());
		return pixels;
	}

	/**
	 * Holds the row's child views, including the score pair tv_score and tv_fen, so recycled rows
	 * skip view lookups.
	 */
	class ViewHolder {
		private ImageView ivPic;
		private TextView tvName;
		private TextView tv_score;
		private TextView tv_fen;
		private TextView tvPrice;
		private TextView tvDesc;
		private TextView tvBussiness;
		private RelativeLayout rltJump;
	}

}
