package com.galdeto.adapter;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.holidaybase.PrdActEntity;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Lists PrdActEntity items for BaseDetailsActivity. A buy tap passes the row's item back to the
 * activity.
 */
public class MyShowPrdAdapter extends BaseAdapter {
	private BaseDetailsActivity context;
	LayoutInflater myInflater;
	ArrayList<PrdActEntity> list;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	public MyShowPrdAdapter(BaseDetailsActivity Context,
			ArrayList<PrdActEntity> sharelist) {
		super();
		context = Context;
		setlist(sharelist);
		myInflater = LayoutInflater.from(Context);
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
	 * reference, so later edits show after notifyDataSetChanged.
	 */
	public void setlist(ArrayList<PrdActEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<PrdActEntity>();
		}
	}

	public void change(ArrayList<PrdActEntity> sharelist) {
		setlist(sharelist);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the layout_ attributes on the item's root are not applied.
			convertView = myInflater.inflate(
					R.layout.activity_basedetails_prd_item, null);
			holder = new ViewHolder();
			holder.ivPrdImg = (ImageView) convertView
					.findViewById(R.id.ivPrdImg);
			holder.tvPrdName = (TextView) convertView
					.findViewById(R.id.tvPrdName);
			holder.tvPrdNum = (TextView) convertView
					.findViewById(R.id.tvPrdNum);
			holder.tvPrdPrice = (TextView) convertView
					.findViewById(R.id.tvPrdPrice);
			holder.tvActivityDay = (TextView) convertView
					.findViewById(R.id.tvActivityDay);
			holder.rltClick = (RelativeLayout) convertView
					.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PrdActEntity prdActEntity = list.get(position);
		ImageLoader.getInstance().displayImage(prdActEntity.getMainUrl(),
				holder.ivPrdImg, mOptions);
		holder.tvActivityDay.setText(prdActEntity.getActivityDays());
		holder.tvPrdName.setText(prdActEntity.getName());
		// Shows the money price after the yuan sign, e.g. 99 gives "￥99".
		holder.tvPrdPrice.setText("￥" + prdActEntity.getMoneyPrice());
		// Set again on every bind so a recycled row reports its current item.
		holder.rltClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.prdClickBuy(prdActEntity);
			}
		});
		return convertView;
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device
	 * density.
	 * 
	 * @param dip
	 *            A value in dp (density independent pixels) unit. Which we need
	 *            to convert into pixels
	 * @return An int value to represent px equivalent to dp depending on
	 *         device density
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		// The cast truncates, e.g. 3dp at density 1.5 is 4.5f and becomes 4px.
		return (int) px;
	}

	class ViewHolder {
		private ImageView ivPrdImg;
		// 产品名称
		private TextView tvPrdName;
		// 数量
		private TextView tvPrdNum;
		// 使用天数
		private TextView tvActivityDay;
		// 产品价格
		private TextView tvPrdPrice;
		// 点击购买
		private RelativeLayout rltClick;
	}
}
