/*
 * Renders a single-choice list of room strings. The entry equal to lastTypeCode shows the check
 * icon and color_main, and every other entry shows color_666. When lastTypeCode starts empty,
 * getView adopts an entry as the selection on its first bind. The adapter has no click handler, so
 * the selection changes only through the constructor or that fallback.
 */
package com.galdeto.adapter.room;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class RoomSelectAdapter extends BaseAdapter {
	ArrayList<String> list;
	LayoutInflater myInflater;
	/**
	 * The selected entry's text; matching is by exact string equality with list items.
	 */
	String lastTypeCode = "";
	private Activity context;

	public RoomSelectAdapter(Activity context, ArrayList<String> list, String lastTypeCode) {
		this.context = context;
		this.lastTypeCode = lastTypeCode;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list by reference; null becomes an empty list, so no rows are shown.
	 */
	public void setlist(ArrayList<String> c) {
		if (c != null) {
			this.list = c;
		} else {
			this.list = new ArrayList<String>();
		}
	}

	public void change(ArrayList<String> str) {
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
		private ImageView ivGou;

		private TextView tvRooms;

	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_room_list_item, null);
			holder = new ViewHolder();
			holder.tvRooms = (TextView) convertView.findViewById(R.id.tvRooms);
			holder.ivGou = (ImageView) convertView.findViewById(R.id.ivGou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String str = list.get(i);
		// Null or empty entries skip all binding, so the row keeps whatever the reused view last
		// showed.
		if (!Utils.isNull(str)) {

			Utils.setTextView(holder.tvRooms, str, null, null);
			if (!Utils.isNull(lastTypeCode)) {
				if (str.equals(lastTypeCode)) {
					holder.ivGou.setVisibility(View.VISIBLE);
					holder.tvRooms.setTextColor(context.getResources().getColor(R.color.color_main));
				} else {
					holder.ivGou.setVisibility(View.GONE);
					holder.tvRooms.setTextColor(context.getResources().getColor(R.color.color_666));
				}
			} else {

				// The first non-empty entry bound becomes the selection. Example: lastTypeCode ""
				// and list [A, B]. Binding position 0 sets lastTypeCode to A and checks row 0.
				// Binding position 1 then takes the branch above, where B differs from A, so it is
				// unchecked.
				lastTypeCode = str;
				if (i == 0) {
					holder.tvRooms.setTextColor(context.getResources().getColor(R.color.color_main));
					holder.ivGou.setVisibility(View.VISIBLE);
				} else {
					holder.ivGou.setVisibility(View.GONE);
					holder.tvRooms.setTextColor(context.getResources().getColor(R.color.color_666));
				}
			}

		}
		return convertView;
	}

	/**
	 * Converts dp to pixels with the activity's display metrics, truncating the result to an int.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		int pixels = (int) px;
		return pixels;
	}
}
