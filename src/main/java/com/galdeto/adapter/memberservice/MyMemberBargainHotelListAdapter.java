/*
 * Binds discounted hotel entries to list rows, inflating one row layout per entry and reusing rows
 * through a holder kept in each view's tag. The activity passes the entries to the constructor and
 * can later replace them with change. Both paths go through setlist, which turns a null list into
 * an empty one before the view redraws. For each row, getView loads the picture through the shared
 * ImageLoader and builds the name as HTML with a star-class badge image. It then formats the
 * market price, business area, distance and price, setting the optional views on both branches so
 * a recycled row drops the earlier entry's state.
 */
package com.galdeto.adapter.memberservice;

import android.app.Activity;
import android.graphics.Paint;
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
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyMemberBargainHotelListAdapter extends BaseAdapter {

	LayoutInflater myInflater;
	/**
	 * Never null after construction: setlist swaps a null argument for a new empty list, so
	 * getCount then returns 0.
	 */
	ArrayList<ResultShareBaseListEntity2> list;
	int lastTypeCode = 0;
	private Activity context;
	/**
	 * Shared by every row: the default drawable shows while an image loads and when the URL is
	 * empty, and loaded images are cached in memory and on disk so rows scrolled back into view do
	 * not fetch them again.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build();


	public MyMemberBargainHotelListAdapter(Activity context, ArrayList<ResultShareBaseListEntity2> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list reference, so later edits to that list appear on the next redraw;
	 * use change when a redraw is also needed.
	 */
	public void setlist(ArrayList<ResultShareBaseListEntity2> list) {
		if (null != list) {
			this.list = list;
		}
		else {
			this.list = new ArrayList<ResultShareBaseListEntity2>();
		}

	}

	/**
	 * The list is replaced before notifyDataSetChanged so the redraw reads the new size and items.
	 */
	public void change(final ArrayList<ResultShareBaseListEntity2> list) {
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
		// The position serves as the id, so an id names a slot, not an entry, and can point to a
		// different hotel after change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row looks up its child views; a recycled row gets them back from
		// the tag and still shows the last entry bound to it, so each field below is set on every
		// path.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_bargain_hotel_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			viewHolder.tvBussiness = (TextView) convertView.findViewById(R.id.tvBussiness);
			viewHolder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tvMarketPrice);
			viewHolder.rltJump = (RelativeLayout) convertView.findViewById(R.id.rltJump);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ResultShareBaseListEntity2 entity2 = list.get(position);
		if (!Utils.isNull(entity2)) {

			ImageLoader.getInstance().displayImage(entity2.getImgUrl(), viewHolder.ivPic, mOptions);

			// With a market price the view is shown with a currency prefix and suffix; without one
			// it is hidden so a reused row does not keep an older price.
			if (!Utils.isNull(entity2.getMarketPrice())) {
				viewHolder.tvMarketPrice.setVisibility(View.VISIBLE);
				Utils.setTextView(viewHolder.tvMarketPrice, entity2.getMarketPrice(), "¥", "起");
				// The crossed-out market price sits beside the deal price written to tvPrice
				// further down.
				viewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			else {
				viewHolder.tvMarketPrice.setVisibility(View.GONE);
			}
			if (!Utils.isNull(entity2.getStar())) {

				// The star value is turned into a type label, and a keyword in that label picks
				// the badge image appended after the name.
				final String hotelType = DateUtils.hotelType(entity2.getStar());

				String str = null;

				// Keywords are tested in this order and the first match wins; the 公寓 branch reuses
				// the 高档 badge jd_gdx.
				if (hotelType.contains("豪华")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + entity2.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_hhx.png'></html>";
				}
				else if (hotelType.contains("经济")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + entity2.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_jjx.png'></html>";
				}
				else if (hotelType.contains("舒适")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + entity2.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_ssx.png'></html>";
				}
				else if (hotelType.contains("高档")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + entity2.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_gdx.png'></html>";
				}
				else if (hotelType.contains("公寓")) {
					str = "<html><font size=\"22px\" color=\"#999999\">" + entity2.getName()
							+ "</font><font color='#999999'><small>" + hotelType
							+ "  </small></font><img src='jd_gdx.png'></html>";

				}

				// Html.fromHtml calls this getter for the img tag. It ignores source and picks the
				// drawable through the same keyword chain as above, so both chains must stay in
				// the same order. Bounds are set to the intrinsic size because a drawable with
				// empty bounds draws nothing inside the text.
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
						else if (hotelType.contains("公寓")) {
							drawable = context.getResources().getDrawable(R.drawable.jd_gdx);
						}
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						return drawable;
					}
				}, null);

				viewHolder.tvName.setText(spanned);
			}
			else {
				Utils.setTextView(viewHolder.tvName, entity2.getName(), null, null);
			}
			if (!Utils.isNull(entity2.getBusiness())) {
				Utils.setTextView(viewHolder.tvBussiness, entity2.getBusiness(), "", "");
			}
			else {
				// Writing an empty string clears a business area left by the entry this row showed
				// before.
				viewHolder.tvBussiness.setText("");
			}
			if (!Utils.isNull(entity2.getDistance())) {

				// Distances under 1000 are shown as given with an m unit. For example, "850" shows
				// in metres, while "2360" goes to the else branch and becomes 2.36 km, printed as
				// "2.4".
				if (Double.parseDouble(entity2.getDistance()) < 1000) {

					viewHolder.tvDesc.setVisibility(View.VISIBLE);
					Utils.setTextView(viewHolder.tvDesc, entity2.getDistance(), "距离我", "m");

				}
				else {
					Double distance = Double.parseDouble(entity2.getDistance());
					Double distanceKm = 1000.00;
					// Anything above 50000 hides the row's distance, but the km text is still
					// written below; exactly 50000 stays visible as "50.0".
					if (distance > 50000) {
						viewHolder.tvDesc.setVisibility(View.GONE);
					}
					else {
						viewHolder.tvDesc.setVisibility(View.VISIBLE);
					}

					DecimalFormat df = new DecimalFormat("0.0");

					String distanceKmStr = df.format(distance / distanceKm);
					Utils.setTextView(viewHolder.tvDesc, distanceKmStr, "距离我", "km");

				}

			}
			else {
				viewHolder.tvDesc.setVisibility(View.GONE);
			}

			// The price is cut at the first dot, not rounded: "299.00" and "299.99" both show
			// "299", and "299" passes through unchanged.
			if (entity2.getPrice().contains(".")) {
				String string = entity2.getPrice().substring(0, entity2.getPrice().indexOf("."));
				Utils.setTextView(viewHolder.tvPrice, "" + string, null, null);
			}
			else {
				Utils.setTextView(viewHolder.tvPrice, "" + entity2.getPrice(), null, null);
			}

			// Clearing focusable and clickable lets a tap on this layout reach the list's own item
			// click handling instead of being consumed by the child.
			viewHolder.rltJump.setFocusable(false);
			viewHolder.rltJump.setClickable(false);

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
	 * Caches the row's child views so a recycled row skips findViewById; it is stored as the row's
	 * tag and read back in getView.
	 */
	class ViewHolder {
		private ImageView ivPic;
		private TextView tvName;
		private TextView tvPrice;
		private TextView tvMarketPrice;
		private TextView tvDesc;
		private TextView tvBussiness;
		private RelativeLayout rltJump;
	}

}
