/*
 * Shows a paged, filterable list of share-base hotels and sends each filter change back to the
 * server as a fresh page-1 request. onCreate reads the starting filters, dates and location from
 * the launching intent. initData then fires three asynchronous POSTs: the coupon flag, the filter
 * attributes and the first page of the list. Each successful callback parses its JSON with Gson
 * into an activity field and posts a code to myHandler (300 for attributes, 10101 for page 1,
 * 10102 for later pages), which fills listTheme, listFamily or listHotel on the main thread. Area,
 * price and star, sort, theme and room type, dates, search and city each change a field, reset
 * nowCurrentage to 1 and call getPageHotelInfoList again. Pull-to-refresh and load-more move
 * through the same method.
 */
package com.galdeto.ui.ShareAHoliday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.galdeto.adapter.shareholiday.ShareBaseListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.my.coupon.MyNewCouponEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.entity.sharebase.ResultAttributEntity;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Search.ShareBaseSearchActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.ui.warehouse.AreaActivity;
import com.galdeto.ui.warehouse.CityAllListNewActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowNewDateShareBase;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceHotel;
import com.galdeto.widget.popupwindow.PopupWindowTopShareBaseType;
import com.galdeto.widget.popupwindow.PopupWindowTopSort;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click and item-click interfaces itself. onClick covers the back arrow, the four
 * filter tabs rlt1 to rlt4 and the tvLoad retry. The popup windows report through separate
 * listener fields: itemsOnClick, itemsOnClick1, itemDelete and itemClick.
 */
public class ShareBaseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Pull-to-refresh and load-more list. Its header headView is added or removed after each
     * page-1 response, and its refresh and load indicators are closed from the HTTP callbacks and
     * from myHandler.
     */
    private CustomListView lvProductProject;
    /**
     * Message codes for myHandler. The list and attribute requests use the bare literals 10101,
     * 10102 and 300 instead.
     */
    private final static int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private final static int MSG_DEL_ORDER_SUCCESS = 2;
    /**
     * Inflated in initView but not attached there. Case 10101 attaches it only when the response's
     * isHot is something other than "F".
     */
    View headView;
    private ImageView ivClose, ivJumpUrl, ivBack;
    private RelativeLayout showFlag;
    private Button btnSearchHotel;
    private ImageView ivMap;
    private LinearLayout lytDate;
    private RelativeLayout rltCXSX;
    public TextView tvRuZhu, tvLiDian;
    private ImageView iv1, iv2, iv3, iv4;
    private TextView tv1, tv2, tv3, tv4;
    private RelativeLayout rlt1, rlt2, rlt3, rlt4, rltDefaultHead, rltHeadTuijian, rltDefault;
    private TextView tvLoad, tvCityName, tvFailure;
    private RelativeLayout rltMap1;
    /**
     * Each of these popups is built again every time it opens, so it reflects the activity's
     * fields as they stand at that moment. menuWindow stays null until the date bar has been
     * tapped once.
     */
    private PopupWindowNewDateShareBase menuWindow;
    private PopupWindowSelectorPriceHotel menuWindow1;
    private PopupWindowTopShareBaseType popupWindowTopHotelType;
    private PopupWindowTopSort popupWindowTopSort;
    /**
     * Set only from the area screen's result. When an area code comes back, distance is null, and
     * when no code comes back, areaCode is empty and areaName doubles as the distance label.
     */
    private String areaCode, areaName, distance; // 区域码，区域名称，距离筛选
    private String searchKey;
    /**
     * Check-in and check-out date strings, sent as startTime and endTime with every list request
     * and passed on to the detail screen.
     */
    public String goTimeStr, liTimeStr;
    /**
     * Coordinates from the launching intent. When these are empty, getPageHotelInfoList falls back
     * to ConfigApplication's stored lat and lng.
     */
    private String lat, lng; // 经纬度
    /**
     * Holds the most recent successful list response. Each page request overwrites it, and both
     * myHandler and the load-more listener read it afterwards, including getTotalPage at load-more
     * time.
     */
    private ResultShareBaseListEntity resultHotelEntity = new ResultShareBaseListEntity();
    private ShareBaseListAdapter myhoetlAdapter;
    /**
     * The adapter's data. Case 10101 clears it and refills it, and case 10102 appends to it, so
     * its order is page order. It is declared as List but created as ArrayList, which the casts in
     * adapter calls rely on.
     */
    private List<ResultShareBaseListEntity2> listHotel = new ArrayList<ResultShareBaseListEntity2>();
    private String cityCode, cityName;
    /**
     * Last city chosen on the city list screen. cityCode is overwritten with resultCityCode, but
     * cityName is not updated from it.
     */
    private String resultCityName, resultCityCode; // 选择的目标城市信息
    private boolean isFirstCome = false;
    /**
     * Parsed attribute response. Case 300 copies its theme and family lists into listTheme and
     * listFamily.
     */
    private ResultAttributEntity resultAttributEntity;
    /**
     * Options shown in the theme and room-type popup. They stay empty until the attribute request
     * succeeds, and they are only replaced when the response carries a non-null list.
     */
    private List<HotelType> listTheme = new ArrayList<HotelType>();
    private List<HotelType> listFamily = new ArrayList<HotelType>();
    // 筛选获取数据
    private String strHotelTypeName = "", strHotelTypeCode = "", strFamilyTypeName = "", strFamilyTypeCode = "", strStarName = "", strStarCode = "";
    /**
     * Four star-grade toggles. They are seeded from the intent and flipped in the price popup, and
     * DateUtils.initStartPriceView1 turns them into a "name=code" string that becomes strStarName
     * and strStarCode.
     */
    private boolean isSelectJJX = false, isSelectSSSS = false, isSelectSXGD = false, isSelectWXHH = false;
    private User user;
    /**
     * Refreshed from UserService in onCreate and again in getShowCoupon.
     */
    private int userId;
    private String token;
    // 初始价格参数
    private String maxPrice, minPrice;
    /**
     * Range-bar indices from 0 to 6. The OK handler maps 0 to "0", 1 to "200", 2 to "400", 3 to
     * "600", 4 to "800", 5 to "1000" and 6 to "不限". The defaults 0 and 6 therefore cover the full
     * range.
     */
    private int left = 0, right = 6;
    /**
     * Public view references exposed through the getters and setters below. In this class only
     * setDateS touches the three lists, and it clears them.
     */
    public RelativeLayout lastRltClick;
    public TextView lastTvDate, lastTvType, lastTvStock;
    public List<RelativeLayout> listRlt = new ArrayList<RelativeLayout>();
    public List<TextView> listTvD = new ArrayList<TextView>();
    public List<TextView> listTvT = new ArrayList<TextView>();
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private PayStatusReceiver contractStatusReceiver;
    private boolean isPullDown = false;
    /**
     * Page number the list is currently on, starting at 1. Every filter change sets it back to 1,
     * and load-more increments it before requesting.
     */
    private int nowCurrentage = 1, page;
    /**
     * Records whether headView is currently attached, so that it is never added twice or removed
     * while absent.
     */
    boolean isHasHeadView = false;
    /**
     * Set by getShowCoupon's success callback. Until then it is null, and a tap on ivJumpUrl does
     * nothing.
     */
    MyNewCouponEntity myNewCouponEntity;

    /**
     * The receiver is registered through mContext before the layout is set. initView must run
     * before initData, because initData writes text into views that initView looks up, and
     * initView itself needs cityName from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.share_base_list);
        // getUserId is called on the result straight away, so UserService.get must return a user
        // object here.
        user = UserService.get(ShareBaseListActivity.this);
        userId = user.getUserId();
        token = user.getToken();
        Intent intent = getIntent();
        // 接收传入的日期
        goTimeStr = intent.getStringExtra("goTime");
        liTimeStr = intent.getStringExtra("liTime");
        lat = intent.getStringExtra("lat");
        lng = intent.getStringExtra("lng");
        strStarName = intent.getStringExtra("strStarName");
        strStarCode = intent.getStringExtra("strStarCode");
        isSelectJJX = intent.getBooleanExtra("isSelectJJX", false);
        isSelectSSSS = intent.getBooleanExtra("isSelectSSSS", false);
        isSelectSXGD = intent.getBooleanExtra("isSelectSXGD", false);
        isSelectWXHH = intent.getBooleanExtra("isSelectWXHH", false);
        searchKey = intent.getStringExtra("searchKey");
        // The defaults 0 and 6 match the field defaults, so the range bar starts at the full range
        // unless the caller passes indices.
        left = intent.getIntExtra("left", 0);
        right = intent.getIntExtra("right", 6);
        cityCode = intent.getStringExtra("cityCode");
        cityName = intent.getStringExtra("cityName");
        initView();
        initData();
    }

    /**
     * The three requests are only started here. Their callbacks reach myHandler on the main
     * thread, and those messages run only after onCreate returns, so the adapter created at the
     * end of this method is already attached when case 10101 first uses it.
     */
    private void initData() {
        //获取优惠券
        getShowCoupon();

        if (!Utils.isNull(searchKey)) {
            btnSearchHotel.setText(searchKey);
        }
        // Starts the theme selection being edited in the popup empty.
        listTage2Check.clear();
        // The layout's default tv1 text "区域" keeps the neutral colour. Any other text counts as an
        // active area filter and is highlighted.
        if (!tv1.getText().toString().equals("区域")) {
            tv1.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            tv1.setTextColor(getResources().getColor(R.color.color_333));
        }
        // When no check-in date was passed, both dates fall back to DateUtils.getDateENNO() and
        // DateUtils.getTomoData(). Only goTimeStr is tested, so a passed check-in date is used
        // together with whatever liTime the intent held.
        if (!Utils.isNull(goTimeStr)) {
            setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
            setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);
        } else {
            goTimeStr = DateUtils.getDateENNO();
            liTimeStr = DateUtils.getTomoData();
            setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
            setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);
        }
        // 酒店星级
        if (!Utils.isNull(strStarName)) {
            // The price and star tab first shows the star name passed in the intent, or the
            // placeholder "价格星级".
            setTextView(tv2, strStarName, null, null);
        } else {
            setTextView(tv2, "价格星级", null, null);
        }
        
        getBaseAttributes();
        // Recomputes the star name and code from the four toggles, replacing the strStarName and
        // strStarCode extras read in onCreate. A non-empty result must contain "=", because
        // Strs[1] is read. For example, "A=x" gives name "A" and code "x".
        String sb = DateUtils.initStartPriceView1(this.isSelectJJX, this.isSelectSSSS, this.isSelectSXGD, this.isSelectWXHH);
        if (!Utils.isNull(sb)) {
            String[] Strs = sb.split("=");
            strStarName = Strs[0];
            strStarCode = Strs[1];
        } else {
            strStarName = "";
            strStarCode = "";
        }
        // First page. The pageSize argument only decides whether a limit is sent, and the limit
        // sent is always "10".
        getPageHotelInfoList("" + nowCurrentage, "20");
        // Pull-to-refresh always reloads from page 1. Case 10101 then replaces the list instead of
        // appending to it.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getPageHotelInfoList("" + nowCurrentage, "20");
            }
        });
        // The cast succeeds because listHotel is created as an ArrayList.
        myhoetlAdapter = new ShareBaseListAdapter(ShareBaseListActivity.this, (ArrayList<ResultShareBaseListEntity2>) listHotel);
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
     * Looks up the views and installs every click listener. headView is only inflated here, and
     * its tuijian and default sections are looked up inside it rather than in the activity layout.
     */
    private void initView() {
        showFlag = (RelativeLayout) findViewById(R.id.showFlag);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivJumpUrl = (ImageView) findViewById(R.id.ivJumpUrl);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        // Inflated with no parent, so it stays detached until case 10101 adds it as the list
        // header.
        headView = LayoutInflater.from(this).inflate(R.layout.share_base_list_head, null);
        rltDefaultHead = (RelativeLayout) headView.findViewById(R.id.rltDefaultHead);
        rltHeadTuijian = (RelativeLayout) headView.findViewById(R.id.rltHeadTuijian);
        // rltDefault, tvFailure and tvLoad belong to the activity layout and form the empty or
        // failure panel that the request callbacks show and hide.
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        rltCXSX = (RelativeLayout) headView.findViewById(R.id.rltCXSX);
        rltCXSX.setVisibility(View.GONE);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvCityName = (TextView) findViewById(R.id.tvCityName);
        // Shows the city name from the intent. Later the search and city results overwrite it.
        setTextView(tvCityName, cityName, null, null);
        rltMap1 = (RelativeLayout) findViewById(R.id.rltMap1);

        rltCXSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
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
		// Opens the search screen with request code 1108. The current button text is passed as
		// nowSearchKey unless it is empty or still the placeholder "输入酒店名称". The reply is
		// recognised in onActivityResult by its result code, not by this request code.
		btnSearchHotel.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ShareBaseListActivity.this, ShareBaseSearchActivity.class);
				if (!Utils.isNull(btnSearchHotel.getText().toString().trim()) && !btnSearchHotel.getText().toString().equals("输入酒店名称")) {
					intent.putExtra("nowSearchKey", btnSearchHotel.getText().toString().trim());
				}
				intent.putExtra("fcCityCode", cityCode);
				startActivityForResult(intent, 1108);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
        // Builds one DateEntity per month that DateUtils.getThreeMonth returns. It appends "-01"
        // to the month string to get that month's first day, derives start and end times from it
        // and collects the dates between them. The date popup then opens on these months.
        lytDate.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				// Clears beginTime before the popup opens, so no earlier pick carries over.
				setBeginTime("");
				DateUtils.getThreeMonth();
				List<DateEntity> listDate = new ArrayList<DateEntity>();
				for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
					String startDate = DateUtils.getThreeMonth().get(i) + "-01";
					String startTime = DateUtils.getStartTime(startDate);
					String endTime = DateUtils.getEndTime(startTime);
					DateEntity newdate = new DateEntity();
					newdate.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
					newdate.setDates(DateUtils.findDates(startTime, endTime));
					listDate.add(newdate);
				}
				System.out.println(listDate.toString());
				showDateSelect((ArrayList<DateEntity>) listDate);
				
			}
		});
        // Opens the city list with type "shareBase" and the current cityName. The chosen city
        // returns under CITYLISTACTIVITY_RESULT_CODE.
        rltMap1.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ShareBaseListActivity.this, CityAllListNewActivity.class);
				intent.putExtra("nowCity", cityName);
				intent.putExtra("type", "shareBase");
				startActivityForResult(intent, 1110);
			}
		});
        // Hides the coupon banner. getShowCoupon, which runs only from initData, is the only code
        // here that makes it visible.
        ivClose.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				showFlag.setVisibility(View.GONE);
			}
		});
        // Does nothing until getShowCoupon has parsed a coupon entity whose data carries a URL.
        // After that, DateUtils.JumpAll opens that URL.
        ivJumpUrl.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				if (!Utils.isNull(myNewCouponEntity) && !Utils.isNull(myNewCouponEntity.getData().getUrl())) {
					DateUtils.JumpAll(ShareBaseListActivity.this, myNewCouponEntity.getData().getUrl());
				}
			}
		});
    }

    /**
     * The popup receives the current check-in and check-out labels, so it can open on the dates
     * already chosen. It is anchored at the bottom of the R.id.showPop view, and its close button
     * reaches itemsOnClick.
     */
    private void showDateSelect(ArrayList<DateEntity> listDate) {
        menuWindow = new PopupWindowNewDateShareBase(ShareBaseListActivity.this, itemsOnClick, listDate, tvRuZhu.getText().toString(), tvLiDian.getText().toString());
        menuWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Public and only ever set to "" in this class, both when the date popup opens and in
     * setDateS.
     */
    public String beginTime;

    /**
     * Handles the views that registered this activity as their listener. The filter tabs open
     * screens or popups, and their results come back through onActivityResult or the popup
     * listener fields.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The area screen receives the current tab label and areaCode, so it can mark the
            // current choice. Its reply arrives as CITYAREA_RESULT_CODE.
            case R.id.rlt1:
                intent = new Intent();
                intent.setClass(ShareBaseListActivity.this, AreaActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("areaName", tv1.getText());
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("cityCode", cityCode);
                startActivityForResult(intent, 1109);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rlt2:
                showPopupWindowHotel();
                break;
            case R.id.rlt3:
                showPopupWindowTopSort();
                break;
            case R.id.rlt4:
                showPopupWindowTopHotelType();
                break;
            // Retries whichever page nowCurrentage points at. After a failed load-more that is the
            // page that failed, because the counter had already been incremented.
            case R.id.tvLoad:
                getPageHotelInfoList("" + nowCurrentage, "20");
            break;
            default:
                break;
        }
    }

    /**
     * 价格、星级筛选
     */
    private void showPopupWindowHotel() {

        // The popup is seeded with the current star toggles and range indices, so it reopens in
        // the last chosen state. Like the other filter popups, it drops down from rlt3.
        menuWindow1 = new PopupWindowSelectorPriceHotel(ShareBaseListActivity.this, itemsOnClick1, isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH, left, right);
        rlt3.getMeasuredWidth();
        rlt3.getMeasuredHeight();
        int[] location = new int[2];
        // 获取控件在屏幕的位置，返回的坐标是以屏幕左上点为原点的
        rlt3.getLocationOnScreen(location);
        // 显示窗口
        menuWindow1.showAsDropDown(rlt3);
    }
    
    private void showPopupWindowTopSort() {
        // tv3's current text is passed in, so the sort popup knows which option is active. Its
        // clicks arrive in itemDelete.
        popupWindowTopSort = new PopupWindowTopSort(ShareBaseListActivity.this, itemDelete, tv3.getText().toString());
        rlt3.getMeasuredWidth();
        rlt3.getMeasuredHeight();
        int[] location = new int[2];
        // 获取控件在屏幕的位置，返回的坐标是以屏幕左上点为原点的
        rlt3.getLocationOnScreen(location);
        // 显示窗口
        popupWindowTopSort.showAsDropDown(rlt3);
    }

    // ====================界面处理逻辑======================
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Only the close button is handled here, and it just dismisses the popup. A chosen date
        // range comes back through setDateS instead.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuWindow.dismiss();
                    break;
            }
        }
    };
    // ====================点击事件======================
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
        // Star toggles change their flag and style at once, but they reach the request only when
        // btnOk runs initStartView. Until then the popup state and strStarCode can differ.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:

                    // Both indices are stored before the check below. A rejected 0–0 range
                    // therefore still reopens as 0–0.
                    left = menuWindow1.rangebar.getLeftIndex();
                    right = menuWindow1.rangebar.getRightIndex();
                    // A range of 0 to 0 selects nothing. The user sees a hint toast, and the popup
                    // stays open without a reload.
                    if (left == right && left == 0) {
                        showToast("选择区间价格会搜到更多您满意的哦~~");
                        return;
                    }
                    // For example, left=2 and right=4 give minPrice "400" and maxPrice "800". "不限"
                    // marks an open bound that getPageHotelInfoList leaves out of the request.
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
                    // The popup is dismissed first. initStartView then rebuilds the tab label from
                    // the new prices and toggles and reloads page 1.
                    menuWindow1.dismiss();
                    initStartView();
                    break;
                // Each of the four tags flips between the selected style (shapes_fankui_man with
                // color_main) and the plain one (shapes_fankui with color_666), together with its
                // flag.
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
     * =============================初始化价格、星级筛选标签==============================
     */
    private void initStartView() {
        // Must run only after btnOk has set minPrice and maxPrice, because both are dereferenced
        // below. Traces: min "0", max "800" gives "¥800 以下 " plus the star name; min "200", max
        // "800" gives "¥200 - ¥800 …"; equal bounds give "¥400 " plus the star name.
        String sb = DateUtils.initStartPriceView1(isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH);
        if (!Utils.isNull(sb)) {
            String[] Strs = sb.split("=");
            strStarName = Strs[0];
            strStarCode = Strs[1];
        } else {
            strStarName = "";
            strStarCode = "";
        }
        // A max of "不限" means no upper bound. With min also "不限" (both indices 6), or min "0",
        // only the star name is shown, or the grey placeholder when no star is selected. Any other
        // min gives "¥min 以上 …".
        if (!maxPrice.equals("不限")) {
            if (minPrice.equals(maxPrice)) {
                sb = "¥" + maxPrice + " " + strStarName;
                setTextView(tv2, sb, null, null);
            } else {
                if (minPrice.equals("0")) {
                    sb = "¥" + maxPrice + " " + "以下 " + strStarName;
                    setTextView(tv2, sb, null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_main));
                } else {
                    sb = "¥" + minPrice + " - " + "¥" + maxPrice + " " + strStarName;
                    setTextView(tv2, sb, null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_main));
                }
            }
        } else {
            if (minPrice.equals("不限")) {
                sb = strStarName;
                setTextView(tv2, sb, null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            } else {
                if (minPrice.equals("0")) {
                    sb = strStarName;
                    if (Utils.isNull(sb)) {
                        setTextView(tv2, "价格星级", null, null);
                        tv2.setTextColor(getResources().getColor(R.color.color_333));
                    } else {
                        setTextView(tv2, sb, null, null);
                        tv2.setTextColor(getResources().getColor(R.color.color_main));
                    }
                } else {
                    sb = "¥" + minPrice + " " + "以上 " + strStarName;
                    if (Utils.isNull(sb)) {
                        setTextView(tv2, "价格星级", null, null);
                        tv2.setTextColor(getResources().getColor(R.color.color_333));
                    } else {
                        tv2.setTextColor(getResources().getColor(R.color.color_main));
                        setTextView(tv2, sb, null, null);
                    }
                }
            }
        }
        // Every accepted price or star change restarts paging at page 1.
        nowCurrentage = 1;
        getPageHotelInfoList("" + nowCurrentage, "20");
    }

    /**
     * 酒店主题分类选择（多选）
     */
    private void showPopupWindowTopHotelType() {
        // listTage2Check and listTage3Check are the selections being edited in the popup.
        // setCheckTag2/3 and setNoCheckTag2/3 change them, and only itemClick's btnOk copies them
        // into the committed lists. All six lists are ArrayLists, so the casts succeed.
        popupWindowTopHotelType = new PopupWindowTopShareBaseType(ShareBaseListActivity.this, itemClick, (ArrayList<HotelType>) listTheme, (ArrayList<HotelType>) listTage2Check, (ArrayList<HotelType>) listFamily, (ArrayList<HotelType>) listTage3Check);
        rlt3.getMeasuredWidth();
        rlt3.getMeasuredHeight();
        int[] location = new int[2];
        // 获取控件在屏幕的位置，返回的坐标是以屏幕左上点为原点的
        rlt3.getLocationOnScreen(location);
        // 显示窗口
        popupWindowTopHotelType.showAsDropDown(rlt3);
    }

    /**
     * 跳转到预订房间页面
     */
    public void toBookRoom(ResultOrderListEntity1 oe) {
        // The intent is built before the null check. For a null order the user only sees a toast
        // and no screen opens. Each base field is added only when it is present.
        Intent intent = new Intent(ShareBaseListActivity.this, BookingHotelRoomActivity.class);
        if (Utils.isNull(oe)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(oe.getBaseId())) {
            intent.putExtra("baseId", oe.getBaseId()); // 酒店id
        }
        if (!Utils.isNull(oe.getBaseName())) {
            intent.putExtra("baseName", oe.getBaseName());
        }
        if (!Utils.isNull(oe.getBaseCode())) {
            intent.putExtra("baseCode", oe.getBaseCode());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Receives the "payListStatus" broadcasts that onCreate subscribes it to.
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            action.equals("payListStatus");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate. Both go through the same mContext.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * The Ok lists hold the committed theme (2) and room-type (3) selections, which
     * initTagHeadView turns into request codes. The Check lists are the drafts edited while the
     * popup is open.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<HotelType>();
    private List<HotelType> listTage2Check = new ArrayList<HotelType>();

    private List<HotelType> listTage3CheckOk = new ArrayList<HotelType>();
    private List<HotelType> listTage3Check = new ArrayList<HotelType>();
    
    /**
     * Adds t only when no element is equal to it by HotelType.equals, so the draft never holds
     * duplicates. Adding the same type twice leaves a single entry.
     */
    public void setCheckTag2(HotelType t) {
        boolean isEx = false;
        for (int i = 0; i < listTage2Check.size(); i++) {
            if (t.equals(listTage2Check.get(i))) {
                isEx = true;
            }
        }
        if (!isEx) {
            listTage2Check.add(t);
        }
    }

    public void setNoCheckTag2(HotelType t) {
        // List.remove drops the first equal element. It does nothing when t is absent.
        listTage2Check.remove(t);
    }

    public void setCheckTag3(HotelType t) {
        boolean isEx = false;
        for (int i = 0; i < listTage3Check.size(); i++) {
            if (t.equals(listTage3Check.get(i))) {
                isEx = true;
            }
        }
        if (!isEx) {
            listTage3Check.add(t);
        }
    }

    public void setNoCheckTag3(HotelType t) {
        listTage3Check.remove(t);
    }

    /**
     * 删除（取消）某个订单
     */
    public void todelete() {
        // The cancel request carries only userId and token. On code "200" the adapter is refreshed
        // with listHotel and MSG_DEL_ORDER_SUCCESS shows a toast. Code "1017" deletes the stored
        // user and opens LoginActivity, but this screen stays open.
        user = UserService.get(ShareBaseListActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/order/cancelOrder.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect only selects the toast text. Both branches show the same failure
                // panel.
                if (HttpUtil.detect(ShareBaseListActivity.this)) {
                    Toaster.showLong(ShareBaseListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(ShareBaseListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("删除订单的结果=" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        for (int i = 0; i < listHotel.size(); i++) {
                        }
                        myhoetlAdapter.change((ArrayList<ResultShareBaseListEntity2>) listHotel);
                        // 通知删除成功
                        Message msg = new Message();
                        msg.what = MSG_DEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String message = jsonObject.getString("message");
                        Toaster.showLong(ShareBaseListActivity.this, message);
                        if (code.equals("1017")) {
                            UserService.delete(ShareBaseListActivity.this);
                            Intent intent = new Intent(ShareBaseListActivity.this, LoginActivity.class);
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
     * 获取优惠券
     */
    private void getShowCoupon() {

        // Posts type "shareBase" with no user fields. The user, token and userId refreshed above
        // are stored but not sent.
        user = UserService.get(ShareBaseListActivity.this);
        token = user.getToken();
        userId = user.getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "shareBase");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/sys/listShowCoupFlag.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure this also closes the shared loading dialog, which the list request
                // may have opened.
                if (HttpUtil.detect(ShareBaseListActivity.this)) {
                    Toaster.showLong(ShareBaseListActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(ShareBaseListActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("是否显示优惠券=" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // An empty "data" stops here and leaves the banner as the layout set it. A
                        // missing "data" key throws JSONException, which the catch below logs.
                        if (Utils.isNull(jsonObject.getString("data")))
                            return;
                        myNewCouponEntity = gson.fromJson(responseInfo.result, MyNewCouponEntity.class);
                        if (Utils.isNull(myNewCouponEntity)) {
                            return;
                        }
                        // The whole body is parsed into MyNewCouponEntity. showFlag "T" shows the
                        // banner and any other value hides it, while a null flag leaves its
                        // visibility unchanged.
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
     * Sort flags are sent as the strings "T" or "F". itemDelete sets at most one of them to "T",
     * and the default sort sends all three as "F".
     */
    private String isDistance = "F", isLowPrice = "F", isHighPrice = "F";
    /**
     * Builds the request from the current filter fields and posts it. currentIndex decides the
     * outcome: page 1 (or any value ≤ 1) posts 10101, which replaces the list, and a higher page
     * posts 10102, which appends. A non-numeric currentIndex would throw in Integer.parseInt
     * inside the callback.
     */
    private void getPageHotelInfoList(String currentIndex, String pageSize) {
        user = UserService.get(ShareBaseListActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        // userId and token are sent only when the stored user has a phone number.
        if (!Utils.isNull(user.getTelNum())) {
            params.put("userId", user.getUserId() + "");
            params.put("token", user.getToken());
        }
        // An explicit cityCode wins. Otherwise the code is looked up from ConfigApplication's city
        // through DateUtils.getCityCode1 and cached in cityCode, so later pages reuse it. When
        // nothing is found, "BEK" is sent.
        if (!Utils.isNull(cityCode)) {
            params.put("cityCode", cityCode);
        } else {
            if (!Utils.isNull(Utils.isNull(ConfigApplication.getInstanse().getCity()))) {
                cityCode = DateUtils.getCityCode1(this, ConfigApplication.getInstanse().getCity());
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
        // Intent coordinates take priority over ConfigApplication's. A value that parses to 0.0 is
        // left out, and an intent value of "0" does not fall back to the global one either.
        // Non-numeric text would throw NumberFormatException here.
        if (!Utils.isNull(lat)) {
            if (Double.parseDouble(lat) != 0.0) {
                params.put("lat", lat);
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLat()) && Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0.0) {
                params.put("lat", ConfigApplication.getInstanse().getLat());
            }
        }
        if (!Utils.isNull(lng)) {
            if (Double.parseDouble(lng) != 0.0) {
                params.put("lng", lng);
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLng()) && Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0.0) {
                params.put("lng", ConfigApplication.getInstanse().getLng());
            }
        }
        params.put("isHighPrice", isHighPrice);
        params.put("isLowPrice", isLowPrice);
        params.put("isDistance", isDistance);
        if (!Utils.isNull(strStarCode)) {
            params.put("gradeType", strStarCode); // 酒店星级中的选择（经济型、舒适型、豪华型、商务型）
        }
        // A null or "不限" bound is left out. For example, indices 0 and 6 send lowPrice "0" and no
        // highPrice.
        if (!Utils.isNull(minPrice) && !minPrice.equals("不限")) {
            params.put("lowPrice", minPrice);
        }
        if (!Utils.isNull(maxPrice) && !maxPrice.equals("不限")) {
            params.put("highPrice", maxPrice);
        }
        if (!Utils.isNull(areaCode)) {
            params.put("areaCode", areaCode);
        }
        // Distance labels become metres, so "3km" is sent as "3000". "全部" and any unrecognised
        // label send no distance.
        if (!Utils.isNull(distance)) {
            if (distance.equals("1km")) {
                params.put("distance", "1000");
            } else if (distance.equals("3km")) {
                params.put("distance", "3000");
            } else if (distance.equals("5km")) {
                params.put("distance", "5000");
            } else if (distance.equals("10km")) {
                params.put("distance", "10000");
            } else {
                distance.equals("全部");
            }
        }
        // Comma-joined codes built by initTagHeadView, for example "a,b" for two chosen themes.
        if (!Utils.isNull(strHotelTypeCode)) {
            params.put("baseTheme", strHotelTypeCode); // 主题类型
        }
        if (!Utils.isNull(strFamilyTypeCode)) {
            params.put("houseType", strFamilyTypeCode); // 房间类型
        }
        if (!Utils.isNull(searchKey)) {
            params.put("searchKey", searchKey);
        }
        if (!Utils.isNull(currentIndex)) {
            params.put("currentPage", currentIndex);
        }
        // Whenever any page size is given, the limit sent is "10". Callers passing "20" or "10"
        // get the same page size.
        if (!Utils.isNull(pageSize)) {
            params.put("limit", "10");
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/shareBase/pageBaseInWithHot.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The loading dialog opened here is closed in both onFailure and onSuccess.
                UIHelper.showLoadingDialog(ShareBaseListActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(ShareBaseListActivity.this)) {
                    Toaster.showLong(ShareBaseListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(ShareBaseListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                }
                // Ends both indicators, because a failure can follow either a pull-to-refresh or a
                // load-more.
                lvProductProject.onRefreshComplete();
                lvProductProject.onLoadMoreComplete();
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("活动列表的结果=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.print("共享基地 酒店列表=" + responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // The parsed body lands in the shared resultHotelEntity field before the
                        // message is posted, and myHandler reads that field when the message runs.
                        resultHotelEntity = gson.fromJson(responseInfo.result, ResultShareBaseListEntity.class);
                        if (Integer.parseInt(currentIndex) > 1) {
                            Message msg = new Message();
                            msg.what = 10102;
                            myHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 10101;
                            myHandler.sendMessage(msg);
                        }
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String message = jsonObject.getString("message");
                        Toaster.showLong(ShareBaseListActivity.this, message);
                        // Code "1017" clears the stored user, opens the login screen and closes
                        // this list.
                        if (code.equals("1017")) {
                            UserService.delete(ShareBaseListActivity.this);
                            Intent intent = new Intent(ShareBaseListActivity.this, LoginActivity.class);
                            startActivity(intent);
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
     * 获取筛选属性（主题、房型）
     */
    private void getBaseAttributes() {
        // The request is posted with no parameters, so the attributes do not depend on the city or
        // user.
        user = UserService.get(ShareBaseListActivity.this);
        HashMap<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/shareBase/baseAttributes.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(ShareBaseListActivity.this)) {
                    Toaster.showLong(ShareBaseListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(ShareBaseListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("活动列表的结果=" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.print("筛选listType=" + responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultAttributEntity = gson.fromJson(responseInfo.result, ResultAttributEntity.class);
                        Message msg = new Message();
                        msg.what = 300;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String message = jsonObject.getString("message");
                        Toaster.showLong(ShareBaseListActivity.this, message);
                        if (code.equals("1017")) {
                            UserService.delete(ShareBaseListActivity.this);
                            Intent intent = new Intent(ShareBaseListActivity.this, LoginActivity.class);
                            startActivity(intent);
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
     * Created during field initialisation on the main thread, so every message here runs on the UI
     * thread and may touch views and the adapter.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_COMMENT_LIST_SUCCESS:
                    break;
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单删除成功！");

                    break;
                // 筛选属性返回
                case 300:
                    // The options are replaced only when the response carries the matching list. A
                    // null theme or family list keeps the previous options.
                    if (Utils.isNull(resultAttributEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultAttributEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultAttributEntity.getData().getThemeList())) {
                        listTheme.clear();
                        listTheme.addAll(resultAttributEntity.getData().getThemeList());
                    }
                    if (!Utils.isNull(resultAttributEntity.getData().getFamilyList())) {
                        listFamily.clear();
                        listFamily.addAll(resultAttributEntity.getData().getFamilyList());
                    }
                    break;
                // 第一页列表返回
                case 10101:
                    // The list is cleared before the null checks. A page-1 response without data
                    // therefore leaves an empty list, and the adapter is told about it.
                    listHotel.clear();
                    // The empty list is sent to the adapter before the null checks. A page-1
                    // response without data therefore still clears what is on screen.
                    myhoetlAdapter.change((ArrayList<ResultShareBaseListEntity2>) listHotel);
                    if (Utils.isNull(resultHotelEntity)) {
                        lvProductProject.onRefreshComplete();
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData())) {
                        lvProductProject.onRefreshComplete();
                        return;
                    }
                    // Any isHot value other than "F" shows the header. isHasHeadView keeps add and
                    // remove balanced across repeated refreshes.
                    if (resultHotelEntity.getData().getIsHot().equals("F")) {
                        if (isHasHeadView)
                            lvProductProject.removeHeaderView(headView);
                        isHasHeadView = false;
                    } else {
                        if (!isHasHeadView)
                            lvProductProject.addHeaderView(headView);
                        isHasHeadView = true;
                    }
                    // Null items hide both the empty panel and the retry label, and end the
                    // refresh here. A non-null but empty items list is handled below and shows the
                    // empty panel instead.
                    if (Utils.isNull(resultHotelEntity.getData().getDatas().getItems())) {
                        rltDefault.setVisibility(View.GONE);
                        tvLoad.setVisibility(View.GONE);
                        lvProductProject.onRefreshComplete();
                        return;
                    } else {
                        rltDefault.setVisibility(View.GONE);
                        tvLoad.setVisibility(View.GONE);
                    }
                    listHotel.addAll(resultHotelEntity.getData().getDatas().getItems());
                    // Zero items on page 1 shows rltDefault as the empty state.
                    if (Utils.isEqualsZero(resultHotelEntity.getData().getDatas().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myhoetlAdapter.change((ArrayList<ResultShareBaseListEntity2>) listHotel);
                    nowCurrentage = 1;
                    // Both indicators are closed after a 1.5-second delay on this handler, on the
                    // path where the page has data.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    // Installed only when the server reports more than one page. The listener
                    // reads resultHotelEntity when it fires. For example, with totalPage 3, the
                    // pulls request pages 2 and 3, and the next pull shows "没有更多了！".
                    if (resultHotelEntity.getData().getDatas().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultHotelEntity.getData().getDatas().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentage = nowCurrentage + 1;
                                getPageHotelInfoList("" + nowCurrentage, "20");

                            }
                        });
                    }

                    break;
                case 10102: // 加载更多
                    // Null data or null items return without calling onLoadMoreComplete, and the
                    // page is not appended.
                    if (Utils.isNull(resultHotelEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData().getDatas().getItems())) {
                        return;
                    } else {
                        listHotel.addAll(resultHotelEntity.getData().getDatas().getItems());
                        myhoetlAdapter.change((ArrayList<ResultShareBaseListEntity2>) listHotel);
                        lvProductProject.onLoadMoreComplete();
                    }
                    break;
            }
        }
    };
    /**
     * Each sort option sets the three flags (all "F" for rltSort1, otherwise exactly one "T"),
     * copies the option's text into tv3, dismisses the popup and reloads page 1.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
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
                    getPageHotelInfoList("" + nowCurrentage, "20");
                    break;
                case R.id.rltSort2:
                	isDistance = "T";
                    isLowPrice = "F";
                    isHighPrice = "F";
                    setTextView(tv3, popupWindowTopSort.tvSort2.getText().toString(), null, null);
					tv3.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList("" + nowCurrentage, "20");
                    break;
                case R.id.rltSort3:
                	isDistance = "F";
                    isLowPrice = "T";
                    isHighPrice = "F";
                    setTextView(tv3, popupWindowTopSort.tvSort3.getText().toString(), null, null);
					tv3.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList(""+nowCurrentage, "20");
                    break;
                case R.id.rltSort4:
                	isDistance = "F";
                    isLowPrice = "F";
                    isHighPrice = "T";
                    setTextView(tv3, popupWindowTopSort.tvSort4.getText().toString(), null, null);
					tv3.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getPageHotelInfoList(""+nowCurrentage, "20");
                    break;
            }
        }
    };

    /**
     * btnNo and btnCancel clear both the draft and the committed selections but do not rebuild the
     * codes or reload. The next request still sends the previous strHotelTypeCode and
     * strFamilyTypeCode until btnOk runs.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNo:
                    listTage2CheckOk.clear();
                    listTage2Check.clear();
                    listTage3CheckOk.clear();
                    listTage3Check.clear();
                    break;
                case R.id.btnCancel:
                    listTage2CheckOk.clear();
                    listTage2Check.clear();
                    listTage3CheckOk.clear();
                    listTage3Check.clear();
                    popupWindowTopHotelType.dismiss();
                    break;
                case R.id.btnOk:
                    // The drafts are copied into the committed lists, so later draft edits do not
                    // touch the committed selection until btnOk is pressed again.
                    listTage2CheckOk.clear();
                    listTage2CheckOk.addAll(listTage2Check);
                    listTage3CheckOk.clear();
                    listTage3CheckOk.addAll(listTage3Check);
                    initTagHeadView();
                    popupWindowTopHotelType.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 酒店筛选 酒店主题分类
     */
    private void initTagHeadView() {
        // Joins names and codes with commas in selection order. For example, themes A (code a) and
        // B (code b) plus room type C (code c) give strHotelTypeCode "a,b", strFamilyTypeCode "c"
        // and the tab label "A,B,C". With nothing selected, the label goes back to "筛选".
        strHotelTypeName = "";
        strHotelTypeCode = "";
        strFamilyTypeName = "";
        strFamilyTypeCode = "";
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            if (strHotelTypeName.equals("")) {
                strHotelTypeName = listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = listTage2CheckOk.get(i).getTypeCode();
            } else {
                strHotelTypeName = strHotelTypeName + "," + listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = strHotelTypeCode + "," + listTage2CheckOk.get(i).getTypeCode();
            }
        }
        for (int i = 0; i < listTage3CheckOk.size(); i++) {
            if (strFamilyTypeName.equals("")) {
                strFamilyTypeName = listTage3CheckOk.get(i).getTypeName();
                strFamilyTypeCode = listTage3CheckOk.get(i).getTypeCode();
            } else {
                strFamilyTypeName = strFamilyTypeName + "," + listTage3CheckOk.get(i).getTypeName();
                strFamilyTypeCode = strFamilyTypeCode + "," + listTage3CheckOk.get(i).getTypeCode();
            }
        }

        if (strHotelTypeName.equals("")) {
            if (!Utils.isNull(strFamilyTypeName)) {
                tv4.setTextColor(getResources().getColor(R.color.color_main));
                setTextView(tv4, strFamilyTypeName, null, null);
            } else {
                setTextView(tv4, "筛选", null, null);
            }
        } else {
            if (!Utils.isNull(strFamilyTypeName)) {
                tv4.setTextColor(getResources().getColor(R.color.color_main));
                setTextView(tv4, strHotelTypeName + "," + strFamilyTypeName, null, null);
            } else {
                tv4.setTextColor(getResources().getColor(R.color.color_main));
                setTextView(tv4, strHotelTypeName, null, null);
            }
        }
        // Paging restarts at 1 whenever the theme or room-type selection is committed.
        nowCurrentage = 1;
        getPageHotelInfoList("" + nowCurrentage, "20");
    }

    /**
     * Passes the hotel code, the current dates and the intent's lat and lng to ShareBaseHotelHome.
     * These are the intent values, not ConfigApplication's fallback, so they can be null. distance
     * is passed only when the hotel has one.
     */
    public void jumpDetail(ResultShareBaseListEntity2 hotel) {
        System.out.println(hotel.toString());
        Intent intent = new Intent();
        intent.setClass(ShareBaseListActivity.this, ShareBaseHotelHome.class);
        intent.putExtra("hotelCode", hotel.getCode());
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        if (!Utils.isNull(hotel.getDistance())) {
            intent.putExtra("distance", hotel.getDistance());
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns stop here, so the cases below can read data's extras. The switch goes
        // by resultCode, not by the 1108, 1109 and 1110 request codes.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            case constants.HOTEL_RESULT_CODE:
                // searchKey takes whatever the search screen returns, even null, and an empty key
                // restores the placeholder. City code and name change only when the result carries
                // them.
                searchKey = data.getExtras().getString("searchKey");
                String resultSearchCityCode = data.getExtras().getString("cityCode");
                String resultSearchCityName = data.getExtras().getString("cityName");
                if (!Utils.isNull(searchKey)) {
                    btnSearchHotel.setText(searchKey);
                } else {
                    btnSearchHotel.setText("输入酒店名称");
                }
                if (!Utils.isNull(resultSearchCityCode)) {
                    cityCode = resultSearchCityCode;
                }
                if (!Utils.isNull(resultSearchCityName)) {
                    cityName = resultSearchCityName;
                    tvCityName.setText(cityName.trim());
                }
                nowCurrentage = 1;
                getPageHotelInfoList("" + nowCurrentage, "20");
                break;
            case constants.CITYLISTACTIVITY_RESULT_CODE: // 选择目标城市
                // cityCode is replaced even when the result carries none, and the area and
                // distance filters are kept. Page "1" with size "10" is requested directly, and
                // case 10101 sets nowCurrentage back to 1 when the response arrives.
                resultCityName = data.getExtras().getString("resultCityName");
                resultCityCode = data.getExtras().getString("resultCityCode");
                setTextView(tvCityName, resultCityName, null, null);
                cityCode = resultCityCode;
                // 获取酒店列表
                getPageHotelInfoList("1", "10");
                break;
            case constants.CITYAREA_RESULT_CODE: // 区域选择
                areaCode = data.getExtras().getString("resultAreaCode");
                areaName = data.getExtras().getString("resultAreaName");
                // distance is only set when the area screen returns no area code. The returned
                // name then acts as a distance label, for example "3km", which the list request
                // turns into metres. An area with a code sends areaCode instead, and distance
                // is cleared.
                if (Utils.isNull(areaCode)) {
                    distance = areaName;
                } else {
                    distance = null;
                }
                nowCurrentage = 1;
                getPageHotelInfoList("" + nowCurrentage, "20");
                // An empty area name puts back the neutral "区域" label, the same text initData
                // tests for.
                if (Utils.isNull(areaName)) {
                    tv1.setTextColor(getResources().getColor(R.color.color_333));
                    setTextView(tv1, "区域", null, null);
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.color_main));
                    setTextView(tv1, areaName, null, null);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 设置入住、离店日期并刷新列表
     */
    public void setDateS(String goTime, String liTime) {
        // Assumes the date popup is open, because menuWindow is dismissed without a null check.
        // The labels and the date fields are updated before the page-1 reload, so the request
        // sends the new dates.
        menuWindow.dismiss();
        goTimeStr = goTime;
        this.liTimeStr = liTime;
        setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTime), "入住 ", null);
        setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTime), "离店 ", null);
        setBeginTime("");
        listRlt.clear();
        listTvT.clear();
        listTvD.clear();
        nowCurrentage = 1;
        getPageHotelInfoList("" + nowCurrentage, "20");
    }

    @Override
    public String getPageName() {
        return "ActivityListActivityPage";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    
    private void getBDLocation(){
    }

}
