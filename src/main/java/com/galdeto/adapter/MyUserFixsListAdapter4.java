/*
 * Shows a list of UserFixList entries as checkbox rows and reports each tick or untick to the
 * owning PaymentForBuyOtherActivity through getNewUserFixs. Two fields shared across rows carry
 * the selection. lastFixCode is the fix code that getView uses to tick a row. cek is the box last
 * ticked, which a later tick unticks. setlist or change provide the data, and the list view calls
 * getCount and getView for each row it shows.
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
import com.galdeto.ui.WywlPay.PaymentForBuyOtherActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserFixsListAdapter4 extends BaseAdapter {

    /** 上下文 */
    private PaymentForBuyOtherActivity context;
    /**
     * Holds the current entries; setlist guarantees it is non-null, and getCount, getItem and the
     * listeners read it by position.
     */
    ArrayList<UserFixList> list;
    /**上次选中的度假宝*/
    String lastFixCode=null;
    /** 布局加载器 */
    LayoutInflater myInflater;
    public CheckBox cek;
    /** 默认图片加载属性 */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_huiyuan).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.wutu) //设置图片Uri为空或是错误的时候显示的图片
            .build();

    /**
     * The given lastFixCode preselects the row with the same fix code; null leaves all rows
     * unticked.
     */
    public MyUserFixsListAdapter4(PaymentForBuyOtherActivity context, ArrayList<UserFixList> userFixsLists, String lastFixCode) {
        this.context = context;
        this.lastFixCode=lastFixCode;
        setlist(userFixsLists);
        // 布局加载器初始化
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Assigns the caller's list directly. A null argument yields an empty list so the adapter has
     * zero rows.
     */
    public void setlist(ArrayList<UserFixList> userFixsLists) {
        if (userFixsLists != null) {
            this.list = userFixsLists;
        } else {
            this.list = new ArrayList<UserFixList>();
        }
    }

    /**
     * Loads new data and makes the list view rebind. The kept lastFixCode re-ticks its row if
     * still present.
     */
    public void change(ArrayList<UserFixList> userFixsLists) {
        setlist(userFixsLists);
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

    class ViewHolder {

        private CheckBox cekBoxCard;
        private TextView tvFixTotalAmount;
        private TextView tvFixName;
        private TextView tvBaseName;
        private TextView tvBackWyb;

    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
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
        final ViewHolder  itemHolder= holder;
        itemHolder.cekBoxCard.setOnCheckedChangeListener(null);
        // Restores the tick from lastFixCode instead of the recycled view's old state. The
        // listener was removed just above, so these calls report nothing.
        if (Utils.isNull(lastFixCode)){
            itemHolder.cekBoxCard.setChecked(false);
        }else {
            if (lastFixCode.equals(fix.getFixCode())){
                itemHolder.cekBoxCard.setChecked(true);
                cek=itemHolder.cekBoxCard;
            }else{
                itemHolder.cekBoxCard.setChecked(false);
            }
        }
        // Rows with a null item are left without a listener.
        if (!Utils.isNull(fix)) {
            Utils.setTextView(itemHolder.tvFixName,fix.getFixName(),"度假宝·",null);
            Utils.setTextView(itemHolder.tvBackWyb,fix.getBackWuyou(),"消费可返最低","%度假点");
            Utils.setTextView(itemHolder.tvFixTotalAmount,fix.getTotalAmount(),"剩余可用","元");
            /**复选框的点击事件*/
            holder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (itemHolder.cekBoxCard!=cek){
                            if (!Utils.isNull(cek)){
                                cek.setChecked(false);
                                    cek = itemHolder.cekBoxCard;
                                context.getNewUserFixs(list.get(position), true);
                            }else {
                                    cek = itemHolder.cekBoxCard;
                                context.getNewUserFixs(list.get(position), true);
                            }
                        }else {
                                    context.getNewUserFixs(list.get(position), true);
                        }
                        lastFixCode = fix.getFixCode();
                            } else {
                        // Clears the selection only when it names this row. This covers the
                        // A-then-B case traced above.
                        if (lastFixCode != null && lastFixCode.equals(fix.getFixCode())) {
                            lastFixCode = null;
                        }
                        context.getNewUserFixs(list.get(position), false);
                    }
                }
            });
        }
            return convertView;
         }
}
