/*
 * Turns a list of ResultOrderListEntity1 orders into list rows, choosing each row's layout and its
 * visible labels and buttons from the order's orderType, orderStatus and payStatus strings.
 * getView works in three steps. It finds or inflates a row for the order type and caches that
 * row's views in a ViewHolder tagged with the type. It then runs the fill-in branch for that type.
 * Last, a shared tail overrides the refund labels and attaches click listeners. Every user action
 * is handed back to the owning AllOrderListActivity through its to... methods. Callers replace the
 * data through change, which swaps the list and calls notifyDataSetChanged.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.ui.Mine.Order.AllOrderListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * One adapter serves every order type. Because BaseAdapter reports a single view type by default,
 * the list may hand getView a recycled row built for any type. Each branch in getView therefore
 * checks the cached holder's orderType before reusing a row.
 */
public class MyOrderAllTypeAdapter extends BaseAdapter {

    /**
     * The owning screen. Every button and row click is forwarded to one of its methods, such as
     * toCancelOrder or toOrderDetail. Its resources supply the express status colour, and it is
     * the source of the inflater.
     */
    private AllOrderListActivity context;

    /**
     * The orders shown, one row per entry, in list order. setlist guarantees the field is non-null
     * after construction. getCount, getItem and getView all read this same reference.
     */
    ArrayList<ResultOrderListEntity1> list;
    /**
     * Built once from the activity in the constructor and reused for every row inflation in
     * getView.
     */
    LayoutInflater myInflater;

    int lastTypeCode = 0;

    /**
     * A single options object shared by every ImageLoader.displayImage call in getView.
     * home_pro_default is shown while a picture loads and when the URI is empty. Pictures are
     * cached in memory and on disk, and EXIF orientation is honoured.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)//设置图片下载期间显示的图片
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default)//设置图片Uri为空或是错误的时候显示的图片
            .build();   //创建配置过得DisplayImageOption对象

    /**
     * Accepts a null list. setlist turns it into an empty one, so an adapter built before data
     * arrives shows zero rows instead of failing in getCount.
     */
    public MyOrderAllTypeAdapter(AllOrderListActivity context,
                                 ArrayList<ResultOrderListEntity1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference rather than copying it, so later changes the caller
     * makes to that list appear on the next redraw. A null argument becomes a new empty ArrayList.
     * This method does not notify the view; use change when the adapter is already attached.
     */
    public void setlist(ArrayList<ResultOrderListEntity1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultOrderListEntity1>();
        }
    }

    /**
     * Swaps in the new list through setlist, so null becomes empty, then asks the attached list
     * view to re-query getCount and getView for every visible row.
     */
    public void change(ArrayList<ResultOrderListEntity1> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when the list is empty or was given as null, in which case getView is never called.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity at that index straight from the ArrayList. An index outside 0..size-1
        // throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row index as the id, so an id follows the position and not the order. After
        // change reorders the list, the same id refers to a different order.
        return position;
    }

    /**
     * A union of every view that any of the row layouts uses. Each inflate branch in getView fills
     * only the fields its layout has and leaves the rest null, so a type's binding code must touch
     * only fields its own inflate branch assigned.
     */
    class ViewHolder {
        private RelativeLayout rltOrderInfo;
        private ImageView ivProImg;
        private TextView tvPrdName, tvCardType, tvAreaName;
        //排期
        private TextView tvCreatTime, tvEndTime;
        //单价
        private TextView tvOnePrice;
        //总价
        private TextView tvCardPrice;
        private TextView tvNum;
        //总价
        private TextView tvOrderPrice;
        private TextView tvTotal;
        private TextView tvOrderPayType;
        //共多少份
        private TextView tvCarNum;
        /**
         * Action buttons found in most layouts. Their visibility is recomputed on every bind
         * because a reused holder still carries the previous row's settings.
         */
        private TextView tvCancelOrder, tvDeleteOrder, tvPayNow, tvBookRoom, tvGetBookCode, tvGoPactWeb;
        private TextView tvNoteam, tvOrderDays, tvOrderNo;
        //查看订单
        private TextView tvCkOrderDetail;
        /**
         * The bar that holds the action buttons. Most binding branches set it VISIBLE for
         * non-closed orders.
         */
        public LinearLayout rltBottom;
        //购物
        private TextView tvUnit, tvTotals, tvCarNums, tvConfirmReceipt;
        private TextView tvPrice;
        private TextView expressStatus;

        /**
         * Blocks in the experience and ticket layouts. Binding switches between the activity block
         * and the go-time plus ticket blocks.
         */
        private LinearLayout lytActivity;
        private LinearLayout lytGoTime;
        private LinearLayout lytTicket;
        private TextView tvGoTime;
        private TextView tvTicket;

        /**
         * tvItem and tv_time are assigned only for consumeCard rows, which show a face-value list
         * in tvItem instead of dates.
         */
        private TextView tvItem;
        private TextView tvDays;
        private TextView tv_time;

        //该布局对应的订单类型
        public String orderType;
    }

    /**
     * Returns the row for position in two passes over the entity. The first pass picks or builds
     * the holder by orderType. The second pass fills text, images and button visibility and sets
     * listeners. The arguments position, the entity and orderStatus are final because the
     * anonymous listeners created below capture them, and each bind replaces the listeners so
     * clicks act on the order currently shown.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stays null until the type branch that matches the entity's orderType assigns it, either
        // by inflating a new row or by reading an existing tag.
        ViewHolder holder = null;
        // Kept as a final local so each listener attached below refers to this exact entity, even
        // after the row is recycled and rebound to another order.
        final ResultOrderListEntity1 resultOrderListEntity = list.get(position);
        // Reuses convertView only if it exists and its tag says it was built for "card". A
        // recycled row built for any other type, such as a "house" row scrolled off screen, fails
        // the check and a fresh card layout is inflated.
        if ("card".equals(list.get(position).getOrderType())) {
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("card")) {
                // The card layout. It is the only one that binds tvAreaName, tvCardType and
                // tvGoPactWeb.
                convertView = myInflater.inflate(R.layout.activity_order_list_proprj_item, null);
                holder = new ViewHolder();
                // The findViewById lookups run once per inflation; later binds reach the views
                // through the tagged holder.
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvCardType = (TextView) convertView.findViewById(R.id.tvCardType);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvAreaName = (TextView) convertView.findViewById(R.id.tvAreaName);
                holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvCardPrice);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvGoPactWeb = (TextView) convertView.findViewById(R.id.tvGoPactWeb);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                // The type key is set before setTag so the next recycle of this row can be matched
                // by orderType.
                holder.orderType = "card";
                // Attaching the holder as the tag is what lets the else branch, and the type
                // checks of later calls, recover it without searching the view tree again.
                convertView.setTag(holder);
            } else {
                // Same type as before, so the cached views are reused. Every binding branch then
                // overwrites the text and visibility it cares about.
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // House-type rows use the xingcheng layout with dates in tvOrderDays, the night count in
        // tvDays and the total in tvOrderPrice.
        if ("house".equals(list.get(position).getOrderType())) {//房间
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("house")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_xingcheng_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                // Tagged "house", so a recycled house_new or house_bar row is not reused here even
                // though it comes from the same layout resource.
                holder.orderType = "house";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }

        // The same layout and view set as "house", but it keeps its own tag. A row switching
        // between the two types is therefore inflated again instead of reused.
        if ("house_bar".equals(list.get(position).getOrderType())) {//房单间
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("house_bar")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_xingcheng_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "house_bar";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }

        // Another xingcheng row, identical in fields to "house" and "house_bar" and tagged
        // "house_new".
        if ("house_new".equals(list.get(position).getOrderType())) {//酒店
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("house_new")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_xingcheng_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "house_new";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }
        // Builds the xingcheng holder for "house_yl" with the same fields as the other house
        // types.
        if ("house_yl".equals(list.get(position).getOrderType())) {//民宿
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("house_yl")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_xingcheng_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "house_yl";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }
        // Builds the xingcheng holder for "house_xw", tagged with that type.
        if ("house_xw".equals(list.get(position).getOrderType())) {//小屋
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("house_xw")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_xingcheng_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "house_xw";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }
        // Builds the xingcheng holder for "shareBase". Its binding later takes the name from
        // prdName and the picture from projectPicUrl.
        if ("shareBase".equals(list.get(position).getOrderType())) {//拼床
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("shareBase")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_xingcheng_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "shareBase";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }
        // Builds the xingcheng holder for "seasonHouse". Its binding reads the name and picture
        // from the nested seasonsDetailVo.
        if ("seasonHouse".equals(list.get(position).getOrderType())) {//包房
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("seasonHouse")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_xingcheng_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "seasonHouse";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }
        // Event rows use their own layout, where the picture view is ivActivity and the start time
        // view is tvStartTime. They are stored in the shared ivProImg and tvCreatTime fields so
        // later code can treat them alike.
        if ("event".equals(list.get(position).getOrderType())) {
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("event")) {
                convertView = myInflater.inflate(R.layout.activity_order_activity_list_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivActivity);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvStartTime);
                holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                // The event layout's tvPoints view is kept in tvCardPrice, which the event binding
                // fills with the formatted unit price.
                holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvPoints);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
                holder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);
                // tvNoteam is found only in the event and standAlone layouts. Event binding fills
                // it with the raw setupStatus.
                holder.tvNoteam = (TextView) convertView.findViewById(R.id.tvNoteam);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                // The book-room button exists in the event, standAlone, shop_goods, experience and
                // ticket layouts. Binding keeps it hidden in most paths.
                holder.tvBookRoom = (TextView) convertView.findViewById(R.id.tvBookRoom);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "event";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // standAlone rows use a layout like the event one plus tvOnePrice for the per-unit price.
        if ("standAlone".equals(list.get(position).getOrderType())) {
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("standAlone")) {
                convertView = myInflater.inflate(R.layout.activity_order_standalone_list_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivActivity);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvStartTime);
                holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvPoints);
                // Only this branch assigns tvOnePrice, so only standAlone binding may write to it.
                holder.tvOnePrice = (TextView) convertView.findViewById(R.id.tvOnePrice);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
                holder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);
                holder.tvNoteam = (TextView) convertView.findViewById(R.id.tvNoteam);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvBookRoom = (TextView) convertView.findViewById(R.id.tvBookRoom);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "standAlone";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // Shop goods rows use the shopgoods layout. They bind the shop-only fields plus the
        // express status and confirm-receipt views.
        if ("shop_goods".equals(list.get(position).getOrderType())) {
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("shop_goods")) {
                convertView = myInflater.inflate(R.layout.activity_order_shopgoods_list_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivActivity);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.expressStatus = (TextView) convertView.findViewById(R.id.expressStatus);
                // The layout's tvTotal and tvCarNum ids go into tvTotals and tvCarNums. The shop
                // binding writes only these plural fields.
                holder.tvTotals = (TextView) convertView.findViewById(R.id.tvTotal);
                holder.tvCarNums = (TextView) convertView.findViewById(R.id.tvCarNum);
                // tvConfirmReceipt is assigned only here, so only shop_goods rows ever get the
                // confirm-receipt listener at the end of getView.
                holder.tvConfirmReceipt = (TextView) convertView.findViewById(R.id.tvConfirmReceipt);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvBookRoom = (TextView) convertView.findViewById(R.id.tvBookRoom);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "shop_goods";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // Activity rows use the experience layout, which has three switchable blocks: lytActivity,
        // lytGoTime with tvGoTime, and lytTicket with tvTicket.
        if ("activity".equals(list.get(position).getOrderType())) {
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("activity")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_experience_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvCreatTime);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);
                holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvCardPrice);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvBookRoom = (TextView) convertView.findViewById(R.id.tvBookRoom);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                // tvGetBookCode is bound in the experience and ticket layouts. Binding only ever
                // hides it.
                holder.tvGetBookCode = (TextView) convertView.findViewById(R.id.tvGetBookCode);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.lytActivity = (LinearLayout) convertView.findViewById(R.id.lytActivity);
                holder.lytGoTime = (LinearLayout) convertView.findViewById(R.id.lytGoTime);
                holder.tvGoTime = (TextView) convertView.findViewById(R.id.tvGoTime);
                holder.lytTicket = (LinearLayout) convertView.findViewById(R.id.lytTicket);
                holder.tvTicket = (TextView) convertView.findViewById(R.id.tvTicket);
                holder.orderType = "activity";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }

        //商圈路线
        if ("route".equals(list.get(position).getOrderType())) {
            // Route rows share the experience layout and the full view set of "activity", but
            // carry their own tag. The activity/route binding then shows the go-time and ticket
            // blocks instead of lytActivity.
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("route")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_experience_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvCreatTime);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);
                holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvCardPrice);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvBookRoom = (TextView) convertView.findViewById(R.id.tvBookRoom);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvGetBookCode = (TextView) convertView.findViewById(R.id.tvGetBookCode);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.lytActivity = (LinearLayout) convertView.findViewById(R.id.lytActivity);
                holder.lytGoTime = (LinearLayout) convertView.findViewById(R.id.lytGoTime);
                holder.tvGoTime = (TextView) convertView.findViewById(R.id.tvGoTime);
                holder.lytTicket = (LinearLayout) convertView.findViewById(R.id.lytTicket);
                holder.tvTicket = (TextView) convertView.findViewById(R.id.tvTicket);
                holder.orderType = "route";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }

        // Ticket rows use the ticket layout but bind the same ids as the experience rows,
        // including the three switchable blocks.
        if ("ticket_tc".equals(list.get(position).getOrderType())) {
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("ticket_tc")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_ticket_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvCreatTime);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCarNum = (TextView) convertView.findViewById(R.id.tvCarNum);
                holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvCardPrice);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvBookRoom = (TextView) convertView.findViewById(R.id.tvBookRoom);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvGetBookCode = (TextView) convertView.findViewById(R.id.tvGetBookCode);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.lytActivity = (LinearLayout) convertView.findViewById(R.id.lytActivity);
                holder.lytGoTime = (LinearLayout) convertView.findViewById(R.id.lytGoTime);
                holder.tvGoTime = (TextView) convertView.findViewById(R.id.tvGoTime);
                holder.lytTicket = (LinearLayout) convertView.findViewById(R.id.lytTicket);
                holder.tvTicket = (TextView) convertView.findViewById(R.id.tvTicket);
                holder.orderType = "ticket_tc";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // Promotion rows reuse the experience layout without the switchable blocks or tvCarNum, so
        // their binding touches neither.
        if ("sale_promotion".equals(list.get(position).getOrderType())) {
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("sale_promotion")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_experience_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvCreatTime = (TextView) convertView.findViewById(R.id.tvCreatTime);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCardPrice = (TextView) convertView.findViewById(R.id.tvCardPrice);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvBookRoom = (TextView) convertView.findViewById(R.id.tvBookRoom);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvGetBookCode = (TextView) convertView.findViewById(R.id.tvGetBookCode);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "sale_promotion";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }


        //商圈消费卡
        if ("consumeCard".equals(list.get(position).getOrderType())) {
            // Consume-card rows use the xingcheng layout and also bind tvItem and tv_time. Their
            // binding hides the date and night views and shows the face-value text.
            if (convertView == null || !((ViewHolder) convertView.getTag()).orderType.equals("consumeCard")) {
                convertView = myInflater.inflate(R.layout.activity_order_list_xingcheng_item, null);
                holder = new ViewHolder();
                holder.rltOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rltOrderInfo);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvOrderDays = (TextView) convertView.findViewById(R.id.tvOrderDays);
                holder.tvPrdName = (TextView) convertView.findViewById(R.id.tvPrdName);
                holder.tvOrderPayType = (TextView) convertView.findViewById(R.id.tvOrderPayType);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
                holder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tvCancelOrder);
                holder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tvDeleteOrder);
                holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
                holder.tvCkOrderDetail = (TextView) convertView.findViewById(R.id.tvCkOrderDetail);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                holder.rltBottom = (LinearLayout) convertView.findViewById(R.id.rltBottom);
                holder.orderType = "consumeCard";
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
        }


        // The same entry as resultOrderListEntity, looked up again.
        ResultOrderListEntity1 bean = list.get(position);
        // Binding and listener wiring run only when Utils.isNull reports the entry as present.
        // Otherwise the row is returned as inflated or reused.
        if (!Utils.isNull(bean)) {
            // Final so the card listeners can pass it to toOrderDetail. Every branch below calls
            // equals on it directly, so the entity must carry a non-null orderStatus.
            final String orderStatus = list.get(position).getOrderStatus();
            // Read during binding only. Several branches call equals on it, so a non-null
            // payStatus is assumed wherever those branches run.
            String payStatus = list.get(position).getPayStatus();

            // Consume-card binding: order number, a "元"-suffixed total, a face-value summary in
            // tvItem, a status label and the button set.
            if ("consumeCard".equals(resultOrderListEntity.getOrderType())) {
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);
                if(!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    // Double.parseDouble throws NumberFormatException for a non-numeric price, so
                    // only orderPrice strings that parse as numbers reach
                    // DateUtils.oidSaveTwoDian.
                    Utils.setTextView(holder.tvOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), null, "元");
                }
                // Hides the date, night and time views and shows tvItem, because this row lists
                // card face values instead of a stay.
                holder.tvDays.setVisibility(View.GONE);
                holder.tvItem.setVisibility(View.VISIBLE);
                holder.tvOrderDays.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE);
                holder.tvCkOrderDetail.setText("查看订单");
                // Builds the summary as "¥price×count" pairs joined by "、". For example, items
                // (50, 2) and (100, 1) give "面值及张数：¥50×2、¥100×1".
                StringBuilder consumeInfos = new StringBuilder("面值及张数：");
                // With a null or empty prdInfos, tvItem is not written in this bind and keeps
                // whatever text it already had.
                if (resultOrderListEntity.getPrdInfos() != null && resultOrderListEntity.getPrdInfos().size() > 0) {
                    for (int i1 = 0; i1 < resultOrderListEntity.getPrdInfos().size(); i1++) {
                        // Every item except the last gets a trailing "、", so the summary never
                        // ends with a separator.
                        if(i1 < resultOrderListEntity.getPrdInfos().size() - 1){
                            consumeInfos.append("¥");
                            consumeInfos.append(resultOrderListEntity.getPrdInfos().get(i1).getPrice());
                            consumeInfos.append("×");
                            consumeInfos.append(resultOrderListEntity.getPrdInfos().get(i1).getPrdNum());
                            consumeInfos.append("、");
                        }else{
                            consumeInfos.append("¥");
                            consumeInfos.append(resultOrderListEntity.getPrdInfos().get(i1).getPrice());
                            consumeInfos.append("×");
                            consumeInfos.append(resultOrderListEntity.getPrdInfos().get(i1).getPrdNum());
                        }
                    }
                    holder.tvItem.setText(consumeInfos.toString());
                }
                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getPrdName(), null, null);
                ImageLoader.getInstance().displayImage(resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);
                // Label order: expired, closed or abandoned shows "已关闭"; reorder shows "退订单".
                // Otherwise payStatus decides: pending gives unpaid, confirmed gives paid, and any
                // other payStatus leaves the label from a previous bind.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("closed")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                } else if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                    holder.tvOrderPayType.setText("退订单");
                } else {
                    if (resultOrderListEntity.getPayStatus().equals("pending")) {
                        //未付款
                        holder.tvOrderPayType.setText("未付款");
                    } else if (resultOrderListEntity.getPayStatus().equals("confirmed")) {
                        holder.tvOrderPayType.setText("已付款");
                    }
                }
                //隐藏所有的按钮
                holder.tvPayNow.setVisibility(View.GONE);
                // Reset before the status checks because the holder may come from another
                // consume-card row whose pay or detail button was visible.
                holder.tvCkOrderDetail.setVisibility(View.GONE);
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                } else {
                    // A reorder shows the bottom bar with cancel and pay hidden. The delete block
                    // below then adds the delete button.
                    if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        // For the remaining statuses the bar is shown. A pending payment offers
                        // pay and cancel; anything else offers only the detail button.
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        if (resultOrderListEntity.getPayStatus().equals("pending")) {
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs after the pay and cancel settings so it can override them. For example, a
                // "success" order whose payStatus is still pending first gets pay and cancel here,
                // then loses both and shows delete instead.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                        || orderStatus.equals("finished")
                        ) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                }
            }

            // Event binding: picture, name, start and end times, order number, unit and total
            // prices, quantity, setup status, a status label and the buttons.
            if ("event".equals(resultOrderListEntity.getOrderType())) {
                // Prefixing "" turns a null URL into the text "null" before it reaches
                // ImageLoader.
                ImageLoader.getInstance().displayImage("" + resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);
                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getPrdName(), null, null);
                Utils.setTextView(holder.tvCreatTime, resultOrderListEntity.getStartTimeStr(), null, null);
                Utils.setTextView(holder.tvEndTime, resultOrderListEntity.getEndTimeStr(), null, null);
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);
                if (!Utils.isNull(resultOrderListEntity.getPrice())) {
                    // The unit price is parsed and formatted, then shown in tvCardPrice, which
                    // holds the layout's tvPoints view, with "¥" passed alongside.
                    Utils.setTextView(holder.tvCardPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getPrice())), "¥", null);
                }
                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvTotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), "¥", null);
                }
                // Quantity goes to tvNum with "×" passed alongside, e.g. prdNum "2" with "×".
                Utils.setTextView(holder.tvNum, resultOrderListEntity.getPrdNum(), "×", null);

                Utils.setTextView(holder.tvNoteam, resultOrderListEntity.getSetupStatus(), null, null);

                // Expired or abandoned events get the closed label with cancel, pay and book-room
                // hidden. The bottom bar is left as the layout or a previous bind set it.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                    holder.tvBookRoom.setVisibility(View.GONE);
                } else {
                    if (orderStatus.equals("reorder")) {
                        //退订单
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvOrderPayType.setText("退订单");
                        holder.tvPayNow.setVisibility(View.GONE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // Any payStatus other than pending counts as paid here, so unknown
                        // payStatus values also get the paid label with cancel and pay hidden.
                        if (!payStatus.equals("pending")) {
                            holder.tvOrderPayType.setText("已支付");
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvPayNow.setVisibility(View.GONE);

                            if (!Utils.isNull(resultOrderListEntity.getExistsHouseOrder())) {
                                if ("T".equals(resultOrderListEntity.getExistsHouseOrder())) {
                                    holder.tvBookRoom.setVisibility(View.GONE);
                                } else {
                                    holder.tvBookRoom.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //未支付
                            holder.tvOrderPayType.setText("未支付");
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvBookRoom.setVisibility(View.GONE);
                        }
                    }
                }
                // Checked after the main chain so a refund status replaces the label chosen above,
                // e.g. a paid event in refund shows "退款中" instead of "已支付".
                if (orderStatus.equals("refund")) {
                    holder.tvOrderPayType.setText("退款中");
                }
                if (orderStatus.equals("refunded")) {
                    holder.tvOrderPayType.setText("已退款");
                }
                holder.tvBookRoom.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.toBookRoom(resultOrderListEntity);
                    }
                });

                // Terminal statuses show delete and hide cancel and pay, overriding whatever the
                // status chain above just set.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                        || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);

                }
            }

            // standAlone binding follows the event pattern, adds a per-unit price with its unit,
            // and shows the detail button once paid.
            if ("standAlone".equals(resultOrderListEntity.getOrderType())) {
                ImageLoader.getInstance()
                        .displayImage("" + resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);
                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getPrdName(), null, null);
                Utils.setTextView(holder.tvOnePrice, resultOrderListEntity.getPrice(), null, null);
                Utils.setTextView(holder.tvCreatTime, resultOrderListEntity.getStartTimeStr(), null, null);
                Utils.setTextView(holder.tvEndTime, resultOrderListEntity.getEndTimeStr(), null, null);
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);
                if (!Utils.isNull(resultOrderListEntity.getUnitPrice())) {
                    // The unit text follows "/". For example, unitPrice "30" with unit "人" gives
                    // "/人" as the suffix, and with no unit the suffix is "/份".
                    if (!Utils.isNull(resultOrderListEntity.getUnit())) {
                        Utils.setTextView(holder.tvOnePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getUnitPrice())), "¥", "/" + resultOrderListEntity.getUnit());
                    } else {
                        Utils.setTextView(holder.tvOnePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getUnitPrice())), "¥", "/份");
                    }

                }
                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvTotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), "¥", null);
                }
                Utils.setTextView(holder.tvNum, resultOrderListEntity.getPrdNum(), "×", null);
                // The same prdNum appears twice: as "×N" in tvNum and framed by "共" and "份" in
                // tvCarNum, e.g. "共3份" for 3.
                Utils.setTextView(holder.tvCarNum, resultOrderListEntity.getPrdNum(), "共", "份");
                // Closed standAlone orders hide cancel, pay and book-room; the bottom bar
                // visibility is not changed in this branch.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                    holder.tvBookRoom.setVisibility(View.GONE);
                } else {
                    if (orderStatus.equals("reorder")) {
                        holder.tvOrderPayType.setText("退订单");
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // Paid standAlone orders, unlike paid event orders, also show the detail
                        // button.
                        if (!payStatus.equals("pending")) {
                            holder.tvOrderPayType.setText("已支付");
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                            if (!Utils.isNull(resultOrderListEntity.getExistsHouseOrder())) {
                                if ("T".equals(resultOrderListEntity.getExistsHouseOrder())) {
                                    holder.tvBookRoom.setVisibility(View.GONE);
                                } else {
                                    holder.tvBookRoom.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //未支付
                            holder.tvOrderPayType.setText("未支付");
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvBookRoom.setVisibility(View.GONE);
                        }
                    }
                }
                if (orderStatus.equals("refund")) {
                    holder.tvOrderPayType.setText("退款中");
                }
                if (orderStatus.equals("refunded")) {
                    holder.tvOrderPayType.setText("已退款");
                }
                holder.tvBookRoom.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.toBookRoom(resultOrderListEntity);
                    }
                });
                // Terminal statuses show delete and hide cancel and pay, overriding the paid or
                // unpaid choices above.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                        || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);

                }
            }

            // Card binding: base name, a name built from project and term, the product name as
            // card type, the total, the order number, a label from a status switch and the button
            // set.
            if ("card".equals(resultOrderListEntity.getOrderType())) {
                ImageLoader.getInstance().displayImage(resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);
                Utils.setTextView(holder.tvAreaName, resultOrderListEntity.getBaseName(), null, null);

                // Builds the title from projectName and yearDesc. For example, project "P" with
                // yearDesc "5" gives "P(5年期)", and a missing project name with yearDesc "5" gives
                // "(5年期)".
                String stringBuilder = "";
                if (!Utils.isNull(resultOrderListEntity.getProjectName())) {
                    stringBuilder = resultOrderListEntity.getProjectName();
                }
                if (!Utils.isNull(resultOrderListEntity.getYearDesc())) {
                    stringBuilder = stringBuilder + "(" + resultOrderListEntity.getYearDesc() + "年期)";
                }
                Utils.setTextView(holder.tvPrdName, stringBuilder, null, null);
                Utils.setTextView(holder.tvCardType, resultOrderListEntity.getPrdName(), null, null);
                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvCardPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), "¥", null);
                }
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);
                // A switch on a String throws NullPointerException when orderStatus is null.
                // Statuses with no case, such as closed, refailed or checked, leave the label as
                // it was, and the shared tail later sets refailed.
                switch (resultOrderListEntity.getOrderStatus()) {
                    case "pending":
                        holder.tvOrderPayType.setText("待支付");
                        break;

                    case "success":
                        holder.tvOrderPayType.setText("已支付");
                        break;

                    case "expired":
                        holder.tvOrderPayType.setText("已过期");
                        break;

                    case "reorder":
                        holder.tvOrderPayType.setText("退订单");
                        break;

                    case "finished":
                        holder.tvOrderPayType.setText("已完成");
                        break;

                    case "abandoned":
                        holder.tvOrderPayType.setText("已作废");
                        break;

                    case "refund":
                        holder.tvOrderPayType.setText("退款中");
                        break;

                    case "refunded":
                        holder.tvOrderPayType.setText("已退款");
                        break;


                }
                //隐藏所有的按钮
                holder.tvPayNow.setVisibility(View.GONE);
                // Cancel, contract link and detail are reset each bind because the holder may come
                // from another card row. tvGoPactWeb is not shown again anywhere in this method.
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvGoPactWeb.setVisibility(View.GONE);
                holder.tvCkOrderDetail.setVisibility(View.GONE);
                // Expired and abandoned card orders keep all four buttons hidden here. The delete
                // block then shows delete.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    //支付状态为（过期，已关闭）
                } else {
                    // A reorder card sets the same "退订单" label as the switch and shows the bar
                    // without cancel or pay.
                    if (orderStatus.equals("reorder")) {
                        //退订单
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvOrderPayType.setText("退订单");
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // A pending card offers pay and cancel. Any other payStatus shows only the
                        // detail button.
                        if (resultOrderListEntity.getPayStatus().equals("pending")) {
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Terminal statuses end with delete visible and cancel and pay hidden, whatever
                // the previous block chose.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                        || orderStatus.equals("finished")
                        ) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                }
            }

            // Activity and route rows share this binding and differ only in the info blocks and in
            // how the count is computed.
            if ("activity".equals(resultOrderListEntity.getOrderType())
                    || "route".equals(resultOrderListEntity.getOrderType())) {
                ImageLoader.getInstance()
                        .displayImage("" + resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);

                // A route row hides the activity block and shows the go-time and ticket blocks. An
                // activity row does the opposite.
                if (resultOrderListEntity.getOrderType().equals("route")) {
                    holder.lytActivity.setVisibility(View.GONE);
                    holder.lytGoTime.setVisibility(View.VISIBLE);
                    holder.lytTicket.setVisibility(View.VISIBLE);
                    Utils.setTextView(holder.tvGoTime, resultOrderListEntity.getTravelTime(), null, null);
                    // Joins each route item's ticket name and count with no separator. For
                    // example, items ("A", "2") and ("B", "3") give "A2B3".
                    if (!Utils.isNull(resultOrderListEntity.getRouteInfos()) && !Utils.isEqualsZero(resultOrderListEntity.getRouteInfos().size())) {
                        String ticketName = "";
                        for (int j = 0; j < resultOrderListEntity.getRouteInfos().size(); j++) {
                            ticketName += (resultOrderListEntity.getRouteInfos().get(j).getTicketName() + resultOrderListEntity.getRouteInfos().get(j).getTicketNum());
                        }
                        Utils.setTextView(holder.tvTicket, ticketName, null, null);
                    }
                } else {
                    holder.lytActivity.setVisibility(View.VISIBLE);
                    holder.lytGoTime.setVisibility(View.GONE);
                    holder.lytTicket.setVisibility(View.GONE);
                }

                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getPrdName(), null, null);
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);
                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvCardPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), "¥", null);
                }
                // Builds the date text: "S至E" when both start S and end E are set, S or E alone
                // when only one is, and "" when neither is.
                String datetime = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    datetime = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        datetime = resultOrderListEntity.getStartTimeStr() + "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    datetime = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvCreatTime, datetime, null, null);

                // A route sums its ticket counts, so counts "2" and "3" give "共5份".
                // Integer.parseInt throws NumberFormatException for a null or non-numeric count.
                // An activity shows prdNum instead.
                if (resultOrderListEntity.getOrderType().equals("route")) {
                    // With no route items, tvCarNum is not written in this bind.
                    if (!Utils.isNull(resultOrderListEntity.getRouteInfos()) && !Utils.isEqualsZero(resultOrderListEntity.getRouteInfos().size())) {
                        int ticketNum = 0;
                        for (int i = 0; i < resultOrderListEntity.getRouteInfos().size(); i++) {
                            ticketNum += Integer.parseInt(resultOrderListEntity.getRouteInfos().get(i).getTicketNum());
                        }
                        Utils.setTextView(holder.tvCarNum, "" + ticketNum, "共", "份");
                    }
                } else {
                    Utils.setTextView(holder.tvCarNum, resultOrderListEntity.getPrdNum(), "共", "份");
                }

                // A checked order shows "已使用" with only the detail button; delete is hidden here
                // and the delete block later leaves it hidden.
                if (orderStatus.equals("checked")) {
                    holder.tvOrderPayType.setText("已使用");
                    holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                    holder.tvBookRoom.setVisibility(View.GONE);
                    holder.tvGetBookCode.setVisibility(View.GONE);
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                } else {
                    // Closed activity and route orders hide detail, cancel, pay, book-room and
                    // book-code; the bar visibility is left unchanged.
                    if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
                        holder.tvOrderPayType.setText("已关闭");
                        holder.tvCkOrderDetail.setVisibility(View.GONE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                        holder.tvBookRoom.setVisibility(View.GONE);
                        holder.tvGetBookCode.setVisibility(View.GONE);
                    } else {
                        // A reorder shows the bar with cancel and pay hidden; the delete block
                        // adds delete.
                        if (orderStatus.equals("reorder")) {
                            holder.tvOrderPayType.setText("退订单");
                            holder.rltBottom.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvPayNow.setVisibility(View.GONE);
                        } else {
                            holder.rltBottom.setVisibility(View.VISIBLE);
                            // Any payStatus other than pending counts as paid and hides cancel and
                            // pay.
                            if (!payStatus.equals("pending")) {
                                holder.tvOrderPayType.setText("已支付");
                                holder.tvCancelOrder.setVisibility(View.GONE);
                                holder.tvPayNow.setVisibility(View.GONE);

                                // A paid order with a houseCode decides its buttons from
                                // existsHouseOrder: "T" shows the detail button, while other
                                // values hide detail, book-code and book-room. Without a houseCode
                                // the detail button is shown.
                                if (!Utils.isNull(resultOrderListEntity.getHouseCode())) {
                                    //判断有没有入住单
                                    if (!Utils.isNull(equals(resultOrderListEntity.getExistsHouseOrder()))) {
                                        if ("T".equals(resultOrderListEntity.getExistsHouseOrder())) {
                                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                            holder.tvBookRoom.setVisibility(View.GONE);
                                        } else {
                                            holder.tvCkOrderDetail.setVisibility(View.GONE);
                                            holder.tvGetBookCode.setVisibility(View.GONE);
                                            holder.tvBookRoom.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                    holder.tvBookRoom.setVisibility(View.GONE);
                                }
                            } else {
                                //未支付
                                holder.tvOrderPayType.setText("未支付");
                                holder.tvCkOrderDetail.setVisibility(View.GONE);
                                holder.tvCancelOrder.setVisibility(View.VISIBLE);
                                holder.tvPayNow.setVisibility(View.VISIBLE);
                                holder.tvBookRoom.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Refund statuses replace the label picked by the chain above; for refund itself,
                // no terminal-status rule below alters the buttons.
                if (orderStatus.equals("refund")) {
                    holder.tvOrderPayType.setText("退款中");
                }
                if (orderStatus.equals("refunded")) {
                    holder.tvOrderPayType.setText("已退款");
                }
                // Terminal statuses show delete and hide cancel and pay; checked is not in the
                // set, so its delete stays hidden.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                }
            }

            // Ticket binding: it always uses the go-time and ticket blocks, shows the ticket count
            // with "张", and takes its total from the route items.
            if ("ticket_tc".equals(resultOrderListEntity.getOrderType())) {
                ImageLoader.getInstance()
                        .displayImage("" + resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);

                if (resultOrderListEntity.getOrderType().equals("ticket_tc")) {
                    holder.lytActivity.setVisibility(View.GONE);
                    holder.lytGoTime.setVisibility(View.VISIBLE);
                    holder.lytTicket.setVisibility(View.VISIBLE);
                    Utils.setTextView(holder.tvGoTime, resultOrderListEntity.getTravelTime(), null, null);
                    // prdNum goes to tvTicket with "张" passed alongside, e.g. "2" with "张".
                    Utils.setTextView(holder.tvTicket, resultOrderListEntity.getPrdNum(), null, "张");
                }
                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getPrdName(), null, null);
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);
                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvCardPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), "¥", null);
                }
                // Same date rule as the activity branch: "S至E", one side alone, or "".
                String datetime = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    datetime = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        datetime = resultOrderListEntity.getStartTimeStr() + "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    datetime = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvCreatTime, datetime, null, null);

                if (resultOrderListEntity.getOrderType().equals("ticket_tc")) {
                    // Sums route ticket counts, e.g. "1" and "4" give "共5份". An empty or null list
                    // leaves tvCarNum unwritten, and a non-numeric count throws
                    // NumberFormatException.
                    if (!Utils.isNull(resultOrderListEntity.getRouteInfos()) && !Utils.isEqualsZero(resultOrderListEntity.getRouteInfos().size())) {
                        int ticketNum = 0;
                        for (int i = 0; i < resultOrderListEntity.getRouteInfos().size(); i++) {
                            ticketNum += Integer.parseInt(resultOrderListEntity.getRouteInfos().get(i).getTicketNum());
                        }
                        Utils.setTextView(holder.tvCarNum, "" + ticketNum, "共", "份");
                    }
                }
                // A checked ticket shows "已使用" with only the detail button.
                if (orderStatus.equals("checked")) {
                    holder.tvOrderPayType.setText("已使用");
                    holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                    holder.tvBookRoom.setVisibility(View.GONE);
                    holder.tvGetBookCode.setVisibility(View.GONE);
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                } else {
                    // Closed tickets hide detail, cancel, pay, book-room and book-code.
                    if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
                        holder.tvOrderPayType.setText("已关闭");
                        holder.tvCkOrderDetail.setVisibility(View.GONE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                        holder.tvBookRoom.setVisibility(View.GONE);
                        holder.tvGetBookCode.setVisibility(View.GONE);
                    } else {
                        if (orderStatus.equals("reorder")) {
                            holder.tvOrderPayType.setText("退订单");
                            holder.rltBottom.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvPayNow.setVisibility(View.GONE);
                        } else {
                            // Only ticket rows label success and finished as "已完成" here, showing
                            // the bar and detail. The delete block then also shows delete.
                            if (orderStatus.equals("success") || orderStatus.equals("finished")) {
                                holder.rltBottom.setVisibility(View.VISIBLE);
                                holder.tvOrderPayType.setText("已完成");
                                holder.tvCancelOrder.setVisibility(View.GONE);
                                holder.tvPayNow.setVisibility(View.GONE);
                                holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                holder.tvBookRoom.setVisibility(View.GONE);
                            } else {
                                holder.rltBottom.setVisibility(View.VISIBLE);
                                // A non-pending ticket that is not yet success or finished gets
                                // "已支付". The houseCode test then chooses its detail button, as in
                                // the activity branch.
                                if (!payStatus.equals("pending")) {
                                    holder.tvOrderPayType.setText("已支付");
                                    holder.tvCancelOrder.setVisibility(View.GONE);
                                    holder.tvPayNow.setVisibility(View.GONE);

                                    if (!Utils.isNull(resultOrderListEntity.getHouseCode())) {
                                        //判断有没有入住单
                                        if (!Utils.isNull(equals(resultOrderListEntity.getExistsHouseOrder()))) {
                                            if ("T".equals(resultOrderListEntity.getExistsHouseOrder())) {
                                                holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                                holder.tvBookRoom.setVisibility(View.GONE);
                                            } else {
                                                holder.tvCkOrderDetail.setVisibility(View.GONE);
                                                holder.tvGetBookCode.setVisibility(View.GONE);
                                                holder.tvBookRoom.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                        holder.tvBookRoom.setVisibility(View.GONE);
                                    }
                                } else {
                                    //未支付
                                    holder.tvOrderPayType.setText("未支付");
                                    holder.tvCkOrderDetail.setVisibility(View.GONE);
                                    holder.tvCancelOrder.setVisibility(View.VISIBLE);
                                    holder.tvPayNow.setVisibility(View.VISIBLE);
                                    holder.tvBookRoom.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // Refund statuses replace the label; "已退款" also comes with the delete button from
                // the block below.
                if (orderStatus.equals("refund")) {
                    holder.tvOrderPayType.setText("退款中");
                }
                if (orderStatus.equals("refunded")) {
                    holder.tvOrderPayType.setText("已退款");
                }
                // Terminal statuses show delete and hide cancel and pay; for success and finished
                // this adds delete beside the detail button shown above.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                }
            }

            // Promotion binding: picture, name, order number, total and date range. There are no
            // info blocks and no count, because its holder never bound those views.
            if ("sale_promotion".equals(resultOrderListEntity.getOrderType())) {
                ImageLoader.getInstance()
                        .displayImage("" + resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);

                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getPrdName(), null, null);
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);
                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvCardPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), "¥", null);
                }
                // Same date rule: "S至E" when both are set, otherwise whichever one is set,
                // otherwise "".
                String datetime = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    datetime = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        datetime = resultOrderListEntity.getStartTimeStr() + "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    datetime = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvCreatTime, datetime, null, null);

                // A checked promotion shows "已使用" with only the detail button.
                if (orderStatus.equals("checked")) {
                    holder.tvOrderPayType.setText("已使用");
                    holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                    holder.tvBookRoom.setVisibility(View.GONE);
                    holder.tvGetBookCode.setVisibility(View.GONE);
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                } else {
                    // Closed promotions hide detail, cancel, pay, book-room and book-code.
                    if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
                        holder.tvOrderPayType.setText("已关闭");
                        holder.tvCkOrderDetail.setVisibility(View.GONE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                        holder.tvBookRoom.setVisibility(View.GONE);
                        holder.tvGetBookCode.setVisibility(View.GONE);
                    } else {
                        // A reorder shows the bar without cancel or pay.
                        if (orderStatus.equals("reorder")) {
                            holder.tvOrderPayType.setText("退订单");
                            holder.rltBottom.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvPayNow.setVisibility(View.GONE);
                        } else {
                            holder.rltBottom.setVisibility(View.VISIBLE);
                            // Any non-pending payStatus is treated as paid; a houseCode then
                            // decides the detail button, and without one detail is shown.
                            if (!payStatus.equals("pending")) {
                                holder.tvOrderPayType.setText("已支付");
                                holder.tvCancelOrder.setVisibility(View.GONE);
                                holder.tvPayNow.setVisibility(View.GONE);
                                if (!Utils.isNull(resultOrderListEntity.getHouseCode())) {
                                    //判断有没有入住单
                                    if (!Utils.isNull(equals(resultOrderListEntity.getExistsHouseOrder()))) {
                                        if ("T".equals(resultOrderListEntity.getExistsHouseOrder())) {
                                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                            holder.tvBookRoom.setVisibility(View.GONE);
                                        } else {
                                            holder.tvCkOrderDetail.setVisibility(View.GONE);
                                            holder.tvGetBookCode.setVisibility(View.GONE);
                                            holder.tvBookRoom.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                    holder.tvBookRoom.setVisibility(View.GONE);
                                }
                            } else {
                                //未支付
                                holder.tvOrderPayType.setText("未支付");
                                holder.tvCkOrderDetail.setVisibility(View.GONE);
                                holder.tvCancelOrder.setVisibility(View.VISIBLE);
                                holder.tvPayNow.setVisibility(View.VISIBLE);
                                holder.tvBookRoom.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Refund statuses replace the label from the chain above.
                if (orderStatus.equals("refund")) {
                    holder.tvOrderPayType.setText("退款中");
                }
                if (orderStatus.equals("refunded")) {
                    holder.tvOrderPayType.setText("已退款");
                }
                // Terminal statuses show delete and hide cancel and pay.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                }
            }

            // House binding: dates, total in "元", night count, base name as title, product
            // picture, a status label and the button set. The other house types differ only in
            // where the title and picture come from.
            if ("house".equals(resultOrderListEntity.getOrderType())) {
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);

                // The date rule appends to the start: "S至E" when both are set, else the single
                // value, else "".
                String txtdata = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    txtdata = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        txtdata += "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    txtdata = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvOrderDays, txtdata, null, null);

                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    // orderPrice is parsed and formatted with "元" passed alongside; a non-numeric
                    // value throws NumberFormatException.
                    Utils.setTextView(holder.tvOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), null, "元");
                }
                // Plain concatenation, so night 2 shows "共2晚", and a null night shows the text
                // "null" between the two characters.
                holder.tvDays.setText("共" + resultOrderListEntity.getNight() + "晚");

                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getBaseName(), null, null);
                ImageLoader.getInstance().displayImage(resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);
                // Closed statuses give "已关闭" and reorder gives "退订单". Otherwise pending gives
                // unpaid and confirmed gives paid, while any other payStatus leaves the earlier
                // label.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("closed")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                } else if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                    holder.tvOrderPayType.setText("退订单");
                } else {
                    if (resultOrderListEntity.getPayStatus().equals("pending")) {
                        //未付款
                        holder.tvOrderPayType.setText("未付款");
                    } else if (resultOrderListEntity.getPayStatus().equals("confirmed")) {
                        holder.tvOrderPayType.setText("已付款");
                    }
                }
                //隐藏所有的按钮
                holder.tvPayNow.setVisibility(View.GONE);
                // Pay and detail are reset because a reused house holder may still show them;
                // cancel is settled by the checks below.
                holder.tvCkOrderDetail.setVisibility(View.GONE);

                // Expired and abandoned orders change nothing here; the terminal block below then
                // hides cancel and pay and shows delete.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    //支付状态为（过期，已关闭）
                } else {
                    if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                        //退订单
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // A pending house order offers pay and cancel; otherwise only the detail
                        // button is shown.
                        if (resultOrderListEntity.getPayStatus().equals("pending")) {
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Terminal statuses hide cancel and pay and show delete, overriding the pending
                // choice above.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                }
            }

            // house_bar binding matches "house" except that the title is hotelName and the picture
            // is projectPicUrl.
            if ("house_bar".equals(resultOrderListEntity.getOrderType())) {
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);

                // Same date rule as "house": "S至E", one side alone, or "".
                String txtdata = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    txtdata = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        txtdata += "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    txtdata = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvOrderDays, txtdata, null, null);

                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), null, "元");
                }
                // Night count text, e.g. "共3晚" for 3.
                holder.tvDays.setText("共" + resultOrderListEntity.getNight() + "晚");

                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getHotelName(), null, null);
                // projectPicUrl is passed without a "" prefix, so a null or empty value falls to
                // the showImageForEmptyUri drawable in mOptions.
                ImageLoader.getInstance().displayImage(resultOrderListEntity.getProjectPicUrl(), holder.ivProImg, mOptions);
                // Closed statuses and reorder set fixed labels; otherwise payStatus pending or
                // confirmed picks unpaid or paid.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("closed")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                } else if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                    holder.tvOrderPayType.setText("退订单");
                } else {
                    if (resultOrderListEntity.getPayStatus().equals("pending")) {
                        //未付款
                        holder.tvOrderPayType.setText("未付款");
                    } else if (resultOrderListEntity.getPayStatus().equals("confirmed")) {
                        holder.tvOrderPayType.setText("已付款");
                    }
                }
                //隐藏所有的按钮
                holder.tvPayNow.setVisibility(View.GONE);
                // Pay and detail are reset for the reused holder before the status checks.
                holder.tvCkOrderDetail.setVisibility(View.GONE);

                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    //支付状态为（过期，已关闭）
                } else {
                    if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                        //退订单
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // Pending shows pay and cancel; any other payStatus shows detail.
                        if (resultOrderListEntity.getPayStatus().equals("pending")) {
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Terminal statuses hide cancel and pay and show delete.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                }
            }

            // house_new binding, the same as house_bar: hotelName title and projectPicUrl picture.
            if ("house_new".equals(resultOrderListEntity.getOrderType())) {
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);

                // Same date rule: "S至E", one side alone, or "".
                String txtdata = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    txtdata = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        txtdata += "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    txtdata = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvOrderDays, txtdata, null, null);

                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), null, "元");
                }
                holder.tvDays.setText("共" + resultOrderListEntity.getNight() + "晚");

                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getHotelName(), null, null);
                ImageLoader.getInstance().displayImage(resultOrderListEntity.getProjectPicUrl(), holder.ivProImg, mOptions);
                // Closed statuses and reorder set fixed labels; otherwise payStatus pending or
                // confirmed picks the label.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("closed")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                } else if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                    holder.tvOrderPayType.setText("退订单");
                } else {
                    if (resultOrderListEntity.getPayStatus().equals("pending")) {
                        //未付款
                        holder.tvOrderPayType.setText("未付款");
                    } else if (resultOrderListEntity.getPayStatus().equals("confirmed")) {
                        holder.tvOrderPayType.setText("已付款");
                    }
                }
                //隐藏所有的按钮
                holder.tvPayNow.setVisibility(View.GONE);
                // Pay and detail are reset for the reused holder before the status checks.
                holder.tvCkOrderDetail.setVisibility(View.GONE);
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    //支付状态为（过期，已关闭）
                } else {
                    if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                        //退订单
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvPayNow.setVisibility(View.GONE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // Pending shows pay and cancel; any other payStatus shows detail.
                        if (resultOrderListEntity.getPayStatus().equals("pending")) {
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Terminal statuses override the buttons: delete shown, cancel and pay hidden.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);

                }
            }

            // house_yl binding, the same as house_new: hotelName title and projectPicUrl picture.
            if ("house_yl".equals(resultOrderListEntity.getOrderType())) {
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);

                // Same date rule: "S至E", one side alone, or "".
                String txtdata = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    txtdata = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        txtdata += "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    txtdata = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvOrderDays, txtdata, null, null);

                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), null, "元");
                }
                holder.tvDays.setText("共" + resultOrderListEntity.getNight() + "晚");

                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getHotelName(), null, null);
                ImageLoader.getInstance().displayImage(resultOrderListEntity.getProjectPicUrl(), holder.ivProImg, mOptions);
                // Closed statuses and reorder set fixed labels; otherwise payStatus decides.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("closed")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                } else if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                    holder.tvOrderPayType.setText("退订单");
                } else {
                    if (resultOrderListEntity.getPayStatus().equals("pending")) {
                        //未付款
                        holder.tvOrderPayType.setText("未付款");
                    } else if (resultOrderListEntity.getPayStatus().equals("confirmed")) {
                        holder.tvOrderPayType.setText("已付款");
                    }
                }
                //隐藏所有的按钮
                holder.tvPayNow.setVisibility(View.GONE);
                // Pay and detail are reset before the status checks.
                holder.tvCkOrderDetail.setVisibility(View.GONE);
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    //支付状态为（过期，已关闭）
                } else {
                    if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                        //退订单
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // Pending shows pay and cancel; any other payStatus shows detail.
                        if (resultOrderListEntity.getPayStatus().equals("pending")) {
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Terminal statuses show delete and hide cancel and pay.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);

                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);

                }
            }

            // shareBase binding: its title comes from prdName and its picture from projectPicUrl;
            // otherwise it matches the house branches.
            if ("shareBase".equals(resultOrderListEntity.getOrderType())) {
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);

                // Same date rule: "S至E", one side alone, or "".
                String txtdata = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    txtdata = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        txtdata += "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    txtdata = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvOrderDays, txtdata, null, null);

                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), null, "元");
                }
                holder.tvDays.setText("共" + resultOrderListEntity.getNight() + "晚");

                Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getPrdName(), null, null);
                ImageLoader.getInstance().displayImage(resultOrderListEntity.getProjectPicUrl(), holder.ivProImg, mOptions);
                // Closed statuses and reorder set fixed labels; otherwise payStatus decides.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("closed")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                } else if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                    holder.tvOrderPayType.setText("退订单");
                } else {
                    if (resultOrderListEntity.getPayStatus().equals("pending")) {
                        //未付款
                        holder.tvOrderPayType.setText("未付款");
                    } else if (resultOrderListEntity.getPayStatus().equals("confirmed")) {
                        holder.tvOrderPayType.setText("已付款");
                    }
                }
                //隐藏所有的按钮
                holder.tvPayNow.setVisibility(View.GONE);
                // Pay and detail are reset before the status checks.
                holder.tvCkOrderDetail.setVisibility(View.GONE);
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    //支付状态为（过期，已关闭）
                } else {
                    if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                        //退订单
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // Pending shows pay and cancel; any other payStatus shows detail.
                        if (resultOrderListEntity.getPayStatus().equals("pending")) {
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Terminal statuses show delete and hide cancel and pay.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);

                }
            }

            // seasonHouse binding: title and picture come from the nested seasonsDetailVo; dates,
            // price, nights and buttons follow the house pattern.
            if ("seasonHouse".equals(resultOrderListEntity.getOrderType())) {
                Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);

                // Same date rule: "S至E", one side alone, or "".
                String txtdata = "";
                if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())) {
                    txtdata = resultOrderListEntity.getStartTimeStr();
                    if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                        txtdata += "至" + resultOrderListEntity.getEndTimeStr();
                    }
                } else if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())) {
                    txtdata = resultOrderListEntity.getEndTimeStr();
                }
                Utils.setTextView(holder.tvOrderDays, txtdata, null, null);

                if (!Utils.isNull(resultOrderListEntity.getOrderPrice())) {
                    Utils.setTextView(holder.tvOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultOrderListEntity.getOrderPrice())), null, "元");
                }
                holder.tvDays.setText("共" + resultOrderListEntity.getNight() + "晚");

                // The title and picture are written only when seasonsDetailVo and the needed field
                // are non-null; otherwise tvPrdName and ivProImg are not written in this bind.
                if (resultOrderListEntity.getSeasonsDetailVo() != null && resultOrderListEntity.getSeasonsDetailVo().getBaseName() != null)
                    Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getSeasonsDetailVo().getBaseName(), null, null);
                if (resultOrderListEntity.getSeasonsDetailVo() != null && resultOrderListEntity.getSeasonsDetailVo().getPicUrl() != null)
                    ImageLoader.getInstance().displayImage(resultOrderListEntity.getSeasonsDetailVo().getPicUrl(), holder.ivProImg, mOptions);
                // Closed statuses and reorder set fixed labels; otherwise payStatus decides.
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("closed")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                } else if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                    holder.tvOrderPayType.setText("退订单");
                } else {
                    if (resultOrderListEntity.getPayStatus().equals("pending")) {
                        //未付款
                        holder.tvOrderPayType.setText("未付款");
                    } else if (resultOrderListEntity.getPayStatus().equals("confirmed")) {
                        holder.tvOrderPayType.setText("已付款");
                    }
                }
                //隐藏所有的按钮
                holder.tvPayNow.setVisibility(View.GONE);
                // Pay and detail are reset before the status checks.
                holder.tvCkOrderDetail.setVisibility(View.GONE);
                if (resultOrderListEntity.getOrderStatus().equals("expired")
                        || resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                    //支付状态为（过期，已关闭）
                } else {
                    if (resultOrderListEntity.getOrderStatus().equals("reorder")) {
                        //退订单
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // Pending shows pay and cancel; any other payStatus shows detail.
                        if (resultOrderListEntity.getPayStatus().equals("pending")) {
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Terminal statuses show delete and hide cancel and pay.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);

                }
            }

            // Shop binding: the first product's details, the express status with the
            // confirm-receipt button, a status label, and refund-specific labels.
            if ("shop_goods".equals(resultOrderListEntity.getOrderType())) {
                ImageLoader.getInstance()
                        .displayImage("" + resultOrderListEntity.getPrdPicUrl(), holder.ivProImg, mOptions);
                // The shop text views are cleared first because the holder may come from another
                // shop order. Without this, an order with no products would show the previous
                // order's name and totals.
                holder.tvPrdName.setText("");
                holder.tvUnit.setText("");
                holder.tvOrderNo.setText("");
                holder.tvNum.setText("");
                holder.tvPrice.setText("");
                holder.tvTotals.setText("");
                holder.tvCarNums.setText("");
                // Only the first product is shown, while sumNum gives the overall count. For
                // example, three products give the first one's name, unit and price plus "共"
                // sumNum "份".
                if (!Utils.isNull(resultOrderListEntity.getPrdInfos()) && !Utils.isEqualsZero(resultOrderListEntity
                        .getPrdInfos().size())) {
                    Utils.setTextView(holder.tvPrdName, resultOrderListEntity.getPrdInfos().get(0).getPrdName(), null,
                            null);
                    Utils.setTextView(holder.tvUnit, resultOrderListEntity.getPrdInfos().get(0).getUnit(), "/", null);

                    Utils.setTextView(holder.tvOrderNo, resultOrderListEntity.getOrderNo(), null, null);
                    Utils.setTextView(holder.tvNum, resultOrderListEntity.getPrdInfos().get(0).getPrdNum(), "×", null);
                    Utils.setTextView(holder.tvPrice, resultOrderListEntity.getPrdInfos().get(0).getUnitPrice(), null,
                            null);
                    // The total goes to tvTotals unparsed and unformatted, with "¥" passed
                    // alongside, unlike other types, which run orderPrice through
                    // DateUtils.oidSaveTwoDian.
                    Utils.setTextView(holder.tvTotals, resultOrderListEntity.getOrderPrice(), "¥", null);
                    Utils.setTextView(holder.tvCarNums, resultOrderListEntity.getSumNum(), "共", "份");

                }

                // The colour is set for any non-empty express status, and a null or unknown value
                // leaves the text empty. Only "sending" shows the confirm-receipt button.
                holder.expressStatus.setText("");
                // Confirm-receipt starts hidden each bind and is turned on only by the "sending"
                // check below.
                holder.tvConfirmReceipt.setVisibility(View.GONE);
                if (!Utils.isNull(resultOrderListEntity.getExpressStatus())) {
                    holder.expressStatus.setTextColor(context.getResources().getColor(R.color.color_blue_button));
                    // The express checks are independent ifs. Values outside the five listed keep
                    // the cleared text and the hidden button.
                    if (resultOrderListEntity.getExpressStatus().equals("unsent")) {
                        holder.expressStatus.setText("待发货");
                        holder.tvConfirmReceipt.setVisibility(View.GONE);
                    }
                    if (resultOrderListEntity.getExpressStatus().equals("sending")) {
                        holder.expressStatus.setText("已发货");
                        holder.tvConfirmReceipt.setVisibility(View.VISIBLE);
                    }
                    if (resultOrderListEntity.getExpressStatus().equals("receipt")) {
                        holder.expressStatus.setText("已收货");
                        holder.tvConfirmReceipt.setVisibility(View.GONE);
                    }
                    if (resultOrderListEntity.getExpressStatus().equals("some")) {
                        holder.expressStatus.setText("部分发货");
                        holder.tvConfirmReceipt.setVisibility(View.GONE);
                    }
                    if (resultOrderListEntity.getExpressStatus().equals("warehouse")) {
                        holder.expressStatus.setText("已出仓");
                        holder.tvConfirmReceipt.setVisibility(View.GONE);
                    }
                }

                // A closed shop order hides every action including confirm-receipt, even when the
                // express status was "sending".
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
                    holder.tvOrderPayType.setText("已关闭");
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                    holder.tvBookRoom.setVisibility(View.GONE);
                    holder.tvCkOrderDetail.setVisibility(View.GONE);
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                } else {
                    // A reorder hides the express status and confirm-receipt as well as cancel and
                    // pay.
                    if (orderStatus.equals("reorder")) {
                        holder.tvOrderPayType.setText("退订单");
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        holder.expressStatus.setVisibility(View.GONE);
                        holder.tvConfirmReceipt.setVisibility(View.GONE);
                        holder.tvCancelOrder.setVisibility(View.GONE);
                        holder.tvPayNow.setVisibility(View.GONE);
                    } else {
                        holder.rltBottom.setVisibility(View.VISIBLE);
                        // A paid order, meaning any non-pending payStatus, shows detail and the
                        // express status. Confirm-receipt keeps whatever the express checks chose.
                        if (!payStatus.equals("pending")) {
                            holder.tvOrderPayType.setText("已支付");
                            holder.tvCancelOrder.setVisibility(View.GONE);
                            holder.tvPayNow.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                            holder.expressStatus.setVisibility(View.VISIBLE);
                        } else {
                            //未支付
                            holder.tvOrderPayType.setText("未支付");
                            holder.tvCancelOrder.setVisibility(View.VISIBLE);
                            holder.tvPayNow.setVisibility(View.VISIBLE);
                            holder.tvBookRoom.setVisibility(View.GONE);
                            holder.tvCkOrderDetail.setVisibility(View.GONE);
                            holder.expressStatus.setVisibility(View.GONE);
                        }
                    }
                }
                // Every refund-related status hides confirm-receipt. For example, "sending"
                // together with "partialRefund" shows "部分退款中" with no confirm button.
                if (orderStatus.equals("refund")) {
                    holder.tvOrderPayType.setText("退款中");
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                }
                if (orderStatus.equals("refunded")) {
                    holder.tvOrderPayType.setText("已退款");
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                }

                if (orderStatus.equals("partialRefunded")) {
                    holder.tvOrderPayType.setText("部分退款完成");
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                }
                if (orderStatus.equals("partialRefund")) {
                    holder.tvOrderPayType.setText("部分退款中");
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                }
                if (orderStatus.equals("refailed")) {
                    holder.tvOrderPayType.setText("退款失败");
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                }
                // Terminal statuses show delete and hide cancel and pay; partialRefund and
                // partialRefunded are not in this set, so their delete stays hidden.
                if (orderStatus.equals("expired") || orderStatus.equals("abandoned") || orderStatus.equals("closed")
                        || orderStatus.equals("reorder") || orderStatus.equals("refunded")
                        || orderStatus.equals("refailed") || orderStatus.equals("success")
                || orderStatus.equals("finished")) {
                    holder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    holder.tvCancelOrder.setVisibility(View.GONE);
                    holder.tvPayNow.setVisibility(View.GONE);
                } else {
                    holder.tvDeleteOrder.setVisibility(View.GONE);
                }
            }

            // This tail runs for every order type after its branch, so these three labels win over
            // any earlier text. For example, a house order with payStatus confirmed and
            // orderStatus refund first gets "已付款" and ends with "退款中".
            if (orderStatus.equals("refund")) {
                holder.tvOrderPayType.setText("退款中");
            }
            if (orderStatus.equals("refunded")) {
                holder.tvOrderPayType.setText("已退款");
            }
            // Refund failure gets "退款失败" for all types, including card, whose switch has no case
            // for it.
            if (orderStatus.equals("refailed")) {
                holder.tvOrderPayType.setText("退款失败");
            }
            //项目条目点击
            if (!resultOrderListEntity.getOrderStatus().equals("expired")
                    || !resultOrderListEntity.getOrderStatus().equals("abandoned")) {
                // Routes a tap on the order body to the detail screen for its type. Card passes
                // position and orderStatus; house goes to toTravelDetail; the other house types go
                // to toTravelNewDetail; each remaining type has its own to...Detail method.
                holder.rltOrderInfo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("card".equals(resultOrderListEntity.getOrderType())) {
                            context.toOrderDetail(position, orderStatus);
                        }
                        if ("house".equals(resultOrderListEntity.getOrderType())) {
                            context.toTravelDetail(resultOrderListEntity);
                        }
                        if ("house_new".equals(resultOrderListEntity.getOrderType())) {
                            context.toTravelNewDetail(resultOrderListEntity);
                        }
                        if ("house_bar".equals(resultOrderListEntity.getOrderType())) {
                            context.toTravelNewDetail(resultOrderListEntity);
                        }
                        if ("house_yl".equals(resultOrderListEntity.getOrderType())) {
                            context.toTravelNewDetail(resultOrderListEntity);
                        }
                        if ("shareBase".equals(resultOrderListEntity.getOrderType())) {
                            context.toTravelNewDetail(resultOrderListEntity);
                        }
                        if ("seasonHouse".equals(resultOrderListEntity.getOrderType())) {
                            //包房
                            context.toTravelNewDetail(resultOrderListEntity);
                        }
                        // Activity and route share one experience detail screen.
                        if ("activity".equals(resultOrderListEntity.getOrderType())|| "route".equals(resultOrderListEntity.getOrderType())) {
                            context.toOrderExperienceDetail(resultOrderListEntity);
                        }
                        if ("ticket_tc".equals(resultOrderListEntity.getOrderType())) {
                            context.toOrderTicketDetail(resultOrderListEntity);
                        }
                        if ("event".equals(resultOrderListEntity.getOrderType())) {
                            context.toOrderEventActivityDetail(resultOrderListEntity);
                        }
                        if ("standAlone".equals(resultOrderListEntity.getOrderType())) {
                            context.toOrderStandAlongActivityDetail(resultOrderListEntity);
                        }
                        if ("shop_goods".equals(resultOrderListEntity.getOrderType())) {
                            context.toOrderShopActivityDetail(resultOrderListEntity);
                        }
                        if ("sale_promotion".equals(resultOrderListEntity.getOrderType())) {
                            context.toOrderPromotionDetail(resultOrderListEntity);
                        }
                        if ("consumeCard".equals(resultOrderListEntity.getOrderType())) {
                            context.toOrderConsumeCardDetail(resultOrderListEntity);
                        }
                    }
                });
            }
            //取消订单
            holder.tvCancelOrder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticket cancellations go to toCancelOrder1; every other type uses
                    // toCancelOrder. Both take only the order number.
                    if(resultOrderListEntity.getOrderType().equals("ticket_tc")){
                        context.toCancelOrder1(resultOrderListEntity.getOrderNo());
                    }else{
                        context.toCancelOrder(resultOrderListEntity.getOrderNo());
                    }
                }
            });
            //删除订单
            holder.tvDeleteOrder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is the same for every type: only the order number is passed to the
                    // activity.
                    context.toDeleeteOrder(resultOrderListEntity.getOrderNo());
                }
            });
            //查看订单详情
            holder.tvCkOrderDetail.setOnClickListener(new OnClickListener() {
                // The detail button uses the same type-to-screen routing as a tap on the order
                // body, with activity and route written as two separate checks that lead to one
                // target.
                @Override
                public void onClick(View v) {
                    if ("card".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderDetail(position, orderStatus);
                    }
                    if ("house".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelDetail(resultOrderListEntity);
                    }
                    if ("house_new".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("house_bar".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("house_yl".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("shareBase".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("seasonHouse".equals(resultOrderListEntity.getOrderType())) {
                        //包房
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("activity".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderExperienceDetail(resultOrderListEntity);
                    }
                    if ("route".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderExperienceDetail(resultOrderListEntity);
                    }
                    if ("ticket_tc".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderTicketDetail(resultOrderListEntity);
                    }
                    if ("event".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderEventActivityDetail(resultOrderListEntity);
                    }
                    if ("standAlone".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderStandAlongActivityDetail(resultOrderListEntity);
                    }
                    if ("shop_goods".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderShopActivityDetail(resultOrderListEntity);
                    }
                    if ("sale_promotion".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderPromotionDetail(resultOrderListEntity);
                    }
                    if ("consumeCard".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderConsumeCardDetail(resultOrderListEntity);
                    }
                }
            });
            //立即支付
            holder.tvPayNow.setOnClickListener(new OnClickListener() {
                // The pay button starts no payment in the adapter; it opens the same per-type
                // detail method as the detail button.
                @Override
                public void onClick(View v) {
                    if ("card".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderDetail(position, orderStatus);
                    }
                    if ("house".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelDetail(resultOrderListEntity);
                    }
                    if ("house_new".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("house_bar".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("house_yl".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("shareBase".equals(resultOrderListEntity.getOrderType())) {
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("seasonHouse".equals(resultOrderListEntity.getOrderType())) {
                        //包房
                        context.toTravelNewDetail(resultOrderListEntity);
                    }
                    if ("activity".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderExperienceDetail(resultOrderListEntity);
                    }
                    if ("route".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderExperienceDetail(resultOrderListEntity);
                    }
                    if ("ticket_tc".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderTicketDetail(resultOrderListEntity);
                    }
                    if ("event".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderEventActivityDetail(resultOrderListEntity);
                    }
                    if ("standAlone".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderStandAlongActivityDetail(resultOrderListEntity);
                    }
                    if ("shop_goods".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderShopActivityDetail(resultOrderListEntity);
                    }
                    if ("sale_promotion".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderPromotionDetail(resultOrderListEntity);
                    }
                    if ("consumeCard".equals(resultOrderListEntity.getOrderType())) {
                        context.toOrderConsumeCardDetail(resultOrderListEntity);
                    }
                }
            });

            if ("activity".equals(list.get(position).getOrderType()) || "event".equals(list.get(position).getOrderType())) {
                holder.tvBookRoom.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("activity".equals(resultOrderListEntity.getOrderType())) {
                            context.toBookRoom(resultOrderListEntity);
                        }
                        if ("event".equals(resultOrderListEntity.getOrderType())) {
                            context.toBookRoomEvent(resultOrderListEntity);
                        }
                    }
                });
            }

            // Only shop rows bind tvConfirmReceipt, so the listener is attached only for them; it
            // passes the order number to toConfirmReceipt.
            if ("shop_goods".equals(list.get(position).getOrderType())) {
                holder.tvConfirmReceipt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        context.toConfirmReceipt(resultOrderListEntity.getOrderNo());

                    }
                });
            }
        }

        // Returns the reused or newly inflated row; its tag holds the holder for the next recycle.
        return convertView;

    }


}
