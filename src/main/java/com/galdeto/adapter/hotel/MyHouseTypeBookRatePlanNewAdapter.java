/*
 * Binds the rate plans of one room type to list rows that show the plan name, prepay rule, average
 * rate and a booking button. The hosting HotelHome supplies the stay length, which decides whether
 * the per-day marker shows. It also receives booking clicks through jumpBookRoomActivity, together
 * with the room entity set on this adapter. The plan list is replaced through setlist or change,
 * and only change redraws the list.
 */
package com.galdeto.adapter.hotel;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHouseTypeBookRatePlanNewAdapter extends BaseAdapter {

	LayoutInflater myInflater;

	ArrayList<ResultHotelHomeEntityRoomsRatePlan> list;

	private HotelHome context;

	/**
	 * Room entity sent along with every booking click; it is read at click time, so setting it
	 * later still affects rows already drawn.
	 */
	private ResultHotelHomeEntityRooms resultHotelHomeEntityRooms;

	public ResultHotelHomeEntityRooms getResultHotelHomeEntityRooms() {
		return resultHotelHomeEntityRooms;
	}

	public void setResultHotelHomeEntityRooms(
			ResultHotelHomeEntityRooms resultHotelHomeEntityRooms) {
		this.resultHotelHomeEntityRooms = resultHotelHomeEntityRooms;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String roomName;

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	private String roomId;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	private String description;
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	class ViewHolder {
		private TextView tvRatePlanName, tvPrepayRule, tvMoney;
		private RelativeLayout btnBook;
		private TextView tvBook, tvBreakFast, tvRijun;
		private RelativeLayout rltBook;
	}

	/**
	 * Image loader options: the default drawable is shown while loading and for an empty URI, and
	 * results are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = (new DisplayImageOptions.Builder())
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public MyHouseTypeBookRatePlanNewAdapter(HotelHome context,
			ArrayList<ResultHotelHomeEntityRoomsRatePlan> list) {
		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty list so getCount and getItem never hit null. The caller's list
	 * is kept by reference, so later changes to it show only after a notify.
	 */
	public void setlist(ArrayList<ResultHotelHomeEntityRoomsRatePlan> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultHotelHomeEntityRoomsRatePlan>();
		}

	}

	/**
	 * Unlike setlist, this also tells the attached list to redraw.
	 */
	public void change(ArrayList<ResultHotelHomeEntityRoomsRatePlan> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is just the row position, so ids shift when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder pattern: a fresh row is inflated once and its views are cached in the tag;
		// recycled rows reuse them.
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_house_type_book_rateplan_item, null);
			vh = new ViewHolder();
			vh.tvRatePlanName = (TextView) convertView
					.findViewById(R.id.tvRatePlanName);
			vh.tvPrepayRule = (TextView) convertView
					.findViewById(R.id.tvPrepayRule);
			vh.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
			vh.btnBook = (RelativeLayout) convertView
					.findViewById(R.id.btnBook);
			vh.tvBook = (TextView) convertView.findViewById(R.id.tvBook);
			vh.tvBreakFast = (TextView) convertView
					.findViewById(R.id.tvBreakFast);
			vh.tvRijun = (TextView) convertView.findViewById(R.id.tvRijun);
			vh.rltBook = (RelativeLayout) convertView
					.findViewById(R.id.rltBook);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final ResultHotelHomeEntityRoomsRatePlan ratePlan = list.get(position);

		Utils.setTextView(vh.tvRatePlanName, ratePlan.getRatePlanName(), null,
				null);
		Utils.setTextView(vh.tvPrepayRule, ratePlan.getPrepayRule(), null, null);
		Utils.setTextView(vh.tvMoney, ratePlan.getAverageRate(), null, null);

		// Per-day marker shows only for stays longer than one day, for example days "3" makes it
		// visible and "1" hides it. getDays must be numeric or parseInt throws. When it is null,
		// the visibility is left as inflated or as last set on a recycled row.
		if (!Utils.isNull(context.getDays())) {
			if (Integer.parseInt(context.getDays()) > 1) {
				vh.tvRijun.setVisibility(View.VISIBLE);
			} else {
				vh.tvRijun.setVisibility(View.GONE);
			}
		}
		// Breakfast text is cleared on every bind so recycled rows don't keep old text.
		Utils.setTextView(vh.tvBreakFast, "", null, null);

		// Bookable plans get a click listener on both the label and the surrounding layout, each
		// opening booking for this row's plan; otherwise the label reads sold out and the button
		// is greyed.
		if (ratePlan.isStatus()) {
			vh.tvBook.setClickable(true);
			vh.tvBook.setText("订房");
			vh.btnBook.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_tc_red1));
			vh.tvBook.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					context.jumpBookRoomActivity(ratePlan,
							getResultHotelHomeEntityRooms());
				}
			});
			vh.rltBook.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					context.jumpBookRoomActivity(ratePlan,
							getResultHotelHomeEntityRooms());
				}
			});

		} else {
			vh.tvBook.setClickable(false);
			vh.rltBook.setClickable(false);
			vh.tvBook.setText("售罄");
			vh.btnBook.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui_tc_hui));
		}

		return convertView;
	}

	/**
	 * Converts dp to pixels with the display density, truncating the result: 3 dp at density 1.5
	 * gives 4.5, returned as 4.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

}
