package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.specialty.SearchSpecialty;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Feeds a ListView of recommended SearchSpecialty items, with the same row layout as the search
 * results plus a bottom line under each row but the last. setlist keeps the list by reference and
 * turns null into an empty list. change also notifies the ListView to call getCount and getView
 * again. getView recycles rows through a ViewHolder in the view tag and rebinds the picture, line
 * and texts each call.
 */
public class MySpecialtyTuijianAdapter extends BaseAdapter {
	ArrayList<SearchSpecialty> list;

	LayoutInflater myInflater;
	private Activity context;
	/**
	 * One default drawable is both loading stub and empty-URI image, so a missing main URL still
	 * shows a picture.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default)
	.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
	.showImageForEmptyUri(R.drawable.home_base_default)
	.build();
	public MySpecialtyTuijianAdapter(Activity context, ArrayList<SearchSpecialty> list) {
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes an empty list, so getCount returns 0.
	 */
	public void setlist(ArrayList<SearchSpecialty> newlist) {
		if (newlist != null) {
			list = newlist;
		} else {
			list = new ArrayList<SearchSpecialty>();
		}
	}

	/**
	 * Swap the list first, then notify, so the re-query sees the new data.
	 */
	public void change(ArrayList<SearchSpecialty> newlist) {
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
		// The position is the id, so it changes when items move.
		return position;
	}

	class ViewHolder {
		private ImageView ivPic;
		private TextView tvName;
		private TextView tvUnit;
		private TextView tvArea;
		private TextView tvPrice;
		private View ivBottomLine;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and cache children only for a new row; recycled rows bring their holder back via
		// getTag.
		if (view == null) {
			view = myInflater.inflate(
					R.layout.activity_specialty_search_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
			holder.tvName= (TextView) view.findViewById(R.id.tvName);
			holder.tvPrice= (TextView) view.findViewById(R.id.tvPrice);
			holder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
			holder.tvArea = (TextView) view.findViewById(R.id.tvArea);
			holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
			holder.ivBottomLine = view.findViewById(R.id.ivBottomLine);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SearchSpecialty searchSpecialty = list.get(position);
		if (!Utils.isNull(searchSpecialty)) {
			ImageLoader.getInstance().displayImage(searchSpecialty.getMainUrl(),holder.ivPic, mOptions);
			// With three items, position 2 gives 3 == size, so only that row hides the line; the
			// else branch restores the line on recycled rows.
			if(list.size()==position+1){
				holder.ivBottomLine.setVisibility(View.GONE);
			}else{
				holder.ivBottomLine.setVisibility(View.VISIBLE);
			}
			Utils.setTextView(holder.tvName, searchSpecialty.getName(), null,null);
			// The unit passes "/" as the third argument; the other texts pass null.
			Utils.setTextView(holder.tvUnit, searchSpecialty.getUnit(), "/",null);
			Utils.setTextView(holder.tvPrice, searchSpecialty.getPrdPrice(), null,null);
			// Without an area the text is cleared, so a recycled row keeps no earlier area.
			if(!Utils.isNull(searchSpecialty.getArea())){
				Utils.setTextView(holder.tvArea, searchSpecialty.getArea(), null,null);
			}else{
				holder.tvArea.setText("");
			}
		}
		return view;
	}
}
