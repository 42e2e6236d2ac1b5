/*
 * Confirms a hotel room booking, lets the user set balances, a fixed-term holding and a coupon
 * against the price, then saves the order and hands off to payment. Startup reads the booking from
 * the Intent and requests the usable payment sources; each server response is posted to myHandler,
 * which fills the source rows and then asks the server to price the order. Every checkbox change
 * sends a new price request, and each price result re-syncs the checkboxes and the isUse flags
 * that the next request sends. Paying checks guest names and phone, verifies the pay password when
 * nothing is left to pay, saves the order, and opens third-party payment or a success popup.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galdeto.adapter.HorizontalScrollViewForFacilityAdapter;
import com.galdeto.adapter.MyAddServicesAdapter3;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.adapter.MyBookHotelCkPersonAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.entity.topaylist.ProductInfo;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Coupon.ToPayListCoupon.ToPayCouponListActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.MyHorizontalScrollViewForFacility;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserCards;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFix;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the rows wired in initView; the AdapterView item callback it also
 * implements has an empty body.
 */
public class PaymentForBookHotelActivity1 extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView ivBack,ivUp,ivDown,ivBackEditPwd;
    private GridPasswordView pswView;
    private TextView tvTitle,tvDate,tvHouseType,tvDateNum,tvHouseNum,tvAddServices,tvOrderAllPrice,
    tvCardName,tvCardAmounts,tvCardRights,tvCardVoucher,tvFixName,tvFixAmounts,tvFixRights,tvFixVoucher,
    tvCouponNum,tvCouponName,tvAllPoint,tvAllRmb,tvPayHas,tvHaveCashs,tvCashVoucher,tvHaveWybs,tvWybVoucher,tvPointPrice,tvDjbAmounts,tvDjbVoucher,tvAdd,tvForgetPassword,tvPersonNum,tvHavePayDjbMoney,
    tvHouseTypeDetail,tvHousePriceDetail,tvAllPriceDetail,tvCardVoucherDetail,tvCardAmountsDetail,tvCardNameDetail,tvFixNameDetail,tvFixAmountsDetail,tvFixVoucherDetail,tvCashNameDetail,
    tvCashAmountsDetail,tvCashVoucherDetail,tvWybNameDetail,tvWybAmountsDetail,tvWybVoucherDetail,tvDjbNameDetail,tvDjbAmountsDetail,tvDjbVoucherDetail,tvThirdPartyAmountsDetail,
    tvBackWuyouDetail,tvSubtotalAddService,tvThirdPartyVoucherDetail,tvThirdPartyNameDetail,tvCashAmounts,tvCashName,tvWybName,tvWybAmounts,tvCouponAmountsDetail;
    private CheckBox cekBoxCash,cekBoxYHCard,cekBoxCoupon,cekBoxAliPay,cekBoxFix,cekBoxWyb,cekBoxDjbMoney;
    private RelativeLayout rltSelectCash,rltSelectFix,rltSelectYHCard,rltCouponDetail,rltSupportThirdPay,rltWybDetail,rltDjbDetail,rltThirdPartyDetail,rltDjbMoney,rltPayPassword,rltMingxi,rltSelectCoupon,rltPay,rltHideDetail,rltUserCardDetail,rltCashDetail,rltFixDetail,rltViewDetail,rltBottom,rltSelectWyb,rltSelectOtherPay;
    MyHorizontalScrollViewForFacility mHolFacility;
    HorizontalScrollViewForFacilityAdapter mFacilityAdapter;
    private ClearEditText etPhoneNum;
    private ListViewForScrollView  clvAddServiceDetail;
    private LinearLayout lytShowAddService,lytShowRmb,lytShowPoint;
    private PopupWindowCenterYuyue menuWindowYuyue;
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private MyAddServicesAdapter3 myAddServicesAdapter3;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private MyBookHotelCkPersonAdapter myBookHotelCkPersonAdapter;
    private ListViewForScrollView customListView,customListViewPerson;
    public HashMap<Integer,String> hashMap = new HashMap<Integer,String>();
    private String areaName,houseType,days,startDays,endDays,baseName, cashPaySupport, orderType,areaCode,baseCode,houseCode,djbPaySupport,yuXuanCardCode,wuyouPaySupport,couponSupport
            ,yuXuanFixCode,yuXuanFixName,thirdPaySupport,cardPaySupport,fixPaySupport,linkMan,linkTel,certNo,prdInfos,cardCode,fixCode,fixName,nowPayCardType;
    private TextView etRemark;
    private PopupWindowSelectorTime menuDayWindow;
    private ConfigApplication mApplication;
    private int point;
    private User user;
    private PopupWindowSelectorUserCards menuUserCardsWindow;
    private PopupWindowSelectorUserFix popupWindowSelectorUserFix;
    private List<UserCardList> userCardLists = new ArrayList<>();
    private List<UserFixList> userFixLists = new ArrayList<>();
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<>();
    /**
     * Outcome of the last guest-name check in the pay handler. The loop sets it on each attempt,
     * and the code right after the loop reads it to decide whether to go on to the phone check.
     */
    boolean isInputSuccess = false;
    /**
     * Guest names joined with commas. It is reset to null and rebuilt on every pay attempt, and
     * toSaveBookOrder sends it as linkMan.
     */
    String cekPersonName = null;
    private AddCkPersonDao addCkPersonDao;
    private double rmb;
    /**
     * Response of the last successful order save. After isSaveOrderSuccess turns true, the pay
     * button reads orderNo and orderType from it instead of saving the order again.
     */
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private boolean isHasCard = false;
    private List<AddServiceEntity> addserviceList = new ArrayList<>();
    private String addServiceJsonstr;
    private AddServiceDao addServiceDao;
    private String orderNo;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    /**
     * Captured in onCreate. The request methods re-read the user from UserService on each call and
     * use that copy for userId and token.
     */
    private String userId, userToken, tradeNo;
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<>();
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    private BankCardEntityDao bankCardEntityDao;
    private ContractStatusReceiver contractStatusReceiver;
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
    /**
     * Balances parsed from the pay-list response by updateLoadPopFixList, updateLoadDjbLive,
     * updateLoadWybLive and updateLoadCashLive. They are used for display only; the price request
     * never sends them.
     */
    private double nowFixMoney = 0;
    private double nowDjbMoney = 0;
    private double nowWyb = 0;
    private double nowCash = 0;
    /**
     * Both are set from the server's priceRmb in the price handler. needPayMoney is the amount
     * still to pay after the selected sources. Zero sends the pay button to the password path; any
     * other value goes straight to saving and then to third-party payment.
     */
    private double needPayMoneyAll=0;
    private double needPayMoney=0;
    private String prdPayPrice;
    private int houseNum=0;
    private String prdName;
    private double fixVoucher=0;
    private double djbVoucher=0;
    private double wybVoucher=0;
    private boolean isUseCard = false;
    private boolean isUseCoupon= false;
    private boolean isUseFix = false;
    private boolean isUseDjb= false;
    private boolean isUseWyb=false;
    private boolean isUseCash=false;
    private boolean isUseAliPay=false;
    private boolean isuserDjbMoney=false;
    /**
     * Amounts from the last price result, kept as the server's strings and parsed with
     * Double.parseDouble wherever they are shown. The "0" defaults let the detail views parse
     * before the first response. The price handler resets some fields to "0.00" when the server
     * leaves them out, and leaves the rest unchanged.
     */
    private String pricePoint="0",needpayrmb="0",housePrice="0",orignPrice="0",wuyou="0",wuyouPrice="0",fixPrice="0",cashPrice="0",voucherPrice="0",couponPrice="0",djbPrice="0",backWuyou="0",voucherFix="0",userDjaMoney="0";
    /**
     * What codes for myHandler. The saved-order message uses the literal 10011 rather than a named
     * constant.
     */
    private final int GET_BOOK_ALL_DETAIL=1,GET_PAY_ALL_DETAIL=2,GET_PRICE_FOR_HOUSE_TYPEL=3,CHECK_PAY_PASSWORD_SUCCESS=4;
    /**
     * Set only from the coupon picker's result in onActivityResult. While couPonId is null, the
     * coupon checkbox listener unchecks itself, so no coupon can be applied.
     */
    private String couPonId=null,couPonName=null;
    /**
     * Re-entry guards for the checkbox listeners. Code sets a flag to false around its own
     * setChecked call so that the listener ignores that change. Without the guard, syncing a
     * checkbox to a price result would start another price request and could cascade.
     */
    boolean isClickCoupon=true;
    boolean isClickCard=true,isClickFix=true,isClickDjb=true,isClickWyb=true,isClickCash=true;
    private  List<FacilityEntity> facilityEntityList = new ArrayList<>();
    private boolean isClcikBack = false;
    /**
     * Turns true once the save response is handled. From then on the pay button skips validation
     * and saving and reuses resultSaveYuyueEntity.
     */
    private boolean isSaveOrderSuccess = false;
    public HashMap<Integer, EditText> getListEdt() {
        return listEdt;
    }

    public void setListEdt(HashMap<Integer, EditText> listEdt) {
        this.listEdt = listEdt;
    }

    /**
     * Guest-name fields keyed by position 0 to houseNum-1, filled only through setListEdt. It
     * stays null until that setter runs, and the pay handler treats null as a missing guest 1.
     */
    private HashMap<Integer,EditText> listEdt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("useCouponListener");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered on mContext and unregistered in onDestroy through the same mContext. The two
        // calls must stay paired: unregisterReceiver throws IllegalArgumentException for a
        // receiver that was never registered.
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_confirmation_booking_hotel1);
        Intent intent = getIntent();
        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        areaName = intent.getStringExtra("destination");
        houseType = intent.getStringExtra("houseType");
        baseCode = intent.getStringExtra("baseCode");
        baseName = intent.getStringExtra("baseName");
        houseCode = intent.getStringExtra("houseCode");
        prdInfos = intent.getStringExtra("prdInfos");
        // houseNum and rmb come from String extras. A missing or non-numeric houseNum throws
        // NumberFormatException, and a missing rmb makes Double.parseDouble throw
        // NullPointerException, so the activity fails in onCreate before any view is set up.
        houseNum = Integer.parseInt(intent.getStringExtra("houseNum"));
        rmb = Double.parseDouble(intent.getStringExtra("rmb"));
        days = intent.getStringExtra("days");
        // This is null when the caller passed no "list" extra; initData checks for that before
        // building the facility strip.
        facilityEntityList = intent.getParcelableArrayListExtra("list");
        linkMan = intent.getStringExtra("linkMan");
        linkTel = intent.getStringExtra("linkTel");
        certNo = intent.getStringExtra("certNo");
        // The user is dereferenced right away for userId and token, so UserService.get must return
        // a logged-in user here.
        user = UserService.get(mContext);
        userId = "" + user.getUserId();
        userToken = "" + user.getToken();
        // initView must run first. initData writes into the views and starts the requests whose
        // handler fills them, and initView reads baseName, so the extras above must already be
        // read.
        initView();
        initData();
    }
    //初始化控件
    private void initView(){
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The title comes from the baseName extra, which is why the Intent is read before
        // initView.
        setTextView(tvTitle,baseName,null,null);
        rltSupportThirdPay = (RelativeLayout)findViewById(R.id.rltSupportThirdPay);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        tvAddServices = (TextView) findViewById(R.id.tvAddServices);
        cekBoxCoupon = ((CheckBox) findViewById(R.id.cekBoxCoupon));
        rltSelectCoupon = (RelativeLayout)findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponName = (TextView) findViewById(R.id.tvCouponName);
        rltSelectYHCard = (RelativeLayout)findViewById(R.id.rltSelectYHCard);
        cekBoxYHCard = (CheckBox) findViewById(R.id.cekBoxYHCard);
        tvCardName = (TextView)findViewById(R.id.tvCardName);
        tvCardAmounts = (TextView)findViewById(R.id.tvCardAmounts);
        tvCardRights = (TextView)findViewById(R.id.tvCardRights);
        tvCardVoucher = (TextView)findViewById(R.id.tvCardVoucher);
        rltSelectFix = (RelativeLayout)findViewById(R.id.rltSelectFix);
        cekBoxFix=(CheckBox)findViewById(R.id.cekBoxFix);
        tvFixName = (TextView) findViewById(R.id.tvFixName);
        tvFixAmounts = (TextView)findViewById(R.id.tvFixAmounts);
        tvFixRights = (TextView) findViewById(R.id.tvFixRights);
        tvFixVoucher = (TextView)findViewById(R.id.tvFixVoucher);
        rltDjbMoney = (RelativeLayout)findViewById(R.id.rltDjbMoney);
        cekBoxDjbMoney = (CheckBox)findViewById(R.id.cekBoxDjbMoney);
        tvDjbAmounts = (TextView)findViewById(R.id.tvDjbAmounts);
        tvHavePayDjbMoney = (TextView)findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher = (TextView)findViewById(R.id.tvDjbVoucher);
        rltSelectWyb = (RelativeLayout)findViewById(R.id.rltSelectWyb);
        cekBoxWyb =(CheckBox)findViewById(R.id.cekBoxWyb);
        tvWybName = (TextView)findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView)findViewById(R.id.tvWybAmounts);
        tvHaveWybs =(TextView)findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView)findViewById(R.id.tvWybVoucher);
        rltSelectCash = (RelativeLayout)findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox)findViewById(R.id.cekBoxCash);
        tvCashName = (TextView)findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView)findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView)findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView)findViewById(R.id.tvCashVoucher);
        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // The user cannot toggle this box. Only the price handler and updateViewForBackPrice set
        // it, following whether money is still owed, and the saved-order handler reads it to
        // choose third-party payment or the success popup.
        cekBoxAliPay.setClickable(false);
        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvPayHas = (TextView)findViewById(R.id.tvPayHas);
        customListViewPerson = (ListViewForScrollView) findViewById(R.id.customListViewPerson);
        rltBottom = (RelativeLayout)findViewById(R.id.rltBottom);
        lytShowRmb = (LinearLayout)findViewById(R.id.lytShowRmb);
        tvAllRmb = (TextView)findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout)findViewById(R.id.rltPay);
        tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        ivUp = (ImageView)findViewById(R.id.ivUp);
        ivDown = (ImageView)findViewById(R.id.ivDown);
        rltPayPassword = (RelativeLayout)findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView)findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView)findViewById(R.id.ivBackEditPwd);
        tvForgetPassword = (TextView)findViewById(R.id.tvForgetPassword);
        rltViewDetail= (RelativeLayout) findViewById(R.id.rltViewDetail);
        // The price-detail panel starts collapsed. rltMingxi toggles it, and ivUp/ivDown show its
        // state; onClick and onKeyDown read ivUp's visibility to decide which way to toggle.
        rltViewDetail.setVisibility(View.GONE);
        tvHouseTypeDetail = (TextView)findViewById(R.id.tvHouseTypeDetail);
        tvHousePriceDetail = (TextView)findViewById(R.id.tvHousePriceDetail);
        tvAllPriceDetail = (TextView)findViewById(R.id.tvAllPriceDetail);
        rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail = (TextView)findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail = (TextView)findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail = (TextView)findViewById(R.id.tvCardVoucherDetail);
        rltFixDetail = (RelativeLayout)findViewById(R.id.rltFixDetail);
        tvFixNameDetail = (TextView)findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail = (TextView)findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail = (TextView)findViewById(R.id.tvFixVoucherDetail);
        rltCashDetail = (RelativeLayout)findViewById(R.id.rltCashDetail);
        tvCashNameDetail = (TextView)findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail = (TextView)findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail = (TextView)findViewById(R.id.tvCashVoucherDetail);
        rltWybDetail = (RelativeLayout)findViewById(R.id.rltWybDetail);
        tvWybNameDetail = (TextView)findViewById(R.id.tvWybNameDetail);
        tvWybAmountsDetail = (TextView)findViewById(R.id.tvWybAmountsDetail);
        tvWybVoucherDetail = (TextView)findViewById(R.id.tvWybVoucherDetail);
        rltDjbDetail = (RelativeLayout)findViewById(R.id.rltDjbDetail);
        tvDjbNameDetail = (TextView)findViewById(R.id.tvDjbNameDetail);
        tvDjbAmountsDetail = (TextView)findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail = (TextView)findViewById(R.id.tvDjbVoucherDetail);
        rltThirdPartyDetail = (RelativeLayout)findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail  = (TextView)findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail  = (TextView)findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail  = (TextView)findViewById(R.id.tvThirdPartyVoucherDetail);
        clvAddServiceDetail  =(ListViewForScrollView) findViewById(R.id.clvAddServiceDetail);
        tvBackWuyouDetail = (TextView)findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail = (RelativeLayout)findViewById(R.id.rltHideDetail);
        rltSelectCoupon = (RelativeLayout)findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponAmountsDetail = (TextView)findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
        // Nothing happens while digits are typed. Once every cell is filled, the panel and
        // keyboard are hidden first and then the password is checked on the server, whose success
        // leads to toSaveBookOrder through myHandler.
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                checkPayPwdNum(pswView.getPassWord());
            }
        });
        // Opens the pay-password reset screen. NoDoubleClickListener keeps a quick second tap from
        // opening it twice.
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(PaymentForBookHotelActivity1.this, MyPayPwdEnterCekNumActivity.class);
                startActivity(intent);
            }
        });
        mHolFacility = (MyHorizontalScrollViewForFacility)findViewById(R.id.holForFacility);
        mHolFacility.setCurrentImageChangeListener(new MyHorizontalScrollViewForFacility.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });
        mHolFacility.setOnItemClickListener(new MyHorizontalScrollViewForFacility.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
        });

        // These views are handled in the onClick switch below. rltPay gets its own listener
        // because its logic depends on the save state.
        rltSelectFix.setOnClickListener(this);
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltSelectYHCard.setOnClickListener(this);
        rltMingxi.setOnClickListener( this);
        rltSelectCoupon.setOnClickListener(this);


        // The pay button has two phases. Before a save it validates guests and phone, then either
        // asks for the password (nothing owed) or saves directly. After a save it only reopens
        // third-party payment or the success popup for the stored order.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The expanded detail panel is collapsed on every tap, even a tap that is then
                // rejected as too fast or as failing validation.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                // A second guard on top of NoDoubleClickListener. A tap that
                // Utils.isFastDoubleClick reports as too fast does nothing beyond the panel
                // collapse above.
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    if (!isSaveOrderSuccess) {
                        if (Utils.isNull(listEdt)) {
                            showToast("请填写入住人1信息");
                            return;
                        }
                        System.out.println("入住联系人信息=" + listEdt.size());
                        if (listEdt.size() != 0) {
                            // Each of the first houseNum positions must hold a non-empty field.
                            // Example with houseNum 2 and listEdt holding only key 0 with text:
                            // i=0 passes and sets the flag true; at i=1 the size 1 is <= 1, so it
                            // asks for guest 2, sets the flag false and stops.
                            for (int i = 0; i < houseNum; i++) {
                                if (listEdt.size() <= i) {
                                    showToast("请填写入住人" + (i + 1) + "信息");
                                    isInputSuccess = false;
                                    break;
                                } else {
                                    if (Utils.isNull(listEdt.get(i)) || listEdt.get(i).getText().toString().equals("")) {
                                        showToast("请填写入住人" + (i + 1) + "信息");
                                        System.out.println("入住联系人" + i + "名字=" + listEdt.get(i));
                                        isInputSuccess = false;
                                        break;
                                    }
                                }
                                isInputSuccess = true;
                            }
                            if (isInputSuccess == false)
                                return;
                            //每次提交重新拼接入住人名字
                            cekPersonName = null;
                            // Position 0 starts the string, and each later index is appended after
                            // a comma. Example with three rooms holding A, B, C: "A", then "A,B",
                            // then "A,B,C".
                            for (int i = 0; i < houseNum; i++) {
                                if (cekPersonName == null) {
                                    cekPersonName = listEdt.get(0).getText().toString();
                                } else {
                                    cekPersonName = cekPersonName + "," + listEdt.get(i).getText().toString();
                                }
                            }
                            // The phone must be non-empty and pass FormValidation.isMobileNO
                            // before anything is sent.
                            if (Utils.isNull(etPhoneNum)) {
                                showToast("请输入联系人电话号码");
                                return;
                            }
                            if ("".equals(etPhoneNum.getText().toString())) {
                                showToast("请输入联系人电话号码");
                                return;
                            }
                            if (!FormValidation.isMobileNO(etPhoneNum.getText().toString())) {
                                showToast("请输入正确的手机号码");
                                return;
                            }
                            // When nothing is owed, the order is saved only after the pay password
                            // checks out: password panel, checkPayPwdNum,
                            // CHECK_PAY_PASSWORD_SUCCESS, toSaveBookOrder. Otherwise the order is
                            // saved at once, and the 10011 message opens third-party payment.
                            if (needPayMoney == 0) {
                                editPayPassWord();
                            } else {
                                //准备跳转第三方
                                toSaveBookOrder();
                            }
                        } else {
                            isInputSuccess = false;
                            showToast("请填写入住人1信息");
                        }
                    } else {
                        //点击跳转第三方支付界面
                        if (needPayMoney != 0) {
                            // The order is already saved, so the stored response supplies the
                            // order number and type. No new save request is sent.
                            orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                            orderType = resultSaveYuyueEntity.getData().getOrderType();
                            if (needPayMoney != 0) {
                                toJumpThirdPartPayActivity(orderNo, orderType);
                            }
                        } else {
                            // The nothing-owed path after a save checks that the stored response
                            // and its data exist before showing the success popup for that order.
                            if (Utils.isNull(resultSaveYuyueEntity)) {
                                showToast("预约入住信息有误,请联系客服");
                                return;
                            }
                            if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                                showToast("预约入住信息有误,请联系客服");
                                return;
                            }
                            orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                            showPopupWindowCenterSuccessYuYue();
                        }
                    }
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "ConfirmBookingHotelRoomPage";
    }

    //初始化数据
    private void initData() {
        isClcikBack = false;
        // The facility strip is built only when the caller supplied a facility list.
        if( !Utils.isNull(facilityEntityList)){
            initDataFacility((ArrayList<FacilityEntity>) facilityEntityList);
        }
        // Starts the request chain: the pay-list response fills the source rows and triggers the
        // first price request. Checkbox listeners are attached right after, so they are in place
        // before any response arrives.
        getToPayList();
        initCheckBox();
        // Example: start S and end E give "入住:S离开:E". With no end date the text is only S, without
        // the prefix, and with neither date it stays empty.
        String startAndEnd = "";
        if (!Utils.isNull(startDays)) {
            startAndEnd = "入住:" + startDays;
        }
        if (!Utils.isNull(endDays)) {
            startAndEnd = startAndEnd + "离开:" + endDays;
        } else {
            startAndEnd = startDays;
        }
        setTextView(tvDate, startAndEnd, null, null);
        setTextView(tvDateNum, days, null, null);
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvHouseNum, houseNum + "", null, "间房");
        // Builds one guest entry per room, so houseNum must already be parsed.
        initCkPersonView();
        isClcikBack = true;
    }
    //初始化付款页列表
    private void initDataPayList() {
        // Copies the server's support flags. Several of them are overwritten again by the init
        // methods below, for example couponSupport and fixPaySupport.
        cardPaySupport = resultToPayAllList.getData().getCardSupport();
        fixPaySupport = resultToPayAllList.getData().getFixPaySupport();
        djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();
        wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();
        couponSupport = resultToPayAllList.getData().getCouponSupport();
        cashPaySupport = resultToPayAllList.getData().getCashPaySupport();
        //初始化卡列表
        initYhCardList();
        //初始化优惠券列表
        initCouponList();
        //初始化乌有宝列表
        initWyb();
        //初始化顶级宝列表
        initDjb();
        //初始化定期列表
        initFix();
        initCahs();
        //初始化第三方
        initThridPay();
        //获取点数与房型底价
        getCalcHousePrice();

    }
    //初始化第三方支持情况
    private void initThridPay() {
        // Only "F" counts as unsupported: it shows rltSupportThirdPay and blocks
        // toJumpThirdPartPayActivity. Any other value records "T". When the value is null,
        // thirdPaySupport stays null, which the jump also lets through.
        if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())) {
            if(resultToPayAllList.getData().getThirdPaySupport().equals("F")){
                rltSupportThirdPay.setVisibility(View.VISIBLE);
                thirdPaySupport = "F";
            }else{
                rltSupportThirdPay.setVisibility(View.GONE);
                thirdPaySupport = "T";
            }
        }
    }
    //初始化卡列表
    private void initYhCardList() {
        // A non-empty card list shows the card row and makes the first card the default through
        // updateLoadPopCardList. isUseCard stays false in every branch, so the first price request
        // carries no card; the checkbox is switched on only if a price result reports a non-zero
        // pricePoint.
        if (!Utils.isNull(resultToPayAllList.getData().getCardList())) {
            if (Utils.isEqualsZero(resultToPayAllList.getData().getCardList().size())) {//不支持
                isUseCard = false;
                isUseA(false);
            } else {//支持卡
                isUseCard = false;
                isUseA(true);
                updateLoadPopCardList(resultToPayAllList.getData().getCardList());
            }
            isUseCard = false;
        } else {
            isUseCard = false;
            isUseA(false);
        }
    }
    //初始化优惠券列表
    private void initCouponList() {
        // Example: three usable coupons show the prompt to choose a coupon, with the count 3
        // passed together with "可用" and "张". An empty or missing usable list, or support other
        // than "T", shows the no-coupon text and hides the count.
        if (!Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {
            if (resultToPayAllList.getData().getCouponSupport().equals("T")) {//支持优惠券
                couponSupport = "T";
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {//不支持
                        setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                        tvCouponNum.setVisibility(View.GONE);
                    }else{
                        setTextView(tvCouponName, "请选择优惠券", null, null);
                        setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size()+"", "可用", "张");
                        tvCouponNum.setVisibility(View.VISIBLE);
                    }
                }else{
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
        }else{
            couponSupport = "F";
            setTextView(tvCouponName, "暂无可使用优惠券", null, null);
            tvCouponNum.setVisibility(View.GONE);
        }
    }
    //初始化返现金额
    private void initCahs() {
        // The cash balance comes as a numeric string. "0" hides the cash row, any other number
        // shows it with the balance, and a non-numeric value throws NumberFormatException. A null
        // value leaves the row as the layout defines it.
        if (!Utils.isNull(resultToPayAllList.getData().getCash())) {//支持
            if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0) {//不支持
                isUseE(false);

            } else {//支持返现金额
                isUseE(true);
                updateLoadCashLive(resultToPayAllList.getData().getCash());
            }
            isUseCash = false;
        }
    }
    //初始化定期
    private void initFix() {
        // A non-empty fixed-term list shows the row and makes the first entry the default through
        // updateLoadPopFixList. A missing or empty list greys the row out through isUseB(false)
        // and marks fixed-term payment as unsupported.
        if (!Utils.isNull(resultToPayAllList.getData().getFixList())) {//支持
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

            if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {//不支持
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
    //初始化顶级宝
    private void initDjb() {
        // Parses the balance with Double.parseDouble. A non-zero balance is stored and shown by
        // updateLoadDjbLive; the row's visibility is left to isUseC either way.
        if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {//支持
            if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0) {
                isUseDjb = false;
                isUseC(false);
            } else {//支持顶级宝
                isUseDjb = false;
                isUseC(true);
                updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
            }
            isUseDjb = false;
        }
    }
    //初始化乌有宝
    private void initWyb() {
        // A zero balance hides the wyb row. Any other balance shows it along with the available
        // amount.
        if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {//支持
            if (Double.parseDouble(resultToPayAllList.getData().getWyb()) == 0) {
                isUseD(false);
            } else {//支持乌有宝
                isUseD(true);
                updateLoadWybLive(resultToPayAllList.getData().getWyb());
            }
            isUseWyb = false;
        }
    }
    //初始化CheckBox状态
    private void initCheckBox() {
        // Every payment-source listener follows the same pattern. When its isClick guard is false,
        // the change came from code and is ignored. Checking marks the source as used and runs
        // that source's judge method; unchecking marks it unused and re-prices at once.
        cekBoxYHCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickCard) {
                    if (isChecked) {//选中
                        isUseCard = true;
                        judgeCalcHousePriceParamsCard();
                    } else {//取消
                        isUseCard = false;
                        getCalcHousePrice();
                    }
                }
            }
        });
        cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a picked coupon, checking is undone. The inner setChecked(false)
                // re-enters this listener with false, takes the same branch, and stops because the
                // state no longer changes.
                if (Utils.isNull(couPonId)) {
                    cekBoxCoupon.setChecked(false);
                    isUseCoupon = false;
                } else {
                    if (isClickCoupon) {
                        if (isChecked) {//选中
                            setTextView(tvCouponName, couPonName, null, null);
                            isUseCoupon = true;
                            // Shows couponPrice from the last price result, which is "0.00" if no
                            // coupon has been priced yet. The judge call below fetches the new
                            // amount.
                            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
                            judgeCalcHousePriceParamsCoupon();
                        } else {//取消
                            setTextView(tvCouponNum, "暂不使用", null, null);
                            isUseCoupon = false;
                            getCalcHousePrice();
                        }
                    }
                }
            }
        });
        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickWyb) {
                    if (isChecked) {//选中
                        isUseWyb = true;
                        judgeCalcHousePriceParamsWyb();
                    } else {//取消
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
                    if (isChecked) {//选中
                        isUseDjb = true;
                        judgeCalcHousePriceParamsDjb();
                    } else {//取消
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
                    if (isChecked) {//选中
                        isUseFix = true;
                        judgeCalcHousePriceParamsFix();
                    } else {//取消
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
                    if (isChecked) {//选中
                        isUseCash = true;
                        judgeCalcHousePriceParamsCash();
                    } else {//取消
                        isUseCash = false;
                        getCalcHousePrice();

                    }
                }
            }
        });
    }
    //初始化设施信息
    private void initDataFacility(List<FacilityEntity> list){
        // The adapter wraps the facility list, and initDatas hands it to the horizontal strip.
        mFacilityAdapter = new HorizontalScrollViewForFacilityAdapter(this,(ArrayList<FacilityEntity>) list);
        mHolFacility.initDatas(mFacilityAdapter);
    }

    /**
     * Shows a success toast, opens the success screen with the order number when one is known and
     * fromActivity "0", and finishes this screen so that Back does not return to it.
     */
    private void orderForRoomToPaySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(PaymentForBookHotelActivity1.this, PaySuccessActivity.class);//跳转支付成功界面
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }
    //创建list数据
    private void initCkPersonView() {
        // One entry per room, with the index as id string and a null name, so position i lines up
        // with guest field i.
        addckPersonList.clear();
        for (int i = 0; i < houseNum; i++) {
            AddCkPersonEntity addCkPersonEntity = new AddCkPersonEntity(i+"",null);
            addckPersonList.add(addCkPersonEntity);
        }
        myBookHotelCkPersonAdapter =  new MyBookHotelCkPersonAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
        customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
    }
    /**
     * Resizes the guest list while keeping existing entries. Example: from 3 to 1 keeps entry 0;
     * from 1 to 3 keeps entry 0 and adds new entries "1" and "2". The second block also runs right
     * after a trim, because the size then equals selectedNum.
     */
    private void upDateCkPersonView(int selectedNum) {
        setTextView(tvHouseNum,selectedNum,"x",null);
        int nowSize = addckPersonList.size();
        if (selectedNum < nowSize) {//减数字
            List<AddCkPersonEntity> list = new ArrayList<>();
            list.clear();
            for (int i = 0; i < selectedNum; i++) {
                AddCkPersonEntity entity = addckPersonList.get(i);
                list.add(entity);
            }
            addckPersonList.clear();
            addckPersonList.addAll(list);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) list);
        }
        if (selectedNum >= addckPersonList.size()) {
            List<AddCkPersonEntity> list = new ArrayList<>();
            list.clear();
            for (int i = 0; i < selectedNum; i++) {
                if (i < addckPersonList.size()) {
                    AddCkPersonEntity entity = addckPersonList.get(i);
                    list.add(entity);
                }else{
                    AddCkPersonEntity addCkPersonEntity = new AddCkPersonEntity(i+"",null);
                    list.add(addCkPersonEntity);
                }
            }
            addckPersonList.clear();
            addckPersonList.addAll(list);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) list);
        }
    }
    //Intent跳转到第三方支付界面
    private void toJumpThirdPartPayActivity(String orderNo1, String orderType1) {
        // If the product does not allow third-party payment, this shows a toast and returns; the
        // Intent is dropped and the screen stays open. Otherwise it passes the order, the
        // displayed amount due from tvAllRmb, and a detail line for each checked source, then
        // finishes this screen.
        Intent intent = new Intent(PaymentForBookHotelActivity1.this, BookThirdpartyPaymentActivity.class);//酒店第三方支付界面
        if ("F".equals(thirdPaySupport)) {
            showToast("该商品暂不支持第三方支付");
            return;
        } else {
            intent.putExtra("baseName", baseName);
            intent.putExtra("houseType", houseType);
            intent.putExtra("houseNum", houseNum + "");
            intent.putExtra("startDate", startDays);
            intent.putExtra("endDate", endDays);
            intent.putExtra("orderNo", orderNo1);
            intent.putExtra("orderType", orderType1);
            intent.putExtra("productName", houseType);
            intent.putExtra("fromActivity", "0");
            intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
            intent.putExtra("detailName", "房费" + "(" + houseNum + "间" + "*" + "共" + days + "晚" + ")");
            intent.putExtra("detailPrice","¥"+String.format("%.2f",Double.parseDouble(housePrice)));
            intent.putExtra("detailAllPrice","订单总金额:¥"+String.format("%.2f",Double.parseDouble(orignPrice)));
            if (!Utils.isNull(couPonId)) {
                intent.putExtra("couponPrice", couponPrice);
            }
            // nowPayCardType must be non-null whenever the card box is checked.
            // updateLoadPopCardList and the card popup set it. Types other than "sale" and "owner"
            // are labelled with the generic card name.
            if (cekBoxYHCard.isChecked()) {
                rltUserCardDetail.setVisibility(View.VISIBLE);
                intent.putExtra("detailCardName",nowPayCardType.equals("sale") ? "旅居卡" : nowPayCardType.equals("owner") ? "业主卡" : "其他卡");
                intent.putExtra("detailCardAmounts",String.format("%.2f",Double.parseDouble(pricePoint)));
                intent.putExtra("detailCardVoucher",String.format("%.2f",Double.parseDouble(voucherPrice)));
            }
            if (cekBoxWyb.isChecked()) {
                intent.putExtra("detailWybAmounts",String.format("%.2f",Double.parseDouble(wuyou)));
                intent.putExtra("detailWybVoucher",String.format("%.2f",Double.parseDouble(wuyouPrice)));
            }
            if (cekBoxFix.isChecked()) {
                intent.putExtra("detailFixName",fixName);
                if (Double.parseDouble(voucherFix) != 0) {
                    intent.putExtra("detailFixVoucher",String.format("%.2f",Double.parseDouble(voucherFix)));
                }
                intent.putExtra("detailFixAmounts",String.format("%.2f",Double.parseDouble(fixPrice)));
            }
            if (cekBoxDjbMoney.isChecked()) {
                intent.putExtra("detailDjbAmounts",String.format("%.2f",Double.parseDouble(djbPrice)));
                intent.putExtra("detailDjbVoucher",String.format("%.2f",Double.parseDouble(djbPrice)));
            }

            if (cekBoxCash.isChecked()) {
                intent.putExtra("detailCashAmounts",String.format("%.2f",Double.parseDouble(cashPrice)));
                intent.putExtra("detailCashVoucher", String.format("%.2f",Double.parseDouble(cashPrice)));
            }
            // The back-reward amount is passed only when it parses above zero.
            if(Double.parseDouble(backWuyou)>0){
                intent.putExtra("backWuyou",backWuyou);
            }
            startActivity(intent);
            finish();
        }
    }
    //点击监听
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back first collapses an expanded detail panel; only when the panel is already
                // collapsed does it close the screen.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {//显示界面，隐藏
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.ivBackEditPwd:
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.rltMingxi:
                // ivUp being GONE means the panel is open, so this tap closes it; otherwise it
                // opens. The details are refreshed on every tap, including when closing.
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
                // Nothing happens until the pay-list response has arrived. The usable and unusable
                // coupon lists are sent as Gson JSON only when non-empty, and the picker's answer
                // is handled in onActivityResult.
                if (Utils.isNull(resultToPayAllList)) {
                    return;
                }
                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;
                }
                Intent intent = new Intent(PaymentForBookHotelActivity1.this, ToPayCouponListActivity.class);//选择跳转到优惠券界面1106
                Gson gson = new Gson();
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                        intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable()));
                    }
                }
                if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size())) {
                        intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable()));
                    }
                }
                startActivityForResult(intent, 1106);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltSelectFix:
                // The popup pre-selects the current fixed-term code only while fixed-term payment
                // is in use; otherwise it opens with nothing selected.
                if (!isUseFix) {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFix(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
                } else {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFix(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
                }
                popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rltSelectYHCard:
                // Like the fixed-term popup, the current cardCode is pre-selected only while the
                // card is in use.
                if (!isUseCard) {
                    menuUserCardsWindow = new PopupWindowSelectorUserCards(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, null);
                } else {
                    menuUserCardsWindow = new PopupWindowSelectorUserCards(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, cardCode);
                }
                menuUserCardsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
    /**
     * Clears any earlier entry before showing the panel, so onInputFinish fires only after a full
     * new password has been typed.
     */
    private void editPayPassWord() {
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();//自动打开键盘
    }
    /**
     * Rebuilds the price-detail panel from the amount strings of the last price result and returns
     * if there is none yet. Each checked source shows its row and each unchecked one hides it.
     * Every amount is parsed with Double.parseDouble, which relies on the price handler keeping
     * those fields numeric.
     */
    public void updateDetailsView() {
        if (Utils.isNull(resultCalcHousePrice2Entity)) {
            return;
        }
        if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
            return;
        }
            if (cekBoxYHCard.isChecked()) {
                rltUserCardDetail.setVisibility(View.VISIBLE);
                // Only the "sale" and "owner" card types set a name; any other type keeps whatever
                // text the name view already held.
                if (nowPayCardType.equals("sale")) {
                    setTextView(tvCardNameDetail, "旅居卡", null, null);
                } else if (nowPayCardType.equals("owner")) {
                    setTextView(tvCardNameDetail, "业主卡", null, null);
                }
                setTextView(tvCardAmountsDetail, String.format("%.2f", Double.parseDouble(pricePoint)),"-","点");
                setTextView(tvCardVoucherDetail, String.format("%.2f",Double.parseDouble(voucherPrice)),"抵","元");
            }else{
                rltUserCardDetail.setVisibility(View.GONE);
            }
            if (cekBoxWyb.isChecked()) {
                rltWybDetail.setVisibility(View.VISIBLE);
                setTextView(tvWybAmountsDetail,String.format("%.2f",Double.parseDouble(wuyou)),"-","点");
                setTextView(tvWybVoucherDetail,String.format("%.2f",Double.parseDouble(wuyouPrice)),"抵","元");
            }else{
                rltWybDetail.setVisibility(View.GONE);
            }
            if (cekBoxCash.isChecked()) {
                rltCashDetail.setVisibility(View.VISIBLE);
                setTextView(tvCashAmountsDetail,String.format("%.2f",Double.parseDouble(cashPrice)),"-","元");
                setTextView(tvCashVoucherDetail,String.format("%.2f",Double.parseDouble(cashPrice)),"抵","元");
            }else{
                rltCashDetail.setVisibility(View.GONE);
            }
            if (cekBoxFix.isChecked()) {
                rltFixDetail.setVisibility(View.VISIBLE);
                setTextView(tvFixNameDetail,fixName,null,null);
                tvFixVoucherDetail.setVisibility(View.GONE);
                setTextView(tvFixAmountsDetail,String.format("%.2f",Double.parseDouble(fixPrice)),"-","元");
                if (Double.parseDouble(voucherFix) != 0) {
                    tvFixVoucherDetail.setVisibility(View.VISIBLE);
                    setTextView(tvFixVoucherDetail,String.format("%.2f",Double.parseDouble(voucherFix)),"抵","元");
                }
            }else{
                rltFixDetail.setVisibility(View.GONE);
            }
            // The voucher view is hidden, so only the deducted amount shows even though the
            // voucher text is also set.
            if (cekBoxDjbMoney.isChecked()) {
                rltDjbDetail.setVisibility(View.VISIBLE);
                tvDjbVoucherDetail.setVisibility(View.GONE);
                setTextView(tvDjbAmountsDetail, String.format("%.2f",Double.parseDouble(djbPrice)),"-","元");
                setTextView(tvDjbVoucherDetail,String.format("%.2f",Double.parseDouble(djbPrice)),"抵","元");
            }else{
                rltDjbDetail.setVisibility(View.GONE);
            }
            if (cekBoxAliPay.isChecked()) {
                rltThirdPartyDetail.setVisibility(View.VISIBLE);
                setTextView(tvThirdPartyAmountsDetail,String.format("%.2f",Double.parseDouble(needpayrmb)),"-","元");
                tvThirdPartyVoucherDetail.setVisibility(View.GONE);
                setTextView(tvThirdPartyVoucherDetail,String.format("%.2f",Double.parseDouble(needpayrmb)),"抵","元");
            }else{
                rltThirdPartyDetail.setVisibility(View.GONE);
            }
        if (cekBoxCoupon.isChecked()) {
            if (!Utils.isNull(couPonId)) {
                rltCouponDetail.setVisibility(View.VISIBLE);
                setTextView(tvCouponAmountsDetail, String.format("%.2f",Double.parseDouble(couponPrice)),"-","元");
            }else{
                rltCouponDetail.setVisibility(View.GONE);
            }
        }else{
            rltCouponDetail.setVisibility(View.GONE);
        }

            // A new adapter is built from addserviceList on every refresh instead of updating the
            // existing one.
            myAddServicesAdapter3 = new MyAddServicesAdapter3(this, (ArrayList<AddServiceEntity>) addserviceList);
            clvAddServiceDetail.setAdapter(myAddServicesAdapter3);

        setTextView(tvAllPriceDetail, String.format("%.2f",Double.parseDouble(orignPrice)),"订单总金额:¥",null);
        // The room-fee label is made from houseNum and days, for example "2间*3" for two rooms over
        // three nights, with "房费(" and ")" passed alongside.
        setTextView(tvHouseTypeDetail, houseNum+"间"+"*"+days, "房费(", ")");
        setTextView(tvHousePriceDetail, String.format("%.2f",Double.parseDouble(housePrice)), "¥",null);
        setTextView(tvBackWuyouDetail,backWuyou,"总计消费金额返","度假点");
    }
    //弹窗点击预约弹窗界面
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent(PaymentForBookHotelActivity1.this, OrderPlanningActivity.class);//跳转到订单规划
                    if (!Utils.isNull(baseCode)) {
                        intent.putExtra("baseCode", baseCode + "");
                    }
                    if(!Utils.isNull(orderNo)){
                        intent.putExtra("orderNo",orderNo + "");
                    }
                    intent.putExtra("fromBookroom","1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
            }
        }
    };
    /**
     * A new popup is created each time and centred over R.id.showPop.
     */
    private void showPopupWindowCenterSuccessYuYue() {
        //实例化标题栏弹窗
        menuWindowYuyue = new PopupWindowCenterYuyue(PaymentForBookHotelActivity1.this, itemClickYuyue);
        //显示窗口
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }
    //快速选择卡弹窗点击事件
    private View.OnClickListener itemClickSelectUserCards = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    menuUserCardsWindow.dismiss();
                    break;
                case R.id.tvGos:
                    menuUserCardsWindow.dismiss();
                    if (!Utils.isNull(yuXuanCardCode)) {
                        cardCode = yuXuanCardCode;
                        for (int i = 0; i < userCardLists.size(); i++) {
                            if (userCardLists.get(i).getCardNo().equals(cardCode)) {
                                toUpdaterltSelectYHCard(userCardLists.get(i));
                                nowPayCardType = userCardLists.get(i).getType();
                            }
                        }
                        // If the card was unused, checking the box fires its listener, which sets
                        // isUseCard and re-prices. If it was already in use the box is already
                        // checked, setChecked would not fire the listener, so the price is
                        // requested directly.
                        if (!isUseCard) {
                            cekBoxYHCard.setChecked(true);
                        } else {
                            getCalcHousePrice();
                        }
                    } else {
                        cekBoxYHCard.setChecked(false);
                    }
                    break;
            }
        }
    };
    //选择定期弹窗点击事件
    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    popupWindowSelectorUserFix.dismiss();
                    break;
                case R.id.tvGos:
                    popupWindowSelectorUserFix.dismiss();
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
                        cekBoxFix.setChecked(false);
                    }
                    break;
            }
        }
    };

    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The action is matched, but the branch body is empty, so receiving this broadcast
            // changes no state.
            if (intent.getAction().equals("useCouponListener")) {//优惠券的使用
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
        mContext.unregisterReceiver(contractStatusReceiver);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    /*****
     * 保存数据填写的数据到pesonlist
     *****/
    public void saveEditData(int position, String name) {
        // Stores a guest name by list position. The position must be below addckPersonList's size,
        // or get throws IndexOutOfBoundsException.
        addckPersonList.get(position).setName(name);
    }
    //提交预约入住订单
    private void toSaveBookOrder() {
        // Sends the order with the same source flags as the last price request, plus the joined
        // guest names and the phone. This runs either directly from the pay button or after the
        // pay password checks out.
        user = UserService.get(PaymentForBookHotelActivity1.this);
        userToken = user.getToken();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", userToken);
        if (isUseDjb) {
            params.put("isDjb", "T");
        } else {
            params.put("isDjb", "F");
        }
        // The card is sent under the key cardNo here; the price request sends it under cardCode.
        if (isUseCard) {//true是使用卡
            params.put("cardNo", cardCode);
        }
        if (isUseWyb) {//true是使用乌宝
            params.put("isWuyou", "T");
        } else {
            params.put("isWuyou", "F");
        }

        if (isUseFix) {//true是使用定期
            params.put("isFix", "T");
            params.put("fixCode", fixCode);
        } else {
            params.put("isFix", "F");
        }
        if (isUseCash) {//true是使用返现
            params.put("isCash", "T");
        } else {
            params.put("isCash", "F");
        }
        // Room code, start date and end date are checked only after the other parameters are
        // built. A missing value shows a toast and returns before any request is made.
        if(Utils.isNull(houseCode)){
            showToast("订单信息有误，请联系客服");
            return;
        }
        params.put("houseCode", houseCode);
        params.put("num", houseNum + "");
        params.put("prdNum", houseNum + "");
        if(Utils.isNull(startDays)){
            showToast("订单信息有误，请联系客服");
            return;
        }
        params.put("startTime", startDays);
        if(Utils.isNull(endDays)){
            showToast("订单信息有误，请联系客服");
            return;
        }
        params.put("endTime", endDays);
        // The coupon is sent only when coupons are supported ("T"), the coupon box is in use, and
        // a coupon id has been picked.
        if ("T".equals(couponSupport)) {
            if (isUseCoupon && !Utils.isNull(couPonId)) {
                params.put("userCouponId", couPonId);
            }
        }
        // linkMan and linkTel come from the guest fields and the phone field. The linkMan, linkTel
        // and certNo Intent extras read in onCreate are not part of this request.
        params.put("linkMan", cekPersonName);
        params.put("linkTel", etPhoneNum.getText().toString());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/order/saveHouseOrder2.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentForBookHotelActivity1.this, "加载中...");
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect chooses the message: one toast when the device reports a
                        // connection, another asking the user to check the network. The loading
                        // dialog is closed in both cases.
                        if (HttpUtil.detect(PaymentForBookHotelActivity1.this)) {
                            UIHelper.show(PaymentForBookHotelActivity1.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBookHotelActivity1.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        String code;
                        String message;
                        try {
                            jsonObject = new JSONObject(result.result);
                            code = jsonObject.getString("code");
                            System.out.println("保存预约入住订单=" + result.result);
                            // Code "200" stores the parsed response and posts 10011 to myHandler.
                            // Any other code shows the server message, and "1017" also opens the
                            // login screen. A body without a code throws JSONException, which is
                            // only printed; the dialog is already closed.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultSaveYuyueEntity = gson.fromJson(result.result, ResultSaveYuyueEntity.class);
                                Message message1 = new Message();
                                message1.what = 10011;
                                myHandler.sendMessage(message1);
                            } else {
                                message = jsonObject.getString("message");
                                Toaster.showLong(PaymentForBookHotelActivity1.this, message);
                                if (code.equals("1017")) {//token失效
                                    Intent intent = new Intent(PaymentForBookHotelActivity1.this, LoginActivity.class);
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
     * Runs the follow-up of each network response: the pay list fills the rows, the price result
     * updates amounts and checkboxes, a verified password triggers the save, and 10011 finishes a
     * save.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_BOOK_ALL_DETAIL://详情
                    break;
                case GET_PAY_ALL_DETAIL:
                    // The rows are filled only when the pay-list response and its data are
                    // present.
                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if(Utils.isNull(resultToPayAllList.getData())){
                        return;
                    }
                    initDataPayList();
                    break;
                case GET_PRICE_FOR_HOUSE_TYPEL:
                    if (Utils.isNull(resultCalcHousePrice2Entity)) {
                        return;
                    }
                    if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
                        return;
                    }
                    // Amounts the server leaves out fall back in two ways. cashPrice, couponPrice,
                    // wuyou, djbPrice and pricePoint become "0.00". orignPrice, needpayrmb,
                    // backWuyou, housePrice, voucherPrice and wuyouPrice keep their previous
                    // value.
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice())) {
                        orignPrice = resultCalcHousePrice2Entity.getData().getOrignPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb())) {
                        needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou())) {
                        backWuyou = resultCalcHousePrice2Entity.getData().getBackWuyou();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
                        cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
                    } else {
                        cashPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCouponPrice())) {
                        couponPrice = resultCalcHousePrice2Entity.getData().getCouponPrice();
                    } else {
                        couponPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getHousePrice())) {
                        housePrice = resultCalcHousePrice2Entity.getData().getHousePrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getVoucherPrice())) {
                        voucherPrice = resultCalcHousePrice2Entity.getData().getVoucherPrice();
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
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPricePoint())) {
                        pricePoint = resultCalcHousePrice2Entity.getData().getPricePoint();
                    } else {
                        pricePoint = "0.00";
                    }
                    // A fixed-term deduction brings its own voucher. A missing or zero voucherFix
                    // becomes "0.00" and hides the row's voucher text. With no fixPrice at all,
                    // both fixPrice and voucherFix reset to "0.00".
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
                        fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
                        if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getVoucherFix())) {
                            if (Double.parseDouble(resultCalcHousePrice2Entity.getData().getVoucherFix()) != 0){
                                voucherFix = resultCalcHousePrice2Entity.getData().getVoucherFix();
                                tvFixVoucher.setVisibility(View.VISIBLE);
                                setTextView(tvFixVoucher, resultCalcHousePrice2Entity.getData().getVoucherFix(), "抵", "元");
                            } else {
                                voucherFix = "0.00";
                                tvFixVoucher.setVisibility(View.GONE);
                            }
                        } else {
                            voucherFix = "0.00";
                            tvFixVoucher.setVisibility(View.GONE);
                        }
                    } else {
                        tvFixVoucher.setVisibility(View.GONE);
                        voucherFix = "0.00";
                        fixPrice = "0.00";
                    }
                    // The amount still owed comes straight from priceRmb; needPayMoneyAll and
                    // needPayMoney always hold the same value here. Example: "120.5" gives
                    // needPayMoney 120.5, shows "120.50" in tvAllRmb and tvPayHas, checks the
                    // third-party box and shows rltSelectOtherPay.
                    needPayMoneyAll = Double.parseDouble(needpayrmb);
                    needPayMoney = needPayMoneyAll;
                    String needPayPriceAll = String.format("%.2f", Double.parseDouble(orignPrice));
                    setTextView(tvOrderAllPrice, needPayPriceAll, "订单总金额:¥", null);
                    if (Double.parseDouble(needpayrmb) != 0) {//钱不为0
                        cekBoxAliPay.setChecked(true);
                        setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        if (Double.parseDouble(needpayrmb) != 0) {
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        } else {
                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView(tvPayHas, "0.00", null, null);
                        }
                    } else {//钱是0
                        // Nothing is owed: the third-party box is cleared, both amounts show
                        // "0.00", and the other-payment row is hidden.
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
                    // Runs after the amounts are stored, because it reads pricePoint, couponPrice,
                    // fixPrice, djbPrice, wuyou, cashPrice and needPayMoney to set each checkbox.
                    updateViewForBackPrice();
                    break;
                case CHECK_PAY_PASSWORD_SUCCESS:
                    //支付订单，保存成功后再执行下单成功的处理
                    toSaveBookOrder();
                    break;
                case 10011:
                    // The close broadcast is sent and isSaveOrderSuccess is set before the null
                    // checks. So even if the response lacks data, later taps on pay take the
                    // saved-order branch instead of saving again.
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);
                    isSaveOrderSuccess = true;
                    if (Utils.isNull(resultSaveYuyueEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultSaveYuyueEntity.getData().getOrderNo())) {
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                        orderType = resultSaveYuyueEntity.getData().getOrderType();
                        // The third-party box, which the last price result set, decides the next
                        // step: payment screen when money is owed, success popup otherwise.
                        if (cekBoxAliPay.isChecked()) {//需要第三方支付的值
                            toJumpThirdPartPayActivity(orderNo, orderType);
                        } else {
                            showPopupWindowCenterSuccessYuYue();
                        }

                    }
                    break;
            }
        }

    ;
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        //按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If any of the panel views is missing, Back simply finishes and returns false.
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
            // Back closes layers in order: the detail panel first, then the password panel with
            // its keyboard, and the screen only when neither is open. Returning true consumes the
            // key so the default Back handling does not also run.
            if (rltViewDetail.getVisibility() == View.VISIBLE) {
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
            }else if(rltPayPassword.getVisibility() == View.VISIBLE){
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //数据请求
    /*****
     * 获取所有需要参与支付列表信息
     ******/
    private void getToPayList(){
        // Requests the payment sources usable for this booking. Base code, dates and the product
        // list are added only when present, and orderType is always "house".
        user = UserService.get(PaymentForBookHotelActivity1.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if(!Utils.isNull(baseCode)){
            params.put("baseCode", baseCode);
        }
        if(!Utils.isNull(startDays)){
            params.put("startTime",startDays);
        }
        if(!Utils.isNull(endDays)){
            params.put("endTime",endDays);
        }
        Gson gson = new Gson();
        // The product goes as a JSON list with one ProductInfo. Example: room code H and houseNum
        // 2 become a one-element list built from H and "2".
        if(!Utils.isNull(houseCode)){
            List<ProductInfo> list = new ArrayList<>();
            ProductInfo productInfo2 = new ProductInfo(houseCode,""+houseNum);
            list.add(productInfo2);
            params.put("productInfos", gson.toJson(list));
        }

        params.put("orderType","house");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/account/toPayList2.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBookHotelActivity1.this)) {
                            UIHelper.show(PaymentForBookHotelActivity1.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBookHotelActivity1.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        String code, message;
                        try {
                            jsonObject = new JSONObject(result.result);
                            code = jsonObject.getString("code");
                            System.out.println("COFBHA获取所有卡宝列表信息：" + result.result);
                            // On "200" the parsed list is stored and GET_PAY_ALL_DETAIL is posted.
                            // On "1017" the application's login routine runs and this screen
                            // finishes.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultToPayAllList = gson.fromJson(result.result, ResultToPayAllList.class);
                                Message message1 = new Message();
                                message1.what = GET_PAY_ALL_DETAIL;
                                myHandler.sendMessage(message1);
                            } else {
                                message = jsonObject.getString("message");
                                Toaster.showLong(PaymentForBookHotelActivity1.this, message);
                                if (code.equals("1017")) {//token失效
                                    ConfigApplication.getInstanse().login(PaymentForBookHotelActivity1.this);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //调用接口获取计算后的点数和价格信息
    private void getCalcHousePrice() {
        // Asks the server to price the order with the sources currently in use. Every checkbox
        // change and every popup confirmation ends here. Without a room code it shows a toast and
        // sends nothing.
        user = UserService.get(PaymentForBookHotelActivity1.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("orderType","house");
        // Only sources with their isUse flag set are applied. The card and coupon are added only
        // when in use, and the other four always go as "T" or "F".
        if (isUseCard) {//true是使用卡
            params.put("cardCode", cardCode);
        }
        if ("T".equals(couponSupport)) {//T是使用优惠券
            if (isUseCoupon && !Utils.isNull(couPonId)) {
                params.put("userCouponId", couPonId);
            }
        }
        if (isUseFix) {//true是使用定期
            params.put("isFix", "T");
            params.put("fixCode", fixCode);
        } else {
            params.put("isFix", "F");
        }
        if (isUseDjb) {
            params.put("isDjb", "T");
        } else {
            params.put("isDjb", "F");
        }
        if (isUseCash) {//true是使用现金返现
            params.put("isCash", "T");
        } else {
            params.put("isCash", "F");
        }
        if (isUseWyb) {//true是使用乌宝
            params.put("isWuyou", "T");
        } else {
            params.put("isWuyou", "F");
        }
        if(Utils.isNull(houseCode)){
            showToast("户型信息不正确");
            return;
        }
        params.put("houseCode", houseCode);

        params.put("beginDate", startDays);
        params.put("endDate", endDays);
        params.put("prdNum", houseNum + "");
        // prdInfos is passed through unchanged from the Intent extra when present.
        if (!Utils.isNull(prdInfos)) {
            params.put("prdInfos", prdInfos + "");
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/order/calcHousePrice5.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentForBookHotelActivity1.this, "加载中...");
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBookHotelActivity1.this)) {
                            UIHelper.show(PaymentForBookHotelActivity1.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBookHotelActivity1.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        String code, message;
                        try {
                            jsonObject = new JSONObject(result.result);
                            System.out.println("点数+价格返回=" + result.result);
                            code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Responses are not matched to requests. Each success overwrites
                                // resultCalcHousePrice2Entity, and the handler reads whatever is
                                // stored when the message runs.
                                resultCalcHousePrice2Entity = gson.fromJson(result.result, ResultCalcHousePrice2Entity.class);
                                Message message1 = new Message();
                                message1.what = GET_PRICE_FOR_HOUSE_TYPEL;
                                myHandler.sendMessage(message1);
                            } else {
                                message = jsonObject.getString("message");
                                Toaster.showLong(PaymentForBookHotelActivity1.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /*****
     * 校验支付密码
     ******/
    private void checkPayPwdNum(String pwd){
        // Returns without a request when no user is stored.
        User user = UserService.get(PaymentForBookHotelActivity1.this);
        if(Utils.isNull(user)){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        // The typed password is hashed with MD5.encrypt, the result is upper-cased, and that
        // string is hashed again; only this final value is sent.
        params.put("accPwd", MD5.encrypt(MD5.encrypt(pwd).toUpperCase()));
        params.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/account/validationAccPwd.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBookHotelActivity1.this)) {
                            PaymentForBookHotelActivity1.this.showToast( "连接中，请稍后！");
                        } else {
                            PaymentForBookHotelActivity1.this.showToast( "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        String code, message;
                        try {
                            jsonObject = new JSONObject(result.result);
                            code = jsonObject.getString("code");
                            // On "200" the save is triggered through CHECK_PAY_PASSWORD_SUCCESS.
                            // Otherwise the server message is shown and the code is handed to
                            // ConfigApplication.setActivityJumb along with this activity.
                            if (code != null && code.equals("200")) {//校验码成功
                                //点击跳转支付界面
                                Message message1 = new Message();
                                message1.what = CHECK_PAY_PASSWORD_SUCCESS;
                                myHandler.sendMessage(message1);
                            } else {//校验码失败
                                LogUtils.e("获取校验码失败"+code);
                                message = jsonObject.getString("message");
                                showToast(message);

                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBookHotelActivity1.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * The card needs no conflict handling: switching it on always just re-prices.
     */
    private void judgeCalcHousePriceParamsCard() {
        getCalcHousePrice();
    }
    /**
     * While money is still owed this only re-prices. When the order was already fully covered,
     * switching on wyb first unchecks the card, or if the card is not checked then the coupon.
     * Only one source is dropped, with its guard set so that only one price request goes out.
     */
    private void judgeCalcHousePriceParamsWyb() {
        //1.点了乌有宝
        if (needPayMoney != 0) {
            getCalcHousePrice();
            return;
        }
        if (cekBoxYHCard.isChecked()) {
            isUseCard = false;
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxCoupon.isChecked()) {
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon = true;
            getCalcHousePrice();
            return;
        }
        getCalcHousePrice();
    }
    /**
     * Same rule as wyb, with more sources: on a fully covered order, the first checked of card,
     * coupon and wyb is unchecked before re-pricing.
     */
    private void judgeCalcHousePriceParamsDjb() {
        //1.点了顶级宝
        if (needPayMoney != 0) {
            getCalcHousePrice();
            return;
        }
        if (cekBoxYHCard.isChecked()) {
            isUseCard = false;
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxCoupon.isChecked()) {
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxWyb.isChecked()) {
            isUseWyb = false;
            isClickWyb = false;
            cekBoxWyb.setChecked(false);
            isClickWyb = true;
            getCalcHousePrice();
            return;
        }
        getCalcHousePrice();
    }
    /**
     * On a fully covered order, the first checked of card, coupon, wyb and djb is switched off.
     * Example: card unchecked and coupon checked means the coupon is dropped and a single price
     * request follows.
     */
    private void judgeCalcHousePriceParamsFix() {
        //1.点了定期
        if (needPayMoney != 0) {
            getCalcHousePrice();
            return;
        }
        if (cekBoxYHCard.isChecked()) {
            isUseCard = false;
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxCoupon.isChecked()) {
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxWyb.isChecked()) {
            isUseWyb = false;
            isClickWyb = false;
            cekBoxWyb.setChecked(false);
            isClickWyb = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxDjbMoney.isChecked()) {
            isUseDjb = false;
            isClickDjb = false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb = true;
            getCalcHousePrice();
            return;
        }
        getCalcHousePrice();
    }
    /**
     * Cash has the longest list: on a fully covered order it drops the first checked of card,
     * coupon, wyb, djb and fixed-term, then re-prices.
     */
    private void judgeCalcHousePriceParamsCash() {
        //1.点了系统返现
        if (needPayMoney != 0) {
            getCalcHousePrice();
            return;
        }
        if (cekBoxYHCard.isChecked()) {
            isUseCard = false;
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxCoupon.isChecked()) {
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxWyb.isChecked()) {
            isUseWyb = false;
            isClickWyb = false;
            cekBoxWyb.setChecked(false);
            isClickWyb = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxDjbMoney.isChecked()) {
            isUseDjb = false;
            isClickDjb = false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb = true;
            getCalcHousePrice();
            return;
        }
        if (cekBoxFix.isChecked()) {
            isUseFix = false;
            isClickFix = false;
            cekBoxFix.setChecked(false);
            isClickFix = true;
            getCalcHousePrice();
            return;
        }
        getCalcHousePrice();
    }
    /**
     * On a fully covered order, adding a coupon drops only the card, if it is checked.
     */
    private void judgeCalcHousePriceParamsCoupon() {
        //1.点了优惠券
        if (needPayMoney != 0) {
            getCalcHousePrice();
            return;
        }
        if (cekBoxYHCard.isChecked()) {
            isUseCard = false;
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            getCalcHousePrice();
            return;
        }
        getCalcHousePrice();
    }
    /**
     * Makes the checkboxes follow the last price result: a source the server applied with a
     * non-zero amount is checked and marked in use, and one priced at zero is unchecked and marked
     * unused. Each setChecked is wrapped in its guard, so this sync sends no new price request;
     * the next user change sends the resulting flags.
     */
    private void updateViewForBackPrice() {
        // Example: pricePoint "0.00" unchecks the card and hides its amounts even if the user had
        // just ticked it, because the server applied nothing from it.
        if (Double.parseDouble(pricePoint) == 0) {//点数为0不扣减
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            isUseCard = false;
            tvCardAmounts.setVisibility(View.GONE);
            tvCardVoucher.setVisibility(View.GONE);
        } else {//点数扣减
            isUseCard = true;
            isClickCard = false;
            cekBoxYHCard.setChecked(true);
            isClickCard = true;
            rltSelectYHCard.setClickable(true);
            tvCardAmounts.setVisibility(View.VISIBLE);
            tvCardVoucher.setVisibility(View.VISIBLE);

            setTextView(tvCardAmounts, String.format("%.2f", Double.parseDouble(pricePoint)), "-", "点");
            setTextView(tvCardVoucher, String.format("%.2f", Double.parseDouble(voucherPrice)), "抵", "元");
        }

        // A zero coupon amount unchecks the coupon. The count text changes to "暂不使用" unless the
        // name still shows the choose-a-coupon prompt, so an unpicked coupon keeps its available
        // count.
        if (Double.parseDouble(couponPrice) == 0) {//优惠金额为0
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon = true;
            if (!tvCouponName.getText().toString().equals("请选择优惠券")) {
                setTextView(tvCouponNum, "暂不使用", null, null);
            }
            tvCouponAmountsDetail.setVisibility(View.GONE);
        } else {
            isUseCoupon = true;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(true);
            isClickCoupon = true;
            rltSelectCoupon.setClickable(true);

            tvCouponAmountsDetail.setVisibility(View.VISIBLE);
            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
        }

        // The fixed-term voucher text is shown only when voucherFix is non-zero; the deducted
        // amount shows whenever fixPrice is non-zero.
        if (Double.parseDouble(fixPrice) == 0) {//定期金额为0
            isClickFix = false;
            cekBoxFix.setChecked(false);
            isClickFix = true;
            isUseFix = false;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
        } else {
            isUseFix = true;
            isClickFix = false;
            cekBoxFix.setChecked(true);
            isClickFix = true;
            rltSelectFix.setClickable(true);

            tvFixAmounts.setVisibility(View.VISIBLE);
            setTextView(tvFixAmounts, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            if (Double.parseDouble(voucherFix) != 0) {
                tvFixVoucher.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucher, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");
            } else {
                tvFixVoucher.setVisibility(View.GONE);
            }
        }
        // As with the detail panel, only the djb amount is shown here; its voucher view stays
        // hidden.
        if (Double.parseDouble(djbPrice) == 0) {//顶级宝金额为0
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
            setTextView(tvDjbVoucher, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        }
        if (Double.parseDouble(wuyou) == 0) {//乌有宝点数为0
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
        // The third-party box is checked exactly when money is owed and is never made clickable.
        // When money is owed, the card, fixed-term, djb and wyb boxes and the card and fixed-term
        // rows are made clickable again.
        if (needPayMoney == 0) {//钱是0
            cekBoxAliPay.setChecked(false);
            cekBoxAliPay.setClickable(false);
        } else {//钱不为0
            cekBoxYHCard.setClickable(true);
            cekBoxFix.setClickable(true);
            cekBoxDjbMoney.setClickable(true);
            cekBoxWyb.setClickable(true);
            rltSelectYHCard.setClickable(true);
            rltSelectFix.setClickable(true);
            cekBoxAliPay.setChecked(true);
            cekBoxAliPay.setClickable(false);
        }
    }

    // A卡
    public void isUseA(boolean isUse) {
        if (isUse){
            rltSelectYHCard.setVisibility(View.VISIBLE);
        } else {
            rltSelectYHCard.setVisibility(View.GONE);
        }
    }
    // B卡(定期)
    public void isUseB(boolean isUse) {
        if (isUse){
            rltSelectFix.setVisibility(View.VISIBLE);
        } else {
            rltSelectFix.setClickable(false);
            cekBoxFix.setClickable(false);
            setTextView(tvFixName, "暂无可使用的度假宝", null, null);
            tvFixName.setTextColor(getResources().getColor(R.color.color_999));
        }
    }
    // C卡
    public void isUseC(boolean isUse) {
        if (isUse){
            rltDjbMoney.setVisibility(View.GONE);
        } else {
            rltDjbMoney.setVisibility(View.GONE);
        }
    }
    // E卡
    public void isUseE(boolean isUse) {
        if (isUse){
            rltSelectCash.setVisibility(View.VISIBLE);
        } else {
            rltSelectCash.setVisibility(View.GONE);
        }
    }
    // D卡
    public void isUseD(boolean isUse) {
        if (isUse){
            rltSelectWyb.setVisibility(View.VISIBLE);
        } else {
            rltSelectWyb.setVisibility(View.GONE);
        }
    }
    // 点击卡信息填写内容
    public void getNewUserCards(UserCardList userCardList, boolean isAddOrCancel) {
        if (isAddOrCancel) {//true选中
            yuXuanCardCode = userCardList.getCardNo();
        } else {
            yuXuanCardCode = null;
        }
    }
    /**
     * The list must not be empty because get(0) is read; initYhCardList checks this before
     * calling. The first card becomes the default cardCode, pending choice and nowPayCardType, but
     * only when its type is present.
     */
    private void updateLoadPopCardList(List<UserCardList> loadCardLists) {
        userCardLists.clear();
        userCardLists.addAll(loadCardLists);
        if (!Utils.isNull(loadCardLists.get(0))) {
            if (!Utils.isNull(loadCardLists.get(0).getType())) {
                if (!Utils.isNull(loadCardLists.get(0).getCardNo())) {
                    cardCode = loadCardLists.get(0).getCardNo();
                    yuXuanCardCode = cardCode;
                }
                nowPayCardType = loadCardLists.get(0).getType();
                if (nowPayCardType.equals("owner")) {
                }
                toUpdaterltSelectYHCard(loadCardLists.get(0));
            }
        } else {
            System.out.println("服务端数据出错,不存在卡");
        }
    }
    /**
     * Builds the rights text for "sale" and "owner" cards. Example: a sale card with payment
     * amount 500 and discount 8.5 gives "可用500旅居点酒店享8.5折"; with neither value it reads "暂无可享权益".
     * Other types pass null to tvCardRights, and a null type throws NullPointerException.
     */
    private void toUpdaterltSelectYHCard(UserCardList uerCard) {
        setTextView(tvCardName, uerCard.getName(), null, null);
        System.out.println("userCard="+uerCard.toString());
        String typeStr = null;
        if (uerCard.getType().equals("sale")) {
            String paymentAmount = "暂无可享权益";
            if (!Utils.isNull(uerCard.getPaymentAmount())) {
                paymentAmount = "可用" + uerCard.getPaymentAmount() + "旅居点";
                if (!Utils.isNull(uerCard.getDiscount())) {
                    paymentAmount = paymentAmount + "酒店享" + uerCard.getDiscount() + "折";
                }
            } else if (!Utils.isNull(uerCard.getDiscount())) {
                paymentAmount = "酒店享" + uerCard.getDiscount() + "折";
            }
            typeStr = paymentAmount;
        }
        if (uerCard.getType().equals("owner")) {
            String paymentAmount = "暂无可享权益";
            if (!Utils.isNull(uerCard.getPaymentAmount())) {
                paymentAmount = "可用" + uerCard.getPaymentAmount() + "点";
                if (!Utils.isNull(uerCard.getDiscount())) {
                    paymentAmount = paymentAmount + "酒店享" + uerCard.getDiscount() + "折";
                }
            } else if (!Utils.isNull(uerCard.getDiscount())) {
                paymentAmount = "酒店享" + uerCard.getDiscount() + "折";
            }
            typeStr = paymentAmount;
        }
        setTextView(tvCardRights, typeStr, null, null);
    }

    // 点击定期信息填写内容
    public void getNewUserFixs(UserFixList userFixList, boolean isAddOrCancel) {
        if (isAddOrCancel) {//true选中
            yuXuanFixCode = userFixList.getFixCode();
            yuXuanFixName = userFixList.getFixName();
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }
    /**
     * Like the card list, this expects a non-empty list. The first holding becomes the default
     * fixCode, fixName and pending choice.
     */
    private void updateLoadPopFixList(List<UserFixList> loadFixLists) {
        userFixLists.clear();
        userFixLists.addAll(loadFixLists);
        if (!Utils.isNull(loadFixLists.get(0))) {
            fixCode = loadFixLists.get(0).getFixCode();
            fixName = loadFixLists.get(0).getFixName();
            yuXuanFixCode = fixCode;
            // A missing total counts as 0; otherwise the string is parsed. Example: "300.00" gives
            // 300.0.
            nowFixMoney = Utils.isNull(loadFixLists.get(0).getTotalAmount()) ? 0 : Double.parseDouble(loadFixLists.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(loadFixLists.get(0));
        } else {
            System.out.println("服务端数据出错,不存在定期卡");
        }
    }
    private void toUpdaterltSelectFixCard(UserFixList userFixList) {
        //收益信息
        setTextView(tvFixName, userFixList.getFixName(), null, null);
        System.out.println("fixCard="+userFixList.toString());

        String typeStr = null;
        String paymentAmount = null;
        // Example: total amount 300 gives "可用300元"; with no total, null is passed to the rights
        // text view.
        if (!Utils.isNull(userFixList.getTotalAmount())) {
            paymentAmount = "可用" + userFixList.getTotalAmount() + "元";
        }
        typeStr = paymentAmount;
        setTextView(tvFixRights, typeStr, null, null);
    }
    private void updateLoadDjbLive(String djbLive) {//update界面
        // Parses the balance string, which must be numeric, and shows it to two decimals. Example:
        // "12.5" is shown as 12.50. The wyb and cash helpers below work the same way.
        nowDjbMoney = Double.parseDouble(djbLive);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
    }
    private void updateLoadWybLive(String wybLive) {//update界面
        nowWyb = Double.parseDouble(wybLive);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
    }
    private void updateLoadCashLive(String cashLive) {//update界面
        nowCash = Double.parseDouble(cashLive);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so any screen that returns
        // constants.COUPONID_RESULT_CODE is treated as a coupon choice.
        switch (resultCode) {//resultCode为回传的标记
            case RESULT_CANCELED:
                break;//点击取消

            case constants.COUPONID_RESULT_CODE://确定时
                // data must carry extras with couPonId and couPonName; a null data or extras
                // bundle throws NullPointerException.
                couPonId = data.getExtras().getString("couPonId");
                couPonName = data.getExtras().getString("couPonName");
                setTextView(tvCouponName, couPonName, null, null);
                // An already checked box would not fire its listener again, so the price is
                // requested directly. Checking an unchecked box fires the listener, which prices
                // the new coupon through judgeCalcHousePriceParamsCoupon.
                if (cekBoxCoupon.isChecked()) {//true是使用优惠券
                    getCalcHousePrice();
                } else {
                    cekBoxCoupon.setChecked(true);
                }
                break;

        }

    }

}
