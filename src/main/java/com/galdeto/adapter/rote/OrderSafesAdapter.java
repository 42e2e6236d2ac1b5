/*
 * Lists the insurance items attached to a route order, one row each, with the name and a price
 * line. The price line is the unit price per person followed by that item's own count. The backing
 * list follows the setlist/change pattern: it is held by reference, and a null list becomes empty.
 * change also empties listStr before swapping the list and asking the view to redraw.
 */
package com.galdeto.adapter.rote;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.route.RouteInsInfosBean;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class OrderSafesAdapter extends BaseAdapter {

    /**
     * Read by getCount, getItem and getView; replaced only through setlist.
     */
    ArrayList<RouteInsInfosBean> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private Activity context;
    private List<HotelType> listStr = new ArrayList<HotelType>();
    private ImageView lastImg = null;
    private String allperson;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default).build(); // 设置图片Uri为空的时候显示的图片

    public OrderSafesAdapter(Activity context, ArrayList<RouteInsInfosBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of throwing.
     */
    public void setlist(ArrayList<RouteInsInfosBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<RouteInsInfosBean>();
        }
    }

    /**
     * Clears listStr, replaces the data and triggers a redraw, in that order.
     */
    public void change(ArrayList<RouteInsInfosBean> list) {
        listStr.clear();
        System.out.println("listStr=" + listStr.toString());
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
                    R.layout.activity_order_route_safe_item, null);
            holder = new ViewHolder();
            holder.tvSafeName = (TextView) convertView
                    .findViewById(R.id.tvSafeName);
            holder.tvSafePrice = (TextView) convertView
                    .findViewById(R.id.tvSafePrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The price suffix is built from this item's insNum, so each row can show a different
        // count. For insNum 2 the suffix argument passed below is "/人 x2份".
        RouteInsInfosBean insurance = list.get(position);

        //  显示保险名字
        Utils.setTextView(holder.tvSafeName, insurance.getInsName(), null, null);
        // 显示保险单价和份数
        Utils.setTextView(holder.tvSafePrice, insurance.getInsPrice(), "¥", "/人 x" + insurance.getInsNum() + "份");
        return convertView;
    }

    /**
     * Caches the two text views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView tvSafeName, tvSafePrice;
    }

}
