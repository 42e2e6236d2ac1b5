/*
 * Lists add-on services in the activity_housekind_addservice_item row. getView reuses recycled
 * rows through a ViewHolder tag and fills three text views with the name, price and unit of the
 * service at the position.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Add-on services offered with a holiday-base room type: name and unit price.
 */
public class MyAddServicesAdapter2 extends ListDataAdapter<AddServiceEntity> {

    public MyAddServicesAdapter2(Activity context, ArrayList<AddServiceEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once, when a row is first inflated; recycled rows get them back
        // through the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_housekind_addservice_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddServiceEntity item = list.get(position);
        Utils.setTextView(holder.tvName, item.getName(), null, null);
        // The price and unit go through Utils.setTextView with ¥ and / as the third argument,
        // whereas the name passes null there.
        Utils.setTextView(holder.tvPrice, item.getPrice(), "¥", null);
        Utils.setTextView(holder.tvUnit, item.getUnit(), "/", null);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvUnit;
    }
}
