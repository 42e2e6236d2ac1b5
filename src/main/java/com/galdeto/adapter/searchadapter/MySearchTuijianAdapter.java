/*
 * Feeds a list view with ResultTuijian rows. Each row shows a picture loaded through Universal
 * Image Loader, a name, a price, comma-separated tags as chips in a TagFlowLayout, a hot badge and
 * a bottom divider. The list is held by reference and replaced through setlist or change; change
 * also tells the view to redraw. getView inflates a row once and caches its child views in a
 * ViewHolder stored as the view tag. It then rebinds every field on each call, because rows are
 * recycled.
 */
package com.galdeto.adapter.searchadapter;

import android.app.Activity;
import android.content.res.Resources;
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
import com.galdeto.entity.search.ResultTuijian;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MySearchTuijianAdapter extends BaseAdapter {

	private Activity context;
	LayoutInflater myInflater;
	int lastTypeCode = 0;// 记录上一个类型的type
	ArrayList<ResultTuijian> list;
	/**
	 * Shared by every row: home_base_default is shown while loading and for an empty URI, images
	 * are cached in memory and on disk, and EXIF orientation is applied.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	/**
	 * Keeps the caller's list reference rather than a copy; null becomes an empty list, so
	 * getCount and getItem never dereference null.
	 */
	public void setlist(ArrayList<ResultTuijian> al) {
		if (al != null) {
			list = al;
		} else {
			list = new ArrayList<ResultTuijian>();
		}
	}

	/**
	 * Swaps the data, then notifies so the list view calls getCount and getView again.
	 */
	public void change(ArrayList<ResultTuijian> al) {
		setlist(al);
		super.notifyDataSetChanged();
	}

	public MySearchTuijianAdapter(Activity Context,
			ArrayList<ResultTuijian> arrayList) {
		this.context = Context;
		setlist(arrayList);
		this.myInflater = LayoutInflater.from(Context);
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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available; otherwise the holder saved in its
		// tag is reused, which skips the findViewById calls.
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_search_tuijian_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.ivHot = (ImageView) convertView.findViewById(R.id.ivHot);
			holder.tvTags = (TextView) convertView.findViewById(R.id.tvTags);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.lytPrice = (LinearLayout) convertView
					.findViewById(R.id.lytPrice);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.ivBottomLine = convertView
					.findViewById(R.id.ivBottomLine);
			holder.id_flowlayout = (TagFlowLayout) convertView
					.findViewById(R.id.id_flowlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ResultTuijian TuijianBean = list.get(position);

		// A null item returns the row without rebinding any of its views.
		if (!Utils.isNull(TuijianBean)) {

			Utils.setTextView(holder.tvName, TuijianBean.getName(), null, null);

			// Prefixing an empty string always passes a String; a null URL becomes the text
			// "null".
			ImageLoader.getInstance().displayImage(
					"" + TuijianBean.getPicUrl(), holder.ivPic, mOptions);

			if (!Utils.isNull(TuijianBean.getPrice())) {

				// The price string must parse as a number; Double.parseDouble throws
				// NumberFormatException otherwise, and nothing here catches it.
				String price = DateUtils.oidSaveTwoDian(Double
						.parseDouble(TuijianBean.getPrice()));
				Utils.setTextView(holder.tvPrice, price, null, null);
			} else {
				// Clearing is needed because a recycled row would otherwise keep the previous
				// item's price.
				holder.tvPrice.setText("");
			}
			if (!Utils.isNull(TuijianBean.getTags())) {
				ArrayList tagList = new ArrayList();
				// String.split drops trailing empty pieces but keeps inner ones: "a,b," gives [a,
				// b] and "a,,b" gives [a, "", b]; a value without commas becomes a single chip.
				if (TuijianBean.getTags().contains(",")) {
					String[] strs = TuijianBean.getTags().split(",");
					for (String str : strs) {
						tagList.add(str);
					}
				} else {
					tagList.add(TuijianBean.getTags());
				}

				// Each tag inflates tv_tag_shape, pads its text with one space on either side and
				// returns the inner TextView rather than the layout root.
				holder.id_flowlayout.setAdapter(new TagAdapter(tagList) {

					@Override
					public View getView(FlowLayout parent, int position,
							Object s) {
						View tagView = myInflater.inflate(R.layout.tv_tag_shape,
								null);

						TextView tv = (TextView) tagView.findViewById(R.id.tvTags);
						tv.setText(" " + s.toString() + " ");

						return tv;
					}
				});
			} else {
				// Empties the chips left over from the item this recycled row showed before.
				holder.id_flowlayout.removeAllViews();
			}

			// Only the last row can lose its divider, and only when the list has more than one
			// item: with three items, positions 0 and 1 show it and position 2 hides it; with one
			// item, position 0 keeps it.
			if (position == list.size() - 1) {
				if (list.size() == 1) {
					holder.ivBottomLine.setVisibility(View.VISIBLE);
				} else {
					holder.ivBottomLine.setVisibility(View.GONE);
				}

			} else {
				holder.ivBottomLine.setVisibility(View.VISIBLE);
			}

			if (!Utils.isNull(TuijianBean.getHotFlag())) {
				// Only the exact flag "T" shows the hot badge; any other value, or none, hides it,
				// so a recycled row never keeps a stale badge.
				if ("T".equals(TuijianBean.getHotFlag())) {
					holder.ivHot.setVisibility(View.VISIBLE);
				} else {
					holder.ivHot.setVisibility(View.GONE);
				}

			} else {
				holder.ivHot.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Converts dp to pixels with the device density and truncates: 3 dp at density 1.5 gives 4.5,
	 * returned as 4.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Child views found once per inflated row and reused for every later bind of that row.
	 */
	class ViewHolder {
		private ImageView ivPic, ivHot;
		private TextView tvTags, tvName, tvPrice;
		private LinearLayout lytPrice;
		private View ivBottomLine;

		private TagFlowLayout id_flowlayout;
	}

}
