/*
 * Feeds a grid of ResultOveraGrid1 items, each cell showing a picture, a name and a hot badge.
 * setlist and change manage the backing list the same way as the list adapters above, and getView
 * recycles cells through a ViewHolder kept as the view tag before rebinding the picture, name and
 * badge on every call.
 */
package com.galdeto.adapter;

import android.content.Context;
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
import com.galdeto.entity.product.ResultOveraGrid1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyFragmentGridViewAdapter extends BaseAdapter {
    ArrayList<ResultOveraGrid1> list;
    private Context context;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions;

    public MyFragmentGridViewAdapter(Context context, ArrayList<ResultOveraGrid1> list) {
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.home_pro_default).build();
        this.context = context;
        setlist(list);
        this.myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so the grid shows no cells instead of failing in
     * getCount.
     */
    public void setlist(ArrayList<ResultOveraGrid1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultOveraGrid1>();
        }
    }

    public void change(ArrayList<ResultOveraGrid1> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int num) {
        return list.get(num);
    }

    public long getItemId(int num) {
        return num;
    }

    public View getView(int position, View view, ViewGroup group) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = myInflater.inflate(R.layout.adapter_fragment_gridview, null);
            viewHolder = new ViewHolder();
            viewHolder.areaName = (TextView) view.findViewById(R.id.areaName);
            viewHolder.ivTab = (ImageView) view.findViewById(R.id.ivTab);
            viewHolder.ivHot = (ImageView) view.findViewById(R.id.ivHot);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 赋值
        ResultOveraGrid1 entity = list.get(position);
        // The URL is concatenated to an empty string, so a null picUrl reaches the loader as the
        // text null rather than as a null URL.
        ImageLoader.getInstance().displayImage(
                "" + entity.getPicUrl(), viewHolder.ivTab, mOptions);
        Utils.setTextView(viewHolder.areaName, entity.getName(), "", "");
        // Only the exact value T shows the hot badge; a value Utils.isNull reports, or any other
        // value, hides it, and hiding it explicitly stops a recycled cell from keeping an earlier
        // item's badge.
        if (!Utils.isNull(entity.getHotFlag())) {
            if (entity.getHotFlag().equals("T")) {
                viewHolder.ivHot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivHot.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ivHot.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Converts density-independent pixels to pixels with the display metrics and truncates; at
     * density 2.0, 8 dp gives 16.
     */
    private int dipToPixels(int dipValue) {
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context
                .getResources().getDisplayMetrics());
        return value;
    }

    /**
     * Widget cache for one grid cell, stored as the view's tag.
     */
    class ViewHolder {
        private TextView areaName;
        private ImageView ivTab;
        private LinearLayout lytGrid;
        private ImageView ivHot;
    }
}
