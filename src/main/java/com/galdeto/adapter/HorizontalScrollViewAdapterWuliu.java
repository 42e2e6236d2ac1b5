/*
 * Shows one tab per logistics package (ResultOgisticsDetailsListBean), each a quarter of the
 * screen width, labelled 包裹 with a 1-based number and the package image. An underline marks the
 * selected tab. Selection state lives in two fields: selectedPosition and lastView, the underline
 * that is currently visible. Binding the selected position records its underline in lastView. A
 * click on another tab goes through NoDoubleClickListener: it updates selectedPosition, asks
 * OgisticsDetailsActivity to show that package through toUpdatExperInfo, then moves the underline.
 * setlist and change() replace the list as in the other adapters.
 */
package com.galdeto.adapter;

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
import com.galdeto.entity.store.setPlance.ResultOgisticsDetailsListBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Store.SetPlance.OgisticsDetailsActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class HorizontalScrollViewAdapterWuliu extends BaseAdapter {
	private static int mScreenWitdh;
	private LayoutInflater mInflater;
	private ArrayList<ResultOgisticsDetailsListBean> mDatas;
	/**
	 * The activity this adapter calls back and measures with.
	 */
	private OgisticsDetailsActivity mContext;
	private int indicatorWidth;

	private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();
	private boolean isFirstCome=false;

	public HorizontalScrollViewAdapterWuliu(OgisticsDetailsActivity mContext,
			ArrayList<ResultOgisticsDetailsListBean> list) {
		this.mContext = mContext;
		mDatas = list;
		mInflater = LayoutInflater.from(mContext);
		// A null list is replaced by an empty one here, so getCount is safe to call right after
		// construction.
		setlist(list);
	}

	// 刷新机制
	public void setlist(ArrayList<ResultOgisticsDetailsListBean> newlist) {
		if (newlist != null) {
			this.mDatas = newlist;
		} else {
			this.mDatas = new ArrayList<ResultOgisticsDetailsListBean>();
		}
	}

	public void change(ArrayList<ResultOgisticsDetailsListBean> list) {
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
		private View viewLine;

	}
	/**
	 * Underline of the currently selected package; it is set when the selected position is bound and
	 * moved on each click.
	 */
	private View lastView=null;
	/**
	 * Changed only by tab clicks; setlist and change() leave it unchanged.
	 */
	private int selectedPosition=0;
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_index_gallery_item1, null);
			viewHolder = new ViewHolder();
			viewHolder.mImg = (ImageView) convertView
					.findViewById(R.id.id_index_gallery_item_image);
			viewHolder.mText = (TextView) convertView
					.findViewById(R.id.id_index_gallery_item_text);
			viewHolder.lytShow = (RelativeLayout) convertView.findViewById(R.id.lytShow);
			viewHolder.viewLine = convertView.findViewById(R.id.viewLine);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// For a 720-pixel-wide screen this is 180, and getDpByPx also returns 180, so each tab is
		// 180 by 180 pixels.
		indicatorWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 4;
		viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(getDpByPx(mContext), indicatorWidth));
		ImageLoader.getInstance().displayImage(
				mDatas.get(position).getPicUrl(), viewHolder.mImg, mOptionsPro);
		// Position 0 is labelled 包裹1, position 1 is labelled 包裹2, and so on.
		viewHolder.mText.setText("包裹"+(position+1));
		// Only the selected package shows its underline; the first package is selected initially.
		if(position==selectedPosition){
			lastView =viewHolder.viewLine;
			lastView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.viewLine.setVisibility(View.GONE);
		}
		// A final copy lets the click listener reach this row's underline. The listener is
		// replaced on every bind, so it always refers to the position the row was most recently
		// bound to.
		final ViewHolder lastViewHolder =viewHolder;
		viewHolder.lytShow.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Clicking the tab that is already selected does nothing, so the activity is not
				// asked to show the same package again.
				if(position==selectedPosition){
					return;
				}
				selectedPosition =position;
				// The activity gets the new package before the underline moves.
				mContext.toUpdatExperInfo(mDatas.get(position));
				// Example with tabs 0 and 1 and tab 0 selected: clicking tab 1 sets
				// selectedPosition to 1, sends item 1 to the activity, hides tab 0's underline,
				// shows tab 1's underline and makes it the new lastView.
				lastView.setVisibility(View.GONE);
				lastViewHolder.viewLine.setVisibility(View.VISIBLE);
				lastView =lastViewHolder.viewLine;
			}
		});
		return convertView;
	}

	/**
	 * Returns a quarter of the default display's width in pixels; the full width is cached in the
	 * static mScreenWitdh.
	 */
	public static int getDpByPx(Context context) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;

		return mScreenWitdh / 4;
	}

	public long getItemId(int position) {
		return position;
	}

}
