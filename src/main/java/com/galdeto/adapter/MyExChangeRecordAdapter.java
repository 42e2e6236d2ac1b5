/*
 * Shows exchange records as list rows and picks one of two row variants from getType. "wuyou"
 * records get a "储值卡" row with the rytName block hidden. Any other type gets a "会员卡" row with base
 * name, alias and year limit filled and rytName shown. Row views are reused through a ViewHolder
 * kept as the view's tag, and the list is replaced with setlist or change.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.entity.my.exchange.ExchangeRcordEnity;
import com.galdeto.ui.Mine.ExChange.MyExChangeRecordActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyExChangeRecordAdapter extends BaseAdapter {

    private MyExChangeRecordActivity context;
    /**
     * The constructor's setlist call replaces this initial empty list.
     */
    ArrayList<ExchangeRcordEnity> list=new ArrayList<ExchangeRcordEnity>();
    LayoutInflater myInflater;
    int lastTypeCode = 0;


    public MyExChangeRecordAdapter(MyExChangeRecordActivity context, ArrayList<ExchangeRcordEnity> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }



    /**
     * A null argument becomes an empty list, so getCount returns 0. A non-null list is kept by
     * reference and no observers are notified.
     */
    public void setlist(ArrayList<ExchangeRcordEnity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ExchangeRcordEnity>();
        }

    }

    /**
     * Replaces the data and notifies, so an attached list view rebinds its rows.
     */
    public void change(ArrayList<ExchangeRcordEnity> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }



    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids equal positions and are not stable when records are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and lookups happen only for a new row; the holder set as the tag lets a reused
        // row skip findViewById.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_my_exchange_record_item, null);
            holder = new ViewHolder();
            holder.actTimeStr = (TextView) convertView.findViewById(R.id.tv_exchange_time);
            holder.baseName = (TextView) convertView.findViewById(R.id.tv_plance);
            holder.aliasName = (TextView) convertView.findViewById(R.id.tv_kind);
            holder.yearLimit = (TextView) convertView.findViewById(R.id.tv_years);
            holder.prdName= (TextView) convertView.findViewById(R.id.tv_baika);
            holder.price= (TextView) convertView.findViewById(R.id.tv_money);
            holder.activeCode = (TextView) convertView.findViewById(R.id.tv_realcode);
            holder.cardType = (TextView) convertView.findViewById(R.id.cardType);
            holder.rytName = (RelativeLayout) convertView.findViewById(R.id.rytName);



            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            System.out.print("ceshiaaa");
        }

        final ExchangeRcordEnity bill = list.get(position);
        // getType must be non-null because equals is called on it. The match is exact and
        // case-sensitive, so "Wuyou" falls into the membership branch.
        if (!Utils.isNull(bill)) {
            // This branch leaves baseName, aliasName and yearLimit untouched and hides rytName
            // instead.
            if (bill.getType().equals("wuyou")){

                Utils.setTextView(holder.actTimeStr, bill.getTime(), null, null);
                Utils.setTextView(holder.cardType, "储值卡", null, null);

                Utils.setTextView(holder.price, bill.getPrice(), null, null);
                Utils.setTextView(holder.activeCode, bill.getCode(), null, null);
                Utils.setTextView(holder.prdName, bill.getName(), null, null);

                holder.rytName.setVisibility(View.GONE);
            }else {
                // rytName must be set visible again here, because the view may be a recycled
                // "wuyou" row that hid it.
                Utils.setTextView(holder.cardType, "会员卡", null, null);
                Utils.setTextView(holder.actTimeStr, bill.getTime(), null, null);
                Utils.setTextView(holder.baseName, bill.getBaseName(), null, null);
                Utils.setTextView(holder.aliasName, bill.getAliasName(), null, null);
                // "年期" is passed as the last argument for the year limit.
                Utils.setTextView(holder.yearLimit, bill.getYearLimit(), null, "年期");
                Utils.setTextView(holder.prdName, bill.getName(), null, null);
                Utils.setTextView(holder.price, bill.getPrice(), null, null);
                Utils.setTextView(holder.activeCode, bill.getCode(), null, null);
                holder.rytName.setVisibility(View.VISIBLE);
            }



        }
        return convertView;
    }

    /**
     * Converts dip to pixels with the display density and truncates; 5 dip at density 1.5 gives
     * 7.5, returned as 7.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        int px1 = (int) px;
        return px1;
    }

    /**
     * Field names follow the record getters they display, not the layout ids; for example,
     * actTimeStr holds tv_exchange_time and prdName holds tv_baika.
     */
    class ViewHolder {
        private TextView actTimeStr, baseName, aliasName, yearLimit,prdName,price,activeCode,
                cardType;
        private RelativeLayout rytName;
    }
}
