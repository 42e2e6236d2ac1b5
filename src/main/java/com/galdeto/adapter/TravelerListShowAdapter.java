/*
 * Shows a numbered list of travellers with a label, the position number, the name, a document type
 * name and a document number. Data arrives through the constructor or change, each passing through
 * setlist, and the list view pulls rows via getCount and getView with ViewHolder reuse. Document
 * data prefers the getCertType and getCertNo fields and falls back to getType and getIdNumber, and
 * the type and number lines make that choice separately.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class TravelerListShowAdapter extends BaseAdapter{

	
	/**
	 * Replaced by reference in setlist; never null after construction.
	 */
	ArrayList<TravelerBean1> list = new ArrayList<TravelerBean1>();
	LayoutInflater myInflater;
	private Activity context;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.home_pro_default).build();


public TravelerListShowAdapter(Activity context,ArrayList<TravelerBean1> list){
	this.context = context;
	setlist(list);
	myInflater = LayoutInflater.from(context);
}

/**
 * Null input becomes an empty list so the adapter reports zero rows instead of failing.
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
  * Call after the data changes so the list view rebuilds rows from the new list.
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

	// Ids are positions, so they are not stable across list changes.
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	// The holder caches four child views per inflated row and is read back from the tag when a row
	// is recycled.
	if (convertView == null) {
		convertView = myInflater.inflate(R.layout.traveler_list_show_item, null);
		holder = new ViewHolder();
		holder.tvTraveleNo = (TextView)convertView.findViewById(R.id.tvTraveleNo);
		holder.tvTraveleName = (TextView) convertView.findViewById(R.id.tvTraveleName);
		holder.tvCardType = (TextView) convertView.findViewById(R.id.tvCardType);
		holder.tvCardId = (TextView) convertView.findViewById(R.id.tvCardId);
		convertView.setTag(holder);
	} else {
		holder = (ViewHolder) convertView.getTag();
	}
	TravelerBean1  bean = list.get(position);
	// A null entry leaves the row's views untouched.
	if(!Utils.isNull(bean)) {
		// Shows the 1-based row number, so position 0 displays as 1.
		Utils.setTextView(holder.tvTraveleNo, (position + 1) , "出行人", "：");
		Utils.setTextView(holder.tvTraveleName, bean.getName(), null, null);
		// The type name uses getCertType when it is non-empty and otherwise getType.
		if (!Utils.isNull(bean.getCertType())) {
			Utils.setTextView(holder.tvCardType, DateUtils.getTypeName(bean.getCertType()), null, null);
		}else{
			Utils.setTextView(holder.tvCardType, DateUtils.getTypeName(bean.getType()), null, null);
		}
		// The number uses the cert pair only when both the cert number and the cert type are
		// non-empty; for example a set cert type with an empty cert number shows the type name
		// from the cert type but the number built from getType and getIdNumber.
		if(!Utils.isNull(bean.getCertNo()) && !Utils.isNull(bean.getCertType())) {
			String  tvCardId = DateUtils.HidIdNumber(bean.getCertType(), bean.getCertNo());
			Utils.setTextView(holder.tvCardId, tvCardId, null, null);
		}else{
			String  tvCardId = DateUtils.HidIdNumber(bean.getType(), bean.getIdNumber());
			Utils.setTextView(holder.tvCardId, tvCardId, null, null);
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
	// Converts dip to pixels by display density and truncates the float result toward zero.
	Resources r = context.getResources();
	float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
			r.getDisplayMetrics());
	return (int) px;
}


class ViewHolder {
		private TextView tvTraveleNo;
		private TextView tvTraveleName;
		private TextView tvCardType;
		private TextView tvCardId;
		
	}

}
