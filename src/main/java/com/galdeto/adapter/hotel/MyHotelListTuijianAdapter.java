/*
 * Binds hotel list rows for HotelHome, each showing a cached image loaded through Universal Image
 * Loader, the name styled with a star label and icon, the score, the business area, the distance
 * and a whole-number price. setlist holds the list reference and change replaces it; getCount,
 * getItem and getView read it. Row views are recycled through a ViewHolder kept in the view's tag,
 * so getView sets or clears each field it touches on every bind. Tapping a row's rltJump area
 * hands the entry at that position back to HotelHome.jumpDetail.
 */
package com.galdeto.adapter.hotel;

import android.annotation.SuppressLint;
import android.content.res.Resources;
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
import com.galdeto.entity.hotel.ResultHotelListEntity1;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyHotelListTuijianAdapter extends BaseAdapter {

	/**
	 * Shared by every row: home_base_default is shown while an image loads and when the URL is
	 * empty, loaded bitmaps are cached in memory and on disk, and EXIF orientation is honoured.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	/**
	 * Typed as HotelHome rather than a plain Context because rows call back into it through
	 * jumpDetail; it also supplies the resources for the star icons.
	 */
	private HotelHome context;
	ArrayList<ResultHotelListEntity1> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;

	/**
	 * setlist runs first, so list is non-null once construction ends; the inflater comes from the
	 * same activity.
	 */
	public MyHotelListTuijianAdapter(HotelHome context, ArrayList<ResultHotelListEntity1> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference, so later edits to that list show after the next
	 * notifyDataSetChanged. A null argument becomes an empty list, so getCount returns 0 instead
	 * of throwing.
	 */
	public void setlist(ArrayList<ResultHotelListEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<>();
		}
	}

	/**
	 * Swaps the list before notifying so the ListView rebinds against the new data; calling
	 * setlist alone would leave the visible rows showing the old entries.
	 */
	public void change(ArrayList<ResultHotelListEntity1> list) {
		setlist(list);
		MyHotelListTuijianAdapter.this.notifyDataSetChanged();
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

	@SuppressLint("CutPasteId")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// With no recycled row, the layout is inflated without a parent, its child views are
		// looked up once and cached in a ViewHolder stored as the tag; recycled rows take that
		// holder back from the tag.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_hotel_list_item, null);
			holder = new ViewHolder();

			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.tvBussiness = (TextView) convertView.findViewById(R.id.tvBussiness);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			holder.tv_fen = (TextView) convertView.findViewById(R.id.tv_fen);
			holder.rltJump = (RelativeLayout) convertView.findViewById(R.id.rltJump);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry skips every binding step below, and the row is returned with whatever it
		// last held.
		ResultHotelListEntity1 enity = list.get(position);
		if (!Utils.isNull(enity)) {
			ImageLoader.getInstance().displayImage(enity.getImgUrl(), holder.ivPic, mOptions);
			// 酒店名后面跟星级文字和对应图标
			if (!Utils.isNull(enity.getStar())) {
				// hotelType is the label derived from the star value. The chain below tests
				// keywords in a fixed order and the first match picks both the img source text and
				// the icon, e.g. a label containing 经济 gets jd_jjx. A label matching none of the
				// five keywords leaves show null, and that null is what setText receives.
				final String hotelType = DateUtils.hotelTypeNew(enity.getStar());
				Spanned show = null;
				if (hotelType.contains("豪华")) {
					// The img src is only a placeholder. The getter ignores its argument and picks
					// the drawable from hotelType, using the same keyword order as the outer chain. So
					// it always finds one and setBounds never sees null.
					show = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + enity.getName() + "</font><font color=\'#999999\'><small>" + hotelType + "  </small></font><img src=\'jd_hhx.png\'></html>", new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							if (hotelType.contains("豪华")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_hhx);
							} else if (hotelType.contains("经济")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							} else if (hotelType.contains("舒适")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_ssx);
							} else if (hotelType.contains("高档")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_gdx);
							} else if (hotelType.contains("公寓")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							}
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
						}

					}, null);

				} else if (hotelType.contains("经济")) {
					show = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + enity.getName() + "</font><font color=\'#999999\'><small>" + hotelType + "  </small></font><img src=\'jd_jjx.png\'></html>", new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							if (hotelType.contains("豪华")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_hhx);
							} else if (hotelType.contains("经济")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							} else if (hotelType.contains("舒适")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_ssx);
							} else if (hotelType.contains("高档")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_gdx);
							} else if (hotelType.contains("公寓")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							}
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
						}

					}, null);
				} else if (hotelType.contains("舒适")) {
					show = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + enity.getName() + "</font><font color=\'#999999\'><small>" + hotelType + "  </small></font><img src=\'jd_ssx.png\'></html>", new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							if (hotelType.contains("豪华")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_hhx);
							} else if (hotelType.contains("经济")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							} else if (hotelType.contains("舒适")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_ssx);
							} else if (hotelType.contains("高档")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_gdx);
							} else if (hotelType.contains("公寓")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							}
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
						}

					}, null);
				} else if (hotelType.contains("高档")) {
					show = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + enity.getName() + "</font><font color=\'#999999\'><small>" + hotelType + "  </small></font><img src=\'jd_gdx.png\'></html>", new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							if (hotelType.contains("豪华")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_hhx);
							} else if (hotelType.contains("经济")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							} else if (hotelType.contains("舒适")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_ssx);
							} else if (hotelType.contains("高档")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_gdx);
							} else if (hotelType.contains("公寓")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							}
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
						}

					}, null);
				} else if (hotelType.contains("公寓")) {
					// 公寓 labels reuse the jd_jjx icon, the same one used for 经济.
					show = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + enity.getName() + "</font><font color=\'#999999\'><small>" + hotelType + "  </small></font><img src=\'jd_jjx.png\'></html>", new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							if (hotelType.contains("豪华")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_hhx);
							} else if (hotelType.contains("经济")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							} else if (hotelType.contains("舒适")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_ssx);
							} else if (hotelType.contains("高档")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_gdx);
							} else if (hotelType.contains("公寓")) {
								drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
							}
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
						}

					}, null);
				}
				holder.tvName.setText(show);
			} else {
				// Without a star value the name is shown as plain text, with no label or icon.
				Utils.setTextView(holder.tvName, enity.getName(), null, null);
			}
			// Both branches write tv_score and tv_fen because the row may be recycled; without the
			// else, a hotel with no score would keep the previous hotel's score and suffix.
			if (enity.score != null) {
				Utils.setTextView(holder.tv_score, enity.score, "", "");
				holder.tv_fen.setVisibility(View.VISIBLE);
			} else {
				holder.tv_score.setText("");
				holder.tv_fen.setVisibility(View.GONE);
			}
			if (!Utils.isNull(enity.getBusiness())) {

				Utils.setTextView(holder.tvBussiness, enity.getBusiness(), "", "");
			} else {
				// Cleared explicitly for the same recycling reason.
				holder.tvBussiness.setText("");
			}

			// Distance is read as metres and must parse as a double, or Double.parseDouble throws
			// NumberFormatException. Below 1000 the raw string is shown with an m suffix; from
			// 1000 up it is divided by 1000 and formatted to one decimal, so 1534 becomes 1.5 km.
			if (!Utils.isNull(enity.getDistance())) {
				if (Double.parseDouble(enity.getDistance()) <1000){
					Utils.setTextView(holder.tvDesc, enity.getDistance(), "距离我", "m");
				} else {
					Double distance = Double.parseDouble(enity.getDistance());
					DecimalFormat format = new DecimalFormat("0.0");
					String result = format.format(distance / 1000);
					Utils.setTextView(holder.tvDesc, result, "距离我", "km");
				}
			} else {
				holder.tvDesc.setText("");
			}

			// The price is cut at the first dot, not rounded, so 299.00 and 299.99 both show 299.
			// getPrice() must not be null, since contains is called on it directly.
			if (enity.getPrice().contains(".")) {
				String price = enity.getPrice().substring(0, enity.getPrice().indexOf("."));
				Utils.setTextView(holder.tvPrice, "" + price, null, null);
			} else {
				Utils.setTextView(holder.tvPrice, "" + enity.getPrice(), null, null);
			}

			// The listener is replaced on every bind so a recycled row never opens the hotel it
			// showed before. It reads list.get(position) at tap time, so it follows the list as it
			// is when tapped.
			holder.rltJump.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Utils.isNull(list.get(position))) {
						context.jumpDetail(list.get(position));
					}

				}
			});
		}
		return convertView;
	}

	/**
	 * Converts density-independent pixels to pixels with this activity's display metrics and
	 * truncates toward zero, e.g. 3 dp at density 1.5 gives 4.5, returned as 4.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		int pixel = (int) px;
		return pixel;
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class ViewHolder {
		private ImageView ivPic;
		private TextView tvName;
		private TextView tvPrice;
		private TextView tvDesc;
		private TextView tv_score;
		private TextView tvBussiness;
		private TextView tv_fen;
		private RelativeLayout rltJump;

	}

}
