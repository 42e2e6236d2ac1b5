/*
 * Lists location entries by full name, one text view per row. Each row is inflated once and then
 * reused through a view holder kept in its tag. The screen reads the chosen entry back from the
 * list by position.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeto.entity.store.setPlance.ResultMyLocationlist1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Areas to choose from when setting a delivery address (province, then city, then district).
 */
public class MyLocationAdapter extends ListDataAdapter<ResultMyLocationlist1> {

    public MyLocationAdapter(Activity context, ArrayList<ResultMyLocationlist1> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated; a reused row gives back its holder from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_my_location_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultMyLocationlist1 item = list.get(position);
        // The full name is the only text shown, set through Utils.setTextView with no extra text
        // around it.
        Utils.setTextView(holder.tvName, item.getFullName(), null, null);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
    }
}
