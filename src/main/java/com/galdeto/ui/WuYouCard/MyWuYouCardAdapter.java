/*
 * Renders each card in the activity's shared list as a row and opens the card detail screen when
 * the row's click area is tapped. It reads the same list instance the activity fills, so each
 * notifyDataSetChanged shows the current contents without copying. Rows are recycled through a
 * ViewHolder kept in the view tag. Each field is bound only when its value is non-null. The detail
 * screen is started for result through the activity, which reloads page 1 when it returns
 * RESULT_OK.
 */
package com.galdeto.ui.WuYouCard;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.config.ConfigApplication;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.wywldj.R;

import java.io.Serializable;
import java.util.List;

public class MyWuYouCardAdapter extends BaseAdapter {

    private List<MyCardDetailBean> list;
    private MyWuYouCardActivity activity;

    MyWuYouCardAdapter(List<MyCardDetailBean> list, MyWuYouCardActivity activity) {
        this.list = list;
        this.activity = activity;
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
        // The row id is the position, so ids change when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout with the application context and caches its child views in
        // a ViewHolder; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(ConfigApplication.getContext()).inflate(R.layout.my_wuyou_card_item, null, false);
            holder = new ViewHolder();
            holder.iv_card_img = convertView.findViewById(R.id.iv_card_img);
            holder.tv_img_name = convertView.findViewById(R.id.tv_img_name);
            holder.tv_card_type = convertView.findViewById(R.id.tv_card_type);
            holder.tv_card_left = convertView.findViewById(R.id.tv_card_left);
            holder.tv_card_scope = convertView.findViewById(R.id.tv_card_scope);
            holder.qb_if_group = convertView.findViewById(R.id.qb_if_group);
            holder.tv_left = convertView.findViewById(R.id.tv_left);
            holder.iv_if_use = convertView.findViewById(R.id.iv_if_use);
            holder.ll_click_item = convertView.findViewById(R.id.ll_click_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(list.get(position).getCardImgUrl() != null){
            Glide.with(ConfigApplication.getContext()).load(list.get(position).getCardImgUrl()).into(holder.iv_card_img);
        }
        if(list.get(position).getCardName() != null){
            holder.tv_img_name.setText(list.get(position).getCardName());
        }
        if(list.get(position).getCardPrdDiscount() != null && list.get(position).getCardPrdDiscountTypeDesc() != null){
            // Joins the discount type text, the discount value and the 折 suffix; for example a
            // type text of X and a discount of 8.5 give X8.5折.
            holder.tv_card_type.setText((list.get(position).getCardPrdDiscountTypeDesc()) + list.get(position).getCardPrdDiscount() + "折");
        }
        if(list.get(position).getCardPrdBalance() != null){
            holder.tv_card_left.setText(list.get(position).getCardPrdBalance());
            // The balance string is parsed as a double. Zero or less, e.g. "0.00", greys both
            // balance labels and shows iv_if_use. Anything above zero hides that image and uses
            // the highlight colour.
            if(Double.parseDouble(list.get(position).getCardPrdBalance()) <= 0){
                holder.tv_left.setTextColor(Color.parseColor("#8c8c8c"));
                holder.tv_card_left.setTextColor(Color.parseColor("#8c8c8c"));
                holder.iv_if_use.setVisibility(View.VISIBLE);
            }else{
                holder.iv_if_use.setVisibility(View.GONE);
                holder.tv_left.setTextColor(Color.parseColor("#ff7d7a"));
                holder.tv_card_left.setTextColor(Color.parseColor("#ff7d7a"));
            }
        }
        if(list.get(position).getCardScope() != null){
            holder.tv_card_scope.setText(list.get(position).getCardScopeDesc());
        }
        // The group badge shows only for a groupBuy value of exactly "T"; null or any other value
        // hides it.
        if(list.get(position).getGroupBuy() != null && list.get(position).getGroupBuy().equals("T")){
            holder.qb_if_group.setVisibility(View.VISIBLE);
        }else{
            holder.qb_if_group.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind, so a recycled row opens the card at its current
        // position rather than the one it was first built for.
        holder.ll_click_item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //跳详情
                Intent intent = new Intent(activity, MyCardDetailActivity.class);
                intent.putExtra("cardDetail", (Serializable) list.get(position));
                // Request code 0 routes the result to the activity's onActivityResult.
                activity.startActivityForResult(intent,0);
            }
        });
        return convertView;
    }

    class ViewHolder {
        QMUIRadiusImageView iv_card_img;
        TextView tv_img_name;
        TextView tv_card_type;
        TextView tv_card_left;
        TextView tv_card_scope;
        QMUIRoundButton qb_if_group;
        TextView tv_left;
        ImageView iv_if_use;
        LinearLayout ll_click_item;
    }
}
