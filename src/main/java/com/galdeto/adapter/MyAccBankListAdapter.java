/*
 * Shows the user's bank cards in AddAccThirdActivity, each fragment_turnout_bankcard_item row
 * holding the card holder's name, the card number and a bank icon loaded through ImageLoader.
 * setlist stores the list, replacing null with an empty one, and change adds notifyDataSetChanged
 * to redraw. getView reuses rows via a ViewHolder. For each row it picks one of two bottom
 * dividers by whether the row is last. If the item is not null, it then binds the text, the icon,
 * the background and a long-click listener.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.bank.ThirdBankCard;
import com.galdeto.ui.Mine.AddAccThird.AddAccThirdActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 账户管理的银行卡列表Adapter
 */
public class MyAccBankListAdapter extends BaseAdapter {
    private AddAccThirdActivity context;
    ArrayList<ThirdBankCard> list;
    LayoutInflater myInflater;
    public CheckBox cek;

    /**
     * Options that getView passes to ImageLoader for the bank icon: icon_huiyuan while loading,
     * wutu for an empty URI, caching in memory and on disk, and EXIF orientation honored.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_huiyuan)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.wutu)
            .build();

    public MyAccBankListAdapter(AddAccThirdActivity context, ArrayList<ThirdBankCard> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference, not copied; a null argument becomes an empty list so getCount
     * never fails.
     */
    public void setlist(ArrayList<ThirdBankCard> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ThirdBankCard>();
        }
    }

    public void change(ArrayList<ThirdBankCard> list) {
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
            convertView = myInflater.inflate(R.layout.fragment_turnout_bankcard_item, null);
            holder = new ViewHolder();
            holder.cekBoxPay = (CheckBox) convertView.findViewById(R.id.cekBoxPay);
            holder.ivIconBank = (ImageView) convertView.findViewById(R.id.ivIconBank);
            holder.tvBankName = (TextView) convertView.findViewById(R.id.tvBankName);
            holder.tvBankCode = (TextView) convertView.findViewById(R.id.tvBankCode);
            holder.rltChoosBankCard = (RelativeLayout) convertView.findViewById(R.id.rltChoosBankCard);
            holder.viewBottom = convertView.findViewById(R.id.viewBottom);
            holder.viewBottom1 = convertView.findViewById(R.id.viewBottom1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ThirdBankCard result = list.get(position);
        // Only the last position shows viewBottom1 instead of viewBottom: with 5 cards, position
        // 4. Both are set on every bind because rows are recycled, and this happens even when the
        // item is null.
        if(position==list.size()-1){
            holder.viewBottom.setVisibility(View.GONE);
            holder.viewBottom1.setVisibility(View.VISIBLE);
        }else {
            holder.viewBottom.setVisibility(View.VISIBLE);
            holder.viewBottom1.setVisibility(View.GONE);
        }
        if (!Utils.isNull(result)) {
            Utils.setTextView(holder.tvBankName, result.getAccRealName(), null, null);
            // The card number is bound with two literal strings passed as the extra arguments of
            // Utils.setTextView, unlike the name field, which passes null for both.
            Utils.setTextView(holder.tvBankCode, result.getAccNo(), "\u5c3e\u53f7", "\u50a8\u84c4\u5361");
            // Prefixing "" gives a String even when getIcon() returns null, which turns into the
            // text "null". The image is shown in ivIconBank with the loading and caching behavior
            // set in mOptions.
            ImageLoader.getInstance().displayImage("" + result.getIcon(), holder.ivIconBank, mOptions);
            // The selector background is set again on each bind, so recycled rows get it too.
            holder.rltChoosBankCard.setBackground(context.getResources().getDrawable(R.drawable.list_selector));
            // The listener returns false, so the long press counts as not consumed and default
            // long-click handling still runs.
            holder.rltChoosBankCard.setOnLongClickListener(new View.OnLongClickListener() {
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
        private ImageView ivIconBank;
        private TextView tvBankName;
        private TextView tvBankCode;
        private RelativeLayout rltChoosBankCard;
        private View viewBottom;
        private View viewBottom1;

    }
}
