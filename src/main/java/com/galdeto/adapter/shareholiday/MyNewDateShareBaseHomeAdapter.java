/*
 * Shows a month-by-month calendar as a sticky-header list. Each row is one DateEntity whose day
 * strings fill a grid through a nested myNewDaysShareBaseHomeAdapter. Rows that share a cateId are
 * grouped under one header, whose text comes from DateUtils.getNY. Before the days are handed to
 * the grid, getView pads the front of each month with "0" placeholders so the first date sits
 * under its weekday. The SectionIndexer methods map between sections and positions using
 * mSectionIndices, which clear() resets along with the rows and section letters.
 */
package com.galdeto.adapter.shareholiday;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyNewDateShareBaseHomeAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {
    private final ShareBaseHotelHome mActivity;
    private LayoutInflater mInflater;
    /**
     * Rows are held in an array copied from the given list. Later structural changes to that list
     * are not seen until refresh is called.
     */
    private DateEntity[] mProjects;
    private ImageView buyImg;
    /**
     * Holds only the day adapter created by the most recent getView call.
     */
    private myNewDaysShareBaseHomeAdapter mydaysAdapter;
    /**
     * Start position of each section, in ascending order, used by both section lookups.
     */
    private int[] mSectionIndices = new int[0];

    private DateEntity[] mSectionLetters = new DateEntity[0];
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    public MyNewDateShareBaseHomeAdapter(ShareBaseHotelHome activity, List<DateEntity> datas) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(activity);
        // The array has the list's exact size, so an empty list gives zero rows.
        mProjects = new DateEntity[datas.size()];
        if (datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                mProjects[i] = datas.get(i);
            }
        }
    }

    public int getCount() {
        return mProjects.length;
    }

    public Object getItem(int args0) {
        return mProjects[args0];
    }

    public long getItemId(int pos) {
        return pos;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.new_date_item, parent, false);
            holder.gvDay = (MyGridView) convertView.findViewById(R.id.gvDay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind builds a fresh day list for this month, which becomes the grid's data below.
        DateEntity date = mProjects[position];
        if (!Utils.isNull(date)) {
            List<String> dates = new ArrayList<String>();
            dates.clear();
            //0 周日，1 周一。。。
            try {
                // Parses the month's first date string as yyyy-MM-dd and takes its weekday number.
                // The branches below insert that many "0" placeholders at the front. For example,
                // a month starting on weekday 3 gets three placeholders, so its first date lands
                // at index 3.
                int weeks = Integer.parseInt(DateUtils.getWeekOfDate(DateUtils.stringToDate(date.getDates().get(0), "yyyy-MM-dd")));
                if (weeks == 1) {
                    dates.addAll(date.getDates());
                    dates.add(0, "0");
                } else if (weeks == 2) {
                    dates.addAll(date.getDates());
                    dates.add(0, "0");
                    dates.add(0, "0");
                } else if (weeks == 3) {
                    dates.addAll(date.getDates());
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                } else if (weeks == 4) {
                    dates.addAll(date.getDates());
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                } else if (weeks == 5) {
                    dates.addAll(date.getDates());
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                } else if (weeks == 6) {
                    dates.addAll(date.getDates());
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                    dates.add(0, "0");
                } else if (weeks == 0) {
                    System.out.println("????????");
                    dates.addAll(date.getDates());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            System.out.println(dates.toString());
            // The cast holds because dates was created as an ArrayList. A new day adapter is built
            // on every bind and replaces the grid's previous adapter.
            mydaysAdapter = new myNewDaysShareBaseHomeAdapter(mActivity, (ArrayList<String>) dates);
            holder.gvDay.setAdapter(mydaysAdapter);
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.new_date_item_header, parent, false);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.tvHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header text is derived from the row's cateId, the same value getHeaderId uses to
        // group rows.
        holder.tvHeader.setText(DateUtils.getNY(mProjects[position].getCateId()) + "");

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with equal cateId share one sticky header, and a new id starts a new
        // header.
        long headId = mProjects[position].getCateId();
        return headId;
    }

    /**
     * Out-of-range sections are clamped to the valid range. For example, with indices [0,5,9],
     * section 7 clamps to 2 and returns 9, and section -1 returns 0. With no sections, the result
     * is 0.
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
     * Returns the section just before the first start that exceeds position. With [0,5,9],
     * position 6 stops at i=2 and returns 1, and position 12 passes every start and returns 2.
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

    /**
     * Empties the rows and both section arrays together, then notifies so the list redraws empty.
     */
    public void clear() {
        mProjects = new DateEntity[] {};
        mSectionIndices = new int[] {};
        mSectionLetters = new DateEntity[] {};
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the row array from the new list and notifies. The section arrays are not changed
     * here.
     */
    public void refresh(List<DateEntity> projects) {
        this.mProjects = new DateEntity[projects.size()];
        if (projects.size() != 0) {
            for (int i = 0; i < projects.size(); i++) {
                mProjects[i] = projects.get(i);
            }
        }
        notifyDataSetChanged();
    }

    class HeaderViewHolder {
        TextView tvHeader;
    }

    class ViewHolder {
        private MyGridView gvDay;
    }

}
