/*
 * Lists a shop's orders, one row each, showing the order number, the first product's picture and
 * details, the total and count, a delivery status label, and action buttons. Which label and
 * buttons appear follows from the order status and the pay status, applied in three passes. Each
 * later pass may override text or visibility set by an earlier one. Cancel, confirm-receipt and
 * delete send the order number back to ShopGoodsListActivity. Pay-now, view-detail and a tap on
 * the row send the position and both statuses. Rows are recycled, so every text and visibility
 * that depends on the item is reset or set on each bind.
 */
package com.galdeto.adapter;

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
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.ShopGoodsListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class ShopGoodsListAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    private ShopGoodsListActivity context;
    ArrayList<ResultOrderListEntity1> list;
    int lastTypeCode = 0;

    /**
     * Shows the default drawable while an image loads or when the URI is empty, caches in memory
     * and on disk, and applies EXIF orientation.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    public ShopGoodsListAdapter(ShopGoodsListActivity context,
                                ArrayList<ResultOrderListEntity1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself; a null list becomes an empty list, so the adapter reports
     * zero rows.
     */
    public void setlist(ArrayList<ResultOrderListEntity1> list) {
        if (list != null)
            this.list = list; // 如果不为空，保存数据
        else { // 如果为空，创建空数组
            this.list = new ArrayList<ResultOrderListEntity1>();
        }
    }

    /* 变化 */
    public void change(ArrayList<ResultOrderListEntity1> list) {
        // Replacing the list alone does not redraw; notifyDataSetChanged makes the list view
        // rebind its rows.
        setlist(list); // 保存数据
        // 激活更新
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates and caches child views only when convertView is null; otherwise it reuses the
     * ViewHolder stored in the view's tag, then fills in the order at this position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = myInflater.inflate(
                    R.layout.activity_order_shopgoods_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.rltOrderInfo = (RelativeLayout) convertView
                    .findViewById(R.id.rltOrderInfo);
            // The product picture is the view with id R.id.ivActivity in this layout.
            viewHolder.ivProImg = (ImageView) convertView
                    .findViewById(R.id.ivActivity);
            viewHolder.tvPrdName = (TextView) convertView
                    .findViewById(R.id.tvPrdName);
            viewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            viewHolder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tvPrice);
            viewHolder.tvOrderPayType = (TextView) convertView
                    .findViewById(R.id.tvOrderPayType);
            viewHolder.tvConfirmReceipt = (TextView) convertView
                    .findViewById(R.id.tvConfirmReceipt);
            viewHolder.tvOrderNo = (TextView) convertView
                    .findViewById(R.id.tvOrderNo);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            viewHolder.tvCancelOrder = (TextView) convertView
                    .findViewById(R.id.tvCancelOrder);
            viewHolder.tvDeleteOrder = (TextView) convertView
                    .findViewById(R.id.tvDeleteOrder);
            viewHolder.tvPayNow = (TextView) convertView
                    .findViewById(R.id.tvPayNow);
            viewHolder.tvCkOrderDetail = (TextView) convertView
                    .findViewById(R.id.tvCkOrderDetail);
            viewHolder.rltBottom = (LinearLayout) convertView
                    .findViewById(R.id.rltBottom);
            viewHolder.expressStatus = (TextView) convertView
                    .findViewById(R.id.expressStatus);
            viewHolder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
            viewHolder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);

            // Keeping the holder as the tag lets later binds of a recycled row skip every
            // findViewById call.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ResultOrderListEntity1 activityOrderListEntity = list.get(position);
        if (!Utils.isNull(activityOrderListEntity)) {

            /*********************给大屏设置内容*************************/

            Utils.setTextView(viewHolder.tvOrderNo,
                    activityOrderListEntity.getOrderNo(), null, null);
            // Appending "" passes a String to the loader even when the URL getter returns null.
            ImageLoader.getInstance().displayImage(
                    activityOrderListEntity.getPrdPicUrl() + "",
                    viewHolder.ivProImg, mOptions);
            // Any non-null express status turns the label blue. Only "sending" shows the
            // confirm-receipt button. A null status or a value outside these five leaves the text
            // empty and that button hidden.
            viewHolder.expressStatus.setText("");
            viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
            if (!Utils.isNull(activityOrderListEntity.getExpressStatus())) {
                // The colour is set only here and never set back in this adapter, so a recycled
                // row keeps the blue colour.
                viewHolder.expressStatus.setTextColor(context.getResources().getColor(R.color.color_blue_button));
                // These are independent ifs rather than else-if, but the five values differ, so at
                // most one branch matches for a given status.
                if(activityOrderListEntity.getExpressStatus().equals("unsent")){
                    viewHolder.expressStatus.setText("待发货");
                    viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
                }
                if(activityOrderListEntity.getExpressStatus().equals("sending")){
                    viewHolder.expressStatus.setText("已发货");
                    viewHolder.tvConfirmReceipt.setVisibility(View.VISIBLE);
                }
                if(activityOrderListEntity.getExpressStatus().equals("receipt")){
                    viewHolder.expressStatus.setText("已收货");
                    viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
                }
                if(activityOrderListEntity.getExpressStatus().equals("some")){
                    viewHolder.expressStatus.setText("部分发货");
                    viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
                }
                if(activityOrderListEntity.getExpressStatus().equals("warehouse")){
                    viewHolder.expressStatus.setText("已出仓");
                    viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
                }
            }
            // Only the first product entry is shown. Total and count are set only when the product
            // list is non-null; otherwise only the order's own product name is filled in.
            viewHolder.tvPrdName.setText("");
            viewHolder.tvUnit.setText("");
            viewHolder.tvNum.setText("");
            viewHolder.tvPrice.setText("");
            viewHolder.tvTotal.setText("");
            viewHolder.tvCarNum.setText("");
            if (!Utils.isNull(activityOrderListEntity.getPrdInfos())) {
                // For an empty product list, the product fields stay blank while the total and
                // count below are still filled in.
                if (!Utils.isEqualsZero(activityOrderListEntity.getPrdInfos().size())
                        && !Utils.isNull(activityOrderListEntity.getPrdInfos().get(0))) {
                    Utils.setTextView(viewHolder.tvPrdName,
                            activityOrderListEntity.getPrdInfos().get(0).getPrdName(),
                            null, null);
                    Utils.setTextView(viewHolder.tvUnit,
                            activityOrderListEntity.getPrdInfos().get(0).getUnit(),
                            "/", null);
                    Utils.setTextView(viewHolder.tvNum,
                            activityOrderListEntity.getPrdInfos().get(0).getPrdNum(),
                            "×", null);
                    Utils.setTextView(viewHolder.tvPrice,
                            activityOrderListEntity.getPrdInfos().get(0).getUnitPrice(),
                            null, null);
                }
                Utils.setTextView(viewHolder.tvTotal, activityOrderListEntity.getOrderPrice(), "¥", null);
                // The count is shown with "共" before it and "份" after it, for example a sum of 3
                // shows as 共3份.
                Utils.setTextView(viewHolder.tvCarNum, activityOrderListEntity.getSumNum(), "共", "份");
            } else {
                Utils.setTextView(viewHolder.tvPrdName,
                        activityOrderListEntity.getPrdName(), null, null);
            }
            // Both statuses are read once and captured by the click listeners below. Calling
            // equals on them means a null order status or a null pay status makes this bind throw
            // NullPointerException.
            final String orderStatus = activityOrderListEntity.getOrderStatus();
            final String payStatus = activityOrderListEntity.getPayStatus();
            // A closed order keeps the bottom bar visible but hides cancel, pay, detail and
            // confirm-receipt. Whether delete shows is decided in the last pass.
            if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {// 已关闭
                viewHolder.tvOrderPayType.setText("已关闭");
                viewHolder.rltBottom.setVisibility(View.VISIBLE);
                viewHolder.tvCancelOrder.setVisibility(View.GONE);
                viewHolder.tvPayNow.setVisibility(View.GONE);
                viewHolder.tvCkOrderDetail.setVisibility(View.GONE);
                viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
            } else {
                // The bottom bar is hidden here and only re-shown when a later bind goes through
                // the else branch or the closed branch.
                if (orderStatus.equals("reorder") || orderStatus.equals("refunded")) {
                    viewHolder.tvOrderPayType.setText("退订单");
                    viewHolder.rltBottom.setVisibility(View.GONE);
                    viewHolder.tvPayNow.setVisibility(View.GONE);
                    viewHolder.expressStatus.setVisibility(View.GONE);
                } else {
                    viewHolder.rltBottom.setVisibility(View.VISIBLE);
                    // An unpaid order offers cancel and pay and hides the delivery label. A paid
                    // order offers order detail and shows the delivery label instead.
                    if (payStatus.equals("pending")) {
                        viewHolder.tvOrderPayType.setText("未支付");
                        viewHolder.tvCancelOrder.setVisibility(View.VISIBLE);
                        viewHolder.tvPayNow.setVisibility(View.VISIBLE);
                        viewHolder.tvCkOrderDetail.setVisibility(View.GONE);
                        viewHolder.expressStatus.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvOrderPayType.setText("已支付");
                        viewHolder.tvCancelOrder.setVisibility(View.GONE);
                        viewHolder.tvPayNow.setVisibility(View.GONE);
                        viewHolder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        viewHolder.expressStatus.setVisibility(View.VISIBLE);
                    }

                }
            }
            // This second pass overrides the label set above. For example, "refunded" first gets
            // 退订单 with the bottom bar hidden, and its label then becomes 已退款. Each refund-related
            // status here also hides confirm-receipt, even when the status "sending" showed it
            // earlier.
            if (orderStatus.equals("refund")) {
                viewHolder.tvOrderPayType.setText("退款中");
                viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
            }
            if (orderStatus.equals("refunded")) {
                viewHolder.tvOrderPayType.setText("已退款");
                viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
            }
            if (orderStatus.equals("refailed")) {
                viewHolder.tvOrderPayType.setText("退款失败");
                viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
            }
            if (orderStatus.equals("partialRefunded")) {
                viewHolder.tvOrderPayType.setText("部分退款完成");
                viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
            }
            if (orderStatus.equals("partialRefund")) {
                viewHolder.tvOrderPayType.setText("部分退款中");
                viewHolder.tvConfirmReceipt.setVisibility(View.GONE);
            }
            // This last pass treats these statuses as final. They show delete and hide cancel and
            // pay, whatever the pay-status branch chose. For example, "success" with pay status
            // "pending" keeps the label 未支付 but shows only delete, not cancel or pay.
            if (orderStatus.equals("expired") || orderStatus.equals("abandoned")
                    || orderStatus.equals("closed") || orderStatus.equals("reorder")
                    || orderStatus.equals("refunded") || orderStatus.equals("refailed")
                    || orderStatus.equals("success") || orderStatus.equals("finished")) {
                viewHolder.tvDeleteOrder.setVisibility(View.VISIBLE);
                viewHolder.tvCancelOrder.setVisibility(View.GONE);
                viewHolder.tvPayNow.setVisibility(View.GONE);
            } else {
                viewHolder.tvDeleteOrder.setVisibility(View.GONE);
            }
            // The listeners are set again on every bind and capture this row's final entity, so a
            // recycled row always acts on the order it now shows.
            viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.toCancelOrder(activityOrderListEntity.getOrderNo());
                }
            });
            // Confirm-receipt goes through NoDoubleClickListener, so the work is done in
            // onNoDoubleClick rather than onClick.
            viewHolder.tvConfirmReceipt.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    context.tvConfirmReceipt(activityOrderListEntity.getOrderNo());
                }
            });
            viewHolder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.toDeleeteOrder(activityOrderListEntity.getOrderNo());
                }
            });
            viewHolder.tvPayNow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Pay-now, detail and a tap on the row all call the same toOrderDetail, with
                    // the row's position and the two statuses read at bind time.
                    context.toOrderDetail(position,orderStatus,payStatus);
                }
            });
            viewHolder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.toOrderDetail(position,orderStatus,payStatus);
                }
            });
            viewHolder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toOrderDetail(position,orderStatus,payStatus);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds every child view that getView fills in or shows and hides, so recycled rows avoid
     * repeated lookups.
     */
    class ViewHolder {
        private ImageView ivProImg;

        private TextView tvPrdName;
        private TextView tvUnit;
        private TextView tvNum;
        private TextView tvPrice;
        private TextView tvOrderPayType;
        private TextView tvConfirmReceipt;
        private TextView tvOrderNo;
        private TextView tvCancelOrder;
        private TextView tvDeleteOrder;
        private TextView tvPayNow;
        private TextView tvCkOrderDetail;
        private RelativeLayout rltOrderInfo;
        private TextView expressStatus;
        private TextView tvCarNum;
        private TextView tvTotal;
        private LinearLayout rltBottom;

    }

}
