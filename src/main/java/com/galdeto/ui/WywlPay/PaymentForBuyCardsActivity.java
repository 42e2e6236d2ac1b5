/*
 * Runs the checkout for buying a single product as a card order. It loads the user's balances,
 * asks the server to price the order with the chosen balance deductions, then saves the order. The
 * save happens right away when rmb is still owed, and payment then continues on the third-party
 * screen. Otherwise it happens after a pay-password check. Network callbacks never touch views:
 * they store the parsed reply in a field and post a message code to myHandler, which updates the
 * screen. The Djb and cash checkboxes each start a fresh price request, and the server's reply
 * decides which boxes stay ticked.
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
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.djb.ResultSaveDjbEntity;
import com.galdeto.entity.order.ResultOrderEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.product.ResultProductBuyConfirmOrderEntity1;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.FixDJB.DjbForTimeLimitToBuyActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.HolidayProject.PaySuccessForProjectActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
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
 * 购买点将包支付方式界面
 */
public class PaymentForBuyCardsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private ConfigApplication mApplication;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvPrdName;
    private TextView tvBuyPrice;
    private TextView tvAllBuyPrice;
    private TextView tvOrderType;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private ImageView ivPrdPic;
    private RelativeLayout rltPayPassword;
    /**
     * Pay-password grid inside rltPayPassword; filling every cell starts the password check and,
     * when it passes, the order save.
     */
    private GridPasswordView pswView;
    private ImageView ivBackEditPwd;

    private RelativeLayout rltDjbMoney;
    /**
     * Ticking or unticking it sets isUseDjb and requests a new price; the price handler may untick
     * it again when the server deducts nothing from Djb.
     */
    private CheckBox cekBoxDjbMoney;
    private TextView tvDjbAmounts;
    private TextView tvHavePayDjbMoney;  //还剩余钱
    private TextView tvDjbVoucher;

    //直接现金使用
    private RelativeLayout rltSelectCash;
    /**
     * Works like the Djb box for the cash balance: a user change sets isUseCash and requests a new
     * price, and the reply can reverse the tick.
     */
    private CheckBox cekBoxCash;
    private TextView tvCashName;
    private TextView tvCashAmounts;
    private TextView tvHaveCashs;  //还剩余钱
    private TextView tvCashVoucher;


    private RelativeLayout rltSelectAliPay;
    /**
     * Not clickable by the user; its checked state comes only from the price reply. Ticked means
     * rmb is still owed, which sends the pay button straight to saving the order and then to the
     * third-party screen.
     */
    private CheckBox cekBoxAliPay;
    private TextView tvAliPayName;
    private TextView tvAliPayAmounts;
    private TextView tvAliPayVoucher;

    private RelativeLayout rltBottom;
    private LinearLayout lytShowRmb;
    private LinearLayout lytShowPoint;
    private TextView tvAllRmb;
    /**
     * Pay button; which path it takes depends on cekBoxAliPay and isSaveOrderSuccess.
     */
    private RelativeLayout rltPay;
    private TextView tvOrderAllPrice;  //订单总金额
    private RelativeLayout rltMingxi;//点击弹出和隐藏明细
    private ImageView ivUp;
    private ImageView ivDown;
    private RelativeLayout rltSupportThirdPay;



    /**
     * Price breakdown panel; ivUp visible means the panel is closed and ivDown visible means it is
     * open.
     */
    private RelativeLayout rltViewDetail;  //查看明细
    private TextView tvPrdNameDetail;
    private TextView tvPrdPriceDetail;
    private TextView tvAllPriceDetail; //订单总金额

    private RelativeLayout rltUserCardDetail;
    private TextView tvCardNameDetail;
    private TextView tvCardAmountsDetail;
    private TextView tvCardVoucherDetail;

    private RelativeLayout rltFixDetail;
    private TextView tvFixNameDetail;
    private TextView tvFixAmountsDetail;
    private TextView tvFixVoucherDetail;

    private RelativeLayout rltWybDetail;
    private TextView tvWybNameDetail;
    private TextView tvWybAmountsDetail;
    private TextView tvWybVoucherDetail;

    private RelativeLayout rltDjbDetail;
    private TextView tvDjbNameDetail;
    private TextView tvDjbAmountsDetail;
    private TextView tvDjbVoucherDetail;

    private RelativeLayout rltCashDetail;
    private TextView tvCashNameDetail;
    private TextView tvCashAmountsDetail;
    private TextView tvCashVoucherDetail;

    private RelativeLayout rltThirdPartyDetail;
    private TextView tvThirdPartyNameDetail;
    private TextView tvThirdPartyAmountsDetail;
    private TextView tvThirdPartyVoucherDetail;
    private TextView tvBackWuyouDetail;


    private RelativeLayout rltHideDetail;
    private TextView tvForgetPassword;

    private PopupWindowCenterYuyue menuWindowYuyue;  //自定义点击按钮居中弹出框
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;  //自定义点击按钮居中弹出框
    private PopupWindowSelectorTime menuDayWindow;  //选择日期弹框

    /**
     * Starts non-null so the handler's null checks can reach getData; replaced by the parsed
     * balance-list reply.
     */
    private ResultToPayAllList resultToPayAllList=new ResultToPayAllList();

    private boolean isHasCard=false; //钱包是否有绑定取现银行卡

    /**
     * Null until the first successful price reply; while it or its data is null, the pay button
     * and the detail panel do nothing.
     */
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1=new ResultToLiveOrderFill1();
    private ResultBankListEntity resultBankListEntity =new ResultBankListEntity();
    private BankCardEntity bankCardEntity=new BankCardEntity();
    /**
     * Filled from the local database in onCreate before getqueryPayBank refreshes that table, so
     * it holds the cards stored by an earlier refresh.
     */
    private List<BankCardEntity> listBank=new ArrayList<BankCardEntity>();
    private ResultPayInfoAliEntity aliPayInfo =new ResultPayInfoAliEntity();


    private PopupWindowSelectorBank popupWindowSelectorBank;
    private boolean isUserCard=false;  //用户使用点将包进行了购买
    private boolean isWyb=false;    //默认不使用
    private boolean isDja=false;   //默认不使用
    private String areaName;

    /**
     * Available Djb balance shown in tvHavePayDjbMoney, set either from the balance list or from
     * resultToLiveOrderFill1.
     */
    private double nowDjbMoney =0;
    private double nowWyb=0;
    private double nowCash=0;

    /**
     * Starts as the intent price and is overwritten by priceRmb from every price reply.
     */
    private double needPayMoneyAll=0; //订单的总价格
    /**
     * Zero until the first price reply; judgeCalcHousePriceParamsCash and updateViewForBackPrice
     * branch on whether it is exactly zero.
     */
    private double needPayMoney=0;  //减去各种抵扣后需要支付的总价格

    private String prdDesc;

    private boolean isuserDjbMoney = false;
    private String userDjaMoney = "0";
    /**
     * Replaced by the server's orignPrice whenever a price reply contains one, and shown as the
     * order total.
     */
    private String orignPrice="0";  //原始总价格
    /**
     * Holds the last priceRmb string; a price reply without priceRmb leaves the earlier value in
     * place.
     */
    private String needpayrmb="0";//需要支付的人民币
    /**
     * Shown in the detail panel, and passed on to the third-party screen, only when it parses to
     * more than zero.
     */
    private String backWuyou="0"; //返还的度假点

    private String price;
    private String productName;
    private String prdName;
    private String prdPayPrice;
    private String picUrl;
    private double rmb;
    private ResultSaveDjbEntity resultSaveDjbEntity;
    private User user;
    /**
     * Set from the save-order reply and passed on to the success or third-party screen.
     */
    private String orderNo;
    private String orderType;
    private String AliPayAccount;

    private String num;

    private String tradeNo;


    private String realphone;  //手机号
    private String realname;   //姓名
    private String realCertNo;        //身份证号
    private String prdCode;  //产品编号


    //点数传code

    private String baseCode;
    private String baseName;
    private String fixCode;
    private String fixName;
    private String wuyou="0";
    private String wuyouPrice="0";
    /**
     * Amount the server actually deducted from Djb in the last price reply; a zero here makes
     * updateViewForBackPrice untick the Djb box.
     */
    private String djbPrice="0";
    private String fixPrice="0";
    /**
     * Reset to 0.00 when a price reply omits cashPrice, unlike the other amounts, which keep their
     * previous value.
     */
    private String cashPrice="0";
    private String startDays="";
    private String endDays="";
    private TextView etRemark;


    private String userId;
    private String userToken;

    private ResultProductBuyConfirmOrderEntity1 resultProductBuyConfirmOrderEntity1=new ResultProductBuyConfirmOrderEntity1();

    private boolean isUseFix =false;
    /**
     * Sent as isDjb and isCash in both the price request and the save-order request, so the saved
     * order asks for the same deductions that were last priced.
     */
    private boolean isUseDjb =false;
    private boolean isUseWyb=false;
    private boolean isUseCash=false;
    private boolean isUseAliPay=false;

    /**
     * Rebuilt by every price request as one entry for prdCode with quantity 1, and reused as
     * orderInfo when saving. Paying needs a price reply first, so the list is always filled before
     * the order is sent.
     */
    private List<ResultShopCartBean1> listPrdJosn=new ArrayList<ResultShopCartBean1>();

    /**
     * While a flag is false, the matching checkbox listener ignores changes. Code lowers the flag
     * around setChecked so it can mirror the server's reply without starting another price
     * request, which would otherwise loop.
     */
    boolean  isClickFix=true;
    boolean  isClickDjb=true;
    boolean  isClickWyb=true;
    boolean  isClickCash=true;

    private final static int DECIMAL_DIGITS=1;
    private int point;
    private TextView tvAllPoint ;

    /**
     * Shows home_base_default while loading and for an empty URI, and caches images in memory and
     * on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private ContractStatusReceiver contractStatusReceiver;
    private ResultOrderEntity resultOrderEntity =new ResultOrderEntity();

    private String yuXuanFixCode;
    private String yuXuanFixName;
    private TextView tvAdd;
    /**
     * Set when the save-order reply arrives; after that the pay button does nothing, so the order
     * cannot be saved twice from this screen.
     */
    private boolean isSaveOrderSuccess=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the receiver and reads the product and contact extras, then starts the
        // bank-card refresh and, through initData, the balance and price requests. initView must
        // run before initData, because initData attaches listeners to the checkboxes initView
        // looks up.
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication)getApplicationContext();


        IntentFilter filter = new IntentFilter();
        filter.addAction("bookRoomBankListListener");
        contractStatusReceiver = new PaymentForBuyCardsActivity.ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_payment_main_card);
        Intent intent=getIntent();
        prdCode=intent.getStringExtra("prdCode");
        productName=intent.getStringExtra("prdName");
        prdDesc=intent.getStringExtra("prdDesc");
        price=intent.getStringExtra("price");
        picUrl = intent.getStringExtra("picUrl");
        realphone=intent.getStringExtra("realphone");
        realname=intent.getStringExtra("realname");
        realCertNo=intent.getStringExtra("realCertNo");
        areaName=intent.getStringExtra("areaName");
        startDays= intent.getStringExtra("startTime");
        endDays=intent.getStringExtra("endTime");
        resultProductBuyConfirmOrderEntity1=( ResultProductBuyConfirmOrderEntity1)intent.getSerializableExtra("Bean");

        orignPrice=price;
        // The price extra must be a numeric string; if it is missing or not numeric, parseDouble
        // throws here, and initPrdDetail parses it again.
        needPayMoneyAll=Double.parseDouble(orignPrice);

        bankCardEntityDao =new BankCardEntityImpl(this);
        // Reads the cards stored by the previous refresh; the cast throws if queryAll returns a
        // list that is not an ArrayList.
        listBank=(ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
        // Runs asynchronously; its callback rewrites the database but not listBank.
        getqueryPayBank();
        initView();
        initData();
    }


    private void initView() {
        // Looks up every view and wires the click handlers. The detail panel starts hidden, and
        // the AliPay box is made unclickable so only the price reply can change it.
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvOrderType= (TextView) findViewById(R.id.tvOrderType);
        tvPrdName= (TextView) findViewById(R.id.tvPrdName);
        tvBuyPrice= (TextView) findViewById(R.id.tvBuyPrice);
        tvAllBuyPrice= (TextView) findViewById(R.id.tvAllBuyPrice);
        tvStartTime= (TextView) findViewById(R.id.tvStartTime);
        tvEndTime= (TextView) findViewById(R.id.tvEndTime);
        ivPrdPic= (ImageView) findViewById(R.id.ivPrdPic);
        rltPayPassword= (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView= (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd= (ImageView) findViewById(R.id.ivBackEditPwd);


        rltDjbMoney= (RelativeLayout) findViewById(R.id.rltDjbMoney);
        cekBoxDjbMoney= (CheckBox) findViewById(R.id.cekBoxDjbMoney);
        tvDjbAmounts= (TextView) findViewById(R.id.tvDjbAmounts);
        tvHavePayDjbMoney= (TextView) findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher= (TextView) findViewById(R.id.tvDjbVoucher);

        rltSelectCash= (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash= (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName= (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts= (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs= (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher= (TextView) findViewById(R.id.tvCashVoucher);

        rltSelectAliPay= (RelativeLayout) findViewById(R.id.rltSelectAliPay);
        cekBoxAliPay= (CheckBox) findViewById(R.id.cekBoxAliPay);
        cekBoxAliPay.setClickable(false);
        tvAliPayName= (TextView) findViewById(R.id.tvAliPayName);
        tvAliPayAmounts= (TextView) findViewById(R.id.tvAliPayAmounts);
        tvAliPayVoucher= (TextView) findViewById(R.id.tvAliPayVoucher);

        rltBottom= (RelativeLayout) findViewById(R.id.rltBottom);
        lytShowRmb= (LinearLayout) findViewById(R.id.lytShowRmb);
        tvAllRmb= (TextView) findViewById(R.id.tvAllRmb);
        rltPay= (RelativeLayout) findViewById(R.id.rltPay);
        tvOrderAllPrice= (TextView) findViewById(R.id.tvOrderAllPrice);
        rltMingxi= (RelativeLayout) findViewById(R.id.rltMingxi);

        ivUp= (ImageView) findViewById(R.id.ivUp);
        ivDown= (ImageView) findViewById(R.id.ivDown);
        rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);

        rltViewDetail= (RelativeLayout) findViewById(R.id.rltViewDetail);
        rltViewDetail.setVisibility(View.GONE);
        tvPrdNameDetail= (TextView) findViewById(R.id.tvPrdNameDetail);
        tvPrdPriceDetail= (TextView) findViewById(R.id.tvPrdPriceDetail);
        tvAllPriceDetail= (TextView) findViewById(R.id.tvAllPriceDetail);

        rltUserCardDetail= (RelativeLayout) findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail= (TextView) findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail= (TextView) findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail= (TextView) findViewById(R.id.tvCardVoucherDetail);

        rltFixDetail= (RelativeLayout) findViewById(R.id.rltFixDetail);
        tvFixNameDetail= (TextView) findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail= (TextView) findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail= (TextView) findViewById(R.id.tvFixVoucherDetail);

        rltWybDetail= (RelativeLayout) findViewById(R.id.rltWybDetail);
        tvWybNameDetail= (TextView) findViewById(R.id.tvWybNameDetail);
        tvWybAmountsDetail= (TextView) findViewById(R.id.tvWybAmountsDetail);
        tvWybVoucherDetail= (TextView) findViewById(R.id.tvWybVoucherDetail);

        rltDjbDetail= (RelativeLayout) findViewById(R.id.rltDjbDetail);
        tvDjbNameDetail= (TextView) findViewById(R.id.tvDjbNameDetail);
        tvDjbAmountsDetail= (TextView) findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail= (TextView) findViewById(R.id.tvDjbVoucherDetail);

        rltCashDetail= (RelativeLayout) findViewById(R.id.rltCashDetail);
        tvCashNameDetail= (TextView) findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail= (TextView) findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail= (TextView) findViewById(R.id.tvCashVoucherDetail);

        rltThirdPartyDetail= (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail= (TextView) findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail= (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail= (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);
        tvBackWuyouDetail= (TextView) findViewById(R.id.tvBackWuyouDetail);

        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Hides the overlay and the keyboard before the network check. If the check fails,
                // the user must tap pay again, and editPayPassWord then clears the grid.
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(),
                        0);
                // On success the check posts message 400, and the handler then saves the order.
                checkPayPwdNum(pswView.getPassWord());
            }
        });
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener()   {
            @Override
            protected void onNoDoubleClick(View v) {
                   startActivity(new Intent(PaymentForBuyCardsActivity.this
                        , MyPayPwdEnterCekNumActivity.class));
            }
        });
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltPay.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
    }


    private void initData() {
        // Shows the product summary, requests the balances and attaches the checkbox listeners. A
        // user toggle sets the matching flag and asks for a new price. A change made by code
        // arrives while isClickDjb or isClickCash is false and is ignored.
        initPrdDetail();
        getToPayList();
         cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if (isClickDjb){
                 if (isChecked){
                     isUseDjb =true;

                     judgeCalcHousePriceParamsDjb();
                 }else {
                    isUseDjb =false;
                     getCalcHousePrice();
                 }}
             }
         });
        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickCash){
                if (isChecked){
                    isUseCash=true;
                    judgeCalcHousePriceParamsCash();
                }else {
                   isUseCash=false;
                    getCalcHousePrice();
                }}
            }
        });
    }
   /**
    * Unlike the cash case, ticking Djb always recalculates, even when the last price left nothing
    * to pay.
    */
   private void judgeCalcHousePriceParamsDjb() {
       getCalcHousePrice();
   }

    /**
     * Decides whether ticking cash needs a new price. If rmb is still owed, it recalculates. If
     * the last price left nothing to pay and Djb is ticked, Djb is quietly unticked and the price
     * is recalculated, so the next request asks for cash instead of Djb. If Djb is not ticked, no
     * request is sent.
     */
    private void judgeCalcHousePriceParamsCash() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxDjbMoney.isChecked()) {
                isUseDjb = false;
                // The flag is lowered around setChecked so the Djb listener does not send a
                // request of its own.
                isClickDjb = false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb = true;
                getCalcHousePrice();
            }

        }
    }



    //产品详情
    private void initPrdDetail() {
        // Fills the header from the intent extras, so these values show before any server reply
        // arrives.
        setTextView(tvTitle,productName,null,null);
        setTextView(tvOrderType,"活动订单",null,null);
        setTextView(tvPrdName,productName,null,null);
        setTextView(tvStartTime,startDays,null,null);
        setTextView(tvEndTime,endDays,null,null);
        setTextView(tvBuyPrice,price,"¥",null);
        setTextView(tvAllBuyPrice,price,"¥",null);

        // The total starts as the intent price with two decimals, for example 88 becomes 88.00;
        // each price reply replaces it with the server's orignPrice.
        setTextView(tvOrderAllPrice,String.format("%.2f",Double.parseDouble(price)),"订单总金额:¥",null);

        ImageLoader.getInstance().displayImage("" + picUrl,
                this.ivPrdPic, mOptions);
    }



    // 下单成功后跳转的界面
    private void orderForCardToPaySuccess() {
        // Used when the order was saved with no rmb left to pay. It passes orderNo and from 0 to
        // the success screen, then finishes so that back does not return to a paid checkout.
        Intent intent=new Intent(PaymentForBuyCardsActivity.this, PaySuccessForProjectActivity.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("from","0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }




    /**
     * Makes the checkboxes and amount labels agree with the last price reply. A zero djbPrice or
     * cashPrice unticks that box and hides its amount, even if the user ticked it; a non-zero one
     * ticks it and shows the deduction. For example, djbPrice 30 with needPayMoney 70 ticks Djb
     * showing -30.00元 and shows -70.00元 on the AliPay row.
     */
    private void updateViewForBackPrice() {
        if (Double.parseDouble(djbPrice)==0){
            isUseDjb =false;
            // Each setChecked here is wrapped in isClickDjb false and then true, so the listener
            // ignores it.
            isClickDjb=false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb=true;
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
        }else {
            isUseDjb =true;
            isClickDjb=false;
            cekBoxDjbMoney.setChecked(true);
            isClickDjb=true;
            tvDjbAmounts.setVisibility(View.VISIBLE);
            tvDjbVoucher.setVisibility(View.GONE);

            setTextView(tvDjbAmounts,String.format("%.2f",Double.parseDouble(djbPrice)),"-","元");
            setTextView(tvDjbVoucher,"",null,null);
        }

        if (Double.parseDouble(cashPrice)==0){
            // Same listener guard for the cash box; isUseCash ends up matching what the server
            // applied.
            isClickCash=false;
            cekBoxCash.setChecked(false);
            isClickCash=true;
            isUseCash=false;
            tvCashAmounts.setVisibility(View.GONE);
            tvCashVoucher.setVisibility(View.GONE);
        }else {
            isUseCash=true;
            isClickCash=false;
            cekBoxCash.setChecked(true);
            isClickCash=true;
            tvCashAmounts.setVisibility(View.VISIBLE);
            tvCashVoucher.setVisibility(View.GONE);
            setTextView(tvCashAmounts,String.format("%.2f",Double.parseDouble(cashPrice)),"-","元");
            setTextView(tvCashVoucher,String.format("%.2f",Double.parseDouble(cashPrice)),"抵","元");
        }
        // The handler set needPayMoney from priceRmb just before this call, so the AliPay row
        // shows the rmb left after deductions; zero unticks it, and the pay button then asks for
        // the password.
        if (needPayMoney==0){
            tvAliPayAmounts.setVisibility(View.GONE);
            tvAliPayVoucher.setVisibility(View.GONE);
            cekBoxAliPay.setChecked(false);
            cekBoxAliPay.setClickable(false); }
        else {
            cekBoxDjbMoney.setClickable(true);
            cekBoxAliPay.setChecked(true);
            cekBoxAliPay.setClickable(false);
            tvAliPayAmounts.setVisibility(View.VISIBLE);
            tvAliPayVoucher.setVisibility(View.GONE);
            setTextView(tvAliPayAmounts,String.format("%.2f",needPayMoney),"-","元");
            setTextView(tvAliPayVoucher,"",null,null);
        }
    }






    /**
     * Shows or hides the Djb row; hiding it also hides the Djb detail row and clears isUseDjb.
     */
    public void isUseC(boolean b) {
        if (b){
            rltDjbMoney.setVisibility(View.VISIBLE);
        }else {
            isUseDjb =false;
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
        }
    }


    /**
     * Shows or hides the cash row; unlike isUseC it leaves isUseCash alone, and the handler sets
     * that flag to false right after calling it.
     */
    public void isUseE(boolean b) {
        if (b) {
            rltSelectCash.setVisibility(View.VISIBLE);
        } else {
            rltSelectCash.setVisibility(View.GONE);
        }
    }

    //活动金额
    private void updateLoadDjbLive(String ptDjbLive) {
        // Callers pass a string the handler has already parsed once, so the parse here does not
        // fail for them.
        nowDjbMoney =Double.parseDouble(ptDjbLive);
        setTextView(tvHavePayDjbMoney,String.format("%.2f",nowDjbMoney),"可用","元");
    }


    //接口返回后更新页面
    private void updateLoadCashLive(String currentCash) {
        // Same as the Djb case: the handler has already checked that the cash string parses and is
        // non-zero before calling this.
        nowCash =Double.parseDouble(currentCash);
        setTextView(tvHaveCashs,String.format("%.2f",nowCash),"可用","元");
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack: //返回
             // Back closes the detail panel first and leaves the screen only when the panel is
             // already hidden.
             if (rltViewDetail.getVisibility()==View.VISIBLE){
                 ivUp.setVisibility(View.VISIBLE);
                 ivDown.setVisibility(View.GONE);
                 rltViewDetail.setVisibility(View.GONE);
             }else {
                 finish();
             }
                break;

            case R.id.ivBackEditPwd: //密码编辑框返回
                rltPayPassword.setVisibility(View.GONE);
                // Closing the overlay before finishing the entry leaves the order unsaved; the
                // next pay tap reopens an empty grid.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(),
                        0);
                break;
            case R.id.rltHideDetail: //点击隐藏所有层
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            // Toggles the detail panel, using ivUp's visibility as the open or closed state, and
            // rebuilds its contents on every tap.
            case R.id.rltMingxi: //查看明细
                if (ivUp.getVisibility()==View.GONE){
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }else {
                    ivUp.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    rltViewDetail.setVisibility(View.VISIBLE);
                }
                updateDetailsView();
                break;
            // Paying needs a price reply. A ticked AliPay box means rmb is still owed, so the
            // order is saved at once and payment continues on the third-party screen. Otherwise
            // the balances cover everything and the pay password is checked before saving.
            case R.id.rltPay: //支付
                //下单接口请求
                if(Utils.isNull(resultCalcHousePrice2Entity))return;
                if(Utils.isNull(resultCalcHousePrice2Entity.getData()))return;
                if (rltViewDetail.getVisibility()==View.VISIBLE){
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                if (Utils.isFastDoubleClick()) return;
                // Once an order is saved this branch is skipped, so repeated taps cannot create a
                // second order.
                if (!isSaveOrderSuccess) {
                    if (cekBoxAliPay.isChecked()) {
                        saveOrderforActivity();
                    } else {
                        editPayPassWord();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Hands the saved order and the amounts shown here to ThirdpartyPaymentActivity, then closes
     * this screen. thirdPaySupport is F only when the balance list said so; when the list omitted
     * the field it stays null, and the jump goes ahead.
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderStatus, String orderType) {
        Intent intent=new Intent(PaymentForBuyCardsActivity.this,ThirdpartyPaymentActivity.class);

        if ("F".equals(thirdPaySupport)){
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("orderType",orderType);
        intent.putExtra("orderStatus",orderStatus);
        intent.putExtra("productName",productName);
        // needPayPrice is the rmb text that the last price reply wrote into tvAllRmb, for example
        // 70.00.
        intent.putExtra("needPayPrice",tvAllRmb.getText().toString());
        intent.putExtra("detailName", productName);
        intent.putExtra("detailPrice","¥" + String.format("%.2f",Double.parseDouble(price)));
        intent.putExtra("detailAllPrice","订单总金额:¥" + String.format("%.2f",Double.parseDouble(orignPrice)));

        // A balance's extras are added only when its box is ticked; an unticked balance sends no
        // key at all.
        if (cekBoxDjbMoney.isChecked()) {
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
        }
        // backWuyou is parsed again here, so the server must send a numeric string.
        if (Double.parseDouble(backWuyou)>0){
            intent.putExtra("backWuyou",backWuyou);
        }
        if (cekBoxCash.isChecked()) {
            intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)));
        }
        startActivity(intent);
        finish();
    }

    //更新查看明细的ui
    public void updateDetailsView(){
        // Does nothing until the first price reply. After that, every row is rebuilt from the
        // stored price strings and the current checkbox states, so it shows whatever the last
        // reply and the last box changes left behind.
        if(Utils.isNull(resultCalcHousePrice2Entity))return;
        if(Utils.isNull(resultCalcHousePrice2Entity.getData()))return;




        //点将包
        if (cekBoxDjbMoney.isChecked()){
            rltDjbDetail.setVisibility(View.VISIBLE);
            tvDjbVoucherDetail.setVisibility(View.GONE);
            setTextView(tvDjbAmountsDetail,String.format("%.2f",Double.parseDouble(djbPrice)),"-","元");
            setTextView(tvDjbVoucherDetail,String.format("%.2f",Double.parseDouble(djbPrice)),"抵","元");
        }else {
            rltDjbDetail.setVisibility(View.GONE);
        }


        //第三方支付
        if (cekBoxAliPay.isChecked()){
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            // The third-party row shows needpayrmb, the rmb left after all deductions.
            setTextView(tvThirdPartyAmountsDetail,String.format("%.2f",Double.parseDouble(needpayrmb)),"-","元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail,String.format("%.2f",Double.parseDouble(needpayrmb)),"抵","元");
        }else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }


        //现金多宝
        if (cekBoxCash.isChecked()){
            rltCashDetail.setVisibility(View.VISIBLE);
            setTextView(tvCashAmountsDetail,String.format("%.2f",Double.parseDouble(cashPrice)),"-","元");
            setTextView(tvCashVoucherDetail,String.format("%.2f",Double.parseDouble(cashPrice)),"抵","元");
        }else {
            rltCashDetail.setVisibility(View.GONE);
        }
        setTextView(tvAllPriceDetail,String.format("%.2f",Double.parseDouble(orignPrice)),"订单总金额:¥",null);
        setTextView(tvPrdNameDetail,productName,null,null);  //产品详情
        setTextView(tvPrdPriceDetail,String.format("%.2f",Double.parseDouble(price)),"¥",null);
        // backWuyou is a string parsed on every refresh; a non-numeric server value would make
        // parseDouble throw here.
        if (Double.parseDouble(backWuyou)>0){
            tvBackWuyouDetail.setVisibility(View.VISIBLE);
            setTextView(tvBackWuyouDetail, backWuyou,"总计消费金额返","度假点");
        }else {
            tvBackWuyouDetail.setVisibility(View.GONE);
        }
    }








    //支付密码窗口
    private void editPayPassWord() {
        // Clears any earlier entry so a failed attempt starts from an empty grid, then shows the
        // overlay; callOnClick runs the grid's own click handling as if the user had tapped it.
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }



    //购买成功dialog
    private void showPopupWindowCenterSuccessBuy() {
        // Builds a fresh popup on every call and sets its texts before showing it centred over the
        // showPop view.
        menuWindowYuyue = new PopupWindowCenterYuyue(this, itemClickYuyue);
        menuWindowYuyue.tvYuyueType.setText("购买成功！");
        menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
        menuWindowYuyue.btnGo.setText("查看产品");
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    //购买成功居中弹出框点击按钮
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons dismiss the popup and close DjbForTimeLimitToBuyActivity as well as
            // this screen; rltGo opens MyHolidayLimitedActivity first.
            switch (v.getId()) {
                case R.id.rltCancel:
                    menuWindowYuyue.dismiss();
                    ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
                    finish();
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent();
                    intent.setClass(PaymentForBuyCardsActivity.this,MyHolidayLimitedActivity.class);
                    startActivity(intent);

                    menuWindowYuyue.dismiss();
                    ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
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
        // The unregister must use the same mContext the receiver was registered on in onCreate;
        // Android throws if the receiver was never registered.
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Handles the bookRoomBankListListener action registered in onCreate. The position extra must
     * be an integer string, because parseInt throws when it is missing or not numeric.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String receiverAction = intent.getAction();
            if(receiverAction.equals("bookRoomBankListListener")){
                Integer.parseInt(intent.getStringExtra("position"));

            }

        }
    }


    /**
     * Local table of the user's cards, created in onCreate before getqueryPayBank, whose callback
     * rewrites it.
     */
    private BankCardEntityDao bankCardEntityDao;

    /**
     * Message code for a successful balance-list reply; the handler's first case handles it.
     */
    private final int GET_CARD_BAO_LIST_SUCCESS=1;

    /**
     * Fetches the user's debit and credit cards with an empty parameter map and replaces the local
     * card table with them; it does not change listBank or any view directly.
     */
    private void getqueryPayBank() {

        Map<String, String> map = new HashMap<String, String>();

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/sys/queryPayBank.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (HttpUtil.detect(PaymentForBuyCardsActivity.this)) {
                            UIHelper.show(PaymentForBuyCardsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBuyCardsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultBankListEntity = gson.fromJson(responseInfo.result, ResultBankListEntity.class);
                                // The table is emptied before the null checks, so a 200 reply
                                // without data leaves no stored cards.
                                bankCardEntityDao.deleteAll();
                                if(Utils.isNull(resultBankListEntity))return;
                                if (Utils.isNull(resultBankListEntity.getData()))return;
                                // Debit cards get ids counting from 0 and credit cards from 100.
                                // With 2 debit cards and 1 credit card, the ids are 0, 1 and 100.
                                // The two ranges stay apart only while there are fewer than 100
                                // debit cards.
                                if (resultBankListEntity.getData().getDebitCardList()!=null&&resultBankListEntity.getData().getDebitCardList().size() > 0) {
                                    for (int i = 0; i < resultBankListEntity.getData().getDebitCardList().size(); i++) {
                                        bankCardEntity= resultBankListEntity.getData().getDebitCardList().get(i);
                                        bankCardEntity.setId((long)i);
                                        //将银行卡数据存入数据库
                                        bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                    }
                                }
                                //信用卡
                                if (resultBankListEntity.getData().getCreditCardList()!=null&&resultBankListEntity.getData().getCreditCardList().size() > 0) {
                                    for (int m = 0; m < resultBankListEntity.getData().getCreditCardList().size(); m++) {
                                        bankCardEntity= resultBankListEntity.getData().getCreditCardList().get(m);
                                        bankCardEntity.setId((long)m+100);
                                        //将银行卡数据存入数据库
                                        bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                    }
                                }
                                Message msg = new Message();
                                msg.what = 10091;
                                myHandler.sendMessage(msg);
                            } else {
                                // A reply other than 200 shows the server's message and skips
                                // deleteAll, so the table keeps its previous rows.
                                String message = json.getString("message");
                                Toaster.showLong(PaymentForBuyCardsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });


    }




    /**
     * Created on the main thread, so it handles messages there. Network callbacks only store their
     * parsed reply and post a code here, and all view changes and follow-up requests start from
     * handleMessage.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Balance list arrived. Rows for zero balances are hidden, both deductions start
                // unused, and thirdPaySupport is recorded. Then the first price request goes out
                // with isDjb and isCash F.
                case GET_CARD_BAO_LIST_SUCCESS:
                    if (Utils.isNull(resultToPayAllList)) return;
                    if (Utils.isNull(resultToPayAllList.getData())) return;
                    // 可用点将包
                    if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
                        // For example, djbLive 0 hides the Djb row, while djbLive 120 shows the
                        // row with 120.00 available but leaves the box unticked.
                        if (Double.parseDouble(resultToPayAllList.getData().getDjbLive())==0){
                            isUseDjb =false;
                            isUseC(false);
                        }else {
                            isUseDjb =false;
                            isUseC(true);
                            updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
                        }
                        // Cleared again after either branch, so the first price request sends
                        // isDjb F; isUseCash is cleared the same way below.
                        isUseDjb =false; //默认不使用点将包
                    }
                    // 可用点余额
                    if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
                        if (Double.parseDouble(resultToPayAllList.getData().getCash())==0){
                            isUseE(false);
                        }else {
                            isUseE(true);
                            updateLoadCashLive(resultToPayAllList.getData().getCash());
                        }
                        isUseCash =false; //默认不使用点现金
                    }


                    //判断是否支持第三方支付
                    if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())){
                        // Only the exact value F marks third-party payment as unsupported and
                        // shows the rltSupportThirdPay notice; any other value counts as
                        // supported.
                        if (resultToPayAllList.getData().getThirdPaySupport().equals("F")){  //false 不支持第三方支付
                            rltSupportThirdPay.setVisibility(View.VISIBLE);
                            thirdPaySupport="F";
                        }else {
                            rltSupportThirdPay.setVisibility(View.GONE);
                            thirdPaySupport="T";
                        }
                    }
                    // This request fills resultCalcHousePrice2Entity; until it answers, the pay
                    // button does nothing.
                    getCalcHousePrice();  //点将包接口
                    break;

                //可用活动金额
                case 200:
                    // Copies paymentAmount from resultToLiveOrderFill1 into the available Djb
                    // balance when both the Djb info and the amount are present.
                    if (Utils.isNull(resultToLiveOrderFill1)) return;
                    if (Utils.isNull(resultToLiveOrderFill1.getData())) return;
                    if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo())
                            && !Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount())) {
                        nowDjbMoney = Double.parseDouble(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount());
                        setTextView(tvHavePayDjbMoney,String.format("%.2f",nowDjbMoney),"可用","元");
                    }
                    break;

                //产品订单保存成功回调
                case 10071: { //订单保存成功跳至支付界面
                    // Order saved. A closePageAfterSaveOrderListener broadcast goes out, and
                    // isSaveOrderSuccess is set before the null checks, so even a reply without an
                    // order number blocks another save.
                    Intent myIntent1 = new Intent("closePageAfterSaveOrderListener");
                    PaymentForBuyCardsActivity.this.sendBroadcast(myIntent1);
                    isSaveOrderSuccess=true;
                    if(Utils.isNull(resultOrderEntity))return;
                    if (Utils.isNull(resultOrderEntity.getData()))return;
                    if (Utils.isNull(resultOrderEntity.getData().getOrderNo()))return;
                        orderNo=resultOrderEntity.getData().getOrderNo();
                        orderType=resultOrderEntity.getData().getOrderType();

                        // The AliPay box still reflects the last price reply: ticked means rmb is
                        // owed, and payment moves to the third-party screen.
                        if (cekBoxAliPay.isChecked()){
                          toJumpThirdPartPayActivity(orderNo,resultOrderEntity.getData().getOrderStatus(),orderType);
                        }else {
                            orderForCardToPaySuccess(); //点将包 订单成功
                        }

                    break;
                }

                //验证密码成功
                case 400: { //保存订单
                    // Reached only from checkPayPwdNum's success branch.
                    saveOrderforActivity();
                    break;
                }

                // Price calculated. Each field present in the reply replaces the stored string; a
                // missing one keeps its last value, except cashPrice, which falls back to 0.00.
                // For example, orignPrice 100, djbPrice 30 and priceRmb 70 give an order total of
                // 100.00 and tick AliPay with 70.00 to pay, and updateViewForBackPrice then ticks
                // Djb showing -30.00元.
                case  300:
                    if(Utils.isNull(resultCalcHousePrice2Entity))return;
                    if (Utils.isNull(resultCalcHousePrice2Entity.getData()))return;
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice()))orignPrice=resultCalcHousePrice2Entity.getData().getOrignPrice();
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb())) {
                        needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();
                    }

                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou()))backWuyou=resultCalcHousePrice2Entity.getData().getBackWuyou();
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
                        cashPrice=resultCalcHousePrice2Entity.getData().getCashPrice();
                    }else {
                        cashPrice="0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyou()))wuyou=resultCalcHousePrice2Entity.getData().getWuyou();
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice()))wuyouPrice=resultCalcHousePrice2Entity.getData().getWuyouPrice();
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice()))djbPrice=resultCalcHousePrice2Entity.getData().getDjbPrice();
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice()))fixPrice=resultCalcHousePrice2Entity.getData().getFixPrice();

                    // needpayrmb must parse as a number. Both totals are set to it, so later
                    // checks compare against the rmb still owed, not the original price.
                    needPayMoneyAll=Double.parseDouble(needpayrmb);
                    needPayMoney=needPayMoneyAll;
                    setTextView(tvOrderAllPrice,String.format("%.2f",Double.parseDouble(orignPrice)),"订单总金额:¥",null);
                    if (Double.parseDouble(needpayrmb)!=0) {  //注意字符串类型无法直接与int类型比较
                        cekBoxAliPay.setChecked(true);
                        setTextView(tvAliPayAmounts,String.format("%.2f",Double.parseDouble(needpayrmb)),"-",null);
                        tvAliPayVoucher.setVisibility(View.GONE);
                        setTextView(tvAliPayVoucher,String.format("%.2f",Double.parseDouble(needpayrmb)),"-",null);
                        setTextView(tvAllRmb,String.format("%.2f",Double.parseDouble(needpayrmb)),null,null);

                    }else {
                        // With nothing owed the AliPay box is unticked, so the next pay tap asks
                        // for the pay password.
                        cekBoxAliPay.setChecked(false);
                        setTextView(tvAliPayAmounts,"",null,null);
                        setTextView(tvAliPayVoucher,"",null,null);
                        setTextView(tvAllRmb,"0.00",null,null);
                    }
                    // Runs last because it reads needPayMoney and the amounts set above.
                    updateViewForBackPrice();
                    break;

            }
        }
    };

    /**
     * Null until the balance list reports thirdPaySupport, then F or T.
     */
    private String thirdPaySupport;


    private void saveOrderforActivity() {
        // Submits the card order with the contact details, the current isUseDjb and isUseCash
        // flags, and the product list from the last price request. On success it stores the parsed
        // order and posts 10071. On failure it shows the server's message, and code 1017 also
        // calls ConfigApplication login.
        user = UserService.get(PaymentForBuyCardsActivity.this);
            Map<String, String> map = new HashMap<String, String>();
            map.put("certNo",realCertNo);
            map.put("linkTel", realphone);
            map.put("linkMan", realname);
            map.put("token", user.getToken());
            map.put("userId", "" + user.getUserId());
            map.put("orderType", "card");
            map.put("prdCode", prdCode);
            // updateViewForBackPrice set these flags from the amounts the server applied, so the
            // order asks for the deductions the screen shows.
            if (isUseDjb){
                map.put("isDjb", "T");
            }else {
                map.put("isDjb", "F");
            }
            if (isUseCash){
                map.put("isCash", "T");
            }else {
                map.put("isCash", "F");
            }
            Gson gson = new Gson();
            if (!Utils.isNull(gson.toJson(listPrdJosn))) {
                map.put("orderInfo", gson.toJson(listPrdJosn)); //提交订单列表
            }
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/saveOrder2.htm",
                    Utils.generateRequestParams(map), new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            // The loading dialog opened here is closed in both callbacks.
                            UIHelper.showLoadingDialog(PaymentForBuyCardsActivity.this, "加载中...");
                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            if (HttpUtil.detect(PaymentForBuyCardsActivity.this)) {
                                Toaster.showLong(PaymentForBuyCardsActivity.this,"连接中，请稍后！");
                            } else {
                                Toaster.showLong(PaymentForBuyCardsActivity.this,"请检查你的网络");
                            }
                            UIHelper.closeLoadingDialog();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                           System.out.println("下单成功="+responseInfo.result);
                            UIHelper.closeLoadingDialog();
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                String code = json.getString("code");
                                if (code != null && code.equals("200")) {
                                    Gson gson = new Gson();
                                    json.getString("data");
                                    resultOrderEntity = gson.fromJson(responseInfo.result, ResultOrderEntity.class);
                                    Message msg = new Message();
                                    msg.what = 10071;
                                    myHandler.sendMessage(msg);
                                } else {
                                    LogUtils.e("登陆失败"+code);
                                    String message = json.getString("message");
                                    Toaster.showLong(PaymentForBuyCardsActivity.this, message);
                                    if (code.equals("1017")) {
                                        ConfigApplication.getInstanse().login(PaymentForBuyCardsActivity.this);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    });

    }


    //获取所有卡宝列表信息
    private void getToPayList() {
        // Requests the user's balances, for this product when prdCode is present. Success posts
        // GET_CARD_BAO_LIST_SUCCESS, which then starts the first price request. A reply other than
        // 200 shows the message, passes the code to setActivityJumb and closes this screen.
        user=UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId()  );
        map.put("token", user.getToken());
        // prdCode is left out of the request when Utils.isNull reports it missing.
        if(!Utils.isNull(prdCode))map.put("prdCode",prdCode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/toPayList2.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (HttpUtil.detect(PaymentForBuyCardsActivity.this)) {
                            UIHelper.show(PaymentForBuyCardsActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(PaymentForBuyCardsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            System.out.println("PFBFPA获取所有卡宝列表信息："+responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                json.getString("data");
                                resultToPayAllList = gson.fromJson(responseInfo.result, ResultToPayAllList.class);
                                Message msg = new Message();
                                msg.what = GET_CARD_BAO_LIST_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(PaymentForBuyCardsActivity.this, message);
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyCardsActivity.this);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //校验支付密码，成功后保存订单
    private void checkPayPwdNum(String yanZhengCode) {
        // Checks the entered pay password with the server. Only a 200 reply posts 400, which saves
        // the order; any other reply shows the server message and passes the code to
        // setActivityJumb, and the order stays unsaved.
        User user = UserService.get(PaymentForBuyCardsActivity.this);
        if (Utils.isNull(user)) return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        // The MD5.encrypt result is upper-cased before the second MD5.encrypt; changing either
        // step changes the value the server compares.
        map.put("accPwd", MD5.encrypt(MD5.encrypt(yanZhengCode).toUpperCase()));  //明文md5再加密
        map.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/validationAccPwd.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (HttpUtil.detect(PaymentForBuyCardsActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = 400;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败"+code);
                                String message = json.getString("message");
                                showToast(message);
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyCardsActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //计算订单价格及各项抵扣
    private void getCalcHousePrice() {
        // Asks the server to price one unit of prdCode with the current deduction flags; the reply
        // is stored and posted as 300. The balance list and every user checkbox change call it,
        // and the loading dialog it opens is closed by both callbacks.
        user = UserService.get(PaymentForBuyCardsActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        // Both branches send F for isFix and isWuyou, so only isDjb and isCash follow the user's
        // choices.
        if (isUseFix){
            map.put("isFix", "F");
        }else {
            map.put("isFix", "F");
        }
        if (isUseDjb){
            map.put("isDjb", "T");
        }else {
            map.put("isDjb", "F");
        }
        if (isUseWyb){
            map.put("isWuyou", "F");
        }else {
            map.put("isWuyou", "F");
        }
        if (isUseCash){
            map.put("isCash", "T");
        }else {
            map.put("isCash", "F");
        }


       // Clearing first keeps every request to a single product entry with num 1, instead of a
       // list that grows with each recalculation.
       listPrdJosn.clear();
       Gson gson=new Gson();
        ResultShopCartBean1 resultShopCartBean1 =new ResultShopCartBean1();
        resultShopCartBean1.setPrdCode(prdCode);
        resultShopCartBean1.setNum("1");
        listPrdJosn.add(resultShopCartBean1);
        if (!Utils.isNull(listPrdJosn)) {
            map.put("prdInfos", "" + gson.toJson(listPrdJosn));
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/calcHousePrice5.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentForBuyCardsActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (HttpUtil.detect(PaymentForBuyCardsActivity.this)) {
                            UIHelper.show(PaymentForBuyCardsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBuyCardsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            System.out.println("点数+价格返回="+responseInfo.result);
                            String code = json.getString("code");
                            // A reply other than 200 leaves the previous
                            // resultCalcHousePrice2Entity and the displayed prices in place.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultCalcHousePrice2Entity = gson.fromJson(responseInfo.result, ResultCalcHousePrice2Entity.class);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(PaymentForBuyCardsActivity.this, message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open detail panel first, then an open password overlay, and only then the
        // screen, returning true to consume the key. If any view it needs is still null, it
        // finishes at once and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Utils.isNull(rltViewDetail)){
                finish();
                return false;
            }
            if (Utils.isNull(ivUp)){
                finish();
                return false;
            }
            if (Utils.isNull(ivDown)){
                finish();
                return false;
            }
            if (Utils.isNull(rltPayPassword)){
                finish();
                return false;
            }
            if (Utils.isNull(pswView)){
                finish();
                return false;
            }
                 if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else if (rltPayPassword.getVisibility() == View.VISIBLE) {
                    rltPayPassword.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pswView.getWindowToken(),
                            0);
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
    public String getPageName() {
        return "PaymentForBuyCardPage";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
