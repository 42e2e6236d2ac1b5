package com.galdeto.adapter.hotel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.entity.hotel.HotelFacility;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * Facility groups of a hotel: the group name and its facilities as tags.
 */
public class MyHotelTypeFacilitysAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<HotelFacility> list;

    public MyHotelTypeFacilitysAdapter(Activity context, ArrayList<HotelFacility> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<HotelFacility> list) {
        this.list = list != null ? list : new ArrayList<HotelFacility>();
    }

    public void change(ArrayList<HotelFacility> list) {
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
            convertView = myInflater.inflate(R.layout.activity_ptss, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotelFacility item = list.get(position);
        Utils.setTextView(holder.tvName, item.getName(), null, null);
        // A fresh tag adapter per bind, so a recycled row never keeps another group's tags.
        holder.id_flowlayout.setAdapter(new TagAdapter<String>(item.getValues() != null ? item.getValues() : new ArrayList<String>()) {
            @Override
            public View getView(FlowLayout parent, int index, String value) {
                TextView tvTags = (TextView) myInflater.inflate(R.layout.tvhui1, null).findViewById(R.id.tvTags);
                tvTags.setText(value);
                return tvTags;
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TagFlowLayout id_flowlayout;
    }
}
