package com.galdeto.adapter.hotel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Booking rules of a hotel, one line of text per row.
 */
public class MyHotelTypeFacilitysRulesAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<String> list;

    public MyHotelTypeFacilitysRulesAdapter(Activity context, ArrayList<String> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<String> list) {
        this.list = list != null ? list : new ArrayList<String>();
    }

    public void change(ArrayList<String> list) {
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
            convertView = myInflater.inflate(R.layout.activity_hotel_rule_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = list.get(position);
        holder.tvName.setText(item);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
    }
}
