/*
 * Shows the user's Alipay accounts in AddAccThirdActivity, with each fragment_turnout_alipay_item
 * row holding the account holder's name and the account number. setlist stores the list and turns
 * null into an empty one; change adds notifyDataSetChanged so the list view redraws. getView
 * reuses rows through a ViewHolder. It chooses which of two bottom divider views to show by
 * whether the row is last. It then binds the account text and the row background.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.bank.ThirdAliPay;
import com.galdeto.ui.Mine.AddAccThird.AddAccThirdActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 账户管理的支付宝账户列表Adapter
 */
public class MyAccAliPayListAdapter extends BaseAdapter {
    private AddAccThirdActivity context;
    ArrayList<ThirdAliPay> list;
    LayoutInflater myInflater;
    public CheckBox cek;

    /**
     * Display settings with a stub while loading, another drawable for an empty URI, memory and
     * disk caching, and EXIF orientation respected.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_alipay_head_bg)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.wutu)
            .build();

    public MyAccAliPayListAdapter(AddAccThirdActivity context, ArrayList<ThirdAliPay> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference; null becomes an empty list so getCount returns 0.
     */
    public void setlist(ArrayList<ThirdAliPay> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ThirdAliPay>();
        }
    }

    public void change(ArrayList<ThirdAliPay> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.fragment_turnout_alipay_item, null);
            holder = new ViewHolder();
            holder.cekBoxPay = (CheckBox) convertView.findViewById(R.id.cekBoxPay);
            holder.tvAliPayName = (TextView) convertView.findViewById(R.id.tvAliPayName);
            holder.tvAliPayCode = (TextView) convertView.findViewById(R.id.tvAliPayCode);
            holder.rltChoosAliPay = (RelativeLayout) convertView.findViewById(R.id.rltChoosAliPay);
            holder.viewBottom = convertView.findViewById(R.id.viewBottom);
            holder.viewBottom1 = convertView.findViewById(R.id.viewBottom1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ThirdAliPay result = list.get(position);
        // The last row shows viewBottom1 and hides viewBottom; all others do the reverse, so with
        // 4 items only position 3 takes this branch. Both views are set every time so a recycled
        // row never keeps the wrong one. This runs before the null check, so even a null item gets
        // its divider.
        if(position==list.size()-1){
            holder.viewBottom.setVisibility(View.GONE);
            holder.viewBottom1.setVisibility(View.VISIBLE);
        }else {
            holder.viewBottom.setVisibility(View.VISIBLE);
            holder.viewBottom1.setVisibility(View.GONE);
        }
        if (!Utils.isNull(result)) {
            Utils.setTextView(holder.tvAliPayName, result.getAccRealName(), null, null);
            Utils.setTextView(holder.tvAliPayCode, result.getAccNo(), null, null);
            // The list_selector background is reapplied on every bind, whether the row is new or
            // recycled.
            holder.rltChoosAliPay.setBackground(context.getResources().getDrawable(R.drawable.list_selector));
            // Returning false reports the long press as not handled, so Android carries on with
            // its default long-click handling.
            holder.rltChoosAliPay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        private CheckBox cekBoxPay;
        private TextView tvAliPayName;
        private TextView tvAliPayCode;
        private RelativeLayout rltChoosAliPay;
        private View viewBottom;
        private View viewBottom1;
    }
}
