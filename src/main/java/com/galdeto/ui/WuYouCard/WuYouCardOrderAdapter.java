/*
 * Binds CardOrderBean.ConsumeCardPrdListBean rows into order-detail item views and caches their
 * subviews in a ViewHolder. The product type picks the layout: physical cards show price and
 * quantity in their own row, while electronic cards show them in the main row together with a
 * status panel. The three buttons pass the row's product code back to the owning
 * WuYouCardOrderActivity, which does the receive, detail and give work.
 */
package com.galdeto.ui.WuYouCard;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.config.ConfigApplication;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.wywldj.R;

import java.util.List;

public class WuYouCardOrderAdapter extends BaseAdapter {
    private List<CardOrderBean.ConsumeCardPrdListBean> list;
    /**
     * The owning activity receives every button action from this adapter.
     */
    private WuYouCardOrderActivity activity;

    /**
     * The given list is used as it is, so getCount and getView read it directly.
     */
    WuYouCardOrderAdapter(WuYouCardOrderActivity activity, List<CardOrderBean.ConsumeCardPrdListBean> list) {
        this.list = list;
        this.activity = activity;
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
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflates with the application context and no parent; views are reused through the
            // tag afterwards.
            view = LayoutInflater.from(ConfigApplication.getContext()).inflate(R.layout.wuyou_card_order_detail_item, null, false);
            viewHolder = new ViewHolder();

            viewHolder.tv_card_state = (TextView) view.findViewById(R.id.tv_card_state);
            viewHolder.tv_card_name = (TextView) view.findViewById(R.id.tv_card_name);
            viewHolder.tv_card_type = (TextView) view.findViewById(R.id.tv_card_type);
            viewHolder.tv_card_price = (TextView) view.findViewById(R.id.tv_card_price);
            viewHolder.tv_card_state= (TextView) view.findViewById(R.id.tv_card_state);
            viewHolder.iv_card_img= (ImageView) view.findViewById(R.id.iv_card_img);
            viewHolder.qb_give= (QMUIRoundButton) view.findViewById(R.id.qb_give);
            viewHolder.qb_receive= (QMUIRoundButton) view.findViewById(R.id.qb_receive);
            viewHolder.qb_check= (QMUIRoundButton) view.findViewById(R.id.qb_check);
            viewHolder.ll_not_use= (LinearLayout) view.findViewById(R.id.ll_not_use);
            viewHolder.ll_already_use= (LinearLayout) view.findViewById(R.id.ll_already_use);
            viewHolder.ll_other_use= (LinearLayout) view.findViewById(R.id.ll_other_use);
            viewHolder.ll_entity_card= (LinearLayout) view.findViewById(R.id.ll_entity_card);
            viewHolder.tv_item_price= (TextView) view.findViewById(R.id.tv_item_price);
            viewHolder.tv_item_num= (TextView) view.findViewById(R.id.tv_item_num);
            viewHolder.tv_card_num= (TextView) view.findViewById(R.id.tv_card_num);

            view.setTag(viewHolder);
        } else {
            viewHolder = (WuYouCardOrderAdapter.ViewHolder) view.getTag();
        }


        if(list.get(position).getPrdName()!=null){
            viewHolder.tv_card_name.setText(list.get(position).getPrdName());
        }
        if(list.get(position).getPrdImg()!=null){
            Glide.with(ConfigApplication.getContext()).load(list.get(position).getPrdImg()).into(viewHolder.iv_card_img);
        }
        if(list.get(position).getPrdType()!=null){
            // Maps the type to a label: "ElectronicCard" becomes 电子卡 (electronic card) and
            // "WuyouEntityCard" becomes 实体卡 (physical card). Other types leave the text unchanged.
            if(list.get(position).getPrdType().equals("ElectronicCard")){
                viewHolder.tv_card_type.setText("电子卡");
            }else if(list.get(position).getPrdType().equals("WuyouEntityCard")){
                viewHolder.tv_card_type.setText("实体卡");
            }
        }
        // Both price and quantity must be present. Example: price "99" and quantity "2" show "¥
        // 99" with a small ¥, and "×2".
        if(list.get(position).getPrdPrice()!=null&&list.get(position).getPrdNum()!=null){
            viewHolder.tv_card_num.setText("×"+list.get(position).getPrdNum());
            viewHolder.tv_card_price.setText(Html.fromHtml("<small>¥ </small>" + list.get( position).getPrdPrice()));
        }
        // Physical cards hide the main-row price and quantity and show them in ll_entity_card,
        // with the price as plain text.
        if(list.get(position).getPrdType()!=null&&list.get(position).getPrdType().equals("WuyouEntityCard")){
            viewHolder.ll_entity_card.setVisibility(View.VISIBLE);
            viewHolder.tv_card_price.setVisibility(View.GONE);
            viewHolder.tv_card_num.setVisibility(View.GONE);
            if(list.get(position).getPrdPrice()!=null){
                viewHolder.tv_item_price.setText(list.get(position).getPrdPrice());
            }
            if(list.get(position).getPrdNum()!=null){
                viewHolder.tv_item_num.setText("×"+list.get(position).getPrdNum());
            }
        }else if(list.get(position).getPrdType()!=null&&list.get(position).getPrdType().equals("ElectronicCard")){
            viewHolder.ll_entity_card.setVisibility(View.GONE);
            viewHolder.tv_card_price.setVisibility(View.VISIBLE);
            viewHolder.tv_card_num.setVisibility(View.VISIBLE);
            if(list.get(position).getPrdStatus()!=null){
                // Exactly one of the three status panels is shown: receiveSelf shows
                // ll_already_use, receiveOther shows ll_other_use and receiveNo shows ll_not_use.
                // Other statuses leave visibility unchanged.
                switch(list.get(position).getPrdStatus()){
                    case "receiveSelf":
                        viewHolder.ll_already_use.setVisibility(View.VISIBLE);
                        viewHolder.ll_other_use.setVisibility(View.GONE);
                        viewHolder.ll_not_use.setVisibility(View.GONE);
                        break;
                    case "receiveOther":
                        viewHolder.ll_other_use.setVisibility(View.VISIBLE);
                        viewHolder.ll_already_use.setVisibility(View.GONE);
                        viewHolder.ll_not_use.setVisibility(View.GONE);
                        break;
                    case "receiveNo":
                        viewHolder.ll_not_use.setVisibility(View.VISIBLE);
                        viewHolder.ll_already_use.setVisibility(View.GONE);
                        viewHolder.ll_other_use.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }

        // Listeners are set again on every bind so that a recycled view captures the position it
        // currently shows.
        viewHolder.qb_receive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view1) {
                // Hands the product code and the action name "receive" to the activity's
                // permission request.
                activity.askForPermission(list.get( position).getPrdCode(),"receive");
            }
        });

        viewHolder.qb_check.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view1) {
                activity.toCardDetail(list.get( position).getPrdCode());
            }
        });

        viewHolder.qb_give.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view1) {
                // Giving a card starts from the activity's QR-code popup data for this product
                // code.
                activity.getPopQRCodeData(list.get( position).getPrdCode());
            }
        });
        return view;
    }

    /**
     * Caches the looked-up subviews of one item view, stored as its tag.
     */
    class ViewHolder {
        TextView tv_card_state;
        TextView tv_card_name;
        TextView tv_card_type;
        TextView tv_card_price;
        TextView tv_card_num;
        TextView tv_item_price;
        TextView tv_item_num;
        ImageView  iv_card_img;
        QMUIRoundButton qb_give;
        QMUIRoundButton qb_receive;
        QMUIRoundButton qb_check;
        LinearLayout ll_not_use;
        LinearLayout ll_already_use;
        LinearLayout ll_other_use;
        LinearLayout ll_entity_card;
    }
}
