/*
 * Lists a user's cards in the payment activity with one checkbox each, unchecks the previously
 * checked box when another is checked, and reports every check and uncheck back through
 * getNewUserCards. The selection is held in two fields. lastCardCode stores the card number, or
 * "wybCode" for a card of type "wyb". cek points at the checkbox last marked as checked. getView
 * sets each checkbox from lastCardCode while its listener is detached, picks one of three layouts
 * by card type, and then attaches a listener that updates both fields. change swaps the rows
 * without touching the selection.
 */
package com.galdeto.adapter.bargain;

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
import com.galdeto.ui.warehouse.bargain.PaymentBookBargainHotelnewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyUserCardsListHotelBargainAdapter extends BaseAdapter {
	/**
	 * Checkbox of the checked row as last set by getView or a listener, and public, so other code
	 * can read or uncheck it. Because rows are recycled, it refers to a view rather than a card,
	 * and after scrolling that view may show a different card.
	 */
	public CheckBox cek;
	private PaymentBookBargainHotelnewActivity context;
	LayoutInflater myInflater;
	ArrayList<UserCardList> list;
	/**
	 * Null means no card is selected. For "wyb" cards the code "wybCode" is used instead of a card
	 * number, so every card of that type matches it.
	 */
	String lastCardCode=null;

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.icon_huiyuan)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.wutu).build();

	public MyUserCardsListHotelBargainAdapter(PaymentBookBargainHotelnewActivity context,
			ArrayList<UserCardList> list,String code) {
		this.context = context;
		// code preselects the matching card on the first draw; null preselects none.
		this.lastCardCode=code;
		setlist(list);
		myInflater = LayoutInflater.from(context);

	}

	public void setlist(ArrayList<UserCardList> list) {
		if (list != null)
			this.list = list;
		else
			this.list = new ArrayList<UserCardList>();
	}
	public void change(ArrayList<UserCardList> list) {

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.pop_user_cardlist_item, null);
			holder = new ViewHolder();
			holder.cekBoxCard=(CheckBox) convertView.findViewById(R.id.cekBoxCard);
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
		final UserCardList rt =  list.get(position);
		// Detaching the old listener before setChecked keeps this bind from firing a recycled
		// row's listener and sending a false change to the activity.
		holder.cekBoxCard.setOnCheckedChangeListener(null);
		if (Utils.isNull(lastCardCode)) {
			holder.cekBoxCard.setChecked(false);
		}else {
			// Example: lastCardCode "wybCode" checks every row whose type is "wyb", while a
			// lastCardCode equal to a card number checks only that card's row.
			if (lastCardCode.equals("wybCode")) {
				if (rt.getType().equals("wyb")) {
					holder.cekBoxCard.setChecked(true);
					cek=holder.cekBoxCard;
				}else {
					holder.cekBoxCard.setChecked(false);
				}
			}else {
				if (lastCardCode.equals(rt.getCardNo())) {
					holder.cekBoxCard.setChecked(true);
					cek=holder.cekBoxCard;
				}else {
					holder.cekBoxCard.setChecked(false);
				}
			}
		}
		// The card type selects the layout: "sale" uses the first block, "owner" the second and
		// "wyb" the third. Any other type keeps whatever visibility the recycled view already had.
		if (!Utils.isNull(rt)) {
			if (rt.getType().equals("sale")) {
				holder.lytLvJuKa.setVisibility(View.VISIBLE);
				holder.lytYeZhu.setVisibility(View.GONE);
				holder.lytWuYou.setVisibility(View.GONE);
				Utils.setTextView(holder.tvName1,rt.getName(),null,null);
				Utils.setTextView(holder.tvDiscount1,rt.getDiscount(),null,null);
				Utils.setTextView(holder.tvPaymentAmount1,rt.getPaymentAmount(),null,null);
			}
			if (rt.getType().equals("owner")) {
				holder.lytLvJuKa.setVisibility(View.GONE);
				holder.lytYeZhu.setVisibility(View.VISIBLE);
				holder.lytWuYou.setVisibility(View.GONE);
				Utils.setTextView(holder.tvName2,rt.getName(),null,null);
				Utils.setTextView(holder.tvDiscount2,rt.getDiscount(),null,null);
				// The owner block shows its amount in tvPaymentAmount3, and the wyb block shows
				// its amount in tvPaymentAmount2.
				Utils.setTextView(holder.tvPaymentAmount3,rt.getPaymentAmount(),null,null);
			}
			if (rt.getType().equals("wyb")) {
				holder.lytLvJuKa.setVisibility(View.GONE);
				holder.lytYeZhu.setVisibility(View.GONE);
				holder.lytWuYou.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvName3,rt.getName(),null,null);
				Utils.setTextView(holder.tvPaymentAmount2,rt.getPaymentAmount(),null,null);
			}

			// keep a single card checked at a time and report the change to the activity
			holder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// The code is recorded first, so a later rebind of this row draws it
						// checked.
						lastCardCode = rt.getType().equals("wyb") ? "wybCode" : rt.getCardNo();
						if (holder.cekBoxCard!=cek) {
							if (!Utils.isNull(cek)) {
								// Unchecking the previous box fires that box's own listener, which
								// reports its card as false to the activity before cek moves to
								// this box and this card is reported as true.
								cek.setChecked(false);
								cek=holder.cekBoxCard;
								context.getNewUserCards(list.get(position),true);
							}else {
								cek=holder.cekBoxCard;
								context.getNewUserCards(list.get(position),true);
							}
						}else {
							// Checking the box that cek already holds only repeats the report.
							context.getNewUserCards(list.get(position),true);	
						}
					}else {
						// The code is cleared only if it still belongs to this card, so the
						// uncheck caused by selecting another card leaves the new selection in
						// place.
						if (lastCardCode != null && lastCardCode.equals(rt.getType().equals("wyb") ? "wybCode" : rt.getCardNo())) {
							lastCardCode = null;
						}
						context.getNewUserCards(list.get(position),false);
					}
				}
			});

		}
		return convertView;
	}
	class ViewHolder {

		private CheckBox cekBoxCard;
		private LinearLayout lytLvJuKa;
		private LinearLayout lytYeZhu;
		private LinearLayout lytWuYou;
		private TextView tvName1;
		private TextView tvName2;
		private TextView tvName3;
		private TextView tvPaymentAmount1;
		private TextView tvPaymentAmount2;
		private TextView tvPaymentAmount3;
		private TextView tvDiscount1;
		private TextView tvDiscount2;
	}
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}

}
