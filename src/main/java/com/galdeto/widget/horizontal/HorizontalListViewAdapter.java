/*
 * Adapts a list of strings to boxed TextViews for a horizontal day picker. getView reuses a
 * TextView convertView or makes a new one, appends 天 to the string, and colours the text and
 * border by whether the position equals selectedPosition.
 */
package com.galdeto.widget.horizontal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Day counts for a {@link HorizontalListView}, each shown as "N天" in a rounded box. The selected
 * one is drawn in the highlight colour.
 */
public class HorizontalListViewAdapter extends BaseAdapter {

    private static final int SELECTED_COLOR = 0xfff39800;
    private static final int NORMAL_COLOR = 0xff666666;

    private final Context mContext;
    private final List<String> mDays;
    /**
     * -1 highlights nothing. setSelectedPosition does not notify observers, so views already built
     * keep their colours until the adapter is notified.
     */
    private int selectedPosition = -1;

    public HorizontalListViewAdapter(Context context, List<String> days) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 rather than failing.
        mDays = days == null ? new ArrayList<String>() : days;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return mDays.size();
    }

    @Override
    public Object getItem(int position) {
        return mDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        // Padding is given in dp: at density 2 it is 32 px across and 12 px down.
        int padH = (int) (16 * density);
        int padV = (int) (6 * density);
        tv.setPadding(padH, padV, padH, padV);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setText(mDays.get(position) + "天");

        int color = position == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR;
        tv.setTextColor(color);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(4 * density);
        // The border is at least 1 px, so at density 0.75 it is 1 rather than 0.
        box.setStroke((int) Math.max(1, density), color);
        tv.setBackground(box);
        return tv;
    }
}
