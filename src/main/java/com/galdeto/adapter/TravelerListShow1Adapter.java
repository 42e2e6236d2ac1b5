/*
 * Shows a numbered list of travellers, each row with a label and position number, the name, a
 * document type name and a document number produced by DateUtils.HidIdNumber. Data enters through
 * the constructor or change, both of which go through setlist, and the list view then pulls rows
 * through getCount and getView. Rows are recycled through a ViewHolder kept in the view's tag, and
 * the two document lines are shown or hidden per row depending on whether the traveller has an id
 * number.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class TravelerListShow1Adapter extends BaseAdapter{

	
	/**
	 * Starts as an empty list and is replaced by reference in setlist, never copied.
	 */
	ArrayList<TravelerBean1> list = new ArrayList<TravelerBean1>();
	LayoutInflater myInflater;
	private Activity context;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.home_pro_default).build();


public TravelerListShow1Adapter(Activity context,ArrayList<TravelerBean1> list){
	this.context = context;
	setlist(list);
	myInflater = LayoutInflater.from(context);
}

/**
 * Null input is replaced by an empty list so getCount and getView never see a null list.
 */
public void setlist(ArrayList<TravelerBean1> list)
{
	if(list!=null){
		this.list = list;
	}else{
		this.list = new ArrayList<TravelerBean1>();
	}
}

 /**
  * Call this after the data changes so the list view rebuilds its rows from the new list.
  */
 public void change(ArrayList<TravelerBean1>  lists){
		setlist(lists);
		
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

	// Position doubles as the id, so ids are not stable when the list changes.
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	// The holder caches the six child views of each inflated row; recycled rows read it back from
	// the tag instead of searching again.
	if (convertView == null) {
		convertView = myInflater.inflate(R.layout.traveler_list_show_item, null);
		holder = new ViewHolder();
		holder.tvTraveleNo = (TextView)convertView.findViewById(R.id.tvTraveleNo);
		holder.tvTraveleName = (TextView) convertView.findViewById(R.id.tvTraveleName);
		holder.tvCardType = (TextView) convertView.findViewById(R.id.tvCardType);
		holder.tvCardId = (TextView) convertView.findViewById(R.id.tvCardId);
		holder.lytCardType = (LinearLayout) convertView.findViewById(R.id.lytCardType);
		holder.lytCardNo = (LinearLayout) convertView.findViewById(R.id.lytCardNo);
		convertView.setTag(holder);
	} else {
		holder = (ViewHolder) convertView.getTag();
	}
	TravelerBean1  bean = list.get(position);
	// A null entry skips binding entirely and the row is returned as it came in.
	if(!Utils.isNull(bean)) {
		// The displayed number is 1-based, so the first entry (position 0) shows 1, passed with a
		// label and a separator to Utils.setTextView.
		Utils.setTextView(holder.tvTraveleNo, (position + 1) , "参与者", "：");
		Utils.setTextView(holder.tvTraveleName, bean.getName(), null, null);
		// The type name and number always come from getType and getIdNumber here, with no other
		// source of document data.
		Utils.setTextView(holder.tvCardType, DateUtils.getTypeName(bean.getType()), null, null);
		String  tvCardId = DateUtils.HidIdNumber(bean.getType(), bean.getIdNumber());
		Utils.setTextView(holder.tvCardId, tvCardId, null, null);
		// Both document lines are hidden when the id number is null or empty, even though their
		// text was set above; both visibility calls run in each branch so a recycled row never
		// keeps another entry's state.
		if(Utils.isNull(bean.getIdNumber())){
			holder.lytCardNo.setVisibility(View.GONE);
			holder.lytCardType.setVisibility(View.GONE);
		}else{
			holder.lytCardNo.setVisibility(View.VISIBLE);
			holder.lytCardType.setVisibility(View.VISIBLE);
		}
		
	}
	return convertView;
}


/**
 * dip转pixel
 * 
 * @param dip
 */
private int dipToPixels(int dip) {
	// Converts dip to whole pixels by the display density; for example 10 dip at density 2.75
	// gives 27.5, cast down to 27.
	Resources r = context.getResources();
	float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
			r.getDisplayMetrics());
	return (int) px;
}


class ViewHolder {
		private LinearLayout lytCardNo, lytCardType;
		private TextView tvTraveleNo;
		private TextView tvTraveleName;
		private TextView tvCardType;
		private TextView tvCardId;
		
	}

}
