/*
 * Backs a single-choice grid of ResultHouseType entries, each cell showing the house name and
 * size. setSeclection records the chosen position in clickTemp. getView paints that cell with the
 * highlighted background and white text, and every other cell with the plain background and grey
 * text.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.ResultHouseType;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyGridProBuyHouseTypeAdapter extends BaseAdapter {
    ArrayList<ResultHouseType> list;
    LayoutInflater myInflater;
    private Activity context;
    /**
     * Selected position. The start value -1 matches no row, so nothing is highlighted until
     * setSeclection is called.
     */
    private int clickTemp = -1;
    String lastTypeCode = "";

    //给单选事件提供方法
    public void setSeclection(int position) {
        // Only stores the position; cells show the new highlight once getView runs again, for
        // example after notifyDataSetChanged.
        clickTemp = position;
    }

    public MyGridProBuyHouseTypeAdapter(Activity context, ArrayList<ResultHouseType> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null list
     * is kept as the caller's own object.
     */
    public void setlist(ArrayList<ResultHouseType> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<ResultHouseType>();
    }

    public void change(ArrayList<ResultHouseType> list) {
        this.setlist(list);
        // 数据有变化时，自动刷新View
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // A view is inflated only when none is offered for reuse; the ViewHolder kept in its tag
        // spares later findViewById lookups.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_base_search_item, null);
            holder = new ViewHolder();
            holder.lyt1 = (LinearLayout) convertView
                    .findViewById(R.id.lyt1);
            holder.tvArea = (TextView) convertView
                    .findViewById(R.id.tvArea);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and size are joined with no separator, e.g. name "A" and size 90 give "A90㎡".
        holder.tvArea.setText(list.get(position).getHouseName() + list.get(position).getHouseSize() + "㎡");
        // Both branches set the background and text colour, because a recycled cell may still
        // carry the other state.
        if (clickTemp == position) {
            holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
            holder.tvArea.setTextColor(Color.WHITE);
        } else {
            holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui);
            holder.tvArea.setTextColor(context.getResources().getColor(R.color.color_666));
        }
        return convertView;
    }


    class ViewHolder {
        private TextView tvArea;
        private LinearLayout lyt1;
    }

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.wutu).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu).build();

}
