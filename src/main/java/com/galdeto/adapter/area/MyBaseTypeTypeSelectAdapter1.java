/*
 * Backs a multi-select list of hotel types. Each row shows a type name, and tapping a row toggles
 * that type in the adapter's selection list listStr, restyles the row and reports the change to
 * the owning ShareBaseListActivity through setCheckTag3 or setNoCheckTag3. The constructor copies
 * the starting selection, setlist and change swap the shown list, and getView restyles each
 * recycled row by checking its name against listStr. Selection is keyed by type name, so two
 * entries with the same name count as one.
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
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyBaseTypeTypeSelectAdapter1 extends BaseAdapter {
	ArrayList<HotelType> list;
	private ShareBaseListActivity context;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	/**
	 * Current selection. Membership is decided by equal type names, not by object identity.
	 */
	private List<HotelType> listStr = new ArrayList<HotelType>();

	private ImageView lastImg = null;

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public MyBaseTypeTypeSelectAdapter1(ShareBaseListActivity context,
			ArrayList<HotelType> list, ArrayList<HotelType> listStr) {
		this.listStr.clear();
		this.context = context;
		// Copies the caller's elements into this adapter's own list, so adding or removing entries
		// on either side later does not affect the other; a null argument throws here.
		this.listStr.addAll(listStr);
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy. Null becomes an empty list, so getCount returns
	 * 0 instead of throwing.
	 */
	public void setlist(ArrayList<HotelType> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HotelType>();
		}
	}

	public void change(ArrayList<HotelType> list) {
		// Drops every selection before the new list is shown, so no row is highlighted afterwards.
		// The activity gets no setNoCheckTag3 call for the dropped entries.
		this.listStr.clear();
		System.out.println("listStr=" + this.listStr.toString());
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
		// The id is just the position, so it names a different item once the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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

		final HotelType prductType = list.get(position);
		System.out.println("???=" + this.listStr.toString());
		// Sets the unselected style first because convertView may be a recycled row that still
		// shows another item's highlight. The loop then highlights the row if any selected entry
		// has the same name.
		if (!Utils.isNull(this.listStr)) {
			holder.tvHotCity.setTextColor(context.getResources().getColor(
					R.color.color_666));
			holder.tvHotCity.setBackground(context.getResources()
					.getDrawable(R.drawable.shapes_fankui));
			if (this.listStr.size() > 0) {
				for (int i = 0; i < this.listStr.size(); i++) {
					if (this.listStr.get(i).getTypeName()
							.equals(prductType.getTypeName())) {
						holder.tvHotCity.setTextColor(context.getResources()
								.getColor(R.color.color_main));
						holder.tvHotCity.setBackground(context.getResources()
								.getDrawable(R.drawable.shapes_fankui_man));
					}

				}
			}
		}
		holder.tvHotCity.setText(prductType.getTypeName());
		// Final copy for the listener. The listener matches on the row's displayed text, which is
		// the name set just above.
		final ViewHolder lastholder = holder;
		// 点击事件
		holder.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 多选判断代码
				if (MyBaseTypeTypeSelectAdapter1.this.listStr.size() > 0) {
					boolean deselected = false;
					// 循环遍历
					for (int i = 0; i < MyBaseTypeTypeSelectAdapter1.this.listStr
							.size(); i++) {
						System.out.println("内存中的文本="
								+ MyBaseTypeTypeSelectAdapter1.this.listStr.get(i)
										.getTypeName());
						System.out.println("当前选中的文本="
								+ lastholder.tvHotCity.getText().toString());
						if (MyBaseTypeTypeSelectAdapter1.this.listStr.get(i)
								.getTypeName()
								.equals(lastholder.tvHotCity.getText()
										.toString())) {

							lastholder.tvHotCity.setTextColor(context
									.getResources()
									.getColor(R.color.color_666));
							lastholder.tvHotCity.setBackground(context
									.getResources().getDrawable(
											R.drawable.shapes_fankui));
							context
									.setNoCheckTag3(MyBaseTypeTypeSelectAdapter1.this.listStr
											.get(i));
							MyBaseTypeTypeSelectAdapter1.this.listStr
									.remove(MyBaseTypeTypeSelectAdapter1.this.listStr
											.get(i));
							deselected = true;
							// Must stop here because the list was just shortened and the indices
							// after i have shifted.
							break;
						}

					}
					if (!deselected) {
						lastholder.tvHotCity.setTextColor(context
								.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(context
								.getResources().getDrawable(
										R.drawable.shapes_fankui_man));

						// The activity is told before the entry is added locally, and the same
						// object shown in the row is stored.
						context.setCheckTag3(prductType);
						MyBaseTypeTypeSelectAdapter1.this.listStr.add(prductType);
					}
				} else {
					lastholder.tvHotCity.setTextColor(context.getResources()
							.getColor(R.color.color_main));
					lastholder.tvHotCity.setBackground(context.getResources()
							.getDrawable(R.drawable.shapes_fankui_man));
					// 设置记录
					context.setCheckTag3(prductType);
					MyBaseTypeTypeSelectAdapter1.this.listStr.add(prductType);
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
