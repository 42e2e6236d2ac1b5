/*
 * Binds ProGrpEntity items into rows showing a picture, a "name(year)" title, the base name in
 * brackets and a set of card-name labels inside a FlowLayout. The buy area calls
 * BaseDetailsActivity.proClickBuy with the row position, the entity id and the same title that the
 * row displays. Labels are rebuilt on each bind: the FlowLayout is cleared first, then one
 * inflated TextView is added per card name. setlist keeps a null list as empty, so getCount
 * returns 0.
 */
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
import com.galdeto.entity.holidaybase.ProGrpEntity;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.widget.FlowLayout;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyShowProAdapter extends BaseAdapter {
	private BaseDetailsActivity context;
	LayoutInflater myInflater;
	ArrayList<ProGrpEntity> list;
	int lastTypeCode = 0;

	/**
	 * icondujiabao appears while an image loads and when the URL is empty; loaded images are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icondujiabao).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icondujiabao).build();

	public MyShowProAdapter(BaseDetailsActivity Context,
			ArrayList<ProGrpEntity> sharelist) {
		super();
		context = Context;
		setlist(sharelist);
		myInflater = LayoutInflater.from(Context);
	}

	public void setlist(ArrayList<ProGrpEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ProGrpEntity>();
		}
	}

	public void change(ArrayList<ProGrpEntity> sharelist) {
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
		// Only a new cell inflates the layout and looks up its views; recycled cells reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_basedetails_pro_item, null);
			holder = new ViewHolder();
			holder.ivProImg = (ImageView) convertView
					.findViewById(R.id.ivProImg);
			holder.tvPrdGroupName = (TextView) convertView
					.findViewById(R.id.tvPrdGroupName);
			holder.tvHotelInfo = (TextView) convertView
					.findViewById(R.id.tvHotelInfo);
			holder.rltBtnBuy = (RelativeLayout) convertView
					.findViewById(R.id.rltBtnBuy);
			holder.flowlayout = (FlowLayout) convertView.findViewById(R.id.flowlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProGrpEntity proGrpEntity = list.get(position);
		ImageLoader.getInstance().displayImage(proGrpEntity.getPicUrl(),
				holder.ivProImg, mOptions);
		// For example, project name "A" with year description "B" shows as "A(B)".
		holder.tvPrdGroupName.setText(proGrpEntity.getPrdProjectName() + "("
				+ proGrpEntity.getYearDesc() + ")");
		// For example, base name "X" shows as "[X]".
		holder.tvHotelInfo.setText("[" + proGrpEntity.getBaseName() + "]");
		// The listener is set again on every bind, so a recycled row reports its current position
		// and entity.
		holder.rltBtnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title is built exactly as in tvPrdGroupName, so the activity receives the
				// text the user saw.
				context.proClickBuy(position, proGrpEntity.getId(),proGrpEntity.getPrdProjectName()
						+ "(" + proGrpEntity.getYearDesc() + ")");
			}
		});
		// Without this clear, a recycled row would keep the previous item's labels and add the new
		// ones after them.
		holder.flowlayout.removeAllViews();
		// A null or empty card list leaves the FlowLayout with no labels.
		if(proGrpEntity.getCardNameList() != null){
    		int size = proGrpEntity.getCardNameList().size();
    		for(int i = 0; i < size; i++){
    			// Each label is inflated without a parent, so its root layout attributes are not
    			// applied, and the FlowLayout supplies default layout params in addView.
    			TextView tvcontent = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_textview_item, null);
    			// Each element must be a CharSequence, otherwise the cast throws
    			// ClassCastException.
    			tvcontent.setText((CharSequence) proGrpEntity.getCardNameList().get(i));
    			holder.flowlayout.addView(tvcontent);
    		}
		}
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
		// The cast truncates the result: at density 2.0, 7 dp gives exactly 14 px, while 3 dp at
		// 1.5 gives 4.5, which becomes 4.
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	class ViewHolder {
		private ImageView ivProImg;
		// 产品名称
		private TextView tvPrdGroupName;
		// 酒店名称
		private TextView tvHotelInfo;
		// 点击购买
		private RelativeLayout rltBtnBuy;
		// 标签
		private FlowLayout flowlayout;
	}
}
