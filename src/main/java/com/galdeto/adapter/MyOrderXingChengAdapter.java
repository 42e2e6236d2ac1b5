/*
 * Binds a list of order entities to rows of an order list. Each row shows the order number, a date
 * range, a hotel or base name, a night count, a price, a picture, a status label and a set of
 * action buttons. getView inflates the row layout only when no recycled view is passed in and
 * caches its widgets in a ViewHolder kept as the view's tag. Button visibility comes from several
 * status checks run in a fixed order, and each later check can override an earlier one. Every
 * click is handed back to the owning TravelItineraryListActivity with the row position, the order
 * status or the order number.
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
import com.galdeto.ui.Mine.Order.TravelItineraryListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

//订单列表展示适配器
public class MyOrderXingChengAdapter extends BaseAdapter {
    /**
     * Rows to display. This is never null after construction, because setlist replaces null with
     * an empty list.
     */
    ArrayList<ResultOrderListEntity1> list;

    /**
     * Owning activity; every row action below is delegated to one of its methods.
     */
    private TravelItineraryListActivity context;
    int lastTypeCode = 0;
    LayoutInflater myInflater;

    // DisplayImageOptions
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    /**
     * setlist runs before the inflater is created, so a null list becomes an empty one before the
     * adapter is first queried.
     */
    public MyOrderXingChengAdapter(TravelItineraryListActivity context,
                                   ArrayList<ResultOrderListEntity1> list) {
        this.context = context;
        setlist(list);
        this.myInflater = LayoutInflater.from(context);

    }

    /**
     * Keeps the caller's list reference without copying it. A null list becomes an empty one, so
     * getCount returns 0 instead of throwing.
     */
    public void setlist(ArrayList<ResultOrderListEntity1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultOrderListEntity1>();
        }
    }

    /**
     * Replaces the data through setlist, then notifies so the list view asks for its rows again.
     */
    public void change(ArrayList<ResultOrderListEntity1> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The id is just the position, so ids do not follow an item when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing can be reused, so a row is inflated and all its widgets are
        // looked up once and cached in the holder.
        if (view == null) {
            view = myInflater.inflate(
                    R.layout.activity_order_list_xingcheng_item, null);
            holder = new ViewHolder();
            holder.rltOrderInfo = (RelativeLayout) view
                    .findViewById(R.id.rltOrderInfo);
            holder.ivProImg = (ImageView) view.findViewById(R.id.ivPic);
            holder.tvOrderDays = (TextView) view.findViewById(R.id.tvOrderDays);
            holder.tvPrdName = (TextView) view.findViewById(R.id.tvPrdName);
            holder.tvOrderPayType = (TextView) view
                    .findViewById(R.id.tvOrderPayType);
            holder.tvDays = (TextView) view.findViewById(R.id.tvDays);
            holder.tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
            holder.tvCancelOrder = (TextView) view
                    .findViewById(R.id.tvCancelOrder);

            holder.tvDeleteOrder = (TextView) view
                    .findViewById(R.id.tvDeleteOrder);
            holder.tvPayNow = (TextView) view.findViewById(R.id.tvPayNow);
            holder.tvCkOrderDetail = (TextView) view
                    .findViewById(R.id.tvCkOrderDetail);

            holder.tvOrderPrice = (TextView) view
                    .findViewById(R.id.tvOrderPrice);
            holder.rltBottom = (LinearLayout) view.findViewById(R.id.rltBottom);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getOrderType, getOrderStatus and getPayStatus are compared with equals on the returned
        // value, so each must be non-null for the row to bind.
        final ResultOrderListEntity1 entity = list.get(position);
        holder.tvOrderNo.setText("" + entity.getOrderNo());
        holder.tvOrderDays
                .setText(entity.getStartTimeStr() + "至"
                        + entity.getEndTimeStr());

        // A "shareBase" order always shows the hotel name. Other orders fall back to the base name
        // when the hotel name is empty according to Utils.isNull.
        if (entity.getOrderType().equals("shareBase")) {
            holder.tvPrdName.setText("" + entity.getHotelName());
        } else {
            if (Utils.isNull(entity.getHotelName())) {
                holder.tvPrdName.setText("" + entity.getBaseName());
            } else {
                holder.tvPrdName.setText("" + entity.getHotelName());
            }

        }


        // For example, a night count of 3 is shown as "共3晚".
        holder.tvDays.setText("共" + entity.getNight() + "晚");
        Utils.setTextView(holder.tvOrderPrice, entity.getOrderPrice(), null,
                "元");

        // The product picture is tried first and the project picture second. When both are empty,
        // no load is requested for this row.
        if (Utils.isNull(entity.getPrdPicUrl())) {
            if (!Utils.isNull(entity.getProjectPicUrl())) {
                ImageLoader.getInstance().displayImage(
                        entity.getProjectPicUrl(), holder.ivProImg, mOptions);
            }
        } else {
            ImageLoader.getInstance().displayImage(entity.getPrdPicUrl(),
                    holder.ivProImg, mOptions);
        }
        final String orderStatus = entity.getOrderStatus();
        // Status label rules: expired, closed or abandoned shows "已关闭", and reorder shows "退订单".
        // Otherwise the label follows the pay status, pending or confirmed. Any other pay status
        // leaves the label text unchanged.
        if (entity.getOrderStatus().equals("expired")
                || entity.getOrderStatus().equals("closed")
                || entity.getOrderStatus().equals("abandoned")) {
            holder.tvOrderPayType.setText("已关闭");
        } else {
            if (entity.getOrderStatus().equals("reorder")) {
                holder.tvOrderPayType.setText("退订单");
            } else {
                if (entity.getPayStatus().equals("pending")) {
                    holder.tvOrderPayType.setText("未付款");
                } else if (entity.getPayStatus().equals("confirmed")) {
                    holder.tvOrderPayType.setText("已付款");
                }
            }

        }

        // Pay and detail are hidden first so that a recycled row does not keep the buttons from
        // the order it showed before.
        holder.tvPayNow.setVisibility(View.GONE);
        holder.tvCkOrderDetail.setVisibility(View.GONE);
        // A reorder row hides the whole bottom bar of actions.
        if (entity.getOrderStatus().equals("reorder")) {

            holder.rltBottom.setVisibility(View.GONE);

        } else {
            holder.rltBottom.setVisibility(View.VISIBLE);
        }
        // First pass: expired or abandoned shows delete. Otherwise a pending payment shows pay and
        // cancel, and any other payment shows only the detail button.
        if (entity.getOrderStatus().equals("expired")
                || entity.getOrderStatus().equals("abandoned")) {
            holder.tvDeleteOrder.setVisibility(View.VISIBLE);

        } else {
            if (entity.getPayStatus().equals("pending")) {
                holder.tvPayNow.setVisibility(View.VISIBLE);
                holder.tvCancelOrder.setVisibility(View.VISIBLE);
            } else {
                holder.tvPayNow.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
            }
        }

        // The final pass overrides the earlier ones. For example, status "success" with pay
        // "confirmed" first gets detail visible, and this pass then adds delete and hides pay and
        // cancel. Any status not listed hides delete.
        if (orderStatus.equals("expired") || orderStatus.equals("abandoned")
                || orderStatus.equals("closed")
                || orderStatus.equals("reorder")
                || orderStatus.equals("refunded")
                || orderStatus.equals("refailed")
                || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
            holder.tvDeleteOrder.setVisibility(View.VISIBLE);
            holder.tvPayNow.setVisibility(View.GONE);
            holder.tvCancelOrder.setVisibility(View.GONE);

        } else {
            holder.tvDeleteOrder.setVisibility(View.GONE);
        }

        if (!entity.getOrderStatus().equals("expired")
                || !entity.getOrderStatus().equals("abandoned")) {
            // Tapping the order info area opens the detail view through the activity, using the
            // row position and status captured for this bind.
            holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.toOrderDetail(position, orderStatus);
                }
            });
        }
        // Listeners are set again on every bind, so each one captures the entity and position this
        // view now shows, not the row it was inflated for.
        holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toCancelOrder(entity.getOrderNo());
            }
        });
        // Delete passes the order number to the activity method as it is named there.
        holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toDeleeteOrder(entity.getOrderNo());
            }
        });
        holder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toOrderDetail(position, orderStatus);
            }
        });

        // Pay-now makes the same toOrderDetail call as the detail button, with the row position
        // and status.
        holder.tvPayNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toOrderDetail(position, orderStatus);
            }
        });

        return view;
    }

    /**
     * Caches the widgets of one row so findViewById runs only when the row is inflated.
     */
    class ViewHolder {
        private RelativeLayout rltOrderInfo;
        private ImageView ivProImg;
        private TextView tvOrderDays;
        private TextView tvPrdName;
        private TextView tvOrderPayType;
        private TextView tvDays;
        private TextView tvOrderNo;
        private TextView tvOrderPrice;

        private TextView tvCancelOrder;
        private TextView tvDeleteOrder;
        private TextView tvPayNow;
        private TextView tvCkOrderDetail;

        private LinearLayout rltBottom;
    }

}
