/*
 * Lists search types or areas by name and marks the one whose name equals selectedName with a
 * visible tick and main-colour text. The screen gives the selected name at construction or through
 * change(list, name). That method stores the name before calling the inherited change(list), so
 * any getView it leads to already compares against the new name.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.specialty.SearchTypeArea;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Drop-down list of areas or categories to filter specialty products by; the entry named as
 * selected is ticked and drawn in the main colour.
 */
public class MySpecialtySearchKeyAdapter extends ListDataAdapter<SearchTypeArea> {

    private Activity context;
    /**
     * Name of the selected entry. A null value matches no row, so nothing is ticked.
     */
    private String selectedName;

    public MySpecialtySearchKeyAdapter(Activity context, ArrayList<SearchTypeArea> list, String selectedName) {
        super(context, list);
        this.context = context;
        this.selectedName = selectedName;
    }

    /**
     * The stored name must change before the list does; reversing the two calls would let a redraw
     * compare rows against the old selection.
     */
    public void change(ArrayList<SearchTypeArea> list, String selectedName) {
        this.selectedName = selectedName;
        change(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.store_item, null);
            holder = new ViewHolder();
            holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
            holder.ivIteme = (ImageView) convertView.findViewById(R.id.ivIteme);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchTypeArea item = list.get(position);
        Utils.setTextView(holder.tvHotCity, item.getName(), null, null);
        // The null check on the item name keeps equals from running on null. For example, if
        // selectedName equals the second item's name, only that row shows ivIteme and color_main.
        if (item.getName() != null && item.getName().equals(selectedName)) {
            holder.ivIteme.setVisibility(View.VISIBLE);
            holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
        } else {
            holder.ivIteme.setVisibility(View.GONE);
            holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_333));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvHotCity;
        ImageView ivIteme;
    }
}
