/*
 * Runs the checkout screen for a fixed-price product. The product code, name, description, price
 * and order type arrive as intent extras, and the available balances are fetched from the server
 * when the screen opens. Two checkboxes, one for a holiday balance and one for a cash balance,
 * drive getCalcHousePrice. It splits the price among those balances and a third-party remainder,
 * and writes the split into the summary rows, the detail panel and the shared needPayMoney field.
 * The pay row either saves the order at once when the third-party checkbox is set, or first asks
 * for a payment password that the server must verify. Each network callback hands its outcome to
 * myHandler by message code, and the saved order then leads to the third-party payment page or
 * straight to the success page.
 */
package com.galdeto.ui.WywlPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.djb.ResultSaveDjbEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.pay.utils.payali.PayResult;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.FixDJB.DjbForTimeLimitToBuyActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectSex;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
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
 * Acts as the click listener for the back, password-close, detail-toggle and pay views wired in
 * initView; its onItemClick body is empty.
 */
public class PaymentForBuyFixPrdActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ConfigApplication mApplication;
    private String prdCode;
    private String productName;
    private String prdDesc;
    /**
     * Raw price string from the intent. It is parsed with Double.parseDouble in nearly every
     * calculation, so a missing or non-numeric extra makes onCreate throw at the needPayMoneyAll
     * line.
     */
    private String price;
    /**
     * Copied from price in onCreate and sent to the third-party page as the order total in
     * detailAllPrice.
     */
    private String orignPrice = "0";
    /**
     * Compared with "fixedDjb" in the 1001 handler branch; only that value leads to the success
     * page or the retry popup there.
     */
    private String orderType;
    private String baseCode;
    private String baseName;
    private int point;
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    boolean isClickCash = true;//是否是自己的点击，默认是
    private String prdName;
    private String prdPayPrice;
    private String invalidTime;
    private String tradeNo;
    private String orderNo;
    private String startDays = "";
    private String endDays = "";
    private PopupWindowSelectorTime menuDayWindow;
    private PopupWindowBottomSelectSex menuWindow;
    private ImageView ivBack;
    private ImageView ivUp;
    private ImageView ivDown;
    private RelativeLayout rltCashDetail;
    private RelativeLayout rltBottom;
    private RelativeLayout rltViewDetail;
    private TextView tvForgetPassword;
    private TextView tvAllRmb;
    private TextView tvAdd;
    private boolean isHasCard = false;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    private TextView etRemark;
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<>();
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private BankCardEntityDao bankCardEntityDao;
    private TextView tvBuyPrice;
    private TextView tvAllBuyPrice;
    private RelativeLayout rltMingxi;
    private ImageView ivBackEditPwd;
    private boolean isUserCard = false;
    private boolean isWyb = false;
    private boolean isDja = false;
    /**
     * Holiday balance the user may spend, loaded by updateLoadDjbLive or the 200 handler branch
     * and compared against the price in getCalcHousePrice.
     */
    private double nowDjbMoney = 0.00;
    private double nowWyb = 0.00;
    /**
     * Cash balance the user may spend, loaded by updateLoadCashLive; zero until the balance list
     * arrives.
     */
    private double nowCash = 0.00;
    /**
     * Full price parsed once in onCreate; the split calculation reads price directly instead.
     */
    private double needPayMoneyAll = 0.00;
    /**
     * Amount left for third-party payment after balances. The update methods rewrite it, and
     * judgeCalcHousePriceParamsCash reads it to decide whether checking cash must first drop the
     * holiday balance.
     */
    private double needPayMoney = 0.00;
    private LinearLayout lytShowRmb;
    private RelativeLayout rltUserCardDetail;
    private TextView tvCardNameDetail;
    private TextView tvCardAmountsDetail;
    private TextView tvCardVoucherDetail;
    private RelativeLayout rltSelectOtherPay;
    private RelativeLayout rltPay;
    private TextView tvAllPoint;
    private TextView tvOrderAllPrice;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private String AliPayAccount;
    private RelativeLayout rltDjbDetail;
    private TextView tvDjbNameDetail;
    private TextView tvDjbAmountsDetail;
    private TextView tvDjbVoucherDetail;
    private TextView tvCashNameDetail;
    private TextView tvCashAmountsDetail;
    private TextView tvCashVoucherDetail;
    private RelativeLayout rltThirdPartyDetail;
    private TextView tvThirdPartyNameDetail;
    private TextView tvThirdPartyAmountsDetail;
    private TextView tvThirdPartyVoucherDetail;
    private TextView tvOrderType;
    /**
     * Buttons of the purchase-success popup. Cancel closes the popup and this screen; the go
     * button opens MyHolidayLimitedActivity first. It dereferences menuWindowYuyue, which
     * showPopupWindowCenterSuccessBuy assigns before showing the popup.
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel: {
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                }
                case R.id.rltGo: {
                    Intent intent = new Intent();
                    intent.setClass(PaymentForBuyFixPrdActivity.this, MyHolidayLimitedActivity.class);
                    startActivity(intent);
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };
    private PopupWindowCenterYuyue menuWindowYuyue;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private ContractStatusReceiver contractStatusReceiver;

    private boolean isuserDjbMoney = false;
    private String userDjaMoney = "0";
    /**
     * Cash amount applied to the order as a numeric string, written by the cash update methods and
     * forwarded as detail extras when the cash box is checked.
     */
    private String cashPrice = "0";
    private String needpayrmb = "0";
    /**
     * Forwarded to the third-party page only when it parses above zero; it starts at "0".
     */
    private String backWuyou = "0";
    private String wuyou = "0";
    private String wuyouPrice = "0";
    /**
     * Holiday-balance amount applied, either the full price or the whole balance, forwarded when
     * the holiday box is checked.
     */
    private String djbPrice = "0";
    private LinearLayout lytShowPoint;
    private RelativeLayout rltFixDetail;
    private TextView tvFixNameDetail;
    private TextView tvFixAmountsDetail;
    private TextView tvFixVoucherDetail;
    private TextView tvBackWuyouDetail;
    private RelativeLayout rltDjbMoney;
    private RelativeLayout rltWybDetail;
    private TextView tvWybNameDetail;
    private TextView tvWybAmountsDetail;
    private TextView tvWybVoucherDetail;
    private RelativeLayout rltPayPassword;
    private CheckBox cekBoxDjbMoney;
    private TextView tvDjbAmounts;
    private TextView tvHavePayDjbMoney;
    private TextView tvDjbVoucher;
    private RelativeLayout rltSelectWyb;
    private CheckBox cekBoxWyb;
    private TextView tvWybName;
    private TextView tvWybAmounts;
    private TextView tvHaveWybs;
    private TextView tvWybVoucher;
    private RelativeLayout rltSelectCash;
    private CheckBox cekBoxCash;
    private TextView tvCashName;
    private TextView tvCashAmounts;
    private TextView tvHaveCashs;
    private TextView tvCashVoucher;
    private CheckBox cekBoxAliPay;
    private TextView tvPayHas;
    private GridPasswordView pswView;
    private RelativeLayout rltHideDetail;
    /**
     * The next four flags record which sources the user picked. isUseDjb and isUseCash steer
     * getCalcHousePrice and become the T/F values sent when the order is saved.
     */
    private boolean isUseDjb = false;
    private boolean isUseCash = false;
    private boolean isUseWyb = false;
    private boolean isUseAliPay = false;
    /**
     * Cleared around the programmatic uncheck in judgeCalcHousePriceParamsCash so the holiday
     * listener skips that change instead of recalculating twice.
     */
    boolean isClickDjb = true;
    boolean isClickWyb = true;
    private String userToken;
    private User user;
    private TextView tvTitle;
    /**
     * Filled by the save-order callback just before message 10042 is posted; the handler checks
     * each nested part before reading trade and order numbers.
     */
    private ResultSaveDjbEntity resultSaveDjbEntity;
    private double rmb;
    private String userId;
    private TextView tvPrdName;
    private TextView tvPrdNameDetail;
    private TextView tvPrdPriceDetail;
    private TextView tvAllPriceDetail;
    private static final int DECIMAL_DIGITS = 1;//小数的位数
    /**
     * Message code for a successful balance-list response, handled first in myHandler.
     */
    private final int GET_CARD_BAO_LIST_SUCCESS = 1;
    private boolean isSaveOrderSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is cast to ConfigApplication, which requires that class to be
        // the manifest application class, otherwise a ClassCastException is thrown here.
        mApplication = (ConfigApplication) getApplicationContext();
        // 注册广播接收
        IntentFilter intentFilter = new IntentFilter();
        // Action name the receiver listens for; onReceive checks the same string again.
        intentFilter.addAction("bookRoomBankListListener");
        contractStatusReceiver = new ContractStatusReceiver();
        this.mContext.registerReceiver(contractStatusReceiver, intentFilter);
        // Layout is set before the extras are read, because initView needs the inflated views.
        setContentView(R.layout.activity_payment_main_fix);


        Intent intent = getIntent();
        // Only these five extras are read; any of them may be null if the caller omits it.
        prdCode = intent.getStringExtra("prdCode");
        productName = intent.getStringExtra("prdName");
        prdDesc = intent.getStringExtra("prdDesc");
        price = intent.getStringExtra("price");
        orignPrice = price;
        orderType = intent.getStringExtra("orderType");

        // Throws NumberFormatException for a non-numeric price and NullPointerException when the
        // extra is missing, before any view is bound.
        needPayMoneyAll = Double.parseDouble(price);

        // initView must run before initData, which writes text into the views and attaches
        // checkbox listeners to them.
        initView();

        initData();
    }

    /**
     * Binds every view used by the calculation and detail methods and attaches listeners; the
     * holiday-balance and cash rows stay in their layout state until the balance list arrives.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvOrderType = (TextView) this.findViewById(R.id.tvOrderType);
        tvPrdName = (TextView) this.findViewById(R.id.tvPrdName);
        tvBuyPrice = (TextView) this.findViewById(R.id.tvBuyPrice);
        tvAllBuyPrice = (TextView) this.findViewById(R.id.tvAllBuyPrice);


        rltPayPassword = (RelativeLayout) this.findViewById(R.id.rltPayPassword);
        ivBackEditPwd = (ImageView) this.findViewById(R.id.ivBackEditPwd);

        rltDjbMoney = (RelativeLayout) this.findViewById(R.id.rltDjbMoney);
        cekBoxDjbMoney = (CheckBox) this.findViewById(R.id.cekBoxDjbMoney);//度假宝
        tvDjbAmounts = (TextView) this.findViewById(R.id.tvDjbAmounts);
        tvHavePayDjbMoney = (TextView) this.findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher = (TextView) this.findViewById(R.id.tvDjbVoucher);


        rltSelectWyb = (RelativeLayout) this.findViewById(R.id.rltSelectWyb);
        cekBoxWyb = (CheckBox) this.findViewById(R.id.cekBoxWyb);
        tvWybName = (TextView) this.findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) this.findViewById(R.id.tvWybAmounts);
        tvHaveWybs = (TextView) this.findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) this.findViewById(R.id.tvWybVoucher);
        // The third balance row is hidden from the start, and no shown code makes it visible
        // again.
        rltSelectWyb.setVisibility(View.GONE);


        rltSelectCash = (RelativeLayout) this.findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) this.findViewById(R.id.cekBoxCash);//现金优惠
        tvCashName = (TextView) this.findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) this.findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) this.findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) this.findViewById(R.id.tvCashVoucher);

        cekBoxAliPay = (CheckBox) this.findViewById(R.id.cekBoxAliPay);//支付宝
        // The third-party box is display-only. Its checked state is set by the split methods and
        // read by the pay row and the save-order handler to pick the payment path.
        cekBoxAliPay.setClickable(false);
        rltSelectOtherPay = (RelativeLayout) this.findViewById(R.id.rltSelectOtherPay);
        tvPayHas = (TextView) this.findViewById(R.id.tvPayHas);

        pswView = (GridPasswordView) this.findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) this.findViewById(R.id.ivBackEditPwd);
        rltBottom = (RelativeLayout) this.findViewById(R.id.rltBottom);
        tvForgetPassword = (TextView) this.findViewById(R.id.tvForgetPassword);
        lytShowRmb = (LinearLayout) this.findViewById(R.id.lytShowRmb);
        tvAllRmb = (TextView) this.findViewById(R.id.tvAllRmb);//底部总金额
        rltPay = (RelativeLayout) this.findViewById(R.id.rltPay);



        tvOrderAllPrice = (TextView) this.findViewById(R.id.tvOrderAllPrice);
        rltMingxi = (RelativeLayout) this.findViewById(R.id.rltMingxi);
        ivUp = (ImageView) this.findViewById(R.id.ivUp);
        ivDown = (ImageView) this.findViewById(R.id.ivDown);
        rltViewDetail = (RelativeLayout) this.findViewById(R.id.rltViewDetail);
        rltViewDetail.setVisibility(View.GONE);

        rltViewDetail = (RelativeLayout) this.findViewById(R.id.rltViewDetail);//产品详情
        rltViewDetail.setVisibility(View.GONE);//产品详情
        tvPrdNameDetail = (TextView) this.findViewById(R.id.tvPrdNameDetail);
        tvPrdPriceDetail = (TextView) this.findViewById(R.id.tvPrdPriceDetail);
        tvAllPriceDetail = (TextView) this.findViewById(R.id.tvAllPriceDetail);
        rltUserCardDetail = (RelativeLayout) this.findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail = (TextView) this.findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail = (TextView) this.findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail = (TextView) this.findViewById(R.id.tvCardVoucherDetail);

        rltFixDetail = (RelativeLayout) this.findViewById(R.id.rltFixDetail);
        tvFixNameDetail = (TextView) this.findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail = (TextView) this.findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail = (TextView) this.findViewById(R.id.tvFixVoucherDetail);

        rltWybDetail = (RelativeLayout) this.findViewById(R.id.rltWybDetail);
        tvWybNameDetail = (TextView) this.findViewById(R.id.tvWybNameDetail);
        tvWybAmountsDetail = (TextView) this.findViewById(R.id.tvWybAmountsDetail);
        tvWybVoucherDetail = (TextView) this.findViewById(R.id.tvWybVoucherDetail);

        rltDjbDetail = (RelativeLayout) this.findViewById(R.id.rltDjbDetail);
        tvDjbNameDetail = (TextView) this.findViewById(R.id.tvDjbNameDetail);
        tvDjbAmountsDetail = (TextView) this.findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail = (TextView) this.findViewById(R.id.tvDjbVoucherDetail);

        rltCashDetail = (RelativeLayout) this.findViewById(R.id.rltCashDetail);
        tvCashNameDetail = (TextView) this.findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail = (TextView) this.findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail = (TextView) this.findViewById(R.id.tvCashVoucherDetail);

        rltThirdPartyDetail = (RelativeLayout) this.findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail = (TextView) this.findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail = (TextView) this.findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail = (TextView) this.findViewById(R.id.tvThirdPartyVoucherDetail);
        tvBackWuyouDetail = (TextView) this.findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail = (RelativeLayout) this.findViewById(R.id.rltHideDetail);


        // When the last digit is entered, the panel and keyboard close and the password goes to
        // the server for checking; a correct password then triggers the order save through handler
        // message 400.
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                //隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                        (pswView.getWindowToken(), 0);
                checkPayPwdNum(pswView.getPassWord());
            }
        });


        //忘记支付密码
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(PaymentForBuyFixPrdActivity.this,
                        MyPayPwdEnterCekNumActivity.class));
            }

        });


        // These views route to this activity's onClick, which switches on their ids.
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltPay.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);

    }


    /**
     * 加载数据
     */
    private void initData() {
        initPrdDetail();
        getToPayList();//可用度假宝

        // Both branches set the flag and recalculate the split; changes made while isClickDjb is
        // false are ignored.
        cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 只响应用户点击，程序内部改变选中状态时跳过
                if (isClickDjb) {
                    if (isChecked) {
                        isUseDjb = true;
                        getCalcHousePrice();
                    } else {
                        isUseDjb = false;
                        getCalcHousePrice();
                    }
                }

            }
        });


        // Checking cash goes through judgeCalcHousePriceParamsCash, which may first drop the
        // holiday balance; unchecking recalculates directly.
        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 只响应用户点击，程序内部改变选中状态时跳过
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
     * Splits the price across the chosen sources: holiday balance first, then cash on what is
     * left, then third-party on the remainder. Example with price 100, holiday balance 30, cash 50
     * and both boxes checked: the holiday step leaves needPayMoney 70, cash 50 is below 70, so the
     * cash step is given "20.0" and 20 stays for third-party payment. With cash 80 instead, the
     * cash step gets "70.0" and needPayMoney becomes 0.
     */
    private void getCalcHousePrice() {
        if (isUseDjb) {
            // When the holiday balance covers the whole price, cash is not considered at all and
            // updateUseDjbDetail unchecks the cash box.
            if (nowDjbMoney >= Double.parseDouble(price)) {
                //如果宝的钱不少于总金额，则直接用宝的钱支付
                updateUseDjbDetail();
            } else {
                //如果宝的钱小于总金额，则 宝的钱+第三方支付补齐
                updateUseDjbPayPartDetail();
                if (isUseCash) {
                    if (nowCash >= needPayMoney) {
                        // The double is turned into a string and parsed again in
                        // updateUseCashDetail; 70 becomes "70.0".
                        updateUseCashDetail(needPayMoney + "");
                    } else {
                        // Passes the amount still unpaid after spending the whole cash balance,
                        // which becomes the new needPayMoney.
                        updateUseCashPayPartDetail((needPayMoney - nowCash) + "");

                    }
                    rltCashDetail.setVisibility(View.VISIBLE);
                } else {
                    // With cash unchecked only the summary texts are hidden; needPayMoney keeps
                    // the remainder set by the holiday step.
                    tvCashAmounts.setVisibility(View.GONE);
                    tvCashVoucher.setVisibility(View.GONE);
                    rltCashDetail.setVisibility(View.GONE);
                }
            }
            rltDjbDetail.setVisibility(View.VISIBLE);
        } else {
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
            if (isUseCash) {
                // Without the holiday balance, cash is compared against the full price: price 100
                // with cash 120 uses 100 of cash, with cash 40 leaves 60 for third-party.
                if (nowCash >= Double.parseDouble(price)) {
                    updateUseCashDetail(price);
                } else {
                    updateUseCashPayPartDetail((Double.parseDouble(price) - nowCash) + "");
                }
                rltCashDetail.setVisibility(View.VISIBLE);
            } else {
                tvCashAmounts.setVisibility(View.GONE);
                tvCashVoucher.setVisibility(View.GONE);
                rltCashDetail.setVisibility(View.GONE);

                // Neither balance is used, so the third-party box is set and the full price is
                // shown as due. needPayMoney is not reset in this branch and keeps its previous
                // value.
                cekBoxAliPay.setChecked(true);
                setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(price))
                        , null, null);
                // A zero price hides the third-party selector but the box stays checked.
                if (Double.parseDouble(price) != 0) {
                    rltSelectOtherPay.setVisibility(View.VISIBLE);
                    setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(price)), null, null);

                } else {
                    rltSelectOtherPay.setVisibility(View.GONE);
                    setTextView(tvPayHas, "0.00", null, null);
                }
                // The third-party detail row shows only the amount line; the voucher text is still
                // written but stays hidden.
                tvThirdPartyVoucherDetail.setVisibility(View.GONE);
                setTextView(tvThirdPartyAmountsDetail,
                        String.format("%.2f", Double.parseDouble(price)), "-", "元");
                setTextView(tvThirdPartyVoucherDetail,
                        String.format("%.2f", Double.parseDouble(price)), "抵", "元");
            }
            rltDjbDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Cash covers whatever is left, so nothing remains for third-party payment: the third-party
     * box is cleared, needPayMoney is set to 0 and the selector is hidden. Only the amount line is
     * shown; the voucher texts are filled but kept hidden.
     */
    private void updateUseCashDetail(final String cashPrice) {
        rltCashDetail.setVisibility(View.VISIBLE);
        cekBoxAliPay.setChecked(false);
        tvCashAmounts.setVisibility(View.VISIBLE);
        tvCashVoucher.setVisibility(View.GONE);

        this.cashPrice = cashPrice;
        setTextView(tvCashAmounts,
                String.format("%.2f", Double.parseDouble(this.cashPrice)), "-", "元");
        setTextView(tvCashVoucher,
                String.format("%.2f", Double.parseDouble(this.cashPrice)), "抵", "元");

        needPayMoney = 0;
        setTextView(tvAllRmb, "0.00", null, null);
        rltSelectOtherPay.setVisibility(View.GONE);
        setTextView(tvPayHas, "0.00", null, null);
        //详情
        tvCashAmountsDetail.setVisibility(View.VISIBLE);
        tvCashVoucherDetail.setVisibility(View.GONE);
        setTextView(tvCashAmountsDetail,
                String.format("%.2f", Double.parseDouble(this.cashPrice)), "-", "元");
        setTextView(tvCashVoucherDetail,
                String.format("%.2f", Double.parseDouble(this.cashPrice)), "抵", "元");
    }

    /**
     * The whole cash balance is spent and partRmb, the unpaid rest, becomes needPayMoney. Example:
     * price 100, no holiday balance, cash 40 gives partRmb "60.0" and 60.00 shown due. The
     * third-party box is checked even when partRmb is zero.
     */
    private void updateUseCashPayPartDetail(final String partRmb) {
        rltCashDetail.setVisibility(View.VISIBLE);
        cekBoxAliPay.setChecked(true);
        tvCashAmounts.setVisibility(View.VISIBLE);
        tvCashVoucher.setVisibility(View.GONE);

        // Records the full balance, not the price, since all of it is spent here.
        this.cashPrice = nowCash + "";
        setTextView(tvCashAmounts,
                String.format("%.2f", nowCash), "-", "元");
        setTextView(tvCashVoucher,
                String.format("%.2f", nowCash), "抵", "元");


        //剩余需要第三方支付的钱
        needPayMoney = Double.parseDouble(partRmb);

        setTextView(tvAllRmb, String.format("%.2f", needPayMoney), null, null);

        // Compares exactly against zero, so any tiny non-zero floating remainder still shows the
        // selector.
        if (needPayMoney != 0) {
            rltSelectOtherPay.setVisibility(View.VISIBLE);
            setTextView(tvPayHas, String.format("%.2f", needPayMoney), null, null);

        } else {
            rltSelectOtherPay.setVisibility(View.GONE);
            setTextView(tvPayHas, "0.00", null, null);
        }
        //详情
        tvCashAmountsDetail.setVisibility(View.VISIBLE);
        setTextView(tvCashAmountsDetail,
                String.format("%.2f", nowCash), "-", "元");

        tvThirdPartyVoucherDetail.setVisibility(View.GONE);
        setTextView(tvThirdPartyAmountsDetail,
                String.format("%.2f", needPayMoney), "-", "元");
        setTextView(tvThirdPartyVoucherDetail,
                String.format("%.2f", needPayMoney), "抵", "元");
    }

    /**
     * Holiday balance pays the whole price. Unchecking the cash box fires the cash listener,
     * because isClickCash is still true; that sets isUseCash false and re-enters
     * getCalcHousePrice, which reaches this method again. The second uncheck changes nothing, so
     * the listener does not fire again and the recursion stops after one level.
     */
    private void updateUseDjbDetail() {
        rltCashDetail.setVisibility(View.GONE);
        tvCashAmounts.setVisibility(View.GONE);
        tvCashVoucher.setVisibility(View.GONE);

        cekBoxCash.setChecked(false);
        cekBoxAliPay.setChecked(false);
        tvDjbAmounts.setVisibility(View.VISIBLE);
        tvDjbVoucher.setVisibility(View.GONE);
        // Records the price itself as the amount spent from the balance, for the detail extras.
        this.djbPrice = this.price;
        setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(price)), "-", "元");
        setTextView(tvDjbVoucher, String.format("%.2f", Double.parseDouble(price)), "抵", "元");
        //总共需要付的钱等于0
        needPayMoney = 0;
        setTextView(tvAllRmb, "0.00", null, null);
        rltSelectOtherPay.setVisibility(View.GONE);
        setTextView(tvPayHas, "0.00", null, null);
        //详情
        rltCashDetail.setVisibility(View.GONE);
        tvDjbAmountsDetail.setVisibility(View.VISIBLE);
        tvDjbVoucherDetail.setVisibility(View.GONE);
        setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(price)), "-", "元");
        setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(price)), "抵", "元");

    }

    /**
     * Spends the whole holiday balance and leaves price minus balance in needPayMoney, for example
     * 100 - 30 = 70. The cash step in getCalcHousePrice runs afterwards and may lower it further.
     * The third-party box is checked here first and may be cleared again by updateUseCashDetail.
     */
    private void updateUseDjbPayPartDetail() {
        cekBoxAliPay.setChecked(true);
        tvDjbAmounts.setVisibility(View.VISIBLE);
        tvDjbVoucher.setVisibility(View.GONE);
        this.djbPrice = nowDjbMoney + "";
        setTextView(tvDjbAmounts, String.format("%.2f", nowDjbMoney), "-", "元");
        setTextView(tvDjbVoucher, String.format("%.2f", nowDjbMoney), "抵", "元");
        //总共需要付的钱差价
        needPayMoney = Double.parseDouble(price) - nowDjbMoney;

        setTextView(tvAllRmb, String.format("%.2f", needPayMoney), null, null);
        if (needPayMoney != 0) {
            rltSelectOtherPay.setVisibility(View.VISIBLE);
            setTextView(tvPayHas, String.format("%.2f", needPayMoney), null, null);
        } else {
            rltSelectOtherPay.setVisibility(View.GONE);
            setTextView(tvPayHas, "0.00", null, null);
        }
        //详情
        tvDjbAmountsDetail.setVisibility(View.VISIBLE);
        setTextView(tvDjbAmountsDetail, String.format("%.2f", nowDjbMoney), "-", "元");

        tvThirdPartyVoucherDetail.setVisibility(View.GONE);
        setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", needPayMoney), "-", "元");
        setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", needPayMoney), "抵", "元");
    }

    /**
     * Runs when the user checks cash. If needPayMoney is already 0, the holiday balance covered
     * everything, so that box is unchecked silently and the split is redone with cash alone.
     * Example: price 100, balance 150, user checks cash; the balance is dropped and cash is
     * measured against 100.
     */
    private void judgeCalcHousePriceParamsCash() {

        //已无需再付钱时，取消度假宝的选择（不触发监听）后重新计算
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxDjbMoney.isChecked()) {

                isUseDjb = false;
                // Clearing the flag makes the holiday listener skip this uncheck, so
                // getCalcHousePrice runs only once, from the next lines; the flag is restored
                // right after.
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
     * Writes the static product texts. The buy-price rows show the raw price string, while the
     * order total is formatted to two decimals; a null description still yields "(null)" in
     * brackets.
     */
    private void initPrdDetail() {
        setTextView(tvTitle, productName, null, null);
        setTextView(tvOrderType, "度假宝产品", null, null);

        setTextView(tvPrdName, productName, null, "(" + prdDesc + ")");

        setTextView(tvBuyPrice, price, "¥", null);
        setTextView(tvAllBuyPrice, price, "¥", null);
        setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)),
                "订单总金额:¥", null);
    }

    /**
     * Opens the success page with the order number from the save response and the fixed type
     * "fix", then closes this screen so back does not return to checkout.
     */
    private void orderFIXToPaySuccess() {

        Intent intent = new Intent(PaymentForBuyFixPrdActivity.this, PaymentSuccessFordjbActivity.class);
        intent.putExtra("orderNo", this.orderNo);
        intent.putExtra("orderType", "fix");
        startActivity(intent);
        finish();

    }

    private void orderFIXToPayFailed() {
        popWindowSelecterPhoto();
    }

    /**
     * Shows a full-screen bottom popup with three buttons: the first calls payAgain, the second
     * gives up through giveupPay, and the third only closes. Every button dismisses the popup
     * after its action.
     */
    public void popWindowSelecterPhoto() {
        // The first child of the content frame serves as the anchor for showAtLocation.
        View activityRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View contentview = View.inflate(this, R.layout.pop_repay, null);

        Button begain = (Button) contentview.findViewById(R.id.btn_camera_pop_camera);
        Button giveup = (Button) contentview.findViewById(R.id.btn_camera_pop_album);
        Button quxiao = (Button) contentview.findViewById(R.id.btn_camera_pop_cancel);
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        // Sized to the full display in pixels, so the translucent background covers the whole
        // screen.
        final PopupWindow popWindow5 = new PopupWindow(contentview, w, h);
        popWindow5.setAnimationStyle(R.style.AnimBottom);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_camera_pop_camera:
                        payAgain();
                        break;
                    case R.id.btn_camera_pop_album:
                        giveupPay();
                        break;
                    default:
                        break;
                }
                popWindow5.dismiss();
            }
        };
        begain.setOnClickListener(clickListener);
        giveup.setOnClickListener(clickListener);
        quxiao.setOnClickListener(clickListener);
        popWindow5.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // 设置好参数之后再show
        popWindow5.showAtLocation(activityRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }

    /**
     * Has no body, so the first button of the retry popup only dismisses it.
     */
    public void payAgain() {
    }

    /**
     * Closes this screen and asks the application to close the DjbForTimeLimitToBuyActivity screen
     * too, so the user leaves the whole purchase flow.
     */
    public void giveupPay() {
        finish();
        ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
    }

    /**
     * Hides the holiday-balance row and its detail row whichever value is passed.
     */
    public void isUseC(boolean isA) {
        if (isA) {
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
        } else {
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
        }
    }

    /**
     * True shows the cash row; false hides it together with its detail row so no cash line is left
     * in the breakdown.
     */
    public void isUseE(boolean isA) {
        if (isA) {
            rltSelectCash.setVisibility(View.VISIBLE);
        } else {
            rltSelectCash.setVisibility(View.GONE);
            rltCashDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the balance for the split and shows it as the available amount; a non-numeric string
     * throws NumberFormatException.
     */
    private void updateLoadDjbLive(String djbLive) {
        nowDjbMoney = Double.parseDouble(djbLive);
        setTextView(tvHavePayDjbMoney,
                String.format("%.2f", nowDjbMoney), "可用", "元");
    }

    /**
     * Same as for the holiday balance, but for cash; it sets nowCash, which getCalcHousePrice
     * compares with the amount due.
     */
    private void updateLoadCashLive(String cash) {
        nowCash = Double.parseDouble(cash);
        setTextView(tvHaveCashs,
                String.format("%.2f", nowCash), "可用", "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    finish();
                }


                break;
            case R.id.ivBackEditPwd:
                rltPayPassword.setVisibility(View.GONE);
                //隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                        (pswView.getWindowToken(), 0);
                break;
            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.rltMingxi:
                //查看明细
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
            // The detail panel is collapsed before the double-tap check, so even a throttled tap
            // closes it.
            case R.id.rltPay:
                //立即支付
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                // Repeated taps that Utils.isFastDoubleClick reports are dropped, so one tap
                // starts at most one save or password prompt.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //选择了第三方支付，直接支付
                if (cekBoxAliPay.isChecked()) {
                    toSaveOrderAndPay();
                } else {
                    //弹出输入框输入密码
                    editPayPassWord();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the detail panel when it is toggled. The holiday-balance detail row is hidden on
     * every branch; the third-party row follows the third-party checkbox, and the totals come from
     * price.
     */
    public void updateDetailsView() {

        if (cekBoxDjbMoney.isChecked()) {
            if (rltDjbMoney.getVisibility() == View.GONE) {
                rltDjbDetail.setVisibility(View.GONE);
            } else {
                rltDjbDetail.setVisibility(View.GONE);
            }
        } else {
            rltDjbDetail.setVisibility(View.GONE);
        }

        if ( cekBoxAliPay.isChecked()) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }
        tvBackWuyouDetail.setVisibility(View.GONE);

        //init总金额
        setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(price)), "订单总金额:¥", null);
        setTextView(tvPrdNameDetail, productName, null, null);
        setTextView(tvPrdPriceDetail, String.format("%.2f",
                        Double.parseDouble(price)),
                "¥", null);

    }

    /**
     * Clears any earlier digits before showing the panel, and then triggers the password view's
     * own click listener.
     */
    private void editPayPassWord() {
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * Builds the purchase-success popup and assigns menuWindowYuyue, which itemClickYuyue needs
     * before either of its buttons is pressed.
     */
    private void showPopupWindowCenterSuccessBuy() {
        menuWindowYuyue = new PopupWindowCenterYuyue(PaymentForBuyFixPrdActivity.this, itemClickYuyue);
        menuWindowYuyue.tvYuyueType.setText("购买成功！");
        menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
        menuWindowYuyue.btnGo.setText("查看产品");
        menuWindowYuyue.showAtLocation((View) PaymentForBuyFixPrdActivity.this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; calling it twice or without
        // registration would throw IllegalArgumentException.
        this.mContext.unregisterReceiver(contractStatusReceiver);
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
     * Listens for the action registered in onCreate.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("bookRoomBankListListener")) {
                // Integer.parseInt throws NumberFormatException when the position extra is missing
                // or not numeric; the parsed value stays in this local.
                Integer position = Integer.parseInt(intent.getStringExtra("position"));
            }

        }
    }

    @Override
    public String getPageName() {
        return "PaymentForBuyFixPrdPage";
    }


    /**
     * Hands the saved order to the third-party payment page. The amount due is copied from the
     * bottom total text, so it carries the two-decimal format set by the split methods. Holiday
     * and cash detail extras are added only for checked boxes, backWuyou only when above zero, and
     * this screen then closes.
     */
    private void toJumpThirdPartPayActivity(String orderno) {
        Intent intent = new Intent(this, ThirdpartyPaymentActivity.class);
        intent.putExtra("orderNo", orderno);
        intent.putExtra("orderType", "fix");
        intent.putExtra("isFix", "1");
        intent.putExtra("productName", productName);
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
        //详情
        intent.putExtra("detailName", productName);
        intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(price)));
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
        //详情
        if (cekBoxDjbMoney.isChecked()) {
            intent.putExtra("detailDjbAmounts", String.format("%.2f",
                    Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f",
                    Double.parseDouble(djbPrice)));
        }
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou", backWuyou);
        }
        if (cekBoxCash.isChecked()) {
            intent.putExtra("detailCashAmounts", String.format("%.2f",
                    Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher", String.format("%.2f",
                    Double.parseDouble(cashPrice)));
        }
        startActivity(intent);
        finish();

    }

    /**
     * Saves the order with the full price and the T/F choice of each balance; amounts are not
     * sent. The loading dialog opened in onStart is closed in both outcomes. A 200 reply is parsed
     * into resultSaveDjbEntity and continues in handler message 10042, while other codes show the
     * server message, and code "1017" also opens the login screen.
     */
    private void toSaveOrderAndPay() {
        user = UserService.get(this);

        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("price", price + "");
        map.put("code", prdCode);
        // The flags come from isUseDjb and isUseCash, not from the checkbox states, so they hold
        // whatever the listeners and the balance handler last set.
        if (isUseDjb) {
            map.put("isDjb", "T");
        } else {
            map.put("isDjb", "F");
        }
        if (isUseCash) {
            map.put("isCash", "T");
        } else {
            map.put("isCash", "F");
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-pay.example/account/saveFixOrder.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentForBuyFixPrdActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBuyFixPrdActivity.this)) {
                            UIHelper.show(PaymentForBuyFixPrdActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBuyFixPrdActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            // A reply with no code key throws JSONException here; it is only
                            // printed and no message is posted.
                            String code = obj.getString("code");
                            System.out.println("购买定期产品下单=" + arg0.result);
                            if (code != null && code.equals("200")) {

                                Gson gson = new Gson();
                                resultSaveDjbEntity = gson.fromJson(arg0.result,
                                        ResultSaveDjbEntity.class);

                                // The parsed result moves on through the handler instead of being
                                // used inside this callback.
                                Message message = new Message();
                                message.what = 10042;
                                myHandler.sendMessage(message);

                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentForBuyFixPrdActivity.this, message);
                                if (code.equals("1017")) {
                                    Intent intent = new Intent(PaymentForBuyFixPrdActivity.this, LoginActivity.class);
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

    /*获取所有可以用的钱*/
    private void getToPayList() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(prdCode)) {
            map.put("prdCode", prdCode);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-pay.example/account/toPayList2.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBuyFixPrdActivity.this)) {
                            UIHelper.show(PaymentForBuyFixPrdActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(PaymentForBuyFixPrdActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            System.out.println("PFBFPA获取所有卡宝列表信息：" + arg0.result);
                            if (code != null && code.equals("200")) {

                                Gson gson = new Gson();
                                // getString throws JSONException when the reply has no data key,
                                // and then the handler is never notified, so the balance rows keep
                                // their layout state.
                                String data = obj.getString("data");
                                resultToPayAllList = gson.fromJson(arg0.result,
                                        ResultToPayAllList.class);


                                Message message = new Message();
                                message.what = GET_CARD_BAO_LIST_SUCCESS;
                                myHandler.sendMessage(message);

                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentForBuyFixPrdActivity.this, message);
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyFixPrdActivity.this);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Verifies the entered password on the server. The digits are hashed with MD5.encrypt,
     * upper-cased, and hashed again before sending. A missing user returns with no message.
     * Success posts message 400, which saves the order.
     */
    private void checkPayPwdNum(final String accps) {
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        // The uppercase step sits between the two hashes, so the sent value depends on that order.
        map.put("accPwd", MD5.encrypt(MD5.encrypt(accps).toUpperCase()));
        map.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-pay.example/account/validationAccPwd.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBuyFixPrdActivity.this)) {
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
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {
                                Message message = new Message();
                                message.what = 400;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = obj.getString("message");
                                showToast(message);
                                // Lets the application route on the failing code, the same way the
                                // balance request does.
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyFixPrdActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // If any of these views is missing, the screen simply closes and false is returned.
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
                //隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                        (pswView.getWindowToken(), 0);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives results from the network callbacks by message code and turns them into view
     * updates, the order save, or navigation.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows or hides each balance row by its amount, then runs the split. isUseDjb
                // ends false in every path and isUseCash is cleared when cash is present, so the
                // first split marks the third-party box and shows the full price as due.
                case GET_CARD_BAO_LIST_SUCCESS:
                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
                        // An amount that parses to zero hides the holiday row; a non-numeric
                        // string throws here.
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
                    if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
                        if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0) {
                            isUseE(false);
                        } else {
                            isUseE(true);
                            updateLoadCashLive(resultToPayAllList.getData().getCash());
                        }
                        isUseCash = false;
                    }

                    getCalcHousePrice();

                    break;
                // Reads the holiday payment amount from resultToLiveOrderFill1 into nowDjbMoney
                // and shows it as available, without running the split again.
                case 200:
                    if (Utils.isNull(resultToLiveOrderFill1)) {
                        return;
                    }
                    if (Utils.isNull(resultToLiveOrderFill1.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo()) && !Utils.isNull(resultToLiveOrderFill1
                            .getData().getDjbInfo().getPaymentAmount())) {
                        nowDjbMoney = Double.parseDouble(resultToLiveOrderFill1
                                .getData().getDjbInfo().getPaymentAmount());
                        setTextView(tvHavePayDjbMoney,
                                String.format("%.2f", nowDjbMoney), "可用", "元");

                    }


                    break;
                // Posted by checkPayPwdNum after the server accepts the password.
                case 400:
                    toSaveOrderAndPay();

                    break;
                case 1001: {
                    // msg.obj must be a String here; the cast throws ClassCastException otherwise.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 获取交易状态码，具体状态代码请参看文档
                    String resultInfo = payResult.getResult();
                    String tradeStatus = payResult.getResultStatus();
                    System.out.println(tradeStatus);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(tradeStatus, "9000")) {
                        // Only the "fixedDjb" order type opens the success page; other types do
                        // nothing on success.
                        if (orderType.equals("fixedDjb")) {
                            orderFIXToPaySuccess();
                        }
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    } else if (TextUtils.equals(tradeStatus, "8000")) {
                        Toast.makeText(PaymentForBuyFixPrdActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // Every status other than the two named ones counts as failure and, for
                        // "fixedDjb" orders, shows the retry popup.
                        if (orderType.equals("fixedDjb")) {
                            orderFIXToPayFailed();
                        }
                    }
                    break;
                }
                case 10042: {
                    // Broadcast before the reply is checked, so receivers of that action act even
                    // when the checks below stop with an error toast.
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);
                    // Each missing part shows the same toast and stops, leaving the user on this
                    // screen with no navigation.
                    if (Utils.isNull(resultSaveDjbEntity)) {
                        showToast("支付信息有误，请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultSaveDjbEntity.getData())) {
                        showToast("支付信息有误，请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultSaveDjbEntity.getData().getPayInfo())) {
                        showToast("支付信息有误，请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultSaveDjbEntity.getData().getTradeInfo())) {
                        showToast("支付信息有误，请联系客服");
                        return;
                    }
                    // These fields are filled from the reply; only orderNo is used below, by both
                    // destinations.
                    tradeNo = resultSaveDjbEntity.getData().getPayInfo().getTradeNo();
                    prdName = resultSaveDjbEntity.getData().getPayInfo().getGoodsName();
                    prdPayPrice = resultSaveDjbEntity.getData().getPayInfo().getPayablePrice();
                    invalidTime = resultSaveDjbEntity.getData().getInvalidTime();
                    orderNo = resultSaveDjbEntity.getData().getTradeInfo().getOrderNo();
                    //选择了第三方支付则跳转支付页，否则直接支付成功
                    if (cekBoxAliPay.isChecked()) {
                        toJumpThirdPartPayActivity(orderNo);
                    } else {
                        orderFIXToPaySuccess();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
