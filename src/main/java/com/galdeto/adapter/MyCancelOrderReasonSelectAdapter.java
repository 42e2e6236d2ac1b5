/*
 * Shows cancellation reasons as chips that can be selected more than once. listStr holds the texts
 * of the selected reasons. It starts as a copy of listType, given to the constructor. getView
 * styles each row by whether its text is in listStr. A click toggles that membership and reports
 * the change to OrderForHotelNewActivity through setCheckTag2 or setNoCheckTag2. Calling change()
 * clears every selection before it swaps in the new reasons.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyCancelOrderReasonSelectAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	ArrayList<String> list;
	private OrderForHotelNewActivity context;
	/**
	 * Holds the texts of the selected reasons, compared with equals, so a text chosen twice would
	 * need two deselecting clicks.
	 */
	private List<String> listStr = new ArrayList<String>();
	private ImageView lastImg = null;
	private DisplayImageOptions mOptions = new  DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public MyCancelOrderReasonSelectAdapter(OrderForHotelNewActivity context,
                                            ArrayList<String> list, ArrayList<String> listType) {
		// The list is cleared and then filled from listType. A null listType makes addAll throw
		// NullPointerException.
		listStr.clear();
		this.context = context;
		listStr.addAll(listType);
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<String> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<String>();
		}
	}

	/**
	 * Clearing listStr here means no row is highlighted after a data change until the user clicks
	 * again. The activity is not told about these cleared selections.
	 */
	public void change(ArrayList<String> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder myViewHolder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item1, null);
			myViewHolder = new ViewHolder();
		myViewHolder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
		myViewHolder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
		myViewHolder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (ViewHolder) convertView.getTag();
		}
		// The final alias lets the click listener reach the views of the row it was attached with.
		final ViewHolder lastholder = myViewHolder;
		final String prductType = list.get(position);
		System.out.println("???="+listStr.toString());

		// Rows matching a chosen reason get the main style. Every other row gets the grey style.
		if(!Utils.isNull(listStr)) {
			// The grey style is applied first so that a recycled row which was selected before
			// does not stay highlighted. It is then overridden if the text matches.
			myViewHolder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
			myViewHolder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_gray));
			if (listStr.size() > 0){
				for (int i = 0; i < listStr.size(); i++) {
					if (listStr.get(i).equals(prductType)){
						myViewHolder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						myViewHolder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_main));
					}
				}
			}
		}
		myViewHolder.tvHotCity.setText(prductType);

		// The listener is reattached on each bind, so prductType inside it always matches the text
		// shown in the row.
		myViewHolder.rltClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle the reason: deselect it if already chosen, otherwise select it
				if (listStr.size() > 0){
					Boolean deselected = false;
					for (int i = 0; i < listStr.size(); i++) {
						System.out.println("内存中的文本=" + listStr.get(i));
						System.out.println("当前选中的文本=" + lastholder.tvHotCity.getText().toString());
						if (listStr.get(i).equals(lastholder.tvHotCity.getText().toString())){
							deselected = true;
							lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
							lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_gray));
							context.setNoCheckTag2(listStr.get(i));
							listStr.remove(listStr.get(i));
							// Stopping after the first match is needed because removing an item
							// shifts the later indices. It also means only one copy of a duplicate
							// is removed.
							break;
						}
					}

					if (deselected == false){
						lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_main));
						context.setCheckTag2(prductType);
						listStr.add(prductType);
					}
				} else {
					lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
					lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_main));
					context.setCheckTag2(prductType);
					listStr.add(prductType);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout rltClick;
		private TextView tvHotCity;
		private ImageView ivSelcet;
	}
}
