/*
 * Feeds a list view with destination rows built from ResultRouteDestinationEntity1 entries, each
 * showing the destination name inside a tab. The hosting RouteMudiCityActivitys supplies the list
 * at construction and later swaps it through change along with a selected destination code, which
 * triggers a redraw. While binding a row, getView picks one row to highlight: the row whose code
 * matches the selected code, or, when no code is set, the row whose position equals the static
 * OverseasActivitys.mPosition. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.galdeto.adapter.rote;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.route.ResultRouteDestinationEntity1;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteMudiCityActivitys;
import com.galdeto.ui.ProductAll.Staycation.listviewFragment.OverseasActivitys;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyRouteMudiCityAdapter extends BaseAdapter {
    ArrayList<ResultRouteDestinationEntity1> list;
    int lastTypeCode = 0;
    LayoutInflater myInflater;
    /**
     * Static, so every instance shares it and other classes can read it. getView overwrites it
     * with each position it binds, so it holds the last row drawn, which is not necessarily the
     * selected one.
     */
    public static int mPosition = 0;
    private RouteMudiCityActivitys context;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    /**
     * Selected destination code, compared with each row's code in getView. It is set only through
     * change.
     */
    private String hasId = "";

    public MyRouteMudiCityAdapter(RouteMudiCityActivitys context,
                                   ArrayList<ResultRouteDestinationEntity1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of failing. A non-null
     * list is kept by reference, so the caller's later edits appear on the next redraw.
     */
    public void setlist(ArrayList<ResultRouteDestinationEntity1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultRouteDestinationEntity1>();
        }
    }

    /**
     * The code is stored before notifyDataSetChanged so the redraw it triggers highlights against
     * the new selection.
     */
    public void change(ArrayList<ResultRouteDestinationEntity1> list, String hasId) {
        this.hasId = hasId;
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

    class ViewHolder {
        private TextView name;
        private RelativeLayout rytTab;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.overseas_dapter_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.rytTab = (RelativeLayout) convertView.findViewById(R.id.rytTab);
            // The holder is stored as the tag so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        mPosition = position;
        ResultRouteDestinationEntity1 destination = list.get(position);
        if (!Utils.isNull(destination))
            Utils.setTextView(viewHolder.name, destination.getDestination(), null, null);
        if (hasId.equals(destination.getDestinationCode())) {
            viewHolder.rytTab.setBackgroundColor(context.getResources().getColor(R.color.background_default));
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_blue_button));
        }
        // Each branch sets white and grey on rows that do not match, because a recycled row may
        // still carry the highlight colours of the row it showed before. For example, with the
        // selected code C and rows coded A and C, row 1 is highlighted and row 0 is reset.
        if (!Utils.isNull(hasId)) {
            if (hasId.equals(destination.getDestinationCode())) {
                viewHolder.rytTab.setBackgroundColor(context.getResources().getColor(R.color.background_default));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_blue_button));
            } else {
                viewHolder.rytTab.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_666));
            }
        } else {
            if (position == OverseasActivitys.mPosition) {
                viewHolder.rytTab.setBackgroundColor(context.getResources().getColor(R.color.background_default));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_blue_button));
            } else {
                viewHolder.rytTab.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_666));
            }
        }
        return convertView;
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

}
