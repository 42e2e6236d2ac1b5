/*
 * Runs the booking form for a shared-base room: it reads the stay details from the launching
 * Intent, builds the room-count and arrival-time choices, loads the price options from the server
 * and collects guest names and a contact phone. Network callbacks run off the screen's data and
 * post Messages to myHandler, which fills listSharePriceBean, the list the payment adapter
 * displays. The adapters call back into setCheck, setCheckNull, setListEdt, saveEditData,
 * addTravelers and the bed-type tag methods to change shared state. A valid submit forwards
 * everything to PaymentBookShareBaseHotelActivity. The "closePageAfterSaveOrderListener" broadcast
 * closes this screen, and myHandler sends that broadcast itself.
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
import com.galdeto.adapter.shareholiday.MyBookShareBaseCkPersonNewAdapter;
import com.galdeto.adapter.shareholiday.MyBookShareBaseCkPersonOverLandAdapter;
import com.galdeto.adapter.shareholiday.PaymentBookSharePayTypeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.hotel.ResultHoteRoomHomeEntity;
import com.galdeto.entity.hotel.RoomBedTypes;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.sharebase.ResultShareBasePriceBean;
import com.galdeto.entity.sharebase.ResultShareBasePriceBean1;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.BookThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.custom.ListViewForScrollView1;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorArriveDate;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the two back icons through onClick; the item-click method from AdapterView is
 * implemented empty.
 */
public class PaymentBookShareBaseActivity extends BaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Application object cast in onCreate; setRoomsList and setArriveTimeList publish their choice
     * lists on it.
     */
    private ConfigApplication mApplication;

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rltRefundRules,rlySelectRooms,rlyRoomType,rltSelectOtherPay,rltSelectBedType,rltSelectArriveTime,
            rltPay,rltMingxi,rltPayPassword,rltThirdPartyDetail,rltCouponDetail;
    private TextView tvDate ,tvHouseType,tvDateNum,tvHouseNum,tvFangType,tvRefundRules,tvOrderAllPrice,
            tvAllRmb
            ,tvPayHas,tvBedType,tvArriveTime,tvThirdPartyNameDetail,tvThirdPartyAmountsDetail,tvBackWuyouDetail,tvCouponAmountsDetail
            ,tvThirdPartyVoucherDetail
            ;
    private ImageView ivUp,ivDown,ivShowBedType,ivHideBedType;
    private ClearEditText etPhoneNum,etPs;
    private TextView tvAllPoint,tvPointPrice,tvAdd,tvForgetPassword;
    private TextView etRemark,tvPersonNum;
    private LinearLayout lytShowPoint,lytShowRmb,lytShowAddService;

    private MyGridView gvBedType;
    private ListViewForScrollView customListView,customListViewPerson;
    private ListViewForScrollView1 lvPayment;
    private TextView tvSubtotalAddService;
    /**
     * Filled by setRoomsList(6) as labels "1间" to "6间"; row index i in the room popup stands for i
     * + 1 rooms.
     */
    private List<String> roomNumList = new ArrayList<>(); //可预订的间数
    /**
     * Five arrival windows whose order must match the switch in itemClickSelectArrive, because
     * that switch maps the row index back to text.
     */
    private List<String> roomTimeList = new ArrayList<>(); //可选的到店时间

    private PopupWindowSelectorBookRooms menuBookRoomsWindow;
    private PopupWindowSelectorArriveDate menuBookRoomsWindowArriveDate;
    private PopupWindowSelectorBank popupWindowSelectorBank;
    /**
     * Reset to false whenever getToPayList starts a price request.
     */
    private boolean isBack = false;

    //获取传递过来的数据start
    private String startDays,endDays,houseType,hotelName,bedType,baseCode,roomCode,days,ratePlanId,roomId, refundRules;
    /**
     * Parsed with Double.parseDouble in onCreate, so the launcher must pass "rmb" as numeric text;
     * a missing or non-numeric extra throws before the screen is built.
     */
    private double rmb;
    /**
     * isMainLand "T" or null selects the domestic guest adapter in initCkPersonView, and any other
     * non-null value selects the overseas one; strBedType holds the raw JSON of the room's bed
     * types.
     */
    private String isMainLand,strBedType; //是否国内酒店、海外酒店
    /**
     * Replaced in onCreate by Gson parsing strBedType; Gson returns null for a null string, which
     * setBedType treats as no bed types.
     */
    private List<RoomBedTypes> roomBedTypesList = new ArrayList<>();
    //获取传递过来的数据end
    private PaymentBookSharePayTypeAdapter paymentBookSharePayTypeAdapter;

    private String areaCode,areaName,couponSupport,nowPayCardType,orderNo,orderType,prdInfos,prdName,prdPayPrice,tradeNo;

    private GridPasswordView pswView;

    public HashMap<Integer,String> hashMap = new HashMap<>();

    /**
     * Rebuilt by initCkPersonView with one blank entry per room, updated by saveEditData, and
     * rebuilt again from listEdt just before submitting.
     */
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<>();

    private PopupWindowCenterYuyue menuWindowYuyue;

    private MyTagBedTypeSelectAdapter myTag2SelectAdapter;

    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;

    private MyBookShareBaseCkPersonNewAdapter myBookHotelCkPersonAdapter;
    private MyBookShareBaseCkPersonOverLandAdapter myBookHotelCkPersonOlAdapter;

    /**
     * Price options other than "original" shown in lvPayment; the adapter gets this same list
     * instance, and after setCheck exactly the picked entry carries the flag "1".
     */
    private List<ResultShareBasePriceBean1> listSharePriceBean = new ArrayList<>();
    /**
     * Option most recently passed to setCheck or setCheckNull.
     */
    private ResultShareBasePriceBean1 resultShareBasePriceBean1;

    /**
     * 用户信息相关
     */
    private String userId,userToken;
    private User user;


    /**
     * Left true only when every guest row from 0 to houseNum - 1 passed the checks in the submit
     * handler.
     */
    boolean isInputSuccess = false;
    String cekPersonName = null;

    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private boolean isHasCard = false;


    //增加服务项目
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private List<AddServiceEntity> addserviceList = new ArrayList<>();

    //预订酒店
    private ResultToLiveOrderFill1 resultToLiveOrderFill1 =  new ResultToLiveOrderFill1();

    private ResultShareBasePriceBean resultShareBasePriceBean = new ResultShareBasePriceBean();

    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<>();

    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();  //阿里支付参数存储
    private PopupWindowSelectorTime menuDayWindow;

    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();

    private double needPayMoneyAll = 0.00;

    private int point;

    /**
     * Set from the chosen option's type in setCheck and setCheckNull, and forwarded on submit only
     * when not null.
     */
    private String isOwner; //F：权益价，T：业主价

    private double needPayMoney = 0.00;
    private AddCkPersonDao addCkPersonDao;
    private AddServiceDao addServiceDao;
    private BankCardEntityDao bankCardEntityDao;

    private ImageView ivBackEditPwd;


    /**
     * Limited to 1–6 by the room list; it sets the guest row count, the length of the validation
     * loop and the prdNum sent for pricing.
     */
    private int houseNum = 1; //默认选中1间房
    private RelativeLayout rltBottom;
    private GoogleApiClient client;


    private boolean isuserDjbMoney = false;

    private String userDjaMoney = "0";


    /**
     * These amount strings are read with Double.parseDouble in toJumpThirdPartPayActivity, so they
     * must hold numeric text; each starts at "0".
     */
    private String orignPrice = "0";
    private String needpayrmb = "0";
    private String housePrice = "0";
    private String backWuyou = "0";
    private String voucherPrice = "0";
    private String cashPrice = "0";
    private String djbPrice = "0";
    private String couponPrice = "0";

    /**
     * what-codes for myHandler; it also accepts the literal 10011 in the same branch as
     * CHECK_PAY_PASSWORD_SUCCESS.
     */
    private final int GET_BOOK_ALL_DETAIL = 1;
    private final int GET_PAY_ALL_DETAIL = 2;
    private final int GET_PRICE_FOR_HOUSE_TYPEL = 3;
    private final int CHECK_PAY_PASSWORD_SUCCESS = 4;


    private String couPonId = null;
    private String couPonName = null;

    /**
     * Set to true by myHandler once it has broadcast the close action.
     */
    private boolean isSaveOrderSuccess = false;

    private ContractStatusReceiver contractStatusReceiver;

    /**
     * 接收消息类
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent){
            if (intent == null) return;
            if (intent.getAction() == null) return;

            if (intent.getAction().equals("closePageAfterSaveOrderListener")){
                finish();
            }
        }
    }



    /**
     * 入住人姓名输入框
     * @return
     */
    public HashMap<Integer, EditText> getListEdt() {
        return listEdt;
    }

    /**
     * 入住人姓名输入框
     * @param listEdt
     */
    public void setListEdt(HashMap<Integer, EditText> listEdt) {
        this.listEdt = listEdt;
    }

    /**
     * Keys are read with get(i) for i below houseNum, so a missing key counts as an unfilled
     * guest.
     */
    private HashMap<Integer,EditText> listEdt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();


        // Registers for both actions here and unregisters in onDestroy, so the receiver lives
        // exactly as long as the activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("useCouponListener");

        intentFilter.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);

        setContentView(R.layout.activity_payment_booking_share_base);
        Intent intent =  getIntent();
        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        houseType = intent.getStringExtra("houseType");
        roomCode = intent.getStringExtra("roomCode");
        hotelName = intent.getStringExtra("hotelName");
        roomId = intent.getStringExtra("roomId");
        ratePlanId = intent.getStringExtra("ratePlanId");
        bedType = intent.getStringExtra("bedType");
        baseCode = intent.getStringExtra("baseCode");
        rmb = Double.parseDouble(intent.getStringExtra("rmb"));
        days = intent.getStringExtra("days");
        refundRules = intent.getStringExtra("refundRules");
        isMainLand = intent.getStringExtra("isMainLand");
        Gson gson = new Gson();
        strBedType = intent.getStringExtra("strBedType");
        // TypeToken keeps the List<RoomBedTypes> element type, which Gson needs to build typed
        // elements instead of generic maps.
        roomBedTypesList = gson.fromJson(strBedType,new TypeToken<List<RoomBedTypes>>(){}.getType());
        // The stored user must exist, because its id and token are read straight away.
        user = UserService.get(mContext);
        userId = "" + user.getUserId();
        userToken = "" + user.getToken();


        initView();
        initData();

        // Used by onStart and onStop to start and end the app-indexing view.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initView() {
        etPs = (ClearEditText) findViewById(R.id.etPs);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle,hotelName,null,null);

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
        lvPayment = (ListViewForScrollView1) findViewById(R.id.lvPayment);
        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvPayHas = (TextView) findViewById(R.id.tvPayHas);
        gvBedType = (MyGridView) findViewById(R.id.gvBedType);
        rltSelectBedType = (RelativeLayout) findViewById(R.id.rltSelectBedType);
        ivHideBedType = (ImageView) findViewById(R.id.ivHideBedType);
        ivShowBedType = (ImageView) findViewById(R.id.ivShowBedType);
        tvBedType = (TextView) findViewById(R.id.tvBedType);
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


        pswView = (GridPasswordView) findViewById(R.id.pswView); //密码输入框
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);


        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword); //忘记密码

        rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail = (TextView) findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail = (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail = (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);
        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);



        // onInputFinish fires when every password cell is filled; the panel and keyboard are
        // hidden first, then the digits go to checkPayPwdNum for server checking.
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

        // Opens the screen for resetting the payment password.
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(PaymentBookShareBaseActivity.this, MyPayPwdEnterCekNumActivity.class));
            }
        });
        ivBackEditPwd.setOnClickListener(this);


        ivBack.setOnClickListener(this);

        rltMingxi.setOnClickListener(this);
        // Main submit path: it checks the guest names and then the phone number, builds the extras
        // and opens the next booking step, returning early on the first failure.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Extra guard against rapid repeat taps on top of NoDoubleClickListener.
                if(Utils.isFastDoubleClick()) return;
                if (Utils.isNull(listEdt)) {
                    showToast("请填写入住人1信息");
                    return ;
                }
                System.out.println("入住联系人信息="+listEdt.size());
                if (listEdt.size() == 0) {
                    isInputSuccess = false;
                    showToast("请填写入住人1信息");
                    return ;
                }

                // Stops at the first bad row and leaves isInputSuccess false. For example, with
                // houseNum 3 and only two fields in listEdt, the pass for i = 2 hits size <= 2 and
                // asks for guest 3.
                for (int i = 0; i <houseNum ; i++) {

                    if (listEdt.size() <= i) {
                        showToast("请填写入住人"+(i+1)+"信息");
                        isInputSuccess = false;
                        break;
                    } else  if (Utils.isNull(listEdt.get(i)) || listEdt.get(i).getText().toString().equals("")) {
                        showToast("请填写入住人"+(i+1)+"信息");
                        System.out.println("入住联系人"+i+"名字="+(Utils.isNull(listEdt.get(i)) ? null : listEdt.get(i).getText().toString()));
                        isInputSuccess = false;
                        break;
                    } else if (!listEdt.get(i).getText().toString().trim().equals(Utils.stringFilter(listEdt.get(i).getText().toString().trim()))) {
                        Toast.makeText(mContext, "入住人"+(i+1)+"姓名不合法！", Toast.LENGTH_SHORT).show();
                        isInputSuccess = false;
                        break;
                    } else {
                        isInputSuccess = true;
                    }
                }
                if (!isInputSuccess) return;

                // Reset first so a repeated tap does not append to earlier names; with two rooms
                // named A and B the loop yields "A,B".
                cekPersonName = null;

                for (int i = 0; i < houseNum; i++) {
                    if (cekPersonName == null) {
                        cekPersonName = listEdt.get(0).getText().toString();
                    } else {
                        cekPersonName = cekPersonName + "," + listEdt.get(i).getText().toString();
                    }
                }

                // Phone must be present and pass FormValidation.isMobileNO before the screen moves
                // on.
                if (Utils.isNull(etPhoneNum)) {
                    showToast("请输入联系人电话号码");
                    return;
                }
                if ("".equals(etPhoneNum.getText().toString())) {
                    showToast("请输入联系人电话号码");
                    return;
                } else {
                    if (!FormValidation.isMobileNO(etPhoneNum.getText().toString())) {
                        showToast("请输入正确的手机号码");
                        return;
                    }
                }

                // Values go over as strings; the next screen receives the room count, guests and
                // phone entered here.
                Intent intent = new Intent(PaymentBookShareBaseActivity.this, PaymentBookShareBaseHotelActivity.class);
                intent.putExtra("startDay",""+startDays);
                intent.putExtra("endDay",""+endDays);
                intent.putExtra("hotelName",""+hotelName);
                intent.putExtra("roomCode",""+roomCode);
                intent.putExtra("baseCode",baseCode);
                intent.putExtra("bedType",bedType);

                intent.putExtra("isMainLand",""+isMainLand);
                if (!Utils.isNull(isOwner)) {
                    intent.putExtra("isOwner",""+isOwner);
                }
                // resultHotel is set only after a successful getHotelDetail, so bed types, refund
                // rules and roomId are forwarded only if the user opened the room detail popup
                // first.
                if (!Utils.isNull(resultHotel) && !Utils.isNull(resultHotel.getData())) {
                    if (!Utils.isNull(resultHotel.getData().getBedTypes()) && !Utils.isEqualsZero(resultHotel.getData().getBedTypes().size())) {
                        intent.putExtra("strBedType",""+new Gson().toJson(resultHotel.getData().getBedTypes()));
                    }
                    if (!Utils.isNull(resultHotel.getData().getRefundRules())) {
                        intent.putExtra("refundRules",""+resultHotel.getData().getRefundRules());
                    }
                    if (!Utils.isNull(roomId))
                    intent.putExtra("roomId",""+roomId);
                }
                // Stops silently when no total is shown; the forwarded "rmb" is the displayed
                // total, not the price received in onCreate.
                if (Utils.isNull(tvAllRmb.getText().toString().trim())) return;
                intent.putExtra("rmb",""+tvAllRmb.getText().toString().trim());
                intent.putExtra("houseType",""+houseType);
                intent.putExtra("ratePlanId",""+ratePlanId);
                intent.putExtra("days",""+days);
                intent.putExtra("arrivalTime",""+tvArriveTime.getText().toString().trim());
                Gson gson = new Gson();

                // Rebuilt from every entry in listEdt with ids "0", "1", …, then serialised to
                // JSON as the cekPersonName extra.
                addckPersonList.clear();
                for (int i = 0; i <listEdt.size() ; i++) {
                    AddCkPersonEntity addckper = new AddCkPersonEntity();
                    addckper.setId(""+i);
                    addckper.setName(listEdt.get(i).getText().toString().trim());
                    addckPersonList.add(addckper);
                }

                intent.putExtra("cekPersonName",""+gson.toJson(addckPersonList));
                intent.putExtra("phoneNum",""+etPhoneNum.getText().toString().trim());
                intent.putExtra("houseNum",""+houseNum);
                intent.putExtra("ps",""+etPs.getText().toString().trim());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);

            }
        });
        rlySelectRooms.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Passes the current choice label, for example "2间", so the popup can show what is
                // selected now.
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(PaymentBookShareBaseActivity.this, itemClickSelectRoomNum,roomNumList,""+houseNum+"间");
                menuBookRoomsWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        rltSelectArriveTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                menuBookRoomsWindowArriveDate = new PopupWindowSelectorArriveDate(PaymentBookShareBaseActivity.this, itemClickSelectArrive,roomTimeList,""+tvArriveTime.getText().toString());
                menuBookRoomsWindowArriveDate.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        rlyRoomType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Fetches the room detail from the server on each tap; the popup appears only when
                // that request succeeds.
                getHotelDetail();
            }
        });

        rltSelectBedType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Toggles the bed-type grid and swaps the two arrow icons to match.
                if (gvBedType.getVisibility() == View.VISIBLE) {
                    gvBedType.setVisibility(View.GONE);
                    ivHideBedType.setVisibility(View.VISIBLE);
                    ivShowBedType.setVisibility(View.GONE);
                } else {
                    gvBedType.setVisibility(View.VISIBLE);
                    ivHideBedType.setVisibility(View.GONE);
                    ivShowBedType.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 选择房间数后刷新入住人和价格
     */
    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            menuBookRoomsWindow.dismiss();
            houseNum = index + 1;
            setTextView(tvHouseNum, "" + houseNum, null, "间");
            initCkPersonView();
            getToPayList();
        }
    };

    /**
     * 选择到店时间
     */
    private AdapterView.OnItemClickListener itemClickSelectArrive = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            menuBookRoomsWindowArriveDate.dismiss();
            switch (index + 1) {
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

    /**
     * listTage2CheckOk holds the bed types the user selected; listTage2Check holds the types
     * offered for this room.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<>();
    private List<HotelType> listTage2Check = new ArrayList<>();
    /**
     * Adds the type only if no equal entry is already selected, so a repeated tap cannot create
     * duplicates, then redraws the label.
     */
    public void setCheckTag2(HotelType hotelType){
        boolean isIn = false;
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if(hotelType.equals(listTage2CheckOk.get(i))){
                isIn = true;
            }
        }
        if(!isIn){
            listTage2CheckOk.add(hotelType);
        }
        initBedTypeView();
    }

    /**
     * Removes the entry equal to hotelType, if there is one, then redraws the label.
     */
    public void setNoCheckTag2(HotelType hotelType){
        listTage2CheckOk.remove(hotelType);
        initBedTypeView();
    }


    /**
     * Comma-joined names and codes of the selected bed types, rebuilt in full by initBedTypeView.
     */
    private String strHotelTypeName = "";
    private String strHotelTypeCode = "";
    private String strStarName = "";
    private String strStarCode = "";

    /**
     * Fills the static parts of the form, starts the price request and binds lvPayment to
     * listSharePriceBean; later change calls on that same list refresh the view.
     */
    private void initData() {

        // The refund row shows only when refund text came with the Intent.
        if (!Utils.isNull(refundRules)) {
            rltRefundRules.setVisibility(View.VISIBLE);
            setTextView(tvRefundRules,refundRules,null,null);
        } else {
            rltRefundRules.setVisibility(View.GONE);
        }

        setRoomsList(6);
        setArriveTimeList();

        getToPayList();

        setBedType();

        paymentBookSharePayTypeAdapter = new PaymentBookSharePayTypeAdapter(this,(ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
        lvPayment.setAdapter(paymentBookSharePayTypeAdapter);

        String strDate = "";
        if (!Utils.isNull(startDays)) {
            strDate = "入住:："+ DateUtils.getMMDDNoYY(startDays);
        }
        // When endDays is missing, the whole line is replaced by the raw startDays text rather
        // than the formatted check-in part.
        if (!Utils.isNull(endDays)) {
            strDate = strDate+"   离开："+DateUtils.getMMDDNoYY(endDays);
        } else {
            strDate = startDays;
        }
        setTextView(tvDate, strDate, null, null);
        setTextView(tvDateNum,days,"    共", "晚");
        setTextView(tvHouseType,houseType,null,null);
        setTextView(tvFangType,bedType,null,null);
        initCkPersonView();
    }


    /**
     * Matches a fixed catalogue of bed-type codes against the bedCode values of roomBedTypesList.
     * The row is hidden when that list is null, empty or has one entry; otherwise each catalogue
     * type whose code appears is offered. The selection is cleared at the end, so the label starts
     * empty.
     */
    private void setBedType() {


        List<HotelType> listBed = new ArrayList<>();
        listBed.clear();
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


        listBed.add(hotelType1);
        listBed.add(hotelType2);
        listBed.add(hotelType3);
        listBed.add(hotelType4);
        listBed.add(hotelType5);
        listBed.add(hotelType6);
        listBed.add(hotelType7);
        listBed.add(hotelType8);
        listBed.add(hotelType9);
        listBed.add(hotelType10);
        listBed.add(hotelType11);
        listBed.add(hotelType12);


        //隐藏
        if (!Utils.isNull(roomBedTypesList)) {
            if (!Utils.isEqualsZero(roomBedTypesList.size())) {
                rltSelectBedType.setVisibility(View.VISIBLE);
                if (roomBedTypesList.size() == 1) {

                    rltSelectBedType.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < listBed.size(); i++) {
                        for (int j = 0; j < roomBedTypesList.size(); j++) {
                            if (listBed.get(i).getTypeCode().equals(roomBedTypesList.get(j).getBedCode())) {
                                listTage2Check.add(listBed.get(i));

                            }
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
     * Joins the selected types in selection order: selecting types A then B gives names "A,B" and
     * their codes joined the same way. An empty selection shows "无".
     */
    private void initBedTypeView() {
        strHotelTypeName = "";
        strHotelTypeCode = "";
        for (int i = 0; i <listTage2CheckOk.size() ; i++) {
            if (strHotelTypeName.equals("")) {
                strHotelTypeName = listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = listTage2CheckOk.get(i).getTypeCode();
            } else {
                strHotelTypeName = strHotelTypeName + "," + listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = strHotelTypeCode + "," + listTage2CheckOk.get(i).getTypeCode();
            }
        }
        if (strHotelTypeName.equals("")) {
            setTextView(tvBedType,"无",null,null);
        } else {
            setTextView(tvBedType,strHotelTypeName,null,null);
        }
    }

    /**
     * 设置可预订房间间数list
     * @param count 最大个数
     */
    private void setRoomsList(int count) {
        roomNumList.clear();
        for (int i = 0; i < count; i++) {
            roomNumList.add((i+1)+"间");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * 设置可选到店时间段list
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
     * 支付成功后跳转
     */
    private void orderForRoomToPaySuccess(){
        Toast.makeText(PaymentBookShareBaseActivity.this,"支付成功",Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this,PaySuccessActivity.class);

        if (!Utils.isNull(orderNo))
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("fromActivity","0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
        finish();
    }

    /**
     * 修改出住人信息start
     */
    private List<TravelerBean> listTravelerList = new ArrayList<>();

    /**
     * Drops earlier traveler picks and creates one blank AddCkPersonEntity per room with ids "0"
     * upward. A fresh adapter is set each time, chosen by isMainLand, so the rows match houseNum.
     */
    private void initCkPersonView() {
        listTravelerList.clear();
        addckPersonList.clear();
        for (int i = 0; i <houseNum ; i++) {
            AddCkPersonEntity addckper = new AddCkPersonEntity(""+i,null);
            addckPersonList.add(addckper);
        }
        if (!Utils.isNull(isMainLand)) {
            if (isMainLand.equals("T")) {
                myBookHotelCkPersonAdapter = new MyBookShareBaseCkPersonNewAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
            } else {
                myBookHotelCkPersonOlAdapter = new MyBookShareBaseCkPersonOverLandAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonOlAdapter);
            }

        } else {
            myBookHotelCkPersonAdapter = new MyBookShareBaseCkPersonNewAdapter(this, (ArrayList<AddCkPersonEntity>)addckPersonList);
            customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
        }
    }
    /**
     * 修改出住人信息end
     *
     * 生成订单号，组合支付发出后进行第三方支付
     * @param orderNo
     */

    private void toJumpThirdPartPayActivity(String orderNo,String productName) {
        Intent intent = new Intent(this, BookThirdpartyPaymentActivity.class);
        intent.putExtra("baseName",hotelName);
        intent.putExtra("houseType",houseType);
        intent.putExtra("houseNum",""+houseNum);

        intent.putExtra("startDate",startDays);
        intent.putExtra("endDate",endDays);


        intent.putExtra("orderNo",orderNo);
        intent.putExtra("orderType","house_new");
        intent.putExtra("productName",houseType);
        intent.putExtra("fromActivity","0");
        intent.putExtra("needPayPrice",tvAllRmb.getText().toString());
        //明细
        intent.putExtra("detailName","房费("+houseNum+"间"+"*"+"共"+days+"晚"+")");
        intent.putExtra("detailPrice","¥"+String.format("%.2f",Double.parseDouble(housePrice)));
        intent.putExtra("detailAllPrice","订单总金额:¥"+String.format("%.2f",Double.parseDouble(orignPrice)));
        if (!Utils.isNull(couPonId))
            intent.putExtra("couponPrice",couponPrice);
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou",backWuyou);
        }
        startActivity(intent);
        finish();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivBackEditPwd:
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;

            default:
                break;
        }
    }
    /**
     * 编辑支付密码start
     */
    private void editPayPassWord() {
        pswView.clearPassword(); //初始化自定义输入密码框
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * 编辑支付密码end
     */
    /**
     * 预约弹框、检查旅游方案后弹出等
     */
    private void showPopupWindowCenterSuccessYuYue() {

        menuWindowYuyue = new PopupWindowCenterYuyue(PaymentBookShareBaseActivity.this, itemClickYuyue);
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Cancel closes the popup and the screen; Go opens the planning screen with roomCode and
     * orderNo when present and fromBookroom "1", then finishes.
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                case R.id.rltGo:

                    Intent intent = new Intent(PaymentBookShareBaseActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(roomCode))
                    intent.putExtra("roomCode",roomCode+"");
                    if (!Utils.isNull(orderNo))
                    intent.putExtra("orderNo",""+orderNo);
                    intent.putExtra("fromBookroom","1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    menuWindowYuyue.dismiss();
                    finish();

                    break;
                default:
                    break;

            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * position must be below the size of addckPersonList, which is houseNum after
     * initCkPersonView; a larger index throws.
     */
    public void saveEditData(int position,String edtString) {
        addckPersonList.get(position).setName(edtString);
    }




    /**
     * Builds a new completed VIEW action on each call; onStart and onStop each build their own.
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
     * Shows the picked option's total, flags the equal entry "1" and the rest "0", and refills the
     * same list so the adapter keeps its reference. Type "interests" sets isOwner to "F", "owner"
     * sets "T", and any other type sets null.
     */
    public void setCheck(ResultShareBasePriceBean1 resultShareBasePriceBean1) {
        this.resultShareBasePriceBean1 = resultShareBasePriceBean1;
        setTextView(tvAllRmb,resultShareBasePriceBean1.getTotal(),null,null);
        List<ResultShareBasePriceBean1> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < listSharePriceBean.size(); i++) {
            if (listSharePriceBean.get(i).equals(resultShareBasePriceBean1)) {
                listSharePriceBean.get(i).setIsChekc("1");
            } else {
                listSharePriceBean.get(i).setIsChekc("0");
            }
            list.add(listSharePriceBean.get(i));
        }
        listSharePriceBean.clear();

        listSharePriceBean.addAll(list);
        paymentBookSharePayTypeAdapter.change((ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
        if (resultShareBasePriceBean1.getType().equals("interests")) {
            isOwner = "F";
        } else if (resultShareBasePriceBean1.getType().equals("owner")) {
            isOwner = "T";
        } else {
            isOwner = null;
        }
        System.out.println(resultShareBasePriceBean1.toString());
    }

    /**
     * Clears every flag and shows markertPrice, which starts as "0", but still takes isOwner from
     * the option passed in.
     */
    public void setCheckNull(ResultShareBasePriceBean1 resultShareBasePriceBean1) {
        setTextView(tvAllRmb,markertPrice,null,null);
        this.resultShareBasePriceBean1 = resultShareBasePriceBean1;
        List<ResultShareBasePriceBean1> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < listSharePriceBean.size(); i++) {
                listSharePriceBean.get(i).setIsChekc("0");
            list.add(listSharePriceBean.get(i));
        }
        listSharePriceBean.clear();
        listSharePriceBean.addAll(list);
        paymentBookSharePayTypeAdapter.change((ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
        if (resultShareBasePriceBean1.getType().equals("interests")) {
            isOwner = "F";
        } else if (resultShareBasePriceBean1.getType().equals("owner")) {
            isOwner = "T";
        } else {
            isOwner = null;
        }
        System.out.println(resultShareBasePriceBean1.toString());
    }
    private String markertPrice = "0";
    /**
     * Sends userId, token, roomCode, dates, the room count as prdNum and ratePlanId. The back icon
     * is disabled until a callback runs. On code "200" the response is parsed and
     * GET_PAY_ALL_DETAIL goes to myHandler; on code "1017" the server message is shown, login
     * opens and the screen closes.
     */
    private void getToPayList() {

        ivBack.setClickable(false);
        isBack = false;
        // Reloads the stored user on each call so the token sent is the current one.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",""+user.getUserId());
        params.put("token",user.getToken());

        if (!Utils.isNull(roomCode))
        params.put("roomCode",roomCode);
        if (!Utils.isNull(startDays))
        params.put("startDate",startDays);
        if (!Utils.isNull(endDays))
        params.put("endDate",endDays);
        params.put("prdNum",""+houseNum);

        params.put("ratePlanId",ratePlanId);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/hotelOrder/getShareBasePrice.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookShareBaseActivity.this, "获取价格信息");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookShareBaseActivity.this)) {
                            ivBack.setClickable(true);
                            UIHelper.show(PaymentBookShareBaseActivity.this, "连接中，请稍后！");
                        } else {
                            ivBack.setClickable(true);
                            UIHelper.show(PaymentBookShareBaseActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        ivBack.setClickable(true);
                        UIHelper.closeLoadingDialog();

                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            System.out.println("获取共享基地价格信息："+arg0.result);
                            if (null != code && code.equals("200")) {
                                Gson gson = new Gson();
                                resultShareBasePriceBean = gson.fromJson(arg0.result,
                                        ResultShareBasePriceBean.class);
                                Message msg = new Message();
                                msg.what = GET_PAY_ALL_DETAIL;
                                myHandler.sendMessage(msg);

                            } else {
                                ivBack.setClickable(true);
                                String message = object.getString("message");
                                Toaster.showLong(PaymentBookShareBaseActivity.this, message);

                                if (code.equals("1017")) {
                                    ConfigApplication
                                            .getInstanse()
                                            .login(PaymentBookShareBaseActivity.this);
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
     * Sends the typed digits p as MD5(upper-case MD5(p)) with the user's id and token, and returns
     * quietly when no user is stored. Success posts CHECK_PAY_PASSWORD_SUCCESS; any other code
     * shows the server message and passes the code to setActivityJumb.
     */
    private void checkPayPwdNum(String top) {

        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();

        params.put("userId",""+user.getUserId());

        params.put("accPwd", MD5.encrypt(MD5.encrypt(top).toUpperCase()));
        params.put("token",user.getToken());

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/account/validationAccPwd.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookShareBaseActivity.this)) {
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

                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");

                            if (null != code && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = CHECK_PAY_PASSWORD_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                LogUtils.e("获取校验码失败" + code);

                                String message = object.getString("message");

                                showToast(message);
                                ConfigApplication
                                        .getInstanse()
                                        .setActivityJumb(code,
                                                PaymentBookShareBaseActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }




    /**
     * Created on the main thread, so price and password results posted from the HTTP callbacks
     * update views there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_BOOK_ALL_DETAIL:

                    break;
                // Hides the list when there is no data, and a single "original" option just sets
                // the total. Otherwise non-original options are listed and the first is
                // pre-flagged: data [original, interests, owner] lists interests (flagged) and
                // owner. This branch does not itself change tvAllRmb or isOwner.
                case GET_PAY_ALL_DETAIL:

                    if (Utils.isNull(resultShareBasePriceBean)) {
                        lvPayment.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isNull(resultShareBasePriceBean.getData())) {
                        lvPayment.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isEqualsZero(resultShareBasePriceBean.getData().size())) {
                        lvPayment.setVisibility(View.GONE);

                    } else if (resultShareBasePriceBean.getData().size() == 1) {

                        if (resultShareBasePriceBean.getData().get(0).getType().equals("original")) {
                            lvPayment.setVisibility(View.GONE);
                            setTextView(tvAllRmb,resultShareBasePriceBean.getData().get(0).getTotal(),null,null);
                        } else {

                            lvPayment.setVisibility(View.VISIBLE);
                            listSharePriceBean.clear();
                            for (int i = 0; i < resultShareBasePriceBean.getData().size(); i++) {
                                if (!resultShareBasePriceBean.getData().get(i).getType().equals("original")) {
                                    resultShareBasePriceBean.getData().get(i).setIsChekc("0");
                                    listSharePriceBean.add(resultShareBasePriceBean.getData().get(i));
                                }
                            }
                            // Equivalent to flagging index 0 when the list is not empty.
                            for (int i = 0; i < listSharePriceBean.size(); i++) {
                                if (i == 0) {
                                    listSharePriceBean.get(0).setIsChekc("1");
                                }
                            }
                            paymentBookSharePayTypeAdapter.change((ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);

                        }

                    } else {

                        lvPayment.setVisibility(View.VISIBLE);
                        listSharePriceBean.clear();
                        for (int i = 0; i < resultShareBasePriceBean.getData().size(); i++) {
                            if (!resultShareBasePriceBean.getData().get(i).getType().equals("original")) {
                                resultShareBasePriceBean.getData().get(i).setIsChekc("0");
                                listSharePriceBean.add(resultShareBasePriceBean.getData().get(i));
                            }
                        }
                        for (int i = 0; i < listSharePriceBean.size(); i++) {
                            if (i == 0) {
                                listSharePriceBean.get(0).setIsChekc("1");
                            }
                        }
                        paymentBookSharePayTypeAdapter.change((ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
                    }
                    break;
                case CHECK_PAY_PASSWORD_SUCCESS:
                // Both codes broadcast the close action; this activity's own receiver also gets it
                // and finishes.
                case 10011://订单保存后关闭页面

                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);
                    isSaveOrderSuccess = true;
                    break;

            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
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

            if (rltPayPassword.getVisibility() == View.VISIBLE) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }




    /**
     * Adds userId and token only when the stored user has a phone number. The whole response is
     * parsed into resultHotel, which later lets submit forward bed types and refund rules; a
     * response without "data" ends in the catch, so no popup is shown.
     */
    private void getHotelDetail() {
        User user = UserService.get(this);

        Map<String, String> params = new HashMap<String, String>();
        if (!Utils.isNull(user.getTelNum())) {
            params.put("userId",""+user.getUserId());
            params.put("token",user.getToken());
        }
        params.put("shareRoomCode",roomCode); //编码
        if (!Utils.isNull(startDays)) {
            params.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            params.put("endTime", endDays);
        }
        params.put("ratePlanId", ratePlanId);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/shareBase/shareRoomDetail.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookShareBaseActivity.this)) {
                            UIHelper.show(PaymentBookShareBaseActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookShareBaseActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("户型详情="+arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");


                            if (null != code && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = object.getString("data");
                                resultHotel = gson.fromJson(arg0.result, ResultHoteRoomHomeEntity.class);
                                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(PaymentBookShareBaseActivity.this, itemBedType,resultHotel);
                                popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                            } else {

                                String message = object.getString("message");
                                Toaster.showLong(PaymentBookShareBaseActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


        /**
         * Null until getHotelDetail succeeds; the submit handler checks it before reading room
         * detail.
         */
        ResultHoteRoomHomeEntity resultHotel;
    /**
     * Close dismisses the detail popup; tapping rltShowLv swaps that row for the full facility
     * list.
     */
    private View.OnClickListener itemBedType = new View.OnClickListener() {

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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Guest row waiting for a traveler pick; onActivityResult writes the pick back into this row.
     */
    private int position;

    /**
     * Opens the traveler picker for guest row position and passes, as JSON, earlier picks whose
     * num equals that row, so the picker can show them; an empty list is not sent.
     */
    public void addTravelers(int position) {
        this.position = position;
        Intent intent = new Intent(this, MyManageTheTravelers.class);
        intent.putExtra("fromType", "3");
        intent.putExtra("allPerson","1");
        listJson.clear();

        Gson gson = new Gson();
        if (listTravelerList != null && listTravelerList.size() > 0 ) {
            for (int i = 0; i < listTravelerList.size(); i++) {
                if (!Utils.isNull(listTravelerList.get(i).getName())) {
                    if (listTravelerList.get(i).num == position) {
                        listJson.add(listTravelerList.get(i));
                    }
                }
            }
            if (!Utils.isNull(gson.toJson(listJson)) && listJson.size() != 0) {
                intent.putExtra("listJson", gson.toJson(listJson));
            }
        }
        startActivityForResult(intent, 1117);
    }
    private List<ResultShopCartBean1> listJosn = new ArrayList<>();
    /**
     * Reused buffer, cleared on each addTravelers call, for the picks sent to the picker.
     */
    private List<TravelerBean> listJson = new ArrayList<>();

    private List<TravelerBean> listTraveler;

    /**
     * 选择入住人信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case constants.COUPONID_RESULT_CODE:

                couPonId = data.getExtras().getString("couPonId");
                couPonName = data.getExtras().getString("couPonName");
                break;
            case constants.ADD_TRAVEL_BACK_DATA:
                String names = data.getExtras().getString("listJson");
                Gson gson = new Gson();
                listTraveler = gson.fromJson(names, new TypeToken<List<TravelerBean>>() {
                }.getType());
                // listEdt must hold a field for position; the first traveler's phone replaces any
                // contact number already typed.
                listEdt.get(position).setText(listTraveler.get(0).getName());
                etPhoneNum.setText(listTraveler.get(0).getTel());

                listTraveler.get(0).num = position;
                listTravelerList.add(listTraveler.get(0));

                break;
        }
    }

    @Override
    public String getPageName() {
        return "ConfirmBookingHotelRoomPage";
    }

}
