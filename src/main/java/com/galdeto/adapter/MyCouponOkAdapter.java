/*
 * One adapter serves three coupon lists. The public constructor leaves mark null for usable
 * coupons, and the protected one lets subclasses pass a fixed mark text. getView reuses
 * coupon_list_item rows through a ViewHolder tag and writes the price, name and time. It then
 * picks either the description or the mark, and the price colour, by whether mark is null.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeto.entity.my.coupon.MyCouponOkEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * The user's usable coupons: amount, name, description and validity. The screen uses the coupon
 * on a click. Given a mark (the used and expired lists), a row shows the mark in place of the
 * description and the amount greyed.
 */
public class MyCouponOkAdapter extends ListDataAdapter<MyCouponOkEntity1> {

    /**
     * Kept to read the colour resources in getView.
     */
    private Activity context;
    /**
     * Set once at construction and applied to every row, so one adapter never mixes usable and
     * marked coupons.
     */
    private String mark;

    public MyCouponOkAdapter(Activity context, ArrayList<MyCouponOkEntity1> list) {
        this(context, list, null);
    }

    protected MyCouponOkAdapter(Activity context, ArrayList<MyCouponOkEntity1> list, String mark) {
        super(context, list);
        this.context = context;
        this.mark = mark;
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
        // Price, name and validity are written the same way in both modes.
        Utils.setTextView(holder.tv_coupon_price, item.getPrice(), "¥", null);
        Utils.setTextView(holder.tv_use_range2, item.getName(), null, null);
        Utils.setTextView(holder.tv_use_time, item.getLimitTime(), null, null);
        // Both branches set the type text and the price colour, so recycled rows always match this
        // adapter's mode; MyCouponOverAdapter rows, for example, read 已过期 with the price in
        // color_999.
        if (mark == null) {
            Utils.setTextView(holder.tv_use_type, item.getDesc(), null, null);
            holder.tv_coupon_price.setTextColor(context.getResources().getColor(R.color.color_main));
        } else {
            holder.tv_use_type.setText(mark);
            holder.tv_coupon_price.setTextColor(context.getResources().getColor(R.color.color_999));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_coupon_price;
        TextView tv_use_range2;
        TextView tv_use_type;
        TextView tv_use_time;
    }
}
