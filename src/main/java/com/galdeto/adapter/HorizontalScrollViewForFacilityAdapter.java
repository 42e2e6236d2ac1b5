/*
 * Shows a list of FacilityEntity items as tiles that each have an image and a name. A tile is the
 * screen width divided by 5.5 wide and a quarter of the screen width tall. The activity is held in
 * a static field, so the activity given to the most recently built instance is the one every
 * instance uses for resources and measurement. Data enters through setlist, from the constructor
 * or from change(), which also notifies the view. getView recycles rows through a ViewHolder tag
 * and fills a row only when the list and the item are present.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/***
 *
 * 设施
 */
public class HorizontalScrollViewForFacilityAdapter extends BaseAdapter {
	private static int mScreenWitdh;
	private LayoutInflater mInflater;
	private ArrayList<FacilityEntity> mDatas;
	private static Activity mContext;
	private int indicatorWidth;

	private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public HorizontalScrollViewForFacilityAdapter(Activity mContext,
			ArrayList<FacilityEntity> list) {
		HorizontalScrollViewForFacilityAdapter.mContext = mContext;
		mDatas = list;
		mInflater = LayoutInflater.from(mContext);
		setlist(list);
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0.
	 */
	public void setlist(ArrayList<FacilityEntity> newlist) {
		if (newlist != null) {
			this.mDatas = newlist;
		} else {
			this.mDatas = new ArrayList<FacilityEntity>();
		}
	}

	public void change(ArrayList<FacilityEntity> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	private class ViewHolder {
		/** 最外面的布局 */
		private RelativeLayout lytShow;
		private ImageView mImg;
		private TextView mText;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_booking_room_facility_item, null);
			// Only newly inflated rows get the transparent background; recycled rows already have
			// it.
			convertView.setBackground(mContext.getResources().getDrawable(R.color.transparent));
			viewHolder = new ViewHolder();
			viewHolder.mImg = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
			viewHolder.mText = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
			viewHolder.lytShow = (RelativeLayout) convertView.findViewById(R.id.lytShow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// With a 1080-pixel-wide screen the height is 270 and the width is (int)(1080 / 5.5) =
		// 196, so each tile is 196 by 270 pixels.
		indicatorWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 4;
		viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(getDpByPx(mContext), indicatorWidth));
		// This needs a non-null, non-empty list and a non-null item at this position. Otherwise
		// the row's image and text stay as they were, which for a recycled row means the previous
		// item.
		if (!Utils.isNull(mDatas) && !Utils.isEqualsZero(mDatas.size())
				&& !Utils.isNull(mDatas.get(position))) {
			// Prefixing "" turns a null picture URL into the text "null" instead of null.
			ImageLoader.getInstance().displayImage("" + mDatas.get(position).getpicUrl(), viewHolder.mImg, mOptionsPro);
			Utils.setTextView(viewHolder.mText,mDatas.get(position).getName(),null,null);

		}
		return convertView;
	}

	/**
	 * The division happens in double arithmetic and is then truncated, so 1080 gives 196. The full
	 * width is kept in the static mScreenWitdh.
	 */
	public static int getDpByPx(Context context) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;

		return (int) (mScreenWitdh /5.5);
	}

	/**
	 * The position serves as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

}
