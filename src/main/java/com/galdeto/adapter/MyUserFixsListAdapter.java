/*
 * Binds each fix into a row showing its name, its remaining amount and either a discount or a
 * return value, and keeps lastFixCode matched to the row the user checked. Checking a row sets
 * lastFixCode to that row's fix code. Unchecking a row clears it only when it names that row.
 * getView attaches the listeners, and getNewUserFixs passes every change on to whichever payment
 * activity was given as context.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.Travelrouteplanning.PaymentForBookHotelActivityNew;
import com.galdeto.ui.WywlPay.PaymentForBookHotelActivity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Lists the user's fixes for PaymentForBookHotelActivity1 or PaymentForBookHotelActivityNew as
 * checkable rows. One box is meant to be checked at a time, held in cek, and each change goes to
 * the activity through getNewUserFixs.
 */
public class MyUserFixsListAdapter extends BaseAdapter {
	/**
	 * Fix code of the selected fix; rows whose getFixCode equals it are bound checked, and while
	 * Utils.isNull reports it no row is.
	 */
	String lastFixCode = null;
	LayoutInflater myInflater;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.icon_huiyuan)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.wutu).build();
	private Activity context;
	ArrayList<UserFixList> list;
	public CheckBox cek; 
	/**
	 * context must be a PaymentForBookHotelActivityNew or a PaymentForBookHotelActivity1, because
	 * getNewUserFixs casts it to one of the two.
	 */
	public MyUserFixsListAdapter(Activity context,ArrayList<UserFixList> list,String lastFixCode) {
		this.context = context;
		this.lastFixCode = lastFixCode;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is swapped for an empty one, so getCount returns zero and getView is never asked
	 * for a row.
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
		final UserFixList d = list.get(position);
		// Drops the listener carried over from the fix this recycled view showed before, so
		// setting the checked state below is not reported to the activity.
		holder.cekBoxCard.setOnCheckedChangeListener(null);
		if(Utils.isNull(lastFixCode)){
			holder.cekBoxCard.setChecked(false);
		}else{
			if(lastFixCode.equals(d.getFixCode())){
				holder.cekBoxCard.setChecked(true);
				this.cek = holder.cekBoxCard;
			}else{
				holder.cekBoxCard.setChecked(false);
			}
		}
		if(!Utils.isNull(d)){
			Utils.setTextView(holder.tvFixName, d.getFixName(), "度假宝·", null);
			// When the fix has a discount, the discount is shown. Only when Utils.isNull reports
			// no discount does getBackWuyou fill tvBackWyb instead.
			if(!Utils.isNull(d.getDiscount())){
				Utils.setTextView(holder.tvBackWyb, d.getDiscount(), "本基地住宿消费享受", "折扣");
			}else{
				Utils.setTextView(holder.tvBackWyb, d.getBackWuyou(), "消费可返最低", "%度假点");
			}
			Utils.setTextView(holder.tvFixTotalAmount, d.getTotalAmount(), "剩余可用", "元");
			holder.cekBoxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Trace: fix A is checked and the user checks fix B. Unchecking A's box
						// runs A's listener, which clears lastFixCode because it names A and
						// reports A with false. B is then reported with true, and lastFixCode is
						// set to B's code below.
						if(holder.cekBoxCard != cek){
							if(!Utils.isNull(cek)){
								cek.setChecked(false);
								cek = holder.cekBoxCard;
								getNewUserFixs(list.get(position),true);
							}else{
								cek = holder.cekBoxCard;
								getNewUserFixs(list.get(position),true);
							}
						}else{
							getNewUserFixs(list.get(position),true);
						}
						lastFixCode = d.getFixCode();
					} else {
						// Only the row that lastFixCode names may clear it, so unchecking a
						// different row keeps the current selection for later binds.
						if(!Utils.isNull(lastFixCode) && lastFixCode.equals(d.getFixCode())){
							lastFixCode = null;
						}
						getNewUserFixs(list.get(position),false);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Any context that is not a PaymentForBookHotelActivityNew is cast to
	 * PaymentForBookHotelActivity1, so any other Activity type throws ClassCastException here.
	 */
	private void getNewUserFixs(UserFixList userFixCard, boolean isUse) {
		if (context instanceof PaymentForBookHotelActivityNew) {
			((PaymentForBookHotelActivityNew) context).getNewUserFixs(userFixCard, isUse);
		} else {
			((PaymentForBookHotelActivity1) context).getNewUserFixs(userFixCard, isUse);
		}
	}

	class ViewHolder{
		private CheckBox cekBoxCard;
		private TextView tvFixTotalAmount;
		private TextView tvFixName;
		private TextView tvBaseName;
		private TextView tvBackWyb;
	}
	
}
