/*
 * Binds the user's cards into checkable rows of a list for PaymentBookHotelActivity and reports
 * each check change back to it through getNewUserCards. Each bind uses lastCardCode to decide
 * which row starts checked. The field cek holds the box currently treated as checked, and every
 * row's listener shares it, so checking one row first unchecks the box in cek. A card's type
 * decides which of three layouts in the row is visible and which text views receive its name,
 * discount and payment amount.
 */
package com.galdeto.adapter;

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
import com.galdeto.ui.WywlPay.PaymentBookHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserCardsListHotelAdapter extends BaseAdapter {
	/**
	 * Card number of the selected card, or the literal "wybCode", which selects rows of type "wyb"
	 * instead of matching a number. When Utils.isNull reports it, every row is bound unchecked.
	 */
	String lastCardCode = null;
	LayoutInflater myInflater;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.icon_huiyuan)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.wutu).build();
	private PaymentBookHotelActivity context;
	ArrayList<UserCardList> list;
	/**
	 * Box of the row treated as selected. Binding a matching row sets it, and the row listeners
	 * swap it, so checking a new row can uncheck the previous one.
	 */
	public CheckBox cek; 
	public MyUserCardsListHotelAdapter(PaymentBookHotelActivity context,ArrayList<UserCardList> list,String lastCardCode) {
		this.context = context;
		this.lastCardCode = lastCardCode;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is replaced by an empty one, so getCount and getView always have a list to read
	 * and an empty adapter simply shows no rows.
	 */
	public void setlist(ArrayList<UserCardList> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<UserCardList>();
		}
	}

	/**
	 * Leaves lastCardCode and cek alone, so the last selected card is checked again on
	 * rebind.
	 */
	public void change(ArrayList<UserCardList> list) {
		// Reuses lastCardCode and cek as they are, so the card selected before the swap is checked
		// again when its row is rebound.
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
		// The position doubles as the id, so ids follow list order rather than identifying a card
		// across a change of list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are looked up once per inflated row and kept in a ViewHolder in the tag; recycled
		// rows reuse that holder instead of searching again.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.pop_user_cardlist_item, null);
			 holder = new ViewHolder();
			 holder.cekBoxCard = (CheckBox) convertView.findViewById(R.id.cekBoxCard);
			 holder.lytLvJuKa = (LinearLayout) convertView.findViewById(R.id.lytLvJuKa);
			 holder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
			 holder.tvPaymentAmount1 = (TextView) convertView.findViewById(R.id.tvPaymentAmount1);
			 holder.tvDiscount1 = (TextView) convertView.findViewById(R.id.tvDiscount1);
			 holder.lytYeZhu = (LinearLayout) convertView.findViewById(R.id.lytYeZhu);
			 holder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
			 holder.tvDiscount2 = (TextView) convertView.findViewById(R.id.tvDiscount2);
	         holder.lytWuYou = (LinearLayout) convertView.findViewById(R.id.lytWuYou);
	         holder.tvName3 = (TextView) convertView.findViewById(R.id.tvName3);
	         holder.tvPaymentAmount2 = (TextView) convertView.findViewById(R.id.tvPaymentAmount2);
	         holder.tvPaymentAmount3 = (TextView) convertView.findViewById(R.id.tvPaymentAmount3);
			 convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final UserCardList card = list.get(position);
		// Removes the listener left from the card this recycled view showed before, so the
		// setChecked calls below do not report a change to the activity for the wrong card.
		holder.cekBoxCard.setOnCheckedChangeListener(null);
		if(Utils.isNull(lastCardCode)){
			holder.cekBoxCard.setChecked(false);
		}else{
			// Example: with lastCardCode "wybCode", every row of type "wyb" is checked whatever
			// its card number; any other value checks only the row whose card number equals it.
			if(lastCardCode.equals("wybCode")){
				if(card.getType().equals("wyb")){
					holder.cekBoxCard.setChecked(true);
					this.cek = holder.cekBoxCard;
				}else{
					holder.cekBoxCard.setChecked(false);
				}
			}else{
				if(lastCardCode.equals(card.getCardNo())){
					holder.cekBoxCard.setChecked(true);
					this.cek = holder.cekBoxCard;
				}else{
					holder.cekBoxCard.setChecked(false);
				}
			}
		}

		if(!Utils.isNull(card)){
			if(card.getType().equals("sale")){
				holder.lytLvJuKa.setVisibility(View.VISIBLE);
				holder.lytYeZhu.setVisibility(View.GONE);
				holder.lytWuYou.setVisibility(View.GONE);
				Utils.setTextView(holder.tvName1, card.getName(), null, null);
				Utils.setTextView(holder.tvDiscount1, card.getDiscount(), null, null);
				Utils.setTextView(holder.tvPaymentAmount1, card.getPaymentAmount(), null, null);
			}
			if(card.getType().equals("owner")){
				holder.lytLvJuKa.setVisibility(View.GONE);
				holder.lytYeZhu.setVisibility(View.VISIBLE);
				holder.lytWuYou.setVisibility(View.GONE);
				Utils.setTextView(holder.tvName2, card.getName(), null, null);
				Utils.setTextView(holder.tvDiscount2, card.getDiscount(), null, null);
				// Owner rows put their payment amount in tvPaymentAmount3, while "wyb" rows below
				// use tvPaymentAmount2 and show no discount.
				Utils.setTextView(holder.tvPaymentAmount3, card.getPaymentAmount(), null, null);
			}
			if(card.getType().equals("wyb")){
				holder.lytLvJuKa.setVisibility(View.GONE);
				holder.lytYeZhu.setVisibility(View.GONE);
				holder.lytWuYou.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvName3, card.getName(), null, null);
				Utils.setTextView(holder.tvPaymentAmount2, card.getPaymentAmount(), null, null);
			}
			holder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Trace: row A is checked with cek holding A's box, and the user checks
						// row B. A's box is unchecked first, and A's listener, if attached,
						// reports A with false. Then cek moves to B's box and B is reported with
						// true. Checking the box already in cek only reports true.
						if(holder.cekBoxCard != cek){
							if(!Utils.isNull(cek)){
								cek.setChecked(false);
								cek = holder.cekBoxCard;
								context.getNewUserCards(list.get(position),true);
							}else{
								cek = holder.cekBoxCard;
								context.getNewUserCards(list.get(position),true);
							}
						}else{
							context.getNewUserCards(list.get(position),true);
						}
						// Recorded after the activity is told, so later binds check this card
						// again; the unchecked branch below leaves lastCardCode unchanged.
						lastCardCode = list.get(position).getCardNo();
					} else {
						context.getNewUserCards(list.get(position),false);
					}
				}
			});
		}

		return convertView;
	}
	
	private int dipToPixels(int dipValue) {
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, context.getResources().getDisplayMetrics());
		return value;
	}

	class ViewHolder{
		private LinearLayout lytLvJuKa;
	    private TextView tvName1;
	    private TextView tvPaymentAmount1;
	    private TextView tvDiscount1;
	    private LinearLayout lytYeZhu;
	    private TextView tvName2;
	    private TextView tvDiscount2;
	    private CheckBox cekBoxCard;
	    private LinearLayout lytWuYou;
	    private TextView tvName3;
	    private TextView tvPaymentAmount2;
	    private TextView tvPaymentAmount3;
	}
	
}
