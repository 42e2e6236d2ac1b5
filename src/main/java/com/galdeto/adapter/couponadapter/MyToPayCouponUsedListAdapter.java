/*
 * Feeds a coupon list view in which each row shows a coupon's name, description, time limit,
 * whole-number face value, whole-number spending threshold and optional picture, and is tinted by
 * whether its index falls below a usable count. The owning screen builds the adapter with a list.
 * It then calls change with a new list and the number of leading usable coupons. change stores
 * both and asks the view to redraw, after which getView binds each visible row from the list and
 * usableSize.
 */
package com.galdeto.adapter.couponadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.my.coupon.MyCouponEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyToPayCouponUsedListAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<MyCouponEntity1> list;
    LayoutInflater myInflater;
    /**
     * Count of leading rows drawn in the usable colours; rows at index usableSize and beyond are
     * greyed. It starts at 0, so every row is grey until change is called.
     */
    int usableSize = 0;
    /**
     * Shared image settings: the same placeholder also covers an empty URL, and loaded pictures
     * are kept in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.tm) // 设置图片下载期间显示的图片
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.tm)
            .build();

    public MyToPayCouponUsedListAdapter(Activity context, ArrayList<MyCouponEntity1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show up on the next redraw.
     * A null list becomes an empty one, so getCount returns 0 instead of throwing.
     */
    public void setlist(ArrayList<MyCouponEntity1> newList) {
        if (newList != null) {
            list = newList;
        } else {
            list = new ArrayList<MyCouponEntity1>();
        }
    }

    /**
     * Usable coupons must come first in the list, because colouring compares only the row index
     * against usableSize. For example, usableSize 2 with five coupons tints rows 0 and 1 in the
     * usable colours and rows 2 to 4 grey. Both values are set before notifyDataSetChanged so the
     * redraw sees them together.
     */
    public void change(ArrayList<MyCouponEntity1> list, int usableSize) {
        this.usableSize = usableSize;
        setlist(list);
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
        // The row id is just the index, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a fresh row; a recycled row already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_my_coupon_unused_item, null);
            holder = new ViewHolder();
            holder.couponName = (TextView) convertView.findViewById(R.id.couponName);
            holder.couponDesc = (TextView) convertView.findViewById(R.id.couponDesc);
            holder.limitTime = (TextView) convertView.findViewById(R.id.limitTime);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.tvYuan = (TextView) convertView.findViewById(R.id.tvYuan);
            holder.ivPicUrl = (ImageView) convertView.findViewById(R.id.ivPicUrl);
            holder.tvUsedPrice = (TextView) convertView.findViewById(R.id.tvUsedPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCouponEntity1 coupon = list.get(position);
        if (!Utils.isNull(coupon)) {
            Utils.setTextView(holder.couponDesc, coupon.getDesc(), null, null);
            Utils.setTextView(holder.limitTime, coupon.getLimitTime(), null, null);
            // Cuts the face value at the first dot, dropping the fraction without rounding:
            // "20.00" shows as "20" and "9.99" as "9".
            if (coupon.getPrice().contains(".")) {
                String price = coupon.getPrice().substring(0, coupon.getPrice().indexOf("."));
                Utils.setTextView(holder.price, "" + price, null, null);
            } else {
                Utils.setTextView(holder.price, coupon.getPrice(), null, null);
            }

            Utils.setTextView(holder.couponName, coupon.getName(), null, null);
            // Visibility is set in both branches because a recycled row may still have its picture
            // hidden or shown from an earlier coupon.
            if(Utils.isNull(coupon.getPicUrl())){
                holder.ivPicUrl.setVisibility(View.GONE);
            }else{
                holder.ivPicUrl.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("" + coupon.getPicUrl(),
                        holder.ivPicUrl, mOptions);
            }
        }

        // The threshold is cut the same way, so "100.50" becomes "100"; the two extra strings are
        // handed to Utils.setTextView alongside the number.
        if (coupon.getDiscountPrice().contains(".")) {
            String price = coupon.getDiscountPrice().substring(0, coupon.getDiscountPrice().indexOf("."));
            Utils.setTextView(holder.tvUsedPrice, "" + price, "满", "元可用");
        } else {
            Utils.setTextView(holder.tvUsedPrice, "" + coupon.getDiscountPrice(), "满", "元可用");
        }
        // 判断是否可用，可用颜色为红色，不可用颜色为灰色
        if (position < usableSize) {
            // Every tinted view is set in both branches, since a recycled row would otherwise keep
            // the colours of the coupon it showed before.
            holder.price.setTextColor(convertView.getResources().getColor(
                    R.color.color_red_r));
            holder.tvYuan.setTextColor(convertView.getResources().getColor(
                    R.color.color_red_r));
            holder.couponDesc.setTextColor(convertView.getResources().getColor(
                    R.color.color_666));
            holder.couponName.setTextColor(convertView.getResources().getColor(
                    R.color.color_333));
            holder.tvUsedPrice.setTextColor(convertView.getResources().getColor(
                    R.color.color_666));
            holder.limitTime.setTextColor(convertView.getResources().getColor(
                    R.color.color_999));
        } else {
            holder.price.setTextColor(convertView.getResources().getColor(
                    R.color.color_b0));
            holder.tvYuan.setTextColor(convertView.getResources().getColor(
                    R.color.color_b0));
            holder.couponDesc.setTextColor(convertView.getResources().getColor(
                    R.color.color_b0));
            holder.couponName.setTextColor(convertView.getResources().getColor(
                    R.color.color_b0));
            holder.tvUsedPrice.setTextColor(convertView.getResources().getColor(
                    R.color.color_b0));
            holder.limitTime.setTextColor(convertView.getResources().getColor(
                    R.color.color_b0));
        }
        return convertView;
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        private TextView couponName;
        private TextView couponDesc;
        private TextView limitTime;
        private TextView price;
        private TextView tvYuan;
        private ImageView ivPicUrl;
        private TextView tvUsedPrice;
    }


}
