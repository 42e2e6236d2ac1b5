/*
 * Binds BaseEntity items into rows with a picture, a daily price, a name, tags and a praise toggle
 * whose state is kept in a local store reached through BaseEntityDao. On each bind the store is
 * queried by the entity's id, and the filled or empty icon is shown depending on whether a record
 * exists. Tapping the praise area checks again, then either saves the entity and shows the filled
 * icon, or deletes the record by id and shows the empty icon. The shared ImageLoader fetches
 * pictures asynchronously and shows a placeholder meanwhile.
 */
package com.galdeto.adapter;

import android.app.Activity;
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
import com.galdeto.dao.BaseEntityDao;
import com.galdeto.dao.impl.BaseEntityImpl;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.ui.Mine.MyFavoriteListActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyShowHomeAdapter extends BaseAdapter {
	private Activity context;
	LayoutInflater myInflater;
	/**
	 * The list passed in is kept without copying, so changing it without calling change or
	 * notifyDataSetChanged leaves the view out of step.
	 */
	ArrayList<BaseEntity> list;
	int lastTypeCode = 0;
	private BaseEntityDao baseEntityDao;
	private MyFavoriteListActivity activity;

	/**
	 * home_base_default appears while an image loads and when the URL is empty; loaded images are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	public MyShowHomeAdapter(Activity Context, ArrayList<BaseEntity> sharelist) {
		super();
		context = Context;
		setlist(sharelist);
		myInflater = LayoutInflater.from(Context);
	}

	public void setlist(ArrayList<BaseEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<BaseEntity>();
		}
	}

	public void change(ArrayList<BaseEntity> sharelist) {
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
			convertView = myInflater.inflate(
					R.layout.activity_fragment_home_baselist_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.ivPraise = (ImageView) convertView
					.findViewById(R.id.ivPraise);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvContent1 = (TextView) convertView
					.findViewById(R.id.tvContent1);
			holder.tvContent2 = (TextView) convertView
					.findViewById(R.id.tvContent2);
			holder.rltPraise = (RelativeLayout) convertView
					.findViewById(R.id.rltPraise);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BaseEntity baseEntity = list.get(position);
		System.out.print(baseEntity.getMainUrl());
		ImageLoader.getInstance().displayImage(baseEntity.getMainUrl(),
				holder.ivPic, mOptions);
		// For example, a low price of 199 gives "￥199/天".
		holder.tvPrice.setText("￥" + baseEntity.getLowPrice() + "/天");
		holder.tvContent1.setText(baseEntity.getName());
		holder.tvContent2.setText(baseEntity.getTags());
		// A new DAO built with the adapter's context is put in the field on every bind. The click
		// handler reads this field when tapped, not when the row was bound.
		baseEntityDao = new BaseEntityImpl(context);
		System.out.print("得到数据="
				+ baseEntityDao.queryBaseEntitys(baseEntity.getId()).toString());
		// An empty result for the id means the item is not praised, so the zanqian icon is shown;
		// any stored record shows zanhou.
		if (baseEntityDao.queryBaseEntitys(baseEntity.getId()).size() == 0) {
			holder.ivPraise.setBackgroundResource(R.drawable.zanqian);
		} else {
			holder.ivPraise.setBackgroundResource(R.drawable.zanhou);
		}
		// A final copy lets the anonymous listener reach this row's views.
		final ViewHolder vHolder = holder;
		// The listener is replaced on every bind, so a recycled row acts on the entity it
		// currently shows, captured as baseEntity.
		holder.rltPraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store is queried again at tap time rather than reusing the bind result, so
				// each tap flips whatever is stored at that moment.
				if (baseEntityDao.queryBaseEntitys(baseEntity.getId()).size() == 0) {
					// 没有数据，需要保存
					vHolder.ivPraise.setBackgroundResource(R.drawable.zanhou);
					baseEntityDao.saveOrUpdate(baseEntity);
				} else {
					vHolder.ivPraise.setBackgroundResource(R.drawable.zanqian);
					// After the delete, the next bind of this row finds no record and shows the
					// empty icon again.
					baseEntityDao.delete(baseEntity.getId());
				}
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
		// The cast truncates the result: at density 1.5, 10 dp gives 15 px and 3 dp gives 4.5,
		// which becomes 4.
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	class ViewHolder {
		private ImageView ivPic;
		private ImageView ivPraise;
		private RelativeLayout rltPraise;
		private TextView tvPrice;
		private TextView tvContent1;
		private TextView tvContent2;
	}
}
