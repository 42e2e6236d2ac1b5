/*
 * Shows cities in grid cells by name, using the city item layout that also holds a selection tick.
 * The tick is hidden on every bind, so no city ever looks chosen here. MyHotCityNewAdapter and
 * MyNearCityNewAdapter reuse this binding unchanged.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Grid of hot cities on the city list; the screen picks the city on a click.
 */
public class MyHotCityAdapter extends ListDataAdapter<CityListDateResult> {

    public MyHotCityAdapter(Activity context, ArrayList<CityListDateResult> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and has its two views looked up; reused cells take them from
        // the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.goodline_city_item, null);
            holder = new ViewHolder();
            holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
            holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityListDateResult item = list.get(position);
        // Hidden on every bind, including recycled cells, so the tick in the shared layout never
        // shows for these lists.
        holder.ivSelcet.setVisibility(View.GONE);
        // The name goes through Utils.setTextView with nothing passed in the two extra text
        // arguments.
        Utils.setTextView(holder.tvHotCity, item.getCityName(), null, null);
        return convertView;
    }

    class ViewHolder {
        TextView tvHotCity;
        ImageView ivSelcet;
    }
}
