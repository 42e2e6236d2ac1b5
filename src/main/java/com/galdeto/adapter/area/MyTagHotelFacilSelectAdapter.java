/*
 * Shows a list of HotelType entries as toggleable tags and keeps the selected ones in listStr,
 * which starts as a copy of the constructor's checkModes. getView shows each row's type name and
 * highlights the row when a selected entry has the same name. Tapping a row toggles that selection
 * and reports it to the HotelListActivity through setCheckTag3 or setNoCheckTag3. change swaps in
 * a new list with an empty selection and redraws.
 */
package com.galdeto.adapter.area;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyTagHotelFacilSelectAdapter extends BaseAdapter {
	/**
	 * Rows being shown; setlist puts an empty list in place of null, so getCount and getItem never
	 * see null.
	 */
	ArrayList<HotelType> list;
	LayoutInflater myInflater;
	private DisplayImageOptions mOptions;
	private HotelListActivity context;
	int lastTypeCode;
	/**
	 * Selected entries, matched to rows by type name rather than identity, so a different
	 * HotelType object with an equal name still counts as selected.
	 */
	private List<HotelType> listStr = new ArrayList<HotelType>();
	private ImageView lastImg = null;

	public MyTagHotelFacilSelectAdapter(HotelListActivity context, ArrayList<HotelType> list, ArrayList<HotelType> checkModes) {
		lastTypeCode = 0;
		listStr.clear();
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.home_pro_default).build();
		this.context = context;
		// checkModes must be non-null, since addAll on null throws NullPointerException; its
		// elements are copied, so toggles here leave the caller's list unchanged.
		listStr.addAll(checkModes);
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<HotelType> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HotelType>();
		}
	}

	public void change(ArrayList<HotelType> list) {
		// Clearing first makes every row of the new list start unselected; the activity gets no
		// setNoCheckTag3 call for the entries dropped here.
		listStr.clear();
		System.out.println("listStr=" + listStr.toString());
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
	public View getView(final int position, View convertView,
			ViewGroup parentView) {
		ViewHolder holder = null;
		// 1．没有加载过layout，则调用LayoutInflater.inflate把一个xml定义的Layout加载进来
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item, null);
			holder = new ViewHolder();
			holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
			holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
			holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
			// 3．把创建好的ViewHolder与convertView搭配起来
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final HotelType prductType = list.get(position);
		System.out.println("???=" + listStr.toString());
		// Reset to the unselected style first, because a recycled convertView may still carry the
		// highlight of the row it showed before.
		holder.tvHotCity.setTextColor(context.getResources()
				.getColor(R.color.color_666));
		holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
		if (Utils.isNull(listStr)) {
		} else {
			if (listStr.size() > 0) {
				// Any selection whose name equals this row's name highlights it. Example: with
				// selections A and C, row C is highlighted and row B keeps the reset style.
				for (int i = 0; i < listStr.size(); i++) {
					if (listStr.get(i).getTypeName()
							.equals(prductType.getTypeName())) {
						holder.tvHotCity.setTextColor(context.getResources()
								.getColor(R.color.color_main));
						holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
					}
				}
			} else {
				holder.tvHotCity.setTextColor(context.getResources()
						.getColor(R.color.color_666));
				holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			}
		}
		holder.tvHotCity.setText(prductType.getTypeName());
		final ViewHolder lastholder = holder;
		// The listener is replaced on every bind, so prductType and lastholder always refer to the
		// row this recycled view currently shows.
		holder.rltClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listStr.size() > 0) {
					boolean flag = false;
					for (int i = 0; i < listStr.size(); i++) {
						System.out.println("内存中的文本=" + listStr.get(i).getTypeName());
						System.out.println("当前选中的文本="
								+ lastholder.tvHotCity.getText().toString());
						// Compares with the text on screen, which was set from prductType's name
						// during binding.
						if (listStr.get(i).getTypeName()
								.equals(lastholder.tvHotCity.getText()
										.toString())) {
							flag = true;
							lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
							lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
							context.setNoCheckTag3(listStr.get(i));
							// The loop stops right after the removal, so only the first entry with
							// this name goes. Example: with selections [A, B], tapping A leaves
							// [B] and passes the stored A to setNoCheckTag3.
							listStr.remove(listStr.get(i));
							break;
						}
					}
					// No selection matched, so the tap selects the row: highlight it, report
					// prductType, and append it.
					if (!flag) {
						lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
						context.setCheckTag3(prductType);
						listStr.add(prductType);
					}
				} else {

					lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
					lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
					context.setCheckTag3(prductType);
					listStr.add(prductType);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tvHotCity;
		private ImageView ivSelcet;
		private RelativeLayout rltClick;
	}
}
