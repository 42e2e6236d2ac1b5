/*
 * Binds each line item of a shop-goods order to a row showing the product image, name, model, unit
 * price and quantity, plus a status label and an action bar. The label and the buttons depend on
 * both the item's own states and the order-level pay status in bean. setBean must therefore be
 * called before the list is drawn, because the first status check reads bean without a null test.
 * Button taps call back into the owning ShopGoodsOrderDetailNewActivity or start the
 * refund-progress or product-detail screens. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.galdeto.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.entity.order.OrderDetailBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.ShopGoodsOrderDetailNewActivity;
import com.galdeto.ui.Mine.Order.ShopGoodsRefundRateActivity;
import com.galdeto.ui.ProductAll.Campaign.CampaongStoreDetailsActivityNew;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

public class MyShopGoodsOrderAdapter extends BaseAdapter {

    private ShopGoodsOrderDetailNewActivity activity;
    /**
     * Kept by reference, so getCount and getView always read the caller's current list contents.
     */
    private List<OrderDetailBean.OrderDetailListBean> list;
    /**
     * Order-level data supplying the pay status, which gates the status label and action bar, and
     * the promotion flag, which picks the detail screen on tap.
     */
    private OrderDetailBean bean;

    public void setBean(OrderDetailBean bean) {
        this.bean = bean;
    }

    public MyShopGoodsOrderAdapter(ShopGoodsOrderDetailNewActivity activity, List<OrderDetailBean.OrderDetailListBean> list) {
        this.activity = activity;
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
        // The position doubles as the id because items carry no id of their own here.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row keep its layout params from the
            // list without being added to it twice.
            view = LayoutInflater.from(activity).inflate(R.layout.order_detail_item_shop, parent, false);
            holder = new ViewHolder();
            holder.iv_order_img = view.findViewById(R.id.iv_order_img);
            holder.tv_order_name = view.findViewById(R.id.tv_order_name);
            holder.tv_express_status = view.findViewById(R.id.tv_express_status);
            holder.tv_goods_num = view.findViewById(R.id.tv_goods_num);
            holder.tv_order_desc = view.findViewById(R.id.tv_order_desc);
            holder.tv_unit_price_shop = view.findViewById(R.id.tv_unit_price_shop);
            holder.ll_QMUIRoundButton = view.findViewById(R.id.ll_QMUIRoundButton);
            holder.ll_click_item = view.findViewById(R.id.ll_click_item);
            holder.qb_express = view.findViewById(R.id.qb_express);
            holder.qb_refund = view.findViewById(R.id.qb_refund);
            holder.qb_refund_rate = view.findViewById(R.id.qb_refund_rate);
            holder.rl_express_status = view.findViewById(R.id.rl_express_status);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (!Utils.isNull(list.get(position).getPrdImgUrl())) {
            Glide.with(activity).load(list.get(position).getPrdImgUrl()).into(holder.iv_order_img);
        }
        if (!Utils.isNull(list.get(position).getPrdName())) {
            holder.tv_order_name.setText(list.get(position).getPrdName());
        }
        // An empty model hides the description line entirely rather than leaving a blank gap in
        // the row.
        if (!Utils.isNull(list.get(position).getPrdModel())) {
            holder.tv_order_desc.setVisibility(View.VISIBLE);
            holder.tv_order_desc.setText(list.get(position).getPrdModel());
        }else{
            holder.tv_order_desc.setVisibility(View.GONE);
        }
        if (!Utils.isNull(list.get(position).getPrdPrice())) {
            // A price of "12.50" is shown as "¥ 12.50".
            holder.tv_unit_price_shop.setText(String.format("¥ %s", list.get(position).getPrdPrice()));
        }
        if (!Utils.isNull(list.get(position).getPrdNum())) {
            // A quantity of "3" is shown as "× 3".
            holder.tv_goods_num.setText(String.format("× %s", list.get(position).getPrdNum()));
        }

        // The status label appears only for confirmed orders; any other pay status hides it.
        if (!Utils.isNull(bean.getPayStatus()) && bean.getPayStatus().equals("confirmed")) {
            String detailStatus = list.get(position).getOrderDetailStatus();
            if (!Utils.isNull(detailStatus)) {
                // The three refund states get fixed labels (refunding, refunded, refund failed).
                // Any other detail status falls back to the item's express description, and the
                // row is hidden when that is empty.
                switch (detailStatus) {
                    case "detailRefund":
                        holder.rl_express_status.setVisibility(View.VISIBLE);
                        holder.tv_express_status.setText("退款中");
                        break;
                    case "detailRefunded":
                        holder.rl_express_status.setVisibility(View.VISIBLE);
                        holder.tv_express_status.setText("已退款");
                        break;
                    case "detailFailed":
                        holder.rl_express_status.setVisibility(View.VISIBLE);
                        holder.tv_express_status.setText("退款失败");
                        break;
                    default:
                        if (!Utils.isNull(list.get(position).getPrdExpressStatusDesc())) {
                            holder.rl_express_status.setVisibility(View.VISIBLE);
                            holder.tv_express_status.setText(list.get(position).getPrdExpressStatusDesc());
                        } else {
                            holder.rl_express_status.setVisibility(View.GONE);
                        }
                        break;
                }
            }

        }else{
            holder.rl_express_status.setVisibility(View.GONE);
        }

        // The action bar needs a confirmed order and both a detail status and an express status on
        // the item; without them the whole bar is hidden.
        if (bean != null && !Utils.isNull(bean.getPayStatus()) && bean.getPayStatus().equals("confirmed") && !Utils.isNull(list.get(position).getOrderDetailStatus()) && !Utils.isNull(list.get(position).getPrdExpressStatus())) {
            holder.ll_QMUIRoundButton.setVisibility(View.VISIBLE);
            String detailStatus = list.get(position).getOrderDetailStatus();
            // Pending, success and finished items can offer a refund, but only when
            // prdRefundSupport is "T". Items already in a refund state get the refund-progress
            // button instead, and any other status hides both buttons.
            switch (detailStatus) {
                case "detailPending":
                case "detailSuccess":
                case "detailFinished":
                    if (list.get(position).getPrdRefundSupport().equals("T")) {
                        holder.qb_refund.setVisibility(View.VISIBLE);
                    } else {
                        holder.qb_refund.setVisibility(View.GONE);
                    }
                    holder.qb_refund_rate.setVisibility(View.GONE);
                    break;
                case "detailRefund":
                case "detailFailed":
                case "detailRefunded":
                    holder.qb_refund_rate.setVisibility(View.VISIBLE);
                    holder.qb_refund.setVisibility(View.GONE);
                    break;
                default:
                    holder.qb_refund.setVisibility(View.GONE);
                    holder.qb_refund_rate.setVisibility(View.GONE);
                    break;
            }

            // The express button is shown only while goods are sending, out of the warehouse or
            // received; for example "unsent" hides it.
            if (list.get(position).getPrdExpressStatus().equals("sending") || list.get(position).getPrdExpressStatus().equals("warehouse") || list.get(position).getPrdExpressStatus().equals("receipt")) {
                holder.qb_express.setVisibility(View.VISIBLE);
            } else {
                holder.qb_express.setVisibility(View.GONE);
            }
        } else {
            holder.ll_QMUIRoundButton.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so they capture this position, replacing those
        // left from the row's previous item.
        holder.qb_express.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The tap does nothing when the item has no order-detail number.
                if (!Utils.isNull(list.get(position).getOrderDetailNo())) {
                    activity.cekWuliu(list.get(position).getOrderDetailNo());
                }
            }
        });

        holder.qb_refund.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!Utils.isNull(list.get(position))) {
                    // The whole item is handed to the activity, not just its number.
                    activity.setShopRefund(list.get(position));
                }
            }
        });

        holder.qb_refund_rate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The refund-progress screen is keyed by the item's order-detail number under
                // "orderDetailNo".
                Intent intent = new Intent(activity, ShopGoodsRefundRateActivity.class);
                intent.putExtra("orderDetailNo", list.get(position).getOrderDetailNo());
                activity.startActivity(intent);
            }
        });

        holder.ll_click_item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // 促销商品进入会场详情
                if (!Utils.isNull(bean.getIsSalePromotion()) && bean.getIsSalePromotion().equals("T")) {
                    // The flag is read at order level, so every item of a promotion order opens
                    // the campaign screen; both screens receive the product code under "code".
                    Intent intent = new Intent(activity, CampaongStoreDetailsActivityNew.class);
                    intent.putExtra("code", list.get(position).getPrdCode());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, StoreDetailsActivityNew.class);
                    intent.putExtra("code", list.get(position).getPrdCode());
                    activity.startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder {
        ImageView iv_order_img;
        QMUIRoundButton qb_refund, qb_express, qb_refund_rate;
        TextView tv_order_name, tv_express_status, tv_order_desc, tv_unit_price_shop, tv_goods_num;
        RelativeLayout rl_express_status;
        LinearLayout ll_QMUIRoundButton, ll_click_item;
    }
}
