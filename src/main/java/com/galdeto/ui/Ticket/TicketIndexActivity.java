/*
 * Drives the ticket home screen. It locates the device, settles on a city, then loads scenery
 * types with banner ads and a paged list of hot tickets for that city. Location results,
 * city-picker results and network callbacks all hand their results to MyHandler as message codes,
 * and the handler fills the header views and the list. Message 3 starts both requests. A page 1
 * response sends 10101, which replaces the list and installs load-more paging, and each later page
 * sends 10102, which appends. The chosen city is kept in resultCityName and resultCityCode, and
 * nowCurrentage tracks the last page asked for.
 */
package com.galdeto.ui.Ticket;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.LocalImageHolderView;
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
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票首页
 */
public class TicketIndexActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rltMap1;
    private TextView tvCityName;
    /**
     * Coordinates arrive as strings from the location callback and are sent with hot-ticket
     * requests only when both are non-empty.
     */
    public String longitude;// 经度
    public String latitude;// 纬度
    /**
     * Set from the city picker, or resolved from the shown city text inside the request methods.
     * Once both name and code are set, requests use the code directly without resolving again.
     * Both are also passed to the search screen, where they may still be null.
     */
    public String resultCityName;
    public String resultCityCode;
    private ImageView ivBack;
    private RelativeLayout rl_ticket_search;
    private CustomListView lv_ticket_hot;
    private ConvenientBanner convenientBanner; //横幅页
    private LinearLayout ll_point_group; //点容器
    /**
     * One dot per page of the type pager, rebuilt each time type data arrives; index 0 starts
     * focused.
     */
    private ImageView[] ivPoints; //小圆点图片
    private ViewPager vp_ticket_type;
    /**
     * Static, so it is shared by every instance of this activity; the page-change listener reads
     * it at the moment a page is selected.
     */
    private static int totalPage; //总页数
    /**
     * Holds only the items of the most recent hot-ticket response, not everything shown in the
     * list.
     */
    private List<TicketAll.Data.TicketItem> mTicketItems;
    private RelativeLayout rl_ticket_type;
    private LinearLayout ll_noData;

    /**
     * On KitKat and later the status bar is made translucent before the layout is set. initView
     * must run before initDate because the location callback writes to tvCityName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_ticket_index);
        initView();
        initDate();
    }

    /**
     * The banner, dot group, type pager, type area and empty-data view live in a header inflated
     * into the hot list. They scroll with the list, so they must be looked up on that header
     * rather than on the activity.
     */
    private void initView() {
        lv_ticket_hot = (CustomListView) findViewById(R.id.lv_ticket_hot);
        rltMap1 = (RelativeLayout) findViewById(R.id.rltMap1);
        tvCityName = (TextView) findViewById(R.id.tvCityName);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rl_ticket_search = (RelativeLayout) findViewById(R.id.rl_ticket_search);


        View headview = getLayoutInflater().inflate(R.layout.activity_ticket_index_head, null);
        lv_ticket_hot.addHeaderView(headview);
        convenientBanner = (ConvenientBanner) headview.findViewById(R.id.convenientBanner);
        ll_point_group = (LinearLayout) headview.findViewById(R.id.ll_point_group);
        vp_ticket_type = (ViewPager) headview.findViewById(R.id.vp_ticket_type);
        rl_ticket_type = (RelativeLayout) headview.findViewById(R.id.rl_ticket_type);
        ll_noData = (LinearLayout) headview.findViewById(R.id.ll_noData);

        rltMap1.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rl_ticket_search.setOnClickListener(this);
    }

    /**
     * Location is requested before the adapter is attached. The adapter wraps the same list
     * instance that messages 10101 and 10102 later refill, so that field must never be reassigned.
     */
    private void initDate() {
        getNowLocation();
        myTicketAllAdapter = new MyTicketAllAdapter(list, TicketIndexActivity.this);
        lv_ticket_hot.setAdapter(myTicketAllAdapter);
    }

    /**
     * Latest parsed hot-ticket response; the load-more listener reads its totalPage each time it
     * fires.
     */
    private TicketAll ticketAll;

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 调转门票详情
     */
    public void jumpToDetail(TicketAll.Data.TicketItem item) {
        // Only the item's scenery id is handed to TicketMain.
        Intent intoDetail = new Intent(TicketIndexActivity.this, TicketMain.class);
        intoDetail.putExtra("sceneryId", item.sceneryId);
        startActivity(intoDetail);
    }


    /**
     * Asks the shared location helper for a position; every branch is decided in the callback. On
     * success with city, latitude and longitude all present, the city text is set and message 3 is
     * sent. When location fails, a fixed default city is shown and message 3 is sent. On success
     * with any of the three values missing, nothing is sent, so the screen stays empty until the
     * user picks a city.
     */
    private void getNowLocation() {
        final BdLocationUtil mLocationUtil = BdLocationUtil.getInstance();
        mLocationUtil.requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(String city, String lat, String lon, boolean isLocationSuccess) {
                if (!Utils.isNull(city) && !Utils.isNull(lat) && !Utils.isNull(lon)
                        && isLocationSuccess) {
                    final String cityStr = city;

                    latitude = lat;
                    longitude = lon;
                    String result = DateUtils.getCityNameTicket(TicketIndexActivity.this, cityStr);
                    // A known ticket city is shown by its table name; otherwise the raw located
                    // name is kept and, once hot data has loaded, a page 1 refresh message is
                    // sent as well.
                    if (!Utils.isNull(result)) {
                        tvCityName.setText(result);
                    } else {
                        tvCityName.setText(cityStr);
                        if (mTicketItems != null && ticketAll != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 10101;
                            mHandler.sendMessage(msg);
                        }
                    }
                    // Sent in both sub-branches, so types and page 1 are fetched whether or not
                    // the city was found in the ticket table; getTicketHot then resolves the shown
                    // text again.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                } else {
                    // A successful fix that lacks city or coordinates falls through here and does
                    // nothing.
                    if (!isLocationSuccess) {
                        // A fixed default city is shown so the requests triggered by message 3
                        // have a name to resolve into a code.
                        tvCityName.setText("北京");
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }, TicketIndexActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 1110 is not checked in onActivityResult; only the picker's result code
            // selects the reload.
            case R.id.rltMap1:
                Intent intentCity = new Intent(TicketIndexActivity.this, CityAllListNewActivity.class);
                intentCity.putExtra("nowCity", tvCityName.getText().toString());
                intentCity.putExtra("type", "ticket_tc");
                startActivityForResult(intentCity, 1110);
                break;
            case R.id.ivBack:
                finish();
                break;
            // resultCityCode and resultCityName may still be null here if no request has resolved
            // them yet.
            case R.id.rl_ticket_search:
                Intent intent = new Intent(this, TicketSearchActivity.class);
                intent.putExtra("index", "index");
                intent.putExtra("cityCode", resultCityCode);
                intent.putExtra("cityName", resultCityName);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the city and both lists unchanged.
        if (resultCode == RESULT_CANCELED) {

        } else if (resultCode == constants.CITYLISTACTIVITY_RESULT_CODE) {
            // data is read without a null check, so this branch requires the picker to return an
            // Intent with this result code. Setting both fields first makes the two requests below
            // use the new code directly instead of re-resolving the shown text.
            resultCityName = data.getStringExtra("resultCityName");
            resultCityCode = data.getStringExtra("resultCityCode");
            setTextView(tvCityName, resultCityName, null, null);
            getTicketType();
            getTicketHot("1");
        }
    }

    /**
     * Last page number requested. onLoadMore increments it before sending, and it is stepped back
     * when that request fails or returns a non-200 code, so a retry asks for the same page. For
     * example, at 2 a load-more sets it to 3 and sends "3"; on failure it goes back to 2.
     */
    private int nowCurrentage = 1;
    private boolean isPullDown = false;
    /**
     * Every item shown so far, owned by myTicketAllAdapter. It is cleared and refilled on page 1
     * and appended to on later pages.
     */
    private List<TicketAll.Data.TicketItem> list = new ArrayList<>();
    private MyTicketAllAdapter myTicketAllAdapter;

    /**
     * Posts one page of hot tickets, limit 10, and routes a successful result to the handler: page
     * "1" sends 10101 and any higher page sends 10102. currentPage is a decimal string; values
     * below 1 send neither message.
     */
    private void getTicketHot(final String currentPage) {
        Map<String, String> requestMap = new HashMap<String, String>();
        // A city already fixed by the picker or an earlier resolve is used as it is.
        if (!Utils.isNull(resultCityName) && !Utils.isNull(resultCityCode)) {
            requestMap.put("cityCode", resultCityCode);
        } else {
            // With no city text yet, location is requested again and no request is sent; message 3
            // from that callback calls back here.
            if (Utils.isNull(tvCityName.getText().toString()
                    .trim())) {
                getNowLocation();
                return;
            } else {
                // The shown text is mapped through the ticket city table. If no code is found, a
                // toast is shown and the request still goes out, only without cityCode.
                resultCityName = DateUtils.getCityNameTicket(this, tvCityName.getText().toString().trim());
                resultCityCode = DateUtils.getCityCodeTicket(this, tvCityName.getText().toString().trim());
                if (!Utils.isNull(resultCityCode)) {
                    requestMap.put("cityCode", resultCityCode);
                    tvCityName.setText(resultCityName);
                } else {
                    Toast.makeText(this, "当前定位城市没有门票", Toast.LENGTH_LONG).show();
                }
            }
        }
        // The coordinates are sent as a pair or not at all.
        if (!Utils.isNull(latitude) && !Utils.isNull(longitude)) {
            requestMap.put("latitude", latitude);
            requestMap.put("longitude", longitude);
        }
        requestMap.put("currentPage", currentPage);
        requestMap.put("limit", "10");
        // User id and token are each added only when present, so requests without a signed-in user
        // still go out.
        User user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                requestMap.put("userId", user.getUserId() + "");//用户id
            }
            if (!Utils.isNull(user.getToken())) {
                requestMap.put("token", user.getToken());//用户token
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelshop.example/scenery/hotPage.htm",
                Utils.generateRequestParams(requestMap),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed first thing in both onFailure
                        // and onSuccess.
                        UIHelper.showLoadingDialog(TicketIndexActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // HttpUtil.detect decides which of the two messages is shown.
                        if (HttpUtil.detect(TicketIndexActivity.this)) {
                            UIHelper.show(TicketIndexActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(TicketIndexActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        // Only load-more requests roll back the page counter and stop the footer
                        // spinner; a failed page 1 leaves the list as it was.
                        if (Integer.parseInt(currentPage) > 1) {
                            nowCurrentage = Integer.parseInt(currentPage) - 1;
                            lv_ticket_hot.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole response is mapped to TicketAll, and mTicketItems and
                                // data both point into it. The handler reads these fields when the
                                // message arrives, so a newer response overwrites what an
                                // unprocessed message will show.
                                ticketAll = gson.fromJson(responseInfo.result, TicketAll.class);
                                mTicketItems = ticketAll.data.items;
                                data = ticketAll.data;
                                if (Integer.parseInt(currentPage) > 1) {
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    mHandler.sendMessage(msg);
                                } else {
                                    if (Integer.parseInt(currentPage) == 1) {
                                        Message msg = new Message();
                                        msg.what = 10101;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            } else {
                                // Same rollback as onFailure, followed by the server's own
                                // message.
                                if (Integer.parseInt(currentPage) > 1) {
                                    nowCurrentage = Integer.parseInt(currentPage) - 1;
                                    lv_ticket_hot.onLoadMoreComplete();
                                }
                                String message = json.getString("message");
                                Toaster.showLong(TicketIndexActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks code or message, ends here
                            // with no user feedback; the loading dialog is already closed.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fetches scenery types together with banner ads, sending isContainBanner "T", and sends
     * message 1 on code 200. Unlike getTicketHot it shows no loading dialog and never falls back
     * to location. With no city text it posts without cityCode; with text it puts whatever code
     * the table returns.
     */
    private void getTicketType() {
        Map<String, String> requestMap = new HashMap<String, String>();
        if (!Utils.isNull(resultCityName) && !Utils.isNull(resultCityCode)) {
            requestMap.put("cityCode", resultCityCode);
        } else {
            if (!Utils.isNull(tvCityName.getText().toString().trim())) {
                resultCityName = DateUtils.getCityNameTicket(this, tvCityName.getText().toString().trim());
                resultCityCode = DateUtils.getCityCodeTicket(this, tvCityName.getText().toString().trim());
                requestMap.put("cityCode", resultCityCode);
            }

        }
        requestMap.put("isContainBanner", "T");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelshop.example/scenery/sceneryType.htm",
                Utils.generateRequestParams(requestMap),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (HttpUtil.detect(TicketIndexActivity.this)) {
                            UIHelper.show(TicketIndexActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(TicketIndexActivity.this, "请检查你的网络");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                TicketBannerAndType mTicketB = gson.fromJson(responseInfo.result, TicketBannerAndType.class);
                                // Both lists are kept on the activity so the handler can build the
                                // pager and banner from them; message 1 reads both without null
                                // checks.
                                mTicketTypelist = mTicketB.data.tcTicketTypeList;
                                mInfoList = mTicketB.data.adInfoList;

                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(TicketIndexActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    private List<TicketBannerAndType.BannerAndType.TicketTypeList> mTicketTypelist;
    private List<TicketBannerAndType.BannerAndType.InfoList> mInfoList;
    /**
     * Same object as ticketAll.data of the latest response; its totalPage string decides whether
     * the empty-data view shows.
     */
    private TicketAll.Data data;

    /**
     * Created during construction. Network and location callbacks send it message codes instead of
     * building views themselves.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Converts dp to pixels with the display density from the inherited mContext, truncating the
     * result. At density 3.0, 205 dp gives 615 px and 115 dp gives 345 px.
     */
    private int dipToPixels(int dip) {
        Resources r = mContext.getResources();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Holds the activity only through a weak reference; once that is cleared, every message is
     * ignored.
     */
    private static class MyHandler extends Handler {

        WeakReference<TicketIndexActivity> mActivity;

        private MyHandler(TicketIndexActivity activity) {
            mActivity = new WeakReference<TicketIndexActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TicketIndexActivity activity = mActivity.get();
            if (activity != null) {
                if (msg.what == 1) {
                    // An empty type list hides the type area, but the banner below is still
                    // rebuilt.
                    if (activity.mTicketTypelist.size() <= 0) {
                        activity.rl_ticket_type.setVisibility(View.GONE);
                    } else {
                        // More than 5 types get the taller 205 dp area; 1 to 5 get 115 dp.
                        if (activity.mTicketTypelist.size() > 5) {
                            ViewGroup.LayoutParams layoutParams = activity.rl_ticket_type.getLayoutParams();
                            layoutParams.height = activity.dipToPixels(205);
                            activity.rl_ticket_type.setLayoutParams(layoutParams);
                        } else {
                            ViewGroup.LayoutParams layoutParams = activity.rl_ticket_type.getLayoutParams();
                            layoutParams.height = activity.dipToPixels(115);
                            activity.rl_ticket_type.setLayoutParams(layoutParams);
                        }
                        activity.rl_ticket_type.setVisibility(View.VISIBLE);
                        // Ten types go on each pager page: 12 types give ceil(1.2) = 2 pages, and
                        // 10 give 1. Each GridView receives the full list plus its page index and
                        // page size 10, leaving the adapter to pick its slice.
                        totalPage = (int) Math.ceil(activity.mTicketTypelist.size() * 1.0 / 10);
                        List<View> viewList = new ArrayList<View>();
                        viewList.clear();
                        for (int i = 0; i < totalPage; i++) {

                            GridView gridView = (GridView) View.inflate(activity, R.layout.gridview_item, null);
                            gridView.setAdapter(new MyGridViewAdapter(activity, activity.mTicketTypelist, i, 10));
                            viewList.add(gridView);
                        }
                        activity.vp_ticket_type.setAdapter(new MyViewPagerAdapter(viewList));
                        // The dot array and the point group are rebuilt together so their indexes
                        // match the pager pages; removeAllViews drops dots left from a previous
                        // load.
                        activity.ivPoints = new ImageView[totalPage];
                        activity.ll_point_group.removeAllViews();
                        for (int i = 0; i < totalPage; i++) {
                            activity.ivPoints[i] = new ImageView(activity);
                            if (i == 0) {
                                activity.ivPoints[i].setImageResource(R.drawable.gundong_focus);
                            } else {
                                activity.ivPoints[i].setImageResource(R.drawable.gundong_default);
                            }
                            activity.ivPoints[i].setPadding(8, 8, 8, 8);
                            activity.ll_point_group.addView(activity.ivPoints[i]);
                        }
                        // Only the dot at the selected index gets the focus image; all others are
                        // reset.
                        activity.vp_ticket_type.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                for (int i = 0; i < totalPage; i++) {
                                    if (i == position) {
                                        activity.ivPoints[i].setImageResource(R.drawable.gundong_focus);
                                    } else {
                                        activity.ivPoints[i].setImageResource(R.drawable.gundong_default);
                                    }
                                }
                            }
                        });
                    }
                    // Banner pages are the picUrl values of mInfoList in order, so a clicked
                    // position indexes straight back into mInfoList.
                    final List<String> networkImages = new ArrayList<>();
                    for (int i = 0; i < activity.mInfoList.size(); i++) {// 图片横条
                        networkImages.add(activity.mInfoList.get(i).picUrl);

                    }
                    activity.convenientBanner.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, networkImages)
                            //设置指示器图片
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue});


                    // Turns the banner automatically every 3000 ms.
                    activity.convenientBanner.startTurning(3000);
                    activity.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Clicks on ads with an empty outHref are ignored.
                            if (!Utils.isNull(activity.mInfoList.get(position).outHref)) {
                                DateUtils.JumpAll(activity, activity.mInfoList.get(position).outHref);
                            }
                        }
                    });
                }
                if (msg.what == 2) {
                    activity.lv_ticket_hot.setAdapter(new MyTicketAllAdapter(activity.mTicketItems, activity));

                    if (activity.mTicketItems.size() > 0 && activity.mTicketItems.size() <= 10 && Integer.parseInt(activity.data.totalPage) <= 1) {
                        activity.ll_noData.setVisibility(View.GONE);
                    } else {
                        if (Integer.parseInt(activity.data.totalPage) > 1) {
                            activity.ll_noData.setVisibility(View.GONE);
                        } else {
                            activity.ll_noData.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Handles a page 1 result. The list content is replaced, paging is reset to page
                // 1, and the pull-to-refresh and load-more indicators are closed 1.5 s later.
                if (msg.what == 10101) {
                    activity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.lv_ticket_hot.onRefreshComplete();
                            activity.lv_ticket_hot.onLoadMoreComplete();
                        }
                    }, 1500);
                    activity.list.clear();
                    activity.list.addAll(activity.mTicketItems);
                    activity.myTicketAllAdapter.change(activity.list);
                    activity.nowCurrentage = 1;
                    activity.isPullDown = false;
                    // The load-more listener is set only when the server reports more than one
                    // page. Each time it fires it compares nowCurrentage with the latest
                    // totalPage. For example, with totalPage "3" the first load-more sends "2",
                    // the second sends "3", and the third shows a no-more toast.
                    if (Integer.parseInt(activity.ticketAll.data.totalPage) > 1) {
                        activity.lv_ticket_hot.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (activity.nowCurrentage >= Integer.parseInt(activity.ticketAll.data.totalPage)) {
                                    Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT).show();
                                    activity.lv_ticket_hot.onLoadMoreComplete();
                                    return;
                                }
                                activity.nowCurrentage++;
                                activity.getTicketHot(activity.nowCurrentage + "");
                            }
                        });
                    }


                    // The empty-data view is hidden when totalPage is above 1, or when totalPage
                    // is at most 1 and there are 1 to 10 items. Otherwise it shows, as with 0
                    // items and totalPage "0".
                    if (activity.mTicketItems.size() > 0 && activity.mTicketItems.size() <= 10 && Integer.parseInt(activity.data.totalPage) <= 1) {
                        activity.ll_noData.setVisibility(View.GONE);
                    } else {
                        if (Integer.parseInt(activity.data.totalPage) > 1) {
                            activity.ll_noData.setVisibility(View.GONE);
                        } else {
                            activity.ll_noData.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (msg.what == 10102) {
                    // Later pages append to the shared list and close the load-more spinner; the
                    // page counter was already advanced in onLoadMore.
                    activity.list.addAll(activity.mTicketItems);
                    activity.myTicketAllAdapter.change(activity.list);
                    activity.lv_ticket_hot.onLoadMoreComplete();
                }
                // Starts both requests for the city now settled. The type request and the page 1
                // hot request run independently and may finish in either order.
                if (msg.what == 3) {
                    activity.getTicketType();
                    activity.getTicketHot("1");
                }
            }
        }
    }

}
