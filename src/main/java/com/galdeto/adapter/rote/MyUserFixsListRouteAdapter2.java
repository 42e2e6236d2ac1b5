/*
 * Shows the user's fix cards in a checkable list and reports each check or uncheck to the owning
 * PaymentForBuyRouteActivity through getNewUserFixs. Two fields carry the selection across rows.
 * lastFixCode names the selected card's fixCode and decides each row's checked state on bind. cek
 * points at the CheckBox currently shown checked, so a new selection can uncheck it. Both are
 * changed only by getView and the listeners it installs, and checking a second card unchecks the
 * first.
 */
package com.galdeto.adapter.rote;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.WywlPay.PaymentForBuyRouteActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserFixsListRouteAdapter2 extends BaseAdapter {
    /**
     * Refers to a recycled view, not a row, and is null when no visible box is known to be
     * selected. It is public, so code outside this adapter can also read or change it.
     */
    public CheckBox cek;
    /**
     * Seeded by the constructor with the previously chosen card's code; it is set when a box is
     * checked and cleared when that same card is unchecked.
     */
    String lastFixCode = null;
    ArrayList<UserFixList> list;
    LayoutInflater myInflater;
    private PaymentForBuyRouteActivity context;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.icon_huiyuan)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.wutu).build(); // 设置图片Uri为空的时候显示的图片

    public MyUserFixsListRouteAdapter2(PaymentForBuyRouteActivity context,
                                       ArrayList<UserFixList> list, String lastFixCode) {
        this.context = context;
        this.lastFixCode = lastFixCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.pop_user_fixlist_item,
                    null);
            holder = new ViewHolder();
            holder.cekBoxCard = (CheckBox) convertView
                    .findViewById(R.id.cekBoxCard);
            holder.tvFixTotalAmount = (TextView) convertView
                    .findViewById(R.id.tvFixTotalAmount);
            holder.tvFixName = (TextView) convertView
                    .findViewById(R.id.tvFixName);
            holder.tvBaseName = (TextView) convertView
                    .findViewById(R.id.tvBaseName);
            holder.tvBackWyb = (TextView) convertView
                    .findViewById(R.id.tvBackWyb);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserFixList fix = list.get(position);

        // lastFixCode starts from the constructor and follows the user's selection. The row whose
        // fixCode equals it is checked and becomes cek; a null or empty lastFixCode leaves every
        // row unchecked.
        holder.cekBoxCard.setOnCheckedChangeListener(null);
        // The old listener was removed just above, so setChecked here only restores state. Without
        // that removal, rebinding a recycled box would fire the previous row's listener and report
        // a selection change that the user never made.
        if (Utils.isNull(lastFixCode)) {
            holder.cekBoxCard.setChecked(false);
        } else {
            if (lastFixCode.equals(fix.getFixCode())) {
                // 与上次选中的卡相同则设为选中
                holder.cekBoxCard.setChecked(true);
                cek = holder.cekBoxCard;

            } else {
                holder.cekBoxCard.setChecked(false);
            }
        }
        // A box that was cek but is now bound to an unselected row no longer represents the
        // selection, so the reference is dropped. Otherwise a later check would uncheck an
        // unrelated row.
        if (cek == holder.cekBoxCard && !holder.cekBoxCard.isChecked()) {
            cek = null;
        }

        // Text and the listener are set only for a non-null entry; for a null entry the box keeps
        // no listener because it was cleared above.
        if (!Utils.isNull(fix)) {
            // 卡名

            Utils.setTextView(holder.tvFixName, fix.getFixName(), "度假宝·", null);
            // 分期返现
            Utils.setTextView(holder.tvBackWyb, fix.getBackWuyou(), "消费可返最低",
                    "%度假点");
            // 可用金额
            Utils.setTextView(holder.tvFixTotalAmount, fix.getTotalAmount(),
                    "剩余可用", "元");

            // A final copy is needed because the anonymous listener cannot capture the non-final
            // holder.
            final ViewHolder holder1 = holder;
            // 选择后的监听器
            holder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Trace with A selected and the user checking B. lastFixCode becomes B's code
                    // first. Unchecking box A then fires A's listener with false, which leaves
                    // lastFixCode alone because it no longer equals A's code, and reports A as
                    // deselected. cek then moves to box B and B is reported as selected. Setting
                    // lastFixCode before unchecking is what keeps B's selection.
                    if (isChecked == true) {
                        lastFixCode = fix.getFixCode();
                        if (holder1.cekBoxCard == cek) {
                            context.getNewUserFixs(list.get(position), true);
                        } else {
                            if (!Utils.isNull(cek)) {
                                cek.setChecked(false);
                                cek = holder1.cekBoxCard;
                                context.getNewUserFixs(list.get(position), true);
                            } else {
                                cek = holder1.cekBoxCard;
                                context.getNewUserFixs(list.get(position), true);
                            }
                        }
                    } else {
                        // The stored selection is cleared only if it still names this card, so an
                        // uncheck triggered while switching to another card leaves the new code in
                        // place.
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

    /**
     * Caches the row's child views so getView binds without repeated lookups.
     */
    class ViewHolder {
        private TextView tvFixTotalAmount, tvFixName, tvBaseName, tvBackWyb;
        private CheckBox cekBoxCard;

    }

}
