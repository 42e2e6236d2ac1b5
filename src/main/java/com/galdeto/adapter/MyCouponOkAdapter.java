package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.entity.my.coupon.MyCouponOkEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * The user's usable coupons: amount, name, description and validity. The screen uses the coupon
 * on a click.
 */
public class MyCouponOkAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater myInflater;
    private ArrayList<MyCouponOkEntity1> list;

    public MyCouponOkAdapter(Activity context, ArrayList<MyCouponOkEntity1> list) {
        this.context = context;
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<MyCouponOkEntity1> list) {
        this.list = list != null ? list : new ArrayList<MyCouponOkEntity1>();
    }

    public void change(ArrayList<MyCouponOkEntity1> list) {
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
            convertView = myInflater.inflate(R.layout.coupon_list_item, null);
            holder = new ViewHolder();
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_use_range2 = (TextView) convertView.findViewById(R.id.tv_use_range2);
            holder.tv_use_type = (TextView) convertView.findViewById(R.id.tv_use_type);
            holder.tv_use_time = (TextView) convertView.findViewById(R.id.tv_use_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCouponOkEntity1 item = list.get(position);
            Utils.setTextView(holder.tv_coupon_price, item.getPrice(), "¥", null);
            Utils.setTextView(holder.tv_use_range2, item.getName(), null, null);
            Utils.setTextView(holder.tv_use_time, item.getLimitTime(), null, null);
            Utils.setTextView(holder.tv_use_type, item.getDesc(), null, null);
        holder.tv_coupon_price.setTextColor(context.getResources().getColor(R.color.color_main));
        return convertView;
    }

    class ViewHolder {
        TextView tv_coupon_price;
        TextView tv_use_range2;
        TextView tv_use_type;
        TextView tv_use_time;
    }
}
