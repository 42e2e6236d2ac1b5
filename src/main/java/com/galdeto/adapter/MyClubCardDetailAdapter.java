/*
 * Lists stays booked with a club card in the activity_card_house_order_item row. getView reuses
 * recycled rows through a ViewHolder tag, then writes the base name, the house name and a date
 * range built from the item's start and end strings.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeto.entity.my.ResultMyUserCardDetailEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Stays booked with a club card: base, house and dates of each.
 */
public class MyClubCardDetailAdapter extends ListDataAdapter<ResultMyUserCardDetailEntity1> {

    public MyClubCardDetailAdapter(Activity context, ArrayList<ResultMyUserCardDetailEntity1> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is offered for reuse; the tag then carries its three
        // views to later calls.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_card_house_order_item, null);
            holder = new ViewHolder();
            holder.tvBaseName = (TextView) convertView.findViewById(R.id.tvBaseName);
            holder.tvHouseName = (TextView) convertView.findViewById(R.id.tvHouseName);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultMyUserCardDetailEntity1 item = list.get(position);
        Utils.setTextView(holder.tvBaseName, item.getBaseName(), null, null);
        Utils.setTextView(holder.tvHouseName, item.getHouseName(), null, null);
        // Built by string concatenation as start, 至, end, not through Utils.setTextView, so a null
        // start or end string is written as the text null rather than left out.
        holder.tvDate.setText(item.getStartTimeStr() + "至" + item.getEndTimeStr());
        return convertView;
    }

    class ViewHolder {
        TextView tvBaseName;
        TextView tvHouseName;
        TextView tvDate;
    }
}
