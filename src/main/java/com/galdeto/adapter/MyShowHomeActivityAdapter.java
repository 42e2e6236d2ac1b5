/*
 * Fills event rows with a picture loaded by Universal Image Loader and text for name, area, date
 * range and price. Rows are inflated once and reused through a holder in the tag. Each bind
 * overwrites every field, so a recycled row shows only the new event.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.home.EventEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Events on the holiday home page: picture, name, place, dates and price.
 */
public class MyShowHomeActivityAdapter extends ListDataAdapter<EventEntity> {

    /**
     * One set of display options per adapter: home_base_default appears while loading and for an
     * empty URL, and images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).showImageForEmptyUri(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public MyShowHomeActivityAdapter(Activity context, ArrayList<EventEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The five views are looked up only when a row is new, then kept in the holder so
            // reused rows skip findViewById.
            convertView = myInflater.inflate(R.layout.activity_show_home_event_item, null);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EventEntity item = list.get(position);
        // The loader is given the reused ImageView, so a recycled row shows the stub until this
        // event's picture arrives.
        ImageLoader.getInstance().displayImage(item.getMainUrl(), holder.ivPic, mOptions);
        Utils.setTextView(holder.tvName, item.getName(), null, null);
        Utils.setTextView(holder.tvArea, item.getAreaName(), null, null);
        // Start and end strings are joined with 至 into one range and set directly, not through
        // Utils.setTextView.
        holder.tvTime.setText(item.getStartTimeStr() + "至" + item.getEndTimeStr());
        // Price goes through Utils.setTextView with ¥ as its third argument; the other text fields
        // pass null there.
        Utils.setTextView(holder.tvPrice, item.getMoneyPrice(), "¥", null);
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvArea;
        TextView tvTime;
        TextView tvPrice;
    }
}
