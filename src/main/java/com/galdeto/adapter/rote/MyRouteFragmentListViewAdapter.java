/*
 * Lists destination groups, each row holding an optional header bar with the destination name
 * above a non-scrolling grid of that destination's areas. getView decides the header by comparing
 * with the previous row's code and builds a fresh grid adapter for the row. It stamps the row's
 * destination onto each area so the grid adapter can choose its cell style. Grid taps are sent out
 * as a broadcast carrying the tapped area. The backing list follows the same setlist/change
 * pattern as the grid adapter.
 */
package com.galdeto.adapter.rote;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.route.ResultRouteDestinationDetailEntity1;
import com.galdeto.entity.route.RouteAreaVosBean;
import com.galdeto.utils.Utils;
import com.galdeto.widget.NoScrollGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MyRouteFragmentListViewAdapter extends BaseAdapter {

    ArrayList<ResultRouteDestinationDetailEntity1> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private Activity context;
    /**
     * Overwritten on every getView call, so it refers only to the most recently bound row's
     * adapter; each grid keeps its own adapter through setAdapter.
     */
    private MyRouteFragmentGridViewAdapter gridViewAdapter;
    /**
     * Recomputed from the list on each bind, so header decisions do not depend on the order in
     * which rows are drawn.
     */
    private String lastDestinationCode;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default).build(); // 设置图片Uri为空的时候显示的图片

    public MyRouteFragmentListViewAdapter(Activity context, ArrayList<ResultRouteDestinationDetailEntity1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list; a non-null one is held by reference, not copied.
     */
    public void setlist(ArrayList<ResultRouteDestinationDetailEntity1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultRouteDestinationDetailEntity1>();
        }
    }

    public void change(ArrayList<ResultRouteDestinationDetailEntity1> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(
                    R.layout.adapter_fragment_listview_item, null);
            holder = new ViewHolder();
            holder.rltBar = (RelativeLayout) convertView.findViewById(R.id.rltBar);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            holder.tvDestination = (TextView) convertView
                    .findViewById(R.id.tvDestination);
            holder.gview = (NoScrollGridView) convertView.findViewById(R.id.gview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the grid click listener below can capture this row's entry.
        final ResultRouteDestinationDetailEntity1 destinationDetail = list.get(position);

        // lastDestinationCode is taken from the row just above this position. The first row always
        // shows the bar; later rows show it only when their code differs from the row above.
        // Rows of one destination are therefore expected to be adjacent.
        lastDestinationCode = position > 0 ? list.get(position - 1).getDestinationCode() : null;
        // For codes [A, A, B], row 0 shows the bar because it has no previous row. Row 1 hides the
        // bar because its code matches A. Row 2 shows the bar with B's destination.
        if (Utils.isNull(lastDestinationCode)) {
            lastDestinationCode = destinationDetail.getDestinationCode();
            holder.rltBar.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvDestination.setText(destinationDetail.getDestination());
        } else {
            if (destinationDetail.getDestinationCode().equals(lastDestinationCode)) {
                holder.rltBar.setVisibility(View.GONE);
            } else {
                lastDestinationCode = destinationDetail.getDestinationCode();
                holder.rltBar.setVisibility(View.VISIBLE);
                holder.viewLine.setVisibility(View.VISIBLE);
                holder.tvDestination.setText(destinationDetail
                        .getDestination());
            }
        }


        // 添加适配器
        ArrayList<RouteAreaVosBean> firstGrid = new ArrayList<RouteAreaVosBean>();
        // A new adapter over an empty list is set on every bind, so a row without areas shows an
        // empty grid rather than a recycled row's areas.
        gridViewAdapter = new MyRouteFragmentGridViewAdapter(context, firstGrid);
        holder.gview.setAdapter(gridViewAdapter);

        // Areas are copied only when the list is non-null and non-empty. Each area is stamped with
        // the row's destination and code, which changes the shared entity objects, and is appended
        // in order. Grid position i therefore matches getRouteAreaVos index i.
        if (!Utils.isNull(list.get(position).getRouteAreaVos())) {
            firstGrid.clear();
            if (!Utils.isEqualsZero(list.get(position).getRouteAreaVos().size())) {
                for (int i = 0; i < list.get(position).getRouteAreaVos().size(); i++) {
                    list.get(position).getRouteAreaVos().get(i).setDestination(list.get(position).getDestination());
                    list.get(position).getRouteAreaVos().get(i).setDestinationCode(list.get(position).getDestinationCode());
                    firstGrid.add(i, list.get(position).getRouteAreaVos().get(i));
                }
                System.out.println(position + "??=" + firstGrid.toString());
                // firstGrid is the same list object the adapter already holds, so this call mainly
                // triggers the redraw.
                gridViewAdapter.change(firstGrid);
            }
        }

        // The listener is replaced on each bind so it captures this row's entry. Its position
        // parameter shadows the row position and is the tapped grid cell's index, which the
        // ordered copy above keeps equal to the area's index.
        holder.gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent();
                // Receivers registered for this action get the tapped area's code, type and name
                // as extras, sent through the hosting Activity.
                i.setAction("getmudidicitys");
                i.putExtra("areaCode", destinationDetail.getRouteAreaVos().get(position).getAreaCode());
                i.putExtra("areaType", destinationDetail.getRouteAreaVos().get(position).getAreaType());
                i.putExtra("areaName", destinationDetail.getRouteAreaVos().get(position).getAreaName());
                context.sendBroadcast(i);
            }
        });


        return convertView;
    }

    /**
     * 将具体的dip尺寸值转换为px像素值
     */
    private int dipToPixels(int dip) {
        // Scales by the screen density, so 10 dip at a density of 2.0 gives 20 px; the int cast
        // truncates.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }


    class ViewHolder {
        private TextView tvDestination;
        private NoScrollGridView gview;
        private RelativeLayout rltBar;
        private View viewLine;

    }

}
