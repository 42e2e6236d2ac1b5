/*
 * Feeds bill detail entries into a ListView using activity_my_bill_detail_list_item rows. setlist
 * keeps the backing list non-null. getView reuses rows through a ViewHolder in the view's tag,
 * then shows the entry's icon through the Universal Image Loader along with four texts.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.product.bill.ResultBillListEntity2;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyLvjudianBillDetailAdapter extends BaseAdapter {
	int lastTypeCode = 0;

	/**
	 * Shows me_head_bg while an icon loads and when its URI is empty; loaded icons are cached in
	 * memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.me_head_bg).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.me_head_bg).build();
	ArrayList<ResultBillListEntity2> list;
	private Activity context;
	LayoutInflater myInflater;

	public MyLvjudianBillDetailAdapter(Activity context, ArrayList<ResultBillListEntity2> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is replaced with an empty one, so getCount returns zero.
	 */
	public void setlist(ArrayList<ResultBillListEntity2> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultBillListEntity2>();
		}
	}

	/**
	 * Swaps the data and asks the list view to rebind its visible rows.
	 */
	public void change(ArrayList<ResultBillListEntity2> list) {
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

	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = myInflater.inflate(R.layout.activity_my_bill_detail_list_item, null);
			holder = new ViewHolder();
			holder.ivBillIcon = (ImageView) view.findViewById(R.id.ivBillIcon);
			holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			holder.tvName = (TextView) view.findViewById(R.id.tvName);
			holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
			holder.tvBalance = (TextView) view.findViewById(R.id.tvBalance);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ResultBillListEntity2 entity = list.get(position);
		if (!Utils.isNull(entity)) {
			ImageLoader.getInstance().displayImage("" + entity.getImg(), holder.ivBillIcon, mOptions);
				// tvPrice shows the entry's description, and tvBalance further down shows its
				// amount.
				Utils.setTextView(holder.tvPrice, entity.getDesc(), null, null);
			Utils.setTextView(holder.tvName, entity.getName(), null, null);
			Utils.setTextView(holder.tvTime, entity.getTime(), null, null);
			Utils.setTextView(holder.tvBalance, entity.getAmount(), null, null);

		

		}
		return view;
	}


	/**
	 * Holds the five child views found once per inflated row, so a rebind skips findViewById.
	 */
	class ViewHolder {
		private ImageView ivBillIcon;
		private TextView tvPrice;
		private TextView tvName;
		private TextView tvTime;
		private TextView tvBalance;

	}

}
