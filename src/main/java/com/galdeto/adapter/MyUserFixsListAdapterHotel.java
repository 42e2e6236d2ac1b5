/*
 * Lists UserFixList entries as checkbox rows for a PaymentBookHotelActivity and tries to keep at
 * most one box checked. The selection is held in two places: lastFixCode, the chosen fix code, and
 * cek, the CheckBox that currently shows it. getView rebinds each recycled row by removing its old
 * listener, setting the checked state from lastFixCode, filling the texts and attaching a new
 * listener. When a box is checked, the listener unchecks the earlier box, records the new code and
 * calls getNewUserFixs with true. Unchecking calls it with false.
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
import com.galdeto.ui.WywlPay.PaymentBookHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserFixsListAdapterHotel extends BaseAdapter {

    /**
     * When Utils.isNull reports lastFixCode as empty, no row starts checked; otherwise the row
     * with an equal fix code does.
     */
    public MyUserFixsListAdapterHotel(PaymentBookHotelActivity context, ArrayList<UserFixList> list, String lastFixCode) {
        super();
        this.context = context;
        this.lastFixCode=lastFixCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }
    /**
     * A null list becomes an empty one, so getCount and getView need no null checks; a non-null
     * list is stored as the same reference.
     */
    public void setlist(ArrayList<UserFixList> list){
        if (list!=null){
            this.list = list;
        }else{
            this.list = new ArrayList<>();
        }
    }
    /**
     * lastFixCode and cek survive the swap, so a row in the new list with the same fix code is
     * shown checked again.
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
        // The id is the position, so ids do not follow items across change().
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder currentHolder=null;
        // Views are inflated once; recycled rows reuse the ViewHolder stored in the tag.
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
        // The listener is removed before setChecked; otherwise restoring the state of a recycled
        // row would fire the listener bound for its previous position and report a false change to
        // the activity.
        currentHolder.cekBoxCard.setOnCheckedChangeListener(null);
        if (Utils.isNull(lastFixCode)){
            currentHolder.cekBoxCard.setChecked(false);
        }else if(lastFixCode.equals(userFixList.getFixCode())){
            currentHolder.cekBoxCard.setChecked(true);
            // cek is remembered so that a later check on another row can uncheck this box.
            cek=currentHolder.cekBoxCard;
        }else{
            currentHolder.cekBoxCard.setChecked(false);
        }

        if(!Utils.isNull(userFixList)){
            Utils.setTextView(currentHolder.tvFixName, userFixList.getFixName(), "度假宝·",null);
            // A discount is shown when present; otherwise the back-wuyou value is shown in the
            // same TextView.
            if(!Utils.isNull(userFixList.getDiscount())){

                Utils.setTextView(currentHolder.tvBackWyb, userFixList.getDiscount(), "本基地住宿消费享受", "折扣");
            }else{
                Utils.setTextView(currentHolder.tvBackWyb, userFixList.getBackWuyou(), "消费可返最低", "%度假点");
            }
            Utils.setTextView(currentHolder.tvFixTotalAmount, userFixList.getTotalAmount(), "剩余可用", "元");
            // The anonymous listener needs a final copy of the holder.
            final ViewHolder finalCurrentHolder = currentHolder;
            currentHolder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // The code is recorded first, so a rebind of this position restores the
                        // check, and the old row's listener below does not clear it.
                        lastFixCode=list.get(position).getFixCode();
                        // Example: row 0 is checked and row 2 is tapped. lastFixCode becomes row
                        // 2's code, and unchecking row 0's box fires its listener with false. That
                        // listener leaves lastFixCode alone because it no longer matches row 0,
                        // and reports row 0 as deselected. Then cek moves to row 2's box and row 2
                        // is reported with true.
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
                                // This is the first selection, so there is no earlier box to
                                // uncheck.
                                context.getNewUserFixs(list.get(position),true);
                            }
                        }else
                        {
//此条目上次被选中
                            context.getNewUserFixs(list.get(position),true);
                        }
                    }else
                    {//没有被选中
                        // lastFixCode is cleared only when it still names this row; when the
                        // uncheck was caused by picking another row, it already holds the new
                        // code.
                        if(!Utils.isNull(lastFixCode)&&lastFixCode.equals(list.get(position).getFixCode())){
                            lastFixCode=null;
                        }
                        // Every uncheck is reported, including those caused by picking another
                        // row.
                        context.getNewUserFixs(list.get(position),false);
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * The activity that receives each selection change through getNewUserFixs.
     */
    private PaymentBookHotelActivity context;
    LayoutInflater myInflater;
    ArrayList<UserFixList> list;
    /**
     * Fix code of the selected row, or null for none. It outlives view recycling, unlike the box
     * states.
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
