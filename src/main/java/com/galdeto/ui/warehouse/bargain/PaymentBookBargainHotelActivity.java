/*
 * Confirm-booking screen for a bargain-priced hotel room. It reads the stay details from the
 * launching Intent, shows them, and loads the payment options for the chosen room count. It then
 * collects the room count, arrival time, guest names and phone number, and forwards all of it to
 * PaymentBookShareBaseHotelActivity. onCreate reads the extras, initView binds views and
 * listeners, and initData fills the pickers and starts getToPayList; that request's result reaches
 * the payment list through myHandler. houseNum is the shared state: it drives the guest rows, the
 * price request and the pay-button validation, while listEdt, supplied through setListEdt, holds
 * the guest-name fields that validation reads.
 */
package com.galdeto.ui.warehouse.bargain;

import android.annotation.SuppressLint;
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
import com.galdeto.adapter.bargain.MyBookBargainHotelCkPersonNewAdapter;
import com.galdeto.adapter.bargain.MyBookBargainHotelCkPersonOverLandAdapter;
import com.galdeto.adapter.bargain.PaymentBookBargainPayTypeAdapter;
import com.galdeto.adapter.room.MyTagBedTypeSelectAdapter;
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
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseHotelActivity;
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
 * 确认订单    砍价列表
 */

public class PaymentBookBargainHotelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Guest-name input fields keyed by row index, starting at 0; the pay button expects one entry
     * for each of the first houseNum rows and reads keys 0 to size-1.
     */
    private HashMap<Integer, EditText> listEdt;

    /**
     * Returns the map itself, not a copy, so a caller that changes it also changes what the pay
     * button validates.
     */
    public HashMap<Integer, EditText> getListEdt() {
        return this.listEdt;
    }

    /**
     * 赋值操作
     *
     * @param listEdt
     */
    public void setListEdt(HashMap<Integer, EditText> listEdt) {
        // Replaces the whole map; the pay button validates whatever map is stored here at the
        // moment it is clicked.
        this.listEdt = listEdt;
    }

    private ImageView ivBackEditPwd;
    private TextView tvForgetPassword;
    //名称
    private TextView tvThirdPartyNameDetail;
    private TextView tvThirdPartyAmountsDetail;
    private TextView tvThirdPartyVoucherDetail;
    private TextView tvBackWuyouDetail;
    private TextView tvCouponAmountsDetail;

    private RelativeLayout rltCouponDetail;

    /**
     * 提示是否
     */
    private PopupWindowCenterYuyue menuWindowYuyue;

    /**
     * Message codes dispatched by myHandler: GET_PAY_ALL_DETAIL is posted once the payment options
     * load, and CHECK_PAY_PASSWORD_SUCCESS is posted after the pay password is validated; the
     * other two codes reach branches that do nothing.
     */
    private static final int GET_BOOK_ALL_DETAIL = 0x0001;
    private static final int GET_PAY_ALL_DETAIL = 0x0002;
    private static final int GET_PRICE_FOR_HOUSE_TYPEL = 0x0003;
    private static final int CHECK_PAY_PASSWORD_SUCCESS = 0x0004;

    private GridPasswordView pswView;

    private String orderType;//订单类型
    /**
     * Read by the pre-booking popup and the pay-success screen, which add it as an extra only when
     * it is not null.
     */
    private String orderNo;//订单号
    private String tradeNo;

    private ListViewForScrollView customListView;

    private String houseType;//房型名称
    private String hotelName;//酒店名称
    private String hotelId;
    private String isMainLand;
    private RelativeLayout rlyRoomType;//房型
    private ConfigApplication mApplication;//引用

    private AddCkPersonDao addCkPersonDao;
    private AddServiceDao addServiceDao;
    private BankCardEntityDao bankCardEntityDao;

    /**
     * Labels "1间" to "N间" built by setRoomsList; a tapped position p maps to houseNum p+1.
     */
    private List<String> roomNumList = new ArrayList<String>();
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;

    /**
     * Arrival-time labels shown by the arrival picker; itemClickSelectArrive repeats the same five
     * strings by position, so the two must stay in the same order.
     */
    private List<String> roomTimeList = new ArrayList<String>();
    private boolean isBack = false;
    private int point;//可以使用的力度币
    /**
     * Room-fee total parsed from the "rmb" extra; the pay button forwards the displayed total in
     * tvAllRmb instead of this field.
     */
    private double rmb;//房费总价
    public HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    /**
     * Serves two roles: rows for the guest adapters, with names initially null, and the guest list
     * that is serialised as JSON when paying.
     */
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<AddCkPersonEntity>();
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();


    private User user;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private PopupWindowSelectorBank popupWindowSelectorBank;
    /**
     * Payment options shown in lvPayment, with the "original" entry filtered out; setCheck and
     * setCheckNull rewrite each entry's check flag and pass the same list back to the adapter.
     */
    private List<ResultShareBasePriceBean1> listSharePriceBean = new ArrayList<ResultShareBasePriceBean1>();

    /**
     * 床型选择
     */
    private MyTagBedTypeSelectAdapter myTag2SelectAdapter;

    /**
     * 入住人信息
     */
    private MyBookBargainHotelCkPersonNewAdapter myBookHotelCkPersonAdapter;
    /**
     * 港澳台入住人信息
     */
    private MyBookBargainHotelCkPersonOverLandAdapter myBookHotelCkPersonOlAdapter;


    /**
     * Extras must be read before initView, because initView titles the page with hotelName, and
     * before initData, which shows the dates, room type and refund rules from those extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("useCouponListener");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered on mContext before the layout is set; onDestroy unregisters the same
        // instance, so the two must stay paired.
        mContext.registerReceiver(contractStatusReceiver, filter);
        this.setContentView(R.layout.activity_payment_booking_share_base);
        Intent mIntent = getIntent();
        /**
         * 入住时间
         */
        startDays = mIntent.getStringExtra("startDay");
        /*
         * 离开时间
		 */
        endDays = mIntent.getStringExtra("endDay");

        /**
         * 房型名称
         */
        houseType = mIntent.getStringExtra("houseType");
        /**
         * 酒店名称
         */
        hotelName = mIntent.getStringExtra("hotelName");

        /**
         * roomId
         */
        roomId = mIntent.getStringExtra("roomId");
        ratePlanId = mIntent.getStringExtra("ratePlanId");

        bedType = mIntent.getStringExtra("bedType");

        hotelId = mIntent.getStringExtra("hotelId");
        baseCode = mIntent.getStringExtra("baseCode");

        // The "rmb" extra must hold a parseable number; Double.parseDouble throws on null or
        // non-numeric text, and onCreate would then fail.
        rmb = Double.parseDouble(mIntent.getStringExtra("rmb"));
        days = mIntent.getStringExtra("days");
        refundRules = mIntent.getStringExtra("refundRules");

        isMainLand = mIntent.getStringExtra("isMainLand");

        Gson gson1 = new Gson();
        strBedType = mIntent.getStringExtra("strBedType");
        // The anonymous TypeToken subclass keeps the generic List<RoomBedTypes> type for Gson; a
        // missing strBedType yields null, which setBedType treats the same as an empty list.
        roomBedTypesList = gson1.fromJson(strBedType, new TypeToken<List<RoomBedTypes>>() {
        }.getType());

        user = UserService.get(mContext);
        // UserService.get must return a user here; string concatenation turns a null id or token
        // into the text "null" rather than failing.
        userId = user.getUserId() + "";
        userToken = user.getToken() + "";
        // initView must run first: initData and the listeners it triggers use the views that
        // initView binds.
        initView();
        initData();
        // Built last so that onStart, which always follows onCreate, finds a client to connect.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private String startDays;//入住时间
    private String endDays;//离开时间
    private String userId;
    private String userToken;

    private String roomId;//房间编码
    private String ratePlanId;//价格计划编码

    private String days;//入住天数
    private String refundRules;//退款政策
    private String couponSupport;

    private String nowPayCardType;
    private String prdInfos;
    private String prdName;
    private String prdPayPrice;

    private TextView tvPayHas;//已经支付

    private String strBedType;//床型集合(JSON)

    private String bedType;
    private String baseCode;


    private LinearLayout lytShowPoint;
    private TextView tvAllPoint;
    private TextView tvPointPrice;
    private LinearLayout lytShowRmb;
    private TextView tvAllRmb, tvDateNum;
    private TextView etRemark;

    private RelativeLayout rltBottom, rltPayPassword, rltThirdPartyDetail;//支付密码布局
    private RelativeLayout rltPay;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvAdd;
    private TextView tvPersonNum;

    private ImageView ivUp, ivDown;

    private ImageView ivHideBedType, ivShowBedType;

    /**
     * "T" when the chosen payment option has type "owner", "F" for "interests", and null
     * otherwise; the pay button sends it only when it is not null.
     */
    private String isOwner;
    private RelativeLayout rltMingxi;

    private LinearLayout lytShowAddService;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


    }

    /**
     * Receives the "useCouponListener" broadcast registered in onCreate.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched but its branch is empty, so the broadcast changes nothing on
            // this screen.
            if (intent.getAction().equals("useCouponListener")) {
            }
        }
    }


    private ListViewForScrollView1 lvPayment;//支付方式
    private ClearEditText etPhoneNum;//手机号码
    private ClearEditText etPs;//备注
    private TextView tvFangType;//房型
    private TextView tvSubtotalAddService;//增值服务小计
    private TextView tvOrderAllPrice;//订单总金额
    private RelativeLayout rltSelectOtherPay;

    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();

    private RelativeLayout rlySelectRooms;//选择房间数量
    private TextView tvHouseNum;//房间数量
    private ListViewForScrollView customListViewPerson;//入住人信息
    private TextView tvDate;//入住日期
    private TextView tvHouseType;//房型

    ResultHoteRoomHomeEntity resultHotel;

    /**
     * Handles only the back icon and the close icon of the password panel; rltMingxi is also wired
     * to this listener, but its clicks reach the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();

                break;
            case R.id.ivBackEditPwd:
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Uses the password view's window token so the keyboard opened for the PIN grid is
                // the one dismissed.
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); //强制隐藏键盘

                break;

            default:
                break;
        }
    }

    private String areaCode;
    private String areaName;
    private TextView tvRefundRules, tvArriveTime;
    private RelativeLayout rltRefundRules;

    /**
     * Binds every view and sets every listener; it must run before initData, which writes into
     * these views.
     */
    private void initView() {
        etPs = (ClearEditText) findViewById(R.id.etPs);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // hotelName comes from the extras, so this call depends on onCreate having read them
        // already.
        setTextView(tvTitle, hotelName, null, null);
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
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);

        tvThirdPartyNameDetail = (TextView) findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail = (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail = (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);

        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);

        // Once the grid is full, the panel closes and the keyboard hides before the password is
        // sent for validation, so a failed check leaves the panel closed.
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                //隐藏虚拟键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); //强制隐藏键盘

                // Sends the raw digits; checkPayPwdNum hashes them before the request.
                checkPayPwdNum(pswView.getPassWord());
            }
        });
        // Opens the pay-password recovery screen; NoDoubleClickListener filters rapid repeat taps.
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(PaymentBookBargainHotelActivity.this, MyPayPwdEnterCekNumActivity.class));
            }
        });
        ivBackEditPwd.setOnClickListener(this);
        ivBack.setOnClickListener(this);


        rltMingxi.setOnClickListener(this);

        // Validates guest names and the phone number, then packs every booking field into an
        // Intent for PaymentBookShareBaseHotelActivity; any failed check shows a toast and returns
        // without navigating.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A second debounce through Utils.isFastDoubleClick, on top of the one
                // NoDoubleClickListener already applies.
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    // A map that was never set through setListEdt is rejected with the first-guest
                    // message.
                    if (Utils.isNull(listEdt)) {
                        showToast("请填写入住人1信息");
                        return;
                    }

                    //判断是否有输入数据
                    System.out.println("入住联系人信息=" + listEdt.size());
                    // An empty map likewise means no guest row has been filled.
                    if (listEdt.size() == 0) {

                        isInputSuccess = false;
                        showToast("请填写入住人1信息");
                        return;
                    } else {

                        // Each of the first houseNum rows needs a field with text; for example,
                        // with houseNum 3 and only two map entries, the check at i = 2 shows
                        // "请填写入住人3信息" and stops.
                        for (int i = 0; i < houseNum; i++) {
                            if (listEdt.size() <= i) {
                                showToast("请填写入住人" + (i + 1) + "信息");
                                isInputSuccess = false;
                                break;
                            }

                            if (Utils.isNull(listEdt.get(i)) || listEdt.get(i).getText().toString().equals("")) {
                                showToast("请填写入住人" + (i + 1) + "信息");
                                System.out.println("入住联系人" + i + "名字=" + (listEdt.get(i) == null ? "" : listEdt.get(i).getText().toString()));
                                isInputSuccess = false;
                                break;
                            } else {
                                // Set on each row that passes; because the loop breaks on the
                                // first failure, it stays true only when every row passed.
                                isInputSuccess = true;

                            }
                        }

                        if (!isInputSuccess) {
                            return;
                        }
                    }
                    //清空字符串
                    cekPersonName = null;
                    for (int i = 0; i < houseNum; i++) {
                        if (cekPersonName == null) {
                            cekPersonName = listEdt.get(0).getText().toString();
                        } else {
                            cekPersonName = cekPersonName + "," + listEdt.get(i).getText().toString();
                        }

                    }

                    // The phone number must be present, non-empty and accepted by
                    // FormValidation.isMobileNO, each with its own message.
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


                    Intent intent = new Intent(PaymentBookBargainHotelActivity.this, PaymentBookShareBaseHotelActivity.class);
                    intent.putExtra("startDay", "" + startDays);
                    intent.putExtra("endDay", "" + endDays);
                    intent.putExtra("hotelName", "" + hotelName);
                    intent.putExtra("roomId", "" + roomId);
                    intent.putExtra("baseCode", baseCode);
                    intent.putExtra("bedType", bedType);
                    intent.putExtra("isMainLand", "" + isMainLand);
                    // Sent only when a payment option set isOwner; the "original" price path
                    // leaves it null.
                    if (!Utils.isNull(isOwner)) {
                        intent.putExtra("isOwner", "" + isOwner);
                    }

                    // resultHotel is filled only after the user opens the room-type details
                    // through getHotelDetail; otherwise bed types and refund rules from the server
                    // are not forwarded.
                    if (!Utils.isNull(resultHotel) && !Utils.isNull(resultHotel.getData())) {
                        if (!Utils.isNull(resultHotel.getData().getBedTypes()) && !Utils.isEqualsZero(resultHotel.getData().getBedTypes().size())) {
                            Gson gsonBedType = new Gson();
                            intent.putExtra("strBedType", "" + gsonBedType.toJson(resultHotel.getData().getBedTypes()));
                        }

                        if (!Utils.isNull(resultHotel.getData().getRefundRules())) {
                            intent.putExtra("refundRules", "" + resultHotel.getData().getRefundRules());
                        }
                        if (!Utils.isNull(roomId)) {
                            intent.putExtra("roomId", "" + roomId);
                        }

                    }
                    // Stops silently when Utils.isNull rejects the displayed total.
                    if (Utils.isNull(tvAllRmb.getText().toString().trim())) {
                        return;
                    }
                    // Forwards the price currently shown, which setCheck, setCheckNull or the
                    // single "original" option last wrote.
                    intent.putExtra("rmb", "" + tvAllRmb.getText().toString().trim());
                    intent.putExtra("houseType", "" + houseType);
                    intent.putExtra("ratePlanId", "" + ratePlanId);
                    intent.putExtra("days", "" + days);

                    // Empty text is forwarded as is when no arrival time was picked.
                    intent.putExtra("arrivalTime", "" + tvArriveTime.getText().toString().trim());

                    Gson gson = new Gson();
                    // Rebuilds the guest list from every field in listEdt, with ids "0", "1" and
                    // so on, replacing any names stored through saveEditData.
                    addckPersonList.clear();
                    for (int i = 0; i < listEdt.size(); i++) {
                        AddCkPersonEntity addCkPersonEntity = new AddCkPersonEntity();
                        addCkPersonEntity.setId(i + "");
                        addCkPersonEntity.setName(listEdt.get(i).getText().toString().trim());
                        addckPersonList.add(addCkPersonEntity);
                    }
                    intent.putExtra("cekPersonName", "" + gson.toJson(addckPersonList));

                    intent.putExtra("phoneNum", "" + etPhoneNum.getText().toString().trim());
                    // The receiving screen gets the count as a string, for example "2".
                    intent.putExtra("houseNum", "" + houseNum);
                    intent.putExtra("ps", "" + etPs.getText().toString().trim());
                    PaymentBookBargainHotelActivity.this.startActivity(intent);
                    PaymentBookBargainHotelActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);


                }

            }
        });

        rlySelectRooms.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup is created on every tap and marks the current choice with its label,
                // for example "2间" when houseNum is 2.
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(PaymentBookBargainHotelActivity.this, itemClickSelectRoomNum, roomNumList, "" + houseNum + "间");
                menuBookRoomsWindow.showAtLocation((View) PaymentBookBargainHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        rltSelectArriveTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes the current arrival text so the picker can show the existing choice.
                menuBookRoomsWindowArriveDate = new PopupWindowSelectorArriveDate(PaymentBookBargainHotelActivity.this, itemClickSelectArrive, roomTimeList, tvArriveTime.getText().toString() + "");
                menuBookRoomsWindowArriveDate.showAtLocation((View) PaymentBookBargainHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });

        rlyRoomType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //获取酒店数据
                getHotelDetail();


            }
        });

        rltSelectBedType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Toggles the bed-type grid and swaps the two arrow icons so exactly one of them
                // is visible.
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

    private RelativeLayout rltSelectArriveTime, rltSelectBedType;
    private MyGridView gvBedType;

    /**
     * 预付单的点击事件
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:

                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent(PaymentBookBargainHotelActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", "" + orderNo);
                    }
                    // Tells OrderPlanningActivity that it was opened from the room-booking flow.
                    intent.putExtra("fromBookroom", "1");
                    startActivity(intent);
                    PaymentBookBargainHotelActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    menuWindowYuyue.dismiss();
                    finish();


                    break;
                default:
                    break;
            }
        }
    };
    /**
     * listTage2CheckOk holds the bed types the user ticked; listTage2Check holds the types the
     * room offers, as built by setBedType.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<HotelType>();
    private List<HotelType> listTage2Check = new ArrayList<HotelType>();

    /**
     * 设置勾选
     *
     * @param hotelType
     */
    public void setCheckTag2(HotelType hotelType) {
        // Adds the type only if no equal element is already present, so ticking twice keeps a
        // single entry; the label is then rebuilt.
        boolean isAdd = false;
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if (hotelType.equals(listTage2CheckOk.get(i))) {
                isAdd = true;

            }

        }
        if (!isAdd) {
            listTage2CheckOk.add(hotelType);
        }

        initBedTypeView();
    }

    /**
     * 去除勾选
     *
     * @param hotelType 点击的时候
     */
    public void setNoCheckTag2(HotelType hotelType) {
        // Removal relies on HotelType.equals, the same test setCheckTag2 uses to avoid duplicates.
        listTage2CheckOk.remove(hotelType);
        initBedTypeView();
    }

    /**
     * Comma-joined guest names built during the pay click; it is reset to null before each build.
     */
    String cekPersonName = null;

    /**
     * Fills the screen from the extras; it must follow initView because every step writes into
     * bound views.
     */
    private void initData() {

        if (!Utils.isNull(refundRules)) {
            rltRefundRules.setVisibility(View.VISIBLE);
            setTextView(tvRefundRules, refundRules, null, null);
        } else {
            rltRefundRules.setVisibility(View.GONE);
        }


        // Offers one to six rooms.
        setRoomsList(6);
        setArriveTimeList();
        // The request starts before the adapter below is created; its result reaches myHandler on
        // the main looper only after onCreate returns, so the adapter exists by then.
        getToPayList();
        setBedType();

        //适配支付方式
        paymentBookSharePayTypeAdapter = new PaymentBookBargainPayTypeAdapter(PaymentBookBargainHotelActivity.this, (ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
        lvPayment.setAdapter(paymentBookSharePayTypeAdapter);


        // With both dates the text shows check-in and check-out in DateUtils.getMMDDNoYY form;
        // without an end date it falls back to the raw startDays value.
        String sTime = "";
        if (!Utils.isNull(startDays)) {
            sTime = "入住:：" + DateUtils.getMMDDNoYY(startDays);
        }
        String str = "";
        if (!Utils.isNull(endDays)) {
            str = sTime + "   离开：" + DateUtils.getMMDDNoYY(endDays);
        } else {
            str = startDays;
        }

        setTextView(tvDate, str, null, null);
        // Shows the nights count from the "days" extra, wrapped in the extra text passed to
        // setTextView.
        setTextView(tvDateNum, days, "    共", "晚");
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvFangType, bedType, null, null);


        // Creates one guest row per room, which is one row at start.
        initCkPersonView();
    }

    /**
     * 获取入住人view
     */
    private void initCkPersonView() {


        // Recreates the list with houseNum blank entries whose ids run "0" upward, so a change of
        // room count discards the names already typed.
        addckPersonList.clear();
        for (int i = 0; i < houseNum; i++) {
            AddCkPersonEntity addCkPersonEntity = new AddCkPersonEntity(i + "", null);
            addckPersonList.add(addCkPersonEntity);
        }

        // "T" or a missing value selects the mainland guest adapter, and any other value selects
        // the overland one.
        if (!Utils.isNull(isMainLand)) {
            if (isMainLand.equals("T")) {

                myBookHotelCkPersonAdapter = new MyBookBargainHotelCkPersonNewAdapter(PaymentBookBargainHotelActivity.this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
            } else {
                myBookHotelCkPersonOlAdapter = new MyBookBargainHotelCkPersonOverLandAdapter(PaymentBookBargainHotelActivity.this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonOlAdapter);
            }
        } else {
            myBookHotelCkPersonAdapter = new MyBookBargainHotelCkPersonNewAdapter(PaymentBookBargainHotelActivity.this, (ArrayList<AddCkPersonEntity>) addckPersonList);
            customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
        }


    }

    private PopupWindowSelectorBookRooms menuBookRoomsWindow;

    private PopupWindowSelectorTime menuDayWindow;//选择天数

    /**
     * Buttons inside the bed-type details popup: the close icon dismisses it, and rltShowLv swaps
     * its summary row for the facility list.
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
                    // Falls through to the default branch, which only breaks.
                    popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);

                default:
                    break;
            }


        }
    };

    private PopupWindowSelectorArriveDate menuBookRoomsWindowArriveDate;

    private String strHotelTypeName = "";
    private String strHotelTypeCode = "";
    private String strStarName = "";
    private String strStarCode = "";

    /**
     * Rebuilds the names and codes of the ticked types as comma lists; ticking codes 1000000 then
     * 2000000 gives strHotelTypeCode "1000000,2000000".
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
        // With nothing ticked the label shows "无".
        if (strHotelTypeName.equals("")) {
            setTextView(tvBedType, "无", null, null);
        } else {
            setTextView(tvBedType, strHotelTypeName, null, null);
        }


    }

    private List<ResultShopCartBean1> listJosn = new ArrayList<ResultShopCartBean1>();


    /**
     * 设置房间选择集合
     *
     * @param roomsNum
     */
    private void setRoomsList(int roomsNum) {
        // Also stores the list in the application object; setRoomsList(3) gives "1间", "2间", "3间".
        roomNumList.clear();
        for (int i = 0; i < roomsNum; i++) {
            roomNumList.add((i + 1) + "间");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * 设置到店时间选择集合
     *
     */
    private void setArriveTimeList() {
        // Also stores the list in the application object, in the same order that
        // itemClickSelectArrive maps by position.
        roomTimeList.clear();
        roomTimeList.add("12:00-18:00");
        roomTimeList.add("12:00-20:00");
        roomTimeList.add("12:00-22:00");
        roomTimeList.add("12:00-23:59");
        roomTimeList.add("无法确定");

        mApplication.setArriveList(roomTimeList);
    }

    /**
     * 点击房间数量的数据
     */
    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {
        // Room-count picker: a new count rebuilds the guest rows and requests prices again for
        // that count.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            menuBookRoomsWindow.dismiss();
            // Positions are zero-based, so tapping the first item gives one room.
            houseNum = position + 1;
            setTextView(tvHouseNum, houseNum + "", null, "间");
            initCkPersonView();
            getToPayList();
        }
    };

    /**
     * 点击到店时间的数据
     */
    private AdapterView.OnItemClickListener itemClickSelectArrive = new AdapterView.OnItemClickListener() {
        // Arrival picker: maps the tapped item to its label; a position past the fifth item leaves
        // the text unchanged.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            menuBookRoomsWindowArriveDate.dismiss();
            // Shifted to one-based so the checks below read 1 to 5.
            position = position + 1;
            if (position == 1) {
                setTextView(tvArriveTime, "12:00-18:00", null, null);
            } else if (position == 2) {
                setTextView(tvArriveTime, "12:00-20:00", null, null);
            } else if (position == 3) {
                setTextView(tvArriveTime, "12:00-22:00", null, null);
            } else if (position == 4) {
                setTextView(tvArriveTime, "12:00-23:59", null, null);
            } else if (position == 5) {
                setTextView(tvArriveTime, "无法确定", null, null);
            }

        }
    };
    private TextView tvBedType;

    /**
     * Written only by the pay button's validation loop and checked right after it.
     */
    boolean isInputSuccess = false;//是否输入正确的入住人信息

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    private ContractStatusReceiver contractStatusReceiver;


    /**
     * Stores a typed name in the guest list; pos must be below houseNum, or List.get throws
     * IndexOutOfBoundsException.
     */
    public void saveEditData(int pos, String value) {
        addckPersonList.get(pos).setName(value);
    }


    private GoogleApiClient client;

    /**
     * Describes a completed VIEW action for this page, used by the App Indexing start and end
     * calls.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("PaymentBookHotel Page") // TODO: Define a title for the content shown.
                // TODO: Make sure this auto-generated URL is correct.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects first, so the start call below has a client to use.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends the action before disconnecting, mirroring the order in onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Room count, 1 at start and then 1 to 6 through the picker; it sets the guest rows, the
     * prdNum request field and the validation loop.
     */
    private int houseNum = 1;
    /**
     * 选择的支付方式
     */
    private ResultShareBasePriceBean1 resultShareBasePriceBean1;


    /**
     * 选中
     *
     * @param rmb
     */
    public void setCheck(ResultShareBasePriceBean1 rmb) {
        // Marks the given option as chosen: the total shown becomes its total, its check flag
        // becomes "1" and all others "0", and isOwner follows its type.
        resultShareBasePriceBean1 = rmb;
        setTextView(tvAllRmb, rmb.getTotal(), null, null);

        // Entries are copied into tempList and back, so the list keeps the same objects in the
        // same order before the adapter refreshes.
        List<ResultShareBasePriceBean1> tempList = new ArrayList<ResultShareBasePriceBean1>();
        tempList.clear();
        for (int i = 0; i < listSharePriceBean.size(); i++) {
            // Matching uses equals, so the given object must be one of the list's entries, or an
            // equal one, to be marked.
            if (listSharePriceBean.get(i).equals(rmb)) {
                listSharePriceBean.get(i).setIsChekc("1");
            } else {
                listSharePriceBean.get(i).setIsChekc("0");
            }
            tempList.add(listSharePriceBean.get(i));
        }
        listSharePriceBean.clear();
        listSharePriceBean.addAll(tempList);
        paymentBookSharePayTypeAdapter.change((ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
        // For example, type "owner" sets isOwner to "T"; a type other than "owner" or "interests"
        // clears it.
        if (rmb.getType().equals("interests")) {
            isOwner = "F";
        } else if (rmb.getType().equals("owner")) {
            isOwner = "T";
        } else {
            isOwner = null;
        }

        System.out.println(rmb.toString());
    }

    /**
     * Total shown when no option is chosen; it stays "0" in the code shown.
     */
    private String markertPrice = "0";

    /**
     * 都没选
     *
     * @param rmb
     */
    public void setCheckNull(ResultShareBasePriceBean1 rmb) {
        // Clears every check flag and shows markertPrice; isOwner still follows the given option's
        // type, so clearing an "owner" option leaves isOwner "T".
        setTextView(tvAllRmb, markertPrice, null, null);
        resultShareBasePriceBean1 = rmb;
        List<ResultShareBasePriceBean1> tempList = new ArrayList<ResultShareBasePriceBean1>();
        tempList.clear();
        for (int i = 0; i < listSharePriceBean.size(); i++) {
            listSharePriceBean.get(i).setIsChekc("0");
            tempList.add(listSharePriceBean.get(i));
        }
        listSharePriceBean.clear();
        listSharePriceBean.addAll(tempList);
        paymentBookSharePayTypeAdapter.change((ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
        if (rmb.getType().equals("interests")) {
            isOwner = "F";
        } else if (rmb.getType().equals("owner")) {
            isOwner = "T";
        } else {
            isOwner = null;
        }
        System.out.println(rmb.toString());
    }

    private ResultShareBasePriceBean resultShareBasePriceBean = new ResultShareBasePriceBean();
    private boolean isHasCard = false;
    private PaymentBookBargainPayTypeAdapter paymentBookSharePayTypeAdapter;

    private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
    private BankCardEntity bankCardEntity = new BankCardEntity();
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();

    /**
     * 获取支付信息
     */
    private void getToPayList() {
        // Requests payment options for the current room, dates, rate plan and room count; the back
        // icon is disabled until the request fails or succeeds.
        ivBack.setClickable(false);
        isBack = false;
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(roomId)) {
            map.put("roomId", roomId);
        }
        if (!Utils.isNull(startDays)) {
            map.put("startDate", startDays);
        }
        if (!Utils.isNull(endDays)) {
            map.put("endDate", endDays);
        }

        // The room count is sent as prdNum, so the prices come back for all rooms together.
        map.put("prdNum", houseNum + "");
        map.put("ratePlanId", ratePlanId);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-booking.example/account/toPayList2.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookBargainHotelActivity.this, "获取价格信息");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The message depends on HttpUtil.detect; in both cases the back icon is
                        // re-enabled and the loading dialog closes.
                        if (HttpUtil.detect(PaymentBookBargainHotelActivity.this)) {
                            ivBack.setClickable(true);
                            UIHelper.show(PaymentBookBargainHotelActivity.this, "连接中，请稍后！");
                        } else {
                            ivBack.setClickable(true);
                            UIHelper.show(PaymentBookBargainHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        ivBack.setClickable(true);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.result);
                            String code = jsonObject.getString("code");
                            System.out.println("获取共享基地价格信息：" + response.result);
                            // Only code "200" is parsed into resultShareBasePriceBean and handed
                            // to myHandler; other codes show the server's message.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultShareBasePriceBean = gson.fromJson(response.result,
                                        ResultShareBasePriceBean.class);
                                Message message = new Message();
                                message.what = GET_PAY_ALL_DETAIL;
                                myHandler.sendMessage(message);
                            } else {
                                ivBack.setClickable(true);
                                String error = jsonObject.getString("message");
                                Toaster.showLong(PaymentBookBargainHotelActivity.this, error);

                                // Code "1017" starts the login flow and closes this screen.
                                if (code.equals("1017")) {//需要重新登录
                                    ConfigApplication.getInstanse().login(PaymentBookBargainHotelActivity.this);
                                    PaymentBookBargainHotelActivity.this.finish();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body, or one without "code", is only logged, so the list
                            // keeps its previous content.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private double needPayMoneyAll = 0;
    private double needPayMoney = 0;

    private boolean isuserDjbMoney = false;
    private String userDjaMoney = "0";
    private String orignPrice = "0";
    private String needpayrmb = "0";
    /**
     * These prices, all "0" by default, are parsed with Double.parseDouble in
     * toJumpThirdPartPayActivity, so they must stay numeric strings.
     */
    private String housePrice = "0";
    private String backWuyou = "0";
    private String voucherPrice = "0";
    private String cashPrice = "0";
    private String djbPrice = "0";
    private String couponPrice = "0";

    /**
     * Set once the pay password is validated, or when message 10011 arrives.
     */
    private boolean isSaveOrderSuccess = false;


    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GET_BOOK_ALL_DETAIL:

                    break;
                case GET_PAY_ALL_DETAIL:
                    // A missing response, data list or empty list hides the payment list and
                    // leaves the total unchanged.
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
                        return;
                    } else {
                        // A single "original" entry hides the list and shows its total directly; a
                        // single entry of any other type is listed.
                        if (resultShareBasePriceBean.getData().size() == 1) {
                            if (resultShareBasePriceBean.getData().get(0).getType().equals("original")) {
                                lvPayment.setVisibility(View.GONE);
                                setTextView(tvAllRmb, resultShareBasePriceBean.getData().get(0).getTotal(), null, null);
                            } else {
                                lvPayment.setVisibility(View.VISIBLE);
                                //重新赋值,移除原价
                                listSharePriceBean.clear();
                                for (int i = 0; i < resultShareBasePriceBean.getData().size(); i++) {
                                    if (!resultShareBasePriceBean.getData().get(i).getType().equals("original")) {
                                        resultShareBasePriceBean.getData().get(i).setIsChekc("0");
                                        listSharePriceBean.add(resultShareBasePriceBean.getData().get(i));
                                    }
                                }
                                //默认设置第一个选中
                                for (int i = 0; i < listSharePriceBean.size(); i++) {
                                    if (i == 0) {
                                        listSharePriceBean.get(i).setIsChekc("1");
                                    }
                                }
                                paymentBookSharePayTypeAdapter.change((ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
                            }

                        } else {
                            // Same filtering as the single-entry branch, applied to two or more
                            // entries.
                            lvPayment.setVisibility(View.VISIBLE);
                            //重新赋值,移除原价
                            listSharePriceBean.clear();
                            for (int i = 0; i < resultShareBasePriceBean.getData().size(); i++) {
                                if (!resultShareBasePriceBean.getData().get(i).getType().equals("original")) {
                                    resultShareBasePriceBean.getData().get(i).setIsChekc("0");
                                    listSharePriceBean.add(resultShareBasePriceBean.getData().get(i));
                                }
                            }
                            //默认设置第一个选中
                            for (int i = 0; i < listSharePriceBean.size(); i++) {
                                if (i == 0) {
                                    listSharePriceBean.get(i).setIsChekc("1");
                                }
                            }
                            paymentBookSharePayTypeAdapter.change((ArrayList<ResultShareBasePriceBean1>) listSharePriceBean);
                        }
                    }

                    break;
                case GET_PRICE_FOR_HOUSE_TYPEL:


                    break;
                case CHECK_PAY_PASSWORD_SUCCESS:
                // Both codes share this branch: other order screens are told to close, and the
                // order is marked as saved.
                case 10011:
                    //通知关闭下单相关页面
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);
                    isSaveOrderSuccess = true;

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 支付成功后跳转
     */
    private void orderForRoomToPaySuccess() {
        // Confirms payment, opens the success screen with the order number when one is set, and
        // closes this screen.
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
        finish();
    }


    /**
     * Set from the coupon screen's result in onActivityResult; toJumpThirdPartPayActivity adds
     * couponPrice only when couPonId is set.
     */
    private String couPonId = null;
    private String couPonName = null;


    /**
     * 转到第三方支付
     *
     * @param orderNo  订单号
     * @param orderFee 应付金额
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderFee) {
        // Opens the third-party payment screen with the booking summary and closes this one;
        // orderFee is not read, since the amount comes from tvAllRmb.
        Intent intent = new Intent(PaymentBookBargainHotelActivity.this,
                BookThirdpartyPaymentActivity.class);
        intent.putExtra("baseName", hotelName);
        intent.putExtra("houseType", houseType);
        intent.putExtra("houseNum", houseNum + "");
        intent.putExtra("startDate", startDays);
        intent.putExtra("endDate", endDays);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", "house_new");
        intent.putExtra("productName", houseType);
        intent.putExtra("fromActivity", "0");
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
        // For example, two rooms for 3 nights gives "房费(2间*共3晚)".
        intent.putExtra("detailName", "房费" + "(" + houseNum + "间*" + "共" + days + "晚" + ")"
        );
        // housePrice is formatted to two decimals, so the default "0" is shown as "¥0.00".
        intent.putExtra("detailPrice", "¥" + String.format("%.2f", (Double.parseDouble(housePrice))) + "");
        intent.putExtra("detailAllPrice", "订单总金额:" + "¥" + String.format("%.2f", (Double.parseDouble(orignPrice))));
        if (!Utils.isNull(couPonId)) {
            intent.putExtra("couponPrice", couponPrice);
        }
        // The refund amount is passed only when it is above zero.
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou", backWuyou);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Shows an empty PIN grid and runs the grid's click handling.
     */
    private void editPayPassWord() {
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * Builds the pre-booking popup with itemClickYuyue as its button handler and centres it on the
     * showPop view.
     */
    private void showPopupWindowCenterSuccessYuYue() {
        menuWindowYuyue = new PopupWindowCenterYuyue(PaymentBookBargainHotelActivity.this, itemClickYuyue);
        menuWindowYuyue.showAtLocation((View) PaymentBookBargainHotelActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 验证支付密码是否正确
     */

    private void checkPayPwdNum(String accPwd) {
        // Checks the pay password with the server; without a stored user it returns without a
        // request.
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        // The password is hashed with MD5.encrypt, the result upper-cased, then hashed again.
        map.put("accPwd", MD5.encrypt(MD5.encrypt(accPwd).toUpperCase()));
        map.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-booking.example/account/validationAccPwd.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookBargainHotelActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {

                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Message message = new Message();
                                message.what = CHECK_PAY_PASSWORD_SUCCESS;
                                // Success is handled through myHandler, which broadcasts the close
                                // signal and sets isSaveOrderSuccess.
                                myHandler.sendMessage(message);

                            } else {
                                LogUtils.e(("获取校验码失败" + code));
                                String error = jsonObject.getString("message");
                                // After the message, the code is passed to the application's
                                // shared status handler.
                                showToast(error);

                                //状态判断公共方法
                                ConfigApplication.getInstanse().setActivityJumb(code, PaymentBookBargainHotelActivity.this);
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
     * Back first closes an open password panel; otherwise it closes the screen, and in both cases
     * the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // If any needed view is not bound yet, the screen closes at once and false is
            // returned.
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

            // The keyboard is hidden along with the panel so it does not stay open over the form.
            if (rltPayPassword.getVisibility() == View.VISIBLE) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); //强制隐藏键盘
            } else {
                finish();
            }

            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取酒店房源信息
     */
    private void getHotelDetail() {

        // Fetches the room details for the rate plan and dates; the user id and token are sent
        // only when the user has a phone number.
        User user = UserService.get(this);

        Map<String, String> detailMap = new HashMap<String, String>();
        if (!Utils.isNull(user.getTelNum())) {
            detailMap.put("userId", user.getUserId() + "");
            detailMap.put("token", user.getToken());
        }
        if (!Utils.isNull(startDays)) {
            detailMap.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            detailMap.put("endTime", endDays);
        }

        detailMap.put("ratePlanId", ratePlanId);


        HttpUtils httpUtilsOne = new HttpUtils();
        httpUtilsOne.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-booking.example/shareBase/shareRoomDetail.htm",
                Utils.generateRequestParams(detailMap),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentBookBargainHotelActivity.this)) {
                            UIHelper.show(PaymentBookBargainHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookBargainHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {

                        System.out.println("户型详情=" + response.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.result);


                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String hoteBedType = jsonObject.getString("data");
                                // Kept in resultHotel so that the pay button can forward bed types
                                // and refund rules.
                                resultHotel = gson.fromJson(response.result,
                                        ResultHoteRoomHomeEntity.class);
                                // A new popup is created on each successful response and anchored
                                // to the bottom of showPop.
                                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(PaymentBookBargainHotelActivity.this, itemBedType, resultHotel);
                                popupWBedTypeDetails.showAtLocation((View) PaymentBookBargainHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                            } else {
                                String error = jsonObject.getString("message");
                                Toaster.showLong(PaymentBookBargainHotelActivity.this, error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Bed types offered by the room, parsed from the strBedType extra in onCreate.
     */
    private List<RoomBedTypes> roomBedTypesList = new ArrayList<>();

    /**
     * Matches the twelve fixed bed types against the room's bed codes; the selector appears only
     * when the room offers more than one bed type.
     */
    private void setBedType() {
        List<HotelType> Tage2List = new ArrayList<HotelType>();
        Tage2List.clear();
        //全部
        HotelType hotelType = new HotelType("1000000", "大床", "F");
        HotelType hotelType2 = new HotelType("2000000", "双床", "F");
        HotelType hotelTypeA = new HotelType("A000000", "单床", "F");
        HotelType hotelType3 = new HotelType("3000000", "三床", "F");
        HotelType hotelType4 = new HotelType("4000000", "四床", "F");
        HotelType hotelTypeB = new HotelType("B000000", "上下铺", "F");
        HotelType hotelTypeC = new HotelType("C000000", "通铺", "F");
        HotelType hotelTypeD = new HotelType("D000000", "榻榻米", "F");
        HotelType hotelTypeE = new HotelType("E000000", "水床", "F");
        HotelType hotelTypeF = new HotelType("F000000", "圆床", "F");
        HotelType hotelTypeG = new HotelType("G000000", "拼床", "F");
        HotelType hotelTypeH = new HotelType("H000000", "炕", "F");


        Tage2List.add(hotelType);
        Tage2List.add(hotelType2);
        Tage2List.add(hotelTypeA);
        Tage2List.add(hotelType3);
        Tage2List.add(hotelType4);
        Tage2List.add(hotelTypeB);
        Tage2List.add(hotelTypeC);
        Tage2List.add(hotelTypeD);
        Tage2List.add(hotelTypeE);
        Tage2List.add(hotelTypeF);
        Tage2List.add(hotelTypeG);
        Tage2List.add(hotelTypeH);

        // A null or empty list hides the selector.
        if (!Utils.isNull(roomBedTypesList) && !Utils.isEqualsZero(roomBedTypesList.size())) {
            rltSelectBedType.setVisibility(View.VISIBLE);
            // A single bed type leaves nothing to choose, so the selector is hidden and
            // listTage2Check stays empty.
            if (roomBedTypesList.size() == 1) {
                rltSelectBedType.setVisibility(View.GONE);
            } else {
                // Matches keep the fixed order, not the room's order; room codes [2000000,
                // 1000000] add 1000000 first and then 2000000.
                for (int i = 0; i < Tage2List.size(); i++) {
                    for (int j = 0; j < roomBedTypesList.size(); j++) {
                        if (Tage2List.get(i).getTypeCode().equals(roomBedTypesList.get(j).getBedCode())) {
                            listTage2Check.add(Tage2List.get(i));
                        }
                    }

                }

            }

        } else {
            rltSelectBedType.setVisibility(View.GONE);
        }
        // Starts with no bed type ticked, whatever the room offers.
        listTage2CheckOk.clear();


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
     * 回调执行Resultcode说明
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so any screen returning COUPONID_RESULT_CODE is
        // treated as the coupon picker.
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_CANCELED:
                break;
            case constants.COUPONID_RESULT_CODE:
                //选择优惠券返回
                couPonId = data.getExtras().getString("couPonId");
                couPonName = data.getExtras().getString("couPonName");
                break;
        }

    }


    /**
     * Fixed page name returned through the BaseActivity override.
     */
    @Override
    public String getPageName() {
        return "ConfirmBookingHotelRoomPage";
    }

}
