/*
 * Shows one hotel order, fetched by the order number passed in the launching Intent, and lets the
 * user pay, cancel, delete or ask for a refund. getOrderDetail posts that number, parses the reply
 * with Gson into resultOrderEntity and sends message 10041 to myHandler. Its handleMessage binds
 * the order fields, decides which rows, bottom buttons and progress steps are shown, and then
 * calls getHotelDetail to load resultHotel for the hotel and room-type rows. Action buttons open a
 * confirm popup whose listener calls todelete, toCancel or getRefund; success in the last two
 * leads to initData, which fetches the order again. A receiver registered in onCreate for the
 * payOrderStatus broadcast also triggers a refetch, and onDestroy unregisters it.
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
import com.galdeto.ui.warehouse.HotelHome;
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
 * Description:<酒店详情><br>
 */
public class OrderForShareBaseNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the whole parsed order reply. getOrderDetail replaces it with the Gson result on a 200
     * code, and handleMessage reads its data section before anything else.
     */
    private ResultLiveOrderEntity resultOrderEntity= new ResultLiveOrderEntity();//新订单详情实体类
    /**
     * The order part of the reply, copied out of resultOrderEntity in handleMessage. It starts as
     * an empty instance, so the null guards in the click handlers pass even before the first fetch
     * has returned.
     */
    private ResultLiveOrderDataOEntity resultOrderO= new ResultLiveOrderDataOEntity();//订单实体类
    /**
     * The house-order part of the reply. handleMessage replaces it only when the reply carries
     * one, so otherwise the empty default stays and is still read for the product price and by the
     * payment jump.
     */
    private ResultLiveOrderDataHEntity resultOrderH= new ResultLiveOrderDataHEntity();//产品实体类
    private ResultLiveOrderDataAEntity resultOrderA;//产品实体类
    private LinearLayout rytBack;
    private TextView tvTitle;
    private RelativeLayout rltDeleteOrder;
    private RelativeLayout rltCancelOrder;
    private RelativeLayout rltBottomRightPay;
    private TextView tvBottomRight;
    private RelativeLayout rltBottomRightGo;
    private ImageView ivBack;
    private TextView tvSubtotalAddService;
    private LinearLayout lytShowAddService;//是否展示加项服务产品，有加项服务展示，反之，不展示
    private ListViewForScrollView customListView;//加项服务集合
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private AddServiceDao addServiceDao;
    /**
     * The same list instance is handed to the add-service adapter in initView, and handleMessage
     * clears and refills it. Both places cast it to ArrayList, so it has to stay an ArrayList.
     */
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();//存放每次加入得到的数据
    private AddServiceEntity addServiceEntity;

    //头部订单状态显示
    private TextView tvPayStatus;
    private TextView tvOrderStatus;
    private RelativeLayout rltHotelDetail;
    private RelativeLayout rltHouseType;
    private TextView tvRefundDesc;
    private TextView tvHotelName;
    private TextView tvHotelDetail;
    private TextView tvHotelRoomName;
    private TextView tvHotelBedType;
    private TextView tvHotelBedTypeDetail;
    private TextView tvStartDate;
    private TextView tvRuzhu;
    private TextView tvEndDate;
    private TextView tvLikai;
    private TextView tvNight;
    private TextView tvPrice;
    private TextView tvTwoPointPrice;
    private TextView tvTwoPrice;
    private TextView tvTravelCard;
    private TextView tvHoliday;
    private TextView tvShoudPay;

    /**
     * Reloaded from UserService in onResume and before each order request. onClick reads its phone
     * number to tell a logged-in user from one who must log in first.
     */
    private User user;
    private String userId;
    private String userToken;
    private String detailurl;
    private TextView tvDestination;
    private TextView tvDate;
    private TextView tvHouseType;
    private TextView tvHouse;
    private TextView tvPersonNum;
    private TextView tvDateNum;
    private TextView tvHouseNum;
    private TextView tvBookName;
    private TextView tvPhoneNum;
    private TextView tvCardNo;
    private TextView tvPayType;
    private TextView tvOrderTime;
    private TextView tvAllPrice;
    private TextView tvPointPrice;
    private TextView tvPaid;
    private TextView tvNoPaid;
    private TextView tvCancelOrder;
    private TextView tvDzf;
    private RelativeLayout rytHoliday;
    private RelativeLayout rytCardTape;
    private TextView tvCardType;
    private TextView tvCardPoint;
    private TextView tvHolidayPoint;
    private RelativeLayout rltRefundDesc;
    private RelativeLayout rltAdminRemark;
    private TextView tvAdminRemark;
    private RelativeLayout rltBottomLeft;
    //取消订单弹出框
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    //删除订单弹出框
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    //申请退款弹出框
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private TextView tvOrderNo;
    /**
     * Read from the "orderNo" Intent extra in onCreate. Every order request checks it first: an
     * empty value gives a toast in todelete, getOrderDetail and getRefund, and a silent return in
     * toCancel.
     */
    private String orderNo;
    private RelativeLayout rltCall;
    private RelativeLayout rytPayNo;
    private RelativeLayout rytWuyou;
    private RelativeLayout rytLvjuCard;
    private RelativeLayout rytDingQI;
    private TextView tvPayMethod;
    private TextView payMethod;
    private RelativeLayout rytCash;
    private TextView tvCash;
    private TextView tvCash2;
    private TextView tvPayableFixPrice2;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private TextView tvStat1;
    private TextView tvStat2;
    private TextView tvStat3;
    private TextView tvStat4;
    private TextView tvCardKinds;
    private TextView fixName;
    private TextView couponAmount2;
    private TextView couponAmount1;
    private RelativeLayout rytCoupon;
    private TextView cashAmount1;
    private TextView cashAmount2;
    private RelativeLayout rytCashPackage;
    private RelativeLayout rytTitle;
    private TextView tvPayableFixPrice;
    private TextView tvPayableWuyou;
    private TextView tvWuyou;
    private TextView tvPayablePoint;
    private TextView tvPayablePoint2;
    private RelativeLayout rltBottom;
    private TextView tvEndTime;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    /**
     * Stays null until a getHotelDetail request succeeds, and that request starts only after an
     * order has been rendered. Both the hotel row and the room-type row ignore taps while it is
     * null.
     */
    ResultHoteRoomHomeEntity resultHotel;
    /**
     * hotelId, roomId, ratePlanId and the two date strings below are copied from the order in
     * handleMessage and become the parameters of getHotelDetail. hotelId is also passed on to the
     * trip-planning screen.
     */
    private String hotelId;
    private String roomId;
    private String ratePlanId;
    private String payStatus;
    private String startDays;//入住时间
    private String endDays;//离开时间
    private String hotelName;
    private View view1;
    private View view2;
    private View view22;
    private View view3;
    private View view33;
    private View view4;
    /**
     * The four step labels as the layout first defines them, captured in initView. The default
     * branch of the progress tracker restores them after other order states have overwritten them.
     */
    private CharSequence stat1Text, stat2Text, stat3Text, stat4Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Another screen can signal a payment change with this action; ContractStatusReceiver
        // answers it by fetching the order again. Registration happens here in onCreate and is
        // undone in onDestroy, so the two calls must stay paired.
        intentFilter.addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        // The layout has to be set before initView, because every findViewById there looks up
        // views in this layout.
        setContentView(R.layout.activity_order_hotel_detail);
        // The order number is read before initView because initView writes it into tvOrderNo, and
        // it is needed before initData sends the first request.
        orderNo = getIntent().getStringExtra("orderNo");//获取 订单编号
        initView();
        initData();
    }

    /**
     * Looks up the views, saves the default step labels, attaches the add-service adapter and
     * wires the click listeners. It only prepares the screen; no order data exists yet at this
     * point.
     */
    private void initView() {
        //头部状态显示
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
        // Keep the layout's own labels so handleMessage can put them back after a closed, refunded
        // or pending order has replaced them with other text.
        stat1Text = tvStat1.getText();
        stat2Text = tvStat2.getText();
        stat3Text = tvStat3.getText();
        stat4Text = tvStat4.getText();
        rltDeleteOrder = (RelativeLayout) findViewById(R.id.rltDeleteOrder);
        rltCancelOrder = (RelativeLayout) findViewById(R.id.rltCancelOrder);
        rltHotelDetail = findViewById(R.id.rltHotelDetail);
        rltHouseType = findViewById(R.id.rltHouseType);
        rltBottomRightPay = findViewById(R.id.rltBottomRightPay);
        rltBottomLeft = findViewById(R.id.rltBottomLeft);
        tvBottomRight = findViewById(R.id.tvBottomRight);
        rltRefundDesc = findViewById(R.id.rltRefundDesc);
        tvRefundDesc = findViewById(R.id.tvRefundDesc);

        //价格订单详情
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
        //入住人
        clvGoPeerson = findViewById(R.id.clvGoPeerson);
        //价格
        tvPrice = findViewById(R.id.tvPrice);
        tvTwoPointPrice = findViewById(R.id.tvTwoPointPrice);
        tvTwoPrice = findViewById(R.id.tvTwoPrice);
        tvTravelCard = findViewById(R.id.tvTravelCard);
        tvHoliday = findViewById(R.id.tvHoliday);
        tvShoudPay = findViewById(R.id.tvShoudPay);
        tvDzf = (TextView) findViewById(R.id.tvDzf);
        tvHouse = (TextView) findViewById(R.id.tvHouse);
        tvCardType = (TextView) findViewById(R.id.tvCardType);
        tvCardPoint = (TextView) findViewById(R.id.tvCardPoint);
        tvHolidayPoint = (TextView) findViewById(R.id.tvHolidayPoint);

        rytCardTape = (RelativeLayout) findViewById(R.id.rytCardTape);
        rytHoliday = (RelativeLayout) findViewById(R.id.rytHoliday);
        //取消订单
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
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
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        // A placeholder title; handleMessage later replaces it with the order's base name.
        tvTitle.setText("酒店订单详情");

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
        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        // The order number can be shown at once from the Intent extra, without waiting for the
        // server reply.
        setTextView(tvOrderNo, orderNo, null, null);

        //加项服务
        lytShowAddService = (LinearLayout) findViewById(R.id.lytShowAddService);
        tvSubtotalAddService = (TextView) findViewById(R.id.tvSubtotalAddService);
        // The add-service block starts hidden. handleMessage shows it when the reply lists at
        // least one extra order.
        lytShowAddService.setVisibility(View.GONE);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        // The adapter gets the same list instance that handleMessage later clears and refills,
        // followed by change().
        myAddServicesShowListAdapter = new MyAddServicesShowListAdapter(this, (ArrayList<AddServiceEntity>) addserviceList);
        customListView.setAdapter(myAddServicesShowListAdapter);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        tvPointPrice = (TextView) findViewById(R.id.tvPointPrice);
        tvPaid = (TextView) findViewById(R.id.tvPaid);
        tvNoPaid = (TextView) findViewById(R.id.tvNoPaid);

        //初始化取消订单、支付、返回按钮
        rltDeleteOrder.setOnClickListener(this);
        rltCancelOrder.setOnClickListener(this);
        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomRightGo = (RelativeLayout) findViewById(R.id.rltBottomRightGo);
        // The right bottom button starts visible. handleMessage then sets its label, text colour
        // and background for each order state.
        rltBottomRightPay.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        rltBottomRightGo.setOnClickListener(this);
        rltBottomRightPay.setOnClickListener(this);
        rltDeleteOrder.setOnClickListener(this);

        // Opening the hotel page needs both resultHotel and its data section. A tap before
        // getHotelDetail has returned does nothing, and the hotel id comes from the order, not
        // from resultHotel.
        rltHotelDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultHotel)) return;
                if (Utils.isNull(resultHotel.getData())) return;
                if (Utils.isNull(resultOrderO)) return;
                Intent intent = new Intent();
                intent.setClass(OrderForShareBaseNewActivity.this, HotelHome.class);
                intent.putExtra("hotelId", resultOrderO.getHotelId());
                startActivity(intent);
            }
        });

        // Builds a new bottom popup on each tap from the loaded room detail; its buttons report to
        // itemBedType. A tap is ignored until getHotelDetail has filled resultHotel.
        rltHouseType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultHotel)) return;
                // The popup field is overwritten each time, so itemBedType always acts on the
                // popup that is shown now.
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(OrderForShareBaseNewActivity.this, itemBedType, resultHotel);
                popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rltBottomLeft.setOnClickListener(this);
    }

    /**
     * The single entry point for (re)loading the order. onCreate calls it, and so do a successful
     * cancel and a successful refund request, which makes the whole screen render again.
     */
    private void initData() {
        getOrderDetail();
    }

    //取消订单提示框
    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new PopupWindowCenteReceipt(OrderForShareBaseNewActivity.this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowCenterDelete() {
        // Same pattern as the cancel prompt, but itemDelete is attached, so confirming leads to
        // todelete.
        popupWindowCenteDelete = new PopupWindowCenteReceipt(OrderForShareBaseNewActivity.this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowCenterRefund() {
        // The refund prompt; confirming in itemApplyRefund calls getRefund.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(OrderForShareBaseNewActivity.this, itemApplyRefund);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "确定要申请退款吗？", null, null);
        //设置弹出的位置
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Handles the cancel prompt's two buttons: rltCancel just closes it, while rltReceipt starts
     * toCancel and then closes it. The request is asynchronous, so the popup closes before any
     * reply arrives.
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
     * Handles the delete prompt: rltReceipt starts todelete before dismissing, rltCancel only
     * dismisses.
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
                default:
                    break;
            }
        }
    };
    /**
     * Handles the room-type popup: ivClose dismisses it, and rltShowLv swaps that row out for the
     * facility list inside the popup.
     */
    private View.OnClickListener itemBedType = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWBedTypeDetails.dismiss();
                    break;
                case R.id.rltShowLv:
                    popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
                    popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles the refund prompt; confirming calls getRefund, which fetches the order again on a
     * 200 reply.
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
                default:
                    break;
            }
        }
    };

    /**
     * 跳转到第三方支付页面
     */
    private void toJumpThirdPartPayActivity() {
        // Passes the order's display data to the payment screen. Numeric values such as the room
        // count and the payable price are turned into strings by concatenation with "", for
        // example 2 becomes "2". baseName holds the hotel name set in handleMessage, and
        // "fromActivity" is always "1" from this screen.
        Intent intent = new Intent(this,
                OrderForBookRoomThirdpartyPaymentActivity.class);
        intent.putExtra("baseName", baseName);// 名称
        intent.putExtra("houseType", resultOrderH.getPrdName());//户型
        intent.putExtra("houseNum", resultOrderH.getPrdNum() + "");//间数
        intent.putExtra("startDate", resultOrderO.getStartTimeStr());
        intent.putExtra("endDate", resultOrderO.getEndTimeStr());
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", resultOrderO.getOrderType());
        intent.putExtra("fromActivity", "1");
        intent.putExtra("productName", resultOrderH.getPrdName());
        intent.putExtra("needPayPrice", resultOrderO.getPayablePrice() + "");
        startActivity(intent);
    }

    /**
     * Routes the screen's own clicks: back closes the page, the left bottom button asks for a
     * refund, the go button opens trip planning or login, the pay button opens payment, and the
     * cancel and delete rows open their confirm prompts.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                OrderForShareBaseNewActivity.this.finish();
                break;
            case R.id.rltBottomLeft:
                showPopupWindowCenterRefund();
                break;
            case R.id.rltBottomRightGo:
                // A non-null phone number on the user loaded in onResume counts as logged in.
                // Without one the user is sent to LoginActivity instead of trip planning.
                if (user.getTelNum() != null) {
                    Intent intent = new Intent(this,
                            OrderPlanningActivity.class);
                    // The hotel id and order number are added only when present, so the planning
                    // screen may receive neither.
                    if (!Utils.isNull(hotelId))
                        intent.putExtra("hotelId", hotelId);
                    if (!Utils.isNull(orderNo))
                        intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                break;
            case R.id.rltBottomRightPay:
                // The label doubles as state here: payment opens only while the button reads
                // "立即支付", which handleMessage sets for a pending, open order. Any other label,
                // such as a refund or status text, makes the tap do nothing.
                if (Utils.isNull(resultOrderH)) return;
                if (Utils.isNull(resultOrderO)) return;
                if (tvBottomRight.getText().toString().equals("立即支付"))
                    toJumpThirdPartPayActivity();
                break;
            case R.id.rltCancelOrder:
                showPopupWindowCenterCancel();
                break;
            case R.id.rltDeleteOrder:
                showPopupWindowCenterDelete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the page is gone.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Sends the user id, token and order number in a POST to the server. A 200 code posts
     * MSG_DEL_ORDER_SUCCESS to myHandler, which broadcasts the list change and closes the page;
     * any other code shows the server message.
     */
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        // An order number is needed; without one the user sees a toast and no request is made.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            params.put("orderNo", orderNo);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.hotel-orders.example/order/cancelOrder.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect picks the failure text: a "please wait" message when it
                        // returns true, a "check your network" message when it returns false.
                        if (HttpUtil.detect(OrderForShareBaseNewActivity.this)) {
                            Toaster.showLong(OrderForShareBaseNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            Toaster.showLong(OrderForShareBaseNewActivity.this, "请检查你的网络");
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
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            // Only the string "200" counts as success. For example, a reply whose
                            // code is 1017 falls to the else branch.
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = object.getString("message");
                                Toaster.showLong(OrderForShareBaseNewActivity.this, message);
                                // Code "1017" makes the screen clear the stored user and open the
                                // login screen, after the server message has been shown.
                                if (code.equals("1017")) {
                                    UserService.delete(OrderForShareBaseNewActivity.this);
                                    Intent intent = new Intent(OrderForShareBaseNewActivity.this, LoginActivity.class);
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
     * Same request shape as todelete but with its own endpoint, and it returns with no message
     * when the order number is empty. A 200 code posts MSG_CANCEL_ORDER_SUCCESS, which broadcasts
     * the list change and fetches the order again instead of closing the page.
     */
    public void toCancel() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        } else {
            params.put("orderNo", orderNo);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.hotel-orders.example/order/delOrder.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(OrderForShareBaseNewActivity.this)) {
                            Toaster.showLong(OrderForShareBaseNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            Toaster.showLong(OrderForShareBaseNewActivity.this, "请检查你的网络");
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
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = object.getString("message");
                                Toaster.showLong(OrderForShareBaseNewActivity.this, message);
                                // As in todelete, code "1017" clears the stored user and sends the
                                // user to log in.
                                if (code.equals("1017")) {
                                    UserService.delete(OrderForShareBaseNewActivity.this);
                                    Intent intent = new Intent(OrderForShareBaseNewActivity.this, LoginActivity.class);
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

    private static final int MSG_GET_ORDER_SUCCESS = 1;
    /**
     * Message codes handled by myHandler. The delete and cancel requests post these two, while
     * getOrderDetail posts the literal 10041.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    private String webUrl;
    /**
     * Set from the order's hotel name in handleMessage and sent to the payment screen as
     * "baseName".
     */
    private String baseName;
    private String SelectOrderNo;
    private String prdName;
    private String prdPayPrice;
    private String tradeNo;
    private ResultPayInfoAliEntity aliPayInfo;
    private ListViewForScrollView clvGoPeerson;
    private String preOrderStatus;

    /**
     * Handler() with no Looper argument binds to the thread that builds the activity, the main
     * thread, so handleMessage may touch views. All rendering of a fetched order and the follow-up
     * of delete and cancel happen here.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Renders a fetched order. It hides the page if there is no data, copies fields
                // into the views, chooses which payment rows are shown, sets the bottom button and
                // the header texts from the order and pay statuses, draws the progress steps,
                // fills the add-service list, then decides on the delete button.
                case 10041:
                    //获取订单信息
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
                    // Both bars come back once data exists, even if the order part below turns out
                    // to be missing.
                    rytBack.setVisibility(View.VISIBLE);
                    rltBottom.setVisibility(View.VISIBLE);
                    // Without an order section the page keeps its bars visible but shows only a
                    // toast to contact customer service.
                    if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    }
                    resultOrderO = resultOrderEntity.getData().getOrder();
                    // The house order is optional; when it is missing, resultOrderH keeps whatever
                    // it held before, which on a first load is the empty default.
                    if (!Utils.isNull(resultOrderEntity.getData().getHouseOrder()))
                        resultOrderH = resultOrderEntity.getData().getHouseOrder();
                    Utils.setTextView(tvTitle, resultOrderO.getBaseName(), null, null);
                    Utils.setTextView(tvDestination, resultOrderO.getBaseName(), null, null);
                    Utils.setTextView(tvHouseType, resultOrderO.getPrdName(), null, null);
                    // The room count and the person count use the same setter with an extra string
                    // before or after the value, for example "×" before the count and "人" after
                    // the persons.
                    Utils.setTextView(tvHouse, resultOrderO.getPrdNum(), "×", null);
                    Utils.setTextView(tvPersonNum, resultOrderO.getPersonNum(), null,"人");
                    Utils.setTextView(tvBookName, resultOrderO.getLinkMan(), null, null);
                    Utils.setTextView(tvPhoneNum, resultOrderO.getLinkTel(), null, null);
                    Utils.setTextView(tvCardNo, resultOrderO.getCertNo(), null, null);
                    Utils.setTextView(tvOrderTime, resultOrderO.getCreateTime(), null, null);
                    Utils.setTextView(tvHoliday, resultOrderO.getPayableDjb(), "-¥", null);
                    Utils.setTextView(tvHolidayPoint, resultOrderO.getPayableDjb(), "-¥", null);
                    Utils.setTextView(tvCash, resultOrderO.getPayablePrice(), "-¥", null);
                    // The hotel name, not the base name shown in the title, is what the payment
                    // screen receives as "baseName".
                    baseName = resultOrderO.getHotelName();
                    //支付方式显示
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
                    if (!Utils.isNull(resultOrderO.getAdminRemark())) {
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark, resultOrderO.getAdminRemark(), null, null);
                    } else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }

                    // These copies feed getHotelDetail, which runs on every render, so each
                    // refetch of the order also reloads the room detail and replaces resultHotel.
                    hotelId = resultOrderO.getHotelId();
                    roomId = resultOrderO.getRoomId();
                    startDays = resultOrderO.getStartTimeStr();
                    endDays = resultOrderO.getEndTimeStr();
                    ratePlanId = resultOrderO.getRatePlanId();
                    hotelName = resultOrderO.getHotelName();
                    payStatus = resultOrderO.getPayStatus();
                    getHotelDetail();

                    //订单信息
                    if (!Utils.isNull(resultOrderO.getPayableFixPrice())) {
                        if (!(Double.parseDouble(resultOrderO.getPayableFixPrice()) == 0)) {
                            rytDingQI.setVisibility(View.VISIBLE);
                            tvPayableFixPrice2.setVisibility(View.VISIBLE);
                            Utils.setTextView(tvPayableFixPrice2, resultOrderO.getPayableFixPrice(), "¥", null);
                        } else {
                            rytDingQI.setVisibility(View.GONE);
                        }
                    } else {
                        rytDingQI.setVisibility(View.GONE);
                    }
                    // Same rule for the cash-package row: absent or a value parsing to zero hides
                    // it, anything else shows the amount.
                    if (!Utils.isNull(resultOrderO.getPayableCash())) {
                        if (!(Double.parseDouble(resultOrderO.getPayableCash()) == 0)) {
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
                    // The holiday-credit row follows the same parse-and-compare-to-zero rule.
                    if (!Utils.isNull(resultOrderO.getPayableDjb())) {
                        if ((Double.parseDouble(resultOrderO.getPayableDjb()) == 0)) {
                            rytHoliday.setVisibility(View.GONE);
                        } else {
                            rytHoliday.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytHoliday.setVisibility(View.GONE);
                    }
                    // The wuyou row also hides on absent or zero values.
                    if (!Utils.isNull(resultOrderO.getWuyou())) {
                        if ((Double.parseDouble(resultOrderO.getWuyou()) == 0)) {
                            rytWuyou.setVisibility(View.GONE);
                        } else {
                            rytWuyou.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytWuyou.setVisibility(View.GONE);
                    }
                    // The payable point is compared as a number here, not parsed from a string, so
                    // only an exact zero hides the card row.
                    if (!Utils.isNull(resultOrderO.getPayablePoint())) {
                        if (resultOrderO.getPayablePoint() == 0) {
                            rytLvjuCard.setVisibility(View.GONE);
                        } else {
                            rytLvjuCard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rytLvjuCard.setVisibility(View.GONE);
                    }
                    // The coupon row is decided by exact string match with "0.0". For example
                    // "0.0" hides it while "0" or "0.00" still show it, and a missing amount
                    // leaves the row's visibility as it was.
                    if (!Utils.isNull(resultOrderO.getCouponAmount())) {
                        if (resultOrderO.getCouponAmount().equals("0.0")) {
                            rytCoupon.setVisibility(View.GONE);
                        } else {
                            rytCoupon.setVisibility(View.VISIBLE);
                        }
                    }

                    // The section title row is hidden only when all five amounts are zero or missing, so
                    // any one non-zero amount keeps it.
                    if ((parseAmount(resultOrderO.getPayableDjb()) == 0) && (parseAmount(resultOrderO.getPayableFixPrice()) == 0) && (parseAmount(resultOrderO.getPayableWuyou()) == 0) &&
                            (parseAmount(resultOrderO.getVoucherPrice()) == 0)&&(parseAmount(resultOrderO.getPayableCash()) == 0)) {
                        rytTitle.setVisibility(View.GONE);
                    } else {
                        rytTitle.setVisibility(View.VISIBLE);
                    }
                    // A pending order hides the cash row. Any other pay status hides the cancel
                    // row, and shows the cash row only when the payable price is non-zero.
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

                    // "owner" selects the owner-card label; any other non-empty card type gets the
                    // other card label, and an empty one leaves the text unchanged.
                    if (!Utils.isNull(resultOrderO.getCardType())) {
                        if (resultOrderO.getCardType().equals("owner")) {
                            tvCardKinds.setText("业主卡");
                        } else {
                            tvCardKinds.setText("旅居卡");
                        }
                    }

                    //入住信息
                    setTextView(tvStartDate, DateUtils.getYurRi(resultOrderO.getStartTimeStr()), null, null);
                    setTextView(tvEndDate, DateUtils.getYurRi(resultOrderO.getEndTimeStr()), null, null);
                    // The night count is wrapped with "共" before and "晚" after.
                    setTextView(tvNight, resultOrderO.getNight(), "共", "晚");
                    // The arrival time is shown only when the order has a range, formatted by
                    // DateUtils.getArriveTime and followed by the "check in before" text.
                    if (!Utils.isNull(resultOrderO.getArrivalTimeRange())) {
                        String arriveTime = DateUtils.getArriveTime(resultOrderO.getArrivalTimeRange());
                        setTextView(tvRuzhu, arriveTime, null, "前入住");
                    }
                    setTextView(tvHotelName, resultOrderO.getHotelName(), null, null);
                    setTextView(tvHotelRoomName, resultOrderO.getPrdName(), null, null);
                    setTextView(tvHotelBedType, resultOrderO.getPrdNum(), null, "间");

                    // The attention text from the order goes into the refund-description row.
                    setTextView(tvRefundDesc, resultOrderO.getAttentionContent(), null, null);
                    // Decides the right bottom button. expired, abandoned and closed orders get a
                    // grey closed label; reorder and refunded get grey returned or refunded text
                    // depending on pay status; refund gets grey in-progress text. Other statuses
                    // show the pay action when pending, or a hotel-progress label otherwise.
                    if (!resultOrderO.getOrderStatus().equals("expired") && !resultOrderO.getOrderStatus().equals("abandoned") && !resultOrderO.getOrderStatus().equals("closed")) {
                        // For reorder or refunded, a pending pay status means nothing was paid, so
                        // the label reads returned-order rather than refunded.
                        if (resultOrderO.getOrderStatus().equals("reorder") || resultOrderO.getOrderStatus().equals("refunded")) {
                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                            if (resultOrderO.getPayStatus().equals("pending")) {
                                setTextView(tvBottomRight, "已退单", null, null);
                            } else {
                                setTextView(tvBottomRight, "已退款", null, null);
                            }
                        } else if (resultOrderO.getOrderStatus().equals("refund")){
                            tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                            rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                            setTextView(tvBottomRight, "退款中", null, null);
                        } else {
                            //1 如果支付状态是待付款，状态就是待付款，显示立即支付
                            if (resultOrderO.getPayStatus().equals("pending")) {
                                // For a pending open order the refund button hides, the cancel row
                                // shows, and the label becomes "立即支付", the exact text onClick
                                // checks before opening payment.
                                rltBottomLeft.setVisibility(View.GONE);
                                rltCancelOrder.setVisibility(View.VISIBLE);
                                rltBottomRightPay.setVisibility(View.VISIBLE);
                                tvBottomRight.setTextColor(getResources().getColor(R.color.white));
                                rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                                setTextView(tvBottomRight, "立即支付", null, null);
                            } else {
                                //不是待付款，显示状态就是不确定的，展示出来
                                //如果请求退款显示退款按钮
                                rltCancelOrder.setVisibility(View.GONE);
                                // An isRefund of "T" shows the left refund button next to the
                                // status label. Any other value hides it and otherwise renders the
                                // same labels.
                                if (resultOrderO.getIsRefund().equals("T")) {
                                    rltBottomLeft.setVisibility(View.VISIBLE);
                                    rltBottomRightPay.setVisibility(View.VISIBLE);
                                    // Display status picks the label: hotel_noState,
                                    // hotel_confirmation and hotel_occupancy each have one, and
                                    // any other non-empty value reads as finished.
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
                                        // With no display status only the delete row is turned on
                                        // here, but the delete-row check near the end of this case
                                        // decides its final visibility.
                                        rltDeleteOrder.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Same label choices as the refundable branch, but with the
                                    // refund button hidden and, for a missing display status, the
                                    // finished label set as well.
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
                        }
                    } else {
                        // expired, abandoned and closed orders get a grey button with the closed
                        // label.
                        tvBottomRight.setTextColor(getResources().getColor(R.color.color_999));
                        rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        setTextView(tvBottomRight, "已关闭", null, null);
                    }



                    //订单状态文字展示，状态图变化
                    if (!resultOrderO.getOrderStatus().equals("expired") && !resultOrderO.getOrderStatus().equals("abandoned") && !resultOrderO.getOrderStatus().equals("closed")) {
                        // Header texts use the same status split as the button: closed and reorder
                        // or refunded read as trade closed, then refund, refailed and finished
                        // have their own pair, and other statuses fall back to the pay status and
                        // then the display status. A paid order with no display status reads as
                        // cancelled.
                        if (resultOrderO.getOrderStatus().equals("reorder") || resultOrderO.getOrderStatus().equals("refunded")) {
                            setTextView(tvPayStatus, "交易已关闭", null, null);
                            setTextView(tvOrderStatus, "", null, null);
                        } else if (resultOrderO.getOrderStatus().equals("refund")){
                            setTextView(tvPayStatus, "退款申请中", null, null);
                            setTextView(tvOrderStatus, "请耐心等待工作人员审核", null, null);
                        } else if (resultOrderO.getOrderStatus().equals("refailed")){
                            setTextView(tvPayStatus, "退款申请失败", null, null);
                            setTextView(tvOrderStatus, "如有问题请联系客服", null, null);
                        } else if (resultOrderO.getOrderStatus().equals("finished")){
                            setTextView(tvPayStatus, "行程已完成", null, null);
                            setTextView(tvOrderStatus, "感谢您的支持", null, null);
                        } else {
                            // A pending pay status asks the user to pay; otherwise the display
                            // status chooses among waiting for the hotel, confirmed, checked in
                            // and checked out.
                            if (resultOrderO.getPayStatus().equals("pending")) {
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
                        }
                    } else {
                        setTextView(tvPayStatus, "交易已关闭", null, null);
                        setTextView(tvOrderStatus, "", null, null);
                    }

                    // Draws the progress tracker of up to four steps, iv1 to iv4, joined by view1,
                    // view2, view22, view3, view33 and view4. Reached steps get the tklc_yd_dl
                    // drawable and color_main, later steps tklc_yd and color_ccc. Closed orders
                    // show two steps, reorder and refunded show three fixed steps, pending shows
                    // three with only the first reached.
                    if (!resultOrderO.getOrderStatus().equals("expired") && !resultOrderO.getOrderStatus().equals("abandoned") && !resultOrderO.getOrderStatus().equals("closed")) {
                        // A reorder shows three reached steps whose first label is waiting for
                        // payment, and the fourth step and its links are hidden.
                        if (resultOrderO.getOrderStatus().equals("reorder")) {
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
                        } else if (resultOrderO.getOrderStatus().equals("refunded")){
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
                        } else if (resultOrderO.getOrderStatus().equals("refunded")){
                            if (resultOrderO.getPayStatus().equals("pending")){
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
                        } else if (resultOrderO.getPayStatus().equals("pending")) {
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
                            iv4.setVisibility(View.VISIBLE);
                            view33.setVisibility(View.VISIBLE);
                            view4.setVisibility(View.VISIBLE);
                            tvStat1.setText(stat1Text);
                            tvStat2.setText(stat2Text);
                            tvStat3.setText(stat3Text);
                            tvStat4.setText(stat4Text);
                            // hotel_noState reaches step 1, hotel_confirmation steps 1–2,
                            // hotel_occupancy steps 1–3, and any other value or a missing display
                            // status reaches all four.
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
                                }  else {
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
                    } else {
                        // Closed orders show a two-step order-created then trade-closed line;
                        // steps 3 and 4 and their links are hidden and their labels emptied.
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
                    }

                    // Reads the house order even when the reply lacked one, in which case the
                    // default instance's price is shown.
                    Utils.setTextView(tvPointPrice, resultOrderH.getPrdFinalPrice(), null, "元");

                    //显示加项服务
                    if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder())) {
                        if (!Utils.isEqualsZero(resultOrderEntity.getData().getExtraOrder().size())) {
                            lytShowAddService.setVisibility(View.VISIBLE);
                            // Clearing first means a refetch replaces the rows instead of
                            // appending a second copy.
                            addserviceList.clear();
                            // This is the subtotal of every non-null extra order's total price. For
                            // example, services of 30 and 45.5 give "75.5元".
                            double doubleAllPrice = 0;
                            // Null entries are skipped, so they add neither a row nor an amount to
                            // the subtotal.
                            for (int i = 0; i < resultOrderEntity.getData().getExtraOrder().size(); i++) {
                                addServiceEntity = new AddServiceEntity();
                                if (!Utils.isNull(resultOrderEntity.getData().getExtraOrder().get(i))) {
                                    addServiceEntity.setName(resultOrderEntity.getData().getExtraOrder().get(i).getPrdName());
                                    addServiceEntity.setCount(resultOrderEntity.getData().getExtraOrder().get(i).getPrdNum());
                                    addServiceEntity.setAllPrice(resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice());
                                    addserviceList.add(addServiceEntity);
                                    doubleAllPrice += resultOrderEntity.getData().getExtraOrder().get(i).getPrdTotalPrice();
                                }
                            }
                            // The subtotal is written with "元" after it; with no non-null entries
                            // it stays 0.
                            setTextView(tvSubtotalAddService, doubleAllPrice, null, "元");
                            // Tells the adapter to redraw with the refilled list, the same
                            // instance it was given in initView.
                            myAddServicesShowListAdapter.change((ArrayList<AddServiceEntity>) addserviceList);
                        } else {
                            lytShowAddService.setVisibility(View.GONE);
                        }
                    } else {
                        lytShowAddService.setVisibility(View.GONE);
                    }
                    // The order's total price, followed by "元".
                    Utils.setTextView(tvTwoPointPrice, resultOrderO.getOrderPrice(), null, "元");
                    // Chooses the paid text. Points alone give "N点", cash alone gives "N元", and
                    // both give "points点+cash元". For example payable point 100 and payable price
                    // 50 with payment price 50 gives "100点+50元", while a payment price of 0 drops
                    // back to "100点".
                    if (resultOrderO.getPayablePoint() != 0)
                        setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");
                    if (resultOrderO.getPayablePrice() != 0)
                        setTextView(tvPaid, resultOrderO.getPaymentPrice(), null, "元");
                    if (resultOrderO.getPayablePoint() != 0 && resultOrderO.getPayablePrice() != 0) {
                        if (!(resultOrderO.getPaymentPrice() == 0))
                            tvPaid.setText(resultOrderO.getPaymentPoint() + "点+" + resultOrderO.getPaymentPrice() + "元");
                        else
                            setTextView(tvPaid, resultOrderO.getPaymentPoint(), null, "点");
                    }
                    // A pending order with nothing left to pay, or any non-pending order, reads
                    // fully paid. A pending order with a payable price of 88 reads "待支付 ¥88"-style
                    // text.
                    if (resultOrderO.getPayStatus().equals("pending")) {
                        if (resultOrderO.getPayablePrice() == 0) {
                            setTextView(tvShoudPay, "已全额付款", null, null);
                        } else {
                            setTextView(tvShoudPay, resultOrderO.getPayablePrice(), "待支付 ¥", null);
                        }
                    } else {
                        setTextView(tvShoudPay, "已全额付款", null, null);
                    }
                    //添加删除按钮的显示
                    if (resultOrderO.getOrderStatus().equals("expired") || resultOrderO.getOrderStatus().equals("abandoned") || resultOrderO.getOrderStatus().equals("closed")
                            || resultOrderO.getOrderStatus().equals("reorder") || resultOrderO.getOrderStatus().equals("refunded") ||
                            resultOrderO.getOrderStatus().equals("refailed") || resultOrderO.getOrderStatus().equals("success") || resultOrderO.getOrderStatus().equals("finished")) {
                        // This is the last word on the delete and cancel rows: the terminal
                        // statuses expired, abandoned, closed, reorder, refunded, refailed,
                        // success and finished show delete and hide cancel. Any other status hides
                        // delete, overriding the earlier branches that turned it on.
                        rltDeleteOrder.setVisibility(View.VISIBLE);
                        rltCancelOrder.setVisibility(View.GONE);
                    } else {
                        rltDeleteOrder.setVisibility(View.GONE);
                    }
                    break;
                // After a delete the order list is told to refresh through the payListStatus
                // broadcast, and the page closes because the order no longer exists.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单已删除");
                    //发送广播
                    Intent intent = new Intent("payListStatus");
                    sendBroadcast(intent);
                    finish();
                    break;
                // After a cancel the same broadcast goes out, but the page stays and fetches the
                // order again so it shows the new status.
                case MSG_CANCEL_ORDER_SUCCESS://取消订单成功
                    showToast("订单已取消");
                    //发送广播
                    Intent payList = new Intent("payListStatus");
                    sendBroadcast(payList);
                    initData();
                    break;
                default:
                    break;
            }

        }

    };


    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The user is reloaded so the request carries the current user id and token; each is added
        // only when non-empty.
        user = UserService.get(OrderForShareBaseNewActivity.this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        Map<String, String> params = new HashMap<String, String>();
        if (!Utils.isNull(userId))
            params.put("userId", userId);
        if (!Utils.isNull(userToken))
            params.put("token", userToken);
        // Without an order number no request is made and the user is told to contact customer
        // service.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            params.put("orderNo", orderNo);
        }
        HttpUtils http = new HttpUtils();
        String url = "https://app.hotel-orders.example/order/orderLive.htm";
        http.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The loading dialog shown here is closed in both onFailure and onSuccess.
                        UIHelper.showLoadingDialog(
                                OrderForShareBaseNewActivity.this, "获取订单");

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The failure text depends on HttpUtil.detect, as in the other requests,
                        // but goes through UIHelper.show.
                        if (HttpUtil.detect(OrderForShareBaseNewActivity.this)) {
                            UIHelper.show(OrderForShareBaseNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForShareBaseNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");

                            System.out.println("入住订单详情获取：" + responseInfo.result);
                            // On a 200 code the whole body is parsed by Gson and message 10041
                            // starts rendering. Any other code shows the server message, and the
                            // page keeps its previous content.
                            if ((code != null) && (code.equals("200"))) {
                                Gson gson = new Gson();
                                resultOrderEntity = gson.fromJson(responseInfo.result, ResultLiveOrderEntity.class);
                                Message msg = new Message();
                                msg.what = 10041;
                                myHandler.sendMessage(msg);
                            } else {
                                String desc = object.getString("message");
                                Toaster.showLong(OrderForShareBaseNewActivity.this, desc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Loads the room detail for the rendered order using the ids and dates that handleMessage
     * copied into fields, and stores the parsed reply in resultHotel for the two row popups. The
     * dates are sent only when non-empty.
     */
    private void getHotelDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("hotelId", hotelId);
        params.put("roomId", roomId);
        if (!Utils.isNull(startDays))
            params.put("startTime", startDays);
        if (!Utils.isNull(endDays))
            params.put("endTime", endDays);
        params.put("ratePlanId", ratePlanId);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.hotel-orders.example/hotel/roomDetail.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(OrderForShareBaseNewActivity.this)) {
                            UIHelper.show(OrderForShareBaseNewActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForShareBaseNewActivity.this, "请检查你的网络");
                        }
                        // Closes the shared loading dialog even though this request did not open
                        // one.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型详情=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            // Only a 200 code updates resultHotel; otherwise the server message is
                            // shown and resultHotel keeps its old value.
                            if ((code != null) && (code.equals("200"))) {
                                Gson gson = new Gson();
                                // The result is unused, but getString throws JSONException when
                                // "data" is missing, which skips the parse below and leaves
                                // resultHotel unchanged.
                                object.getString("data");
                                resultHotel = gson.fromJson(responseInfo.result, ResultHoteRoomHomeEntity.class);
                            } else {
                                String desc = object.getString("message");
                                Toaster.showLong(OrderForShareBaseNewActivity.this, desc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Posts the user id, token and order number to ask for a refund. A 200 code calls initData so
     * the page shows the new refund state; other codes show the server message.
     */
    private void getRefund() {
        user = UserService.get(OrderForShareBaseNewActivity.this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        Map<String, String> params = new HashMap<String, String>();
        if (!Utils.isNull(userId))
            params.put("userId", userId);
        if (!Utils.isNull(userToken))
            params.put("token", userToken);
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            params.put("orderNo", orderNo);
        }
        HttpUtils http = new HttpUtils();
        String url = "https://app.hotel-orders.example/order/cancelOrderThird.htm";
        http.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(OrderForShareBaseNewActivity.this)) {
                            UIHelper.show(OrderForShareBaseNewActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForShareBaseNewActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型详情=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            // A successful refund request refetches the order directly rather than
                            // posting a handler message.
                            if ((code != null) && (code.equals("200"))) {
                                initData();
                            } else {
                                String desc = object.getString("message");
                                Toaster.showLong(OrderForShareBaseNewActivity.this, desc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Refreshes the stored user each time the page returns to the front, so onClick's login check
     * sees a login that happened on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        user = UserService.get(OrderForShareBaseNewActivity.this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Turns an optional amount string into a number, with an empty or null string counting as 0.
     * For example null gives 0 and "12.5" gives 12.5, while a non-numeric string throws
     * NumberFormatException.
     */
    private double parseAmount(String amount) {
        return Utils.isNull(amount) ? 0 : Double.parseDouble(amount);
    }

    @Override
    public String getPageName() {
        // Returns this page's fixed name for BaseActivity.
        return "OrderForXingChengActivityPage";
    }

    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    private ContractStatusReceiver contractStatusReceiver;

    /**
     * 支付状态变化时重新获取订单详情
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the payOrderStatus action is acted on; it fetches the order again so a payment
            // made on another screen shows here.
            if (intent.getAction().equals("payOrderStatus")) {
                getOrderDetail();
            }
        }

    }
}
