/*
 * Lets the user pick a check-in day for a hotel stay tied to an existing activity order, then
 * hands the choice to ConfirmOrderForBookHotelFromActActivity. onCreate reads the order number,
 * base and house data and an allowed date window from the intent, then starts two POST requests.
 * One request fills the room's picture and facility strips; the other supplies the base name,
 * house name, house code and night count. Each callback parses JSON with Gson into a field and
 * posts a message to myHandler, which updates fields and views. A calendar popup accepts only days
 * inside the window, and the check-out day is computed from the night count instead of being
 * picked.
 */
package com.galdeto.ui.Travelrouteplanning;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.HorizontalScrollViewForFacilityAdapter;
import com.galdeto.adapter.HorizontalScrollViewForPicAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.product.ResultActivityToCheckEntity;
import com.galdeto.entity.product.ResultActivityToCheckEntity1;
import com.galdeto.entity.yuyue.AreaPartinfo;
import com.galdeto.entity.yuyue.ResultArea;
import com.galdeto.entity.yuyue.ResultHouseDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.KCalendar;
import com.galdeto.widget.MyHorizontalScrollViewForFacility;
import com.galdeto.widget.MyHorizontalScrollViewForPic;
import com.galdeto.widget.popupwindow.PopupWindowSelectorArea;
import com.galdeto.widget.popupwindow.PopupWindowSelectorHouseType;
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
 * 活动预定开始并结束时间  酒店预订时间界面
 */
public class BookingHotelRoomForActActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivBack;
    private TextView tvTitle;
    private ConfigApplication mApplication;
    private RelativeLayout rltSubmit,rltStartDate,rltEndDate,rltBtnDestination,rltBtnHouseType;
    private TextView tvStartDay,tvEndDay,tvDestination,tvHouseType,tvBookDays;
    private MyHorizontalScrollViewForPic mHorizontalScrollView;//图片
    private MyHorizontalScrollViewForFacility mHolFacility;//设施

    private HorizontalScrollViewForPicAdapter mPicAdapter;
    private HorizontalScrollViewForFacilityAdapter mFacilityAdapter;

    private User user;
    private String token;
    private String userId;

    /**
     * Chosen check-in and derived check-out as yyyy-MM-dd strings, null while unset. Submit
     * refuses to continue while either is null, and the calendar popup reads them to reopen on the
     * chosen month and redraw the highlights.
     */
    String dateStart = null;
    String dateEnd = null;

    private TextView tvAssortDesc;
    public static final int REQUSET = 1 ;
    private List<AreaPartinfo> arealist = new ArrayList<>();

    private ResultArea resultArea;
    /**
     * Starts as the intent extra and is replaced by the house detail's base id once that response
     * arrives.
     */
    private String baseId = null;
    private String baseCode = null;//基地代码
    public String baseName;
    private List<ResultBaseHouseTypeEntity1> houselist = new ArrayList<ResultBaseHouseTypeEntity1>();
    private ResultBaseHouseTypeEntity1 resultBaseHouseTypeEntity1 = new ResultBaseHouseTypeEntity1();
    /**
     * Starts as the intent extra and drives the house detail request. The activityToCheck response
     * later overwrites it, and submit sends whichever value is current at that moment.
     */
    private String houseCode = null;//户型代码
    private String houseType = null;//户型名称
    private ResultHouseDetailEntity resultHouseDetailEntity = new ResultHouseDetailEntity();
    private List<String> picList = new ArrayList<String>();
    private List<FacilityEntity> facilityEntityList = new ArrayList<FacilityEntity>();
    private ResultActivityToCheckEntity resultActivityToCheckEntity = new ResultActivityToCheckEntity();
    private ResultActivityToCheckEntity1 resultActivityToCheckEntity1 = new ResultActivityToCheckEntity1();
    /**
     * Bounds of the selectable window from the intent, in yyyy-MM-dd form. A null or empty bound
     * leaves that side open in the calendar click checks.
     */
    private String startTime = null;
    private String endTime = null;
    private String orderNo = null;
    /**
     * Night count from the activityToCheck response. While it is 0, EndDateSelectOver derives no
     * check-out day, so submit stays blocked.
     */
    private int arrivalDays = 0;
    private PopupWindowSelectorArea menuAreaWindow;
    private PopupWindowSelectorTime menuDayWindow;
    private PopupWindowSelectorHouseType menuHouseTypeWindow;


    /**
     * Values for Message.what. The request callbacks post GET_BASE_INFO_SUCCESS,
     * GET_HOUSE_DETAIL_SUCCESS and GET_EXPERIENCE_DATA_SUCCESS.
     */
    public static final int GET_BASE_INFO_SUCCESS = 1;


    public static final int GET_HOUSE_DETAIL_SUCCESS = 2;
    public static final int GET_USER_CARDS_LIST_SUCCESS = 3;
    public static final int GET_USER_CARDS_LIST_FAILE = 4;
    public static final int GET_CALC_HOUSE_PRICE_SUCCESS = 5;
    public static final int GET_EXPERIENCE_DATA_SUCCESS = 6;

    private String areaStr;//点击地区
    private String houseStr;
    /**
     * EndDateSelectOver writes enddate here. The calendar click listener declares locals with
     * these same names, so its checks do not touch these fields.
     */
    private long stardate,enddate;//点击 开始时间 结束时间
    private int houseposition;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) //加载开始显示的图片
            .cacheInMemory(true) //加载图片时会在内存中加载缓存
            .cacheOnDisk(true) //加载图片时会在磁盘中加载缓存
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default) //设置图片Uri为空或是错误的时候显示的图片
            .build();
    /**
     * Built in a field initializer, so it is bound to the Looper of the thread that creates the
     * activity, which is the main thread. The HTTP callbacks store their parsed result in a field
     * first and post a message only afterwards, so this code always reads the complete result.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The base list is already stored in resultArea by getBaseSimple, and this message
                // triggers no view change.
                case GET_BASE_INFO_SUCCESS:
                    break;
                case GET_HOUSE_DETAIL_SUCCESS:
                    // The picture list is emptied before the null checks, so it stays empty even
                    // when the response carries no data.
                    picList.clear();
                    if (Utils.isNull(resultHouseDetailEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHouseDetailEntity.getData())) {
                        return;
                    }
                    //基地ID
                    if (!Utils.isNull(resultHouseDetailEntity.getData().getBaseId())) {
                        baseId = resultHouseDetailEntity.getData().getBaseId() + "";
                    }
                    // The strips are rebuilt only for a non-null, non-empty list. Otherwise the
                    // empty adapters installed by initData remain.
                    if (!Utils.isNull(resultHouseDetailEntity.getData().getSubUrls()) && !Utils.isEqualsZero(resultHouseDetailEntity.getData().getSubUrls().size())) {
                        initDataPic((ArrayList<String>) resultHouseDetailEntity.getData().getSubUrls());
                    }


                    if (!Utils.isNull(resultHouseDetailEntity.getData().getFacility()) && !Utils.isEqualsZero(resultHouseDetailEntity.getData().getFacility().size())) {
                        initDataFacility((ArrayList<FacilityEntity>) resultHouseDetailEntity.getData().getFacility());
                    }
                    break;
                case GET_EXPERIENCE_DATA_SUCCESS:
                    if (Utils.isNull(resultActivityToCheckEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultActivityToCheckEntity.getData())) {
                        return;
                    }
                    // These labels overwrite what initHeadView set from the intent. houseCode is
                    // replaced too, but the house detail request has already been sent with the
                    // intent's value.
                    resultActivityToCheckEntity1 = resultActivityToCheckEntity.getData();
                    setTextView(tvDestination, resultActivityToCheckEntity1.getBaseName(), null, null);
                    setTextView(tvHouseType,resultActivityToCheckEntity1.getHouseName(), null, null);
                    // If the user picks a day before this arrives, no check-out is derived.
                    // Clicking the day again after the response repeats EndDateSelectOver with the
                    // now positive count.
                    arrivalDays = resultActivityToCheckEntity1.getUseDays();
                    houseCode = resultActivityToCheckEntity1.getHouseCode();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        mApplication = (ConfigApplication) getApplicationContext();
        setContentView(R.layout.activity_booking_hotel_room_foract);
        Intent intent = getIntent();
        baseId = intent.getStringExtra("baseId");
        baseName = intent.getStringExtra("baseName");
        baseCode = intent.getStringExtra("baseCode");
        houseCode = intent.getStringExtra("houseCode");
        houseType = intent.getStringExtra("houseType");
        startTime = intent.getStringExtra("startTimeStr");
        endTime = intent.getStringExtra("endTimeStr");
        orderNo =intent.getStringExtra("orderNo");
        // Copies the window onto the ConfigApplication singleton and also keeps it in startTime
        // and endTime.
        ConfigApplication.getInstanse().setStartTime(startTime);
        ConfigApplication.getInstanse().setEndTime(endTime);
        user = UserService.get(this);
        token = user.getToken();
        userId = user.getUserId() + "";
        // initView must run before initData, because initData feeds adapters into the scroll views
        // and writes labels that initView looks up.
        initView();
        initData();


    }

    private void initData() {
        // Installs adapters over the still-empty lists so both strips are set up before any
        // response. GET_HOUSE_DETAIL_SUCCESS swaps in filled adapters later.
        initDataPic((ArrayList<String>) picList);
        initDataFacility((ArrayList<FacilityEntity>) facilityEntityList);
        // Starts the order request, then the house detail request. Both run at the same time and
        // may answer in either order, and each answer is handled under its own message code.
        initHeadView();
        getBaseHouseDetail(houseCode);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("酒店预订");
        rltSubmit = (RelativeLayout) findViewById(R.id.rltSubmit);
        rltStartDate = (RelativeLayout) findViewById(R.id.rltStartDate);
        tvStartDay =(TextView) findViewById(R.id.tvStartDay);
        rltEndDate = (RelativeLayout) findViewById(R.id.rltEndDate);
        tvEndDay =(TextView) findViewById(R.id.tvEndDay);
        rltBtnDestination=(RelativeLayout) findViewById(R.id.rltBtnDestination);
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        rltBtnHouseType = (RelativeLayout) findViewById(R.id.rltBtnHouseType);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        tvBookDays = (TextView) findViewById(R.id.tvBookDays);

        mHorizontalScrollView = (MyHorizontalScrollViewForPic) findViewById(R.id.id_horizontalScrollView);
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollViewForPic.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });
        // Tapping a picture opens ImageEnlargeActivity with every image URL from the house detail
        // and the tapped index. Pictures exist only after GET_HOUSE_DETAIL_SUCCESS has filled the
        // strip from that same data, so getData() is set by the time a tap can happen.
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollViewForPic.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(BookingHotelRoomForActActivity.this, ImageEnlargeActivity.class);
                intent.putStringArrayListExtra("images", (ArrayList<String>) resultHouseDetailEntity.getData().getSubUrls());
                intent.putExtra("current", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });


        mHolFacility = (MyHorizontalScrollViewForFacility) findViewById(R.id.holForFacility);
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


        tvAssortDesc = (TextView) this.findViewById(R.id.tvAssortDesc);
        // Back, start date and submit are routed into onClick below.
        ivBack.setOnClickListener(this);
        rltStartDate.setOnClickListener(this);
         rltSubmit.setOnClickListener(this);
    }

    private void initHeadView() {
        // Shows the intent's base name at once. GET_EXPERIENCE_DATA_SUCCESS later replaces it with
        // the name from the order.
        setTextView(tvDestination, baseName, null, null);//地址
        // Without an order number this only shows a toast and sends no request. arrivalDays then
        // stays 0, so no check-out can be derived and submit stays blocked.
        getctivityToCheckA(orderNo);//体验地址

    }

    private void initDataPic(List<String> resultHome) {
        // Every call builds a new adapter and reinitialises the strip, so a call replaces the
        // strip's contents rather than appending to them.
        mPicAdapter = new HorizontalScrollViewForPicAdapter(this, (ArrayList<String>) resultHome);
        mHorizontalScrollView.initDatas(mPicAdapter);
    }

    private void initDataFacility(List<FacilityEntity> resultHome) {
        mFacilityAdapter = new HorizontalScrollViewForFacilityAdapter(this, (ArrayList<FacilityEntity>) resultHome);
        mHolFacility.initDatas(mFacilityAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltSubmit:
                // dateEnd is set only by EndDateSelectOver. Both checks therefore pass only after
                // a start day was picked while an order number and a positive night count were
                // known.
                if (dateStart == null) {
                    showToast("请选择入住时间");
                    return;
                }
                if (dateEnd == null) {
                    showToast("请选择离开时间");
                    return;
                }

                Intent intent = new Intent(this, ConfirmOrderForBookHotelFromActActivity.class);
                // Label text is sent rather than the raw fields. The empty-string prefix turns a
                // null baseCode, houseCode or orderNo into the literal text null.
                intent.putExtra("startDay", "" + tvStartDay.getText().toString());
                intent.putExtra("endDay", "" + tvEndDay.getText().toString());
                intent.putExtra("destination", "" + tvDestination.getText().toString());
                intent.putExtra("baseCode", "" + baseCode);
                intent.putExtra("houseType", "" + tvHouseType.getText().toString());
                intent.putExtra("houseCode", "" + houseCode);
                // This is the label text, for example 共3晚 when arrivalDays is 3, not a bare
                // number.
                intent.putExtra("days", "" + tvBookDays.getText().toString());
                intent.putExtra("orderNo", "" + orderNo);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltStartDate:
                // Creating the popup is enough to show it, because the constructor calls
                // showAtLocation. The view passed in only anchors the window.
                new PopupWindows(BookingHotelRoomForActActivity.this, tvStartDay,0);
                break;
            case R.id.rltEndDate:
                // While the start label still shows its placeholder, no start day has been picked,
                // so the end picker is refused with a toast.
                if(! tvStartDay.getText().equals("点击选择日期") ) {
                    new PopupWindows(BookingHotelRoomForActActivity.this, tvEndDay,1);
                }else {
                    showToast("请您先选择入住时间");
                }
                break;
            default:
                break;
        }

    }
    /**
     * Posts an empty parameter map for the base list, stores the parsed ResultArea, then posts
     * GET_BASE_INFO_SUCCESS. It opens no loading dialog in onStart but closes one on both
     * outcomes.
     */
    private void getBaseSimple() {
        Map<String, String> map = new HashMap<String, String>();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-booking.example/product/queryBaseSimple.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The failure message depends on HttpUtil.detect: either "connecting, please wait"
                // or "please check your network".
                if (HttpUtil.detect(BookingHotelRoomForActActivity.this)) {
                    UIHelper.show(BookingHotelRoomForActActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(BookingHotelRoomForActActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                JSONObject jb = null;
                try {
                    // The body is parsed twice, first as a JSONObject to read code, then whole
                    // with Gson. Only code 200 counts as success. A body without a code key makes
                    // getString throw JSONException, which is only printed, so the user sees
                    // nothing.
                    jb = new JSONObject(arg0.result);
                    System.out.println(arg0.result);
                    String code = jb.getString("code");
                    if (code != null && code.equals("200")) {

                        Gson gson = new Gson();

                       resultArea = gson.fromJson(arg0.result, ResultArea.class);
                        Message msg = new Message();
                        msg.what = GET_BASE_INFO_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = jb.getString("message");
                        Toaster.showLong(BookingHotelRoomForActActivity.this, message);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        });
    }

    private void getBaseHouseDetail(String houseCode) {
        Map<String, String> map = new HashMap<String, String>();
        // A missing house code shows a toast and sends no request, so both strips keep their empty
        // adapters.
        if (Utils.isNull(houseCode)) {
            showToast("基地户型信息有误，请联系客服");
            return;
        }
        map.put("code", houseCode);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-booking.example/product/baseHouseDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // This request alone opens a loading dialog in onStart. Both of its callbacks
                // close a dialog.
                UIHelper.showLoadingDialog(BookingHotelRoomForActActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(BookingHotelRoomForActActivity.this)) {
                    UIHelper.show(BookingHotelRoomForActActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(BookingHotelRoomForActActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                JSONObject jb = null;
                try {
                    jb = new JSONObject(arg0.result);
                    System.out.println("户型详情返回=" + arg0.result);
                    String code = jb.getString("code");
                    if (code != null && code.equals("200")) {

                        Gson gson = new Gson();

                        // Assigned to the field before the message is posted, so the handler reads
                        // this response.
                        resultHouseDetailEntity = gson.fromJson(arg0.result, ResultHouseDetailEntity.class);
                        Message msg = new Message();
                        msg.what = GET_HOUSE_DETAIL_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = jb.getString("message");
                        Toaster.showLong(BookingHotelRoomForActActivity.this, message);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }



    private void getctivityToCheckA(String orderNo) {
        Map<String, String> map = new HashMap<String, String>();
        // Without an order number nothing is requested, and arrivalDays keeps its initial 0.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        map.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-booking.example/product/activityToCheck.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(BookingHotelRoomForActActivity.this)) {
                    UIHelper.show(BookingHotelRoomForActActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(BookingHotelRoomForActActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                JSONObject jb = null;
                try {
                    jb = new JSONObject(arg0.result);
                    String code = jb.getString("code");
                    System.out.println("获取度假入住页数据：" + arg0.result);
                    if (code != null && code.equals("200")) {

                        Gson gson = new Gson();
                        // The result is stored first, and GET_EXPERIENCE_DATA_SUCCESS then copies
                        // names, the night count and the house code out of it.
                        resultActivityToCheckEntity = gson.fromJson(arg0.result, ResultActivityToCheckEntity.class);
                        Message msg = new Message();
                        msg.what = GET_EXPERIENCE_DATA_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = jb.getString("message");
                        Toaster.showLong(BookingHotelRoomForActActivity.this, message);
                        // Code 1017 also opens LoginActivity after the toast. finish is not
                        // called, so this screen stays on the back stack beneath it.
                        if(code.equals("1017")){

                            Intent intent = new Intent(BookingHotelRoomForActActivity.this, LoginActivity.class);
                            BookingHotelRoomForActActivity.this.startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * Full-screen calendar popup that configures and shows itself entirely from its constructor,
     * and onClick keeps no reference to it. It reads and writes the outer activity's dateStart and
     * dateEnd directly, so the chosen range survives after the popup closes.
     */
    public class PopupWindows extends PopupWindow {



        public PopupWindows(Context mContext, final View parent , int state) {

            View view = View
                    .inflate(mContext, R.layout.popupwindow_calendar,
                            null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_1));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // PopupWindow needs a background drawable for outside touches to dismiss it on older
            // Android versions. An empty BitmapDrawable meets that need without drawing anything.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The window is shown before the calendar is configured. The month label, highlights
            // and listeners below are applied to the same already-visible view.
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            update();

            final TextView popupwindow_calendar_month = (TextView) view
                    .findViewById(R.id.popupwindow_calendar_month);
            final KCalendar calendar = (KCalendar) view
                    .findViewById(R.id.popupwindow_calendar);
            Button popupwindow_calendar_bt_enter = (Button) view
                    .findViewById(R.id.popupwindow_calendar_bt_enter);


            // Opens on the calendar's own current month unless a stored date below moves it.
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年"
                    + calendar.getCalendarMonth() + "月");

            // onClick passes only 0 or 1, so this branch always runs. When both dates exist the
            // end date is handled second, so the calendar opens on the check-out month.
            if(state == 0||state==1){
                if(dateStart!=null){
                    // In a yyyy-MM-dd string the text before the first hyphen is the year and the
                    // text between the first and last hyphen is the month, so a month part of 03
                    // parses to 3.
                    int year =  Integer.parseInt(dateStart.substring(0,dateStart.indexOf("-")));
                    int month =  Integer.parseInt(dateStart.substring(dateStart.indexOf("-")+1, dateStart.lastIndexOf("-")));
                    popupwindow_calendar_month.setText(year + "年"
                            + month + "月");
                    calendar.showCalendar(year, month);
                    calendar.setCalendarDayBgColor(dateStart,R.drawable.calendar_date_focused_start);
                }
                if(dateEnd!=null){
                    int year =  Integer.parseInt(dateEnd.substring(0,dateEnd.indexOf("-")));
                    int month =  Integer.parseInt(dateEnd.substring(dateEnd.indexOf("-")+1, dateEnd.lastIndexOf("-")));
                    popupwindow_calendar_month.setText(year + "年"
                            + month + "月");
                    calendar.showCalendar(year, month);
                    calendar.setCalendarDayBgColor(dateEnd,R.drawable.calendar_date_focused_leave);
                }
            }
            // With a full range, the days strictly between check-in and check-out get the range
            // background.
            if(!Utils.isNull(dateEnd)){
                setMarksList(calendar,dateStart,dateEnd);
            }

            /**
             * 监听所选中的日期
             */
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

                @Override
                public void onCalendarClick(int row, int col, String dateStart) {

                    try {
                        long clickDay = DateUtils.stringToLong(dateStart,"yyyy-MM-dd");

                        long todayTimeL = DateUtils.getLastDay();
                        // These checks cover clicks before DateUtils.getLastDay() and clicks
                        // outside the startTime to endTime window from the intent. Such clicks
                        // reset the three labels and clear the dateStart and dateEnd fields.
                        if(clickDay<todayTimeL){
                            tvBookDays.setText("");
                            tvStartDay.setText("点击选择日期");
                            tvEndDay.setText("点击选择日期");
                            BookingHotelRoomForActActivity.this.dateStart = null;
                            dateEnd = null;
                            return;
                        }

                        // Locals that hide the activity fields of the same names. These bounds
                        // live only for this click.
                        long stardate;
                        long enddate = 0;


                        if(!Utils.isNull(startTime) ) {
                            stardate = DateUtils.stringToLong(startTime,"yyyy-MM-dd");
                            if (clickDay < stardate) {
                                tvBookDays.setText("");
                                tvStartDay.setText("点击选择日期");
                                tvEndDay.setText("点击选择日期");
                                BookingHotelRoomForActActivity.this.dateStart = null;
                                dateEnd = null;
                                return;
                            }
                        }
                        if(!Utils.isNull(endTime)){
                            enddate = DateUtils.stringToLong(endTime,"yyyy-MM-dd");
                            if (clickDay > enddate) {
                                tvBookDays.setText("");
                                tvStartDay.setText("点击选择日期");
                                tvEndDay.setText("点击选择日期");
                                BookingHotelRoomForActActivity.this.dateStart = null;
                                dateEnd = null;
                                return;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // A cell from the previous or next month pages the calendar instead of
                    // selecting that day. The -11 cases cover the year wrap. While month 1 is
                    // shown, a month 12 cell gives 1 - 12 = -11 on the first test and pages back.
                    // While month 12 is shown, a month 1 cell gives 1 - 12 = -11 on the second
                    // test and pages forward.
                    int selectedMonth = Integer.parseInt(dateStart.substring(dateStart.indexOf("-")+1, dateStart.lastIndexOf("-")));
                    if(calendar.getCalendarMonth() - selectedMonth == 1 ||
                            calendar.getCalendarMonth() - selectedMonth == -11){//点击上月
                        calendar.lastMonth();
                    }else if(selectedMonth - calendar.getCalendarMonth() == 1 ||
                            selectedMonth - calendar.getCalendarMonth() == -11){//点击下月
                        calendar.nextMonth();
                    }else {

                            // the parameter dateStart shadows the activity field, so the field is qualified
                            if(!Utils.isNull(dateEnd)){
                              // A click after a full range exists clears both dates, all
                              // backgrounds and all marks, so this click starts a new selection.
                              BookingHotelRoomForActActivity.this.dateStart = null;
                              dateEnd = null;
                              calendar.removeAllBgColor();
                              calendar.removeAllMarks();
                            }
                            // In both branches the clicked day becomes the new start with its own
                            // highlight, and EndDateSelectOver then tries to derive the check-out.
                            if (!Utils.isNull(BookingHotelRoomForActActivity.this.dateStart)) {
                                calendar.removeAllBgColor();
                                calendar.setCalendarDayBgColor(dateStart,R.drawable.calendar_date_focused_start);
                                BookingHotelRoomForActActivity.this.dateStart = dateStart;
                                EndDateSelectOver();

                            } else {
                                calendar.removeAllBgColor();
                                calendar.setCalendarDayBgColor(dateStart,R.drawable.calendar_date_focused_start);
                                BookingHotelRoomForActActivity.this.dateStart = dateStart;
                                EndDateSelectOver();
                            }

                    }

                }
            });

            /**
             * 监听当前月份
             */
            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

                @Override
                public void onCalendarDateChanged(int year, int month) {
                    // Keeps the header in step with the month the calendar now shows.
                    popupwindow_calendar_month
                            .setText(year + "年" + month + "月");
                }
            });
            //上月监听按钮
            RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_last_month);

            popupwindow_calendar_last_month
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Pages the calendar one month back without changing any selection.
                            calendar.lastMonth();

                        }
                    });

            // 下月监听按钮
            RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Pages the calendar one month forward without changing any selection.
                            calendar.nextMonth();

                        }
                    });

            //关闭窗口
            popupwindow_calendar_bt_enter
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing without a derived check-out discards a half-made choice by
                            // clearing dateStart. No label needs resetting, because tvStartDay is
                            // written only when a check-out is derived.
                            if(Utils.isNull(dateEnd)){
                                dateStart = null;
                                dateEnd = null;
                            }
                            dismiss();
                        }
                    });
        }

        /**
         * 设置标记列表
         * @param calendar
         */
        private void setMarksList(KCalendar calendar,String startDay,String endDay) {
            // Marks the days between the two dates with the range background, replacing earlier
            // marks.
            List<String> markList = new ArrayList<String>();
            List<Date> dataList = new ArrayList<Date>();
            // A null or empty end clears the marks by applying an empty list.
            if(endDay == null||"".equals(endDay)){
                markList.clear();
                calendar.setCalendarDaysBgColor(markList,R.drawable.calendar_date_focused);
                return;
            }
            try {
                dataList = DateUtils
                        .dateSplit(DateUtils.stringToDate(startDay, "yyyy-MM-dd"), DateUtils
                                .stringToDate(endDay, "yyyy-MM-dd"));
                // Skips the first and last entries of the split list. With five entries, only
                // indexes 1 to 3 are marked.
                for (int i = 1; i < dataList.size() - 1; i++) {
                    markList.add(DateUtils.dateToString(dataList.get(i), "yyyy-MM-dd"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            calendar.setCalendarDaysBgColor(markList,R.drawable.calendar_date_focused);
        }

        /**
         * 入住时间之后计算天数，离店时间计算晚数
         */
        private void EndDateSelectOver(){
             try {
                // start is the check-in day in milliseconds, parsed with the same pattern that
                // longToString uses below.
                long start = DateUtils.stringToLong(dateStart,"yyyy-MM-dd");
                 // The end date is derived here and is never picked by the user. Without an order
                 // number or a night count nothing is set, dateEnd stays null and submit is
                 // refused. arrivalDays comes from the activityToCheck response; until that
                 // arrives it is 0 and no end date is derived.
                 if(orderNo != null && arrivalDays > 0) {//计算天数
                     String end = null;

                     if(!Utils.isNull(endTime)){
                         // Stores the window end in the activity-level enddate field.
                         enddate = DateUtils.stringToLong(endTime,"yyyy-MM-dd");
                     }
                            tvStartDay.setText(dateStart);
                            // Adds whole days in milliseconds. For 3 nights that is 3 × 86,400,000
                            // = 259,200,000. The 24L keeps the product in long arithmetic; int
                            // arithmetic would overflow from 25 nights on, since 25 × 86,400,000
                            // exceeds 2,147,483,647.
                            end = DateUtils.longToString(start + arrivalDays * 24L * 60 * 60 * 1000,"yyyy-MM-dd");
                            tvBookDays.setText("共" + arrivalDays +"晚");
                            tvEndDay.setVisibility(View.VISIBLE);
                            dateEnd = end;
                            tvEndDay.setText("" + end);
                            // The popup closes as soon as a check-out is derived, so a complete
                            // range needs only one click.
                            dismiss();
                 }
            } catch (ParseException e) {
                e.printStackTrace();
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

    @Override
    public String getPageName() {
        return "ConfirmBookingHotelRoomPage";
    }
}
