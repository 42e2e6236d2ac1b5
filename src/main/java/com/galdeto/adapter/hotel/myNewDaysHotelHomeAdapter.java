/*
 * Fills a list of date cells used to pick a hotel stay, where each entry is either a "yyyy-MM-dd"
 * date string or "0". getView colours each cell by three tests: whether the date is before
 * DateUtils.getLastDay, whether it lies inside the range held on the HotelHome screen, and whether
 * it is that range's start or end. It also records the highlighted views in the screen's shared
 * lists. Each cell's click listener is a two-step picker. The first valid click stores the start
 * through setBeginTime, a later click on an earlier date moves the start, and a click on a later
 * date passes both ends to setDateS.
 */
package com.galdeto.adapter.hotel;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;

public class myNewDaysHotelHomeAdapter extends BaseAdapter {

	int lastTypeCode = 0;

	private HotelHome context;
	ArrayList<String> list;
	private String goDate = null;
	/**
	 * Start and end written by the click listener; goTime is reloaded from the screen's
	 * getBeginTime before each later click, so the screen holds the real start.
	 */
	private String goTime = "";
	private String liTime = "";
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default)
			.build();

	private String nowDayNum;

	/**
	 * setlist swaps null for an empty list, so getCount and getView never see null.
	 */
	public myNewDaysHotelHomeAdapter(HotelHome context, ArrayList<String> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public myNewDaysHotelHomeAdapter(HotelHome context, ArrayList<String> list, String goDate) {
		this.context = context;
		this.goDate = goDate;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference, so edits made to it show up on the next
	 * notifyDataSetChanged; null becomes a fresh empty list.
	 */
	public void setlist(ArrayList<String> list) {
		
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<String>();
		}
	}

	/**
	 * Use change rather than setlist once the list is on screen, since only change redraws.
	 */
	public void change(ArrayList<String> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public void change(ArrayList<String> list, String goDate) {
		this.goDate = goDate;
		setlist(list);
		notifyDataSetChanged();
	}

	LayoutInflater myInflater;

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

	/**
	 * Cached views of one cell, stored as the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		private TextView tvDate;
		private TextView tvType;
		private RelativeLayout rltClick;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the item's root layout params are not resolved against
			// the list.
			convertView = myInflater.inflate(R.layout.new_days_list_item, null);
			holder = new ViewHolder();
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An entry of "0" hides the date text and, in the listener, ignores clicks.
		final String nowData = list.get(position);
		if ("0".equals(nowData)) {
			holder.tvDate.setVisibility(View.GONE);
		} else {
			holder.tvDate.setVisibility(View.VISIBLE);
		}
		// 按日期专城星期
		if (!"0".equals(nowData)) {
			// Base label from DateUtils.getDays; the two checks below overwrite it when the entry
			// equals getDateENNO or getTomoData.
			Utils.setTextView(holder.tvDate,DateUtils.getDays(nowData),null,null);
		}
		System.out.println(
				"nowData=" + nowData + "/////" + DateUtils.getTomoData() + "/////");
		if (nowData.equals(DateUtils.getDateENNO())) {
			Utils.setTextView(holder.tvDate,"今天",null,null);
		}
		if (nowData.equals(DateUtils.getTomoData())) {
			Utils.setTextView(holder.tvDate,"明天",null,null);
		}
		try {
			if (!nowData.equals("0")) {
				// Dates before getLastDay are greyed, and the same cutoff makes the click listener
				// ignore them; a parse failure only prints the trace and keeps the recycled row's
				// colour.
				if (DateUtils.stringToLong(nowData, "yyyy-MM-dd") < DateUtils.getLastDay()) {
					holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
				} else {
					holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Background and type label are reset first because the row may be recycled from a
		// highlighted cell.
		holder.rltClick.setBackground(context.getResources().getDrawable(R.color.white));
		holder.tvType.setText("");
		if (!nowData.equals("0")) {

			// The range is drawn only once the screen has a start; liTimeStr stays null when the
			// screen has no end date.
			if (!Utils.isNull(context.goTimeStr)) {//已经选择了日期是
				System.out.println("?????????????????????????????????????????????????????/");
				String goTimeStr = null;
				if (!Utils.isNull(context.goTimeStr)) {
					goTimeStr = context.goTimeStr;
				}
				String liTimeStr = null;
				if (!Utils.isNull(context.liTimeStr)) {
					liTimeStr = context.liTimeStr;
				}
				try {
					Long goTimeLi = DateUtils.stringToLong(goTimeStr, "yyyy-MM-dd");
					Long liTimeLi = DateUtils.stringToLong(liTimeStr, "yyyy-MM-dd");
					Long nowDate = DateUtils.stringToLong(nowData, "yyyy-MM-dd");
					// Inclusive test on parsed times: with a start on day 3 and an end on day 5,
					// cells 3, 4 and 5 are highlighted, and 3 and 5 also get the departure and
					// leave labels.
					if (nowDate >= goTimeLi && nowDate <= liTimeLi) {
						holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_main));
						holder.rltClick.setBackground(context.getResources().getDrawable(R.color.defalut_cloor_r));
						System.out.println(nowDate + "222222222" + goTimeLi + "2222222222///" + liTimeLi);
						// The start is tested before the end, so when both are the same day only
						// the departure label shows.
						if (goTimeStr.equals(nowData)) {
							holder.tvType.setVisibility(View.VISIBLE);
							holder.tvType.setText("出发");
							holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
							holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
						} else if (liTimeStr.equals(nowData)) {
							holder.tvType.setVisibility(View.VISIBLE);
							holder.tvType.setText("离开");
							holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
							holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
						} else {
							holder.tvType.setText("");
						}
						// These lists let a later click reset the highlights; views are added on
						// every bind of an in-range cell, so one view can appear more than once.
						context.listRlt.add(holder.rltClick);
						context.listTvD.add(holder.tvDate);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		} else {
			holder.tvType.setText("");
		}
		// Final copy for the listener; the listener is replaced on each bind, so on a recycled row
		// it refers to the current entry.
		final ViewHolder lastholder = holder;
		holder.rltClick.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					// Clicks on "0" cells and on dates before getLastDay do nothing and leave
					// existing highlights alone.
					if (nowData.equals("0")) {
						return;
					}

					if (DateUtils.stringToLong(nowData, "yyyy-MM-dd") < DateUtils.getLastDay()) {
						return;
					}
					// Clears every highlight registered by getView and hides the labels in listTvT
					// before applying the new selection.
					if (context.listRlt.size() > 0) {
						for (int i = 0; i < context.listRlt.size(); i++) {
							context.listRlt.get(i).setBackground(context.getResources().getDrawable(R.color.white));
						}
					}
					if (context.listTvD.size() > 0) {
						for (int i = 0; i < context.listTvD.size(); i++) {
							context.listTvD.get(i).setTextColor(context.getResources().getColor(R.color.color_333));
						}
					}
					if (context.listTvT.size() > 0) {
						for (int i = 0; i < context.listTvT.size(); i++) {
							context.listTvT.get(i).setVisibility(View.GONE);
						}
					}
					// The screen keeps this cell's views so a later click on an earlier date can
					// un-highlight them.
					if (Utils.isNull(context.getBeginTime())) {// 第一次进来
						context.setLastTvDate(lastholder.tvDate);
						context.setLastTvType(lastholder.tvType);
						context.setLastRltClick(lastholder.rltClick);
						lastholder.tvType.setText("出发");
						lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
						lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
						goTime = nowData;
						context.setBeginTime(goTime);
					} else {// 第二次进来
						goTime = context.getBeginTime();
						System.out.println(nowData + "???????" + goTime);
						// A click on a date earlier than the current start moves the start: the
						// old start cell is reset and this cell takes its place.
						if (DateUtils.stringToLong(nowData, "yyyy-MM-dd") < DateUtils.stringToLong(goTime,
								"yyyy-MM-dd")) {
							context.getLastTvDate()
									.setTextColor(context.getResources().getColor(R.color.color_333));
							context.getLastRltClick().setBackground(context.getResources().getDrawable(R.color.white));
							context.getLastTvType().setVisibility(View.GONE);
							context.setLastTvDate(lastholder.tvDate);
							context.setLastTvType(lastholder.tvType);
							context.setLastRltClick(lastholder.rltClick);
							lastholder.tvType.setText("出发");
							lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
							lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
							goTime = nowData;
							context.setBeginTime(goTime);
						} else if (DateUtils.stringToLong(nowData, "yyyy-MM-dd") > DateUtils.stringToLong(goTime,
								"yyyy-MM-dd")) {
							// 背景色

							liTime = nowData;

							// A later date becomes the end; setDateS receives both date strings.
							lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
							lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
							lastholder.tvType.setVisibility(View.VISIBLE);
							lastholder.tvType.setText("离开");

							context.setDateS(goTime, liTime);

						} else {// 如果点同一个不处理
							return;
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});

		return convertView;

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dipToPixels(int dipValue) {
		// Scales by display density, so 10 dp on a density-2.0 screen gives 20 px; the cast drops
		// any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
				context.getResources().getDisplayMetrics());
	}
}
