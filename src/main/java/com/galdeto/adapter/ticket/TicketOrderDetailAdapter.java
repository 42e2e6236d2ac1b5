/*
 * Adapter that feeds ticket orders into a list view, one row per order. The activity passes in the
 * order list and later swaps it through change(), which also redraws the list. getView builds a
 * row layout once, stores its views in a ViewHolder kept as the row's tag, and reuses that holder
 * when the row is recycled. For each order it fills in the picture, name, order number, price,
 * date range, ticket count, status label and action buttons. Button and row clicks call back into
 * TicketListActivity with that row's order, so the activity runs the actual cancel, delete, detail
 * and room-booking flows.
 */
package com.galdeto.adapter.ticket;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.entity.route.RouteTicketbean;
import com.galdeto.ui.Mine.Order.TicketListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 订单列表adapter
 */
public class TicketOrderDetailAdapter extends BaseAdapter {
    /**
     * Backing data; setlist stores the caller's list by reference, so changes to it show up only
     * after change() or notifyDataSetChanged().
     */
    ArrayList<ResultOrderListEntity1> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    /**
     * Image settings built once in the constructor and shared by every row.
     */
    private DisplayImageOptions mOptions;
    /**
     * Held as TicketListActivity rather than a plain Context because the click handlers call its
     * order methods.
     */
    private TicketListActivity context;

    public TicketOrderDetailAdapter(TicketListActivity context, ArrayList<ResultOrderListEntity1> list) {
        // Shows the default drawable while loading and when the URL is empty, caches in memory and
        // on disk, and honours EXIF rotation.
        mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.home_base_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(
                        R.drawable.home_base_default)
                .build();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces a null list with an empty one, so getCount and getItem never run against null.
     */
    public void setlist(ArrayList<ResultOrderListEntity1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultOrderListEntity1>();
        }
    }

    /**
     * @param list 更新数据
     */
    public void change(ArrayList<ResultOrderListEntity1> list) {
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
        // The position is the row id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Caches the views of a single row so a recycled row skips repeated findViewById calls.
     */
    class ViewHolder {
        private RelativeLayout rltOrderInfo;
        private ImageView ivProImg;
        private TextView tvPrdName, tvCreatTime, tvOrderNo, tvOrderPrice, tvCardPrice, tvCarNum,
                tvDays, tvNum, tvPrice, tvUnit, tvTotal, tvCarNums, tvTotals, expressStatus, tvOrderPayType,
                tvOrderDays, tvEndTime, tvNoteam, tvGoTime, tvTicket;
        private TextView tvCkOrderDetail, tvCancelOrder, tvConfirmReceipt, tvPayNow, tvDeleteOrder, tvBookRoom;
        public LinearLayout rltBottom;
        private LinearLayout lytActivity, lytGoTime, lytTicket;
        public String orderType;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; the layout is inflated and its
        // views are looked up once.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_order_list_ticket_item, null);
            holder = new ViewHolder();
            holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
            holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
            holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvCreatTime);
            holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
            holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
            holder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);
            holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvCardPrice);//订单总价
            holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);//取消订单
            holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);//删除订单
            holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);//立即付款
            holder.tvBookRoom = (TextView) convertView.findViewById(R.id.tvBookRoom);//预定房间
            holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);//查看详情
            holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);//按钮信息
            holder.lytActivity = (LinearLayout) convertView.findViewById(R.id.lytActivity);//参与活动
            holder.lytGoTime = (LinearLayout) convertView.findViewById(R.id.lytGoTime);
            holder.tvGoTime = (TextView) convertView.findViewById(R.id.tvGoTime);
            holder.lytTicket = (LinearLayout) convertView.findViewById(R.id.lytTicket);
            holder.tvTicket = (TextView) convertView.findViewById(R.id.tvTicket);
            convertView.setTag(holder);
        } else {
            // Because rows are recycled, any view a branch below leaves untouched keeps the text
            // or visibility set for whichever order last used this row.
            holder = (ViewHolder) convertView.getTag();
        }
        // The status values are declared final so the click listeners created below can capture
        // them.
        final ResultOrderListEntity1 activityOrderListEntity = list.get(position);
        //订单状态
        final String orderStatus = activityOrderListEntity.getOrderStatus();
        //支付状态
        final String payStatus = activityOrderListEntity.getPayStatus();
        if (!Utils.isNull(activityOrderListEntity)) {
            //产品图片
            ImageLoader.getInstance()
                    .displayImage("" + activityOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);
            //产品类型
            if (activityOrderListEntity.getOrderType().equals("ticket_tc")) {
                holder.lytActivity.setVisibility(View.GONE);
                holder.lytGoTime.setVisibility(View.VISIBLE);
                holder.lytTicket.setVisibility(View.VISIBLE);
                Utils.setTextView(holder.tvGoTime, activityOrderListEntity.getTravelTime(), null, null);
                Utils.setTextView(holder.tvTicket, activityOrderListEntity.getPrdNum(), null, "张");

            } else {
                holder.lytActivity.setVisibility(View.VISIBLE);
                holder.lytGoTime.setVisibility(View.GONE);
                holder.lytTicket.setVisibility(View.GONE);
            }
            //产品名称
            Utils.setTextView(holder.tvPrdName, activityOrderListEntity.getPrdName(), null, null);
            //订单号
            Utils.setTextView(holder.tvOrderNo, activityOrderListEntity.getOrderNo(), null, null);
            //订单总价
            if (!Utils.isNull(activityOrderListEntity.getOrderPrice())) {
                // The price arrives as a string and is parsed to a double before formatting with a
                // "¥" prefix; parseDouble throws on text that is not a number.
                Utils.setTextView(holder.tvCardPrice, DateUtils.oidSaveTwoDian
                        (Double.parseDouble(activityOrderListEntity.getOrderPrice())), "¥", null);
            }
            //时间
            String orderTime = "";
            if (!Utils.isNull(activityOrderListEntity.getStartTimeStr())) {
                orderTime = activityOrderListEntity.getStartTimeStr();
                if (!Utils.isNull(activityOrderListEntity.getEndTimeStr())) {
                    orderTime = activityOrderListEntity.getStartTimeStr() + "至" + activityOrderListEntity.getEndTimeStr();
                }
            } else {
                if (!Utils.isNull(activityOrderListEntity.getEndTimeStr())) {
                    orderTime = activityOrderListEntity.getEndTimeStr();
                }
            }
            //显示时间日期
            Utils.setTextView(holder.tvCreatTime, orderTime, null, null);

            //共几份（人，套）
            if (activityOrderListEntity.getOrderType().equals("ticket_tc")) {
                // The ticket total is written only when the route list is present and not empty;
                // otherwise tvCarNum keeps its earlier text.
                if (!Utils.isNull(activityOrderListEntity.getRouteInfos())
                        && !Utils.isEqualsZero(activityOrderListEntity.getRouteInfos().size())) {
                    int tNumber = 0;
                    // Sums ticketNum over every route entry, for example entries "2" and "3" show
                    // "共5份". Integer.parseInt throws if any ticketNum is null or not an integer.
                    for (int j = 0; j < activityOrderListEntity.getRouteInfos().size(); j++) {
                        //立即订购携带线路集合节点
                        RouteTicketbean rPlan =
                                activityOrderListEntity.getRouteInfos().get(j);
                        int num = Integer.parseInt(rPlan.getTicketNum());
                        tNumber = tNumber + num;
                    }
                    Utils.setTextView(holder.tvCarNum, tNumber + "", "共", "份");
                }
            }
            //设置按钮信息
            if (orderStatus.equals("checked")) {//订单已使用
                holder.tvOrderPayType.setText("已使用");
                //已使用
                holder.tvCkOrderDetail.setVisibility(View.VISIBLE);//查看订单
                holder.tvCancelOrder.setVisibility(View.GONE);//取消订单
                holder.tvPayNow.setVisibility(View.GONE);//立即付款
                holder.tvBookRoom.setVisibility(View.GONE);//立即预定
                holder.tvDeleteOrder.setVisibility(View.GONE);//删除订单
            } else {
                // Expired and abandoned orders hide every action button here; the delete rule
                // below then shows the delete button.
                if (orderStatus.equals("expired")//已逾期
                        || orderStatus.equals("abandoned")) {//订单已关闭
                    holder.tvOrderPayType.setText("已关闭");
                    holder.tvCkOrderDetail.setVisibility(View.GONE);//查看订单
                    holder.tvCancelOrder.setVisibility(View.GONE);//取消订单
                    holder.tvPayNow.setVisibility(View.GONE);//立即付款
                    holder.tvBookRoom.setVisibility(View.GONE);//立即预定
                } else if (orderStatus.equals("reorder")) {//退订单
                    holder.tvOrderPayType.setText("退订单");
                    holder.rltBottom.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);//取消订单
                    holder.tvPayNow.setVisibility(View.GONE);//立即付款
                } else if (orderStatus.equals("success")//订单完成
                        || orderStatus.equals("finished")) {//已完成
                    holder.rltBottom.setVisibility(View.VISIBLE);
                    holder.tvOrderPayType.setText("已完成");
                    holder.tvCancelOrder.setVisibility(View.GONE);//取消订单
                    holder.tvPayNow.setVisibility(View.GONE);//立即付款
                    holder.tvCkOrderDetail.setVisibility(View.VISIBLE);//查看订单
                    holder.tvBookRoom.setVisibility(View.GONE);//立即预定
                } else {
                    holder.rltBottom.setVisibility(View.VISIBLE);
                    // An unpaid order offers cancel and pay now, and hides the detail button.
                    if (payStatus.equals("pending")) {//待支付
                        holder.tvOrderPayType.setText("未支付");
                        holder.tvCkOrderDetail.setVisibility(View.GONE);//查看订单
                        holder.tvCancelOrder.setVisibility(View.VISIBLE);//取消订单
                        holder.tvPayNow.setVisibility(View.VISIBLE);//立即付款
                        holder.tvBookRoom.setVisibility(View.GONE);//立即预定
                    } else {//已支付
                        holder.tvOrderPayType.setText("已支付");
                        holder.tvCancelOrder.setVisibility(View.GONE);//取消订单
                        holder.tvPayNow.setVisibility(View.GONE);//立即付款
                        // When the order has a house code, the detail button shows only if
                        // existsHouseOrder is "T"; the room-booking button stays hidden in every
                        // case.
                        if (!Utils.isNull(activityOrderListEntity.getHouseCode())) {
                            if (!Utils.isNull(equals(activityOrderListEntity.getExistsHouseOrder()))) {
                                if ("T".equals(activityOrderListEntity.getExistsHouseOrder())) {
                                    holder.tvCkOrderDetail.setVisibility(View.VISIBLE);//查看订单
                                    holder.tvBookRoom.setVisibility(View.GONE);//立即预定
                                } else {
                                    holder.tvCkOrderDetail.setVisibility(View.GONE);//查看订单
                                    holder.tvBookRoom.setVisibility(View.GONE);//立即预定
                                }
                            }
                        } else {
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);//查看订单
                            holder.tvBookRoom.setVisibility(View.GONE);//立即预定
                        }
                    }
                }

                // These checks run after the chain above and overwrite its label. For example,
                // status "refund" with a non-pending payment first gets "已支付", which is then
                // replaced by "退款中".
                if (orderStatus.equals("refund")) {
                    holder.tvOrderPayType.setText("退款中");
                }
                if (orderStatus.equals("refunded")) {
                    holder.tvOrderPayType.setText("已退款");
                }
                // Runs last for all statuses except "checked", so it wins over the chain: the
                // listed statuses always show delete and hide cancel and pay now, even a reorder
                // that was set up above.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned")
                        || orderStatus.equals("closed") || orderStatus.equals("reorder")
                        || orderStatus.equals("refunded") || orderStatus.equals("refailed")
                        || orderStatus.equals("success")
                        || orderStatus.equals("finished")) {//这些状态可以删除订单，隐藏取消订单、立即付款
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);//删除订单
                    holder.tvCancelOrder.setVisibility(View.GONE);//取消订单
                    holder.tvPayNow.setVisibility(View.GONE);//立即付款
                } else {//其他状态不显示删除订单功能
                    holder.tvDeleteOrder.setVisibility(View.GONE);//删除订单
                }
            }

            //取消订单
            holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toCancelOrder(activityOrderListEntity.getOrderNo());
                }
            });
            //删除订单
            holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toDeleeteOrder(activityOrderListEntity.getOrderNo());
                }
            });
            //立即付款
            holder.tvPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pay now opens the order detail screen with the captured statuses, exactly as
                    // the detail button and the row click do.
                    context.toOrderDetail(activityOrderListEntity, orderStatus, payStatus);
                }
            });
            //查看订单详情
            holder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toOrderDetail(activityOrderListEntity, orderStatus, payStatus);
                }
            });
            //预定房间
            holder.tvBookRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toBookRoom(activityOrderListEntity);
                }
            });
            //查看详情
            holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toOrderDetail(activityOrderListEntity, orderStatus, payStatus);
                }
            });

        }
        return convertView;
    }

    /**
     * Converts density-independent pixels to pixels using the screen density and drops the
     * fraction; at density 1.5, 10 dp gives 15 px.
     */
    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
