/*
 * Shows the user's fix records as rows with a checkbox, name, remaining amount and return rate,
 * and acts as a single-choice list: checking one box unchecks the box held in cek. Every check
 * change is reported to the payment activity through getNewUserFixs, with the row's record and
 * whether it is now checked. All rows' listeners share lastFixCode and cek. A rebind attaches the
 * listener only after the checked state is restored.
 */
package com.galdeto.adapter.ticket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.WywlPay.PaymentForBuyTicketActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserFixsListTicketAdapter extends BaseAdapter {
    ArrayList<UserFixList> list;
    LayoutInflater myInflater;
    private PaymentForBuyTicketActivity context;
    /**
     * Holds the checkbox of the chosen row, or null before any row is checked. It is set while
     * binding the matching row and on each check.
     */
    public CheckBox cek;
    String lastFixCode = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.icon_huiyuan).cacheInMemory(true)    //缓存在内存
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu).build();
    /**
     * lastFixCode is the fix code to show checked. It starts from the constructor argument and
     * follows the user's taps, and every rebind restores checks from this value.
     */
    public MyUserFixsListTicketAdapter(PaymentForBuyTicketActivity context,ArrayList<UserFixList> list,String lastFixCode) {
        this.context = context;
        this.lastFixCode = lastFixCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, and null becomes an empty list.
     */
    public void setlist(ArrayList<UserFixList> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<UserFixList>();
        }
    }
    public void change(ArrayList<UserFixList> list) {
        setlist(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = myInflater.inflate(R.layout.pop_user_fixlist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.cekBoxCard = (CheckBox) view.findViewById(R.id.cekBoxCard);
            viewHolder.tvFixTotalAmount = (TextView) view.findViewById(R.id.tvFixTotalAmount);
            viewHolder.tvFixName = (TextView) view.findViewById(R.id.tvFixName);
            viewHolder.tvBaseName = (TextView) view.findViewById(R.id.tvBaseName);
            viewHolder.tvBackWyb = (TextView) view.findViewById(R.id.tvBackWyb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final UserFixList userCardBean = list.get(position);
        // The listener is detached before setChecked. Otherwise, restoring a recycled row's state
        // would fire the previous binding's listener and report a change the user never made.
        viewHolder.cekBoxCard.setOnCheckedChangeListener(null);
        if(Utils.isNull(lastFixCode)){
            viewHolder.cekBoxCard.setChecked(false);
        }else{
            if(lastFixCode.equals(userCardBean.getFixCode())){
                // The matching row's box becomes cek, so a later check on another row can uncheck
                // it.
                viewHolder.cekBoxCard.setChecked(true);
                this.cek = viewHolder.cekBoxCard;
            }else{
                viewHolder.cekBoxCard.setChecked(false);
            }
        }

        if (!Utils.isNull(userCardBean)) {
            // Wraps the record's name, return rate and total amount in fixed text around each
            // value.
            Utils.setTextView(viewHolder.tvFixName, userCardBean.getFixName(), "度假宝·", null);
            Utils.setTextView(viewHolder.tvBackWyb, userCardBean.getBackWuyou(), "消费可返最低", "%度假点");
            Utils.setTextView(viewHolder.tvFixTotalAmount, userCardBean.getTotalAmount(), "剩余可用", "元");
            viewHolder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        // lastFixCode is updated before the old box is unchecked. That uncheck
                        // fires the old box's own listener with false, and it sees a code other
                        // than its own, so the new choice stays. For example, with F1 checked,
                        // checking F2 sets lastFixCode to F2, reports (F1, false) and then (F2,
                        // true).
                        lastFixCode = list.get(position).getFixCode();
                        if(viewHolder.cekBoxCard != cek ){
                            if (!Utils.isNull(cek)){
                                cek.setChecked(false);
                                cek = viewHolder.cekBoxCard;
                                context.getNewUserFixs(list.get(position),true);
                            }else{
                                cek = viewHolder.cekBoxCard;
                                context.getNewUserFixs(list.get(position),true);
                            }
                        }else{
                            // This is the same box as cek, for example one the user unchecked and
                            // then checked again, so only the check is reported.
                            context.getNewUserFixs(list.get(position),true);
                        }
                    }else{
                        // Unchecking clears lastFixCode only if it still names this row, so an
                        // uncheck triggered by a newer pick keeps that pick. cek is left unchanged
                        // either way.
                        if (lastFixCode != null && lastFixCode.equals(list.get(position).getFixCode())) {
                            lastFixCode = null;
                        }
                        context.getNewUserFixs(list.get(position),false);
                    }
                }
            });
        }
        return view;
    }

    class ViewHolder {
        private CheckBox cekBoxCard;
        private TextView tvFixName,tvFixTotalAmount,tvBaseName,tvBackWyb;
    }
}
