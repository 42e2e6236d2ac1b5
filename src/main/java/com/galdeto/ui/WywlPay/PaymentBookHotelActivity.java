/*
 * Runs the last step of booking hotel rooms. It collects guest names, a contact phone, an arrival
 * window and a mix of payment sources, asks the server to price that mix, and saves the order.
 * Network callbacks only store the parsed reply in a field and post a message code to myHandler,
 * which does the work on the main thread. Start-up is a chain: initData calls getHotelDetail,
 * whose reply starts getToPayList and posts message 200; the pay-list reply runs initDataPayList,
 * which ends in getCalcHousePrice; each price reply runs updateViewForBackPrice, which rewrites
 * the isUse* flags and checkboxes from the returned amounts. Paying validates the form, checks the
 * pay password when nothing is left for third-party payment, saves through toSaveBookOrder, and
 * message 10011 then routes to the third-party payment screen or the order screen.
 */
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
import com.galdeto.constans.constants;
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
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.Toast;
import com.google.android.gms.appindexing.AppIndex;
import com.google.gson.Gson;
import com.galdeto.service.UserService;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.utils.DateUtils;
import android.widget.CompoundButton;
import com.galdeto.ui.Product.PaySuccessActivity;
import android.app.Activity;
import com.galdeto.ui.Mine.Coupon.ToPayListCoupon.ToPayCouponListActivity;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.entity.topaylist.ProductInfo;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.MD5;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.KeyEvent;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;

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
            intent.getAction().equals("useCouponListener");
        }
    }

    /**
     * Holds the call-the-hotel note built in the message 200 branch. Its container rl_callTo is
     * made visible only when the matched room's bed type text contains a '/'; otherwise it is
     * hidden.
     */
    private TextView tv_callTo;
    private RelativeLayout rl_callTo;
    private TextView tvHavePayDjbMoney;

    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private PopupWindowSelectorTime menuDayWindow;// 住几天
    private String bedType;// 床型
    private ImageView ivShowBedType, ivHideBedType;

    private GoogleApiClient client;
    private int point;// 积分
    /**
     * Guest-row index remembered by addTravelers. When the traveler picker returns,
     * onActivityResult writes the chosen name into the listEdt field at this index, so it must
     * still match an existing row at that point.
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
    /**
     * Arrival windows handed to the arrival popup, filled by setArriveTimeList. The position
     * branches in itemClickSelectArrive set the label by index rather than reading this list, so
     * the two must keep the same order.
     */
    private List<String> roomTimeList = new ArrayList<String>();
    private ImageView ivDown;
    private ImageView ivUp;
    private ConfigApplication mApplication;

    private boolean isBack = false;

    public HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    // 选择优惠
    private CheckBox cekBoxCoupon;

    private String areaCode;
    private String areaName;
    // 增值服务
    private TextView tvAdd;

    // 显示用户积分
    private TextView tvPointPrice;

    /**
     * Payment switches copied from the pay-list reply as "T" or "F" strings. consumeCardSupport
     * and couponSupport decide whether the consume-card code and the coupon id go into price and
     * save requests, and thirdPaySupport equal to "F" stops toJumpThirdPartPayActivity. A null
     * switch fails every "T".equals check but also passes every !"F".equals check, so the two
     * styles of test treat a missing switch differently.
     */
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

    /**
     * Outcome of the last guest-name validation in the pay click handler. Each row that passes
     * sets it true; the first failing row sets it false and breaks out, so after the loop it is
     * true only if rows 0 to houseNum-1 all passed.
     */
    boolean isInputSuccess = false;// 输入联系人姓名和身份证号码是否成功
    /**
     * Comma-joined names of the first houseNum guest rows, built only after validation passes and
     * sent as linkMan by toSaveBookOrder. For two rooms with names A and B it becomes "A,B".
     */
    String cekPersonName = null;
    //用户保存信息后返回的实体
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private boolean isHasCard = false;//是否有绑定卡
    //增值服务实体
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
    //进入下单页第一个页面返回的信息实体
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    //点击立即支付后返回的实体
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private PopupWindowSelectorBank popupWindowSelectorBank;
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    /**
     * Order number from the save reply. Message 10011 sets it, a repeat pay press reads it again,
     * and it is passed on to the third-party pay screen, the order screen, the success screen and
     * the trip planning page.
     */
    private String orderNo;
    private String tradeNo;

    /**
     * Latest calculatePrice reply. Message GET_PRICE_FOR_HOUSE_TYPEL copies its string fields into
     * the price strings further down, while updateDetailsView and updateViewForBackPrice also read
     * its consume-card amounts from it directly.
     */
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
    private double fixVoucher = 0;
    private double djbVoucher = 0;
    private double wybVoucher = 0;
    private String cashPrice = "0";//用户现金

    /**
     * Balances parsed from the pay-list reply by updateLoadPopFixList and the updateLoad*Live
     * methods; they are formatted into the "available" labels of each payment row.
     */
    private double nowFixMoney = 0;
    private double nowDjbMoney = 0;
    private double nowWyb = 0;
    private double nowCash = 0;
    /**
     * Third-party remainder after the last price reply, copied from needpayrmb. Zero means the
     * chosen balances cover the order: the pay button then asks for the pay password before
     * saving, and the judgeCalcHousePriceParams* methods drop an earlier source when another is
     * ticked. A non-zero value skips the password and saves straight away.
     */
    private double needPayMoney = 0;

    // 显示云卡的代金券,用户积分抵现金,维优宝,现金代金券,
    private boolean isUseCard = false;
    /**
     * Whether each payment source goes into the next price and save request. The checkbox
     * listeners set them on user ticks, and updateViewForBackPrice overwrites them from the
     * amounts each reply returns, so the server's answer has the last word on which sources are in
     * use.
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
    /**
     * Pending fix-card choice from the fix popup, recorded by getNewUserFixs. It becomes fixCode
     * and fixName only when the popup's confirm button runs itemClickSelectFix, so closing the
     * popup leaves the active fix card unchanged.
     */
    private String yuXuanFixCode;// 云卡
    private String yuXuanFixName;// 云卡
    /**
     * Active card number, sent as cardCode in price requests and cardNo in the save request while
     * isUseCard is true. updateLoadPopCardList sets it to the first card, and after that only the
     * card popup's confirm changes it.
     */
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
     * Guest-row name fields keyed by row index, supplied through setListEdt. Pay validation reads
     * keys 0 to houseNum-1 and onActivityResult writes into the key at position, so the map needs
     * one field per visible row.
     */
    private HashMap<Integer,EditText> listEdt;
    private List<TravelerBean> listTraveler;
    /**
     * Intent extra that chooses the guest adapter in initCkPersonView: "T" or null gives
     * MyBookHotelCkPersonNewAdapter, any other value MyBookHotelCkPersonOverLandAdapter.
     */
    private String isMainLand;
    private String roomTypeId;
    private String ratePlanId;
    private String hotelId;
    private List<RoomBedTypes> roomBedTypesList = new ArrayList<>();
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
     * Amounts from the last price reply, kept as numeric strings because every render passes them
     * through Double.parseDouble. The handler falls back to "0.00" for several of them when the
     * reply omits a value, and a zero amount is what updateViewForBackPrice reads as that source
     * not being applied.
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
     * Guards for the checkbox listeners: each listener acts only while its flag is true. Code that
     * must change a box without firing another price request sets the flag false, calls
     * setChecked, then sets it true again. All start false, so until the first price reply has run
     * updateViewForBackPrice, which leaves every flag true, user ticks change only the box.
     */
    boolean isClickCoupon = false;
    boolean isClickWyb = false;
    boolean isClickDjb = false;
    boolean isClickFix = false;
    boolean isClickCash = false;
    /**
     * 酒店详情接口的房型信息
     **/
    ResultHotelHomeEntityRooms resultHotelHomeEntityRooms = new ResultHotelHomeEntityRooms();
    /**
     * Room and rate plan picked from the hotel-detail reply in message 200 by matching roomId and
     * ratePlanId. With no match they stay the empty defaults created here, and those are what
     * setDetailBottom and the bed-type popup receive.
     */
    ResultHotelHomeEntityRoomsRatePlan resultHotelHomeEntityRoomsRatePlan = new ResultHotelHomeEntityRoomsRatePlan();

    /**
     * Travelers picked in the traveler picker, each tagged with its guest-row index in num so
     * addTravelers can pass back only that row's earlier picks. Cleared whenever initCkPersonView
     * rebuilds the rows.
     */
    private List<TravelerBean> listTravelerList = new ArrayList<TravelerBean>();
    private String userId;
    private String userToken;
    private User user;
    /**
     * Set when message 10011 handles a successful save. From then on the pay button skips
     * validation and saving and goes straight to third-party payment or the success popup, so a
     * second tap does not save the order again.
     */
    private boolean isSaveOrderSuccess = false;
    /**
     * Nightly rates for the chosen rate plan. The nightly adapter is built on this same list in
     * initData, so setDetailBottom clears and refills it in place instead of assigning a new list.
     */
    List<HotelNightlyRates> listNight = new ArrayList<>();
    /**
     * Message codes posted to myHandler. The handler also switches on the literal 200 for the
     * hotel-detail reply and 10011 for the saved order, and checkPayPwdNum posts the literal 4,
     * which has to stay equal to CHECK_PAY_PASSWORD_SUCCESS.
     */
    private final int GET_BOOK_ALL_DETAIL = 1;
    private final int GET_PAY_ALL_DETAIL = 2;
    private final int GET_PRICE_FOR_HOUSE_TYPEL = 3;
    private final int CHECK_PAY_PASSWORD_SUCCESS = 4;


    private LinearLayout lytShowRmb;
    private TextView tvHouseNum;
    private LinearLayout lytShowPoint;

    /**
     * needPayMoneyAll and needpayrmb hold the third-party remainder from the price reply;
     * housePrice, backWuyou and voucherPrice are copied from the same reply and read when filling
     * the detail panel and the third-party pay extras.
     */
    private double needPayMoneyAll = 0;
    private String needpayrmb = "0";
    private String housePrice = "0";
    private String backWuyou = "0";
    private String voucherPrice = "0";
    private List<TravelerBean> listJson = new ArrayList<>();


    /**
     * Product list for the price request; getCalcHousePrice clears it and adds a single entry for
     * the chosen rate plan on every call.
     */
    private List<ResultShopCartBean1> listJosn = new ArrayList<>();
    private String userDjaMoney = "0";//用户可用的底金币
    private boolean isuserDjbMoney = false;
    private String  orignPrice = "0";

    /**
     * Created and registered in onCreate and unregistered in onDestroy; the two calls must stay
     * paired, since unregistering a receiver that was never registered throws.
     */
    private PaymentBookHotelActivity.ContractStatusReceiver contractStatusReceiver;


    /**
     * Runs on the main thread the work that network callbacks hand over: each callback stores its
     * parsed reply in a field and posts a code, and the matching case reads that field. Every case
     * returns early when the reply or its data is null, leaving the screen as it was.
     */
    private Handler myHandler = new Handler() {
        @SuppressWarnings("static-access")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hotel-detail reply: find the room whose id equals roomId, then within it the
                // rate plan whose id equals ratePlanId. If several entries match, the last one
                // found is kept.
                case 200:

                    if (Utils.isNull(resultHotel)) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        return;
                    }
                    for (int i = 0; i < resultHotel.getData().getRooms().size(); i++) {
                        if (roomId.equals(resultHotel.getData().getRooms()
                                .get(i).getRoomDetail().getRoomId())) {
                            resultHotelHomeEntityRooms = resultHotel.getData().getRooms().get(i);
                            for (int j = 0; j < resultHotel.getData().getRooms()
                                    .get(i).getRoomRatePlan().size(); j++) {
                                if (ratePlanId.equals(resultHotel.getData().getRooms()
                                        .get(i).getRoomRatePlan().get(j).getRatePlanId())) {
                                    resultHotelHomeEntityRoomsRatePlan = resultHotel.getData().getRooms()
                                            .get(i).getRoomRatePlan().get(j);
                                }
                            }
                        }
                    }
                    // Fill the nightly price list first; setDetailBottom accepts an unmatched,
                    // empty rate plan and simply hides the list.
                    setDetailBottom(resultHotelHomeEntityRoomsRatePlan);
                    // The call-hotel note appears only when the matched room has a bed type text
                    // containing '/'; a missing bed type, or one without '/', hides it.
                    if (!Utils.isNull(resultHotelHomeEntityRooms.getRoomDetail().getBedType())) {
                        if (resultHotelHomeEntityRooms.getRoomDetail().getBedType().contains("/")) {
                            rl_callTo.setVisibility(View.VISIBLE);
                            String textS = "注：如需选择指定床型，请联系酒店(" + resultHotel.getData().getDetail().getPhone() + ")";
                            SpannableString spanStr = new SpannableString(textS);
                            ClickableSpan clickableSpan = new ClickableSpan() {

                                @Override
                                public void onClick(View widget) {
                                    // A phone value containing '/' holds more than one entry; only
                                    // the text before the last '/' is dialled, so "A/B" dials A,
                                    // and a value without '/' is dialled as it is.
                                    if (resultHotel.getData().getDetail().getPhone().contains("/")) {
                                        String str1 = resultHotel.getData().getDetail().getPhone().substring(0, resultHotel.getData().getDetail().getPhone().lastIndexOf("/"));
                                        // ACTION_DIAL opens the dialler with the number filled in
                                        // and leaves placing the call to the user, so no call
                                        // permission is needed.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + str1));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + resultHotel.getData().getDetail().getPhone()));
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#4ebbc0"));    //设置文字颜色
                                    ds.setUnderlineText(false);
                                }
                            };
                            // Offset 16 is the opening bracket of the fixed prefix, counting
                            // characters from zero, so the link covers the bracket, the phone
                            // number and the closing bracket. Rewording the prefix means moving
                            // this offset with it.
                            spanStr.setSpan(clickableSpan, 16, textS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Without LinkMovementMethod the ClickableSpan is drawn in its colour
                            // but taps on it are never delivered.
                            tv_callTo.setMovementMethod(LinkMovementMethod.getInstance());
                            // A transparent highlight colour means tapping the link leaves no
                            // coloured background.
                            tv_callTo.setHighlightColor(Color.TRANSPARENT);
                            tv_callTo.setText(spanStr);


                        } else {
                            rl_callTo.setVisibility(View.GONE);
                        }
                    } else {
                        rl_callTo.setVisibility(View.GONE);
                    }
                    break;
                // Posted by checkPayPwdNum after the server accepts the pay password; on the
                // zero-remainder path the order is saved only after this check.
                case CHECK_PAY_PASSWORD_SUCCESS:
                    toSaveBookOrder();
                    // 保存订单成功后由10011继续走关闭页面的流程
                    break;
                // Save succeeded. The close-after-save action is broadcast to any receiver
                // registered for it, and isSaveOrderSuccess is set before the null checks, so a
                // later pay press will not save again even when the reply body is incomplete.
                case 10011:
                    Intent intentCloseAfterSaveOrder = new Intent(
                            "closePageAfterSaveOrderListener");
                    sendBroadcast(intentCloseAfterSaveOrder);
                    isSaveOrderSuccess = true;
                    if (Utils.isNull(resultSaveYuyueEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultSaveYuyueEntity.getData().getOrderNo())) {
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                        // The price reply ticks the third-party box exactly when a remainder is
                        // left, so a ticked box sends the saved order on to third-party payment;
                        // otherwise the balances already covered it and the order screen opens
                        // with the order number.
                        if (cekBoxAliPay.isChecked()) {
                            toJumpThirdPartPayActivity(orderNo);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(PaymentBookHotelActivity.this, OrderForHotelNewActivity.class);
                            if (!Utils.isNull(orderNo)) {
                                intent.putExtra("orderNo", orderNo);
                            }
                            startActivity(intent);
                        }
                    }
                    break;

                // Pay-list reply: set up every payment option, which ends with the first price
                // request.
                case GET_PAY_ALL_DETAIL:

                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
                        return;
                    }
                    initDataPayList();
                    break;
                // Price reply: copy every amount into its string field. A missing orignPrice,
                // needpayrmb, backWuyou, housePrice, voucherPrice or wuyouPrice keeps the previous
                // value, while cash, coupon, wuyou, djb and pricePoint fall back to "0.00", which
                // updateViewForBackPrice reads as not applied.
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
                    // The fix-card voucher is kept and shown only when the reply has both a fix
                    // amount and a non-zero voucher; every other combination resets voucherFix to
                    // "0.00" and hides the label, and a missing fix amount also resets fixPrice.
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
                    // needPayMoney is replaced from each reply, so the zero checks in the pay
                    // click and the judge methods use the most recent calculation received.
                    needPayMoneyAll = Double.parseDouble(needpayrmb);
                    needPayMoney = needPayMoneyAll;
                    // The order total comes from orignPrice, e.g. "300" shows as 300.00 after the
                    // currency prefix. The remainder goes to tvAllRmb and tvPayHas with the
                    // third-party box ticked; a zero remainder unticks it, shows 0.00 and hides
                    // the third-party row.
                    setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:\u00a5", null);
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

                    // Sync every payment checkbox with the amounts just stored; this has to come
                    // after the fields above are set, because it reads them.
                    updateViewForBackPrice();
                    break;

            }
        }
    };
    /**
     * Passed to the consume-card popup to tell it whether the box is ticked; set true when the
     * user ticks the box and false when the row is opened while the box is unticked.
     */
    private boolean ifWuYouCardBoxChecked = false;

    /**
     * Room-count choice: the row position is zero-based, so the third row gives houseNum 3. The
     * nightly list is redrawn with the new count, the guest rows are rebuilt blank, dropping names
     * already typed, and a new price is requested.
     */
    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            menuBookRoomsWindow.dismiss();
            houseNum = (position + 1);
            setTextView(tvHouseNum, houseNum + "", null, "间");
            if (!Utils.isNull(listNight)) {

                hotelNightlyRatesAdapter.change((ArrayList<HotelNightlyRates>) listNight, houseNum + "");
            }

            initCkPersonView();
            getCalcHousePrice();
        }
    };
    /**
     * Bed-type details popup: the close icon dismisses it, and tapping the collapsed area swaps it
     * for the full facility list.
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
            }
        }
    };

    /**
     * Arrival window choice: positions 0 to 4 each set a fixed label, and that label text is later
     * sent as arrivalTime, so these strings are exactly what the save request carries. Any other
     * position leaves the previous text.
     */
    private AdapterView.OnItemClickListener itemClickSelectArrive = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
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
     * Bed types offered (listTage2Check, filled by setBedType) and those ticked (listTage2CheckOk,
     * kept free of duplicates by setCheckTag2); both lists are handed to a new grid adapter each
     * time the grid is opened.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<>();
    private List<HotelType> listTage2Check = new ArrayList<>();
    private String strHotelTypeName;
    private String strHotelTypeCode;
    private String strStarName;
    private String strStarCode;

    private View.OnClickListener itemClickSelectWuYouCard = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qb_confirm:
                    popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked = false;
                    boolean ifChecked = false;
                    // A card counts as chosen when the popup's adapter holds its position. It sets
                    // the card code and requests a new price. With none chosen, only the toast shows.
                    for (int i = 0; i < popWuYouCard.list.size(); i++) {
                        // The popup adapter's chosen index marks the picked card. The box is
                        // ticked only after wuYouCardCode is set; since that setChecked is not a
                        // user press, the box listener does not recalculate, and the explicit
                        // getCalcHousePrice below does it with the new code.
                        if (i == popWuYouCard.myBankListAdapter.chosen) {
                            popWuYouCard.dismiss();
                            wuYouCardCode = popWuYouCard.list.get(i).getCode();
                            cekBoxWuYouCard.setChecked(true);
                            tvWuYouCardName.setText(popWuYouCard.list.get(i).getCardName());
                            tvWuYouCardRights.setText("可用" + popWuYouCard.list.get(i).getCardPrdBalance() + "元");
                            getCalcHousePrice();
                            ifChecked = true;
                        }
                    }
                    if (!ifChecked) {
                        Toast.makeText(mContext, "还没有选择吾游卡", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Popup shown after a fully covered order is saved: cancel closes the page, while go opens the
     * trip planning page with the hotel id, the order number and fromBookroom "1", then closes
     * this one.
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel: {
                    menuWindowYuyue.dismiss();
                    finish();
                }
                break;
                case R.id.rltGo:
                    Intent intent = new Intent(PaymentBookHotelActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(hotelId)) {
                        intent.putExtra("hotelId", hotelId + "");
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
            }
        }
    };
    /**
     * Card popup. Confirm copies the pending yuXuanCardCode into cardCode and refreshes the card
     * row and nowPayCardType. If no card was in use, ticking the box lets its listener request the
     * price; if one was, the box is already ticked, setChecked fires no change, so the price is
     * requested here instead. With no pending choice the box is unticked.
     */
    private View.OnClickListener itemClickSelectUserCards = new View.OnClickListener() {
        @Override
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
    /**
     * Fix-card popup, same pattern as the card popup: the pending code and name become active only
     * on confirm, and the price is requested directly when fix is already in use, because
     * re-ticking a ticked box fires no listener.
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



    /**
     * Reads the booking from the intent and loads the signed-in user, then builds views before
     * data because initData writes into them. The rmb extra must be a numeric string, since
     * Double.parseDouble throws on null or other text, and UserService must return a user, whose
     * id and token are read straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("useCouponListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_payment_booking_hotel);
        Intent intent = getIntent();
        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        houseType = intent.getStringExtra("houseType");
        hotelId = intent.getStringExtra("hotelId");
        hotelName = intent.getStringExtra("hotelName");
        roomId = intent.getStringExtra("roomId");
        ratePlanId = intent.getStringExtra("ratePlanId");
        roomTypeId = getIntent().getStringExtra("roomTypeID");
        bedType = intent.getStringExtra("bedType");
        rmb = Double.parseDouble(intent.getStringExtra("rmb"));
        days = intent.getStringExtra("days");
        hotelType = intent.getStringExtra("hotelType");
        refundRules = intent.getStringExtra("refundRules");
        isMainLand = intent.getStringExtra("isMainLand");
        ylorderRedisId = intent.getStringExtra("ylorderRedisId");
        user = UserService.get(mContext);
        new Gson();
        strBedType = intent.getStringExtra("strBedType");
        userId = user.getUserId() + "";
        userToken = user.getToken() + "";
        initView();
        initData();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    public HashMap<Integer, EditText> getListEdt() {
        return listEdt;
    }

    /**
     * The only assignment of listEdt in this class; until it is called, the pay button reports the
     * first guest as missing.
     */
    public void setListEdt(HashMap<Integer, EditText> listEdt) {
        this.listEdt = listEdt;
    }


    /**
     * Finds every view and attaches listeners. Views are looked up before any data arrives, so
     * every later method can assume these fields are set.
     */
    private void initView() {
        rl_callTo = (RelativeLayout) findViewById(R.id.rl_callTo);
        tv_callTo = (TextView) findViewById(R.id.tv_callTo);
        etPs = (ClearEditText) findViewById(R.id.etPs);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, hotelName, null, null);
        rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);
        rltRefundRules = (RelativeLayout) findViewById(R.id.rltRefundRules);
        tvRefundRules = (TextView) findViewById(R.id.tvRefundRules);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        rlySelectRooms = (RelativeLayout) findViewById(R.id.rlySelectRooms);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        rlyRoomType = (RelativeLayout) findViewById(R.id.rlyRoomType);
        tvFangType = (TextView) findViewById(R.id.tvFangType);
        rltDiscountDesc = (RelativeLayout) findViewById(R.id.rltDiscountDesc);
        tvDiscountDesc = (TextView) findViewById(R.id.tvDiscountDesc);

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

        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);

        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // Only price replies decide whether the third-party box is ticked, so the user cannot
        // toggle it.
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

        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        // The detail panel starts hidden; the summary row opens it and refreshes its contents.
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

        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);

        rltSelectWuYouCard = (RelativeLayout) findViewById(R.id.rltSelectWuYouCard);
        cekBoxWuYouCard = (CheckBox) findViewById(R.id.cekBoxWuYouCard);
        tvWuYouCardName = (TextView) findViewById(R.id.tvWuYouCardName);
        tvWuYouCardAmounts = (TextView) findViewById(R.id.tvWuYouCardAmounts);
        tvWuYouCardRights = (TextView) findViewById(R.id.tvWuYouCardRights);
        tvWuYouCardVoucher = (TextView) findViewById(R.id.tvWuYouCardVoucher);
        // The consume-card row opens the card popup through onClick.
        rltSelectWuYouCard.setOnClickListener(this);

        rltWuYouCardDetail = (RelativeLayout) findViewById(R.id.rltWuYouCardDetail);
        tvWuYouCardVoucherDetail = (TextView) findViewById(R.id.tvWuYouCardVoucherDetail);
        tvWuYouCardAmountsDetail = (TextView) findViewById(R.id.tvWuYouCardAmountsDetail);

        //设置密码的输入文本框
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Fires once every cell of the grid is filled: the password panel and keyboard are
                // hidden first, then the typed digits go to checkPayPwdNum, whose success leads to
                // saving the order.
                rltPayPassword.setVisibility(View.GONE);
                ((InputMethodManager) PaymentBookHotelActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        pswView.getWindowToken(), 0);
                //做了校验会员支付密码是否正确
                checkPayPwdNum(pswView.getPassWord());
            }


        });

        // Opens the pay-password reset flow; this page keeps its state while that screen is open.
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(PaymentBookHotelActivity.this, MyPayPwdEnterCekNumActivity.class));
            }
        });
        rltSelectFix.setOnClickListener(this);
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltSelectYHCard.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        rltSelectCoupon.setOnClickListener(this);

        // Pay button. A visible detail panel is collapsed first; NoDoubleClickListener and
        // Utils.isFastDoubleClick both guard against repeated taps, because a pass through this
        // handler can save an order.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                //防多次点击处理
                if (Utils.isFastDoubleClick()) {
                    return;
                }


                // Before the first successful save: validate the guest rows and the phone, then
                // either check the password (nothing left to pay) or save straight away. After a
                // save: reuse the saved order.
                if (!isSaveOrderSuccess) {
                    //入住1的人的特殊处理
                    if (Utils.isNull(listEdt)) {
                        showToast("请填写入住人1信息");
                    } else {
                        System.out.println("入住联系人信息=" + listEdt.size());
                        if (listEdt.size() != 0) {
                            // One named guest is required per room. Example: with houseNum 2 and a
                            // map holding only key 0, size 1 is not more than index 1, so the
                            // second guest is reported missing.
                            for (int i = 0; i < houseNum; i++) {
                                if (listEdt.size() <= (i)) {
                                    showToast("请填写入住人" + (i + 1) + "信息");
                                    isInputSuccess = false;
                                    break;
                                } else if (Utils.isNull(listEdt.get(i)) || listEdt.get(i).getText().toString().equals("")) {
                                    showToast("请填写入住人" + (i + 1) + "信息");
                                    System.out.println("入住联系人" + i + "名字=" + listEdt.get(i));
                                    isInputSuccess = false;
                                    break;
                                }
                                String trim = listEdt.get(i).getText().toString().trim();
                                trim = Utils.stringFilter(trim);//过滤特殊字符

                                // Utils.stringFilter strips characters it rejects; if the trimmed
                                // name changes, it held such a character and the row is refused.
                                if (!listEdt.get(i).getText().toString().trim().equals(trim)) {

                                    Toast.makeText(mContext, "入住人" + (i + 1) + "姓名不合法！", Toast.LENGTH_SHORT).show();
                                    isInputSuccess = false;
                                    break;
                                }
                                isInputSuccess = true;
                            }
                            if (!isInputSuccess) {
                                return;
                            } else {
                                //拼接所有入住人的姓名
                                for (int i = 0; i < houseNum; i++) {
                                    // Names are joined in row order with commas, restarting from
                                    // row 0 on each pass so a second attempt does not append to
                                    // the first.
                                    if (i == 0) {
                                        cekPersonName = (listEdt.get(0)).getText().toString().trim();
                                    } else {
                                        cekPersonName += "," + (listEdt.get(i)).getText().toString().trim();
                                    }
                                }
                                //判断入住联系人电话
                                if (Utils.isNull(etPhoneNum)) {
                                    showToast("请输入联系人电话号码");
                                } else if ("".equals(etPhoneNum.getText().toString())) {
                                    showToast("请输入联系人电话号码");
                                } else if (FormValidation.isMobileNO(etPhoneNum.getText().toString())) {
                                    // With nothing left to pay the order draws only on balances,
                                    // so the pay password is checked first and
                                    // CHECK_PAY_PASSWORD_SUCCESS then saves; with a remainder the
                                    // save goes ahead and message 10011 sends the order to
                                    // third-party payment.
                                    if (needPayMoney == 0) {
                                        editPayPassWord();
                                    } else {
                                        toSaveBookOrder();
                                    }
                                } else {
                                    showToast("请输入正确的手机号码");
                                }
                            }
                        } else {
                            isInputSuccess = false;
                            showToast("请填写入住人1信息");
                        }
                    }
                } else {
                    // After a save: a remainder reopens third-party payment for the saved order
                    // number; with none, the null checks guard the saved reply before the success
                    // popup is shown.
                    if (needPayMoney != 0) {
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                        toJumpThirdPartPayActivity(orderNo);
                    } else {
                        if (Utils.isNull(resultSaveYuyueEntity)) {
                            showToast("预约入住信息有误,请联系客服");
                        } else if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                            showToast("预约入住信息有误,请联系客服");
                        } else {
                            orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                            showPopupWindowCenterSuccessYuYue();
                        }

                    }

                }
            }
        });

        rlySelectRooms.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The room popup is rebuilt on each tap with the current count plus its unit as
                // the selected label.
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(PaymentBookHotelActivity.this, itemClickSelectRoomNum,
                        roomNumList, "" + houseNum + "间");
                menuBookRoomsWindow.showAtLocation((View) PaymentBookHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        rltSelectArriveTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The arrival popup is rebuilt on each tap and receives the current arrival text
                // as its selected value.
                menuBookRoomsWindowArriveDate = new PopupWindowSelectorArriveDate(PaymentBookHotelActivity.this, itemClickSelectArrive,
                        //可用时间段的选择
                        roomTimeList, "" + tvArriveTime.getText().toString());
                menuBookRoomsWindowArriveDate.showAtLocation((View) PaymentBookHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rlyRoomType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Bed-type details use whatever room and rate plan message 200 matched; before
                // that reply arrives they are the empty defaults.
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(PaymentBookHotelActivity.this, itemBedType,
                        resultHotelHomeEntityRoomsRatePlan, resultHotelHomeEntityRooms);
                popupWBedTypeDetails.showAtLocation((View) PaymentBookHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rltSelectBedType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tapping the bed-type row toggles the grid and its arrow icons; on opening, a
                // fresh adapter receives the offered and ticked lists, so it reflects selections
                // made since the last opening.
                if (gvBedType.getVisibility() == View.VISIBLE) {
                    gvBedType.setVisibility(View.GONE);
                    ivHideBedType.setVisibility(View.VISIBLE);
                    ivShowBedType.setVisibility(View.GONE);
                } else {
                    gvBedType.setVisibility(View.VISIBLE);
                    ivHideBedType.setVisibility(View.GONE);
                    ivShowBedType.setVisibility(View.VISIBLE);
                    myTag2SelectAdapter = new MyTagBedTypeSelectAdapter(PaymentBookHotelActivity.this, (ArrayList) listTage2Check, (ArrayList) listTage2CheckOk);
                    gvBedType.setAdapter(myTag2SelectAdapter);
                }
            }
        });
    }






    /**
     * Copies the rate plan's nightly rates into listNight, the list the adapter was built on, and
     * redraws it with the current room count; a null plan, null list or empty list hides the price
     * list instead.
     */
    private void setDetailBottom(ResultHotelHomeEntityRoomsRatePlan ratePlan){
        if (!Utils.isNull(ratePlan)) {
            if (!Utils.isNull(ratePlan.getNightlyRates())) {
                if (!Utils.isEqualsZero(ratePlan.getNightlyRates().size())) {
                    clvDaysPrice.setVisibility(View.VISIBLE);
                    listNight.clear();
                    listNight.addAll(ratePlan.getNightlyRates());
                    hotelNightlyRatesAdapter.change((ArrayList)listNight,houseNum+"");
                } else {
                    clvDaysPrice.setVisibility(View.GONE);
                }
            } else {
                clvDaysPrice.setVisibility(View.GONE);
            }
        }else {
            clvDaysPrice.setVisibility(View.GONE);
        }

    }

    /**
     * 选中床型（不重复添加）
     */
    public void setCheckTag2(HotelType hotelType){
        // Adds a ticked bed type unless an equal one is already in listTage2CheckOk, then rebuilds
        // the label, so ticking the same type twice leaves one entry.
        boolean isChecked = false;
        for (int i = 0;i<listTage2CheckOk.size();i++){
            if (hotelType.equals(listTage2CheckOk.get(i))){
                isChecked = true;
            }
        }
        if (!isChecked){
            listTage2CheckOk.add(hotelType);
        }
        initBedTypeView();
    }

    /**
     * 取消选中床型
     */
    public void setNoCheckTag2(HotelType hotelType){
        // Removes the first entry equal to the given type, if there is one, and rebuilds the
        // label.
        listTage2CheckOk.remove(hotelType);
        initBedTypeView();
    }


    /**
     * 设置床型
     */
    private void initBedTypeView(){
        // Joins the ticked names and codes with commas in tick order, e.g. two ticked types give
        // "name1,name2" and the matching pair of codes; with nothing ticked the label shows a
        // placeholder.
        strHotelTypeName="";
        strHotelTypeCode="";
        for (int i = 0;i<listTage2CheckOk.size();i++){
            if (strHotelTypeName.equals("")){
                strHotelTypeName=listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode=listTage2CheckOk.get(i).getTypeCode();
            }else {
                strHotelTypeName=strHotelTypeName+","+listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode=strHotelTypeCode+","+listTage2CheckOk.get(i).getTypeCode();

            }
        }
        if (strHotelTypeName.equals("")){
            setTextView(tvBedType,"无",null,null);
        }else {

            setTextView(tvBedType,strHotelTypeName,null,null);
        }
    }
    private void initData() {
        // The nightly adapter is created on listNight with a count of "1"; setDetailBottom later
        // refills the same list and passes the real room count.
        hotelNightlyRatesAdapter = new HotelNightlyRatesAdapter(PaymentBookHotelActivity.this,(ArrayList)listNight,"1");
        clvDaysPrice.setAdapter(hotelNightlyRatesAdapter);
        if (!Utils.isNull(refundRules)) {
            rltRefundRules.setVisibility(View.VISIBLE);
            setTextView(tvRefundRules,refundRules,null,null);
        } else {
            rltRefundRules.setVisibility(View.GONE);
        }

        // Room choices are capped at six.
        setRoomsList(6);
        setArriveTimeList();
        isClcikBack=false;
        setBedType();
        // Starts the network chain: hotel detail, then the pay list, then the first price
        // calculation. Payment options and prices stay empty until these replies arrive.
        getHotelDetail();
        initCheckBox();






        String time = "";
        // Stay label: with both dates it shows check-in and departure; without an end date the raw
        // start value is shown instead.
        if (!Utils.isNull(startDays)) {
            time = time + "入住:" + "：" + DateUtils.getMMDDNoYY(startDays);
        }
        if (!Utils.isNull(endDays)) {
            time = time + "   " + "离开：" + DateUtils.getMMDDNoYY(endDays);
        } else {
            time = startDays;
        }
        setTextView(tvDate, time, null, null);
        setTextView(tvDateNum, days, "    共", "晚");
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvFangType, bedType, null, null);
        initCkPersonView();
        isClcikBack=true;

    }

    /**
     * Offers only the fixed bed types whose code appears among roomBedTypesList's bed codes,
     * keeping the fixed order; with a null or empty roomBedTypesList the bed-type row is hidden
     * and nothing is offered. Ticked types are cleared on each call.
     */
    private void setBedType(){

        List<HotelType> hotelTypes =new ArrayList<>();
        hotelTypes.clear();
        HotelType hotel1 = new HotelType("1000000", "大床", "F");
        HotelType hotel2 = new HotelType("2000000", "双床", "F");
        HotelType hotel3 = new HotelType("A000000", "单床", "F");
        HotelType hotel4 = new HotelType("3000000", "三床", "F");
        HotelType hotel5 = new HotelType("4000000", "四床", "F");
        HotelType hotel6 = new HotelType("B000000", "上下铺", "F");
        HotelType hotel7 = new HotelType("C000000", "通铺", "F");
        HotelType hotel8 = new HotelType("D000000", "榻榻米", "F");
        HotelType hotel9 = new HotelType("E000000", "水床", "F");
        HotelType hotel10 = new HotelType("F000000", "圆床", "F");
        HotelType hotel11 = new HotelType("G000000", "拼床", "F");
        HotelType hotel12 = new HotelType("H000000", "炕", "F");
        hotelTypes.add(hotel1);
        hotelTypes.add(hotel2);
        hotelTypes.add(hotel3);
        hotelTypes.add(hotel4);
        hotelTypes.add(hotel5);
        hotelTypes.add(hotel6);
        hotelTypes.add(hotel7);
        hotelTypes.add(hotel8);
        hotelTypes.add(hotel9);
        hotelTypes.add(hotel10);
        hotelTypes.add(hotel11);
        hotelTypes.add(hotel12);
        if (!Utils.isNull(roomBedTypesList)) {
            if (!Utils.isEqualsZero(roomBedTypesList.size())) {
                rltSelectBedType.setVisibility(View.VISIBLE);
                for (int i = 0;i<hotelTypes.size();i++){
                    for (int j = 0;j<roomBedTypesList.size();j++){
                        if (hotelTypes.get(i).getTypeCode().equals(roomBedTypesList.get(j).getBedCode())){
                            listTage2Check.add(hotelTypes.get(i));
                        }
                    }
                }
            }else {
                rltSelectBedType.setVisibility(View.GONE);
            }
        }else {
            rltSelectBedType.setVisibility(View.GONE);
        }
        listTage2CheckOk.clear();
    }
    /**
     * Stores the pay-list switches, sets up each payment option from the same reply, then asks for
     * the first price; the price reply, not these calls, decides which boxes end up ticked.
     */
    private void initDataPayList() {
        cardPaySupport = resultToPayAllList.getData().getCardSupport();//优惠卡
        fixPaySupport = resultToPayAllList.getData().getFixPaySupport();//长款卡
        djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();//德捷币
        wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();//吾游币
        couponSupport = resultToPayAllList.getData().getCouponSupport();//优惠券
        cashPaySupport = resultToPayAllList.getData().getCashPaySupport();//现金
        consumeCardSupport = resultToPayAllList.getData().getConsumeCardSupport();//消费卡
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
     * 初始化吾游卡
     */
    private void initWuYouCard() {
        // The consume-card row is shown only when the switch is "T" and the list holds cards; it
        // then displays the first card's name and balance. Every other case hides and disables the
        // row, greys the name and stores "F".
        if (!Utils.isNull(resultToPayAllList.getData().getConsumeCardSupport())) {
            if (resultToPayAllList.getData().getConsumeCardSupport().equals("T")) {
                consumeCardSupport = "T";//开启
                if (!Utils.isNull(resultToPayAllList.getData().getListConsumeCard())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListConsumeCard().size())) {

                        // Only the first card in the list is shown.
                        setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
                        tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
                        rltSelectWuYouCard.setVisibility(View.VISIBLE);
                    } else {//列表为空 打开置灰色
                        rltSelectWuYouCard.setEnabled(false);
                        cekBoxWuYouCard.setClickable(false);
                        tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                        setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                        rltSelectWuYouCard.setVisibility(View.GONE);

                    }

                } else {//列表为空 打开置灰色
                    rltSelectWuYouCard.setEnabled(false);
                    cekBoxWuYouCard.setClickable(false);
                    tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                    setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                    rltSelectWuYouCard.setVisibility(View.GONE);
                }
            } else {//开关关闭  打开置灰色
                consumeCardSupport = "F";
                rltSelectWuYouCard.setEnabled(false);
                cekBoxWuYouCard.setClickable(false);
                tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                rltSelectWuYouCard.setVisibility(View.GONE);
            }

        } else {//开关关闭  打开置灰色
            consumeCardSupport = "F";
            rltSelectWuYouCard.setEnabled(false);
            cekBoxWuYouCard.setClickable(false);
            tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
            setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
            rltSelectWuYouCard.setVisibility(View.GONE);
        }
    }


    //第三方开关
    private void initThridPay() {    // ----------------------第三方
        // "F" shows the not-supported note and stores "F"; any other value hides it and stores
        // "T". Without a switch in the reply, thirdPaySupport keeps its earlier value, and
        // toJumpThirdPartPayActivity, which refuses only on "F", lets the jump through.
        if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())) {
            if (resultToPayAllList.getData().getThirdPaySupport().equals("F")) {
                rltSupportThirdPay.setVisibility(View.VISIBLE);
                thirdPaySupport = "F";
            } else {
                rltSupportThirdPay.setVisibility(View.GONE);
                thirdPaySupport = "T";
            }
        }
        // 第三方支付开关结束-------------------------------------------------------------------------
    }

    /**
     * 初始化优惠卡
     */
    private void initYhCardList() {// --------------------------优惠卡
        // A non-empty card list shows the card row and preselects the first card, but isUseCard
        // stays false, so the first price request is made without a card. An empty or missing list
        // hides the row.
        if (!Utils.isNull(resultToPayAllList.getData().getCardList())) {
            if (!Utils.isEqualsZero(resultToPayAllList.getData().getCardList().size())) {
                isUseCard = false;
                isUseA(true);
                updateLoadPopCardList(resultToPayAllList.getData().getCardList());
            } else {
                isUseCard = false;
                isUseA(false);
            }
            isUseCard = false;

        } else {
            isUseCard = false;
            isUseA(false);
        }

    }

    /**
     * 初始化现金账户
     */
    private void initCahs() {
//---------------------现金账户
        if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
            // A zero cash balance hides the cash row; otherwise the row shows the balance. The
            // balance must be numeric, as parseDouble throws otherwise, and cash starts unused
            // either way.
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
     * 初始化长款卡
     */
    private void initFix() {
//---------------------长款卡
        if (!Utils.isNull(resultToPayAllList.getData().getFixList())) {
            // A non-empty fix list shows the row and preselects its first card; an empty or
            // missing list hides and disables the row and marks fix payment unsupported. Fix
            // starts unused in every branch.
            if (!Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {
                isUseFix = false;
                isUseB(true);
                updateLoadPopFixList(resultToPayAllList.getData().getFixList());
            } else {
                fixPaySupport = "F";
                isUseFix = false;
                isUseB(false);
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
     * 初始化德捷币
     */
    private void initDjb() {
        // --------------------------------------德捷币
        if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
            // A non-zero djb balance is stored and put into its available label; djb starts unused
            // whatever the balance.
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
     * 初始化吾游宝
     */
    private void initWyb() {
//---------------------------------吾游宝
        if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {


            // A non-zero wyb balance shows its row and detail row with the balance; zero hides
            // both. Wyb starts unused.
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
     * // ----------------------------优惠券和开关
     */
    private void initCouponList() {
        // Coupon row text: with the switch "T" it prompts for a choice and shows the usable count,
        // or says none can be used; any other switch value, or none, hides the row.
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
     * Box listeners. Most act only while their isClick* guard is true: a tick marks the source
     * used and calls its judge method, which may drop another source first, and an untick marks it
     * unused and recalculates.
     */
    private void initCheckBox() {
        cekBoxYHCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

        cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A coupon can be ticked only after one has been chosen in the coupon screen;
                // without couPonId the box is forced back off, which re-enters this listener once
                // with no further change.
                if (Utils.isNull(couPonId)) {
                    cekBoxCoupon.setChecked(false);
                    isUseCoupon = false;
                } else {
                    if (isClickCoupon) {
                        if (isChecked) {
                            // Ticked: show the chosen coupon's name and the amount from the last
                            // price reply. Unticked: restore the usable count and the prompt, then
                            // recalculate without the coupon.
                            setTextView(tvCouponName, couPonName, null, null);
                            // show the selected coupon's amount
                            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "\u5143");
                            isUseCoupon = true;
                            judgeCalcHousePriceParamsCoupon();
                        } else {
                            setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "\u53ef\u7528", "\u5f20");
                            setTextView(tvCouponName, "\u8bf7\u9009\u62e9\u4f18\u60e0\u5238", null, null);
                            isUseCoupon = false;
                            getCalcHousePrice();
                        }
                    }
                }

            }
        });

        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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


        cekBoxWuYouCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Consume-card box, which has no isClick guard. Unticking resets the row to the
                // first card, clears the chosen code and the cached popup, and recalculates; this
                // also happens when updateViewForBackPrice unticks the box. It reads the first
                // card of the list, so the list must be non-empty.
                if (!isChecked) {
                    setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
                    tvWuYouCardRights.setText("\u53ef\u7528" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "\u5143");
                    tvWuYouCardAmounts.setVisibility(View.GONE);
                    tvWuYouCardVoucher.setVisibility(View.GONE);
                    popWuYouCard = null;
                    wuYouCardCode = null;
                    getCalcHousePrice();
                } else {

                    // Only a user press picks the first card and recalculates here; a tick made in
                    // code, such as from the popup confirm, leaves the price request to its
                    // caller.
                    if (buttonView.isPressed()) {
                        // payment data not loaded yet
                        if (resultToPayAllList == null) {
                            return;
                        }

                        popWuYouCard = null;
                        ifWuYouCardBoxChecked = true;
                        wuYouCardCode = resultToPayAllList.getData().getListConsumeCard().get(0).getCode();

                        // When the remainder last shown is zero or less, ticking this card first
                        // unticks coupon, fix and wyb; each of their listeners recalculates when
                        // its guard is set.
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
     * Fills roomNumList with labels for 1 to num rooms, each number followed by a unit, and stores
     * the list on the application object; popup position p later means p+1 rooms.
     */
    private void setRoomsList(int num) {
        roomNumList.clear();
        for (int i = 0; i < num; i++) {
            roomNumList.add((i + 1) + "\u95f4");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * Five arrival windows in the order itemClickSelectArrive expects, also stored on the
     * application object.
     */
    private void setArriveTimeList() {
        roomTimeList.clear();
        roomTimeList.add("12:00-18:00");
        roomTimeList.add("12:00-20:00");
        roomTimeList.add("12:00-22:00");
        roomTimeList.add("12:00-23:59");
        roomTimeList.add("\u65e0\u6cd5\u786e\u5b9a");
        mApplication.setArriveList(roomTimeList);
    }

    /**
     * Room booking paid successfully.
     */
    private void orderForRoomToPaySuccess() {
        // Shows a toast, opens the pay-success screen with the order number and fromActivity "0",
        // and closes this page.
        Toast.makeText(this, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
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
     * Rebuilds the guest rows from scratch: one blank entry per room, ids "0" to houseNum-1, and a
     * new adapter chosen by isMainLand. Names already typed and picked travelers are dropped.
     */
    private void initCkPersonView() {
        listTravelerList.clear();
        addckPersonList.clear();

        for (int i = 0; i < houseNum; i++) {
            AddCkPersonEntity addckPerson = new AddCkPersonEntity("" + i, null);
            addckPersonList.add(addckPerson);
        }

        if (!Utils.isNull(isMainLand)) {
            if (isMainLand.equals("T")) {
                myBookHotelCkPersonAdapter = new MyBookHotelCkPersonNewAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
            } else {
                myBookHotelCkPersonOlAdapter = new MyBookHotelCkPersonOverLandAdapter(this,(ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonOlAdapter);
            }
        } else {
            myBookHotelCkPersonAdapter = new MyBookHotelCkPersonNewAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
            customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
        }
    }

    /**
     * Resizes the guest rows while keeping existing entries. Example: three entries and num 1 keep
     * the first; three entries and num 4 keep all three and add one with id "3". After shrinking
     * the size equals num, so the second block also runs and passes the same entries again. Only
     * the mainland adapter is updated here.
     */
    private void upDateCkPersonView(int num) {
        setTextView(tvHouseNum, num, "x", null);
        if (num < addckPersonList.size()) {
            List<AddCkPersonEntity> ckPersEnt = new ArrayList<>();
            ckPersEnt.clear();
            for (int i = 0; i < num; i++) {
                ckPersEnt.add(addckPersonList.get(i));
            }
            addckPersonList.clear();
            addckPersonList.addAll(ckPersEnt);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) ckPersEnt);
        }
        if (num >= addckPersonList.size()) {
            // rebuild the list handed to the adapter, adding empty entries for new rooms
            List<AddCkPersonEntity> ckPersEntity = new ArrayList<>();
            ckPersEntity.clear();
            for (int i = 0; i < num; i++) {
                if (i < addckPersonList.size()) {
                    ckPersEntity.add(addckPersonList.get(i));
                } else {
                    AddCkPersonEntity addckPerson = new AddCkPersonEntity("" + i, null);
                    ckPersEntity.add(addckPerson);
                }
            }
            addckPersonList.clear();
            addckPersonList.addAll(ckPersEntity);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) ckPersEntity);
        }

    }

    /**
     * Opens the third-party payment screen for a saved order, unless the third-party switch is
     * "F", in which case a toast shows and the page stays. The extras repeat the stay and, for
     * each ticked source, the amounts from the last price reply formatted to two decimals; the
     * page then closes.
     */
    private void toJumpThirdPartPayActivity(String orderNo) {
        Intent intent = new Intent(this, BookThirdpartyPaymentActivity.class);
        if ("F".equals(thirdPaySupport)) {
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("baseName", hotelName);
        intent.putExtra("houseType", houseType);
        intent.putExtra("houseNum", "" + houseNum);
        intent.putExtra("startDate", startDays);
        intent.putExtra("endDate", endDays);

        Gson gson = new Gson();
        if (!Utils.isNull(listNight) && !Utils.isEqualsZero(listNight.size())) {
            intent.putExtra("listNight", gson.toJson(listNight));
        }
        // "xw" hotels use one order type and every other hotel the other, matching the type used
        // in the price and save requests.
        intent.putExtra("orderNo", orderNo);
        if (hotelType != null && hotelType.equals("xw")) {
            intent.putExtra("orderType", "house_xw");
        } else {
            intent.putExtra("orderType", "house_yl");
        }
        intent.putExtra("productName", houseType);
        intent.putExtra("fromActivity", "0");
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
        // Detail line inserting the room count and the days extra, so two rooms for three nights
        // reads as 2 rooms times 3 nights.
        intent.putExtra("detailName", "房费" + "(" + houseNum + "间*共" + days + "晚)");
        if (Double.parseDouble(housePrice) > 0) {
            intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(housePrice)));
        }
        // orignPrice, housePrice and any formatted amount below must be numeric strings, since
        // each passes through parseDouble.
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
        if (!Utils.isNull(couPonId)) {
            intent.putExtra("couponPrice", couponPrice);
        }
        //吾游卡面额和券面额
        if (cekBoxWuYouCard.isChecked()){
            // Consume-card figures are copied from the detail panel's labels, so they carry what
            // updateDetailsView last wrote and are sent only when both labels are non-empty.
            if ((!tvWuYouCardVoucherDetail.getText().toString().equals("")) &&(!tvWuYouCardAmountsDetail.getText().toString().equals(""))){
                intent.putExtra("tvWuYouCardVoucherDetail", tvWuYouCardVoucherDetail.getText().toString());
                intent.putExtra("tvWuYouCardAmountsDetail", tvWuYouCardAmountsDetail.getText().toString());
            }
        }

        if (cekBoxYHCard.isChecked()) {
            rltUserCardDetail.setVisibility(View.VISIBLE);
            // Card label by type: "sale" and "owner" get their own names and any other type a
            // generic one; nowPayCardType must be set, since equals is called on it.
            intent.putExtra("detailCardName", nowPayCardType.equals("sale") ? "旅居卡" : (nowPayCardType.equals("owner") ? "业主卡" : "其他卡"));
            intent.putExtra("detailCardAmounts", String.format("%.2f", Double.parseDouble(pricePoint)));
            intent.putExtra("detailCardVoucher", String.format("%.2f", Double.parseDouble(voucherPrice)));
        }
        if (cekBoxWyb.isChecked()) {
            intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)));
            intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)));
        }
        if (cekBoxFix.isChecked()) {
            intent.putExtra("detailFixName", fixName);
            if (Double.parseDouble(voucherFix) != 0) {
                intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(voucherFix)));
            }
            intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)));
        }

        if (cekBoxDjbMoney.isChecked()) {
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            // Djb and cash pass the same value as both amount and voucher.
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
        }

        if (cekBoxCash.isChecked()) {
            intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)));
        }
        //返还的度假点
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou", backWuyou);
        }
        startActivity(intent);
        finish();
    }


    private void showPopWuYouCard(boolean boxChecked){
        // Reuses the consume-card popup until a box change clears it, so the list and the ticked
        // flag it shows match the state when it was built.
        if (null == popWuYouCard) {
            popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡", resultToPayAllList.getData().getListConsumeCard(),boxChecked);
        }
        popWuYouCard.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Back closes an open detail panel before it closes the page.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;

            case R.id.rltSelectWuYouCard://选择卡查看弹窗
                // Opens the consume-card popup, telling it the box is unticked when it is.
                if (!cekBoxWuYouCard.isChecked()){
                    ifWuYouCardBoxChecked = false;
                }
                showPopWuYouCard(ifWuYouCardBoxChecked);
                break;


            case R.id.rltSelectYHCard:
                // The card popup preselects the active card only while a card is in use.
                if (!isUseCard) {
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsHotel(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, null);
                } else {
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsHotel(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, cardCode);
                }
                menuUserCardsWindow.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rltSelectCoupon:
                if (Utils.isNull(resultToPayAllList)) {
                    return;
                }

                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;
                }
                // The coupon screen gets the usable and unusable lists as JSON; its answer comes
                // back through onActivityResult, which tests the result code rather than the
                // request code 1106.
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

                // The fix popup preselects the active fix card only while fix is in use.
                if (!isUseFix) {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixHotel(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
                } else {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixHotel(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
                }
                popupWindowSelectorUserFix.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.rltMingxi:
                //详情点击
                if (ivUp.getVisibility() == View.GONE) {
                    // The summary row toggles the detail panel and its arrow icons, and refreshes
                    // the panel from the last price reply on each tap.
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

            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.ivBackEditPwd:
                // Hides the password panel and its keyboard without checking anything; the order
                // is not saved.
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Clears earlier digits so onInputFinish fires only after a fresh full entry, then shows the
     * password panel.
     */
    private void editPayPassWord() {
        //显示密码输入对话框
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * Fills the detail panel from the last price reply: each ticked source shows its row with the
     * amount spent and the value it covers, and unticked sources hide theirs. Nothing changes
     * until a reply with data has arrived.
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
            // A card type other than "sale" or "owner" leaves the name label as it was.
            if (nowPayCardType.equals("sale")) {
                //旅居卡
                setTextView(tvCardNameDetail, "旅居卡", null, null);
            } else if (nowPayCardType.equals("owner")) {
                //业主卡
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
        //详情界面
        //现金券判断
        if (cekBoxCash.isChecked()) {
            rltCashDetail.setVisibility(View.VISIBLE);
            setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        } else {
            rltCashDetail.setVisibility(View.GONE);
        }
        //方案
        if (cekBoxFix.isChecked()) {
            // The fix voucher line is hidden first and shown again only for a non-zero voucher.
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

        //第三方支付
        if (cekBoxAliPay.isChecked()) {
            // The third-party row shows the remainder; its voucher label is filled but stays
            // hidden.
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }
        //优惠券
        if (cekBoxCoupon.isChecked()) {
            // The coupon row needs both a ticked box and a chosen coupon id.
            if (!Utils.isNull(couPonId)) {
                rltCouponDetail.setVisibility(View.VISIBLE);
                setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
            } else {
                rltCouponDetail.setVisibility(View.GONE);
            }
        } else {
            rltCouponDetail.setVisibility(View.GONE);
        }
        //吾游卡抵扣价格
        if (cekBoxWuYouCard.isChecked()){
            if (!Utils.isNull(wuYouCardCode)){
                rltWuYouCardDetail.setVisibility(View.VISIBLE);
                // Consume-card amounts come straight from the reply, so both must be numeric
                // strings whenever the box is ticked with a card chosen.
                setTextView(tvWuYouCardAmountsDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())), "-", "元");
                setTextView(tvWuYouCardVoucherDetail,String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())), "抵", "元");
            }else {
                rltWuYouCardDetail.setVisibility(View.GONE);
            }

        }else {
            rltWuYouCardDetail.setVisibility(View.GONE);
        }

        //上半部分显示
        setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
        // Header: rooms times nights, e.g. 2 rooms and "3" nights, followed by the returned
        // points.
        setTextView(tvHouseTypeDetail, houseNum + "间*" + days + "晚", "房费(", ")");
        setTextView(tvBackWuyouDetail, backWuyou,"总计消费金额返","度假点");


    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects the index client before starting the view action; onStop ends the same action
        // and then disconnects.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction()); // 给app爬虫添加内容
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver); // 取消签约注册广播
    }

    private void showPopupWindowCenterSuccessYuYue() {
        // Shown after a save with nothing left to pay; its buttons are handled by itemClickYuyue.
        menuWindowYuyue = new PopupWindowCenterYuyue(PaymentBookHotelActivity.this, itemClickYuyue);
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
    }

    /**
     * Stores a guest-row name into addckPersonList; index must be below the current row count,
     * which initCkPersonView and upDateCkPersonView keep equal to houseNum.
     */
    public void saveEditData(int index, String markName) {
        addckPersonList.get(index).setName(markName);
    }

    /**
     * Builds the page's view action; onStart and onStop each build an equal one to start and end
     * it.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("PaymentBookHotel Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder(Action.TYPE_VIEW).setObject(object).setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());

        client.disconnect();
    }

    /**
     * 保存预约入住订单
     */
    private void toSaveBookOrder() {

        // Saves the order with the same payment switches the last price used, plus guests, phone,
        // arrival window and dates. User and token are reloaded first. A "200" reply is parsed and
        // handed to message 10011; "1017" opens the login screen; other codes only show the server
        // message.
        user = UserService.get(this);
        userToken = user.getToken();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", userToken);

        if (isUseDjb) {
            map.put("isDjb", "T");
        } else {
            map.put("isDjb", "F");
        }
        if (isUseCard) {
            map.put("cardNo", this.cardCode);
        }

        if (isUseWyb) {
            map.put("isWuyou", "T");
        } else {
            map.put("isWuyou", "F");
        }

        if (isUseFix) {
            map.put("isFix", "T");
            map.put("fixCode", this.fixCode);
        } else {
            map.put("isFix", "F");
        }
        if (isUseCash) {
            map.put("isCash", "T");
        } else {
            map.put("isCash", "F");
        }
        map.put("ylorderRedisId", ylorderRedisId);

        // "xw" hotel orders also carry hotelId and roomTypeID; every other type is sent without
        // them.
        if (hotelType != null && hotelType.equals("xw")) {
            map.put("orderType", "house_xw");
            map.put("hotelId", hotelId);
            map.put("roomTypeID", roomTypeId);
        } else {
            map.put("orderType", "house_yl");
        }
        map.put("prdCode", ratePlanId);
        map.put("arrivalTime", tvArriveTime.getText().toString());
        map.put("num", houseNum + "");
        map.put("prdNum", houseNum + "");

        // A missing start or end date stops the save with a toast before any request is sent.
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

        // The remark is sent only when it is not blank and not the placeholder text.
        if (!etPs.getText().toString().trim().equals("")
                && !etPs.getText().toString().trim().equals("添加其他备注信息")) {
            map.put("remark", etPs.getText().toString().trim());
        }
        // A coupon id is sent only when coupons are not switched off, a coupon is in use and one
        // has been chosen; the consume-card code likewise needs the "T" switch, the ticked box and
        // a chosen card.
        if (!"F".equals(couponSupport) && isUseCoupon) {
            if (!Utils.isNull(couPonId)) {
                map.put("userCouponId", couPonId);
            }
        }
        if ("T".equals(consumeCardSupport)) {
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(this.wuYouCardCode)) {
                    map.put("consumeCardCode", this.wuYouCardCode);
                }
            }
        }
        // cekPersonName is built by the pay click validation, so this method expects that
        // validation to have passed first.
        map.put("linkMan", cekPersonName);
        map.put("linkTel", etPhoneNum.getText().toString());


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/order/saveOrder3.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookHotelActivity.this, "支付中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                            UIHelper.show(PaymentBookHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            System.out.println("保存预约入住订单=" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultSaveYuyueEntity = gson.fromJson(arg0.result, ResultSaveYuyueEntity.class);
                                Message msg = new Message();
                                msg.what = 10011;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookHotelActivity.this, message);
                                if (code.equals("1017")) {
                                    Intent activity = new Intent(PaymentBookHotelActivity.this, LoginActivity.class);
                                    startActivity(activity);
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
     * 获取我的卡宝列表
     */
    private void getToPayList() {
        // Fetches the user's balances and cards for this stay. The back button is disabled here
        // and re-enabled only by a successful price reply. On "200" the reply goes to message
        // GET_PAY_ALL_DETAIL; on "1017" the application's login flow starts and the page closes.
        ivBack.setClickable(false);
        isBack = false;
        user = UserService.get(this);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(hotelId)) {
            map.put("baseCode", hotelId);
            map.put("hotelId", hotelId);
        }
        if (!Utils.isNull(startDays)) {
            map.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            map.put("endTime", endDays);
        }
        Gson gson = new Gson();

        // productInfos is a one-entry JSON list of rate plan, room count, order type and
        // ylorderRedisId.
        if (!Utils.isNull(ratePlanId)) {
            List<ProductInfo> productInfos = new ArrayList<>();
            if (this.hotelType != null && hotelType.equals("xw")) {
                productInfos.add(new ProductInfo(ratePlanId, houseNum + "", "house_xw", ylorderRedisId));
            } else {
                productInfos.add(new ProductInfo(ratePlanId, houseNum + "", "house_yl", ylorderRedisId));
            }
            map.put("productInfos", gson.toJson(productInfos));
        }
        if (hotelType != null && hotelType.equals("xw")) {
            map.put("orderType", "house_xw");
            map.put("roomTypeID", roomTypeId);
        } else {
            map.put("orderType", "house_yl");
        }


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/account/toPayList3.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookHotelActivity.this, "获取卡宝列表");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                            UIHelper.show(PaymentBookHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            System.out.println("COFBHA获取所有卡宝列表信息：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultToPayAllList = gson.fromJson(arg0.result, ResultToPayAllList.class);
                                Message msg = new Message();
                                msg.what = GET_PAY_ALL_DETAIL;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookHotelActivity.this, message);
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(PaymentBookHotelActivity.this);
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
     * ---------------------公用方法-------------------------
     */

    /**
     * 计算酒店房型价格
     */
    private void getCalcHousePrice() {
        // Asks the server to price the current room count with the sources in use; every box
        // change, room change, card or coupon choice ends here. A missing roomId stops it with a
        // toast. A "200" reply is stored and handled by message GET_PRICE_FOR_HOUSE_TYPEL; other
        // codes only show the server message.
        user = UserService.get(this);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");// 用户名
        map.put("token", user.getToken());

        if ("T".equals(consumeCardSupport)) {
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(this.wuYouCardCode)) {
                    map.put("consumeCardCode", this.wuYouCardCode);
                }
            }
        }

        if ("T".equals(this.couponSupport)) {
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    map.put("userCouponId", couPonId);
                }
            }
        }
        // Each source follows its isUse* flag; the card code is added only while a card is in use,
        // and fix also sends its code.
        if (isUseCard) {
            map.put("cardCode", this.cardCode);
        }
        if (isUseFix) {
            map.put("isFix", "T");
            map.put("fixCode", this.fixCode);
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
        map.put("beginDate", startDays);// 入住时间
        map.put("endDate", endDays);// 离店时间
        map.put("prdNum", houseNum + "");

        if (hotelType != null && hotelType.equals("xw")) {
            map.put("orderType", "house_xw");
            map.put("hotelId", hotelId);
            map.put("roomTypeID", roomTypeId);
        } else {
            map.put("orderType", "house_yl");
        }


        // prdInfos is rebuilt on each call as a one-item JSON list and also kept in the prdInfos
        // field.
        listJosn.clear();
        Gson gson = new Gson();

        ResultShopCartBean1 resultShopCartBean = new ResultShopCartBean1();
        resultShopCartBean.setPrdCode(ratePlanId);
        resultShopCartBean.setPrdType(hotelType != null && hotelType.equals("xw") ? "house_xw" : "house_yl");
        resultShopCartBean.setNum(houseNum + "");
        resultShopCartBean.setYlorderRedisId(ylorderRedisId);
        listJosn.add(resultShopCartBean);

        if (!Utils.isNull(listJosn)) {
            this.prdInfos = gson.toJson(listJosn) + "";
            map.put("prdInfos", gson.toJson(listJosn) + "");
        }


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/order/calculatePrice.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookHotelActivity.this, "计算价格");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                            UIHelper.show(PaymentBookHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // A successful reply re-enables back, undoing the disable done in
                        // getToPayList.
                        ivBack.setClickable(true);
                        isBack = true;
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            System.out.println("点数+价格返回=" + arg0.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultCalcHousePrice2Entity = gson.fromJson(arg0.result, ResultCalcHousePrice2Entity.class);
                                Message msg = new Message();
                                msg.what = GET_PRICE_FOR_HOUSE_TYPEL;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookHotelActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * ---------------------支付密码验证-------------------------
     */
    private void checkPayPwdNum(String etPsw) {

        // Checks the pay password with the server. The digits are hashed twice: MD5 of the digits,
        // upper-cased, then MD5 again. "200" posts message 4, which saves the order; any other
        // code shows the server message and passes the code to the application to decide where to
        // go.
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }

        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId() + "");// 用户名
        map.put("accPwd", MD5.encrypt(MD5.encrypt(etPsw).toUpperCase()));// 密码需加密
        map.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/account/validationAccPwd.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(PaymentBookHotelActivity.this, "支付中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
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
                    String firstend = obj.getString("code");
                    if (firstend != null && firstend.equals("200")) {
                        Message msg = new Message();
                        msg.what = 4;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("获取校验码失败" + firstend);
                        String message = obj.getString("message");

                        showToast(message);
                        ConfigApplication.getInstanse().setActivityJumb(firstend, PaymentBookHotelActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判段调用计算酒店房型价格接口参数的变化
     *
     */
    private void judgeCalcHousePriceParamsCard() {


        // A card tick recalculates without dropping any other source, unlike the other judge
        // methods.
        getCalcHousePrice();
    }//扣除的优惠券金额

    /**
     * Judge methods run when a source is ticked. With a remainder left (needPayMoney from the
     * previous reply is non-zero) they just recalculate. With nothing left they first untick one
     * earlier source, checked in the order card, coupon, wyb, djb, fix, consume card. Coupon can
     * only drop the card.
     */
    private void judgeCalcHousePriceParamsCoupon() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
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
     * Wyb drops the card if ticked, else the coupon. Each untick runs with its guard false, so the
     * dropped box's listener does nothing and the single recalculation covers both changes.
     */
    private void judgeCalcHousePriceParamsWyb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                //优惠券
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
     * Djb drops the first ticked of card, coupon and wyb, at most one. Example: card and wyb
     * ticked with nothing left; ticking djb unticks only the card.
     */
    private void judgeCalcHousePriceParamsDjb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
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
     * Fix drops the first ticked of card, coupon, wyb and djb, at most one.
     */
    private void judgeCalcHousePriceParamsFix() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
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
                isUseDjb = false;   //取消大交宝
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
     * Cash drops the first ticked of card, coupon, wyb, djb, fix and consume card. The consume
     * card has no guard, so unticking it makes its own listener recalculate, which is why that
     * branch makes no call here.
     */
    private void judgeCalcHousePriceParamsCash() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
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
                isUseWyb = false;    //取消无忧宝
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb = true;
                getCalcHousePrice();
            } else if (cekBoxDjbMoney.isChecked()) {
                isUseDjb = false;   //取消大交宝
                isClickDjb = false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb = true;
                getCalcHousePrice();
            } else if (cekBoxFix.isChecked()) {
                isUseFix = false;   //取消定期
                isClickFix = false;
                cekBoxFix.setChecked(false);
                isClickFix = true;
                getCalcHousePrice();
            } else if (cekBoxWuYouCard.isChecked()) {
                cekBoxWuYouCard.setChecked(false);    //取消无忧卡
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * 更新计算后的UI
     */
    private void updateViewForBackPrice() {
        // Makes each box match the reply: a guarded source is ticked and marked used exactly when
        // its amount is non-zero, each setChecked running with its guard false so no new request
        // follows. The consume card differs: it is unticked unless both its amounts are positive,
        // and that untick triggers one more calculation.
        if ((resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() != null) && (Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()) > 0)
                && (resultCalcHousePrice2Entity.getData().getConsumeCardPrice() != null) && (Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice()) > 0)) {
            tvWuYouCardAmounts.setVisibility(View.VISIBLE);
            tvWuYouCardVoucher.setVisibility(View.VISIBLE);
            tvWuYouCardAmounts.setText("-" + resultCalcHousePrice2Entity.getData().getConsumeCardPrice() + "元");
            tvWuYouCardVoucher.setText("抵" + resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() + "元");
        } else {
            tvWuYouCardAmounts.setVisibility(View.GONE);
            tvWuYouCardVoucher.setVisibility(View.GONE);
            cekBoxWuYouCard.setChecked(false);   //表示不使用该无忧卡
        }

        /***************************************卡****************************************************/
        if (Double.parseDouble(pricePoint) == 0) {     //==0表示卡没有被选中
            // Card: a zero pricePoint means no card was applied; otherwise show the points spent
            // and the value they cover.
            isClickCard = false;   //防止嵌套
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
        /***************************************优惠券****************************************************/
        if (Double.parseDouble(couponPrice) == 0) {   //优惠券价格等于零表示没有价格
            // Coupon: a zero amount switches the count label to a not-used text unless the prompt
            // is still showing; a non-zero amount is shown with a minus sign.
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
        /***************************************定期****************************************************/
        if (Double.parseDouble(fixPrice) == 0) {     //==0表示该定期没有被选中
            // Fix: a zero amount brings back the discount note if the card has one; a non-zero
            // amount hides it and shows the voucher only when voucherFix is non-zero.
            isClickFix = false;
            cekBoxFix.setChecked(false);
            isClickFix = true;
            isUseFix = false;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
            if (!Utils.isNull(discountDesc)) {//优惠描述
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
            if (Double.parseDouble(voucherFix) != 0) {   //如果定期抵用券不等于零  就显示
                tvFixVoucher.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucher, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");
            } else {
                tvFixVoucher.setVisibility(View.GONE);
            }
        }
        /***************************************大交宝****************************************************/
        if (Double.parseDouble(djbPrice) == 0) {     //大交宝为零表示该宝宝没有选中
            // Djb: the amount label shows, while its voucher label is filled but stays hidden.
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
        /***************************************无忧宝****************************************************/
        if (Double.parseDouble(wuyou) == 0) {
            // Wyb shows the points spent and the value they cover.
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
        /***************************************现金****************************************************/
        if (Double.parseDouble(cashPrice) == 0) {
            // Cash shows the amount; its voucher label is filled but stays hidden.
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

        // The third-party box follows the remainder and stays unclickable; with a remainder, the
        // other source boxes and the card row are made clickable again.
        if (needPayMoney == 0) {      //需要支付的金额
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
     * Shows or hides the card row.
     */
    public void isUseA(boolean blean) {//小交卡
        if (blean) {
            rltSelectYHCard.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectYHCard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the fix row and its detail row, or hides them, disables the row and box, and replaces
     * the fix name with a greyed placeholder.
     */
    public void isUseB(boolean blean) {
        if (blean) {   //可以选择定期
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

    public void isUseC(boolean blean) {    //大交保
        if (blean) {
            rltDjbMoney.setVisibility(View.GONE);
            initCardPayTypeView();
        } else {      //不显示大交宝选择
            rltDjbMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the cash row.
     */
    public void isUseE(boolean blean) {     //现金
        if (blean) {
            rltSelectCash.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectCash.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the wyb row and its detail row together.
     */
    public void isUseD(boolean blean) {
        if (blean) {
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
     * 卡
     *
     * @param userCard
     * @param isSelect
     */
    public void getNewUserCards(UserCardList userCard, boolean isSelect) {
        // Records or clears a pending card choice; it takes effect only when the card popup's
        // confirm runs itemClickSelectUserCards.
        if (isSelect) {
            yuXuanCardCode = userCard.getCardNo();
        } else {
            yuXuanCardCode = null;
        }
    }

    /**
     * 更新获取绑定的卡列表
     */
    private void updateLoadPopCardList(List<UserCardList> userCards) {
        // Replaces the card list and makes its first card the default active and pending card,
        // setting nowPayCardType from it. The list must be non-empty; a first card without a type
        // stops after the list is copied.
        userCardLists.clear();
        userCardLists.addAll(userCards);
        if (!Utils.isNull(userCards.get(0))) {
            if (Utils.isNull(userCards.get(0).getType())) {
                return;
            }
            if (!Utils.isNull(userCards.get(0).getCardNo())) {    //不为空表示有卡
                cardCode = userCards.get(0).getCardNo();
                yuXuanCardCode = cardCode;
            }
            nowPayCardType = userCards.get(0).getType();
            nowPayCardType.equals("owner");
            toUpdaterltSelectYHCard(userCards.get(0));      //默认第一条
        } else {
            System.out.println("服务端数据出错,不存在卡");
        }
    }

    /**
     * 更新支付方式中的卡信息         只显示第一条信息
     */
    private void toUpdaterltSelectYHCard(UserCardList userCard) {
        // Builds the card's rights label from points and discount. Example: a "sale" card with
        // amount "100" and discount "9" shows available 100 points followed by the 9 discount
        // text; without points only the discount text; with neither, a no-rights text. Other types
        // leave the text null.
        setTextView(tvCardName, userCard.getName(), null, null);
        System.out.println("userCard=" + userCard.toString());
        String distStr = null;
        if ((userCard.getType().equals("sale"))) {    //普通卡
            if (!Utils.isNull(userCard.getPaymentAmount())) {     //不为空表示:卡可用点数
                distStr = userCard.getPaymentAmount();
                distStr = "可用" + distStr + "旅居点";
                if (!Utils.isNull(userCard.getDiscount())) {     //该卡的折扣是否为空
                    distStr += "酒店享" + userCard.getDiscount() + "折";
                }
            } else if (!Utils.isNull(userCard.getDiscount())) {     //该卡的折扣是否为空
                distStr = "酒店享" + userCard.getDiscount() + "折";     //表示卡没有点数,但是卡有使用的折扣
            } else {
                distStr = "暂无可享权益";
            }
        }
        if (userCard.getType().equals("owner")) {
            if (!Utils.isNull(userCard.getPaymentAmount())) {     //不为空表示:卡可用点数
                distStr = userCard.getPaymentAmount();
                distStr = "可用" + distStr + "点";
                if (!Utils.isNull(userCard.getDiscount())) {     //该卡的折扣是否为空
                    distStr += "酒店享" + userCard.getDiscount() + "折";
                }
            } else if (!Utils.isNull(userCard.getDiscount())) {     //该卡的折扣是否为空
                distStr = "酒店享" + userCard.getDiscount() + "折";     //表示卡没有点数,但是卡有使用的折扣
            } else {
                distStr = "暂无可享权益";
            }
        }
        setTextView(tvCardRights, distStr, null, null);
    }

    /**
     * 定期
     *
     * @param userFix
     * @param isSelect
     */
    public void getNewUserFixs(UserFixList userFix, boolean isSelect) {
        // Records or clears the pending fix code and name; confirm in the fix popup applies them.
        if (isSelect) {
            yuXuanFixCode = userFix.getFixCode();
            yuXuanFixName = userFix.getFixName();
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }

    /**
     * 更新获取绑定的定期列表
     */
    private void updateLoadPopFixList(List<UserFixList> userFixs) {
        // Replaces the fix list and makes its first card active and pending; the list must be
        // non-empty and its total numeric for parseDouble.
        userFixLists.clear();
        userFixLists.addAll(userFixs);

        if (!Utils.isNull(userFixs.get(0))) {
            fixCode = userFixs.get(0).getFixCode();
            fixName = userFixs.get(0).getFixName();

            yuXuanFixCode = fixCode;
            nowFixMoney = Double.parseDouble(userFixs.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(userFixs.get(0));
        } else {
            System.out.println("服务端数据出错,不存在定期卡");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the detail panel first, then the password panel with its keyboard, and only
        // then the page; returning true consumes the key so default handling does not also finish.
        // Any missing view falls back to finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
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
        return super.onKeyDown(keyCode, event);
    }
    // 获取酒店详情
    private void getHotelDetail() {
        // Requests hotel detail, adding a location only when a non-zero value is known: the page's
        // own lng and lat first, else the application's. Nothing is sent unless both dates are
        // present, and then the payment chain does not start either.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("hotelId", hotelId);
        if (!Utils.isNull(lng)) {
            if (Double.parseDouble(lng) != 0) {
                maps.put("lng", lng);
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLng()) && Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
                maps.put("lng", ConfigApplication.getInstanse().getLng());
            }
        }
        if (!Utils.isNull(lat)) {
            if (Double.parseDouble(lat) != 0) {
                maps.put("lat", lat);
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLat()) && Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
                maps.put("lat", ConfigApplication.getInstanse().getLat());
            }
        }
        if (!Utils.isNull(startDays)) {
            maps.put("startTime", startDays);
            if (!Utils.isNull(endDays)) {
                maps.put("endTime", endDays);
                RequestParams rp = Utils.generateRequestParams(maps);
                HttpUtils hu = new HttpUtils();
                hu.send(HttpRequest.HttpMethod.POST, "https://app.booking-demo.example/v2/hotel/hotelDetail.htm", rp,
                        new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                                UIHelper.showLoadingDialog(
                                        PaymentBookHotelActivity.this,"获取酒店信息");
                            }

                            @Override
                            public void onFailure(HttpException arg0, String msg) {
                                if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                                    UIHelper.show(PaymentBookHotelActivity.this,"连接中，请稍后！");
                                }else {
                                    UIHelper.show(PaymentBookHotelActivity.this,"请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> json) {
                                System.out.println("酒店详情="+json.result);
                                UIHelper.closeLoadingDialog();
                                // The pay list is requested as soon as any detail reply arrives,
                                // before its code is checked, so payment options load even when
                                // the hotel detail is refused or empty.
                                getToPayList();
                                try {
                                    JSONObject ojson = new JSONObject(json.result);
                                    String code = ojson.getString("code");
                                    if (code != null && code.equals("200")) {
                                        Gson gson = new Gson();
                                        // A reply without data skips message 200, leaving the
                                        // room, rate plan and nightly list empty.
                                        if (Utils.isNull(ojson.optString("data"))) {
                                            return;
                                        }
                                        resultHotel = gson.fromJson(json.result,ResultHotelHomeEntity.class);
                                        Message msg = new Message();
                                        msg.what = 200;
                                        myHandler.sendMessage(msg);
                                    } else {
                                        ojson.getString("message");
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 旅游币
    private void updateLoadDjbLive(String smoneyBalance) {
        // Parses the djb balance and shows it with two decimals, e.g. "12.5" as 12.50.
        nowDjbMoney = Double.parseDouble(smoneyBalance);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用",
                "元");
    }

    // 旺游宝
    private void updateLoadWybLive(String smoneyBalance) {

        // Parses the wyb balance and shows it with two decimals in points.
        nowWyb = Double.parseDouble(smoneyBalance);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");

    }

    // 现金钱包
    private void updateLoadCashLive(String smoneyBalance) {
        // Parses the cash balance and shows it with two decimals.
        nowCash = Double.parseDouble(smoneyBalance);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    // 刷新免单卡
    private void toUpdaterltSelectFixCard(UserFixList fixCard) {

            // Shows the fix card's name and total. The discount note is hidden while fix is in
            // use, shown when the card has one, hidden otherwise.
            discountDesc = fixCard.getIsDiscountDesc();
            setTextView(tvFixName, fixCard.getFixName(), null, null);
            System.out.println("fixCard=" + fixCard.toString());
            String msg = null;
            if (!Utils.isNull(fixCard.getTotalAmount())) {
                msg = "可用" + fixCard.getTotalAmount() + "元";
            }
            setTextView(tvFixRights, msg, null, null);
            if (isUseFix) {
                rltDiscountDesc.setVisibility(View.GONE);
            } else if (!Utils.isNull(fixCard.getIsDiscountDesc())) {
                rltDiscountDesc.setVisibility(View.VISIBLE);
                setTextView(tvDiscountDesc, discountDesc.trim(), null, null);
            } else {
                rltDiscountDesc.setVisibility(View.GONE);
                setTextView(tvDiscountDesc, discountDesc, null, null);
            }
    }

    /**
     * Opens the traveler picker for a guest row, passing only travelers already picked for that
     * row; the answer arrives in onActivityResult under ADD_TRAVEL_BACK_DATA.
     */
    public void addTravelers(int position) {
        this.position = position;
        Intent intent = new Intent(this, MyManageTheTravelers.class);
        intent.putExtra("fromType", "3");
        intent.putExtra("allPerson", "1");
        listJson.clear();
        Gson gson = new Gson();
        if (listTravelerList != null && listTravelerList.size() > 0) {
            for (int k = 0; k < listTravelerList.size(); k++) {
                if (!Utils.isNull(listTravelerList.get(k).getName())) {
                    if (listTravelerList.get(k).num == position) {
                        listJson.add(listTravelerList.get(k));
                    }
                }
            }
            if (!Utils.isNull(gson.toJson(listJson))) {
                if (listJson.size() != 0) {
                    intent.putExtra("listJson", gson.toJson(listJson));
                }
            }
        }
        startActivityForResult(intent, 1117);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches test the result code, not the request code. Coupon: store the chosen id
        // and name; a ticked box recalculates directly, while an unticked box is ticked so its
        // listener recalculates once the coupon guard is set.
        if (resultCode == constants.COUPONID_RESULT_CODE) { // 优惠券选择
            couPonId = data.getExtras().getString("couPonId");
            couPonName = data.getExtras().getString("couPonName");
            setTextView(tvCouponName, couPonName, null, null);
            if (cekBoxCoupon.isChecked()) {
                getCalcHousePrice();
            } else {
                cekBoxCoupon.setChecked(true);
            }
        } else if (resultCode == constants.ADD_TRAVEL_BACK_DATA) {
            // Traveler: the first returned traveler fills the name field of the remembered row and
            // the phone field, and is kept tagged with that row; the returned list must be
            // non-empty.
            String listtraveler = data.getExtras().getString("listJson");
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<TravelerBean>>() {
            }.getType();
            listTraveler = gson.fromJson(listtraveler, type);
            listEdt.get(position).setText(listTraveler.get(0).getName());
            etPhoneNum.setText(listTraveler.get(0).getTel());
            listTraveler.get(0).num = position;
            listTravelerList.add(listTraveler.get(0));
        }
    }

    private void initCardPayTypeView() {
    }
    // 优惠券数量
    private void getCouponNum(String payablePrice) {
        // Asks how many coupons fit a payable price; a "200" reply clears the chosen coupon id
        // and, when the count is zero, shows a none-available label.
        user = UserService.get(this);
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("userId",user.getUserId()+"");
        maps.put("token",user.getToken());
        maps.put("payablePrice",payablePrice);
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, "https://app.booking-demo.example/order/countUsableCoupon.htm",  Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String msg) {
                        if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                            UIHelper.show(PaymentBookHotelActivity.this,"连接中，请稍后！");
                        }else {
                            UIHelper.show(PaymentBookHotelActivity.this,"请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject ojson = new JSONObject(json.result);
                            System.out.println("可用优惠券数=" + json.result);
                            String code = ojson.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = ojson.getString("data");
                                couPonId = null;
                                if (Double.parseDouble(data)==0) {
                                    setTextView(tvCouponNum, "暂无可用", null, null);
                                }
                            } else {
                                String msg = ojson.getString("message");
                                Toaster.showLong(
                                        PaymentBookHotelActivity.this, msg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fixed page name returned to BaseActivity.
     */
    @Override
    public String getPageName() {
        return "ConfirmBookingHotelRoomPage";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }}
