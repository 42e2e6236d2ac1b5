/*
 * getView binds one ItemsBean per row through a ViewHolder cached on the row's tag, so recycled
 * rows skip the view lookups. The count and the items are read from the shared list on every call.
 */
package com.galdeto.ui.WuYouCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.config.ConfigApplication;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

/**
 * Use records of a consume card: what it was used for, when, the amount and the balance after.
 * The list is the activity's own, shared by reference; changes show after notifyDataSetChanged.
 */
public class MyCardUseAdapter extends BaseAdapter {

    private List<MyCardUseBean.ItemsBean> list;

    /**
     * Package-private, so only code in this package builds the adapter; the list must not be null,
     * because getCount reads its size.
     */
    MyCardUseAdapter(List<MyCardUseBean.ItemsBean> list) {
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ConfigApplication.getContext()).inflate(R.layout.my_card_use_item, null, false);
            holder = new ViewHolder();
            holder.tv_use_type = (TextView) convertView.findViewById(R.id.tv_use_type);
            holder.tv_use_time = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.tv_use_amount = (TextView) convertView.findViewById(R.id.tv_use_amount);
            holder.tv_after_amount = (TextView) convertView.findViewById(R.id.tv_after_amount);
            // The holder stored here is what the else branch reads back, so the two must stay
            // paired.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four fields are rebound on every call, because a recycled row still shows the
        // previous item's text.
        MyCardUseBean.ItemsBean item = list.get(position);
        Utils.setTextView(holder.tv_use_type, item.getUseTypeDesc(), null, null);
        Utils.setTextView(holder.tv_use_time, item.getOccTime(), null, null);
        Utils.setTextView(holder.tv_use_amount, item.getUseAmountStr(), null, null);
        // Only the balance passes extra strings to Utils.setTextView; the other three fields pass
        // null for both.
        Utils.setTextView(holder.tv_after_amount, item.getAfterAmount(), "余额", "元");
        return convertView;
    }

    /**
     * An inner class, not a static one, so each holder keeps a reference to the adapter.
     */
    class ViewHolder {
        TextView tv_use_type;
        TextView tv_use_time;
        TextView tv_use_amount;
        TextView tv_after_amount;
    }
}
