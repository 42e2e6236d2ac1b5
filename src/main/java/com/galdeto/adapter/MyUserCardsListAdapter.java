/*
 * Turns UserCardList items into checkable rows for a card-picking list hosted by one of two hotel
 * payment activities. Each row shows one of three layouts, chosen by whether the card type is
 * "sale", "owner" or "wyb". lastCardCode records the current choice: "wybCode" for the wyb card,
 * otherwise the card number. On each bind a row is checked when its code matches lastCardCode.
 * Checking or unchecking a box updates lastCardCode and cek, then forwards the card and a use flag
 * to the hosting activity's getNewUserCards.
 */
package com.galdeto.adapter;

import android.app.Activity;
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
import com.galdeto.ui.Travelrouteplanning.PaymentForBookHotelActivityNew;
import com.galdeto.ui.WywlPay.PaymentForBookHotelActivity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserCardsListAdapter extends BaseAdapter {

    ArrayList<UserCardList> list;
    LayoutInflater myInflater;
    private Activity context;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().
            showStubImage(R.drawable.icon_huiyuan).
            cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
            showImageForEmptyUri(R.drawable.wutu).build();
    /**
     * Code of the chosen card in the form codeOf returns, or null when no card is chosen; it
     * starts as the code passed to the constructor.
     */
    String lastCardCode = null;
    /**
     * Checkbox most recently drawn or checked for the chosen card; it is the box that gets
     * unchecked when another card is picked.
     */
    public CheckBox cek;

    public MyUserCardsListAdapter(Activity context,
                                  ArrayList<UserCardList> list, String cardCode) {
        super();
        this.context = context;
        lastCardCode = cardCode;
        this.setlist(list);
        myInflater = LayoutInflater.from(this.context);
    }

    public void setlist(ArrayList<UserCardList> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void change(ArrayList<UserCardList> list) {
        setlist(list);
        this.notifyDataSetChanged();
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
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = myInflater.inflate(R.layout.pop_user_cardlist_item, null);
            holder = new ViewHolder();
            holder.cekBoxCard = (CheckBox) v.findViewById(R.id.cekBoxCard);
            holder.lytLvJuKa = (LinearLayout) v.findViewById(R.id.lytLvJuKa);
            holder.tvName1 = (TextView) v.findViewById(R.id.tvName1);
            holder.tvPaymentAmount1 = (TextView) v.findViewById(R.id.tvPaymentAmount1);
            holder.tvDiscount1 = (TextView) v.findViewById(R.id.tvDiscount1);

            holder.lytYeZhu = (LinearLayout) v.findViewById(R.id.lytYeZhu);
            holder.tvName2 = (TextView) v.findViewById(R.id.tvName2);
            holder.tvDiscount2 = (TextView) v.findViewById(R.id.tvDiscount2);

            holder.lytWuYou = (LinearLayout) v.findViewById(R.id.lytWuYou);
            holder.tvName3 = (TextView) v.findViewById(R.id.tvName3);
            holder.tvPaymentAmount2 = (TextView) v.findViewById(R.id.tvPaymentAmount2);

            holder.tvPaymentAmount3 = (TextView) v.findViewById(R.id.tvPaymentAmount3);

            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        final UserCardList usercard = list.get(position);
        // The listener is removed before setChecked so that restoring state on a recycled view
        // does not fire the previous row's listener and report a change nobody made.
        holder.cekBoxCard.setOnCheckedChangeListener(null);
        // Example: with lastCardCode "wybCode", the row whose type is "wyb" is checked whatever
        // its number; with lastCardCode equal to a card number, only the row holding that number
        // is checked.
        if (Utils.isNull(lastCardCode)) {

            holder.cekBoxCard.setChecked(false);
        } else if (lastCardCode.equals("wybCode")) {
            if (usercard.getType().equals("wyb")) {
                holder.cekBoxCard.setChecked(true);
                cek = holder.cekBoxCard;
            } else {
                holder.cekBoxCard.setChecked(false);
            }
        } else {
            if (lastCardCode.equals(usercard.getCardNo())) {
                holder.cekBoxCard.setChecked(true);
                cek = holder.cekBoxCard;
            } else {
                holder.cekBoxCard.setChecked(false);
            }
        }


        if (!Utils.isNull(usercard)) {

            // Each matching type shows its own layout and hides the other two; a type that matches
            // none of the three changes no visibility.
            if (usercard.getType().equals("sale")) {
                holder.lytLvJuKa.setVisibility(View.VISIBLE);
                holder.lytYeZhu.setVisibility(View.GONE);
                holder.lytWuYou.setVisibility(View.GONE);
                Utils.setTextView(holder.tvName1, usercard.getName(), null, null);
                Utils.setTextView(holder.tvDiscount1, usercard.getDiscount(), null, null);
                Utils.setTextView(holder.tvPaymentAmount1, usercard.getPaymentAmount(), null, null);

            }

            if (usercard.getType().equals("owner")) {
                holder.lytLvJuKa.setVisibility(View.GONE);
                holder.lytYeZhu.setVisibility(View.VISIBLE);
                holder.lytWuYou.setVisibility(View.GONE);
                Utils.setTextView(holder.tvName2, usercard.getName(), null, null);
                Utils.setTextView(holder.tvDiscount2, usercard.getDiscount(), null, null);
                // Owner rows write the payment amount into tvPaymentAmount3 rather than into a
                // field looked up with their own layout's fields.
                Utils.setTextView(holder.tvPaymentAmount3, usercard.getPaymentAmount(), null, null);
            }


            if (usercard.getType().equals("wyb")) {
                holder.lytLvJuKa.setVisibility(View.GONE);
                holder.lytYeZhu.setVisibility(View.GONE);
                holder.lytWuYou.setVisibility(View.VISIBLE);
                Utils.setTextView(holder.tvName3, usercard.getName(), null, null);
                Utils.setTextView(holder.tvPaymentAmount2, usercard.getPaymentAmount(), null, null);
            }
            final ViewHolder holder1 = holder;
            // The listener is attached after the bind-time setChecked calls above, so only user
            // taps or the programmatic unchecking below reach it.
            holder.cekBoxCard
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                // lastCardCode is set before the old box is unchecked. That box's
                                // listener then runs the unchecked branch for the old card, sees a
                                // different code and leaves lastCardCode alone. The activity
                                // therefore receives the old card with false, then the new card
                                // with true.
                                lastCardCode = codeOf(usercard);
                                if (holder1.cekBoxCard != cek) {
                                    if (!Utils.isNull(cek)) {
                                        cek.setChecked(false);
                                        cek = holder1.cekBoxCard;
                                        getNewUserCards(list.get(position),
                                                true);
                                    } else {
                                        cek = holder1.cekBoxCard;
                                        getNewUserCards(list.get(position), true);


                                    }
                                } else {
                                    getNewUserCards(list.get(position), true);
                                }
                            } else {
                                // lastCardCode is cleared only when the card being unchecked is
                                // the chosen one; unchecking the old box during a switch keeps the
                                // new code.
                                if (lastCardCode != null && lastCardCode.equals(codeOf(usercard))) {
                                    lastCardCode = null;
                                }
                                getNewUserCards(list.get(position), false);
                            }

                        }
                    });

        }
        return v;
    }

    /**
     * Sends the result to PaymentForBookHotelActivityNew if that is the host; any other host is
     * cast to PaymentForBookHotelActivity1, so a host of neither type throws ClassCastException.
     */
    private void getNewUserCards(UserCardList userCard, boolean isUse) {
        if (context instanceof PaymentForBookHotelActivityNew) {
            ((PaymentForBookHotelActivityNew) context).getNewUserCards(userCard, isUse);
        } else {
            ((PaymentForBookHotelActivity1) context).getNewUserCards(userCard, isUse);
        }
    }

    /**
     * Every wyb card maps to the same code "wybCode", regardless of its number; any other type
     * maps to its card number.
     */
    private String codeOf(UserCardList card) {
        return "wyb".equals(card.getType()) ? "wybCode" : card.getCardNo();
    }

    /**
     * Converts dp to pixels using the screen's display metrics and truncates toward zero; for
     * example, 10 dp at density 1.5 gives 15.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, metrics);
        return value;
    }

    /**
     * Holds a row's views so lookups happen once per inflation; each type has its own name and
     * amount fields.
     */
    class ViewHolder {
        private CheckBox cekBoxCard;
        private LinearLayout lytLvJuKa;
        private TextView tvName1;
        private TextView tvPaymentAmount1;
        private TextView tvDiscount1;
        private LinearLayout lytYeZhu;
        private TextView tvName2;
        private TextView tvDiscount2;
        private LinearLayout lytWuYou;
        private TextView tvName3;
        private TextView tvPaymentAmount2;
        private TextView tvPaymentAmount3;
    }
}
