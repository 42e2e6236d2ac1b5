/*
 * Binds ticket items to list rows showing name, ticket type, price, image, scenic grade, distance
 * and an availability label, and hides the views for several empty fields. The list goes through
 * setlist, which turns null into an empty list, and change swaps in a new list and redraws. A row
 * click calls jumpToDetail on the host, cast to TicketFilterActivity or TicketIndexActivity
 * according to its actual type; any other host gets no click handler.
 */
package com.galdeto.ui.Ticket;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyTicketAllAdapter extends BaseAdapter{
	private Activity activity;
	private List<TicketAll.Data.TicketItem> list;
	
	@Override
	public long getItemId(int i) {
		return i;
	}

	public MyTicketAllAdapter(List<TicketAll.Data.TicketItem> list, Activity context) {
		setlist(list);
		this.activity = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.ticket_all_list_item, null, false);
			holder = new ViewHolder();

			holder.iv_ticket_img = (ImageView) view.findViewById(R.id.iv_ticket_img);
			holder.tv_ticket_name = (TextView) view.findViewById(R.id.tv_ticket_name);
			holder.tv_ticket_type = (TextView) view.findViewById(R.id.tv_ticket_type);
			holder.tv_ticket_grade = (TextView) view.findViewById(R.id.tv_ticket_grade);
			holder.tv_ticket_distance = (TextView) view.findViewById(R.id.tv_ticket_distance);
			holder.tv_ticket_tomorrow = (TextView) view.findViewById(R.id.tv_ticket_tomorrow);
			holder.tv_ticket_price = (TextView) view.findViewById(R.id.tv_ticket_price);
			holder.ll_ticket = (LinearLayout) view.findViewById(R.id.ll_ticket);

			view.setTag(holder);
		} else {
            holder = (ViewHolder) view.getTag();
		}
		// "T" in isTodayUsable shows the today label and takes priority. Otherwise the tomorrow
		// label appears only when isTomorrowUsable is "T", and it is hidden when that field is
		// empty or anything else.
		if (!Utils.isNull(list.get(position).isTodayUsable)) {
			if (!list.get(position).isTodayUsable.equals("T")) {
				if (!Utils.isNull(list.get(position).isTomorrowUsable)) {
					if (!list.get(position).isTomorrowUsable.equals("T")) {
						holder.tv_ticket_tomorrow.setVisibility(View.GONE);
					} else {
						holder.tv_ticket_tomorrow.setText("明日可用");
						holder.tv_ticket_tomorrow.setVisibility(View.VISIBLE);
					}
				} else {
					holder.tv_ticket_tomorrow.setVisibility(View.GONE);
				}
			} else {
				holder.tv_ticket_tomorrow.setText("今日可用");
				holder.tv_ticket_tomorrow.setVisibility(View.VISIBLE);
			}
		}

		if (!Utils.isNull(list.get(position).price)) {
			holder.tv_ticket_price.setText(list.get(position).price);
		}

		if (!Utils.isNull(list.get(position).sceneryName)) {
			holder.tv_ticket_name.setText(list.get(position).sceneryName);
		}

		// The type label is hidden when the name is empty, so a reused row does not show another
		// item's type.
		if (!Utils.isNull(list.get(position).ticketTypeName)) {
			holder.tv_ticket_type.setText(list.get(position).ticketTypeName);
			holder.tv_ticket_type.setVisibility(View.VISIBLE);
		} else {
			holder.tv_ticket_type.setVisibility(View.GONE);
		}

		// Distance is text that must parse as an int, in metres. For 1000 and up it is divided by
		// 1000 and formatted with one decimal, so "1500" becomes "距我1.5km". From 1 to 999 it is
		// shown as given with "m", such as "距我250m", and 0 or less hides the view.
		if (!Utils.isNull(list.get(position).distance)) {
			if (Integer.parseInt(list.get(position).distance) >= 1000) {
				double dist = Double.parseDouble(list.get(position).distance) / 1000;
				DecimalFormat df = new DecimalFormat("#.0");
				String distanceKm = df.format(dist);
				holder.tv_ticket_distance.setText("距我" + distanceKm + "km");
				holder.tv_ticket_distance.setVisibility(View.VISIBLE);
			} else if ((Integer.parseInt(list.get(position).distance) > 0) && (Integer.parseInt(list.get(position).distance) < 1000)) {
				holder.tv_ticket_distance.setText("距我" + list.get(position).distance + "m");
				holder.tv_ticket_distance.setVisibility(View.VISIBLE);
			} else {
				holder.tv_ticket_distance.setVisibility(View.GONE);
			}
		} else {
			holder.tv_ticket_distance.setVisibility(View.GONE);
		}
		// The grade must parse as an int: 3 shows "AAA景区", 4 or 5 shows the digit followed by
		// "A景区" (for example "5A景区"), and below 3 hides the label.
		if (!Utils.isNull(list.get(position).sceneryGrade)) {
			if (Integer.parseInt(list.get(position).sceneryGrade) == 3) {
				holder.tv_ticket_grade.setText("AAA景区");
				holder.tv_ticket_grade.setVisibility(View.VISIBLE);
			} else if (Integer.parseInt(list.get(position).sceneryGrade) > 3 && Integer.parseInt(list.get(position).sceneryGrade) <= 5) {
				holder.tv_ticket_grade.setText(list.get(position).sceneryGrade + "A景区");
				holder.tv_ticket_grade.setVisibility(View.VISIBLE);
			} else if (Integer.parseInt(list.get(position).sceneryGrade) < 3) {
				holder.tv_ticket_grade.setVisibility(View.GONE);
			}
		}

		if (!Utils.isNull(list.get(position).imgUrl)) {
			Glide.with(activity).load(list.get(position).imgUrl).into(holder.iv_ticket_img);
		}

		// The host type decides which cast reaches jumpToDetail. Position is final so each
		// listener opens the item bound at that position.
		if (activity instanceof TicketFilterActivity) {
			holder.ll_ticket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!Utils.isNull(list.get(position))) {
						((TicketFilterActivity) activity).jumpToDetail(list.get(position));
					}
				}
			});
		} else if (activity instanceof TicketIndexActivity) {
			holder.ll_ticket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!Utils.isNull(list.get(position))) {
						((TicketIndexActivity) activity).jumpToDetail(list.get(position));
					}
				}
			});
		}

		return view;
	}

    /**
     * The adapter keeps the caller's list reference, so notifyDataSetChanged makes getCount and
     * getView read the new items on the next layout.
     */
    public void change(List<TicketAll.Data.TicketItem> list) {
		setlist(list);
		this.notifyDataSetChanged();
	}
	/**
	 * Substituting an empty list for null means getCount and getItem always have a list to read,
	 * and an empty one simply shows no rows.
	 */
	public void setlist(List<TicketAll.Data.TicketItem> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list=new ArrayList<TicketAll.Data.TicketItem>();
		}
	}

	class ViewHolder {
		private ImageView iv_ticket_img;
		private TextView tv_ticket_name;
		private TextView tv_ticket_type;
		private TextView tv_ticket_grade;
		private TextView tv_ticket_distance;
		private TextView tv_ticket_tomorrow;
		private TextView tv_ticket_price;
		private LinearLayout ll_ticket;
	}
}
