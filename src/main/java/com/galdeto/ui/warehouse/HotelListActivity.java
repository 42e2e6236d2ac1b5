/*
 * Shows a paged hotel list for one city and stay period, and rebuilds the search request whenever
 * a filter changes. onCreate reads the starting values from intent extras, then initData fills the
 * header views and requests page 1. The area, price/star, sort, tag, keyword and date controls
 * each write shared fields (cityCode, areaCode, distance, minPrice/maxPrice, the T/F sort flags,
 * the tag codes, searchKey and the two dates), reset nowCurrentage to 1 and call
 * getPageHotelInfoList. That method sends every field that is set and parses the reply into
 * resultHotelEntity. It then posts message 10101 (page 1, replace rows) or 10102 (later pages,
 * append rows) to myHandler, which updates listHotel and the adapter.
 */
package com.galdeto.ui.warehouse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.hotel.MyHotelListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.hotel.ResultHotelListEntity;
import com.galdeto.entity.hotel.ResultHotelListEntity1;
import com.galdeto.entity.my.coupon.MyNewCouponEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Search.HotelSearchActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowNewDateHotel;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceHotel;
import com.galdeto.widget.popupwindow.PopupWindowTopHotelType;
import com.galdeto.widget.popupwindow.PopupWindowTopSort;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店列表
 */

public class HotelListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * These two codes share myHandler with the literal codes 10101 and 10102, so any new message
     * code must differ from all four.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    /**
     * Registered on mContext in onCreate and unregistered in onDestroy; the two calls must stay
     * paired, or the receiver outlives the activity or the unregister call fails.
     */
    private PayStatusReceiver contractStatusReceiver;
    /**
     * 界面宏控件定义
     */
    private CustomListView lvProductProject;
    private ImageView ivBack;
    private ImageView ivMap, ivClose, ivJumpUrl;
    private RelativeLayout showFlag;
    /**
     * Assigned only by getShowCoupon's reply. ivJumpUrl reads its data URL and does nothing while
     * this is still unset.
     */
    MyNewCouponEntity myNewCouponEntity;
    private Button btnSearchHotel;
    private TextView tvLoad;
    /**
     * Public labels for the check-in and check-out dates. Their current text is also handed to the
     * date popup as the existing selection, so they must be filled before lytDate is tapped.
     */
    public TextView tvRuZhu, tvLiDian;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private LinearLayout lytDate;
    private User user;
    //页码
    private int page;
    /**
     * Built around listHotel itself. myHandler mutates listHotel first and then calls change so
     * the list view redraws.
     */
    private MyHotelListAdapter myhoetlAdapter;
    private PopupWindowTopSort popupWindowTopSort;
    private PopupWindowTopHotelType popupWindowTopHotelType;
    /**
     * Shared state: the HTTP success callback assigns the parsed reply here, and myHandler reads
     * it when it handles 10101 or 10102. The load-more listener also reads the total page count
     * from it.
     */
    private ResultHotelListEntity resultHotelEntity = new ResultHotelListEntity();
    /**
     * Rows shown by the adapter. A 10101 message clears and refills it, and a 10102 message
     * appends to it.
     */
    private List<ResultHotelListEntity1> listHotel = new ArrayList<>();
    private String token;
    private int userId;
    private RelativeLayout rlt1, rlt2, rlt3, rlt4;
    private TextView tv1, tv2, tv3, tv4;
    private ImageView iv1, iv2, iv3, iv4;
    private boolean isFirstCome = false;


    /**
     * Rebuilt by initTagHeadView from the confirmed tag lists as comma-joined names. The code
     * string goes out as bedCode and the facilities string as facilities.
     */
    private String strHotelTypeName = "";
    private String strHotelTypeCode = "";
    private String strHotelFacilitiesCode = "";
    /**
     * Set from the area screen's result. When it comes back empty, the chosen label is stored in
     * distance instead, so the request carries either an area code or a radius.
     */
    private String areaCode;
    private String areaName;
    /**
     * May start null; getPageHotelInfoList then derives it from the application's city and keeps
     * the result here for later requests and screens.
     */
    public String cityCode;
    private String cityName;
    private String searchKey;
    /**
     * Each holds a string from "0" to "1000" in steps of 200, or "不限" for the open end. Both stay
     * null until initPrice or the price popup's confirm button sets them.
     */
    private String minPrice, maxPrice;
    /**
     * Star-class toggles. They are passed both to DateUtils.initStartPriceViewNew, which turns
     * them into a star name and code, and to the price popup, which shows them as selected.
     */
    private boolean isSelectJJX = false, isSelectSSSS = false, isSelectSXGD = false, isSelectWXHH = false, isSelectGY = false;
    /**
     * Seeded from the intent, then overwritten in initData and initStartView from the toggle
     * flags. strStarCode is sent as the star parameter.
     */
    private String strStarName = "", strStarCode = "";


    /**
     * 申明控件
     */
    private PopupWindowNewDateHotel menuWindow;
    private PopupWindowSelectorPriceHotel menuWindow1;
    /**
     * Indexes on the price range bar, 0 to 6. Index i from 0 to 5 maps to i×200 and 6 maps to
     * "不限"; for example left 2 and right 4 give 400 to 800. The defaults 0 and 6 mean the full
     * range.
     */
    private int left = 0, right = 6;

    /**
     * Shared with the date popup through these public fields and cleared in setDateS after each
     * date choice.
     */
    public List<RelativeLayout> listRlt = new ArrayList<>();
    public List<TextView> listTvD = new ArrayList<>();
    public List<TextView> listTvT = new ArrayList<>();

    /**
     * The order matters: the receiver is registered before anything can fail later, the layout is
     * set before initView looks up views, and the extras are read before initData uses them. The
     * left and right extras are strings and must parse as integers when present. initView must run
     * before initData because initData writes to the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("payListStatus");
        contractStatusReceiver = new HotelListActivity.PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.hotel_list);
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        goTimeStr = getIntent().getStringExtra("goTime");
        liTimeStr = getIntent().getStringExtra("liTime");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        strStarName = getIntent().getStringExtra("strStarName");
        strStarCode = getIntent().getStringExtra("strStarCode");
        isSelectJJX = getIntent().getBooleanExtra("isSelectJJX", false);
        isSelectSSSS = getIntent().getBooleanExtra("isSelectSSSS", false);
        isSelectSXGD = getIntent().getBooleanExtra("isSelectSXGD", false);
        isSelectWXHH = getIntent().getBooleanExtra("isSelectWXHH", false);
        searchKey = getIntent().getStringExtra("searchKey");
        String strleft = getIntent().getStringExtra("left");
        String strright = getIntent().getStringExtra("right");
        // When left or right is absent, the defaults 0 and 6 stay, so initPrice later produces "0"
        // and "不限" and no price bound is sent.
        if (!Utils.isNull(strleft)) {
            left = Integer.parseInt(strleft);
        }
        if (!Utils.isNull(strright)) {
            right = Integer.parseInt(strright);
        }
        cityCode = getIntent().getStringExtra("cityCode");
        cityName = getIntent().getStringExtra("cityName");
        initView();
        initData();
    }

    /**
     * Fills the header from the extras, then starts the first page load. It first requests the
     * coupon banner flag, turns left and right into price strings, and sets the area and star
     * labels' colour according to whether they still show their placeholder.
     */
    private void initData() {
        getShowCoupon();
        if (!Utils.isNull(searchKey)) {
            btnSearchHotel.setText(searchKey);
        }
        initPrice();
        // Only the working tag selections are emptied here; the confirmed lists listTage2CheckOk
        // and listTage3CheckOk keep their initial empty state, so no tag filter is sent at first.
        listTage2Check.clear();
        listTage3Check.clear();
        if (!tv1.getText().toString().equals("区域")) {
            tv1.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            tv1.setTextColor(getResources().getColor(R.color.color_333));
        }
        // Without a goTime extra, the stay defaults to the dates from DateUtils.getDateENNO and
        // getTomoData. When goTime is present, liTimeStr is used as given, so callers must pass
        // both.
        if (!Utils.isNull(goTimeStr)) {
            setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
            setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);

        } else {
            goTimeStr = DateUtils.getDateENNO();
            liTimeStr = DateUtils.getTomoData();
            setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
            setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);

        }
        if (!Utils.isNull(strStarName)) {
            setTextView(tv2, strStarName, null, null);
            if (strStarName.equals("价格星级")) {
                tv2.setTextColor(getResources().getColor(R.color.color_333));
            } else {
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            }
        } else {
            setTextView(tv2, "价格星级", null, null);
            tv2.setTextColor(getResources().getColor(R.color.color_333));

        }
        // The star name and code are recomputed from the toggle flags, overriding the intent
        // values for the request. A result of the form "A=B" gives strStarName "A" and strStarCode
        // "B"; an empty result clears only the name.
        String selectPriceItem = DateUtils.initStartPriceViewNew(isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH, isSelectGY);
        if (!Utils.isNull(selectPriceItem)) {
            String[] array = selectPriceItem.split("=");
            strStarName = array[0];
            strStarCode = array[1];
        } else {
            strStarName = "";
        }
        // Page 1 is requested before the adapter is created. The reply is handled later through
        // myHandler, which calls myhoetlAdapter.change, so the adapter must exist by the time a
        // reply is processed.
        getPageHotelInfoList(nowCurrentage + "", "20");
        // Pull-to-refresh always restarts at page 1, so its reply arrives as message 10101 and
        // replaces the rows instead of appending.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getPageHotelInfoList(nowCurrentage + "", "20");
            }
        });

        myhoetlAdapter = new MyHotelListAdapter(this, (ArrayList) listHotel);
        lvProductProject.setAdapter(myhoetlAdapter);
    }

    /**
     * Turns the left and right indexes into the minPrice and maxPrice strings. For left 1 and
     * right 4 it sets "200" and "800"; for the defaults 0 and 6 it sets "0" and "不限". When both
     * indexes are 0 it shows a hint toast and returns, leaving both prices unset, so no price
     * bound is sent.
     */
    private void initPrice() {
        if (Utils.isNull(left) && Utils.isNull(right)) {
            return;
        }
        if (left == right && left == 0) {
            showToast("选择区间价格会搜到更多您满意的哦~~");
            return;
        }

        if (left == 0) {
            minPrice = "0";
        } else if (left == 1) {
            minPrice = "200";
        } else if (left == 2) {
            minPrice = "400";
        } else if (left == 3) {
            minPrice = "600";
        } else if (left == 4) {
            minPrice = "800";
        } else if (left == 5) {
            minPrice = "1000";
        } else if (left == 6) {
            minPrice = "不限";
        }

        if (right == 0) {
            maxPrice = "0";
        } else if (right == 1) {
            maxPrice = "200";
        } else if (right == 2) {
            maxPrice = "400";
        } else if (right == 3) {
            maxPrice = "600";
        } else if (right == 4) {
            maxPrice = "800";
        } else if (right == 5) {
            maxPrice = "1000";
        } else if (right == 6) {
            maxPrice = "不限";
        }
    }

    public RelativeLayout getLastRltClick() {
        return lastRltClick;
    }

    public void setLastRltClick(RelativeLayout lastRltClick) {
        this.lastRltClick = lastRltClick;
    }

    public RelativeLayout lastRltClick;

    public TextView getLastTvDate() {
        return lastTvDate;
    }

    public void setLastTvDate(TextView lastTvDate) {
        this.lastTvDate = lastTvDate;
    }

    public TextView lastTvDate;

    public TextView getLastTvType() {
        return lastTvType;
    }

    public void setLastTvType(TextView lastTvType) {
        this.lastTvType = lastTvType;
    }

    public TextView lastTvType;

    public TextView getLastTvStock() {
        return lastTvStock;
    }

    public void setLastTvStock(TextView lastTvStock) {
        this.lastTvStock = lastTvStock;
    }

    public TextView lastTvStock;

    /**
     * Looks up every view and attaches the listeners. The filter bar cells rlt1 to rlt4 go to
     * onClick, while the search, date, banner-close and banner-link controls get
     * NoDoubleClickListener subclasses.
     */
    private void initView() {

        showFlag = (RelativeLayout) findViewById(R.id.showFlag);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivJumpUrl = (ImageView) findViewById(R.id.ivJumpUrl);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);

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
        tvLoad.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);
        rlt4.setOnClickListener(this);
        // Opens the search screen with request code 1108. The current keyword is passed unless the
        // button still shows the "输入酒店名称" placeholder. The reply is matched in onActivityResult by
        // HOTEL_RESULT_CODE.
        btnSearchHotel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HotelListActivity.this, HotelSearchActivity.class);
                if (!Utils.isNull(btnSearchHotel.getText().toString().trim())
                        && !btnSearchHotel.getText().toString().equals("输入酒店名称")) {
                    intent.putExtra("nowSearchKey", btnSearchHotel.getText().toString().trim());
                }
                intent.putExtra("ylCityCode", cityCode);
                startActivityForResult(intent, 1108);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });
        // Builds the calendar data for the date popup. For each month string from
        // DateUtils.getThreeMonth, "-01" is appended and passed to getStartTime; getEndTime gives
        // the matching end, findDates lists the days between them, and getCateId tags the month.
        lytDate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBeginTime("");
                DateUtils.getThreeMonth();
                ArrayList<DateEntity> datelist = new ArrayList<>();
                for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
                    String starTime = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
                    String endTime = DateUtils.getEndTime(starTime);
                    DateEntity dte = new DateEntity();
                    dte.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
                    dte.setDates(DateUtils.findDates(starTime, endTime));
                    datelist.add(dte);
                }
                System.out.println(datelist.toString());
                showDateSelect(datelist);

            }
        });
        // Only hides the coupon banner for this screen. Nothing here shows it again until
        // getShowCoupon runs again, which happens in initData.
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showFlag.setVisibility(View.GONE);
            }
        });
        // Acts only when the coupon reply has arrived and carries a non-empty URL, which
        // DateUtils.JumpAll then opens.
        ivJumpUrl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!Utils.isNull(myNewCouponEntity)) {
                    if (!Utils.isNull(myNewCouponEntity.getData().getUrl())) {
                        DateUtils.JumpAll(HotelListActivity.this, myNewCouponEntity.getData().getUrl());
                    }
                }
            }
        });
    }


    /**
     * The popup is anchored at the bottom centre of R.id.showPop and receives the current label
     * texts as the preselected range. itemsOnClick only handles its close icon. setDateS dismisses
     * menuWindow, so it relies on this method having created it.
     */
    private void showDateSelect(ArrayList<DateEntity> dateEntitylist) {
        menuWindow = new PopupWindowNewDateHotel(HotelListActivity.this, itemsOnClick, dateEntitylist, tvRuZhu.getText().toString(), tvLiDian.getText().toString());
        menuWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Cleared to "" before the date popup opens and again after dates are applied in setDateS, so
     * each popup session starts without a begin date.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String beginTime;


    /**
     * rlt1 opens AreaActivity with request code 1109 and passes the current label, area code, city
     * and coordinates; its reply is matched by CITYAREA_RESULT_CODE. The other filter cells open
     * drop-down popups. tvLoad repeats the request for the current page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt1:
                Intent intent = new Intent();
                intent.setClass(this, AreaActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("areaName", tv1.getText());
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("cityCode", cityCode);
                startActivityForResult(intent, 1109);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.rlt2:
                showPopupWindowHotel();
                break;
            case R.id.rlt3:
                showPopupWindowTopSort();
                break;
            case R.id.rlt4:
                showPopupWindowTopHotelType(listTage2CheckOk, listTage3CheckOk);
                break;
            case R.id.ivBack:
                //返回
                this.finish();
                break;
            case R.id.tvLoad:
                //重新加载
                getPageHotelInfoList(nowCurrentage + "", "20");
                break;
            default:
                break;
        }
    }

    /**
     * The popup gets the current toggle flags and range indexes, so reopening it shows the last
     * confirmed choice. Like the other two drop-downs it is anchored below rlt3. Confirmation and
     * toggles are handled in itemsOnClick1.
     */
    private void showPopupWindowHotel() {
        menuWindow1 = new PopupWindowSelectorPriceHotel(HotelListActivity.this, itemsOnClick1, isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH, isSelectGY, left, right);
        int width = rlt3.getMeasuredWidth();
        int height = rlt3.getMeasuredHeight();
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        rlt3.getLocationOnScreen(location);
        menuWindow1.showAsDropDown(rlt3);
    }

    /**
     * The distance option rltSort2 is shown only when DateUtils.isCity accepts the current
     * cityCode; otherwise only the default, low-price and high-price options can be picked.
     */
    private void showPopupWindowTopSort() {
        popupWindowTopSort = new PopupWindowTopSort(HotelListActivity.this, itemDelete, tv3.getText().toString());
        if (DateUtils.isCity(this, cityCode)) {
            popupWindowTopSort.rltSort2.setVisibility(View.VISIBLE);
        } else {
            popupWindowTopSort.rltSort2.setVisibility(View.GONE);
        }

        int width = rlt3.getMeasuredWidth();
        int height = rlt3.getMeasuredHeight();
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        rlt3.getLocationOnScreen(location);
        popupWindowTopSort.showAsDropDown(rlt3);
    }

    // 根据所选价格区间和星级刷新标题并重新加载
    private void initStartView() {
        String selectPriceItem = DateUtils.initStartPriceViewNew(isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH, isSelectGY);
        if (!Utils.isNull(selectPriceItem)) {
            String[] array = selectPriceItem.split("=");
            strStarName = array[0];
            strStarCode = array[1];
        } else {
            strStarName = "";
        }
        // Worked cases for the label: left 1 and right 4 give "¥200 - ¥800 " plus the star name;
        // left 0 and right 3 give "¥600 以下 "; equal indexes such as 2 and 2 give "¥400 ".
        if (!maxPrice.equals("不限")) {
            if (minPrice.equals(maxPrice)) {
                String strPrice = "¥" + maxPrice + " " + strStarName;
                setTextView(tv2, strPrice, null, null);
            } else if (minPrice.equals("0")) {
                String strPrice = "¥" + maxPrice + " 以下 " + strStarName;
                setTextView(tv2, strPrice, null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            } else {
                String strPrice = "¥" + minPrice + " - ¥" + maxPrice + " " + strStarName;
                setTextView(tv2, strPrice, null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            }
        } else if (minPrice.equals("不限")) {
            setTextView(tv2, strStarName, null, null);
            tv2.setTextColor(getResources().getColor(R.color.color_main));
        } else if (minPrice.equals("0")) {
            if (Utils.isNull(strStarName)) {
                setTextView(tv2, "价格星级", null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_333));
            } else {
                setTextView(tv2, strStarName, null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            }
        } else {
            // An open upper end with a real lower bound, for example left 3 and right 6, gives
            // "¥600 以上 " plus the star name.
            String strPrice = "¥" + minPrice + " 以上 " + strStarName;
            if (Utils.isNull(strPrice)) {
                setTextView(tv2, "价格星级", null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_333));
            } else {
                tv2.setTextColor(getResources().getColor(R.color.color_main));
                setTextView(tv2, strPrice, null, null);
            }
        }
        // Every price or star change restarts paging so the reply replaces the list instead of
        // appending to it.
        nowCurrentage = 1;
        getPageHotelInfoList(nowCurrentage + "", "20");
    }

    /**
     * Adds the tag to the working bed-type selection only if no element equal to it is already
     * present, so repeated checks never create duplicates.
     */
    public void setCheckTag2(HotelType bean) {
        boolean isHave2 = false;
        for (int i = 0; i < listTage2Check.size(); i++) {
            if (bean.equals(listTage2Check.get(i))) {
                isHave2 = true;
            }
        }
        if (!isHave2) {
            listTage2Check.add(bean);
        }
    }

    /**
     * The same add-once rule as setCheckTag2, but for the working facilities selection.
     */
    public void setCheckTag3(HotelType bean) {
        boolean isHave2 = false;
        for (int i = 0; i < listTage3Check.size(); i++) {
            if (bean.equals(listTage3Check.get(i))) {
                isHave2 = true;
            }
        }
        if (!isHave2) {
            listTage3Check.add(bean);
        }
    }

    /**
     * Removes the first element equal to the tag from the working facilities list; a tag that is
     * not present leaves the list unchanged.
     */
    public void setNoCheckTag3(HotelType bean) {
        listTage3Check.remove(bean);
    }

    /**
     * Removes the first element equal to the tag from the working bed-type list; a tag that is not
     * present leaves the list unchanged.
     */
    public void setNoCheckTag2(HotelType bean) {
        listTage2Check.remove(bean);
    }

    /**
     * The popup receives the confirmed lists so it can mark what is applied. When a confirmed list
     * is null or empty, the matching working list is cleared, so picks from a popup closed without
     * confirming are not carried over. When something is confirmed, the working list is kept as it
     * is.
     */
    private void showPopupWindowTopHotelType(List<HotelType> list1, List<HotelType> list2) {
        popupWindowTopHotelType = new PopupWindowTopHotelType(HotelListActivity.this, itemClick, (ArrayList) list1, (ArrayList) list2);
        if (!Utils.isNull(listTage2CheckOk)) {
            if (Utils.isEqualsZero(listTage2CheckOk.size())) {
                listTage2Check.clear();
            }
        } else {
            listTage2Check.clear();

        }
        if (!Utils.isNull(listTage3CheckOk)) {
            if (Utils.isEqualsZero(listTage3CheckOk.size())) {
                listTage3Check.clear();
            }
        } else {
            listTage3Check.clear();
        }
        int width = rlt3.getMeasuredWidth();
        int height = rlt3.getMeasuredHeight();
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        rlt3.getLocationOnScreen(location);
        popupWindowTopHotelType.showAsDropDown(rlt3);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Only the popup's close icon is handled; choosing dates goes through setDateS instead.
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

    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

        // btnOk reads both slider indexes, maps them to prices the same way initPrice does,
        // dismisses the popup and calls initStartView, which relabels tv2 and reloads page 1. The
        // star toggles only flip a flag and restyle their label; they take effect at the next
        // btnOk.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    left = menuWindow1.rangebar.getLeftIndex();
                    right = menuWindow1.rangebar.getRightIndex();
                    // A range of 0 to 0 is refused with a hint, and the popup stays open so
                    // another range can be chosen.
                    if (left == right && left == 0) {
                        showToast("选择区间价格会搜到更多您满意的哦~~");
                        return;
                    }

                    if (left == 0) {
                        minPrice = "0";
                    } else if (left == 1) {
                        minPrice = "200";
                    } else if (left == 2) {
                        minPrice = "400";
                    } else if (left == 3) {
                        minPrice = "600";
                    } else if (left == 4) {
                        minPrice = "800";
                    } else if (left == 5) {
                        minPrice = "1000";
                    } else if (left == 6) {
                        minPrice = "不限";
                    }

                    if (right == 0) {
                        maxPrice = "0";
                    } else if (right == 1) {
                        maxPrice = "200";
                    } else if (right == 2) {
                        maxPrice = "400";
                    } else if (right == 3) {
                        maxPrice = "600";
                    } else if (right == 4) {
                        maxPrice = "800";
                    } else if (right == 5) {
                        maxPrice = "1000";
                    } else if (right == 6) {
                        maxPrice = "不限";
                    }
                    menuWindow1.dismiss();
                    initStartView();

                    break;
                case R.id.rltJJX:
                    if (!isSelectJJX) {
                        menuWindow1.tvJJX.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                        menuWindow1.tvJJX.setTextColor(getResources().getColor(R.color.color_main));
                        isSelectJJX = true;

                    } else {
                        menuWindow1.tvJJX.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        menuWindow1.tvJJX.setTextColor(getResources().getColor(R.color.color_666));
                        isSelectJJX = false;
                    }
                    break;
                case R.id.rltSSSS:
                    if (!isSelectSSSS) {
                        menuWindow1.tvSSSS.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                        menuWindow1.tvSSSS.setTextColor(getResources().getColor(R.color.color_main));
                        isSelectSSSS = true;

                    } else {
                        menuWindow1.tvSSSS.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        menuWindow1.tvSSSS.setTextColor(getResources().getColor(R.color.color_666));
                        isSelectSSSS = false;
                    }
                    break;
                case R.id.rltSXGD:
                    if (!isSelectSXGD) {
                        menuWindow1.tvSXGD.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                        menuWindow1.tvSXGD.setTextColor(getResources().getColor(R.color.color_main));
                        isSelectSXGD = true;

                    } else {
                        menuWindow1.tvSXGD.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        menuWindow1.tvSXGD.setTextColor(getResources().getColor(R.color.color_666));
                        isSelectSXGD = false;
                    }
                    break;
                case R.id.rltWXHH:
                    if (!isSelectWXHH) {
                        menuWindow1.tvWXHH.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                        menuWindow1.tvWXHH.setTextColor(getResources().getColor(R.color.color_main));
                        isSelectWXHH = true;

                    } else {
                        menuWindow1.tvWXHH.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        menuWindow1.tvWXHH.setTextColor(getResources().getColor(R.color.color_666));
                        isSelectWXHH = false;
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Two-stage tag selection: the Check lists hold what is ticked in the open popup, and the
     * CheckOk lists hold what was confirmed and is actually sent. initTagHeadView only reads the
     * CheckOk lists.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<>();
    private List<HotelType> listTage3CheckOk = new ArrayList<>();

    private List<HotelType> listTage2Check = new ArrayList<>();
    private List<HotelType> listTage3Check = new ArrayList<>();

    // 筛选
    private View.OnClickListener itemClick = new View.OnClickListener() {

        // btnOk copies the working picks into the confirmed lists and reloads. btnNo empties both
        // stages and reloads without tag filters. btnClear only dismisses, leaving the confirmed
        // filter and the working picks untouched.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    listTage2CheckOk.clear();
                    listTage2CheckOk.addAll(listTage2Check);
                    listTage3CheckOk.clear();
                    listTage3CheckOk.addAll(listTage3Check);
                    initTagHeadView();
                    popupWindowTopHotelType.dismiss();
                    break;
                case R.id.btnNo:
                    listTage3CheckOk.clear();
                    listTage3Check.clear();


                    listTage2CheckOk.clear();
                    listTage2Check.clear();
                    popupWindowTopHotelType.dismiss();
                    initTagHeadView();
                    break;
                case R.id.btnClear:
                    popupWindowTopHotelType.dismiss();
                    break;

                default:
                    break;
            }
        }
    };
    // 排序
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        // Each option copies its popup label into tv3, sets the sort flags, dismisses the popup
        // and reloads page 1. rltSort1 sets all three flags to "F", and each other option sets
        // exactly one of them to "T".
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltSort1:
                    setTextView(tv3, popupWindowTopSort.tvSort1.getText().toString(), null, null);
                    tv3.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    isDistance = "F";
                    isLowPrice = "F";
                    isHighPrice = "F";
                    nowCurrentage = 1;
                    getPageHotelInfoList(nowCurrentage + "", "20");
                    break;
                case R.id.rltSort2:
                    isDistance = "T";
                    isLowPrice = "F";
                    isHighPrice = "F";
                    setTextView(tv3, popupWindowTopSort.tvSort2.getText().toString(), null, null);
                    tv3.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList(nowCurrentage + "", "20");
                    break;
                case R.id.rltSort3:
                    isDistance = "F";
                    isLowPrice = "T";
                    isHighPrice = "F";
                    setTextView(tv3, popupWindowTopSort.tvSort3.getText().toString(), null, null);
                    tv3.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList(nowCurrentage + "", "20");
                    break;
                case R.id.rltSort4:
                    isDistance = "F";
                    isLowPrice = "F";
                    isHighPrice = "T";
                    setTextView(tv3, popupWindowTopSort.tvSort4.getText().toString(), null, null);
                    tv3.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList(nowCurrentage + "", "20");
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Sent on every list request as "T" or "F". Only itemDelete changes them, and at most one is
     * "T" at a time.
     */
    private String isDistance = "F";
    private String isLowPrice = "F";
    private String isHighPrice = "F";


    /**
     * Turns the shared resultHotelEntity into rows. 10101 replaces the list and sets up load-more,
     * 10102 appends, and the order codes only show a toast or do nothing.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The rows are cleared and the adapter is told before the reply is checked, so
                // stale results vanish even when the new reply has no data.
                case 10101: //获取酒店列表成功
                    //清空
                    listHotel.clear();
                    myhoetlAdapter.change((ArrayList) listHotel);
                    /**
                     * 下拉刷新
                     */
                    if (Utils.isNull(resultHotelEntity)) {
                        return;
                    }
                    // A reply without data only stops the refresh indicator and leaves the list
                    // empty.
                    if (Utils.isNull(resultHotelEntity.getData())) {
                        lvProductProject.onRefreshComplete();
                        return;
                    }
                    // A null item list shows the empty-state layout; an empty but present list is
                    // caught below and shows the same layout.
                    if (Utils.isNull(resultHotelEntity.getData().getItems())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        return;
                    } else {
                        rltDefault.setVisibility(View.GONE);
                        tvLoad.setVisibility(View.GONE);
                        listHotel.addAll(resultHotelEntity.getData().getItems());
                        if (Utils.isEqualsZero(resultHotelEntity.getData().getItems().size())) {
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                        } else {
                            rltDefault.setVisibility(View.GONE);
                        }
                    }
                    myhoetlAdapter.change((ArrayList) listHotel);
                    //下拉刷新展示完成
                    nowCurrentage = 1;
                    // Both indicators are closed after a 1500 ms delay, so the refresh animation
                    // stays visible briefly even on a fast reply.
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);


                    isPullDown = false;
                    //添加加载更多监听事件
                    if (resultHotelEntity.getData().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                //当前页已达到总页数时就没必要开启下一次请求了
                                if (nowCurrentage < resultHotelEntity.getData().getTotalPage()) {
                                    nowCurrentage++;
                                } else {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();//加载更多完成
                                    return;
                                }
                                getPageHotelInfoList(nowCurrentage + "", "20");
                            }
                        });
                    }
                    break;
                // Message 10102 carries page 2 or later and appends to listHotel. A reply without
                // data or items keeps the rows, steps the page back and ends the load-more indicator.
                case 10102:
                    //加载更多成功
                    if (Utils.isNull(resultHotelEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData())) {
                        nowCurrentage--;
                        lvProductProject.onLoadMoreComplete();
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData().getItems())) {
                        nowCurrentage--;
                        lvProductProject.onLoadMoreComplete();
                        return;
                    } else {
                        listHotel.addAll(resultHotelEntity.getData().getItems());
                        myhoetlAdapter.change((ArrayList) listHotel);
                        lvProductProject.onLoadMoreComplete();//加载更多完成
                    }
                    break;

                // Posted by todelete after the server answers with code 200.
                case MSG_DEL_ORDER_SUCCESS: //删除订单成功
                    showToast("订单删除成功！");
                    break;
                case MSG_GET_COMMENT_LIST_SUCCESS:
                    break;

            }
        }
    };

    // 接收广播消息
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("payListStatus")) {
            }

        }
    }

    /**
     * A null entity stops with a toast and no navigation. Otherwise only the non-null base id,
     * name and code are added as extras, so the booking screen must cope with any of them missing.
     */
    public void toBookRoom(ResultOrderListEntity1 entity) {
        Intent intent = new Intent(HotelListActivity.this, BookingHotelRoomActivity.class);
        if (Utils.isNull(entity)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(entity.getBaseId())) {
            intent.putExtra("baseId", entity.getBaseId());
        }
        if (!Utils.isNull(entity.getBaseName())) {
            intent.putExtra("baseName", entity.getBaseName());
        }
        if (!Utils.isNull(entity.getBaseCode())) {
            intent.putExtra("baseCode", entity.getBaseCode());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Posts the stored user id and token to the cancel endpoint. Code 200 refreshes the adapter
     * and posts MSG_DEL_ORDER_SUCCESS for the toast. Code 1017 deletes the stored user and opens
     * LoginActivity, while this screen stays open. A network failure shows the empty-state layout
     * with a connection message; HttpUtil.detect picks the toast text.
     */
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.hotelbooking.example/order/cancelOrder.htm",
                Utils.generateRequestParams(params),

                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(HotelListActivity.this)) {
                            Toaster.showLong(HotelListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(HotelListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> res) {
                        System.out.println("删除订单的结果=" + res.result);
                        JSONObject object;
                        try {
                            object = new JSONObject(res.result);
                            //请求成功
                            String strCodes = object.getString("code");
                            if (strCodes != null && strCodes.equals("200")) {
                                for (int i = 0; i < listHotel.size(); i++) {
                                }
                                myhoetlAdapter.change((ArrayList) listHotel);
                                // 发送成功消息
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + strCodes);
                                String message = object.getString("message");
                                Toaster.showLong(HotelListActivity.this, message);
                                // This check runs after getString("message"); a reply without a
                                // message key throws JSONException, which is caught below, and
                                // this branch is skipped.
                                if (strCodes.equals("1017")) {
                                    UserService.delete(HotelListActivity.this);
                                    Intent mIntent = new Intent(HotelListActivity.this, LoginActivity.class);
                                    startActivity(mIntent);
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
     * 获取是否显示优惠券
     */
    private void getShowCoupon() {
        user = UserService.get(this);
        token = user.getToken();
        userId = user.getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "hotel");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.hotelbooking.example/sys/listShowCoupFlag.htm",
                Utils.generateRequestParams(params),

                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(HotelListActivity.this)) {
                            Toaster.showLong(HotelListActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(HotelListActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> res) {
                        System.out.println("是否显示优惠券=" + res.result);
                        JSONObject object;
                        try {
                            object = new JSONObject(res.result);
                            //请求成功
                            String strCodes = object.getString("code");

                            if (strCodes != null && strCodes.equals("200")) {
                                Gson mGson = new Gson();
                                if (Utils.isNull(object.getString("data"))) {
                                    return;
                                }
                                myNewCouponEntity = mGson.fromJson(res.result, MyNewCouponEntity.class);
                                if (Utils.isNull(myNewCouponEntity)) {
                                    return;
                                }
                                if (!Utils.isNull(myNewCouponEntity.getData().getShowFlag())) {
                                    if (myNewCouponEntity.getData().getShowFlag().equals("T")) {
                                        showFlag.setVisibility(View.VISIBLE);
                                    } else {
                                        showFlag.setVisibility(View.GONE);

                                    }
                                }
                            } else {
                                LogUtils.e("登陆失败" + strCodes);
                                object.getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 获取酒店列表
     */
    private void getPageHotelInfoList(String currentPage, String strPageCount) {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        // City fallback order: the field, then a code derived from the application's city (stored
        // back into cityCode), then the literal "BEK" when neither gives a value.
        if (!Utils.isNull(cityCode)) {
            params.put("cityCode", cityCode);
        } else {
            if (!Utils.isNull(Utils.isNull(ConfigApplication.getInstanse().getCity()))) {
                cityCode = DateUtils.getCityCode(this, ConfigApplication.getInstanse().getCity());
                if (!Utils.isNull(cityCode)) {
                    params.put("cityCode", cityCode);
                } else {
                    params.put("cityCode", "BEK");
                }
            } else {
                params.put("cityCode", "BEK");
            }
        }
        params.put("startTime", goTimeStr);
        params.put("endTime", liTimeStr);
        // Coordinates from the intent win over the application's; either is sent only if it parses
        // as a non-zero number. A present value must be numeric, because Double.parseDouble throws
        // NumberFormatException otherwise.
        if (!Utils.isNull(lat)) {
            if (Double.parseDouble(lat + "") != 0) {
                params.put("lat", lat);
            }
        } else if (!Utils.isNull(ConfigApplication.getInstanse().getLat())) {
            if (Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
                params.put("lat", ConfigApplication.getInstanse().getLat());
            }
        }
        if (!Utils.isNull(lng)) {
            if (Double.parseDouble(lng + "") != 0) {
                params.put("lng", lng);
            }
        } else if (!Utils.isNull(ConfigApplication.getInstanse().getLng())) {
            if (Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
                params.put("lng", ConfigApplication.getInstanse().getLng());
            }
        }
        params.put("isHighPrice", isHighPrice);
        params.put("isLowPrice", isLowPrice);
        params.put("isDistance", isDistance);
        if (!Utils.isNull(strStarCode)) {
            params.put("star", strStarCode);
        }
        // lowPrice needs a real lower bound, with neither index at 0; highPrice only needs a
        // finite upper bound. For left 0 and right 3 only highPrice "600" is sent; for left 2 and
        // right 6 only lowPrice "400" is sent.
        if (!Utils.isNull(minPrice)) {
            if (!minPrice.equals("不限")) {
                if (left != 0 && right != 0) {
                    params.put("lowPrice", minPrice);
                }
            }
        }

        if (!Utils.isNull(maxPrice)) {
            if (!maxPrice.equals("不限")) {
                params.put("highPrice", maxPrice);
            }
        }
        if (!Utils.isNull(areaCode)) {
            params.put("areaCode", areaCode);
        }
        // distance holds a label from the area screen, turned into metres, for example "3km"
        // becomes "3000". "全部" and any unlisted label send no radius.
        if (!Utils.isNull(distance)) {
            if (distance.equals("1km")) {
                params.put("distance", "1000");
            } else if (distance.equals("3km")) {
                params.put("distance", "3000");
            } else if (distance.equals("5km")) {
                params.put("distance", "5000");
            } else if (distance.equals("10km")) {
                params.put("distance", "10000");
            } else if (distance.equals("全部")) {
            }
        }
        if (!Utils.isNull(strHotelTypeCode)) {
            params.put("bedCode", strHotelTypeCode);
        }
        if (!Utils.isNull(strHotelFacilitiesCode)) {
            params.put("facilities", strHotelFacilitiesCode);

        }
        if (!Utils.isNull(searchKey)) {
            params.put("searchKey", searchKey);
        }
        // currentPage comes from nowCurrentage, so it is always a decimal string and the parseInt
        // calls below succeed on it.
        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull(strPageCount)) {
            params.put("limit", "10");
        }
        // The user's id and token are added when present, so the server can tie the list to the
        // logged-in user.
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                params.put("userId", user.getUserId() + "");
            }
            if (!Utils.isNull(user.getToken())) {
                params.put("token", user.getToken());
            }
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.hotelbooking.example/v2/hotel/pageHotelInfo.htm",
                Utils.generateRequestParams(params),

                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in onFailure and in both
                        // success branches.
                        UIHelper.showLoadingDialog(HotelListActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(HotelListActivity.this)) {
                            Toaster.showLong(HotelListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(HotelListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                        // For example, a failed request for page 3 sets nowCurrentage back to 2
                        // and ends the load-more indicator. A failed page 1 only shows the empty
                        // state.
                        if (Integer.parseInt(currentPage) > 1) {
                            nowCurrentage = Integer.parseInt(currentPage) - 1;
                            lvProductProject.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> res) {
                        System.out.println("酒店列表=" + res.result);
                        JSONObject object;
                        try {
                            object = new JSONObject(res.result);
                            System.out.print("酒店列表=" + res.result);
                            //请求成功
                            String strCodes = object.getString("code");
                            if (strCodes != null && strCodes.equals("200")) {
                                Gson mGson = new Gson();
                                // The entity is assigned before the message is sent, because the
                                // handler reads this field rather than the message.
                                resultHotelEntity = mGson.fromJson(res.result, ResultHotelListEntity.class);
                                if (Integer.parseInt(currentPage) > 1) {
                                    //加载更多
                                    // 发送成功消息
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    myHandler.sendMessage(msg);
                                } else {
                                    //下拉加载
                                    // 发送成功消息
                                    Message msg = new Message();
                                    msg.what = 10101;
                                    myHandler.sendMessage(msg);
                                }

                                UIHelper.closeLoadingDialog();
                            } else {
                                LogUtils.e("登陆失败" + strCodes);
                                // The same page rollback as in onFailure, so a load-more pull
                                // refused by the server retries the same page next time.
                                if (Integer.parseInt(currentPage) > 1) {
                                    nowCurrentage = Integer.parseInt(currentPage) - 1;
                                    lvProductProject.onLoadMoreComplete();
                                }
                                String message = object.getString("message");
                                Toaster.showLong(HotelListActivity.this, message);
                                UIHelper.closeLoadingDialog();
                                // Code 1017 deletes the stored user, opens the login screen and
                                // finishes this activity.
                                if (strCodes.equals("1017")) {
                                    UserService.delete(HotelListActivity.this);
                                    Intent mIntent = new Intent(HotelListActivity.this, LoginActivity.class);
                                    startActivity(mIntent);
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

    private void getBDLocation() {

    }


    /**
     * Holds the area screen's label when it returned no area code; getPageHotelInfoList turns it
     * into metres.
     */
    private String distance;
    private String lat;
    private String lng;
    /**
     * Stay dates as sent to the server. They are forwarded unchanged to the detail screen in
     * jumpDetail and replaced by setDateS.
     */
    public String goTimeStr, liTimeStr;


    @Override
    public String getPageName() {
        return "ActivityListActivityPage";
    }

    private boolean isPullDown = false;
    /**
     * One-based page of the rows shown last. Load-more increments it, a failed later page steps it
     * back, and every filter change, a pull-to-refresh and each 10101 reply set it to 1.
     */
    private int nowCurrentage = 1;

    /**
     * Matching is by resultCode, not by request code. Cancelled results return before data is
     * touched, so the other branches assume a non-null intent with extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            case constants.CITYAREA_RESULT_CODE:
                areaCode = data.getExtras().getString("resultAreaCode");
                areaName = data.getExtras().getString("resultAreaName");
                // An empty area code means the area screen returned a radius label in areaName; it
                // is copied into distance. Otherwise distance is cleared so a radius and an area
                // code are never sent together.
                if (Utils.isNull(areaCode)) {
                    distance = areaName;
                } else {
                    distance = null;
                }
                nowCurrentage = 1;
                getPageHotelInfoList(nowCurrentage + "", "20");
                if (Utils.isNull(areaName)) {
                    tv1.setTextColor(getResources().getColor(R.color.color_333));
                    setTextView(tv1, "区域", null, null);
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.color_main));
                    setTextView(tv1, areaName, null, null);
                }
                break;
            case constants.HOTEL_RESULT_CODE:
                // An empty keyword restores the placeholder text and drops the searchKey
                // parameter. The city is replaced only when the search screen returns a non-empty
                // code, so the current city survives otherwise.
                searchKey = data.getExtras().getString("searchKey");
                String nowCityCode = data.getExtras().getString("cityCode");
                String nowCityName = data.getExtras().getString("cityName");
                if (!Utils.isNull(searchKey)) {
                    btnSearchHotel.setText(searchKey);
                } else {
                    btnSearchHotel.setText("输入酒店名称");
                }

                if (!Utils.isNull(nowCityCode)) {
                    cityCode = nowCityCode;
                }
                nowCurrentage = 1;
                getPageHotelInfoList(nowCurrentage + "", "20");
                break;
            default:
                break;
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


    /**
     * Applies a chosen stay range: it dismisses menuWindow, which showDateSelect must have
     * created, stores and relabels both dates, clears the popup's shared view lists and begin
     * time, then reloads from page 1.
     */
    public void setDateS(String startTime, String endTime) {
        menuWindow.dismiss();
        goTimeStr = startTime;
        liTimeStr = endTime;
        setTextView(tvRuZhu, DateUtils.getMMDDNoYY(startTime), "入住 ", null);
        setTextView(tvLiDian, DateUtils.getMMDDNoYY(endTime), "离店 ", null);
        setBeginTime("");
        listRlt.clear();
        listTvT.clear();
        listTvD.clear();
        nowCurrentage = 1;
        getPageHotelInfoList(nowCurrentage + "", "20");
    }

    /**
     * Joins the confirmed tags into comma-separated strings. For example, bed types with codes "a"
     * and "b" give strHotelTypeCode "a,b", and facilities go into strHotelFacilitiesCode the same
     * way. tv4 shows "筛选" when the name string is empty, otherwise the joined names. It then
     * reloads from page 1.
     */
    private void initTagHeadView() {
        strHotelTypeName = "";
        strHotelTypeCode = "";
        strHotelFacilitiesCode = "";
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if (strHotelTypeName.equals("")) {
                strHotelTypeName = listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = listTage2CheckOk.get(i).getTypeCode();
            } else {
                strHotelTypeName = strHotelTypeName + "," + listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = strHotelTypeCode + "," + listTage2CheckOk.get(i).getTypeCode();
            }
        }
        for (int j = 0; j < listTage3CheckOk.size(); j++) {
            if (strHotelFacilitiesCode.equals("")) {
                strHotelTypeName = listTage3CheckOk.get(j).getTypeName();
                strHotelFacilitiesCode = listTage3CheckOk.get(j).getTypeCode();
            } else {
                strHotelTypeName = strHotelTypeName + "," + listTage3CheckOk.get(j).getTypeName();
                strHotelFacilitiesCode = strHotelFacilitiesCode + "," + listTage3CheckOk.get(j).getTypeCode();
            }
        }
        if (strHotelTypeName.equals("")) {
            setTextView(tv4, "筛选", null, null);
        } else {
            tv4.setTextColor(getResources().getColor(R.color.color_main));
            setTextView(tv4, strHotelTypeName, null, null);
        }
        nowCurrentage = 1;
        getPageHotelInfoList(nowCurrentage + "", "20");


    }

    /**
     * Opens HotelHome with the hotel id, the coordinates received from the intent, the hotel's
     * distance when present and the current stay dates.
     */
    public void jumpDetail(ResultHotelListEntity1 entity) {
        System.out.println(entity.toString());
        Intent intent = new Intent();
        intent.setClass(this, HotelHome.class);
        intent.putExtra("hotelId", entity.getHotelId());
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        if (!Utils.isNull(entity.getDistance())) {
            intent.putExtra("distance", entity.getDistance());
        }
        intent.putExtra("goTime", goTimeStr);
        intent.putExtra("liTime", liTimeStr);
        startActivity(intent);
    }
}
