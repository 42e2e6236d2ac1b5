package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.entity.my.ResultUserCardEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Member cards usable for a booking: card name and number.
 */
public class MyConfirmOrderCardAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<ResultUserCardEntity1> list;

    public MyConfirmOrderCardAdapter(Activity context, ArrayList<ResultUserCardEntity1> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<ResultUserCardEntity1> list) {
        this.list = list != null ? list : new ArrayList<ResultUserCardEntity1>();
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
        Utils.setTextView(holder.tvCardNo, item.getCardCode(), null, null);
        return convertView;
    }

    class ViewHolder {
        TextView tvCardName;
        TextView tvCardNo;
    }
}
