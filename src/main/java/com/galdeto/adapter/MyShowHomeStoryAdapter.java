/*
 * Feeds a ListView with rows for StoryEntity items: a main picture, an author head picture and
 * several texts, plus a divider line. setlist keeps the list by reference and turns null into an
 * empty list. change also calls notifyDataSetChanged so the ListView rebuilds through getCount and
 * getView. getView recycles rows through a ViewHolder in the view tag and rebinds both pictures,
 * the texts and the divider each time. Two option sets let the head picture fall back to a
 * different default drawable than the main picture.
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
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyShowHomeStoryAdapter extends BaseAdapter {
	ArrayList<StoryEntity> list;

	LayoutInflater myInflater;
	private Context context;
	/**
	 * Default picture for the main image, used both while loading and when the URL is empty.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default)
	.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
	.showImageForEmptyUri(R.drawable.home_base_default)
	.build();
	/**
	 * Head-picture options: the same caching, but the head default drawable is used as stub and
	 * for an empty URL.
	 */
	private DisplayImageOptions mHeadOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.default_head_bg)
	.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
	.showImageForEmptyUri(R.drawable.default_head_bg)
	.build();
	public MyShowHomeStoryAdapter(Context context, ArrayList<StoryEntity> list) {
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Null is replaced by an empty list, so getCount returns 0.
	 */
	public void setlist(ArrayList<StoryEntity> newlist) {
		if (newlist != null) {
			list = newlist;
		} else {
			list = new ArrayList<StoryEntity>();
		}
	}

	/**
	 * The list is swapped first, then the ListView is told to re-read it.
	 */
	public void change(ArrayList<StoryEntity> newlist) {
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
		// The position serves as the id, so ids are not stable across changes.
		return position;
	}

	class ViewHolder {
		private ImageView ivPicLeft;
		private TextView tvNickName;
		private TextView tvTitle;
		private TextView tvContent;
		private TextView tvDate;
		private TextView tvCkPersonNum;
		private TextView tvBaseName;
		private CircularImage civHeadView;
		private View ivLine;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their children cached in a holder; recycled rows reuse that
		// holder, so a row from any other layout would fail the getTag cast.
		if (view == null) {
			view = myInflater.inflate(
					R.layout.activity_fragment_home_storylist_item, null);
			holder = new ViewHolder();
			holder.ivPicLeft = (ImageView) view.findViewById(R.id.ivPicLeft);
			holder.civHeadView = (CircularImage) view
					.findViewById(R.id.civHeadView);
			holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			holder.tvContent = (TextView) view
					.findViewById(R.id.tvContent);
			holder.tvNickName = (TextView) view
					.findViewById(R.id.tvNickName);
			holder.tvBaseName = (TextView) view
					.findViewById(R.id.tvBaseName);
			holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
			holder.ivLine = view.findViewById(R.id.ivLine);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 为listview设置数据
		StoryEntity storyentity = list.get(position);
		if (!Utils.isNull(storyentity)) {
			ImageLoader.getInstance().displayImage(storyentity.getMainUrl(),holder.ivPicLeft, mOptions);
			// The circular head view goes through the same loader, with mHeadOptions, so it shows
			// its own default picture.
			ImageLoader.getInstance().displayImage(storyentity.getHeadUrl(),holder.civHeadView, mHeadOptions);
			// The texts are rebound on every call so a recycled row loses the earlier story's
			// values.
			Utils.setTextView(holder.tvTitle, storyentity.getName(), null,null);
			Utils.setTextView(holder.tvNickName, storyentity.getAuthor(), null,null);
			Utils.setTextView(holder.tvBaseName, storyentity.getBaseName(), null,null);
			Utils.setTextView(holder.tvContent, storyentity.getIntroduction(), null,null);
			Utils.setTextView(holder.tvDate, storyentity.getTime(), null,null);
			// Only the last row hides the divider; the else branch restores it on recycled rows.
			if(position==list.size()-1){
				holder.ivLine.setVisibility(View.GONE);
			}else{
				holder.ivLine.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
	/**
	 * Converts dip to pixels with the display metrics, truncating: at density 1.5, 3 gives 4.
	 */
	private int dipToPixels(int dip) {  
        Resources r = context.getResources();  
        float px = TypedValue.applyDimension(  
                TypedValue.COMPLEX_UNIT_DIP, dip,  
                r.getDisplayMetrics());  
        return (int)px;  
    }  
}
