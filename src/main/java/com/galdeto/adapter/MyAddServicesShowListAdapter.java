/*
 * Renders add-on services read-only in the pop_bottom_details_addservice_item row. getView reuses
 * rows through a ViewHolder tag, then writes the service's name, its total price and its count
 * with unit.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Read-only list of the add-on services of an order: name, line total and count per unit.
 */
public class MyAddServicesShowListAdapter extends ListDataAdapter<AddServiceEntity> {

    public MyAddServicesShowListAdapter(Context context, ArrayList<AddServiceEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.pop_bottom_details_addservice_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddServiceEntity item = list.get(position);
        Utils.setTextView(holder.tvName, item.getName(), null, null);
        // Formatted directly rather than through Utils, always with two decimals after ¥, so an
        // all-price of 12.5 shows as ¥12.50. String.format follows the device's default locale for
        // the decimal mark.
        holder.tvPrice.setText("¥" + String.format("%.2f", item.getAllPrice()));
        // Count and unit are joined by a slash, so a count of 2 with unit night gives 2/night.
        holder.tvNum.setText(item.getCount() + "/" + item.getUnit());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvNum;
    }
}
