package com.galdeto.adapter.shareholiday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * The lines of one booking-notice policy of a share base.
 */
public class MyShareBaseYdxzTypeAdapter1 extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<String> list;

    public MyShareBaseYdxzTypeAdapter1(Context context, ArrayList<String> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<String> list) {
        this.list = list != null ? list : new ArrayList<String>();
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
            convertView = myInflater.inflate(R.layout.activity_my_sharebase_type_item2, null);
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
