/*
 * Runs the checkout screen for booking rooms in a share-base hotel. It shows the stay passed in by
 * the previous screen, lets the user combine balances, cards, coupons and a consume card against
 * the room price, and saves the order. Data moves in a fixed chain: getToPayList fetches the
 * user's payment methods, myHandler passes that reply to initDataPayList, which builds each
 * payment row and then calls getCalcHousePrice. Each quote also passes through myHandler, which
 * stores the amounts as strings, and updateViewForBackPrice then sets every checkbox to what the
 * server applied. The pay button either asks for the payment password and saves, saves at once,
 * or, once an order exists, hands off to third-party payment or a success pop-up.
 */
package com.galdeto.ui.ShareAHoliday;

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
import com.galdeto.adapter.room.MyTagBedTypeSelectAdapter;
import com.galdeto.adapter.shareholiday.MyBookHotelCkPersonShowAdapter;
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
import com.galdeto.ui.Mine.Order.OrderForHotelOldActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.BookThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorArriveDate;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserCardsShareBase;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFixShareBase;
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
 * Holds all checkout state in fields: the booking extras read in onCreate, the last payment-method
 * list (resultToPayAllList), the last quote (resultCalcHousePrice2Entity) with its amounts copied
 * into String fields, and one isUse flag and one isClick guard per payment method. The
 * payment-list, quote, password and save-order replies are each turned into a Message for
 * myHandler. The UI update for a reply therefore runs as its own step after the network callback
 * has returned. The room-detail and coupon-count replies are applied directly inside their
 * callbacks.
 */
public class PaymentBookShareBaseHotelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvOrderAllPrice, tvTitle;
    /**
     * Night count as text from the intent. It is only shown in labels and copied into payment
     * extras; it is never parsed here.
     */
    private String days;
    private TextView tvDate, tvHouseNum, tvDateNum, tvHouseType;
    private RelativeLayout rltShareAccDetail, rltRefundRules, rltUserCardDetail, rltFixDetail, rltWybDetail, rltDjbDetail, rltThirdPartyDetail, rltCouponDetail, rltHideDetail, rltCashDetail, rltWuYouCardDetail;
    /**
     * Payment checkboxes. Every box except cekBoxYHCard and cekBoxAliPay gets a listener in
     * initCheckBox. cekBoxAliPay is made unclickable in initView and only ever set by code from
     * the quote.
     */
    private CheckBox cekBoxFix, cekBoxDjbMoney, cekBoxWyb, cekBoxCoupon, cekBoxCash, cekBoxShareAcc, cekBoxYHCard, cekBoxWuYouCard, cekBoxAliPay;
    private TextView tvWuYouCardName, tvWuYouCardAmounts, tvWuYouCardRights, tvWuYouCardVoucher, tvWuYouCardAmountsDetail, tvWuYouCardVoucherDetail, tvBackWuyouDetail;
    private TextView tvFixAmounts, tvFixRights, tvCardAmounts, tvCardRights, tvWybAmounts, tvWybVoucher, tvCashVoucher, tvCardVoucher, tvDjbAmounts, tvShareAccAmounts, tvShareAccVoucher, tvFixVoucher, tvDjbVoucher, tvCashAmounts;
    private TextView tvCardNameDetail, tvCardAmountsDetail, tvCardVoucherDetail, tvFixNameDetail, tvFixAmountsDetail, tvFixVoucherDetail, tvShareAccNameDetail, tvShareAccAmountsDetail, tvShareAccVoucherDetail, tvCouponAmountsDetail, tvDjbNameDetail, tvDjbAmountsDetail, tvDjbVoucherDetail;

    private TextView tvHaveShareAcc, tvPayHas, tvHavePayDjbMoney, tvHaveCashs, tvHaveWybs;
    private RelativeLayout rltSelectOtherPay, rltSelectYHCard, rltSelectCoupon, rltSelectFix, rltSelectWuYouCard, rltSelectWyb, rltSelectCash, rltSelectShareAcc, rltDjbMoney, rltMingxi;
    private RelativeLayout rltSelectArriveTime, rltPs, rl_all, rltSupportThirdPay, rltDiscountDesc;
    private TextView tvShareAccName, tvWybName, tvWybNameDetail, tvWybAmountsDetail, tvWybVoucherDetail, tvThirdPartyNameDetail, tvThirdPartyAmountsDetail, tvThirdPartyVoucherDetail;
    private TextView tvCardName, tvFixName, tvCouponName, tvCouponNum, tvCashName, tvBedType;
    private ImageView ivUp, ivDown, ivShowBedType, ivHideBedType, ivBack, ivBackEditPwd;
    private MyGridView gvBedType;
    private LinearLayout lytShowPoint, lytShowRmb, lytShowAddService;
    private RelativeLayout rltViewDetail, rltPay, rltBottom;
    private TextView tvHouseTypeDetail, tvHousePriceDetail, tvAllPriceDetail, tvCashNameDetail, tvCashAmountsDetail, tvCashVoucherDetail;
    private TextView tvForgetPassword, tvAllRmb, tvAllPoint, tvAdd, tvPersonNum, etRemark;
    private ListViewForScrollView clvAddServiceDetail;
    private PopupWindowSelectorUserWuYouCard popWuYouCard;
    private TextView tvRefundRules, tvSubtotalAddService, tvPointPrice, tvDiscountDesc;
    private TextView tvPhoneNum, tvPs, tvFangType, tvArriveTime;
    private RelativeLayout rlySelectRooms, rlyRoomType;
    /**
     * Room-count and arrival-time pop-ups are rebuilt on every tap of their rows. The item
     * listeners further down dismiss them through these fields, so a field must be assigned before
     * its listener can run.
     */
    private PopupWindowSelectorBookRooms menuBookRoomsWindow;
    private PopupWindowSelectorArriveDate menuBookRoomsWindowArriveDate;

    private ListViewForScrollView customListView, customListViewPerson;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    /**
     * roomNumList and roomTimeList are filled once in initData and also handed to the application
     * object. The selector listeners map a tapped position back by index, so the order of these
     * lists matters.
     */
    private List<String> roomNumList = new ArrayList<String>();
    private List<String> roomTimeList = new ArrayList<String>();
    private ConfigApplication mApplication;
    /**
     * Set false when the payment list is requested and true once a quote reply reaches onSuccess,
     * in step with the back arrow's clickable state.
     */
    private boolean isBack = false;
    public HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    private HashMap<Integer, EditText> listEdt;

    public HashMap<Integer, EditText> getListEdt() {
        return listEdt;
    }

    public void setListEdt(HashMap<Integer, EditText> listEdt) {
        this.listEdt = listEdt;
    }

    private User user;
    private String userToken;
    private String userId;

    private String prdName;
    private String prdPayPrice;
    private String prdInfos;
    /**
     * Number of rooms. It starts from the intent's houseNum and changes through the room picker as
     * position + 1. It is sent as num and prdNum and inside the product JSON of every quote, so
     * changing it always needs a new quote.
     */
    private int houseNum = 1;
    private int point;
    private String roomCode;
    private String ratePlanId;
    /**
     * Raw T/F flag from the intent, forwarded unchanged to the payment-list, quote and save
     * requests. The value F also turns isUseShareAcc on in onCreate, before the first quote.
     */
    private String isOwner;
    /**
     * startDays and endDays are the raw date strings from the intent. They are sent unchanged as
     * startTime/endTime or beginDate/endDate. The save refuses to send the order when either is
     * missing.
     */
    private String startDays, endDays, houseType, bedType, ps, arrivalTime, phoneNum, hotelName;

    private List<UserCardList> userCardLists = new ArrayList<>();
    private PopupWindowSelectorUserCardsShareBase menuUserCardsWindow;

    private List<UserFixList> userFixLists = new ArrayList<>();
    private PopupWindowSelectorUserFixShareBase popupWindowSelectorUserFix;
    /**
     * Check-in persons parsed from the cekPersonName extra. The person adapters show this list,
     * saveEditData writes names into it by position, and toSaveBookOrder joins the names into
     * linkMan.
     */
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<>();
    private String addckPersonListStr;
    private MyBookHotelCkPersonShowAdapter myBookHotelCkPersonAdapter;
    private MyBookHotelCkPersonShowAdapter myBookHotelCkPersonOlAdapter;
    private AddCkPersonDao addCkPersonDao;
    boolean isInputSuccess = false;
    String cekPersonName = null;
    /**
     * Replaced by the parsed save-order reply. The pay button reads its data only after
     * isSaveOrderSuccess has been set by myHandler.
     */
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private boolean isHasCard = false;
    /**
     * cardCode is the user card applied to the order and is sent as cardNo while isUseCard is set.
     * orderNo and orderType are taken from the saved order before any hand-off to payment.
     */
    private String roomId, tradeNo, cardCode, baseCode, isMainLand, orderNo, orderType, hotelId;
    private GridPasswordView pswView;
    private RelativeLayout rltPayPassword, rltSelectBedType;
    /**
     * Room detail from getHotelDetail. It stays null until that reply arrives, and the bed-type
     * detail pop-up is built from whatever value it holds at tap time.
     */
    ResultHoteRoomHomeEntity resultHotel;
    private List<AddServiceEntity> addserviceList = new ArrayList<>();
    private AddServiceDao addServiceDao;
    private String addServiceJsonstr;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    /**
     * Replaced by the parsed payment-list reply. Every init method and several listeners read
     * getData() from it, so they depend on that reply having arrived.
     */
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();//预约到付跳转支付列表的信息

    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private BankCardEntityDao bankCardEntityDao;
    private List<BankCardEntity> listBank = new ArrayList<>();

    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    /**
     * Replaced by each successful quote. updateDetailsView and updateViewForBackPrice read its
     * data, and myHandler copies its fields into the String amounts below.
     */
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();// 房源点数+价格
    /**
     * Balances parsed from the payment list. The Djb, share-account, Wyb and cash values are
     * formatted into their rows when they are loaded, and nowFixMoney holds the first fix entry's
     * total.
     */
    private double nowFixMoney = 0d;
    private double nowDjbMoney = 0d;
    private double nowWyb = 0d;
    private double nowShareAcc = 0d;
    private double nowCash = 0d;
    private double rmb;
    /**
     * Both hold the cash still due according to the latest quote, parsed from needpayrmb.
     * needPayMoney decides between password entry and a direct save on the pay button, and lets
     * the judge methods untick other methods when nothing is due. It is 0 until the first quote
     * arrives, so a pay tap before any quote takes the password path.
     */
    private double needPayMoneyAll = 0d;
    private double needPayMoney = 0d;

    private double fixVoucher = 0d;
    private double djbVoucher = 0d;
    private double wybVoucher = 0d;

    /**
     * One flag per payment method, sent as the T/F parameters of the quote and save requests.
     * Listeners set them from user taps, and updateViewForBackPrice sets them again from each
     * quote. After a quote, each flag matches whether the server applied a non-zero amount for
     * that method.
     */
    private boolean isUseCard = false;
    private boolean isUseCoupon = false;
    private boolean isUseFix = false;
    private boolean isUseDjb = false;
    private boolean isUseWyb = false;
    private boolean isUseShareAcc = false;
    private boolean isUseCash = false;

    private boolean isUseAliPay = false;
    private boolean isuserDjbMoney = false;
    /**
     * Amounts of the latest quote, kept as strings and parsed with Double.parseDouble wherever
     * they are shown. They start at 0, so detail views and intent extras can be formatted before
     * any quote has arrived.
     */
    private String userDjaMoney = "0";
    private String orignPrice = "0";
    private String needpayrmb = "0";
    private String housePrice = "0";
    private String backWuyou = "0";
    private String voucherPrice = "0";
    private String cashPrice = "0";
    private String lvju = "0";
    private String lvjuPrice = "0";
    private String wuyou = "0";
    private String wuyouPrice = "0";
    private String djbPrice = "0";
    private String pricePoint = "0";
    private String fixPrice = "0";
    private String voucherFix = "0";
    private String couponPrice = "0";
    /**
     * Message codes for myHandler. The save-order reply uses the literal 10011 instead of a named
     * constant, so any new code must avoid that value too.
     */
    private final int GET_BOOK_ALL_DETAIL = 1;
    private final int GET_PAY_ALL_DETAIL = 2;
    private final int GET_PRICE_FOR_HOUSE_TYPEL = 3;
    private final int CHECK_PAY_PASSWORD_SUCCESS = 4;
    /**
     * Coupon chosen on the coupon list screen, stored by onActivityResult together with its name.
     * The coupon checkbox listener forces the box off while couPonId is null.
     */
    private String couPonId = null;
    private String couPonName = null;
    /**
     * Type of the selected user card, set from the first card on load and from a confirmed pick.
     * It is compared with sale and owner to choose the card label in the detail panel and in the
     * payment extras.
     */
    private String nowPayCardType;
    /**
     * Listener guards. Code sets one to false, calls setChecked on its box and sets it back to
     * true, so that box's listener returns at once instead of starting another quote. This is what
     * stops updateViewForBackPrice from requesting a new quote for every box it adjusts.
     */
    boolean isClickCard = true;
    boolean isClickCoupon = true;
    boolean isClickWyb = true;
    boolean isClickShareAcc = true;
    boolean isClickDjb = true;
    boolean isClickFix = true;
    boolean isClickCash = true;
    /**
     * Tentative card and fix picks made inside the selector pop-ups through getNewUserCards and
     * getNewUserFixs. The confirm handlers copy them into cardCode, fixCode and fixName.
     */
    private String yuXuanCardCode;
    private String yuXuanFixCode;
    private String yuXuanFixName;
    /**
     * T/F support flags copied from the payment list in initDataPayList. initWuYouCard,
     * initCouponList and initFix may then overwrite consumeCardSupport, couponSupport and
     * fixPaySupport with the value they derive.
     */
    private String cardPaySupport;
    private String fixPaySupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String couponSupport;
    private String cashPaySupport;
    private String shareAccSupport;
    private String consumeCardSupport;
    private String fixName;
    private String fixCode;
    /**
     * Consume card code sent as consumeCardCode while the card box is ticked. A user untick sets
     * it to null; a user tick or a confirmed pop-up pick sets it.
     */
    private String wuYouCardCode;
    private String areaCode, areaName;
    /**
     * Stays null when the payment list has no thirdPaySupport value. In that case
     * toJumpThirdPartPayActivity does not stop the hand-off.
     */
    private String thirdPaySupport;
    /**
     * Bed types of the booked room, parsed from the strBedType JSON extra. setBedType matches
     * their bed codes against its fixed list of types.
     */
    private List<RoomBedTypes> roomBedTypesList = new ArrayList<>();
    private boolean isClcikBack = false;
    /**
     * Becomes true once a save-order reply with code 200 reaches myHandler. From then on the pay
     * button never saves again; it only routes to payment or to the success pop-up.
     */
    private boolean isSaveOrderSuccess = false;
    private GoogleApiClient client;
    private ContractStatusReceiver contractStatusReceiver;
    private PopupWindowCenterYuyue menuWindowYuyue;

    private String strBedType;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private MyTagBedTypeSelectAdapter myTag2SelectAdapter;
    private PopupWindowSelectorTime menuDayWindow;
    private PopupWindowSelectorBank popupWindowSelectorBank;

    /**
     * Refund rule text from the intent. Its row is shown only when the text is non-empty.
     */
    private String refundRules;

    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals("useCouponListener");
        }
    }

    /**
     * listTage2Check holds the bed types this room offers and is built once by setBedType.
     * listTage2CheckOk holds the types currently ticked; setCheckTag2 keeps it free of equal
     * entries and initBedTypeView renders it.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<HotelType>();
    private List<HotelType> listTage2Check = new ArrayList<HotelType>();
    /**
     * Comma-joined names and codes of the ticked bed types, rebuilt from scratch by
     * initBedTypeView on every change.
     */
    private String strHotelTypeName = "";
    private String strHotelTypeCode = "";
    private String strStarName = "";
    private String strStarCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object receives the room-count and arrival-time lists that initData
        // builds.
        mApplication = (ConfigApplication) getApplicationContext();
        // Registers for the useCouponListener broadcast on mContext. onDestroy unregisters the
        // same receiver instance, so the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("useCouponListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_payment_booking_share_base_hotel);
        Intent intent = getIntent();
        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        houseType = intent.getStringExtra("houseType");
        hotelId = intent.getStringExtra("hotelId");
        hotelName = intent.getStringExtra("hotelName");
        roomId = intent.getStringExtra("roomId");
        ratePlanId = intent.getStringExtra("ratePlanId");
        bedType = intent.getStringExtra("bedType");
        // rmb and houseNum are parsed directly, so the intent must carry both as numeric strings.
        // A missing rmb throws NullPointerException and a missing houseNum throws
        // NumberFormatException before the layout is filled.
        rmb = Double.parseDouble(intent.getStringExtra("rmb"));
        days = intent.getStringExtra("days");
        refundRules = intent.getStringExtra("refundRules");
        isMainLand = intent.getStringExtra("isMainLand");
        Gson gson = new Gson();
        strBedType = intent.getStringExtra("strBedType");
        // Gson returns null for a null JSON string, so a missing strBedType leaves
        // roomBedTypesList null and setBedType then hides the bed row.
        roomBedTypesList = gson.fromJson(strBedType, new TypeToken<List<RoomBedTypes>>() {
        }.getType());
        addckPersonListStr = intent.getStringExtra("cekPersonName");
        addckPersonList = gson.fromJson(addckPersonListStr, new TypeToken<List<AddCkPersonEntity>>() {
        }.getType());
        houseNum = Integer.parseInt(intent.getStringExtra("houseNum"));
        ps = intent.getStringExtra("ps");
        arrivalTime = intent.getStringExtra("arrivalTime");
        phoneNum = intent.getStringExtra("phoneNum");
        isOwner = intent.getStringExtra("isOwner");
        // A stay with isOwner F starts with the share account selected, so the first quote already
        // asks for isSelf T.
        if (!Utils.isNull(isOwner) && isOwner.equals("F")) {
            isUseShareAcc = true;
        }
        roomCode = intent.getStringExtra("roomCode");
        baseCode = intent.getStringExtra("baseCode");
        // userId and userToken are taken once here, but each request method reads the user again
        // from UserService before sending.
        user = UserService.get(mContext);
        userId = "" + user.getUserId();
        userToken = "" + user.getToken();
        // initView must run before initData, because initData writes into the views found there
        // and starts the first network requests.
        initView();
        initData();
        // The app-indexing client built here is connected in onStart and disconnected in onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Looks up every view of the layout and wires the click and input handlers. Of the intent
     * fields it only reads hotelName, which onCreate has already set.
     */
    private void initView() {
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        rltPs = (RelativeLayout) findViewById(R.id.rltPs);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle,hotelName,null,null);
        rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);
        rltRefundRules = (RelativeLayout) findViewById(R.id.rltRefundRules);
        tvRefundRules = (TextView) findViewById(R.id.tvRefundRules);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        //吾游卡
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


        rltDiscountDesc = (RelativeLayout) findViewById(R.id.rltDiscountDesc);
        tvDiscountDesc = (TextView) findViewById(R.id.tvDiscountDesc);

        tvPs = (TextView) findViewById(R.id.tvPs);

        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);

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

        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);

        tvPayHas = (TextView) findViewById(R.id.tvPayHas);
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
        gvBedType = (MyGridView) findViewById(R.id.gvBedType);
        rltSelectBedType = (RelativeLayout) findViewById(R.id.rltSelectBedType);
        ivHideBedType = (ImageView) findViewById(R.id.ivHideBedType);
        ivShowBedType = (ImageView) findViewById(R.id.ivShowBedType);
        tvBedType = (TextView) findViewById(R.id.tvBedType);
        rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);
        cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);

        tvWybName = (TextView) findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
        tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);

        rltSelectShareAcc = (RelativeLayout) findViewById(R.id.rltSelectShareAcc);
        cekBoxShareAcc = (CheckBox) findViewById(R.id.cekBoxShareAcc);

        tvShareAccName = (TextView) findViewById(R.id.tvShareAccName);
        tvShareAccAmounts = (TextView) findViewById(R.id.tvShareAccAmounts);
        tvHaveShareAcc = (TextView) findViewById(R.id.tvHaveShareAcc);
        tvShareAccVoucher = (TextView) findViewById(R.id.tvShareAccVoucher);

        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);

        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);
        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // The AliPay box only mirrors the quote. myHandler and updateViewForBackPrice tick it when
        // cash remains due, and the user cannot toggle it.
        cekBoxAliPay.setClickable(false);
        rltSelectArriveTime = (RelativeLayout) findViewById(R.id.rltSelectArriveTime);

        tvArriveTime = (TextView) findViewById(R.id.tvArriveTime);

        customListViewPerson = (ListViewForScrollView) findViewById(R.id.customListViewPerson);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);

        //		明细选择房型及条目
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        // The detail panel starts collapsed. The rltMingxi row, the hide row, the back arrow, the
        // back key and the pay button all collapse it with the same steps: ivUp visible, ivDown
        // gone, panel gone.
        rltViewDetail.setVisibility(View.GONE);
        tvHouseTypeDetail = (TextView) findViewById(R.id.tvHouseTypeDetail);
        tvHousePriceDetail = (TextView) findViewById(R.id.tvHousePriceDetail);
        tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);

        rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);

        tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);

        rltFixDetail = (RelativeLayout) findViewById(R.id.rltFixDetail);

        tvFixNameDetail = (TextView) findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail = (TextView) findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail = (TextView) findViewById(R.id.tvFixVoucherDetail);

        rltCashDetail = (RelativeLayout) findViewById(R.id.rltCashDetail);

        tvCashNameDetail = (TextView) findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail = (TextView) findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail = (TextView) findViewById(R.id.tvCashVoucherDetail);

        rltShareAccDetail = (RelativeLayout) findViewById(R.id.rltShareAccDetail);

        tvShareAccNameDetail = (TextView) findViewById(R.id.tvShareAccNameDetail);
        tvShareAccAmountsDetail = (TextView) findViewById(R.id.tvShareAccAmountsDetail);
        tvShareAccVoucherDetail = (TextView) findViewById(R.id.tvShareAccVoucherDetail);
        setTextView(tvShareAccNameDetail,hotelName,null,null);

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

        clvAddServiceDetail = (ListViewForScrollView) findViewById(R.id.clvAddServiceDetail);

        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);

        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);

        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);

        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);

        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {

            }

            // When the grid is full, the panel closes, the keyboard hides and the entered digits
            // go to checkPayPwdNum. A valid password then reaches toSaveBookOrder through
            // myHandler.
            @Override
            public void onInputFinish(String paypwd) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                checkPayPwdNum(pswView.getPassWord());
            }
        });


        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Opens the screen for resetting the payment password. The password panel here
                // stays as it is.
                Intent intent = new Intent(PaymentBookShareBaseHotelActivity.this, MyPayPwdEnterCekNumActivity.class);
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

        // Chooses one of four paths. Before an order exists: with nothing due (needPayMoney 0) the
        // password must be entered first; otherwise the order is saved at once and the cash part
        // is paid afterwards. After a save: an amount still due goes to third-party payment, and a
        // zero amount shows the success pop-up.
        rltPay.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                // Any open detail panel is closed before the double-click check, so even an
                // ignored fast second tap still collapses it.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!isSaveOrderSuccess) {
                    if (needPayMoney == 0) {
                        editPayPassWord();
                    } else {
                        toSaveBookOrder();
                    }
                } else {
                    if (needPayMoney != 0) {
                        // Reuses the order saved earlier. resultSaveYuyueEntity is only replaced
                        // by a new save, and this branch never starts one.
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                        orderType = resultSaveYuyueEntity.getData().getOrderType();
                        toJumpThirdPartPayActivity(orderNo, orderType);
                    } else {
                        // The zero-due branch checks the saved reply before reading it; the branch
                        // above reads it directly.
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
            protected void onNoDoubleClick(View view) {
                // Offers the six counts from setRoomsList and passes the current count as the
                // preselected label, so two rooms give 2间.
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(PaymentBookShareBaseHotelActivity.this, itemClickSelectRoomNum, roomNumList, houseNum + "间");
                menuBookRoomsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        rltSelectArriveTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The arrival pop-up receives the current label text, so the matching entry of
                // roomTimeList can be preselected.
                menuBookRoomsWindowArriveDate = new PopupWindowSelectorArriveDate(PaymentBookShareBaseHotelActivity.this, itemClickSelectArrive, roomTimeList, "" + tvArriveTime.getText().toString());
                menuBookRoomsWindowArriveDate.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        rlyRoomType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Builds the bed-type detail pop-up from resultHotel as it is at tap time, which
                // is null until getHotelDetail has answered.
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(PaymentBookShareBaseHotelActivity.this, itemBedType, resultHotel);
                popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

    }

    /**
     * Adds a ticked bed type unless an equal entry is already in listTage2CheckOk, then rebuilds
     * the label. Equality is whatever HotelType.equals decides, so two separately built instances
     * count as one type only if that method says so.
     */
    public void setCheckTag2(HotelType hotelType) {
        boolean isExist = false;
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if (hotelType.equals(listTage2CheckOk.get(i))) {
                isExist = true;
            }
        }
        if (!isExist) {
            listTage2CheckOk.add(hotelType);
        }
        initBedTypeView();
    }

    /**
     * Removes one matching entry. When none is present the list stays unchanged, but the label is
     * still rebuilt.
     */
    public void setNoCheckTag2(HotelType hotelType) {
        listTage2CheckOk.remove(hotelType);
        initBedTypeView();
    }


    /**
     * Fills the booking summary from the intent fields and starts the asynchronous requests:
     * getToPayList, whose reply later triggers the first quote, and getHotelDetail. The views
     * filled here depend on neither reply.
     */
    private void initData() {
        if (!Utils.isNull(refundRules)) {
            rltRefundRules.setVisibility(View.VISIBLE);
            setTextView(tvRefundRules, refundRules, null, null);
        } else {
            rltRefundRules.setVisibility(View.GONE);
        }
        // Offers room counts 1间 to 6间.
        setRoomsList(6);
        setArriveTimeList();
        isClcikBack = false;

        getToPayList();

        setBedType();

        getHotelDetail();

        initCheckBox();

        // Builds the date label. With both dates it reads 入住 plus the start date and 离开 plus the
        // end date, each shortened by DateUtils.getMMDDNoYY. Without an end date the raw start
        // date string is shown instead of the formatted one.
        String arrive = "";
        if (!Utils.isNull(startDays)) {
            arrive = "入住:：" + DateUtils.getMMDDNoYY(startDays);
        }

        if (!Utils.isNull(endDays)) {
            arrive += "   离开：" + DateUtils.getMMDDNoYY(endDays);
        } else {
            arrive = startDays;//离开不存在就直接是入住
        }

        setTextView(tvArriveTime, arrivalTime, null, null);
        setTextView(tvPhoneNum, phoneNum, null, null);
        // An empty or missing remark hides the whole remark row instead of showing an empty value.
        if (ps == null || ps.equals("")) {
            rltPs.setVisibility(View.GONE);
        } else {
            setTextView(tvPs, ps, null, null);
        }

        setTextView(tvHouseNum, "" + houseNum, null, "间");
        setTextView(tvDate, arrive, null, null);
        setTextView(tvDateNum, days, "    共", "晚");
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvFangType, bedType, null, null);
        initCkPersonView();
        isClcikBack = true;
    }

    /**
     * Builds the twelve known bed types, each starting unticked (F). It keeps in listTage2Check
     * those whose type code equals a bed code of the room. Matches come out in the fixed list's
     * order, not the room's, and a code repeated in the room list adds the same type twice. The
     * bed row is shown only when the room lists at least one bed type, and the ticked list is
     * emptied at the end.
     */
    private void setBedType() {
        //床型需要的数据

        List<HotelType> list = new ArrayList<>();
        list.clear();
        HotelType hotelType = new HotelType("1000000", "大床", "F");
        HotelType hotelType1 = new HotelType("2000000", "双床", "F");
        HotelType hotelType2 = new HotelType("A000000", "单床", "F");
        HotelType hotelType3 = new HotelType("3000000", "三床", "F");
        HotelType hotelType4 = new HotelType("4000000", "四床", "F");
        HotelType hotelType5 = new HotelType("B000000", "上下铺", "F");
        HotelType hotelType6 = new HotelType("C000000", "通铺", "F");
        HotelType hotelType7 = new HotelType("D000000", "榻榻米", "F");
        HotelType hotelType8 = new HotelType("E000000", "水床", "F");
        HotelType hotelType9 = new HotelType("F000000", "圆床", "F");
        HotelType hotelType10 = new HotelType("G000000", "拼床", "F");
        HotelType hotelType11 = new HotelType("H000000", "炕", "F");
        list.add(hotelType);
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
     * Rebuilds the bed label from listTage2CheckOk. The first type starts both strings and each
     * later one is appended after a comma. Ticking 大床 and then 双床 gives the names 大床,双床 and the
     * codes 1000000,2000000; an empty selection shows 无.
     */
    private void initBedTypeView() {
        strHotelTypeName = "";
        strHotelTypeCode = "";
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if (strHotelTypeName.equals("")) {
                strHotelTypeName = listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = listTage2CheckOk.get(i).getTypeCode();
            } else {
                strHotelTypeName += "," + listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode += "," + listTage2CheckOk.get(i).getTypeCode();
            }
        }

        if (strHotelTypeName.equals("")) {
            setTextView(tvBedType, "无", null, null);
        } else {
            setTextView(tvBedType, strHotelTypeName, null, null);
        }
    }

    /**
     * Runs once the payment list has arrived. It copies the support flags, builds each payment row
     * and only then asks for the first quote. The quote must come last, because getCalcHousePrice
     * reads the support flags, selected codes and isUse values that the init calls set.
     */
    private void initDataPayList() {
        cardPaySupport = resultToPayAllList.getData().getCardSupport();
        fixPaySupport = resultToPayAllList.getData().getFixPaySupport();
        djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();
        wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();
        couponSupport = resultToPayAllList.getData().getCouponSupport();
        cashPaySupport = resultToPayAllList.getData().getCashPaySupport();
        shareAccSupport = resultToPayAllList.getData().getShareAccSupport();
        consumeCardSupport = resultToPayAllList.getData().getConsumeCardSupport();
        initWuYouCard();
        initYhCardList();
        initShareAcc();
        initCouponList();
        initWyb();
        initDjb();
        initFix();
        initCahs();
        initThridPay();
        //		初始化价格
        getCalcHousePrice();
    }

    //吾游卡
    private void initWuYouCard() {
        // Enables the consume-card row only when support is T and the card list holds at least one
        // card, then shows the first card's name and balance; a balance of 300 gives 可用300元. Every
        // other case disables the row and its box, greys the name, shows the none-available text
        // and hides the row. A null or non-T flag stores F, while T with an empty or missing list
        // keeps T.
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
                        tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                        setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                        rltSelectWuYouCard.setVisibility(View.GONE);
                    }
                } else {
                    rltSelectWuYouCard.setEnabled(false);
                    cekBoxWuYouCard.setClickable(false);
                    tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                    setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                    rltSelectWuYouCard.setVisibility(View.GONE);
                }
            } else {
                consumeCardSupport = "F";
                rltSelectWuYouCard.setEnabled(false);
                cekBoxWuYouCard.setClickable(false);
                tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                rltSelectWuYouCard.setVisibility(View.GONE);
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

    /**
     * Maps the server flag. F shows the notice row and blocks the third-party hand-off; any other
     * non-null value hides the notice and stores T. A null flag leaves thirdPaySupport as it was.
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
     * Shows the card row only for a non-empty card list and then preselects its first card.
     * isUseCard ends false in every branch, so a card counts as used only once a quote or an
     * explicit pick sets the flag.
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
     * A non-null cash balance of exactly 0 hides the cash row; any other value shows the row with
     * the available amount. A null balance leaves the row as laid out, and a non-numeric value
     * throws from parseDouble.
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
     * Preselects the first fix entry when the list has any. A null or empty list marks fix support
     * F and hides and disables the row. The emptiness check after the branch repeats the empty
     * case and changes nothing for a non-empty list.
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
     * A non-zero Djb balance is stored and formatted through updateLoadDjbLive. isUseDjb ends
     * false either way, and a null balance skips everything.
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
     * Names the share account after its base and shows the row only for a non-zero point balance;
     * without share-account data the row is hidden. isUseShareAcc is not touched here, so a stay
     * with isOwner F keeps it on for the first quote.
     */
    private void initShareAcc() {
        if (!Utils.isNull(resultToPayAllList.getData().getShareAcc())) {
            setTextView(tvShareAccName, resultToPayAllList.getData().getShareAcc().getBaseName(), null, null);
            if (Double.parseDouble(resultToPayAllList.getData().getShareAcc().getLvjuPoint()) == 0) {
                isUseF(false);
            } else {
                isUseF(true);
                updateLoadShareAccLive(resultToPayAllList.getData().getShareAcc().getLvjuPoint());
            }
        } else {
            rltSelectShareAcc.setVisibility(View.GONE);
        }
    }

    /**
     * A non-zero Wyb balance shows the Wyb row with the available amount, and zero hides it.
     * isUseWyb ends false; a null balance changes nothing.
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
     * With coupon support T and, say, 3 usable coupons, the row prompts for a choice and shows the
     * count 3 between 可用 and 张. With support T but no usable coupon it shows the none-available
     * text and hides the count. Support F hides the row and makes it unclickable; a missing flag
     * also hides it, and both store F.
     */
    private void initCouponList() {
        if (!Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {
            if (resultToPayAllList.getData().getCouponSupport().equals("T")) {
                couponSupport = "T";
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                        setTextView(tvCouponName, "请选择优惠券", null, null);
                        setTextView(tvCouponNum, "" + resultToPayAllList.getData().getListUsable().size(), "可用", "张");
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
        } else {
            couponSupport = "F";
            rltSelectCoupon.setVisibility(View.GONE);
            setTextView(tvCouponName, "暂无可使用优惠券", null, null);
            tvCouponNum.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches one listener per payment checkbox. Each listener first honours its isClick guard. A
     * tick sets the isUse flag and goes through the matching judge method; an untick clears the
     * flag and requests a fresh quote. Programmatic setChecked calls fire these listeners too
     * whenever the state changes, unless the guard is down.
     */
    private void initCheckBox() {
        cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a chosen coupon the box is forced back off before the guard is checked,
                // so the coupon can only be ticked after onActivityResult has stored couPonId.
                if (Utils.isNull(couPonId)) {
                    cekBoxCoupon.setChecked(false);
                    isUseCoupon = false;
                    return;
                } else {
                    if (!isClickCoupon) {
                        return;
                    } else {
                        if (isChecked) {
                            setTextView(tvCouponName, couPonName, null, null);
                            // couponPrice still holds the previous quote's value here. The next
                            // quote's updateViewForBackPrice rewrites this label with the discount
                            // actually granted.
                            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");

                            isUseCoupon = true;
                            judgeCalcHousePriceParamsCoupon();
                        } else {
                            // Unticking restores the usable-coupon count. This reads
                            // getListUsable, so it relies on the payment list having arrived with
                            // that list present.
                            setTextView(tvCouponNum, "" + resultToPayAllList.getData().getListUsable().size(), "可用", "张");
                            setTextView(tvCouponName, "请选择优惠券", null, null);
                            isUseCoupon = false;
                            getCalcHousePrice();
                        }
                    }
                }
            }
        });
        cekBoxShareAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isClickShareAcc) {
                    return;
                } else {
                    if (isChecked) {
                        isUseShareAcc = true;
                        judgeCalcHousePriceParamsShareAcc();
                    } else {
                        isUseShareAcc = false;
                        getCalcHousePrice();
                    }
                }
            }
        });
        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isClickWyb) {
                    return;
                } else {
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
                if (!isClickDjb) {
                    return;
                } else {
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
                if (!isClickFix) {
                    return;
                } else {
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
                if (!isClickCash) {
                    return;
                } else {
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
                // Unlike the others, this listener has no isClick guard. Unticking restores the
                // first card's label, hides the amount lines, drops the cached pop-up and the card
                // code, and requests a quote. Ticking behaves differently for code and for a
                // finger, told apart by isPressed.
                if (!isChecked) {
                    //点击让吾游卡取消,更新吾游卡信息
                    setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
                    tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
                    tvWuYouCardAmounts.setVisibility(View.GONE);
                    tvWuYouCardVoucher.setVisibility(View.GONE);
                    popWuYouCard = null;
                    wuYouCardCode = null;
                    getCalcHousePrice();
                } else {
                    // A programmatic tick, such as from the pop-up's confirm, only unticks coupon,
                    // fix and Wyb when the shown due is already 0 or less. The confirm handler
                    // requests the quote itself.
                    if (!buttonView.isPressed()) {
                        //不是人为操作
                        if (!tvAllRmb.getText().toString().equals("") && Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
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
                    } else {
                        // A user tap picks the first card of the list and marks
                        // ifWuYouCardBoxChecked, so the next pop-up opens with a selection. It
                        // then applies the same untick rule and requests a quote.
                        if (resultToPayAllList == null) {
                            return;
                        }
                        popWuYouCard = null;
                        ifWuYouCardBoxChecked = true;
                        wuYouCardCode = resultToPayAllList.getData().getListConsumeCard().get(0).getCode();
                        // tvAllRmb holds the last quote's due formatted with two decimals, such as
                        // 0.00, so parseDouble accepts it. An empty label skips the unticking.
                        if (!tvAllRmb.getText().toString().equals("") && Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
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
                    }
                }
            }
        });
    }


    /**
     * Fills roomNumList with 1间 up to roomsNum间 and shares it through the application. The picker
     * maps position p back to p + 1 rooms.
     */
    private void setRoomsList(int roomsNum) {
        roomNumList.clear();
        for (int i = 0; i < roomsNum; i++) {
            roomNumList.add((i + 1) + "间");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * These five arrival options must stay in the same order as the switch in
     * itemClickSelectArrive, which writes the label by position instead of reading this list.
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
     * Shows a toast, opens the payment-success screen with fromActivity 0 and, when known, the
     * current orderNo, and closes this screen.
     */
    private void orderForRoomToPaySuccess() {// 支付成功
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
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
     * Makes the person list visible only when it has entries, and builds a fresh adapter over the
     * same list object. The adapter is stored in one of two fields depending on whether isMainLand
     * is T; a missing isMainLand uses the same field as T.
     */
    private void initCkPersonView() {
        if (!Utils.isNull(isMainLand)) {
            if (!Utils.isNull(addckPersonList)) {
                if (!Utils.isEqualsZero(addckPersonList.size())) {
                    customListViewPerson.setVisibility(View.VISIBLE);
                }
            }
            if (isMainLand.equals("T")) {
                myBookHotelCkPersonAdapter = new MyBookHotelCkPersonShowAdapter(PaymentBookShareBaseHotelActivity.this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
            } else {
                if (!Utils.isNull(addckPersonList)) {
                    if (!Utils.isEqualsZero(addckPersonList.size())) {
                        customListViewPerson.setVisibility(View.VISIBLE);
                    }
                }
                myBookHotelCkPersonOlAdapter = new MyBookHotelCkPersonShowAdapter(PaymentBookShareBaseHotelActivity.this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonOlAdapter);
            }
        } else {
            if (!Utils.isNull(addckPersonList)) {
                if (!Utils.isEqualsZero(addckPersonList.size())) {
                    customListViewPerson.setVisibility(View.VISIBLE);
                }
            }
            myBookHotelCkPersonAdapter = new MyBookHotelCkPersonShowAdapter(PaymentBookShareBaseHotelActivity.this, (ArrayList<AddCkPersonEntity>) addckPersonList);
            customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
        }
    }

    /**
     * Resizes the person list to num entries and passes it to the adapter in
     * myBookHotelCkPersonAdapter. With 3 persons and num 2 the first two are kept; with num 4 all
     * three are kept and a new entity built from the string 3 and null is appended. When the list
     * shrinks, the second block also runs, but it copies the already trimmed list unchanged.
     */
    private void upDateCkPersonView(int num) {
        setTextView(tvHouseNum, num, "x", null);
        if (num < addckPersonList.size()) {
            List<AddCkPersonEntity> addckPersonListNew = new ArrayList<>();
            addckPersonListNew.clear();
            for (int i = 0; i < num; i++) {
                addckPersonListNew.add(addckPersonList.get(i));
            }
            addckPersonList.clear();
            addckPersonList.addAll(addckPersonListNew);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) addckPersonListNew);
        }
        if (num >= addckPersonList.size()) {
            List<AddCkPersonEntity> addckPersonListNew = new ArrayList<>();
            addckPersonListNew.clear();
            for (int i = 0; i < num; i++) {
                if (i < addckPersonList.size()) {
                    addckPersonListNew.add(addckPersonList.get(i));
                } else {
                    addckPersonListNew.add(new AddCkPersonEntity(i + "", null));
                }
            }
            addckPersonList.clear();
            addckPersonList.addAll(addckPersonListNew);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) addckPersonListNew);
        }
    }

    /**
     * Hands the saved order to BookThirdpartyPaymentActivity with the due amount and one detail
     * entry per payment method that is currently ticked, then closes this screen. It reads the
     * amount strings of the last quote, so the figures match what this screen showed. When
     * third-party payment is marked F, it only shows a toast and stays.
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderType) {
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
        intent.putExtra("orderNo", orderNo);
        // orderType is always sent as house_new, whatever the orderType argument holds.
        intent.putExtra("orderType", "house_new");
        intent.putExtra("productName", houseType);
        intent.putExtra("fromActivity", "0");
        // needPayPrice is the label text, such as 128.50, not the raw needpayrmb string.
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());

        intent.putExtra("detailName", "房费(" + houseNum + "间*共" + days + "晚)");
        // Both prices are formatted with two decimals, so a housePrice of 256 gives ¥256.00. The
        // strings must be numeric, which their 0 defaults already satisfy before any quote.
        intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(housePrice)));
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
        if (!Utils.isNull(couPonId)) {
            intent.putExtra("couponPrice", couponPrice);
        }


        if (cekBoxWuYouCard.isChecked()) {
            if (!tvWuYouCardVoucherDetail.getText().toString().equals("") && !tvWuYouCardAmountsDetail.getText().toString().equals("")) {
                intent.putExtra("tvWuYouCardVoucherDetail", tvWuYouCardVoucherDetail.getText().toString());
                intent.putExtra("tvWuYouCardAmountsDetail", tvWuYouCardAmountsDetail.getText().toString());
            }
        }

        if (cekBoxYHCard.isChecked()) {
            rltUserCardDetail.setVisibility(View.VISIBLE);
            // Card types other than sale and owner are labelled 其他卡 here. nowPayCardType must be
            // set whenever the card box is ticked.
            intent.putExtra("detailCardName", nowPayCardType.equals("sale") ? "旅居卡" : nowPayCardType.equals("owner") ? "业主卡" : "其他卡");
            intent.putExtra("detailCardAmounts", String.format("%.2f", Double.parseDouble(pricePoint)));
            intent.putExtra("detailCardVoucher", String.format("%.2f", Double.parseDouble(voucherPrice)));
        }
        if (cekBoxWyb.isChecked()) {
            intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)));
            intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)));
        }
        if (cekBoxFix.isChecked()) {
            intent.putExtra("detailFixName", fixName);
            // The fix voucher extra is added only when non-zero, matching how the detail panel
            // hides that line.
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
        // backWuyou is forwarded only when it is positive.
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou", backWuyou);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Handles the rows registered with this activity as their click listener; rows that need
        // double-click protection use NoDoubleClickListener instead.
        switch (v.getId()) {
            case R.id.rltSelectCoupon:
                // The coupon screen receives the usable and unusable lists as JSON extras, each
                // only when non-empty. Its result comes back to onActivityResult under request
                // code 1106.
                if (Utils.isNull(resultToPayAllList)) {
                    return;
                }

                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;
                }
                Intent intent = new Intent(this, ToPayCouponListActivity.class);
                Gson gson = new Gson();
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {//可使用优惠券
                        intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable()));
                    }
                }

                if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size())) {//不可使用优惠券
                        intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable()));
                    }
                }
                startActivityForResult(intent, 1106);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltMingxi://查看明细
                // Toggles the detail panel; ivUp being gone means the panel is open. The details
                // are refreshed on every toggle, including when collapsing.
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
            case R.id.rltSelectWuYouCard:
                // The pop-up opens with a selection only while the box is ticked and a user tap
                // has set ifWuYouCardBoxChecked.
                if (!cekBoxWuYouCard.isChecked()) {
                    ifWuYouCardBoxChecked = false;
                }
                showPopWuYouCard(ifWuYouCardBoxChecked);
                break;
            case R.id.rltSelectFix:
                // The fix pop-up preselects fixCode only while fix is in use; otherwise it opens
                // with nothing selected.
                if (!isUseFix) {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixShareBase(PaymentBookShareBaseHotelActivity.this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
                } else {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixShareBase(PaymentBookShareBaseHotelActivity.this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
                }
                popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rltSelectYHCard:
                // The card pop-up preselects cardCode only while a card is in use; otherwise it
                // opens with nothing selected.
                if (!isUseCard) {
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsShareBase(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, null);
                } else {
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsShareBase(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, cardCode);
                }

                menuUserCardsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ivBack:
                // The back arrow first collapses an open detail panel, and only a second tap
                // closes the screen.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.ivBackEditPwd:
                // Closes the password panel and its keyboard without checking anything, so the
                // order stays unsaved.
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;

            case R.id.rltHideDetail://隐藏
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Builds the consume-card pop-up once and reuses it until popWuYouCard is reset to null. The
     * flag b therefore only takes effect when a new pop-up is built.
     */
    private void showPopWuYouCard(boolean b) {
        if (popWuYouCard == null) {
            popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡", resultToPayAllList.getData().getListConsumeCard(), b);
        }
        popWuYouCard.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Clears earlier digits and shows the password panel; onInputFinish takes over when the grid
     * is full.
     */
    private void editPayPassWord() {
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();//显示软键盘.
    }

    /**
     * Fills the expandable detail panel from the amount strings of the latest quote. Without quote
     * data it returns and leaves the panel as it was. Each payment line is shown only while its
     * checkbox is ticked, so the panel follows the checkboxes rather than the isUse flags.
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

            // Other card types leave the previous card name text in place.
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
        if (cekBoxShareAcc.isChecked()) {
            rltShareAccDetail.setVisibility(View.VISIBLE);
            // The share-account line shows lvjuPrice both as the points spent and as the amount
            // covered.
            setTextView(tvShareAccAmountsDetail, String.format("%.2f", Double.parseDouble(lvjuPrice)), "-", "旅居点");
            setTextView(tvShareAccVoucherDetail, String.format("%.2f", Double.parseDouble(lvjuPrice)), "抵", "元");
        } else {
            rltShareAccDetail.setVisibility(View.GONE);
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
            // The Djb voucher line is filled but kept hidden.
            tvDjbVoucherDetail.setVisibility(View.GONE);
            setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        } else {
            rltDjbDetail.setVisibility(View.GONE);
        }

        // The third-party line shows needpayrmb, the cash still due, with its voucher line hidden.
        if (cekBoxAliPay.isChecked()) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }

        // The coupon line needs both a ticked box and a stored couPonId.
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

        // The consume-card amounts are read straight from the quote data instead of from a copied
        // string field.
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
        // Totals and the room line always refresh, using orignPrice, housePrice and backWuyou as
        // last copied by myHandler.
        setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
        setTextView(tvHouseTypeDetail, houseNum + "间*" + days + "晚", "房费(", ")");
        setTextView(tvHousePriceDetail, String.format("%.2f", Double.parseDouble(housePrice)), "¥", null);
        setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");

    }

    /**
     * Shows the centred pop-up for a saved booking that needs no further payment; itemClickYuyue
     * handles its buttons.
     */
    private void showPopupWindowCenterSuccessYuYue() {
        menuWindowYuyue = new PopupWindowCenterYuyue(PaymentBookShareBaseHotelActivity.this, itemClickYuyue);
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    @Override
    public void onStart() {
        // Connects the indexing client built in onCreate and starts the view action. onStop ends
        // an equal action before disconnecting.
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, on the same mContext.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Stores the typed name at position in addckPersonList, so position must be a valid index of
     * that list. These names become linkMan when the order is saved.
     */
    public void saveEditData(int position, String msg) {//记录保存每个输入框中的数据
        addckPersonList.get(position).setName(msg);
    }

    /**
     * Describes this page as a completed view action for app indexing. onStart and onStop each
     * build a new instance.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    // 保存预约入住订单
    private void toSaveBookOrder() {
        // Builds the save-order request from the same T/F payment flags as the quote plus the
        // booking data, then posts it. The flags should match the last quote, which
        // updateViewForBackPrice ensures after each reply. A 200 reply is parsed and passed to
        // myHandler as 10011. Any other code shows the server message, and 1017 also opens the
        // login screen.
        user = UserService.get(PaymentBookShareBaseHotelActivity.this);
        userToken = user.getToken();
        Map<String, String> map = new HashMap<String, String>();//需要验证token
        map.put("userId", "" + user.getUserId());
        map.put("token", userToken);
        if (isUseDjb) {
            map.put("isDjb", "T");
        } else {
            map.put("isDjb", "F");
        }

        if (isUseCard) {
            map.put("cardNo", cardCode);
        }

        if (!Utils.isNull(isOwner)) {
            map.put("isOwner", isOwner);
        }
        if (isUseShareAcc) {

            map.put("isSelf", "T");
        } else {
            map.put("isSelf", "F");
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

        if (isUseCash) {
            map.put("isCash", "T");
        } else {
            map.put("isCash", "F");
        }

        map.put("orderType", "shareBase");
        map.put("prdCode", ratePlanId);//RatePlanID
        // Arrival time is taken from the label text that itemClickSelectArrive writes, not from
        // the arrivalTime field.
        map.put("arrivalTime", tvArriveTime.getText().toString());//到店时间
        map.put("num", houseNum + "");//预约间数
        map.put("prdNum", houseNum + "");//预约间数
        // Missing dates stop the save with a toast after the payment fields are collected but
        // before any request is sent.
        if (Utils.isNull(startDays)) {
            showToast("订单信息有误，请联系客服");
            return;
        } else {
            map.put("startTime", startDays);
        }
        if (Utils.isNull(endDays)) {
            showToast("订单信息有误，请联系客服");
            return;
        } else {
            map.put("endTime", endDays);
        }

        if (!Utils.isNull(roomCode)) {
            map.put("roomCode", roomCode);
        }

        if (!Utils.isNull(ps)) {
            map.put("remark", ps);
        }
        // The coupon goes out unless support is F, and only while isUseCoupon is set and an id
        // exists.
        if (!"F".equals(couponSupport)) {//支持优惠券
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    map.put("userCouponId", couPonId);
                }
            }
        }
        if ("T".equals(consumeCardSupport)) {//支持吾游卡
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(wuYouCardCode)) {
                    map.put("consumeCardCode", wuYouCardCode);
                }
            }
        }
        // Joins the persons' names with commas in list order, so names A and B give A,B.
        if (!Utils.isNull(addckPersonList)) {
            if (!Utils.isEqualsZero(addckPersonList.size())) {
                cekPersonName = "";
                for (int i = 0; i < addckPersonList.size(); i++) {
                    if (i == 0) {
                        cekPersonName = addckPersonList.get(i).getName();
                    } else {
                        cekPersonName = cekPersonName + "," + addckPersonList.get(i).getName();
                    }
                }
                map.put("linkMan", cekPersonName);
            }
        }

        // The phone number is taken from the label text.
        map.put("linkTel", tvPhoneNum.getText().toString());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.travel-app.example/hotelOrder/saveHouseOrder.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookShareBaseHotelActivity.this, "保存订单");

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookShareBaseHotelActivity.this)) {
                            UIHelper.show(PaymentBookShareBaseHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookShareBaseHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            System.out.println("保存预约入住订单=" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultSaveYuyueEntity = gson.fromJson(responseInfo.result, ResultSaveYuyueEntity.class);
                                Message msg = new Message();
                                msg.what = 10011;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookShareBaseHotelActivity.this, message);
                                if (code.equals("1017")) {//重新登录
                                    Intent intent = new Intent(PaymentBookShareBaseHotelActivity.this, LoginActivity.class);
                                    PaymentBookShareBaseHotelActivity.this.startActivity(intent);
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
     * Tells the consume-card pop-up whether a card is already selected. A user tick sets it true,
     * it is cleared before opening the pop-up when the box is unticked, and the adapter's copy is
     * reset when a pick is confirmed.
     */
    boolean ifWuYouCardBoxChecked = false;

    /**
     * Applies a picked room count, where position 0 means one room, refreshes the label and the
     * person list view, and requests a new quote, since the price depends on the count. The person
     * list itself is not resized here.
     */
    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            menuBookRoomsWindow.dismiss();
            houseNum = position + 1;
            setTextView(tvHouseNum, "" + houseNum, null, "间");
            initCkPersonView();
            getCalcHousePrice();
        }
    };

    /**
     * Handles the bed-type pop-up: the close button dismisses it, and the rltShowLv row hides
     * itself and reveals the facility list.
     */
    private View.OnClickListener itemBedType = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWBedTypeDetails.dismiss();
                    break;
                case R.id.rltShowLv:
                    popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
                    popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Writes the label for the picked position; positions outside 0 to 4 leave it unchanged.
     * toSaveBookOrder sends this label text, not a stored field, as arrivalTime.
     */
    private AdapterView.OnItemClickListener itemClickSelectArrive = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            menuBookRoomsWindowArriveDate.dismiss();
            switch (position + 1) {
                case 1:
                    setTextView(tvArriveTime, "12:00-18:00", null, null);
                    break;
                case 2:
                    setTextView(tvArriveTime, "12:00-20:00", null, null);
                    break;
                case 3:
                    setTextView(tvArriveTime, "12:00-22:00", null, null);
                    break;
                case 4:
                    setTextView(tvArriveTime, "12:00-23:59", null, null);
                    break;
                case 5:
                    setTextView(tvArriveTime, "无法确定", null, null);
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener itemClickSelectWuYouCard = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qb_confirm:// 提交选择
                    // Clears the adapter's copy of ifWuYouCardBoxChecked first, whatever the
                    // search below finds.
                    popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked = false;
                    boolean isClickSave = false;
                    // The chosen card is the one whose position the popup's adapter holds. If there
                    // is none, a toast reports that nothing was chosen and nothing changes.
                    for (int i = 0; i < popWuYouCard.list.size(); i++) {
                        if (i == popWuYouCard.myBankListAdapter.chosen) {
                            popWuYouCard.dismiss();
                            wuYouCardCode = popWuYouCard.list.get(i).getCode();
                            // Ticking the box here is not a press, so its listener does not
                            // request a quote; the getCalcHousePrice call just below does.
                            cekBoxWuYouCard.setChecked(true);
                            tvWuYouCardName.setText(popWuYouCard.list.get(i).getCardName());
                            tvWuYouCardRights.setText("可用" + popWuYouCard.list.get(i).getCardPrdBalance() + "元");
                            getCalcHousePrice();
                            isClickSave = true;
                        }
                    }
                    if (!isClickSave) {
                        Toast.makeText(mContext, "还没有选择吾游卡", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Buttons of the success pop-up. rltCancel closes this screen; rltGo opens
     * OrderPlanningActivity with the base code, the saved orderNo and fromBookroom 1, then closes
     * this screen.
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel://再看看
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                case R.id.rltGo://去修改
                    Intent intent = new Intent(PaymentBookShareBaseHotelActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(baseCode)) {
                        intent.putExtra("baseCode", baseCode + "");
                    }
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", orderNo + "");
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

    /**
     * Confirms a card pick from the selector. A tentative pick becomes cardCode, the row shows the
     * matching card and nowPayCardType takes its type. If a card was already in use a quote is
     * requested; otherwise the box is only ticked. Confirming with no pick unticks the box.
     */
    private View.OnClickListener itemClickSelectUserCards = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    menuUserCardsWindow.dismiss();
                    break;
                case R.id.tvGos:// 确认选卡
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

    /**
     * Confirms a fix pick the same way. Ticking cekBoxFix fires its listener with the guard up,
     * which sets isUseFix and requests a quote through judgeCalcHousePriceParamsFix.
     */
    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    popupWindowSelectorUserFix.dismiss();
                    break;
                case R.id.tvGos:// 确认选择定期宝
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
     * check payment password
     *
     * @param value :
     */
    private void checkPayPwdNum(String value) {
        // Verifies the payment password with the server before a zero-due order is saved, and
        // returns quietly when no user is stored. The digits are hashed with MD5, the hex result
        // is upper-cased, and that is hashed with MD5 again before sending. A 200 reply triggers
        // toSaveBookOrder through myHandler. Any other code shows the server message and passes
        // the code to ConfigApplication.setActivityJumb.
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();//需要验证token
        map.put("userId", "" + user.getUserId());
        map.put("accPwd", MD5.encrypt(MD5.encrypt(value).toUpperCase()));
        map.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.travel-app.example/account/validationAccPwd.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(PaymentBookShareBaseHotelActivity.this)) {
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
                    JSONObject obj = new JSONObject(responseInfo.result);
                    String code = obj.getString("code");
                    if (code != null && code.equals("200")) {
                        Message msg = new Message();
                        msg.what = CHECK_PAY_PASSWORD_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("获取校验码失败" + code);
                        String message = obj.getString("message");
                        showToast(message);
                        ConfigApplication.getInstanse().setActivityJumb(code, PaymentBookShareBaseHotelActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }


    /**
     * Receives the network results as message codes and applies them on the handler's thread. Most
     * cases re-check that their result object and its data exist and return silently otherwise.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_PAY_PASSWORD_SUCCESS:
                    // 支付密码校验通过后保存订单
                    toSaveBookOrder();
                    break;
                case GET_BOOK_ALL_DETAIL:
                    break;
                case GET_PAY_ALL_DETAIL:
                    // The payment list builds all rows first and only then reveals the root layout
                    // rl_all.
                    if (Utils.isNull(resultToPayAllList))
                        return;
                    if (Utils.isNull(resultToPayAllList.getData()))
                        return;
                    initDataPayList();
                    rl_all.setVisibility(View.VISIBLE);
                    break;
                case 10011:// 预约入住订单保存成功
                    // After a successful save, a closePageAfterSaveOrderListener broadcast goes
                    // out and isSaveOrderSuccess is set before the reply is inspected. With cash
                    // due (AliPay ticked) the order goes to third-party payment; otherwise the
                    // hotel order screen opens and this screen stays open.
                    Intent intents = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intents);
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
                        if (cekBoxAliPay.isChecked()) {
                            toJumpThirdPartPayActivity(orderNo, orderType);
                        } else {
                            Intent orderForHotelIntent = new Intent();
                            orderForHotelIntent.setClass(PaymentBookShareBaseHotelActivity.this, OrderForHotelOldActivity.class);
                            if (!Utils.isNull(orderNo)) {
                                orderForHotelIntent.putExtra("orderNo", orderNo);
                            }
                            startActivity(orderForHotelIntent);
                        }
                    }
                    break;
                case GET_PRICE_FOR_HOUSE_TYPEL:
                    // Copies the quote into the string amounts. Missing values fall back in two
                    // ways: cash, lvju, coupon, wuyou, djb, pricePoint and the fix values reset to
                    // 0.00, while orignPrice, needpayrmb, backWuyou, housePrice, voucherPrice and
                    // wuyouPrice keep their last value.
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

                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getLvjuPoint())) {
                        lvjuPrice = resultCalcHousePrice2Entity.getData().getLvjuPoint();
                    } else {
                        lvjuPrice = "0.00";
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

                    // The fix voucher label is shown only for a non-zero voucherFix. Without a fix
                    // price both fix strings are reset to 0.00.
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
                    // needpayrmb becomes the amount still due, and both doubles take the same
                    // value.
                    needPayMoneyAll = Double.parseDouble(needpayrmb);//需要支付的金额
                    needPayMoney = needPayMoneyAll;
                    setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
                    // A due of 128.5 shows 128.50 in both due labels, ticks AliPay and shows the
                    // other-pay row; a due of 0 shows 0.00, unticks AliPay and hides the row. The
                    // inner checks repeat the outer one, so the row is visible exactly when
                    // something is due.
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
                    // Checkbox syncing runs last, because it reads the strings copied above and
                    // needPayMoney.
                    updateViewForBackPrice();
                    break;
            }
        }
    };

    /**
     * Aligns every payment checkbox with the latest quote. A method whose quoted amount is 0 is
     * unticked and its flag cleared; any other method is ticked, its flag set and its amounts
     * shown. Each setChecked is wrapped in its isClick guard, so no listener starts another quote.
     * The consume card differs: its box is unticked without a guard, and if it was ticked its
     * listener requests one more quote.
     */
    private void updateViewForBackPrice() {
        // 吾游卡消费价格
        if (resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() != null
                && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()) > 0
                && resultCalcHousePrice2Entity.getData().getConsumeCardPrice() != null
                && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice()) > 0) {
            tvWuYouCardAmounts.setVisibility(View.VISIBLE);
            tvWuYouCardVoucher.setVisibility(View.VISIBLE);
            tvWuYouCardAmounts.setText("-" + resultCalcHousePrice2Entity.getData().getConsumeCardPrice() + "元");
            tvWuYouCardVoucher.setText("抵" + resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() + "元");
        } else {
            tvWuYouCardAmounts.setVisibility(View.GONE);
            tvWuYouCardVoucher.setVisibility(View.GONE);
            cekBoxWuYouCard.setChecked(false);
        }

        //旅居账户消费的金额信息
        if (Double.parseDouble(lvjuPrice) == 0) {
            isClickShareAcc = false;
            cekBoxShareAcc.setChecked(false);
            isClickShareAcc = true;
            isUseShareAcc = false;
            tvShareAccAmounts.setVisibility(View.GONE);
            tvShareAccVoucher.setVisibility(View.GONE);
        } else {
            isUseShareAcc = true;
            isClickShareAcc = false;
            cekBoxShareAcc.setChecked(true);
            isClickShareAcc = true;
            rltSelectShareAcc.setClickable(true);
            tvShareAccAmounts.setVisibility(View.VISIBLE);
            tvShareAccVoucher.setVisibility(View.VISIBLE);
            setTextView(tvShareAccAmounts, String.format("%.2f", Double.parseDouble(lvjuPrice)), "-", "点");
            setTextView(tvShareAccVoucher, String.format("%.2f", Double.parseDouble(voucherPrice)), "抵", "元");
        }

        //旅居卡消费的金额信息
        if (Double.parseDouble(pricePoint) == 0) {
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            isUseCard = false;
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

        //优惠券
        if (Double.parseDouble(couponPrice) == 0) {
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon = true;
            // When the coupon is dropped, the count label reads 暂不使用, unless the name label still
            // holds the initial prompt.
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

        //定期宝
        if (Double.parseDouble(fixPrice) == 0) {
            isClickFix = false;
            cekBoxFix.setChecked(false);
            isClickFix = true;
            isUseFix = false;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
            // An unused fix brings the discount description row back if the selected fix entry has
            // one.
            if (!Utils.isNull(discountDesc)) {
                rltDiscountDesc.setVisibility(View.VISIBLE);
            }
        } else {
            rltDiscountDesc.setVisibility(View.GONE);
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

        //兑计币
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
            // The Djb voucher label is filled but kept hidden, as is the cash voucher label below.
            tvDjbVoucher.setVisibility(View.GONE);
            setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucher, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        }

        //吾游币消费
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

        //代金卷消费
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

        // With nothing due, AliPay is unticked; otherwise the other boxes and the card row are
        // made clickable and AliPay is ticked. AliPay stays unclickable in both cases.
        if (needPayMoney == 0) {
            cekBoxAliPay.setChecked(false);
            cekBoxAliPay.setClickable(false);
        } else {
            cekBoxShareAcc.setClickable(true);
            cekBoxFix.setClickable(true);
            cekBoxDjbMoney.setClickable(true);
            cekBoxWyb.setClickable(true);
            rltSelectYHCard.setClickable(true);
            cekBoxAliPay.setChecked(true);
            cekBoxAliPay.setClickable(false);
        }
    }


    // 获取可用的支付方式列表
    private void getToPayList() {
        // Requests the payment methods available for this stay and rate plan. The back arrow stays
        // disabled from here until a quote reply reaches onSuccess. On code 200 the reply is
        // parsed into resultToPayAllList and handed to myHandler. On 1017 the user is sent to log
        // in and this screen closes; other codes only show the server message.
        ivBack.setClickable(false);
        isBack = false;

        user = UserService.get(PaymentBookShareBaseHotelActivity.this);

        Map<String, String> map = new HashMap<String, String>();//需要验证token
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        if (!Utils.isNull(baseCode)) {
            map.put("baseCode ", baseCode);
        }
        if (!Utils.isNull(startDays)) {
            map.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            map.put("endTime", endDays);
        }
        if (!Utils.isNull(isOwner)) {
            map.put("isOwner", isOwner);
        }
        Gson gson = new Gson();
        // productInfos is a JSON array with a single entry holding the room code, room count and
        // rate plan, and is sent only when a rate plan is known.
        if (!Utils.isNull(ratePlanId)) {
            List<ProductInfo> listProductInfo = new ArrayList<>();
            listProductInfo.add(new ProductInfo(roomCode, "" + houseNum, ratePlanId));
            map.put("productInfos", gson.toJson(listProductInfo));
        }
        map.put("orderType", "shareBase");
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.travel-app.example/account/toPayList2.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookShareBaseHotelActivity.this, "获取卡宝列表");


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookShareBaseHotelActivity.this)) {
                            UIHelper.show(PaymentBookShareBaseHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookShareBaseHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            System.out.println("COFBHA获取所有卡宝列表信息：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultToPayAllList = gson.fromJson(responseInfo.result, ResultToPayAllList.class);
                                Message msg = new Message();
                                msg.what = GET_PAY_ALL_DETAIL;
                                myHandler.sendMessage(msg);

                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookShareBaseHotelActivity.this, message);
                                if (code.equals("1017")) {//重新登录
                                    ConfigApplication.getInstanse().login(PaymentBookShareBaseHotelActivity.this);
                                    PaymentBookShareBaseHotelActivity.this.finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }


    /**
     * Asks the server for a quote with the current selection: each method's T/F flag, the chosen
     * coupon, consume card and fix codes, the dates and the room count. A 200 reply is parsed into
     * resultCalcHousePrice2Entity and handed to myHandler; any other code only shows the server
     * message and keeps the previous quote. Each call sends its own request, so whichever reply
     * arrives last decides what is shown.
     */
    private void getCalcHousePrice() {
        user = UserService.get(PaymentBookShareBaseHotelActivity.this);
        Map<String, String> map = new HashMap<String, String>();//需要验证token
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        // The coupon goes out only when support is exactly T, the flag is set and an id exists.
        if ("T".equals(couponSupport)) {//支持优惠券
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    map.put("userCouponId", couPonId);
                }
            }
        }

        // The consume card is keyed on the checkbox state, not on an isUse flag.
        if ("T".equals(consumeCardSupport)) {//支持吾游卡
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(wuYouCardCode)) {
                    map.put("consumeCardCode", wuYouCardCode);
                }
            }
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
        if (!Utils.isNull(isOwner)) {
            map.put("isOwner", isOwner);
        }
        if (isUseShareAcc) {
            map.put("isSelf", "T");
        } else {
            map.put("isSelf", "F");
        }

        if (isUseWyb) {
            map.put("isWuyou", "T");
        } else {
            map.put("isWuyou", "F");
        }
        map.put("beginDate", startDays);
        map.put("endDate", endDays);
        map.put("prdNum", houseNum + "");//预约间数
        map.put("orderType", "shareBase");

        // listJosn is emptied first, so prdInfos always holds exactly one entry with roomCode,
        // houseNum and ratePlanId.
        listJosn.clear();
        Gson gson = new Gson();
        ResultShopCartBean1 sendResultShopCartBean = new ResultShopCartBean1();
        sendResultShopCartBean.setPrdCode(roomCode);
        sendResultShopCartBean.setNum("" + houseNum);
        sendResultShopCartBean.setRatePlanId("" + ratePlanId);
        listJosn.add(sendResultShopCartBean);
        if (!Utils.isNull(listJosn)) {
            prdInfos = gson.toJson(listJosn);
            map.put("prdInfos", prdInfos + "");
        }
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.travel-app.example/order/calcHousePrice5.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookShareBaseHotelActivity.this, "计算价格");


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookShareBaseHotelActivity.this)) {
                            UIHelper.show(PaymentBookShareBaseHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookShareBaseHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Any reply reaching onSuccess re-enables the back arrow disabled in
                        // getToPayList, whatever its code; a transport failure leaves it disabled.
                        ivBack.setClickable(true);
                        isBack = true;
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            System.out.println("点数+价格返回=" + responseInfo.result);
                            String code = obj.getString("code");

                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultCalcHousePrice2Entity = gson.fromJson(responseInfo.result, ResultCalcHousePrice2Entity.class);
                                Message msg = new Message();
                                msg.what = GET_PRICE_FOR_HOUSE_TYPEL;
                                myHandler.sendMessage(msg);

                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookShareBaseHotelActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * Buffer for the single product entry of getCalcHousePrice, cleared before each use.
     */
    private List<ResultShopCartBean1> listJosn = new ArrayList<>();


    /**
     * The card and share-account ticks request a quote unconditionally.
     */
    private void judgeCalcHousePriceParamsCard() {
        getCalcHousePrice();
    }

    /**
     * If the last quote still left something due, the coupon is simply added. If it left 0, a
     * ticked share-account box is unticked first, and then a quote is requested.
     */
    private void judgeCalcHousePriceParamsCoupon() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxShareAcc.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxShareAcc.setChecked(false);//此时点击会触发触发事件
                isClickCard = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    private void judgeCalcHousePriceParamsShareAcc() {
        getCalcHousePrice();
    }

    /**
     * Works on the due left by the last quote, before this method is applied. When that due is 0,
     * the first ticked box in the order share account, coupon is unticked before the quote;
     * otherwise the quote is requested at once.
     */
    private void judgeCalcHousePriceParamsWyb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxShareAcc.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxShareAcc.setChecked(false);//此时点击会触发触发事件
                isClickCard = true;
                getCalcHousePrice();
            } else {
                if (cekBoxCoupon.isChecked()) {
                    isUseCoupon = false;
                    isClickCoupon = false;
                    cekBoxCoupon.setChecked(false);//此时点击会触发触发事件
                    isClickCoupon = true;
                    getCalcHousePrice();
                } else {
                    getCalcHousePrice();
                }
            }
        }
    }

    /**
     * Same rule as for Wyb, with the untick order share account, coupon, Wyb. For example, with 0
     * due and coupon and Wyb ticked, only the coupon is unticked.
     */
    private void judgeCalcHousePriceParamsDjb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxShareAcc.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxShareAcc.setChecked(false);//此时点击会触发触发事件
                isClickCard = true;
                getCalcHousePrice();
            } else {
                if (cekBoxCoupon.isChecked()) {
                    isUseCoupon = false;
                    isClickCoupon = false;
                    cekBoxCoupon.setChecked(false);//此时点击会触发触发事件
                    isClickCoupon = true;
                    getCalcHousePrice();
                } else {
                    if (cekBoxWyb.isChecked()) {
                        isUseWyb = false;
                        isClickWyb = false;
                        cekBoxWyb.setChecked(false);//此时点击会触发触发事件
                        isClickWyb = true;
                        getCalcHousePrice();
                    } else {
                        getCalcHousePrice();
                    }
                }
            }
        }
    }

    /**
     * Same rule, with the untick order share account, coupon, Wyb, Djb.
     */
    private void judgeCalcHousePriceParamsFix() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxShareAcc.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxShareAcc.setChecked(false);//此时点击会触发触发事件
                isClickCard = true;
                getCalcHousePrice();
            } else {
                if (cekBoxCoupon.isChecked()) {
                    isUseCoupon = false;
                    isClickCoupon = false;
                    cekBoxCoupon.setChecked(false);//此时点击会触发触发事件
                    isClickCoupon = true;
                    getCalcHousePrice();
                } else {
                    if (cekBoxWyb.isChecked()) {
                        isUseWyb = false;
                        isClickWyb = false;
                        cekBoxWyb.setChecked(false);//此时点击会触发触发事件
                        isClickWyb = true;
                        getCalcHousePrice();
                    } else {
                        if (cekBoxDjbMoney.isChecked()) {
                            isUseDjb = false;
                            isClickDjb = false;
                            cekBoxDjbMoney.setChecked(false);//此时点击会触发触发事件
                            isClickDjb = true;
                            getCalcHousePrice();
                        } else {
                            getCalcHousePrice();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule, with the untick order share account, coupon, Wyb, Djb, fix, consume card. For the
     * consume card, the quote comes from its own listener, which fires when the box is unticked,
     * so no direct call is made in that branch.
     */
    private void judgeCalcHousePriceParamsCash() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxShareAcc.isChecked()) {
                isUseCard = false;
                isClickCard = false;
                cekBoxShareAcc.setChecked(false);//此时点击会触发触发事件
                isClickCard = true;
                getCalcHousePrice();
            } else {
                if (cekBoxCoupon.isChecked()) {
                    isUseCoupon = false;
                    isClickCoupon = false;
                    cekBoxCoupon.setChecked(false);//此时点击会触发触发事件
                    isClickCoupon = true;
                    getCalcHousePrice();
                } else {
                    if (cekBoxWyb.isChecked()) {
                        isUseWyb = false;
                        isClickWyb = false;
                        cekBoxWyb.setChecked(false);//此时点击会触发触发事件
                        isClickWyb = true;
                        getCalcHousePrice();
                    } else {
                        if (cekBoxDjbMoney.isChecked()) {
                            isUseDjb = false;
                            isClickDjb = false;
                            cekBoxDjbMoney.setChecked(false);//此时点击会触发触发事件
                            isClickDjb = true;
                            getCalcHousePrice();
                        } else {
                            if (cekBoxFix.isChecked()) {
                                isUseFix = false;
                                isClickFix = false;
                                cekBoxFix.setChecked(false);//此时点击会触发触发事件
                                isClickFix = true;
                                getCalcHousePrice();
                            } else {
                                if (cekBoxWuYouCard.isChecked()) {
                                    cekBoxWuYouCard.setChecked(false);
                                } else {
                                    getCalcHousePrice();
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Shows the card row when the user has cards and hides it otherwise.
     */
    public void isUseA(boolean isHasCardList) {
        if (isHasCardList) {
            rltSelectYHCard.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectYHCard.setVisibility(View.GONE);
        }
    }

    /**
     * With fix entries, both the row and its detail line become visible. Without them, the row is
     * hidden and made unclickable, its box made unclickable, and its name greyed with the
     * none-available text.
     */
    public void isUseB(boolean isHasDqCardList) {
        if (isHasDqCardList) {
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


    public void isUseC(boolean isHasDjb) {//兑计币
        if (isHasDjb) {
            rltDjbMoney.setVisibility(View.GONE);
            initCardPayTypeView();
        } else {
            rltDjbMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cash row only when the user has a cash balance.
     */
    public void isUseE(boolean isHasCash) {//现金卷
        if (isHasCash) {
            rltSelectCash.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectCash.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the share-account row only for a non-zero point balance.
     */
    public void isUseF(boolean isHasShareAcc) {
        if (isHasShareAcc) {
            rltSelectShareAcc.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectShareAcc.setVisibility(View.GONE);
        }
    }


    /**
     * Shows or hides the Wyb row together with its detail line.
     */
    public void isUseD(boolean isHasIsUseD) {
        if (isHasIsUseD) {
            rltSelectWyb.setVisibility(View.VISIBLE);
            rltWybDetail.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectWyb.setVisibility(View.GONE);
            rltWybDetail.setVisibility(View.GONE);
        }
    }


    private void initCardPayTypeView() {
    }


    /**
     * Records the tentative card pick from the card selector. Unticking clears it, so confirming
     * afterwards unticks the card box.
     */
    public void getNewUserCards(UserCardList userCardList, boolean isCheck) {
        if (isCheck) {
            yuXuanCardCode = userCardList.getCardNo();
        } else {
            yuXuanCardCode = null;
        }
    }

    /**
     * 选卡界面 更新加载的卡
     *
     * @param userCardList
     */
    private void updateLoadPopCardList(List<UserCardList> userCardList) {

        // Replaces the selector's list and preselects the first card: its number becomes both
        // cardCode and yuXuanCardCode, and its type becomes nowPayCardType. A first card without
        // type stops the preselection after the list copy. The list must not be empty, which
        // initYhCardList checks before calling.
        userCardLists.clear();
        userCardLists.addAll(userCardList);
        if (!Utils.isNull(userCardList.get(0))) {//选中第一个卡的信息
            if (Utils.isNull(userCardList.get(0).getType())) {
                return;
            }
            if (!Utils.isNull(userCardList.get(0).getCardNo())) {
                cardCode = userCardList.get(0).getCardNo();
                yuXuanCardCode = cardCode;
            }
            nowPayCardType = userCardList.get(0).getType();
            toUpdaterltSelectYHCard(userCardList.get(0));
        } else {
            System.out.println("服务端数据出错,不存在卡");
        }
    }

    /**
     * Writes the card name and a rights line built from balance and discount. A sale card with
     * amount 500 and discount 8.5 gives 可用500旅居点酒店享8.5折; with only the discount it gives 酒店享8.5折,
     * and with neither 暂无可享权益. Owner cards use 点 instead of 旅居点, and other types leave the line
     * null.
     */
    private void toUpdaterltSelectYHCard(UserCardList userCardList) {
        setTextView(tvCardName, userCardList.getName(), null, null);
        String cardRateAndAmount = null;
        System.out.println("userCard=" + userCardList.toString());
        if (userCardList.getType().equals("sale")) {//旅居卡
            if (!Utils.isNull(userCardList.getPaymentAmount())) {
                cardRateAndAmount = "可用" + userCardList.getPaymentAmount() + "旅居点";
                if (!Utils.isNull(userCardList.getDiscount())) {
                    cardRateAndAmount += "酒店享" + userCardList.getDiscount() + "折";
                }
            } else if (!Utils.isNull(userCardList.getDiscount())) {
                cardRateAndAmount = "酒店享" + userCardList.getDiscount() + "折";
            } else {
                cardRateAndAmount = "暂无可享权益";
            }
        }
        if (userCardList.getType().equals("owner")) {//业主卡
            if (!Utils.isNull(userCardList.getPaymentAmount())) {
                cardRateAndAmount = "可用" + userCardList.getPaymentAmount() + "点";
                if (!Utils.isNull(userCardList.getDiscount())) {
                    cardRateAndAmount += "酒店享" + userCardList.getDiscount() + "折";
                }
            } else if (!Utils.isNull(userCardList.getDiscount())) {
                cardRateAndAmount = "酒店享" + userCardList.getDiscount() + "折";
            } else {
                cardRateAndAmount = "暂无可享权益";
            }
        }
        setTextView(tvCardRights, cardRateAndAmount, null, null);
    }


    /**
     * Records the tentative fix pick, code and name together, or clears both when the entry is
     * unticked.
     */
    public void getNewUserFixs(UserFixList userFixList, boolean isCheck) {
        if (isCheck) {
            yuXuanFixCode = userFixList.getFixCode();
            yuXuanFixName = userFixList.getFixName();
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }

    private void updateLoadPopFixList(List<UserFixList> userFixList) {
        // Preselects the first fix entry as fixCode, fixName and yuXuanFixCode; its totalAmount
        // must parse as a number. The list must not be empty, which initFix checks before calling.
        userFixLists.clear();
        userFixLists.addAll(userFixList);
        if (!Utils.isNull(userFixList.get(0))) {
            fixCode = userFixList.get(0).getFixCode();
            fixName = userFixList.get(0).getFixName();
            yuXuanFixCode = fixCode;
            nowFixMoney = Double.parseDouble(userFixList.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(userFixList.get(0));
        } else {
            System.out.println("服务端数据出错,不存在定期卡");
        }
    }

    /**
     * Discount text of the last shown fix entry. updateViewForBackPrice shows its row again when
     * fix ends up unused.
     */
    private String discountDesc;

    private void toUpdaterltSelectFixCard(UserFixList userFixList) {
        // Shows the fix name and the available amount, so a totalAmount of 300 gives 可用300元. The
        // discount description row is shown only while fix is not in use and the entry has a
        // description.
        discountDesc = userFixList.getIsDiscountDesc();
        setTextView(tvFixName, userFixList.getFixName(), null, null);
        String cardRights = null;
        System.out.println("fixCard=" + userFixList.toString());
        if (!Utils.isNull(userFixList.getTotalAmount())) {
            cardRights = "可用" + userFixList.getTotalAmount() + "元";
        }
        setTextView(tvFixRights, cardRights, null, null);
        if (isUseFix) {
            rltDiscountDesc.setVisibility(View.GONE);
        } else {
            if (!Utils.isNull(userFixList.getIsDiscountDesc())) {
                rltDiscountDesc.setVisibility(View.VISIBLE);
                setTextView(tvDiscountDesc, discountDesc.trim(), null, null);

            } else {
                rltDiscountDesc.setVisibility(View.GONE);
                setTextView(tvDiscountDesc, discountDesc, null, null);
            }
        }
    }

    /**
     * Parses the available balance and shows it with two decimals, so 1200 becomes 1200.00. The
     * string must be numeric; the three methods below work the same way for their own rows.
     */
    private void updateLoadDjbLive(String prePayedTotalAmount) {
        nowDjbMoney = Double.parseDouble(prePayedTotalAmount);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
    }

    private void updateLoadShareAccLive(String lvjuPointStr) {
        nowShareAcc = Double.parseDouble(lvjuPointStr);
        setTextView(tvHaveShareAcc, String.format("%.2f", nowShareAcc), "可用", "旅居点");
    }

    private void updateLoadWybLive(String consumeCardTotalAmount) {
        nowWyb = Double.parseDouble(consumeCardTotalAmount);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
    }

    private void updateLoadCashLive(String couponTotalAmount) {
        nowCash = Double.parseDouble(couponTotalAmount);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    //可用优惠券
    private void getCouponNum(String price) {
        // Asks the server how many coupons fit a payable price. A successful reply always drops
        // the chosen coupon id, and a count of 0 writes 暂无可用 into the count label; other counts
        // change nothing else.
        user = UserService.get(PaymentBookShareBaseHotelActivity.this);

        Map<String, String> map = new HashMap<String, String>();//需要验证token
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        map.put("payablePrice", price);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.travel-app.example/order/countUsableCoupon.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(PaymentBookShareBaseHotelActivity.this)) {
                    UIHelper.show(PaymentBookShareBaseHotelActivity.this, "连接中，请稍后！");

                } else {
                    UIHelper.show(PaymentBookShareBaseHotelActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    System.out.println("可用优惠券数=" + responseInfo.result);
                    String code = obj.getString("code");
                    if (code != null && code.equals("200")) {
                        String data = obj.getString("data");
                        couPonId = null;
                        if (Double.parseDouble(data) == 0d) {
                            setTextView(tvCouponNum, "暂无可用", null, null);
                        }

                    } else {
                        String message = obj.getString("message");
                        Toaster.showLong(PaymentBookShareBaseHotelActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes open layers one at a time: first the detail panel, then the password
        // panel with its keyboard, and only then the screen. It returns true in these cases so the
        // key is consumed; the null checks finish the screen directly when a view is missing.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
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
                        imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                    } else {
                        finish();
                    }

                    return true;

            }

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Loads the room detail used by the bed-type pop-up. userId and token are added only for a
     * user with a phone number. The reply is stored in resultHotel directly, without a handler
     * step, and failures only show a message, leaving resultHotel as it was.
     */
    private void getHotelDetail() {// 获取详情
        User user = UserService.get(PaymentBookShareBaseHotelActivity.this);
        Map<String, String> map = new HashMap<String, String>();//需要验证token
        if (!Utils.isNull(user.getTelNum())) {
            map.put("userId", "" + user.getUserId());
            map.put("token", user.getToken());
        }

        map.put("shareRoomCode", roomCode);
        if (!Utils.isNull(startDays)) {
            map.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            map.put("endTime", endDays);
        }

        map.put("ratePlanId", ratePlanId);

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.travel-app.example/shareBase/shareRoomDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(PaymentBookShareBaseHotelActivity.this)) {
                    UIHelper.show(PaymentBookShareBaseHotelActivity.this, "连接中，请稍后！");

                } else {
                    UIHelper.show(PaymentBookShareBaseHotelActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("户型详情=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    String code = obj.getString("code");

                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        obj.getString("data");
                        resultHotel = gson.fromJson(responseInfo.result, ResultHoteRoomHomeEntity.class);

                    } else {
                        String message = obj.getString("message");
                        Toaster.showLong(PaymentBookShareBaseHotelActivity.this, message);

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
     * Takes the coupon picked on the coupon list screen; only the result code is checked, not the
     * request code. If the coupon box is already ticked a new quote is requested at once;
     * otherwise ticking it runs the coupon listener, which requests the quote. Cancelled results
     * change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == constants.COUPONID_RESULT_CODE) {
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

    @Override
    public String getPageName() {
        return "ConfirmBookingHotelRoomPage";
    }
}
