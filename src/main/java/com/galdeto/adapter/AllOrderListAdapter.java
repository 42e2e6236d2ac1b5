/*
 * Binds a list of orders to the rows of an order list, one row per order. Each order's type
 * chooses the icon and the layout of its inner detail rows, and its pay, order and module status
 * strings choose the action buttons. getView reuses recycled rows through a ViewHolder stored as
 * the view tag, empties the inner container and re-inflates the detail rows on every bind, then
 * fills the header fields that every type shares: order number, status text and colour, and price.
 * The text written on the two bottom buttons is the only state their click handlers read. Each
 * handler switches on the button's current label to cancel, pay, confirm receipt, remind shipment,
 * rebook or dial, and hands most of these to the host activity.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.order.OrderListBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.AllOrderListNewActivity;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

/**
 * Each adapter position maps to one element of list and the adapter keeps no other per-row data,
 * so positions, getItem results and the positions captured by click listeners all index the same
 * list.
 */
public class AllOrderListAdapter extends BaseAdapter {
    /**
     * Application context, taken when the adapter is constructed. It is used to inflate layouts,
     * to start Glide loads and to look up colours, while activity is used wherever an Activity is
     * needed to start another screen or show a Toast.
     */
    Context context = ConfigApplication.getContext();

    /**
     * Backing data, stored by reference and not copied, so changes the caller makes to this list
     * are what getCount and getView see once the adapter is told its data changed.
     */
    List<OrderListBean.ItemsBean> list;

    /**
     * Host screen that receives the cancel, confirm-receipt and remind-shipment calls with an
     * order number, and the context from which the hotel and dialer screens are started.
     */
    AllOrderListNewActivity activity;


    /**
     * The list must not be null, because getCount calls size() on it directly; neither argument is
     * checked here.
     */
    public AllOrderListAdapter(List<OrderListBean.ItemsBean> list, AllOrderListNewActivity activity) {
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
        // The id is simply the position, so a row's id changes whenever orders before it are
        // inserted or removed.
        return position;
    }

    /**
     * Builds or rebinds one order row. First it obtains the holder and resets the postage line.
     * Then the per-type switch fills the icon, detail rows, goods count and buttons. Next come the
     * header fields that do not depend on the type. Last, click listeners that capture this
     * position are attached. The two bottom-button listeners are replaced on every call, so a
     * recycled row's buttons act on the order it now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available. A fresh row is inflated and its
        // child views are cached in a ViewHolder kept as the tag, so later binds of this view skip
        // the findViewById lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.all_order_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_order_icon = view.findViewById(R.id.iv_order_icon);
            viewHolder.tv_order_code = view.findViewById(R.id.tv_order_code);
            viewHolder.tv_pay_status = view.findViewById(R.id.tv_pay_status);
            viewHolder.tv_price = view.findViewById(R.id.tv_price);
            viewHolder.tv_goods_num = view.findViewById(R.id.tv_goods_num);
            viewHolder.tv_postage = view.findViewById(R.id.tv_postage);
            viewHolder.ll_order_item = view.findViewById(R.id.ll_order_item);
            viewHolder.ll_click_item = view.findViewById(R.id.ll_click_item);
            viewHolder.ll_bottom_bt = view.findViewById(R.id.ll_bottom_bt);
            viewHolder.qb_white = view.findViewById(R.id.qb_white);
            viewHolder.qb_green = view.findViewById(R.id.qb_green);
            view.setTag(viewHolder);
        } else {
            // Recycled row: its holder comes from the tag set when it was first inflated. Every
            // child still shows the values of the order it was last bound to until the code below
            // overwrites them.
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Copied into a final local because the anonymous click listeners below must capture an
        // effectively final variable. The listeners read the button labels through it when the
        // click happens, not at bind time.
        final ViewHolder finalViewHolder = viewHolder;
        // Hidden by default because only the shop_goods branch can show it. Without this reset, a
        // recycled row that last showed a shop order with postage would carry its postage line
        // into a row of any other type.
        viewHolder.tv_postage.setVisibility(View.GONE);
        // When orderType is null, or matches none of the cases below, the icon, detail container,
        // goods count and buttons are not touched here and keep whatever the recycled row last
        // held.
        if (list.get(position).getOrderType() != null) {
        switch (list.get(position).getOrderType()) {
            // Shop orders are the only type that lists every detail entry, one inflated row per
            // product. They are also the only type that shows a goods count and postage.
            case "shop_goods":
                viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_tcsc_);
                // The inner container is emptied first because it belongs to a recycled row;
                // otherwise detail rows from previously shown orders would pile up. Each type
                // branch below starts with the same removeAllViews.
                viewHolder.ll_order_item.removeAllViews();
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    for (int i = 0; i < orderDetailList.size(); i++) {
                        // Each detail row is freshly inflated, so its image and texts start from
                        // the layout defaults, and any field that fails the Utils.isNull check
                        // stays at that default. Passing parent with attachToRoot false produces
                        // layout params without adding the row to the list view; it is added to
                        // ll_order_item a few lines below.
                        View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_shop, parent, false);
                        ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                        TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                        TextView tv_order_desc = detailRow.findViewById(R.id.tv_order_desc);
                        TextView tv_unit_price = detailRow.findViewById(R.id.tv_unit_price_shop);
                        // Glide loads the picture only when a URL is present. The request is made
                        // with the application context, so it is not tied to the host activity's
                        // lifecycle.
                        if (!Utils.isNull(orderDetailList.get(i).getPrdImgUrl())) {
                            Glide.with(context).load(orderDetailList.get(i).getPrdImgUrl()).into(iv_order_img);
                        }
                        if (!Utils.isNull(orderDetailList.get(i).getPrdName())) {
                            tv_order_name.setText(orderDetailList.get(i).getPrdName());
                        }
                        if (!Utils.isNull(orderDetailList.get(i).getPrdModel())) {
                            tv_order_desc.setText(orderDetailList.get(i).getPrdModel());
                        }
                        // Shows the entry's total price with a yuan sign, so a value of 59.90 is
                        // displayed as ¥ 59.90.
                        if (!Utils.isNull(orderDetailList.get(i).getPrdTotalPrice())) {
                            tv_unit_price.setText(String.format("¥ %s", orderDetailList.get(i).getPrdTotalPrice()));
                        }
                        viewHolder.ll_order_item.addView(detailRow);
                    }
                }
                // The order-level count is shown with its unit: a prdNum of 3 becomes 共3份. With no
                // count the line is hidden, so a recycled row does not keep an earlier order's
                // count.
                if (!Utils.isNull(list.get(position).getPrdNum())) {
                    viewHolder.tv_goods_num.setVisibility(View.VISIBLE);
                    viewHolder.tv_goods_num.setText(String.format("共%s份", list.get(position).getPrdNum()));
                } else {
                    viewHolder.tv_goods_num.setVisibility(View.GONE);
                }

                // Postage is shown only when present and parsed as greater than zero. A postage of
                // 8.00 displays (含运费 ￥8.00), while 0 or 0.00 keeps the line hidden. The value must
                // be numeric at this point, because Double.parseDouble throws
                // NumberFormatException otherwise.
                if (!Utils.isNull(list.get(position).getPostage()) && Double.parseDouble(list.get(position).getPostage()) > 0) {
                    viewHolder.tv_postage.setVisibility(View.VISIBLE);
                    viewHolder.tv_postage.setText(String.format("(含运费 ￥%s)", list.get(position).getPostage()));
                } else {
                    viewHolder.tv_postage.setVisibility(View.GONE);
                }
                // Buttons are set only when all three status strings pass the null check; if any
                // fails, the buttons keep the visibility and labels of the recycled row. Every
                // type branch below opens its button logic with the same three-way guard.
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        // Unpaid orders show both buttons, cancel on the white one and pay now on
                        // the green one, only when orderStatus is pending or success. Any other
                        // orderStatus value hides the whole button bar.
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        // Paid orders are told apart by orderModuleStatus. Only the green button
                        // can appear here, and the label written on it decides what the green
                        // click handler does.
                        case "confirmed":
                            switch (list.get(position).getOrderModuleStatus()) {
                                // unsent: the green button gets the remind-shipment label, which
                                // the green handler routes to activity.toRemindShipment.
                                case "unsent":
                                    viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                    viewHolder.qb_green.setVisibility(View.VISIBLE);
                                    viewHolder.qb_white.setVisibility(View.GONE);
                                    viewHolder.qb_green.setText("提醒发货");
                                    break;
                                // sending: the green button gets the confirm-receipt label, which
                                // the green handler routes to activity.toConfirmReceipt.
                                case "sending":
                                    viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                    viewHolder.qb_white.setVisibility(View.GONE);
                                    viewHolder.qb_green.setVisibility(View.VISIBLE);
                                    viewHolder.qb_green.setText("确认收货");
                                    break;
                                // Any other module status ends with the bar, the white button and
                                // the green button all hidden. The refund and partialRefund test
                                // leads to the same state as its else branch, because qb_green was
                                // already hidden on the line before.
                                default:
                                    viewHolder.qb_green.setVisibility(View.GONE);
                                    if (list.get(position).getOrderStatus().equals("refund") || list.get(position).getOrderStatus().equals("partialRefund")) {
                                        viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                        viewHolder.qb_white.setVisibility(View.GONE);
                                        viewHolder.qb_green.setVisibility(View.GONE);
                                    } else {
                                        viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                        viewHolder.qb_white.setVisibility(View.GONE);
                                    }
                                    break;

                            }
                            break;
                        // Pay statuses other than pending and confirmed hide all the buttons.
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }

                break;

            // These two types share one branch. They use the hotel-style detail layout, filled
            // from the first detail entry only. Unlike the house, house_new, house_bar and
            // shareBase branches, they also offer actions for paid orders.
            case "house_xw":
            case "house_yl":
                viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_kfyd_icon);
                viewHolder.ll_order_item.removeAllViews();
                viewHolder.tv_goods_num.setVisibility(View.GONE);
                // Only element 0 of the detail list is read and any further entries are ignored
                // for this type. A null or empty list leaves the inner container empty.
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_house_yl, parent, false);
                    ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                    TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                    TextView tv_order_start_time = detailRow.findViewById(R.id.tv_order_start_time);
                    TextView tv_order_end_time = detailRow.findViewById(R.id.tv_order_end_time);
                    TextView tv_unit_price = detailRow.findViewById(R.id.tv_unit_price);
                    if (!Utils.isNull(orderDetailList.get(0).getPrdImgUrl())) {
                        Glide.with(context).load(orderDetailList.get(0).getPrdImgUrl()).into(iv_order_img);
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getPrdName())) {
                        tv_order_name.setText(orderDetailList.get(0).getPrdName());
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getStartDate())) {
                        tv_order_start_time.setText(String.format("入住时间: %s", orderDetailList.get(0).getStartDate()));
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getEndDate())) {
                        tv_order_end_time.setText(String.format("离店时间: %s", orderDetailList.get(0).getEndDate()));
                    }
                    // The roomNight value goes into the price view as its raw string, with no
                    // currency prefix.
                    if (!Utils.isNull(orderDetailList.get(0).getRoomNight())) {
                        tv_unit_price.setText(orderDetailList.get(0).getRoomNight());
                    }
                    viewHolder.ll_order_item.addView(detailRow);
                }
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        // For paid bookings the module status picks the green button's label.
                        // Contact-hotel opens the dialer and rebook opens HotelHome; the green
                        // click handler resolves both from the first detail entry.
                        case "confirmed":
                            switch (list.get(position).getOrderModuleStatus()) {
                                // The white button is given the cancel label here but stays
                                // hidden, so it cannot be tapped; only the contact-hotel action is
                                // reachable.
                                case "confirmation":
                                    viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                    viewHolder.qb_green.setVisibility(View.VISIBLE);
                                    viewHolder.qb_white.setVisibility(View.GONE);
                                    viewHolder.qb_white.setText("取消订单");
                                    viewHolder.qb_green.setText("联系酒店");
                                    break;
                                // reservationFailure, notOccupancy and cancel all reach the same
                                // state: a single contact-hotel button.
                                case "reservationFailure":
                                case "notOccupancy":
                                case "cancel":
                                    viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                    viewHolder.qb_green.setVisibility(View.VISIBLE);
                                    viewHolder.qb_white.setVisibility(View.GONE);
                                    viewHolder.qb_green.setText("联系酒店");
                                    break;
                                // A cancelledSuccess booking offers rebooking. The handler needs a
                                // hotelId on the first detail entry; without one it shows a Toast
                                // instead of opening a screen.
                                case "cancelledSuccess":
                                    viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                    viewHolder.qb_green.setVisibility(View.VISIBLE);
                                    viewHolder.qb_white.setVisibility(View.GONE);
                                    viewHolder.qb_green.setText("再次预订");
                                    break;
                                // Other module statuses of a paid booking show no buttons.
                                default:
                                    viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                    viewHolder.qb_green.setVisibility(View.GONE);
                                    viewHolder.qb_white.setVisibility(View.GONE);
                                    break;

                            }
                            break;
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            // house orders use the same detail layout and first-entry fields as house_xw and
            // house_yl, but their button logic covers only unpaid orders; every other pay status
            // hides the bar.
            case "house":
                viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_kfyd_icon);
                viewHolder.ll_order_item.removeAllViews();
                viewHolder.tv_goods_num.setVisibility(View.GONE);
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_house_yl, parent, false);
                    ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                    TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                    TextView tv_order_start_time = detailRow.findViewById(R.id.tv_order_start_time);
                    TextView tv_order_end_time = detailRow.findViewById(R.id.tv_order_end_time);
                    TextView tv_unit_price = detailRow.findViewById(R.id.tv_unit_price);
                    if (!Utils.isNull(orderDetailList.get(0).getPrdImgUrl())) {
                        Glide.with(context).load(orderDetailList.get(0).getPrdImgUrl()).into(iv_order_img);
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getPrdName())) {
                        tv_order_name.setText(orderDetailList.get(0).getPrdName());
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getStartDate())) {
                        tv_order_start_time.setText(String.format("入住时间: %s", orderDetailList.get(0).getStartDate()));
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getEndDate())) {
                        tv_order_end_time.setText(String.format("离店时间: %s", orderDetailList.get(0).getEndDate()));
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getRoomNight())) {
                        tv_unit_price.setText(orderDetailList.get(0).getRoomNight());
                    }
                    viewHolder.ll_order_item.addView(detailRow);
                }
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            // Three types share the share-base layout and differ only in the header icon, which is
            // chosen by comparing orderType again inside the shared case. house_new falls to the
            // else branch and gets the same icon as the house branches.
            case "house_new":
            case "house_bar":
            case "shareBase":
                if (list.get(position).getOrderType().equals("shareBase")) {
                    viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_gxjd_icon);
                } else if (list.get(position).getOrderType().equals("house_bar")) {
                    viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_tejiajiudian_icon);
                } else {
                    viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_kfyd_icon);
                }
                viewHolder.ll_order_item.removeAllViews();
                viewHolder.tv_goods_num.setVisibility(View.GONE);
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    // This layout has one date-range line plus quantity and room-type lines, in
                    // place of separate start and end lines.
                    View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_share_base, parent, false);
                    ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                    TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                    TextView tv_order_start_time = detailRow.findViewById(R.id.tv_order_start_time);
                    TextView tv_order_num = detailRow.findViewById(R.id.tv_order_num);
                    TextView tv_order_house_type = detailRow.findViewById(R.id.tv_order_house_type);
                    if (!Utils.isNull(orderDetailList.get(0).getPrdImgUrl())) {
                        Glide.with(context).load(orderDetailList.get(0).getPrdImgUrl()).into(iv_order_img);
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getPrdName())) {
                        tv_order_name.setText(orderDetailList.get(0).getPrdName());
                    }
                    // The date line needs both dates: a start of A and an end of B produce 入住时间:
                    // A至B. If either date is missing, the line keeps its layout default.
                    if (!Utils.isNull(orderDetailList.get(0).getStartDate()) && !Utils.isNull(orderDetailList.get(0).getEndDate())) {
                        tv_order_start_time.setText(String.format("入住时间: %s至%s", orderDetailList.get(0).getStartDate(), orderDetailList.get(0).getEndDate()));
                    }
                    // Here roomNight is shown as a quantity with the 预订数量 prefix, whereas the
                    // house branches put it into the price view with no prefix.
                    if (!Utils.isNull(orderDetailList.get(0).getRoomNight())) {
                        tv_order_num.setText(String.format("预订数量: %s", orderDetailList.get(0).getRoomNight()));
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getRoomTypeName())) {
                        tv_order_house_type.setText(String.format("房型: %s", orderDetailList.get(0).getRoomTypeName()));
                    }
                    viewHolder.ll_order_item.addView(detailRow);
                }
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            // Route orders show the travel date and the ticket description from the first detail
            // entry in the start and end lines; only unpaid orders get buttons.
            case "route":
                viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_jpxl_icon);
                viewHolder.ll_order_item.removeAllViews();
                viewHolder.tv_goods_num.setVisibility(View.GONE);
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_route, parent, false);
                    ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                    TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                    TextView tv_order_start_time = detailRow.findViewById(R.id.tv_order_start_time);
                    TextView tv_order_end_time = detailRow.findViewById(R.id.tv_order_end_time);
                    if (!Utils.isNull(orderDetailList.get(0).getPrdImgUrl())) {
                        Glide.with(context).load(orderDetailList.get(0).getPrdImgUrl()).into(iv_order_img);
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getPrdName())) {
                        tv_order_name.setText(orderDetailList.get(0).getPrdName());
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getStartDate())) {
                        tv_order_start_time.setText(String.format("出行时间: %s", orderDetailList.get(0).getStartDate()));
                    }
                    // The ticket description is written as is, with no prefix, into the view that
                    // other layouts use for an end date.
                    if (!Utils.isNull(orderDetailList.get(0).getTicketDesc())) {
                        tv_order_end_time.setText(orderDetailList.get(0).getTicketDesc());
                    }
                    viewHolder.ll_order_item.addView(detailRow);
                }
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }
                break;

            // Ticket orders are the only type whose cancel goes to a separate activity method,
            // toCancelOrderTicket; the white button handler picks it by comparing orderType.
            case "ticket_tc":
                viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_tcmp_icon);
                viewHolder.ll_order_item.removeAllViews();
                viewHolder.tv_goods_num.setVisibility(View.GONE);
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_ticket_tc, parent, false);
                    ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                    TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                    TextView tv_order_start_time = detailRow.findViewById(R.id.tv_order_start_time);
                    TextView tv_order_end_time = detailRow.findViewById(R.id.tv_order_end_time);
                    if (!Utils.isNull(orderDetailList.get(0).getPrdImgUrl())) {
                        Glide.with(context).load(orderDetailList.get(0).getPrdImgUrl()).into(iv_order_img);
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getPrdName())) {
                        tv_order_name.setText(orderDetailList.get(0).getPrdName());
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getStartDate())) {
                        tv_order_start_time.setText(String.format("出游时间: %s", orderDetailList.get(0).getStartDate()));
                    }
                    // The ticket count comes from the detail entry's prdNum, not the order-level
                    // prdNum that shop orders use: a value of 2 becomes 门票数量: 2张.
                    if (!Utils.isNull(orderDetailList.get(0).getPrdNum())) {
                        tv_order_end_time.setText(String.format("门票数量: %s张", orderDetailList.get(0).getPrdNum()));
                    }
                    viewHolder.ll_order_item.addView(detailRow);
                }
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }
                break;

            // Card orders use their own layout, which shows the base name and the card description
            // in place of dates.
            case "card":
                viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_lvjuka_icon);
                viewHolder.ll_order_item.removeAllViews();
                viewHolder.tv_goods_num.setVisibility(View.GONE);
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_season_base, parent, false);
                    ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                    TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                    TextView tv_order_base_name = detailRow.findViewById(R.id.tv_order_base_name);
                    TextView tv_order_end_time = detailRow.findViewById(R.id.tv_order_end_time);
                    if (!Utils.isNull(orderDetailList.get(0).getPrdImgUrl())) {
                        Glide.with(context).load(orderDetailList.get(0).getPrdImgUrl()).into(iv_order_img);
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getPrdName())) {
                        tv_order_name.setText(orderDetailList.get(0).getPrdName());
                    }

                    if (!Utils.isNull(orderDetailList.get(0).getBaseName())) {
                        tv_order_base_name.setText(orderDetailList.get(0).getBaseName());
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getCardDesc())) {
                        tv_order_end_time.setText(orderDetailList.get(0).getCardDesc());
                    }
                    viewHolder.ll_order_item.addView(detailRow);
                }
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }
                break;

            // Event orders reuse the hotel-style layout but fill only the image, the name and the
            // start and end lines; the price view in that layout keeps its default.
            case "event":
                viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_wdj_icon);
                viewHolder.ll_order_item.removeAllViews();
                viewHolder.tv_goods_num.setVisibility(View.GONE);
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_house_yl, parent, false);
                    ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                    TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                    TextView tv_order_start_time = detailRow.findViewById(R.id.tv_order_start_time);
                    TextView tv_order_end_time = detailRow.findViewById(R.id.tv_order_end_time);
                    if (!Utils.isNull(orderDetailList.get(0).getPrdImgUrl())) {
                        Glide.with(context).load(orderDetailList.get(0).getPrdImgUrl()).into(iv_order_img);
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getPrdName())) {
                        tv_order_name.setText(orderDetailList.get(0).getPrdName());
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getStartDate())) {
                        tv_order_start_time.setText(String.format("开始时间: %s", orderDetailList.get(0).getStartDate()));
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getEndDate())) {
                        tv_order_end_time.setText(String.format("结束时间: %s", orderDetailList.get(0).getEndDate()));
                    }
                    viewHolder.ll_order_item.addView(detailRow);
                }
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }
                break;

            // Consume-card orders have a single description line, built from ticketDesc with the
            // 面值及张数 prefix.
            case "consumeCard":
                viewHolder.iv_order_icon.setImageResource(R.drawable.ddxq_wuyouka_icon);
                viewHolder.ll_order_item.removeAllViews();
                viewHolder.tv_goods_num.setVisibility(View.GONE);
                if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0) {
                    List<OrderListBean.ItemsBean.OrderDetailListBean> orderDetailList = list.get(position).getOrderDetailList();
                    View detailRow = LayoutInflater.from(context).inflate(R.layout.order_item_house_consumecard, parent, false);
                    ImageView iv_order_img = detailRow.findViewById(R.id.iv_order_img);
                    TextView tv_order_name = detailRow.findViewById(R.id.tv_order_name);
                    TextView tv_order_desc = detailRow.findViewById(R.id.tv_order_desc);
                    if (!Utils.isNull(orderDetailList.get(0).getPrdImgUrl())) {
                        Glide.with(context).load(orderDetailList.get(0).getPrdImgUrl()).into(iv_order_img);
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getPrdName())) {
                        tv_order_name.setText(orderDetailList.get(0).getPrdName());
                    }
                    if (!Utils.isNull(orderDetailList.get(0).getTicketDesc())) {
                        tv_order_desc.setText(String.format("面值及张数: %s", orderDetailList.get(0).getTicketDesc()));
                    }
                    viewHolder.ll_order_item.addView(detailRow);
                }
                if (!Utils.isNull(list.get(position).getPayStatus()) && !Utils.isNull(list.get(position).getOrderStatus()) && !Utils.isNull(list.get(position).getOrderModuleStatus())) {
                    switch (list.get(position).getPayStatus()) {
                        case "pending":
                            if (!(list.get(position).getOrderStatus().equals("pending") || list.get(position).getOrderStatus().equals("success"))) {
                                viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                                viewHolder.qb_white.setVisibility(View.GONE);
                                viewHolder.qb_green.setVisibility(View.GONE);
                            } else {
                                viewHolder.ll_bottom_bt.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setVisibility(View.VISIBLE);
                                viewHolder.qb_green.setVisibility(View.VISIBLE);
                                viewHolder.qb_white.setText("取消订单");
                                viewHolder.qb_green.setText("立即支付");
                            }
                            break;
                        default:
                            viewHolder.ll_bottom_bt.setVisibility(View.GONE);
                            viewHolder.qb_white.setVisibility(View.GONE);
                            viewHolder.qb_green.setVisibility(View.GONE);
                            break;
                    }
                }
                break;

        }
        }
        // The header line needs both the type description and the order number, joined with a
        // full-width colon: description D and number 1001 give D： 1001. If either is missing, the
        // recycled row's previous text stays.
        if (!Utils.isNull(list.get(position).getOrderTypeDesc()) && !Utils.isNull(list.get(position).getOrderNo())) {
            viewHolder.tv_order_code.setText(String.format("%s： %s", list.get(position).getOrderTypeDesc(), list.get(position).getOrderNo()));
        }
        // The status text is the description string carried by the order, separate from the status
        // codes that drive the buttons above.
        if (!Utils.isNull(list.get(position).getOrderModuleStatusDesc())) {
            viewHolder.tv_pay_status.setText(list.get(position).getOrderModuleStatusDesc());
        }
        // The colour depends only on payStatus: pending uses color_ff7d7a and any other value uses
        // color_4e. With a null payStatus the recycled row's colour remains.
        if (!Utils.isNull(list.get(position).getPayStatus())) {
            if (list.get(position).getPayStatus().equals("pending")) {
                viewHolder.tv_pay_status.setTextColor(context.getResources().getColor(R.color.color_ff7d7a));
            } else {
                viewHolder.tv_pay_status.setTextColor(context.getResources().getColor(R.color.color_4e));
            }
        }
        // The price is shown as the raw string with no currency sign, unlike the ¥ prefix on shop
        // detail rows.
        if (!Utils.isNull(list.get(position).getOrderPrice())) {
            viewHolder.tv_price.setText(list.get(position).getOrderPrice());
        }
        // A tap on the row body hands this order to Utils.orderListJumpToDetail. The listener is
        // installed only for orders whose orderType passes the null check, and the action runs
        // from onNoDoubleClick of the NoDoubleClickListener subclass.
        if (!Utils.isNull(list.get(position).getOrderType())) {
            viewHolder.ll_click_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Utils.orderListJumpToDetail(list.get(position));
                }
            });
        }
        // The white button's label, set during the type switch, is read when the click happens.
        // Only the cancel label triggers an action, so a white button showing any other text does
        // nothing.
        viewHolder.qb_white.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (finalViewHolder.qb_white.getText().toString().equals("取消订单")) {
                    // Ticket orders go to toCancelOrderTicket and every other type to
                    // toCancelOrder; both receive only the order number.
                    if (list.get(position).getOrderType().equals("ticket_tc")) {
                        activity.toCancelOrderTicket(list.get(position).getOrderNo());
                    } else {
                        activity.toCancelOrder(list.get(position).getOrderNo());
                    }
                }
            }
        });
        // The green handler dispatches only on the label currently written on the button. A new
        // label added in the type switch needs a matching case here, or taps on that button do
        // nothing.
        viewHolder.qb_green.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (finalViewHolder.qb_green.getText().toString()) {
                    // Paying hands the order to Utils.orderListJumpToDetail, the same call that a
                    // tap on the row body makes.
                    case "立即支付":
                        Utils.orderListJumpToDetail(list.get(position));
                        break;
                    case "确认收货":
                        activity.toConfirmReceipt(list.get(position).getOrderNo());
                        break;
                    case "提醒发货":
                        activity.toRemindShipment(list.get(position).getOrderNo());
                        break;
                    // Rebooking starts HotelHome with the first detail entry's hotelId as the
                    // hotelId extra. A null or empty detail list, or a missing id, shows a short
                    // Toast instead.
                    case "再次预订":
                        if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0 && !Utils.isNull(list.get(position).getOrderDetailList().get(0).getHotelId())) {
                            Intent intent = new Intent();
                            intent.setClass(activity, HotelHome.class);
                            intent.putExtra("hotelId", list.get(position).getOrderDetailList().get(0).getHotelId());
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "酒店信息出错", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // ACTION_DIAL opens the dialer with the hotel's number already entered but
                    // does not place the call, so no call permission is needed. With no phone on
                    // the first detail entry, the tap is ignored.
                    case "联系酒店":
                        if (!Utils.isNull(list.get(position).getOrderDetailList()) && list.get(position).getOrderDetailList().size() > 0 && !Utils.isNull(list.get(position).getOrderDetailList().get(0).getHotelPhone())) {
                            Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getOrderDetailList().get(0).getHotelPhone()));
                            activity.startActivity(intentPhone);
                        }
                        break;
                }
            }
        });
        // Returns the view that holds the ViewHolder tag, whether it was just inflated or
        // recycled.
        return view;
    }

    /**
     * Holds the child views of one inflated row so that rebinding a recycled row skips
     * findViewById. qb_white and qb_green also carry state through their label text, which the
     * click handlers read to choose an action.
     */
    class ViewHolder {
        ImageView iv_order_icon;
        TextView tv_order_code;
        TextView tv_pay_status;
        TextView tv_price;
        TextView tv_goods_num;
        TextView tv_postage;
        LinearLayout ll_order_item;
        LinearLayout ll_click_item;
        LinearLayout ll_bottom_bt;
        QMUIRoundButton qb_white;
        QMUIRoundButton qb_green;
    }
}
