/*
 * Shows plain strings one per grid cell, inflating a row layout and writing the string into one
 * text view of it. The public constructor fixes the search-item layout and tvArea. The protected
 * one lets subclasses reuse the same binding with any layout and text view id.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Grid of search words (areas or themes) on the search screens; the screen searches the word on a
 * click.
 */
public class MyGridAdapterAdapter extends ListDataAdapter<String> {

    /**
     * Layout inflated for each new cell; fixed at construction and used for every row.
     */
    private int layoutId;
    /**
     * Id of the text view looked up inside layoutId; it must name a TextView there, or the cast in
     * getView fails.
     */
    private int textId;

    public MyGridAdapterAdapter(Activity context, ArrayList<String> list) {
        this(context, list, R.layout.activity_base_search_item, R.id.tvArea);
    }

    /** Rows of the given layout, each word shown in its view textId. */
    protected MyGridAdapterAdapter(Context context, ArrayList<String> list, int layoutId, int textId) {
        super(context, list);
        this.layoutId = layoutId;
        this.textId = textId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and searched; a recycled one already carries its holder in
        // the tag set below.
        if (convertView == null) {
            convertView = myInflater.inflate(layoutId, null);
            holder = new ViewHolder();
            holder.tvText = (TextView) convertView.findViewById(textId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position must lie inside the list, or get throws.
        String item = list.get(position);
        holder.tvText.setText(item);
        return convertView;
    }

    class ViewHolder {
        TextView tvText;
    }
}
