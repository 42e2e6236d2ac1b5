/*
 * Shows a paged list of bargain hotels for one city and date range, and lets the user narrow it by
 * area or distance, price range with star tiers, sort order, bed and family tags, and keyword.
 * Every filter change writes its choice into activity fields, resets nowCurrentage to 1 and calls
 * getPageHotelInfoList, which builds one request from all those fields together. Each reply is
 * parsed into resultHotelEntity and then handed to myHandler, whose message code chooses between
 * replacing the list (first page) and appending to it (later pages). Results from the search, area
 * and city screens come back through onActivityResult. A coupon banner flag and a filter attribute
 * list are each fetched once at start.
 */
package com.galdeto.ui.warehouse.bargain;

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
import com.galdeto.adapter.bargain.MyBargainHotelListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.bargain.ResultBargainHotelListEntity;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.my.coupon.MyNewCouponEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.entity.sharebase.ResultAttributEntity;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Search.ShareBaseSearchActivityold;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.ui.warehouse.CityAllListNewActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowNewDateShareBase;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceHotel;
import com.galdeto.widget.popupwindow.PopupWindowTopBargainType;
import com.galdeto.widget.popupwindow.PopupWindowTopSort;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 特价酒店列表
 */

public class BargainHotelsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * onCreate loads these from UserService, and the request methods read UserService again
     * instead of relying on these copies.
     */
    private String token;
    private User user;
    private int userId;
    private CustomListView lvProductProject;
    private MyBargainHotelListAdapter myhoetlAdapter;
    /**
     * Holds the most recent parsed list reply. Each successful list request overwrites it before
     * posting to myHandler, and the load-more listener reads its total page count when it fires.
     * It therefore always reflects the latest reply, not the page that is on screen.
     */
    private ResultBargainHotelListEntity resultHotelEntity = new ResultBargainHotelListEntity();
    /**
     * Backing list shared with myhoetlAdapter. Several places cast it to ArrayList, which works
     * only while it stays the ArrayList created here. A first-page reply replaces its content and
     * later pages append to it.
     */
    private List<ResultShareBaseListEntity2> listHotel = new ArrayList<ResultShareBaseListEntity2>();
    private boolean isFirstCome = false;
    private String cityCode, cityName;
    /**
     * Check-in and check-out strings, sent as startTime and endTime. They come from the launching
     * intent, get default values in initData when absent, and are replaced by setDateS.
     */
    public String goTimeStr, liTimeStr;
    /**
     * Coordinates from the launching intent. When they are absent, the list request falls back to
     * the ConfigApplication values. Both are passed unchanged to the area picker and the hotel
     * detail screen.
     */
    private String lat, lng;
    private String searchKey;
    public RelativeLayout lastRltClick;
    public TextView lastTvDate, lastTvType, lastTvStock;
    private ImageView ivBack;
    private TextView tvLoad;
    private TextView tvFailure;
    View headView;
    private RelativeLayout rltCXSX;
    private RelativeLayout rltDefault, rltDefaultHead, rltHeadTuijian;
    private RelativeLayout rlt1, rlt2, rlt3, rlt4;
    private TextView tv1, tv2, tv3, tv4;
    private TextView tvCityName;
    private ImageView iv1, iv2, iv3, iv4;
    public TextView tvRuZhu, tvLiDian;
    private LinearLayout lytDate;
    private Button btnSearchHotel;
    private ImageView ivMap, ivJumpUrl, ivClose;
    private RelativeLayout rltMap1, showFlag;
    private List<HotelType> listTheme = new ArrayList<HotelType>();
    private List<HotelType> listFamily = new ArrayList<HotelType>();
    /**
     * Comma-joined names and codes of the confirmed tags, rebuilt by initTagHeadView;
     * strHotelTypeCode is sent as bedCode. The star name and code start from intent extras and are
     * rebuilt by initStartView.
     */
    private String strHotelTypeName = "", strHotelTypeCode = "";
    private String strFamilyTypeName = "", strFamilyTypeCode = "";
    private String strStarName = "", strStarCode = "";
    /**
     * Star tier toggles for the price popup. They are seeded from the intent, flipped by
     * itemsOnClick1, and passed into each new popup so it opens with the previous picks.
     */
    private boolean isSelectJJX = false, isSelectSSSS = false, isSelectSXGD = false, isSelectWXHH = false;
    /**
     * Price slider indexes from 0 to 6. The defaults 0 and 6 span the whole slider, and no price
     * bound is sent until the user confirms a range in the popup.
     */
    private int left = 0, right = 6;
    /**
     * Set only when the price popup is confirmed, so both stay null before that and no price bound
     * is sent. The 不限 marker means no bound on that side and is never sent.
     */
    private String minPrice,maxPrice;
    /**
     * Area picker result. When the picker returns no code, its name is used as a distance label
     * instead (see onActivityResult).
     */
    private String areaCode, areaName;
    private String distance;// 距离筛选(1km/3km/5km/10km)
    /**
     * setDateS empties these three public lists after a new date range is chosen.
     */
    public List<RelativeLayout> listRlt = new ArrayList<RelativeLayout>();
    public List<TextView> listTvD = new ArrayList<TextView>();
    public List<TextView> listTvT = new ArrayList<TextView>();
    private boolean isPullDown = false;// 当前是什么状态，上拉还是下拉
    /**
     * nowCurrentage is the last page requested. Refresh and every filter change set it to 1, load
     * more increments it before sending, and a failed later page rolls it back by one.
     */
    private int page;// 当前页
    private int nowCurrentage = 1;
    /**
     * A new popup is built on every open. setDateS and itemsOnClick both dismiss menuWindow, so
     * they need showDateSelect to have run first.
     */
    private PopupWindowNewDateShareBase menuWindow;
    private PopupWindowSelectorPriceHotel menuWindow1;
    private PopupWindowTopSort popupWindowTopSort;
    private PopupWindowTopBargainType popupWindowTopHotelType;
    /**
     * Last attribute reply; message 300 reads it to refill listFamily.
     */
    private ResultAttributEntity resultAttributEntity;
    boolean isHasHeadView = false;
    private String resultCityName, resultCityCode;
    MyNewCouponEntity myNewCouponEntity;
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * Posted by todelete after a reply with code 200, so the toast appears through myHandler.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;

    /**
     * The no-argument Handler binds to the thread that builds the activity, which is the main
     * thread, so every list and view update from a network reply runs there. Code 300 refills the
     * family tags, 10101 replaces the list with page one, 10102 appends a later page, and 2 shows
     * the delete toast. Each case reads the shared entity fields rather than the message, so the
     * field must be written before the message is sent.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    break;
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单删除成功！");
                    break;
                case 300://属性加载
                    if (Utils.isNull(resultAttributEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultAttributEntity.getData())) {
                        return;
                    }
                    //赋值亲子
                    if (!Utils.isNull(resultAttributEntity.getData().getFamilyList())) {
                        // listFamily is refilled in place instead of being replaced, so each new
                        // tag popup gets this same list object. A reply without a family list
                        // keeps the previous entries.
                        listFamily.clear();
                        listFamily.addAll(resultAttributEntity.getData().getFamilyList());
                    }
                    break;
                case 10101://刷新列表
                    // The list is cleared before the null checks, and the adapter is told at
                    // once, so a reply without data shows an empty list.
                    listHotel.clear();
                    myhoetlAdapter.change((ArrayList<ResultShareBaseListEntity2>) listHotel);
                    if (Utils.isNull(resultHotelEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotelEntity.getData())) {
                        lvProductProject.onRefreshComplete();
                        return;
                    }
                    if( Utils.isNull(resultHotelEntity.getData())){
                        return;
                    }
                    // An items value of null hides the empty panel and the retry text and adds
                    // nothing. An items list of size 0 takes the else branch and makes rltDefault
                    // visible.
                    if(Utils.isNull(resultHotelEntity.getData().getItems())){
                        rltDefault.setVisibility(View.GONE);
                        tvLoad.setVisibility(View.GONE);
                    }else {
                        rltDefault.setVisibility(View.GONE);
                        tvLoad.setVisibility(View.GONE);
                        listHotel.addAll(resultHotelEntity.getData().getItems());
                        if (Utils.isEqualsZero(resultHotelEntity.getData().getItems().size())) {
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                        } else {
                            rltDefault.setVisibility(View.GONE);
                        }
                        myhoetlAdapter.change((ArrayList<ResultShareBaseListEntity2>) listHotel);
                        // Resetting the page here keeps load more counting from 1 whatever the
                        // page counter held before, for example after a city change that requested
                        // page "1" directly.
                        nowCurrentage = 1;
                        // The refresh and load-more indicators both close after a fixed 1500 ms
                        // delay, not at once.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvProductProject.onRefreshComplete();
                                lvProductProject.onLoadMoreComplete();
                            }
                        }, 1500);
                        isPullDown = false;
                        int countPage = resultHotelEntity.getData().getTotalPage();
                        if (countPage > 1) {// 如果总页数大于1就开启加载更多的功能，否则不开启，避免出现错误
                            // A new listener is installed on each first-page reply whose total is
                            // above one page. Example: totalPage 3 lets load more request pages 2
                            // and 3, and a third trigger shows the no-more toast.
                            lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // The total is read from resultHotelEntity at the moment load
                                    // more fires, so a newer first-page reply changes the limit an
                                    // older listener checks.
                                    if (nowCurrentage < resultHotelEntity.getData().getTotalPage()) {
                                        // 如果当前页数小于总页数就加载数据，获取当前页数+1页的数据，达到加载更多的目的
                                        nowCurrentage++;
                                        getPageHotelInfoList(nowCurrentage + "", "20");
                                    } else {// 当前页数已到总页数就提示没有更多了！
                                        showToast("没有更多了！");
                                        // 加载完了要关闭加载圈
                                        lvProductProject.onLoadMoreComplete();
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 10102://加载更多

                    if (Utils.isNull(resultHotelEntity)) {
                        return;
                    }
                    // A later-page reply without data or items undoes the increment made before
                    // the request, so the next load more asks for that page again. Example: page 3
                    // coming back empty leaves nowCurrentage at 2.
                    if (Utils.isNull(resultHotelEntity.getData())) {
                        nowCurrentage--;
                        lvProductProject.onLoadMoreComplete();
                        return;
                    }
                    if(Utils.isNull(resultHotelEntity.getData().getItems())){
                        nowCurrentage--;
                        lvProductProject.onLoadMoreComplete();
                        return;
                    }
                    // New items are appended after the ones already shown and the adapter is told
                    // about the whole list.
                    listHotel.addAll(resultHotelEntity.getData().getItems());
                    myhoetlAdapter.change((ArrayList<ResultShareBaseListEntity2>) listHotel);
                    lvProductProject.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }

    };

    private PayStatusReceiver contractStatusReceiver;

    /**
     * Every filter seed is read from the launching intent before initView, because initView writes
     * cityName into tvCityName. initView must run before initData, which sets text on the views
     * that initView finds. The receiver registered here on mContext is the same one that onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        //添加Action
        intentFilter.addAction("payListStatus");
        //创建BroadcastReceiver
        contractStatusReceiver = new PayStatusReceiver();
        // This registration and the unregisterReceiver call in onDestroy must stay paired on the
        // same mContext.
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.bargain_hotel_list);
        user = UserService.get(this);
        // UserService.get must return a user here, because userId and token are read without a
        // null check.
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
        searchKey= getIntent().getStringExtra("searchKey");
        // When the intent carries no indexes, the slider defaults to the full 0 to 6 range.
        left= getIntent().getIntExtra("left",0);
        right= getIntent().getIntExtra("right",6);
        cityCode = getIntent().getStringExtra("cityCode");
        cityName = getIntent().getStringExtra("cityName");
        initView();
        initData();

    }

    /**
     * Sends the coupon, attribute and first list requests, then wires pull to refresh. The adapter
     * is created last, after the first list request has gone out. The reply reaches the adapter
     * only as a later myHandler message, after this method has returned, so the adapter exists by
     * then.
     */
    private void initData() {
        getShowCoupon();
        if(!Utils.isNull(searchKey)){
            btnSearchHotel.setText(searchKey);
        }

        // Clears the working bed selection, then adds the twelve fixed bed types to listTheme,
        // each with the flag F. listTheme is not cleared first, so this code depends on initData
        // running once per activity.
        listTage2Check.clear();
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
        listTheme.add(hotelType1);
        listTheme.add(hotelType2);
        listTheme.add(hotelType3);
        listTheme.add(hotelType4);
        listTheme.add(hotelType5);
        listTheme.add(hotelType6);
        listTheme.add(hotelType7);
        listTheme.add(hotelType8);
        listTheme.add(hotelType9);
        listTheme.add(hotelType10);
        listTheme.add(hotelType11);
        listTheme.add(hotelType12);
        // tv1 is shown in the main colour only when it holds an area name instead of the 区域
        // placeholder.
        if (!tv1.getText().toString().equals("区域")) {
            tv1.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            tv1.setTextColor(getResources().getColor(R.color.color_333));
        }
        // Only goTimeStr is tested. When the intent gave no check-in date, both dates come from
        // DateUtils helpers and are stored back into the fields, so every later request has dates
        // to send.
        if (!Utils.isNull(goTimeStr)) {
            setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
            setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);
        } else {
            goTimeStr = DateUtils.getDateENNO();
            liTimeStr = DateUtils.getTomoData();
            setTextView(tvRuZhu, DateUtils.getMMDDNoYY(goTimeStr), "入住 ", null);
            setTextView(tvLiDian, DateUtils.getMMDDNoYY(liTimeStr), "离店 ", null);
        }
        // tv2 shows the star name passed in, or the 价格星级 placeholder when there is none.
        if (!Utils.isNull(strStarName)) {
            setTextView(tv2, strStarName, null, null);
        } else {
            setTextView(tv2, "价格星级", null, null);
        }
        getBaseAttributes();
        getPageHotelInfoList(nowCurrentage + "", "20");
        // Pull to refresh restarts at page one, so the reply goes to the replace branch, 10101.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getPageHotelInfoList(nowCurrentage + "", "20");
            }
        });
        myhoetlAdapter = new MyBargainHotelListAdapter(this, (ArrayList<ResultShareBaseListEntity2>) listHotel);
        lvProductProject.setAdapter(myhoetlAdapter);
    }
    /**
     * Asks whether to show the coupon banner for type house_bar. On code 200 with data, a showFlag
     * of T shows the banner and any other value hides it; an absent flag leaves the banner as the
     * layout set it. The parsed entity is kept for the ivJumpUrl link.
     */
    private void getShowCoupon() {
        user = UserService.get(this);
        token =user.getToken();
        userId = user.getUserId();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "house_bar");
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.hotel-app.example/sys/listShowCoupFlag.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect picks the toast: one text when it reports true, a prompt
                        // to check the network otherwise. The loading dialog is closed in both
                        // cases.
                        if (HttpUtil.detect(BargainHotelsListActivity.this)) {
                            Toaster.showLong(BargainHotelsListActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(BargainHotelsListActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("是否显示优惠券=" + arg0.result);
                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // An empty data field stops here and leaves myNewCouponEntity
                                // null, so tapping the banner link does nothing.
                                if (Utils.isNull(json.getString("data"))) {
                                    return;
                                }
                                myNewCouponEntity = gson.fromJson(arg0.result, MyNewCouponEntity.class);
                                if (Utils.isNull(myNewCouponEntity)) {
                                    return;
                                }
                                if (Utils.isNull(myNewCouponEntity.getData().getShowFlag())) {
                                } else {
                                    if (myNewCouponEntity.getData().getShowFlag().equals("T")) {

                                        showFlag.setVisibility(View.VISIBLE);
                                    } else {
                                        showFlag.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                json.getString("message");
                                if (code.equals("1017")) {

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取上次点击的 自定义菜单项
     *
     * @return
     */
    public RelativeLayout getLastRltClick() {
        return lastRltClick;
    }

    /**
     * 设置上次点击的 自定义菜单项
     *
     * @param lastRltClick
     */
    public void setLastRltClick(RelativeLayout lastRltClick) {
        this.lastRltClick = lastRltClick;
    }

    /**
     * 得到上次点击时间日期
     *
     * @return
     */
    public TextView getLastTvDate() {
        return lastTvDate;
    }

    /**
     * 设置上次点击时间日期的控件
     *
     * @param lastTvDate
     */
    public void setLastTvDate(TextView lastTvDate) {
        this.lastTvDate = lastTvDate;
    }

    /**
     * 获取上次点击产品名字控件
     *
     * @return
     */
    public TextView getLastTvType() {
        return lastTvType;
    }

    /**
     * 设置上次点击产品名字控件
     *
     * @param lastTvType
     */
    public void setLastTvType(TextView lastTvType) {
        this.lastTvType = lastTvType;
    }

    /**
     * 获取上次点击套餐类型控件
     *
     * @return
     */
    public TextView getLastTvStock() {
        return lastTvStock;
    }

    /**
     * 设置上次点击套餐类型控件
     *
     * @param lastTvStock
     */
    public void setLastTvStock(TextView lastTvStock) {
        this.lastTvStock = lastTvStock;
    }

    private void initView() {
        // Finds the views and wires the click handlers. rltCXSX and the two head panels live in
        // the inflated header view, and rltCXSX is hidden at once.
        showFlag = (RelativeLayout) findViewById(R.id.showFlag);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivJumpUrl = (ImageView) findViewById(R.id.ivJumpUrl);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        headView = LayoutInflater.from(this).inflate(R.layout.share_base_list_head, null);
        rltDefaultHead = (RelativeLayout) headView.findViewById(R.id.rltDefaultHead);
        rltHeadTuijian = (RelativeLayout) headView.findViewById(R.id.rltHeadTuijian);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        rltCXSX = (RelativeLayout) headView.findViewById(R.id.rltCXSX);
        rltCXSX.setVisibility(View.GONE);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvCityName = (TextView) findViewById(R.id.tvCityName);
        setTextView(tvCityName, cityName, null, null);
        rltMap1 = (RelativeLayout) findViewById(R.id.rltMap1);


        rltCXSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        if (!Utils.isNull(goTimeStr)) {

        }
        tvLoad.setOnClickListener(BargainHotelsListActivity.this);
        lvProductProject.setOnItemClickListener(this);

        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);
        rlt4.setOnClickListener(this);
        // Passes the current button text as nowSearchKey unless it is blank or still the 输入酒店名称
        // placeholder. The search result comes back through onActivityResult under
        // HOTEL_RESULT_CODE.
        btnSearchHotel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BargainHotelsListActivity.this,ShareBaseSearchActivityold.class);
                if(!Utils.isNull(btnSearchHotel.getText().toString().trim())&&!btnSearchHotel.getText().toString().equals("输入酒店名称")){
                    intent.putExtra("nowSearchKey",btnSearchHotel.getText().toString().trim());
                }
                startActivityForResult(intent, 1108);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        // Clears beginTime, then builds one DateEntity for each month that DateUtils.getThreeMonth
        // returns. A month entry M gives start = getStartTime(M + "-01"), end = getEndTime(start),
        // and every date between them. The picker then opens with the current check-in and
        // check-out labels.
        lytDate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBeginTime("");
                DateUtils.getThreeMonth();
                List<DateEntity> list = new ArrayList<DateEntity>();
                for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
                    String begin = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
                    String end = DateUtils.getEndTime(begin);
                    DateEntity dateEntity = new DateEntity();
                    dateEntity.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
                    dateEntity.setDates(DateUtils.findDates(begin, end));
                    list.add(dateEntity);
                }
                System.out.println(list.toString());
                showDateSelect((ArrayList<DateEntity>) list);
            }
        });
        // Opens the city list with the current city and type house_bar. Its result comes back as
        // CITYLISTACTIVITY_RESULT_CODE.
        rltMap1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BargainHotelsListActivity.this, CityAllListNewActivity.class);
                intent.putExtra("nowCity", cityName);
                intent.putExtra("type", "house_bar");
                startActivityForResult(intent, 1110);
            }
        });
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showFlag.setVisibility(View.GONE);
            }
        });
        // Does nothing until getShowCoupon has stored an entity with a non-empty url; after that,
        // DateUtils.JumpAll opens that url.
        ivJumpUrl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(myNewCouponEntity)) {
                    return;
                }
                if (Utils.isNull(myNewCouponEntity.getData().getUrl())) {
                    return;
                }
                DateUtils.JumpAll(BargainHotelsListActivity.this, myNewCouponEntity.getData().getUrl());
            }
        });
    }

    private void showDateSelect(ArrayList<DateEntity> list) {
        // The popup gets itemsOnClick, which only dismisses it on its close button, plus the
        // current date labels. It is shown at the bottom centre of the showPop view.
        menuWindow = new PopupWindowNewDateShareBase(this, itemsOnClick, list,
                tvRuZhu.getText().toString(), tvLiDian.getText().toString());
        // 显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    /**
     * 开始时间
     */
    public String beginTime;

    /**
     * 获取开始时间
     *
     * @return
     */
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * 设置开始时间
     *
     * @param beginTime
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Routes the back button, the four filter tabs and the retry text. Only rlt1 leaves the
     * screen, with request code 1109; rlt2 to rlt4 open popups below rlt3. tvLoad retries
     * nowCurrentage as it stands, so page 1 is reloaded while page 3 is appended again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.rlt1://区域
                // The area picker gets the current tv1 text and areaCode, together with the
                // coordinates and the city code.
                Intent intent = new Intent();
                intent.setClass(this, BargainAreaActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("areaName", tv1.getText());
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("cityCode",cityCode);
                if (!Utils.isNull(tvCityName)) {
                }
                startActivityForResult(intent, 1109);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rlt2://价格星级
                showPopupWindowHotel();
                break;
            case R.id.rlt3://排序
                showPopupWindowTopSort();
                break;
            case R.id.rlt4://更多筛选 床型 亲子
                showPopupWindowTopHotelType();
                break;
            case R.id.tvLoad://加载
                getPageHotelInfoList(nowCurrentage + "", "20");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the price and star popup from the stored flags and slider indexes, so it reopens with
     * the last state, and drops it below rlt3 rather than rlt2, the tab that opened it.
     */
    private void showPopupWindowHotel() {
        menuWindow1 = new PopupWindowSelectorPriceHotel(this, itemsOnClick1, isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH, left, right);
        // 测量PopupWindow的宽高
        int popupWindowWidth = rlt3.getMeasuredWidth();
        int popupWindowHeight = rlt3.getMeasuredHeight();
        int[] location = new int[2];
        rlt3.getLocationOnScreen(location);
        menuWindow1.showAsDropDown(rlt3);
    }

    /**
     * The current tv3 text goes to the popup as the active sort label.
     */
    private void showPopupWindowTopSort() {
        popupWindowTopSort = new PopupWindowTopSort(this, itemDelete,
                tv3.getText().toString());
        // 测量PopupWindow的宽高
        int popupWindowWidth = rlt3.getMeasuredWidth();
        int popupWindowHeight = rlt3.getMeasuredHeight();
        int[] location = new int[2];
        rlt3.getLocationOnScreen(location);
        popupWindowTopSort.showAsDropDown(rlt3);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivClose) {
                menuWindow.dismiss();
            }
        }
    };
    /**
     * Handles the price popup. Each tier row toggles its flag and restyles the matching text view
     * in the popup at once, but nothing is sent until btnOk. The flags live on the activity, so
     * toggles stay in place even if the popup closes without being confirmed.
     */
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltJJX://经济型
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
                case R.id.rltSSSS://实用舒适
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
                case R.id.rltSXGD://高档舒适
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
                case R.id.rltWXHH://五星豪华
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
                // Reads the slider and maps each index to a step of 200: 0 gives 0, 1 gives 200,
                // and so on up to 5, which gives 1000, while 6 gives 不限. Example: left 1 and right
                // 3 give minPrice 200 and maxPrice 600.
                case R.id.btnOk://确定
                    left = menuWindow1.rangebar.getLeftIndex();
                    right = menuWindow1.rangebar.getRightIndex();
                    // Only both ends at index 0 are refused, with a toast, and the popup stays
                    // open. Equal ends at any other index are accepted; 3 and 3 give 600 to 600.
                    if (left ==right) {
                        if(left==0){
                            showToast("选择区间价格会搜到更多您满意的哦~~");
                            return;
                        }
                    }
                    // 根据左右Index换算价格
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
                default:
                    break;
            }
        }
    };

    /**
     * DateUtils.initStartPriceView turns the tier flags into a string; a non-empty result is split
     * at = into the star name, then the code. This method then writes a label into tv2 and reloads
     * from page one. Labels: left 0, right 2 gives ¥400 以下; left 2, right 3 gives ¥400 - ¥600;
     * left 2, right 6 gives ¥400 以上; equal ends give a single price; left 0, right 6 shows only
     * the star name, or the 价格星级 placeholder when none is chosen.
     */
    private void initStartView() {

        String star = DateUtils.initStartPriceView(isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH);
        if (!Utils.isNull(star)) {
            String[] s = star.split("=");
            strStarName = s[0];
            strStarCode = s[1];
        } else {
            strStarName = "";
            strStarCode = "";
        }
        // btnOk is the only caller and sets both prices first, so neither is null here.
        if (!maxPrice.equals("不限")) {
            if (minPrice.equals(maxPrice)) {
                String text = "¥" + maxPrice + " " + strStarName;
                setTextView(tv2, text, null, null);
            } else {
                if (minPrice.equals("0")) {
                    String text = "¥" + maxPrice + " " + "以下" + " " + strStarName;
                    setTextView(tv2, text, null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_main));
                } else {
                    String text = "¥" + minPrice + " - " + "¥" + maxPrice + " " + strStarName;
                    setTextView(tv2, text, null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_main));
                }
            }
        } else {
            // An open top with a 不限 minimum happens only when both ends are at index 6. The label
            // then holds just the star name, which may be empty.
            if (minPrice.equals("不限")) {
                String text = strStarName;
                setTextView(tv2, text, null, null);
                tv2.setTextColor(getResources().getColor(R.color.color_main));
            } else if (minPrice.equals("0")) {
                String text = strStarName;
                if (Utils.isNull(text)) {
                    setTextView(tv2, "价格星级", null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_333));
                } else {
                    setTextView(tv2, text, null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_main));
                }
            } else {
                String text = "¥" + minPrice + " " + "以上" + " " + strStarName;
                if (Utils.isNull(text)) {
                    setTextView(tv2, "价格星级", null, null);
                    tv2.setTextColor(getResources().getColor(R.color.color_333));
                } else {
                    tv2.setTextColor(getResources().getColor(R.color.color_main));
                    setTextView(tv2, text, null, null);

                }
            }
        }
        // Any price or star change restarts paging, so the reply replaces the list.
        nowCurrentage = 1;
        getPageHotelInfoList(nowCurrentage + "", "20");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    /**
     * The popup receives the fixed bed types, the working bed selection, the family types from the
     * attribute reply and the working family selection. The four casts work only while these lists
     * stay the ArrayLists created in their declarations.
     */
    private void showPopupWindowTopHotelType() {
        popupWindowTopHotelType = new PopupWindowTopBargainType(this, itemClick,
                (ArrayList<HotelType>) listTheme, (ArrayList<HotelType>) listTage2Check,
                (ArrayList<HotelType>) listFamily, (ArrayList<HotelType>) listTage3Check);
        // 测量PopupWindow的宽高
        int popupWindowWidth = rlt3.getMeasuredWidth();
        int popupWindowHeight = rlt3.getMeasuredHeight();
        int[] location = new int[2];
        rlt3.getLocationOnScreen(location);
        popupWindowTopHotelType.showAsDropDown(rlt3);

    }


    /**
     * 跳转到填写订单
     *
     * @param entity
     */
    public void toBookRoom(ResultOrderListEntity1 entity) {
        // A null entity only shows a toast. Otherwise base id, name and code are each added only
        // when non-empty, so the booking screen may get any subset of them.
        Intent intent = new Intent(BargainHotelsListActivity.this, BookingHotelRoomActivity.class);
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
        // Matches the registration in onCreate, so the receiver is released with the activity.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Each tag group has a working list that changes while the popup is open and an Ok list
     * holding the last confirmed choice. Only btnOk copies working into Ok, and only the Ok lists
     * feed initTagHeadView.
     */
    private List<HotelType> listTage2CheckOk = new ArrayList<HotelType>();
    private List<HotelType> listTage2Check = new ArrayList<HotelType>();
    private List<HotelType> listTage3CheckOk = new ArrayList<HotelType>();
    private List<HotelType> listTage3Check = new ArrayList<HotelType>();




    /**
     * Sort flags are sent as T or F on every list request. itemDelete sets at most one of them to
     * T, and the first sort option sets all three to F.
     */
    private String isDistance = "F";
    private String isLowPrice = "F";
    private String isHighPrice = "F";

    /**
     * Applies a choice from the sort popup. It writes the option's label into tv3, sets the flags,
     * dismisses the popup and reloads from page one. Example: rltSort3 sends isLowPrice T with the
     * other two flags F.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override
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
     * btnCancel and btnNo both empty the working and the confirmed tag lists, but only btnCancel
     * closes the popup. Neither reloads the list or rewrites tv4, so the joined bed code stays in
     * the requests until the next btnOk rebuilds it. btnOk copies the working lists into the
     * confirmed ones, then rebuilds the labels and reloads.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnCancel:
                    listTage2CheckOk.clear();
                    listTage2Check.clear();
                    listTage3CheckOk.clear();
                    listTage3Check.clear();
                    popupWindowTopHotelType.dismiss();
                    break;
                case R.id.btnNo:
                    listTage2CheckOk.clear();
                    listTage2Check.clear();
                    listTage3CheckOk.clear();
                    listTage3Check.clear();
                    break;
                case R.id.btnOk:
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
     * Adds a bed type to the working selection unless an equal one is already there, so checking
     * it twice still leaves one entry. Equality follows HotelType.equals.
     */
    public void setCheckTag2(HotelType hotelType) {
        boolean check = false;
        for (int i = 0; i < listTage2Check.size(); i++) {
            if (hotelType.equals(listTage2Check.get(i))) {
                check = true;
                break;
            }
        }
        if (!check) {
            listTage2Check.add(hotelType);
        }
    }

    /**
     * List.remove drops the first equal entry and does nothing when there is none.
     */
    public void setNoCheckTag2(HotelType hotelType) {
        listTage2Check.remove(hotelType);
    }

    /**
     * Same rule as setCheckTag2, applied to the working family selection.
     */
    public void setCheckTag3(HotelType hotelType) {
        boolean check = false;
        for (int i = 0; i < listTage3Check.size(); i++) {
            if (hotelType.equals(listTage3Check.get(i))) {
                check = true;
                break;
            }
        }
        if (!check) {
            listTage3Check.add(hotelType);
        }
    }

    /**
     * Removes the first equal family type; nothing changes when it is absent.
     */
    public void setNoCheckTag3(HotelType hotelType) {
        listTage3Check.remove(hotelType);
    }


    /**
     * 删除订单
     */
    public void todelete() {

        // Posts the current user id and token as an order cancel request. On code 200 the adapter
        // is refreshed and myHandler shows the deleted toast. On code 1017 the stored user is
        // removed and the login screen opens. Any other code shows the server message.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", user.getUserId() + "");
        paramsMap.put("token", user.getToken());
        HttpUtils httpUtilsOrder = new HttpUtils();
        httpUtilsOrder.send(HttpRequest.HttpMethod.POST,
                "https://api.hotel-app.example/order/cancelOrder.htm", Utils.generateRequestParams(paramsMap),

                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failure also shows the empty panel with a network failure text, the
                        // same way a failed list load does.
                        if (HttpUtil.detect(BargainHotelsListActivity.this)) {
                            Toaster.showLong(BargainHotelsListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(BargainHotelsListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        System.out.println("删除订单的结果=" + result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                for (int i = 0; i < listHotel.size(); i++) {
                                }
                                myhoetlAdapter.change((ArrayList<ResultShareBaseListEntity2>) listHotel);
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = json.getString("message");
                                Toaster.showLong(BargainHotelsListActivity.this, msg);
                                if (code.equals("1017")) {
                                    UserService.delete(BargainHotelsListActivity.this);
                                    Intent intent = new Intent(BargainHotelsListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 获取特价酒店列表
     */
    private void getPageHotelInfoList(String currentage, String limit) {
        // Builds one request from every filter field and posts it. The caller's page number also
        // picks the reply path: above 1 the result is appended (10102), otherwise it replaces the
        // list (10101). currentage must be a decimal integer string, because both callbacks parse
        // it.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // userId and token are sent only for a user with a phone number. userId is put again
        // further down whenever it is set, so it can go out without a token.
        if (!Utils.isNull(user.getTelNum())) {
            paramsMap.put("userId", user.getUserId() + "");
            paramsMap.put("token", user.getToken());
        }
        paramsMap.put("cityCode", cityCode);//城市编号
        paramsMap.put("startTime", goTimeStr);//开始日期
        paramsMap.put("endTime", liTimeStr);//离店日期
        // A supplied lat is sent when it is non-zero and otherwise left out, with no fallback.
        // Only an absent lat falls back to ConfigApplication. Example: lat "0" sends no latitude
        // at all. Any value present must parse as a double.
        if (!Utils.isNull(lat)) {
            if(Double.parseDouble(lat)!=0){
                paramsMap.put("lat", lat);//纬度
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLat())) {
                if(Double.parseDouble(ConfigApplication.getInstanse().getLat())!=0) {
                    paramsMap.put("lat", ConfigApplication.getInstanse().getLat());//纬度
                }
            }
        }
        // Longitude follows the same rules but is checked on its own, so one coordinate can be
        // sent without the other.
        if (!Utils.isNull(lng)) {
            if(Double.parseDouble(lng)!=0){
                paramsMap.put("lng", lng);//经度
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLng())) {
                if(Double.parseDouble(ConfigApplication.getInstanse().getLng())!=0){
                    paramsMap.put("lng", ConfigApplication.getInstanse().getLng());//经度
                }
            }
        }
        paramsMap.put("isHighPrice", isHighPrice);//价格从高到底排序T开启
        paramsMap.put("isLowPrice", isLowPrice);//T 价格从低到高排序开启
        paramsMap.put("isDistance", isDistance);//按距离排序开启
        // Price bounds are sent only after the price popup has been confirmed, and a 不限 end is
        // left out. Example: left 2, right 6 sends lowPrice 400 and no highPrice.
        if (!Utils.isNull(minPrice)) {
            if(!minPrice.equals("不限")){
                paramsMap.put("lowPrice", minPrice);//最小价格
            }
        }
        if (!Utils.isNull(maxPrice)) {
            if(!maxPrice.equals("不限")) {
                paramsMap.put("highPrice", maxPrice);//最大价格
            }
        }
        if (!Utils.isNull(areaCode)) {
            paramsMap.put("areaCode", areaCode);
        }
        // The distance label becomes metres: 1km gives 1000, 3km 3000, 5km 5000 and 10km 10000.
        // 全部, or any other label, adds no distance.
        if (!Utils.isNull(distance)) {
            if (distance.equals("1km")) {
                paramsMap.put("distance", 1000 + "");
            } else if (distance.equals("3km")) {
                paramsMap.put("distance", 3000 + "");
            } else if (distance.equals("5km")) {
                paramsMap.put("distance", 5000 + "");
            }else if (distance.equals("10km")) {
                paramsMap.put("distance", 10000 + "");
            } else if (distance.equals("全部")) {
            }
        }
        // The confirmed bed codes are sent comma-joined, for example 1000000,2000000 for the first
        // two bed types.
        if (!Utils.isNull(strHotelTypeCode)) {//床型
            paramsMap.put("bedCode", strHotelTypeCode);
        }
        if (!Utils.isNull(strStarCode)) {//星级
            paramsMap.put("star", strStarCode);
        }
        if (!Utils.isNull(searchKey)) {//关键字
            paramsMap.put("searchKey", searchKey);
        }
        if (!Utils.isNull(user.getUserId())) {
            paramsMap.put("userId", user.getUserId() + "");
        }
        if (!Utils.isNull(currentage)) {
            paramsMap.put("currentPage", currentage);
        }
        if (!Utils.isNull(limit)) {
            paramsMap.put("limit", "10");
        }

        HttpUtils httpUtilsOrder = new HttpUtils();
        httpUtilsOrder.send(HttpRequest.HttpMethod.POST,
                "https://api.hotel-app.example/bargain/hotel/pageHotelInfo.htm", Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Each list request opens a loading dialog, and both callbacks close it.
                        UIHelper.showLoadingDialog(BargainHotelsListActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(BargainHotelsListActivity.this)) {
                            Toaster.showLong(BargainHotelsListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(BargainHotelsListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                        // A failed later page rolls nowCurrentage back to one less than the page
                        // requested and stops the load-more spinner. A failed first page leaves
                        // the list as it was.
                        if (Integer.parseInt(currentage) > 1) {
                            nowCurrentage = Integer.parseInt(currentage) - 1;
                            lvProductProject.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("活动列表的结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {

                            JSONObject json = new JSONObject(arg0.result);
                            System.out.print("特价酒店列表=" + arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The parsed reply replaces resultHotelEntity before the message
                                // is sent, because myHandler reads this field and not the message.
                                resultHotelEntity = gson
                                        .fromJson(arg0.result,
                                                ResultBargainHotelListEntity.class);
                                if (Integer.parseInt(currentage) > 1) {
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
                                // A non-200 reply for a later page rolls back the page counter the
                                // same way a failed request does.
                                if (Integer.parseInt(currentage) > 1) {
                                    nowCurrentage = Integer.parseInt(currentage) - 1;
                                    lvProductProject.onLoadMoreComplete();
                                }
                                String msg = json.getString("message");
                                Toaster.showLong(BargainHotelsListActivity.this, msg);
                                // Code 1017 removes the stored user, opens the login screen and
                                // closes this screen.
                                if (code.equals("1017")) {
                                    UserService.delete(BargainHotelsListActivity.this);
                                    Intent intent = new Intent(BargainHotelsListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    finish();
                                    return;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取属性
     */
    private void getBaseAttributes() {
        // Requests the filter attributes with an empty parameter map. On code 200 the reply is
        // stored in resultAttributEntity, and message 300 copies its family list into listFamily
        // for the tag popup. A failure shows the same failure panel as the list request.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        HttpUtils httpUtilsOrder = new HttpUtils();
        httpUtilsOrder.send(HttpRequest.HttpMethod.POST,
                "https://api.hotel-app.example/shareBase/baseAttributes.htm", Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(BargainHotelsListActivity.this)) {
                            Toaster.showLong(BargainHotelsListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(BargainHotelsListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("活动列表的结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {

                            JSONObject json = new JSONObject(arg0.result);
                            System.out.print("筛选listType=" + arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {

                                Gson gson = new Gson();
                                resultAttributEntity = gson
                                        .fromJson(arg0.result,
                                                ResultAttributEntity.class);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = json.getString("message");
                                Toaster.showLong(BargainHotelsListActivity.this, msg);
                                if (code.equals("1017")) {
                                    UserService.delete(BargainHotelsListActivity.this);
                                    Intent intent = new Intent(BargainHotelsListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    finish();
                                    return;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Branches on the result code, not the request code, and a cancelled result changes nothing.
     * Each handled branch stores the returned value and reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {

        } else {
            switch (resultCode) {
                case constants.HOTEL_RESULT_CODE:
                    // searchKey is replaced even when the returned value is empty. That removes
                    // the keyword from later requests, while the button keeps its old text.
                    searchKey= data.getExtras().getString("searchKey");

                    if(!Utils.isNull(searchKey)){
                        btnSearchHotel.setText(searchKey);
                    }
                    nowCurrentage = 1;
                    getPageHotelInfoList(nowCurrentage + "", "20");
                    break;
                case constants.CITYAREA_RESULT_CODE:
                    // The area screen returns either an area code or, with no code, a distance
                    // label in resultAreaName. An empty code moves that name into distance, and a
                    // present code clears distance, so area and distance never filter together.
                    areaCode = data.getExtras().getString("resultAreaCode");
                    areaName = data.getExtras().getString("resultAreaName");
                    if(Utils.isNull(areaCode)){
                        distance=areaName;
                    }else{
                        distance=null;
                    }
                    nowCurrentage = 1;
                    getPageHotelInfoList(nowCurrentage + "", "20");
                    // An empty name restores the 区域 placeholder. The reload above has already been
                    // sent by this point.
                    if (Utils.isNull(areaName)) {
                        tv1.setTextColor(getResources().getColor(R.color.color_333));
                        setTextView(tv1, "区域", null, null);
                        return;
                    }
                    tv1.setTextColor(getResources().getColor(R.color.color_main));
                    setTextView(tv1, areaName, null, null);
                    break;
                case constants.CITYLISTACTIVITY_RESULT_CODE:
                    // The city code is looked up from the returned name, then page 1 is requested.
                    // The first-page reply resets nowCurrentage to 1.
                    resultCityName = data.getExtras().getString("resultCityName");
                    resultCityCode = DateUtils.getCityCode1(this, resultCityName);
                    setTextView(tvCityName, resultCityName, null, null);
                    cityCode= resultCityCode;
                    getPageHotelInfoList("1", "10");

                    break;
            }
        }

    }

    /**
     * Joins the confirmed names and codes with commas in list order, then writes tv4: the bed
     * names, the family names, both joined by a comma, or the 筛选 placeholder when neither is set.
     * It then reloads from page one. Example: confirmed 大床 and 双床 give the names 大床,双床 and the
     * codes 1000000,2000000.
     */
    private void initTagHeadView() {
        strHotelTypeName = "";
        strHotelTypeCode = "";
        strFamilyTypeName = "";
        strFamilyTypeCode = "";
        for (int i = 0; i < listTage2CheckOk.size(); i++) {
            // An empty string marks the first entry, which is taken as it is; each later entry is
            // prefixed with a comma.
            if (strHotelTypeName.equals("")) {
                strHotelTypeName = listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = listTage2CheckOk.get(i).getTypeCode();
            } else {
                strHotelTypeName = strHotelTypeName + ","
                        + listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode = strHotelTypeCode + ","
                        + listTage2CheckOk.get(i).getTypeCode();
            }

        }
        for (int i = 0; i < listTage3CheckOk.size(); i++) {
            if (strFamilyTypeName.equals("")) {
                strFamilyTypeName = listTage3CheckOk.get(i).getTypeName();
                strFamilyTypeCode = listTage3CheckOk.get(i).getTypeCode();
            } else {
                strFamilyTypeName = strFamilyTypeName + ","
                        + listTage3CheckOk.get(i).getTypeName();
                strFamilyTypeCode = strFamilyTypeCode + ","
                        + listTage3CheckOk.get(i).getTypeCode();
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
        nowCurrentage = 1;
        getPageHotelInfoList(nowCurrentage + "", "20");
    }

    /**
     * 跳转详情
     *
     * @param rsb
     */
    public void jumpDetail(ResultShareBaseListEntity2 rsb) {
        // Opens the hotel page with the hotel id, this screen's own coordinates and dates, and the
        // hotel's distance only when it is non-empty.
        System.out.println(rsb.toString());
        Intent intent = new Intent();
        intent.setClass(this, BargainHotelHome.class);
        intent.putExtra("hotelId", rsb.getHotelId());
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        if (!Utils.isNull(rsb.getDistance())) {
            intent.putExtra("distance", rsb.getDistance());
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


    public void setDateS(String gotime, String litime) {
        // menuWindow must already exist from showDateSelect, because it is dismissed first. The
        // new dates are stored and both labels rewritten. beginTime and the three public view
        // lists are cleared, and page one is reloaded for the new range.
        menuWindow.dismiss();
        goTimeStr = gotime;
        liTimeStr = litime;
        setTextView(tvRuZhu, DateUtils.getMMDDNoYY(gotime), "入住 ", null);
        setTextView(tvLiDian, DateUtils.getMMDDNoYY(litime), "离店 ", null);
        setBeginTime("");
        listRlt.clear();
        listTvT.clear();
        listTvD.clear();
        nowCurrentage = 1;
        getPageHotelInfoList(nowCurrentage + "", "20");
    }

    private void getBDLocation() {
    }

    @Override
    public String getPageName() {
        return "ActivityListActivityPage";
    }

    /**
     * Receives the payListStatus action registered in onCreate. onReceive only matches that action
     * and does nothing else, so the broadcast does not reload the list.
     */
    class PayStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("payListStatus")) {
            }
        }
    }
}
