/*
 * Fills specialty product rows with a picture from Universal Image Loader plus name, unit, area
 * and price text. Rows are built once and reused through a holder in the tag. getView rewrites
 * every field on each bind, clearing the area when it is missing. MySpecialtySearchAdapter reuses
 * this binding for search results.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.specialty.SearchSpecialty;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Specialty products of the chosen area and category: picture, name, origin, price and unit.
 */
public class MySpecialtyAdapter extends ListDataAdapter<SearchSpecialty> {

    /**
     * Display options shared by all rows: home_base_default appears while loading and for an empty
     * URL, with memory and disk caching.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).showImageForEmptyUri(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public MySpecialtyAdapter(Activity context, ArrayList<SearchSpecialty> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The item layout must hold all five ids looked up below; a new row is inflated only
            // when there is nothing to reuse.
            convertView = myInflater.inflate(R.layout.activity_specialty_search_item, null);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchSpecialty item = list.get(position);
        // The picture is loaded into the row's own ImageView, so a reused row shows the stub until
        // this product's image is ready.
        ImageLoader.getInstance().displayImage(item.getMainUrl(), holder.ivPic, mOptions);
        Utils.setTextView(holder.tvName, item.getName(), null, null);
        // Unit goes through Utils.setTextView with / as its third argument, while name and price
        // pass null there.
        Utils.setTextView(holder.tvUnit, item.getUnit(), "/", null);
        // The area is set only when Utils.isNull says it has a value. Otherwise the text is
        // cleared explicitly, so a recycled row does not keep the area of the product it showed
        // before.
        if (!Utils.isNull(item.getArea())) {
            Utils.setTextView(holder.tvArea, item.getArea(), null, null);
        } else {
            holder.tvArea.setText("");
        }
        Utils.setTextView(holder.tvPrice, item.getPrdPrice(), null, null);
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvUnit;
        TextView tvArea;
        TextView tvPrice;
    }
}
