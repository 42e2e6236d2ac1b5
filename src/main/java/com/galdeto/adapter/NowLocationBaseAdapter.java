/*
 * Binds a list of located base entries to rows showing an image, a name, an optional distance, a
 * lowest price and a wrap-around tag group. Callers hand over the list through the constructor or
 * change(), and both routes go through setlist so the adapter never holds null. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, then fills every widget from the
 * entity at that position. Distance is shown in metres up to 1000 and in kilometres above that,
 * and tags come from one comma-separated string.
 */
package com.galdeto.adapter;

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
import com.galdeto.dao.BaseEntityDao;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class NowLocationBaseAdapter extends BaseAdapter {

	private Activity context;
	/**
	 * Backing data shared by every adapter callback; after setlist it is never null, so getCount
	 * and getItem can use it directly.
	 */
	ArrayList<BaseEntity> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private BaseEntityDao baseEntityDao;

	public NowLocationBaseAdapter(Activity context, ArrayList<BaseEntity> list) {
		super();
		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(context);

	}

	/**
	 * Stores the caller's list itself rather than a copy, and swaps a null list for an empty one
	 * so the adapter shows zero rows.
	 */
	public void setlist(ArrayList<BaseEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<BaseEntity>();
		}
	}

	/**
	 * Replaces the data and asks attached views to redraw; later edits made to the passed list
	 * show up only after another notify.
	 */
	public void change(ArrayList<BaseEntity> list) {
		setlist(list);
		this.notifyDataSetChanged();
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
		// Ids are just positions, so a row's id changes whenever change() reorders or replaces the
		// data.
		return position;
	}

	/**
	 * Uses the same drawable while loading and for an empty URI, and caches decoded images in
	 * memory and on disk so scrolled-back rows load without refetching.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and looks up child views only for a fresh row; a recycled row takes its holder
		// from the tag set here.
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_now_locationbase_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.tvPrice);
			viewHolder.tvPrdName = (TextView) convertView
					.findViewById(R.id.tvPrdName);
			viewHolder.lytJuLi = (LinearLayout) convertView
					.findViewById(R.id.lytJuLi);
			viewHolder.tvJuli = (TextView) convertView.findViewById(R.id.tvJuli);
			viewHolder.id_flowlayout = (TagFlowLayout) convertView
					.findViewById(R.id.id_flowlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BaseEntity entity = list.get(position);
		if (!Utils.isNull(entity)) {
			ImageLoader.getInstance().displayImage(entity.getMainUrl(),
					viewHolder.ivPic,mOptions);

			Utils.setTextView(viewHolder.tvPrdName, entity.getName(), null, null);
			if (!Utils.isNull(entity.getDistance())) {
				viewHolder.lytJuLi.setVisibility(View.VISIBLE);
				// The distance text must parse as a number. For example "2500" exceeds 1000 and
				// shows 2.5 with the kilometre suffix, while "800" or exactly "1000" is shown
				// unchanged with the metre suffix.
				if (Double.parseDouble(entity.getDistance())>1000) {
					double juli=Double.parseDouble(entity.getDistance())/1000;
					Utils.setTextView(viewHolder.tvJuli,juli+"","距离您","公里" );
				}else{
					Utils.setTextView(viewHolder.tvJuli,entity.getDistance(),"距离您","米" );
				}
			} else {
				viewHolder.lytJuLi.setVisibility(View.GONE);
			}
			// A non-empty lowest price must be numeric text, or parseDouble throws.
			Utils.setTextView(viewHolder.tvPrice, Utils.isNull(entity.getLowestPrice()) ? "" :
					DateUtils.oidSaveTwoDian(Double.parseDouble(entity.getLowestPrice())), null, null);

			// Each call builds a new TagAdapter over the parsed tags, so the flow layout never
			// keeps tags from the entity a recycled row showed before.
			if (!Utils.isNull(entity.getTags())) {
				ArrayList<String> tags = new ArrayList<String>();
				// For example "wifi,pool" gives two tags, and a string without a comma gives one
				// tag. String.split drops trailing empty pieces, so "a," yields only "a".
				if (entity.getTags().contains(",")) {
					String a[] = entity.getTags().split(",");
					for (String string : a) {
						tags.add(string);
					}
				} else {
					tags.add(entity.getTags());
				}

				final LayoutInflater mInflater = myInflater;
				viewHolder.id_flowlayout
						.setAdapter(new TagAdapter<String>(tags) {
							@Override
							public View getView(FlowLayout parent,
									final int position, String o) {

								// Each tag gets its own inflated tv1 layout, and the tvTags child
								// is returned as the tag's view.
								TextView tv = (TextView) mInflater.inflate(
										R.layout.tv1,
										null).findViewById(R.id.tvTags);
								tv.setText(o.toString());
								return tv;
							}
						});
			} else {
				// Clears tags left over from an earlier entity when this row is recycled.
				viewHolder.id_flowlayout.removeAllViews();
			}

		}
		return convertView;
	}

	/**
	 * Caches the row's child views so getView does not repeat findViewById on each bind.
	 */
	class ViewHolder {
		private ImageView ivPic;
		private TextView tvPrice;
		private TextView tvPrdName;
		private LinearLayout lytJuLi;
		private TextView tvJuli;
		private TagFlowLayout id_flowlayout;
	}

	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
		return (int) px;
	}
}
