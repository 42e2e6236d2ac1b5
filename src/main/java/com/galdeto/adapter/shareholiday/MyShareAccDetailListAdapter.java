/*
 * Backs a list of account detail entries, one row per ResultShareBaseDetailListEntity2. The
 * constructor and change both route data through setlist, which swaps a null list for an empty
 * one, so getCount and getView never see null. getView inflates the row layout only when no
 * recycled view is given, keeps its child views in a ViewHolder stored as the view's tag, and
 * fills them from the entity at that position. Callers replace the data with change, which also
 * asks the list to redraw.
 */
package com.galdeto.adapter.shareholiday;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.order.ResultShareBaseDetailListEntity2;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyShareAccDetailListAdapter extends BaseAdapter{

	ArrayList<ResultShareBaseDetailListEntity2> list;

    LayoutInflater myInflater;

    private Activity context;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions;


    public MyShareAccDetailListAdapter (Activity ctx, ArrayList<ResultShareBaseDetailListEntity2> list) {
    	mOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.me_head_bg)
        .cacheInMemory(true)  
        .cacheOnDisk(true)  
        .considerExifParams(true) 
        .showImageForEmptyUri(R.drawable.me_head_bg)  
        .build(); 
    	context = ctx;
        setlist(list);
        myInflater = LayoutInflater.from(ctx);
    }

    /**
     * Keeps the caller's list by reference, so later edits to that same list show once
     * notifyDataSetChanged runs.
     */
    public void setlist(ArrayList<ResultShareBaseDetailListEntity2> list) {
        if(list != null)
            this.list = list;
        else
            this.list = new ArrayList<ResultShareBaseDetailListEntity2>();
    }

    /**
     * Replaces the data and tells the attached list view to rebind every visible row.
     */
    public void change (ArrayList<ResultShareBaseDetailListEntity2> list) {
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
        // The id is just the position, so it follows the row's place rather than the entity and
        // shifts when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder as its tag, so the findViewById lookups
        // run once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = myInflater.inflate(R.layout.activity_my_share_acc_detail_list_item, null);
            holder.ivBillIcon=(ImageView)convertView.findViewById(R.id.ivBillIcon);
            holder.tvPrice=(TextView)convertView.findViewById(R.id.tvPrice);
            holder.tvName=(TextView)convertView.findViewById(R.id.tvName);
            holder.tvTime=(TextView)convertView.findViewById(R.id.tvTime);
            holder.tvBalance=(TextView)convertView.findViewById(R.id.tvBalance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ResultShareBaseDetailListEntity2 entity = list.get(position);
        if(!Utils.isNull(entity)){
        	// The desc value goes into tvPrice and the amount into tvBalance; each of the four
        	// fields is set from its own getter through Utils.setTextView.
        	Utils.setTextView(holder.tvPrice, entity.getDesc(), null, null);
            Utils.setTextView(holder.tvName, entity.getName(), null, null);
            Utils.setTextView(holder.tvTime, entity.getTime(), null, null);
            Utils.setTextView(holder.tvBalance, entity.getAmount(), null, null);
            
        }

        return convertView;
    }
    

    class ViewHolder{
        private ImageView ivBillIcon;
        private TextView tvPrice;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvBalance;
    }

   
   
}
