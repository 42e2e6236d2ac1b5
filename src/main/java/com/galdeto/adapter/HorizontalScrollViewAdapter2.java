/*
 * Adapts a list of ResultMyHomeHolidaylist1 entries into tiles that each show an image and a
 * description, with every tile sized to a quarter of the screen width. The constructor keeps the
 * list and, when the context passes Utils.isNull, creates the inflater and passes the list through
 * setlist. change() replaces the list and notifies the view. getView recycles rows through a
 * ViewHolder kept in the view tag, then sets the tile size, starts the image load and sets the
 * text from getDesc.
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
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class HorizontalScrollViewAdapter2 extends BaseAdapter {
	private static int mScreenWitdh;
	private LayoutInflater mInflater;
	private ArrayList<ResultMyHomeHolidaylist1> mDatas;
	private Activity mContext;
	private int indicatorWidth;

	/**
	 * home_pro_default appears while an image loads and when the URL is empty; results are cached
	 * in memory and on disk.
	 */
	private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public HorizontalScrollViewAdapter2(Activity mContext,
			ArrayList<ResultMyHomeHolidaylist1> list) {
		this.mContext = mContext;
		mDatas = list;
		System.out.println("00000000000000000000000");
		System.out.println("context="+mContext);
		// The inflater is created here and nowhere else, and getView depends on it to inflate new
		// rows. Only on this path is a null list replaced by an empty one.
		if (!Utils.isNull(mContext) ) {
			mInflater = LayoutInflater.from(mContext);
			setlist(list);
		}
		System.out.println("11111111111111");
	}

	// 刷新机制
	public void setlist(ArrayList<ResultMyHomeHolidaylist1> newlist) {
		// Null becomes an empty list so getCount and getItem can index it; otherwise the given
		// list is used as is.
		if (newlist != null) {
			this.mDatas = newlist;
		} else {
			this.mDatas = new ArrayList<ResultMyHomeHolidaylist1>();
		}
	}

	public void change(ArrayList<ResultMyHomeHolidaylist1> list) {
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
					R.layout.activity_my_home_holiday_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImg = (ImageView) convertView
					.findViewById(R.id.id_index_gallery_item_image);
			viewHolder.mText = (TextView) convertView
					.findViewById(R.id.id_index_gallery_item_text);
			viewHolder.lytShow = (RelativeLayout) convertView.findViewById(R.id.lytShow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// With a 1080-pixel-wide screen this gives 270, and getDpByPx also gives 270, so each tile
		// is 270 by 270 pixels.
		indicatorWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 4;
		viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(getDpByPx(mContext), indicatorWidth));
		// The URL is passed straight through; a null or empty URL makes the loader show the
		// home_pro_default image.
		ImageLoader.getInstance().displayImage(
				mDatas.get(position).getUrl(), viewHolder.mImg, mOptionsPro);
		viewHolder.mText.setText(mDatas.get(position)
				.getDesc());

		return convertView;
	}

	/**
	 * Returns a quarter of the default display's width in pixels and stores the full width in the
	 * static mScreenWitdh, which all instances share.
	 */
	public static int getDpByPx(Context context) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;

		return mScreenWitdh / 4;
	}

	/**
	 * The position is used as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

}
