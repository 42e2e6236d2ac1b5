/*
 * Backs a second multi-select grid of HotelType choices for BargainHotelsListActivity; selections
 * are reported through context.setCheckTag3 and context.setNoCheckTag3. The adapter keeps a
 * private copy of the selected types in listStr, seeded from the constructor argument. A row is
 * drawn as selected when a selected entry has its type name. A tap adds or removes that type.
 * change swaps the data and empties the selection, so every row rebinds unselected.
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
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyBargainHotelTypeSelectAdapter1 extends BaseAdapter {

	private BargainHotelsListActivity context;
	LayoutInflater myInflater;
	ArrayList<HotelType> list = null;
	int lastTypeCode = 0;
	/**
	 * The selection owned by this adapter. Both binding and tapping match entries by getTypeName,
	 * so two different objects with the same name count as the same choice.
	 */
	private List<HotelType> listStr = new ArrayList<HotelType>();
	private ImageView lastImg = null;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	/**
	 * The entries are copied with addAll, so taps edit only this adapter's list and not the
	 * caller's. The listStr argument must therefore be non-null.
	 */
	public MyBargainHotelTypeSelectAdapter1(BargainHotelsListActivity context,
			ArrayList<HotelType> list, ArrayList<HotelType> listStr) {
		this.listStr.clear();
		this.context = context;
		this.listStr.addAll(listStr);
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

	/**
	 * Empties the selection and then rebinds with the new list. No setNoCheckTag3 call is made for
	 * the entries that are dropped.
	 */
	public void change(ArrayList<HotelType> list) {

		listStr.clear();

		System.out.println("listStr=" + listStr.toString());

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
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvHotCity = (TextView) convertView
					.findViewById(R.id.tvHotCity);
			viewHolder.ivSelcet = (ImageView) convertView
					.findViewById(R.id.ivSelcet);
			viewHolder.rltClick = (RelativeLayout) convertView
					.findViewById(R.id.rltClick);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final HotelType prductType = list.get(position);

		System.out.println("???=" + listStr.toString());

		// If Utils.isNull flags listStr, the row is left unstyled and a recycled view keeps its
		// previous colors.
		if (Utils.isNull(listStr)) {

		} else {

			// The row is first reset to the unselected color and background, and the loop below
			// repaints it only on a name match. This keeps a recycled view from showing another
			// row's selection.
			viewHolder.tvHotCity.setTextColor(context.getResources()
					.getColor(R.color.color_666));
			viewHolder.tvHotCity.setBackground(context.getResources()
					.getDrawable(R.drawable.shapes_fankui));
			if (listStr.size() > 0) {
				for (int i = 0; i < listStr.size(); i++) {

					if (listStr.get(i).getTypeName()
							.equals(prductType.getTypeName())) {

						viewHolder.tvHotCity.setTextColor(context
								.getResources().getColor(R.color.color_main));
						viewHolder.tvHotCity.setBackground(context
								.getResources().getDrawable(
										R.drawable.shapes_fankui_man));
					}

				}
			}

		}

		// Sets the text that the click handler compares against listStr.
		viewHolder.tvHotCity.setText(prductType.getTypeName());

		final ViewHolder lastholder = viewHolder;

		viewHolder.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// toggle: deselect if already chosen, otherwise select
				if (listStr.size() > 0) {

					// The handler matches on the TextView's current text, which this bind set from
					// prductType. Example: if listStr holds X and Y, tapping Y restores the plain
					// style, hands the stored Y entry to setNoCheckTag3, removes it and stops.
					// Tapping Z matches nothing, so Z is highlighted, passed to setCheckTag3 and
					// appended.
					boolean add = true;
					for (int i = 0; i < listStr.size(); i++) {

						System.out
								.println("内存中的文本=" + listStr.get(i).getTypeName());
						System.out.println("当前选中的文本="
								+ lastholder.tvHotCity.getText().toString());

						if (listStr.get(i).getTypeName()
								.equals(lastholder.tvHotCity.getText().toString())) {

							lastholder.tvHotCity.setTextColor(context
									.getResources().getColor(R.color.color_666));
							lastholder.tvHotCity
									.setBackground(context
											.getResources()
											.getDrawable(
													R.drawable.shapes_fankui));

							context.setNoCheckTag3(listStr.get(i));
							listStr.remove(listStr.get(i));

							add = false;
							break;
						}

					}
					if (add) {
						lastholder.tvHotCity.setTextColor(context
								.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(context
								.getResources().getDrawable(
										R.drawable.shapes_fankui_man));

						context.setCheckTag3(prductType);
						listStr.add(prductType);
					}

				} else {

					// An empty selection cannot contain the tapped type, so it is selected and
					// reported without searching.
					lastholder.tvHotCity.setTextColor(context.getResources()
							.getColor(R.color.color_main));
					lastholder.tvHotCity.setBackground(context.getResources()
							.getDrawable(R.drawable.shapes_fankui_man));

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
