/*
 * Shows ResultMyShareAccEntity1 entries as square tiles, each one third of the screen width, with
 * the image taken from getPicUrl. The list always passes through setlist, in the constructor and
 * in change(), and change() then calls notifyDataSetChanged. getView inflates a row only when no
 * recycled view is given; it caches the row's children in a ViewHolder tag, then sets the tile
 * size and starts the image load for that position.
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
import com.galdeto.entity.sharebase.ResultMyShareAccEntity1;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class HorizontalScrollViewAdapterMyShareAcc extends BaseAdapter {
	private static int mScreenWitdh;
	private LayoutInflater mInflater;
	private ArrayList<ResultMyShareAccEntity1> mDatas;
	private Activity mContext;
	private int indicatorWidth;

	/**
	 * Options for every tile: the placeholder shows while an image loads and when the URI is
	 * empty, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public HorizontalScrollViewAdapterMyShareAcc(Activity mContext,
			ArrayList<ResultMyShareAccEntity1> list) {
		this.mContext = mContext;
		// setlist replaces this value right after, turning a null argument into an empty list.
		mDatas = list;
		mInflater = LayoutInflater.from(mContext);
		setlist(list);
	}

	// 刷新机制
	public void setlist(ArrayList<ResultMyShareAccEntity1> newlist) {
		// The list is stored by reference; an empty list is created only for null.
		if (newlist != null) {
			this.mDatas = newlist;
		} else {
			this.mDatas = new ArrayList<ResultMyShareAccEntity1>();
		}
	}

	public void change(ArrayList<ResultMyShareAccEntity1> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	/**
	 * Always a list size, because setlist never leaves mDatas null.
	 */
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
					R.layout.activity_base_shareacc_head, null);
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

		// On a 1080-pixel-wide screen this is 360. getDpByPx also returns 360, so the tile is 360
		// by 360 pixels.
		indicatorWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 3;
		viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(getDpByPx(mContext), indicatorWidth));
		ImageLoader.getInstance().displayImage(
				mDatas.get(position).getPicUrl(), viewHolder.mImg, mOptionsPro);
		viewHolder.mText.setText("就掉进大宋i的骄傲地说啊就掉的水水发发");

		return convertView;
	}

	/**
	 * Returns one third of the default display's width in pixels and keeps the full width in the
	 * static mScreenWitdh.
	 */
	public static int getDpByPx(Context context) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;

		return mScreenWitdh / 3;
	}

	/**
	 * Ids are positions.
	 */
	public long getItemId(int position) {
		return position;
	}

}
