/*
 * Fills a list view with ResultBase items, showing on each row a name, the lowest price, a main
 * image, a tag strip, a hot icon and a divider line. Data enters through the constructor or change
 * and is held by setlist, and getView reads it by position. Rows are reused with a ViewHolder
 * stored in each view's tag. Main images load through the shared ImageLoader with the placeholder
 * options in mOptions.
 */
package com.galdeto.adapter.searchadapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.search.ResultBase;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MySearchBaseAdapter extends BaseAdapter {
	ArrayList<ResultBase> list;
	private Activity context;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			// 设置图片下载期间显示的图片
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public MySearchBaseAdapter(Activity context, ArrayList<ResultBase> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores a reference to the given list. Null becomes an empty list, so every later size and
	 * get call has a list to work on.
	 */
	public void setlist(ArrayList<ResultBase> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultBase>();
		}

	}

	public void change(ArrayList<ResultBase> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id does not stay with its item when the list is
		// swapped.
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {

		ViewHolder viewHolder = null;
		// Views are inflated and child lookups cached only when no view is offered for reuse;
		// otherwise the holder comes back from the tag.
		if (v == null) {
			v = myInflater.inflate(R.layout.activity_search_activity_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPic = (ImageView) v.findViewById(R.id.ivPic);
			viewHolder.ivHot = (ImageView) v.findViewById(R.id.ivHot);
			viewHolder.tvPrice = (TextView) v.findViewById(R.id.tvPrice);
			viewHolder.tvName = (TextView) v.findViewById(R.id.tvName);
			viewHolder.ivBottomLine = v.findViewById(R.id.ivBottomLine);
			viewHolder.id_flowlayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();

		}
		ResultBase resultBase = list.get(i);
		// If the item is judged null, nothing is rebound and a recycled row keeps showing its
		// previous content.
		if (!Utils.isNull(resultBase)) {
			Utils.setTextView(viewHolder.tvName, resultBase.getName(), null, null);
			// The price comes from getLowestPrice, which must parse as a number when it is not
			// empty. parseDouble throws on non-numeric text.
			Utils.setTextView(viewHolder.tvPrice, Utils.isNull(resultBase.getLowestPrice()) ? "" : DateUtils.oidSaveTwoDian(Double.parseDouble(resultBase.getLowestPrice())), null, null);
			ImageLoader.getInstance().displayImage("" + resultBase.getMainUrl(), viewHolder.ivPic, mOptions);
			if (!Utils.isNull(resultBase.getTags())) {
				final ArrayList<String> lableList = new ArrayList<String>();
				// A tag string like "x,y" splits into two labels, and one without a comma becomes
				// a single label. Empty pieces between commas are kept, so "x,,y" gives three.
				if (resultBase.getTags().contains(",")) {
					String LalelGroup[] = resultBase.getTags().split(",");
					for (String lable : LalelGroup) {
						lableList.add(lable);
					}
				} else {
					lableList.add(resultBase.getTags());
				}
				viewHolder.id_flowlayout.setAdapter(new TagAdapter<String>(lableList) {
					@Override
					public View getView(FlowLayout parent, int position, String s) {
						View view = myInflater.inflate(R.layout.tv_tag_shape, null);
						TextView tv = (TextView) view.findViewById(R.id.tvTags);

						tv.setText(" " + s.toString() + " " );
						return tv;
					}
				});
			} else {
				// Clears any tag views left on a recycled row when this item has no tags.
				viewHolder.id_flowlayout.removeAllViews();
			}
			// Every row except the last shows the divider, and the last row shows it only when the
			// list has one item. For example, five items hide it on row 4 only.
			if (i == list.size()-1) {
				if(list.size()==1){
					viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
				}else {
					viewHolder.ivBottomLine.setVisibility(View.GONE);
				}
			}else {
				viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
			}
			// Only the exact string "T" shows the hot icon. Both other paths hide it, so a
			// recycled row does not keep a stale icon.
			if (!Utils.isNull(resultBase.getHotFlag())) {
				if("T".equals(resultBase.getHotFlag())){
					viewHolder.ivHot.setVisibility(View.VISIBLE);
				}else {
					viewHolder.ivHot.setVisibility(View.GONE);
				}
			} else {
				viewHolder.ivHot.setVisibility(View.GONE);
			}
		}
		return v;
	}

	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	class ViewHolder {
		private ImageView ivPic,ivHot;
		private TagFlowLayout id_flowlayout;
		private TextView tvName, tvPrice;
		private View ivBottomLine;

	}

}
