/*
 * Binds a list of ResultStoreGrid2 products into cells of a horizontal list, where each cell shows
 * an image, a name, a price and a unit. Both the constructor and change() go through setlist, so
 * the adapter always holds a non-null list; change() also calls notifyDataSetChanged so the list
 * asks for its views again. getView reuses each inflated row through a ViewHolder stored as the
 * view's tag. It then sizes the row from the screen width and fills it, and the image loads
 * through the shared ImageLoader using mOptions.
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
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

// 适配器实现
public class HorizontalListViewTuijianAdapter extends BaseAdapter {
	ArrayList<ResultStoreGrid2> list;
	private LayoutInflater mInflater;
	String lastTypeCode = "";
	private int selectedPosition = 0;// 选中的位置
	private int lastPosition = -1;
	private TextView tvName = null;
	private boolean isFirst = false;
	private Activity mContext;
	private int indicatorWidth;
	/**
	 * Options shared by every cell: home_base_default is shown while an image loads and when the
	 * URI is empty, and images are cached in memory and on disk with EXIF orientation applied.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public HorizontalListViewTuijianAdapter(Activity context,
			ArrayList<ResultStoreGrid2> datas) {
		mContext = context;
		setlist(datas);
		mInflater = LayoutInflater.from(context);
	}

	// 刷新机制
	public void setlist(ArrayList<ResultStoreGrid2> newlist) {
		// A null argument becomes an empty list, so getCount returns 0 instead of throwing. A
		// non-null list is kept by reference, so the caller's own list is the one that gets read.
		if (newlist != null) {
			this.list = newlist;
		} else {
			this.list = new ArrayList<ResultStoreGrid2>();
		}
	}

	public void change(ArrayList<ResultStoreGrid2> list) {
		setlist(list);
		notifyDataSetChanged();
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
		// The position serves as the id, so an id names a slot rather than a particular product
		// once the list is replaced.
		return position;
	}

	private class ViewHolder {
		private View vwLine;
		/** 最外面的布局 */
		private RelativeLayout lytShow;
		private ImageView ivPic;
		private TextView tvName, tvPrice,tvUnit;

	}

	/**
	 * Only stores the position; this call redraws nothing.
	 */
	public void clearSelection(int position) {

		selectedPosition = position;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no recycled view is offered. Because the parent is null, the
		// layout's root parameters are not applied, which is why lytShow gets explicit
		// LayoutParams below.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_horizontal_list_store_tuijian, null);
			holder = new ViewHolder();
			holder.lytShow = (RelativeLayout) convertView.findViewById(R.id.lytShow);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ResultStoreGrid2 product = list.get(position);
		// A null item leaves the row's views untouched, so a recycled row keeps whatever it last
		// showed.
		if (!Utils.isNull(product)) {
			// On a 1080-pixel-wide screen this is 360, and getDpByPx also returns 360, so the cell
			// is 360 pixels wide and 360 + 100 = 460 pixels tall.
			indicatorWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 3;
			holder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(
					getDpByPx(mContext), indicatorWidth + 100));
			// Concatenating with "" turns a null URL into the text "null" instead of passing null
			// to the loader.
			ImageLoader.getInstance().displayImage(
					"" + product.getMainUrl(), holder.ivPic, mOptions);
			Utils.setTextView(holder.tvName, product.getName(),
					null,null);
			Utils.setTextView(holder.tvPrice, product.getPrdPrice(),
					null,null);
			Utils.setTextView(holder.tvUnit, product.getUnit(),
					null,null);
		}
		return convertView;
	}
	/**
	 * Returns one third of the default display's width in pixels, read through WindowManager. It
	 * also stores the full width in the static mScreenWitdh, which every instance shares.
	 */
	public static int getDpByPx(Context context) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;
		return mScreenWitdh / 3;
	}
	private static int mScreenWitdh;
}
