package com.galdeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Read-only price-detail rows for the add-on services chosen on a booking: name, line total and
 * count per unit.
 */
public class MyAddServicesAdapter3 extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<AddServiceEntity> list;

    public MyAddServicesAdapter3(Context context, ArrayList<AddServiceEntity> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<AddServiceEntity> list) {
        this.list = list != null ? list : new ArrayList<AddServiceEntity>();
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
            convertView = myInflater.inflate(R.layout.pop_bottom_details_addservice_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddServiceEntity item = list.get(position);
        Utils.setTextView(holder.tvName, item.getName(), null, null);
        holder.tvPrice.setText("¥" + String.format("%.2f", item.getAllPrice()));
        holder.tvNum.setText(item.getCount() + "/" + item.getUnit());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvNum;
    }
}
