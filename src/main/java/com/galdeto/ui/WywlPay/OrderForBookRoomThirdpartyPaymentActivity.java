/*
 * Shows a pending order's summary and lets the user pay it through one of the server-listed
 * third-party channels: Alipay, WeChat Pay or UnionPay. On creation it reads the order details
 * from the launching Intent and loads the channel list, caching the returned debit and credit
 * cards locally. When the pay button is pressed, it asks the server for signed payment data for
 * the chosen channel. Server replies and the Alipay result all arrive in myHandler as numbered
 * messages, which start the matching SDK. A channel result (the Alipay message, a UnionPay
 * activity result or a WeChat broadcast) can trigger a delayed server query of the order status,
 * and that answer plus orderType decides which success screen, popup or plain finish follows.
 */
package com.galdeto.ui.WywlPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;
import com.galdeto.adapter.MyOrderForBookThirdpayListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.bank.ThirdPayEntity;
import com.galdeto.entity.djb.ResultSaveDjbEntity;
import com.galdeto.entity.order.ResultOrderStatus;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.pay.utils.payali.PayResult;
import com.galdeto.ui.FirstBuyOkActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.ProductAll.Activitie.CommitSucceedsActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.PaySuccessForExperienceActivity;
import com.galdeto.ui.ProductAll.HolidayProject.PaySuccessForProjectActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningInDetails;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.ui.Store.PaymentForBuyStoreSuccessActivity;
import com.galdeto.utils.AliPayCreator;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectSex;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowCenterZhizu;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnClickListener role handles only the back arrow; onItemClick is implemented with an empty
 * body, so list taps are not handled here.
 */
public class OrderForBookRoomThirdpartyPaymentActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int DECIMAL_DIGITS = 1;
    /**
     * Both constants are compared with the value returned by UPPayAssistEx.startPay; either one
     * makes doStartUnionPayPlugin offer to install the UnionPay plugin instead of paying.
     */
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_NOT_INSTALLED = -1;

    private ConfigApplication mApplication;
    /**
     * Starts empty and only seeds the adapter; the server's channel list reaches the adapter later
     * through change() when message 10091 is handled.
     */
    private List<ThirdPayEntity> listThirdpay = new ArrayList<ThirdPayEntity>();
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvHasTime;
    private TextView tvPrdName;
    private TextView tvBuyPrice;
    private MyOrderForBookThirdpayListAdapter myThirdpayListAdapter;
    private ListViewForScrollView customListView;
    /**
     * Channel type chosen by the user, compared against "alipay", "wechatpay" and "unionpay"; it
     * starts empty, so the pay button does nothing until getThirdpayType stores a type.
     */
    private String nowPayType = "";
    private RelativeLayout rltBottom;
    private RelativeLayout rltMingxi;
    private ImageView ivUp, ivDown;
    private TextView tvAllRmb;
    private RelativeLayout rltPay;
    private String userId;
    private String userToken;
    private boolean isHasCard = false;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    private String orderNo;
    /**
     * Selects the post-payment destination in paySuccessJump and the follow-up action in
     * itemClickYuyue; paySuccessJump calls equals on it, so it must arrive in the launching Intent
     * before a confirmed payment is handled.
     */
    private String orderType;
    private String needPayPrice;
    private String needpayrmb = "0";
    private String backWuyou = "0";
    private String wuyou = "0";
    private String wuyouPrice = "0";
    private String djbPrice = "0";
    private String price = "";
    private String arrivaldesc = "";
    private String arrivaldate = "";
    private String caldesc = "";
    private String caldate = "";
    private String baseName;
    private String baseCode;
    private String houseType;
    private String houseNum;
    private String startDate;
    private String endDate;
    private String productName;
    private String prdDesc;
    private String prdPic;
    /**
     * The value "1" sends the pay request to getDateFixToPay; null or any other value uses
     * getDateToPay.
     */
    private String isFix;
    private String zzbBack;
    private String zzbName;

    private PopupWindowSelectorTime menuDayWindow;

    public static final String LOG_TAG = "PayDemo";
    /**
     * Passed unchanged as the mode argument of UPPayAssistEx.startPay on every UnionPay payment.
     */
    private final String mMode = "00";

    private PopupWindowBottomSelectSex menuWindow; // 弹出框
    private PopupWindowCenterYuyue menuWindowYuyue; // 弹出框
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1; // 弹出框

    private PopupWindowCenterZhizu menuWindowZhizu; // 弹出框


    /**
     * Replaced by each successful order-status response and read only when message 10063 is
     * handled.
     */
    private ResultOrderStatus orderPayStatus = new ResultOrderStatus();
    /**
     * Starts as an empty instance and is replaced by the queryPayBank response; message 10091,
     * getAliPayNotifyUrl and isNullAlipayInfo all read its third-party list.
     */
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private BankCardEntityDao bankCardEntityDao;
    /**
     * Replaced by each successful toPay or toPayOrderAcc response; message 10061 copies its fields
     * into the payment fields below.
     */
    private ResultPayInfoAliEntity payInfo = new ResultPayInfoAliEntity();
    private User user;
    /**
     * Payment fields copied from payInfo when message 10061 is handled; timeStamp, nonceStr, sign
     * and prepayid are filled only for wechatpay, and the Alipay fields are reused by payAgain.
     */
    private String tradeNo;
    private String goodsName;
    private String payablePrice;
    private String invalidTime;
    private String timeStamp;
    private String nonceStr;
    private String sign;
    private int point;
    private String prepayid;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    private double nowDjbMoney = 0;
    private double nowWyb = 0;
    private double needPayMoneyAll = 0;
    private double needPayMoney = 0;
    private boolean isuserDjbMoney = false;
    private String userDjaMoney = "0";
    private String orignPrice = "0";
    private String orderStatus;
    private ResultSaveDjbEntity djbResult = new ResultSaveDjbEntity();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for WeChat results only
     * while this activity exists.
     */
    private ContractStatusReceiver contractStatusReceiver;

    private final int GET_CARD_BAO_LIST_SUCCESS = 1;

    private boolean isSaveOrderSuccess = false;

    /**
     * Every message it handles is produced inside this class: 1001 by the Alipay worker thread,
     * 10061 by both pay-request callbacks, 10063 by the order-status callback and 10091 by the
     * bank-list callback. Posting through it moves each result onto the thread that created the
     * activity before views or SDKs are touched.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case 1001: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // The status is read from the raw string that the Alipay worker thread put
                    // into msg.obj.
                    String resultStatus = payResult.getResultStatus();
                    System.out.println(resultStatus);
                    // Status "9000" and every status except "8000" lead to the same delayed server
                    // query, so the order's final state always comes from the server; only "8000"
                    // shows the "confirming" toast and stops.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UIHelper.showLoadingDialog(OrderForBookRoomThirdpartyPaymentActivity.this, "加载中...");
                        // The loading dialog stays up during the 1600 ms delay and is closed by
                        // getOrderStatus's success or failure callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //判断支付结果
                                getOrderStatus(orderNo);
                            }
                        }, 1600);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(OrderForBookRoomThirdpartyPaymentActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        UIHelper.showLoadingDialog(OrderForBookRoomThirdpartyPaymentActivity.this, "加载中...");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //判断支付结果
                                getOrderStatus(orderNo);
                            }
                        }, 1600);
                    }
                    break;
                }
                // 获取到支付信息后按支付方式发起支付
                case 10061: {
                    // isNullPayInfo only shows a toast; the repeated null check below is what ends
                    // handling when any level of the payment data is missing.
                    isNullPayInfo();
                    if (Utils.isNull(payInfo) || Utils.isNull(payInfo.getData())
                            || Utils.isNull(payInfo.getData().getPayInfo())) {
                        break;
                    }
                    tradeNo = payInfo.getData().getPayInfo().getTradeNo();
                    goodsName = payInfo.getData().getPayInfo().getGoodsName();
                    payablePrice = payInfo.getData().getPayInfo().getPayablePrice();
                    // invalidTime is overwritten only when the server sends one, so otherwise it
                    // keeps the value from an earlier response, or null.
                    if (!Utils.isNull(payInfo.getData().getInvalidTime())) {
                        invalidTime = payInfo.getData().getInvalidTime();
                    }
                    // nowPayType is read when the message is handled rather than when the request
                    // was sent; a type matching none of the three branches does nothing.
                    if (nowPayType.equals("alipay")) {
                        payZhiFubao();
                    } else if (nowPayType.equals("wechatpay")) {
                        timeStamp = payInfo.getData().getPayInfo().getTimeStamp();
                        nonceStr = payInfo.getData().getPayInfo().getNonceStr();
                        sign = payInfo.getData().getPayInfo().getSign();
                        prepayid = payInfo.getData().getPayInfo().getPrepayid();
                        payWeixin();
                    } else if (nowPayType.equals("unionpay")) {
                        // The UnionPay transaction number from the server is the only field this
                        // channel needs.
                        String tn = payInfo.getData().getPayInfo().getTn();
                        payUnionpay(tn);
                    }
                    break;
                }
                // 订单支付状态
                case 10063: {
                    // A missing status at any level returns silently, leaving the activity open
                    // with no message.
                    if (Utils.isNull(orderPayStatus)) {
                        return;
                    }
                    if (Utils.isNull(orderPayStatus.getData())) {
                        return;
                    }
                    if (Utils.isNull(orderPayStatus.getData().getPayStatus())) {
                        return;
                    }
                    // Only the exact text "confirmed" counts as paid; any other status shows a
                    // failure toast.
                    if (orderPayStatus.getData().getPayStatus().equals("confirmed")) {
                        showToast("支付成功");
                        // For "T" the two refresh broadcasts are sent and FirstBuyOkActivity
                        // opens, but paySuccessJump is skipped and this activity is not finished
                        // here.
                        if ("T".equals(orderPayStatus.getData().getIsGived())) {
                            Intent intent1 = new Intent("payOrderStatus");
                            sendBroadcast(intent1);
                            Intent intent2 = new Intent("payListStatus");
                            sendBroadcast(intent2);
                            Intent intent3 = new Intent();
                            intent3.setClass(OrderForBookRoomThirdpartyPaymentActivity.this,
                                    FirstBuyOkActivity.class);
                            startActivity(intent3);
                        } else {
                            paySuccessJump();
                        }
                    } else {
                        showToast("支付失败！");
                        // payFailedJump only shows a toast, so the activity stays open and another
                        // payment can be started.
                        payFailedJump();
                    }
                    break;
                }
                // 第三方支付列表
                case 10091: {
                    isNullBankResult();
                    // The server list is handed to the adapter as a raw ArrayList so the adapter
                    // redraws the channel rows.
                    myThirdpayListAdapter.change((ArrayList) resultBankListEntity.getData().getThirdPayList());
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) OrderForBookRoomThirdpartyPaymentActivity.this
                .getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("payTypeForWx");
        contractStatusReceiver = new ContractStatusReceiver();
        // The receiver is registered before the layout is set, and onDestroy unregisters it
        // through the same mContext.
        mContext.registerReceiver(contractStatusReceiver, filter);

        setContentView(R.layout.activity_third_part_payment_book);
        Intent intent1 = getIntent();
        productName = intent1.getStringExtra("productName");
        orderNo = intent1.getStringExtra("orderNo");
        orderType = intent1.getStringExtra("orderType");
        isFix = intent1.getStringExtra("isFix");
        orderStatus = intent1.getStringExtra("orderStatus");
        needPayPrice = intent1.getStringExtra("needPayPrice");
        price = intent1.getStringExtra("price");
        arrivaldesc = intent1.getStringExtra("arrivaldesc");
        arrivaldate = intent1.getStringExtra("arrivaldate");
        caldesc = intent1.getStringExtra("caldesc");
        caldate = intent1.getStringExtra("caldate");
        baseName = intent1.getStringExtra("baseName");
        houseType = intent1.getStringExtra("houseType");
        houseNum = intent1.getStringExtra("houseNum");
        startDate = intent1.getStringExtra("startDate");
        endDate = intent1.getStringExtra("endDate");
        // needPayPrice must be a numeric string: Double.parseDouble throws on null or non-numeric
        // text, which would end onCreate.
        needPayMoneyAll = Double.parseDouble(needPayPrice);
        zzbBack = intent1.getStringExtra("zzbBack");
        zzbName = intent1.getStringExtra("zzbName");


        // initView must run first because initData writes text into the views that initView looks
        // up.
        initView();
        initData();
    }

    private void initThirdPay() {
        bankCardEntityDao = new BankCardEntityImpl(this);
        // Cards saved earlier are read before the network call; getqueryPayBank later clears the
        // table and stores the server's cards.
        listBank = (ArrayList) bankCardEntityDao.queryAll();
        getqueryPayBank();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, "支付订单", null, null);

        tvHasTime = (TextView) findViewById(R.id.tvHasTime);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);

        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);

        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        // The detail section starts hidden.
        rltMingxi.setVisibility(View.GONE);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);

        tvBaseName = (TextView) findViewById(R.id.tvBaseName);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);

        ivBack.setOnClickListener(this);
        // Each press picks the request by isFix, and the answer reaches the handler as message
        // 10061.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A second fast-click guard on top of NoDoubleClickListener, so a quick repeat tap
                // sends no second pay request.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // With no channel chosen the press is ignored without any message.
                if (!Utils.isNull(nowPayType)) {
                    if (!Utils.isNull(isFix)) {
                        if ("1".equals(isFix)) {
                            getDateFixToPay(nowPayType);
                        } else {
                            getDateToPay(nowPayType);
                        }
                    } else {
                        getDateToPay(nowPayType);
                    }
                }
            }
        });
    }

    private TextView tvBaseName;
    private TextView tvHouseType;
    private TextView tvHouseNum;
    private TextView tvStartDate;
    private TextView tvEndDate;

    private void initData() {
        setTextView(tvBaseName, baseName, null, null);
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvHouseNum, houseNum, null, "间");
        setTextView(tvStartDate, startDate, null, null);
        setTextView(tvEndDate, endDate, null, null);

        // The adapter starts with the empty listThirdpay; the channel rows appear only after the
        // asynchronous bank-list request posts message 10091.
        myThirdpayListAdapter = new MyOrderForBookThirdpayListAdapter(this, (ArrayList) listThirdpay);
        customListView.setAdapter(myThirdpayListAdapter);

        initThirdPay();
        initPrdDetail();
    }

    /**
     * Shows one toast for the first null level of payInfo and returns; it changes no state and
     * gives the caller no result.
     */
    private void isNullPayInfo() {
        if (Utils.isNull(payInfo)) {
            showToast("支付信息有误，请联系客服");
            return;
        }
        if (Utils.isNull(payInfo.getData())) {
            showToast("支付信息有误，请联系客服");
            return;
        }
        if (Utils.isNull(payInfo.getData().getPayInfo())) {
            showToast("支付信息有误，请联系客服");
            return;
        }
    }

    /**
     * Walks the bank-list result level by level and returns at the first null level; it changes no
     * state.
     */
    private void isNullBankResult() {
        if (Utils.isNull(resultBankListEntity)) {
            return;
        }
        if (Utils.isNull(resultBankListEntity.getData())) {
            return;
        }
        if (Utils.isNull(resultBankListEntity.getData().getThirdPayList())) {
            return;
        }
        if (Utils.isEqualsZero(resultBankListEntity.getData().getThirdPayList().size())) {
        }

    }

    private void initPrdDetail() {
        // The remaining-time view is cleared; the price appears with a "¥" prefix in the summary
        // and without one in the bottom total.
        setTextView(tvHasTime, "", null, null);
        setTextView(tvPrdName, productName, null, null);
        setTextView(tvBuyPrice, needPayPrice, "¥", null);
        setTextView(tvAllRmb, needPayPrice, null, null);
    }

    private void payFailedJump() {
        showToast("中途取消支付");
    }

    /**
     * Both refresh broadcasts go out before any screen change, whatever the order type.
     */
    private void paySuccessJump() {
        Intent intent1 = new Intent("payOrderStatus");
        OrderForBookRoomThirdpartyPaymentActivity.this
                .sendBroadcast(intent1);
        Intent intent2 = new Intent("payListStatus");
        OrderForBookRoomThirdpartyPaymentActivity.this
                .sendBroadcast(intent2);
        // These are separate ifs, but the tested strings are all different, so at most one branch
        // runs; a type matching none of them only sends the broadcasts and leaves this activity
        // open.
        if (orderType.equals("djb")) {
            orderForDjbToPaySuccess();
        }
        if (orderType.equals("fix")) {
            orderForFixToPaySuccess();
        }
        if (orderType.equals("card")) {
            orderForCardToPaySuccess();
        }

        //季份房
        if (orderType.equals("seasonHouse")) {
            orderForSeasonToPaySuccess();
        }
        if (orderType.equals("shareBase")) {
            orderForSeasonToPaySuccess();
        }
        if (orderType.equals("house_new")) {
            orderForSeasonToPaySuccess();
        }
        if (orderType.equals("house_bar")) {
            orderForSeasonToPaySuccess();
        }
        //邮轮房间
        if (orderType.equals("house_yl")) {
            orderForSeasonToPaySuccess();
        }
        //航线
        if (orderType.equals("route")) {
            orderForSeasonToPaySuccess();
        }


        if (orderType.equals("event")) {
            orderForActivityToPaySuccess();
        }
        if (orderType.equals("activity")) {
            orderForExperienceToPaySuccess();
        }
        if (orderType.equals("house")) {
            orderForRoomToPaySuccess();
        }
        // Zhizunbao orders show the popup and play the coin sound; closing the activity is left to
        // the popup's buttons.
        if (orderType.equals("zzb")) {
            showPopupWindowCenterSuccessBuy1();
            MediaPlayer mp = MediaPlayer.create(this,R.raw.coin);
            mp.start();

        }
        if (orderType.equals("shop_goods")) {
            orderForShopToPaySuccess();
        }
    }

    /**
     * Closes this screen with no follow-up screen.
     */
    private void orderForSeasonToPaySuccess(){
        finish();
    }




    /**
     * Opens the project success screen with the order number and "1" under "from", plays the slide
     * animation and closes this screen; the experience, activity and shop handlers below follow
     * the same pattern with a different target.
     */
    private void orderForCardToPaySuccess() {
        Intent intent2 = new Intent(
                OrderForBookRoomThirdpartyPaymentActivity.this,
                PaySuccessForProjectActivity.class);
        intent2.putExtra("orderNo", orderNo);
        intent2.putExtra("from", "1");
        startActivity(intent2);
        OrderForBookRoomThirdpartyPaymentActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    private void orderForCardToPayFailed() {
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    private void orderForExperienceToPaySuccess() {
        Intent intent2 = new Intent(
                OrderForBookRoomThirdpartyPaymentActivity.this,
                PaySuccessForExperienceActivity.class);
        intent2.putExtra("orderNo", orderNo);
        intent2.putExtra("from", "1");
        startActivity(intent2);
        OrderForBookRoomThirdpartyPaymentActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    private void orderForExperienceToPayFailed() {
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    private void orderForActivityToPaySuccess() {
        Intent intent2 = new Intent(
                OrderForBookRoomThirdpartyPaymentActivity.this,
                CommitSucceedsActivity.class);
        intent2.putExtra("orderNo", orderNo);
        intent2.putExtra("from", "1");
        startActivity(intent2);
        OrderForBookRoomThirdpartyPaymentActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    private void orderForActivityToPayFailed() {
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    /**
     * Unlike the other success handlers, the order number is added only when non-empty and the
     * flag key is "fromActivity".
     */
    private void orderForRoomToPaySuccess() {
        Intent intent = new Intent(
                OrderForBookRoomThirdpartyPaymentActivity.this,
                PaySuccessActivity.class);
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }
        intent.putExtra("fromActivity", "1");
        startActivity(intent);
        OrderForBookRoomThirdpartyPaymentActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    private void orderForRoomToPayFailed() {
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    /**
     * Each of the six values is forwarded only when non-empty, so the target screen must handle
     * missing extras.
     */
    private void orderForDjbToPaySuccess() {

        Intent intent2 = new Intent(
                OrderForBookRoomThirdpartyPaymentActivity.this,
                HolidayEarningTurningInDetails.class);
        if (!Utils.isNull(orderNo)) {
            intent2.putExtra("orderNo", orderNo);
        }
        if (!Utils.isNull(price)) {
            intent2.putExtra("price", price);
        }
        if (!Utils.isNull(arrivaldesc)) {
            intent2.putExtra("arrivaldesc", arrivaldesc);
        }
        if (!Utils.isNull(arrivaldate)) {
            intent2.putExtra("arrivaldate", arrivaldate);
        }
        if (!Utils.isNull(caldesc)) {
            intent2.putExtra("caldesc", caldesc);
        }
        if (!Utils.isNull(caldate)) {
            intent2.putExtra("caldate", caldate);
        }

        startActivity(intent2);

        OrderForBookRoomThirdpartyPaymentActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    private void orderForDjbToPayFailed() {
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    /**
     * Fix orders stay on this screen behind a success popup whose buttons decide what happens
     * next.
     */
    private void orderForFixToPaySuccess() {
        showPopupWindowCenterSuccessBuy();
    }

    private void orderForZzbToPaySuccess(){
        showPopupWindowCenterSuccessBuy();
    }

    private void orderForShopToPaySuccess(){
        Intent intent = new Intent(this,PaymentForBuyStoreSuccessActivity.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("from","1");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        OrderForBookRoomThirdpartyPaymentActivity.this.finish();
    }

    private void orderForFixToPayFailed() {
        popWindowSelecterPhoto();
    }

    /**
     * Builds a full-screen popup from pop_repay: the button with id btn_camera_pop_camera calls
     * payAgain, btn_camera_pop_album calls giveupPay and btn_camera_pop_cancel does nothing more.
     * All three dismiss the popup afterwards.
     */
    public void popWindowSelecterPhoto() {
        // 一个自定义的布局，作为显示的内容
        ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
        View rootView = parent.getChildAt(0);
        View contentView = View.inflate(this, R.layout.pop_repay, null);
        Button btnCamera = (Button) contentView.findViewById(R.id.btn_camera_pop_camera);
        Button btnAlbum = (Button) contentView.findViewById(R.id.btn_camera_pop_album);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_camera_pop_cancel);
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(contentView, w, h);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        View.OnClickListener listener = new View.OnClickListener() {

            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_camera_pop_camera:

                        payAgain();
                        break;
                    case R.id.btn_camera_pop_album:
                        giveupPay();
                        break;
                    case R.id.btn_camera_pop_cancel:

                        break;
                }
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        // 0x30 << 24 gives 0x30000000, an ARGB colour with alpha 0x30 (48 of 255) and zero RGB,
        // i.e. a faint black tint behind the popup.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30 << 24));
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Reuses the Alipay fields stored by the last message 10061 and always pays through Alipay,
     * whatever nowPayType holds.
     */
    public void payAgain() {
        //点击继续支付按钮后的返回操作
        payZhiFubao();
    }

    public void giveupPay() {
        //点击放弃支付之后的返回操作
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }

    }

    private void payUnionpay(String tn) {
        doStartUnionPayPlugin(this, tn, mMode);
    }

    /**
     * 启动插件
     *
     * @param activity
     * @param tn       交易流水号
     * @param mode     环境
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        // The return value decides whether the plugin started; it is compared with the two plugin
        // constants.
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
        if (ret == PLUGIN_NEED_UPGRADE
                || ret == PLUGIN_NOT_INSTALLED) {
            // 需要重新安装控件
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            // The install action sits on the negative button, which carries the confirm label; the
            // positive button carries the cancel label and only closes the dialog.
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UPPayAssistEx.installUPPayPlugin(
                                    OrderForBookRoomThirdpartyPaymentActivity.this);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
        // The plugin's return code is logged on every attempt, including a successful start.
        Log.e(LOG_TAG, "" + ret);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored; any other result is read for the "pay_result" extra
        // and treated as a UnionPay outcome.
        if (data == null) {
            return;
        }
        // 结果返回接口
        String str = data.getExtras().getString("pay_result");
        resultForUnionPay(str);
    }

    //银联支付结果返回
    private void resultForUnionPay(String str) {
        // All three comparisons ignore case; a value other than success, fail or cancel leads to
        // no action.
        if (str.equalsIgnoreCase("success")) { // 支付成功
            UIHelper.showLoadingDialog(OrderForBookRoomThirdpartyPaymentActivity.this, "加载中...");
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    //判断支付结果
                    getOrderStatus(orderNo);
                }

            }, 1600);

        } else if (str.equalsIgnoreCase("fail")) { // 支付失败
            showToast("支付失败！");
        } else if (str.equalsIgnoreCase("cancel")) { //取消支付

            showToast("中途取消支付");

        }
    }


    /**
     * Shows the Zhizunbao success popup with the name and return text taken from the launching
     * Intent, centred on the showPop view.
     */
    private void showPopupWindowCenterSuccessBuy1() {
        menuWindowZhizu = new PopupWindowCenterZhizu(OrderForBookRoomThirdpartyPaymentActivity.this, zzbName, zzbBack, itemClickYuyue1);
        menuWindowZhizu.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Reuses the centred appointment popup, replacing its title, message and button text with
     * purchase-success wording.
     */
    private void showPopupWindowCenterSuccessBuy() {
        menuWindowYuyue = new PopupWindowCenterYuyue(OrderForBookRoomThirdpartyPaymentActivity.this, itemClickYuyue);
        menuWindowYuyue.tvYuyueType.setText("购买成功！");
        menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
        menuWindowYuyue.btnGo.setText("查看产品");
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Both buttons dismiss the Zhizunbao popup and finish this activity; "go" also opens
     * MyZhiZunBaoHomeActivity first.
     */
    private View.OnClickListener itemClickYuyue1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:// 取消
                    menuWindowZhizu.dismiss();
                    OrderForBookRoomThirdpartyPaymentActivity.this.finish();
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent();
                    intent.setClass(OrderForBookRoomThirdpartyPaymentActivity.this, MyZhiZunBaoHomeActivity.class);
                    startActivity(intent);
                    menuWindowZhizu.dismiss();
                    OrderForBookRoomThirdpartyPaymentActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cancel dismisses the popup and finishes. On "go" only a "fix" order opens
     * MyHolidayLimitedActivity and dismisses the popup; every order type then finishes this
     * activity.
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:// 取消
                    menuWindowYuyue.dismiss();
                    OrderForBookRoomThirdpartyPaymentActivity.this.finish();
                    break;
                case R.id.rltGo:
                    if ("fix".equals(orderType)) {
                        Intent intent3 = new Intent();
                        intent3.setClass(OrderForBookRoomThirdpartyPaymentActivity.this,
                                MyHolidayLimitedActivity.class);
                        OrderForBookRoomThirdpartyPaymentActivity.this.startActivity(intent3);
                        menuWindowYuyue.dismiss();
                    }

                    OrderForBookRoomThirdpartyPaymentActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long id) {


    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }


    /**
     * Public setter for the chosen channel; nothing in this class calls it, and the value it
     * stores is read only when the pay button is pressed and when message 10061 is handled.
     */
    public void getThirdpayType(ThirdPayEntity thirdPayEntity) {

        nowPayType = thirdPayEntity.getType();
    }

    //发起支付宝支付
    private void payZhiFubao() {
        // 订单信息
        isNullAlipayInfo();
        // The order string is built from the stored trade number, goods name and price with an
        // empty third argument, the Alipay notify URL from the channel list and the optional
        // expiry time.
        String orderInfo = AliPayCreator.getOrderInfo(tradeNo, goodsName, "", payablePrice, getAliPayNotifyUrl(), invalidTime);
        // This local payInfo is the signed Alipay string and shadows the field of the same name.
        final String payInfo = AliPayCreator.getPayInfo(orderInfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderForBookRoomThirdpartyPaymentActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1001;
                msg.obj = result;
                myHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private void payWeixin() {
        // Without the WeChat app installed only a toast is shown and no request is sent.
        if (!isWeixinAvilible(this)) {
            showToast("您手机还未曾安装微信");
        } else {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
            // prepayId, nonceStr, timeStamp and sign come from the server response copied in
            // message 10061.
            request.prepayId = prepayid;
            request.packageValue = "Sign=WXPay";
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            ConfigApplication.getInstanse();
            // The outcome is not returned here; this class learns it only through the payTypeForWx
            // broadcast handled by ContractStatusReceiver.
            ConfigApplication.msgApi.sendReq(request);
        }
    }

    //判断本机是否安装了微信
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true at the first whose name is
        // com.tencent.mm; a null list gives false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the notify URL of the last entry whose type is "alipay", or null when none matches;
     * resultBankListEntity must already hold data.
     */
    private String getAliPayNotifyUrl() {
        String alipay = null;
        for (int i = 0; i < resultBankListEntity.getData().getThirdPayList().size(); i++) {
            if (resultBankListEntity.getData().getThirdPayList().get(i).getType().equals("alipay")) {
                alipay = resultBankListEntity.getData().getThirdPayList().get(i).getNotifyUrl();
            }
        }
        return alipay;
    }

    /**
     * Runs the checks in order (trade number, goods name, price, list null, list empty) and shows
     * a toast for the first failure only; it changes no fields and returns nothing to payZhiFubao.
     */
    private void isNullAlipayInfo() {
        if (Utils.isNull(tradeNo)) {
            showToast("支付宝返回交易单号有误,请联系客服");
            return;
        }
        if (Utils.isNull(goodsName)) {
            showToast("支付宝返回商品名称有误,请联系客服");
            return;
        }
        if (Utils.isNull(payablePrice)) {
            showToast("支付宝返回商品价格有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultBankListEntity.getData().getThirdPayList())) {
            showToast("支付信息有误,请联系客服");
            return;
        }
        if (Utils.isEqualsZero(resultBankListEntity.getData().getThirdPayList().size())) {
            showToast("支付信息有误,请联系客服");
            return;
        }
    }

    private void getqueryPayBank() {
        Map<String, String> params = new HashMap<>();
        HttpUtils http = new HttpUtils();
        // The request carries an empty parameter map, so the channel list does not depend on the
        // user or the order.
        final String Url = "https://pay-service.example/sys/queryPayBank.htm";
        http.send(HttpRequest.HttpMethod.POST, Url,
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // When HttpUtil.detect reports a connection the failure is shown as
                        // "connecting, please wait"; otherwise the user is asked to check the
                        // network.
                        if (HttpUtil.detect(OrderForBookRoomThirdpartyPaymentActivity.this)) {
                            UIHelper.show(OrderForBookRoomThirdpartyPaymentActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForBookRoomThirdpartyPaymentActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("第三方支付=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultBankListEntity = gson.fromJson(arg0.result, ResultBankListEntity.class);

                                // The local card table is cleared as soon as a 200 reply arrives,
                                // before the null checks, so a reply without data leaves no cached
                                // cards and posts no message.
                                bankCardEntityDao.deleteAll();
                                if (Utils.isNull(resultBankListEntity)) {
                                    return;
                                }
                                if (Utils.isNull(resultBankListEntity.getData())) {
                                    return;
                                }
                                if (resultBankListEntity.getData().getDebitCardList() != null) {
                                    if (resultBankListEntity.getData().getDebitCardList().size() > 0) {
                                        for (int i = 0; i < resultBankListEntity.getData().getDebitCardList().size(); i++) {
                                            bankCardEntity = resultBankListEntity.getData().getDebitCardList().get(i);
                                            // Debit cards get ids 0, 1, 2 and so on, while credit
                                            // cards below get i + 100; for example 3 debit and 2
                                            // credit cards are saved as 0, 1, 2, 100 and 101.
                                            bankCardEntity.setId((long) i);
                                            bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                        }
                                    }
                                }

                                if (resultBankListEntity.getData().getCreditCardList() != null) {
                                    if (resultBankListEntity.getData().getCreditCardList().size() > 0) {
                                        for (int i = 0; i < resultBankListEntity.getData().getCreditCardList().size(); i++) {
                                            bankCardEntity = resultBankListEntity.getData().getCreditCardList().get(i);
                                            bankCardEntity.setId((long) (i + 100));
                                            bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                        }
                                    }
                                }

                                // Message 10091 is posted only after a 200 reply with non-null
                                // data, once the cards are saved.
                                Message msg = new Message();
                                msg.what = 10091;
                                myHandler.sendMessage(msg);
                            } else {
                                // For any code other than "200" the server's message is shown and
                                // nothing else changes.
                                String message = object.getString("message");
                                Toaster.showLong(OrderForBookRoomThirdpartyPaymentActivity.this, message);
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


    /**
     * Asks the server for signed payment data for the order through the channel code; a 200 reply
     * is stored in payInfo and handed on as message 10061.
     */
    private void getDateToPay(String payPlatForm) {
        user = UserService.get(this);
        // params
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", user.getUserId() + "");
        param.put("token", user.getToken());
        // The order number is checked only after the user record is read and the first parameters
        // are set; a missing number ends the request with a toast.
        if (Utils.isNull(orderNo)) {
            showToast("支付订单有误,请联系客服");
            return;
        }
        param.put("orderNo", orderNo);
        // This endpoint takes the channel under "bankCode", while getDateFixToPay sends it as
        // "payPlatForm".
        param.put("bankCode", payPlatForm);
        HttpUtils http = new HttpUtils();
        final String Url = "https://pay-service.example/pay/toPay.htm";
        http.send(HttpRequest.HttpMethod.POST, Url,
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil
                                .detect(OrderForBookRoomThirdpartyPaymentActivity.this)) {
                            UIHelper.show(
                                    OrderForBookRoomThirdpartyPaymentActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(
                                    OrderForBookRoomThirdpartyPaymentActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        // The "paying" dialog opened here is closed by either onSuccess or
                        // onFailure.
                        UIHelper.showLoadingDialog(
                                OrderForBookRoomThirdpartyPaymentActivity.this,
                                "正在支付");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            System.out.println("通联支付信息：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                payInfo = gson.fromJson(arg0.result,
                                        ResultPayInfoAliEntity.class);
                                Message msg = new Message();
                                msg.what = 10061;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(
                                        OrderForBookRoomThirdpartyPaymentActivity.this,
                                        message);
                                // For code "1017", after the message is shown the app's login flow
                                // starts and this screen closes.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(
                                            OrderForBookRoomThirdpartyPaymentActivity.this);
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * Same flow as getDateToPay but for isFix "1" orders: a different endpoint, the channel under
     * "payPlatForm" and no loading dialog when the request starts.
     */
    private void getDateFixToPay(String payPlatForm) {
        user = UserService.get(this);
        // params
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", user.getUserId() + "");
        param.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("支付订单有误,请联系客服");
            return;
        }
        param.put("orderNo", orderNo);
        param.put("payPlatForm", payPlatForm);
        HttpUtils http = new HttpUtils();
        final String Url = "https://pay-service.example/pay/toPayOrderAcc.htm";
        http.send(HttpRequest.HttpMethod.POST, Url,
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil
                                .detect(OrderForBookRoomThirdpartyPaymentActivity.this)) {
                            UIHelper.show(
                                    OrderForBookRoomThirdpartyPaymentActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(
                                    OrderForBookRoomThirdpartyPaymentActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            System.out.println("通联支付信息：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                payInfo = gson.fromJson(arg0.result,
                                        ResultPayInfoAliEntity.class);
                                Message msg = new Message();
                                msg.what = 10061;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(
                                        OrderForBookRoomThirdpartyPaymentActivity.this,
                                        message);
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(
                                            OrderForBookRoomThirdpartyPaymentActivity.this);
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 判断先返会的交易状态
     */
    private void getOrderStatus(String orderNo) {
        // The parameter orderNo shadows the field; all callers pass the field, and the reply is
        // stored in orderPayStatus and handed on as message 10063.
        user = UserService.get(this);
        // params
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", user.getUserId() + "");
        param.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("支付订单有误,请联系客服");
            return;
        }
        param.put("orderNo", orderNo);
        HttpUtils http = new HttpUtils();
        final String Url = "https://pay-service.example/order/getOrderStatus.htm";
        http.send(HttpRequest.HttpMethod.POST, Url,
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil
                                .detect(OrderForBookRoomThirdpartyPaymentActivity.this)) {
                            UIHelper.show(
                                    OrderForBookRoomThirdpartyPaymentActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(
                                    OrderForBookRoomThirdpartyPaymentActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        ;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Closing the dialog here also ends the loading dialog that the delayed
                        // callers opened before the 1600 ms wait.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            System.out.println("通联支付信息：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                orderPayStatus = gson.fromJson(arg0.result,
                                        ResultOrderStatus.class);
                                Message msg = new Message();
                                msg.what = 10063;
                                myHandler.sendMessage(msg);

                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(
                                        OrderForBookRoomThirdpartyPaymentActivity.this,
                                        message);

                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(
                                            OrderForBookRoomThirdpartyPaymentActivity.this);
                                    finish();
                                }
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean verify(String method, String packageName, String className) {

        return true;
    }

    @Override
    public String getPageName() {
        return "OrderForThirdpartPage";
    }

    /**
     * Turns the payTypeForWx broadcast into the same delayed order-status check used by the other
     * channels; the "code" extra must be an integer string, since Integer.parseInt throws
     * otherwise.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("payTypeForWx")) {
                String code = intent.getStringExtra("code");

                int errCode = Integer.parseInt(code);
                //正常返回，微信官方回调：正常返回
                if (errCode == 0) {
                    UIHelper.showLoadingDialog(OrderForBookRoomThirdpartyPaymentActivity.this, "加载中...");
                    android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            //判断支付结果
                            getOrderStatus(orderNo);
                        }
                    }, 1600);

                }
                //通信失败，微信官方回调：通信失败
                if (errCode == -1) {
                    UIHelper.showLoadingDialog(OrderForBookRoomThirdpartyPaymentActivity.this, "加载中...");
                    android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            //判断支付结果
                            getOrderStatus(orderNo);
                        }
                    }, 1600);
                }
                //用户取消，微信官方回调：用户取消
                if (errCode == -2) {
                    showToast("中途取消支付");
                }
            }
        }
    }

}
