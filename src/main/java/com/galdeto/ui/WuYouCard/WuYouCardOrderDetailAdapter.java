/*
 * Binds a list of order entities to rows of an order-list layout. Each row shows the order number,
 * price, product name and image, a face-value-and-count summary, a status label, and a set of
 * action buttons chosen from the order and pay status. `change` swaps in new data and asks the
 * list to redraw, and `setlist` turns null into an empty list so `getCount` always has a list to
 * measure. Each `getView` reuses a holder stored in the view's tag and resets the shared widgets
 * before setting them per row, because recycled views keep whatever the last row set. Button and
 * row clicks call back into the owning order-list activity with the row's order number, or with
 * the whole entity and its two status strings.
 */
package com.galdeto.ui.WuYouCard;

import android.content.res.Resources;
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
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class WuYouCardOrderDetailAdapter extends BaseAdapter {
    ArrayList<ResultOrderListEntity1> list;
    LayoutInflater myInflater;
    /**
     * The owning activity: it serves as the context for inflating and resources, and `getView`'s
     * click handlers call its cancel, delete and detail methods.
     */
    private WuYouCardOrderListActivity context;
    int lastTypeCode = 0;

    public WuYouCardOrderDetailAdapter(WuYouCardOrderListActivity context,
                                       ArrayList<ResultOrderListEntity1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show on the next
     * redraw; null becomes a new empty list.
     */
    public void setlist(ArrayList<ResultOrderListEntity1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultOrderListEntity1>();
        }
    }

    /**
     * Swaps the data, then `notifyDataSetChanged` makes the attached list view call `getView`
     * again for its visible rows.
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
        // The row position doubles as the id, so an id names a position, not a particular order,
        // across `change` calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first time a row view is built, each child is looked up once and kept in a holder on
        // the view's tag; recycled views skip the lookups.
        if (convertView == null) {

            convertView = myInflater.inflate(
                    R.layout.activity_order_list_xingcheng_item, null);

            holder = new ViewHolder();
            holder.rltOrderInfo = (RelativeLayout) convertView
                    .findViewById(R.id.rltOrderInfo);
            holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.tvOrderDays = (TextView) convertView
                    .findViewById(R.id.tvOrderDays);
            holder.tvPrdName = (TextView) convertView
                    .findViewById(R.id.tvPrdName);
            holder.tvOrderPayType = (TextView) convertView
                    .findViewById(R.id.tvOrderPayType);
            holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvOrderNo = (TextView) convertView
                    .findViewById(R.id.tvOrderNo);
            holder.tvCancelOrder = (TextView) convertView
                    .findViewById(R.id.tvCancelOrder);
            holder.tvDeleteOrder = (TextView) convertView
                    .findViewById(R.id.tvDeleteOrder);
            holder.tvPayNow = (TextView) convertView
                    .findViewById(R.id.tvPayNow);
            holder.tvCkOrderDetail = (TextView) convertView
                    .findViewById(R.id.tvCkOrderDetail);
            holder.tvOrderPrice = (TextView) convertView
                    .findViewById(R.id.tvOrderPrice);
            holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String orderStatus;
        final ResultOrderListEntity1 activityOrderListEntity = list
                .get(position);
        // Both status strings are held in finals so the click listeners below pass the values this
        // row was drawn with.
        orderStatus = activityOrderListEntity.getOrderStatus();
        final String payStatus = activityOrderListEntity.getPayStatus();
        if (Utils.isNull(activityOrderListEntity)) {
            return convertView;
        }

        Utils.setTextView(holder.tvOrderNo,
                activityOrderListEntity.getOrderNo(), null, null);

        // The price string is parsed with `Double.parseDouble`, formatted by
        // `DateUtils.oidSaveTwoDian` and shown with the 元 suffix; a non-numeric string makes
        // `parseDouble` throw `NumberFormatException`, and when `Utils.isNull` reports the price
        // as null the view keeps the text it already held.
        if (!Utils.isNull(activityOrderListEntity.getOrderPrice())) {
            Utils.setTextView(
                    holder.tvOrderPrice,
                    DateUtils.oidSaveTwoDian(Double
                            .parseDouble(activityOrderListEntity.getOrderPrice())),
                    null, "元");
        }

        // These visibilities and the detail caption are set on every bind so a reused row starts
        // from the same state; of these, only the item summary stays visible.
        holder.tvDays.setVisibility(View.GONE);
        holder.tvItem.setVisibility(View.VISIBLE);
        holder.tvOrderDays.setVisibility(View.GONE);
        holder.tv_time.setVisibility(View.GONE);
        holder.tvCkOrderDetail.setText("查看订单");

        // Each product adds ¥price×count, with 、 between entries but none after the last; for
        // example, prices 50 and 100 with counts 2 and 1 give 面值及张数：¥50×2、¥100×1. With no
        // products, `tvItem` is not set here.
        final StringBuilder priceList = new StringBuilder("面值及张数：");
        if (activityOrderListEntity.getPrdInfos() != null
                && activityOrderListEntity.getPrdInfos().size() > 0) {


            for (int i = 0; i < activityOrderListEntity.getPrdInfos().size(); i++) {
                if (i < activityOrderListEntity.getPrdInfos().size() - 1) {
                    priceList.append("¥");
                    priceList.append(activityOrderListEntity.getPrdInfos().get(i).getPrice());
                    priceList.append("×");
                    priceList.append(activityOrderListEntity.getPrdInfos().get(i).getPrdNum());
                    priceList.append("、");
                } else {
                    priceList.append("¥");
                    priceList.append(activityOrderListEntity.getPrdInfos().get(i).getPrice());
                    priceList.append("×");
                    priceList.append(activityOrderListEntity.getPrdInfos().get(i).getPrdNum());
                }

            }
            holder.tvItem.setText(priceList.toString());
        }

        Utils.setTextView(holder.tvPrdName,
                activityOrderListEntity.getPrdName(), null, null);


        ImageLoader.getInstance().displayImage(
                activityOrderListEntity.getPrdPicUrl(), holder.ivProImg,
                mOptions);

        // Expired, closed or abandoned orders are labelled 已关闭; otherwise reorder gives 退订单, and a
        // pay status of pending or confirmed gives 未付款 or 已付款, while any other pay status leaves
        // the label unchanged.
        if (!activityOrderListEntity.getOrderStatus().equals("expired")
                && !activityOrderListEntity.getOrderStatus().equals("closed")
                && !activityOrderListEntity.getOrderStatus().equals(
                "abandoned")) {
            if (activityOrderListEntity.getOrderStatus().equals("reorder")) {
                holder.tvOrderPayType
                        .setText("退订单");
            } else if ("pending".equals(activityOrderListEntity.getPayStatus())) {
                holder.tvOrderPayType
                        .setText("未付款");

            } else if ("confirmed".equals(activityOrderListEntity.getPayStatus())) {
                holder.tvOrderPayType
                        .setText("已付款");

            }

        } else {
            holder.tvOrderPayType.setText("已关闭");
        }

        // The pay and view-detail buttons start hidden on each bind, and the branches below turn
        // on only what the row needs.
        holder.tvPayNow.setVisibility(View.GONE);
        holder.tvCkOrderDetail.setVisibility(View.GONE);
        if (activityOrderListEntity.getOrderStatus().equals("expired")
                || activityOrderListEntity.getOrderStatus()
                .equals("abandoned")) {
            // expired and abandoned orders leave the bottom bar as it is
        } else if (activityOrderListEntity.getOrderStatus().equals("reorder")) {
            holder.rltBottom.setVisibility(View.VISIBLE);
            holder.tvCancelOrder.setVisibility(View.GONE);
            holder.tvPayNow.setVisibility(View.GONE);
        } else {
            // Any other order status shows the bottom bar: a pending payment gets pay and cancel,
            // and every other pay status gets only view detail.
            holder.rltBottom.setVisibility(View.VISIBLE);
            if ("pending".equals(activityOrderListEntity.getPayStatus())) {
                holder.tvPayNow.setVisibility(View.VISIBLE);
                holder.tvCancelOrder.setVisibility(View.VISIBLE);
            } else {
                holder.tvPayNow.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
            }
        }


        // This runs after the block above and overrides it: for any of these statuses the delete
        // button shows and cancel and pay are forced off, so a success order whose pay status is
        // still pending ends with no pay button.
        if (orderStatus.equals("expired") || orderStatus.equals("abandoned")
                || orderStatus.equals("closed")
                || orderStatus.equals("reorder")
                || orderStatus.equals("refunded")
                || orderStatus.equals("refailed")
                || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
            holder.tvDeleteOrder.setVisibility(View.VISIBLE);
            holder.tvCancelOrder.setVisibility(View.GONE);
            holder.tvPayNow.setVisibility(View.GONE);
        } else {
            holder.tvDeleteOrder.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so they capture this row's entity and not one from
        // the row the recycled view showed before.
        holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toCancelOrder(activityOrderListEntity.getOrderNo());

            }
        });
        holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toDeleeteOrder(activityOrderListEntity.getOrderNo());

            }
        });
        // Pay now, the detail button and a tap on the order info all open the same detail screen
        // with the entity and both captured statuses.
        holder.tvPayNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toOrderDetail(activityOrderListEntity, orderStatus, payStatus);
            }
        });
        holder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toOrderDetail(activityOrderListEntity, orderStatus, payStatus);
            }
        });
        holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.toOrderDetail(activityOrderListEntity, orderStatus, payStatus);
            }
        });

        return convertView;
    }

    /**
     * Converts dp to pixels using the activity's display metrics and truncates the float result;
     * for example, 10 dp at a density of 1.5 gives 15.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Holds child views found once per inflated row and kept in that row's tag.
     */
    class ViewHolder {
        public String orderType;
        private RelativeLayout rltOrderInfo;
        private ImageView ivProImg;
        private TextView tvOrderDays;
        private TextView tvPrdName;
        private TextView tvOrderPayType;
        private TextView tvOrderNo;
        private TextView tvCancelOrder;
        private TextView tvDeleteOrder;
        private TextView tvPayNow;
        private TextView tvCkOrderDetail;
        private TextView tvOrderPrice;
        private TextView tvDays;
        private TextView tvItem;
        private TextView tv_time;
        public LinearLayout rltBottom;
        private TextView tvTicket;
        private TextView tvUnit;
        private TextView tvPrice;
        private TextView tvNum;
        private TextView tvNoteam;
        private TextView tvGoTime;
        private TextView tvCreatTime;
        private TextView tvCarNum;
        private TextView tvBookRoom;
        private TextView tvCarNums;
        private TextView tvTotal;
        private TextView tvConfirmReceipt;
        private TextView tvEndTime;
        private TextView tvTotals;
        private TextView expressStatus;
        private LinearLayout lytTicket;
        private TextView tvCardPrice;
        private LinearLayout lytGoTime;
        private LinearLayout lytActivity;
    }

    /**
     * The default home image shows while an image loads and when the URL is empty; loaded images
     * are cached in memory and on disk, with EXIF orientation taken into account.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();
}
