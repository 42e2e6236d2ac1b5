/*
 * Shows one shop order fetched from the server by the order number passed in the launching Intent,
 * and lets the user pay, cancel, delete, confirm receipt, leave a review, ask for a refund or open
 * a product page. onCreate registers a broadcast receiver and reads the extras. initView binds the
 * views and does a first paint from the passed pay status. initData starts the detail request and
 * attaches the goods adapter. Most request callbacks parse the JSON reply and, on code "200", post
 * a message to myHandler, which redraws the screen from resultActivityOrderDetailsOutEntity and
 * listGoods; ConfirmReceipt acts on its reply directly. A "payOrderStatus" broadcast refetches the
 * detail, and a successful delete, cancel or receipt confirmation sends "payListStatus".
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.MyShopCarOrderAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ActivityOrderDetailsEntity;
import com.galdeto.entity.order.ResultActivityOrderDetailsOutEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.store.ResultOrderShopCartBean;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.NoDoubleItemClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.Order.refund.ShopGoodsRefundActivity;
import com.galdeto.ui.ProductAll.Campaign.CampaongStoreDetailsActivityNew;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特产订单详情
 */
public class ShopGoodsOrderDetailActivity extends BaseActivity implements OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle, tvOrderNum, tvOrderStatus,tvLjpj,tvFreight;
    private RelativeLayout rltPayTime;
    private LinearLayout lytFreight;
    private TextView tvAddressee, tvPayNow, tvUserRemark,tvSubtotal,tvPrdNum,tvAdminRemark;
    private TextView tvTel;
    private TextView tvPayMethod;
    private TextView tvPayStatus;
    private RelativeLayout rltUserRemark,rltAdminRemark;
    private TextView tvAddress, tvOrderTime,tvExpressStatus,tvPayTime;
    private ImageView ivMoreDown, ivMoreUp;
    private RelativeLayout rltShowMore,rltBottom,rltSHowTips,rlt_baozhengjing,rltShowPoste;
    private User user;
    /**
     * orderNo, orderStatus and payStatus are filled from the launching Intent in onCreate. orderNo
     * is the key sent with every order request and passed on to the refund, review and payment
     * screens.
     */
    private String orderNo, orderStatus,payStatus,prdPayPrice,prdName,preOrderStatus,existsHouseOrder;
    /**
     * Copied from the stored user in onCreate. Each request method reloads the user from
     * UserService and reads its id and token again rather than using these copies.
     */
    private String token;
    private int userId;
    private TextView tvTips;
    private TextView tvCancelOrder;
    private TextView tvDeleteOrder;
    private TextView tvMony;
    private TextView tvCkWuLiuchakanw;
    private TextView tvConfirmReceipt;
    private ListViewForScrollView lvShopGoods;
    /**
     * Created in initData over the same listGoods object. The handler refreshes it through
     * change() after refilling that list.
     */
    private MyShopCarOrderAdapter myShopCarOrderAdapter;

    private TextView cashAmount2,orderPrice,payableDjb1,payableDjb2,payablePrice1,payablePrice2,payablePrice3;
    private TextView payableWyk1,payableWyk2,payableFixPrice1,payableFixPrice2,tvPayableWuyou, wuyou,couponAmount1,couponAmount2,expressStatus,fixName;
    private RelativeLayout rlt_dingQI;
    private RelativeLayout rltWuyou;
    private RelativeLayout rltCoupon;//优惠券
    private RelativeLayout rltCashPackage;//红包
    private RelativeLayout rltCash;//现金
    private RelativeLayout rlt_ifPay;
    private RelativeLayout rltWuYouCard;

    /**
     * Set in the MSG_GET_ORDER_SUCCESS branch to the order inside the latest reply. The rest of
     * that branch reads from it.
     */
    private ActivityOrderDetailsEntity activityOrderDetailsEntity;
    private BankCardEntityDao bankCardEntityDao;
    /**
     * Starts as an empty object so the Utils.isNull checks in the handler and the pay button reach
     * getData() instead of stopping on the field. getOrderDetail replaces the whole object with
     * each successful Gson parse.
     */
    private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity=new ResultActivityOrderDetailsOutEntity();
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    /**
     * Replaced with the locally stored bank cards in initView, but only when the passed pay status
     * is present and not "confirmed".
     */
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * Overwritten by getDateToPay with the parsed pay-info reply when that request returns code
     * "200".
     */
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    private PopupWindowSelectorBank popupWindowSelectorBank;
    List<ResultShopCartBean> listthree = new ArrayList<>();
    /**
     * The adapter is built over this same list, so a row position in lvShopGoods is also an index
     * here. The item click listener relies on that when it reads getPrdCode() for the tapped row.
     */
    private List<ResultOrderShopCartBean> listGoods = new ArrayList<>();

    /**
     * "what" codes for messages that request callbacks post to myHandler. The handler switch acts
     * on 1, 2 and 4; any other code falls to its default branch.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_GET_BANK_LIST_SUCCESS = 3;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 4;

    /**
     * Built while the activity object is constructed, so it is bound to that thread's looper.
     * Messages from the network callbacks are handled there, where the views can be changed.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_ORDER_SUCCESS:
                    // Each guard returns early when the reply has no data or no order, which
                    // leaves the screen as it was before this message.
                    if(Utils.isNull(resultActivityOrderDetailsOutEntity)){return;};
                    if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){return;};
                    if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){return;};

                    // The card row is made visible only when both card amounts are present and
                    // each parses above zero. For example, "12.5" and "12.5" show "-¥12.5" and
                    // "12.5元". If either amount is null or "0", this code leaves the row in
                    // whatever visibility it already had.
                    if(resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmount()!=null
                            &&resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmountAs()!=null
                            &&Double.parseDouble(resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmount())>0
                            &&Double.parseDouble(resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmountAs())>0){

                        rltWuYouCard.setVisibility(View.VISIBLE);
                        payableWyk1.setText( "-" + "¥"+resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmount());
                        payableWyk2.setText(resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmountAs()+"元");
                    }

                    // Clearing first keeps a refetch, from the broadcast receiver or after a
                    // cancel, from adding the products a second time. The list is refilled only
                    // when the product list is non-null and not empty.
                    listGoods.clear();
                    if(!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdInfos())&&!Utils.isEqualsZero(resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdInfos().size())){
                        listGoods.addAll(resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdInfos());
                        myShopCarOrderAdapter.change((ArrayList<ResultOrderShopCartBean>) listGoods);
                    }

                   // rltSHowTips is hidden on every successful load.
                   activityOrderDetailsEntity=resultActivityOrderDetailsOutEntity.getData().getOrder();
                   rltSHowTips.setVisibility(View.GONE);
                    // The subtotal parses orderPrice as a double before formatting it with
                    // DateUtils.oidSaveTwoDian, so orderPrice must be numeric text. The product
                    // count is shown with an "x" argument.
                    Utils.setTextView(tvSubtotal,DateUtils.oidSaveTwoDian(Double.parseDouble(activityOrderDetailsEntity.getOrderPrice())),null,null);
                    Utils.setTextView(tvPrdNum,activityOrderDetailsEntity.getSunNum(),"x",null);

                   // 管理员备注
                   if(!Utils.isNull(activityOrderDetailsEntity.getAdminRemark())){
                       // Each remark row is shown when Utils.isNull rejects its text and is hidden
                       // otherwise. The explicit hide matters on a refetch, where a row shown for
                       // an earlier reply would otherwise stay on screen.
                       rltAdminRemark.setVisibility(View.VISIBLE);
                       setTextView(tvAdminRemark, activityOrderDetailsEntity.getAdminRemark(), null, null);
                   }else{
                       rltAdminRemark.setVisibility(View.GONE);
                   }


                    //订单备注
                    if(!Utils.isNull(activityOrderDetailsEntity.getRemark())){
                        rltUserRemark.setVisibility(View.VISIBLE);
                        setTextView(tvUserRemark, activityOrderDetailsEntity.getRemark(), null, null);
                    }else{
                        rltUserRemark.setVisibility(View.GONE);
                    }

                    //累计运费
                    System.out.println(activityOrderDetailsEntity.getPrdInfos());
                    // Adds up the postage of every product, each parsed from text. For example,
                    // postages "5", "0" and "3.5" give 8.5, which is formatted into tvFreight and
                    // makes the row visible. If every postage is zero, the row is hidden.
                    double boaYou=0.00;
                    // Every product must carry numeric postage text for this loop to finish.
                    for(int i=0;i<activityOrderDetailsEntity.getPrdInfos().size();i++){
                         if(Double.parseDouble(activityOrderDetailsEntity.getPrdInfos().get(i).getPostage())!=0){
                             boaYou=boaYou+Double.parseDouble(activityOrderDetailsEntity.getPrdInfos().get(i).getPostage());
                         }
                    }
                    if(boaYou==0.00){
                        rltShowPoste.setVisibility(View.GONE);
                    }else{
                        Utils.setTextView(tvFreight,DateUtils.oidSaveTwoDian(boaYou),null,null);
                        rltShowPoste.setVisibility(View.VISIBLE);
                    }
                    // Maps the pay-method code to a label. A non-empty code other than the three
                    // known ones gets the generic third-party label. An empty code leaves
                    // tvPayMethod untouched.
                    if (!Utils.isNull(activityOrderDetailsEntity.getPayMethod())) {
                        if ("alipay".equals(activityOrderDetailsEntity.getPayMethod())) {
                            setTextView(tvPayMethod, "支付宝支付", null, null);
                        } else if ("wechatpay".equals(activityOrderDetailsEntity.getPayMethod())) {
                            setTextView(tvPayMethod, "微信支付", null, null);
                        } else if ("unionpay".equals(activityOrderDetailsEntity.getPayMethod())) {
                            setTextView(tvPayMethod, "银联支付", null, null);
                        } else {
                            setTextView(tvPayMethod, "第三方支付", null, null);
                        }
                    }
                    // Contact name, phone and address come straight from the order.
                    setTextView(tvAddressee, activityOrderDetailsEntity.getLinkMan(), null, null);
                    setTextView(tvTel, activityOrderDetailsEntity.getLinkTel(), null, null);
                    setTextView(tvAddress, activityOrderDetailsEntity.getAddress(), null, null);
                    Utils.setTextView(tvOrderNum,activityOrderDetailsEntity.getOrderNo(),null,null);
                    Utils.setTextView(tvOrderTime,activityOrderDetailsEntity.getCreateTime(),null,null);
                    Utils.setTextView(tvPayTime,activityOrderDetailsEntity.getPayTime(),null,null);
                    // tvExpressStatus first gets the raw status code. The mapping further down
                    // replaces it for known codes, so an unknown code is shown as raw text.
                    Utils.setTextView(tvExpressStatus,activityOrderDetailsEntity.getExpressStatus(),null,null);

                    // Each call passes the value together with a leading and a trailing argument,
                    // such as "-¥" or "元". Several amounts go to two or three views because the
                    // layout shows them in more than one place.
                    Utils.setTextView(orderPrice,activityOrderDetailsEntity.getOrderPrice(),"-¥",null);
                    Utils.setTextView(payableDjb1,activityOrderDetailsEntity.getPayableDjb(),"-¥",null);
                    Utils.setTextView(payableDjb2,activityOrderDetailsEntity.getPayableDjb(),"-¥",null);
                    Utils.setTextView(payablePrice1,activityOrderDetailsEntity.getPayablePrice(),"-¥",null);
                    Utils.setTextView(payablePrice2,activityOrderDetailsEntity.getPayablePrice(),"-¥",null);
                    Utils.setTextView(payablePrice3,activityOrderDetailsEntity.getPayablePrice(),null,"元");
                    Utils.setTextView(payableFixPrice1,activityOrderDetailsEntity.getPayableFixPrice(),"-¥","");
                    Utils.setTextView(payableFixPrice2,activityOrderDetailsEntity.getPayableFixPrice(),"-¥","");
                    Utils.setTextView(tvPayableWuyou,activityOrderDetailsEntity.getPayableWuyou(),"-","点");
                    Utils.setTextView(wuyou,activityOrderDetailsEntity.getWuyou(),"-¥","");
                    Utils.setTextView(fixName,activityOrderDetailsEntity.getFixName(),"","");

                    Utils.setTextView(couponAmount1,activityOrderDetailsEntity.getCouponAmount(),"-¥","");
                    Utils.setTextView(couponAmount2,activityOrderDetailsEntity.getCouponAmount(),"-¥","");

                    // Turns the express status into a label and decides on the confirm-receipt
                    // button. For "sending", the button shows only when orderType is not "finish".
                    // "receive" always shows it. "receipt" hides it and shows the review button,
                    // which the isEvaluate check below may change again. "warehouse" leaves the
                    // button unchanged.
                    if("unsent".equals(activityOrderDetailsEntity.getExpressStatus())){
                        setTextView(tvExpressStatus, "我们会尽快为您发货", null, null);
                        tvConfirmReceipt.setVisibility(View.GONE);
                    }else if("sending".equals(activityOrderDetailsEntity.getExpressStatus())){
                        setTextView(tvExpressStatus, "已发货", null, null);
                        if (!"finish".equals(activityOrderDetailsEntity.getOrderType())) {
                            tvConfirmReceipt.setVisibility(View.VISIBLE);
                        }else{
                            tvConfirmReceipt.setVisibility(View.GONE);
                        }
                    }else if("receive".equals(activityOrderDetailsEntity.getExpressStatus())){
                        setTextView(tvExpressStatus, "商品已送达", null, null);
                        tvConfirmReceipt.setVisibility(View.VISIBLE);
                    }else if("receipt".equals(activityOrderDetailsEntity.getExpressStatus())){
                        setTextView(tvExpressStatus, "已确认收货", null, null);
                        tvConfirmReceipt.setVisibility(View.GONE);
                        tvLjpj.setVisibility(View.VISIBLE);
                    }else if("some".equals(activityOrderDetailsEntity.getExpressStatus())){
                        setTextView(tvExpressStatus, "部分发货", null, null);
                        tvConfirmReceipt.setVisibility(View.GONE);
                        tvCkWuLiuchakanw.setVisibility(View.GONE);
                    }else if("warehouse".equals(activityOrderDetailsEntity.getExpressStatus())){
                        setTextView(tvExpressStatus, "已出仓", null, null);
                    }

                   // These checks compare exact text. The row is hidden only for "0.0", so "0" or
                   // "0.00" would leave it visible. getPayableDjb must be non-null here.
                   if(activityOrderDetailsEntity.getPayableDjb().equals("0.0")){
                       rlt_baozhengjing.setVisibility(View.GONE);
                    }else{
                       rlt_baozhengjing.setVisibility(View.VISIBLE);
                    }

                   // The cash row is hidden while payment is pending, or when the payable price is
                   // exactly "0.0". Otherwise it is shown.
                   if(activityOrderDetailsEntity.getPayStatus().equals("pending")){
                       rltCash.setVisibility(View.GONE);
                    }else if (activityOrderDetailsEntity.getPayablePrice().equals("0.0")){
                        rltCash.setVisibility(View.GONE);
                   }else{
                       rltCash.setVisibility(View.VISIBLE);
                   }

                   // This check uses "0.00", while the neighbouring checks use "0.0". The text
                   // must match exactly for the row to hide.
                   if(activityOrderDetailsEntity.getPayableFixPrice().equals("0.00")){
                       rlt_dingQI.setVisibility(View.GONE);
                    }else{
                       rlt_dingQI.setVisibility(View.VISIBLE);
                    }

                   // The wuyou and coupon rows change only when their value is present. When it is
                   // absent, the row keeps its layout default.
                   if(!Utils.isNull(activityOrderDetailsEntity.getWuyou())){
                       if(activityOrderDetailsEntity.getWuyou().equals("0.0")){
                           rltWuyou.setVisibility(View.GONE);
                       }else{
                           rltWuyou.setVisibility(View.VISIBLE);
                       }
                   }

                   if(!Utils.isNull(activityOrderDetailsEntity.getCouponAmount())){
                       if(activityOrderDetailsEntity.getCouponAmount().equals("0.0")){
                           rltCoupon.setVisibility(View.GONE);
                       }else{
                           rltCoupon.setVisibility(View.VISIBLE);
                       }
                   }

                    // The red-packet row is shown when payableCash is present and parses to a
                    // nonzero number; for example, "10" shows "¥10". A null value or a zero hides
                    // it.
                    if(!Utils.isNull(activityOrderDetailsEntity.getPayableCash())){
                        if(Double.parseDouble(activityOrderDetailsEntity.getPayableCash())!=0){
                             rltCashPackage.setVisibility(View.VISIBLE);
                             Utils.setTextView(cashAmount2,activityOrderDetailsEntity.getPayableCash(),"¥",null);
                        }else{
                            rltCashPackage.setVisibility(View.GONE);
                        }
                    }else{
                        rltCashPackage.setVisibility(View.GONE);
                    }

                    // Resets the bottom bar to visible and its buttons to hidden, so the status
                    // branches below start from a known state on every load. It must run before
                    // them; otherwise a button shown for an earlier status would remain.
                    initBottomView();

                    // For a paid order, the pay-time row and the express text are shown and the
                    // payment block is hidden. The expressStatus hint is shown only for "unsent".
                    if (activityOrderDetailsEntity.getPayStatus().equals("confirmed")) {
                        rltPayTime.setVisibility(View.VISIBLE);
                        tvPayStatus.setText(" 已付款");
                        tvOrderStatus.setText(" 已付款");
                        rlt_ifPay.setVisibility(View.GONE);
                        tvExpressStatus.setVisibility(View.VISIBLE);

                        if("unsent".equals(activityOrderDetailsEntity.getExpressStatus())){

                            expressStatus.setVisibility(View.VISIBLE);

                            tvCkWuLiuchakanw.setVisibility(View.GONE);
                        }else if("sending".equals(activityOrderDetailsEntity.getExpressStatus())){
                            expressStatus.setVisibility(View.GONE);
                            tvCkWuLiuchakanw.setVisibility(View.GONE);
                        }else if("some".equals(activityOrderDetailsEntity.getExpressStatus())){
                            expressStatus.setVisibility(View.GONE);
                            tvCkWuLiuchakanw.setVisibility(View.GONE);
                        }

                    }else if(activityOrderDetailsEntity.getPayStatus().equals("pending")){
                        // For a pending order, the payment block and the pay-now button are shown.
                        // If the order status is "reorder", the pay-now button, the express text
                        // and the whole bottom bar are hidden instead.
                        rlt_ifPay.setVisibility(View.VISIBLE);
                        rltPayTime.setVisibility(View.GONE);
                        tvCkWuLiuchakanw.setVisibility(View.GONE);
                        tvPayStatus.setText(" 未付款");
                        tvCancelOrder.setVisibility(View.GONE);
                       tvPayNow.setVisibility(View.VISIBLE);
                       if (activityOrderDetailsEntity.getOrderStatus().equals("reorder")) {
                           tvPayStatus.setText(" 退订单");
                           tvPayNow.setVisibility(View.GONE);
                           tvExpressStatus.setVisibility(View.GONE);
                           rltBottom.setVisibility(View.GONE);
                       }
                    }
                    // The refund statuses are checked after the pay-status branches, so their
                    // labels replace the pay text set above. They also hide the confirm-receipt
                    // and logistics buttons. Since orderStatus is a single string, at most one of
                    // these blocks runs.
                    if (activityOrderDetailsEntity.getOrderStatus().equals("refund")) {
                        tvPayStatus.setText("退款中");
                        setTextView(tvOrderStatus, "退款中", null, null);
                        tvConfirmReceipt.setVisibility(View.GONE);
                        tvCkWuLiuchakanw.setVisibility(View.GONE);
                    }
                    if (activityOrderDetailsEntity.getOrderStatus().equals("refunded")) {
                        tvPayStatus.setText("已退款");
                        setTextView(tvOrderStatus, "已退款", null, null);
                        tvConfirmReceipt.setVisibility(View.GONE);
                        tvCkWuLiuchakanw.setVisibility(View.GONE);
                    }
                    if (activityOrderDetailsEntity.getOrderStatus().equals("refailed")) {
                        tvPayStatus.setText("退款失败");
                        setTextView(tvOrderStatus, "退款失败", null, null);
                        tvConfirmReceipt.setVisibility(View.GONE);
                        tvCkWuLiuchakanw.setVisibility(View.GONE);
                    }

                    //部分退款完成
                    if (activityOrderDetailsEntity.getOrderStatus().equals("partialRefunded")) {
                        tvPayStatus.setText("部分退款完成");
                        setTextView(tvOrderStatus, "部分退款完成", null, null);
                        tvConfirmReceipt.setVisibility(View.GONE);
                        tvCkWuLiuchakanw.setVisibility(View.GONE);
                    }
                    //部分退款中
                    if (activityOrderDetailsEntity.getOrderStatus().equals("partialRefund")) {
                        tvPayStatus.setText("部分退款中");
                        setTextView(tvOrderStatus, "部分退款中", null, null);
                        tvConfirmReceipt.setVisibility(View.GONE);
                        tvCkWuLiuchakanw.setVisibility(View.GONE);
                    }

                    activityOrderDetailsEntity.getIsRefund().equals("T");

                    //已结束的订单可删除
                    if (activityOrderDetailsEntity.getOrderStatus().equals("expired")
                            || activityOrderDetailsEntity.getOrderStatus().equals("abandoned")
                            || activityOrderDetailsEntity.getOrderStatus().equals("closed")
                            || activityOrderDetailsEntity.getOrderStatus().equals("reorder")
                            || activityOrderDetailsEntity.getOrderStatus().equals("refunded")
                            || activityOrderDetailsEntity.getOrderStatus().equals("refailed")
                            || activityOrderDetailsEntity.getOrderStatus().equals("success")
                            || activityOrderDetailsEntity.getOrderStatus().equals("finished")) {
                        // Orders in any of these eight statuses get the delete button, and the
                        // cancel button is hidden. Every other status hides the delete button.
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvCancelOrder.setVisibility(View.GONE);
                    } else {
                        tvDeleteOrder.setVisibility(View.GONE);
                    }


                    // This runs last, so it decides the review button over the "receipt" branch
                    // above. "T" shows it, "F" hides it, any other non-empty value keeps the
                    // earlier state, and a missing value hides it.
                    if(!Utils.isNull(activityOrderDetailsEntity.getIsEvaluate())){
                        if (activityOrderDetailsEntity.getIsEvaluate().equals("T")) {
                            tvLjpj.setVisibility(View.VISIBLE);
                        }else if(activityOrderDetailsEntity.getIsEvaluate().equals("F")){
                            tvLjpj.setVisibility(View.GONE);
                        }
                    }else{
                        tvLjpj.setVisibility(View.GONE);
                    }

                    break;
                // After a delete, the "payListStatus" broadcast lets any registered receiver
                // refresh its order list before this screen closes.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单已删除");
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);
                    finish();
                    break;
                // After a cancel, the same broadcast is sent and initData runs again. That
                // refetches the order and builds a fresh adapter over the same listGoods.
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单已取消");
                    Intent intent2 = new Intent("payListStatus");
                    sendBroadcast(intent2);
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Universal Image Loader options: the default home drawable is shown while loading and for
     * empty URIs, images are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered through mContext before the layout is set. onDestroy
        // unregisters it, so both calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_order_shop_details);
        // The stored user must exist, because its id and token are read right away.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();

        // The order number and statuses passed by the caller set the first paint and which order
        // is requested.
        Intent intent = getIntent();
        orderStatus = intent.getStringExtra("orderStatus");
        payStatus=intent.getStringExtra("payStatus");
        orderNo = intent.getStringExtra("orderNo");
        // initView must run before initData, since initData puts the adapter on lvShopGoods, which
        // is bound only in initView.
        initView();
        initData();
    }

    private void initData() {
        // The request is asynchronous, so the adapter below is attached before any reply fills
        // listGoods.
        getOrderDetail();
        // A new adapter is created on each call. The cast works because listGoods is declared with
        // an ArrayList.
        myShopCarOrderAdapter = new MyShopCarOrderAdapter(this, (ArrayList<ResultOrderShopCartBean>) listGoods);
        lvShopGoods.setAdapter(myShopCarOrderAdapter);
    }

    private void initView(){

        // Binds every view this screen uses. They must all exist in activity_order_shop_details,
        // because later calls use them without null checks.
        rltWuYouCard=(RelativeLayout)findViewById(R.id.rytWuYouCard);
        payableWyk1=(TextView)findViewById(R.id.payableWyk1);
        payableWyk2=(TextView)findViewById(R.id.payableWyk2);
        rltAdminRemark=(RelativeLayout)findViewById(R.id.rltAdminRemark);
        tvAdminRemark=(TextView)findViewById(R.id.tvAdminRemark);
        tvLjpj=(TextView)findViewById(R.id.tvLjpj);
        tvOrderStatus=(TextView)findViewById(R.id.tvOrderStatus);
        rltBottom=(RelativeLayout)findViewById(R.id.rltBottom);
        rltPayTime=(RelativeLayout)findViewById(R.id.rltPayTime);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("订单详情");
        lvShopGoods=(ListViewForScrollView) findViewById(R.id.lvShopGoods);
        tvPayMethod=(TextView)findViewById(R.id.tvPayMethod);
        rltUserRemark=(RelativeLayout)findViewById(R.id.rltUserRemark);
        tvUserRemark=(TextView)findViewById(R.id.tvUserRemark);
        rltShowMore = (RelativeLayout) findViewById(R.id.rltShowMore);
        ivMoreDown = (ImageView) findViewById(R.id.ivMoreDown);
        ivMoreUp = (ImageView) findViewById(R.id.ivMoreUp);
        tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
        tvAddressee = (TextView) findViewById(R.id.tvAddressee);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvSubtotal=(TextView)findViewById(R.id.tvSubtotal);
        // tvPrdNum is bound to the view with id tvValidity and shows the product count.
        tvPrdNum=(TextView)findViewById(R.id.tvValidity);
        rltSHowTips=(RelativeLayout)findViewById(R.id.rltSHowTips);
        tvTips=(TextView)findViewById(R.id.tvTips);
        tvFreight =(TextView)findViewById(R.id.tvFreight);
        lytFreight=(LinearLayout)findViewById(R.id.lytFreight);
        rltShowPoste=(RelativeLayout) findViewById(R.id.rltShowPoste);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        tvPayTime = (TextView) findViewById(R.id.tvPayTime);
        tvExpressStatus = (TextView) findViewById(R.id.tvExpressStatus);
        rlt_baozhengjing=(RelativeLayout)findViewById(R.id.rytBaozhengjing);
        rlt_dingQI=(RelativeLayout)findViewById(R.id.rytDingQI);
        rltCoupon=(RelativeLayout)findViewById(R.id.rytCoupon);
        rltWuyou=(RelativeLayout)findViewById(R.id.rytWuyou);
        cashAmount2=(TextView)findViewById(R.id.cashAmount2);
        rltCashPackage=(RelativeLayout)findViewById(R.id.rytCashPackage);
        rltCash=(RelativeLayout)findViewById(R.id.rytCash);
        rlt_ifPay=(RelativeLayout)findViewById(R.id.rytIfPay);
        payableDjb1=(TextView)findViewById(R.id.payableDjb1);
        payableDjb2=(TextView)findViewById(R.id.payableDjb2);
        payablePrice1=(TextView)findViewById(R.id.payablePrice1);
        payablePrice2=(TextView)findViewById(R.id.payablePrice2);
        payablePrice3=(TextView)findViewById(R.id.payablePrice3);
        orderPrice=(TextView)findViewById(R.id.orderPrice);
        payableFixPrice1=(TextView)findViewById(R.id.payableFixPrice1);
        payableFixPrice2=(TextView)findViewById(R.id.payableFixPrice2);
        tvPayableWuyou=(TextView)findViewById(R.id.tvPayableWuyou);
        wuyou=(TextView)findViewById(R.id.wuyou);
        expressStatus=(TextView)findViewById(R.id.expressStatus);
        couponAmount1=(TextView)findViewById(R.id.couponAmount1);
        couponAmount2=(TextView)findViewById(R.id.couponAmount2);

        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        tvDeleteOrder = (TextView) findViewById(R.id.tvDeleteOrder);
        tvCkWuLiuchakanw = (TextView) findViewById(R.id.tvCkWuLiuchakanw);
        tvConfirmReceipt = (TextView) findViewById(R.id.tvConfirmReceipt);
        tvPayNow = (TextView) findViewById(R.id.tvPayNow);
        fixName=(TextView)findViewById(R.id.fixName);
        // Placed after the bindings because it changes the bottom-bar views, which must already be
        // found.
        initBottomView();

        // Paints the pay state from the Intent before the server replies. "confirmed" shows the
        // pay-time row. Any other non-empty value shows the pay-now button, loads the stored bank
        // cards and starts the bank-list and pay-info requests. A null or empty payStatus skips
        // both paths.
        if(!Utils.isNull(payStatus)){
            if (payStatus.equals("confirmed")) {
                rltPayTime.setVisibility(View.VISIBLE);
                tvPayStatus.setText(" 已付款");
                tvCkWuLiuchakanw.setVisibility(View.GONE);
            } else {
                tvCkWuLiuchakanw.setVisibility(View.GONE);
                rltPayTime.setVisibility(View.GONE);
                tvPayStatus.setText(" 待付款");
                tvPayNow.setVisibility(View.VISIBLE);
                bankCardEntityDao = new BankCardEntityImpl(this);
                // The cast assumes queryAll hands back an ArrayList.
                listBank = (ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
                getqueryPayBank();
                getDateToPay();
            }
        }
        ivBack.setOnClickListener(this);
        tvDeleteOrder.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        // Opens the product page for the tapped row, using its prdCode. When the order's isSale is
        // "T" it opens the campaign detail screen; any other or missing value opens the store
        // detail screen.
        lvShopGoods.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {

                if(!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getIsSale())){
                    if (resultActivityOrderDetailsOutEntity.getData().getOrder().getIsSale().equals("T")) {//特价
                        Intent intent = new Intent();
                        intent.setClass(ShopGoodsOrderDetailActivity.this, CampaongStoreDetailsActivityNew.class);
                        intent.putExtra("code", listGoods.get(position).getPrdCode());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ShopGoodsOrderDetailActivity.this, StoreDetailsActivityNew.class);
                        intent.putExtra("code", listGoods.get(position).getPrdCode());
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(ShopGoodsOrderDetailActivity.this, StoreDetailsActivityNew.class);
                    intent.putExtra("code", listGoods.get(position).getPrdCode());
                    startActivity(intent);
                }
            }
        });


        // Pay now checks that the order has loaded, showing a product-info error toast if not, and
        // only then opens the payment screen.
        tvPayNow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){showToast("产品信息有误");return;};
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){showToast("产品信息有误");return;};
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){showToast("产品信息有误");return;};
                toJumpThirdPartPayActivity();

            }
        });


        //查看物流
        tvCkWuLiuchakanw.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent3 = new Intent(ShopGoodsOrderDetailActivity.this, WebViewActivity.class);
            }
        });
        //确认收货
        tvConfirmReceipt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Confirming receipt first asks in a popup; the popup's listener sends the
                // request.
                showPopupWindowCenterSuccessBuy();
            }
        });
        // The review button opens AssessListActivity for this order number.
        tvLjpj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopGoodsOrderDetailActivity.this, AssessListActivity.class);
                intent.putExtra("orderNo",orderNo);
                startActivity(intent);
            }
        });

    }

    /**
     * 取消订单弹出层
     */
    private void showPopupWindowCenterCancel() {
        // A new popup is built on each call and wired to itemCancelOrder. It is centred over the
        // showPop view.
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);

        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除订单弹出层
     */
    private void showPopupWindowCenterDelete() {
        // Same as the cancel popup, but wired to itemDelete and showing the delete question.
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);

        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * The item listeners dismiss their popup through these fields. Each field is set just before
     * its popup is shown, so it is not null when that popup's buttons are tapped.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private PopupWindowCenteReceipt popupWindowCenteCancel;

    /**
     * 确认收货弹出层
     */
    private void showPopupWindowCenterSuccessBuy() {
        // Wired to itemReceipt, which calls ConfirmReceipt when the user agrees.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemReceipt);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "您是否确认收货？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 取消订单
     */
    public void toCancel() {
        // Posts userId, token and orderNo. When the server replies with code "200", it posts
        // MSG_CANCEL_ORDER_SUCCESS to myHandler.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());

        // With no order number, it returns before sending anything, even though the user fields
        // are already in the map.
        if (Utils.isNull(orderNo)) return;
        params.put("orderNo", orderNo);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/delOrder.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect chooses between a wait message and a check-your-network
                        // message. The loading dialog is closed either way.
                        if (HttpUtil.detect(ShopGoodsOrderDetailActivity.this)) {
                            Toaster.showLong(ShopGoodsOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ShopGoodsOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("取消订单的结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        // A reply that is not valid JSON, or has no "code" or "message" field,
                        // throws JSONException, which is only printed.
                        try {
                            JSONObject jSONObject = new JSONObject(
                                    arg0.result);
                            String code = jSONObject.getString("code");
                            // Any code other than "200" shows the server's "message" text.
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jSONObject.getString("message");
                                Toaster.showLong(ShopGoodsOrderDetailActivity.this, message);
                                // Code "1017" removes the stored user and opens the login screen
                                // with a slide-in animation. This screen stays open underneath.
                                if (code.equals("1017")) {
                                    UserService.delete(ShopGoodsOrderDetailActivity.this);
                                    Intent intent = new Intent(ShopGoodsOrderDetailActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the bottom bar and hides its five action buttons. Both initView and each detail load
     * call this before deciding which buttons to show.
     */
    public void initBottomView(){

        tvCkWuLiuchakanw.setVisibility(View.GONE);
        rltBottom.setVisibility(View.VISIBLE);
        tvCancelOrder.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
        tvPayNow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // In initView, this listener is set on ivBack, tvDeleteOrder and tvCancelOrder.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Opens the planning screen only when an order has loaded. baseCode and orderNo are
            // added as strings when present.
            case R.id.tvCkOrderDetail:
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){return;};
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){return;};
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){return;};
                Intent i = new Intent(ShopGoodsOrderDetailActivity.this, OrderPlanningActivity.class);
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode()))
                    i.putExtra("baseCode", "" + resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode());
                if (!Utils.isNull(orderNo))
                    i.putExtra("orderNo", "" + orderNo);
                startActivity(i);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.tvCancelOrder:
                // Cancel and delete each ask in a popup first; the request runs only from that
                // popup's confirm button.
                showPopupWindowCenterCancel();
                break;
            case R.id.tvDeleteOrder:
                //删除订单
                showPopupWindowCenterDelete();
                break;
            case R.id.tvBookRoom:
                // Opens room booking with the order's base id, name and code. Each one is added
                // only when present.
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){return;};
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){return;};
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){return;};

                Intent intent1 = new Intent(this, BookingHotelRoomActivity.class);
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseId()))
                    intent1.putExtra("baseId", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseId());
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseName()))
                    intent1.putExtra("baseName", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseName());
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode()))
                    intent1.putExtra("baseCode", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode());
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }


    private void toJumpThirdPartPayActivity() {
        // Called only after the pay button's checks, so getData() and getOrder() are non-null
        // here. Each extra is added only when non-empty, and payablePrice is sent as needPayPrice.
        Intent intent = new Intent(ShopGoodsOrderDetailActivity.this, OrderForThirdpartyPaymentActivity.class);
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo()))
            intent.putExtra("orderNo", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo());
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderType()))
            intent.putExtra("orderType", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderType());
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdName()))
            intent.putExtra("productName", resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdName());
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPayablePrice()))
            intent.putExtra("needPayPrice", resultActivityOrderDetailsOutEntity.getData().getOrder().getPayablePrice());
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so it does not stay registered after
        // the activity is gone.
        mContext.unregisterReceiver(contractStatusReceiver);
    }


    /**
     * 退单
     */
    public void setShopRefund(ResultOrderShopCartBean mBean) {
        // Public so that code holding this activity can start a refund for one row bean. A null
        // bean returns silently. Otherwise the row's detail number, express and detail status,
        // name, picture, count and price are passed along with this screen's orderNo.
        if(Utils.isNull(mBean))return;
        Intent intent = new Intent(this, ShopGoodsRefundActivity.class);
        intent.putExtra("orderDetailNo", mBean.getOrderDetailNo());
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("expressStatus", mBean.getExpressStatus());
        intent.putExtra("prdName", mBean.getPrdName());
        intent.putExtra("picUrl", mBean.getPicUrl());
        intent.putExtra("prdNum", mBean.getPrdNum());
        intent.putExtra("prdPrice", mBean.getPrice());
        intent.putExtra("detailStatus", mBean.getDetailStatus());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 查看物流
     */
    public void cekWuliu(String orderDetailNo){
        // Opens the logistics web page in WebViewActivity. The page address is built from this
        // screen's orderNo and the given orderDetailNo, and nativeHeader is set to "F".
        Intent intent = new Intent(this, WebViewActivity.class);
        String url="http://wap.shop.example/html/express/dist/index.html#/?orderNo="+orderNo+"&orderNoDetail="+orderDetailNo;
        intent.putExtra("webUrl", url);
        intent.putExtra("nativeHeader", "F");
        startActivity(intent);

    }


    /**
     * 删除订单操作
     */
    OnClickListener itemDelete = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cancel button only closes the popup. The confirm button starts the delete
            // request and then closes the popup at once; the reply arrives later through the
            // request callback.
            switch (v.getId()) {
                case R.id.rltCancel:


                    popupWindowCenteDelete.dismiss();
                    break;
                case R.id.rltReceipt:
                    todelete();
                    popupWindowCenteDelete.dismiss();
                    break;

            }
        }
    };



    /**
     * 取消订单操作
     */
    OnClickListener itemCancelOrder = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern for cancelling: the confirm button starts toCancel, then the popup is
            // dismissed without waiting for the reply.
            switch (v.getId()) {
                case R.id.rltCancel:


                    popupWindowCenteCancel.dismiss();
                    break;
                case R.id.rltReceipt:
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;

            }
        }
    };


    /**
     * 确认收货操作
     */
    OnClickListener itemReceipt = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern for receipt: the confirm button starts ConfirmReceipt, then the popup
            // is dismissed.
            switch (v.getId()) {
                case R.id.rltCancel:

                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:
                    ConfirmReceipt();
                    popupWindowCenteReceipt.dismiss();
                    break;

            }
        }
    };


    /**
     * 删除订单
     */
    public void todelete(){
        // Builds the same userId and token parameters as toCancel. Unlike toCancel, an empty
        // orderNo does not stop the request; the key is simply left out.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (!Utils.isNull(orderNo))
            params.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/cancelOrder.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopGoodsOrderDetailActivity.this)) {
                            Toaster.showLong(ShopGoodsOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ShopGoodsOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("删除订单的结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jSONObject = new JSONObject(
                                    arg0.result);
                            String code = jSONObject.getString("code");
                            // Code "200" posts MSG_DEL_ORDER_SUCCESS, and the handler then
                            // broadcasts and closes the screen.
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jSONObject.getString("message");
                                Toaster.showLong(ShopGoodsOrderDetailActivity.this, message);
                                // Code "1017" clears the stored user and opens login, the same as
                                // in toCancel.
                                if (code.equals("1017")) {
                                    UserService.delete(ShopGoodsOrderDetailActivity.this);
                                    Intent intent = new Intent(ShopGoodsOrderDetailActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取支付银行列表
     */
    private void getqueryPayBank() {
        // This request sends an empty parameter map, so no user id or token goes with it.
        Map<String, String> params = new HashMap<String, String>();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/sys/queryPayBank.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopGoodsOrderDetailActivity.this)) {
                            UIHelper.show(ShopGoodsOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jSONObject = new JSONObject(
                                    arg0.result);
                            String code = jSONObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The parsed bank list replaces resultBankListEntity before the
                                // message is posted.
                                resultBankListEntity = gson.fromJson(arg0.result, ResultBankListEntity.class);
                                Message msg = new Message();
                                msg.what = MSG_GET_BANK_LIST_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                String message = jSONObject.getString("message");
                                Toaster.showLong(ShopGoodsOrderDetailActivity.this, message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    //获取支付信息，暂只限用支付宝支付
    private void getDateToPay() {
        // Requests pay info for this order with bankCode fixed to "alipay". It runs only from
        // initView when the passed pay status is not "confirmed".
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (!Utils.isNull(orderNo))
            params.put("orderNo", orderNo);
        params.put("bankCode", "alipay");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/pay/toPay.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopGoodsOrderDetailActivity.this)) {
                            UIHelper.show(ShopGoodsOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jSONObject = new JSONObject(
                                    arg0.result);
                            String code = jSONObject.getString("code");
                            System.out.println("获取支付信息：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The parsed reply replaces aliPayInfo, and then message code
                                // 10061 is posted.
                                aliPayInfo = gson.fromJson(arg0.result, ResultPayInfoAliEntity.class);
                                Message msg = new Message();
                                msg.what = 10061;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jSONObject.getString("message");
                                Toaster.showLong(ShopGoodsOrderDetailActivity.this, message);
                                // Here code "1017" calls ConfigApplication's login for this screen
                                // and then finishes it. The cancel and delete paths clear the user
                                // themselves instead.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(ShopGoodsOrderDetailActivity.this);
                                    finish();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取订单信息
     */
    private void getOrderDetail() {
        // Sends userId, token and, when present, orderNo. The reply drives the whole
        // MSG_GET_ORDER_SUCCESS redraw.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (!Utils.isNull(orderNo))
            params.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/orderDetail.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The loading dialog appears only while isJiazai is false. Once the
                        // receiver sets the flag, every later fetch, including the one after a
                        // cancel, runs without the dialog.
                        if(!isJiazai){
                            UIHelper.showLoadingDialog(ShopGoodsOrderDetailActivity.this, "获取详情");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopGoodsOrderDetailActivity.this)) {
                            UIHelper.show(ShopGoodsOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jSONObject = new JSONObject(
                                    arg0.result);
                            String code = jSONObject.getString("code");
                            System.out.println("商城订单详情：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The shared entity is replaced before the message is posted, so
                                // the handler always reads the reply that triggered it.
                                resultActivityOrderDetailsOutEntity = gson.fromJson(arg0.result, ResultActivityOrderDetailsOutEntity.class);
                                Message msg = new Message();
                                msg.what = MSG_GET_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jSONObject.getString("message");
                                Toaster.showLong(ShopGoodsOrderDetailActivity.this, message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 确认收货
     */
    private void ConfirmReceipt() {
        // Confirms receipt for this order. Its success path works directly in the callback rather
        // than through myHandler.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (!Utils.isNull(orderNo))
            params.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/confirmReceipt.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopGoodsOrderDetailActivity.this)) {
                            UIHelper.show(ShopGoodsOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jSONObject = new JSONObject(
                                    arg0.result);
                            String code = jSONObject.getString("code");
                            System.out.println("特产订单：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                // On success it hides the button, opens the review list for this
                                // order, broadcasts "payListStatus" so lists can refresh, and
                                // closes this screen.
                                tvConfirmReceipt.setVisibility(View.GONE);
                                Intent intent = new Intent(ShopGoodsOrderDetailActivity.this, AssessListActivity.class);
                                intent.putExtra("orderNo",orderNo);
                                startActivity(intent);

                                Intent intent1 = new Intent("payListStatus");
                                sendBroadcast(intent1);
                                finish();
                            } else {
                                String message = jSONObject.getString("message");
                                Toaster.showLong(ShopGoodsOrderDetailActivity.this, message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Set to true by the receiver and never set back in this class. getOrderDetail reads it to
     * decide whether to show its loading dialog.
     */
    private boolean isJiazai=false;


    /**
     * Registered in onCreate for "payOrderStatus" and unregistered in onDestroy. On that broadcast
     * it refetches the order without the loading dialog.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only "payOrderStatus", but the action is checked again before
            // acting.
            if (intent.getAction().equals("payOrderStatus")) {
                isJiazai=true;
                    getOrderDetail();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns a fixed page name that overrides BaseActivity's getPageName.
     */
    @Override
    public String getPageName() {
        return "ActivityOrderDetailActivityPage";
    }




}
