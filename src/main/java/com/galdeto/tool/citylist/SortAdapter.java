/*
 * Adapts a list of SortModel to list rows and builds each row in code. The SectionIndexer methods
 * use a letter's character code as the section number. getView relies on them to show a letter
 * header only on the first row of each letter. The SideBar's listener can also call
 * getPositionForSection to jump to a letter. The list should already be sorted, e.g. with
 * PinyinComparator, so that each letter's rows sit together.
 */
package com.galdeto.tool.citylist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galdeto.wywldj.R;

import java.util.List;

/**
 * The sorted city list: each row shows a city name, and the first city of each letter carries a
 * header with that letter. getPositionForSection lets the side bar jump to a letter.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * This is the caller's list, not a copy; changes the caller makes show up on the next
     * notifyDataSetChanged.
     */
    private List<SortModel> list;
    private final Context mContext;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Shows a new (for example filtered) list.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty; the other methods still assume a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // A new row is built only when there is no view to recycle; a recycled row's holder is
            // taken from its tag.
            view = createRow(viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SortModel model = list.get(position);
        // The letter header is shown only above the first city of its section.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(model.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(model.getName());
        return view;
    }

    private View createRow(ViewHolder holder) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);

        holder.tvLetter = new TextView(mContext);
        holder.tvLetter.setBackgroundColor(mContext.getResources().getColor(R.color.e7));
        holder.tvLetter.setTextColor(mContext.getResources().getColor(R.color.color_999));
        holder.tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Padding is given in dp and converted with dp(), so rows have the same physical size on
        // every screen density.
        holder.tvLetter.setPadding(dp(15), dp(4), dp(15), dp(4));
        row.addView(holder.tvLetter, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.tvTitle = new TextView(mContext);
        holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_333));
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        holder.tvTitle.setPadding(dp(15), 0, dp(15), 0);
        // The city name row has a fixed 44dp height, with the text centred vertically.
        row.addView(holder.tvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        return row;
    }

    private int dp(int value) {
        // The float result is truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    /**
     * The section of a row is the character code of its letter.
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // The raw first character is returned, so 'A' gives 65.
        return letters == null || letters.length() == 0 ? -1 : letters.charAt(0);
    }

    /**
     * Position of the first city whose letter is the given character, or -1 when there is none.
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan over the whole list runs on every getView call, so the cost grows with the
        // list length.
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && letters.length() > 0
                    && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
