/*
 * Shows a horizontal strip of record names, one cell per ResultSpecialRearchType3, with each cell
 * sized to a fifth of the screen width and 56dp tall. The list comes from the constructor or from
 * change(), and setlist turns null into an empty list. getView inflates a cell or reuses a
 * recycled one through a ViewHolder stored as the view's tag. The static getDpByPx computes the
 * same fifth-of-width value for callers outside the adapter.
 */
package com.galdeto.adapter.shareholiday;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class HorizontalScrollViewAdapterForRecord extends BaseAdapter {
	/**
	 * Backing list. It is non-null once the constructor has run, because setlist replaces null
	 * with an empty list.
	 */
	private ArrayList<ResultSpecialRearchType3> mDatas;
	private LayoutInflater mInflater;
    private int  indicatorWidth;
    private static int                mScreenWitdh;
	/**
	 * The activity passed to this adapter, used for metrics and resources.
	 */
	private Activity mContext;
    private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
    .cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();
	public HorizontalScrollViewAdapterForRecord(Activity context,
			ArrayList<ResultSpecialRearchType3> Datas) {
		mContext = context;
		mDatas = Datas;
		mInflater = LayoutInflater.from(context);
		// The assignment above may store null, so setlist must run last to guarantee a non-null
		// list.
		setlist(mDatas);
	}

	/**
	 * A null argument becomes a new empty list, so getCount returns 0 instead of throwing.
	 */
	public void setlist(ArrayList<ResultSpecialRearchType3> mDatas) {
		if (mDatas != null) {
			this.mDatas = mDatas;
		} else {
			this.mDatas = new ArrayList<ResultSpecialRearchType3>();
		}
	}

	/**
	 * Swaps the data and then notifies, so the attached view re-queries count and cells; without
	 * the notify it keeps showing the old list.
	 */
	public void change(ArrayList<ResultSpecialRearchType3> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The text is rebound on every call, so a recycled cell never keeps a previous record's name.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_index_gallery_item_record, null);
			viewHolder = new ViewHolder();
			viewHolder.mText = (TextView) convertView
					.findViewById(R.id.id_index_gallery_item_text);
			viewHolder.lytShow = (RelativeLayout) convertView
					.findViewById(R.id.lytShow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		 // Recomputed on each bind from the activity's display width, using integer division: a
		 // 1080-pixel-wide screen gives 216-pixel cells, so five cells fill the width.
		 indicatorWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 5 ;
		 // Fixed height of 56dp converted to pixels, for example 168 px at density 3.0.
		 viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(indicatorWidth, dipToPixels(56)));

		viewHolder.mText.setText(mDatas.get(position).getName());
		return convertView;
	}
	
	  /**
	   * Converts dp to pixels with the activity's current display metrics, truncating the float
	   * result.
	   */
	  private  int dipToPixels( int dipValue)
	    {
	        return (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources()
	                .getDisplayMetrics());
	    }

	private class ViewHolder {
		private TextView mText;
		private RelativeLayout lytShow;
	}

	
	  /**
	   * Reads the default display's width in pixels through WindowManager, caches it in the static
	   * mScreenWitdh, and returns a fifth of it in pixels, for example 1080 gives 216.
	   */
	  public static int getDpByPx(Context context)
	    {
	        WindowManager wm = (WindowManager) context
	        .getSystemService(Context.WINDOW_SERVICE);
	        DisplayMetrics outMetrics = new DisplayMetrics();
	        wm.getDefaultDisplay().getMetrics(outMetrics);
	        mScreenWitdh = outMetrics.widthPixels;
	        return mScreenWitdh / 5;
	    }

}
