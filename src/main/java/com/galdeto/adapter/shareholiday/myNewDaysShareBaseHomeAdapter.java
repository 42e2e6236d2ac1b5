/*
 * Fills a date picker with cells, each either "0" for an empty slot or a day in yyyy-MM-dd form,
 * and lets the user pick a departure day and then a leaving day. Binding draws past days greyed
 * and highlights the range held in the host's goTimeStr and liTimeStr. The click handler reads and
 * writes selection state on the ShareBaseHotelHome host: the begin time, the last selected cell's
 * views, and the listRlt, listTvD and listTvT view lists. When a later day is chosen, it hands the
 * finished range to the host through setDateS.
 */
package com.galdeto.adapter.shareholiday;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;

public class myNewDaysShareBaseHomeAdapter extends BaseAdapter {
	private ShareBaseHotelHome context;
	LayoutInflater myInflater;
	ArrayList<String> list;
	private String nowDayNum;

	int lastTypeCode=0;
	private String goDate=null;
	/**
	 * Begin and end of the range being built by clicks. goTime is refreshed from the host's begin
	 * time before each comparison.
	 */
	private String goTime="";
	private String liTime="";
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public myNewDaysShareBaseHomeAdapter(ShareBaseHotelHome context, ArrayList<String> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}
	/**
	 * Same as the two-argument constructor, but also keeps goDate.
	 */
	public myNewDaysShareBaseHomeAdapter(ShareBaseHotelHome context, ArrayList<String> list,String goDate) {
		this.context = context;
		this.goDate = goDate;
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

	public void change(ArrayList<String> list) {
		setlist(list);
		notifyDataSetChanged();
	}
	/**
	 * Replaces goDate as well as the data, then redraws.
	 */
	public void change(ArrayList<String> list,String goDate) {
		this.goDate = goDate;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.new_days_list_item,
					null);
			holder = new ViewHolder();
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// "0" marks an empty cell; any other item is parsed as yyyy-MM-dd below.
		final String nowData = list.get(position);

		// Visibility is set in both branches because a recycled cell may come in hidden or shown.
		if("0".equals(nowData)){
			holder.tvDate.setVisibility(View.GONE);
		}
		else {
			holder.tvDate.setVisibility(View.VISIBLE);
		}
		if(!"0".equals(nowData)){
			Utils.setTextView(holder.tvDate, DateUtils.getDays(nowData), null,
					null);
		}
		System.out.println("nowData=" + nowData + "/////" + DateUtils.getTomoData() + "/////");
		// These checks run after the getDays text is set, so today and tomorrow overwrite it with
		// "今天" and "明天".
		if(nowData.equals(DateUtils.getDateENNO())){
			Utils.setTextView(holder.tvDate, "今天", null, null);
		}
		if(nowData.equals(DateUtils.getTomoData())){
			Utils.setTextView(holder.tvDate, "明天", null, null);
		}
		try {
			if(!nowData.equals("0")){
				// Days before DateUtils.getLastDay() are greyed with color_b0. The click handler
				// repeats this comparison to ignore them.
				if(DateUtils.stringToLong(nowData, "yyyy-MM-dd")<DateUtils.getLastDay()){
					holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
				}else {
					holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
				}
			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Reset the background and type text before the range check so a recycled cell drops an
		// earlier highlight.
		holder.rltClick.setBackground(context.getResources().getDrawable(R.color.white));
		holder.tvType.setText("");
		if(!nowData.equals("0")){
			if(!Utils.isNull(context.goTimeStr)) {
				System.out.println("?????????????????????????????????????????????????????/");
				String beginTime = null, endTime = null;
				if (!Utils.isNull(context.goTimeStr)) {
					beginTime = context.goTimeStr;
				}
				if (!Utils.isNull(context.liTimeStr)) {
					endTime = context.liTimeStr;
				}
				try {
					Long longBeginTime = DateUtils
							.stringToLong(beginTime, "yyyy-MM-dd");
					Long longEndTime = DateUtils
							.stringToLong(endTime, "yyyy-MM-dd");
					Long longNowTime = DateUtils
							.stringToLong(nowData, "yyyy-MM-dd");
					// The range is inclusive. With begin on day 3 and end on day 5, days 3, 4 and
					// 5 are tinted; day 3 is labelled "出发", day 5 "离开", and day 4 keeps empty type
					// text.
					if (longNowTime >= longBeginTime && longNowTime <= longEndTime) {
						holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_main));
						holder.rltClick.setBackground(context.getResources().getDrawable(R.color.defalut_cloor_r));
						System.out.println(longNowTime+"222222222"+longBeginTime+"2222222222///"+longEndTime);
						// Begin is tested before end, so when both are the same day the cell shows
						// "出发".
						if(beginTime.equals(nowData)){
							holder.tvType.setVisibility(View.VISIBLE);
							holder.tvType.setText("出发");
							holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
							holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
						}
						else if(endTime.equals(nowData)) {
							holder.tvType.setVisibility(View.VISIBLE);
							holder.tvType.setText("离开");
							holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
							holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
						}
						else{
							holder.tvType.setText("");
						}
						// In-range cells are registered with the host so a later click can repaint
						// them as unselected. Nothing here removes entries, so they build up over
						// repeated binds.
						context.listRlt.add(holder.rltClick);
						context.listTvD.add(holder.tvDate);
					}
				} catch (ParseException e1) {
					e1.printStackTrace();

				}
			}
		}else{
			holder.tvType.setText("");
		}
		final ViewHolder finalHolder = holder;
		holder.rltClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				// Empty cells and past days do not react to taps.
				if(nowData.equals("0")){
					return;
				}
				if(DateUtils.stringToLong(nowData, "yyyy-MM-dd")<DateUtils.getLastDay()){
						return;
				}
				// Repaint every registered cell as unselected and hide the registered type labels
				// before applying the new choice.
				if(context.listRlt.size()>0){
					for(int i=0;i<context.listRlt.size();i++){
						context.listRlt.get(i).setBackground(context.getResources().getDrawable(R.color.white));
					}
				}
				if(context.listTvD.size()>0){
					for(int i=0;i<context.listTvD.size();i++){
						context.listTvD.get(i).setTextColor(context.getResources().getColor(R.color.color_333));
					}
				}
				if(context.listTvT.size()>0){
					for(int i=0;i<context.listTvT.size();i++){
						context.listTvT.get(i).setVisibility(View.GONE);
					}
				}
				// No begin time yet: this cell becomes the begin, and its views are stored as the
				// host's last cell so an earlier pick can undo it later.
				if (Utils.isNull(context.getBeginTime())) {
					context.setLastTvDate(finalHolder.tvDate);
					context.setLastTvType(finalHolder.tvType);
					context.setLastRltClick(finalHolder.rltClick);
					finalHolder.tvType.setText("出发");
					finalHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
					finalHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
					goTime = nowData;
					context.setBeginTime(goTime);
				}
				else {
					// 已选过开始时间
					goTime = context.getBeginTime();
					System.out.println(nowData+"???????" + goTime);
					// A day earlier than the begin restarts the selection: the previous begin cell
					// is restored and this day becomes the new begin.
					if (DateUtils.stringToLong(nowData, "yyyy-MM-dd") < DateUtils.stringToLong(goTime, "yyyy-MM-dd")) {
						// 选中时间小于开始时间的话.清空上一次操作，重置开始
						context.getLastTvDate().setTextColor(context.getResources().getColor(R.color.color_333));
						context.getLastRltClick().setBackground(context.getResources().getDrawable(R.color.white));
						context.getLastTvType().setVisibility(View.GONE);
						context.setLastTvDate(finalHolder.tvDate);
						context.setLastTvType(finalHolder.tvType);
						context.setLastRltClick(finalHolder.rltClick);
						finalHolder.tvType.setText("出发");
						finalHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
						finalHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
						goTime = nowData;
						context.setBeginTime(goTime);
					}
					else if (DateUtils.stringToLong(nowData, "yyyy-MM-dd") <= DateUtils.stringToLong(goTime, "yyyy-MM-dd")
							)
						return;
					else {//设置结束时间点
						// A later day closes the range. For example, with begin on day 3, a tap on
						// day 6 calls setDateS(day 3, day 6). The begin time is not cleared here.
						liTime = nowData;//获取结束时间
						finalHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
						finalHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
						finalHolder.tvType.setVisibility(View.VISIBLE);
						finalHolder.tvType.setText("离开");
						context.setDateS(goTime,liTime);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
				}
			});
				return convertView;
			}
	class ViewHolder {
		private TextView tvDate;
		private TextView tvType;
		private RelativeLayout rltClick;
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result, e.g. 8 dp at
	 * density 2.0 gives 16 px.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
	}

}
