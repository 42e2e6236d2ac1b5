/*
 * Adapter over a list of ResultHotRecommendNewEntity2 items that inflates member_service_item
 * rows, each holding a type label, a more label and a nested ListViewForScrollView. Data arrives
 * through the constructor or change, and both go through setlist, which turns null into an empty
 * list. getView recycles rows through a ViewHolder kept in each row's tag and looks up the item
 * for the position before returning the row.
 */
package com.galdeto.adapter.memberservice;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.home.ResultHotRecommendNewEntity2;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyMemberServiceAdapter extends BaseAdapter {
    ArrayList<ResultHotRecommendNewEntity2> list;
    int lastTypeCode = 0;
    LayoutInflater myInflater;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) // 设置图片下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    private Activity context;

    /**
     * The inflater is created once from the Activity and reused for every row.
     */
    public MyMemberServiceAdapter(Activity context, ArrayList<ResultHotRecommendNewEntity2> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list is kept by reference; a null argument becomes a new empty list so getCount
     * and getView never see null.
     */
    public void setlist(ArrayList<ResultHotRecommendNewEntity2> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultHotRecommendNewEntity2>();
        }
    }

    /**
     * setlist alone does not refresh the screen; notifyDataSetChanged asks the list view to rebind
     * its rows.
     */
    public void change(ArrayList<ResultHotRecommendNewEntity2> list) {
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
        ViewHolder viewHolder = null;
        // New rows are inflated and their child views cached in a ViewHolder set as the row's tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.member_service_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            viewHolder.lvRecommend = (ListViewForScrollView) convertView.findViewById(R.id.lvRecommend);
            viewHolder.tvMore = (TextView) convertView.findViewById(R.id.tvMore);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ResultHotRecommendNewEntity2 data = this.list.get(position);
        if (Utils.isNull(data)) {
            return convertView;
        }
        return convertView;
    }


    class ViewHolder {

        private TextView tvType;
        private TextView tvMore;
        private ListViewForScrollView lvRecommend;
    }

    /**
     * Converts a dip value to pixels using the display density, truncating the result; at density
     * 1.5, 10 dip gives 15.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }
}
