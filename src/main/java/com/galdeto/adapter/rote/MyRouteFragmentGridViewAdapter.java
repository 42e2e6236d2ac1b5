/*
 * Binds a list of RouteAreaVosBean entries to grid cells. Each cell is inflated once and reused
 * through a ViewHolder stored as the view's tag. setlist keeps a non-null backing list, and change
 * swaps that list and asks the attached grid to redraw. getView picks, per entry, either a picture
 * cell with an optional hot badge or a plain text cell. MyRouteFragmentListViewAdapter builds one
 * of these per row, fills it, then calls change.
 */
package com.galdeto.adapter.rote;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.route.RouteAreaVosBean;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyRouteFragmentGridViewAdapter extends BaseAdapter {

    ArrayList<RouteAreaVosBean> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private Context context;
    private String destination, lastDestinationCode;
    /**
     * The stub drawable shows while an image loads, and the same default appears for an empty URI.
     * Memory and disk caching let a recycled cell showing a URL it showed before skip a second
     * download.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default).build(); // 设置图片Uri为空的时候显示的图片

    public MyRouteFragmentGridViewAdapter(Context context, ArrayList<RouteAreaVosBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of throwing. A non-null
     * list is held by reference, so the caller's later edits appear after the next
     * notifyDataSetChanged.
     */
    public void setlist(ArrayList<RouteAreaVosBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<RouteAreaVosBean>();
        }
    }

    public void change(ArrayList<RouteAreaVosBean> list) {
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
        // A new view is inflated only when there is nothing to recycle. Its child lookups are
        // cached in the holder, so later binds skip findViewById.
        if (convertView == null) {
            convertView = myInflater.inflate(
                    R.layout.adapter_fragment_gridview, null);
            holder = new ViewHolder();
            holder.areaName = (TextView) convertView
                    .findViewById(R.id.areaName);
            holder.ivTab = (ImageView) convertView.findViewById(R.id.ivTab);
            holder.ivHot = (ImageView) convertView.findViewById(R.id.ivHot);
            holder.rltPic = (RelativeLayout) convertView.findViewById(R.id.rltPic);
            holder.areaNameOne = (TextView) convertView
                    .findViewById(R.id.areaNameOne);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RouteAreaVosBean area = list.get(position);

        // The picture cell is chosen when the code is "isChina" or "notChina", or when the
        // destination equals the fixed text; any other entry gets the text-only cell. The list
        // adapter copies the row's destination and code onto every entry first, so one grid uses
        // one style. equals is called on both getters here, so both must return non-null.
        if (area.getDestinationCode().equals("isChina")
                || area.getDestinationCode().equals("notChina") || (area.getDestination().equals("热门周边"))) {
            holder.rltPic.setVisibility(View.VISIBLE);
            holder.areaNameOne.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(area.getAreaImg() + "", holder.ivTab, mOptions);
            Utils.setTextView(holder.areaName, area.getAreaName(), "", "");
            // The badge shows only for a flag of exactly "T"; null, empty or any other value hides
            // it. Each branch sets visibility explicitly because a recycled cell may still show
            // the badge from an earlier entry.
            if (!Utils.isNull(area.getHotFlag())) {
                if (area.getHotFlag().equals("T")) {
                    holder.ivHot.setVisibility(View.VISIBLE);
                } else {
                    holder.ivHot.setVisibility(View.GONE);
                }
            } else {
                holder.ivHot.setVisibility(View.GONE);
            }

        } else {
            // Hiding rltPic and showing areaNameOne undoes whatever a recycled picture cell left
            // visible.
            holder.rltPic.setVisibility(View.GONE);
            holder.areaNameOne.setVisibility(View.VISIBLE);
            Utils.setTextView(holder.areaNameOne, area.getAreaName(), "", "");
        }

        return convertView;
    }

    /**
     * 将具体的dip尺寸值转换为px像素值
     */
    private int dipToPixels(int dip) {
        // Scales by the screen density, so 10 dip at a density of 2.0 gives 20 px; the int cast
        // drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    class ViewHolder {
        private TextView areaName, areaNameOne;
        private ImageView ivTab;
        private LinearLayout lytGrid;
        private RelativeLayout rltPic;
        private ImageView ivHot;

    }

}
