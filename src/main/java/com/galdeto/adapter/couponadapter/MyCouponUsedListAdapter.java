/*
 * Binds MyCouponEntity1 coupons to rows for used coupons. The rows follow the same layout as the
 * unused list, but both the coupon picture and the left background image are drawn in grayscale.
 * The constructor and change() both go through setlist, and rows are reused through a ViewHolder
 * in the view tag. Face value and threshold are shown as whole numbers by cutting at the first
 * dot.
 */
package com.galdeto.adapter.couponadapter;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.my.coupon.MyCouponEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyCouponUsedListAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<MyCouponEntity1> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;

    /**
     * Image options: the tm drawable shows while loading and when the URL is empty, and loaded
     * images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.tm)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.tm)
            .build();

    /**
     * Stores the list by reference. A null argument becomes an empty list, so the row count is 0.
     */
    public void setlist(ArrayList<MyCouponEntity1> tlist) {
        if (tlist != null) {
            list = tlist;
        } else {
            list = new ArrayList<MyCouponEntity1>();
        }
    }

    /**
     * Swaps in the new data and triggers a rebind of the visible rows.
     */
    public void change(ArrayList<MyCouponEntity1> tlist) {
        setlist(tlist);
        notifyDataSetChanged();
    }

    public MyCouponUsedListAdapter(Activity context, ArrayList<MyCouponEntity1> tlist) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows inflate and look up their seven children. Recycled rows take the cached
        // holder from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_my_coupon_used_item, null);
            holder = new ViewHolder();

            holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
            holder.iv_coupon_img = (ImageView) convertView.findViewById(R.id.iv_coupon_img);
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_use_range1 = (TextView) convertView.findViewById(R.id.tv_use_range1);
            holder.tv_use_range2 = (TextView) convertView.findViewById(R.id.tv_use_range2);
            holder.tv_use_type = (TextView) convertView.findViewById(R.id.tv_use_type);
            holder.tv_use_time = (TextView) convertView.findViewById(R.id.tv_use_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCouponEntity1 coupon = list.get(position);
        if (!Utils.isNull(coupon)) {
            Utils.setTextView(holder.tv_use_type, coupon.getDesc(), null, null);
            Utils.setTextView(holder.tv_use_time, coupon.getLimitTime(), null, null);

            // getPrice must be non-null. The text is cut at the first dot: "30.0" becomes "30",
            // and a value without a dot is shown as given.
            if (coupon.getPrice().contains(".")) {
                String substring = coupon.getPrice().substring(0, coupon.getPrice().indexOf("."));

                Utils.setTextView(holder.tv_coupon_price, "" + substring, null, null);
            } else {
                Utils.setTextView(holder.tv_coupon_price, coupon.getPrice(), null, null);
            }

            Utils.setTextView(holder.tv_use_range2, coupon.getName(), null, null);

            // Without a picture URL the image view is hidden. Otherwise it is shown again, which
            // recycled rows need after an earlier coupon hid it.
            if (Utils.isNull(coupon.getPicUrl())) {
                holder.iv_coupon_img.setVisibility(View.GONE);
            } else {
                holder.iv_coupon_img.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("" + coupon.getPicUrl(), holder.iv_coupon_img, mOptions);
                //彩色转黑白
                ColorMatrix mx = new ColorMatrix();
                // Saturation 0 removes all color. Because the filter is set on the view, it also
                // applies to the bitmap ImageLoader draws into it later.
                mx.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mx);
                holder.iv_coupon_img.setColorFilter(filter);
            }

            // The threshold is truncated the same way: "50.00" becomes "50" before the labels are
            // placed around it. getDiscountPrice must be non-null.
            if (coupon.getDiscountPrice().contains(".")) {
                String substring = coupon.getDiscountPrice().substring(0, coupon.getDiscountPrice().indexOf("."));

                Utils.setTextView(holder.tv_use_range1, "" + substring, "满", "元可用");
            } else {
                Utils.setTextView(holder.tv_use_range1, "" + coupon.getDiscountPrice(), "满", "元可用");
            }

            // The left background drawable is loaded through Glide with the activity as context,
            // then given the same zero-saturation filter, so every used-coupon row shows it in
            // gray.
            Glide.with(context).load(R.drawable.qtxq_yhj_bg).into(holder.iv_left);
            //彩色转黑白
            ColorMatrix mx = new ColorMatrix();
            // A new matrix and filter are built on each bind with the same saturation value, so
            // every row gets an identical gray filter.
            mx.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mx);
            holder.iv_left.setColorFilter(filter);
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView iv_left;
        private ImageView iv_coupon_img;
        private TextView tv_coupon_price;
        private TextView tv_use_range1;
        private TextView tv_use_range2;
        private TextView tv_use_type;
        private TextView tv_use_time;
    }

}
