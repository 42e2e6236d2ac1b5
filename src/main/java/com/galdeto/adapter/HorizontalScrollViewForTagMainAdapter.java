/*
 * Supplies rows for a horizontal tag strip whose items are plain values or FacilityEntity objects,
 * and binds each one into an activity_tag_item1 row. Data enters through setlist, which both the
 * constructor and change use; change swaps the list and then calls notifyDataSetChanged. getView
 * inflates a row only when no recycled view is offered, caches its child views in a ViewHolder set
 * as the row's tag, and sets the text again on every call. The static getDpByPx is a helper
 * returning one quarter of the screen width in pixels.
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
 * Adapter for a list of tag strings or facilities (a facility shows its name). It binds like
 * HorizontalScrollViewForTagAdapter but inflates R.layout.activity_tag_item1 for each row.
 */
public class HorizontalScrollViewForTagMainAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<?> mDatas;
	/**
	 * Shared by all instances because it is static; each constructor overwrites it, and getView
	 * uses it to load the transparent background.
	 */
	private static Activity mContext; 
	private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default)
            .build();

	private  int indicatorWidth;
	private static int mScreenWitdh;

	public HorizontalScrollViewForTagMainAdapter(Activity context,
			ArrayList<?> mDatas) {
		mContext = context; 
		this.mDatas = mDatas;
		mInflater = LayoutInflater.from(context); 
		setlist(mDatas);

	}

	/**
	 * A null argument is replaced by an empty list, so getCount and getItem always have a list to
	 * work on. A non-null list is kept by reference, not copied.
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
		// Returns the position itself, so ids are only valid until the list is next changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_tag_item1, null);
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

		// For a FacilityEntity the name is displayed; for anything else the object itself goes to
		// Utils.setTextView. When the item is null the text is left as it was, so a reused row
		// keeps its earlier label.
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
	 * Gets the width in pixels from the default display's metrics, caches it in the static field
	 * and divides by four: a 720-pixel screen yields 180.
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
