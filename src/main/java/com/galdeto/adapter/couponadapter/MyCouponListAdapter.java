/*
 * Binds CouponsBean entries to coupon rows showing price, spending threshold, name, description,
 * time limit and picture. The list is held by reference, and change() replaces it wholesale and
 * refreshes the view. Rows are inflated from the application context and reused through a
 * ViewHolder in the view tag. Every field is rewritten on each bind, so a recycled row keeps
 * nothing from its earlier coupon.
 */
package com.galdeto.adapter.couponadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.my.coupon.CouponBean;
import com.galdeto.wywldj.R;

import java.util.List;

public class MyCouponListAdapter extends BaseAdapter {
    /**
     * Not null-guarded: getCount calls size on it, so the constructor and change must receive a
     * non-null list.
     */
    private List<CouponBean.DataBean.CouponsBean> list;
    public MyCouponListAdapter(List<CouponBean.DataBean.CouponsBean> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflates with the application context from ConfigApplication rather than an
            // activity. attachToRoot is false, so the row is returned without being attached to a
            // parent.
            view = LayoutInflater.from(ConfigApplication.getContext()).inflate(R.layout.coupon_list_item, null,false);
            holder = new ViewHolder();
            holder.iv_coupon_img = (ImageView)view.findViewById(R.id.iv_coupon_img);
            holder.tv_coupon_price = (TextView)view.findViewById(R.id.tv_coupon_price);
            holder.tv_use_range1 = (TextView)view.findViewById(R.id.tv_use_range1);
            holder.tv_use_range2 = (TextView)view.findViewById(R.id.tv_use_range2);
            holder.tv_use_type = (TextView)view.findViewById(R.id.tv_use_type);
            holder.tv_use_time = (TextView)view.findViewById(R.id.tv_use_time);


            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Each field is written only when its value is non-null. Otherwise the view is cleared.
        if(list.get(i).getPrice() != null){
            holder.tv_coupon_price.setText(list.get(i).getPrice());
        }else{
            holder.tv_coupon_price.setText("");
        }
        if(list.get(i).getDiscountPrice() != null){
            // The threshold is placed between two literal labels, so a discount price of "100"
            // yields the labels with 100 between them.
            holder.tv_use_range1.setText("满"+list.get(i).getDiscountPrice()+"可用");
        }else{
            holder.tv_use_range1.setText("");
        }
        if(list.get(i).getName() != null){
            holder.tv_use_range2.setText(list.get(i).getName());
        }else{
            holder.tv_use_range2.setText("");
        }
        if(list.get(i).getDesc() != null){
            holder.tv_use_type.setText(list.get(i).getDesc());
        }else{
            holder.tv_use_type.setText("");
        }
        if(list.get(i).getLimitTime() != null){
            holder.tv_use_time.setText(list.get(i).getLimitTime());
        }else{
            holder.tv_use_time.setText("");
        }
        // A missing URL is still passed to Glide as a null load, so a recycled row does not keep
        // the previous coupon's picture.
        if(list.get(i).getPicUrl() != null){
            Glide.with(ConfigApplication.getContext()).load(list.get(i).getPicUrl()).into(holder.iv_coupon_img);
        }else{
            Glide.with(ConfigApplication.getContext()).load((String) null).into(holder.iv_coupon_img);
        }

        return view;
    }

    /**
     * 替换列表数据并刷新
     * @param list
     */
    public void change(List<CouponBean.DataBean.CouponsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        private ImageView iv_coupon_img;
        private TextView tv_coupon_price;
        private TextView tv_use_range1;
        private TextView tv_use_range2;
        private TextView tv_use_type;
        private TextView tv_use_time;
    }

}
