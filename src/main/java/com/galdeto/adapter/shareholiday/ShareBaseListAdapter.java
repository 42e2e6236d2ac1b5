/*
 * Binds a list of shared-base entries to list rows for ShareBaseListActivity, reusing each
 * inflated row through a ViewHolder stored as the view's tag. The backing list is replaced by
 * change, which goes through setlist so that a null list becomes an empty one, then asks the list
 * to redraw. getCount, getItem and getView all read that same list. Each row shows an image from
 * the shared ImageLoader, a grade label, the name, business text, a price block chosen by the
 * share price type and a minimum-stay note. Tapping the row's jump area passes the entry back to
 * the activity's jumpDetail.
 */
package com.galdeto.adapter.shareholiday;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class ShareBaseListAdapter extends BaseAdapter {
	private ShareBaseListActivity context;
	ArrayList<ResultShareBaseListEntity2> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	 /**
	  * The stub and empty-URI placeholders use the same default drawable. Images are cached in
	  * memory and on disk, so a recycled row that asks for the same URL again can be served from
	  * the cache.
	  */
	 private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	 .showStubImage(R.drawable.home_base_default)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.showImageForEmptyUri(R.drawable.home_base_default).build();
	public ShareBaseListAdapter(ShareBaseListActivity context,
			ArrayList<ResultShareBaseListEntity2> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list by reference rather than copying it. Null is replaced by an empty list,
	 * so getCount returns 0 instead of failing on a null field.
	 */
	public void setlist(ArrayList<ResultShareBaseListEntity2> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultShareBaseListEntity2>();
		}
	}

	/**
	 * Public way to swap the data. Without notifyDataSetChanged the attached list view would keep
	 * drawing the old rows.
	 */
	public void change(ArrayList<ResultShareBaseListEntity2> list) {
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
		// The row id is just the position, so ids do not follow an entry when change supplies a
		// reordered list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final View view;
		// The child views are looked up only when a row is first inflated. A recycled row takes
		// its holder back from the tag set here.
		if (convertView == null) {
			view = myInflater.inflate(R.layout.activity_share_base_list_item,
					null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
			holder.tvName = (TextView) view.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			holder.tvDesc = (TextView) view.findViewById(R.id.tvDesc);
			holder.tvBussiness = (TextView) view.findViewById(R.id.tvBussiness);
			holder.tvHotelType = (TextView) view.findViewById(R.id.tvHotelType);
			holder.tvMarketPrice = (TextView) view.findViewById(R.id.tvMarketPrice);
			holder.tvPriceType = (TextView) view.findViewById(R.id.tvPriceType);
			holder.rltJump = (RelativeLayout) view.findViewById(R.id.rltJump);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		ResultShareBaseListEntity2 item = list.get(position);
		// Views are rebound only for a non-null entry.
		if (!Utils.isNull(item)) {
			ImageLoader.getInstance().displayImage(
					item.getImgUrl(),
					holder.ivPic, mOptions);
			// Each of the four known grade codes maps to its own fixed label. The view is hidden
			// when no grade is set.
			if(!Utils.isNull(item.getGradeType())){
				holder.tvHotelType.setVisibility(View.VISIBLE);
				if(item.getGradeType().equals("deluxeType")){
					holder.tvHotelType.setText("豪华型");
				}else if(item.getGradeType().equals("economicType")){
					holder.tvHotelType.setText("经济型");
				}else if(item.getGradeType().equals("highType")){
					holder.tvHotelType.setText("高档型");
				}else if(item.getGradeType().equals("comfortableType")){
					holder.tvHotelType.setText("舒适型");
				}
			}else{
				holder.tvHotelType.setVisibility(View.GONE);
			}
			Utils.setTextView(holder.tvName, item.getName(), null, null);
			// Business text is cleared explicitly when it is absent, because the view may come
			// from a recycled row that showed some.
			if(!Utils.isNull(item.getBusiness())){
				Utils.setTextView(holder.tvBussiness, item.getBusiness(),"", "");
			}else{
				holder.tvBussiness.setText("");
			}
			
			// There are three price layouts. marketPrice shows only the market price, with
			// tvMarketPrice hidden. selfPrice and any other value show the share price beside the
			// market price struck through, and they differ only in the label put in tvPriceType.
			if(item.getSharePriceType().equals("marketPrice")){
				Utils.setTextView(holder.tvPrice, ""+item.getMarketPriceStr(), null, null);
				holder.tvPriceType.setText("¥");
				holder.tvMarketPrice.setVisibility(View.GONE);
			}else if(item.getSharePriceType().equals("selfPrice")){
				Utils.setTextView(holder.tvPrice, ""+item.getSharePriceStr(), null, null);
				Utils.setTextView(holder.tvMarketPrice, ""+item.getMarketPriceStr(), "¥", null);
				holder.tvPriceType.setText("自住价¥");
				holder.tvMarketPrice.setVisibility(View.VISIBLE);
				holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				Utils.setTextView(holder.tvPrice, ""+item.getSharePriceStr(), null, null);
				Utils.setTextView(holder.tvMarketPrice, ""+item.getMarketPriceStr(), "¥", null);
				holder.tvPriceType.setText("业主价¥");
				holder.tvMarketPrice.setVisibility(View.VISIBLE);
				holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// The minimum-stay day count is shown with a unit suffix, or the view is cleared when
			// no count is set.
			if(!Utils.isNull(item.getBeginLimitDay())){
				Utils.setTextView(holder.tvDesc, item.getBeginLimitDay(),null, "天起住");
			}else{
				holder.tvDesc.setText("");
			}
			// A new listener is made on each bind, so it captures this row's position. The entry
			// is read from list again at click time, so a list swapped in by change is what
			// reaches jumpDetail.
			holder.rltJump.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Utils.isNull(list.get(position))) {
						context.jumpDetail(list.get(position));
					}
				}
			});
		}
		return view;
	}

	/**
	 * Converts dp to pixels with the current display density and truncates toward zero. For
	 * example, 10 dp at density 1.5 gives 15.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Holds the row's child views so that findViewById is not repeated each time a recycled row is
	 * rebound.
	 */
	class ViewHolder {
		private TextView tvHotelType,tvName,
				tvPrice, tvDesc,tvBussiness,tvMarketPrice,tvPriceType;
		private ImageView ivPic;
		private RelativeLayout rltJump;
	}
}
