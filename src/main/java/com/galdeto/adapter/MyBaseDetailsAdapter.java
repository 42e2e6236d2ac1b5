/*
 * Shows each house type of a holiday base as a row with a picture and three texts. getView
 * inflates activity_basedetails_item only when no row is recycled and keeps the row's views in a
 * ViewHolder tag. It then binds the item at the position, loading the picture through Universal
 * Image Loader and the texts through Utils.setTextView.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * House types of a holiday base: picture, name, bed and facility descriptions.
 */
public class MyBaseDetailsAdapter extends ListDataAdapter<ResultBaseHouseTypeEntity1> {

    /**
     * Shared by all rows: home_base_default shows while a picture loads and when its URL is empty,
     * and loaded pictures are cached in memory and on disk with EXIF orientation applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).showImageForEmptyUri(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public MyBaseDetailsAdapter(Activity context, ArrayList<ResultBaseHouseTypeEntity1> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its four views are looked up only when the list offers none for
        // reuse.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_basedetails_item, null);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvBedDesc = (TextView) convertView.findViewById(R.id.tvBedDesc);
            holder.tvAssortDesc = (TextView) convertView.findViewById(R.id.tvAssortDesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultBaseHouseTypeEntity1 item = list.get(position);
        // Called for every row, recycled ones included, so the picture is always requested for the
        // current item, with the stub covering the view until the load ends.
        ImageLoader.getInstance().displayImage(item.getHouseUrl(), holder.ivPic, mOptions);
        Utils.setTextView(holder.tvName, item.getHouseName(), null, null);
        Utils.setTextView(holder.tvBedDesc, item.getBedDesc(), null, null);
        Utils.setTextView(holder.tvAssortDesc, item.getAssortDesc(), null, null);
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvBedDesc;
        TextView tvAssortDesc;
    }
}
