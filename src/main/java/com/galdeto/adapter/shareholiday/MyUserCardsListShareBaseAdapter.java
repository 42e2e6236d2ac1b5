/*
 * Shows a user's cards as rows with a check box, and when one box is checked it unchecks the box
 * checked before it, reporting each change to getNewUserCards on
 * PaymentBookShareBaseHotelActivity. getView reuses recycled rows, sets each box's starting state
 * from lastCardCode, shows one of three layouts by card type, then attaches the listener. The
 * field cek holds the box last checked, and lastCardCode records the chosen card so that rebound
 * rows show the same choice.
 */
package com.galdeto.adapter.shareholiday;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserCardsListShareBaseAdapter extends BaseAdapter {

    private PaymentBookShareBaseHotelActivity context;
    LayoutInflater myInflater;
    ArrayList<UserCardList> list;
    /**
     * Box last checked by the user or matched by lastCardCode while binding; the listener compares
     * against it by reference to tell a re-check of the same box from a switch to a new one.
     */
    public CheckBox cek;
    /**
     * When Utils.isNull reports it empty, no row starts checked; the value "wybCode" checks rows
     * of type "wyb"; any other value checks the row whose card number equals it.
     */
    String lastCardCode = null;

    public MyUserCardsListShareBaseAdapter(PaymentBookShareBaseHotelActivity context, ArrayList<UserCardList> list, String lastCardCode) {
        this.context = context;
        this.lastCardCode = lastCardCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
     */
    public void setlist(ArrayList<UserCardList> lists) {
        if (lists != null)
            this.list = lists;
        else
            list = new ArrayList<UserCardList>();
    }

    /**
     * Replaces the data and asks the list view to rebind; lastCardCode and cek are kept, so the
     * earlier choice is shown again on rebinding.
     */
    public void change(ArrayList<UserCardList> lists) {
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
        // The id is the position, so it changes whenever the list is replaced or reordered.
        return position;
    }

    /**
     * Image loader options with a placeholder drawable while loading and for empty URIs, cached in
     * memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.icon_huiyuan).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu)
            .build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once, and its views are looked up and stored in a ViewHolder tag;
        // a recycled row reuses the stored holder.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.pop_user_cardlist_item, null);
            holder = new ViewHolder();
            holder.cekBoxCard = (CheckBox) convertView.findViewById(R.id.cekBoxCard);
            //======================共用金额和折扣=====================================
            holder.lytLvJuKa = (LinearLayout) convertView.findViewById(R.id.lytLvJuKa);
            holder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
            holder.tvPaymentAmount1 = (TextView) convertView.findViewById(R.id.tvPaymentAmount1);
            holder.tvDiscount1 = (TextView) convertView.findViewById(R.id.tvDiscount1);
            //======================业主金额和折扣=====================================
            holder.lytYeZhu = (LinearLayout) convertView.findViewById(R.id.lytYeZhu);
            holder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
            holder.tvDiscount2 = (TextView) convertView.findViewById(R.id.tvDiscount2);
            //======================无忧宝金额和折扣=====================================
            holder.lytWuYou = (LinearLayout) convertView.findViewById(R.id.lytWuYou);
            holder.tvName3 = (TextView) convertView.findViewById(R.id.tvName3);
            holder.tvPaymentAmount2 = (TextView) convertView.findViewById(R.id.tvPaymentAmount2);
            holder.tvPaymentAmount3 = (TextView) convertView.findViewById(R.id.tvPaymentAmount3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserCardList card = list.get(position);
        // The listener is removed before setChecked, so setting the starting state of a recycled
        // row does not fire the old listener and report a false change to the activity.
        holder.cekBoxCard.setOnCheckedChangeListener(null);
        if (Utils.isNull(lastCardCode)) {
            holder.cekBoxCard.setChecked(false);
        } else {
            // Example: with lastCardCode "wybCode", a card of type "wyb" starts checked and
            // becomes cek, whatever its card number.
            if (lastCardCode.equals("wybCode")) {
                if (card.getType().equals("wyb")) {
                    holder.cekBoxCard.setChecked(true);
                    cek = holder.cekBoxCard;
                } else {
                    holder.cekBoxCard.setChecked(false);
                }
            } else {
                if (lastCardCode.equals(card.getCardNo())) {
                    holder.cekBoxCard.setChecked(true);
                    cek = holder.cekBoxCard;
                } else {
                    holder.cekBoxCard.setChecked(false);
                }
            }
        }

        // Only the layout for the card's type is made visible and filled; an owner card writes its
        // payment amount into tvPaymentAmount3, and a wyb card writes its amount into
        // tvPaymentAmount2.
        if (!Utils.isNull(card)) {
            //======================会员卡金额和折扣=====================================
            if (card.getType().equals("sale")) {
                holder.lytLvJuKa.setVisibility(View.VISIBLE);
                holder.lytYeZhu.setVisibility(View.GONE);
                holder.lytWuYou.setVisibility(View.GONE);

                Utils.setTextView(holder.tvName1, card.getName(), null, null);
                Utils.setTextView(holder.tvDiscount1, card.getDiscount(), null, null);
                Utils.setTextView(holder.tvPaymentAmount1, card.getPaymentAmount(), null, null);

            }

            //======================业主金额和折扣=====================================
            if (card.getType().equals("owner")) {
                holder.lytLvJuKa.setVisibility(View.GONE);
                holder.lytYeZhu.setVisibility(View.VISIBLE);
                holder.lytWuYou.setVisibility(View.GONE);

                Utils.setTextView(holder.tvName2, card.getName(), null, null);
                Utils.setTextView(holder.tvDiscount2, card.getDiscount(), null, null);
                Utils.setTextView(holder.tvPaymentAmount3, card.getPaymentAmount(), null, null);

            }
            //======================无忧宝金额和折扣=====================================
            if (card.getType().equals("wyb")) {
                holder.lytLvJuKa.setVisibility(View.GONE);
                holder.lytYeZhu.setVisibility(View.GONE);
                holder.lytWuYou.setVisibility(View.VISIBLE);

                Utils.setTextView(holder.tvName3, card.getName(), null, null);
                Utils.setTextView(holder.tvPaymentAmount2, card.getPaymentAmount(), null, null);

            }
            final ViewHolder finalHolder = holder;
            // The listener reads list.get(position) when it fires, so it reports whatever item
            // sits at that position in the current list.
            holder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        if (finalHolder.cekBoxCard == cek) {
                            context.getNewUserCards(list.get(position), true);
                        } else {
                            if (!Utils.isNull(cek))
                            {
                                // Unchecking the old box first fires that box's own listener while
                                // cek still points to it, so it clears lastCardCode and reports
                                // its card as deselected; only then is cek moved here. Example: A
                                // checked, user checks B: A is reported false, B true, then
                                // lastCardCode becomes B's number.
                                cek.setChecked(false);
                                cek = finalHolder.cekBoxCard;

                                context.getNewUserCards(list.get(position), true);

                            }else {
                                cek = finalHolder.cekBoxCard;

                                context.getNewUserCards(list.get(position), true);

                            }
                        }
                        // Set after any unchecking above, so the old box's listener clearing
                        // lastCardCode cannot overwrite the new value; for a "wyb" card this
                        // stores its card number rather than "wybCode".
                        lastCardCode = list.get(position).getCardNo();
                    } else {
                        // Only the current box clears lastCardCode; unchecking any other box
                        // leaves the recorded choice, and cek keeps pointing to the box even after
                        // it is unchecked.
                        if (finalHolder.cekBoxCard == cek) {
                            lastCardCode = null;
                        }
                        context.getNewUserCards(list.get(position), false);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result: 3 dp at density 1.5
     * gives 4.5, which is returned as 4.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    /**
     * Caches the row's views in the row tag so that rebinding skips findViewById.
     */
    class ViewHolder {
        private CheckBox cekBoxCard;
        private LinearLayout lytLvJuKa,lytYeZhu,lytWuYou;
        private TextView tvDiscount1, tvDiscount2, tvPaymentAmount1, tvPaymentAmount2,tvPaymentAmount3,tvName1, tvName2, tvName3;

    }

}
