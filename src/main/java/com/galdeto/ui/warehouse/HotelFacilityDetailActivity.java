/*
 * Shows one hotel's facilities, booking rules, introduction and map location on a single scrolling
 * page with four tab labels that jump to each section. onCreate reads the intent extras, initView
 * binds views and listeners, and initData attaches adapters over empty lists before calling
 * getHotelDetail. That request's success callback stores the parsed entity in resultHotel and
 * sends message 200 to myHandler. The handler then fills both lists, the introduction text and the
 * hotel coordinates, and finally calls initMap. The MapView's lifecycle is forwarded from the
 * activity's own resume, pause and destroy callbacks.
 */
package com.galdeto.ui.warehouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.hotel.MyHotelTypeFacilitysAdapterNew;
import com.galdeto.adapter.hotel.MyHotelTypeFacilitysRulesAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.order.ResultHolidayExperienceDetailEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.MapActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelFacilityDetailActivity extends BaseActivity implements OnClickListener {
    private ImageView ivBack;
    private MyScrollView scrollView;
    /**
     * Gates the scroll listener: the tab indicator follows the scroll position only while this is
     * true.
     */
    boolean isScrollw = false;
    private RelativeLayout rltBottomBar;
    ListViewForScrollView lv1, lv2;
    private TextView tvIntroduce;
    private RelativeLayout rltPhone;
    private TextView tvHotelPhone;

    /**
     * Values from the launching intent, except hotelLat and hotelLng, which myHandler fills from
     * the server response; lat and lng are the request coordinates and may differ from them.
     */
    private String hotelId, hotelName, hotelTel, hotelLat, hotelLng, goTimeStr, liTimeStr,lat,lng;

    /**
     * Universal Image Loader options that show the same drawable while loading and for an empty
     * URI, and cache images both in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.jpxl_bjyx).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.jpxl_bjyx).build();

    private RelativeLayout rltMap, rltM1, rltM2, rltM3, rltM4, rltShowWeb;
    private View view11, view22, view33, view44;
    private TextView rbt11, rbt22, rbt33, rbt44;
    private LinearLayout lytTel;
    /**
     * Filled asynchronously by the getSize methods' posted runnables, so they hold the last
     * laid-out top offsets rather than values fixed at creation.
     */
    private int rltBottomHeight = 0;
    private int webView1Height = 0;
    private int webView2Height = 0;
    private int webView3Height = 0;
    private int webView4Height = 0;

    MapView mMapView = null;
    BaiduMap baiduMap;
    private LatLng point;
    private double x, y;

    LayoutInflater layoutInflater;

    MyHotelTypeFacilitysAdapterNew myHotelTypeFacilitysAdapter;
    MyHotelTypeFacilitysRulesAdapter myHouseTypeFacilitysAdapter;
    /**
     * Start empty so the adapters can be attached in initData before any server data exists; later
     * content goes through the adapters' change methods.
     */
    private List<String> listFacility = new ArrayList<String>();
    private List<String> listPolicy = new ArrayList<String>();
    ResultHotelHomeEntity resultHotel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_facility_new);

        // Every extra may be absent, giving null, which the later Utils.isNull checks guard
        // against.
        hotelId = this.getIntent().getStringExtra("hotelId");
        hotelName = this.getIntent().getStringExtra("hotelName");
        hotelTel = this.getIntent().getStringExtra("hotelTel");
        goTimeStr = this.getIntent().getStringExtra("goTimeStr");
        liTimeStr = this.getIntent().getStringExtra("liTimeStr");
        lat = this.getIntent().getStringExtra("lat");
        lng = this.getIntent().getStringExtra("lng");

        // initView must run first because initData uses lv1 and lv2, which initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // Both adapters start on the empty lists and are refilled only when message 200 reaches
        // myHandler.
        myHotelTypeFacilitysAdapter = new MyHotelTypeFacilitysAdapterNew(this, (ArrayList) listFacility);
        lv1.setAdapter(myHotelTypeFacilitysAdapter);

        myHouseTypeFacilitysAdapter = new MyHotelTypeFacilitysRulesAdapter(this, (ArrayList) listPolicy);
        lv2.setAdapter(myHouseTypeFacilitysAdapter);

        rltPhone = (RelativeLayout) findViewById(R.id.rltPhone);
        tvHotelPhone = (TextView) findViewById(R.id.tvHotelPhone);
        // Shows the phone number passed in the intent straight away, before any server response.
        setTextView(tvHotelPhone, hotelTel, null, null);

        // Sends the detail request last, so the adapters already exist when the response's handler
        // calls change on them.
        getHotelDetail();
    }

    /**
     * Runs only from the message 200 handler, after hotelLat and hotelLng have been copied from
     * the response.
     */
    private void initMap() {
        baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Without both coordinates the method stops here, so no marker is added and the map
        // visibility is left as the layout set it.
        if (Utils.isNull(hotelLat)) {
            return;
        }
        if (Utils.isNull(hotelLng)) {
            return;
        }
        // Double.parseDouble throws on a non-numeric coordinate string, which would end this
        // handler call before the marker is drawn.
        point = new LatLng(Double.parseDouble(hotelLat), Double.parseDouble(hotelLng));
        layoutInflater = LayoutInflater.from(this);
        // The marker icon is the mark_txt layout with the hotel name, rendered to a bitmap by
        // DateUtils.getViewBitemap, so the label appears on the map itself.
        View viewText = layoutInflater.inflate(R.layout.mark_txt, null);

        TextView tvMarkName = (TextView) viewText.findViewById(R.id.tvMarkName);
        setTextView(tvMarkName, hotelName, null, null);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(DateUtils.getViewBitemap(viewText));
        OverlayOptions option = new MarkerOptions()
                .icon(bitmap)
                .position(point);
        baiduMap.addOverlay(option);
        // Centers the camera on the hotel at zoom level 16; the view is made visible only after
        // the marker and camera are set.
        MapStatus mMapStatus = new MapStatus.Builder().target(point)
                .zoom(16).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
        mMapView.setVisibility(View.VISIBLE);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        rltBottomBar = (RelativeLayout) findViewById(R.id.rltBottomBar);
        lv1 = (ListViewForScrollView) findViewById(R.id.lv1);
        lv2 = (ListViewForScrollView) findViewById(R.id.lv2);
        tvIntroduce = (TextView) findViewById(R.id.tvIntroduce);
        ivBack.setOnClickListener(this);
        lytTel = (LinearLayout) findViewById(R.id.lytTel);

        mMapView = (MapView) findViewById(R.id.bmapView);
        rltMap = (RelativeLayout) findViewById(R.id.rltMap);
        rbt11 = (TextView) findViewById(R.id.rbt11);

        rbt22 = (TextView) findViewById(R.id.rbt22);
        rbt33 = (TextView) findViewById(R.id.rbt33);
        rbt44 = (TextView) findViewById(R.id.rbt44);

        view11 = findViewById(R.id.view11);
        view22 = findViewById(R.id.view22);
        view33 = findViewById(R.id.view33);
        view44 = findViewById(R.id.view44);

        rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
        rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
        rltM3 = (RelativeLayout) findViewById(R.id.rltM3);
        rltM4 = (RelativeLayout) findViewById(R.id.rltM4);

        //酒店设施
        rbt11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These calls post runnables that run later, so the getTop reads just below use
                // the current layout directly rather than the posted results.
                getSize0();
                getSize1();
                getSize2();
                getSize3();

                init1view();
                System.out.println("postDelayed 333333333333333 width=" + rltM1.getWidth() + " height=" + (rltM1.getTop()));
                webView1Height = rltM1.getTop();

                // Subtracts the 40 dp top bar in pixels; for example, with rltM1 at top 600 px on
                // a density-2 screen the scroll goes to 600 − 80 = 520. The other three tabs
                // scroll to the plain section top.
                scrollView.scrollTo(0, webView1Height - dipToPixels(40));//40顶部bar的高度（dp）
            }
        });

        //预订政策
        rbt22.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();

                init2view();
                System.out.println("postDelayed 333333333333333 width=" + rltM2.getWidth() + " height=" + (rltM2.getTop()));
                webView2Height = rltM2.getTop();

                scrollView.scrollTo(0, webView2Height);
            }
        });

        //酒店介绍
        rbt33.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();

                init3view();
                System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + (rltM3.getTop()));
                webView3Height = rltM3.getTop();

                scrollView.scrollTo(0, webView3Height);
            }
        });
        //地图位置
        rbt44.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();

                init4view();
                System.out.println("postDelayed 333333333333333 width=" + rltM4.getWidth() + " height=" + (rltM4.getTop()));
                webView4Height = rltM4.getTop();

                scrollView.scrollTo(0, webView4Height);
            }
        });

        // Maps the scroll offset to a section. For example, with section tops of 800, 1500 and
        // 2200 px for M2, M3 and M4, scrollY 1000 falls in the second range and selects tab 2.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                if (isScrollw) {
                    // 根据滚动位置切换选中的标签指示
                    if (scrollY < rltM2.getTop()) {
                        init1view();

                    }
                    if (rltM2.getTop() <= scrollY && scrollY < rltM3.getTop()) {
                        init2view();
                    }
                    if (rltM3.getTop() <= scrollY && scrollY < rltM4.getTop()) {
                        init3view();
                    }
                    // rltM4's top reads 0 before layout, which would otherwise match every scroll
                    // offset; this check keeps the fourth tab from being chosen then.
                    if (rltM4.getTop() != 0 && scrollY >= rltM4.getTop()) {
                        init4view();
                    }
                }
            }
        });

        // Opens the full MapActivity with the name and coordinates from the fetched detail; before
        // resultHotel is loaded the tap does nothing.
        rltMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(HotelFacilityDetailActivity.this, MapActivity.class);
                intent.putExtra("shopName", resultHotel.getData().getDetail().getHotelName());
                intent.putExtra("lng", resultHotel.getData().getDetail().getLongitude());
                intent.putExtra("lat", resultHotel.getData().getDetail().getLatitude());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        //拨打电话
        lytTel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNull(hotelTel)) {
                    return;
                }
                // Trimming means a number of only spaces becomes empty, and the check below then
                // skips the dial intent.
                String phone = hotelTel.trim();
                if (phone != null && !phone.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The four initNview methods make exactly one indicator view visible and hide the other three,
     * marking which tab is selected.
     */
    public void init1view() {
        view11.setVisibility(View.VISIBLE);
        view22.setVisibility(View.GONE);
        view33.setVisibility(View.GONE);
        view44.setVisibility(View.GONE);
    }

    public void init2view() {
        view11.setVisibility(View.GONE);
        view22.setVisibility(View.VISIBLE);
        view33.setVisibility(View.GONE);
        view44.setVisibility(View.GONE);
    }

    public void init3view() {
        view11.setVisibility(View.GONE);
        view22.setVisibility(View.GONE);
        view33.setVisibility(View.VISIBLE);
        view44.setVisibility(View.GONE);
    }

    public void init4view() {
        view11.setVisibility(View.GONE);
        view22.setVisibility(View.GONE);
        view33.setVisibility(View.GONE);
        view44.setVisibility(View.VISIBLE);
    }

    /**
     * View.post defers the read until the view is attached and laid out, so getTop returns the
     * real offset instead of 0 on an unmeasured view.
     */
    private void getSize1() {
        rltM1.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 111111111111111 width=" + rltM1.getWidth() + " height=" + (rltM1.getTop()));
                webView1Height = rltM1.getTop();
            }
        });
    }

    private void getSize2() {
        rltM2.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 222222222222222 width=" + rltM2.getWidth() + " height=" + (rltM2.getTop()));
                webView2Height = rltM2.getTop();
            }
        });
    }

    private void getSize3() {
        rltM3.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + (rltM3.getTop()));
                webView3Height = rltM3.getTop();
            }
        });
    }

    /**
     * Stores the bottom bar's top offset in rltBottomHeight rather than its height; that field is
     * only written here.
     */
    private void getSize0() {
        rltBottomBar.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 44444444444444 width=" + rltBottomBar.getWidth() + " height=" + (rltBottomBar.getTop()));
                rltBottomHeight = rltBottomBar.getTop();
            }
        });
    }

    /**
     * Handles only the back arrow, which closes the activity; other views have their own anonymous
     * listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }

    }

    /**
     * Returns the app-specific external files directory when storage is mounted and that directory
     * is available, and otherwise falls back to internal app storage.
     */
    @SuppressLint("NewApi")
    private String getFileRoot(Context context) {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }

        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Converts dp to pixels with the screen's display metrics and then truncates; for example, 40
     * dp at density 3.0 gives 120 px, and 40 dp at 1.5 gives 60.
     */
    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    private String code;
    /**
     * The default Handler constructor binds to the looper of the thread creating the activity, so
     * handleMessage runs there and can touch views.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                // 200 is the only message code sent, by getHotelDetail's success path after
                // resultHotel has been assigned.
                case 200:
                    if (Utils.isNull(resultHotel)) {
                        UIHelper.closeLoadingDialog();
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        UIHelper.closeLoadingDialog();
                        return;
                    }
                    // Amenities replace the facility list only when present and non-empty;
                    // otherwise the list keeps its earlier content.
                    if (!Utils.isNull(resultHotel.getData().getDetail().getAmenities())&&!Utils.isEqualsZero(resultHotel.getData().getDetail().getAmenities().size())) {
                        myHotelTypeFacilitysAdapter.change((ArrayList)resultHotel.getData().getDetail().getAmenities());
                    }
                    // A null or empty booking-rule list is replaced by one fixed notice line, so
                    // the policy section is never left blank; otherwise the rules are copied into
                    // a new list before being handed to the adapter.
                    if (!Utils.isNull(resultHotel.getData().getDetail().getBookingRules())) {
                        if (Utils.isEqualsZero(resultHotel.getData().getDetail().getBookingRules().size())) {
                            List<String> bookList = new ArrayList<String>();
                            bookList.add("预定须知见“房型详情”或咨询酒店客服 ");
                            myHouseTypeFacilitysAdapter.change((ArrayList<String>) bookList);
                        } else {
                            List<String> bookList = new ArrayList<String>();
                            bookList.addAll(resultHotel.getData().getDetail().getBookingRules());
                            myHouseTypeFacilitysAdapter.change((ArrayList<String>) bookList);
                        }
                    } else {
                        List<String> bookList = new ArrayList<String>();
                        bookList.add("预定须知见“房型详情”或咨询酒店客服 ");
                        myHouseTypeFacilitysAdapter.change((ArrayList<String>) bookList);
                    }
                    // These values overwrite the intent's hotel name and supply the coordinates
                    // that initMap reads, so they have to be set before it is called.
                    hotelName = resultHotel.getData().getDetail().getHotelName();
                    hotelLat = resultHotel.getData().getDetail().getLatitude();
                    hotelLng = resultHotel.getData().getDetail().getLongitude();

                    if (!Utils.isNull(resultHotel.getData().getDetail().getFeatures())) {
                        setTextView(tvIntroduce, resultHotel.getData().getDetail().getFeatures(), null, null);
                    }
                    // The map is set up last, after every field that initMap reads has been filled
                    // from the response.
                    initMap();
                    break;

                default:
                    break;
            }
        }


    };

    /**
     * Builds the form parameters and posts them. For each coordinate, the intent value is used
     * when present and non-zero. The ConfigApplication value is used only when the intent value is
     * missing.
     */
    private void getHotelDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("hotelId", hotelId);
        if (!Utils.isNull(lng)) {
            // A coordinate parsing to 0 is left out of the request, and the app-wide value is not
            // tried in its place.
            if (Double.parseDouble(lng) != 0) {
                map.put("lng", "" + lng);
            }
        }else{
            if (!Utils.isNull(ConfigApplication.getInstanse().getLng())) {
                if (Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
                    map.put("lng", "" + ConfigApplication.getInstanse().getLng());
                }
            }
        }
        if (!Utils.isNull(lat)) {
            if (Double.parseDouble(lat) != 0) {
                map.put("lat", "" + lat);
            }
        }else{
            if (!Utils.isNull(ConfigApplication.getInstanse().getLat())) {
                if (Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
                    map.put("lat", "" + ConfigApplication.getInstanse().getLat());
                }
            }
        }


        // Without both stay dates the method returns before sending anything, so the lists stay
        // empty and no loading dialog appears.
        if (Utils.isNull(goTimeStr)) {
            return;
        }
        map.put("startTime", goTimeStr);

        if (Utils.isNull(liTimeStr)) {
            return;
        }
        map.put("endTime", liTimeStr);

        HttpUtils http = new HttpUtils();
        String urlString = "https://app.travel.example/v2/hotel/hotelDetail.htm";
        // The request parameters come from the map through Utils.generateRequestParams; xUtils
        // then calls onStart, and later either onFailure or onSuccess.
        http.send(HttpRequest.HttpMethod.POST,
                urlString,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(
                                HotelFacilityDetailActivity.this,
                                "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // HttpUtil.detect picks the message: a "connecting, please wait" message
                        // when it passes, and a "check your network" message otherwise.
                        if (HttpUtil.detect(HotelFacilityDetailActivity.this)) {
                            UIHelper.show(HotelFacilityDetailActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(HotelFacilityDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型展示结果=" + responseInfo.result);
                        JSONObject jobJ;
                        try {
                            // Only a top-level code equal to "200" counts as success; any other
                            // code shows the server's message field as a long toast.
                            jobJ = new JSONObject(responseInfo.result);
                            String code = jobJ.getString("code");
                            if (code == null || !code.equals("200")) {
                                String msg = jobJ.getString("message");
                                Toaster.showLong(HotelFacilityDetailActivity.this, msg);
                            } else {
                                String info = jobJ.getString("data");
                                Gson gson = new Gson();
                                // The whole response body, not just the data field, is parsed with
                                // Gson into ResultHotelHomeEntity, and the UI update is then
                                // passed to myHandler by message.
                                resultHotel = gson.fromJson(responseInfo.result, ResultHotelHomeEntity.class);
                                Message message = new Message();
                                message.what = 200;
                                myHandler.sendMessage(message);
                            }
                            UIHelper.closeLoadingDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            UIHelper.closeLoadingDialog();
                        }
                    }

                });
    }

    private ResultHolidayExperienceDetailEntity resultHolidayExperienceDetailEntity;

    @Override
    public void onResume() {
        super.onResume();
        // The MapView gets its resume after the activity's own; pause and destroy call the map
        // before super, in the reverse order.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }


    /**
     * Supplies BaseActivity with a fixed page name string for this screen.
     */
    @Override
    public String getPageName() {
        return "HolidayExperiencePage";
    }

}
