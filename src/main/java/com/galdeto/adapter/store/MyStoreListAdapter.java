/*
 * Fills store rows for one of two store detail screens: each row shows an entity's image, name,
 * formatted price, comma-separated tag chips, area and unit, and a tap passes the entity's code to
 * the host screen's jumtoDetail. The list is held by reference and replaced through setlist or
 * change, and change also asks the view to redraw. getView recycles row views through a ViewHolder
 * kept in the view tag, so the fields it shows are rewritten on each bind, and listeners are
 * re-set so they refer to the current position's entity.
 */
package com.galdeto.adapter.store;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.Campaign.CampaongStoreDetailsActivityNew;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

/**
 * Row adapter for store items. Only one of context and campaongStoreActivity is set, depending on
 * the constructor used, and taps go to whichever is non-null.
 */
public class MyStoreListAdapter extends BaseAdapter {
	/**
	 * Built from whichever activity was passed; it inflates both the rows and the tag chips.
	 */
	LayoutInflater myInflater;
	private StoreDetailsActivityNew context;
	private CampaongStoreDetailsActivityNew campaongStoreActivity;
	ArrayList<ResultStoreGrid2> list;
	int lastTypeCode = 0;

	/**
	 * Shows the stub drawable while an image loads and for an empty URI; memory and disk caching
	 * let rows that scroll back into view reload from cache.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();  
	/**
	 * This constructor leaves context null, so both click handlers fall through to
	 * campaongStoreActivity.
	 */
	public MyStoreListAdapter(CampaongStoreDetailsActivityNew context, ArrayList<ResultStoreGrid2> list)
	{
		super();
		this.campaongStoreActivity = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);

	}


	/**
	 * Store-detail constructor; it leaves campaongStoreActivity null, so taps go to this screen.
	 */
	public MyStoreListAdapter(StoreDetailsActivityNew context, ArrayList<ResultStoreGrid2> list)
	{
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);

	}

	/**
	 * Keeps the caller's list by reference, not a copy, so the caller's later edits show after
	 * notifyDataSetChanged; null becomes an empty list so getCount returns 0.
	 */
	public void setlist(ArrayList<ResultStoreGrid2> list)
	{
		if(list!=null)
		{
			this.list = list;
		}else
		{
			this.list = new ArrayList<ResultStoreGrid2>();
		}
	}

	/**
	 * Replaces the data, then makes the list rebind its visible rows.
	 */
	public void change(ArrayList<ResultStoreGrid2> list)
	{
		setlist(list);
		notifyDataSetChanged();

	}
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
		// The id is the position, so ids are not stable across calls to change.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its child lookups are cached once; a recycled row reuses the
		// holder stored in its tag, which avoids repeated findViewById calls.
		ViewHolder myHolder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_store_tuijian_item, null);
			myHolder = new ViewHolder();
			myHolder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
			myHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			myHolder.ivHot = (ImageView) convertView.findViewById(R.id.ivHot);
			myHolder.tvTags = (TextView) convertView.findViewById(R.id.tvTags);
			myHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			myHolder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			myHolder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
			myHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tvOldPrice);
			myHolder.lytPrice = (LinearLayout) convertView.findViewById(R.id.lytPrice);
			myHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			myHolder.ivBottomLine = convertView.findViewById(R.id.ivBottomLine);
			myHolder.id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
			convertView.setTag(myHolder);
		}else{
			myHolder = (ViewHolder) convertView.getTag();
		}

       final ResultStoreGrid2 resultActivity = list.get(position);
		// If Utils.isNull flags the entity, the recycled view is returned with its previous
		// contents unchanged.
		if(!Utils.isNull(resultActivity))
		{
            ImageLoader.getInstance().displayImage(resultActivity.getMainUrl(), myHolder.ivPic, mOptions);
            Utils.setTextView(myHolder.tvName, resultActivity.getName(), null, null);

			if(!Utils.isNull(resultActivity.getPrdPrice()))
			{
				// The price arrives as a string and is parsed to a double for
				// DateUtils.oidSaveTwoDian; a missing price clears the text so a recycled row does
				// not keep another item's price.
				Utils.setTextView(myHolder.tvPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultActivity.getPrdPrice())), null, null);		
			}else{
				myHolder.tvPrice.setText("");
			}

			if(!Utils.isNull(resultActivity.getTags())){
				final ArrayList<String> listTags=new ArrayList<String>();
				// Tags come as one comma-separated string: "new,hot" gives the chips "new" and
				// "hot". String.split drops trailing empty pieces, so "new," gives only "new".
				if(resultActivity.getTags().contains(",")){
					String[] stags = resultActivity.getTags().split(",");
					for(String item:stags){
						listTags.add(item);
					}
				}else{
					listTags.add(resultActivity.getTags());
				}
				myHolder.id_flowlayout.setAdapter(new TagAdapter<String>(listTags)
				{
					@Override
					public View getView(FlowLayout parent, int position, String s)
					{
						// Each chip is inflated from tv_tag_shape and its inner TextView is
						// returned; the text is padded with one space on each side, so "hot"
						// becomes " hot ".
						View view = myInflater.inflate(R.layout.tv_tag_shape,null);
						TextView tv = (TextView) view.findViewById(R.id.tvTags);
						tv.setText(" "+s.toString()+" ");
						return tv;
					}
				});

			}else{
				// Clears chips left over from the row's previous position when this item has no
				// tags.
				myHolder.id_flowlayout.removeAllViews();
			}

			// Selecting a chip opens the same detail page as tapping the row.
			myHolder.id_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
				@Override
				public void onSelected(Set<Integer> selectPosSet) {
					if(!Utils.isNull(context))
					{
						context.jumtoDetail(resultActivity.getCode());
					}else if(!Utils.isNull(campaongStoreActivity))
					{
						campaongStoreActivity.jumtoDetail(resultActivity.getCode());
					}
				}
			});

			if(!Utils.isNull(resultActivity.getArea())){
				Utils.setTextView(myHolder.tvArea, resultActivity.getArea(), null, null);
			}else{
				myHolder.tvArea.setText("");
			}

			if(!Utils.isNull(resultActivity.getUnit())){
				myHolder.tvUnit.setText(resultActivity.getUnit());
			}else{
				myHolder.tvUnit.setText("");
			}



			// Shows the divider under every row except the last, unless the list has only one row.
			// With 3 rows, positions 0 and 1 show it and position 2 hides it.
			if(position==list.size()-1){
				if(list.size()==1){
					myHolder.ivBottomLine.setVisibility(View.VISIBLE);
				}else{
					myHolder.ivBottomLine.setVisibility(View.GONE);
				}
			}else{
				myHolder.ivBottomLine.setVisibility(View.VISIBLE);
			}

			myHolder.ivHot.setVisibility(View.GONE);

			// The handler tries context first, then campaongStoreActivity, and does nothing if
			// both are null.
			myHolder.rltClick.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					if(!Utils.isNull(context))
					{
						context.jumtoDetail(resultActivity.getCode());
					}else if(!Utils.isNull(campaongStoreActivity))
					{
						campaongStoreActivity.jumtoDetail(resultActivity.getCode());
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Converts dp to pixels with context's display metrics and truncates the result: at density
	 * 1.5, 5 dp gives 7.5 and returns 7.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Cached child views of one row, stored as that row view's tag.
	 */
	class ViewHolder
	{
		private RelativeLayout rltClick;
		private ImageView ivPic;
		private ImageView ivHot;
		private TextView tvTags;
		private TextView tvName;
		private TextView tvUnit;
		private TextView tvArea;
		private TextView tvOldPrice;
		private LinearLayout lytPrice;
		private TextView tvPrice;
		private View ivBottomLine;
		private TagFlowLayout id_flowlayout;
	}
}
