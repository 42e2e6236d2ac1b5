/*
 * Lists the check-in persons on the shared-base booking payment page, each row with a numbered
 * label, an editable name field and a choose icon. When a row's field gains focus or its icon is
 * tapped, the adapter records that row's EditText under its position in listEdt and passes the map
 * to the activity through setListEdt. A tap on the icon then also calls addTravelers with the row
 * position. The activity therefore receives the map of fields the user has touched, keyed by row.
 */
package com.galdeto.adapter.shareholiday;

import android.annotation.SuppressLint;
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
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBookShareBaseCkPersonNewAdapter extends BaseAdapter {
	ArrayList<AddCkPersonEntity> list;
	int countNum;
	private EditText edt;
	private AddCkPersonDao addCkPersonDao;
	/**
	 * Maps a row position to the EditText last focused or chosen in that row. The same map
	 * instance is handed to the activity each time, so the activity holds a live view of later
	 * entries.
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

	public MyBookShareBaseCkPersonNewAdapter(PaymentBookShareBaseActivity context,
			ArrayList<AddCkPersonEntity> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes an empty list, so count and lookups do not throw.
	 */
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
			holder.iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
			holder.etCkPersonMan.setTag(Integer.valueOf(position));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final AddCkPersonEntity adEntity = list
				.get(position);
		if (!Utils.isNull(adEntity)) {
			// The label shows the parsed id plus one, for example id "1" becomes 2. A non-numeric
			// id throws NumberFormatException.
			Utils.setTextView(holder.tvBookMan, Integer.parseInt(adEntity.getId()) + 1 + "", "入住人", null);
		}

		// A new listener is installed on every bind, so it captures this call's position and
		// holder, and a recycled row reports its current position. Losing focus is ignored.
		holder.etCkPersonMan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edt = holder.etCkPersonMan;
					System.out.println("=====获取焦点时=======" + position);
					// put overwrites any earlier field for the same position, so each position
					// keeps one entry.
					listEdt.put(position, edt);
					context.setListEdt(listEdt);
				}

			}
		});

		// The icon repeats the focus registration before calling addTravelers, so the map already
		// holds this row's field when the activity is asked to add travelers.
		holder.iv_choose.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				edt = holder.etCkPersonMan;
				System.out.println("=====获取焦点时=======" + position);
				listEdt.put(position, edt);
				context.setListEdt(listEdt);
				context.addTravelers(position);
			}
		});

		return view;
	}

	/**
	 * Caches the row's child views so they are looked up only once per inflated row.
	 */
	class ViewHolder {
		private TextView tvBookMan;
		private EditText etCkPersonMan;
		private ImageView iv_choose;
		int ref;

	}
}
