/*
 * Shows one hotel booking order and lets the user pay, cancel or delete it, or ask for a refund.
 * onCreate takes the order number from the Intent, binds the views and calls getOrderDetail. Its
 * callback parses the response into resultOrderEntity and posts message 10041. myHandler then
 * fills the screen from the order and pay status strings and starts getHotelDetail for the room
 * popup. Cancel, delete and refund each pass through a confirm popup whose listener sends the
 * request; success broadcasts payListStatus and then reloads or closes the screen. A
 * payOrderStatus broadcast, registered in onCreate and removed in onDestroy, also reloads the
 * order.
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
 * 酒店订单详情界面
 */
public class OrderForHotelBargainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receiver for the payOrderStatus broadcast. It is created and registered in onCreate and must
     * be unregistered in onDestroy with this same instance, so this field is what links the two
     * lifecycle calls.
     */
    private OrderForHotelBargainActivity.ContractStatusReceiver contractStatusReceiver;
    private String SelectOrderNo;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvOrderNo;//订单号
    private TextView tvDestination;//目的地
    private TextView tvDate;//出行日期
    private TextView tvHouseType;//房间类型
    private TextView tvPersonNum;//住客人数
    private TextView tvDateNum;//预定天数
    private TextView tvHouseNum;//房间数量
    private TextView tvBookName;//预定人
    private TextView tvPhoneNum;//预定人手机号
    private TextView tvCardNo;//身份证号
    private TextView tvPayType;//支付策略
    private TextView tvOrderTime;//预定时间
    private ListViewForScrollView customListView;
    private ListViewForScrollView clvGoPeerson;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;//商品适配器
    private TextView tvAllPrice;//总房费
    private TextView tvPointPrice;//商品价格
    private TextView tvPaid;//实付
    private TextView tvNoPaid;//未付金额
    private RelativeLayout rltDeleteOrder;//删除订单
    private RelativeLayout rltCancelOrder;//取消订单
    private RelativeLayout rltHotelDetail;//酒店详情
    private RelativeLayout rltRefundDesc;//退款描述
    private RelativeLayout rltHouseType;//房型详情
    private RelativeLayout rltBottomRightPay;//右边点击布局
    private RelativeLayout rltBottomRightGo;//右边点击布局
    private RelativeLayout rltBottomLeft;//左边 申请退款布局
    private TextView tvBottomRight;//右边按钮文字
    private RelativeLayout rytShareAcc;//旅居账户抵扣
    private TextView tvShareAccAmount;//旅居账户抵扣点数
    private TextView tvShareAccAmount1;//旅居账户抵扣 金额
    private String baseName;
    private String prdName;
    private String prdPayPrice;
    private String hotelId;
    private String hotelName;
    private String roomId;
    private String endDays;
    private String ratePlanId;
    private TextView tvHotelName;
    private TextView tvHotelDetail;
    private String startDays;
    private TextView tvStartDate;
    private TextView tvRuzhu;
    private TextView tvEndDate;
    private TextView tvLikai;
    private TextView tvNight;
    private TextView tvHotelBedTypeDetail;
    private TextView tvPrice;//总费用
    private TextView tvTwoPointPrice;
    private TextView tvTwoPrice;
    private TextView tvHoliday;//假期
    private TextView tvTravelCard;//旅居卡
    private TextView tvShoudPay;
    private TextView tvHotelRoomName;//房间名称
    private TextView tvRefundDesc;//退款描述
    private TextView tvHotelBedType;//房间数量
    private TextView tvDzf;//待支付
    /**
     * Bed-type popup. The room-type listener builds a new one on every tap, and itemBedType
     * dismisses it or changes its rows through this field.
     */
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private TextView tvHouse;//房间数量
    private TextView tvCardType;
    private String payStatus;
    private TextView tvCardPoint;
    private TextView tvHolidayPoint;
    private RelativeLayout rytCardTape;
    private RelativeLayout rytHoliday;
    private TextView tvCancelOrder;
    private AddServiceDao addServiceDao;
    private RelativeLayout rytLvjuCard;
    private RelativeLayout rytDingQI;
    private TextView tvPayMethod;
    private TextView payMethod;
    private TextView tvCash;
    private RelativeLayout rltBottom;
    private String preOrderStatus;
    private TextView tvPayablePoint;
    private TextView tvPayableFixPrice;
    private TextView tvPayableFixPrice2;
    private RelativeLayout rytWuyou;
    private TextView tvPayableWuyou;
    private TextView tvWuyou;
    private RelativeLayout rltRemark;
    private TextView tvRemark;
    private RelativeLayout rytCash;
    private TextView tvCash2;
    private TextView tvCardKinds;
    private TextView fixName;
    private TextView couponAmount1;
    private TextView couponAmount2;
    private RelativeLayout rytPayNo;
    private TextView tvEndTime;
    private LinearLayout rytBack;
    private RelativeLayout rytTitle;
    private TextView tvPayablePoint2;
    private RelativeLayout rytCoupon; // 优惠券
    private TextView cashAmount1; // 现金券
    private TextView cashAmount2; // 现金券
    private RelativeLayout rytCashPackage; // 现金券布局
    private RelativeLayout rltCall;//联系人布局
    private String userToken;
    private String userId;
    /**
     * Last parsed detail response. It starts as an empty entity, so the null checks in the handler
     * and in the hotel-detail click get past the first test and then stop on getData().
     * getOrderDetail replaces it on each successful load before it posts message 10041.
     */
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();//详情实体
    private ResultLiveOrderDataAEntity resultOrderA;//附加产品
    /**
     * Order part of the response, which every row, status text and button reads. It begins as an
     * empty entity so the pay and jump code that reads it never meets null. The handler overwrites
     * it only once the response holds an order.
     */
    private ResultLiveOrderDataOEntity resultOrderO = new ResultLiveOrderDataOEntity();//基本订单信息
    /**
     * House-order part of the response. It is replaced only when the response carries one, so a
     * reload without it keeps the previous value. Before any load, the pay jump reads the room
     * count and product name from this empty default.
     */
    private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity();//购买商品信息
    /**
     * Backing list for the add-on services adapter. The adapter is built on this same list in
     * initView. The handler clears and refills it on each render and then calls change on the
     * adapter so the list view redraws.
     */
    private List<AddServiceEntity> addserviceList = new ArrayList<>();//服务
    private RelativeLayout rytWuYouCard;
    private TextView payableWyk1;
    private TextView payableWyk2;
    private RelativeLayout rltAdminRemark;
    private TextView tvAdminRemark;
    private TextView tvPayStatus;
    private TextView tvOrderStatus;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view22;
    private View view33;
    private TextView tvStat1;
    private TextView tvStat2;
    private TextView tvStat3;
    private TextView tvStat4;
    /**
     * The three confirm popups share one popup class. Each field holds the instance that the
     * matching listener dismisses, and a new instance replaces the old one on every tap.
     */
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private AddServiceEntity addServiceEntity;
    private LinearLayout lytShowAddService;
    private TextView tvSubtotalAddService;
    private String tradeNo; // 交易流水号
    private ResultPayInfoAliEntity aliPayInfo; // 支付宝
    /**
     * Room detail parsed by getHotelDetail. It stays null until that second request succeeds, and
     * the room-type click does nothing while it is null.
     */
    ResultHoteRoomHomeEntity resultHotel;
    private String webUrl;
    private String detailurl;
    /**
     * Stored login user. It is reread from UserService in onResume and before each request. The
     * plan button reads its phone number to choose between the planning screen and the login
     * screen.
     */
    private User user;
    /**
     * Message codes for myHandler. The delete and cancel callbacks post the second and third
     * codes; the detail load posts the literal 10041 instead.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    /**
     * Order number from the launching Intent under the orderNo key. It is read before initView so
     * the header can show it. Every request and the pay jump send it to identify the order.
     */
    private String orderNo;
    /**
     * Runs the UI work for the network callbacks. Each callback only checks the code, parses and
     * posts a message. This handler then renders the order, or shows a toast, broadcasts
     * payListStatus and closes or reloads.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Case 10041 renders resultOrderEntity in a fixed order: content rows, amount rows,
            // pay-related rows, the bottom button, the header status texts, the progress steps,
            // add-on services and paid amounts. The delete and cancel buttons come last, so their
            // visibility overrides what the button chain set earlier.
            switch (msg.what) {
                // 订单详情获取成功
                case 10041:

                    // With no entity, the whole content and the bottom bar are hidden and nothing
                    // else is drawn, so a reload that returns an empty body blanks the screen.
                    if (Utils.isNull(resultOrderEntity)) {
                        rytBack.setVisibility(View.GONE);
                        rltBottom.setVisibility(View.GONE);
                        return;
                    }
                    // Same hiding when the response parsed but holds no data part.
                    if(Utils.isNull(resultOrderEntity.getData())) {
                        rytBack.setVisibility(View.GONE);
                        rltBottom.setVisibility(View.GONE);
                        return;
                    }
                    // Made visible again here because an earlier empty response may have hidden
                    // them.
                    rytBack.setVisibility(View.VISIBLE);
                    rltBottom.setVisibility(View.VISIBLE);

                    // The card row needs the order and both card amounts to be present, and both
                    // must parse above zero. For example, 20 and 20 show -¥20 and 20元, while 0 for
                    // either leaves the row untouched. Both amounts go through Double.parseDouble,
                    // so they must be numeric strings.
                    if(resultOrderEntity.getData().getOrder() != null
                            && resultOrderEntity.getData().getOrder().getConsumeCardAmount() != null
                            && resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() != null) {
                        if(Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmount()) > 0
                                && Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs()) > 0) {
                            rytWuYouCard.setVisibility(View.VISIBLE);
                            payableWyk1.setText("-¥" + resultOrderEntity.getData().getOrder().getConsumeCardAmount());
                            payableWyk2.setText(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() + "元");
                        }
                    }

                    // Everything below needs an order. Without one, a toast asks the user to
                    // contact support and the rest of the render is skipped, leaving the content
                    // visible with whatever it held before.
                    if(Utils.isNull(resultOrderEntity.getData().getOrder())) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    }
                    // From here on, every read goes through resultOrderO rather than the entity
                    // chain.
                    resultOrderO = resultOrderEntity.getData().getOrder();
                    if(!Utils.isNull(resultOrderEntity.getData().getHouseOrder())) {
                        resultOrderH = resultOrderEntity.getData().getHouseOrder();
                    }
                    // The two trailing arguments of each setTextView call are the text placed
                    // before and after the value, such as × before the room count and 人 after the
                    // guest count. Null adds nothing.
                    Utils.setTextView(tvDestination, resultOrderO.getBaseName(), null, null);
                    Utils.setTextView(tvHouseType, resultOrderO.getPrdName(), null, null);
                    Utils.setTextView(tvHouse, resultOrderO.getPrdNum(), "×", null);
                    Utils.setTextView(tvPersonNum, resultOrderO.getPersonNum(), null, "人");
                    Utils.setTextView(tvBookName, resultOrderO.getLinkMan(), null, null);
                    Utils.setTextView(tvPhoneNum, resultOrderO.getLinkTel(), null, null);
                    Utils.setTextView(tvCardNo, resultOrderO.getCertNo(), null, null);
                    Utils.setTextView(tvOrderTime, resultOrderO.getCreateTime(), null, null);
                    // The holiday amount fills two labels with the same -¥ text. Whether the row
                    // that holds them shows is decided further down.
                    Utils.setTextView(tvHoliday, resultOrderO.getPayableDjb(), "-¥", null);
                    Utils.setTextView(tvHolidayPoint, resultOrderO.getPayableDjb(), "-¥", null);
                    Utils.setTextView(tvCash, resultOrderO.getPayablePrice(), "-¥", null);
                    // Season-house orders take their display name from the seasons detail and hide
                    // the arrival hint, the leave hint and the bed-type detail link.
                    // getOrderType() is dereferenced directly, so the order type must be present
                    // in the response.
                    if(resultOrderO.getOrderType().equals("seasonHouse")){
                        baseName = resultOrderO.getSeasonsDetailVo().getBaseName();
                        tvRuzhu.setVisibility(View.GONE);
                        tvLikai.setVisibility(View.GONE);
                        tvHotelBedTypeDetail.setVisibility(View.GONE);
                    }
                    // 判断是否有备注信息
                    if(!Utils.isNull(resultOrderO.remark)) {
                        rltRemark.setVisibility(View.VISIBLE);
                        setTextView(tvRemark, resultOrderO.remark, null, null);
                    }else {
                        rltRemark.setVisibility(View.GONE);
                    }

                    // Pay method codes alipay, wechatpay and unionpay map to their display names.
                    // Any other non-empty code shows 第三方支付, and a missing one leaves the label as
                    // it was.
                    if(!Utils.isNull(resultOrderO.getPayMethod())) {
                        // 判断支付方式
                        if("alipay".equals(resultOrderO.getPayMethod())) {
                            setTextView(tvPayMethod, "支付宝支付", null, null);
                        }
                        else if("wechatpay".equals(resultOrderO.getPayMethod())) {
                            setTextView(tvPayMethod, "微信支付", null, null);
                        }
                        else if("unionpay".equals(resultOrderO.getPayMethod())) {
                            setTextView(tvPayMethod, "银联支付", null, null);
                        }
                        else {
                            setTextView(tvPayMethod, "第三方支付", null, null);
                        }
                    }

                    // tvCash and tvCash2 both show the payable price with -¥. tvCash2 sits in the
                    // rytCash row, whose visibility is set by pay status further down.
                    Utils.setTextView(tvCash2, resultOrderO.getPayablePrice(), "-¥", null);

                    // The point deduction shows as, for example, -120点. The voucher label beside
                    // it wraps the voucher price in 抵 and 元.
                    Utils.setTextView(tvPayablePoint, resultOrderO.getPayablePoint(), "-", "点");
                    Utils.setTextView(tvPayablePoint2, resultOrderO.getVoucherPrice(), "抵", "元");
                    Utils.setTextView(tvPayableFixPrice, resultOrderO.getPayableFixPrice(), "-¥", null);
                    // 管理员备注
                    if(!Utils.isNull(resultOrderO.getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, resultOrderO.getAdminRemark(), null, null);
                    }else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }

                    // These ids and dates are kept in fields because getHotelDetail, called just
                    // below, reads them from there instead of taking parameters. They must be set
                    // before that call.
                    hotelId = resultOrderO.getHotelId();
                    roomId = resultOrderO.getRoomId();
                    startDays = resultOrderO.getStartTimeStr();
                    endDays = resultOrderO.getEndTimeStr();
                    ratePlanId = resultOrderO.getRatePlanId();
                    hotelName = resultOrderO.getHotelName();
                    payStatus = resultOrderO.getPayStatus();

                    // Starts the room-detail request with the ids just captured. It runs on every
                    // render, including reloads. resultHotel keeps its old value until the new
                    // response arrives.
                    getHotelDetail();
                    // Fixed-price row is shown only when the amount is present and parses to
                    // non-zero. For example, 300 shows ¥300 in the second label, while 0 or a
                    // missing amount hides the row.
                    if(!Utils.isNull(resultOrderO.getPayableFixPrice())) {
                        if(Double.parseDouble(resultOrderO.getPayableFixPrice()) != 0) {
                            rytDingQI.setVisibility(View.VISIBLE);
                            tvPayableFixPrice2.setVisibility(View.VISIBLE);
                            Utils.setTextView(tvPayableFixPrice2, resultOrderO.getPayableFixPrice(), "¥", null);
                        }else {
                            rytDingQI.setVisibility(View.GONE);
                        }
                    }else {
                        rytDingQI.setVisibility(View.GONE);
                    }

                    // The cash-voucher package row follows the same rule: a present, non-zero
                    // amount shows it with a ¥ prefix, and anything else hides it. Only
                    // cashAmount2 is filled here.
                    if(!Utils.isNull(resultOrderO.getPayableCash())) {
                        if(Double.parseDouble(resultOrderO.getPayableCash()) != 0) {
                            rytCashPackage.setVisibility(View.VISIBLE);
                            Utils.setTextView(cashAmount2, resultOrderO.getPayableCash(), "¥", null);
                        }else {
                            rytCashPackage.setVisibility(View.GONE);
                        }
                    }else {
                        rytCashPackage.setVisibility(View.GONE);
                    }

                    // Shared-account row. The point count comes from getPayableLvjuPoint and the
                    // money from getPaymentLvjuPoint. The row shows, for example, -50旅居点 next to
                    // -¥50, but only when the payable point value is non-zero.
                    if(!Utils.isNull(resultOrderO.getPayableLvjuPoint())){
                        if (Double.parseDouble(resultOrderO.getPayableLvjuPoint()) != 0) {
                            rytShareAcc.setVisibility(View.VISIBLE);
                            Utils.setTextView(tvShareAccAmount, resultOrderO.getPayableLvjuPoint(), "-", "旅居点");
                            Utils.setTextView(tvShareAccAmount1, resultOrderO.getPaymentLvjuPoint(), "-¥", null);
                        } else {
                            rytShareAcc.setVisibility(View.GONE);
                        }
                    }else {
                        rytShareAcc.setVisibility(View.GONE);
                    }

                    // These labels are filled unconditionally; the checks that follow decide
                    // whether their rows show.
                    Utils.setTextView(tvPayableWuyou, resultOrderO.getPayableWuyou(), "-", "点");
                    Utils.setTextView(tvWuyou, resultOrderO.getWuyou(), "-¥", null);
                    Utils.setTextView(fixName, resultOrderO.getFixName(), "", null);
                    Utils.setTextView(couponAmount1, resultOrderO.getCouponAmount(), "", null);
                    Utils.setTextView(couponAmount2, resultOrderO.getCouponAmount(), "", null);
                    // The holiday-currency row is hidden for a missing or zero amount and shown
                    // otherwise. The amount text itself was set earlier on two labels.
                    if(!Utils.isNull(resultOrderO.getPayableDjb())) {
                        if (Double.parseDouble(resultOrderO.getPayableDjb()) == 0) {
                            rytHoliday.setVisibility(View.GONE);
                        } else {
                            rytHoliday.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rytHoliday.setVisibility(View.GONE);
                    }

                    // The wuyou row uses the same present-and-non-zero rule, parsed from the
                    // string amount.
                    if(!Utils.isNull(resultOrderO.getWuyou())) {
                        if (Double.parseDouble(resultOrderO.getWuyou()) == 0) {
                            rytWuyou.setVisibility(View.GONE);
                        } else {
                            rytWuyou.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rytWuyou.setVisibility(View.GONE);
                    }

                    // getPayablePoint is compared with 0 as a number, unlike the string amounts
                    // above, so this row depends on a numeric field being non-zero.
                    if(!Utils.isNull(resultOrderO.getPayablePoint())) {
                        if (resultOrderO.getPayablePoint() == 0) {
                            rytLvjuCard.setVisibility(View.GONE);
                        } else {
                            rytLvjuCard.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rytLvjuCard.setVisibility(View.GONE);
                    }

                    // Coupon row: only the exact text 0.0 hides it. Other forms of zero, such as 0
                    // or 0.00, show it, and a missing amount leaves the row as it was.
                    if(!Utils.isNull(resultOrderO.getCouponAmount())) {
                        if (resultOrderO.getCouponAmount().equals("0.0")) {
                            rytCoupon.setVisibility(View.GONE);
                        } else {
                            rytCoupon.setVisibility(View.VISIBLE);
                        }
                    }

                    // The deductions header is hidden only when all five amounts are zero. An
                    // empty amount counts as zero, and any other value must be a numeric string
                    // when this line runs.
                    if (isZeroAmount(resultOrderO.getPayableDjb()) && isZeroAmount(resultOrderO.getPayableFixPrice()) &&
                            isZeroAmount(resultOrderO.getPayableWuyou()) && isZeroAmount(resultOrderO.getVoucherPrice())
                    && isZeroAmount(resultOrderO.getPayableCash()))
                        rytTitle.setVisibility(View.GONE);
                    else
                        rytTitle.setVisibility(View.VISIBLE);

                    // A pending order hides the cash-paid row. Any other pay status hides the
                    // cancel button and shows the cash row only when the payable price is
                    // non-zero. getPayStatus is dereferenced, so it must be present.
                    if(resultOrderO.getPayStatus().equals("pending")){
                        rytCash.setVisibility(View.GONE);
                    }else {
                        rltCancelOrder.setVisibility(View.GONE);
                        // getPayablePrice is numeric, so this is an exact comparison with zero.
                        if(resultOrderO.getPayablePrice() == 0.0) {
                            rytCash.setVisibility(View.GONE);
                        } else {
                            rytCash.setVisibility(View.VISIBLE);
                        }
                    }

                    // Card kind: owner maps to 业主卡, and any other non-empty value maps to 旅居卡. A
                    // missing type leaves the label untouched.
                    if(!Utils.isNull(resultOrderO.getCardType())) {
                        if (resultOrderO.getCardType().equals("owner")) //业主卡
                        {
                            tvCardKinds.setText("业主卡");
                        } else  //旅居卡
                        {
                            tvCardKinds.setText("旅居卡");
                        }
                    }

                    // 入住时间
                    setTextView(tvStartDate, DateUtils.getYurRi(resultOrderO.getStartTimeStr()), null, null);
                    // 离开时间
                    setTextView(tvEndDate, DateUtils.getYurRi(resultOrderO.getEndTimeStr()), null, null);
                    // 入住天数
                    setTextView(tvNight, resultOrderO.getNight(), "共", "晚");
                    // 最早入住时间
                    if(!Utils.isNull(resultOrderO.getArrivalTimeRange())){
                        // The arrival-time hint is built by DateUtils from the range string and
                        // shown with 后入住 after it. Season-house orders still get the text, but
                        // their label was hidden above.
                        String time = DateUtils.getArriveTime(resultOrderO.getArrivalTimeRange());
                        setTextView(tvRuzhu, time, null, "后入住");
                    }
                    // Share-base orders prefer the base name and fall back to the hotel name when
                    // it is missing. Every other order type shows the hotel name.
                    if(resultOrderO.getOrderType().equals("shareBase")){
                        if(!Utils.isNull(resultOrderO.getBaseName()))

                            // 酒店名称
                            setTextView(tvHotelName, resultOrderO.getBaseName(), null, null);
                        else
                            // 酒店名称
                            setTextView(tvHotelName, resultOrderO.getHotelName(), null, null);
                    }else {
                        // 酒店名称
                        setTextView(tvHotelName, resultOrderO.getHotelName(), null, null);
                    }
                    // 房间类型
                    setTextView(tvHotelRoomName, resultOrderO.getPrdName(), null, null);
                    // 房间数量
                    setTextView(tvHotelBedType, resultOrderO.getPrdNum(), null, "间");
                    // 退款描述
                    setTextView(tvRefundDesc, resultOrderO.getAttentionContent(), null, null);

                    // Bottom button chain. The closed states expired, abandoned and closed grey
                    // the button out as 已关闭. Reorder or refunded grey it out as 已退单 while pending,
                    // or otherwise as 已退款 with the refund button hidden. Refund greys it out as
                    // 退款中. Every other status shows 立即支付 when pending, or otherwise a stage label.
                    // onClick pays only when the label reads 立即支付, so this text also acts as the
                    // pay switch.
                    if(resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")){
                        // 已关闭
                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        setTextView(tvBottomRight, "已关闭", null, null);
                    }else {
                        if(resultOrderO.getOrderStatus().equals("reorder") || resultOrderO.getOrderStatus().equals("refunded")) {
                            if(resultOrderO.getPayStatus().equals("pending")){
                                // 已退单
                                tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                                rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                                setTextView(tvBottomRight, "已退单", null, null);
                            }else {
                                // 已退款
                                tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                                rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                                setTextView(tvBottomRight, "已退款", null, null);
                                rltBottomLeft.setVisibility(View.GONE);
                            }
                        }else if(resultOrderO.getOrderStatus().equals("refund")){
                            // A refund in progress changes only the right button here; the refund
                            // and cancel buttons keep the visibility they had.
                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                            setTextView(tvBottomRight, "退款中", null, null);
                        }else {
                            // Pending and open: the refund button is hidden, cancel is shown, and
                            // the right button becomes the active 立即支付 button, white text on the
                            // filled background.
                            if(resultOrderO.getPayStatus().equals("pending")) {
                                rltBottomLeft.setVisibility(View.GONE);
                                rltCancelOrder.setVisibility(View.VISIBLE);
                                rltBottomRightPay.setVisibility(View.VISIBLE);
                                tvBottomRight.setTextColor(getResources().getColor(R.color.white));
                                rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                                setTextView(tvBottomRight, "立即支付", null, null);
                            }else {
                                // Paid and open: cancel is hidden and getIsRefund decides the
                                // refund button; T shows it. The right button names the stage from
                                // getDisplayOrderStatus: hotel_noState gives 等待确认,
                                // hotel_confirmation gives 已确认, hotel_occupancy gives 已入住, and
                                // anything else gives 已完成.
                                rltCancelOrder.setVisibility(View.GONE);
                                // With refunds allowed and no display status, only the delete
                                // button is shown. The right button keeps its previous text and
                                // style.
                                if(resultOrderO.getIsRefund().equals("T")){
                                    rltBottomLeft.setVisibility(View.VISIBLE);
                                    rltBottomRightPay.setVisibility(View.VISIBLE);
                                    // 显示 呈现状态
                                    if(!Utils.isNull(resultOrderO.getDisplayOrderStatus())){
                                        if(resultOrderO.getDisplayOrderStatus().equals("hotel_noState")){
                                            // 待确认
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "等待确认", null, null);
                                        }else if(resultOrderO.getDisplayOrderStatus().equals("hotel_confirmation")){
                                            // 已预订
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "已确认", null, null);
                                        }else if(resultOrderO.getDisplayOrderStatus().equals("hotel_occupancy")){
                                            // 入住中
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "已入住", null, null);
                                        }else {
                                            // 已完成
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "已完成", null, null);
                                        }
                                    }else {
                                        rltDeleteOrder.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    // Refunds not allowed: the stage labels match the branch
                                    // above. A missing display status also sets the right button
                                    // to 已完成 besides showing delete.
                                    rltBottomLeft.setVisibility(View.GONE);
                                    rltBottomRightPay.setVisibility(View.VISIBLE);
                                    // 显示 呈现状态
                                    if(!Utils.isNull(resultOrderO.getDisplayOrderStatus())){
                                        if(resultOrderO.getDisplayOrderStatus().equals("hotel_noState")){
                                            // 待确认
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "等待确认", null, null);
                                        }else if(resultOrderO.getDisplayOrderStatus().equals("hotel_confirmation")){
                                            // 已预订
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "已确认", null, null);
                                        }else if(resultOrderO.getDisplayOrderStatus().equals("hotel_occupancy")){
                                            // 入住中
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "已入住", null, null);
                                        }else {
                                            // 已完成
                                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                            setTextView(tvBottomRight, "已完成", null, null);
                                        }
                                    }else {
                                        rltDeleteOrder.setVisibility(View.VISIBLE);
                                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                        setTextView(tvBottomRight, "已完成", null, null);
                                    }

                                }
                            }
                        }
                    }

                    // Header status texts, chosen in this order. Closed, reorder and refunded all
                    // show 交易已关闭 with an empty subtitle. Next come refund, refailed and finished,
                    // judged by order status, and then a pending pay status. Last is the display
                    // status, where a missing value reads 已取消.
                    if(resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")){
                        setTextView(tvPayStatus, "交易已关闭", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    }else {
                        if(resultOrderO.getOrderStatus().equals("reorder") || resultOrderO.getOrderStatus().equals("refunded")) {
                            setTextView(tvPayStatus, "交易已关闭", null, null);
                            setTextView(tvOrderStatus, "", null, null);
                        }else {
                            if(resultOrderO.getOrderStatus().equals("refund")) {
                                setTextView(tvPayStatus, "退款申请中", null, null);
                                setTextView(tvOrderStatus, "请耐心等待工作人员审核", null, null);
                            }else if(resultOrderO.getOrderStatus().equals("refailed")) {
                                setTextView(tvPayStatus, "退款申请失败", null, null);
                                setTextView(tvOrderStatus, "如有问题请联系客服", null, null);
                            }else if(resultOrderO.getOrderStatus().equals("finished")) {
                                setTextView(tvPayStatus, "行程已完成", null, null);
                                setTextView(tvOrderStatus, "感谢您的支持", null, null);
                            }else if(resultOrderO.getPayStatus().equals("pending")){
                                setTextView(tvPayStatus, "待付款", null, null);
                                setTextView(tvOrderStatus, "请尽快进行支付", null, null);
                            }else {
                                if(!Utils.isNull(resultOrderO.getDisplayOrderStatus())){
                                    if(resultOrderO.getDisplayOrderStatus().equals("hotel_noState")){
                                        setTextView(tvPayStatus, "支付成功", null, null);
                                        setTextView(tvOrderStatus, "请耐心等待商家确认", null, null);
                                    }else if(resultOrderO.getDisplayOrderStatus().equals("hotel_confirmation")){
                                        // 待入住
                                        setTextView(tvPayStatus, "商家已确认", null, null);
                                        setTextView(tvOrderStatus, "请按时入住酒店", null, null);
                                    }else if(resultOrderO.getDisplayOrderStatus().equals("hotel_occupancy")){
                                        // 入住中
                                        setTextView(tvPayStatus, "已入住酒店", null, null);
                                        setTextView(tvOrderStatus, "祝您旅行愉快", null, null);
                                    }else {
                                        setTextView(tvPayStatus, "已离店", null, null);
                                        setTextView(tvOrderStatus, "期待您的下次入住", null, null);
                                    }
                                }else {
                                    setTextView(tvPayStatus, "已取消", null, null);
                                    setTextView(tvOrderStatus, "期待您的下次入住", null, null);
                                }
                            }
                        }
                    }

                    // Progress steps: tvStat1 to tvStat4 are the labels, and the iv and view
                    // fields are drawn highlighted (color_main, tklc_yd_dl) or dimmed (color_ccc,
                    // tklc_yd). Closed orders show two highlighted steps, 生成订单 and 交易关闭, and hide
                    // the rest.
                    if(resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")){
                        // 生成订单
                        setTextView(tvStat1, "生成订单", null, null);
                        // 交易关闭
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
                    }else {
                        // Reorder shows three highlighted steps, 等待支付, 取消订单 and 退单成功, and hides
                        // the fourth.
                        if(resultOrderO.getOrderStatus().equals("reorder")) {
                            // 退单成功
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
                        }else if(resultOrderO.getOrderStatus().equals("refunded")) {
                            // 退款成功
                            setTextView(tvStat1, "支付成功", null, null);
                            // Refunded uses the same three-step layout as reorder, starting from
                            // 支付成功 and ending in 退款成功.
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

                        }else if(resultOrderO.getOrderStatus().equals("refunded")) {
                            if (resultOrderO.getPayStatus().equals("pending")) {
                                // 退单成功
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
                                // 退款成功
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
                        }else {
                            // Any other status while pending: only the first step, 等待支付, is
                            // highlighted, and 支付成功 and 酒店确认 follow dimmed.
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
                                // Paid orders highlight steps by display status: hotel_noState
                                // highlights one step, hotel_confirmation two, hotel_occupancy
                                // three and anything else all four. These branches change colours
                                // and drawables only and set no step text.
                                if(!Utils.isNull(resultOrderO.getDisplayOrderStatus())){
                                    if(resultOrderO.getDisplayOrderStatus().equals("hotel_noState")){
                                        // 支付成功
                                        iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                        view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                        tvStat1.setTextColor(getResources().getColor(R.color.color_main));
                                    }else if(resultOrderO.getDisplayOrderStatus().equals("hotel_confirmation")) {
                                        // 待入住
                                        iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                        view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                                        tvStat1.setTextColor(getResources().getColor(R.color.color_main));

                                        iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                        view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                                        view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                                        tvStat2.setTextColor(getResources().getColor(R.color.color_main));
                                    }else if(resultOrderO.getDisplayOrderStatus().equals("hotel_occupancy")) {
                                        // 入住中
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
                                        // 已完成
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

                                        // 离店操作
                                        iv4.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                        view4.setBackgroundColor(getResources().getColor(R.color.color_main));
                                        tvStat4.setTextColor(getResources().getColor(R.color.color_main));
                                    }

                                }else {
                                    // A missing display status highlights all four steps, the same
                                    // as the completed case.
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

                                    // 离店操作
                                    iv4.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                                    view4.setBackgroundColor(getResources().getColor(R.color.color_main));
                                    tvStat4.setTextColor(getResources().getColor(R.color.color_main));
                                }
                            }
                        }
                    }

                    // Product final price from the house order. When the response had no house
                    // order, this reads the kept or default entity.
                    Utils.setTextView(tvPointPrice, resultOrderH.getPrdFinalPrice(), null, "元");
                    // 附加服务
                    if(!Utils.isNull(resultOrderEntity.getData().getExtraOrder())) {
                        // Add-on services are listed only when the extra-order list exists and is
                        // non-empty; otherwise the section is hidden.
                        if(!Utils.isEqualsZero(resultOrderEntity.getData().getExtraOrder().size())) {
                            lytShowAddService.setVisibility(View.VISIBLE);
                            addserviceList.clear();
                            double addPrice = 0;
                            // Each non-null extra order becomes one AddServiceEntity and adds its
                            // total to the subtotal; null entries are skipped. For example, items
                            // with totals 120.0 and 30.0 give a subtotal of 150.0, shown with 元.
                            for (int i = 0; i < resultOrderEntity.getData().getExtraOrder().size(); i++) {
                                addServiceEntity = new AddServiceEntity();
                                if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder().get(i))) {
                                    addServiceEntity.setName(resultOrderEntity.getData().getExtraOrder().get(i).getPrdName());
                                    addServiceEntity.setCount(resultOrderEntity.getData().getExtraOrder().get(i).getPrdNum());
                                    addServiceEntity.setAllPrice(resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice());
                                    addserviceList.add(addServiceEntity);
                                    addPrice = addPrice + resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice();
                                }
                            }
                            setTextView(tvSubtotalAddService, addPrice, null, "元");
                            // The adapter was built on addserviceList, so change gets that same
                            // list after the refill to redraw the rows.
                            myAddServicesShowListAdapter.change((ArrayList) addserviceList);
                        } else {
                            lytShowAddService.setVisibility(View.GONE);
                        }
                    } else {
                        lytShowAddService.setVisibility(View.GONE);
                    }
                    // Order price label, set whatever has been paid.
                    Utils.setTextView(tvTwoPointPrice, resultOrderO.getOrderPrice(), null, "元");

                    // These three checks run in order, each overwriting the last. Points alone
                    // give the point amount with 点, and price alone gives the price with 元. When
                    // both are payable, the last check joins them as the point amount, 点+, the
                    // price and 元, or shows only the points if no cash was paid.
                    if(resultOrderO.getPayablePoint() != 0) {
                        setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");
                    }

                    if(resultOrderO.getPayablePrice() != 0) {
                        setTextView(tvPaid, resultOrderO.getPaymentPrice(), null, "元");
                    }

                    if(resultOrderO.getPayablePoint() != 0 && resultOrderO.getPayablePrice() != 0) {
                        if(resultOrderO.getPaymentPrice() != 0){
                            tvPaid.setText(resultOrderO.getPaymentPoint() + "点+" + resultOrderO.getPaymentPrice() + "元");
                        }else{
                            setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");
                        }
                    }

                    // Outstanding amount: a pending order with a non-zero payable price shows 待支付
                    // ¥ and the price. A pending order with zero, or any other pay status, shows
                    // 已全额付款.
                    if (resultOrderO.getPayStatus().equals("pending")) {
                        if(resultOrderO.getPayablePrice() == 0) {
                            setTextView(tvShoudPay, "已全额付款", null, null);
                        }else  {
                            setTextView(tvShoudPay, resultOrderO.getPayablePrice(), "待支付 ¥", null);
                        }
                    } else {
                        setTextView(tvShoudPay, "已全额付款", null, null);
                    }
                    // Runs last so it overrides the cancel and delete visibility set above. Any of
                    // these ended states, including success, shows delete and hides cancel. Every
                    // other status hides delete and leaves cancel as the button chain set it.
                    if(resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")
                            || resultOrderO.getOrderStatus().equals("reorder")
                            || resultOrderO.getOrderStatus().equals("refunded")
                            || resultOrderO.getOrderStatus().equals("refailed")
                            || resultOrderO.getOrderStatus().equals("success")
                            || resultOrderO.getOrderStatus().equals("finished")){
                        rltDeleteOrder.setVisibility(View.VISIBLE);
                        rltCancelOrder.setVisibility(View.GONE);
                    }else {
                        rltDeleteOrder.setVisibility(View.GONE);
                    }
                    break;

                // Delete success tells other screens through the payListStatus broadcast and then
                // closes this one.
                case MSG_DEL_ORDER_SUCCESS:

                    showToast("订单已删除");
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);
                    finish();
                    break;

                // Cancel success broadcasts payListStatus and reloads, so the screen redraws in
                // its new state.
                case MSG_CANCEL_ORDER_SUCCESS:

                    showToast("订单已取消");
                    Intent intent2 = new Intent("payListStatus");
                    sendBroadcast(intent2);
                    initData();
                    break;


            }

        }
    };

    /**
     * Order matters here. The receiver is registered first and then the layout is set. orderNo is
     * read before initView because initView writes it into the header, and initData then starts
     * the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter holds the single action payOrderStatus, so the receiver reloads only on that
        // broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("payOrderStatus");
        contractStatusReceiver = new OrderForHotelBargainActivity.ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_order_hotel_detail_fc);
        // A missing extra leaves orderNo null. Each request then stops at its orderNo check, with
        // a toast in every case except toCancel, which returns silently.
        orderNo = getIntent().getStringExtra("orderNo");

        initView();
        initData();
    }

    /**
     * Binds every view, sets static texts and wires the click listeners. It must run before any
     * render, because myHandler writes to these fields without null checks.
     */
    private void initView() {
        rytWuYouCard = (RelativeLayout) findViewById(R.id.rytWuYouCard);
        payableWyk1 = (TextView) findViewById(R.id.payableWyk1);
        payableWyk2 = (TextView) findViewById(R.id.payableWyk2);
        rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);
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
        rltDeleteOrder = (RelativeLayout) findViewById(R.id.rltDeleteOrder);
        rltCancelOrder = (RelativeLayout) findViewById(R.id.rltCancelOrder);
        rltHotelDetail = (RelativeLayout) findViewById(R.id.rltHotelDetail);
        rltHouseType = (RelativeLayout) findViewById(R.id.rltHouseType);
        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomLeft = (RelativeLayout) findViewById(R.id.rltBottomLeft);
        tvBottomRight = (TextView) findViewById(R.id.tvBottomRight);
        rytShareAcc = (RelativeLayout) findViewById(R.id.rytShareAcc);
        tvShareAccAmount = (TextView) findViewById(R.id.tvShareAccAmount);
        tvShareAccAmount1 = (TextView) findViewById(R.id.tvShareAccAmount1);
        rltRefundDesc = (RelativeLayout) findViewById(R.id.rltRefundDesc);
        tvRefundDesc = (TextView) findViewById(R.id.tvRefundDesc);
        tvHotelName = (TextView) findViewById(R.id.tvHotelName);
        tvHotelDetail = (TextView) findViewById(R.id.tvHotelDetail);
        // The hotel-detail text starts hidden, and nothing below shows it again.
        tvHotelDetail.setVisibility(View.GONE);
        tvHotelRoomName = (TextView) findViewById(R.id.tvHotelRoomName);
        tvHotelBedType = (TextView) findViewById(R.id.tvHotelBedType);
        tvHotelBedTypeDetail = (TextView) findViewById(R.id.tvHotelBedTypeDetail);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvRuzhu = (TextView) findViewById(R.id.tvRuzhu);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvLikai = (TextView) findViewById(R.id.tvLikai);
        tvNight = (TextView) findViewById(R.id.tvNight);
        clvGoPeerson = (ListViewForScrollView) findViewById(R.id.clvGoPeerson);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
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
        rltRemark = (RelativeLayout) findViewById(R.id.rltRemark);
        tvRemark = (TextView) findViewById(R.id.tvRemark);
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
        rltCall = (RelativeLayout) findViewById(R.id.rltCall);
        rytPayNo = (RelativeLayout) findViewById(R.id.rytPayNo);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        rytBack = (LinearLayout) findViewById(R.id.rytBack);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("酒店订单详情");
        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        // The header order number comes from the Intent, so it shows before the detail load
        // finishes.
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
        // The add-on section starts hidden; the handler shows it only when extra orders exist.
        lytShowAddService.setVisibility(View.GONE);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        // The adapter shares addserviceList; the handler refills that list and calls change.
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
        // Opens the hotel page with the loaded order's hotel id. The guards stop on a missing
        // entity, data or order, so nothing happens before a load with an order succeeds.
        rltHotelDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if(Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if(Utils.isNull(resultOrderEntity.getData().getOrder())) {
                    return;
                }
                // 酒店详情
                Intent intent = new Intent();
                intent.setClass(mContext, BargainHotelHome.class);
                intent.putExtra("hotelId", resultOrderO.getHotelId());
                startActivity(intent);
            }
        });
        // The room-type popup needs the room detail from getHotelDetail, so a tap does nothing
        // until it arrives. itemBedType handles the popup's close and facilities taps.
        rltHouseType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(Utils.isNull(resultHotel)) {
                    return;
                }
                // A new popup is built on every tap with the current resultHotel, so a reload's
                // room detail shows on the next tap.
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(OrderForHotelBargainActivity.this, itemBedType, resultHotel);
                //显示窗口
                popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop), //设置layout在PopupWindow中显示的位置
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // The refund button goes through onClick, which opens a confirm popup.
        rltBottomLeft.setOnClickListener(this);
    }

    /**
     * Single entry point for loading and reloading. onCreate, cancel success and refund success
     * all call it, and it only fetches the order detail.
     */
    private void initData() {
        getOrderDetail();
    }

    /**
     * Treats a missing amount as zero and otherwise parses it, with the isNull test first so
     * parseDouble is never given null. For example, null and 0.00 give true and 15.5 gives false,
     * while a non-numeric string throws NumberFormatException.
     */
    private boolean isZeroAmount(String amount) {
        return Utils.isNull(amount) || Double.parseDouble(amount) == 0;
    }

    /**
     * Hides all four step labels and every image and view of the progress steps.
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
     * Builds a new confirm popup on each tap with itemCancelOrder as its listener. The popup is
     * kept in a field so that listener can dismiss it.
     */
    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        //显示窗口
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), //设置layout在PopupWindow中显示的位置
                Gravity.CENTER, 0, 0);
    }

    /**
     * Same pattern as the cancel popup, with itemDelete sending the request.
     */
    private void showPopupWindowCenterDelete() {
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
        //显示窗口
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop), //设置layout在PopupWindow中显示的位置
                Gravity.CENTER, 0, 0);
    }

    /**
     * Refund confirm popup; its listener itemApplyRefund calls getRefund.
     */
    private void showPopupWindowCenterRefund() {
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemApplyRefund);
        //显示窗口
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "确定要申请退款吗？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), //设置layout在PopupWindow中显示的位置
                Gravity.CENTER, 0, 0);
    }


    /**
     * Opens the third-party payment screen with the order summary. The display name is the hotel
     * name for house_new orders. Other types use the base name, or the hotel name when the base
     * name is missing.
     */
    private void toJumpThirdPartPayActivity() {

        Intent intent = new Intent(this, OrderForBookRoomThirdpartyPaymentActivity.class); // 第三方支付界面
        if (resultOrderO.getOrderType().equals("house_new")) {
            intent.putExtra("baseName", resultOrderO.getHotelName());
        } else {
            if (!Utils.isNull(resultOrderO.getBaseName())) {
                intent.putExtra("baseName", resultOrderO.getBaseName());
            } else {
                intent.putExtra("baseName", resultOrderO.getHotelName());
            }
        }
        intent.putExtra("houseType", resultOrderO.getPrdName());  // 房间类型
        // Room count and product name come from the house order and the rest from the order. The
        // room count is sent as a string.
        intent.putExtra("houseNum",  (resultOrderH.getPrdNum()) + "");  // 房间数量
        intent.putExtra("startDate",  resultOrderO.getStartTimeStr());  // 入住时间
        intent.putExtra("endDate",  resultOrderO.getEndTimeStr());  // 离开时间
        intent.putExtra("orderNo",  orderNo);  //订单号
        intent.putExtra("orderType", resultOrderO.getOrderType());
        intent.putExtra("fromActivity", "1");

        intent.putExtra("productName", resultOrderH.getPrdName());  // 订单名称
        // The payable price is sent as a string built from its numeric value.
        intent.putExtra("needPayPrice", "" + resultOrderO.getPayablePrice());  // 需要支付的价格
        startActivity(intent);
    }

    /**
     * Handles the back, refund, plan, pay, cancel and delete taps registered in initView. The
     * refund, cancel and delete taps only open a confirm popup.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.rltBottomLeft:
                showPopupWindowCenterRefund();
                break;

            case R.id.rltBottomRightGo:
                // Needs user, which onResume sets. A stored phone number opens the planning screen
                // with the hotel id and order number when present; otherwise the login screen
                // opens.
                if(user.getTelNum() != null) {
                    intent = new Intent(OrderForHotelBargainActivity.this, OrderPlanningActivity.class);
                    if(!Utils.isNull(hotelId)) {
                        intent.putExtra("hotelId", hotelId);
                    }
                    if(!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", orderNo);
                    }
                    startActivity(intent);
                    OrderForHotelBargainActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else {
                    startActivity(new Intent(OrderForHotelBargainActivity.this, LoginActivity.class));
                    OrderForHotelBargainActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;

            case R.id.rltBottomRightPay:
                if(Utils.isNull(resultOrderH)) {
                    return;
                }
                if(Utils.isNull(resultOrderO)) {
                    return;
                }
                // Only the 立即支付 label, which the handler sets for open pending orders, leads to
                // payment. Taps on any other label do nothing.
                if(tvBottomRight.getText().toString().equals("立即支付")){
                    // 第三方支付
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
        // The receiver registered in onCreate is unregistered right after this call. Skipping that
        // would leave it registered after the activity ends.
        super.onDestroy();
        // 注销当前receiver
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * <p>
     * 删除订单
     */
    public void todelete() {
        // Delete request: puts userId, token and orderNo into the parameters and posts them.
        // Response code 200 posts MSG_DEL_ORDER_SUCCESS to the handler, and any other code shows
        // the server message.
        user = UserService.get(this);
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", "" + user.getUserId());
        maps.put("token", user.getToken());
        // Checked after the user fields are read but before sending, so a missing order number
        // sends nothing and shows a toast.
        if(Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        maps.put("orderNo", orderNo);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-order.example/order/cancelOrder.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // The failure toast depends on HttpUtil.detect: true shows the still-connecting
                // message, and false asks the user to check the network.
                if (HttpUtil.detect(OrderForHotelBargainActivity.this)) {
                    Toaster.showLong(OrderForHotelBargainActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForHotelBargainActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("删除订单的结果=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    // The callback only checks the code and posts; the handler does the toast,
                    // broadcast and finish.
                    if (code != null && code.equals("200")) {
                        Message message = new Message();
                        message.what = MSG_DEL_ORDER_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String error_msg = jsonObject.getString("message");
                        Toaster.showLong(OrderForHotelBargainActivity.this, error_msg);
                        // Code 1017 also deletes the stored user and opens the login screen after
                        // the server message is shown.
                        if (code.equals("1017")) {
                            UserService.delete(OrderForHotelBargainActivity.this);
                            Intent intent = new Intent(OrderForHotelBargainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            OrderForHotelBargainActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * <p>
     * 取消订单
     */
    public void toCancel() {
        // Cancel request with the same parameters and response handling as todelete. Success posts
        // MSG_CANCEL_ORDER_SUCCESS, so the handler reloads the order instead of closing the
        // screen.
        user = UserService.get(this);
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", "" + user.getUserId());
        maps.put("token", user.getToken());
        // Unlike the other requests, a missing order number returns here without a toast.
        if(Utils.isNull(orderNo)) {
            return;
        }
        maps.put("orderNo", orderNo);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-order.example/order/delOrder.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(OrderForHotelBargainActivity.this)) {
                    Toaster.showLong(OrderForHotelBargainActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForHotelBargainActivity.this, "请检查你的网络");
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
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    // A JSONException from a missing code or message field is caught and printed,
                    // leaving the screen unchanged.
                    if (code != null && code.equals("200")) {
                        Message message = new Message();
                        message.what = MSG_CANCEL_ORDER_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String error_msg = jsonObject.getString("message");
                        Toaster.showLong(OrderForHotelBargainActivity.this, error_msg);
                        if (code.equals("1017")) {
                            UserService.delete(OrderForHotelBargainActivity.this);
                            Intent intent = new Intent(OrderForHotelBargainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            OrderForHotelBargainActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Loads the order detail. It refreshes user, userId and userToken and sends only the non-empty
     * ones together with orderNo. A loading dialog shows while it waits. On code 200 Gson parses
     * the whole response, and message 10041 is posted for myHandler.
     */
    private void getOrderDetail() {
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();

        Map<String, String> params = new HashMap<>();
        if(!Utils.isNull(userId)) {
            params.put("userId", userId);
        }
        if(!Utils.isNull(userToken)) {
            params.put("token", userToken);
        }
        // Checked after the user fields, so a missing order number stops the request with a toast
        // before anything is sent.
        if(Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-order.example/order/orderLive.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                        // The loading dialog opened here is closed in both onFailure and
                        // onSuccess; the other callbacks in this class also call
                        // closeLoadingDialog.
                        UIHelper.showLoadingDialog(OrderForHotelBargainActivity.this, "获取订单");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Same failure toasts as the other requests, shown through UIHelper.show
                        // here instead of Toaster.
                        if (HttpUtil.detect(OrderForHotelBargainActivity.this)) {
                            UIHelper.show(OrderForHotelBargainActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelBargainActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("入住订单详情获取："+responseInfo.result);
                            // Any code other than 200 shows the server message and leaves
                            // resultOrderEntity as it was, so the screen keeps its last render.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // resultOrderEntity is replaced before the message is posted, so
                                // the handler finds it filled when it runs.
                                resultOrderEntity = gson.fromJson(responseInfo.result, ResultLiveOrderEntity.class);
                                Message message = new Message();
                                message.what = 10041;
                                myHandler.sendMessage(message);
                            } else {
                                String error_msg = jsonObject.getString("message");
                                Toaster.showLong(OrderForHotelBargainActivity.this, error_msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Fetches room detail for the bed-type popup, using the ids the handler captured. Dates are
     * sent only when present, and the other three ids are put in every time. On code 200 the whole
     * response is parsed into resultHotel; other codes show the server message.
     */
    private void getHotelDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("hotelId", hotelId);
        params.put("roomId", roomId);
        if(!Utils.isNull(startDays)) {
            params.put("startTime", startDays);
        }
        if(!Utils.isNull(endDays)) {
            params.put("endTime", endDays);
        }
        params.put("ratePlanId", ratePlanId);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-order.example/bargain/hotel/roomDetail.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(OrderForHotelBargainActivity.this)) {
                            UIHelper.show(OrderForHotelBargainActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelBargainActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型详情=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The value is discarded. getString throws JSONException when data
                                // is absent, which skips the parse and leaves resultHotel
                                // unchanged.
                                jsonObject.getString("data");
                                resultHotel = gson.fromJson(responseInfo.result, ResultHoteRoomHomeEntity.class);
                            } else {
                                String error_msg = jsonObject.getString("message");
                                Toaster.showLong(OrderForHotelBargainActivity.this, error_msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Refund request with the same parameters as getOrderDetail. Success reloads the order through
     * initData so the new status appears; other codes show the server message.
     */
    private void getRefund() {
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();

        Map<String, String> params = new HashMap<>();
        if(!Utils.isNull(userId)) {
            params.put("userId", userId);
        }
        if(!Utils.isNull(userToken)) {
            params.put("token", userToken);
        }
        if(Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-order.example/order/cancelOrderThird.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(OrderForHotelBargainActivity.this)) {
                            UIHelper.show(OrderForHotelBargainActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelBargainActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("申请退款=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            // Reload instead of a handler message, so the refund result is redrawn
                            // from the server's new order state.
                            if (code != null && code.equals("200")) {
                                initData();
                            } else {
                                String error_msg = jsonObject.getString("message");
                                Toaster.showLong(OrderForHotelBargainActivity.this, error_msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Confirm-popup listener for cancel: rltCancel only dismisses, while rltReceipt sends toCancel
     * and then dismisses.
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
            }

        }

    };

    /**
     * Delete listener with the same two buttons; rltReceipt runs todelete.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {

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
     * Refund listener; rltReceipt runs getRefund before dismissing.
     */
    private View.OnClickListener itemApplyRefund = new View.OnClickListener() {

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
     * Bed-type popup listener: ivClose dismisses the popup, and rltShowLv swaps that row for the
     * facility list.
     */
    private View.OnClickListener itemBedType = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWBedTypeDetails.dismiss();
                    break;

                // Tapping the row hides it and shows the facility list in its place.
                case R.id.rltShowLv:
                    popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
                    popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    /**
     * Refreshes the stored user on every resume, so the plan button and later requests see a login
     * made on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        return "OrderForXingChengActivityPage";
    }

    /**
     * Reloads the order on payOrderStatus broadcasts; onCreate registers it for that one action.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter holds only payOrderStatus.
            if (intent.getAction().equals("payOrderStatus")) {
                getOrderDetail();
            }
        }
    }
}
