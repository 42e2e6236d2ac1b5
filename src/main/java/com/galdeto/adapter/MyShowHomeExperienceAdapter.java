/*
 * Feeds a ListView with rows for ActivityEntity items, each showing one picture and four text
 * fields. setlist keeps the list by reference, with null replaced by an empty list. change also
 * notifies the ListView so it calls getCount and getView again. getView recycles rows through a
 * ViewHolder kept in the view tag and rebinds the picture and texts on every call.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.home.ActivityEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyShowHomeExperienceAdapter extends BaseAdapter {
	ArrayList<ActivityEntity> list;

	LayoutInflater myInflater;
	private Context context;
	/**
	 * The stub and the empty-URI image are the same default drawable, so a missing main URL still
	 * shows a picture.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default)
	.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
	.showImageForEmptyUri(R.drawable.home_base_default)
	.build();
	public MyShowHomeExperienceAdapter(Context context, ArrayList<ActivityEntity> list) {
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes an empty list, so getCount returns 0 rather than failing.
	 */
	public void setlist(ArrayList<ActivityEntity> newlist) {
		if (newlist != null) {
			list = newlist;
		} else {
			list = new ArrayList<ActivityEntity>();
		}
	}

	public void change(ArrayList<ActivityEntity> newlist) {
		setlist(newlist);
		notifyDataSetChanged();
	}
	int lastTypeCode=0;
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
		// The id is the position only, so it changes when items move.
		return position;
	}

	class ViewHolder {
		private ImageView ivPicLeft;
		private TextView tvHouseType;
		private TextView tvPrice;
		private TextView tvContent;
		private TextView tvProName;
		private TextView tvAreaName;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		System.out.println("storylist=" + list.toString());
		ViewHolder holder;
		// Inflate and look up the children only for a new row; a recycled row brings its holder
		// back through getTag, so it must come from this adapter.
		if (view == null) {
			view = myInflater.inflate(
					R.layout.activity_fragment_home_experiencelist_item, null);
			holder = new ViewHolder();
			holder.ivPicLeft = (ImageView) view.findViewById(R.id.ivPicLeft);
			holder.tvAreaName = (TextView) view.findViewById(R.id.tvAreaName);
			holder.tvProName = (TextView) view.findViewById(R.id.tvProName);
			holder.tvHouseType = (TextView) view
					.findViewById(R.id.tvHouseType);
			holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 为listview设置数据
		ActivityEntity storyentity = list.get(position);
		// The picture and every bound text are set on each call, so a recycled row shows only this
		// item's values; the item's name goes into tvProName.
		if (!Utils.isNull(storyentity)) {
			ImageLoader.getInstance().displayImage(storyentity.getMainUrl(),holder.ivPicLeft, mOptions);
			Utils.setTextView(holder.tvHouseType, storyentity.getHouseDesc(), null,null);
			Utils.setTextView(holder.tvPrice, storyentity.getMoneyPrice(), null,null);
			Utils.setTextView(holder.tvContent, storyentity.getFeatures(), null,null);
			Utils.setTextView(holder.tvProName, storyentity.getName(), null,null);

		}
		return view;
	}
	/**
	 * Turns dip into whole pixels with the display metrics, truncating: at density 2, 7 gives 14.
	 */
	private int dipToPixels(int dip) {  
        Resources r = context.getResources();  
        float px = TypedValue.applyDimension(  
                TypedValue.COMPLEX_UNIT_DIP, dip,  
                r.getDisplayMetrics());  
        return (int)px;  
    }  
}
