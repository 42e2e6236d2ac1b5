/*
 * Shows FacilitiesBean entries as rows with a type label and the entry's names joined by slashes.
 * The constructor and change() both go through setlist, which swaps a null list for an empty one.
 * getView reuses rows through a ViewHolder stored in the view tag, so child lookups happen only
 * when a row is first inflated.
 */
package com.galdeto.adapter.base;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.sharebase.FacilitiesBean;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyBaseTypeAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<FacilitiesBean> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    /**
     * Holds the caller's list by reference. A null argument becomes an empty list, so getCount
     * reports 0 instead of throwing.
     */
    public void setlist(ArrayList<FacilitiesBean> tlist) {
        if (tlist != null) {
            list = tlist;
        } else {
            list = new ArrayList<FacilitiesBean>();
        }
    }

    /**
     * Swaps in the new data and triggers a rebind of the visible rows.
     */
    public void change(ArrayList<FacilitiesBean> tlist) {
        setlist(tlist);
        notifyDataSetChanged();
    }

    public MyBaseTypeAdapter(Activity context, ArrayList<FacilitiesBean> tlist) {
        this.context = context;
        setlist(tlist);
        myInflater = LayoutInflater.from(context);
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
        // New rows inflate and look up their two text views. Recycled rows take the cached holder
        // from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_my_sharebase_type_item,
                    null);
            holder = new ViewHolder();

            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tvName);
            holder.tvType = (TextView) convertView
                    .findViewById(R.id.tvType);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FacilitiesBean recommend = list.get(position);

        if (!Utils.isNull(recommend)){
            // The type is bound with a full-width colon passed as the final argument.
            Utils.setTextView(holder.tvType,recommend.getType(),null,"：");

            // Joins the names with "/". For ["A","B","C"] the first pass gives "A", then "A/B",
            // then "A/B/C". An empty name list leaves the empty string. getName must be non-null
            // since size is called on it.
            String show = "";
            for (int i = 0; i < recommend.getName().size(); i++) {
                if (i == 0) {
                    show = recommend.getName().get(i);
                } else {
                    show = show + "/" + recommend.getName().get(i);
                }
            }

            Utils.setTextView(holder.tvName,show,null,null);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private TextView tvType;
    }

    // dip和px转换
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        int m = TypedValue.COMPLEX_UNIT_DIP;
        float px = TypedValue.applyDimension(m, dip, r.getDisplayMetrics());
        int res = (int) px;
        return res;
    }

}
