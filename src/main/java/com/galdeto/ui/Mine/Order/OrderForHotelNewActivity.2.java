package com.galdeto.ui.Mine.Order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.order.InvoiceBean;
import com.galdeto.entity.order.ResultLiveOrderDataHEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.entity.order.ResultLiveOrderEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Order detail screen for a hotel or house booking. All rendering is done in myHandler, which
 * reads resultOrderEntity and resultHotel as they stand when a message arrives. Those fields must
 * be assigned before the matching message is sent.
 */
public class OrderForHotelNewActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rltLxkf,rltBottomLeft, rltBottomRightPay, rltDeleteOrder,rltUrgMerchants;
    private TextView tvHouseType, tvHouse, tvPersonNum, tvPointPrice,
            tvBookName, tvPhoneNum, tvLikai, tvShoudPay, tvCardNo, tvOrderTime, tvStartDate, tvEndDate, tvNight,
            tvHotelName, tvHotelRoomName, tvHotelBedType, tvHotelBedTypeDetail, tvRuzhu,tvBottomRight;

    private TextView tvStat1, tvStat2, tvStat3, tvStat4, tvPayStatus, tvOrderStatus, tvDestination, tvPaid,
            tvSubtotalAddService, tvInvoice, tvRemark, tvRefundDesc, tvAdminRemark;

    private LinearLayout rytBack, lytShowAddService, lytKjfp;
    private RelativeLayout rytWuYouCard;
    private TextView payableWyk1, payableWyk2;
    private ImageView iv1, iv2, iv3, iv4;
    private View view1, view2, view3, view4,view22,view33;
    private RelativeLayout rltRefundDesc, rltCancelOrder, rltAdminRemark, rltRemark,rltSendMessage;
    private RelativeLayout rltBottom;
    /**
     * Starts as a non-null empty entity, so the checks at 65 and 70 depend on what is later
     * assigned here.
     */
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();
    private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity();
    /**
     * Stays null until case 10041 gets past the check at 86.
     */
    private ResultLiveOrderDataOEntity resultOrderO;
    private InvoiceBean invoiceBean = new InvoiceBean();
    /**
     * hotelId through payStatus are copied from the order at 151–157. Case 200 calls equals on
     * ratePlanId and roomId, so case 10041 must have run first.
     */
    private String hotelId, roomId, ratePlanId, startDays, endDays, hotelName, payStatus, baseName;
    private AddServiceEntity addServiceEntity;
    /**
     * Declared as an ArrayList; the cast at 927 holds only while that stays true.
     */
    private List<AddServiceEntity> addserviceList = new ArrayList<>();

    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;

    /**
     * These two keep their default or previous instances whenever case 200 finds no matching room
     * or rate plan.
     */
    ResultHotelHomeEntityRooms resultHotelHomeEntityRooms = new ResultHotelHomeEntityRooms();
    ResultHotelHomeEntityRoomsRatePlan resultHotelHomeEntityRoomsRatePlan = new ResultHotelHomeEntityRoomsRatePlan();
    private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it. Because the
     * field is initialised during activity construction on the main thread, handleMessage runs on
     * the UI thread and may touch views. A return inside a case exits handleMessage entirely,
     * skipping the rest of the render.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10041:
                    // A missing entity or missing data hides both the back area and the bottom
                    // bar, and no other view is touched.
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
                    // Made visible again because an earlier render may have hidden them.
                    rytBack.setVisibility(View.VISIBLE);
                    rltBottom.setVisibility(View.VISIBLE);
                    // The card-deduction row is shown only when both amounts are non-null and both
                    // parse to more than 0. Double.parseDouble throws NumberFormatException on
                    // text that is not a number, for example an empty string. This block only ever
                    // shows the row and never sets it back to GONE.
                    if (resultOrderEntity.getData().getOrder().getConsumeCardAmount() != null
                            && resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() != null &&
                            Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmount()) > 0 &&
                            Double.parseDouble(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs()) > 0
                    ) {
                        rytWuYouCard.setVisibility(View.VISIBLE);
                        // The amounts are concatenated exactly as received, with no formatting.
                        // For example, "12.5" and "10" display as "-¥12.5" and "10元".
                        payableWyk1.setText("-¥" + resultOrderEntity.getData().getOrder().getConsumeCardAmount());
                        payableWyk2.setText(resultOrderEntity.getData().getOrder().getConsumeCardAmountAs() + "元");
                    }
                    // A null order shows the toast and stops. The back area and bottom bar shown
                    // just above stay visible.
                    if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    }
                    // Everything below reads from resultOrderO, so this assignment must come
                    // first.
                    resultOrderO = resultOrderEntity.getData().getOrder();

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
                        // A null status hides the invoice row, and so does "CAN_NOT_APPLY".
                        // "CAN_APPLY" labels it "开具发票". Any other non-null status labels it
                        // "发票信息". The comparison is case-sensitive.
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

                    // Without a house order, resultOrderH keeps its earlier value.
                    if (!Utils.isNull(resultOrderEntity.getData().getHouseOrder())) {
                        resultOrderH = resultOrderEntity.getData().getHouseOrder();
                    }
                    // Calls here pass text to put before the value as the third argument and after
                    // it as the fourth. For example, 3 nights with "共" and "晚" gives "共3晚".
                    Utils.setTextView(tvDestination, resultOrderO.getBaseName(), null, null);
                    Utils.setTextView(tvHouseType, resultOrderO.getPrdName(), null, null);
                    Utils.setTextView(tvHouse, resultOrderO.getPrdNum(), "×", null);
                    Utils.setTextView(tvPersonNum, resultOrderO.getPersonNum(), null, "人");
                    Utils.setTextView(tvBookName, resultOrderO.getLinkMan(), null, null);
                    Utils.setTextView(tvPhoneNum, resultOrderO.getLinkTel(), null, null);
                    Utils.setTextView(tvCardNo, resultOrderO.getCertNo(), null, null);
                    Utils.setTextView(tvOrderTime, resultOrderO.getCreateTime(), null, null);
                    // getOrderType() must be non-null. For "seasonHouse", getSeasonsDetailVo()
                    // must be non-null too. The three views are only hidden here and are never
                    // shown again by this handler.
                    if (resultOrderO.getOrderType().equals("seasonHouse")) {
                        baseName = resultOrderO.getSeasonsDetailVo().getBaseName();
                        tvRuzhu.setVisibility(View.GONE);
                        tvLikai.setVisibility(View.GONE);
                        tvHotelBedTypeDetail.setVisibility(View.GONE);
                    }

                    if (!Utils.isNull(resultOrderO.getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, resultOrderO.getAdminRemark(), null, null);
                    } else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }

                    // remark is read as a field, not through a getter.
                    if (!Utils.isNull(resultOrderO.remark)) {
                        rltRemark.setVisibility(View.VISIBLE);
                        setTextView(tvRemark, resultOrderO.remark, null, null);
                    } else {
                        rltRemark.setVisibility(View.GONE);
                    }

                    // These are assigned before getHotelDetail(), so anything it reads from them
                    // sees this order's values. Case 200 later matches against roomId and
                    // ratePlanId.
                    hotelId = resultOrderO.getHotelId();
                    roomId = resultOrderO.getRoomId();
                    startDays = resultOrderO.getStartTimeStr();
                    endDays = resultOrderO.getEndTimeStr();
                    ratePlanId = resultOrderO.getRatePlanId();
                    hotelName = resultOrderO.getHotelName();
                    payStatus = resultOrderO.getPayStatus();
                    getHotelDetail();

                    if (!Utils.isNull(resultOrderO)) {
                        setPayDetail(resultOrderO);
                    }
                    setTextView(tvStartDate, DateUtils.getYurRi(resultOrderO.getStartTimeStr()), null, null);
                    setTextView(tvEndDate, DateUtils.getYurRi(resultOrderO.getEndTimeStr()), null, null);
                    setTextView(tvNight, resultOrderO.getNight(), "共", "晚");

                    // tvRuzhu gets text whenever an arrival range exists, even for "seasonHouse",
                    // where it was hidden at 132.
                    if (!Utils.isNull(resultOrderO.getArrivalTimeRange())) {
                        String ruzhuShiJian = DateUtils.getArriveTime(resultOrderO.getArrivalTimeRange());
                        setTextView(tvRuzhu, ruzhuShiJian, null, "后入住");

                    }
                    if (!Utils.isNull(resultOrderO.getArrivalTimeRange())) {
                        DateUtils.getLikaiTime(resultOrderO.getArrivalTimeRange());
                    }
                    // "shareBase" orders show the base name in place of the hotel name.
                    if (resultOrderO.getOrderType().equals("shareBase")) {
                        setTextView(tvHotelName, resultOrderO.getBaseName(), null, null);
                    } else {
                        setTextView(tvHotelName, resultOrderO.getHotelName(), null, null);
                    }
                    setTextView(tvHotelRoomName, resultOrderO.getBedType(), null, null);
                    // Uses the same prdNum as tvHouse at 124, here followed by "间".
                    setTextView(tvHotelBedType, resultOrderO.getPrdNum(), null, "间");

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
                        // orderStatus is tested before payStatus, so an expired, abandoned or
                        // closed order shows the greyed "已关闭" button even when payment is still
                        // pending. getOrderStatus() must be non-null, because every branch calls
                        // equals on it.
                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        setTextView(tvBottomRight, "已关闭", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("reorder") ||
                            resultOrderO.getOrderStatus().equals("refunded")) {
                        // For a reorder or refund where payment was never made, the button is
                        // hidden. Otherwise it shows "已退款".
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
                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        setTextView(tvBottomRight, "退款中", null, null);
                    } else if (resultOrderO.getPayStatus().equals("pending")) {
                        // Pending payment with no closing or refund status: the left button is
                        // hidden, cancel is offered, and the active pay button is shown.
                        rltBottomLeft.setVisibility(View.GONE);
                        rltCancelOrder.setVisibility(View.VISIBLE);
                        rltBottomRightPay.setVisibility(View.VISIBLE);
                        tvBottomRight.setTextColor(getResources().getColor(R.color.white));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                        setTextView(tvBottomRight, "立即支付", null, null);
                    } else {
                        // Paid orders. When isRefund is null, nothing below changes the bottom
                        // buttons, so they keep their previous state.
                        rltCancelOrder.setVisibility(View.GONE);
                        if (!Utils.isNull(resultOrderO.getIsRefund())) {
                            // Only the exact string "T" takes this path; any other non-null value
                            // takes the else at 279. The two paths map display statuses
                            // differently. Here, yl_hotel_complete shows an enabled "已完成" and any
                            // unlisted status hides the right button. In the else path,
                            // yl_hotel_complete hides the button, yl_hotel_refusal is handled, and
                            // an unlisted status leaves the button as it was.
                            if (resultOrderO.getIsRefund().equals("T")) {
                                rltBottomLeft.setVisibility(View.VISIBLE);
                                rltBottomRightPay.setVisibility(View.VISIBLE);

                                // The urge and send-message rows are reset before matching, so at
                                // most the one tied to the current status shows.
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
                                                    if (resultOrderO.getDisplayOrderStatus().equals("yl_hotel_complete")) {
                                                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_main));
                                                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                                                        setTextView(tvBottomRight, "已完成", null, null);
                                                    } else
                                                        if (resultOrderO.getDisplayOrderStatus().equals("yl_reservation_failure")) {
                                                            // Failure, confirmation, cancel and processing
                                                            // statuses, and any unlisted one, hide the right
                                                            // button.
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
                                    // With no display status, the delete row is offered and the
                                    // right button's text is left as it was.
                                    rltDeleteOrder.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-null isRefund other than "T" hides the left button.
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
                                    // With no display status on this path, the delete row is
                                    // offered and the right button reads "已完成".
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
                        // The status texts use the same precedence as the buttons: orderStatus
                        // first, then a pending payStatus, then displayOrderStatus. "refunded" and
                        // "reorder" also read "已关闭".
                        setTextView(tvPayStatus, "已关闭", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    } else if (resultOrderO.getOrderStatus().equals("refunded")
                            || resultOrderO.getOrderStatus().equals("reorder")) {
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
                        setTextView(tvPayStatus, "待支付", null, null);
                        setTextView(tvOrderStatus, "请尽快进行支付", null, null);
                    }else if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())){
                        // Reached only when orderStatus matches none of the cases above and
                        // payStatus is not "pending". A non-null display status that matches none
                        // of the values below leaves both status texts unchanged from the previous
                        // render.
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
                        // Shown only when displayOrderStatus is null.
                        setTextView(tvPayStatus, "未知状态", null, null);
                        setTextView(tvOrderStatus, "请联系客服人员", null, null);
                    }

                    //订单进度
                    if (resultOrderO.getOrderStatus().equals("expired")
                            || resultOrderO.getOrderStatus().equals("abandoned")
                            || resultOrderO.getOrderStatus().equals("closed")) {
                        // Each progress branch calls initNoView() before setting the steps it
                        // needs to VISIBLE. Reached steps use tklc_yd_dl with color_main;
                        // not-yet-reached steps use tklc_yd with color_ccc, as in the pending
                        // branch. view22 and view33 are the extra connectors after steps 2 and 3.
                        // This branch shows two steps, "生成订单" then "交易关闭", and clears the texts of
                        // steps 3 and 4.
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

                        // In refund, the statuses listed show three steps, including "酒店确认". Any
                        // other status, or a null one, shows two steps: "支付成功" then "退单中".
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
                        // A refunded order that was never paid shows the same three steps as
                        // "reorder".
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
                            // A refunded paid order whose display status is one of those listed
                            // gets four steps, with "商家确认". Otherwise it gets three steps ending
                            // in "退单成功".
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
                        // Unlike the other progress branches, this one does not call initNoView().
                        // It only hides step 4 and its connectors, then restyles steps 1–3: step 1
                        // as reached, steps 2 and 3 in color_ccc.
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
                        if (!Utils.isNull(resultOrderO.getDisplayOrderStatus())) {
                            // These three statuses show two steps, "支付成功" then "等待商家确认".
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

                    // Reads from resultOrderH, which may be the initial empty entity; see 47.
                    Utils.setTextView(tvPointPrice, resultOrderH.getPrdFinalPrice(), null, "元");
                    // A null or empty extra-order list hides the add-service section.
                    if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder())) {
                        if (!Utils.isEqualsZero(resultOrderEntity.getData().getExtraOrder().size())) {
                            lytShowAddService.setVisibility(View.VISIBLE);
                            // Cleared first so that re-rendering does not append duplicates.
                            addserviceList.clear();
                            // Totals every extra order's getPrdTotalPrice. For example, 30 and
                            // 20.5 sum to 50.5, shown with "元".
                            double sum = 0;
                            for (int i = 0; i < resultOrderEntity.getData().getExtraOrder().size(); i++) {
                                addServiceEntity = new AddServiceEntity();
                                if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder().get(i))) {
                                    addServiceEntity.setName(resultOrderEntity.getData().getExtraOrder().get(i).getPrdName());
                                    addServiceEntity.setCount(resultOrderEntity.getData().getExtraOrder().get(i).getPrdNum());
                                    addServiceEntity.setAllPrice(resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice());
                                    addserviceList.add(addServiceEntity);
                                }
                                sum = sum + resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice();
                            }
                            setTextView(tvSubtotalAddService, sum, null, "元");
                            // The cast succeeds because the field was created as an ArrayList.
                            myAddServicesShowListAdapter.change((ArrayList<AddServiceEntity>) addserviceList);

                        } else {
                            lytShowAddService.setVisibility(View.GONE);
                        }
                    } else {
                        lytShowAddService.setVisibility(View.GONE);
                    }
                    // tvPaid is decided by up to three writes in sequence, and the last one to
                    // fire wins. The conditions test the payable amounts, but the text shows the
                    // payment amounts. Points only gives "N点". Any non-zero price gives "M元". When
                    // both payable values are non-zero, the text becomes "N点+M元", or just "N点" if
                    // paymentPrice is 0. For example, paymentPoint 100 and paymentPrice 50 give
                    // "100点+50元", or "50.0" if the getter returns a double. When both payable
                    // values are 0, tvPaid is not written at all.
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
                    // A pending order with payablePrice 0 still reads "已全额付款". A pending order
                    // with a positive price reads "待支付 ¥" followed by the price. Every non-pending
                    // order reads "已全额付款".
                    if (resultOrderO.getPayStatus().equals("pending")) {
                        if (resultOrderO.getPayablePrice() == 0) {
                            setTextView(tvShoudPay, "已全额付款", null, null);
                        } else {
                            setTextView(tvShoudPay, resultOrderO.getPayablePrice(), "待支付 ¥", null);
                        }
                    } else {
                        setTextView(tvShoudPay, "已全额付款", null, null);
                    }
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

                    // A missing hotel, missing data or missing room list returns early and keeps
                    // the previous room and rate plan selections.
                    if (Utils.isNull(resultHotel)) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData().getRooms())) {
                        return;
                    }

                    // Scans every rate plan of every room without breaking, so the last plan whose
                    // id equals ratePlanId wins. ratePlanId must be non-null, and every room must
                    // return a non-null getRoomRatePlan(). When nothing matches, the previously
                    // held plan object stays.
                    for (int i = 0; i < resultHotel.getData().getRooms().size(); i++) {
                        for (int j = 0; j < resultHotel.getData().getRooms().get(i).getRoomRatePlan().size(); j++) {
                            if (ratePlanId.equals(resultHotel.getData().getRooms().get(i).getRoomRatePlan().get(j).getRatePlanId())) {
                                resultHotelHomeEntityRoomsRatePlan = resultHotel.getData().getRooms().get(i).getRoomRatePlan().get(j);
                            }
                        }

                    }

                    // Same rule for rooms: the last room whose getRoomDetail().getRoomId() equals
                    // roomId wins. Each room needs a non-null getRoomDetail(), and roomId must
                    // already have been set by case 10041.
                    for (int i = 0; i < resultHotel.getData().getRooms().size(); i++) {
                        if (roomId.equals(resultHotel.getData().getRooms().get(i).getRoomDetail().getRoomId())) {
                            resultHotelHomeEntityRooms = resultHotel.getData().getRooms().get(i);
                        }
                    }

                    break;
                case 2:
                    // After deletion, the "payListStatus" broadcast goes to any receiver
                    // registered for that action, and then the screen closes.
                    showToast("订单已删除");
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);
                    finish();
                    break;
                case 3:
                    // After cancellation, both "payListStatus" and "payOrderStatus" are broadcast,
                    // but this screen stays open.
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




}
