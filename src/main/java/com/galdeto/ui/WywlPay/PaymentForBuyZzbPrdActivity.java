/*
 * Runs the checkout screen for a 至尊宝 order, splitting the order total between a 钱宝 balance, a cash
 * balance and a third-party payment. onCreate reads the product extras, and getToPayList fetches
 * the balances; myHandler then stores them and getCalcHousePrice recomputes the split whenever a
 * balance checkbox changes. Pressing pay either saves the order straight away or, when nothing is
 * left for the third party, first asks for the pay password and checks it on the server. Every
 * server reply is posted to myHandler as a message code, which drives the next step. A saved order
 * ends on ThirdpartyPaymentActivity or on the success page.
 */
package com.galdeto.ui.WywlPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectSex;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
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
 * 购买至尊宝 支付页面
 *
 */
public class PaymentForBuyZzbPrdActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Replaced by the Gson result of getToPayList. It starts as an empty object, so the first null
     * check in myHandler passes and only getData() can stop the update.
     */
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private CheckBox cekBoxDjbMoney, cekBoxWyb, cekBoxCash, cekBoxAliPay;
    private TextView tvDjbAmounts, tvHavePayDjbMoney, tvDjbVoucher,
            tvWybName, tvWybAmounts, tvHaveWybs, tvWybVoucher, tvCashName, tvCashAmounts, tvHaveCashs, tvCashVoucher, tvPayHas, tvTitle,
            tvPrdName, tvBuyPrice, tvPrdNum, tvOrderAllPrice, tvAllBuyPrice, tvAllRmb,
            tvForgetPassword, tvAdd, tvPrdNameDetail, tvPrdPriceDetail,
            tvAllPriceDetail, tvCardNameDetail, tvCardAmountsDetail,
            tvWybNameDetail, tvWybAmountsDetail, tvWybVoucherDetail,
            tvDjbNameDetail, tvDjbAmountsDetail, tvDjbVoucherDetail, tvCashNameDetail, tvCashAmountsDetail,
            tvBackWuyouDetail, tvOrderType,
            tvFixNameDetail, tvFixAmountsDetail, tvFixVoucherDetail,
            tvCardVoucherDetail, tvThirdPartyNameDetail,
            tvThirdPartyAmountsDetail, tvThirdPartyVoucherDetail, tvCashVoucherDetail, tvAllPoint;
    private ImageView  ivUp, ivDown,
            ivBack,ivBackEditPwd;

    private RelativeLayout rltWybDetail, rltCashDetail, rltFixDetail,rltDjbDetail,
             rltHideDetail, rltUserCardDetail, rltThirdPartyDetail,
            rltDjbMoney,rltBottom, rltViewDetail, rltSelectWyb, rltPay,
            rltPayPassword, rltSelectOtherPay,rltSelectCash,rltMingxi;
    private LinearLayout lytShowRmb, lytShowPoint;
    /**
     * price is the order total as a decimal string and is parsed again at each use. orignPrice
     * keeps the value price had in onCreate for the detail line sent to the third-party page.
     * singlePrice is the unit price shown beside prdNum.
     */
    private String productName, prdCode, prdNum, singlePrice, price, orignPrice;
    private int point;
    private double rmb;
    /**
     * The only message code with a name. The handler also reacts to the literal codes 200, 400,
     * 1001 and 10042.
     */
    private final int GET_CARD_BAO_LIST_SUCCESS = 1;
    private boolean isSaveOrderSuccess = false;
    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity. Network
     * callbacks post here so that the follow-up UI work runs in that thread's queue, one message
     * at a time.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The balances from getToPayList arrive here. Each balance is applied only when
                // its field is present, and getCalcHousePrice then redraws the whole payment
                // split.
                case GET_CARD_BAO_LIST_SUCCESS://账户余额信息获取成功
                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
                        return;
                    }
                    // isUseDjb is cleared on every path, so the 钱宝 checkbox state is not carried
                    // into the first calculation. nowDjbMoney is updated only for a nonzero
                    // balance and otherwise stays at its last value, which starts at 0. isUseC
                    // hides the 钱宝 row and its detail row for either argument.
                    if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
                        if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0.0) {
                            isUseDjb = false;
                            isUseC(false);
                        } else {
                            isUseDjb = false;
                            isUseC(true);
                            updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
                        }
                        isUseDjb = false;
                    }
                    // The cash row is shown only for a nonzero balance, which is then stored in
                    // nowCash. isUseCash is reset so that the first calculation treats cash as
                    // unticked.
                    if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
                        if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0.0) {
                            isUseE(false);
                        } else {
                            isUseE(true);
                            updateLoadCashLive(resultToPayAllList.getData().getCash());
                        }
                        isUseCash = false;
                    }
                    // With both flags false, getCalcHousePrice takes its last branch. For a price
                    // of "150" it ticks the AliPay box and shows 150.00 as the third-party amount.
                    getCalcHousePrice();
                    break;
                // Overwrites nowDjbMoney with the payment amount held in resultToLiveOrderFill1
                // and redraws the available-balance label. The split shown on screen is not
                // recalculated here.
                case 200:
                    if (Utils.isNull(resultToLiveOrderFill1)) {
                        return;
                    }
                    if (Utils.isNull(resultToLiveOrderFill1.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo())
                            && !Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount())) {
                        nowDjbMoney = Double.parseDouble(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount());
                        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
                    }
                    break;
                // Sent only by checkPayPwdNum after the server accepts the password, so
                // balance-only payments never reach toSaveOrderAndPay without that check.
                case 400://支付密码校验成功，下单
                    toSaveOrderAndPay();
                    break;
                // msg.obj must be the raw result String that PayResult parses. Every branch except
                // "8000" acts only when the orderType extra equals "fixedDjb". For any other
                // orderType, the statuses "9000" and others do nothing here.
                case 1001: {//支付宝支付结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    System.out.println(resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (orderType.equals("fixedDjb")) {
                            orderFIXToPaySuccess();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PaymentForBuyZzbPrdActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (orderType.equals("fixedDjb")) {
                        orderFIXToPayFailed();
                    }
                    break;
                }
                // Posted by toSaveOrderAndPay after the server returns code "200" and
                // resultSaveDjbEntity has been parsed.
                case 10042: {//下单成功
                    // Broadcast before any check, so screens listening for this action get it even
                    // when a missing payload below stops the flow with a toast.
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);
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
                    // These fields are read later by toJumpThirdPartPayActivity,
                    // showPopupWindowCenterSuccessBuy and orderFIXToPaySuccess. All four nested
                    // parts are checked above, so none of these getters run on a null holder.
                    tradeNo = resultSaveDjbEntity.getData().getPayInfo().getTradeNo();
                    prdName = resultSaveDjbEntity.getData().getPayInfo().getGoodsName();
                    prdPayPrice = resultSaveDjbEntity.getData().getPayInfo().getPayablePrice();
                    invalidTime = resultSaveDjbEntity.getData().getInvalidTime();
                    zzbBack = resultSaveDjbEntity.getData().getZzbBack();
                    zzbName = resultSaveDjbEntity.getData().getZzbName();
                    orderNo = resultSaveDjbEntity.getData().getTradeInfo().getOrderNo();
                    // The AliPay box is ticked by the calculation whenever a remainder is left. So
                    // a saved order goes to the third-party page only in that case; otherwise the
                    // balances covered everything and the success page opens.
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
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private PopupWindowBottomSelectSex menuWindow; // 自定义的底部弹出框类
    private PopupWindowCenterZhizu menuWindowYuyue; // 自定义的居中弹出框类
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1; // 自定义的居中弹出框类
    private PopupWindowSelectorTime menuDayWindow;

    private ConfigApplication mApplication;
    private BankCardEntityDao bankCardEntityDao;
    private static final int DECIMAL_DIGITS = 1;// 小数点后保留几位
    private User user;
    private String startDays = "", endDays = "";
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;

    private boolean isHasCard = false;
    private GridPasswordView pswView;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    private ResultSaveDjbEntity resultSaveDjbEntity;//下单付款
    private String tradeNo;//订单编号
    private String prdName;//产品名称
    private String prdPayPrice;//产品支付金额
    private String invalidTime;//有效期
    private String AliPayAccount;//支付宝账号
    private TextView etRemark;//订单备注
    private boolean isUserCard = false;//是否使用预约卡
    private boolean isWyb = false;//是否使用无忧宝
    private boolean isDja = false;//是否使用优惠劵

    /**
     * nowDjbMoney and nowCash hold the available balances. needPayMoney is the remainder left for
     * the third party after the current deductions and is rewritten by each update method.
     * needPayMoneyAll is set from price in onCreate.
     */
    private double nowDjbMoney=0, nowWyb=0,nowCash=0,needPayMoneyAll=0.0,needPayMoney=0.0;
    private boolean isuserDjbMoney = false;
    private String userDjaMoney = "0",orderType;
    private String baseCode,baseName;
    /**
     * backWuyou is forwarded to the third-party page only when it parses above zero. needpayrmb,
     * wuyou and wuyouPrice keep their "0" start values in the code shown.
     */
    private String needpayrmb="0",backWuyou="0";
    private String wuyou ="0",wuyouPrice="0";
    /**
     * Hold the amounts deducted from 钱宝 and cash as strings. They are set by the update methods
     * and formatted again in toJumpThirdPartPayActivity.
     */
    private String djbPrice ="0",cashPrice="0";
    /**
     * isUseDjb and isUseCash follow the two balance checkboxes. getCalcHousePrice reads them, and
     * toSaveOrderAndPay sends them as "T" or "F".
     */
    private boolean isUseDjb=false,isUseCash=false,isUseWyb=false,isUseAliPay=false;
    private String userId, userToken;
    /**
     * isClickDjb is false only around the programmatic uncheck in judgeCalcHousePriceParamsCash.
     */
    boolean isClickDjb = true;
    boolean isClickWyb = true;
    boolean isClickCash = true;
     private String zzbBack,zzbName;

    /**
     * The "price" extra must be a decimal string, because it is parsed below with
     * Double.parseDouble. The "singlePrice" extra is parsed the same way in initPrdDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext(); // 获得Application
        IntentFilter contractAfterFilter = new IntentFilter();
        contractAfterFilter.addAction("bookRoomBankListListener");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered through mContext and removed through the same mContext in onDestroy, so the
        // pair matches for the activity's lifetime.
        mContext.registerReceiver(contractStatusReceiver, contractAfterFilter);
        setContentView(R.layout.activity_payment_main_zzb);
        Intent intent = getIntent();
        prdCode = intent.getStringExtra("prdCode");
        productName = intent.getStringExtra("prdName");
        prdNum = intent.getStringExtra("prdNum");
        singlePrice = intent.getStringExtra("singlePrice");
        price = intent.getStringExtra("price");
        // Copied before any later change to price, so the third-party page always shows the total
        // this screen was opened with.
        orignPrice = price;
        orderType = intent.getStringExtra("orderType");
        needPayMoneyAll = Double.parseDouble(price);
        // initView must run first, because initData sets labels and checkbox listeners on the
        // views it finds.
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOrderType = (TextView) findViewById(R.id.tvOrderType);

        //产品规格
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
        tvPrdNum = (TextView) findViewById(R.id.tvValidity);
        tvAllBuyPrice = (TextView) findViewById(R.id.tvAllBuyPrice);
        //支付密码
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        tvPrdNum = (TextView) findViewById(R.id.tvValidity);
        //钱宝
        rltDjbMoney = (RelativeLayout) findViewById(R.id.rltDjbMoney);
        cekBoxDjbMoney = (CheckBox) findViewById(R.id.cekBoxDjbMoney);
        tvDjbAmounts = (TextView) findViewById(R.id.tvDjbAmounts);
        tvHavePayDjbMoney = (TextView) findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher = (TextView) findViewById(R.id.tvDjbVoucher);
        //无忧宝
        rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);
        cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
        tvWybName = (TextView) findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
        tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);
        // The 无忧宝 row is hidden as soon as it is found and is never shown again in this class.
        rltSelectWyb.setVisibility(View.GONE);

        //现金
        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);
        //支付宝
        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // Users cannot toggle the AliPay box. Only the price calculation ticks or clears it, and
        // the pay button and the 10042 handler read it to decide the route.
        cekBoxAliPay.setClickable(false);

        //其他支付
        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvPayHas = (TextView) findViewById(R.id.tvPayHas);

        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);

        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        rltViewDetail.setVisibility(View.GONE);
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        rltViewDetail.setVisibility(View.GONE);
        tvPrdNameDetail = (TextView) findViewById(R.id.tvPrdNameDetail);
        tvPrdPriceDetail = (TextView) findViewById(R.id.tvPrdPriceDetail);
        tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);
        rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);
        //定期宝
        rltFixDetail = (RelativeLayout) findViewById(R.id.rltFixDetail);
        tvFixNameDetail = (TextView) findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail = (TextView) findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail = (TextView) findViewById(R.id.tvFixVoucherDetail);

        rltWybDetail = (RelativeLayout) findViewById(R.id.rltWybDetail);
        tvWybNameDetail = (TextView) findViewById(R.id.tvWybNameDetail);
        tvWybAmountsDetail = (TextView) findViewById(R.id.tvWybAmountsDetail);
        tvWybVoucherDetail = (TextView) findViewById(R.id.tvWybVoucherDetail);
        rltDjbDetail = (RelativeLayout) findViewById(R.id.rltDjbDetail);
        tvDjbNameDetail = (TextView) findViewById(R.id.tvDjbNameDetail);
        tvDjbAmountsDetail = (TextView) findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail = (TextView) findViewById(R.id.tvDjbVoucherDetail);

        rltCashDetail = (RelativeLayout) findViewById(R.id.rltCashDetail);
        tvCashNameDetail = (TextView) findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail = (TextView) findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail = (TextView) findViewById(R.id.tvCashVoucherDetail);

        rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail = (TextView) findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail = (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail = (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);
        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        // Finishing the grid entry is the only path to checkPayPwdNum. The pane and the keyboard
        // are closed before the request starts.
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                // The entered code is passed as a plain String and hashed inside checkPayPwdNum
                // before it is sent.
                checkPayPwdNum(pswView.getPassWord());
            }
        });
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(PaymentForBuyZzbPrdActivity.this, MyPayPwdEnterCekNumActivity.class);
                startActivity(intent);
            }
        });
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        // NoDoubleClickListener filters repeat taps, and Utils.isFastDoubleClick below adds a
        // second check before any order is placed.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // An open detail panel is folded first, so the password pane or the loading dialog
                // does not open over it.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    // A ticked AliPay box means money is still owed to the third party, so the
                    // order is saved without a password. If the balances cover the whole price,
                    // the pay-password pane is shown first.
                    if (cekBoxAliPay.isChecked()) {//第三方支付
                        toSaveOrderAndPay();
                    } else {
                        editPayPassWord();//钱宝或者现金支付，弹出输入支付密码框
                    }
                }
            }
        });


    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The product labels are filled from the extras at once, while the balances arrive later
        // through GET_CARD_BAO_LIST_SUCCESS.
        initPrdDetail();
        getToPayList();
        // Both directions recalculate, because changing the 钱宝 deduction moves the remainder that
        // cash and the third party must cover.
        cekBoxDjbMoney.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//使用钱宝
                    isUseDjb = true;
                    //金额计算
                    getCalcHousePrice();
                } else {
                    isUseDjb = false;
                    getCalcHousePrice();
                }
            }
        });
        //现金点击监听
        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking cash goes through judgeCalcHousePriceParamsCash, which may untick 钱宝
                // first. Unticking cash just recalculates.
                if (isChecked){
                    isUseCash = true;
                    judgeCalcHousePriceParamsCash();
                }else{
                    isUseCash = false;
                    getCalcHousePrice();
                }
            }
        });
    }

    /**
     * If 钱宝 already covers the whole price (needPayMoney is 0), ticking cash unticks 钱宝 so that
     * cash takes over the deduction. For a price of 100 with 120 in 钱宝, cash then pays the 100, or
     * as much of it as the cash balance holds.
     */
    private void judgeCalcHousePriceParamsCash() {
        //先判断需付金额是否为0元
        if (needPayMoney != 0.0) {
            getCalcHousePrice();
        } else {//为0元的情况下，自动取消钱宝勾选
            if (cekBoxDjbMoney.isChecked()) {
                isUseDjb = false;
                // setChecked(false) fires the 钱宝 listener, which clears isUseDjb and recalculates
                // on its own. The explicit call that follows recalculates once more with the same
                // flags.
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
     * 计算价格
     */
    private void getCalcHousePrice() {
        // 钱宝 is deducted first and cash second, and the third party gets what is left. For a price
        // of 100 with 30 in 钱宝 and 50 in cash, 钱宝 leaves 70 and cash covers 50 of it, so 20.00
        // goes to the third party. With 80 in cash, the remainder is 0 and the AliPay box is
        // cleared.
        if (isUseDjb) {
            //用钱宝余额
            if (nowDjbMoney >= Double.parseDouble(price)){
                //钱宝余额完全抵消本笔支付
                updateUseDjbDetail();
            }else{
                // Sets needPayMoney to price minus nowDjbMoney. The cash comparison right below
                // depends on that value.
                updateUseDjbPayPartDetail();
                if (isUseCash){
                    //使用现金
                    if (nowCash >= needPayMoney){
                        //抵扣现金
                        updateUseCashDetail(""+needPayMoney);
                    }else{
                        updateUseCashPayPartDetail(""+(needPayMoney-nowCash));
                    }
                }else{
                    // With 钱宝 in use and cash unticked, the cash labels are hidden. needPayMoney
                    // keeps the 钱宝 remainder.
                    tvCashAmounts.setVisibility(View.GONE);
                    tvCashVoucher.setVisibility(View.GONE);
                    rltCashDetail.setVisibility(View.GONE);
                }
            }
            rltDjbDetail.setVisibility(View.VISIBLE);
        } else {
            //不使用钱宝余额
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
            // Without 钱宝, cash is compared with the full price instead of needPayMoney. For a
            // price of 100 and 40 in cash, 60.0 is passed on as the third-party share.
            if (isUseCash){
                //使用现金
                if (nowCash >= Double.parseDouble(price)){
                    //抵扣现金
                    updateUseCashDetail(price);
                }else{
                    //现金不足额抵扣，剩余部分第三方支付
                    updateUseCashPayPartDetail(""+(Double.parseDouble(price)-nowCash));
                }
            }else{
                //两个按钮都没点击，全额第三方支付
                tvCashAmounts.setVisibility(View.GONE);
                tvCashVoucher.setVisibility(View.GONE);
                rltCashDetail.setVisibility(View.GONE);
                // Neither balance is ticked, so the full price is shown as the third-party amount.
                // The other-payment row hides when that price is 0.
                cekBoxAliPay.setChecked(true);
                setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(price)),null,null);
                if (Double.parseDouble(price) != 0.0){
                    rltSelectOtherPay.setVisibility(View.VISIBLE);
                    setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(price)),null,null);
                }else{
                    rltSelectOtherPay.setVisibility(View.GONE);
                    setTextView(tvPayHas, "0.00",null,null);
                }
                // The voucher view is hidden, but its text is kept in step with the amount shown.
                tvThirdPartyVoucherDetail.setVisibility(View.GONE);
                setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(price)), "-", "元");
                setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(price)), "抵", "元");
            }
            rltDjbDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Used only when the cash balance covers the whole amount still owed. cashPrice becomes that
     * amount and nothing is left for the third party.
     */
    private void updateUseCashDetail(String cashPrice) {
        rltCashDetail.setVisibility(View.VISIBLE);
        cekBoxAliPay.setChecked(false);
        tvCashAmounts.setVisibility(View.VISIBLE);
        tvCashVoucher.setVisibility(View.GONE);
        this.cashPrice = cashPrice;
        setTextView(tvCashAmounts, String.format("%.2f", Double.parseDouble(this.cashPrice)), "-", "元");
        setTextView(tvCashVoucher, String.format("%.2f", Double.parseDouble(this.cashPrice)), "抵", "元");
        // Zeroing needPayMoney here is what lets judgeCalcHousePriceParamsCash and the pay button
        // see the order as fully covered.
        needPayMoney = 0;
        setTextView(tvAllRmb, "0.00",null,null);
        rltSelectOtherPay.setVisibility(View.GONE);
        setTextView(tvPayHas, "0.00",null,null);

        tvCashAmountsDetail.setVisibility(View.VISIBLE);
        tvCashVoucherDetail.setVisibility(View.GONE);
        setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(this.cashPrice)), "-", "元");
        setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(this.cashPrice)), "抵", "元");
    }

    /**
     * The whole cash balance is used up, and payPrice, already computed by the caller as the
     * amount left after cash, becomes the third-party share.
     */
    private void updateUseCashPayPartDetail(String payPrice) {
        rltCashDetail.setVisibility(View.VISIBLE);
        cekBoxAliPay.setChecked(true);
        tvCashAmounts.setVisibility(View.VISIBLE);
        tvCashVoucher.setVisibility(View.GONE);
        // cashPrice records the full balance, because all of it is deducted. For 40 in cash
        // against a price of 100, it becomes "40.0" and payPrice is "60.0".
        this.cashPrice = ""+nowCash;
        setTextView(tvCashAmounts, String.format("%.2f", nowCash), "-", "元");
        setTextView(tvCashVoucher, String.format("%.2f", nowCash), "抵", "元");
        // needPayMoney becomes the payPrice string parsed back to a number. A payPrice of exactly
        // 0 hides the other-payment row just below.
        needPayMoney = Double.parseDouble(payPrice);
        setTextView(tvAllRmb, String.format("%.2f", needPayMoney),null,null);
        if (needPayMoney != 0.0){
            rltSelectOtherPay.setVisibility(View.VISIBLE);
            setTextView(tvPayHas, String.format("%.2f", needPayMoney),null,null);
        }else{
            rltSelectOtherPay.setVisibility(View.GONE);
            setTextView(tvPayHas, "0.00",null,null);
        }

        tvCashAmountsDetail.setVisibility(View.VISIBLE);
        setTextView(tvCashAmountsDetail, String.format("%.2f", nowCash), "-", "元");

        tvThirdPartyVoucherDetail.setVisibility(View.GONE);
        setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", needPayMoney), "-", "元");
        setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", needPayMoney), "抵", "元");
    }

    /**
     * Runs when nowDjbMoney is at least price, so 钱宝 pays everything. djbPrice becomes the full
     * price and needPayMoney becomes 0.
     */
    private void updateUseDjbDetail() {
        // If cash was ticked, this fires the cash listener, which clears isUseCash and runs
        // getCalcHousePrice again. That pass reaches this method once more, but the box is already
        // unticked, so the chain stops.
        cekBoxCash.setChecked(false);
        cekBoxAliPay.setChecked(false);
        tvDjbAmounts.setVisibility(View.VISIBLE);
        tvDjbVoucher.setVisibility(View.GONE);
        this.djbPrice = price;
        setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
        setTextView(tvDjbVoucher, String.format("%.2f", Double.parseDouble(price)), "抵", "元");
        needPayMoney = 0;
        setTextView(tvAllRmb, "0.00",null,null);
        rltSelectOtherPay.setVisibility(View.GONE);
        setTextView(tvPayHas, "0.00",null,null);
        rltCashDetail.setVisibility(View.GONE);

        tvDjbAmountsDetail.setVisibility(View.VISIBLE);
        tvDjbVoucherDetail.setVisibility(View.GONE);
        setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(price)), "-", "元");
        setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(price)), "抵", "元");
    }



    /**
     * Runs when 钱宝 covers only part of the price. The whole balance is deducted, and the AliPay
     * box is ticked for the rest.
     */
    private void updateUseDjbPayPartDetail() {
        cekBoxAliPay.setChecked(true);
        tvDjbAmounts.setVisibility(View.VISIBLE);
        tvDjbVoucher.setVisibility(View.GONE);
        this.djbPrice =""+nowDjbMoney;
        setTextView(tvDjbAmounts, String.format("%.2f", nowDjbMoney), "-", "元");
        setTextView(tvDjbVoucher, String.format("%.2f", nowDjbMoney), "抵", "元");
        // For a price of "100" and 30 in 钱宝, this gives 70.0, which getCalcHousePrice then
        // compares with nowCash.
        needPayMoney = Double.parseDouble(price) - nowDjbMoney;
        setTextView(tvAllRmb, String.format("%.2f", needPayMoney),null,null);
        if (needPayMoney != 0.0) {
            rltSelectOtherPay.setVisibility(View.VISIBLE);
            setTextView(tvPayHas, String.format("%.2f", needPayMoney),null,null);
        } else {
            rltSelectOtherPay.setVisibility(View.GONE);
            setTextView(tvPayHas, "0.00",null,null);
        }
        tvDjbAmountsDetail.setVisibility(View.VISIBLE);
        setTextView(tvDjbAmountsDetail, String.format("%.2f", nowDjbMoney), "-", "元");
        tvThirdPartyVoucherDetail.setVisibility(View.GONE);
        setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", needPayMoney), "-", "元");
        setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", needPayMoney), "抵", "元");
    }
    /***
     * 显示服务项目，单价，合计
     */
    private void initPrdDetail() {
        // prdNum is written into the view found as tvValidity. singlePrice and price are parsed
        // here, so either one must be a decimal string.
        setTextView(tvPrdNum,  prdNum,null, "份");
        setTextView(tvOrderType,  "至尊宝订单",null, null);
        setTextView(tvPrdName,  productName,null, null);
        setTextView(tvBuyPrice,  String.format("%.2f", Double.parseDouble(singlePrice)), "¥", null);
        setTextView(tvAllBuyPrice,  String.format("%.2f", Double.parseDouble(price)), "¥", null);
        setTextView(tvOrderAllPrice,  String.format("%.2f", Double.parseDouble(price)), "订单总金额:¥", null);
    }

    /**
     * 支付成功，界面跳转处理
     */
    private void orderFIXToPaySuccess() {
        // The intent carries the orderNo saved from the 10042 reply, and orderType is fixed to
        // "zzb" whatever extra this screen was given.
        Intent intent = new Intent(PaymentForBuyZzbPrdActivity.this, PaymentSuccessFordjbActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", "zzb");
        startActivity(intent);
        // The sound is started just before finish(), so it plays while the success page opens.
        MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.coin);
        mMediaPlayer.start();
        finish();
    }

    /**
     * 支付失败，界面跳转处理
     */
    private void orderFIXToPayFailed() {
        //支付失败，
        //弹出支付详情
        popWindowSelecterPhoto();
    }

    /**
     * 弹出重新支付选择框
     */
    public void popWindowSelecterPhoto() {
        /***窗口以上部分***/
        View viewDrop = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        /***窗口下部分视图***/
        View popupView;
        // pop_repay is inflated with a null parent and shown as its own window at full screen
        // size.
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        popupView = mLayoutInflater.inflate(R.layout.pop_repay, null);

        Button btnCamera = (Button) popupView.findViewById(R.id.btn_camera_pop_camera);
        Button btnAlbum = (Button) popupView.findViewById(R.id.btn_camera_pop_album);
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_camera_pop_cancel);
        // 获取屏幕的高宽
        int widthFull = getResources().getDisplayMetrics().widthPixels;
        // The window takes the full display width and height, so its translucent background covers
        // the whole screen behind the buttons.
        int heightFull = getResources().getDisplayMetrics().heightPixels;
        /**
         * 参数1：整个popupWindow的布局 参数2：宽 参数3：高
         *
         */
        final PopupWindow popWindow = new PopupWindow(popupView, widthFull, heightFull);
        // 填充数据和点击
        popWindow.setAnimationStyle(R.style.AnimBottom);
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_camera_pop_album:
                        //放弃付款
                        giveupPay();
                        break;
                    case R.id.btn_camera_pop_camera:
                        //去支付
                        payAgain();

                        break;
                    default:
                        break;
                }
                // Every button dismisses the window after its action. The cancel button has no
                // case of its own, so for it dismissing is all that happens.
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(clickListener);
        btnAlbum.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        // 设置背景颜色
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // 设置好参数之后再show
        popWindow.showAtLocation(viewDrop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 付款
     */
    public void payAgain() {

    }

    /**
     * 放弃付款
     */
    public void giveupPay() {
        // Also finishes DjbForTimeLimitToBuyActivity through the application instance, so the back
        // stack does not return to that screen.
        finish();
        ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
    }

    //钱宝
    public void isUseC(boolean b) {
        // Both branches hide the 钱宝 row and its detail row, so the argument does not change what
        // is shown.
        if (b) {
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
        } else {
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
        }
    }

    //现金
    public void isUseE(boolean b) {
        // Only the true branch shows the cash row. The false branch also hides the 钱宝 detail row.
        if (b) {
            rltSelectCash.setVisibility(View.VISIBLE);

        } else {
            rltSelectCash.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Used for a nonzero balance only, and sets the base figure every later 钱宝 deduction is
     * computed from.
     */
    private void updateLoadDjbLive(String djb) {
        nowDjbMoney = Double.parseDouble(djb);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
    }
    private void updateLoadCashLive(String cash) {
        nowCash = Double.parseDouble(cash);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    /**
     * Registered in onCreate for the "bookRoomBankListListener" action only.
     */
    private ContractStatusReceiver contractStatusReceiver;
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The "position" extra is parsed as an int, so it must hold digits when this action
            // arrives.
            if (action.equals("bookRoomBankListListener")) {
                Integer.parseInt(intent.getStringExtra("position"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both back and the detail toggle close an open detail panel before doing anything else,
        // the same rule onKeyDown follows.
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
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            //明细按钮
            case R.id.rltMingxi:
                // ivUp is visible while the panel is folded, so its visibility decides which way
                // the toggle goes.
                if (ivUp.getVisibility() == View.GONE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    ivUp.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    rltViewDetail.setVisibility(View.VISIBLE);
                }
                // The detail values are refreshed on every toggle, so they match the latest
                // calculation even when the panel opens after a checkbox change.
                updateDetailsView();
                break;
        }
    }


    public void updateDetailsView() {
        //钱宝
        if (cekBoxDjbMoney.isChecked()) {
            // Every branch hides the 钱宝 detail row, so its visibility does not depend on the
            // checkbox here.
            if (rltDjbMoney.getVisibility() == View.GONE) {
                rltDjbDetail.setVisibility(View.GONE);
            } else {
                rltDjbDetail.setVisibility(View.GONE);
            }
        } else {
            rltDjbDetail.setVisibility(View.GONE);
        }
        //第三方支付
        if (cekBoxAliPay.isChecked()) {
            // The third-party line is shown exactly when the AliPay box is ticked, which the
            // calculation sets whenever a remainder is owed.
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }

        tvBackWuyouDetail.setVisibility(View.GONE);
        setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(price)), "订单总金额:¥", null);
        setTextView(tvPrdNameDetail, productName, null, "  (" + prdNum + "份)");
        setTextView(tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(singlePrice)), "¥", null);
    }

    //编辑支付密码
    private void editPayPassWord() {
        //弹窗编辑支付密码
        pswView.clearPassword();
        // Clearing first means a code left from an earlier try cannot trigger onInputFinish again.
        rltPayPassword.setVisibility(View.VISIBLE);
        // Simulates a tap on the grid after the pane becomes visible.
        pswView.callOnClick();
    }

    /**
     * The dialog shows zzbName and zzbBack, which are filled only by the 10042 reply, and is
     * anchored on the view with id showPop.
     */
    private void showPopupWindowCenterSuccessBuy() {
        menuWindowYuyue = new PopupWindowCenterZhizu(this, zzbName,zzbBack, itemClickYuyue1);
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }
    /**
     * Both buttons dismiss the dialog and finish this screen. rltGo also opens
     * MyZhiZunBaoHomeActivity first.
     */
    private View.OnClickListener itemClickYuyue1 = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                case R.id.rltGo:
                    // 跳转至 我的至尊宝页面
                    Intent intent = new Intent(PaymentForBuyZzbPrdActivity.this, MyZhiZunBaoHomeActivity.class);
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
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. If the receiver is not removed, it stays
        // registered after the activity is gone.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Set from the saved order's trade info in the 10042 handler, and read by both the third-party
     * route and the success route.
     */
    private String orderNo;

    /***跳转到第三方支付页面
     * @param orderNo
     */
    private void toJumpThirdPartPayActivity(String orderNo) {
        // Finishes this screen after starting the third-party page, so the detail extras below are
        // the only copy of the split that page receives.
        Intent intent = new Intent(PaymentForBuyZzbPrdActivity.this, ThirdpartyPaymentActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", "zzb");//来源至尊宝
        intent.putExtra("isFix", "1");
        intent.putExtra("productName", productName);//产品名称
        // The amount is passed as the text currently shown in tvAllRmb, the remainder last drawn
        // by the calculation, rather than as needPayMoney.
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());//需付金额 xx.xx 元
        intent.putExtra("zzbName", zzbName);
        intent.putExtra("zzbBack", zzbBack);



        intent.putExtra("detailName", productName + "  (" + prdNum + "份)");//产品名称
        intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(singlePrice)));//产品单价
        // orignPrice is used so that the total shown always matches the price from onCreate.
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));//订单总金额
        // Deduction lines are added only for ticked boxes, and djbPrice and cashPrice must parse
        // as numbers at that point.
        if (cekBoxDjbMoney.isChecked()){//是否使用钱宝
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)) );
        }
        if (Double.parseDouble(backWuyou) > 0){
            intent.putExtra("backWuyou", backWuyou );
        }
        if (cekBoxCash.isChecked()){//是否使用现金
            intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)) );
        }
        startActivity(intent);
        // finish() follows startActivity, so going back from the payment page does not return to
        // this screen.
        finish();
    }
    /***
     *  产品下单并付款
     */
    private void toSaveOrderAndPay() {
        // Reads the user again for each call. The request carries the order total, product code,
        // quantity, and whether each balance is used as "T" or "F".
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();

        map.put("userId", ""+user.getUserId());
        map.put("token", user.getToken());
        map.put("price", ""+price);
        map.put("code", prdCode);
        map.put("num", prdNum);
        // Only the two flags are sent, not the deducted amounts, so the amounts to deduct come
        // from the server's own handling of these flags.
        if (isUseDjb){
            map.put("isDjb", "T");
        }else{
            map.put("isDjb", "F");
        }
        if (isUseCash){
            map.put("isCash", "T");
        }else{
            map.put("isCash", "F");
        }

        // The loading dialog opens in onStart and closes in both onFailure and onSuccess.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/saveZzbOrder.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The failure text depends on HttpUtil.detect, and no retry is made.
                        if (HttpUtil.detect(PaymentForBuyZzbPrdActivity.this)) {
                            UIHelper.show(PaymentForBuyZzbPrdActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBuyZzbPrdActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentForBuyZzbPrdActivity.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jasonObject = new JSONObject(responseInfo.result);
                            String code = jasonObject.getString("code");
                            System.out.println("购买至尊宝下单="+responseInfo.result);
                            // Only code "200" parses the body into resultSaveDjbEntity and posts
                            // 10042. A JSONException here is printed and the flow stops.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultSaveDjbEntity = gson.fromJson(
                                        responseInfo.result, ResultSaveDjbEntity.class);
                                Message msg = new Message();
                                msg.what = 10042;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jasonObject.getString("message");
                                Toaster.showLong(PaymentForBuyZzbPrdActivity.this, message);
                                // Besides the server message toast, code "1017" also opens
                                // LoginActivity with a slide animation, and this screen stays
                                // open.
                                if (code.equals("1017")) {// 跳转登录页面
                                    Intent in = new Intent(
                                            PaymentForBuyZzbPrdActivity.this,
                                            LoginActivity.class);
                                    startActivity(in);
                                    overridePendingTransition(
                                            R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /***
     * 获取用户账户余额信息
     */
    private void getToPayList() {

        // prdCode is sent only when present. Success posts GET_CARD_BAO_LIST_SUCCESS, which fills
        // the balances and runs the first calculation.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();

        map.put("userId", ""+user.getUserId());
        map.put("token", user.getToken());
        if (!Utils.isNull(prdCode)){
            map.put("prdCode", prdCode);
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/toPayList2.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBuyZzbPrdActivity.this)) {
                            UIHelper.show(PaymentForBuyZzbPrdActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(PaymentForBuyZzbPrdActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jasonObject = new JSONObject(responseInfo.result);
                            String code = jasonObject.getString("code");
                            System.out.println("获取所有卡宝列表信息："+responseInfo.result);
                            // The Gson result replaces resultToPayAllList before the message is
                            // posted, so the handler reads the new response.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                jasonObject.getString("data");
                                resultToPayAllList = gson.fromJson(responseInfo.result, ResultToPayAllList.class);
                                Message msg = new Message();
                                msg.what = GET_CARD_BAO_LIST_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jasonObject.getString("message");
                                Toaster.showLong(PaymentForBuyZzbPrdActivity.this, message);
                                // On any code other than "200", the message is shown,
                                // setActivityJumb gets the code, and this screen closes, because
                                // no split can be computed without balances.
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyZzbPrdActivity.this);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void checkPayPwdNum(String pswView) {
        // Returns without any request when no user is stored. The hiding of the pane and keyboard
        // has already happened in onInputFinish.
        final User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", ""+user.getUserId());
        // The code is hashed twice with MD5.encrypt, and the inner result is upper-cased before
        // the outer call.
        map.put("accPwd", MD5.encrypt(MD5.encrypt(pswView).toUpperCase()));
        map.put("token", user.getToken());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/validationAccPwd.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBuyZzbPrdActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jasonObject = new JSONObject(responseInfo.result);
                            String code = jasonObject.getString("code");
                            // Acceptance posts message 400, which places the order. On rejection,
                            // the server message is shown and setActivityJumb gets the code.
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = 400;
                                myHandler.sendMessage(msg);
                            } else {
                                //获取校验码失败
                                LogUtils.e("获取校验码失败" + code);
                                String message = jasonObject.getString("message");
                                showToast(message);
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyZzbPrdActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If any needed view was not found, back simply finishes and returns false.
            if (Utils.isNull(rltViewDetail)){
                finish();
                return  false;
            }
            if (Utils.isNull(ivUp)){
                finish();
                return  false;
            }
            if (Utils.isNull(ivDown)){
                finish();
                return  false;
            }
            if (Utils.isNull(rltPayPassword)){
                finish();
                return  false;
            }
            if (Utils.isNull(pswView)){
                finish();
                return  false;
            }
            // Back closes the top layer first: the detail panel, then the password pane with its
            // keyboard, and only then the screen.
            if (rltViewDetail.getVisibility() == View.VISIBLE) {
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
            } else if (rltPayPassword.getVisibility() == View.VISIBLE) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
            } else {
                finish();
            }
            // Returning true consumes the back press in all three cases, including the one that
            // finishes the activity.
            return true;
        }
        // Other keys and key-up events go to the default handling.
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

    /***
     * 统计页面名称
     */
    @Override
    public String getPageName() {
        // The same string is returned on every call.
        String pageName = "PaymentForBuyFixPrdPage";
        return pageName;
    }

    /**
     * Clicks on list items get no handling.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
