/*
 * Shows one activity or route order in detail and lets the user pay, cancel, delete, book a room,
 * view the itinerary or open the product page. onCreate reads the order number and two provisional
 * status extras from the Intent, then initData lays out a first guess of the bottom buttons while
 * getOrderDetail POSTs the user id, token and order number. The JSON reply is parsed with Gson
 * into resultOrderEntity, and message 10051 is posted to myHandler. The handler then fills every
 * view and decides which price rows and buttons show from payStatus, orderStatus, auditStatus and
 * the house fields. Click handlers read the same resultOrderEntity and walk its
 * getData().getActivityOrder() chain, returning early at any null link because a click can come
 * before any reply. Cancel and delete go through a confirmation popup and a POST, then broadcast
 * payListStatus. A payOrderStatus broadcast or onResume fetches the detail again.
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
import android.webkit.WebView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.TravelerListShowAdapter;
import com.galdeto.adapter.rote.OrderSafesAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ResultActivityOrder;
import com.galdeto.entity.order.ResultActivityOrderDetailEntity;
import com.galdeto.entity.order.ResultHouseOrder;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomForActActivity;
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
 * 超值体验订单详情
 */
public class ExperienceOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered on
     * mContext.
     */
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * Message "what" codes for myHandler. The delete and cancel codes are posted by the request
     * callbacks, while the detail callback posts the literal 10051, which is the case the handler
     * handles for a loaded order.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Second web view, shown and loaded with the user's id, token and order number only when the
     * order's hasShowWap flag is present and not "F".
     */
    private WebView webJt;
    /**
     * Page address handed to setWebView together with an "orderNo=..." parameter string when the
     * order has a house order attached.
     */
    private String webUrl;
    private ImageView ivPrdImg;
    private RelativeLayout rltInfo;
    private TextView tvPrdName, tvPrdPrice, tvPayPrice, tvPayType, tvCreatOrderTime, tvPayOrderTime, tvCreatOrderNo;
    private TextView tvValidity;
    private TextView tvTicket;
    private LinearLayout lytPayTime;
    private TextView tvPayMethod;
    /**
     * Full traveler list. It starts collapsed, and ivShow expands it in place of the one-line
     * summary.
     */
    private ListViewForScrollView customListView;
    /**
     * Expand and collapse icons for the traveler section. The listeners in initDataTravele keep
     * exactly one of the two visible.
     */
    private ImageView ivHint, ivShow;
    /**
     * Collapsed traveler summary that shows only the first traveler's name.
     */
    private LinearLayout lytShowTraveListView;
    private TextView tvTraveleName, tvTraveleNo;
    private TravelerListShowAdapter travelerListShowAdapter;
    private LinearLayout lytInsInofs;
    /**
     * Insurance list, whose container lytInsInofs is shown only when the order carries a non-empty
     * insurance list.
     */
    private ListViewForScrollView clvSafe; //保险
    OrderSafesAdapter orderSafesAdapter;

    /**
     * Bottom action buttons. initBottomView hides all six, so each status branch must turn on only
     * the ones it wants after calling it.
     */
    private TextView tvCancelOrder, tvDeleteOrder, tvPayNow, tvBookRoom, tvCkOrderDetail, tvGetBookCode;
    /**
     * Price breakdown and extra-info rows. Each one is hidden when its amount is absent or parses
     * to zero, as decided in the 10051 case.
     */
    private RelativeLayout rytBaozhengjing, rytDingQI, rytWuyou, rytCash, rytCashPackage, rytIfPay, rytWuYouCard;
    /**
     * Amount labels inside those rows. Several pairs, such as payablePrice1 and payablePrice2,
     * receive the same value to show it in two places.
     */
    private TextView orderPrice, payablePrice1, payablePrice2, payablePrice3, payableDjb1, payableDjb2, payableFixPrice1, payableFixPrice2, tvPayableWuyou, wuyou, couponAmount1, couponAmount2;
    private TextView fixName, cashAmount1, cashAmount2;
    private RelativeLayout rytCoupon;
    private TextView payableWyk1, payableWyk2;
    /**
     * House order attached to the activity order. It is filled only when existsHouseOrder is "T"
     * and the reply contains a houseOrder object.
     */
    private ResultHouseOrder resultHouseOrder;

    /**
     * orderNo identifies the order in every request. orderStatus and existsHouseOrder come from
     * the Intent and only shape the provisional layout in initData before the reply arrives.
     */
    private String orderNo, orderStatus, existsHouseOrder, isPay, preOrderStatus;
    /**
     * Starts as an empty instance and is replaced wholesale by each successful detail reply. Every
     * reader checks the getData().getActivityOrder() chain for null before use.
     */
    private ResultActivityOrderDetailEntity resultOrderEntity = new ResultActivityOrderDetailEntity();
    /**
     * Cached activity order from the latest reply. The handler and several click cases reassign it
     * from resultOrderEntity before use.
     */
    private ResultActivityOrder resultActivityOrder = new ResultActivityOrder();
    /**
     * Universal Image Loader options: the placeholder drawable shows while loading and for an
     * empty URI, and results are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();

    /**
     * Logged-in user. It is read again from UserService at the start of every request, so each
     * request sends the token stored at that moment.
     */
    private User user;
    private TextView tvXingChengDays, tvCkName, tvCkPhone, tvCkNum;
    /**
     * Web view inside the check-in block that shows the house order page for orders that already
     * have one.
     */
    private WebView webView;
    private String userToken, userId;
    private LinearLayout lytCheckIn;
    private ResultPayInfoAliEntity aliPayInfo;
    private LinearLayout lytHouseType;
    private TextView tvHouseType;
    private String prdPayPrice, prdName;
    private TextView tvAuditType;
    private RelativeLayout rltAdminRemark;
    private TextView tvAdminRemark;
    private TextView tvPayStatus, tvOrderStatus;
    private TextView tvTicketName;

    /**
     * Created as a field, so it binds to the Looper of the thread constructing the activity, the
     * main thread. All view updates after a network reply go through it.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Repaint from the latest reply. The three guards show the same escaped error
                // toast and return, so nothing below them dereferences a null data or activity
                // order.
                case 10051:  //订单详情获取成功
                    if (Utils.isNull(resultOrderEntity)) {
                        showToast("\u8ba2\u5355\u4fe1\u606f\u6709\u8bef,\u8bf7\u8054\u7cfb\u5ba2\u670d");
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        showToast("\u8ba2\u5355\u4fe1\u606f\u6709\u8bef,\u8bf7\u8054\u7cfb\u5ba2\u670d");
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
                        showToast("\u8ba2\u5355\u4fe1\u606f\u6709\u8bef,\u8bf7\u8054\u7cfb\u5ba2\u670d");
                        return;
                    }

                    // Cached so later click handlers and this case work on the same object.
                    resultActivityOrder = resultOrderEntity.getData().getActivityOrder();

                    // A null flag leaves webJt as it was. "F" hides it, and any other value shows
                    // it and loads a page whose query carries the user id, token and order number.
                    if (!Utils.isNull(resultActivityOrder.getHasShowWap())) {
                        if(resultActivityOrder.getHasShowWap().equals("F")){
                            webJt.setVisibility(View.GONE);
                        }else{
                            webJt.setVisibility(View.VISIBLE);
                            String url = "https://wap.travel-app.example/order/toRouteInfoDetail.htm?userId=" + user.getUserId() + "&token=" + user.getToken() + "&orderNo=" + resultActivityOrder.getOrderNo();
                            webJt.loadUrl(url);
                        }
                    }

                    // The card deduction row appears only when both amounts are present and both
                    // parse to more than zero. For example, "20.00" and "2000" show "-¥20.00" and
                    // "2000" followed by the unit suffix, while "0" for either leaves the row
                    // untouched.
                    if(resultActivityOrder.getConsumeCardAmount()!=null && resultActivityOrder.getConsumeCardAmountAs()!=null
                            && Double.parseDouble(resultActivityOrder.getConsumeCardAmount()) > 0 && Double.parseDouble(resultActivityOrder.getConsumeCardAmountAs()) > 0 ){
                        rytWuYouCard.setVisibility(View.VISIBLE);
                        payableWyk1.setText("-\u00a5"+resultActivityOrder.getConsumeCardAmount()); //抵扣金额（人民币）
                        payableWyk2.setText(resultActivityOrder.getConsumeCardAmountAs()+"\u5143");
                    }


                    if (!Utils.isNull(resultActivityOrder.getTicket())) {
                        setTextView(tvTicketName, resultActivityOrder.getTicket(), null, null);
                    }


                    // Three known payment codes each get their own label. Any other non-null code
                    // falls through to the last, generic label, and a null code leaves tvPayMethod
                    // unchanged.
                    if (!Utils.isNull(resultActivityOrder.getPayMethod())) {
                        if ("alipay".equals(resultActivityOrder.getPayMethod())) {
                            setTextView(tvPayMethod, "\u652f\u4ed8\u5b9d\u652f\u4ed8", null, null);
                        } else if ("wechatpay".equals(resultActivityOrder.getPayMethod())) {
                            setTextView(tvPayMethod, "\u5fae\u4fe1\u652f\u4ed8", null, null);
                        } else if ("unionpay".equals(resultActivityOrder.getPayMethod())) {
                            setTextView(tvPayMethod, "\u94f6\u8054\u652f\u4ed8", null, null);
                        } else {
                            setTextView(tvPayMethod, "\u7b2c\u4e09\u65b9\u652f\u4ed8", null, null);
                        }
                    }


                    // The audit label is written only for orders whose type is "activity". An
                    // auditStatus outside the five listed codes leaves tvAuditType showing its
                    // previous text.
                    if (resultActivityOrder.getOrderType().equals("activity")) {
                        if (!Utils.isNull(resultActivityOrder.getAuditStatus())) {
                            switch (resultActivityOrder.getAuditStatus()) {
                                case "audit_no":
                                    tvAuditType.setText("\u65e0\u9700\u5ba1\u6838");
                                    break;
                                case "audit_book":
                                    tvAuditType.setText("\u5f85\u9884\u8ba2");
                                    break;
                                case "audit_wait":
                                    tvAuditType.setText("\u5f85\u5ba1\u6838");
                                    break;
                                case "audit_success":
                                    tvAuditType.setText("\u5ba1\u6838\u6210\u529f");
                                    break;
                                case "audit_fail":
                                    tvAuditType.setText("\u5ba1\u6838\u5931\u8d25");
                                    break;
                            }
                        }
                    }


                    // The admin remark row is shown only when the server sent a remark and is
                    // hidden otherwise, so a later refresh without a remark clears it.
                    if (!Utils.isNull(resultActivityOrder.getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, resultActivityOrder.getAdminRemark(), null, null);
                    } else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }


                    // Header and subline text. expired, abandoned and closed share one label with
                    // an empty subline, as do reorder and refunded. refund, refailed and finished
                    // each have their own pair. Every other order status falls to payStatus:
                    // pending gets one pair, and confirmed gets a "merchant confirmed" variant
                    // only when auditStatus is audit_success. Any other payStatus leaves both
                    // views as they were.
                    if (resultActivityOrder.getOrderStatus().equals("expired") || resultActivityOrder.getOrderStatus().equals("abandoned")
                            || resultActivityOrder.getOrderStatus().equals("closed")
                    ) {
                        setTextView(tvPayStatus, "\u4ea4\u6613\u5df2\u5173\u95ed", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    } else if (resultActivityOrder.getOrderStatus().equals("reorder") ||
                            resultActivityOrder.getOrderStatus().equals("refunded")) {
                        setTextView(tvPayStatus, "\u4ea4\u6613\u5df2\u5173\u95ed", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    } else if (resultActivityOrder.getOrderStatus().equals("refund")) {
                        setTextView(tvPayStatus, "\u9000\u6b3e\u7533\u8bf7\u4e2d", null, null);
                        setTextView(tvOrderStatus, "\u8bf7\u8010\u5fc3\u7b49\u5f85\u5de5\u4f5c\u4eba\u5458\u5ba1\u6838", null, null);
                    } else if (resultActivityOrder.getOrderStatus().equals("refailed")) {
                        setTextView(tvPayStatus, "\u9000\u6b3e\u7533\u8bf7\u5931\u8d25", null, null);
                        setTextView(tvOrderStatus, "\u5982\u6709\u95ee\u9898\u8bf7\u8054\u7cfb\u5ba2\u670d", null, null);
                    } else if (resultActivityOrder.getOrderStatus().equals("finished")) {
                        setTextView(tvPayStatus, "\u884c\u7a0b\u5df2\u5b8c\u6210", null, null);
                        setTextView(tvOrderStatus, "\u611f\u8c22\u60a8\u7684\u652f\u6301", null, null);
                    } else {
                        if (resultActivityOrder.getPayStatus().equals("pending")) {
                            setTextView(tvPayStatus, "\u5f85\u4ed8\u6b3e", null, null);
                            setTextView(tvOrderStatus, "\u8bf7\u5c3d\u5feb\u8fdb\u884c\u652f\u4ed8", null, null);
                        } else if (resultActivityOrder.getPayStatus().equals("confirmed")) {
                            if (!Utils.isNull(resultActivityOrder.getAuditStatus())) {
                                if (resultActivityOrder.getAuditStatus().equals("audit_success")) {
                                    setTextView(tvPayStatus, "\u5546\u5bb6\u5df2\u786e\u8ba4", null, null);
                                    setTextView(tvOrderStatus, "\u795d\u60a8\u65c5\u884c\u6109\u5feb", null, null);
                                } else {
                                    setTextView(tvPayStatus, "\u652f\u4ed8\u5b8c\u6210", null, null);
                                    setTextView(tvOrderStatus, "\u795d\u60a8\u65c5\u884c\u6109\u5feb", null, null);
                                }
                            } else {
                                setTextView(tvPayStatus, "\u652f\u4ed8\u5b8c\u6210", null, null);
                                setTextView(tvOrderStatus, "\u795d\u60a8\u65c5\u884c\u6109\u5feb", null, null);
                            }
                        }
                    }

                    // Bottom bar for the two pay states. initBottomView runs first in each branch
                    // so buttons left from initData's provisional layout or an earlier refresh are
                    // cleared.
                    if (!Utils.isNull(resultActivityOrder.getPayStatus())) {
                        if (resultActivityOrder.getPayStatus().equals("confirmed")) {
                            rytIfPay.setVisibility(View.GONE);
                            initBottomView();
                            tvPayType.setText("\u5df2\u4ed8\u6b3e");
                            lytPayTime.setVisibility(View.VISIBLE);
                            setTextView(tvPayOrderTime, resultActivityOrder.getPayTime(), null, null);

                            // Three cases. With a house code and existsHouseOrder "T", the
                            // check-in block and the itinerary button show. With a house code and
                            // any other existsHouseOrder value, the book-room button shows. With
                            // no house code, all three are hidden. A house code with a null
                            // existsHouseOrder changes nothing here.
                            if (!Utils.isNull(resultActivityOrder.getHouseCode())) {
                                if (!Utils.isNull(resultActivityOrder.getExistsHouseOrder())) {
                                    if (resultActivityOrder.getExistsHouseOrder().equals("T")) {
                                        // The house order object is optional. The check-in block
                                        // still opens without it, and only the start date text is
                                        // skipped.
                                        if (!Utils.isNull(resultOrderEntity.getData().getHouseOrder())) {
                                            resultHouseOrder = resultOrderEntity.getData().getHouseOrder();
                                            setTextView(tvXingChengDays, resultHouseOrder.getStartTimeStr(), null, null);
                                        }
                                        lytCheckIn.setVisibility(View.VISIBLE);
                                        tvCkOrderDetail.setVisibility(View.VISIBLE);
                                        // Same page and "orderNo=..." parameters as initData's
                                        // provisional branch, so the check-in web view shows the
                                        // same content whichever path sets it up.
                                        webUrl = "http://wap.travel-app.example/order/privateCustomDetail.htm";
                                        String params = "orderNo=" + orderNo;
                                        setWebView(webView, webUrl, params, ExperienceOrderDetailActivity.this);
                                    } else {                     //出发前自己选择入住时间
                                        lytCheckIn.setVisibility(View.GONE);
                                        tvBookRoom.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                tvCkOrderDetail.setVisibility(View.GONE);
                                lytCheckIn.setVisibility(View.GONE);
                                tvBookRoom.setVisibility(View.GONE);
                            }

                        } else if (resultActivityOrder.getPayStatus().equals("pending")) {
                            rytIfPay.setVisibility(View.VISIBLE);
                            initBottomView();
                            lytPayTime.setVisibility(View.GONE);
                            lytCheckIn.setVisibility(View.GONE);
                            tvPayType.setText("\u672a\u4ed8\u6b3e");
                            tvCancelOrder.setVisibility(View.VISIBLE);
                            tvPayNow.setVisibility(View.VISIBLE);
                            if (resultActivityOrder.getOrderStatus().equals("reorder")) {
                                tvPayType.setText("\u9000\u8ba2\u5355");
                                tvPayNow.setVisibility(View.GONE);
                                tvCkOrderDetail.setVisibility(View.GONE);
                                tvBookRoom.setVisibility(View.GONE);
                            }
                        }
                    }

                    // These two checks run after the payStatus branch, so for refund and refunded
                    // orders their tvPayType text replaces whatever that branch wrote.
                    if (resultActivityOrder.getOrderStatus().equals("refund")) {
                        tvPayType.setText("\u9000\u6b3e\u4e2d");
                    }
                    if (resultActivityOrder.getOrderStatus().equals("refunded")) {
                        tvPayType.setText("\u5df2\u9000\u6b3e");
                    }


                    // Plain fields copied straight from the order. The product price is parsed as
                    // a double and formatted by DateUtils.oidSaveTwoDian before display.
                    setTextView(tvCreatOrderTime, resultActivityOrder.getCreateTime(), null, null);
                    setTextView(tvCreatOrderNo, resultActivityOrder.getOrderNo(), null, null);
                    setTextView(tvPrdName, resultActivityOrder.getPrdName(), null, null);
                    setTextView(tvPrdPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultActivityOrder.getOrderPrice())), null, null);
                    setTextView(tvPayPrice, resultActivityOrder.getPayablePrice(), "\u00a5", null);
                    setTextView(tvCkName, resultActivityOrder.getLinkMan(), null, null);
                    setTextView(tvCkPhone, resultActivityOrder.getLinkTel(), null, null);
                    setTextView(tvCkNum, resultActivityOrder.getCertNo(), null, null);

                    //服务项
                    //原价
                    Utils.setTextView(orderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultActivityOrder.getOrderPrice())), "-\u00a5", null);
                    Utils.setTextView(payableDjb1, resultActivityOrder.getPayableDjb(), "-\u00a5", null);
                    Utils.setTextView(payableDjb2, resultActivityOrder.getPayableDjb(), "-\u00a5", null);
                    Utils.setTextView(payablePrice1, resultActivityOrder.getPayablePrice(), "-\u00a5", null);
                    Utils.setTextView(payablePrice2, resultActivityOrder.getPayablePrice(), "-\u00a5", null);
                    Utils.setTextView(payablePrice3, resultActivityOrder.getPayablePrice(), null, "\u5143");
                    Utils.setTextView(payableFixPrice1, resultActivityOrder.getPayableFixPrice(), "-\u00a5", "");
                    Utils.setTextView(payableFixPrice2, resultActivityOrder.getPayableFixPrice(), "-\u00a5", "");
                    Utils.setTextView(tvPayableWuyou, resultActivityOrder.getPayableWuyou(), "-", "\u70b9");
                    Utils.setTextView(wuyou, resultActivityOrder.getWuyou(), "-\u00a5", "");
                    Utils.setTextView(fixName, resultActivityOrder.getFixName(), "", "");
                    Utils.setTextView(couponAmount1, resultActivityOrder.getCouponAmount(), "-\u00a5", "");
                    Utils.setTextView(couponAmount2, resultActivityOrder.getCouponAmount(), "-\u00a5", "");

                    // A null or zero deposit hides its row. For example, "0.00" parses to 0 and
                    // hides it, while "15" shows it.
                    if (!Utils.isNull(resultActivityOrder.getPayableDjb())) {
                        if (Double.parseDouble(resultActivityOrder.getPayableDjb()) == 0) {
                            rytBaozhengjing.setVisibility(View.GONE);
                        } else {
                            rytBaozhengjing.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytBaozhengjing.setVisibility(View.GONE);
                    }

                    // The cash row is hidden while payment is pending, whatever the amount.
                    // Otherwise it is hidden only when payablePrice parses to exactly 0.
                    if (resultActivityOrder.getPayStatus().equals("pending")) {
                        rytCash.setVisibility(View.GONE);
                    } else if (Double.parseDouble(resultActivityOrder.getPayablePrice()) == 0) {
                        rytCash.setVisibility(View.GONE);
                    } else {
                        rytCash.setVisibility(View.VISIBLE);
                    }

                    // Same rule as the deposit row, applied to the fixed-price amount: null or a
                    // value that parses to 0 hides rytDingQI.
                    if (!Utils.isNull(resultActivityOrder.getPayableFixPrice())) {
                        if (Double.parseDouble(resultActivityOrder.getPayableFixPrice()) == 0) {
                            rytDingQI.setVisibility(View.GONE);
                        } else {
                            rytDingQI.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytDingQI.setVisibility(View.GONE);
                    }

                    // Same rule for the wuyou amount: null or a value that parses to 0 hides
                    // rytWuyou.
                    if (!Utils.isNull(resultActivityOrder.getWuyou())) {
                        if (Double.parseDouble(resultActivityOrder.getWuyou()) == 0) {
                            rytWuyou.setVisibility(View.GONE);
                        } else {
                            rytWuyou.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytWuyou.setVisibility(View.GONE);
                    }

                    // Traveler section is rebuilt only when the reply has a traveler list, so a
                    // refresh without one keeps the earlier adapter.
                    if (!Utils.isNull(resultActivityOrder.getTravelerInfo())) {
                        initDataTravele(resultActivityOrder.getTravelerInfo());
                    }

                    // Unlike the other rows, this amount is compared as text. Only the exact
                    // string "0.0" hides the row, and a null amount leaves the row's visibility as
                    // it was.
                    if (!Utils.isNull(resultActivityOrder.getCouponAmount())) {
                        if (resultActivityOrder.getCouponAmount().equals("0.0")) {
                            rytCoupon.setVisibility(View.GONE);
                        } else {
                            rytCoupon.setVisibility(View.VISIBLE);
                        }
                    }

                    // The cash-package amount text is written only in the visible branch. When the
                    // row is hidden, cashAmount2 keeps whatever it showed before.
                    if (!Utils.isNull(resultActivityOrder.getPayableCash())) {
                        if (Double.parseDouble(resultActivityOrder.getPayableCash()) == 0) {
                            rytCashPackage.setVisibility(View.GONE);
                        } else {
                            rytCashPackage.setVisibility(View.VISIBLE);
                            Utils.setTextView(cashAmount2, resultActivityOrder.getPayableCash(), "\u00a5", null);
                        }
                    } else {
                        rytCashPackage.setVisibility(View.GONE);
                    }


                    // The house type row depends on the house code, but the text shown comes from
                    // the house name.
                    if (Utils.isNull(resultActivityOrder.getHouseCode())) {
                        lytHouseType.setVisibility(View.GONE);
                    } else {
                        lytHouseType.setVisibility(View.VISIBLE);
                        setTextView(tvHouseType, resultActivityOrder.getHouseName(), null, null);
                    }
                    ImageLoader.getInstance().displayImage(resultActivityOrder.getPrdPicUrl(), ivPrdImg, mOptions);
                    setTextView(tvCkNum, resultActivityOrder.getCertNo(), null, null);

                    // Validity text built from the optional start and end strings. Start A and end
                    // B give A, the separator, then B. Only A gives A, only B gives B, and neither
                    // gives an empty string. It is used only when travelTime is absent.
                    String remark = "";
                    if (!Utils.isNull(resultActivityOrder.getStartTimeStr())) {
                        remark = resultActivityOrder.getStartTimeStr();
                        if (!Utils.isNull(resultActivityOrder.getEndTimeStr())) {
                            remark = resultActivityOrder.getStartTimeStr() + "\u81f3" + resultActivityOrder.getEndTimeStr();
                        }
                    } else {
                        if (!Utils.isNull(resultActivityOrder.getEndTimeStr())) {
                            remark = resultActivityOrder.getEndTimeStr();
                        }
                    }
                    // A travel date takes precedence over the validity range, and each is shown
                    // after its own escaped prefix label.
                    if (!Utils.isNull(resultActivityOrder.getTravelTime())) {
                        Utils.setTextView(tvValidity, resultActivityOrder.getTravelTime(), "\u51fa\u884c\u65e5\u671f:", null);
                    } else {
                        Utils.setTextView(tvValidity, remark, "\u6709\u6548\u671f:", null);
                    }

                    // Concatenates each route's ticket name and count with no separator. For
                    // example, names "Adult", "Child" with counts "2", "1" give "Adult2Child1".
                    // tvTicket is left unchanged when the list is null or empty.
                    String tickets = "";
                    if (!Utils.isNull(resultActivityOrder.getRouteInfos())) {
                        if (!Utils.isEqualsZero(resultActivityOrder.getRouteInfos().size())) {
                            for (int i = 0; i < resultActivityOrder.getRouteInfos().size(); i++) {
                                tickets += resultActivityOrder.getRouteInfos().get(i).getTicketName() + resultActivityOrder.getRouteInfos().get(i).getTicketNum();
                            }
                            setTextView(tvTicket, tickets, null, null);
                        }
                    }

                    // Insurance list shown only when non-empty. The raw ArrayList cast relies on
                    // Gson building List fields as ArrayList by default.
                    if (!Utils.isNull(resultActivityOrder.getInsInfos())) { //保险
                        if (!Utils.isEqualsZero(resultActivityOrder.getInsInfos().size())) {
                            lytInsInofs.setVisibility(View.VISIBLE);
                            orderSafesAdapter = new OrderSafesAdapter(ExperienceOrderDetailActivity.this, (ArrayList) resultActivityOrder.getInsInfos());
                            clvSafe.setAdapter(orderSafesAdapter);
                        } else {
                            lytInsInofs.setVisibility(View.GONE);
                        }
                    } else {
                        lytInsInofs.setVisibility(View.GONE);
                    }

                    // Runs last so it overrides the payStatus branch. For these order statuses the
                    // delete button shows and cancel hides, even for a pending order. For all
                    // others delete is hidden and cancel keeps the state set above.
                    if (resultActivityOrder.getOrderStatus().equals("expired") || resultActivityOrder.getOrderStatus().equals("abandoned")
                            || resultActivityOrder.getOrderStatus().equals("closed")
                            || resultActivityOrder.getOrderStatus().equals("reorder")
                            || resultActivityOrder.getOrderStatus().equals("refunded")
                            || resultActivityOrder.getOrderStatus().equals("refailed")
                            || resultActivityOrder.getOrderStatus().equals("success")
                            || resultActivityOrder.getOrderStatus().equals("finished")) {
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvCancelOrder.setVisibility(View.GONE);
                    } else {
                        tvDeleteOrder.setVisibility(View.GONE);
                    }
                    break;
                // After a successful cancel, payListStatus is broadcast to any registered
                // receiver, and initData resets the provisional layout and requests the detail
                // again.
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("\u8ba2\u5355\u5df2\u53d6\u6d88");
                    Intent intent2 = new Intent("payListStatus");
                    sendBroadcast(intent2);
                    initData();
                    break;
                // After a successful delete the order no longer exists, so the page broadcasts
                // payListStatus and closes instead of refreshing.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("\u8ba2\u5355\u5df2\u5220\u9664");
                    Intent intent3 = new Intent("payListStatus");
                    sendBroadcast(intent3);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Fixed page identifier returned for the BaseActivity override.
     */
    @Override
    public String getPageName() {
        return "ExperienceOrderDetailActivityPage";
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also fires while the activity is
     * stopped in the background. Each payOrderStatus broadcast triggers a fresh detail request and
     * a full repaint.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("payOrderStatus")) {
                getOrderDetail();
            }
        }

    }


    /**
     * Order matters here. The layout must be set before initView looks up views, and initView must
     * run before initData, which changes their visibility. UserService.get must return a user
     * because its id and token are read straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered on mContext rather than this activity, so onDestroy unregisters from mContext
        // as well.
        mContext.registerReceiver(contractStatusReceiver, filter);

        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        setContentView(R.layout.activity_order_experience_detail);
        Intent intent = getIntent();
        // orderNo may be missing; getOrderDetail then shows the escaped error toast and sends
        // nothing.
        orderNo = intent.getStringExtra("orderNo");
        // orderStatus is dereferenced in initData with equals, so callers must always pass this
        // extra.
        orderStatus = intent.getStringExtra("orderStatus");
        existsHouseOrder = intent.getStringExtra("existsHouseOrder");
        initView();
        initData();
    }

    /**
     * Fires the detail request and, before any reply, lays out a provisional bottom bar from the
     * Intent extras. When the reply arrives, the 10051 case redoes this from server data. A
     * pending order gets only the pay button. Otherwise existsHouseOrder "T" opens the check-in
     * web view, and anything else, including a missing extra, offers room booking.
     */
    private void initData() {
        getOrderDetail();
        if (orderStatus.equals("pending")) {  //待付款状态不请求住宿单
            initBottomView();
            lytPayTime.setVisibility(View.GONE);
            lytCheckIn.setVisibility(View.GONE);
            tvPayNow.setVisibility(View.VISIBLE);
        } else {
            lytPayTime.setVisibility(View.VISIBLE);
            if (!Utils.isNull(existsHouseOrder)) {
                if (existsHouseOrder.equals("T")) {
                    initBottomView();
                    tvCkOrderDetail.setVisibility(View.VISIBLE);
                    lytCheckIn.setVisibility(View.VISIBLE);
                    webUrl = "http://wap.travel-app.example/order/privateCustomDetail.htm";
                    String params = "orderNo=" + orderNo;
                    setWebView(webView, webUrl, params, ExperienceOrderDetailActivity.this);
                } else {                                                   //出发前自己选择入住时间
                    initBottomView();
                    tvBookRoom.setVisibility(View.VISIBLE);
                    lytCheckIn.setVisibility(View.GONE);
                }
            } else {                                                   //出发前自己选择入住时间
                initBottomView();
                tvBookRoom.setVisibility(View.VISIBLE);
                lytCheckIn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Binds every view from the layout set in onCreate, prepares both web views with
     * initWebViewNoTitle before any page is loaded, and routes the listed views' clicks to
     * onClick.
     */
    private void initView() {
        rytWuYouCard = (RelativeLayout) findViewById(R.id.rytWuYouCard);
        payableWyk1 = (TextView) findViewById(R.id.payableWyk1);
        payableWyk2 = (TextView) findViewById(R.id.payableWyk2);

        rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);


        tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        webJt = (WebView) findViewById(R.id.webJt);
        ivPrdImg = (ImageView) findViewById(R.id.ivPrdImg);
        rltInfo = (RelativeLayout) findViewById(R.id.rltInfo);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvPrdPrice = (TextView) findViewById(R.id.tvPrdPrice);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvCreatOrderTime = (TextView) findViewById(R.id.tvCreatOrderTime);
        tvPayOrderTime = (TextView) findViewById(R.id.tvPayOrderTime);
        tvCreatOrderNo = (TextView) findViewById(R.id.tvCreatOrderNo);
        tvValidity = (TextView) findViewById(R.id.tvValidity);
        tvTicket = (TextView) findViewById(R.id.tvTicket);
        lytPayTime = (LinearLayout) findViewById(R.id.lytPayTime);
        tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);

        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        ivHint = (ImageView) findViewById(R.id.ivHint);
        ivShow = (ImageView) findViewById(R.id.ivShow);
        lytShowTraveListView = (LinearLayout) findViewById(R.id.lytShowTraveListView);
        tvTraveleNo = (TextView) findViewById(R.id.tvTraveleNo);
        tvTraveleName = (TextView) findViewById(R.id.tvTraveleName);


        lytInsInofs = (LinearLayout) findViewById(R.id.lytInsInofs);
        clvSafe = (ListViewForScrollView) findViewById(R.id.clvSafe);

        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        tvDeleteOrder = (TextView) findViewById(R.id.tvDeleteOrder);
        tvPayNow = (TextView) findViewById(R.id.tvPayNow);
        tvBookRoom = (TextView) findViewById(R.id.tvBookRoom);
        tvCkOrderDetail = (TextView) findViewById(R.id.tvCkOrderDetail);
        tvGetBookCode = (TextView) findViewById(R.id.tvGetBookCode);

        rytBaozhengjing = (RelativeLayout) findViewById(R.id.rytBaozhengjing);
        rytDingQI = (RelativeLayout) findViewById(R.id.rytDingQI);
        rytWuyou = (RelativeLayout) findViewById(R.id.rytWuyou);
        cashAmount2 = (TextView) findViewById(R.id.cashAmount2);
        rytCashPackage = (RelativeLayout) findViewById(R.id.rytCashPackage);
        rytCash = (RelativeLayout) findViewById(R.id.rytCash);
        rytIfPay = (RelativeLayout) findViewById(R.id.rytIfPay);
        payableDjb1 = (TextView) findViewById(R.id.payableDjb1);
        payableDjb2 = (TextView) findViewById(R.id.payableDjb2);
        payablePrice1 = (TextView) findViewById(R.id.payablePrice1);
        payablePrice2 = (TextView) findViewById(R.id.payablePrice2);
        payablePrice3 = (TextView) findViewById(R.id.payablePrice3);
        orderPrice = (TextView) findViewById(R.id.orderPrice);
        payableFixPrice1 = (TextView) findViewById(R.id.payableFixPrice1);
        payableFixPrice2 = (TextView) findViewById(R.id.payableFixPrice2);
        tvPayableWuyou = (TextView) findViewById(R.id.tvPayableWuyou);
        wuyou = (TextView) findViewById(R.id.wuyou);
        fixName = (TextView) findViewById(R.id.fixName);
        couponAmount1 = (TextView) findViewById(R.id.couponAmount1);
        couponAmount2 = (TextView) findViewById(R.id.couponAmount2);
        rytCoupon = (RelativeLayout) findViewById(R.id.rytCoupon);
        tvAuditType = (TextView) findViewById(R.id.tvAuditType);

        lytCheckIn = (LinearLayout) findViewById(R.id.lytCheckIn);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);

        tvXingChengDays = (TextView) findViewById(R.id.tvXingChengDays);
        tvCkName = (TextView) findViewById(R.id.tvCkName);
        tvCkPhone = (TextView) findViewById(R.id.tvCkPhone);
        tvCkNum = (TextView) findViewById(R.id.tvCkNum);

        lytHouseType = (LinearLayout) findViewById(R.id.lytHouseType);
        tvTicketName = (TextView) findViewById(R.id.tvTicketName);

        webView = (WebView) findViewById(R.id.webView);
        initWebViewNoTitle(webView, this);
        initWebViewNoTitle(webJt, this);

        ivBack.setOnClickListener(this);
        rltInfo.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        tvDeleteOrder.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
        tvBookRoom.setOnClickListener(this);
        tvCkOrderDetail.setOnClickListener(this);
        tvGetBookCode.setOnClickListener(this);
    }

    /**
     * Hides all six bottom buttons. Callers show only the ones that fit the current status
     * afterwards, so this call must come before those setVisibility calls.
     */
    public void initBottomView() {
        tvCancelOrder.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
        tvPayNow.setVisibility(View.GONE);
        tvBookRoom.setVisibility(View.GONE);
        tvCkOrderDetail.setVisibility(View.GONE);
        tvGetBookCode.setVisibility(View.GONE);
    }

    /**
     * Builds the traveler adapter and starts collapsed, showing the first traveler's name beside
     * an escaped label with the expand icon visible. The two listeners are reattached on each
     * refresh and replace the previous ones.
     */
    private void initDataTravele(List<TravelerBean1> travelerBeanList) {   //显示出行人数据
        if (!Utils.isNull(travelerBeanList) && !Utils.isNull(travelerBeanList.get(0))) {
            travelerListShowAdapter = new TravelerListShowAdapter(this, (ArrayList<TravelerBean1>) travelerBeanList);
            customListView.setAdapter(travelerListShowAdapter);
            customListView.setVisibility(View.GONE);
            lytShowTraveListView.setVisibility(View.VISIBLE);
            setTextView(tvTraveleName, travelerBeanList.get(0).getName(), null, null);
            setTextView(tvTraveleNo, "\u51fa\u884c\u4eba1:", null, null);
            ivHint.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
        }
        // Collapse: hide the full list and return to the one-line summary.
        ivHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivHint.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
                lytShowTraveListView.setVisibility(View.VISIBLE);
            }
        });
        // Expand: show the full list and hide the summary and the expand icon.
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivHint.setVisibility(View.VISIBLE);
                ivShow.setVisibility(View.GONE);
                customListView.setVisibility(View.VISIBLE);
                lytShowTraveListView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Opens the third-party payment screen. The caller has already checked the data chain for
     * null. Each field is copied only when present, and two keys are renamed for the target:
     * prdName becomes productName and payablePrice becomes needPayPrice.
     */
    private void toJumpThirdPartPayActivity() {
        Intent intent = new Intent(this, OrderForThirdpartyPaymentActivity.class);
        if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getOrderNo())) {
            intent.putExtra("orderNo", resultOrderEntity.getData().getActivityOrder().getOrderNo());
        }
        if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getOrderType())) {
            intent.putExtra("orderType", resultOrderEntity.getData().getActivityOrder().getOrderType());
        }
        if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getOrderStatus())) {
            intent.putExtra("orderStatus", resultOrderEntity.getData().getActivityOrder().getOrderStatus());
        }
        if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getPrdName())) {
            intent.putExtra("productName", resultOrderEntity.getData().getActivityOrder().getPrdName());
        }
        if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getPayablePrice())) {
            intent.putExtra("needPayPrice", resultOrderEntity.getData().getActivityOrder().getPayablePrice());
        }

        startActivity(intent);
    }

    /**
     * Single click handler for the views wired in initView. Buttons that need order data return
     * silently until a reply has filled resultOrderEntity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Product page. Route orders open RouteDetailActivity with isSaleFlag "T" only when
            // isSale is exactly "T", and "F" for any other or missing value. Other order types
            // open HolidayExperienceDetailActivity under the key "code". Nothing opens without a
            // product code.
            case R.id.rltInfo:
                if (Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
                    return;
                }
                resultActivityOrder = resultOrderEntity.getData().getActivityOrder();
                if(resultActivityOrder.getOrderType().equals("route")){
                    if (!Utils.isNull(resultActivityOrder.getIsSale())) {
                        if (resultActivityOrder.getIsSale().equals("T")) {
                            if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
                                Intent intent2 = new Intent(this, RouteDetailActivity.class);
                                intent2.putExtra("routeCode", "" + resultActivityOrder.getPrdCode());
                                intent2.putExtra("isSaleFlag", "T");
                                startActivity(intent2);
                            }
                        } else {
                            if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
                                Intent intent2 = new Intent(this, RouteDetailActivity.class);
                                intent2.putExtra("routeCode", "" + resultActivityOrder.getPrdCode());
                                intent2.putExtra("isSaleFlag", "F");
                                startActivity(intent2);
                            }
                        }
                    } else {
                        if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
                            Intent intent2 = new Intent(this, RouteDetailActivity.class);
                            intent2.putExtra("routeCode", "" + resultActivityOrder.getPrdCode());
                            intent2.putExtra("isSaleFlag", "F");
                            startActivity(intent2);
                        }
                    }
                }else{
                    if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
                        Intent intent2 = new Intent(this, HolidayExperienceDetailActivity.class);
                        intent2.putExtra("code", "" + resultActivityOrder.getPrdCode());
                        startActivity(intent2);
                    }
                }

                break;
            // Cancel and delete only open a confirmation popup. The request is sent from the
            // popup's listener.
            case R.id.tvCancelOrder:
                showPopupWindowCenterCancel();
                break;
            case R.id.tvDeleteOrder:
                showPopupWindowCenterDelete();
                break;
            // Payment needs a loaded order because toJumpThirdPartPayActivity reads the fields
            // from it.
            case R.id.tvPayNow:
                if (Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
                    return;
                }
                toJumpThirdPartPayActivity();
                break;
            // Passes the order's dates, contact and house fields to the room-booking screen, each
            // only when present. The house name travels under the key "houseType".
            case R.id.tvBookRoom:             //选择住宿界面
                if (Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
                    return;
                }
                Intent intentActBookHouse = new Intent(this, BookingHotelRoomForActActivity.class);
                if (!Utils.isNull(orderNo)) {
                    intentActBookHouse.putExtra("orderNo", orderNo);
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getStartTimeStr())) {
                    intentActBookHouse.putExtra("startTimeStr", resultOrderEntity.getData().getActivityOrder().getStartTimeStr());
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getEndTimeStr())) {
                    intentActBookHouse.putExtra("endTimeStr", resultOrderEntity.getData().getActivityOrder().getEndTimeStr());
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getLinkMan())) {
                    intentActBookHouse.putExtra("linkMan", resultOrderEntity.getData().getActivityOrder().getLinkMan());
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getLinkTel())) {
                    intentActBookHouse.putExtra("linkTel", resultOrderEntity.getData().getActivityOrder().getLinkTel());
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getCertNo())) {
                    intentActBookHouse.putExtra("certNo", resultOrderEntity.getData().getActivityOrder().getCertNo());
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getBaseName())) {
                    intentActBookHouse.putExtra("baseName", resultOrderEntity.getData().getActivityOrder().getBaseName());
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getBaseCode())) {
                    intentActBookHouse.putExtra("baseCode", resultOrderEntity.getData().getActivityOrder().getBaseCode());
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getHouseCode())) {
                    intentActBookHouse.putExtra("houseCode", resultOrderEntity.getData().getActivityOrder().getHouseCode());
                }
                if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getHouseName())) {
                    intentActBookHouse.putExtra("houseType", resultOrderEntity.getData().getActivityOrder().getHouseName());
                }
                startActivity(intentActBookHouse);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // Itinerary screen receives the base code and this page's order number when present.
            case R.id.tvCkOrderDetail:  //查看行程界面
                if (Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
                    return;
                }
                resultActivityOrder = resultOrderEntity.getData().getActivityOrder();
                Intent intent7 = new Intent(this, OrderPlanningActivity.class);
                if (!Utils.isNull(resultActivityOrder.getBaseCode())) {
                    intent7.putExtra("baseCode", "" + resultActivityOrder.getBaseCode());
                }
                if (!Utils.isNull(orderNo)) {
                    intent7.putExtra("orderNo", "" + orderNo);
                }
                startActivity(intent7);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private List<BankCardEntity> listBank = new ArrayList<>();
    private BankCardEntityDao bankCardEntityDao;
    private BankCardEntity bankCardEntity;
    private PopupWindowSelectorBank popupWindowSelectorBank;

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Pairs with the registration in onCreate. Without it the receiver would outlive the activity
     * and keep calling getOrderDetail.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    private String tradeNo, SelectOrderNo;

    /**
     * A new popup is built on every show. The fields keep the latest one so its click listener can
     * dismiss it.
     */
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    private PopupWindowCenteReceipt popupWindowCenteDelete;

    /**
     * Shows the confirmation centred over the showPop view. Confirm and cancel clicks go to
     * itemCancelOrder.
     */
    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "\u662f\u5426\u786e\u8ba4\u53d6\u6d88\u8be5\u8ba2\u5355\uff1f", null, null);
        popupWindowCenteCancel.showAtLocation((View) ExperienceOrderDetailActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Same popup type for deletion, with its own prompt and itemDelete as listener.
     */
    private void showPopupWindowCenterDelete() {
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u8ba2\u5355\uff1f", null, null);
        popupWindowCenteDelete.showAtLocation((View) ExperienceOrderDetailActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }


    /**
     * Confirming starts the asynchronous request and dismisses at once, so the popup closes before
     * the server answers. Cancelling only dismisses.
     */
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {

        @Override

        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.rltReceipt:
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;
                case R.id.rltCancel:
                    popupWindowCenteCancel.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same pattern as itemCancelOrder. The request method todelete is declared inside this
     * anonymous listener, so only this listener can call it.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override

        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.rltReceipt:
                    todelete();
                    popupWindowCenteDelete.dismiss();
                    break;
                case R.id.rltCancel:
                    popupWindowCenteDelete.dismiss();
                    break;
                default:
                    break;
            }
        }

        // POSTs the user id, token and order number. With no order number it returns without a
        // request or toast. Code "200" posts MSG_DEL_ORDER_SUCCESS, and any other code shows the
        // server's message.
        public void todelete() {
            user = UserService.get(ExperienceOrderDetailActivity.this);
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("userId", user.getUserId() + "");
            paramsMap.put("token", user.getToken());
            if (Utils.isNull(orderNo)) {
                return;
            }
            paramsMap.put("orderNo", orderNo);

            HttpUtils http = new HttpUtils();
            HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
            String urlPath = "https://app.travel-app.example/order/cancelOrder.htm";
            RequestCallBack<String> rcb = new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("\u5220\u9664\u8ba2\u5355\u7684\u7ed3\u679c=" + responseInfo.result);
                    // Closed before parsing so the loading dialog goes away on every outcome,
                    // including a JSON parse failure that is only printed.
                    UIHelper.closeLoadingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String code = jsonObject.getString("code");
                        if (code != null && code.equals("200")) {
                            Message message = new Message();
                            message.what = MSG_DEL_ORDER_SUCCESS;
                            myHandler.sendMessage(message);
                        } else {
                            LogUtils.e("\u767b\u9646\u5931\u8d25" + code);
                            String message1 = jsonObject.getString("message");
                            Toaster.showLong(ExperienceOrderDetailActivity.this, message1);
                            // For code "1017" the stored user is deleted and the login screen
                            // opens, after the server message has already been toasted.
                            if (code.equals("1017")) {
                                UserService.delete(ExperienceOrderDetailActivity.this);
                                Intent intent = new Intent(ExperienceOrderDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (HttpUtil.detect(ExperienceOrderDetailActivity.this)) {
                        Toaster.showLong(ExperienceOrderDetailActivity.this, "\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01");
                    } else {
                        Toaster.showLong(ExperienceOrderDetailActivity.this, "\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
                    }
                    UIHelper.closeLoadingDialog();
                }

            };
            // The map is converted by Utils.generateRequestParams. xUtils then sends it
            // asynchronously and calls rcb with the result.
            http.send(httpMethod, urlPath, Utils.generateRequestParams(paramsMap), rcb);
        }
    };

    /**
     * Same request shape as todelete: user id, token, order number, silent return without an order
     * number, and the same "200" and "1017" handling. Success posts MSG_CANCEL_ORDER_SUCCESS,
     * which refreshes this page instead of closing it.
     */
    public void toCancel() {

        user = UserService.get(ExperienceOrderDetailActivity.this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", user.getUserId() + "");
        paramsMap.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        paramsMap.put("orderNo", orderNo);

        HttpUtils http = new HttpUtils();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String urlPath = "https://app.travel-app.example/order/delOrder.htm";
        RequestCallBack<String> rcb = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("\u53d6\u6d88\u8ba2\u5355\u7684\u7ed3\u679c=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {

                        Message message = new Message();
                        message.what = MSG_CANCEL_ORDER_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {
                        LogUtils.e("\u767b\u9646\u5931\u8d25" + code);
                        String message1 = jsonObject.getString("message");
                        Toaster.showLong(ExperienceOrderDetailActivity.this, message1);
                        if (code.equals("1017")) {
                            UserService.delete(ExperienceOrderDetailActivity.this);
                            Intent intent = new Intent(ExperienceOrderDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(ExperienceOrderDetailActivity.this)) {
                    Toaster.showLong(ExperienceOrderDetailActivity.this, "\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01");
                } else {
                    Toaster.showLong(ExperienceOrderDetailActivity.this, "\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
                }
                UIHelper.closeLoadingDialog();
            }

        };
        http.send(httpMethod, urlPath, Utils.generateRequestParams(paramsMap), rcb);
    }

    /**
     * Fetches the order detail. A missing order number shows the escaped error toast and sends
     * nothing. On code "200" the whole body is parsed into resultOrderEntity and 10051 is posted,
     * so repainting happens on the handler's turn. Any other code toasts the server message and
     * keeps the previous entity. This request has no "1017" login handling.
     */
    private void getOrderDetail() {
        user = UserService.get(ExperienceOrderDetailActivity.this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", user.getUserId() + "");
        paramsMap.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("\u8ba2\u5355\u4fe1\u606f\u6709\u8bef,\u8bf7\u8054\u7cfb\u5ba2\u670d");
            return;
        }
        paramsMap.put("orderNo", orderNo);

        HttpUtils http = new HttpUtils();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String urlPath = "https://app.travel-app.example/order/activityOrderDetail.htm";
        RequestCallBack<String> rcb = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("\u8d85\u503c\u4f53\u9a8c\u8ba2\u5355\u8be6\u60c5\u83b7\u53d6\uff1a" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // Replaces the shared entity before posting the message, so the handler
                        // and later clicks see this reply.
                        resultOrderEntity = gson.fromJson(responseInfo.result, ResultActivityOrderDetailEntity.class);
                        Message message = new Message();
                        message.what = 10051;
                        myHandler.sendMessage(message);
                    } else {
                        String message1 = jsonObject.getString("message");
                        Toaster.showLong(ExperienceOrderDetailActivity.this, message1);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(ExperienceOrderDetailActivity.this)) {
                    // Failures here use UIHelper.show rather than Toaster, but the two-way choice
                    // from HttpUtil.detect is the same.
                    UIHelper.show(ExperienceOrderDetailActivity.this, "\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01");
                } else {
                    UIHelper.show(ExperienceOrderDetailActivity.this, "\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
                }
                UIHelper.closeLoadingDialog();
            }

        };
        http.send(httpMethod, urlPath, Utils.generateRequestParams(paramsMap), rcb);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the page becomes visible. Together with initData in onCreate, the
        // first display sends two detail requests, and each reply repaints the page.
        getOrderDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
