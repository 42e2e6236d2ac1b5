package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Supporting facilities of a house type: icon and name.
 */
public class HouseSupportFacilitAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<FacilityEntity> list;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).showImageForEmptyUri(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public HouseSupportFacilitAdapter(Activity context, ArrayList<FacilityEntity> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<FacilityEntity> list) {
        this.list = list != null ? list : new ArrayList<FacilityEntity>();
    }

    public void change(ArrayList<FacilityEntity> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_booking_room_facility_item, null);
            holder = new ViewHolder();
            holder.mImg = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            holder.mText = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FacilityEntity item = list.get(position);
        ImageLoader.getInstance().displayImage(item.getpicUrl(), holder.mImg, mOptions);
        Utils.setTextView(holder.mText, item.getName(), null, null);
        return convertView;
    }

    class ViewHolder {
        ImageView mImg;
        TextView mText;
    }
}
