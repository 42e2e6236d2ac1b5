/*
 * Shows one stay order, whose number comes in the launching Intent's "orderNo" extra, and lets the
 * user pay for it, cancel it, delete it or ask for a refund. onCreate registers a receiver for the
 * "payOrderStatus" broadcast, binds the views and calls getOrderDetail. That request posts the
 * order number with the stored user id and token, parses a "200" reply with Gson into
 * resultOrderEntity and sends message 10041 to myHandler. The handler fills the views and picks
 * the visible action rows from the order and payment status. Cancel, delete and refund each open a
 * confirmation popup whose confirm button fires the matching request, and onDestroy unregisters
 * the receiver that onCreate registered.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHoteRoomHomeEntity;
import com.galdeto.entity.order.ResultLiveOrderDataAEntity;
import com.galdeto.entity.order.ResultLiveOrderDataHEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.entity.order.ResultLiveOrderEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForBookRoomThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back icon and the pay, cancel, delete, refund and planning
 * rows, and routes them by view id in onClick. The dial, base-detail and house-type rows use their
 * own listeners built in initView.
 */
public class OrderForSeasonActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the house name that the 10041 handler copies from the loaded order.
     */
    private String baseName;
    private String hotelName;
    /**
     * Each popup is built anew whenever its row is tapped. Its own listener (itemCancelOrder,
     * itemDelete or itemApplyRefund) dismisses it, so that listener relies on this field holding
     * the popup it dismisses.
     */
    private PopupWindowCenteReceipt popupWindowCenteCancel, popupWindowCenteDelete, popupWindowCenteReceipt;
    private RelativeLayout rltDingzhi, rltHotelDetail, rltHouseType;
    private AddServiceDao addServiceDao;
    /**
     * Created only when the house-type row is tapped while resultHotel is non-null; itemBedType
     * closes it or expands its facility list.
     */
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private RelativeLayout rltAddService1, rltAddService2, rltAddService3, rltCancelOrder, rltDeleteOrder, rltLinkKF, rytHoliday, rltOk;
    private TextView tvBottomRight, tvHotelDetail, tvRuZhuRen, tvHasMorningFood, tvHasPriceMark, tvHasPayPrice
            , tvHasAddService, tAddServicePs, tvServicePrice, tvAllPrice, tvNoPaid, tvPayMethod, tvCash, tvPayablePoint, tvPayableFixPrice, tvPayableWuyou, tvWuyou
            , tvBookName, tvPhoneNum, tvCardNo, tvHoliday, tvTravelCard, tvCardType, tvHolidayPoint, tvHouse, tvCardPoint, tvMaxPerson;
    private RelativeLayout rltBottom, rltCall, rltBottomRightGo, rytLvjuCard, rytCash, rltRefundDesc, rltBottomLeft, rltBottomRightPay,
            rytWuyou, rltQvxiao, rytCardTape, rltAdminRemark, rytDingQI, rytPayNo;
    private LinearLayout rytBack;
    private RelativeLayout rytShareAcc;
    private RelativeLayout rytCoupon, rytCashPackage;
    private TextView tvDate, tvHotelType, tvPersonNum, tvDateNum, tvHouseSize, tvHouseType;
    private TextView tvRefundDesc, tvHotelName, tvCancelOrder, tvTwoPointPrice,
            tvTwoPrice, tvCash2, tvPayablePoint2, cashAmount1, cashAmount2, tvShareAccAmount1, couponAmount1, couponAmount2, tvDzf, fixName;
    private RelativeLayout rytTitle, rytWuYouCard;
    private TextView tvTitle, tvEndDate, tvStartDate, tvNight, tvEndTime, tvHotelBedType, tvHotelBedTypeDetail, tvHouseNum, tvCardKinds,
            tvRuzhu, tvLikai, tvShoudPay, tvPayableFixPrice2, tvShareAccAmount, tvSubtotalAddService, tvShowDzz, payMethod,
            tvHotelRoomName, tvPaid, tvPointPrice;
    private ImageView ivBack, ivPicUrl;
    /**
     * Reloaded from UserService in onResume and at the start of each request, so a login change
     * made on another screen is picked up when the user comes back.
     */
    private User user;
    private String userId;
    private String userToken;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private ListViewForScrollView clvGoPeerson;
    /**
     * Sent to getHotelDetail's request, and passed to the planning screen only when non-empty.
     */
    private String hotelId;
    private String roomId;
    /**
     * Room detail parsed by getHotelDetail; while it is null the house-type row ignores taps.
     */
    ResultHoteRoomHomeEntity resultHotel;

    /**
     * Optional time bounds, added to the room-detail request only when Utils.isNull reports them
     * non-empty.
     */
    private String startDays, endDays;
    private String ratePlanId;
    private String preOrderStatus;
    private String webUrl;
    private String detailurl;
    private RelativeLayout lytAllpay;
    private String tradeNo;
    private String prdName;
    private String prdPayPrice,orderFrom;
    private String payStatus;
    private ResultPayInfoAliEntity aliPayInfo;
    /**
     * Registered in onCreate and unregistered in onDestroy; it reloads the order when a
     * payment-status broadcast arrives.
     */
    private OrderForSeasonActivity1.ContractStatusReceiver contractStatusReceiver;

    private String SelectOrderNo;

    //添加服务List
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
    private AddServiceEntity addServiceEntity;

    /**
     * The whole detail response. It starts as an empty entity so the base-detail click can test
     * getData() before any reply, and each successful getOrderDetail replaces it.
     */
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();
    private ResultLiveOrderDataAEntity resultOrderA;
    /**
     * The order part of the response. It starts empty and the 10041 handler reassigns it, so the
     * pay button and the payment screen read the most recently loaded order.
     */
    private ResultLiveOrderDataOEntity resultOrderO = new ResultLiveOrderDataOEntity();
    private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity();
    /**
     * Order number from the launching Intent. The detail, cancel, delete and refund requests all
     * return before sending when it is null or empty.
     */
    private String orderNo;

    /**
     * Message codes for myHandler. The detail load sends the literal 10041 instead of
     * MSG_GET_ORDER_SUCCESS, so handleMessage matches 10041 and the delete and cancel constants.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;

    /**
     * Card-deduction amount and its cash equivalent. Their row is shown only when both values
     * parse above zero.
     */
    private TextView payableWyk1;
    private TextView payableWyk2;
    private TextView tvAdminRemark;


    /**
     * Registers the receiver, sets the layout, reads the order number, then binds views and loads
     * data. initView must follow setContentView, because findViewById finds nothing before a
     * layout is set. orderNo must be read before initData, or the detail request returns without
     * sending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter takes only the "payOrderStatus" action, and the receiver checks the action
        // again before reloading.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("payOrderStatus");
        contractStatusReceiver = new OrderForSeasonActivity1.ContractStatusReceiver();
        // Registered on mContext, so onDestroy must unregister on the same context; otherwise
        // Android reports a leaked receiver when the screen is destroyed.
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_order_hotel_detail_season1);
        Intent intent = this.getIntent();
        orderNo = intent.getStringExtra("orderNo");
        initView();
        initData();
    }

    /**
     * Binds every field to its view and wires the click handling. handleMessage writes into these
     * fields, so this has to run before any detail reply arrives, which initData, called after it
     * in onCreate, ensures.
     */
    private void initView() {
        rytWuYouCard = (RelativeLayout) findViewById(R.id.rytWuYouCard);
        payableWyk1 = (TextView) findViewById(R.id.payableWyk1);
        payableWyk2 = (TextView) findViewById(R.id.payableWyk2);
        rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);
        rltOk = (RelativeLayout) findViewById(R.id.rltOk);
        rltLinkKF = (RelativeLayout) findViewById(R.id.rltLinkKF);
        lytAllpay = (RelativeLayout) findViewById(R.id.lytAllpay);
        ivPicUrl = (ImageView) findViewById(R.id.ivPicUrl);
        tvHotelType = (TextView) findViewById(R.id.tvHotelType);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        tvMaxPerson = (TextView) findViewById(R.id.tvMaxPerson);
        tvHouseSize = (TextView) findViewById(R.id.tvHouseSize);
        rltDingzhi = (RelativeLayout) findViewById(R.id.rltDingzhi);
        tvRuZhuRen = (TextView) findViewById(R.id.tvRuZhuRen);
        tvHasMorningFood = (TextView) findViewById(R.id.tvHasMorningFood);
        tvHasPriceMark = (TextView) findViewById(R.id.tvHasPriceMark);
        tvHasPayPrice = (TextView) findViewById(R.id.tvHasPayPrice);
        rltAddService1 = (RelativeLayout) findViewById(R.id.rltAddService1);
        rltAddService2 = (RelativeLayout) findViewById(R.id.rltAddService2);
        rltAddService3 = (RelativeLayout) findViewById(R.id.rltAddService3);
        tvShowDzz = (TextView) findViewById(R.id.tvShowDzz);
        tvHasAddService = (TextView) findViewById(R.id.tvHasAddService);
        tAddServicePs = (TextView) findViewById(R.id.tAddServicePs);
        tvServicePrice = (TextView) findViewById(R.id.tvServicePrice);
        tvAllPrice = (TextView) findViewById(R.id.tvServicePrice);
        tvNoPaid = (TextView) findViewById(R.id.tvNoPaid);
        rltQvxiao = (RelativeLayout) findViewById(R.id.rltQvxiao);
        rytShareAcc = (RelativeLayout) findViewById(R.id.rytShareAcc);
        tvShareAccAmount = (TextView) findViewById(R.id.tvShareAccAmount);
        tvShareAccAmount1 = (TextView) findViewById(R.id.tvShareAccAmount1);
        rltDeleteOrder = (RelativeLayout) findViewById(R.id.rltDeleteOrder);
        rltCancelOrder = (RelativeLayout) findViewById(R.id.rltCancelOrder);
        rltHotelDetail = (RelativeLayout) findViewById(R.id.rltHotelDetail);
        rltHouseType = (RelativeLayout) findViewById(R.id.rltHouseType);
        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomLeft = (RelativeLayout) findViewById(R.id.rltBottomLeft);
        tvBottomRight = (TextView) findViewById(R.id.tvBottomRight);
        rltRefundDesc = (RelativeLayout) findViewById(R.id.rltRefundDesc);
        tvRefundDesc = (TextView) findViewById(R.id.tvRefundDesc);
        tvHotelName = (TextView) findViewById(R.id.tvHotelName);
        tvHotelDetail = (TextView) findViewById(R.id.tvHotelDetail);
        tvTwoPointPrice = (TextView) findViewById(R.id.tvTwoPointPrice);
        tvTwoPrice = (TextView) findViewById(R.id.tvTwoPrice);
        tvTravelCard = (TextView) findViewById(R.id.tvTravelCard);
        tvHoliday = (TextView) findViewById(R.id.tvHoliday);
        tvShoudPay = (TextView) findViewById(R.id.tvShoudPay);
        tvDzf = (TextView) findViewById(R.id.tvDzf);
        tvHouse = (TextView) findViewById(R.id.tvHouse);
        tvCardType = (TextView) findViewById(R.id.tvCardType);
        tvCardPoint = (TextView) findViewById(R.id.tvCardPoint);
        tvHolidayPoint = (TextView) findViewById(R.id.tvHolidayPoint);
        rytCardTape = (RelativeLayout) findViewById(R.id.rytCardTape);
        rytHoliday = (RelativeLayout) findViewById(R.id.rytHoliday);
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        rytLvjuCard = (RelativeLayout) findViewById(R.id.rytLvjuCard);
        rytDingQI = (RelativeLayout) findViewById(R.id.rytDingQI);
        rytWuyou = (RelativeLayout) findViewById(R.id.rytWuyou);
        tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
        tvCash = (TextView) findViewById(R.id.tvCash);
        tvPayablePoint = (TextView) findViewById(R.id.tvPayablePoint);
        tvPayablePoint2 = (TextView) findViewById(R.id.tvPayablePoint2);
        tvPayableFixPrice = (TextView) findViewById(R.id.tvPayableFixPrice);
        tvPayableFixPrice2 = (TextView) findViewById(R.id.tvPayableFixPrice2);
        tvPayableWuyou = (TextView) findViewById(R.id.tvPayableWuyou);
        tvWuyou = (TextView) findViewById(R.id.tvWuyou);
        rytCash = (RelativeLayout) findViewById(R.id.rytCash);
        tvCash2 = (TextView) findViewById(R.id.tvCash2);
        tvCardKinds = (TextView) findViewById(R.id.tvCardKinds);
        fixName = (TextView) findViewById(R.id.fixName);
        couponAmount1 = (TextView) findViewById(R.id.couponAmount1);
        couponAmount2 = (TextView) findViewById(R.id.couponAmount2);
        rytCoupon = (RelativeLayout) findViewById(R.id.rytCoupon);
        cashAmount1 = (TextView) findViewById(R.id.cashAmount1);
        cashAmount2 = (TextView) findViewById(R.id.cashAmount2);
        rytCashPackage = (RelativeLayout) findViewById(R.id.rytCashPackage);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvRuzhu = (TextView) findViewById(R.id.tvRuzhu);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvLikai = (TextView) findViewById(R.id.tvLikai);
        tvNight = (TextView) findViewById(R.id.tvNight);
        tvHouse = (TextView) findViewById(R.id.tvHouse);
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);
        rltCall = (RelativeLayout) findViewById(R.id.rltCall);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        rytBack = (LinearLayout) findViewById(R.id.rytBack);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The title is fixed text for a stay order detail and does not depend on the loaded data.
        tvTitle.setText("旅居订单详情");
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        tvPersonNum = (TextView) findViewById(R.id.tvPersonNum);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        tvBookName = (TextView) findViewById(R.id.tvBookName);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvCardNo = (TextView) findViewById(R.id.tvCardNo);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        tvNoPaid = (TextView) findViewById(R.id.tvNoPaid);
        // Rows passed this activity as their listener are dispatched by view id in onClick.
        // Setting the delete row's listener twice just replaces it with the same object.
        rltDeleteOrder.setOnClickListener(this);
        rltCancelOrder.setOnClickListener(this);
        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomRightGo = (RelativeLayout) findViewById(R.id.rltBottomRightGo);
        // The pay row starts visible; the 10041 handler hides it and shows it again only for a
        // pending payment.
        rltBottomRightPay.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        rltBottomRightGo.setOnClickListener(this);
        rltBottomRightPay.setOnClickListener(this);
        rltDeleteOrder.setOnClickListener(this);
        // Opens the dialer with a fixed number already filled in. ACTION_DIAL only fills in the
        // number and leaves the call to the user, so no call permission is used.
        rltLinkKF.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String str = "4000000000";
                if (str != null && !"".equals(str.trim())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str.trim()));
                    startActivity(intent);
                }

            }
        });
        // Opens the base home screen with the loaded order's base code. It returns at once while
        // getData() is empty per Utils.isNull, for example before the first reply has been parsed.
        rltHotelDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultOrderEntity.getData()))
                    return;
                Intent intent = new Intent();
                intent.setClass(OrderForSeasonActivity1.this, BaseHomeForSeasonActivity.class);
                intent.putExtra("code", resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getBaseCode());
                startActivity(intent);
            }
        });
        // Shows the room-type popup anchored at the bottom centre of the showPop view. It is built
        // with itemBedType, which handles its close and expand buttons.
        rltHouseType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultHotel))
                    return;
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(OrderForSeasonActivity1.this, itemBedType, resultHotel);
                popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // The bottom-left row opens the refund confirmation through onClick.
        rltBottomLeft.setOnClickListener(this);
    }

    /**
     * The single (re)load entry point: it runs at start, after a refund request succeeds and after
     * a cancel succeeds. The payment broadcast instead calls getOrderDetail directly.
     */
    private void initData() {
        getOrderDetail();
    }

    /**
     * Builds a fresh confirmation popup with itemCancelOrder and centres it over showPop. The
     * popup's confirm and cancel buttons share the ids rltReceipt and rltCancel with the other
     * popups, so the listener passed in decides which action runs.
     */
    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Same popup type as the cancel prompt, but its listener itemDelete calls todelete on confirm.
     */
    private void showPopupWindowCenterDelete() {
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Same popup type again; on confirm its listener itemApplyRefund calls getRefund.
     */
    private void showPopupWindowCenterRefund() {
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemApplyRefund);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "确定要申请退款吗？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Hands the order to the third-party payment screen. It reads resultOrderO's season detail, so
     * it is only reached from the pay row after a detail load has replaced the empty starting
     * order.
     */
    private void toJumpThirdPartPayActivity() {
        Intent intent = new Intent(this, OrderForBookRoomThirdpartyPaymentActivity.class);
        intent.putExtra("baseName", resultOrderO.getSeasonsDetailVo().getBaseName());
        intent.putExtra("houseType", resultOrderO.getSeasonsDetailVo().getHouseName());
        // The house count and, further down, the payable price are turned into strings with + "",
        // because the receiving screen is given string extras for them.
        intent.putExtra("houseNum", "" + resultOrderO.getSeasonsDetailVo().getHouseNum());
        intent.putExtra("startDate", resultOrderO.getStartTimeStr());
        intent.putExtra("endDate", resultOrderO.getEndTimeStr());
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", resultOrderO.getOrderType());
        intent.putExtra("fromActivity", "1");
        intent.putExtra("productName", resultOrderO.getSeasonsDetailVo().getBaseName());
        // needPayPrice carries the numeric payable price as text; for example a payable price of
        // 120.0 is sent as "120.0".
        intent.putExtra("needPayPrice", resultOrderO.getPayablePrice() + "");
        startActivity(intent);
    }

    /**
     * Dispatches taps by view id: back finishes, pay may open the payment screen, cancel, delete
     * and refund open their confirmation popups, and the go row opens planning or login.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltBottomRightPay:
                // Payment proceeds only when an order is loaded, the label reads "立即支付" (pay now),
                // the payable price is nonzero and the order price parses to nonzero. For example,
                // a payable price of 0 with an order price of "120.00" does nothing.
                // Double.parseDouble throws on a null or non-numeric order price.
                if (Utils.isNull(resultOrderO))
                    return;
                if (tvBottomRight.getText().toString().equals("立即支付")) {
                    if (resultOrderO.getPayablePrice() == 0)
                        return;
                    if (Double.parseDouble(resultOrderO.getOrderPrice()) == 0)
                        return;
                    toJumpThirdPartPayActivity();
                }
                break;
            case R.id.rltCancelOrder:
                showPopupWindowCenterCancel();
                break;
            case R.id.rltDeleteOrder:
                showPopupWindowCenterDelete();
                break;
            case R.id.rltBottomLeft:
                showPopupWindowCenterRefund();
                break;
            case R.id.rltBottomRightGo:
                // user has been loaded by onResume before any tap can arrive. With a phone number
                // on record the planning screen opens with hotelId and orderNo when they are
                // non-empty; without one the login screen opens. Both use the same slide
                // animation.
                if (user.getTelNum() != null) {
                    Intent intent = new Intent(this, OrderPlanningActivity.class);
                    if (!Utils.isNull(hotelId)) {
                        intent.putExtra("hotelId", hotelId);
                    }
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", orderNo);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters the receiver registered in onCreate on the same context; the registration and
     * this call must stay paired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    //删除订单
    public void todelete() {
        // Sends the delete request as POST form parameters built by Utils.generateRequestParams. A
        // "200" code sends MSG_DEL_ORDER_SUCCESS to myHandler, which broadcasts and finishes. Any
        // other code toasts the server's message, and code "1017" also clears the stored user and
        // opens login.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // The order-number check comes after the user lookup, so a missing number shows the
        // contact-support toast and sends nothing.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/cancelOrder.htm", Utils
                .generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a transport failure, the toast text depends on HttpUtil.detect: when true the
                // user is told the app is still connecting, otherwise to check the network.
                if (HttpUtil.detect(OrderForSeasonActivity1.this)) {
                    Toaster.showLong(OrderForSeasonActivity1.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForSeasonActivity1.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("删除订单的结果=" + responseInfo.result);
                // The loading dialog is closed before parsing, so a malformed body that lands in
                // the catch still leaves no dialog open.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        // Success goes through myHandler's message queue, so the delete, cancel
                        // and detail updates all run from handleMessage.
                        Message msg = new Message();
                        msg.what = MSG_DEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        // JSONObject.getString throws JSONException when a key is missing, so a
                        // failure reply without "message" ends in the catch with only a stack
                        // trace.
                        String message = jsonObject.getString("message");
                        Toaster.showLong(OrderForSeasonActivity1.this, message);
                        if (code.equals("1017")) {
                            UserService.delete(OrderForSeasonActivity1.this);
                            Intent intent = new Intent(OrderForSeasonActivity1.this, LoginActivity.class);
                            OrderForSeasonActivity1.this.startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in,
                                    R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //取消订单
    public void toCancel() {
        // Same request shape as todelete, but the reply code "200" sends MSG_CANCEL_ORDER_SUCCESS,
        // which broadcasts and reloads the order instead of closing the screen.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // Unlike the delete path, a missing order number returns silently with no toast.
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/delOrder.htm", Utils
                .generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(OrderForSeasonActivity1.this)) {
                    Toaster.showLong(OrderForSeasonActivity1.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForSeasonActivity1.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("取消订单的结果=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Message msg = new Message();
                        msg.what = MSG_CANCEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String message = jsonObject.getString("message");
                        Toaster.showLong(OrderForSeasonActivity1.this, message);
                        // Code "1017" clears the stored user and sends the user to login, the same
                        // handling as in the delete reply.
                        if (code.equals("1017")) {
                            UserService.delete(OrderForSeasonActivity1.this);
                            Intent intent = new Intent(OrderForSeasonActivity1.this, LoginActivity.class);
                            OrderForSeasonActivity1.this.startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in,
                                    R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取订单详情
    private void getOrderDetail() {
        // Reloads the user, adds id and token only when Utils.isNull reports them non-empty, and
        // stops when there is no order number. onStart shows a loading dialog that both success
        // and failure close.
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        Map<String, String> map1 = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            map1.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            map1.put("token", userToken);
        }
        if (Utils.isNull(orderNo)) {
            return;
        }
        map1.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/orderLive.htm", Utils.generateRequestParams(map1), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(OrderForSeasonActivity1.this)) {
                    UIHelper.show(OrderForSeasonActivity1.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(OrderForSeasonActivity1.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("定制入住订单详情获取：" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // The whole body is parsed, not just "data", because the handler reads the
                        // order through getData().getOrder().
                        resultOrderEntity = gson.fromJson(responseInfo.result, ResultLiveOrderEntity.class);
                        Message msg = new Message();
                        // 10041 is the code handleMessage uses to fill the detail views from
                        // resultOrderEntity.
                        msg.what = 10041;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(OrderForSeasonActivity1.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(OrderForSeasonActivity1.this, "获取订单");
            }
        });
    }

    private void getHotelDetail() {
        // Posts hotel, room and rate-plan ids plus the optional time bounds. A "200" reply is
        // stored in resultHotel, which enables the house-type popup.
        Map<String, String> map = new HashMap<String, String>();
        map.put("hotelId", hotelId);
        map.put("roomId", roomId);
        if (!Utils.isNull(startDays)) {
            map.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            map.put("endTime", endDays);
        }
        map.put("ratePlanId", ratePlanId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/hotel/roomDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(OrderForSeasonActivity1.this)) {
                    UIHelper.show(OrderForSeasonActivity1.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(OrderForSeasonActivity1.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("户型详情=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // The returned value is discarded, but getString throws JSONException when
                        // "data" is missing, which skips the parse and leaves resultHotel as it
                        // was.
                        jsonObject.getString("data");
                        resultHotel = gson.fromJson(responseInfo.result, ResultHoteRoomHomeEntity.class);
                    } else {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(OrderForSeasonActivity1.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getRefund() {
        // Sends the refund request for the current order with the reloaded user id and token. A
        // "200" reply calls initData, so the status-driven rows are recomputed; unlike cancel and
        // delete, no "payListStatus" broadcast is sent.
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        Map<String, String> map1 = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            map1.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            map1.put("token", userToken);
        }
        // A missing order number shows the contact-support toast and sends nothing.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map1.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/cancelOrderThird.htm", Utils.generateRequestParams(map1), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(OrderForSeasonActivity1.this)) {
                    UIHelper.show(OrderForSeasonActivity1.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(OrderForSeasonActivity1.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("户型详情=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        // The reload goes through the same getOrderDetail path as the first load,
                        // so the loading dialog appears again until the new reply is handled.
                        initData();
                    } else {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(OrderForSeasonActivity1.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 订单详情
     */
    private Handler myHandler = new Handler() {


        // For 10041 it fills every detail view from the parsed response and sets which rows show.
        // For the delete and cancel codes it toasts, broadcasts "payListStatus" and finishes or
        // reloads. Because reloads rerun the 10041 branch, each row's visibility has to be set
        // from the current data rather than left from a previous pass.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10041:
                    // An empty response or empty data hides rytBack and the bottom bar and stops,
                    // so none of the getters below run on missing data.
                    if (Utils.isNull(resultOrderEntity)) {
                        rytBack.setVisibility(View.GONE);
                        rltBottom.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        rytBack.setVisibility(View.GONE);
                        rltBottom.setVisibility(View.GONE);
                        return;
                    }
                    // After this assignment resultOrderO and
                    // resultOrderEntity.getData().getOrder() are the same order, and the code
                    // below reads through both.
                    resultOrderO = resultOrderEntity.getData().getOrder();
                    rytBack.setVisibility(View.VISIBLE);
                    rltBottom.setVisibility(View.VISIBLE);

                    // The card-deduction row needs both amounts non-null and both above zero. For
                    // example "50" and "50" show "-¥50" and "50元". When either is "0" this pass
                    // leaves the row as it is.
                    if (resultOrderEntity.getData().getOrder().getConsumeCardAmount() != null
                            && resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() != null) {
                        if (Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmount()) > 0
                                && Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs()) > 0) {
                            rytWuYouCard.setVisibility(View.VISIBLE);
                            payableWyk1.setText("-¥" + resultOrderEntity.getData().getOrder().getConsumeCardAmount());
                            payableWyk2.setText(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() + "元");
                        }
                    }
                    setTextView(tvStartDate, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getStartTimeStr(), null, null);
                    setTextView(tvEndDate, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getEndTimeStr(), null, null);
                    setTextView(tvTwoPrice, resultOrderO.getOrderPrice(), "¥", null);
                    // The night count comes from DateUtils.dateMinus on the two yyyy-MM-dd
                    // strings; a ParseException leaves tvNight unchanged.
                    try {
                        Date startDate = DateUtils.stringToDate(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getStartTimeStr(), "yyyy-MM-dd");
                        Date endDate = DateUtils.stringToDate(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getEndTimeStr(), "yyyy-MM-dd");
                        tvNight.setText("共" + DateUtils.dateMinus(startDate, endDate) + "晚");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The picture shows only when the outside-link image URL is non-empty, and
                    // ImageLoader loads it into ivPicUrl.
                    if (!Utils.isNull(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getOutLinksUrl())) {
                        ivPicUrl.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getOutLinksUrl(), ivPicUrl);
                    } else {
                        ivPicUrl.setVisibility(View.GONE);
                    }
                    // The admin remark row is shown only when there is remark text, and hidden
                    // otherwise so an earlier remark does not linger after a reload.
                    if (!Utils.isNull(resultOrderEntity.getData().getOrder().getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, resultOrderEntity.getData().getOrder().getAdminRemark(), null, null);
                    } else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }
                    // The tap listener is set whatever the picture's visibility, and it calls
                    // DateUtils.JumpAll only when the outside link is non-empty.
                    ivPicUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!Utils.isNull(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getOutLinks())) {
                                DateUtils.JumpAll(OrderForSeasonActivity1.this, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getOutLinks());
                            }
                        }
                    });
                    Utils.setTextView(tvHotelType, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getHouseName(), null, null);
                    // Utils.setTextView takes a prefix and a suffix. For example a max-person
                    // value of "4" is shown between "宜住" and "人", and a house size of "80" is
                    // followed by "㎡".
                    Utils.setTextView(tvMaxPerson, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getMaxPerson(), "宜住", "人");
                    Utils.setTextView(tvHouseNum, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getHouseNum(), null, "间");
                    Utils.setTextView(tvHouseSize, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getHouseSize(), null, "㎡");
                    Utils.setTextView(tvHotelName, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getBaseName(), null, null);
                    // Builds the occupant summary. Each count other than "0" is appended after
                    // three spaces with its label, so adult "2", elderly "0", children "1" and
                    // baby "0" give "   2成人   1儿童". Each count must be non-null, because equals is
                    // called on it.
                    String str = "";
                    if (!resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getAdultNum().equals("0")) {
                        str = str + "   " + resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getAdultNum() + "成人";
                    }
                    if (!resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getElderlyNum().equals("0")) {
                        str = str + "   " + resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getElderlyNum() + "老人";
                    }
                    if (!resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getChildrenNum().equals("0")) {
                        str = str + "   " + resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getChildrenNum() + "儿童";
                    }
                    if (!resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getBabyNum().equals("0")) {
                        str = str + "   " + resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getBabyNum() + "婴儿";
                    }
                    Utils.setTextView(tvRuZhuRen, str, null, null);
                    // A meal type of exactly "1" shows meals included; any other value shows no
                    // meals.
                    if (resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getMealType().equals("1")) {
                        Utils.setTextView(tvHasMorningFood, "含餐", null, null);
                    } else {
                        Utils.setTextView(tvHasMorningFood, "不含餐", null, null);
                    }
                    Utils.setTextView(tvHasPriceMark, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getHouseRemark(), null, null);
                    // With a house price string the tvShowDzz hint is hidden and the price is
                    // shown with "¥"; without one the hint is shown and the price view keeps its
                    // text.
                    if (!Utils.isNull(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getHousePriceStr())) {
                        tvShowDzz.setVisibility(View.GONE);
                        Utils.setTextView(tvHasPayPrice, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getHousePriceStr(), "¥", null);
                    } else {
                        tvShowDzz.setVisibility(View.VISIBLE);
                    }
                    // Customer notes fill tvHasAddService when present; otherwise lytAllpay is
                    // hidden here.
                    if (!Utils.isNull(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getCustomerNotes())) {
                        Utils.setTextView(tvHasAddService, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getCustomerNotes(), null, null);
                    } else {
                        lytAllpay.setVisibility(View.GONE);
                    }
                    // The service remark and service price rows are hidden when their text is
                    // empty, and filled otherwise.
                    if (!Utils.isNull(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getServiceRemark())) {
                        Utils.setTextView(tAddServicePs, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getServiceRemark(), null, null);
                    } else {
                        rltAddService2.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getServicePriceStr())) {
                        Utils.setTextView(tvServicePrice, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getServicePriceStr(), "¥", null);
                    } else {
                        rltAddService3.setVisibility(View.GONE);
                    }
                    // lytAllpay ends hidden on every pass, because this call does not depend on
                    // the notes check above.
                    lytAllpay.setVisibility(View.GONE);
                    // The total price string fills both the total and unpaid views with "¥", and
                    // only when it is non-empty.
                    if (!Utils.isNull(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getTotalPriceStr())) {
                        Utils.setTextView(tvAllPrice, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getTotalPriceStr(), "¥", null);
                    }
                    if (!Utils.isNull(resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getTotalPriceStr())) {
                        Utils.setTextView(tvNoPaid, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getTotalPriceStr(), "¥", null);
                    }
                    Utils.setTextView(tvBookName, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getLinkMan(), null, null);
                    Utils.setTextView(tvPhoneNum, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getLinkTel(), null, null);
                    // The certificate number passes through DateUtils.HidIdNumber with "idCard"
                    // before it is shown.
                    Utils.setTextView(tvCardNo, DateUtils.HidIdNumber("idCard", resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getCertNo()), null, null);
                    baseName = resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getHouseName();
                    setTextView(tvHotelName, resultOrderEntity.getData().getOrder().getSeasonsDetailVo().getBaseName(), null, null);
                    // Every action row is hidden first and then re-shown by status, so rows from
                    // an earlier status do not survive a reload after cancel, refund or a payment
                    // broadcast.
                    rltLinkKF.setVisibility(View.GONE);
                    rltOk.setVisibility(View.GONE);
                    rltCancelOrder.setVisibility(View.GONE);
                    rltBottomRightPay.setVisibility(View.GONE);
                    rltDeleteOrder.setVisibility(View.GONE);
                    rltQvxiao.setVisibility(View.GONE);
                    // An order status of "reorder" shows only the rltQvxiao row. Otherwise a pay
                    // status of "confirmed" shows contact and confirm, "pending" shows contact,
                    // pay and cancel with a white "立即支付" label on a red background, and any other
                    // pay status leaves them all hidden.
                    if (resultOrderO.getOrderStatus().equals("reorder")) {
                        rltQvxiao.setVisibility(View.VISIBLE);
                    } else {
                        rltQvxiao.setVisibility(View.GONE);
                        if (resultOrderO.getPayStatus().equals("confirmed")) {                              //已支付
                            rltLinkKF.setVisibility(View.VISIBLE);
                            rltOk.setVisibility(View.VISIBLE);
                            rltCancelOrder.setVisibility(View.GONE);
                        } else if (resultOrderO.getPayStatus().equals("pending")) {                         //未支付
                            rltLinkKF.setVisibility(View.VISIBLE);
                            rltBottomRightPay.setVisibility(View.VISIBLE);
                            rltCancelOrder.setVisibility(View.VISIBLE);
                            tvBottomRight.setText("立即支付");
                            tvBottomRight.setTextColor(getResources().getColor(R.color.white));
                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_red));
                            if (resultOrderO.getOrderStatus().equals("reorder")) {
                                rltDeleteOrder.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (resultOrderO.getOrderStatus().equals("finished")) {                                     //订单完成
                        rltDeleteOrder.setVisibility(View.VISIBLE);
                        rltDeleteOrder.setVisibility(View.GONE);
                    }
                    if (resultOrderO.getOrderStatus().equals("closed")) {                                       //订单关闭
                        rltDeleteOrder.setVisibility(View.VISIBLE);
                        rltDeleteOrder.setVisibility(View.GONE);
                    }
                    // The three recognised pay-method codes get their own labels and any other
                    // non-empty code gets a generic third-party label. The cash rows are filled
                    // only when a pay method is set and the payable price is non-empty.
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
                        if (!Utils.isNull(resultOrderO.getPayablePrice())) {
                            Utils.setTextView(tvCash, resultOrderO.getPayablePrice(), "-¥", null);
                            Utils.setTextView(tvCash2, resultOrderO.getPayablePrice(), "-¥", null);
                        }
                    }
                    // Points, voucher and fixed-price amounts are written with their prefixes and
                    // suffixes; for example a voucher price of "20" reads "抵20元".
                    Utils.setTextView(tvPayablePoint, resultOrderO.getPayablePoint(), "-", "点");
                    Utils.setTextView(tvPayablePoint2, resultOrderO.getVoucherPrice(), "抵", "元");
                    Utils.setTextView(tvPayableFixPrice, resultOrderO.getPayableFixPrice(), "-¥", null);
                    // The fixed-price row shows only for a non-empty value that parses to nonzero.
                    // For example "0.00" gives 0.0 and hides the row, while "30" shows it with
                    // "¥30".
                    if (!Utils.isNull(resultOrderO.getPayableFixPrice())) {
                        if (Double.parseDouble(resultOrderO.getPayableFixPrice()) != 0.0) {
                            rytDingQI.setVisibility(View.VISIBLE);
                            tvPayableFixPrice2.setVisibility(View.VISIBLE);
                            Utils.setTextView(tvPayableFixPrice2, resultOrderO.getPayableFixPrice(), "¥", null);
                        } else {
                            rytDingQI.setVisibility(View.GONE);
                        }
                    } else {
                        rytDingQI.setVisibility(View.GONE);
                    }
                    // The cash-package row follows the same rule: "-¥" before the value in one
                    // view, "¥" in the other, and hidden for empty or zero.
                    if (!Utils.isNull(resultOrderO.getPayableCash())) {
                        if (Double.parseDouble(resultOrderO.getPayableCash()) != 0.0) {
                            rytCashPackage.setVisibility(View.VISIBLE);
                            Utils.setTextView(cashAmount1, resultOrderO.getPayableCash(), "-¥", null);
                            Utils.setTextView(cashAmount2, resultOrderO.getPayableCash(), "¥", null);
                        } else {
                            rytCashPackage.setVisibility(View.GONE);
                        }
                    } else {
                        rytCashPackage.setVisibility(View.GONE);
                    }
                    // The shared-account row shows the lvju point count with "旅居点" after it and
                    // the matching money from getPaymentLvjuPoint; it is hidden for empty or zero.
                    if (!Utils.isNull(resultOrderO.getPayableLvjuPoint())) {
                        if (Double.parseDouble(resultOrderO.getPayableLvjuPoint()) != 0.0) {
                            rytShareAcc.setVisibility(View.VISIBLE);
                            Utils.setTextView(tvShareAccAmount, resultOrderO.getPayableLvjuPoint(), "-", "旅居点");
                            Utils.setTextView(tvShareAccAmount1, resultOrderO.getPaymentLvjuPoint(), "-¥", null);
                        } else {
                            rytShareAcc.setVisibility(View.GONE);
                        }
                    } else {
                        rytShareAcc.setVisibility(View.GONE);
                    }
                    // These values are written whatever their rows' visibility; the checks below
                    // decide whether the rows show.
                    Utils.setTextView(tvPayableWuyou, resultOrderO.getPayableWuyou(), "-", "点");
                    Utils.setTextView(tvWuyou, resultOrderO.getWuyou(), "-¥", null);
                    Utils.setTextView(fixName, resultOrderO.getFixName(), "", null);
                    Utils.setTextView(couponAmount1, resultOrderO.getCouponAmount(), "", null);
                    Utils.setTextView(couponAmount2, resultOrderO.getCouponAmount(), "", null);
                    // The rytHoliday row is hidden when the Djb amount is empty or parses to zero,
                    // and shown otherwise.
                    if (!Utils.isNull(resultOrderO.getPayableDjb())) {
                        if (Double.parseDouble(resultOrderO.getPayableDjb()) == 0.0) {
                            rytHoliday.setVisibility(View.GONE);
                        } else {
                            rytHoliday.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytHoliday.setVisibility(View.GONE);
                    }
                    // The rytWuyou row follows the same empty-or-zero rule on getWuyou.
                    if (!Utils.isNull(resultOrderO.getWuyou())) {
                        if (Double.parseDouble(resultOrderO.getWuyou()) == 0.0) {
                            rytWuyou.setVisibility(View.GONE);
                        } else {
                            rytWuyou.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytWuyou.setVisibility(View.GONE);
                    }
                    // getPayablePoint is compared with 0 as a number, so the rytLvjuCard row hides
                    // for a zero point amount as well as for an empty one.
                    if (!Utils.isNull(resultOrderO.getPayablePoint())) {
                        if (resultOrderO.getPayablePoint() == 0) {
                            rytLvjuCard.setVisibility(View.GONE);
                        } else {
                            rytLvjuCard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytLvjuCard.setVisibility(View.GONE);
                    }
                    // The coupon row hides only for the exact string "0.0"; "0" or "0.00" keep it
                    // visible, and an empty amount leaves its visibility as it was.
                    if (!Utils.isNull(resultOrderO.getCouponAmount())) {
                        if (resultOrderO.getCouponAmount().equals("0.0")) {
                            rytCoupon.setVisibility(View.GONE);
                        } else {
                            rytCoupon.setVisibility(View.VISIBLE);
                        }
                    }
                    // The title row is hidden only when all five amounts parse to exactly zero.
                    // A null or empty amount counts as zero, and a non-numeric one throws
                    // NumberFormatException.
                    if (isZeroAmount(resultOrderO.getPayableDjb()) &&
                            isZeroAmount(resultOrderO.getPayableFixPrice()) &&
                            isZeroAmount(resultOrderO.getPayableWuyou()) &&
                            isZeroAmount(resultOrderO.getVoucherPrice()) &&
                            isZeroAmount(resultOrderO.getPayableCash()))
                        rytTitle.setVisibility(View.GONE);
                    else
                        rytTitle.setVisibility(View.VISIBLE);
                    // A pending payment hides the cash-paid row. Any other status hides the cancel
                    // row, and shows the cash row only for a nonzero payable price.
                    if (resultOrderO.getPayStatus().equals("pending")) {
                        rytCash.setVisibility(View.GONE);
                    } else {
                        rltCancelOrder.setVisibility(View.GONE);
                        if (resultOrderO.getPayablePrice() == 0.0) {
                            rytCash.setVisibility(View.GONE);
                        } else {
                            rytCash.setVisibility(View.VISIBLE);
                        }
                    }
                    // A card type of "owner" is labelled as an owner card, and any other non-empty
                    // type as a travel card; an empty type leaves the label unchanged.
                    if (!Utils.isNull(resultOrderO.getCardType())) {
                        if (resultOrderO.getCardType().equals("owner")) {
                            tvCardKinds.setText("业主卡");
                        } else {
                            tvCardKinds.setText("旅居卡");
                        }
                    }
                    break;
                // After a delete, a "payListStatus" broadcast goes out before the screen closes.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单已删除");
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);
                    finish();
                    break;
                // After a cancel the same broadcast is sent, and initData reloads the order so the
                // rows show the new status.
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单已取消");
                    Intent intent1 = new Intent("payListStatus");
                    sendBroadcast(intent1);
                    initData();
                    break;
                default:
                    break;
            }
        }

    };

    //取消订单的dialog操作
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
        // rltCancel only dismisses. rltReceipt sends the cancel request and dismisses at once,
        // without waiting for the reply, which is handled through myHandler.
        @Override
        public void onClick(View v) {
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

    //删除订单的dialog操作
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        // rltCancel only dismisses. rltReceipt starts the delete request and dismisses
        // immediately; the screen closes later when the reply succeeds.
        @Override
        public void onClick(View v) {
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
    //申请退款的dialog操作
    private View.OnClickListener itemApplyRefund = new View.OnClickListener() {
        // rltCancel only dismisses. rltReceipt sends the refund request, and a successful reply
        // reloads the order.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:
                    getRefund();
                    popupWindowCenteReceipt.dismiss();

                    break;
            }
        }
    };

    //户型详情的dialog操作
    private View.OnClickListener itemBedType = new View.OnClickListener() {
        // ivClose closes the room-type popup. rltShowLv hides the expander and shows the facility
        // list, which stays expanded until the popup is rebuilt.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWBedTypeDetails.dismiss();
                    break;
                case R.id.rltShowLv:
                    popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
                    popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

    /*********************
     * 动态注册的广播接收器
     ***************************/
    class ContractStatusReceiver extends BroadcastReceiver {

        /**
         * A "payOrderStatus" broadcast, such as one sent once payment finishes, reloads the order
         * through getOrderDetail, which refreshes the user and shows the loading dialog again.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("payOrderStatus")) {
                getOrderDetail();
            }
        }
    }

    /**
     * 刷新用户信息
     **/
    @Override
    public void onResume() {
        // Refreshes the user fields each time the screen returns to the front; the planning row
        // reads user's phone number from here.
        super.onResume();
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
    }

    @Override
    public void onPause() {
        // Only defers to the base class; there is nothing to pause.
        super.onPause();
    }

    /**
     * Treats empty input as zero and otherwise compares the parsed value with 0.0. For example
     * "0.00" gives true, "12.5" gives false, and "abc" throws NumberFormatException.
     */
    private static boolean isZeroAmount(String value) {
        return Utils.isNull(value) || Double.parseDouble(value) == 0.0;
    }

    /**
     * Returns a fixed page label, the same for every order shown.
     */
    @Override
    public String getPageName() {
        return "OrderForXingChengActivityPage";
    }
}
