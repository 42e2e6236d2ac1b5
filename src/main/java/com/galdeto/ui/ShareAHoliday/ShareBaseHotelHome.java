/*
 * Shows one shared base: its details, a map marker, facility tags, booking policies, a paged list
 * of room types for the chosen stay dates, and a list of recommended bases. Three POST requests
 * (getHotelDetail, getHotelType, getHotRecommend) parse their replies with Gson into fields, then
 * send a message code to myHandler, which updates the views from those fields: 200 for details,
 * 10101 for room page one, 10102 for later room pages, and 100 for recommendations. The detail
 * handler starts the first room request, so rooms load only after details arrive. Picking new
 * dates in the popup goes through setDateS, which fetches page one again. The share panel sends
 * the server's share data to QQ or WeChat, or copies its link, and a room tap goes through
 * jumpBookRoomActivity to the booking screen.
 */
package com.galdeto.ui.ShareAHoliday;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.shareholiday.MyShareBaseHouseTypeBookAdapter;
import com.galdeto.adapter.shareholiday.MyShareBaseYdxzTypeAdapter;
import com.galdeto.adapter.shareholiday.ShareHolidayTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.home.ResultRecommendEntity;
import com.galdeto.entity.hotel.HotelPolicy;
import com.galdeto.entity.hotel.ResultHotelHomeShareEntity;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity1;
import com.galdeto.entity.sharebase.ResultShareBaseEntity;
import com.galdeto.entity.sharebase.ResultShareBaseEntity12;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HolidayBase.MapActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopWCenteFacility;
import com.galdeto.widget.popupwindow.PopWCenteHouseTypeDetail;
import com.galdeto.widget.popupwindow.sharebase.PopupWindowNewDateShareBaseHome;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself for the back icon, share icon, share panel rows and the facilities link.
 * Its own onItemClick body is empty; the recommendation list uses a separate anonymous listener
 * instead.
 */
public class ShareBaseHotelHome extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Date-range popup. Only showDateSelect creates it, and both setDateS and itemsOnClick dismiss
     * it, so those two must only run once the popup has been shown.
     */
    PopupWindowNewDateShareBaseHome menuWindow;
    /**
     * Start of a date selection held for outside callers; this class only resets it to "" when the
     * date picker opens and again in setDateS.
     */
    public String beginTime;
    public String getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    /**
     * View references kept for other classes through the public getters and setters below; nothing
     * in this class reads or assigns them.
     */
    public TextView lastTvDate;
    public TextView lastTvType;
    public TextView lastTvStock;
    public RelativeLayout lastRltClick;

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

    public RelativeLayout getLastRltClick() {
        return lastRltClick;
    }

    public void setLastRltClick(RelativeLayout lastRltClick) {
        this.lastRltClick = lastRltClick;
    }
    /**
     * Row and text view lists offered to other classes through accessors; this class only empties
     * them in setDateS when a new date range is applied.
     */
    public List<RelativeLayout> listRlt = new ArrayList<>();
    public List<TextView> listTvD = new ArrayList<>();
    public List<TextView> listTvT = new ArrayList<>();
    public List<RelativeLayout> getListRlt() {
        return listRlt;
    }

    public void setListRlt(List<RelativeLayout> listRlt) {
        this.listRlt = listRlt;
    }

    public List<TextView> getListTvD() {
        return listTvD;
    }

    public void setListTvD(List<TextView> listTvD) {
        this.listTvD = listTvD;
    }

    public List<TextView> getListTvT() {
        return listTvT;
    }

    public void setListTvT(List<TextView> listTvT) {
        this.listTvT = listTvT;
    }

    private ImageView ivBack, ivBack1;
    LayoutInflater layoutInflater;
    /**
     * Booking-policy entries shown in the footer list; the 200 handler refills this list and
     * passes it to myShareBaseYdxzTypeAdapter.
     */
    List<HotelPolicy> listPolicy = new ArrayList<>();
    private MyShareBaseYdxzTypeAdapter myShareBaseYdxzTypeAdapter;
    /**
     * Recommended bases. The same list object is handed to shreHolidayAdapter, and the 100 handler
     * clears it and refills it in place before calling change().
     */
    private List<ResultShareBaseEntity12> listOrder1 = new ArrayList<>();
    private CustomListView lvTheme;
    private ListViewForScrollView lvTuijian, lvYdxz;
    /**
     * lat and lng come from the launching intent. getHotelDetail treats an empty value or the
     * literal text "null" as absent and falls back to the app-wide location.
     */
    private String lat, lng, address;
    private double x;
    private double y;
    private TextView tvPicNum, tvAddress, tvName, tvDesc, tvHotelType, tvTypePrice, tvMore, tvDistance, tvBussiness;
    /**
     * hotelCode is sent as sharedBaseCode by both the detail and room requests. distance is in
     * metres, first from the intent and later replaced by the server value.
     */
    private String hotelCode, distance;
    /**
     * Check-in and check-out dates in yyyy-MM-dd form, the pattern setDaysNum parses; they go to
     * the room request as startTime and endTime.
     */
    public String goTimeStr, liTimeStr;
    public TextView tvStartDate, tvEndDate, tvDay1, tvDay2, tvDaysNum;
    public RelativeLayout rltSelectDate;
    private RelativeLayout rltMap, rltPtss;
    private RelativeLayout rltFaceToFace, rltNoFind, rltNotFindView;
    private LinearLayout lytRoomBook;
    private RelativeLayout rltShare;
    private RelativeLayout rltWeiXin, rltQQ, rltWeChatFriend, rltCopy, rltHideShare;
    private ImageView ivShare;
    /**
     * Minimum stay from the server's beginLimitDay. jumpBookRoomActivity compares it with days,
     * and the default "1" applies until details arrive.
     */
    private String LimitDay = "1";
    private TagFlowLayout id_flowlayout;
    private List<String> tagList = new ArrayList<>();
    BaiduMap baiduMap;
    MapView mMapView = null;
    private LatLng point;
    private ImageView ivTopPic;
    /**
     * Room-type rows for the main list. Page one replaces its contents (10101) and later pages
     * append to it (10102).
     */
    List<ResultHotelSizeTypeListEntity1> listOrder = new ArrayList<>();
    /**
     * Last room page requested. The 10101 handler resets it to 1, and the load-more listener
     * increments it before each request.
     */
    private int nowCurrentage = 1;
    /**
     * Most recent room-page response. The callback stores it before messaging the handler, and the
     * load-more listener reads its totalPage to decide when to stop.
     */
    ResultHotelSizeTypeListEntity resultOrderListEntity;
    private ResultBaseHouseTypeEntity1 nowHouseType = new ResultBaseHouseTypeEntity1();

    /**
     * Image options for the top picture: home_base_default shows while loading and when the URI is
     * empty, results are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    /**
     * Header and footer inflated in initView and attached to lvTheme, so the detail views scroll
     * with the room list; the footer holds the policy list.
     */
    private View headView;
    private View footView;
    private MyShareBaseHouseTypeBookAdapter myHouseTypeBookNewAdapter;
    private String hotelName, hotelLat, hotelLng, hotelTel;
    private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<>();
    /**
     * Starts as an empty entity rather than null, so click handlers that test it before the detail
     * reply arrives stop at the getData() check.
     */
    private ResultHotelHomeShareEntity resultHotel = new ResultHotelHomeShareEntity();
    private ShareHolidayTuijianAdapter shreHolidayAdapter;
    /**
     * resultHotRecommendEntity holds the recommendation response read by the 100 handler.
     * resultRecommendEntity is not assigned anywhere in this class.
     */
    private ResultShareBaseEntity resultHotRecommendEntity;
    private ResultRecommendEntity resultRecommendEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater must exist before initView, which inflates the header and footer; initView
        // assigns it again to the same value.
        layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_share_base_home_list);
        Intent intent = getIntent();
        // Missing extras come back as null from getStringExtra. initData and getHotelDetail decide
        // on fallbacks through Utils.isNull.
        hotelCode = intent.getStringExtra("hotelCode");
        lat = intent.getStringExtra("lat");
        lng = intent.getStringExtra("lng");
        goTimeStr = getIntent().getStringExtra("goTime");
        liTimeStr = getIntent().getStringExtra("liTime");
        distance = getIntent().getStringExtra("distance");
        // initView must run first because initData writes dates and distance into views that
        // initView looks up and starts requests whose handlers touch those views.
        initView();
        initData();
    }

    /**
     * Overload taking a room-list entity; its body is empty, so calls have no effect. The version
     * taking ResultBaseHouseTypeEntity1 is the one that opens a popup.
     */
    public void showHouseType(ResultHotelSizeTypeListEntity1 entity) {

    }

    /**
     * Starts the recommendation and detail requests, fills the date and distance header fields,
     * and binds the three lists to adapters that share this activity's list objects.
     */
    private void initData() {
        //请求推荐的共享基地的数据
        getHotRecommend("1", "10");
        // Both requests answer asynchronously through myHandler, so the adapters set up below are
        // in place before any handler message runs, even though they are created after the
        // requests are sent.
        shreHolidayAdapter = new ShareHolidayTuijianAdapter(ShareBaseHotelHome.this,(ArrayList) listOrder1);
        lvTuijian.setAdapter(shreHolidayAdapter);
        // With dates from the intent, those are shown as given. Otherwise today and tomorrow from
        // DateUtils become the default range, and the fields are set so later room requests send
        // them.
        if (!Utils.isNull(goTimeStr)) {
            setTextView(tvStartDate, DateUtils.getMMDDNoYY(goTimeStr), null, null);
            setTextView(tvEndDate, DateUtils.getMMDDNoYY(liTimeStr), null, null);
            setDaysNum(goTimeStr, liTimeStr);
        } else {
            goTimeStr = DateUtils.getDateENNO();
            liTimeStr = DateUtils.getTomoData();
            setTextView(tvStartDate, DateUtils.getMMDDNoYY(goTimeStr), null, null);
            setTextView(tvEndDate, DateUtils.getMMDDNoYY(liTimeStr), null, null);
            setDaysNum(goTimeStr, liTimeStr);
        }
        // Metres under 1000 are shown as they are, for example "850" with a "m" suffix. Larger
        // values are divided by 1000 and formatted to one decimal place, so 2560 becomes "2.6"
        // with "km".
        if (!Utils.isNull(distance)) {
            tvDistance.setVisibility(View.VISIBLE);
            if (Double.parseDouble(distance) < 1000) {
                Utils.setTextView(tvDistance, distance, "距离我", "m");
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                String value = df.format((Double.parseDouble(distance) / 1000.00d));
                Utils.setTextView(tvDistance, value, "距离我", "km");
            }
        } else {
            tvDistance.setText("");
        }
        // The detail reply's handler (code 200) later starts the first room request, so the room
        // list fills only after the details load.
        getHotelDetail();
        myHouseTypeBookNewAdapter = new MyShareBaseHouseTypeBookAdapter(ShareBaseHotelHome.this, (ArrayList) listOrder);
        lvTheme.setAdapter(myHouseTypeBookNewAdapter);
        myShareBaseYdxzTypeAdapter = new MyShareBaseYdxzTypeAdapter(ShareBaseHotelHome.this, (ArrayList) listPolicy);
        lvYdxz.setAdapter(myShareBaseYdxzTypeAdapter);
    }

    /**
     * Looks up the views, inflates the list header and footer, and attaches every click listener.
     * Detail-section views are found inside headView, and the share panel views on the activity
     * layout.
     */
    private void initView() {
        rltNotFindView = (RelativeLayout) findViewById(R.id.rltNotFindView);
        ivBack1 = (ImageView) findViewById(R.id.ivBack1);
        lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);
        ivBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens another instance of this same screen for the tapped recommendation. Only hotelCode
        // is passed, so the new screen starts without dates, lat, lng or distance extras.
        lvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps before the recommendation list has been filled, when
                // position would not index a valid element.
                if (Utils.isNull(listOrder1)) {
                    return;
                }
                if (Utils.isEqualsZero(listOrder1.size())) {
                    return;
                }
                Intent intent1 = new Intent();
                intent1.setClass(ShareBaseHotelHome.this, ShareBaseHotelHome.class);
                intent1.putExtra("hotelCode", listOrder1.get(position).getCode());
                startActivity(intent1);
            }
        });
        rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvTheme = (CustomListView) findViewById(R.id.lvTheme);
        layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent so it can be added as a list header; the findViewById calls
        // below must use headView because these views are not in the activity's own layout.
        headView = layoutInflater.inflate(R.layout.activity_share_base_home, null);
        footView = layoutInflater.inflate(R.layout.activity_share_base_foot, null);
        tvTypePrice = (TextView) headView.findViewById(R.id.tvTypePrice);
        tvHotelType = (TextView) headView.findViewById(R.id.tvHotelType);
        tvDesc = (TextView) headView.findViewById(R.id.tvDesc);
        id_flowlayout = (TagFlowLayout) headView.findViewById(R.id.id_flowlayout);
        tvMore = (TextView) headView.findViewById(R.id.tvMore);
        rltPtss = (RelativeLayout) headView.findViewById(R.id.rltPtss);
        ivTopPic = (ImageView) headView.findViewById(R.id.ivTopPic);
        tvDistance = (TextView) headView.findViewById(R.id.tvDistance);
        tvBussiness = (TextView) headView.findViewById(R.id.tvBussiness);
        tvName = (TextView) headView.findViewById(R.id.tvName);
        tvPicNum = (TextView) headView.findViewById(R.id.tvPicNum);
        tvAddress = (TextView) headView.findViewById(R.id.tvAddress);
        rltMap = (RelativeLayout) headView.findViewById(R.id.rltMap);
        mMapView = (MapView) headView.findViewById(R.id.bmapView);
        // 去除百度地图logo
        View child = mMapView.getChildAt(1);
        // The type check limits the hiding to an image or zoom control; if another kind of view
        // sits at index 1, nothing is hidden.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        tvStartDate = (TextView) headView.findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) headView.findViewById(R.id.tvEndDate);
        tvDay1 = (TextView) headView.findViewById(R.id.tvDay1);
        tvDay2 = (TextView) headView.findViewById(R.id.tvDay2);
        tvDaysNum = (TextView) headView.findViewById(R.id.tvDaysNum);
        rltSelectDate = (RelativeLayout) headView.findViewById(R.id.rltSelectDate);
        // The policy list lives in the footer layout, so it is looked up on footView.
        lvYdxz = (ListViewForScrollView) footView.findViewById(R.id.lvYdxz);
        lvTheme.addFooterView(footView);
        lvTheme.addHeaderView(headView);
        // The map's scale bar and zoom buttons are turned off; the view is display-only and a tap
        // on rltMap opens MapActivity instead.
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        tvMore.setOnClickListener(this);
        ivShare = (ImageView) this.findViewById(R.id.ivShare);
        rltWeiXin = (RelativeLayout) this.findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) this.findViewById(R.id.rltQQ);

        rltWeChatFriend = (RelativeLayout) this.findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) this.findViewById(R.id.rltCopy);
        rltHideShare = (RelativeLayout) this.findViewById(R.id.rltHideShare);
        rltShare = (RelativeLayout) this.findViewById(R.id.rltShare);
        // ARGB colour with alpha 0xb0 (176 of 255) over black, giving a dark translucent backdrop
        // behind the share options; a tap on it closes the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(dw);
        rltFaceToFace = (RelativeLayout) this.findViewById(R.id.rltFaceToFace);
        lytRoomBook = (LinearLayout) this.findViewById(R.id.lytRoomBook);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Uses NoDoubleClickListener so a quick second tap does not start MapActivity twice. It
        // reads resultHotel's data directly, so it depends on the detail reply having been parsed.
        rltMap.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent mapIntent = new Intent();
                mapIntent.setClass(ShareBaseHotelHome.this, MapActivity.class);
                mapIntent.putExtra("shopName", resultHotel.getData().getName());
                // If either coordinate is missing, the method returns without starting
                // MapActivity, so no map screen opens without a position.
                if (Utils.isNull(resultHotel.getData().getLng())) {
                    return;
                }
                mapIntent.putExtra("lng", resultHotel.getData().getLng());
                if (Utils.isNull(resultHotel.getData().getLat())) {
                    return;
                }
                mapIntent.putExtra("lat", resultHotel.getData().getLat());
                startActivity(mapIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        //点击查看所有图片
        ivTopPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hotelCode is attached only when it is present; the photo screen is started
                // either way.
                Intent intentPhotos = new Intent();
                intentPhotos.setClass(ShareBaseHotelHome.this, ShareBasePhotosActivity.class);
                if (!Utils.isNull(hotelCode)) {
                    intentPhotos.putExtra("hotelCode", hotelCode);
                }
                startActivity(intentPhotos);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        // Builds one DateEntity per month string that DateUtils.getThreeMonth returns, each
        // holding every date from that month's start to its end, then opens the picker with them.
        rltSelectDate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clears any partial start date, so the picker begins a fresh selection.
                setBeginTime("");
                DateUtils.getThreeMonth();
                List<DateEntity> listD = new ArrayList<>();
                for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
                    // Each month string gets "-01" appended to form its first day before
                    // DateUtils.getStartTime and getEndTime bound the month.
                    String begin = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
                    String endData = DateUtils.getEndTime(begin);
                    DateEntity dateEntity = new DateEntity();
                    dateEntity.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
                    dateEntity.setDates(DateUtils.findDates(begin, endData));
                    listD.add(dateEntity);
                }

                System.out.println(listD.toString());
                showDateSelect((ArrayList) listD);
            }
        });
    }

    /**
     * 得到热门推荐的共享基地
     *
     * @param currentPage
     * @param limit
     */
    private void getHotRecommend(String currentPage, String limit) {
        User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", "10");
        }
        if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
            map.put("token", user.getToken());
            map.put("userId", "" + user.getUserId());
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sharebase.example/shareBase/pageBaseInfo.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect selects the message: "connecting, please wait" when it returns
                // true, "please check your network" otherwise. The loading dialog is closed in
                // every case.
                if (HttpUtil.detect(ShareBaseHotelHome.this)) {
                    UIHelper.show(ShareBaseHotelHome.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(ShareBaseHotelHome.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                    System.out.println("共享基地 result=" + stringResponseInfo.result);
                    // Any code other than "200" shows the server's message field and stops. A
                    // missing code or message field throws JSONException, which is caught below
                    // and only printed.
                    String code = jsonObject.getString("code");
                    if (null == code || !code.equals("200")) {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(ShareBaseHotelHome.this, message);
                        return;
                    }
                    Gson gson = new Gson();
                    // The whole reply is stored in a field before message 100 is sent, because the
                    // handler reads resultHotRecommendEntity rather than anything carried by the
                    // message.
                    resultHotRecommendEntity = gson.fromJson(stringResponseInfo.result, ResultShareBaseEntity.class);
                    if (Utils.isNull(resultHotRecommendEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotRecommendEntity.getData())) {
                        return;
                    }
                    Message message = new Message();
                    message.what = 100;
                    myHandler.sendMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;

    /**
     * Applies request results to the views. Every case reads the response fields the callbacks
     * filled in, so each callback must assign its field before sending its code.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Clears before the null checks, so any early return leaves the recommendation
                    // list empty rather than holding the previous base's items.
                    listOrder1.clear();
                    if (Utils.isNull(resultHotRecommendEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotRecommendEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHotRecommendEntity.getData().getItems())) {
                        return;
                    }
                    listOrder1.addAll(resultHotRecommendEntity.getData().getItems());
                    Utils.isEqualsZero(resultHotRecommendEntity.getData().getItems().size());
                    shreHolidayAdapter.change((ArrayList) listOrder1);
                    break;
                case 200:
                    // Each early exit here closes the loading dialog itself, because returning
                    // skips the rest of the detail rendering.
                    if (Utils.isNull(resultHotel)) {
                        UIHelper.closeLoadingDialog();
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        UIHelper.closeLoadingDialog();
                        return;
                    }
                    // The footer is shown and refilled only when the base has policies; otherwise
                    // the whole footer, including the policy list, is hidden.
                    if (!Utils.isNull(resultHotel.getData().getPolicy())) {
                        footView.setVisibility(View.VISIBLE);
                        listPolicy.clear();
                        listPolicy.addAll(resultHotel.getData().getPolicy());
                        myShareBaseYdxzTypeAdapter.change((ArrayList) listPolicy);
                    } else {
                        footView.setVisibility(View.GONE);
                    }

                    if (!Utils.isNull(resultHotel.getData().getBusiness())) {
                        setTextView(tvBussiness, resultHotel.getData().getBusiness(), null, null);
                    }
                    // Maps the grade code to a label: deluxeType gives "豪华型" (deluxe),
                    // economicType "经济型" (economy), highType "高档型" (upscale), comfortableType
                    // "舒适型" (comfort). Any other code leaves the view's text unchanged.
                    if (!Utils.isNull(resultHotel.getData().getGradeType())) {
                        if (!Utils.isNull(resultHotel.getData().getGradeType())) {
                            tvHotelType.setVisibility(View.VISIBLE);
                            if (resultHotel.getData().getGradeType().equals("deluxeType")) {
                                tvHotelType.setText("豪华型");
                            } else if (resultHotel.getData().getGradeType().equals("economicType")) {
                                tvHotelType.setText("经济型");
                            } else if (resultHotel.getData().getGradeType().equals("highType")) {
                                tvHotelType.setText("高档型");
                            } else if (resultHotel.getData().getGradeType().equals("comfortableType")) {
                                tvHotelType.setText("舒适型");
                            }
                        } else {
                            tvHotelType.setVisibility(View.GONE);
                        }
                    }

                    // Picks the starting-price line. "marketPrice" shows the market price after
                    // "¥". "selfPrice" shows the share price labelled as self-stay price. Any
                    // other type shows the share price labelled as owner price. Each line ends
                    // with "起" ("from").
                    if (resultHotel.getData().getSharePriceType().equals("marketPrice")) {
                        Utils.setTextView(tvTypePrice, "" + resultHotel.getData().getMarketPriceStr(), "¥", "起");
                    } else if (resultHotel.getData().getSharePriceType().equals("selfPrice")) {
                        Utils.setTextView(tvTypePrice, "" + resultHotel.getData().getSharePriceStr(), "自住价 ¥", "起");
                    } else {
                        Utils.setTextView(tvTypePrice, "" + resultHotel.getData().getSharePriceStr(), "业主价 ¥", "起");
                    }
                    // Saves the minimum stay for the booking check and shows it, for example "2"
                    // with the suffix "天起住" (minimum stay in days).
                    if (!Utils.isNull(resultHotel.getData().getBeginLimitDay())) {
                        LimitDay = resultHotel.getData().getBeginLimitDay();
                        Utils.setTextView(tvDesc, resultHotel.getData().getBeginLimitDay(), null, "天起住");
                    }
                    // Cached for the facilities screen launched from tvMore, which passes them as
                    // extras.
                    hotelName = resultHotel.getData().getName();
                    hotelTel = resultHotel.getData().getTelNum();
                    hotelLat = resultHotel.getData().getLat();
                    hotelLng = resultHotel.getData().getLng();
                    setTextView(tvAddress, resultHotel.getData().getAddress(), null, null);
                    setTextView(tvName, resultHotel.getData().getName(), null, null);
                    // The server distance replaces the one from the intent, using the same
                    // metre/kilometre rule as initData; without a server value, the earlier text
                    // stays.
                    if (!Utils.isNull(resultHotel.getData().getDistance())) {
                        distance = resultHotel.getData().getDistance();
                        if (!Utils.isNull(distance)) {
                            tvDistance.setVisibility(View.VISIBLE);
                            if (Double.parseDouble(distance) < 1000) {
                                Utils.setTextView(tvDistance, distance, "距离我", "m");
                            } else {
                                DecimalFormat df = new DecimalFormat("0.0");
                                String value = df.format((Double.parseDouble(distance) / 1000.00d));
                                Utils.setTextView(tvDistance, value, "距离我", "km");
                            }
                        } else {
                            tvDistance.setVisibility(View.GONE);
                        }
                    }

                    ImageLoader.getInstance().displayImage(resultHotel.getData().getMainPic(), ivTopPic, mOptions);
                    // The picture count is the sum of every group's URL list. For example, groups
                    // with 3 and 5 URLs show "8" followed by "张" (pictures).
                    if (!Utils.isNull(resultHotel.getData().getImgInfo())) {
                        if (!Utils.isEqualsZero(resultHotel.getData().getImgInfo().size())) {
                            int tempSize = 0;
                            for (int i = 0; i < resultHotel.getData().getImgInfo().size(); i++) {
                                tempSize += resultHotel.getData().getImgInfo().get(i).getPicUrls().size();
                            }
                            tvPicNum.setVisibility(View.VISIBLE);
                            setTextView(tvPicNum, "" + tempSize, null, "张");
                        }
                    }
                    //设置设施包含的内容
                    tagList.clear();
                    // Collects facility names from every group in order. The size test runs before
                    // each add, so adding continues while the list holds 20 or fewer, and the list
                    // can end with up to 21 tags.
                    if (!Utils.isNull(resultHotel.getData().getFacility())) {
                        for (int i = 0; i < resultHotel.getData().getFacility().size(); i++) {
                            if (!Utils.isNull(resultHotel.getData().getFacility().get(i).getName())) {
                                for (int j = 0; j < resultHotel.getData().getFacility().get(i).getName().size(); j++) {
                                    if (tagList.size() <= 20) {
                                        tagList.add(resultHotel.getData().getFacility().get(i).getName().get(j));
                                    }
                                }
                            }
                        }
                        if (!Utils.isNull(tagList)) {
                            if (!Utils.isEqualsZero(tagList.size())) {
                                // Each tag inflates the tvhui layout and returns its tvTags
                                // TextView, not the inflated root.
                                id_flowlayout.setAdapter(new TagAdapter<String>(tagList) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {
                                        View view = layoutInflater.inflate(R.layout.tvhui, null);
                                        TextView tv = (TextView) view.findViewById(R.id.tvTags);
                                        tv.setText(s.toString());
                                        return tv;
                                    }
                                });
                            }
                        }
                    }
                    // The first room page is requested only here, after the detail data is in
                    // place.
                    getHotelType("1", "20");
                    baiduMap = mMapView.getMap();
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    if (Utils.isNull(resultHotel.getData().getLat()) || Utils.isNull(resultHotel.getData().getLng())) {
                        // Without both coordinates, the marker and camera fall back to LatLng(0,
                        // 0). Otherwise the strings are parsed as doubles.
                        point = new LatLng(0.0, 0.0);
                    } else {
                        point = new LatLng(Double.parseDouble(resultHotel.getData().getLat()),
                                Double.parseDouble(resultHotel.getData().getLng()));
                    }
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
                    //构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions().icon(bitmap).position(point);
                    //在地图上添加Marker，并显示
                    baiduMap.addOverlay(option);
                    // Centres the map on the marker at zoom level 16, then makes the map view
                    // visible.
                    MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build());
                    baiduMap.setMapStatus(u);
                    mMapView.setVisibility(View.VISIBLE);
                    break;

                case 10101:
                    // The first page replaces the room list. The list is cleared before the null
                    // checks, so a failed parse leaves it empty.
                    listOrder.clear();
                    if (Utils.isNull(resultOrderListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        return;
                    }
                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size());
                    myHouseTypeBookNewAdapter.change((ArrayList) listOrder);
                    // Resets the page counter, so load-more continues from page 2 after any
                    // reload, including one from setDateS.
                    nowCurrentage = 1;
                    // Ends any pull-to-refresh or load-more indicator after 1.5 seconds, whether
                    // or not one is running.
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            // 停止刷新
                            lvTheme.onRefreshComplete();
                            // 停止加载更多
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);
                    // The load-more listener is installed only when there is more than one page.
                    // For example, with totalPage 3, pages 2 and 3 load, and a further pull shows
                    // "没有更多了！" (no more).
                    if (resultOrderListEntity.getData().getTotalPage() > 1) {
                        lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Reads totalPage from the latest response, which a later page
                                // reply replaces, so the limit follows the newest server value.
                                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvTheme.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentage += 1;
                                getHotelType("" + nowCurrentage, "20");
                            }
                        });
                    }
                    break;

                // Later pages are appended without clearing, so the page order in the list follows
                // the order the replies are handled.
                case 10102:
                    if (Utils.isNull(resultOrderListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        return;
                    }
                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    myHouseTypeBookNewAdapter.change((ArrayList) listOrder);
                    lvTheme.onLoadMoreComplete();
                    break;
            }
        }
    };
    /**
     * Both the book button and the close icon in the room-detail popup only dismiss it.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvBook:
                    popWCenteHouseTypeDetail.dismiss();
                    break;
                case R.id.ivClose:
                    popWCenteHouseTypeDetail.dismiss();
                    break;

            }
        }
    };

    /**
     * Remembers the chosen room type and shows its detail popup centred on the showPop view;
     * itemClickPayPwd1 handles its buttons.
     */
    public void showHouseType(ResultBaseHouseTypeEntity1 houseType) {
        nowHouseType = houseType;
        popWCenteHouseTypeDetail = new PopWCenteHouseTypeDetail(ShareBaseHotelHome.this, itemClickPayPwd1, houseType);
        popWCenteHouseTypeDetail.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private PopWCenteFacility popWCenteFacility;
    /**
     * Dismisses popWCenteFacility on its close icon; this class never assigns that popup.
     */
    private View.OnClickListener itemClickPayPwdFac = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popWCenteFacility.dismiss();
                    break;

            }
        }
    };

    public void showFacilityPop() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A successful share hides the share panel. An error or cancel only shows a toast and leaves
     * the panel open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(ShareBaseHotelHome.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareBaseHotelHome.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareBaseHotelHome.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        // The share icon opens the panel, and a tap on its dark backdrop hides it. Each share row
        // needs resultHotel's data and shareVo, and otherwise returns without acting.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                rltShare.setVisibility(View.VISIBLE);
                break;
            // Puts shareVo's URL on the clipboard through the older android.text ClipboardManager
            // and hides the panel before confirming with a toast.
            case R.id.rltCopy://复制分享地址
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData().getShareVo())) {
                    return;
                }
                rltShare.setVisibility(View.GONE);
                ClipboardManager copy = (ClipboardManager) this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(resultHotel.getData().getShareVo().getUrl());
                Toast.makeText(ShareBaseHotelHome.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();

                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            // QQ sharing has four variants: the description goes in as text only when present, and
            // the icon goes in as a UMImage only when its URL is present. Title, link and callback
            // are always set. No install check is made for QQ.
            case R.id.rltQQ:
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    } else {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(ShareBaseHotelHome.this, resultHotel.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    }
                } else {
                    if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .withText(resultHotel.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    } else {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withText(resultHotel.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(ShareBaseHotelHome.this, resultHotel.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    }

                }
                break;
            // Same four variants as QQ, but sent to WEIXIN_CIRCLE (WeChat Moments), and only after
            // Utils.isWeixinAvilible confirms WeChat is installed.
            case R.id.rltWeChatFriend:
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    } else {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(ShareBaseHotelHome.this, resultHotel.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    }
                } else {
                    if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .withText(resultHotel.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    } else {

                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withText(resultHotel.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(ShareBaseHotelHome.this, resultHotel.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    }
                }
                break;
            // Same as the Moments case but with SHARE_MEDIA.WEIXIN, which shares to a WeChat chat.
            case R.id.rltWeiXin:
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    } else {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(ShareBaseHotelHome.this, resultHotel.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    }
                } else {
                    if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .withText(resultHotel.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    } else {

                        new ShareAction(ShareBaseHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                .withTitle(resultHotel.getData().getShareVo().getTitle())
                                .withText(resultHotel.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(ShareBaseHotelHome.this, resultHotel.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultHotel.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    }
                }
                break;
            // Opens the facilities screen with the base code, name and phone cached by the 200
            // handler. Coordinates are added only when present.
            case R.id.tvMore:
                Intent intent = new Intent(ShareBaseHotelHome.this, ShareBaseFacilityDetailActivity.class);
                intent.putExtra("hotelCode", hotelCode);//酒店编码
                intent.putExtra("hotelName", hotelName);//酒店name
                intent.putExtra("hotelTel", hotelTel);//电话
                if (!Utils.isNull(hotelLng)) {
                    intent.putExtra("hotelLng", hotelLng);//经度
                }
                if (!Utils.isNull(hotelLat)) {
                    intent.putExtra("hotelLat", hotelLat);//纬度
                }
                startActivity(intent);
                break;
        }
    }


    /**
     * 得到酒店的详细信息
     */
    private void getHotelDetail() {
        User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("sharedBaseCode", hotelCode);
        if (!Utils.isNull(user.getTelNum())) {
            map.put("userId", "" + user.getUserId());
            map.put("token", user.getToken());
        }
        // A missing lng, or the text "null", falls back to ConfigApplication's value. A zero from
        // either source is not sent, so with lng "null" and an app value of "0", no lng key is
        // added. lat follows the same rule.
        if (Utils.isNull(lng) || lng.equals("null")) {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLng()) && Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
                map.put("lng", ConfigApplication.getInstanse().getLng());
            }
        } else {
            if (Double.parseDouble(lng) != 0) {
                map.put("lng", lng);
            }
        }
        if (Utils.isNull(lat) || lat.equals("null")) {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLat()) && Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
                map.put("lat", ConfigApplication.getInstanse().getLat());
            }
        } else {
            if (Double.parseDouble(lat) != 0) {
                map.put("lat", lat);
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sharebase.example/shareBase/BaseInfoDetail.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in onFailure, at the start of
                        // onSuccess, or by the 200 handler's early exits.
                        UIHelper.showLoadingDialog(ShareBaseHotelHome.this, "获取基地详情..");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed request shows the not-found overlay, so the screen does not sit
                        // on empty header views.
                        rltNotFindView.setVisibility(View.VISIBLE);
                        if (HttpUtil.detect(ShareBaseHotelHome.this)) {
                            UIHelper.show(ShareBaseHotelHome.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShareBaseHotelHome.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        System.out.println("共享基地酒店详情=" + stringResponseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                            String code = jsonObject.getString("code");
                            // 获取数据并显示
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // A "200" reply with empty data is treated like not found: the
                                // overlays are shown, the share icon is hidden, and no handler
                                // message is sent.
                                if (Utils.isNull(jsonObject.optString("data"))) {
                                    rltNotFindView.setVisibility(View.VISIBLE);
                                    rltNoFind.setVisibility(View.VISIBLE);
                                    ivShare.setVisibility(View.GONE);
                                    return;
                                }
                                rltNotFindView.setVisibility(View.GONE);
                                rltNoFind.setVisibility(View.GONE);
                                ivShare.setVisibility(View.VISIBLE);

                                // The parsed entity replaces the initial empty one before message
                                // 200 is sent, so the handler and the later click handlers read
                                // the server data.
                                resultHotel = gson.fromJson(stringResponseInfo.result, ResultHotelHomeShareEntity.class);
                                Message message = new Message();
                                message.what = 200;
                                myHandler.sendMessage(message);
                            } else {
                                // Any other code shows the not-found overlays and hides the share
                                // icon; the server's message is not displayed here.
                                String message = jsonObject.getString("message");
                                rltNotFindView.setVisibility(View.VISIBLE);
                                rltNoFind.setVisibility(View.VISIBLE);
                                ivShare.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取酒店的房间列表信息
     *
     * @param currentPage
     * @param limit
     */
    private void getHotelType(String currentPage, String limit) {

        User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("sharedBaseCode", hotelCode);
        if (!Utils.isNull(user.getTelNum())) {
            map.put("userId", "" + user.getUserId());
            map.put("token", user.getToken());
        }
        // startTime and endTime come from goTimeStr and liTimeStr, which initData always fills, so
        // room prices and availability follow the dates shown in the header.
        if (!Utils.isNull(goTimeStr)) {
            map.put("startTime", goTimeStr);
        }
        if (!Utils.isNull(liTimeStr)) {
            map.put("endTime", liTimeStr);
        }
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", limit);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sharebase.example/shareBase/pageShareRoom.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(ShareBaseHotelHome.this, "获取房型详情..");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (HttpUtil.detect(ShareBaseHotelHome.this)) {
                            Toaster.showLong(ShareBaseHotelHome.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ShareBaseHotelHome.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        System.out.println("户型分页=" + stringResponseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                            String code = jsonObject.getString("code");
                            // 获取数据并显示
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Data is stored in resultOrderListEntity before the handler
                                // message, since cases 10101 and 10102 read that field. An empty
                                // entity or data shows the error toast and sends nothing.
                                resultOrderListEntity = gson.fromJson(stringResponseInfo.result, ResultHotelSizeTypeListEntity.class);

                                if (Utils.isNull(resultOrderListEntity)) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                if (Utils.isNull(resultOrderListEntity.getData())) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                // currentPage is parsed as an integer: "1" sends 10101 (replace),
                                // and "2" or higher sends 10102 (append).
                                if (Integer.parseInt(currentPage) > 1) {
                                    Message message = new Message();
                                    message.what = 10102;
                                    myHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 10101;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(ShareBaseHotelHome.this, message);
                                // Code "1017" clears the stored user, opens the login screen and
                                // closes this one; other codes only show the server's message.
                                if (code.equals("1017")) {
                                    UserService.delete(ShareBaseHotelHome.this);
                                    Intent intent = new Intent(ShareBaseHotelHome.this, LoginActivity.class);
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The picker receives the month data and the current range, and is anchored at the bottom
     * centre of the showPop view.
     */
    private void showDateSelect(ArrayList<DateEntity> listDates) {

        menuWindow = new PopupWindowNewDateShareBaseHome(ShareBaseHotelHome.this, itemsOnClick, listDates, goTimeStr, liTimeStr);
        menuWindow.showAtLocation((View) ShareBaseHotelHome.this.findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Stay length as text, computed by setDaysNum from the current range and compared against
     * LimitDay before booking.
     */
    String days = "1";

    /**
     * Applies a chosen range: dismisses the picker, updates the header dates, stores the new
     * range, clears the partial-selection state and recomputes the nights label.
     */
    public void setDateS(String beginTime, String endTime) {
        menuWindow.dismiss();
        setTextView(tvStartDate, DateUtils.getMMDDNoYY(beginTime), null, null);
        setTextView(tvEndDate, DateUtils.getMMDDNoYY(endTime), null, null);
        goTimeStr = beginTime;
        liTimeStr = endTime;
        setBeginTime("");
        listRlt.clear();
        listTvT.clear();
        listTvD.clear();
        setDaysNum(goTimeStr, liTimeStr);
        // Rooms are reloaded from page 1, so the handler replaces the list for the new dates.
        getHotelType("1", "20");
    }

    /**
     * Both dates must be in yyyy-MM-dd form. On a parse failure, days keeps its previous value and
     * the nights label is not updated.
     */
    public void setDaysNum(String bDate, String eDate) {
        try {
            Date d1 = DateUtils.stringToDate(bDate, "yyyy-MM-dd");
            Date d2 = DateUtils.stringToDate(eDate, "yyyy-MM-dd");
            // days is updated first, so the booking check uses the same value shown in the "共…晚"
            // (total nights) label.
            days = "" + DateUtils.dateMinus(d1, d2);
            setTextView(tvDaysNum, DateUtils.dateMinus(d1, d2), "共", "晚");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The start label reads "今天" (today) or "明天" (tomorrow) when the date matches. Otherwise
        // it shows DateUtils' weekday text. The end label checks only for tomorrow before falling
        // back to the weekday.
        if (bDate.equals(DateUtils.getDateENNO())) {
            setTextView(tvDay1, "今天", null, null);
        } else if (bDate.equals(DateUtils.getTomoData())) {
            setTextView(tvDay1, "明天", null, null);
        } else {
            try {
                setTextView(tvDay1, DateUtils.getWEEKNOHHMM(bDate), null, null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (eDate.equals(DateUtils.getTomoData())) {
            setTextView(tvDay2, "明天", null, null);
        } else {
            try {
                setTextView(tvDay2, DateUtils.getWEEKNOHHMM(eDate), null, null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the picker's close icon is handled; it dismisses the popup without changing the range.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Books only rooms whose roomState is "T". If isSale is "F", the room's desc is shown as a
     * toast (when present) and nothing opens.
     */
    public void jumpBookRoomActivity(ResultHotelSizeTypeListEntity1 houseType) {
        if (Utils.isNull(houseType)) {
            return;
        }
        if (houseType.getRoomState().equals("T")) {
            if (houseType.getIsSale().equals("F")) {
                if (!Utils.isNull(houseType.getDesc())) {
                    showToast(houseType.getDesc());
                }
                return;
            }
            // Rejects stays shorter than the minimum. For example, with LimitDay "2" and days "1",
            // 2 > 1, so the toast "起住天数不得小于2天" (stay must be at least 2 days) appears and booking
            // stops.
            if (Integer.parseInt(LimitDay) > Integer.parseInt(days)) {
                showToast("起住天数不得小于" + LimitDay + "天");
                return;
            }
            // Passes the room, dates, night count, base code, rate plan, region flag, base name
            // and picture to ShareBaseBedTypeHome; each extra is added only when present.
            Intent intent = new Intent();
            intent.setClass(this, ShareBaseBedTypeHome.class);
            if (!Utils.isNull(houseType.getCode())) {
                intent.putExtra("roomCode", houseType.getCode());
            }
            if (!Utils.isNull(goTimeStr)) {
                intent.putExtra("goTimeStr", goTimeStr);
            }
            if (!Utils.isNull(liTimeStr)) {
                intent.putExtra("liTimeStr", liTimeStr);
            }
            if (!Utils.isNull(days)) {
                intent.putExtra("days", days);
            }
            if (!Utils.isNull(hotelCode)) {
                intent.putExtra("baseCode", hotelCode);
            }
            if (!Utils.isNull(houseType.getRatePlanId())) {
                intent.putExtra("ratePlanId", houseType.getRatePlanId());
            }
            if (!Utils.isNull(resultHotel) && !Utils.isNull(resultHotel.getData())) {
                if (!Utils.isNull(resultHotel.getData().getIsMainLand())) {
                    intent.putExtra("isMainLand", resultHotel.getData().getIsMainLand());
                }
            }
            if (!Utils.isNull(resultHotel.getData().getName())) {
                intent.putExtra("hotelName", resultHotel.getData().getName());
            }
            if (!Utils.isNull(houseType.getPicUrl())) {
                intent.putExtra("picUrl", houseType.getPicUrl());
            }

            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * Opens another instance of this screen with the given code as hotelCode, so it loads that
     * base's details with default dates.
     */
    public void jumpBookRoom(String roomCode) {
        Intent intent = new Intent();
        intent.setClass(this, ShareBaseHotelHome.class);
        intent.putExtra("hotelCode", roomCode);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public String getPageName() {
        return "HousekindPage";
    }

}
