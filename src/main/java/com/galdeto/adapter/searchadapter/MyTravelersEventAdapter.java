/*
 * Lists TravelerBean participants for an ActivityOrderCommitsActivity, using the same row layout
 * as the holiday traveler list. A row without a name shows the tvClick prompt in place of the name
 * and document fields. The number block follows the visibility of the activity's
 * certificate-number row. Row taps go back to the activity's addTravelers, keyed on whether the
 * name is filled. Both icons end up hidden on every bind, and rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.galdeto.adapter.searchadapter;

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
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.ui.ProductAll.Activitie.ActivityOrderCommitsActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyTravelersEventAdapter extends BaseAdapter {

	private ActivityOrderCommitsActivity context;
	LayoutInflater myInflater;
	ArrayList<TravelerBean> list;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	/**
	 * Keeps the caller's list reference; null becomes an empty list, so getCount returns 0 instead
	 * of failing.
	 */
	public void setlist(ArrayList<TravelerBean> al) {
		if (al != null) {
			list = al;
		} else {
			list = new ArrayList<TravelerBean>();
		}
	}

	/**
	 * Replaces the list and notifies, so the view rebinds every row.
	 */
	public void change(ArrayList<TravelerBean> al) {
		setlist(al);
		super.notifyDataSetChanged();
	}

	public MyTravelersEventAdapter(ActivityOrderCommitsActivity Context,
			ArrayList<TravelerBean> arrayList) {
		this.context = Context;
		setlist(arrayList);
		this.myInflater = LayoutInflater.from(Context);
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
		// Ids are positions and change when the list is edited.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_add_travelers_item, null);
			holder = new ViewHolder();
			holder.ivAdd = (ImageView) convertView.findViewById(R.id.ivAdd);
			holder.ivJian = (ImageView) convertView.findViewById(R.id.ivJian);
			holder.tvPaperNo = (TextView) convertView
					.findViewById(R.id.tvPaperNo);
			holder.tvPaperType = (TextView) convertView
					.findViewById(R.id.tvPaperType);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvClick = (TextView) convertView.findViewById(R.id.tvClick);
			holder.rltClick = (RelativeLayout) convertView
					.findViewById(R.id.rltClick);

			holder.tvNo = (TextView) convertView.findViewById(R.id.tvNo);
			// lytNum is held only in this adapter's holder; its visibility is set on each bind
			// below.
			holder.lytNum = (LinearLayout) convertView
					.findViewById(R.id.lytNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TravelerBean travelerBean = list.get(position);

		if (!Utils.isNull(travelerBean)) {
			// Binds the id into tvNo, with a label string different from the one the holiday
			// adapter passes.
			Utils.setTextView(holder.tvNo, travelerBean.getId(), "参与者", null);

			// Unlike the holiday adapter, an unnamed row also hides ivAdd.
			if (Utils.isNull(travelerBean.getName())) {
				holder.tvClick.setVisibility(View.VISIBLE);
				holder.tvName.setVisibility(View.GONE);
				holder.tvPaperNo.setVisibility(View.GONE);
				holder.tvPaperType.setVisibility(View.GONE);
				holder.ivAdd.setVisibility(View.GONE);

			} else {
				holder.tvClick.setVisibility(View.GONE);
				holder.tvName.setVisibility(View.VISIBLE);
				holder.tvPaperNo.setVisibility(View.VISIBLE);
				holder.tvPaperType.setVisibility(View.VISIBLE);
				holder.ivJian.setVisibility(View.GONE);
			}

			// Reads the owning activity's view state on each bind: only GONE hides lytNum, so
			// VISIBLE and INVISIBLE both show it. Rows pick up a later toggle of that row only
			// when they are rebound, for example after change.
			if(context.getRltCertNo().getVisibility()==View.GONE){
				holder.lytNum.setVisibility(View.GONE);
			}else{
				holder.lytNum.setVisibility(View.VISIBLE);
			}
			
			Utils.setTextView(holder.tvName, travelerBean.getName(), null, null);

			Utils.setTextView(holder.tvPaperType,
					DateUtils.getTypeName(travelerBean.getType()), null, null);

			Utils.setTextView(holder.tvPaperNo, travelerBean.getIdNumber(),
					null, null);

			// Both branches hide ivJian and ivAdd, so neither icon shows whatever the name, and
			// the icon settings above are overridden.
			if (Utils.isNull(travelerBean.getName())) {
				holder.ivJian.setVisibility(View.GONE);
				holder.ivAdd.setVisibility(View.GONE);
			} else {
				holder.ivJian.setVisibility(View.GONE);
				holder.ivAdd.setVisibility(View.GONE);
			}

			// The choice keys on the name here, not the document number: a named participant sends
			// the whole bean to addTravelers, an unnamed one only its id. The listener is set
			// again on each bind so a recycled row captures the current bean.
			holder.rltClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!Utils.isNull(travelerBean.getName())) {
						context.addTravelers(travelerBean);
					} else {
						context.addTravelers(travelerBean.getId());
					}

				}
			});
			// Sends the bean to jianTravelers in either case.
			holder.ivJian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!Utils.isNull(travelerBean.getName())) {
						context.jianTravelers(travelerBean);
					} else {
						context.jianTravelers(travelerBean);
					}

				}
			});
		}

		return convertView;
	}

	/**
	 * Converts dp to pixels by display density, truncated toward zero: 5 dp at 1.5 gives 7.5,
	 * returned as 7.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Cached child views for one row, including lytNum.
	 */
	class ViewHolder {
		private ImageView ivJian, ivAdd;
		private LinearLayout lytNum;
		private TextView tvPaperNo, tvPaperType, tvName, tvClick, tvNo;
		private RelativeLayout rltClick;
	}

}
