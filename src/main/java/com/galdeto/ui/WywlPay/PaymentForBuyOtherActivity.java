/*
 * Runs a checkout screen for one product bought in a given quantity, where a coupon, a fix card,
 * Wyb points, Djb balance and cash can be combined, and any remainder goes to third-party payment.
 * onCreate reads the product and payment flags from Intent extras. getToPayList then loads the
 * user's balances and coupons; its reply goes through myHandler to initDataPayList, which sets up
 * each payment row and calls getCalcHousePrice. Every checkbox change runs getCalcHousePrice
 * again. Its reply is stored in the price string fields and copied back onto the checkboxes by
 * updateViewForBackPrice. Paying saves the order through saveOrderforActivity, after a password
 * check when nothing is left for the third party; the saved order then opens
 * ThirdpartyPaymentActivity or a success screen.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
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
import com.galdeto.constans.constants;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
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
import com.galdeto.ui.ProductAll.Other.OtherCommitSucceedsActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFix4;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非住房类商品 一站式支付
 */
public class PaymentForBuyOtherActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Application context cast to ConfigApplication in onCreate; later calls in this class reach
     * the application through ConfigApplication.getInstanse() instead.
     */
    private ConfigApplication mApplication;
    private ImageView ivBack, ivOrder;
    private ImageView ivUp, ivDown;//ivDown明细下拉图标
    private ImageView ivHint, ivShow;
    private RelativeLayout rltMingxi, rltBottom, rltPay, rltTravele;
    private RelativeLayout rltUserCardDetail;
    private RelativeLayout rltWybDetail;
    private RelativeLayout rltDjbDetail;
    private RelativeLayout rltThirdPartyDetail;//第三方
    private RelativeLayout rltCashDetail;
    private RelativeLayout rltFixDetail;//定期
    private RelativeLayout rltCouponDetail;//优惠券
    private RelativeLayout rltViewDetail, rltDiscountPrice;
    private ListViewForScrollView customListView;
    private LinearLayout lytShowTraveListView, lytShowRmb;
    private PopupWindowSelectorTime menuDayWindow;
    private PopupWindowCenterYuyue menuWindowYuyue;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private PopupWindowSelectorUserFix4 popupWindowSelectorUserFix;
    /**
     * Registered in onCreate for the "useCouponListener" action and unregistered in onDestroy; the
     * two calls must stay paired, because unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    private PaymentForBuyOtherActivity.ContractStatusReceiver contractStatusReceiver;
    /**
     * Fix cards offered in the selection popup. updateLoadPopFixList replaces its contents in
     * place, so the same list instance handed to PopupWindowSelectorUserFix4 always reflects the
     * latest server reply.
     */
    private List<UserFixList> userFixLists = new ArrayList<UserFixList>();
    private RelativeLayout rltSelectCoupon;
    private CheckBox cekBoxCoupon, cekBoxFix, cekBoxWyb, cekBoxDjbMoney, cekBoxAliPay, cekBoxCash;

    /**
     * Id of the coupon returned by ToPayCouponListActivity through onActivityResult. While it is
     * null the coupon checkbox listener forces the box back off, and no coupon id is sent to the
     * calculation or order requests.
     */
    private String couPonId = null;
    private String couPonName = null;
    private String couPonPrice = null;
    /**
     * Starts as an empty instance and is replaced by the parsed toPayList reply. The coupon row
     * click checks getData before reading the usable and unusable lists.
     */
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private String startDays = "", endDays = "";
    private TextView tvTitle, tvOnePrice;
    private String productName, picUrl;
    private View viewTop, viewBottom;
    private String onePrice;
    private String oldPrice;
    private String realname;
    private String realphone;
    private TextView tvCouponName, tvCouponNum;
    private TextView tvAllRmb, tvOrderAllPrice, tvAllPriceDetail, tvAllPoint, tvAllBuyPrice;
    private TextView tvTraveleNo, tvTraveleName;
    private RelativeLayout rltSelectFix, rltSelectOtherPay, rltSelectWyb, rltDjbMoney, rltSelectCash;
    private RelativeLayout rltSupportThirdPay;//支持第三方支付
    /**
     * fixName and fixCode hold the committed fix card that is sent as fixCode when isUseFix is
     * true; the yuXuan pair below only holds a staged choice until the popup confirm button copies
     * it here.
     */
    private String fixName, fixCode;//fixName当前页面显示名，fixcode当前选择,yuXuanfixCode点击选择后
    /**
     * Staged fix card choice. updateLoadPopFixList seeds the code from the first card,
     * getNewUserFixs changes or clears it, and the tvGos handler in itemClickSelectFix commits it
     * into fixName and fixCode.
     */
    private String yuXuanFixCode, yuXuanFixName;
    private TextView tvFixName, tvFixAmounts, tvFixRights, tvFixVoucher;
    private TextView tvWybName, tvWybAmounts, tvHaveWybs, tvWybVoucher;
    private TextView tvPayHas;
    private TextView tvBackWuyouDetail;
    private TextView tvForgetPassword;
    private TextView tvDiscountPrice;
    private TextView tvDjbAmounts, tvHavePayDjbMoney, tvDjbVoucher;
    private TextView tvCashName, tvCashAmounts, tvHaveCashs, tvCashVoucher;
    private TextView tvCardNameDetail, tvCardAmountsDetail, tvCardVoucherDetail;
    private TextView tvFixNameDetail, tvFixAmountsDetail, tvFixVoucherDetail;
    private TextView tvThirdPartyNameDetail, tvThirdPartyAmountsDetail, tvThirdPartyVoucherDetail;
    private TextView tvCashNameDetail, tvCashAmountsDetail, tvCashVoucherDetail;
    private TextView tvCouponAmountsDetail;
    private TextView tvWybNameDetail, tvWybAmountsDetail, tvWybVoucherDetail, tvDjbNameDetail, tvDjbAmountsDetail, tvDjbVoucherDetail;
    private TextView tvPrdNameDetail, tvPrdPriceDetail;
    private TextView etRemark;
    private TextView tvPrdName;
    private TextView tvPrdNum;
    private String userId, userToken, certNo;
    private GridPasswordView pswView;
    private ImageView ivBackEditPwd;
    private RelativeLayout rltPayPassword;
    /**
     * Payment support flags. The Intent sets them first, initDataPayList overwrites them from the
     * server reply, and initFix or the handler may force a flag to "F". Request building treats
     * "F" as "send this method as not used", whatever the matching isUse flag says.
     * thirdPaySupport is set only in initThridPay.
     */
    private String fixPaySupport, djbPaySupport, wuyouPaySupport, cashPaySupport, couponSupport, thirdPaySupport;
    /**
     * Product image options: the default drawable is shown while loading and for an empty URI, and
     * results are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public PaymentForBuyOtherActivity() {
    }

    /**
     * Order matters here: the receiver is registered first, the layout is inflated before initView
     * looks up views, and every extra is read before initView and initData, which read the price,
     * quantity and support fields. The price extra is parsed at once, so a missing or non-numeric
     * price makes onCreate throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        //注册广播事件
        IntentFilter filter = new IntentFilter();
        filter.addAction("useCouponListener");
        contractStatusReceiver = new PaymentForBuyOtherActivity.ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_payment_other);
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
        // orignPrice starts as the Intent price, so the detail panel has a total before the first
        // calculation reply replaces it in handler case 300.
        orignPrice = price;
        needPayMoneyAll = Double.parseDouble(orignPrice);
        oldPrice = intent.getStringExtra("oldPrice");
        // initView must run before initData, because initData writes product text into views and
        // installs listeners on checkboxes that initView has just looked up.
        initView();
        initData();
    }

    /**
     * Binds every view field, hides the traveler block and the detail panel, applies the
     * Intent-based row visibility, and wires the password grid, the forgot-password link and the
     * pay button.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivOrder = (ImageView) findViewById(R.id.ivOrder);
        tvOnePrice = (TextView) findViewById(R.id.tvOnePrice);
        viewTop = findViewById(R.id.viewTop);
        viewBottom = findViewById(R.id.viewBottom);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvPrdNum = (TextView) findViewById(R.id.tvValidity);
        tvAllBuyPrice = (TextView) findViewById(R.id.tvAllBuyPrice);

        /**选择支付列表*/
        rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);
        rltTravele = (RelativeLayout) findViewById(R.id.rltTravele);
        rltTravele.setVisibility(View.GONE);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        rltTravele = (RelativeLayout) findViewById(R.id.rltTravele);
        ivHint = (ImageView) findViewById(R.id.ivHint);
        ivShow = (ImageView) findViewById(R.id.ivShow);
        lytShowTraveListView = (LinearLayout) findViewById(R.id.lytShowTraveListView);
        tvTraveleNo = (TextView) findViewById(R.id.tvTraveleNo);
        tvTraveleName = (TextView) findViewById(R.id.tvTraveleName);
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        cekBoxCoupon = (CheckBox) findViewById(R.id.cekBoxCoupon);

        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponName = (TextView) findViewById(R.id.tvCouponName);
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
        rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);
        cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
        tvWybName = (TextView) findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
        tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);
        rltSelectWyb.setVisibility(View.GONE);
        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);
        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // The user can never toggle the third-party checkbox. Only handler case 300 and
        // updateViewForBackPrice set it, checked exactly when the last calculation left a non-zero
        // remainder.
        cekBoxAliPay.setClickable(false);
        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvPayHas = (TextView) findViewById(R.id.tvPayHas);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);

        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);

        /***明细*/
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        rltViewDetail.setVisibility(View.GONE);
        rltDiscountPrice = (RelativeLayout) findViewById(R.id.rltDiscountPrice);
        tvDiscountPrice = (TextView) findViewById(R.id.tvDiscountPrice);

        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        rltViewDetail.setVisibility(View.GONE);//默认隐藏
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
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);

        // Runs with the Intent flags at this point; the isUse helpers call it again once
        // initDataPayList has copied the server flags.
        initCardPayTypeView();
        // onInputFinish fires once the grid is fully filled. The panel and soft keyboard are
        // hidden before the asynchronous password check starts, so a failed check leaves the user
        // back on the checkout screen.
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                // On a "200" reply checkPayPwdNum posts message 400, and the handler then calls
                // saveOrderforActivity; the order is never saved straight from this callback.
                checkPayPwdNum(pswView.getPassWord());
            }
        });
        // Opens the pay-password recovery screen without leaving this page, so the checkout state
        // is kept when the user comes back.
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(PaymentForBuyOtherActivity.this, MyPayPwdEnterCekNumActivity.class));
            }
        });
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        rltSelectFix.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        rltSelectCoupon.setOnClickListener(this);
        // The pay button first requires a calculation reply, collapses the detail panel if it is
        // open, rejects fast repeat taps, and then chooses between saving at once and asking for
        // the password.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Until getCalcHousePrice succeeds, listPrdJosn (sent as orderInfo) has not been
                // filled and the amount fields still hold their defaults, so saving an order
                // before that is blocked.
                if (Utils.isNull(resultCalcHousePrice2Entity)) {
                    return;
                }
                if (rltViewDetail.getVisibility() == View.VISIBLE) {//点击隐藏明细
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                // A second tap guard on top of NoDoubleClickListener; both must pass before any
                // order request starts.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The third-party box is checked only when the last calculation left money to pay,
                // and that remainder is collected by ThirdpartyPaymentActivity, so the order is
                // saved without a password. When balances cover everything, the password panel is
                // shown instead and saving waits for checkPayPwdNum.
                if (cekBoxAliPay.isChecked()) {
                    if ("F".equals(thirdPaySupport)) {
                        showToast("该商品暂不支持第三方支付");
                        return;
                    }
                    saveOrderforActivity();
                } else {
                    editPayPassWord();
                }
            }
        });
    }

    /**
     * 支付方式类型，如果是只有第三方，第三方是禁用还是隐藏
     */
    private void initCardPayTypeView() {
        /**********************设置支付方式是否显示，根据传值*******************************************/
        if (!Utils.isNull(djbPaySupport)) {
            if (djbPaySupport.equals("T")) {

                rltDjbMoney.setVisibility(View.GONE);
                rltDjbDetail.setVisibility(View.GONE);
            } else {
                rltDjbMoney.setVisibility(View.GONE);
                rltDjbDetail.setVisibility(View.GONE);
            }
        } else {
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
        }
        if (!Utils.isNull(wuyouPaySupport)) {
            if (wuyouPaySupport.equals("T")) {
                rltSelectWyb.setVisibility(View.VISIBLE);
                rltWybDetail.setVisibility(View.VISIBLE);
            } else {
                rltSelectWyb.setVisibility(View.GONE);
                rltWybDetail.setVisibility(View.GONE);
            }
        } else {
            rltSelectWyb.setVisibility(View.GONE);
            rltWybDetail.setVisibility(View.GONE);
        }
        if (!Utils.isNull(couponSupport)) {
            if (couponSupport.equals("T")) {
                rltSelectCoupon.setVisibility(View.GONE);
                rltCouponDetail.setVisibility(View.GONE);
            } else {
                rltSelectCoupon.setVisibility(View.GONE);
                rltCouponDetail.setVisibility(View.GONE);
            }
        } else {
            rltSelectCoupon.setVisibility(View.GONE);
            rltCouponDetail.setVisibility(View.GONE);
        }
        if (!Utils.isNull(cashPaySupport)) {
            if (cashPaySupport.equals("T")) {
                rltSelectCash.setVisibility(View.VISIBLE);
                rltCashDetail.setVisibility(View.VISIBLE);
            } else {
                rltSelectCash.setVisibility(View.GONE);
                rltCashDetail.setVisibility(View.GONE);
            }
        } else {
            rltSelectCash.setVisibility(View.GONE);
            rltCashDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 页面初始数据定义
     */
    private void initData() {
        initPrdDetail();
        getToPayList();
        initCheckBox();
        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isClickWyb is false only while the code itself is setting the box, as in
                // updateViewForBackPrice and the judge methods; skipping then prevents a second
                // calculation request from a change the code made.
                if (isClickWyb) {
                    if (isChecked) {
                        isUseWyb = true;
                        // Checking goes through the judge method, which may first release another
                        // method when nothing is left to pay. Unchecking just recalculates without
                        // Wyb.
                        judgeCalcHousePriceParamsWyb();
                    } else {
                        isUseWyb = false;
                        getCalcHousePrice();
                    }
                }
            }
        });
        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickWyb) {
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
        cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickDjb) {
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
        cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickFix) {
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

        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

    }

    /**
     * Installs the coupon listener, which has no second copy, plus the first set of balance
     * checkbox listeners that initData later replaces with identical ones.
     */
    private void initCheckBox() {
        cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a chosen coupon the box is forced back off. The nested setChecked(false)
                // fires this listener once more; that call takes this same branch on an already
                // unchecked box, which does not notify again, so it stops there.
                if (Utils.isNull(couPonId)) {
                    cekBoxCoupon.setChecked(false);
                    isUseCoupon = false;
                    return;
                }
                if (isClickCoupon) {
                    if (isChecked) {
                        setTextView(tvCouponName, couPonName, null, null);
                        // Shows the coupon amount from the last calculation reply (couponPrice),
                        // formatted to two decimals, so "10" appears as "10.00".
                        setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
                        isUseCoupon = true;
                        judgeCalcHousePriceParamsCoupon();
                    } else {
                        setTextView(tvCouponNum, "暂不使用", null, null);
                        isUseCoupon = false;
                        getCalcHousePrice();
                    }
                }
            }
        });
        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickWyb) {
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
        cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickDjb) {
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
        cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickFix) {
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

        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

    }

    /**
     * 调用第三方支付
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderType) {
        Intent intent = new Intent(this, ThirdpartyPaymentActivity.class);
        if ("F".equals(thirdPaySupport)) {
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", orderType);
        intent.putExtra("productName", productName);
        // needPayPrice is copied from the text that handler case 300 put in tvAllRmb, so it is the
        // remainder from the last calculation.
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
        intent.putExtra("detailName", productName);
        // The detail price uses the Intent price, and the detail total uses orignPrice as last
        // returned by the calculation.
        intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(price)));
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
        if (!Utils.isNull(couPonId)) {
            intent.putExtra("couponPrice", couPonPrice);
        }
        if (cekBoxWyb.isChecked()) {
            // Wyb sends both the point amount and its money value; the fix, Djb and cash methods
            // below send the same figure for amount and voucher because they are already in money.
            intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)));
            intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)));
        }
        if (cekBoxFix.isChecked()) {
            intent.putExtra("detailFixName", fixName);
            intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)));
            intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(fixPrice)));
        }
        if (cekBoxDjbMoney.isChecked()) {
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
        }
        if (cekBoxCash.isChecked()) {
            intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)));
        }
        // backWuyou keeps its "0" default until a calculation reply sets it; only a positive value
        // is passed on.
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou", backWuyou);
        }

        startActivity(intent);
        finish();
    }

    /**
     * 商品详情初始化
     */
    private void initPrdDetail() {
        if (!Utils.isNull(oldPrice)) {
            if ((Double.parseDouble(oldPrice) * Double.parseDouble(num)) != Double.parseDouble(price)) {
                rltDiscountPrice.setVisibility(View.VISIBLE);
                String disCountPrice = "" + String.format("%.2f", Double.parseDouble(oldPrice) * Double.parseDouble(num) - Double.parseDouble(price));
                setTextView(tvDiscountPrice, disCountPrice, "-¥", "");//订单显示原价
                setTextView( tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(oldPrice) * Double.parseDouble(num)), null, null);
                setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总额:¥", null);
            } else {
                rltDiscountPrice.setVisibility(View.GONE);
                setTextView( tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总额:¥", "");
                setTextView( tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(price)), null, null);
            }
        } else {
            rltDiscountPrice.setVisibility(View.GONE);
            setTextView( tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总额:¥", "");
            setTextView( tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(price)), null, null);
        }
        // The detail total line is set here only when oldPrice exists; otherwise updateDetailsView
        // fills it from orignPrice when the panel opens.
        if (!Utils.isNull(oldPrice)) {
            setTextView( tvAllPriceDetail, String.format("%.2f", Double.parseDouble(price)), "订单总金额:¥", null);
        }


        setTextView(tvPrdName, productName, null, null);
        ImageLoader.getInstance().displayImage(picUrl, ivOrder, mOptions);
        // onePrice must be a numeric extra, because it is parsed for the two-decimal display.
        setTextView(tvOnePrice, String.format("%.2f", Double.parseDouble(onePrice)), null, null);

        Utils.isNull(certNo);
        // The quantity view is always shown, with the raw num text prefixed by "x"; the total is
        // shown with the raw price text rather than a formatted one.
        tvPrdNum.setVisibility(View.VISIBLE);
        setTextView(tvPrdNum, num, "x", null);
        setTextView( tvAllBuyPrice, price, "¥", null);

    }

    /**
     * Wires the two traveler icons so they swap with each other, and exactly one of the full list
     * and the summary layout is visible at a time.
     */
    private void initDataTravele() {
        ivHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivHint.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
                lytShowTraveListView.setVisibility(View.VISIBLE);
            }
        });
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
     * Used when the saved order has nothing left to pay: it opens the success screen with the
     * order number and from "0", plays the slide transition, and finishes this page.
     */
    private void orderForActivityToPaySuccess() {
        Intent intent = new Intent(this, OtherCommitSucceedsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("from", "0");
        startActivity(intent);

        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    /**
     * 使用优惠券，调用计算接口
     */
    private void judgeCalcHousePriceParamsCoupon() {
        getCalcHousePrice();
    }

    /**
     * 选择定期卡，调用计算接口
     */
    private void judgeCalcHousePriceParamsFix() {
        if ((needPayMoney) != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else if (cekBoxWyb.isChecked()) {
                isUseWyb = false;
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb = true;
                getCalcHousePrice();
            } else if (cekBoxDjbMoney.isChecked()) {
                isUseDjb = false;
                isClickDjb = false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * 选择Djb，调用计算接口
     */
    private void judgeCalcHousePriceParamsDjb() {
        if ((needPayMoney) != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else if (cekBoxWyb.isChecked()) {
                isUseWyb = false;
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * 选择Wyb，调用计算接口
     */
    private void judgeCalcHousePriceParamsWyb() {
        if ((needPayMoney) != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * 选择现金，调用计算接口
     */
    private void judgeCalcHousePriceParamsCash() {
        if ((needPayMoney) != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else if (cekBoxWyb.isChecked()) {
                isUseWyb = false;
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb = true;
                getCalcHousePrice();
            } else if (cekBoxDjbMoney.isChecked()) {
                isUseDjb = false;
                isClickDjb = false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb = true;
                getCalcHousePrice();
            } else if (cekBoxFix.isChecked()) {
                isUseFix = false;
                isClickFix = false;
                cekBoxFix.setChecked(false);
                isClickFix = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * Makes the checkboxes agree with the amounts the server actually applied. A method whose
     * amount came back as zero is unchecked and its figures hidden; a non-zero one is checked and
     * its figures shown. Every setChecked here sits between isClick=false and isClick=true.
     * Without that, each change would start another calculation, and that calculation would end
     * here again.
     */
    private void updateViewForBackPrice() {
        if (Double.parseDouble(couponPrice) == 0) {
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon = true;
            tvCouponAmountsDetail.setVisibility(View.GONE);
            // The coupon count is overwritten only once a coupon name has replaced the initial
            // select prompt, so the available-coupon count set by initCouponList stays until a
            // coupon is picked.
            if (!tvCouponName.getText().toString().equals("请选择优惠券")) {
                setTextView(tvCouponNum, "暂不使用", null, null);
            }
        } else {
            isUseCoupon = true;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(true);
            isClickCoupon = true;
            rltSelectCoupon.setClickable(true);
            tvCouponAmountsDetail.setVisibility(View.VISIBLE);
            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
        }
        //定期卡
        if (Double.parseDouble(fixPrice) == 0) {
            isUseFix = false;
            isClickFix = false;
            cekBoxFix.setChecked(false);
            isClickFix = true;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
        } else {
            isUseFix = true;
            isClickFix = false;
            cekBoxFix.setChecked(true);
            isClickFix = true;
            tvFixAmounts.setVisibility(View.VISIBLE);
            tvFixVoucher.setVisibility(View.GONE);
            setTextView(tvFixAmounts, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            setTextView(tvFixVoucher, "", null, null);
        }
        //Djb
        if (Double.parseDouble(djbPrice) == 0) {
            isClickDjb = false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb = true;
            isUseDjb = false;
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
        } else {
            isUseDjb = true;
            isClickDjb = false;
            cekBoxDjbMoney.setChecked(true);
            isClickDjb = true;
            tvDjbAmounts.setVisibility(View.VISIBLE);
            tvDjbVoucher.setVisibility(View.GONE);
            setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucher, "", null, null);
        }
        //Wyb
        if (Double.parseDouble(wuyou) == 0) {
            isClickWyb = false;
            cekBoxWyb.setChecked(false);
            isClickWyb = true;
            isUseWyb = false;
            tvWybAmounts.setVisibility(View.GONE);
            tvWybVoucher.setVisibility(View.GONE);
        } else {
            isUseWyb = true;
            isClickWyb = false;
            cekBoxWyb.setChecked(true);
            isClickWyb = true;
            tvWybAmounts.setVisibility(View.VISIBLE);
            tvWybVoucher.setVisibility(View.VISIBLE);
            setTextView(tvWybAmounts, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
            setTextView(tvWybVoucher, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
        }
        if (Double.parseDouble(cashPrice) == 0) {
            isClickCash = false;
            cekBoxCash.setChecked(false);
            isClickCash = true;
            isUseCash = false;
            tvCashAmounts.setVisibility(View.GONE);
            tvCashVoucher.setVisibility(View.GONE);
        } else {
            isUseCash = true;
            isClickCash = false;
            cekBoxCash.setChecked(true);
            isClickCash = true;
            tvCashAmounts.setVisibility(View.VISIBLE);
            tvCashVoucher.setVisibility(View.GONE);
            setTextView(tvCashAmounts, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucher, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        }

        // A non-zero remainder re-enables the Djb and fix controls and checks the third-party box;
        // a zero remainder unchecks it. The user can never click it in either case.
        if ((needPayMoney) != 0) {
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
     * 是否可使用定期卡，不可使用时禁止选择
     */
    public void isUseB(boolean ifUse) {
        if (ifUse) {
            rltSelectFix.setVisibility(View.VISIBLE);
            rltFixDetail.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectFix.setClickable(false);
            cekBoxFix.setClickable(false);
            setTextView(tvFixName, "暂无可使用的度假宝", null, null);
            tvFixName.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    /**
     * 用户Djb是否支付
     */
    public void isUseC(boolean ifUse) {
        if (ifUse) {
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
            initCardPayTypeView();
        } else {
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
            initCardPayTypeView();
        }
    }

    /**
     * 用户Wyb是否支付
     */
    public void isUseD(boolean ifUse) {
        if (ifUse) {
            rltSelectWyb.setVisibility(View.VISIBLE);
            rltWybDetail.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectWyb.setVisibility(View.GONE);
            rltWybDetail.setVisibility(View.GONE);
            initCardPayTypeView();
        }
    }

    /**
     * 用户现金是否支付
     */
    public void isUseE(boolean ifUse) {
        if (ifUse) {
            rltSelectCash.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectCash.setVisibility(View.GONE);
            initCardPayTypeView();
        }
    }

    /**
     * 获取选择的定期卡
     */
    public void getNewUserFixs(UserFixList fix, boolean newA) {
        if (newA) {
            yuXuanFixCode = fix.getFixCode();
            yuXuanFixName = fix.getFixName();
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }

    /**
     * 用户定期卡首次加载数据
     */
    private void updateLoadPopFixList(List<UserFixList> fixList) {
        userFixLists.clear();
        userFixLists.addAll(fixList);
        if (!Utils.isNull(fixList.get(0))) {
            fixCode = fixList.get(0).getFixCode();
            fixName = fixList.get(0).getFixName();
            yuXuanFixCode = fixCode;
            // The first card's totalAmount must be numeric, because it is parsed into nowFixMoney.
            nowFixMoney = Double.parseDouble(fixList.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(fixList.get(0));
        } else {
            System.out.println("服务端数据出错,不存在定期卡");
        }
    }

    /**
     * 赋值数据选择定期卡
     */
    private void toUpdaterltSelectFixCard(UserFixList fixInfo) {
        setTextView(tvFixName, fixInfo.getFixName(), null, null);
        System.out.println("fixCard=" + fixInfo.toString());
        String amounts = null;
        if (!Utils.isNull(fixInfo.getTotalAmount())) {
            amounts = "可用" + fixInfo.getTotalAmount() + "元";
        }
        setTextView(tvFixRights, amounts, null, null);
    }

    /**
     * 更新可用Djb实时数据
     */
    private void updateLoadDjbLive(String liveNumStr) {
        nowDjbMoney = Double.parseDouble(liveNumStr);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
    }

    /**
     * 更新可用Wyb实时数据
     */
    private void updateLoadWybLive(String liveNumStr) {
        nowWyb = Double.parseDouble(liveNumStr);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
    }

    /**
     * 更新可用现金实时数据
     */
    private void updateLoadCashLive(String liveNumStr) {
        nowCash = Double.parseDouble(liveNumStr);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    /**
     * Dispatches clicks for the views registered with this in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back first collapses an open detail panel and only finishes the activity when
                // the panel is already hidden, matching onKeyDown.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {//点击隐藏明细
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.ivBackEditPwd:
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.rltMingxi:
                // ivUp being GONE means the panel is open, so this toggles it. updateDetailsView
                // runs on every toggle, which keeps the rows in step with the latest checkbox
                // state.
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
            case R.id.rltSelectCoupon:
                // Opening the coupon list needs the toPayList reply. Each list is serialized with
                // Gson only when it is non-empty, and the picked coupon comes back through
                // onActivityResult, which switches on resultCode rather than on request code 1106.
                if (Utils.isNull(resultToPayAllList)) {
                    return;
                }
                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;
                }
                Intent intent = new Intent(PaymentForBuyOtherActivity.this, ToPayCouponListActivity.class);
                Gson gson = new Gson();
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                        intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable())); // 可用优惠券集合
                    }
                }
                if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size())) {
                        intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable())); // 不可用优惠券集合
                    }
                }
                startActivityForResult(intent, 1106);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltSelectFix:
                // With fix unused the popup opens with nothing preselected; otherwise the
                // committed fixCode is passed so the current card is marked.
                if (!isUseFix) {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFix4(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
                } else {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFix4(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
                }
                popupWindowSelectorUserFix.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 定期卡选择弹窗的点击事件
     */
    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    popupWindowSelectorUserFix.dismiss();
                    break;
                case R.id.tvGos:
                    popupWindowSelectorUserFix.dismiss();
                    // Commits the staged card and refreshes its row. If the box was unchecked,
                    // checking it fires the listener (isClickFix is true here), which goes through
                    // judgeCalcHousePriceParamsFix. If it was already checked, setChecked would
                    // not notify, so the calculation is started directly.
                    if (!Utils.isNull(yuXuanFixCode)) {
                        fixName = yuXuanFixName;
                        fixCode = yuXuanFixCode;
                        for (int i = 0; i < userFixLists.size(); i++) {
                            if (userFixLists.get(i).getFixCode().equals(fixCode)) {
                                toUpdaterltSelectFixCard(userFixLists.get(i));
                            }
                        }
                        if (!isUseFix) {
                            cekBoxFix.setChecked(true);
                        } else {
                            getCalcHousePrice();
                        }
                    } else {
                        // No staged card means the fix method is dropped; unchecking fires the
                        // listener, which recalculates without fix.
                        cekBoxFix.setChecked(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds the expandable breakdown from the current checkbox states and the amounts from the
     * last calculation. It returns early until a calculation reply with data exists, so opening
     * the panel before then leaves it as it was.
     */
    public void updateDetailsView() {
        if (Utils.isNull(resultCalcHousePrice2Entity)) {
            return;
        }
        if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
            return;
        }

        rltUserCardDetail.setVisibility(View.GONE);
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
        if (cekBoxAliPay.isChecked()) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            // The third-party row shows needpayrmb as the deducted amount; its voucher text is set
            // but kept hidden.
            setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }
        if (cekBoxFix.isChecked()) {
            rltFixDetail.setVisibility(View.VISIBLE);
            setTextView(tvFixNameDetail, fixName, null, null);
            setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "抵", "元");
        } else {
            rltFixDetail.setVisibility(View.GONE);
        }
        if (cekBoxCash.isChecked()) {
            rltCashDetail.setVisibility(View.VISIBLE);
            setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        } else {
            rltCashDetail.setVisibility(View.GONE);
        }
        // The coupon detail needs both a checked box and a chosen coupon id.
        if (cekBoxCoupon.isChecked()) {
            System.out.println("优惠券Id=" + couPonId);
            if (!Utils.isNull(couPonId)) {
                rltCouponDetail.setVisibility(View.VISIBLE);
                setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
            } else {
                rltCouponDetail.setVisibility(View.GONE);
            }
        } else {
            rltCouponDetail.setVisibility(View.GONE);
        }

        // The total line is rewritten from orignPrice only when there is no discount; when
        // oldPrice × num differs from price, the discounted total set by initPrdDetail stays.
        if (!Utils.isNull(oldPrice)) {
            if ((Double.parseDouble(oldPrice) * Double.parseDouble(num)) == Double.parseDouble(price)) {//优惠总金额 与 最终支付金额 一样则不显示优惠
                setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "总金额:¥", null);
            }
        } else {
            setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "总金额:¥", null);
        }

        setTextView( tvPrdNameDetail, productName, null, "    (x" + num + ")");

        // The return line appears only for a positive backWuyou from the last calculation.
        if (Double.parseDouble(backWuyou) > 0) {
            tvBackWuyouDetail.setVisibility(View.VISIBLE);
            setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");
        } else {
            tvBackWuyouDetail.setVisibility(View.GONE);
        }

    }

    /**
     * 编辑交易密码弹窗
     */
    private void editPayPassWord() {
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * 获取初始化
     */
    private void initDataPayList() {
        fixPaySupport = resultToPayAllList.getData().getFixPaySupport();
        djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();
        wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();
        couponSupport = resultToPayAllList.getData().getCouponSupport();
        cashPaySupport = resultToPayAllList.getData().getCashPaySupport();
        initCouponList();
        initWyb();
        initDjb();
        initFix();
        initCahs();
        initThridPay();
        getCalcHousePrice();//计算实际需付金额
    }

    /**
     * 初始化第三方支付是否可用
     */
    private void initThridPay() {
        if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())) {
            if (resultToPayAllList.getData().getThirdPaySupport().equals("F")) {
                rltSupportThirdPay.setVisibility(View.VISIBLE);
                thirdPaySupport = "F";
            } else {
                rltSupportThirdPay.setVisibility(View.GONE);
                thirdPaySupport = "T";
            }
        }
    }

    /**
     * 现金初始化
     */
    private void initCahs() {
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
     * 定期卡初始化
     */
    private void initFix() {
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
     * Djb初始化
     */
    private void initDjb() {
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
     * Wyb初始化
     */
    private void initWyb() {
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
     * 优惠券初始化
     */
    private void initCouponList() {
        if (!Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {
            if (resultToPayAllList.getData().getCouponSupport().equals("T")) {
                couponSupport = "T";
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                        setTextView(tvCouponName, "请选择优惠券", null, null);
                        setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "可用", "张");
                        tvCouponNum.setVisibility(View.VISIBLE);
                    } else {
                        setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                        tvCouponNum.setVisibility(View.GONE);
                    }
                } else {
                    setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                    tvCouponNum.setVisibility(View.GONE);
                }
            } else {
                couponSupport = "F";
                rltSelectCoupon.setClickable(false);
                tvFixName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                tvCouponNum.setVisibility(View.GONE);
            }
        } else {
            couponSupport = "F";
            setTextView(tvCouponName, "暂无可使用优惠券", null, null);
            tvCouponNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 创建广播
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("useCouponListener")) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Pairs with the registration in onCreate; super.onDestroy runs before the receiver is
     * removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Normally true. Code that sets a checkbox itself clears the matching flag around setChecked
     * so the listener skips its calculation request.
     */
    boolean isClickFix = true;
    boolean isClickDjb = true, isClickWyb = true, isClickCash = true,isClickCoupon =true;
    private double nowFixMoney = 0;
    private String nowMaxBookRooms = "1";
    private int houseNum = 1;//选择房间数量
    private String nowPayCardType;//当前选择的卡宝类型
    private boolean isHasCard = false;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    private RelativeLayout rltHideDetail;

    private boolean isUserCard = false;
    private boolean isWyb = false;
    private boolean isDja = false;
    private double nowDjbMoney = 0;
    private double nowWyb = 0;
    private double nowCash = 0;
    /**
     * Remainder left for third-party payment, copied from priceRmb in handler case 300; the judge
     * methods compare needPayMoney with 0 to decide whether to release another method.
     */
    private double needPayMoneyAll = 0;
    private double needPayMoney = 0;
    private boolean isuserDjbMoney = false;
    private String userDjaMoney = "0";
    /**
     * These amount strings default to "0" so that parsing in updateDetailsView and
     * toJumpThirdPartPayActivity works before the first reply; case 300 replaces missing values
     * with "0.00".
     */
    private String orignPrice = "0";
    private String needpayrmb = "0";
    private String backWuyou = "0";
    private String wuyou = "0";
    private String wuyouPrice = "0";
    private String djbPrice = "0";
    private String fixPrice = "0";
    private String cashPrice = "0";
    private String couponPrice = "0";
    /**
     * Order price from the Intent; it also seeds orignPrice in onCreate.
     */
    private String price = "0";//下单原价
    /**
     * Quantity string from the Intent; it is sent as prdNum and num and parsed in initPrdDetail,
     * so it must be numeric.
     */
    private String num = "1";//总数量

    @Override
    public String getPageName() {
        return "PaymentForBuyPage";
    }

    private ResultOrderForActivityEntity resultOrderEntity = new ResultOrderForActivityEntity();
    /**
     * Null until the first calculation succeeds; the pay button and updateDetailsView both wait
     * for it.
     */
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;
    private boolean isUseCoupon = false;
    private boolean isUseFix = false;
    private boolean isUseDjb = false;
    private boolean isUseWyb = false;
    private boolean isUseCash = false;
    private boolean isUseAliPay = false;
    private User user;
    private String orderNo, orderType;
    private String prdCode;
    /**
     * getCalcHousePrice rebuilds this list with a single product entry, and saveOrderforActivity
     * sends the same list as orderInfo, so an order always follows at least one calculation.
     */
    private List<ResultShopCartBean1> listPrdJosn = new ArrayList<ResultShopCartBean1>();


    private static final int DECIMAL_DIGITS = 1;//小数点后的位

    /**
     * 保存订单
     */
    private void saveOrderforActivity() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        /**非住房类商品参数*/
        params.put("linkTel", realphone);
        params.put("linkMan", realname);
        // A missing quantity falls back to "1" for the order, although the calculation request
        // sends num as it is.
        if (!Utils.isNull(num)) {
            params.put("num", num);
        } else {
            params.put("num", "1");
        }
        params.put("token", user.getToken());
        params.put("userId", user.getUserId() + "");
        params.put("orderType", "standAlone");
        // Support "F" forces isFix "F" whatever isUseFix says, and isFix "T" is sent only with a
        // committed fixCode.
        if ("F".equals(fixPaySupport)) {
            params.put("isFix", "F");
        } else {
            if (isUseFix) {
                if (!Utils.isNull(fixCode)) {
                    params.put("isFix", "T");
                    params.put("fixCode", fixCode);
                } else {
                    params.put("isFix", "F");
                }
            } else {
                params.put("isFix", "F");
            }
        }
        if ("F".equals(djbPaySupport)) {
            params.put("isDjb", "F");
        } else {
            if (isUseDjb) {
                params.put("isDjb", "T");
            } else {
                params.put("isDjb", "F");
            }
        }
        if ("F".equals(wuyouPaySupport)) {
            params.put("isWuyou", "F");
        } else {
            if (isUseWyb) {
                params.put("isWuyou", "T");

            } else {
                params.put("isWuyou", "F");
            }
        }

        if ("F".equals(cashPaySupport)) {
            params.put("isCash", "F");
        } else {
            if (isUseCash) {
                params.put("isCash", "T");

            } else {
                params.put("isCash", "F");
            }
        }
        // The coupon id goes out unless coupon support is "F", and only when the coupon is in use
        // and one has been chosen.
        if (!"F".equals(couponSupport)) {
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    params.put("userCouponId", couPonId);
                }
            }
        }

        if (!Utils.isNull(certNo)) {
            params.put("certNo", certNo);
        }
        Gson gson1 = new Gson();
        // Gson serializes the list as a JSON array string, which is non-null even for an empty
        // list, so orderInfo is sent in practice.
        if (!Utils.isNull(gson1.toJson(listPrdJosn))) {
            params.put("orderInfo", gson1.toJson(listPrdJosn));
        }
        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String url = "https://app.travel-shop.example/order/saveOrder2.htm";
        // onStart shows a loading dialog and both outcomes close it. On failure, HttpUtil.detect
        // chooses between a wait message and a check-network message.
        httpUtils.send(httpMethod, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(PaymentForBuyOtherActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(PaymentForBuyOtherActivity.this)) {
                    Toaster.showLong(PaymentForBuyOtherActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(PaymentForBuyOtherActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("下单成功=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(responseInfo.result);
                    String code = object.getString("code");
                    // On code "200" the whole response is parsed with Gson, and the result reaches
                    // the handler as message 10071. Any other code shows the server message.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        object.getString("data");
                        resultOrderEntity = gson.fromJson(responseInfo.result, ResultOrderForActivityEntity.class);
                        Message message = new Message();
                        message.what = 10071;
                        myHandler.sendMessage(message);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String meg = object.getString("message");
                        Toaster.showLong(PaymentForBuyOtherActivity.this, meg);
                        // For code "1017" the login flow is started in addition to the message
                        // toast.
                        if (code.equals("1017")){
                            ConfigApplication.getInstanse().login(PaymentForBuyOtherActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取可用券接口
     */
    private void getToPayList() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());

        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        Gson gson1 = new Gson();
        if (!Utils.isNull(prdCode)) {
            List<ProductInfo> productInfoList = new ArrayList<>();
            productInfoList.add(new ProductInfo(prdCode, num));
            params.put("productInfos", gson1.toJson(productInfoList));
        }
        params.put("orderType", "standAlone");
        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String url = "https://app.travel-shop.example/account/toPayList2.htm";
        httpUtils.send(httpMethod, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(PaymentForBuyOtherActivity.this, "获取卡宝信息");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(PaymentForBuyOtherActivity.this)) {
                    UIHelper.show(PaymentForBuyOtherActivity.this, "连接中，请稍后");
                } else {
                    UIHelper.show(PaymentForBuyOtherActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject jo = null;
                try {
                    jo = new JSONObject(responseInfo.result);
                    String code = jo.getString("code");
                    System.out.println("获取微度假支付卡宝信息：" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        jo.getString("data");
                        resultToPayAllList = gson.fromJson(responseInfo.result, ResultToPayAllList.class);
                        Message message = new Message();
                        message.what = GET_CARD_BAO_LIST_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {
                        String meg = jo.getString("message");
                        Toaster.showLong(PaymentForBuyOtherActivity.this, meg);
                        ConfigApplication.getInstanse().setActivityJumb(code,PaymentForBuyOtherActivity.this);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断输入密码对不对
     */
    private void checkPayPwdNum(String newphone) {
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("accPwd", MD5.encrypt(MD5.encrypt(newphone).toUpperCase()));
        params.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String url = "https://app.travel-shop.example/account/validationAccPwd.htm";
        httpUtils.send(httpMethod, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(PaymentForBuyOtherActivity.this)) {
                    showToast("连接中，请稍后！");
                } else {
                    showToast("请检查你的网络");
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
                    if (code != null && code.equals("200")) {
                        Message message = new Message();
                        message.what = 400;
                        myHandler.sendMessage(message);
                    } else {
                        LogUtils.e("获取校验码失败" + code);
                        String meg = object.getString("message");
                        showToast(meg);
                        ConfigApplication.getInstanse().setActivityJumb(code,PaymentForBuyOtherActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取组合最终金额
     */
    private void getCalcHousePrice() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("prdNum", num);
        params.put("orderType", "standAlone");
        if ("T".equals(couponSupport)) {//优惠券支持
            if (isUseCoupon) {//使用优惠券
                if (!Utils.isNull(couPonId)) {
                    params.put("userCouponId", couPonId);
                }
            }
        }
        if ("F".equals(fixPaySupport)) {
            params.put("isFix", "F");
        } else {
            if (isUseFix) {
                if (!Utils.isNull(fixCode)) {
                    params.put("isFix", "T");
                    params.put("fixCode", fixCode);
                } else {
                    params.put("isFix", "F");
                }
            } else {
                params.put("isFix", "F");
            }
        }
        if ("F".equals(djbPaySupport)) {
            params.put("isDjb", "F");
        } else {
            if (isUseDjb) {
                params.put("isDjb", "T");
            } else {
                params.put("isDjb", "F");
            }
        }
        if ("F".equals(wuyouPaySupport)) {
            params.put("isWuyou", "F");
        } else {
            if (isUseWyb) {
                params.put("isWuyou", "T");

            } else {
                params.put("isWuyou", "F");
            }
        }

        if ("F".equals(cashPaySupport)) {
            params.put("isCash", "F");
        } else {
            if (isUseCash) {
                params.put("isCash", "T");

            } else {
                params.put("isCash", "F");
            }
        }
        // The list is cleared first so it always holds exactly one entry, however many times the
        // calculation runs.
        listPrdJosn.clear();
        Gson gson = new Gson();
        ResultShopCartBean1 shopCartBean = new ResultShopCartBean1();
        shopCartBean.setPrdCode(prdCode);
        shopCartBean.setNum(num);
        listPrdJosn.add(shopCartBean);
        if (!Utils.isNull(listPrdJosn)) {
            params.put("prdInfos", "" + gson.toJson(listPrdJosn));
        }

        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String url = "https://app.travel-shop.example/order/calcHousePrice5.htm";
        httpUtils.send(httpMethod, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(PaymentForBuyOtherActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(PaymentForBuyOtherActivity.this)) {
                    UIHelper.show(PaymentForBuyOtherActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(PaymentForBuyOtherActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(responseInfo.result);
                    System.out.println("点数+价格返回=" + responseInfo.result);
                    String code = object.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultCalcHousePrice2Entity = gson.fromJson(responseInfo.result, ResultCalcHousePrice2Entity.class);
                        Message msg = new Message();
                        msg.what = 300;
                        myHandler.sendMessage(msg);
                    } else {
                        String meg = object.getString("message");
                        Toaster.showLong(PaymentForBuyOtherActivity.this, meg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取可用优惠券数量
     */
    private void getCouponNum(String payablePrice) {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("payablePrice", payablePrice);
        HttpUtils httpUtils = new HttpUtils();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String url = "https://app.travel-shop.example/order/countUsableCoupon.htm";
        httpUtils.send(httpMethod, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(PaymentForBuyOtherActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(PaymentForBuyOtherActivity.this)) {
                    UIHelper.show(PaymentForBuyOtherActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(PaymentForBuyOtherActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(responseInfo.result);
                    System.out.println("可用优惠券数=" + responseInfo.result);
                    String code = object.getString("code");
                    if (code != null && code.equals("200")) {
                        String data = object.getString("data");
                        couPonId = null;
                        if (Double.parseDouble(data) == 0) {
                            setTextView(tvCouponNum, "暂无可用", null, null);
                        } else {
                            setTextView(tvCouponNum, data, "可用", "张");
                        }
                    } else {
                        String meg = object.getString("message");
                        Toaster.showLong(PaymentForBuyOtherActivity.this, meg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * handle主线程数据处理
     */
    private final int GET_CARD_BAO_LIST_SUCCESS = 1;
    /**
     * Set when the saved-order message is handled, before the order data is checked.
     */
    private boolean isSaveOrderSuccess = false;
    /**
     * Network callbacks only store their parsed replies; UI changes that follow from them are made
     * here, keyed by message code.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CARD_BAO_LIST_SUCCESS://获取所有卡宝信息列表
                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
                        return;
                    }
                    initDataPayList();
                    // Runs after initDataPayList, so a zero Wyb balance forces wuyouPaySupport to
                    // "F" only for later requests. The calculation started inside initDataPayList
                    // has already built its parameters.
                    if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {//用户Wyb是否可支付
                        if (Double.parseDouble(resultToPayAllList.getData().getWyb()) == 0) {
                            wuyouPaySupport = "F";
                            isUseD(false);
                        } else {
                            isUseD(true);
                            updateLoadWybLive(resultToPayAllList.getData().getWyb());
                        }
                        isUseWyb = false;
                    }
                    break;

                // Updates the available Djb amount from resultToLiveOrderFill1, if it carries a
                // Djb payment amount.
                case 200://更新可用Djb
                    if (Utils.isNull(resultToLiveOrderFill1)) {
                        return;
                    }
                    if (Utils.isNull(resultToLiveOrderFill1.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo()) && !Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount())) {
                        nowDjbMoney = Double.parseDouble(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount());
                        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
                    }
                    break;
                // Copies the server's split into the string fields, using "0.00" when Wyb, Djb,
                // coupon, fix or cash amounts are missing. orignPrice, needpayrmb, backWuyou and
                // wuyouPrice keep their old values when absent.
                case 300://获取计算抵扣后需付金额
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
                    } else {
                        wuyou = "0.00";
                    }

                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice())) {
                        wuyouPrice = resultCalcHousePrice2Entity.getData().getWuyouPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice())) {
                        djbPrice = resultCalcHousePrice2Entity.getData().getDjbPrice();
                    } else {
                        djbPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCouponPrice())) {
                        couponPrice = resultCalcHousePrice2Entity.getData().getCouponPrice();
                    } else {
                        couponPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
                        fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
                    } else {
                        fixPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
                        cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
                    } else {
                        cashPrice = "0.00";
                    }
                    // Example: priceRmb "35.5" sets needPayMoney to 35.5, checks the third-party
                    // box, shows "35.50" in both totals and reveals the third-party row. "0"
                    // unchecks the box, shows "0.00" and hides the row.
                    needPayMoneyAll = Double.parseDouble(needpayrmb);
                    needPayMoney = needPayMoneyAll;
                    if (Double.parseDouble(needpayrmb) != 0) {
                        cekBoxAliPay.setChecked(true);
                        setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        if (Double.parseDouble(needpayrmb) != 0) {
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        } else {
                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView(tvPayHas, "0.00", null, null);
                        }
                    } else {
                        cekBoxAliPay.setChecked(false);
                        setTextView(tvAllRmb, "0.00", null, null);
                        if (Double.parseDouble(needpayrmb) != 0) {
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);

                        } else {
                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView(tvPayHas, "0.00", null, null);
                        }
                    }
                    // Runs last so the checkboxes are synced against the amounts stored just
                    // above.
                    updateViewForBackPrice();
                    break;
                // Broadcasts "closePageAfterSaveOrderListener" before checking the order data.
                // With an order number present, a non-zero payablePrice goes to third-party
                // payment and zero goes straight to the success screen.
                case 10071://下单返回订单信息
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);
                    isSaveOrderSuccess = true;
                    if (Utils.isNull(resultOrderEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
                        orderNo = resultOrderEntity.getData().getOrderNo();
                        orderType = resultOrderEntity.getData().getOrderType();
                        if (resultOrderEntity.getData().getPayablePrice() != 0) {
                            toJumpThirdPartPayActivity(orderNo, orderType);//调用第三方支付
                        } else {
                            orderForActivityToPaySuccess();//下单成功跳转
                        }
                    }
                    break;

                // Posted after the password check succeeds; the order is saved only from here or
                // from the pay button's third-party path.
                case 400://支付密码校验通过，保存订单
                    saveOrderforActivity();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Back closes layers one at a time: an open detail panel first, then the password panel along
     * with the keyboard, then the activity. Returning true consumes the key. The null checks
     * finish at once if the views were never bound.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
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
            if (rltViewDetail.getVisibility() == View.VISIBLE) {//返回时先隐藏明细
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
            } else if (rltPayPassword.getVisibility() == View.VISIBLE) {//再隐藏密码输入框
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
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

    /**
     * Cancelled results are ignored. For a coupon pick, the id and name are stored first. If the
     * box is already checked, the calculation is started directly. Otherwise checking it fires the
     * coupon listener: couPonId is now set and isClickCoupon is true, so it shows the amount and
     * recalculates. data is read without a null check, so the picker must return extras with this
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (resultCode) {
                case constants.COUPONID_RESULT_CODE:
                    couPonId = data.getExtras().getString("couPonId");
                    couPonName = data.getExtras().getString("couPonName");
                    setTextView(tvCouponName, couPonName, null, null);
                    if (cekBoxCoupon.isChecked()) {
                        getCalcHousePrice();
                    } else {
                        cekBoxCoupon.setChecked(true);
                    }
                    break;
            }
        }
    }

    private TextView tvAdd;
    private TravelerListShow1Adapter travelerListShowAdapter;

}
