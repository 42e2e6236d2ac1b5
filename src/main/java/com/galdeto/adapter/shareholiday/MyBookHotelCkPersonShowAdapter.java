/*
 * Shows the hotel booking's check-in persons as a read-only list. Each row has a numbered label
 * built from the entity id and an EditText holding the person's name, with focus turned off so the
 * field cannot be edited. setlist and change replace the backing list, and getView reuses rows
 * through a ViewHolder kept as the view's tag.
 */
package com.galdeto.adapter.shareholiday;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBookHotelCkPersonShowAdapter extends BaseAdapter {
	/**
	 * Backing list. It is never null after construction because setlist substitutes an empty list.
	 */
	ArrayList<AddCkPersonEntity> list;
	int countNum;
	private EditText edt;
	private AddCkPersonDao addCkPersonDao;
	private HashMap<Integer, EditText> listEdt = new HashMap<Integer, EditText>();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	private PaymentBookShareBaseHotelActivity context;
	LayoutInflater myInflater;
	@SuppressWarnings("unused")
	int lastTypeCode = 0;

	public MyBookHotelCkPersonShowAdapter(PaymentBookShareBaseHotelActivity context,
										  ArrayList<AddCkPersonEntity> list) {
		this.context = context;
		// setlist runs before the inflater is created, but getView is what needs the inflater, so
		// this order is harmless.
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes an empty list, so getCount and getItem work on an empty adapter.
	 */
	public void setlist(ArrayList<AddCkPersonEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<AddCkPersonEntity>();
		}
	}

	/**
	 * Replaces the data and notifies, so the list redraws with the new persons.
	 */
	public void change(ArrayList<AddCkPersonEntity> list) {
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
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = myInflater.inflate(R.layout.activity_confirmation_booking_hotel_item_ckperson, null);
			holder = new ViewHolder();
			holder.tvBookMan = (TextView) view.findViewById(R.id.tvBookMan);
			holder.etCkPersonMan = (EditText) view.findViewById(R.id.etCkPersonMan);
			// The tag is written only when the row is first inflated.
			holder.etCkPersonMan.setTag(Integer.valueOf(position));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final AddCkPersonEntity adEntity = list
				.get(position);
		// The label number is the parsed id plus one, so id "0" shows as 1 and id "2" shows as 3.
		// A non-numeric id makes Integer.parseInt throw NumberFormatException.
		if (!Utils.isNull(adEntity)) {
			Utils.setTextView(holder.tvBookMan, Integer.parseInt(adEntity.getId()) + 1 + "", "入住人", null);
		}

		// Set on every bind, so a recycled row shows this position's name rather than the previous
		// one.
		holder.etCkPersonMan.setText(adEntity.getName());
		// Turning focus off keeps the keyboard from opening, which makes the field display-only in
		// this list.
		holder.etCkPersonMan.setFocusable(false);
		return view;
	}

	class ViewHolder {
		private TextView tvBookMan;
		private EditText etCkPersonMan;
		int ref;
	}
}
