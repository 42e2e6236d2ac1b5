/*
 * Feeds a list of store categories in which each row shows a category name and picture. Tapping a
 * row sends an app-wide broadcast with action "storeCaty" that carries the category's id in the
 * "id" extra, for any registered receiver to handle. The list is swapped through either change
 * overload, each of which calls notifyDataSetChanged so getView rebinds the visible rows.
 */
package com.galdeto.adapter.goodline;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyStoreTypeSelectAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<ResultSpecialRearchType3> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();
    private String nowCode;

    public MyStoreTypeSelectAdapter(Activity context, ArrayList<ResultSpecialRearchType3> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference; null becomes an empty list so the view shows no rows.
     */
    public void setlist(ArrayList<ResultSpecialRearchType3> newList) {
        if (newList != null) {
            list = newList;
        } else {
            list = new ArrayList<ResultSpecialRearchType3>();
        }
    }

    public void change(ArrayList<ResultSpecialRearchType3> list) {
        setlist(list);
        MyStoreTypeSelectAdapter.this.notifyDataSetChanged();
    }

    /**
     * Raw-typed overload that also records nowCode. The list must hold ResultSpecialRearchType3
     * items, because getView reads each element as that type.
     */
    public void change(ArrayList hqinfolist, String nowCode) {
        this.nowCode = nowCode;
        setlist(hqinfolist);
        MyStoreTypeSelectAdapter.this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The picture view is looked up by id ivIteme and kept in the holder's ivSelcet slot.
            convertView = myInflater.inflate(R.layout.store_item, null);
            holder = new ViewHolder();
            holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
            holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivIteme);
            holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's category.
        final ResultSpecialRearchType3 storeType = list.get(position);
        holder.tvHotCity.setText(storeType.getName());
        // Loaded with the shared options, so the default picture shows while loading and for an
        // empty URL.
        ImageLoader.getInstance().displayImage("" + storeType.getPicUrl(),
                holder.ivSelcet, mOptions);
        // A new listener replaces the recycled row's old one on every bind, so a tap reports the
        // category bound most recently. The listener holds the bean captured at bind time rather
        // than re-reading the list.
        holder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("storeCaty");
                // Without a category the broadcast is still sent, just with no id extra.
                if (!Utils.isNull(storeType)) {
                    intent.putExtra("id", storeType.getId());
                }
                context.sendBroadcast(intent);
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result. For example, 8 dp at
     * density 2 gives 16 px.
     */
    private int dipToPixels(int size) {
        Resources r = this.context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics());
        return (int) px;
    }


}
