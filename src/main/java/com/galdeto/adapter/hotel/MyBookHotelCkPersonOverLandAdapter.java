/*
 * Binds one row per check-in guest with a numbered label and a name field displayed in capitals;
 * this variant has no choose button. When a name field gains focus, the adapter stores it in a map
 * keyed by row position. It then passes the whole map to PaymentBookHotelActivity through
 * setListEdt, so the activity can later read the field entered for each guest.
 */
package com.galdeto.adapter.hotel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.ui.WywlPay.PaymentBookHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.AllCapTransformationMethod;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBookHotelCkPersonOverLandAdapter extends BaseAdapter {
	private PaymentBookHotelActivity context;
	LayoutInflater myInflater;
	ArrayList<AddCkPersonEntity> list;
	int lastTypeCode = 0;
	int countNum;
	/**
	 * 判断edit是否获取焦点TAG
	 */
	private EditText edt;
	/**
	 * Shared with the activity by reference; each focus event replaces the entry for its position.
	 */
	private HashMap<Integer, EditText> listEdt = new HashMap<>();


	private AddCkPersonDao addCkPersonDao;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
			.build(); // !!构建options

	public MyBookHotelCkPersonOverLandAdapter(PaymentBookHotelActivity context, ArrayList<AddCkPersonEntity> list) {
		super();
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
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int item) {
		return list.get(item);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A row is inflated and its views cached in a ViewHolder tag only once; recycled rows
		// reuse the holder.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_confirmation_booking_hotel_item_ckperson1, null);


			holder = new ViewHolder();
			holder.tvBookMan = (TextView) convertView.findViewById(R.id.tvBookMan);

			holder.etCkPersonManX=(EditText) convertView.findViewById(R.id.etCkPersonMan);
			// Set only at inflation, so a recycled row keeps the position it was first created
			// for.
			holder.etCkPersonManX.setTag(position);

			convertView.setTag(holder);



		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AddCkPersonEntity hubEntity = list.get(position);
		if (!Utils.isNull(hubEntity)){
			// The id must parse as an int, or parseInt throws NumberFormatException. The label is
			// one higher than the id, e.g. "2" shows guest 3.
			int count=Integer.parseInt(hubEntity.getId());
			count=count+1;
			Utils.setTextView(holder.tvBookMan, ""+count,"入住人", null);
		}

		holder.etCkPersonManX.setTransformationMethod(new AllCapTransformationMethod()); //  设置大写

		// Attached again on each bind so the captured position matches the item now shown. Only
		// gaining focus is recorded; losing focus leaves the map unchanged.
		holder.etCkPersonManX.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edt = holder.etCkPersonManX;
					System.out.println("=====获取焦点时======="+position);
					listEdt.put(position, edt);
					context.setListEdt(listEdt);
				}
			}
		});

		return convertView;
	}



	class ViewHolder {
		private  TextView tvBookMan;
		private EditText etCkPersonManX;
		int ref;
	}
}
