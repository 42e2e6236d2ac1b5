/*
 * Backs the list of guest name fields on the hotel booking payment screens. Each row shows a
 * numbered label and an EditText. When a field gains focus, it is stored in a map under its row
 * position, and the whole map is handed to the host activity. The host must be
 * PaymentForBookHotelActivityNew or PaymentForBookHotelActivity1. Because the map is passed by
 * reference, the activity and this adapter share one map, and it grows as the user visits fields.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.ui.Travelrouteplanning.PaymentForBookHotelActivityNew;
import com.galdeto.ui.WywlPay.PaymentForBookHotelActivity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBookHotelCkPersonAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	ArrayList<AddCkPersonEntity> list;
	private Activity context;
	private DisplayImageOptions mOptions = new  DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	private AddCkPersonDao addCkPersonDao;
	int countNum;

	public MyBookHotelCkPersonAdapter(Activity context,
			ArrayList<AddCkPersonEntity> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<AddCkPersonEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<AddCkPersonEntity>();
		}
	}

	public void change(ArrayList<AddCkPersonEntity> list) {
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

	/**
	 * edt holds the most recently focused field. listEdt maps a row position to the EditText last
	 * focused for that row.
	 */
	private EditText edt;
	private HashMap<Integer, EditText> listEdt = new HashMap<Integer, EditText>();
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder myViewHolder;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_confirmation_booking_hotel_item_ckperson, null);
			myViewHolder = new ViewHolder();
			myViewHolder.tvBookMan = (TextView) convertView.findViewById(R.id.tvBookMan);
			myViewHolder.etCkPersonMan = (EditText) convertView.findViewById(R.id.etCkPersonMan);
			myViewHolder.etCkPersonMan.setTag(position);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (ViewHolder) convertView.getTag();
		}
		final AddCkPersonEntity entity = list.get(position);
		// A recycled field no longer shows the row it was stored under.
		if (listEdt.get(position) != myViewHolder.etCkPersonMan) {
			// Removing through values() drops a single entry whose value is this field, whatever
			// key it was stored under.
			listEdt.values().remove(myViewHolder.etCkPersonMan);
		}

		if (!Utils.isNull(entity)) {
			// The label number is the entity id plus one, so id "0" shows 1. An id that is not an
			// integer makes parseInt throw NumberFormatException.
			Utils.setTextView(myViewHolder.tvBookMan, "" + (Integer.parseInt(entity.getId()) + 1), "入住人", null);
		}

		// A new listener is attached on every bind, so the position it captures is always the row
		// this view shows now, not the row it was inflated for.
		myViewHolder.etCkPersonMan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {
					edt = myViewHolder.etCkPersonMan;
					System.out.println("=====获取焦点时=======" + position);
					// Putting under the same position replaces the earlier field, so each row
					// keeps at most one entry.
					listEdt.put(position, edt);
					// Any host that is not PaymentForBookHotelActivityNew is cast to
					// PaymentForBookHotelActivity1, so a third kind of activity would throw
					// ClassCastException on focus.
					if (context instanceof PaymentForBookHotelActivityNew) {
						((PaymentForBookHotelActivityNew) context).setListEdt(listEdt);
					} else {
						((PaymentForBookHotelActivity1) context).setListEdt(listEdt);
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tvBookMan;
		private EditText etCkPersonMan;
		int ref;
	}
}
