/*
 * Shows a user's fix items as checkable rows, unchecks the previous box when another is checked,
 * and reports each change to getNewUserFixs on PaymentBookShareBaseHotelActivity. getView reuses
 * rows, sets each box from lastFixCode, fills the name, a discount or return line and the
 * remaining amount, then attaches the listener. The shared fields cek and lastFixCode carry the
 * selection across rows and across rebinding.
 */
package com.galdeto.adapter.shareholiday;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserFixsListAdapterShareBase extends BaseAdapter {

    private PaymentBookShareBaseHotelActivity context;
    LayoutInflater myInflater;
    ArrayList<UserFixList> list;
    /**
     * Box last checked; the listener compares against it by identity to decide whether another box
     * must be unchecked.
     */
    public CheckBox cek;
    /**
     * Fix code of the current choice, starting from the earlier one. The row whose getFixCode equals it starts checked and
     * becomes cek. When it is empty, every row starts unchecked.
     */
    String lastFixCode = null;

    public MyUserFixsListAdapterShareBase(PaymentBookShareBaseHotelActivity context, ArrayList<UserFixList> list, String lastFixCode) {
        this.context = context;
        this.lastFixCode = lastFixCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0.
     */
    public void setlist(ArrayList<UserFixList> lists) {
        if (lists != null)
            this.list = lists;
        else
            list = new ArrayList<UserFixList>();
    }

    /**
     * Swaps the data and rebinds; lastFixCode is kept, so the same fix code starts checked again.
     */
    public void change(ArrayList<UserFixList> lists) {
        setlist(lists);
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

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.icon_huiyuan).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu)
            .build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.pop_user_fixlist_item, null);
            holder = new ViewHolder();
            holder.cekBoxCard = (CheckBox) convertView.findViewById(R.id.cekBoxCard);
            holder.tvFixTotalAmount = (TextView) convertView.findViewById(R.id.tvFixTotalAmount);
            holder.tvFixName = (TextView) convertView.findViewById(R.id.tvFixName);
            holder.tvBaseName = (TextView) convertView.findViewById(R.id.tvBaseName);
            holder.tvBackWyb = (TextView) convertView.findViewById(R.id.tvBackWyb);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserFixList fix = list.get(position);
        // Detaching the listener first keeps the setChecked calls below from reporting a change
        // for a recycled row.
        holder.cekBoxCard.setOnCheckedChangeListener(null);
        if(Utils.isNull(lastFixCode)){
            holder.cekBoxCard.setChecked(false);
        }else{
            if(lastFixCode.equals(fix.getFixCode())){
                holder.cekBoxCard.setChecked(true);
                cek = holder.cekBoxCard;
            }else{
                holder.cekBoxCard.setChecked(false);
            }
        }
        if (!Utils.isNull(fix)) {
            Utils.setTextView(holder.tvFixName, fix.getFixName(),"度假宝·",null);
            // When the fix has a discount, tvBackWyb shows it; otherwise it shows getBackWuyou,
            // each with its own fixed strings passed as the third and fourth arguments.
            if(!Utils.isNull(fix.getDiscount())){
                Utils.setTextView(holder.tvBackWyb, fix.getDiscount(),"本基地住宿消费享受","折扣");
            }else{
                Utils.setTextView(holder.tvBackWyb, fix.getBackWuyou(),"消费可返最低","%度假点");
            }
            Utils.setTextView(holder.tvFixTotalAmount, fix.getTotalAmount(),"剩余可用","元");

            final ViewHolder finalHolder = holder;
            holder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Recorded before the old box is unchecked, so that box's listener sees a
                        // different code and leaves it alone. Example: F1 checked, user checks F2:
                        // lastFixCode becomes "F2", F1's box reports false without clearing it,
                        // cek moves to F2's box, and F2 reports true.
                        lastFixCode = list.get(position).getFixCode();
                        if (finalHolder.cekBoxCard == cek) {
                            context.getNewUserFixs(list.get(position), true);
                        } else {
                            if (!Utils.isNull(cek))
                            {
                                cek.setChecked(false);
                                cek = finalHolder.cekBoxCard;

                                context.getNewUserFixs(list.get(position), true);

                            }else {
                                cek = finalHolder.cekBoxCard;

                                context.getNewUserFixs(list.get(position), true);

                            }
                        }
                    } else {
                        // Clears the choice only when the unchecked row is the recorded one, so an
                        // uncheck caused by switching rows keeps the new code; two rows sharing a
                        // code would clear it.
                        if (!Utils.isNull(lastFixCode) && lastFixCode.equals(list.get(position).getFixCode())) lastFixCode = null;
                        context.getNewUserFixs(list.get(position), false);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's views in its tag so that rebinding skips findViewById.
     */
    class ViewHolder {
        private TextView tvFixName, tvFixTotalAmount, tvBaseName, tvBackWyb;
        private CheckBox cekBoxCard;

    }

}
