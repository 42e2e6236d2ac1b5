/*
 * Feeds hot recommendation entries into a ListView using activity_fragment_recommend_item rows.
 * setlist keeps the list non-null for getCount, getItem and getView. getView reuses rows through a
 * ViewHolder kept in the view's tag and then binds the name, a two-decimal price and a label
 * chosen from the entry's type. It also loads a picture through the Universal Image Loader with
 * mOptions and fills a TagFlowLayout from the comma-separated tags string.
 */
package com.galdeto.adapter;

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
import com.galdeto.entity.home.ResultHotRecommendEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MyHotRecommendAdapter extends BaseAdapter {
	int lastTypeCode = 0;

	/**
	 * Shows home_base_default while a picture loads and when the URI is empty, and keeps loaded
	 * pictures in both the memory and disk caches.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();
	ArrayList<ResultHotRecommendEntity1> list;
	private Activity context;
	LayoutInflater myInflater;

	public MyHotRecommendAdapter(Activity context, ArrayList<ResultHotRecommendEntity1> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one, so the adapter then reports zero rows.
	 */
	public void setlist(ArrayList<ResultHotRecommendEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultHotRecommendEntity1>();
		}
	}

	public void change(ArrayList<ResultHotRecommendEntity1> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = myInflater.inflate(R.layout.activity_fragment_recommend_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
			holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			holder.tvName = (TextView) view.findViewById(R.id.tvName);
			holder.id_flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);

			holder.tvRecommendType = (TextView) view.findViewById(R.id.tvRecommendType);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ResultHotRecommendEntity1 entity = list.get(position);
		if (!Utils.isNull(entity)) {

			Utils.setTextView(holder.tvName, entity.getName(), null, null);
			// The price is cleared first so a recycled row does not keep the previous entry's
			// price when this entry has none.
			holder.tvPrice.setText("");
			if(!Utils.isNull(entity.getPrice())){
				// The price string is parsed and printed with two decimals, so "12.5" shows as
				// "12.50".
				Utils.setTextView(holder.tvPrice, String.format("%.2f",Double.parseDouble(entity.getPrice())), "","");
				
			}

			// Three type codes map to fixed labels: "activity", "event" and "base".
			if (entity.getType().equals("activity")) {
				Utils.setTextView(holder.tvRecommendType, "精品线路", null, null);
			} else if (entity.getType().equals("event")) {
				Utils.setTextView(holder.tvRecommendType, "微度假", null, null);

			} else if (entity.getType().equals("base")) {
				Utils.setTextView(holder.tvRecommendType, "度假基地", null, null);
			}

			ImageLoader.getInstance().displayImage("" + entity.getPicUrl(), holder.ivPic, mOptions);

			// Old tag views are removed before any new adapter is set, so tags from a recycled row
			// never stay on an entry that has no tags.
			holder.id_flowlayout.removeAllViews();
			if (!Utils.isNull(entity.getTags())) {

			
				final ArrayList<String> mDatas = new ArrayList<String>();
				if(entity.getTags().contains(",")){
					// Splitting "a,b,c" gives three tags; String.split drops trailing empty
					// strings, so "a,b," gives two.
					String[] array = entity.getTags().split(",");
					for (String s:array) {
						mDatas.add(s);
					}
				}else{
					mDatas.add(entity.getTags());
				}
			
				// Each bind sets a fresh TagAdapter over this entry's tags. Its getView inflates
				// R.layout.tv and returns the tvTags text view holding one tag.
				holder.id_flowlayout.setAdapter(new TagAdapter<String>(mDatas) {

					@Override
					public View getView(FlowLayout parent, int position, String s) {
						TextView tv = (TextView) myInflater.inflate(R.layout.tv, null).findViewById(R.id.tvTags);
						tv.setText(s);
						return tv;
					}
				});

			}
	
		}
		return view;
	}

	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	class ViewHolder {
		private ImageView ivPic;
		private TextView tvPrice;
		private TextView tvName;
		private TextView tvRecommendType;
		private TagFlowLayout id_flowlayout;
	}

}
