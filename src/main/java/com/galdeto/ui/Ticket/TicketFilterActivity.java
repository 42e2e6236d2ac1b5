/*
 * Shows a paged list of scenic-spot tickets for one city and rebuilds it whenever the user changes
 * the sort order, theme, grade or price filter, the today-usable switch, the search keyword or the
 * city. Each of these changes writes to the activity's filter fields and then calls
 * getTicketFilter with page "1". That method turns the fields into POST parameters and may first
 * run a location lookup. On a "200" reply it stores the parsed items in mTicketItems and posts a
 * message. MyHandler then replaces the shown list for page 1 or appends to it for later pages,
 * while the refresh and load-more listeners feed nowCurrentage back into getTicketFilter.
 */
package com.galdeto.ui.Ticket;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.warehouse.CityAllListNewActivity;
import com.galdeto.utils.BdLocationUtil;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowAI;
import com.galdeto.widget.popupwindow.PopupWindowFilter;
import com.galdeto.widget.popupwindow.PopupWindowTheme;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票列表页
 */
public class TicketFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ll_filter_all is the bar that all three popups drop down below; ll_reset_all is the list's
     * empty view and holds the reset button.
     */
    private LinearLayout ll_filter_all, ll_reset_all;
    private PopupWindowAI popupWindowAI;
    private PopupWindowTheme popupWindowTheme;
    /**
     * The green arrow marks a filter tab that has a value chosen, and the black one marks a tab at
     * its default.
     */
    private Drawable drawableRightGreen, drawableRightBlack;// 箭头
    private MyTicketAllAdapter myTicketAllAdapter;// 列表适配器

    private TextView tvCityName;// 城市名

    private CustomListView lv_ticket_hot;// 门票列表

    private TextView tv_ticket_ai;// 智能排序
    private TextView tv_ticket_theme;// 主题
    private TextView tv_ticket_filter;// 筛选
    private TextView tv_ticket_isToday;// 当天可用
    private TextView et_ticket_key;// 搜索框
    private RelativeLayout rl_search;// 搜索布局

    /**
     * Themes currently selected; getTicketFilter joins their ticketType values with commas into
     * the "type" parameter, and the theme popup receives this list to show what is checked.
     */
    private List<TicketBannerAndType.BannerAndType.TicketTypeList> mThemeFilter = new ArrayList<TicketBannerAndType.BannerAndType.TicketTypeList>();
    /**
     * Conditions from the filter popup: entries starting with "L" or "H" carry a minimum or
     * maximum price after the letter, and grade labels such as "5A" or "其他" are mapped to grade
     * digits.
     */
    private List<String> data = new ArrayList<String>();

    private String cityName;
    private String cityCode;
    /**
     * Filled only when no cityCode is known, by looking up the name shown in tvCityName.
     */
    private String resultCityName;
    private String resultCityCode;
    private String latitude;
    private String longitude;
    private String chooseType;
    /**
     * Theme code passed in by the starting intent; it is sent as "type" only while mThemeFilter is
     * empty, and it is cleared once it has been sent.
     */
    private String ticketType;// 主题类型

    /**
     * Last page requested: MyHandler sets it to 1 after a first page, load-more raises it by one,
     * and a failed or rejected later page lowers it again so the next load-more asks for the same
     * page.
     */
    private int nowCurrentage = 1;// 页码
    /**
     * Set to true when pull-to-refresh starts a reload and back to false once the first page has
     * been shown.
     */
    private boolean isPullDown = false;// 是否为下拉刷新
    /**
     * mTicketItems holds only the page the server returned most recently, while list collects
     * every page shown so far and is the list handed to the adapter.
     */
    private List<TicketAll.Data.TicketItem> mTicketItems = new ArrayList<TicketAll.Data.TicketItem>();
    private List<TicketAll.Data.TicketItem> list = new ArrayList<TicketAll.Data.TicketItem>();// 用来显示给列表界面

    /**
     * Last parsed search response; MyHandler and the load-more listener read data.totalPage from
     * it as a decimal string.
     */
    private TicketAll ticketAll;// model
    /**
     * Themes returned by getTicketType; the theme popup's grid positions follow this list's
     * indexes.
     */
    private List<TicketBannerAndType.BannerAndType.TicketTypeList> mTicketTypelist;// model
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Holds the activity through a WeakReference, so a message still queued after the activity is
     * gone does not keep it alive; every branch first checks that the activity still exists.
     */
    private static class MyHandler extends Handler {
        WeakReference<TicketFilterActivity> mActivity;
        private MyHandler(TicketFilterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TicketFilterActivity activity = mActivity.get();
            if (activity != null) {
                // 10101 is posted for a successful page-1 reply: the shown list is replaced, not
                // appended to.
                if (msg.what == 10101) {// 第一页（刷新）
                    // The refresh and load-more indicators are closed 1.5 seconds later rather
                    // than at once, while the new data is shown right away.
                    activity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.lv_ticket_hot.onRefreshComplete();
                            activity.lv_ticket_hot.onLoadMoreComplete();
                        }
                    }, 1500);
                    // Clearing before addAll drops earlier pages, so a refresh or a filter change
                    // starts the list from scratch.
                    activity.list.clear();
                    activity.list.addAll(activity.mTicketItems);
                    activity.myTicketAllAdapter.change(activity.list);
                    activity.nowCurrentage = 1;
                    activity.isPullDown = false;
                    // The load-more listener is installed only when the server reports more than
                    // one page; with totalPage "1" no listener is set here.
                    if (Integer.parseInt(activity.ticketAll.data.totalPage) > 1) {
                        activity.lv_ticket_hot.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Example: with totalPage "3" and nowCurrentage 3, the toast is
                                // shown and no request is made; with nowCurrentage 2, the page
                                // becomes 3 and page "3" is requested.
                                if (activity.nowCurrentage >= Integer.parseInt(activity.ticketAll.data.totalPage)) {
                                    Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT).show();
                                    activity.lv_ticket_hot.onLoadMoreComplete();
                                } else {
                                    activity.nowCurrentage = activity.nowCurrentage + 1;
                                    activity.getTicketFilter(activity.nowCurrentage + "");
                                }
                            }
                        });
                    }
                } else if (msg.what == 10102) {// 加载更多
                    // 10102 is posted for a later page: its items are appended after those already
                    // shown.
                    activity.list.addAll(activity.mTicketItems);
                    activity.myTicketAllAdapter.change(activity.list);
                    activity.lv_ticket_hot.onLoadMoreComplete();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes the intent's values into the
        // views it looks up.
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_ticket_filter);
        initView();
        initData();

    }

    private void initView() {
        // Both arrow drawables are loaded once and reused by every tab whose state changes.
        drawableRightGreen = getResources().getDrawable(R.drawable.mp_jiantou_focus);
        drawableRightBlack = getResources().getDrawable(R.drawable.mp_jiantou_default);
        LinearLayout ll_ticket_ai = (LinearLayout) findViewById(R.id.ll_ticket_ai);
        LinearLayout ll_ticket_theme = (LinearLayout) findViewById(R.id.ll_ticket_theme);
        LinearLayout ll_ticket_filter = (LinearLayout) findViewById(R.id.ll_ticket_filter);
        LinearLayout ll_ticket_isToday = (LinearLayout) findViewById(R.id.ll_ticket_isToday);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        ll_filter_all = (LinearLayout) findViewById(R.id.ll_filter_all);
        tv_ticket_ai = (TextView) findViewById(R.id.tv_ticket_ai);
        tv_ticket_theme = (TextView) findViewById(R.id.tv_ticket_theme);
        tv_ticket_filter = (TextView) findViewById(R.id.tv_ticket_filter);
        tvCityName = (TextView) findViewById(R.id.tvCityName);
        lv_ticket_hot = (CustomListView) findViewById(R.id.lv_ticket_hot);
        tv_ticket_isToday = (TextView) findViewById(R.id.tv_ticket_isToday);
        et_ticket_key = (TextView) findViewById(R.id.et_ticket_key);
        ll_reset_all = (LinearLayout) findViewById(R.id.ll_reset_all);
        Button bt_reset_all = (Button) findViewById(R.id.bt_reset_all);
        RelativeLayout rltMap1 = (RelativeLayout) findViewById(R.id.rltMap1);// 切换城市按钮

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        // All clickable views share this activity's onClick, which tells them apart by view id.
        ivBack.setOnClickListener(this);
        rltMap1.setOnClickListener(this);
        bt_reset_all.setOnClickListener(this);
        ll_ticket_ai.setOnClickListener(this);
        ll_ticket_theme.setOnClickListener(this);
        ll_ticket_filter.setOnClickListener(this);
        ll_ticket_isToday.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = this.getIntent();
        // Each extra is copied only when Utils.isNull reports a value, so missing extras leave the
        // field at its default.
        if (!Utils.isNull(intent.getStringExtra("chooseType"))) {
            chooseType = intent.getStringExtra("chooseType");
        }
        if (!Utils.isNull(intent.getStringExtra("cityName"))) {// 城市
            cityName = intent.getStringExtra("cityName");
            tvCityName.setText(cityName);
        }
        if (!Utils.isNull(intent.getStringExtra("cityCode"))) {// 城市
            cityCode = intent.getStringExtra("cityCode");
        }
        // Coordinates are taken only as a pair; if either one is missing, both stay null and
        // getTicketFilter will ask for the current location instead.
        if (!Utils.isNull(intent.getStringExtra("latitude")) && !Utils.isNull(intent.getStringExtra("longitude"))) {
            latitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");
        }
        if (!Utils.isNull(intent.getStringExtra("isKey"))) {// 搜索关键字
            isKey = intent.getStringExtra("isKey");
            et_ticket_key.setText(isKey);
        }
        // A theme from the intent is used only when both the code and the display name are
        // present. It is wrapped in a TicketTypeList at index 0 of mThemeFilter so that the first
        // request and the theme popup both treat it as selected, and the theme tab is marked green
        // with its name.
        if (!Utils.isNull(intent.getStringExtra("ticketType")) && !Utils.isNull(intent.getStringExtra("ticketTypeName"))) {// 主题
            ticketType = intent.getStringExtra("ticketType");
            String ticketTypeName = intent.getStringExtra("ticketTypeName");
            TicketBannerAndType ticketBanner = new TicketBannerAndType();
            TicketBannerAndType.BannerAndType lBannerAndType = ticketBanner.new BannerAndType();
            TicketBannerAndType.BannerAndType.TicketTypeList lTicketTypeList = lBannerAndType.new TicketTypeList();
            lTicketTypeList.ticketType = ticketType;
            lTicketTypeList.ticketTypeName = ticketTypeName;
            lTicketTypeList.iconUrl = "url";
            mThemeFilter.add(0, lTicketTypeList);
            tv_ticket_theme.setText(ticketTypeName);
            tv_ticket_theme.setTextColor(getResources().getColor(R.color.color_main));
            tv_ticket_theme.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
        }
        // The theme list and the first page are requested at once; both calls return before their
        // replies arrive, so the adapter set up below already exists when MyHandler uses it.
        getTicketType();
        getTicketFilter("1");
        // 设置空界面
        lv_ticket_hot.setEmptyView(ll_reset_all);
        // The adapter shares the list field, and MyHandler passes the same list to change after it
        // is updated.
        myTicketAllAdapter = new MyTicketAllAdapter(list, TicketFilterActivity.this);
        lv_ticket_hot.setAdapter(myTicketAllAdapter);
        // The empty view starts hidden so it does not flash while the first page is loading.
        ll_reset_all.setVisibility(View.GONE);
        // Pull-to-refresh always goes back to page 1, and MyHandler then replaces the shown items
        // with the new first page.
        lv_ticket_hot.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullDown = true;
                nowCurrentage = 1;
                getTicketFilter(nowCurrentage + "");
            }
        });
    }

    /**
     * 点击跳转到TicketMain
     *
     * @param data
     */
    public void jumpToDetail(TicketAll.Data.TicketItem data) {
        // Only the sceneryId of the tapped item is passed on; the detail screen works from that id
        // alone.
        Intent intent = new Intent(TicketFilterActivity.this, TicketMain.class);
        intent.putExtra("sceneryId", data.sceneryId);
        startActivity(intent);
    }

    /**
     * Set after a location attempt fails and the city falls back to "北京"; getTicketFilter reads it
     * so it does not keep asking for a location.
     */
    private boolean getLocationFailed = false;
    /**
     * Asks BdLocationUtil for the current position and restarts the search from page 1 once an
     * answer arrives, so any page the caller wanted is replaced by page 1.
     */
    private void getNowLocation() {
        BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(String result1, String result2, String result3, boolean result4) {
                // According to the comments below, result1 is a city name, result2 the latitude
                // and result3 the longitude; all three must be non-empty for the fix to be used.
                if (!Utils.isNull(result1) && !Utils.isNull(result2) && !Utils.isNull(result3)) {
                    latitude = result2;// 纬度
                    longitude = result3;// 经度
                    getLocationFailed = false;
                    // The located city replaces the label only when it is empty, so a city chosen
                    // by the user or passed in is kept.
                    if (Utils.isNull(tvCityName.getText().toString())) {
                        tvCityName.setText(DateUtils.getCityNameTicket(TicketFilterActivity.this, result1));
                    }
                    // Now that latitude and longitude are set, this call passes the location check
                    // in getTicketFilter and sends the request.
                    getTicketFilter("1");
                } else {
                    // 定位失败，默认北京
                    if (!result4) {
                        // This default applies only when result4 is false; when result4 is true
                        // and a value is missing, nothing is changed and no request is made.
                        // Setting getLocationFailed together with the "北京" label is what lets the
                        // following call skip the location step.
                        tvCityName.setText("北京");
                        getLocationFailed = true;
                        getTicketFilter("1");
                    }
                }
            }
        },TicketFilterActivity.this);
    }

    // 智能排序
    String isHot = "T";// 是否热门排序，T：热门 F：非热门
    /**
     * Sort state sent with each request. The four options in itemPopAI set these together:
     * recommended is isHot "T" with no price sort, nearest is isDistance "T", and the price
     * options set sortPrice to "ASC" or "DESC" with both flags "F".
     */
    String isDistance = "F";// 距离排序，T：离我最近 F：非离我最近
    String sortPrice = null;// 价格排序，ASC：升序 DESC：降序
    // 当天可用
    String isToday = null;
    /**
     * True while today-only is off; each tap on the today tab flips it and isToday together.
     */
    boolean firstIsToDay = true;
    // 搜索
    String isKey = null;
    /**
     * Builds the search parameters from the current filter fields and posts them, but first
     * returns early to get a location when coordinates are missing. Example: with latitude null
     * and the label "上海", it calls getNowLocation and sends nothing; once a fix arrives, a fresh
     * page-1 call is made. currentPage must be a decimal string because the callbacks parse it.
     */
    private void getTicketFilter(final String currentPage) {
        Map<String, String> params = new HashMap<String, String>();
        // The page size is fixed at 10, and the server's totalPage is relative to it.
        params.put("limit", "10");// 每页固定展示 10 条数据
        params.put("currentPage", currentPage);
        params.put("sortHot", isHot);
        params.put("sortDistance", isDistance);

        // The search and non-search branches run the same location check; they differ only in
        // adding searchKey. A location is requested unless the label reads "北京" and a previous
        // lookup already failed, which ends the loop after the fallback city has been set.
        if (!Utils.isNull(isKey)) {
            params.put("searchKey", isKey);
            if (Utils.isNull(latitude) || Utils.isNull(longitude)) {
                if (!tvCityName.getText().toString().trim().equals("北京")) {
                    getNowLocation();// 定位
                    return;
                }else {
                    if (!getLocationFailed){
                        getNowLocation();// 定位
                        return;
                    }
                }
            }
        } else {
            if (Utils.isNull(latitude) || Utils.isNull(longitude)) {
                if (!tvCityName.getText().toString().trim().equals("北京")) {
                    getNowLocation();// 定位
                    return;
                }else {
                    if (!getLocationFailed){
                        getNowLocation();// 定位
                        return;
                    }
                }
            }
        }
        // isTodayUsable is sent only while the today tab is on, with the value "T".
        if (!Utils.isNull(isToday)) {
            params.put("isTodayUsable", isToday);
        }
        // Goes through every filter entry once: "L"/"H" entries become minPrice/maxPrice with the
        // letter removed, and grade labels become digits joined by commas. Example: ["5A", "AA",
        // "L50"] gives grade "5,2" and minPrice "50".
        if (!Utils.isNull(data) && data.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).startsWith("L")) {// 低价
                    params.put("minPrice", data.get(i).substring(1, data.get(i).length()));
                }
                if (data.get(i).startsWith("H")) {// 高价
                    params.put("maxPrice", data.get(i).substring(1, data.get(i).length()));
                }
                // The first entry starts a new builder and later entries append ",digit"; labels
                // that match no case leave the builder unchanged.
                if (i == 0) {
                    switch (data.get(i)) {
                        case "5A":
                            builder = new StringBuilder("5");
                            break;
                        case "4A":
                            builder = new StringBuilder("4");
                            break;
                        case "3A":
                            builder = new StringBuilder("3");
                            break;
                        case "AA":
                            builder = new StringBuilder("2");
                            break;
                        case "A":
                            builder = new StringBuilder("1");
                            break;
                        case "其他":
                            builder = new StringBuilder("0");
                            break;
                    }
                } else {
                    switch (data.get(i)) {
                        case "5A":
                            builder.append(",");
                            builder.append("5");
                            break;
                        case "4A":
                            builder.append(",");
                            builder.append("4");
                            break;
                        case "3A":
                            builder.append(",");
                            builder.append("3");
                            break;
                        case "AA":
                            builder.append(",");
                            builder.append("2");
                            break;
                        case "A":
                            builder.append(",");
                            builder.append("1");
                            break;
                        case "其他":
                            builder.append(",");
                            builder.append("0");
                            break;
                    }
                }
            }
            if (!Utils.isNull(builder)) {
                params.put("grade", builder.toString());
            }
        }
        // Selected themes take precedence over the intent's ticketType. Example: themes with
        // ticketType "3" and "7" give type "3,7".
        if (!Utils.isNull(mThemeFilter) && mThemeFilter.size() > 0) {
            StringBuilder builder = null;
            for (int i = 0; i < mThemeFilter.size(); i++) {
                if (i == 0) {
                    builder = new StringBuilder(mThemeFilter.get(i).ticketType);
                } else {
                    builder.append(",");
                    builder.append(mThemeFilter.get(i).ticketType);
                }
            }
            params.put("type", builder.toString());
        } else if (!Utils.isNull(ticketType)) {
            params.put("type", ticketType);
            // The intent's theme is sent once and then cleared, so later requests without selected
            // themes send no type.
            ticketType = null;
        }

        if (!Utils.isNull(sortPrice)) {
            params.put("sortPrice", sortPrice);
        }
        // A cityCode from the intent or the city picker is used as it is. Otherwise the code is
        // looked up from the label's text, and the label is rewritten with the name
        // DateUtils.getCityNameTicket returns for that text.
        if (!Utils.isNull(cityCode)) {
            params.put("cityCode", cityCode);
        } else {
            if (!Utils.isNull(tvCityName.getText().toString().trim())) {
                resultCityName = DateUtils.getCityNameTicket(TicketFilterActivity.this, tvCityName.getText().toString().trim());
                resultCityCode = DateUtils.getCityCodeTicket(TicketFilterActivity.this, tvCityName.getText().toString().trim());
                params.put("cityCode", resultCityCode);
                tvCityName.setText(resultCityName);
            }
        }
        // Coordinates may still be missing here after the "北京" fallback, in which case the request
        // goes out without them.
        if (!Utils.isNull(latitude) && !Utils.isNull(longitude)) {
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        }
        // userId and token are added only for a stored user, and each one only when present.
        User user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                params.put("userId", "" + user.getUserId());
            }
            if (!Utils.isNull(user.getToken())) {
                params.put("token", user.getToken());
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.ticketshop.example/scenery/searchPage.htm";
        // The request runs asynchronously; the callbacks below change activity fields and views,
        // so the state they see is the state when the reply arrives.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The loading dialog is shown when the request starts and closed in both onSuccess
                // and onFailure.
                UIHelper.showLoadingDialog(TicketFilterActivity.this, "加载中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    // The code field is read as a string and compared with "200"; any other value
                    // shows the server's message instead of changing the list.
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        ticketAll = gson.fromJson(responseInfo.result, TicketAll.class);
                        mTicketItems = ticketAll.data.items;
                        // The page number that was sent, not nowCurrentage, decides between
                        // appending (10102) and replacing (10101); the list itself is changed only
                        // on the handler's turn.
                        if (Integer.parseInt(currentPage) > 1) {// 代表加载更多
                            Message msg = new Message();
                            msg.what = 10102;
                            mHandler.sendMessage(msg);
                        } else if (Integer.parseInt(currentPage) == 1) {// 代表第一页
                            Message msg = new Message();
                            msg.what = 10101;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // A rejected later page undoes the increment made by load-more and stops
                        // its indicator, so the next scroll retries the same page.
                        if (Integer.parseInt(currentPage) > 1) {
                            nowCurrentage = Integer.parseInt(currentPage) - 1;
                            lv_ticket_hot.onLoadMoreComplete();
                        }
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(TicketFilterActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect decides which message is shown: one asks the user to wait, the
                // other asks them to check the network.
                if (HttpUtil.detect(TicketFilterActivity.this)) {
                    UIHelper.show(TicketFilterActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(TicketFilterActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                lv_ticket_hot.onRefreshComplete();
                // As with a rejected reply, a failed later page lowers nowCurrentage back to the
                // page that was last shown.
                if (Integer.parseInt(currentPage) > 1) {
                    nowCurrentage = Integer.parseInt(currentPage) - 1;
                    lv_ticket_hot.onLoadMoreComplete();
                }
            }
        });
    }

    /**
     * 主题类型请求接口
     */
    private void getTicketType() {
        // Fetches the theme choices for the current city into mTicketTypelist, finding the city
        // code the same way getTicketFilter does. It runs at start and after each city change, so
        // the theme popup lists the themes of the city shown.
        Map<String, String> params = new HashMap<String, String>();
        if (!Utils.isNull(cityCode)) {
            params.put("cityCode", cityCode);
        } else {
            if (!Utils.isNull(tvCityName.getText().toString().trim())) {
                resultCityCode = DateUtils.getCityCodeTicket(TicketFilterActivity.this, tvCityName.getText().toString().trim());
                params.put("cityCode", resultCityCode);
            }
        }
        // isContainBanner "F" asks for the type list without banners, and only
        // data.tcTicketTypeList is kept from the reply.
        params.put("isContainBanner", "F");
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.ticketshop.example/scenery/sceneryType.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        TicketBannerAndType ticketType = gson.fromJson(responseInfo.result, TicketBannerAndType.class);
                        mTicketTypelist = ticketType.data.tcTicketTypeList;
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    } else {
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(TicketFilterActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(TicketFilterActivity.this)) {
                    UIHelper.show(TicketFilterActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(TicketFilterActivity.this, "请检查你的网络");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tabs open popups or other screens, while reset and the today toggle change fields
        // and reload page 1 straight away.
        switch (v.getId()) {
            case R.id.ivBack:// 返回键
                finish();
                break;
            case R.id.bt_reset_all:// 重置

                // Reset puts every filter back to its starting value, including the search keyword
                // and any theme from the intent, and restores each tab's default text, colour and
                // black arrow before reloading page 1. cityCode and the location are kept.
                isHot = "T";
                isDistance = "F";
                sortPrice = null;
                tv_ticket_ai.setText("智能排序");
                tv_ticket_ai.setTextColor(getResources().getColor(R.color.color_666));
                tv_ticket_ai.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);

                tv_ticket_theme.setText("主题");
                tv_ticket_theme.setTextColor(getResources().getColor(R.color.color_666));
                tv_ticket_theme.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
                mThemeFilter.clear();
                ticketType = null;

                tv_ticket_filter.setText("筛选");
                tv_ticket_filter.setTextColor(getResources().getColor(R.color.color_666));
                tv_ticket_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
                data.clear();

                isToday = null;
                firstIsToDay = true;
                tv_ticket_isToday.setTextColor(getResources().getColor(R.color.color_666));
                tv_ticket_isToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tuoyuan_333));

                isKey = null;
                et_ticket_key.setText("搜索您感兴趣的景点、城市、关键字");

                getTicketFilter("1");
                break;
            case R.id.ll_ticket_ai:// 智能排序
                showPopwindowAI();// 智能排序的popupWindow
                break;
            case R.id.rltMap1:// 更换城市
                Intent resetCity = new Intent(TicketFilterActivity.this, CityAllListNewActivity.class);
                resetCity.putExtra("nowCity", tvCityName.getText().toString());
                resetCity.putExtra("type", "ticket_tc");
                // The city picker's answer is recognised in onActivityResult by its result code,
                // not by the 1110 request code.
                startActivityForResult(resetCity, 1110);
                break;
            case R.id.ll_ticket_theme:// 主题
                showPopwindowTheme();// 主题的popupWindow
                break;
            case R.id.ll_ticket_filter:// 筛选
                showPopwindowFilter();// 筛选的popupWindow
                break;
            case R.id.ll_ticket_isToday:// 当天可用
                // The today tab works as a toggle: the first tap sends isTodayUsable "T", the next
                // tap removes it, and each tap reloads page 1.
                if (firstIsToDay) {
                    firstIsToDay = false;
                    isToday = "T";
                    tv_ticket_isToday.setTextColor(getResources().getColor(R.color.color_main));
                    tv_ticket_isToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tuoyuan_main1));
                    getTicketFilter("1");
                } else {
                    isToday = null;
                    firstIsToDay = true;
                    tv_ticket_isToday.setTextColor(getResources().getColor(R.color.color_666));
                    tv_ticket_isToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tuoyuan_333));
                    getTicketFilter("1");
                }
                break;
            case R.id.rl_search:// 搜索框
                Intent intentSearch = new Intent(TicketFilterActivity.this, TicketSearchActivity.class);
                // The current keyword and the city from the starting intent are passed on; a new
                // keyword comes back as "isNewKey".
                intentSearch.putExtra("isKey", isKey);
                intentSearch.putExtra("filter", "filter");
                intentSearch.putExtra("cityCode", cityCode);
                intentSearch.putExtra("cityName", cityName);
                startActivityForResult(intentSearch, 20);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode: RESULT_OK comes from the search screen and
        // CITYLISTACTIVITY_RESULT_CODE from the city picker. A RESULT_OK without "isNewKey" keeps
        // the old keyword but still reloads page 1.
        switch (resultCode) {
            case RESULT_OK:// 搜索
                if (!Utils.isNull(data.getStringExtra("isNewKey"))) {
                    isKey = data.getStringExtra("isNewKey");
                    et_ticket_key.setText(isKey);
                }
                getTicketFilter("1");
                break;
            case constants.CITYLISTACTIVITY_RESULT_CODE:// 更换城市
                String resultCityName = data.getStringExtra("resultCityName");
                cityCode = data.getStringExtra("resultCityCode");
                // After a city change, the theme list is fetched again along with page 1, so the
                // theme choices match the new city.
                setTextView(tvCityName, resultCityName, null, null);
                getTicketType();
                getTicketFilter("1");
                break;
        }
    }

    /**
     * 筛选的popupWindow
     */
    private void showPopwindowFilter() {
        // The popup receives the data list that is currently in force, so it can show the
        // conditions already chosen.
        PopupWindowFilter popupWindowFilter1 = new PopupWindowFilter(TicketFilterActivity.this, data);
        ll_filter_all.getMeasuredHeight();
        // 获取控件的位置信息
        int[] location = new int[2];
        ll_filter_all.getLocationOnScreen(location);
        // 在控件下方显示
        popupWindowFilter1.showAsDropDown(ll_filter_all);
    }

    /**
     * 主题的popupWindow
     */
    private void showPopwindowTheme() {
        // A new popup is built each time, with the fetched theme list and the current selection,
        // and itemPopTheme handles its buttons.
        popupWindowTheme = new PopupWindowTheme(TicketFilterActivity.this, itemPopTheme, mTicketTypelist, mThemeFilter);
        ll_filter_all.getMeasuredHeight();
        // 获取控件的位置信息
        int[] location = new int[2];
        ll_filter_all.getLocationOnScreen(location);
        // 在控件下方显示
        popupWindowTheme.showAsDropDown(ll_filter_all);
    }

    /**
     * Handles the theme popup's cancel, confirm and clear buttons. Only confirm and clear change
     * mThemeFilter and reload page 1; cancel only closes the popup.
     */
    private View.OnClickListener itemPopTheme = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNo:// 取消
                    popupWindowTheme.dismiss();
                    break;
                case R.id.btnOk:// 确定
                    mThemeFilter.clear();
                    // Confirm rebuilds the selection from the grid: position i of the popup's grid
                    // is read as mTicketTypelist entry i, and each checked one is added.
                    for (int i = 0; i < mTicketTypelist.size(); i++) {
                        if (popupWindowTheme.gvTicketThemeAdapter.getViewByPosition(i, popupWindowTheme.gv_ticket_theme).isChecked()) {// 选择
                            mThemeFilter.add(mTicketTypelist.get(i));
                        } else {
                            for (int j = 0; j < mThemeFilter.size(); j++) {
                                if (mThemeFilter.get(j).ticketType.equals(mTicketTypelist.get(i).ticketType)) {
                                    mThemeFilter.remove(j);
                                }
                            }
                        }
                    }
                    // The tab shows the selected names joined with commas, for example "A,B" for
                    // two themes, and falls back to "主题" in grey when nothing is selected.
                    if (!Utils.isNull(mThemeFilter)) {
                        StringBuilder str = new StringBuilder();
                        if (!Utils.isEqualsZero(mThemeFilter.size())) {
                            for (int i = 0; i < mThemeFilter.size(); i++) {
                                if (i == 0) {
                                    str = new StringBuilder(mThemeFilter.get(i).ticketTypeName);
                                } else {
                                    str.append(",");
                                    str.append(mThemeFilter.get(i).ticketTypeName);
                                }
                            }
                            tv_ticket_theme.setText(str.toString());
                            tv_ticket_theme.setTextColor(getResources().getColor(R.color.color_main));
                            tv_ticket_theme.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
                        } else {// 如果是0
                            tv_ticket_theme.setText("主题");
                            tv_ticket_theme.setTextColor(getResources().getColor(R.color.color_666));
                            tv_ticket_theme.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
                        }
                    } else {// 如果是null
                        tv_ticket_theme.setText("主题");
                        tv_ticket_theme.setTextColor(getResources().getColor(R.color.color_666));
                        tv_ticket_theme.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
                    }
                    popupWindowTheme.dismiss();
                    getTicketFilter("1");
                    break;
                // Clear empties the selection without reading the grid and reloads page 1 with no
                // theme filter.
                case R.id.btnClear:// 清空
                    tv_ticket_theme.setText("主题");
                    tv_ticket_theme.setTextColor(getResources().getColor(R.color.color_666));
                    tv_ticket_theme.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
                    mThemeFilter.clear();
                    popupWindowTheme.dismiss();
                    getTicketFilter("1");
                    break;
            }
        }
    };

    /**
     * 智能排序的界面
     */
    private void showPopwindowAI() {
        // Like the other popups, this one is built fresh each time and shown below the filter bar.
        popupWindowAI = new PopupWindowAI(TicketFilterActivity.this, itemPopAI);
        ll_filter_all.getMeasuredHeight();
        // 获取控件的位置信息
        int[] location = new int[2];
        ll_filter_all.getLocationOnScreen(location);
        // 在控件下方显示
        popupWindowAI.showAsDropDown(ll_filter_all);
    }

    /**
     * Each option sets the label, the green arrow and all three sort fields together, so no
     * setting from an earlier option is left behind, then closes the popup and reloads page 1.
     */
    private View.OnClickListener itemPopAI = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_ticket_highToLow:// 价格从高到低
                    tv_ticket_ai.setText("价格从高到低");
                    tv_ticket_ai.setTextColor(getResources().getColor(R.color.color_main));
                    tv_ticket_ai.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
                    popupWindowAI.dismiss();
                    isHot = "F";
                    isDistance = "F";
                    sortPrice = "DESC";
                    getTicketFilter("1");
                    break;
                case R.id.rl_ticket_lowToHigh:// 价格从低到高
                    tv_ticket_ai.setText("价格从低到高");
                    tv_ticket_ai.setTextColor(getResources().getColor(R.color.color_main));
                    tv_ticket_ai.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
                    popupWindowAI.dismiss();
                    isHot = "F";
                    isDistance = "F";
                    sortPrice = "ASC";
                    getTicketFilter("1");
                    break;
                case R.id.rl_ticket_recommend:// 推荐排序
                    tv_ticket_ai.setText("推荐排序");
                    tv_ticket_ai.setTextColor(getResources().getColor(R.color.color_main));
                    tv_ticket_ai.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
                    popupWindowAI.dismiss();
                    isHot = "T";
                    isDistance = "F";
                    sortPrice = null;
                    getTicketFilter("1");
                    break;
                case R.id.rl_ticket_near:// 离我最近
                    tv_ticket_ai.setText("距离最近");
                    tv_ticket_ai.setTextColor(getResources().getColor(R.color.color_main));
                    tv_ticket_ai.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
                    popupWindowAI.dismiss();
                    isHot = "F";
                    isDistance = "T";
                    sortPrice = null;
                    getTicketFilter("1");
                    break;
            }
        }
    };

    /**
     * 主题popupWindow选中的数据
     *
     */
    public void getChecked(List<TicketBannerAndType.BannerAndType.TicketTypeList> list) {
        // Replaces the selection list with the one passed in, so mThemeFilter then refers to the
        // caller's list.
        mThemeFilter = list;
    }

    /**
     * 重新获取条件
     */
    public void addStarFilter(List<String> list) {
        // Takes the caller's condition list as the new filter and marks the filter tab green only
        // when the list is non-empty. The label always stays "筛选", and the list is always reloaded
        // from page 1.
        data = list;// 筛选的条件
        if (!Utils.isNull(data)) {
            if (!Utils.isEqualsZero(data.size())) {
                tv_ticket_filter.setText("筛选");
                tv_ticket_filter.setTextColor(getResources().getColor(R.color.color_main));
                tv_ticket_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
            } else {
                tv_ticket_filter.setText("筛选");
                tv_ticket_filter.setTextColor(getResources().getColor(R.color.color_666));
                tv_ticket_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
            }
        } else {
            tv_ticket_filter.setText("筛选");
            tv_ticket_filter.setTextColor(getResources().getColor(R.color.color_666));
            tv_ticket_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
        }
        getTicketFilter("1");
    }

    /**
     * 重置筛选条件
     */
    public void resetFilter(List<String> list) {
        // Takes the given list as the filter, always shows the tab in its default grey state
        // whatever the list holds, and reloads page 1.
        data = list;// 筛选的条件
        tv_ticket_filter.setText("筛选");
        tv_ticket_filter.setTextColor(getResources().getColor(R.color.color_666));
        tv_ticket_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
        getTicketFilter("1");
    }

    @Override
    public String getPageName() {
        // Returns a fixed name for this screen through BaseActivity's getPageName.
        return "TicketFilterActivity";
    }

}
