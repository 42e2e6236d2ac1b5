/*
 * Lets the user pay an already created order through Alipay, WeChat Pay or UnionPay, then routes
 * them onward once the server confirms the payment. onCreate copies the order number, type, amount
 * and many bill-detail strings from the launching Intent, fills a summary and a collapsible price
 * breakdown, and fetches the allowed payment methods. Tapping pay requests payment parameters from
 * the server, and GET_PAY_INFO_SUCCESS hands them to the SDK that matches nowPayType. Each SDK
 * reports back its own way (worker thread plus myHandler, the payTypeForWx broadcast,
 * onActivityResult); every success path waits 1.6 s, calls getOrderStatus, and a confirmed status
 * picks the destination by orderType.
 */
package com.galdeto.ui.WywlPay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;
import com.galdeto.adapter.MyAddServicesAdapter4;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.adapter.MyThirdpayListForBookAdapter;
import com.galdeto.adapter.hotel.HotelNightlyRatesAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.AddServiceEntityImpl;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.bank.ThirdPayEntity;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.entity.order.ResultOrderStatus;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.pay.utils.payali.PayResult;
import com.galdeto.ui.FirstBuyOkActivity;
import com.galdeto.ui.Mine.Order.ExperienceOrderDetailNewActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelBargainActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelOldActivity;
import com.galdeto.ui.Mine.Order.OrderForProductActivity;
import com.galdeto.ui.Mine.Order.OrderForSeasonActivity1;
import com.galdeto.ui.Mine.Order.OrderForShareBaseNewActivity;
import com.galdeto.ui.Product.PayFaileActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.ProductAll.Activitie.CommitFailActivity;
import com.galdeto.ui.ProductAll.Activitie.CommitSucceedsActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.PaySuccessForExperienceActivity;
import com.galdeto.ui.ProductAll.HolidayProject.PaySuccessForProjectActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.ui.Store.PaymentForBuyStoreSuccessActivity;
import com.galdeto.utils.AliPayCreator;
import com.galdeto.utils.DateUtils;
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
 * 支付(第三方)
 *
 */
public class BookThirdpartyPaymentActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shown as the product title in the summary and forwarded to CommitFailActivity on the
     * activity-failure path.
     */
    private String productName;
    /**
     * Routing key read from the Intent: paySuccessJump and orderForHotelToPaySuccess call equals
     * on this field itself, so a launch without an orderType extra throws NullPointerException
     * once payment is confirmed.
     */
    private String orderType;
    private TextView tvTitle;
    private ImageView ivBack;

    private TextView tvPrdName;
    private TextView tvBuyPrice;
    private ConfigApplication mApplication;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private RelativeLayout rltMingxi;
    private RelativeLayout rltPay;
    private PopupWindowCenterYuyue menuWindowYuyue;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private TextView tvAllPriceDetail, tvPrdNameDetail, tvPrdPriceDetail,
            tvHouseType, tvHouseNum;
    private TextView tvCardNameDetail, tvCardAmountsDetail,
            tvCardVoucherDetail;
    private TextView tvCashNameDetail, tvCashAmountsDetail,
            tvCashVoucherDetail;
    private TextView tvWybNameDetail, tvWybAmountsDetail, tvWybVoucherDetail;
    private TextView tvDjbNameDetail, tvDjbAmountsDetail, tvDjbVoucherDetail;
    private TextView tvBaseName;
    private TextView tvThirdPartyNameDetail, tvThirdPartyAmountsDetail,
            tvThirdPartyVoucherDetail;
    private TextView tvBackWuyouDetail;
    private TextView tvFixNameDetail, tvFixAmountsDetail, tvFixVoucherDetail;
    /**
     * orderNo is sent with every order-status and pay request and forwarded to result screens;
     * isFix equal to "1" switches the pay button to the customised-order endpoint; orderStatus is
     * only passed on to order screens; baseCode is handed to toOrderDetail.
     */
    private String baseCode, orderNo, isFix, orderStatus;
    private TextView tvCouponAmountsDetail;
    private RelativeLayout rltCouponDetail;
    private RelativeLayout rltFreightDetail;
    private TextView tvFreightDetail;
    private String freight;
    private TextView tvWuYouCardAmountsDetail, tvWuYouCardVoucherDetail;
    private RelativeLayout rltWuYouCardDetail;
    private String WuYouCardVoucherDetail;
    private String WuYouCardAmountsDetail;
    private AddServiceDao addServiceDao;
    private RelativeLayout rltHideDetail;
    /**
     * Listens for the payTypeForWx broadcast that carries the WeChat Pay result; it is registered
     * in onCreate and must be unregistered in onDestroy through the same context object, otherwise
     * the registration outlives the page.
     */
    private BookThirdpartyPaymentActivity.ContractStatusReceiver contractStatusReceiver;
    private ListViewForScrollView clvAddServiceDetail;
    private ListViewForScrollView customListView;
    private ListViewForScrollView clvDaysPrice;
    HotelNightlyRatesAdapter hotelNightlyRatesAdapter;
    /**
     * Built over the empty listThirdpay in initData and refilled with the server's payment-method
     * list when GET_THIRDPAY_SUCCESS arrives, so the method list stays blank until getqueryPayBank
     * succeeds.
     */
    private MyThirdpayListForBookAdapter myThirdpayListAdapter;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private MyAddServicesAdapter4 myAddServicesAdapter4;
    private List<ThirdPayEntity> listThirdpay = new ArrayList<ThirdPayEntity>();
    private String detailName, detailPrice, detailAllPrice;
    private String detailCardName, detailCardAmounts, detailCardVoucher;
    private String detailCashAmounts, detailCashVoucher;
    private String detailDjbAmounts, detailDjbVoucher;
    private String backWuy;
    // 当前选择的支付方式
    private String nowPayType = "";
    /**
     * Per-night price rows; onCreate replaces this list with the Gson parse of the listNight
     * extra, which is null when the extra is absent, and setDetailBottom treats null and empty the
     * same way.
     */
    List<HotelNightlyRates> listNight = new ArrayList<HotelNightlyRates>();
    private boolean isHasCard = false;

    private String detailWybAmounts, detailWybVoucher;
    private String detailFixName, detailFixAmounts, detailFixVoucher;
    private String startDate, endDate;
    private String baseName, houseType, houseNum;

    private String couponPrice;
    private String zzbBack, zzbName;

    private String allAddService;

    public static final String LOG_TAG = "PayDemo";
    private String timeStamp;
    private String nonceStr;
    private String sign;
    private String prdDesc;
    private String payablePrice;

    private String goodsName;
    private String tradeNo;
    private String prepayid;
    private String prdPic;

    private String userId;
    private String userToken;

    private RelativeLayout rltViewDetail;
    private RelativeLayout rltCashDetail;
    private RelativeLayout rltWybDetail;
    private RelativeLayout rltDjbDetail;
    private RelativeLayout rltUserCardDetail;
    private RelativeLayout rltFixDetail;
    private RelativeLayout rltThirdPartyDetail;
    private RelativeLayout rltBottom;
    private ImageView ivUp;
    private ImageView ivDown;
    private TextView tvHasTime;
    private TextView tvAllRmb;
    private double rmb;
    private final static int DECIMAL_DIGITS = 1;// 保留小数点位数
    private String invalidTime;

    /**
     * Mode string passed unchanged to UPPayAssistEx.startPay for every UnionPay payment.
     */
    private final String mMode = "00";
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    /**
     * Last successful pay-bank response; GET_THIRDPAY_SUCCESS, getAliPayNotifyUrl and
     * isNullAlipayInfo all read it, so an Alipay payment depends on that request having succeeded
     * first.
     */
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private BankCardEntityDao bankCardEntityDao;
    /**
     * Latest payment-parameter response from getDateToPay or getDateFixToPay; each new response
     * replaces it before GET_PAY_INFO_SUCCESS is posted.
     */
    private ResultPayInfoAliEntity payInfo = new ResultPayInfoAliEntity();
    /**
     * Latest order-status response; GET_PAY_STATUS_SUCCESS and orderForHotelToPaySuccess read it,
     * the latter taking the order number from it rather than from orderNo.
     */
    private ResultOrderStatus orderPayStatus = new ResultOrderStatus();
    private PopupWindowBottomSelectSex menuWindow;
    private PopupWindowCenterZhizu menuWindowZhizu;
    /**
     * Amount due as text from the Intent; onCreate parses it into needPayMoneyAll, the summary
     * shows it as is, and updateDetailsView reformats it to two decimals.
     */
    private String needPayPrice;
    private final int GET_CARD_BAO_LIST_SUCCESS = 1;
    private boolean isSaveOrderSuccess = false;
    private PopupWindowSelectorTime menuDayWindow;
    private User user;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    // 弹框的变量
    private PopupWindowSelectorBank popupWindowSelectorBank;

    private double nowDjbMoney = 0;
    private double nowWyb = 0;
    // 应付金额
    private double needPayMoneyAll = 0;
    private double needPayMoney = 0;
    // 是否抵扣
    private boolean isuserDjbMoney = false;
    private String userDjaMoney = "0";
    private int point;
    private String orignPrice = "0";
    private String needpayrmb = "0";
    private String backWuyou = "0";

    private String wuyou = "0";
    private String wuyouPrice = "0";
    private String djbPrice = "0";
    private boolean isUseWxPay = false;
    private boolean isUseAliPay = false;
    /**
     * Return codes of UPPayAssistEx.startPay that make doStartUnionPayPlugin offer to install the
     * payment plugin.
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /**
     * Message id for the Alipay result; together with GET_THIRDPAY_SUCCESS, GET_PAY_INFO_SUCCESS
     * and GET_PAY_STATUS_SUCCESS it must stay distinct, because one switch on msg.what in
     * myHandler handles them all.
     */
    private final int GET_ALIPAY_SUCCESS_REQUEST = 1001;
    // 第三方获取成功
    private final int GET_THIRDPAY_SUCCESS = 10091;
    // 获取支付信息
    private final int GET_PAY_INFO_SUCCESS = 10061;
    // 获取支付状态
    private final int GET_PAY_STATUS_SUCCESS = 10063;

    /**
     * Order matters here: the WeChat receiver is registered first, Intent extras are copied into
     * fields, then initView finds the views, and only afterwards does initData write into them and
     * start the payment-method request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        // The filter matches only the payTypeForWx action, which is also the one action
        // ContractStatusReceiver checks.
        IntentFilter filter = new IntentFilter();
        filter.addAction("payTypeForWx");
        contractStatusReceiver = new BookThirdpartyPaymentActivity.ContractStatusReceiver();
        // The receiver stays registered until onDestroy, so a WeChat result that arrives while the
        // page is in the background still triggers the status query.
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_third_part_payment_book);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        productName = intent.getStringExtra("productName");
        orderType = intent.getStringExtra("orderType");
        isFix = intent.getStringExtra("isFix"); // 定制标识
        orderStatus = intent.getStringExtra("orderStatus");
        needPayPrice = intent.getStringExtra("needPayPrice");
        // Double.parseDouble throws NullPointerException when needPayPrice is missing and
        // NumberFormatException for text such as "12元", so the launcher has to pass a plain number
        // like "128.00".
        needPayMoneyAll = Double.parseDouble(needPayPrice);
        // allAddService stays a string here; initData parses it later and skips the add-on list
        // when it is empty or zero.
        allAddService = intent.getStringExtra("allAddService");
        detailName = intent.getStringExtra("detailName");
        detailPrice = intent.getStringExtra("detailPrice");
        detailAllPrice = intent.getStringExtra("detailAllPrice");

        detailCardName = intent.getStringExtra("detailCardName");
        detailCardAmounts = intent.getStringExtra("detailCardAmounts");
        detailCardVoucher = intent.getStringExtra("detailCardVoucher");

        detailFixName = intent.getStringExtra("detailFixName");
        detailFixAmounts = intent.getStringExtra("detailFixAmounts");
        detailFixVoucher = intent.getStringExtra("detailFixVoucher");

        // 抵扣币
        detailDjbAmounts = intent.getStringExtra("detailDjbAmounts");
        detailDjbVoucher = intent.getStringExtra("detailDjbVoucher");
        // 运费
        freight = intent.getStringExtra("freight");

        // 微游币
        detailWybAmounts = intent.getStringExtra("detailWybAmounts");
        detailWybVoucher = intent.getStringExtra("detailWybVoucher");

        // 现金券
        detailCashAmounts = intent.getStringExtra("detailCashAmounts");
        detailCashVoucher = intent.getStringExtra("detailCashVoucher");

        backWuy = intent.getStringExtra("backWuy");

        couponPrice = intent.getStringExtra("couponPrice");
        // 基地名称
        baseName = intent.getStringExtra("baseName");
        houseType = intent.getStringExtra("houseType");
        houseNum = intent.getStringExtra("houseNum");

        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");

        // 微游卡金额
        WuYouCardVoucherDetail = intent
                .getStringExtra("tvWuYouCardVoucherDetail");
        // Both Wuyou card strings must be non-null for initData to show that row; note that their
        // extra keys carry a tv prefix.
        WuYouCardAmountsDetail = intent
                .getStringExtra("tvWuYouCardAmountsDetail");

        zzbBack = intent.getStringExtra("zzbBack");
        zzbName = intent.getStringExtra("zzbName");

        // A TypeToken subclass carries the generic List<HotelNightlyRates> type to Gson, which
        // erasure would otherwise drop; a missing extra yields a null list rather than an empty
        // one.
        String strListNight = getIntent().getStringExtra("listNight");
        listNight = new Gson().fromJson(strListNight,
                new TypeToken<List<HotelNightlyRates>>() {
                }.getType());
        // initView must run before initData because initData writes text into the views that
        // initView looks up.
        initView();
        initData();
    }

    // 初始化第三方支付
    private void initThirdPay() {
        // The DAO is created before getqueryPayBank because that request's success callback calls
        // deleteAll and saveOrUpdate on it; listBank takes the locally cached cards from queryAll.
        bankCardEntityDao = new BankCardEntityImpl(BookThirdpartyPaymentActivity.this);
        listBank = (ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
        getqueryPayBank();
    }

    private void initView() {
        //微游卡折扣
        rltWuYouCardDetail = (RelativeLayout) findViewById(R.id.rltWuYouCardDetail);
        tvWuYouCardVoucherDetail = (TextView) findViewById(R.id.tvWuYouCardVoucherDetail);
        tvWuYouCardAmountsDetail = (TextView) findViewById(R.id.tvWuYouCardAmountsDetail);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, "支付订单", null, null);
        tvHasTime = (TextView) findViewById(R.id.tvHasTime);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
        // customListView lists the payment methods and clvDaysPrice the nightly prices; both are
        // given adapters in initData.
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        clvDaysPrice = (ListViewForScrollView) findViewById(R.id.clvDaysPrice);

        tvBaseName = (TextView) findViewById(R.id.tvBaseName);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);

        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);

        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        // The price breakdown starts collapsed; throughout the class ivUp visible means collapsed
        // and ivDown visible means expanded, and every toggle flips all three views together.
        rltViewDetail.setVisibility(View.GONE);
        tvPrdNameDetail = (TextView) findViewById(R.id.tvPrdNameDetail);
        tvPrdPriceDetail = (TextView) findViewById(R.id.tvPrdPriceDetail);
        tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);
        rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);

        rltFixDetail = (RelativeLayout) findViewById(R.id.rltFixDetail);
        tvFixNameDetail = (TextView) findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail = (TextView) findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail = (TextView) findViewById(R.id.tvFixVoucherDetail);

        rltWybDetail = (RelativeLayout) findViewById(R.id.rltWybDetail);
        tvWybNameDetail = (TextView) findViewById(R.id.tvWybNameDetail);
        tvWybAmountsDetail = (TextView) findViewById(R.id.tvWybAmountsDetail);
        tvWybVoucherDetail = (TextView) findViewById(R.id.tvWybVoucherDetail);

        rltCashDetail = (RelativeLayout) findViewById(R.id.rltCashDetail);
        tvCashNameDetail = (TextView) findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail = (TextView) findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail = (TextView) findViewById(R.id.tvCashVoucherDetail);

        rltDjbDetail = (RelativeLayout) findViewById(R.id.rltDjbDetail);
        tvDjbNameDetail = (TextView) findViewById(R.id.tvDjbNameDetail);
        tvDjbAmountsDetail = (TextView) findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail = (TextView) findViewById(R.id.tvDjbVoucherDetail);

        rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail = (TextView) findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail = (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail = (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);

        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);

        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
        clvAddServiceDetail = (ListViewForScrollView) findViewById(R.id.clvAddServiceDetail);
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
        rltFreightDetail = (RelativeLayout) findViewById(R.id.rltFreightDetail);
        tvFreightDetail = (TextView) findViewById(R.id.tvFreightDetail);


        // The dimmed area behind the breakdown, the back arrow and the detail toggle go through
        // onClick; the pay button has its own debounced listener below.
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        // Pay is guarded twice, by NoDoubleClickListener and by Utils.isFastDoubleClick, so a
        // quick second tap cannot send a second payment request.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The breakdown is collapsed first, even when the tap is then ignored as a double
                // click or because no method has been chosen.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Nothing happens until getThirdpayType has set nowPayType; the chosen type
                // string, such as "alipay", then goes to the customised-order endpoint when isFix
                // is "1" and to the ordinary pay endpoint otherwise, including when isFix is
                // missing.
                if (!Utils.isNull(nowPayType)) {
                    if (!Utils.isNull(isFix)) {
                        if ("1".equals(isFix)) {
                            // 定制订单支付
                            getDateFixToPay(nowPayType);
                        } else {
                            // 请求第三方支付
                            getDateToPay(nowPayType);
                        }
                    } else {
                        // 请求第三方支付
                        getDateToPay(nowPayType);
                    }
                }
            }
        });
    }

    /**
     * Fills the static summary, night prices, payment-method list and breakdown, then starts the
     * network request; the nightly adapter must exist before setDetailBottom, which calls change
     * on it.
     */
    private void initData() {
        setTextView(tvBaseName, baseName, null, null);
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvHouseNum, houseNum, null, "间");
        setTextView(tvStartDate, startDate, null, null);
        setTextView(tvEndDate, endDate, null, null);

        // 微游卡信息
        if (WuYouCardAmountsDetail != null && WuYouCardVoucherDetail != null) {
            // Shown only when both Wuyou card strings arrived; otherwise the row keeps whatever
            // visibility the layout gives it.
            rltWuYouCardDetail.setVisibility(View.VISIBLE);
            tvWuYouCardAmountsDetail.setText(WuYouCardAmountsDetail);
            tvWuYouCardVoucherDetail.setText(WuYouCardVoucherDetail);
        }
        // The adapter gets the parsed listNight as its initial data; the cast relies on the list
        // Gson produced being an ArrayList.
        hotelNightlyRatesAdapter = new HotelNightlyRatesAdapter(
                BookThirdpartyPaymentActivity.this, (ArrayList<HotelNightlyRates>) listNight, "1");
        clvDaysPrice.setAdapter(hotelNightlyRatesAdapter);
        setDetailBottom();
        // Starts over the empty listThirdpay; the server's list replaces it when
        // GET_THIRDPAY_SUCCESS is handled.
        myThirdpayListAdapter = new MyThirdpayListForBookAdapter(
                BookThirdpartyPaymentActivity.this,
                (ArrayList<ThirdPayEntity>) listThirdpay);
        customListView.setAdapter(myThirdpayListAdapter);

        //判断是否包含附加服务
        if (!Utils.isNull(allAddService) && Double.parseDouble(allAddService) != 0) {
            // Reached only when allAddService holds a number other than zero: "35.5" loads the
            // list, while "0" or "0.00" skip it, and a non-numeric string throws
            // NumberFormatException.
            initAddServiceList();
        }
        // The breakdown is filled before initThirdPay starts the network request; initPrdDetail
        // then fills the header, bottom bar and freight row.
        initDetailView();
        initThirdPay();
        initPrdDetail();
    }

    private void setDetailBottom(){
        if (!Utils.isNull(listNight)) {
            if (!Utils.isEqualsZero(listNight.size())) {
                clvDaysPrice.setVisibility(View.VISIBLE);
                hotelNightlyRatesAdapter.change((ArrayList<HotelNightlyRates>) listNight, "" + houseNum);
            } else {
                clvDaysPrice.setVisibility(View.GONE);
            }
        } else {
            clvDaysPrice.setVisibility(View.GONE);
        }

    }

    //初始化附加服务列表
    private void initAddServiceList() {
        // Rebuilds addserviceList from the locally stored add-on services, keeping only entries
        // whose getAllPrice is non-zero; queryAll is called anew for every access, so each check
        // reads the store again.
        addServiceDao = new AddServiceEntityImpl(BookThirdpartyPaymentActivity.this);
        addserviceList.clear();
        if (!Utils.isNull(addServiceDao.queryAll())) {
            if (!Utils.isEqualsZero(addServiceDao.queryAll().size())) {
                // Names of kept services are joined with single spaces: for A priced 30, B priced
                // 0 and C priced 20 the text becomes "A C" and the list holds A and C.
                String serviceNames = null;
                for (int i = 0; i < addServiceDao.queryAll().size(); i++) {
                    if (addServiceDao.queryAll().get(i).getAllPrice() != 0) {
                        if (serviceNames == null) {
                            serviceNames = addServiceDao.queryAll().get(i).getName();
                        } else {
                            serviceNames = serviceNames + " " + addServiceDao.queryAll().get(i).getName();
                        }
                        addserviceList.add(addServiceDao.queryAll().get(i));
                    }
                }
            }
        }
    }

    /**
     * Fills the price breakdown from the Intent strings. Each optional row follows one rule:
     * visible only when its value is present, and for the Djb, cash and Wyb rows also non-zero;
     * otherwise it is hidden explicitly so no row from the layout shows. Amount fields are
     * decorated with "-" and a unit, voucher fields with "抵" and "元".
     */
    private void initDetailView() {
        setTextView(tvAllPriceDetail, detailAllPrice, null, null);
        setTextView(tvPrdNameDetail, detailName, null, null);
        // The product price line is left untouched when detailPrice is missing.
        if (!Utils.isNull(detailPrice)) {
            setTextView(tvPrdPriceDetail, detailPrice, null, null);
        }

        // backWuyou must parse as a number; only a value above zero, such as "15", shows the
        // rebate line decorated with "总计消费金额返" and "度假点".
        if (Double.parseDouble(backWuyou) > 0) {
            tvBackWuyouDetail.setVisibility(View.VISIBLE);
            setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");
        } else {
            tvBackWuyouDetail.setVisibility(View.GONE);
        }
        // The card row is driven by detailCardName alone; its amount is in points ("点") and its
        // voucher in yuan.
        if (!Utils.isNull(detailCardName)) {
            rltUserCardDetail.setVisibility(View.VISIBLE);
            setTextView(tvCardNameDetail, detailCardName, null, null);
            setTextView(tvCardAmountsDetail, detailCardAmounts, "-", "点");
            setTextView(tvCardVoucherDetail, detailCardVoucher, "抵", "元");
        } else {
            rltUserCardDetail.setVisibility(View.GONE);
        }
        // 定制分销
        if (!Utils.isNull(detailFixName)) {
            rltFixDetail.setVisibility(View.VISIBLE);
            // The customised-order voucher text is still filled but its view is hidden, so only
            // the name and the "-" amount show.
            tvFixVoucherDetail.setVisibility(View.GONE);
            setTextView(tvFixNameDetail, detailFixName, null, null);
            setTextView(tvFixAmountsDetail, detailFixAmounts, "-", "元");
            setTextView(tvFixVoucherDetail, detailFixVoucher, "抵", "元");
        } else {
            rltFixDetail.setVisibility(View.GONE);
        }

        // 优惠券
        if (!Utils.isNull(couponPrice)) {
            // Any non-empty couponPrice shows the row, zero included; the value is parsed and
            // passed through DateUtils.oidSaveTwoDian before display.
            rltCouponDetail.setVisibility(View.VISIBLE);
            setTextView(tvCouponAmountsDetail,
                    DateUtils.oidSaveTwoDian(Double.parseDouble(couponPrice)),
                    "-", "元");
        } else {
            rltCouponDetail.setVisibility(View.GONE);
        }
        if (!Utils.isNull(detailDjbAmounts)) {
            // A value of "0" hides the row just as a missing one does: "0" hides it and "5" shows
            // 5 with "-" and "元"; the voucher text is set but its view stays hidden.
            if (Double.parseDouble(detailDjbAmounts) != 0) {
                rltDjbDetail.setVisibility(View.VISIBLE);
                tvDjbVoucherDetail.setVisibility(View.GONE);
                setTextView(tvDjbAmountsDetail, detailDjbAmounts, "-", "元");
                setTextView(tvDjbVoucherDetail, detailDjbVoucher, "抵", "元");
            } else {
                rltDjbDetail.setVisibility(View.GONE);
            }
        } else {
            rltDjbDetail.setVisibility(View.GONE);
        }

        // 现金券
        if (!Utils.isNull(detailCashAmounts)) {
            if (Double.parseDouble(detailCashAmounts) != 0) {
                rltCashDetail.setVisibility(View.VISIBLE);
                // Unlike the Djb and customised rows, the cash-coupon row shows its voucher text.
                tvCashVoucherDetail.setVisibility(View.VISIBLE);
                setTextView(tvCashAmountsDetail, detailCashAmounts, "-", "元");
                setTextView(tvCashVoucherDetail, detailCashVoucher, "抵", "元");
            } else {
                rltCashDetail.setVisibility(View.GONE);
            }
        } else {
            rltCashDetail.setVisibility(View.GONE);
        }

        // 微游币
        if (!Utils.isNull(detailWybAmounts)) {
            // Wyb amounts are shown in points and the voucher in yuan, the same layout as the card
            // row.
            if (Double.parseDouble(detailWybAmounts) != 0) {
                rltWybDetail.setVisibility(View.VISIBLE);
                setTextView(tvWybAmountsDetail, detailWybAmounts, "-", "点");
                setTextView(tvWybVoucherDetail, detailWybVoucher, "抵", "元");
            } else {
                rltWybDetail.setVisibility(View.GONE);
            }
        } else {
            rltWybDetail.setVisibility(View.GONE);
        }

    }

    /**
     * Shows one toast for the first missing level of payInfo, its data or its payInfo object; it
     * returns nothing, so GET_PAY_INFO_SUCCESS repeats the same checks before reading any field.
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
        if (Utils.isEqualsZero(resultBankListEntity.getData().getThirdPayList()
                .size())) {
        }
    }

    private void initPrdDetail() {
        // tvHasTime is blanked; needPayPrice appears twice, with "¥" in the header and bare in the
        // bottom bar.
        setTextView(tvHasTime, "", null, null);
        setTextView(tvPrdName, productName, null, null);
        setTextView(tvBuyPrice, needPayPrice, "¥", null);
        setTextView(tvAllRmb, needPayPrice, null, null);

        // Freight is shown only when present and non-zero: "8" appears after
        // DateUtils.oidSaveTwoDian formatting, while "0" or a missing value hides the row.
        if (Utils.isNull(freight)) {
            rltFreightDetail.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(freight) == 0) {
                rltFreightDetail.setVisibility(View.GONE);
            } else {
                rltFreightDetail.setVisibility(View.VISIBLE);
                setTextView(tvFreightDetail, DateUtils.oidSaveTwoDian(Double.parseDouble(freight)), null, null);
            }
        }
    }

    /**
     * Only informs the user; the page stays open so another method can be tried.
     */
    private void payFailedJump() {
        showToast("中途取消支付");
    }


    /**
     * Chooses the post-payment screen from orderType. The checks are independent ifs, but the type
     * strings all differ, so at most one branch runs, and an unknown type leaves the user on this
     * page. "activity" and "route" share the experience screen, and the four hotel types share
     * orderForHotelToPaySuccess.
     */
    private void paySuccessJump() {
        if (orderType.equals("fix")) {
            // 跳转到定制订单的 ---已支付
            orderForFixToPaySuccess();
        }

        if (orderType.equals("card")) {
            // 支付成功----跳转到项目支付成功页面
            orderForCardToPaySuccess();
        }
        if (orderType.equals("event")) {
            // 支付成功
            orderForActivityToPaySuccess();
        }
        if (orderType.equals("activity")) {
            // 支付成功
            orderForExperienceToPaySuccess();
        }

        if (orderType.equals("route")) {// 行程攻略
            orderForExperienceToPaySuccess();
        }

        if (orderType.equals("seasonHouse")) {// 季节房产
            // 支付成功---跳转到成功支付
            orderForSeasonToPaySuccess();
        }
        if (orderType.equals("shareBase")) {// 股权
            // 支付成功---跳转到成功支付
            orderForShareBaseToPaySuccess();
        }

        if (orderType.equals("house")) {
            // 支付成功
            orderForRoomToPaySuccess();
        }

        // The zzb type shows a popup instead of opening a screen; the popup's buttons are what
        // finish this page.
        if (orderType.equals("zzb")) {
            showPopupWindowCenterSuccessBuy1();
            // MediaPlayer.create builds a player for the bundled coin sound and start plays it
            // once.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.coin);
            mp.start();
        }

        if (orderType.equals("house_bar")) {
            orderForHotelToPaySuccess();
        }

        if (orderType.equals("house_new")) {
            orderForHotelToPaySuccess();
        }

        // house_yl and house_xw share one branch; house_bar and house_new above reach the same
        // method, which tells the four types apart again.
        if (orderType.equals("house_yl") || orderType.equals("house_xw")) {
            orderForHotelToPaySuccess();
        }

        if (orderType.equals("shop_goods")) {
            orderForShopGoodsToPaySuccess();
        }
    }

    //支付成功，订单页面跳转
    private void orderForHotelToPaySuccess() {
        // Returns without navigating when the status response or its data is missing, so the user
        // then stays on this page.
        if (Utils.isNull(orderPayStatus)) {
            return;
        }
        if (Utils.isNull(orderPayStatus.getData())) {
            return;
        }
        Intent intent = new Intent();
        // Each hotel type opens its own order screen; the Intent gets a target class only for
        // these four types, which are the only ones paySuccessJump sends here.
        if (orderType.equals("house_new")) {
            intent.setClass(BookThirdpartyPaymentActivity.this, OrderForHotelOldActivity.class);
        } else if (orderType.equals("house_yl") || orderType.equals("house_xw")) {
            intent.setClass(BookThirdpartyPaymentActivity.this, OrderForHotelNewActivity.class);
        } else if (orderType.equals("house_bar")) {
            intent.setClass(BookThirdpartyPaymentActivity.this, OrderForHotelBargainActivity.class);
        }
        // The order number comes from the server's status response, not from the Intent's orderNo,
        // and is omitted when the response has none.
        if (!Utils.isNull(orderPayStatus.getData().getOrderNo())) {
            intent.putExtra("orderNo", orderPayStatus.getData().getOrderNo());
        }
        startActivity(intent);
        finish();
    }

    // 权益卡 支付成功
    private void orderForCardToPaySuccess() {
        // The success methods below share one shape: open the result screen with orderNo and a
        // "from" or "fromActivity" value of "0", slide in from the right, and finish so back does
        // not return to payment.
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                PaySuccessForProjectActivity.class);// 支付，此处传递到项目支付成功页面
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("from", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 权益卡 支付失败 --- 待支付
    private void orderForCardToPayFailed() {
        // Opens the product order screen marked with payStatus "pending", forwarding orderNo and
        // orderStatus only when present.
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                OrderForProductActivity.class);
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }
        if (!Utils.isNull(orderStatus)) {
            intent.putExtra("orderStatus", orderStatus);
        }

        intent.putExtra("payStatus", "pending");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 行程/体验 支付成功
    private void orderForExperienceToPaySuccess() {
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                PaySuccessForExperienceActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("from", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 行程/体验 支付失败
    private void orderForExperienceToPayFailed() {
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                ExperienceOrderDetailNewActivity.class);
        intent.putExtra("isPay", "success");
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }
        if (!Utils.isNull(orderStatus)) {
            intent.putExtra("orderStatus", orderStatus);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 活动 支付成功
    private void orderForActivityToPaySuccess() {
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                CommitSucceedsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("from", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 活动 支付失败
    private void orderForActivityToPayFailed() {
        // Passes fixed failure extras to CommitFailActivity: isPay "fail", retMsg "支付失败" and
        // payMethod "aliPay", plus the product name and orderNo.
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                CommitFailActivity.class);
        intent.putExtra("isPay", "fail");
        intent.putExtra("productName", productName);
        intent.putExtra("from", "0");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("retMsg", "支付失败");
        intent.putExtra("payMethod", "aliPay");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 股权 支付成功
    private void orderForShareBaseToPaySuccess() {
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                OrderForShareBaseNewActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 房产 支付成功
    private void orderForRoomToPaySuccess() {
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                PaySuccessActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 季节 支付成功
    private void orderForSeasonToPaySuccess() {
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                OrderForSeasonActivity1.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 度假超市 支付成功
    private void orderForShopGoodsToPaySuccess() {
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                PaymentForBuyStoreSuccessActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("from", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    // 房产 支付失败
    private void orderForRoomToPayFailed() {
        // Toasts first, then opens PayFaileActivity, adding orderNo only when present.
        Toast.makeText(BookThirdpartyPaymentActivity.this, "支付失败",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(BookThirdpartyPaymentActivity.this,
                PayFaileActivity.class);
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }

        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();

    }

    // 定制 支付成功
    private void orderForFixToPaySuccess() {
        // Customised orders confirm inside this page with the purchase-success popup instead of
        // opening a new screen.
        showPopupWindowCenterSuccessBuy();
    }


    // 定制 支付失败
    private void orderForFixToPayFailed() {
        // Offers repay or give up through the bottom popup rather than leaving the page.
        popWindowSelecterPhoto();
    }

    /**
     * 弹出重新支付/放弃支付的底部对话框，背景半透明
     */

    public void popWindowSelecterPhoto() {

        // Builds a full-screen, bottom-anchored popup from pop_repay with three buttons: the
        // camera-id button calls payAgain, the album-id button calls giveupPay, and cancel only
        // closes it. The popup reference is final so the shared click listener can dismiss it
        // after any button.
        View mBtnPop;
        final Button mBtnCamera;
        final Button mBtnAlbum;
        Button mBtnCancel;

        // The first child of the content view serves as anchor; showAtLocation needs a view
        // attached to the window to obtain its token.
        mBtnPop = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // 1.得到contentView
        View contentView = View.inflate(BookThirdpartyPaymentActivity.this,
                R.layout.pop_repay, null);
        // 2.拿到引用
        mBtnCamera = (Button) contentView.findViewById(R.id.btn_camera_pop_camera);
        mBtnAlbum = (Button) contentView.findViewById(R.id.btn_camera_pop_album);
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_camera_pop_cancel);
        // 3.声明PopupWindow对象的引用
        final PopupWindow popupWindow;
        // 4.创建PopupWindow的实例
        int width = getResources().getDisplayMetrics().widthPixels;
        int hight = getResources().getDisplayMetrics().heightPixels;
        // Width and height are the full display size, so the translucent background covers the
        // whole screen while the buttons sit at the bottom of the layout.
        popupWindow = new PopupWindow(contentView, width, hight);

        // 5.加载动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // 6.给按钮添加事件监听
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // 重新支付
                    case R.id.btn_camera_pop_camera:
                        payAgain();
                        break;
                    // 放弃支付
                    case R.id.btn_camera_pop_album:
                        giveupPay();
                        break;
                    default:
                        break;
                }
                // Dismiss runs after every button, including cancel and any id the switch does not
                // match.
                popupWindow.dismiss();
            }
        };

        mBtnCamera.setOnClickListener(onClickListener);
        mBtnAlbum.setOnClickListener(onClickListener);
        mBtnCancel.setOnClickListener(onClickListener);
        // 7.设置半透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // 8.设置popWindow显示的位置
        popupWindow.showAtLocation(mBtnPop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void payAgain() {
    }

    /**
     * Giving up closes the payment page without opening another screen.
     */
    public void giveupPay() {
        finish();
    }

    public void saveBookManInfo() {
    }

    @Override
    public void onClick(View v) {
        // Three click targets are handled here; the pay button uses its own listener from
        // initView.
        switch (v.getId()) {
            case R.id.ivBack:
                // Back first collapses an open breakdown; only a back with it already collapsed
                // jumps to the order detail and closes the page.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    toOrderDetail();
                    finish();
                }
                break;
            // Tapping the area behind the breakdown always collapses it.
            case R.id.rltHideDetail:

                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.rltMingxi:
                // ivUp hidden means the breakdown is open, so the toggle reads the arrow state
                // rather than the panel's.
                if (ivUp.getVisibility() == View.GONE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    ivUp.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    rltViewDetail.setVisibility(View.VISIBLE);
                }
                break;

        }
    }


    // 根据支付方式更新账单明细
    public void updateDetailsView(String payType) {
        // Shows the third-party row for the chosen method with the full amount due: for
        // needPayPrice "128.5" the amount text is "128.50" decorated with "-" and "元". The three
        // branches differ only in the display name and each hides the voucher text; an unknown
        // type leaves the row unchanged.
        if (payType.equals("alipay")) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            tvThirdPartyAmountsDetail.setVisibility(View.VISIBLE);
            tvThirdPartyVoucherDetail.setVisibility((View.GONE));
            setTextView(tvThirdPartyNameDetail, "支付宝支付", null, null);
            setTextView(
                    tvThirdPartyAmountsDetail,
                    String.format("%.2f", Double.parseDouble(needPayPrice)),
                    "-", "元");

        }
        if (payType.equals("wechatpay")) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            tvThirdPartyAmountsDetail.setVisibility(View.VISIBLE);
            tvThirdPartyVoucherDetail.setVisibility((View.GONE));
            setTextView(tvThirdPartyNameDetail, "微信支付", null, null);
            setTextView(
                    tvThirdPartyAmountsDetail,
                    String.format("%.2f", Double.parseDouble(needPayPrice)),
                    "-", "元");
        }
        if (payType.equals("unionpay")) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            tvThirdPartyAmountsDetail.setVisibility(View.VISIBLE);
            tvThirdPartyVoucherDetail.setVisibility((View.GONE));
            setTextView(tvThirdPartyNameDetail, "银联支付", null, null);
            setTextView(
                    tvThirdPartyAmountsDetail,
                    String.format("%.2f", Double.parseDouble(needPayPrice)),
                    "-", "元");
        }

    }


    private void showPopupWindowCenterSuccessBuy1() {

        // zzbName and zzbBack from the Intent are passed to the popup and itemClickYuyue1 handles
        // its buttons; that listener is a field set at construction, so it is never null here.
        menuWindowZhizu = new PopupWindowCenterZhizu(this, zzbName, zzbBack,
                itemClickYuyue1);
        // 显示窗口
        menuWindowZhizu.showAtLocation((View) 
                this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemClickYuyue1 = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rltCancel:
                    // Both buttons dismiss the popup and finish this page; rltGo first opens
                    // MyZhiZunBaoHomeActivity.
                    menuWindowZhizu.dismiss();
                    finish();
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent();
                    intent.setClass(BookThirdpartyPaymentActivity.this,
                            MyZhiZunBaoHomeActivity.class);
                    startActivity(intent);
                    menuWindowZhizu.dismiss();
                    finish();
                    break;
                default:
                    break;
            }

        }

    };


    private void showPopupWindowCenterSuccessBuy() {

        // The popup's title, text and button fields are set directly after construction and before
        // it is shown over the showPop view.
        menuWindowYuyue = new PopupWindowCenterYuyue(this, itemClickYuyue);
        menuWindowYuyue.tvYuyueType.setText("购买成功！");
        menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
        menuWindowYuyue.btnGo.setText("查看产品");
        menuWindowYuyue.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            // Cancel just closes; rltGo opens MyHolidayLimitedActivity; both finish this page.
            switch (v.getId()) {
                case R.id.rltCancel:
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent();
                    intent.setClass(BookThirdpartyPaymentActivity.this, MyHolidayLimitedActivity.class);
                    startActivity(intent);
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                default:
                    break;
            }

        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * Receives the WeChat Pay outcome sent under payTypeForWx as the string extra code.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("payTypeForWx")) {
                String payType = intent.getStringExtra("code");
                // Integer.parseInt throws NumberFormatException when code is missing or not a
                // number; "0" parses to 0, while a missing extra passes null.
                int pay = Integer.parseInt(payType);
                if (pay == 0) {
                    // 表示支付成功
                    UIHelper.showLoadingDialog(BookThirdpartyPaymentActivity.this,
                            "加载中...");
                    // The order-status query is delayed 1600 ms behind a loading dialog;
                    // getOrderStatus's callbacks close that dialog.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            getOrderStatus(orderNo);
                        }
                    }, 1600);
                }

                // An error code is not taken as failure outright; the server's order status
                // decides, exactly as for code 0.
                if (pay == -1) {
                    // 支付出错，查询订单状态确认
                    UIHelper.showLoadingDialog(BookThirdpartyPaymentActivity.this,
                            "加载中...");
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            getOrderStatus(orderNo);
                        }
                    }, 1600);
                }

                // Cancellation only shows a toast and leaves the page ready for another attempt;
                // codes other than 0, -1 and -2 are ignored.
                if (pay == -2) {
                    // 表示用户取消支付
                    showToast("中途取消支付");
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the same mContext used for registration in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    //选择支付方式
    public void getThirdpayType(ThirdPayEntity thirdPayEntity) {
        // Records the method chosen in the list, such as "alipay", "wechatpay" or "unionpay"; the
        // pay button reads nowPayType, and updateDetailsView shows the choice in the breakdown.
        nowPayType = thirdPayEntity.getType();
        updateDetailsView(thirdPayEntity.getType());
    }

    private void payZhiFubao() {

        // Checks tradeNo, goodsName, payablePrice and the pay list in that order and toasts the
        // first problem it finds.
        isNullAlipayInfo();
        // AliPayCreator receives the trade number, the goods name, an empty third argument, the
        // payable price, the alipay entry's notify URL from getAliPayNotifyUrl, and invalidTime
        // from the last pay-info response.
        String orderInfo = AliPayCreator.getOrderInfo(tradeNo, goodsName,
                "", payablePrice, getAliPayNotifyUrl(), invalidTime);
        // The signed string returned by getPayInfo is what PayTask.pay receives.
        String sign = AliPayCreator.getPayInfo(orderInfo);

        final String payInfo = sign;
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a separate thread, and its
        // result string travels back to the main thread as GET_ALIPAY_SUCCESS_REQUEST through
        // myHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BookThirdpartyPaymentActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = GET_ALIPAY_SUCCESS_REQUEST;
                msg.obj = result;
                myHandler.sendMessage(msg);

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private void payWeixin() {
        // Checks that WeChat is installed, then sends a PayReq built from prepayid, nonceStr,
        // timeStamp and sign, which GET_PAY_INFO_SUCCESS stores just before calling this method.
        if (!isWeixinAvilible(BookThirdpartyPaymentActivity.this)) {
            showToast("您手机还未曾安装微信");
        } else {
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = prepayid;
            // The package value is the same fixed string for every request.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            // sendReq returns no payment result here; this page learns the outcome only from the
            // payTypeForWx broadcast.
            ConfigApplication.getInstanse().msgApi.sendReq(req);
        }
    }


    private void payUnionpay(String tn) {
        // tn is the transaction number from the pay-info response, handed to the UnionPay plugin
        // together with mMode.
        doStartUnionPayPlugin(this, tn, mMode);
    }

    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        // mMode参数解释：
        // 0 - 启动银联正式环境
        // 1 - 连接银联测试环境
        int ret = UPPayAssistEx.startPay(BookThirdpartyPaymentActivity.this, null, null, tn, mode);
        // startPay's return code is checked against the two plugin constants; for those the user
        // is asked whether to install the plugin, and other codes are only logged.
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The button labelled "确定" is registered as the negative button and installs the
            // plugin, while "取消" is the positive button and only closes the dialog.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(BookThirdpartyPaymentActivity.this);
                    dialog.dismiss();

                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        // The raw return code is logged at error level on every call.
        Log.e(LOG_TAG, "" + ret);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent is treated as a UnionPay result, whatever the request code. A null
        // Intent is ignored; one without extras becomes "unBack", which falls into the no-response
        // branch of resultForUnionPay.
        if (data == null) {
            return;
        }
        if (Utils.isNull(data.getExtras())) {
            resultForUnionPay("unBack");
        } else {
            resultForUnionPay(data.getExtras().getString("pay_result"));
        }
    }

    private void resultForUnionPay(String str) {
        // Compared case-insensitively: "success" queries the order status after 1600 ms, "fail"
        // and "cancel" only toast, and anything else shows the no-response toast.
        if (str.equalsIgnoreCase("success")) {
            // 表示支付成功
            UIHelper.showLoadingDialog(BookThirdpartyPaymentActivity.this, "加载中...");
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getOrderStatus(orderNo);
                }
            }, 1600);
        } else if (str.equalsIgnoreCase("fail")) {
            // 表示支付失败！
            showToast("支付失败！");
        } else if (str.equalsIgnoreCase("cancel")) {
            // 表示支付被中途取消！
            showToast("中途取消支付");
        } else {
            //表示支付无结果
            showToast("银联支付未响应,请重试");

        }
    }


    /**
     * Created on the main thread with the no-argument constructor, so it is bound to the main
     * looper and every message, including the Alipay result posted from the worker thread, is
     * handled there; the lint warning about possible leaks is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_ALIPAY_SUCCESS_REQUEST:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    System.out.println(resultStatus);
                    // Only "16000" ends without a status query; both the "9000" branch and the
                    // fallback wait 1600 ms and ask the server, so the order status rather than
                    // the SDK code decides success.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UIHelper.showLoadingDialog(BookThirdpartyPaymentActivity.this, "加载中...");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                getOrderStatus(orderNo);
                            }
                        }, 1600);

                    } else if (TextUtils.equals(resultStatus, "16000")) {
                        Toast.makeText(BookThirdpartyPaymentActivity.this,
                                "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败，查询订单状态确认
                        UIHelper.showLoadingDialog(BookThirdpartyPaymentActivity.this, "加载中...");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                getOrderStatus(orderNo);
                            }
                        }, 1600);
                    }
                    break;
                case GET_THIRDPAY_SUCCESS:
                    // Replaces the method list with the server's; the cast expects the list Gson
                    // built to be an ArrayList.
                    isNullBankResult();
                    // 加载到支付方式列表
                    myThirdpayListAdapter
                            .change((ArrayList<ThirdPayEntity>) resultBankListEntity
                                    .getData().getThirdPayList());
                    break;
                case GET_PAY_INFO_SUCCESS:
                    isNullPayInfo();
                    // Stops quietly when any level is missing; isNullPayInfo above has already
                    // shown the toast.
                    if (Utils.isNull(payInfo) || Utils.isNull(payInfo.getData())
                            || Utils.isNull(payInfo.getData().getPayInfo())) {
                        break;
                    }
                    // tradeNo, goodsName and payablePrice are copied into fields because
                    // payZhiFubao reads them from there.
                    tradeNo = payInfo.getData().getPayInfo().getTradeNo();
                    goodsName = payInfo.getData().getPayInfo().getGoodsName();
                    payablePrice = payInfo.getData().getPayInfo()
                            .getPayablePrice();
                    // invalidTime keeps its earlier value when this response has none; on a first
                    // attempt it then stays null.
                    if (!Utils.isNull(payInfo.getData().getInvalidTime())) {
                        invalidTime = payInfo.getData().getInvalidTime();
                    }
                    // Dispatch follows nowPayType as it is at this moment, which is the type sent
                    // with the request unless the user picked another method while it was in
                    // flight; an unknown type starts nothing.
                    if (nowPayType.equals("alipay")) {
                        payZhiFubao();
                    } else if (nowPayType.equals("wechatpay")) {
                        // WeChat signing fields are stored before payWeixin, which reads them from
                        // the fields.
                        timeStamp = payInfo.getData().getPayInfo().getTimeStamp();
                        nonceStr = payInfo.getData().getPayInfo().getNonceStr();
                        sign = payInfo.getData().getPayInfo().getSign();
                        prepayid = payInfo.getData().getPayInfo().getPrepayid();
                        payWeixin();
                    } else if (nowPayType.equals("unionpay")) {
                        // 银联支付
                        String unionPayTn = payInfo.getData().getPayInfo()
                                .getTn();
                        // 把tn 传给银联
                        payUnionpay(unionPayTn);
                    }

                    break;

                case GET_PAY_STATUS_SUCCESS:
                    // These early returns leave handleMessage directly, with the same effect as
                    // break.
                    if (Utils.isNull(orderPayStatus)) {
                        return;
                    }
                    if (Utils.isNull(orderPayStatus.getData())) {
                        return;
                    }
                    if (Utils.isNull(orderPayStatus.getData().getPayStatus())) {
                        return;
                    }
                    // Only "confirmed" counts as paid; any other status shows the failure toast,
                    // and payFailedJump keeps the page open.
                    if (orderPayStatus.getData().getPayStatus()
                            .equals("confirmed")) {
                        showToast("支付成功");

                        // 是否首次购买，跳转不一样
                        if (!Utils.isNull(orderPayStatus.getData()
                                .getIsGived())) {
                            // isGived "T" opens FirstBuyOkActivity and finishes, skipping the
                            // orderType routing; any other or missing value goes through
                            // paySuccessJump.
                            if (orderPayStatus.getData().getIsGived()
                                    .equals("T")) {
                                // 跳转带有红包的那个页面
                                Intent intent = new Intent();
                                intent.setClass(BookThirdpartyPaymentActivity.this,
                                        FirstBuyOkActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                paySuccessJump();
                            }
                        } else {
                            paySuccessJump();
                        }
                    } else {
                        showToast("支付失败！");
                        payFailedJump();
                    }
                    break;
            }

        }
    };

    // 获取微信是否存在
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the WeChat package name; a null package list counts as
        // not installed. The method is static, so it needs only a Context.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the notify URL of the alipay entry in the last pay-bank response; if several match
     * the last one wins, and with none the result is null. The response and its data are assumed
     * non-null.
     */
    private String getAliPayNotifyUrl() {
        String URL = null;
        for (int i = 0; i < resultBankListEntity.getData().getThirdPayList()
                .size(); i++) {
            if (resultBankListEntity.getData().getThirdPayList().get(i)
                    .getType().equals("alipay")) {
                URL = resultBankListEntity.getData().getThirdPayList().get(i)
                        .getNotifyUrl();
            }
        }
        return URL;
    }

    /**
     * Toasts at most one message, for the first of these checks that fails; it gives no result
     * back to payZhiFubao.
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
        if (Utils.isEqualsZero(resultBankListEntity.getData().getThirdPayList()
                .size())) {
            showToast("支付信息有误,请联系客服");
            return;
        }
    }

    // 支付方式
    private void getqueryPayBank() {
        // Posts an empty parameter map, passed through Utils.generateRequestParams, to the
        // pay-bank endpoint; on a 200 code it stores the response, rewrites the local card cache
        // and posts GET_THIRDPAY_SUCCESS so the method list is refreshed.
        Map<String, String> map = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/queryPayBank.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the message depends on HttpUtil.detect: true shows the
                        // connecting message, false asks the user to check the network.
                        if (HttpUtil.detect(BookThirdpartyPaymentActivity.this)) {
                            UIHelper.show(BookThirdpartyPaymentActivity.this, "连接中，加载中！");
                        } else {
                            UIHelper.show(BookThirdpartyPaymentActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("第三方支付=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");
                            // JSONObject.getString throws JSONException when code is absent, so
                            // code is never null here and that case lands in the catch, which only
                            // prints the stack trace.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultBankListEntity = gson.fromJson(responseInfo.result, ResultBankListEntity.class);
                                // The cache is cleared before the null checks, so a 200 response
                                // without data leaves it empty and posts no message.
                                bankCardEntityDao.deleteAll();

                                if (Utils.isNull(resultBankListEntity)) {
                                    return;
                                }
                                if (Utils.isNull(resultBankListEntity.getData())) {
                                    return;
                                }
                                if (resultBankListEntity.getData().getDebitCardList() != null && resultBankListEntity.getData().getDebitCardList().size() > 0) {
                                    for (int i = 0; i < resultBankListEntity.getData().getDebitCardList().size(); i++) {
                                        bankCardEntity = resultBankListEntity.getData().getDebitCardList().get(i);
                                        // Debit cards get ids 0, 1, 2 … and credit cards 100, 101
                                        // …; two debit and three credit cards are stored as 0, 1,
                                        // 100, 101, 102, and the two ranges stay apart while there
                                        // are at most 100 debit cards.
                                        bankCardEntity.setId((long) i);
                                        bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                    }

                                }
                                if (resultBankListEntity.getData().getCreditCardList() != null && resultBankListEntity.getData().getCreditCardList().size() > 0) {
                                    for (int i = 0; i < resultBankListEntity.getData().getCreditCardList().size(); i++) {
                                        bankCardEntity = resultBankListEntity.getData().getCreditCardList().get(i);
                                        bankCardEntity.setId((long) 100 + i);
                                        bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                    }
                                }
                                // Posted only after both card loops, so the adapter update runs on
                                // the main thread after the cache has been written.
                                Message msg = new Message();
                                msg.what = GET_THIRDPAY_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                // A non-200 code shows the server's message and leaves the method
                                // list empty.
                                String error = jsonObject.getString("message");
                                Toaster.showLong(BookThirdpartyPaymentActivity.this, error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    // 获取订单支付状态
    private void getOrderStatus(final String orderNo) {
        // Asks the server for the order's payment status with the saved user id and token; a 200
        // response replaces orderPayStatus and posts GET_PAY_STATUS_SUCCESS. Every SDK success
        // path ends here after its 1600 ms delay.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        // The map is filled before this check, but nothing is sent when orderNo is empty; a toast
        // explains instead.
        if (Utils.isNull(orderNo)) {
            showToast("支付订单有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/order/getOrderStatus.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(BookThirdpartyPaymentActivity.this)) {
                            UIHelper.show(BookThirdpartyPaymentActivity.this, "连接中，加载中！");
                        } else {
                            UIHelper.show(BookThirdpartyPaymentActivity.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");

                            System.out.println("订单支付信息："
                                    + responseInfo.result);

                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // orderPayStatus is replaced before the message is posted, so the
                                // handler reads this response.
                                orderPayStatus = gson.fromJson(responseInfo.result, ResultOrderStatus.class);
                                Message msg = new Message();
                                msg.what = GET_PAY_STATUS_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                String error = jsonObject.getString("message");

                                Toaster.showLong(BookThirdpartyPaymentActivity.this, error);
                                // After the message toast, this code also starts login through
                                // ConfigApplication and closes the page, so the status check is
                                // not repeated.
                                if (code.equals("1017")) {
                                    // 登录失效，重新登录
                                    ConfigApplication.getInstanse().login(
                                            BookThirdpartyPaymentActivity.this);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    // 获取支付数据
    private void getDateToPay(String bankCode) {
        // Requests payment parameters for orderNo with bankCode set to the chosen type; a 200
        // response replaces payInfo and posts GET_PAY_INFO_SUCCESS, which starts the matching SDK.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("支付订单有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);
        map.put("bankCode", bankCode);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/pay/toPay.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The "正在支付" dialog opens when the request starts, and both callbacks
                        // close it.
                        UIHelper.showLoadingDialog(BookThirdpartyPaymentActivity.this, "正在支付");

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(BookThirdpartyPaymentActivity.this)) {
                            UIHelper.show(BookThirdpartyPaymentActivity.this, "连接中，加载中！");
                        } else {
                            UIHelper.show(BookThirdpartyPaymentActivity.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");

                            System.out.println("支付信息："
                                    + code);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The response is parsed into the Alipay-named entity for every
                                // method; GET_PAY_INFO_SUCCESS then reads the WeChat or UnionPay
                                // fields from the same object.
                                payInfo = gson.fromJson(responseInfo.result, ResultPayInfoAliEntity.class);
                                Message msg = new Message();
                                msg.what = GET_PAY_INFO_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String error = jsonObject.getString("message");
                                Toaster.showLong(BookThirdpartyPaymentActivity.this, error);
                                if (code.equals("1017")) {
                                    // 登录失效，重新登录
                                    ConfigApplication.getInstanse().login(
                                            BookThirdpartyPaymentActivity.this);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }




    // 获取定制订单支付数据
    private void getDateFixToPay(String payPlatForm) {
        // Same flow as getDateToPay for customised orders, but the pay type goes under
        // payPlatForm, the endpoint differs, and no loading dialog opens at start, though both
        // callbacks still close one.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("支付订单有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);

        // 类型
        map.put("payPlatForm", payPlatForm);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/pay/toPayOrderAcc.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(BookThirdpartyPaymentActivity.this)) {
                            UIHelper.show(BookThirdpartyPaymentActivity.this, "连接中，加载中！");
                        } else {
                            UIHelper.show(BookThirdpartyPaymentActivity.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");

                            System.out.println("通联支付信息："
                                    + code);

                            // A 200 response replaces payInfo and goes through
                            // GET_PAY_INFO_SUCCESS, so customised and ordinary orders share the
                            // same SDK dispatch.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                payInfo = gson.fromJson(responseInfo.result, ResultPayInfoAliEntity.class);
                                Message msg = new Message();
                                msg.what = GET_PAY_INFO_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                String error = jsonObject.getString("message");
                                Toaster.showLong(BookThirdpartyPaymentActivity.this, error);
                                if (code.equals("1017")) {
                                    // 登录失效，重新登录
                                    ConfigApplication.getInstanse().login(
                                            BookThirdpartyPaymentActivity.this);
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


    @Override
    public String getPageName() {
        return "ThirdpartPaymentPage";
    }

    @Override
    public void onBackPressed() {
        // Opens the order detail before the default back handling finishes the page, unlike the
        // back arrow, which first collapses an open breakdown.
        toOrderDetail();
        super.onBackPressed();
    }

    // 跳转到订单详情
    private void toOrderDetail() {
        // Hands orderNo, orderType, baseCode and baseName to Utils.orderListJumpToDetail, which
        // decides where the user lands.
        Utils.orderListJumpToDetail(orderNo, orderType, baseCode, baseName);
    }

    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

}
