/*
 * Shows add-on service types as toggleable tags and keeps the selected ones in listStr, matched by
 * type name. Each bind styles a row as selected when any bean in listStr has the same type name,
 * and otherwise gives it the default grey style. A tap toggles the row. A selected tag is
 * unstyled, reported to the activity with setNoCheckTag2 and removed; an unselected tag is
 * highlighted, reported with setCheckTag2 and added. The constructor seeds the selection from
 * mInsiteEntities, while change drops every selection before swapping the data.
 */
package com.galdeto.adapter.season;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.holidaybase.base.ServiceBean;
import com.galdeto.ui.ProductAll.SeasonStravel.BookingHotelRoomForSeasonActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由行   预约主页面的  附加服务  选择标签适配器
 */

public class MyAddserviceSelectAdapter extends BaseAdapter {

	private BookingHotelRoomForSeasonActivity context;
	ArrayList<ServiceBean> list;
	int lastTypeCode = 0;
	/**
	 * Current selection; it starts as a copy of mInsiteEntities and is then edited in place by the
	 * tap handlers.
	 */
	private List<ServiceBean> listStr = new ArrayList<>();
	private ImageView lastImg = null;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();
	LayoutInflater myInflater;

	public MyAddserviceSelectAdapter(BookingHotelRoomForSeasonActivity context,
			ArrayList<ServiceBean> list,
			ArrayList<ServiceBean> mInsiteEntities) {
		this.listStr.clear();
		this.context = context;
		// Copies the beans instead of keeping the caller's list; ArrayList.addAll throws
		// NullPointerException if mInsiteEntities is null.
		this.listStr.addAll(mInsiteEntities);
		setlist(list);
		this.myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<ServiceBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ServiceBean>();
		}
	}

	public void change(ArrayList<ServiceBean> list) {
		// Clearing first means every tag is shown unselected after a data swap.
		this.listStr.clear();
		System.out.println("listStr="+listStr.toString());
		this.setlist(list);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item, null);
			holder = new ViewHolder();
			holder.tvHotCity = (TextView) convertView
					.findViewById(R.id.tvHotCity);
			holder.ivSelcet = (ImageView) convertView
					.findViewById(R.id.ivSelcet);
			holder.rltClick = (RelativeLayout) convertView
					.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder lastholder = holder;
		final ServiceBean prductType = list.get(position);
		System.out.println("???="+listStr.toString());
		if (!Utils.isNull(this.listStr)) {
			// The grey default goes on first so a recycled row never keeps the previous item's
			// highlight; the loop below upgrades it when its type name is selected.
			lastholder.tvHotCity.setTextColor(context.getResources()
					.getColor(R.color.color_666));
			lastholder.tvHotCity.setBackground(context.getResources()
					.getDrawable(R.drawable.shapes_fankui));
			if (this.listStr.size() > 0) {
				for (int j = 0; j < this.listStr.size(); j++) {
					// Matching is by type name, so two beans with the same name share one
					// selection state, and each selected bean's getTypeName must be non-null.
					if (this.listStr.get(j).getTypeName()
							.equals(prductType.getTypeName())) {
						lastholder.tvHotCity.setTextColor(context.getResources()
								.getColor(R.color.color_main));
						lastholder
								.tvHotCity
								.setBackground(context.getResources()
										.getDrawable(R.drawable.shapes_fankui_man));
					}
				}
			}
		}

		// The tap handler compares against this text, so the row's label is also its selection
		// key.
		holder.tvHotCity.setText(prductType.getTypeName());
		lastholder.rltClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap compares the row's label with each selected name; e.g. with selection
				// [A, B], tapping A removes A and calls setNoCheckTag2, while tapping C adds C and
				// calls setCheckTag2.
				if (listStr.size() > 0) {
					boolean notSelect = true;
					for (int i = 0; i < listStr.size(); i++) {
						System.out.println("内存中的文本="+listStr.get(i).getTypeName());
						System.out.println("当前选中的文本="+lastholder.tvHotCity.getText().toString());
						if (listStr.get(i).getTypeName()
								.equals(lastholder.tvHotCity.getText().toString())) {
							lastholder.tvHotCity.setTextColor(context.getResources()
									.getColor(R.color.color_666));
							lastholder
									.tvHotCity
									.setBackground(context.getResources()
											.getDrawable(R.drawable.shapes_fankui));
					context.setNoCheckTag2(listStr.get(i));
							// remove drops the first element equal to this bean, and the break is
							// needed because the list has just changed size.
							listStr.remove(listStr.get(i));
							notSelect = false;
							break;
						}
					}
					if (notSelect) {
						lastholder.tvHotCity.setTextColor(context.getResources()
								.getColor(R.color.color_main));
						lastholder
								.tvHotCity
								.setBackground(context.getResources()
										.getDrawable(R.drawable.shapes_fankui_man));
						context.setCheckTag2(prductType);
						listStr.add(prductType);
					}

				} else {
					// With nothing selected, a tap can only select.
					lastholder.tvHotCity.setTextColor(context.getResources()
							.getColor(R.color.color_main));
					lastholder
							.tvHotCity
							.setBackground(context.getResources()
									.getDrawable(R.drawable.shapes_fankui_man));
					context.setCheckTag2(prductType);
					listStr.add(prductType);
				}

			}
		});
		return convertView;
	}

	/**
	 * Caches the tag row's views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		private TextView tvHotCity;
		private ImageView ivSelcet;
		private RelativeLayout rltClick;
	}
}
