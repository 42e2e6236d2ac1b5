/*
 * Feeds a ListView with rows built from a list of BaseEntity items, each showing up to three
 * pictures, a name, tags, a sequence number and a divider line. setlist keeps the caller's list by
 * reference and swaps in an empty list for null. change does the same and then calls
 * notifyDataSetChanged, so the ListView asks again through getCount and getView. getView reuses
 * recycled rows through a ViewHolder kept in the view tag and rebinds every field each time,
 * because a recycled row still shows the previous item.
 */
package com.galdeto.adapter;

import android.app.Activity;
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
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.ui.Mine.MyFavoriteListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyShowHomeBaseAdapter extends BaseAdapter {
	ArrayList<BaseEntity> list;

	LayoutInflater myInflater;
	private Activity context;
	private MyFavoriteListActivity activity;
	/**
	 * The same drawable serves as loading stub and as the empty-URI image, so getView can pass an
	 * empty string to displayImage to reset a slot to the default picture.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default)
	.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
	.showImageForEmptyUri(R.drawable.home_base_default)
	.build();
	public MyShowHomeBaseAdapter(Activity context, ArrayList<BaseEntity> list) {
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes a fresh empty list, so getCount returns 0 instead of failing.
	 */
	public void setlist(ArrayList<BaseEntity> newlist) {
		if (newlist != null) {
			list = newlist;
		} else {
			list = new ArrayList<BaseEntity>();
		}
	}

	/**
	 * The list is swapped before notifying, so the ListView's re-query reads the new data.
	 */
	public void change(ArrayList<BaseEntity> newlist) {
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
		// The id is only the position, so it does not follow an item when the list is replaced or
		// reordered.
		return position;
	}

	class ViewHolder {
		private TextView tvBaseName;
		private TextView tvTags;
		private TextView tvNum;
		private ImageView ivPicLeft;
		private ImageView ivPicRightU;
		private ImageView ivPicRightD;
		private View ivLine;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// No view to recycle: inflate a row, look up its children once and store them in a new
		// holder; any recycled view passed in must be one inflated here, or the getTag cast fails.
		if (view == null) {
			view = myInflater.inflate(
					R.layout.activity_fragment_home_baselist_item, null);
			holder = new ViewHolder();
			holder.ivPicLeft = (ImageView) view.findViewById(R.id.ivPicLeft);
			holder.ivPicRightU = (ImageView) view
					.findViewById(R.id.ivPicRightU);
			holder.ivPicRightD = (ImageView) view
					.findViewById(R.id.ivPicRightD);
			holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
			holder.tvBaseName = (TextView) view.findViewById(R.id.tvBaseName);
			holder.tvTags = (TextView) view.findViewById(R.id.tvTags);
			holder.ivLine = view.findViewById(R.id.ivLine);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 为listview设置数据
		BaseEntity baseEntity = list.get(position);
		if (!Utils.isNull(baseEntity)) {
			if(!Utils.isNull(baseEntity.getSubUrls())){
				// The size checks are mutually exclusive; slots with no URL get an empty string so
				// a recycled row drops an earlier item's pictures. For example, five URLs fill the
				// three slots with the first three, and two URLs fill left and upper right and
				// reset the lower right.
				if(baseEntity.getSubUrls().size()==1){
					ImageLoader.getInstance().displayImage(baseEntity.getSubUrls().get(0),holder.ivPicLeft, mOptions);
					ImageLoader.getInstance().displayImage("",holder.ivPicRightU, mOptions);
					ImageLoader.getInstance().displayImage("",holder.ivPicRightD, mOptions);
				}
				if(baseEntity.getSubUrls().size()==2){
					ImageLoader.getInstance().displayImage(baseEntity.getSubUrls().get(0),holder.ivPicLeft, mOptions);
					ImageLoader.getInstance().displayImage(baseEntity.getSubUrls().get(1),holder.ivPicRightU, mOptions);
					ImageLoader.getInstance().displayImage("",holder.ivPicRightD, mOptions);
				}
				if(baseEntity.getSubUrls().size()>=3){
					ImageLoader.getInstance().displayImage(baseEntity.getSubUrls().get(0),holder.ivPicLeft, mOptions);
					ImageLoader.getInstance().displayImage(baseEntity.getSubUrls().get(1),holder.ivPicRightU, mOptions);
					ImageLoader.getInstance().displayImage(baseEntity.getSubUrls().get(2),holder.ivPicRightD, mOptions);
				}
				if(baseEntity.getSubUrls().size()==0){
					ImageLoader.getInstance().displayImage("",holder.ivPicLeft, mOptions);
					ImageLoader.getInstance().displayImage("",holder.ivPicRightU, mOptions);
					ImageLoader.getInstance().displayImage("",holder.ivPicRightD, mOptions);
				} 
			}else{
				// No URL list at all: all three slots show the default picture.
				ImageLoader.getInstance().displayImage("",holder.ivPicLeft, mOptions);
				ImageLoader.getInstance().displayImage("",holder.ivPicRightU, mOptions);
				ImageLoader.getInstance().displayImage("",holder.ivPicRightD, mOptions);
			}
			Utils.setTextView(holder.tvBaseName, baseEntity.getName(), null,null);
			Utils.setTextView(holder.tvTags, baseEntity.getTags(), null,null);
			// 一位数的序号前补 0
			if(position+1<10){
				// Shown numbers start at 1: position 8 shows 9 and passes "0", position 9 shows 10
				// and passes null, with "." passed in both cases.
				Utils.setTextView(holder.tvNum, position+1,"0", ".");
			}else{
				Utils.setTextView(holder.tvNum, position+1,null, ".");
			}
			// Hidden on the last row and set visible otherwise, since a recycled last row may
			// later sit in the middle.
			if(position==list.size()-1){
				holder.ivLine.setVisibility(View.GONE);
			}else{
				holder.ivLine.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
	/**
	 * Converts dip to pixels with the context's display metrics and truncates: at density 1.5, 10
	 * gives 15 and 3 gives 4 (4.5 cut down).
	 */
	private int dipToPixels(int dip) {  
        Resources r = context.getResources();  
        float px = TypedValue.applyDimension(  
                TypedValue.COMPLEX_UNIT_DIP, dip,  
                r.getDisplayMetrics());  
        return (int)px;  
    }  
}
