/*
 * Shows a numbered list of travellers in which the document type and number lines appear only for
 * entries that have both a cert type and a cert number. Data comes in through the constructor or
 * change, each going through setlist, and the list view pulls rows through getCount and getView.
 * Rows are recycled via a ViewHolder stored in the view tag, so both visibility branches set the
 * two document lines explicitly.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class TravelerListShowNewAdapter extends BaseAdapter{

	
	/**
	 * Replaced by reference in setlist and never null after the constructor.
	 */
	ArrayList<TravelerBean1> list = new ArrayList<TravelerBean1>();
	LayoutInflater myInflater;
	int lastTypeCode = 0;


public TravelerListShowNewAdapter(Activity context,ArrayList<TravelerBean1> list){
	setlist(list);
	myInflater = LayoutInflater.from(context);
}

/**
 * A null list is swapped for an empty one so getCount returns 0.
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
  * Call after changing the data so the list view rebuilds its rows.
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

	// The position serves as the id, so ids shift when the list changes.
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	// A new row gets a holder with its six child views; a recycled row reuses the holder from its
	// tag.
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
	// A null entry is skipped and the row is returned unchanged.
	if(!Utils.isNull(bean)) {
		// The number shown is 1-based, so the first entry displays 1.
		Utils.setTextView(holder.tvTraveleNo, (position + 1) , "参与者", "：");
		Utils.setTextView(holder.tvTraveleName, bean.getName(), null, null);
		// Unlike the other traveller adapters there is no fallback to getType and getIdNumber; if
		// either cert field is null or empty both document lines are hidden and their text is not
		// updated.
		if(!Utils.isNull(bean.getCertNo()) && !Utils.isNull(bean.getCertType())) {
			holder.lytCardType.setVisibility(View.VISIBLE);
			Utils.setTextView(holder.tvCardType, DateUtils.getTypeName(bean.getCertType()), null, null);
			String  tvCardId = DateUtils.HidIdNumber(bean.getCertType(), bean.getCertNo());
			Utils.setTextView(holder.tvCardId, tvCardId, null, null);
			holder.lytCardNo.setVisibility(View.VISIBLE);
		}else{
			holder.lytCardNo.setVisibility(View.GONE);
			holder.lytCardType.setVisibility(View.GONE);
		}
		
	}
	return convertView;
}


class ViewHolder {
		private LinearLayout lytCardNo, lytCardType;
		private TextView tvTraveleNo;
		private TextView tvTraveleName;
		private TextView tvCardType;
		private TextView tvCardId;
		
	}

}
