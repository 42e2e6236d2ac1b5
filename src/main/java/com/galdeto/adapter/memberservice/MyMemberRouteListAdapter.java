/*
 * Binds travel routes to list rows, reusing row views through a holder stored in each view's tag.
 * The list is set in the constructor or replaced with change, both through setlist. Each row gets
 * a picture, a whole-number minimum price, the description as a single tag in a flow layout, the
 * departure city, a buyer count and a route-type badge. The bottom divider is hidden on the last
 * row of a longer list. The name is written first as plain text, then rewritten at the end, with a
 * hot icon in front when the hot flag is "T", so that later write decides what shows.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.memberentity.RouteBean;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MyMemberRouteListAdapter extends BaseAdapter {

	LayoutInflater myInflater;
	/**
	 * setlist keeps this non-null, storing the caller's list or a new empty one.
	 */
	ArrayList<RouteBean> list;
	int lastTypeCode = 0;
	private Activity context;
	/**
	 * Used for the route picture: the default drawable covers loading and empty URLs, and results
	 * are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build();
	/**
	 * Used for the route-type badge; unlike mOptions it sets no placeholder or empty-URL drawable,
	 * only caching.
	 */
	private DisplayImageOptions mRouteTypeOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.build();

	public MyMemberRouteListAdapter(Activity context, ArrayList<RouteBean> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<RouteBean> list) {
		if (null != list) {
			this.list = list;
		}
		else {
			this.list = new ArrayList<RouteBean>();
		}

	}

	/**
	 * Replaces the list before notifyDataSetChanged so the redraw uses the new data.
	 */
	public void change(ArrayList<RouteBean> list) {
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
		// Position doubles as the id, so it names a slot rather than a route.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are found once per inflated row and reused via the tag afterwards, so every
		// optional view below is set on both branches.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_search_activity_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvGoCity = (TextView) convertView.findViewById(R.id.tvGoCity);
			viewHolder.ivRouteType = (ImageView) convertView.findViewById(R.id.ivRouteType);
			viewHolder.tvBuyUserCount = (TextView) convertView.findViewById(R.id.tvBuyUserCount);
			viewHolder.lytBuyuser = (LinearLayout) convertView.findViewById(R.id.lytBuyuser);
			viewHolder.ivBottomLine = convertView.findViewById(R.id.ivBottomLine);
			viewHolder.id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RouteBean route = list.get(position);
		if (!Utils.isNull(route)) {

			Utils.setTextView(viewHolder.tvName, route.getRouteName(), null, null);
			if (!Utils.isNull(route.getMinPriceStr())) {
				// The price is parsed and cast to int, which drops the fraction: "128.9" shows
				// "128".
				Utils.setTextView(viewHolder.tvPrice, "" + (int) Double.parseDouble(route.getMinPriceStr()), null, null);
			}
			else {
				viewHolder.tvPrice.setText("");
			}

			// Prefixing "" turns a null URL into the text "null" rather than passing null to the
			// loader.
			ImageLoader.getInstance().displayImage("" + route.getRouteImg(), viewHolder.ivPic, mOptions);

			if (!Utils.isNull(route.getRouteDesc())) {
				ArrayList<String> mVals = new ArrayList<String>();
				mVals.clear();
				mVals.add(route.getRouteDesc());
				viewHolder.id_flowlayout.setClickable(false);
				viewHolder.id_flowlayout.setFocusable(false);
				// The tag adapter gets a one-item list, so the flow layout shows the description
				// as a single tag; the spaces around it pad the text inside the tag shape.
				viewHolder.id_flowlayout.setAdapter(new TagAdapter<String>(mVals) {
					@Override
					public View getView(FlowLayout parent, int position, String t) {
						TextView tv = (TextView) myInflater.inflate(R.layout.tv_tag_shape, null)
								.findViewById(R.id.tvTags);
						tv.setText(" " + t.toString() + " ");
						return tv;
					}
				});
			}
			if (!Utils.isNull(route.getStartCity())) {
				Utils.setTextView(viewHolder.tvGoCity, route.getStartCity(), null, "出发");
			}
			// The buyer count and its container are shown or hidden together, so an empty count
			// hides the whole block.
			if (!Utils.isNull(route.getBuyuserCount())) {
				viewHolder.lytBuyuser.setVisibility(View.VISIBLE);
				viewHolder.tvBuyUserCount.setText(route.getBuyuserCount());
			}
			else {
				viewHolder.lytBuyuser.setVisibility(View.GONE);
			}
			// The badge view is hidden when there is no type URL, so a recycled row does not keep
			// an older badge.
			if (!Utils.isNull(route.getRouteTypeUrl())) {
				viewHolder.ivRouteType.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("" + route.getRouteTypeUrl(), viewHolder.ivRouteType, mRouteTypeOptions);
			}
			else {
				viewHolder.ivRouteType.setVisibility(View.GONE);
			}

			// The last row hides its bottom line unless it is the only row
			if (position == list.size() - 1) {
				// With three routes, position 2 hides its line; with one route, position 0 keeps
				// it.
				if (list.size() != 1) {
					viewHolder.ivBottomLine.setVisibility(View.GONE);
				}
				else {
					viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
				}
			}
			else {
				viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
			}
			// This block runs after the earlier setTextView on tvName and replaces that text on
			// every path, so the name shown is always the one set here.
			if (!Utils.isNull(route.getHotFlag())) {
				if ("T".equals(route.getHotFlag())) {

					String str = "<html><img src=\"icon_jwdj_hot.png\"><font size=\"22px\" color=\"#999999\">" + route.getRouteName() + "</font></html>";

					// The getter ignores the source and returns the hot icon, sized to its
					// intrinsic bounds so it draws inline before the name.
					Spanned spanned = Html.fromHtml(str, new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = context.getResources().getDrawable(R.drawable.icon_jwdj_hot);

							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							return drawable;
						}
					}, null);

					viewHolder.tvName.setText(spanned);

				}
				else {
					viewHolder.tvName.setText(route.getRouteName());
				}

			}
			else {
				viewHolder.tvName.setText(route.getRouteName());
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
	 * Caches the row's child views, including the flow layout and bottom line, for reuse when the
	 * row is recycled.
	 */
	class ViewHolder {
		private ImageView ivPic;
		private ImageView ivRouteType;
		private TextView tvGoCity;
		private TextView tvName;
		private TextView tvPrice;
		private TextView tvBuyUserCount;
		private LinearLayout lytBuyuser;
		private View ivBottomLine;
		private TagFlowLayout id_flowlayout;
	}

}
