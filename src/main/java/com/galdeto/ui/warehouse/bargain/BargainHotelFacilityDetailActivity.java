/*
 * Shows a bargain hotel's facilities, policies, introduction, phone number and location on one
 * scrolling page. onCreate reads the hotel id, name and phone from the launching intent and binds
 * two adapters to empty lists. It then POSTs the hotel id, plus user id and token when the stored
 * user has a phone number, to the detail endpoint. A reply with code "200" is parsed with Gson
 * into resultHotel and handed to myHandler, which refills both lists, sets the introduction, turns
 * on scroll tracking and places a map marker. Four tab labels scroll to their sections, and a
 * scroll listener moves a single indicator to the section under the current offset.
 */
package com.galdeto.ui.warehouse.bargain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galdeto.adapter.hotel.MyHotelTypeFacilitysAdapter;
import com.galdeto.adapter.hotel.MyHotelTypePolicyAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.HotelFacility;
import com.galdeto.entity.hotel.ResultHotelHomeShareEntity;
import com.galdeto.entity.hotel.RoomFacilityEntity;
import com.galdeto.entity.order.ResultHolidayExperienceDetailEntity;
import com.galdeto.service.UserService;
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

public class BargainHotelFacilityDetailActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView ivBack;
    /**
     * Stays false until myHandler has applied a successful reply. Until then the scroll listener
     * measures but never moves the indicator, so section tops from the empty layout cannot select
     * a tab.
     */
    boolean isScrollw = false;
    private MyScrollView scrollView;
    private RelativeLayout rltBottomBar;
    /**
     * Shows facilities; its adapter starts on the empty listFacility and is refilled by myHandler
     * from the reply's facility list. lv2 does the same for the policy list.
     */
    ListViewForScrollView lv1;
    MyHotelTypeFacilitysAdapter myHotelTypeFacilitysAdapter;
    ListViewForScrollView lv2;
    MyHotelTypePolicyAdapter myHouseTypeFacilitysAdapter;

    private TextView tvIntroduce;
    private ResultHolidayExperienceDetailEntity resultHolidayExperienceDetailEntity;

    private RelativeLayout rltShowWeb;
    private String code;
    private LinearLayout lytTel;
    private RelativeLayout rltMap;
    private TextView tvHotelPhone;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.jpxl_bjyx)	//设置图片下载期间显示的图片
            .cacheInMemory(true)                                //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                                    //设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)                            //是否考虑JPEG图像EXIF参数（旋转，翻转)
            .showImageForEmptyUri(R.drawable.jpxl_bjyx)
            .build();                                        //构建完成

    /**
     * Top offset of the bottom bar, written by the runnable that getSize0 posts.
     */
    private int rltBottomHeight = 0;

    MapView mMapView = null;
    BaiduMap baiduMap;
    private double x;
    private double y;
    /**
     * Marker position and map centre, built in initMap from the parsed latitude and longitude.
     */
    private LatLng point;
    LayoutInflater layoutInflater;

    private List<HotelFacility> listFacility = new ArrayList<>();
    private List<RoomFacilityEntity> listPolicy = new ArrayList<>();
    private RelativeLayout rltPhone;
    private String hotelName;

    /**
     * Coordinates as strings, copied from the reply in myHandler; initMap leaves the map without a
     * marker when either is null.
     */
    private String hotelLat;
    private String hotelLng;
    private String hotelId;
    private String hotelTel;
    private RelativeLayout rltM1;
    private RelativeLayout rltM2;
    private RelativeLayout rltM3;
    private RelativeLayout rltM4;
    private TextView rbt11;
    private TextView rbt22;
    private TextView rbt33;
    private TextView rbt44;
    private View view11;
    private View view22;
    private View view33;
    private View view44;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_facility_new);
        // Only hotelId goes to the server. hotelName is later replaced by the name in the reply,
        // while hotelTel is shown and dialled exactly as passed in.
        hotelId = getIntent().getStringExtra("hotelId");
        hotelName = getIntent().getStringExtra("hotelName");
        hotelTel = getIntent().getStringExtra("hotelTel");

        // initView must run first, because initData hands adapters to lv1 and lv2, which initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        // The casts hold because both list fields are created as ArrayList.
        myHotelTypeFacilitysAdapter = new MyHotelTypeFacilitysAdapter(this, (ArrayList<HotelFacility>) listFacility);
        lv1.setAdapter(myHotelTypeFacilitysAdapter);
        myHouseTypeFacilitysAdapter = new MyHotelTypePolicyAdapter(this, (ArrayList) listPolicy);
        lv2.setAdapter(myHouseTypeFacilitysAdapter);

        rltPhone = (RelativeLayout) findViewById(R.id.rltPhone);
        tvHotelPhone = (TextView) findViewById(R.id.tvHotelPhone);
        // The phone line is filled from the intent extra right away and is not updated from the
        // reply.
        setTextView(tvHotelPhone, hotelTel, null, null);
        // The request is sent last so both adapters exist before myHandler calls change on them.
        getHotelDetail();
    }

    private void initMap() {
        baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The map type is set even when coordinates are missing; in that case no marker is added
        // and the map view's visibility is left as the layout sets it.
        if (Utils.isNull(hotelLat)) {
            return;
        }
        if (Utils.isNull(hotelLng)) {
            return;
        }
        point = new LatLng(Double.parseDouble(hotelLat), Double.parseDouble(hotelLng));
        layoutInflater = LayoutInflater.from(this);
        View viewPopup = layoutInflater.inflate(R.layout.mark_txt, null);
        TextView textView = (TextView) viewPopup.findViewById(R.id.tvMarkName);
        setTextView(textView, hotelName, null, null);
        // The inflated label is drawn to a bitmap, so the marker icon is the hotel's name rather
        // than a stock pin.
        Bitmap bitmap = DateUtils.getViewBitemap(viewPopup);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromBitmap(bitmap);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .icon(mCurrentMarker)
                .position(point);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
        // Centres on the hotel at zoom level 16.
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build());
        baiduMap.setMapStatus(u);
        // The map is made visible only after the marker has been added and the camera placed.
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

        rbt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click posts the four measuring runnables, highlights its own indicator,
                // then reads the section top directly, because the posted runnables only run after
                // this click handler returns.
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                init1view();
                System.out.println("postDelayed 333333333333333 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
                webView1Height = rltM1.getTop();
                // The first tab stops 40 dp above its section. For example, a top of 600 px at
                // density 2.0 scrolls to 600 - 80 = 520 px. The other three tabs scroll to the
                // exact top.
                scrollView.scrollTo(0, webView1Height - dipToPixels(40));
            }
        });
        rbt22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                init2view();
                System.out.println("postDelayed 333333333333333 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
                webView2Height = rltM2.getTop();
                scrollView.scrollTo(0, webView2Height);
            }
        });
        rbt33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                init3view();
                System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + rltM3.getTop());
                webView3Height = rltM3.getTop();
                scrollView.scrollTo(0, webView3Height);
            }
        });
        rbt44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                init4view();
                System.out.println("postDelayed 333333333333333 width=" + rltM4.getWidth() + " height=" + rltM4.getTop());
                webView4Height = rltM4.getTop();
                scrollView.scrollTo(0, webView4Height);
            }
        });

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(final int scrollY) {
                // The scroll listener reads the rltM tops live for its comparisons; the getSize
                // calls only refresh the stored fields afterwards.
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                if (isScrollw == true) {
                    // The bands are checked independently rather than with else-if. For example,
                    // with tops 800, 1500 and 2200 for sections two to four, scrollY 1000 lights
                    // only the second tab.
                    if (scrollY < rltM2.getTop()) {
                        init1view();
                    }
                    if (rltM2.getTop() <= scrollY && scrollY < rltM3.getTop()) {
                        init2view();
                    }

                    if (rltM3.getTop() <= scrollY && scrollY < rltM4.getTop()) {
                        init3view();
                    }

                    // The last band has no upper bound, so it also needs a non-zero top. Otherwise
                    // a fourth section still at top 0 would satisfy scrollY >= 0 and light the
                    // fourth tab at every offset.
                    if (rltM4.getTop() != 0 && scrollY >= rltM4.getTop()) {
                        init4view();
                    }
                }
            }

        });
        rltMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a reply has been parsed. After that it opens MapActivity with
                // the hotel name and both coordinate strings as extras, using a slide transition.
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(BargainHotelFacilityDetailActivity.this, MapActivity.class);
                intent.putExtra("shopName", resultHotel.getData().getName());
                intent.putExtra("lng", resultHotel.getData().getLng());
                intent.putExtra("lat", resultHotel.getData().getLat());

                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        lytTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNull(hotelTel)) {
                    return;
                }
                // The number is trimmed, so a blank or whitespace-only number does nothing.
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                String telPhone = hotelTel.trim();
                if (telPhone != null && !telPhone.equals("")) {
                    Uri uri = Uri.parse("tel:" + telPhone);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * After any of these four methods exactly one indicator is visible; init1view through
     * init4view select the first through the fourth.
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
     * Section tops in pixels, written both by the posted runnables and by the tab clicks.
     */
    private int webView1Height = 0;

    private void getSize1() {
        // Posting queues the read on the view's message queue, so it runs after the current event,
        // once any pending layout pass has been processed.
        rltM1.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 111111111111111 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
                webView1Height = rltM1.getTop();
            }
        });

    }

    private int webView2Height = 0;

    private void getSize2() {
        rltM2.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 222222222222222 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
                webView2Height = rltM2.getTop();
            }
        });

    }

    private int webView3Height = 0;

    private void getSize3() {
        rltM3.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + rltM3.getTop());
                webView3Height = rltM3.getTop();
            }
        });

    }

    /**
     * Written only by the fourth tab's click; getSize0 measures the bottom bar rather than the
     * fourth section.
     */
    private int webView4Height = 0;

    private void getSize0() {
        rltBottomBar.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 44444444444444 width=" + rltBottomBar.getWidth() + " height=" + rltBottomBar.getTop());
                rltBottomHeight = rltBottomBar.getTop();
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener; it closes the page.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Uses the app's external files directory when external storage is mounted and that directory
     * is available, otherwise the internal files directory.
     */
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
     * Scales by screen density, for example 40 dp at density 2.0 gives 80 px; the result is
     * truncated to an int.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Parsed detail reply, read by myHandler and by the map click. It stays null until a reply
     * with code "200" and a "data" field arrives.
     */
    ResultHotelHomeShareEntity resultHotel;

    private void getHotelDetail() {
        User user = UserService.get(this);
        Map<String, String> params = new HashMap<>();
        params.put("hotelId", hotelId);
        // A non-empty phone number on the stored user counts as logged in, and only then are the
        // user id and token sent.
        if (!Utils.isNull(user.getTelNum())) {
            // 会员登入
            params.put("userId", "" + user.getUserId());
            params.put("token", user.getToken());
        }
        HttpUtils httpClient = new HttpUtils();
        // 提交类型
        httpClient.send(HttpRequest.HttpMethod.POST, "https://app.example/bargain/hotel/hotelDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The message depends on whether HttpUtil.detect reports a connection; the
                        // loading dialog is closed in both cases.
                        if (HttpUtil.detect(BargainHotelFacilityDetailActivity.this)) {
                            UIHelper.show(BargainHotelFacilityDetailActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BargainHotelFacilityDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型展示结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            // The code is compared as a string. Any other value shows the server's
                            // "message" in a long toast, and a missing "message" falls into the
                            // catch below.
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // throws if the response has no "data" field
                                jsonObject.getString("data");
                                // Gson maps the whole body, not just the "data" field, onto
                                // ResultHotelHomeShareEntity.
                                resultHotel = gson.fromJson(responseInfo.result, ResultHotelHomeShareEntity.class);
                                // The result goes through myHandler, so the list, text and map
                                // updates run on the looper the handler was created on.
                                Message message = new Message();
                                message.what = 200;
                                myHandler.sendMessage(message);
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(BargainHotelFacilityDetailActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed. The handler is not signalled, so the
                            // page keeps its empty lists and scroll tracking stays off.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (Utils.isNull(resultHotel)) {
                        UIHelper.closeLoadingDialog();
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        UIHelper.closeLoadingDialog();
                        return;
                    }
                    // A null or empty list leaves that adapter as it was, which here means the
                    // initial empty list; the same holds for the policy list below.
                    if (Utils.isNull(resultHotel.getData().getFacility()) || Utils.isEqualsZero(resultHotel.getData().getFacility().size())) {
                    } else {
                        myHotelTypeFacilitysAdapter.change((ArrayList<HotelFacility>) resultHotel.getData().getFacility());
                    }
                    // 优惠政策
                    if (Utils.isNull(resultHotel.getData().getPolicy()) || Utils.isEqualsZero(resultHotel.getData().getPolicy().size())) {
                    } else {
                        myHouseTypeFacilitysAdapter.change((ArrayList) resultHotel.getData().getPolicy());
                    }
                    // These fields replace the intent values so initMap labels and places the
                    // marker from server data.
                    hotelName = resultHotel.getData().getName();
                    hotelLat = resultHotel.getData().getLat();
                    hotelLng = resultHotel.getData().getLng();
                    if (!Utils.isNull(resultHotel.getData().getIntroduce())) {
                        setTextView(tvIntroduce, resultHotel.getData().getIntroduce(), null, null);
                    }
                    // Scroll tracking is turned on only after both lists and the introduction are
                    // set, just before the map is drawn.
                    isScrollw = true;
                    initMap();
                    break;
            }
        }
    };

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
        return "HolidayExperiencePage";
    }

}
