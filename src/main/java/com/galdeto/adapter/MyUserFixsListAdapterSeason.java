/*
 * Lists UserFixList entries as checkbox rows for a PaymentBookHotelSeasonActivity and tries to
 * keep at most one box checked. The selection is held both as lastFixCode, the chosen fix code,
 * and as cek, the CheckBox that shows it. getView rebinds each recycled row by removing its
 * listener, restoring the checked state from lastFixCode, filling the texts and attaching a fresh
 * listener. Checking a box unchecks the earlier one, stores the new code and calls getNewUserFixs
 * with true; unchecking calls it with false.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.WywlPay.PaymentBookHotelSeasonActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserFixsListAdapterSeason extends BaseAdapter {

    /**
     * When Utils.isNull reports lastFixCode as empty, no row starts checked; otherwise the row
     * with an equal fix code does.
     */
    public MyUserFixsListAdapterSeason(PaymentBookHotelSeasonActivity context, ArrayList<UserFixList> list, String lastFixCode) {
        super();
        this.context = context;
        this.lastFixCode=lastFixCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }
    /**
     * A null list is replaced by an empty one, so getCount and getView need no null checks; a
     * non-null list is kept as the same reference.
     */
    public void setlist(ArrayList<UserFixList> list){
        if (list!=null){
            this.list = list;
        }else{
            this.list = new ArrayList<>();
        }
    }
    /**
     * The selection fields are kept, so a row in the new list with the same fix code comes back
     * checked.
     */
    public void change(ArrayList<UserFixList> list) {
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
        // Ids equal positions, so they do not follow items across change().
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder currentHolder=null;
        // Each row is inflated once, and its views are cached in a ViewHolder set as the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.pop_user_fixlist_item, null);
            ViewHolder holder = new ViewHolder();
            holder.cekBoxCard = (CheckBox) convertView.findViewById(R.id.cekBoxCard);
            holder.tvFixTotalAmount = (TextView) convertView.findViewById(R.id.tvFixTotalAmount);
            holder.tvFixName = (TextView) convertView.findViewById(R.id.tvFixName);
            holder.tvBaseName = (TextView) convertView.findViewById(R.id.tvBaseName);
            holder.tvBackWyb = (TextView) convertView.findViewById(R.id.tvBackWyb);
            convertView.setTag(holder);
        }
        currentHolder =(ViewHolder) convertView.getTag();
        UserFixList userFixList = list.get(position);
        // Detaching first stops setChecked from firing the listener left over from the position
        // this view showed before, which would report a wrong change to the activity.
        currentHolder.cekBoxCard.setOnCheckedChangeListener(null);
        if (Utils.isNull(lastFixCode)){
            currentHolder.cekBoxCard.setChecked(false);
        }else if(lastFixCode.equals(userFixList.getFixCode())){
            currentHolder.cekBoxCard.setChecked(true);
            // cek is kept so that checking another row can uncheck this box.
            cek=currentHolder.cekBoxCard;
        }else{
            currentHolder.cekBoxCard.setChecked(false);
        }

        if(!Utils.isNull(userFixList)){
            Utils.setTextView(currentHolder.tvFixName, userFixList.getFixName(), "度假宝·",null);
            // When a discount is present it takes the TextView; otherwise the back-wuyou value is
            // shown there.
            if(!Utils.isNull(userFixList.getDiscount())){
                Utils.setTextView(currentHolder.tvBackWyb, userFixList.getDiscount(), "本基地住宿消费享受", "折扣");
            }else{
                Utils.setTextView(currentHolder.tvBackWyb, userFixList.getBackWuyou(), "消费可返最低", "%度假点");
            }
            Utils.setTextView(currentHolder.tvFixTotalAmount, userFixList.getTotalAmount(), "剩余可用", "元");
            // A final copy lets the anonymous listener capture the holder.
            final ViewHolder finalCurrentHolder = currentHolder;
            currentHolder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Storing the code before unchecking the old box means the old box's
                        // listener sees a different code and leaves it set.
                        lastFixCode=list.get(position).getFixCode();
                        // Example: row 1 is checked and row 3 is tapped. lastFixCode becomes row
                        // 3's code. Unchecking row 1's box runs its listener with false, which
                        // keeps lastFixCode and reports row 1 as deselected. cek then moves to row
                        // 3's box and row 3 is reported with true.
                        if(finalCurrentHolder.cekBoxCard!=cek)
                        {
//此条目没有被选中
                            if(!Utils.isNull(cek))
                            {
                                cek.setChecked(false);//将前一个jcb设置为没有选中
                                cek=finalCurrentHolder.cekBoxCard;
                                context.getNewUserFixs(list.get(position),true);
                            }else
                            {
//第一次选择
                                cek=finalCurrentHolder.cekBoxCard;
                                // On a first selection there is no earlier box to uncheck.
                                context.getNewUserFixs(list.get(position),true);
                            }
                        }else
                        {
//此条目上次被选中
                            context.getNewUserFixs(list.get(position),true);
                        }
                    }else
                    {//没有被选中
                        // Only an uncheck of the row that still holds the selection clears it; an
                        // uncheck caused by choosing another row keeps the new code.
                        if(!Utils.isNull(lastFixCode) && lastFixCode.equals(list.get(position).getFixCode())){
                            lastFixCode=null;
                        }
                        // The activity hears of every uncheck, including indirect ones.
                        context.getNewUserFixs(list.get(position),false);
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * Receives each selection change through getNewUserFixs.
     */
    private PaymentBookHotelSeasonActivity context;
    LayoutInflater myInflater;
    ArrayList<UserFixList> list;
    /**
     * Fix code of the selected row, or null for none; it survives view recycling.
     */
    String lastFixCode=null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.icon_huiyuan)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu)
            .build();
    class ViewHolder {
        private TextView tvFixName;
        private TextView tvBaseName;
        private TextView tvBackWyb;
        private TextView tvFixTotalAmount;
        private CheckBox cekBoxCard;
    }
    /**
     * The box currently showing the selection, or null before any check.
     */
    public CheckBox cek;

}
