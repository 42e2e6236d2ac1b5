/*
 * Lists room types for the season booking home screen. Each row shows the name, a cover picture
 * with the picture count, guest capacity and size, bed description, price and a fixed long-stay
 * note. Images load through the shared ImageLoader with mOptions, which supplies a default
 * drawable while loading and for empty URIs. Two tap targets hand the row's entity to the host
 * activity: the book button calls jumpBookRoomActivity and the detail area calls showHouseType.
 * Rows are recycled through ViewHolder, so every field and listener is set again on each bind.
 */
package com.galdeto.adapter.season;

import android.content.res.Resources;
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
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 自由行 预约备选酒店列表的适配器
 */
public class MyHouseTypeBookForSeasonAdapter extends BaseAdapter {
	/**
	 * Host activity that receives the booking and detail callbacks.
	 */
	private BaseHomeForSeasonActivity context;
	/**
	 * Backing list, never null after setlist and kept by reference.
	 */
	ArrayList<ResultBaseHouseTypeEntity1> list;
	LayoutInflater myInflater;

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public MyHouseTypeBookForSeasonAdapter(BaseHomeForSeasonActivity context,
			ArrayList<ResultBaseHouseTypeEntity1> list) {
		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(this.context);
	}

	/**
	 * A null argument becomes an empty list, so getCount and getItem never meet null.
	 */
	public void setlist(ArrayList<ResultBaseHouseTypeEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultBaseHouseTypeEntity1>();
		}
	}

	/**
	 * Replaces the data and redraws the visible rows.
	 */
	public void change(ArrayList<ResultBaseHouseTypeEntity1> list) {
		this.setlist(list);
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
		// The position doubles as the id, so ids are not stable when the list contents change.
		return position;
	}

	/**
	 * Holds the looked-up views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		private ImageView ivHouseTypePic;
		private TextView tvHouseName, tvPicNum, tvMoney, tvVipDianshu,
				tvHouseSize, tvPeopleNum;
		private RelativeLayout btnBook;
		private LinearLayout lytShowDetail;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_base_home_item,
					null);
			holder = new ViewHolder();
			holder.tvHouseName = (TextView) convertView
					.findViewById(R.id.tvHouseKinds);
			holder.tvPicNum = (TextView) convertView
					.findViewById(R.id.tvPicNum);
			holder.tvPeopleNum = (TextView) convertView
					.findViewById(R.id.tvPeopleNum);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
			holder.tvVipDianshu = (TextView) convertView
					.findViewById(R.id.tvVipDianshu);
			holder.ivHouseTypePic = (ImageView) convertView
					.findViewById(R.id.ivHouseTypePic);
			holder.lytShowDetail = (LinearLayout) convertView
					.findViewById(R.id.lytShowDetail);
			holder.btnBook = (RelativeLayout) convertView
					.findViewById(R.id.btnBook);
			holder.tvHouseSize = (TextView) convertView
					.findViewById(R.id.tvHouseSize);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the listeners below keep the item bound at this position; both listeners are
		// replaced on every bind, so a recycled row never acts on its old item.
		final ResultBaseHouseTypeEntity1 houseType = list.get(position);
		Utils.setTextView(holder.tvHouseName, houseType.getHouseName(), null,
				null);
		// A null picture list shows "0" pictures. A null or empty list loads "", which
		// shows the empty-URI image from mOptions. Otherwise the first URL is the cover and the
		// size is the picture count.
		if (!Utils.isNull(houseType.getSubUrls())) {
			if (!Utils.isEqualsZero(houseType.getSubUrls().size())) {
				ImageLoader.getInstance().displayImage(
						houseType.getSubUrls().get(0), holder.ivHouseTypePic,
						mOptions);
				Utils.setTextView(holder.tvPicNum,
						houseType.getSubUrls().size() + "", null, "张 ");
			} else {
				ImageLoader.getInstance().displayImage("",
						holder.ivHouseTypePic, mOptions);
				Utils.setTextView(holder.tvPicNum,
						houseType.getSubUrls().size() + "", null, "张 ");
			}

		} else {
			ImageLoader.getInstance().displayImage("",
					holder.ivHouseTypePic, mOptions);
			Utils.setTextView(holder.tvPicNum, "0", null, "张 ");
		}
		// The house size is folded into the trailing text, so capacity and area share one view.
		Utils.setTextView(holder.tvHouseSize, houseType.getMaxPerson(), "宜住",
				"人  " + houseType.getHouseSize() + "㎡");
		Utils.setTextView(holder.tvPeopleNum, houseType.getBedDesc(), null,
				null);
		Utils.setTextView(holder.tvMoney, houseType.getPrice(), null, null);
		// Fixed text, the same on every row whatever the item.
		Utils.setTextView(holder.tvVipDianshu, "长租可优惠", null, null);
		holder.btnBook.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The whole entity is passed, so the activity gets every field of the chosen room
				// type.
				context.jumpBookRoomActivity(houseType);
			}
		});
		holder.lytShowDetail.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				context.showHouseType(houseType);
			}
		});
		return convertView;
	}

	/**
	 * Converts density-independent pixels to pixels for the current screen, truncating the
	 * fraction; e.g. 10 dp at density 1.33 gives 13.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}
}
