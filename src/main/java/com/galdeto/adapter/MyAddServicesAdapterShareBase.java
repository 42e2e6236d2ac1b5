/*
 * Lists the chosen add-on services, read-only, on ThirdpartyPaymentActivity: one row each with the
 * service name, its total price and its count. Rows come from pop_bottom_details_addservice_item
 * and are recycled through a ViewHolder kept in the view tag. The list is kept by reference
 * through setlist, and change swaps it and triggers notifyDataSetChanged so the rows rebind. None
 * of the rows react to clicks.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyAddServicesAdapterShareBase extends BaseAdapter {
    int lastTypeCode = 0;
    ArrayList<AddServiceEntity> list;
    LayoutInflater myInflater;
    private ThirdpartyPaymentActivity context;
    /**
     * The stub and empty-URI image is home_pro_default, with memory and disk caching.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default) //设置图片下载期间显示的图片地址
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default)//设置图片Uri为空的时候显示的图片
            .build();  //创建配置过得DisplayImageOption对象

    public MyAddServicesAdapterShareBase(ThirdpartyPaymentActivity context, ArrayList<AddServiceEntity> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Falls back to an empty list on null, so the summary then shows no rows.
     */
    public void setlist(ArrayList<AddServiceEntity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<AddServiceEntity>();
        }
    }

    public void change(ArrayList<AddServiceEntity> list) {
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = myInflater.inflate(R.layout.pop_bottom_details_addservice_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AddServiceEntity entity = list.get(position);
        if(!Utils.isNull(entity)) {
            Utils.setTextView(holder.tvName,entity.getName(),null,null);
            // Shows allPrice, the stored count times price, with "¥" and an empty string passed as
            // extra arguments.
            Utils.setTextView(holder.tvPrice,entity.getAllPrice(),"¥","");
            // The count is followed by a slash and the unit. For example, unit "night" gives the
            // suffix "/night".
            Utils.setTextView(holder.tvNum,entity.getCount(),null,"/"+entity.getUnit());
        }
        return view;
    }
    /**
     * Converts dp to truncated pixels with the payment activity's display metrics. For example, 4
     * dp at density 1.5 gives 6.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }
    /**
     * Holds the three text views of a row so that a recycled view is rebound without lookups.
     */
    class ViewHolder {
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvNum;
    }
}
