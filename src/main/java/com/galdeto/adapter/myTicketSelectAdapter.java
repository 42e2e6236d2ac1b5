/*
 * Lists Ticket entries by name for HolidayExperienceDetailActivity and keeps one position
 * highlighted, reporting a newly clicked ticket through setTicketCode. The selection is held as a
 * position, lastPos, so getView can style every row it binds after recycling, while lastTv points
 * at the view now showing the highlight so a click can restore it. lastPos starts at -1 and is
 * fixed by the first bind; change does not reset it.
 */
package com.galdeto.adapter;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.order.Ticket;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class myTicketSelectAdapter extends BaseAdapter {

	ArrayList<Ticket> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private HolidayExperienceDetailActivity context;
	/**
	 * View last styled as selected, used by a click to restore the plain style.
	 */
	private TextView lastTv = null;
	private ImageView lastImg = null;
	/**
	 * Selected position, -1 until the first getView call; after change with a shorter list it can
	 * exceed the last index, and then no row matches it.
	 */
	private int lastPos = -1;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default)
			// 设置图片下载期间显示的图片

			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.showImageForEmptyUri(R.drawable.home_pro_default)
			.build();

	public myTicketSelectAdapter(HolidayExperienceDetailActivity context , ArrayList<Ticket> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is replaced with an empty one so the adapter shows no rows instead of failing.
	 */
	public void setlist(ArrayList<Ticket> newList) {
		if (newList != null) {
			list = newList;
		} else {
			list = new ArrayList<Ticket>();
		}
	}

	public void change(ArrayList<Ticket> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	/**
	 * Position doubles as the id.
	 */
	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder viewholer = null;
		// 初始化控件
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item, null);
			viewholer = new ViewHolder();
			viewholer.tvHotCity = (TextView) convertView
					.findViewById(R.id.tvHotCity);
			viewholer.ivSelcet = (ImageView) convertView
					.findViewById(R.id.ivSelcet);
			viewholer.rltClick = (RelativeLayout) convertView
					.findViewById(R.id.rltClick);
			convertView.setTag(viewholer);
		} else {
			viewholer = (ViewHolder) convertView.getTag();
		}
		final Ticket ticket = list.get(i);
		// Final copy of the position for the click listener, compared with lastPos on click.
		final int pos = i;

		// The first bound position is selected; each bind styles its row by the selected position.
		// It is not reported through setTicketCode, so the activity learns of a ticket only on a click.
		if (lastPos < 0) {
			lastPos = i;
		}
		if (lastPos == i) {
			lastTv = viewholer.tvHotCity;
			lastTv.setTextColor(context.getResources().getColor(
					R.color.color_main));
			lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
		} else {
			viewholer.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
			viewholer.tvHotCity.setBackground(context.getResources().getDrawable(
					R.drawable.shapes_fankui));
		}

		viewholer.tvHotCity.setText(ticket.getName());
		final ViewHolder lastholder = viewholer;
		viewholer.rltClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clicking the selected position does nothing. Otherwise lastTv, set when the
				// selected position was last bound, goes back to the plain style before this row
				// takes the highlight.
				if (pos != lastPos) {
					lastTv.setTextColor(context.getResources().getColor(R.color.color_666));
					lastTv.setBackground(context.getResources().getDrawable(
							R.drawable.shapes_fankui));
					// 重置
					lastPos = pos;
					lastTv = lastholder.tvHotCity;
					lastTv.setTextColor(context.getResources().getColor(
							R.color.color_main));
					lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));

					// Only a change of selection reaches the activity.
					context.setTicketCode(ticket);
				}

			}
		});
		return convertView;
	}

	/**
	 * Converts dp to pixels by display density, truncating; 12 dp at density 1.5 gives 18 px.
	 */
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	/**
	 * Keeps a row's looked-up views for reuse when the row view is recycled.
	 */
	class ViewHolder {

		private TextView tvHotCity;
		private ImageView ivSelcet;
		private RelativeLayout rltClick;

	}

}
