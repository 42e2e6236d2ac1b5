/*
 * Shows HotelType bed types as toggleable tags, where several can be selected at once. listStr is
 * the current selection, seeded from the constructor's oldlist and cleared by change. getView
 * highlights a tag when its type name equals any selected name. A click adds or removes the type
 * and tells PaymentBookHotelActivity through setCheckTag2 or setNoCheckTag2.
 */
package com.galdeto.adapter.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.WywlPay.PaymentBookHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyTagBedTypeSelectAdapter extends BaseAdapter {
	ArrayList<HotelType> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	/**
	 * Selected types, matched by getTypeName() equality rather than object identity. The adapter
	 * owns this list; it is not the caller's.
	 */
	private List<HotelType> listStr = new ArrayList<HotelType>();
	private PaymentBookHotelActivity context;
	private ImageView lastImg = null;
	// 图片处理
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();

	public MyTagBedTypeSelectAdapter(PaymentBookHotelActivity context, ArrayList<HotelType> list,
			ArrayList<HotelType> oldlist) {
		// Copies the entries of oldlist into the adapter's own list, so oldlist must be non-null,
		// because addAll throws on null.
		listStr.clear();
		this.context = context;
		listStr.addAll(oldlist);

		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<HotelType> c) {
		if (c != null) {
			this.list = c;
		} else {
			this.list = new ArrayList<HotelType>();
		}
	}

	/**
	 * Clears the selection before the redraw, so every tag in the new list starts unselected.
	 */
	public void change(ArrayList<HotelType> str) {
		listStr.clear();
		System.out.println("listStr=" + listStr.toString());

		setlist(str);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	class ViewHolder {
		private TextView tvHotCity;
		private RelativeLayout rltClick;
		private ImageView ivSelcet;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item, null);
			holder = new ViewHolder();
			holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
			holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
			holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final HotelType prductType = list.get(i);
		System.out.println("???=" + listStr.toString());
		// Each row is first set to the unselected style, because it may be a recycled view. It
		// switches to color_main only if some selected name matches this item's name.
		if (!Utils.isNull(listStr)) {
			holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
			holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			if (listStr.size() > 0) {
				for (int j = 0; j < listStr.size(); j++) {

					if (listStr.get(j).getTypeName().equals(prductType.getTypeName())) {

						holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						holder.tvHotCity
								.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));

					}
				}

			}
		}

		holder.tvHotCity.setText(prductType.getTypeName());

		final ViewHolder lastholder = holder;
		// Toggle the selection of this tag
		holder.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the tag. The row's displayed text is compared with each selected name.
				// On a match, the tag is deselected, the activity is told, the entry is removed,
				// and the loop breaks. With no match, the type is selected and added.
				if (listStr.size() > 0) {

					boolean flag = false;
					for (int n = 0; n < listStr.size(); n++) {
						System.out.println("内存中的文本=" + listStr.get(n).getTypeName());
						System.out.println("当前选中的文本=" + lastholder.tvHotCity.getText().toString());

						// The TextView text was set from prductType.getTypeName() in getView, so
						// this matches the same name the item carries.
						if (listStr.get(n).getTypeName().equals(lastholder.tvHotCity.getText().toString())) {
							flag = true;
							lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
							lastholder.tvHotCity
									.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
							context.setNoCheckTag2(listStr.get(n));
							listStr.remove(listStr.get(n));

							// The break is needed because the list was just modified; continuing
							// would skip an element and scan past the removal.
							break;

						}
					}

					if (!flag) {
						lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity
								.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
						context.setCheckTag2(prductType);
						listStr.add(prductType);
					}
				} else {
					lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
					lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
					context.setCheckTag2(prductType);
					listStr.add(prductType);
				}
			}
		});
		return convertView;
	}

}
