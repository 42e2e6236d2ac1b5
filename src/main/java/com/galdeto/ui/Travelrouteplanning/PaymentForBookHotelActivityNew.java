/*
 * Drives the hotel room booking confirmation screen: it reads the stay, room and add-on details
 * from the starting Intent, asks the server which payment sources the user holds, has the server
 * price the order for the chosen sources, then saves the order and moves on to third-party payment
 * or a success popup. Except for the coupon count, each network call is a POST whose success path
 * stores the parsed result and posts a message to myHandler, which applies it to the views. The
 * pay-list result triggers getCalcHousePrice. Each price result re-syncs the five payment
 * checkboxes through updateViewForBackPrice, with the isClick flags keeping those programmatic
 * changes from starting another price request. When nothing is left to pay, a payment password is
 * checked before the order is saved; otherwise the order is saved at once. A coupon picked on
 * another screen arrives by broadcast and is handled in ContractStatusReceiver.
 */
package com.galdeto.ui.Travelrouteplanning;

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
import com.galdeto.adapter.MyAddServicesAdapter3;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.adapter.MyBookHotelCkPersonAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.AddServiceEntityImpl;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.AddServiceEntity1;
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
import com.galdeto.ui.Mine.Coupon.HolidayCouponActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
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
 * @Action 房型预约
 * @Description 填写预约支付订单界面
 */
public class PaymentForBookHotelActivityNew extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private TextView tvTitle;                             //顶部标题(显示酒店名)
    private TextView tvOrderAllPrice;
    /**
     * startDays and endDays come from the Intent. They fill the date label and are sent as
     * startTime/endTime when saving and as beginDate/endDate when pricing.
     */
    private String startDays;
    private String endDays;
    private String areaName;
    private String houseType;
    private TextView tvDate;                              //入住日期
    private TextView tvHouseType;                         //户型名称
    private ClearEditText etPhoneNum;
    private TextView tvDateNum;                           //预约日期e.g.共1晚
    private TextView tvHouseNum;                          //房间数量
    private TextView tvAddServices;                       //附加项目
    //会员卡
    private RelativeLayout rltSelectYHCard;               //会员卡选择
    private CheckBox cekBoxYHCard;                        //会员卡选择框
    private TextView tvCardName;                          //会员卡名称
    private TextView tvCardAmounts;                       //会员卡名称兑换金额
    private TextView tvCardRights;                        //会员卡所具有的权益
    private TextView tvCardVoucher;                       //会员卡抵用金额

    //定期卡
    private RelativeLayout rltSelectFix;                  //定期卡选择
    private CheckBox cekBoxFix;                            //定期卡支付选择框
    private TextView tvFixName;                           //可选择的定期卡名称列表框 的 选择框
    private TextView tvFixAmounts;                        //定期卡支付总金额
    private TextView tvFixRights;                         //定期卡所具有的权益
    private TextView tvFixVoucher;                        //定期卡抵用的抵用券数量

    //旅店币
    private RelativeLayout rltDjbMoney;                   //兑换币支付
    private CheckBox cekBoxDjbMoney;                       //兑换币支付选择框
    private TextView tvDjbAmounts;                        //兑换币支付总金额
    private TextView tvHavePayDjbMoney;                   //兑换币余额
    private TextView tvDjbVoucher;                        //兑换币实际抵用的就券数量

    //污点币
    private RelativeLayout rltSelectWyb;                  //选择微点币支付
    private CheckBox cekBoxWyb;                            //微点币支付选择框
    private TextView tvWybName;                           //选择微点币支付
    private TextView tvWybAmounts;                        //待支付的微点币支付总金额
    private TextView tvHaveWybs;                          //待支付的微点币订单所具有的的微点币权益
    private TextView tvWybVoucher;                        //待支付的微点币订单所具有的的抵用券数量

    //自由币
    private RelativeLayout rltSelectCash;                 //选择自由币支付
    private CheckBox cekBoxCash;                           //自由币支付选择框
    private TextView tvCashName;                          //选择自由币支付
    private TextView tvCashAmounts;                       //待支付的自由币支付总金额
    private TextView tvHaveCashs;                         //待支付的自由币订单所具有的的自由币权益
    private TextView tvCashVoucher;                       //待支付的自由币订单所具有的的抵用券数量

    //第三方支付
    private RelativeLayout rltSelectAliPay;               //选择AliPay支付
    private CheckBox cekBoxAliPay;                         //AliPay支付选择框
    private TextView tvAliPayName;                        //选择AliPay支付
    private TextView tvAliPayAmounts;                     //待支付的AliPay支付总金额
    private TextView tvAliPayVoucher;                     //待支付的AliPay订单所具有的的抵用券数量
    private RelativeLayout rltSupportThirdPay;
    //房间数选择
    private RelativeLayout rlySelectRooms;                //房间数选择
    private ListViewForScrollView customListViewPerson;                   //房间列表
    //总价
    private RelativeLayout rltBottom;
    private LinearLayout lytShowRmb;                      //显示人民币支付方式
    private TextView tvAllRmb;                            //总人民币价格
    private RelativeLayout rltPay;                        //去支付
    private RelativeLayout rltMingxi;                     //展开明细
    private ImageView ivUp;
    private ImageView ivDown;
    private RelativeLayout rltViewDetail;
    private TextView tvHouseTypeDetail;                   //房型明细-名称
    private TextView tvHousePriceDetail;                  //房型明细-价格
    private TextView tvAllPriceDetail;                    //总价格明细
    private RelativeLayout rltUserCardDetail;             //卡宝详情
    private TextView tvCardNameDetail;                    //宝卡-名字
    private TextView tvCardAmountsDetail;                 //宝卡-金额
    private TextView tvCardVoucherDetail;                 //宝卡-抵用券
    private RelativeLayout rltFixDetail;                  //定期卡详情
    private TextView tvFixNameDetail;                     //定期-名字
    private TextView tvFixAmountsDetail;                  //定期-金额
    private TextView tvFixVoucherDetail;                  //定期-抵用券
    private RelativeLayout rltWybDetail;                  //微点币详情
    private TextView tvWybNameDetail;                     //微点币-名字
    private TextView tvWybAmountsDetail;                  //微点币-金额
    private TextView tvWybVoucherDetail;                  //微点币-抵用券
    private RelativeLayout rltDjbDetail;                  //兑换币详情
    private TextView tvDjbNameDetail;                     //兑换币-名字
    private TextView tvDjbAmountsDetail;                  //兑换币-金额
    private TextView tvDjbVoucherDetail;                  //兑换币-抵用券
    private RelativeLayout rltThirdPartyDetail;           //第三方支付详情
    private TextView tvThirdPartyNameDetail;              //第三方支付-名字
    private TextView tvThirdPartyAmountsDetail;           //第三方支付-金额
    private TextView tvThirdPartyVoucherDetail;           //第三方支付-抵用券
    private ListViewForScrollView clvAddServiceDetail;                   //附加项目详情
    private TextView tvSubtotalAddService;                //附加项目小计
    private TextView tvBackWuyouDetail;                   //返污点说明
    private RelativeLayout rltPayPassword;                //输入支付密码
    private GridPasswordView pswView;                     //输入密码框
    private ImageView ivBackEditPwd;                      //退出输入密码
    private TextView tvForgetPassword;                    //忘记密码
    private RelativeLayout rltHideDetail;                 //隐藏详情
    //优惠券
    private RelativeLayout rltSelectCoupon;               //选择优惠券
    private TextView tvCouponNum;                         //优惠券数量
    private TextView tvCouponAmountsDetail;               //优惠券已优惠的数量
    private RelativeLayout rltCouponDetail;               //优惠券明细
    //房间数
    public HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    private PopupWindowSelectorBookRooms menuBookRoomsWindow;
    /**
     * Labels such as "1间" and "2间" for the room-count selector. setRoomsList rebuilds the list and
     * also hands it to the application object.
     */
    private List<String> roomNumList = new ArrayList<String>();
    private MyAddServicesAdapter3 myAddServicesAdapter3;           //确认支付页面附加项目列表使用
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;           //附加项目列表使用
    private MyBookHotelCkPersonAdapter myBookHotelCkPersonAdapter;
    private PopupWindowSelectorUserCards menuUserCardsWindow;
    private PopupWindowCenterYuyue menuWindowYuyue;
    private PopupWindowSelectorUserFix popupWindowSelectorUserFix;
    /**
     * Backs the card selector popup. updateLoadPopCardList refills it from the pay-list result,
     * and it is searched by card number when a selection is confirmed.
     */
    private List<UserCardList> userCardLists = new ArrayList<UserCardList>();
    /**
     * Backs the fixed-term selector popup. updateLoadPopFixList refills it, and it is searched by
     * fix code when a selection is confirmed.
     */
    private List<UserFixList> userFixLists = new ArrayList<UserFixList>();
    private PopupWindowSelectorBank popupWindowSelectorBank;
    /**
     * One entry per check-in row shown by myBookHotelCkPersonAdapter. initCkPersonView and
     * upDateCkPersonView resize it, and saveEditData writes names into it by position.
     */
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<AddCkPersonEntity>();
    private ContractStatusReceiver contractStatusReceiver;       //优惠券选择广播
    /**
     * Card number actually sent to the server. yuXuanCardCode becomes this value only when the
     * card selector is confirmed or a default card is loaded.
     */
    private String cardCode;                              //使用的选择会员卡号码
    private String vipCardCode = null;                              //使用的传进来会员卡号码
    /**
     * Result of the last check-in name validation in the pay click handler. It is set false on the
     * first missing name so the submit stops.
     */
    boolean isInputSuccess = false;
    String strCode = null;                               //房型代码(详细)
    private String baseCode;                              //酒店代码
    private String baseName;                              //酒店名字
    private String houseCode;                             //房型code
    private String allAddService;                           //所选附加项目的金额
    private String days;                          //天数
    /**
     * Type string of the active card. "sale" and "owner" pick the card labels in the detail panel
     * and the third-party extras, and both read it whenever the card checkbox is checked.
     */
    private String nowPayCardType;                          //正在使用的开房卡类型
    private String linkMan;                           //联系人
    private String linkTel;                  //联系电话
    private String certNo;
    /**
     * Copied from the pay-list result. "F" blocks toJumpThirdPartPayActivity and shows
     * rltSupportThirdPay; any other value is stored as "T".
     */
    private String thirdPaySupport;                  //是否不支持第三方支付("F"为不支持)
    private ConfigApplication mApplication;
    /**
     * Comma-joined check-in names built on submit and sent as linkMan.
     */
    String cekPersonName = null;      //拼接入住联系人列表
    /**
     * Pending card choice from the selector popup. getNewUserCards sets or clears it, and
     * itemClickSelectUserCards commits it into cardCode.
     */
    private String yuXuanCardCode;                    //余选的会员卡号
    /**
     * Pending fixed-term choice. itemClickSelectFix commits it, together with yuXuanFixName, into
     * fixCode and fixName.
     */
    private String yuXuanFixCode;                   //预选的定期编号
    private String yuXuanFixName;                   //预选的定期名字
    private String fixCode;                    //正在使用的定期卡号
    private String fixName;                    //正在使用的定期名字
    private AddServiceDao addServiceDao;
    /**
     * Replaced with the parsed save response on success. The empty default lets the null checks
     * pass while getData may still be null.
     */
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private BankCardEntityDao bankCardEntityDao;
    private boolean isHasCard = false;              //是否选择了卡宝
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
    private AddCkPersonDao addCkPersonDao;          //操作"入住联系人"的Dao
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();        //商家所有的房型
    /**
     * Holds the parsed pay-list response. rlySelectRooms ignores taps until its data is present.
     */
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private String orderNo;                            //订单编号
    private String orderType;                          //订单类型
    private String tradeNo;                            //第三方支付交易流水号
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    /**
     * Parsed price calculation. updateDetailsView does nothing until its data is present.
     */
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();          //返回计算后的信息
    private String personNum;              //入驻人数
    private int point;                                    //本次入住能使用的豆
    /**
     * JSON list of the chosen add-on services, built by initAddServiceJson. It stays null when
     * allAddService is zero; the price and save requests then leave out extraServiceList under the
     * same condition.
     */
    private String addServiceJsonstr;
    /**
     * Balances parsed from the pay-list result. None of them is sent in a request.
     */
    private double nowFixMoney = 0;                   //正在使用的定期卡余额
    private double nowDjbMoney = 0;                   //正在使用的兑换币
    private double nowWyb = 0;                        //正在使用的污点币
    private double nowCash = 0;                       //正在使用的自由币
    /**
     * needPayMoneyAll and needPayMoney are both set from the server's priceRmb after each price
     * result. needPayMoney decides between the password path and a direct save, and whether the
     * third-party row is used.
     */
    private double needPayMoneyAll = 0;               //总共需要支付的人民币
    private double rmb;                               //本次入驻能使用的人民币
    private double needPayMoney = 0;                  //需要支付的人民币
    /**
     * Kept as a string because it is copied from the pay-list person field. It is parsed with
     * Integer.parseInt to size the room labels and check-in rows, so it must hold an integer.
     */
    private String nowMaxBookRooms = "1";                      //房型可预约的最大数量
    /**
     * Rooms being booked. It is sent as prdNum and sets how many check-in names the submit
     * requires.
     */
    private int houseNum = 1;                         //当前预约房间数量
    private double fixVoucher = 0;                    //正在使用的定期卡使用了的抵用券数量
    private double djbVoucher = 0;                    //正在使用的兑换币使用了的抵用券数量
    private double wybVoucher = 0;                    //正在使用的微点币使用了的抵用券数量
    /**
     * Each isUse flag mirrors its checkbox and decides the T/F or code parameters of the price and
     * save requests. updateViewForBackPrice resets the flags from the server's amounts.
     */
    private boolean isUseCard = false;                //是否能使用会员卡
    private boolean isUseFix = false;                 //是否能使用定期卡
    private boolean isUseDjb = false;                 //是否能使用兑换币
    private boolean isUseWyb = false;                 //是否能使用污点币
    private boolean isUseCash = false;                //是否能使用自由币
    private boolean isUseAliPay = false;              //是否能使用第三方支付
    private boolean isuserDjbMoney = false;           //是否使用的是"兑换币"
    private String userDjaMoney = "0";               //兑换币余额
    private User user;
    private String userId;
    private String userToken;
    private LinearLayout lytShowAddService;               //显示附加项目列表
    private LinearLayout lytShowPoint;                    //显示兑换币列表
    private TextView tvAllPoint;                          //能使用的所有__点
    /**
     * Amounts from the last price result, kept as strings. They are parsed with Double.parseDouble
     * wherever they are shown, so each must stay numeric; "0" is the value before any result
     * arrives.
     */
    private String orignPrice = "0";
    private String needpayrmb = "0";
    private String housePrice = "0";
    private String backWuyou = "0";
    private String voucherPrice = "0";
    private String wuyou = "0";
    private String wuyouPrice = "0";
    private String djbPrice = "0";
    private String cashPrice = "0";
    private String pricePoint = "0";
    private String fixPrice = "0";
    private String voucherFix = "0";

    //常量定义
    private final int GET_BOOK_ALL_DETAIL = 1;
    private final int GET_PAY_ALL_DETAIL = 2;        //获取支付信息列表返回
    private final int GET_PRICE_FOR_HOUSE_TYPEL = 3;        //获取房价计算结果返回
    private final int CHECK_PAY_PASSWORD_SUCCESS = 4;        //支付密码校验成功

    /**
     * Set by ContractStatusReceiver from the coupon broadcast and cleared by every successful
     * getCouponNum. When set, it is sent as userCouponId with the order.
     */
    private String couPonId = null;                 //优惠券ID
    private String couPonPrice = null;              //优惠券价格

    /**
     * While an isClick flag is false, its checkbox listener ignores changes. The cascade and
     * result-sync code lower the flag around setChecked so setting a box from code does not send
     * another price request.
     */
    boolean isClickCard = true;          //是否要触发监听
    boolean isClickFix = true;
    boolean isClickDjb = true;
    boolean isClickWyb = true;
    boolean isClickCash = true;
    private boolean isClcikBack = false;            //是否触发监听
    /**
     * Set once the save response arrives. After that, a pay tap skips validation and goes straight
     * to payment or the success popup.
     */
    private boolean isSaveOrderSuccess = false;     //是否预约成功

    /**
     * Reads all booking inputs from the Intent and loads the stored user, then builds the views
     * and starts the data load. initView must run before initData because initData attaches
     * listeners to views that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application class is ConfigApplication. The instance later receives
        // the room label list.
        mApplication = (ConfigApplication) getApplicationContext();
        // Listens for "useCouponListener" broadcasts carrying the chosen coupon. The receiver is
        // unregistered in onDestroy.
        IntentFilter filter_actions = new IntentFilter();
        filter_actions.addAction("useCouponListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter_actions);
        setContentView(R.layout.activity_confirmation_booking_hotel1);
        //初始化传参变量
        Intent intent = getIntent();
        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        areaName = intent.getStringExtra("destination");
        houseType = intent.getStringExtra("houseType");
        baseCode = intent.getStringExtra("baseCode");                      //酒店编号
        strCode = intent.getStringExtra("strCode");                        //房型代码(详细)
        baseName = intent.getStringExtra("baseName");
        houseCode = intent.getStringExtra("houseCode");
        personNum = intent.getStringExtra("personNum");
        // point and rmb are parsed eagerly, so a missing or non-numeric extra throws here and the
        // screen never opens.
        point = Integer.parseInt(intent.getStringExtra("point"));                                           //能使用的豆
        rmb = Double.parseDouble(intent.getStringExtra("rmb"));                                             //能使用的人民币
        // Total add-on amount as a string. initAddServiceJson and both requests parse it with
        // Double.parseDouble, so it must be numeric.
        allAddService = intent.getStringExtra("allAddService");                                  //所选附加项目的金额
        vipCardCode = intent.getStringExtra("vipCardCode");                        //预选的属于该酒店的会员卡
        days = intent.getStringExtra("days");
        linkMan = intent.getStringExtra("linkMan");
        linkTel = intent.getStringExtra("linkTel");
        certNo = intent.getStringExtra("certNo");
        user = UserService.get(mContext);
        // Concatenating with "" turns a null id or token into the text "null" rather than
        // throwing.
        userId = "" + user.getUserId();
        userToken = "" + user.getToken();
        //界面控件初始化
        initView();
        //初始化数据
        initData();
    }

    /**
     * Binds the views, hides the price detail panel and wires the click handlers. The pay button
     * handler holds the whole submit flow.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, baseName, null, null);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        tvAddServices = (TextView) findViewById(R.id.tvAddServices);
        //宝卡
        rltSelectYHCard = (RelativeLayout) findViewById(R.id.rltSelectYHCard);
        cekBoxYHCard = (CheckBox) findViewById(R.id.cekBoxYHCard);
        tvCardName = (TextView) findViewById(R.id.tvCardName);
        tvCardAmounts = (TextView) findViewById(R.id.tvCardAmounts);
        tvCardRights = (TextView) findViewById(R.id.tvCardRights);
        tvCardVoucher = (TextView) findViewById(R.id.tvCardVoucher);
        //定期卡
        rltSelectFix = (RelativeLayout) findViewById(R.id.rltSelectFix);
        cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);
        tvFixName = (TextView) findViewById(R.id.tvFixName);
        tvFixAmounts = (TextView) findViewById(R.id.tvFixAmounts);
        tvFixRights = (TextView) findViewById(R.id.tvFixRights);
        tvFixVoucher = (TextView) findViewById(R.id.tvFixVoucher);
        //兑换币
        rltDjbMoney = (RelativeLayout) findViewById(R.id.rltDjbMoney);
        cekBoxDjbMoney = (CheckBox) findViewById(R.id.cekBoxDjbMoney);
        tvDjbAmounts = (TextView) findViewById(R.id.tvDjbAmounts);
        tvHavePayDjbMoney = (TextView) findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher = (TextView) findViewById(R.id.tvDjbVoucher);
        //污点币
        rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);
        cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
        tvWybName = (TextView) findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
        tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);
        //自由币
        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);
        //第三方支付
        rltSelectAliPay = (RelativeLayout) findViewById(R.id.rltSelectAliPay);
        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // The third-party checkbox cannot be tapped. Only price results and updateViewForBackPrice
        // change its state.
        cekBoxAliPay.setClickable(false);
        tvAliPayName = (TextView) findViewById(R.id.tvAliPayName);
        tvAliPayAmounts = (TextView) findViewById(R.id.tvAliPayAmounts);
        tvAliPayVoucher = (TextView) findViewById(R.id.tvAliPayVoucher);
        rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);

        //房间数选择
        rlySelectRooms = (RelativeLayout) findViewById(R.id.rlySelectRooms);
        customListViewPerson = (ListViewForScrollView) findViewById(R.id.customListViewPerson);                 //房间预约列表布局
        //总价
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
        // The detail panel starts hidden; rltMingxi toggles it.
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
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);           //优惠券数量
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
        //支付密码输入完成事件
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {
            }

            // Fires once all grid cells are filled. The panel and keyboard are hidden before the
            // password is sent for checking, and a valid password leads to toSaveBookOrder through
            // myHandler.
            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                //隐藏密码框后让键盘也隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                //去校验新规则的密码是否正确,先得到此密码值
                String password = pswView.getPassWord();
                //校验此密码
                checkPayPwdNum(password);
            }
        });
        //忘记密码
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {        //点击事件
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the payment password reset flow and leaves this screen underneath.
                startActivity(new Intent(PaymentForBookHotelActivityNew.this, MyPayPwdEnterCekNumActivity.class));
            }
        });
        rltSelectFix.setOnClickListener(this);
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlySelectRooms.setOnClickListener(this);
        rltSelectYHCard.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        rltSelectCoupon.setOnClickListener(this);
        // Submit flow. The first tap validates check-in names and phone, then saves the order,
        // after password entry when nothing is left to pay. Once isSaveOrderSuccess is set, later
        // taps go straight to payment or the success popup. NoDoubleClickListener and
        // Utils.isFastDoubleClick both guard against repeated taps.
        rltPay.setOnClickListener(new NoDoubleClickListener() {        //点击事件
            @Override
            protected void onNoDoubleClick(View v) {
                // An open detail panel is closed first so the form is visible again while
                // submitting.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {              //如果打开则关闭
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                //快速点击判断是否可以点击
                if (Utils.isFastDoubleClick()) return;
                if (!isSaveOrderSuccess) {                                      //订单未保存
                    //检测是否填写入住人信息
                    if (Utils.isNull(listEdt)) {
                        showToast("请填写入住人1信息");
                        return;
                    }
                    System.out.println("入住联系人信息=" + listEdt.size());
                    if (listEdt.size() == 0) {
                        isInputSuccess = false;
                        showToast("请填写入住人1信息");
                        return;
                    }
                    // Requires a non-empty name for keys 0 to houseNum-1. For example, with
                    // houseNum 2 and only key 0 filled, the loop reports guest 2 and stops.
                    for (int i = 0; i < houseNum; i++) {                           //检测填寫入住联系人与所需人数是否一致
                        if (listEdt.size() <= i) {
                            showToast("请填写入住人" + (i + 1) + "信息");
                            isInputSuccess = false;
                            break;
                        }
                        if (Utils.isNull(listEdt.get(i)) || listEdt.get(i).getText().toString().equals("")) {
                            showToast("请填写入住人" + (i + 1) + "信息");
                            System.out.println("入住联系人" + i + "名字=" + listEdt.get(i));
                            isInputSuccess = false;
                            break;
                        } else {
                            isInputSuccess = true;
                        }
                    }
                    if (!isInputSuccess) {
                        return;
                    }
                    //整合入住人字符串(每次提交重新拼接)
                    cekPersonName = null;
                    // On the first pass cekPersonName is null, so the name at key 0 starts the
                    // string; each later key is appended after a comma. houseNum 2 with names A
                    // and B yields "A,B".
                    for (int i = 0; i < houseNum; i++) {
                        if (cekPersonName == null) {
                            cekPersonName = listEdt.get(0).getText().toString();
                        } else {
                            cekPersonName = cekPersonName + "," + listEdt.get(i).getText().toString();
                        }
                    }
                    //检测电话输入情况
                    if (Utils.isNull(etPhoneNum)) {
                        showToast("请输入联系人电话号码");
                        return;
                    }
                    if ("".equals(etPhoneNum.getText().toString())) {
                        showToast("请输入联系人电话号码");
                        return;
                    }
                    // FormValidation.isMobileNO decides which phone formats are accepted. The raw
                    // text is later sent as linkTel.
                    if (!FormValidation.isMobileNO(etPhoneNum.getText().toString())) {
                        showToast("请输入正确的手机号码");
                        return;
                    }
                    // With nothing left to pay, the user must enter the payment password, and
                    // toSaveBookOrder runs only after the server accepts it. Otherwise the order
                    // is saved at once and the remaining amount is paid on the third-party screen.
                    if (needPayMoney == 0) {               //判断是否需要输入密码
                        editPayPassWord();
                    } else {
                        toSaveBookOrder();
                    }
                } else {
                    // The order is already saved. A remaining amount reopens the third-party
                    // screen for the saved order number; a zero amount shows the success popup
                    // again.
                    if (needPayMoney != 0) {
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();        //提交订单成功返回的订单编号
                        orderType = resultSaveYuyueEntity.getData().getOrderType();    //订单类型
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
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();        //提交订单成功返回的订单编号
                        showPopupWindowCenterSuccessYuYue();
                    }
                }
            }
        });
    }

    /**
     * @Description Map<Integer, EditText>
     * @Description 处理入住联系人标识
     */
    private HashMap<Integer, EditText> listEdt;           //入住联系人标识

    /**
     * Name fields keyed by check-in row index and supplied through setListEdt. They are read only
     * on submit.
     */
    public HashMap<Integer, EditText> getListEdt() {
        return listEdt;
    }

    public void setListEdt(HashMap<Integer, EditText> listEdt) {
        this.listEdt = listEdt;
    }

    /**
     * @Description 初始化数据
     */
    private void initData() {
        // The add-on JSON is built first because the price and save requests include it.
        // getToPayList then starts the pay-list and price chain.
        isClcikBack = false;
        //初始化附加项目json
        initAddServiceJson();
        //初始化房间列表
        setRoomsList(1);
        //获取服务端支付列表信息
        getToPayList();
        // Each checkbox listener records its flag and asks for a new price. Checking goes through
        // a judge method, which may first uncheck another source when nothing is left to pay.
        // Changes made while the matching isClick flag is false are ignored.
        cekBoxYHCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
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
        cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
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
        //兑换币
        cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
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
        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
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
        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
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
        //控件数据初始化
        String timedata = "";
        // Builds the date label. With startDays S and endDays E it reads "S至E"; with no endDays it
        // shows S alone, and with no startDays it shows E alone.
        if (!Utils.isNull(startDays)) {
            timedata = startDays + "至";
        }
        if (!Utils.isNull(endDays)) {
            timedata = timedata + endDays;
        } else {
            timedata = startDays;
        }
        setTextView(tvDate, timedata, null, null);
        setTextView(tvDateNum, days, null, null);
        setTextView(tvHouseType, houseType, null, null);
        // Shows the default room limit until the pay list and a room choice update it.
        setTextView(tvHouseNum, nowMaxBookRooms, "x", null);    //房间数量
        //初始化入住联系人部分
        initCkPersonView();
        isClcikBack = true;
    }

    /**
     * Receives the coupon chosen on the coupon screen and recomputes the shown total locally,
     * without a new price request.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("useCouponListener")) {             //优惠券监听栏位
                couPonId = intent.getStringExtra("couPonId");           //优惠券ID
                couPonPrice = intent.getStringExtra("couPonPrice");     //优惠券价格
                // A coupon id means a coupon was picked, and the total becomes the remaining
                // amount minus the coupon, floored at zero. With needPayMoney 120 and couPonPrice
                // 50 the total shows 70.00 and needpayrmb becomes "70.0". With couPonPrice 150 it
                // shows 0.00 and needpayrmb is left unchanged.
                if (!Utils.isNull(couPonId)) {
                    setTextView(tvCouponNum, couPonPrice, null, "元");//显示所选优惠券金额
                    if (needPayMoney - Double.parseDouble(couPonPrice) <= 0) {
                        setTextView(tvAllRmb, DateUtils.oidSaveTwoDian(0), null, null);
                    } else {
                        needpayrmb = "" + (needPayMoney - Double.parseDouble(couPonPrice));
                        setTextView(tvAllRmb, DateUtils.oidSaveTwoDian(needPayMoney - Double.parseDouble(couPonPrice)), null, null);
                    }
                } else {          //未选优惠券则重新获取可用优惠券数量
                    // No coupon: the full remaining amount is restored and the usable coupon count
                    // is fetched again for it.
                    needpayrmb = "" + needPayMoney;
                    getCouponNum(needpayrmb);
                    setTextView(tvAllRmb, needPayMoney, null, null);
                }
            }
        }
    }

    /**
     * @Description 初始化附加项目计算
     */
    private void initAddServiceJson() {
        // Runs only when the add-on total from the Intent is non-zero. A null or non-numeric extra
        // throws here.
        if (Double.parseDouble(allAddService) != 0) {
            //显示数据
            addServiceDao = new AddServiceEntityImpl(this);
            addserviceList.clear();                                                           //清空旧数据
            String serviceNames;
            // Add-on rows come from the local AddServiceEntityImpl store. Only rows with a
            // non-zero total price become the shown names and the addserviceList used by the
            // detail panel.
            if (Utils.isNull(addServiceDao.queryAll()) || Utils.isEqualsZero(addServiceDao.queryAll().size())) {                                                              //判断数据库中是否有附加项目
                serviceNames = null;
            } else {
                serviceNames = null;
                // Names are joined with spaces, so services A and B show as "A B".
                for (int i = 0; i < addServiceDao.queryAll().size(); i++) {
                    if (addServiceDao.queryAll().get(i).getAllPrice() != 0) {
                        if (serviceNames == null) {
                            serviceNames = addServiceDao.queryAll().get(i).getName();
                        } else {
                            serviceNames = serviceNames + " " + addServiceDao.queryAll().get(i).getName();
                        }
                        addserviceList.add(addServiceDao.queryAll().get(i));
                    }
                }
            }
            setTextView(tvAddServices, serviceNames, null, null);         //设置附加项目
            //生成附加项目Json
            addServiceDao = new AddServiceEntityImpl(this);
            Gson gson = new Gson();
            List<AddServiceEntity1> listEdt = new ArrayList<AddServiceEntity1>();
            // Applies the same non-zero filter to produce one AddServiceEntity1 per paid service,
            // holding its code and its count as a string. Gson turns the list into the
            // extraServiceList JSON.
            for (int i = 0; i < addServiceDao.queryAll().size(); i++) {
                if (addServiceDao.queryAll().get(i).getAllPrice() != 0) {               //判断所有项目某项一个数是否为0
                    AddServiceEntity1 addServiceEntity = new AddServiceEntity1();
                    addServiceEntity.setPrdCode(addServiceDao.queryAll().get(i).getCode());
                    addServiceEntity.setNum("" + addServiceDao.queryAll().get(i).getCount());
                    listEdt.add(addServiceEntity);
                }
            }
            addServiceJsonstr = gson.toJson(listEdt);        //得到Json数据
        }
    }

    /**
     * @Description 支付成功跳转
     */
    private void orderForRoomToPaySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);       //界面跳转动画
        finish();
    }

    /**
     * @Description 初始化房间数量
     */
    private void setRoomsList(int roomNum) {
        // Rebuilds the selector labels from 1 to roomNum. setRoomsList(3) gives "1间", "2间", "3间";
        // 0 gives an empty list.
        roomNumList.clear();
        for (int i = 0; i < roomNum; i++) {
            roomNumList.add((i + 1) + "间");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * @Description 动态加载入住联系人
     */
    private void initCkPersonView() {
        // Creates one blank row per room in nowMaxBookRooms, with ids "0" upward, and installs a
        // new adapter, so names saved earlier through saveEditData are discarded.
        addckPersonList.clear();
        for (int i = 0; i < Integer.parseInt(nowMaxBookRooms); i++) {         //nowMaxBookRooms为可预约最大间数
            AddCkPersonEntity addCkPersonEntity = new AddCkPersonEntity("" + i, null);
            addckPersonList.add(addCkPersonEntity);
        }
        myBookHotelCkPersonAdapter = new MyBookHotelCkPersonAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
        customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
    }

    /**
     * @param houseNum 用户选择的房间数
     * @Description 更新入住联系人
     */
    private void upDateCkPersonView(int houseNum) {
        // Sets the room count and refreshes the pay list. It then resizes the rows to houseNum
        // while keeping the entries that already exist.
        this.houseNum = houseNum;
        setTextView(tvHouseNum, houseNum, "x", null);
        //获取服务端支付列表信息
        getToPayList();
        //判断选择房间数是否小于当前预约房间数
        if (houseNum < addckPersonList.size()) {
            List<AddCkPersonEntity> tempList = new ArrayList<AddCkPersonEntity>();
            tempList.clear();
            for (int i = 0; i < houseNum; i++) {
                tempList.add(addckPersonList.get(i));
            }
            addckPersonList.clear();
            addckPersonList.addAll(tempList);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) tempList);
        }
        //判断选择房间数是否大于等于当前预约房间数
        if (houseNum >= addckPersonList.size()) {
            List<AddCkPersonEntity> tempList = new ArrayList<AddCkPersonEntity>();
            tempList.clear();
            for (int i = 0; i < houseNum; i++) {
                if (i < addckPersonList.size()) {
                    tempList.add(addckPersonList.get(i));
                } else {
                    tempList.add(new AddCkPersonEntity("" + i, null));
                }
            }
            addckPersonList.clear();
            addckPersonList.addAll(tempList);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) tempList);
        }
    }

    /**
     * 跳转第三方支付界面方法
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderType) {
        // Builds the third-party payment Intent and closes this screen. When thirdPaySupport is
        // "F", only a toast is shown and nothing else happens.
        Intent intent = new Intent(this, ThirdpartyPaymentActivity.class);
        if ("F".equals(thirdPaySupport)) {
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", orderType);
        intent.putExtra("productName", houseType);
        intent.putExtra("fromActivity", "0");
        // The amount is read from tvAllRmb, so a coupon deduction already shown there is what gets
        // paid.
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
        if (!Utils.isNull(allAddService)) {
            if (Double.parseDouble(allAddService) != 0) {
                intent.putExtra("allAddService", allAddService);
            }
        }
        // Labels are composed here. housePrice "300" is sent as "¥300.00", and orignPrice "450" as
        // "订单总金额:¥450.00".
        intent.putExtra("detailName", "房费(" + houseNum + "间*共" + days + "晚)");

        intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(housePrice)));


        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
        if (!Utils.isNull(couPonId)) {
            intent.putExtra("couponPrice", couPonPrice);      //传入优惠券价格
        }
        // Extras for each checked source mirror what updateDetailsView shows. The card label is
        // "旅居卡" for "sale", "业主卡" for "owner" and "其他卡" for any other type.
        if (cekBoxYHCard.isChecked()) {
            rltUserCardDetail.setVisibility(View.VISIBLE);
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
            if (Double.parseDouble(voucherFix) != 0) {
                intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(voucherFix)));
            }
            intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)));
        }
        if (cekBoxDjbMoney.isChecked()) {
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
        }
        if (Double.parseDouble(backWuyou) > 0) {        //有返点才传入
            intent.putExtra("backWuyou", backWuyou);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:                  //返回
                // Back from the header closes an open detail panel first, and finishes only when
                // the panel is already closed.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.ivBackEditPwd:           //退出密码编辑
                rltPayPassword.setVisibility(View.GONE);
                //隐藏密码框后让键盘也隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
            case R.id.rltMingxi:
                // A visible ivUp means the panel is closed, so the tap opens it. The arrows swap
                // on each tap, and the detail values are refreshed either way.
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
            case R.id.rltSelectCoupon://优惠券
                // The coupon screen gets the current payable amount in needpayrmb. Its choice
                // comes back through the useCouponListener broadcast.
                Intent intent = new Intent(this, HolidayCouponActivity.class);
                intent.putExtra("price", needpayrmb);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);       //界面跳转动画
                break;
            case R.id.rltSelectFix://定期卡
                // The selector preselects the active fix code only while that source is in use. A
                // new popup is built on each tap from the latest userFixLists.
                popupWindowSelectorUserFix = new PopupWindowSelectorUserFix(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, isUseFix ? fixCode : null);
                popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rltSelectYHCard://会员卡
                menuUserCardsWindow = new PopupWindowSelectorUserCards(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, isUseCard ? cardCode : null);
                menuUserCardsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rlySelectRooms:                //选择预约的房间数
                hideKeyboard();                 //隐藏键盘
                // The room count can be picked only after the pay list has loaded, since
                // roomNumList depends on its person value.
                if (Utils.isNull(resultToPayAllList)) {
                    return;
                }
                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;
                }
                // The current houseNum label is passed in for the popup; the choice arrives in
                // itemClickSelectRoomNum.
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(this, itemClickSelectRoomNum, roomNumList, houseNum + "间");//条目监听
                menuBookRoomsWindow.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Clears any earlier entry, shows the password panel and invokes the grid's click listener as
     * if it were tapped. onInputFinish takes over when all cells are filled.
     */
    private void editPayPassWord() {
        //检测是否需要输入密码
        pswView.clearPassword(); //清空密码框，待用
        //输入密码界面打开
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * @Description 刷新 认页面中 详情界面
     */
    public void updateDetailsView() {
        if (Utils.isNull(resultCalcHousePrice2Entity)) {
            return;
        }
        if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
            return;
        }
        //宝卡
        if (cekBoxYHCard.isChecked()) {
            rltUserCardDetail.setVisibility(View.VISIBLE);
            // Only "sale" and "owner" change the name label; any other type keeps the previous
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
        //微点币
        if (cekBoxWyb.isChecked()) {
            rltWybDetail.setVisibility(View.VISIBLE);
            setTextView(tvWybAmountsDetail, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
            setTextView(tvWybVoucherDetail, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
        } else {
            rltWybDetail.setVisibility(View.GONE);
        }
        //定期卡
        if (cekBoxFix.isChecked()) {
            rltFixDetail.setVisibility(View.VISIBLE);
            setTextView(tvFixNameDetail, fixName, null, null);
            // The voucher line is hidden first and shown only for a non-zero voucherFix, so an old
            // value does not stay visible.
            tvFixVoucherDetail.setVisibility(View.GONE);
            setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            if (Double.parseDouble(voucherFix) != 0) {
                tvFixVoucherDetail.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");
            }
        } else {
            rltFixDetail.setVisibility(View.GONE);
        }
        //兑换币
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
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }
        //优惠券
        if (!Utils.isNull(couPonId)) {
            rltCouponDetail.setVisibility(View.VISIBLE);
            setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couPonPrice)), "-", "元");
        } else {
            rltCouponDetail.setVisibility(View.GONE);
        }
        //附加项目
        myAddServicesAdapter3 = new MyAddServicesAdapter3(this, (ArrayList<AddServiceEntity>) addserviceList);
        clvAddServiceDetail.setAdapter(myAddServicesAdapter3);
        //总价格
        setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
        //房价明细
        setTextView(tvHouseTypeDetail, houseNum + "间*" + days, "房费(", ")");
        setTextView(tvHousePriceDetail, String.format("%.2f", Double.parseDouble(housePrice)), "¥", null);
        //总计消费金额返度假点
        setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");
    }

    /**
     * 展示提交订单成功对话框
     */
    private void showPopupWindowCenterSuccessYuYue() {
        // Centered popup shown after a successful save; itemClickYuyue handles its buttons.
        menuWindowYuyue = new PopupWindowCenterYuyue(PaymentForBookHotelActivityNew.this, itemClickYuyue);
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);         // 设置layout在PopupWindow中显示的位置
    }

    //条目监听
    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is zero-based, so the first row (0) books 1 room. The check-in rows are
            // then rebuilt and the price is requested again for the new count.
            menuBookRoomsWindow.dismiss();
            houseNum = position + 1;
            setTextView(tvHouseNum, houseNum + "", null, "间");
            //初始化入住联系人
            initCkPersonView();
            getCalcHousePrice();
        }
    };
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens OrderPlanningActivity with baseCode, the saved orderNo and fromBookroom
                // "1", then closes the popup and this screen. Cancel only closes both.
                case R.id.rltGo://进入行程安排
                    Intent intent = new Intent(PaymentForBookHotelActivityNew.this, OrderPlanningActivity.class);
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
                case R.id.rltCancel://取消
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
            }
        }
    };
    //我的卡宝监听
    private View.OnClickListener itemClickSelectUserCards = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses://关闭选择
                    menuUserCardsWindow.dismiss();
                    break;
                // Confirm commits the pending yuXuanCardCode. When it is null, the card source is
                // turned off instead.
                case R.id.tvGos://开始预约
                    menuUserCardsWindow.dismiss();
                    if (!Utils.isNull(yuXuanCardCode)) {
                        cardCode = yuXuanCardCode;  //保存已选卡宝号码
                        //更新用户所选卡信息
                        for (int i = 0; i < userCardLists.size(); i++) {
                            // Updates the card row and nowPayCardType for the matching card
                            // number. An unmatched code leaves both as they were.
                            if (userCardLists.get(i).getCardNo().equals(cardCode)) {       //号码检索
                                toUpdaterltSelectYHCard(userCardLists.get(i));          //更新显示信息
                                nowPayCardType = userCardLists.get(i).getType();
                            }
                        }
                        // If the source was off, checking the box fires its listener, which
                        // requests a price. If it was already on, the box does not change, so the
                        // price is requested directly.
                        if (!isUseCard) {  //该卡未启用则勾选启用
                            cekBoxYHCard.setChecked(true);     //改该卡状态为启用
                        } else {
                            getCalcHousePrice();
                        }
                    } else {
                        // If the box was checked, unchecking it fires the listener, which clears
                        // isUseCard and requests a new price.
                        cekBoxYHCard.setChecked(false);
                    }
                    break;
            }
        }

    };
    //我的定期卡监听
    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses://关闭选择
                    popupWindowSelectorUserFix.dismiss();
                    break;
                case R.id.tvGos://开始预约
                    popupWindowSelectorUserFix.dismiss();
                    // Same commit rule as the card selector. fixName comes from the pending
                    // choice, and the row is refreshed for the matching fix code.
                    if (!Utils.isNull(yuXuanFixCode)) {
                        fixName = yuXuanFixName;    //保存已选卡定期名字
                        fixCode = yuXuanFixCode;  //保存已选卡宝号码
                        for (int i = 0; i < userFixLists.size(); i++) {
                            if (userFixLists.get(i).getFixCode().equals(fixCode)) {
                                toUpdaterltSelectFixCard(userFixLists.get(i));
                            }
                        }
                        if (!isUseFix) {  //该卡未启用则勾选启用
                            cekBoxFix.setChecked(true);     //改该卡状态为启用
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

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregisters the coupon receiver registered in onCreate.
        super.onDestroy();
        //销毁广播
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * @Description 保存编辑监听的东西
     */
    public void saveEditData(int position, String txt) {
        // Stores a typed name into the check-in row at position. A position outside
        // addckPersonList throws.
        addckPersonList.get(position).setName(txt);
    }

    //提交预约订单
    private void toSaveBookOrder() {                                       //点击提交按钮事件
        //获取存储的user
        user = UserService.get(this);
        // Sends the order with the current source flags, stay data and contact details. Success
        // posts 10011 to myHandler, which continues to payment or the popup. The stored user is
        // reloaded here so the latest token is used.
        userToken = user.getToken();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", userToken);
        if (isUseDjb) {                                       //输入一个使用兑换币的boolean值
            params.put("isDjb", "T");
        } else {
            params.put("isDjb", "F");
        }
        // The card is sent here as cardNo, while the price request uses cardCode.
        if (isUseCard) {                                      //输入一个使用卡宝的boolean值
            params.put("cardNo", cardCode);            //输入一个使用卡宝的号码
        }
        if (isUseWyb) {                                       //输入一个使用污点币的boolean值
            params.put("isWuyou", "T");
        } else {
            params.put("isWuyou", "F");
        }
        if (isUseFix) {                                     //输入一个使用定期卡的boolean值
            params.put("isFix", "T");
            params.put("fixCode", fixCode);
        } else {
            params.put("isFix", "F");
        }
        // Required values are checked while the map is filled. A missing one shows a toast and
        // nothing is sent.
        if (Utils.isNull(houseCode)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        params.put("houseCode", houseCode);
        if (Utils.isNull(personNum)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        params.put("num", personNum);
        params.put("prdNum", houseNum + "");
        if (Utils.isNull(startDays)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        params.put("startTime", startDays);
        if (Utils.isNull(endDays)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        params.put("endTime", endDays);
        if (!Utils.isNull(couPonId)) {           //传入优惠券的ID
            params.put("userCouponId", couPonId);
        }
        // linkMan carries the joined check-in names, not the linkMan extra read in onCreate.
        params.put("linkMan", cekPersonName);
        params.put("linkTel", etPhoneNum.getText().toString());
        // The add-on JSON is included under the same condition that built it in
        // initAddServiceJson.
        if (Double.parseDouble(allAddService) != 0) {
            params.put("extraServiceList", addServiceJsonstr);
        }
        //封装请求参数
        String url = "https://app.booking-service.example/order/saveHouseOrder2.htm";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url,
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // 等待等待
                        UIHelper.showLoadingDialog(PaymentForBookHotelActivityNew.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBookHotelActivityNew.this)) {
                            UIHelper.show(PaymentForBookHotelActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBookHotelActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");                        //获取后台返回的code
                            System.out.println("保存预约入住订单=" + arg0.result);
                            // Only code "200" counts as success. The parsed response is stored
                            // before the message is sent so the handler sees it.
                            if (code != null && code.equals("200")) {                         //判断code值
                                Gson gson = new Gson();
                                resultSaveYuyueEntity = gson.fromJson(arg0.result, ResultSaveYuyueEntity.class);
                                Message message = new Message();
                                message.what = 10011;
                                myHandler.sendMessage(message);
                            } else {
                                String message = jo.getString("message");
                                Toaster.showLong(PaymentForBookHotelActivityNew.this, message);
                                // Code "1017" opens LoginActivity on top of this screen after the
                                // server message is shown.
                                if (code.equals("1017")) {
                                    Intent intent = new Intent(PaymentForBookHotelActivityNew.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON is only printed; the loading dialog has already
                            // been closed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取服务端支付列表信息
    private void getToPayList() {
        //获取存储的user
        user = UserService.get(this);
        //请求后端,获取服务端已有的开房页面数据
        Map<String, String> params = new HashMap<String, String>();
        // Asks for the user's payment sources for this hotel, product and dates, sending the
        // optional parameters only when present. The result is applied in myHandler under
        // GET_PAY_ALL_DETAIL, which then requests a price.
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (!Utils.isNull(baseCode)) {           //传入baseCode
            params.put("baseCode", baseCode);
        }
        if (!Utils.isNull(strCode)) {              //传入prdCode
            params.put("prdCode", strCode);
        }
        if (!Utils.isNull(startDays)) {            //传入开始日期
            params.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {              //传入结束日期
            params.put("endTime", endDays);
        }
        //封装请求参数
        String url = "https://app.booking-service.example/account/toPayList2.htm";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url,
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect chooses between the two failure messages, and the
                        // loading dialog is closed either way.
                        if (HttpUtil.detect(PaymentForBookHotelActivityNew.this)) {
                            UIHelper.show(PaymentForBookHotelActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBookHotelActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");                        //获取后台返回的code
                            System.out.println("COFBHA获取所有卡宝列表信息：" + arg0.result);
                            if (code != null && code.equals("200")) {                         //判断code值
                                Gson gson = new Gson();
                                resultToPayAllList = gson.fromJson(arg0.result, ResultToPayAllList.class);
                                Message message = new Message();
                                message.what = GET_PAY_ALL_DETAIL;
                                myHandler.sendMessage(message);
                            } else {
                                String message = jo.getString("message");
                                Toaster.showLong(PaymentForBookHotelActivityNew.this, message);
                                // Code "1017" here starts the application's login and closes this
                                // screen, unlike the save request.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(PaymentForBookHotelActivityNew.this);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取计算后的价格信息
    private void getCalcHousePrice() {
        //获取存储的user
        user = UserService.get(this);
        //请求后端,获取服务端已有的开房页面数据
        Map<String, String> params = new HashMap<String, String>();
        // Asks the server to price the stay for the current sources, room count and add-ons; the
        // response is applied in myHandler under GET_PRICE_FOR_HOUSE_TYPEL. It is called after the
        // pay list loads, after room changes and after checkbox changes.
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        // Only the card sends a code by itself. The other sources send T or F, and the fixed-term
        // source also sends its code when on.
        if (isUseCard) {                                      //输入一个使用卡宝的boolean值
            params.put("cardCode", cardCode);            //输入一个使用卡宝的号码
        }
        if (isUseFix) {                                     //输入一个使用定期卡的boolean值
            params.put("isFix", "T");
            params.put("fixCode", fixCode);
        } else {
            params.put("isFix", "F");
        }
        if (isUseDjb) {                                       //输入一个使用兑换币的boolean值
            params.put("isDjb", "T");
        } else {
            params.put("isDjb", "F");
        }
        if (isUseWyb) {                                       //输入一个使用污点币的boolean值
            params.put("isWuyou", "T");
        } else {
            params.put("isWuyou", "F");
        }
        // Without houseCode no request is made; only a toast is shown.
        if (Utils.isNull(houseCode)) {
            showToast("户型信息不正确");
            return;
        }
        params.put("houseCode", houseCode);
        // Dates go as beginDate and endDate here, unlike startTime and endTime in the save
        // request.
        params.put("beginDate", startDays);
        params.put("endDate", endDays);
        params.put("prdNum", houseNum + "");
        if (Double.parseDouble(allAddService) != 0) {
            params.put("extraServiceList", addServiceJsonstr);
        }
        //封装请求参数
        String url = "https://app.booking-service.example/order/calcHousePrice5.htm";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url,
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // 等待等待
                        UIHelper.showLoadingDialog(PaymentForBookHotelActivityNew.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBookHotelActivityNew.this)) {
                            UIHelper.show(PaymentForBookHotelActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBookHotelActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            System.out.println("点数+价格返回=" + arg0.result);
                            String code = jo.getString("code");                        //获取后台返回的code
                            if (code != null && code.equals("200")) {                         //判断code值
                                Gson gson = new Gson();
                                resultCalcHousePrice2Entity = gson.fromJson(arg0.result, ResultCalcHousePrice2Entity.class);
                                Message message = new Message();
                                message.what = GET_PRICE_FOR_HOUSE_TYPEL;
                                myHandler.sendMessage(message);
                            } else {
                                String message = jo.getString("message");
                                Toaster.showLong(PaymentForBookHotelActivityNew.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void checkPayPwdNum(String pwd) {
        // Verifies the payment password with the server. Success posts CHECK_PAY_PASSWORD_SUCCESS,
        // which saves the order.
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> paramsz = new HashMap<String, String>();
        paramsz.put("userId", user.getUserId() + "");
        // The password is hashed twice: MD5 of the entered digits, upper-cased, then MD5 again.
        paramsz.put("accPwd", MD5.encrypt(MD5.encrypt(pwd).toUpperCase()));
        paramsz.put("token", user.getToken());
        String url = "https://app.booking-service.example/account/validationAccPwd.htm";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                url,
                Utils.generateRequestParams(paramsz),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentForBookHotelActivityNew.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");
                            //根据code判断校验结果
                            if (code != null && code.equals("200")) {
                                Message message = new Message();
                                message.what = CHECK_PAY_PASSWORD_SUCCESS;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = jo.getString("message");
                                showToast(message);
                                // On failure, the code is passed to the application's
                                // setActivityJumb after the message toast.
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBookHotelActivityNew.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 配合Handler使用
     */
    private Handler myHandler = new Handler() {
        // A Handler built without a Looper binds to the thread that created the activity, and its
        // cases update the views there.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Pay-list result: sets the room limit, shows or hides each payment source and
                // stores the third-party rule, then requests a price.
                case GET_PAY_ALL_DETAIL:
                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
                        return;
                    }
                    //1已入住的最大人数
                    if (!Utils.isNull(resultToPayAllList.getData().getPerson())) {
                        if (Utils.isNull(resultToPayAllList.getData().getPerson())) {
                            return;
                        }
                        // person becomes the room limit and must be an integer string, since it is
                        // parsed right away.
                        nowMaxBookRooms = resultToPayAllList.getData().getPerson();
                        setRoomsList(Integer.parseInt(nowMaxBookRooms));         //设置房间列表长度
                    }
                    //2开房卡列表
                    if (!Utils.isNull(resultToPayAllList.getData().getCardList())) {
                        if (Utils.isEqualsZero(resultToPayAllList.getData().getCardList().size())) {          //判断卡宝是否有值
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
                    //3定期卡列表
                    if (!Utils.isNull(resultToPayAllList.getData().getFixList())) {
                        // The fixed-term list is handled like the cards: the first entry becomes
                        // the default and isUseFix starts false.
                        if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {          //判断定期卡是否有值
                            isUseFix = false;
                            isUseB(false);
                        } else {
                            isUseFix = false;
                            isUseB(true);
                            updateLoadPopFixList(resultToPayAllList.getData().getFixList());
                        }
                        isUseFix = false;
                    } else {
                        isUseFix = false;
                        isUseB(false);
                    }
                    //4兑换币
                    if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
                        if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0) {          //判断兑换币是否有值
                            isUseDjb = false;
                            isUseC(false);
                        } else {
                            isUseDjb = false;
                            isUseC(true);
                            updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
                        }
                        isUseDjb = false;
                    }
                    //5污点币
                    if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {
                        // A zero Wyb balance hides its row. isUseWyb is reset whenever the field
                        // is present.
                        if (Double.parseDouble(resultToPayAllList.getData().getWyb()) == 0) {          //判断是否有污点币
                            isUseD(false);
                        } else {
                            isUseD(true);
                            updateLoadWybLive(resultToPayAllList.getData().getWyb());
                        }
                        isUseWyb = false;
                    }
                    //6自由币
                    if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
                        if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0) {          //判断是否有自由币
                            isUseE(false);
                        } else {
                            isUseE(true);
                            updateLoadCashLive(resultToPayAllList.getData().getCash());
                        }
                        isUseCash = false;
                    }
                    //7第三方支付
                    if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())) {          //第三方支付数据是否有误
                        if (resultToPayAllList.getData().getThirdPaySupport().equals("F")) {        //第三方支付
                            rltSupportThirdPay.setVisibility(View.VISIBLE);
                            thirdPaySupport = "F";
                        } else {
                            rltSupportThirdPay.setVisibility(View.GONE);
                            thirdPaySupport = "T";
                        }
                    }
                    //8获取计算后的价格信息
                    getCalcHousePrice();
                    break;
                // Price result: copies each amount string, derives needPayMoney and updates the
                // totals, then syncs the checkboxes through updateViewForBackPrice.
                case GET_PRICE_FOR_HOUSE_TYPEL:
                    if (Utils.isNull(resultCalcHousePrice2Entity)) {
                        return;
                    }
                    if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
                        return;
                    }
                    //1原价
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice())) {
                        orignPrice = resultCalcHousePrice2Entity.getData().getOrignPrice();
                    }
                    //2实际支付金额
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb())) {
                        needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();
                        // Each new payable amount fetches a fresh coupon count, which also clears
                        // any chosen coupon.
                        getCouponNum("" + needpayrmb);
                    }
                    //3消费返假点
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou())) {
                        backWuyou = resultCalcHousePrice2Entity.getData().getBackWuyou();
                    }
                    //4房价
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getHousePrice())) {
                        housePrice = resultCalcHousePrice2Entity.getData().getHousePrice();
                    }
                    //5抵用总数
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getVoucherPrice())) {
                        voucherPrice = resultCalcHousePrice2Entity.getData().getVoucherPrice();
                    }
                    //6污修显示
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyou())) {
                        wuyou = resultCalcHousePrice2Entity.getData().getWuyou();
                    } else {
                        wuyou = "0.00";
                    }
                    //7使用污修抵用金额
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice())) {
                        wuyouPrice = resultCalcHousePrice2Entity.getData().getWuyouPrice();
                    }
                    //8使用兑换币抵用金额
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice())) {
                        djbPrice = resultCalcHousePrice2Entity.getData().getDjbPrice();
                    } else {
                        djbPrice = "0.00";
                    }
                    //9使用自由币抵用金额
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
                        cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
                    } else {
                        cashPrice = "0.00";
                    }
                    //10使用会员卡付款金额
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPricePoint())) {
                        pricePoint = resultCalcHousePrice2Entity.getData().getPricePoint();
                    } else {
                        pricePoint = "0.00";
                    }
                    //11使用定期卡付款金额
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
                        fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
                        if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getVoucherFix())) {            //是否有定期券的抵扣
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
                    // Both totals come from needpayrmb, which must be numeric. No coupon is
                    // subtracted here, so a new price result replaces any coupon deduction shown
                    // earlier.
                    needPayMoneyAll = Double.parseDouble(needpayrmb);
                    needPayMoney = needPayMoneyAll;
                    setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);    //订单总价格
                    //刷新标签
                    if (Double.parseDouble(needpayrmb) != 0) {      //设置付款方式的提示
                        cekBoxAliPay.setChecked(true);
                        setTextView(tvAliPayAmounts, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", null);
                        setTextView(tvAliPayVoucher, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", null);
                        setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                    } else {
                        cekBoxAliPay.setChecked(false);
                        setTextView(tvAliPayAmounts, "", null, null);
                        setTextView(tvAliPayVoucher, "", null, null);
                        setTextView(tvAllRmb, "0.00", null, null);            //总人民币价格
                    }
                    //改变补单效果
                    updateViewForBackPrice();
                    break;
                case CHECK_PAY_PASSWORD_SUCCESS:
                    // The password was accepted, so the order is saved now.
                    toSaveBookOrder();
                    break;
                //获取支付信息列表返回(提交订单成功返回的订单编号)
                case 10011:
                    //订单提交成功关闭下单页
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    // Tells screens listening for "closePageAfterSaveOrderListener" that an order
                    // was saved. The order is marked saved before the response data is checked.
                    sendBroadcast(intent);
                    isSaveOrderSuccess = true;      //订单提交成功
                    if (Utils.isNull(resultSaveYuyueEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultSaveYuyueEntity.getData().getOrderNo())) {
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();        //提交订单成功返回的订单编号
                        orderType = resultSaveYuyueEntity.getData().getOrderType();    //订单类型
                        //判断是否是使用第三方支付，是就跳转，否就弹窗提示成功
                        if (cekBoxAliPay.isChecked()) {
                            toJumpThirdPartPayActivity(orderNo, orderType);
                        } else {
                            showPopupWindowCenterSuccessYuYue();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * @Description 会员卡勾选后重新计算价格
     */
    private void judgeCalcHousePriceParamsCard() {
        //向服务端发送请求获取计算结果
        getCalcHousePrice();
    }

    /**
     * @Description 定期卡勾选后,若已无需支付则取消会员卡,再重新计算价格
     */
    private void judgeCalcHousePriceParamsFix() {
        //判断是否还有必要支付
        if (needPayMoney != 0) {
            // With money still owed, the newly checked source is simply priced.
            getCalcHousePrice();
        } else {
            // Nothing was owed: the card is turned off first so the fixed-term card replaces it.
            // isClickCard is lowered so the uncheck does not start a second price request.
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
     * @Description 兑换币勾选后,若已无需支付则依次取消定期卡/会员卡,再重新计算价格
     */
    private void judgeCalcHousePriceParamsDjb() {
        //判断是否还有必要支付
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            // Nothing owed: the first checked of fixed-term card, then card, is turned off with
            // its listener muted, then the price is requested again.
            if (cekBoxFix.isChecked()) {
                isUseFix = false;
                isClickFix = false;
                cekBoxFix.setChecked(false);
                isClickFix = true;
                getCalcHousePrice();
            } else if (cekBoxYHCard.isChecked()) {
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
     * @Description 污点币勾选后,若已无需支付则依次取消兑换币/定期卡/会员卡,再重新计算价格
     */
    private void judgeCalcHousePriceParamsWyb() {
        //判断是否还有必要支付
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            // Priority when nothing is owed: Djb first, then the fixed-term card, then the card.
            // Only the first checked one is turned off.
            if (cekBoxDjbMoney.isChecked()) {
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
            } else if (cekBoxYHCard.isChecked()) {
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
     * @Description 自由币勾选后,若已无需支付则依次取消污点币/兑换币/定期卡/会员卡,再重新计算价格
     */
    private void judgeCalcHousePriceParamsCash() {
        //判断是否还有必要支付
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            // Priority when nothing is owed: Wyb, Djb, the fixed-term card, then the card. One
            // source is turned off and the price is requested again.
            if (cekBoxWyb.isChecked()) {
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
            } else if (cekBoxYHCard.isChecked()) {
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
     * @Description 更新设置补单操作和提示信息
     */
    private void updateViewForBackPrice() {
        //1会员卡使用的判断
        if (Double.parseDouble(pricePoint) == 0) {      //不使用会员卡
            // A source counts as used exactly when the server gave it a non-zero amount. The
            // checkbox is set with its listener muted, so this sync does not trigger another price
            // request. A pricePoint of 0 turns the card off and hides its amount lines.
            isClickCard = false;
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            isUseCard = false;
            tvCardAmounts.setVisibility(View.GONE);
            tvCardVoucher.setVisibility(View.GONE);
        } else {                                //使用会员卡
            // A non-zero pricePoint turns the card on and shows the points used and the voucher
            // amount to two decimals, so "120" shows as 120.00.
            isUseCard = true;
            isClickCard = false;
            cekBoxYHCard.setChecked(true);
            isClickCard = true;
            rltSelectYHCard.setClickable(true);
            tvCardAmounts.setVisibility(View.VISIBLE);
            tvCardVoucher.setVisibility(View.VISIBLE);
            setTextView(tvCardAmounts, String.format("%.2f", Double.parseDouble(pricePoint)), "-", "点");
            setTextView(tvCardVoucher, String.format("%.2f", Double.parseDouble(voucherPrice)), "抵", "元");           //计算抵用券
        }
        //2定期卡使用的判断
        if (Double.parseDouble(fixPrice) == 0) {      //不使用定期卡
            // Same rule for the fixed-term card using fixPrice. Its voucher line appears only for
            // a non-zero voucherFix.
            isClickFix = false;
            cekBoxFix.setChecked(false);
            isClickFix = true;
            isUseFix = false;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
        } else {                                //使用定期卡
            isUseFix = true;
            isClickFix = false;
            cekBoxFix.setChecked(true);
            isClickFix = true;
            rltSelectFix.setClickable(true);
            tvFixAmounts.setVisibility(View.VISIBLE);                                                      //定期卡支付总金额
            setTextView(tvFixAmounts, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            if (Double.parseDouble(voucherFix) != 0) {
                tvFixVoucher.setVisibility(View.VISIBLE);                                                  //定期卡所使用的抵用券数量
                setTextView(tvFixVoucher, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");
            } else {
                tvFixVoucher.setVisibility(View.GONE);
            }

        }
        //3兑换币使用的判断
        if (Double.parseDouble(djbPrice) == 0) {      //不使用兑换币
            // Djb is judged by djbPrice. Only the amount line is shown; the voucher line stays
            // hidden.
            isClickDjb = false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb = true;
            isUseDjb = false;
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
        } else {                                    //使用兑换币
            isUseDjb = true;
            isClickDjb = false;
            cekBoxDjbMoney.setChecked(true);
            isClickDjb = true;
            tvDjbAmounts.setVisibility(View.VISIBLE);                                                   //兑换币支付总金额
            tvDjbVoucher.setVisibility(View.GONE);                                                   //兑换币实际抵用的就券数量
            setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucher, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        }
        //4污点币支付使用的判断
        if (Double.parseDouble(wuyou) == 0) {           //不使用污点币
            // Wyb is judged by the points in wuyou and shows both those points and the wuyouPrice
            // they cover.
            isClickWyb = false;
            cekBoxWyb.setChecked(false);
            isClickWyb = true;
            isUseWyb = false;
            tvWybAmounts.setVisibility(View.GONE);
            tvWybVoucher.setVisibility(View.GONE);
        } else {                                        //使用污点币
            isUseWyb = true;
            isClickWyb = false;
            cekBoxWyb.setChecked(true);
            isClickWyb = true;
            tvWybAmounts.setVisibility(View.VISIBLE);                                                         //待支付的微点币支付总金额
            tvWybVoucher.setVisibility(View.VISIBLE);                                                         //待支付的微点币订单所具有的的抵用券数量
            setTextView(tvWybAmounts, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
            setTextView(tvWybVoucher, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");

        }
        //5自由币支付使用的判断
        if (Double.parseDouble(cashPrice) == 0) {    //不使用自由币
            // Cash is judged by cashPrice, and only its amount line is shown.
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
            tvCashAmounts.setVisibility(View.VISIBLE);                                                            //待支付的自由币支付总金额
            tvCashVoucher.setVisibility(View.GONE);                                                            //待支付的自由币订单所具有的的抵用券数量
            setTextView(tvCashAmounts, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucher, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        }
        //6AliPay支付使用的判断
        if (needPayMoney == 0) {           //不使用
            // Nothing is left to pay, so the third-party box is cleared and stays unclickable.
            tvAliPayAmounts.setVisibility(View.GONE);
            tvAliPayVoucher.setVisibility(View.GONE);
            cekBoxAliPay.setChecked(false);
            cekBoxAliPay.setClickable(false);
        } else {                                  //使用
            // Money is still owed, so the source checkboxes and selector rows become clickable
            // again and the third-party box is checked to show the remaining amount.
            cekBoxYHCard.setClickable(true);
            cekBoxFix.setClickable(true);
            cekBoxDjbMoney.setClickable(true);
            cekBoxCash.setClickable(true);
            cekBoxWyb.setClickable(true);
            rltSelectYHCard.setClickable(true);
            rltSelectFix.setClickable(true);
            cekBoxAliPay.setChecked(true);
            cekBoxAliPay.setClickable(false);
            tvAliPayAmounts.setVisibility(View.VISIBLE);                                   //待支付的AliPay支付总金额
            tvAliPayVoucher.setVisibility(View.GONE);                                   //待支付的AliPay订单所具有的的抵用券数量
            setTextView(tvAliPayAmounts, String.format("%.2f", needPayMoney), "-", "元");
            setTextView(tvAliPayVoucher, String.format("%.2f", needPayMoney), "抵", "元");
        }

    }

    /**
     * isUseA to isUseE only show or hide the rows for the card, the fixed-term card, Djb, Wyb and
     * cash, in that order. The isUse flags are separate state.
     */
    public void isUseA(boolean isUse) {      //是否能使用卡宝
        if (isUse) {
            rltSelectYHCard.setVisibility(View.VISIBLE);
        } else {
            rltSelectYHCard.setVisibility(View.GONE);
        }
    }

    public void isUseB(boolean isUse) {      //是否能使用定期
        if (isUse) {
            rltSelectFix.setVisibility(View.VISIBLE);
        } else {
            rltSelectFix.setVisibility(View.GONE);
        }
    }

    public void isUseC(boolean isUse) {      //是否能使用兑换币
        if (isUse) {
            rltDjbMoney.setVisibility(View.VISIBLE);
        } else {
            rltDjbMoney.setVisibility(View.GONE);
        }
    }

    public void isUseD(boolean isUse) {      //是否能使用污点币
        if (isUse) {
            rltSelectWyb.setVisibility(View.VISIBLE);
        } else {
            rltSelectWyb.setVisibility(View.GONE);
        }
    }

    public void isUseE(boolean isUse) {      //是否能自由币
        if (isUse) {
            rltSelectCash.setVisibility(View.VISIBLE);
        } else {
            rltSelectCash.setVisibility(View.GONE);
        }

    }

    /**
     * @Description 设置选择使用哪一个卡转台啊
     */
    public void getNewUserCards(UserCardList userCard, boolean isUse) {
        // Records or clears the pending card from the selector. Nothing is repriced until the
        // selector is confirmed.
        if (isUse) {
            yuXuanCardCode = userCard.getCardNo();     //保存预选的卡号信息
        } else {
            yuXuanCardCode = null;
        }
    }

    /**
     * @param poplists
     * @Description 更新预加载的优惠卡宝列表
     */
    private void updateLoadPopCardList(List<UserCardList> poplists) {
        // Copies the server's card list for the selector and makes its first card the default. The
        // caller passes this method only a non-empty list.
        userCardLists.clear();
        userCardLists.addAll(poplists);
        //判断是否存在数据
        if (!Utils.isNull(poplists.get(0))) {
            //再确保给出的list中的第一个卡宝的类型不为空
            if (Utils.isNull(poplists.get(0).getType())) {
                // A first card without a type leaves cardCode and the card row unchanged.
                return;
            }
            //再确保给出的list中的第一个卡宝的号码不为空
            if (!Utils.isNull(poplists.get(0).getCardNo())) {
                // The default card is also the pending choice, so confirming the selector without
                // a new pick keeps it.
                cardCode = poplists.get(0).getCardNo();
                yuXuanCardCode = cardCode;
            }
            // nowPayCardType follows the default card so the detail panel and third-party extras
            // can label it.
            nowPayCardType = poplists.get(0).getType();
            if (nowPayCardType.equals("owner")) {
            } else {
            }
            toUpdaterltSelectYHCard(poplists.get(0));
        } else {
            System.out.println("服务端数据出错,不存在卡");
        }
    }

    /**
     * @Description 更新卡类型部分UIview
     */
    private void toUpdaterltSelectYHCard(UserCardList userCard) {
        // Shows the card name and a rights line built from payment amount and discount. A "sale"
        // card with amount 500 and discount 8 reads "可用500旅居点酒店享8折"; an "owner" card reads the
        // same with "点" in place of "旅居点". With neither value the line is "暂无可享权益", and other
        // types pass null.
        setTextView(tvCardName, userCard.getName(), null, null);
        String rights = null;
        System.out.println("userCard=" + userCard.toString());
        if (userCard.getType().equals("sale")) {
            if (!Utils.isNull(userCard.getPaymentAmount())) {
                rights = "可用" + userCard.getPaymentAmount() + "旅居点";
                if (!Utils.isNull(userCard.getDiscount())) {                            //存在折扣才加上
                    rights = rights + "酒店享" + userCard.getDiscount() + "折";
                }
            } else {
                if (!Utils.isNull(userCard.getDiscount())) {
                    rights = "酒店享" + userCard.getDiscount() + "折";
                } else {
                    rights = "暂无可享权益";
                }
            }
        }
        if (userCard.getType().equals("owner")) {
            if (!Utils.isNull(userCard.getPaymentAmount())) {
                rights = "可用" + userCard.getPaymentAmount() + "点";
                if (!Utils.isNull(userCard.getDiscount())) {             //存在折扣才加上
                    rights = rights + "酒店享" + userCard.getDiscount() + "折";
                }
            } else {
                if (!Utils.isNull(userCard.getDiscount())) {
                    rights = "酒店享" + userCard.getDiscount() + "折";
                } else {
                    rights = "暂无可享权益";
                }
            }
        }
        setTextView(tvCardRights, rights, null, null);
    }

    /**
     * @Description 设置选择使用哪一个定期卡转台啊
     */
    public void getNewUserFixs(UserFixList userFixCard, boolean isUse) {
        // Records or clears the pending fix code and name; itemClickSelectFix commits them.
        if (isUse) {
            yuXuanFixCode = userFixCard.getFixCode();     //保存预选的定期号信息
            yuXuanFixName = userFixCard.getFixName();     //保存预选的定期号信息
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }

    /**
     * @param poplists
     * @Description 更新预加载的定期卡列表
     */
    private void updateLoadPopFixList(List<UserFixList> poplists) {
        // Copies the fixed-term list and makes its first entry both the default and the pending
        // choice. That entry's totalAmount must be numeric, since it is parsed here.
        userFixLists.clear();
        userFixLists.addAll(poplists);
        //判断是否存在数据
        if (!Utils.isNull(poplists.get(0))) {
            //默认使用第一张定期卡
            fixCode = poplists.get(0).getFixCode();
            fixName = poplists.get(0).getFixName();
            yuXuanFixCode = fixCode;
            nowFixMoney = Double.parseDouble(poplists.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(poplists.get(0));
        } else {
            System.out.println("服务端数据出错,不存在定期卡");
        }
    }

    /**
     * @Description 更新定期卡部分UIview
     */
    private void toUpdaterltSelectFixCard(UserFixList userFixCard) {
        // The rights line is "可用", then totalAmount, then "元", so 200 gives "可用200元". Without an
        // amount, null is passed.
        setTextView(tvFixName, userFixCard.getFixName(), null, null);
        String rights = null;
        System.out.println("fixCard=" + userFixCard.toString());
        if (!Utils.isNull(userFixCard.getTotalAmount())) {
            rights = "可用" + userFixCard.getTotalAmount() + "元";
        }
        setTextView(tvFixRights, rights, null, null);
    }

    /**
     * @Description 更新兑换币处的UIText
     */
    private void updateLoadDjbLive(String djbLive) {
        // Parses the Djb balance and shows it to two decimals, so "35.5" becomes 35.50.
        nowDjbMoney = Double.parseDouble(djbLive);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
    }

    /**
     * @Description 更新污点币内容部分UIText
     */
    private void updateLoadWybLive(String wybLive) {
        // Same as the Djb balance, for the Wyb balance, labelled in points.
        nowWyb = Double.parseDouble(wybLive);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
    }

    /**
     * @Description 更新自由币内容部分UIText
     */
    private void updateLoadCashLive(String cashLive) {
        // Same as the Djb balance, for the cash balance.
        nowCash = Double.parseDouble(cashLive);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    /**
     * @Description 计算可以用多少张优惠券而且判断是否还有必要显示优惠券的提示
     */
    private void getCouponNum(String price) {
        //获取存储的user
        user = UserService.get(this);
        //请求后端,获取可用优惠券数量
        Map<String, String> params = new HashMap<String, String>();
        // Asks how many coupons fit the given payable amount. Unlike the other requests, it
        // updates the view in its own callback instead of going through myHandler.
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("payablePrice", price);
        String url = "https://app.booking-service.example/order/countUsableCoupon.htm";
        HttpUtils http = new HttpUtils();
        //配置请求Url，请求参数，回调对象
        http.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // 等待等待
                UIHelper.showLoadingDialog(PaymentForBookHotelActivityNew.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(PaymentForBookHotelActivityNew.this)) {
                    UIHelper.show(PaymentForBookHotelActivityNew.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(PaymentForBookHotelActivityNew.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                JSONObject jo;
                try {
                    jo = new JSONObject(arg0.result);
                    System.out.println("可用优惠券数=" + arg0.result);
                    String code = jo.getString("code");      //获取后台返回的code
                    if (code != null && code.equals("200")) {                    //判断code值
                        String data = jo.getString("data");          //可用优惠券数量
                        // Any chosen coupon is forgotten whenever a count arrives, so a coupon
                        // must be picked again after each repricing.
                        couPonId = null;
                        // data is parsed as a number. A count of 0 shows "暂无可用"; otherwise the
                        // count, for example 3, is shown with "可用" and "张".
                        if (Double.parseDouble(data) == 0) {
                            //都为0说明没有任何优惠券
                            setTextView(tvCouponNum, "暂无可用", null, null);
                        } else {
                            setTextView(tvCouponNum, data, "可用", "张");
                        }
                    } else {
                        String message = jo.getString("message");
                        Toaster.showLong(PaymentForBookHotelActivityNew.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @Description点击返回通一进行处理
     */
    //监听返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key works in layers: an open detail panel closes first, then an open password
        // panel with its keyboard, and only then does the screen finish. Returning true consumes
        // the key.
        int action = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            // If any of these views is missing, the screen simply finishes, and false lets the key
            // continue to other handlers.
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

            } else {
                if (rltPayPassword.getVisibility() == View.VISIBLE) {
                    rltPayPassword.setVisibility(View.GONE);
                    //隐藏密码框后让键盘也隐藏
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);

                } else {
                    finish();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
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

    @Override
    public String getPageName() {
        // Fixed identifier returned for this screen.
        return "ConfirmBookingHotelRoomPage";
    }
}
