/*
 * Runs the checkout screen for booking a discounted hotel room and paying for it from several
 * balance sources. onCreate reads the booking from intent extras and builds the views. initData
 * then starts a chain of requests: getHotelDetail, then getToPayList (the payment sources on
 * offer), then getCalcHousePrice. Every network result is posted to myHandler, which copies it
 * into fields and redraws. Toggling any source checkbox sends a new calculatePrice request, and
 * updateViewForBackPrice sets the boxes again from the server's amounts. The pay button checks the
 * guest names and phone, saves the order (after a pay-password check when nothing is left to pay),
 * then opens a third-party payment screen or the order page.
 */
package com.galdeto.ui.warehouse.bargain;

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
import com.galdeto.adapter.bargain.MyBookHotelBargainCkPersonNewAdapter;
import com.galdeto.adapter.bargain.MyBookHotelBargainCkPersonOverLandAdapter;
import com.galdeto.adapter.bargain.MyTagBedTypeBargainSelectAdapter;
import com.galdeto.adapter.hotel.HotelNightlyRatesAdapter;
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
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.entity.hotel.ResultHoteRoomHomeEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.hotel.RoomBedTypes;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.entity.product.activites.TravelerBean;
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
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Coupon.ToPayListCoupon.ToPayCouponListActivity;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.BookThirdpartyPaymentActivity;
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
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.widget.popupwindow.bargain.PopupWindowSelectorUserCardsHotelBargain;
import com.galdeto.widget.popupwindow.bargain.PopupWindowSelectorUserFixHotelBargain;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click rows registered with setOnClickListener(this) arrive in onClick below. The
 * AdapterView.OnItemClickListener method this class implements is empty; the pop-up lists use
 * their own listener fields instead.
 */
public class PaymentBookBargainHotelnewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout rltRefundRules;
    private TextView tvRefundRules;
    private TextView tvDiscountDesc;
    private RelativeLayout rltDiscountDesc;
    private RelativeLayout rltSupportThirdPay;
    private RelativeLayout rltSelectCash;
    private CheckBox cekBoxCash;
    private TextView tvCashName;
    private TextView tvCashAmounts;
    private TextView tvCashVoucher;
    private TextView tvHaveCashs;
    private ListViewForScrollView clvAddServiceDetail;
    private LinearLayout lytShowAddService;
    /**
     * The booking values from houseType to days are copied from intent extras in onCreate, and
     * later sent with requests or shown as labels.
     */
    private String houseType;
    private String hotelId;
    private String hotelName;
    private String roomId;
    private String bedType;
    private String strBedType;
    private String days;
    private GoogleApiClient client;
    private ClearEditText etPhoneNum;
    private ClearEditText etPs;
    /**
     * Per-room price from the "rmb" extra; updateDetailsView multiplies it by houseNum to show the
     * room-fee line.
     */
    private double rmb;
    private String startDays;
    private String endDays;
    private ConfigApplication mApplication;
    private List<String> roomNumList = new ArrayList<String>(); //选择预约房间数
    private List<String> roomTimeList = new ArrayList<String>(); //选择到店时间
    private TextView tvDate;
    private TextView tvHouseNum;
    private TextView tvHouseType;
    private RelativeLayout rltBottom;
    private PopupWindowSelectorBookRooms menuBookRoomsWindow;
    private PopupWindowSelectorArriveDate menuBookRoomsWindowArriveDate;
    private PopupWindowSelectorTime menuDayWindow;
    private RelativeLayout rlySelectRooms;
    private RelativeLayout rltSelectArriveTime;
    private TextView tvArriveTime;
    private MyGridView gvBedType;
    private MyTagBedTypeBargainSelectAdapter myTag2SelectAdapter;
    private TextView tvBedType;
    private TextView tvTitle;
    private LinearLayout lytShowPoint;
    private LinearLayout lytShowRmb;
    private TextView tvAllPoint;
    private ImageView ivBack;
    private RelativeLayout rlyRoomType;
    private RelativeLayout rltMingxi;
    private ImageView ivUp; //详情箭头
    private ImageView ivDown;
    private RelativeLayout rltPay;
    private TextView tvAllRmb;
    private TextView tvOrderAllPrice;
    private TextView tvHouseTypeDetail;
    private TextView tvHousePriceDetail;
    private TextView tvAllPriceDetail;
    private RelativeLayout rltPayPassword;
    private GridPasswordView pswView;
    private ImageView ivBackEditPwd;
    private TextView tvFangType;
    private ImageView ivShowBedType;
    private RelativeLayout rltSelectBedType;
    private ImageView ivHideBedType;
    private RelativeLayout rltViewDetail;
    private RelativeLayout rltHideDetail;
    private RelativeLayout rltUserCardDetail;
    private TextView tvCardNameDetail;
    private TextView tvCardAmountsDetail;
    private TextView tvCardVoucherDetail;
    private RelativeLayout rltFixDetail;
    private TextView tvFixNameDetail;
    private TextView tvFixAmountsDetail;
    private TextView tvFixVoucherDetail;
    private CheckBox cekBoxWyb;
    private TextView tvWybName;
    private TextView tvWybAmounts;
    private TextView tvWybVoucher;
    private TextView tvHaveWybs;
    private RelativeLayout rltWybDetail;
    private TextView tvWybNameDetail;
    private TextView tvWybAmountsDetail;
    private TextView tvWybVoucherDetail;
    private RelativeLayout rltDjbDetail;
    private TextView tvDjbNameDetail;
    private TextView tvDjbAmountsDetail;
    private TextView tvDjbVoucherDetail;
    private RelativeLayout rltThirdPartyDetail;
    private TextView tvThirdPartyNameDetail;
    private TextView tvThirdPartyAmountsDetail;
    private TextView tvThirdPartyVoucherDetail;
    private ListViewForScrollView clvDaysPrice;
    private TextView tvBackWuyouDetail;
    private TextView tvCardName;
    private TextView tvCardAmounts;
    private TextView tvCardRights;
    private TextView tvCardVoucher;
    private TextView tvDjbAmounts;
    private TextView tvHavePayDjbMoney;
    private TextView tvDjbVoucher;
    private CheckBox cekBoxDjbMoney;
    private RelativeLayout rltDjbMoney;
    private RelativeLayout rltSelectCoupon;
    private TextView tvCouponName;
    private TextView tvCouponNum;
    private CheckBox cekBoxCoupon;
    private RelativeLayout rltCouponDetail;
    private TextView tvCouponAmountsDetail;
    private RelativeLayout rltSelectWyb;
    private RelativeLayout rltSelectFix;
    private TextView tvFixName;
    private TextView tvFixAmounts;
    private TextView tvFixRights;
    private TextView tvFixVoucher;
    private CheckBox cekBoxFix;
    private RelativeLayout rltSelectYHCard;
    private CheckBox cekBoxYHCard;
    private CheckBox cekBoxAliPay;
    private RelativeLayout rltSelectOtherPay;
    private TextView tvPayHas;
    private TextView tvForgetPassword;
    private RelativeLayout rltWuYouCardDetail;
    private TextView tvWuYouCardVoucherDetail;
    private TextView tvWuYouCardAmountsDetail;
    private RelativeLayout rltSelectWuYouCard;
    private CheckBox cekBoxWuYouCard;
    private TextView tvWuYouCardName;
    private TextView tvWuYouCardAmounts;
    private TextView tvWuYouCardRights;
    private TextView tvWuYouCardVoucher;
    private RelativeLayout rltCashDetail;
    private TextView tvCashNameDetail;
    private TextView tvCashAmountsDetail;
    private TextView tvCashVoucherDetail;
    private MyBookHotelBargainCkPersonNewAdapter myBookHotelCkPersonAdapter;
    private MyBookHotelBargainCkPersonOverLandAdapter myBookHotelCkPersonOlAdapter;
    /**
     * Guest-name inputs keyed by room index 0..houseNum-1; it is set only through setListEdt, and
     * the pay button reads it to check and join the names.
     */
    private HashMap<Integer, EditText> listEdt;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private AddCkPersonDao addCkPersonDao;
    private AddServiceDao addServiceDao;
    private String orderNo;
    private String orderType;
    private TextView tvSubtotalAddService;
    private User user;
    private String userId;
    private String userToken;
    /**
     * Replaced by the parsed saveOrder3 response; handler case 10011 and the saved-order branch of
     * the pay button read its orderNo and orderType.
     */
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private boolean isHasCard = false;
    private String wuYouCardCode;
    private String addServiceJsonstr;
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
    /**
     * Starts as an empty entity; getToPayList replaces it with the parsed toPayList3 response,
     * whose data lists every payment source and its support flag.
     */
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    /**
     * The support fields hold "T" or "F" from the server, or null before the list arrives; the
     * request builders compare them with "T".equals(...) or "F".equals(...), so null acts as
     * neither value.
     */
    private String cardPaySupport;
    private String fixPaySupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String couponSupport;
    private String cashPaySupport;
    private String consumeCardSupport;
    private String thirdPaySupport;
    /**
     * Type of the selected card as the server names it; "sale" and "owner" pick the card label in
     * the detail view and the extras for the payment screen.
     */
    private String nowPayCardType;
    private BankCardEntityDao bankCardEntityDao;
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private PopupWindowSelectorUserFixHotelBargain popupWindowSelectorUserFix;
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();

    /**
     * The latest calculatePrice result; handler case GET_PRICE_FOR_HOUSE_TYPEL copies its string
     * fields into the price fields below.
     */
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
    private double nowFixMoney = 0.00; //定期宝总额
    private double nowDjbMoney = 0.00; //定金宝总额
    private double nowWyb = 0.00;
    private double nowCash = 0.00; //活动现金
    /**
     * Both are set from needpayrmb each time a price result arrives; needPayMoney equal to 0 means
     * balances cover the order, which sends the pay button through the password panel and lets a
     * newly checked source clear earlier ones.
     */
    private double needPayMoneyAll = 0.00;
    private double needPayMoney = 0.00; //剩余需支付金额
    private int houseNum = 1; //房间数量
    private double fixVoucher = 0.00; //定期宝抵用
    private double djbVoucher = 0.00; //定金宝抵用
    private double wybVoucher = 0.00;
    private boolean isUseCard = false; //积分宝
    private boolean isUseCoupon = false; //优惠券
    private boolean isUseFix = false; //定期宝
    private boolean isUseDjb = false; //定金宝
    private boolean isUseWyb = false;
    private boolean isUseCash = false; //活动金抵
    private boolean isUseAliPay = false; //支付宝支付
    private ResultHoteRoomHomeEntity resultHotel = new ResultHoteRoomHomeEntity();
    //下单计算提交所用字段
    private boolean isuserDjbMoney = false;
    /**
     * The price fields keep server numbers as strings and are parsed with Double.parseDouble when
     * shown, so each must stay a numeric string; the "0" defaults cover the time before the first
     * price result.
     */
    private String userDjaMoney = "0"; //可用定金宝总额
    private String orignPrice = "0"; //订单总价
    private String needpayrmb = "0"; //现钞支付
    private String housePrice = "0"; //房费总额
    private String backWuyou = "0"; //返还度假点
    private String voucherPrice = "0"; //积分宝抵用金额
    private String cashPrice = "0"; //活动金抵用
    private String wuyou = "0";
    private String wuyouPrice = "0";
    private String djbPrice = "0"; //定金宝抵用
    private String pricePoint = "0"; //积分宝消耗电子点
    private String fixPrice = "0";
    private String voucherFix = "0"; //定期宝所抵用金额
    private String couponPrice = "0"; //优惠券所抵用金额

    /**
     * what codes for myHandler; 10011 (order saved) and 200 (room detail loaded) are literal cases
     * in the switch.
     */
    private final int GET_BOOK_ALL_DETAIL = 1;
    private final int GET_PAY_ALL_DETAIL = 2;
    private final int GET_PRICE_FOR_HOUSE_TYPEL = 3;
    private final int CHECK_PAY_PASSWORD_SUCCESS = 4;
    /**
     * Nightly rates given to hotelNightlyRatesAdapter; a room-count change re-sends it with the
     * new count.
     */
    List<HotelNightlyRates> listNight = new ArrayList<>();
    /**
     * Filled from the coupon list screen in onActivityResult; while it is null the coupon checkbox
     * cannot stay checked and no userCouponId is sent.
     */
    private String couPonId = null;
    private String couPonName = null;
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * Each isClick flag is set false around a setChecked made by code, so the matching checkbox
     * listener skips its work and no extra price request starts. Each is set back to true at once.
     */
    boolean isClickCard = true;
    boolean isClickCoupon = true;
    boolean isClickWyb = true;
    boolean isClickDjb = true;
    boolean isClickFix = true;
    boolean isClickCash = true;
    private String ratePlanId;
    private String refundRules;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private String isMainLand;
    private List<RoomBedTypes> roomBedTypesList = new ArrayList<>();
    /**
     * Set false at the start of initData and true at its end.
     */
    private boolean isClcikBack = false;
    /**
     * Becomes true once saveOrder3 succeeds; from then on the pay button pays the saved order and
     * does not save a new one.
     */
    private boolean isSaveOrderSuccess = false;
    ResultHotelHomeEntityRooms resultHotelHomeEntityRooms = new ResultHotelHomeEntityRooms();
    ResultHotelHomeEntityRoomsRatePlan resultHotelHomeEntityRoomsRatePlan = new ResultHotelHomeEntityRoomsRatePlan();
    private String prdName;
    private String prdPayPrice;
    private String prdInfos;
    private String ylorderRedisId;
    /**
     * The handler is created with the Activity, so it runs on the main thread; each network
     * callback parses its response into a field and then posts one message here, where the views
     * are updated.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // No code sends this message; the case does nothing.
                case GET_BOOK_ALL_DETAIL:
                    break;
                case GET_PAY_ALL_DETAIL:
                    // A missing payment list or missing data ends handling, so the source rows
                    // stay as they were drawn before.
                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
                        return;
                    }
                    initDataPayList();
                    break;
                // Copies the price result field by field. Cash, coupon, wuyou, djb and point
                // amounts fall back to "0.00" when absent. orignPrice, needpayrmb, backWuyou,
                // housePrice, voucherPrice and wuyouPrice keep their previous value, so an absent
                // field leaves the last amount in place.
                case GET_PRICE_FOR_HOUSE_TYPEL:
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
                    // voucherFix is kept only when fixPrice is present and voucherFix parses to a
                    // nonzero value; in every other branch it and its label are reset, so a later
                    // parse of voucherFix always sees a number.
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
                        fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
                        if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getVoucherFix())) {
                            if (Double.parseDouble(resultCalcHousePrice2Entity.getData().getVoucherFix()) != 0) {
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
                    // needPayMoneyAll and needPayMoney both take the remaining cash amount, e.g.
                    // "120.50" gives 120.5; a result of "0.00" makes needPayMoney 0.
                    needPayMoneyAll = Double.parseDouble(needpayrmb);
                    needPayMoney = needPayMoneyAll;
                    // Example: orignPrice "598" is formatted as "598.00" and shown after the
                    // order-total prefix.
                    setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
                    //现钞支付开始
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
                        //支付宝支付取消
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
                    //支付宝支付结束
                    updateViewForBackPrice();
                    break;
                case CHECK_PAY_PASSWORD_SUCCESS:
                    // Reached only after the server accepts the pay password; it saves the order.
                    toSaveBookOrder();
                    break;
                case 10011:
                    // Broadcasts "closePageAfterSaveOrderListener" so receivers registered for
                    // that action can close. isSaveOrderSuccess is set before the null checks, so
                    // even an empty response switches the pay button into pay mode.
                    Intent handIntent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(handIntent);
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
                        // A checked third-party box means cash is still owed, so the payment
                        // screen opens; otherwise balances covered the order and the order page
                        // opens with orderNo.
                        if (cekBoxAliPay.isChecked()) {
                            toJumpThirdPartPayActivity(orderNo, orderType);
                        } else {
                            //代表余额已经够了直接跳转到订单页
                            Intent intent = new Intent();
                            intent.setClass(PaymentBookBargainHotelnewActivity.this, OrderForHotelNewActivity.class);
                            if (!Utils.isNull(orderNo)) {
                                intent.putExtra("orderNo", orderNo.toString());
                            }
                            startActivity(intent);
                        }
                    }
                    break;
                case 200:
                    if (Utils.isNull(resultHotel)) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        return;
                    }
                    // setDetailBottom is reached only when the room-detail response parsed with
                    // data.
                    setDetailBottom(resultHotel);
                    break;
            }
        }
    };


    /**
     * The map of guest-name fields is shared with other code through this getter and setListEdt.
     */
    public HashMap<Integer, EditText> getListEdt() {
        return listEdt;
    }

    public void setListEdt(HashMap<Integer, EditText> listEdt) {
        this.listEdt = listEdt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("useCouponListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_payment_bargain_hotel);
        Intent intent = getIntent();
        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        houseType = intent.getStringExtra("houseType");
        hotelId = intent.getStringExtra("hotelId");
        hotelName = intent.getStringExtra("hotelName");
        roomId = intent.getStringExtra("roomId");
        ratePlanId = intent.getStringExtra("ratePlanId");
        bedType = intent.getStringExtra("bedType");
        rmb = Double.parseDouble(intent.getStringExtra("rmb"));
        days = intent.getStringExtra("days");
        refundRules = intent.getStringExtra("refundRules");
        isMainLand = intent.getStringExtra("isMainLand");
        user = UserService.get(mContext);
        Gson gson = new Gson();
        strBedType = intent.getStringExtra("strBedType");
        userId = "" + user.getUserId();
        userToken = "" + user.getToken();
        // initView must run before initData, because initData writes into views and attaches
        // adapters that initView looks up.
        initView();
        initData();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Looks up every view and wires the listeners. The pay, room-count, arrival-time, room-type
     * and bed-type rows use NoDoubleClickListener; the source rows use this Activity's onClick.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rltRefundRules = (RelativeLayout) findViewById(R.id.rltRefundRules);
        tvRefundRules = (TextView) findViewById(R.id.tvRefundRules);
        setTextView(tvTitle, hotelName, null, null);
        rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        rltSelectArriveTime = (RelativeLayout) findViewById(R.id.rltSelectArriveTime);
        tvArriveTime = (TextView) findViewById(R.id.tvArriveTime);
        gvBedType = (MyGridView) findViewById(R.id.gvBedType);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        tvFangType = (TextView) findViewById(R.id.tvFangType);
        tvHouseTypeDetail = (TextView) findViewById(R.id.tvHouseTypeDetail);
        tvHousePriceDetail = (TextView) findViewById(R.id.tvHousePriceDetail);
        tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);
        lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
        customListViewPerson = (ListViewForScrollView) findViewById(R.id.customListViewPerson);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rlySelectRooms = (RelativeLayout) findViewById(R.id.rlySelectRooms);
        rlyRoomType = (RelativeLayout) findViewById(R.id.rlyRoomType);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        rltDiscountDesc = (RelativeLayout) findViewById(R.id.rltDiscountDesc);
        tvDiscountDesc = (TextView) findViewById(R.id.tvDiscountDesc);
        tvCardName = (TextView) findViewById(R.id.tvCardName);
        tvCardAmounts = (TextView) findViewById(R.id.tvCardAmounts);
        tvCardRights = (TextView) findViewById(R.id.tvCardRights);
        tvCardVoucher = (TextView) findViewById(R.id.tvCardVoucher);
        tvPayHas = (TextView) findViewById(R.id.tvPayHas);
        cekBoxCoupon = (CheckBox) findViewById(R.id.cekBoxCoupon);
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
        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);
        rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);
        rltFixDetail = (RelativeLayout) findViewById(R.id.rltFixDetail);
        tvFixNameDetail = (TextView) findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail = (TextView) findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail = (TextView) findViewById(R.id.tvFixVoucherDetail);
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
        rltCashDetail = (RelativeLayout) findViewById(R.id.rltCashDetail);
        tvCashNameDetail = (TextView) findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail = (TextView) findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail = (TextView) findViewById(R.id.tvCashVoucherDetail);
        rltWybDetail = (RelativeLayout) findViewById(R.id.rltWybDetail);
        tvWybNameDetail = (TextView) findViewById(R.id.tvWybNameDetail);
        tvWybAmountsDetail = (TextView) findViewById(R.id.tvWybAmountsDetail);
        tvWybVoucherDetail = (TextView) findViewById(R.id.tvWybVoucherDetail);
        rltDjbDetail = (RelativeLayout) findViewById(R.id.rltDjbDetail);
        tvDjbNameDetail = (TextView) findViewById(R.id.tvDjbNameDetail);
        tvDjbAmountsDetail = (TextView) findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail = (TextView) findViewById(R.id.tvDjbVoucherDetail);
        rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail = (TextView) findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail = (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail = (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);
        clvDaysPrice = (ListViewForScrollView) findViewById(R.id.clvDaysPrice);
        clvAddServiceDetail = (ListViewForScrollView) findViewById(R.id.clvAddServiceDetail);
        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        // The price-detail panel starts hidden; rltMingxi toggles it and the back key closes it
        // first.
        rltViewDetail.setVisibility(View.GONE);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
        tvCouponName = (TextView) findViewById(R.id.tvCouponName);
        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {

            }

            // When all password digits are in, the panel and keyboard are hidden and the password
            // is sent for checking; only a "200" reply leads on to saving the order.
            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                checkPayPwdNum(pswView.getPassWord());
            }
        });
        etPs = (ClearEditText) findViewById(R.id.etPs);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(PaymentBookBargainHotelnewActivity.this, MyPayPwdEnterCekNumActivity.class);
                startActivity(intent);
            }
        });
        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // The third-party box cannot be toggled by the user; price results check it when cash is
        // owed and uncheck it when nothing is.
        cekBoxAliPay.setClickable(false);
        cekBoxYHCard = (CheckBox) findViewById(R.id.cekBoxYHCard);
        rltSelectYHCard = (RelativeLayout) findViewById(R.id.rltSelectYHCard);
        rltSelectFix = (RelativeLayout) findViewById(R.id.rltSelectFix);
        tvFixName = (TextView) findViewById(R.id.tvFixName);
        tvFixAmounts = (TextView) findViewById(R.id.tvFixAmounts);
        tvFixRights = (TextView) findViewById(R.id.tvFixRights);
        tvFixVoucher = (TextView) findViewById(R.id.tvFixVoucher);
        cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);
        rltSelectFix.setOnClickListener(this);
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltSelectYHCard.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        rltSelectCoupon.setOnClickListener(this);
        // Pay button. It first collapses the detail panel and ignores fast repeat taps. Before the
        // order is saved it checks the guests and phone, then saves; after a save it pays the
        // saved order.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!isSaveOrderSuccess) {
                    // 如果未保存订单成功 点击付款执行保存订单
                    if (Utils.isNull(listEdt)) {
                        showToast("请填写入住人1信息");
                        return;
                    }
                    System.out.println("入住联系人信息=" + listEdt.size());
                    if (listEdt.size() != 0) {
                        // Each room index below houseNum needs a non-empty field. Example:
                        // houseNum 2 with only key 0 filled stops at i = 1 with a toast for guest
                        // 2 and isInputSuccess false.
                        for (int i = 0; i < houseNum; i++) {
                            if (listEdt.size() > i) {
                                if (!Utils.isNull(listEdt.get(i)) && !listEdt.get(i).getText().toString().equals("")) {
                                    isInputSuccess = true;
                                } else {
                                    showToast("请填写入住人" + (i + 1) + "信息");
                                    System.out.println("入住联系人" + i + "名字=" + listEdt.get(i));
                                    isInputSuccess = false;
                                    break;
                                }
                            } else {
                                showToast("请填写入住人" + (i + 1) + "信息");
                                isInputSuccess = false;
                                break;
                            }

                        }
                        if (!isInputSuccess) {
                            return;
                        }

                        // Joins the trimmed names with commas in room order, e.g. rooms 0 and 1
                        // holding "Li" and "Wang" give "Li,Wang", sent as linkMan.
                        for (int i = 0; i < houseNum; i++) {
                            if (i == 0) {
                                cekPersonName = listEdt.get(0).getText().toString().trim();
                            } else {
                                cekPersonName = cekPersonName + "," + listEdt.get(i).getText().toString().trim();
                            }

                        }
                        if (Utils.isNull(etPhoneNum)) {
                            showToast("请输入联系人电话号码");
                            return;
                        }
                        if ("".equals(etPhoneNum.getText().toString())) {
                            showToast("请输入联系人电话号码");
                            return;
                        }
                        // The phone must be non-empty and pass FormValidation.isMobileNO before
                        // any request is made.
                        if (!FormValidation.isMobileNO(etPhoneNum.getText().toString())) {
                            showToast("请输入正确的手机号码");
                            return;
                        }
                        // When balances cover the whole amount, the pay password is asked for
                        // first and the save follows only if the check passes; with cash still
                        // owed the order is saved at once and paid on the next screen.
                        if (needPayMoney == 0) {
                            editPayPassWord();
                        } else {
                            toSaveBookOrder();
                        }
                    } else {
                        isInputSuccess = false;
                        showToast("请填写入住人1信息");
                    }
                } else {
                    // 如果保存订单成功 点击付款执行支付
                    if (needPayMoney != 0) {
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                        orderType = resultSaveYuyueEntity.getData().getOrderType();
                        toJumpThirdPartPayActivity(orderNo, orderType);
                    } else {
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
        });
        rlySelectRooms.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The pop-up lists roomNumList ("1间" to "6间") and marks the current count, e.g.
                // houseNum 3 is passed as "3间".
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(PaymentBookBargainHotelnewActivity.this, itemClickSelectRoomNum, roomNumList, houseNum + "间");
                menuBookRoomsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rltSelectArriveTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The current arrival text is passed so the pop-up can mark it; the choice comes
                // back through itemClickSelectArrive.
                menuBookRoomsWindowArriveDate = new PopupWindowSelectorArriveDate(PaymentBookBargainHotelnewActivity.this, itemClickSelectArrive, roomTimeList, "" + tvArriveTime.getText().toString());
                menuBookRoomsWindowArriveDate.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rlyRoomType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Shows the room-type details from resultHotel; before the room-detail response
                // arrives this is the empty entity made at field setup.
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(PaymentBookBargainHotelnewActivity.this, itemBedType, resultHotel);
                popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rltSelectBedType = (RelativeLayout) findViewById(R.id.rltSelectBedType);
        tvBedType = (TextView) findViewById(R.id.tvBedType);
        ivHideBedType = (ImageView) findViewById(R.id.ivHideBedType);
        ivShowBedType = (ImageView) findViewById(R.id.ivShowBedType);
        rltSelectBedType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The grid and the two arrows swap visibility. Each time the grid opens a new
                // adapter is built from the available and the chosen bed types, so it shows the
                // current choice.
                if (gvBedType.getVisibility() == View.VISIBLE) {
                    gvBedType.setVisibility(View.GONE);
                    ivHideBedType.setVisibility(View.VISIBLE);
                    ivShowBedType.setVisibility(View.GONE);
                } else {
                    gvBedType.setVisibility(View.VISIBLE);
                    ivHideBedType.setVisibility(View.GONE);
                    ivShowBedType.setVisibility(View.VISIBLE);
                    myTag2SelectAdapter = new MyTagBedTypeBargainSelectAdapter(PaymentBookBargainHotelnewActivity.this, (ArrayList<HotelType>) listTage2Check, (ArrayList<HotelType>) listTage2CheckOk);
                    gvBedType.setAdapter(myTag2SelectAdapter);
                }
            }
        });

    }

    /**
     * Only hides the nightly-rate list; the result argument is not read.
     */
    private void setDetailBottom(ResultHoteRoomHomeEntity result) {
        clvDaysPrice.setVisibility(View.GONE);
    }

    private void initCardPayTypeView() {
    }

    /**
     * Adds the bed type only when no equal entry is already in listTage2CheckOk (equality by
     * HotelType.equals), so tapping twice keeps one copy; the label is then rebuilt.
     */
    public void setCheckTag2(HotelType h) {
        boolean f = false;
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if (h.equals(listTage2CheckOk.get(i))) {  //判断对象是否被包含
                f = true;
            }
        }
        if (!f) {
            listTage2CheckOk.add(h);
        }
        initBedTypeView();
    }

    /**
     * Removes one matching entry and rebuilds the label; "无" is shown when nothing is chosen.
     */
    public void setNoCheckTag2(HotelType h) {
        listTage2CheckOk.remove(h);
        initBedTypeView();
    }

    /**
     * Order matters. Views and adapters are filled first, then getHotelDetail starts the request
     * chain, and initCheckBox attaches the checkbox listeners. The date label joins start and end.
     * When endDays is null the label is just startDays, which replaces the start part built
     * before.
     */
    private void initData() {
        hotelNightlyRatesAdapter = new HotelNightlyRatesAdapter(this, (ArrayList<HotelNightlyRates>) listNight, "1");
        clvDaysPrice.setAdapter(hotelNightlyRatesAdapter);
        if (!Utils.isNull(refundRules)) {
            rltRefundRules.setVisibility(View.VISIBLE);
            setTextView(tvRefundRules, refundRules, null, null);
        } else {
            rltRefundRules.setVisibility(View.GONE);
        }
        // Six room counts are offered, so houseNum can be 1 to 6.
        setRoomsList(6);
        setArriveTimeList();
        isClcikBack = false;
        setBedType();
        getHotelDetail();
        initCheckBox();
        String startleftdate = "";
        if (!Utils.isNull(startDays)) {

            startleftdate = "入住:：" + DateUtils.getMMDDNoYY(startDays);
        }
        if (!Utils.isNull(endDays)) {
            startleftdate = startleftdate + "   离开：" + DateUtils.getMMDDNoYY(endDays);
        } else {
            startleftdate = startDays;
        }
        setTextView(tvDate, startleftdate, null, null);
        setTextView(tvDateNum, days, "    共", "晚");
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvFangType, bedType, null, null);
        initCkPersonView();

        isClcikBack = true;
    }

    /**
     * Lists twelve bed types by code. Each type whose code equals a bedCode in roomBedTypesList is
     * added to listTage2Check, in this list's order, once per matching entry. With a null or empty
     * roomBedTypesList the bed-type row is hidden. The chosen list is always cleared.
     */
    private void setBedType() {
        List<HotelType> arrLb = new ArrayList<>();
        arrLb.clear();
        HotelType lb = new HotelType("1000000", "大床", "F");
        arrLb.add(lb);
        lb = new HotelType("2000000", "双床", "F");
        arrLb.add(lb);
        lb = new HotelType("A000000", "单床", "F");
        arrLb.add(lb);
        lb = new HotelType("3000000", "三床", "F");
        arrLb.add(lb);
        lb = new HotelType("4000000", "四床", "F");
        arrLb.add(lb);
        lb = new HotelType("B000000", "上下铺", "F");
        arrLb.add(lb);
        lb = new HotelType("C000000", "通铺", "F");
        arrLb.add(lb);
        lb = new HotelType("D000000", "榻榻米", "F");
        arrLb.add(lb);
        lb = new HotelType("E000000", "水床", "F");
        arrLb.add(lb);
        lb = new HotelType("F000000", "圆床", "F");
        arrLb.add(lb);
        lb = new HotelType("G000000", "拼床", "F");
        arrLb.add(lb);
        lb = new HotelType("H000000", "炕", "F");
        arrLb.add(lb);
        if (!Utils.isNull(roomBedTypesList)) {
            if (!Utils.isEqualsZero(roomBedTypesList.size())) {
                rltSelectBedType.setVisibility(View.VISIBLE);
                for (int i = 0; i < arrLb.size(); i++) {
                    for (int j = 0; j < roomBedTypesList.size(); j++) {
                        if (arrLb.get(i).getTypeCode().equals(roomBedTypesList.get(j).getBedCode())) {
                            listTage2Check.add(arrLb.get(i));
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
     * listTage2CheckOk holds the bed types the user has ticked; listTage2Check holds the ones this
     * room offers.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<>();
    private List<HotelType> listTage2Check = new ArrayList<>();
    private String strHotelTypeName = "";
    private String strHotelTypeCode = "";
    private String strStarName = "";
    private String strStarCode = "";


    /**
     * Builds comma-joined names and codes from the chosen bed types. Example: two chosen types
     * with codes "1000000" and "2000000" give strHotelTypeCode "1000000,2000000"; no chosen type
     * shows "无".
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
     * Copies the support flags, then sets up every source row from the payment list, then requests
     * the first price. thirdPaySupport is set in initThridPay, not here. The price request comes
     * last, so its result meets rows that are already set up.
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
        initCouponList();
        initWyb();
        initDjb();
        initFix();
        initCahs();
        initThridPay();

        getCalcHousePrice();
    }

    /**
     * The wuyou card row is shown only when the flag is "T" and the card list is non-empty; the
     * first card's name and balance are then shown. A null flag, any other flag, or a null or
     * empty list hides and disables the row, and consumeCardSupport becomes "F" except for the
     * empty-list cases.
     */
    private void initWuYouCard() {
        if (Utils.isNull(resultToPayAllList.getData().getConsumeCardSupport())) {
            consumeCardSupport = "F";
            rltSelectWuYouCard.setEnabled(false);
            cekBoxWuYouCard.setClickable(false);
            tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
            setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
            rltSelectWuYouCard.setVisibility(View.GONE);
        } else {
            if (resultToPayAllList.getData().getConsumeCardSupport().equals("T")) {
                consumeCardSupport = "T";
                if (Utils.isNull(resultToPayAllList.getData().getListConsumeCard())) {
                    rltSelectWuYouCard.setEnabled(false);
                    cekBoxWuYouCard.setClickable(false);
                    tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                    setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                    rltSelectWuYouCard.setVisibility(View.GONE);
                } else {
                    if (Utils.isEqualsZero(resultToPayAllList.getData().getListConsumeCard().size())) {
                        rltSelectWuYouCard.setEnabled(false);
                        cekBoxWuYouCard.setClickable(false);
                        tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                        setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                        rltSelectWuYouCard.setVisibility(View.GONE);
                    } else {
                        setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
                        tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
                        rltSelectWuYouCard.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                consumeCardSupport = "F";
                rltSelectWuYouCard.setEnabled(false);
                cekBoxWuYouCard.setClickable(false);
                tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                rltSelectWuYouCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "F" shows the row that says third-party payment is not supported and blocks
     * toJumpThirdPartPayActivity; any other value hides that row. A null flag leaves
     * thirdPaySupport unchanged.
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
     * The card row is shown only for a non-empty card list, and the first card is then
     * preselected. In every branch isUseCard ends false; the card is used only after the user
     * checks it or a price result has points on it.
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
     * A null cash value changes nothing. "0" hides the cash row; any other value shows it with the
     * balance. A non-numeric value throws in Double.parseDouble.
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
     * A non-empty list shows the Fix row and preselects its first entry. A null or empty list
     * hides the row, disables it and sets fixPaySupport to "F". isUseFix always ends false.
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
     * Records a nonzero djb balance, but isUseC hides the djb row in both branches, so that
     * balance only shows up through price results.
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
     * A nonzero wyb balance shows its row and its balance in points; zero hides the row. A null
     * value leaves everything unchanged.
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
     * The coupon row is hidden unless couponSupport is "T". With "T", a non-empty usable list
     * shows the count and asks for a choice, while a null or empty list shows that none can be
     * used.
     */
    private void initCouponList() {
        if (Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {
            couponSupport = "F";
            rltSelectCoupon.setVisibility(View.GONE);
            setTextView(tvCouponName, "暂无可使用优惠券", null, null);
            tvCouponNum.setVisibility(View.GONE);
        } else {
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
                rltSelectCoupon.setVisibility(View.GONE);
                rltSelectCoupon.setClickable(false);
                tvFixName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                tvCouponNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each source checkbox follows one pattern: skip when its isClick guard is false; on check set
     * the isUse flag and call the matching judge method; on uncheck clear the flag and request a
     * new price.
     */
    private void initCheckBox() {
        cekBoxYHCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickCard) {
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
        // With no coupon chosen the box is forced off. That setChecked(false) calls this listener
        // again with false and couPonId still null, which changes nothing and ends. Once checked,
        // the label shows the coupon name and the last couponPrice.
        cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Utils.isNull(couPonId)) {
                    cekBoxCoupon.setChecked(false);
                    isUseCoupon = false;
                } else {
                    if (isClickCoupon) { //当用户点击时才执行该方法
                        if (isChecked) {
                            setTextView(tvCouponName, couPonName, null, null);
                            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
                            isUseCoupon = true;
                            judgeCalcHousePriceParamsCoupon();
                        } else {
                            // Unchecking reads the usable coupon count from the payment list, so
                            // that list must already be loaded.
                            setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "可用", "张");
                            setTextView(tvCouponName, "请选择优惠券", null, null);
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
                if (isClickWyb) { //当用户点击时才执行该方法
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
                if (isClickDjb) { //当用户点击时才执行该方法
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
                if (isClickFix) { //当用户点击时才执行该方法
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
                if (isClickCash) { //当用户点击时才执行该方法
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
        // Unchecking resets the row to the first card, drops the cached pop-up and the card code,
        // and asks for a new price. A check the user made (isPressed) selects the first card; a
        // check made in code, from the pop-up confirm, keeps the card it set. Both paths uncheck
        // coupon, Fix and wyb when tvAllRmb shows a value of 0 or less.
        cekBoxWuYouCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // Reads card 0 of the card list, so the list must be non-empty; the row is
                    // shown only in that case.
                    setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
                    tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
                    tvWuYouCardAmounts.setVisibility(View.GONE);
                    tvWuYouCardVoucher.setVisibility(View.GONE);
                    popWuYouCard = null;
                    wuYouCardCode = null;
                    getCalcHousePrice();
                } else {
                    if (buttonView.isPressed()) {
                        if (resultToPayAllList == null) {
                            return;
                        }
                        popWuYouCard = null;
                        ifWuYouCardBoxChecked = true;
                        wuYouCardCode = resultToPayAllList.getData().getListConsumeCard().get(0).getCode();
                        if (!tvAllRmb.getText().toString().equals("")) {
                            // Unchecking coupon, Fix or wyb here calls their own listeners, which
                            // clear the flag and each request a new price, before this method's
                            // request.
                            if (Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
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
                        getCalcHousePrice();
                    } else {
                        if (!tvAllRmb.getText().toString().equals("")) {
                            if (Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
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
            }
        });
    }

    /**
     * Builds the labels "1间" to num+"间"; houseNum is the picked position plus one, so index and
     * count stay in step. The list is also stored on the application object.
     */
    private void setRoomsList(int num) {
        roomNumList.clear();
        for (int i = 0; i < num; i++) {
            roomNumList.add((i + 1) + "间");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * The five arrival slots here are in the same order as the fixed cases in
     * itemClickSelectArrive.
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
     * Receiver for the "useCouponListener" action, registered in onCreate and unregistered in
     * onDestroy.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("useCouponListener")) {
            }
        }
    }

    /**
     * Shows a success toast, opens PaySuccessActivity with the order number and fromActivity "0",
     * and closes this screen.
     */
    private void orderForRoomToPaySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo.toString());
        }
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    //===============动态加载入住客户信息开始=================
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<AddCkPersonEntity>();

    private ListViewForScrollView customListViewPerson;

    /**
     * The outcome of the last guest-name check; the pay button sets it for each room and stops
     * when it is false.
     */
    boolean isInputSuccess = false;

    /**
     * Comma-joined guest names built by the pay button and sent as linkMan by toSaveBookOrder.
     */
    String cekPersonName = null;
    /**
     * The Fix entry in use; set from the first listed entry and replaced when the Fix pop-up is
     * confirmed.
     */
    private String fixCode;
    private String fixName;

    /**
     * Rebuilds houseNum blank guest entries with ids "0", "1", ... and a new adapter, dropping
     * entered names and picked travelers. isMainLand "T" or null uses the mainland adapter; any
     * other value uses the overland adapter.
     */
    private void initCkPersonView() {
        listTravelerList.clear();
        addckPersonList.clear();
        for (int i = 0; i < houseNum; i++) {
            AddCkPersonEntity addCkPersonEntity = new AddCkPersonEntity(i + "", null);
            addckPersonList.add(addCkPersonEntity);
        }
        if (!Utils.isNull(isMainLand)) {
            if (isMainLand.equals("T")) {
                myBookHotelCkPersonAdapter = new MyBookHotelBargainCkPersonNewAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
            } else {
                myBookHotelCkPersonOlAdapter = new MyBookHotelBargainCkPersonOverLandAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonOlAdapter);
            }
        } else {
            myBookHotelCkPersonAdapter = new MyBookHotelBargainCkPersonNewAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
            customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
        }

    }

    /**
     * Resizes the guest list and keeps the entries already there. Example: 3 to 2 keeps entries 0
     * and 1; 2 to 4 keeps 0 and 1 and adds "2" and "3". A count equal to the size runs the second
     * branch and rebuilds the same list. Only the mainland adapter is updated.
     */
    private void upDateCkPersonView(int houseNum2) {
        setTextView(tvHouseNum, houseNum2, "x", null);
        if (houseNum2 < addckPersonList.size()) { //减少一项
            List<AddCkPersonEntity> list = new ArrayList<AddCkPersonEntity>();
            list.clear();
            for (int i = 0; i < houseNum2; i++) {
                list.add(addckPersonList.get(i));
            }
            addckPersonList.clear();
            addckPersonList.addAll(list);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) list);
        }
        if (houseNum2 >= addckPersonList.size()) { //添加一项
            List<AddCkPersonEntity> list = new ArrayList<AddCkPersonEntity>();
            list.clear();
            for (int i = 0; i < houseNum2; i++) {
                if (i < addckPersonList.size()) {
                    list.add(addckPersonList.get(i));
                } else {
                    AddCkPersonEntity addCkPersonEntity = new AddCkPersonEntity(i + "", null);
                    list.add(addCkPersonEntity);
                }
            }
            addckPersonList.clear();
            addckPersonList.addAll(list);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) list);
        }

    }
    //===============动态加载入住客户信息结束=================

    HotelNightlyRatesAdapter hotelNightlyRatesAdapter;

    /**
     * 第三方支付
     *
     * @param orderNo2
     * @param orderType2
     */
    private void toJumpThirdPartPayActivity(String orderNo2, String orderType2) {
        // Blocked with a toast when thirdPaySupport is "F". Otherwise it passes the booking, the
        // cash amount shown in tvAllRmb and a breakdown line for each checked source, then closes
        // this screen. orignPrice must parse as a number for the total line.
        Intent intent = new Intent(this, BookThirdpartyPaymentActivity.class);
        if ("F".equals(thirdPaySupport)) {
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("baseName", hotelName);
        intent.putExtra("houseType", houseType);
        intent.putExtra("houseNum", houseNum + "");
        intent.putExtra("startDate", startDays);
        intent.putExtra("endDate", endDays);
        intent.putExtra("orderNo", orderNo2);
        intent.putExtra("orderType", "house_new");
        intent.putExtra("productName", houseType);
        intent.putExtra("fromActivity", "0");
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());

        // Example: houseNum 2 and days "3" give a detail name ending in "(2间*共3晚)".
        intent.putExtra("detailName", "房费" + "(" + houseNum + "间*共" + days + "晚)");
        intent.putExtra("detailPrice", tvHousePriceDetail.getText().toString().trim());
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice))); //详情总价格

        if (!Utils.isNull(couPonId)) {
            intent.putExtra("couponPrice", couponPrice);
        }
        if (cekBoxWuYouCard.isChecked()) {
            if (!tvWuYouCardVoucherDetail.getText().toString().equals("")) {
                if (!tvWuYouCardAmountsDetail.getText().toString().equals("")) {
                    intent.putExtra("tvWuYouCardVoucherDetail", tvWuYouCardVoucherDetail.getText().toString());
                    intent.putExtra("tvWuYouCardAmountsDetail", tvWuYouCardAmountsDetail.getText().toString());
                }
            }
        }
        if (cekBoxYHCard.isChecked()) {
            rltUserCardDetail.setVisibility(View.VISIBLE);
            // nowPayCardType must be non-null whenever the card box is checked; it is set when a
            // card list loads or a card is confirmed.
            intent.putExtra("detailCardName", "" + (nowPayCardType.equals("sale") ? "旅居卡" : (nowPayCardType.equals("owner") ? "业主卡" : "其他卡")));
            intent.putExtra("detailCardAmounts", String.format("%.2f", Double.parseDouble(pricePoint)));
            intent.putExtra("detailCardVoucher", String.format("%.2f", Double.parseDouble(voucherPrice)));

        }

        if (cekBoxWyb.isChecked()) {
            intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)));
            intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)));
        }

        if (cekBoxFix.isChecked()) {
            intent.putExtra("detailFixName", fixName);
            // The voucher extra is added only when voucherFix is nonzero, in step with the detail
            // row that hides a zero voucher.
            if (Double.parseDouble(voucherFix) != 0) {
                intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(voucherFix)));
            }
            intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)));
        }
        if (cekBoxDjbMoney.isChecked()) {
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
        }
        if (cekBoxCash.isChecked()) {
            intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)));

        }
        // backWuyou must parse; the extra is added only for a positive value.
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou", backWuyou);
        }
        startActivity(intent);
        finish();
    }

    private PopupWindowSelectorUserCardsHotelBargain menuUserCardsWindow;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Back first collapses an open detail panel; a second tap closes the screen.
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
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.rltMingxi:
                // The panel is toggled by ivUp's visibility and then refreshed from the latest
                // price result, so it shows current amounts every time it opens.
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
            // Sends the usable and unusable coupon lists as JSON, adding each only when non-empty.
            // The pick comes back to onActivityResult, which matches on resultCode
            // COUPONID_RESULT_CODE, not on request code 1106.
            case R.id.rltSelectCoupon: //点击优惠券
                if (Utils.isNull(resultToPayAllList)) {
                    return;
                }
                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;
                }
                Intent intentCoupon = new Intent(this, ToPayCouponListActivity.class);
                Gson gson = new Gson();
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                        intentCoupon.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable()));
                    }
                }
                if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size())) {
                        intentCoupon.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable()));
                    }
                }
                startActivityForResult(intentCoupon, 1106);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltSelectFix: //点击定期宝
                // When Fix is in use, the pop-up marks the current fixCode; otherwise it opens
                // with nothing marked.
                if (!isUseFix) {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixHotelBargain(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
                } else {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixHotelBargain(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
                }
                popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rltSelectWuYouCard: //点击吾游卡
                // An unchecked box resets the flag that shows the card as already checked before
                // the pop-up is shown.
                if (!cekBoxWuYouCard.isChecked()) {
                    ifWuYouCardBoxChecked = false;
                }
                showPopWuYouCard(ifWuYouCardBoxChecked);
                break;
            case R.id.rltSelectYHCard:
                // Marks the current cardCode only while a card is in use; the pick comes back
                // through itemClickSelectUserCards.
                if (!isUseCard) {
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsHotelBargain(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, null);
                } else {
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsHotelBargain(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, cardCode);
                }
                menuUserCardsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Reuses the cached pop-up until the checkbox listener nulls it, so ifCheck takes effect only
     * when a new pop-up is built. The list given to it comes from the payment list, which must be
     * loaded.
     */
    private void showPopWuYouCard(boolean ifCheck) {
        if (popWuYouCard == null) {
            popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡", resultToPayAllList.getData().getListConsumeCard(), ifCheck);
        }
        popWuYouCard.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Clears any earlier digits and shows the password panel; entry finishes in the listener set
     * up in initView.
     */
    private void editPayPassWord() {
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * Copies each checked source's amounts from the last price result into the detail rows and
     * hides the rows of unchecked sources. The coupon and wuyou card rows also need a chosen
     * coupon or card code. Every amount string read must parse, including the card amounts of the
     * price result.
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
        if (cekBoxWyb.isChecked()) {
            rltWybDetail.setVisibility(View.VISIBLE);
            setTextView(tvWybAmountsDetail, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
            setTextView(tvWybVoucherDetail, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
        } else {
            rltWybDetail.setVisibility(View.GONE);
        }
        if (cekBoxCash.isChecked()) {
            rltCashDetail.setVisibility(View.VISIBLE);
            setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        } else {
            rltCashDetail.setVisibility(View.GONE);
        }
        if (cekBoxFix.isChecked()) {
            rltFixDetail.setVisibility(View.VISIBLE);
            setTextView(tvFixNameDetail, fixName, null, null);
            tvFixVoucherDetail.setVisibility(View.GONE);
            setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            if (Double.parseDouble(voucherFix) != 0) {
                tvFixVoucherDetail.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");
            }
        } else {
            rltFixDetail.setVisibility(View.GONE);
        }
        if (cekBoxDjbMoney.isChecked()) {
            rltDjbDetail.setVisibility(View.VISIBLE);
            tvDjbVoucherDetail.setVisibility(View.GONE);
            setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        } else {
            rltDjbDetail.setVisibility(View.GONE);
        }
        // The third-party row shows the remaining cash from needpayrmb; its voucher label is
        // filled but kept hidden.
        if (cekBoxAliPay.isChecked()) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }

        if (cekBoxCoupon.isChecked()) {
            if (!Utils.isNull(couPonId)) {
                rltCouponDetail.setVisibility(View.VISIBLE);
                setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
            } else {
                rltCouponDetail.setVisibility(View.GONE);
            }
        } else {
            rltCouponDetail.setVisibility(View.GONE);
        }
        if (cekBoxWuYouCard.isChecked()) {
            if (!Utils.isNull(wuYouCardCode)) {
                rltWuYouCardDetail.setVisibility(View.VISIBLE);
                setTextView(tvWuYouCardAmountsDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())), "-", "元");
                setTextView(tvWuYouCardVoucherDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())), "抵", "元");
            } else {
                rltWuYouCardDetail.setVisibility(View.GONE);
            }
        } else {
            rltWuYouCardDetail.setVisibility(View.GONE);
        }

        setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
        setTextView(tvHouseTypeDetail, houseNum + "间*" + days + "晚", "房费(", ")");
        String rms = "";
        // Example: rmb 299.5 and houseNum 2 give 599.0, shown as "¥599.00". rmb is a primitive
        // double, so the null check does not apply to it.
        if (!Utils.isNull(rmb)) {
            rms = rmb * Double.parseDouble(houseNum + "") + "";
        } else {
            rms = "0.00";
        }
        setTextView(tvHousePriceDetail, String.format("%.2f", Double.parseDouble(rms)), "¥", null);
        setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");
    }

    private PopupWindowCenterYuyue menuWindowYuyue;
    private String yuXuanFixName;

    /**
     * Shown after a fully covered order is saved; its buttons are handled by itemClickYuyue.
     */
    private void showPopupWindowCenterSuccessYuYue() {
        menuWindowYuyue = new PopupWindowCenterYuyue(this, itemClickYuyue);
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Cancel closes the pop-up and this screen. Go opens OrderPlanningActivity with hotelId,
     * orderNo and fromBookroom "1", then closes both.
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rltCancel) {
                menuWindowYuyue.dismiss();
                finish();
            } else if (i == R.id.rltGo) {
                Intent intent = new Intent(PaymentBookBargainHotelnewActivity.this, OrderPlanningActivity.class);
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
            }
        }
    };

    /**
     * Connects the index client built in onCreate and reports the page view; onStop ends that view
     * and disconnects.
     */
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    /**
     * Unregisters the receiver registered in onCreate; skipping this would leave the receiver tied
     * to a destroyed Activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Stores a guest name typed into a row; positions must be below addckPersonList's size, which
     * equals houseNum after initCkPersonView.
     */
    public void saveEditData(int positions, String name) {
        addckPersonList.get(positions).setName(name);
    }

    /**
     * Builds the view action that onStart reports and onStop ends; both calls build it afresh.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("PaymentBookHotel Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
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
     * Reloads the user so the latest token is sent. It maps every isUse flag to a "T"/"F"
     * parameter, adds the card, Fix, coupon and wuyou card codes when used, and the remark when it
     * is not the placeholder text. A missing start or end date stops before any request. A "200"
     * reply is parsed and posted as 10011; code "1017" opens the login screen.
     */
    private void toSaveBookOrder() {
        user = UserService.get(this);
        userToken = user.getToken();
        String url2 = "https://service.example/order/saveOrder3.htm";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", userToken);
        if (isUseDjb) {
            map.put("isDjb", "T");
        } else {
            map.put("isDjb", "F");
        }
        if (isUseCard) {
            // The save request names the card parameter "cardNo", while getCalcHousePrice sends
            // the same code as "cardCode".
            map.put("cardNo", cardCode);
        }
        if (isUseWyb) {
            map.put("isWuyou", "T");
        } else {
            map.put("isWuyou", "F");
        }
        if (isUseFix) {
            map.put("isFix", "T");
            map.put("fixCode", fixCode);
        } else {
            map.put("isFix", "F");
        }
        if (!etPs.getText().toString().trim().equals("") && !etPs.getText().toString().trim().equals("添加其他备注信息")) {
            map.put("remark", etPs.getText().toString().trim());
        }
        if (isUseCash) {
            map.put("isCash", "T");
        } else {
            map.put("isCash", "F");
        }
        map.put("roomId", roomId);
        map.put("orderType", "house_bar");
        map.put("prdCode", ratePlanId);
        map.put("prdCode", ratePlanId);
        map.put("arrivalTime", tvArriveTime.getText().toString()); //最晚到店时间
        map.put("num", houseNum + "");
        map.put("prdNum", houseNum + "");
        if (Utils.isNull(startDays)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        map.put("startTime", startDays);
        if (Utils.isNull(endDays)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        map.put("endTime", endDays);
        // Unlike the price request, this sends the coupon whenever couponSupport is anything but
        // "F", including null.
        if (!"F".equals(couponSupport)) {
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    map.put("userCouponId", couPonId);
                }
            }
        }
        if ("T".equals(consumeCardSupport)) {
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(wuYouCardCode)) {
                    map.put("consumeCardCode", wuYouCardCode);
                }
            }
        }
        // cekPersonName and etPhoneNum come from the pay button's checks, so this method must only
        // be reached after they pass.
        map.put("linkMan", cekPersonName);
        map.put("linkTel", etPhoneNum.getText().toString());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url2, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookBargainHotelnewActivity.this)) {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObjectAll = new JSONObject(info.result);
                            String code = jsonObjectAll.getString("code");
                            System.out.println("保存预约入住订单=" + info.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultSaveYuyueEntity = gson.fromJson(info.result, ResultSaveYuyueEntity.class);
                                Message msg = new Message();
                                msg.what = 10011;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jsonObjectAll.getString("message");
                                Toaster.showLong(PaymentBookBargainHotelnewActivity.this, message);
                                if (code.equals("1017")) {
                                    Intent intent = new Intent(PaymentBookBargainHotelnewActivity.this, LoginActivity.class);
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
     * Disables the back icon while the payment list and first price load; getCalcHousePrice's
     * success callback enables it again. Sends one product line (ratePlanId with houseNum) as
     * JSON. A "200" reply becomes GET_PAY_ALL_DETAIL. Code "1017" starts login and closes this
     * screen.
     */
    private void getToPayList() {
        ivBack.setClickable(false);
        isBack = false;
        user = UserService.get(this);
        String url2 = "https://service.example/account/toPayList3.htm";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(hotelId)) {
            map.put("hotelId", hotelId);
        }
        if (!Utils.isNull(startDays)) {
            map.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            map.put("endTime", endDays);
        }
        Gson gson = new Gson();
        if (!Utils.isNull(ratePlanId)) {
            List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
            ProductInfo p = new ProductInfo(ratePlanId, "" + houseNum, ratePlanId);
            productInfos.add(p);
            map.put("productInfos", gson.toJson(productInfos));
        }
        map.put("orderType", "house_bar");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url2, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookBargainHotelnewActivity.this, "获取卡宝列表");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookBargainHotelnewActivity.this)) {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObjectAll = new JSONObject(info.result);
                            String code = jsonObjectAll.getString("code");
                            System.out.println("COFBHA获取所有卡宝列表信息：" + info.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultToPayAllList = gson.fromJson(info.result, ResultToPayAllList.class);
                                Message msg = new Message();
                                msg.what = GET_PAY_ALL_DETAIL;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jsonObjectAll.getString("message");
                                Toaster.showLong(PaymentBookBargainHotelnewActivity.this, message);
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(PaymentBookBargainHotelnewActivity.this);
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
     * Set false when the payment list is requested and true when a price response arrives.
     */
    private boolean isBack = false;

    /**
     * Sends the current choice of every source with the stay dates and one product line, and posts
     * the parsed result as GET_PRICE_FOR_HOUSE_TYPEL. A null roomId stops with a toast and sends
     * nothing. The wuyou card and coupon are sent only when their support flag is exactly "T".
     */
    private void getCalcHousePrice() {
        user = UserService.get(this);
        String url2 = "https://service.example/order/calculatePrice.htm";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if ("T".equals(consumeCardSupport)) {
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(wuYouCardCode)) {
                    map.put("consumeCardCode", wuYouCardCode);
                }
            }
        }
        if ("T".equals(couponSupport)) {
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    map.put("userCouponId", couPonId);
                }
            }
        }
        if (isUseCard) {
            map.put("cardCode", cardCode);
        }
        if (isUseFix) {
            map.put("isFix", "T");
            map.put("fixCode", fixCode);
        } else {
            map.put("isFix", "F");
        }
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
        if (isUseWyb) {
            map.put("isWuyou", "T");
        } else {
            map.put("isWuyou", "F");
        }
        if (Utils.isNull(roomId)) {
            showToast("户型信息不正确");
            return;
        }
        map.put("beginDate", startDays);
        map.put("endDate", endDays);
        map.put("orderType", "house_bar");
        // listJosn is cleared first so each request carries exactly one line: ratePlanId, houseNum
        // and ylorderRedisId. The JSON is also kept in prdInfos.
        listJosn.clear();
        Gson gson = new Gson();
        ResultShopCartBean1 rItem = new ResultShopCartBean1();
        rItem.setPrdCode(ratePlanId);
        rItem.setNum(houseNum + "");
        rItem.setYlorderRedisId(ylorderRedisId);
        listJosn.add(rItem);
        if (!Utils.isNull(listJosn)) {
            prdInfos = gson.toJson(listJosn) + "";
            map.put("prdInfos", gson.toJson(listJosn) + "");
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url2, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookBargainHotelnewActivity.this, "计算价格");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookBargainHotelnewActivity.this)) {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // Any response, even a non-200 code, enables the back icon again; a failed
                        // request leaves it disabled.
                        ivBack.setClickable(true);
                        isBack = true;
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObjectAll = new JSONObject(info.result);
                            System.out.println("点数+价格返回=" + info.result);
                            String code = jsonObjectAll.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultCalcHousePrice2Entity = gson.fromJson(info.result, ResultCalcHousePrice2Entity.class);
                                Message msg = new Message();
                                msg.what = GET_PRICE_FOR_HOUSE_TYPEL;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jsonObjectAll.getString("message");
                                Toaster.showLong(PaymentBookBargainHotelnewActivity.this, message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private TextView tvDateNum;

    /**
     * Hashes the digits as MD5, upper-cases that, and hashes again before sending. A "200" reply
     * posts CHECK_PAY_PASSWORD_SUCCESS, which saves the order. Any other code shows the message
     * and hands the code to setActivityJumb. A null user sends nothing.
     */
    private void checkPayPwdNum(String psw) {
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        String url2 = "https://service.example/account/validationAccPwd.htm";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("accPwd", MD5.encrypt(MD5.encrypt(psw).toUpperCase()));
        map.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url2,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookBargainHotelnewActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {

                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObjectAll = new JSONObject(info.result);
                            String code = jsonObjectAll.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = CHECK_PAY_PASSWORD_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = jsonObjectAll.getString("message");
                                PaymentBookBargainHotelnewActivity.this.showToast(message);
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentBookBargainHotelnewActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The card is first in the order, so checking it never clears another source.
     */
    private void judgeCalcHousePriceParamsCard() {
        getCalcHousePrice();
    }

    /**
     * The judge methods share one rule. With cash still owed, a new source just asks for a new
     * price. With nothing owed, the first checked source that ranks above it (card, coupon, wyb,
     * djb, Fix, wuyou card) is unchecked with its guard off, its flag cleared, and a new price
     * asked.
     */
    private void judgeCalcHousePriceParamsCoupon() {
        if (needPayMoney != 0) {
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
     * With nothing owed, clears the card if checked, else the coupon, then asks for a new price.
     */
    private void judgeCalcHousePriceParamsWyb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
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
     * With nothing owed, clears the first checked of card, coupon and wyb, then asks for a new
     * price.
     */
    private void judgeCalcHousePriceParamsDjb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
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
     * With nothing owed, clears the first checked of card, coupon, wyb and djb, then asks for a
     * new price.
     */
    private void judgeCalcHousePriceParamsFix() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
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
     * Ranks last, so it may clear any one of the others. The wuyou card has no guard flag:
     * unchecking it calls its listener, which asks for the new price, so that branch makes no
     * request of its own.
     */
    private void judgeCalcHousePriceParamsCash() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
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
            } else if (cekBoxWuYouCard.isChecked()) {
                cekBoxWuYouCard.setChecked(false);
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * Lets the server's amounts decide each checkbox: a zero amount unchecks the source and clears
     * its flag, a nonzero amount checks it and shows the amounts. Guards are off while setChecked
     * runs, so no request repeats. The wuyou card box has no guard, so unchecking it here calls
     * its listener, which asks for one more price.
     */
    private void updateViewForBackPrice() {
        // The wuyou card amounts show only when both consumeCardPriceAs and consumeCardPrice parse
        // above zero; otherwise the labels hide and the box is unchecked.
        if (resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() != null &&
                Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()) > 0) {
            if (resultCalcHousePrice2Entity.getData().getConsumeCardPrice() != null &&
                    Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice()) > 0) {
                tvWuYouCardAmounts.setVisibility(View.VISIBLE);
                tvWuYouCardVoucher.setVisibility(View.VISIBLE);
                tvWuYouCardAmounts.setText("-" + resultCalcHousePrice2Entity.getData().getConsumeCardPrice() + "元");
                tvWuYouCardVoucher.setText("抵" + resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() + "元");
            } else {
                tvWuYouCardAmounts.setVisibility(View.GONE);
                tvWuYouCardVoucher.setVisibility(View.GONE);
                cekBoxWuYouCard.setChecked(false);
            }
        } else {
            tvWuYouCardAmounts.setVisibility(View.GONE);
            tvWuYouCardVoucher.setVisibility(View.GONE);
            cekBoxWuYouCard.setChecked(false);
        }
        // Example: pricePoint "0.00" unchecks the card and hides its labels; "150" checks it, sets
        // isUseCard and shows "-150.00" points against voucherPrice.
        if (Double.parseDouble(pricePoint) == 0) {
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            isUseCard = false;
            tvCardAmounts.setVisibility(View.GONE);
            tvCardVoucher.setVisibility(View.GONE);
        } else {
            isUseCard = true;
            isClickCard = (false);
            cekBoxYHCard.setChecked(true);
            isClickCard = (true);
            rltSelectYHCard.setClickable(true);
            tvCardAmounts.setVisibility(View.VISIBLE);
            tvCardVoucher.setVisibility(View.VISIBLE);
            setTextView(tvCardAmounts, String.format("%.2f", Double.parseDouble(pricePoint)), "-", "点");
            setTextView(tvCardVoucher, String.format("%.2f", Double.parseDouble(voucherPrice)), "抵", "元");
        }
        // A zero coupon amount unchecks the box; the count label changes to "暂不使用" only when a
        // coupon name, not the prompt, is showing.
        if (Double.parseDouble(couponPrice) == 0) {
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
        // When Fix has no amount the discount notice comes back if the entry has one; when Fix is
        // used that notice is hidden.
        if (Double.parseDouble(fixPrice) == 0) {
            isClickFix = false;
            cekBoxFix.setChecked(false);
            isClickFix = true;
            isUseFix = false;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);

            if (!Utils.isNull(discountDesc)) {
                rltDiscountDesc.setVisibility(View.VISIBLE);
            }
        } else {
            isUseFix = true;
            isClickFix = false;
            cekBoxFix.setChecked(true);
            isClickFix = true;
            rltSelectFix.setClickable(true);
            tvFixAmounts.setVisibility(View.VISIBLE);
            setTextView(tvFixAmounts, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            rltDiscountDesc.setVisibility(View.GONE);
            if (Double.parseDouble(voucherFix) != 0) {
                tvFixVoucher.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucher, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");

            } else {
                tvFixVoucher.setVisibility(View.GONE);
            }
        }
        // The djb voucher label is filled but always kept hidden; only the amount shows.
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
            setTextView(tvDjbVoucher, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        }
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
        // 是否需要现钞支付
        if (needPayMoney == 0) {
            cekBoxAliPay.setChecked(false);
            cekBoxAliPay.setClickable(false);
        } else {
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
     * 是否加载a
     *
     * @param isA
     */
    public void isUseA(boolean isA) {
        if (isA) {
            rltSelectYHCard.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectYHCard.setVisibility(View.GONE);
        }
    }

    /**
     * 是否加载b
     *
     * @param isB
     */
    public void isUseB(boolean isB) {
        if (isB) {
            rltSelectFix.setVisibility(View.VISIBLE);
            rltFixDetail.setVisibility(View.VISIBLE);
        } else {
            rltSelectFix.setVisibility(View.GONE);
            rltFixDetail.setVisibility(View.GONE);
            rltSelectFix.setClickable(false);
            cekBoxFix.setClickable(false);
            setTextView(tvFixName, "暂无可使用的度假宝", null, null);
            tvFixName.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    /**
     * 是否加载c
     *
     * @param isC
     */
    public void isUseC(boolean isC) {
        if (isC) {
            // 默认不显示
            rltDjbMoney.setVisibility(View.GONE);
            initCardPayTypeView();
        } else {
            rltDjbMoney.setVisibility(View.GONE);
        }
    }

    /**
     * 是否加载E
     *
     * @param isE
     */
    public void isUseE(boolean isE) {
        if (isE) {
            rltSelectCash.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectCash.setVisibility(View.GONE);
        }
    }

    /**
     * 是否加载d
     *
     * @param isD
     */
    public void isUseD(boolean isD) {
        if (isD) {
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
     * 点击选中卡a
     *
     * @param uuu
     * @param isChecked
     */
    public void getNewUserCards(UserCardList uuu, boolean isChecked) {
        if (isChecked) {
            yuXuanCardCode = uuu.getCardNo();
        } else {
            yuXuanCardCode = null;
        }
    }

    /**
     * Pending choices from the card and Fix pop-ups, seeded with the first entries when the lists
     * load.
     */
    private String yuXuanCardCode;
    private String yuXuanFixCode;

    private List<UserCardList> userCardLists = new ArrayList<UserCardList>();
    private List<UserFixList> userFixLists = new ArrayList<UserFixList>();
    /**
     * Cached wuyou card pop-up; nulled by the checkbox listener so the next tap builds a new one.
     */
    private PopupWindowSelectorUserWuYouCard popWuYouCard;
    private boolean ifWuYouCardBoxChecked = false;

    /**
     * 加载卡列表a
     *
     * @param list
     */
    private void updateLoadPopCardList(List<UserCardList> list) {
        userCardLists.clear();
        userCardLists.addAll(list);
        if (!Utils.isNull(list.get(0))) {
            if (!Utils.isNull(list.get(0).getType())) {
                if (!Utils.isNull(list.get(0).getCardNo())) {
                    cardCode = list.get(0).getCardNo();
                    yuXuanCardCode = cardCode;
                }
                nowPayCardType = list.get(0).getType();
                if (nowPayCardType.equals("owner")) {
                }
                toUpdaterltSelectYHCard(list.get(0));
            }
        } else {
            System.out.println("服务端数据出错,不存在卡");
        }
    }

    /**
     * Builds the benefits line from amount and discount. Example: type "sale" with amount "100"
     * and discount "8.5" shows the amount-in-points text followed by the 8.5 discount text. "sale"
     * with neither shows the no-benefits text. A type other than "sale" or "owner" leaves the text
     * null.
     */
    private void toUpdaterltSelectYHCard(UserCardList userCard) {
        setTextView(tvCardName, userCard.getName(), null, null);
        System.out.println("userCard=" + userCard.toString());
        String rights;
        String rights2 = null;
        String rights3 = "暂无可享权益";
        if (userCard.getType().equals("sale")) {
            if (!Utils.isNull(userCard.getPaymentAmount())) {
                rights2 = "可用" + userCard.getPaymentAmount() + "旅居点";
                if (!Utils.isNull(userCard.getDiscount())) {
                    rights2 = rights2 + "酒店享" + userCard.getDiscount() + "折";
                }
            } else {
                if (!Utils.isNull(userCard.getDiscount())) {
                    rights2 = "酒店享" + userCard.getDiscount() + "折";
                } else {
                    rights2 = "暂无可享权益";
                }
            }
        }
        if (userCard.getType().equals("owner")) {
            if (!Utils.isNull(userCard.getPaymentAmount())) {
                rights3 = "可用" + userCard.getPaymentAmount() + "点";
                if (!Utils.isNull(userCard.getDiscount())) {
                    rights3 = rights3 + "酒店享" + userCard.getDiscount() + "折";
                }
            } else {
                if (!Utils.isNull(userCard.getDiscount())) {
                    rights3 = "酒店享" + userCard.getDiscount() + "折";
                }
            }
            rights = rights3;
        } else {
            rights = rights2;
        }
        setTextView(tvCardRights, rights, null, null);
    }

    /**
     * 点击选中定期宝a
     *
     * @param uuu
     * @param isChecked
     */
    public void getNewUserFixs(UserFixList uuu, boolean isChecked) {
        if (isChecked) {
            yuXuanFixCode = uuu.getFixCode();
            yuXuanFixName = uuu.getFixName();
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }

    /**
     * 加载定期宝列表a
     *
     * @param list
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

    private String discountDesc;

    /**
     * Updates the Fix name and balance and saves discountDesc for updateViewForBackPrice. The
     * notice shows only while Fix is not in use and the description is not null.
     */
    private void toUpdaterltSelectFixCard(UserFixList fixCard) {
        discountDesc = fixCard.getIsDiscountDesc();
        setTextView(tvFixName, fixCard.getFixName(), null, null);
        System.out.println("fixCard=" + fixCard.toString());
        String rights = null;
        if (!Utils.isNull(fixCard.getTotalAmount())) {
            rights = "可用" + fixCard.getTotalAmount() + "元";
        }
        setTextView(tvFixRights, rights, null, null);
        if (isUseFix) {
            rltDiscountDesc.setVisibility(View.GONE);
        } else {
            if (!Utils.isNull(fixCard.getIsDiscountDesc())) {
                rltDiscountDesc.setVisibility(View.VISIBLE);
                setTextView(tvDiscountDesc, discountDesc.trim(), null, null);
            } else {
                rltDiscountDesc.setVisibility(View.GONE);
                setTextView(tvDiscountDesc, discountDesc, null, null);
            }
        }

    }

    /**
     * 加载定金宝a
     *
     * @param money
     */
    private void updateLoadDjbLive(String money) {
        nowDjbMoney = Double.parseDouble(money);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
    }

    /**
     * 加载wyba
     *
     * @param money
     */
    private void updateLoadWybLive(String money) {
        nowWyb = Double.parseDouble(money);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
    }

    /**
     * 加载活动金a
     *
     * @param money
     */
    private void updateLoadCashLive(String money) {
        nowCash = Double.parseDouble(money);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    /**
     * 获取可用优惠券数a
     * payablePrice
     * countUsableCoupon.htm
     */
    private void getCouponNum(String payablePrice) {
        user = UserService.get(this);
        String url2 = "https://service.example/order/countUsableCoupon.htm";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("payablePrice", payablePrice);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url2, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookBargainHotelnewActivity.this)) {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObjectAll = new JSONObject(info.result);
                            System.out.println("可用优惠券数=" + info.result);
                            String code = jsonObjectAll.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = jsonObjectAll.getString("data");
                                couPonId = null;
                                if (Double.parseDouble(data) == 0) {
                                    setTextView(tvCouponNum, "暂无可用", null, null);
                                }
                            } else {
                                String message = jsonObjectAll.getString("message");
                                Toaster.showLong(PaymentBookBargainHotelnewActivity.this, message);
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
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends user credentials only when the user has a phone number. The success callback calls
     * getToPayList before parsing, so the payment list is requested even when this response fails
     * or has a non-200 code. A "200" reply is parsed into resultHotel and posted as 200.
     */
    private void getHotelDetail() {
        User user = UserService.get(this);
        String url2 = "https://service.example/bargain/hotel/roomDetail.htm";
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(user.getTelNum())) {
            map.put("userId", user.getUserId() + "");
            map.put("token", user.getToken());
        }
        map.put("hotelId", hotelId);
        map.put("roomId", roomId);
        if (!Utils.isNull(startDays)) {
            map.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            map.put("endTime", endDays);
        }
        map.put("ratePlanId", ratePlanId);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url2, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookBargainHotelnewActivity.this)) {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookBargainHotelnewActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        System.out.println("特价酒店户型详情=" + info.result);
                        getToPayList();
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObjectAll = new JSONObject(info.result);
                            String code = jsonObjectAll.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                jsonObjectAll.getString("data");
                                resultHotel = gson.fromJson(info.result, ResultHoteRoomHomeEntity.class);
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jsonObjectAll.getString("message");
                                Toaster.showLong(PaymentBookBargainHotelnewActivity.this, message);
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

    /**
     * Card number sent with price and save requests while isUseCard is true.
     */
    private String cardCode;

    /**
     * One-line product list rebuilt by each getCalcHousePrice call.
     */
    private List<ResultShopCartBean1> listJosn = new ArrayList<ResultShopCartBean1>();

    /**
     * Close just dismisses. Confirm with a pending code adopts it, redraws the card row and sets
     * nowPayCardType. It then either checks the box, whose listener asks for a price, or asks
     * directly when the card is already in use. Confirm with no pending code unchecks the box.
     */
    private View.OnClickListener itemClickSelectUserCards = new View.OnClickListener() {
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tvCloses) {
                menuUserCardsWindow.dismiss();

            } else if (i == R.id.tvGos) {
                menuUserCardsWindow.dismiss();
                if (!Utils.isNull(yuXuanCardCode)) {
                    cardCode = yuXuanCardCode;
                    for (int j = 0; j < userCardLists.size(); j++) {
                        if (userCardLists.get(j).getCardNo().equals(cardCode)) {
                            toUpdaterltSelectYHCard(userCardLists.get(j));
                            nowPayCardType = userCardLists.get(j).getType();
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
            }
        }
    };

    /**
     * Same flow as the card pop-up: confirm adopts the pending name and code, redraws the row,
     * then checks the box or asks for a price; with no pending code the box is unchecked.
     */
    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tvCloses) {
                popupWindowSelectorUserFix.dismiss();
            } else if (i == R.id.tvGos) {
                popupWindowSelectorUserFix.dismiss();
                if (!Utils.isNull(yuXuanFixCode)) {
                    fixName = yuXuanFixName;
                    fixCode = yuXuanFixCode;
                    for (int j = 0; j < userFixLists.size(); j++) {
                        if (userFixLists.get(j).getFixCode().equals(fixCode)) {
                            toUpdaterltSelectFixCard(userFixLists.get(j));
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
            }
        }
    };
    /**
     * On confirm, the entry at the adapter's chosen index is adopted: its code is stored, the box
     * is checked in code (so its listener only clears other sources) and a price is asked for. A
     * chosen index outside the list shows a toast and the pop-up stays open.
     */
    private View.OnClickListener itemClickSelectWuYouCard = new View.OnClickListener() {
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.qb_confirm) {
                popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked = false;
                boolean ifWuYouCardChosen = false;
                for (int j = 0; j < popWuYouCard.list.size(); j++) {
                    if (j == popWuYouCard.myBankListAdapter.chosen) {
                        popWuYouCard.dismiss();
                        wuYouCardCode = popWuYouCard.list.get(j).getCode();
                        cekBoxWuYouCard.setChecked(true);
                        tvWuYouCardName.setText(popWuYouCard.list.get(j).getCardName());
                        tvWuYouCardRights.setText("可用" + popWuYouCard.list.get(j).getCardPrdBalance() + "元");
                        getCalcHousePrice();
                        ifWuYouCardChosen = true;
                    }
                }
                if (!ifWuYouCardChosen) {
                    Toast.makeText(PaymentBookBargainHotelnewActivity.this.mContext, "还没有选择吾游卡", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private List<TravelerBean> listJson = new ArrayList<TravelerBean>();

    /**
     * Remembers which guest row asked, so onActivityResult can fill it. Travelers picked earlier
     * for that same row are passed as JSON when there are any. Results return with request code
     * 1117.
     */
    public void addTravelers(int num) {
        index = num;
        Intent intent = new Intent(this, MyManageTheTravelers.class);
        intent.putExtra("fromType", "3");
        intent.putExtra("allPerson", "1");
        listJson.clear();
        Gson gson = new Gson();
        if (Utils.isNull(listTravelerList)) {

        } else {
            if (listTravelerList.size() > 0) {
                for (int j = 0; j < listTravelerList.size(); j++) {
                    if (!Utils.isNull(listTravelerList.get(j).getName())) {
                        if (listTravelerList.get(j).num == num) {
                            listJson.add(listTravelerList.get(j));
                        }
                    }
                }
                if (!Utils.isNull(gson.toJson(listJson)) && listJson.size() != 0) {
                    intent.putExtra("listJson", gson.toJson(listJson));
                }
            }
        }
        startActivityForResult(intent, 1117);
    }

    /**
     * listTravelerList gathers one traveler per pick, tagged with its row in num; index is the row
     * waiting for a result.
     */
    private List<TravelerBean> listTravelerList = new ArrayList<TravelerBean>();
    private List<TravelerBean> listTraveler;
    private int index;

    /**
     * Dispatch is by resultCode. A coupon result stores id and name and then either asks for a
     * price (box already checked) or checks the box, whose listener asks now that couPonId is set.
     * A traveler result fills row index with the first traveler's name and phone and records it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
            case constants.ADD_TRAVEL_BACK_DATA:
                String listJson = data.getExtras().getString("listJson");
                Gson gson = new Gson();
                Type type = new TypeToken<List<TravelerBean>>() {
                }.getType();
                listTraveler = gson.fromJson(listJson, type);
                // listEdt must hold a field for index and the returned list must be non-empty, or
                // this line throws.
                listEdt.get(index).setText(listTraveler.get(0).getName());
                etPhoneNum.setText(listTraveler.get(0).getTel());
                listTraveler.get(0).num = index;
                listTravelerList.add(listTraveler.get(0));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Position 0 means one room. The nightly list is redrawn for the new count, the guest rows are
     * rebuilt empty, and a new price is requested for the new quantity.
     */
    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            menuBookRoomsWindow.dismiss();
            houseNum = position + 1;
            setTextView(tvHouseNum, houseNum + "", null, "间");
            if (!Utils.isNull(listNight)) {
                hotelNightlyRatesAdapter.change((ArrayList<HotelNightlyRates>) listNight, houseNum + "");
            }
            initCkPersonView();
            getCalcHousePrice();
        }
    };

    /**
     * Close dismisses the room-type pop-up; tapping the summary row swaps it for the facility
     * list.
     */
    private View.OnClickListener itemBedType = new View.OnClickListener() {
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ivClose) {
                popupWBedTypeDetails.dismiss();

                return;
            } else if (i == R.id.rltShowLv) {
                popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
                popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Maps positions 0 to 4 to the same five slots as roomTimeList; any other position leaves the
     * text unchanged.
     */
    private AdapterView.OnItemClickListener itemClickSelectArrive = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            menuBookRoomsWindowArriveDate.dismiss();
            int s = position + 1;
            if (s == 1) {
                setTextView(tvArriveTime, "12:00-18:00", null, null);
            } else if (s == 2) {
                setTextView(tvArriveTime, "12:00-20:00", null, null);
            } else if (s == 3) {
                setTextView(tvArriveTime, "12:00-22:00", null, null);
            } else if (s == 4) {
                setTextView(tvArriveTime, "12:00-23:59", null, null);
            } else if (s == 5) {
                setTextView(tvArriveTime, "无法确定", null, null);
            }
        }
    };

    /**
     * Fixed page name used to identify this screen.
     */
    @Override
    public String getPageName() {
        return "ConfirmBookingHotelRoomPage";
    }
}
