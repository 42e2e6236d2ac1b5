/*
 * Binds HolidayTreasure records to rows of one inflated layout, keeping looked-up child views in a
 * ViewHolder stored as each row's tag so that recycled rows skip the lookups. setlist stores the
 * list, with null becoming an empty list, and change also triggers a redraw. getView styles the
 * row by getIsSaled, sets the hot badge, writes the cash earning into tvPercentRmb and fills the
 * plain fields. For type "B" it then chooses which earning figure goes in the main slot and
 * whether a second one shows; other types show the earning and the getMaxWuyou line.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.utils.Utils;
import com.galdeto.widget.RoundProgressBar;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyFragmentHolidayAdapter3 extends BaseAdapter {
	ArrayList<HolidayTreasure> list;
	int lastTypeCode = 0;
	/**
	 * Universal Image Loader options: the default drawable appears while loading and for an empty
	 * URI, caching is on in memory and on disk, and EXIF orientation is honoured.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(
					com.galdeto.wywldj.R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(
					com.galdeto.wywldj.R.drawable.home_base_default)
			.build();
	LayoutInflater myInflater;
	private Context context;

	public MyFragmentHolidayAdapter3(Context _context,
									 ArrayList<HolidayTreasure> arrayList) {
		super();
		this.context = _context;
		// Routed through setlist so a null argument still yields a usable empty list.
		setlist(arrayList);
		myInflater = LayoutInflater.from(_context);
	}

	/**
	 * Stores the caller's list by reference without copying, so the caller's edits appear at the
	 * next redraw.
	 */
	public void setlist(ArrayList<HolidayTreasure> arrayList) {
		if (arrayList != null)
			this.list = arrayList;
		else
			this.list = new ArrayList<HolidayTreasure>();
	}

	/**
	 * Replaces the data, then notifies so the list view rebinds every visible row.
	 */
	public void change(ArrayList<HolidayTreasure> arrayList) {
		setlist(arrayList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int ret = list.size();
		return ret;
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position as the id, so ids are not tied to particular records.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		// Only when no recycled row is offered is the layout inflated and its children looked up
		// into a new holder.
		if (view == null) {
			// A null parent means the layout_ attributes on the item's root element are not
			// applied.
			view = myInflater.inflate(
					R.layout.my_holiday_treasure_adapter_item2, null);
			holder = new ViewHolder();
			holder.tvNoduring = (TextView) view.findViewById(R.id.tvNoduring);
			holder.tvMoneyStart = (TextView) view.findViewById(R.id.tvMoneyStart);
			holder.tvWuDianKinds = (TextView) view.findViewById(R.id.tvWuDianKinds);
			holder.tvPercentage = (TextView) view.findViewById(R.id.tvPercentage);
			holder.ivHot = (ImageView) view.findViewById(R.id.ivHot);
			holder.backWuyou = (TextView) view.findViewById(R.id.backWuyou);
			view.setTag(holder);

			holder.lytItem = (LinearLayout) view.findViewById(R.id.lytItem);
			holder.viewLine = view.findViewById(R.id.viewLine);
			holder.tvPercentRmb = (TextView) view.findViewById(R.id.tvPercentRmb);
			holder.rltRmb = (RelativeLayout) view.findViewById(R.id.rltRmb);
			holder.rltDjd = (RelativeLayout) view.findViewById(R.id.rltDjd);
			holder.tvJia = (TextView) view.findViewById(R.id.tvJia);
			holder.tvleft = (TextView) view.findViewById(R.id.tvleft);
			holder.tvright = (TextView) view.findViewById(R.id.tvright);
			holder.tvCheckOut = (TextView) view.findViewById(R.id.tvCheckOut);
			view.setTag(holder);
		} else {
			// The holder stored by setTag gives the children back without another search.
			holder = (ViewHolder) view.getTag();
		}

		HolidayTreasure item = list.get(position);
		if(!Utils.isNull(item)){
			// Hides the divider only on the final row; with 2 items, position 1 gives 2 == 1 + 1.
			if(list.size() == position +1){
				holder.viewLine.setVisibility(View.GONE);
			}else{
				holder.viewLine.setVisibility(View.VISIBLE);
			}

			// A null getIsSaled skips all styling, so the recycled row keeps the previous item's
			// colors and lytItem visibility.
			if(!Utils.isNull(item.getIsSaled())){
				// Anything but "T" hides lytItem and greys every text; exactly "T" shows lytItem
				// with red figures and darker grey labels, and backWuyou stays grey either way.
				if(!item.getIsSaled().equals("T")){
					holder.lytItem.setVisibility(View.GONE);

					holder.tvNoduring.setTextColor(context.getResources().getColor(R.color.color_999));
					holder.tvWuDianKinds.setTextColor(context.getResources().getColor(R.color.color_999));
					holder.tvPercentage.setTextColor(context.getResources().getColor(R.color.color_999));

					holder.tvJia.setTextColor(context.getResources().getColor(R.color.color_999));
					holder.tvPercentRmb.setTextColor(context.getResources().getColor(R.color.color_999));

					holder.tvCheckOut.setTextColor(context.getResources().getColor(R.color.color_999));
					holder.tvMoneyStart.setTextColor(context.getResources().getColor(R.color.color_999));
					holder.backWuyou.setTextColor(context.getResources().getColor(R.color.color_999));


					holder.tvWuDianKinds.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
				}else {
					holder.lytItem.setVisibility(View.VISIBLE);

					holder.tvNoduring.setTextColor(context.getResources().getColor(R.color.color_666));
					holder.tvWuDianKinds.setTextColor(context.getResources().getColor(R.color.color_666));
					holder.tvPercentage.setTextColor(context.getResources().getColor(R.color.color_red_r));

					holder.tvJia.setTextColor(context.getResources().getColor(R.color.color_red_r));
					holder.tvPercentRmb.setTextColor(context.getResources().getColor(R.color.color_red_r));

					holder.tvCheckOut.setTextColor(context.getResources().getColor(R.color.color_666));
					holder.tvMoneyStart.setTextColor(context.getResources().getColor(R.color.color_666));
					holder.backWuyou.setTextColor(context.getResources().getColor(R.color.color_999));

					holder.tvWuDianKinds.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
				}
			}

			// Only an exact "T" shows the badge; it is reset to hidden otherwise because rows are
			// reused.
			if(!Utils.isNull(item.getHotFlag())){
				if(item.getHotFlag().equals("T")){
					holder.ivHot.setVisibility(View.VISIBLE);
				}else {
					holder.ivHot.setVisibility(View.GONE);
				}
			}else {
				holder.ivHot.setVisibility(View.GONE);
			}
			// This early write of the cash earning stands unless the type "B" branch overwrites
			// tvPercentRmb; with both values set on a "B" item, it ends up holding the earning.
			if(!Utils.isNull(item.getCashearning())){
				Utils.setTextView(holder.tvPercentRmb, item.getCashearning(), null, null);

			}
			Utils.setTextView(holder.tvNoduring, item.getFixName(), null, "");
			Utils.setTextView(holder.tvWuDianKinds, item.getFixDesc(),"", "");
			Utils.setTextView(holder.tvCheckOut, item.getFixDays(), null, "天");
			Utils.setTextView(holder.tvMoneyStart, item.getMinTotalAmount(), null, "元");

			// Each branch below sets tvJia, rltRmb and rltDjd visibility explicitly, so nothing
			// leaks from a recycled row.
			if(item.getType().equals("B")){
				// With a cash earning, that value fills tvPercentage with the labels in one order,
				// and a present earning opens the second block.
				if(!Utils.isNull(item.getCashearning())){
					Utils.setTextView(holder.tvleft, "现金收益", null, null);
					Utils.setTextView(holder.tvright,"度假点",null, null);
					holder.rltDjd.setVisibility(View.VISIBLE);

					Utils.setTextView(holder.tvPercentage, item.getCashearning(), null, null);

					if(!Utils.isNull(item.getEarning())){
						holder.tvJia.setVisibility(View.VISIBLE);
						holder.rltRmb.setVisibility(View.VISIBLE);
						Utils.setTextView(holder.tvPercentRmb, item.getEarning(), null, null);

					}else {
						holder.tvJia.setVisibility(View.GONE);
						holder.rltRmb.setVisibility(View.GONE);
					}
				}else {
					// Without a cash earning, a present earning fills tvPercentage with the labels
					// swapped; with neither value, rltDjd is hidden as well.
					if(!Utils.isNull(item.getEarning())){
						Utils.setTextView(holder.tvleft, "度假点", null, null);
						Utils.setTextView(holder.tvright,"现金收益",null, null);
						Utils.setTextView(holder.tvPercentage, item.getEarning(), null, null);
						holder.rltDjd.setVisibility(View.VISIBLE);
						holder.rltRmb.setVisibility(View.GONE);
						holder.tvJia.setVisibility(View.GONE);
					}else {
						holder.rltDjd.setVisibility(View.GONE);
						holder.rltRmb.setVisibility(View.GONE);
						holder.tvJia.setVisibility(View.GONE);
					}

				}
				// Type "B" rows close with the discount text.
				Utils.setTextView(holder.backWuyou, item.getDiscount(),"本基地住宿消费享受","折扣");
			}else {
				// Other types show only the earning, keep rltDjd visible even when it is null, and
				// end with the getMaxWuyou text.
				holder.tvJia.setVisibility(View.GONE);
				holder.rltRmb.setVisibility(View.GONE);
				holder.rltDjd.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvPercentage, item.getEarning(), null, null);

				Utils.setTextView(holder.tvright,"现金收益",null, null);
				Utils.setTextView(holder.tvleft, "度假点", null, null);

				Utils.setTextView(holder.backWuyou, item.getMaxWuyou(),"其他住宿消费最高返","度假点");
			}
		}

		return view;
	}




	/**
	 * Multiplies dp by the display density and truncates; at density 2.0, 12 dp returns 24.
	 */
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	/**
	 * Caches one row's child views so binding reads fields instead of searching the tree.
	 */
	class ViewHolder {
		private LinearLayout lytItem;
		private View viewLine;
		private TextView tvContent;
		private TextView tvDays;
		private RoundProgressBar press_record_bar;
		private TextView tvPercentRmb;
		private RelativeLayout rltRmb;
		private TextView tvNoduring;
		private TextView tvMoneyStart;
		private TextView tvWuDianKinds;
		private TextView tvPercentage;
		private ImageView ivHot;
		private RelativeLayout rltDjd;
		private TextView tvJia;
		private TextView tvleft;
		private TextView tvright;
		private TextView tvCheckOut;
		private TextView backWuyou;
	}
}
