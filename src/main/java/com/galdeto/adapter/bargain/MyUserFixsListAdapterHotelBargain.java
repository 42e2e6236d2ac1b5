/*
 * Lists the user's holiday cards (UserFixList items) with one checkbox per row and treats the
 * boxes as a single choice. The chosen card is remembered twice: by its fix code in lastFixCode
 * and by its CheckBox in cek. getView restores each row's checked state from lastFixCode, and the
 * row listener moves both fields when another box is checked. Every check and uncheck is reported
 * to the hosting PaymentBookBargainHotelnewActivity through getNewUserFixs(item, selected), and
 * change() swaps in new data and redraws.
 */
package com.galdeto.adapter.bargain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.warehouse.bargain.PaymentBookBargainHotelnewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserFixsListAdapterHotelBargain extends BaseAdapter {
    LayoutInflater myInflater;
    private PaymentBookBargainHotelnewActivity context;
    ArrayList<UserFixList> list;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.icon_huiyuan)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu).build();
    /**
     * Fix code of the checked card, or null when none; getView compares it with each item's
     * getFixCode() because recycled rows do not keep their own checked state.
     */
    String lastFixCode = null;
    /**
     * CheckBox of the row last checked, kept so that checking a different box can uncheck this
     * one.
     */
    public CheckBox cek;
    // 构造方法

    public MyUserFixsListAdapterHotelBargain(PaymentBookBargainHotelnewActivity context,
                                             ArrayList<UserFixList> list, String lastFixCode) {
        super();
        this.context = context;
        this.lastFixCode = lastFixCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced by an empty one so getCount and getItem never see null; a non-null
     * list is kept by reference, not copied.
     */
    public void setlist(ArrayList<UserFixList> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Replaces the data and rebinds all rows; lastFixCode is kept, so a card with the same fix
     * code in the new list shows as checked again.
     */
    public void change(ArrayList<UserFixList> list) {
        setlist(list);
        MyUserFixsListAdapterHotelBargain.this.notifyDataSetChanged();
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

        final UserFixList userFixList = list.get(position);

        // The listener is removed before setChecked because a recycled view still carries the
        // listener of the row it showed before; without this, restoring the state would call
        // getNewUserFixs for that other item.
        holder.cekBoxCard.setOnCheckedChangeListener(null);
        if (Utils.isNull(lastFixCode)) {
            holder.cekBoxCard.setChecked(false);
        } else {
            if (lastFixCode.equals(userFixList.getFixCode())) {
                holder.cekBoxCard.setChecked(true);
                cek = holder.cekBoxCard;
            } else {
                holder.cekBoxCard.setChecked(false);
            }
        }

        // When Utils.isNull reports the item as null, the texts keep whatever the recycled view
        // held and no listener is attached, so this box reports no changes.
        if (!Utils.isNull(userFixList)) {
            Utils.setTextView(holder.tvFixName, userFixList.getFixName(), "度假宝·", null);

            // Discount wording is used when the card has a discount; otherwise the row shows the
            // back-wuyou return value.
            if (!Utils.isNull(userFixList.getDiscount())) {
                Utils.setTextView(holder.tvBackWyb, userFixList.getDiscount(), "本基地住宿消费享受", "折扣");
            } else {
                Utils.setTextView(holder.tvBackWyb, userFixList.getBackWuyou(), "消费可返最低", "%度假点");
            }
            Utils.setTextView(holder.tvFixTotalAmount, userFixList.getTotalAmount(), "剩余可用", "元");

            holder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                    if (isCheck) {
                        // lastFixCode is set before the old box is unchecked: unchecking fires
                        // that box's listener with false, which then finds a different code and
                        // leaves lastFixCode alone instead of clearing the new choice.
                        lastFixCode = list.get(position).getFixCode();
                        // Three cases: another box was checked (uncheck it and take its place),
                        // none was (just take the place), or this box is already cek; each ends
                        // with getNewUserFixs(item, true).
                        if (holder.cekBoxCard != cek) {
                            if (!Utils.isNull(cek)) {
                                cek.setChecked(false);
                                cek = holder.cekBoxCard;
                                context.getNewUserFixs(list.get(position), true);
                            } else {
                                cek = holder.cekBoxCard;
                                context.getNewUserFixs(list.get(position), true);
                            }
                        } else {
                            context.getNewUserFixs(list.get(position), true);
                        }

                    } else {
                        // The stored code is cleared only if it still belongs to this row, which
                        // keeps it set when this uncheck was caused by another row being checked.
                        if (lastFixCode != null && lastFixCode.equals(list.get(position).getFixCode())) {
                            lastFixCode = null;
                        }
                        context.getNewUserFixs(list.get(position), false);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvFixName;
        private TextView tvBaseName;
        private TextView tvFixTotalAmount;
        private TextView tvBackWyb;
        private CheckBox cekBoxCard;

    }
}
