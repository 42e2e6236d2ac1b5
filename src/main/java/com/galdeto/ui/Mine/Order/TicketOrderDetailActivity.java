/*
 * Shows one ticket order's details and offers the actions that fit its state: pay, cancel, delete,
 * refund, invoice, rebook and lodging booking. getOrderDetail requests the order by number when
 * the screen is created, on every resume and whenever a "payOrderStatus" broadcast arrives. Its
 * callback parses the reply into resultOrderEntity and posts message 10051 to myHandler, which
 * fills every view from resultActivityOrder. Cancel and delete go through confirmation popups to
 * toCancel and todelete, whose success messages broadcast "payListStatus". The click handlers read
 * the shared order and invoice fields, which hold empty instances until a load succeeds.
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
import android.widget.PopupWindow;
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
import com.galdeto.adapter.rote.OrderSafesAdapter;
import com.galdeto.adapter.ticket.TicketTravelerListShowAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.InvoiceBean;
import com.galdeto.entity.order.ResultActivityOrder;
import com.galdeto.entity.order.ResultActivityOrderDetailEntity;
import com.galdeto.entity.order.ResultHouseOrder;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.ticket.ResultTicketChangciBeanEntity;
import com.galdeto.entity.ticket.ResultTicketScreenEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillApplyIngActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillApplyIngDzActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillDzResultActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillResultActivity;
import com.galdeto.ui.Mine.Order.refund.TicketTcProgressRefundActivity;
import com.galdeto.ui.Mine.Order.refund.TicketTcRefundActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailActivity;
import com.galdeto.ui.Ticket.TicketMain;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomForActActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectCancelTicket;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowCenterWebForInvoiceO;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票订单详情
 *
 */
public class TicketOrderDetailActivity extends BaseActivity implements View.OnClickListener{

    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_GET_ORDER_SUCCESS = 1;

    private MyScrollView scrollView;
    private ImageView ivPrdImg;
    private TextView tvOrderStatus;
    private TextView tvPrdName;
    private TextView tvPrdPrice;
    private TextView tvPayPrice;
    private TextView tvPayStatus;
    private TextView tvPayType;
    private TextView tvTitle;
    private ResultBankListEntity resultBankListEntity=new ResultBankListEntity();
    private List<BankCardEntity> listBank=new ArrayList<BankCardEntity>();
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private TicketTravelerListShowAdapter travelerListShowAdapter;
    private ListViewForScrollView customListView,clvSafe;
    /**
     * orderNo comes from the launching intent and keys every request on this screen. orderStatus
     * is the intent's status and is read only by initData, never refreshed from the server. webUrl
     * is set only when a paid order already has a lodging order attached.
     */
    private String SelectOrderNo, orderNo,orderStatus,prdPayPrice,prdName,isPay,tradeNo,webUrl;
    private String userId,userToken;
    /**
     * Reloaded from UserService at the start of each request, so every call sends the id and token
     * stored at that moment rather than those read in onCreate.
     */
    private User user;
    /**
     * Starts as an empty instance so the invoice button's null checks have an object to test.
     * handleMessage replaces it with the order's invoice whenever the reply carries one.
     */
    private InvoiceBean invoiceBean=new InvoiceBean();
    private ImageView ivBack;

    private TextView tvCreatOrderTime;
    private TextView tvPayOrderTime;
    private TextView tvCreatOrderNo;
    private TextView tvValidity;
    private TextView tvTicket;
    private TextView tvScreen;
    private TextView tvPayMethod;

    private TextView tvIntoType;
    private TextView tvRefundDesc;
    private TextView tvRefund;
    private TextView tvRefund1;
    private TextView tvRefund2;
    private TextView tvRefund3;
    private TextView tvCancelOrder;
    private TextView tvDeleteOrder;
    private TextView tvPayNow;
    private TextView tvBookRoom;
    private TextView tvCkOrderDetail;
    private TextView tvGetBookCode;
    private LinearLayout lytHouseType,lytCheckIn;
    private ImageView ivHint,ivShow;
    private LinearLayout lytShowTraveListView,lytScreen;
    private TextView tvTraveleNo,tvTraveleName;
    private LinearLayout lytPayTime;
    private LinearLayout lytInsInofs;
    private String preOrderStatus;
    private RelativeLayout rltInfo;

    private TextView payableDjb1;
    private TextView payableDjb2;
    private TextView payablePrice1;
    private TextView payablePrice2;
    private TextView payableFixPrice1;
    private TextView payableFixPrice2;
    private RelativeLayout rytBaozhengjing;
    private RelativeLayout rytDingQI;
    private RelativeLayout rytWuyou;
    private RelativeLayout rytCashPackage;
    private RelativeLayout rytCash;
    private RelativeLayout rytIfPay;
    private RelativeLayout rytCoupon;
    private TextView tvPayableWuyou;
    private TextView wuyou;
    private TextView fixName;
    private TextView couponAmount1;
    private TextView couponAmount2;
    private TextView cashAmount1;
    private TextView cashAmount2;
    private TextView payablePrice3;
    private TextView tvAuditType;
    private TextView tvKjfp;
    private ResultPayInfoAliEntity aliPayInfo;

    private TextView tvCkName;
    private TextView tvCkPhone;
    private TextView tvCkNum;
    private TextView orderPrice;
    private BankCardEntityDao bankCardEntityDao;
    private BankCardEntity bankCardEntity;
    private TextView tvPrdDetail,tvAgainBook;
    private RelativeLayout rltAdminRemark;
    private TextView tvAdminRemark;
    private RelativeLayout rytWuYouCard;
    private TextView payableWyk1;
    private TextView payableWyk2;
    private WebView webJt;
    private WebView webView;
    /**
     * Filled only for a confirmed order whose reply reports an existing lodging order; its start
     * time feeds the itinerary-days text.
     */
    private ResultHouseOrder resultHouseOrder;

    private TextView tvHouseType ;
    private TextView tvXingChengDays ;
    private TextView tvTicketName ;

    /**
     * Registered in onCreate and unregistered in onDestroy through mContext; both calls must stay
     * paired on the same context, or teardown fails or the receiver outlives the screen.
     */
    private ContractStatusReceiver contractStatusReceiver;

    /**
     * Registers the refresh receiver first, then reads the user, inflates the layout and binds the
     * views. initView must run before initData, because initData changes the visibility of views
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A receiver registered without a Handler gets its broadcasts on the main thread, so a
        // refresh it starts runs after onCreate has bound every view.
        IntentFilter aIntentFilter = new IntentFilter();
        aIntentFilter.addAction("payOrderStatus");
        contractStatusReceiver = new TicketOrderDetailActivity.ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver,aIntentFilter);

        user = UserService.get(TicketOrderDetailActivity.this);
        userId=user.getUserId()+"";
        userToken=user.getToken();

        setContentView(R.layout.activity_order_ticket_detail);
        Intent intent=getIntent();
        // A missing "orderNo" extra leaves orderNo null; getOrderDetail then shows an error toast
        // and sends no request, so the scroll view stays hidden.
        orderNo=intent.getStringExtra("orderNo");
        orderStatus=intent.getStringExtra("orderStatus");
        initView();
        initData();
    }
    /**
     * Reloads the order whenever a "payOrderStatus" broadcast arrives while the screen is alive,
     * so a status change made on another screen shows up here without user action.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent)
        {
            if (paramIntent.getAction().equals("payOrderStatus")) {
                getOrderDetail();
            }
        }
    }

    /**
     * Starts the detail request, then sets a provisional bottom bar from the intent's status while
     * the request is in flight. handleMessage later recomputes the same views from the server's
     * status and overrides this guess.
     */
    private void initData() {
        getOrderDetail();

        // A missing status is treated like "pending": all actions are hidden except pay now, and
        // the pay-time and check-in sections are hidden. Any other status only reveals the
        // pay-time row.
        if (Utils.isNull(orderStatus)||orderStatus.equals("pending")) {
            initBottomView();
            lytPayTime.setVisibility(View.GONE);
            lytCheckIn.setVisibility(View.GONE);
            tvPayNow.setVisibility(View.VISIBLE);
        }else{
            lytPayTime.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Binds every view and attaches the click handlers. The plain buttons go to onClick(View); the
     * refund and invoice buttons use NoDoubleClickListener subclasses defined inline.
     */
    private void initView() {
        rytWuYouCard= (RelativeLayout) findViewById(R.id.rytWuYouCard);
        payableWyk1= (TextView) findViewById(R.id.payableWyk1);
        payableWyk2= (TextView) findViewById(R.id.payableWyk2);
        rltAdminRemark= (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark= (TextView) findViewById(R.id.tvAdminRemark);
        tvPayStatus= (TextView) findViewById(R.id.tvPayStatus);
        tvOrderStatus= (TextView) findViewById(R.id.tvOrderStatus);
        ivBack= (ImageView) findViewById(R.id.ivBack);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        scrollView= (MyScrollView) findViewById(R.id.scrollView);
        // Stays hidden until handleMessage accepts an order, so a failed or empty load shows no
        // partly filled page.
        scrollView.setVisibility(View.GONE);
        tvKjfp= (TextView) findViewById(R.id.tvKjfp);
        tvAgainBook= (TextView) findViewById(R.id.tvAgainBook);
        tvRefund= (TextView) findViewById(R.id.tvRefund);
        tvRefund1= (TextView) findViewById(R.id.tvRefund1);
        tvRefund2= (TextView) findViewById(R.id.tvRefund2);
        tvRefund3= (TextView) findViewById(R.id.tvRefund3);
        webJt= (WebView) findViewById(R.id.webJt);

        ivPrdImg= (ImageView) findViewById(R.id.ivPrdImg);
        rltInfo= (RelativeLayout) findViewById(R.id.rltInfo);
        tvPrdName= (TextView) findViewById(R.id.tvPrdName);
        tvPrdPrice= (TextView) findViewById(R.id.tvPrdPrice);
        tvPayPrice= (TextView) findViewById(R.id.tvPayPrice);
        tvPayType= (TextView) findViewById(R.id.tvPayType);
        tvCreatOrderTime= (TextView) findViewById(R.id.tvCreatOrderTime);
        tvPayOrderTime= (TextView) findViewById(R.id.tvPayOrderTime);
        tvCreatOrderNo= (TextView) findViewById(R.id.tvCreatOrderNo);
        tvValidity= (TextView) findViewById(R.id.tvValidity);
        tvTicket= (TextView) findViewById(R.id.tvTicket);
        tvScreen= (TextView) findViewById(R.id.tvScreen);
        lytScreen= (LinearLayout) findViewById(R.id.lytScreen);
        tvIntoType= (TextView) findViewById(R.id.tvIntoType);
        tvRefundDesc= (TextView) findViewById(R.id.tvRefundDesc);
        tvPrdDetail= (TextView) findViewById(R.id.tvPrdDetail);
        lytPayTime= (LinearLayout) findViewById(R.id.lytPayTime);
        tvPayMethod= (TextView) findViewById(R.id.tvPayMethod);
        
        customListView= (ListViewForScrollView) findViewById(R.id.customListView);
        ivHint = (ImageView) findViewById(R.id.ivHint);
        ivShow = (ImageView) findViewById(R.id.ivShow);
        lytShowTraveListView = (LinearLayout) findViewById(R.id.lytShowTraveListView);
        tvTraveleNo= (TextView) findViewById(R.id.tvTraveleNo);
        tvTraveleName= (TextView) findViewById(R.id.tvTraveleName);

        lytInsInofs= (LinearLayout) findViewById(R.id.lytInsInofs);
        clvSafe= (ListViewForScrollView) findViewById(R.id.clvSafe);

        tvCancelOrder= (TextView) findViewById(R.id.tvCancelOrder);
        tvDeleteOrder= (TextView) findViewById(R.id.tvDeleteOrder);
        tvPayNow= (TextView) findViewById(R.id.tvPayNow);
        tvBookRoom= (TextView) findViewById(R.id.tvBookRoom);
        tvCkOrderDetail= (TextView) findViewById(R.id.tvCkOrderDetail);
        tvGetBookCode= (TextView) findViewById(R.id.tvGetBookCode);

        rytBaozhengjing= (RelativeLayout) findViewById(R.id.rytBaozhengjing);
        rytDingQI= (RelativeLayout) findViewById(R.id.rytDingQI);
        rytWuyou= (RelativeLayout) findViewById(R.id.rytWuyou);
        cashAmount2= (TextView) findViewById(R.id.cashAmount2);
        rytCashPackage= (RelativeLayout) findViewById(R.id.rytCashPackage);
        rytCash= (RelativeLayout) findViewById(R.id.rytCash);
        rytIfPay= (RelativeLayout) findViewById(R.id.rytIfPay);
        payableDjb1= (TextView) findViewById(R.id.payableDjb1);
        payableDjb2= (TextView) findViewById(R.id.payableDjb2);
        payablePrice1= (TextView) findViewById(R.id.payablePrice1);
        payablePrice2= (TextView) findViewById(R.id.payablePrice2);
        payablePrice3= (TextView) findViewById(R.id.payablePrice3);
        orderPrice= (TextView) findViewById(R.id.orderPrice);
        payableFixPrice1= (TextView) findViewById(R.id.payableFixPrice1);
        payableFixPrice2= (TextView) findViewById(R.id.payableFixPrice2);
        tvPayableWuyou= (TextView) findViewById(R.id.tvPayableWuyou);
        wuyou= (TextView) findViewById(R.id.wuyou);
        fixName= (TextView) findViewById(R.id.fixName);
        couponAmount1= (TextView) findViewById(R.id.couponAmount1);
        couponAmount2= (TextView) findViewById(R.id.couponAmount2);
        rytCoupon= (RelativeLayout) findViewById(R.id.rytCoupon);
        tvAuditType= (TextView) findViewById(R.id.tvAuditType);

        lytCheckIn= (LinearLayout) findViewById(R.id.lytCheckIn);
        tvHouseType= (TextView) findViewById(R.id.tvHouseType);
        tvXingChengDays= (TextView) findViewById(R.id.tvXingChengDays);
        tvCkName= (TextView) findViewById(R.id.tvCkName);
        tvCkPhone= (TextView) findViewById(R.id.tvCkPhone);
        tvCkNum= (TextView) findViewById(R.id.tvCkNum);
        lytHouseType= (LinearLayout) findViewById(R.id.lytHouseType);
        tvTicketName= (TextView) findViewById(R.id.tvTicketName);

        webView= (WebView) findViewById(R.id.webView);
        // Both web views are configured by initWebViewNoTitle before handleMessage loads any page
        // into them.
        initWebViewNoTitle( webView,TicketOrderDetailActivity.this);
        initWebViewNoTitle( webJt,TicketOrderDetailActivity.this);

        ivBack.setOnClickListener(this);
        rltInfo.setOnClickListener(this);

        tvCancelOrder.setOnClickListener(this);
        tvDeleteOrder.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
        tvBookRoom.setOnClickListener(this);
        tvCkOrderDetail.setOnClickListener(this);
        tvGetBookCode.setOnClickListener(this);
        // tvRefund1, shown for status "refund", and tvRefund3, shown for "partialRefund", both
        // open the refund progress screen for this order number.
        tvRefund1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=new Intent(TicketOrderDetailActivity.this,TicketTcProgressRefundActivity.class);
                intent.putExtra("orderNo",orderNo);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });
        tvRefund3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=new Intent(TicketOrderDetailActivity.this,TicketTcProgressRefundActivity.class);
                intent.putExtra("orderNo",orderNo);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });
        // Opens the refund flow. An isRefund of "F" shows the notice popup that refunds are not
        // allowed; any other value starts the refund screen with the order's price, count, picture
        // and refund rule. Before the first load the order is an empty instance, so getIsRefund
        // can return null.
        tvRefund.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultActivityOrder)) return;
                if (resultActivityOrder.getIsRefund().equals("F")) {
                    showPopupWindowCenterRefund();
                }else{
                    Intent intent=new Intent(TicketOrderDetailActivity.this,TicketTcRefundActivity.class);
                    intent.putExtra("orderNo",orderNo);
                    intent.putExtra("payStatus",resultActivityOrder.getPayStatus());
                    intent.putExtra("prdName",resultActivityOrder.getPrdName());
                    intent.putExtra("picUrl",resultActivityOrder.getPrdPicUrl());
                    intent.putExtra("prdNum",resultActivityOrder.getPrdNum());
                    intent.putExtra("prdPrice",resultActivityOrder.getOrderPrice());
                    intent.putExtra("backRule",resultActivityOrder.getBackRule());
                    // isPartialRefund is read as a field of the order, not through a getter like
                    // the other extras.
                    intent.putExtra("isPartialRefund",resultActivityOrder.isPartialRefund);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
            }
        });
        // Routes by the invoice's status. CAN_APPLY opens the invoice notice popup; the four
        // applying or completed states, paper or electronic, each open their own screen. Any other
        // value, or a missing status, does nothing.
        tvKjfp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(invoiceBean)) return;
                if (Utils.isNull(invoiceBean.getInvoiceStatus()))return;
                if(invoiceBean.getInvoiceStatus().equals("CAN_APPLY")){
                    showPopupCenterInvoice();
                }else if(invoiceBean.getInvoiceStatus().equals("IS_APPLYING_PAPER")){
                    Intent intent=new Intent(TicketOrderDetailActivity.this, ShopGoodsBillApplyIngActivity.class);
                    if (!Utils.isNull(resultActivityOrder.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getPrdPicUrl());
                    } else if (!Utils.isNull(resultActivityOrder.getProjectPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getProjectPicUrl());
                    }
                    intent.putExtra("orderNo", orderNo);
                    if(Utils.isNull(invoiceBean.getInvoiceId()))return;
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                }else if(invoiceBean.getInvoiceStatus().equals("COMPLETE_APPLY_PAPER")){
                    Intent intent=new Intent(TicketOrderDetailActivity.this, ShopGoodsBillResultActivity.class);
                    if (!Utils.isNull(resultActivityOrder.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getPrdPicUrl());
                    } else if (!Utils.isNull(resultActivityOrder.getProjectPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getProjectPicUrl());
                    }
                    intent.putExtra("orderNo", orderNo);
                    if(Utils.isNull(invoiceBean.getInvoiceId()))return;
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                }else if(invoiceBean.getInvoiceStatus().equals("IS_APPLYING_ELE")){
                    Intent intent=new Intent(TicketOrderDetailActivity.this, ShopGoodsBillApplyIngDzActivity.class);
                    if (!Utils.isNull(resultActivityOrder.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getPrdPicUrl());
                    } else if (!Utils.isNull(resultActivityOrder.getProjectPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getProjectPicUrl());
                    }
                    intent.putExtra("orderNo", orderNo);
                    if(Utils.isNull(invoiceBean.getInvoiceId()))return;
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                }else if(invoiceBean.getInvoiceStatus().equals("COMPLETE_APPLY_ELE")){
                    Intent intent=new Intent(TicketOrderDetailActivity.this, ShopGoodsBillDzResultActivity.class);
                    if (!Utils.isNull(resultActivityOrder.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getPrdPicUrl());
                    } else if (!Utils.isNull(resultActivityOrder.getProjectPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getProjectPicUrl());
                    }
                    intent.putExtra("orderNo", orderNo);
                    if(Utils.isNull(invoiceBean.getInvoiceId()))return;
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Holds the whole parsed reply from the last successful detail request. handleMessage and the
     * click handlers walk data, then order from it, so a new load replaces everything they see at
     * once.
     */
    private ResultActivityOrderDetailEntity resultOrderEntity = new ResultActivityOrderDetailEntity();
    /**
     * Current order object. handleMessage copies it out of resultOrderEntity, and onClick copies
     * it again before use.
     */
    private ResultActivityOrder resultActivityOrder=new ResultActivityOrder();
    /**
     * Universal Image Loader options for the product picture: a default drawable while loading and
     * for an empty URI, with caching in memory and on disk and EXIF orientation respected.
     */
    private DisplayImageOptions mOptions;
        {
            mOptions =
                    new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
                            .cacheOnDisk(true).considerExifParams(true)
                            .showImageForEmptyUri(R.drawable.home_pro_default)
                            .build();
        }
    /**
     * Created when the activity is constructed, on the main thread. The network callbacks post
     * their results here, and every view update happens in handleMessage. The detail result uses
     * 10051. Delete and cancel use MSG_DEL_ORDER_SUCCESS and MSG_CANCEL_ORDER_SUCCESS.
     */
    private Handler myHandler = new Handler() {
        // Runs on the thread whose Looper myHandler was bound to. All view changes from network
        // results are funnelled through here by message code.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10051:
                    // An order is rendered only if the reply, its data and its order are all
                    // present. A missing level shows an error toast and returns, leaving the views
                    // as they were.
                    if (Utils.isNull(resultOrderEntity)) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    }

                    resultActivityOrder=resultOrderEntity.getData().getOrder();
                    scrollView.setVisibility(View.VISIBLE);

                    // The card-payment row appears only when both amounts are present and parse
                    // above zero. For example, "5.0" and "5" make it show "-¥5.0" and "5元". This
                    // handler never hides the row again.
                    if (resultActivityOrder.getConsumeCardAmount()!=null&&resultActivityOrder.getConsumeCardAmountAs()!=null
                            &&Double.parseDouble(resultActivityOrder.getConsumeCardAmount())>0&&Double.parseDouble(resultActivityOrder.getConsumeCardAmountAs())>0 ){
                        rytWuYouCard.setVisibility(View.VISIBLE);
                        payableWyk1.setText("-¥"+resultActivityOrder.getConsumeCardAmount());
                        payableWyk2.setText(resultActivityOrder.getConsumeCardAmountAs()+"元");
                    }

                    // The screen JSON is parsed twice. Here it becomes a
                    // ResultTicketChangciBeanEntity and shows its begin time. The later parse as
                    // ResultTicketScreenEntity2 overwrites tvScreen with the show name, so the
                    // show name is what remains on screen.
                    if (!Utils.isNull(resultActivityOrder.getScreenJson())) {
                        ResultTicketChangciBeanEntity resultTicketChangciBeanEntity= new Gson().fromJson(resultActivityOrder.getScreenJson(), ResultTicketChangciBeanEntity.class);
                        if(!Utils.isNull(resultTicketChangciBeanEntity)){
                            lytScreen.setVisibility(View.VISIBLE);
                            setTextView(tvScreen,resultTicketChangciBeanEntity.getBeginTime(),null,null);
                        }else {
                            lytScreen.setVisibility(View.GONE);
                        }

                    }else {
                        lytScreen.setVisibility(View.GONE);
                    }

                    // With a base code, both the product-detail link and the book-again button
                    // open TicketMain for that scenery. Without one, no listener is set on either
                    // view in this load.
                    if (!Utils.isNull(resultActivityOrder.getBaseCode())) {
                        tvPrdDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(TicketOrderDetailActivity.this,TicketMain.class);
                                intent.putExtra("sceneryId",resultActivityOrder.getBaseCode());
                                startActivity(intent);
                            }
                        });
                        tvAgainBook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(TicketOrderDetailActivity.this,TicketMain.class);
                                intent.putExtra("sceneryId",resultActivityOrder.getBaseCode());
                                startActivity(intent);
                            }
                        });
                    }

                    // The invoice button is hidden when the order has no invoice, the invoice has
                    // no status, or the status is CAN_NOT_APPLY. Otherwise it reads "开具发票" for
                    // CAN_APPLY and "发票信息" for every other status.
                    if(Utils.isNull(resultActivityOrder.getInvoice())){
                        tvKjfp.setVisibility(View.GONE);
                    }else{
                        invoiceBean=resultActivityOrder.getInvoice();
                        if(!Utils.isNull(invoiceBean.getInvoiceStatus())){
                            if(invoiceBean.getInvoiceStatus().equals("CAN_NOT_APPLY")){
                                tvKjfp.setVisibility(View.GONE);
                            }else{
                                if(invoiceBean.getInvoiceStatus().equals("CAN_APPLY")){
                                    setTextView(tvKjfp,"开具发票",null,null);
                                }else{
                                    setTextView(tvKjfp,"发票信息",null,null);
                                }
                                tvKjfp.setVisibility(View.VISIBLE);
                            }
                        }else{
                            tvKjfp.setVisibility(View.GONE);
                        }
                    }
                    if (resultActivityOrder.getOrderStatus().equals("finished")||resultActivityOrder.getOrderStatus().equals("success")) {
                        tvAgainBook.setVisibility(View.VISIBLE);
                    }else {
                        tvAgainBook.setVisibility(View.GONE);
                    }

                    // hasShowWap "F" hides the embedded page. Any other non-null value shows it
                    // and loads a page whose query carries the user's id, token and order number.
                    // A null value leaves the view as it was.
                    if(!Utils.isNull(resultActivityOrder.getHasShowWap())){
                        if(resultActivityOrder.getHasShowWap().equals("F")){
                            webJt.setVisibility(View.GONE);
                        }else{
                            webJt.setVisibility(View.VISIBLE);
                            String html = "https://wap.travel-shop.example/order/toRouteInfoDetail.htm?userId="+user.getUserId()+"&token="+user.getToken()+"&orderNo="+resultActivityOrder.getOrderNo();
                            webJt.loadUrl(html);
                        }
                    }
                    if(!Utils.isNull(resultActivityOrder.getGetTicketMode())){
                        setTextView(tvIntoType,resultActivityOrder.getGetTicketMode(),null,null);
                    }

                    if(!Utils.isNull(resultActivityOrder.getBackRule())){
                        setTextView(tvRefundDesc,resultActivityOrder.getBackRule(),null,null);
                    }
                    if (!Utils.isNull(resultActivityOrder.getScreenJson())) {
                        lytScreen.setVisibility(View.VISIBLE);
                        ResultTicketScreenEntity2 screenEntity=new Gson().fromJson(resultActivityOrder.getScreenJson(), ResultTicketScreenEntity2.class);
                        setTextView(tvScreen,screenEntity.getShowName(),null,null);
                    }else {
                        lytScreen.setVisibility(View.GONE);
                    }
                    if(!Utils.isNull(resultActivityOrder.getTicket())){
                        setTextView(tvTicketName,resultActivityOrder.getTicket(),null,null);
                    }
                    // Maps the three known payment codes to their labels; any other non-null code
                    // gets the generic third-party label. A null method leaves the previous text.
                    if(!Utils.isNull(resultActivityOrder.getPayMethod())){
                        if("alipay".equals(resultActivityOrder.getPayMethod())){
                            setTextView(tvPayMethod,"支付宝支付",null,null);
                        }else if("wechatpay".equals(resultActivityOrder.getPayMethod())){
                            setTextView(tvPayMethod,"微信支付",null,null);
                        }else if("unionpay".equals(resultActivityOrder.getPayMethod())){
                            setTextView(tvPayMethod,"银联支付",null,null);
                        }else{
                            setTextView(tvPayMethod,"第三方支付",null,null);
                        }
                    }

                    // Audit text is shown only for "activity" orders that carry an audit status.
                    // The status string is mapped to 0–4, then to a label. An unknown value leaves
                    // auditType at -1, matches no case and keeps the old text.
                    if (resultActivityOrder.getOrderType().equals("activity")&&!Utils.isNull(resultActivityOrder.getAuditStatus())) {
                        String auditResult = resultActivityOrder.getAuditStatus();
                        int auditType = -1;   //定义一个变量，用来接受下面的结果
                        switch (auditResult) {
                            case "audit_no":
                                auditType = 0;   //将0的值赋值给变量
                                break;
                            case "audit_book":
                                auditType = 1;
                                break;
                            case "audit_wait":
                                auditType = 2;
                                break;
                            case "audit_success":
                                auditType = 3;
                                break;
                            case "audit_fail":
                                auditType = 4;
                                break;
                        }
                        switch (auditType) {
                            case 0:
                                tvAuditType.setText("无需审核");
                                break;
                            case 1:
                                tvAuditType.setText("待预订");
                                break;
                            case 2:
                                tvAuditType.setText("待审核");
                                break;
                            case 3:
                                tvAuditType.setText("审核成功");
                                break;
                            case 4:
                                tvAuditType.setText("审核失败");
                                break;
                        }
                    }

                    if(!Utils.isNull(resultActivityOrder.getAdminRemark())){
                        rltAdminRemark.setVisibility(View.VISIBLE);
                        setTextView(tvAdminRemark,resultActivityOrder.getAdminRemark(),null,null);
                    }else {
                        rltAdminRemark.setVisibility(View.GONE);
                    }
                    // Each refund state shows at most one of the four refund buttons, for example
                    // "refund" shows only tvRefund1. For "refailed" and the partial states the
                    // status texts set here are later rewritten by the if-else chain that follows,
                    // so that chain decides the final wording.
                    if (resultActivityOrder.getOrderStatus().equals("refund")) {
                        tvRefund1.setVisibility(View.VISIBLE);
                        tvRefund.setVisibility(View.GONE);
                        tvRefund2.setVisibility(View.GONE);
                        tvRefund3.setVisibility(View.GONE);
                    }
                    if (resultActivityOrder.getOrderStatus().equals("refunded")) {
                        tvRefund1.setVisibility(View.GONE);
                        tvRefund.setVisibility(View.GONE);
                        tvRefund2.setVisibility(View.VISIBLE);
                        tvRefund3.setVisibility(View.GONE);
                    }
                    if (resultActivityOrder.getOrderStatus().equals("refailed")) {
                        tvPayStatus.setText("退款失败");
                        setTextView(tvOrderStatus,"退款失败",null,null);
                        tvRefund1.setVisibility(View.GONE);
                        tvRefund.setVisibility(View.GONE);
                        tvRefund3.setVisibility(View.GONE);
                        tvRefund2.setVisibility(View.GONE);
                    }
                    if (resultActivityOrder.getOrderStatus().equals("partialRefunded")) {
                        tvPayStatus.setText("部分退款完成");
                        setTextView(tvOrderStatus,"部分退款完成",null,null);
                        tvRefund1.setVisibility(View.GONE);
                        tvRefund.setVisibility(View.GONE);
                        tvRefund3.setVisibility(View.GONE);
                        tvRefund2.setVisibility(View.VISIBLE);
                    }

                    if (resultActivityOrder.getOrderStatus().equals("partialRefund")) {
                        tvPayStatus.setText("部分退款中");
                        setTextView(tvOrderStatus,"部分退款中",null,null);
                        tvRefund1.setVisibility(View.GONE);
                        tvRefund.setVisibility(View.GONE);
                        tvRefund2.setVisibility(View.GONE);
                        tvRefund3.setVisibility(View.VISIBLE);
                    }
                    // Completed orders hide all four refund buttons; the following chain then sets
                    // the same completed texts again.
                    if (resultActivityOrder.getOrderStatus().equals("success")||resultActivityOrder.getOrderStatus().equals("finished")) {
                        tvPayStatus.setText("已完成");
                        setTextView(tvOrderStatus,"订单已完成",null,null);
                        tvRefund1.setVisibility(View.GONE);
                        tvRefund.setVisibility(View.GONE);
                        tvRefund2.setVisibility(View.GONE);
                        tvRefund3.setVisibility(View.GONE);
                    }

                    // Status texts are chosen by one chain that stops at its first match: closed
                    // states, then reorder or refunded, refund, refailed, finished, the partial
                    // states, success, and finally the payment status. For example, "finished"
                    // stops at its own branch and never reaches the success branch, while
                    // "success" does.
                    if (resultActivityOrder.getOrderStatus().equals("expired") ||
                            resultActivityOrder.getOrderStatus().equals("abandoned") ||
                            resultActivityOrder.getOrderStatus().equals("closed")) {
                        setTextView(tvPayStatus,"交易已关闭",null,null);
                        setTextView(tvOrderStatus,"",null,null);
                    }else{
                        if (resultActivityOrder.getOrderStatus().equals("reorder") ||
                                resultActivityOrder.getOrderStatus().equals("refunded") ) {
                            setTextView(tvPayStatus,"交易已关闭",null,null);
                            setTextView(tvOrderStatus,"",null,null);
                        }else {
                            if (resultActivityOrder.getOrderStatus().equals("refund")) {
                                setTextView(tvPayStatus,"退款申请中",null,null);
                                setTextView(tvOrderStatus,"订单退款中请勿入园，否则退款失败，查看进度",null,null);
                            }else {
                                if (resultActivityOrder.getOrderStatus().equals("refailed")) {
                                    setTextView(tvPayStatus,"退款申请失败",null,null);
                                    setTextView(tvOrderStatus,"如有问题请联系客服",null,null);
                                }else {
                                    if (resultActivityOrder.getOrderStatus().equals("finished")) {
                                        setTextView(tvPayStatus,"行程已完成",null,null);
                                        setTextView(tvOrderStatus,"感谢您的支持",null,null);
                                    }else{
                                        if (resultActivityOrder.getOrderStatus().equals("partialRefunded")) {
                                            tvPayStatus.setText("部分退款完成");
                                            setTextView(tvOrderStatus,"部分退款完成",null,null);
                                        }else if (resultActivityOrder.getOrderStatus().equals("partialRefund")) {
                                            tvPayStatus.setText("部分退款中");
                                            setTextView(tvOrderStatus,"部分退款中",null,null);
                                        }else{
                                            if (resultActivityOrder.getOrderStatus().equals("success")||resultActivityOrder.getOrderStatus().equals("finished")) {
                                                tvPayStatus.setText("已完成");
                                                setTextView(tvOrderStatus,"订单已完成",null,null);
                                            }else{
                                                // Only "pending" and "confirmed" payment statuses
                                                // set text here; any other value leaves the status
                                                // texts unchanged. A confirmed order also reveals
                                                // the refund button, with a merchant-confirmed
                                                // wording when the audit succeeded.
                                                if (resultActivityOrder.getPayStatus().equals("pending")) {
                                                    setTextView(tvPayStatus,"待付款",null,null);
                                                    setTextView(tvOrderStatus,"请尽快进行支付",null,null);
                                                    tvRefund.setVisibility(View.GONE);
                                                }else  if (resultActivityOrder.getPayStatus().equals("confirmed")) {
                                                    tvRefund.setVisibility(View.VISIBLE);
                                                    if (!Utils.isNull(resultActivityOrder.getAuditStatus())&&resultActivityOrder.getAuditStatus().equals("audit_success")) {
                                                        setTextView(tvPayStatus,"商家已确认",null,null);
                                                        setTextView(tvOrderStatus,"祝您旅行愉快",null,null);
                                                    }else{
                                                        setTextView(tvPayStatus,"支付完成",null,null);
                                                        setTextView(tvOrderStatus,"祝您旅行愉快",null,null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Both payment branches first reset the bottom bar with initBottomView and
                    // then reveal the buttons that fit. The final check near the end of this case
                    // can still hide pay and cancel, or show delete.
                    if (!Utils.isNull(resultActivityOrder.getPayStatus())) {
                        if (resultActivityOrder.getPayStatus().equals("confirmed")) {
                            rytIfPay.setVisibility(View.GONE);
                            initBottomView();
                            tvPayType.setText("已付款");
                            lytPayTime.setVisibility(View.VISIBLE);
                            setTextView(tvPayOrderTime,resultActivityOrder.getPayTime(),null,null);
                            // For a paid order with a house code, an existing lodging order ("T")
                            // shows the check-in section, its detail button and the itinerary web
                            // page. Any other non-null flag shows the book-room button instead. A
                            // null flag changes nothing.
                            if (!Utils.isNull(resultActivityOrder.getHouseCode())) {
                                if (!Utils.isNull(resultActivityOrder.getExistsHouseOrder())) {
                                    if (resultActivityOrder.getExistsHouseOrder().equals("T")) {
                                        if (!Utils.isNull(resultOrderEntity.getData().getHouseOrder())) {
                                            resultHouseOrder=resultOrderEntity.getData().getHouseOrder();
                                            setTextView(tvXingChengDays,resultHouseOrder.getStartTimeStr(),null,null);
                                        }
                                        lytCheckIn.setVisibility(View.VISIBLE);
                                        tvCkOrderDetail.setVisibility(View.VISIBLE);
                                        // setWebView gets this page and a form-style string
                                        // holding only the order number.
                                        webUrl = "http://wap.travel-shop.example/order/privateCustomDetail.htm";
                                        String data="orderNo="+orderNo;
                                        setWebView(webView, webUrl, data, TicketOrderDetailActivity.this);
                                    }else{
                                        lytCheckIn.setVisibility(View.GONE);
                                        tvBookRoom.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                tvCkOrderDetail.setVisibility(View.GONE);
                                lytCheckIn.setVisibility(View.GONE);
                                tvBookRoom.setVisibility(View.GONE);
                            }

                        }else  if (resultActivityOrder.getPayStatus().equals("pending")) {
                            rytIfPay.setVisibility(View.VISIBLE);
                            initBottomView();
                            lytPayTime.setVisibility(View.GONE);
                            lytCheckIn.setVisibility(View.GONE);
                            tvPayType.setText("未付款");
                            tvCancelOrder.setVisibility(View.VISIBLE);
                            tvPayNow.setVisibility(View.VISIBLE);
                            if (resultActivityOrder.getOrderStatus().equals("reorder")) {
                                tvPayType.setText("退订单");
                                tvPayNow.setVisibility(View.GONE);
                                tvCkOrderDetail.setVisibility(View.GONE);
                                tvBookRoom.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Refund states replace the pay-type label set just above, so for "refund" the
                    // label ends up as the refund-in-progress text whatever the payment status.
                    if (resultActivityOrder.getOrderStatus().equals("refund")) {
                        tvPayType.setText("退款中");
                    }
                    if (resultActivityOrder.getOrderStatus().equals("refunded")) {
                        tvPayType.setText("已退款");
                    }
                    setTextView(tvCreatOrderTime,resultActivityOrder.getCreateTime(),null,null);
                    setTextView(tvCreatOrderNo,resultActivityOrder.getOrderNo(),null,null);
                    setTextView(tvPrdName,resultActivityOrder.getPrdName(),null,null);
                    // The order price must be a numeric string. Double.parseDouble throws
                    // NumberFormatException for other text and NullPointerException for null, and
                    // nothing in handleMessage catches either.
                    setTextView(tvPrdPrice,DateUtils.oidSaveTwoDian( Double.parseDouble(resultActivityOrder.getOrderPrice())),null,null);
                    setTextView(tvPayPrice,resultActivityOrder.getPayablePrice(),"¥",null);
                    setTextView(tvCkName,resultActivityOrder.getLinkMan(),null,null);
                    setTextView( tvCkPhone,resultActivityOrder.getLinkTel(),null,null);
                    setTextView(tvCkNum,resultActivityOrder.getCertNo(),null,null);

                    // The amount texts are filled whatever their rows' visibility; the blocks
                    // below decide which rows are shown.
                    Utils.setTextView(orderPrice, DateUtils.oidSaveTwoDian( Double.parseDouble(resultActivityOrder.getOrderPrice())),"-¥",null);
                    Utils.setTextView(payableDjb1, resultActivityOrder.getPayableDjb(),"-¥",null);
                    Utils.setTextView(payableDjb2, resultActivityOrder.getPayableDjb(),"-¥",null);
                    Utils.setTextView(payablePrice1,resultActivityOrder.getPayablePrice(),"-¥",null);
                    Utils.setTextView(payablePrice2,resultActivityOrder.getPayablePrice(),"-¥",null);
                    Utils.setTextView(payablePrice3,resultActivityOrder.getPayablePrice(),null,"元");
                    Utils.setTextView(payableFixPrice1,resultActivityOrder.getPayableFixPrice(),"-¥","");
                    Utils.setTextView(payableFixPrice2,resultActivityOrder.getPayableFixPrice(),"-¥","");
                    Utils.setTextView(tvPayableWuyou,resultActivityOrder.getPayableWuyou(),"-","点");
                    Utils.setTextView(wuyou,resultActivityOrder.getWuyou(),"-¥","");
                    Utils.setTextView(fixName,resultActivityOrder.getFixName(),"","");
                    Utils.setTextView(couponAmount1,resultActivityOrder.getCouponAmount(),"-¥","");
                    Utils.setTextView(couponAmount2,resultActivityOrder.getCouponAmount(),"-¥","");

                    // The deposit row shows only for a non-zero amount. "0.00" parses to 0 and
                    // hides it, "12.5" shows it, and a missing value hides it.
                    if (!Utils.isNull(resultActivityOrder.getPayableDjb())) {
                        if (Double.parseDouble(resultActivityOrder.getPayableDjb()) == 0) {
                            rytBaozhengjing.setVisibility(View.GONE);
                        }else{
                            rytBaozhengjing.setVisibility(View.VISIBLE);
                        }
                    }else{
                        rytBaozhengjing.setVisibility(View.GONE);
                    }

                    // The cash row stays hidden while payment is pending. Otherwise it depends on
                    // the payable price, which must parse as a number here, and a price of 0 hides
                    // it.
                    if (resultActivityOrder.getPayStatus().equals("pending")) {
                        rytCash.setVisibility(View.GONE);
                    }else{
                        if (Double.parseDouble(resultActivityOrder.getPayablePrice()) == 0) {
                            rytCash.setVisibility(View.GONE);
                        }else{
                            rytCash.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!Utils.isNull(resultActivityOrder.getPayableFixPrice())) {
                        if (Double.parseDouble(resultActivityOrder.getPayableFixPrice()) == 0) {
                            rytDingQI.setVisibility(View.GONE);
                        }else{
                            rytDingQI.setVisibility(View.VISIBLE);
                        }
                    }else{
                        rytDingQI.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(resultActivityOrder.getWuyou())) {
                        if (Double.parseDouble(resultActivityOrder.getWuyou()) == 0) {
                            rytWuyou.setVisibility(View.GONE);
                        }else{
                            rytWuyou.setVisibility(View.VISIBLE);
                        }
                    }else{
                        rytWuyou.setVisibility(View.GONE);
                    }

                    if(!Utils.isNull(resultActivityOrder.getTravelerInfo())) {
                        initDataTravele(resultActivityOrder.getTravelerInfo());
                    }

                    // Compares the exact text "0.0", so "0" or "0.00" keeps the coupon row
                    // visible. A missing amount leaves the row's visibility unchanged.
                    if (!Utils.isNull(resultActivityOrder.getCouponAmount())) {
                        if (resultActivityOrder.getCouponAmount().equals("0.0")) {
                            rytCoupon.setVisibility(View.GONE);
                        }else{
                            rytCoupon.setVisibility(View.VISIBLE);
                        }
                    }

                    // The cash-package row shows the amount after "¥" only for a non-zero value; a
                    // missing or zero value hides it.
                    if (!Utils.isNull(resultActivityOrder.getPayableCash())) {
                        if (Double.parseDouble(resultActivityOrder.getPayableCash()) != 0) {
                            rytCashPackage.setVisibility(View.VISIBLE);
                            Utils.setTextView(cashAmount2,resultActivityOrder.getPayableCash(),"¥",null);
                        }else{
                            rytCashPackage.setVisibility(View.GONE);
                        }
                    }else{
                        rytCashPackage.setVisibility(View.GONE);
                    }
                    /**客栈部分*/
                    if (Utils.isNull(resultActivityOrder.getHouseCode())) {
                        lytHouseType.setVisibility(View.GONE);
                    }else{
                        lytHouseType.setVisibility(View.VISIBLE);
                        setTextView(tvHouseType,resultActivityOrder.getHouseName(),null,null);
                    }

                    // Loads the product picture with mOptions, which shows the default drawable
                    // when the URL is empty.
                    ImageLoader.getInstance().displayImage( resultActivityOrder.getPrdPicUrl(), ivPrdImg, mOptions);
                    setTextView(tvCkNum,resultActivityOrder.getCertNo(),null,null);

                    if (!Utils.isNull(resultActivityOrder.getTravelTime())) {
                        Utils.setTextView(tvValidity,resultActivityOrder.getTravelTime(),null,null) ;
                    }

                    if (!Utils.isNull(resultActivityOrder.getTravelTime())) {
                        Utils.setTextView(tvValidity,resultActivityOrder.getTravelTime(),null,null) ;
                    }
                    setTextView(tvTicket,resultActivityOrder.getPrdNum(),"x",null);


                    // The insurance list shows only for a non-null, non-empty list. A new
                    // OrderSafesAdapter is built on every load, so repeated refreshes never keep
                    // stale rows.
                    if (!Utils.isNull(resultActivityOrder.getInsInfos())) {
                        if (!Utils.isEqualsZero(resultActivityOrder.getInsInfos().size())) {
                            lytInsInofs.setVisibility(View.VISIBLE);
                            orderSafesAdapter = new OrderSafesAdapter(TicketOrderDetailActivity.this, (ArrayList) resultActivityOrder.getInsInfos());
                            clvSafe.setAdapter(orderSafesAdapter);
                        }else{
                            lytInsInofs.setVisibility(View.GONE);
                        }
                    }else{
                        lytInsInofs.setVisibility(View.GONE);
                    }


                    // Decides the action bar last, overriding what the branches above revealed. In
                    // the listed end states only delete is offered; for example, "refunded" with a
                    // pending payment has pay and cancel shown earlier and hidden here. For every
                    // other status delete is hidden and the other buttons keep their earlier
                    // state.
                    if (resultActivityOrder.getOrderStatus().equals("expired") ||
                            resultActivityOrder.getOrderStatus().equals("abandoned") ||
                            resultActivityOrder.getOrderStatus().equals("closed") ||
                            resultActivityOrder.getOrderStatus().equals("reorder") ||
                            resultActivityOrder.getOrderStatus().equals("refunded") ||
                            resultActivityOrder.getOrderStatus().equals("refailed") ||
                            resultActivityOrder.getOrderStatus().equals("success")||
                            resultActivityOrder.getOrderStatus().equals("finished") ) {
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvCancelOrder.setVisibility(View.GONE);
                        tvPayNow.setVisibility(View.GONE);
                    }else{
                        tvDeleteOrder.setVisibility(View.GONE);
                    }
                    break;
                // After a delete it broadcasts "payListStatus" so listening screens can reload,
                // then closes this screen, since the order is gone.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单已删除");
                    Intent intent=new Intent("payListStatus");
                    sendBroadcast(intent);
                    finish();
                    break;
                // After a cancel the screen stays open: initData resets the provisional buttons
                // and requests the order again, so the next 10051 message shows the cancelled
                // state.
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单已取消");
                    Intent intent1=new Intent("payListStatus");
                    sendBroadcast(intent1);
                    initData();
                    break;
            }
        }

        ;
    };

    /**开具发票
     * */
    PopupWindowCenterWebForInvoiceO popupWindowCenterWebForInvoiceO;
    /**
     * Builds a new invoice notice popup on every call, centred over the R.id.showPop view, with
     * clicks handled by itemInvoice.
     */
    private void showPopupCenterInvoice() {
        popupWindowCenterWebForInvoiceO = new PopupWindowCenterWebForInvoiceO(this, itemInvoice, "开票说明", "/html/invoice/index.html");
        // 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
        popupWindowCenterWebForInvoiceO.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
    /**
     * The close icon only dismisses the popup. Agreeing opens the invoice application screen with
     * the order's picture and number, then dismisses the popup.
     */
    private View.OnClickListener itemInvoice = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWindowCenterWebForInvoiceO.dismiss();
                    break;
                case R.id.rltAgree:
                    Intent intent=new Intent(TicketOrderDetailActivity.this, ShopGoodsBillActivity.class);
                    if (!Utils.isNull(resultActivityOrder.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getPrdPicUrl());
                    } else if (!Utils.isNull(resultActivityOrder.getProjectPicUrl())) {
                        intent.putExtra("orderPic", resultActivityOrder.getProjectPicUrl());
                    }
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    popupWindowCenterWebForInvoiceO.dismiss();
                    break;
            }
        }
    };
    /**
     * Hides all six bottom action buttons. Callers reveal the buttons they need after this reset,
     * so the order of the calls matters.
     */
    public void initBottomView() {
        tvCancelOrder.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
        tvPayNow.setVisibility(View.GONE);
        tvBookRoom.setVisibility(View.GONE);
        tvCkOrderDetail.setVisibility(View.GONE);
        tvGetBookCode.setVisibility(View.GONE);
    }
    OrderSafesAdapter orderSafesAdapter;
    /**
     * Shows the travelers collapsed by default: a summary row with the first traveler's name while
     * the full list stays hidden. The two icons switch between the collapsed and expanded views,
     * and their listeners are attached on every call, even when the list is null.
     */
    private void initDataTravele(List<TravelerBean1> list) {
        if(!Utils.isNull(list)){
            if(!Utils.isNull(list.get(0))){
                travelerListShowAdapter = new TicketTravelerListShowAdapter(TicketOrderDetailActivity.this, (ArrayList<TravelerBean1>) list);
                customListView.setAdapter(travelerListShowAdapter);
                customListView.setVisibility(View.GONE);
                lytShowTraveListView.setVisibility(View.VISIBLE);
                setTextView(tvTraveleName,list.get(0).getName(),null,null);
                setTextView(tvTraveleNo,"游客姓名:",null,null);
                ivHint.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
            }
        }
        // ivHint collapses back to the summary row; ivShow expands the full list and hides the
        // summary.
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
     * Starts the payment screen with the order's number, type, status, name and payable price,
     * each added only when present. Callers must confirm the data and order exist first, because
     * this method dereferences them without checks.
     */
    private void toJumpThirdPartPayActivity(){
        Intent ToOrderPayIntent = new Intent(TicketOrderDetailActivity.this, OrderForThirdpartyPaymentActivity.class);
        if (!Utils.isNull(resultOrderEntity.getData().getOrder().getOrderNo()))
            ToOrderPayIntent.putExtra("orderNo", resultOrderEntity.getData().getOrder().getOrderNo());
        if (!Utils.isNull(resultOrderEntity.getData().getOrder().getOrderType()))
            ToOrderPayIntent.putExtra("orderType", resultOrderEntity.getData().getOrder().getOrderType());
        if (!Utils.isNull(resultOrderEntity.getData().getOrder().getOrderStatus()))
            ToOrderPayIntent.putExtra("orderStatus", resultOrderEntity.getData().getOrder().getOrderStatus());
        if (!Utils.isNull(resultOrderEntity.getData().getOrder().getPrdName()))
            ToOrderPayIntent.putExtra("productName", resultOrderEntity.getData().getOrder().getPrdName());
        if (!Utils.isNull(resultOrderEntity.getData().getOrder().getPayablePrice()))
            ToOrderPayIntent.putExtra("needPayPrice", resultOrderEntity.getData().getOrder().getPayablePrice());
        startActivity(ToOrderPayIntent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the plain buttons registered in initView by view id. The refund, invoice and
        // traveler toggles have their own listeners and never reach this switch.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Needs a loaded order, otherwise it returns. It sends only the non-empty booking
            // fields; the house name goes under the "houseType" key.
            case R.id.tvBookRoom://预定其他房型
                if (Utils.isNull(resultOrderEntity)) return;
                if (Utils.isNull(resultOrderEntity.getData())) return;
                if (Utils.isNull(resultOrderEntity.getData().getOrder())) return;
                Intent intentr=new Intent(TicketOrderDetailActivity.this, BookingHotelRoomForActActivity.class);
                if (!Utils.isNull(orderNo))
                    intentr.putExtra("orderNo", orderNo);
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getStartTimeStr()))
                    intentr.putExtra("startTimeStr", resultOrderEntity.getData().getOrder().getStartTimeStr());
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getEndTimeStr()))
                    intentr.putExtra("endTimeStr", resultOrderEntity.getData().getOrder().getEndTimeStr());
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getLinkMan()))
                    intentr.putExtra("linkMan", resultOrderEntity.getData().getOrder().getLinkMan());
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getLinkTel()))
                    intentr.putExtra("linkTel", resultOrderEntity.getData().getOrder().getLinkTel());
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getCertNo()))
                    intentr.putExtra("certNo", resultOrderEntity.getData().getOrder().getCertNo());
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getBaseName()))
                    intentr.putExtra("baseName", resultOrderEntity.getData().getOrder().getBaseName());
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getBaseCode()))
                    intentr.putExtra("baseCode", resultOrderEntity.getData().getOrder().getBaseCode());
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getHouseCode()))
                    intentr.putExtra("houseCode", resultOrderEntity.getData().getOrder().getHouseCode());
                if (!Utils.isNull(resultOrderEntity.getData().getOrder().getHouseName()))
                    intentr.putExtra("houseType", resultOrderEntity.getData().getOrder().getHouseName());
                startActivity(intentr);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            // Opens the check-in detail screen with the base code and order number, each turned
            // into a string with "" + and sent only when present.
            case R.id.tvCkOrderDetail://入住信息
                if (Utils.isNull(resultOrderEntity)) return;
                if (Utils.isNull(resultOrderEntity.getData())) return;
                if (Utils.isNull(resultOrderEntity.getData().getOrder())) return;
                resultActivityOrder=resultOrderEntity.getData().getOrder();
                Intent intentd=new Intent(TicketOrderDetailActivity.this, OrderPlanningActivity.class);
                if (!Utils.isNull(resultActivityOrder.getBaseCode()))
                    intentd.putExtra("baseCode",""+ resultActivityOrder.getBaseCode());
                if (!Utils.isNull(orderNo))
                    intentd.putExtra("orderNo",""+ orderNo);
                startActivity(intentd);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            // Route orders open the route detail with isSaleFlag "T" only when isSale is exactly
            // "T"; a missing or other value sends "F". Every other order type opens the
            // holiday-experience detail instead. Without a product code nothing opens.
            case R.id.rltInfo:
                if (Utils.isNull(resultOrderEntity)) return;
                if (Utils.isNull(resultOrderEntity.getData())) return;
                if (Utils.isNull(resultOrderEntity.getData().getOrder())) return;
                resultActivityOrder=resultOrderEntity.getData().getOrder();
                if (resultActivityOrder.getOrderType().equals("route")) {
                    if (!Utils.isNull(resultActivityOrder.getIsSale())) {
                        if (resultActivityOrder.getIsSale().equals("T")) {
                            if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
                                Intent intent = new Intent(TicketOrderDetailActivity.this, RouteDetailActivity.class);
                                intent.putExtra("routeCode", "" + resultActivityOrder.getPrdCode());
                                intent.putExtra("isSaleFlag", "T");
                                startActivity(intent);
                            }
                        } else {
                            if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
                                Intent intent = new Intent(TicketOrderDetailActivity.this, RouteDetailActivity.class);
                                intent.putExtra("routeCode", "" + resultActivityOrder.getPrdCode());
                                intent.putExtra("isSaleFlag", "F");
                                startActivity(intent);
                            }
                        }
                    } else {
                        if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
                            Intent intent = new Intent(TicketOrderDetailActivity.this, RouteDetailActivity.class);
                            intent.putExtra("routeCode", "" + resultActivityOrder.getPrdCode());
                            intent.putExtra("isSaleFlag", "F");
                            startActivity(intent);
                        }
                    }
                }else {
                    if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
                        Intent intent2 = new Intent(TicketOrderDetailActivity.this, HolidayExperienceDetailActivity.class);
                        intent2.putExtra("code", "" + resultActivityOrder.getPrdCode());
                        startActivity(intent2);
                    }
                }
                break;
            // Payment needs a loaded order; before the first successful load the click does
            // nothing.
            case R.id.tvPayNow://支付
                if (Utils.isNull(resultOrderEntity)) return;
                if (Utils.isNull(resultOrderEntity.getData())) return;
                if (Utils.isNull(resultOrderEntity.getData().getOrder())) return;
                toJumpThirdPartPayActivity();
                break;
            case R.id.tvCancelOrder://取消订单
                showPopupWindowCenterCancel();
                break;
            case R.id.tvDeleteOrder://删除订单
                showPopupWindowCenterDelete();
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Undoes the registration made in onCreate through the same mContext.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(this.contractStatusReceiver);
    }

    /**取消订单
     * */
    private PopupWindowBottomSelectCancelTicket popupWindowCenteCancel;
    /**
     * Dims the window to half opacity while the reasons popup is open; the dismiss listener
     * restores full opacity on any dismissal, including confirm and cancel. A new popup is built
     * on each call.
     */
    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new PopupWindowBottomSelectCancelTicket(this, itemCancelOrder);
        DisplayUtil.bgAlpha(TicketOrderDetailActivity.this, 0.5f);
        // 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
        popupWindowCenteCancel.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM, 0, 0);
        popupWindowCenteCancel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.bgAlpha(TicketOrderDetailActivity.this, 1f);
            }
        });
    }

    private void initViewBottom() {
        popupWindowCenteCancel.iv1.setVisibility(View.GONE) ;
        popupWindowCenteCancel.iv2.setVisibility(View.GONE) ;
        popupWindowCenteCancel.iv3.setVisibility(View.GONE) ;
        popupWindowCenteCancel.iv4.setVisibility(View.GONE) ;
        popupWindowCenteCancel.iv5.setVisibility(View.GONE) ;
    }

    /**
     * Each of the five reason rows toggles its own tick icon, and the ticks' visibility is the
     * only record of which reasons are chosen.
     */
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
        public void onClick(View v) {
            String sValue="";
            switch (v.getId()) {
                case R.id.rlt1:
                    if(popupWindowCenteCancel.iv1.getVisibility()==View.VISIBLE){
                        popupWindowCenteCancel.iv1.setVisibility(View.GONE) ;
                    }else{
                        popupWindowCenteCancel.iv1.setVisibility(View.VISIBLE) ;
                    }
                    break;
                case R.id.rlt2:
                    if(popupWindowCenteCancel.iv2.getVisibility()==View.VISIBLE){
                        popupWindowCenteCancel.iv2.setVisibility(View.GONE) ;
                    }else{
                        popupWindowCenteCancel.iv2.setVisibility(View.VISIBLE) ;
                    }
                    break;
                case R.id.rlt3:
                    if(popupWindowCenteCancel.iv3.getVisibility()==View.VISIBLE){
                        popupWindowCenteCancel.iv3.setVisibility(View.GONE) ;
                    }else{
                        popupWindowCenteCancel.iv3.setVisibility(View.VISIBLE) ;
                    }
                    break;
                case R.id.rlt4:
                    if(popupWindowCenteCancel.iv4.getVisibility()==View.VISIBLE){
                        popupWindowCenteCancel.iv4.setVisibility(View.GONE) ;
                    }else{
                        popupWindowCenteCancel.iv4.setVisibility(View.VISIBLE) ;
                    }
                    break; case R.id.rlt5:
                    if(popupWindowCenteCancel.iv5.getVisibility()==View.VISIBLE){
                        popupWindowCenteCancel.iv5.setVisibility(View.GONE) ;
                    }else{
                        popupWindowCenteCancel.iv5.setVisibility(View.VISIBLE) ;
                    }
                    break;
                // Joins the ticked reasons in row order with commas. For example, ticks on rows 2
                // and 4 give "<row 2 text>,<row 4 text>". With none ticked it shows a toast and
                // keeps the popup open; otherwise it sends the cancel request and closes the
                // popup.
                case R.id.tvQveding:
                    /**确定*/
                    if(popupWindowCenteCancel.iv1.getVisibility()==View.VISIBLE){
                        sValue=popupWindowCenteCancel.tv1.getText().toString().trim();
                    }
                    if(popupWindowCenteCancel.iv2.getVisibility()==View.VISIBLE){
                        if(Utils.isNull(sValue)){
                            sValue+=popupWindowCenteCancel.tv2.getText().toString().trim();
                        }else{
                            sValue+=","+popupWindowCenteCancel.tv2.getText().toString().trim();
                        }
                    }
                    if(popupWindowCenteCancel.iv3.getVisibility()==View.VISIBLE){
                        if(Utils.isNull(sValue)){
                            sValue+=popupWindowCenteCancel.tv3.getText().toString().trim();
                        }else{
                            sValue+=","+popupWindowCenteCancel.tv3.getText().toString().trim();
                        }
                    }if(popupWindowCenteCancel.iv4.getVisibility()==View.VISIBLE){
                        if(Utils.isNull(sValue)){
                            sValue+=popupWindowCenteCancel.tv4.getText().toString().trim();
                        }else{
                            sValue+=","+popupWindowCenteCancel.tv4.getText().toString().trim();
                        }
                    }if(popupWindowCenteCancel.iv5.getVisibility()==View.VISIBLE){
                        if(Utils.isNull(sValue)){
                            sValue+=popupWindowCenteCancel.tv5.getText().toString().trim();
                        }else{
                            sValue+=","+popupWindowCenteCancel.tv5.getText().toString().trim();
                        }
                    }
                    if(Utils.isNull(sValue)){
                        showToast("请至少选择一个原因");
                        return;
                    }else {
                        toCancel(sValue);
                        popupWindowCenteCancel.dismiss();
                    }
                    break;
                case R.id.tvQvxiao:
                    popupWindowCenteCancel.dismiss();
                    break;
            }
        }
    };
    /**退款
     * */
    private PopupWindowCenteReceipt popupWindowCenteRefund;
    /**
     * The refund notice hides its cancel half and dividing line, leaving one button; both button
     * ids only dismiss it.
     */
    private void showPopupWindowCenterRefund() {
        popupWindowCenteRefund = new PopupWindowCenteReceipt(this, itemRefund);
        setTextView(popupWindowCenteRefund.tvYuyueContent,"根据本产品的退款规则，该订单目前不支持退款，如有疑问请联系客服",null,null);
        popupWindowCenteRefund.rltCancel.setVisibility(View.GONE);
        popupWindowCenteRefund.viewCenterLine.setVisibility(View.GONE);
        popupWindowCenteRefund.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
    private View.OnClickListener itemRefund = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteRefund.dismiss();
                    break;
                case R.id.rltReceipt:
                    popupWindowCenteRefund.dismiss();
                    break;
            }
        }
    };
    /** 删除*/
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    /**
     * Confirming the delete popup sends the delete request before dismissing; the cancel button
     * only dismisses it.
     */
    private void showPopupWindowCenterDelete() {
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent,"是否确认删除该订单？",null,null);
        popupWindowCenteDelete.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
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
    /**删除订单
     * */
    public void todelete() {
        // Sends the delete request with the user id, token and order number, and returns with no
        // request and no message when the order number is missing. A "200" reply posts
        // MSG_DEL_ORDER_SUCCESS. Any other code shows the server's message, and code "1017" also
        // clears the stored user and opens the login screen.
        user = UserService.get(TicketOrderDetailActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/cancelOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect picks the wording: a "please wait" message when it reports true,
                // a check-your-network message otherwise.
                if (HttpUtil.detect(TicketOrderDetailActivity.this)) {
                    Toaster.showLong(TicketOrderDetailActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(TicketOrderDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responses) {
                System.out.println("删除订单的结果=" + responses.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responses.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Message message = new Message();
                        message.what = MSG_DEL_ORDER_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(TicketOrderDetailActivity.this, msg);
                        if (code.equals("1017")) {
                            UserService.delete(TicketOrderDetailActivity.this);
                            Intent mIntent = new Intent(TicketOrderDetailActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onStart() {
            }
        });
    }

    /**取消订单
     * */
    public void toCancel(String sValue) {
        // Same flow as the delete request, with the chosen reasons added as "reMark" only when
        // non-empty. A "200" reply posts MSG_CANCEL_ORDER_SUCCESS, which makes the screen reload
        // the order.
        user = UserService.get(TicketOrderDetailActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        if (!Utils.isNull(sValue)) {
            map.put("reMark", sValue);
        }
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/delOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(TicketOrderDetailActivity.this)) {
                    Toaster.showLong(TicketOrderDetailActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(TicketOrderDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responses) {
                System.out.println("取消订单的结果=" + responses.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responses.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Message message = new Message();
                        message.what = MSG_CANCEL_ORDER_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(TicketOrderDetailActivity.this, msg);
                        if (code.equals("1017")) {
                            UserService.delete(TicketOrderDetailActivity.this);
                            Intent mIntent = new Intent(TicketOrderDetailActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onStart() {
            }
        });
    }

    /**得到订单详情*/
    private void getOrderDetail() {
        // Requests the order with the user id, token and order number; a missing order number
        // shows an error toast and sends nothing. onStart opens the loading dialog and each
        // outcome closes it. Only a "200" reply replaces resultOrderEntity and posts 10051; other
        // codes show the server message, and JSON errors are only printed.
        user = UserService.get(TicketOrderDetailActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/orderDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(mContext, "加载中...");
            }
            @Override
            public void onSuccess(ResponseInfo<String> responses) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responses.result);
                    String code = jsonObject.getString("code");
                    System.out.println("门票订单详情获取：" + responses.result);
                    if (code != null && code.equals("200")) {
                        Gson gson=new Gson();
                        // Gson maps the whole reply body, so a field the entity classes lack is
                        // dropped and a missing one stays null for handleMessage's checks.
                        resultOrderEntity = gson.fromJson(responses.result, ResultActivityOrderDetailEntity.class);
                        Message message = new Message();
                        message.what = 10051;
                        myHandler.sendMessage(message);
                    } else {
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(TicketOrderDetailActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(TicketOrderDetailActivity.this)) {
                    UIHelper.show(TicketOrderDetailActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(TicketOrderDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from payment, refund or invoice screens shows the
        // current state. On first launch this runs after initData has already sent the same
        // request, so the order is fetched twice.
        getOrderDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public String getPageName() {
        return "ExperienceOrderDetailActivityPage";
    }
}
