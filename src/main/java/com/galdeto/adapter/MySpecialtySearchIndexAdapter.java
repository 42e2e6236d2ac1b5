/*
 * Feeds a search-result ListView with SearchSpecialty items, each row showing a picture, name,
 * unit, area and price. setlist keeps the list by reference and turns null into an empty list.
 * change also calls notifyDataSetChanged, which makes the ListView re-read through getCount and
 * getView. getView recycles rows through a ViewHolder stored in the view tag and rebinds every
 * shown field on each call.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.specialty.SearchSpecialty;
import com.galdeto.ui.Search.AllSpecialtySearchIndexActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MySpecialtySearchIndexAdapter extends BaseAdapter {
	ArrayList<SearchSpecialty> list;

	LayoutInflater myInflater;
	private AllSpecialtySearchIndexActivity context;
	/**
	 * The stub and the empty-URI image share one default drawable, so items without a main URL
	 * still get a picture.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default)
	.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
	.showImageForEmptyUri(R.drawable.home_base_default)
	.build();
	public MySpecialtySearchIndexAdapter(AllSpecialtySearchIndexActivity context, ArrayList<SearchSpecialty> list) {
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
	 * Replace first, then notify, so the ListView reads the new list.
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
		// The position doubles as the id and is not stable when items move.
		return position;
	}

	class ViewHolder {
		private ImageView ivPic;
		private TextView tvName;
		private TextView tvUnit;
		private TextView tvArea;
		private TextView tvPrice;
		private RelativeLayout rltToDeatil;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and searched for children; a recycled row returns its holder
		// through getTag.
		if (view == null) {
			view = myInflater.inflate(
					R.layout.activity_specialty_search_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
			holder.tvName= (TextView) view.findViewById(R.id.tvName);
			holder.tvPrice= (TextView) view.findViewById(R.id.tvPrice);
			holder.rltToDeatil = (RelativeLayout) view.findViewById(R.id.rltToDeatil);
			holder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
			holder.tvArea = (TextView) view.findViewById(R.id.tvArea);
			holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SearchSpecialty searchSpecialty = list.get(position);
		if (!Utils.isNull(searchSpecialty)) {
			// Picture and texts are rebound for every row so recycled rows show only this item's
			// data.
			ImageLoader.getInstance().displayImage(searchSpecialty.getMainUrl(),holder.ivPic, mOptions);
			Utils.setTextView(holder.tvName, searchSpecialty.getName(), null,null);
			// The unit goes through with "/" as the third argument, where the other texts pass
			// null.
			Utils.setTextView(holder.tvUnit, searchSpecialty.getUnit(), "/",null);
			// Without an area the text is cleared explicitly, so a recycled row does not keep the
			// earlier item's area.
			if(!Utils.isNull(searchSpecialty.getArea())){
				Utils.setTextView(holder.tvArea, searchSpecialty.getArea(), null,null);
			}else{
				holder.tvArea.setText("");
			}
			Utils.setTextView(holder.tvPrice, searchSpecialty.getPrdPrice(), null,null);
		}
		return view;
	}
}
