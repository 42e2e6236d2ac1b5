/*
 * Binds DateEntity records to a sticky-header list. Each row shows a MyGridView of one entity's
 * dates, and each header shows a label derived from its cateId. The constructor and refresh copy
 * the caller's list into mProjects, which getView, getHeaderView and getHeaderId all index by
 * position; clear swaps in empty arrays. getView left-pads the date strings with "0" entries by
 * the weekday of the first date and gives them to a new myNewDaysBargainAdapter. Nothing here
 * fills the section arrays, so the SectionIndexer methods only ever see empty data.
 */
package com.galdeto.adapter.newdate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyNewDateBargainAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private LayoutInflater mInflater;
	private final BargainHotelsListActivity mActivity;
	/**
	 * Shows home_base_default while loading and for empty URIs, caches in memory and on disk, and
	 * honours EXIF orientation.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	/**
	 * Copy of the list given to the constructor or refresh; the array index equals the row
	 * position.
	 */
	private DateEntity[] mProjects;
	/**
	 * Both arrays start empty and stay that way, so getPositionForSection returns 0,
	 * getSectionForPosition returns -1 and getSections returns an empty array.
	 */
	private int[] mSectionIndices = new int[0];
	private DateEntity[] mSectionLetters = new DateEntity[0];
	private ImageView buyImg;
	/**
	 * Reassigned on every row bind, so it only refers to the grid adapter of the row bound last.
	 */
	private myNewDaysBargainAdapter mydaysAdapter;
	@SuppressWarnings("unchecked")
	public MyNewDateBargainAdapter(BargainHotelsListActivity mActivity, List<DateEntity> mList) {
		this.mActivity = mActivity;
		mInflater = LayoutInflater.from(mActivity);
		mProjects =new DateEntity[mList.size()];
		if (mList.size() != 0) {
			for (int i = 0; i < mList.size(); i++) {
				mProjects[i] = mList.get(i);
			}
		}
	}

	@Override
	public int getCount() {
		return mProjects.length;
	}

	@Override
	public Object getItem(int position) {
		return mProjects[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when no recycled view is offered; the holder kept as the tag skips
		// findViewById on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_date_item, parent,
					false);
			holder.gvDay = (MyGridView) convertView.findViewById(R.id.gvDay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DateEntity p = mProjects[position];
		// When Utils.isNull(p) holds, the grid is not touched, so a recycled row keeps the days it
		// showed before.
		if (Utils.isNull(p)) {
		} else {
			List<String> d = new ArrayList<String>();
			d.clear();
			// The first date must exist and parse as yyyy-MM-dd. An empty date list makes get(0)
			// throw IndexOutOfBoundsException, which this catch does not handle. A ParseException
			// leaves d empty because parsing runs before any addAll.
			try {
				// Pad with "0" placeholders so the first date lands in its weekday column
				int x = Integer.parseInt(DateUtils.getWeekOfDate(DateUtils.stringToDate(p.getDates().get(0), "yyyy-MM-dd")));
			 // Each add(0, "0") after addAll shifts every date one place right. For x == 3 the
			 // list becomes 0, 0, 0, first date, and so on, so the first date sits at index 3. x
			 // == 0 adds no padding, and a value outside 0 to 6 matches no branch and leaves d
			 // empty.
			 if(x==1){
				 d.addAll(p.getDates());
				 d.add(0, "0");
			 }else if (x==2) {
				 d.addAll(p.getDates());
				 d.add(0, "0");
				 d.add(0, "0");
			 }else if (x==3) {
				 d.addAll(p.getDates());
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
			 }else if (x==4) {
				 d.addAll(p.getDates());
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
			 }else if (x==5) {
				 d.addAll(p.getDates());
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
			 }else if (x==6) {
				 d.addAll(p.getDates());
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
				 d.add(0, "0");
			 }else if(x==0){
				 System.out.println("????????");
				 d.addAll(p.getDates());
			 }
			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println(d.toString());
			// The cast holds because d was created as an ArrayList; a new day adapter is built on
			// every bind.
			mydaysAdapter = new myNewDaysBargainAdapter(mActivity, (ArrayList<String>) d);
			holder.gvDay.setAdapter(mydaysAdapter);
		}
		return convertView;
	}

	class ViewHolder {
		private MyGridView gvDay;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.new_date_item_header,
					parent, false);
			holder.tvHeader = (TextView) convertView
					.findViewById(R.id.tvHeader);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Appending an empty string turns the getNY result into a String before setText.
		holder.tvHeader.setText(DateUtils.getNY(mProjects[position].getCateId())+ "");
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Consecutive rows with the same cateId are grouped under one sticky header.
		return mProjects[position].getCateId();
	}

	class HeaderViewHolder {
		TextView tvHeader;
	}

	@Override
	public int getPositionForSection(int section) {
		if (mSectionIndices.length == 0) {
			return 0;
		}
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	public void clear() {
		mProjects = new DateEntity[] {};
		mSectionIndices = new int[] {};
		mSectionLetters = new DateEntity[] {};
		notifyDataSetChanged();
	}

	public void refresh(List<DateEntity> mList) {
		// A new array is allocated each time, so entities added to the caller's list later appear
		// only after another refresh.
		mProjects=new DateEntity[mList.size()]; 
		if(mList.size()!=0){
			for (int i = 0; i < mList.size(); i++)  {   
	            mProjects[i] = mList.get(i);    
			}
		}
		notifyDataSetChanged();
	}

}
