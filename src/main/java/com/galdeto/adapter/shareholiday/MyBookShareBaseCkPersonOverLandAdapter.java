/*
 * Lists the check-in persons for the overland variant of the shared-base booking page. Each row
 * has a numbered label and a name field whose text is shown through AllCapTransformationMethod.
 * When a field gains focus, its row position and EditText are stored in listEdt, and the map is
 * passed to the activity with setListEdt. Rows are inflated from a separate layout and reused
 * through a ViewHolder.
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
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.AllCapTransformationMethod;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBookShareBaseCkPersonOverLandAdapter extends BaseAdapter {
	ArrayList<AddCkPersonEntity> list;
	int countNum;
	private EditText edt;
	private AddCkPersonDao addCkPersonDao;
	/**
	 * Maps a row position to the EditText that last gained focus in that row. The activity
	 * receives this same map instance on every focus event.
	 */
	private HashMap<Integer, EditText> listEdt = new HashMap<Integer, EditText>();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	private PaymentBookShareBaseActivity context;
	LayoutInflater myInflater;
	@SuppressWarnings("unused")
	int lastTypeCode = 0;

	public MyBookShareBaseCkPersonOverLandAdapter(PaymentBookShareBaseActivity context,
			ArrayList<AddCkPersonEntity> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes an empty list, so an empty adapter is valid.
	 */
	public void setlist(ArrayList<AddCkPersonEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<AddCkPersonEntity>();
		}
	}

	/**
	 * Replaces the data and calls notifyDataSetChanged so the list rebinds.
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
			// Uses the ckperson1 layout but still looks the field up by the shared id
			// etCkPersonMan.
			view = myInflater.inflate(R.layout.activity_confirmation_booking_hotel_item_ckperson1, null);
			holder = new ViewHolder();
			holder.tvBookMan = (TextView) view.findViewById(R.id.tvBookMan);
			holder.etCkPersonManX = (EditText) view.findViewById(R.id.etCkPersonMan);
			holder.etCkPersonManX.setTag(Integer.valueOf(position));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final AddCkPersonEntity adEntity = list
				.get(position);
		if (!Utils.isNull(adEntity)) {
			// The label number is the parsed id plus one, for example id "0" shows 1. A
			// non-numeric id throws NumberFormatException.
			Utils.setTextView(holder.tvBookMan, Integer.parseInt(adEntity.getId()) + 1 + "", "入住人", null);
		}
		// A TransformationMethod changes only the displayed text, so getText still returns what
		// was typed. A new instance is set on every bind.
		holder.etCkPersonManX.setTransformationMethod(new AllCapTransformationMethod());
		// Rebound on every call so the listener uses the current position, even when the row view
		// is recycled.
		holder.etCkPersonManX.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edt = holder.etCkPersonManX;
					System.out.println("=====获取焦点时=======" + position);
					// A later focus in the same row replaces the earlier entry for that position.
					listEdt.put(position, edt);
					context.setListEdt(listEdt);
				}
			}
		});

		return view;
	}

	class ViewHolder {
		private TextView tvBookMan;
		private EditText etCkPersonManX;
		int ref;

	}
}
