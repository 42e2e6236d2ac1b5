/*
 * Binds hotel search results to list rows that show a photo, the name with its star type and a
 * type badge, a score, a business area, the distance from the user and a whole-number price.
 * Photos load through Universal Image Loader with mOptions, which caches in memory and on disk and
 * shows home_default while loading or for an empty URL. Tapping a row hands the entity at that
 * position to HotelListActivity.jumpDetail. The list is replaced through change, which calls
 * notifyDataSetChanged so rows are rebound.
 */
package com.galdeto.adapter.hotel;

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
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyHotelListAdapter extends BaseAdapter {
	private HotelListActivity context;
	LayoutInflater myInflater;
	ArrayList<ResultHotelListEntity1> list;
	int lastTypeCode = 0;
	/**
	 * Shared by every row's image request. The stub image also covers a recycled row until its new
	 * photo arrives.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_default).build();


	public MyHotelListAdapter(HotelListActivity context, ArrayList<ResultHotelListEntity1> list) {
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one so getCount never dereferences null; a non-null list is
	 * stored by reference, not copied.
	 */
	public void setlist(ArrayList<ResultHotelListEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultHotelListEntity1>();
		}
	}

	public void change(ArrayList<ResultHotelListEntity1> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int item) {
		return list.get(item);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView( final int position,  View convertView,  ViewGroup parent) {
		final ViewHolder holder;

		// A row is inflated and its views cached in a ViewHolder tag only once; recycled rows
		// reuse the holder and are rewritten below.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_hotel_list_item, null);

			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);

			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			holder.tv_fen = (TextView) convertView.findViewById(R.id.tv_fen);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.tvBussiness = (TextView) convertView.findViewById(R.id.tvBussiness);
			holder.rltJump = (RelativeLayout) convertView.findViewById(R.id.rltJump);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResultHotelListEntity1 hubEntity = list.get(position);
		// Every field below, including the click listener, is set only when Utils.isNull accepts
		// the entity.
		if (!Utils.isNull(hubEntity)){
			ImageLoader.getInstance().displayImage(hubEntity.getImgUrl(),holder.ivPic,mOptions);
			if (!Utils.isNull(hubEntity.getStar())){
				// DateUtils.hotelTypeNew maps the star value to a type name. The first keyword it
				// contains picks the badge, checked in the order 豪华, 经济, 舒适, 高档, 公寓.
				final String hotelType=DateUtils.hotelTypeNew(hubEntity.getStar());

				Spanned hubSpann = null;
				if (hotelType.contains("豪华")){
					// The name and type are rendered as grey HTML with the type in small text,
					// followed by an img tag whose image comes from the ImageGetter below.
					hubSpann = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + hubEntity.getName()  + "</font><font color='#999999'><small>" + hotelType  + "  </small></font>" + "<img src='jd_hhx.png'>" + "</html>",
							new Html.ImageGetter() {

								@Override
								public Drawable getDrawable(String source) {
									// The getter ignores the source name and returns one fixed
									// drawable. Its bounds are set to the drawable's intrinsic
									// size, because a drawable without bounds would draw at zero
									// size.
									Drawable   drawable = null;
									drawable= context.getResources().getDrawable(R.drawable.jd_hhx);
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
											drawable.getIntrinsicHeight());

									return drawable;
								}
							}, null);
				}else if (hotelType.contains("经济")){
					hubSpann = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + hubEntity.getName()  + "</font><font color='#999999'><small>" + hotelType  + "  </small></font>" + "<img src='jd_jjx.png'>" + "</html>",
							new Html.ImageGetter() {

								@Override
								public Drawable getDrawable(String source) {
									Drawable   drawable = null;
									drawable= context.getResources().getDrawable(R.drawable.jd_jjx);
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
											drawable.getIntrinsicHeight());

									return drawable;
								}
							}, null);
				}else if (hotelType.contains("舒适")){
					hubSpann = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + hubEntity.getName()  + "</font><font color='#999999'><small>" + hotelType  + "  </small></font>" + "<img src='jd_ssx.png'>" + "</html>",
							new Html.ImageGetter() {

								@Override
								public Drawable getDrawable(String source) {
									Drawable   drawable = null;
									drawable= context.getResources().getDrawable(R.drawable.jd_ssx);
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
											drawable.getIntrinsicHeight());

									return drawable;
								}
							}, null);
				}else if (hotelType.contains("高档")){
					hubSpann = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + hubEntity.getName()  + "</font><font color='#999999'><small>" + hotelType  + "  </small></font>" + "<img src='jd_gdx.png'>" + "</html>",
							new Html.ImageGetter() {

								@Override
								public Drawable getDrawable(String source) {
									Drawable   drawable = null;
									drawable= context.getResources().getDrawable(R.drawable.jd_gdx);
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
											drawable.getIntrinsicHeight());

									return drawable;
								}
							}, null);
				}else if (hotelType.contains("公寓")){
					hubSpann = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + hubEntity.getName()  + "</font><font color='#999999'><small>" + hotelType  + "  </small></font>" + "<img src='jd_gdx.png'>" + "</html>",
							new Html.ImageGetter() {

								@Override
								public Drawable getDrawable(String source) {
									Drawable   drawable = null;
									drawable= context.getResources().getDrawable(R.drawable.jd_jjx);
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
											drawable.getIntrinsicHeight());

									return drawable;
								}
							}, null);
				}else{
					// any other hotel type shows the name and type without a badge
					hubSpann = Html.fromHtml("<html><font size=\"22px\" color=\"#999999\">" + hubEntity.getName()  + "</font><font color='#999999'><small>" + hotelType  + "  </small></font>" + "</html>");
				}
				holder.tvName.setText(hubSpann);

			}else {
				// Without a star value the name is shown as plain text, with no type or badge.
				Utils.setTextView(holder.tvName, hubEntity.getName(), null, null);
			}

			// tv_fen is shown only when a score exists; with a null score, tv_score is not
			// rewritten.
			if (hubEntity.score!=null){
				Utils.setTextView(holder.tv_score, hubEntity.score, "", "");
				holder.tv_fen.setVisibility(View.VISIBLE);
			}else{
				holder.tv_fen.setVisibility(View.GONE);
			}
			// Business area text is written only when the entity has one.
			if (!Utils.isNull(hubEntity.getBusiness())){
			Utils.setTextView(holder.tvBussiness, hubEntity.getBusiness(), "", "");
			}

			if (!Utils.isNull(hubEntity.getDistance())){
			  // The distance is parsed as a double, so a non-numeric value throws
			  // NumberFormatException. Under 1000 it is shown in meters. Otherwise it is divided
			  // by 1000 and formatted to one decimal, e.g. 2360 becomes 2.4 km.
			  if (Double.parseDouble(hubEntity.getDistance())<1000){
				  Utils.setTextView(holder.tvDesc, hubEntity.getDistance(), "距离我", "m");
			  }else{
				  Double juli=Double.parseDouble(hubEntity.getDistance());
					// Beyond 50000 the label is hidden. Otherwise it is made visible again so that
					// a recycled row hidden earlier reappears.
					if (juli>50000){
						holder.tvDesc.setVisibility(View.GONE);
					}else{
						holder.tvDesc.setVisibility(View.VISIBLE);
					}
				  String distanceKm = new DecimalFormat("0.0").format(juli / 1000);
				  Utils.setTextView(holder.tvDesc, distanceKm, "距离我", "km");
			  }
			}

			// The price is cut at its first dot without rounding, e.g. "358.90" shows 358;
			// getPrice must return non-null here.
			if (hubEntity.getPrice().contains(".")){
				String price=hubEntity.getPrice().substring(0, hubEntity.getPrice().indexOf("."));
				Utils.setTextView(holder.tvPrice, ""+price, null,null);
			}else{
				Utils.setTextView(holder.tvPrice, ""+hubEntity.getPrice(), null,null);
			}

			holder.rltJump.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entity is looked up at click time, so a tap uses whichever list is
					// current then.
					if (!Utils.isNull(list.get(position))){
						context.jumpDetail(list.get(position));
					}
				}
			});
		}

		return convertView;
	}
	class ViewHolder {
		private ImageView ivPic;
		private  TextView tvName;
		private  TextView tv_score;
		private TextView tv_fen;
		private  TextView tvPrice;
		private  TextView tvDesc;
		private TextView  tvBussiness;
		private RelativeLayout rltJump;

	}

	/**
	 * Converts density-independent pixels to pixels using the activity's display metrics and
	 * truncates toward zero, e.g. 8 dip at density 2 gives 16.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}
}
