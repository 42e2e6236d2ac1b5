/*
 * Binds a mixed list of entries to booking rows and tells them apart by whether an entry has a
 * hotel id. Entries without one are shared bases. They get a grade badge and a price chosen by
 * price type, and booking taps broadcast a "sharebasebuy" intent that carries the entry's code.
 * Entries with a hotel id get a whole-number price, an optional struck-through market price, a
 * star-based badge and the distance. Their taps broadcast the same action but carry the row
 * position as a string instead. Rows of both kinds are recycled through one ViewHolder, so each
 * branch sets the visibility of the views it uses.
 */
package com.galdeto.adapter.shareholiday;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShareHolidayAdapter extends BaseAdapter {
	private Activity context;
	ArrayList<ResultShareBaseListEntity2> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	/**
	 * The same placeholder drawable stands in while loading and for an empty URI. Memory and disk
	 * caching let recycled rows reuse fetched images.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public ShareHolidayAdapter(Activity context,
			ArrayList<ResultShareBaseListEntity2> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the list by reference. A null argument is replaced by an empty list, so getCount
	 * yields 0.
	 */
	public void setlist(ArrayList<ResultShareBaseListEntity2> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultShareBaseListEntity2>();
		}
	}

	/**
	 * Replaces the data and triggers a redraw. Without notifyDataSetChanged the list view keeps
	 * showing stale rows.
	 */
	public void change(ArrayList<ResultShareBaseListEntity2> list) {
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
		// The id is the position, so ids are not tied to the entries themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final View view;
		// The layout is inflated and its views looked up only for a brand-new row. Otherwise the
		// holder is taken back from the view tag.
		if (convertView == null) {
			view = myInflater.inflate(R.layout.share_holiday_item, null);
			holder = new ViewHolder();
			holder.tvDesc = (TextView) view.findViewById(R.id.tvDesc);
			holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
			holder.tvName = (TextView) view.findViewById(R.id.tvName);
			holder.tvTags = (TextView) view.findViewById(R.id.tvTags);
			holder.tvZzj = (TextView) view.findViewById(R.id.tvZzj);
			holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			holder.tvOldPrice = (TextView) view.findViewById(R.id.tvOldPrice);
			holder.btnBook = (Button) view.findViewById(R.id.btnBook);
			holder.tvQi = (TextView) view.findViewById(R.id.tvQi);
			holder.rltBook = (RelativeLayout) view.findViewById(R.id.rltBook);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// The entry is final so the click listeners below can capture it. A null entry returns the
		// row without rebinding it.
		final ResultShareBaseListEntity2 recommend = list.get(position);
		if (Utils.isNull(recommend))
			return view;
		if(Utils.isNull(recommend.getHotelId())){// shared base entry
			ImageLoader.getInstance().displayImage(recommend.getImgUrl(),
					holder.ivPic, mOptions);
			if (!Utils.isNull(recommend.getGradeType())) {
				// DateUtils.shareBaseType turns the grade code into label text. Both the HTML
				// chosen below and the drawable picked in the ImageGetter come from substring
				// checks on that text, made in the same fixed order, so the first keyword that
				// matches wins.
				String ofType = DateUtils.shareBaseType(recommend.getGradeType());
				String sp = null;
				// Name and label go into HTML so Html.fromHtml can put the badge inline; the img
				// src value is never read, because the ImageGetter below picks the drawable from
				// ofType again.
				String sp_hhx = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_hhx.png'></html>";

				String sp_jjx = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_jjx.png'></html>";

				String sp_ssx = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_ssx.png'></html>";

				String sp_gdx = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_gdx.png'></html>";

				// The four HTML variants differ only in the img src, and only the one matching
				// ofType is passed to Html.fromHtml.
				if (ofType.contains("豪华")) {
					sp = sp_hhx;
				} else if (ofType.contains("经济")) {
					sp = sp_jjx;
				} else if (ofType.contains("舒适")) {
					sp = sp_ssx;
				} else if (ofType.contains("高档")) {
					sp = sp_gdx;
				}
				Spanned sp1 = Html.fromHtml(sp,
						new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String source) {
								Drawable drawable = null;

								if (ofType.contains("豪华")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_hhx);
								} else if (ofType.contains("经济")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_jjx);
								} else if (ofType.contains("舒适")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_ssx);
								} else if (ofType.contains("高档")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_gdx);
								}
								// An inline drawable with no bounds set would draw at zero size.
								// Using the intrinsic width and height keeps the badge at its
								// resource size.
								drawable.setBounds(0, 0, drawable
										.getIntrinsicWidth(), drawable
										.getIntrinsicHeight());
								return drawable;
							}
						}, null);
				holder.tvName.setText(sp1);
			} else {
				Utils.setTextView(holder.tvName, recommend.getName(), null, null);
			}
			// Tags are reset to empty when there is no business text, so a recycled row does not
			// keep the previous row's tags.
			if (!Utils.isNull(recommend.getBusiness())) {
				Utils.setTextView(holder.tvTags, recommend.getBusiness(), null, null);
			} else {
				Utils.setTextView(holder.tvTags, "", null, null);
			}
			// Shared bases have no distance, so the description is blanked and tvQi is hidden. The
			// hotel branch makes tvQi visible again, which matters because the same row can switch
			// kinds.
			Utils.setTextView(holder.tvDesc, "", null, null);
			holder.tvQi.setVisibility(View.GONE);
			// selfPrice shows the share price and the market price struck through in tvOldPrice.
			// marketPrice hides tvOldPrice and puts the market price in tvPrice. Any other type
			// follows the selfPrice layout with a different tvZzj label.
			if (recommend.getSharePriceType().equals("selfPrice")) {
				holder.tvOldPrice.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvOldPrice, recommend.getMarketPriceStr(),
						"¥", "起");
				holder.tvOldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

				// tvZzj is made visible explicitly only in this branch. The other branches leave
				// its visibility as it was, and the hotel branch also sets it to visible.
				holder.tvZzj.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvZzj, "自住价 ¥", null, null);
				Utils.setTextView(holder.tvPrice, recommend.getSharePriceStr(), null,
						"起");
			} else if (recommend.getSharePriceType().equals("marketPrice")) {
				holder.tvOldPrice.setVisibility(View.GONE);
				Utils.setTextView(holder.tvZzj, "", null, "¥");
				Utils.setTextView(holder.tvPrice, recommend.getMarketPriceStr(), null,
						"起");
			} else {
				holder.tvOldPrice.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvOldPrice, recommend.getMarketPriceStr(),
						"¥", "起");
				holder.tvOldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				Utils.setTextView(holder.tvZzj, "业主价 ¥", null, null);
				Utils.setTextView(holder.tvPrice, recommend.getSharePriceStr(), null,
						null);
			}

			// The row area and the button send identical broadcasts. NoDoubleClickListener passes
			// taps on to onNoDoubleClick, and the shared-base entry is identified by its code.
			holder.rltBook.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View v) {
					Intent intent = new Intent();
					intent.setAction("sharebasebuy");
					intent.putExtra("code", recommend.getCode());
					context.sendBroadcast(intent);
				}
			});
			holder.btnBook.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View v) {
					Intent intent = new Intent();
					intent.setAction("sharebasebuy");
					intent.putExtra("code", recommend.getCode());
					context.sendBroadcast(intent);
				}
			});
		}else{// hotel entry
			ImageLoader.getInstance().displayImage(recommend.getImgUrl(),
					holder.ivPic, mOptions);
			holder.tvQi.setVisibility(View.VISIBLE);
			
			holder.tvZzj.setVisibility(View.VISIBLE);
			Utils.setTextView(holder.tvZzj, "¥", null, null);

			// The price string is cut at the first dot, which drops the fraction without rounding.
			// For example, "299.50" shows as "299", while "299" is shown unchanged.
			if (recommend.getPrice().contains(".")) {
				String price = recommend.getPrice().substring(0,
						recommend.getPrice().indexOf("."));
				Utils.setTextView(holder.tvPrice, price + "", null, null);
			} else {
				Utils.setTextView(holder.tvPrice, recommend.getPrice() + "", null,
						null);
			}
			// The struck-through market price appears only when one is set. Otherwise tvOldPrice
			// is hidden, so a recycled row does not show a stale price.
			if (!Utils.isNull(recommend.getMarketPrice())) {
				holder.tvOldPrice.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvOldPrice, recommend.getMarketPrice(), "¥",
						"起");
				holder.tvOldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.tvOldPrice.setVisibility(View.GONE);
			}
			if (!Utils.isNull(recommend.getStar())) {
				// DateUtils.hotelType turns the star value into label text. Five keywords are
				// checked in order here, and the last one reuses the jd_gdx badge.
				String ofType = DateUtils.hotelType(recommend.getStar());
				String sp = null;
				// 创建带有图片Drawable的样式文本
				String sp_hhx = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_hhx.png'></html>";

				String sp_jjx = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_jjx.png'></html>";

				String sp_ssx = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_ssx.png'></html>";

				String sp_gdx = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_gdx.png'></html>";
				// Same markup and badge source as sp_gdx; only the keyword that selects it
				// differs.
				String sp_gy = "<html><font size=\"22px\" color=\"#999999\">"
								+ recommend.getName()
								+ "</font><font color='#999999'><small>"
								+ ofType
								+ "  </small></font><img src='jd_gdx.png'></html>";

				if (ofType.contains("豪华")) {
					sp = sp_hhx;
				} else if (ofType.contains("经济")) {
					sp = sp_jjx;
				} else if (ofType.contains("舒适")) {
					sp = sp_ssx;
				} else if (ofType.contains("高档")) {
					sp = sp_gdx;
				} else if (ofType.contains("公寓")) {
					sp = sp_gy;
				}
				Spanned sp1 = Html.fromHtml(sp,
						new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String source) {
								Drawable drawable = null;

								if (ofType.contains("豪华")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_hhx);
								} else if (ofType.contains("经济")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_jjx);
								} else if (ofType.contains("舒适")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_ssx);
								} else if (ofType.contains("高档")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_gdx);
								} else if (ofType.contains("公寓")) {
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_gdx);
								}
								// Bounds are set to the intrinsic size so the inline badge is
								// drawn at its resource dimensions rather than at zero size.
								drawable.setBounds(0, 0, drawable
										.getIntrinsicWidth(), drawable
										.getIntrinsicHeight());
								return drawable;
							}
						}, null);

				holder.tvName.setText(sp1);
			} else {
				Utils.setTextView(holder.tvName, recommend.getName(), null, null);
			}
			// Business text fills the tags line, and the line is set to empty when there is no
			// business text.
			if (!Utils.isNull(recommend.getBusiness())) {
				Utils.setTextView(holder.tvTags, recommend.getBusiness(), "", "");
			} else {
				Utils.setTextView(holder.tvTags, "", null, null);
			}
			// The distance string is parsed as meters. Below 1000 it is shown as given with an m
			// suffix, for example "850". From 1000 upward it is divided by 1000 and formatted to
			// one decimal, for example 12340 becomes "12.3" km.
			if (!Utils.isNull(recommend.getDistance())) {
				if (Double.parseDouble(recommend.getDistance()) < 1000) {
					Utils.setTextView(holder.tvDesc, recommend.getDistance(), "距离我", "m");
				} else {
					Double dis = Double.parseDouble(recommend.getDistance());
					Double metersPerKm = 1000.0;
					// Beyond 50000 m the description view is hidden, although its text is still
					// set below. Between 1000 and 50000 m it is shown.
					if (dis > 50000) {
						holder.tvDesc.setVisibility(View.GONE);
					} else {
						holder.tvDesc.setVisibility(View.VISIBLE);
					}

					DecimalFormat decimalformat = new DecimalFormat("0.0");
					String distanceKm = decimalformat.format(dis / metersPerKm);
					Utils.setTextView(holder.tvDesc, distanceKm, "距离我", "km");
				}
			} else {
				Utils.setTextView(holder.tvDesc, "", null, null);
			}
			// Hotel rows carry the row position as a decimal string instead of a code; row 3 sends
			// "3". The value therefore refers to a place in the current list, not to the entry
			// itself.
			holder.rltBook.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View v) {
					Intent intent = new Intent();
					intent.setAction("sharebasebuy");
					intent.putExtra("position", position + "");
					context.sendBroadcast(intent);
				}
			});
			// The button sends the same position-based broadcast as the row area, so either tap is
			// handled the same way.
			holder.btnBook.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View v) {
					Intent intent = new Intent();
					intent.setAction("sharebasebuy");
					intent.putExtra("position", position + "");
					context.sendBroadcast(intent);
				}
			});
		}

		return view;
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result. For example, 8 dp
	 * at density 2.0 gives 16.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Caches the child views of one row layout, which is shared by shared-base and hotel rows, so
	 * rebinding skips findViewById.
	 */
	class ViewHolder {
		private TextView tvDesc, tvName,
				tvTags, tvZzj, tvPrice, tvOldPrice, tvQi;
		private ImageView ivPic;
		private Button btnBook;
		private RelativeLayout rltBook;

	}
}
