/*
 * Shows one order's details and lets the user pay, cancel, delete, refund, book a hotel or view
 * the itinerary, depending on the order's state. onCreate reads the order number and pay status
 * from the launching Intent, builds the views, registers a receiver for "payOrderStatus" and
 * starts the detail request. Each network callback parses the JSON reply into a field and posts a
 * message to myHandler. The handler's success case rebuilds every label and row and decides which
 * bottom buttons show. Cancel and delete go through a confirmation popup, then a POST, then a
 * "payListStatus" broadcast. Button clicks read the last parsed reply, so they do nothing, or show
 * a toast, until a detail request has succeeded.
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
import com.galdeto.ui.ProductAll.Other.CampaongOtherDetailsActivity;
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

/***
 * 订单详情
 */

public class StandAloneOrderDetailActivity extends BaseActivity implements
        OnClickListener {
    private TextView tvTitle, tvTeam;
    private String preOrderStatus;
    private ImageView ivBack;
    /**
     * Holds the latest parsed detail reply, replaced on each successful fetch. Every click handler
     * checks getData() and getOrder() before reading it, because until the first reply arrives
     * this is only an empty instance.
     */
    private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity = new ResultActivityOrderDetailsOutEntity();
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    /**
     * Filled from the local DAO only when the launching pay status is not "confirmed"; otherwise
     * it stays the empty list created here.
     */
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private User user;
    /**
     * orderNo comes from the launching Intent and keys every request made by this screen.
     * orderStatus and payStatus are the Intent's values, not the server's.
     */
    private String token, orderNo, tradeNo, prdName, prdPayPrice, orderStatus,
            payStatus;
    private String existsHouseOrder;
    /**
     * Replaced by the parsed reply of the pay-info request when that reply has code "200".
     */
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    private BankCardEntityDao bankCardEntityDao;
    private ImageView ivActivity;
    private TextView tvPayStatus, tvOnePrice, tvPrdName, tvMoney, tvStartTime,
            tvEndTime, tvNum, tvCarNum, tvTotal, tvName, tvTelNub, tvCertNo,
            tvOrderNum, tvOrderTime, tvPayTime, tvCancelOrder,
            tvApplicationOfRefund, tvDeleteOrder, tvPayNow, tvBookRoom,
            tvCkOrderDetail;
    private TextView tvPayableWuyou, wuyou, cashAmount1, cashAmount2,
            payableDjb1, payableDjb2, payablePrice1, payablePrice2,
            payablePrice3, orderPrice, payableFixPrice1, payableFixPrice2,
            couponAmount1, couponAmount2, tvAdminRemark, fixName;
    private RelativeLayout rltPayTime, rltBottom, rltDetail, rltShowAddPerson,
            rytIfPay, rytBaozhengjing, rytDingQI, rytCoupon, rytWuyou,
            rytCashPackage, rytCash, rltCertNo, rltAdminRemark;
    private TextView tvTraveleName, tvPayMethod;
    private LinearLayout lytShowTraveListView;
    /**
     * Read once in onCreate; the request methods re-read the user from UserService each time
     * instead of using this field.
     */
    private int userId;
    private TextView tvTraveleNo;

    private ImageView ivHint, ivShow;
    private ListViewForScrollView customListView;
    private TravelerListShow1Adapter travelerListShowAdapter;
    private PopupWindowSelectorBank popupWindowSelectorBank;// 支付方式
    private PopupWindowCenteReceipt popupWindowCenteCancel;// 取消订单
    private PopupWindowCenteReceipt popupWindowCenteDelete;// 删除订单
    /**
     * Set only by the MSG_GET_ORDER_SUCCESS case of myHandler, so it stays null until a detail
     * reply has been shown; the product-detail row checks for that.
     */
    private ActivityOrderDetailsEntity activityOrderDetailsEntity; // 活动订单对象
    /**
     * Registered in onCreate and unregistered in onDestroy on the same mContext; those two calls
     * must stay paired, or the receiver leaks or unregistering throws.
     */
    private ContractStatusReceiver contractStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen, then starts the first detail fetch.
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        // 订单状态改变
        intentFilter.addAction("payOrderStatus");
        // 注册广播
        contractStatusReceiver = new ContractStatusReceiver();
        // Registration happens before any request is sent, so a status broadcast that arrives
        // while the first fetch is in flight still triggers a refresh.
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        // The layout must be set before initView, since every findViewById there depends on it.
        setContentView(R.layout.activity_order_stand_details);
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        Intent intent = getIntent();
        // Callers must supply "payStatus": initView calls equals on it, so a missing extra would
        // throw a NullPointerException. A missing "orderNo" only leaves it out of the request
        // parameters.
        orderStatus = intent.getStringExtra("orderStatus");
        payStatus = intent.getStringExtra("payStatus");
        orderNo = intent.getStringExtra("orderNo");
        // initView must run before initData, because the handler that handles the reply writes
        // into the views looked up there.
        initView();
        initData();
    }

    /***
     * 刷新订单信息
     */
    private void initData() {
        // Only refetches the detail. The broadcast receiver and the cancel-success case also call
        // this to redraw the page with the server's current state.
        getOrderDetail();
    }

    /**
     * Looks up every view, wires the click listeners, and sets a first paid/unpaid state from the
     * Intent's payStatus before any server data arrives.
     */
    private void initView() {
        rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);
        tvOnePrice = (TextView) findViewById(R.id.tvOnePrice);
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

        // Starts with all five managed bottom buttons hidden. The branch below shows only the pay
        // button for an unpaid order, and myHandler redecides the buttons after every fetch.
        initBottomView();

        // Only the exact string "confirmed" counts as paid here. Any other value, such as
        // "pending", takes the unpaid branch, which also loads stored bank cards and starts the
        // bank-list and pay-info requests.
        if (payStatus.equals("confirmed")) {
            rltPayTime.setVisibility(View.VISIBLE);
            tvPayStatus.setText(" 已付款");
            tvBookRoom.setVisibility(View.GONE);
        } else {
            rltPayTime.setVisibility(View.GONE);
            tvPayStatus.setText(" 未付款");
            tvPayNow.setVisibility(View.VISIBLE);
            bankCardEntityDao = new BankCardEntityImpl(this);
            // Loads the bank cards kept in local storage through the DAO; no network call is
            // involved.
            listBank = (ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
            // Both calls return at once; their replies arrive later through callbacks that post to
            // myHandler.
            getqueryPayBank();
            getDateToPay();
        }
        ivBack.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        tvDeleteOrder.setOnClickListener(this);
        // The refund button gets its own listener rather than the shared onClick. It needs the
        // loaded order and passes that order's number, not the Intent's, to the refund screen.
        tvApplicationOfRefund.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){
                    return ;
                }
                // These three labels are written onto this button by myHandler when the order
                // status is refund, refunded or refailed. While one is showing, a tap does
                // nothing, so no second refund request can start from this screen.
                if("退款中".equals(tvApplicationOfRefund.getText().toString()) || "已退款".equals(tvApplicationOfRefund.getText().toString()) ||
                        "退款失败".equals(tvApplicationOfRefund.getText().toString())){

                }else{
                    //申请退款
                    Intent intent = new Intent(StandAloneOrderDetailActivity.this, ActRefundActivity.class);
                    intent.putExtra("orderNo",resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return ;
                }
            }
        });
        // Opens the product page using the product code of the loaded order. It does nothing until
        // myHandler has set activityOrderDetailsEntity.
        rltDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){
                    return ;
                }
                if(Utils.isNull(activityOrderDetailsEntity)){
                    return ;
                }
                Intent intent = new Intent(StandAloneOrderDetailActivity.this,CampaongOtherDetailsActivity.class);
                intent.putExtra("code",activityOrderDetailsEntity.getPrdCode());
                startActivity(intent);
            }
        });
    }

    /**
     * Hides cancel, delete, pay, book-hotel and itinerary, but not the refund button. Calling this
     * at the start of each redraw keeps a button shown for an earlier status from staying visible
     * after the status changes.
     */
    public void initBottomView() {
        tvCancelOrder.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
        tvPayNow.setVisibility(View.GONE);
        tvBookRoom.setVisibility(View.GONE);
        tvCkOrderDetail.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvPayNow://去支付
                // Unlike the other buttons, pay shows a toast when the detail has not loaded, and
                // returns before building the payment Intent.
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){
                    showToast("产品信息有误");
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){
                    showToast("产品信息有误");
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){
                    showToast("产品信息有误");
                    return ;
                }
                toJumpThirdPartPayActivity();
                break;
            case R.id.tvBookRoom:
                //预订酒店
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){
                    return ;
                }
                // Each destination field is added only when it is non-empty, so the hotel screen
                // receives just the extras the order actually has.
                Intent intent1 = new Intent(this, BookingHotelRoomActivity.class);
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseId())) {//目的地ID
                    intent1.putExtra("baseId", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseId());
                }
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseName())) {//目的地名称
                    intent1.putExtra("baseName", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseName());
                }
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode())) {//目的地CODE
                    intent1.putExtra("baseCode", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode());
                }
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            case R.id.tvCkOrderDetail:
                //查看行程
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){
                    return ;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){
                    return ;
                }
                Intent intent2 = new Intent(this, OrderPlanningActivity.class);
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode())) {//目的地CODE
                    // The "" + prefix makes the extra a String whatever type getBaseCode returns,
                    // so the receiver can read it with getStringExtra.
                    intent2.putExtra("baseCode", "" + resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode());
                }
                // Uses the order number from the launching Intent rather than the one in the
                // loaded reply.
                if (!Utils.isNull(orderNo)) {//订单号
                    intent2.putExtra("orderNo", "" + orderNo);
                }

                startActivity(intent2);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            case R.id.tvCancelOrder:
                //取消订单
                showPopupWindowCenterCancel();
                break;
            case R.id.tvDeleteOrder:
                //删除订单
                showPopupWindowCenterDelete();
                break;
            default:
                break;
        }
    }

    // 跳转第三方支付
    private void toJumpThirdPartPayActivity() {
        // Callers must already have checked that getData().getOrder() is non-null. Empty fields
        // are left out of the Intent, and the payable price is passed under the key
        // "needPayPrice".
        Intent intent = new Intent(this, OrderForThirdpartyPaymentActivity.class);
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo())) {
            intent.putExtra("orderNo", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo());
        }
        //订单类型
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderType())) {
            intent.putExtra("orderType", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderType());
        }
        //订单名称
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdName())) {
            intent.putExtra("productName", resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdName());
        }
        //支付金额
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPayablePrice())) {
            intent.putExtra("needPayPrice", resultActivityOrderDetailsOutEntity.getData().getOrder().getPayablePrice());
        }
        startActivity(intent);
    }

    private void initDataTravele(List<TravelerBean1> list1) {
        // Callers pass a list that the handler has already checked with Utils.isNull, since
        // toString is called on it before the check below.
        System.out.println("listTraveliers=" + list1.toString());
        if (!Utils.isNull(list1) && !Utils.isNull(list1.get(0))) {
            // The adapter is bound to the full list, but the list starts collapsed: only the first
            // traveller's name shows in the summary row, labelled as participant 1, and ivShow is
            // the control that expands it.
            travelerListShowAdapter = new TravelerListShow1Adapter(this, (ArrayList<TravelerBean1>) list1);
            customListView.setAdapter(travelerListShowAdapter);
            customListView.setVisibility(View.GONE);
            lytShowTraveListView.setVisibility(View.VISIBLE);
            setTextView(tvTraveleName, list1.get(0).getName(), null, null);
            setTextView(tvTraveleNo, "参与者1:", null, null);
            ivHint.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
        }
        // The two toggles are wired on every call, even when the list check above failed. ivHint
        // collapses back to the one-line summary, and ivShow expands to the full list; each hides
        // itself and shows the other.
        ivHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ivHint.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
                lytShowTraveListView.setVisibility(View.VISIBLE);
            }
        });
        ivShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ivHint.setVisibility(View.VISIBLE);
                ivShow.setVisibility(View.GONE);
                customListView.setVisibility(View.VISIBLE);
                lytShowTraveListView.setVisibility(View.GONE);
            }
        });
    }

    /***
     * 处理订单详情及取消、删除订单的结果
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Redraws the whole page from getData().getOrder() and quietly stops if any level
                // of that reply is missing.
                case MSG_GET_ORDER_SUCCESS:
                    if(Utils.isNull(resultActivityOrderDetailsOutEntity)){
                        return ;
                    }
                    if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){
                        return ;
                    }
                    if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){
                        return ;
                    }
                    activityOrderDetailsEntity = resultActivityOrderDetailsOutEntity.getData().getOrder();
                    // mOptions supplies the home_base_default placeholder while the image loads
                    // and when the URL is empty.
                    ImageLoader.getInstance().displayImage(activityOrderDetailsEntity.getPrdPicUrl(), ivActivity, mOptions);
                    if (!Utils.isNull(activityOrderDetailsEntity.getUnitPrice())) {
                        tvOnePrice.setVisibility(View.VISIBLE);
                        // Shows the unit price as a per-portion price; when it is empty the label
                        // is hidden rather than left blank.
                        setTextView(tvOnePrice, activityOrderDetailsEntity.getUnitPrice(), "¥", "/份");
                    } else {
                        tvOnePrice.setVisibility(View.GONE);
                    }
                    Utils.setTextView(tvPrdName, activityOrderDetailsEntity.getPrdName(), null, null);
                    Utils.setTextView(tvMoney, activityOrderDetailsEntity.getPrice(), "¥", null);
                    Utils.setTextView(tvStartTime, activityOrderDetailsEntity.getStartTimeStr(), null, null);
                    Utils.setTextView(tvEndTime, activityOrderDetailsEntity.getEndTimeStr(), null, null);
                    // The same quantity feeds two labels with different prefixes and suffixes: a
                    // multiplier next to the item, and a total count in the summary.
                    Utils.setTextView(tvNum, activityOrderDetailsEntity.getPrdNum(), "×", null);
                    Utils.setTextView(tvCarNum, activityOrderDetailsEntity.getPrdNum(), "共", "份");
                    Utils.setTextView(tvTotal, activityOrderDetailsEntity.getOrderPrice(), "¥", null);
                    Utils.setTextView(tvName, activityOrderDetailsEntity.getLinkMan(), null, null);
                    Utils.setTextView(tvTelNub, activityOrderDetailsEntity.getLinkTel(), null, null);
                    if(Utils.isNull(activityOrderDetailsEntity.getCertNo())){ //为空就隐藏
                        rltCertNo.setVisibility(View.GONE);
                    }else{
                        rltCertNo.setVisibility(View.VISIBLE);
                        // The certificate number is passed through DateUtils.HidIdNumber with
                        // "idCard" before display, and its row is hidden when there is no number.
                        Utils.setTextView(tvCertNo, DateUtils.HidIdNumber("idCard",activityOrderDetailsEntity.getCertNo()), null, null);
                    }
                    if (!Utils.isNull(activityOrderDetailsEntity.getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, activityOrderDetailsEntity.getAdminRemark(), null, null);
                    } else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }
                    Utils.setTextView(tvOrderNum, activityOrderDetailsEntity.getOrderNo(), null, null);
                    Utils.setTextView(tvOrderTime, activityOrderDetailsEntity.getCreateTime(), null, null);
                    Utils.setTextView(tvPayTime, activityOrderDetailsEntity.getPayTime(), null, null);
                    Utils.setTextView(tvTeam, activityOrderDetailsEntity.getSetupStatus(), null, null);
                    // Maps the three known method codes to display names. Any other non-empty code
                    // shows the generic third-party label, and an empty code leaves the label
                    // unchanged.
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
                    // These amounts are written with a "-¥" prefix as deductions. Whether each row
                    // is seen depends on the visibility checks below, not on these calls.
                    Utils.setTextView(orderPrice, activityOrderDetailsEntity.getOrderPrice(), "-¥", null);
                    Utils.setTextView(payableDjb1, activityOrderDetailsEntity.getPayableDjb(), "-¥", null);
                    Utils.setTextView(payableDjb2, activityOrderDetailsEntity.getPayableDjb(), "-¥", null);
                    Utils.setTextView(payablePrice1, activityOrderDetailsEntity.getPayablePrice(), "-¥", null);
                    Utils.setTextView(payablePrice2, activityOrderDetailsEntity.getPayablePrice(), "-¥", null);
                    Utils.setTextView(payablePrice3, activityOrderDetailsEntity.getPayablePrice(), null, "元");
                    Utils.setTextView(payableFixPrice1, activityOrderDetailsEntity.getPayableFixPrice(), "-¥", "");
                    Utils.setTextView(payableFixPrice2, activityOrderDetailsEntity.getPayableFixPrice(), "-¥", "");
                    Utils.setTextView(tvPayableWuyou, activityOrderDetailsEntity.getPayableWuyou(), "-", "点");
                    Utils.setTextView(wuyou, activityOrderDetailsEntity.getWuyou(), "-¥", "");
                    Utils.setTextView(fixName, activityOrderDetailsEntity.getFixName(), "", "");
                    Utils.setTextView(couponAmount1, activityOrderDetailsEntity.getCouponAmount(), "-¥", "");
                    Utils.setTextView(couponAmount2, activityOrderDetailsEntity.getCouponAmount(), "-¥", "");
                    // Visibility is decided by exact string comparison. "0.0" hides the deposit
                    // row, but "0" or "0.00" would show it, so the server's number format matters
                    // here. An empty value leaves the row as the layout set it.
                    if(!Utils.isNull(activityOrderDetailsEntity.getPayableDjb())){
                        if(activityOrderDetailsEntity.getPayableDjb().equals("0.0")){
                            rytBaozhengjing.setVisibility(View.GONE);
                        }else{
                            rytBaozhengjing.setVisibility(View.VISIBLE);
                        }
                    }
                    if(!Utils.isNull(activityOrderDetailsEntity.getTravelerInfo())){
                        rltShowAddPerson.setVisibility(View.VISIBLE);
                        initDataTravele(activityOrderDetailsEntity.getTravelerInfo());
                    }else{
                        rltShowAddPerson.setVisibility(View.GONE);
                    }

                    // getPayStatus() must be non-null, as equals is called on it. For a pending
                    // order the cash row and the refund button are hidden; otherwise the cash row
                    // shows unless the payable price is exactly "0.0".
                    if(activityOrderDetailsEntity.getPayStatus().equals("pending")){//未付款
                        rytCash.setVisibility(View.GONE);
                        tvApplicationOfRefund.setVisibility(View.GONE);
                    }else{//付款
                        if(activityOrderDetailsEntity.getPayablePrice().equals("0.0")){
                            rytCash.setVisibility(View.GONE);
                        }else{
                            rytCash.setVisibility(View.VISIBLE);
                        }
                        tvApplicationOfRefund.setVisibility(View.VISIBLE);
                    }

                    // Unlike the neighbouring checks, this one compares against "0.00". A null fix
                    // price leaves the row's visibility unchanged.
                    if(activityOrderDetailsEntity.getPayableFixPrice() != null){
                        if(activityOrderDetailsEntity.getPayableFixPrice().equals("0.00")){
                            rytDingQI.setVisibility(View.GONE);
                        }else{
                            rytDingQI.setVisibility(View.VISIBLE);
                        }
                    }
                    if(!Utils.isNull(activityOrderDetailsEntity.getWuyou())){
                        if(activityOrderDetailsEntity.getWuyou().equals("0.0")){
                            rytWuyou.setVisibility(View.GONE);
                        }else{
                            rytWuyou.setVisibility(View.VISIBLE);
                        }
                    }
                    if(!Utils.isNull(activityOrderDetailsEntity.getCouponAmount())){
                        if(activityOrderDetailsEntity.getCouponAmount().equals("0.0")){
                            rytCoupon.setVisibility(View.GONE);
                        }else{
                            rytCoupon.setVisibility(View.VISIBLE);
                        }
                    }
                    // Here the value is parsed as a number, so "0", "0.0" and "0.00" all hide the
                    // cash-package row. A non-numeric string would throw NumberFormatException out
                    // of handleMessage.
                    if(!Utils.isNull(activityOrderDetailsEntity.getPayableCash())){
                        if(Double.parseDouble(activityOrderDetailsEntity.getPayableCash())==0){
                            rytCashPackage.setVisibility(View.GONE);
                        }else{
                            rytCashPackage.setVisibility(View.VISIBLE);
                            Utils.setTextView(cashAmount2, activityOrderDetailsEntity.getPayableCash(), "¥", null);
                        }
                    }else{
                        rytCashPackage.setVisibility(View.GONE );
                    }

                    // Clears the bottom bar again before deciding buttons from the server's pay
                    // status, which may differ from the Intent's value used in initView.
                    initBottomView();
                    // A paid order shows its pay time and hides the payment-breakdown row. The
                    // itinerary button appears only when getExistsHouseOrder() is exactly "T".
                    if (activityOrderDetailsEntity.getPayStatus().equals("confirmed")) {
                        rltPayTime.setVisibility(View.VISIBLE);
                        tvPayStatus.setText(" 已付款");
                        rytIfPay.setVisibility(View.GONE);
                        tvApplicationOfRefund.setVisibility(View.VISIBLE);//申请退款
                        //是否有行程
                        if("T".equals(activityOrderDetailsEntity.getExistsHouseOrder())){
                            tvCkOrderDetail.setVisibility(View.VISIBLE);
                        }else{
                            tvBookRoom.setVisibility(View.GONE);//预定酒店
                        }
                    } else if(activityOrderDetailsEntity.getPayStatus().equals("pending")){
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        rytIfPay.setVisibility(View.VISIBLE);
                        rltPayTime.setVisibility(View.GONE);
                        tvPayStatus.setText(" 未付款");
                        tvPayNow.setVisibility(View.VISIBLE);//去支付
                        tvApplicationOfRefund.setVisibility(View.GONE);//申请退款
                        if(activityOrderDetailsEntity.getOrderStatus().equals("reorder")){//退订单
                            tvPayStatus.setText(" 退订单");
                            tvPayNow.setVisibility(View.GONE);//去支付
                            tvCkOrderDetail.setVisibility(View.GONE);
                            tvBookRoom.setVisibility(View.GONE);
                        }
                    }
                    // The refund states overwrite both the status label and the refund button's
                    // text. The refund button's listener reads that text to block a new request.
                    if(activityOrderDetailsEntity.getOrderStatus().equals("refund")){//退款中
                        tvPayStatus.setText("退款中");
                        setTextView(tvApplicationOfRefund, "退款中", null, null);//申请退款
                    }
                    if(activityOrderDetailsEntity.getOrderStatus().equals("refunded")){//已退款
                        tvPayStatus.setText("已退款");
                        setTextView(tvApplicationOfRefund, "已退款", null, null);//申请退款
                    }
                    if(activityOrderDetailsEntity.getOrderStatus().equals("refailed")){//退款失败
                        tvPayStatus.setText("退款失败");
                        setTextView(tvApplicationOfRefund, "退款失败", null, null);//申请退款
                    }

                    // getIsRefund() has the final say on the refund button and overrides every
                    // earlier setting in this case. Only "T" shows it; any other value or an empty
                    // value hides it.
                    if(!Utils.isNull(activityOrderDetailsEntity.getIsRefund())){//是否可以申请退款
                        if(activityOrderDetailsEntity.getIsRefund().equals("T")){
                            tvApplicationOfRefund.setVisibility(View.VISIBLE);//申请退款
                        }else{
                            tvApplicationOfRefund.setVisibility(View.GONE);
                        }
                    }else{
                        tvApplicationOfRefund.setVisibility(View.GONE);
                    }

                    //已结束的订单可删除
                    if(activityOrderDetailsEntity.getOrderStatus().equals("expired") ||
                            activityOrderDetailsEntity.getOrderStatus().equals("abandoned") ||
                            activityOrderDetailsEntity.getOrderStatus().equals("closed") ||
                            activityOrderDetailsEntity.getOrderStatus().equals("reorder") ||
                            activityOrderDetailsEntity.getOrderStatus().equals("refunded") ||
                            activityOrderDetailsEntity.getOrderStatus().equals("refailed") ||
                            activityOrderDetailsEntity.getOrderStatus().equals("success") ||
                            activityOrderDetailsEntity.getOrderStatus().equals("finished")){
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvCancelOrder.setVisibility(View.GONE);
                    }else{
                        tvDeleteOrder.setVisibility(View.GONE);//删除订单
                    }

                    break;
                // The order no longer exists, so the screen closes after broadcasting
                // "payListStatus" for any listener of that action.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单已删除");
                    Intent contractStatusIntent = new Intent("payListStatus");
                    sendBroadcast(contractStatusIntent);
                    finish();
                    break;
                // Unlike delete, the screen stays open and refetches so the cancelled state is
                // drawn from the server's reply.
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单已取消");
                    Intent contractStatusIntent1 = new Intent("payListStatus");
                    sendBroadcast(contractStatusIntent1);
                    initData();
                    break;
            }
        }
    };
    /**
     * Field initializers run in declaration order before onCreate, and the handler reads this only
     * when a message arrives, so it is always set by then. Images are cached in memory and on
     * disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑定
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /*
     * 显示PopupWindow
     */
    private void showPopupWindowCenterCancel() {
        // A new popup is built on every tap. itemCancelOrder dismisses the popup through this field,
        // so the field must hold the popup that is currently shown.
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        // Writes the prompt into the popup's own content TextView, then centres the popup on the
        // showPop view of this layout.
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        // 显示窗口
        popupWindowCenteCancel.showAtLocation((View) StandAloneOrderDetailActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /*
     * 显示PopupWindow
     */
    private void showPopupWindowCenterDelete() {
        // Built fresh on every tap, like the cancel popup, because itemDelete dismisses whatever
        // popup this field holds.
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        // 显示窗口
        popupWindowCenteDelete.showAtLocation((View) StandAloneOrderDetailActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    // 取消订单
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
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
    // 删除订单
    private View.OnClickListener itemDelete = new View.OnClickListener() {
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

    /**
     * 删除订单
     */
    public void todelete() {
        // Reads the current user again so the request carries the latest token. If orderNo is
        // empty it returns before sending anything, so the user gets no feedback.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put( "userId",""+ user.getUserId());
        paramsMap.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        paramsMap.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/cancelOrder.htm",
                Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // When HttpUtil.detect reports true the user is told to wait; otherwise
                        // the user is asked to check the network.
                        if (HttpUtil.detect(StandAloneOrderDetailActivity.this))
                            Toaster.showLong(StandAloneOrderDetailActivity.this,"连接中，请稍后！");
                        else
                            Toaster.showLong(StandAloneOrderDetailActivity.this,"请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("删除订单的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");
                            // The reply's "code" is compared as the string "200". Success only
                            // posts MSG_DEL_ORDER_SUCCESS; the toast, broadcast and finish happen
                            // in myHandler.
                            if (code != null && code.equals("200")) {
                                Message message = new Message();
                                message.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(message);
                            }else {
                                LogUtils.e("登陆失败" +code);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(StandAloneOrderDetailActivity.this, message);
                                // For code "1017" the stored user is deleted and the login screen
                                // is opened, after the server's message has been shown.
                                if (code.equals("1017")) {
                                    UserService.delete(StandAloneOrderDetailActivity.this);
                                    Intent intent = new Intent(StandAloneOrderDetailActivity.this, LoginActivity.class);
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
     * 取消订单
     */
    public void toCancel() {
        // Same request flow as todelete, with the same empty-orderNo early return and "1017"
        // handling, but success posts MSG_CANCEL_ORDER_SUCCESS, which refreshes the page instead
        // of closing it.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put( "userId",""+ user.getUserId());
        paramsMap.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        paramsMap.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/delOrder.htm",
                Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (HttpUtil.detect(StandAloneOrderDetailActivity.this))
                            Toaster.showLong(StandAloneOrderDetailActivity.this,"连接中，请稍后！");
                        else
                            Toaster.showLong(StandAloneOrderDetailActivity.this,"请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("取消订单的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Message message = new Message();
                                message.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(message);
                            }else {
                                LogUtils.e("登陆失败" +code);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(StandAloneOrderDetailActivity.this, message);
                                if (code.equals("1017")) {
                                    UserService.delete(StandAloneOrderDetailActivity.this);
                                    Intent intent = new Intent(StandAloneOrderDetailActivity.this, LoginActivity.class);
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
     * myHandler switches on these values, so each must stay distinct from the others and from any
     * other value posted to it.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1; // 获取订单详情
    private static final int MSG_DEL_ORDER_SUCCESS = 2; // 删除订单
    private static final int MSG_GET_BANK_LIST_SUCCESS = 3; // 获取银行信息
    private static final int MSG_CANCEL_ORDER_SUCCESS = 4; // 取消订单

    /**
     * 获取银行列表信息
     */
    private void getqueryPayBank() {
        // Sent with an empty parameter map, so no user or order data is included. A "200" reply
        // replaces resultBankListEntity and posts MSG_GET_BANK_LIST_SUCCESS.
        HashMap<String, String> map = new HashMap<String, String>();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/queryPayBank.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultBankListEntity = gson.fromJson(responseInfo.result, ResultBankListEntity.class);
                                Message message = new Message();
                                message.what = MSG_GET_BANK_LIST_SUCCESS;
                                myHandler.sendMessage(message);
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(StandAloneOrderDetailActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Failure feedback here goes through UIHelper.show instead of the Toaster
                        // used by the cancel and delete requests.
                        if (HttpUtil.detect(StandAloneOrderDetailActivity.this))
                            UIHelper.show(StandAloneOrderDetailActivity.this,"连接中，请稍后！");
                        else
                            UIHelper.show(StandAloneOrderDetailActivity.this,"请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * 请求支付接口，获取支付信息
     */
    private void getDateToPay() {
        // Requests payment information for this order with bankCode fixed to "alipay". orderNo is
        // added only when non-empty, while userId and token are always sent.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put( "userId",""+ user.getUserId());
        paramsMap.put("token", user.getToken());
        if (!Utils.isNull(orderNo)) {
            paramsMap.put("orderNo", orderNo);
        }
        paramsMap.put("bankCode", "alipay");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/pay/toPay.htm", Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("获取支付信息：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // A "200" reply replaces aliPayInfo, and the message posted to
                                // myHandler uses what 10061.
                                aliPayInfo = gson.fromJson(responseInfo.result,ResultPayInfoAliEntity.class);
                                Message message = new Message();
                                message.what = 10061;
                                myHandler.sendMessage(message);

                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(StandAloneOrderDetailActivity.this, message);
                                // Code "1017" hands off to ConfigApplication's login and closes
                                // this screen after showing the server's message.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(StandAloneOrderDetailActivity.this);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (HttpUtil.detect(StandAloneOrderDetailActivity.this))
                            UIHelper.show(StandAloneOrderDetailActivity.this,"连接中，请稍后！");
                        else
                            UIHelper.show(StandAloneOrderDetailActivity.this,"请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                });
    }

    // 订单状态改变时刷新
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("payOrderStatus")) {
                initData();
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Sends userId and token with the order number when one is present. A "200" reply replaces
        // resultActivityOrderDetailsOutEntity before MSG_GET_ORDER_SUCCESS is posted, so the
        // handler always reads the newest reply.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put( "userId",""+ user.getUserId());
        paramsMap.put("token", user.getToken());
        if (!Utils.isNull(orderNo)) {
            paramsMap.put("orderNo", orderNo);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/order/orderDetail.htm",
                Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("活动详情也米的结果："
                                    + responseInfo.result);
                            if (code != null && code.equals("200")) {

                                Gson gson = new Gson();
                                resultActivityOrderDetailsOutEntity = gson.fromJson(responseInfo.result, ResultActivityOrderDetailsOutEntity.class);
                                Message message = new Message();
                                message.what = MSG_GET_ORDER_SUCCESS;
                                myHandler.sendMessage(message);

                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(StandAloneOrderDetailActivity.this, message);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (HttpUtil.detect(StandAloneOrderDetailActivity.this))
                            UIHelper.show(StandAloneOrderDetailActivity.this,"连接中，请稍后！");
                        else
                            UIHelper.show(StandAloneOrderDetailActivity.this,"请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "ActivityOrderDetailActivityPage";
    }
}
