/*
 * Binds MyCouponEntity1 coupons to rows for unused coupons: name, description, time limit, face
 * value, spending threshold and an optional picture. The constructor and change() both go through
 * setlist, which turns null into an empty list. Rows are reused through a ViewHolder in the view
 * tag. Prices are shown as whole numbers by cutting the text at its first dot.
 */
package com.galdeto.adapter.couponadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.my.coupon.MyCouponEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyCouponUnUsedListAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<MyCouponEntity1> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;

    /**
     * Stores the list by reference. A null argument becomes an empty list, so getCount returns 0.
     */
    public void setlist(ArrayList<MyCouponEntity1> tlist) {
        if (tlist != null) {
            list = tlist;
        } else {
            list = new ArrayList<MyCouponEntity1>();
        }
    }

    /**
     * Swaps in the new data and asks the list view to rebind.
     */
    public void change(ArrayList<MyCouponEntity1> tlist) {
        setlist(tlist);
        notifyDataSetChanged();
    }

    public MyCouponUnUsedListAdapter(Activity context, ArrayList<MyCouponEntity1> tlist) {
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
        // Only new rows inflate and look up their children. Recycled rows reuse the holder kept in
        // the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_my_coupon_unused_item, null);
            holder = new ViewHolder();

            holder.couponName = (TextView) convertView.findViewById(R.id.couponName);
            holder.couponDesc = (TextView) convertView.findViewById(R.id.couponDesc);
            holder.tvUsedPrice = (TextView) convertView.findViewById(R.id.tvUsedPrice);
            holder.limitTime = (TextView) convertView.findViewById(R.id.limitTime);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.ivPicUrl = (ImageView) convertView.findViewById(R.id.ivPicUrl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCouponEntity1 coupon = list.get(position);
        if (!Utils.isNull(coupon)) {
            Utils.setTextView(holder.couponDesc, coupon.getDesc(), null, null);
            Utils.setTextView(holder.limitTime, coupon.getLimitTime(), null, null);

            // getPrice must be non-null since contains is called on it. The text is cut at its
            // first dot: "25.50" becomes "25", and "25" passes through unchanged.
            if (coupon.getPrice().contains(".")) {
                String substring = coupon.getPrice().substring(0, coupon.getPrice().indexOf("."));

                Utils.setTextView(holder.price, "" + substring, null, null);
            } else {
                Utils.setTextView(holder.price, coupon.getPrice(), null, null);
            }

            Utils.setTextView(holder.couponName, coupon.getName(), null, null);

            // Without a picture URL the image view is hidden. Otherwise it is made visible again,
            // which a recycled row needs if an earlier coupon hid it.
            if (Utils.isNull(coupon.getPicUrl())) {
                holder.ivPicUrl.setVisibility(View.GONE);
            } else {
                holder.ivPicUrl.setVisibility(View.VISIBLE);
                // Loaded with ImageLoader's default options, so no placeholder is set here.
                ImageLoader.getInstance().displayImage("" + coupon.getPicUrl(), holder.ivPicUrl);
            }

            // The threshold is truncated the same way, so "100.00" becomes "100" before the two
            // labels are added. getDiscountPrice must be non-null.
            if (coupon.getDiscountPrice().contains(".")) {
                String substring = coupon.getDiscountPrice().substring(0, coupon.getDiscountPrice().indexOf("."));

                Utils.setTextView(holder.tvUsedPrice, "" + substring, "满", "元可用");
            } else {
                Utils.setTextView(holder.tvUsedPrice, "" + coupon.getDiscountPrice(), "满", "元可用");
            }

        }

        return convertView;
    }

    class ViewHolder {
        private TextView couponName;
        private TextView couponDesc;
        private TextView tvUsedPrice;
        private TextView limitTime;
        private TextView price;
        private ImageView ivPicUrl;
    }

}
