/*
 * Supplies rows that each show one string from a list, for an adapter-backed list widget. The list
 * is set through setlist, either from the constructor or from change, which also asks the widget
 * to redraw. getView inflates the row layout only when no recycled view is passed in, and keeps
 * that row's TextView in a ViewHolder stored as the view's tag.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 字符串列表Adapter
 */
public class mStringAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    /**
     * 存放数据的arryList
     */
    ArrayList<String> list;
    /**
     * 上次点击的控件
     */
    int lastTypeCode = 0;
    private String allperson;
    /**
     * 上次点击的按钮
     */
    private ImageView lastImg = null;
    /**
     * DisplayImageOptions是用于设置图片显示的类
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();
    private Activity context;

    public mStringAdapter(Activity context, ArrayList<String> list) {
        super();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, so later edits to it appear on the next redraw; null
     * becomes an empty list so getCount returns 0 instead of failing.
     */
    public void setlist(ArrayList<String> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<String>();
        }
    }


    public void change(ArrayList<String> list) {
        setlist(list);
        // Must follow setlist so the widget reads the new list when it redraws.
        this.notifyDataSetChanged();
    }



    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position is the id, so an id follows the slot, not the string, when the list
        // changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row needs inflating and its TextView looked up; reused rows get the holder
        // back from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_string_c_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvString=(TextView)convertView.findViewById(R.id.tvString);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        final String mbean = list.get(position);
        Utils.setTextView(viewHolder.tvString,mbean,null,null);
        return convertView;
    }

    class ViewHolder {
        private TextView tvString;
    }
}
