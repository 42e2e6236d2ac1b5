package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.entity.store.setPlance.ResultMyLocationlist1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Areas to choose from when setting a delivery address (province, then city, then district).
 */
public class MyLocationAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<ResultMyLocationlist1> list;

    public MyLocationAdapter(Activity context, ArrayList<ResultMyLocationlist1> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<ResultMyLocationlist1> list) {
        this.list = list != null ? list : new ArrayList<ResultMyLocationlist1>();
    }

    public void change(ArrayList<ResultMyLocationlist1> list) {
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
            convertView = myInflater.inflate(R.layout.activity_my_location_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultMyLocationlist1 item = list.get(position);
        Utils.setTextView(holder.tvName, item.getFullName(), null, null);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
    }
}
