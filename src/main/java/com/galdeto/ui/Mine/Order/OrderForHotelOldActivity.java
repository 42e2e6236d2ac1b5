/*
 * Shows the detail page of one hotel stay order and lets the user pay for it, cancel it, delete it
 * or ask for a refund. onCreate reads the order number from the launching intent and builds the
 * views. getOrderDetail then posts the order number with the stored user id and token. A 200 reply
 * is parsed by Gson and handed to myHandler as message 10041, which fills every price row, the
 * status header, the bottom button and the four-step progress track, then starts getHotelDetail
 * for the room popup. Cancel, delete and refund each go through a confirm popup whose listener
 * posts a request: cancel and refund then reload the order, while delete broadcasts and closes the
 * page. A receiver registered in onCreate and removed in onDestroy reloads the order whenever a
 * payOrderStatus broadcast arrives.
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
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForBookRoomThirdpartyPaymentActivity;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so the back arrow, the bottom buttons and the cancel and delete
 * rows all go through one onClick switch on view id. The hotel-detail and room-type rows use their
 * own listeners instead.
 */
public class OrderForHotelOldActivity extends BaseActivity implements View.OnClickListener {

    private TextView fixName, couponAmount1, couponAmount2, tvRemark;
    private RelativeLayout rytCardTape, rltAdminRemark, rltRemark, rytCoupon;
    private ListViewForScrollView customListView, clvGoPeerson;
    private RelativeLayout rltDeleteOrder;//删除订单
    private RelativeLayout rltCancelOrder;// 取消订单
    private RelativeLayout rltHotelDetail;// 点击查看酒店详情
    private RelativeLayout rltHouseType;// 房型详情
    private RelativeLayout rltRefundDesc, rytLvjuCard;
    private LinearLayout rytBack;
    private RelativeLayout rltBottom;
    private TextView tvOrderNo, tvDestination, tvAdminRemark, tvHotelName, tvRefundDesc, tvRuzhu, tvLikai, tvHotelDetail, tvHotelBedTypeDetail, tvCash2,
            tvDate, tvHouseType, tvTravelCard, tvCardPoint, tvPersonNum, tvDateNum, tvHouseNum, tvBookName, tvPhoneNum,
            tvCardNo, tvOrderTime, tvOrderStatus, tvHotelRoomName, tvStartDate, tvEndDate, tvAllPrice, tvPayableWuyou, tvWuyou, tvDzf,
            tvPointPrice, tvPaid, tvNoPaid, tvHoliday, tvCash, tvNight, tvHolidayPoint, tvPayableFixPrice, tvPayableFixPrice2, tvPrice, tvTwoPrice,
            tvTwoPointPrice, tvShoudPay, tvPayType, tvCardType, tvCardKinds, tvHouse, tvHotelBedType, tvEndTime;
    private TextView tvPayStatus, tvPayMethod, tvCancelOrder, tvShareAccAmount, tvShareAccAmount1;
    private TextView tvStat1, tvStat2, tvStat3, tvStat4;
    private View view1, view2, view22, view3, view33, view4;
    private TextView tvPayablePoint, tvPayablePoint2;
    /**
     * Order number from the launching intent's "orderNo" extra. Every request in this class sends
     * it, and every request method stops before sending when Utils.isNull accepts it.
     */
    private String orderNo;
    private String tradeNo;
    /**
     * Replaced wholesale by the Gson parse in getOrderDetail. The 10041 case treats a null entity
     * or null data as nothing to show.
     */
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();
    /**
     * Starts as an empty object so reads before the first reply do not hit null. The 10041 case
     * overwrites it on each bind.
     */
    private ResultLiveOrderDataOEntity resultOrderO = new ResultLiveOrderDataOEntity();
    /**
     * Starts empty and is overwritten only when a reply carries a house order. A reply without one
     * leaves the earlier value in place, and the payment extras and tvPointPrice read from it.
     */
    private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity();
    private List<AddServiceEntity> addserviceList = new ArrayList<>();
    private ImageView ivBack, iv1, iv2, iv3, iv4;
    private TextView tvTitle;
    private RelativeLayout rltCall;
    private RelativeLayout rytCash;
    private ResultLiveOrderDataAEntity resultOrderA;
    private RelativeLayout rltBottomRightGo, rytHoliday, rytShareAcc;
    private TextView tvBottomRight;
    private RelativeLayout rltBottomRightPay;
    private RelativeLayout rltBottomLeft;
    /**
     * One confirm popup per action. Each popup is created anew when its row is tapped, and its
     * click listener dismisses it through this field, so the field is set before the popup is
     * shown.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt, popupWindowCenteDelete, popupWindowCenteCancel;
    private String payStatus;
    private String preOrderStatus;
    private User user;
    private String userId;
    private LinearLayout lytShowAddService;
    private AddServiceEntity addServiceEntity;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private AddServiceDao addServiceDao;
    private ResultPayInfoAliEntity aliPayInfo;
    private String userToken;
    private RelativeLayout rytWuyou, rytDingQI, rytTitle, rytWuYouCard, rytPayNo;
    private TextView cashAmount1, cashAmount2;
    private RelativeLayout rytCashPackage;
    private TextView tvSubtotalAddService, payableWyk1, payableWyk2;
    /**
     * Created and registered in onCreate, unregistered in onDestroy. The two calls must stay
     * paired: unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private ContractStatusReceiver contractStatusReceiver;

    /**
     * Trip parameters copied from the order in the 10041 case just before getHotelDetail runs.
     * getHotelDetail reads startDays, endDays and ratePlanId from here, so the copy must come
     * before that call.
     */
    private String baseName;
    private String hotelId;
    private String prdName;
    private String startDays;
    private String endDays;
    private String ratePlanId;
    private String roomId;
    private String hotelName;
    private String prdPayPrice;
    private final static int MSG_GET_ORDER_SUCCESS = 1;
    /**
     * The "what" codes for the delete and cancel replies. The detail reply uses the literal 10041
     * in both getOrderDetail and handleMessage, so those two places must change together.
     */
    private final static int MSG_DEL_ORDER_SUCCESS = 2;
    private final static int MSG_CANCEL_ORDER_SUCCESS = 3;
    // 户型详情
    ResultHoteRoomHomeEntity resultHotel;
    private String detailurl;
    private String webUrl;
    /**
     * Room-type popup, rebuilt on each tap of rltHouseType. itemBedType reaches its rltShowLv and
     * lvFacility views through this field.
     */
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, and handleMessage runs there. Case 10041 binds a fetched order; the
     * other two cases react to delete and cancel success.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10041: {
                    // A null entity or null data hides both the back bar and the bottom bar and
                    // stops. The rest of the page keeps whatever it showed before.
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
                    // Both bars are shown again on every good reply, undoing an earlier hide.
                    rytBack.setVisibility(View.VISIBLE);
                    rltBottom.setVisibility(View.VISIBLE);


                    // The card row appears only when both amount strings are non-null and parse
                    // above zero; for example "20.00" and "15" give "-¥20.00" and "15元". A
                    // non-numeric string makes parseDouble throw NumberFormatException. Nothing in
                    // this class hides the row again, so once shown it stays visible across
                    // reloads.
                    if (resultOrderEntity.getData().getOrder().getConsumeCardAmount() != null&&
                            resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() != null && Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmount()) > 0
                            && Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs()) > 0) {
                        rytWuYouCard.setVisibility(View.VISIBLE);
                        payableWyk1.setText("-¥" + resultOrderEntity.getData().getOrder().getConsumeCardAmount());
                        payableWyk2.setText(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() + "元");
                    }


                    // Without an order object the page cannot be filled, so a toast asks the user
                    // to contact support and binding stops here.
                    if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    }

                    // resultOrderO becomes the reply's order. resultOrderH is replaced only when a
                    // house order came back.
                    resultOrderO = resultOrderEntity.getData().getOrder();
                    if (!Utils.isNull(resultOrderEntity.getData().getHouseOrder())) {
                        resultOrderH = resultOrderEntity.getData().getHouseOrder();
                    }

                    Utils.setTextView(tvDestination, resultOrderO.getBaseName(), null, null);
                    Utils.setTextView(tvHouseType, resultOrderO.getPrdName(), null, null);
                    Utils.setTextView(tvHouse, resultOrderO.getPrdNum(), "×", null);
                    Utils.setTextView(tvPersonNum, resultOrderO.getPersonNum(), null, "人");

                    Utils.setTextView(tvBookName, resultOrderO.getLinkMan(), null, null);
                    Utils.setTextView(tvPhoneNum, resultOrderO.getLinkTel(), null, null);
                    Utils.setTextView(tvCardNo, resultOrderO.getCertNo(), null, null);
                    Utils.setTextView(tvOrderTime, resultOrderO.getCreateTime(), null, null);

                    // tvHoliday and tvHolidayPoint both receive payableDjb, and tvCash and,
                    // further down, tvCash2 both receive payablePrice, so each of these amounts
                    // appears in two places on the page.
                    Utils.setTextView(tvHoliday, resultOrderO.getPayableDjb(), "-¥", null);
                    Utils.setTextView(tvHolidayPoint, resultOrderO.getPayableDjb(), "-¥", null);
                    Utils.setTextView(tvCash, resultOrderO.getPayablePrice(), "-¥", null);

                    // Season-house orders take baseName from the nested seasons detail, which must
                    // then be non-null, and hide the check-in time, the leave text and the
                    // bed-type detail link. getOrderType() must be non-null here and at every
                    // later type comparison, because each comparison calls equals on the getter's
                    // result.
                    if (resultOrderO.getOrderType().equals("seasonHouse")) {
                        baseName = resultOrderO.getSeasonsDetailVo().getBaseName();
                        tvRuzhu.setVisibility(View.GONE);
                        tvLikai.setVisibility(View.GONE);
                        tvHotelBedTypeDetail.setVisibility(View.GONE);
                    }

                    // The known payMethod values map to Alipay, WeChat Pay and UnionPay labels.
                    // Any other value that Utils.isNull does not accept shows a generic
                    // third-party label, and a value it accepts leaves the view as it was.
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

                    // The admin remark and the user remark rows are each shown only when they have
                    // text, and are hidden otherwise. A reload therefore clears a remark that has
                    // since been removed.
                    if (!Utils.isNull(resultOrderO.getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, resultOrderO.getAdminRemark(), null, null);
                    } else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(resultOrderO.remark)) {
                        rltRemark.setVisibility(View.VISIBLE);
                        setTextView(tvRemark, resultOrderO.remark, null, null);
                    } else {
                        rltRemark.setVisibility(View.GONE);
                    }

                    hotelId=resultOrderO.getHotelId();
                    roomId=resultOrderO.getRoomId();
                    startDays=resultOrderO.getStartTimeStr();
                    endDays=resultOrderO.getEndTimeStr();
                    ratePlanId=resultOrderO.getRatePlanId();
                    hotelName=resultOrderO.getHotelName();

                    payStatus = resultOrderO.getPayStatus();

                    // Starts the room-detail request asynchronously. Binding continues without
                    // waiting, and resultHotel is set only later, when that reply succeeds.
                    getHotelDetail();


                    // Fixed-price row: shown only when the string passes Utils.isNull and parses
                    // to a non-zero value. For example "0.00" hides the row and "120" shows it
                    // with "¥". The cash-package block below follows the same rule.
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

                    // The share-account row is shown or hidden by payableLvjuPoint, but its second
                    // text shows paymentLvjuPoint. Two different fields therefore feed the same
                    // row.
                    if (!Utils.isNull(resultOrderO.getPayableLvjuPoint())) {
                        if (Double.parseDouble(resultOrderO.getPayableLvjuPoint()) != 0) {
                            rytShareAcc.setVisibility(View.VISIBLE);
                            Utils.setTextView(tvShareAccAmount, resultOrderO.getPayableLvjuPoint(), "-", "旅居点");
                            Utils.setTextView(tvShareAccAmount1, resultOrderO.getPaymentLvjuPoint(), "-¥", null);
                        } else {
                            rytShareAcc.setVisibility(View.GONE);
                        }
                    } else {
                        rytShareAcc.setVisibility(View.GONE);
                    }


                    Utils.setTextView(tvPayableWuyou, resultOrderO.getPayableWuyou(), "-", "点");

                    Utils.setTextView(tvWuyou, resultOrderO.getWuyou(), "-¥", null);


                    Utils.setTextView(fixName, resultOrderO.getFixName(), "", null);
                    Utils.setTextView(couponAmount1, resultOrderO.getCouponAmount(), "", null);
                    Utils.setTextView(couponAmount2, resultOrderO.getCouponAmount(), "", null);

                    // The holiday and Wuyou rows use the reverse test with the same outcome:
                    // hidden when the value is absent or zero, shown for any other number.
                    if (!Utils.isNull(resultOrderO.getPayableDjb())) {
                        if (Double.parseDouble(resultOrderO.getPayableDjb()) == 0) {
                            rytHoliday.setVisibility(View.GONE);
                        } else {
                            rytHoliday.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytHoliday.setVisibility(View.GONE);
                    }

                    if (!Utils.isNull(resultOrderO.getWuyou())) {
                        if (Double.parseDouble(resultOrderO.getWuyou()) == 0) {
                            rytWuyou.setVisibility(View.GONE);
                        } else {
                            rytWuyou.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytWuyou.setVisibility(View.GONE);
                    }


                    // payablePoint is compared as a number rather than parsed from a string. Zero
                    // hides the card row and any other value shows it.
                    if (!Utils.isNull(resultOrderO.getPayablePoint())) {
                        if (resultOrderO.getPayablePoint() == 0) {
                            rytLvjuCard.setVisibility(View.GONE);
                        } else {
                            rytLvjuCard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytLvjuCard.setVisibility(View.GONE);
                    }
                    // Only the exact string "0.0" hides the coupon row; "0" or "0.00" would show
                    // it. An amount that Utils.isNull accepts leaves the row's visibility
                    // untouched.
                    if (!Utils.isNull(resultOrderO.getCouponAmount())) {
                        if (resultOrderO.getCouponAmount().equals("0.0")) {
                            rytCoupon.setVisibility(View.GONE);
                        } else {
                            rytCoupon.setVisibility(View.VISIBLE);
                        }
                    }

                    //如果都为零，
                    if (isZeroAmount(resultOrderO.getPayableDjb()) &&
                            isZeroAmount(resultOrderO.getPayableFixPrice())
                            && isZeroAmount(resultOrderO.getPayableWuyou())
                            && isZeroAmount(resultOrderO.getVoucherPrice())
                            && isZeroAmount(resultOrderO.getPayableCash())) {
                        // isZeroAmount counts absent values and zero alike, so the title
                        // disappears only when all five amounts are missing or zero. A single
                        // non-zero amount, such as a payableCash of "30", keeps the title visible.
                        rytTitle.setVisibility(View.GONE);
                    } else {
                        rytTitle.setVisibility(View.VISIBLE);
                    }


                    // While payment is pending the cash row is hidden. Once paid, the cancel row
                    // is hidden and the cash row shows only for a non-zero payablePrice.
                    // getPayStatus() must be non-null here and in every later pay-status test.
                    if (resultOrderO.getPayStatus().equals("pending")) {
                        rytCash.setVisibility(View.GONE);
                    } else {
                        rltCancelOrder.setVisibility(View.GONE);
                        if (resultOrderO.getPayablePrice() == 0) {
                            rytCash.setVisibility(View.GONE);
                        } else {
                            rytCash.setVisibility(View.VISIBLE);
                        }
                    }

                    // A cardType of "owner" picks the owner-card label, and any other present
                    // value picks the travel-card label. An absent value leaves the text as laid
                    // out.
                    if (!Utils.isNull(resultOrderO.getCardType())) {
                        if (resultOrderO.getCardType().equals("owner")) {
                            tvCardKinds.setText("业主卡");
                        } else {
                            tvCardKinds.setText("旅居卡");
                        }
                    }


                    // Dates are converted for display by DateUtils.getYurRi from the same start
                    // and end strings that getHotelDetail sends to the server.
                    setTextView(tvStartDate, DateUtils.getYurRi(resultOrderO.getStartTimeStr()), null, null);
                    setTextView(tvEndDate, DateUtils.getYurRi(resultOrderO.getEndTimeStr()), null, null);
                    setTextView(tvNight, resultOrderO.getNight(), "共", "晚");

                    // The arrival range is formatted by DateUtils.getArriveTime and written only
                    // when the order has one; otherwise tvRuzhu keeps its previous text.
                    if (!Utils.isNull(resultOrderO.getArrivalTimeRange())) {
                        String arrivalTimeRange = DateUtils.getArriveTime(resultOrderO.getArrivalTimeRange());
                        setTextView(tvRuzhu, arrivalTimeRange, null, "后入住");
                    }
                    // Share-base orders prefer baseName and fall back to hotelName when baseName
                    // is absent. Every other order type shows hotelName.
                    if (resultOrderO.getOrderType().equals("shareBase")) {
                        if (!Utils.isNull(resultOrderO.getBaseName())) {
                            setTextView(tvHotelName, resultOrderO.getBaseName(), null, null);
                        }else {
                            setTextView(tvHotelName, resultOrderO.getHotelName(), null, null);
                        }
                    }else {
                        setTextView(tvHotelName, resultOrderO.getHotelName(), null, null);
                    }

                    setTextView(tvHotelRoomName, resultOrderO.getPrdName(), null, null);
                    setTextView(tvHotelBedType, resultOrderO.getPrdNum(), null, "间");
                    setTextView(tvRefundDesc, resultOrderO.getAttentionContent(), null, null);

                    // Bottom-right button. The order of the tests matters: the closed statuses,
                    // then reorder/refunded, then refund are all checked before payStatus. An
                    // expired order whose payStatus is still pending therefore shows the closed
                    // label, not the pay label.
                    if (resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned") || resultOrderO.getOrderStatus().equals("closed")) {
                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        setTextView(tvBottomRight, "已关闭", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("reorder") || resultOrderO.getOrderStatus().equals("refunded")) {
                        // For reorder/refunded, an unpaid order reads as a returned order. A paid
                        // one reads as refunded and also hides the refund button.
                        if (resultOrderO.getPayStatus().equals("pending")) {
                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                            setTextView(tvBottomRight, "已退单", null, null);
                        } else {
                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                            setTextView(tvBottomRight, "已退款", null, null);
                            rltBottomLeft.setVisibility(View.GONE);
                        }
                    } else if (resultOrderO.getOrderStatus().equals("refund")) {
                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        setTextView(tvBottomRight, "退款中", null, null);
                    } else if (resultOrderO.getPayStatus().equals("pending")) {
                        rltBottomLeft.setVisibility(View.GONE);
                        rltCancelOrder.setVisibility(View.VISIBLE);
                        rltBottomRightPay.setVisibility(View.VISIBLE);
                        tvBottomRight.setTextColor(getResources().getColor(R.color.white));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                        setTextView(tvBottomRight, "立即支付", null, null);
                    } else {
                        rltCancelOrder.setVisibility(View.GONE);
                        // Paid and still open: an isRefund value of "T" shows the refund button
                        // (rltBottomLeft), and any other value hides it. getIsRefund() must be
                        // non-null.
                        if (resultOrderO.getIsRefund().equals("T")) {
                            rltBottomLeft.setVisibility(View.VISIBLE);
                            rltBottomRightPay.setVisibility(View.VISIBLE);
                            // When a display status is present, the label follows it:
                            // hotel_noState means waiting, hotel_confirmation means confirmed,
                            // hotel_occupancy means checked in, and anything else means finished.
                            // When it is absent, only the delete row is shown and the label stays
                            // as it was.
                            if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                                if (resultOrderO.getDisplayOrderStatus().equals("hotel_noState")) {
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "等待确认", null, null);
                                } else if (resultOrderO.getDisplayOrderStatus().equals("hotel_confirmation")) {
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "已确认", null, null);
                                } else if (resultOrderO.getDisplayOrderStatus().equals("hotel_occupancy")) {
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "已入住", null, null);
                                } else {
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "已完成", null, null);
                                }
                            } else {
                                rltDeleteOrder.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Same display-status mapping as the refundable branch. Here, however,
                            // a missing display status also sets the finished label in addition to
                            // showing the delete row.
                            rltBottomLeft.setVisibility(View.GONE);
                            rltBottomRightPay.setVisibility(View.VISIBLE);
                            if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                                if (resultOrderO.getDisplayOrderStatus().equals("hotel_noState")) {
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "等待确认", null, null);
                                } else if (resultOrderO.getDisplayOrderStatus().equals("hotel_confirmation")) {
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "已确认", null, null);
                                } else if (resultOrderO.getDisplayOrderStatus().equals("hotel_occupancy")) {
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "已入住", null, null);
                                } else {
                                    tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                    rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                    setTextView(tvBottomRight, "已完成", null, null);
                                }
                            } else {
                                rltDeleteOrder.setVisibility(View.VISIBLE);
                                tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                setTextView(tvBottomRight, "已完成", null, null);
                            }
                        }
                    }


                    // Header text. Closed and reorder/refunded orders both read as a closed trade
                    // with an empty second line. Refund, refailed and finished each have their own
                    // pair of texts. Only after those does a pending payStatus give the to-pay
                    // pair. A paid order falls through to the display-status mapping, where a
                    // missing status reads as cancelled.
                    if (resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")) {
                        setTextView(tvPayStatus, "交易已关闭", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("reorder") || resultOrderO.getOrderStatus().equals("refunded")) {
                        setTextView(tvPayStatus, "交易已关闭", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("refund")) {
                        setTextView(tvPayStatus, "退款申请中", null, null);
                        setTextView(tvOrderStatus, "请耐心等待工作人员审核", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("refailed")) {
                        setTextView(tvPayStatus, "退款申请失败", null, null);
                        setTextView(tvOrderStatus, "如有问题请联系客服", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("finished")) {
                        setTextView(tvPayStatus, "行程已完成", null, null);
                        setTextView(tvOrderStatus, "感谢您的支持", null, null);
                    } else if (resultOrderO.getPayStatus().equals("pending")) {
                        setTextView(tvPayStatus, "待付款", null, null);
                        setTextView(tvOrderStatus, "请尽快进行支付", null, null);
                    } else {
                        if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                            if (resultOrderO.getDisplayOrderStatus().equals("hotel_noState")) {
                                setTextView(tvPayStatus, "支付成功", null, null);
                                setTextView(tvOrderStatus, "请耐心等待商家确认", null, null);
                            } else if (resultOrderO.getDisplayOrderStatus().equals("hotel_confirmation")) {
                                setTextView(tvPayStatus, "商家已确认", null, null);
                                setTextView(tvOrderStatus, "请按时入住酒店", null, null);
                            } else if (resultOrderO.getDisplayOrderStatus().equals("hotel_occupancy")) {
                                setTextView(tvPayStatus, "已入住酒店", null, null);
                                setTextView(tvOrderStatus, "祝您旅行愉快", null, null);
                            } else {
                                setTextView(tvPayStatus, "已离店", null, null);
                                setTextView(tvOrderStatus, "期待您的下次入住", null, null);
                            }
                        } else {
                            setTextView(tvPayStatus, "已取消", null, null);
                            setTextView(tvOrderStatus, "期待您的下次入住", null, null);
                        }
                    }

                    // Four-step progress track. iv1 to iv4 are the dots; view1, view2/view22,
                    // view3/view33 and view4 are the connectors; tvStat1 to tvStat4 are the
                    // labels. Reached steps get the tklc_yd_dl dot and color_main, pending steps
                    // get tklc_yd and color_ccc. Each branch sets only what it touches and
                    // restores nothing, so views hidden by one bind stay hidden after a reload.
                    if (resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")) {
                        // Closed orders show two reached steps, hide the third and fourth dots and
                        // their connectors, and blank labels three and four.
                        setTextView(tvStat1, "生成订单", null, null);
                        setTextView(tvStat2, "交易关闭", null, null);
                        iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv3.setVisibility(View.GONE);
                        iv4.setVisibility(View.GONE);
                        view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view22.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        view33.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        setTextView(tvStat3, "", null, null);
                        setTextView(tvStat4, "", null, null);
                        tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                    } else if (resultOrderO.getOrderStatus().equals("reorder")) {
                        setTextView(tvStat1, "等待支付", null, null);
                        setTextView(tvStat2, "取消订单", null, null);
                        setTextView(tvStat3, "退单成功", null, null);
                        setTextView(tvStat4, "", null, null);
                        iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv4.setVisibility(View.GONE);
                        view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view33.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                    } else if (resultOrderO.getOrderStatus().equals("refunded")) {
                        setTextView(tvStat1, "支付成功", null, null);
                        setTextView(tvStat2, "取消订单", null, null);
                        setTextView(tvStat3, "退款成功", null, null);
                        setTextView(tvStat4, "", null, null);
                        iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                        iv4.setVisibility(View.GONE);
                        view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                        view33.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                        tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                    } else if (resultOrderO.getOrderStatus().equals("refunded")) {
                        if (resultOrderO.getPayStatus().equals("pending")) {
                            setTextView(tvStat1, "等待支付", null, null);
                            setTextView(tvStat2, "取消订单", null, null);
                            setTextView(tvStat3, "退单成功", null, null);
                            setTextView(tvStat4, "", null, null);
                            iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            iv4.setVisibility(View.GONE);
                            view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view33.setVisibility(View.GONE);
                            view4.setVisibility(View.GONE);
                            tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                            tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                            tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                        } else {
                            setTextView(tvStat1, "支付成功", null, null);
                            setTextView(tvStat2, "取消订单", null, null);
                            setTextView(tvStat3, "退款成功", null, null);
                            setTextView(tvStat4, "", null, null);
                            iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            iv3.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                            iv4.setVisibility(View.GONE);
                            view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view3.setBackgroundColor(getResources().getColor(R.color.color_main));
                            view33.setVisibility(View.GONE);
                            view4.setVisibility(View.GONE);
                            tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                            tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                            tvStat3.setTextColor(getResources().getColor(R.color.color_main));
                        }
                    } else {
                        // Default path for all other statuses. With payment pending, step one is
                        // reached, steps two and three are grey, and the fourth dot and its
                        // connectors are hidden.
                        if (resultOrderO.getPayStatus().equals("pending")) {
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
                            // Paid: the labels are not set here, and the display status decides
                            // how many steps are reached. hotel_noState reaches one step,
                            // hotel_confirmation two, hotel_occupancy three, and any other value
                            // all four. A missing display status also marks all four.
                            if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                                if (resultOrderO.getDisplayOrderStatus().equals("hotel_noState")) {
                                    iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                    view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                    tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                } else if (resultOrderO.getDisplayOrderStatus().equals("hotel_confirmation")) {
                                    iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                    view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                    tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                    iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                    view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                    view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                    tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                                } else if (resultOrderO.getDisplayOrderStatus().equals("hotel_occupancy")) {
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
                                } else {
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
                                }
                            } else {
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
                            }
                        }
                    }

                    // Reads resultOrderH, which is still the empty entity or the previous reply's
                    // house order when this reply had none.
                    Utils.setTextView(tvPointPrice, resultOrderH.getPrdFinalPrice(), null, "元");

                    if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder())) {
                        // The service block shows only for a non-null, non-empty extra-order list;
                        // in every other case it is hidden.
                        if (!Utils.isEqualsZero(resultOrderEntity.getData().getExtraOrder().size())) {
                            lytShowAddService.setVisibility(View.VISIBLE);
                            // 添加进入list添加服务
                            addserviceList.clear();
                            // The subtotal is the sum of every non-null entry's total. Two
                            // services at 30 and 45.5 give 75.5, shown as "75.5元". Only non-null
                            // entries go into the displayed list.
                            double subCount = 0;
                            for (int i = 0; i < resultOrderEntity.getData().getExtraOrder().size(); i++) {
                                // A fresh entity per index keeps the list entries distinct. A null
                                // entry still gets an entity, but it is dropped, and the field
                                // ends up holding the last entity created.
                                addServiceEntity = new AddServiceEntity();
                                if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder().get(i))) {
                                    addServiceEntity.setName(resultOrderEntity.getData().getExtraOrder().get(i).getPrdName());
                                    addServiceEntity.setCount(resultOrderEntity.getData().getExtraOrder().get(i).getPrdNum());
                                    addServiceEntity.setAllPrice(resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice());
                                    addserviceList.add(addServiceEntity);
                                    subCount = subCount
                                            + resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice();
                                }
                            }
                            setTextView(tvSubtotalAddService, subCount, null, "元");

                            // addserviceList is the ArrayList the adapter was built with in
                            // initView, so the cast holds and change() receives the same list that
                            // was just refilled.
                            myAddServicesShowListAdapter.change((ArrayList<AddServiceEntity>) addserviceList);
                        } else {
                            lytShowAddService.setVisibility(View.GONE);
                        }
                    } else {
                        lytShowAddService.setVisibility(View.GONE);
                    }


                    Utils.setTextView(tvTwoPointPrice, resultOrderO.getOrderPrice(), null, "元");

                    // tvPaid is written in steps. The points paid are written when payablePoint is
                    // non-zero; then, when payablePrice is non-zero, the price paid overwrites
                    // that text. When both are non-zero, the block below sets the final text.
                    if (resultOrderO.getPayablePoint() != 0) {
                        setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");
                    }
                    if (resultOrderO.getPayablePrice() != 0) {
                        setTextView(tvPaid, resultOrderO.getPaymentPrice(), null, "元");
                    }


                    // Mixed payment: a non-zero paymentPrice joins points and price with "+", so
                    // 200 points and 50 yuan read as 200点+50元, with each number printed as Java
                    // prints the getter's type. A zero paymentPrice shows only the points.
                    if (resultOrderO.getPayablePoint() != 0 && resultOrderO.getPayablePrice() != 0) {
                        if (resultOrderO.getPaymentPrice() != 0) {
                            tvPaid.setText(resultOrderO.getPaymentPoint() + "点" + "+" + resultOrderO.getPaymentPrice() + "元");
                        } else {
                            setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");
                        }
                    }


                    // A pending order with a payablePrice of 0 still reads as fully paid. A
                    // pending order with, say, 88 shows the to-pay text with 88. Any non-pending
                    // status reads as fully paid.
                    if (resultOrderO.getPayStatus().equals("pending")) {
                        if (resultOrderO.getPayablePrice() == 0) {
                            setTextView(tvShoudPay, "已全额付款", null, null);
                        } else {
                            setTextView(tvShoudPay, resultOrderO.getPayablePrice(), "待支付 ¥", null);
                        }
                    } else {
                        setTextView(tvShoudPay, "已全额付款", null, null);
                    }

                    // Runs last, so it overrides the cancel and delete rows chosen above. For
                    // these eight statuses the delete row shows and the cancel row hides, even if
                    // an earlier branch showed cancel. For any other status the delete row is
                    // hidden, including one shown by the missing-display-status branches.
                    if (resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed") || resultOrderO.getOrderStatus().equals("reorder") ||
                            resultOrderO.getOrderStatus().equals("refunded") || resultOrderO.getOrderStatus().equals("refailed") ||
                            resultOrderO.getOrderStatus().equals("success") || resultOrderO.getOrderStatus().equals("finished")) {
                        rltDeleteOrder.setVisibility(View.VISIBLE);
                        rltCancelOrder.setVisibility(View.GONE);
                    } else {
                        rltDeleteOrder.setVisibility(View.GONE);
                    }
                }
                    break;
                // Delete success: shows a toast, broadcasts payListStatus, then finishes the page.
                // Nothing is reloaded in this case.
                case MSG_DEL_ORDER_SUCCESS: {
                    showToast("订单已删除");

                    // payListStatus is the action this class sends out. Its own receiver listens
                    // only for payOrderStatus, so this broadcast does not reload this page.
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);

                    finish();
                }
                    break;
                // Cancel success: sends the same broadcast, then initData refetches the order so
                // the page shows the cancelled state instead of closing.
                case MSG_CANCEL_ORDER_SUCCESS: {
                    showToast("订单已取消");
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);
                    initData();
                }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reloads triggered by payOrderStatus
        // broadcasts happen only while this page exists. mContext comes from BaseActivity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_order_hotel_detail_fc);
        Intent intent = getIntent();
        // Read before initView, because initView writes it into tvOrderNo and initData sends it.
        // If the extra is missing, the value is null and getOrderDetail shows a toast and sends
        // nothing.
        orderNo = intent.getStringExtra("orderNo");

        initView();
        initData();
    }


    /**
     * Looks up every view, attaches the add-service adapter to addserviceList and wires the click
     * handlers. It must run before initData, because the 10041 case writes into these views.
     */
    private void initView() {

        rytWuYouCard=findViewById(R.id.rytWuYouCard);
        payableWyk1=findViewById(R.id.payableWyk1);
        payableWyk2=findViewById(R.id.payableWyk2);

        rltAdminRemark = findViewById(R.id.rltAdminRemark);
        tvAdminRemark = findViewById(R.id.tvAdminRemark);
        tvPayStatus = findViewById(R.id.tvPayStatus);
        tvOrderStatus = findViewById(R.id.tvOrderStatus);
        rltRemark = findViewById(R.id.rltRemark);
        tvRemark = findViewById(R.id.tvRemark);

        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view22 = findViewById(R.id.view22);
        view3 = findViewById(R.id.view3);
        view33 = findViewById(R.id.view33);
        view4 = findViewById(R.id.view4);
        tvStat1 = findViewById(R.id.tvStat1);
        tvStat2 = findViewById(R.id.tvStat2);
        tvStat3 = findViewById(R.id.tvStat3);
        tvStat4 = findViewById(R.id.tvStat4);


        rltDeleteOrder = findViewById(R.id.rltDeleteOrder);
        rltCancelOrder = findViewById(R.id.rltCancelOrder);
        rltHotelDetail = findViewById(R.id.rltHotelDetail);
        rltHouseType = findViewById(R.id.rltHouseType);
        rltBottomRightPay = findViewById(R.id.rltBottomRightPay);
        rltBottomLeft = findViewById(R.id.rltBottomLeft);
        tvBottomRight = findViewById(R.id.tvBottomRight);
        rytShareAcc = findViewById(R.id.rytShareAcc);
        tvShareAccAmount = findViewById(R.id.tvShareAccAmount);
        tvShareAccAmount1 = findViewById(R.id.tvShareAccAmount1);

        rltRefundDesc = findViewById(R.id.rltRefundDesc);
        tvRefundDesc = findViewById(R.id.tvRefundDesc);

        tvHotelName = findViewById(R.id.tvHotelName);
        tvHotelDetail = findViewById(R.id.tvHotelDetail);
        tvHotelRoomName = findViewById(R.id.tvHotelRoomName);
        tvHotelBedType = findViewById(R.id.tvHotelBedType);
        tvHotelBedTypeDetail = findViewById(R.id.tvHotelBedTypeDetail);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvRuzhu = findViewById(R.id.tvRuzhu);
        tvEndDate = findViewById(R.id.tvEndDate);
        tvLikai = findViewById(R.id.tvLikai);
        tvNight = findViewById(R.id.tvNight);
        clvGoPeerson = findViewById(R.id.clvGoPeerson);
        tvPrice = findViewById(R.id.tvPrice);
        tvTwoPointPrice = findViewById(R.id.tvTwoPointPrice);
        tvTwoPrice = findViewById(R.id.tvTwoPrice);
        tvTravelCard = findViewById(R.id.tvTravelCard);
        tvHoliday = findViewById(R.id.tvHoliday);
        tvShoudPay = findViewById(R.id.tvShoudPay);
        tvDzf = findViewById(R.id.tvDzf);

        tvHouse = findViewById(R.id.tvHouse);
        tvCardType = findViewById(R.id.tvCardType);
        tvCardPoint = findViewById(R.id.tvCardPoint);
        tvHolidayPoint = findViewById(R.id.tvHolidayPoint);
        rytCardTape = findViewById(R.id.rytCardTape);
        rytHoliday = findViewById(R.id.rytHoliday);
        tvCancelOrder = findViewById(R.id.tvCancelOrder);
        rytLvjuCard = findViewById(R.id.rytLvjuCard);
        rytDingQI = findViewById(R.id.rytDingQI);
        rytWuyou = findViewById(R.id.rytWuyou);
        tvPayMethod = findViewById(R.id.tvPayMethod);

        tvCash = findViewById(R.id.tvCash);
        tvPayablePoint = findViewById(R.id.tvPayablePoint);
        tvPayablePoint2 = findViewById(R.id.tvPayablePoint2);
        tvPayableFixPrice = findViewById(R.id.tvPayableFixPrice);
        tvPayableFixPrice2 = findViewById(R.id.tvPayableFixPrice2);
        tvPayableWuyou = findViewById(R.id.tvPayableWuyou);
        tvWuyou = findViewById(R.id.tvWuyou);
        rytCash = findViewById(R.id.rytCash);
        tvCash2 = findViewById(R.id.tvCash2);
        tvCardKinds = findViewById(R.id.tvCardKinds);

        fixName = findViewById(R.id.fixName);
        couponAmount1 = findViewById(R.id.couponAmount1);
        couponAmount2 = findViewById(R.id.couponAmount2);
        rytCoupon = findViewById(R.id.rytCoupon);

        cashAmount1 = findViewById(R.id.cashAmount1);
        cashAmount2 = findViewById(R.id.cashAmount2);
        rytCashPackage = findViewById(R.id.rytCashPackage);

        rytTitle = findViewById(R.id.rytTitle);
        rltCall = findViewById(R.id.rltCall);
        rytPayNo = findViewById(R.id.rytPayNo);
        tvEndTime = findViewById(R.id.tvEndTime);
        rltBottom = findViewById(R.id.rltBottom);
        rytBack = (LinearLayout) findViewById(R.id.rytBack);

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("酒店订单详情");
        tvOrderNo = findViewById(R.id.tvOrderNo);
        setTextView(tvOrderNo, orderNo, null, null);

        tvDestination = findViewById(R.id.tvDestination);
        tvDate = findViewById(R.id.tvDate);
        tvHouseType = findViewById(R.id.tvHouseType);
        tvPersonNum = findViewById(R.id.tvPersonNum);
        tvDateNum = findViewById(R.id.tvDateNum);
        tvHouseNum = findViewById(R.id.tvHouseNum);

        tvBookName = findViewById(R.id.tvBookName);
        tvPhoneNum = findViewById(R.id.tvPhoneNum);
        tvCardNo = findViewById(R.id.tvCardNo);
        tvPayType = findViewById(R.id.tvPayType);
        tvOrderTime = findViewById(R.id.tvOrderTime);

        lytShowAddService = findViewById(R.id.lytShowAddService);
        tvSubtotalAddService = findViewById(R.id.tvSubtotalAddService);
        // Hidden until a reply carries a non-empty extra-order list.
        lytShowAddService.setVisibility(View.GONE);
        customListView = findViewById(R.id.customListView);
        // The adapter shares addserviceList with the 10041 case, which refills the list and calls
        // change() rather than building a new adapter.
        myAddServicesShowListAdapter = new MyAddServicesShowListAdapter(this, (ArrayList<AddServiceEntity>) addserviceList);
        customListView.setAdapter(myAddServicesShowListAdapter);

        tvAllPrice = findViewById(R.id.tvAllPrice);
        tvPointPrice = findViewById(R.id.tvPointPrice);
        tvPaid = findViewById(R.id.tvPaid);
        tvNoPaid = findViewById(R.id.tvNoPaid);

        rltDeleteOrder.setOnClickListener(this);
        rltCancelOrder.setOnClickListener(this);
        rltBottomRightPay = findViewById(R.id.rltBottomRightPay);
        rltBottomRightGo = findViewById(R.id.rltBottomRightGo);
        // Visible from the start; the 10041 case later restyles and relabels it according to the
        // order's status.
        rltBottomRightPay.setVisibility(View.VISIBLE);


        ivBack.setOnClickListener(this);
        rltBottomRightGo.setOnClickListener(this);
        rltBottomRightPay.setOnClickListener(this);
        rltDeleteOrder.setOnClickListener(this);
        // Opens the hotel page by order type. house_bar goes to the bargain hotel page with
        // baseCode sent as "hotelId"; shareBase goes to the share-base page with baseCode sent as
        // "hotelCode"; any other type does nothing. The tap also does nothing until an order has
        // been loaded.
        rltHotelDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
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
                if (resultOrderO.getOrderType().equals("house_bar")) {
                    intent.setClass(OrderForHotelOldActivity.this, BargainHotelHome.class);
                    intent.putExtra("hotelId", resultOrderO.getBaseCode());
                    startActivity(intent);
                }
                else if (resultOrderO.getOrderType().equals("shareBase")) {
                    intent.setClass(OrderForHotelOldActivity.this, ShareBaseHotelHome.class);
                    intent.putExtra("hotelCode", resultOrderO.getBaseCode());
                    startActivity(intent);
                }

            }
        });
        // Needs resultHotel, which is set only after getHotelDetail's reply succeeds; until then a
        // tap does nothing. Each tap builds a new popup with itemBedType as its listener and
        // anchors it at the bottom of showPop.
        rltHouseType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(OrderForHotelOldActivity.this, itemBedType, resultHotel);
                popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        rltBottomLeft.setOnClickListener(this);
    }

    /**
     * True when Utils.isNull accepts the string, or when the string parses to zero, such as "0" or
     * "0.00". "12.5" gives false. A non-numeric string throws NumberFormatException.
     */
    private boolean isZeroAmount(String amount) {
        return Utils.isNull(amount) || Double.parseDouble(amount) == 0;
    }

    /**
     * Single entry point for loading and reloading: onCreate, cancel success and refund success
     * all come through here. The broadcast receiver calls getOrderDetail directly.
     */
    private void initData() {
        getOrderDetail();
    }

    /**
     * Hides the whole progress track: the four dots, the six connectors and the four labels.
     * Nothing in this class makes them visible again.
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


    /**
     * Cancel confirm. The popup's buttons go to itemCancelOrder, which dismisses through
     * popupWindowCenteCancel, so the field is assigned before showAtLocation.
     */
    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }


    /**
     * Delete confirm, built the same way. itemDelete dismisses through popupWindowCenteDelete.
     */
    private void showPopupWindowCenterDelete() {
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Refund confirm, built the same way. itemApplyRefund dismisses through
     * popupWindowCenteReceipt and starts getRefund.
     */
    private void showPopupWindowCenterRefund() {
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemApplyRefund);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "确定要申请退款吗？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }


    /**
     * Opens the payment page with the order's display fields and amount. "needPayPrice" is
     * payablePrice concatenated onto an empty string, so it arrives as text.
     */
    private void toJumpThirdPartPayActivity() {
        Intent intent = new Intent(this,
                OrderForBookRoomThirdpartyPaymentActivity.class);

        // house_new orders always send hotelName as "baseName". Other orders send baseName, or
        // hotelName when baseName is absent.
        if (resultOrderO.getOrderType().equals("house_new")) {
            intent.putExtra("baseName", resultOrderO.getHotelName());
        } else {
            if (!Utils.isNull(resultOrderO.getBaseName())) {
                intent.putExtra("baseName", resultOrderO.getBaseName());
            } else {
                intent.putExtra("baseName", resultOrderO.getHotelName());
            }
        }

        intent.putExtra("houseType", resultOrderO.getPrdName());
        // houseNum and productName come from resultOrderH. When the reply had no house order, they
        // come from the empty entity or from the previous reply's house order.
        intent.putExtra("houseNum", resultOrderH.getPrdNum() + "");
        intent.putExtra("startDate", resultOrderO.getStartTimeStr());
        intent.putExtra("endDate", resultOrderO.getEndTimeStr());
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", resultOrderO.getOrderType());
        // 1来自订单详情
        intent.putExtra("fromActivity", "1");
        intent.putExtra("productName", resultOrderH.getPrdName());
        intent.putExtra("needPayPrice", "" + resultOrderO.getPayablePrice());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltBottomLeft:
                showPopupWindowCenterRefund();
                break;
            case R.id.rltBottomRightGo:
                // user is refreshed in onResume, which runs before any tap. A null phone number
                // sends the user to the login page instead of trip planning. baseCode and orderNo
                // are added only when they are present.
                if (user.getTelNum() != null) {
                    // 添加行程
                    Intent intent = new Intent(this, OrderPlanningActivity.class);
                    if (!Utils.isNull(resultOrderO.getBaseCode())) {
                        intent.putExtra("baseCode", resultOrderO.getBaseCode());
                    }
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", orderNo);
                    }

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                break;
            case R.id.rltBottomRightPay:
                if (Utils.isNull(resultOrderH)) {
                    return;
                }
                if (Utils.isNull(resultOrderO)) {
                    return;
                }
                // Acts only when the button reads 立即支付, the label set solely for open, unpaid
                // orders. For every other status a tap on this button does nothing.
                if (tvBottomRight.getText().toString().equals("立即支付")) {
                    toJumpThirdPartPayActivity();
                }
                break;
            case R.id.rltCancelOrder:
                showPopupWindowCenterCancel();
                break;
            case R.id.rltDeleteOrder:
                showPopupWindowCenterDelete();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);

    }

    // 删除订单
    public void todelete() {
        // Reads the stored user afresh. userId is turned into a string with +"" and the token is
        // put as returned. When orderNo is absent, a toast is shown and no request is sent.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);

        final HttpUtils httpUtils = new HttpUtils();
        // A reply with code 200 goes to myHandler as MSG_DEL_ORDER_SUCCESS. Any other code shows
        // the server's message. A reply that is not JSON, or that lacks code or message, raises a
        // JSONException that is only printed.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/cancelOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("删除订单的结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(OrderForHotelOldActivity.this, message);
                                // Code 1017 also clears the saved user through UserService.delete
                                // and opens the login page on top of this one.
                                if (code.equals("1017")) {
                                    UserService.delete(OrderForHotelOldActivity.this);
                                    Intent intent = new Intent(OrderForHotelOldActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect chooses the failure text: a please-wait message when it
                        // returns true, a check-your-network message when it returns false.
                        if (HttpUtil.detect(OrderForHotelOldActivity.this)) {
                            Toaster.showLong(OrderForHotelOldActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(OrderForHotelOldActivity.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }
                });

    }

    // 取消订单
    public void toCancel() {
        // Same request shape and reply handling as todelete. Here, though, an absent orderNo
        // returns silently, and success posts MSG_CANCEL_ORDER_SUCCESS, which reloads the page
        // rather than closing it.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);

        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/delOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("取消订单的结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(OrderForHotelOldActivity.this, message);
                                if (code.equals("1017")) {
                                    UserService.delete(OrderForHotelOldActivity.this);
                                    Intent intent = new Intent(OrderForHotelOldActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(OrderForHotelOldActivity.this)) {
                            Toaster.showLong(OrderForHotelOldActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(OrderForHotelOldActivity.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }
                });

    }

    /**
     * Fetches the order. userId and token are added only when present, and orderNo is required.
     * onStart shows a loading dialog that both success and failure close. Any code other than 200
     * shows the server's message and leaves the page as it was.
     */
    private void getOrderDetail() {
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            map.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            map.put("token", userToken);
        }
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/orderLive.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(OrderForHotelOldActivity.this)) {
                            UIHelper.show(OrderForHotelOldActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelOldActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(OrderForHotelOldActivity.this, "获取订单");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            String code = jsonObject.getString("code");
                            System.out.println("入住订单详情获取：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // resultOrderEntity is replaced before the message is sent, so the
                                // 10041 case reads this reply.
                                resultOrderEntity = gson.fromJson(arg0.result, ResultLiveOrderEntity.class);
                                Message msg = new Message();
                                msg.what = 10041;
                                myHandler.sendMessage(msg);

                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(OrderForHotelOldActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }




    /**
     * Loads the room detail used by the room-type popup. Nothing is sent unless the order has a
     * prdCode. Start and end times are sent only when present, and ratePlanId is always put into
     * the map. No userId or token is sent.
     */
    private void getHotelDetail() {
        Map<String, String> maps = new HashMap<String, String>();
        if (Utils.isNull(resultOrderO)) {
            return;
        }

        if (!Utils.isNull(resultOrderO.getPrdCode())) {
            maps.put("shareRoomCode",  resultOrderO.getPrdCode());
            if (!Utils.isNull(startDays)) {
                maps.put("startTime", startDays);
            }
            if (!Utils.isNull(endDays)) {
                maps.put("endTime", endDays);
            }
            maps.put("ratePlanId", ratePlanId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/shareBase/shareRoomDetail.htm",
                    Utils.generateRequestParams(maps), new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            System.out.println("户型详情=" + arg0.result);
                            UIHelper.closeLoadingDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(arg0.result);
                                String code = jsonObject.getString("code");
                                if (code != null && code.equals("200")) {
                                    Gson gson = new Gson();
                                    // getString throws when "data" is absent, which skips the
                                    // parse below and leaves resultHotel as it was. The returned
                                    // value is not used.
                                    jsonObject.getString("data");
                                    // The whole reply, not just its data, is parsed into
                                    // ResultHoteRoomHomeEntity. The rltHouseType popup reads the
                                    // result.
                                    resultHotel = gson.fromJson(arg0.result, ResultHoteRoomHomeEntity.class);


                                } else {
                                    String message = jsonObject.getString("message");
                                    Toaster.showLong(OrderForHotelOldActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (HttpUtil.detect(OrderForHotelOldActivity.this)) {
                                UIHelper.show(OrderForHotelOldActivity.this, "连接中，请稍后！");
                            } else {
                                UIHelper.show(OrderForHotelOldActivity.this, "请检查你的网络");
                            }

                            UIHelper.closeLoadingDialog();
                        }
                    });


        }

    }

    /**
     * Requests a refund once the confirm popup is accepted, using the same parameter rules as
     * getOrderDetail. On code 200, initData reloads the order so the refund status shows; other
     * codes show the server's message.
     */
    private void getRefund() {
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            map.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            map.put("token", userToken);
        }
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/cancelOrderThird.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(OrderForHotelOldActivity.this)) {
                            UIHelper.show(OrderForHotelOldActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelOldActivity.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(OrderForHotelOldActivity.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("申请退款=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                initData();
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(OrderForHotelOldActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    // 取消订单click
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Popup button ids: rltCancel only dismisses the popup. rltReceipt starts the cancel
            // request and dismisses the popup at once, without waiting for the reply.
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

    // 删除订单click
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same button scheme as the cancel popup: rltReceipt starts todelete and dismisses
            // immediately.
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

    // 申请退款click
    private View.OnClickListener itemApplyRefund = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same button scheme again: rltReceipt starts getRefund, whose onStart shows a loading
            // dialog.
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


    private View.OnClickListener itemBedType = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // ivClose closes the room popup. rltShowLv swaps the expand row for the facility list
            // inside the same popup.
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


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cached user, id and token each time the page comes back, so a login made
        // through the LoginActivity opened from here is picked up before the next tap.
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public String getPageName() {
        // Fixed page name returned to the base class.
        return "OrderForXingChengActivityPage";
    }


    /**
     * Listens for payOrderStatus, the only action in its filter, and reloads the order through
     * getOrderDetail. It does not go through initData.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("payOrderStatus")) {
                getOrderDetail();
            }
        }
    }
}
