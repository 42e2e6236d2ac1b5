/*
 * Shows ShopBean products in member_shop_list_item rows, each with an image, the product name,
 * price, unit and area. Data comes in through the constructor or change, both going through
 * setlist, which turns null into an empty list. getView recycles rows through a ViewHolder stored
 * in each row's tag, and fills the fields only when the item at that position passes the
 * Utils.isNull check.
 */
package com.galdeto.adapter.memberservice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.memberentity.ShopBean;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyMemberShopListAdapter extends BaseAdapter {
    ArrayList<ShopBean> list;
    int lastTypeCode = 0;
    LayoutInflater myInflater;

    /**
     * One options object is reused for every row: the default drawable shows while loading and for
     * an empty URI, and images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) // 设置图片下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    private Activity context;

    /**
     * The inflater is derived from the Activity once and reused by getView.
     */
    public MyMemberShopListAdapter(Activity context, ArrayList<ShopBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * The list is held by reference, not copied; null becomes an empty list so getCount returns 0.
     */
    public void setlist(ArrayList<ShopBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ShopBean>();
        }
    }

    /**
     * After replacing the list, notifyDataSetChanged makes the list view rebind its visible rows.
     */
    public void change(ArrayList<ShopBean> list) {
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
        ViewHolder viewHolder = null;
        // A null convertView means a new row is inflated and its six child views cached in a
        // ViewHolder tag; recycled rows read the holder back.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.member_shop_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rltShowDel = (RelativeLayout) convertView.findViewById(R.id.rltShowDel);
            viewHolder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
            viewHolder.ivOrder = (ImageView) convertView.findViewById(R.id.ivOrder);
            viewHolder.tvProName = (TextView) convertView.findViewById(R.id.tvProName);
            viewHolder.tvMony = (TextView) convertView.findViewById(R.id.tvMony);
            viewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ShopBean shop = list.get(position);
        if (!Utils.isNull(shop)) {
            // Concatenating with an empty string turns a null main URL into the text "null", so
            // the loader always receives a non-null string.
            ImageLoader.getInstance().displayImage("" + shop.getMainUrl(), viewHolder.ivOrder,
                    mOptions);
            Utils.setTextView(viewHolder.tvProName, shop.getName(), null, null);
            Utils.setTextView(viewHolder.tvMony, shop.getPrdPrice(), null, null);
            // The unit is passed with a slash as its prefix argument.
            Utils.setTextView(viewHolder.tvUnit, shop.getUnit(), "/", null);
            Utils.setTextView(viewHolder.tvArea, shop.getArea(), null, null);
        }
        return convertView;
    }


    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class ViewHolder {
        private RelativeLayout rltShowDel;
        private ImageView ivOrder;// 图标
        private TextView tvProName;// 产品名
        private TextView tvMony;// 显示价格
        private TextView tvUnit;
        private TextView tvArea;//地区
    }
}
