/*
 * Feeds a sticky-header list in which each row is one DateEntity whose date strings are laid out
 * in a nested MyGridView, and rows that share a cateId are grouped under one header. The
 * constructor and refresh copy the given list into the mProjects array, which the row, header and
 * count methods all index by list position. For each row, getView builds a fresh string list, pads
 * its front so the first date falls in its weekday column, and hands it to a new
 * myNewDaysBargainHotelAdapter. The section arrays start empty and are assigned again only by
 * clear, so section lookups give their empty-case results.
 */
package com.galdeto.adapter.bargain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyNewDateBargainHotelAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private final BargainHotelHome mActivity;
	private LayoutInflater mInflater;
	/**
	 * Snapshot of the rows. refresh and clear replace the array rather than editing it, so later
	 * changes to the caller's list are not seen until refresh is called again.
	 */
	private DateEntity[] mProjects;

	private ImageView buyImg;
	/**
	 * Start position of each section, which must be ascending for the linear scan in
	 * getSectionForPosition. While it is empty, getPositionForSection returns 0 and
	 * getSectionForPosition returns -1.
	 */
	private int[] mSectionIndices = new int[0];
	private DateEntity[] mSectionLetters = new DateEntity[0];
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.home_base_default).build();
	public MyNewDateBargainHotelAdapter(BargainHotelHome activity,
			List<DateEntity> projects) {
		this.mActivity = activity;
		mInflater = LayoutInflater.from(activity);
		// An empty list gives a zero-length array, so getCount returns 0 and no row is bound.
		mProjects = new DateEntity[projects.size()];
		if (projects.size() == 0) {

		} else {
			for (int i = 0; i < projects.size(); i++) {
				mProjects[i] = projects.get(i);
			}
		}
	}

	/**
	 * Holds only the adapter created by the most recent getView call; each grid keeps its own
	 * adapter through setAdapter.
	 */
	private myNewDaysBargainHotelAdapter mydaysAdapter;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_date_item, parent,
					false);

			holder.gvDay = (MyGridView) convertView.findViewById(R.id.gvDay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row's getDates list must hold at least one entry, because the weekday is read from
		// its first date.
		DateEntity pro = mProjects[position];
		if (!Utils.isNull(pro)) {	
			List<String> list=new ArrayList<String>();
			list.clear();
			try {
				// pad the grid with "0" placeholders so the first date lands on its weekday column
				int weekDay=Integer.parseInt(DateUtils.getWeekOfDate(DateUtils.stringToDate(pro.getDates().get(0), "yyyy-MM-dd")));
				// Example: weekDay 3 inserts three "0" entries at index 0, giving [0, 0, 0, d1,
				// d2, ...]. weekDay 0 adds the dates with no padding, and a value outside 0 to 6
				// leaves the list empty, so the grid shows nothing.
				if (weekDay==1) {
					list.addAll(pro.getDates());
					list.add(0, "0");
				}else if (weekDay==2) {
					list.addAll(pro.getDates());
					list.add(0, "0");
					list.add(0, "0");
				}else if (weekDay==3) {
					list.addAll(pro.getDates());
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
				}else if (weekDay==4) {
					list.addAll(pro.getDates());
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
				}else if (weekDay==5) {
					list.addAll(pro.getDates());
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
				}else if (weekDay==6) {
					list.addAll(pro.getDates());
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
					list.add(0, "0");
				}else if (weekDay==0) {
					System.out.println("????????");
					list.addAll(pro.getDates());
				}
			} catch (ParseException e) {
				// If the first date fails to parse, the exception is printed and the row still
				// binds, but with an empty list.
				e.printStackTrace();
			}
			System.out.println(list.toString());
			// The cast holds because list was created as an ArrayList just above.
			mydaysAdapter=new myNewDaysBargainHotelAdapter(mActivity, (ArrayList<String>) list);
			holder.gvDay.setAdapter(mydaysAdapter);
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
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
		// The header text is DateUtils.getNY applied to the row's cateId, turned into a string by
		// the concatenation.
		holder.tvHeader.setText(DateUtils.getNY(mProjects[position].getCateId())+"");
		return convertView;
	}

	class HeaderViewHolder {
		TextView tvHeader;
	}

	class ViewHolder {
		private MyGridView gvDay;
	}



	@Override
	public long getHeaderId(int position) {
		// Adjacent rows that return the same cateId share one header, so the caller's list should
		// be ordered by cateId.
		return mProjects[position].getCateId();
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

	@Override
	public int getPositionForSection(int section) {
		if (mSectionIndices.length == 0) {
			return 0;
		}

		// Out-of-range sections are clamped. With three sections, a request for 5 returns the
		// start of section 2, and -1 returns the start of section 0.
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
			// Returns the section before the first start that lies past position. With starts {0,
			// 4, 9}, position 6 stops at i = 2 and gives 1, and a position beyond the last start
			// falls through to the last section.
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
		// Rows and section data are reset together, so no lookup indexes a stale array.
		mProjects = new DateEntity[0];
		mSectionIndices = new int[0];
		mSectionLetters = new DateEntity[0];
		notifyDataSetChanged();
	}

	public void refresh(List<DateEntity> projects) {
		// Builds a new array rather than resizing the old one, then notifies the list so it asks
		// for getCount again and rebinds the visible rows.
		mProjects = new DateEntity[projects.size()];
		if (projects.size() == 0) {

		} else {
			for (int i = 0; i < projects.size(); i++) {
				mProjects[i] = projects.get(i);
			}
		}
		notifyDataSetChanged();
	}

}
