/*
 * Shows one activity order and the actions allowed on it. onCreate takes the order number and a
 * first pay status from the launching Intent, shows a provisional status, then requests the full
 * order over HTTP. Each xUtils callback parses the JSON reply, stores it in a field and posts a
 * Message to myHandler. On MSG_GET_ORDER_SUCCESS the handler fills every row and sets which rows
 * and bottom buttons show, from payStatus, orderStatus and isRefund. Cancel and delete ask for
 * confirmation in a popup, then POST, then broadcast "payListStatus". A receiver for
 * "payOrderStatus", registered in onCreate and unregistered in onDestroy, reloads the order.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.TravelerListShow1Adapter;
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
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Order.refund.ActRefundActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Campaign.CamPaognActivityDetailsActivity;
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
 * 活動訂單详情页
 */
public class ActivityOrderDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Text views filled from the order detail response; each keeps whatever the layout or an
     * earlier load gave it when the matching value is skipped.
     */
    private TextView tvAdminRemark, tvEndTime, tvPayStatus, tvPrdName, tvStartTime, tvTotal, tvTitle, tvName, tvTelNub, tvOrderNum, tvOrderTime, tvPayTime, tvTraveleNo, tvTraveleName;
    private TextView tvNum, tvCarNum;
    private TextView tvPayMethod, tvMoney;
    private ImageView ivBack, ivActivity;
    /**
     * Bottom action buttons. initBottomView hides five of them; tvApplicationOfRefund is left out
     * of that reset and is driven only by the status branches and isRefund.
     */
    private TextView tvCancelOrder, tvApplicationOfRefund, tvDeleteOrder, tvPayNow, tvBookRoom, tvCkOrderDetail;
    /**
     * Reloaded from UserService before each request, so the userId and token sent are always
     * current.
     */
    private User user;
    private ListViewForScrollView customListView;
    private TravelerListShow1Adapter travelerListShowAdapter;
    private LinearLayout lytShowTraveListView;
    private ImageView ivHint, ivShow;
    private TextView tvTeam, fixName;
    /**
     * Created only on the unpaid path of initView, so it stays null when the Intent says the order
     * is confirmed.
     */
    private BankCardEntityDao bankCardEntityDao;
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private TextView payableDjb1, payableDjb2, payablePrice1, payablePrice2, payablePrice3, orderPrice, tvPayableWuyou, wuyou, couponAmount1, couponAmount2, payableFixPrice1, payableFixPrice2;
    private RelativeLayout rltCertNo;
    private RelativeLayout rltPayTime, rltDetail, rltBottom, rltShowAddPerson, rltAdminRemark;
    private RelativeLayout rytBaozhengjing, rytDingQI, rytCoupon, rytWuyou, rytCash, rytIfPay, rytCashPackage;
    /**
     * Set from the response in the MSG_GET_ORDER_SUCCESS branch; rltDetail's click handler reads
     * it and returns while it is still null.
     */
    private ActivityOrderDetailsEntity activityOrderDetailsEntity;
    /**
     * Starts as an empty object, not null, so click handlers need the getData() and getOrder()
     * checks to tell "no response yet" apart. Each successful detail response replaces it whole.
     */
    private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity = new ResultActivityOrderDetailsOutEntity();
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    /**
     * Holds the parsed bank list from getqueryPayBank after a "200" reply; it is only assigned in
     * this class.
     */
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    /**
     * Replaced in initView by every card the local DAO returns when the order is unpaid.
     */
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    /**
     * Raw Intent extra; it is only stored here, while the handler reads the status from the
     * response entity.
     */
    private String orderStatus;
    /**
     * Intent extra read by initView to pick the provisional paid or unpaid layout before the
     * server replies. It must be non-null, because initView calls equals on it.
     */
    private String payStatus;
    /**
     * orderNo comes from the Intent and is sent with the detail, pay, cancel and delete requests.
     * The view-order button also passes it on.
     */
    private String orderNo, tradeNo, prdPayPrice, prdName, preOrderStatus, token;
    /**
     * Filled by getDateToPay from a "200" reply to the pay request with bankCode "alipay".
     */
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    /**
     * Message codes posted from the network callbacks to myHandler. getDateToPay posts the literal
     * 10061, which has no constant here.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_GET_BANK_LIST_SUCCESS = 3;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 4;
    private RelativeLayout rytWuYouCard;
    private TextView payableWyk1;
    private TextView payableWyk2;
    private TextView tvCertNo;
    private int userId;
    private TextView cashAmount1;
    private TextView cashAmount2;
    /**
     * Intent extra; "T" makes initView show the view-order button for a confirmed order before the
     * detail response arrives.
     */
    private String existsHouseOrder;


    /**
     * Handler created without a Looper, so it binds to the thread that builds the activity, the
     * main thread. Every view update below therefore runs on the UI thread. Each case reads fields
     * the callbacks set just before posting.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The three early returns stop rendering when the reply parsed but has no data or
                // no order. The screen then keeps its provisional state from initView.
                case MSG_GET_ORDER_SUCCESS:
                    //判断空
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity))
                        return;
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData()))
                        return;
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder()))
                        return;
                    //无忧卡显示
                    if (resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmount() != null && resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmountAs() != null && Double.parseDouble(resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmount()) > 0 && Double.parseDouble(resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmountAs()) > 0) {
                        // The row shows only when both card amounts are present and parse above
                        // zero. For example, "5.00" and "50" give "-¥5.00" and "50元". A value that
                        // is not a number makes Double.parseDouble throw, and this branch never
                        // hides the row again.
                        rytWuYouCard.setVisibility(View.VISIBLE);
                        payableWyk1.setText("-\u00A5" + resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmount());
                        payableWyk2.setText(resultActivityOrderDetailsOutEntity.getData().getOrder().getConsumeCardAmountAs() + "元");
                    }
                    // Cached for rltDetail's click handler and the code below; the line above
                    // still reads through the full response chain.
                    activityOrderDetailsEntity = resultActivityOrderDetailsOutEntity.getData().getOrder();
                    ImageLoader.getInstance().displayImage(activityOrderDetailsEntity.getPrdPicUrl(), ivActivity, mOptions);
                    Utils.setTextView(tvPrdName, activityOrderDetailsEntity.getPrdName(), null, null);
                    Utils.setTextView(tvMoney, activityOrderDetailsEntity.getPrice(), "\u00A5", null);
                    Utils.setTextView(tvStartTime, activityOrderDetailsEntity.getStartTimeStr(), null, null);
                    Utils.setTextView(tvEndTime, activityOrderDetailsEntity.getEndTimeStr(), null, null);
                    Utils.setTextView(tvNum, activityOrderDetailsEntity.getPrdNum(), "\u00D7", null);
                    Utils.setTextView(tvCarNum, activityOrderDetailsEntity.getPrdNum(), "共", "份");
                    Utils.setTextView(tvTotal, activityOrderDetailsEntity.getOrderPrice(), "\u00A5", null);
                    Utils.setTextView(tvName, activityOrderDetailsEntity.getLinkMan(), null, null);
                    Utils.setTextView(tvTelNub, activityOrderDetailsEntity.getLinkTel(), null, null);
                    // A null or empty certificate number hides the whole row. Any other value goes
                    // through DateUtils.HidIdNumber with kind "idCard" before it is shown.
                    if (Utils.isNull(activityOrderDetailsEntity.getCertNo())) {
                        rltCertNo.setVisibility(View.GONE);
                    } else {
                        rltCertNo.setVisibility(View.VISIBLE);
                        Utils.setTextView(tvCertNo, DateUtils.HidIdNumber("idCard", activityOrderDetailsEntity.getCertNo()), null, null);
                    }
                    Utils.setTextView(tvOrderNum, activityOrderDetailsEntity.getOrderNo(), null, null);
                    Utils.setTextView(tvOrderTime, activityOrderDetailsEntity.getCreateTime(), null, null);
                    Utils.setTextView(tvPayTime, activityOrderDetailsEntity.getPayTime(), null, null);
                    Utils.setTextView(tvTeam, activityOrderDetailsEntity.getSetupStatus(), null, null);
                    //判断支付方式
                    if (!Utils.isNull(activityOrderDetailsEntity.getPayMethod())) {
                        // Maps the three known method codes to Chinese labels; any other non-empty
                        // code shows the generic third-party label. A null or empty method leaves
                        // tvPayMethod as it was.
                        if ("alipay".equals(activityOrderDetailsEntity.getPayMethod()))
                            setTextView(tvPayMethod, "支付宝支付", null, null);
                        else if ("wechatpay".equals(activityOrderDetailsEntity.getPayMethod()))
                            setTextView(tvPayMethod, "微信支付", null, null);
                        else if ("unionpay".equals(activityOrderDetailsEntity.getPayMethod()))
                            setTextView(tvPayMethod, "银联支付", null, null);
                        else
                            setTextView(tvPayMethod, "第三方支付", null, null);
                    }
                    // The admin remark row is shown only when the remark is non-empty, so a later
                    // reload with no remark hides it again.
                    if (!Utils.isNull(activityOrderDetailsEntity.getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, activityOrderDetailsEntity.getAdminRemark(), null, null);
                    } else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }

                    // Each deduction is written to two views, a label line and a summary line,
                    // from the same field. Only the extra arguments passed with it differ.
                    Utils.setTextView(orderPrice, activityOrderDetailsEntity.getOrderPrice(), "-\u00A5", null);
                    Utils.setTextView(payableDjb1, activityOrderDetailsEntity.getPayableDjb(), "-\u00A5", null);
                    Utils.setTextView(payableDjb2, activityOrderDetailsEntity.getPayableDjb(), "-\u00A5", null);
                    Utils.setTextView(payablePrice1, activityOrderDetailsEntity.getPayablePrice(), "-\u00A5", null);
                    Utils.setTextView(payablePrice2, activityOrderDetailsEntity.getPayablePrice(), "-\u00A5", null);
                    Utils.setTextView(payablePrice3, activityOrderDetailsEntity.getPayablePrice(), null, "元");
                    Utils.setTextView(payableFixPrice1, activityOrderDetailsEntity.getPayableFixPrice(), "-\u00A5", "");
                    Utils.setTextView(payableFixPrice2, activityOrderDetailsEntity.getPayableFixPrice(), "-\u00A5", "");
                    Utils.setTextView(tvPayableWuyou, activityOrderDetailsEntity.getPayableWuyou(), "-", "点");
                    Utils.setTextView(wuyou, activityOrderDetailsEntity.getWuyou(), "-\u00A5", "");
                    Utils.setTextView(fixName, activityOrderDetailsEntity.getFixName(), "", "");
                    Utils.setTextView(couponAmount1, activityOrderDetailsEntity.getCouponAmount(), "-\u00A5", "");
                    Utils.setTextView(couponAmount2, activityOrderDetailsEntity.getCouponAmount(), "-\u00A5", "");
                    // Visibility is decided by exact string match, so only "0.0" hides the row;
                    // "0" or "0.00" would show it. A null value leaves the visibility unchanged.
                    if (!Utils.isNull(activityOrderDetailsEntity.getPayableDjb())) {
                        if (activityOrderDetailsEntity.getPayableDjb().equals("0.0")) {
                            rytBaozhengjing.setVisibility(View.GONE);
                        } else {
                            rytBaozhengjing.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!Utils.isNull(activityOrderDetailsEntity.getTravelerInfo())) {
                        rltShowAddPerson.setVisibility(View.VISIBLE);
                        initDataTravele(activityOrderDetailsEntity.getTravelerInfo());
                    } else {
                        rltShowAddPerson.setVisibility(View.GONE);
                    }
                    // A pending order hides the cash row and the refund button outright. Any other
                    // status shows the refund button for now and hides cash only for "0.0". The
                    // isRefund check further down can still override the refund button.
                    if (activityOrderDetailsEntity.getPayStatus().equals("pending")) {
                        rytCash.setVisibility(View.GONE);
                        tvApplicationOfRefund.setVisibility(View.GONE);
                    } else {
                        if (activityOrderDetailsEntity.getPayablePrice().equals("0.0")) {
                            rytCash.setVisibility(View.GONE);
                        } else {
                            rytCash.setVisibility(View.VISIBLE);
                        }
                        tvApplicationOfRefund.setVisibility(View.VISIBLE);
                    }
                    // This amount is compared against "0.00" with two decimals, unlike the
                    // neighbouring rows that use "0.0"; null leaves rytDingQI unchanged.
                    if (activityOrderDetailsEntity.getPayableFixPrice() != null) {
                        if (activityOrderDetailsEntity.getPayableFixPrice().equals("0.00")) {
                            rytDingQI.setVisibility(View.GONE);
                        } else {
                            rytDingQI.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!Utils.isNull(activityOrderDetailsEntity.getWuyou())) {
                        if (activityOrderDetailsEntity.getWuyou().equals("0.0")) {
                            rytWuyou.setVisibility(View.GONE);
                        } else {
                            rytWuyou.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!Utils.isNull(activityOrderDetailsEntity.getCouponAmount())) {
                        if (activityOrderDetailsEntity.getCouponAmount().equals("0.0")) {
                            rytCoupon.setVisibility(View.GONE);
                        } else {
                            rytCoupon.setVisibility(View.VISIBLE);
                        }
                    }

                    // Compared numerically, not as text, so "0", "0.0" and "0.00" all hide the
                    // cash package row, and a null or empty value hides it too.
                    if (!Utils.isNull(activityOrderDetailsEntity.getPayableCash())) {
                        if (Double.parseDouble(activityOrderDetailsEntity.getPayableCash()) != 0) {
                            rytCashPackage.setVisibility(View.VISIBLE);
                            Utils.setTextView(cashAmount2, activityOrderDetailsEntity.getPayableCash(), "\u00A5", null);
                        } else {
                            rytCashPackage.setVisibility(View.GONE);
                        }
                    } else {
                        rytCashPackage.setVisibility(View.GONE);
                    }

                    // Resets the bottom buttons to GONE before the status branches turn some back
                    // on. Without this a reload, such as after cancelling, would keep buttons from
                    // the earlier status.
                    initBottomView();
                    // For a confirmed order, tvBookRoom is only ever set GONE here after the
                    // reset, so it stays hidden. tvCkOrderDetail appears only when the response's
                    // existsHouseOrder is "T".
                    if (activityOrderDetailsEntity.getPayStatus().equals("confirmed")) {
                        rltPayTime.setVisibility(View.VISIBLE);
                        tvPayStatus.setText(" 已付款");
                        rytIfPay.setVisibility(View.GONE);
                        tvApplicationOfRefund.setVisibility(View.VISIBLE);
                        if ("T".equals(activityOrderDetailsEntity.getExistsHouseOrder())) {
                            tvCkOrderDetail.setVisibility(View.VISIBLE);
                        } else {
                            tvBookRoom.setVisibility(View.GONE);
                        }
                    } else {
                        // A pending order gets cancel and pay-now. If its orderStatus is
                        // "reorder", the status text is overwritten and pay-now is hidden again.
                        // Cancel stays visible only until the terminal-status check below hides
                        // it.
                        if (activityOrderDetailsEntity.getPayStatus().equals("pending")) {
                            tvCancelOrder.setVisibility(View.VISIBLE);
                            rytIfPay.setVisibility(View.VISIBLE);
                            rltPayTime.setVisibility(View.GONE);
                            tvPayStatus.setText(" 未付款");
                            tvPayNow.setVisibility(View.VISIBLE);
                            tvApplicationOfRefund.setVisibility(View.GONE);
                            if(activityOrderDetailsEntity.getOrderStatus().equals("reorder")){
                                tvPayStatus.setText(" 退订单");
                                tvPayNow.setVisibility(View.GONE);
                                tvCkOrderDetail.setVisibility(View.GONE);
                                tvBookRoom.setVisibility(View.GONE);
                            }
                        }
                    }
                    // These three checks run after the pay-status branches, so a refund state
                    // overrides the paid or unpaid text. They also change the refund button's
                    // label, which its click listener reads to block a second refund request.
                    if (activityOrderDetailsEntity.getOrderStatus().equals("refund")) {
                        tvPayStatus.setText("退款中");
                        setTextView(tvApplicationOfRefund, "退款中", null, null);
                    }
                    if (activityOrderDetailsEntity.getOrderStatus().equals("refunded")) {
                        tvPayStatus.setText("已退款");
                        setTextView(tvApplicationOfRefund, "已退款", null, null);
                    }
                    if (activityOrderDetailsEntity.getOrderStatus().equals("refailed")) {
                        tvPayStatus.setText("退款失败");
                        setTextView(tvApplicationOfRefund, "退款失败", null, null);
                    }
                    // isRefund has the last word on the refund button: "T" shows it, and any other
                    // value, null or empty hides it. This holds whatever the pay-status branches
                    // set above.
                    if (!Utils.isNull(activityOrderDetailsEntity.getIsRefund())){
                        if(activityOrderDetailsEntity.getIsRefund().equals("T")){  //T 是   F  否
                            tvApplicationOfRefund.setVisibility(View.VISIBLE);
                        }else {
                            tvApplicationOfRefund.setVisibility(View.GONE);
                        }
                    }else {
                        tvApplicationOfRefund.setVisibility(View.GONE);
                    }



                    // Any of these eight statuses shows delete and hides cancel. For example,
                    // pending plus "reorder" had cancel turned on earlier and ends with only
                    // delete. Other statuses keep delete hidden.
                    if (activityOrderDetailsEntity.getOrderStatus().equals("expired")
                            || activityOrderDetailsEntity.getOrderStatus().equals("abandoned")
                            || activityOrderDetailsEntity.getOrderStatus().equals("closed")
                            || activityOrderDetailsEntity.getOrderStatus().equals("reorder")
                            || activityOrderDetailsEntity.getOrderStatus().equals("refunded")
                            || activityOrderDetailsEntity.getOrderStatus().equals("refailed")
                            || activityOrderDetailsEntity.getOrderStatus().equals("success")
                            || activityOrderDetailsEntity.getOrderStatus().equals("finished")
                            ) {
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvCancelOrder.setVisibility(View.GONE);
                    } else {
                        tvDeleteOrder.setVisibility(View.GONE);
                    }
                    break;
                // Broadcasts "payListStatus" so any listening list screen can refresh, then closes
                // this screen because the order no longer exists.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单已删除");
                    Intent intent1 = new Intent("payListStatus");
                    sendBroadcast(intent1);
                    finish();
                    break;
                // Stays on the screen and calls initData. The fresh detail response then drives
                // the buttons for the cancelled status through MSG_GET_ORDER_SUCCESS.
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
     * Universal Image Loader options: home_base_default shows while loading and for an empty URL.
     * Images are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    /**
     * The receiver is registered on mContext before the layout is set and is unregistered in
     * onDestroy. The saved user supplies userId and token, and the Intent extras must be read
     * before initView, which branches on payStatus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilterContractStatus = new IntentFilter();
        intentFilterContractStatus
                .addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilterContractStatus);
        setContentView(R.layout.activity_order_activity_details);

        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        Intent intent1 = getIntent();
        orderStatus = intent1.getStringExtra("orderStatus");
        payStatus = intent1.getStringExtra("payStatus");
        orderNo = intent1.getStringExtra("orderNo");
        existsHouseOrder = intent1.getStringExtra("existsHouseOrder");
        initView();
        initData();
    }

    /**
     * Single reload entry point used by onCreate, by the cancel-success message and by the
     * "payOrderStatus" receiver; each call starts a new detail request.
     */
    private void initData() {
        getOrderDetail();
    }

    /**
     * Binds every view, then shows a provisional status from the Intent extras so the screen is
     * usable before the detail request returns. Note that tvMoney is bound to R.id.tvPoints.
     */
    private void initView() {
        rytWuYouCard = (RelativeLayout) findViewById(R.id.rytWuYouCard);
        payableWyk1 = (TextView) findViewById(R.id.payableWyk1);
        payableWyk2 = (TextView) findViewById(R.id.payableWyk2);
        rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);
        rltDetail = (RelativeLayout) findViewById(R.id.rltDetail);
        tvTeam = (TextView) findViewById(R.id.tvTeam);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        rltPayTime = (RelativeLayout) findViewById(R.id.rltPayTime);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCertNo = (TextView) findViewById(R.id.tvCertNo);
        tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
        tvTitle.setText("订单详情");
        rltCertNo = (RelativeLayout) findViewById(R.id.rltCertNo);
        ivActivity = (ImageView) findViewById(R.id.ivActivity);
        tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvMoney = (TextView) findViewById(R.id.tvPoints);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvCarNum = (TextView) findViewById(R.id.tvCarNum);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTelNub = (TextView) findViewById(R.id.tvTelNub);
        tvCertNo = (TextView) findViewById(R.id.tvCertNo);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        tvPayTime = (TextView) findViewById(R.id.tvPayTime);

        rltShowAddPerson = (RelativeLayout) findViewById(R.id.rltShowAddPerson);
        rytBaozhengjing = (RelativeLayout) findViewById(R.id.rytBaozhengjing);
        rytDingQI = (RelativeLayout) findViewById(R.id.rytDingQI);
        rytCoupon = (RelativeLayout) findViewById(R.id.rytCoupon);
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
        couponAmount1 = (TextView) findViewById(R.id.couponAmount1);
        couponAmount2 = (TextView) findViewById(R.id.couponAmount2);

        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        ivHint = (ImageView) findViewById(R.id.ivHint);
        ivShow = (ImageView) findViewById(R.id.ivShow);
        lytShowTraveListView = (LinearLayout) findViewById(R.id.lytShowTraveListView);
        tvTraveleNo = (TextView) findViewById(R.id.tvTraveleNo);
        tvTraveleName = (TextView) findViewById(R.id.tvTraveleName);
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        tvApplicationOfRefund = (TextView) findViewById(R.id.tvApplicationOfRefund);
        tvDeleteOrder = (TextView) findViewById(R.id.tvDeleteOrder);
        tvPayNow = (TextView) findViewById(R.id.tvPayNow);
        tvBookRoom = (TextView) findViewById(R.id.tvBookRoom);
        tvCkOrderDetail = (TextView) findViewById(R.id.tvCkOrderDetail);
        fixName = (TextView) findViewById(R.id.fixName);
        tvBookRoom.setOnClickListener(this);
        tvCkOrderDetail.setOnClickListener(this);
        // Hides the five bottom buttons first so only the branch below decides which start
        // visible.
        initBottomView();

        // payStatus here is the Intent extra, not the server value. For "confirmed", the pay time
        // row shows and the view-order button appears only when existsHouseOrder is "T".
        if (payStatus.equals("confirmed")) {
            rltPayTime.setVisibility(View.VISIBLE);
            tvPayStatus.setText(" 已付款");
            if ("T".equals(existsHouseOrder)){
                tvCkOrderDetail.setVisibility(View.VISIBLE);
            }else {
                tvBookRoom.setVisibility(View.GONE);
            }
        } else {
            rltPayTime.setVisibility(View.GONE);
            tvPayStatus.setText(" 未付款");
            tvPayNow.setVisibility(View.VISIBLE);
            // The unpaid path loads the locally stored bank cards and fires two extra requests,
            // the pay bank list and the alipay pay information, alongside the detail request from
            // initData.
            bankCardEntityDao = new BankCardEntityImpl(ActivityOrderDetailActivity.this);
            listBank = (ArrayList<BankCardEntity>) bankCardEntityDao
                    .queryAll();
            getqueryPayBank();
            getDateToPay();
        }
        ivBack.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        tvDeleteOrder.setOnClickListener(this);
        // NoDoubleClickListener filters out rapid repeat taps. The handler opens the refund screen
        // only after a detail response exists.
        tvApplicationOfRefund.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //判断空
                if (Utils.isNull(resultActivityOrderDetailsOutEntity))
                    return;
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData()))
                    return;
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder()))
                    return;
                //退款中、已退款、退款失败时不再进入退款申请
                if(!"退款中".equals(tvApplicationOfRefund.getText().toString())&&!"已退款".equals(tvApplicationOfRefund.getText().toString())&&!"退款失败".equals(tvApplicationOfRefund.getText().toString())){
                    // Reached only when the button's label is none of the three refund-state texts
                    // set by myHandler. A refund already in progress, done or failed therefore
                    // cannot be requested again.
                    Intent intent = new Intent(ActivityOrderDetailActivity.this, ActRefundActivity.class);
                    intent.putExtra("orderNo", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        });

        // Opens the product page for this order. It needs both a parsed response and the cached
        // order entity, so taps before the detail reply arrives do nothing.
        rltDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断空
                if (Utils.isNull(resultActivityOrderDetailsOutEntity))
                    return;
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData()))
                    return;
                if (Utils.isNull(activityOrderDetailsEntity))
                    return;
                //判断是原SP 还是SPR
                if (activityOrderDetailsEntity.getPrdCode().contains("SPR")) {
                    // A product code containing "SPR" opens the campaign details screen; any other
                    // code opens the activity details screen. Both receive the code as the "code"
                    // extra.
                    Intent intent = new Intent();
                    intent.setClass(ActivityOrderDetailActivity.this, CamPaognActivityDetailsActivity.class);
                    if (!Utils.isNull(activityOrderDetailsEntity.getPrdCode())) {
                        intent.putExtra("code", activityOrderDetailsEntity.getPrdCode());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityOrderDetailActivity.this, ActivityDetailsActivity.class);
                    if (!Utils.isNull(activityOrderDetailsEntity.getPrdCode())) {
                        intent.putExtra("code", activityOrderDetailsEntity.getPrdCode());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    //初始化底部布局
    public void initBottomView() {
        // Used by initView and by every detail reload so that only the status logic that follows
        // decides which of these five buttons return.
        tvCancelOrder.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
        tvPayNow.setVisibility(View.GONE);
        tvBookRoom.setVisibility(View.GONE);
        tvCkOrderDetail.setVisibility(View.GONE);
    }


    /**
     * Handles the views registered with this as listener: back, cancel, pay now, delete, book room
     * and view order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCancelOrder:
                showPopupWindowCenterCancel();
                break;
            // The three checks block payment until a full order has been parsed. Each failure
            // shows the same toast instead of opening the payment screen.
            case R.id.tvPayNow://立即付款
                if (Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                    showToast("产品信息有误");
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                    showToast("产品信息有误");
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())) {
                    showToast("产品信息有误");
                    return;
                }
                toJumpThirdPartPayActivity();
                break;
            case R.id.tvDeleteOrder:
                showPopupWindowCenterDelete();
                break;

            //预定房间
            case R.id.tvBookRoom:
                //判断空
                if (Utils.isNull(resultActivityOrderDetailsOutEntity))
                    return;
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData()))
                    return;
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder()))
                    return;
                // Opens room booking for the order's base. Each extra is added only when
                // non-empty, so the booking screen sees a missing key rather than an empty value.
                Intent intent = new Intent(ActivityOrderDetailActivity.this, BookingHotelRoomActivity.class);
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseId())) {
                    intent.putExtra("baseId", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseId());
                }
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseName())) {
                    intent.putExtra("baseName", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseName());
                }
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode())) {
                    intent.putExtra("baseCode", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode());
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            //查看订单
            case R.id.tvCkOrderDetail:
                //判断空
                if (Utils.isNull(resultActivityOrderDetailsOutEntity))
                    return;
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData()))
                    return;
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder()))
                    return;

                // Opens the planning screen using the base code from the response but the orderNo
                // from the launching Intent; each is added only when non-empty.
                Intent intentCk = new Intent(ActivityOrderDetailActivity.this, OrderPlanningActivity.class);
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode())) {
                    intentCk.putExtra("baseCode", "" + resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode());
                }
                if (!Utils.isNull(orderNo)) {
                    intentCk.putExtra("orderNo", "" + orderNo);
                }
                startActivity(intentCk);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }

    }

    //选择第三方支付
    private void toJumpThirdPartPayActivity() {
        // Its caller has already checked that getData().getOrder() is non-null. Each extra is
        // skipped when empty, and needPayPrice carries payablePrice, the amount still to pay.
        Intent intent = new Intent(ActivityOrderDetailActivity.this, OrderForThirdpartyPaymentActivity.class);
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo())) {
            intent.putExtra("orderNo", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo()); //orderNo
        }
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderType())) {
            intent.putExtra("orderType", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderType()); //产品类型
        }
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdName())) {
            intent.putExtra("productName", resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdName()); //订单名称  产品名称
        }
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPayablePrice())) {
            intent.putExtra("needPayPrice", resultActivityOrderDetailsOutEntity.getData().getOrder().getPayablePrice()); //实付款
        }
        startActivity(intent);
    }

    /**
     * The cast to ArrayList holds because Gson fills a List field with an ArrayList by default.
     * With a non-empty list, the collapsed view shows only the first traveler's name labelled
     * "参与者1:", and the full list is hidden.
     */
    private void initDataTravele(List<TravelerBean1> listTraveliers) {
        System.out.println("listTraveliers=" + listTraveliers.toString());
        if (!Utils.isNull(listTraveliers) && !Utils.isNull(listTraveliers.get(0))) {
            travelerListShowAdapter = new TravelerListShow1Adapter(
                    ActivityOrderDetailActivity.this,
                    (ArrayList<TravelerBean1>) listTraveliers);
            customListView.setAdapter(travelerListShowAdapter);
            customListView.setVisibility(View.GONE);
            lytShowTraveListView.setVisibility(View.VISIBLE);
            setTextView(tvTraveleName, listTraveliers.get(0).getName(), null, null);
            setTextView(tvTraveleNo, "参与者1:", null, null);
            ivHint.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
        }

        // ivHint collapses back to the first-traveler summary, and ivShow at 628 expands to the
        // full list. The two icons swap visibility so only the opposite action is offered.
        ivHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivHint.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
                lytShowTraveListView.setVisibility(View.VISIBLE);
            }
        });
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivHint.setVisibility(View.VISIBLE);
                ivShow.setVisibility(View.GONE);

                customListView.setVisibility(View.VISIBLE);
                lytShowTraveListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 接收广播：动态注册的广播在Activity销毁时一定要unregisterReceiver(contractStatusReceiver)当前广播，否则会产生内存泄露。
     */
    ContractStatusReceiver contractStatusReceiver;

    /**
     * Inner, non-static class so onReceive can call the activity's initData. It reacts only to the
     * "payOrderStatus" action it was registered for.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("payOrderStatus")) {
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate on the same mContext; without it the
        // activity would stay referenced by the system after it is destroyed.
        super.onDestroy();
        //销毁广播
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    //取消订单的确认提示
    private void showPopupWindowCenterCancel() {
        // A new popup is built on each tap with itemCancelOrder as its listener. Its public
        // tvYuyueContent shows the question, and it is centred over R.id.showPop.
        popupWindowCenteCancel = new PopupWindowCenteReceipt(ActivityOrderDetailActivity.this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowCenterDelete() {
        // Same popup type as the cancel dialog but wired to itemDelete, so the same two buttons
        // lead to todelete instead.
        popupWindowCenteDelete = new PopupWindowCenteReceipt(ActivityOrderDetailActivity.this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    //取消订单的点击事件
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
        // rltReceipt confirms and starts the cancel request before closing the popup; rltCancel
        // only closes it. Other ids are ignored.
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
    //删除订单的点击事件
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        // Same two-button handling as itemCancelOrder, but a confirm starts todelete.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteDelete.dismiss();
                    break;
                case R.id.rltReceipt:
                    todelete();
                    popupWindowCenteDelete.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    //删除订单
    public void todelete() {
        // Rebuilds the parameters from the stored user on each call so a refreshed token is used.
        // The JSON reply's "code" decides the outcome: "200" posts MSG_DEL_ORDER_SUCCESS, and
        // anything else shows the server's message.
        user = UserService.get(ActivityOrderDetailActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // With no order number the method returns before any request, so the confirm tap does
        // nothing.
        if (Utils.isNull(orderNo))
            return;
        map.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/cancelOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ActivityOrderDetailActivity.this)) {
                            Toaster.showLong(ActivityOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ActivityOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("删除订单的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = obj.getString("message");
                                Toaster.showLong(ActivityOrderDetailActivity.this, message);
                                // Code "1017" clears the stored user and opens LoginActivity,
                                // while this screen stays in the back stack.
                                if (code.equals("1017")) {
                                    UserService.delete(ActivityOrderDetailActivity.this);
                                    Intent intent = new Intent(ActivityOrderDetailActivity.this, LoginActivity.class);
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

    //取消订单
    public void toCancel() {
        // Mirrors todelete: same parameters and same handling of "200" and "1017", but a "200"
        // reply posts MSG_CANCEL_ORDER_SUCCESS so the screen reloads instead of closing.
        user = UserService.get(ActivityOrderDetailActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // An empty orderNo ends the call before any request is made.
        if (Utils.isNull(orderNo))
            return;
        map.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/delOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ActivityOrderDetailActivity.this)) {
                            Toaster.showLong(ActivityOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ActivityOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("取消订单的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            // A reply without "code" throws JSONException from getString, which is
                            // only printed, so the user sees no feedback in that case.
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = obj.getString("message");
                                Toaster.showLong(ActivityOrderDetailActivity.this, message);
                                // Same session-expiry handling as in todelete: the user is deleted
                                // and the login screen is opened.
                                if (code.equals("1017")) {
                                    UserService.delete(ActivityOrderDetailActivity.this);
                                    Intent intent = new Intent(ActivityOrderDetailActivity.this, LoginActivity.class);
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

    // 请求getqueryPayBank接口
    private void getqueryPayBank() {
        // Sends an empty parameter map, so the request carries no user or order data. A "200"
        // reply replaces resultBankListEntity and posts MSG_GET_BANK_LIST_SUCCESS.
        Map<String, String> map = new HashMap<String, String>();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/sys/queryPayBank.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ActivityOrderDetailActivity.this)) {
                            UIHelper.show(ActivityOrderDetailActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(ActivityOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Gson parses the whole reply text again into the entity; the
                                // JSONObject above is only used to read code and message.
                                resultBankListEntity = gson.fromJson(
                                        responseInfo.result,
                                        ResultBankListEntity.class);
                                // 得到信息后的处理方式，handler。
                                Message msg = new Message();
                                msg.what = MSG_GET_BANK_LIST_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(ActivityOrderDetailActivity.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 请求getDateToPay接口
    private void getDateToPay() {
        // Requests pay information for the current order with the bank code fixed to "alipay";
        // orderNo is sent only when non-empty.
        user = UserService.get(ActivityOrderDetailActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(orderNo))
            map.put("orderNo", orderNo);
        map.put("bankCode", "alipay");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/pay/toPay.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ActivityOrderDetailActivity.this)) {
                            UIHelper.show(ActivityOrderDetailActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(ActivityOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            System.out.println("获取支付信息：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // A "200" reply replaces aliPayInfo and posts message 10061 to
                                // myHandler.
                                aliPayInfo = gson.fromJson(
                                        responseInfo.result,
                                        ResultPayInfoAliEntity.class);
                                Message msg = new Message();
                                msg.what = 10061;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(ActivityOrderDetailActivity.this,
                                        message);
                                // Code "1017" hands login to ConfigApplication and closes this
                                // screen, unlike the cancel and delete handlers, which open
                                // LoginActivity directly.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(
                                            ActivityOrderDetailActivity.this);
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 请求getOrderDetail接口
    private void getOrderDetail() {
        // Every reload goes through here. Only a "200" reply replaces
        // resultActivityOrderDetailsOutEntity and posts MSG_GET_ORDER_SUCCESS, so a failed or
        // rejected reload leaves the last rendered order on screen.
        user = UserService.get(ActivityOrderDetailActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(orderNo))
            map.put("orderNo", orderNo);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/orderDetail.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ActivityOrderDetailActivity.this)) {
                            UIHelper.show(ActivityOrderDetailActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(ActivityOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            System.out.println("活动详情也米的结果：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Assigned on the callback before the message is posted, so the
                                // handler always renders the response that triggered it.
                                resultActivityOrderDetailsOutEntity = gson.fromJson(
                                        responseInfo.result,
                                        ResultActivityOrderDetailsOutEntity.class);
                                // 得到信息后的处理方式，handler。
                                Message msg = new Message();
                                msg.what = MSG_GET_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                // A non-"200" reply only shows the server message and does not
                                // hand session expiry ("1017") to the login flow the way the other
                                // requests do.
                                String message = obj.getString("message");
                                Toaster.showLong(ActivityOrderDetailActivity.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only delegates to BaseActivity; no refresh happens on resume, as reloads come from the
     * broadcast receiver or the cancel flow.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only delegates to BaseActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fixed name this screen reports through BaseActivity's getPageName.
     */
    @Override
    public String getPageName() {
        return "ActivityOrderDetailActivityPage";
    }
}
