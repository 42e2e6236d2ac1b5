/*
 * Shows a list of HotelType tags as toggleable text chips for the payment activity and reports
 * each toggle to that activity. The current selection lives in listStr. The constructor seeds it
 * from checkedTypes, getView matches rows against it by typeName, and each row's click listener
 * edits it while calling setCheckTag2 or setNoCheckTag2 on the activity. change swaps the
 * displayed list and empties the selection, so no row matches when it is redrawn.
 */
package com.galdeto.adapter.bargain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.warehouse.bargain.PaymentBookBargainHotelnewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyTagBedTypeBargainSelectAdapter extends BaseAdapter {
	private PaymentBookBargainHotelnewActivity context;
	LayoutInflater myInflater;
	/**
	 * Rows currently displayed. setlist replaces null with an empty list, so getCount never
	 * dereferences null.
	 */
	ArrayList<HotelType> list;
	/**
	 * Selected tags. Matching is by typeName, so two HotelType objects with equal names count as
	 * the same selection.
	 */
	private List<HotelType> listStr =new ArrayList<HotelType>();
	int lastTypeCode=0;
	private ImageView lastImg=null;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_pro_default)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.home_pro_default).build();
	/**
	 * checkedTypes seeds the initial selection. It is copied with addAll, so toggles never change the
	 * caller's list.
	 */
	public MyTagBedTypeBargainSelectAdapter(PaymentBookBargainHotelnewActivity context,
			ArrayList<HotelType> list,ArrayList<HotelType> checkedTypes) {
		listStr.clear();
		this.context = context;
		this.listStr.addAll(checkedTypes);
		setlist(list);
		myInflater = LayoutInflater.from(context);

	}

	/**
	 * Keeps the caller's list by reference, so outside edits to it appear after the next
	 * notifyDataSetChanged.
	 */
	public void setlist(ArrayList<HotelType> list) {
		if (list != null)
			this.list = list;
		else
			this.list = new ArrayList<HotelType>();
	}

	public void change(ArrayList<HotelType> list) {
		// Only the local selection is cleared here; the activity receives no call for the tags
		// that are dropped.
		listStr.clear();
		System.out.println("listStr="+listStr.toString());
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

		final ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item, null);
			holder = new ViewHolder();
			holder.tvHotCity = (TextView) convertView
					.findViewById(R.id.tvHotCity);
			holder.ivSelcet=(ImageView) convertView.findViewById(R.id.ivSelcet);
			holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HotelType rt =  list.get(position);
		System.out.println("???="+listStr.toString());
		// With a non-empty selection, only rows whose typeName matches get the highlighted style.
		// All other rows get the grey style.
		if (!Utils.isNull(listStr)) {
			// Grey is applied first and then overwritten on a match, because a recycled view may
			// still carry the highlighted style from another row.
			holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
			holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			if (listStr.size()>0) {
				for (int i = 0; i <listStr.size(); i++) {  
					// Every selected entry must have a non-null typeName, because equals is called
					// on it.
					if (listStr.get(i).getTypeName().equals(rt.getTypeName())) {
						holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
					}

				}
			}
		}
		holder.tvHotCity.setText(rt.getTypeName());
		// The listener captures this holder and rt and is replaced on every bind, so a recycled
		// view toggles the row it currently shows.
		final  ViewHolder lastholder=holder;
		// toggle the tag: deselect it if already chosen, otherwise select it
		holder.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Example: with selection [A, B], clicking the B row finds B at i = 1, greys the
				// chip, reports it through setNoCheckTag2 and removes it. Clicking C finds no
				// match, so C is highlighted, reported through setCheckTag2 and appended.
				if (listStr.size()>0) {

					boolean deselected=false;
					for (int i = 0; i < listStr.size(); i++) {
						System.out.println("\u5185\u5b58\u4e2d\u7684\u6587\u672c="+listStr.get(i).getTypeName());
						System.out.println("\u5f53\u524d\u9009\u4e2d\u7684\u6587\u672c="+lastholder.tvHotCity.getText().toString());
						// What is compared is the chip's displayed text, which getView set from
						// rt.getTypeName.
						if (listStr.get(i).getTypeName().equals(lastholder.tvHotCity.getText().toString())) {

							lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
							lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
							context.setNoCheckTag2(listStr.get(i));
							// The break right after the removal stops the loop from reading
							// indexes that remove has shifted.
							listStr.remove(listStr.get(i));
							deselected=true;
							break;

						}
					}
					if (!deselected) {
						lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
						context.setCheckTag2(rt);
						listStr.add(rt);
					}
				}else {
					lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
					lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
					context.setCheckTag2(rt);
					listStr.add(rt);
				}

			}
		});
		return convertView;
	}
	class ViewHolder {
		private ImageView ivSelcet;
		private RelativeLayout rltClick;
		private TextView tvHotCity;
	}
}
