/*
 * Backs a single-choice grid of QuarterPrice entries, each cell showing a season name and its
 * months. setSeclection stores the chosen position in clickTemp. getView gives that cell the
 * highlighted background with white text, and every other cell the plain background with grey
 * text. change swaps the data through setlist and redraws.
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
import com.galdeto.entity.product.QuarterPrice;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyGridProBuySeasonTypeAdapter extends BaseAdapter {
    ArrayList<QuarterPrice> list;
    LayoutInflater myInflater;
    private Activity context;
    /**
     * Selected position. The start value -1 matches no row, so no cell is highlighted until
     * setSeclection is called.
     */
    private int clickTemp = -1;
    String lastTypeCode = "";

    //给单选事件提供方法
    public void setSeclection(int position) {
        // Only records the position; the highlight moves when getView next runs, such as after
        // notifyDataSetChanged.
        clickTemp = position;
    }

    public MyGridProBuySeasonTypeAdapter(Activity context, ArrayList<QuarterPrice> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Null is replaced by an empty list so getCount and getItem never see null. A non-null
     * argument is kept as the same object, so later edits to it show up here.
     */
    public void setlist(ArrayList<QuarterPrice> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<QuarterPrice>();
    }

    public void change(ArrayList<QuarterPrice> list) {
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
        // A view is inflated only when the list offers none to reuse; its tag carries the
        // ViewHolder for later calls.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_season_type_item, null);
            holder = new ViewHolder();
            holder.lyt1 = (LinearLayout) convertView
                    .findViewById(R.id.lyt1);
            holder.tvSeason = (TextView) convertView
                    .findViewById(R.id.tvSeason);
            holder.tvSeasoninfo = (TextView) convertView
                    .findViewById(R.id.tvSeasoninfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each QuarterPrice fills two texts: its name and its months.
        holder.tvSeason.setText(list.get(position).getName());
        holder.tvSeasoninfo.setText(list.get(position).getMonths());
        // Both branches set the background and both text colours. A recycled cell may otherwise
        // keep the highlight or the grey from the position it showed before.
        if (clickTemp == position) {
            holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
            holder.tvSeason.setTextColor(Color.WHITE);
            holder.tvSeasoninfo.setTextColor(Color.WHITE);
        } else {
            holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui);
            holder.tvSeason.setTextColor(context.getResources().getColor(R.color.color_666));
            holder.tvSeasoninfo.setTextColor(context.getResources().getColor(R.color.color_666));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvSeason;
        private TextView tvSeasoninfo;
        private LinearLayout lyt1;
    }

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.wutu).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu).build();

}
