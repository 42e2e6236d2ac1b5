/*
 * Binds ticket days to reused rows that show a date, a price and a stock text, and colors each row
 * by whether the day is unavailable, selected or open. Selection state lives in the adapter. The
 * last* fields, nowDayNum and goDate hold the highlighted row's views, its stock and its date.
 * initLastView fills them, and the row click listener reads them to restore the old row before
 * highlighting a new one. Every selection, whether made while binding or by a click, is passed to
 * the owning TicketDetailDateActivity through setTicketDaysCode.
 */
package com.galdeto.adapter.ticket;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.ticket.ResultTicketEntity3;
import com.galdeto.ui.Ticket.ticketOrder.TicketDetailDateActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class TicketmyDaysAdapter extends BaseAdapter{
	ArrayList<ResultTicketEntity3> list;

	LayoutInflater myInflater;
	/**
	 * Activity that supplies the resources and receives each chosen day.
	 */
	private TicketDetailDateActivity context;
	int lastTypeCode=0;
	/**
	 * Views of the highlighted row, null until a row is selected, and cleared when their recycled
	 * row is rebound to another date.
	 */
	private TextView lastTvDate=null;;
	private TextView lastTvPrice=null;;
	private TextView lastTvStock=null;;
	private RelativeLayout lastRltClick=null;
	/**
	 * Date of the selected day; while Utils.isNull holds for it, binding draws no row as selected.
	 */
	private String goDate=null;
	/**
	 * Stock string of the selected day, kept because initLastView replaces that row's stock text
	 * and a later click must put it back.
	 */
	private String nowDayNum;

	private DisplayImageOptions mOptions;

	public TicketmyDaysAdapter(TicketDetailDateActivity context,ArrayList<ResultTicketEntity3> list){
		// Both the loading placeholder and the empty-URI image use the default drawable, with
		// memory and disk caching.
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.home_pro_default)
				.build();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}
	public TicketmyDaysAdapter(TicketDetailDateActivity context,ArrayList<ResultTicketEntity3> list,String goDate){
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.home_pro_default)
				.build();
		this.context = context;
		this.goDate=goDate;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}
	/**
	 * A null list becomes an empty one so getCount and getItem never meet null; a non-null list is
	 * kept by reference.
	 */
	public void setlist(ArrayList<ResultTicketEntity3> newList) {
		if(newList!=null){
			this.list = newList;
		}else{
			this.list=new ArrayList<ResultTicketEntity3>();
		}

	}

	public void change(ArrayList<ResultTicketEntity3> newList){
		this.setlist(newList);
		this.notifyDataSetChanged();
	}
	/**
	 * goDate is set before the redraw so the next getView pass highlights the row with that date.
	 */
	public void change(ArrayList<ResultTicketEntity3> newList,String goDate){
		this.goDate=goDate;
		this.setlist(newList);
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
		View rowView = convertView;
		final ViewHolder holder ;
		final ViewHolder lastholder ;
		// A new row is inflated and its four child views are cached in its tag; a recycled
		// convertView reuses the cached holder.
		if (rowView == null) {
			rowView = myInflater.inflate(R.layout.days_list_item, null);
			holder = new ViewHolder();
			holder.tvDate = (TextView) rowView.findViewById(R.id.tvDate);
			holder.tvDatePrice = (TextView) rowView.findViewById(R.id.tvDatePrice);
			holder.tvDaysNum = (TextView) rowView.findViewById(R.id.tvDaysNum);
			holder.rltClick = (RelativeLayout) rowView.findViewById(R.id.rltClick);

			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResultTicketEntity3 ticket=list.get(position);
		// A recycled row may still hold the highlighted views while now showing another date.
		// Clearing lastTvDate sends the next click down the first-selection branch instead of
		// recoloring this row as the old selection.
		if(holder.rltClick==lastRltClick&&!ticket.getDate().equals(goDate)){
			lastTvDate=null;
			lastRltClick=null;
		}
		// When the getDays value parses below 1, all three texts are hidden; the branches below
		// can make price and stock visible again, but tvDate stays hidden.
		if(Double.parseDouble(DateUtils.getDays(ticket.getDate()))<1){
			holder.tvDate.setVisibility(View.GONE);
			holder.tvDaysNum.setVisibility(View.GONE);
			holder.tvDatePrice.setVisibility(View.GONE);
		}else{
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDaysNum.setVisibility(View.VISIBLE);
			holder.tvDatePrice.setVisibility(View.VISIBLE);
		}
		// With a selected date there are three cases: unavailable, the selected day itself, or an
		// ordinary open day. Without one, the same branches run minus the selected case.
		if(!Utils.isNull(goDate)){
			// A day counts as unavailable when min tickets or stock equals "0". It is greyed out;
			// with a non-zero min it still shows its price and "售罄", and with min "0" both texts
			// are hidden.
			if(ticket.getMinTickets().equals("0")|| ticket.getStockNum().equals("0")){
				holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
				holder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.color_b0));
				holder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.color_b0));
				holder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.white));
				if(Double.parseDouble(ticket.getMinTickets())!=0){
					holder.tvDaysNum.setVisibility(View.VISIBLE);
					holder.tvDatePrice.setVisibility(View.VISIBLE);
					if(!Utils.isNull(ticket.getPrice())){
						Utils.setTextView(holder.tvDatePrice,DateUtils.oidSaveTwoDian(Double.parseDouble(ticket.getPrice())),"¥", null);
					}
					Utils.setTextView(holder.tvDaysNum, "售罄", null, null);
				}else{
					holder.tvDaysNum.setVisibility(View.GONE);
					holder.tvDatePrice.setVisibility(View.GONE);
				}
			}else if(goDate.equals(ticket.getDate())){
				holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
				holder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.white));
				holder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.white));
				holder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.color_main1));
				holder.tvDaysNum.setVisibility(View.VISIBLE);
				holder.tvDatePrice.setVisibility(View.VISIBLE);
				initLastView(holder,ticket);
				context.setTicketDaysCode(ticket);
			}else {
				holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
				holder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.color_main1));
				holder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.color_main1));
				holder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.tvDaysNum.setVisibility(View.VISIBLE);
				holder.tvDatePrice.setVisibility(View.VISIBLE);
				// Empty stock shows "售罄", and stock at or above 999 is capped. For example, "1500"
				// shows "999" with "剩", while "12" shows as "12".
				if(Utils.isNull(ticket.getStockNum())) {
					Utils.setTextView(holder.tvDaysNum, "售罄", null, null);
				}else if(Double.parseDouble(ticket.getStockNum())>=999){
					Utils.setTextView(holder.tvDaysNum, "999", "剩", null);
				}else{
					Utils.setTextView(holder.tvDaysNum, ticket.getStockNum(), "剩", null);
				}
			}
		}else{
			// Same greyed-out handling as in the selected-date branch.
			if(ticket.getMinTickets().equals("0")|| ticket.getStockNum().equals("0")){
				holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
				holder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.color_b0));
				holder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.color_b0));
				holder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.white));
				if(Double.parseDouble(ticket.getMinTickets())!=0){
					holder.tvDaysNum.setVisibility(View.VISIBLE);
					holder.tvDatePrice.setVisibility(View.VISIBLE);
					if(!Utils.isNull(ticket.getPrice())){
						Utils.setTextView(holder.tvDatePrice,DateUtils.oidSaveTwoDian(Double.parseDouble(ticket.getPrice())),"¥", null);
					}
					Utils.setTextView(holder.tvDaysNum, "售罄", null, null);
				}else{
					holder.tvDaysNum.setVisibility(View.GONE);
					holder.tvDatePrice.setVisibility(View.GONE);
				}
			}else {
				holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
				holder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.color_main1));
				holder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.color_main1));
				holder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.tvDaysNum.setVisibility(View.VISIBLE);
				holder.tvDatePrice.setVisibility(View.VISIBLE);
				if(Utils.isNull(ticket.getStockNum())) {
					Utils.setTextView(holder.tvDaysNum, "售罄", null, null);
				}else if(Double.parseDouble(ticket.getStockNum())>=999){
					Utils.setTextView(holder.tvDaysNum, "999", "剩", null);
				}else{
					Utils.setTextView(holder.tvDaysNum, ticket.getStockNum(), "剩", null);
				}
			}
		}


		// The price text is set after the branches, so every row with a price shows it formatted,
		// whichever branch ran.
		if(!Utils.isNull(ticket.getPrice())){
			Utils.setTextView(holder.tvDatePrice,DateUtils.oidSaveTwoDian(Double.parseDouble(ticket.getPrice())),"¥", null);
		}
		// The date text starts as the getDays value. The two checks below replace it for dates
		// equal to getDateENNO or getTomoData, and the later check wins if both match.
		Utils.setTextView(holder.tvDate, DateUtils.getDays(ticket.getDate()), null, null);
		System.out.println("nowData="+ticket.getDate()+"/////"+DateUtils.getTomoData()+"/////");
		if(ticket.getDate().equals(DateUtils.getDateENNO())){
			Utils.setTextView(holder.tvDate,"今天", null, null);
		}
		if(ticket.getDate().equals(DateUtils.getTomoData())){
			Utils.setTextView(holder.tvDate,"明天", null, null);
		}
		lastholder=holder;

		// The listener is replaced on every bind, so a recycled row acts on the ticket it shows
		// now.
		holder.rltClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks on days with empty or zero stock do nothing.
				if(Utils.isNull(ticket.getStockNum())) {
					return;
				}
				if(Double.parseDouble(ticket.getStockNum())==0){
					return;
				}
				if(Utils.isNull(ticket.getStockNum())) {
					return;
				}
				if(Double.parseDouble(ticket.getStockNum())==0){
					return;
				}
				// No remembered date view means no selected day is currently shown.
				if(Utils.isNull(lastTvDate)){
					initLastView(lastholder,ticket);
					context.setTicketDaysCode(ticket);
				}else if(lastholder.rltClick!=lastRltClick) {
					// restore the previously selected day before selecting this one
					lastTvDate.setTextColor(context.getResources().getColor(R.color.color_333));
					lastTvPrice.setTextColor(context.getResources().getColor(R.color.color_main1));
					lastTvStock.setTextColor(context.getResources().getColor(R.color.color_main1));
					lastRltClick.setBackground(context.getResources().getDrawable(R.color.white));
					// nowDayNum still holds the old day's stock here, so the old row's text is
					// rebuilt with the same 999 cap; this must happen before initLastView
					// overwrites it.
					if(Utils.isNull(nowDayNum)) {
						Utils.setTextView(lastTvStock, "售罄", null, null);
					}else if(Double.parseDouble(nowDayNum)>=999){
						Utils.setTextView(lastTvStock, "999", "剩", null);
					}else{
						Utils.setTextView(lastTvStock, nowDayNum, "剩", null);
					}
					initLastView(lastholder,ticket);
					context.setTicketDaysCode(ticket);
				}else{
					// A click on the row that is already highlighted only reports the day again.
					context.setTicketDaysCode(ticket);
				}
			}
		});
		return rowView;

	}

	// Highlights the given row as the selected departure day and remembers its views and stock.
	public void initLastView(ViewHolder holder,ResultTicketEntity3 entity){
		// The row's views are stored before they are recolored, so a later selection can find and
		// restore them.
		lastRltClick=holder.rltClick;
		lastTvDate=holder.tvDate;
		lastTvPrice=holder.tvDatePrice;
		lastTvStock=holder.tvDaysNum;
		lastTvDate.setTextColor(context.getResources().getColor(R.color.white));
		lastTvPrice.setTextColor(context.getResources().getColor(R.color.white));
		lastTvStock.setTextColor(context.getResources().getColor(R.color.white));
		lastRltClick.setBackground(context.getResources().getDrawable(R.color.color_main1));
		// The stock is read before the stock view is overwritten with "出发", so it can be shown
		// again when another day is chosen.
		nowDayNum=entity.getStockNum();
		// Updating goDate makes the next binding pass highlight this day instead of the previous
		// one.
		goDate=entity.getDate();
		Utils.setTextView(lastTvStock, "出发",null, null);
	}
	/**
	 * Converts dp to pixels using the activity's display density and truncates the result; for
	 * example, 10 dp at density 2.0 gives 20.
	 */
	private int dipToPixels(int dip){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dip,  context.getResources().getDisplayMetrics());
	}

	/**
	 * Child views of one row, cached in its tag. The adapter compares rltClick by identity with
	 * lastRltClick to tell whether this row holds the highlight.
	 */
	class ViewHolder {
		private RelativeLayout rltClick;
		private TextView tvDaysNum;
		private TextView tvDate;
		private TextView tvDatePrice;
	}
}
