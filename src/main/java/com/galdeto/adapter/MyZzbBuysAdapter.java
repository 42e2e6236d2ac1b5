/*
 * Lists the user's ResultMyZzbHomeEntity2 purchase records, one fragment_buys_list_item row each,
 * using the shared adapter pattern. setlist keeps a non-null list, change swaps it and redraws,
 * and getView recycles rows through a ViewHolder kept in the view tag. Each bind writes the name,
 * invalid date and total amount. It then picks the remaining-days text from the numeric value of
 * getZzbDays.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.zhizunbao.ResultMyZzbHomeEntity2;
import com.galdeto.ui.ProductAll.ZhiZunBao.ZzbBuyListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyZzbBuysAdapter extends BaseAdapter {
	ArrayList<ResultMyZzbHomeEntity2> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private ZzbBuyListActivity context;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)// 设置下载的图片是否缓存在SD卡中
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build();

	public MyZzbBuysAdapter(ZzbBuyListActivity context,ArrayList<ResultMyZzbHomeEntity2> list) {
		this.context = context;
		this.setlist(list);
		this.myInflater = LayoutInflater.from(this.context);
	}

	/**
	 * Null is replaced by an empty list so getCount returns 0; a non-null list is kept by
	 * reference.
	 */
	public void setlist(ArrayList<ResultMyZzbHomeEntity2> list) {
		if (null != list) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultMyZzbHomeEntity2>();
		}
	}

	/**
	 * Only this path notifies the list view; calling setlist alone leaves the shown rows unchanged
	 * until something else triggers a redraw.
	 */
	public void change(ArrayList<ResultMyZzbHomeEntity2> list) {
		this.setlist(list);
		this.notifyDataSetChanged();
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.fragment_buys_list_item, null);
			holder = new ViewHolder();
			holder.tvLastDate = (TextView) convertView.findViewById(R.id.tvLastDate);
			holder.tvFixName = (TextView) convertView.findViewById(R.id.tvFixName);
			holder.tvIntroduction = (TextView) convertView.findViewById(R.id.tvIntroduction);
			holder.tvLaseDjbMoney = (TextView) convertView.findViewById(R.id.tvLaseDjbMoney);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ResultMyZzbHomeEntity2 info = list.get(position);
		// When Utils.isNull reports the entity as null, the recycled row is returned with its
		// previous texts.
		if (!Utils.isNull(info)) {
			Utils.setTextView(holder.tvFixName, info.getZzbName(), null, "");
			Utils.setTextView(holder.tvDate, info.getInvalidDate(), null, null);
			Utils.setTextView(holder.tvLaseDjbMoney, info.getTotalAmount(), null, null);
			// getZzbDays is parsed as a double for each test, throwing on null or non-numeric
			// text. A positive value such as 12 is written with 还剩 and 天 passed alongside, while 0
			// or a negative value falls to the 已到期 branch below, so any finite value replaces a
			// recycled row's old text.
			if (Double.parseDouble(info.getZzbDays()) > 0) {
				Utils.setTextView(holder.tvLastDate, info.getZzbDays(), "还剩", "天");
			}
			if (Double.parseDouble(info.getZzbDays()) <= 0) {
				holder.tvLastDate.setText("已到期");
			}
		}
		return convertView;
	}

	/**
	 * dip times display density, truncated to int: 5 dip at density 2.5 gives 12.5, cut to 12.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return (int) px;
	}
	class ViewHolder {
		private TextView tvFixName;//产品名
		private TextView tvLastDate;
		private TextView tvDate;
		private TextView tvIntroduction;
		private TextView tvLaseDjbMoney;
	}
}
