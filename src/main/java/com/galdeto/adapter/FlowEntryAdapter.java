/*
 * Shares one row layout and one view holder among several account-flow adapters. getView inflates
 * a row only when no recycled view is offered and caches the row's five views in a ViewHolder
 * stored as the view's tag. It then hands that holder and the list entry at the position to the
 * subclass's bind, which sets or hides the icon and passes four values to ViewHolder.show.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Rows of an account flow (activity_my_bill_detail_list_item): icon, description, name, time and
 * amount per entry. Subclasses fill a row from their kind of entry.
 */
abstract class FlowEntryAdapter<T> extends ListDataAdapter<T> {

    FlowEntryAdapter(Activity context, ArrayList<T> list) {
        super(context, list);
    }

    /**
     * Runs for every row shown, new or recycled, so it must set every view it uses; a view left
     * unset keeps what the recycled row showed before.
     */
    protected abstract void bind(ViewHolder holder, T item);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_my_bill_detail_list_item, null);
            holder = new ViewHolder();
            holder.ivBillIcon = (ImageView) convertView.findViewById(R.id.ivBillIcon);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(holder, list.get(position));
        return convertView;
    }

    static class ViewHolder {
        ImageView ivBillIcon;
        TextView tvPrice;
        TextView tvName;
        TextView tvTime;
        TextView tvBalance;

        /** Shows the texts of an entry: description, name, time and amount. */
        void show(Object desc, Object name, Object time, Object amount) {
            // The order is fixed: desc goes to tvPrice and amount to tvBalance, so callers pass
            // values in show's parameter order, not by view name.
            Utils.setTextView(tvPrice, desc, null, null);
            Utils.setTextView(tvName, name, null, null);
            Utils.setTextView(tvTime, time, null, null);
            Utils.setTextView(tvBalance, amount, null, null);
        }
    }
}
