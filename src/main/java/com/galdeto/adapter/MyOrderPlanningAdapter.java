/*
 * Lists travel-planning items under sticky category headers, each row with a name, description,
 * icon and an add or remove toggle. Items are copied into an array at construction and again in
 * refresh. Headers come from each item's category id and name. Tapping add flips the toggle and
 * asks the OrderPlanningActivity to animate the item in; tapping remove flips it back and asks the
 * activity to delete the item. The section arrays are only ever set to empty arrays, so the
 * SectionIndexer methods work on empty arrays.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.planning.PlanningTypeInfo2;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyOrderPlanningAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final OrderPlanningActivity mActivity;
    private LayoutInflater mInflater;

    /**
     * A new array copied from the list passed in, so later changes to that list are not seen until
     * refresh. The elements themselves are shared with the caller.
     */
    private PlanningTypeInfo2[] mProjects;

    /**
     * Meant to hold the start position of each section, read by getPositionForSection and
     * getSectionForPosition. It is empty here and in clear.
     */
    private int[] mSectionIndices = new int[0];
    private PlanningTypeInfo2[] mSectionLetters = new PlanningTypeInfo2[0];
    /**
     * The image made by the most recent add tap; each tap replaces it with a new one.
     */
    private ImageView buyImg;


    public MyOrderPlanningAdapter(OrderPlanningActivity activity, List<PlanningTypeInfo2> projects) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);

        // A null list makes size() throw, so an empty list is the way to pass no items.
        mProjects = new PlanningTypeInfo2[projects.size()];


        if (projects.size() != 0) {
            for (int i = 0; i < projects.size(); i++) {
                mProjects[i] = projects.get(i);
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

    class ViewHolder {
        private TextView tvContent;
        private TextView tvName;
        private ImageView ivContent;
        private ImageView ivAddFood;
        private ImageView ivMinusFood;
        private RelativeLayout rltBtn;
    }

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // inflate the layout
            convertView = mInflater.inflate(R.layout.order_planning_home_item, parent, false);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.ivContent = (ImageView) convertView.findViewById(R.id.ivContent);
            viewHolder.ivAddFood = (ImageView) convertView.findViewById(R.id.iv_add);
            viewHolder.ivMinusFood = (ImageView) convertView.findViewById(R.id.iv_minus);
            viewHolder.rltBtn = (RelativeLayout) convertView.findViewById(R.id.rlt_button);

            // set the tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When Utils.isNull flags the item, the view is returned as recycled, including its
        // earlier listeners.
        final PlanningTypeInfo2 project = mProjects[position];
        if(!Utils.isNull(project)) {
            Utils.setTextView(viewHolder.tvName, project.getName(), null, null);
            Utils.setTextView(viewHolder.tvContent, project.getDescription(), null, null);

            ImageLoader.getInstance().displayImage(project.getIconUrl(), viewHolder.ivContent, mOptions);
            // Any non-zero check flag counts as selected and shows the remove icon; zero shows the
            // add icon. The flag is read on each bind, and the taps below only flip icons. The
            // icon state after a redraw therefore depends on whatever updates the project's flag.
            if(project.getIsCheck() != 0){
                viewHolder.ivAddFood.setVisibility(View.GONE);
                viewHolder.ivMinusFood.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ivAddFood.setVisibility(View.VISIBLE);
                viewHolder.ivMinusFood.setVisibility(View.GONE);
            }

            viewHolder.ivAddFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.ivAddFood.setVisibility(View.GONE);
                    viewHolder.ivMinusFood.setVisibility(View.VISIBLE);

                    // The window coordinates of the tapped icon give the animation's start point.
                    // The new image gets the badge background and goes to setAnim together with
                    // the remove icon and the project.
                    int[] start_location = new int[2];
                    v.getLocationInWindow(start_location);
                    buyImg = new ImageView(mActivity);
                    buyImg.setBackgroundResource(R.drawable.gouwuce_shuzi);

                    mActivity.setAnim(buyImg, start_location,viewHolder.ivMinusFood,project);
                }
            });
            viewHolder.ivMinusFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.ivAddFood.setVisibility(View.VISIBLE);
                    viewHolder.ivMinusFood.setVisibility(View.GONE);
                    // Only the icons change and the activity is told. The item stays in this
                    // adapter's array.
                    mActivity.deletePlanning(project);
                }
            });
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.order_planning_home_item_header, parent, false);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.tvHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Header text is the item's category name. Header views are reused through the
        // HeaderViewHolder tag, like rows.
        holder.tvHeader.setText(mProjects[position].getCateName());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent items with the same category id share one header. Items of one category appear
        // under a single header only if they sit next to each other.
        return mProjects[position].getCateId();
    }

    @Override
    public int getPositionForSection(int section) {
        // Empty indices give 0. Otherwise the section is clamped into range: with indices 0, 3, 7,
        // section 9 becomes 2 and returns 7.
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
        // Returns the section whose start is the last one not past position. With indices 0, 3, 7
        // and position 5, the loop stops at i=2 and returns 1. With the empty arrays this adapter
        // holds, the loop never runs and the result is -1.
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
     * Empties the items and both section arrays, then redraws.
     */
    public void clear() {
        mProjects = new PlanningTypeInfo2[0];
        mSectionIndices = new int[0];
        mSectionLetters = new PlanningTypeInfo2[0];
        notifyDataSetChanged();
    }

    /**
     * Replaces the items with a fresh copy and redraws, leaving the section arrays as they were. A
     * null list throws here as in the constructor.
     */
    public void refresh(List<PlanningTypeInfo2> projects) {
        mProjects = new PlanningTypeInfo2[projects.size()];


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
}
