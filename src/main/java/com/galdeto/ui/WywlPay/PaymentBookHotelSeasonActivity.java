/*
 * Drives the checkout screen for booking a seasonal house. It reads the stay, room and contact
 * details from the launching Intent, fetches the user's payment sources, and asks the server to
 * recompute the price whenever a payment checkbox or selection changes. Control runs onCreate →
 * initData → getToPayList, whose result reaches myHandler and then initDataPayList →
 * getCalcHousePrice; that result comes back through myHandler to updateViewForBackPrice, which
 * sets each checkbox and isUse* flag to match the amounts the server applied. Paying goes through
 * rltPay: when nothing is left to pay online the pay password is checked first, then
 * toSaveBookOrder posts the order and message 10011 moves on to third-party payment or to the
 * order page. The isUse* flags, the isClick* guards and the string price fields are shared state
 * that every price request and checkbox listener reads.
 */
package com.galdeto.ui.WywlPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.adapter.hotel.MyBookHotelCkPersonNewAdapter;
import com.galdeto.adapter.hotel.MyBookHotelCkPersonOverLandAdapter;
import com.galdeto.adapter.room.MyTagBedTypeSelectAdapter;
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
import com.galdeto.entity.hotel.ResultHoteRoomHomeEntity;
import com.galdeto.entity.hotel.RoomBedTypes;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.topaylist.ProductInfo;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Coupon.ToPayListCoupon.ToPayCouponListActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Mine.Order.OrderForSeasonActivity1;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorArriveDate;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserCardsSeason;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFixSeason;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that every row registered with setOnClickListener(this) in
 * initView is dispatched through the single onClick switch below.
 */
public class PaymentBookHotelSeasonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    /*
     * 预订房间与 房间数量选择器
     */
    private PopupWindowSelectorBookRooms menuBookRoomsWindow;
    /**
     * Registered in onCreate for the "useCouponListener" action and unregistered in onDestroy, so
     * the two calls must stay paired.
     */
    private PaymentBookHotelSeasonActivity.ContractStatusReceiver contractStatusReceiver;
    /*
     * 预约房间与 房间数量选择器 到达时间
     */
    private PopupWindowSelectorArriveDate menuBookRoomsWindowArriveDate;
    /**
     * Filled by setRoomsList with labels "1间" to "6间"; a pick at list position p becomes houseNum
     * = p + 1 in itemClickSelectRoomNum.
     */
    private List<String> roomNumList = new ArrayList<>();
    /**
     * Holds the five arrival-window labels built by setArriveTimeList; itemClickSelectArrive maps
     * each position back to the same text, so the two lists must stay in the same order.
     */
    private List<String> roomTimeList = new ArrayList<>();
    private ListViewForScrollView customListView, customListViewPerson,clvAddServiceDetail;

    private boolean isBack = false;
    public HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Copy of the server's card list made by updateLoadPopCardList; itemClickSelectUserCards
     * searches it by card number to find the card the user confirmed.
     */
    private List<UserCardList> userCardLists = new ArrayList<>();
    /**
     * Copy of the server's fix list made by updateLoadPopFixList; itemClickSelectFix searches it
     * by fix code.
     */
    private List<UserFixList> userFixLists = new ArrayList<>();

    /**
     * Check-in person entries; upDateCkPersonView trims or pads it to the room count and
     * saveEditData writes a name into the entry at a given index.
     */
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<>();
    boolean isInputSuccess = false;
    String cekPersonName = null;
    /**
     * Response of the save-order request; message 10011 and the paid-again branch of rltPay read
     * orderNo and orderType from its data.
     */
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private MyBookHotelCkPersonNewAdapter myBookHotelCkPersonAdapter;
    private MyBookHotelCkPersonOverLandAdapter myBookHotelCkPersonOlAdapter;

    private boolean isHasCard = false;

    private List<AddServiceEntity> addserviceList = new ArrayList<>();
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    /**
     * Parsed response of the pay-list request; its data carries the support flags, the card, fix
     * and coupon lists and the balances that the init* methods read.
     */
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();//获取银行卡列表
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<>();
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    private BankCardEntityDao bankCardEntityDao;

    /**
     * Latest parsed price-calculation response; the GET_PRICE_FOR_HOUSE_TYPEL case copies its
     * fields into the string price fields below, and updateDetailsView reads the consume-card
     * amounts from it directly.
     */
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
    /**
     * toSaveBookOrder treats an "F" here as forcing the matching is* parameter to "F";
     * getCalcHousePrice consults only couponSupport and consumeCardSupport.
     */
    private String couponSupport,fixPaySupport,djbPaySupport,
            wuyouPaySupport,cashPaySupport,thirdPaySupport,consumeCardSupport,cardPaySupport,fixCode;//是否支持，T支持，F不支持
    /**
     * Pending choices set by getNewUserCards and getNewUserFixs while a popup is open; they become
     * cardCode or fixCode only when the popup's confirm button is pressed.
     */
    private String yuXuanCardCode,yuXuanFixCode;//预选卡code
    /**
     * Compared with "sale" and "owner" to label the card in updateDetailsView and
     * toJumpThirdPartPayActivity; it must be non-null before either runs with the card box
     * checked.
     */
    private String nowPayCardType;//当前卡类型
    private double nowFixMoney = 0.00;
    private double nowDjbMoney = 0.00;
    private double nowWyb = 0.00;
    private double nowCash = 0.00;
    /**
     * Both are reset from needpayrmb on every price response. needPayMoney equal to 0.00 means the
     * order is fully covered, which sends rltPay to the pay-password panel and lets the judge*
     * methods release other sources; for example a priceRmb of "0.00" gives needPayMoney 0.0.
     */
    private double needPayMoneyAll = 0.00;
    private double needPayMoney = 0.00;//使用金额

    private PopupWindowSelectorBank popupWindowSelectorBank;
    private String yuXuanFixName;
    private CheckBox cekBoxYHCard, cekBoxCoupon, cekBoxFix, cekBoxDjbMoney, cekBoxWyb, cekBoxCash, cekBoxAliPay,cekBoxWuYouCard;
    private RelativeLayout rltSelectCash, rltSelectCoupon, rltSelectWyb, rltSelectBedType, rltThirdPartyDetail, rltWuYouCardDetail, rltHideDetail,
            rltDjbMoney, rltSelectArriveTime, rltPay, rltPayPassword, rltFixDetail, rltCashDetail, rltCouponDetail, rltDjbDetail, rltWybDetail,
            rltMingxi, rltSelectFix, rltUserCardDetail, rltSelectOtherPay, rltSelectYHCard, rltSupportThirdPay, rltBottom,rltSelectWuYouCard,rltRefundRules;
    private TextView tvCashName, tvPayHas, tvCashAmounts, tvCardName,tvCardNameDetail, tvCardAmounts,tvCardAmountsDetail, tvCardRights,tvCardVoucher,tvCardVoucherDetail,
            tvCouponName, tvCouponNum, tvFixName, tvFixAmounts, tvFixVoucher,tvFixVoucherDetail,tvFixNameDetail,tvFixAmountsDetail,tvFixRights,tvHaveCashs,tvCashVoucher,tvCashNameDetail,tvCashVoucherDetail,
            tvCashAmountsDetail, tvDjbAmounts,tvDjbAmountsDetail, tvDjbVoucher,tvDjbNameDetail,tvDjbVoucherDetail,tvRefundRules,
            tvWybName,tvWybNameDetail, tvWybAmounts,tvWybAmountsDetail, tvWybVoucher,tvWybVoucherDetail,tvCouponAmountsDetail,
            tvHousePriceDetail,tvHouseTypeDetail,tvAllPriceDetail,tvThirdPartyAmountsDetail, tvThirdPartyNameDetail,tvThirdPartyVoucherDetail,tvBackWuyouDetail,tvAllRmb,tvDate,tvDateNum,tvBaseName,tvHouseType1,tvHouseTypeNum,tvRuzhu,tvLiDian,
            tvSubtotalAddService, tvPersonNum, tvOrderAllPrice, tvPointPrice, tvHouseNum, tvHouseType, tvFangType, tvHaveWybs,tvHavePayDjbMoney,
            tvTitle, tvAdd, tvAllPoint, tvBedType, tvWuYouCardName,tvWuYouCardAmounts,tvWuYouCardVoucherDetail,tvWuYouCardAmountsDetail,tvWuYouCardRights,tvWuYouCardVoucher,
            tvArriveTime, tvForgetPassword, etRemark;
    private ImageView ivBack, ivBackEditPwd, ivUp, ivDown, ivShowBedType, ivHideBedType;
    private GridPasswordView pswView;
    private MyGridView gvBedType;
    private double rmb;
    private int point;
    private ClearEditText etPhoneNum;
    private User user;
    /**
     * Stay, room and contact values read from the launching Intent in onCreate and reused as
     * request parameters and display text.
     */
    private String startDays,endDays,baseName,houseType,hotelId,roomId,hotelName,bedType,userId;
    private String userToken,orderNo,certNo,linkMan,linkTel,areaCode,areaName,tradeNo;
    private String refundRules,days,ratePlanId,cardCode,fixName,isMainLand,seasonCode,orderType;
    private String prdInfos,prdName,prdPayPrice,wuYouCardCode;
    private String addServiceJsonstr;
    private ConfigApplication mApplication;
    private RelativeLayout rltViewDetail,rlyRoomType, rlySelectRooms;
    private PopupWindowCenterYuyue menuWindowYuyue;

    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    ResultHoteRoomHomeEntity resultHotel;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private MyTagBedTypeSelectAdapter myTag2SelectAdapter;
    private AddServiceDao addServiceDao;
    private AddCkPersonDao addCkPersonDao;
    private LinearLayout lytShowRmb, lytShowPoint, lytShowAddService;
    /**
     * Starts at 1, is replaced by the "houseNum" extra in onCreate and then by the room picker; it
     * is sent as the product count in every price and save request.
     */
    private int houseNum = 1;
    private double fixVoucher = 0.00,djbVoucher = 0.00,wybVoucher = 0.00;
    private PopupWindowSelectorTime menuDayWindow;

    /**
     * Set false while initData runs and true when it finishes.
     */
    private boolean isClcikBack = false;
    /**
     * Mirror whether each payment source is applied. getCalcHousePrice sends them as "T"/"F", and
     * updateViewForBackPrice overwrites them from the amounts the server actually applied, so a
     * user choice the server rejects is switched back off.
     */
    private boolean isUseCard = false;
    private boolean isUseCoupon = false;
    private boolean isUseFix = false;
    private boolean isUseDjb = false;
    private boolean isUseWyb = false;
    private boolean isUseCash = false;
    private boolean isUseAliPay = false;
    private boolean isuserDjbMoney = false;
    /**
     * Becomes true when message 10011 arrives; rltPay then reuses the saved order instead of
     * posting a second one.
     */
    private boolean isSaveOrderSuccess = false;
    private String userDjaMoney = "0";
    /**
     * Price values kept as text; every one is later passed to Double.parseDouble, so each must
     * stay a numeric string (the defaults "0" parse to 0.0).
     */
    private String orignPrice = "0";
    private String needpayrmb = "0";
    private String housePrice = "0";
    private String backWuyou = "0";
    private String voucherPrice = "0";
    private String cashPrice = "0";
    private String wuyou = "0";
    private String wuyouPrice = "0";
    private String djbPrice = "0";
    private String pricePoint = "0";
    private String fixPrice = "0";
    private String voucherFix = "0";
    private String couponPrice = "0";
    /**
     * what-codes for myHandler; the save-order result uses the literal 10011 rather than a
     * constant.
     */
    private final static int GET_BOOK_ALL_DETAIL = 1;
    private final static int GET_PAY_ALL_DETAIL = 2;
    private final static int GET_PRICE_FOR_HOUSE_TYPEL = 3;
    private final static int CHECK_PAY_PASSWORD_SUCCESS = 4;
    /**
     * Set from the coupon list screen in onActivityResult; while it is null the coupon checkbox
     * listener forces the box back off.
     */
    private String couPonId = null;
    private String couPonName = null;
    /**
     * Guards for the checkbox listeners. Code that ticks or clears a box itself sets the guard
     * false first and true afterwards, so the listener skips its own price request and only one
     * request is sent for the change.
     */
    boolean isClickCard = true,isClickCoupon = true,isClickWyb = true,isClickDjb = true,isClickFix = true,isClickCash = true;
    /**
     * Parsed from the "strBedType" JSON extra; setBedType keeps the bed types whose code matches
     * one of its bedCode values.
     */
    private List<RoomBedTypes> roomBedTypesList = new ArrayList<>();
    private String strBedType;
    /**
     * Rebuilt on each getCalcHousePrice call with exactly one product entry.
     */
    private List<ResultShopCartBean1> listJosn = new ArrayList<>();

    /**
     * Created on the main thread, so the HTTP callbacks post their parsed results here and the
     * view updates run there. Messages wait until the current main-thread work, such as initData,
     * returns.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Pay-list result: nothing is shown until both the result and its data are
                // present.
                case GET_PAY_ALL_DETAIL:
                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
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
                    // Fields missing from the response fall into two groups: orignPrice,
                    // needpayrmb, backWuyou, housePrice, voucherPrice and wuyouPrice keep their
                    // earlier value, while cash, coupon, wuyou, djb, point and fix amounts reset
                    // to "0.00" so updateViewForBackPrice treats that source as unused.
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
                    // The fix voucher line appears only when fixPrice is present and voucherFix
                    // parses to a nonzero number; a voucherFix of "5" shows the voucher text with
                    // the "抵" prefix and "元" suffix, while "0" hides it.
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
                        fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
                        if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getVoucherFix())) {
                            if (Double.parseDouble(resultCalcHousePrice2Entity.getData().getVoucherFix()) != 0.00) {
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
                    // Must run before updateViewForBackPrice, whose final step reads needPayMoney
                    // to decide the online-payment checkbox.
                    needPayMoneyAll = Double.parseDouble(needpayrmb);
                    needPayMoney = needPayMoneyAll;
                    // Amounts are shown to two decimals; an orignPrice of "350" is displayed as
                    // 350.00.
                    setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
                    // A nonzero online amount ticks cekBoxAliPay; the box is not clickable, so its
                    // state comes from these price responses, and message 10011 later reads it to
                    // choose third-party payment.
                    if (Double.parseDouble(needpayrmb) != 0.00) {
                        cekBoxAliPay.setChecked(true);
                        setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                    } else {
                        cekBoxAliPay.setChecked(false);
                        setTextView(tvAllRmb, "0.00", null, null);
                    }
                    // The other-payment row is shown just when some money is left to pay online,
                    // with the same two-decimal amount.
                    if (Double.parseDouble(needpayrmb) != 0.00) {
                        rltSelectOtherPay.setVisibility(View.VISIBLE);
                        setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                    } else {
                        rltSelectOtherPay.setVisibility(View.GONE);
                        setTextView(tvPayHas, "0.00", null, null);
                    }
                    // Runs after all string fields are refreshed, because it parses pricePoint,
                    // couponPrice, fixPrice, djbPrice, wuyou and cashPrice.
                    updateViewForBackPrice();
                    break;
                case CHECK_PAY_PASSWORD_SUCCESS:
                    // Password accepted by the server: the order is saved now.
                    toSaveBookOrder();
                    break;
                // Order saved. The close-page broadcast and isSaveOrderSuccess are set before the
                // null checks, so a later rltPay tap will not post the order again even if the
                // data is missing.
                case 10011:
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
                        // A ticked cekBoxAliPay means money is still owed, so the saved order goes
                        // to third-party payment; otherwise the order page opens with the order
                        // number and this screen closes.
                        if (cekBoxAliPay.isChecked()) {
                            toJumpThirdPartPayActivity(orderNo, orderType);
                        } else {
                            Intent orderIntent = new Intent();
                            orderIntent.setClass(PaymentBookHotelSeasonActivity.this, OrderForSeasonActivity1.class);
                            if (!Utils.isNull(orderNo)) {
                                orderIntent.putExtra("orderNo", orderNo);
                            }
                            startActivity(orderIntent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Accessors for listEdt; the field has no initializer, so it is null until setListEdt is
     * called.
     */
    public HashMap<Integer,EditText> getListEdt() {
        return this.listEdt;
    }

    public void setListEdt(HashMap<Integer,EditText> listEdt) {
        this.listEdt = listEdt;
    }

    private HashMap<Integer,EditText> listEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the receiver is registered first, the layout is set before initView looks
        // up views, and all extras are read before initView and initData use them.
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        //注册接收消息的Receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("useCouponListener");
        contractStatusReceiver = new PaymentBookHotelSeasonActivity.ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);//注册广播

        setContentView(R.layout.activity_payment_booking_season);
        Intent intent = getIntent();

        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        houseType = intent.getStringExtra("houseType");
        hotelId = intent.getStringExtra("hotelId");
        hotelName = intent.getStringExtra("hotelName");
        roomId = intent.getStringExtra("roomId");
        ratePlanId = intent.getStringExtra("ratePlanId");
        // Integer.parseInt throws NumberFormatException when the "houseNum" extra is missing or
        // not a whole number, and Double.parseDouble throws NullPointerException for a missing
        // "rmb" extra, so both extras are required.
        houseNum = Integer.parseInt(intent.getStringExtra("houseNum"));
        bedType = intent.getStringExtra("bedType");

        baseName = intent.getStringExtra("baseName");
        linkMan = intent.getStringExtra("linkMan");
        linkTel = intent.getStringExtra("linkTel");
        certNo = intent.getStringExtra("certNo");
        rmb = Double.parseDouble(intent.getStringExtra("rmb"));
        days = intent.getStringExtra("days");
        refundRules = intent.getStringExtra("refundRules");
        isMainLand = intent.getStringExtra("isMainLand");
        seasonCode = intent.getStringExtra("seasonCode");

        // A missing "strBedType" extra makes Gson return null here, which setBedType treats as no
        // bed types and hides the bed-type row.
        Gson gson = new Gson();
        strBedType = intent.getStringExtra("strBedType");
        roomBedTypesList = gson.fromJson(strBedType,
                new TypeToken<List<RoomBedTypes>>() {
                }.getType());

        // The user is read once here; the request methods read it again before each call so they
        // pick up a refreshed token.
        user = UserService.get(mContext);
        userId = "" + user.getUserId();
        userToken = "" + user.getToken();

        // initView must run first because initData writes text into the views it binds.
        initView();
        initData();

        // Used by onStart and onStop to begin and end the app-index view action.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Binds every view, attaches the click listeners and sets the initial visibility of the detail
     * panel; the checkbox listeners are attached later by initCheckBox.
     */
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
        tvBaseName = (TextView) findViewById(R.id.tvBaseName);
        tvHouseType1 = (TextView) findViewById(R.id.tvHouseType1);
        tvHouseTypeNum = (TextView) findViewById(R.id.tvHouseTypeNum);
        tvRuzhu = (TextView) findViewById(R.id.tvRuzhu);
        tvLiDian = (TextView) findViewById(R.id.tvLiDian);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, baseName, null, null);
        rltSupportThirdPay= (RelativeLayout) findViewById(R.id.rltSupportThirdPay);
        rltRefundRules= (RelativeLayout) findViewById(R.id.rltRefundRules);
        tvRefundRules= (TextView) findViewById(R.id.tvRefundRules);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        etPhoneNum= (ClearEditText) findViewById(R.id.etPhoneNum);

        tvDateNum = (TextView) findViewById(R.id.tvDateNum);

        rlySelectRooms = (RelativeLayout) findViewById(R.id.rlySelectRooms);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        rlyRoomType = (RelativeLayout) findViewById(R.id.rlyRoomType);
        tvFangType = (TextView) findViewById(R.id.tvFangType);

        rltSelectYHCard = (RelativeLayout) findViewById(R.id.rltSelectYHCard);
        cekBoxYHCard = (CheckBox) findViewById(R.id.cekBoxYHCard);
        tvCardName = (TextView) findViewById(R.id.tvCardName);
        tvCardAmounts = (TextView) findViewById(R.id.tvCardAmounts);
        tvCardRights = (TextView) findViewById(R.id.tvCardRights);
        tvCardVoucher = (TextView) findViewById(R.id.tvCardVoucher);

        rltSelectOtherPay= (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvPayHas= (TextView) findViewById(R.id.tvPayHas);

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
        tvHavePayDjbMoney= (TextView) findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher = (TextView) findViewById(R.id.tvDjbVoucher);

        gvBedType = (MyGridView) findViewById(R.id.gvBedType);
        rltSelectBedType = (RelativeLayout) findViewById(R.id.rltSelectBedType);
        ivHideBedType = (ImageView) findViewById(R.id.ivHideBedType);
        ivShowBedType = (ImageView) findViewById(R.id.ivShowBedType);
        tvBedType = (TextView) findViewById(R.id.tvBedType);

        rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);
        cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
        tvWybName = (TextView) findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
        tvHaveWybs= (TextView) findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);

        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs= (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);

        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // Made non-clickable so the online-payment box follows the price responses and
        // updateViewForBackPrice rather than user taps.
        cekBoxAliPay.setClickable(false);


        rltSelectArriveTime = (RelativeLayout) findViewById(R.id.rltSelectArriveTime);
        tvArriveTime = (TextView) findViewById(R.id.tvArriveTime);

        customListViewPerson= (ListViewForScrollView) findViewById(R.id.customListViewPerson);


        rltBottom= (RelativeLayout) findViewById(R.id.rltBottom);
        lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);

        // 支付密码
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);

        //订单明细
        rltViewDetail= (RelativeLayout) findViewById(R.id.rltViewDetail);
        // The order detail panel starts collapsed; rltMingxi, ivBack, rltHideDetail and the back
        // key toggle or close it.
        rltViewDetail.setVisibility(View.GONE);
        tvHouseTypeDetail= (TextView) findViewById(R.id.tvHouseTypeDetail);
        tvHousePriceDetail= (TextView) findViewById(R.id.tvHousePriceDetail);
        tvAllPriceDetail= (TextView) findViewById(R.id.tvAllPriceDetail);

        rltUserCardDetail= (RelativeLayout) findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail= (TextView) findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail= (TextView) findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail= (TextView) findViewById(R.id.tvCardVoucherDetail);

        rltFixDetail= (RelativeLayout) findViewById(R.id.rltFixDetail);
        tvFixNameDetail= (TextView) findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail= (TextView) findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail= (TextView) findViewById(R.id.tvFixVoucherDetail);

        rltCashDetail= (RelativeLayout) findViewById(R.id.rltCashDetail);
        tvCashNameDetail= (TextView) findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail= (TextView) findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail= (TextView) findViewById(R.id.tvCashVoucherDetail);

        rltWybDetail= (RelativeLayout) findViewById(R.id.rltWybDetail);
        tvWybNameDetail= (TextView) findViewById(R.id.tvWybNameDetail);
        tvWybAmountsDetail= (TextView) findViewById(R.id.tvWybAmountsDetail);
        tvWybVoucherDetail= (TextView) findViewById(R.id.tvWybVoucherDetail);


        rltDjbDetail= (RelativeLayout) findViewById(R.id.rltDjbDetail);
        tvDjbNameDetail= (TextView) findViewById(R.id.tvDjbNameDetail);
        tvDjbAmountsDetail= (TextView) findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail= (TextView) findViewById(R.id.tvDjbVoucherDetail);

        rltThirdPartyDetail= (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail= (TextView) findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail= (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail= (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);

        clvAddServiceDetail= (ListViewForScrollView) findViewById(R.id.clvAddServiceDetail);

        tvBackWuyouDetail= (TextView) findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail= (RelativeLayout) findViewById(R.id.rltHideDetail);

        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum= (TextView) findViewById(R.id.tvCouponNum);
        tvCouponAmountsDetail= (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail= (RelativeLayout) findViewById(R.id.rltCouponDetail);

        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            // Called when the password grid is full: the panel and keyboard are hidden, then the
            // entered password is sent to checkPayPwdNum for server validation.
            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); // 强制隐藏键盘
                checkPayPwdNum(pswView.getPassWord());

            }
        });

        tvForgetPassword.setOnClickListener(new NoDoubleClickListener(){

            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=new Intent(PaymentBookHotelSeasonActivity.this,MyPayPwdEnterCekNumActivity.class);
                startActivity(intent);
            }
        });


        rltSelectFix.setOnClickListener(this);
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltSelectYHCard.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        rltSelectCoupon.setOnClickListener(this);

        // The detail panel is collapsed first, then a fast double tap is dropped. Before an order
        // is saved, a zero online amount asks for the pay password and a nonzero amount saves the
        // order at once; after saving, the stored order is either sent to third-party payment or
        // confirmed with the success popup.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(rltViewDetail.getVisibility() == View.VISIBLE){
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    if(!isSaveOrderSuccess){
                        // Nothing left to pay online means the order is paid from points, balances
                        // or coupons, which requires the pay password.
                        if (needPayMoney==0.00) {//只需要积分或优惠券支付
                            editPayPassWord();
                        } else {
                            toSaveBookOrder();
                        }
                    }else{
                        if(needPayMoney != 0.00){
                            // The order number and type come from the earlier save, so payment is
                            // retried for the same order.
                            orderNo =  resultSaveYuyueEntity.getData().getOrderNo();
                            orderType= resultSaveYuyueEntity.getData().getOrderType();
                            toJumpThirdPartPayActivity(orderNo,orderType);
                        }else{
                            if(Utils.isNull(resultSaveYuyueEntity)){
                                showToast("预约入住信息有误,请联系客服");
                                return;
                            }
                            if(Utils.isNull(resultSaveYuyueEntity.getData())){
                                showToast("预约入住信息有误,请联系客服");
                                return;
                            }
                            orderNo =  resultSaveYuyueEntity.getData().getOrderNo();
                            showPopupWindowCenterSuccessYuYue();
                        }
                    }
                }
            }
        });
        rlySelectRooms.setOnClickListener(new NoDoubleClickListener(){

            @Override
            protected void onNoDoubleClick(View v) {
                // A new popup is built on each tap, given the room labels and the current count as
                // text such as "2间".
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(PaymentBookHotelSeasonActivity.this, itemClickSelectRoomNum, roomNumList, houseNum + "间");
                menuBookRoomsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rltSelectArriveTime.setOnClickListener(new NoDoubleClickListener(){

            @Override
            protected void onNoDoubleClick(View v) {
                // The current arrival text is passed so the popup can show the existing choice.
                menuBookRoomsWindowArriveDate = new PopupWindowSelectorArriveDate(PaymentBookHotelSeasonActivity.this, itemClickSelectArrive, roomTimeList, tvArriveTime.getText().toString()+"");
                menuBookRoomsWindowArriveDate.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rlyRoomType.setOnClickListener(new NoDoubleClickListener(){

            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the bed-type detail popup with resultHotel, which is filled by
                // getHotelDetail.
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(PaymentBookHotelSeasonActivity.this, itemBedType, resultHotel);
                popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rltSelectBedType.setOnClickListener(new NoDoubleClickListener(){

            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
    }
    /**
     * Maps the picked position to a room count, for example position 2 gives 3 rooms, then
     * requests a new price because the product count in the price request comes from houseNum.
     */
    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            menuBookRoomsWindow.dismiss();
            houseNum = position + 1;
            setTextView(tvHouseNum, houseNum+"", null, "间");
            initCkPersonView();
            getCalcHousePrice();
        }
    };
    /**
     * Handles clicks inside the bed-type detail popup: the close icon dismisses it, and the show
     * row is hidden to reveal the facility list.
     */
    private View.OnClickListener itemBedType = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ivClose:
                    popupWBedTypeDetails.dismiss();
                    break;
                case R.id.rltShowLv:

                    popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
                    popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);

                    break;
            }
        }
    };
    /**
     * Positions 0 to 4 map to the same five labels that setArriveTimeList builds; position 3, for
     * instance, gives "12:00-23:59".
     */
    private AdapterView.OnItemClickListener itemClickSelectArrive = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            menuBookRoomsWindowArriveDate.dismiss();
            if (position + 1 == 1) {
                setTextView(tvArriveTime, "12:00-18:00", null, null);
            } else if (position + 1 == 2) {
                setTextView(tvArriveTime, "12:00-20:00", null, null);
            } else if (position + 1 == 3) {
                setTextView(tvArriveTime, "12:00-22:00", null, null);
            } else if (position + 1 == 4) {
                setTextView(tvArriveTime, "12:00-23:59", null, null);
            } else if (position + 1 == 5) {
                setTextView(tvArriveTime, "无法确定", null, null);
            }
        }
    };

    /**
     * The card and fix popups are rebuilt on each row tap; popWuYouCard is cached by
     * showPopWuYouCard and cleared when the WuYouCard box is unticked or ticked by a press.
     */
    private PopupWindowSelectorUserCardsSeason menuUserCardsWindow;
    private PopupWindowSelectorUserFixSeason popupWindowSelectorUserFix;
    private PopupWindowSelectorUserWuYouCard popWuYouCard;

    /**
     * listTage2Check holds the bed types this room offers, and listTage2CheckOk holds those the
     * user has selected.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<>();
    private List<HotelType> listTage2Check = new ArrayList<>();

    /**
     * Adds the bed type only when no entry of the selected list equals it, so repeated calls do
     * not add duplicates, then rebuilds the label.
     */
    public void setCheckTag2(HotelType hotelType) {
        boolean alreadyAdded = false;
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if (hotelType.equals(listTage2CheckOk.get(i))) {
                alreadyAdded = true;
            }
        }
        if (!alreadyAdded) {
            listTage2CheckOk.add(hotelType);
        }
        initBedTypeView();
    }

    /**
     * Removes the first equal entry (if any) and rebuilds the label.
     */
    public void setNoCheckTag2(HotelType hotelType) {
        listTage2CheckOk.remove(hotelType);
        initBedTypeView();
    }

    /**
     * Comma-joined names and codes of the selected bed types, rebuilt by initBedTypeView.
     */
    private String strHotelTypeName = "", strHotelTypeCode = "";
    private String strStarName = "", strStarCode = "";

    /**
     * Fills the static booking text, builds the picker lists, starts the pay-list request,
     * prepares the bed types and attaches the checkbox listeners. The request's result is posted
     * to myHandler, which cannot run until this method returns, so the listeners are in place
     * before initDataPayList ticks any box.
     */
    private void initData() {
        setTextView(tvBaseName, baseName, null, null);
        setTextView(tvHouseType1, houseType, null, null);
        setTextView(tvHouseTypeNum, houseNum + "", null, null);
        setTextView(tvRuzhu, startDays, null, null);
        setTextView(tvLiDian, endDays, null, null);
        // The refund-rules row is shown only when the extra carried text.
        if(!Utils.isNull(refundRules)){
            rltRefundRules.setVisibility(View.VISIBLE);
            setTextView(tvRefundRules,refundRules,null,null);
        }else{
            rltRefundRules.setVisibility(View.GONE);
        }
        // Offers between one and six rooms.
        setRoomsList(6);//房间数
        setArriveTimeList();//到达时间数
        isClcikBack = false;
        getToPayList();
        setBedType();
        initCheckBox();
        // With both dates the text holds the formatted check-in and check-out days; with no end
        // date the whole text is replaced by the raw startDays value.
        String dateText = "";
        if (!Utils.isNull(startDays)) {
            dateText = "入住:：" + DateUtils.getMMDDNoYY(startDays);
        }
        if (!Utils.isNull(endDays)) {
            dateText = dateText + "   离开：" + DateUtils.getMMDDNoYY(endDays);
        } else {
            dateText = startDays;
        }
        setTextView(tvDate, dateText, null, null);
        // The nights count is shown between the "共" prefix and the "晚" suffix arguments.
        setTextView(tvDateNum, days, "    共", "晚");
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvFangType, bedType, null, null);
        initCkPersonView();
        isClcikBack = true;
    }

    /**
     * Builds the twelve known bed types and keeps, in that fixed order, each whose code equals a
     * bedCode in roomBedTypesList; a code that appears twice in the room list is added twice. The
     * row is hidden when the room list is null or empty, and the selected list is emptied at the
     * end.
     */
    private void setBedType(){
        List<HotelType>list = new ArrayList<>();
        list.clear();
        HotelType hotelType1 = new HotelType("1000000", "大床", "F");
        HotelType hotelType2 = new HotelType("2000000", "双床", "F");
        HotelType hotelType3 = new HotelType("A000000", "单床", "F");
        HotelType hotelType4 = new HotelType("3000000", "三床", "F");
        HotelType hotelType5 = new HotelType("4000000", "四床", "F");
        HotelType hotelType6 = new HotelType("B000000", "上下铺", "F");
        HotelType hotelType7 = new HotelType("C000000", "通铺", "F");
        HotelType hotelType8 = new HotelType("D000000", "榻榻米", "F");
        HotelType hotelType9 = new HotelType("E000000", "水床", "F");
        HotelType hotelType10 = new HotelType("F000000", "圆床", "F");
        HotelType hotelType11 = new HotelType("G000000", "拼床", "F");
        HotelType hotelType12 = new HotelType("H000000", "炕", "F");

        list.add(hotelType1);
        list.add(hotelType2);
        list.add(hotelType3);
        list.add(hotelType4);
        list.add(hotelType5);
        list.add(hotelType6);
        list.add(hotelType7);
        list.add(hotelType8);
        list.add(hotelType9);
        list.add(hotelType10);
        list.add(hotelType11);
        list.add(hotelType12);
        if (!Utils.isNull(roomBedTypesList)) {
            if (!Utils.isEqualsZero(roomBedTypesList.size())) {
                rltSelectBedType.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < roomBedTypesList.size(); j++) {
                        if (list.get(i).getTypeCode().equals(roomBedTypesList.get(j).getBedCode())) {
                            listTage2Check.add(list.get(i));
                        }
                    }
                }

            } else {
                rltSelectBedType.setVisibility(View.GONE);
            }
        } else {
            rltSelectBedType.setVisibility(View.GONE);
        }
        listTage2CheckOk.clear();
    }

    /**
     * Joins the selected bed types in list order; selecting 大床 then 双床 gives the name "大床,双床" and
     * the code "1000000,2000000", and an empty selection shows "无".
     */
    private void initBedTypeView() {
        strHotelTypeName = "";
        strHotelTypeCode = "";

        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if (strHotelTypeName.equals("")) {
                strHotelTypeName = listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = listTage2CheckOk.get(i).getTypeCode();
            } else {
                strHotelTypeName = strHotelTypeName + "," + listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = strHotelTypeCode + "," + listTage2CheckOk.get(i).getTypeCode();
            }
        }
        if (strHotelTypeName.equals("")) {
            setTextView(tvBedType, "无", null, null);
        } else {
            setTextView(tvBedType, strHotelTypeName, null, null);
        }
    }

    /**
     * Copies the support flags first, because the init* methods read and may overwrite them
     * (initFix sets fixPaySupport to "F" for an empty list). The price request comes last, after
     * every isUse* flag has been reset to false.
     */
    private void initDataPayList() {

        cardPaySupport = resultToPayAllList.getData().getCardSupport();
        fixPaySupport = resultToPayAllList.getData().getFixPaySupport();
        djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();
        wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();
        couponSupport = resultToPayAllList.getData().getCouponSupport();
        cashPaySupport = resultToPayAllList.getData().getCashPaySupport();
        consumeCardSupport = resultToPayAllList.getData().getConsumeCardSupport();
        initWuYouCard();
        initYhCardList();
        initCouponList();//优惠券列表
        initWyb();//可用卧游币
        initDjb();//旅宿币可用
        initFix();//定期
        initCahs();//可用现金
        initThridPay();
        getCalcHousePrice();
    }

    /**
     * The row is shown only when the support flag is "T" and at least one card exists; the first
     * card's name and balance are preloaded. In every other case the row is disabled, greyed,
     * labelled as having no card and hidden.
     */
    private void initWuYouCard() {
        if (!Utils.isNull(resultToPayAllList.getData().getConsumeCardSupport())) {
            if (resultToPayAllList.getData().getConsumeCardSupport().equals("T")) {
                consumeCardSupport = "T";
                if (!Utils.isNull(resultToPayAllList.getData().getListConsumeCard())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListConsumeCard().size())) {
                        setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
                        tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
                        rltSelectWuYouCard.setVisibility(View.VISIBLE);
                    } else {
                        rltSelectWuYouCard.setEnabled(false);
                        cekBoxWuYouCard.setClickable(false);
                        tvWuYouCardName.setTextColor(this.getResources().getColor(R.color.color_999));
                        setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                        rltSelectWuYouCard.setVisibility(View.GONE);
                    }
                } else {
                    rltSelectWuYouCard.setEnabled(false);
                    cekBoxWuYouCard.setClickable(false);
                    tvWuYouCardName.setTextColor(this.getResources().getColor(R.color.color_999));
                    setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                    rltSelectWuYouCard.setVisibility(View.GONE);
                }

            } else {
                consumeCardSupport = "F";
                rltSelectWuYouCard.setEnabled(false);
                cekBoxWuYouCard.setClickable(false);
                tvWuYouCardName.setTextColor(this.getResources().getColor(R.color.color_999));
                setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                rltSelectWuYouCard.setVisibility(View.GONE);
            }
        } else {
            consumeCardSupport = "F";
            rltSelectWuYouCard.setEnabled(false);
            cekBoxWuYouCard.setClickable(false);
            tvWuYouCardName.setTextColor(this.getResources().getColor(R.color.color_999));
            setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
            rltSelectWuYouCard.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is inverted for display: "F" shows the not-supported notice. When the field is
     * absent thirdPaySupport keeps its current value, and toJumpThirdPartPayActivity blocks
     * payment only on "F".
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
     * Passed to the WuYouCard popup when it is built; ticking the box by a press sets it true and
     * onClick resets it when the box is off.
     */
    private boolean ifWuYouCardBoxChecked = false;

    /**
     * A non-empty card list shows the row and preloads the first card as cardCode; isUseCard ends
     * false in every branch, so the server decides through the first price response whether the
     * card is applied.
     */
    private void initYhCardList() {
        if (!Utils.isNull(resultToPayAllList.getData().getCardList())) {
            if (Utils.isEqualsZero(resultToPayAllList.getData().getCardList().size())) {
                isUseCard = false;
                isUseA(false);
            } else {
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

    /**
     * A zero balance hides the cash row, a nonzero one fills the available amount. When the server
     * sends no cash value the row and isUseCash keep their current state.
     */
    private void initCahs() {
        if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
            if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0.00) {
                isUseE(false);
            } else {
                isUseE(true);
                updateLoadCashLive(resultToPayAllList.getData().getCash());
            }
            isUseCash = false;

        }
    }

    /**
     * An empty or missing fix list sets fixPaySupport to "F", which makes toSaveBookOrder send
     * isFix "F" whatever the checkbox shows.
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
     * isUseC leaves rltDjbMoney GONE in both branches; a nonzero balance still fills its
     * available-amount text.
     */
    private void initDjb() {
        if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
            if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0.00) {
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
     * A zero balance hides both the wyb row and its detail row; a nonzero one shows them with the
     * available points.
     */
    private void initWyb() {
        if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {
            if (Double.parseDouble(resultToPayAllList.getData().getWyb()) == 0.00) {
                isUseD(false);
            } else {
                isUseD(true);
                updateLoadWybLive(resultToPayAllList.getData().getWyb());
            }
            isUseWyb = false;

        }
    }

    /**
     * With support "T" the row stays visible even when no coupon is usable, showing the "暂无可使用优惠券"
     * text; with five usable coupons the count reads "可用5张". Without support the row is hidden.
     */
    private void initCouponList() {
        if (!Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {
            if (resultToPayAllList.getData().getCouponSupport().equals("T")) {
                couponSupport = "T";
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                        setTextView(tvCouponName, "请选择优惠券", null, null);
                        setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "可用","张");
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
                rltSelectCoupon.setVisibility(View.GONE);
                rltSelectCoupon.setClickable(false);
                tvFixName.setTextColor(this.getResources().getColor(R.color.color_999));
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

    private void initCheckBox() {

        // Each listener follows the same pattern: skip when its isClick guard is false, otherwise
        // set the isUse flag and run the matching judge* method on tick, or clear the flag and
        // request a new price on untick.
        cekBoxYHCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isClickCard){
                    if (isChecked) {
                        isUseCard = true;
                        judgeCalcHousePriceParamsCard();
                    } else {
                        isUseCard = false;
                        getCalcHousePrice();
                    }
                }
            }
        });

        cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a chosen coupon the box is forced back off. That setChecked(false)
                // re-enters this listener once with false, finds couPonId still null and returns,
                // so no price request is made.
                if(Utils.isNull(couPonId)){
                    cekBoxCoupon.setChecked(false);
                    isUseCoupon = false;
                    return;
                }
                if(isClickCoupon){
                    if (isChecked) {
                        // Ticking shows the coupon name and the last coupon amount with a minus
                        // sign, for example "-20.00元" when couponPrice is "20".
                        setTextView(tvCouponName,couPonName,null,null);
                        setTextView(tvCouponNum,String.format("%.2f", Double.parseDouble(couponPrice))
                                ,"-","元");
                        isUseCoupon = true;
                        judgeCalcHousePriceParamsCoupon();
                    } else {
                        // Unticking restores the usable-coupon count and the selection prompt.
                        setTextView(tvCouponNum,resultToPayAllList.getData().getListUsable().size()+""
                                ,"可用","张");
                        setTextView(tvCouponName,"请选择优惠券",null,null);
                        isUseCoupon = false;
                        getCalcHousePrice();
                    }
                }

            }
        });



        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
        cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
        cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        cekBoxWuYouCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking resets the labels to the first card, drops the cached popup and card
                // code, and requests a price without the card.
                if (!isChecked) {
                    setTextView(tvWuYouCardName,resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(),null,null);
                    tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
                    tvWuYouCardAmounts.setVisibility(View.GONE);
                    tvWuYouCardVoucher.setVisibility(View.GONE);
                    popWuYouCard = null;
                    wuYouCardCode = null;
                    getCalcHousePrice();
                } else {
                    // isPressed separates a user tap from a tick made in code. A tap selects the
                    // first card; a tick from the popup's confirm already set the card code, so
                    // that branch only releases other sources.
                    if (buttonView.isPressed()) {
                        if(resultToPayAllList == null){
                            return;
                        }
                        popWuYouCard = null;
                        ifWuYouCardBoxChecked = true;
                        wuYouCardCode = resultToPayAllList.getData().getListConsumeCard().get(0).getCode();
                        // When the displayed online amount is already zero or less, for example
                        // "0.00", coupon, fix and wyb are unticked; each untick runs its own
                        // listener, which clears its flag and requests a price.
                        if(!tvAllRmb.getText().toString().equals("") ){
                            if( Double.parseDouble(tvAllRmb.getText().toString()) <= 0){

                                if(cekBoxCoupon.isChecked()){
                                    cekBoxCoupon.setChecked(false);
                                }
                                if(cekBoxFix.isChecked()){
                                    cekBoxFix.setChecked(false);
                                }
                                if(cekBoxWyb.isChecked()){
                                    cekBoxWyb.setChecked(false);
                                }

                            }
                        }

                        getCalcHousePrice();


                    } else {
                        if(!tvAllRmb.getText().toString().equals("") ){
                            if( Double.parseDouble(tvAllRmb.getText().toString()) <= 0){
                                if(cekBoxCoupon.isChecked()){
                                    cekBoxCoupon.setChecked(false);
                                }
                                if(cekBoxFix.isChecked()){
                                    cekBoxFix.setChecked(false);
                                }
                                if(cekBoxWyb.isChecked()){
                                    cekBoxWyb.setChecked(false);
                                }

                            }
                        }
                    }
                }
            }
        });
    }

    private View.OnClickListener itemClickSelectWuYouCard = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id){
                // The confirmed card is the one whose position the popup's adapter holds. When
                // there is none, the popup stays open and a toast is shown.
                case R.id.qb_confirm:
                    // The adapter's flag is cleared before the scan so the popup does not keep the
                    // tick-state preselection the next time it is shown.
                    popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked = false;
                    boolean isChecked = false;
                    // Only the index equal to the adapter's chosen position is applied. Ticking
                    // the box when it was off runs its non-pressed branch; when it was already on
                    // no listener fires, so getCalcHousePrice is called explicitly in both cases.
                    for(int i = 0 ; i < popWuYouCard.list.size() ; i++){
                        if (i == popWuYouCard.myBankListAdapter.chosen) {//选中
                            popWuYouCard.dismiss();
                            wuYouCardCode = popWuYouCard.list.get(i).getCode();
                            cekBoxWuYouCard.setChecked(true);
                            tvWuYouCardName.setText(popWuYouCard.list.get(i).getCardName());
                            tvWuYouCardRights.setText("可用" + popWuYouCard.list.get(i).getCardPrdBalance() + "元");
                            getCalcHousePrice();
                            isChecked = true;
                        }
                    }
                    if(!isChecked) Toast.makeText(mContext, "还没有选择吾游卡", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Success popup after an order paid without online money: cancel closes this screen, go opens
     * route planning with the hotel id, order number and "fromBookroom" set to "1".
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.rltCancel:
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent(PaymentBookHotelSeasonActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(hotelId)) {
                        intent.putExtra("hotelId", "" + hotelId);
                    }
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", "" + orderNo);
                    }
                    intent.putExtra("fromBookroom", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener itemClickSelectUserCards = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tvCloses:
                    menuUserCardsWindow.dismiss();
                    break;
                // The pending card becomes cardCode and its type becomes nowPayCardType.
                // setChecked(true) on an unticked box fires the listener, which requests the
                // price; on a ticked box it fires nothing, so the price is requested directly. No
                // pending card unticks the box.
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
                        if (!isUseCard) {
                            cekBoxYHCard.setChecked(true);
                        } else {
                            getCalcHousePrice();
                        }
                    } else {
                        cekBoxYHCard.setChecked(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tvCloses:
                    popupWindowSelectorUserFix.dismiss();
                    break;
                // Same commit rule as the card popup: the pending fix code and name become
                // current, the row text is refreshed, and the price is requested through the
                // checkbox listener or directly when the box is already ticked.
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
                default:
                    break;
            }
        }
    };

    /**
     * With max 6 the list reads "1间" to "6间"; the same list is also stored on the application
     * object.
     */
    private void setRoomsList(int max) {
        roomNumList.clear();
        for (int i = 0; i < max; i++) {
            roomNumList.add((i + 1) + "间");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * Order must match the position mapping in itemClickSelectArrive.
     */
    private void setArriveTimeList() {
        roomTimeList.clear();
        roomTimeList.add("12:00-18:00");
        roomTimeList.add("12:00-20:00");
        roomTimeList.add("12:00-22:00");
        roomTimeList.add("12:00-23:59");
        roomTimeList.add("无法确定");
        mApplication.setArriveList(roomTimeList);

    }

    /**
     * Shows a success toast and opens the pay-success screen with the order number and
     * "fromActivity" "0", then closes this one.
     */
    private void orderForRoomToPaySuccess() {
        Toast.makeText(PaymentBookHotelSeasonActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    /**
     * Trims or pads the person list to num entries, keeping existing entries in order. With three
     * entries and num 1 only the first is kept; with num 4 the three are kept and a new entry with
     * id "3" and no name is added. The adapter is then given the new list.
     */
    private void upDateCkPersonView(int num) {
        setTextView(tvHouseNum,num,"x",null);
        if (num < addckPersonList.size()) {
            List<AddCkPersonEntity> list = new ArrayList<>();
            list.clear();
            for (int i = 0; i < num; i++) {
                list.add(addckPersonList.get(i));
            }

            addckPersonList.clear();
            addckPersonList.addAll(list);
            myBookHotelCkPersonAdapter.change((ArrayList) list);
        }
        if (num >= addckPersonList.size()) {
            List<AddCkPersonEntity> list = new ArrayList<>();
            list.clear();
            for (int i = 0; i < num; i++) {
                if (i < addckPersonList.size()) {
                    list.add(addckPersonList.get(i));
                } else {
                    String id = i + "";
                    list.add(new AddCkPersonEntity(id, null));
                }

            }
            addckPersonList.clear();
            addckPersonList.addAll(list);
            myBookHotelCkPersonAdapter.change((ArrayList) list);
        }
    }

    /**
     * Blocks with a toast, leaving the screen open, when third-party payment is marked "F".
     * Otherwise it passes the amount shown in tvAllRmb and a detail line per ticked source;
     * houseNum 2 and days "3" give the detail name "房费(2间*共3晚)". The order type extra is always
     * "seasonHouse", and this screen closes after starting the payment screen.
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderType) {
        final Intent intent = new Intent(PaymentBookHotelSeasonActivity.this, BookThirdpartyPaymentActivity.class);
        if ("F".equals(thirdPaySupport)) {
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("baseName", baseName);
        intent.putExtra("houseType", houseType);
        intent.putExtra("houseNum", houseNum + "");
        intent.putExtra("startDate", startDays);
        intent.putExtra("endDate", endDays);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", "seasonHouse");
        intent.putExtra("productName", houseType);
        intent.putExtra("fromActivity", "0");

        intent.putExtra("needPayPrice", tvAllRmb.getText().toString()+"");
        intent.putExtra("detailName", "房费(" + houseNum + "间*共" + days + "晚)");
        intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(housePrice)));
        intent.putExtra("detailAllPrice","订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
        if(!Utils.isNull(couPonId)){
            intent.putExtra("couponPrice",couponPrice);
        }

        if(cekBoxYHCard.isChecked()){
            rltUserCardDetail.setVisibility(View.VISIBLE);
            // "sale" maps to 旅居卡, "owner" to 业主卡 and any other type to 其他卡.
            intent.putExtra("detailCardName", (nowPayCardType.equals("sale") ? "旅居卡" : nowPayCardType.equals("owner") ? "业主卡" : "其他卡"));
            intent.putExtra("detailCardAmounts", String.format("%.2f", Double.parseDouble(pricePoint)));
            intent.putExtra("detailCardVoucher", String.format("%.2f", Double.parseDouble(voucherPrice)));
        }
        if(cekBoxWyb.isChecked()){
            intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)));
            intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)));
        }
        if(cekBoxFix.isChecked()){
            intent.putExtra("detailFixName", fixName);
            if(Double.parseDouble(voucherFix) != 0.00){
                intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(voucherFix)));
            }
            intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)));
        }

        if(cekBoxDjbMoney.isChecked()){
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
        }
        if(cekBoxCash.isChecked()){
            intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)));
        }

        // The returned wuyou amount is passed only when positive.
        if (Double.parseDouble(backWuyou) > 0.00) {
            intent.putExtra("backWuyou", backWuyou);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the rows registered with setOnClickListener(this) in initView.
        switch (v.getId()) {
            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            // The back icon first collapses an open detail panel and closes the screen only when
            // the panel is already hidden.
            case R.id.ivBack:
                if(rltViewDetail.getVisibility() == View.VISIBLE){
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);

                }
                else{
                    finish();
                }
                break;
            case R.id.rltMingxi:
                // ivUp being GONE means the panel is open, so a tap closes it; otherwise it opens.
                // The detail rows are refreshed on every tap.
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
            case R.id.ivBackEditPwd:
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); // 强制隐藏键盘
                break;
            case R.id.rltSelectWuYouCard:
                // When the box is off the flag is reset to false before it is passed on.
                if(!cekBoxWuYouCard.isChecked()){
                    ifWuYouCardBoxChecked = false;
                }
                showPopWuYouCard(ifWuYouCardBoxChecked);
                break;
            case R.id.rltSelectCoupon:
                // Opens the coupon list with the usable and unusable lists as JSON under request
                // code 1106; the chosen coupon returns through onActivityResult.
                if (Utils.isNull(resultToPayAllList)) {
                    return;
                }
                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;
                }
                Intent intent = new Intent(this, ToPayCouponListActivity.class);
                Gson gson = new Gson();
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable()) && !Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                    intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable()));
                }
                if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable()) && !Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size())) {
                    intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable()));
                }
                startActivityForResult(intent, 1106);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltSelectFix:
                // The current fix code is passed for preselection only while fix is in use;
                // otherwise null is passed.
                if(!isUseFix){
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixSeason(this,
                            itemClickSelectFix, "最多选择一种有限期", userFixLists,null);
                }else{
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixSeason(this,
                            itemClickSelectFix, "最多选择一种有限期", userFixLists,fixCode);
                }

                popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rltSelectYHCard:
                // Same rule as fix: cardCode is passed for preselection only while a card is in
                // use.
                if(!isUseCard){
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsSeason(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, null);
                }else{
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsSeason(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, cardCode);
                }
                menuUserCardsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;

        }
    }

    /**
     * Reuses the cached popup, so the flag only matters when a new popup is built after the cache
     * was cleared.
     */
    private void showPopWuYouCard(boolean ifWuYouCardBoxChecked) {
            if (popWuYouCard == null) {
                popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡", resultToPayAllList.getData().getListConsumeCard(), ifWuYouCardBoxChecked);
            }
            popWuYouCard.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Clears any earlier entry, shows the password panel and triggers a click on the grid view;
     * the full entry is handled by onInputFinish in initView.
     */
    private void editPayPassWord(){
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * Fills one detail row per ticked source from the string price fields and hides the rows of
     * unticked sources; the WuYouCard amounts come straight from the latest response. Returns
     * early until a price response exists.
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
            // A card type other than "sale" or "owner" leaves the name label with its previous
            // text.
            if (nowPayCardType.equals("sale")) {
                setTextView(tvCardNameDetail, "旅居卡", null, null);

            } else if (nowPayCardType.equals("owner")) {
                setTextView(tvCardNameDetail, "业主卡", null, null);
            }
            setTextView(tvCardAmountsDetail, String.format("%.2f", Double.parseDouble(pricePoint)), "-", "点");
            setTextView(tvCardVoucherDetail, String.format("%.2f", Double.parseDouble(voucherPrice)), "抵", "元");
        } else {
            rltUserCardDetail.setVisibility(View.GONE);
        }

        if(cekBoxWyb.isChecked()){
            rltWybDetail.setVisibility(View.VISIBLE);
            setTextView(tvWybAmountsDetail, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
            setTextView(tvWybVoucherDetail, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵","元");
        }else{
            rltWybDetail.setVisibility(View.GONE);
        }

        if(cekBoxCash.isChecked()){
            rltCashDetail.setVisibility(View.VISIBLE);
            setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵","元");
        }else{
            rltCashDetail.setVisibility(View.GONE);
        }

        if(cekBoxFix.isChecked()){
            rltFixDetail.setVisibility(View.VISIBLE);
            setTextView(tvFixNameDetail,fixName,null,null);
            tvFixVoucherDetail.setVisibility(View.GONE);
            setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            if(Double.parseDouble(voucherFix) != 0.00){
                tvFixVoucherDetail.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");
            }
        }else{
            rltFixDetail.setVisibility(View.GONE);
        }

        if(cekBoxDjbMoney.isChecked()){
            rltDjbDetail.setVisibility(View.VISIBLE);
            // The djb voucher line is filled but kept hidden; only the deducted amount is visible.
            tvDjbVoucherDetail.setVisibility(View.GONE);
            setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        }else{
            rltDjbDetail.setVisibility(View.GONE);
        }
        if(cekBoxAliPay.isChecked()){
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
        }else{
            rltThirdPartyDetail.setVisibility(View.GONE);
        }
        if(cekBoxCoupon.isChecked()){
            if(!Utils.isNull(couPonId)){
                rltCouponDetail.setVisibility(View.VISIBLE);
                setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
             }
            else{
                rltCouponDetail.setVisibility(View.GONE);
            }

        }else{
            rltCouponDetail.setVisibility(View.GONE);
        }
        if(cekBoxWuYouCard.isChecked()){
            if(!Utils.isNull(wuYouCardCode)){
                rltWuYouCardDetail.setVisibility(View.VISIBLE);
                setTextView(tvWuYouCardAmountsDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())), "-", "元");
                setTextView(tvWuYouCardVoucherDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())), "抵", "元");
            }
            else{
                rltWuYouCardDetail.setVisibility(View.GONE);
            }



        }else{
            rltWuYouCardDetail.setVisibility(View.GONE);
        }


        // Summary lines: houseNum 2 and days "3" give "房费(2间*3晚)", and backWuyou appears between
        // the "总计消费金额返" prefix and the "度假点" suffix.
        setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)),"订单总金额:¥", null);
        setTextView(tvHouseTypeDetail, houseNum+"间*" + days + "晚", "房费(", ")");
        setTextView(tvHousePriceDetail,String.format("%.2f", Double.parseDouble(housePrice)), "¥", null);
        setTextView(tvBackWuyouDetail,backWuyou, "总计消费金额返", "度假点");


    }

    private void showPopupWindowCenterSuccessYuYue() {
        menuWindowYuyue = new PopupWindowCenterYuyue(this, itemClickYuyue);
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }


    private GoogleApiClient client;

    /**
     * Pairs with onStop: the client is connected and the view action started here, then ended and
     * disconnected there.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        //onDestroy中取消Receiver的注册
        unregisterReceiver(contractStatusReceiver);
    }

    /**
     * position must be a valid index into addckPersonList.
     */
    public void saveEditData(int position, String s) {
        addckPersonList.get(position).setName(s);
    }

    /**
     * Builds a new view action each call; onStart and onStop each build one with the same name,
     * URL and status.
     */
    public Action getIndexApiAction() {
        Thing thing = new Thing.Builder()
                .setName("PaymentBookHotel Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(thing)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }



    /**
     * Re-reads the user for a current token, then sends "T" for fix, djb, wuyou and cash only when
     * the matching support flag is not "F" and the source is in use; fix also needs a fixCode. The
     * consume-card code is added only with support "T", a ticked box and a code, and orderInfo
     * holds one entry built from seasonCode, houseNum and the type "seasonHouse".
     */
    private void toSaveBookOrder() {
        user = UserService.get(this);
        userToken = user.getToken();
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getUserId());
        params.put("token", userToken);
        params.put("orderType","seasonHouse");
        if("F".equals(fixPaySupport)){
            params.put("isFix","F");
        }else{
            if(isUseFix){
                if(!Utils.isNull(fixCode)){
                    params.put("isFix","T");
                    params.put("fixCode",fixCode);
                }
                else{
                    params.put("isFix","F");
                }
            }else{
                params.put("isFix","F");
            }
        }
        if("F".equals(djbPaySupport)){
            params.put("isDjb","F");
        }else{
            if(isUseDjb){
                params.put("isDjb","T");
            }else{
                params.put("isDjb","F");
            }
        }
        if("F".equals(wuyouPaySupport)){
            params.put("isWuyou","F");
        }else{
            if(isUseWyb){
                params.put("isWuyou","T");
            }else{
                params.put("isWuyou","F");
            }
        }
        if("F".equals(cashPaySupport)){
            params.put("isCash","F");
        }else{
            if(isUseCash){
                params.put("isCash","T");
            }else{
                params.put("isCash","F");
            }
        }
        if("T".equals(consumeCardSupport)){
            if(cekBoxWuYouCard.isChecked()){
                if(!Utils.isNull(wuYouCardCode)){
                    params.put("consumeCardCode",wuYouCardCode);
                }
            }
        }


        Gson gson = new Gson();
        if(!Utils.isNull(seasonCode)){
            List<ResultShopCartBean1> listJosn0 = new ArrayList<>();
            ResultShopCartBean1 ResultShopCartBean = new ResultShopCartBean1(seasonCode,houseNum+"");
            ResultShopCartBean.setNum(houseNum + "");
            ResultShopCartBean.setPrdCode(seasonCode);
            ResultShopCartBean.setPrdType("seasonHouse");
            listJosn0.add(ResultShopCartBean);
            params.put("orderInfo", gson.toJson(listJosn0));
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.example/order/saveOrder3.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException exception, String error) {
                if (HttpUtil.detect(PaymentBookHotelSeasonActivity.this)) {
                    UIHelper.show(PaymentBookHotelSeasonActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(PaymentBookHotelSeasonActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    System.out.println("保存预约入住订单=" + responseInfo.result);
                    // Code "200" broadcasts "payListStatus", stores the parsed order and hands
                    // over to myHandler; any other code shows the server message, and "1017" also
                    // opens the login screen. A JSON error is only printed.
                    if (code != null && code.equals("200")) {
                        Intent intent = new Intent("payListStatus");
                        sendBroadcast(intent);
                        Gson gs = new Gson();
                        resultSaveYuyueEntity = gs.fromJson(responseInfo.result, ResultSaveYuyueEntity.class);
                        Message msg = new Message();
                        msg.what = 10011;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = json.getString("message");
                        Toaster.showLong(PaymentBookHotelSeasonActivity.this, message);
                        if (code.equals("1017")) {
                            Intent intent = new Intent(PaymentBookHotelSeasonActivity.this, LoginActivity.class);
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
     * Disables the back icon until a price response arrives, since getCalcHousePrice's success
     * callback re-enables it. Dates and productInfos are sent only when present; a "200" result
     * goes to myHandler, and code "1017" starts login and closes this screen.
     */
    private void getToPayList() {
        ivBack.setClickable(false);
        isBack = false;
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        if(!Utils.isNull(startDays)){
            map.put("startTime",startDays+"");
        }
        if(!Utils.isNull(endDays)){
            map.put("endTime", endDays+"");
        }
        Gson gson = new Gson();

        if(!Utils.isNull(seasonCode)){
            List<ProductInfo> listString1 = new ArrayList<>();
            listString1.add(new ProductInfo(seasonCode,"" + houseNum));
            map.put("productInfos", gson.toJson(listString1));
        }

        map.put("orderType","seasonHouse");
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://app.example/account/toPayList3.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookHotelSeasonActivity.this, "获取卡宝列表");
                    }

                    @Override
                    public void onFailure(HttpException exception, String error) {
                        if (HttpUtil.detect(PaymentBookHotelSeasonActivity.this)) {
                            UIHelper.show(PaymentBookHotelSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookHotelSeasonActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            System.out.println("COFBHA获取所有卡宝列表信息："+responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultToPayAllList = gson.fromJson(responseInfo.result, ResultToPayAllList.class);
                                Message msg = new Message();
                                msg.what = GET_PAY_ALL_DETAIL;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(PaymentBookHotelSeasonActivity.this, message);
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(PaymentBookHotelSeasonActivity.this);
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
     * Every price change funnels through here. The request is built from the current flags: a
     * coupon id only with support "T", use and an id; a card code only while isUseCard; and "T" or
     * "F" for fix, djb, cash and wuyou.
     */
    private void getCalcHousePrice() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        if("T".equals(couponSupport)){
            if(isUseCoupon){
                if(!Utils.isNull(couPonId)){
                    params.put("userCouponId",couPonId);
                }
            }
        }
        if("T".equals(consumeCardSupport)){
            if(cekBoxWuYouCard.isChecked()){
                if(!Utils.isNull(wuYouCardCode)){
                    params.put("consumeCardCode",wuYouCardCode);
                }
            }
        }

        if (isUseCard){
            params.put("cardCode",cardCode);
        }
        if(isUseFix){
            params.put("isFix","T");
            params.put("fixCode",fixCode);
        }else{
            params.put("isFix","F");
        }
        if(isUseDjb){
            params.put("isDjb","T");
        }else{
            params.put("isDjb","F");
        }
        if(isUseCash){
            params.put("isCash","T");
        }else{
            params.put("isCash","F");
        }
        if(isUseWyb){
            params.put("isWuyou","T");
        }else{
            params.put("isWuyou","F");
        }

        params.put("beginDate",startDays);
        params.put("endDate",endDays);
        params.put("orderType","seasonHouse");
        // Cleared first so the list always holds exactly one product entry, whose count is the
        // current houseNum; its JSON is also kept in prdInfos.
        listJosn.clear();
        Gson gson = new Gson();
        ResultShopCartBean1 ResultShopCartBean = new ResultShopCartBean1();
        ResultShopCartBean.setPrdCode(seasonCode);
        ResultShopCartBean.setNum("" + houseNum);
        listJosn.add(ResultShopCartBean);

        if(!Utils.isNull(listJosn)){
            prdInfos = "" + gson.toJson(listJosn);
            params.put("prdInfos", "" + gson.toJson(listJosn));
        }

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.example/order/calculatePrice.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(PaymentBookHotelSeasonActivity.this, "计算价格");
            }

            @Override
            public void onFailure(HttpException exception, String error) {
                if (HttpUtil.detect(PaymentBookHotelSeasonActivity.this)) {
                    UIHelper.show(PaymentBookHotelSeasonActivity.this, "连接中，请稍后！");
                } else {

                    UIHelper.show(PaymentBookHotelSeasonActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The back icon is re-enabled on any successful HTTP reply, even when the server
                // code is not "200".
                ivBack.setClickable(true);
                isBack = true;
                UIHelper.closeLoadingDialog();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);
                    System.out.println("点数+价格返回=" + responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultCalcHousePrice2Entity = gson.fromJson(responseInfo.result, ResultCalcHousePrice2Entity.class);
                        Message msg = new Message();
                        msg.what = GET_PRICE_FOR_HOUSE_TYPEL;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = json.getString("message");
                        Toaster.showLong(PaymentBookHotelSeasonActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * The password is hashed with MD5, the hex result is upper-cased and hashed again before
     * sending. A "200" reply posts CHECK_PAY_PASSWORD_SUCCESS so the order is saved on the main
     * thread; any other code shows the server message and hands the code to the application's
     * setActivityJumb.
     */
    private void checkPayPwdNum(final String pswpassword) {
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("accPwd", MD5.encrypt(MD5.encrypt(pswpassword).toUpperCase()));
        params.put("token", user.getToken());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.example/account/validationAccPwd.htm",

                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookHotelSeasonActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = CHECK_PAY_PASSWORD_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = json.getString("message");
                                showToast(message);
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentBookHotelSeasonActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A card tick needs no other source released, so it only requests a price.
     */
    private void judgeCalcHousePriceParamsCard() {
        getCalcHousePrice();
    }

    /**
     * While money is still owed the coupon is simply priced. When the order is already fully
     * covered, a ticked card is unticked with its guard off, so its listener does not send a
     * request, and one price request covers both changes.
     */
    private void judgeCalcHousePriceParamsCoupon(){
        if (needPayMoney != 0.00) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * Same pattern with a fixed priority: when the order is fully covered, only the first ticked
     * source among card and coupon is released before the single price request.
     */
    private void judgeCalcHousePriceParamsWyb() {
        if (needPayMoney != 0.00) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            }
            else if (cekBoxCoupon.isChecked()) {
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
     * Priority for release is card, then coupon, then wyb; only the first ticked one is unticked.
     */
    private void judgeCalcHousePriceParamsDjb() {
        if (needPayMoney != 0.00) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            }
            else if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else if(cekBoxWyb.isChecked()){
                isUseWyb = false;
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb= true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }
    /**
     * Priority for release is card, coupon, wyb, then djb.
     */
    private void judgeCalcHousePriceParamsFix() {
        if (needPayMoney != 0.00) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            }
            else if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else if(cekBoxWyb.isChecked()){
                isUseWyb = false;
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb= true;
                getCalcHousePrice();
            } else if(cekBoxDjbMoney.isChecked()){
                isUseDjb = false;
                isClickDjb = false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb= true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }
    /**
     * Priority for release is card, coupon, wyb, djb, fix, then WuYouCard. The WuYouCard branch
     * has no explicit request because that box's untick listener requests the price itself.
     */
    private void judgeCalcHousePriceParamsCash() {
        if (needPayMoney != 0.00) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            }
            else if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon= true;
                getCalcHousePrice();
            } else if(cekBoxWyb.isChecked()){
                isUseWyb = false;
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb= true;
                getCalcHousePrice();
            }else if(cekBoxDjbMoney.isChecked()){
                isUseDjb = false;
                isClickDjb = false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb= true;
                getCalcHousePrice();
            }else if(cekBoxFix.isChecked()){
                isUseFix = false;
                isClickFix = false;
                cekBoxFix.setChecked(false);
                isClickFix= true;
                getCalcHousePrice();
            }else if (cekBoxWuYouCard.isChecked()) {
                cekBoxWuYouCard.setChecked(false);
            }else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * Brings every source's checkbox, flag and labels in line with the latest response: a zero
     * amount unticks the box with its guard off and clears the flag, a nonzero amount ticks it the
     * same way and sets the flag. The WuYouCard box is unticked without a guard, so if it was
     * ticked its listener clears the card code and sends another price request.
     */
    private void updateViewForBackPrice(){

        if(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() != null
                && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()) > 0.00
                && resultCalcHousePrice2Entity.getData().getConsumeCardPrice() != null
                && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice()) > 0.00){

            tvWuYouCardAmounts.setVisibility(View.VISIBLE);
            tvWuYouCardVoucher.setVisibility(View.VISIBLE);
            tvWuYouCardAmounts.setText("-" + resultCalcHousePrice2Entity.getData().getConsumeCardPrice() + "元");
            tvWuYouCardVoucher.setText( "抵" + resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() + "元");
        }
        else{
            tvWuYouCardAmounts.setVisibility(View.GONE);
            tvWuYouCardVoucher.setVisibility(View.GONE);
            cekBoxWuYouCard.setChecked(false);
        }

        // A pricePoint of "0.00" means no card was applied; "120" shows "-120.00点" and the voucher
        // amount.
        if (Double.parseDouble(pricePoint) == 0.00) {
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            isUseCard =false;
            tvCardAmounts.setVisibility(View.GONE);
            tvCardVoucher.setVisibility(View.GONE);
        } else {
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

        if (Double.parseDouble(couponPrice) == 0.00) {
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon= true;
            // For a zero coupon amount the label shows "暂不使用" unless it still holds the selection
            // prompt.
            if(!tvCouponName.getText().toString().equals("请选择优惠券")){
                setTextView(tvCouponNum,"暂不使用",null,null);
            }
            tvCouponAmountsDetail.setVisibility(View.GONE);
        } else {
            isUseCoupon = true;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(true);
            isClickCoupon= true;
            rltSelectCoupon.setClickable(true);
            tvCouponAmountsDetail.setVisibility(View.VISIBLE);
            setTextView(tvCouponNum ,String.format("%.2f", Double.parseDouble(couponPrice)),"-", "元");
        }

        if (Double.parseDouble(fixPrice) == 0.00) {
            isClickFix= false;
            cekBoxFix.setChecked(false);
            isClickFix= true;
            isUseFix = false;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
        } else {

            isUseFix = true;
            isClickFix= false;
            cekBoxFix.setChecked(true);
            isClickFix= true;
            rltSelectFix.setClickable(true);
            tvFixAmounts.setVisibility(View.VISIBLE);
            setTextView(tvFixAmounts ,String.format("%.2f", Double.parseDouble(fixPrice)),"-", "元");
            if(Double.parseDouble(voucherFix) != 0.00){
                tvFixVoucher.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucher ,String.format("%.2f", Double.parseDouble(voucherFix)),"抵", "元");
            }else{
                tvFixVoucher.setVisibility(View.GONE);
            }
        }

        if (Double.parseDouble(djbPrice) == 0.00) {
            isClickDjb= false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb= true;
            isUseDjb = false;
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
        } else {

            isUseDjb = true;
            isClickDjb= false;
            cekBoxDjbMoney.setChecked(true);
            isClickDjb= true;
            tvDjbAmounts.setVisibility(View.VISIBLE);
            tvDjbVoucher.setVisibility(View.GONE);
            setTextView(tvDjbAmounts ,String.format("%.2f", Double.parseDouble(djbPrice)),"-", "元");
            setTextView(tvDjbVoucher ,String.format("%.2f", Double.parseDouble(djbPrice)),"抵", "元");
        }

        if (Double.parseDouble(wuyou) == 0.00) {
            isClickWyb= false;
            cekBoxWyb.setChecked(false);
            isClickWyb= true;
            isUseWyb = false;
            tvWybAmounts.setVisibility(View.GONE);
            tvWybVoucher.setVisibility(View.GONE);
        } else {

            isUseWyb = true;
            isClickWyb= false;
            cekBoxWyb.setChecked(true);
            isClickWyb= true;
            tvWybAmounts.setVisibility(View.VISIBLE);
            tvWybVoucher.setVisibility(View.VISIBLE);
            setTextView(tvWybAmounts ,String.format("%.2f", Double.parseDouble(wuyou)),"-", "点");
            setTextView(tvWybVoucher ,String.format("%.2f", Double.parseDouble(wuyouPrice)),"抵", "元");
        }
        if (Double.parseDouble(cashPrice) == 0.00) {
            isClickCash= false;
            cekBoxCash.setChecked(false);
            isClickCash= true;
            isUseCash = false;
            tvCashAmounts.setVisibility(View.GONE);
            tvCashVoucher.setVisibility(View.GONE);
        } else {
            isUseCash = true;
            isClickCash= false;
            cekBoxCash.setChecked(true);
            isClickCash= true;
            tvCashAmounts.setVisibility(View.VISIBLE);
            tvCashVoucher.setVisibility(View.GONE);
            setTextView(tvCashAmounts ,String.format("%.2f", Double.parseDouble(cashPrice)),"-", "元");
            setTextView(tvCashVoucher ,String.format("%.2f", Double.parseDouble(cashPrice)),"抵", "元");
        }
        // With nothing owed online the online-payment box is cleared; otherwise the source boxes
        // are made clickable again and the online-payment box is ticked. It stays non-clickable in
        // both cases.
        if(needPayMoney == 0.00){
            cekBoxAliPay.setChecked(false);
            cekBoxAliPay.setClickable(false);
        }else{//需要线上支付
            cekBoxYHCard.setClickable(true);
            cekBoxFix.setClickable(true);
            cekBoxDjbMoney.setClickable(true);
            cekBoxWyb.setClickable(true);
            rltSelectYHCard.setClickable(true);
            cekBoxAliPay.setChecked(true);
            cekBoxAliPay.setClickable(false);
        }
    }

    /**
     * Shows or hides the card row; a shown row also runs initCardPayTypeView.
     */
    public void isUseA(boolean isShow) {

        if (isShow) {
            rltSelectYHCard.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectYHCard.setVisibility(View.GONE);
        }

    }

    /**
     * Hiding the fix row also hides its detail row, makes the row and box non-clickable and greys
     * the name text.
     */
    public void isUseB(boolean isShow) {
        if (isShow) {
            rltSelectFix.setVisibility(View.VISIBLE);
            rltFixDetail.setVisibility(View.VISIBLE);
        } else {
            rltSelectFix.setVisibility(View.GONE);
            rltFixDetail.setVisibility(View.GONE);
            rltSelectFix.setClickable(false);
            cekBoxFix.setClickable(false);
            setTextView(tvFixName,"暂无可使用的度假宝",null,null);
            tvFixName.setTextColor(this.getResources().getColor(R.color.color_999));
        }
    }
    /**
     * rltDjbMoney ends up GONE whichever branch runs; showing only adds the initCardPayTypeView
     * call.
     */
    public void isUseC(boolean isShow) {
        if (isShow) {
            rltDjbMoney.setVisibility(View.GONE);
            initCardPayTypeView();
        } else {
            rltDjbMoney.setVisibility(View.GONE);
        }
    }
    public void isUseE(boolean isShow) {
        if (isShow) {
            rltSelectCash.setVisibility(View.VISIBLE);
            initCardPayTypeView();

        } else {

            rltSelectCash.setVisibility(View.GONE);
        }
    }
    /**
     * Toggles the wyb row together with its detail row.
     */
    public void isUseD(boolean isShow) {
        if (isShow) {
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
     * Called while the card popup is open: a ticked card becomes the pending code and an unticked
     * one clears it, which makes the confirm button untick the card box.
     */
    public void getNewUserCards(UserCardList userCard, boolean isChecked) {
        if (isChecked) {
            yuXuanCardCode = userCard.getCardNo();
        } else {
            yuXuanCardCode = null;
        }
    }

    /**
     * Needs a non-empty list, which initYhCardList checks. The first card becomes both cardCode
     * and the pending code; when its type is null the method returns after copying the list,
     * leaving cardCode and the row text unchanged.
     */
    private void updateLoadPopCardList(List<UserCardList> list) {
        userCardLists.clear();
        userCardLists.addAll(list);
        if (!Utils.isNull(list.get(0))) {
            if (Utils.isNull(list.get(0).getType())) {
                return;
            }
            if (!Utils.isNull(list.get(0).getCardNo())) {
                cardCode = list.get(0).getCardNo();
                yuXuanCardCode = cardCode;
            }
            nowPayCardType = list.get(0).getType();
            nowPayCardType.equals("owner");
            toUpdaterltSelectYHCard(list.get(0));
        } else {
            System.out.println("服务端数据出错,不存在卡");
        }
    }

    /**
     * Builds the benefits text from the card type. A "sale" card with amount "100" and discount
     * "8.5" gives "可用100旅居点酒店享8.5折"; an "owner" card with neither gives "暂无可享权益"; any other type
     * passes null to the label.
     */
    private void toUpdaterltSelectYHCard(UserCardList userCard) {
        setTextView(tvCardName, userCard.getName(), null, null);
        System.out.println("userCard=" + userCard.toString());
        String rights = null;
        if (userCard.getType().equals("sale")) {
            if (!Utils.isNull(userCard.getPaymentAmount())) {
                rights = "可用" + userCard.getPaymentAmount() + "旅居点";
                if (!Utils.isNull(userCard.getDiscount())) {
                    rights = rights + "酒店享" + userCard.getDiscount() + "折";
                }
            } else if (!Utils.isNull(userCard.getDiscount())) {
                rights = "酒店享" + userCard.getDiscount() + "折";
            } else {
                rights = "暂无可享权益";
            }
        } else if (userCard.getType().equals("owner")) {
            rights = "暂无可享权益";
            if (!Utils.isNull(userCard.getPaymentAmount())) {
                rights = "可用" + userCard.getPaymentAmount() + "点";
                if (!Utils.isNull(userCard.getDiscount())) {
                    rights = rights + "酒店享" + userCard.getDiscount() + "折";
                }
            } else if (!Utils.isNull(userCard.getDiscount())) {
                rights = "酒店享" + userCard.getDiscount() + "折";
            }
        }
        setTextView(tvCardRights, rights, null, null);
    }

    /**
     * Called while the fix popup is open; the pending code and name are set together and cleared
     * together.
     */
    public void getNewUserFixs(UserFixList userFix, boolean isChecked) {
        if (isChecked) {
            yuXuanFixCode = userFix.getFixCode();
            yuXuanFixName = userFix.getFixName();
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }

    /**
     * Needs a non-empty list, which initFix checks. The first fix becomes current and pending, and
     * its total amount is parsed into nowFixMoney, which throws if that amount is null or not
     * numeric.
     */
    private void updateLoadPopFixList(List<UserFixList> list) {
        userFixLists.clear();
        userFixLists.addAll(list);
        if (!Utils.isNull(list.get(0))) {
            fixCode = list.get(0).getFixCode();
            fixName = list.get(0).getFixName();
            yuXuanFixCode = fixCode;
            nowFixMoney = Double.parseDouble(list.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(list.get(0));
        } else {
            System.out.println("服务端数据出错,不存在定期卡");
        }
    }

    /**
     * A total amount of "300" gives "可用300元"; a missing amount passes null to the label.
     */
    private void toUpdaterltSelectFixCard(UserFixList userFix) {
        setTextView(tvFixName, userFix.getFixName(), null, null);
        System.out.println("fixCard=" + userFix.toString());
        String rights = null;
        if (!Utils.isNull(userFix.getTotalAmount())) {
            rights = "可用" + userFix.getTotalAmount() + "元";
        }
        setTextView(tvFixRights, rights, null, null);
    }

    /**
     * Balances are shown to two decimals: a djbLive of "12.5" shows 12.50 between the "可用" prefix
     * and the "元" suffix.
     */
    private void updateLoadDjbLive(String djbLive) {
        nowDjbMoney = Double.parseDouble(djbLive);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
    }

    private void updateLoadWybLive(String wyb) {
        nowWyb = Double.parseDouble(wyb);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
    }

    private void updateLoadCashLive(String cash) {
        nowCash = Double.parseDouble(cash);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    /**
     * Asks the server how many coupons fit the given price. A "200" reply clears couPonId whatever
     * the count, and a count of zero also shows "暂无可用".
     */
    private void getCouponNum(String payablePrice) {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        params.put("payablePrice", payablePrice);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.example/order/countUsableCoupon.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException exception, String error) {
                if (HttpUtil.detect(PaymentBookHotelSeasonActivity.this)) {
                    UIHelper.show(PaymentBookHotelSeasonActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(PaymentBookHotelSeasonActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    System.out.println("可用优惠券数=" + responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        String data = json.getString("data");
                        couPonId = null;
                        if (Double.parseDouble(data) == 0.00) {
                            setTextView(tvCouponNum, "暂无可用", null, null);
                        }
                    } else {
                        String message = json.getString("message");
                        Toaster.showLong(PaymentBookHotelSeasonActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The back key closes layers in order: an open detail panel first, then an open password panel
     * with its keyboard, and finally the screen; the event is consumed in those cases. If any of
     * those views is null the screen closes at once.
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
            if (rltViewDetail.getVisibility() == View.VISIBLE) {
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
            } else if (rltPayPassword.getVisibility() == View.VISIBLE) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); // 强制隐藏键盘
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the room detail for the hotel, room, dates and rate plan and stores it in resultHotel,
     * which the bed-type detail popup displays.
     */
    private void getHotelDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("hotelId", hotelId);
        params.put("roomId", roomId);
        if (!Utils.isNull(startDays)) {
            params.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            params.put("endTime", endDays);
        }
        params.put("ratePlanId", ratePlanId);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.example/hotel/roomDetail.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException exception, String error) {
                if (HttpUtil.detect(PaymentBookHotelSeasonActivity.this)) {
                    UIHelper.show(PaymentBookHotelSeasonActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(PaymentBookHotelSeasonActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("户型详情=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        json.getString("data");
                        resultHotel = gson.fromJson(responseInfo.result, ResultHoteRoomHomeEntity.class);
                    } else {
                        String message = json.getString("message");
                        Toaster.showLong(PaymentBookHotelSeasonActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initCardPayTypeView(){
    }

    private void initCkPersonView(){
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Receives the "useCouponListener" broadcasts registered in onCreate.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("useCouponListener")) {
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon screen returns its choice with COUPONID_RESULT_CODE and needs non-null
        // extras. If the coupon box is already ticked the price is requested directly; otherwise
        // ticking it runs the listener, which now passes the couPonId check and prices the coupon.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == constants.COUPONID_RESULT_CODE) {
                couPonId = data.getExtras().getString("couPonId");
                couPonName = data.getExtras().getString("couPonName");
                setTextView(tvCouponName,couPonName,null,null);
                if(cekBoxCoupon.isChecked()){
                    getCalcHousePrice();
                }else{
                    cekBoxCoupon.setChecked(true);
                }

            }
        }
    }

    @Override
    public String getPageName() {
        return "ConfirmBookingHotelRoomPage";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
