/*
 * Lists member cards usable for a booking in the activity_confirm_order_card_item row. getView
 * reuses rows through a ViewHolder tag and writes the card name and card code of the item at the
 * position.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeto.entity.my.ResultUserCardEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Member cards usable for a booking: card name and number.
 */
public class MyConfirmOrderCardAdapter extends ListDataAdapter<ResultUserCardEntity1> {

    public MyConfirmOrderCardAdapter(Activity context, ArrayList<ResultUserCardEntity1> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their two text views looked up once; recycled rows bring them
        // back through the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_confirm_order_card_item, null);
            holder = new ViewHolder();
            holder.tvCardName = (TextView) convertView.findViewById(R.id.tvCardName);
            holder.tvCardNo = (TextView) convertView.findViewById(R.id.tvCardNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultUserCardEntity1 item = list.get(position);
        Utils.setTextView(holder.tvCardName, item.getCardName(), null, null);
        // The number view is filled from the card code; both texts go through Utils.setTextView
        // with null for the extra arguments.
        Utils.setTextView(holder.tvCardNo, item.getCardCode(), null, null);
        return convertView;
    }

    class ViewHolder {
        TextView tvCardName;
        TextView tvCardNo;
    }
}
