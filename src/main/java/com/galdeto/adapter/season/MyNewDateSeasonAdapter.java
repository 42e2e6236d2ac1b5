/*
 * Builds a month-by-month calendar list for the season booking screen. Each row is a DateEntity
 * whose date strings are laid out as a grid of day cells, and rows are grouped under sticky
 * headers. The constructor and refresh copy the given list into an array that getView,
 * getHeaderView and getHeaderId index by position. For each row, getView works out how many "0"
 * placeholder cells go before the first date and passes the padded list to a new
 * myNewDaysSeasonAdapter, which draws and handles the single days. The section arrays back the
 * SectionIndexer methods, and only clear writes them.
 */
package com.galdeto.adapter.season;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.ProductAll.SeasonStravel.BookingHotelRoomForSeasonActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyNewDateSeasonAdapter extends BaseAdapter implements StickyListHeadersAdapter,
        SectionIndexer {
    private final BookingHotelRoomForSeasonActivity mActivity;
    private DateEntity[] mProjects;
    private LayoutInflater mInflater;
    private DateEntity[] mSectionLetters = new DateEntity[0];
    private int[] mSectionIndices = new int[0];
    private ImageView buyImg;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    /**
     * Copies the elements into a new array, so later changes to the caller's list reach the
     * adapter only through refresh.
     */
    public MyNewDateSeasonAdapter(BookingHotelRoomForSeasonActivity activity, List<DateEntity> list) {
        mActivity = activity;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.new_date_item, parent, false);
            viewHolder.gvDay = (MyGridView) convertView.findViewById(R.id.gvDay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DateEntity entity = mProjects[position];

        // A null entity skips the grid binding, so a recycled row keeps the day adapter it already
        // had.
        if (!Utils.isNull(entity)) {
            List<String> list = new ArrayList<String>();
            list.clear();
            int weeknum = 0;
            // The weekday number of the first date string sets how many placeholders are
            // prepended: values 1 to 6 prepend that many "0" entries and 0 prepends none. Any
            // other value, or a parse failure, leaves the list without dates. For example, a first
            // date with weeknum 3 gives ["0","0","0", first, second, ...], which puts the first
            // real day in the fourth grid column. get(0) requires the entity to hold at least one
            // date.
            try {
                // pad the grid with "0" placeholders so the first date lands on its weekday column
                weeknum = Integer.parseInt(DateUtils.getWeekOfDate(DateUtils.stringToDate(
                        entity.getDates().get(0), "yyyy-MM-dd")));
                if (weeknum == 1) {
                    list.addAll(entity.getDates());
                    list.add(0, "0");
                } else if (weeknum == 2) {
                    list.addAll(entity.getDates());
                    list.add(0, "0");
                    list.add(0, "0");
                } else if (weeknum == 3) {
                    list.addAll(entity.getDates());
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                } else if (weeknum == 4) {
                    list.addAll(entity.getDates());
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                } else if (weeknum == 5) {
                    list.addAll(entity.getDates());
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                } else if (weeknum == 6) {
                    list.addAll(entity.getDates());
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                    list.add(0, "0");
                } else if (weeknum == 0) {
                    System.out.println("????????");
                    list.addAll(entity.getDates());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            System.out.println(list.toString());
            // The cast holds because the list was created as an ArrayList above.
            mydaysAdapter = new myNewDaysSeasonAdapter(mActivity, (ArrayList<String>) list);
            viewHolder.gvDay.setAdapter(mydaysAdapter);

        }
        return convertView;
    }

    /**
     * Each getView call overwrites this field, so it refers to the most recently bound row's day
     * adapter.
     */
    private myNewDaysSeasonAdapter mydaysAdapter;

    class ViewHolder {
        private MyGridView gvDay;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater
                    .inflate(R.layout.new_date_item_header, parent, false);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.tvHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.tvHeader.setText(""
                + DateUtils.getNY(mProjects[position].getCateId()));

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Sticky headers merge adjacent rows that share a header id, so rows with the same cateId
        // must sit together in the list to appear under a single header.
        return mProjects[position].getCateId();
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }


        // An out-of-range section index is clamped to the first or last section. Example: with
        // indices {0, 5, 12}, section 7 becomes 2 and the method returns 12.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section whose start is at or before position. Example: with indices {0,
        // 5, 12}, position 7 stops at i = 2 and returns 1, while position 20 falls through and
        // returns 2. An empty array gives -1.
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
     * Empties the rows and both section arrays together, then notifies the list, so getCount drops
     * to 0.
     */
    public void clear() {
        mProjects = new DateEntity[0];
        mSectionIndices = new int[0];
        mSectionLetters = new DateEntity[0];
        notifyDataSetChanged();
    }

    /**
     * Replaces only the rows; the section arrays keep their previous contents.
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

    class HeaderViewHolder {
        TextView tvHeader;
    }

}
