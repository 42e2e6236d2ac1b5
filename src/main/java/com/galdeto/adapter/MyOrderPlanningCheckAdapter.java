/*
 * Shows a fixed array of PlanningTypeInfo2 items in a sticky-header list, grouped under headers by
 * category id, with a minus button on each row. The constructor and refresh copy the caller's list
 * into mProjects, which getView, getHeaderView and getHeaderId all index by position. Tapping a
 * row's minus button passes that row's item to OrderPlanningActivity.remove. The SectionIndexer
 * methods read mSectionIndices and mSectionLetters, which clear resets to empty arrays.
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
import com.galdeto.entity.planning.PlanningTypeInfo2;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.wywldj.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyOrderPlanningCheckAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Receives the remove callback when a row's minus button is tapped.
     */
    private final OrderPlanningActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Backing store, indexed by adapter position; refresh and clear replace it as a whole.
     */
    private PlanningTypeInfo2[] mProjects;
    /**
     * Ascending start positions of each section; an empty array makes the indexer lookups fall
     * back to their defaults.
     */
    private int[] mSectionIndices = new int[0];

    private ImageView buyImg;


    private PlanningTypeInfo2[] mSectionLetters = new PlanningTypeInfo2[0];

    /**
     * Shows testpic1 while loading and for an empty URI, and caches in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.testpic1)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.testpic1)
            .build();

    /**
     * productInfos must be non-null, since size() is called on it; an empty list gives a
     * zero-length array and a count of 0.
     */
    public MyOrderPlanningCheckAdapter(OrderPlanningActivity context, List<PlanningTypeInfo2> productInfos) {
        mActivity = context;
        mInflater = LayoutInflater.from(context);
        mProjects = new PlanningTypeInfo2[productInfos.size()];
        if (productInfos.size() != 0) {
            for (int i = 0; i < productInfos.size(); i++) {
                mProjects[i] = productInfos.get(i);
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


        ViewHolder holder;

        // Captured as final so the click listener below removes the item bound here; the listener
        // is set again on every bind, so a recycled row never keeps the previous item.
        final PlanningTypeInfo2 product = mProjects[position];
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.order_planning_home_check_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivMinusFood = (ImageView) convertView.findViewById(R.id.iv_minus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(product.getName());  ////商品名称
        // Forced visible on each bind, so a recycled row always shows the button.
        holder.ivMinusFood.setVisibility(View.VISIBLE);

        holder.ivMinusFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.remove(product);
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.order_planning_home_item_check_header, parent, false);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.tvHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header shows the category name of the item at the position it is asked for.
        PlanningTypeInfo2 project = mProjects[position];
        holder.tvHeader.setText(project.getCateName());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        PlanningTypeInfo2 project = mProjects[position];
        // Rows that return the same category id are treated as one group under one header.
        return project.getCateId();
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections, every lookup goes to position 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        // Out-of-range sections are clamped; with indices {0, 3, 7}, section 5 becomes 2 and
        // returns 7, and section -1 becomes 0 and returns 0.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section that starts after the position and returns the one before it;
        // with {0, 3, 7}, position 4 stops at i = 2 and returns 1, and position 8 falls through to
        // 2. Empty indices return -1.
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
     * Empties items and section data together, then redraws.
     */
    public void clear() {
        mProjects = new PlanningTypeInfo2[0];
        mSectionIndices = new int[0];
        mSectionLetters = new PlanningTypeInfo2[0];
        notifyDataSetChanged();
    }

    /**
     * Replaces only the items and keeps the section arrays; a null list throws on size().
     */
    public void refresh(List<PlanningTypeInfo2> productInfos) {
        mProjects = new PlanningTypeInfo2[productInfos.size()];
        if (productInfos.size() != 0) {
            for (int i = 0; i < productInfos.size(); i++) {
                mProjects[i] = productInfos.get(i);
            }
        }
        notifyDataSetChanged();
    }


    class HeaderViewHolder {
        TextView tvHeader;
    }

    class ViewHolder {
        private TextView tvName;
        private ImageView ivMinusFood;

    }

}
