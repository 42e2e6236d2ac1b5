/*
 * Shows the details of one order, named by the order number in the launching Intent, and lets the
 * user pay it, cancel it, delete it or go on to trip planning. onCreate reads the extras, initView
 * binds the views and sets a provisional paid or unpaid state, and initData posts the detail
 * request. A reply with code "200" is parsed by Gson into resultOrderEntity, and a message sent to
 * myHandler fills the views and shows or hides each price row. Cancel and delete each go through a
 * confirmation popup, then a POST, then a handler case that broadcasts "payListStatus" and either
 * reloads or finishes. A "payOrderStatus" broadcast fetches the details again, and resultOrderO
 * and resultOrderH hold the last loaded order for the pay screen.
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
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultLiveOrderDataAEntity;
import com.galdeto.entity.order.ResultLiveOrderDataHEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.entity.order.ResultLiveOrderEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForBookRoomThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程规划订单详情
 */

public class OrderForXingChengActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handler codes for the server results; todelete and toCancel send the delete and cancel
     * codes, while the detail load sends the literal 10041 and myHandler matches that same
     * literal, so the two must change together.
     */
    private final static int MSG_GET_ORDER_SUCCESS = 1;
    private final static int MSG_DEL_ORDER_SUCCESS = 2;
    private final static int MSG_CANCEL_ORDER_SUCCESS = 3;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout rytBack;
    private TextView tvOrderNo;//订单编号
    private TextView tvDestination;//目的地
    private TextView tvDate;
    private TextView tvEndTime;
    private TextView tvHouseType;//房型
    private TextView tvHouse;//房间数
    private TextView tvDateNum;//入住天数
    private TextView tvHouseNum;//入住间数
    private TextView tvPersonNum;//入住人数
    private TextView tvBookName;//预订姓名
    private TextView tvPhoneNum;//手机号码
    private TextView tvCardNo;
    private TextView tvPayType;
    private TextView tvOrderTime;
    private TextView tvPointPrice;
    private TextView tvHoliday;
    private TextView tvTravelCard;
    private TextView tvShoudPay;
    private TextView tvWuyou;
    private TextView tvPrice;
    private TextView tvAllPrice;
    private TextView tvPaid;
    private TextView tvNoPaid;
    /*增值服务显示模块UI*/
    private LinearLayout lytShowAddService;
    private ListViewForScrollView customListView;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;

    private TextView tvCancelOrder;//退单
    private TextView tvDeleteOrder;

    private String detailurl;
    private String webUrl;
    private RelativeLayout rltBottomRightPay;
    private RelativeLayout rltBottomRightGo;
    /**
     * Order number from the launching Intent; each of the three requests sends it, and each stops
     * before sending anything when it is missing.
     */
    private String orderNo;
    /**
     * Pay status from the Intent, used only for the provisional state in initView until the
     * server's own status replaces it.
     */
    private String payStatus;
    private TextView tvTwoPointPrice;
    private AddServiceDao addServiceDao;
    private AddServiceEntity addServiceEntity;
    private TextView tvSubtotalAddService;//小计
    private TextView tvTwoPrice;//应付金额
    private TextView tvCardType;
    private TextView tvCardPoint;
    private TextView tvPayMethod;
    private TextView payMethod;
    private TextView tvHolidayPoint;
    private TextView tvCash;
    private TextView tvCash2;
    private TextView tvPayablePoint;
    private TextView tvPayablePoint2;
    private TextView tvPayableFixPrice;
    private TextView tvPayableFixPrice2;
    private TextView tvPayableWuyou;
    private RelativeLayout rytHoliday;
    private RelativeLayout rltInfo;
    private RelativeLayout rytCardTape;
    private RelativeLayout rytDingQI;
    private RelativeLayout rytLvjuCard;
    private RelativeLayout rytWuyou;
    private RelativeLayout rytCash;
    private RelativeLayout rltCall;
    private RelativeLayout rytPayNo;
    private TextView fixName;
    private TextView couponAmount1;
    private TextView couponAmount2;
    private RelativeLayout rytCoupon;
    private TextView cashAmount1;
    private TextView cashAmount2;
    private TextView tvCardKinds;//卡类型
    private RelativeLayout rytCashPackage;
    private RelativeLayout rytTitle;
    private RelativeLayout rltBottom;
    private RelativeLayout rltAdminRemark;
    private TextView tvAdminRemark;
    /**
     * Passed on to OrderPlanningActivity, and only when it is present.
     */
    private String baseCode;
    private String baseName;
    /**
     * 下面为要解析的数据
     */
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();
    /**
     * Starts as an empty entity so the pay button has an object before the first load; each
     * successful load replaces it with the server's order.
     */
    private ResultLiveOrderDataOEntity resultOrderO = new ResultLiveOrderDataOEntity();
    private ResultLiveOrderDataAEntity resultOrderA;
    /**
     * Replaced only when a reply carries a house order, so a reply without one keeps the earlier
     * value or the initial empty entity.
     */
    private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity();
    /**
     * The same list instance is given to the adapter and cast to ArrayList, which holds because it
     * is created as one here; each load clears and refills it.
     */
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();

    /**
     * The popups are kept in fields so the listeners itemDelete and itemCancelOrder can dismiss
     * the window that was opened.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    /**
     * Registered in onCreate and unregistered in onDestroy, both on mContext; the two calls must
     * stay paired on the same context.
     */
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * 下面为支付宝支付
     */
    private ResultPayInfoAliEntity aliPayInfo;
    private String tradeNo;
    private String prdName;
    private String SelectOrderNo;
    private String prdPayPrice;
    private String preOrderStatus;
    /**
     * 下面为接口参数
     */
    private String userId;
    private String userToken;
    /**
     * Reloaded from UserService in onResume and at the start of every request, so click handlers
     * read the current login.
     */
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播，去刷新订单详情
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter2);

        setContentView(R.layout.activity_order_list_xingcheng_detail);
        Intent intent = getIntent();
        // Any of these extras may be null; with no orderNo the detail request shows a toast and
        // returns without sending anything.
        orderNo = intent.getStringExtra("orderNo");
        baseCode = intent.getStringExtra("baseCode");
        payStatus = intent.getStringExtra("payStatus");
        // initView must run first, because initData sets the adapter on customListView, which
        // initView finds.
        initView();
        initData();

    }


    /**
     * Binds every view and registers this activity as the click listener. It then shows what is
     * known before the network reply: the order number and a pay state taken from the Intent.
     */
    private void initView() {
        rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);
        rltInfo = (RelativeLayout) findViewById(R.id.rltInfo);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvTwoPointPrice = (TextView) findViewById(R.id.tvTwoPointPrice);
        tvTwoPrice = (TextView) findViewById(R.id.tvTwoPrice);
        tvTravelCard = (TextView) findViewById(R.id.tvTravelCard);
        tvHoliday = (TextView) findViewById(R.id.tvHoliday);
        tvShoudPay = (TextView) findViewById(R.id.tvShoudPay);
        tvHouse = (TextView) findViewById(R.id.tvHouse);
        tvCardType = (TextView) findViewById(R.id.tvCardType);
        tvCardPoint = (TextView) findViewById(R.id.tvCardPoint);
        tvHolidayPoint = (TextView) findViewById(R.id.tvHolidayPoint);
        rytCardTape = (RelativeLayout) findViewById(R.id.rytCardTape);
        rytHoliday = (RelativeLayout) findViewById(R.id.rytHoliday);
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        tvDeleteOrder = (TextView) findViewById(R.id.tvDeleteOrder);
        rytLvjuCard = (RelativeLayout) findViewById(R.id.rytLvjuCard);
        rytDingQI = (RelativeLayout) findViewById(R.id.rytDingQI);
        rytWuyou = (RelativeLayout) findViewById(R.id.rytWuyou);
        tvPayablePoint = (TextView) findViewById(R.id.tvPayablePoint);
        tvPayablePoint2 = (TextView) findViewById(R.id.tvPayablePoint2);
        tvPayableFixPrice = (TextView) findViewById(R.id.tvPayableFixPrice);
        tvPayableFixPrice2 = (TextView) findViewById(R.id.tvPayableFixPrice2);
        tvPayableWuyou = (TextView) findViewById(R.id.tvPayableWuyou);
        tvWuyou = (TextView) findViewById(R.id.tvWuyou);
        tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
        rytCash = (RelativeLayout) findViewById(R.id.rytCash);
        tvCash = (TextView) findViewById(R.id.tvCash);
        tvCash2 = (TextView) findViewById(R.id.tvCash2);
        tvCardKinds = (TextView) findViewById(R.id.tvCardKinds);
        fixName = (TextView) findViewById(R.id.fixName);
        couponAmount1 = (TextView) findViewById(R.id.couponAmount1);
        couponAmount2 = (TextView) findViewById(R.id.couponAmount2);
        rytCoupon = (RelativeLayout) findViewById(R.id.rytCoupon);

        cashAmount1 = (TextView) findViewById(R.id.cashAmount1);
        cashAmount2 = (TextView) findViewById(R.id.cashAmount2);
        rytCashPackage = (RelativeLayout) findViewById(R.id.rytCashPackage);

        rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);

        rltCall = (RelativeLayout) findViewById(R.id.rltCall);
        rytPayNo = (RelativeLayout) findViewById(R.id.rytPayNo);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);

        rytBack = (LinearLayout) findViewById(R.id.rytBack);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("酒店订单详情");

        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        // The order number comes from the Intent, so it appears before any details load.
        setTextView(tvOrderNo, orderNo, null, null);

        tvDestination = (TextView) findViewById(R.id.tvDestination);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        tvPersonNum = (TextView) findViewById(R.id.tvPersonNum);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        tvBookName = (TextView) findViewById(R.id.tvBookName);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvCardNo = (TextView) findViewById(R.id.tvCardNo);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);


        lytShowAddService = (LinearLayout) findViewById(R.id.lytShowAddService);
        tvSubtotalAddService = (TextView) findViewById(R.id.tvSubtotalAddService);
        // The add-service block stays hidden until myHandler finds at least one extra order in a
        // reply.
        lytShowAddService.setVisibility(View.GONE);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);


        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        tvPointPrice = (TextView) findViewById(R.id.tvPointPrice);
        tvPaid = (TextView) findViewById(R.id.tvPaid);
        tvNoPaid = (TextView) findViewById(R.id.tvNoPaid);

        tvCancelOrder.setOnClickListener(this);
        tvDeleteOrder.setOnClickListener(this);


        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomRightGo = (RelativeLayout) findViewById(R.id.rltBottomRightGo);
        // Provisional state: "confirmed" shows the go button and "pending" shows the pay button.
        // Any other value, or a missing one, leaves the layout defaults. myHandler sets these
        // again from the server's status after loading.
        if (!Utils.isNull(payStatus)) {
            if (payStatus.equals("confirmed")) {
                tvPayType.setText("已支付");
                rltBottomRightGo.setVisibility(View.VISIBLE);
                rltBottomRightPay.setVisibility(View.GONE);
            } else if (payStatus.equals("pending")) {
                tvPayType.setText("未支付");
                rltBottomRightGo.setVisibility(View.GONE);
                rltBottomRightPay.setVisibility(View.VISIBLE);
            }

        }
        ivBack.setOnClickListener(this);
        rltBottomRightGo.setOnClickListener(this);
        rltBottomRightPay.setOnClickListener(this);
    }


    /**
     * Created on the main thread, so detail, cancel and delete results from the network callbacks
     * are applied to the views there, one message at a time.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                //订单详情加载完成
                case 10041:
                    // With no parsed reply, or a reply with no data, the back row and the bottom
                    // bar are hidden and nothing else changes; no message is shown.
                    if (Utils.isNull(resultOrderEntity)) {
                        rytBack.setVisibility(View.GONE);
                        rltBottom.setVisibility(View.GONE);
                        return;
                    } else if (Utils.isNull(resultOrderEntity.getData())) {
                        rytBack.setVisibility(View.GONE);
                        rltBottom.setVisibility(View.GONE);
                        return;
                    } else {
                        rytBack.setVisibility(View.VISIBLE);
                        rltBottom.setVisibility(View.VISIBLE);
                        // An order-less reply shows a toast, but the back row and bottom bar stay
                        // visible because they were just turned on.
                        if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
                            showToast("订单信息有误,请联系客服");
                            return;
                        } else {
                            resultOrderO = resultOrderEntity.getData().getOrder();
                            // Without a house order in this reply, resultOrderH keeps its earlier
                            // value, and the total price and the pay screen's room fields read
                            // from it.
                            if (!Utils.isNull(resultOrderEntity.getData().getHouseOrder())) {
                                resultOrderH = resultOrderEntity.getData().getHouseOrder();
                            }

                            // The remark row is shown only when the order has an admin remark, so
                            // an old remark cannot stay on screen after a reload.
                            if (!Utils.isNull(resultOrderO.getAdminRemark())) {
                                rltAdminRemark.setVisibility(View.VISIBLE);
                                setTextView(tvAdminRemark, resultOrderO.getAdminRemark(), null, null);
                            } else {
                                rltAdminRemark.setVisibility(View.GONE);

                            }

                            // The title set in initView is replaced by the base name from the
                            // order.
                            Utils.setTextView(tvTitle, resultOrderO.getBaseName(), null, null);
                            Utils.setTextView(tvDestination, resultOrderO.getBaseName(), null, null);
                            Utils.setTextView(tvDate, resultOrderO.getStartTimeStr(), null, "至");
                            Utils.setTextView(tvEndTime, resultOrderO.getEndTimeStr(), null, null);
                            Utils.setTextView(tvDateNum, resultOrderO.getNight(), null, "晚");
                            Utils.setTextView(tvHouseType, resultOrderO.getPrdName(), null, null);
                            Utils.setTextView(tvHouse, resultOrderO.getPrdNum(), "×", null);//房间数
                            Utils.setTextView(tvPersonNum, resultOrderO.getPersonNum(), null, "人");
                            Utils.setTextView(tvBookName, resultOrderO.getLinkMan(), null, null);
                            Utils.setTextView(tvPhoneNum, resultOrderO.getLinkTel(), null, null);
                            Utils.setTextView(tvCardNo, resultOrderO.getCertNo(), null, null);
                            Utils.setTextView(tvOrderTime, resultOrderO.getCreateTime(), null, null);
                            Utils.setTextView(tvHoliday, resultOrderO.getPayableDjb(), "-¥", null);
                            Utils.setTextView(tvHolidayPoint, resultOrderO.getPayableDjb(), "-¥", null);
                            Utils.setTextView(tvCash, resultOrderO.getPayablePrice(), "-¥", null);
                            // Three known method codes map to their own labels and any other code
                            // gets the generic third-party label; a missing method leaves the
                            // label unchanged.
                            if (!Utils.isNull(resultOrderO.getPayMethod())) {
                                if ("alipay".equals(resultOrderO.getPayMethod())) {
                                    setTextView(tvPayMethod, "支付宝支付", null, null);
                                } else if ("wechatpay".equals(resultOrderO.getPayMethod())) {
                                    setTextView(tvPayMethod, "微信支付", null, null);
                                } else if ("unionpay".equals(resultOrderO.getPayMethod())) {
                                    setTextView(tvPayMethod, "银联支付", null, null);
                                } else {
                                    setTextView(tvPayMethod, "第三方支付", null, null);
                                }
                            }
                            Utils.setTextView(tvCash2, resultOrderO.getPayablePrice(), "-¥", null);
                            Utils.setTextView(tvPayablePoint, resultOrderO.getPayablePoint(), "-", "点");
                            Utils.setTextView(tvPayablePoint2, resultOrderO.getVoucherPrice(), "抵", "元");
                            Utils.setTextView(tvPayableFixPrice, resultOrderO.getPayableFixPrice(), "-¥", null);
                            // The fixed-price row shows only for a present amount that parses to
                            // nonzero: "120" shows it, while "0.00" or a missing value hides it. A
                            // non-numeric string makes Double.parseDouble throw
                            // NumberFormatException.
                            if (!Utils.isNull(resultOrderO.getPayableFixPrice())) {
                                if (Double.parseDouble(resultOrderO.getPayableFixPrice()) != 0) {
                                    rytDingQI.setVisibility(View.VISIBLE);
                                    tvPayableFixPrice2.setVisibility(View.VISIBLE);
                                    Utils.setTextView(tvPayableFixPrice2, resultOrderO.getPayableFixPrice(), "¥", null);
                                } else {
                                    rytDingQI.setVisibility(View.GONE);

                                }
                            } else {
                                rytDingQI.setVisibility(View.GONE);

                            }
                            // The cash-package amount is written only when the row is shown, for
                            // example "50" shows the row with that amount, while "0" hides it.
                            if (!Utils.isNull(resultOrderO.getPayableCash())) {
                                if (Double.parseDouble(resultOrderO.getPayableCash()) != 0) {
                                    rytCashPackage.setVisibility(View.VISIBLE);
                                    Utils.setTextView(cashAmount2, resultOrderO.getPayableCash(), "¥", null);
                                } else {
                                    rytCashPackage.setVisibility(View.GONE);
                                }
                            } else {
                                rytCashPackage.setVisibility(View.GONE);

                            }

                            Utils.setTextView(tvPayableWuyou, resultOrderO.getPayableWuyou(), "-", "点");
                            Utils.setTextView(tvWuyou, resultOrderO.getWuyou(), "-¥", null);
                            Utils.setTextView(fixName, resultOrderO.getFixName(), "", null);
                            Utils.setTextView(couponAmount1, resultOrderO.getCouponAmount(), "", null);
                            Utils.setTextView(couponAmount2, resultOrderO.getCouponAmount(), "", null);

                            // The holiday-points row follows the same test: a missing value or one
                            // that parses to zero hides it.
                            if (!Utils.isNull(resultOrderO.getPayableDjb())) {
                                if (Double.parseDouble(resultOrderO.getPayableDjb()) == 0) {
                                    rytHoliday.setVisibility(View.GONE);
                                } else {
                                    rytHoliday.setVisibility(View.VISIBLE);

                                }
                            } else {
                                rytHoliday.setVisibility(View.GONE);
                            }

                            // The wuyou row is shown only when getWuyou parses to nonzero.
                            if (!Utils.isNull(resultOrderO.getWuyou())) {
                                if (Double.parseDouble(resultOrderO.getWuyou()) == 0) {
                                    rytWuyou.setVisibility(View.GONE);
                                } else {
                                    rytWuyou.setVisibility(View.VISIBLE);

                                }
                            } else {
                                rytWuyou.setVisibility(View.GONE);
                            }

                            // getPayablePoint is compared numerically here, not parsed, so a zero
                            // point amount hides the card row.
                            if (!Utils.isNull(resultOrderO.getPayablePoint())) {
                                if (resultOrderO.getPayablePoint() == 0) {
                                    rytLvjuCard.setVisibility(View.GONE);
                                } else {
                                    rytLvjuCard.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rytLvjuCard.setVisibility(View.GONE);
                            }
                            if (!Utils.isNull(resultOrderO.getCouponAmount())) {

                                // Only the exact text "0.0" hides the coupon row, so "0" or "0.00"
                                // would show it; a missing coupon amount leaves the row's
                                // visibility as it was.
                                if (resultOrderO.getCouponAmount().equals("0.0")) {
                                    rytCoupon.setVisibility(View.GONE);

                                } else {
                                    rytCoupon.setVisibility(View.VISIBLE);
                                }

                            }


                            // The deduction title row hides only when all five amounts parse to
                            // zero, for example "0", "0.0", "0", "0" and "0". Any single nonzero
                            // amount shows it. A missing amount counts as zero, as in the checks
                            // above.
                            if (parseAmount(resultOrderO.getPayableDjb()) == 0 && parseAmount(resultOrderO.getPayableFixPrice()) == 0
                                    && parseAmount(resultOrderO.getPayableWuyou()) == 0 && parseAmount(resultOrderO.getVoucherPrice()) == 0 && parseAmount(resultOrderO.getPayableCash()) == 0) {
                                rytTitle.setVisibility(View.GONE);
                            } else {
                                rytTitle.setVisibility(View.VISIBLE);
                            }

                            // A pending order never shows the third-party cash row; any other
                            // status shows it only when the payable price is nonzero.
                            if (resultOrderO.getPayStatus().equals("pending")) {
                                rytCash.setVisibility(View.GONE);

                            } else {
                                if (resultOrderO.getPayablePrice() == 0) {
                                    rytCash.setVisibility(View.GONE);
                                } else {
                                    rytCash.setVisibility(View.VISIBLE);
                                }
                            }

                            // "owner" gives one card label and any other present value gives the
                            // other; a missing card type leaves the label unchanged.
                            if (!Utils.isNull(resultOrderO.getCardType())) {
                                if (resultOrderO.getCardType().equals("owner")) {
                                    tvCardKinds.setText("业主卡");
                                } else {
                                    tvCardKinds.setText("旅居卡");
                                }
                            }

                            // The server status decides the bottom buttons, replacing what
                            // initView set from the Intent.
                            if (!Utils.isNull(resultOrderO.getPayStatus())) {
                                if (resultOrderO.getPayStatus().equals("confirmed")) {
                                    tvPayType.setText("已支付");
                                    rltBottomRightGo.setVisibility(View.VISIBLE);
                                    rltBottomRightPay.setVisibility(View.GONE);
                                    if (resultOrderO.getPayablePrice() != 0) {//三方支付金额不为0
                                        rytCash.setVisibility(View.VISIBLE);

                                    }

                                    rytPayNo.setVisibility(View.GONE);


                                } else if (resultOrderO.getPayStatus().equals("pending")) {
                                    rltBottomRightGo.setVisibility(View.GONE);
                                    rltBottomRightPay.setVisibility(View.VISIBLE);
                                    rytCash.setVisibility(View.GONE);
                                    tvPayType.setText("未支付");
                                    tvCancelOrder.setVisibility(View.VISIBLE);
                                    rytPayNo.setVisibility(View.VISIBLE);

                                    // A pending order with a refunded or reorder order status gets
                                    // its own label and loses the call row and both bottom
                                    // buttons, so it cannot be paid.
                                    if (resultOrderO.getOrderStatus().equals("refunded")) {//已退款
                                        tvPayType.setText("已退款");
                                        rltCall.setVisibility(View.GONE);
                                        rltBottomRightGo.setVisibility(View.GONE);
                                        rltBottomRightPay.setVisibility(View.GONE);
                                    } else if (resultOrderO.getOrderStatus().equals("reorder")) {//已退单
                                        tvPayType.setText("退订单");
                                        rltCall.setVisibility(View.GONE);
                                        rltBottomRightGo.setVisibility(View.GONE);
                                        rltBottomRightPay.setVisibility(View.GONE);

                                    }

                                } else {
                                    // Any status other than confirmed or pending hides the cancel
                                    // button.
                                    tvCancelOrder.setVisibility(View.GONE);
                                }
                            }
                            // The room total is read from the house order, so it may show an
                            // earlier order's value when this reply has none.
                            Utils.setTextView(tvPointPrice, resultOrderH.getPrdFinalPrice(), null, "元");//总价
                            /**
                             *  处理增值服务
                             */
                            if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder())) {
                                // Entries that are null are left out of the displayed list and the
                                // subtotal. With two entries of 100
                                // and 50, for example, the list shows two rows and the subtotal is
                                // 150.
                                if (!Utils.isEqualsZero(resultOrderEntity.getData().getExtraOrder().size())) {
                                    lytShowAddService.setVisibility(View.VISIBLE);
                                    // The subtotal starts at zero and the list is cleared first,
                                    // so a reload after a cancel does not add its rows or amounts
                                    // twice.
                                    double allAddServiceSubtotal = 0;
                                    addserviceList.clear();
                                    for (int i = 0; i < resultOrderEntity.getData().getExtraOrder().size(); i++) {
                                        addServiceEntity = new AddServiceEntity();
                                        if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder().get(i))) {
                                            addServiceEntity.setName(resultOrderEntity.getData().getExtraOrder().get(i).getPrdName());
                                            addServiceEntity.setCount(resultOrderEntity.getData().getExtraOrder().get(i).getPrdNum());
                                            addServiceEntity.setAllPrice(resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice());
                                            addserviceList.add(addServiceEntity);
                                            allAddServiceSubtotal = allAddServiceSubtotal + resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice();
                                        }
                                    }
                                    setTextView(tvSubtotalAddService, allAddServiceSubtotal, null, "元");
                                    // The adapter already holds this same list, and change hands
                                    // it over again.
                                    myAddServicesShowListAdapter.change((ArrayList<AddServiceEntity>) addserviceList);
                                } else {
                                    lytShowAddService.setVisibility(View.GONE);
                                }
                            } else {
                                lytShowAddService.setVisibility(View.GONE);
                            }
                            Utils.setTextView(tvTwoPointPrice, resultOrderO.getOrderPrice(), null, "元");//总价
                            // The paid line is chosen by which payable parts are nonzero: points
                            // only shows the paid points, price only shows the paid price, and
                            // when both are nonzero the later branch replaces the text.
                            if (resultOrderO.getPayablePoint() != 0) {
                                setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");//在线支付
                            }
                            if (resultOrderO.getPayablePrice() != 0) {//三方支付金额不为0
                                setTextView(tvPaid, resultOrderO.getPaymentPrice(), null, "元");//在线支付
                            }
                            // With both payable parts nonzero, a nonzero paid price joins the paid
                            // points, "点+", the paid price and "元" into one line. A zero paid
                            // price shows the points alone.
                            if (resultOrderO.getPayablePoint() != 0 && resultOrderO.getPayablePrice() != 0) {
                                if (resultOrderO.getPaymentPrice() != 0) {
                                    tvPaid.setText(resultOrderO.getPaymentPoint() + "点+" + resultOrderO.getPaymentPrice() + "元");//在线支付
                                } else {
                                    setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");//在线支付

                                }
                            }
                            Utils.setTextView(tvShoudPay, resultOrderO.getPayablePrice(), null, "元");//应付
                            // These eight order statuses count as ended: delete is shown and
                            // cancel hidden. This runs after the pay-status block, so it overrides
                            // the cancel button shown there for pending orders. For other statuses
                            // only delete is hidden.
                            if (resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned") || resultOrderO.getOrderStatus().equals("closed") || resultOrderO.getOrderStatus().equals("reorder")
                                    || resultOrderO.getOrderStatus().equals("refunded") || resultOrderO.getOrderStatus().equals("refailed") || resultOrderO.getOrderStatus().equals("success") || resultOrderO.getOrderStatus().equals("finished")) { //已结束的订单可删除，不可取消
                                tvDeleteOrder.setVisibility(View.VISIBLE);
                                tvCancelOrder.setVisibility(View.GONE);
                            } else {
                                tvDeleteOrder.setVisibility(View.GONE);
                            }
                        }


                    }

                    break;
                // After a delete the "payListStatus" broadcast lets other screens listening for it
                // refresh, and this screen closes because the order no longer exists.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单已删除");
                    Intent intent1 = new Intent("payListStatus");
                    sendBroadcast(intent1);
                    finish();
                    break;
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单已取消");
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);
                    // After a cancel the screen stays open, and initData sends the detail request
                    // again and builds a new adapter over the same list.
                    initData();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Treats any value Utils.isNull reports as missing as zero and parses the rest, so "0.0" and a
     * missing amount both give 0; non-numeric text throws NumberFormatException.
     */
    private static double parseAmount(String value) {
        return Utils.isNull(value) ? 0 : Double.parseDouble(value);
    }

    /**
     * The request is only sent here; its result reaches myHandler later as a queued main-thread
     * message, after this method has set the adapter that handler uses.
     */
    private void initData() {
        getOrderDetail();
        myAddServicesShowListAdapter = new MyAddServicesShowListAdapter(this, (ArrayList<AddServiceEntity>) addserviceList);
        customListView.setAdapter(myAddServicesShowListAdapter);
        webUrl = "http://wap.travel-service.example/order/privateCustomDetail.htm";
        String params = "orderNo=" + orderNo;
    }

    /**
     * 显示确定删除窗口
     */
    private void showPopupWindowCenterDelete() {
        // The confirm listener itemDelete decides what the popup's two buttons do; the popup is
        // centred over the showPop view.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(OrderForXingChengActivity.this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 跳转第三方支付界面
     */
    private void toJumpThirdPartPayActivity() {
        // Opens the shared third-party pay screen with the base name and stay dates from
        // resultOrderO and the room name and count from resultOrderH. Numbers go as text: a
        // payable price of 299.0 is sent as "299.0".
        Intent intent = new Intent(this, OrderForBookRoomThirdpartyPaymentActivity.class);
        intent.putExtra("baseName", resultOrderO.getBaseName());
        intent.putExtra("houseType", resultOrderH.getPrdName());
        intent.putExtra("houseNum", resultOrderH.getPrdNum() + "");
        intent.putExtra("startDate", resultOrderO.getStartTimeStr());
        intent.putExtra("endDate", resultOrderO.getEndTimeStr());
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", resultOrderO.getOrderType());
        intent.putExtra("fromActivity", "1");//1代表从订单过来的支付方式
        intent.putExtra("productName", resultOrderH.getPrdName());
        intent.putExtra("needPayPrice", resultOrderO.getPayablePrice() + "");
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        // Back closes the screen, cancel and delete open confirmation popups, and the two bottom
        // buttons lead to trip planning or payment.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCancelOrder:
                showPopupWindowCenterCancel();
                break;
            case R.id.tvDeleteOrder:
                showPopupWindowCenterDelete();
                break;
            case R.id.rltBottomRightGo://去行程规划
                // A stored phone number counts as logged in and opens trip planning with baseCode
                // and orderNo when present; without one the login screen opens.
                if(user.getTelNum()!=null){
                    Intent xingchengIntent = new Intent(this, OrderPlanningActivity.class);
                    if(!Utils.isNull(baseCode)){
                        xingchengIntent.putExtra("baseCode", baseCode);
                    }
                    if(!Utils.isNull(orderNo)){
                        xingchengIntent.putExtra("orderNo", orderNo);
                    }
                    startActivity(xingchengIntent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            case R.id.rltBottomRightPay:
                // Both order entities start non-null and are replaced only by loaded data, so
                // these guards stop the jump only if Utils.isNull reports them as missing.
                if(Utils.isNull(resultOrderH)){
                    return;
                }

                if (Utils.isNull(resultOrderO)) {
                    return;
                }
                toJumpThirdPartPayActivity();

                break;
            default:
                break;
        }
    }


    /**
     * 显示确定取消窗口
     */
    private void showPopupWindowCenterCancel() {
        // Same centred popup as for delete, wired to itemCancelOrder instead.
        popupWindowCenteCancel = new PopupWindowCenteReceipt(OrderForXingChengActivity.this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }


    /**
     * "rltCancel" only closes the popup; "rltReceipt" sends the cancel request and closes the
     * popup at once, without waiting for the reply.
     */
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteCancel.dismiss();
                    break;
                case R.id.rltReceipt:
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Same two buttons as the cancel popup, but the confirm button sends the delete request.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:
                    todelete();
                    popupWindowCenteReceipt.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 取消的接口
     * 参数：用户id、token、订单编号
     */
    public void toCancel() {
        // Posts the user id, token and order number, with a missing orderNo stopping it silently.
        // A "200" code sends MSG_CANCEL_ORDER_SUCCESS to myHandler; any other code shows the
        // server's message. Code "1017" also removes the stored user and opens the login screen.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        params.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel-service.example/order/delOrder.htm";
        // The reply arrives in these callbacks after the method has returned, so the popup is
        // already closed by then.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect chooses between a wait-and-retry message and a
                // check-your-network message; the loading dialog is closed either way.
                if (HttpUtil.detect(OrderForXingChengActivity.this)) {
                    Toaster.showLong(OrderForXingChengActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForXingChengActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("取消订单的结果=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        Message msg = new Message();
                        msg.what = MSG_CANCEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        // getString throws JSONException when "message" is absent, so a failed
                        // reply without it skips the toast and the "1017" login handling and only
                        // prints the trace.
                        String message = json.getString("message");
                        Toaster.showLong(OrderForXingChengActivity.this, message);
                        if (code.equals("1017")) {
                            UserService.delete(OrderForXingChengActivity.this);
                            Intent intent = new Intent(OrderForXingChengActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving it out keeps the receiver registered
        // after the activity is gone.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * 删除的接口
     */
    public void todelete() {
        // Same request shape and reply handling as toCancel, but a missing orderNo shows a toast
        // here, and success sends MSG_DEL_ORDER_SUCCESS, which closes the screen.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel-service.example/order/cancelOrder.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(OrderForXingChengActivity.this)) {
                    Toaster.showLong(OrderForXingChengActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForXingChengActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("删除订单的结果=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        Message msg = new Message();
                        msg.what = MSG_DEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String message = json.getString("message");
                        Toaster.showLong(OrderForXingChengActivity.this, message);
                        if (code.equals("1017")) {
                            UserService.delete(OrderForXingChengActivity.this);
                            Intent intent = new Intent(OrderForXingChengActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Reads the current user, adds the id and token only when present, and posts the order
        // number. On a "200" code it parses the whole reply into resultOrderEntity and sends the
        // 10041 message that renders it; any other code shows the server's message.
        user = UserService.get(this);
        // Concatenation turns the id into text, so this value is never null.
        userId = user.getUserId() + "";
        userToken = user.getToken();
        Map<String, String> httpParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            httpParams.put("userId", userId);

        }
        if (!Utils.isNull(userToken)) {
            httpParams.put("token", userToken);

        }

        // Without an order number nothing is sent and the screen keeps only what initView showed.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        httpParams.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel-service.example/order/orderLive.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(httpParams), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(OrderForXingChengActivity.this)) {
                    UIHelper.show(OrderForXingChengActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(OrderForXingChengActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {

                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    System.out.println("入住订单详情获取：" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // The reply replaces resultOrderEntity before the message is sent, so the
                        // handler always renders the newest successful reply.
                        resultOrderEntity = gson.fromJson(responseInfo.result, ResultLiveOrderEntity.class);
                        Message msg = new Message();
                        msg.what = 10041;
                        myHandler.sendMessage(msg);

                    } else {
                        // A non-"200" reply leaves resultOrderEntity and the screen as they were.
                        String message = json.getString("message");
                        Toaster.showLong(OrderForXingChengActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        // Rereads the stored user each time the screen returns, so a login done elsewhere is seen
        // by the trip-planning button and the next request.
        super.onResume();
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
    }

    /**
     * 监听支付状态，去刷新订单详情
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "payOrderStatus" action added in onCreate is handled; it fetches the
            // details again so a finished payment shows on this screen.
            if (intent.getAction().equals("payOrderStatus")) {
                getOrderDetail();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Returns a fixed name for this screen.
        return "OrderForXingChengActivityPage";
    }

}
