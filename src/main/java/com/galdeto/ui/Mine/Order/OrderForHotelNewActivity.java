/*
 * Shows one hotel booking, named by the orderNo extra, and lets the user pay, cancel, delete, ask
 * for a refund, urge the merchant, resend the confirmation SMS or open invoice screens. onCreate
 * registers a receiver for the payOrderStatus broadcast, binds the views and calls getOrderDetail.
 * Each network callback parses the JSON reply and posts a message to myHandler. Its case 10041
 * fills every section from the parsed order and then starts getHotelDetail, whose reply is handled
 * by case 200. The order objects resultOrderEntity, resultOrderO and resultOrderH are shared state
 * read by click handlers and the payment jump, so most actions assume a load has finished. Several
 * visible labels double as state, since the bottom button, the urge row and the SMS row branch on
 * their current text.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.order.InvoiceBean;
import com.galdeto.entity.order.ResultLiveOrderDataAEntity;
import com.galdeto.entity.order.ResultLiveOrderDataHEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.entity.order.ResultLiveOrderEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomPriceDetail;
import com.galdeto.widget.popupwindow.PopupWindowCancelOrderReason;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowCenterWebForInvoiceO;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import java.util.ArrayList;
import java.util.List;
import android.os.Handler;
import android.os.Message;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import android.content.IntentFilter;
import android.os.Bundle;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillActivity;
import android.net.Uri;
import android.view.Gravity;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillApplyIngActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillApplyIngDzActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillDzResultActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillResultActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.ui.warehouse.HotelHome;
import android.view.MotionEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.config.ConfigData;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForBookRoomThirdpartyPaymentActivity;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.animation.AnimationUtils;
import com.google.gson.Gson;
import com.galdeto.config.ConfigApplication;

/**
 * Implements View.OnClickListener so that every view registered with `this` in initView (back
 * icon, bottom left and right buttons, cancel and delete rows) ends up in the single onClick
 * below, which switches on the view id. Other rows get their own NoDoubleClickListener instances
 * instead.
 */
public class OrderForHotelNewActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private LinearLayout rytBack;
    private RelativeLayout rltHotelDetail;
    private ImageView ivSearch;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private TextView tvStat1;
    private TextView tvStat2;
    private TextView tvStat3;
    private TextView tvStat4;
    private View view1;
    private View view2;
    private View view22;
    private View view3;
    private View view4;
    private TextView tvHotelName;
    private TextView tvHouseNum;
    private TextView tvHotelRoomName;
    private TextView tvDate;

    private TextView tvHotelDetail;
    private TextView tvStartDate;
    private TextView tvEndDate;

    private View view33;
    private TextView tvNight;
    private TextView tvDateNum;
    private TextView tvHouseType;
    private TextView tvHouse;
    private TextView tvPersonNum;
    private TextView tvDestination;
    private TextView tvSendMessage;
    private TextView tvHotelBedTypeDetail;
    private TextView tvEndTime;

    private TextView tvHotelBedType;
    private TextView tvBookName;
    private TextView tvDzf;//待支付
    private TextView tvRuzhu;
    private TextView tvLikai;

    private TextView tvHoliday;//法定节假日
    private TextView tvCash;//现金
    private TextView tvCardType;//会员卡类型
    private TextView tvCardNo;//会员卡号
    private TextView tvCardPoint;//积分

    private RelativeLayout rltUrgMerchants;
    private TextView tvUrgMerchants;

    private ListViewForScrollView customListView;//自定义控件的ListView

    private RelativeLayout rltRemark;
    private TextView tvRemark;

    private RelativeLayout rltRefundDesc;
    private TextView tvRefundDesc;

    private RelativeLayout rltAdminRemark;//管理员备注
    private TextView tvAdminRemark;//管理员备注的内容


    private TextView tvAllPrice;
    private RelativeLayout rltBottom;

    private RelativeLayout rltBottomLeft;
    private RelativeLayout rltBottomRightGo;
    private RelativeLayout rltBottomRightPay;

    private TextView tvBottomRight;
    private TextView tvInvoice;
    private RelativeLayout rltCancelOrder;
    private TextView tvCancelOrder;

    private RelativeLayout rltDeleteOrder;
    private RelativeLayout rltSendMessage;

    private ListViewForScrollView clvGoPeerson;
    private TextView tvTravelCard;
    private RelativeLayout rltLxkf;

    /**
     * Container for the extra-service list. initView hides it, and case 10041 shows it only when
     * the reply's extra order list exists and has at least one entry; otherwise it is hidden again
     * on every load.
     */
    private LinearLayout lytShowAddService;
    /**
     * Banner that starts fully transparent, because initView sets its alpha to 0.
     * showUrgMerchantsSuccess raises the alpha to 1 and animates it in after a successful urge
     * request.
     */
    private LinearLayout lytShowAddSuccess;

    private TextView tvPayableFixPrice;
    private TextView tvPayableFixPrice2;
    private TextView tvTwoPrice;
    private TextView tvWuyou;
    private TextView tvPointPrice;
    private TextView tvTwoPointPrice;
    private TextView tvHolidayPoint;
    private TextView tvPriceDetail;

    private RelativeLayout rytHoliday;
    private RelativeLayout rytCashPackage;
    private TextView tvSubtotalAddService;

    private TextView tvPayMethod;
    private TextView tvPayStatus;

    private TextView tvPayablePoint;
    private RelativeLayout rytPayNo;
    private TextView tvPayablePoint2;

    private RelativeLayout rytDingQI;
    private TextView cashAmount1;
    private TextView couponAmount1;
    private TextView tvCash2;
    private TextView cashAmount2;
    private TextView couponAmount2;

    private RelativeLayout rytCoupon;

    private RelativeLayout rytCardTape;

    private RelativeLayout rytLvjuCard;
    private TextView payableWyk1;
    private TextView payableWyk2;

    private TextView tvPayType;
    private TextView tvOrderStatus;

    private RelativeLayout rytTitle;
    private RelativeLayout rytShareAcc;
    private TextView tvShareAccAmount1;
    private TextView tvShareAccAmount;

    private TextView tvPaid;
    private TextView tvNoPaid;
    private TextView tvShoudPay;
    private RelativeLayout rytCash;
    private RelativeLayout rytWuYouCard;

    private TextView tvPayableWuyou;
    private RelativeLayout rytWuyou;

    private TextView tvOrderNo;
    private TextView tvOrderTime;
    private TextView fixName;
    private TextView tvPhoneNum;//自己的电话
    private TextView tvCardKinds;
    private TextView tvPrice;
    private RelativeLayout rltCall;
    private RelativeLayout rltHouseType;

    /**
     * Set only for seasonHouse orders, from the season detail's base name in case 10041; other
     * order types leave it unchanged.
     */
    private String baseName;

    private ResultPayInfoAliEntity aliPayInfo;
    /**
     * userToken is refreshed from UserService in onResume and again at the start of each request
     * method, so every request sends the token current at that moment.
     */
    private String  userToken,tradeNo ;


    private final static int MSG_GET_ORDER_SUCCESS = 1;
    /**
     * MSG_DEL_ORDER_SUCCESS and MSG_CANCEL_ORDER_SUCCESS are posted by todelete and toCancel. The
     * order load and the hotel load post the literal codes 10041 and 200 instead, so handleMessage
     * switches on a mix of constants and literals.
     */
    private final static int MSG_DEL_ORDER_SUCCESS = 2;
    private final static int MSG_CANCEL_ORDER_SUCCESS = 3;

    /**
     * Refreshed from UserService in onResume and at the start of every request method. onClick
     * reads it for the planning button and relies on onResume having run before the user can tap.
     */
    private User user;

    private Animation alphaAnimation1H,alphaAnimation1S;
    /**
     * Bounds used while dragging the floating ivSearch button. A move is applied only when the
     * button's new left and top stay at or above 0, its right edge at or below screenWidth and its
     * bottom at or below screenNobottomHeight.
     */
    private int screenNobottomHeight,screenHeight,screenWidth;
    /**
     * Built in initView over addserviceList. Case 10041 refills that same list object and passes
     * it back through change(), so the adapter and the activity always share one list.
     */
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private SharedPreferences sp;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    /**
     * Whole parsed reply of the order detail request. It starts as an empty object and is replaced
     * on each successful load, so readers test getData() and getOrder() rather than the entity
     * itself.
     */
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();
    /**
     * Room part of the order. It starts non-null and is replaced only when a reply carries a
     * houseOrder, so a reply without one keeps the previous value. The payment jump reads its room
     * count and product name, and case 10041 reads its final price.
     */
    private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity();
    private ResultLiveOrderDataAEntity resultOrderA;
    /**
     * Order part of the last loaded reply. It stays null until case 10041 assigns it, which is why
     * the price-detail, phone, invoice and pay handlers test it before use.
     */
    private ResultLiveOrderDataOEntity resultOrderO;
    private AddServiceEntity addServiceEntity;
    private AddServiceDao addServiceDao;

    /**
     * 电子发票
     */
    PopupWindowCenterWebForInvoiceO popupWindowCenterWebForInvoiceO;

    /**
     * Invoice state of the order. It starts as an empty bean, is replaced in case 10041 when the
     * order carries an invoice, and is read by the invoice row's click to choose a screen by
     * getInvoiceStatus().
     */
    private InvoiceBean invoiceBean = new InvoiceBean();
    private PopupWindowBottomPriceDetail popupWindowBottomPriceDetail;
    /**
     * Backing list shared with myAddServicesShowListAdapter. It is cleared before each refill so
     * that a reload never stacks rows from the previous load.
     */
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    /**
     * 删除、退订
     */
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    /**
     * Room of resultHotel whose room id equals roomId, picked in case 200. If no room matches it
     * keeps its empty default or the match from an earlier load.
     */
    ResultHotelHomeEntityRooms resultHotelHomeEntityRooms = new ResultHotelHomeEntityRooms();
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * Rate plan of resultHotel whose id equals ratePlanId, picked in case 200. It keeps its
     * previous value when nothing matches.
     */
    ResultHotelHomeEntityRoomsRatePlan resultHotelHomeEntityRoomsRatePlan = new ResultHotelHomeEntityRoomsRatePlan();
    /**
     * ratePlanId, payStatus and the fields below are copied from the loaded order in case 10041.
     * ratePlanId and roomId are then matched against the hotel reply in case 200.
     */
    private String ratePlanId;
    private String payStatus;
    private String preOrderStatus;
    /**
     * Order number taken from the launching intent's orderNo extra in onCreate. Every request
     * sends it, and each request method stops before sending when it is empty.
     */
    private String orderNo;
    private ImageView ivBack;
    private PopupWindowCancelOrderReason popupWindowCancelOrderReason;
    private LinearLayout lytKjfp;
    private String detailurl;
    private String prdPayPrice;
    private TextView payMethod;

    private String prdName;
    private String startDays,endDays;
    private String lat;
    private String lng;
    private String webUrl;
    /**
     * Copied from the order in case 10041. getHotelDetail sends hotelId, and the planning button
     * passes hotelId on when it is non-empty.
     */
    private String roomId,hotelId;
    private String hotelName;
    private String SelectOrderNo;
    private String userId;

    // 收到支付状态广播后重新加载订单详情
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared even though the filter in onCreate registers only
            // payOrderStatus. isJiazai is set first so that getOrderDetail's onStart skips the
            // loading dialog for this background reload. Nothing in this class sets the flag back
            // to false, so every later load also runs without the dialog.
            if (intent.getAction().equals("payOrderStatus")) {
                isJiazai=true;
                getOrderDetail();
            }
        }
    }

    /**
     * Parsed reply of getHotelDetail. Case 200 searches its rooms and their rate plans for the
     * booked room and plan.
     */
    private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();

    /**
     * Most screen updates after a network reply go through this Handler. The request callbacks
     * parse the JSON and post a message, and handleMessage switches on msg.what: 10041 renders a
     * loaded order, 200 matches room data from the hotel reply, and the two MSG_ codes finish a
     * delete or a cancel.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Renders the order in a fixed sequence: container visibility, card row, basic
                // fields, remark rows, hotel request, payment detail, dates, bottom button, status
                // text, progress steps, extra services, paid amounts, and finally the
                // delete/cancel override. The override must stay last because it replaces row
                // visibility chosen by the bottom-button block.
                case 10041:
                    // An empty entity or empty data hides rytBack and rltBottom and stops at once,
                    // leaving every other view as the previous load left it.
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
                    // Both containers are made visible again here, because an earlier empty reply
                    // may have hidden them.
                    rytBack.setVisibility(View.VISIBLE);
                    rltBottom.setVisibility(View.VISIBLE);
                    // The card row appears only when the order exists and both card amounts are
                    // present and parse to more than zero, for example '20' and '20'. A '0' or a
                    // missing value in either leaves the row as it was. Both amounts go straight
                    // into Double.parseDouble, so they must be numeric strings when present.
                    if (resultOrderEntity.getData().getOrder() != null
                            && resultOrderEntity.getData().getOrder().getConsumeCardAmount() != null
                            && resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() != null &&
                            Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmount()) > 0 &&
                            Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs()) > 0
                    ) {
                        rytWuYouCard.setVisibility(View.VISIBLE);
                        // payableWyk1 shows the first amount as a deduction, for example '-¥20',
                        // and payableWyk2 shows the second amount with '元' appended, for example
                        // '20元'.
                        payableWyk1.setText("-¥" + resultOrderEntity.getData().getOrder().getConsumeCardAmount());
                        payableWyk2.setText(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() + "元");
                    }
                    // Missing order data shows a toast asking the user to contact support
                    // ('订单信息有误,请联系客服') and stops before any field below is filled.
                    if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    }
                    resultOrderO = resultOrderEntity.getData().getOrder();

                    // The contact row appears only when the order carries a phone number. Its
                    // click handler dials that same number.
                    if (!Utils.isNull(resultOrderO.getPhone())) {
                        rltLxkf.setVisibility(View.VISIBLE);
                    } else {
                        rltLxkf.setVisibility(View.GONE);
                    }
                    //开具发票
                    if (Utils.isNull(resultOrderEntity.getData().getOrder().getInvoice())) {
                        lytKjfp.setVisibility(View.GONE);
                    } else {
                        invoiceBean = resultOrderEntity.getData().getOrder().getInvoice();
                        // Invoice row: an invoice without a status is hidden and so is
                        // CAN_NOT_APPLY. CAN_APPLY is labelled '开具发票' (issue invoice). Any other
                        // status is labelled '发票信息' (invoice information), and the row's click
                        // then opens the matching progress or result screen.
                        if (!Utils.isNull(invoiceBean.getInvoiceStatus())) {
                            if (invoiceBean.getInvoiceStatus().equals("CAN_NOT_APPLY")) {
                                lytKjfp.setVisibility(View.GONE);
                            } else {
                                if (invoiceBean.getInvoiceStatus().equals("CAN_APPLY")) {
                                    setTextView(tvInvoice, "开具发票", null, null);
                                } else {
                                    setTextView(tvInvoice, "发票信息", null, null);
                                }
                                lytKjfp.setVisibility(View.VISIBLE);
                            }

                        } else {
                            lytKjfp.setVisibility(View.GONE);
                        }
                    }

                    // houseOrder is optional in the reply. When it is missing, resultOrderH keeps
                    // its previous value, which is the initial empty object on a first load.
                    if (!Utils.isNull(resultOrderEntity.getData().getHouseOrder())) {
                        resultOrderH = resultOrderEntity.getData().getHouseOrder();
                    }
                    // Basic fields are copied directly from the order. tvHouse gets the room count
                    // with '×', and tvPersonNum gets the head count with '人' (persons).
                    Utils.setTextView(tvDestination, resultOrderO.getBaseName(), null, null);
                    Utils.setTextView(tvHouseType, resultOrderO.getPrdName(), null, null);
                    Utils.setTextView(tvHouse, resultOrderO.getPrdNum(), "×", null);
                    Utils.setTextView(tvPersonNum, resultOrderO.getPersonNum(), null, "人");
                    Utils.setTextView(tvBookName, resultOrderO.getLinkMan(), null, null);
                    Utils.setTextView(tvPhoneNum, resultOrderO.getLinkTel(), null, null);
                    Utils.setTextView(tvCardNo, resultOrderO.getCertNo(), null, null);
                    Utils.setTextView(tvOrderTime, resultOrderO.getCreateTime(), null, null);
                    // Season-house orders take baseName from getSeasonsDetailVo() and hide the
                    // check-in, check-out and bed detail texts. getOrderType() is compared with
                    // equals here and in several branches below, so it must be non-null.
                    if (resultOrderO.getOrderType().equals("seasonHouse")) {
                        baseName = resultOrderO.getSeasonsDetailVo().getBaseName();
                        tvRuzhu.setVisibility(View.GONE);
                        tvLikai.setVisibility(View.GONE);
                        tvHotelBedTypeDetail.setVisibility(View.GONE);
                    }

                    // The admin remark row is shown with its text only when the remark is
                    // non-empty, and hidden otherwise, so a reload without a remark clears the
                    // row.
                    if (!Utils.isNull(resultOrderO.getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, resultOrderO.getAdminRemark(), null, null);
                    } else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }

                    // The customer remark is read from the public remark field rather than a
                    // getter. An empty remark hides the row.
                    if (!Utils.isNull(resultOrderO.remark)) {
                        rltRemark.setVisibility(View.VISIBLE);
                        setTextView(tvRemark, resultOrderO.remark, null, null);
                    } else {
                        rltRemark.setVisibility(View.GONE);
                    }

                    // These fields are copied before getHotelDetail runs, because it sends
                    // hotelId, startDays and endDays. Case 200 later reads roomId and ratePlanId
                    // to pick the matching room and plan.
                    hotelId = resultOrderO.getHotelId();
                    roomId = resultOrderO.getRoomId();
                    startDays = resultOrderO.getStartTimeStr();
                    endDays = resultOrderO.getEndTimeStr();
                    ratePlanId = resultOrderO.getRatePlanId();
                    hotelName = resultOrderO.getHotelName();
                    payStatus = resultOrderO.getPayStatus();
                    // Starts the hotel request. That method returns without sending anything when
                    // either date string is empty, so orders without dates never reach case 200.
                    getHotelDetail();

                    // resultOrderO cannot be null at this point, because the getOrder() check
                    // above already returned in that case.
                    if (!Utils.isNull(resultOrderO)) {
                        setPayDetail(resultOrderO);
                    }
                    // Both dates pass through DateUtils.getYurRi before display. The night count
                    // is passed with '共' and '晚' (total, nights) as the extra text.
                    setTextView(tvStartDate, DateUtils.getYurRi(resultOrderO.getStartTimeStr()), null, null);
                    setTextView(tvEndDate, DateUtils.getYurRi(resultOrderO.getEndTimeStr()), null, null);
                    setTextView(tvNight, resultOrderO.getNight(), "共", "晚");

                    // The arrival range feeds the check-in text, which is passed with '后入住' (check
                    // in after) as extra text. An empty range leaves the text as it was.
                    if (!Utils.isNull(resultOrderO.getArrivalTimeRange())) {
                        String ruzhuShiJian = DateUtils.getArriveTime(resultOrderO.getArrivalTimeRange());
                        setTextView(tvRuzhu, ruzhuShiJian, null, "后入住");

                    }
                    if (!Utils.isNull(resultOrderO.getArrivalTimeRange())) {
                        DateUtils.getLikaiTime(resultOrderO.getArrivalTimeRange());
                    }
                    // shareBase orders title the card with the base name; every other order type
                    // uses the hotel name.
                    if (resultOrderO.getOrderType().equals("shareBase")) {
                        setTextView(tvHotelName, resultOrderO.getBaseName(), null, null);
                    } else {
                        setTextView(tvHotelName, resultOrderO.getHotelName(), null, null);
                    }
                    // The room-name line shows the bed type, and the bed-type line shows the room
                    // count with '间' (rooms).
                    setTextView(tvHotelRoomName, resultOrderO.getBedType(), null, null);
                    setTextView(tvHotelBedType, resultOrderO.getPrdNum(), null, "间");

                    // The notice content fills the refund-description row; when it is empty the
                    // row is hidden.
                    if (!Utils.isNull(resultOrderO.getAttentionContent())) {
                        rltRefundDesc.setVisibility(View.VISIBLE);
                        setTextView(tvRefundDesc, resultOrderO.getAttentionContent(), null, null);
                    } else {
                        rltRefundDesc.setVisibility(View.GONE);
                    }

                    //底部按钮
                    if (resultOrderO.getOrderStatus().equals("expired")
                            || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")) {
                        // The bottom button is chosen in this order: closed-type statuses, then
                        // reorder or refunded, then refund, then an unpaid order, then the
                        // remaining paid orders split by isRefund and displayOrderStatus. This
                        // first branch greys the button and labels it '已关闭' (closed).
                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        setTextView(tvBottomRight, "已关闭", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("reorder") ||
                            resultOrderO.getOrderStatus().equals("refunded")) {
                        // An unpaid reorder or refunded order hides the button and labels it '已退单'
                        // (order withdrawn). A paid one keeps the button visible and labels it
                        // '已退款' (refunded).
                        if (resultOrderO.getPayStatus().equals("pending")) {
                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                            rltBottomRightPay.setVisibility(View.GONE);
                            setTextView(tvBottomRight, "已退单", null, null);
                        } else {
                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                            setTextView(tvBottomRight, "已退款", null, null);
                        }
                    } else if (resultOrderO.getOrderStatus().equals("refund")) {
                        // A refund in progress shows a grey '退款中' (refunding) button.
                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        setTextView(tvBottomRight, "退款中", null, null);
                    } else if (resultOrderO.getPayStatus().equals("pending")) {
                        // An unpaid live order hides the left button, shows the cancel row and
                        // turns the right button into the highlighted '立即支付' (pay now). onClick
                        // compares against that exact text to open the payment screen, so the
                        // label and the check must change together.
                        rltBottomLeft.setVisibility(View.GONE);
                        rltCancelOrder.setVisibility(View.VISIBLE);
                        rltBottomRightPay.setVisibility(View.VISIBLE);
                        tvBottomRight.setTextColor(getResources().getColor(R.color.white));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                        setTextView(tvBottomRight, "立即支付", null, null);
                    } else {
                        // Paid orders never offer the cancel row. isRefund 'T' shows the left
                        // button, whose click opens the reason picker for a refund; any other
                        // non-empty value hides it. A null or empty isRefund leaves both buttons
                        // as earlier loads left them.
                        rltCancelOrder.setVisibility(View.GONE);
                        if (!Utils.isNull(resultOrderO.getIsRefund())) {
                            if (resultOrderO.getIsRefund().equals("T")) {
                                rltBottomLeft.setVisibility(View.VISIBLE);
                                rltBottomRightPay.setVisibility(View.VISIBLE);

                                if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                                    // The urge and resend-SMS rows are hidden first, so at most
                                    // one of them comes back below: urge while the merchant audit
                                    // is pending, and resend once the booking is confirmed.
                                    rltUrgMerchants.setVisibility(View.GONE);
                                    rltSendMessage.setVisibility(View.GONE);
                                    // For refundable orders: yl_hotel_audit shows '等待确认' (awaiting
                                    // confirmation), yl_confirmed_success '已确认',
                                    // yl_hotel_occupancy '已入住', yl_no_show '未入住' and
                                    // yl_hotel_complete '已完成'. Reservation failure, confirmation,
                                    // cancellation, processing and any unlisted status hide the
                                    // right button.
                                    if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_audit")) {
                                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                        setTextView(tvBottomRight, "等待确认", null, null);
                                        rltUrgMerchants.setVisibility(View.VISIBLE);
                                    } else
                                        if (resultOrderO.getDisplayOrderStatus().equals("yl_confirmed_success")) {
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "已确认", null, null);
                                            rltSendMessage.setVisibility(View.VISIBLE);
                                        } else
                                            if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_occupancy")) {
                                                tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                                rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                                setTextView(tvBottomRight, "已入住", null, null);
                                            } else
                                                if (resultOrderO.getDisplayOrderStatus().equals("yl_no_show")) {
                                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                                    setTextView(tvBottomRight, "未入住", null, null);
                                                    rltSendMessage.setVisibility(View.GONE);
                                                } else
                                                    if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_complete")) {
                                                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                                        setTextView(tvBottomRight, "已完成", null, null);
                                                    } else
                                                        if (resultOrderO.getDisplayOrderStatus().equals("yl_reservation_failure")) {
                                                            rltBottomRightPay.setVisibility(View.GONE);
                                                        } else
                                                            if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_confirmation")) {
                                                                rltBottomRightPay.setVisibility(View.GONE);
                                                            } else
                                                                if (resultOrderO.getDisplayOrderStatus().equals("yl_cancelled_success")) {
                                                                    rltBottomRightPay.setVisibility(View.GONE);
                                                                } else
                                                                    if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_cancel")) {
                                                                        rltBottomRightPay.setVisibility(View.GONE);
                                                                    } else
                                                                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_process")) {
                                                                            rltBottomRightPay.setVisibility(View.GONE);
                                                                        } else {
                                                                            rltBottomRightPay.setVisibility(View.GONE);
                                                                        }
                                } else {
                                    // A refundable order with no display status shows the delete
                                    // row instead. The override at the end of this case hides it
                                    // again for non-final order statuses.
                                    rltDeleteOrder.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Non-refundable paid orders hide the left button and follow the
                                // same mapping, except that yl_hotel_complete and yl_hotel_refusal
                                // hide the right button. An unlisted status leaves the button
                                // visible with whatever label it already had.
                                rltBottomLeft.setVisibility(View.GONE);
                                rltBottomRightPay.setVisibility(View.VISIBLE);
                                if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                                    rltUrgMerchants.setVisibility(View.GONE);
                                    rltSendMessage.setVisibility(View.GONE);
                                    if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_audit")) {
                                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                        setTextView(tvBottomRight, "等待确认", null, null);
                                        rltUrgMerchants.setVisibility(View.VISIBLE);
                                    } else
                                        if (resultOrderO.getDisplayOrderStatus().equals("yl_confirmed_success")) {
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "已确认", null, null);
                                            rltSendMessage.setVisibility(View.VISIBLE);
                                        } else
                                            if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_occupancy")) {
                                                tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                                rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                                setTextView(tvBottomRight, "已入住", null, null);
                                            } else
                                                if (resultOrderO.getDisplayOrderStatus().equals("yl_no_show")) {
                                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                                    setTextView(tvBottomRight, "未入住", null, null);
                                                    rltSendMessage.setVisibility(View.GONE);
                                                } else
                                                    if (resultOrderO.getDisplayOrderStatus().equals("yl_reservation_failure")) {
                                                        rltBottomRightPay.setVisibility(View.GONE);
                                                    } else
                                                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_cancel")) {
                                                            rltBottomRightPay.setVisibility(View.GONE);
                                                        } else
                                                            if (resultOrderO.getDisplayOrderStatus().equals("yl_cancelled_success")) {
                                                                rltBottomRightPay.setVisibility(View.GONE);
                                                            } else
                                                                if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_process")) {
                                                                    rltBottomRightPay.setVisibility(View.GONE);
                                                                } else
                                                                    if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_complete")) {
                                                                        rltBottomRightPay.setVisibility(View.GONE);
                                                                    } else
                                                                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_refusal")) {
                                                                            rltBottomRightPay.setVisibility(View.GONE);
                                                                        }
                                } else {
                                    // With no display status, a non-refundable order is treated as
                                    // finished: the delete row is shown and the right button is
                                    // labelled '已完成' (completed).
                                    rltDeleteOrder.setVisibility(View.VISIBLE);
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "已完成", null, null);
                                }
                            }
                        }
                    }

                    //订单状态文案
                    if (resultOrderO.getOrderStatus().equals("expired")
                            || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")) {
                        // Status text pair: tvPayStatus holds the headline and tvOrderStatus the
                        // hint below it. orderStatus is checked first (closed types, refunded or
                        // reorder, refailed, refund, finished, success), then an unpaid order,
                        // then displayOrderStatus. With none of these the screen shows '未知状态'
                        // (unknown status) and asks the user to contact staff. Closed types clear
                        // the hint.
                        setTextView(tvPayStatus, "已关闭", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("refunded")
                            || resultOrderO.getOrderStatus().equals("reorder")) {
                        // refunded and reorder orders also read as closed, with an empty hint.
                        setTextView(tvPayStatus, "已关闭", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("refailed")) {
                        setTextView(tvPayStatus, "退款申请失败", null, null);
                        setTextView(tvOrderStatus, "如有问题请联系客服", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("refund")) {
                        setTextView(tvPayStatus, "退款申请中", null, null);
                        setTextView(tvOrderStatus, "请耐心等待工作人员审核", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("finished")) {
                        setTextView(tvPayStatus, "行程已完成", null, null);
                        setTextView(tvOrderStatus, "感谢您的支持", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("success")) {
                        setTextView(tvPayStatus, "预订成功", null, null);
                        setTextView(tvOrderStatus, "欢迎下次预订", null, null);
                    } else if (resultOrderO.getPayStatus().equals("pending")) {
                        // An unpaid order reads '待支付' (awaiting payment) with a hint to pay soon.
                        // This only applies when none of the order statuses above matched.
                        setTextView(tvPayStatus, "待支付", null, null);
                        setTextView(tvOrderStatus, "请尽快进行支付", null, null);
                    }else if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())){
                        // The display-status mapping covers merchant audit, hotel processing and
                        // confirmation, refusal, confirmation, check-in, no-show, merchant
                        // cancelling, cancel success, cancel failure, reservation failure and
                        // completion. Processing and confirmation share one text. An unlisted
                        // display status leaves both texts unchanged from the last load.
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_audit")) {
                            setTextView(tvPayStatus, "等待商家确认", null, null);
                            setTextView(tvOrderStatus, "如果商家长时间未确认，可联系商家或平台客服", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_process")) {
                            setTextView(tvPayStatus, "酒店确认中", null, null);
                            setTextView(tvOrderStatus, "请耐心等待酒店确认", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_confirmation")) {
                            setTextView(tvPayStatus, "酒店确认中", null, null);
                            setTextView(tvOrderStatus, "请耐心等待酒店确认", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_refusal")) {
                            setTextView(tvPayStatus, "酒店拒单", null, null);
                            setTextView(tvOrderStatus, "如有疑问请与酒店联系", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_confirmed_success")) {
                            setTextView(tvPayStatus, "商家已确认", null, null);
                            setTextView(tvOrderStatus, "请在住店时间开始后尽快入住哦", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_occupancy")) {
                            setTextView(tvPayStatus, "已入住", null, null);
                            setTextView(tvOrderStatus, "", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_no_show")) {
                            setTextView(tvPayStatus, "未入住", null, null);
                            setTextView(tvOrderStatus, "您的酒店我们会持续为您保留,有问题请联系客服", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_cancel")) {
                            setTextView(tvPayStatus, "商家取消中", null, null);
                            setTextView(tvOrderStatus, "", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_cancelled_success")) {
                            setTextView(tvPayStatus, "商家取消成功", null, null);
                            setTextView(tvOrderStatus, "", null, null);
                        }else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_cancelled_failure")) {
                            setTextView(tvPayStatus, "取消失败", null, null);
                            setTextView(tvOrderStatus, "申请退款失败原因具体可联系酒店商家询问", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_reservation_failure")) {
                            setTextView(tvPayStatus, "预定失败", null, null);
                            setTextView(tvOrderStatus, "由于库存不足等原因预订失败，具体可联系酒店商家询问", null, null);
                        } else
                        if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_complete")) {
                            setTextView(tvPayStatus, "已完成", null, null);
                            setTextView(tvOrderStatus, "欢迎下次预订", null, null);
                        }
                    }else {
                        // Reached only when the order status matches none of the checks above,
                        // payment isn't pending and there is no display status.
                        setTextView(tvPayStatus, "未知状态", null, null);
                        setTextView(tvOrderStatus, "请联系客服人员", null, null);
                    }

                    //订单进度
                    if (resultOrderO.getOrderStatus().equals("expired")
                            || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")) {
                        // Progress bar: four step icons iv1 to iv4 with labels tvStat1 to tvStat4,
                        // joined by connector views view1, view2/view22, view3/view33 and view4.
                        // Every branch except the unpaid one first calls initNoView, then shows
                        // only the steps it needs. Steps shown as done get tklc_yd_dl and
                        // color_main. Closed-type orders show two done steps: order created and
                        // trade closed.
                        initNoView();
                        iv1.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        tvStat1.setVisibility(View.VISIBLE);
                        iv2.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        tvStat2.setVisibility(View.VISIBLE);
                        setTextView(tvStat1, "生成订单", null, null);
                        setTextView(tvStat2, "交易关闭", null, null);
                        iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                        setTextView(tvStat3, "", null, null);
                        setTextView(tvStat4, "", null, null);
                        tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                    } else if (resultOrderO.getOrderStatus().equals("reorder")) {
                        // reorder shows three done steps: waiting for payment, order cancelled and
                        // withdrawal succeeded, with view22 linking the second and third.
                        initNoView();
                        iv1.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        tvStat1.setVisibility(View.VISIBLE);
                        iv2.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view22.setVisibility(View.VISIBLE);
                        tvStat2.setVisibility(View.VISIBLE);
                        iv3.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        tvStat3.setVisibility(View.VISIBLE);
                        setTextView(tvStat1, "等待支付", null, null);
                        setTextView(tvStat2, "取消订单", null, null);
                        setTextView(tvStat3, "退单成功", null, null);
                        iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                        tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                    } else if (resultOrderO.getOrderStatus().equals("refund")) {

                        // A refund in progress shows three steps (paid, hotel confirmed,
                        // withdrawing) when the display status is one of the seven listed, meaning
                        // the hotel had already acted on the order. Any other display status, or
                        // none, shows two steps: paid and withdrawing.
                        if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                            if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_cancel")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_cancelled_success")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_confirmed_success")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_hotel_audit")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_hotel_occupancy")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_hotel_complete")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_no_show")
                                    ) {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "酒店确认", null, null);
                                setTextView(tvStat3, "退单中", null, null);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                            } else {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "退单中", null, null);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                            }
                            }else {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "退单中", null, null);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                            }
                    } else if (resultOrderO.getOrderStatus().equals("refunded")) {
                        // refunded splits on pay status. An unpaid order shows waiting for
                        // payment, cancelled and withdrawn. A paid one shows four steps (paid,
                        // merchant confirmed, withdrawing, withdrawn) when the display status is
                        // one of the seven listed, and three steps otherwise or when there is no
                        // display status.
                        if (resultOrderO.getPayStatus().equals("pending")) {
                            initNoView();
                            iv1.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.VISIBLE);
                            tvStat1.setVisibility(View.VISIBLE);
                            iv2.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.VISIBLE);
                            view22.setVisibility(View.VISIBLE);
                            tvStat2.setVisibility(View.VISIBLE);
                            iv3.setVisibility(View.VISIBLE);
                            view3.setVisibility(View.VISIBLE);
                            tvStat3.setVisibility(View.VISIBLE);
                            setTextView(tvStat1, "等待支付", null, null);
                            setTextView(tvStat2, "取消订单", null, null);
                            setTextView(tvStat3, "退单成功", null, null);
                            iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                            tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                            tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                            tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                        } else{
                            if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                            if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_cancel")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_cancelled_success")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_confirmed_success")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_hotel_audit")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_hotel_occupancy")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_hotel_complete")
                                    || resultOrderO.getDisplayOrderStatus().equals("yl_no_show")
                                    ) {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                view33.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                iv4.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.VISIBLE);
                                tvStat4.setVisibility(View.VISIBLE);
                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "商家确认", null, null);
                                setTextView(tvStat3, "退单中", null, null);
                                setTextView(tvStat4, "退单成功", null, null);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv4.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view33.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view4.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat4.setTextColor(getResources().getColor(R.color.color_main));
                            } else {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "退单中", null, null);
                                setTextView(tvStat3, "退单成功", null, null);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                            }
                            }else {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "退单中", null, null);
                                setTextView(tvStat3, "退单成功", null, null);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                            }
                        }
                    } else if (resultOrderO.getPayStatus().equals("pending")) {
                        // An unpaid order does not call initNoView, so the first three steps keep
                        // their current visibility. Only step 1 is highlighted, steps 2 and 3 get
                        // tklc_yd and color_ccc, and step 4 with its connectors view33 and view4
                        // is hidden.
                        setTextView(tvStat1, "等待支付", null, null);
                        setTextView(tvStat2, "支付成功", null, null);
                        setTextView(tvStat3, "酒店确认", null, null);
                        setTextView(tvStat4, "", null, null);
                        iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd));
                        iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd));
                        iv4.setVisibility(View.GONE);
                        view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view2.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                        view22.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                        view3.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                        view33.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat2.setTextColor(getResources().getColor(R.color.color_ccc));
                        tvStat3.setTextColor(getResources().getColor(R.color.color_ccc));
                    } else {
                        // Remaining paid orders follow displayOrderStatus. Processing,
                        // confirmation and refusal show two steps: paid and waiting for the
                        // merchant. Check-in shows four steps with 'leave' not yet done, no-show
                        // shows three, merchant cancelling two, cancel success three, confirmed
                        // four with only the first two done, reservation failure two with a red
                        // second label, and anything else four done steps ending in completed.
                        // With no display status the progress is left unchanged.
                        if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                            if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_process")
                                    ||resultOrderO.getDisplayOrderStatus().equals("yl_hotel_confirmation")
                                    ||resultOrderO.getDisplayOrderStatus().equals("yl_hotel_refusal")
                                    ){
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));

                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "等待商家确认", null, null);
                            }else
                                if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_occupancy")) {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                view33.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                iv4.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.VISIBLE);
                                tvStat4.setVisibility(View.VISIBLE);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));

                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));

                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view33.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_main));

                                iv4.setBackground(getResources().getDrawable(R.drawable.tklc_yd));
                                view4.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                                tvStat4.setTextColor(getResources().getColor(R.color.color_ccc));

                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "酒店确认", null, null);
                                setTextView(tvStat3, "入住", null, null);
                                setTextView(tvStat4, "离店", null, null);
                            } else
                                if (resultOrderO.getDisplayOrderStatus().equals("yl_no_show")) {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));

                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));

                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_main));

                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "酒店确认", null, null);
                                setTextView(tvStat3, "未入住", null, null);
                            } else
                                if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_cancel")) {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);

                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));

                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));

                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "商家取消中", null, null);
                            }else
                                if (resultOrderO.getDisplayOrderStatus().equals("yl_cancelled_success")) {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));

                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));

                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_main));

                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "商家取消中", null, null);
                                setTextView(tvStat3, "商家取消成功", null, null);
                            } else
                                if (resultOrderO.getDisplayOrderStatus().equals("yl_confirmed_success")) {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                view33.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                iv4.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.VISIBLE);
                                tvStat4.setVisibility(View.VISIBLE);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));

                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));

                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                                view33.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_ccc));

                                iv4.setBackground(getResources().getDrawable(R.drawable.tklc_yd));
                                view4.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                                tvStat4.setTextColor(getResources().getColor(R.color.color_ccc));

                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "酒店确认", null, null);
                                setTextView(tvStat3, "入住", null, null);
                                setTextView(tvStat4, "离店", null, null);
                            } else
                                if (resultOrderO.getDisplayOrderStatus().equals("yl_reservation_failure")) {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));

                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_red_r));
                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "预定失败", null, null);
                            } else {
                                initNoView();
                                iv1.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                tvStat1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view22.setVisibility(View.VISIBLE);
                                tvStat2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                view33.setVisibility(View.VISIBLE);
                                tvStat3.setVisibility(View.VISIBLE);
                                iv4.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.VISIBLE);
                                tvStat4.setVisibility(View.VISIBLE);
                                iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat1.setTextColor(getResources().getColor(R.color.color_main));

                                iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat2.setTextColor(getResources().getColor(R.color.color_main));

                                iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                                view33.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat3.setTextColor(getResources().getColor(R.color.color_main));

                                iv4.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                view4.setBackgroundColor(getResources().getColor(R.color.color_main));
                                tvStat4.setTextColor(getResources().getColor(R.color.color_main));

                                setTextView(tvStat1, "支付成功", null, null);
                                setTextView(tvStat2, "酒店确认", null, null);
                                setTextView(tvStat3, "已入住", null, null);
                                setTextView(tvStat4, "已完成", null, null);
                            }
                        }
                    }

                    // tvPointPrice shows the room part's final price with '元'. On a reply without
                    // houseOrder it shows the value kept from earlier.
                    Utils.setTextView(tvPointPrice, resultOrderH.getPrdFinalPrice(), null, "元");
                    // Extra services: only non-null entries become rows. A new AddServiceEntity is
                    // created on each pass, so the list holds distinct objects even though the
                    // same field holds the current one.
                    if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder())) {
                        if (!Utils.isEqualsZero(resultOrderEntity.getData().getExtraOrder().size())) {
                            lytShowAddService.setVisibility(View.VISIBLE);
                            addserviceList.clear();
                            // Totals every non-null extra order's getPrdTotalPrice. For example, 30 and
                            // 20.5 sum to 50.5, shown with "元".
                            double sum = 0;
                            for (int i = 0; i < resultOrderEntity.getData().getExtraOrder().size(); i++) {
                                addServiceEntity = new AddServiceEntity();
                                if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder().get(i))) {
                                    addServiceEntity.setName(resultOrderEntity.getData().getExtraOrder().get(i).getPrdName());
                                    addServiceEntity.setCount(resultOrderEntity.getData().getExtraOrder().get(i).getPrdNum());
                                    addServiceEntity.setAllPrice(resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice());
                                    addserviceList.add(addServiceEntity);
                                    sum = sum + resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice();
                                }
                            }
                            setTextView(tvSubtotalAddService, sum, null, "元");
                            // The cast holds because addserviceList is created as an ArrayList;
                            // change() receives the very list the adapter was built with.
                            myAddServicesShowListAdapter.change((ArrayList<AddServiceEntity>) addserviceList);

                        } else {
                            lytShowAddService.setVisibility(View.GONE);
                        }
                    } else {
                        lytShowAddService.setVisibility(View.GONE);
                    }
                    // Paid amount: with only points payable it shows the points paid with '点', and
                    // with only cash payable the cash paid with '元'. With both payable it shows
                    // '<points>点+<cash>元', or the points alone when no cash was actually paid.
                    // When neither is payable the text is left unchanged.
                    if (resultOrderO.getPayablePoint() != 0) {
                        setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");
                    }
                    if (resultOrderO.getPayablePrice() != 0) {
                        setTextView(tvPaid, resultOrderO.getPaymentPrice(), null, "元");
                    }
                    if (resultOrderO.getPayablePoint() != 0 && resultOrderO.getPayablePrice() != 0) {
                        if (resultOrderO.getPaymentPrice() != 0) {
                            tvPaid.setText(resultOrderO.getPaymentPoint() + "点+" + resultOrderO.getPaymentPrice() + "元");
                        } else {
                            setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");
                        }
                    }
                    // Outstanding amount: an unpaid order shows '待支付 ¥' (to pay) followed by the
                    // payable price, unless that price is 0. Every other case reads '已全额付款' (paid
                    // in full).
                    if (resultOrderO.getPayStatus().equals("pending")) {
                        if (resultOrderO.getPayablePrice() == 0) {
                            setTextView(tvShoudPay, "已全额付款", null, null);
                        } else {
                            setTextView(tvShoudPay, resultOrderO.getPayablePrice(), "待支付 ¥", null);
                        }
                    } else {
                        setTextView(tvShoudPay, "已全额付款", null, null);
                    }
                    // Runs last so that it overrides the bottom-button block. For expired,
                    // abandoned, closed, reorder, refunded, refailed, success and finished orders,
                    // delete is shown and cancel hidden. Every other status hides delete, which
                    // also undoes the delete row shown earlier for a missing display status.
                    if (resultOrderO.getOrderStatus().equals("expired") ||
                            resultOrderO.getOrderStatus().equals("abandoned") ||
                            resultOrderO.getOrderStatus().equals("closed") ||
                            resultOrderO.getOrderStatus().equals("reorder") ||
                            resultOrderO.getOrderStatus().equals("refunded") ||
                            resultOrderO.getOrderStatus().equals("refailed") ||
                            resultOrderO.getOrderStatus().equals("success") ||
                            resultOrderO.getOrderStatus().equals("finished")) {
                        rltDeleteOrder.setVisibility(View.VISIBLE);
                        rltCancelOrder.setVisibility(View.GONE);
                    } else {
                        rltDeleteOrder.setVisibility(View.GONE);
                    }
                    break;
                case 200:

                    // Hotel reply: it stops silently when the hotel, its data or its room list is
                    // missing. The room and rate plan fields then keep their earlier values.
                    if (Utils.isNull(resultHotel)) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData().getRooms())) {
                        return;
                    }

                    // Scans every room's rate plans for ratePlanId. The loops don't break, so with
                    // duplicate ids the last match wins. ratePlanId is compared with equals and
                    // must be non-null, as must each room's rate plan list.
                    for (int i = 0; i < resultHotel.getData().getRooms().size(); i++) {
                        for (int j = 0; j < resultHotel.getData().getRooms().get(i).getRoomRatePlan().size(); j++) {
                            if (ratePlanId.equals(resultHotel.getData().getRooms().get(i).getRoomRatePlan().get(j).getRatePlanId())) {
                                resultHotelHomeEntityRoomsRatePlan = resultHotel.getData().getRooms().get(i).getRoomRatePlan().get(j);
                            }
                        }

                    }

                    // Picks the room whose detail id equals roomId. As above, the last match wins,
                    // and with no match the previous object stays in place.
                    for (int i = 0; i < resultHotel.getData().getRooms().size(); i++) {
                        if (roomId.equals(resultHotel.getData().getRooms().get(i).getRoomDetail().getRoomId())) {
                            resultHotelHomeEntityRooms = resultHotel.getData().getRooms().get(i);
                        }
                    }

                    break;
                // After a delete, the screen shows '订单已删除' (order deleted), tells listening
                // screens through the payListStatus broadcast, and closes itself.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单已删除");
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);
                    finish();
                    break;
                // After a cancel, it sends payListStatus for other screens and payOrderStatus,
                // which this activity's own receiver also catches. The order detail then reloads
                // without a loading dialog while the screen stays open.
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单已取消");
                    Intent intent1 = new Intent("payListStatus");
                    sendBroadcast(intent1);
                    Intent intent2 = new Intent("payOrderStatus");
                    sendBroadcast(intent2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True once a payOrderStatus broadcast has triggered a reload. From then on getOrderDetail's
     * onStart skips the loading dialog.
     */
    private boolean isJiazai = false;
    private boolean isPullDown = false;



    /**
     * Time of the last ACTION_DOWN on the floating button. ACTION_UP compares against it to tell a
     * tap from a drag.
     */
    long downTime = 0;

    //确认短信倒计时
    private int time = 60;
    /**
     * Countdown for the resend-SMS row, started by toSendMessageAgain with message 60 after it
     * resets time to 60. Each positive message schedules the next one a second later carrying the
     * current time, shows time with '秒' (seconds) and then decrements it. Trace: 60, 59, ..., 1, 0
     * are shown, time becomes -1 and the immediate -1 message resets the row. The delayed message
     * still pending carries 0, which matches neither branch, so the loop ends there.
     */
    private Handler timehandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                //渲染页面
                timehandler.sendEmptyMessageDelayed(time, 1000);
                tvSendMessage.setText("" + time + "秒");
                time--;
                // After '0秒' is shown, the decrement makes time -1, and that value triggers the
                // immediate reset message.
                if (time == -1) {
                    timehandler.sendEmptyMessage(-1);
                }

            } else if (msg.what == -1) {
                // Re-enabling the row and restoring the '重发确认短信' (resend confirmation SMS) label
                // is exactly what the row's click handler checks before sending again.
                rltSendMessage.setEnabled(true);
                tvSendMessage.setText("重发确认短信");
            }
        }


    };

    /**
     * 发票提示框item
     */
    private View.OnClickListener itemInvoice = new View.OnClickListener() {
        // ivClose only dismisses. rltAgree opens the invoice application screen for orderNo,
        // passing the product picture or, failing that, the project picture, and then dismisses.
        // resultOrderO is read without a check, because this popup is only opened for an invoice
        // status set by a completed load.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWindowCenterWebForInvoiceO.dismiss();
                    break;
                case R.id.rltAgree:
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillActivity.class);
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                    }
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    popupWindowCenterWebForInvoiceO.dismiss();
                    break;
            }
        }
    };

    /**
     * 取消订单的item
     */
    private View.OnClickListener itemReason = new View.OnClickListener() {
        // btnNo closes the picker without touching the confirmed reasons. btnOk replaces
        // listTage2CheckOk with a copy of the pending selection listTage2Check, then shows the
        // refund confirmation. getRefund later sends listTage2CheckOk.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNo:
                    popupWindowCancelOrderReason.dismiss();
                    break;
                case R.id.btnOk:

                    listTage2CheckOk.clear();
                    listTage2CheckOk.addAll(listTage2Check);
                    showPopupWindowCenterRefund();
                    popupWindowCancelOrderReason.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 取消订单提示item
     */
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
        // rltReceipt confirms: toCancel starts the request, and the popup closes at once, before
        // any reply arrives.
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

    /**
     * 删除订单提示item
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        // rltReceipt confirms the delete: todelete starts the request, and the popup closes at
        // once. The screen itself closes only when the reply reports success.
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

    /**
     * 申请退款提示框item
     */
    private View.OnClickListener itemApplyRefund = new View.OnClickListener() {

        // rltReceipt confirms the refund: getRefund sends the confirmed reasons and shows its own
        // loading dialog. rltCancel only closes the popup, keeping the reasons for a later try.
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

    /**
     * 床型详情弹窗item
     */
    private View.OnClickListener itemBedType = new View.OnClickListener() {
        // rltShowLv swaps the collapsed row of the bed-type popup for its facility list. ivClose
        // dismisses the popup.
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

    //取消订单原因
    private List<String> listTage2CheckOk = new ArrayList<>();
    /**
     * listTage2Check is the selection being edited through setCheckTag2 and setNoCheckTag2.
     * listTage2CheckOk is the last confirmed selection; it is given to the reason picker when it
     * opens and sent by getRefund.
     */
    private List<String> listTage2Check = new ArrayList<>();

    /**
     * 价格明细弹窗item
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWindowBottomPriceDetail.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The payOrderStatus receiver is registered through mContext, and onDestroy unregisters it
     * through the same object. orderNo must be read before initView, which writes it into
     * tvOrderNo. initView must run before initViewSuspend, which uses ivSearch bound there.
     * initData then starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_order_hotel_detail);
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
        initViewSuspend();
        initData();
    }







    /**
     * Binds every view and wires the listeners. The extra-service adapter is created here over
     * addserviceList, so later loads only refill that list. initviewPay is called midway to bind
     * the payment-detail views that setPayDetail fills.
     */
    private void initView() {

        rytWuYouCard = (RelativeLayout) findViewById(R.id.rytWuYouCard);
        payableWyk1 = (TextView) findViewById(R.id.payableWyk1);
        payableWyk2 = (TextView) findViewById(R.id.payableWyk2);
        tvInvoice = (TextView) findViewById(R.id.tvInvoice);

        lytShowAddSuccess = (LinearLayout) findViewById(R.id.lytShowAddSuccess);
        // The banner starts invisible. showUrgMerchantsSuccess raises the alpha to 1 before
        // animating it, so without that step the animation would not be seen.
        lytShowAddSuccess.setAlpha(0);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        tvPriceDetail = (TextView) findViewById(R.id.tvPriceDetail);
        lytKjfp = (LinearLayout) findViewById(R.id.lytKjfp);
        rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);
        rltRemark = (RelativeLayout) findViewById(R.id.rltRemark);
        tvRemark = (TextView) findViewById(R.id.tvRemark);

        tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view22 = findViewById(R.id.view22);
        view3 = findViewById(R.id.view3);
        view33 = findViewById(R.id.view33);
        view4 = findViewById(R.id.view4);
        tvStat1 = (TextView) findViewById(R.id.tvStat1);
        tvStat2 = (TextView) findViewById(R.id.tvStat2);
        tvStat3 = (TextView) findViewById(R.id.tvStat3);
        tvStat4 = (TextView) findViewById(R.id.tvStat4);

        rltLxkf = (RelativeLayout) findViewById(R.id.rltLxkf);
        rltDeleteOrder = (RelativeLayout) findViewById(R.id.rltDeleteOrder);
        rltCancelOrder = (RelativeLayout) findViewById(R.id.rltCancelOrder);
        rltHotelDetail = (RelativeLayout) findViewById(R.id.rltHotelDetail);
        rltHouseType = (RelativeLayout) findViewById(R.id.rltHouseType);
        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomLeft = (RelativeLayout) findViewById(R.id.rltBottomLeft);
        tvBottomRight = (TextView) findViewById(R.id.tvBottomRight);


        rltUrgMerchants = (RelativeLayout) findViewById(R.id.rltUrgMerchants);
        tvUrgMerchants = (TextView) findViewById(R.id.tvUrgMerchants);
        rltSendMessage = (RelativeLayout) findViewById(R.id.rltSendMessage);
        tvSendMessage = (TextView) findViewById(R.id.tvSendMessage);
        rltRefundDesc = (RelativeLayout) findViewById(R.id.rltRefundDesc);
        tvRefundDesc = (TextView) findViewById(R.id.tvRefundDesc);

        tvHotelName = (TextView) findViewById(R.id.tvHotelName);
        tvHotelDetail = (TextView) findViewById(R.id.tvHotelDetail);

        initviewPay();

        tvHotelRoomName = (TextView) findViewById(R.id.tvHotelRoomName);
        tvHotelBedType = (TextView) findViewById(R.id.tvHotelBedType);
        tvHotelBedTypeDetail = (TextView) findViewById(R.id.tvHotelBedTypeDetail);

        tvHotelBedTypeDetail.setVisibility(View.GONE);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvRuzhu = (TextView) findViewById(R.id.tvRuzhu);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvLikai = (TextView) findViewById(R.id.tvLikai);
        tvNight = (TextView) findViewById(R.id.tvNight);
        clvGoPeerson = (ListViewForScrollView) findViewById(R.id.clvGoPeerson);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        tvShoudPay = (TextView) findViewById(R.id.tvShoudPay);
        tvDzf = (TextView) findViewById(R.id.tvDzf);
        tvHouse = (TextView) findViewById(R.id.tvHouse);
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        rltCall = (RelativeLayout) findViewById(R.id.rltCall);
        rytPayNo = (RelativeLayout) findViewById(R.id.rytPayNo);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);

        rytBack = (LinearLayout) findViewById(R.id.rytBack);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("酒店订单详情");


        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        // orderNo is already known from the intent, so the number appears even when the detail
        // load fails.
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
        lytShowAddService.setVisibility(View.GONE);

        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        // The cast holds because addserviceList is created as an ArrayList. The adapter keeps this
        // reference, and case 10041 fills the same list.
        myAddServicesShowListAdapter = new MyAddServicesShowListAdapter(this, (ArrayList<AddServiceEntity>) addserviceList);
        customListView.setAdapter(myAddServicesShowListAdapter);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        tvPointPrice = (TextView) findViewById(R.id.tvPointPrice);
        tvPaid = (TextView) findViewById(R.id.tvPaid);
        tvNoPaid = (TextView) findViewById(R.id.tvNoPaid);

        rltDeleteOrder.setOnClickListener(this);
        rltCancelOrder.setOnClickListener(this);

        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomRightGo = (RelativeLayout) findViewById(R.id.rltBottomRightGo);



        ivBack.setOnClickListener(this);
        rltBottomRightGo.setOnClickListener(this);
        rltBottomRightPay.setOnClickListener(this);
        rltDeleteOrder.setOnClickListener(this);

        // Opens the property page for the order type. shareBase opens ShareBaseHotelHome with the
        // base code as hotelCode. seasonHouse opens BaseHomeForSeasonActivity with the season
        // detail's base code. Any other type opens HotelHome with the hotel id.
        rltHotelDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // These guards mirror case 10041, which assigns resultOrderO from the same
                // getOrder(). Taps before a successful load therefore do nothing.
                if (Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
                    return;
                }


                Intent intent = new Intent();
                if (resultOrderO.getOrderType().equals("shareBase")) {
                    intent.setClass(OrderForHotelNewActivity.this, ShareBaseHotelHome.class);//基地
                    intent.putExtra("hotelCode", resultOrderO.getBaseCode());
                    startActivity(intent);
                } else if (resultOrderO.getOrderType().equals("seasonHouse")) {
                    intent.setClass(OrderForHotelNewActivity.this, BaseHomeForSeasonActivity.class);//基地
                    intent.putExtra("code", resultOrderO.getSeasonsDetailVo().getBaseCode());
                    startActivity(intent);
                } else {
                    intent.setClass(OrderForHotelNewActivity.this, HotelHome.class);
                    intent.putExtra("hotelId", resultOrderO.getHotelId());
                    startActivity(intent);
                }


            }
        });

        // Opens the nightly price breakdown. It needs a loaded order with at least one nightly
        // rate; a null or empty rate list returns without showing anything. The popup receives the
        // rates, the room count as a string and the whole order.
        tvPriceDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (Utils.isNull(resultOrderO)) {
                    return;
                }
                List<HotelNightlyRates> hotelNightlyRateses = new ArrayList<>();
                if (Utils.isNull(resultOrderO.getNightlyRates())) {
                    HotelNightlyRates hotelNightlyRates = new HotelNightlyRates();

                    return;
                }
                if (Utils.isEqualsZero(resultOrderO.getNightlyRates().size())) {
                    return;
                }
                hotelNightlyRateses.addAll(resultOrderO.getNightlyRates());

                popupWindowBottomPriceDetail = new PopupWindowBottomPriceDetail(OrderForHotelNewActivity.this, itemsOnClick, resultOrderO.getNightlyRates(), "" + resultOrderO.getPrdNum(), resultOrderO);
                popupWindowBottomPriceDetail.showAtLocation((View) findViewById(R.id.showPop),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });


        rltHouseType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
        // Dials the order's phone with ACTION_DIAL, which opens the dialer prefilled with 'tel:'
        // plus the trimmed number without placing the call. A number that is blank after trimming
        // does nothing.
        rltLxkf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultOrderO)) {
                    return;
                }

                if (Utils.isNull(resultOrderO.getPhone())) {
                    return;
                }
                String phone = resultOrderO.getPhone().trim();
                if (phone == null || phone.equals("")) {


                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + phone));
                    startActivity(intent);
                }


            }
        });

        // The urge request is sent only while the label isn't '已催促' (urged). A successful request
        // sets that label, so later taps do nothing for the life of this screen; a reload does not
        // reset the text.
        rltUrgMerchants.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (tvUrgMerchants.getText().toString().trim().equals("已催促")) {

                } else {
                    toUrgmerchants();
                }
            }
        });

        // Resend works only while the label reads '重发确认短信' and the row is enabled. During the
        // countdown the label shows seconds and the row is disabled, so both checks fail.
        rltSendMessage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (tvSendMessage.getText().toString().trim().equals("重发确认短信")) {
                    if (rltSendMessage.isEnabled()) {
                        toSendMessageAgain();
                    }
                }
            }
        });

        // Routes by invoice status. CAN_APPLY shows the invoice explanation popup. Paper applying,
        // paper complete, electronic applying and electronic complete each open their own screen
        // with orderNo, the product or project picture and the invoice id. A missing status, a
        // missing invoice id or any other status opens nothing.
        lytKjfp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(invoiceBean)) {
                    return;
                }
                if (Utils.isNull(invoiceBean.getInvoiceStatus())) {
                    return;
                }
                if (invoiceBean.getInvoiceStatus().equals("CAN_APPLY")) {
                    showPopupCenterInvoice();
                } else if (invoiceBean.getInvoiceStatus().equals("IS_APPLYING_PAPER")) {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillApplyIngActivity.class);
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else {
                        if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                            intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                        }
                    }
                    intent.putExtra("orderNo", orderNo);
                    if (Utils.isNull(invoiceBean.getInvoiceId())) {
                        return;
                    }
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                } else if (invoiceBean.getInvoiceStatus().equals("COMPLETE_APPLY_PAPER")) {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillResultActivity.class);
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else {
                        if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                            intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                        }
                    }
                    intent.putExtra("orderNo", orderNo);
                    if (Utils.isNull(invoiceBean.getInvoiceId())) {
                        return;
                    }
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                } else if (invoiceBean.getInvoiceStatus().equals("IS_APPLYING_ELE")) {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillApplyIngDzActivity.class);
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else {
                        if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                            intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                        }
                    }
                    intent.putExtra("orderNo", orderNo);
                    if (Utils.isNull(invoiceBean.getInvoiceId())) {
                        return;
                    }
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                } else if (invoiceBean.getInvoiceStatus().equals("COMPLETE_APPLY_ELE")) {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillDzResultActivity.class);
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else {
                        if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                            intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                        }
                    }
                    intent.putExtra("orderNo", orderNo);
                    if (Utils.isNull(invoiceBean.getInvoiceId())) {
                        return;
                    }
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                }
            }
        });



        rltBottomLeft.setOnClickListener(this);

    }


    /**
     * Binds the payment-detail rows and amounts that setPayDetail fills. initView calls it from
     * onCreate, so the views exist before any load reply reaches the handler.
     */
    private void initviewPay() {
        rytShareAcc = (RelativeLayout) findViewById(R.id.rytShareAcc);
        tvShareAccAmount = (TextView) findViewById(R.id.tvShareAccAmount);
        tvShareAccAmount1 = (TextView) findViewById(R.id.tvShareAccAmount1);
        tvTwoPointPrice = (TextView) findViewById(R.id.tvTwoPointPrice);
        tvTwoPrice = (TextView) findViewById(R.id.tvTwoPrice);
        tvTravelCard = (TextView) findViewById(R.id.tvTravelCard);
        tvHoliday = (TextView) findViewById(R.id.tvHoliday);
        tvCardType = (TextView) findViewById(R.id.tvCardType);
        tvCardPoint = (TextView) findViewById(R.id.tvCardPoint);
        tvHolidayPoint = (TextView) findViewById(R.id.tvHolidayPoint);
        rytCardTape = (RelativeLayout) findViewById(R.id.rytCardTape);
        rytHoliday = (RelativeLayout) findViewById(R.id.rytHoliday);
        rytLvjuCard = (RelativeLayout) findViewById(R.id.rytLvjuCard);
        rytDingQI = (RelativeLayout) findViewById(R.id.rytDingQI);
        rytWuyou = (RelativeLayout) findViewById(R.id.rytWuyou);
        tvCash = (TextView) findViewById(R.id.tvCash);
        tvPayablePoint = (TextView) findViewById(R.id.tvPayablePoint);
        tvPayablePoint2 = (TextView) findViewById(R.id.tvPayablePoint2);
        tvPayableFixPrice = (TextView) findViewById(R.id.tvPayableFixPrice);
        tvPayableFixPrice2 = (TextView) findViewById(R.id.tvPayableFixPrice2);
        tvPayableWuyou = (TextView) findViewById(R.id.tvPayableWuyou);
        tvWuyou = (TextView) findViewById(R.id.tvWuyou);
        tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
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
        rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);
    }




    /**
     * Makes ivSearch a draggable floating button whose position persists in the 'config'
     * SharedPreferences under lastx and lasty. The saved values become its left and top margins at
     * start, or 0 and 0 when nothing was saved. While dragging, the view is moved with layout()
     * directly, and on release its new left and top are stored.
     */
    private void initViewSuspend() {
        sp = getSharedPreferences("config", MODE_PRIVATE);
        int lx = sp.getInt("lastx", 0);
        int ly = sp.getInt("lasty", 0);
        //恢复悬浮按钮上次的位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSearch.getLayoutParams();
        params.leftMargin = lx;
        params.topMargin = ly;
        ivSearch.setLayoutParams(params);
        ivSearch.setOnTouchListener(new View.OnTouchListener() {

            int startX;
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis(); //返回当前系统时间的毫秒形式
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:


                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();

                        // 计算偏移量
                        int offsetX = newX - startX;
                        // Offsets are measured from the last accepted position. startX and startY
                        // advance only when a move is applied, so a move rejected at the edge is
                        // folded into the next one. Example: start 100, a rejected move to 130,
                        // then a move to 135 gives an offset of 35.
                        int offsetY = newY - startY;

                        // 在当前的位置的基础上移动控件
                        int l = ivSearch.getLeft() + offsetX;

                        int t = ivSearch.getTop() + offsetY;

                        int r = ivSearch.getRight() + offsetX;

                        int b = ivSearch.getBottom() + offsetY;
                        // The new box must stay inside 0..screenWidth horizontally and
                        // 0..screenNobottomHeight vertically. Otherwise this event is ignored and
                        // the button stays where it was.
                        if (l >= 0 && t >= 0 && r <= screenWidth && b <= screenNobottomHeight) {

                            ivSearch.layout(l, t, r, b);


                            startX = (int) event.getRawX();
                            startY = (int) event.getRawY();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        //如果抬起时和按压时的时间小于300ms视为点击
                        if (System.currentTimeMillis() - downTime < 300) {
                            // A tap opens the page built from ConfigData.TEL_KEFU when the stored
                            // user has a phone number, and the login screen otherwise. Only
                            // elapsed time decides a tap, not the distance moved.
                            if (!Utils.isNull(UserService.get(OrderForHotelNewActivity.this).getTelNum())) {
                                DateUtils.JumpAll(OrderForHotelNewActivity.this, "http://wap.travel-agency.example" + ConfigData.TEL_KEFU);
                            } else {
                                startActivity(new Intent(OrderForHotelNewActivity.this, LoginActivity.class));
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }

                        }

                        // The position is saved after every release, tap or drag. commit() writes
                        // synchronously, so the stored margins are ready for the next screen built
                        // by initViewSuspend.
                        int la = ivSearch.getLeft();
                        int ta = ivSearch.getTop();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("lastx", la);
                        editor.putInt("lasty", ta);
                        editor.commit();

                        break;
                }

                // Returning true consumes every touch event on ivSearch, which is why tap handling
                // lives in ACTION_UP rather than a click listener.
                return true;
            }

        });
    }


    /**
     * Single entry for loading and reloading the order. getRefund's success path also calls it to
     * redraw the new status.
     */
    private void initData() {
        getOrderDetail();
    }

    /**
     * Hides all four steps and all six connectors. Each progress branch in case 10041 calls it
     * first and then shows only what it needs.
     */
    public void initNoView() {

        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);
        iv4.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view22.setVisibility(View.GONE);
        view33.setVisibility(View.GONE);
        tvStat1.setVisibility(View.GONE);
        tvStat2.setVisibility(View.GONE);
        tvStat3.setVisibility(View.GONE);
        tvStat4.setVisibility(View.GONE);

    }


    private void showPopupCenterInvoice() {
        // Builds a new popup on each call, titled '开票说明' (invoicing notes) and given a page path.
        // It is anchored at the centre of the showPop view, and itemInvoice handles its buttons.
        popupWindowCenterWebForInvoiceO = new PopupWindowCenterWebForInvoiceO(OrderForHotelNewActivity.this, itemInvoice, "开票说明", "/html/invoice/index.html");
        popupWindowCenterWebForInvoiceO.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowCenterCancel() {
        // Each of the three confirm dialogs builds a fresh PopupWindowCenteReceipt on every call,
        // sets its question in tvYuyueContent and anchors it at the centre of showPop. This one
        // asks whether to cancel the order, and itemCancelOrder handles its buttons.
        popupWindowCenteCancel = new
                PopupWindowCenteReceipt(OrderForHotelNewActivity.this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);

        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowCenterDelete() {
        // Delete confirmation asking whether to delete the order. itemDelete handles its buttons,
        // and only rltReceipt sends the request.
        popupWindowCenteDelete = new
                PopupWindowCenteReceipt(OrderForHotelNewActivity.this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);

        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowCenterRefund() {
        // Refund confirmation asking whether to apply for a refund, shown after the reason
        // picker's btnOk. itemApplyRefund handles its buttons.
        popupWindowCenteReceipt = new
                PopupWindowCenteReceipt(OrderForHotelNewActivity.this, itemApplyRefund);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "确定要申请退款吗？", null, null);

        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }


    //跳转第三方支付页面
    private void toJumpThirdPartPayActivity() {

        // Opens the payment screen with the order's display data. The name shown is the hotel name
        // for house_new orders; other types use the base name when present and the hotel name
        // otherwise. The room count and product name come from resultOrderH, and the amount comes
        // from getPayablePrice() turned into a string.
        Intent intent = new Intent(OrderForHotelNewActivity.this, OrderForBookRoomThirdpartyPaymentActivity.class);
        if (resultOrderO.getOrderType().equals("house_new")) {
            intent.putExtra("baseName", resultOrderO.getHotelName());
        } else {
            if(!Utils.isNull(resultOrderO.getBaseName())){
                intent.putExtra("baseName", resultOrderO.getBaseName());
            }else{
                intent.putExtra("baseName", resultOrderO.getHotelName());
            }

        }

        intent.putExtra("houseType", resultOrderO.getPrdName());
        intent.putExtra("houseNum", resultOrderH.getPrdNum() + "");
        intent.putExtra("startDate", resultOrderO.getStartTimeStr());
        intent.putExtra("endDate", resultOrderO.getEndTimeStr());
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", resultOrderO.getOrderType());
        intent.putExtra("fromActivity", "1");//从订单过去
        intent.putExtra("productName", resultOrderH.getPrdName());
        intent.putExtra("needPayPrice", resultOrderO.getPayablePrice() + "");

        startActivity(intent);
    }

    //选择取消理由

    private void showPopupWindowSelectReason() {
        // Opens the reason picker with the last confirmed reasons. The chosen set comes back
        // through btnOk in itemReason, which copies listTage2Check over listTage2CheckOk.
        popupWindowCancelOrderReason = new PopupWindowCancelOrderReason(OrderForHotelNewActivity.this, itemReason, (ArrayList<String>) listTage2CheckOk);
        popupWindowCancelOrderReason.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

//**************************************popWindow取消订单************************************//


    @Override
    public void onClick(View v) {
        // rltBottomLeft starts the refund flow: reason picker, then confirmation, then getRefund.
        // rltBottomRightGo opens trip planning for a logged-in user and the login screen
        // otherwise. rltBottomRightPay acts on the button's current label.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltBottomLeft:   //取消原因
                showPopupWindowSelectReason();

                break;

            case R.id.rltBottomRightGo:
                // A null phone number on the stored user counts as not logged in. user itself is
                // set in onResume, which runs before any tap can arrive.
                if (user.getTelNum() == null) {
                    startActivity(new Intent(OrderForHotelNewActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(hotelId)) {
                        intent.putExtra("hotelId", hotelId);
                    }
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", orderNo);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                break;

            case R.id.rltCancelOrder:  //撤销订单
                showPopupWindowCenterCancel();

                break;
            case R.id.rltDeleteOrder:  //删除订单
                showPopupWindowCenterDelete();

                break;

            case R.id.rltBottomRightPay:
                // resultOrderH starts non-null, so the resultOrderO check is the one that blocks
                // taps before the first successful load.
                if (Utils.isNull(resultOrderH)) {
                    return;
                }
                if (Utils.isNull(resultOrderO)) {
                    return;
                }
                // The pay-now text opens payment, and the '联系客服' (contact customer service) text
                // opens the TEL_KEFU page. Every other label, such as closed, refunded or
                // confirmed, does nothing.
                if (tvBottomRight.getText().toString().equals("立即支付")) {
                    toJumpThirdPartPayActivity();
                } else if (tvBottomRight.getText().toString().trim().equals("联系客服")) {
                    DateUtils.JumpAll(OrderForHotelNewActivity.this, "http://wap.travel-agency.example" + ConfigData.TEL_KEFU);
                }

                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate. Both go through mContext, so they must use the
        // same object.
        mContext.unregisterReceiver(contractStatusReceiver);
    }


    /**
     * Sends the delete request for orderNo with the user's id and token. Code '200' posts
     * MSG_DEL_ORDER_SUCCESS, which shows a toast, broadcasts and closes the screen. Other codes
     * show the server message, and '1017' also removes the stored user and opens login. An empty
     * orderNo shows a toast and sends nothing.
     */
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns the id into text whatever its type, so the map holds only
        // strings for Utils.generateRequestParams.
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-agency.example/order/cancelOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect picks the failure message: '连接中，请稍后！' (connecting, please wait)
                // when it returns true, and '请检查你的网络' (check your network) otherwise.
                if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                    Toaster.showLong(OrderForHotelNewActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForHotelNewActivity.this, "请检查你的网络");
                }

                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("删除订单的结果=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(arg0.result);
                    String code = json.getString("code");
                    // org.json's getString throws JSONException when code or message is absent.
                    // The catch only prints it, so the user then sees no message at all.
                    if (code != null && code.equals("200")) {

                        Message msg = new Message();
                        msg.what = MSG_DEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);

                    } else {
                        LogUtils.e("登陆失败" + code);

                        String errorStr = json.getString("message");
                        Toaster.showLong(OrderForHotelNewActivity.this, errorStr);
                        //*不是有效用户
                        if (code.equals("1017")) {
                            UserService.delete(OrderForHotelNewActivity.this);
                            Intent intent3 = new Intent(OrderForHotelNewActivity.this, LoginActivity.class);
                            startActivity(intent3);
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
     * Sends the cancel request for orderNo with the user's id and token. Code '200' posts
     * MSG_CANCEL_ORDER_SUCCESS, which leads to a reload through the payOrderStatus broadcast.
     * Other codes behave as in todelete. An empty orderNo returns silently, without a toast.
     */
    public void toCancel() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-agency.example/order/delOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                    Toaster.showLong(OrderForHotelNewActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForHotelNewActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("取消订单的结果=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(arg0.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {

                        Message msg = new Message();
                        msg.what = MSG_CANCEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);

                    } else {
                        LogUtils.e("登陆失败" + code);

                        String errorStr = json.getString("message");
                        Toaster.showLong(OrderForHotelNewActivity.this, errorStr);
                        //*不是有效用户
                        if (code.equals("1017")) {
                            UserService.delete(OrderForHotelNewActivity.this);
                            Intent intent3 = new Intent(OrderForHotelNewActivity.this, LoginActivity.class);
                            startActivity(intent3);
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
     * Loads the order. userId and token are added only when non-empty, while orderNo is required
     * and an empty one shows a toast and returns. On code '200' Gson maps the whole reply onto
     * ResultLiveOrderEntity and message 10041 renders it. Other codes toast the server message,
     * and network failures show a message and close the dialog.
     */
    private void getOrderDetail() {

        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> requestParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            requestParams.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            requestParams.put("token", userToken);
        }
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        requestParams.put("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/order/orderLive.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    public void onStart() {
                        // The loading dialog is skipped once isJiazai is set, which a
                        // payOrderStatus broadcast does before calling this method.
                        if (!isJiazai) {
                            UIHelper.showLoadingDialog(
                                    OrderForHotelNewActivity.this, "获取订单");
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // 关闭Dialog
                        if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");
                            System.out.println("入住订单详情获取：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The entity is replaced before message 10041 is posted, so the
                                // handler renders whichever reply was stored last when the message
                                // is processed.
                                resultOrderEntity = gson.fromJson(arg0.result,
                                        ResultLiveOrderEntity.class);
                                Message msg = new Message();
                                msg.what = 10041;
                                myHandler.sendMessage(msg);

                            } else {
                                // 返回错误事件
                                String message = jo.getString("message");
                                Toaster.showLong(
                                        OrderForHotelNewActivity.this,
                                        message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }

    /**
     * 催促商家
     */
    private void toUrgmerchants() {
        // Asks the server to urge the merchant about this order. On '200' it shows the success
        // banner and sets the label to '已催促', which the row's click handler then treats as already
        // done. Other codes toast the server message.
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> requestParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            requestParams.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            requestParams.put("token", userToken);
        }

        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        requestParams.put("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/order/promoteOrderYl.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    public void onStart() {

                    }

                    public void onFailure(HttpException paramAnonymousHttpException,
                                          String paramAnonymousString) {
                        if (HttpUtil
                                .detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(
                                    OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(
                                    OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    public void onSuccess(
                            ResponseInfo<String> paramAnonymousResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(
                                    paramAnonymousResponseInfo.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                showUrgMerchantsSuccess();
                                setTextView(tvUrgMerchants, "已催促", null, null);

                            } else {
                                // 返回错误事件
                                String message = jo.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 重新发送短信
     */
    private void toSendMessageAgain() {
        // Asks the server to resend the confirmation SMS. On '200' it resets time to 60, disables
        // the row and starts timehandler with message 60, and the countdown re-enables the row
        // once it passes zero. Other codes toast the server message and leave the row as it was.
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> requestParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            requestParams.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            requestParams.put("token", userToken);
        }

        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        requestParams.put("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/order/sendSmsOrderYl.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    public void onStart() {

                    }

                    public void onFailure(HttpException paramAnonymousHttpException,
                                          String paramAnonymousString) {
                        if (HttpUtil
                                .detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(
                                    OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(
                                    OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    public void onSuccess(
                            ResponseInfo<String> paramAnonymousResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(
                                    paramAnonymousResponseInfo.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                time = 60;
                                rltSendMessage.setEnabled(false);
                                timehandler.sendEmptyMessage(60);

                            } else {
                                // 返回错误事件
                                String message = jo.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void showUrgMerchantsSuccess() {
        // Alpha is set to 1 first because initView left the banner at 0. fillAfter keeps the
        // banner in the animation's end state after the animation ends.
        lytShowAddSuccess.setAlpha(1.0f);
        alphaAnimation1H = AnimationUtils.loadAnimation(this, R.anim.down_in2);
        alphaAnimation1H.setFillEnabled(true);
        alphaAnimation1H.setFillAfter(true);
        lytShowAddSuccess.startAnimation(alphaAnimation1H);
    }

    // 获取酒店信息
    private void getHotelDetail() {

        // Requests hotel details for the order's stay, which case 200 uses to find the booked room
        // and rate plan. The activity's own lng and lat win when non-empty; otherwise the app-wide
        // values from ConfigApplication are used, and a coordinate that parses to 0 is left out.
        // Both dates are required, and an empty one returns before any request.
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("hotelId", hotelId);

        if (!Utils.isNull(lng)) {
            if (Double.parseDouble(lng) != 0) {
                requestParams.put("lng", lng);
            }
        } else if (!Utils.isNull(ConfigApplication.getInstanse().getLng())) {
            if (Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
                requestParams.put("lng", ConfigApplication.getInstanse()
                        .getLng());
            }
        }

        if (!Utils.isNull(lat)) {
            if (Double.parseDouble(lat) != 0) {
                requestParams.put("lat", lat);
            }
        } else if (!Utils.isNull(ConfigApplication.getInstanse().getLat())) {
            if (Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
                requestParams.put("lat", ConfigApplication.getInstanse()
                        .getLat());
            }
        }
        if (!Utils.isNull(startDays)) {
            requestParams.put("startTime", startDays);
        } else {
            return;
        }
        if (!Utils.isNull(endDays)) {
            requestParams.put("endTime", endDays);
        } else {
            return;
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/v2/hotel/hotelDetail.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // 关闭Dialog
                        if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("酒店详情=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // optString returns an empty string for a missing key, so a reply
                                // without data returns here before parsing. resultHotel then keeps
                                // its previous value and no message is posted.
                                if (Utils.isNull(jo.optString("data"))) {
                                    return;
                                }
                                resultHotel = gson.fromJson(arg0.result,
                                        ResultHotelHomeEntity.class);

                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                jo.getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Requests cancellation with refund for orderNo. A loading dialog covers the request. On '200'
     * initData reloads the order so the new status appears; other codes toast the server message.
     */
    private void getRefund() {

        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> requestParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            requestParams.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            requestParams.put("token", userToken);
        }
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        // Confirmed reasons are joined with commas into reMark, for example ['A','B','C'] becomes
        // 'A,B,C'. With no reasons, or a joined result that is empty, the field is left out of the
        // request.
        if (!Utils.isNull(listTage2CheckOk)
                && !Utils.isEqualsZero(listTage2CheckOk.size())) {
            String remark = "";
            // The first entry starts the string and each later one is appended after a comma, so
            // no leading or trailing comma appears.
            for (int i = 0; i < listTage2CheckOk.size(); i++) {
                if (i == 0) {
                    remark = listTage2CheckOk.get(0);
                } else {
                    remark += "," + listTage2CheckOk.get(i);
                }
                System.out.println("Str=" + remark);
            }
            if (!Utils.isNull(remark)) {
                requestParams.put("reMark", remark);
            }

        }

        requestParams.put("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/order/cancelOrderThird.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    public void onStart() {
                        UIHelper.showLoadingDialog(
                                OrderForHotelNewActivity.this, "加载中...");

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // 关闭Dialog
                        if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("户型详情=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                initData();
                            } else {
                                String message = jo.getString("message");
                                Toaster.showLong(
                                        OrderForHotelNewActivity.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes user, userId and userToken every time the screen comes forward, for example
        // after returning from the login screen, so that later taps and requests use the current
        // session.
        user = UserService.get(OrderForHotelNewActivity.this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public String getPageName() {
        return "OrderForXingChengActivityPage";
    }

    /**
     * Adds a reason to the pending selection unless an equal string is already there, so repeated
     * checks keep one copy. Example: ['A'] plus 'A' stays ['A'], and plus 'B' becomes ['A','B'].
     */
    public void setCheckTag2(String string) {
        boolean alreadyChecked = false;
        for (int i = 0; i < listTage2Check.size(); i++) {
            if (string.equals(listTage2Check.get(i))) {
                alreadyChecked = true;
            }
        }
        if (!alreadyChecked) {
            listTage2Check.add(string);
        }
    }

    /**
     * Removes the first equal entry. Because setCheckTag2 keeps entries unique, that is the only
     * one; a string that is not present leaves the list unchanged.
     */
    public void setNoCheckTag2(String string) {
        listTage2Check.remove(string);

    }

    /**
     * True for a null or empty amount or one that parses to zero: '0.00' gives true and '12.5'
     * gives false. A non-empty value must be numeric, since it goes to Double.parseDouble.
     */
    private boolean isZeroAmount(String amount) {
        return Utils.isNull(amount) || Double.parseDouble(amount) == 0;
    }

    /**
     * 显示支付明细
     *
     * @param entity
     */
    private void setPayDetail(ResultLiveOrderDataOEntity entity) {

        // Fills the payment breakdown from the order part. Most optional rows (fixed price, cash
        // package, shared points, holiday, Wuyou, card points) are shown only when their amount is
        // present and non-zero, so a reload with a smaller order hides rows shown earlier. String
        // amounts are parsed with Double.parseDouble and must be numeric when present.
        Utils.setTextView(tvCash2, entity.getPayablePrice(), "-¥", null);
        Utils.setTextView(tvPayablePoint, entity.getPayablePoint(), "-", "点");
        Utils.setTextView(tvHoliday, entity.getPayableDjb(), "-¥", null);
        Utils.setTextView(tvHolidayPoint, entity.getPayableDjb(), "-¥", null);

        Utils.setTextView(tvCash, entity.getPayablePrice(), "-¥", null);
        Utils.setTextView(tvPayablePoint2, entity.getVoucherPrice(), "抵", "元");
        Utils.setTextView(tvPayableFixPrice, entity.getPayableFixPrice(), "-¥", null);

        // rytDingQI shows the fixed-price amount with '¥' when it parses to a non-zero value. '0'
        // or an empty value hides the row.
        if (!Utils.isNull(entity.getPayableFixPrice())) {
            if (Double.parseDouble(entity.getPayableFixPrice()) != 0) {
                rytDingQI.setVisibility(View.VISIBLE);
                tvPayableFixPrice2.setVisibility(View.VISIBLE);
                Utils.setTextView(tvPayableFixPrice2, entity.getPayableFixPrice(),
                        "¥", null);
            } else {
                rytDingQI.setVisibility(View.GONE);
            }
        } else {
            rytDingQI.setVisibility(View.GONE);
        }

        // The cash-package row shows its amount with '¥' only when the amount parses to non-zero;
        // zero or empty hides it.
        if (!Utils.isNull(entity.getPayableCash())) {
            if (Double.parseDouble(entity.getPayableCash()) != 0) {
                rytCashPackage.setVisibility(View.VISIBLE);
                Utils.setTextView(cashAmount2, entity.getPayableCash(), "¥", null);
            } else {
                rytCashPackage.setVisibility(View.GONE);
            }
        } else {
            rytCashPackage.setVisibility(View.GONE);
        }

        // A non-zero payable Lvju amount shows the row. tvShareAccAmount gets that amount with '-'
        // and '旅居点', and tvShareAccAmount1 gets the paid amount with '-¥'.
        if (!Utils.isNull(entity.getPayableLvjuPoint())) {
            if (Double.parseDouble(entity.getPayableLvjuPoint()) != 0) {
                rytShareAcc.setVisibility(View.VISIBLE);
                Utils.setTextView(tvShareAccAmount, entity.getPayableLvjuPoint(), "-",
                        "旅居点");
                Utils.setTextView(tvShareAccAmount1, entity.getPaymentLvjuPoint(),
                        "-¥", null);
            } else {
                rytShareAcc.setVisibility(View.GONE);
            }
        } else {
            rytShareAcc.setVisibility(View.GONE);
        }

        Utils.setTextView(tvPayableWuyou, entity.getPayableWuyou(), "-", "点");
        Utils.setTextView(tvWuyou, entity.getWuyou(), "-¥", null);
        Utils.setTextView(fixName, entity.getFixName(), "", null);
        Utils.setTextView(couponAmount1, entity.getCouponAmount(), "", null);
        Utils.setTextView(couponAmount2, entity.getCouponAmount(), "", null);

        // The holiday row follows getPayableDjb(): hidden when empty or parsing to zero, shown
        // otherwise. Both holiday texts above receive that same value.
        if (!Utils.isNull(entity.getPayableDjb())) {
            if (Double.parseDouble(entity.getPayableDjb()) == 0) {
                rytHoliday.setVisibility(View.GONE);
            } else {
                rytHoliday.setVisibility(View.VISIBLE);
            }
        } else {
            rytHoliday.setVisibility(View.GONE);
        }

        if (!Utils.isNull(entity.getWuyou())) {
            if (Double.parseDouble(entity.getWuyou()) == 0) {
                rytWuyou.setVisibility(View.GONE);
            } else {
                rytWuyou.setVisibility(View.VISIBLE);
            }
        } else {
            rytWuyou.setVisibility(View.GONE);
        }

        // getPayablePoint() is numeric here, so the row hides on exactly 0 and shows for any other
        // value.
        if (!Utils.isNull(entity.getPayablePoint())) {
            if (entity.getPayablePoint() == 0) {
                rytLvjuCard.setVisibility(View.GONE);
            } else {
                rytLvjuCard.setVisibility(View.VISIBLE);
            }
        } else {
            rytLvjuCard.setVisibility(View.GONE);
        }

        // Only the exact string '0.0' hides the coupon row; other zero spellings such as '0' keep
        // it visible. A null or empty amount leaves the row's visibility as it was.
        if (!Utils.isNull(entity.getCouponAmount())) {
            if (entity.getCouponAmount().equals("0.0")) {
                rytCoupon.setVisibility(View.GONE);
            } else {
                rytCoupon.setVisibility(View.VISIBLE);
            }
        }

        // alipay, wechatpay and unionpay map to the Alipay, WeChat Pay and UnionPay labels, and
        // any other method reads '第三方支付' (third-party payment). A missing method leaves the label
        // unchanged.
        if (!Utils.isNull(entity.getPayMethod())) {
            if ("alipay".equals(entity.getPayMethod())) {
                Utils.setTextView(tvPayMethod, "支付宝支付", null, null);

            } else if ("wechatpay".equals(entity.getPayMethod())) {
                Utils.setTextView(tvPayMethod, "微信支付", null, null);
            } else if ("unionpay".equals(entity.getPayMethod())) {
                Utils.setTextView(tvPayMethod, "银联支付", null, null);
            } else {
                Utils.setTextView(tvPayMethod, "第三方支付", null, null);
            }

        }

        // An empty or null amount counts as zero here. The summary title is hidden only when
        // every one of the five is zero.
        if (isZeroAmount(entity.getPayableDjb())
                && isZeroAmount(entity.getPayableFixPrice())
                && isZeroAmount(entity.getPayableWuyou())
                && isZeroAmount(entity.getVoucherPrice())
                && isZeroAmount(entity.getPayableCash())) {
            rytTitle.setVisibility(View.GONE);
        } else {
            rytTitle.setVisibility(View.VISIBLE);
        }

        // tvTwoPointPrice shows the order price with '元'.
        Utils.setTextView(tvTwoPointPrice, entity.getOrderPrice(), null, "元");
        // The cash row is hidden while payment is pending, and for paid orders whose payable price
        // is 0. getPayStatus() must be non-null because it is compared with equals.
        if (entity.getPayStatus().equals("pending")) {
            rytCash.setVisibility(View.GONE);
        } else {
            if (entity.getPayablePrice() == 0) {
                rytCash.setVisibility(View.GONE);
            } else {
                rytCash.setVisibility(View.VISIBLE);
            }
        }

        // 'owner' shows '业主卡' (owner card), and any other non-empty card type shows '旅居卡'. A
        // missing card type leaves the text unchanged.
        if (!Utils.isNull(entity.getCardType())) {
            if (entity.getCardType().equals("owner")) {
                tvCardKinds.setText("业主卡");
            } else {
                tvCardKinds.setText("旅居卡");
            }
        }
    }}
