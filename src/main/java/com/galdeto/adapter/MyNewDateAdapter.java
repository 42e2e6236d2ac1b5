/*
 * Lays out a room booking calendar as a list with sticky headers. Each entity becomes one row
 * holding a grid of day strings, and consecutive rows with the same category id are grouped under
 * one header. getView puts leading "0" cells before the entity's dates so the first date is offset
 * by its weekday index, then hands the padded list to a new nested day adapter. The constructor
 * and refresh copy the data into an array, and clear empties it. The section arrays back the
 * fast-scroll SectionIndexer methods.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.warehouse.RoomBookFragmentFc;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyNewDateAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final RoomBookFragmentFc mActivity;
    /**
     * A snapshot of the caller's list; later changes to that list show only after refresh.
     */
    private DateEntity[] mProjects;
    private LayoutInflater mInflater;
    /**
     * Replaced on every getView call, so it refers only to the most recently bound row's grid
     * adapter.
     */
    private myNewDaysAdapter mydaysAdapter;
    /**
     * The start position of each section. The scan in getSectionForPosition expects these in
     * ascending order.
     */
    private int[] mSectionIndices = new int[0];
    private DateEntity[] mSectionLetters = new DateEntity[0];
    private ImageView buyImg;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    public MyNewDateAdapter(RoomBookFragmentFc activity, List<DateEntity> list) {
        mActivity = activity;
        // The inflater comes from the fragment's host activity, so the fragment must be attached
        // when this adapter is built.
        mInflater = LayoutInflater.from(activity.getActivity());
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
    public Object getItem(int i) {
        return mProjects[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.new_date_item, viewGroup, false);
            holder.gvDay = (MyGridView) view.findViewById(R.id.gvDay);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DateEntity currentProject = mProjects[i];
        // A new list on each call, so grids in recycled rows never share day data.
        List<String> list = new ArrayList<>();
        if (Utils.isNull(currentProject)) {
            // A null entity returns the row as it is, with no new grid adapter set.
            return view;
        }
        list.clear();
        int index = 0;
        try {
            // The first date is parsed as yyyy-MM-dd, and its weekday index decides how many blank
            // "0" cells come before it; the count equals the index. For example, index 3 yields
            // ["0","0","0", first date, ...], so the first date follows three blanks.
            index = Integer.parseInt(DateUtils.getWeekOfDate(DateUtils.stringToDate(currentProject.getDates().get(0), "yyyy-MM-dd")));
            if (index == 1) {  //     周一
                list.addAll(currentProject.getDates());
                // Each insert at index 0 shifts every date one cell to the right.
                list.add(0, "0");
            } else if (index == 2) {   //周二
                list.addAll(currentProject.getDates());
                list.add(0, "0");
                list.add(0, "0");
            } else if (index == 3) {   //周三
                list.addAll(currentProject.getDates());
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
            } else if (index == 4) {    //周四
                list.addAll(currentProject.getDates());
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
            } else if (index == 5) {  //周五
                list.addAll(currentProject.getDates());
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
            } else if (index == 6) { //周六
                list.addAll(currentProject.getDates());
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
                list.add(0, "0");
            } else if (index == 0) {  //周天
                System.out.println("????????");
                // Index 0 needs no padding, so the dates start in the first cell.
                list.addAll(currentProject.getDates());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(list.toString());
        // The cast holds because list was created as an ArrayList above.
        mydaysAdapter = new myNewDaysAdapter(mActivity, (ArrayList<String>) list);
        holder.gvDay.setAdapter(mydaysAdapter);
        return view;
    }

    /**
     * 设置头栏
     */
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        View headview;
        if (view == null) {
            holder = new HeaderViewHolder();
            headview = mInflater.inflate(R.layout.new_date_item_header, viewGroup, false);
            holder.tvHeader = (TextView) headview.findViewById(R.id.tvHeader);
            headview.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
            headview = view;
        }
        DateEntity currentProject = mProjects[i];
        // Headers are requested by item position; the text is derived from that item's category
        // id.
        holder.tvHeader.setText("" + DateUtils.getNY(currentProject.getCateId()));
        return headview;
    }

    @Override
    public long getHeaderId(int i) {
        // The category id doubles as the header id, so it also decides which rows share a header.
        return mProjects[i].getCateId();
    }

    @Override   //让滑条直接滑动到指定包id
    public int getPositionForSection(int i) {
        // With no sections recorded, every section maps to the top of the list.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        // Out-of-range section numbers are clamped: with 3 sections, a request for 7 returns the
        // start of section 2, and a request for -1 returns the start of section 0.
        if (i >= mSectionIndices.length) {
            i = mSectionIndices.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return mSectionIndices[i];
    }

    @Override  //当item滑动到指定id的时候滑条也自动滑到指定preid
    public int getSectionForPosition(int pos) {
        // Returns the last section whose start is at or before pos. With starts [0,5,9] and pos 6,
        // the loop stops at i=2 because 6 < 9, giving section 1. A pos before the first start
        // gives -1, and with no sections the final return also gives -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (pos < mSectionIndices[i]) {
                return i - 1;//返回第i个section
            }
        }
        return mSectionIndices.length - 1;//滑动到底
    }

    @Override  //获取所有的Sections (就是headerlist)
    public Object[] getSections() {
        return mSectionLetters;
    }

    public void clear() {
        // Empties the items and both section arrays together, so the indexer never points past the
        // data.
        mProjects = new DateEntity[0];
        mSectionIndices = new int[0];
        mSectionLetters = new DateEntity[0];
        notifyDataSetChanged();
    }

    public void refresh(List<DateEntity> list) {
        // Rebuilds only the item array; the section arrays keep their old contents.
        mProjects = new DateEntity[list.size()];
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                mProjects[i] = list.get(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * header view holder
     */
    class HeaderViewHolder {
        /**
         * Label for a sticky header.
         */
        TextView tvHeader;
    }

    /**
     * content view holder
     */
    class ViewHolder {
        /**
         * Grid that shows one entity's padded day cells.
         */
        private MyGridView gvDay;
    }
}
