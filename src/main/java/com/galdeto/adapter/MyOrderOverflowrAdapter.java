/*
 * Binds rows for the experience order list. Each row shows the product image, name, order number,
 * price, quantity and validity period, plus a status label and action buttons chosen from the
 * order status and pay status. New data comes in through change, which swaps the backing list and
 * redraws. getView inflates a row once and stores a ViewHolder in its tag, so recycled rows skip
 * the child lookups. Button taps call back into the hosting activity with the row's order number,
 * position, statuses or entity.
 */
package com.galdeto.adapter;

import android.app.Activity;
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
import com.galdeto.ui.Mine.Order.ExperienceOrderListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Description :   体验订单列表
 *
 */
public class MyOrderOverflowrAdapter extends BaseAdapter {

    /**
     * Null when the adapter is built with an Activity that is not an ExperienceOrderListActivity.
     * getView checks it before wiring any click listener.
     */
    private ExperienceOrderListActivity context;
    /**
     * Never null after construction, because setlist substitutes an empty list. With no data,
     * getCount therefore returns 0 instead of failing.
     */
    ArrayList<ResultOrderListEntity1> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;

    public MyOrderOverflowrAdapter(Activity context, ArrayList<ResultOrderListEntity1> list) {
        this.context = context instanceof ExperienceOrderListActivity ? (ExperienceOrderListActivity) context : null;
        setlist(list);
        // The inflater comes from the Activity passed in, even when the context field above ends
        // up null.
        this.myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later edits to that list appear at
     * the next redraw. A null list becomes a new empty list.
     */
    public void setlist(ArrayList<ResultOrderListEntity1> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<ResultOrderListEntity1>();
        }
    }

    /**
     * Goes through setlist so that null is handled, then notifyDataSetChanged makes the ListView
     * call getView again for the visible rows.
     */
    public void change(ArrayList<ResultOrderListEntity1> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared image options: the default drawable shows while loading and for an empty URI. Images
     * are cached in memory and on disk, and their EXIF orientation is applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
            // First use of a row view: inflate it and look up every child once. A recycled view
            // carries the holder in its tag, so the findViewById calls are not repeated.
            if (convertView == null) {
                convertView = this.myInflater.inflate(
                        R.layout.activity_order_list_experience_item, null);
                viewHolder = new ViewHolder();
                viewHolder.rltOrderInfo = ((RelativeLayout) convertView.findViewById(R.id.rltOrderInfo));
                viewHolder.ivProImg = ((ImageView) convertView.findViewById(R.id.ivPic));
                viewHolder.tvPrdName = ((TextView) convertView.findViewById(R.id.tvPrdName));
                viewHolder.tvCreatTime = ((TextView) convertView.findViewById(R.id.tvCreatTime));
                viewHolder.tvOrderPayType = ((TextView) convertView.findViewById(R.id.tvOrderPayType));
                viewHolder.tvCarNum = ((TextView) convertView.findViewById(R.id.tvCarNum));
                viewHolder.tvOrderNo = ((TextView) convertView.findViewById(R.id.tvOrderNo));
                viewHolder.tvCardPrice = ((TextView) convertView.findViewById(R.id.tvCardPrice));

                viewHolder.lytActivity = (LinearLayout)convertView.findViewById(R.id.lytActivity);
                viewHolder.lytGoTime = (LinearLayout)convertView.findViewById(R.id.lytGoTime);
                viewHolder.lytTicket = (LinearLayout)convertView.findViewById(R.id.lytTicket);


                viewHolder.tvCancelOrder = ((TextView) convertView.findViewById(R.id.tvCancelOrder));
                viewHolder.tvDeleteOrder = ((TextView) convertView.findViewById(R.id.tvDeleteOrder));
                viewHolder.tvCkOrderDetail = ((TextView) convertView.findViewById(R.id.tvCkOrderDetail));
                viewHolder.tvPayNow = ((TextView) convertView.findViewById(R.id.tvPayNow));
                viewHolder.tvBookRoom = ((TextView) convertView.findViewById(R.id.tvBookRoom));
                viewHolder.tvGetBookCode = ((TextView) convertView.findViewById(R.id.tvGetBookCode));
                viewHolder.rltBottom = ((LinearLayout) convertView.findViewById(R.id.rltBottom));

                viewHolder.tvGoTime = ((TextView) convertView.findViewById(R.id.tvGoTime));
                viewHolder.tvTicket = ((TextView) convertView.findViewById(R.id.tvTicket));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

                final ResultOrderListEntity1 resultOrderListEntity1 = list.get(position);
                // When Utils.isNull flags the entry, nothing below runs and the view is returned
                // as it was.
                if(!Utils.isNull(resultOrderListEntity1)){

                    // Route orders hide the activity block and show the travel time and ticket
                    // type rows. Every other order type does the reverse.
                    if(resultOrderListEntity1.getOrderType().equals("route")) {
                        //如果是LVX
                        viewHolder.lytActivity.setVisibility(View.GONE);
                        viewHolder.lytGoTime.setVisibility(View.VISIBLE);
                        viewHolder.lytTicket.setVisibility(View.VISIBLE);

                        //出行时间
                        Utils.setTextView(viewHolder.tvGoTime, resultOrderListEntity1.getTravelTime(),null,null );

                        //票种
                        if(!Utils.isNull(resultOrderListEntity1.getRouteInfos()) &&
                                !Utils.isEqualsZero(resultOrderListEntity1.getRouteInfos().size())){

                            // Ticket text joins each ticket's name and count with no separator.
                            // For example, Adult with count 2 and Child with count 1 give
                            // Adult2Child1. With no route entries, tvTicket is not written here.
                            String sTicketInfo="";
                            for(int x=0;x<resultOrderListEntity1.getRouteInfos().size();x++){
                                sTicketInfo = sTicketInfo + resultOrderListEntity1.getRouteInfos().get(x).getTicketName() + resultOrderListEntity1.getRouteInfos().get(x).getTicketNum();
                            }
                            Utils.setTextView(viewHolder.tvTicket, sTicketInfo,null,null );
                        }
                    }else{
                        //如果不是LVX
                        viewHolder.lytActivity.setVisibility(View.VISIBLE);
                        viewHolder.lytGoTime.setVisibility(View.GONE);
                        viewHolder.lytTicket.setVisibility(View.GONE);
                    }



                    // Prefixing an empty string turns the URL into a String. A null URL therefore
                    // becomes the text null rather than a null reference.
                    ImageLoader.getInstance().displayImage(""+resultOrderListEntity1.getPrdPicUrl(), viewHolder.ivProImg, mOptions);
                    Utils.setTextView(viewHolder.tvPrdName, resultOrderListEntity1.getPrdName(),null,null );
                    Utils.setTextView(viewHolder.tvOrderNo,resultOrderListEntity1.getOrderNo(),null,null );
                    Utils.setTextView(viewHolder.tvCardPrice, resultOrderListEntity1.getOrderPrice(),"¥",null );
                    if(!Utils.isNull(resultOrderListEntity1.getRouteInfos())
                            &&!Utils.isEqualsZero(resultOrderListEntity1.getRouteInfos().size())){
                        //当前共几份
                        int a =0;
                        // Quantity is the sum of every route entry's ticket count, passed to
                        // Utils.setTextView with 共 and 份. For example, counts 2 and 1 give 3. A
                        // count that is not a decimal integer makes Integer.parseInt throw
                        // NumberFormatException.
                        for(int x=0;x<resultOrderListEntity1.getRouteInfos().size();x++){
                            a=a+(Integer.parseInt(resultOrderListEntity1.getRouteInfos().get(x).getTicketNum()));
                        }
                        Utils.setTextView(viewHolder.tvCarNum, a+"","共","份" );
                    }else{
                        // Cleared explicitly because the row view may be recycled from an order
                        // that had a quantity.
                        viewHolder.tvCarNum.setText("");
                    }
                    //设置 有效时间
                    String sTime="";
                    // Validity text: both times give start至end, so A and B give A至B. Only one time
                    // gives that time alone. Neither gives an empty string.
                    if(!Utils.isNull(resultOrderListEntity1.getStartTimeStr())){
                        sTime = resultOrderListEntity1.getStartTimeStr();

                        if(!Utils.isNull(resultOrderListEntity1.getEndTimeStr())){
                            sTime = resultOrderListEntity1.getStartTimeStr() +"至" + resultOrderListEntity1.getEndTimeStr();
                        }
                    }else{
                        if(!Utils.isNull(resultOrderListEntity1.getEndTimeStr())){
                            sTime = resultOrderListEntity1.getEndTimeStr();
                        }
                    }
                    Utils.setTextView(viewHolder.tvCreatTime, sTime,null,null);
                    // orderType holds the value of getOrderStatus, not getOrderType. It drives the
                    // label and buttons below, and payStatus refines the open-order case.
                    String orderType = resultOrderListEntity1.getOrderStatus();
                    final String payStatus = resultOrderListEntity1.getPayStatus();

                    // A null status skips the label-and-button block, leaving those views as the
                    // recycled row had them. The delete check further down still runs and hides
                    // delete.
                    if(!Utils.isNull(orderType)){
                        viewHolder.rltBottom.setVisibility(View.VISIBLE);
                        // A checked (used) order keeps only the view-detail button among the
                        // buttons set in this branch.
                        if(orderType.equals("checked")){
                            //已经使用
                            viewHolder.tvOrderPayType.setText("已使用");
                            viewHolder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                            viewHolder.tvCancelOrder.setVisibility(View.GONE);
                            viewHolder.tvPayNow.setVisibility(View.GONE);
                            viewHolder.tvBookRoom.setVisibility(View.GONE);
                            viewHolder.tvGetBookCode.setVisibility(View.GONE);
                        }else if(orderType.equals("expired")||orderType.equals("abandoned")){
                            //已超时
                            viewHolder.tvOrderPayType.setText("已关闭");
                            viewHolder.tvCkOrderDetail.setVisibility(View.GONE);
                            viewHolder.tvCancelOrder.setVisibility(View.GONE);
                            viewHolder.tvPayNow.setVisibility(View.GONE);
                            viewHolder.tvBookRoom.setVisibility(View.GONE);
                            viewHolder.tvGetBookCode.setVisibility(View.GONE);
                        }else if(orderType.equals("reorder")){
                            //退订单
                            viewHolder.rltBottom.setVisibility(View.GONE);
                            viewHolder.tvOrderPayType.setText("退订单");
                        }else {
                            //待核销：可入住，退款中，已退款
                            viewHolder.rltBottom.setVisibility(View.VISIBLE);
                            // Any status not matched above lands here, including refund and
                            // refunded. Pending payment offers cancel and pay; any other non-null
                            // pay status counts as paid. A null payStatus leaves the label and
                            // buttons unchanged.
                            if(!Utils.isNull(payStatus)){
                                if(payStatus.equals("pending")){
                                    viewHolder.tvOrderPayType.setText("未支付");
                                    viewHolder.tvCkOrderDetail.setVisibility(View.GONE);
                                    viewHolder.tvCancelOrder.setVisibility(View.VISIBLE);
                                    viewHolder.tvPayNow.setVisibility(View.VISIBLE);
                                    viewHolder.tvBookRoom.setVisibility(View.GONE);
                                }else{
                                    viewHolder.tvOrderPayType.setText("已支付");
                                    viewHolder.tvCancelOrder.setVisibility(View.GONE);
                                    viewHolder.tvPayNow.setVisibility(View.GONE);
                                    // Paid orders with a house code decide by existsHouseOrder. T
                                    // means a house order exists, so details are shown. Any other
                                    // non-null value offers room booking instead. A null value
                                    // leaves both buttons as they were. Orders without a house
                                    // code show details.
                                    if(!Utils.isNull(resultOrderListEntity1.getHouseCode())) {
                                        if(!Utils.isNull(resultOrderListEntity1.getExistsHouseOrder())){
                                            if("T".equals(resultOrderListEntity1.getExistsHouseOrder())) {
                                                viewHolder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                                viewHolder.tvBookRoom.setVisibility(View.GONE);
                                            }else{
                                                viewHolder.tvCkOrderDetail.setVisibility(View.GONE);
                                                viewHolder.tvGetBookCode.setVisibility(View.GONE);
                                                viewHolder.tvBookRoom.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }else{
                                        viewHolder.tvCkOrderDetail.setVisibility(View.VISIBLE);
                                        viewHolder.tvBookRoom.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    }
                    // These checks run after the branch above and overwrite the label it set, so
                    // refund and refunded show their own text.
                    if("refund".equals(orderType)){
                        //退款中
                        viewHolder.tvOrderPayType.setText("退款中");
                    }
                    if("refunded".equals(orderType)){
                        //已退款
                        viewHolder.tvOrderPayType.setText("已退款");
                    }

                // Terminal statuses get a delete button, and cancel and pay are hidden again even
                // if a branch above showed them. For example, refunded with payStatus pending
                // shows cancel and pay above but ends with only delete.
                if(orderType != null && (orderType.equals("expired")||orderType.equals("abandoned")||orderType.equals("closed") //已关闭
                        ||orderType.equals("reorder")||orderType.equals("refunded")||orderType.equals("refailed") //已退款
                        ||orderType.equals("success") ||orderType.equals("finished"))){  //已入住
                    viewHolder.tvDeleteOrder.setVisibility(View.VISIBLE);
                    viewHolder.tvCancelOrder.setVisibility(View.GONE);
                    viewHolder.tvPayNow.setVisibility(View.GONE);
                }else{
                    viewHolder.tvDeleteOrder.setVisibility(View.GONE);
                }

                // Only ExperienceOrderListActivity handles the row buttons; other lists show rows only.
                if (context != null) {
                //取消订单
                viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners are set again on every bind, replacing those from the row's
                        // previous order. Each one therefore captures this row's entity, position
                        // and statuses. Cancel and delete identify the order only by its order
                        // number.
                        context.toCancelOrder(resultOrderListEntity1.getOrderNo());
                    }
                });
                //删除订单
                viewHolder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.toDeleeteOrder(resultOrderListEntity1.getOrderNo());
                    }
                });
                //查看详情
                viewHolder.tvCkOrderDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Details, pay now and a tap on the order block all call toOrderDetail
                        // with the same position and both statuses.
                        context.toOrderDetail(position,orderType,payStatus);
                    }
                });
                //立即支付
                viewHolder.tvPayNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.toOrderDetail(position,orderType,payStatus);
                    }
                });
                //预约入住
                viewHolder.tvBookRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Room booking hands the whole entity to the activity rather than just its
                        // order number.
                        context.toBookRoom(resultOrderListEntity1);
                    }
                });
                //获取入住码
                viewHolder.tvGetBookCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                //跳转详情
                viewHolder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.toOrderDetail(position,orderType,payStatus);
                    }
                });
                }
            }

        // Returned even when the entity was flagged null, so the list always gets a view for the
        // position.
        return convertView;
    }
    /**
     * Child views looked up once per inflated row and kept as the row's tag.
     */
    class ViewHolder {
        private RelativeLayout rltOrderInfo;//整个订单信息
        private ImageView ivProImg;//产品图片
        private TextView tvPrdName,//产品名称
                tvOrderNo,//订单号
                tvCreatTime,//创建时间
                tvOrderPayType,//状态
                tvCarNum,//份数
                tvCardPrice;//总价


        /**
         * lytActivity shows for non-route orders; lytGoTime and lytTicket show only for route
         * orders.
         */
        private LinearLayout lytActivity;
        private LinearLayout lytGoTime;
        private LinearLayout lytTicket;

        private TextView tvGoTime;
        private TextView tvTicket;

        private TextView tvCancelOrder;//取消订单
        private TextView tvDeleteOrder;//删除定单
        private TextView tvCkOrderDetail;//查看订单
        private TextView tvPayNow;//立即支付
        private TextView tvBookRoom;//预约入住
        private TextView tvGetBookCode;//获取入住码

        private LinearLayout rltBottom;//底部按钮
    }

}
