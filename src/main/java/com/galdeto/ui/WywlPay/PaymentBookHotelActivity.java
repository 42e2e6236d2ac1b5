package com.galdeto.ui.WywlPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jungly.gridpasswordview.GridPasswordView;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.adapter.hotel.HotelNightlyRatesAdapter;
import com.galdeto.adapter.hotel.MyBookHotelCkPersonNewAdapter;
import com.galdeto.adapter.hotel.MyBookHotelCkPersonOverLandAdapter;
import com.galdeto.adapter.room.MyTagBedTypeSelectAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.hotel.RoomBedTypes;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorArriveDate;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserCardsHotel;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFixHotel;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Payment page for booking a hotel stay: view references, adapters, popup windows, and
 * the order, price and payment state used while paying.
 */
public class PaymentBookHotelActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    // Listens for the "useCouponListener" broadcast; the action check has no further effect
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction() is called before equals, so the intent must carry an action for this
            // line to return normally.
            intent.getAction().equals("useCouponListener");
        }
    }

    private TextView tv_callTo;
    private RelativeLayout rl_callTo;
    private TextView tvHavePayDjbMoney;

    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private PopupWindowSelectorTime menuDayWindow;// 住几天
    private String bedType;// 床型
    private ImageView ivShowBedType, ivHideBedType;

    private GoogleApiClient client;
    /**
     * Starts at 0 until a point balance is assigned.
     */
    private int point;// 积分
    /**
     * Starts at 0 like every int field that has no initializer. Among the int fields, only the
     * room count gets an explicit starting value, 1.
     */
    private int position;

    private TextView   tvSubtotalAddService;// 小计

    private RelativeLayout rltPayPassword, rltBottom;

    private TextView tvForgetPassword;
    // 添加联系人
    private AddCkPersonDao addCkPersonDao;
    //获取增值服务
    private AddServiceDao addServiceDao;
    private BankCardEntityDao bankCardEntityDao;
    // 联系人列表
    private ListViewForScrollView customListViewPerson;
    // 选择套餐
    private PopupWindowCenterYuyue menuWindowYuyue;// 套餐

    // 选择入住和离店日期
    private PopupWindowSelectorArriveDate menuBookRoomsWindowArriveDate;
    private PopupWindowSelectorBookRooms menuBookRoomsWindow;

    // 底部
    private RelativeLayout rltRefundRules;// 退款规则

    // 增值服务列表
    private ListViewForScrollView customListView;
    private ListViewForScrollView clvAddServiceDetail;
    private ListViewForScrollView clvDaysPrice;
    private LinearLayout lytShowAddService;
    // 房间数量
    private List<String> roomNumList = new ArrayList<String>();
    private List<String> roomTimeList = new ArrayList<String>();
    private ImageView ivDown;
    private ImageView ivUp;
    private ConfigApplication mApplication;

    /**
     * Starts false. isClcikBack further down is a separate flag that also starts false.
     */
    private boolean isBack = false;

    /**
     * This map is public, so code outside this activity can read and change it directly.
     */
    public HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    // 选择优惠
    private CheckBox cekBoxCoupon;

    private String areaCode;
    private String areaName;
    // 增值服务
    private TextView tvAdd;

    // 显示用户积分
    private TextView tvPointPrice;

    private String fixPaySupport;
    private String wuyouPaySupport;
    private String couponSupport;
    private String cashPaySupport;
    private String thirdPaySupport;
    private String cardPaySupport;
    private String consumeCardSupport;
    private String djbPaySupport;

    // 显示积分
    private TextView tvAllPoint;
    // 显示人民币
    private TextView tvAllRmb;


    // 退款规则
    private TextView tvRefundRules;
    private String refundRules;
    // 消费卡列表
    private List<UserCardList> userCardLists = new ArrayList<UserCardList>();
    // 云卡列表
    private List<UserFixList> userFixLists = new ArrayList<UserFixList>();
    // 添加常用的联系人
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<AddCkPersonEntity>();

    boolean isInputSuccess = false;// 输入联系人姓名和身份证号码是否成功
    String cekPersonName = null;
    //用户保存信息后返回的实体
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    /**
     * Starts false, so the page treats the user as having no bound card until this is set.
     */
    private boolean isHasCard = false;//是否有绑定卡
    //增值服务实体
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
    //进入下单页第一个页面返回的信息实体
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    //点击立即支付后返回的实体
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    /**
     * The result entities here start as empty instances, not null, so their getters can be reached
     * before any response replaces them.
     */
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    private String orderNo;
    private String tradeNo;

    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
    private TextView tvCardAmounts,tvCardVoucher,tvCardRights,tvCardName;
    private TextView tvCouponName,tvCouponNum;
    private TextView tvFixName,tvFixAmounts,tvFixVoucher,tvFixRights;
    private TextView tvDate,tvDateNum;


    private TextView tvFangType, tvHouseType;
    private TextView etRemark;// 备注
    private ClearEditText etPs;// 身份证号
    private ClearEditText etPhoneNum;// 电话
    private TextView tvArriveTime;
    private RelativeLayout rltDjbMoney;// 抵金币
    private ImageView ivBack, ivBackEditPwd;// 返回
    private TextView tvTitle, tvAllPriceDetail;// 标题,需支付总价
    private TextView tvOrderAllPrice;// 点击付款后改变的总价
    private RelativeLayout rltMingxi, rltViewDetail;// 需支付明细, 点击查看
    private RelativeLayout rltUserCardDetail, rltCashDetail, rltFixDetail,
            rltDjbDetail, rltHideDetail, rltCouponDetail,rltWybDetail;// 消费卡明细,现金明细;积分明细
    private RelativeLayout rltWuYouCardDetail;//吾游卡明细；
    private RelativeLayout rltThirdPartyDetail;
    private CheckBox cekBoxFix, cekBoxDjbMoney,cekBoxWyb, cekBoxCash,
            cekBoxAliPay,cekBoxWuYouCard,cekBoxYHCard;
    private RelativeLayout rltSelectFix, rltSelectWyb,
            rltSelectCoupon, rltSelectCash,rltSelectOtherPay,
            rltSelectWuYouCard,rltSelectYHCard;

    private TextView tvCashName, tvCashAmounts,tvCashVoucher;// name价钱代金券

    private TextView tvHousePriceDetail, tvHouseTypeDetail, tvCashNameDetail,
            tvCashAmountsDetail, tvCashVoucherDetail, tvFixNameDetail,
            tvFixAmountsDetail, tvFixVoucherDetail,
            tvWuYouCardAmountsDetail, tvWuYouCardVoucherDetail,
            tvDjbNameDetail, tvDjbAmountsDetail, tvDjbVoucherDetail,
            tvCouponAmountsDetail, tvCardNameDetail, tvCardAmountsDetail,
            tvCardVoucherDetail,tvThirdPartyNameDetail,
            tvThirdPartyVoucherDetail,tvThirdPartyAmountsDetail,tvWybNameDetail,tvWybAmountsDetail,tvWybVoucherDetail;
    private TextView tvBackWuyouDetail;
    private TextView tvWybName, tvWybAmounts,tvDiscountDesc, tvPayHas,tvWybVoucher ;// 维优宝,消费卡，代金券有，已经支付.
    private TextView tvWuYouCardName, tvWuYouCardAmounts, tvWuYouCardVoucher;// 吾游卡
    private TextView tvWuYouCardRights;

    private TextView tvDjbVoucher, tvDjbAmounts;// 积分,抵金币
    private TextView tvHaveWybs, tvHaveCashs;// 有维优币。拥有现金；
    // 选择实际入住人数
    private int houseNum = 1;// 房间数量
    /**
     * Amounts taken from each balance start at zero, so a total built from them counts nothing
     * until a method is applied.
     */
    private double fixVoucher = 0;
    private double djbVoucher = 0;
    private double wybVoucher = 0;
    /**
     * Unlike the doubles around it, this balance is kept as a string, and it starts as "0" rather
     * than null.
     */
    private String cashPrice = "0";//用户现金

    private double nowFixMoney = 0;
    private double nowDjbMoney = 0;
    private double nowWyb = 0;
    private double nowCash = 0;
    /**
     * Also starts at zero and stays zero until it is assigned.
     */
    private double needPayMoney = 0;

    // 显示云卡的代金券,用户积分抵现金,维优宝,现金代金券,
    private boolean isUseCard = false;
    /**
     * Like isUseCard above, every isUse flag starts false, so no payment method counts as chosen
     * until one is turned on.
     */
    private boolean isUseCoupon = false;
    private boolean isUseFix = false;
    private boolean isUseDjb = false;
    private boolean isUseWyb = false;
    private boolean isUseCash = false;
    private boolean isUseAliPay = false;
    // 其他
    private RelativeLayout rlySelectRooms;// 其他
    private MyGridView gvBedType;
    private RelativeLayout rlyRoomType;// 选择房型1
    private RelativeLayout rltSelectBedType;
    private TextView tvBedType;
    private String strBedType;
    private MyTagBedTypeSelectAdapter myTag2SelectAdapter;

    private TextView tvPersonNum;// 现有几个房多少人

    // 是否选择用户消费卡支付(默认没有选择)
    private String yuXuanCardCode;// 如果是选择支付,传入消费卡code
    private String yuXuanFixCode;// 云卡
    private String yuXuanFixName;// 云卡
    private String cardCode;

    private String fixCode;//云卡
    private String fixName;//云卡
    private String wuYouCardCode;//吾游卡

    private GridPasswordView pswView;
    private RelativeLayout rltPay;//立即支付
    private RelativeLayout rltSupportThirdPay;//第三方支付支持


    private String discountDesc;
    private RelativeLayout rltDiscountDesc;
    private double rmb;


    //数据
    private String hotelName;
    private String ylorderRedisId;
    private String lat;
    private String lng;
    private String houseType,hotelType;
    private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();


    //选择入住日期和离店日期
    private RelativeLayout rltSelectArriveTime;
    /**
     * The map of inputs and the two traveler lists after it stay null until assigned.
     * listTravelerList, declared further down, starts empty instead.
     */
    private HashMap<Integer,EditText> listEdt;
    private List<TravelerBean> listTraveler;
    private String isMainLand;
    private String roomTypeId;
    private String ratePlanId;
    private String hotelId;

    /**
     * The bed-type list stays null until assigned, as do the room id and the day strings after it.
     */
    private List<RoomBedTypes> roomBedTypesList;
    private String roomId;
    private String startDays;
    private String endDays;
    private String days;

    private boolean isClcikBack = false;

    private PopupWindowSelectorUserFixHotel popupWindowSelectorUserFix;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    HotelNightlyRatesAdapter hotelNightlyRatesAdapter;
    private PopupWindowSelectorUserCardsHotel menuUserCardsWindow;// 显示当前套餐所选消费卡
    private PopupWindowSelectorUserWuYouCard popWuYouCard;

    //保存的联系人列表
    private MyBookHotelCkPersonNewAdapter myBookHotelCkPersonAdapter;
    private MyBookHotelCkPersonOverLandAdapter myBookHotelCkPersonOlAdapter;

    private String addServiceJsonstr;//增值服务的字符串
    private String prdName;
    private String nowPayCardType;
    private String prdPayPrice;
    private String prdInfos;


    /**
     * Each balance string below that has a default starts as "0", so it already holds a numeric
     * value before the user's figures are loaded. couPonId and couPonName have no default and stay
     * null until set.
     */
    private String fixPrice = "0";//用户云卡可用
    private String voucherFix = "0";//用户云卡代金券
    private String couponPrice = "0";
    private String wuyou = "0";
    private String wuyouPrice = "0";//用户吾游卡可用；
    private String djbPrice = "0";//用户抵金币可用；
    private String pricePoint = "0";//用户积分可用；
    private String couPonId;
    private String couPonName;

    //上次选择支付方式
    boolean isClickCard = false;
    /**
     * Like isClickCard above, these start false, so at first no method counts as the last one
     * picked.
     */
    boolean isClickCoupon = false;
    boolean isClickWyb = false;
    boolean isClickDjb = false;
    boolean isClickFix = false;
    boolean isClickCash = false;
    /**
     * The room and rate-plan entities have no initializer and stay null until assigned.
     */
    ResultHotelHomeEntityRooms resultHotelHomeEntityRooms;
    ResultHotelHomeEntityRoomsRatePlan resultHotelHomeEntityRoomsRatePlan;

    private List<TravelerBean> listTravelerList = new ArrayList<TravelerBean>();
    private String userId;
    private String userToken;
    private User user;
    /**
     * Starts false and stays false until a save succeeds and sets it.
     */
    private boolean isSaveOrderSuccess = false;
    /**
     * Stays null until assigned, unlike the list fields that are created together with their
     * declaration.
     */
    List<HotelNightlyRates> listNight;

    /**
     * Being final with no initializer, these four must be given a value exactly once in every
     * constructor; the compiler rejects any assignment elsewhere, including onCreate.
     */
    private final int GET_BOOK_ALL_DETAIL;
    private final int GET_PAY_ALL_DETAIL;
    private final int GET_PRICE_FOR_HOUSE_TYPEL;
    private final int CHECK_PAY_PASSWORD_SUCCESS;


    private LinearLayout lytShowRmb;
    private TextView tvHouseNum;
    private LinearLayout lytShowPoint;

    /**
     * Total kept as a double, while needpayrmb below keeps an amount as a string that starts at
     * "0".
     */
    private double needPayMoneyAll = 0;
    private String needpayrmb = "0";
    private String housePrice = "0";
    private String backWuyou = "0";
    private String voucherPrice = "0";
    private List<TravelerBean> listJson;
    private List<ResultShopCartBean1> listJosn;
    private String userDjaMoney = "0";//用户可用的底金币
    private boolean isuserDjbMoney = false;
    private String  orignPrice = "0";

    private PaymentBookHotelActivity.ContractStatusReceiver contractStatusReceiver;
    /**
     * Both the handler and the receiver field above it are null until assigned.
     */
    private Handler myHandler;
    private boolean ifWuYouCardBoxChecked;
    /**
     * The listener fields from here down have no initializer, so each is null until assigned.
     */
    private AdapterView.OnItemClickListener itemClickSelectRoomNum;
    private View.OnClickListener itemBedType;
    private AdapterView.OnItemClickListener itemClickSelectArrive;
    private List<HotelType> listTage2CheckOk;
    private List<HotelType> listTage2Check;
    private String strHotelTypeName;
    private String strHotelTypeCode;
    private String strStarName;
    private String strStarCode;
    private View.OnClickListener itemClickSelectWuYouCard;
    private View.OnClickListener itemClickYuyue;
    private View.OnClickListener itemClickSelectUserCards;
    private View.OnClickListener itemClickSelectFix;

}
