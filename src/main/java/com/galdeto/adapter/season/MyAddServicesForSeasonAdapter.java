/*
 * Binds a list of add-on services to rows where the user raises or lowers a quantity for each
 * service. Each tap writes the new count back into the shared entity, along with a line total of
 * count times unit price. It then persists the entity through AddServiceDao.saveOrUpdate and asks
 * the host booking activity to recompute its subtotal via showAddServiceSubtotalAdd. Rows are
 * recycled through a ViewHolder, so each bind resets the selection icons from the entity's stored
 * count. The list passed in is kept by reference, so the activity and the adapter work on the same
 * entity objects.
 */
package com.galdeto.adapter.season;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.dao.impl.AddServiceEntityImpl;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.ui.ProductAll.SeasonStravel.BookingHotelRoomForSeasonActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 自由行  预约主页面附加服务列表的适配器
 */
public class MyAddServicesForSeasonAdapter extends BaseAdapter {

	/**
	 * Host activity, used both as the DAO's context and to refresh the subtotal after every count
	 * change.
	 */
	private BookingHotelRoomForSeasonActivity context;
	/**
	 * Backing list, never null after setlist; the click handlers change each entity's count and
	 * allPrice in place.
	 */
	ArrayList<AddServiceEntity> list;
	int lastTypeCode = 0;
	/**
	 * Holds the count computed by the latest click; it is shared by every row's listeners and only
	 * meaningful within a single click.
	 */
	int countNum;
	/**
	 * Rebuilt on each bind of a non-null entity before the listeners are attached, so any click
	 * that reaches a listener finds it set.
	 */
	private AddServiceDao addServiceDao;
	LayoutInflater myInflater;

	// 数据缓存图片 显示配置
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public MyAddServicesForSeasonAdapter(BookingHotelRoomForSeasonActivity context,
			ArrayList<AddServiceEntity> list) {
		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(this.context);
	}

	/**
	 * A null argument becomes an empty list, so getCount and getItem never meet null.
	 */
	public void setlist(ArrayList<AddServiceEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<AddServiceEntity>();
		}
	}

	/**
	 * Replaces the data and redraws; setlist alone changes the data without refreshing the rows on
	 * screen.
	 */
	public void change(ArrayList<AddServiceEntity> list) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_booking_hotel_room_item, null);
			holder = new ViewHolder();
			holder.ivCek = (ImageView) convertView.findViewById(R.id.ivCek);
			holder.ivNoCek = (ImageView) convertView
					.findViewById(R.id.ivNoCek);
			holder.rltMinus = (RelativeLayout) convertView
					.findViewById(R.id.rltMinus);
			holder.rltAdds = (RelativeLayout) convertView
					.findViewById(R.id.rltAdds);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//默认不选中
		holder.ivCek.setVisibility(View.GONE);
		// Both icons are reset to unselected first, because a recycled row may still show the
		// previous item's selected icon.
		holder.ivNoCek.setVisibility(View.VISIBLE);
		AddServiceEntity entity = list.get(position);
		if(!Utils.isNull(entity)) {
			// On every bind the row shows the count the entity already holds, and the selected
			// icon when that count is above zero.
			holder.tvCount.setText(entity.getCount() + "");
			if (entity.getCount() > 0) {
				holder.ivCek.setVisibility(View.VISIBLE);
				holder.ivNoCek.setVisibility(View.GONE);
			}
			Utils.setTextView(holder.tvName, entity.getName(), null, null);
			Utils.setTextView(holder.tvPrice, entity.getPrice(), null, null);
			Utils.setTextView(holder.tvUnit, entity.getUnit(), "元/", null);
			addServiceDao = new AddServiceEntityImpl(context);
			// The listeners capture this holder and the final position, so each click edits the
			// row and the entity it was bound to.
			final ViewHolder finalHolder = holder;
			holder.rltAdds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The add path reads the current count from the displayed text rather than the
					// entity; e.g. text "2" becomes 3, and with a price of "15" allPrice becomes
					// 45.0.
					countNum = Integer.parseInt(finalHolder.tvCount.getText().toString()) + 1;
					finalHolder.tvCount.setText(countNum + "");
					finalHolder.ivCek.setVisibility(View.VISIBLE);
					finalHolder.ivNoCek.setVisibility(View.GONE);
					list.get(position).setCount(countNum);
					// getPrice must parse as a double, or Double.parseDouble throws
					// NumberFormatException after the count is set, and the save and subtotal
					// refresh are skipped.
					list.get(position).setAllPrice(Double.parseDouble(countNum + "") * Double.parseDouble(list.get(position).getPrice()));
					addServiceDao.saveOrUpdate(list.get(position));
					// Called after the save so the activity's subtotal reflects the new count.
					context.showAddServiceSubtotalAdd();
				}
			});

			holder.rltMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					countNum = list.get(position).getCount();
					// A count of one or more drops by one; e.g. 1 becomes 0 with allPrice 0.0, and
					// the row then falls back to the unselected icons below.
					if (countNum >= 1) {
						countNum = list.get(position).getCount() - 1;
						finalHolder.tvCount.setText(countNum + "");
						finalHolder.ivCek.setVisibility(View.VISIBLE);
						finalHolder.ivNoCek.setVisibility(View.GONE);
						list.get(position).setCount(countNum);
						list.get(position).setAllPrice(Double.parseDouble(countNum+"") * Double.parseDouble(list.get(position).getPrice()));
						addServiceDao.saveOrUpdate(
								list.get(position));
						if (countNum == 0) {
							list.get(position).setCount(countNum);
							finalHolder.ivCek.setVisibility(View.GONE);
							finalHolder.ivNoCek.setVisibility(View.VISIBLE);
						}
						context.showAddServiceSubtotalAdd();
					} else {
						// A count already at zero or below is clamped to 0 with a zero total, and
						// it is still saved and the subtotal refreshed.
						countNum = 0;
						finalHolder.tvCount.setText("0");
						finalHolder.ivCek.setVisibility(View.GONE);
						finalHolder.ivNoCek.setVisibility(View.VISIBLE);
						list.get(position).setCount(countNum);
						list.get(position).setAllPrice(0.0);
						addServiceDao.saveOrUpdate(
								list.get(position));
						context.showAddServiceSubtotalAdd();
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Converts density-independent pixels to pixels for the current screen, truncating the
	 * fraction; e.g. 10 dp at density 1.5 gives 15.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		private RelativeLayout rltList,rltAdds,rltMinus;
		private TextView tvCount, tvPrice, tvName, tvUnit;
		private ImageView ivCek, ivNoCek;
	}
}
