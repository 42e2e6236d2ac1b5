package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Grid of search words (areas or themes) on the search screens; the screen searches the word on a
 * click.
 */
public class MyGridAdapterAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<String> list;

    public MyGridAdapterAdapter(Activity context, ArrayList<String> list) {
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
            convertView = myInflater.inflate(R.layout.activity_base_search_item, null);
            holder = new ViewHolder();
            holder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = list.get(position);
        holder.tvArea.setText(item);
        return convertView;
    }

    class ViewHolder {
        TextView tvArea;
    }
}
