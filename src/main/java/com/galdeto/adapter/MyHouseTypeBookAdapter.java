/*
 * Lists house types for a base home or booking screen using activity_base_home_item rows and hands
 * taps back to the host activity. setlist keeps the list non-null. getView reuses rows through a
 * ViewHolder in the tag and shows the first sub-picture, the picture count, the guest and size
 * line, the bed text and the price. It then attaches new booking and detail listeners for the
 * entity at that position. Both listeners cast the stored Activity to BookHomeNew, or otherwise to
 * BaseHome, so the adapter works only under one of those two screens.
 */
package com.galdeto.adapter;

import android.app.Activity;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.HolidayBase.BaseHome;
import com.galdeto.ui.warehouse.BookHomeNew;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Binds house types for BaseHome or BookHomeNew with a cover picture, a picture count, size and bed text, and
 * booking and detail actions that are handed back to the activity.
 */
public class MyHouseTypeBookAdapter extends BaseAdapter {

	/**
	 * Uses home_pro_default both as the loading stub and as the empty-URI picture, and the
	 * empty-list branch relies on that.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();
	ArrayList<ResultBaseHouseTypeEntity1> list;
	private Activity context;
	LayoutInflater myInflater;

	/**
	 * The context is kept as a plain Activity and is narrowed to a concrete screen only inside the
	 * click handlers.
	 */
	public MyHouseTypeBookAdapter(Activity context, ArrayList<ResultBaseHouseTypeEntity1> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one, so the list view shows no rows.
	 */
	public void setlist(ArrayList<ResultBaseHouseTypeEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultBaseHouseTypeEntity1>();
		}
	}

	public void change(ArrayList<ResultBaseHouseTypeEntity1> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are inflated once and then reused. Texts and listeners are set on every call, so a
	 * reused row always acts on the entity it now shows.
	 */
	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = myInflater.inflate(R.layout.activity_base_home_item, null);
			holder = new ViewHolder();
			holder.tvHouseName = (TextView) view.findViewById(R.id.tvHouseKinds);
			holder.tvPicNum = (TextView) view.findViewById(R.id.tvPicNum);
			holder.tvPeopleNum = (TextView) view.findViewById(R.id.tvPeopleNum);
			holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
			holder.tvVipDianshu = (TextView) view.findViewById(R.id.tvVipDianshu);
			holder.ivHouseTypePic = (ImageView) view.findViewById(R.id.ivHouseTypePic);
			holder.lytShowDetail = (LinearLayout) view.findViewById(R.id.lytShowDetail);
			holder.btnBook = (RelativeLayout) view.findViewById(R.id.btnBook);
			holder.tvHouseSize = (TextView) view.findViewById(R.id.tvHouseSize);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ResultBaseHouseTypeEntity1 entity = list.get(position);
		Utils.setTextView(holder.tvHouseName, entity.getHouseName(), null, null);
		// A non-empty list shows its first URL. An empty list passes "", so the empty-URI
		// placeholder from mOptions appears.
		if (!Utils.isNull(entity.getSubUrls())) {
			if (!Utils.isEqualsZero(entity.getSubUrls().size())) {
				ImageLoader.getInstance().displayImage(entity.getSubUrls().get(0), holder.ivHouseTypePic, mOptions);
				// The count comes from the list size, so three URLs show "3" with "张 " after it.
				Utils.setTextView(holder.tvPicNum, "" + entity.getSubUrls().size(), null, "张 ");
			} else {
				ImageLoader.getInstance().displayImage("", holder.ivHouseTypePic, mOptions);
				Utils.setTextView(holder.tvPicNum, "" + entity.getSubUrls().size(), null, "张 ");
			}
		}else{
			// With no URL list at all, the count shows "0".
			Utils.setTextView(holder.tvPicNum, "0", null, "张 ");
		}
		// The suffix is built by concatenation: maxPerson "2" and houseSize "30" pass the value
		// "2" with the suffix "人  30㎡".
		Utils.setTextView(holder.tvHouseSize, entity.getMaxPerson(), "宜住", "人  " + entity.getHouseSize() + "㎡");
		Utils.setTextView(holder.tvPeopleNum, entity.getBedDesc(), null, null);
		Utils.setTextView(holder.tvMoney, entity.getPrice(), null, null);

		// A new listener is set on each bind so it captures this position's entity and replaces
		// the one left from the row's earlier item.
		holder.btnBook.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				// Booking goes to the host screen with this row's entity.
				if (context instanceof BookHomeNew) {
					((BookHomeNew) context).jumpBookRoomActivity(entity);
				} else {
					((BaseHome) context).jumpBookRoomActivity(entity);
				}
			}
		});

		// Uses the same host cast as booking: any host other than BookHomeNew is treated as
		// BaseHome, and any other Activity fails the cast.
		holder.lytShowDetail.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				// The house type detail is shown by the host screen for this row's entity.
				if (context instanceof BookHomeNew) {
					((BookHomeNew) context).showHouseType(entity);
				} else {
					((BaseHome) context).showHouseType(entity);
				}
			}
		});

		return view;
	}

	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	class ViewHolder {
		private TextView tvHouseName;
		private TextView tvPicNum;
		private TextView tvPeopleNum;
		private TextView tvMoney;
		private TextView tvVipDianshu;
		private ImageView ivHouseTypePic;
		private LinearLayout lytShowDetail;
		private RelativeLayout btnBook;
		private TextView tvHouseSize;

	}

}
