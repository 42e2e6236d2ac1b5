package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Bank cards the user can pay with: bank icon and bank name.
 */
public class MyBankListAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<BankCardEntity> list;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).showImageForEmptyUri(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public MyBankListAdapter(Activity context, ArrayList<BankCardEntity> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<BankCardEntity> list) {
        this.list = list != null ? list : new ArrayList<BankCardEntity>();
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
            convertView = myInflater.inflate(R.layout.pop_bank_list_item, null);
            holder = new ViewHolder();
            holder.ivIconBank = (ImageView) convertView.findViewById(R.id.ivIconBank);
            holder.tvBankName = (TextView) convertView.findViewById(R.id.tvBankName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardEntity item = list.get(position);
        ImageLoader.getInstance().displayImage(item.getIconPath(), holder.ivIconBank, mOptions);
        Utils.setTextView(holder.tvBankName, item.getBankName(), null, null);
        return convertView;
    }

    class ViewHolder {
        ImageView ivIconBank;
        TextView tvBankName;
    }
}
