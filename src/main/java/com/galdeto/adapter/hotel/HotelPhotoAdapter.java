/*
 * Fills each cell of a photo grid from a list of image URI strings, loading each picture through
 * the shared ImageLoader. Each row keeps a ViewHolder in its tag, so a recycled row skips
 * findViewById.
 */
package com.galdeto.adapter.hotel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdeto.adapter.ListDataAdapter;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Photo grid of a hotel or share base; the screen opens the large picture on a click.
 */
public class HotelPhotoAdapter extends ListDataAdapter<String> {

    /**
     * One set of options serves every cell. The default base drawable shows while loading and when
     * the URI is empty, EXIF orientation is respected, and pictures are cached in memory and on
     * disk, so scrolling back needs no new download.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).showImageForEmptyUri(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public HotelPhotoAdapter(Activity context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_hotel_photo_item, null);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = list.get(position);
        // Called on every bind, recycled rows included, so the loader puts this item's picture
        // into the reused ImageView in place of the earlier one.
        ImageLoader.getInstance().displayImage(item, holder.ivPic, mOptions);
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
    }
}
