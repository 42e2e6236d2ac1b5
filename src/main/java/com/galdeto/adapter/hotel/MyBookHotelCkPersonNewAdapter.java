/*
 * Binds one row per check-in guest on the hotel booking payment screen; each row has a numbered
 * label, a name field and a choose button. When a row's name field gains focus or its button is
 * clicked, the adapter records that field in a map keyed by row position. It then hands the same
 * map to PaymentBookHotelActivity through setListEdt. The button also asks the activity to add
 * travelers for that position, so the activity can find the field belonging to the chosen guest.
 */
package com.galdeto.adapter.hotel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.WywlPay.PaymentBookHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBookHotelCkPersonNewAdapter extends BaseAdapter {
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
	 * Maps a row position to the name field last recorded for it. The same map instance is passed
	 * to the activity each time, so a later put replaces the entry for that position.
	 */
	private HashMap<Integer, EditText> listEdt = new HashMap<>();


	private AddCkPersonDao addCkPersonDao;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
			.build(); // !!构建options

	public MyBookHotelCkPersonNewAdapter(PaymentBookHotelActivity context, ArrayList<AddCkPersonEntity> list) {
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
			convertView = myInflater.inflate(R.layout.activity_confirmation_booking_hotel_item_ckperson, null);


			holder = new ViewHolder();
			holder.tvBookMan = (TextView) convertView.findViewById(R.id.tvBookMan);
			holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);

			holder.etCkPersonMan=(EditText) convertView.findViewById(R.id.etCkPersonMan);
			// The position tag is set only at inflation, so a recycled row keeps the position it
			// was first created for.
			holder.etCkPersonMan.setTag(position);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AddCkPersonEntity hubEntity = list.get(position);
		if (!Utils.isNull(hubEntity)){
			// The id must parse as an int, or parseInt throws NumberFormatException. The label is
			// one higher than the id, e.g. id "0" is labelled guest 1.
			int count=Integer.parseInt(hubEntity.getId());
			count=count+1;
			Utils.setTextView(holder.tvBookMan, ""+count,"入住人", null);
		}


		 // Listeners are attached again on every bind so they capture this call's position and
		 // holder, not those of the row's earlier item.
		 holder.etCkPersonMan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edt = holder.etCkPersonMan;
					System.out.println("=====获取焦点时======="+position);
					listEdt.put(position, edt);
					context.setListEdt(listEdt);
				}
			}
		});

		holder.iv_choose.setOnClickListener(new NoDoubleClickListener () {
			@Override
			protected void onNoDoubleClick(View v) {
				// The field is recorded before addTravelers runs, so the activity already holds
				// the field for this position when it handles the choice.
				edt = holder.etCkPersonMan;
				System.out.println("=====获取焦点时======="+position);
				listEdt.put(position, edt);
				context.setListEdt(listEdt);
				context.addTravelers(position);
			}
		});



		return convertView;
	}
	class ViewHolder {
		private  TextView tvBookMan;
		private EditText etCkPersonMan;
		private  ImageView iv_choose;
		int ref;
	}
}
