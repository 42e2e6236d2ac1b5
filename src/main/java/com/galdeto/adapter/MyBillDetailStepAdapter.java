/*
 * Renders a vertical list of process steps. Each row shows an icon loaded through Universal Image
 * Loader, a title and description coloured by whether the step is complete, and a connector line
 * down to the next step. The connector's drawable depends on the completion flags of both this
 * step and the next one. Callers swap the data through change(), which goes through setlist so a
 * null list becomes empty, and then refreshes the list. Rows are recycled with a ViewHolder stored
 * in the view's tag.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.product.bill.ProcessStep;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyBillDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyBillDetailStepAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	ArrayList<ProcessStep> list;
	private MyBillDetailActivity context;
	/**
	 * The in-progress icon serves both as the placeholder while loading and as the image for an
	 * empty URI. Loaded images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new  DisplayImageOptions.Builder()
			.showStubImage(R.drawable.transfer_ing_icon)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.transfer_ing_icon).build();

	public MyBillDetailStepAdapter(MyBillDetailActivity context,
								   ArrayList<ProcessStep> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument becomes an empty list, so getCount and getView never see null. A non-null
	 * list is stored by reference, so later edits the caller makes to it appear on the next
	 * refresh.
	 */
	public void setlist(ArrayList<ProcessStep> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ProcessStep>();
		}
	}

	/**
	 * Replacing the data and then notifying makes the list call getCount and getView again for the
	 * new content.
	 */
	public void change(ArrayList<ProcessStep> list) {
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
		// The id is just the position, so ids do not follow an item when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder myViewHolder;
		// A view is inflated and its child views are looked up only when there is nothing to
		// recycle. Otherwise the holder cached in the tag gives the same views without another
		// lookup.
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_my_bill_result_detail_item, null);
			myViewHolder = new ViewHolder();
			myViewHolder.ivIcon1 = (ImageView) convertView.findViewById(R.id.ivIcon1);
			myViewHolder.tvTypeName1 = (TextView) convertView.findViewById(R.id.tvTypeName1);
			myViewHolder.tvTypeTime1 = (TextView) convertView.findViewById(R.id.tvTypeTime1);
			myViewHolder.ivLine1 = (ImageView) convertView.findViewById(R.id.ivLine1);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (ViewHolder) convertView.getTag();
		}
		final ProcessStep entity = list.get(position);

		if (!Utils.isNull(entity)) {
			// Concatenating with "" hands the loader the text "null" instead of a null reference
			// when a step has no icon.
			ImageLoader.getInstance().displayImage(entity.getIcon()+"", myViewHolder.ivIcon1, mOptions);
				// Rows with a null completion flag are treated as not complete.
				myViewHolder.ivLine1.setVisibility(View.VISIBLE);
				// Traced with three steps flagged T, T, F: row 0 gets the success line, row 1 gets
				// the in-progress line because its next step is not T, and row 2 is last and hides
				// its line. A row that is not T itself always gets the "no" line.
				if(position<list.size()-1){
					myViewHolder.ivLine1.setVisibility(View.VISIBLE);
					if("T".equals(entity.getIsComplete())){
						// A null flag on the next step counts as not complete.
						if("T".equals(list.get(position + 1).getIsComplete())){
							myViewHolder.ivLine1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_line_success));
						} else {
							myViewHolder.ivLine1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_line_ing));
						}
					} else {
						myViewHolder.ivLine1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_line_no));
					}
				} else{
					myViewHolder.ivLine1.setVisibility(View.GONE);
				}

				// Both colours are set on every bind because a recycled row may still carry the
				// colours of the step it showed before.
				if ("T".equals(entity.getIsComplete())) {
					myViewHolder.tvTypeName1.setTextColor(context.getResources().getColor(R.color.color_main));
					myViewHolder.tvTypeTime1.setTextColor(context.getResources().getColor(R.color.color_main));
				} else {
					myViewHolder.tvTypeName1.setTextColor(context.getResources().getColor(R.color.color_999));
					myViewHolder.tvTypeTime1.setTextColor(context.getResources().getColor(R.color.color_999));
				}

				Utils.setTextView(myViewHolder.tvTypeName1, entity.getTitle(), null, null);
				Utils.setTextView(myViewHolder.tvTypeTime1, entity.getDesc(), null, null);
		}
		return convertView;
	}

	/**
	 * Caches the four child views of one row so that rebinding skips findViewById.
	 */
	class ViewHolder {
		private ImageView ivIcon1;
		private TextView tvTypeName1;
		private TextView tvTypeTime1;
		private ImageView ivLine1;
	}
}
