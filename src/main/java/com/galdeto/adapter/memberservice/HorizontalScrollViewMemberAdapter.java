/*
 * Feeds ResultMemberEntityMo items into tiles showing a picture and a title, sized five across the
 * screen and 90 dp tall. getView recycles rows through a ViewHolder and resizes each tile on every
 * bind. It loads the picture via the Universal Image Loader singleton using mOptionsPro. change
 * swaps in a new list and redraws.
 */
package com.galdeto.adapter.memberservice;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import com.galdeto.entity.home.ResultMemberEntityMo;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class HorizontalScrollViewMemberAdapter extends BaseAdapter {
	/**
	 * The Activity passed to this instance's constructor.
	 */
	private Activity mContext;
	private LayoutInflater mInflater;
	private ArrayList<ResultMemberEntityMo> mDatas;

	public HorizontalScrollViewMemberAdapter(Activity context,
											 ArrayList<ResultMemberEntityMo> mDatas) {
		this.mContext = context;
		this.mDatas = mDatas;
		mInflater = LayoutInflater.from(context);
		// Replaces the direct assignment above; a null list becomes an empty one, so getCount
		// returns 0.
		setlist(mDatas);

	}

	public void setlist(ArrayList<ResultMemberEntityMo> mDatas) {
		if (mDatas != null) {
			this.mDatas = mDatas;
		} else {
			this.mDatas = new ArrayList<ResultMemberEntityMo>();
		}
	}

	/**
	 * Replaces the list and notifies the view so visible tiles are rebound.
	 */
	public void change(ArrayList<ResultMemberEntityMo> listBeans) {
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
					R.layout.activity_index_gallery_item, null);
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
		// Width is a fifth of the screen width and height is 90 dp converted to pixels. On a
		// 1080-pixel screen at density 3.0 that gives 216 × 270.
		indicatorWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 5;
		viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(indicatorWidth, dipToPixels(90)));
		// The stub drawable shows while loading and for an empty URL; results are cached in memory
		// and on disk.
		ImageLoader.getInstance().displayImage(mDatas.get(position).getPicUrl(), viewHolder.mImg, mOptionsPro);
		viewHolder.mText.setText(mDatas.get(position).getTitle());
		return convertView;
	}



	/**
	 * dip转为PX
	 */
	private int dipToPixels(int dipValue) {
		// applyDimension multiplies the dp value by the display density, and the cast truncates:
		// 90 dp at density 1.5 gives 135, and 10 dp at 1.33 gives 13.
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int pixelValue = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return pixelValue;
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
	 * Returns a pixel value: the default display's width divided by 5 with integer division, so
	 * 1080 gives 216. It also stores the full width in the static mScreenWitdh shared by all
	 * instances.
	 */
	public static int getDpByPx(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWitdh = outMetrics.widthPixels;
		return mScreenWitdh / 5;
	}
}
