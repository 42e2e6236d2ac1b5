/*
 * Shows ResultSearchActivity items as list rows with a name, a money price, a main image, a
 * comma-split tag strip, a hot icon and a divider. The list comes in through the constructor or
 * change and is stored by setlist, and getView reads it by position. Rows are reused through a
 * ViewHolder in each view's tag. Main images load via the shared ImageLoader with the placeholder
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
import com.galdeto.entity.search.ResultSearchActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MySearchOldRouteAdapter extends BaseAdapter {
	ArrayList<ResultSearchActivity> list;
	private Activity context;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			// 设置图片下载期间显示的图片
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public MySearchOldRouteAdapter(Activity context, ArrayList<ResultSearchActivity> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument becomes an empty list. Otherwise the caller's own list is kept, so its later
	 * edits appear on the next redraw.
	 */
	public void setlist(ArrayList<ResultSearchActivity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultSearchActivity>();
		}

	}

	/**
	 * Order matters here: the list must be in place before notifyDataSetChanged makes the view
	 * call getCount and getView again.
	 */
	public void change(ArrayList<ResultSearchActivity> list) {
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
		// A row is inflated and its children cached only when the list view offers no view to
		// reuse.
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
		ResultSearchActivity resultBase = list.get(i);
		if (!Utils.isNull(resultBase)) {
			Utils.setTextView(viewHolder.tvName, resultBase.getName(), null, null);
			// A present money price is parsed as a double and passed to DateUtils.oidSaveTwoDian,
			// and text that is not a number makes parseDouble throw NumberFormatException. An
			// absent price clears the text, so recycled rows drop the old value.
			if(!Utils.isNull(resultBase.getMoneyPrice())){
				Utils.setTextView(viewHolder.tvPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultBase.getMoneyPrice())), null, null);
			} else {
				viewHolder.tvPrice.setText("");
			}
			// The empty-string prefix turns a null URL into "null" rather than passing a null
			// reference.
			ImageLoader.getInstance().displayImage("" + resultBase.getMainUrl(), viewHolder.ivPic, mOptions);
			if (!Utils.isNull(resultBase.getTags())) {
				final ArrayList<String> lableList = new ArrayList<String>();
				// A tag string such as "sea,hot" yields the labels sea and hot. A tag string with
				// no comma is used whole as one label.
				if (resultBase.getTags().contains(",")) {
					String LalelGroup[] = resultBase.getTags().split(",");
					for (String lable : LalelGroup) {
						lableList.add(lable);
					}
				} else {
					lableList.add(resultBase.getTags());
				}
				viewHolder.id_flowlayout.setClickable(false);
				viewHolder.id_flowlayout.setFocusable(false);
				viewHolder.id_flowlayout.setAdapter(new TagAdapter<String>(lableList) {
					@Override
					public View getView(FlowLayout parent, int position, String s) {
						// Each label is inflated from tv_tag_shape, and only the inner TextView is
						// returned. It is padded with one space on each side, so "sea" shows as "
						// sea ".
						View view = myInflater.inflate(R.layout.tv_tag_shape, null);
						TextView tv = (TextView) view.findViewById(R.id.tvTags);

						tv.setText(" " + s.toString() + " " );
						return tv;
					}
				});
			} else {
				viewHolder.id_flowlayout.removeAllViews();
			}
			// With n items, row n-1 hides the divider when n is more than 1, and a single-item
			// list keeps it. For example, with n = 4 the divider shows on rows 0 to 2.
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
