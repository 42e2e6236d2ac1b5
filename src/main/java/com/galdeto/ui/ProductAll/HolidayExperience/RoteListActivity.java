/*
 * Shows a paged, filterable list of holiday route products fetched from a remote route-list
 * endpoint and rendered through MySearchExperienceAdapter in a pull-to-refresh CustomListView.
 * Filter state lives in fields: sort flags, trip-day and trip-period picks, start city, price
 * bounds, search key or area, and the route-type tab. Every filter change ends in
 * getPageHotelInfoList, which builds the POST parameters from that state. Network callbacks store
 * the parsed result in resultHotelEntity and post to myHandler, where 10101 replaces the list,
 * 10102 appends a later page and 300 builds the route-type tabs. Popups report back through click
 * listeners and public setters, and picks made in other screens return through onActivityResult.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.searchadapter.MySearchExperienceAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.hotel.ResultHotelListEntity1;
import com.galdeto.entity.my.coupon.MyNewCouponEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.entity.route.ResultRouteListEntityNew;
import com.galdeto.entity.route.RouteProductTypeBean;
import com.galdeto.entity.route.RouteProductTypeList;
import com.galdeto.entity.search.ResultSearchActivity;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.ui.warehouse.CityAllListNewActivity;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.utils.cityutils.CityAll;
import com.galdeto.utils.cityutils.CityParser;
import com.galdeto.utils.cityutils.DomBookParser;
import com.galdeto.widget.AndroidBug5497Workaround;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowDaysForRote;
import com.galdeto.widget.popupwindow.PopupWindowGoCitysForRote;
import com.galdeto.widget.popupwindow.PopupWindowNewDateHotel;
import com.galdeto.widget.popupwindow.PopupWindowPriceForRote;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceHotel;
import com.galdeto.widget.popupwindow.PopupWindowTopSort;
import com.galdeto.wywldj.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and item-click listener: onClick routes the back icon,
 * the four filter bars and the retry text, and onItemClick opens a route's detail screen.
 */
public class RoteListActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Handler codes. MSG_DEL_ORDER_SUCCESS evaluates to 2 and only shows a toast, while the list
     * responses use the literal codes 10101 and 10102 and the tag response uses 300.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 1 + MSG_GET_COMMENT_LIST_SUCCESS;// 删除订单成功
    /**
     * Holds the most recently parsed list response. The network callback overwrites it and
     * myHandler reads it afterwards, so each handler case works on whichever response arrived
     * last.
     */
    private ResultRouteListEntityNew resultHotelEntity = new ResultRouteListEntityNew();
    /**
     * Backing list shared with the adapter. It is cast to ArrayList whenever it is handed over, so
     * it must stay an ArrayList.
     */
    private List<ResultSearchActivity> listRoute = new ArrayList<>();
    private CustomListView lvProductProject;
    private MySearchExperienceAdapter myhoetlAdapter;
    private ImageView ivBack;
    private boolean isFirstCome = false;
    private LayoutInflater mInflater;
    private RadioButton rbtLast = null;
    private List<RadioButton> listrbt = new ArrayList<RadioButton>();
    private View viewLine = null;
    private List<View> listViewLine = new ArrayList<>();
    private List<RouteProductTypeBean> listTag = new ArrayList<>();
    private int left = 0;// 滑动到
    private int right = 6;// 滑动到
    private int indicatorWidth;
    private RouteProductTypeList travelTypeList;
    private HorizontalScrollView id_horizontalScrollView;
    RadioGroup rg_nav_content;
    private PayStatusReceiver contractStatusReceiver;
    private Button btnSearchHotel;
    private boolean isSelectJJX = false;
    private boolean isSelectSSSS = false;
    private boolean isSelectSXGD = false;
    private boolean isSelectWXHH = false;
    private RelativeLayout rlt1, rlt2, rlt3, rlt4, rltDefault, rltRouteType, rltTishi;
    private TextView tv1, tv2, tv3, tv4;
    private ImageView iv1, iv2, iv3, iv4, ivMap;
    private LinearLayout lytDate;
    public RelativeLayout lastRltClick;
    public TextView lastTvDate, lastTvType, lastTvStock;
    public String goTimeStr;
    public String liTimeStr;
    private TextView tvFailure, tvLoad;
    private PopupWindowDaysForRote popupWindowDaysForRote;
    private PopupWindowGoCitysForRote popupWindowGoCitysForRote;
    private PopupWindowPriceForRote popupWindowPriceForRote;
    private PopupWindowCenteReceipt popArea;
    private RelativeLayout showFlag;
    private ImageView ivClose, ivJumpUrl;// 优惠券
    private String tv4Name = "";
    private String strHotelTypeName = "";
    private String strHotelTypeCode = "";
    private String strStarName = "";
    private String strStarCode = "";
    private String lat, lng, distance;
    public TextView tvLiDian, tvRuZhu;
    /**
     * minPrice and maxPrice use the strings 最低 and 最高 as markers for "no bound", and
     * getPageHotelInfoList leaves out the matching parameter when it sees them. routeType holds
     * the code of the selected route-type tab.
     */
    private String areaCode, areaName, areaType, minPrice, maxPrice, travelTypeCode, newOrderStatus, cityCode, cityName, routeType;
    private int page;
    private User user;
    private String token;
    private int userId;
    private String searchKey;//搜索关键字
    private boolean isPullDown = false;
    /**
     * 1-based page number last requested. Every filter change resets it to 1, and the load-more
     * listener increments it.
     */
    private int nowCurrentage = 1;//目前看到第几页
    /**
     * Runs on the main thread and applies results that the network callbacks left in fields: 300
     * for the route-type tags, 10101 for a first page and 10102 for an appended page.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 300://线路产品类型列表返回
                    // A null response, null data or zero tags each hide the tag strip and skip
                    // building tabs.
                    if (Utils.isNull(travelTypeList)) {
                        rltRouteType.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isNull(travelTypeList.getData())) {
                        rltRouteType.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isEqualsZero(travelTypeList.getData().size())) {
                        rltRouteType.setVisibility(View.GONE);
                        return;
                    }

                    rltRouteType.setVisibility(View.VISIBLE);
                    // Clearing before adding keeps listTag equal to the latest response, because
                    // initTag indexes listTag by position.
                    listTag.clear();
                    listTag.addAll(travelTypeList.getData());
                    initTag();
                    break;
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单删除成功！");
                    break;
                case 10101:
                    // Cleared before the null checks, so a first-page result never keeps rows from
                    // an earlier filter.
                    listRoute.clear();
                    if (Utils.isNull(resultHotelEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData().getRouteData())) {
                        return;
                    }
                    // A null item list is treated like an empty page: the default panel and the
                    // retry text tvLoad are shown.
                    if (Utils.isNull(resultHotelEntity.getData().getRouteData().getItems())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.VISIBLE);
                        return;
                    }

                    rltDefault.setVisibility(View.GONE);
                    tvLoad.setVisibility(View.GONE);

                    listRoute.addAll(resultHotelEntity.getData().getRouteData().getItems());

                    if (Utils.isEqualsZero(resultHotelEntity.getData().getRouteData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.VISIBLE);
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    // An isNotFind value of T shows the rltTishi bar above whatever rows came
                    // back. Any other value, including null, hides it.
                    if ("T".equals(resultHotelEntity.getData().getIsNotFind())) {
                        rltTishi.setVisibility(View.VISIBLE);
                    } else {
                        rltTishi.setVisibility(View.GONE);
                    }
                    myhoetlAdapter.change((ArrayList<ResultSearchActivity>) listRoute);

                    // A first page resets paging, so the next load-more asks for page 2.
                    nowCurrentage = 1;
                    // The refresh and load-more indicators are closed after a 1500 ms delay rather
                    // than at once.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;

                    // The load-more listener is attached only when more than one page exists. It
                    // reads totalPage from resultHotelEntity at call time. With totalPage 3 it
                    // requests page 2, then page 3, and on the next pull answers 没有更多了 without
                    // sending a request.
                    if (resultHotelEntity.getData().getRouteData().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultHotelEntity.getData().getRouteData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentage = nowCurrentage + 1;
                                getPageHotelInfoList("" + nowCurrentage, "" + 20);
                            }
                        });
                    }
                    break;
                case 10102://加载更多结果返回查询成功
                    // Appends the rows of a later page to those already shown. The empty-state
                    // views are not touched here.
                    if (Utils.isNull(resultHotelEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData().getRouteData().getItems())) {
                        return;
                    }
                    listRoute.addAll(resultHotelEntity.getData().getRouteData().getItems());
                    myhoetlAdapter.change((ArrayList<ResultSearchActivity>) listRoute);
                    lvProductProject.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here. The receiver is registered, the user and all filter inputs are read from
     * the intent, and the start city falls back if missing. initView must run before initData,
     * because initData writes into the views initView binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        // 注册广播接收者
        IntentFilter filter = new IntentFilter();
        // Only payListStatus is added to the filter. onDestroy unregisters the receiver through
        // the same mContext.
        filter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.rote_list);
        AndroidBug5497Workaround.assistActivity(this); //解决Android软键盘挡住输入框的解决办法
        //页面传值过来
        user = UserService.get(RoteListActivity.this);
        // user is dereferenced directly, so UserService.get must return a User at this point.
        userId = user.getUserId();
        token = user.getToken();
        goTimeStr = getIntent().getStringExtra("goTime");//出发时间
        liTimeStr = getIntent().getStringExtra("liTime");//离开时间
        lat = getIntent().getStringExtra("lat");//纬度
        lng = getIntent().getStringExtra("lng");//经度
        strStarName = getIntent().getStringExtra("strStarName");//酒店星级
        strStarCode = getIntent().getStringExtra("strStarCode");//酒店星级
        isSelectJJX = getIntent().getBooleanExtra("isSelectJJX", false);//是否选择经济型
        isSelectSSSS = getIntent().getBooleanExtra("isSelectSSSS", false);
        isSelectSXGD = getIntent().getBooleanExtra("isSelectSXGD", false);
        isSelectWXHH = getIntent().getBooleanExtra("isSelectWXHH", false);
        searchKey = getIntent().getStringExtra("searchKey");//搜索关键字
        left = getIntent().getIntExtra("left", 0);
        right = getIntent().getIntExtra("right", 6);
        cityCode = getIntent().getStringExtra("cityCode");//城市编码（出发城市）
        cityName = getIntent().getStringExtra("cityName");//城市名称
        // The start city falls back in order: the intent value, then the app's current city mapped
        // through DateUtils.getCityCode1, then PEK with 北京 as the name. Code and name fall back
        // independently, so a code from the intent can pair with the app's city name.
        if (Utils.isNull(cityCode)) {
            if (!Utils.isNull(ConfigApplication.getInstanse().getCity())) {
                cityCode = DateUtils.getCityCode1(RoteListActivity.this, ConfigApplication.getInstanse().getCity());
            } else {
                cityCode = "PEK";
            }
        }
        if (Utils.isNull(cityName)) {
            if (!Utils.isNull(ConfigApplication.getInstanse().getCity())) {
                cityName = ConfigApplication.getInstanse().getCity();
            } else {
                cityName = "北京";
            }
        }
        areaCode = getIntent().getStringExtra("areaCode");
        areaType = getIntent().getStringExtra("areaType");
        areaName = getIntent().getStringExtra("areaName");
        travelTypeCode = getIntent().getStringExtra("travelTypeCode");

        initView();
        initData();
    }

    /**
     * Seeds the labels, starts the tag and hot-city loads, sets default dates, requests the
     * current page and attaches the refresh listener and adapter. The retry text and
     * onActivityResult call it again, and each call reissues every request and replaces the
     * adapter.
     */
    private void initData() {
        getShowCoupon();
        setTextView(tv3, cityName, null, null);
        // The search key takes precedence over the area name for the button label. With neither,
        // the button keeps its current text.
        if (!Utils.isNull(searchKey)) {
            btnSearchHotel.setText(searchKey);
        } else {
            if (!Utils.isNull(areaName)) {
                btnSearchHotel.setText(areaName);
            }
        }
        getRouteProductTypeList();
        getHotCityList();

        // Drops trip-day picks that were made but never confirmed. The committed listTage2CheckOk
        // stays as it is.
        listTage2Check.clear();

        // tv1 is highlighted whenever its text is anything other than the placeholder 区域.
        if (!tv1.getText().toString().equals("区域")) {
            tv1.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            tv1.setTextColor(getResources().getColor(R.color.color_333));
        }
        // Without an incoming check-in date, today and tomorrow from DateUtils become the
        // defaults. When goTimeStr is present, liTimeStr is shown exactly as it came from the
        // intent.
        if (!Utils.isNull(goTimeStr)) {
            setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
            setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);
        } else {
            goTimeStr = DateUtils.getDateENNO();
            liTimeStr = DateUtils.getTomoData();
            setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
            setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);
        }
        // Requests page nowCurrentage. getPageHotelInfoList routes a reply for page 1 to case
        // 10101 and a reply for any higher page to case 10102.
        getPageHotelInfoList("" + nowCurrentage, 20 + "");

        // Pull-to-refresh always restarts from page 1 with the current filters.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getPageHotelInfoList("" + nowCurrentage, 20 + "");

            }
        });
        // The list request above answers through a main-thread callback and a handler message, so
        // this adapter is set before case 10101 uses it.
        myhoetlAdapter = new MySearchExperienceAdapter(RoteListActivity.this, (ArrayList<ResultSearchActivity>) listRoute);
        lvProductProject.setAdapter(myhoetlAdapter);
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
     * Binds every view and wires the listeners. The filter bars go to onClick, while the search
     * button, date bar and coupon icons get NoDoubleClickListener handlers that ignore rapid
     * repeat taps.
     */
    private void initView() {
        rltTishi = (RelativeLayout) findViewById(R.id.rltTishi);
        showFlag = (RelativeLayout) findViewById(R.id.showFlag);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivJumpUrl = (ImageView) findViewById(R.id.ivJumpUrl);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        rltRouteType = (RelativeLayout) findViewById(R.id.rltRouteType);

        id_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        //tv1排序 tv2行程天数 tv3出发城市 tv4价格预算
        rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
        rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
        rlt3 = (RelativeLayout) findViewById(R.id.rlt3);
        rlt4 = (RelativeLayout) findViewById(R.id.rlt4);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);

        tvRuZhu = (TextView) findViewById(R.id.tvRuZhu);
        tvLiDian = (TextView) findViewById(R.id.tvLiDian);
        lytDate = (LinearLayout) findViewById(R.id.lytDate);
        btnSearchHotel = (Button) findViewById(R.id.btnSearchHotel);
        ivMap = (ImageView) findViewById(R.id.ivMap);
        Utils.isNull(goTimeStr);

        tvLoad.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);

        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);
        rlt4.setOnClickListener(this);
        // Opens the destination search and passes the current button text as searchKey. Its answer
        // is handled in onActivityResult under ROUTE_MUDICITY_CODE.
        btnSearchHotel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RoteListActivity.this, RouteMudiCityActivitys.class);
                intent.putExtra("isFromRouteList", "T");
                if (!Utils.isNull(btnSearchHotel.getText().toString())) {
                    intent.putExtra("searchKey", btnSearchHotel.getText().toString());
                }
                startActivityForResult(intent, 1120);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        // Builds one DateEntity per month returned by DateUtils.getThreeMonth. Each month's start
        // comes from "month-01", its end is derived from that start, and the dates between the two
        // fill the entity. getThreeMonth is called again on every loop check and pass.
        lytDate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBeginTime("");
                DateUtils.getThreeMonth();
                ArrayList<DateEntity> list = new ArrayList<DateEntity>();
                for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
                    String startData = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
                    String endData = DateUtils.getEndTime(startData);
                    DateEntity dateEntity = new DateEntity();
                    dateEntity.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
                    dateEntity.setDates(DateUtils.findDates(startData, endData));
                    list.add(dateEntity);
                }
                System.out.println(list.toString());
                showDateSelect(list);
            }
        });
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showFlag.setVisibility(View.GONE);
            }
        });
        ivJumpUrl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Jumps only when a coupon response has been parsed and carries a URL.
                if (Utils.isNull(myNewCouponEntity)) {
                    return;
                }
                if (Utils.isNull(myNewCouponEntity.getData().getUrl())) {
                    return;
                }
                DateUtils.JumpAll(RoteListActivity.this, myNewCouponEntity.getData().getUrl());
            }
        });
    }

    MyNewCouponEntity myNewCouponEntity;

    /**
     * Refreshes user, token and userId from UserService, then posts type=activity to the
     * coupon-flag endpoint. The showFlag banner becomes visible only for a 200 response whose data
     * is non-empty and whose showFlag is T.
     */
    private void getShowCoupon() {
        user = UserService.get(RoteListActivity.this);
        token = user.getToken();
        userId = user.getUserId();
        Map<String, String> map = new HashMap<String, String>();

        map.put("type", "activity");//类型 《activity：活动券》
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/sys/listShowCoupFlag.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            // HttpUtil.detect chooses between the "connecting" toast and the "check your network"
            // toast.
            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(RoteListActivity.this)) {
                    Toaster.showLong(RoteListActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(RoteListActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("是否显示优惠券=" + responseInfo.result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // getString throws JSONException when data is absent. That lands in the
                        // catch below and leaves the banner as it was.
                        if (Utils.isNull(jsonObject.getString("data"))) {
                            return;
                        }
                        myNewCouponEntity = gson.fromJson(responseInfo.result, MyNewCouponEntity.class);
                        if (Utils.isNull(myNewCouponEntity)) {
                            return;
                        }
                        // A null flag leaves the banner's visibility unchanged. Any value other
                        // than T hides it.
                        if (!Utils.isNull(myNewCouponEntity.getData().getShowFlag())) {
                            if (myNewCouponEntity.getData().getShowFlag().equals("T")) {
                                showFlag.setVisibility(View.VISIBLE);
                            } else {
                                showFlag.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        LogUtils.e("登陆失败" + code);
                        jsonObject.getString("message");
                        code.equals("1017");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the route-type tabs from listTag. Each tab is inflated from
     * sync_nav_radiogroup_item, sized to a quarter of the screen width (1080 px gives 270 px per
     * tab) and added to rg_nav_content. Radio buttons get ids 0 to n-1 and their underline views
     * get ids 100 to n+99, so a click finds its underline by adding 100 to the button id.
     */
    private void initTag() {
        listViewLine.clear();
        rg_nav_content.removeAllViews();
        listrbt.clear();
        for (int i = 0; i < listTag.size(); i++) {
            LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.sync_nav_radiogroup_item, null);
            RadioButton rb = (RadioButton) layout.findViewById(R.id.rab);
            View view = layout.findViewById(R.id.viewLine);
            rb.setId(i);
            rb.setText(listTag.get(i).getRouteTypeDesc());
            view.setId(i + 100);
            indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 4;
            layout.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            listrbt.add(rb);
            listViewLine.add(view);
            // 添加默认显示的RadioButton
            if (i == 0) {
                // The first tag starts checked and its code becomes routeType. This only affects
                // requests sent after the tags arrive.
                rbtLast = listrbt.get(0);
                rbtLast.setChecked(true);
                viewLine = listViewLine.get(0);
                viewLine.setVisibility(View.VISIBLE);
                routeType = listTag.get(0).getRouteTypeCode();
            }
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the tab that is already active does nothing. Otherwise the
                    // previous tab and underline are cleared by hand, keeping the single selection
                    // in rbtLast and viewLine, and page 1 is requested with the new routeType.
                    if (rb != rbtLast && rbtLast != null) {
                        rbtLast.setChecked(false);
                        viewLine.setVisibility(View.GONE);
                        rbtLast = rb;
                        rbtLast.setChecked(true);
                        for (int i = 0; i < listViewLine.size(); i++) {
                            if (listViewLine.get(i).getId() == (rb.getId() + 100)) {
                                viewLine = listViewLine.get(i);
                                viewLine.setVisibility(View.VISIBLE);
                                routeType = listTag.get(i).getRouteTypeCode();
                                getPageHotelInfoList("" + 1, 20 + "");
                            }

                        }
                    }
                }
            });
            rg_nav_content.addView(layout);
        }


    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String beginTime;

    /**
     * Positions are offset by one against listRoute, so position 1 opens listRoute.get(0). A
     * missing sale flag is sent as F.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(RoteListActivity.this, RouteDetailActivity.class);
        intent.putExtra("routeCode", "" + listRoute.get(position - 1).getRouteCode());
        if (Utils.isNull(listRoute.get(position - 1).getSaleFlag())) {
            intent.putExtra("isSaleFlag", "F");
        } else {
            intent.putExtra("isSaleFlag", listRoute.get(position - 1).getSaleFlag());
        }
        intent.putExtra("startCityName", strStarName);
        intent.putExtra("startCityCode", strStarCode);
        startActivity(intent);
    }

    /**
     * rlt2 hands the committed day and period lists to its popup. rlt1, rlt3 and rlt4 open their
     * popups from the current state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            //综合排序
            case R.id.rlt1:
                showPopupWindowTopSort();
                break;
            //行程天数
            case R.id.rlt2:
                showPopupWindowDaysForRote(listTage2CheckOk, listTage3CheckOk);
                break;
            //出发城市
            case R.id.rlt3:
                showPopupWindowGoCity();
                break;
            //价格预算
            case R.id.rlt4:
                showPopupWindowPriceForRote();
                break;
            // The retry text resets sorting to click-count order (智能排序 with isDistance T), clears
            // the day, period and price filters and the search key, then reruns initData. The
            // start-city and area fields are kept. routeType becomes the first tag again once the
            // tags reload.
            case R.id.tvLoad:
                setTextView(tv1, "智能排序", null, null);
                tv1.setTextColor(getResources().getColor(R.color.color_main));
                isDistance = "T";
                isSaleMore = "F";
                isLowPrice = "F";
                isHighPrice = "F";
                listTage2CheckOk.clear();
                listTage3CheckOk.clear();
                tv2.setTextColor(getResources().getColor(R.color.color_333));
                setTextView(tv2, "行程天数", null, null);
                nowMinPrice = "";
                nowMaxPrice = "";
                minPrice = "最低";
                maxPrice = "最高";
                tv4.setTextColor(getResources().getColor(R.color.color_333));
                setTextView(tv4, "价格预算", null, null);
                btnSearchHotel.setText("搜索度假地/景点");
                searchKey = "";
                initData();
                break;
            default:
                break;
        }
    }

    private PopupWindowNewDateHotel menuWindow;
    private PopupWindowSelectorPriceHotel menuWindow1;

    private void showDateSelect(ArrayList<DateEntity> dateEntity) {
    }

    /**
     * Dismisses menuWindow when its close icon is tapped. Other views are ignored.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {

            if (v.getId() == R.id.ivClose) {
                menuWindow.dismiss();

            }

        }

    };
    /**
     * The trip-day filter (2) and the trip-period filter (3) each keep two lists. The Check list
     * collects picks while a popup is open, through setCheckTag2/3 and setNoCheckTag2/3. The
     * CheckOk list holds what was confirmed, and that is the list requests use.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<>();
    private List<HotelType> listTage2Check = new ArrayList<>();
    private List<HotelType> listTage3CheckOk = new ArrayList<>();
    private List<HotelType> listTage3Check = new ArrayList<>();
    private List<HotelType> listTage4CheckOk = new ArrayList<>();
    private List<HotelType> listTage4Check = new ArrayList<>();
    /**
     * Each sort choice, and the retry reset, sets exactly one flag to T. With all four at F, as on
     * first load, no sort parameter is sent.
     */
    private String isDistance = "F";//是否按点击量排序  是传T
    private String isSaleMore = "F";//是否按销量排序  是传T
    private String isLowPrice = "F";//是否按价格由低到高排序 是传T
    private String isHighPrice = "F";//是否按价格有高到低排序 是传T
    private PopupWindowTopSort popupWindowTopSort;

    /**
     * Every filter popup drops down below rlt3, whichever bar opened it.
     */
    private void showPopupWindowTopSort() {
        popupWindowTopSort = new PopupWindowTopSort(RoteListActivity.this, itemDelete, tv1.getText().toString());
        int xPos = rlt3.getMeasuredWidth();
        int yPos = rlt3.getMeasuredHeight();
        int[] xy = new int[2];
        rlt3.getLocationOnScreen(xy);
        popupWindowTopSort.showAsDropDown(rlt3);
    }

    /**
     * Each row copies its label into tv1, sets its flag and reloads page 1. rltSort1 sorts by
     * click count, rltSort2 by sales, rltSort3 by price ascending and rltSort4 by price
     * descending, following the mapping in getPageHotelInfoList.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //综合排序
                case R.id.rltSort1:
                    setTextView(tv1, popupWindowTopSort.tvSort1.getText().toString(), null, null);
                    tv1.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    isDistance = "T";
                    isSaleMore = "F";
                    isLowPrice = "F";
                    isHighPrice = "F";
                    nowCurrentage = 1;
                    getPageHotelInfoList("" + nowCurrentage, 20 + "");
                    break;
                case R.id.rltSort2:
                    isDistance = "F";
                    isSaleMore = "T";
                    isLowPrice = "F";
                    isHighPrice = "F";
                    setTextView(tv1, popupWindowTopSort.tvSort2.getText().toString(), null, null);
                    tv1.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList("" + nowCurrentage, 20 + "");
                    break;//销量由高到低
                case R.id.rltSort3:
                    isDistance = "F";
                    isSaleMore = "F";
                    isLowPrice = "T";
                    isHighPrice = "F";
                    setTextView(tv1, popupWindowTopSort.tvSort3.getText().toString(), null, null);
                    tv1.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList("" + nowCurrentage, 20 + "");
                    break; //价格由低到高
                case R.id.rltSort4:
                    isDistance = "F";
                    isSaleMore = "F";
                    isLowPrice = "F";
                    isHighPrice = "T";
                    setTextView(tv1, popupWindowTopSort.tvSort4.getText().toString(), null, null);
                    tv1.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList("" + nowCurrentage, 20 + "");
                    break; //价格由高到低

                default:
                    break;
            }

        }
    };


    /**
     * Derives the star name and code from the four star flags, then writes a combined
     * price-and-star label into tv2 and requests page 1. 不限 in maxPrice means no upper bound, and
     * 0 or 不限 in minPrice means no lower bound. For example, minPrice 0 and maxPrice 500 give
     * "¥500 以下 " followed by the star name. minPrice and maxPrice must be non-null before this
     * runs.
     */
    private void initStartView() {
        //星级名称显示
        String strHole = DateUtils.initStartPriceView(isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH);
        if (!Utils.isNull(strHole)) {
            // DateUtils.initStartPriceView returns "name=code". The string must contain "=" so
            // that index 1 exists.
            String[] strArray = strHole.split("=");
            strStarName = strArray[0];
            strStarCode = strArray[1];
        } else {
            // strStarCode keeps its old value when no star flag yields a string.
            strStarName = "";
        }
        //价格
        if (!maxPrice.equals("不限")) {
            if (minPrice.equals(maxPrice)) {
                String strName = "\u00A5" + maxPrice + " " + strStarName;
                setTextView(tv2, strName, null, null);
            } else if (minPrice.equals("0")) {
                String strName = "\u00A5" + maxPrice + " 以下 " + strStarName;
                setTextView(tv2, strName, null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            } else {
                String strName = "\u00A5" + minPrice + " - \u00A5" + maxPrice + " " + strStarName;
                setTextView(tv2, strName, null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            }
        } else {
            if (minPrice.equals("不限")) {
                String strName = strStarName;
                setTextView(tv2, strName, null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            } else if (minPrice.equals("0")) {
                String strName = strStarName;
                if (Utils.isNull(strName)) {
                    setTextView(tv2, "价格星级", null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_333));
                } else {
                    setTextView(tv2, strName, null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_main));
                }

            } else {
                String strName = "\u00A5" + minPrice + " 以上 " + strStarName;
                if (Utils.isNull(strName)) {
                    setTextView(tv2, "价格星级", null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_333));
                } else {
                    tv2.setTextColor(getResources().getColor(R.color.color_main));
                    setTextView(tv2, strName, null, null);
                }
            }
        }
        nowCurrentage = 1;
        getPageHotelInfoList("" + nowCurrentage, 20 + "");
    }

    /**
     * The caller passes the committed lists listTage2CheckOk and listTage3CheckOk. Both must be
     * ArrayLists because of the casts.
     */
    private void showPopupWindowDaysForRote(List<HotelType> checkListOK, List<HotelType> checkList) {
        popupWindowDaysForRote = new PopupWindowDaysForRote(RoteListActivity.this, itemClick, (ArrayList<HotelType>) checkListOK, (ArrayList<HotelType>) checkList);
        int xPos = rlt3.getMeasuredWidth();
        int yPos = rlt3.getMeasuredHeight();
        int[] xy = new int[2];
        rlt3.getLocationOnScreen(xy);
        popupWindowDaysForRote.showAsDropDown(rlt3);
    }

    /**
     * The price popup opens with the preset name and the last typed bounds, so reopening it shows
     * the previous entry.
     */
    private void showPopupWindowPriceForRote() {
        popupWindowPriceForRote = new PopupWindowPriceForRote(RoteListActivity.this, itemPriceClick, strHotelTypeName, nowMinPrice, nowMaxPrice);
        int xPos = rlt3.getMeasuredWidth();
        int yPos = rlt3.getMeasuredHeight();
        int[] xy = new int[2];
        rlt3.getLocationOnScreen(xy);
        popupWindowPriceForRote.showAsDropDown(rlt3);
    }

    String nowMinPrice = "";
    String nowMaxPrice = "";

    /**
     * Fills hotlist1 with the first nine hotlist entries as getHotCityList arranges them: the
     * current city, seven other cities, then 查看全部. hotlist must therefore hold at least nine
     * entries. The popup also receives cityCode for the current city.
     */
    private void showPopupWindowGoCity() {
        if (hotlist1.size() > 0) {
            hotlist1.clear();
        }
        for (int i = 0; i < 9; i++) {
            hotlist1.add(hotlist.get(i));
        }
        popupWindowGoCitysForRote = new PopupWindowGoCitysForRote(RoteListActivity.this, itemGoCityClick, hotlist1, cityCode);
        int xPos = rlt3.getMeasuredWidth();
        int yPos = rlt3.getMeasuredHeight();
        int[] xy = new int[2];
        rlt3.getLocationOnScreen(xy);
        popupWindowGoCitysForRote.showAsDropDown(rlt3);
    }

    /**
     * A null order shows a toast and opens nothing. Each base field is added only when present.
     */
    public void toBookRoom(ResultOrderListEntity1 mOrderBeanNew) {
        Intent intentBooke = new Intent(RoteListActivity.this, BookingHotelRoomActivity.class);
        if (Utils.isNull(mOrderBeanNew)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(mOrderBeanNew.getBaseId())) {
            intentBooke.putExtra("baseId", mOrderBeanNew.getBaseId());
        }
        if (!Utils.isNull(mOrderBeanNew.getBaseName())) {
            intentBooke.putExtra("baseName", mOrderBeanNew.getBaseName());
        }
        if (!Utils.isNull(mOrderBeanNew.getBaseCode())) {
            intentBooke.putExtra("baseCode", mOrderBeanNew.getBaseCode());
        }
        startActivity(intentBooke);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    class PayStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the action is getmudidicitys. It takes the area code, name and type
            // from the broadcast and requests page nowCurrentage with size 10, so a current page
            // above 1 routes the reply to the append case 10102.
            if (!intent.getAction().equals("payListStatus") && intent.getAction().equals("getmudidicitys")) {
                areaCode = intent.getStringExtra("areaCode");
                areaName = intent.getStringExtra("areaName");
                areaType = intent.getStringExtra("areaType");

                getPageHotelInfoList("" + nowCurrentage, "10");
            }
        }

    }

    // 跳转详情页面
    public void jumpDetail(ResultHotelListEntity1 model) {
        // Opens HotelHome for one hotel and passes the stored location and stay dates. Distance is
        // added only when the hotel has one.
        System.out.println(model.toString());
        Intent intent = new Intent();
        intent.setClass(RoteListActivity.this, HotelHome.class);
        intent.putExtra("hotelId", model.getHotelId());
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        if (!Utils.isNull(model.getDistance())) {
            intent.putExtra("distance", model.getDistance());
        }
        intent.putExtra("goTime", goTimeStr);
        intent.putExtra("liTime", liTimeStr);
        startActivity(intent);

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
     * OK commits nowGoCityName and nowGoCityCode as they stand (null if no city was ever picked),
     * updates tv3 and reloads page 1. Clear sets both to null, so later requests omit
     * startCityCode and the header shows 出发城市, but it sends no request itself. Cancel only
     * dismisses.
     */
    private OnClickListener itemGoCityClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    cityName = nowGoCityName;
                    cityCode = nowGoCityCode;
                    initTagGoCityHeadView();
                    getPageHotelInfoList("" + 1, 20 + "");
                    popupWindowGoCitysForRote.dismiss();
                    break;
                case R.id.btnNo:
                    popupWindowGoCitysForRote.dismiss();
                    break;
                case R.id.btnClear:
                    nowGoCityName = "";
                    nowGoCityCode = "";
                    cityName = null;
                    cityCode = null;
                    popupWindowGoCitysForRote.dismiss();
                    initTagGoCityHeadView();
                    break;
            }
        }
    };
    /**
     * OK reads both fields and takes one of four cases. Both empty: the preset bounds JminPrice
     * and JmaxPrice are used, or null if no preset was chosen. Only a min such as 200: minPrice
     * becomes 200, maxPrice becomes 最高, and only priceBudgetMin is sent. Only a max: the reverse.
     * Both filled: both are sent. Any typed bound drops the preset name. The reload uses
     * nowCurrentage after initTagPriceHeadView has reset it to 1.
     */
    private OnClickListener itemPriceClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    nowMinPrice = popupWindowPriceForRote.etMinPrices.getText().toString();
                    nowMaxPrice = popupWindowPriceForRote.etMaxPrices.getText().toString();
                    if (nowMinPrice.equals("") && nowMaxPrice.equals("")) {
                        minPrice = JminPrice;
                        maxPrice = JmaxPrice;
                    }
                    if (!nowMinPrice.equals("") && nowMaxPrice.equals("")) {
                        minPrice = nowMinPrice;
                        maxPrice = "最高";
                        strHotelTypeName = "";
                    }
                    if (nowMinPrice.equals("") && !nowMaxPrice.equals("")) {
                        maxPrice = nowMaxPrice;
                        minPrice = "最低";
                        strHotelTypeName = "";
                    }

                    if (!nowMinPrice.equals("") && !nowMaxPrice.equals("")) {
                        minPrice = nowMinPrice;
                        maxPrice = nowMaxPrice;
                        strHotelTypeName = "";
                    }

                    initTagPriceHeadView();
                    popupWindowPriceForRote.dismiss();
                    getPageHotelInfoList("" + nowCurrentage, 20 + "");

                    break;
                case R.id.btnNo:
                    popupWindowPriceForRote.dismiss();
                    break;
                // Clear empties both fields and restores the 最低 and 最高 markers, so no price
                // parameters are sent. The list is not reloaded.
                case R.id.btnClear:
                    popupWindowPriceForRote.updateView();
                    popupWindowPriceForRote.etMinPrices.setText(null);
                    popupWindowPriceForRote.etMaxPrices.setText(null);
                    nowMinPrice = popupWindowPriceForRote.etMinPrices.getText().toString();
                    nowMaxPrice = popupWindowPriceForRote.etMaxPrices.getText().toString();
                    minPrice = "最低";
                    maxPrice = "最高";
                    strHotelTypeName = "";
                    popupWindowPriceForRote.dismiss();
                    initTagPriceHeadView();
                    break;
            }
        }
    };
    /**
     * Preset bounds from setTicketCode. They are used when OK is pressed with both fields empty.
     */
    private String JminPrice, JmaxPrice;
    /**
     * OK promotes the pending day and period picks to the committed lists, updates tv2 and reloads
     * with nowCurrentage, which initTagDaysHeadView has just reset to 1. Cancel keeps the pending
     * lists, so a later OK still includes picks made before the cancel. Clear empties all four
     * lists without reloading.
     */
    private OnClickListener itemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:

                    listTage2CheckOk.clear();
                    listTage2CheckOk.addAll(listTage2Check);
                    listTage3CheckOk.clear();
                    listTage3CheckOk.addAll(listTage3Check);

                    initTagDaysHeadView();
                    popupWindowDaysForRote.dismiss();
                    getPageHotelInfoList("" + nowCurrentage, 20 + "");
                    break;
                case R.id.btnNo:
                    popupWindowDaysForRote.dismiss();
                    initTagDaysHeadView();
                    break;
                case R.id.btnClear:
                    listTage2CheckOk.clear();
                    listTage2Check.clear();
                    listTage3CheckOk.clear();
                    listTage3Check.clear();
                    popupWindowDaysForRote.dismiss();
                    initTagDaysHeadView();
                    break;
            }
        }
    };

    /**
     * The start city picked in the city popup. It waits here until the popup's OK button commits
     * it.
     */
    private String nowGoCityName, nowGoCityCode;

    /**
     * Adds a day pick unless an equal HotelType is already pending, so repeated taps do not
     * duplicate it. Equality is HotelType.equals. setCheckTag3 applies the same rule to the period
     * list.
     */
    public void setCheckTag2(HotelType code) {
        boolean isCzhTags2 = false;
        for (int j = 0; j < listTage2Check.size(); j++) {
            if (code.equals(listTage2Check.get(j))) {
                isCzhTags2 = true;
            }
        }
        if (!isCzhTags2)
            listTage2Check.add(code);
    }

    /**
     * Removes the first equal pick. A pick that is not present leaves the list unchanged.
     */
    public void setNoCheckTag2(HotelType code) {
        listTage2Check.remove(code);
    }

    public void setCheckTag3(HotelType code) {
        boolean isCzhTags3 = false;

        for (int j = 0; j < listTage3Check.size(); j++) {
            if (code.equals(listTage3Check.get(j))) {
                isCzhTags3 = true;
            }
        }
        if (!isCzhTags3)

            listTage3Check.add(code);
    }

    public void setNoCheckTag3(HotelType code) {
        listTage3Check.remove(code);
    }

    /**
     * Builds the POST parameters from the current filter fields and sends them to the route-list
     * endpoint. Null or empty values are left out, so clearing a field removes its filter. The
     * parsed response goes into resultHotelEntity and is posted to myHandler as 10101 for page 1
     * and 10102 for any higher page.
     */
    private void getPageHotelInfoList(String currentPage, String pageSize) {
        user = UserService.get(RoteListActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        User user = UserService.get(RoteListActivity.this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                map.put("userId", "" + user.getUserId());
            }
            if (!Utils.isNull(user.getToken())) {
                map.put("token", user.getToken());
            }
        }
        if (!Utils.isNull(areaCode)) {
            map.put("areaCode", areaCode);//搜索区域编码
        }
        if (!Utils.isNull(areaType)) {
            map.put("areaType", areaType);//搜索区域类型
        }
        if (!Utils.isNull(routeType)) {
            map.put("routeType", routeType);//线路产品类型
        }
        if (!Utils.isNull(cityCode)) {
            map.put("startCityCode", cityCode);//出发城市三字码
        }
        if (!Utils.isNull(searchKey)) {
            map.put("searchKey", searchKey);//搜索关键字
        }

        // The sort flags map to parameters: click count DESC, sales DESC, price ASC and price
        // DESC. The two price flags share the priceSort key.
        if (isDistance.equals("T")) {//按点击量排序
            map.put("clicksSort", "DESC");
        }
        if (isSaleMore.equals("T")) {//按销量排序
            map.put("saleSort", "DESC");
        }
        if (isLowPrice.equals("T")) {//按价格有低到高排序
            map.put("priceSort", "ASC");
        }
        if (isHighPrice.equals("T")) {//按价格有高到低排序
            map.put("priceSort", "DESC");
        }
        // Committed day picks are converted by DateUtils.getJourneyDaysList. The key is added only
        // when the conversion yields a value.
        if (!Utils.isNull(listTage2CheckOk)) {//行程天数
            if (!Utils.isEqualsZero(listTage2CheckOk.size())) {
                if (!Utils.isNull(DateUtils.getJourneyDaysList(listTage2CheckOk))) {
                    map.put("journeyDaysList", DateUtils.getJourneyDaysList(listTage2CheckOk));
                }
            }
        }
        if (!Utils.isNull(listTage3CheckOk)) { //行程时段
            if (!Utils.isEqualsZero(listTage3CheckOk.size())) {
                if (Utils.isNull(DateUtils.getJourneyDaysList(listTage3CheckOk))) {
                    map.put("journeyMonthList", DateUtils.getJourneyMonthList(listTage3CheckOk));
                }
            }
        }
        // The 最低 and 最高 markers mean "no bound" and are never sent.
        if (!Utils.isNull(minPrice)) {
            if (!minPrice.equals("最低")) {
                map.put("priceBudgetMin", minPrice);//搜索最低价格
            }
        }
        if (!Utils.isNull(maxPrice)) {
            if (!maxPrice.equals("最高")) {
                map.put("priceBudgetMax", maxPrice);//搜索最高价格
            }
        }

        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        // pageSize only decides whether limit is present. The value sent is always 10.
        if (!Utils.isNull(pageSize)) {
            map.put("limit", "" + 10);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/route/pageRouteInfoList2.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // A loading dialog covers every list request, and both callbacks close it.
                UIHelper.showLoadingDialog(RoteListActivity.this, "加载中...");
            }

            // On either branch the default panel shows 网络连接失败, the retry text is hidden and the
            // refresh and load-more indicators are stopped.
            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(RoteListActivity.this)) {
                    Toaster.showLong(RoteListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(RoteListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                }

                UIHelper.closeLoadingDialog();
                lvProductProject.onRefreshComplete();
                lvProductProject.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("分页查询旅游圈线路=" + responseInfo.result);
                JSONObject jsonObject;
                UIHelper.closeLoadingDialog();
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    // Only code 200 parses the body. A body without a code field makes getString
                    // throw JSONException, which is printed by the catch.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultHotelEntity = gson.fromJson(responseInfo.result, ResultRouteListEntityNew.class);
                        // Callers build currentPage from an int, so parseInt succeeds. Any value
                        // above 1 means a load-more reply.
                        if (Integer.parseInt(currentPage) > 1) {
                            Message message = new Message();
                            message.what = 10102;
                            myHandler.sendMessage(message);//10102加载更多的时候
                        } else {
                            Message message = new Message();
                            message.what = 10101;
                            myHandler.sendMessage(message);
                        }

                    } else {
                        LogUtils.e("登陆失败" + code);
                        String str = jsonObject.getString("message");
                        Toaster.showLong(RoteListActivity.this, str);
                        lvProductProject.onRefreshComplete();
                        lvProductProject.onLoadMoreComplete();
                        // Code 1017 deletes the saved user, opens the login screen and closes this
                        // one. Other non-200 codes only show the server message.
                        if (code.equals("1017")) {
                            UserService.delete(RoteListActivity.this);
                            Intent login = new Intent(RoteListActivity.this, LoginActivity.class);
                            startActivity(login);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
     * With no committed picks, tv2 shows the placeholder 行程天数 in the neutral colour. Otherwise the
     * picked names are joined with no separator, day names first, so picks A and B show as AB.
     * Paging is reset to 1.
     */
    private void initTagDaysHeadView() {
        if (listTage2CheckOk.size() <= 0 && listTage3CheckOk.size() <= 0) {
            tv2.setTextColor(getResources().getColor(R.color.color_333));
            setTextView(tv2, "行程天数", null, null);
        } else {
            tv2.setTextColor(getResources().getColor(R.color.color_main));
            String strHole = "";
            for (int i = 0; i < listTage2CheckOk.size(); i++) {
                strHole = strHole + listTage2CheckOk.get(i).getTypeName();
            }
            for (int i = 0; i < listTage3CheckOk.size(); i++) {
                strHole = strHole + listTage3CheckOk.get(i).getTypeName();
            }
            setTextView(tv2, strHole, null, null);
        }
        nowCurrentage = 1;
    }


    /**
     * A null or empty cityName shows the placeholder 出发城市 in the neutral colour. Paging is reset
     * to 1.
     */
    private void initTagGoCityHeadView() {
        if (Utils.isNull(cityName)) {
            tv3.setTextColor(getResources().getColor(R.color.color_333));
            setTextView(tv3, "出发城市", null, null);
        } else {
            tv3.setTextColor(getResources().getColor(R.color.color_main));
            setTextView(tv3, cityName, null, null);
        }
        nowCurrentage = 1;
    }

    /**
     * Labels tv4 from the same four empty or non-empty cases as the OK handler. Both fields empty
     * shows the preset name or the placeholder, a min alone is shown with 以上, a max alone with 以下,
     * and both as "min~max", so min 100 and max 300 show 100~300.
     */
    private void initTagPriceHeadView() {
        if (nowMinPrice.equals("") && nowMaxPrice.equals("")) {

            if (Utils.isNull(strHotelTypeName)) {
                tv4.setTextColor(getResources().getColor(R.color.color_333));
                setTextView(tv4, "价格预算", null, null);
            } else {
                tv4.setTextColor(getResources().getColor(R.color.color_main));
                setTextView(tv4, strHotelTypeName, null, null);
            }

        }
        if (!nowMinPrice.equals("") && nowMaxPrice.equals("")) {
            tv4.setTextColor(getResources().getColor(R.color.color_main));
            setTextView(tv4, minPrice, null, "以上");
        }
        if (nowMinPrice.equals("") && !nowMaxPrice.equals("")) {
            tv4.setTextColor(getResources().getColor(R.color.color_main));
            setTextView(tv4, maxPrice, null, "以下");
        }

        if (!nowMinPrice.equals("") && !nowMaxPrice.equals("")) {
            tv4.setTextColor(getResources().getColor(R.color.color_main));
            setTextView(tv4, minPrice + "~" + maxPrice, null, null);
        }

        nowCurrentage = 1;
    }

    List<CityListDateResult> hotlist = new ArrayList<CityListDateResult>();
    List<CityListDateResult> hotlist1 = new ArrayList<CityListDateResult>();

    /**
     * Parses city_cn_new.xml from assets and rebuilds hotlist. The current start city is dropped
     * if it is among the first seven entries, then re-inserted at index 0, and 查看全部 with code -1
     * is inserted at index 8. The result is the current city, seven others, 查看全部, then the rest.
     * The get(m) loop needs at least seven parsed cities, and the insert at 8 needs at least eight
     * entries before it.
     */
    private void getHotCityList() {//国内热门城市列表
        this.hotlist.clear();

        try {
            InputStream is = this.getAssets().open("city_cn_new.xml");
            this.parser1 = new DomBookParser();
            this.books1 = this.parser1.parse(is);
        } catch (Exception e) {
            // An asset or parse error is swallowed, and books1 then keeps its previous value.
            ;
        }

        for (int i = 0; i < this.books1.size(); ++i) {
            CityListDateResult dateModel = new CityListDateResult();
            dateModel.setCityCode(this.books1.get(i).getCityCode());
            dateModel.setCityName(this.books1.get(i).getCityName());
            dateModel.setCreatTime(0L);
            this.hotlist.add(dateModel);
        }
        // Only the first seven entries are searched. A match further down stays in the list and
        // also appears at index 0.
        for (int m=0;m<7;m++){
            if (cityCode != null && cityCode.equals(hotlist.get(m).getCityCode())){
                hotlist.remove(hotlist.get(m));
                break;
            }
        }
        CityListDateResult modelNew1 = new CityListDateResult();
        modelNew1.setCityCode(cityCode);
        modelNew1.setCityName(cityName);
        modelNew1.setCreatTime(0L);
        this.hotlist.add(0, modelNew1);

        CityListDateResult modelNew2 = new CityListDateResult();
        modelNew2.setCityCode("-1");
        modelNew2.setCityName("查看全部");
        modelNew2.setCreatTime(0L);
        this.hotlist.add(8, modelNew2);


    }

    //获取旅游圈线路产品类型列表
    private void getRouteProductTypeList() {
        // Posts with no parameters. On code 200 it stores the parsed tags in travelTypeList and
        // posts 300, so myHandler builds the tabs on the main thread. Other codes toast the server
        // message.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.POST, "https://app.example/route/routeProductTypeList.htm", Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {

            // 开始请求时回调
            @Override
            public void onStart() {
            }

            // 请求错误时回调
            @Override
            public void onFailure(HttpException error, String msg) {
                // 取消加载
                if (HttpUtil.detect(RoteListActivity.this)) {
                    UIHelper.show(RoteListActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(RoteListActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            // 请求成功时回调
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // 取消加载
                UIHelper.closeLoadingDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(info.result);
                    System.out.println("旅游圈线路标签列表=" + info.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        String data = jsonObject.optString("data");
                        Gson gson = new Gson();
                        travelTypeList = gson.fromJson(info.result, RouteProductTypeList.class);
                        Message msg = new Message();
                        msg.what = 300;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String str = jsonObject.getString("message");
                        Toaster.showLong(RoteListActivity.this, str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private List<CityAll> books1;
    private CityParser parser1;

    private void getBDLocation() {
    }

    private void showPopupWindowHotel() {
    }

    /**
     * Stores the new stay dates, updates both date labels, clears the pending begin time and the
     * row and label lists, and reloads page 1. menuWindow must be set before this is called,
     * because it is dismissed first.
     */
    public void setDateS(String goTime, String liTime) {
        menuWindow.dismiss();
        goTimeStr = goTime;
        liTimeStr = liTime;
        setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
        setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);
        setBeginTime("");
        listRlt.clear();
        listTvT.clear();
        listTvD.clear();

        nowCurrentage = 1;
        getPageHotelInfoList("" + nowCurrentage, 20 + "");

    }

    /**
     * Row and label lists that are cleared whenever new stay dates are set.
     */
    public List<RelativeLayout> listRlt = new ArrayList<>();
    public List<TextView> listTvD = new ArrayList<>();
    public List<TextView> listTvT = new ArrayList<>();

    /**
     * Picking 查看全部 opens the full city list under request 1110 and leaves the pending city alone.
     * Any other city only becomes pending until the popup's OK.
     */
    public void setGoCitys(CityListDateResult goCity) {
        if (goCity.getCityName().equals("查看全部")) {
            Intent intent = new Intent();
            intent.setClass(this, CityAllListNewActivity.class);
            intent.putExtra("nowCity", cityName);
            intent.putExtra("type", "route");
            startActivityForResult(intent, 1110);
        } else {
            nowGoCityName = goCity.getCityName();
            nowGoCityCode = goCity.getCityCode();
        }
    }

    /**
     * A price preset fills the popup fields with bounds DateUtils derives from the preset name,
     * and they are kept for the both-empty OK case. 10000+ shows min 10000 with an empty max,
     * while JminPrice and JmaxPrice still hold whatever DateUtils returned.
     */
    public void setTicketCode(HotelType model) {
        strHotelTypeName = model.getTypeName();
        JminPrice = DateUtils.getMinPrice(model.getTypeName());
        JmaxPrice = DateUtils.getMaxPrice(model.getTypeName());
        if (model.getTypeName().equals("10000+")) {
            popupWindowPriceForRote.etMinPrices.setText("10000");
            popupWindowPriceForRote.etMaxPrices.setText(null);
        } else {
            popupWindowPriceForRote.etMinPrices.setText(JminPrice);
            popupWindowPriceForRote.etMaxPrices.setText(JmaxPrice);
        }
    }

    /**
     * Dispatches on resultCode, not requestCode. A city from the full list becomes the start city.
     * If it is not among the nine hot cities shown, hotlist is rebuilt so it comes first next
     * time. The popup is then dismissed and page 1 reloaded. A destination-search result replaces
     * the area fields and searchKey and reruns initData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {//有数据返回的操作，选择城市
            if (resultCode == constants.CITYLISTACTIVITY_RESULT_CODE) {
                cityName = data.getExtras().getString("resultCityName");
                cityCode = data.getExtras().getString("resultCityCode");
                boolean isCityInHot = false;
                for (int i = 0; i < hotlist1.size(); i++) {
                    // cityCode must be non-null here, because equals is called on it.
                    if (cityCode.equals(hotlist1.get(i).getCityCode())) {
                        isCityInHot = true;
                        break;
                    }
                }
                if (!isCityInHot) {
                    getHotCityList();
                }
                initTagGoCityHeadView();
                popupWindowGoCitysForRote.dismiss();
                getPageHotelInfoList("1", 20 + "");
            } else if (resultCode == constants.ROUTE_MUDICITY_CODE) {//搜索地址
                areaName = data.getExtras().getString("areaName");
                areaCode = data.getExtras().getString("areaCode");
                areaType = data.getExtras().getString("areaType");
                searchKey = data.getExtras().getString("searchKey");
                initData();
            }
        }
    }

    @Override
    public String getPageName() {
        return "ActivityListActivityPage";
    }
}
