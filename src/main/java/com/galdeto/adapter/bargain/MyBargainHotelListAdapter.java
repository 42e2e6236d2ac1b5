/*
 * Binds hotel entries to rows that show a picture, a struck-through market price, the name with a
 * star-class label and badge, the business area, a distance and a whole-number price. getView
 * inflates each row once, caches its views in a ViewHolder and rebinds them on every call, loading
 * pictures through Universal Image Loader with mOptions. Tapping a row passes the entry at that
 * position to BargainHotelsListActivity.jumpDetail. change swaps the list and refreshes the view.
 */
package com.galdeto.adapter.bargain;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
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
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyBargainHotelListAdapter extends BaseAdapter {
	ArrayList<ResultShareBaseListEntity2> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private BargainHotelsListActivity context;

	public MyBargainHotelListAdapter(BargainHotelsListActivity context,
										 ArrayList<ResultShareBaseListEntity2> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
	 * reference.
	 */
	public void setlist(ArrayList<ResultShareBaseListEntity2> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultShareBaseListEntity2>();
		}
	}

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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_bargain_hotel_list_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.tvBussiness=(TextView) convertView.findViewById(R.id.tvBussiness);
			holder.tvMarketPrice=(TextView) convertView.findViewById(R.id.tvMarketPrice);
			holder.rltJump=(RelativeLayout) convertView.findViewById(R.id.rltJump);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ResultShareBaseListEntity2 entity = list.get(position);
		if (!Utils.isNull(entity)) {

			ImageLoader.getInstance().displayImage(entity.getImgUrl(),
					holder.ivPic, mOptions);
			// Visibility is set in both branches because rows are recycled, so a row that hid the
			// old price can show it again. setFlags replaces the paint's whole flag set with
			// strike-through alone.
			if(!Utils.isNull(entity.getMarketPrice())){
				holder.tvMarketPrice.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvMarketPrice, entity.getMarketPrice(), "¥", "起");
				holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				holder.tvMarketPrice.setVisibility(View.GONE);
			}


			if(!Utils.isNull(entity.getStar())){
				// The class text from DateUtils.hotelType is checked against keywords in a fixed
				// order, so text containing several keywords takes the first matching branch. "公寓"
				// reuses the jd_gdx badge of "高档", and unmatched text gets no img tag.
				final String hotelType= DateUtils.hotelType(entity.getStar());
				String skuName = "";
				if(hotelType.contains("豪华")){
					skuName = "<html><font size=\"22px\" color=\"#999999\">"+entity.getName()+"</font><font color='#999999'><small>"+hotelType+"  </small></font><img src='jd_hhx.png'></html>";
				}else if(hotelType.contains("经济")){
					skuName = "<html><font size=\"22px\" color=\"#999999\">"+entity.getName()+"</font><font color='#999999'><small>"+hotelType+"  </small></font><img src='jd_jjx.png'></html>";
				}else if(hotelType.contains("舒适")){
					skuName = "<html><font size=\"22px\" color=\"#999999\">"+entity.getName()+"</font><font color='#999999'><small>"+hotelType+"  </small></font><img src='jd_ssx.png'></html>";
				}else if(hotelType.contains("高档")){
					skuName = "<html><font size=\"22px\" color=\"#999999\">"+entity.getName()+"</font><font color='#999999'><small>"+hotelType+"  </small></font><img src='jd_gdx.png'></html>";
				}else if(hotelType.contains("公寓")){
					skuName = "<html><font size=\"22px\" color=\"#999999\">"+entity.getName()+"</font><font color='#999999'><small>"+hotelType+"  </small></font><img src='jd_gdx.png'></html>";
				}else{
					skuName = "<html><font size=\"22px\" color=\"#999999\">"+entity.getName()+"</font><font color='#999999'><small>"+hotelType+"  </small></font></html>";
				}


				// Html.fromHtml calls the ImageGetter once per img tag. This getter ignores the
				// src string and picks the drawable again from hotelType in the same keyword
				// order. The final else markup has no img tag, so the getter is only reached when
				// one of the five keywords matched.
				Spanned spanned = Html.fromHtml(skuName,
						new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String s) {
								Drawable drawable=null;
								if(hotelType.contains("豪华")){
									 drawable = context.getResources()
											.getDrawable(R.drawable.jd_hhx);
								}else if(hotelType.contains("经济")){
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_jjx);
								}else if(hotelType.contains("舒适")){
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_ssx);
								}else if(hotelType.contains("高档")){
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_gdx);
								}else if(hotelType.contains("公寓")){
									drawable = context.getResources()
											.getDrawable(R.drawable.jd_gdx);
								}
								// A new drawable has empty bounds and would draw nothing inside
								// the text, so it is given its intrinsic size.
								drawable.setBounds(0, 0,
										drawable.getIntrinsicWidth(),
										drawable.getIntrinsicHeight());
								return drawable;
								}
						}, null);
				holder.tvName.setText(spanned);
			}else{
				Utils.setTextView(holder.tvName, entity.getName(),null,null);
			}

			if(!Utils.isNull(entity.getBusiness())){
				Utils.setTextView(holder.tvBussiness, entity.getBusiness(),"","");
			}else{
				holder.tvBussiness.setText("");
			}

			// Distance is read as metres. Below 1000 the raw string is shown with "m", for example
			// "850". Otherwise it is divided by 1000 and formatted to one decimal, so "1234"
			// becomes "1.2" km. Above 50000 the text is still set but the view is hidden. A
			// non-numeric string makes parseDouble throw.
			if(!Utils.isNull(entity.getDistance())){
				if(Double.parseDouble(entity.getDistance())<1000){
					holder.tvDesc.setVisibility(View.VISIBLE);
					Utils.setTextView(holder.tvDesc, entity.getDistance(),"距离我","m");
				}else{
					Double d=Double.parseDouble(entity.getDistance());
					Double metersPerKm=1000.00;
					if(d>50000){
						holder.tvDesc.setVisibility(View.GONE);
					}else{
						holder.tvDesc.setVisibility(View.VISIBLE);
					}
					DecimalFormat df = new DecimalFormat("0.0");

					String str = df.format(d/metersPerKm);
					Utils.setTextView(holder.tvDesc, str,"距离我","km");
				}
		}
			// Cuts at the first dot without rounding, so "299.90" shows as "299". A price with no
			// dot is shown unchanged.
			if(entity.getPrice().contains(".")){
				String price=entity.getPrice().substring(0,entity.getPrice().indexOf("."));
				Utils.setTextView(holder.tvPrice, price+"", null, null);
			}else{
				Utils.setTextView(holder.tvPrice, entity.getPrice()+"", null, null);
			}

			// The listener reads list.get(position) at tap time rather than the bound entity, so
			// after change it reports whatever item now sits at that position.
			holder.rltJump.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!Utils.isNull(list.get(position))){
						context.jumpDetail(list.get(position));
					}
				}
			});


		}
		return convertView;
	}

	/**
	 * Shows the stub picture while loading and for an empty URI, caches results in memory and on
	 * disk, and applies EXIF orientation.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default) // 设置默认图片
			.cacheInMemory(true).cacheOnDisk(true)// 设置存缓存
			.considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default) // 设置图片Uri为空或是错误的时候显示的图片
			.build();

	class ViewHolder {
		private ImageView ivPic;
		private TextView tvName;
		private TextView tvPrice;
		private TextView tvDesc;
		private TextView tvBussiness;
		private RelativeLayout rltJump;
		private TextView tvMarketPrice;
	}

	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);

		return value;
	}

}
