/*
 * Feeds ResultSpecialRearchType2 items into fixed-size tiles, each with one picture and one name,
 * sized so four fit across the screen. getView recycles rows through a ViewHolder and resizes the
 * tile container on every bind. It loads the picture through the Universal Image Loader singleton
 * with the shared mOptionsPro settings. change swaps in a new list and redraws.
 */
package com.galdeto.adapter.memberservice;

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
import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class HorizontalScrollViewAdapterMenber extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater mInflater;
	private ArrayList<ResultSpecialRearchType2> mDatas;

	public HorizontalScrollViewAdapterMenber(Activity context,
											 ArrayList<ResultSpecialRearchType2> mDatas) {
		this.mContext = context;
		this.mDatas = mDatas;
		mInflater = LayoutInflater.from(context);
		// Overwrites the direct assignment above, turning a null list into an empty one.
		setlist(mDatas);
	}

	public void setlist(ArrayList<ResultSpecialRearchType2> mDatas) {
		if (mDatas != null) {
			this.mDatas = mDatas;
		} else {
			this.mDatas = new ArrayList<ResultSpecialRearchType2>();
		}
	}

	/**
	 * Replaces the list and notifies the view so every visible tile is rebound.
	 */
	public void change(ArrayList<ResultSpecialRearchType2> listBeans) {
		setlist(listBeans);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	int indicatorWidth = 0;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_special_store, null);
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
		// Tile height is a quarter of the screen width from DisplayUtil, and tile width is a
		// quarter of the WindowManager's width from getDpByPx. On a 1080-pixel-wide screen both
		// are 1080 / 4 = 270, giving a 270 × 270 tile.
		indicatorWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 4;
		viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(getDpByPx(mContext), indicatorWidth));

		// The stub drawable shows while the picture loads and when the URL is empty; loaded
		// pictures are cached in memory and on disk.
		ImageLoader.getInstance().displayImage(mDatas.get(position).getPicUrl(), viewHolder.mImg, mOptionsPro);


		viewHolder.mText.setText(mDatas.get(position).getName());
		return convertView;
	}




	/**
	 * considerExifParams makes the loader honour a picture's EXIF orientation.
	 */
	private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default) // 在ImageView加载过程中显示图片
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default)
			// image连接地址为空时
			.build();// 构建完成
	private class ViewHolder {
		private ImageView mImg;
		private TextView mText;
		private RelativeLayout lytShow;
	}

	private static int mScreenWitdh;
	/**
	 * Returns a pixel value: the default display's width in pixels divided by 4 with integer
	 * division, so 1081 gives 270. It also stores the full width in the static mScreenWitdh, which
	 * all instances share.
	 */
	public static int getDpByPx(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;
		return mScreenWitdh / 4;
	}
}
