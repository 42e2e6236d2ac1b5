/*
 * Lists HotelPolicy entries, with the policy type as each row's heading and the entry's text lines
 * joined by line breaks below it. change swaps in a new list and redraws the list view.
 */
package com.galdeto.adapter.hotel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.entity.hotel.HotelPolicy;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Hotel policies: each policy type above its lines of text.
 */
public class MyHotelTypePolicyAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<HotelPolicy> list;

    public MyHotelTypePolicyAdapter(Activity context, ArrayList<HotelPolicy> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0 and no row is ever requested.
     */
    private void setlist(ArrayList<HotelPolicy> list) {
        this.list = list != null ? list : new ArrayList<HotelPolicy>();
    }

    public void change(ArrayList<HotelPolicy> list) {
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
            convertView = myInflater.inflate(R.layout.activity_hotel_policy_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotelPolicy item = list.get(position);
        Utils.setTextView(holder.tvName, item.getType(), null, null);
        // The lines from getName are joined with a newline between each pair and none before the
        // first: ["a", "b"] gives "a\nb". A null list gives an empty string.
        StringBuilder lines = new StringBuilder();
        if (item.getName() != null) {
            for (String value : item.getName()) {
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(value);
            }
        }
        // tvContent is set on every bind, even to empty text, so a recycled row never keeps the
        // lines of an earlier policy.
        holder.tvContent.setText(lines.toString());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvContent;
    }
}
