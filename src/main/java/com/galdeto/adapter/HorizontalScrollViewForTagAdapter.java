/*
 * Feeds a horizontal row of tag labels from a list whose items are plain values or FacilityEntity
 * objects, and binds each item into one TextView of an activity_tag_item row. The constructor and
 * change both pass data through setlist, so the adapter never holds a null list; change also calls
 * notifyDataSetChanged so the row is redrawn. getView inflates a row once, keeps its views in a
 * ViewHolder stored as the row's tag, and rebinds the text on every call. The static getDpByPx
 * does not touch the list and returns a quarter of the screen width in pixels.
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
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Adapter for a list of tag strings or facilities (a facility shows its name). Each row shows one
 * string in R.layout.activity_tag_item.
 */
public class HorizontalScrollViewForTagAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<?> mDatas;
	/**
	 * Static, so every instance shares the activity passed to the most recent constructor; getView
	 * reads it for each new row's background.
	 */
	private static Activity mContext; 
    private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default)
            .build();

	private  int indicatorWidth;
	private static int mScreenWitdh;

	public HorizontalScrollViewForTagAdapter(Activity context,
			 ArrayList<?> mDatas) {
		mContext = context;  
		this.mDatas = mDatas;
		mInflater = LayoutInflater.from(context);
		setlist(mDatas);
	}

	/**
	 * Keeps the caller's list by reference, so later edits to it appear after
	 * notifyDataSetChanged; null becomes an empty list, so getCount returns 0 instead of failing.
	 */
	public void setlist(ArrayList<?> list) {
		if (list != null) {
			mDatas = list;
		} else {
			mDatas = new ArrayList<String>();
		}
	}

	public void change(ArrayList<?> mData) {
		this.setlist(mData);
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
	public long getItemId(int position) {
		// The id is just the position, so an id does not follow its item across a change() call.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_tag_item, null);
			convertView.setBackground(mContext.getResources().getDrawable(R.color.transparent)); 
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
		
		// A FacilityEntity is shown by its name; any other item is passed to Utils.setTextView as
		// it is. A null item leaves the TextView untouched, so a recycled row keeps the text it
		// had before.
		if (!Utils.isNull(mDatas) && !Utils.isEqualsZero(mDatas.size())){
			if (!Utils.isNull(mDatas.get(position))){
				Utils.setTextView(viewHolder.mText, mDatas.get(position) instanceof FacilityEntity ? ((FacilityEntity) mDatas.get(position)).getName() : mDatas.get(position), null, null);
			}
		} 
 
		return convertView;
	}

	private class ViewHolder {
		private ImageView mImg;
		private TextView mText;
		private RelativeLayout lytShow;
	}

	 

	/**
	 * Reads the default display's width in pixels, stores it in the shared static field and
	 * returns a quarter of it: a 1080-pixel-wide screen gives 270.
	 */
	public static int getDpByPx(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(ctx.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		mScreenWitdh = dm.widthPixels;
		return mScreenWitdh / 4;
	}

}
