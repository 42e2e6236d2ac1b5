/*
 * Binds ResultSearchActivity items to list rows showing a route name, a whole-number price, a
 * route image, a single description tag, a departure city, a buyer count, a route-type image and a
 * divider. The constructor or change supplies the list through setlist. getView reads the list by
 * position and reuses rows through a ViewHolder kept in each view's tag. Two image option sets are
 * held: mOptions with a placeholder for the main picture, and mRouteTypeOptions without one for
 * the route-type icon. When the hot flag is "T", the name is redrawn as HTML with an inline hot
 * icon.
 */
package com.galdeto.adapter.searchadapter;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.search.ResultSearchActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MySearchExperienceAdapter extends BaseAdapter {
	ArrayList<ResultSearchActivity> list;
	private Activity context;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			// 设置图片下载期间显示的图片
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	/**
	 * Only caching is configured here. Unlike mOptions, there is no stub or empty-URI image.
	 */
	private DisplayImageOptions mRouteTypeOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.build();

	public MySearchExperienceAdapter(Activity context,ArrayList<ResultSearchActivity> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Holds the caller's list by reference. Null is swapped for an empty list, so getCount yields
	 * 0.
	 */
	public void setlist(ArrayList<ResultSearchActivity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultSearchActivity>();
		}

	}

	public void change(ArrayList<ResultSearchActivity> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {
		ViewHolder viewHolder = null;
		// The holder caches every child looked up here. A recycled view must come from this same
		// layout so that its tag holds such a holder.
		if (v == null) {
			v = myInflater.inflate(R.layout.activity_search_activity_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPic = (ImageView) v.findViewById(R.id.ivPic);
			viewHolder.tvPrice = (TextView) v.findViewById(R.id.tvPrice);
			viewHolder.tvName = (TextView) v.findViewById(R.id.tvName);
			viewHolder.tvGoCity = (TextView) v.findViewById(R.id.tvGoCity);
			viewHolder.ivRouteType = (ImageView) v.findViewById(R.id.ivRouteType);
			viewHolder.tvBuyUserCount = (TextView) v.findViewById(R.id.tvBuyUserCount);
			viewHolder.lytBuyuser = (LinearLayout) v.findViewById(R.id.lytBuyuser);
			viewHolder.ivBottomLine = v.findViewById(R.id.ivBottomLine);
			viewHolder.id_flowlayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();

		}
		ResultSearchActivity resultBase = list.get(i);
		if (!Utils.isNull(resultBase)) {
			Utils.setTextView(viewHolder.tvName, resultBase.getRouteName(), null, null);
			// getLowPrice is used first, with getMinPriceStr as the fallback. The parsed value is
			// cast to int, which drops the fraction toward zero, so "199.9" shows as 199. With
			// neither value present the text is cleared, so a recycled row shows no old price.
			if (!Utils.isNull(resultBase.getLowPrice())) {
				Utils.setTextView(viewHolder.tvPrice, (int) Double.parseDouble(resultBase.getLowPrice()) + "", null, null);
			} else if (!Utils.isNull(resultBase.getMinPriceStr())) {
				Utils.setTextView(viewHolder.tvPrice, (int) Double.parseDouble(resultBase.getMinPriceStr()) + "", null, null);
			} else {
				viewHolder.tvPrice.setText("");
			}
			ImageLoader.getInstance().displayImage("" + resultBase.getRouteImg(),viewHolder.ivPic,mOptions);
			// The description is shown as one tag and is never split. The label list is built
			// fresh for each row, so each TagAdapter has its own data.
			if (!Utils.isNull(resultBase.getRouteDesc())) {
				final ArrayList<String> lableList = new ArrayList<String>();
				lableList.clear();
				lableList.add(resultBase.getRouteDesc());
				viewHolder.id_flowlayout.setClickable(false);
				viewHolder.id_flowlayout.setFocusable(false);
				viewHolder.id_flowlayout.setAdapter(new TagAdapter<String>(lableList) {
					@Override
					public View getView(FlowLayout parent, int position, String s) {
						View view = myInflater.inflate(R.layout.tv_tag_shape, null);
						TextView tv = (TextView) view.findViewById(R.id.tvTags);

						tv.setText(" " + s.toString() + " " );
						return tv;
					}
				});
			} else {
				viewHolder.id_flowlayout.removeAllViews();
			}
			if (!Utils.isNull(resultBase.getStartCity())) {
				Utils.setTextView(viewHolder.tvGoCity, resultBase.getStartCity(), null, "出发");
			} else {
				viewHolder.tvGoCity.setText("");
			}
			// The whole buyer block is hidden when there is no count and shown otherwise, since a
			// recycled row may have hidden it.
			if (!Utils.isNull(resultBase.getBuyuserCount())) {
				viewHolder.lytBuyuser.setVisibility(View.VISIBLE);
				viewHolder.tvBuyUserCount.setText(resultBase.getBuyuserCount());
			} else {
				viewHolder.lytBuyuser.setVisibility(View.GONE);
			}
			// Visibility is set on both paths so a reused row never shows another item's
			// route-type icon.
			if (!Utils.isNull(resultBase.getRouteTypeUrl())) {
				viewHolder.ivRouteType.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("" + resultBase.getRouteTypeUrl(),viewHolder.ivRouteType,mRouteTypeOptions);
			} else {
				viewHolder.ivRouteType.setVisibility(View.GONE);
			}
			// The divider is hidden under the final row unless it is the only row. With two items,
			// row 0 shows it and row 1 does not.
			if (i == list.size()-1) {
				if(list.size()==1){
					viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
				}else {
					viewHolder.ivBottomLine.setVisibility(View.GONE);
				}
			}else {
				viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
			}
			if (!Utils.isNull(resultBase.getHotFlag())) {
				if("T".equals(resultBase.getHotFlag())){
					// The getter ignores the src value and always returns the icon_jwdj_hot
					// drawable, sized to its intrinsic width and height. A drawable with empty
					// bounds would draw at zero size.
					Html.ImageGetter imgGetter = new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							drawable = context.getResources().getDrawable(R.drawable.icon_jwdj_hot);
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
						}
					};

					// This replaces the text set earlier by Utils.setTextView. The hot icon comes
					// first, followed by the route name inside a font tag.
					Spanned spanned = Html.fromHtml("<html><img src=\"icon_jwdj_hot.png\"><font size=\"22px\" color=\"#999999\">"+resultBase.getRouteName()+"</font></html>",imgGetter,null);
					viewHolder.tvName.setText(spanned);
				}else {
					viewHolder.tvName.setText(resultBase.getRouteName());
				}
			}else {
				// Without the flag, the plain route name is set again, overwriting what
				// Utils.setTextView put there.
				viewHolder.tvName.setText(resultBase.getRouteName());
			}
		}
		return v;
	}

	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	class ViewHolder {
		private ImageView ivPic, ivRouteType;
		private TextView tvName, tvPrice, tvGoCity;
		private TagFlowLayout id_flowlayout;
		private View ivBottomLine;
		private TextView tvBuyUserCount;
		private LinearLayout lytBuyuser;
	}

}
