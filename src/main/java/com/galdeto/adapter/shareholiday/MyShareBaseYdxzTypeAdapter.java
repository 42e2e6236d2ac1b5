/*
 * Lists hotel policies grouped by type. Each row shows a policy's type label above a nested
 * ListViewForScrollView, which lists that policy's names through MyShareBaseYdxzTypeAdapter1. The
 * constructor and change pass data through setlist, which swaps null for an empty list. getView
 * reuses views through a ViewHolder tag, but builds a fresh inner adapter from policy.getName() on
 * every bind and sets it on the nested list.
 */
package com.galdeto.adapter.shareholiday;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.hotel.HotelPolicy;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyShareBaseYdxzTypeAdapter extends BaseAdapter{

	ArrayList<HotelPolicy> list;

    LayoutInflater myInflater;

    private Activity context;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions;
    /**
     * Overwritten on every getView call, so it only refers to the inner adapter built for the most
     * recently bound row.
     */
    private MyShareBaseYdxzTypeAdapter1 myShareBaseYdxzTypeAdapter1;


    public MyShareBaseYdxzTypeAdapter (Activity ctx, ArrayList<HotelPolicy> list) {
    	mOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.home_base_default)
        .cacheInMemory(true)  
        .cacheOnDisk(true)  
        .considerExifParams(true) 
        .showImageForEmptyUri(R.drawable.home_base_default)  
        .build(); 
    	context = ctx;
        setlist(list);
        myInflater = LayoutInflater.from(ctx);
    }

    /**
     * Keeps the caller's list by reference, and a null argument becomes an empty list, so getCount
     * returns 0 instead of throwing.
     */
    public void setlist(ArrayList<HotelPolicy> list) {
        if(list != null)
            this.list = list;
        else
            this.list = new ArrayList<HotelPolicy>();
    }

    public void change (ArrayList<HotelPolicy> list) {
        setlist(list);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The ViewHolder is created and tagged only for newly inflated rows; recycled rows get
            // theirs back from the tag.
            convertView = myInflater.inflate(R.layout.activity_my_sharebase_type_item1, null);
            holder = new ViewHolder();
            holder.lvName=(ListViewForScrollView) convertView.findViewById(R.id.lvName);
            holder.tvType=(TextView)convertView.findViewById(R.id.tvType);
            
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotelPolicy policy = list.get(position);
        if(!Utils.isNull(policy)){
        	Utils.setTextView(holder.tvType, policy.getType(), null, null);
        	// getName() is cast to a raw ArrayList, so it must really return an ArrayList at
        	// runtime, or a ClassCastException is thrown here. Setting a new adapter replaces
        	// whatever the recycled nested list showed before.
        	myShareBaseYdxzTypeAdapter1 = new MyShareBaseYdxzTypeAdapter1(context, (ArrayList) policy.getName());
        	holder.lvName.setAdapter(myShareBaseYdxzTypeAdapter1);
        	
        }
       
        return convertView;
    }
    

    class ViewHolder{
        private ListViewForScrollView lvName;
        private TextView tvType;
        
    }

    /**
     * Converts dp to pixels with the display metrics of the context's resources and drops the
     * fraction when casting to int.
     */
    private int dipToPixels(int dip) {
        Resources resources = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
        return (int) px;
    }

}
