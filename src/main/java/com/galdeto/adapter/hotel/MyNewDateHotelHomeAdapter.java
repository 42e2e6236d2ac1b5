/*
 * Feeds a sticky-header list of months, where each row is a DateEntity whose dates are laid out in
 * a day grid and whose cateId picks the header. The entities are copied into an array on
 * construction or refresh. getView pads each entity's dates with leading "0" entries so the first
 * date lands in its weekday column, then hands the padded list to a new day adapter for that row's
 * grid. Headers are grouped by cateId and labelled through DateUtils.getNY, and section lookup
 * works from mSectionIndices, which clear resets along with the data.
 */
package com.galdeto.adapter.hotel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyNewDateHotelHomeAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private DateEntity[] mProjects;
	/**
	 * Start position of each section, in ascending order; used by getPositionForSection and
	 * getSectionForPosition.
	 */
	private int mSectionIndices[] = new int[0];
	private DateEntity[] mSectionLetters = new DateEntity[0];
	private LayoutInflater mInflater;
	/**
	 * Replaced on every bind, so it only ever refers to the adapter of the row drawn last.
	 */
	private myNewDaysHotelHomeAdapter mydaysAdapter;
	private ImageView buyImg;
	private DisplayImageOptions mOptions = (new DisplayImageOptions.Builder())
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	private final HotelHome mActivity;

	class ViewHolder {
		private MyGridView gvDay;
	}

	/**
	 * Copies the list into an array, so later changes to the list are not seen until refresh is
	 * called.
	 */
	public MyNewDateHotelHomeAdapter(HotelHome activity, List<DateEntity> list) {
		this.mActivity = activity;
		mInflater = LayoutInflater.from(activity);
		mProjects = new DateEntity[list.size()];
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				mProjects[i] = list.get(i);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_date_item, parent,
					false);
			holder.gvDay = (MyGridView) convertView.findViewById(R.id.gvDay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DateEntity item = mProjects[position];
		// Each entity must hold at least one date, since the first one is parsed to find the
		// starting weekday.
		if (!Utils.isNull(item)) {
			List<String> days = new ArrayList<String>();
			days.clear();
			try {
				// pad the month grid with "0" placeholders up to the weekday of the first date
				int sum = Integer.parseInt(DateUtils.getWeekOfDate(DateUtils
						.stringToDate(item.getDates().get(0), "yyyy-MM-dd")));
				// The weekday value is the count of "0" placeholders put in front of the dates:
				// for example 3 gives ["0","0","0", first date, ...]. A value of 0 adds no
				// padding. A value outside 0 to 6, or a parse failure, leaves days empty, so the
				// grid shows nothing.
				if (sum == 1) {
					days.addAll(item.getDates());
					days.add(0, "0");
				} else if (sum == 2) {
					days.addAll(item.getDates());
					days.add(0, "0");
					days.add(0, "0");
				} else if (sum == 3) {
					days.addAll(item.getDates());
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
				} else if (sum == 4) {
					days.addAll(item.getDates());
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
				} else if (sum == 5) {
					days.addAll(item.getDates());
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
				} else if (sum == 6) {
					days.addAll(item.getDates());
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
					days.add(0, "0");
				} else if (sum == 0) {
					System.out.println("????????");
					days.addAll(item.getDates());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println(days.toString());
			// Each bind builds a new grid adapter from the padded list rather than reusing the one
			// on a recycled grid.
			mydaysAdapter = new myNewDaysHotelHomeAdapter(mActivity,
					(ArrayList) days);
			holder.gvDay.setAdapter(mydaysAdapter);
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		final HeaderViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			view = mInflater.inflate(R.layout.new_date_item_header, parent,
					false);
			holder.tvHeader = (TextView) view.findViewById(R.id.tvHeader);
			view.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
			view = convertView;
		}
		// Header text is DateUtils.getNY applied to this row's cateId.
		holder.tvHeader.setText("" + DateUtils.getNY(mProjects[position].getCateId()));
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with the same cateId next to each other share one sticky header.
		return mProjects[position].getCateId();
	}

	/**
	 * Clamps an out-of-range section to the first or last one; with no sections it returns 0.
	 */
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

	/**
	 * Returns the last section whose start is at or before position: with starts [0,5,9], position
	 * 6 stops at 9 and returns 1. With no sections the loop is skipped and it returns -1.
	 */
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

	class HeaderViewHolder {
		TextView tvHeader;
	}

	/**
	 * Empties the data and section arrays together so section lookups never point past the cleared
	 * rows.
	 */
	public void clear() {
		mProjects = new DateEntity[] {};
		mSectionIndices = new int[] {};
		mSectionLetters = new DateEntity[] {};
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the row array from the new list; the section arrays are left as they were.
	 */
	public void refresh(List<DateEntity> list) {
		mProjects = new DateEntity[list.size()];
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				mProjects[i] = list.get(i);
			}
		}
		notifyDataSetChanged();
	}
}
