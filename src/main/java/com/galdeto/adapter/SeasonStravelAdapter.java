/*
 * Shows season travel items in a list, one row each with a picture, name, lowest price and a row
 * of tags. Each of the three constructors stores one host screen and leaves the other two null. A
 * tap on a row calls jumpDetail on the first host that is set, checked in the order context,
 * homeActivity, searchResultActivity. The row list is held by reference: change() swaps it and
 * redraws, and click handlers read it again at click time.
 */
package com.galdeto.adapter;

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
import com.galdeto.entity.season.SeasonStravelListResult2;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonStravelActivity;
import com.galdeto.ui.Search.BaseSearchForSeasonResultActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class SeasonStravelAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	private BaseHomeForSeasonActivity homeActivity;
	private SeasonStravelActivity context;
	private BaseSearchForSeasonResultActivity searchResultActivity;
	ArrayList<SeasonStravelListResult2> list;
	int lastTypeCode = 0;
	/**
	 * Shows the default drawable while an image loads or when the URI is empty, caches in memory
	 * and on disk, and applies EXIF orientation.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	public SeasonStravelAdapter(BaseHomeForSeasonActivity homeActivity,
			ArrayList<SeasonStravelListResult2> list) {
		this.homeActivity = homeActivity;
		setlist(list);
		myInflater = LayoutInflater.from(homeActivity);
	}

	public SeasonStravelAdapter(SeasonStravelActivity context,
			ArrayList<SeasonStravelListResult2> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public SeasonStravelAdapter(BaseSearchForSeasonResultActivity searchResultActivity,
			ArrayList<SeasonStravelListResult2> list) {
		this.searchResultActivity = searchResultActivity;
		setlist(list);
		myInflater = LayoutInflater.from(searchResultActivity);
	}

	/**
	 * Keeps the caller's list itself; a null list becomes an empty list, so getCount returns 0 and
	 * no row is built.
	 */
	public void setlist(ArrayList<SeasonStravelListResult2> list) {
		if (list != null)
			this.list = list; // 如果不为空，保存数据
		else { // 如果为空，创建空数组
			this.list = new ArrayList<SeasonStravelListResult2>();
		}
	}

	// 变化
	public void change(ArrayList<SeasonStravelListResult2> list) {
		// Swapping the reference alone does not redraw; notifyDataSetChanged makes the list view
		// call getCount and getView again.
		setlist(list); // 保存数据
		// 激活更新
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// 获取数组大小
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled: a new view is inflated only when convertView is null, and its child views
	 * are cached in a ViewHolder kept as the view's tag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.adapter_season_stravel_item, null);
			viewHolder = new ViewHolder();
			// 大屏展示区
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			viewHolder.ivHot = (ImageView) convertView.findViewById(R.id.ivHot);
			// tvName
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.tvPrice);
			// id_flowlayout
			viewHolder.id_flowlayout = (TagFlowLayout) convertView
					.findViewById(R.id.id_flowlayout);

			// 点击区
			viewHolder.rltJump = (RelativeLayout) convertView.findViewById(R.id.rltJump);

			// Storing the holder lets a recycled row skip the findViewById lookups on later binds.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The item is re-read by position on every bind, so a recycled row always shows the
		// current list's data.
		final SeasonStravelListResult2 object = list.get(position);
		if (!Utils.isNull(object)) {
			/*********************给大屏设置内容*************************/

			ImageLoader.getInstance().displayImage(object.getMainUrl(),
					viewHolder.ivPic, mOptions);

			Utils.setTextView(viewHolder.tvName, object.getName(), null, null);

			Utils.setTextView(viewHolder.tvName, object.getName(), null, null);
			// With no lowest price the price view is cleared, so a recycled row does not keep the
			// price it showed before. parseDouble throws on non-numeric text; "%.2f" rounds to two
			// places in the default locale, e.g. "12.5" shows as "12.50".
			if (!Utils.isNull(object.getLowestPrice())) {
				Utils.setTextView(
						viewHolder.tvPrice,
						String.format("%.2f",
								Double.parseDouble(object.getLowestPrice())),
						"", "");
			} else {
				viewHolder.tvPrice.setText("");
			}

			if (!Utils.isNull(object.getTags())) {
				viewHolder.id_flowlayout.setVisibility(View.VISIBLE);
				// 标签以逗号分隔
				ArrayList<String> list = new ArrayList<String>();
				// Tags arrive as one comma-separated string. For example "beach,hot" gives two
				// tags, "beach" with no comma gives one tag, and "beach," gives one because split
				// drops trailing empty strings.
				if (object.getTags().contains(",")) {
					String[] tags = object.getTags().split(",");
					for (String tag : tags) {
						list.add(tag);
					}
				}else {
					list.add(object.getTags());
				}
				// A new TagAdapter is installed on every bind; when the item has no tags, the
				// tag layout is hidden instead.
				viewHolder.id_flowlayout.setAdapter(new TagAdapter<String>(list)  {
		            @Override
		            public View getView(FlowLayout parent, int position, String s) {
		                // Each tag inflates its own R.layout.tv and returns the TextView found in
		                // it by R.id.tvTags.
		                View inflate = SeasonStravelAdapter.this.myInflater
		                		.inflate(R.layout.tv, null);
						TextView viewById = (TextView) inflate.findViewById(R.id.tvTags);
						viewById.setText(s.toString());
		                return viewById;
		            }
		        });
			} else {
				viewHolder.id_flowlayout.setVisibility(View.GONE);
			}

			// The listener is replaced on every bind and captures position, not the item. On a
			// click it reads the field list, so after change() it acts on whatever item now sits
			// at that index.
			viewHolder.rltJump.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Utils.isNull(list.get(position).getId())) {
						if (!Utils.isNull(list.get(position))) {
							// Only one host field is set by the constructor used, so exactly one
							// of these branches runs. The id and code of the tapped item are
							// passed on.
							if (!Utils.isNull(context)) {
								context.jumpDetail(list.get(position).getId(),
										list.get(position).getCode());
							} else if (!Utils.isNull(homeActivity)) {
								homeActivity.jumpDetail(list.get(position).getId(),
										list.get(position).getCode());
							} else if (!Utils.isNull(searchResultActivity)) {
								searchResultActivity.jumpDetail(list.get(position).getId(),
										list.get(position).getCode());
							}
						}
					}
				}
			});

		}
		return convertView;
	}

	/**
	 * dp转px，利用后者作为view的参数
	 */
	private int dipToPixels(int dipValue) {
		// Converts dp to pixels with the display density, and the int cast truncates. For example,
		// 10 dp at density 2.0 gives 20 px. It reads resources through the context field.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	/**
	 * Caches the row's child views so a recycled row can be filled without looking them up again.
	 */
	class ViewHolder {
		private TextView tvPrice;
		private ImageView ivPic;
		private ImageView ivHot;
		private TextView tvName;
		private RelativeLayout rltJump;
		private TagFlowLayout id_flowlayout;
	}

}
