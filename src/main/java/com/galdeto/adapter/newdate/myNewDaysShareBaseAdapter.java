/*
 * Backs a calendar grid where the user picks a departure day and then a leave day. Each list entry
 * is either a "yyyy-MM-dd" date string or "0" for an empty cell. getView labels the cell, greys
 * days before DateUtils.getLastDay(), and tints the range between the activity's goTimeStr and
 * liTimeStr. The click listener writes the chosen start into the activity with setBeginTime and
 * then hands the start and end pair to setDateS. The activity owns the shared lists of highlighted
 * views and the last start cell's views, so clicks can undo earlier highlighting.
 */
package com.galdeto.adapter.newdate;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;

public class myNewDaysShareBaseAdapter extends BaseAdapter {
	/**
	 * Date strings or "0" placeholders; setlist keeps this non-null, so getCount never throws.
	 */
	ArrayList<String> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private ShareBaseListActivity context;
	private String goDate = null;
	/**
	 * Written only by the click handler: goTime holds the start in effect and liTime the end just
	 * tapped, and both go to context.setDateS. In getView, locals of the same names shadow these
	 * inside the range block.
	 */
	private String goTime = "";
	private String liTime = "";
	private String nowDayNum;
	// 图片处理
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();

	public myNewDaysShareBaseAdapter(ShareBaseListActivity context, ArrayList<String> vPath) {
		this.context = context;

		setlist(vPath);
		myInflater = LayoutInflater.from(context);
	}

	public myNewDaysShareBaseAdapter(ShareBaseListActivity context, ArrayList<String> vPath, String goDate) {
		this.context = context;
		this.goDate = goDate;

		setlist(vPath);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference; a null argument becomes an empty list, so the grid
	 * shows no cells.
	 */
	public void setlist(ArrayList<String> c) {
		if (c != null) {
			this.list = c;
		} else {
			this.list = new ArrayList<String>();
		}
	}

	public void change(ArrayList<String> days) {
		setlist(days);
		notifyDataSetChanged();
	}

	/**
	 * Same as the one-argument change, but also replaces goDate before the redraw.
	 */
	public void change(ArrayList<String> days, String goDate) {
		this.goDate = goDate;
		setlist(days);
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
		private TextView tvDate;
		private TextView tvType;
		private RelativeLayout rltClick;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated only when there is no recycled view; a reused view carries its
		// ViewHolder in the tag.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.new_days_list_item, null);
			holder = new ViewHolder();
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String day = list.get(i);

		// "0" marks an empty placeholder cell
		if ("0".equals(day)) {
			holder.tvDate.setVisibility(View.GONE);
		} else {
			holder.tvDate.setVisibility(View.VISIBLE);
		}
		if (!"0".equals(day)) {
			// DateUtils.getDays supplies the normal label; the today and tomorrow checks below may
			// overwrite it.
			Utils.setTextView(holder.tvDate, DateUtils.getDays(day), null, null);
		}

		System.out.println("nowData=" + day + "/////" + DateUtils.getTomoData() + "/////");
		// Plain string equality, so day must use the same format the DateUtils helpers return, or
		// the "今天"/"明天" labels never appear.
		if (day.equals(DateUtils.getDateENNO())) {
			Utils.setTextView(holder.tvDate, "今天", null, null);
		}
		if (day.equals(DateUtils.getTomoData())) {
			Utils.setTextView(holder.tvDate, "明天", null, null);
		}
		try {
			if (!day.equals("0")) {
				// A day whose millis are below getLastDay() is drawn in color_b0, and its tap is
				// ignored in onClick. Any other day gets color_333.
				if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.getLastDay()) {
					holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
				} else {
					holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A recycled view may still show a highlighted background or a type label, so both are
		// reset before the range check.
		holder.rltClick.setBackground(context.getResources().getDrawable(R.color.white));
		holder.tvType.setText("");
		if (!day.equals("0")) {
			// Range tinting applies only after the activity has a start string. liTimeStr may
			// still be empty, and then liTime stays null and goes straight into stringToLong.
			if (!Utils.isNull(context.goTimeStr)) {
				String goTime = null;
				String liTime = null;
				if (!Utils.isNull(context.goTimeStr)) {
					goTime = context.goTimeStr;
				}

				if (!Utils.isNull(context.liTimeStr)) {
					liTime = context.liTimeStr;
				}
				try {
					Long goT = DateUtils.stringToLong(goTime, "yyyy-MM-dd");
					Long liT = DateUtils.stringToLong(liTime, "yyyy-MM-dd");
					Long nowT = DateUtils.stringToLong(day, "yyyy-MM-dd");
					// Example: start day 3, leave day 6. Day 5 passes both checks and is tinted
					// with no label. Day 3 is labelled "出发" and day 6 "离开", both on color_main.
					// Day 2 fails the first check and keeps the reset style.
					if (nowT >= goT) {
						if (nowT <= liT) {
							holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_main));
							holder.rltClick.setBackground(context.getResources().getDrawable(R.color.defalut_cloor_r));
							System.out.println(nowT + "222222222" + goT + "2222222222///" + liT);

							if (goTime.equals(day)) {
								holder.tvType.setVisibility(View.VISIBLE);
								holder.tvType.setText("出发");
								holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
								holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
							} else if (liTime.equals(day)) {
								holder.tvType.setVisibility(View.VISIBLE);
								holder.tvType.setText("离开");
								holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
								holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
							} else {

								holder.tvType.setText("");
							}
							// Every bind of an in-range cell appends its views, so onClick can
							// later reset all of them to white and color_333.
							context.listRlt.add(holder.rltClick);
							context.listTvD.add(holder.tvDate);
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {

			holder.tvType.setText("");
		}

		// A final alias lets the anonymous listener reach this row's views.
		final ViewHolder lastholder = holder;
		holder.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (day.equals("0")) {
						return;
					}
					if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.getLastDay()) {
						return;
					}
					// A valid tap first clears every highlight recorded in the activity's lists,
					// including hiding the type labels in listTvT, before it marks the new choice.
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
					// With no start chosen yet, this cell becomes the start. Its views are stored
					// on the activity so a later earlier tap can restore them.
					if (Utils.isNull(context.getBeginTime())) {
						context.setLastTvDate(lastholder.tvDate);

						context.setLastTvType(lastholder.tvType);
						context.setLastRltClick(lastholder.rltClick);
						lastholder.tvType.setText("出发");
						lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
						lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
						goTime = day;
						context.setBeginTime(goTime);
					} else {
						goTime = context.getBeginTime();
						System.out.println(day + "???????" + goTime);
						// A tap before the current start moves the start here: the old start cell
						// is restored to normal, and this one takes the "出发" style and the begin
						// time.
						if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.stringToLong(goTime,
								"yyyy-MM-dd")) {
							context.getLastTvDate().setTextColor(context.getResources().getColor(R.color.color_333));
							context.getLastRltClick()
									.setBackground(context.getResources().getDrawable(R.color.white));
							context.getLastTvType().setVisibility(View.GONE);
							context.setLastTvDate(lastholder.tvDate);
							context.setLastTvType(lastholder.tvType);
							context.setLastRltClick(lastholder.rltClick);
							lastholder.tvType.setText("出发");
							lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
							lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
							goTime = day;
							context.setBeginTime(goTime);
						} else if (DateUtils.stringToLong(day, "yyyy-MM-dd") > DateUtils.stringToLong(goTime,
								"yyyy-MM-dd")) {
							liTime = day;
							lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));

							lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
							lastholder.tvType.setVisibility(View.VISIBLE);
							lastholder.tvType.setText("离开");
							context.setDateS(goTime, liTime);
						} else {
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
	 * Converts dp to pixels with the screen's display metrics, dropping any fraction by the int
	 * cast.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		int pixels = (int) px;
		return pixels;
	}
}
