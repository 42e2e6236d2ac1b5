/*
 * Lists route insurance options in a popup-style row layout with a name and a price line for each
 * option. Unlike OrderSafesAdapter, the multiplier in the price line is not per item. It is the
 * single allperson string given to the constructor, applied to every row. The list handling is the
 * same: held by reference, null becomes empty, and change clears listStr, swaps the list and
 * redraws.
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
import com.galdeto.entity.route.RouteInsurance;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopBSafesAdapter extends BaseAdapter {

    ArrayList<RouteInsurance> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private Activity context;
    private List<HotelType> listStr = new ArrayList<HotelType>();
    private ImageView lastImg = null;
    /**
     * Fixed at construction; change does not update it, so a different head count needs a new
     * adapter.
     */
    private String allperson;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default).build(); // 设置图片Uri为空的时候显示的图片

    /**
     * allperson is stored before the list, and both are ready before the first getView.
     */
    public PopBSafesAdapter(Activity context, ArrayList<RouteInsurance> list, String allperson) {
        this.context = context;
        this.allperson = allperson;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of throwing.
     */
    public void setlist(ArrayList<RouteInsurance> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<RouteInsurance>();
        }
    }

    /**
     * Clears listStr, replaces the data and notifies the view, in that order.
     */
    public void change(ArrayList<RouteInsurance> list) {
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
                    R.layout.activity_xingcheng_safe_b_item, null);
            holder = new ViewHolder();
            holder.tvSafeName = (TextView) convertView
                    .findViewById(R.id.tvSafeName);
            holder.tvSafePrice = (TextView) convertView
                    .findViewById(R.id.tvSafePrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row gets the same suffix from allperson, so for allperson "3" each price line's
        // suffix argument is "/人 x3".
        RouteInsurance insurance = list.get(position);

        //  显示保险名字
        Utils.setTextView(holder.tvSafeName, insurance.getName(), null, null);
        // 显示保险单价和人数
        Utils.setTextView(holder.tvSafePrice, insurance.getPriceStr(), "¥", "/人 x" + allperson);
        return convertView;
    }

    /**
     * Caches the two text views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView tvSafeName, tvSafePrice;
    }

}
