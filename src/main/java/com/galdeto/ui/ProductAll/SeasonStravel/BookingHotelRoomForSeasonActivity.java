/*
 * Runs a hotel-room request form for a season stay and posts the filled form to the server as a
 * custom booking request. onCreate reads the base, house, date and service data from the launching
 * intent, then initView binds widgets and listeners and initData fills dates, contact fields and
 * the service-tag grid. initHeadView then picks one of three start-up paths from orderNo and
 * baseId. Network callbacks parse each reply into a field and post a what code to myHandler, which
 * updates views from that field. Submit runs a chain of checks, opens a confirmation popup, and
 * only its confirm button calls saveSeasonCustom, which on success closes the page and can open
 * the success screen.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.season.MyAddserviceSelectAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.holidaybase.base.ServiceBean;
import com.galdeto.entity.product.ResultActivityToCheckEntity;
import com.galdeto.entity.product.ResultActivityToCheckEntity1;
import com.galdeto.entity.season.SeasonOrderResult;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.AreaPartinfo;
import com.galdeto.entity.yuyue.ResultArea;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.WywlPay.PaymentForBookHotelActivity1;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowCenterGoBaseHouse;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowNewDateSeason;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
import com.galdeto.widget.popupwindow.PopupWindowSelectorHasFood;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 四季旅居 申请定制 预约酒店房间
 */
public class BookingHotelRoomForSeasonActivity extends BaseActivity implements View.OnClickListener {
    public final static int REQUSET = 1;
    /**
     * Read and written only through the public getters and setters below; no other code in this
     * class touches these four fields.
     */
    public RelativeLayout lastRltClick;
    public TextView lastTvDate;
    public TextView lastTvType;
    public TextView lastTvStock;

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rltSubmit;
    private TextView tvXieyi;
    private CheckBox cekXieyi;
    /**
     * Set by setDateS from the dates chosen in the popup; the submit checks do not look at these
     * two fields.
     */
    public String goTimeStr; // 入住、离开日期
    public String liTimeStr;
    private RelativeLayout rltFootView;
    /**
     * Copied from the startTime and endTime extras in initData and checked non-empty by the submit
     * handler and getCalcHousePrice; setDateS does not change them, while the dates actually
     * posted are read back from tvStartDay and tvEndDay.
     */
    String dateStart = null;
    String dateEnd = null;
    private User user;

    private RelativeLayout rltStartDate;
    private TextView tvStartDay;
    private RelativeLayout rltEndDate;
    private TextView tvEndDay;
    private RelativeLayout rltBtnDestination;
    private TextView tvDestination;
    private RelativeLayout rltBtnHouseType;
    private TextView tvHouseType;
    private TextView tvMaxPerson;
    private ClearEditText etConnectName, etConnectTel, etCertNo;

    private RelativeLayout rlySelectRooms; //选择房间数量
    private PopupWindowSelectorBookRooms menuBookRoomsWindow;
    private TextView tvHouseNum;//房间数量

    private RelativeLayout rlySelectHasFood; //选择是否含早餐
    private PopupWindowSelectorHasFood popupWindowSelectorHasFood;
    private TextView tvHasMorningFood;//是否含早餐 F:不含早餐 T:含早餐

    private MyGridView gvTag;//标签

    private ClearEditText etRemark;//客户备注

    private RelativeLayout rltJian1;
    private RelativeLayout rltJia1;
    private TextView tvShuzi1;
    private RelativeLayout rltJian2;
    private RelativeLayout rltJia2;
    private TextView tvShuzi2;
    private RelativeLayout rltJian3;
    private RelativeLayout rltJia3;
    private TextView tvShuzi3;
    private RelativeLayout rltJian4;
    private RelativeLayout rltJia4;
    private TextView tvShuzi4;

    /**
     * What codes for myHandler: a reply callback first stores the parsed entity in a field, then
     * posts one of these codes so the handler reads that field on the main thread; getIfPop posts
     * the bare literal 500 instead.
     */
    public static final int GET_BASE_INFO_SUCCESS = 1;
    public static final int GET_HOUSE_TYPE_SUCCESS = 2;
    public static final int GET_USER_CARDS_LIST_SUCCESS = 3;
    public static final int GET_USER_CARDS_LIST_FAILE = 4;
    public static final int GET_CALC_HOUSE_PRICE_SUCCESS = 5;
    public static final int GET_EXPERIENCE_DATA_SUCCESS = 6;
    /**
     * Rebuilt from resultArea by the GET_BASE_INFO_SUCCESS branch of myHandler, keeping only
     * non-null entries, and then handed to mApplication.
     */
    private List<AreaPartinfo> arealist = new ArrayList<AreaPartinfo>();
    private ResultArea resultArea = new ResultArea();
    private String areaStr;
    private String baseId = null;
    public String baseName;
    private String baseCode = null;
    private List<ResultBaseHouseTypeEntity1> houselist = new ArrayList<ResultBaseHouseTypeEntity1>();
    private ResultBaseHouseTypeEntity1 resultBaseHouseTypeEntity1 = new ResultBaseHouseTypeEntity1();
    private String houseStr;
    private int houseposition;
    private String houseCode = null;
    /**
     * Room count kept as text; the start-up paths set it to "1", the room popup changes it to the
     * picked position plus one, and it is sent both as the houseNum parameter and as num inside
     * prdInfos.
     */
    private String houseNum = null;
    private String houseType = null;
    private String maxPerson = null;
    private String token;
    private String userId;
    private String code = "";
    /**
     * addService holds JSON array text of ServiceBean objects; onCreate parses it into
     * listAddService, and initView uses both to decide whether the add-service block shows.
     */
    private String linkMan, linkTel, certNo, addService;
    private List<ServiceBean> listAddService = new ArrayList<>();
    /**
     * Filled from the "list" parcelable extra; onCreate calls toString on it straight after
     * reading it, so the launching intent has to carry that extra.
     */
    private List<FacilityEntity> list = new ArrayList<>();
    private LinearLayout lytAdd;

    private MyAddserviceSelectAdapter myAddSeasonServicesAdapter;
    private TextView tvSubtotalAddService, tvSubtotalPrd;
    /**
     * Reset to zero by initBaseDate and initHouseType.
     */
    private double addAllPrice = 0.0;
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
    private ResultActivityToCheckEntity resultActivityToCheckEntity = new ResultActivityToCheckEntity();
    private ResultActivityToCheckEntity1 resultActivityToCheckEntity1 = new ResultActivityToCheckEntity1();
    private String startTime = null;
    private String endTime = null;
    private long stardate;
    private long enddate;
    private String orderNo = null;
    private int arrivalDays = 0;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    private PopupWindowCenterToSetPwdSuccess menuWindowCekpayPassword;
    /**
     * Holds "" normally and "1005" after a price reply with that code; the submit handler checks
     * it.
     */
    private String PriceCode = ""; //房价接口返回码
    /**
     * Labels for the room popup, built by setRoomsList; the same list object is also handed to
     * mApplication, so clearing and refilling it changes what the application holds.
     */
    private List<String> roomNumList = new ArrayList<String>();
    private List<String> foodList = new ArrayList<String>();
    /**
     * Empty until a meal option is picked; tvHasMorningFood already shows the first option from
     * initView, and saveSeasonCustom reads that label, not this field.
     */
    private String hasFood = "";//是否含早餐
    /**
     * Each counter is re-parsed from its TextView on every tap, so the label is the source of
     * truth and these fields only hold the last value written.
     */
    private int nowTicket1 = 1;
    private int nowTicket2 = 0;
    private int nowTicket3 = 0;
    private int nowTicket4 = 0;
    /**
     * Parsed as doubles from the price reply in myHandler; rmb is cleared by initBaseDate.
     */
    private double point, rmb; //点数价格

    private TextView tvDaysNum, tvAssortDesc;//申请了多少晚，提交多少晚的订单


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initHeadView runs, because setRoomsList and the handler both
        // call mApplication.
        mApplication = (ConfigApplication) getApplicationContext();
        //注册广播接收监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered here and unregistered in onDestroy; the two must stay paired, so the receiver
        // is registered exactly once per activity instance.
        mContext.registerReceiver(contractStatusReceiver, intentFilter);


        setContentView(R.layout.activity_booking_hotel_room_for_season);
        Intent intent = getIntent();
        baseId = intent.getStringExtra("baseId");
        baseName = intent.getStringExtra("baseName");
        baseCode = intent.getStringExtra("baseCode");
        houseCode = intent.getStringExtra("houseCode");
        houseType = intent.getStringExtra("houseType");
        maxPerson = intent.getStringExtra("maxPerson");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        System.out.println("===========================Start=" + startTime + "End=" + endTime);
        orderNo = intent.getStringExtra("orderNo");
        linkMan = intent.getStringExtra("linkMan");
        linkTel = intent.getStringExtra("linkTel");
        certNo = intent.getStringExtra("certNo");
        // Puts the incoming stay dates into the application singleton before any view is built.
        ConfigApplication.getInstanse().setStartTime(startTime);
        ConfigApplication.getInstanse().setEndTime(endTime);
        list = intent.getParcelableArrayListExtra("list");
        Gson gson = new Gson();
        addService = intent.getStringExtra("addService");
        // Gson turns the JSON array text into a list of ServiceBean; the TypeToken is needed
        // because a plain List class would lose the element type.
        listAddService = gson.fromJson(addService,
                new TypeToken<List<ServiceBean>>() {
                }.getType());
        System.out.print("list=" + list.toString());
        user = UserService.get(this);
        token = user.getToken();
        userId = user.getUserId() + "";
        // initView has to run before initData, since initData writes into the views it looks up
        // and sets the adapter on gvTag.
        initView();
        initData();
    }

    //初始化数据
    private void initData() {
        setTextView(tvStartDay, startTime, null, null);
        setTextView(tvEndDay, endTime, null, null);
        // The adapter gets the full service list plus listTage3CheckOk itself, the same list that
        // setCheckTag2 and setNoCheckTag2 change and that saveSeasonCustom reads for
        // customerNotes.
        myAddSeasonServicesAdapter = new MyAddserviceSelectAdapter(this,
                (ArrayList<ServiceBean>) listAddService, (ArrayList<ServiceBean>) listTage3CheckOk);
        gvTag.setAdapter(myAddSeasonServicesAdapter);
        initHeadView();
        // dateStart and dateEnd start equal to the incoming dates, so submit passes the date
        // checks whenever the extras carried them.
        dateStart = startTime;
        dateEnd = endTime;
        user = UserService.get(this);
        // Contact name and phone are prefilled only when the stored user has a phone number; the
        // inner phone test repeats the outer one.
        if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
            if (!Utils.isNull(user.getRealName())) {
                etConnectName.setText(user.getRealName());
            }
            if (!Utils.isNull(user.getTelNum())) {
                etConnectTel.setText(user.getTelNum());
            }
        }
    }

    private void initView() {
        //顶部提示
        TextView tvTopTishi = (TextView) findViewById(R.id.tvTopTishi);
        setTextView(tvTopTishi, getString(R.string.dingzhidants), null, null);
        lltList = (LinearLayout) findViewById(R.id.lltList);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("酒店预订");
        rltSubmit = (RelativeLayout) findViewById(R.id.rltSubmit);
        cekXieyi = (CheckBox) findViewById(R.id.cekXieyi);
        tvXieyi = (TextView) findViewById(R.id.tvXieyi);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);

        rltStartDate = (RelativeLayout) findViewById(R.id.rltStartDate);
        tvStartDay = (TextView) findViewById(R.id.tvStartDate);
        rltEndDate = (RelativeLayout) findViewById(R.id.rltEndDate);
        tvEndDay = (TextView) findViewById(R.id.tvEndDate);
        rltBtnDestination = (RelativeLayout) findViewById(R.id.rltBtnDestination);
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        rltBtnHouseType = (RelativeLayout) findViewById(R.id.rltBtnHouseType);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        tvMaxPerson = (TextView) findViewById(R.id.tvMaxPerson);
        RelativeLayout rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
        etConnectName = (ClearEditText) findViewById(R.id.etConnectName);
        etConnectTel = (ClearEditText) findViewById(R.id.etConnectTel);
        etCertNo = (ClearEditText) findViewById(R.id.etCertNo);
        lytAdd = (LinearLayout) findViewById(R.id.lytAdd);
        // The add-service block shows only when the extra text is non-empty, it parses to a
        // non-null list, and that list has at least one item; for example the text "[]" parses to
        // an empty list and hides the block.
        if (Utils.isNull(addService)) {
            lytAdd.setVisibility(View.GONE);
        } else {
            if (Utils.isNull(listAddService)) {
                lytAdd.setVisibility(View.GONE);
            } else {
                if (Utils.isEqualsZero(listAddService.size())) {
                    lytAdd.setVisibility(View.GONE);
                } else {
                    lytAdd.setVisibility(View.VISIBLE);
                }
            }
        }

        rlySelectHasFood = (RelativeLayout) findViewById(R.id.rlySelectHasFood);
        tvHasMorningFood = (TextView) findViewById(R.id.tvHasMorningFood);
        // Defaults the label to the first meal option, so a user who never opens the meal popup is
        // sent with mealType T.
        setTextView(tvHasMorningFood, "含餐", null, null);

        gvTag = (MyGridView) findViewById(R.id.gvTag);

        etRemark = (ClearEditText) findViewById(R.id.etRemark);

        rltJian1 = (RelativeLayout) findViewById(R.id.rltJian1);
        rltJia1 = (RelativeLayout) findViewById(R.id.rltJia1);
        tvShuzi1 = (TextView) findViewById(R.id.tvShuzi1);
        rltJian2 = (RelativeLayout) findViewById(R.id.rltJian2);
        rltJia2 = (RelativeLayout) findViewById(R.id.rltJia2);
        tvShuzi2 = (TextView) findViewById(R.id.tvShuzi2);
        rltJian3 = (RelativeLayout) findViewById(R.id.rltJian3);
        rltJia3 = (RelativeLayout) findViewById(R.id.rltJia3);
        tvShuzi3 = (TextView) findViewById(R.id.tvShuzi3);
        rltJian4 = (RelativeLayout) findViewById(R.id.rltJian4);
        rltJia4 = (RelativeLayout) findViewById(R.id.rltJia4);
        tvShuzi4 = (TextView) findViewById(R.id.tvShuzi4);

        rlySelectRooms = (RelativeLayout) findViewById(R.id.rlySelectRooms);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);//房间数

        tvSubtotalPrd = (TextView) findViewById(R.id.tvSubtotalPrd);//产品小计
        tvSubtotalAddService = (TextView) findViewById(R.id.tvSubtotalAddService);//增值服务小计
        //入住、离开日期的星期标记
        tvDay1 = (TextView) findViewById(R.id.tvDay1);
        tvDay2 = (TextView) findViewById(R.id.tvDay2);
        // Both weekday tags start hidden; setDaysNum still writes text into them.
        tvDay1.setVisibility(View.GONE);
        tvDay2.setVisibility(View.GONE);
        //一共申请多少晚
        tvDaysNum = (TextView) findViewById(R.id.tvDaysNum);
        // Shows one night until setDaysNum recalculates from the picked dates.
        String dayNum = "共1晚";
        tvDaysNum.setText(dayNum);

        //申请多少晚，提交多少晚订单
        tvAssortDesc = (TextView) findViewById(R.id.tvAssortDesc);

        ivBack.setOnClickListener(this);

        rltStartDate.setOnClickListener(this);
        rltEndDate.setOnClickListener(this);

        // Opens the service agreement page in WebViewActivity through the webUrl extra.
        tvXieyi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BookingHotelRoomForSeasonActivity.this,
                        WebViewActivity.class);
                intent.putExtra("webUrl", "http://wap.travel.example/html/problem/indexFour.html");
                startActivity(intent);

            }
        });

        // Checks run in a fixed order and stop at the first failure: agreement box, login, dates,
        // base, house, network, the price block, travellers, name, phone, ID number; only then
        // does the confirmation popup open, and nothing is posted until its confirm button is
        // pressed.
        rltSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!cekXieyi.isChecked()) {
                    showToast("请您阅读并接受四季旅居服务协议");
                    return;
                }

                User user = UserService.get(BookingHotelRoomForSeasonActivity.this);
                // A stored user without a phone number is sent to LoginActivity; when no user is
                // stored at all the checks go on, and saveSeasonCustom later returns without
                // posting.
                if (!Utils.isNull(user)) {
                    if (Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(BookingHotelRoomForSeasonActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        return;
                    }
                }
                if (Utils.isNull(dateStart)) {
                    showToast("请先选择入住时间");

                } else if (Utils.isNull(dateEnd)) {
                    showToast("请先选择离开时间");

                } else if (Utils.isNull(baseId)) {
                    showToast("请先选择目的地");

                } else if (Utils.isNull(houseCode)) {
                    showToast("请选择入住户型,若无可选户型,请联系客服");

                } else {
                    if (!Utils.networkStatusOK(BookingHotelRoomForSeasonActivity.this)) {
                        showToast("请检查网络");
                        return;
                    }

                    // A "1005" reply from the price request puts PriceCode into this state. Until
                    // a later price reply succeeds and clears it, submit returns with no toast,
                    // and the greyed button is the only cue.
                    if (PriceCode.equals("1005")) {
                        return;
                    }
                    // Adds the four traveller counts as doubles; they only ever hold whole numbers
                    // written by the plus and minus handlers, for example 1 + 0 + 2 + 0 = 3
                    // passes, while all zeros stops with a toast.
                    double allSize = Double.parseDouble(tvShuzi1.getText().toString().trim())
                            + Double.parseDouble(tvShuzi2.getText().toString().trim())
                            + Double.parseDouble(tvShuzi3.getText().toString().trim())
                            + Double.parseDouble(tvShuzi4.getText().toString().trim());
                    if (allSize == 0) {
                        showToast("请选择出行人");
                        return;
                    }

                    // Name, phone and ID are checked in that order on trimmed text, with the phone
                    // and ID formats going through FormValidation.
                    String connecterName = etConnectName.getText().toString().trim();
                    if (connecterName == null || connecterName.equals("")) {
                        showToast("姓名不能为空");
                        return;
                    }
                    String telStr = etConnectTel.getText().toString().trim();
                    if (telStr == null || telStr.equals("")) {
                        showToast("手机号码不能为空");
                        return;
                    } else {
                        if (!FormValidation.isMobileNO(telStr)) {
                            showToast("请输入正确的手机号码");
                            return;
                        }
                    }

                    String pageStr = etCertNo.getText().toString().trim();
                    if (pageStr == null || pageStr.equals("")) {
                        showToast("身份证号码不能为空");
                        return;
                    } else {
                        if (!FormValidation.isShenfenzheng(pageStr)) {
                            showToast("请输入正确的身份证号");
                            return;
                        }
                    }
                    // The confirmation popup now takes over; its confirm button is what calls
                    // saveSeasonCustom.
                    showPopupWindowCenterRefund();
                }

            }
        });

        // 联系客户服务-电话
        rltCallService.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String num = "4000123456".trim();
                if (num != null && !num.equals("")) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call by itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + num));
                    startActivity(intent);
                }
            }
        });

        //房间数量选择
        rlySelectRooms.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // A new popup is built on each tap from roomNumList and the current count with the
                // room suffix; itemClickSelectRoomNum handles the pick.
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(BookingHotelRoomForSeasonActivity.this
                        , itemClickSelectRoomNum, roomNumList, houseNum + "间");
                menuBookRoomsWindow.showAtLocation((View) findViewById(R.id.showPop),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        //是否含早餐选择
        rlySelectHasFood.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Built fresh on each tap from foodList and the last picked option;
                // itemClickSelectFood handles the pick.
                popupWindowSelectorHasFood = new PopupWindowSelectorHasFood(BookingHotelRoomForSeasonActivity.this
                        , itemClickSelectFood, foodList, hasFood + "");
                popupWindowSelectorHasFood.showAtLocation((View) findViewById(R.id.showPop),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        //成人数量
        rltJia1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The plus button turns itself off while it updates the count and back on
                // afterwards; there is no upper limit on the count.
                rltJia1.setClickable(false);


                nowTicket1 = Integer.parseInt(tvShuzi1.getText().toString());
                tvShuzi1.setText((nowTicket1 + 1) + "");
                rltJia1.setClickable(true);
            }

        });

        rltJian1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The minus buttons use a plain listener, so every tap counts; the "0" check stops
                // a count from going below zero.
                if (tvShuzi1.getText().toString().trim().equals("0")) {
                    return;
                }
                nowTicket1 = Integer.parseInt(tvShuzi1.getText().toString());
                nowTicket1 = nowTicket1 - 1;
                tvShuzi1.setText(nowTicket1 + "");

            }
        });


        //老人数量
        rltJia2.setOnClickListener(new NoDoubleClickListener() {
            // Same pattern as the adult counter; this count is sent as elderlyNum.
            @Override
            protected void onNoDoubleClick(View v) {
                rltJia2.setClickable(false);
                nowTicket2 = Integer.parseInt(tvShuzi2.getText().toString());
                tvShuzi2.setText((nowTicket2 + 1) + "");
                rltJia2.setClickable(true);

            }

        });

        rltJian2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tvShuzi2.getText().toString().trim().equals("0")) {
                    return;
                }
                nowTicket2 = Integer.parseInt(tvShuzi2.getText().toString());
                nowTicket2 = nowTicket2 - 1;
                tvShuzi2.setText(nowTicket2 + "");

            }
        });

        //儿童数量
        rltJia3.setOnClickListener(new NoDoubleClickListener() {
            // Same pattern as the adult counter; this count is sent as childrenNum.
            @Override
            protected void onNoDoubleClick(View v) {
                rltJia3.setClickable(false);
                nowTicket3 = Integer.parseInt(tvShuzi3.getText().toString());
                tvShuzi3.setText((nowTicket3 + 1) + "");
                rltJia3.setClickable(true);

            }

        });

        rltJian3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tvShuzi3.getText().toString().trim().equals("0")) {
                    return;
                }
                nowTicket3 = Integer.parseInt(tvShuzi3.getText().toString());
                nowTicket3 = nowTicket3 - 1;
                tvShuzi3.setText(nowTicket3 + "");

            }
        });

        //婴儿数量
        rltJia4.setOnClickListener(new NoDoubleClickListener() {
            // Same pattern as the adult counter; this count is sent as babyNum.
            @Override
            protected void onNoDoubleClick(View v) {
                rltJia4.setClickable(false);
                nowTicket4 = Integer.parseInt(tvShuzi4.getText().toString());
                tvShuzi4.setText((nowTicket4 + 1) + "");
                rltJia4.setClickable(true);

            }

        });

        rltJian4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tvShuzi4.getText().toString().trim().equals("0")) {
                    return;
                }
                nowTicket4 = Integer.parseInt(tvShuzi4.getText().toString());
                nowTicket4 = nowTicket4 - 1;
                tvShuzi4.setText(nowTicket4 + "");

            }
        });

    }

    /***
     * 申请定制按钮弹框，点击提交按钮后弹出的消息框
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver); // 注销广播
    }

    /**
     * Builds a new confirmation popup each time, fills its text from a string resource, relabels
     * its two buttons and shows it centred over the showPop view; itemsCommit receives its clicks.
     */
    private void showPopupWindowCenterRefund() {
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(BookingHotelRoomForSeasonActivity.this, itemsCommit);
        TextView tvYuyueContent = popupWindowCenteReceipt.tvYuyueContent;
        setTextView(tvYuyueContent, getString(R.string.tishidingzhi), null, null);

        //按钮文字
        popupWindowCenteReceipt.btnCancel.setText("再考虑一下");
        popupWindowCenteReceipt.tvDelete.setText("确认提交");
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置层级显示在中间
    }

    /**
     * 提交申请定制
     */
    private void toCommit() {
        saveSeasonCustom();
    }

    //弹框点击事件
    private View.OnClickListener itemsCommit = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cancel only closes the popup; confirm starts the request and then closes the popup,
            // which is fine because the request runs asynchronously and does not need the popup.
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:
                    toCommit();
                    popupWindowCenteReceipt.dismiss();
                    break;
                default:
                    break;
            }

        }
    };


    private void initHeadView() {
        // Three start-up paths: no orderNo but a baseId fills the form from extras; neither of
        // them fetches the base list; an orderNo with a non-empty startTime fetches that order's
        // details, and an orderNo with an empty startTime does nothing.
        if (Utils.isNull(orderNo)) {
            if (!Utils.isNull(baseId)) {
                initBaseDate();
            } else {
                //获取基地列表
                getBaseSimple();
            }

        } else {
            if (!Utils.isNull(startTime)) {
                setTextView(tvDestination, baseName, null, null);
                houseNum = "1";
                setTextView(tvHouseNum, "1", null, "间");
                // Offers six room counts, from one to six rooms.
                setRoomsList(6);
                setFoodsList();
                getctivityToCheckA(orderNo);
            }
        }

    }

    private void initAddService(List<AddServiceEntity> list) {
        myAddSeasonServicesAdapter.change((ArrayList) list);
        tvSubtotalAddService.setText("0.00元");
    }

    /**
     * Fills destination, house type and the max-guests line from the extras, resets the room count
     * to one and the meal options, then clears the point and rmb prices and both subtotal labels.
     */
    private void initBaseDate() {
        //目的地
        setTextView(tvDestination, baseName, null, null);
        //房型
        setTextView(tvHouseType, houseType, null, null);
        //最大入住
        setTextView(tvMaxPerson, maxPerson, "宜住", "人");

        //选择房间数
        houseNum = "1";
        setTextView(tvHouseNum, "1", null, "间");
        setRoomsList(6);

        //是否含早餐
        setFoodsList();

        addAllPrice = 0.0;
        point = 0.0;
        rmb = 0.0;
        tvSubtotalPrd.setText("");
        tvSubtotalAddService.setText("");


    }

    /**
     * 默认设置房间数量
     */
    private void setRoomsList(int houseStock) {
        // Builds houseStock labels numbered from one, so 6 gives six entries and 0 gives an empty
        // list; the list is cleared first, so repeated calls never stack labels.
        roomNumList.clear();
        for (int i = 0; i < houseStock; i++) {
            roomNumList.add((i + 1) + "间房");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * The order here matters: itemClickSelectFood maps position 0 and position 1 to these same two
     * texts.
     */
    private void setFoodsList() {
        foodList.clear();
        foodList.add("含餐");
        foodList.add("不含餐");
    }


    private void initHouseType(ResultBaseHouseTypeEntity1 resultBaseHouseTypeEntity1) {
        addAllPrice = 0.0;
        getCalcHousePrice(); //计算房价

        if (Utils.isNull(resultBaseHouseTypeEntity1)) {
            return;
        }

    }

    @Override
    public void onClick(View v) {
        // Shared click handler for the back button and both date rows; the two date rows build the
        // same month list and open the same popup.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltStartDate:
                setBeginTime("");
                DateUtils.getThreeMonth();
                // 获取日期数据
                List<DateEntity> list = new ArrayList<>();
                // Builds one DateEntity per month that DateUtils.getThreeMonth returns; each month
                // string gets "-01" appended to form its first day, and DateUtils turns that into
                // a start and end used to list the dates of the month.
                for (int p = 0; p < DateUtils.getThreeMonth().size(); p++) {
                    String dateFirst = DateUtils.getThreeMonth().get(p) + "-01";
                    String dateStart = DateUtils.getStartTime(dateFirst);
                    String dateEnd = DateUtils.getEndTime(dateStart);
                    DateEntity itemDate = new DateEntity();
                    itemDate.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(p)));
                    itemDate.setDates(DateUtils.findDates(dateStart, dateEnd));
                    list.add(itemDate);
                }
                System.out.println(list.toString());

                showDateSelect((ArrayList<DateEntity>) list);
                break;
            case R.id.rltEndDate:
                setBeginTime("");
                DateUtils.getThreeMonth();
                // 获取日期数据
                List<DateEntity> list1 = new ArrayList<>();
                for (int p = 0; p < DateUtils.getThreeMonth().size(); p++) {
                    String dateFirst = DateUtils.getThreeMonth().get(p) + "-01";
                    String dateStart = DateUtils.getStartTime(dateFirst);
                    String dateEnd = DateUtils.getEndTime(dateStart);
                    DateEntity itemDate = new DateEntity();
                    itemDate.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(p)));
                    itemDate.setDates(DateUtils.findDates(dateStart, dateEnd));
                    list1.add(itemDate);
                }
                System.out.println(list1.toString());
                showDateSelect((ArrayList<DateEntity>) list1);
                break;

            case R.id.rytWeb: //会员规则
                Intent intent = new Intent(BookingHotelRoomForSeasonActivity.this, WebViewActivity.class);
                intent.putExtra("title", "会员规则");
                intent.putExtra("webUrl", "http://static.travel.example/wap/djb/djd/djdDef.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }

    }

    public RelativeLayout getLastRltClick() {
        return lastRltClick;
    }

    public void setLastRltClick(RelativeLayout lastRltClick) {
        this.lastRltClick = lastRltClick;
    }

    public TextView getLastTvDate() {
        return lastTvDate;
    }

    public void setLastTvDate(TextView lastTvDate) {
        this.lastTvDate = lastTvDate;
    }

    public TextView getLastTvType() {
        return lastTvType;
    }

    public void setLastTvType(TextView lastTvType) {
        this.lastTvType = lastTvType;
    }

    public TextView getLastTvStock() {
        return lastTvStock;
    }

    public void setLastTvStock(TextView lastTvStock) {
        this.lastTvStock = lastTvStock;
    }

    /**
     * 选择时间菜单弹层
     */
    PopupWindowNewDateSeason menuWindow; // 弹出框

    /**
     * Passes the dates currently shown as the preselected range; setDateS dismisses menuWindow, so
     * it must not run before this method has created it.
     */
    private void showDateSelect(ArrayList<DateEntity> daysList) {
        menuWindow = new PopupWindowNewDateSeason(this, itemsOnClick, daysList, tvStartDay.getText().toString().trim(), tvEndDay.getText().toString().trim());
        menuWindow.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 显示在底部
    }

    /**
     * Reset to "" when a date row is tapped and in setDateS; outside code reads it through
     * getBeginTime.
     */
    public String beginTime;

    public String getBeginTime() {
        return beginTime;

    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuWindow.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    //入住晚数
    String days = "1";

    /***
     * 设置页面日期
     */
    public void setDateS(String sTimeStr, String eTimeStr) {
        menuWindow.dismiss();
        setTextView(tvStartDay, sTimeStr, null, null); // 默认显示的日期
        setTextView(tvEndDay, eTimeStr, null, null); // 默认显示的日期

        this.goTimeStr = sTimeStr;
        this.liTimeStr = eTimeStr;

        setBeginTime("");
        listRlt.clear();
        listTvT.clear();
        listTvD.clear();
        setDaysNum(goTimeStr, liTimeStr);
    }

    /**
     * 设置入住天数
     */
    public void setDaysNum(String stepBeginTime, String stepEndTime) {
        // Both dates are parsed as yyyy-MM-dd; if either fails to parse, days and the nights label
        // keep their old values, and the weekday tags are still updated.
        Date beginDate;
        try {
            beginDate = DateUtils.stringToDate(stepBeginTime, "yyyy-MM-dd");
            Date endDate = DateUtils.stringToDate(stepEndTime, "yyyy-MM-dd");
            days = DateUtils.dateMinus(beginDate, endDate) + "";
            setTextView(tvDaysNum, DateUtils.dateMinus(beginDate, endDate), "共", "晚");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        //修改标记星期几
        if (stepBeginTime.equals(DateUtils.getDateENNO())) {
            setTextView(tvDay1, "今天", null, null);
        } else {
            if (stepBeginTime.equals(DateUtils.getTomoData())) {
                setTextView(tvDay1, "明天", null, null);
            } else {
                try {
                    setTextView(tvDay1, DateUtils.getWEEKNOHHMM(stepBeginTime), null, null);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        if (stepEndTime.equals(DateUtils.getTomoData())) {
            setTextView(tvDay2, "明天", null, null);
        } else {
            try {
                setTextView(tvDay2, DateUtils.getWEEKNOHHMM(stepEndTime), null, null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


    }


    //申请成功后SeasonCode
    private SeasonOrderResult seasonResult;

    /**
     * 创建四季旅居提交订单
     */
    private void saveSeasonCustom() {
        // Returns without posting or any message when no user is stored or the user has no phone
        // number.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<>();
        if (Utils.isNull(user)) {
            return;
        }
        if (Utils.isNull(user.getTelNum())) {
            return;
        }
        params.put("token", user.getToken());
        params.put("userId", user.getUserId() + "");
        params.put("baseCode", baseCode);
        params.put("houseCode", houseCode);
        params.put("houseNum", houseNum);
        params.put("startTimeStr", tvStartDay.getText().toString().trim());
        params.put("endTimeStr", tvEndDay.getText().toString().trim());
        // mealType is T or F only when the label holds one of the two known options; any other
        // label text leaves the parameter out.
        if (tvHasMorningFood.getText().toString().trim().equals("含餐")) { //是否含餐
            params.put("mealType", "T");
        } else if (tvHasMorningFood.getText().toString().trim().equals("不含餐")) {
            params.put("mealType", "F");
        }
        //入住人
        if (!Utils.isNull(etConnectName.getText().toString().trim())) {
            params.put("linkMan", etConnectName.getText().toString().trim());
        }
        //联系电话
        if (!Utils.isNull(etConnectTel.getText().toString().trim())) {
            params.put("linkTel", etConnectTel.getText().toString().trim());
        }
        //身份证
        if (!Utils.isNull(etCertNo.getText().toString().trim())) {
            params.put("certNo", etCertNo.getText().toString().trim());

        }
        // The traveller counts are sent as the label text, so they always match what the screen
        // shows.
        params.put("adultNum", tvShuzi1.getText().toString().trim());
        params.put("elderlyNum", tvShuzi2.getText().toString().trim());
        params.put("childrenNum", tvShuzi3.getText().toString().trim());
        params.put("babyNum", tvShuzi4.getText().toString().trim());

        // Joins the type names of the picked tags with "/", so tags named A, B and C give "A/B/C";
        // with nothing picked, customerNotes is not sent.
        if (!Utils.isNull(listTage3CheckOk)) {
            if (!Utils.isEqualsZero(listTage3CheckOk.size())) {
                String notes = "";
                for (int i = 0; i < listTage3CheckOk.size(); i++) {
                    if (i == 0) {
                        notes = listTage3CheckOk.get(0).getTypeName();
                    } else {
                        notes = notes + "/" + listTage3CheckOk.get(i).getTypeName();
                    }
                }
                params.put("customerNotes", notes + ""); //选中的标签
            }
        }

        if (!Utils.isNull(etRemark.getText().toString().trim())) { //客户备注
            params.put("customerRemark", etRemark.getText().toString().trim());
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/order/saveSeasonCustom.htm", Utils
                        .generateRequestParams(params),
                new RequestCallBack<String>() {
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The failure message depends on HttpUtil.detect, one text when a
                        // connection is present and a network-check text when it is not.
                        if (HttpUtil.detect(BookingHotelRoomForSeasonActivity.this)) {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            System.out.println("四季旅居下单成功" + responseInfo.result);
                            String resultCode = obj.getString("code");
                            if (resultCode != null
                                    && resultCode.equals("200")) {
                                Gson gson = new Gson();

                                // The page closes on any 200 reply, before the body is checked;
                                // the success screen opens only when the reply carries data with a
                                // non-empty season code, which is passed as the "code" extra.
                                finish();
                                seasonResult = gson.fromJson(responseInfo.result, SeasonOrderResult.class);
                                if (Utils.isNull(seasonResult)) {
                                    return;
                                }
                                if (Utils.isNull(seasonResult.getData())) {
                                    return;
                                }
                                if (!Utils.isNull(seasonResult.getData().getSeasonCode())) {
                                    Intent intent = new Intent(BookingHotelRoomForSeasonActivity.this, SeasonCommitSuccessActivity.class);
                                    intent.putExtra("code", seasonResult.getData().getSeasonCode());
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                // 程序异常，消息框
                                String MessageJson = obj
                                        .getString("message");
                                // Any code other than 200 shows the server's message field.
                                Toaster.showLong(
                                        BookingHotelRoomForSeasonActivity.this,
                                        MessageJson);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks the code or message key,
                            // ends here after the loading dialog has already been closed.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 跳转到提交订单页面
     */
    private void jumpToConfirmOrderActivity() {

        Intent intent = new Intent(this, PaymentForBookHotelActivity1.class);
        intent.putExtra("startDay", tvStartDay.getText().toString() + "");
        intent.putExtra("endDay", tvEndDay.getText().toString() + "");
        intent.putExtra("destination", tvDestination.getText().toString() + "");
        intent.putExtra("houseNum", houseNum + "");
        if (!Utils.isNull(baseCode)) {
            intent.putExtra("baseCode", baseCode + "");
        }

        //prdInfos:[{"prdCode":"","num":""}] prdCode产品编号,num数量
        listJosn.clear();
        ResultShopCartBean1 resultShopCartBean1 = null;
        Gson gson = new Gson();
        resultShopCartBean1 = new ResultShopCartBean1();
        resultShopCartBean1.setPrdCode(houseCode);
        resultShopCartBean1.setNum(houseNum);
        listJosn.add(resultShopCartBean1);
        if (!Utils.isNull(listJosn)) {
            intent.putExtra("prdInfos", gson.toJson(listJosn) + "");
        }

        intent.putExtra("baseName", tvDestination.getText().toString() + ""); //基地名称
        intent.putExtra("houseType", tvHouseType.getText().toString() + "");
        if (!Utils.isNull(houseCode)) {
            intent.putExtra("houseCode", houseCode + "");
        }
        if (!Utils.isNull(list)) {
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
        }
        intent.putExtra("rmb", rmb + "");
        intent.putExtra("days", tvDaysNum.getText().toString() + "");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private void showPopupWindowCenterSuccessPayPwd() {
        menuWindowCekpayPassword = new PopupWindowCenterToSetPwdSuccess(BookingHotelRoomForSeasonActivity.this,
                itemClickPayPwd,
                getString(R.string.paypassworddialog));
        menuWindowCekpayPassword.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置层级显示在中间
    }

    private View.OnClickListener itemClickPayPwd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rltGo) {

                Intent payPwdIntent = new Intent(BookingHotelRoomForSeasonActivity.this, MyPayPwdEnterCekNumActivity.class);
                startActivity(payPwdIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                menuWindowCekpayPassword.dismiss();
            }
        }
    };

    private PopupWindowCenterGoBaseHouse popupWindowCenterGoBaseHouse;

    private void AskForPermission() {
        popupWindowCenterGoBaseHouse = new PopupWindowCenterGoBaseHouse(this,
                itemClick, getResources().getString(
                R.string.textNull));
        popupWindowCenterGoBaseHouse.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置层级显示在中间
    }

    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent();
                    intent.setClass(BookingHotelRoomForSeasonActivity.this, SeasonDjbDetailActivity.class);
                    if (!Utils.isNull(baseCode)) {
                        intent.putExtra("baseCode", baseCode);
                    }
                    startActivity(intent);
                    popupWindowCenterGoBaseHouse.dismiss();
                    break;

                default:
                    return;
            }
            popupWindowCenterGoBaseHouse.dismiss();
        }
    };

    //prdInfos:[{"prdCode":"","num":""}] prdCode产品编号,num数量
    private List<ResultShopCartBean1> listJosn = new ArrayList<>();

    /**
     * 获取基地列表
     */
    private void getBaseSimple() {
        // Sends no parameters; on a 200 reply the whole body is parsed into resultArea and the
        // GET_BASE_INFO_SUCCESS branch of myHandler copies it out.
        HashMap<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/product/queryBaseSimple.htm", Utils
                        .generateRequestParams(params),
                new RequestCallBack<String>() {
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(BookingHotelRoomForSeasonActivity.this)) {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(
                                    responseInfo.result);
                            System.out.println(responseInfo.result);
                            String resultCode = obj.getString("code");
                            if (resultCode != null
                                    && resultCode.equals("200")) {
                                Gson gson = new Gson();
                                resultArea = gson.fromJson(
                                        responseInfo.result,
                                        ResultArea.class);

                                Message message = Message.obtain();
                                message.what = GET_BASE_INFO_SUCCESS;
                                myHandler.sendMessage(message);

                            } else {
                                // 程序异常，消息框
                                String MessageJson = obj
                                        .getString("message");
                                Toaster
                                        .showLong(
                                                BookingHotelRoomForSeasonActivity.this,
                                                MessageJson);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /***
     * 判断是否持有基地下的度假宝，没有则弹窗
     */
    private void getIfPop() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        if (Utils.isNull(baseCode)) {
            return;
        }
        params.put("userId", userId + "");
        params.put("token", token);
        params.put("baseCode", baseCode);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/queryHasDJB.htm",
                Utils
                        .generateRequestParams(params),
                new RequestCallBack<String>() {
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(BookingHotelRoomForSeasonActivity.this)) {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            System.out.println("判断是否有弹窗是否持有基地下度假宝=" + responseInfo.result);
                            String dataStr = obj.getString("data");
                            if (dataStr.equals("F")) {//F:没有T:有
                                AskForPermission();
                            }
                            String resultCode = obj.getString("code");
                            if (resultCode != null
                                    && resultCode.equals("200")) {
                                Gson gson = new Gson();
                                Message message = Message.obtain();
                                message.what = 500;
                                myHandler.sendMessage(message);
                            } else {
                                // 程序异常，消息框
                                String MessageJson = obj
                                        .getString("message");
                                Toaster.showLong(
                                        BookingHotelRoomForSeasonActivity.this,
                                        MessageJson);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 计算酒店房价（无增值服务）
     */
    private void getCalcHousePrice() {

        // token and userId are put into the map before any check, so a stored user is needed even
        // when the method then returns early.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId() + "");
        // Without a start date, end date or house code, the add-service subtotal is cleared and no
        // request is sent.
        if (Utils.isNull(dateStart)) {
            tvSubtotalAddService.setText("");
            return;
        }
        if (Utils.isNull(dateEnd)) {
            tvSubtotalAddService.setText("");
            return;
        }
        if (Utils.isNull(houseCode)) {
            tvSubtotalAddService.setText("");
            return;
        }
        params.put("beginDate", tvStartDay.getText().toString());
        params.put("endDate", tvEndDay.getText().toString());

        //prdInfos:[{"prdCode":"","num":""}] prdCode产品编号,num数量
        listJosn.clear();
        ResultShopCartBean1 resultShopCartBean1 = null;

        Gson gson = new Gson();
        // prdInfos always holds exactly one entry, the chosen house code with the current room
        // count; listJosn is cleared first so earlier calls leave nothing behind.
        resultShopCartBean1 = new ResultShopCartBean1();
        resultShopCartBean1.setPrdCode(houseCode);
        resultShopCartBean1.setNum(houseNum);
        listJosn.add(resultShopCartBean1);
        if (!Utils.isNull(gson.toJson(listJosn))) {
            params.put("prdInfos", gson.toJson(listJosn));
        }

        // Both flags are fixed to F, so the price is asked for without either option.
        params.put("isWuyou", "F"); //不使用无忧购
        params.put("isDjb", "F"); //不使用度假宝
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/calcHousePrice5.htm", Utils
                        .generateRequestParams(params),
                new RequestCallBack<String>() {
                    public void onStart() {
                        UIHelper.showLoadingDialog(
                                BookingHotelRoomForSeasonActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(BookingHotelRoomForSeasonActivity.this)) {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            System.out.println("点数+价格返回=" + responseInfo.result);
                            String resultCode = obj.getString("code");
                            if (resultCode != null
                                    && resultCode.equals("200")) {
                                // A 200 reply restores the main button colour and empties
                                // PriceCode before the parsed price goes to myHandler.
                                rltSubmit.setBackgroundColor(getResources().getColor(R.color.color_main));
                                PriceCode = "";
                                Gson gson = new Gson();
                                resultCalcHousePrice2Entity = gson.fromJson(responseInfo.result, ResultCalcHousePrice2Entity.class);

                                Message msg = Message.obtain();
                                msg.what = GET_CALC_HOUSE_PRICE_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                // 程序异常，消息框
                                String MessageJson = obj.getString("message");
                                Toaster.showLong(
                                        BookingHotelRoomForSeasonActivity.this,
                                        MessageJson);
                                // Code 1005 greys the submit button and sets PriceCode; every
                                // other non-200 code is also passed to
                                // ConfigApplication.setActivityJumb with this activity.
                                if (resultCode.equals("1005")) { //数量已满，禁止提交
                                    PriceCode = "1005";
                                    rltSubmit.setBackgroundColor(getResources().getColor(R.color.color_999));
                                }
                                //根据返回码跳转页面
                                ConfigApplication.getInstanse().setActivityJumb(resultCode, BookingHotelRoomForSeasonActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取度假宝入住页数据
     */
    private void getctivityToCheckA(String orderNo) {

        Map<String, String> params = new HashMap<String, String>();
        // An empty orderNo stops here with a toast and no request.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误");
            return;
        } else {
            params.put("orderNo", orderNo);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/activityToCheck.htm", Utils
                        .generateRequestParams(params),
                new RequestCallBack<String>() {
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(BookingHotelRoomForSeasonActivity.this)) {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BookingHotelRoomForSeasonActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            String resultCode = obj.getString("code");
                            System.out.println("获取度假入住页数据：" + responseInfo.result);
                            if (resultCode != null
                                    && resultCode.equals("200")) {
                                Gson gson = new Gson();
                                // getString throws JSONException when the data key is missing, so
                                // a 200 reply without data skips parsing and the handler message.
                                obj.getString("data");
                                resultActivityToCheckEntity = gson.fromJson(responseInfo.result, ResultActivityToCheckEntity.class);
                                Message msg = Message.obtain();
                                msg.what = GET_EXPERIENCE_DATA_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                // 程序异常，消息框
                                String MessageJson = obj.getString("message");
                                Toaster.showLong(
                                        BookingHotelRoomForSeasonActivity.this,
                                        MessageJson);
                                // Code 1017 opens LoginActivity after showing the server message.
                                if (resultCode.equals("1017")) { //跳转到登录页面
                                    Intent intent = new Intent(BookingHotelRoomForSeasonActivity.this, LoginActivity.class);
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
     * Created while the activity is built on the main thread, so this no-argument Handler posts to
     * the main looper and every branch may touch views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    break;
                // Returns early when the result, its data or its size is empty; otherwise arealist
                // is rebuilt from the non-null entries and handed to mApplication.
                case GET_BASE_INFO_SUCCESS: { //返回基地列表
                    if (Utils.isNull(resultArea)) {
                        return;
                    }

                    if (Utils.isNull(resultArea.getData())) {
                        return;
                    }

                    if (Utils.isEqualsZero(resultArea.getData().size())) {
                        return;
                    }

                    arealist.clear();
                    for (int i = 0; i < resultArea.getData().size(); i++) {
                        if (!Utils.isNull(resultArea.getData().get(i))) {
                            arealist.add(resultArea.getData().get(i));
                        }
                    }
                    mApplication.setArealist(arealist);
                    break;
                }

                case GET_CALC_HOUSE_PRICE_SUCCESS:
                    //点数价格
                    if (Utils.isNull(resultCalcHousePrice2Entity)) {
                        return;
                    }

                    if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
                        return;
                    }

                    // Both prices arrive as text and are parsed as doubles; parseDouble throws on
                    // empty or non-numeric text.
                    point = Double.parseDouble(resultCalcHousePrice2Entity.getData().getPricePoint());
                    rmb = Double.parseDouble(resultCalcHousePrice2Entity.getData().getPriceRmb());

                    // Display rule: a zero point price shows only yuan, a zero yuan price shows
                    // only points, and both non-zero show both, for example 120 points and 35.5
                    // yuan give "120.0点 + " followed by DateUtils.oidSaveTwoDian(35.5) and "元";
                    // when both are zero the first two branches both run and the point text,
                    // written second, is what remains.
                    if (point == 0) {
                        setTextView(tvSubtotalPrd, DateUtils.oidSaveTwoDian(rmb), null, "元");
                        getCalculate();
                    }
                    if (rmb == 0) {
                        setTextView(tvSubtotalPrd, point, null, "点");
                        getCalculate();
                    }
                    if (point != 0 && rmb != 0) {
                        tvSubtotalPrd.setText(point + "点 + " + DateUtils.oidSaveTwoDian(rmb) + "元");
                        getCalculate();
                    }


                    break;

                // A null result or null data shows a toast and changes nothing.
                case GET_EXPERIENCE_DATA_SUCCESS:
                    if (Utils.isNull(resultActivityToCheckEntity)) {
                        showToast("度假信息有误，请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultActivityToCheckEntity.getData())) {
                        showToast("度假信息有误，请联系客服");
                        return;

                    }

                    resultActivityToCheckEntity1 = resultActivityToCheckEntity.getData();

                    // baseName is replaced only by a non-empty name, but the destination label is
                    // set from the reply either way.
                    if (!Utils.isNull(resultActivityToCheckEntity1.getBaseName())) {
                        baseName = resultActivityToCheckEntity1.getBaseName();
                    }
                    setTextView(tvDestination, resultActivityToCheckEntity1.getBaseName(), null, null);
                    setTextView(tvHouseType, resultActivityToCheckEntity1.getHouseName(), null, null);
                    arrivalDays = resultActivityToCheckEntity1.getUseDays(); //可用天数
                    // Replaces houseCode with the order's house code, which is the value the
                    // submit check and saveSeasonCustom then use.
                    houseCode = resultActivityToCheckEntity1.getHouseCode();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cached user when returning from another screen such as login; most methods
        // also re-read it themselves before use.
        user = UserService.get(this);
    }

    private TextView tvDay1, tvDay2;//入住、离开日期的星期标记

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Picked service tags; the same list object is given to the adapter in initData and read by
     * saveSeasonCustom.
     */
    private List<ServiceBean> listTage3CheckOk = new ArrayList<>();

    /**
     * 切换标签的选中状态
     */
    public void setCheckTag2(ServiceBean isCheckTag) {

        // Toggles by equals: a bean not yet in the list is added, one already present is removed,
        // so tapping the same tag twice adds it and then removes it.
        if (!Utils.isNull(listTage3CheckOk)) {
            boolean isTag = false;
            if (!Utils.isEqualsZero(listTage3CheckOk.size())) {
                for (int i = 0; i < listTage3CheckOk.size(); i++) {
                    if (listTage3CheckOk.get(i).equals(isCheckTag)) {
                        isTag = true;
                    }
                }

            }
            if (!isTag) {
                listTage3CheckOk.add(isCheckTag);
            } else {
                listTage3CheckOk.remove(isCheckTag);
            }
        } else {
            listTage3CheckOk.add(isCheckTag);
        }
    }

    /**
     * 取消选中标签
     */
    public void setNoCheckTag2(ServiceBean isCheckTag) {
        // Removes the first element equal to the bean; nothing happens when it is not in the list.
        listTage3CheckOk.remove(isCheckTag);
    }

    private ListViewForScrollView customListView;
    private PopupWindowSelectorTime menuDayWindow;

    private AdapterView.OnItemClickListener itemClickSelectFood = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            popupWindowSelectorHasFood.dismiss();
            // Positions 0 and 1 map to the two texts from setFoodsList; any other position leaves
            // hasFood as it was but still rewrites the label.
            if (position == 0) {
                hasFood = "含餐";
            } else if (position == 1) {
                hasFood = "不含餐";
            }
            setTextView(tvHasMorningFood, hasFood + "", null, null);
        }
    };

    /**
     * 点击选择房间数量菜单事件
     */
    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row position p becomes a count of p plus one, so the third row gives "3"; the label
            // updates, but this handler sends no new price request.
            menuBookRoomsWindow.dismiss();
            houseNum = (position + 1) + "";
            setTextView(tvHouseNum, houseNum + "", null, "间");
        }
    };

    private LinearLayout lltList;
    private ConfigApplication mApplication;

    // 相关选择展示
    public List<RelativeLayout> listRlt = new ArrayList<>();
    public List<TextView> listTvT = new ArrayList<>();

    public List<TextView> listTvD = new ArrayList<>();

    //弹出框
    public class PopupWindows extends PopupWindow {
    }

    private void showTimeSelectorArea() {
    }

    public void getCalculate() {
    }

    public void showAddServiceSubtotalAdd() {
    }

    @Override
    public String getPageName() {
        return "BookingHotelRoomPage";
    }

    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("closePageAfterSaveOrderListener")) {
            }
        }
    }
    /**
     * 关闭页面广播接收器
     */
    private ContractStatusReceiver contractStatusReceiver;

}
