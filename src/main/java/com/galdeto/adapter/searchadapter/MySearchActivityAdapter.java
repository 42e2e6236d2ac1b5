/*
 * Binds ResultEvent items to list rows, each with a name, a price, a main image, a tag strip, a
 * hot icon and a divider. The list arrives through the constructor or change, setlist stores it,
 * and getCount, getItem and getView read it by position. getView reuses row views through a
 * ViewHolder kept in each view's tag. Main images load through the shared ImageLoader using
 * mOptions.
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
import com.galdeto.entity.search.ResultEvent;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MySearchActivityAdapter extends BaseAdapter {
	ArrayList<ResultEvent> list;
	private Activity context;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			// 设置图片下载期间显示的图片
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public MySearchActivityAdapter(Activity context, ArrayList<ResultEvent> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy. A null list is replaced by an empty one, so
	 * getCount returns 0 rather than throwing.
	 */
	public void setlist(ArrayList<ResultEvent> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultEvent>();
		}

	}

	/**
	 * Replaces the data and then tells the attached list to redraw. Calling setlist alone would
	 * leave the visible rows stale.
	 */
	public void change(ArrayList<ResultEvent> list) {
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
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {

		ViewHolder viewHolder = null;
		// No recycled row is available here, so one is inflated. Its children are looked up once
		// and kept in the tag for later calls.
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
		ResultEvent resultBase = list.get(i);
		if (!Utils.isNull(resultBase)) {
			Utils.setTextView(viewHolder.tvName, resultBase.getName(), null, null);
			// A non-empty getMoneyPrice must be a numeric string, because parseDouble throws on
			// non-numeric text.
			Utils.setTextView(viewHolder.tvPrice, Utils.isNull(resultBase.getMoneyPrice()) ? "" : DateUtils.oidSaveTwoDian(Double.parseDouble(resultBase.getMoneyPrice())), null, null);
			// Concatenating with "" turns a null URL into the text "null", so displayImage never
			// receives a null reference.
			ImageLoader.getInstance().displayImage("" + resultBase.getMainUrl(), viewHolder.ivPic, mOptions);
			if (!Utils.isNull(resultBase.getTags())) {
				final ArrayList<String> lableList = new ArrayList<String>();
				// Comma-separated tags become separate labels: "a,b,c" gives three and "a" gives
				// one. Because split drops trailing empty pieces, "a,b," gives two.
				if (resultBase.getTags().contains(",")) {
					String LalelGroup[] = resultBase.getTags().split(",");
					for (String lable : LalelGroup) {
						lableList.add(lable);
					}
				} else {
					lableList.add(resultBase.getTags());
				}
				// A clickable or focusable child can take touches meant for the list row, so both
				// are turned off.
				viewHolder.id_flowlayout.setClickable(false);
				viewHolder.id_flowlayout.setFocusable(false);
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
				viewHolder.id_flowlayout.removeAllViews();
			}
			// The divider is hidden under the last row unless that row is the only one. With three
			// items, rows 0 and 1 show it and row 2 does not. Every branch sets the visibility
			// because a recycled row keeps its old state.
			if (i == list.size()-1) {
				if(list.size()==1){
					viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
				}else {
					viewHolder.ivBottomLine.setVisibility(View.GONE);
				}
			}else {
				viewHolder.ivBottomLine.setVisibility(View.VISIBLE);
			}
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
