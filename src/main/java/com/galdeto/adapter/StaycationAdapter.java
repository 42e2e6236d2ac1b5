/*
 * Binds a list of experience entries to list rows that show a main image, a name, a formatted
 * price, comma-separated tags in a flow layout and a hot badge. change swaps the backing list
 * through setlist and notifies the list view, which then calls getCount and getView again. getView
 * reuses a recycled row by reading the ViewHolder stored in its tag, so view lookups happen once
 * per inflated row. Because rows are recycled, the price, tags and badge are set in both branches
 * of their checks.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.Experience.ExperienceEntity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class StaycationAdapter extends BaseAdapter {
	/**
	 * Never null once the constructor has run, because setlist swaps null for an empty list; the
	 * caller's list is kept by reference, not copied.
	 */
	ArrayList<ExperienceEntity> list;
	LayoutInflater myInflater;
	private Activity context;
	int lastTypeCode = 0;
	/**
	 * Built once per adapter and shared by every row, so each image load uses the same stub and
	 * empty-URI drawable and both memory and disk caching.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_head_bg).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.default_head_bg).build();

	public StaycationAdapter(Activity context,
			ArrayList<ExperienceEntity> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument becomes a fresh empty list, so getCount returns 0 instead of throwing.
	 */
	public void setlist(ArrayList<ExperienceEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ExperienceEntity>();
		}
	}

	/**
	 * Must be used rather than setlist alone when the list is already on screen, since only
	 * notifyDataSetChanged makes the list view re-query the count and rows.
	 */
	public void change(ArrayList<ExperienceEntity> list) {
		setlist(list);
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
		// The id is just the position, so ids do not follow an entry when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row gets a holder; a recycled convertView must already carry the
		// holder set here, or the cast on the other branch fails.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.staycation_adapter_item,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.mainUrl = (ImageView) convertView.findViewById(R.id.mainUrl);
			holder.moneyPrice = (TextView) convertView
					.findViewById(R.id.moneyPrice);
			holder.ivHotTag = (ImageView) convertView
					.findViewById(R.id.ivHotTag);
			holder.rltBuy = (LinearLayout) convertView
					.findViewById(R.id.rltBuy);
			holder.id_flowlayout = (TagFlowLayout) convertView
					.findViewById(R.id.id_flowlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ExperienceEntity experience = list.get(position);

		
		ImageLoader.getInstance().displayImage(experience.getMainUrl(),
				holder.mainUrl, mOptions);
		Utils.setTextView(holder.name, experience.getName(), null, "");
		// A non-empty price must be a numeric string: Double.parseDouble throws on non-numeric
		// text, which stops binding of the whole row. A null or empty price shows nothing.
		if (Utils.isNull(experience.getMoneyPrice())) {
			holder.moneyPrice.setText("");
		} else {
			Utils.setTextView(holder.moneyPrice,
					DateUtils.oidSaveTwoDian(Double.parseDouble(experience.getMoneyPrice())), null, null);
		}

		// 设置标签
		if (!Utils.isNull(experience.getTags())) {
			List<String> lst_tags = new ArrayList<String>();
			// String.split drops trailing empty pieces but keeps leading ones, so "a,b," gives two
			// tags while ",a" gives an empty tag followed by "a".
			if (experience.getTags().contains(",")) {
				String[] str_tags = experience.getTags().split(",");
				for (String tag : str_tags) {
					lst_tags.add(tag);
				}
			} else {
				lst_tags.add(experience.getTags());
			}
			// A new TagAdapter is built on every bind, so the flow layout always shows exactly
			// this entry's tags rather than those of the row it was recycled from.
			holder.id_flowlayout
					.setAdapter(new TagAdapter<String>(lst_tags) {
						@Override
						public View getView(FlowLayout parent, int position,
								String object) {
							TextView tv = (TextView) myInflater
									.inflate(R.layout.tv_tag_shape, null,false)
									.findViewById(R.id.tvTags);
							// The spaces pad the tag text inside its shaped background; each tag
							// view is inflated without a parent.
							tv.setText(" " + object.toString() + " ");
							return tv;
						}
					});
		} else {
			// Clears tags left by a recycled row when this entry has none.
			holder.id_flowlayout.removeAllViews();
		}

		// Only the exact, case-sensitive value "T" shows the badge; any other value, null or empty
		// hides it.
		if (!Utils.isNull(experience.getHotFlag())) {
			if (experience.getHotFlag().equals("T")) {
				holder.ivHotTag.setVisibility(View.VISIBLE);
			} else {
				holder.ivHotTag.setVisibility(View.GONE);
			}
		} else {
			holder.ivHotTag.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * dip转pixel
	 * 
	 * @param dip
	 */
	private int dipToPixels(int dip) {
		// Scales by the screen density and truncates toward zero, so at density 1.5 a 5 dip value
		// gives 7.5 and returns 7.
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	class ViewHolder {
		private ImageView mainUrl, ivHotTag;
		private TextView name;
		private LinearLayout rltBuy;
		private TextView moneyPrice;
		private TextView tvDays, tvWuDianKinds, tvPercentage;
		private TagFlowLayout id_flowlayout;

	}

}
