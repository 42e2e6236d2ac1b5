/*
 * Drives the checkout screen for one product bought as an "event" order. onCreate reads the
 * product, price, contact and traveler data from the launching Intent. getToPayList then fetches
 * which coupons, fixed-term cards, balances, WuYouCards and third-party payment this user may
 * apply, and initDataPayList lays out those rows. Each toggle of a payment option sets an isUseX
 * flag and calls getCalcHousePrice; its reply reaches myHandler as message 300, which stores the
 * per-method amounts as strings, and updateViewForBackPrice then re-syncs every checkbox to them,
 * using the isClickX flags so those programmatic changes send no further requests. Paying saves
 * the order at once when money is still due, or after a payment-password check when nothing is
 * due, and the saved order's payable price chooses between ThirdpartyPaymentActivity and
 * CommitSucceedsActivity.
 */
package com.galdeto.ui.WywlPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.TravelerListShow1Adapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.product.activityEntity.ResultOrderForActivityEntity;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.topaylist.ProductInfo;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Coupon.ToPayListCoupon.ToPayCouponListActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.Activitie.CommitSucceedsActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFix1;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.wywldj.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's state lives in plain fields shared by the click handlers, the network callbacks and
 * myHandler. All of these run on the main thread here, because the xUtils callbacks post their
 * results through myHandler or touch views directly. A maintainer changing one payment method
 * should keep its isUseX flag, its checkbox, its amount string and its detail row in step, because
 * updateViewForBackPrice and updateDetailsView read all four together.
 */
public class PaymentForBuyActivityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tvTitle;
    private ImageView ivBack;
    private ConfigApplication mApplication;
    private User user;
    private PopupWindowSelectorUserFix1 popupWindowSelectorUserFix;
    // 定期卡
    private List<UserFixList> userFixLists = new ArrayList<UserFixList>();
    private PopupWindowSelectorTime menuDayWindow;
    /**
     * Set only by onActivityResult when the coupon list screen returns a choice. While it is null,
     * the coupon checkbox listener forces the box back to unchecked, and neither getCalcHousePrice
     * nor saveOrderforActivity sends userCouponId.
     */
    private String couPonId = null;
    private String couPonName = null;
    private String couPonPrice = null;
    /**
     * Starts as an empty instance and is replaced by the parsed pay-list reply when getToPayList
     * gets code "200". The support flags, coupon lists, fixed-term cards, balances and WuYouCard
     * list all come from its data, so nothing that reads getData() should run before message
     * GET_CARD_BAO_LIST_SUCCESS has been handled.
     */
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private String startDays = "";
    private String endDays = "";
    private String prdDesc;
    /**
     * Rebuilt by every getCalcHousePrice call as a one-entry list of prdCode and num.
     * saveOrderforActivity sends the same list as orderInfo, so an order carries exactly the
     * product and quantity from the most recent price calculation.
     */
    private List<ResultShopCartBean1> listPrdJosn = new ArrayList<ResultShopCartBean1>();
    private String nowMaxBookRooms = "1";
    private LinearLayout lytShowPoint, lytShowRmb, lytGoTime, lytTicket, lytTime, lytCkNo, lytShowTraveListView;
    private TextView tvAllPoint, tvAllRmb, tvCashAmounts, tvCashName;
    private TextView tvFixName, tvFixAmounts, tvFixRights, tvTraveleName, tvTraveleNo;
    private TextView tvFixVoucher, tvDjbAmounts, tvCashVoucher;
    private TextView tvWybVoucher, tvHavePayDjbMoney, tvCouponName, tvCouponNum;
    private TextView tvDjbVoucher, tvCashAmountsDetail, tvCashVoucherDetail, tvHaveCashs, tvPayHas;
    private TextView tvDjbNameDetail, tvDjbAmountsDetail, tvDjbVoucherDetail, tvThirdPartyNameDetail;
    private TextView tvThirdPartyAmountsDetail, tvThirdPartyVoucherDetail, tvCkPhone, tvCkName, tvCkNo;
    private TextView tvCardAmountsDetail, tvCardVoucherDetail, tvCouponAmountsDetail, tvBackWuyouDetail;
    private RelativeLayout rltHideDetail, rltDjbDetail, rltCashDetail, rltSelectCash, rltTravele, rltSelectOtherPay;
    private TextView tvCardNameDetail, tvFixNameDetail, tvFixAmountsDetail, tvFixVoucherDetail,tvForgetPassword;
    /**
     * Set to the first fixed-term card's total amount when the pay list loads.
     */
    private double nowFixMoney = 0.0;
    private RelativeLayout rltViewDetail;
    private int point;
    private boolean isHasCard = false;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    private RelativeLayout rltPay, rltMingxi, rltDjbMoney, rltWybDetail, rltUserCardDetail;
    private boolean isUserCard = false;
    private boolean isWyb = false;
    private boolean isDja = false;
    private CheckBox cekBoxCoupon, cekBoxFix, cekBoxDjbMoney, cekBoxWyb, cekBoxCash, cekBoxAliPay, cekBoxWuYouCard;
    private RelativeLayout rltFixDetail, rltThirdPartyDetail, rltSelectFix, rltSelectCoupon, rltCouponDetail, rltSelectWuYouCard, rltWuYouCardDetail;
    /**
     * needPayMoney is copied from the reply's priceRmb each time a price reply arrives. The
     * judgeCalcHousePriceParams methods test it against zero before sending their new request, so
     * at that moment it still describes the selection before the toggle: zero means the earlier
     * deductions already covered the whole price.
     */
    private double nowDjbMoney = 0.0, nowWyb = 0.0, nowCash = 0.0, needPayMoneyAll = 0.0, needPayMoney = 0.0;
    private RelativeLayout rltSelectWyb, rltPayPassword, rltSupportThirdPay;
    private GridPasswordView pswView;
    private ImageView ivBackEditPwd;
    private boolean isuserDjbMoney = false;
    private TextView tvWybName, tvWybAmounts, tvHaveWybs, tvAllBuyPrice, tvPrdNum, tvStartTime;
    /**
     * Amounts from the latest price reply, kept as strings and parsed with Double.parseDouble
     * wherever they are shown, so each must hold a number; most start at "0" for that reason. On
     * each reply, wuyou, djbPrice, couponPrice, fixPrice and cashPrice reset to "0.00" when the
     * field is absent, while orignPrice, needpayrmb, wuyouPrice and backWuyou keep their previous
     * value.
     */
    private String userDjaMoney = "0", orignPrice = "0", needpayrmb = "0", backWuyou = "0", wuyou = "0", wuyouPrice = "0", djbPrice = "0";
    /**
     * The Support fields hold "T" or "F". onCreate first fills five of them from Intent extras,
     * and initDataPayList overwrites them from the pay-list reply. The request builders send "F"
     * for any method whose flag is "F", whatever its checkbox shows. num defaults to "1" but
     * onCreate replaces it with the "num" extra, which may be null; saveOrderforActivity falls
     * back to "1" in that case.
     */
    private String fixPrice = "0", cashPrice = "0", couponPrice = "0", price = "0", realphone, realname, num = "1", fixPaySupport, djbPaySupport;
    private String cashPaySupport, couponSupport, consumeCardSupport, onePrice, prdCode, productName, picUrl, certNo, oldPrice, wuyouPaySupport, thirdPaySupport;
    private TextView tvOrderAllPrice, tvPrdName, tvWybNameDetail, tvWybAmountsDetail, tvWybVoucherDetail, tvCashNameDetail;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    private ResultOrderForActivityEntity resultOrderEntity = new ResultOrderForActivityEntity();
    private String orderNo, orderType;
    private View viewBottom, viewTop;
    private ListViewForScrollView customListView;
    private String listJson;
    private TravelerListShow1Adapter travelerListShowAdapter; // 多参与人集合适配器
    private ImageView ivHint, ivShow;
    private ImageView ivUp, ivDown;//详情上下显示切换

    private RelativeLayout rltDiscountPrice; //优惠价格
    private TextView tvDiscountPrice; //优惠价格

    private TextView tvPrdNameDetail,tvPrdPriceDetail,tvAllPriceDetail;
    private PopupWindowCenterYuyue menuWindowYuyue;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private TextView tvWuYouCardName,tvWuYouCardAmounts,tvWuYouCardRights,tvWuYouCardVoucher;
    private TextView tvWuYouCardVoucherDetail,tvWuYouCardAmountsDetail;

    // 各支付方式是否使用
    private boolean isUseCoupon = false, isUseFix = false, isUseDjb = false, isUseWyb = false, isUseCash = false;

    /**
     * Each isClickX flag is true except while code changes its checkbox programmatically. The
     * pattern is: set the flag false, call setChecked, set it back to true. Each listener does
     * nothing while its flag is false, so syncing boxes to a server reply does not trigger another
     * price request. Any new programmatic setChecked on these boxes needs the same wrapping, or it
     * will send an extra calculatePrice request.
     */
    boolean isClickFix = true,isClickDjb =true,isClickWyb =true,isClickCash =true,isClickCoupon =true; //判断点击的是否是多选框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        // The receiver is registered on the "useCouponListener" action here and unregistered in
        // onDestroy. The two calls must stay paired, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction("useCouponListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_payment_main_act);
        // Every extra is read as a String. price must be present and numeric, because it is parsed
        // right below. orignPrice copies it and is the total shown until the first price reply
        // replaces it.
        Intent intent = getIntent();
        prdCode = intent.getStringExtra("prdCode");
        productName = intent.getStringExtra("prdName");
        price = intent.getStringExtra("price");
        picUrl = intent.getStringExtra("picUrl");
        realphone = intent.getStringExtra("realphone");
        realname = intent.getStringExtra("realname");
        num = intent.getStringExtra("num");
        onePrice = intent.getStringExtra("onePrice");
        startDays = intent.getStringExtra("startTime");
        endDays = intent.getStringExtra("endTime");
        certNo = intent.getStringExtra("certNo");
        fixPaySupport = intent.getStringExtra("fixPaySupport");
        djbPaySupport = intent.getStringExtra("djbPaySupport");
        wuyouPaySupport = intent.getStringExtra("wuyouPaySupport");
        couponSupport = intent.getStringExtra("couponSupport");
        cashPaySupport = intent.getStringExtra("cashPaySupport");
        oldPrice = intent.getStringExtra("oldPrice");
        listJson = intent.getStringExtra("listJson");
        orignPrice = price;
        // Seeds the amount due with the full order price, so it is nonzero before any price
        // calculation. For example, a "price" extra of "200" gives 200.0 here.
        needPayMoneyAll = Double.parseDouble(price);
        // initView must run before initData, because initData reads and sets listeners on the
        // views that initView looks up.
        initView();
        initData();
    }
    /**
     * The message code that getToPayList's success callback posts to myHandler. It must differ
     * from the other codes that myHandler handles (200, 300, 400 and 10071).
     */
    private final int GET_CARD_BAO_LIST_SUCCESS = 1;
    private void initView() {
        rltSelectWuYouCard = (RelativeLayout) findViewById(R.id.rltSelectWuYouCard);
        cekBoxWuYouCard = (CheckBox) findViewById(R.id.cekBoxWuYouCard);
        tvWuYouCardName = (TextView) findViewById(R.id.tvWuYouCardName);
        tvWuYouCardAmounts = (TextView) findViewById(R.id.tvWuYouCardAmounts);
        tvWuYouCardRights = (TextView) findViewById(R.id.tvWuYouCardRights);
        tvWuYouCardVoucher = (TextView) findViewById(R.id.tvWuYouCardVoucher);
        rltSelectWuYouCard.setOnClickListener(this);
        rltWuYouCardDetail = (RelativeLayout) findViewById(R.id.rltWuYouCardDetail);
        tvWuYouCardVoucherDetail = (TextView) findViewById(R.id.tvWuYouCardVoucherDetail);
        tvWuYouCardAmountsDetail = (TextView) findViewById(R.id.tvWuYouCardAmountsDetail);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewTop = findViewById(R.id.viewTop);
        viewBottom = findViewById(R.id.viewBottom);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvPrdNum = (TextView) findViewById(R.id.tvValidity);
        tvAllBuyPrice = (TextView) findViewById(R.id.tvAllBuyPrice);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);
        rltTravele = (RelativeLayout) findViewById(R.id.rltTravele); // 多参与人父布局
        // The traveler section stays hidden unless initDataTravele parses a participant list with
        // a non-null first entry.
        rltTravele.setVisibility(View.GONE);
        lytTicket = (LinearLayout) findViewById(R.id.lytTicket);
        lytGoTime = (LinearLayout) findViewById(R.id.lytGoTime);
        lytCkNo = (LinearLayout) findViewById(R.id.lytCkNo);
        lytTime = (LinearLayout) findViewById(R.id.lytTime);
        tvCkPhone = (TextView) findViewById(R.id.tvCkPhone); //手机号
        tvCkName = (TextView) findViewById(R.id.tvCkName); //出行人姓名
        tvCkNo = (TextView) findViewById(R.id.tvCkNo); //出行人号码
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        rltTravele = (RelativeLayout) findViewById(R.id.rltTravele); //参与人 父布局
        ivHint = (ImageView) findViewById(R.id.ivHint); //参与人 隐藏显示
        ivShow = (ImageView) findViewById(R.id.ivShow); //参与人 显示 ivShow
        lytShowTraveListView = (LinearLayout) findViewById(R.id.lytShowTraveListView); //参与人 显示头布局,默认显示第一个参与人
        tvTraveleNo = (TextView) findViewById(R.id.tvTraveleNo); //参与人 显示参与人号码
        tvTraveleName = (TextView) findViewById(R.id.tvTraveleName); //参与人 显示参与人姓名
        // 支付密码
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        // 优惠卷
        cekBoxCoupon = (CheckBox) findViewById(R.id.cekBoxCoupon);
        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponName = (TextView) findViewById(R.id.tvCouponName);
        // 度假宝
        rltSelectFix = (RelativeLayout) findViewById(R.id.rltSelectFix);
        cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);
        tvFixName = (TextView) findViewById(R.id.tvFixName);
        tvFixAmounts = (TextView) findViewById(R.id.tvFixAmounts);
        tvFixRights = (TextView) findViewById(R.id.tvFixRights);
        tvFixVoucher = (TextView) findViewById(R.id.tvFixVoucher);
        rltDjbMoney = (RelativeLayout) findViewById(R.id.rltDjbMoney);
        cekBoxDjbMoney = (CheckBox) findViewById(R.id.cekBoxDjbMoney);
        tvDjbAmounts = (TextView) findViewById(R.id.tvDjbAmounts);
        tvHavePayDjbMoney = (TextView) findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher = (TextView) findViewById(R.id.tvDjbVoucher);
        // 吾游币抵扣
        rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);
        cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
        tvWybName = (TextView) findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
        tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);
        // The wyb row starts hidden. initWyb shows it through isUseD(true) only when the pay-list
        // reply reports a nonzero wyb balance.
        rltSelectWyb.setVisibility(View.GONE);

        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);
        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // The user cannot toggle this box. Its checked state is set only from the price reply, and
        // it is checked exactly when the last reply's priceRmb is nonzero. The pay button reads it
        // to decide between saving the order directly and asking for the payment password.
        cekBoxAliPay.setClickable(false);
        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvPayHas = (TextView) findViewById(R.id.tvPayHas);

        // 底部去结算
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        // 最底部
        tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail); //详细头部
        // The payment detail panel starts collapsed. rltMingxi, the back button, the back key and
        // the pay button all switch ivUp, ivDown and this panel together, so ivUp being visible
        // means the panel is closed.
        rltViewDetail.setVisibility(View.GONE);

        rltDiscountPrice= (RelativeLayout) findViewById(R.id.rltDiscountPrice); //优惠价格
        tvDiscountPrice= (TextView) findViewById(R.id.tvDiscountPrice); //优惠价格
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail); //详细头部
        rltViewDetail.setVisibility(View.GONE);
        tvPrdNameDetail= (TextView) findViewById(R.id.tvPrdNameDetail);
        tvPrdPriceDetail= (TextView) findViewById(R.id.tvPrdPriceDetail);
        tvAllPriceDetail= (TextView) findViewById(R.id.tvAllPriceDetail);

        rltUserCardDetail= (RelativeLayout) findViewById(R.id.rltUserCardDetail);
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
        // 优惠券
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);

        tvForgetPassword= (TextView) findViewById(R.id.tvForgetPassword);
        // Called here and from each isUseB/isUseC/isUseD/isUseE call.
        initCardPayTypeView();
        // Only onInputFinish acts, so partial input does nothing. When the grid reports the input
        // finished, the overlay closes, the soft keyboard is hidden and the entered digits go to
        // checkPayPwdNum. On success, checkPayPwdNum continues to saveOrderforActivity through
        // message 400.
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {

                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) PaymentForBuyActivityActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                checkPayPwdNum(pswView.getPassWord());

            }
        });

        // Opens MyPayPwdEnterCekNumActivity on top of this screen without finishing it, so the
        // user comes back to the same checkout state. NoDoubleClickListener keeps a quick second
        // tap from opening the screen twice.
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                PaymentForBuyActivityActivity.this.startActivity(new Intent(PaymentForBuyActivityActivity.this, MyPayPwdEnterCekNumActivity.class));

            }
        });

        ivBackEditPwd.setOnClickListener(this);

        rltHideDetail.setOnClickListener(this);
        rltSelectFix.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        rltSelectCoupon.setOnClickListener(this);

        // Pay button. Nothing happens until one price reply has arrived, because the routing below
        // depends on cekBoxAliPay, which only a reply sets. An open detail panel is collapsed
        // first. Utils.isFastDoubleClick is a second tap guard on top of NoDoubleClickListener.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (Utils.isNull(resultCalcHousePrice2Entity)) {
                    return;
                }
                if (rltViewDetail.getVisibility() ==View.VISIBLE){
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                    // 判断是否勾选支付宝
                    if(cekBoxAliPay.isChecked()){
                        if ("F".equals(thirdPaySupport)) {
                            showToast("该商品暂不支持第三方支付");
                            return;
                        }

                        saveOrderforActivity();
                    }else {

                        editPayPassWord();
                    }
            }
        });

    }
    /**
     * initPrdDetail and initDataTravele fill the view from Intent data synchronously. getToPayList
     * only starts a request, and its reply arrives after this method returns, so every listener
     * set below is already in place when initDataPayList runs.
     */
    private void initData() {
        initPrdDetail();
        getToPayList();
        initDataTravele();
        initCheckBox();

        // Unchecking sends a fresh price request without wyb. Checking goes through
        // judgeCalcHousePriceParamsWyb, which may first drop the coupon when nothing was left to
        // pay. While isClickWyb is false, programmatic changes are ignored.
        cekBoxWyb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isClickWyb){
                    if (isChecked) {
                        isUseWyb = true;
                        judgeCalcHousePriceParamsWyb();
                    } else {
                        isUseWyb = false;
                        getCalcHousePrice();
                    }
                }

            }
        });

        // Same behaviour as the listener above. A CompoundButton keeps a single checked-change
        // listener, so this last assignment is the one that stays on cekBoxWyb.
        cekBoxWyb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isClickWyb){
                    if (isChecked) {
                        isUseWyb = true;
                        judgeCalcHousePriceParamsWyb();
                    } else {
                        isUseWyb = false;
                        getCalcHousePrice();
                    }
                }

            }
        });
        // This listener is the one cekBoxDjbMoney keeps, since it is assigned after initCheckBox.
        // Checking routes through judgeCalcHousePriceParamsDjb, which may drop the coupon or wyb
        // first; unchecking recalculates directly.
        cekBoxDjbMoney.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isClickDjb){
                    if (isChecked) {
                        isUseDjb = true;
                        judgeCalcHousePriceParamsDjb();
                    } else {
                        isUseDjb = false;
                        getCalcHousePrice();
                    }
                }

            }
        });
        // This listener is the one cekBoxFix keeps. Checking routes through
        // judgeCalcHousePriceParamsFix, which may drop the coupon, wyb or djb; unchecking
        // recalculates without the fixed-term card.
        cekBoxFix.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isClickFix){
                    if (isChecked) {
                        isUseFix = true;
                        judgeCalcHousePriceParamsFix();
                    } else {
                        isUseFix = false;
                        getCalcHousePrice();
                    }
                }

            }
        });
        // This listener is the one cekBoxCash keeps. Checking routes through
        // judgeCalcHousePriceParamsCash, which may drop one other method, trying the coupon, wyb,
        // djb, the fixed-term card and then the WuYouCard in that order.
        cekBoxCash.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickCash) {
                    if (isChecked) {
                        isUseCash = true;
                        judgeCalcHousePriceParamsCash();
                    } else {
                        isUseCash = false;
                        getCalcHousePrice();
                    }
                }
            }
        });

        // This box has no isClick guard, so every checked change, programmatic or not, runs this
        // listener. Unchecking restores the label of the first card in the list, discards the
        // cached popup and the chosen card code, and recalculates. updateViewForBackPrice unchecks
        // this box when the reply shows no card deduction, and when the box was checked that leads
        // to one more price request.
        cekBoxWuYouCard.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){ // 取消选中时恢复显示第一张吾游卡
                    // Reads index 0 of the WuYouCard list. The box is clickable only when
                    // initWuYouCard found a non-empty list, so this assumes that list is still
                    // non-empty.
                    setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
                    tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
                    tvWuYouCardAmounts.setVisibility(View.GONE);
                    tvWuYouCardVoucher.setVisibility(View.GONE);
                    popWuYouCard = null;
                    wuYouCardCode = null;
                    getCalcHousePrice();
                }else{
                    // 只有用户手动点击时才默认选中第一张卡
                    if (buttonView.isPressed()) {
                        if (resultToPayAllList == null) return;
                        // The popup is recreated on the next open, so a tap always starts from a
                        // fresh selection built with ifWuYouCardBoxChecked set to true.
                        popWuYouCard = null; //每次都清空
                        ifWuYouCardBoxChecked = true;
                        wuYouCardCode = resultToPayAllList.getData().getListConsumeCard().get(0).getCode();
                        // tvAllRmb holds the amount still due from the last reply, formatted with
                        // two decimals. If it is already 0.00 before the card applies, the coupon,
                        // fixed-term and wyb boxes are unchecked. Each of those unchecks runs its
                        // own listener, because the isClick flags are true here, so several price
                        // requests can go out before the one at the end of this branch.
                        if (!tvAllRmb.getText().toString().equals("") && (Double.parseDouble(tvAllRmb.getText().toString())) <= 0) {
                            if (cekBoxCoupon.isChecked()) {
                                cekBoxCoupon.setChecked(false);
                            }
                            if (cekBoxFix.isChecked()) {
                                cekBoxFix.setChecked(false);
                            }
                            if (cekBoxWyb.isChecked()) {
                                cekBoxWyb.setChecked(false);
                            }

                        }
                        getCalcHousePrice();
                    } else {
                        if (!tvAllRmb.getText().toString().equals("") && (Double.parseDouble(tvAllRmb.getText().toString())) <= 0) {
                            if (cekBoxCoupon.isChecked()) {
                                cekBoxCoupon.setChecked(false);
                            }
                            if (cekBoxFix.isChecked()) {
                                cekBoxFix.setChecked(false);
                            }
                            if (cekBoxWyb.isChecked()) {
                                cekBoxWyb.setChecked(false);
                            }
                        }
                    }
                }
            }
        });


    }

    /**
     * Sets the coupon listener, the only one of these five that is not replaced later in initData.
     * The wyb, djb, fix and cash listeners set here are overwritten by identical ones in initData,
     * because a box keeps only its last listener.
     */
    private void initCheckBox() { //1.初始化
        cekBoxCoupon.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // With no coupon chosen, the box cannot stay checked. Calling setChecked(false)
                // from inside the listener fires it again with false, and that second call returns
                // at this same test without a request.
                if (Utils.isNull(couPonId)){

                    cekBoxCoupon.setChecked(false);
                    isUseCoupon = false;
                    return;
                }

                if (isClickCoupon) {
                    if (isChecked) {
                        setTextView(tvCouponName, couPonName, null, null);
                        // couponPrice here is still the value from the previous reply, for example
                        // "0.00" before any coupon was applied, so the label may show -0.00 until
                        // the new reply arrives and updateViewForBackPrice rewrites it.
                        setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
                        isUseCoupon = true;
                        judgeCalcHousePriceParamsCoupon();
                    } else {
                        // Unchecking restores the "N usable" label from the size of the
                        // usable-coupon list in the pay-list reply, but keeps couPonId. Checking
                        // again therefore reapplies the same coupon without reopening the list.
                        setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "可用", "张");
                        setTextView(tvCouponName, "请选择优惠券", null, null);
                        isUseCoupon = false;
                        getCalcHousePrice();
                    }
                }
            }
        });
        cekBoxWyb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if(isClickWyb){
                    if (isChecked) {
                        isUseWyb = true;
                        judgeCalcHousePriceParamsWyb();
                    } else {
                        isUseWyb = false;
                        getCalcHousePrice();
                    }
                }

            }
        });
        cekBoxDjbMoney.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if(isClickDjb){
                    if (isChecked) {
                        isUseDjb = true;
                        judgeCalcHousePriceParamsDjb();
                    } else {
                        isUseDjb = false;
                        getCalcHousePrice();
                    }
                }

            }
        });

        cekBoxFix.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isClickFix){
                    if (isChecked) {
                        isUseFix = true;
                        judgeCalcHousePriceParamsFix();
                    } else {
                        isUseFix = false;
                        getCalcHousePrice();
                    }
                }

            }
        });
        cekBoxCash.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if(isClickCash){
                    if (isChecked) {
                        isUseCash = true;
                        judgeCalcHousePriceParamsCash();
                    } else {
                        isUseCash = false;
                        getCalcHousePrice();
                    }
                }
            }
        });

    }

    /**
     * Hands a saved order to ThirdpartyPaymentActivity. needPayPrice is taken from the text of
     * tvAllRmb, so it is the amount shown by the last price reply. The detail extras are added
     * only for methods whose box is checked. The screen finishes after starting the next one, so
     * back navigation does not return to an order that has already been saved.
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderType) {
        Intent intent = new Intent(this, ThirdpartyPaymentActivity.class);
        // Checked again here as well as in the pay button, because myHandler reaches this method
        // after an order save whenever the payable price is nonzero.
        if ("F".equals(thirdPaySupport)) { // 不支持第三方支付
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", orderType);
        intent.putExtra("productName", productName); //产品名
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString()); //金额
        intent.putExtra("detailName", productName); // 详情名

        // price is the order total from the Intent and orignPrice is the total from the last
        // reply. Both must be numeric strings, or parseDouble throws.
        intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(price)));
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
        if (!Utils.isNull(couPonId)) {
            intent.putExtra("couponPrice", couponPrice);
        }

        // 吾游卡
        if (cekBoxWuYouCard.isChecked()) {
            if (!tvWuYouCardVoucherDetail.getText().toString().equals("") && !tvWuYouCardAmountsDetail.getText().toString().equals("")) {
                intent.putExtra("tvWuYouCardVoucherDetail", tvWuYouCardVoucherDetail.getText().toString());
                intent.putExtra("tvWuYouCardAmountsDetail", tvWuYouCardAmountsDetail.getText().toString());
            }
        }
        if (cekBoxWyb.isChecked()) {
            intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)));
            intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)));
        }

        if (cekBoxFix.isChecked()) {
            // detailFixAmounts and detailFixVoucher both carry fixPrice, so the next screen shows
            // the same figure as the amount used and as the deduction.
            intent.putExtra("detailFixName", fixName); // 度假宝name
            intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)));
            intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(fixPrice)));
        }
        if (cekBoxDjbMoney.isChecked()) {
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
        }
        if (cekBoxCash.isChecked()) {
            intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice))); // 现金券
            intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice))); // 抵用现金券
        }
        // backWuyou is passed only when it is positive. With the default "0", or a reply whose
        // backWuyou is "0.00", the extra is left out.
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou", backWuyou);
        }
        startActivity(intent);
        finish();

    }

    /**
     * oldPrice is compared as a unit price against price as the order total. For example, oldPrice
     * 120 with num 2 and price 200 gives 240 versus 200, so the discount row shows -¥40.00 and the
     * detail line shows 240.00. A missing oldPrice, or the literal text "null", skips the
     * comparison and shows price alone.
     */
    private void initPrdDetail() {
        if (Utils.isNull(oldPrice)||oldPrice.equals("null")){
            rltDiscountPrice.setVisibility(View.GONE); //优惠
            setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总额:¥", ""); //底部总额
            setTextView(tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(price)), null, null);

        }else {

            //判断原价 订单金额 是否不相同
            if (Double.parseDouble(oldPrice) * Double.parseDouble(num) != Double.parseDouble(price)){
                rltDiscountPrice.setVisibility(View.VISIBLE); //优惠
                String discount = "";
                double discountPrice = Double.parseDouble(oldPrice) * Double.parseDouble(num) - Double.parseDouble(price);
                discount =  "" + String.format("%.2f", discountPrice);
                setTextView(tvDiscountPrice, discount, "-¥", "");
                setTextView(tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(oldPrice)* Double.parseDouble(num)), null, null);
                setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总额:¥", null); //底部总额

            }else {
                rltDiscountPrice.setVisibility(View.GONE); //优惠
                setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总额:¥", ""); //底部总额
                setTextView(tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(price)), null, null);
            }

        }


        // A first value for the detail total. When there is no discount, updateDetailsView later
        // rewrites it from orignPrice.
        setTextView(tvAllPriceDetail, price, "总金额", "元");
        setTextView(tvPrdName, productName, null, null);
        lytTicket.setVisibility(View.GONE);
        lytTime.setVisibility(View.GONE);
        lytGoTime.setVisibility(View.GONE);
        // The end date is appended after the start date as its trailing text, so both extras end
        // up in one label.
        setTextView(tvStartTime, startDays, null, "至" + endDays); //时间
        // 显示联系人 界面数据
        setTextView(tvCkPhone, realphone, null, null); //手机号
        setTextView(tvCkName, realname, null, null);
        // The certificate row is shown only when a certNo extra was passed. saveOrderforActivity
        // sends certNo under the same test.
        if (!Utils.isNull(certNo)) {
            lytCkNo.setVisibility(View.VISIBLE);
            setTextView(tvCkNo, certNo, null, null); //证件号
        } else {
            lytCkNo.setVisibility(View.GONE);
        }
        tvPrdNum.setVisibility(View.VISIBLE); //数量
        setTextView(tvPrdNum, num, null, null);
        setTextView(tvAllBuyPrice, price, "¥", null);
    }

    /**
     * listJson is a JSON array of TravelerBean1 from the previous screen. The section opens
     * collapsed, with only the first participant's name in the header row. ivShow expands to the
     * full list and ivHint collapses it again. The same listJson string is sent unchanged as
     * travelersInfo when the order is saved.
     */
    private void initDataTravele() {
        // 处理参与人集合
        if (!Utils.isNull(listJson)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<TravelerBean1>>() {
            }.getType();// 获取要转成的实体类型
            List<TravelerBean1> list = gson.fromJson(listJson, type);
            if (!Utils.isNull(list)) {
                if (!Utils.isNull(list.get(0))) {
                    System.out.println("出行人list集合=" + list.toString());
                    // The cast assumes Gson produced an ArrayList for this List type, which is
                    // what Gson returns for a plain List target.
                    travelerListShowAdapter = new TravelerListShow1Adapter(this, (ArrayList<TravelerBean1>) list);
                    customListView.setAdapter(travelerListShowAdapter);
                    customListView.setVisibility(View.GONE);
                    rltTravele.setVisibility(View.VISIBLE);
                    lytShowTraveListView.setVisibility(View.VISIBLE); // 显示头布局,默认显示第一个参与人
                    setTextView(tvTraveleName, list.get(0).getName(), null, null);
                    setTextView(tvTraveleNo, "参与者1:", null, null);
                    ivHint.setVisibility(View.GONE);
                    ivShow.setVisibility(View.VISIBLE);
                } else {
                    rltTravele.setVisibility(View.GONE);
                }
            } else {
                rltTravele.setVisibility(View.GONE);
            }
        }

        // 显示展开收缩View
        ivHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivHint.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
                lytShowTraveListView.setVisibility(View.VISIBLE);
            }
        });

        // 隐藏展开收缩
        ivShow.setOnClickListener(new OnClickListener() {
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
     * Used when the saved order needs no further payment. It passes the order number and a "from"
     * value of "0" to CommitSucceedsActivity, then finishes this screen.
     */
    private void orderForActivityToPaySuccess() {
        Intent intent = new Intent(this, CommitSucceedsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("from", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    /**
     * Recalculates without the over-cover check that the other methods make.
     */
    private void judgeCalcHousePriceParamsCoupon() {
        getCalcHousePrice();

    }
    private boolean ifWuYouCardBoxChecked = false;

    /**
     * If the previous reply still left money due, adding the fixed-term card only needs a new
     * price. If nothing was due, the first checked method among the coupon, wyb and djb, in that
     * order, is unchecked with its listener suppressed, and a single request follows. For example,
     * with the coupon and wyb both checked and nothing due, checking the card drops only the
     * coupon.
     */
    private void judgeCalcHousePriceParamsFix() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxCoupon.isChecked()) {

                isUseCoupon = false;
                isClickCoupon =false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon =true;
                getCalcHousePrice();

            } else if (cekBoxWyb.isChecked()) {
                isUseWyb = false;
                isClickWyb =false;
                cekBoxWyb.setChecked(false);
                isClickWyb =true;
                getCalcHousePrice();
            } else if (cekBoxDjbMoney.isChecked()) {

                isUseDjb = false;
                isClickDjb =false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb =true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }


    }

    /**
     * Same rule as the fixed-term case but with a shorter list: when nothing was due, only the
     * coupon, or failing that wyb, is dropped before recalculating.
     */
    private void judgeCalcHousePriceParamsDjb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon =false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon =true;
                getCalcHousePrice();
            } else  if (cekBoxWyb.isChecked()) {
                isUseWyb = false;
                isClickWyb =false;
                cekBoxWyb.setChecked(false);
                isClickWyb =true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }

    }

    /**
     * 吾游币抵扣完时只取消优惠券
     */
    private void judgeCalcHousePriceParamsWyb() {

        // needPayMoney still holds the previous reply's amount due here, because the request for
        // this toggle has not been sent yet.
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxCoupon.isChecked()) {

                isUseCoupon = false;
                isClickCoupon =false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon =true;
                getCalcHousePrice();
            }else {
                getCalcHousePrice();
            }

        }
    }

    //     判断点击后是否抵扣完,如果都抵扣完,依次取消其他抵扣方式
    private void judgeCalcHousePriceParamsCash() {
        // When nothing was due, one other method is dropped, tried in the order coupon, wyb, djb,
        // fixed-term card, WuYouCard.
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {

            if (cekBoxCoupon.isChecked()) {

                isUseCoupon = false;
                isClickCoupon =false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon =true;
                getCalcHousePrice();
            } else if (cekBoxWyb.isChecked()) {
                isUseWyb = false;
                isClickWyb =false;
                cekBoxWyb.setChecked(false);
                isClickWyb =true;
                getCalcHousePrice();
            } else if (cekBoxDjbMoney.isChecked()) {

                isUseDjb = false;
                isClickDjb =false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb =true;
                getCalcHousePrice();
            }else if (cekBoxFix.isChecked()) {
                isUseFix = false;
                isClickFix =false;
                cekBoxFix.setChecked(false);
                isClickFix =true;
                getCalcHousePrice();

            }else if (cekBoxWuYouCard.isChecked()) {

                // No getCalcHousePrice here, because the WuYouCard listener recalculates by itself
                // when the box changes to unchecked.
                cekBoxWuYouCard.setChecked(false);

            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * Makes the checkboxes and labels follow what the server actually applied, not what the user
     * ticked. Each method whose amount in the reply is zero is unchecked, and each with a nonzero
     * amount is checked. The isClick flags are wrapped around every setChecked so this sync sends
     * no requests. It must run after case 300 has stored the new amount strings and needPayMoney.
     */
    private void updateViewForBackPrice() {
        // The card row shows amounts only when the reply gives both a positive card price and a
        // positive priceAs. Otherwise the card box is unchecked, and if it had been checked, its
        // listener sends another price request.
        if (resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() != null
                && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()) > 0
                && resultCalcHousePrice2Entity.getData().getConsumeCardPrice() != null
                && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice()) > 0) {
            tvWuYouCardAmounts.setVisibility(View.VISIBLE);
            tvWuYouCardVoucher.setVisibility(View.VISIBLE);
            tvWuYouCardAmounts.setText("-" + resultCalcHousePrice2Entity.getData().getConsumeCardPrice() + "元");
            tvWuYouCardVoucher.setText("抵" + resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() + "元");
        }
        else {
            tvWuYouCardAmounts.setVisibility(View.GONE);
            tvWuYouCardVoucher.setVisibility(View.GONE);
            cekBoxWuYouCard.setChecked(false);
        }

        // A zero couponPrice means the server applied no coupon, for example because other methods
        // already covered the order.
        if (Double.parseDouble(couponPrice) == 0) {
            isUseCoupon = false;
            isClickCoupon =false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon =true;
            tvCouponAmountsDetail.setVisibility(View.GONE);

            // When a coupon name is still on display, the count label switches to "暂不使用" instead
            // of the usable count, so the chosen coupon stays visible but marked as not in use.
            if (!tvCouponName.getText().toString().equals("请选择优惠券")){
                setTextView(tvCouponNum, "暂不使用", null, null);
            }
        } else {
            isUseCoupon = true;
            isClickCoupon =false;
            cekBoxCoupon.setChecked(true);
            isClickCoupon =true;
            rltSelectCoupon.setClickable(true);
            tvCouponAmountsDetail.setVisibility(View.VISIBLE);
            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
        }

        // Shows only the amount deducted; the voucher label is hidden and emptied.
        if (Double.parseDouble(fixPrice) == 0) {
            isUseFix = false;
            isClickFix =false;
            cekBoxFix.setChecked(false);
            isClickFix =true;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
        } else {
            isUseFix = true;
            isClickFix =false;
            cekBoxFix.setChecked(true);
            isClickFix =true;
            tvFixAmounts.setVisibility(View.VISIBLE);
            tvFixVoucher.setVisibility(View.GONE);
            setTextView(tvFixAmounts, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            setTextView(tvFixVoucher, "", null, null);
        }
        if (Double.parseDouble(djbPrice) == 0) {
            isClickDjb =false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb =true;
            isUseDjb = false;
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
        } else {
            isUseDjb = true;
            isClickDjb =false;
            cekBoxDjbMoney.setChecked(true);
            isClickDjb =true;
            tvDjbAmounts.setVisibility(View.VISIBLE);
            tvDjbVoucher.setVisibility(View.GONE);
            setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucher, "", null, null);
        }
        // wyb is counted in points (点) and wuyouPrice gives the yuan they replace. For example,
        // wuyou "500" with wuyouPrice "5" shows -500.00点 and 抵5.00元.
        if (Double.parseDouble(wuyou) == 0) { //吾游币
            isClickWyb =false;
            cekBoxWyb.setChecked(false);
            isClickWyb =true;
            isUseWyb = false;
            tvWybAmounts.setVisibility(View.GONE);
            tvWybVoucher.setVisibility(View.GONE);
        } else {
            isUseWyb = true;
            isClickWyb =false;
            cekBoxWyb.setChecked(true);
            isClickWyb =true;
            tvWybAmounts.setVisibility(View.VISIBLE);
            tvWybVoucher.setVisibility(View.VISIBLE);
            setTextView(tvWybAmounts, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
            setTextView(tvWybVoucher, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
        }
        // The cash voucher label is filled but stays hidden; only the amount line is visible.
        if (Double.parseDouble(cashPrice) == 0) {
            isClickCash =false;
            cekBoxCash.setChecked(false);
            isClickCash =true;
            isUseCash = false;
            tvCashAmounts.setVisibility(View.GONE);
            tvCashVoucher.setVisibility(View.GONE);
        } else {
            isUseCash = true;
            isClickCash =false;
            cekBoxCash.setChecked(true);
            isClickCash =true;
            tvCashAmounts.setVisibility(View.VISIBLE);
            tvCashVoucher.setVisibility(View.GONE);
            setTextView(tvCashAmounts, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucher, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        }

        // 底部显示真实支付金额,和支付宝支付方式
        if (needPayMoney != 0) {
            cekBoxDjbMoney.setClickable(true);
            cekBoxFix.setClickable(true);
            rltSelectFix.setClickable(true);
            cekBoxAliPay.setChecked(true);
            cekBoxAliPay.setClickable(false);
        } else {
            cekBoxAliPay.setChecked(false);
            cekBoxAliPay.setClickable(false);

        }

    }

    /**
     * The fixed-term row is shown when there are cards. Otherwise it is hidden and made
     * unclickable, and its label reads that no card is usable.
     */
    public void isUseB(boolean isB) {
        //rltSelectFix度假宝 cekBoxFix度假宝
        if (isB){
            rltSelectFix.setVisibility(View.VISIBLE);
            rltFixDetail.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        }else {
            rltSelectFix.setVisibility(View.GONE);
            rltSelectFix.setClickable(false);
            cekBoxFix.setClickable(false);
            setTextView(tvFixName,"暂无可使用的度假宝",null,null);
            tvFixName.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    /**
     * Hides the djb row and its detail row for either argument.
     */
    public void isUseC(boolean isC) {
        if (isC){
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE); // 详情
            initCardPayTypeView();
        }else {
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE); // 详情
            initCardPayTypeView();
        }

    }

    /**
     * The wyb row and its detail row are shown or hidden together according to the argument.
     */
    public void isUseD(boolean isD) {
        //rltSelectWyb 选中上面布局
        //rltWybDetail 明细吾游币布局
        if (isD){
            rltSelectWyb.setVisibility(View.VISIBLE);
            rltWybDetail.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        }else {
            rltSelectWyb.setVisibility(View.GONE);
            rltWybDetail.setVisibility(View.GONE);
            initCardPayTypeView();
        }

    }

    /**
     * Shows or hides the cash voucher row according to the argument.
     */
    public void isUseE(boolean isE) {
        //rltSelectCash现金券
        if (isE){
            rltSelectCash.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        }else {
            rltSelectCash.setVisibility(View.GONE);
            initCardPayTypeView();
        }

    }
    // 获取最新选中的定期卡Code
    private String yuXuanFixCode, yuXuanFixName;

    /**
     * Records the card ticked in the fixed-term popup as a pending choice. Nothing applies until
     * the tvGos confirm handler copies it into fixCode and fixName. Unticking clears the pending
     * choice, so confirming then unchecks cekBoxFix.
     */
    public void getNewUserFixs(UserFixList item, boolean isChecked) {
        if (isChecked == true) {
            yuXuanFixCode = item.getFixCode();
            yuXuanFixName = item.getFixName();
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }

    private String fixCode, fixName;

    // 第一次加载数据,默认选中第一张度假宝定期卡.
    private void updateLoadPopFixList(List<UserFixList> fixList) {
        // Called only with a non-empty list, so index 0 exists. The first card becomes the default
        // fixCode and pending choice and fills the label, but cekBoxFix stays unchecked until the
        // user opts in.
        userFixLists.clear();
        userFixLists.addAll(fixList);
        if (!Utils.isNull(fixList.get(0))) { //判断是否为空
            fixCode = fixList.get(0).getFixCode();
            fixName = fixList.get(0).getFixName();
            yuXuanFixCode = fixCode;
            nowFixMoney = Double.parseDouble(fixList.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(fixList.get(0));

        } else {
            System.out.println("服务端数据出错,不存在定期卡");
        }

    }

    private void toUpdaterltSelectFixCard(UserFixList fixsCard){
        // The right-hand label reads "可用<total>元" and is given null text when the card has no
        // total amount.
        setTextView(tvFixName, fixsCard.getFixName(), null, null);
        System.out.println("fixCard=" + fixsCard.toString());

        String rightFixs;
        if (!Utils.isNull(fixsCard.getTotalAmount())) {
            rightFixs ="可用"+ fixsCard.getTotalAmount()+"元";
        } else {
            rightFixs = null;
        }
        setTextView(tvFixRights, rightFixs, null, null);
    }

    /**
     * The balance string must be numeric. For example, "88.5" is shown as 可用88.50元.
     */
    private void updateLoadDjbLive(String djbLive) {
        nowDjbMoney = Double.parseDouble(djbLive);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
    }

    /**
     * Same as the djb update, but the unit is points. For example, "1200" is shown as 可用1200.00点.
     */
    private void updateLoadWybLive(String wyb) {
        nowWyb = Double.parseDouble(wyb);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
    }

    private void updateLoadCashLive(String wyb) {
        nowCash = Double.parseDouble(wyb);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    /**
     * Shared click handler for the views registered with this. Each case either toggles local UI
     * or opens a popup or screen; only the popups and the coupon screen lead on to a price
     * request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back first closes an open detail panel and only finishes the screen when the panel
            // is already closed.
            case R.id.ivBack:
                //如果详情显示则只消失详情
                if(rltViewDetail.getVisibility() ==View.VISIBLE){

                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }else {
                    finish();
                }
                break;
            case R.id.ivBackEditPwd:
                // Closes the password overlay and hides the keyboard. The digits stay in the grid
                // until editPayPassWord clears them on the next attempt.
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
            case R.id.rltHideDetail: //隐藏明细
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.rltMingxi: //明细
                // Toggles the detail panel by the arrow state. updateDetailsView runs on both open
                // and close, so the panel always holds the latest reply's figures when it is next
                // shown.
                if (ivUp.getVisibility() == View.GONE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    ivUp.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    rltViewDetail.setVisibility(View.VISIBLE);
                }
                    updateDetailsView();
                break;
            case R.id.rltSelectCoupon: //优惠券
                if (Utils.isNull(resultToPayAllList)) {
                    return;  //对象为null
                }
                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;  //对象为null
                }
                // The usable and unusable coupon lists go to the list screen as JSON, and empty
                // lists are left out. The result comes back to onActivityResult, which checks only
                // the result code, not the request code 1106.
                Intent intent = new Intent(this, ToPayCouponListActivity.class);
                Gson gson = new Gson();
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable()) && (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size()))) {
                    intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable())); //可使用集合
                }
                if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable()) && (!Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size()))) {
                    intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable())); //不可使用集合
                }
                startActivityForResult(intent, 1106);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltSelectFix:

                // The current fixCode is passed to preselect it only while the fixed-term card is
                // in use. Otherwise the popup opens with nothing selected. A new popup is built on
                // every open.
                if (isUseFix == false) { //度假宝使用标示
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFix1(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
                } else {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFix1(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
                }
                popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;

            case R.id.rltSelectWuYouCard:
                // With the card box unchecked, the popup is asked to start without a remembered
                // selection.
                if (!cekBoxWuYouCard.isChecked()){
                    ifWuYouCardBoxChecked = false;//有卡宝的情况下是否点击过
                }
                showPopWuYouCard(ifWuYouCardBoxChecked);
                break;
       default:
            break;}
    }

    //吾游卡
    private void showPopWuYouCard(boolean ifWuYouCardBoxChecked) {
        // The popup is built once and reused until the card listener sets it to null, so its
        // selection survives closing and reopening. It reads the card list from the pay-list
        // reply.
        if (popWuYouCard ==null){
            popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡",resultToPayAllList.getData().getListConsumeCard(),ifWuYouCardBoxChecked);
        }
        popWuYouCard.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    private PopupWindowSelectorUserWuYouCard popWuYouCard;

    /**
     * Confirm looks for the list index the popup's adapter marks as chosen. If it finds one, it
     * closes the popup, stores that card's code, checks the box (which is not a press, so the card
     * listener sends nothing), refreshes the labels and sends one price request. If no index
     * matches, for example because nothing was picked, a toast is shown and the popup stays open.
     */
    private View.OnClickListener itemClickSelectWuYouCard = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qb_confirm:
                    popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked =false;
                    boolean select = false;
                    for (int i = 0; i < popWuYouCard.list.size(); i++) {
                        if (i == popWuYouCard.myBankListAdapter.chosen){ //是选中状态
                            popWuYouCard.dismiss();
                            select = true;
                            wuYouCardCode = popWuYouCard.list.get(i).getCode();
                            cekBoxWuYouCard.setChecked(true);
                            tvWuYouCardName.setText(popWuYouCard.list.get(i).getCardName());
                            tvWuYouCardRights.setText("可用"+popWuYouCard.list.get(i).getCardPrdBalance()+"元");
                            getCalcHousePrice();
                        }
                    }
                    if (!select){ //没选中
                        Toast.makeText(mContext,"还没有选择吾游卡", Toast.LENGTH_SHORT).show();
                    }
                break;
            }
        }
    };

    /**
     * tvCloses only dismisses the popup. tvGos applies the pending choice from getNewUserFixs. An
     * empty choice unchecks cekBoxFix, and that box's listener then recalculates.
     */
    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tvCloses: //消失
                    popupWindowSelectorUserFix.dismiss();
                    break;
                case R.id.tvGos:
                    popupWindowSelectorUserFix.dismiss();
                    if (Utils.isNull(yuXuanFixCode)) { //选中的是为空: 比如点击了取消选中,此刻点击的是确认
                        cekBoxFix.setChecked(false);

                    } else {
                        fixName = yuXuanFixName;
                        fixCode = yuXuanFixCode;
                        for (int i =0; i<userFixLists.size();i++){
                            if (userFixLists.get(i).getFixCode().equals(fixCode)){
                                toUpdaterltSelectFixCard(userFixLists.get(i));
                            }
                        }

                        // When the card was not yet in use, checking the box lets its listener
                        // send the request. When it was in use, the box is already checked,
                        // setChecked(true) would not fire, so the request is sent here.
                        if (!isUseFix) { //如果没点选中过
                            cekBoxFix.setChecked(true);
                        } else {
                            getCalcHousePrice();
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Fills the payment detail panel from the amount strings of the last price reply. A row is
     * shown only for a method whose box is checked. Before the first reply, the method returns
     * without changing anything.
     */
    public void updateDetailsView() {
        if (Utils.isNull(resultCalcHousePrice2Entity)) {
            return;
        }
        if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
            return;
        }

        rltUserCardDetail.setVisibility(View.GONE);

        // 吾游币
        if (cekBoxWyb.isChecked()) {
            rltWybDetail.setVisibility(View.VISIBLE);

            setTextView(tvWybAmountsDetail, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");

            setTextView(tvWybVoucherDetail, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
        } else {

            rltWybDetail.setVisibility(View.GONE);
        }
        if (cekBoxDjbMoney.isChecked()) {
            rltDjbDetail.setVisibility(View.VISIBLE);
            setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        } else {
            rltDjbDetail.setVisibility(View.GONE);
        }
        // 支付宝
        if (cekBoxAliPay.isChecked()) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            // The third-party row shows needpayrmb, the amount still due after every other
            // deduction. Its voucher line is filled but kept hidden.
            setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }
        // 度假宝
        if (cekBoxFix.isChecked()) {
            rltFixDetail.setVisibility(View.VISIBLE);
            setTextView(tvFixNameDetail, fixName, null, null);
            setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "抵", "元");
        } else {
            rltFixDetail.setVisibility(View.GONE);
        }
        // 现金券
        if (cekBoxCash.isChecked()) {
            rltCashDetail.setVisibility(View.VISIBLE);
            setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        } else {

            rltCashDetail.setVisibility(View.GONE);
        }
        // 优惠券
        if (cekBoxCoupon.isChecked()) {
            System.out.println("优惠券Id=" + couPonId);
            // A checked coupon box with no chosen coupon shows no coupon row.
            if (!Utils.isNull(couPonId)) {
                rltCouponDetail.setVisibility(View.VISIBLE);
                setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
            }
            else {
                rltCouponDetail.setVisibility(View.GONE);
            }
        } else {
            rltCouponDetail.setVisibility(View.GONE);
        }


        //吾游卡
        if (cekBoxWuYouCard.isChecked()) {
            // The card figures come straight from the stored reply rather than from cached
            // strings, so both getConsumeCardPrice and getConsumeCardPriceAs must be numeric
            // whenever the card box is checked.
            if (!Utils.isNull(wuYouCardCode)){
                rltWuYouCardDetail.setVisibility(View.VISIBLE);
                setTextView(tvWuYouCardAmountsDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())), "-", "元");
                setTextView(tvWuYouCardVoucherDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())), "抵", "元");
            }else {
                rltWuYouCardDetail.setVisibility(View.GONE);
            }

        } else {
            rltWuYouCardDetail.setVisibility(View.GONE);
        }
        //总金额
        if (!Utils.isNull(oldPrice) && !oldPrice.equals("null")){
            if (Double.parseDouble(oldPrice) * Double.parseDouble(num) == Double.parseDouble(price)){
                setTextView(tvAllPriceDetail,  String.format("%.2f", Double.parseDouble(orignPrice)), "总金额:¥",null);
            }
        }else {
            setTextView(tvAllPriceDetail,  String.format("%.2f", Double.parseDouble(orignPrice)), "总金额:¥",null);
        }
        setTextView(tvPrdNameDetail, productName, null, "    (x"+num+")");
        // 是否有返还的度假点
        if (Double.parseDouble(backWuyou) > 0) {
            tvBackWuyouDetail.setVisibility(View.VISIBLE);
            setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");
        } else {
            tvBackWuyouDetail.setVisibility(View.GONE);
        }

    }

    private RelativeLayout rltBottom;

    /**
     * Clears earlier digits, shows the overlay, and triggers the grid's own click handling as a
     * tap would. onInputFinish then takes over.
     */
    private void editPayPassWord() {
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();


    }

    /**
     * Runs once the pay-list reply is stored. The reply's support flags replace the ones from the
     * Intent. initCouponList always leaves couponSupport as "T" or "F", and initWuYouCard does the
     * same for consumeCardSupport. The final getCalcHousePrice fills the totals with every isUseX
     * flag false.
     */
    private void initDataPayList() {
        fixPaySupport = resultToPayAllList.getData().getFixPaySupport();
        djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();
        wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();
        couponSupport = resultToPayAllList.getData().getCouponSupport();
        cashPaySupport = resultToPayAllList.getData().getCashPaySupport();
        consumeCardSupport = resultToPayAllList.getData().getConsumeCardSupport();

        // 吾游卡
        initWuYouCard();
        // 如果不支持,不显示
        initCouponList();
        initWyb();
        initDjb();
        initFix();
        initCahs();

        initThridPay();
        getCalcHousePrice();// 初始化底部显示总金额
    }

    private ContractStatusReceiver contractStatusReceiver;
    private String wuYouCardCode; //卡号

    /**
     * The card row is hidden and disabled unless the support flag is "T" and the card list is
     * non-empty. In that case the first card's name and balance are shown, but the box stays
     * unchecked and wuYouCardCode stays null until the user acts.
     */
    private void initWuYouCard() {
        if (Utils.isNull(resultToPayAllList.getData().getConsumeCardSupport())) {
            consumeCardSupport = "F";
            rltSelectWuYouCard.setEnabled(false);
            cekBoxWuYouCard.setClickable(false); //不可点击
            tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
            setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
            rltSelectWuYouCard.setVisibility(View.GONE);

        } else {
            if (resultToPayAllList.getData().getConsumeCardSupport().equals("T")) { // 支持吾游卡
                consumeCardSupport = "T";
                if (Utils.isNull(resultToPayAllList.getData().getListConsumeCard())) {
                    rltSelectWuYouCard.setEnabled(false);
                    cekBoxWuYouCard.setClickable(false); //不可点击
                    tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                    setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                    rltSelectWuYouCard.setVisibility(View.GONE);
                }else{
                    if (Utils.isEqualsZero(resultToPayAllList.getData().getListConsumeCard().size())) {
                        rltSelectWuYouCard.setEnabled(false);
                        cekBoxWuYouCard.setClickable(false); //不可点击
                        tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                        setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                        rltSelectWuYouCard.setVisibility(View.GONE);
                    } else {
                        setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
                        tvWuYouCardRights.setText("可用"+resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance()+"元");
                        rltSelectWuYouCard.setVisibility(View.VISIBLE);

                    }
                }

            } else { // 不支持吾游卡
                consumeCardSupport = "F";
                rltSelectWuYouCard.setEnabled(false);
                cekBoxWuYouCard.setClickable(false); //不可点击
                tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                rltSelectWuYouCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "F" shows the notice row and blocks third-party payment. A null flag leaves thirdPaySupport
     * unset, and the "F".equals checks treat null as supported.
     */
    private void initThridPay() {
        //thirdPaySupport 第三方支付
        if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())) {
            if (resultToPayAllList.getData().getThirdPaySupport().equals("F")) {
                rltSupportThirdPay.setVisibility(View.VISIBLE);
                thirdPaySupport = "F"; //不支持第三方支付
            } else {
                rltSupportThirdPay.setVisibility(View.GONE);
                thirdPaySupport = "T";
            }
        }
    }

    /**
     * A zero cash balance hides the row. Any other value shows it with the balance. The method is
     * left unused until the user checks the box.
     */
    private void initCahs() {
        // Cash现金券
        if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
            if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0) {
                isUseE(false);
            } else {
                isUseE(true);
                updateLoadCashLive(resultToPayAllList.getData().getCash());
            }
            isUseCash = false;
        }
    }

    /**
     * A null or empty fixed-term list marks the method "F", so requests always send isFix=F.
     * Otherwise the row is shown and the first card preselected by updateLoadPopFixList.
     */
    private void initFix() {
        // fixList
        if (!Utils.isNull(resultToPayAllList.getData().getFixList())) {
            if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {
                fixPaySupport = "F";
                isUseFix = false;
                isUseB(false);
            } else {
                isUseFix = false;
                isUseB(true);
                updateLoadPopFixList(resultToPayAllList.getData().getFixList());
            }
            isUseFix = false;

            if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {
                fixPaySupport = "F";
                isUseFix = false;
                isUseB(false);
            }
        } else {
            fixPaySupport = "F";
            isUseFix = false;
            isUseB(false);
        }
    }

    /**
     * Either way the djb row stays hidden, but a nonzero balance is still parsed and shown in
     * tvHavePayDjbMoney.
     */
    private void initDjb() {
        // DjbLive
        if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
            if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0) {
                isUseDjb = false;
                isUseC(false);
            } else {
                isUseDjb = false;
                isUseC(true);
                updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
            }

            isUseDjb = false;
        }
    }

    /**
     * A zero wyb balance hides the row. A nonzero one shows it with the balance in points.
     */
    private void initWyb() {
        // Wyb
        if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {
            if (Double.parseDouble(resultToPayAllList.getData().getWyb()) == 0) {
                isUseD(false);
            } else {
                isUseD(true);
                updateLoadWybLive(resultToPayAllList.getData().getWyb());
            }
            isUseWyb = false;
        }
    }

    /**
     * With support "T", the label shows the usable-coupon count, or a "none usable" text when the
     * list is null or empty. Any other value, including null, hides the coupon row and sets
     * couponSupport to "F".
     */
    private void initCouponList() {
        if (!Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {
            //优惠券
            if (resultToPayAllList.getData().getCouponSupport().equals("T")) { // 显示优惠劵
                couponSupport = "T";
                if (Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                    tvCouponNum.setVisibility(View.GONE);
                } else {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) { // 判断不为0
                        setTextView(tvCouponName, "请选择优惠券", null, null);
                        setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "可用", "张");
                        tvCouponNum.setVisibility(View.VISIBLE);
                    } else {
                        setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                        tvCouponNum.setVisibility(View.GONE);
                    }
                }
            } else { // 不显示优惠券
                couponSupport = "F";
                rltSelectCoupon.setVisibility(View.GONE);
                rltSelectCoupon.setClickable(false);
                tvCouponName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                tvCouponNum.setVisibility(View.GONE);
            }
        } else {
            couponSupport = "F";
            rltSelectCoupon.setVisibility(View.GONE);
            setTextView(tvCouponName, "暂无可使用优惠券", null, null);
            tvCouponNum.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver); // 注销广播
    }

    // 下单成功标示
    private boolean isSaveOrderSuccess = false;

    // 选优惠券广播
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("useCouponListener")) {
            }

        }
    }

    // 保存订单
    private void saveOrderforActivity() {
        // Builds the order from the same flags as getCalcHousePrice, so the saved order matches
        // the selection last priced. user must be non-null, because getToken is called without a
        // check. A 200 reply is parsed into resultOrderEntity and handled as message 10071. Code
        // 1017 also starts ConfigApplication's login flow after the error toast.
        user = UserService.get(this);

        Map<String, String> map = new HashMap<>();

        map.put("linkTel", realphone);
        map.put("linkMan", realname);
        if (!Utils.isNull(num)) {
            map.put("num", num);
        } else {
            map.put("num", "1");
        }
        map.put("token", user.getToken());
        map.put("userId", user.getUserId() + "");
        map.put("orderType", "event");
        // A method flagged "F" is sent as not used even when its box is checked. The fixed-term
        // card is sent as used only if a fixCode is also known.
        if ("F".equals(fixPaySupport)) {
            map.put("isFix", "F");
        } else {
            if (isUseFix) {
                if (!Utils.isNull(fixCode)) {

                    map.put("isFix", "T");
                    map.put("fixCode", fixCode);
                } else {
                    map.put("isFix", "F");
                }

            } else {
                map.put("isFix", "F");
            }
        }
        if ("F".equals(djbPaySupport)) {
            map.put("isDjb", "F");
        } else {
            if (isUseDjb) {
                map.put("isDjb", "T");
            } else {
                map.put("isDjb", "F");
            }
        }
        if ("F".equals(wuyouPaySupport)) { //吾游币
            map.put("isWuyou", "F");
        } else {
            if (isUseWyb) {
                map.put("isWuyou", "T");
            } else {
                map.put("isWuyou", "F");
            }
        }
        if ("F".equals(cashPaySupport)) { //现金券
            map.put("isCash", "F");
        } else {
            if (isUseCash) {
                map.put("isCash", "T");
            } else {
                map.put("isCash", "F");
            }
        }

        // The card code is sent only when cards are supported, the box is checked and a code was
        // chosen, which is the same rule getCalcHousePrice uses.
        if ("T".equals(consumeCardSupport)){ //吾游卡
            if (cekBoxWuYouCard.isChecked()){ //选中
                if (!Utils.isNull(wuYouCardCode)){
                    map.put("consumeCardCode",wuYouCardCode );
                }
            }
        }

        // The coupon is sent unless coupons are flagged "F". After initCouponList the flag is
        // always "T" or "F", so this matches getCalcHousePrice's test for "T".
        if (!"F".equals(couponSupport)) { //优惠券
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)){
                    map.put("userCouponId", couPonId);
                }
            }
        }

        if (!Utils.isNull(certNo)) {
            map.put("certNo", certNo);
        }

        Gson gson = new Gson();
        // listPrdJosn was rebuilt by the last getCalcHousePrice, so orderInfo carries that product
        // and quantity.
        if (!Utils.isNull(gson.toJson(listPrdJosn))) {
            map.put("orderInfo", gson.toJson(listPrdJosn));
        }
        if (!Utils.isNull(listJson)) {
            map.put("travelersInfo", listJson);
        }

        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
        httpUtils.send(post, "https://api.holiday-pay.example/order/saveOrder3.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // 锁定屏幕
                        UIHelper.showLoadingDialog(PaymentForBuyActivityActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect decides which message is shown: a "connecting" message
                        // or a "check your network" message.
                        if (HttpUtil.detect(PaymentForBuyActivityActivity.this)) {
                            Toaster.showLong(PaymentForBuyActivityActivity.this, "连接中，请稍后！");

                        } else {

                            Toaster.showLong(PaymentForBuyActivityActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("下单成功=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            String code = jsonObj.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Reading "data" throws JSONException when the key is absent,
                                // which skips the parse and the 10071 message.
                                jsonObj.getString("data");
                                resultOrderEntity = gson.fromJson(arg0.result, ResultOrderForActivityEntity.class);
                                Message message = new Message();
                                message.what = 10071;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String errMsg = jsonObj.getString("message");
                                Toaster.showLong(PaymentForBuyActivityActivity.this, errMsg);
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(PaymentForBuyActivityActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Routes results from the network callbacks: 1 for the pay list, 300 for a price reply, 400
     * for an accepted password, 10071 for a saved order, and 200 for a djb amount in
     * resultToLiveOrderFill1. Returning early from a case leaves the message unhandled without
     * side effects.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 400: // 提交订单
                    saveOrderforActivity();
                    break;
                case 10071: // 下单成功
                    // The close broadcast and the success flag are sent before the order data is
                    // checked, so listeners hear of the save even when the reply lacks an order
                    // number.
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);
                    isSaveOrderSuccess = true;
                    if (Utils.isNull(resultOrderEntity))
                        return;
                    if (Utils.isNull(resultOrderEntity.getData()))
                        return;
                    if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {

                        orderNo = resultOrderEntity.getData().getOrderNo();
                        orderType = resultOrderEntity.getData().getOrderType();
                        // A nonzero payablePrice sends the user to third-party payment with this
                        // order number. Zero goes straight to the success screen.
                        if (resultOrderEntity.getData().getPayablePrice() != 0) { //实际需要支付不为0,跳转第三方支付

                            toJumpThirdPartPayActivity(orderNo, orderType);
                        } else { //无需再支付
                            orderForActivityToPaySuccess();
                        }
                    }
                    break;
                case GET_CARD_BAO_LIST_SUCCESS:

                    if (Utils.isNull(resultToPayAllList))
                        return;
                    if (Utils.isNull(resultToPayAllList.getData()))
                        return;
                    initDataPayList();
                    break;

                /**
                 * 获取计算后的价格成功接口
                 */
                case 300:
                    // Stores the reply's amounts in the string fields, which the rest of the class
                    // parses. needPayMoney and needPayMoneyAll both take priceRmb. For example,
                    // priceRmb "35.5" checks cekBoxAliPay and shows 35.50 at the bottom and in the
                    // third-party row, while "0" unchecks it, shows 0.00 and hides that row.
                    // updateViewForBackPrice runs last, because it reads these fields.
                    if (Utils.isNull(resultCalcHousePrice2Entity)) {
                        return;
                    }
                    if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice())) {
                        orignPrice = resultCalcHousePrice2Entity.getData().getOrignPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb())) {
                        needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou())) {
                        backWuyou = resultCalcHousePrice2Entity.getData().getBackWuyou();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyou())) {
                        wuyou = resultCalcHousePrice2Entity.getData().getWuyou();
                    }else {
                        wuyou = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice())) {
                        wuyouPrice = resultCalcHousePrice2Entity.getData().getWuyouPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice())) {
                        djbPrice = resultCalcHousePrice2Entity.getData().getDjbPrice();
                    }else {
                        djbPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCouponPrice())) {
                        couponPrice = resultCalcHousePrice2Entity.getData().getCouponPrice();
                    }else {
                        couponPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
                        fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
                    }else {
                        fixPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
                        cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
                    }else {
                        cashPrice = "0.00";
                    }
                    needPayMoneyAll = Double.parseDouble(needpayrmb);
                    needPayMoney = needPayMoneyAll;
                    if (Double.parseDouble(needpayrmb) != 0) {
                        cekBoxAliPay.setChecked(true);
                        setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null); //底部去结算
                        if (Double.parseDouble(needpayrmb) != 0) {
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        }else {

                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView(tvPayHas, "0.00", null, null);
                        }

                    } else {
                        cekBoxAliPay.setChecked(false);
                        setTextView(tvAllRmb, "0.00", null, null);//底部去结算

                        if (Double.parseDouble(needpayrmb) != 0) {
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        }else {
                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView(tvPayHas, "0.00", null, null);
                        }
                    }
                    updateViewForBackPrice();
                    break;
                case 200:
                    if (Utils.isNull(resultToLiveOrderFill1)) {
                        return;
                    }
                    if (Utils.isNull(resultToLiveOrderFill1.getData())) {
                        return;
                    }
                    // Only the djb payment amount from this result is used, to refresh the djb
                    // balance label.
                    if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo())) {
                        if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount())) {
                            updateLoadDjbLive(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };


    private void getToPayList() {
        // userId and token are put twice, and the later put simply replaces the earlier entry.
        // productInfos is a one-element JSON list of prdCode and num, sent only when prdCode is
        // set. A non-200 code shows the server message, passes the code to setActivityJumb and
        // closes the screen.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();

        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());

        Gson gson = new Gson();
        if (!Utils.isNull(prdCode)) {
            List<ProductInfo> productInfolist = new ArrayList<ProductInfo>();
            ProductInfo productInfo = new ProductInfo(prdCode, num);
            productInfolist.add(productInfo);
            map.put("productInfos", gson.toJson(productInfolist));
        }
        map.put("orderType", "event");

        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
        httpUtils.send(post, "https://api.holiday-pay.example/account/toPayList3.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentForBuyActivityActivity.this, "获取卡宝信息");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBuyActivityActivity.this)) {
                            UIHelper.show(PaymentForBuyActivityActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(PaymentForBuyActivityActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            String code = jsonObj.getString("code");

                            System.out.println("获取微度假支付卡宝信息：" + arg0.result);
                            if (code != null && code.equals("200")) {

                                Gson gson = new Gson();
                                // As in the order save, a missing "data" key throws before the
                                // reply is stored, so the pay list is not applied.
                                jsonObj.getString("data");

                                resultToPayAllList = gson.fromJson(arg0.result,
                                        ResultToPayAllList.class);
                                Message message = new Message();
                                message.what = GET_CARD_BAO_LIST_SUCCESS;
                                myHandler.sendMessage(message);
                            } else {
                                String errMsg = jsonObj.getString("message");
                                Toaster.showLong(PaymentForBuyActivityActivity.this, errMsg);
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyActivityActivity.this);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Sends the typed password for server validation. The password is passed through MD5.encrypt,
     * that result is upper-cased, and the whole is passed through MD5.encrypt again. No loading
     * dialog is opened here. A 200 reply posts message 400, which saves the order. Any other code
     * shows the server message and passes the code to setActivityJumb.
     */
    private void checkPayPwdNum(String payPassWord) {


        final User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("accPwd", MD5.encrypt(MD5.encrypt(payPassWord).toUpperCase()));
        map.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
        httpUtils.send(post, "https://api.holiday-pay.example/account/validationAccPwd.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBuyActivityActivity.this)) {
                            showToast("连接中，请稍后！");

                        } else {

                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            String code = jsonObj.getString("code");
                            if (code != null && code.equals("200")) {
                                Message message = new Message();
                                message.what = 400;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String errMsg = jsonObj.getString("message");
                                showToast(errMsg);

                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyActivityActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Sends the current selection to the price endpoint. A method is sent as used only when its
     * support flag allows it and its isUseX flag is set. The coupon and the WuYouCard are sent
     * only when an id or code is known. Each call starts an independent request, and whichever
     * reply arrives last overwrites resultCalcHousePrice2Entity before message 300 is handled.
     */
    private void getCalcHousePrice() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("prdNum", num);
        map.put("orderType", "event");
        // The coupon is sent only for an explicit "T". A null couponSupport from the pay list is
        // turned into "F" by initCouponList.
        if ("T".equals(couponSupport)){
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    map.put("userCouponId", couPonId);
                }
            }

        }
        if ("T".equals(consumeCardSupport)){ //吾游卡
            if (cekBoxWuYouCard.isChecked()){ //选中
                if (!Utils.isNull(wuYouCardCode)){
                    map.put("consumeCardCode",wuYouCardCode );
                }
            }
        }
        if ("F".equals(fixPaySupport)) {
            map.put("isFix", "F");
        } else {
            if (isUseFix) {
                if (!Utils.isNull(fixCode)) {

                    map.put("isFix", "T");
                    map.put("fixCode", fixCode);
                } else {
                    map.put("isFix", "F");
                }

            } else {
                map.put("isFix", "F");
            }
        }

        if ("F".equals(djbPaySupport)) {
            map.put("isDjb", "F");
        } else {
            if (isUseDjb) {
                map.put("isDjb", "T");
            } else {
                map.put("isDjb", "F");
            }
        }
        // 吾游币
        if ("F".equals(wuyouPaySupport)) {
            map.put("isWuyou", "F");
        } else {
            if (isUseWyb) {
                map.put("isWuyou", "T");
            } else {

                map.put("isWuyou", "F");
            }
        }
        //现金券
        if ("F".equals(cashPaySupport)) {
            map.put("isCash", "F");
        } else {
            if (isUseCash) {
                map.put("isCash", "T");
            } else {
                map.put("isCash", "F");
            }
        }
        // Rebuilt on every call, so the list always holds exactly one product with the current
        // prdCode and num.
        listPrdJosn.clear();
        Gson gson = new Gson();
        ResultShopCartBean1 shopCartBean = new ResultShopCartBean1();

        shopCartBean.setPrdCode(prdCode);
        shopCartBean.setNum(num);
        listPrdJosn.add(shopCartBean);
        if (!Utils.isNull(listPrdJosn)) {
            map.put("prdInfos", "" + gson.toJson(listPrdJosn));
        }
        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
        httpUtils.send(post, "https://api.holiday-pay.example/order/calculatePrice.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentForBuyActivityActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBuyActivityActivity.this)) {
                            UIHelper.show(PaymentForBuyActivityActivity.this, "连接中，请稍后！");

                        } else {

                            UIHelper.show(PaymentForBuyActivityActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            System.out.println("点数+价格返回=" + arg0.result);
                            String code = jsonObj.getString("code");
                            // Only a 200 code updates the stored reply. Other codes show the
                            // server message, and the earlier amounts and checkbox states remain.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultCalcHousePrice2Entity = gson.fromJson(arg0.result,
                                        ResultCalcHousePrice2Entity.class);
                                Message message = new Message();
                                message.what = 300;
                                myHandler.sendMessage(message);

                            } else {

                                String errMsg = jsonObj.getString("message");
                                Toaster.showLong(PaymentForBuyActivityActivity.this, errMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Null until the first successful price reply. The pay button and updateDetailsView both
     * return early while it is null.
     */
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;

    private void getCouponNum(String prdParents) {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("payablePrice", prdParents);
        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
        httpUtils.send(post, "https://api.holiday-pay.example/order/countUsableCoupon.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentForBuyActivityActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBuyActivityActivity.this)) {
                            UIHelper.show(PaymentForBuyActivityActivity.this, "连接中，请稍后！");

                        } else {

                            UIHelper.show(PaymentForBuyActivityActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            System.out.println("可用优惠券数=" + arg0.result);
                            String code = jsonObj.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = jsonObj.getString("data");
                                couPonId = null;
                                if (Double.parseDouble(data) == 0) {
                                    setTextView(tvCouponNum, "暂无可用", null, null);

                                } else {
                                    setTextView(tvCouponNum, data, "可用", "张");
                                }
                            } else {

                                String errMsg = jsonObj.getString("message");
                                Toaster.showLong(PaymentForBuyActivityActivity.this, errMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes an open detail panel first, then an open password overlay (also hiding the
        // keyboard), and only then finishes, returning true so the key is consumed. Any view that
        // was not found makes it finish at once and return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (Utils.isNull(rltViewDetail)) {
                finish();
                return false;
            }
            if (Utils.isNull(ivUp)) {
                finish();
                return false;
            }
            if (Utils.isNull(ivDown)) {
                finish();
                return false;
            }
            if (Utils.isNull(rltPayPassword)) {
                finish();
                return false;
            }
            if (Utils.isNull(pswView)) {
                finish();
                return false;
            }
            if (rltViewDetail.getVisibility() == View.VISIBLE) {

                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);

            } else if (rltPayPassword.getVisibility() == View.VISIBLE) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(pswView.getWindowToken(), 0);

            } else {
                finish();
            }
            return true;


        }

        return super.onKeyDown(keyCode, event);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Only the result code is checked. A coupon choice stores the id and name, then either
     * recalculates directly when the box is already checked, or checks the box. With couPonId now
     * set, that check lets the coupon listener send the request itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == constants.COUPONID_RESULT_CODE) { // 选优惠券
            couPonId = data.getExtras().getString("couPonId");
            couPonName = data.getExtras().getString("couPonName");
            setTextView(tvCouponName, couPonName, null, null);
            if (cekBoxCoupon.isChecked()) {
                getCalcHousePrice();
            } else {
                cekBoxCoupon.setChecked(true);
            }
        }
    }

    private void initCardPayTypeView() {
    }

    @Override
    public String getPageName() {
        return "PaymentForBuyPage";

    }

}
