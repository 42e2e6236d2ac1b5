package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.product.bill.ResultBillListEntity2;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Consumption entries of the holiday treasure: icon, description, name, time and amount.
 */
public class MyConsumerDetailsAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<ResultBillListEntity2> list;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.me_head_bg).showImageForEmptyUri(R.drawable.me_head_bg)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public MyConsumerDetailsAdapter(Activity context, ArrayList<ResultBillListEntity2> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<ResultBillListEntity2> list) {
        this.list = list != null ? list : new ArrayList<ResultBillListEntity2>();
    }

    public void change(ArrayList<ResultBillListEntity2> list) {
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
        ResultBillListEntity2 item = list.get(position);
        ImageLoader.getInstance().displayImage(item.getImg(), holder.ivBillIcon, mOptions);
        Utils.setTextView(holder.tvPrice, item.getDesc(), null, null);
        Utils.setTextView(holder.tvName, item.getName(), null, null);
        Utils.setTextView(holder.tvTime, item.getTime(), null, null);
        Utils.setTextView(holder.tvBalance, item.getAmount(), null, null);
        return convertView;
    }

    class ViewHolder {
        ImageView ivBillIcon;
        TextView tvPrice;
        TextView tvName;
        TextView tvTime;
        TextView tvBalance;
    }
}
